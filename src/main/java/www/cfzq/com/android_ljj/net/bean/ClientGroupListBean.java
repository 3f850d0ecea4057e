/*
 * Bundles three lists in one object: clients, client groups and package information, each typed by
 * a bean from the customer UI package. The getters hand back the stored list references unchanged,
 * so a list that was never set reads back as null rather than empty.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientGroupBean;
import www.cfzq.com.android_ljj.ui.customer.bean.PackageInfoBean;

public class ClientGroupListBean {
    private List<ClientBean> clientList;
    private List<ClientGroupBean> groupList;
    private List<PackageInfoBean> packageList;

    public List<ClientBean> getClientList() {
        return clientList;
    }

    public void setClientList(List<ClientBean> clientList) {
        this.clientList = clientList;
    }

    public List<ClientGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<ClientGroupBean> groupList) {
        this.groupList = groupList;
    }

    public List<PackageInfoBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageInfoBean> packageList) {
        this.packageList = packageList;
    }
}
