/*
 * Read-only record of one person related to a client. Sex and id kind arrive as display text
 * rather than codes, so they can be shown directly, and id is the only field that identifies the
 * record itself.
 */
package www.cfzq.com.android_ljj.net.bean.filemanage;

/**
 * 客户的一条关联信息(clientInfo/queryRelation)
 */
public class ClientRelationBean {
    private String id;// 关联信息id, 删除时使用
    private String name;// 姓名
    private String account;// 资金账号
    private String sexStr;// 性别
    private String idKindStr;// 证件类型
    private String idNo;// 证件号码
    private String remark;// 备注

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getSexStr() {
        return sexStr;
    }

    public String getIdKindStr() {
        return idKindStr;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getRemark() {
        return remark;
    }
}
