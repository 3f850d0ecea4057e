/*
 * Holds the detail record of one client. It covers identity and document number, branch and
 * adviser, open date, risk and client level, contact numbers, call and SMS flags, package, rates
 * and a list of tags. The class and its nested TagsListBean implement Serializable, so an instance
 * can go through Java serialization. This works only while every field value can be serialized
 * too, including the list object held in tagsList. Most values are strings passed through
 * unchanged, and unset fields read as null.
 */
package www.cfzq.com.android_ljj.net.bean.clientdetial;

import java.io.Serializable;
import java.util.List;

public class ClientMsgBean implements Serializable {

    /**
     * comFareRadio is text, so any rate calculation must parse it first and handle null.
     */
    private String comFareRadio;// 费率
    private String profFlag;
    private String subId;
    private String riskLevelText;
    private String otherMarketValue;

    /**
     * Public mutable field with no accessor; it starts false and is included in the serialized
     * state.
     */
    public boolean isSub;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getProfFlag() {
        return profFlag;
    }

    public void setProfFlag(String profFlag) {
        this.profFlag = profFlag;
    }

    public String getComFareRadio() {
        return comFareRadio;
    }

    public void setComFareRadio(String comFareRadio) {
        this.comFareRadio = comFareRadio;
    }

    public String getOtherMarketValue() {
        return otherMarketValue;
    }

    public void setOtherMarketValue(String otherMarketValue) {
        this.otherMarketValue = otherMarketValue;
    }

    private String packageId;
    private String packageName;
    private String clientId;
    private String clientName;
    private String organCode;
    /**
     * instreprName and branchName carry the same comment, but they are separate fields and the
     * class does not copy one into the other.
     */
    private String instreprName;// 归属营业部
    private String sex;
    /**
     * birthday, openDate and corpEndDate are strings in whatever format the data supplies; nothing
     * here parses or checks them.
     */
    private String birthday;
    private String controlHolder;// 归属投顾
    private String branchId;
    private String openDate;// 开户时间
    private String disCallFlag; // 客户电话呼叫状态,0为允许
    /**
     * Unlike disCallFlag, this field's comment states no value meaning. Flags are text, so any
     * check must compare them as strings, and null must be handled.
     */
    private String disSMSFlag;// 客户短信呼叫状态
    private String idNo;  //证件号码
    private String clientType;//客户类型
    private String clientPhone; //客户手机号
    private String branchName;//归属营业部
    private String riskLevel; //风险承受等级
    private String clientLevel;// 客户等级
    private String phone; // 座机号
    private String corpEndDate; //营业执照有效期
    /**
     * Null until set. For serialization, the list object itself must be serializable, as ArrayList
     * is.
     */
    private List<TagsListBean> tagsList;

    public String getRiskLevelText() {
        return riskLevelText;
    }

    public void setRiskLevelText(String riskLevelText) {
        this.riskLevelText = riskLevelText;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getInstreprName() {
        return instreprName;
    }

    public void setInstreprName(String instreprName) {
        this.instreprName = instreprName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getControlHolder() {
        return controlHolder;
    }

    public void setControlHolder(String controlHolder) {
        this.controlHolder = controlHolder;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getClientLevel() {
        return clientLevel;
    }

    public void setClientLevel(String clientLevel) {
        this.clientLevel = clientLevel;
    }

    public List<TagsListBean> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<TagsListBean> tagsList) {
        this.tagsList = tagsList;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCorpEndDate() {
        return corpEndDate;
    }

    public void setCorpEndDate(String corpEndDate) {
        this.corpEndDate = corpEndDate;
    }

    public String getDisCallFlag() {
        return disCallFlag;
    }

    public void setDisCallFlag(String disCallFlag) {
        this.disCallFlag = disCallFlag;
    }

    /**
     * The accessors spell the flag as DisSmsFlag, while the field and the other client beans use
     * DisSMSFlag. Code reading this class must call getDisSmsFlag and setDisSmsFlag.
     */
    public String getDisSmsFlag() {
        return disSMSFlag;
    }

    public void setDisSmsFlag(String disSMSFlag) {
        this.disSMSFlag = disSMSFlag;
    }

    /**
     * Nested tag entry with a name and a type, both text. It is Serializable so that tags can be
     * written along with their enclosing client record.
     */
    public static class TagsListBean implements Serializable{

        private String tagName; //标签名称
        private String tagType; //标签类型

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagType() {
            return tagType;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }
    }
}
