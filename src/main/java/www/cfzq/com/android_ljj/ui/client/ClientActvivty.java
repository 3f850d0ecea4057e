/*
 * Hosts a client-list screen chosen by the "NAME" extra. That extra also becomes the title bar
 * text. Most known names put a matching fragment into fl_container_client. TitleEvents received
 * over EventBus later replace the title. Two taps on the title within one second post a
 * ScrollEvent(1). The activity stays registered with EventBus from onCreate until onDestroy.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.event.ScrollEvent;
import www.cfzq.com.android_ljj.event.TitleEvent;
import www.cfzq.com.android_ljj.view.TitleBar;

public class ClientActvivty extends BaseActivity {

    private static final String TAG = ClientActvivty.class.getSimpleName();
    @BindView(R.id.selectTitle)
    TitleBar mSelectTitle;
    private String title = "";
    /**
     * Time of the last tap that did not trigger a scroll. It is zero until the first tap.
     */
    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);
        // Views must be bound before initView runs, because it sets the title on mSelectTitle.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("NAME");
            mSelectTitle.setTitle(title);
        }
        // The two potential-client titles keep the activity open with no fragment added.
        if ("产品潜在客户".equals(title)||"业务潜在客户".equals(title)){
            return;
        }
        // A missing or empty name leaves nothing to show, so the activity closes.
        if (TextUtils.isEmpty(title)) {
            Log.i(TAG, "initView: "+title);
            finish();
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // "服务客户", "客户组" and any unknown name still reach commit, with no fragment replaced.
        switch (title) {
            case "开发客户":
                transaction.replace(R.id.fl_container_client, DevCustomerFragment.newInstance("getDevClientList", "getDevClientStat"));
                break;
            case "在途客户":
                transaction.replace(R.id.fl_container_client, OrderCustomerFragment.newInstance("getUnfinishedClientList","在途客户", "getUnfinishedClientStat"));
                break;
            case "服务客户":
                break;
            case "预约客户":
                transaction.replace(R.id.fl_container_client, OrderCustomerFragment.newInstance("getPreClientList","预约客户", "getPreClientStat"));
                break;
            case "客户组":
                break;
        }
        transaction.commit();
    }

    /**
     * Launches this activity, with the name passed through the "NAME" extra.
     */
    public static void start(Context start, String name) {
        Intent intent = new Intent(start, ClientActvivty.class);
        intent.putExtra("NAME", name);
        start.startActivity(intent);
    }

    @OnClick(R.id.selectTitle)
    public void onClick() {
        // A second tap within 1000 ms posts the scroll event. lastClickTime is not updated on that
        // path, so further taps within a second of the stored time also post.
        if (System.currentTimeMillis() - lastClickTime < 1000L) {
            EventBus.getDefault().post(new ScrollEvent(1));
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Runs on the main thread, so changing the title view here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTitlerClientCount(TitleEvent event) {
        Log.i(TAG, "showTitlerClientCount: 来了吗??"+event.getMsg());
        mSelectTitle.setTitle(event.getMsg());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
