/*
 * Builds the five-tab home screen. The ViewPager holds the pages and the FootView switches them; a
 * click jumps straight to the page without animation. After layout, it subscribes to the event bus
 * for red-point counts and asks the server once for a popup notice. The bus registration made in
 * onCreate is undone in onDestroy.
 */
package www.cfzq.com.android_ljj;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.notice.NoticeDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.ui.main.adapter.MainPagerAdapter;
import www.cfzq.com.android_ljj.ui.main.view.FootView;
import www.cfzq.com.android_ljj.ui.message.bean.EventMessageBean;

/**
 * 主页: 首页、客户、消息、产品、我的五个标签, 底部为 FootView; 消息和我的页面发来的数目显示为小红点;
 * 打开时显示服务器的弹窗消息
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab positions follow the order of the addItem calls below, counting from 0.
     */
    private static final int TAB_MESSAGE = 2;
    private static final int TAB_ME = 4;
    private static final String ME_RED_POINT = "我的页面的小红点";

    private ViewPager mViewPager;
    private FootView mFootView;
    /**
     * Time of the last back press that only showed the hint. It starts at 0, so the first press
     * never exits.
     */
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.viewPager);
        mFootView = findViewById(R.id.footView);
        // A limit of 4 keeps all five pages alive, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mFootView.addItem("首页", R.drawable.tab_home, R.drawable.tab_home_selected);
        mFootView.addItem("客户", R.drawable.tab_customer, R.drawable.tab_customer_selected);
        mFootView.addItem("消息", R.drawable.tab_message, R.drawable.tab_message_selected);
        mFootView.addItem("产品", R.drawable.tab_product, R.drawable.tab_product_selected);
        mFootView.addItem("我的", R.drawable.tab_me, R.drawable.tab_me_selected);
        mFootView.setOnItemClickListener(new FootView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mViewPager.setCurrentItem(position, false);
            }
        });
        mFootView.setCurrentItem(0);
        EventBus.getDefault().register(this);
        showPopupMessage();
    }

    /** 登录后的弹窗消息: 有则以 NoticeDialog 显示 */
    private void showPopupMessage() {
        ServiceFactory.createRxService(MessageService.class).getPropMsgDetail().subscribe(new Consumer<HttpBean<TodoMsgBean>>() {
            @Override
            public void accept(HttpBean<TodoMsgBean> bean) {
                // The dialog is skipped when there is no data, or when the activity was destroyed
                // while the request was running and has no window left to show it in.
                if (bean.getData() != null && !isDestroyed()) {
                    NoticeDialog dialog = new NoticeDialog(MainActivity.this);
                    dialog.setTodoMsg(bean.getData());
                    dialog.show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failure is only printed, and no notice is shown.
                throwable.printStackTrace();
            }
        });
    }

    @Subscribe
    public void onRedPoint(EventMessageBean event) {
        // equals is called on the constant, so a null tag does not throw and falls to TAB_MESSAGE,
        // as any other tag does.
        int tab = ME_RED_POINT.equals(event.getTag()) ? TAB_ME : TAB_MESSAGE;
        // A count of 0 or below hides the point.
        mFootView.setRedPointVisible(tab, event.getCount() > 0);
    }

    /** 两秒内按两次返回键退出 */
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Example: after a hint at 10000 ms, a press at 11500 ms exits. A press at 13000 ms
        // instead shows the hint again and restarts the window.
        if (now - lastBackTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackTime = now;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
