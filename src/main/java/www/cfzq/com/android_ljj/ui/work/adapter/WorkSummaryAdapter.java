/*
 * Feeds a sticky-header list with work records grouped by calendar day. setData marks the last
 * record of each day as short and records each new day string in dateHeaders. getHeaderId turns a
 * record's day into its index in that list, so records of one day share a header, and
 * getHeaderView draws the day. getView reuses or inflates a row, clears its texts, then fills
 * labels, icon and click actions by the record type that WorkDataType.fromCode derives from the
 * record's data type code.
 */
package www.cfzq.com.android_ljj.ui.work.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.net.bean.WorkDetailBean;
import www.cfzq.com.android_ljj.ui.phone.AbstractActivity;
import www.cfzq.com.android_ljj.ui.work.view.ShowDoubleTextView;
import www.cfzq.com.android_ljj.view.SequenceView;

public class WorkSummaryAdapter extends BaseListAdapter<WorkDetailBean> implements StickyListHeadersAdapter {
    /**
     * Not read or written anywhere in this adapter.
     */
    private HashMap<String, Integer> dateToIndex = new HashMap<>();
    /**
     * Day strings ("yyyy-MM-dd") in the order setData first meets them at a change of day; an
     * index into this list is the header id.
     */
    private List<String> dateHeaders = new ArrayList<>();

    private boolean showIcons = false;

    public WorkSummaryAdapter(boolean showIcons) {
        this.showIcons = showIcons;
    }

    @Override
    public void setData(List<WorkDetailBean> target) {
        // A null list goes straight to the base class, with no short marking and no headers added.
        if (target == null) {
            super.setData(target);
            return;
        }

        // Clears flags left by any earlier call on the same beans, so only the marking below
        // decides which items are short.
        for (WorkDetailBean item : target) {
            item.setShort(false);
        }

        // The last item of each date group is marked short.
        String beforeDate = "";
        for (int i = 0; i < target.size(); i++) {
            WorkDetailBean bean = target.get(i);
            String date = DateUtils.format(bean.getRecordDate(), "yyyy-MM-dd");

            if (!date.equals(beforeDate)) {
                dateHeaders.add(date);

                // A changed day means item i-1 closed the previous group. Example with days A, A,
                // B: at i = 2 item 1 is marked short, and item 2 is marked as the last item, so
                // items 1 and 2 end up short.
                if (i != 0) {
                    target.get(i - 1).setShort(true);
                }
            }

            if (i == target.size() - 1) {
                bean.setShort(true);
            }

            beforeDate = date;
        }

        super.setData(target);
    }

    public void bindExpandableText(final TextView textView, final WorkDetailBean bean, FrameLayout parentClickLayout) {
        // The expanded state lives on the bean, not the view, so a recycled row shows each
        // record's own state.
        textView.setSingleLine(!bean.isExpandable());
        textView.requestLayout();
        // The listener is replaced on each bind, so it always toggles the bean currently shown;
        // requestLayout makes the row remeasure its height after the line count changes.
        parentClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setExpandable(!bean.isExpandable());
                textView.setSingleLine(!bean.isExpandable());
                textView.requestLayout();
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when the list has no view to reuse; a reused view keeps
            // whatever a previous record left in it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_work_all, null);
        }
        SequenceView mSequenceView = ViewFinder.findViewCached(convertView, R.id.mSequenceView);
        RelativeLayout bookLayout = ViewFinder.findViewCached(convertView, R.id.bookLayout);
        FrameLayout parentClickLayout = ViewFinder.findViewCached(convertView, R.id.parentClickLayout);

        TextView text3Tv = ViewFinder.findViewCached(convertView, R.id.text3Tv);
        TextView value3Tv = ViewFinder.findViewCached(convertView, R.id.value3Tv);
        TextView text2Tv = ViewFinder.findViewCached(convertView, R.id.text2Tv);
        TextView text1Tv = ViewFinder.findViewCached(convertView, R.id.text1Tv);

        LinearLayout iconLayout = ViewFinder.findViewCached(convertView, R.id.iconLayout);
        TextView iconTv = ViewFinder.findViewCached(convertView, R.id.iconTv);
        ImageView iconIv = ViewFinder.findViewCached(convertView, R.id.iconIv);
        TextView dateTv = ViewFinder.findViewCached(convertView, R.id.dateTv);

        TextView text21Tv = ViewFinder.findViewCached(convertView, R.id.text21Tv);
        ShowDoubleTextView text22Tv = ViewFinder.findViewCached(convertView, R.id.text22Tv);

        FrameLayout modifyAbstractLayout = ViewFinder.findViewCached(convertView, R.id.modifyAbstractLayout);

        // Recycled rows may carry text from a different record type, and each branch fills only
        // some of these fields, so all are cleared first.
        text1Tv.setText("");
        text2Tv.setText("");
        text3Tv.setText("");
        value3Tv.setText("");
        text21Tv.setText("");
        text22Tv.setTexts("","");

        final WorkDetailBean detail = getItem(position);

        mSequenceView.setShort(detail.isShort());
        bookLayout.setBackground(createItemBackground());

        dateTv.setText(DateUtils.format(detail.getRecordDate(), "HH:mm"));

        // Optional views start hidden on every bind; only the branches that use them turn them
        // back on.
        UiUtils.setVisible(iconLayout, showIcons);
        UiUtils.setVisible(modifyAbstractLayout, false);
        UiUtils.setVisible(text22Tv, false);

        switch (getWorkType(position)) {
            case READY:
                iconTv.setText("预约");
                iconTv.setTextColor(Color.argb(0xff, 00, 00, 00));
                iconIv.setImageResource(R.drawable.customer_btn_date32);

                setColoredPrefix(text1Tv, "客户：" + nullToEmpty(detail.getClientName()), "客户：");
                setColoredPrefix(text2Tv, "预约号：" + nullToEmpty(detail.getId()), "预约号：");
                setColoredPrefix(text21Tv, "业务类型：" + nullToEmpty(detail.getBusiTypeText()), "业务类型：");
                setDoubleTextPrefix(text22Tv, "产品信息：" + nullToEmpty(detail.getProdName()) + "(" + nullToEmpty(detail.getProdCode()) + ")","产品信息：");

                text3Tv.setText("预约状态：");
                value3Tv.setText(nullToEmpty(detail.getStatusStr()));

                UiUtils.setVisible(text22Tv, true);

                break;
            case SMS:
                iconTv.setText("短信");
                iconTv.setTextColor(Color.argb(0xff, 255, 149, 00));
                iconIv.setImageResource(R.drawable.customer_btn_message32);

                // Example: name "abc", clientNo 100 and sendNum "3" give "abc(100)\t等3人"; with
                // sendNum 1 or less only "abc(100)" is shown.
                int selectedNum = IntUtils.getInt(detail.getSendNum());
                // A null client name goes through nullToEmpty, as in the other branches.
                StringBuilder sb = new StringBuilder(nullToEmpty(detail.getClientName()));

                sb.append("(");
                sb.append(detail.getClientNo());
                sb.append(")");

                if (selectedNum > 1) {
                    sb.append("\t");
                    sb.append("等");
                    sb.append(selectedNum);
                    sb.append("人");
                }

                setColoredPrefix(text1Tv, "客户：" + sb.toString(), "客户：");
                setColoredPrefix(text2Tv, "批次号：" + nullToEmpty(detail.getId()), "批次号：");
                setColoredPrefix(text21Tv, "审核状态：" + nullToEmpty(detail.getStatusStr()), "审核状态：");

                text3Tv.setText("短信内容：");
                value3Tv.setText(nullToEmpty(detail.getContent()));

                // Like the other branches that call bindExpandableText, tapping the row toggles
                // the content between one line and full text.
                bindExpandableText(value3Tv, detail, parentClickLayout);
                break;
            case BANK_READY:
                iconTv.setText("预约");
                iconTv.setTextColor(Color.argb(0xff, 00, 00, 00));
                iconIv.setImageResource(R.drawable.customer_btn_date32);

                String idInfo = nullToEmpty(detail.getIdType()) + "\t" + nullToEmpty(detail.getIdNo());

                setColoredPrefix(text1Tv, "客户：" + nullToEmpty(detail.getClientName()), "客户：");
                setColoredPrefix(text2Tv, "预约号：" + nullToEmpty(detail.getId()), "预约号：");
                setColoredPrefix(text21Tv, "业务类型：" + nullToEmpty(detail.getBusiTypeText()), "业务类型：");
                setDoubleTextPrefix(text22Tv, "预约信息：" + idInfo,"预约信息：");
                text3Tv.setText("预约状态：");
                value3Tv.setText(nullToEmpty(detail.getBookStatus()));

                UiUtils.setVisible(text22Tv, true);

                break;
            case FTF:
                iconTv.setText("当面沟通");
                iconTv.setTextColor(Color.argb(0xff, 202, 97, 159));
                iconIv.setImageResource(R.drawable.customer_btn_facetoface);

                setColoredPrefix(text1Tv, "客户：" + nullToEmpty(detail.getClientName()) + "(" + detail.getClientNo() + ")", "客户：");
                setColoredPrefix(text2Tv, "服务号：" + nullToEmpty(detail.getId()), "服务号：");
                setColoredPrefix(text21Tv, "审核状态：" + nullToEmpty(detail.getStatusStr()), "审核状态：");
                text3Tv.setText("摘要信息：");
                value3Tv.setText(nullToEmpty(detail.getRemark()));

                bindExpandableText(value3Tv, detail, parentClickLayout);
                break;
            case MOBILE:
                iconTv.setText("电话");
                iconTv.setTextColor(Color.argb(0xff, 255, 87, 87));
                iconIv.setImageResource(R.drawable.customer_btn_phone32);

                setColoredPrefix(text1Tv, "客户：" + nullToEmpty(detail.getClientName()) + "(" + detail.getClientNo() + ")", "客户：");
                setColoredPrefix(text2Tv, "流水号：" + nullToEmpty(detail.getId()), "流水号：");
                setColoredPrefix(text21Tv, "通话时长：" + DateUtils.formatDuration(IntUtils.getInt(detail.getCallDate())), "通话时长：");
                // Only the exact string "0" shows success; any other value, null included, shows
                // failure.
                setDoubleTextPrefix(text22Tv, "通话结果：" + ("0".equals(detail.getCallResult()) ? "成功" : "失败"),"通话结果：");

                UiUtils.setVisible(text22Tv, true);
                UiUtils.setVisible(text3Tv, true);
                UiUtils.setVisible(modifyAbstractLayout, true);

                text3Tv.setText("通话摘要：");
                value3Tv.setText(nullToEmpty(detail.getContent()));

                bindExpandableText(value3Tv, detail, parentClickLayout);

                // Opens AbstractActivity with this record's id and content; detail is final so the
                // listener keeps the record bound here.
                modifyAbstractLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbstractActivity.start(v.getContext(), detail.getId(), detail.getContent());
                    }
                });

                break;
        }
        return convertView;
    }

    private WorkDataType getWorkType(int position) {
        // The row type is derived afresh from the item's data type code on every bind.
        return WorkDataType.fromCode(getItem(position).getDataType());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_work_all_date, null);
        }
        // Logs on every header bind.
        Log.d("WorkSummaryAdapter", "getHeaderView() called with: position = [" + position + "], convertView = [" + convertView + "], parent = [" + parent + "]");

        TextView tv = ViewFinder.findViewCached(convertView, R.id.tagTv);

        // Uses the same "yyyy-MM-dd" format as setData, so the text shown matches the day behind
        // getHeaderId.
        String date = DateUtils.format(getItem(position).getRecordDate(), "yyyy-MM-dd");
        tv.setText(date);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        String date = DateUtils.format(getItem(position).getRecordDate(), "yyyy-MM-dd");

        // Linear scan that returns the first index whose day matches; items of one day therefore
        // share an id and one sticky header.
        for (int i = 0; i < dateHeaders.size(); i++) {
            if (date.equals(dateHeaders.get(i))) {
                return i;
            }
        }

        // A day not found in dateHeaders gets id 0, the same id as the first group.
        return 0;
    }

    /**
     * Makes a new drawable on each call: corners of UiUtils.px(5), a 1-pixel light grey border and
     * a white fill.
     */
    public Drawable createItemBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UiUtils.px(5));
        drawable.setStroke(1, Color.argb(0xff, 0xe3, 0xe3, 0xe3));
        drawable.setColor(0xffffffff);

        return drawable;
    }

    /**
     * Greys the label part of a "label + value" string. Example: text "客户：abc" with prefix "客户："
     * gives start 0 and end 3, so only the label turns #999999. Any null argument leaves the view
     * untouched.
     */
    public static void setColoredPrefix(TextView textView, String text, String prefix) {
        if (textView == null || text == null || prefix == null) {
            return;
        }

        int start = text.indexOf(prefix);
        // A prefix that is not found leaves the whole text uncolored.
        if(start < 0){
            textView.setText(text);
            return;
        }

        int end = start + prefix.length();

        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
        spanText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanText);
    }

    /**
     * Expects text to begin with prefix and passes the rest as the second text. Example: "通话结果：成功"
     * with the 5-character prefix gives "成功". Any null argument leaves the view untouched.
     */
    public static void setDoubleTextPrefix(ShowDoubleTextView textView, String text, String prefix) {
        if (textView == null || text == null || prefix == null) {
            return;
        }

        textView.setTexts(prefix, text.substring(prefix.length()));
    }

    public String nullToEmpty(String text) {
        // Null and empty strings both become "", so labels never show "null".
        return !TextUtils.isEmpty(text) ? text : "";
    }

    /**
     * Record types in the order MOBILE, SMS, FTF, READY, BANK_READY; fromCode depends on this
     * order through ordinal().
     */
    public enum WorkDataType {
        MOBILE, SMS, FTF, READY, BANK_READY;

        // Codes 5 and 6 map directly; other codes are 1-based ordinals, falling back to READY.
        static WorkDataType fromCode(String code) {
            // Parsing happens in every pass, and codes 5 and 6 return in the first pass. Otherwise
            // the pass whose ordinal equals code - 1 wins: "2" gives SMS and "4" gives READY.
            for (WorkDataType type : values()) {
                int latestId = 0;

                try {
                    // An unparsable or null code keeps latestId at 0. No ordinal equals -1, so the
                    // loop ends without a match and READY is returned.
                    latestId = Integer.parseInt(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (latestId) {
                    case 5:
                        return BANK_READY;
                    case 6:
                        return READY;
                }

                if (type.ordinal() == latestId - 1) {
                    return type;
                }
            }

            return READY;
        }
    }
}
