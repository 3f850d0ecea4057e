/*
 * Wraps a ListAdapter and appends one footer row showing loading progress, a load error or the
 * end-of-list layout, chosen from the shared PageBean. Row data, ids, enabled state and data-set
 * observers go straight to the wrapped adapter; only the count, view types and footer view are
 * worked out here. setPageBean must run before the list asks for view types or the footer, since
 * both read pageBean. Several methods cast the wrapped adapter to BaseAdapter, so it must be one.
 */
package www.cfzq.com.android_ljj.view.listview.morepage;

import android.database.DataSetObserver;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;

public class LoadMoreAdapter <T extends ListAdapter> extends BaseAdapter
        implements WrappedAdapter<T> {
    private T adapter;
    private PageBean pageBean;

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The footer owns the highest view type, one past the wrapped adapter's own types.
        if (getItemViewType(position) == getViewTypeCount() - 1) {

            return getLoadMoreView(convertView, parent);
        } else {
            return adapter.getView(position, convertView, parent);
        }
    }
    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
        this.pageBean.setAdapter(this);
    }

    public void setAdapter(T adapter) {
        this.adapter = adapter;
    }

    @Override
    public T getAdapter() {
        return adapter;
    }

    @Override
    public int getItemCount() {
        // Count including the footer row, unlike getWrappedCount.
        return getCount();
    }

    @Override
    public int getWrappedCount() {
        return adapter.getCount();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers attach to the wrapped adapter, so its own notifyDataSetChanged reaches the
        // list directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getViewTypeCount() {
        // One extra type keeps recycled footer views apart from item views; e.g. 2 wrapped types
        // give 3, with the footer as type 2.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row, and only while the PageBean reports a footer, gets the footer type.
        if (pageBean.hasFooter() && position == getCount() - 1) {
            return getViewTypeCount() - 1;
        } else {
            return adapter.getItemViewType(position);
        }
    }

    @Override
    public int getCount() {
        // Example: 20 rows give 21 with the footer at position 20; 0 rows give 0, so an empty list
        // shows no footer either.
        if (getWrappedCount() > 0) {
            // one extra row for the load-more footer
            return getWrappedCount() + 1;
        } else {
            return getWrappedCount();
        }
    }

    @Override
    public boolean isEmpty() {
        // Follows the wrapped adapter, which agrees with getCount returning 0 when there are no
        // rows.
        return adapter.isEmpty();
    }

    public View getLoadMoreView(View convertView, ViewGroup parent) {
        View ret = null;
        // ListView recycles by view type, so a non-null convertView here is an earlier footer
        // view.
        if (convertView == null) {
            ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, null);
        } else {
            ret = convertView;
        }
        TextView infoTv = ViewFinder.findViewCached(ret, R.id.textTv);
        ContentLoadingProgressBar progressBar = ViewFinder.findViewCached(ret, R.id.progressBar);
        LinearLayout loadLayout = ViewFinder.findViewCached(ret, R.id.loadLayout);
        LinearLayout legalLayout = ViewFinder.findViewCached(ret, R.id.legalLayout);

        // Three states: more pages with an error shows the message without the spinner, more pages
        // shows the spinner with loading text, otherwise the loading row hides and legalLayout
        // shows.
        if (pageBean.hasMore() && pageBean.isError()) {
            UiUtils.setVisible(progressBar, false);
            UiUtils.setVisible(loadLayout, true);
            UiUtils.setVisible(legalLayout,false);
            infoTv.setText("数据加载失败");
        } else if (pageBean.hasMore()) {
            UiUtils.setVisible(progressBar, true);
            UiUtils.setVisible(loadLayout, true);
            UiUtils.setVisible(legalLayout,false);
            infoTv.setText("数据正在加载...");
        }else{
            UiUtils.setVisible(loadLayout,false);
            UiUtils.setVisible(legalLayout,true);
        }
        return ret;
    }

    public boolean isLoadMorePosition(int position) {
        return pageBean.isLoadMorePosition(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Any wrapped ListAdapter that is not a BaseAdapter throws ClassCastException here.
        return ((BaseAdapter) adapter).getDropDownView(position, convertView, parent);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public boolean equals(Object o) {
        // Equality, hash code and string form are all the wrapped adapter's own.
        return adapter.equals(o);
    }

    @Override
    public int hashCode() {
        return adapter.hashCode();
    }

    /**
     * Notifies through the wrapped adapter, whose observers are the ones registered above.
     */
    @Override
    public void notifyDataSetChanged() {
        ((BaseAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        ((BaseAdapter) adapter).notifyDataSetInvalidated();
    }

    @Override
    public String toString() {
        return adapter.toString();
    }
}
