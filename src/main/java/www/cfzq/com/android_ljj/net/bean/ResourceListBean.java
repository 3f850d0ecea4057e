/*
 * Read-only entry of UserBean's resource list, naming one account-opening method.
 */
package www.cfzq.com.android_ljj.net.bean;

/**
 * 用户可用的开户方式: resId 为 "H5" 或 "SDK"
 */
public class ResourceListBean {
    private String resId;

    public String getResId() {
        return resId;
    }
}
