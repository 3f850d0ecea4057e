/*
 * Binds client search results into a recycler list in which every row uses one layout, chosen by
 * the adapter-wide type field. setDataWithType stores that type before handing the list to the
 * base adapter, so getItemViewType reports the same value for every position and getLayoutId maps
 * it to a layout. convert then fills one of two row kinds. A client row gets a coloured initial
 * avatar, the name, the id and an amount line. A selection row shows the name and id and
 * highlights the matched keywords in whichever of the two the item was found by.
 */
package www.cfzq.com.android_ljj.ui.search.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SortPingyinBean;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class SearchResultAdapter extends BaseRecyclerAdapter<ClientBean> {

    //保存颜色数据
    private int[] avatarColors = new int[]{
            Color.argb(255, 253, 91, 120),
            Color.argb(255, 66, 106, 179),
            Color.argb(255, 114, 109, 209),
            Color.argb(255, 146, 151, 161),
            Color.argb(255, 255, 140, 0),
            Color.argb(255, 253, 110, 110),
            Color.argb(255, 100, 149, 237),
            Color.argb(255, 143, 116, 173),
            Color.argb(255, 198, 189, 184),
            Color.argb(255, 242, 159, 63),
            Color.argb(255, 242, 176, 172),
            Color.argb(255, 135, 196, 237),
            Color.argb(255, 217, 179, 230),
    };

    public String keyword;
    /**
     * Row type shared by every item in the list. Value 0 selects the client row and 1 the
     * selection row; getLayoutId gives any other value the client layout.
     */
    public int type = 0;

    public SearchResultAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public SearchResultAdapter(RecyclerView recyclerView, boolean isclear) {
        super(recyclerView, isclear);
    }

    /**
     * The type is assigned before setData so that views created for the new list read the new
     * value from getItemViewType.
     */
    public void setDataWithType(List<ClientBean> list, int type) {
        this.type = type;
        super.setData(list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public int getLayoutId(int type) {
        // The value 0 is only a starting value; every switch branch overwrites it.
        int layoutRes = 0;
        switch (type) {
            case 0:
                layoutRes = R.layout.list_item_search_client;
                break;
            case 1:
                layoutRes = R.layout.list_item_select_customer;
                break;
            default:
                layoutRes = R.layout.list_item_search_client;
                break;
        }
        return layoutRes;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ClientBean item, int position, int viewType) {
        // viewType is the value returned by getItemViewType, which is the adapter-wide type.
        switch (viewType) {
            case 0: {
                TextView fundTv = holder.getView(R.id.fundTv);
                TextView codeTv = holder.getView(R.id.codeTv);
                TextView nameTv = holder.getView(R.id.nameTv);
                CustomTextView surnameTv = holder.getView(R.id.surnameTv);
                // The colour follows the row position, not the client, so the same client can get
                // a different colour after the list changes.
                surnameTv.setSolidColor(avatarColors[position % avatarColors.length]);

                String name = item.getClientName();
                // The first character becomes the avatar text only for a non-empty name; for a
                // null or empty name the avatar text is not set here.
                if (!TextUtils.isEmpty(name) && name.length() >= 1) {
                    surnameTv.setText(name.substring(0, 1));
                }

                nameTv.setText(name);
                codeTv.setText("("+item.getClientId()+")");
                String assets = item.getFare();
                // The text is cleared first, so nothing shows when both values are empty. When
                // both are present, the fare line set second replaces the total-assets line; for
                // example, total assets "1000" and fare "20" show only the fare line. Both amounts
                // are formatted with 2 decimals.
                fundTv.setText("");
                if (!TextUtils.isEmpty(item.getTotalAssets())) {
                    fundTv.setText("总资产 " + AppUtils.formatAmount(item.getTotalAssets(), 2));
                }
                if (!TextUtils.isEmpty(assets)) {
                    fundTv.setText("近三个月佣金 " + AppUtils.formatAmount(assets, 2));
                }
                break;
            }
            case 1:{
                // The selection row hides allLayout and the check icon and resets the icon to
                // unchecked, so search results show no selection state.
                UiUtils.setVisible(holder.getView(R.id.allLayout), false);
                TextView nameTv = holder.getView(R.id.text);
                ImageView checkIv = holder.getView(R.id.selectIv);
                TextView phoneTv = holder.getView(R.id.phoneTv);
                UiUtils.setVisible(checkIv, false);
                UiUtils.setCheckImage(checkIv, false);
                nameTv.setText(item.getClientName());
                phoneTv.setText(item.getClientId());
                // The highlight goes where the match came from. A label match highlights the name,
                // and a phone match highlights the id text shown in phoneTv. Other search types
                // get no highlight.
                if (item.getSearchByType() == SortPingyinBean.SearchByType.SearchByLabel) {
                    UiUtils.highlightText(nameTv, item.getClientName(), item.getMatchKeywords().toString());
                } else if (item.getSearchByType() == SortPingyinBean.SearchByType.SearchByPhone) {
                    UiUtils.highlightText(phoneTv, item.getClientId(), item.getMatchKeywords().toString());
                }
                break;
            }
        }

    }
}
