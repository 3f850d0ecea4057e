/*
 * Fills BaseListView's hooks for an Android ExpandableListView. createView builds the list,
 * bindAdapter gives it a BaseExpandableListAdapter, and createObserver, registerObserver and
 * unregisterObserver connect a DataSetObserver that passes adapter change notices to the base's
 * onChanged. The Object-typed hooks cast their arguments, so the view must be the one createView
 * returned and the adapter a BaseExpandableListAdapter, or a ClassCastException follows. getCount
 * reports groups, not children.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import www.cfzq.com.android_ljj.view.listview.BaseListView;

public class ExpandableListViewE extends BaseListView {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return createExpandableListView(context,attrs);
    }

    @Override
    public void bindAdapter(View listView,Object adapter) {
        setListAdapter((ExpandableListView) listView,(BaseExpandableListAdapter) adapter);
    }

    @Override
    public Object createObserver() {
        return createDataSetObserver();
    }

    @Override
    public void registerObserver(Object adapter,Object observer) {
        registerAdapterObserver((BaseExpandableListAdapter) adapter,(DataSetObserver) observer);
    }

    @Override
    public void unregisterObserver(Object adapter,Object observer) {
        unregisterAdapterObserver((BaseExpandableListAdapter)adapter,(DataSetObserver) observer);
    }

    public ExpandableListViewE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The new list receives the same attribute set this container was inflated with.
     */
    public ExpandableListView createExpandableListView(Context context,AttributeSet attrs){
        return new ExpandableListView(context,attrs);
    }

    /**
     * Each call returns a new observer, so unregistering needs the same instance that was
     * registered.
     */
    public DataSetObserver createDataSetObserver(){
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The qualified call reaches the outer view's onChanged; an unqualified call would
                // resolve to this observer's own onChanged and recurse without end.
                ExpandableListViewE.this.onChanged();
            }
        };
    }

    @Override
    public int getCount() {
        // With 3 groups the result is 3 and header views are ignored. With 0 groups and 1 header
        // the result is 1.
        return ((BaseExpandableListAdapter)getAdapter()).getGroupCount() == 0 ?
                ((ExpandableListView)getListView()).getHeaderViewsCount() :
                ((BaseExpandableListAdapter)getAdapter()).getGroupCount();
    }

    public void setListAdapter(ExpandableListView expandableListView,BaseExpandableListAdapter listAdapter){
        expandableListView.setAdapter(listAdapter);
    }

    public void registerAdapterObserver(BaseExpandableListAdapter adapter, DataSetObserver observer){
        adapter.registerDataSetObserver(observer);
    }

    public void unregisterAdapterObserver(BaseExpandableListAdapter adapter,DataSetObserver observer){
        // A null adapter is skipped here, but registration has no such check and needs a non-null
        // adapter.
        if(adapter != null)
            adapter.unregisterDataSetObserver(observer);
    }
}
