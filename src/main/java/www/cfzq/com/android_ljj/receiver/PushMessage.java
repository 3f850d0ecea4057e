/*
 * Parsed form of a push message's extras JSON: its type, a business parameter and a title. It also
 * holds the broadcast action that asks message lists to refresh, and the type strings that
 * PushReceiver matches.
 */
package www.cfzq.com.android_ljj.receiver;

public class PushMessage {

    public static final String ACTION_UPDATE_MESSAGE_LIST = "action_update_message_list";

    // 消息类型
    public static final String TODO = "todo";
    public static final String MOT = "mot";
    public static final String SYS = "sys";

    private String msgType;
    private String bizPara;
    /**
     * PushReceiver overwrites this with the notification title after parsing, so any title in the
     * JSON is replaced.
     */
    private String title;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getBizPara() {
        return bizPara;
    }

    public void setBizPara(String bizPara) {
        this.bizPara = bizPara;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
