/*
 * Converts compact digit date strings to other patterns and formats second counts and plain text
 * for display. Each converter parses with a fixed source layout and then reformats with the
 * caller's pattern. Empty, wrong-length or unparsable input, or a bad pattern, returns "" instead
 * of throwing. A new SimpleDateFormat is built on every call, so no formatter instance is shared
 * between threads.
 */
package www.cfzq.com.android_ljj.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * @param time    原时间
     * @param pattern 新格式 如 {@link "yyyy.MM.dd"}
     */
    public static String formatDate(String time, String pattern) {
        // The length picks the source layout: 14 chars are read as yyyyMMddHHmmss, 8 as yyyyMMdd
        // and 6 as yyyyMM. Any other length returns "".
        if (TextUtils.isEmpty(time)) {
            return "";
        } else if (time.length() != 14 && time.length() != 8 && time.length() != 6) {
            return "";
        }

        SimpleDateFormat sourceFormat = null;
        if (time.length() == 14) {            //yyyyMMddHHmmss
            sourceFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        } else if (time.length() == 8) {     //yyyyMMdd
            sourceFormat = new SimpleDateFormat("yyyyMMdd");
        } else if (time.length() == 6) {     //yyyyMM
            sourceFormat = new SimpleDateFormat("yyyyMM");
        }

        Date date = null;
        try {
            date = sourceFormat.parse(time);
            return new SimpleDateFormat(pattern).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @param time    原时间
     * @param pattern 新格式 如 {@link "yyyy.MM.dd"}
     */
    public static String format(String time, String pattern) {
        // There is no length check here: null, or text that does not parse in this 14-digit
        // layout, ends in the catch and gives "".
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = sourceFormat.parse(time);
            return new SimpleDateFormat(pattern).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param time    原时间
     * @param pattern 新格式 如 {@link "yyyy.MM.dd"}
     */
    public static String reformatDay(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return "";
        // Only 8-character yyyyMMdd input is accepted.
        if (time.length() != 8) {
            return "";
        }
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = sourceFormat.parse(time);
            return new SimpleDateFormat(pattern).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds. Example: 3725 gives hour 1,
     * minute 2 and second 5, so "1时2分5秒". 3605 keeps the zero minute as "1时0分5秒" because hour is
     * set, 59 gives "59秒", and zero or negative gives "0秒".
     */
    public static String formatDuration(int duration) {
        if (duration <= 0) return "0秒";
        int hour = duration / 3600;
        int minute = (duration - hour * 3600) / 60;
        int second = (duration - hour * 3600) - minute * 60;
        StringBuilder builder = new StringBuilder();
        if (hour != 0) builder.append(hour).append("时");
        if (minute > 0 || minute == 0 && hour > 0) builder.append(minute).append("分");
        builder.append(second).append("秒");

        return builder.toString();
    }

    // 在第四个字符后插入 "-"
    public static String formatDate(String time) {
        // Example: "abcdef" becomes "abcd-ef" and "abcd" becomes "abcd-". Text shorter than four
        // chars is unchanged, and null hits the catch and is returned as null.
        try {
            char[] chars = time.toCharArray();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < chars.length; i++) {
                builder.append(chars[i]);
                if (i == 3) builder.append("-");
            }
            return builder.toString();
        } catch (Exception e) {
        }
        return time;
    }
}
