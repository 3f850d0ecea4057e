/*
 * Lists calendar events as single lines of text. Each row starts with the client name and code,
 * highlighted in red, followed by the event info.
 */
package www.cfzq.com.android_ljj.ui.calendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.calendar.CalendarEventBeanEventObject;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class CalendarDetailAdapter extends BaseRecyclerAdapter<CalendarEventBeanEventObject> {

    /**
     * The RecyclerView is handed straight to the base adapter's constructor.
     */
    public CalendarDetailAdapter(RecyclerView rv) {
        super(rv);
    }

    @Override
    public void setData(List<CalendarEventBeanEventObject> pageDatas) {
        super.setData(pageDatas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_calendar_detail;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CalendarEventBeanEventObject bean, int position, int viewType) {
        TextView textView = holder.getView(R.id.textTv);
        // For example, name "A" and code "1" give "A(1)". That prefix is the part highlighted, and
        // the info text follows it unhighlighted.
        String client = bean.getName() + "(" + bean.getCode() + ")";
        String text = client + bean.getInfo();
        UiUtils.highlightTextWithColor(textView, text, client, UiUtils.getColor(R.color.red));

    }
}
