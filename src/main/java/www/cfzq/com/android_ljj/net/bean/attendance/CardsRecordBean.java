/*
 * Read-only record of one clock-in or visit note, all as strings. signType separates start and end
 * of work, while target and remark carry the visit details.
 */
package www.cfzq.com.android_ljj.net.bean.attendance;

/**
 * 一条打卡或拜访备注记录(attendance/queryRecord)
 */
public class CardsRecordBean {
    private String date;// 打卡时间
    private String location;// 打卡地点
    /**
     * A string code, so compare with equals; no meaning is given here to values other than "1" and
     * "2".
     */
    private String signType;// "1" 上班, "2" 下班
    private String target;// 拜访人员
    private String remark;// 拜访事由

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public String getSignType() {
        return signType;
    }

    public String getTarget() {
        return target;
    }

    public String getRemark() {
        return remark;
    }
}
