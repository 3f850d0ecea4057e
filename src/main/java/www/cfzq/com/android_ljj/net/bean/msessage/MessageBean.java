/*
 * Read-only summary of one message category: its name, the latest item and the unread count.
 * unreadCount is an int, so a missing value reads as 0, and type is a string compared with equals
 * to pick the category.
 */
package www.cfzq.com.android_ljj.net.bean.msessage;

/**
 * 消息页的一类消息摘要(msg/getMsgSummary)
 */
public class MessageBean {
    private String type;// 消息类型: "sys" 系统消息, "mot" MOT消息, "todo" 待办
    private String name;// 类型名称
    private int unreadCount;// 未读数
    private String content;// 最新一条的内容
    private String updateTime;// 最新一条的时间

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
