/*
 * Read-only holder for the id returned when a call is started; the id has no setter.
 */
package www.cfzq.com.android_ljj.net.bean;

/**
 * 发起电话营销(callCustomer)的返回
 */
public class PhoneBean {
    /**
     * 拨打电话指令的唯一ID, 之后用它轮询通话状态
     */
    private String id;

    public String getId() {
        return id;
    }
}
