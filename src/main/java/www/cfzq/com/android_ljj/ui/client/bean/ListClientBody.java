/*
 * Adds the items query string to the list body, so two bodies match only when their items strings
 * are also equal.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

/**
 * 预计收入客户列表(my/predictIncomeDetail)的请求体
 */
public class ListClientBody extends BaseClientBody {
    public String items;// 查询项, 由上一页传入

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && same(items, ((ListClientBody) o).items);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + hash(items);
    }
}
