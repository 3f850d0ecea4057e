/*
 * Shows one client's account-opening progress from a list of OpenAccountBean passed in the intent.
 * The header shows the name and ID number of the first entry, plus a gender avatar read from that
 * ID number. A RecyclerView lists every entry. onCreate binds the views, pushes the title bar
 * below the status bar, reads the list, then fills the screen. readIntentList must run before
 * initData, because initData reads accountList.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.ui.client.adapter.OpenProgressAdapter;
import www.cfzq.com.android_ljj.ui.client.bean.OpenAccountBean;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class OpenProgressActivity extends BaseActivity {

    public static void start(Context context, ArrayList<OpenAccountBean> list) {
        Intent starter = new Intent(context, OpenProgressActivity.class);
        // readIntentList reads this list back with getSerializableExtra under the same "listBean"
        // key.
        starter.putExtra("listBean", list);
        context.startActivity(starter);
    }

    private static final String TAG = "OpenProgressActivity";
    @BindView(R.id.userLogo)
    ImageView mUserLogo;
    @BindView(R.id.TvUserName)
    TextView mTvUserName;
    @BindView(R.id.TvIdcard)
    TextView mTvIdcard;
    @BindView(R.id.openRcyView)
    RecyclerViewE mOpenRcyView;
    @BindView(R.id.mytitleBar)
    TitleBar mMytitleBar;
    @BindView(R.id.groupNameTv)
    TextView mGroupNameTv;
    private ArrayList<OpenAccountBean> accountList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_progress);
        ButterKnife.bind(this);
        initView();
        readIntentList();
        initData();
    }

    private void readIntentList() {
        // This is an unchecked cast. accountList is null when the extra is missing, and initData
        // treats null the same as an empty list.
        accountList = (ArrayList<OpenAccountBean>) getIntent().getSerializableExtra("listBean");
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent. initView then moves the title bar down by the status
        // bar height so it is not drawn under it.
        StatusBarUtil.setTransparentForImageView(this, mMytitleBar);
    }

    private void initView() {
        mMytitleBar.setRootViewBackground(0);
        // The cast requires the title bar's parent to be a FrameLayout; any other parent type
        // throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mMytitleBar.getLayoutParams();
        lp.topMargin = DisplayUtil.getStatusHeight(this);
        mMytitleBar.setLayoutParams(lp);
        mGroupNameTv.setText("中登开户");
    }

    private void initData() {
        RecyclerView lv = (RecyclerView) mOpenRcyView.getListView();
        lv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OpenProgressAdapter adapter = new OpenProgressAdapter();

        // The loading state is shown first. On a null or empty list, the early return below
        // happens before showContent, so the loading state stays on screen.
        mOpenRcyView.showLoading();
        mOpenRcyView.setAdapter(adapter);
        lv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets a bottom gap equal to the value UiUtils.pxToDp returns for 10.
                outRect.bottom = UiUtils.pxToDp(10.0F);
            }
        });
        if (ListUtils.isEmpty(accountList)) {
            return;
        }

        // Only the first entry fills the header; the adapter below still receives the whole list,
        // including this first entry.
        OpenAccountBean openAccountBean = accountList.get(0);
        String clientName = openAccountBean.getClientName();
        String idNo = openAccountBean.getIdNo();
        mTvUserName.setText(clientName);
        mTvIdcard.setText(idNo);
        // The length check keeps the substring indexes in range. For an 18-character ID, the
        // character at index 16 is parsed: a 3 is odd and shows the men's picture, a 4 is even and
        // shows the women's. A non-digit at that position makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(idNo) && idNo.length() >= 16) {
            // second-to-last digit of the ID number: even means female
            int sex = Integer.parseInt(idNo.substring(idNo.length() - 2, idNo.length() - 1));
            if (sex % 2 == 0) {
                mUserLogo.setImageResource(R.drawable.customer_pic_women);
            } else {
                mUserLogo.setImageResource(R.drawable.customer_pic_men);
            }
        }

        adapter.setData(accountList);
        mOpenRcyView.showContent();
    }
}
