/*
 * Holds one stock entry as text fields: buy date, code and limit, issue counts and price, market
 * and exchange names, and company text. It adds one non-text field, the local isExpand flag.
 * Number-like values such as buyMaxNum, publishNum, webPublishNum and publishPrice are kept as
 * strings. Any arithmetic or sorting therefore needs parsing first, and must handle null or
 * non-numeric text. No getter substitutes a default, so every unset string reads as null.
 */
package www.cfzq.com.android_ljj.net.bean.calendar;

public class StockInfoBean {
    /**
     * 申购日期
     */
    private String buyDate;
    private String buyMaxNum;
    /**
     * 申购编号
     */
    private String buyCode;
    /**
     * code and name, stockCode and stockName, and matchCode and matchName are separate pairs. The
     * class neither links them nor copies one into another, so each pair must be set on its own.
     */
    private String code;
    private String companyInfo;
    private String exchangeName;
    private String marketCode;
    /**
     * marketRatio is text as well; any ratio calculation has to parse it and handle null.
     */
    private String marketRatio;
    private String matchCode;
    private String matchName;
    private String name;

    private String publishNum;
    private String publishPrice;
    private String stockCode;
    private String stockName;
    /**
     * 发行股数
     */
    private String webPublishNum;

    /**
     * View state held only in this object. It starts false on every new instance, so a freshly
     * created entry shows as collapsed until setExpand(true) is called.
     */
    private boolean isExpand = false;

    /**
     * 是否展开  false：未展开  true：展开了
     */
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * The boolean accessor pair is isExpand()/setExpand(), following the boolean naming form, not
     * getExpand().
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getBuyCode() {
        return buyCode;
    }

    public void setBuyCode(String buyCode) {
        this.buyCode = buyCode;
    }

    public String getWebPublishNum() {
        return webPublishNum;
    }

    public void setWebPublishNum(String webPublishNum) {
        this.webPublishNum = webPublishNum;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getBuyMaxNum() {
        return buyMaxNum;
    }

    public void setBuyMaxNum(String buyMaxNum) {
        this.buyMaxNum = buyMaxNum;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getPublishNum() {
        return publishNum;
    }

    public void setPublishNum(String publishNum) {
        this.publishNum = publishNum;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getMarketRatio() {
        return marketRatio;
    }

    public void setMarketRatio(String marketRatio) {
        this.marketRatio = marketRatio;
    }

    public String getPublishPrice() {
        return publishPrice;
    }

    public void setPublishPrice(String publishPrice) {
        this.publishPrice = publishPrice;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
