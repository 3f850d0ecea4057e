/*
 * Generic wrapper that pairs a payload of type T with workDays and sysDate strings.
 */
package www.cfzq.com.android_ljj.net.bean.work;

public class DataClockBean<T> {
    private String workDays;
    private T records;
    private String sysDate;

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    /**
     * The accessor names differ from the field: getListDataBean and setListDataBean read and write
     * records.
     */
    public T getListDataBean() {
        return records;
    }

    public void setListDataBean(T records) {
        this.records = records;
    }

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

}
