/*
 * Bottom-anchored, full-width dialog that lists items with checkable rows and returns the checked
 * values on confirm. initItems wraps each input value in a SelectableItem, pre-marks those equal
 * to an entry of selectedItems, and hands the wrappers to a MultiSelectAdapter. Tapping a row
 * flips its flag and redraws the list. The confirm button collects the flagged values in list
 * order and passes them to the SelectListener, while a click on the surrounding layout dismisses
 * the dialog without reporting.
 */
package com.codbking.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectDialog<T> extends Dialog implements AdapterView.OnItemClickListener {
    private String methodName;
    private MultiSelectAdapter<SelectableItem<T>> adapter;
    private ListView listView;
    private TextView confirmButton;
    private int maxHeight = -1;

    private SelectListener<T> selectListener;

    /**
     * Items are wrapped before onCreate, so the data is ready when the list view is attached.
     */
    public MultiSelectDialog(Context context, List<T> items, List<T> selectedItems, String methodName) {
        super(context, R.style.dialogStyle);
        initItems(items, selectedItems, methodName);
    }

    public void setSelectListener(SelectListener<T> selectListener) {
        this.selectListener = selectListener;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setAdapter(MultiSelectAdapter<SelectableItem<T>> adapter) {
        this.adapter = adapter;
    }

    public void ensureAdapter() {
        if (adapter == null) {
            this.adapter = new MultiSelectAdapter<>(getContext(), this);
        }
        setAdapter(adapter);
    }

    /**
     * Can be called again to replace the list. Each item is compared with equals against every
     * selected entry, so items [a, b, c] with selected [c] marks only c, and duplicate items equal
     * to a selected value are all marked.
     */
    public void initItems(List<T> items, List<T> selectedItems, String methodName) {
        ensureAdapter();
        List<SelectableItem<T>> temp = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                SelectableItem<T> t = new SelectableItem<T>();
                t.setValue(items.get(i));
                temp.add(t);
                //初始化当中设置选中
                if (selectedItems != null) {
                    for (T selectedItem : selectedItems) {
                        if (selectedItem.equals(t.getValue())) {
                            t.setSelect(true);
                            break;
                        }
                    }
                }
            }
        }
        // methodName is set before setData, so the adapter sees the new value on its next getView.
        this.methodName = methodName;
        this.adapter.setData(temp);
    }

    protected void configureWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置显示位置
        lp.gravity = Gravity.BOTTOM;
        // 设置宽度
        lp.width = (int) ViewUtils.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
        // 设置窗口进入和退出动画效果
        getWindow().setWindowAnimations(R.style.BottomPushAni);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cbk_dialog_list_multi_select);

        configureWindow();
        confirmButton = (TextView) findViewById(R.id.sureTv);
        listView = (ListView) MultiSelectDialog.this.findViewById(R.id.list);
        listView.setSelector(ViewUtils.createPressedSelector(ViewUtils.colorLightGray, ViewUtils.colorTransparent));
        listView.setOnItemClickListener(this);
        View maxHeightLayout = findViewById(R.id.maxHeightLayout);
        //设置背景selector
        confirmButton.setBackgroundDrawable(ViewUtils.createBackgroundSelector(ViewUtils.colorLightGray, ViewUtils.colorAccent));

        maxHeightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MultiSelectDialog.this.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener check, so closing never depends on a
                // listener being set.
                MultiSelectDialog.this.dismiss();
                if (selectListener == null) {
                    return;
                }
                // Only flagged wrappers are unwrapped; with nothing checked, the listener receives
                // an empty list rather than null.
                List<SelectableItem<T>> selections = adapter.getData();
                List<T> temp = new ArrayList<>();
                if (selections != null) {
                    for (SelectableItem<T> selection : selections) {
                        if (selection.isSelect()) {
                            temp.add(selection.getValue());
                        }
                    }
                }
                selectListener.onSelected(temp);
            }
        });


        ensureAdapter();
        listView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flipping the wrapper's flag in place changes the adapter's data directly, and
        // notifyDataSetChanged then redraws the icon state.
        SelectableItem<T> item = (SelectableItem<T>) parent.getItemAtPosition(position);
        item.setSelect(!item.isSelect());
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the checked values in the order they appear in the list.
     */
    public interface SelectListener<T> {
        void onSelected(List<T> items);
    }

}
