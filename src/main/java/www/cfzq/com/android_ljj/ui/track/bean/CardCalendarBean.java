/*
 * Mutable data for one attendance calendar cell, filled by CardCalendarUtils.
 */
package www.cfzq.com.android_ljj.ui.track.bean;

/**
 * 考勤日历的一格: 日期 (yyyyMMdd), 几号, 是否本月, 是否选中, 当天的提示与是否显示提示点
 */
public class CardCalendarBean {
    public String date;
    public String tips;
    public int day;
    public boolean isCurrentMoth;
    public boolean isSelect;
    public boolean isShowTips;
}
