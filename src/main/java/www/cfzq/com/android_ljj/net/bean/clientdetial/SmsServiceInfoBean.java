/*
 * Read-only record of one SMS service entry with send time, audit status and message text, all as
 * strings.
 */
package www.cfzq.com.android_ljj.net.bean.clientdetial;

/**
 * 短信服务记录
 */
public class SmsServiceInfoBean {
    private String sendTime;// 发送时间
    private String auditStatus;// 审核状态
    private String content;// 短信内容

    public String getSendTime() {
        return sendTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getContent() {
        return content;
    }
}
