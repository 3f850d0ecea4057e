/*
 * Adapter base that reads a list height and a text color from the current theme, falling back to
 * library resources. It also provides the static helpers both dialogs use to turn an item into a
 * display label and a selected value.
 */
package com.codbking.ui;

import android.content.Context;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

abstract class ThemedAdapter<T> extends ItemAdapter<T> {
    /**
     * String is already a CharSequence; boxed Integer, Double, Float and Long are the other types
     * labelled through toString.
     */
    protected static <E> boolean isSimpleValue(E val) {
        return val instanceof String || val instanceof CharSequence || val instanceof Integer || val instanceof Double || val instanceof Float || val instanceof Long;
    }

    protected int dialogHeight;
    protected int itemTextColor;

    public ThemedAdapter(Context context) {
        // Indexes 0 and 1 of the typed array follow the order of the attribute ids passed here.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.cbk_list_dialog_height, R.attr.cbk_list_dialog_text_color});
        dialogHeight = (int) typedArray.getDimension(0, ViewUtils.getDimensionPx(context, R.dimen.cbk_list_dialog_height));
        itemTextColor = typedArray.getColor(1, ViewUtils.getColor(context, R.color.cbk_list_dialog_text_color));
        typedArray.recycle();
    }




    public static <T> T extractValue(T item, String methodName) {
        // Only a String that splits into exactly two parts is changed; 'a@b@c' or 'abc' are
        // returned as they are.
        if (item != null && item instanceof String && methodName.equals("@")) {
            String[] arr = item.toString().split("@");
            if (arr.length == 2) {
                return (T) arr[1];
            }
        }
        return item;
    }


    public static String getDisplayText(Object item, String methodName) {
        String label = "";
        // With '@', 'Shanghai@021' shows 'Shanghai', and a value with no '@' is shown whole.
        if (isSimpleValue(item)) {
            if (methodName.equals("@")) {
                //name@1类型特殊处理
                label = item.toString().split("@")[0];
            } else {
                label = item.toString();
            }
        } else if (item.getClass().isArray()) {
            try {
                int i = Integer.parseInt(methodName);
                label = ((String[]) item)[i];
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // For other objects, methodName names a field declared on the item's own class, read
            // by reflection even if it is private. A missing field, or a null field value, leaves
            // the label empty.
            try {
                Field declaredField = item.getClass().getDeclaredField(methodName);
                declaredField.setAccessible(true);
                label = declaredField.get(item).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return label;
    }


}
