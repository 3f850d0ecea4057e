/*
 * Fills BaseListView's hooks with a PinnedHeaderExpandableListView and a
 * BaseExpandableListAdapter. createView builds the list, bindAdapter sets the adapter on it, and
 * the observer hooks attach a DataSetObserver whose change notices go on to the base's onChanged.
 * Every Object-typed hook casts its argument, so a view not made by createView or an adapter that
 * is not a BaseExpandableListAdapter causes a ClassCastException. getCount counts groups and uses
 * the header count only when there are none.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import www.cfzq.com.android_ljj.view.PinnedHeaderExpandableListView;
import www.cfzq.com.android_ljj.view.listview.BaseListView;

public class ExpandableListViewE2 extends BaseListView {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return createPinnedHeaderListView(context,attrs);
    }

    @Override
    public void bindAdapter(View listView, Object adapter) {
        setListAdapter((PinnedHeaderExpandableListView)listView,(BaseExpandableListAdapter) adapter);
    }

    @Override
    public Object createObserver() {
        return createDataSetObserver();
    }

    @Override
    public void registerObserver(Object adapter, Object observer) {
        registerAdapterObserver((BaseExpandableListAdapter) adapter,(DataSetObserver) observer);
    }

    @Override
    public void unregisterObserver(Object adapter, Object observer) {
        unregisterAdapterObserver((BaseExpandableListAdapter)adapter,(DataSetObserver) observer);
    }

    public ExpandableListViewE2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is built from the same context and attributes that were passed to this container.
     */
    public PinnedHeaderExpandableListView createPinnedHeaderListView(Context context,AttributeSet attrs){
        return new PinnedHeaderExpandableListView(context,attrs);
    }

    /**
     * A new observer is made on each call; unregisterObserver must receive the exact instance that
     * registerObserver got.
     */
    public DataSetObserver createDataSetObserver(){
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Without the outer-class qualifier this would call the observer's own onChanged
                // and recurse endlessly, so the notice would never reach BaseListView.
                ExpandableListViewE2.this.onChanged();
            }
        };
    }

    @Override
    public int getCount() {
        // For example, 5 groups give 5 whatever the headers are, while 0 groups and 2 headers give
        // 2.
        return ((BaseExpandableListAdapter)getAdapter()).getGroupCount() == 0 ?
                ((PinnedHeaderExpandableListView)getListView()).getHeaderViewsCount() :
                ((BaseExpandableListAdapter)getAdapter()).getGroupCount();
    }

    public void setListAdapter(PinnedHeaderExpandableListView expandableListView, BaseExpandableListAdapter listAdapter){
        expandableListView.setAdapter(listAdapter);
    }

    public void registerAdapterObserver(BaseExpandableListAdapter adapter, DataSetObserver observer){
        adapter.registerDataSetObserver(observer);
    }

    public void unregisterAdapterObserver(BaseExpandableListAdapter adapter,DataSetObserver observer){
        // Unregistering tolerates a null adapter; registerAdapterObserver does not and needs a
        // real adapter.
        if(adapter != null)
            adapter.unregisterDataSetObserver(observer);
    }
}
