/*
 * Holds one version check's result, fixed at construction: where the package waits, its name, its
 * version number and the update flag. toString puts all four on one line for logs.
 */
package com.torvora.app.patcher;

/** The server's answer to a version check: the newest package, and whether this phone should fetch it. */
public class VersionInfo {
    private final String serverUrl;
    private final String patchName;
    private final int version;
    /**
     * Kept as the raw int the caller passed; nothing limits it to 0 or 1.
     */
    private final int updateFlag;

    public VersionInfo(String serverUrl, String patchName, int version, int updateFlag) {
        this.serverUrl = serverUrl;
        this.patchName = patchName;
        this.version = version;
        this.updateFlag = updateFlag;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getPatchName() {
        return patchName;
    }

    public int getVersion() {
        return version;
    }

    /** 1: a newer package waits at serverUrl. */
    public int getUpdateFlag() {
        return updateFlag;
    }

    @Override
    public String toString() {
        return "VersionInfo{" + patchName + " v" + version + ", update=" + updateFlag + ", " + serverUrl + "}";
    }
}
