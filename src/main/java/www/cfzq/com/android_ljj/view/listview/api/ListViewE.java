/*
 * Plugs a plain ListView into BaseListView. createView builds the ListView and bindAdapter sets a
 * ListAdapter on it. createObserver returns a DataSetObserver that passes every adapter change on
 * to BaseListView's onChanged. The Object-typed overrides cast their arguments, so the base class
 * must hand in a ListView, a ListAdapter and a DataSetObserver.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import www.cfzq.com.android_ljj.view.listview.BaseListView;

public class ListViewE extends BaseListView {

    public ListViewE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getCount() {
        ListAdapter adapter = (ListAdapter) getAdapter();
        // Requires getAdapter to return a ListAdapter that is not null; the count is read from it
        // directly.
        return adapter.getCount();
    }

    public DataSetObserver newDataSetObserver() {
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The inner observer calls the outer view's onChanged, so each
                // notifyDataSetChanged on the adapter reaches BaseListView.
                ListViewE.this.onChanged();
            }
        };
    }


    public void registerObserver(ListAdapter adapter, DataSetObserver l) {
        adapter.registerDataSetObserver(l);
    }

    public void unregisterObserver(ListAdapter adapter, DataSetObserver l) {
        // Unregistering accepts a null adapter and does nothing, while registering needs a real
        // one.
        if (adapter != null)
            adapter.unregisterDataSetObserver(l);
    }

    public ListView createListView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        return listView;
    }


    @Override
    public View createView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public void bindAdapter(ListView listView, ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void bindAdapter(View view, Object adapter) {
        bindAdapter((ListView) view, (ListAdapter) adapter);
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
    public Object createObserver() {
        return newDataSetObserver();
    }
}
