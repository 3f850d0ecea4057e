/*
 * Shows opening-progress records grouped under sticky date headers, each row giving the operation,
 * its description and the time part of its timestamp. setData must run before drawing. It appends
 * each new date to headerDates in order and sets the short flag on the last record of every date
 * group and on the final record. getHeaderId maps a row to its date's index in headerDates, and
 * getView reads the short flag to choose bottom padding.
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.ui.client.bean.OpenBean;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.view.SequenceView;

public class OpeningProgressAdapter extends BaseListAdapter<OpenBean> implements StickyListHeadersAdapter {
    private static final String TAG = "TheWAY";
    /**
     * Dates appended by setData each time the date changes between consecutive records; a date's
     * index here is the header id shared by its rows.
     */
    private List<String> headerDates = new ArrayList<>();

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "getHeaderView: " + position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_work_all_date, null);
        }
        TextView tv = (TextView) ViewFinder.findViewCached(convertView, R.id.tagTv);
        tv.setText(formatDate(getItem(position).getCreateTime()));
        return convertView;
    }


    /**
     * Rows whose trimmed timestamp formats to a date found in headerDates get that date's index,
     * so rows of one day share a header; a null timestamp or an unmatched date falls back to the
     * row position as its own id.
     */
    @Override
    public long getHeaderId(int position) {
        // 根据item的日期来判断位置
        String s = getItem(position).getCreateTime();
        Log.i(TAG, "getHeaderId: " + s);
        if (s != null) {
            String date = formatDate(s.trim());
            // 在所有日期中找出匹配位置
            for (int i = 0; i < headerDates.size(); i++) {
                if (date.equals(headerDates.get(i))) {
                    return i;
                }
            }
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_theway_open_progress, null);
        }
        OpenBean openBean = getItem(position);
        TextView tv1 = (TextView) ViewFinder.findViewCached(convertView, R.id.tv1);
        FrameLayout botomFl = (FrameLayout) ViewFinder.findViewCached(convertView, R.id.botomLayout);
        TextView tv2 = (TextView) ViewFinder.findViewCached(convertView, R.id.tv2);
        TextView value1Tv = (TextView) ViewFinder.findViewCached(convertView, R.id.value1);
        TextView value2Tv = (TextView) ViewFinder.findViewCached(convertView, R.id.value2);
        TextView dateTv = (TextView) ViewFinder.findViewCached(convertView, R.id.dateTv);
        SequenceView sequenceView = (SequenceView) ViewFinder.findViewCached(convertView, R.id.progressView);

        tv1.setText("操作： ");
        tv2.setText("操作内容： ");
        value1Tv.setText(openBean.getBusinessType());
        value2Tv.setText(openBean.getDescription());
        dateTv.setText(extractTime(openBean.getCreateTime()));

        sequenceView.setShort(openBean.isShort());
        // Within the list a short row, the last of its date group, gets no bottom padding before
        // the next header, while other rows get UiUtils.px(32) and UiUtils.px(30); the final row
        // always gets the full padding.
        if (position != getCount() - 1) {
            sequenceView.setPaddingButtom(openBean.isShort() ? 0 : UiUtils.px(32));
            botomFl.setPadding(0, 0, 0, openBean.isShort() ? 0 : UiUtils.px(30));
        } else {
            sequenceView.setPaddingButtom(UiUtils.px(32));
            botomFl.setPadding(0, 0, 0, UiUtils.px(30));
        }
        return convertView;
    }

    @Override
    public void setData(List<OpenBean> data) {
        if (data == null) {
            super.setData(data);
            return;
        }
        // data不为null
        // 将标记重置为false
        for (OpenBean bean : data) {
            bean.setShort(false);
        }

        // 添加date标签
        String lastDate = "";
        for (int i = 0; i < data.size(); i++) {
            OpenBean bean = data.get(i);
            String date = formatDate(bean.getCreateTime());
            // 添加日期数据
            if (!date.equals(lastDate)) {
                headerDates.add(date);
                if (i != 0) {
                    data.get(i - 1).setShort(true);
                }
            }
            // 添加item数据
            if (i == data.size() - 1) {     // 最后一个也要显示短线
                bean.setShort(true);
            }
            lastDate = date;
        }
        // 保存外部数据
        super.setData(data);
    }

    /**
     * A value of 10 or more trimmed chars is cut to its first 11 chars, so a "yyyy-MM-dd HH:mm:ss"
     * value yields the date plus its trailing space; shorter values pass unchanged and null or
     * empty gives an empty string.
     */
    private String formatDate(String allDate) {

        String timeStr = "";

        if (TextUtils.isEmpty(allDate)) {

            return timeStr;
        }
        if (allDate.trim().trim().length() >= 10) {
            timeStr = allDate.substring(0, Math.min(11, allDate.length()));
        } else
            timeStr = allDate;

        return timeStr;
    }

    /**
     * A value longer than 10 trimmed chars loses its first 11 chars, so "yyyy-MM-dd HH:mm:ss"
     * yields "HH:mm:ss"; a value of 10 or fewer trimmed chars is returned whole.
     */
    private String extractTime(String allDate) {

        String timeStr = "";

        if (TextUtils.isEmpty(allDate)) {

            return timeStr;
        }
        if (allDate.trim().length() > 10) {
            timeStr = allDate.substring(11, allDate.length());
        } else
            timeStr = allDate;

        return timeStr;
    }
}
