/*
 * Shows remark tags plus one trailing add button. getItemCount reports one row more than the data
 * holds, getItemViewType gives that last row type 1, and getLayoutId maps type 1 to the add-button
 * layout. convert colors each data row by whether it has a remark id and whether it is packed. It
 * reports long presses on remark tags through tagLongClickListener and sets the add button's
 * visibility from countRemarkTags.
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.client.bean.TagListBean;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

import static android.content.ContentValues.TAG;

public class TagListAdapter extends BaseRecyclerAdapter2<TagListBean> {
    private OnTagLongClickListener tagLongClickListener;

    public void setTagLongClickListener(OnTagLongClickListener tagLongClickListener) {
        this.tagLongClickListener = tagLongClickListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.list_item_taglist;
            case 1:
                return R.layout.list_item_taglist_add;
            default:
                return R.layout.list_item_taglist;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The extra row counted by getItemCount is always the last position, so it is the only
        // type-1 row.
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final TagListBean data, final int position, int layoutRes) {

        final CustomTextView view = holder.getView(R.id.tagListTv);

        // 最后一个特殊处理
        if (position != getItemCount() - 1) {
            if (TextUtils.isEmpty(data.getRemarkId())) {
                // 不是标签（普通）
                view.setText(data.getRemarkName());
                view.setSolidColor(view.getContext().getResources().getColor(R.color.c5));
                // Clearing matters because a recycled view may still hold the listener of a tag
                // row bound earlier.
                view.setOnLongClickListener(null);
            } else {
                // 是标签
                view.setText(data.getRemarkName());
                view.setSolidColor(view.getContext().getResources().getColor(R.color.tag_add));
                // The listener receives the position captured at bind time; returning true
                // consumes the long press.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.i(TAG, "onLongClick: " + position);
                        if (tagLongClickListener != null)
                            tagLongClickListener.onTagLongClick(v, position);
                        return true;
                    }
                });
            }

            // 是否为pack
            if (data.isPack()) {
                view.setText(data.getRemarkName());
                view.setSolidColor(view.getContext().getResources().getColor(R.color.tag_pack));
            }
        } else {
            // 最后一个为"添加"按钮，标签少于2个时显示
            ImageView addIv = holder.getView(R.id.iv_add_tag);
            addIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickListener != null)
                        addClickListener.onClick(v);
                }
            });
            // For example, with one remark tag and any number of plain rows the button shows; with
            // two remark tags it hides.
            if (countRemarkTags() < 2) {
                addIv.setVisibility(View.VISIBLE);
            } else {
                addIv.setVisibility(View.GONE);
            }
        }
    }

    private OnAddTagClickListener addClickListener;

    public void setOnItemClickListener(OnAddTagClickListener l) {
        addClickListener = l;
    }

    public interface OnAddTagClickListener {
        void onClick(View v);
    }

    public interface OnTagLongClickListener {
        void onTagLongClick(View v, int position);
    }

    /**
     * Counts beans with a non-empty remark id in getData, so plain rows never count toward the
     * limit of two.
     */
    public int countRemarkTags() {
        // 找出标签（备注）数量
        List<TagListBean> list = getData();
        int count = 0;
        for (TagListBean bean : list) {
            if (!TextUtils.isEmpty(bean.getRemarkId())) {
                // 标签
                count++;
            }
        }
        return count;
    }


}
