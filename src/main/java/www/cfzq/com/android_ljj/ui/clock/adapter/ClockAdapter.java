/*
 * Binds a single day's attendance list into a RecyclerView: a header row at position 0, one row
 * per clock record in between, and a footer TimeView as the last row. getItemViewType picks the
 * row type from the position and the empty-head flag, getLayoutId maps that type to a layout, and
 * convert fills the record and footer rows. Clicks on the clock button of the latest record go to
 * the item listener, and clicks on the footer go to the head listener.
 */
package www.cfzq.com.android_ljj.ui.clock.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.clock.bean.ClocksBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.TimeView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class ClockAdapter extends BaseRecyclerAdapter2<ClocksBean> {
    private OnHeadClickListener headClickListener;
    private OnClockItemClickListener itemClickListener;
    /**
     * When true, position 0 uses the empty header layout (type 3) instead of the normal one; it is
     * read on every getItemViewType call, so a change shows only when rows are rebound.
     */
    private boolean isEmptyHead = false;

    public void setHeadClickListener(OnHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void setEmptyHead(boolean emptyHead) {
        isEmptyHead = emptyHead;
    }

    /**
     * Header types 0 and 3 get no data here; only record rows (type 1) and the footer (type 2) are
     * filled.
     */
    @Override
    public void convert(RecyclerViewHolder holder, ClocksBean clocksBean, final int position, int itemType) {
        Log.i("tag", "onBindView: postion: " + position);
        if (itemType == 1) {
            final TextView clock = (TextView) holder.getView(R.id.clockTv);
            TextView attFrom = (TextView) holder.getView(R.id.clockPathTv);
            TextView attTextTv = (TextView) holder.getView(R.id.clockTextTv);
            TextView clockTimeTv = (TextView) holder.getView(R.id.clockTimeTv);
            // An empty or null location shows a location-failure text instead.
            attFrom.setText(TextUtils.isEmpty(clocksBean.getLocation()) ? "定位失败" : clocksBean.getLocation());
            clockTimeTv.setText(DateUtils.formatDate(clocksBean.getDate(), "HH:mm"));
            // getItemCount() - 2 is the last record, just above the footer; e.g. with 4 items
            // (header, two records, footer) only position 2 shows the clock button and reports its
            // position to the item listener.
            if (position == getItemCount() - 2) {
                UiUtils.setVisible(clock, true);
                // Sign type "2" is labelled as clock-out; any other value, including null, is
                // labelled as clock-in.
                if ("2".equals(clocksBean.getSignType())) {
                    attTextTv.setText("下班");
                } else {
                    attTextTv.setText("上班");
                }
                clock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }
                    }
                });
            } else {
                if ("2".equals(clocksBean.getSignType())) {
                    attTextTv.setText("下班");
                } else {
                    attTextTv.setText("上班");
                }
                // Hidden explicitly so a reused row that was once the last record does not keep
                // its button.
                UiUtils.setVisible(clock, false);
            }
        } else if (itemType == 2) {
            TimeView timeView = (TimeView) holder.getView(R.id.timeView);
            // A count of 3 means header, one record and footer, so clock-out is allowed; 4 means
            // two records and the button is disabled. Any other count leaves the TimeView's text
            // and enabled state as they were.
            if (getItemCount() == 3) {
                timeView.setHeadText("下班打卡");
                timeView.setEnable(true);
            } else if (getItemCount() == 4) {
                timeView.setHeadText("下班打卡");
                timeView.setEnable(false);
            }
            // The footer shows the sysDate of the bean at the last position, to the second.
            timeView.setTime(DateUtils.formatDate(clocksBean.getSysDate(), "HH:mm:ss"), 0);
            timeView.setOnTimeViewClickListener(new TimeView.OnTimeViewClickListener() {
                @Override
                public void onClick(View v) {
                    if (headClickListener != null) {
                        headClickListener.onClick(v);
                    }
                }
            });
        }
    }


    /**
     * Position 0 is the header, the last position is the footer, and everything between is a
     * record; with only two items there are no record rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return isEmptyHead ? 3 : 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Any unknown type falls back to the record layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0: //正常头部
                return R.layout.list_item_today_clock_item_head;
            case 1: //同一天打卡
                return R.layout.list_item_today_clock_item;
            case 2: //尾部，下班卡片
                return R.layout.list_item_today_clock_item_footer2;
            case 3: //空头部
                return R.layout.list_item_today_clock_item_head_empty;
            default:
                return R.layout.list_item_today_clock_item;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    //定位项被点击
    public interface OnClockItemClickListener {
        void onItemClick(View view, int postion);
    }

    public interface OnHeadClickListener {
        void onClick(View view);
    }

    /**
     * Only the clock button on the last record row reports clicks here.
     */
    public void setOnItemClickListener(OnClockItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

}
