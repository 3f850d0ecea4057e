package www.cfzq.com.android_ljj.net.bean.calendar;

/**
 * 某天的新股日历事件(calendar/getCalendarEvent). 现有代码不读取它的任何字段;
 * 事件的单项见 CalendarEventBeanEventObject.
 */
public class CalendarEventBean {
}
