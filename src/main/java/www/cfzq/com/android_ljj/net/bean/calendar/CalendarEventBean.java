/*
 * Groups one day's calendar entries under one category. CalendarActivity.showEvents routes each
 * group into the stock, bond or product list by type and drops other types and a null eventObject.
 */
package www.cfzq.com.android_ljj.net.bean.calendar;

import java.util.List;

/**
 * 某天的一类新股日历事件(calendar/getCalendarEvent): 类别 ("1" 新股, "2" 可转债, "3" 理财产品)
 * 和这一类的各项 (CalendarEventBeanEventObject)
 */
public class CalendarEventBean {
    private String type;
    private List<CalendarEventBeanEventObject> eventObject;

    public String getType() {
        return type;
    }

    public List<CalendarEventBeanEventObject> getEventObject() {
        return eventObject;
    }
}
