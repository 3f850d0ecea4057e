/*
 * Shows account-opening records, followed by one extra footer row whenever the list is non-empty.
 * The last position gets view type 1, which uses the footer layout and binds nothing. Every other
 * position is a record row showing organ name, account, exchange kind, status and the open date
 * formatted as yyyy-MM-dd.
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.client.bean.OpenAccountBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class OpenProgressAdapter extends BaseRecyclerAdapter2<OpenAccountBean> {


    @Override
    public int getItemViewType(int position) {
        // When a footer is present, the last position is the footer, so the records fill positions
        // 0 to count-2.
        if (position == getItemCount()-1){
            return 1;
        }else {
            return 0;
        }

    }

    @Override
    public int getItemCount() {
        // With no data the base count is used unchanged, so no footer appears on an empty list.
        if (getData() == null || ListUtils.isEmpty(getData())) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + 1;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.list_item_open_progress;
            case 1:
                return R.layout.more_foterview;
        }

        // Any other view type falls back to the record layout.
        return R.layout.list_item_open_progress;
    }

    @Override
    public void convert(RecyclerViewHolder holder, OpenAccountBean item, int position, int viewType) {
        switch (viewType) {
            case 0:
                String csdcOpenorganName = item.getCsdcOpenorganName();
                String stockAccount = item.getStockAccount();
                String exchangeKind = item.getExchangeKind();
                String holderStatus = item.getHolderStatus();
                String openDate = item.getCsdcOpenDate();
                // Only status "0" is shown, as "正常"; every other code, including null, leaves the
                // field blank.
                if ("0".equals(holderStatus)) {
                    holderStatus = "正常";
                } else {
                    holderStatus = "";
                }
                holder.setText(R.id.value1, csdcOpenorganName);
                holder.setText(R.id.value2, stockAccount);
                holder.setText(R.id.value3, exchangeKind);
                holder.setText(R.id.value4, holderStatus);
                holder.setText(R.id.openDateTv, DateUtils.formatDate(openDate,"yyyy-MM-dd"));
                break;
            case 1:
                break;
        }
    }
}
