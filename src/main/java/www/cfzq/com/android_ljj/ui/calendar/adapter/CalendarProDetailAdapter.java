/*
 * Renders a list of calendar events, where every row shows the same date plus an event line. The
 * event line is the client name and code in red, followed by the event info. The date comes from
 * setDate and is shared by all rows.
 */
package www.cfzq.com.android_ljj.ui.calendar.adapter;

import android.util.Log;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.calendar.CalendarEventBeanEventObject;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class CalendarProDetailAdapter extends BaseRecyclerAdapter2<CalendarEventBeanEventObject> {
    /**
     * One date for the whole list. It must be set before rows bind, because each row formats it.
     */
    private String date;

    public void setDate(String date) {
        this.date = date;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_calendar_detail_pro;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CalendarEventBeanEventObject bean, int position, int viewType) {
        TextView textView = holder.getView(R.id.textTv);
        // Every row repeats this formatted date, because it comes from the field and not from the
        // bean.
        holder.setText(R.id.dataTv, DateUtils.formatDate(date, "MM月dd日"));
        Log.i("CalendarProAdapter", "onBindView: 1111" +bean.getName());
        // Same layout as the plain detail list: "name(code)" is highlighted in red and the info
        // text follows it.
        String client = bean.getName() + "(" + bean.getCode() + ")";
        String textStr = client + bean.getInfo();
        UiUtils.highlightTextWithColor(textView, textStr, client, UiUtils.getColor(R.color.red));
    }
}
