/*
 * Selection list whose position 0 is a group header row (view type 0) and whose client rows
 * follow, shifted by one. convert therefore reads getItem(position - 1) for type 1 rows. The
 * count, join and collect helpers scan the whole data list for beans whose select flag is set, so
 * they need the data to have been set.
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * Description: 客户列表选择适配器
 */

public class ClientListAdapter extends BaseRecyclerAdapter<ClientBean> {
    public ClientListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0; with no data only the header is shown.
        return getData() != null ? getData().size() + 1 : 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.item_expand_manger_group;
        }
        return R.layout.list_item_select_customer2;
    }

    /**
     * Counts the beans whose select flag is set; with none selected it returns 0.
     */
    public int countSelected() {
        int total = 0;
        List<ClientBean> data = getData();
        for (ClientBean bean : data) {
            if (bean.isSelect()) {
                total++;
            }
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Each selected id is followed by a comma, so ids A and B give "A,B," with a trailing comma.
     * With no selection it returns "".
     */
    public String joinSelectedIds() {
        List<ClientBean> data = getData();
        StringBuilder builder = new StringBuilder();
        for (ClientBean bean : data) {
            if (bean.isSelect()) {
                builder.append(bean.getClientId()).append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Returns a new list holding the selected beans in data order.
     */
    public List<ClientBean> getSelectedClients() {
        List<ClientBean> selectedStuffs = new ArrayList<>();

        List<ClientBean> data = getData();
        for (ClientBean bean : data) {
            if (bean.isSelect()) {
                selectedStuffs.add(bean);
            }
        }
        return selectedStuffs;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ClientBean item, int position, int viewType) {
        if (viewType == 1) {
            // Position 0 is the header, so adapter position 1 maps to data index 0.
            ClientBean clientBean = getItem(position - 1);
            holder.setText(R.id.text, clientBean.getClientName());
            holder.setText(R.id.phoneTv, clientBean.getClientId());

            ImageView imageView = (ImageView) holder.getView(R.id.selectIv);
            // The check-box image reflects the bean's current select flag on every bind.
            if (clientBean.isSelect()) {
                imageView.setImageResource(R.drawable.customer_btn_squarechoose36px);
            } else {
                imageView.setImageResource(R.drawable.customer_btn_nosquarechoose36px);
            }
        }
    }
}
