/*
 * Reports a finished package download with its version, or a failed one.
 */
package com.torvora.app.patcher;

public interface DownloadCallback {
    void onSuccess(VersionInfo versionInfo);

    void onFailure();
}
