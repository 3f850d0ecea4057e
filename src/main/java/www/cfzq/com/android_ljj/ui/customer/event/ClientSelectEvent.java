/*
 * Carries the chosen clients as a public Set, which holds no duplicates.
 */
package www.cfzq.com.android_ljj.ui.customer.event;

import java.util.Set;

import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

public class ClientSelectEvent {
    public Set<ClientBean> clients;

    public ClientSelectEvent(Set<ClientBean> clients) {
        this.clients = clients;
    }
}
