/*
 * Shows a customer's service records in a RecyclerView and picks one of two row layouts from each
 * record's type string. Records typed "电话" use CustomerServiceViewHolder2, which has a duration
 * line and a summary line. Every other type uses CustomerServiceViewHolder, which sets icon, date
 * and labels for "短信", "当面沟通" or "MOT提醒". Both holders compose text in one StringBuilder shared
 * across the adapter, so each piece must be read and then emptied by delete before the next
 * append. Each record's expable flag decides whether text rows show one line or all lines, and
 * taps flip that flag.
 */
package www.cfzq.com.android_ljj.ui.client.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;

public class CustomerServiceAdapter extends RecyclerView.Adapter {

    /**
     * Set only through setList. While it is null, getItemCount reports 0, so RecyclerView requests
     * no rows.
     */
    private List<PageDatasBean> items;
    /**
     * Scratch buffer shared by both holder types and bindServiceContent. It is created lazily on
     * the first bind and emptied by delete after each piece is shown, so one piece's text does not
     * run into the next.
     */
    private StringBuilder mBuilder;

    /**
     * Stores the list reference as given. No notify call is made here.
     */
    public void setList(List<PageDatasBean> items) {
        this.items = items;
    }


    /**
     * Maps the view types from getItemViewType to layouts. Type 0 inflates item_custoer_service2
     * into a CustomerServiceViewHolder2, and type 1 inflates item_custoer_service into a
     * CustomerServiceViewHolder. attachToRoot is false so that RecyclerView attaches the row
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_custoer_service2, viewGroup, false);
            viewHolder = new CustomerServiceViewHolder2(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_custoer_service, viewGroup, false);
            viewHolder = new CustomerServiceViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's class instead of the view type. Each holder's bind then reads
        // the record at that position from items.
        if (viewHolder instanceof CustomerServiceViewHolder) {
            ((CustomerServiceViewHolder) viewHolder).bind(position);
        } else if (viewHolder instanceof CustomerServiceViewHolder2) {
            ((CustomerServiceViewHolder2) viewHolder).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getType must not be null, because equals is called on it. For example, type "电话" gives
        // 0, and "短信" gives 1.
        if (items.get(position).getType().equals("电话"))
            return 0;
        else
            return 1;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    class CustomerServiceViewHolder extends RecyclerViewHolder {
        @BindView(R.id.iv_coustomer_pic)
        ImageView mIvCoustomerPic;
        @BindView(R.id.tv_coustom_service_name)
        TextView mTvCoustomServiceName;
        @BindView(R.id.tv_coustom_service_type)
        TextView mTvCoustomServiceType;
        @BindView(R.id.tv_coustom_service_type_msg)
        TextView mTvCoustomServiceTypeMsg;
        @BindView(R.id.etv)
        TextView mEtv;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.etv_status)
        TextView mEtvStatus;
        @BindView(R.id.tv_name_phone)
        TextView tvNamePhone;
        @BindView(R.id.lineId)
        View lineId;
        private Context mContext;


        public CustomerServiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();


        }

        /**
         * Order matters here. For "短信" and "当面沟通", the audit-status text is built, shown and
         * cleared from mBuilder before bindServiceContent appends the content, so the two strings
         * stay separate.
         */
        public void bind(int i) {
            PageDatasBean bean = items.get(i);
            if (mBuilder == null)
                mBuilder = new StringBuilder();
            if (bean.getType().equals("短信")) {
                mIvCoustomerPic.setImageResource(R.drawable.customer_btn_message48);
                mTvDate.setText(DateUtils.format(bean.getSmsServiceInfo().getSendTime(), "yyyy-MM-dd HH:mm:ss"));
                mTvCoustomServiceTypeMsg.setText(bean.getType());
                tvNamePhone.setText("短信内容: ");
                mEtvStatus.setVisibility(View.VISIBLE);
                // The prefix "审核状态:   " is 8 characters: four CJK characters, a colon and three
                // spaces. The span from 0 to 7 greys the label, the colon and two spaces. The
                // length check always passes because the prefix is already appended.
                mBuilder.append("审核状态:   ").append(bean.getSmsServiceInfo().getAuditStatus());
                SpannableStringBuilder spannableString = new SpannableStringBuilder(mBuilder.toString());
                if (mBuilder.toString().length() >= 5)
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mEtvStatus.setText(spannableString);
                delete();
            } else if (bean.getType().equals("当面沟通")) {
                mIvCoustomerPic.setImageResource(R.drawable.customer_btn_facetoface48);
                mTvDate.setText(DateUtils.format(bean.getFaceToFaceServiceInfo().getStartTime(), "yyyy-MM-dd HH:mm:ss"));
                mTvCoustomServiceTypeMsg.setText(bean.getType());
                tvNamePhone.setText("摘要信息: ");
                mEtvStatus.setVisibility(View.VISIBLE);
                mBuilder.append("审核状态:   ").append(bean.getFaceToFaceServiceInfo().getAuditStatus());
                SpannableStringBuilder spannableString = new SpannableStringBuilder(mBuilder.toString());
                if (mBuilder.toString().length() >= 5)
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mEtvStatus.setText(spannableString);
                delete();
            } else if (bean.getType().equals("MOT提醒")) {
                mIvCoustomerPic.setImageResource(R.drawable.customer_btn_motmessage48);
                mTvDate.setText(DateUtils.format(bean.getMotServiceInfo().getSendTime(), "yyyy-MM-dd HH:mm:ss"));
                mTvCoustomServiceTypeMsg.setText(bean.getType());
                tvNamePhone.setText("推送内容: ");
                mEtvStatus.setVisibility(View.GONE);
            }
            // A second check on "MOT提醒" sets a fixed sender text and hides both the status and the
            // divider. The divider uses INVISIBLE, which keeps its space in the layout. Other
            // types show the employee name.
            if (bean.getType().equals("MOT提醒")) {
                mTvCoustomServiceName.setText("系统推送");
                mEtvStatus.setVisibility(View.GONE);
                lineId.setVisibility(View.INVISIBLE);
            } else
                mTvCoustomServiceName.setText(bean.getEmployeeName());
            // Fills mEtv with the type's content and applies the bean's expable state, so a
            // recycled row shows the line count stored for this record.
            bindServiceContent(bean, mEtv);

            // The listener captures this bind's bean, and each bind replaces the listener. A tap
            // therefore flips the record currently shown: expanded rows drop to one line, and
            // collapsed rows show all lines.
            mEtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getExpable()) {
                        mEtv.setMaxLines(1);
                        bean.setExpable(false);
                    } else {
                        mEtv.setMaxLines(Integer.MAX_VALUE);
                        bean.setExpable(true);
                    }

                }
            });
        }
    }

    /**
     * Row for "电话" records. The call duration goes to mEtvSencond through bindServiceContent, and
     * the call summary goes to mTvMsg.
     */
    class CustomerServiceViewHolder2 extends RecyclerViewHolder {
        @BindView(R.id.iv_coustomer_pic)
        ImageView mIvCoustomerPic;
        @BindView(R.id.tv_coustom_service_name)
        TextView mTvCoustomServiceName;
        @BindView(R.id.tv_coustom_service_type)
        TextView mTvCoustomServiceType;
        @BindView(R.id.tv_coustom_service_type_msg)
        TextView mTvCoustomServiceTypeMsg;
        @BindView(R.id.etv_sencond)
        TextView mEtvSencond;
        @BindView(R.id.tv_msg)
        TextView mTvMsg;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_name)
        TextView tvName;

        public CustomerServiceViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bind(int i) {
            if (mBuilder == null)
                mBuilder = new StringBuilder();
            PageDatasBean bean = items.get(i);
            // Only "电话" records reach this holder through getItemViewType. Any other type would
            // leave the row's views as they were.
            if (bean.getType().equals("电话")) {
                mIvCoustomerPic.setImageResource(R.drawable.customer_call_48px);
                mTvCoustomServiceName.setText(bean.getEmployeeName());
                mTvCoustomServiceTypeMsg.setText(bean.getType());
                mTvDate.setText(DateUtils.format(bean.getPhoneServiceInfo().getStartTime(), "yyyy-MM-dd HH:mm:ss"));
                // Must run before the summary is appended. bindServiceContent ends by emptying
                // mBuilder, so mTvMsg receives only the summary.
                bindServiceContent(bean, mEtvSencond);
                String summary = bean.getPhoneServiceInfo().getSummary();
                mBuilder.append(summary);
                // mTvMsg and mEtvSencond both follow the same expable flag. A tap on the summary
                // therefore also changes the duration line's limit on the next bind.
                applyMaxLines(bean, mTvMsg);
                tvName.setText("通话摘要: ");
                mTvMsg.setText(mBuilder.toString());
                delete();
                mTvMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getExpable()) {
                            mTvMsg.setMaxLines(1);
                            bean.setExpable(false);
                        } else {
                            mTvMsg.setMaxLines(Integer.MAX_VALUE);
                            bean.setExpable(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Appends the type's content to mBuilder, sets it on the given TextView under the bean's line
     * limit, then empties mBuilder. A type outside the four cases reaches only the final delete,
     * so the view keeps whatever text it had.
     */
    private void bindServiceContent(PageDatasBean bean, TextView mEtvSencond) {
        switch (bean.getType()) {
            case "电话":
                mBuilder.append("通话时长：");
                // Joins hours, minutes and seconds with unit characters. For example, "1", "05"
                // and "30" give "通话时长：1时05分30秒".
                mBuilder.append(bean.getPhoneServiceInfo().getPhoneCallHours().concat("时").concat(bean.getPhoneServiceInfo().getPhoneCallMinutes()).concat("分")
                        .concat(bean.getPhoneServiceInfo().getPhoneCallSeconds().concat("秒")));
                final SpannableStringBuilder spannableString = new SpannableStringBuilder(mBuilder.toString());
                // "通话时长：" is five characters ending in a full-width colon, so the span from 0 to 5
                // greys exactly the label.
                if (mBuilder.toString().length() >= 5)
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                applyMaxLines(bean, mEtvSencond);
                mEtvSencond.setText(spannableString);
                break;
            case "短信":
                mBuilder.append(bean.getSmsServiceInfo().getContent());
                final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(mBuilder.toString());
                applyMaxLines(bean, mEtvSencond);
                mEtvSencond.setText(spannableBuilder);
                break;
            case "当面沟通":
                mBuilder.append(bean.getFaceToFaceServiceInfo().getSummary());
                final SpannableStringBuilder spannableBuilder2 = new SpannableStringBuilder(mBuilder.toString());
                applyMaxLines(bean, mEtvSencond);
                mEtvSencond.setText(spannableBuilder2);
                break;
            case "MOT提醒":
                mBuilder.append(bean.getMotServiceInfo().getContent());
                final SpannableStringBuilder spannableBuilder3 = new SpannableStringBuilder(mBuilder.toString());
                applyMaxLines(bean, mEtvSencond);
                mEtvSencond.setText(spannableBuilder3);
                break;

        }
        delete();
    }

    /**
     * expable true shows every line and false limits the view to one. It runs on every bind, so
     * the view follows the bean's state rather than whatever the recycled view last held.
     */
    private void applyMaxLines(PageDatasBean bean, TextView mEtvSencond) {
        if (bean.getExpable()) {
            mEtvSencond.setMaxLines(Integer.MAX_VALUE);
        } else {
            mEtvSencond.setMaxLines(1);
        }
    }

    // Clears the shared builder so the next item starts empty.
    private void delete() {
        // Deleting from 0 to the length empties the builder but keeps its allocated capacity for
        // the next row.
        if (mBuilder.toString().length() > 0) {
            mBuilder.delete(0, mBuilder.toString().length());
        }
    }
}
