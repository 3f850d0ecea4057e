/*
 * Fills in the hooks of BaseMorePageListView for a sticky-header list. It creates the
 * SequenceListView and wraps the caller's adapter in a load-more adapter that also answers the
 * header calls. It forwards scroll events to the base onScrolled and relays adapter data changes
 * to the base onChanged through a DataSetObserver. The base class decides when each hook runs.
 */
package www.cfzq.com.android_ljj.ui.work.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import www.cfzq.com.android_ljj.view.SequenceListView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.listview.morepage.LoadMoreAdapter;

/**
 * Paging timeline list: a SequenceListView (sticky date headers) whose adapter is wrapped with the
 * load-more footer, asking for the next page when the last row scrolls into view.
 */
public class SequenceMoreListView extends BaseMorePageListView<SequenceListView, StickyListHeadersAdapter, DataSetObserver> {

    public SequenceMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SequenceListView createView(Context context, AttributeSet attrs) {
        // The inner list is built with the same attributes as this view.
        return new SequenceListView(context, attrs);
    }

    @Override
    public void bindAdapter(SequenceListView listView, StickyListHeadersAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public StickyListHeadersAdapter wrapAdapter(StickyListHeadersAdapter adapter) {
        // The wrapper holds the caller's adapter and this view's pageBean, which it needs for the
        // footer state.
        StickyLoadMoreAdapter loadMoreAdapter = new StickyLoadMoreAdapter();
        loadMoreAdapter.setAdapter(adapter);
        loadMoreAdapter.setPageBean(pageBean);
        return loadMoreAdapter;
    }

    @Override
    public void setOnScrollListener(final SequenceListView listView) {
        // Only onScroll is used; scroll state changes are ignored.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the listView captured here rather than the AbsListView argument.
                onScrolled(listView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public DataSetObserver createObserver() {
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                // The qualified call reaches the outer view's onChanged, not a method of the
                // observer itself.
                SequenceMoreListView.this.onChanged();
            }
        };
    }

    @Override
    public void registerObserver(StickyListHeadersAdapter adapter, DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterObserver(StickyListHeadersAdapter adapter, DataSetObserver observer) {
        // A null adapter is skipped, so unregistering before any adapter is set does nothing.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        // The row count comes from whatever getAdapter() currently returns.
        return getAdapter().getCount();
    }

    /**
     * The footer row shares the header of the last data row, so it never opens a header of its
     * own.
     */
    private static class StickyLoadMoreAdapter extends LoadMoreAdapter<StickyListHeadersAdapter>
            implements StickyListHeadersAdapter {

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Positions past the wrapped data, such as the footer row, are clamped to the last
            // data row. For example, with 10 data rows the footer at position 10 uses position 9.
            return getAdapter().getHeaderView(Math.min(position, getWrappedCount() - 1), convertView, parent);
        }

        @Override
        public long getHeaderId(int position) {
            // Returning the same id as the last data row keeps the footer under that header
            // instead of starting a new section.
            return getAdapter().getHeaderId(Math.min(position, getWrappedCount() - 1));
        }
    }
}
