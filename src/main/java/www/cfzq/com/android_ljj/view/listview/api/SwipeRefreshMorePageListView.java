/*
 * Puts a ListView inside a SwipeRefreshLayout and uses the pair as the paged list of
 * BaseMorePageListView. createView returns the layout, and the code expects getListView to return
 * that same layout. The inner ListView is kept in mListView; adapter binding and scroll listening
 * act on it, and visibility is set on the view getListView returns. Pulling to refresh calls
 * loadPage, and the spinner stops when that load reports its pages or finishes.
 * createRefreshLayout must run before bindAdapter or setOnScrollListener, because only it assigns
 * mListView.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.listview.morepage.LoadMoreAdapter;

public class SwipeRefreshMorePageListView extends BaseMorePageListView {

    /**
     * Set only in createRefreshLayout and null until then; bindAdapter and setOnScrollListener
     * rely on it.
     */
    private ListView mListView;

    public SwipeRefreshMorePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onRefreshStart() {
        super.onRefreshStart();
        // Runs the base handling first, then passes true to UiUtils.setVisible for the view from
        // getListView.
        UiUtils.setVisible(getListView(), true);
    }

    @Override
    public void onShowList() {
        super.onShowList();
        UiUtils.setVisible(getListView(), true);
    }

    @Override
    public void onHideList() {
        super.onHideList();
        UiUtils.setVisible(getListView(), false);
    }


    public SwipeRefreshLayout createRefreshLayout(Context context, AttributeSet attrs) {
        // The layout gets only the context; attrs are passed to the inner ListView, so XML
        // attributes apply to the list and not to the refresh layout.
        SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(context);
        mListView = new ListView(context, attrs);
        refreshLayout.addView(mListView);
        return refreshLayout;
    }

    public DataSetObserver newDataSetObserver() {
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                SwipeRefreshMorePageListView.this.onChanged();
            }
        };
    }

    public void registerObserver(ListAdapter adapter, DataSetObserver l) {
        adapter.registerDataSetObserver(l);
    }

    public void unregisterObserver(ListAdapter adapter, DataSetObserver l) {
        if (adapter != null)
            adapter.unregisterDataSetObserver(l);
    }

    public void setOnScrollListener(SwipeRefreshLayout refreshLayout) {
        // The scroll listener goes on mListView, not on the refreshLayout argument, because the
        // layout itself does not report item positions.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the ListView's parent, the SwipeRefreshLayout, so onScrolled receives the
                // view that createView returned, together with the list's own position numbers.
                onScrolled((SwipeRefreshLayout) mListView.getParent(), firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });


        ((SwipeRefreshLayout)getListView()).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((SwipeRefreshLayout)getListView()).setRefreshing(true);

                // Each pull starts a loadPage; both callbacks turn the spinner off, so it stops
                // once pages arrive and again when loading ends, failed or not.
                loadPage(new LoadCallback() {
                    @Override
                    public void onLoaded(int pageCount) {
                        // 数据加载出来
                        ((SwipeRefreshLayout)getListView()).setRefreshing(false);
                    }

                    @Override
                    public void onFinished(boolean failed) {
                        ((SwipeRefreshLayout)getListView()).setRefreshing(false);
                    }
                });
            }
        });
    }

    public ListAdapter createPagedAdapter(ListAdapter adapter) {
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter<>();
        loadMoreAdapter.setAdapter(adapter);
        loadMoreAdapter.setPageBean(pageBean);
        // Each call builds a new LoadMoreAdapter around the given adapter and gives it the base
        // class's pageBean.
        return loadMoreAdapter;
    }

    @Override
    public int getCount() {
        ListAdapter adapter = (ListAdapter) getAdapter();
        // Requires getAdapter to return a non-null ListAdapter.
        return adapter.getCount();
    }


    public void bindAdapter(SwipeRefreshLayout listView, ListAdapter adapter) {
        // The listView parameter is not used; the adapter always goes to the inner mListView,
        // since SwipeRefreshLayout has no adapter of its own.
        mListView.setAdapter(adapter);
    }

    @Override
    public void bindAdapter(View view, Object adapter) {
        bindAdapter((SwipeRefreshLayout) view, (ListAdapter) adapter);
    }

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return createRefreshLayout(context, attrs);
    }

    @Override
    public void registerObserver(Object adapter, Object l) {
        registerObserver((ListAdapter) adapter, (DataSetObserver) l);
    }

    @Override
    public void unregisterObserver(Object adapter, Object l) {
        unregisterObserver((ListAdapter) adapter, (DataSetObserver) l);
    }

    @Override
    public Object wrapAdapter(Object adapter) {
        // Returns a fresh LoadMoreAdapter on every call.
        return createPagedAdapter((ListAdapter) adapter);
    }

    @Override
    public void setOnScrollListener(View view) {
        // The view must be the SwipeRefreshLayout built by createView, or the cast fails.
        setOnScrollListener((SwipeRefreshLayout) view);
    }

    @Override
    public Object createObserver() {
        return newDataSetObserver();
    }


}
