/*
 * Binds client groups or client packages to one row layout holding a check mark, a name and a
 * bracketed count. A single flag decides which bean fields fill the row, so the same adapter
 * serves both kinds. getSelectedGroups gathers the checked beans for the caller.
 */
package www.cfzq.com.android_ljj.ui.customer.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.bean.client.ClientGroupBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class ClientGroupAdapter extends BaseRecyclerAdapter<ClientGroupBean>  {
    public ClientGroupAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * When false, a row shows the group name and member count; when true, the package name and
     * pack size. Rows already bound keep their old text until they are bound again.
     */
    private boolean isPack = false;

    public boolean isPack() {
        return isPack;
    }

    public void setPack(boolean pack) {
        isPack = pack;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_select_customer_group;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ClientGroupBean bean, int position,int viewType) {
        /**
         * 分组及其样式初始化
         * */
        ImageView selectIv = (ImageView) holder.getView(R.id.selectIv);
        UiUtils.setCheckImage(selectIv, bean.isSelect());

        if(!isPack) {
            holder.setText(R.id.textTv, bean.getGroupName());
            holder.setText(R.id.noTv, "(" + bean.getMemberCount() + ")");
        } else {
            holder.setText(R.id.textTv, bean.getPackageName());
            holder.setText(R.id.noTv, "(" + bean.getPackSize() + ")");
        }
    }

    //获取所有勾选项
    public List<ClientGroupBean> getSelectedGroups(){
        // Builds a new list in data order, which is empty when nothing is checked.
        List<ClientGroupBean> groups = new ArrayList<>();
        for(ClientGroupBean item:getData()){
            if(item.isSelect()){
                groups.add(item);
            }
        }
        return groups;
    }

}
