/*
 * Turns CalendarHelper's month days into fresh attendance cells, one per day, in the order the
 * helper returns.
 */
package www.cfzq.com.android_ljj.ui.track.cardcalendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.cfzq.com.android_ljj.ui.calendar.CalendarDay;
import www.cfzq.com.android_ljj.ui.calendar.CalendarHelper;
import www.cfzq.com.android_ljj.ui.calendar.DateUtils;
import www.cfzq.com.android_ljj.ui.track.bean.CardCalendarBean;

/**
 * 考勤日历的格子: 6x7, 周日在前 (CalendarHelper 的月历), 每次新建, 因为格子的选中和提示会被改写
 */
public class CardCalendarUtils {

    /**
     * Copies the date key and day number for each day. A day with monthOffset 0 belongs to the
     * requested month, and days of neighbouring months get false. Selection, tips and the tips dot
     * start at their defaults.
     */
    public static List<CardCalendarBean> monthCards(int year, int month) {
        List<CardCalendarBean> cards = new ArrayList<>();
        for (CalendarDay day : CalendarHelper.getMonthDays(year, month)) {
            CardCalendarBean card = new CardCalendarBean();
            card.date = day.getDateKey();
            card.day = day.day;
            card.isCurrentMoth = day.monthOffset == 0;
            cards.add(card);
        }
        return cards;
    }

    public static List<CardCalendarBean> currentMonthCards() {
        // Takes the year and month from today's date and passes them on unchanged, so the month
        // numbering is whatever getYearMonthDay returns.
        int[] ymd = DateUtils.getYearMonthDay(new Date());
        return monthCards(ymd[0], ymd[1]);
    }
}
