/*
 * Plain data holder for one attendance record as the server sends it; every value is a string, and
 * only the server time has a setter, so it alone can be changed after parsing.
 */
package www.cfzq.com.android_ljj.ui.clock.bean;

/**
 * 当天的一条打卡记录(attendance/queryRecord)
 */
public class ClocksBean {
    private String id;// 记录 id, 更新打卡时回传
    private String date;// 打卡时间
    private String location;// 打卡地点, 为空表示定位失败
    private String signType;// "1" 上班, "2" 下班
    private String sysDate;// 服务器时间

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public String getSignType() {
        return signType;
    }

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }
}
