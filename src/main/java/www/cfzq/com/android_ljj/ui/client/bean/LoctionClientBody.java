/*
 * Request body for the clients around a map point: the centre, the radius and the filters. It does
 * not extend SuperBaseClientBody and has no paging or ordering fields, so it carries its own
 * same() helper.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

/**
 * 地图周边客户(client/queryAroundClients)的请求体. 筛选前会 clone() 一份, 筛选后用 equals() 判断条件是否变了.
 */
public class LoctionClientBody implements Cloneable {
    public double lat;// 中心点纬度
    public double lng;// 中心点经度
    public int radio;// 查询半径(米)
    public String bussRelCode;// 开发关系(字典 khgx2)
    public String packageNo;// 所属服务包
    public String riskLevel;// 风险等级(字典 sz_fxcsnl)
    public String minTotalAsset;// 总资产下限
    public String maxTotalAsset;// 总资产上限

    /**
     * Object.clone copies the fields one by one. Every field here is a primitive or an immutable
     * String, so the copy does not change when the original does.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoctionClientBody that = (LoctionClientBody) o;
        // Double.compare treats NaN as equal to NaN and treats 0.0 as different from -0.0, unlike
        // ==.
        return Double.compare(lat, that.lat) == 0 && Double.compare(lng, that.lng) == 0 && radio == that.radio
                && same(bussRelCode, that.bussRelCode) && same(packageNo, that.packageNo)
                && same(riskLevel, that.riskLevel)
                && same(minTotalAsset, that.minTotalAsset) && same(maxTotalAsset, that.maxTotalAsset);
    }

    @Override
    public int hashCode() {
        // Autoboxing turns lat, lng and radio into Double and Integer values whose hashCode agrees
        // with the Double.compare equality above.
        Object[] values = {lat, lng, radio, bussRelCode, packageNo, riskLevel, minTotalAsset, maxTotalAsset};
        int result = 0;
        for (Object value : values) {
            result = 31 * result + (value != null ? value.hashCode() : 0);
        }
        return result;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
