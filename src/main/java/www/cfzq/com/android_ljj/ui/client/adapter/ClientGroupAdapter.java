/*
 * Binds group records to rows that show the group name and, beside it, the member count in
 * parentheses.
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import android.support.v7.widget.RecyclerView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.GroupBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * @Description: 客户列表分组的adapter
 */

public class ClientGroupAdapter extends BaseRecyclerAdapter<GroupBean> {

    public ClientGroupAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_expand_group;
    }

    @Override
    public void convert(RecyclerViewHolder holder, GroupBean groupBean2, int position, int viewType) {
        holder.setText(R.id.tv_group_name, groupBean2.getGroupName());
        // The count is concatenated as is, so a count of 7 reads "(7)".
        holder.setText(R.id.tv_group_number_num, "(" + groupBean2.getMemberCount() + ")");

    }
}
