/*
 * Holds one client's risk level and its display text, total assets, fare, phone number, and call
 * and SMS flags. Every value is a string with a plain getter and setter, and nothing is parsed or
 * checked.
 */
package www.cfzq.com.android_ljj.net.bean.client;

public class RlClientBean {

    /**
     * fare and totalAssets are strings, so any sum or comparison must parse them and handle null.
     */
    private String fare;
    /**
     * riskLevel and riskLevelText are set separately; the class does not keep them in step.
     */
    private String riskLevel;//风险承受
    private String totalAssets;
    private String disCallFlag;
    private String clientName;
    private String clientId;
    private String riskLevelText; //风险承受文本
    /**
     * The flags are strings, so a check must compare against "0" as text. A null flag matches
     * neither "0" nor "1".
     */
    private String disSMSFlag;  //0 表示允许  1表示不允许
    private String clientPhone;// 客户电话

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getDisSMSFlag() {
        return disSMSFlag;
    }

    public void setDisSMSFlag(String disSMSFlag) {
        this.disSMSFlag = disSMSFlag;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getDisCallFlag() {
        return disCallFlag;
    }

    public void setDisCallFlag(String disCallFlag) {
        this.disCallFlag = disCallFlag;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getRiskLevelText() {
        return riskLevelText;
    }

    public void setRiskLevelText(String riskLevelText) {
        this.riskLevelText = riskLevelText;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }
}
