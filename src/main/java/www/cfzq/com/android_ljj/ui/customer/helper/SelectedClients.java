/*
 * Keeps the customers picked so far in one shared set. setClients replaces the contents and
 * addClients merges more in. Duplicates are dropped by the set using ClientBean's equals and
 * hashCode.
 */
package www.cfzq.com.android_ljj.ui.customer.helper;

import android.support.v4.util.ArraySet;

import java.util.List;
import java.util.Set;

import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

/**
  选择过的客户列表
 */
public class SelectedClients {

    private Set<ClientBean> clientSet = new ArraySet<>();
    private static SelectedClients instance = null;

    private SelectedClients() {}

    public static SelectedClients getInstance() {
        if (instance == null) {
            instance = new SelectedClients();
        }

        return instance;
    }


    public void setClients(List<ClientBean> clients) {
        clear();

        if (ListUtils.isEmpty(clients)) return;

        clientSet.addAll(clients);
    }


    public void addClients(List<ClientBean> clients) {
        clientSet.addAll(clients);
    }


    public void clear() {
        clientSet.clear();
    }


    /**
     * Returns the live set, so changes made through it or through later calls are seen by every
     * holder.
     */
    public Set<ClientBean> getClients() {
        return clientSet;
    }
}
