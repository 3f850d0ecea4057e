/*
 * Drives the splash screen as a chain of asynchronous steps: an update check capped at 2 seconds,
 * then a gesture lookup and a banner request, then a countdown that ends in navigation. Network
 * results arrive through RxJava consumers, the ad image through a Glide target, and the update
 * dialog's cancel through an EventBus string event. Each of these paths ends up in initData,
 * scheduleJump or a countdown. Timing shares mStartTime, and hasResponded and the tick counter i
 * decide whether the 2-second banner window has passed. Countdown ticks come from a background
 * thread posting to mHandler, while isStop and navigated stop later threads and duplicate jumps.
 */
package www.cfzq.com.android_ljj.ui.splash;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.AppUpdateApi;
import www.cfzq.com.android_ljj.net.api.GestureApi;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.BrithdayBean.BannerBean;
import www.cfzq.com.android_ljj.net.bean.BrithdayBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.app.VersionInfoBean;
import www.cfzq.com.android_ljj.ui.user.GestureLoginActivity;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;
import www.cfzq.com.android_ljj.update.UpdateChecker;
import www.cfzq.com.android_ljj.update.UpdateInfo;
import www.cfzq.com.android_ljj.update.UpdateManager;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.CustomTextView;

/**
 * Splash screen. It checks for an app update first, then loads a birthday or ad banner, and
 * finally moves on to the gesture login or the normal login page. Each path ends in
 * navigateToNext, which moves on only once.
 */
public class SplashFragment extends BaseFragment {
    private static final String TAG = "SplashFragment";

    @BindView(R.id.adverIv)
    ImageView mAdverIv;
    @BindView(R.id.jumpTv)
    CustomTextView mJumpTv;
    @BindView(R.id.rootView)
    RelativeLayout mRootView;
    @BindView(R.id.birthdayNameTv)
    TextView mBirthdayNameTv;
    @BindView(R.id.birthdayRelativeLayout)
    RelativeLayout mBirthdayRelativeLayout;

    /**
     * Repeating 1-second watchdog for the banner request; started in startCountdown and cancelled
     * from inside its own task.
     */
    private Timer mTimer = new Timer();//倒计时器
    /**
     * Set by the skip button and onDestroy; volatile because CountdownThread reads it on a
     * background thread to end its loop.
     */
    private volatile boolean isStop; // 整个过程是否已经踢出
    /**
     * Bound to the looper of the thread that constructs the fragment; CountdownThread and the
     * watchdog post to it from other threads, and msg.what carries the seconds left.
     */
    private volatile Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {// 接收消息展示倒计时
            mJumpTv.setText("跳过 " + msg.what + "s");
            // The 0 tick is the last one CountdownThread sends, so it triggers navigation after
            // the label is updated to read 0s.
            if (msg.what == 0) {
                navigateToNext();
            }
        }
    };
    /**
     * Compared against a 2000 ms window in the banner and Glide callbacks.
     */
    private long mStartTime; // 开始加载的时间
    Unbinder unbinder;
    /**
     * Set true when the birthday view or ad image is shown and false when the image fails;
     * applyExitTransition consumes it.
     */
    private  boolean needsExitTransition;
    /**
     * Read and written only from main-thread paths: handler messages, posted runnables and the
     * click listener.
     */
    private boolean navigated;

    /**
     * 跳转下一个页面
     */
    private void navigateToNext() {
        // 倒计时、超时、出错和跳过都会走到这里, 只跳转一次
        if (navigated || getActivity() == null) {
            // A detached fragment has nothing to launch from or finish; navigated stays false in
            // that case.
            return;
        }
        // Set before launching, so a second call from another timer path returns early.
        navigated = true;
        // 开启了手势登录则进入手势解锁页，否则进入登录页
        boolean gestureLoginEnabled = APP.getInstance().isGestureLoginEnabled();
        if (!gestureLoginEnabled) {
            LoginActivity.launchNewTask(getContext());
            // Called right after starting the activity so the override applies to this transition.
            applyExitTransition();
        } else {
            GestureLoginActivity.start(getContext());
            applyExitTransition();
        }
        // 跳转之后销毁这个页面
        getActivity().finish();
    }

    private void applyExitTransition() {
        // The flag is cleared after use, so the custom fade is applied at most once.
        if (needsExitTransition) {
            getActivity().overridePendingTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out);
            needsExitTransition = false;
        }
    }

    public static SplashFragment newInstance() {

        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // Binding must come before initJumpListener, which sets a listener on mJumpTv.
        unbinder = ButterKnife.bind(this, view);
        initJumpListener();
        // Needed for cancelUpdate to receive events; unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The whole flow starts here, once the activity exists, because checkUpdate builds its
        // checker and manager from getActivity().
        checkUpdate();

    }

    // 是否已在超时前收到开屏数据
    private boolean hasResponded;

    /**
     * Reached from the update result, its error, its 2-second timeout or the update-cancel event;
     * runs the gesture check alongside the banner countdown.
     */
    private void initData() {
        Log.d(TAG, "initData() called");
        checkUserExists();
        // 开始倒计时
        startCountdown();
    }

    /**
     * Uses the monotonic elapsedRealtime clock, so wall-clock changes do not affect it; here it
     * only feeds log lines.
     */
    private long elapsedSince(long startTime) {
        return SystemClock.elapsedRealtime() - startTime;
    }

    private UpdateManager updateManager;

    private void checkUpdate() {
        UpdateChecker checker = new UpdateChecker(getActivity());
        updateManager = new UpdateManager(getActivity());
        final long startTime = SystemClock.elapsedRealtime();
        final Disposable disposable = ServiceFactory.createRxService(AppUpdateApi.class)
                .checkAppVersion(getContext().getPackageName())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        handleVersion((VersionInfoBean)o);
                    }

                    public void handleVersion(@NonNull VersionInfoBean versionInfoBean) throws Exception {
                        Log.d(TAG, "accept() called with: time = [" + elapsedSince(startTime) + "]");
                        UpdateInfo partUpdateInfo = new UpdateInfo();
                        // The update is forced only when the Android strategy equals the string
                        // force; any other value, null included, gives an optional update.
                        partUpdateInfo.setForce("force".equals(versionInfoBean.getStrategy().getAndroid()));
                        partUpdateInfo.setName(versionInfoBean.getName());
                        partUpdateInfo.setDownloadUrl(versionInfoBean.getDownload().getAndroid());
                        partUpdateInfo.setNote(versionInfoBean.getNote().getAndroid());
                        String all = versionInfoBean.getVersion().getAndroid();
                        int i = all.lastIndexOf(".");
                        String build = all.substring(i + 1);
                        String version = all.substring(0, i);
                        partUpdateInfo.setVersion(build);
                        partUpdateInfo.setVersionName(version);
                        // When showUpdateIfNeeded returns false the splash continues here; on
                        // true, continuation is left to the cancelUpdate event.
                        if (!checker.showUpdateIfNeeded(true, partUpdateInfo)) {
                            initData();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.d(TAG, "accept() called with: time = [" + elapsedSince(startTime) + "]");
                        // A failed check does not block startup; the splash continues as if no
                        // update were needed.
                        initData();
                    }
                });
        // Caps the update check at 2 seconds: if the subscription is not yet disposed, it is
        // disposed so no late result arrives, and the splash continues.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    Log.d(TAG, "run() called");
                    initData();
                }
            }
        }, 2000);
    }

    /**
     * EventBus delivers any posted String here; only the action_update_cancle value resumes the
     * splash, others are just logged.
     */
    @Subscribe
    public void cancelUpdate(String action) {
        Log.d(TAG, "cancelUpdate() called with: action = [" + action + "]");
        if ("action_update_cancle".equals(action)) {
            initData();
        }
    }

    private void initJumpListener() {
        mJumpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops any running CountdownThread before navigating.
                isStop = true;
                navigateToNext();
            }
        });
    }

    // 计时器已执行的次数
    private int i = 0;

    private TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            Log.i(TAG, "isSend: " + hasResponded + "  i:  " + i);
            // The task runs at about 0, 1, 2 and 3 seconds; on the fourth run i is 3, the check
            // passes and a jump is forced about 3 seconds after scheduling.
            if (i > 2) {  //如果计时器超过2秒还没有操作就cancel
                mTimer.cancel(); // 关闭计时器
                // mHandler is null after onDestroy, and this check skips the jump then.
                if (mHandler != null)
                    scheduleJump(0);
            } else {
                // A timely banner response drives navigation through its own callbacks, so the
                // watchdog only stops.
                if (hasResponded) {  // 如果已经收到消息了，就应该取消计时器了
                    mTimer.cancel(); // 关闭计时器
                }
            }
            i++;
        }
    };

    /**
     * 开始倒计时，同步刷新
     */
    private void startCountdown() {
        // A TimerTask can be scheduled only once, and a cancelled Timer takes no new tasks.
        mTimer.schedule(countdownTask, 0, 1000); // 每1s执行1次
        // Set after scheduling the watchdog and before the banner request, so the 2000 ms windows
        // below are measured from here.
        mStartTime = SystemClock.elapsedRealtime();
        loadBirthday();
    }

    private void loadBirthday() {
        String userId = APP.getInstance().getCurrentUserId();
        // An empty user id is sent as null.
        final String s = TextUtils.isEmpty(userId) ? null : userId;
        this.addDisposable(ServiceFactory.createRxService(LoginApi.class)
                .queryStarterBannerUpgrade(s)
                .subscribe(new Consumer<HttpBean<BrithdayBean>>() {
                    @Override
                    public void accept(HttpBean<BrithdayBean> brithdayBeanHttpBean) throws Exception {
                        // 当接收到响应的时间
                        long endTime = SystemClock.elapsedRealtime();
                        // A response within 2000 ms of mStartTime is used; a later one skips
                        // straight to navigation.
                        if (endTime - mStartTime <= 2000) {
                            hasResponded = true;
                            BrithdayBean brithdayBean = brithdayBeanHttpBean.getData();
                            List<BannerBean> banners = brithdayBean.getBanners();
                            //判断是否是生日，为true时是生日
                            boolean isBir = "true".equals(brithdayBean.getIsBir());
                            if (isBir) {
                                mBirthdayNameTv.setText(APP.getInstance().getUserName());
                                if (!ListUtils.isEmpty(banners)) {
                                    // The stay is the banner's display time in seconds, as a
                                    // string that showJumpCountdown parses.
                                    String stay = banners.get(0).getStay();
                                    // The birthday countdown runs with the skip label hidden.
                                    showJumpCountdown(stay, false);
                                } else {
                                    // Without banners, the birthday greeting stays for 5 seconds.
                                    showJumpCountdown("5", false);
                                }
                                needsExitTransition = true;
                                UiUtils.setVisible(mBirthdayRelativeLayout, isBir);
                            } else {
                                if (ListUtils.isEmpty(banners)) {
                                    // No birthday and no banner: leave after a 500 ms pause.
                                    scheduleJump(500);
                                } else {
                                    String imageUrl = banners.get(0).getImageUrl();
                                    String stay = banners.get(0).getStay();
                                    loadAdverImage(imageUrl, stay);
                                    Log.i(TAG, "开始耗时: startTime : " + mStartTime + " endTime: " + endTime);
                                }
                            }

                        } else {
                            // Past the 2-second window the response is ignored and the splash
                            // moves on at once; navigated absorbs a duplicate jump from the
                            // watchdog.
                            scheduleJump(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        long endTime = SystemClock.elapsedRealtime();
                        // Pads the splash to at least 2 seconds: an error 1200 ms after mStartTime
                        // waits 800 ms more, and one after 2000 ms leaves at once.
                        if (endTime - mStartTime > 2000) {
                            remainingTime = 0;
                        } else {
                            remainingTime = 2000 - (endTime - mStartTime);
                        }
                        scheduleJump(remainingTime);
                        Log.i(TAG, "error: " + throwable.getMessage() + "orverTime: " + remainingTime);
                    }
                }));

    }

    /**
     * 延迟跳转下个页面
     *
     * @param time 延迟的毫秒数
     */
    private void scheduleJump(long time) {
        Log.i(TAG, "hasError: time:" + time);
        try {
            // A delay of 0 still goes through the message queue, so navigation runs after the
            // current callback returns.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToNext();
                }
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by the banner error path and the Glide failure path; holds the padding computed just
     * before each scheduleJump.
     */
    private long remainingTime;

    private void loadAdverImage(String imageUrl, final String stay) {
        // DiskCacheStrategy.ALL caches both source and transformed images, and dontAnimate turns
        // off Glide's own crossfade so only the alpha_in animation below plays.
        Glide.with(getContext()).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // No image is shown, so the fade exit is skipped.
                        needsExitTransition = false;
                        long mEndTime = SystemClock.elapsedRealtime();
                        Log.i(TAG, "glide: mEndTime: " + mEndTime);
                        // Same 2-second padding as the banner error path.
                        if (mEndTime - mStartTime > 2000) {
                            remainingTime = 0;
                        } else {
                            remainingTime = 2000 - (mEndTime - mStartTime);
                        }
                        Log.i(TAG, "onLoadFailed: e" + (e != null ? e.getMessage() : null));
                        scheduleJump(remainingTime);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                        Log.i(TAG, "onResourceReady: 图片加载成功");
                        needsExitTransition = true;
                        mAdverIv.setImageDrawable(resource);
                        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in);
                        mAdverIv.startAnimation(alphaAnimation);
                        // The ad countdown shows the skip label and takes its seconds from the
                        // banner's stay.
                        showJumpCountdown(stay, true);
                    }
                });
    }


    /**
     * 显示倒计时
     *
     * @param stay 倒计时的秒数
     */
    private void showJumpCountdown(String stay, boolean isAd) {
        // The skip label is visible only for ads.
        UiUtils.setVisible(mJumpTv, isAd);
        // The stay must be a decimal integer string; Integer.parseInt rejects anything else with
        // NumberFormatException.
        new CountdownThread(Integer.parseInt(stay)).start();
    }

    /**
     * 检查用户是否在后台存在
     */
    private void checkUserExists() {
        // Skipped entirely when no username is stored.
        String phone = APP.getInstance().getUsername();
        if (!TextUtils.isEmpty(phone)) {
            this.addDisposable(ServiceFactory.createRxService(GestureApi.class)
                    .getGesture(phone)
                    .subscribe(new Consumer<HttpBean<LinkedTreeMap<String, String>>>() {
                        @Override
                        public void accept(@NonNull HttpBean<LinkedTreeMap<String, String>> linkedTreeMapHttpBean) throws Exception {
                            // Only the value 1 marks the gesture as existing; anything else, a
                            // missing key included, clears the flag.
                            String isExist = linkedTreeMapHttpBean.getData().get("isExist");
                            if ("1".equals(isExist)) {
                                APP.getInstance().setGestureExists(true);
                            } else {
                                APP.getInstance().setGestureExists(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Errors leave the gesture flag as it was.
                            Log.i(TAG, "accept: " + throwable.getMessage());
                        }
                    }));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; the binding throws if it is unbound twice.
        unbinder.unbind();
        // Releases the manager created in checkUpdate.
        updateManager.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // CountdownThread sees this on its next loop check and ends.
        isStop = true;
        // Drops queued ticks and delayed jumps so none reach navigateToNext after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Nulling the handler makes late posts through scheduleJump fail and get caught. The
        // CountdownThread checks for a null handler and stops.
        mHandler = null;
        super.onDestroy();

    }

    /**
     * Sends time, time-1, down to 0, one second apart: a stay of 3 gives four messages, 3, 2, 1
     * and 0, and the last one navigates.
     */
    private class CountdownThread extends Thread {
        private int time;

        public CountdownThread(int time) {
            this.time = time;
        }

        @Override
        public void run() { // 倒计时
            try {
                int y = 0;
                while (y <= time && !isStop) {
                    // The field is read once into a local, so a null written by onDestroy cannot
                    // land between the check and the send.
                    Handler handler = mHandler;
                    if (handler == null) {
                        break;
                    }
                    handler.sendEmptyMessage(time - y);  // 发送消息，进行倒计时
                    Thread.sleep(1000);
                    y++;
                }
            } catch (InterruptedException e) {
                // An interrupt ends the countdown without navigating.
                e.printStackTrace();
            }
        }
    }

}
