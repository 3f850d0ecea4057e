/*
 * Read-only model of the login response: identity fields, the session token, the enabled
 * platforms, configuration entries and the available account-opening methods. platforms is one
 * comma-separated string, so checking for a platform needs splitting first: "4,0,3,2" split on
 * commas gives four ids. The token sits one level down, reached as getTokenInfo().getToken(), and
 * configuration is a list of key/value pairs that callers search by key rather than fixed fields.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

/**
 * 登录返回的用户信息
 */
public class UserBean {
    private String userId;
    /** 登录名 */
    private String userName;
    /** 姓名 */
    private String name;
    /** 可进入的平台编号, 如 "4,0,3,2" */
    private String platforms;
    private String codeId;
    private String defaultQrcode;
    private String defaultQrcodeName;
    private String crmMobile;
    private String jobNum;
    private String crmName;
    /**
     * If the response has no tokenInfo, this getter returns null and chaining getToken() onto it
     * throws a NullPointerException.
     */
    private TokenInfo tokenInfo;
    /** 配置项与开关, 如 call_count_down, appointment_switch, platform_4 */
    private List<Config> confs;
    private List<ResourceListBean> resourceList;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getPlatforms() {
        return platforms;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getDefaultQrcode() {
        return defaultQrcode;
    }

    public String getDefaultQrcodeName() {
        return defaultQrcodeName;
    }

    public String getCrmMobile() {
        return crmMobile;
    }

    public String getJobNum() {
        return jobNum;
    }

    public String getCrmName() {
        return crmName;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public List<Config> getConfs() {
        return confs;
    }

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    public static class TokenInfo {
        private String token;

        public String getToken() {
            return token;
        }
    }

    /**
     * One configuration entry; both key and value are strings, so any numeric or switch setting
     * must be parsed or compared by the caller.
     */
    public static class Config {
        private String confKey;
        private String confValue;

        public String getConfKey() {
            return confKey;
        }

        public String getConfValue() {
            return confValue;
        }
    }
}
