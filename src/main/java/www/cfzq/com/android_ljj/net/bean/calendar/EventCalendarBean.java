package www.cfzq.com.android_ljj.net.bean.calendar;

/**
 * 有新股事件的日期(calendar/getHasEventCalendar). 现有代码不读取它的任何字段.
 */
public class EventCalendarBean {
}
