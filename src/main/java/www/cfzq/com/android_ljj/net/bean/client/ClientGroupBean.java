/*
 * One row shared by two lists, client groups and client packages, with only one set of id, name
 * and count filled per row. getId hides that split, and select is the only mutable field, acting
 * as the row's checkbox state.
 */
package www.cfzq.com.android_ljj.net.bean.client;

/**
 * 客户组(clientGroup/queryGroups)或客户套餐包(custPackage/getSerPack)中的一项.
 * 组用 groupId/groupName/memberCount, 包用 packageId/packageName/packSize. select 只在选择界面使用.
 */
public class ClientGroupBean {
    private String groupId;// 组id
    private String groupName;// 组名
    /**
     * An int, so a missing count reads as 0 rather than null; the same holds for packSize.
     */
    private int memberCount;// 组内客户数
    private String packageId;// 包id
    private String packageName;// 包名
    private int packSize;// 包内客户数
    private boolean select;// 已选中

    /**
     * 组或包的 id: 是包时为 packageId, 否则为 groupId
     */
    public String getId() {
        // A package wins whenever packageId is non-null, even if groupId is also set: packageId
        // "P1" with groupId "G1" returns "P1". A row with neither gives null.
        return packageId != null ? packageId : groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPackSize() {
        return packSize;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
