/*
 * Read-only record of one service product. Price and unit are separate strings, so a display joins
 * them, for example price "10" and unit "元/次" read as 10元/次; price is never parsed here.
 */
package www.cfzq.com.android_ljj.net.bean.product;

/**
 * 服务产品列表(product/queryServiceProdList)中的一项
 */
public class ServerProBean {
    private String prodCode;// 产品代码
    private String prodType;// 产品类型
    private String prodName;// 产品名称
    private String prodExplain;// 产品说明
    private String price;// 价格
    private String priceUnit;// 价格单位, 如 "元/次"

    public String getProdCode() {
        return prodCode;
    }

    public String getProdType() {
        return prodType;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdExplain() {
        return prodExplain;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }
}
