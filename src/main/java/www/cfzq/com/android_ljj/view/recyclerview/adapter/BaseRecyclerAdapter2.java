/*
 * Generic RecyclerView adapter that holds a list of items, inflates one layout per view type
 * chosen by the subclass, and hands each row to the subclass's convert to fill it. Data comes in
 * through setData, setDataArray or setOrAppendData, each of which replaces or grows the same list
 * and then refreshes the whole view. While binding, the adapter also wires optional click and
 * long-click listeners to the row. When a listener is present it swaps the row background for a
 * press selector chosen by two flags that are set along with the click listener.
 */
package www.cfzq.com.android_ljj.view.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.cfzq.com.android_ljj.R;

/**
 * description：Rc通用适配器
 **/
public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter {
    /**
     * Null until data is set. The list passed to setData is kept as the same object, so later
     * changes to it show up here after the next refresh.
     */
    private List<T> mData;
    /**
     * By default the white press selector is on and the light one is off. They only matter for
     * rows that have a click or long-click listener.
     */
    private boolean mShowWhiteBackground = true;
    private boolean mShowLightBackground = false;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public List<T> getData() {
        return mData;
    }

    /**
     * Wraps the varargs in a fresh ArrayList so that setOrAppendData can grow the list later. A
     * null array clears the data.
     */
    public void setDataArray(T... t) {
        setData(t != null ? new ArrayList<T>(Arrays.asList(t)) : null);
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Page 1 replaces the list and any later page appends to it. For example, page 1 with 20 items
     * and then page 2 with 20 gives 40 rows. If nothing has been loaded yet, a later page simply
     * becomes the list.
     */
    public void setOrAppendData(int pageIndex, List<T> data) {
        if (pageIndex == 1) {
            mData = data;
        } else if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws if no data is set or the position is out of range.
     */
    public T getItem(int position) {
        return mData.get(position);
    }


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener, boolean showWhiteBackground) {
        mOnItemClickListener = onItemClickListener;
        mShowWhiteBackground = showWhiteBackground;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener, boolean showWhiteBackground, boolean showLightBackground) {
        mOnItemClickListener = onItemClickListener;
        mShowWhiteBackground = showWhiteBackground;
        mShowLightBackground = showLightBackground;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        T item = null;
        // A failed lookup is printed, and the row still goes to convert with a null item, so
        // convert must accept null.
        try {
            item = getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final T finalItem = item;
        convert((RecyclerViewHolder) holder, finalItem, position, viewType);
        if (mOnItemClickListener != null) {
            if (mShowWhiteBackground) {
                holder.itemView.setBackgroundResource(R.drawable.light_white_background_selector);
            }
            // If both flags are true the light selector wins, because it is set last.
            if (mShowLightBackground) {
                holder.itemView.setBackgroundResource(R.drawable.light_background_selector);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item and position are captured at bind time, so the callback reports the
                    // values from the last bind of this row.
                    mOnItemClickListener.onItemClick(v, finalItem, position);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            if (mShowWhiteBackground) {
                holder.itemView.setBackgroundResource(R.drawable.light_white_background_selector);
            }
            if (mShowLightBackground) {
                holder.itemView.setBackgroundResource(R.drawable.light_background_selector);
            }
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, finalItem, position);
                    // Returning false leaves the long press unconsumed, so a click listener on the
                    // same row can fire as well after release.
                    return false;
                }
            });
        }
    }

    public abstract void convert(RecyclerViewHolder holder, T t, int position, int viewType);

    public abstract int getLayoutId(int viewType);

    @Override
    public int getItemCount() {
        // No data counts as zero rows, so an adapter that never gets setData shows an empty list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 条目点击回调监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Object object, int position);
    }

    /**
     * 条目长按回调监听
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, Object object, int position);
    }
}
