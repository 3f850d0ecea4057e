/*
 * Row adapter for MultiSelectDialog: each row inflates a layout with a text and a select icon. The
 * icon's selected state mirrors the item's flag, and the text comes from getDisplayText, applied
 * to the wrapped value with the dialog's methodName.
 */
package com.codbking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class MultiSelectAdapter<T extends SelectableItem> extends ThemedAdapter<T> {

    private MultiSelectDialog<?> dialog;

    public MultiSelectAdapter(Context context, MultiSelectDialog<?> dialog) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cbk_dialog_list_item_multi_select, null);
        }
        // Child views are cached in the row's tag, so recycled rows skip findViewById.
        TextView textView = (TextView) ViewUtils.findViewCached(convertView, R.id.text);
        textView.setTextColor(itemTextColor);
        textView.setTextColor(ViewUtils.createColorStateList(ViewUtils.colorBlack,ViewUtils.colorWhite));
        textView.setTextSize(16);


        ImageView iconMultiSelect = ViewUtils.findViewCached(convertView, R.id.select);
        SelectableItem<T> item = (SelectableItem) getItem(position);
        // Setting the icon's selected state lets its drawable show as checked or unchecked.
        if (item.isSelect()) {
            iconMultiSelect.setSelected(true);
        } else {
            iconMultiSelect.setSelected(false);
        }

        String methodName = dialog.getMethodName();

        // The label is derived from the wrapped value, not from the SelectableItem wrapper.
        textView.setText(getDisplayText(item.getValue(), methodName));
        return convertView;
    }


}
