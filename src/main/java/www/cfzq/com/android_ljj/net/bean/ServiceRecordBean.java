/*
 * Holds one service record as six strings: client ids, full and short content, channel, date and
 * type. Nothing is parsed or checked, so the date and the ids keep whatever format they were
 * given.
 */
package www.cfzq.com.android_ljj.net.bean;

public class ServiceRecordBean {
    /**
     * This is one String even though the name is plural, and this class does not split it.
     */
    private String clientIds;
    private String content;
    private String serviceChannel;
    private String serviceDate;
    /**
     * The type is stored as a raw code, and nothing here turns it into display text.
     */
    private String serviceType;//d_dic
    private String simpleContent;

    public String getClientIds() {
        return clientIds;
    }

    public void setClientIds(String clientIds) {
        this.clientIds = clientIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getServiceChannel() {
        return serviceChannel;
    }

    public void setServiceChannel(String serviceChannel) {
        this.serviceChannel = serviceChannel;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }
}
