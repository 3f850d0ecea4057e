/*
 * Renders a list of flow instances with name, creator and full start time. The visibility of a
 * right-side image depends on the list type given to the constructor and on each item's insState.
 */
package www.cfzq.com.android_ljj.ui.my.process.adapter;

import android.view.View;
import android.widget.ImageView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class ProcessListAdapter extends BaseRecyclerAdapter2<ProcessBean> {

    private String type;

    public ProcessListAdapter(String type) {
        this.type = type;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ProcessBean item, int position, int viewType) {
        holder.setText(R.id.titleTv, item.insName);
        holder.setText(R.id.nameTv, item.creatorName);
        ImageView mRightiV = (ImageView) holder.getView(R.id.rightiV);
        holder.setText(R.id.dateTv, DateUtils.formatDate(item.flowStartTime,"yyyy-MM-dd HH:mm:ss"));

        // For type "2", the image shows when insState is "1" and is hidden when it is "2", while
        // other states leave it unchanged. Type "1" always hides it, and any other type never
        // touches it.
        if ("2".equals(type)) {
            if ("2".equals(item.insState)) {
                mRightiV.setVisibility(View.INVISIBLE);
            } else if ("1".equals(item.insState)) {
                mRightiV.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(type)) {
            mRightiV.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_process;
    }
}
