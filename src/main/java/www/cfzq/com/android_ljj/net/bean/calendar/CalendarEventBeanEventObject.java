/*
 * One calendar entry; CalendarActivity.openDetails joins the codes of all listed entries with
 * commas to open their details.
 */
package www.cfzq.com.android_ljj.net.bean.calendar;

/**
 * 日历事件中的一只股票, 显示为 "名称(代码)" 加说明
 */
public class CalendarEventBeanEventObject {
    private String name;// 股票名称
    private String code;// 股票代码
    private String info;// 事件说明

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
