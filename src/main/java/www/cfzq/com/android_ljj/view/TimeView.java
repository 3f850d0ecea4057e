/*
 * Shows a running HH:mm:ss clock. setTime parses a start time or takes the current one, moves it
 * back by a given number of seconds, and starts an RxJava one-second ticker. Each tick renders the
 * current fields on the main thread and then advances the seconds, and formatTime carries
 * overflowing seconds into minutes and hours. Detaching disposes the ticker and records the
 * monotonic time; reattaching restarts the clock from the last fields, advanced by the time spent
 * away. Taps on the clock area are forwarded to OnTimeViewClickListener.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.LogUtils;

public class TimeView extends FrameLayout {

    @BindView(R.id.tvHead)
    TextView mTvHead;
    @BindView(R.id.tvTextTime)
    TextView mTvTextTime;
    @BindView(R.id.llClock)
    LinearLayout mLlClock;
    /**
     * The clock's state; only formatTime normalises it, so second can read 60 between two ticks.
     */
    private int hour;
    private int minute;
    private int second;
    private Disposable clockDisposable;
    /**
     * Taken from SystemClock.elapsedRealtime, which is monotonic and unaffected by changes to the
     * wall clock.
     */
    private long detachedAt;
    private TimeView.OnTimeViewClickListener clickListener;

    public interface OnTimeViewClickListener {
        void onClick(View view);
    }

    public void setOnTimeViewClickListener(OnTimeViewClickListener listener) {
        clickListener = listener;
    }

    public TimeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_today_clock_item_footer, this, false);
        // Bound against the inflated child before it is added, so the three fields are filled
        // through TimeView_ViewBinding.
        ButterKnife.bind(this, view);
        addView(view);

        mLlClock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

    }

    public void setHeadText(String text) {
        mTvHead.setText(text);
    }

    public void setEnable(boolean enbale) {
        mLlClock.setEnabled(enbale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a ticker that has already been disposed, as detaching does, is restarted; a view
        // whose setTime was never called stays idle.
        if (clockDisposable != null && clockDisposable.isDisposed()) {
            // Goes on from where it stopped, plus the whole seconds spent detached.
            setTime(formatTime(), (int) ((detachedAt - SystemClock.elapsedRealtime()) / 1000));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (clockDisposable != null) {
            clockDisposable.dispose();
        }
        detachedAt = SystemClock.elapsedRealtime();
        super.onDetachedFromWindow();
    }

    /**
     *
     * @param time HH:mm:ss 格式的起始时间，为空时取当前时间
     * @param checkTime 计时前自减的秒数
     */
    public void setTime(String time, int checkTime) {
        // An empty or null time falls back to the device's current time in its default time zone,
        // formatted on the 24-hour clock.
        if (TextUtils.isEmpty(time)) {
            long tokenTime = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            time = formatter.format(tokenTime);
        }
        // The string must hold three colon-separated integers; anything else throws from the array
        // indexing or from parseInt.
        String[] timeV = time.split(":");
        hour = Integer.parseInt(timeV[0]);
        minute = Integer.parseInt(timeV[1]);
        second = Integer.parseInt(timeV[2]);

        if (checkTime != 0) {
            // Subtracts on the whole day in seconds so that minutes and hours borrow, e.g. 10:00:10
            // minus 15 gives 09:59:55.
            int daySeconds = 24 * 60 * 60;
            int total = ((hour * 60 + minute) * 60 + second - checkTime) % daySeconds;
            // Java's % keeps the sign of the dividend, so a result before midnight is wrapped
            // forward: 00:00:10 minus 15 gives -5, then 86395, which is 23:59:55. A negative
            // checkTime moves the clock forward.
            if (total < 0) {
                total += daySeconds;
            }
            hour = total / 3600;
            minute = total / 60 % 60;
            second = total % 60;
        }
        startClock();
    }

    private void startClock() {
        if(clockDisposable != null){
            // Disposing any earlier ticker means only one subscription advances the fields at a
            // time.
            clockDisposable.dispose();
        }
        // The first tick fires at once and then every second; ticks are produced on the
        // computation scheduler but observed on the main thread, so setText runs there.
        clockDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long value) throws Exception {
                        String gotTime = formatTime();
                        // The fields are shown before they advance, so the first tick displays the
                        // start time itself.
                        second++;
                        mTvTextTime.setText(gotTime);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(throwable.getMessage());
                    }
                });
    }


    private String formatTime() {
        StringBuilder timeBuilder = new StringBuilder();
        // One carry per call matches the one-second step: 09:59:60 becomes 10:00:00, and 23:59:60
        // becomes 00:00:00.
        if (second > 59) {
            minute++;
            second = 0;
            if (minute > 59) {
                hour++;
                minute = 0;
                if (hour >= 24) {
                    hour = 0;
                }
            }
        }

        if (hour < 10) {
            timeBuilder.append("0");
            timeBuilder.append(hour);
            timeBuilder.append(":");
        } else {
            timeBuilder.append(hour);
            timeBuilder.append(":");
        }

        if (minute < 10) {
            timeBuilder.append("0");
            timeBuilder.append(minute);
            timeBuilder.append(":");
        } else {
            timeBuilder.append(minute);
            timeBuilder.append(":");
        }

        if (second < 10) {
            timeBuilder.append("0");
            timeBuilder.append(second);
        } else {
            timeBuilder.append(second);
        }

        return timeBuilder.toString();
    }

}
