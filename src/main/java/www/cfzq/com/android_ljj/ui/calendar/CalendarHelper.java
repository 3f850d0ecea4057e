/*
 * Builds 42-cell calendar grids for a month: six weeks starting on Sunday, padded with the tail of
 * the previous month and the head of the next. It also lists the six most recent months. Grids are
 * cached in a static map, so every caller of the same month gets the same CalendarDay objects.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarHelper {

    /**
     * Key is year and month concatenated; entries live for the process and are never removed
     * except for null values.
     */
    private static HashMap<String, List<CalendarDay>> monthCache = new HashMap<>();

    public static List<int[]> getRecentMonths() {
        int[] ymd = DateUtils.getYearMonthDay(new Date());
        int year = ymd[0];
        int month = ymd[1];
        List<int[]> dates = new ArrayList<>();
        // Oldest first. In February 2018, i=5 gives month -3, which getYearMonth rolls back to
        // September 2017.
        for (int i = 5; i >= 0; i--) {
            dates.add(DateUtils.getYearMonth(year, month - i));
        }
        return dates;
    }

    public static List<CalendarDay> getMonthDays(int year, int month) {
        String key = "" + year + month;
        List<CalendarDay> monthDays = null;
        if (monthCache.containsKey(key)) {
            monthDays = monthCache.get(key);
            if (monthDays != null) {
                return monthDays;
            } else {
                // A key mapped to null is dropped and the grid rebuilt.
                monthCache.remove(key);
            }
        }

        monthDays = new ArrayList<>();
        monthCache.put(key, monthDays);

        int dayOfWeek = DateUtils.getDayOfWeek(year, month, 1);
        int daysOfMonth = DateUtils.getDaysInMonth(year, month);

        // DAY_OF_WEEK is 1 for Sunday, so u counts the cells before the 1st. For March 2017 (1st
        // is Wednesday, 4) u=3, and days -2..0 become Feb 26 to 28.
        int u = dayOfWeek - 1; // 上月的天数
        CalendarDay day;
        for (int i = 0; i < u; i++) {
            day = createDay(year, month, i - u + 1);
            day.monthOffset = -1;
            monthDays.add(day);
        }

        for (int i = 0; i < daysOfMonth; i++) {
            day = createDay(year, month, i + 1);// 6*7 = 42
            monthDays.add(day);
        }

        // Fills up to 42; March 2017 gives 42-3-31 = 8 cells, April 1 to 8.
        for (int i = 0; i < 42 - u - daysOfMonth; i++) {
            day = createDay(year, month, daysOfMonth + i + 1);
            day.monthOffset = 1;
            monthDays.add(day);
        }

        return monthDays;
    }

    /**
     * The lenient Calendar rolls out-of-range days into the neighbouring month, and the normalized
     * date is read back.
     */
    public static CalendarDay createDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        CalendarDay day2 = new CalendarDay(year, month, day);
        day2.week = DateUtils.getDayOfWeek(year, month, day);
        return day2;
    }
}
