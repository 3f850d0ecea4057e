/*
 * Request body for the members of one client group. The group id is fixed at construction and,
 * together with the risk and asset filters, takes part in equals and hashCode.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

/**
 * 客户组成员列表的请求体
 */
public class GroupClientBody extends BaseClientBody {
    private String groupId;// 组id
    public String riskLevel;// 风险等级(字典 sz_fxcsnl)
    public String minTotalAsset;// 总资产下限
    public String maxTotalAsset;// 总资产上限

    /**
     * groupId has no setter, so a body stays bound to one group, and its clones keep the same id.
     */
    public GroupClientBody(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        GroupClientBody that = (GroupClientBody) o;
        return same(groupId, that.groupId) && same(riskLevel, that.riskLevel)
                && same(minTotalAsset, that.minTotalAsset) && same(maxTotalAsset, that.maxTotalAsset);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + hash(groupId, riskLevel, minTotalAsset, maxTotalAsset);
    }
}
