package www.cfzq.com.android_ljj.ui.message.adapter;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class MessageTodoAdapter extends BaseRecyclerAdapter2<TodoMsgBean> {

	@Override
	public void convert(RecyclerViewHolder holder, TodoMsgBean data, int position, int viewType) {
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.list_item_do_msg;
	}
}
