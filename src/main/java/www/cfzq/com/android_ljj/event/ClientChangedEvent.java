/*
 * Event carrying the id of the changed client and a subId, both fixed at construction.
 */
package www.cfzq.com.android_ljj.event;

/**
 * 客户信息（关注、MOT 订阅等）发生变化
 */
public class ClientChangedEvent {

    private String clientId;
    private String subId;

    public ClientChangedEvent(String clientId, String subId) {
        this.clientId = clientId;
        this.subId = subId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSubId() {
        return subId;
    }
}
