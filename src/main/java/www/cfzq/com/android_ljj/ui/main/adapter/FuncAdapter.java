/*
 * Fills a function grid cell from a two-element array holding a drawable resource id and a title,
 * or hides the icon when the cell's data is null.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import android.widget.ImageView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class FuncAdapter extends BaseRecyclerAdapter2<Object[]> {

    @Override
    public void convert(RecyclerViewHolder holder, Object[] itemData, int position, int viewType) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        // A null entry acts as an empty cell: only the icon is hidden, and the text is not set.
        if (itemData != null) {
            UiUtils.setVisibleOrInvisible(iv, true);
            // itemData[0] must hold an Integer drawable id and itemData[1] a String. Other types
            // fail these casts with ClassCastException.
            iv.setImageResource(((int) itemData[0]));
            holder.setText(R.id.tv, ((String) itemData[1]));
        } else {
            UiUtils.setVisibleOrInvisible(iv, false);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_item_func;
    }
}
