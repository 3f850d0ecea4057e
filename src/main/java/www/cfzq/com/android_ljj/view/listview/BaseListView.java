/*
 * Keeps a list built by the subclass and a shared status overlay in step with the adapter's data
 * and with load outcomes. The constructor builds the list through createView, inflates and binds
 * the overlay, and creates the observer once; setAdapter then moves that observer from the old
 * adapter to the new one and hands the adapter to the list. Observer callbacks end in onChanged,
 * which reads getCount to pick content or empty, while callers report failures with onLoadFailed
 * and reloads with refresh or the retry link. Subclasses follow the list being shown or hidden
 * through the hook methods.
 */
package www.cfzq.com.android_ljj.view.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * FrameLayout holding a list view made by the subclass, with loading, empty, network error (with
 * retry) and no-search-result views laid over it. T is the list view, E its adapter and F the
 * observer the subclass registers on that adapter; an adapter change shows the list or, when it
 * has no rows, the empty view.
 */
public abstract class BaseListView<T extends View, E, F> extends FrameLayout {

    @BindView(R.id.customProgressLayout)
    LinearLayout mProgressBar;
    @BindView(R.id.retryTv)
    TextView mRetryTv;
    @BindView(R.id.netErrorLayout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.emptyIv)
    ImageView mEmptyIv;
    @BindView(R.id.emptyTv)
    TextView mEmptyTv;
    @BindView(R.id.emptyLayout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.noSearchResultTv)
    TextView noSearchResultTv;
    @BindView(R.id.noSearchResultLayout)
    LinearLayout noSearchResultLayout;

    private T listView;
    private E adapter;
    private F observer;
    private String keyWords;
    private OnRetryListener onRetryListener;

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createView runs inside this constructor, before any subclass field initialiser has run,
        // so an override must not rely on subclass fields.
        listView = createView(context, attrs);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the list, so the status views lie over it.
        View statusView = LayoutInflater.from(context).inflate(R.layout.view_list_status, this, false);
        addView(statusView);
        // Binding fills the annotated fields from the overlay; the retry listener below needs
        // mRetryTv, so this must come first.
        ButterKnife.bind(this, statusView);
        // Created once and reused for every setAdapter call, so unregistering from the old adapter
        // finds the same instance; like createView it runs before subclass fields are set.
        observer = createObserver();
        mRetryTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading shows before the listener runs; with no listener set, the loading view
                // stays until another status call replaces it.
                showLoading();
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    public abstract T createView(Context context, AttributeSet attrs);

    public abstract void bindAdapter(T listView, E adapter);

    public abstract F createObserver();

    public abstract void registerObserver(E adapter, F observer);

    public abstract void unregisterObserver(E adapter, F observer);

    /**
     * Rows of the adapter; 0 shows the empty view.
     */
    public abstract int getCount();

    public T getListView() {
        return listView;
    }

    public E getAdapter() {
        return adapter;
    }

    public void setAdapter(E adapter) {
        // On the first call this.adapter is still null, so a subclass's unregisterObserver must
        // accept null; setting the same adapter twice unregisters and then registers it again,
        // leaving one registration.
        unregisterObserver(this.adapter, observer);
        this.adapter = adapter;
        registerObserver(adapter, observer);
        bindAdapter(listView, adapter);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public void setEmptyText(String text) {
        mEmptyTv.setText(text);
    }

    /**
     * With key words set, an empty list shows the no-search-result view naming them instead of the
     * plain empty view.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
        // The text is built now, so the no-search-result view names the words given last; null or
        // empty words make showEmpty fall back to the plain empty view.
        noSearchResultTv.setText(getContext().getString(R.string.list_no_search_result, keyWords));
    }

    /**
     * Called by the adapter observer when the data changed.
     */
    public void onChanged() {
        // Example: 0 rows with key words set shows the no-search-result view and calls onHideList;
        // any positive count hides every status view and calls onShowList.
        if (getCount() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * Called when a load failed: shows the network error view.
     */
    public void onLoadFailed() {
        showError();
    }

    /**
     * Starts a reload: shows the loading view.
     */
    public void refresh() {
        onRefreshStart();
        showLoading();
    }

    public void showLoading() {
        showStatus(mProgressBar);
    }

    public void hideLoading() {
        // Touches only the progress view, so an empty or error view that is showing stays as it
        // is.
        UiUtils.setVisible(mProgressBar, false);
    }

    public void showContent() {
        showStatus(null);
        onShowList();
    }

    public void showEmpty() {
        showStatus(TextUtils.isEmpty(keyWords) ? mEmptyLayout : noSearchResultLayout);
        onHideList();
    }

    public void showError() {
        showStatus(mNetErrorLayout);
        onHideList();
    }

    /**
     * Shows the given status view and hides the others; null hides them all.
     */
    private void showStatus(View status) {
        // Each view is compared by identity with the argument, so any view other than these four
        // hides them all, just as null does.
        UiUtils.setVisible(mProgressBar, status == mProgressBar);
        UiUtils.setVisible(mNetErrorLayout, status == mNetErrorLayout);
        UiUtils.setVisible(mEmptyLayout, status == mEmptyLayout);
        UiUtils.setVisible(noSearchResultLayout, status == noSearchResultLayout);
    }

    /**
     * Hook: a reload starts.
     */
    public void onRefreshStart() {
    }

    /**
     * Hook: the list rows are shown.
     */
    public void onShowList() {
    }

    /**
     * Hook: the empty or error view replaces the rows.
     */
    public void onHideList() {
    }

    /**
     * Set by the owner to start the load again; the retry link calls it after the loading view is
     * shown.
     */
    public interface OnRetryListener {
        void onRetry();
    }
}
