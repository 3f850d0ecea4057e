/*
 * Fits a NoMoveRecylerView into BaseListView. createView builds that view, bindAdapter sets a
 * RecyclerView.Adapter on it, and getCount reads the adapter's getItemCount. The observer from
 * createObserver overrides only onChanged and passes it to BaseListView's onChanged.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.recyclerview.NoMoveRecylerView;

/**
 * RecyclerView variant built on NoMoveRecylerView; adapters and observers must be
 * RecyclerView.Adapter and AdapterDataObserver.
 */
public class NoScrollRecyclerViewE extends BaseListView implements NestedScrollingChild {


    public NoScrollRecyclerViewE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    @Override
    public int getCount() {
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) getAdapter();
        // Requires getAdapter to return a non-null RecyclerView.Adapter.
        return adapter.getItemCount();
    }

    public RecyclerView.AdapterDataObserver newAdapterDataObserver() {
        // Only the full onChanged is overridden; item-range notifications such as
        // notifyItemInserted go to AdapterDataObserver methods whose defaults do nothing, so they
        // never reach the outer onChanged.
        return new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                NoScrollRecyclerViewE.this.onChanged();
            }
        };
    }


    public void registerObserver(RecyclerView.Adapter adapter, RecyclerView.AdapterDataObserver l) {
        adapter.registerAdapterDataObserver(l);
    }

    public void unregisterObserver(RecyclerView.Adapter adapter, RecyclerView.AdapterDataObserver l) {
        // A null adapter is skipped, while registerObserver dereferences the adapter it gets.
        if (adapter != null)
            adapter.unregisterAdapterDataObserver(l);
    }

    public NoMoveRecylerView createRecyclerView(Context context, AttributeSet attrs) {
        // Attributes from the layout go to the NoMoveRecylerView, so XML settings apply to the
        // inner list.
        NoMoveRecylerView recyclerView = new NoMoveRecylerView(context, attrs);
        return recyclerView;
    }




    public void bindAdapter(NoMoveRecylerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindAdapter(View view, Object adapter) {
        // The view must be the NoMoveRecylerView made by createView, or the cast fails.
        bindAdapter((NoMoveRecylerView) view, (RecyclerView.Adapter) adapter);
    }



    @Override
    public View createView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    @Override
    public void registerObserver(Object adapter, Object l) {
        registerObserver((RecyclerView.Adapter) adapter, (RecyclerView.AdapterDataObserver) l);
    }

    @Override
    public void unregisterObserver(Object adapter, Object l) {
        unregisterObserver((RecyclerView.Adapter) adapter, (RecyclerView.AdapterDataObserver) l);
    }

    @Override
    public Object createObserver() {
        return newAdapterDataObserver();
    }
}
