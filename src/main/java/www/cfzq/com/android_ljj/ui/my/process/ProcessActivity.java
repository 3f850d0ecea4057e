/*
 * Hosts two ProcessFragment pages in a titled pager, one for pending processes and one for
 * completed ones, created with the arguments "1" and "2". The activity registers itself on the
 * default EventBus in onCreate and unregisters in onDestroy. Between those calls, a DataEvent
 * resets both lists and moves the pager to the completed page. The title bar's back button leaves
 * through backSkip toward MainActivity.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.ui.my.process.fragment.ProcessFragment;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/**
 * @Description: 流程Activity
 */
public class ProcessActivity extends BaseActivity {
    @BindView(R.id.processViewPager)
    TitleViewPager mProcessViewPager;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    /**
     * Holds the same fragments as the pager pages, in page order, so the event handler can reach
     * them.
     */
    private List<ProcessFragment> mFragments;


    public static void start(Context context) {
        context.startActivity(new Intent(context , ProcessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        ButterKnife.bind(this);

        registerEventBus();
        initView();
        setListeners();
    }

    private void initView() {
        mFragments = new ArrayList<>();
        ProcessFragment fragment1 = ProcessFragment.newInstance("1");
        ProcessFragment fragment2 = ProcessFragment.newInstance("2");

        mProcessViewPager.addPage("待办流程",fragment1);
        mProcessViewPager.addPage("已办流程",fragment2);

        mFragments.add(fragment1);
        mFragments.add(fragment2);

        mProcessViewPager.commit();
    }

    private void registerEventBus() {
        // EventBus throws when the same subscriber registers twice, so the isRegistered check
        // keeps a repeated call harmless.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void setListeners() {
        mTitlebar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backSkip(new Intent(ProcessActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further DataEvents from reaching a destroyed activity and its
        // fragments.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 收到刷新事件后重置各流程列表，并切换到已办流程页
     * @param event
     */
    @Subscribe
    public void onRefrshData(DataEvent event) {
        // Each fragment's list is reset. Index 1 is the completed-process page, which initView
        // added second.
        for (ProcessFragment fragment : mFragments) {
            fragment.resetRecyclerView();
            mProcessViewPager.getViewPager().setCurrentItem(1);
            Log.i("onRefrshData", "onRefrshData: "+event.getMsg());
        }
    }

    /**
     * Renames only the first tab, the pending list; callers pass the full title text.
     */
    public void setTitleText(String title){
        mProcessViewPager.setTabTitle(0,title);
    }

}
