/*
 * Shows the app version text and a two-row menu. onCreate binds the views, fills the version text,
 * and then builds the list. Tapping row 0 opens VersionInfoActivity, and tapping row 1 opens
 * HistoryUpdateActivity.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.ui.my.VersionInfoActivity;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * 关于乐经纪
 */

public class AboutLjjActivity extends BaseActivity {
    @BindView(R.id.aboutRecyclerView)
    RecyclerView mAboutRecyclerView;
    @BindView(R.id.versionTv)
    TextView mVersionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ljj);
        ButterKnife.bind(this);
        showVersion();
        initData();
    }

    private void initData() {
        // The adapter takes the RecyclerView in its constructor and is then attached to that same
        // view.
        VersionAdapter versionAdapter = new VersionAdapter(mAboutRecyclerView);
        mAboutRecyclerView.setAdapter(versionAdapter);
        // The position of each label is what onItemSelected switches on, so reordering these
        // strings changes which screen each row opens.
        versionAdapter.setDataArray("版本功能说明", "历史版本");
        versionAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {
                onItemSelected(pos);
            }
        });
    }

    private void onItemSelected(int pos) {
        // Any position other than 0 or 1 does nothing.
        switch (pos) {
            case 0: {
                VersionInfoActivity.start(this);
                break;
            }
            case 1: {
                startActivity(new Intent(this, HistoryUpdateActivity.class));
                break;
            }
        }

    }


    /**
     * The text combines a label with AppUtils.getVersionName. The first branch also appends a dot
     * and the version code.
     */
    private void showVersion() {
        if ("www.cfzq.com.android_ljj".equals("com.cfzq.ljj.test")) {//测试环境专用
            mVersionTv.setText("乐经纪Version app_ljj_debug_v" + AppUtils.getVersionName(this) + "." + AppUtils.getVersionCode(this));
        } else {
            mVersionTv.setText("乐经纪Version " + AppUtils.getVersionName(this));
        }
    }

    /**
     * Shows plain string rows with the version_txet layout, reusing its name field and hiding its
     * date field.
     */
    private class VersionAdapter extends BaseRecyclerAdapter<String> {
        public VersionAdapter(RecyclerView listView) {
            super(listView);
        }

        @Override
        public void convert(RecyclerViewHolder holder, String data, int position, int type) {
            TextView nameTv = (TextView) holder.getView(R.id.nameTv);
            // The size is set per row in sp, so it follows the user's font scale.
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            nameTv.setText(data);
            ((TextView) holder.getView(R.id.dateTv)).setVisibility(View.GONE);
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.version_txet;
        }
    }
}
