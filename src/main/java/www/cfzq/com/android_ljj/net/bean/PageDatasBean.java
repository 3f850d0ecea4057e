/*
 * Serves as a catch-all row for paged query results: one class carries product, appointment,
 * client, service-record, message, banner and blacklist fields, and each screen reads the subset
 * it fills. Most members are plain getter and setter pairs, but getCode/setCode and
 * getName/setName are aliases for prodCode and prodSimpleName. getMotURL derives motURL from
 * noticeFlag and overwrites it on every call. Fields such as msgId, msgTitle, collectId and
 * collectType are public with no accessors, so callers read and write them directly.
 */
package www.cfzq.com.android_ljj.net.bean;

import www.cfzq.com.android_ljj.net.bean.clientdetial.FaceToFaceServiceInfoBean;
import www.cfzq.com.android_ljj.net.bean.clientdetial.MotServiceInfoBean;
import www.cfzq.com.android_ljj.net.bean.clientdetial.PhoneServiceInfoBean;
import www.cfzq.com.android_ljj.net.bean.clientdetial.SmsServiceInfoBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.net.bean.work.AdBean;

/**
 * 分页查询的数据
 */

public class PageDatasBean {

    /**
     * 投顾id
     */
    private String userId;

    /**
     * 产品code
     */
    private String prodCode;
    /**
     * 最新进度
     */
    private String currentProgress;
    /**
     * 产品名
     */
    private String prodSimpleName;
    /***
     * 预约类型,1:面谈;2:电话
     */
    private String appointType;
    /**
     * 产品风险等级
     */
    private String riskLevel;
    /**
     * 客户姓名
     */
    private String clientName;
    /**
     * 客户总资产
     */
    private String totalAssets;
    /**
     * 客户ID
     */
    private String clientId;
    /**
     * 客户风险等级名称
     */
    private String riskLevelText;
    /**
     * 客户联系方式
     */
    private String clientPhone;
    /**
     * 预约时间
     */
    private String appointDate;
    /**
     * 最新更新日期
     */
    private String lastUpdatedDate;
    /**
     * 最新更新进展
     */
    private String lastUpdatedProgress;
    /**
     * type holds a raw code and typeText holds its display text; this class never checks one
     * against the other.
     */
    private String type;
    private String typeText;

    /**
     * There are four separate service-info holders, one per channel, and each stays null until its
     * setter is called.
     */
    private PhoneServiceInfoBean phoneServiceInfo;
    private FaceToFaceServiceInfoBean faceToFaceServiceInfo;
    private MotServiceInfoBean motServiceInfo;
    private SmsServiceInfoBean smsServiceInfo;

    private String employeeName;
    /**
     * This flag is read through getExpable and set through setExpable, and it starts false.
     */
    private boolean isExpable;
    private boolean isSub; //false:父类,true:子类
    private String disSMSFlag; //产品点击非请勿扰广播标识处理	N-显示非请勿扰,Y-显示恢复非请勿扰
    private String disCallFlag; //非请勿扰开关:产品点击非请勿扰广播标识处理	N-显示非请勿扰,Y-显示恢复非请勿扰
    /**
     * This is an int, unlike most numeric fields here, so it reads 0 when never set.
     */
    private int percent;
    /**
     * getMotURL compares this flag with "1", so it must be set before that call; a null value
     * there throws NullPointerException.
     */
    private String noticeFlag;

    /**
     * getMotURL replaces the stored value on each read, so a value passed to setMotURL is only
     * kept until the next get.
     */
    private String motURL;
    /**
     * The count is kept as a string, and nothing in this class parses it.
     */
    private String motCount;

    private String leftText;

    private AdBean banner;
    private TodoMsgBean sysMsg;
    /**
     * 客户期望收益率
     */
    private String exceptIncome;

    private String subId;//ID

    /**
     * Returned by getId; it is a separate field from both subId and clientId.
     */
    private String id;//黑名单ID

    private String clientType;//客户类型标识

    /**
     * A public int with no accessor; when unset it reads 0, unlike the String collectId in
     * ProductRiskIntroduceBean.
     */
    public int collectId;

    public String collectType;//"1-屏蔽,2-恢复"

    /**
     * getName returns prodSimpleName, not this field; getProdName is what reads this one.
     */
    private String prodName;//完整名称

    /**
     * This field is separate from appointType, even though both describe the booking kind, and
     * each has its own accessors.
     */
    private String prodType;//预约类型

    private String bookType; //登记类型

    private String exceptIncomeLabel;//客户期望收益率标签名称

    /**
     * This is separate from clientPhone: getPhone and getClientPhone read different fields, so a
     * value set through one is not seen by the other.
     */
    private String phone;//客户联系方式

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    /**
     * Leaves every field at its default: null references, false flags, and 0 for percent and
     * collectId.
     */
    public PageDatasBean() {
    }

    /**
     * Sets only employeeName; every other field stays at its default.
     */
    public PageDatasBean(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * It is declared with an explicit false, the same as the default, and is changed through
     * setShort.
     */
    private boolean isShort = false;

    public boolean isShort() {
        return isShort;
    }

    public void setShort(boolean isShort) {
        this.isShort = isShort;
    }

    /**
     * 客户消息Id
     */
    public String msgId;
    /**
     * These are public message fields with no accessors, read and written directly, like msgId.
     */
    public String msgTitle;
    public String msgSummary;
    public String msgThumbImage;
    public String msgUrl;

    /**
     * An alias that returns prodCode; the class has no getProdCode, so this is the only reader of
     * the product code.
     */
    public String getCode() {
        return prodCode;
    }

    public void setCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * Returns prodSimpleName, the short product name, not prodName, clientName or employeeName.
     */
    public String getName() {
        return prodSimpleName;
    }

    public void setName(String prodSimpleName) {
        this.prodSimpleName = prodSimpleName;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    /**
     * Chooses the action by noticeFlag: "1" gives "delNoticedCustomers", and any other non-null
     * value, such as "0", gives "addNoticedCustomers". The result is also written back to motURL,
     * so this getter changes state.
     */
    public String getMotURL() {
        if (noticeFlag.equals("1")) {
            motURL = "delNoticedCustomers";
        } else {
            motURL = "addNoticedCustomers";
        }
        return motURL;
    }

    public void setMotURL(String motURL) {
        this.motURL = motURL;
    }

    public String getMotCount() {
        return motCount;
    }

    public void setMotCount(String motCount) {
        this.motCount = motCount;
    }

    public String getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(String noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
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

    public boolean getExpable() {
        return isExpable;
    }

    public void setExpable(boolean expable) {
        isExpable = expable;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PhoneServiceInfoBean getPhoneServiceInfo() {
        return phoneServiceInfo;
    }

    public void setPhoneServiceInfo(PhoneServiceInfoBean phoneServiceInfo) {
        this.phoneServiceInfo = phoneServiceInfo;
    }

    public FaceToFaceServiceInfoBean getFaceToFaceServiceInfo() {
        return faceToFaceServiceInfo;
    }

    public void setFaceToFaceServiceInfo(FaceToFaceServiceInfoBean faceToFaceServiceInfo) {
        this.faceToFaceServiceInfo = faceToFaceServiceInfo;
    }

    public MotServiceInfoBean getMotServiceInfo() {
        return motServiceInfo;
    }

    public void setMotServiceInfo(MotServiceInfoBean motServiceInfo) {
        this.motServiceInfo = motServiceInfo;
    }

    public SmsServiceInfoBean getSmsServiceInfo() {
        return smsServiceInfo;
    }

    public void setSmsServiceInfo(SmsServiceInfoBean smsServiceInfo) {
        this.smsServiceInfo = smsServiceInfo;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getAppointType() {
        return appointType;
    }

    public void setAppointType(String appointType) {
        this.appointType = appointType;
    }

    public String getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(String currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public String getLastUpdatedProgress() {
        return lastUpdatedProgress;
    }

    public void setLastUpdatedProgress(String lastUpdatedProgress) {
        this.lastUpdatedProgress = lastUpdatedProgress;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    /**
     * Like the other reference fields it starts null, and within this class it is changed only
     * through setOnStoreTime.
     */
    private String onStoreTime;   //上架时间


    public String getOnStoreTime() {
        return onStoreTime;
    }

    public void setOnStoreTime(String onStoreTime) {
        this.onStoreTime = onStoreTime;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getRiskLevelText() {
        return riskLevelText;
    }

    public void setRiskLevelText(String riskLevelText) {
        this.riskLevelText = riskLevelText;
    }

    public String getExceptIncome() {
        return exceptIncome;
    }

    public void setExceptIncome(String exceptIncome) {
        this.exceptIncome = exceptIncome;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getExceptIncomeLabel() {
        return exceptIncomeLabel;
    }

    public void setExceptIncomeLabel(String exceptIncomeLabel) {
        this.exceptIncomeLabel = exceptIncomeLabel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AdBean getBanner() {
        return banner;
    }

    public void setBanner(AdBean banner) {
        this.banner = banner;
    }

    public TodoMsgBean getSysMsg() {
        return sysMsg;
    }

    public void setSysMsg(TodoMsgBean sysMsg) {
        this.sysMsg = sysMsg;
    }
}
