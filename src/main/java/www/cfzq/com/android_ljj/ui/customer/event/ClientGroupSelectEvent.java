/*
 * Carries the checked groups together with a flag telling whether they were picked as packages
 * (true) or as groups.
 */
package www.cfzq.com.android_ljj.ui.customer.event;

import java.util.List;

import www.cfzq.com.android_ljj.net.bean.client.ClientGroupBean;

public class ClientGroupSelectEvent {
    private List<ClientGroupBean> groups;
    public boolean isPack;

    public ClientGroupSelectEvent(List<ClientGroupBean> groups, boolean isPack) {
        this.isPack = isPack;
        this.groups = groups;
    }

    public List<ClientGroupBean> getGroups() {
        return groups;
    }

    public boolean isPack() {
        return isPack;
    }
}
