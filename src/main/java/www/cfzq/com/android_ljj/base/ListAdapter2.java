/*
 * Fills each row by reflection: for every index i, it finds view viewIds[i] in the row and reads
 * fieldNames[i] from the item. The two arrays must line up, and fieldNames must be at least as
 * long as viewIds. A row is inflated only when no recycled view is given.
 */
package www.cfzq.com.android_ljj.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 按字段名绑定的 ListView 适配器: viewIds[i] 显示对象的 fieldNames[i]
 * (公开字段或 getter); 整数显示为图片资源, 其余显示为文字.
 */
public class ListAdapter2<T> extends BaseListAdapter<T> {
    private final int layout;
    private final int[] viewIds;
    private final String[] fieldNames;

    public ListAdapter2(int layout, int[] viewIds, String[] fieldNames) {
        this.layout = layout;
        this.viewIds = viewIds;
        this.fieldNames = fieldNames;
    }

    public ListAdapter2(int layout, int[] viewIds, String[] fieldNames, T[] items) {
        this(layout, viewIds, fieldNames);
        setItems(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        T item = getItem(position);
        for (int i = 0; i < viewIds.length; i++) {
            View view = convertView.findViewById(viewIds[i]);
            Object value = valueOf(item, fieldNames[i]);
            // Only an Integer reaches an ImageView. A TextView gets the value's text form, and a
            // missing view or any other view type is skipped.
            if (view instanceof ImageView && value instanceof Integer) {
                ((ImageView) view).setImageResource((Integer) value);
            } else if (view instanceof TextView) {
                ((TextView) view).setText(value == null ? "" : String.valueOf(value));
            }
        }
        return convertView;
    }

    private static Object valueOf(Object item, String name) {
        try {
            // getField finds public fields only, inherited ones included.
            Field field = item.getClass().getField(name);
            return field.get(item);
        } catch (Exception noField) {
            try {
                // Example: the name "title" tries getTitle(). An empty name throws here and, like
                // a missing getter, gives null.
                Method getter = item.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                return getter.invoke(item);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
