/*
 * Value passed between screens. It is Serializable so it can travel as an Intent extra, and every
 * field is set once in the constructor.
 */
package www.cfzq.com.android_ljj.event;

import java.io.Serializable;

/**
 * 一键预约时传给 AppointmentActivity 的客户信息（Intent extra "CLIENT_MSG"）
 * <p>
 * 构造参数依次为客户姓名、客户号、证件号码。AppointmentActivity 把 getIdNo() 填进客户号一栏，
 * 把 getClientSource() 当作证件号码，所以这两个 getter 按此返回。
 */
public class ClientInfo implements Serializable {

    private String clientName;
    private String idNo;
    private String clientSource;

    /**
     * Arguments are stored in the order given, with no checks; null is kept as is.
     */
    public ClientInfo(String clientName, String idNo, String clientSource) {
        this.clientName = clientName;
        this.idNo = idNo;
        this.clientSource = clientSource;
    }

    public String getClientName() {
        return clientName;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getClientSource() {
        return clientSource;
    }
}
