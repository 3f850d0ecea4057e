/*
 * Read-only search hit holding one stock's code and name, both as strings.
 */
package www.cfzq.com.android_ljj.net.bean.search;

/**
 * 股票搜索(common/searchStockList)结果中的一只股票
 */
public class StockSearchBean {
    private String stockCode;// 股票代码
    private String stockName;// 股票名称

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }
}
