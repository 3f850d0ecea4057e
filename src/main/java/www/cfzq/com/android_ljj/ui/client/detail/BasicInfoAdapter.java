/*
 * Binds each BasicInfoBean to a name/value row, and a tap on the value text switches it between
 * one line and up to 200 lines.
 */
package www.cfzq.com.android_ljj.ui.client.detail;

import android.view.View;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.client.detail.bean.BasicInfoBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class BasicInfoAdapter extends BaseRecyclerAdapter2<BasicInfoBean> {


    @Override
    public void convert(RecyclerViewHolder holder, BasicInfoBean bean, int position, int selected) {
        holder.setText(R.id.basicNameTv, bean.getName());
        holder.setText(R.id.basicValueTv, bean.getValue());
        final TextView textView = (TextView) holder.getView(R.id.basicValueTv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before it is flipped. An expanded row (expand true) collapses
                // to one line and a collapsed row opens to 200 lines. The bean then records the
                // new state.
                textView.setMaxLines(bean.expand ? 1 : 200);
                bean.expand = !bean.expand;
            }
        });

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_basic_info;
    }
}
