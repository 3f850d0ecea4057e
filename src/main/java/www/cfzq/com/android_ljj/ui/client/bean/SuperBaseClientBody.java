/*
 * Base of the client list request bodies: paging and ordering fields, a shallow clone, and
 * equality by ordering column only. It also provides null-tolerant helpers that subclasses chain
 * into their own equals and hashCode.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

import java.io.Serializable;

/**
 * 客户列表查询的请求体(以 JSON 发送), 各列表的请求体都从它派生. 它随短信群发页的参数一起放进 Intent,
 * 所以是 Serializable; 筛选前会 clone() 一份, 筛选后用 equals() 判断条件是否变了.
 */
public class SuperBaseClientBody implements Serializable, Cloneable {
    public int pageNo;// 第几页
    public int pageSize;// 每页条数
    public String orderColumn;// 排序字段, 如 "totalNetAsset" 总资产, "fareNet" 净佣金

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 比较查询条件: 同一类且条件字段相同. 分页字段 pageNo, pageSize 不算条件, 不参与比较.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SuperBaseClientBody that = (SuperBaseClientBody) o;
        return same(orderColumn, that.orderColumn);
    }

    @Override
    public int hashCode() {
        // Matches equals: only orderColumn counts, so bodies that differ only in page number or
        // page size share a hash.
        return orderColumn != null ? orderColumn.hashCode() : 0;
    }

    /**
     * 两个可能为 null 的值是否相同
     */
    protected static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    protected static int hash(Object... values) {
        // Example: hash(null, "a") stays 0 after the null, then gives 31*0+97 = 97, the same as
        // hash("a"), because leading nulls add nothing.
        int result = 0;
        for (Object value : values) {
            result = 31 * result + (value != null ? value.hashCode() : 0);
        }
        return result;
    }
}
