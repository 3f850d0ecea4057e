/*
 * Holds one QR-code record's fields plus two selection flags, and turns most text fields into
 * display strings when they are read. Setters store raw values, while the getters for partner,
 * app, register-page template, branch, SMS template and channel return a Chinese label followed by
 * the value, or the label with "未设置" when the value is null or empty. So a get after a set does
 * not give back what was stored, and feeding getter output into a setter would stack a second
 * label.
 */
package www.cfzq.com.android_ljj.bean;

import android.text.TextUtils;

import java.lang.reflect.Field;

public class QRecodeBean {

    /**
     * Unlike the other strings, id has no "" default, so getId returns null until setId is called.
     */
    private String id ;
    private String partnerName = "";
    private String appName = "";
    private String regPageTemplate = "";
    private String smsTemplate = "";
    private String name = "";
    private String channelName = ""; //渠道名称
    private String url = "";
    private String branchName = "";
    private String shortUrl = "";
    private String channelId = "";
    /**
     * isCheck and lastCheck are plain flags with no display logic, and nothing in this class links
     * the two.
     */
    private boolean isCheck;
    private boolean lastCheck;

    public boolean isLastCheck() {
        return lastCheck;
    }

    public void setLastCheck(boolean lastCheck) {
        this.lastCheck = lastCheck;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPartnerName() {
        // TextUtils.isEmpty treats null and "" alike, so setPartnerName(null) also gives "标识:
        // 未设置", while setPartnerName("abc") gives "标识: abc".
        if(TextUtils.isEmpty(partnerName)){
            return "标识: 未设置";
        }else {
            return "标识: "+partnerName;
        }
    }

    public String getAppName() {
        if(TextUtils.isEmpty(appName)){
            return "APP: 未设置";
        }else {
            return "APP: "+appName;
        }

    }

    public String getRegPageTemplate() {
        if(TextUtils.isEmpty(regPageTemplate)){
            return "注册页模板: 未设置";
        }else {
            return "注册页模板: "+regPageTemplate;
        }
    }

    public void setRegPageTemplate(String regPageTemplate) {
        this.regPageTemplate = regPageTemplate;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchName() {
        if(TextUtils.isEmpty(branchName)){
            return "标识: 未设置";
        }else {
            return "标识: "+branchName;
        }
    }

    public String getSmsTemplate() {
        if(TextUtils.isEmpty(smsTemplate)){
            return "短信模板: 未设置";
        }else {
            return "短信模板: "+smsTemplate;
        }
    }

    /**
     * With no name set, this returns the fixed text "二维码名称" rather than a labeled placeholder, and
     * a set name comes back with no prefix.
     */
    public String getName() {
        if(TextUtils.isEmpty(name)){
            return "二维码名称";
        }else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelName() {
        if(TextUtils.isEmpty(channelName)){
            return "渠道: 未设置";
        }else {
            return "渠道: "+channelName;
        }
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSmsTemplate(String smsTemplate) {
        this.smsTemplate = smsTemplate;
    }


    /**
     * Walks the fields returned by reflection on the runtime class and sets each one whose string
     * form is empty to "暂无". An IllegalAccessException is printed and the loop goes on to the next
     * field.
     */
    public void just(){
        for (Field field : this.getClass().getFields()) {
            try {
                if(TextUtils.isEmpty(field.get(this).toString())){
                    field.set(this,"暂无");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
