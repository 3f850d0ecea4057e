/*
 * Holds an OkHttp Cookie for Serializable use. getCookie returns cachedCookie when it is set and
 * otherwise the cookie passed to the constructor. Both fields are transient, so default Java
 * serialization writes neither of them.
 */
package com.torvora.app.patcher;

import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {
    private transient Cookie cachedCookie;
    private final transient Cookie cookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        if (this.cachedCookie != null) {
            return this.cachedCookie;
        }
        return this.cookie;
    }
}
