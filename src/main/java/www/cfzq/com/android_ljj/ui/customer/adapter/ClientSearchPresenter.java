/*
 * Client-picker RecyclerView adapter. Outside search mode its first two rows are entries for
 * picking a client group or a client package, and client rows follow them. Client rows reuse the
 * base binding for name, id and highlights, then add the letter header, a check mark, and a
 * select-all strip on the row at position 2. Selection changes reach the base listener through
 * notifySelected, and select-all covers every row from position 2 onward.
 */
package www.cfzq.com.android_ljj.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.customer.BaseSelectClientAcitivty;
import www.cfzq.com.android_ljj.ui.customer.SelectGroupActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientDataManager;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class ClientSearchPresenter extends ClientSelectPresenter {
    @Override
    public int getNameViewId() {
        return R.id.text;
    }

    @Override
    public int getPhoneViewId() {
        return R.id.phoneTv;
    }

    @Override
    public int getItemViewType(int position) {
        // In search mode every row is a client row; otherwise positions 0 and 1 are the group and
        // package entries.
        if(searchMode){
            return 1;
        }
        return (position==0||position==1)?0:1;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_select_client_group;
            case 1:
                return R.layout.list_item_select_customer;
            default:
                return R.layout.list_item_select_customer;
        }
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final ClientBean bean, final int position, int viewType) {
        switch (viewType) {
            case 0:
                LinearLayout packageItemView = (LinearLayout) holder.getView(R.id.base_group_package_item_view);
                // Position 0 opens group selection and position 1 opens package selection, and the
                // position is passed on to SelectGroupActivity. The clients chosen so far are then
                // saved on the host when it is a BaseSelectClientAcitivty.
                holder.setText(R.id.nameTv, position == 0 ? "选择客户组" : "选择客户包");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectGroupActivity.start(v.getContext(), position);
                        Context context = v.getContext();
                        if (context instanceof BaseSelectClientAcitivty) {
                            ((BaseSelectClientAcitivty) context).saveSelectedClients();
                        }
                    }
                });
                break;
            case 1:
                super.convert(holder, bean, position, viewType);
                LinearLayout allSelectLayout = (LinearLayout) holder.getView(R.id.allSelectLayout);

                // The letter header shows only for tagged clients, and never in search mode.
                UiUtils.setVisible(holder.getView(R.id.allLayout), bean.isWithTag()&&!searchMode);

                UiUtils.setVisible(allSelectLayout, position == 2);

                holder.setText(R.id.tagTv, ClientDataManager.firstLetterOf(bean.getPy()));

                final ImageView selectIv = (ImageView) holder.getView(R.id.selectIv);
                final ImageView allSelectIv = (ImageView) holder.getView(R.id.allSelectIv);
                UiUtils.setCheckImage(selectIv, bean.isSelect());
                UiUtils.setCheckImage(allSelectIv, isAllSelected());

                holder.setOnClickListener(R.id.contentLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.setSelect(!bean.isSelect());
                        notifyDataSetChanged();
                        notifySelected(bean);
                    }
                });

                holder.setOnClickListener(R.id.allLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the row at position 2 reacts, matching where the select-all strip
                        // is shown.
                        if (position == 2) {
                            selectAll();
                        }

                    }
                });
        }
    }

    private void selectAll(){

        setAllSelected(!isAllSelected());
        // Skips the two entry rows. With 7 items the array holds 5 clients, with items 2 to 6
        // stored at indexes 0 to 4. Only position 2 can trigger this, so there are at least 3
        // items.
        ClientBean[] beans = new ClientBean[getItemCount()-2];
        for (int i=2;i<getItemCount();++i) {
            ClientBean item = getItem(i);
            beans[i-2]=item;
            item.setSelect(isAllSelected());
        }
        notifyDataSetChanged();
        notifySelected(beans);
    }
}
