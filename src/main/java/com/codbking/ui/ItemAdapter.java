/*
 * Base list adapter that holds a replaceable item list; subclasses supply getView, while count,
 * item lookup and ids come from the list and the position.
 */
package com.codbking.ui;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemAdapter<T> extends BaseAdapter {

    private List<T> items;

    public List<T> getData() {
        return items;
    }

    public void setData(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
