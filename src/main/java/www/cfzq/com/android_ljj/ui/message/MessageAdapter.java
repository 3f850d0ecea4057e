/*
 * Fills one list_item_message row per MessageBean. The icon and title depend on the message type,
 * a badge shows the unread count capped at "99+", the update time is formatted to the minute, and
 * the trimmed content is shown, or a placeholder text when the content is empty.
 */
package www.cfzq.com.android_ljj.ui.message;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.msessage.MessageBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class MessageAdapter extends BaseRecyclerAdapter<MessageBean> {
    public MessageAdapter(RecyclerView recyclerView, boolean withHeaderFooter) {
        super(recyclerView, withHeaderFooter);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MessageBean data, int position, int viewType) {
        ImageView mImageIv = holder.getView(R.id.imageIv);
        TextView mCountTv = holder.getView(R.id.countTv);
        TextView mMsgTypeTv = holder.getView(R.id.msgTypeTv);
        TextView mMsgDateTv = holder.getView(R.id.msgDateTv);
        TextView mMsgDesTv = holder.getView(R.id.msgDesTv);
        String type = data.getType();
        // The type must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "mot":
                mImageIv.setImageResource(R.drawable.mot48);
                mMsgTypeTv.setText(data.getName());
                break;
            case "todo":
                break;
            case "sys":
                mImageIv.setImageResource(R.drawable.notice48);
                mMsgTypeTv.setText(data.getName());
                break;
        }

        int unreadCount = data.getUnreadCount();

        // The badge is hidden only when the count is exactly zero; its text is still set below.
        if(unreadCount == 0){
            UiUtils.setVisible(mCountTv,false);
        }else {
            UiUtils.setVisible(mCountTv,true);
        }

        // For example, 5 shows "5", 99 shows "99", and 100 shows "99+".
        if (unreadCount <= 99) {
            mCountTv.setText("" + unreadCount);
        } else {
            mCountTv.setText("99+");
        }

        mMsgDateTv.setText(DateUtils.formatDate(data.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        String content = data.getContent();
        // TextUtils.isEmpty already covers both null and "". Only "mot" and "sys" get a
        // placeholder; other types keep the row's previous description.
        if (TextUtils.isEmpty(content) || "".equals(content)) {
            switch (type) {
                case "mot":
                    mMsgDesTv.setText("暂无MOT消息");
                    break;
                case "sys":
                    mMsgDesTv.setText("暂无系统消息");
                    break;
            }
        } else {
            mMsgDesTv.setText(content.trim());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.list_item_message;
    }
}
