/*
 * Serves the shared add-to-group dialog through AddClientBean. getName and setName read and write
 * groupName directly, so renaming through the interface changes the group name too. exists comes
 * from the server, while disable and select start false.
 */
package www.cfzq.com.android_ljj.net.bean;

import www.cfzq.com.android_ljj.dialog.bean.AddClientBean;

/**
 * 某客户可加入的分组(client/queryClientGroupsByClientId). exists 为 "1" 表示客户已在组内.
 * disable 和 select 只在本地的选择对话框里使用, 服务器不返回; AddClientBean 的 name 即组名.
 */
public class GroupListBean implements AddClientBean {
    private String groupId;// 组id
    private String groupName;// 组名
    private String exists;// "1": 客户已在该组
    private boolean disable;// 不可选(客户已在组内)
    private boolean select;// 已选中

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Text, so compare it with "1" rather than parsing it.
     */
    public String getExists() {
        return exists;
    }

    @Override
    public String getName() {
        return groupName;
    }

    @Override
    public void setName(String name) {
        this.groupName = name;
    }

    @Override
    public boolean isDisable() {
        return disable;
    }

    @Override
    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    @Override
    public boolean isSelect() {
        return select;
    }

    @Override
    public void setSelect(boolean select) {
        this.select = select;
    }
}
