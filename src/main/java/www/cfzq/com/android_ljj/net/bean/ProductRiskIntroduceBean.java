/*
 * Describes one product for a risk and suitability screen. It holds the code, names, type, status,
 * money amounts and their labels as strings, and a star-level risk rating as an int. It also holds
 * five lists of FitClientBean entries: prices, investment areas, introduction, suitable clients
 * and staff awards. Each accessor just stores or returns its field, and the list getters return
 * the same reference that was set, so changes a caller makes to a list show up in the bean. Each
 * FitClientBean carries its own enKey, so entries within one list can render with different view
 * types.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

/**
 * 产品风险承受类情况
 */

public class ProductRiskIntroduceBean {

    /**
     * code
     */
    private String prodCode;

    /**
     * 产品名称
     */
    private String prodName;

    /**
     * This is the raw product type string; this class does not map it to anything.
     */
    private String prodType;

    /**
     * Service channels are held as one string, and this class does not split it.
     */
    private String serChannels;

    /**
     * The code stays a string, so compare it against "0" to "3" as strings; no int conversion
     * happens here.
     */
    private String status; //类型 ，0-一般产品，1-定向产品,2-代理产品;3-通联代销产品

    private String riskLevelText; //风险等级

    /**
     * This is an int, so it reads 0 when never set, while riskLevel and riskLevelText stay null.
     */
    private int riskLevelX; //风险等级星级

    private String buyMethod; //购买方式

    /**
     * The amounts, deadline and expected income are all strings, so any arithmetic needs parsing
     * first.
     */
    private String lowerMoney;//最低投资额

    private String prodDeadline;//产品期限

    private String extraMoney;//额外投资额

    /**
     * The field is spelled excepIncome here but exceptIncome in PageDatasBean, and each class's
     * accessors follow its own spelling.
     */
    private String excepIncome;//预期收益

    /**
     * This is separate from riskLevelX, and this class does not keep the two in step.
     */
    private String riskLevel;//风险收益数值

    /**
     * This is a String here, while PageDatasBean holds collectId as a public int.
     */
    private String collectId;//收藏ID


    /**
     * Each list stays null until it is set, so looping over an unset list throws
     * NullPointerException.
     */
    private List<FitClientBean> prices; //	价格说明

    private List<FitClientBean> investArea; //	主打投资领域

    private List<FitClientBean> prodExplain;//产品介绍

    private List<FitClientBean> fitClient;//适合客户


    private String serviceTeam;//服务团队：内部资金账户，外部资金账户，分支机构

    private String riskLevelDesc;//风险等级描述

    private String excepIncomeLabel;//	客户期望收益率标签名称

    private String extraMoneyLabel;//	String	产品追加投资额标签名称

    private String lowerMoneyLabel;//	String	产品最低投资额标签名称

    /**
     * It uses the same FitClientBean entries as the other lists, so each award row carries an
     * enKey that getViewType maps to a view type.
     */
    private List<FitClientBean> staffAward;//专属理财顾问奖励金额

    public List<FitClientBean> getProdExplain() {
        return prodExplain;
    }

    public void setProdExplain(List<FitClientBean> prodExplain) {
        this.prodExplain = prodExplain;
    }

    public List<FitClientBean> getFitClient() {
        return fitClient;
    }

    public void setFitClient(List<FitClientBean> fitClient) {
        this.fitClient = fitClient;
    }

    public String getExcepIncome() {
        return excepIncome;
    }

    public void setExcepIncome(String excepIncome) {
        this.excepIncome = excepIncome;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getExtraMoney() {
        return extraMoney;
    }

    public void setExtraMoney(String extraMoney) {
        this.extraMoney = extraMoney;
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

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getBuyMethod() {
        return buyMethod;
    }

    public void setBuyMethod(String buyMethod) {
        this.buyMethod = buyMethod;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getServiceTeam() {
        return serviceTeam;
    }

    public void setServiceTeam(String serviceTeam) {
        this.serviceTeam = serviceTeam;
    }

    public String getRiskLevelText() {
        return riskLevelText;
    }

    public void setRiskLevelText(String riskLevelText) {
        this.riskLevelText = riskLevelText;
    }

    public String getSerChannels() {
        return serChannels;
    }

    public void setSerChannels(String serChannels) {
        this.serChannels = serChannels;
    }

    public int getRiskLevelX() {
        return riskLevelX;
    }

    public void setRiskLevelX(int riskLevelX) {
        this.riskLevelX = riskLevelX;
    }

    public List<FitClientBean> getPrices() {
        return prices;
    }

    public void setPrices(List<FitClientBean> prices) {
        this.prices = prices;
    }

    public List<FitClientBean> getInvestArea() {
        return investArea;
    }

    public void setInvestArea(List<FitClientBean> investArea) {
        this.investArea = investArea;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExcepIncomeLabel() {
        return excepIncomeLabel;
    }

    public void setExcepIncomeLabel(String excepIncomeLabel) {
        this.excepIncomeLabel = excepIncomeLabel;
    }

    public String getRiskLevelDesc() {
        return riskLevelDesc;
    }

    public void setRiskLevelDesc(String riskLevelDesc) {
        this.riskLevelDesc = riskLevelDesc;
    }

    public String getExtraMoneyLabel() {
        return extraMoneyLabel;
    }

    public void setExtraMoneyLabel(String extraMoneyLabel) {
        this.extraMoneyLabel = extraMoneyLabel;
    }

    public String getLowerMoneyLabel() {
        return lowerMoneyLabel;
    }

    public void setLowerMoneyLabel(String lowerMoneyLabel) {
        this.lowerMoneyLabel = lowerMoneyLabel;
    }

    public List<FitClientBean> getStaffAward() {
        return staffAward;
    }

    public void setStaffAward(List<FitClientBean> staffAward) {
        this.staffAward = staffAward;
    }
}
