/*
 * Makes an OkHttp Cookie storable through Java serialization by writing its nine fields one by
 * one, since both Cookie fields are transient. writeObject and readObject must keep the same order
 * of values. After deserialization the constructor-set field is null and the rebuilt cookie lives
 * in clientCookies. getCookies returns whichever of the two exists.
 */
package com.renvodex.mi.core.network;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {

    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder().name(name).value(value);
        // Expiry is applied only for persistent cookies; otherwise the builder's default expiry is
        // kept.
        if (persistent) builder = builder.expiresAt(expiresAt);
        // Choosing hostOnlyDomain keeps the host-only flag, which plain domain would drop.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        if (secure) builder = builder.secure();
        if (httpOnly) builder = builder.httpOnly();

        clientCookies = builder.build();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order must match the read order in readObject exactly, or values land in the
        // wrong fields.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    public Cookie getCookies() {
        // Prefers the cookie rebuilt by readObject; on an instance built by the constructor that
        // field is null, so the original cookie is returned.
        return clientCookies != null ? clientCookies : cookies;
    }
}
