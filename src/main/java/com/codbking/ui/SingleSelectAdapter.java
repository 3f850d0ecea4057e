/*
 * Row adapter for ListDialog that builds each row in code as a centered 44dp TextView and labels
 * it with getDisplayText, using the dialog's methodName.
 */
package com.codbking.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

class SingleSelectAdapter<T> extends ThemedAdapter<T> {

    private ListDialog<?> dialog;

    public SingleSelectAdapter(Context context, ListDialog<?> dialog) {
        super(context);
        this.dialog = dialog;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Styling is applied once, when the row is created; recycled rows only receive new text.
        if (convertView == null) {
            TextView textView = new TextView(parent.getContext());
            convertView = textView;
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44)));
            // Text is black while pressed or selected and white otherwise.
            textView.setTextColor(ViewUtils.createColorStateList(ViewUtils.colorBlack,ViewUtils.colorWhite));
            textView.setTextSize(16);
        }
        T item = getItem(position);
        TextView textview = (TextView) convertView;
        String methodName = dialog.getMethodName();
        String text = getDisplayText(item, methodName);
        textview.setText(text);
        return convertView;
    }

    /**
     * Converts dp to pixels with the system density, rounding to the nearest pixel: 44dp at
     * density 2.75 gives 121.0 + 0.5 = 121.5, which the cast turns into 121.
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int px = (int) (dp * density + 0.5f);
        return px;
    }


}
