/*
 * Works out the paged list's footer from the page numbers, the row total and an error flag, and
 * redraws the adapter it was given when the total or the flag changes. Callers move on with
 * nextPage and report results through setPageCount or setError. The adapter asks hasFooter and
 * isLoadMorePosition to place the footer row. Before setAdapter, changes are only stored and
 * nothing is redrawn.
 */
package www.cfzq.com.android_ljj.view.listview.morepage;

/**
 * Paging state shared by a paged list view and its load-more adapter: the page last asked for,
 * the page size and the total row count the server reported. Changes of that count and of the
 * error flag redraw the adapter, so its footer follows them.
 */
public class PageBean {
    private int pageNo;
    private int pageSize;
    /**
     * Total rows on the server, not a number of pages.
     */
    private int pageCount;
    /**
     * Set by setError, cleared by setPageCount and nextPage.
     */
    private boolean error;
    /**
     * Redrawn on changes and asked for counts; null until setAdapter.
     */
    private WrappedAdapter adapter;

    public PageBean(int pageNo, int pageSize, int pageCount) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
    }

    public void setAdapter(WrappedAdapter adapter) {
        this.adapter = adapter;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Set when a page arrived (or paging starts over), so it also clears the error.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.error = false;
        notifyAdapter();
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
        notifyAdapter();
    }

    public boolean isFirstPage() {
        // Page numbers start at 1 in this check.
        return pageNo == 1;
    }

    /**
     * Moves on to the next page and clears the error. It does not redraw the adapter: it runs from
     * scroll callbacks, where a RecyclerView may not be told of changes.
     */
    public void nextPage() {
        pageNo++;
        error = false;
    }

    /**
     * True while the pages loaded so far hold fewer rows than the server counted.
     */
    public boolean hasMore() {
        // Example: page 2 of size 20 with 45 rows gives 40 < 45, so more remain; at page 3, 60 is
        // not below 45.
        return pageNo * pageSize < pageCount;
    }

    /**
     * A list with rows ends in the load-more footer; an empty one has none, so its empty view
     * shows.
     */
    public boolean hasFooter() {
        return adapter != null && adapter.getWrappedCount() > 0;
    }

    public boolean isLoadMorePosition(int position) {
        // The position counts the footer itself, so with 20 caller rows the footer sits at
        // position 20.
        return hasFooter() && position == adapter.getItemCount() - 1;
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
