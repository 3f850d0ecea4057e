/*
 * Gson-filled row of the group list; memberCount is an int, so a missing count reads as 0.
 */
package www.cfzq.com.android_ljj.net.bean;

/**
 * 客户分组(clientGroup/queryGroups)中的一组
 */
public class GroupBean {
    private String groupId;// 组id
    private String groupName;// 组名
    private int memberCount;// 组内客户数

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
