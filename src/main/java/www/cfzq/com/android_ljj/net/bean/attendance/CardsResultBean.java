/*
 * Read-only result for one calendar day; matching it to a grid cell relies on exact string
 * equality of date, since nothing here parses it.
 */
package www.cfzq.com.android_ljj.net.bean.attendance;

/**
 * 考勤日历上某一天的结果
 */
public class CardsResultBean {
    private String date;// 日期, 与日历格子的日期同一格式
    private String dateType;// 日期类型, 黄色日历只标记 "1"
    private String resultText;// 提示文字

    public String getDate() {
        return date;
    }

    public String getDateType() {
        return dateType;
    }

    public String getResultText() {
        return resultText;
    }
}
