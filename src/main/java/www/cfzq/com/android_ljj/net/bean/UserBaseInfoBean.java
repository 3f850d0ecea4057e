/*
 * Read-only profile of the current user as shown on the home and personal pages. Every field is a
 * string with only a getter, so values come solely from the parsed response and cannot be changed
 * here. sex is a string flag, not a number, so compare it with "1".equals(...), which also treats
 * null as not female.
 */
package www.cfzq.com.android_ljj.net.bean;

/**
 * 首页与"我的"页的用户基本信息
 */
public class UserBaseInfoBean {
    /** 默认二维码的 id */
    private String id;
    private String name;
    /** "1" 女, "0" 男 */
    private String sex;
    private String userJob;
    private String userBranch;
    private String userMobile;
    /** 开户二维码的内容 */
    private String qrcodeUrl;
    /** 开户短链接 */
    private String shortUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getUserJob() {
        return userJob;
    }

    public String getUserBranch() {
        return userBranch;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }
}
