/*
 * Hosts the client group management screen, which swaps a single container between a group list
 * fragment and an edit fragment. The title text also serves as the mode flag. The right button
 * compares it to flip between list mode and edit mode, and replaces the fragment to match. When a
 * registered BackPressListener returns true on back, the activity posts a sync DataEvent over
 * EventBus before the screen closes, so that subscribers reload.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.view.TitleBar;

public class ManagerClientActivity extends BaseActivity {


    private static final String TAG = "ManagerClientActivity";
    @BindView(R.id.managerTitler)
    TitleBar mangerTitler;
    @BindView(R.id.flcontent)
    FrameLayout mFlcontent;
    /**
     * Null unless setBackPressListener was called; while it is null, back only closes the screen.
     */
    private BackPressListener backPressListener;

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_client);
        ButterKnife.bind(this);
        initData();
        initView();
        initListeners();
    }

    private void initListeners() {
        mangerTitler.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int viewId, View view) {
                // The title is the mode state: 管理客户组 is list mode and 编辑客户组 is edit mode. With any
                // other title, the button does nothing.
                if (mangerTitler.getTitle().equals("管理客户组")) {
                    mangerTitler.setRightIconText("保存");
                    mangerTitler.setTitle("编辑客户组");
                    switchFragment(SortMdfFragment.newInstance());
                } else if (mangerTitler.getTitle().equals("编辑客户组")) {

                    mangerTitler.setRightIconText("编辑");
                    mangerTitler.setTitle("管理客户组");
                    switchFragment(ManagerClientFragment.newInstance());
                }

            }
        });
        mangerTitler.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The title bar back button always finishes the activity. The sync event is posted
                // first, and only when the listener returns true.
                if (backPressListener != null && backPressListener.onBackPressed()) {
                    EventBus.getDefault().post(new DataEvent(getResources().getString(R.string.msg_sync)));
                }
                finish();
            }
        });
    }

    private void initView() {
        //创建ManagerClientFragment
        switchFragment(ManagerClientFragment.newInstance());

    }

    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment is already in flcontent, so only one fragment is shown
        // at a time.
        ft.replace(R.id.flcontent, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {


        // Same check as the title bar back button, but this path also re-enables the right title
        // button before the default back handling runs.
        if (backPressListener != null && backPressListener.onBackPressed()) {
            mangerTitler.setRightIconTextViewEnable(true);
            EventBus.getDefault().post(new DataEvent(getResources().getString(R.string.msg_sync)));
        }

        super.onBackPressed();
    }

    private void initData() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void setRightButtonEnabled(boolean isClick) {
        mangerTitler.setRightIconTextViewEnable(isClick);

    }

    /**
     * Returning true asks the activity to post the sync DataEvent before it closes.
     */
    public interface BackPressListener {
        boolean onBackPressed();
    }
}
