/*
 * Adapts a CookieStore to OkHttp's CookieJar, passing saves and loads straight through to it. Both
 * methods are synchronized on the jar, so a save and a load never interleave within one jar.
 */
package com.torvora.app.patcher;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStoreJar implements CookieJar {

    private CookieStore  cookieStore;

    public CookieStoreJar(CookieStore cookieStore) {
        if (cookieStore == null) new IllegalArgumentException("cookieStore can not be null.");
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookies(url);
    }
}
