/*
 * A search bar with a type selector and a text field that reports searches to a
 * SearchBookListener. Typing schedules a search after a 500 ms pause through a Handler; in
 * immediate mode the search is sent at once. Emptying the field cancels the pending search and
 * calls onClear. The type label opens a popup menu whose choice sets type and calls onTypeChanged.
 * The delete button empties the field, which runs through the same text watcher. setTextInternal
 * with notify set to false lets code change the text once without triggering a search.
 */
package www.cfzq.com.android_ljj.ui.search.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.regex.Pattern;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.SharePopupMenu;

public class CommonSearchBook extends FrameLayout {
    @BindView(R.id.typeTv)
    TextView mTypeTv;
    @BindView(R.id.searchEt)
    EditText mSearchEt;
    @BindView(R.id.deleteLayout)
    FrameLayout mDeleteLayout;
    /**
     * Indexes 0 and 1 map to type values 0 and 1 in setCurrentPostion.
     */
    String[] typeNames = new String[]{"客户", "股票"};
    /**
     * Holds 0 or 1. It is sent with every onSearch and is read at the moment the search runs.
     */
    public int type = 0;
    private SearchBookListener searchListener;
    private boolean immediately = false;
    /**
     * Minimum length at which text containing no letters and no CJK ideographs triggers a search.
     */
    private int length = 5;
    private Handler mHandler;
    /**
     * Holds only the most recently scheduled search, which is cancelled and replaced as new text
     * arrives.
     */
    private Runnable pendingSearch;
    /**
     * setTextInternal can set this to false; the next text change resets it to true and is
     * otherwise ignored.
     */
    private boolean notifyEnabled = true;

    public EditText getSearchEt() {
        return mSearchEt;
    }

    /**
     * Only the two-argument constructor inflates the layout and binds the views; after this one
     * the view fields and mHandler stay null.
     */
    public CommonSearchBook(@NonNull Context context) {
        super(context);
    }

    public CommonSearchBook(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_book_common, this);
        // Binding must come before initListeners, which attaches the text watcher to mSearchEt.
        ButterKnife.bind(this);
        initView();
        initListeners();
    }

    public void setOnSearchListener(SearchBookListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setText(String text) {
        setTextInternal(text, true);
    }

    public void setTextInternal(String text, boolean notify) {
        // The flag has to be set before setText, because setText calls onTextChanged
        // synchronously.
        notifyEnabled = notify;
        mSearchEt.setText(text);
        Editable editable = mSearchEt.getText();
        if (editable != null) {
            // Moves the cursor to the end of the new text.
            mSearchEt.setSelection(editable.length());
        }
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setHint(String hint) {
        mSearchEt.setHint(hint);
    }

    private void initView() {
        mHandler = new Handler();
    }

    @OnClick({R.id.deleteLayout, R.id.typeTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.typeTv:
                showTypeDropdown();
                break;
            case R.id.deleteLayout:
                //点击删除按钮
                mSearchEt.setText("");
                break;
        }
    }

    public void setCurrentPostion(int value) {
        // A value outside 0..1 throws ArrayIndexOutOfBoundsException here, before type changes.
        mTypeTv.setText(typeNames[value]);
        switch (value) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
        }
        if (searchListener != null) {
            // Fired even when the chosen type equals the current one.
            searchListener.onTypeChanged(type);
        }
    }

    private void showTypeDropdown() {
        final SharePopupMenu dialog = new SharePopupMenu(getContext());
        dialog.setData(typeNames);
        dialog.showAsDropDownLeft(mTypeTv);
        //设置监听回调
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentPostion(position);
            }
        });
    }


    private void initListeners() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence text, int start,
                                      int before, int count) {
                // The delete button's visibility follows the text even when notification is
                // skipped.
                UiUtils.setVisible(mDeleteLayout, !TextUtils.isEmpty(text));
                // text set programmatically without notification is skipped once
                if (!notifyEnabled) {
                    notifyEnabled = true;
                    if (pendingSearch != null) {
                        mHandler.removeCallbacks(pendingSearch);
                    }
                    return;
                }
                // Without a listener nothing is scheduled, so no search fires later for this text.
                if (searchListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(text)) {
                    if (pendingSearch != null) {
                        mHandler.removeCallbacks(pendingSearch);
                    }
                    searchListener.onClear();
                } else {
                    // Immediate mode skips both the 500 ms delay and the letter and length test;
                    // for example, typing "1" calls onSearch at once.
                    if (isImmediately()) {
                        searchListener.onSearch(type, text.toString());
                        return;
                    }
                    // Example with length 5: "ab" or a single CJK ideograph qualifies at once,
                    // "6005" does not, and "60051" does. Text that fails the test schedules
                    // nothing.
                    if (Pattern.compile("[a-zA-Z\\u4e00-\\u9fa5]").matcher(text).find() || text.length() >= length) {
                        if (pendingSearch != null) {
                            mHandler.removeCallbacks(pendingSearch);
                        }
                        pendingSearch = new SearchRunnable(text.toString());
                        // Each qualifying keystroke restarts the 500 ms wait, so only text left
                        // unchanged for 500 ms is searched.
                        mHandler.postDelayed(pendingSearch, 500);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
    }


    public interface SearchBookListener {
        void onTypeChanged(int type);

        void onSearch(int type, String key);

        void onClear();
    }

    public boolean isImmediately() {
        return immediately;
    }

    public void setImmediately(boolean immediately) {
        this.immediately = immediately;
    }

    /**
     * Keeps the text captured when the search was scheduled, but reads type and searchListener
     * when it runs, so a type change during the delay applies to it.
     */
    private class SearchRunnable implements Runnable {
        private String keyword;

        public SearchRunnable(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            searchListener.onSearch(type, keyword);
        }
    }
}
