/*
 * Opens an authenticated OkHttp WebSocket, streams audio to the server as binary frames and passes
 * its text replies to one Listener. Each connect, close or cancel bumps a generation counter, and
 * every socket callback carries the counter value from its own connect. A callback is dropped
 * unless that value and the socket still match the current ones, so events from a replaced or
 * closed socket never reach the listener. Set the listener before connect, because invalid input
 * is reported through it synchronously.
 */
package com.renvodex.mi.im.audio;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.core.utils.AppInfoUtils;
import com.renvodex.mi.core.utils.Md5Util;
import com.renvodex.mi.core.utils.RandomCodeUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import app.account.SessionSnapshot;

public class AsrSocketClient {
    private static final String TAG = "AsrSocketClient";

    /**
     * One client is shared by every instance. A read timeout of 0 disables read timeouts, so a
     * socket that waits a long time between replies is not dropped. The 20-second pings keep the
     * connection alive and detect a dead peer instead.
     */
    private static final OkHttpClient SHARED_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(8, TimeUnit.SECONDS)
            .pingInterval(20, TimeUnit.SECONDS)
            .build();

    /**
     * This is the generation counter. Each increment makes every id handed out earlier stale for
     * isActive.
     */
    private final AtomicLong connectionId = new AtomicLong();
    /**
     * The current socket. It is cleared on replace, close, cancel, remote close and failure, and
     * isActive compares callback sockets against it by identity.
     */
    private WebSocket webSocket;
    /**
     * Volatile so that callbacks on OkHttp threads see a listener set from another thread.
     */
    private volatile Listener listener;

    public interface Listener {
        void onConnected();
        void onTextMessage(String text);
        void onClosed();
        void onFailure(String message);
    }

    /**
     * Drops the socket at once, with no close handshake. Because the counter is bumped first, the
     * old socket's late callbacks fail isActive and the listener hears nothing more from it.
     */
    public void cancel() {
        connectionId.incrementAndGet();
        WebSocket current = webSocket;
        webSocket = null;
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * Starts a normal close with code 1000. The counter and field are updated first, so the
     * server's close reply is filtered out and listener.onClosed is not called for this socket.
     */
    public void close() {
        connectionId.incrementAndGet();
        WebSocket current = webSocket;
        webSocket = null;
        if (current != null) {
            current.close(1000, "client_done");
        }
    }

    public synchronized void connect(String wsUrl, SessionSnapshot session) {
        // Every callback of the new socket captures this id.
        final long id = connectionId.incrementAndGet();
        WebSocket current = webSocket;
        webSocket = null;
        // Any earlier socket is cancelled outright, and the counter bump above already silences
        // its callbacks.
        if (current != null) {
            current.cancel();
        }

        // An empty URL, a null session or a logged-out session fails on the caller's thread and
        // leaves no socket open.
        if (TextUtils.isEmpty(wsUrl) || session == null || !session.isLoggedIn()) {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onFailure("missing url or session");
            }
            return;
        }

        Request.Builder builder = buildAuthRequest(session);
        if (builder == null) {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onFailure("build auth failed");
            }
            return;
        }

        builder.url(wsUrl);
        // The field is assigned while connect still holds the monitor. isActive synchronizes on
        // the same monitor, so a callback that fires immediately waits until the field is set and
        // can then match it.
        webSocket = SHARED_CLIENT.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                if (!isActive(id, socket)) {
                    // A socket that opens after it was replaced is closed gracefully rather than
                    // left open.
                    socket.close(1000, "stale session");
                    return;
                }
                Log.d(TAG, "ws onOpen");
                Listener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onConnected();
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                if (!isActive(id, socket)) {
                    return;
                }
                Listener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onTextMessage(text);
                }
            }

            @Override
            public void onMessage(WebSocket socket, okio.ByteString bytes) {
                // 不处理二进制消息。
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                // The check and the clear run under one lock, so a concurrent connect cannot
                // install a new socket between them and have it wiped out here.
                synchronized (AsrSocketClient.this) {
                    if (!isActive(id, socket)) {
                        return;
                    }
                    webSocket = null;
                }
                Log.d(TAG, "ws onClosed code=" + code + " reason=" + reason);
                Listener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onClosed();
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                synchronized (AsrSocketClient.this) {
                    if (!isActive(id, socket)) {
                        return;
                    }
                    webSocket = null;
                }
                // The listener always gets a non-null message, falling back to "unknown".
                String message = t != null && t.getMessage() != null ? t.getMessage() : "unknown";
                Log.w(TAG, "ws onFailure code=" + (response != null ? response.code() : -1) + " msg=" + message);
                Listener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onFailure(message);
                }
            }
        });
    }

    /**
     * A null or empty chunk counts as success and nothing is sent. It returns false when there is
     * no socket or when OkHttp rejects the frame, for example after closing has begun or when its
     * outgoing queue is full.
     */
    public boolean sendAudio(byte[] chunk) {
        if (chunk == null || chunk.length == 0) {
            return true;
        }
        WebSocket current = webSocket;
        return current != null && current.send(ByteString.of(chunk));
    }

    public boolean sendText(String text) {
        WebSocket current = webSocket;
        return current != null && current.send(text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private synchronized boolean isActive(long id, WebSocket socket) {
        return connectionId.get() == id && webSocket == socket;
    }

    /**
     * Builds the signed headers and leaves the URL to the caller. A user status of "2" selects the
     * "me" constants and the default header name "me_token"; any other status selects "api".
     * apiSign is the MD5 hex of the 16-character random code, then the constant, then the
     * millisecond timestamp, and the random code and timestamp are sent as headers too. Any
     * throwable is logged and gives null, which connect reports as "build auth failed".
     */
    private static Request.Builder buildAuthRequest(SessionSnapshot session) {
        try {
            long ts = System.currentTimeMillis();
            String random = RandomCodeUtils.generateRandomCode(16);
            boolean meToken = "2".equals(session.getUserStatus());
            String baseConstant = meToken
                    ? "<API_SIGN_SALT_ME>"
                    : "<API_SIGN_SALT_API>";
            String apiSign = Md5Util.md5Hex(random + baseConstant + ts);
            String parameterSign = Md5Util.md5Hex(meToken
                    ? "<PARAMETER_SIGN_SECRET_ME>"
                    : "<PARAMETER_SIGN_SECRET_API>");
            // A session token name, when set, overrides the default. The token is sent both as a
            // Bearer Authorization header and under this name.
            String tokenName = TextUtils.isEmpty(session.getTokenName())
                    ? (meToken ? "me_token" : "api_token")
                    : session.getTokenName();
            String token = session.getToken();
            return new Request.Builder()
                    .addHeader("Authorization", "Bearer " + token)
                    .addHeader(tokenName, token)
                    .addHeader("timestamp", String.valueOf(ts))
                    .addHeader("verificationStr", random)
                    .addHeader("apiSign", apiSign)
                    .addHeader("parameterSign", parameterSign)
                    .addHeader("channel", "2")
                    .addHeader("model", Build.MODEL)
                    .addHeader("version", AppInfoUtils.getVersionName());
        } catch (Throwable ignored) {
            Log.e(TAG, "buildAuthRequest failed", ignored);
            return null;
        }
    }
}
