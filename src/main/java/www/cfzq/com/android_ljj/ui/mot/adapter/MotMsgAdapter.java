/*
 * Binds MOT message cards, each showing the type, the client name with its id, the MOT content and
 * its date. Tapping the client area opens that client's detail screen. Tapping the card body
 * expands or collapses the content, and the state is kept in the bean's isExpandable flag.
 */
package www.cfzq.com.android_ljj.ui.mot.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.net.bean.msessage.mot.MOTBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.custom.CustomLinearLayout;

public class MotMsgAdapter extends BaseRecyclerAdapter2<MOTBean> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_mot_msg;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, final MOTBean mot, final int position, int viewType) {
        final FrameLayout clientDetailTv = viewHolder.getView(R.id.clientDetialTv);
        final TextView motNameContentTv = viewHolder.getView(R.id.motNameContent);
        clientDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // item详情
                CustomerDetailsActivty.start(v.getContext(), mot.getClientId());
            }

        });

        // The content view's line limit is reset here from the bean's flag, so a recycled view
        // shows this card's expanded or collapsed lines.
        viewHolder.setText(R.id.typeTv, mot.getTypeName());
        viewHolder.setText(R.id.clientNameContent, mot.getClientName() + "(" + mot.getClientId() + ")");
        viewHolder.setText(R.id.clientName, "客户姓名: ");
        viewHolder.setText(R.id.motName, "MOT内容: ");
        viewHolder.setText(R.id.motNameContent, mot.getContent());
        // 200 lines serves as the expanded limit; collapsed shows a single line ending in an
        // ellipsis.
        if (mot.isExpandable) {
            motNameContentTv.setMaxLines(200);
        } else {
            motNameContentTv.setMaxLines(1);
            motNameContentTv.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Corners are rounded to 10dp converted to pixels.
        final CustomLinearLayout viewById = viewHolder.getView(R.id.expandClickLayout);
        viewById.setCorners(UiUtils.dpToPx(10));
        ((TextView)viewHolder.getView(R.id.motDate)).setText(DateUtils.formatDate(mot.getMotDate(), "yyyy-MM-dd  HH:mm:ss"));
        // The click changes the TextView directly and then flips the flag, so no rebind is needed
        // and the next bind restores the same state.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mot.isExpandable) {
                    motNameContentTv.setMaxLines(1);
                    motNameContentTv.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    motNameContentTv.setMaxLines(200);
                }
                mot.isExpandable = !mot.isExpandable;
            }
        });
    }
}
