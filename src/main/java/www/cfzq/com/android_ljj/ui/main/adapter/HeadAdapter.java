/*
 * Binds header rows of the client screen, copying a HeadBean's icon resource, title and
 * description into each row of the list_itme_client_head layout.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import android.widget.ImageView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.main.adapter.bean.HeadBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class HeadAdapter extends BaseRecyclerAdapter2<HeadBean> {

    @Override
    public void convert(RecyclerViewHolder holder, HeadBean itemData, int position, int viewType) {
        ImageView iconIv = (ImageView) holder.getView(R.id.iconIv);
        // getIconId must return a valid drawable resource id. getTitler supplies the title text
        // and getDesc the description.
        iconIv.setImageResource(itemData.getIconId());
        holder.setText(R.id.titleTv, itemData.getTitler());
        holder.setText(R.id.descTv, itemData.getDesc());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_itme_client_head;
    }
}
