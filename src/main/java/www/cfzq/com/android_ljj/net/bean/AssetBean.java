/*
 * Gson fills the private fields from the response by name, so field names must match the server's
 * keys. Nothing here converts values, so callers parse the text amounts themselves.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

/**
 * 客户资产(client/getAssetsExchange): 资产结构, 资产走势和净佣金. 金额都是文本, 例如 "0.000".
 */
public class AssetBean {
    private AssetStructureBean assetStructure;// 资产结构
    private AssetTrendsBean assetTrends;// 资产走势
    private NetFareBean netFare;// 净佣金

    /**
     * Each part is null if the response leaves it out; check before reading.
     */
    public AssetStructureBean getAssetStructure() {
        return assetStructure;
    }

    public AssetTrendsBean getAssetTrends() {
        return assetTrends;
    }

    public NetFareBean getNetFare() {
        return netFare;
    }

    /**
     * 资产结构
     */
    public static class AssetStructureBean {
        private List<ItemListBean> itemList;// 各类资产
        private String lastUpdatedDate;// 更新日期, 如 "20230115"
        private String totalAssetsRanking;// 总资产排名, "0" 表示无排名
        private String totalAssetsAmount;// 总资产

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public String getLastUpdatedDate() {
            return lastUpdatedDate;
        }

        /**
         * The rank is text, compared with "0", unlike the int monthFareRank.
         */
        public String getTotalAssetsRanking() {
            return totalAssetsRanking;
        }

        public String getTotalAssetsAmount() {
            return totalAssetsAmount;
        }

        /**
         * 一类资产: 名称和金额
         */
        public static class ItemListBean {
            private String itemName;
            /**
             * Amount as text, in the same form as the totals.
             */
            private String itemValue;

            public String getItemName() {
                return itemName;
            }

            public String getItemValue() {
                return itemValue;
            }
        }
    }

    /**
     * 资产走势
     */
    public static class AssetTrendsBean {
        private List<TrendsListBean> trendsList;// 各月资产
        private String newAssets;// 本月新增资产

        public List<TrendsListBean> getTrendsList() {
            return trendsList;
        }

        public String getNewAssets() {
            return newAssets;
        }

        /**
         * 一个月的资产
         */
        public static class TrendsListBean {
            private String date;// 月份, 如 "202003"
            /**
             * Amount for the month in date, as text.
             */
            private String amount;

            public String getDate() {
                return date;
            }

            public String getAmount() {
                return amount;
            }
        }
    }

    /**
     * 净佣金
     */
    public static class NetFareBean {
        private List<FareListBean> fareList;// 各月净佣金
        private int monthFareRank;// 本月净佣金排名, 0 表示无排名

        public List<FareListBean> getFareList() {
            return fareList;
        }

        /**
         * An int, so a missing value reads as 0, the same as no rank.
         */
        public int getMonthFareRank() {
            return monthFareRank;
        }

        /**
         * 一个月的净佣金
         */
        public static class FareListBean {
            /**
             * Holds only an amount; no month comes with it.
             */
            private String amount;

            public String getAmount() {
                return amount;
            }
        }
    }
}
