/*
 * Model of one MOT message with server fields and one public view flag. Type, name and content
 * have setters so a caller can rewrite them after parsing, while client and date fields are
 * read-only.
 */
package www.cfzq.com.android_ljj.net.bean.msessage.mot;

/**
 * 一条 MOT 消息. isExpandable 由列表直接读写, 记录内容是否展开, 服务器不返回.
 */
public class MOTBean {
    private String typeId;// MOT类型, 如 "9001" 资金转入, "9002" 资金转出
    private String typeName;// 类型名称
    private String content;// MOT内容
    private String clientId;// 客户号
    private String clientName;// 客户姓名
    private String motDate;// 时间

    /**
     * Public with no accessor, so lists flip it directly; it starts false, so every row begins
     * collapsed and a reload resets it.
     */
    public boolean isExpandable;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getMotDate() {
        return motDate;
    }
}
