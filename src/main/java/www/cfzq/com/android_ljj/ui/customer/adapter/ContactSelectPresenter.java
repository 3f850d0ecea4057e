/*
 * Client-picking adapter that uses one row layout at every position. The first row holds the
 * select-all strip, and the letter header shows the raw py value. A click on the content area
 * toggles one client. The select-all strip flips the shared flag, applies it to every item, and
 * reports all of them in one notifySelected call.
 */
package www.cfzq.com.android_ljj.ui.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class ContactSelectPresenter extends ClientSelectPresenter {
    @Override
    public void convert(final RecyclerViewHolder holder, final ClientBean bean, int position, int viewType) {
        super.convert(holder, bean, position, viewType);

        LinearLayout allSelectLayout = holder.getView(R.id.allSelectLayout);

        // The header shows for tagged clients only outside search mode, and the select-all strip
        // only at position 0.
        UiUtils.setVisible(holder.getView(R.id.allLayout), bean.isWithTag()&&!searchMode);

        UiUtils.setVisible(allSelectLayout, position == 0);

        holder.setText(R.id.tagTv, bean.getPy());

        final ImageView selectIv = holder.getView(R.id.selectIv);
        final ImageView allSelectIv = holder.getView(R.id.allSelectIv);
        UiUtils.setCheckImage(selectIv, bean.isSelect());
        UiUtils.setCheckImage(allSelectIv, isAllSelected());

        // Refreshes before notifying, so the listener runs after the redraw has been requested.
        holder.setOnClickListener(R.id.contentLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelect(!bean.isSelect());
                notifyDataSetChanged();
                notifySelected(bean);
            }
        });

        holder.setOnClickListener(R.id.allSelectLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectAll();
            }
        });
    }

    private void selectAll() {
        setAllSelected(!isAllSelected());
        // No leading rows are skipped: with 4 items, all 4 are set and reported in one batch.
        ClientBean[] beans = new ClientBean[getItemCount()];
        for (int i = 0; i < getItemCount(); ++i) {
            ClientBean item = getItem(i);
            beans[i] = item;
            item.setSelect(isAllSelected());
        }
        notifyDataSetChanged();
        notifySelected(beans);
    }

    @Override
    public int getNameViewId() {
        return R.id.text;
    }

    @Override
    public int getPhoneViewId() {
        return R.id.phoneTv;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_select_customer;
    }
}
