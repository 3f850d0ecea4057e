/*
 * Read-only record of one client securities account. It has no setters, and its fields are only
 * read through the getters.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

import java.io.Serializable;

/**
 * 客户的一个证券账户(client/getClientStockAccountInfo). 整个列表放进 Intent 传给开户进度页, 所以是 Serializable.
 */
public class OpenAccountBean implements Serializable {
    private String clientName;// 客户姓名
    private String idNo;// 证件号码
    private String csdcOpenorganName;// 开户机构
    private String stockAccount;// 证券账户
    private String exchangeKind;// 市场
    private String holderStatus;// 账户状态, "0" 为正常
    private String csdcOpenDate;// 开户日期

    public String getClientName() {
        return clientName;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getCsdcOpenorganName() {
        return csdcOpenorganName;
    }

    public String getStockAccount() {
        return stockAccount;
    }

    public String getExchangeKind() {
        return exchangeKind;
    }

    public String getHolderStatus() {
        return holderStatus;
    }

    /**
     * Returns the date as the raw stored string; no parsing or formatting happens here.
     */
    public String getCsdcOpenDate() {
        return csdcOpenDate;
    }
}
