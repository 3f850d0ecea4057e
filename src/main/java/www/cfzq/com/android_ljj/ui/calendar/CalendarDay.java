/*
 * Plain holder for one day cell in a month grid, filled by CalendarHelper. Its fields are public
 * and mutable, so the flags can be set after construction.
 */
package www.cfzq.com.android_ljj.ui.calendar;

public class CalendarDay {

    public int year;
    public int moth;
    public int day;
    public boolean isToday = false;
    public boolean isSelect = false;
    public boolean hasEvent = false;
    public int week;
    public int monthOffset;// -1 上一个月， 0 本月，1 下一个月

    public CalendarDay(int mYear, int mMoth, int mDay) {
        this.year = mYear;
        this.moth = mMoth;
        this.day = mDay;
    }

    @Override
    public String toString() {
        return year + "/" + moth + "/" + day;
    }

    /**
     * Eight-digit key, e.g. 20170302 for 2017/3/2.
     */
    public String getDateKey() {
        return DateUtils.formatDate(this.year, this.moth, this.day);
    }

}
