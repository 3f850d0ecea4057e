/*
 * View holder that wraps one inflated row and gives convert code typed access to the row's child
 * views by id. Each lookup is remembered, so repeated binds of a recycled row skip findViewById.
 * The setters all go through getView and act on whatever view it finds for the id.
 */
package www.cfzq.com.android_ljj.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * SparseArray 通过减少了对象的创建来优化 HashMap，是android专用
     */
    private SparseArray<View> mViews;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** 由布局新建 */
    public static RecyclerViewHolder get(ViewGroup parent, int layoutId) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * 通过View 的 id 来获取控件
     */
    public <T extends View> T getView(int viewId) {
        // The cache lives as long as the holder, so it stays valid across rebinds of the same row.
        if (mViews == null) {
            mViews = new SparseArray<>();
        }
        View view = mViews.get(viewId);
        // A missing id is stored as null and is searched for again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or the assignment
        // throws ClassCastException.
        return (T) view;
    }

    /**
     * 设置TextView的值
     */
    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 设置visibility
     */
    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setImageResource(int viewId, int drawableResId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableResId);
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(int viewId, final View.OnClickListener listener) {
        View view = getView(viewId);
        // A null listener leaves any listener already on the view in place rather than clearing
        // it.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return itemView.getContext();
    }
}
