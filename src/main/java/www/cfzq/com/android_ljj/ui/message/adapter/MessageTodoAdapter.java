package www.cfzq.com.android_ljj.ui.message.adapter;

import android.view.View;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class MessageTodoAdapter extends BaseRecyclerAdapter2<TodoMsgBean> {

	@Override
	public void convert(RecyclerViewHolder holder, TodoMsgBean data, int position, int viewType) {
		holder.setText(R.id.typeNameTv, "【" + data.getTypeName() + "】");
		holder.setText(R.id.titleTv, data.getTitle());
		holder.setText(R.id.contentTv, data.getContent());
		holder.setText(R.id.dateTv, DateUtils.formatDate(data.getPostDate(), "yyyy-MM-dd HH:mm"));
		// The marker is visible only when isRead is exactly "0". Any other value, null included,
		// makes it INVISIBLE, so the row keeps its layout space.
		holder.setVisibility(R.id.readTv, "0".equals(data.getIsRead()) ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.list_item_do_msg;
	}
}
