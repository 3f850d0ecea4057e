/*
 * Binds one calendar cell per CalendarDay in a seven-column grid. Each cell is square, one seventh
 * of the screen width. The cell's look comes from four things: the selected position held in the
 * adapter, plus the day's hasEvent, monthOffset and isToday flags.
 */
package www.cfzq.com.android_ljj.ui.calendar.adapter;

import android.graphics.Color;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.calendar.CalendarDay;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.custom.CustomFrameLayout;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class CalendarDateAdapter extends BaseRecyclerAdapter2<CalendarDay> {
    /**
     * Starts at -1, which matches no adapter position, so no cell is highlighted until a position
     * is set.
     */
    private int selectedPosition = -1;

    /**
     * Rebinds every item, not just the new one, so the cell that was selected before also loses
     * its highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_calendar;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CalendarDay bean, int position, int viewType) {
        int screenWidth = DisplayUtil.getScreenWidth(holder.itemView.getContext());
        // Integer division, so a 1080-pixel-wide screen gives 154-pixel cells. The same value is
        // used as the corner size below.
        int itemSize = screenWidth / 7;
        holder.itemView.getLayoutParams().height = itemSize;
        TextView textView = holder.getView(R.id.textTv);
        final CustomTextView pointTv = holder.getView(R.id.pointTv);
        CustomFrameLayout root = holder.getView(R.id.rootLayout);
        if (selectedPosition == position) {
            root.setSolidColor(Color.argb(255, 0xD0, 0xD8, 0xE6));
            root.setCorners(itemSize);
        } else {
            root.setSolidColor(Color.argb(0, 0, 0, 0));
            root.setCorners(0);
        }
        // This runs after the selection block, so an event day always gets corners of itemSize,
        // even when it is not selected.
        if (bean.hasEvent) {
            root.setStrokeColor(UiUtils.getColor(R.color.redPeach));
            root.setStrokeWith(UiUtils.px(1));
            root.setCorners(itemSize);
        } else {
            root.setStrokeColor(Color.argb(0, 0, 0, 0));
            root.setStrokeWith(0);
        }
        // Days with a nonzero monthOffset are drawn in gray, both the number and the dot.
        if (bean.monthOffset != 0) {
            textView.setTextColor(UiUtils.getColor(R.color.gray));
            pointTv.setSolidColor(UiUtils.getColor(R.color.gray));
        } else {
            textView.setTextColor(UiUtils.getColor(R.color.blue));
            pointTv.setSolidColor(UiUtils.getColor(R.color.redPeach));
        }
        // The dot is shown only on the day flagged isToday.
        UiUtils.setVisible(pointTv,bean.isToday);
        holder.setText(R.id.textTv, bean.day + "");
    }
}
