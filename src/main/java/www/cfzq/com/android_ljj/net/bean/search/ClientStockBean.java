/*
 * Extends ClientBean with one extra string, totalStrand, such as 2415591.00, kept unparsed for the
 * search result list.
 */
package www.cfzq.com.android_ljj.net.bean.search;

import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

/**
 * 搜索框结果列表使用【带 单只持仓交易总额度】
 */

public class ClientStockBean extends ClientBean {

    /**
     * totalStrand : 2415591.00
     */
    private String totalStrand;

    public String getTotalStrand() {
        return totalStrand;
    }

    public void setTotalStrand(String totalStrand) {
        this.totalStrand = totalStrand;
    }
}
