/*
 * A plain holder for one configured server row. ServerConfigReader fills its package-private
 * fields straight from the xml attributes, and other code reads them through the getters.
 */
package com.torvora.app.sjkh.config.server;

/** One row of assets/servers.xml: a business type's pages and servers, the reminder url (99), the package versions (100). */
public class ServerConfig {
    int type;
    /**
     * The three url fields have already gone through ServiceFactory.resolve; the version and
     * resource codes stay the raw attribute text, and any missing attribute is null.
     */
    String url, indexUrl, uploadUrl, cookieDomain, cookiePath, themeColor, versionCode, resourceCode;
    boolean remote;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }

    public String getCookiePath() {
        return cookiePath;
    }

    public String getThemeColor() {
        return themeColor;
    }

    /** The page is kept in the local package and updated from the server. */
    public boolean isRemote() {
        return remote;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getResourceCode() {
        return resourceCode;
    }
}
