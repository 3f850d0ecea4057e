package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MaxListView extends ListView {
    public int getListViewHeight() {
        return listViewHeight;
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int listViewHeight = -1;

    // 高度不小于 0 时，以它作为列表的最大高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // listViewHeight starts at -1, so until it is set the list keeps the parent's spec;
        // only a negative value keeps the parent's spec.
        super.onMeasure(widthMeasureSpec, listViewHeight > -1
                ? View.MeasureSpec.makeMeasureSpec(listViewHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

}
