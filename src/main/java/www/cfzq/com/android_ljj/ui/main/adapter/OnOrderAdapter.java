package www.cfzq.com.android_ljj.ui.main.adapter;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.client.OnOrderClientBean;
import www.cfzq.com.android_ljj.test.ProgressView;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.view.chart.ChartUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * Shows one bar per item, scaled to the largest value in the current data.
 */
public class OnOrderAdapter extends BaseRecyclerAdapter2<OnOrderClientBean.Item> {

    private float maxValue;

    public OnOrderAdapter() {

    }

    public float getMax() {
        return maxValue;
    }

    @Override
    public void setData(List<OnOrderClientBean.Item> datas) {
        // The list must not be null. The maximum is found before super.setData so that every row
        // binds against it.
        String[] values = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            values[i] = datas.get(i).itemValue;
        }
        maxValue = ChartUtils.maxValue(values);


        super.setData(datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, OnOrderClientBean.Item itemData, int position, int viewType) {
        holder.setText(R.id.nameTv, itemData.itemName.toString());
        ProgressView progressView = (ProgressView) holder.getView(R.id.progressView);
        // All bars share one max, so lengths compare across rows. For values 5 and 20, the first
        // bar is a quarter full.
        progressView.setMax(maxValue);
        progressView.setProgress(IntUtils.parseInt(itemData.itemValue));
        holder.setText(R.id.countTv, itemData.itemValue);

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_on_order;
    }
}
