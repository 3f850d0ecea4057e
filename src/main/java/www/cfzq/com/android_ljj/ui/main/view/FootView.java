/*
 * Builds a horizontal bar of equal-width items, each inflated from a layout with a label and a
 * state-dependent icon. addItem appends an item whose position is the child count at that moment.
 * Tapping an item calls the listener and then marks only that child selected. setCurrentItem
 * selects a child by index, and setRedPointVisible toggles the red dot inside one item.
 */
package www.cfzq.com.android_ljj.ui.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

public class FootView extends LinearLayout {

    public interface  OnItemClickListener{
        void onItemClick(View view,int position);
    }

    private  OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 添加条目
     */
    public  void addItem(String text,int imageId,int type){
        View  view=createItemView(text,imageId,type,getChildCount());
        // Zero width with weight 1 makes every item share the bar's width equally.
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight=1;
        addView(view,layoutParams);
    }

    /**
     *设置某个条目为当前页面
     */
    public void setCurrentItem(int index) {
        // Clears selection on every other child, so exactly one index is selected, or none if
        // index is out of range.
        for (int i = 0; i < getChildCount(); i++) {
           View  view = getChildAt(i);
            view.setSelected(i == index);
        }
    }

    public FootView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
    }


    /**
     * 创建一个条目
     *
     * @param position 条目的下标
     */
    public View createItemView(String text, int imageId, int type, int position) {
        // Inflated without a parent; addItem supplies the layout parameters when adding it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_foot_item_view, null);
        TextView textTv = view.findViewById(R.id.textTv);
        ImageView imageIv = view.findViewById(R.id.imageIv);
        textTv.setText(text);
        Drawable stateDrawable = UiUtils.getStateDrawable(type, imageId);
        imageIv.setImageDrawable(stateDrawable);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection changes only when a listener is set; without one, taps do nothing.
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,position);
                    setCurrentItem(position);
                }
            }
        });


        return view;
    }

    /**
     * 提供个方法显示和隐藏小红点
     */
    public void setRedPointVisible(int index,boolean visible) {
        // index must name an existing child. The dot is toggled only if that item's layout
        // contains one.
        View childAt = getChildAt(index);
        View childView = childAt.findViewById(R.id.redPointTv);
        if (childView != null) {
            UiUtils.setVisible(childView, visible);
        }
    }


}
