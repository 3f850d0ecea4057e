/*
 * Static date helpers over java.util.Calendar using 1-based months. Each call uses a fresh
 * Calendar in the default time zone, and out-of-range months or days roll over rather than being
 * rejected.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    // 获取星期几
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        // 1 for Sunday through 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
    // 获取月份总天数
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // Day 1 keeps the date inside the requested month, so this gives 28 to 31.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    // 设置为某月第一天（3 -> 3月1日）
    public static int[] getYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // Month 0 yields December of the previous year; month 13 yields January of the next.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1};
    }
    // 获取日期的年月日
    public static int[] getYearMonthDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE)};
    }

    // 格式化时间（2017-3-2 20170302）
    public static String formatDate(int year, int month, int day) {
        // int plus String concatenates, so (2017, 3, 2) yields 20170302.
        return year + padTwoDigits(month) + padTwoDigits(day);
    }

    public static String[] getMonthRange(int[] month) {
        int year = month[0];
        int mon = month[1];
        int days = DateUtils.getDaysInMonth(year, mon);
        String m = mon >= 10 ? "" + mon : "0" + mon;
        String monthStart = "" + year + m + "01";
        // days is 28 to 31 and needs no padding, so {2017, 2} gives 20170201 and 20170228.
        String monthEnd = "" + year + m + days;
        return new String[]{monthStart, monthEnd};
    }

    public static String padTwoDigits(int num){
        return num > 9 ? String.valueOf(num) : "0"+num;
    }



}
