/*
 * Plain holder pairing a work-days value, kept as a string, with a list of attendance card
 * records; the accessors only read and write the two fields.
 */
package www.cfzq.com.android_ljj.ui.clock.bean;

import java.util.List;

import www.cfzq.com.android_ljj.net.bean.attendance.CardsResultBean;

public class ClockWorkBean {
    private String workDays;
    private List<CardsResultBean> records;

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public List<CardsResultBean> getRecords() {
        return records;
    }

    public void setRecords(List<CardsResultBean> records) {
        this.records = records;
    }
}
