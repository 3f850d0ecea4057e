/*
 * Holds one personal-information record as flat text. Every field is a String, starts as null, and
 * is read and written only through a plain getter and setter pair, with no checks, defaults or
 * conversion. Values such as age or familySize are kept exactly as given, so any parsing or
 * validation happens in the code that uses this class. Nothing ties the fields to each other:
 * setting one never changes another, and no method reads more than one field.
 */
package www.cfzq.com.android_ljj.ui.filemanager.bean;

/**
 * 描 述：个人信息
 */

public class PersonalInfoPageData {

    /**
     * None of these fields has an initializer, so every getter returns null until its setter has
     * been called. None is final, so a record can be changed at any time after it is built.
     */
    private String bloodType;
    private String characterType;
    private String company;
    private String familySize;
    private String industry;
    private String interest;
    private String marriage;
    private String noDisturb;
    private String school;
    private String industryJour;
    private String joinShdcProd;
    private String shdcDest;
    private String shdcFundExpre;
    private String shdcMethod;
    private String shdcReback;
    private String shdcYears;
    private String address;
    private String contactWay;
    private String email;
    private String phoneCode;
    private String qq;
    private String telphone;
    private String wechat;
    private String activeLevel;
    /**
     * age is a String like the rest, so "30" and "030" are different stored values and no range or
     * format is enforced here.
     */
    private String age;
    private String assetsSize;
    private String clientOpDepend;
    private String feature;
    private String holdJour;
    private String mobileTrade;
    private String opMethod;
    private String productLover;
    private String risk;
    private String scope;
    private String serviceJour;
    private String serviceRequire;
    private String shdcArea;
    private String shdcIndustry;
    private String shdcStyle;
    private String speakStyle;
    /**
     * token gets no handling beyond the shared getter and setter; it is kept as stored until
     * setToken overwrites it.
     */
    private String token;
    private String tradeFreq;
    private String tradeJour;
    private String tradeStyle;
    private String borrowingSituation;
    private String children;
    /**
     * clientId, account and idNo are three separate fields with no link between them; setting one
     * leaves the other two as they were.
     */
    private String clientId;
    private String debtRatio;
    private String family;
    private String financialAssets;
    private String fundShdcProp;
    private String homeAssets;
    private String homeAssetsSize;
    private String homeAvgExpend;
    private String homeAvgIncome;
    private String homeIncome;
    private String homeStatus;
    private String incomeFrom;
    private String insurance;
    private String isSupport;
    private String monthAvgExpend;
    private String remarkMoney;
    private String simpleIncome;
    private String spouse;
    private String account;
    private String idKind;
    private String idNo;
    private String name;
    private String remark;
    private String sex;

    /**
     * Every accessor below follows this pattern: the getter returns the field as stored, null
     * included, and the setter overwrites it without trimming, so an empty string and null stay
     * distinct values.
     */
    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getCharacterType() {
        return characterType;
    }

    public void setCharacterType(String characterType) {
        this.characterType = characterType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getFamilySize() {
        return familySize;
    }

    public void setFamilySize(String familySize) {
        this.familySize = familySize;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(String noDisturb) {
        this.noDisturb = noDisturb;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getIndustryJour() {
        return industryJour;
    }

    public void setIndustryJour(String industryJour) {
        this.industryJour = industryJour;
    }

    public String getJoinShdcProd() {
        return joinShdcProd;
    }

    public void setJoinShdcProd(String joinShdcProd) {
        this.joinShdcProd = joinShdcProd;
    }

    public String getShdcDest() {
        return shdcDest;
    }

    public void setShdcDest(String shdcDest) {
        this.shdcDest = shdcDest;
    }

    public String getShdcFundExpre() {
        return shdcFundExpre;
    }

    public void setShdcFundExpre(String shdcFundExpre) {
        this.shdcFundExpre = shdcFundExpre;
    }

    public String getShdcMethod() {
        return shdcMethod;
    }

    public void setShdcMethod(String shdcMethod) {
        this.shdcMethod = shdcMethod;
    }

    public String getShdcReback() {
        return shdcReback;
    }

    public void setShdcReback(String shdcReback) {
        this.shdcReback = shdcReback;
    }

    public String getShdcYears() {
        return shdcYears;
    }

    public void setShdcYears(String shdcYears) {
        this.shdcYears = shdcYears;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getActiveLevel() {
        return activeLevel;
    }

    public void setActiveLevel(String activeLevel) {
        this.activeLevel = activeLevel;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAssetsSize() {
        return assetsSize;
    }

    public void setAssetsSize(String assetsSize) {
        this.assetsSize = assetsSize;
    }

    public String getClientOpDepend() {
        return clientOpDepend;
    }

    public void setClientOpDepend(String clientOpDepend) {
        this.clientOpDepend = clientOpDepend;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getHoldJour() {
        return holdJour;
    }

    public void setHoldJour(String holdJour) {
        this.holdJour = holdJour;
    }

    public String getMobileTrade() {
        return mobileTrade;
    }

    public void setMobileTrade(String mobileTrade) {
        this.mobileTrade = mobileTrade;
    }

    public String getOpMethod() {
        return opMethod;
    }

    public void setOpMethod(String opMethod) {
        this.opMethod = opMethod;
    }

    public String getProductLover() {
        return productLover;
    }

    public void setProductLover(String productLover) {
        this.productLover = productLover;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getServiceJour() {
        return serviceJour;
    }

    public void setServiceJour(String serviceJour) {
        this.serviceJour = serviceJour;
    }

    public String getServiceRequire() {
        return serviceRequire;
    }

    public void setServiceRequire(String serviceRequire) {
        this.serviceRequire = serviceRequire;
    }

    public String getShdcArea() {
        return shdcArea;
    }

    public void setShdcArea(String shdcArea) {
        this.shdcArea = shdcArea;
    }

    public String getShdcIndustry() {
        return shdcIndustry;
    }

    public void setShdcIndustry(String shdcIndustry) {
        this.shdcIndustry = shdcIndustry;
    }

    public String getShdcStyle() {
        return shdcStyle;
    }

    public void setShdcStyle(String shdcStyle) {
        this.shdcStyle = shdcStyle;
    }

    public String getSpeakStyle() {
        return speakStyle;
    }

    public void setSpeakStyle(String speakStyle) {
        this.speakStyle = speakStyle;
    }

    /**
     * Returns whatever the last setToken call stored, or null if that setter never ran on this
     * instance.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTradeFreq() {
        return tradeFreq;
    }

    public void setTradeFreq(String tradeFreq) {
        this.tradeFreq = tradeFreq;
    }

    public String getTradeJour() {
        return tradeJour;
    }

    public void setTradeJour(String tradeJour) {
        this.tradeJour = tradeJour;
    }

    public String getTradeStyle() {
        return tradeStyle;
    }

    public void setTradeStyle(String tradeStyle) {
        this.tradeStyle = tradeStyle;
    }

    public String getBorrowingSituation() {
        return borrowingSituation;
    }

    public void setBorrowingSituation(String borrowingSituation) {
        this.borrowingSituation = borrowingSituation;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDebtRatio() {
        return debtRatio;
    }

    public void setDebtRatio(String debtRatio) {
        this.debtRatio = debtRatio;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getFinancialAssets() {
        return financialAssets;
    }

    public void setFinancialAssets(String financialAssets) {
        this.financialAssets = financialAssets;
    }

    public String getFundShdcProp() {
        return fundShdcProp;
    }

    public void setFundShdcProp(String fundShdcProp) {
        this.fundShdcProp = fundShdcProp;
    }

    public String getHomeAssets() {
        return homeAssets;
    }

    public void setHomeAssets(String homeAssets) {
        this.homeAssets = homeAssets;
    }

    public String getHomeAssetsSize() {
        return homeAssetsSize;
    }

    public void setHomeAssetsSize(String homeAssetsSize) {
        this.homeAssetsSize = homeAssetsSize;
    }

    public String getHomeAvgExpend() {
        return homeAvgExpend;
    }

    public void setHomeAvgExpend(String homeAvgExpend) {
        this.homeAvgExpend = homeAvgExpend;
    }

    public String getHomeAvgIncome() {
        return homeAvgIncome;
    }

    public void setHomeAvgIncome(String homeAvgIncome) {
        this.homeAvgIncome = homeAvgIncome;
    }

    public String getHomeIncome() {
        return homeIncome;
    }

    public void setHomeIncome(String homeIncome) {
        this.homeIncome = homeIncome;
    }

    public String getHomeStatus() {
        return homeStatus;
    }

    public void setHomeStatus(String homeStatus) {
        this.homeStatus = homeStatus;
    }

    public String getIncomeFrom() {
        return incomeFrom;
    }

    public void setIncomeFrom(String incomeFrom) {
        this.incomeFrom = incomeFrom;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public String getMonthAvgExpend() {
        return monthAvgExpend;
    }

    public void setMonthAvgExpend(String monthAvgExpend) {
        this.monthAvgExpend = monthAvgExpend;
    }

    public String getRemarkMoney() {
        return remarkMoney;
    }

    public void setRemarkMoney(String remarkMoney) {
        this.remarkMoney = remarkMoney;
    }

    public String getSimpleIncome() {
        return simpleIncome;
    }

    public void setSimpleIncome(String simpleIncome) {
        this.simpleIncome = simpleIncome;
    }

    public String getSpouse() {
        return spouse;
    }

    public void setSpouse(String spouse) {
        this.spouse = spouse;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIdKind() {
        return idKind;
    }

    public void setIdKind(String idKind) {
        this.idKind = idKind;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The class overrides neither equals nor hashCode, so two records holding the same values are
     * equal only if they are the same instance, unlike ItemViewBean in the same package.
     */
    public String getSex() {
        return sex;
    }

    /**
     * Last setter, following the same pattern as the rest: it stores null or any string unchanged
     * and affects no other field.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }
}
