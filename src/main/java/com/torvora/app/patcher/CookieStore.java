/*
 * An interface for a per-URL cookie store, used through CookieStoreJar to give OkHttp its cookies.
 */
package com.torvora.app.patcher;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {


    /**
     * 保存url对应所有cookie
     *
     * @param url     url
     * @param cookies 需要保存的cookie
     */
    void saveCookies(HttpUrl url, List<Cookie> cookies);


    /**
     * 加载url所有的cookie
     *
     * @param url url
     * @return url所对应的cookie
     */
    List<Cookie> loadCookies(HttpUrl url);

}
