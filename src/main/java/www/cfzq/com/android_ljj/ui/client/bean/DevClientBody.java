/*
 * Request body for developed clients. It adds relationship, risk-level and asset-range filters,
 * and all of them take part in equals and hashCode.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

/**
 * 开发客户列表的请求体
 */
public class DevClientBody extends BaseClientBody {
    public String bussRelCode;// 开发关系(字典 khgx2)
    public String riskLevel;// 风险等级(字典 sz_fxcsnl)
    public String minTotalAsset;// 总资产下限
    public String maxTotalAsset;// 总资产上限

    @Override
    public boolean equals(Object o) {
        // The parent check covers orderColumn, disFlag and the exact class, which keeps the cast
        // below from failing.
        if (!super.equals(o)) return false;
        DevClientBody that = (DevClientBody) o;
        return same(bussRelCode, that.bussRelCode) && same(riskLevel, that.riskLevel)
                && same(minTotalAsset, that.minTotalAsset) && same(maxTotalAsset, that.maxTotalAsset);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + hash(bussRelCode, riskLevel, minTotalAsset, maxTotalAsset);
    }
}
