/*
 * Fits a standard RecyclerView into BaseListView. createView builds it, bindAdapter sets a
 * RecyclerView.Adapter on it, and getCount reads getItemCount. Through the observer from
 * createObserver, only full onChanged notifications reach BaseListView. Restoring saved state
 * tolerates failures.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import www.cfzq.com.android_ljj.view.listview.BaseListView;

public class RecyclerViewE extends BaseListView implements NestedScrollingChild {


    public RecyclerViewE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public int getCount() {
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) getAdapter();
        // Requires getAdapter to return a non-null RecyclerView.Adapter.
        return adapter.getItemCount();
    }

    public RecyclerView.AdapterDataObserver newAdapterDataObserver() {
        // Item-range notifications go to AdapterDataObserver methods left at their empty defaults,
        // so only notifyDataSetChanged reaches the outer onChanged.
        return new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                RecyclerViewE.this.onChanged();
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

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        return recyclerView;
    }




    public void bindAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindAdapter(View view, Object adapter) {
        bindAdapter((RecyclerView) view, (RecyclerView.Adapter) adapter);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Catches any Exception thrown while the super class restores state, so the view keeps its
        // current state; Errors still propagate.
        try {
            super.onRestoreInstanceState(state);
        }catch (Exception e){
            // a state that cannot be restored is ignored
        }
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
