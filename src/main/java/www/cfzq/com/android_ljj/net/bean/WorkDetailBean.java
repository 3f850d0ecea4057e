/*
 * Model of one entry in the work-summary timeline. Server fields are read-only strings whose
 * meaning depends on dataType, so a reader must branch on dataType before choosing which getters
 * to show: an SMS row uses content and sendNum, a face-to-face row uses remark, a call row uses
 * callDate and callResult. The two boolean flags are the only mutable state; they belong to the
 * list, start false on every new object, and must be set again after a reload because fresh
 * objects come back collapsed and not marked short.
 */
package www.cfzq.com.android_ljj.net.bean;

/**
 * 工作小结中的一条记录(电话, 短信, 当面沟通, 预约). dataType 决定哪些字段有意义.
 * expandable 和 short 只在列表里使用, 服务器不返回.
 */
public class WorkDetailBean {
    private String id;// 流水号/批次号/服务号/预约号
    private String dataType;// 记录类型: 1 电话, 2 短信, 3 当面沟通, 4 或 6 预约, 5 银行预约
    private String recordDate;// 记录时间
    private String clientName;// 客户姓名
    private String clientNo;// 客户号
    private String idType;// 证件类型
    private String idNo;// 证件号码
    private String prodCode;// 产品代码
    private String prodName;// 产品名称
    private String busiTypeText;// 业务类型
    private String bookStatus;// 预约状态(银行预约)
    private String statusStr;// 预约状态/审核状态
    /**
     * Seconds kept as a string, so a display parses it first: "125" becomes 2 min 5 s.
     */
    private String callDate;// 通话时长(秒)
    /**
     * Compare with "0".equals(...) so that a null result counts as not successful instead of
     * throwing.
     */
    private String callResult;// 通话结果, "0" 为成功
    private String content;// 短信内容/通话摘要
    private String remark;// 摘要信息(当面沟通)
    private String sendNum;// 短信发送人数
    private boolean expandable;// 内容是否展开
    private boolean isShort;// 是否为当天最后一条(时间线画短线)

    public String getId() {
        return id;
    }

    public String getDataType() {
        return dataType;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientNo() {
        return clientNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getProdName() {
        return prodName;
    }

    public String getBusiTypeText() {
        return busiTypeText;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getCallDate() {
        return callDate;
    }

    public String getCallResult() {
        return callResult;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendNum() {
        return sendNum;
    }

    public boolean isExpandable() {
        return expandable;
    }

    /**
     * View state only: nothing in this class sends it back to the server.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean isShort() {
        return isShort;
    }

    /**
     * The flag stays until set again, so a reordered or refiltered list needs it recomputed for
     * every item.
     */
    public void setShort(boolean isShort) {
        this.isShort = isShort;
    }
}
