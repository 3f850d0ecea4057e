/*
 * Asks the server to call a client and then waits for this phone to ring or for the call status to
 * change. show first asks for confirmation in PhoneSureDialog. On confirm, the dialog appears and
 * prepareCall starts a countdown, a call-state listener and the callCustomer request. A returned
 * call id starts polling checkCommunicateStatus every refreshSeconds. Status "1", or ringing while
 * callReady, opens AbstractActivity. Status "3" or a non-API failure switches to a retry view, and
 * an expired countdown closes the dialog with a message. dismiss and showError both go through
 * stopTimers.
 */
package www.cfzq.com.android_ljj.dialog.phone;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.net.api.ClientMarketingService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.PhoneBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.phone.AbstractActivity;

public class PhoneLoadDialog extends BaseDialog {

    private static final String TAG = "PhoneLoadDialog";
    @BindView(R.id.timeTv)
    TextView mTimeTv;

    /**
     * A new timer is created by each prepareCall. The previous one is cancelled through
     * stopTimers, from either showError or dismiss.
     */
    private CountDownTimer countDownTimer;
    private Disposable pollDisposable;

    /**
     * The constructor replaces both defaults with the config values call_count_down and
     * call_split_refresh, passing 20 and 5 as the IntUtils.getInt defaults.
     */
    private int countDownSeconds = 20;
    private int refreshSeconds = 5;
    @BindView(R.id.optLayout)
    LinearLayout mOptLayout;
    @BindView(R.id.loadingView)
    ProgressBar mLoadingView;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.sure)
    TextView mSure;
    /**
     * Holds either the callCustomer request or the latest status poll. Each poll replaces the
     * reference.
     */
    Disposable statusDisposable;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.callFailedIv)
    ImageView mCallFailedIv;

    private String callId;
    private boolean callFailed = false;
    /**
     * Set false when a call request starts and true once the server returns a call id. It gates
     * both the record button and the ringing check, so neither acts without callId.
     */
    boolean callReady = false;

    private TelephonyManager telephonyManager;
    /**
     * The phone choice taken from PhoneSureDialog on confirm and sent with callCustomer. It is
     * kept unchanged for retries.
     */
    private int phoneType = 1;


    public PhoneLoadDialog(@NonNull Context context, ClientBean data) {
        super(context);
        this.data = data;
        countDownSeconds = IntUtils.getInt(APP.getInstance().getConfigValue("call_count_down"), 20);
        refreshSeconds = IntUtils.getInt(APP.getInstance().getConfigValue("call_split_refresh"), 5);
    }

    public static void open(Context context, ClientBean data) {
        new PhoneLoadDialog(context, data).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_loading);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void startCountDown() {
        countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millis) {
                // Shows whole seconds left by integer division; for example, 4500 ms remaining
                // displays 4.
                mTimeTv.setText(String.valueOf(millis / 1000));
            }

            @Override
            public void onFinish() {
                onCountDownFinished();
            }
        };
        countDownTimer.start();

    }

    @OnClick({R.id.cancel, R.id.sure})
    public void onViewClicked(View view) {
        // Only cancel is handled here. prepareCall and showError set their own listener on sure,
        // which replaces the debouncing one that routes to this method.
        if (view.getId() == R.id.cancel) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        }
    }

    @Override
    public void show() {
        // With neither number present the load dialog never appears; only the message dialog is
        // shown.
        if (TextUtils.isEmpty(data.getPhone()) && TextUtils.isEmpty(data.getClientPhone())) {
            SingleDialog.showMessage(getContext(), "员工CRM平台无手机号码");
            return;
        }
        // The load dialog appears only after the user confirms. PhoneLoadDialog.super.show
        // bypasses this override, so confirmation is not asked twice.
        final PhoneSureDialog dialog = new PhoneSureDialog(getContext(), "确认呼叫“" + data.getClientName() + "”?");
        dialog.setCrmPhone(data.getClientPhone());
        dialog.setOtcPhone(data.getPhone());
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneType = dialog.getPhoneType();
                // super.show runs before prepareCall, so on first show onCreate has bound the
                // views that prepareCall writes to.
                PhoneLoadDialog.super.show();
                prepareCall();
            }
        });
        dialog.show();

    }

    private void initData() {
        callReady = false;
        Consumer<HttpBean<PhoneBean>> success = new Consumer<HttpBean<PhoneBean>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull HttpBean<PhoneBean> data) throws Exception {
                // callReady becomes true before polling starts, so from here on a ringing event
                // counts as success.
                callReady = true;
                callId = data.getData().getId();
                startPolling();
            }
        };
        Consumer<Throwable> failure = new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // An ApiException closes the dialog and shows its message. Any other failure keeps
                // the dialog open in the retry view.
                if (throwable instanceof ApiException) {
                    dismiss();
                    SingleDialog.showMessage(getContext(), throwable.getMessage());
                } else {
                    showError();
                }
            }
        };
        statusDisposable = ServiceFactory.createRxService(ClientMarketingService.class).callCustomer(data.getClientId(),phoneType).subscribe(success, failure);
    }


    private void pollCallStatus() {
        statusDisposable = ServiceFactory.createRxService(ClientMarketingService.class)
                .checkCommunicateStatus(callId)
                .subscribe(new Consumer<HttpBean<String>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull HttpBean<String> stringHttpBean) throws Exception {
                        // Status "3" shows the retry view and "1" finishes. Any other value, or a
                        // failed poll, leaves the dialog waiting for the next tick or for the
                        // countdown.
                        if ("3".equals(stringHttpBean.getData())) {
                            showError();
                        } else if ("1".equals(stringHttpBean.getData())) {
                            showSuccess2();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                    }
                });
    }

    private void showSuccess2() {
        Log.d(TAG, "showSuccess() called");
        // dismiss already runs stopTimers, so the second call repeats it. Each step tolerates
        // repeating, because the disposables are checked and cancelling the timer again is
        // harmless.
        dismiss();
        stopTimers();
        AbstractActivity.start(getContext(), callId);
    }


    /**
     * Resets the view to the waiting state and rebinds sure as the record button. This runs for
     * the first confirm and for each retry.
     */
    private void prepareCall() {
        callFailed = false;
        UiUtils.setVisible(mOptLayout, false);
        UiUtils.setVisible(mLoadingView, true);
        UiUtils.setVisible(mCallFailedIv, false);
        mTitle.setText(R.string.phone_call);
        mCancel.setText(R.string.back);
        mSure.setText(R.string.record_abstract);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until callCustomer has returned a call id, since
                // AbstractActivity is started with it.
                if (!callReady) {
                    return;
                }
                dismiss();
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
                AbstractActivity.start(getContext(), callId);
            }
        });
        // The countdown and phone listener start before the request, so the time limit covers the
        // request as well as the wait for the call.
        start();
        initData();
    }

    private void startPolling() {
        // Any earlier polling is disposed first, so a repeated call never leaves two intervals
        // running.
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
        // A zero initial delay polls once at once and then every refreshSeconds, so with the
        // default polls run at 0, 5 and 10 seconds. Ticks are delivered on the main thread.
        pollDisposable = Observable.interval(0, refreshSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        poll((Long) o);
                    }

                    public void poll(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        pollCallStatus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                    }
                });
    }

    private void showError() {
        // Stops the countdown, polling and listener, shows the failure icon, and rebinds sure to
        // prepareCall for another attempt. The dialog stays open.
        stopTimers();
        mTimeTv.setText("");
        UiUtils.setVisible(mOptLayout, true);
        UiUtils.setVisible(mLoadingView, false);
        UiUtils.setVisible(mCallFailedIv, true);
        mTitle.setText(R.string.phone_error);
        mCancel.setText(R.string.back);
        mSure.setText(R.string.again_call);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareCall();
            }
        });
    }

    private void onCountDownFinished() {
        dismiss();
        SingleDialog.showMessage(getContext(), "此手机未收到呼叫请求");
    }

    @Override
    public void dismiss() {
        // Every way of closing, including cancel, success and timeout, passes through here, so
        // timers and the phone listener always stop with the dialog.
        stopTimers();
        super.dismiss();
    }

    private void stopTimers() {
        mTimeTv.setText("");
        countDownTimer.cancel();
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
        if (statusDisposable != null && !statusDisposable.isDisposed()) {
            statusDisposable.dispose();
        }
        if (telephonyManager != null) {
            // LISTEN_NONE unregisters phoneStateListener from the telephony service.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }


    private ClientBean data;

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only RINGING counts, and only while callReady. Other states, and ringing before the
            // call id arrives, are ignored.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (callReady) {
                    Log.d(TAG, "onCallStateChanged() called with: state = [" + state + "], incomingNumber = [" + incomingNumber + "]");
                    showSuccess2();
                }
            }
        }
    };

    private void start() {
        startCountDown();
        listenPhoneState();
    }

    private void listenPhoneState() {
        // Stored so that stopTimers can unregister the same listener later.
        telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }


}
