/*
 * Lets an OkHttp Cookie go through Java serialization by writing its fields in a fixed order and
 * rebuilding an equal cookie from them on read. readObject must read the values in exactly the
 * order writeObject writes them.
 */
package com.torvora.app.patcher;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {
    private transient Cookie cachedCookie;
    /**
     * Transient fields are not restored, so after deserialization this is null and the rebuilt
     * cookie sits in cachedCookie instead.
     */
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

    /** The cookie's fields are written one by one, as Cookie itself is not serializable. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Cookie c = getCookie();
        out.writeObject(c.name());
        out.writeObject(c.value());
        // -1 marks a non-persistent (session) cookie, so readObject knows to leave the expiry
        // unset.
        out.writeLong(c.persistent() ? c.expiresAt() : -1L);
        out.writeObject(c.domain());
        out.writeObject(c.path());
        out.writeBoolean(c.secure());
        out.writeBoolean(c.httpOnly());
        out.writeBoolean(c.hostOnly());
    }

    /** Rebuilds the cookie into cachedCookie, which getCookie returns first. */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder()
                .name((String) in.readObject())
                .value((String) in.readObject());
        long expiresAt = in.readLong();
        if (expiresAt != -1L) {
            builder.expiresAt(expiresAt);
        }
        // The domain is held until the host-only flag, written last, is read, because that flag
        // decides which builder method takes it.
        String domain = (String) in.readObject();
        builder.path((String) in.readObject());
        if (in.readBoolean()) {
            builder.secure();
        }
        if (in.readBoolean()) {
            builder.httpOnly();
        }
        // True means the cookie matches only this exact host, not its subdomains.
        if (in.readBoolean()) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        cachedCookie = builder.build();
    }
}
