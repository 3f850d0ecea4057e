/*
 * Binds MOT beans to rows of list_item_mot_msg, where each row shows the client name and id, the
 * MOT type, its content and its date. Tapping the client area opens that client's detail screen.
 * Tapping the expand area toggles the content between one ellipsized line and up to 200 lines. The
 * public isExpandable field on each bean holds this state, so a row keeps its expanded or
 * collapsed state when it is bound again.
 */
package www.cfzq.com.android_ljj.ui.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.net.bean.msessage.mot.MOTBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.view.custom.CustomLinearLayout;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class MotMsgDelegate extends
		BaseRecyclerAdapter2<MOTBean> {

	@Override
	public void convert(final RecyclerViewHolder holder,
			MOTBean bean, int position, int viewType) {

		final FrameLayout clientDetailLayout = holder.getView(R.id.clientDetialTv);
		final TextView motNameContentTv = holder.getView(R.id.motNameContent);
		// The listener captures this row's bean, so the detail screen opens for the client shown
		// at the time of binding.
		clientDetailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerDetailsActivty.start(v.getContext(), bean.getClientId());
			}
		});
		holder.setText(R.id.typeTv,bean.getTypeName());
		// The text is the name followed by the id in parentheses, e.g. name "A" and id "100" give
		// "A(100)".
		holder.setText(R.id.clientNameContent,bean.getClientName()+"("+bean.getClientId()+")");
		holder.setText(R.id.clientName,"客户姓名: ");
		holder.setText(R.id.motName,"MOT内容: ");
		holder.setText(R.id.motNameContent,bean.getContent());
		// Both branches set the line limit explicitly because a recycled view may still carry the
		// limit from another bean.
		if(bean.isExpandable){
			motNameContentTv.setMaxLines(200);
		}else{
			motNameContentTv.setMaxLines(1);
			motNameContentTv.setEllipsize(TextUtils.TruncateAt.END);
		}
		CustomLinearLayout expandLayout = holder.getView(R.id.expandClickLayout);
		TextView dateTv = holder.getView(R.id.motDate);
		dateTv.setText(DateUtils.formatDate(bean.getMotDate(),"yyyy-MM-dd  HH:mm:ss"));
		expandLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view change follows the flag's current value, and the flag is flipped only
				// afterwards. A collapsed bean (false) therefore expands to 200 lines and then
				// stores true.
				if(bean.isExpandable){
					motNameContentTv.setMaxLines(1);
					motNameContentTv.setEllipsize(TextUtils.TruncateAt.END);
				}else{
					motNameContentTv.setMaxLines(200);
				}
				bean.isExpandable = !bean.isExpandable;
			}
		});

	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.list_item_mot_msg;
	}
}
