/*
 * Fills each work summary grid cell with two strings from an Object[]: textTv from index 0 and
 * noTv from index 1.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class WorkSummaryAdapter extends BaseRecyclerAdapter2<Object[]> {

    @Override
    public void convert(RecyclerViewHolder holder, Object[] itemData, int position, int viewType) {
        // Both entries must be Strings. A boxed number at either index fails the cast with
        // ClassCastException.
        holder.setText(R.id.textTv, (String) itemData[0]);
        holder.setText(R.id.noTv, (String) itemData[1]);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.grid_item_work_summary;
    }
}
