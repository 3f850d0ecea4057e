/*
 * Holds one financial product's fields as strings: code, name, type code and type text, sale start
 * and end, term, minimum purchase and expected income, plus two labels shown next to those
 * amounts. Getters and setters only, with no parsing or checks. The sample shows the shape the
 * values arrive in.
 */
package www.cfzq.com.android_ljj.net.bean.product;

public class FinancialProdBean {

    /**
     * "sellEnd": "20181226",
     * "typeText": "代销产品",
     * "sellStart": "20181226",
     * "prodName": "理财金",
     * "excepIncome": "5.5-9%",
     * "prodType": "40",
     * "type": "AGENCY",
     * "prodDeadline": "随用随取",
     * "lowerMoney": "50000",
     * "excepIncomeLabel": "预期年收益",
     * "lowerMoneyLabel": "起购金额"
     */
    private String prodCode;
    /**
     * Sale dates arrive in compact form such as 20181226 and stay unparsed, so comparing them
     * means string comparison or parsing first.
     */
    private String sellEnd;
    private String typeText;
    private String sellStart;
    private String prodName;
    /**
     * May hold a range with a percent sign, such as 5.5-9%, so it cannot be read as one number.
     */
    private String excepIncome;
    /**
     * A numeric code such as 40, kept apart from type, which holds a word such as AGENCY, and from
     * typeText, which holds display text.
     */
    private String prodType;
    private String type;
    /**
     * Free text such as a redeem-anytime note, not a date, so it can't be parsed as one.
     */
    private String prodDeadline;
    /**
     * An amount such as 50000, kept as a string like every other field here.
     */
    private String lowerMoney;
    /**
     * The two label fields supply display captions for excepIncome and lowerMoney, so the server,
     * not the client, decides those captions.
     */
    private String excepIncomeLabel;
    private String lowerMoneyLabel;


    /**
     * prodCode is not in the sample above, so it may stay null when the payload lacks it.
     */
    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getSellEnd() {
        return sellEnd;
    }

    public void setSellEnd(String sellEnd) {
        this.sellEnd = sellEnd;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getSellStart() {
        return sellStart;
    }

    public void setSellStart(String sellStart) {
        this.sellStart = sellStart;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getExcepIncome() {
        return excepIncome;
    }

    public void setExcepIncome(String excepIncome) {
        this.excepIncome = excepIncome;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProdDeadline() {
        return prodDeadline;
    }

    public void setProdDeadline(String prodDeadline) {
        this.prodDeadline = prodDeadline;
    }

    public String getLowerMoney() {
        return lowerMoney;
    }

    public void setLowerMoney(String lowerMoney) {
        this.lowerMoney = lowerMoney;
    }

    public String getExcepIncomeLabel() {
        return excepIncomeLabel;
    }

    public void setExcepIncomeLabel(String excepIncomeLabel) {
        this.excepIncomeLabel = excepIncomeLabel;
    }

    public String getLowerMoneyLabel() {
        return lowerMoneyLabel;
    }

    public void setLowerMoneyLabel(String lowerMoneyLabel) {
        this.lowerMoneyLabel = lowerMoneyLabel;
    }
}
