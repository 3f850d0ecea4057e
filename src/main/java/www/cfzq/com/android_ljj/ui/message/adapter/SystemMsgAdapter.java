/*
 * Shows system messages in rows of list_item_system_msg, coloring each bracketed type name by
 * category and marking unread entries. markAsRead sets a message's isRead flag to "1" and redraws
 * the list, which hides that row's readTv marker on the next bind.
 */
package www.cfzq.com.android_ljj.ui.message.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * 描述: 系统消息适配器
 */
public class SystemMsgAdapter extends BaseRecyclerAdapter<TodoMsgBean> {

	/**
	 * The RecyclerView is handed to the base adapter, which takes it as a constructor argument.
	 */
	public SystemMsgAdapter(RecyclerView recyclerView) {
		super(recyclerView);
	}

	@Override
	public void convert(RecyclerViewHolder holder, final TodoMsgBean data, final int position, int viewType) {
		// Each bind stores the row's current adapter position on the bean, so the value changes
		// whenever the bean is bound at a new position.
		data.setPostion(position);

		CustomTextView readTv = (CustomTextView) holder.getView(R.id.readTv);
		LinearLayout rootLayout =  (LinearLayout)holder.getView(R.id.rootClickLayout);
		// isRead equal to "0" shows readTv; "1" (set by markAsRead), null or any other value hides
		// it.
		boolean isReaded = "0".equals(data.getIsRead())?true:false;
		if(isReaded){
			readTv.setVisibility(View.VISIBLE);
		}else{
			readTv.setVisibility(View.INVISIBLE);
		}
		String typeName = data.getTypeName();
		TextView typeNameTv = (TextView) holder.getView(R.id.typeNameTv);
		if(!TextUtils.isEmpty(typeName)){
			// Only the three listed category names get a color. Any other name leaves the view's
			// current text color unchanged, and an empty or null name leaves the type text itself
			// unchanged.
			switch (typeName) {
				case "公司通知":
					typeNameTv.setTextColor(Color.argb(255,100,149,237));
	                break;
				case "部门通知":
					typeNameTv.setTextColor(Color.argb(255,242,159,63));
	                break;
				case "其他通知":
					typeNameTv.setTextColor(Color.argb(255,146,151,161));
	                break;
				default:
	                break;
	        }
			typeNameTv.setText("【"+ typeName +"】");
		}
		holder.setText(R.id.dateTv, DateUtils.formatDate(data.getPostDate(),"yyyy-MM-dd HH:mm"));
		holder.setText(R.id.desTv,data.getTitle());
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

	/**
	 * An empty or null id returns without a redraw. Otherwise only the first bean with a matching
	 * id is marked, and the whole list is redrawn even when no bean matched.
	 */
	public void markAsRead(String msgId) {
		if(TextUtils.isEmpty(msgId)) return;

		List<TodoMsgBean> bets = getData();
		for (TodoMsgBean bean: bets ) {
			if(msgId.equals(bean.getMsgId())) {
				bean.setIsRead("1");
				break;
			}
		}

		notifyDataSetChanged();
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.list_item_system_msg;
	}
}
