/*
 * Binds stock subscription rows into one four-line layout in two modes. In share mode a row shows
 * the subscription name and code with the placement name and code; otherwise it shows stock name,
 * buy code, issue price and buy limit. Empty or null values show as "暂无".
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import android.text.TextUtils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.calendar.StockInfoBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class ShareAdapter extends BaseRecyclerAdapter2<StockInfoBean> {
    private boolean shareMode;           // 是否是配售模式

    /**
     * Takes effect only in later convert calls; rows already bound keep their text until rebound.
     */
    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }

    @Override
    public void convert(RecyclerViewHolder holder, StockInfoBean data, int position, int layoutRes) {
        if (shareMode) {
            // 配售
            String stockName = valueOrDefault(data.getName());
            String buyCode = valueOrDefault(data.getCode());
            String matchName = TextUtils.isEmpty(data.getMatchName()) ? "暂无" : data.getMatchName();
            String matchCode = TextUtils.isEmpty(data.getMatchCode()) ? "暂无" : data.getMatchCode();
            holder.setText(R.id.shareTv1, "申购名称: ");
            holder.setText(R.id.shareTv2, "申购代码: ");
            holder.setText(R.id.shareTv3, "配售名称: ");
            holder.setText(R.id.shareTv4, "配售代码: ");

            holder.setText(R.id.shareValue1, stockName);
            holder.setText(R.id.shareValue2, buyCode);
            holder.setText(R.id.shareValue3, matchName);
            holder.setText(R.id.shareValue4, matchCode);
        } else {
            // 申购
            String stockName = valueOrDefault(data.getStockName());
            String buyCode = valueOrDefault(data.getBuyCode());
            String publishPrice = valueOrDefault(data.getPublishPrice());
            String buyMaxNum = valueOrDefault(data.getBuyMaxNum());

            holder.setText(R.id.shareTv1, "申购股票: ");
            holder.setText(R.id.shareTv2, "申购代码: ");
            holder.setText(R.id.shareTv3, "申购价格: ");
            holder.setText(R.id.shareTv4, "申购上限: ");

            holder.setText(R.id.shareValue1, stockName);
            holder.setText(R.id.shareValue2, buyCode);
            holder.setText(R.id.shareValue3, publishPrice);
            holder.setText(R.id.shareValue4, buyMaxNum);
        }


    }

    /**
     * Replaces null or empty strings with the placeholder so no value cell is left blank.
     */
    private String valueOrDefault(String s) {
        return TextUtils.isEmpty(s) ? "暂无" : s;
    }

    /**
     * Both modes share this layout and differ only in the text bound into it.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_theday_share;
    }
}
