/*
 * Holds income figures as strings: three summary values and three matching item strings, plus four
 * lists of AssetBean rows for amounts, income, client assets and client trades. Each field has a
 * plain getter and setter, and toString prints every field. The nested AssetBean is one row: its
 * constructor sets a display key and value, while amount, date and enKey stay null until their
 * setters run. Nothing here parses, checks or totals the values.
 */
package www.cfzq.com.android_ljj.net.bean.my;

import java.util.List;

public class IncomeBean {

    /**
     * The summary values are kept exactly as received, so any arithmetic on them needs parsing
     * first.
     */
    private String general;
    private String market;
    private String other;
    /**
     * Each item string pairs with the summary field of the same prefix, such as generalItem with
     * general.
     */
    private String generalItem;
    private String marketItem;
    private String otherItem;
    /**
     * The four lists stay null until set, so callers must check for null before iterating.
     */
    private List<AssetBean> amounts;
    private List<AssetBean> income;
    private List<AssetBean> clientAsset;
    private List<AssetBean> clientTrade;

    public String getGeneralItem() {
        return generalItem;
    }

    public void setGeneralItem(String generalItem) {
        this.generalItem = generalItem;
    }

    public String getMarketItem() {
        return marketItem;
    }

    public void setMarketItem(String marketItem) {
        this.marketItem = marketItem;
    }

    public String getOtherItem() {
        return otherItem;
    }

    public void setOtherItem(String otherItem) {
        this.otherItem = otherItem;
    }

    public List<AssetBean> getAmounts() {
        return amounts;
    }

    public void setAmounts(List<AssetBean> amounts) {
        this.amounts = amounts;
    }

    public List<AssetBean> getIncome() {
        return income;
    }

    public void setIncome(List<AssetBean> income) {
        this.income = income;
    }

    public String getGeneral() {
        return general;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // The lists print through their own toString, and unset fields print as the text null.
        return "IncomeBean{" +
                "general='" + general + '\'' +
                ", market='" + market + '\'' +
                ", other='" + other + '\'' +
                ", generalItem='" + generalItem + '\'' +
                ", marketItem='" + marketItem + '\'' +
                ", otherItem='" + otherItem + '\'' +
                ", amounts=" + amounts +
                ", income=" + income +
                ", clientAsset=" + clientAsset +
                ", clientTrade=" + clientTrade +
                '}';
    }

    public List<AssetBean> getClientAsset() {
        return clientAsset;
    }

    public void setClientAsset(List<AssetBean> clientAsset) {
        this.clientAsset = clientAsset;
    }

    public List<AssetBean> getClientTrade() {
        return clientTrade;
    }

    public void setClientTrade(List<AssetBean> clientTrade) {
        this.clientTrade = clientTrade;
    }

    /**
     * One labelled row used by all four lists in IncomeBean.
     */
    public static class AssetBean {
        private String amount;
        private String date;
        private String showKey;
        private String enKey;
        private String showValue;

        /**
         * The only constructor needs showKey and showValue, so every row starts with both, though
         * either may be null.
         */
        public AssetBean(String showKey, String showValue) {
            this.showKey = showKey;
            this.showValue = showValue;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getShowKey() {
            return showKey;
        }

        public void setShowKey(String showKey) {
            this.showKey = showKey;
        }

        public String getEnKey() {
            return enKey;
        }

        public void setEnKey(String enKey) {
            this.enKey = enKey;
        }

        public String getShowValue() {
            return showValue;
        }

        public void setShowValue(String showValue) {
            this.showValue = showValue;
        }
    }
}
