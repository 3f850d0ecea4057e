/*
 * Asks the screen showing the package's page to load a URL again.
 */
package com.torvora.app.patcher;

/** The screen that shows the package's page: told to load it again after an update. */
public interface PageLoader {
    void onRefresh(String url);
}
