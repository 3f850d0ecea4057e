/*
 * One event date; CalendarActivity compares it by string equality with each current-month cell's
 * date key.
 */
package www.cfzq.com.android_ljj.net.bean.calendar;

/**
 * 有新股事件的日期(calendar/getHasEventCalendar), yyyyMMdd
 */
public class EventCalendarBean {
    private String date;

    public String getDate() {
        return date;
    }
}
