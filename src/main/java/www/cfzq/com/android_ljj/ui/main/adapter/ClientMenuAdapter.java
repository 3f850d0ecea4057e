/*
 * Shows the client menu as rows of an icon and a title string, with the divider view hidden on
 * every row.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class ClientMenuAdapter extends BaseRecyclerAdapter2<String> {

    /**
     * Eight icon resources, of which convert reads only indexes 4 to 7. So position 0 gets
     * customer_btn_focuscustomer48 and position 3 gets customer_btn_signin. A list longer than
     * four strings would index past the end: position 4 reads index 8.
     */
    private int[] iconResIds = new int[]{R.drawable.customer_btn_datecustomer,
            R.drawable.customer_btn_waycustomer,
            R.drawable.customer_btn_developcustomer2,
            R.drawable.customer_btn_servicecustomer,
            R.drawable.customer_btn_focuscustomer48,//重点关注客户
            R.drawable.customer_btn_motcustomer,
            R.drawable.customer_groupcustomer,
            R.drawable.customer_btn_signin
    };

    @Override
    public void convert(RecyclerViewHolder holder, String itemStr, final int position, int viewType) {
        View v = holder.getView(R.id.lineView);
        ImageView iconIv = (ImageView) holder.getView(R.id.leftIv);
        TextView titleTv = (TextView) holder.getView(R.id.rightTextTv);
        // Every branch hides the divider, so the result is the same for any position.
        switch (position) {
            case 0:
                UiUtils.setVisible(v, false);
                break;
            case 1:
                UiUtils.setVisible(v, false);
                break;
            case 2:
                UiUtils.setVisible(v, false);
                break;
            default:
                UiUtils.setVisible(v, false);
                break;
        }
        // Only the last four icons are used by this list
        iconIv.setImageResource(iconResIds[position + 4]);
        // itemStr is the row title, while the icon is chosen only by position. Titles must
        // therefore be given in the same order as the icons at indexes 4 to 7.
        titleTv.setText(itemStr);

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_itme_client;
    }
}
