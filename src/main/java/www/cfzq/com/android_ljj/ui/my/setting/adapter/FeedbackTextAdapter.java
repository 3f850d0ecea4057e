/*
 * Shows each QueryMsgBean as one outlined text chip labelled with getDdValue(), colored by the
 * bean's select flag, and uses feedback_text for every row.
 */
package www.cfzq.com.android_ljj.ui.my.setting.adapter;

import android.graphics.Color;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class FeedbackTextAdapter extends BaseRecyclerAdapter2<QueryMsgBean> {


    @Override
    public void convert(RecyclerViewHolder holder, QueryMsgBean bean, int position, int type) {
        holder.setText(R.id.type1, bean.getDdValue());
        CustomTextView  customTextView =  holder.getView(R.id.type1);
        // Both branches set stroke and text color so a recycled chip never keeps the other state's
        // color. Selected chips use the opaque ARGB value 229,46,46, and unselected ones use
        // #333333.
        if (bean.isSelect()){
            customTextView.setStrokeColor(Color.argb(255,229,46,46));
            customTextView.setTextColor(Color.argb(255,229,46,46));
        }else {
            customTextView.setStrokeColor(Color.parseColor("#333333"));
            customTextView.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.feedback_text;
    }
}
