/*
 * Holds one phone service record: a start time, call duration fields in hours, minutes and
 * seconds, and a summary, all as text.
 */
package www.cfzq.com.android_ljj.net.bean.clientdetial;

import android.text.TextUtils;

public class PhoneServiceInfoBean {

    private String phoneCallHours;
    private String summary;
    private String startTime;
    /**
     * The three duration fields are independent strings; nothing here keeps them consistent or
     * converts between them.
     */
    private String phoneCallSeconds;
    private String phoneCallMinutes;

    public String getPhoneCallHours() {
        return phoneCallHours;
    }

    public void setPhoneCallHours(String phoneCallHours) {
        this.phoneCallHours = phoneCallHours;
    }

    /**
     * Returns "" when summary is null or empty, so callers can display or append it without a null
     * check. The other getters still return null when unset.
     */
    public String getSummary() {
        if (TextUtils.isEmpty(summary)) {
            return "";
        } else {
            return summary;
        }
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPhoneCallSeconds() {
        return phoneCallSeconds;
    }

    public void setPhoneCallSeconds(String phoneCallSeconds) {
        this.phoneCallSeconds = phoneCallSeconds;
    }

    public String getPhoneCallMinutes() {
        return phoneCallMinutes;
    }

    public void setPhoneCallMinutes(String phoneCallMinutes) {
        this.phoneCallMinutes = phoneCallMinutes;
    }
}
