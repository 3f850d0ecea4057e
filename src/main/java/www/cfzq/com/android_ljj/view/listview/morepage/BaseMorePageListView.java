/*
 * Adds page-by-page loading to a list view: setAdapter creates the PageBean, wraps the adapter
 * through the subclass and sends the first request through the OnLoadListener. The subclass's
 * scroll listener feeds onScrolled, which asks for the next page once the last row is visible.
 * Every request goes through requestPage, whose callback either stores the reported page count in
 * the PageBean or routes into onLoadFailed. The loading flag and the shared PageBean keep
 * scroll-triggered requests from overlapping.
 */
package www.cfzq.com.android_ljj.view.listview.morepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import www.cfzq.com.android_ljj.view.listview.BaseListView;

public abstract class BaseMorePageListView<T extends View,E,F> extends BaseListView<T, E, F> {
    /**
     * Starting page size and number, read by initPaging, refresh, retry and loadPage; setting them
     * changes only later calls, not the PageBean already built.
     */
    protected int pageSize = 20;
    protected int pageNo =1;
    /**
     * Set by onScrolled and cleared by initPage, onLoadFailed and both callbacks, so scrolling
     * while a page is pending sends no second request.
     */
    private boolean loading = false;
    /**
     * Null until setAdapter or refresh runs initPage.
     */
    protected PageBean pageBean;


    public BaseMorePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PageBean getPageBean() {
        return pageBean;
    }
    private OnLoadListener loadListener;

    public void setOnLoadListerner(OnLoadListener listener) {
        this.loadListener = listener;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
    public void setLoad(boolean isLoad){
        loading = isLoad;
    }
    /**
     * Creates the PageBean on first use and afterwards updates the same instance in place, so an
     * adapter holding it sees the new values.
     */
    public void initPage(int pageNo, int pageSize, int pageCount) {
        loading = false;
        if (pageBean == null) {
            pageBean = new PageBean(pageNo, pageSize, pageCount);
        } else {
            pageBean.setPageNo(pageNo);
            pageBean.setPageCount(pageCount);
            pageBean.setPageSize(pageSize);
        }
    }

    @Override
    public void onLoadFailed() {
        // Called when a request failed (LoadCallback.onFinished); only non-first pages are rolled
        // back here, a failed first page shows the error view.
        loading = false;

        // A failed follow-up page rolls back the page number and shows the error footer
        if (!pageBean.isFirstPage()) {
            // Example: page 3 fails, the number goes back to 2, so the next scroll to the bottom
            // asks for page 3 again.
            pageBean.setPageNo(pageBean.getPageNo() - 1);
            // The error flag makes LoadMoreAdapter's footer show its error message instead of the
            // spinner.
            pageBean.setError(true);
        } else {
            super.onLoadFailed();
        }

    }

    /**
     * Starts over: shows the loading view and resets paging, so the next page asked for after
     * loadPage is the second one.
     */
    @Override
    public void refresh() {
        super.refresh();
        // The page count goes back to Integer.MAX_VALUE until the next onLoaded replaces it.
        initPage(pageNo, pageSize, Integer.MAX_VALUE);
    }

    @Override
    public void setAdapter(E adapter) {
        // Runs first so pageBean already exists when wrapAdapter runs; the first page request is
        // sent before the wrapped adapter is attached.
        initPaging();

        super.setAdapter(wrapAdapter(adapter));
        // The subclass hooks its scroll callback to the list here, which is what makes onScrolled
        // get called.
        setOnScrollListener(getListView());
    }

    public void onScrolled(T view, int firstVisibleItem,
                           int visibleItemCount, int totalItemCount) {
        // Fires when the last row is on screen, e.g. first 10, 11 visible, total 21 means row 20
        // is shown; with LoadMoreAdapter the total includes the footer row.
        if (firstVisibleItem + visibleItemCount == totalItemCount && pageBean != null
                && pageBean.hasMore() && !loading) {
            loading = true;
            // The page number advances before the request is sent; onLoadFailed rolls it back if
            // the request fails.
            pageBean.nextPage();
            requestPage(pageBean.getPageNo(),pageBean.getPageSize() , null);
        }
    }
    public void requestPage(final int pageNo,
                            final int pageSize, final LoadCallback callback) {
        // Without a listener nothing is sent and loading keeps whatever value it had.
        if (loadListener != null) {
            loadListener.loadPage(pageNo, pageSize, new LoadCallback() {

                @Override
                public void onLoaded(int pageCount) {
                    loading = false;
                    // Records the requested page and the reported count, but takes the page size
                    // from the field rather than the size passed in.
                    initPage(pageNo,
                            BaseMorePageListView.this.pageSize,
                            pageCount);
                    if (callback != null) {
                        callback.onLoaded(pageCount);
                    }
                }

                @Override
                public void onFinished(boolean failed) {
                    loading = false;
                    onLoadFailed();
                    if (callback != null) {
                        callback.onFinished(failed);
                    }
                }
            });
        }
    }
    private void initPaging() {
        initPage(pageNo, pageSize, Integer.MAX_VALUE);

        setOnRetryListener(new OnRetryListener() {

            @Override
            public void onRetry() {
                // Retry re-sends the field pageNo and pageSize, not the page number currently held
                // in pageBean.
                requestPage(
                        pageNo, pageSize, null);
            }
        });
        loadPage(null);
    }
    public void loadPage(LoadCallback callback) {
        requestPage(pageNo, pageSize, callback);
    }
    public interface OnLoadListener {
        public void loadPage(int pageNo, int pageSize,
                             LoadCallback callback);
    }

    public interface LoadCallback {
        public void onLoaded(int pageCount);

        /**
         * Ends a load whose request failed; every caller passes true for failed.
         */
        public void onFinished(boolean failed);
    }
    public abstract E wrapAdapter(E adapter);
    public abstract void setOnScrollListener(T listView);
}
