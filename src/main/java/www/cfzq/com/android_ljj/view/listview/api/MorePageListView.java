/*
 * Paged ListView for BaseMorePageListView. Besides building the ListView and binding adapters,
 * wrapAdapter puts the caller's adapter inside a LoadMoreAdapter that shares the base class's
 * pageBean. setOnScrollListener sends every scroll of the list to onScrolled. A DataSetObserver
 * from createObserver forwards adapter changes to onChanged. Arguments of the Object-typed
 * overrides are cast to ListView, ListAdapter and DataSetObserver.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.listview.morepage.LoadMoreAdapter;

public class MorePageListView extends BaseMorePageListView {


    public MorePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Replaces any scroll listener already on the list; scroll state changes are ignored and only
     * position updates are forwarded.
     */
    public void setOnScrollListener(ListView listView) {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The listener is attached to a ListView, so this cast holds; the first visible
                // index, visible count and total count go to onScrolled unchanged.
                onScrolled((ListView) view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public ListAdapter createPagedAdapter(ListAdapter adapter) {
        // Each call builds a new LoadMoreAdapter around the given adapter and gives it the base
        // class's pageBean.
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter<>();
        loadMoreAdapter.setAdapter(adapter);
        loadMoreAdapter.setPageBean(pageBean);
        return loadMoreAdapter;
    }

    @Override
    public int getCount() {
        ListAdapter adapter = (ListAdapter) getAdapter();
        // Requires getAdapter to return a non-null ListAdapter.
        return adapter.getCount();
    }

    public DataSetObserver newDataSetObserver() {
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                MorePageListView.this.onChanged();
            }
        };
    }


    public ListView createListView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        return listView;
    }

    public void bindAdapter(ListView listView, ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void bindAdapter(View view, Object adapter) {
        bindAdapter((ListView) view, (ListAdapter) adapter);
    }

    public void registerObserver(ListAdapter adapter, DataSetObserver l) {
        adapter.registerDataSetObserver(l);
    }

    public void unregisterObserver(ListAdapter adapter, DataSetObserver l) {
        // A null adapter is skipped here, but registerObserver needs a real adapter.
        if (adapter != null)
            adapter.unregisterDataSetObserver(l);
    }

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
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
        // Returns a fresh wrapper on every call, so wrapping the same adapter twice gives two
        // separate LoadMoreAdapters.
        return createPagedAdapter((ListAdapter) adapter);
    }

    @Override
    public void setOnScrollListener(View view) {
        setOnScrollListener((ListView) view);
    }

    @Override
    public Object createObserver() {
        return newDataSetObserver();
    }

}
