/*
 * A search field with a delete button that reports searches and clears to a SearchCallBack.
 * Non-empty input is searched after a 500 ms pause, or at once in immediate mode. Each qualifying
 * change cancels the previous delayed search and stamps the input with a time, so a stale search
 * can recognise itself and stop. Emptying the field calls clear right away. The hint comes from
 * the searchHint layout attribute, and setTextInternal with notify set to false lets code set the
 * text once without a search.
 */
package www.cfzq.com.android_ljj.ui.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.regex.Pattern;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

public class SearchBookView extends FrameLayout {
    private SearchCallBack searchCallBack;
    @BindView(R.id.sbEt)
    EditText mSbEt;
    @BindView(R.id.SbDeleteLayout)
    FrameLayout mSbDeleteLayout;
    /**
     * The latest delayed search, or null when none is scheduled.
     */
    private PendingSearch pendingSearch;
    /**
     * Time stamp of the most recent qualifying keystroke, checked by PendingSearch.run.
     */
    private long lastInputTime;
    /**
     * Only a non-empty text change consumes this flag; an empty change calls clear and leaves the
     * flag as it is.
     */
    private boolean notifyEnabled = true;
    private boolean immediately = false;
    /**
     * Minimum length for input that contains no letters and no CJK ideographs.
     */
    private int length = 5;
    private Handler handler = new Handler();

    public EditText getSbEt() {
        return mSbEt;
    }

    /**
     * Only the constructor that takes attributes inflates the layout and binds the views; after
     * this one mSbEt is null.
     */
    public SearchBookView(@NonNull Context context) {
        super(context);
    }

    public SearchBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // inflate with this view as root returns this view, so the fields of this view are the
        // ones bound.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.search_book, this));
        initView();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchBookView);
        // getString gives null when the hint is unset.
        setHint(ta.getString(R.styleable.SearchBookView_searchHint));
        ta.recycle();
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSearchCallBack(SearchCallBack searchCallBack) {
        this.searchCallBack = searchCallBack;
    }

    private void search(String text) {
        Log.d("SearchBookView", "search() called with: text = [" + text + "]");
        if (searchCallBack != null)
            searchCallBack.onSearch(text);
    }

    private void clear() {
        Log.d("SearchBookView", "clear() called");
        if (searchCallBack != null)
            searchCallBack.clear();
    }

    private void initView() {
        mSbEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence text, int start, int before, int count) {
                UiUtils.setVisibleOrInvisible(mSbDeleteLayout, !TextUtils.isEmpty(text));
                if (TextUtils.isEmpty(text)) {
                    // Runs before the notifyEnabled check, so clearing always reaches the
                    // callback. A delayed search left pending is stopped by PendingSearch.run,
                    // which finds that the text has changed.
                    clear();
                } else {
                    if (!notifyEnabled) {
                        notifyEnabled = true;
                        return;
                    }
                    if (isImmediately()) {
                        search(text.toString());
                        return;
                    }
                    // currentThreadTimeMillis counts the calling thread's running time, not
                    // wall-clock time; the value is only compared for equality as a stamp.
                    lastInputTime = SystemClock.currentThreadTimeMillis();
                    if (pendingSearch != null) {
                        handler.removeCallbacks(pendingSearch);
                        pendingSearch = null;
                    }
                    // Example with length 5: "a" schedules a search, "123" schedules nothing, and
                    // "12345" schedules one.
                    if (Pattern.compile("[a-zA-Z\\u4e00-\\u9fa5]").matcher(text).find() || text.length() >= length) {
                        pendingSearch = new PendingSearch(lastInputTime, text.toString());
                        handler.postDelayed(pendingSearch, 500);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.SbDeleteLayout)
    public void onViewClicked() {
        // setText(null) empties the field, which runs onTextChanged and calls clear.
        mSbEt.setText(null);
    }

    public void setText(String text) {
        setTextInternal(text, true);
    }

    public void setTextInternal(String text, boolean notify) {
        notifyEnabled = notify;
        mSbEt.setText(text);
        // Moves the cursor to the end of the new text.
        mSbEt.setSelection(mSbEt.getText().length());
    }

    public void setHint(String hint) {
        mSbEt.setHint(hint);
    }

    public interface SearchCallBack {
        void onSearch(String text);

        void clear();
    }

    public boolean isImmediately() {
        return immediately;
    }

    public void setImmediately(boolean immediately) {
        this.immediately = immediately;
    }

    private class PendingSearch implements Runnable {
        private long time;
        private String text;

        public PendingSearch(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(text))
                return;
            // skip if newer input arrived or the text has changed since scheduling
            if (time == 0 || time != lastInputTime || TextUtils.isEmpty(text) || !text.equals(mSbEt.getText().toString()))
                return;
            search(text);
        }
    }
}
