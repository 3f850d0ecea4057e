/*
 * Read-only record of one pushed reminder: its send time and text, both strings.
 */
package www.cfzq.com.android_ljj.net.bean.clientdetial;

/**
 * MOT 提醒服务记录
 */
public class MotServiceInfoBean {
    private String sendTime;// 推送时间
    private String content;// 推送内容

    public String getSendTime() {
        return sendTime;
    }

    public String getContent() {
        return content;
    }
}
