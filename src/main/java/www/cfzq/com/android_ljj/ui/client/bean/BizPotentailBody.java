/*
 * Request body for the potential clients of a business or a product, with risk-level and
 * total-asset filters. equals and hashCode extend the parent's with all seven fields, so changing
 * any filter makes a cloned body unequal.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

/**
 * 业务或产品的潜在客户列表的请求体: 业务用 busiCode, 产品用 prodType 和 prodCode
 */
public class BizPotentailBody extends BaseClientBody {
    private String busiCode;// 业务代码
    private String prodType;// 产品类型
    private String prodCode;// 产品代码
    public String limit;// 适格筛选: "1" 筛选, "0" 不筛选
    public String riskLevel;// 风险等级(字典 sz_fxcsnl)
    public String minTotalAsset;// 总资产下限
    public String maxTotalAsset;// 总资产上限

    /**
     * Business form: prodType and prodCode stay null.
     */
    public BizPotentailBody(String busiCode) {
        this.busiCode = busiCode;
    }

    /**
     * Product form: busiCode stays null, and equality still compares it as null.
     */
    public BizPotentailBody(String prodType, String prodCode) {
        this.prodType = prodType;
        this.prodCode = prodCode;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals has already checked that both classes match, so the cast below cannot fail.
        if (!super.equals(o)) return false;
        BizPotentailBody that = (BizPotentailBody) o;
        return same(busiCode, that.busiCode) && same(prodType, that.prodType) && same(prodCode, that.prodCode)
                && same(limit, that.limit) && same(riskLevel, that.riskLevel)
                && same(minTotalAsset, that.minTotalAsset) && same(maxTotalAsset, that.maxTotalAsset);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode()
                + hash(busiCode, prodType, prodCode, limit, riskLevel, minTotalAsset, maxTotalAsset);
    }
}
