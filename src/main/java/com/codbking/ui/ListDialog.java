/*
 * Bottom-anchored, full-width dialog that shows items in a single-select list and reports the
 * tapped one to a listener. The constructor builds a SingleSelectAdapter, which asks this dialog
 * for its methodName to label each row. onCreate inflates the layout, positions the window and
 * wires up the list. A tap dismisses the dialog, derives the selected value and its label through
 * the ThemedAdapter helpers, and passes both to the ItemSelectListener.
 */
package com.codbking.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

public class ListDialog<T> extends Dialog implements AdapterView.OnItemClickListener {
    private String methodName;
    private SingleSelectAdapter<T> adapter;
    private ListView listView;
    private int maxHeight = -1;
    private ItemSelectListener<T> itemSelectListener;
    /**
     * Last value picked, after extractValue has applied any '@' split.
     */
    private T selectedItem;

    /**
     * methodName chooses how rows are labelled: '@' splits 'label@value' strings, a numeric string
     * indexes String arrays, and any other value names a field that is read by reflection.
     */
    public ListDialog(Context context, List<T> items, String methodName) {
        super(context, R.style.dialogStyle);
        // The adapter must exist before setData; getContext already works here because super has
        // run.
        ensureAdapter();
        this.adapter.setData(items);
        this.methodName = methodName;
    }


    public String getMethodName() {
        return methodName;
    }

    public void setAdapter(SingleSelectAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Keeps any existing adapter and creates the default one only when the field is null, so
     * calling it repeatedly does no harm.
     */
    public void ensureAdapter() {
        if (adapter == null) {
            this.adapter = new SingleSelectAdapter<>(getContext(), this);
        }
        setAdapter(adapter);
    }

    public void setItemSelectListener(ItemSelectListener<T> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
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

        setContentView(R.layout.cbk_dialog_list);

        configureWindow();
        initViews();


    }

    private void initViews() {
        FrameLayout maxHeightLayout;
        maxHeightLayout = (FrameLayout) ListDialog.this.findViewById(R.id.maxHeightLayout);
        listView = (ListView) ListDialog.this.findViewById(R.id.list);
        listView.setSelector(ViewUtils.createPressedSelector(ViewUtils.colorLightGray, ViewUtils.colorTransparent));

        TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.cbk_list_dialog_text_select_color, R.attr.cbk_list_dialog_height});
        a.getColor(0, ViewUtils.getColor(getContext(), R.color.cbk_list_dialog_text_select_color));
        a.getDimension(1, ViewUtils.getDimensionPx(getContext(), R.dimen.cbk_list_dialog_height));
        a.recycle();

        // Guarantees a non-null adapter before it is attached to the list.
        ensureAdapter();
        listView.setAdapter(adapter);
        // five 44dp rows plus their dividers
        maxHeightLayout.getLayoutParams().height = (ViewUtils.dpToPx(44.0F) + 1) * 5;
        listView.setOnItemClickListener(this);
        // An ACTION_DOWN that reaches the layout itself dismisses the dialog; returning false
        // still lets the layout's own touch handling run.
        maxHeightLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ListDialog.this.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        Object item = parent.getItemAtPosition(position);
        // With methodName '@', a 'name@value' string yields the part after '@', so 'Beijing@010'
        // becomes '010'; any other item passes through unchanged.
        selectedItem = ThemedAdapter.extractValue((T) item, methodName);
        if (itemSelectListener != null) {
            // In that case the label is the text before '@', so the listener receives 'Beijing' as
            // the label and '010' as the item.
            itemSelectListener.onItemSelected(view, ThemedAdapter.getDisplayText(item, methodName), selectedItem, position);
        }
    }


    /**
     * Receives the clicked row view, its display label, the extracted value and the row position.
     */
    public interface ItemSelectListener<T> {
        void onItemSelected(View itemView, String label, T item, int index);

    }
}
