/*
 * Carries one text value, smsInfo, which stays null until its setter runs.
 */
package www.cfzq.com.android_ljj.net.bean.calendar;

public class SendSmsInfoBean {
    private String smsInfo;

    public String getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(String smsInfo) {
        this.smsInfo = smsInfo;
    }
}
