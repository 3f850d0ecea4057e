/*
 * Keeps a list of items and answers the adapter's count, item and id questions from it; subclasses
 * only build rows.
 */
package www.cfzq.com.android_ljj.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ListView 适配器基类, 子类实现 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> data;

    public BaseListAdapter() {
        this(new ArrayList<T>());
    }

    public BaseListAdapter(List<T> data) {
        this.data = data;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list so getCount never sees null. A non-null list is kept as
        // passed, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @SafeVarargs
    public final void setItems(T... items) {
        // The items are copied into an ArrayList so the list can grow, unlike the fixed-size
        // Arrays.asList view.
        setData(new ArrayList<>(Arrays.asList(items)));
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
