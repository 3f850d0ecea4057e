/*
 * Holds one client record for the selection lists: identity, name with its pinyin, contact fields,
 * assets, risk level, group ids and the call and SMS flags. Equality and hashing use only
 * clientId, so sets and lookups treat two beans with the same id as one client. The display name
 * and the letter initial inherited from the sorting base are driven by clientName and
 * pinyinInitial. Those two setters therefore feed the list's sorting and search.
 */
package www.cfzq.com.android_ljj.ui.customer.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ClientBean extends SortPingyinBean implements Serializable {
    private String firstNameChar;
    private String phone;
    /**
     * Read by SingleSelectClientAdapter, where the value "1" greys out and disables the row in
     * phone mode.
     */
    private String disCallFlag;
    private String disSMSFlag;
    private String clientId;
    private String clientName;
    /**
     * Pinyin of the name; ClientDataManager uses its upper-cased first letter as the section tag.
     */
    private String py;
    private String clientPhone;
    private String totalAssets;
    private String fare;

    private String packageId;
    private String riskLevel;

    private String riskLevelText;

    private String groupIds;

    private boolean isDisturb;
    /**
     * 关系描述
     */
    private String bussRelName;
    private int isDevClient;

    private int isSvrClient;

    private boolean isCheck;

    private String pinyinInitial;

    public String getFirstNameChar() {
        return firstNameChar;
    }
    public void setFirstNameChar(String firstNameChar) {
        this.firstNameChar = firstNameChar;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getBussRelName() {
        return bussRelName;
    }
    public void setBussRelName(String bussRelName) {
        this.bussRelName = bussRelName;
    }
    public int getIsDevClient() {
        return isDevClient;
    }
    public void setIsDevClient(int isDevClient) {
        this.isDevClient = isDevClient;
    }
    public int getIsSvrClient() {
        return isSvrClient;
    }
    public void setIsSvrClient(int isSvrClient) {
        this.isSvrClient = isSvrClient;
    }
    public String getFare() {
        return fare;
    }
    public void setFare(String fare) {
        this.fare = fare;
    }
    public boolean isCheck() {
        return isCheck;
    }
    public boolean isDisturb() {
        return isDisturb;
    }
    public void setDisturb(boolean disturb) {
        isDisturb = disturb;
    }
    /**
     * Returns the same value as isCheck, because both accessors read the one field.
     */
    public boolean getCheck() {
        return isCheck;
    }
    public void setCheck(boolean check) {
        isCheck = check;
    }
    public String getGroupIds() {
        return groupIds;
    }
    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }
    public String getClientId() {
        return clientId;
    }
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    public String getClientName() {
        return clientName;
    }
    public void setClientName(String clientName) {
        this.clientName = clientName;
        // Keeps the inherited showName in step, although getShowName below reads clientName
        // directly.
        setShowName(clientName);
    }
    public String getPy() {
        return py;
    }

    public String getDisSMSFlag() {
        return disSMSFlag;
    }

    public void setDisSMSFlag(String disSMSFlag) {
        this.disSMSFlag = disSMSFlag;
    }

    public String getDisCallFlag() {
        return disCallFlag;
    }

    public void setDisCallFlag(String disCallFlag) {
        this.disCallFlag = disCallFlag;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    @Override
    public String getShowName() {
        // Returns clientName rather than the inherited showName, so a name set only through
        // setShowName is not what this returns.
        return clientName;
    }

    public String getTotalAssets() {
        // Null or empty assets are reported as "0", so callers never get null from this getter.
        if (TextUtils.isEmpty(totalAssets)) return "0";
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClientBean that = (ClientBean) o;

        // Compares ids only; name, phone and selection state play no part. This is what lets the
        // selected-client ArraySet in ClientDataManager hold one entry per id.
        return clientId.equals(that.clientId);
    }
    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return clientId.hashCode();
    }
    public String getPinyinInitial() {
        return pinyinInitial;
    }
    public void setPinyinInitial(String pinyinInitial) {
        this.pinyinInitial = pinyinInitial;
    }

    @Override
    public char getInitial() {

        // Falls back to char 0 when pinyinInitial is null or empty. In that case charAt throws,
        // and the exception is caught and printed, so this getter does not throw and ignores the
        // initial stored in the base class.
        char initial = 0;
        try {
            initial = pinyinInitial.charAt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initial;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getRiskLevelText() {
        return riskLevelText;
    }

    public void setRiskLevelText(String riskLevelText) {
        this.riskLevelText = riskLevelText;
    }

    @Override
    public String toString() {
        // Prints only the id and the name; ClientDataManager.init logs beans in this form.
        return "ClientBean{" +
                "clientId='" + clientId + '\'' +
                ", clientName='" + clientName + '\'' +
                '}';
    }
}
