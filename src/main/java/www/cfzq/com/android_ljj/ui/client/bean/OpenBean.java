/*
 * One step of an account-opening timeline. It holds text fields filled from the server and a local
 * isShort flag that is only changed through setShort.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

/**
 * 在途客户开户进度中的一步(client/getOpeningProgress). isShort 只在列表里使用, 服务器不返回.
 */
public class OpenBean {
    private String businessType;// 操作
    private String description;// 操作内容
    private String createTime;// 时间
    private boolean isShort;// 是否为当天最后一步(时间线画短线)

    public String getBusinessType() {
        return businessType;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isShort() {
        return isShort;
    }

    /**
     * The only setter; the other fields have no way to be changed.
     */
    public void setShort(boolean isShort) {
        this.isShort = isShort;
    }
}
