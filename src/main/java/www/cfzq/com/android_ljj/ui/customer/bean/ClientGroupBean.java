/*
 * A named group of clients that can be selected as a unit. Selecting the group writes its groupId
 * into each member's selectGroupIds set, and deselecting it removes the id again.
 */
package www.cfzq.com.android_ljj.ui.customer.bean;

import java.io.Serializable;
import java.util.List;

public class ClientGroupBean extends SelectBean implements Serializable {

    private String groupId;
    private String groupName;
    /**
     * Stored as given and not derived from clientList, so it can differ from the list's size.
     */
    private int memberCount;

    private List<ClientBean> clientList;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public List<ClientBean> getClientList() {
        return clientList;
    }

    public void setClientList(List<ClientBean> clientList) {
        this.clientList = clientList;
    }

    @Override
    public void setSelect(boolean select) {
        super.setSelect(select);
        // Expects clientList to be set. Members that belong to several groups collect several ids,
        // and because selectGroupIds is a set, selecting the same group twice adds the id only
        // once.
        for (SortPingyinBean bean : clientList) {
            if (isSelect()) {
                bean.addGroupSelect(groupId);
            } else {
                bean.removeGroupSelect(groupId);
            }
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        setShowName(groupName);
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getShowName() {
        return groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
