/*
 * Getter-and-setter holder for one potential client: id, name, open date, total assets, expected
 * commission, risk level as both a code and a text, and two int blacklist flags for SMS and phone
 * calls. Assets and commission stay strings, and nothing is validated.
 */
package www.cfzq.com.android_ljj.net.bean.pclients;

public class PotentialClientBean {

    private String clientId; // 客户编号
    private String totalAssets;//总资产
    private String clientName; // 客户名字
    private String openDate; // 开户日期
    /**
     * The int flags default to 0 when never set, and the code gives no meaning to any value.
     */
    private int disSMSFlag; // 短信黑名单标识，是
    /**
     * The text and code forms of the risk level are separate fields, so setting one never updates
     * the other.
     */
    private String riskLevelText; // 风险等级
    private int disCallFlag; // 电话黑名单标识,是
    /**
     * Kept as the received string, so display formatting or arithmetic needs parsing first.
     */
    private String commission;//预计佣金收入(元)
    private String riskLevel;//风险等级（字符）

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getDisCallFlag() {
        return disCallFlag;
    }

    public void setDisCallFlag(int disCallFlag) {
        this.disCallFlag = disCallFlag;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public int getDisSMSFlag() {
        return disSMSFlag;
    }

    public void setDisSMSFlag(int disSMSFlag) {
        this.disSMSFlag = disSMSFlag;
    }

    public String getRiskLevelText() {
        return riskLevelText;
    }

    public void setRiskLevelText(String riskLevelText) {
        this.riskLevelText = riskLevelText;
    }

}
