/*
 * Binds AMap input tips into rows of the shared result layout: the tip name with the current
 * keyword highlighted, and the district plus address beneath it.
 */
package www.cfzq.com.android_ljj.ui.map.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * 地址搜索的输入提示 (RecyclerView): 名称里的关键字高亮, 下面是地址
 */
public class LocationSearchAdapter extends BaseRecyclerAdapter<Tip> {
    /**
     * Starts empty so rows bound before setKeyWords still get a non-null keyword; rows already
     * bound keep their old highlight until they are rebound.
     */
    private String keyWords = "";

    public LocationSearchAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_holder_result;
    }

    @Override
    public void convert(RecyclerViewHolder holder, Tip tip, int position, int viewType) {
        // The shared layout's check image is hidden on every bind, because a recycled holder is
        // bound again each time.
        holder.getView(R.id.image_check).setVisibility(View.GONE);
        UiUtils.highlightText((TextView) holder.getView(R.id.text_title), tip.getName(), keyWords);
        // Missing parts become empty text, so a tip with district "X" and a null address shows "X"
        // instead of "Xnull".
        holder.setText(R.id.text_title_sub, text(tip.getDistrict()) + text(tip.getAddress()));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
