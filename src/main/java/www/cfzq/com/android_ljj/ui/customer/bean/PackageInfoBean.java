/*
 * Data holder that pairs a package name with the clients in it and extends SelectBean; both fields
 * are only read here, with no setters.
 */
package www.cfzq.com.android_ljj.ui.customer.bean;

import java.util.List;

/**
 * 可选择的一个服务包及其中的客户
 */
public class PackageInfoBean extends SelectBean {
    private String packageName;// 包名
    private List<ClientBean> childBeans;// 包内客户

    public String getPackageName() {
        return packageName;
    }

    public List<ClientBean> getChildBeans() {
        return childBeans;
    }
}
