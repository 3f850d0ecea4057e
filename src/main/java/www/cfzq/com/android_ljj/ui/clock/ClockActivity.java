/*
 * Shows either a clock-in or a sign-in screen. A header holds the user's avatar, name, branch and
 * today's date, above a titled pager with two tabs. onCreate binds the views, registers with
 * EventBus, builds the pager from the "extra" intent string and then fills the header, so bound
 * fields exist before anything writes to them. A "next" string posted on the bus moves the pager,
 * and onDestroy undoes the registration.
 */
package www.cfzq.com.android_ljj.ui.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.WorkApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBaseInfoBean;
import www.cfzq.com.android_ljj.ui.map.CheckPermissionsActivity;
import www.cfzq.com.android_ljj.ui.track.HistoryCardsFragment;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class ClockActivity extends CheckPermissionsActivity implements HistoryClockFragment.ClockFragmentListener, TodayClockFragment.OnFragmentInteractionListener {
    @BindView(R.id.clockViewPager)
    TitleViewPager mClockViewPager;
    @BindView(R.id.clockHeadIv)
    ImageView mClockHeadIv;
    @BindView(R.id.clockHeadTvName)
    TextView mClockHeadTvName;
    @BindView(R.id.clockHeadTvLocation)
    TextView mClockHeadTvLocation;
    @BindView(R.id.clockHeadTvDate)
    TextView mClockHeadTvDate;
    @BindView(R.id.clockTitler)
    TitleBar mClockTitler;

    /**
     * Pass "1" to get the clock-in tabs; any other value, null included, gives the sign-in tabs
     * (see initView).
     */
    public static void start(Context context,String extra) {
        Intent intent = new Intent(context, ClockActivity.class);
        intent.putExtra("extra",extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        loadUserInfo();
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void loadUserInfo() {
        // The header date comes from the device clock in the default time zone, not from the
        // user-info response.
        Date date = new Date(System.currentTimeMillis());
        String serverDateStr = new SimpleDateFormat("yyyy年MM月dd日").format(date);
        mClockHeadTvDate.setText(serverDateStr);
        // Name, avatar and branch are filled only in the success consumer; on failure the second
        // consumer does nothing, so those header views stay as they were.
        ServiceFactory.createRxService(WorkApi.class)
                .queryUserBaseInfo()
                .subscribe(new Consumer<HttpBean<UserBaseInfoBean>>() {
                    @Override
                    public void accept(HttpBean<UserBaseInfoBean> response) throws Exception {
                        UserBaseInfoBean infoBean = response.getData();
                        showUserInfo(infoBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * An empty or null sex code gives the no-picture avatar, "1" the women image and "0" the men
     * image; any other value keeps the current image. Name and branch are set in every case.
     */
    private void showUserInfo(UserBaseInfoBean infoBean) {
        if (TextUtils.isEmpty(infoBean.getSex())) {
            mClockHeadIv.setImageResource(R.drawable.customer_pic_nopic);
        } else {
            if ("1".equals(infoBean.getSex())) {
                mClockHeadIv.setImageResource(R.drawable.customer_pic_women);
            } else if ("0".equals(infoBean.getSex())) {
                mClockHeadIv.setImageResource(R.drawable.customer_pic_men);
            }
        }
        mClockHeadTvName.setText(infoBean.getName());
        mClockHeadTvLocation.setText(infoBean.getUserBranch());
    }

    /**
     * Both branches add a today page and then a history page before one commit call; the history
     * fragment differs only by CardMode, CARD for clock-in and REMARK for sign-in.
     */
    private void initView() {
        if (getIntent() != null) {
            if ("1".equals(getIntent().getStringExtra("extra"))) {
                mClockTitler.setTitle("考勤打卡");
                mClockViewPager.addPage("今日打卡", TodayClockFragment.newInstance("text", "text"));
                mClockViewPager.addPage("历史打卡", HistoryCardsFragment.newInstance(HistoryCardsFragment.CardMode.CARD));
                mClockViewPager.commit();
            } else {
                mClockTitler.setTitle("签到");
                mClockViewPager.addPage("今日签到", SignInFragment.newInstance());
                mClockViewPager.addPage("历史签到", HistoryCardsFragment.newInstance(HistoryCardsFragment.CardMode.REMARK));
                mClockViewPager.commit();
            }
        }
    }

    /**
     * EventBus delivers every String posted to the default bus while this activity is registered,
     * so only the exact value "next" acts.
     */
    @Subscribe
    public void onNext(String result) {
        if ("next".equals(result)) {
            mClockViewPager.getViewPager().setCurrentItem(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving posted
        // strings.
        EventBus.getDefault().unregister(this);
    }
}
