/*
 * Adapter for a sticky-header list of client records that groups rows by year-month. The type
 * string chooses both the date field ("THE_WAY" uses the last-updated date, anything else the
 * appointment date) and the row layout. setData must run first: it rebuilds sectionKeys and marks
 * each record's short flag, day label and expand flag. getHeaderId and getHeaderView then read
 * those keys and dates, and getView passes the flags to each row's SequenceView.
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.PhoneHelper;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.dialog.phone.PhoneLoadDialog;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.ui.client.ThyWayOpeningProgressActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.SequenceView;
import www.cfzq.com.android_ljj.view.custom.CustomLinearLayout;

public class ClientListAdapter2 extends BaseListAdapter<PageDatasBean> implements StickyListHeadersAdapter {
    public static final String TAG = ClientListAdapter2.class.getCanonicalName();
    /**
     * Host activity passed to PhoneHelper.callPhone when a phone icon is tapped.
     */
    private Activity mActivity;
    /**
     * Compared with equals in every method, so it must be non-null; "THE_WAY" and "ORDER" are the
     * two row layouts getView builds.
     */
    private String type;


    //按年月分组的键
    private List<String> sectionKeys = new ArrayList<>();

    public ClientListAdapter2(String type, FragmentActivity activity) {
        super();
        this.type = type;
        this.mActivity = activity;

    }

    /**
     * Together with isEnabled returning false, this makes rows non-clickable as list items; taps
     * are handled by listeners on child views inside getView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header layout is inflated only when no view is offered for reuse.
        if (convertView == null) {
            final View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_work_all_date2, parent, false);
            convertView = headerView;
        }

        Log.d(TAG, "getHeaderView() called with: position = [" + position + "], convertView = [" + convertView + "], parent = [" + parent + "]");
        TextView tagTv = ViewFinder.findViewCached(convertView, R.id.tagTv);

        PageDatasBean item = getItem(position);

        String date;
        if (type.equals("THE_WAY")) {
            date = item.getLastUpdatedDate();
        } else {
            date = item.getAppointDate();
        }

        // Characters 0–3 and 4–5 of the date are joined with "-", giving a yyyy-MM label when the
        // date string starts with yyyyMM.
        tagTv.setText(sliceDate(date, 0, 4) + "-" + sliceDate(date, 4, 6));
        return convertView;
    }


    /**
     * Linear search for the record's year-month in sectionKeys, so rows of the same month share
     * one id. A prefix not in the list returns 0, which merges that row into the first section.
     */
    @Override
    public long getHeaderId(int position) {
        PageDatasBean item = getItem(position);
        String yearMonth;

        if (type.equals("THE_WAY")) {
            yearMonth = toYearMonth(item.getLastUpdatedDate());
        } else {
            yearMonth = toYearMonth(item.getAppointDate());
        }

        for (int i = 0; i < sectionKeys.size(); i++) {
            String s = sectionKeys.get(i);
            if (yearMonth.equals(s)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Takes the first six characters; a string shorter than six throws
     * StringIndexOutOfBoundsException.
     */
    private String toYearMonth(String key) {
        return key.substring(0, 6);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PageDatasBean item = getItem(position);
        switch (type) {
            //在途客户
            case "THE_WAY": {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client, parent, false);
                }

                // The short flag and the day label and expand flag were computed in setData; the
                // view only shows them.
                SequenceView mSequenceView = ViewFinder.findViewCached(convertView, R.id.mSequenceView);
                mSequenceView.setShort(item.isShort());
                mSequenceView.setPaddingButtom(UiUtils.px(10));
                mSequenceView.setText(item.getLeftText(), item.getExpable());

                TextView tvName = ViewFinder.findViewCached(convertView, R.id.tv_child_name);
                ProgressBar progressBar = ViewFinder.findViewCached(convertView, R.id.tv_child_user_assest_sum);
                TextView percent = ViewFinder.findViewCached(convertView, R.id.tv_child_user_assest);
                ImageView phoneIv = ViewFinder.findViewCached(convertView, R.id.iv_customer_phone);
                CustomLinearLayout customLinearLayout = ViewFinder.findViewCached(convertView, R.id.clickOpenProgress);

                // Listeners are set again on every bind so that a recycled view acts on the record
                // now shown, not the one it was first bound to.
                customLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventTracker.trackCustomerInTransitDetailsClick();
                        ThyWayOpeningProgressActivity.start(v.getContext(), item.getClientName(), item.getUserId());
                    }
                });
                progressBar.setProgress(item.getPercent());

                percent.setText(item.getLastUpdatedProgress());

                phoneIv.setImageResource(R.drawable.customer_btn_phone64);
                phoneIv.setBackgroundResource(R.drawable.recyclerview_ripple);
                phoneIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneHelper.callPhone(item.getClientPhone(), mActivity);
                    }
                });
                // A blank or whitespace-only name falls back to showing the client's phone number.
                if (TextUtils.isEmpty(item.getClientName()) || "".equals(item.getClientName().trim())) {
                    tvName.setText(item.getClientPhone());

                } else {
                    tvName.setText(item.getClientName());
                }
                break;
            }
            case "ORDER": {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client_order, parent, false);
                }

                TextView nameTv = ViewFinder.findViewCached(convertView, R.id.name);
                CustomTextView typeTv = ViewFinder.findViewCached(convertView, R.id.typeTv);
                TextView matchTv = ViewFinder.findViewCached(convertView, R.id.macthTv);
                ImageView iphoneIv = ViewFinder.findViewCached(convertView, R.id.phoneIv);
                SequenceView mSequenceView = ViewFinder.findViewCached(convertView, R.id.mSequenceView);

                mSequenceView.setShort(item.isShort());
                mSequenceView.setPaddingButtom(UiUtils.px(10));
                mSequenceView.setText(item.getLeftText(), item.getExpable());

                nameTv.setText(item.getClientName());
                matchTv.setText(item.getCurrentProgress());
                // Book type "1" gets blue stroke and text and calls directly. Any other value gets
                // orange and opens PhoneLoadDialog with a ClientBean built from this record.
                if ("1".equals(item.getBookType())) {
                    typeTv.setStrokeColor(Color.argb(0xff, 0x02, 0x7e, 0xfd));
                    typeTv.setTextColor(Color.argb(0xff, 0x02, 0x7e, 0xfd));
                    iphoneIv.setImageResource(R.drawable.customer_btn_phone64);

                    iphoneIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneHelper.callPhone(item.getClientPhone(), mActivity);
                        }
                    });
                } else {
                    typeTv.setStrokeColor(Color.argb(0xff, 0xff, 0x95, 0x00));
                    typeTv.setTextColor(Color.argb(0xff, 0xff, 0x95, 0x00));
                    iphoneIv.setImageResource(R.drawable.customer_call);
                    iphoneIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拨打电话
                            ClientBean cientBean = new ClientBean();

                            cientBean.setPhone(item.getPhone());
                            // A null client id is stored as "" before the bean goes to the dialog.
                            cientBean.setClientId(item.getClientId() == null ? "" : item.getClientId());
                            cientBean.setClientName(item.getClientName());
                            cientBean.setClientPhone(item.getClientPhone());

                            PhoneLoadDialog.open(v.getContext(), cientBean);
                        }
                    });

                }
                typeTv.setText(item.getAppointType());
                iphoneIv.setBackgroundResource(R.drawable.recyclerview_ripple);

                break;
            }
        }

        return convertView;
    }

    @Override
    public void setData(List<PageDatasBean> data) {
        // Null goes straight to the base adapter and skips the grouping pass, so sectionKeys keeps
        // its previous contents.
        if (data == null) {
            super.setData(data);
            return;
        }
        sectionKeys.clear();
        int size = data.size();
        // Records may be reused between loads, so every short flag is cleared before the new month
        // boundaries are marked.
        for (PageDatasBean k :
                data) {
            k.setShort(false);
        }
        // Both trackers start empty, so the first record always opens a section and a day.
        String tempDate = "";
        String currentDay = "";
        for (int i = 0; i < size; i++) {
            PageDatasBean item = data.get(i);
            String date, day;
            if (type.equals("THE_WAY")) {
                date = toYearMonth(item.getLastUpdatedDate());
                day = DateUtils.formatDate(item.getLastUpdatedDate(), "yyyyMMdd");
            } else {
                date = toYearMonth(item.getAppointDate());
                day = DateUtils.formatDate(item.getAppointDate(), "yyyyMMdd");
            }

            // Applying toYearMonth again to a six-character key leaves it unchanged.
            date = toYearMonth(date);
            if (!date.equals(tempDate)) {
                sectionKeys.add(date);
                tempDate = date;
                // A new month marks the previous record short as the last of its month. For months
                // X, X, Y the keys become [X, Y], and records 1 and 2 end up short, record 2
                // through the last-item rule below.
                if (i != 0) {
                    PageDatasBean pageDatasBean = data.get(i - 1);
                    pageDatasBean.setShort(true);

                }
            }

            if (i == data.size() - 1) {
                PageDatasBean pageDatasBean = data.get(i);
                pageDatasBean.setShort(true);
            }

            // The first record of each day gets the expand flag and a label made of characters 6–7
            // of its yyyyMMdd string followed by "号".
            if (!currentDay.equals(day)) {
                currentDay = day;
                item.setExpable(true);
                item.setLeftText(sliceDate(day, 6, 8) + "号");
            }
        }

        Log.i(TAG, "setData: size: " + data.size());

        // The base adapter receives the list only after keys and flags are prepared, so header ids
        // are already valid for the new data.
        super.setData(data);
    }


    private String sliceDate(String date, int start, int end) {
        return date.substring(start, end);
    }


}
