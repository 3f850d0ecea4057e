/*
 * Event carrying a selected client's phone and name, fixed at construction. The client id is
 * optional and stays null unless setClientId is called.
 */
package www.cfzq.com.android_ljj.event;

/**
 * 选中了单个客户（带电话号码）
 */
public class ClientSelectedEvent {

    private String phone;
    private String name;
    private String clientId;

    public ClientSelectedEvent(String phone, String name) {
        this.phone = phone;
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
