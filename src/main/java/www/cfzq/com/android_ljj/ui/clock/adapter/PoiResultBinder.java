/*
 * Binds AMap POIs into a RecyclerView with the same row layout as PoiResultAdapter, but with no
 * selection: every row hides the check icon and shows the title plus city, district and snippet
 * joined with no separator.
 */
package www.cfzq.com.android_ljj.ui.clock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class PoiResultBinder extends BaseRecyclerAdapter2<PoiItem> {
    @Override
    public void convert(RecyclerViewHolder holder, PoiItem poiItem, int position, int itemType) {
        TextView title = (TextView) holder.getView(R.id.text_title);
        TextView subTitle = (TextView) holder.getView(R.id.text_title_sub);
        ImageView mCheck = (ImageView) holder.getView(R.id.image_check);
        mCheck.setVisibility(View.INVISIBLE);
        // Set visible on every bind rather than relying on the layout's default state.
        UiUtils.setVisible(subTitle, true);
        title.setText(poiItem.getTitle());
        subTitle.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_holder_result;
    }
}
