package app.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.account.SessionControllerHolder;
import app.account.SessionSnapshot;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The customer-service socket: pushes the shop's chat messages while a chat page is open. One
 * manager holds one socket; closeAll ends every open one when the account ends or switches.
 */
public class WebSocketManager {

    public static final String TAG = "WebSocketManager";

    /**
     * The socket lives under the API root, at /ws/ followed by the session token, the same form as
     * the speech socket.
     */
    public static final String SOCKET_PATH = "/ws/";

    /** Managers with a socket that has not been closed yet. */
    public static final Set<WebSocketManager> OPEN = ConcurrentHashMap.newKeySet();

    /**
     * Only the backend rewrite, not the API interceptors: the upgrade response has no envelope.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .addInterceptor(new BackendHost())
            .build();

    public interface ConnectionListener {
        void onConnectionOpened();

        void onMessageReceived(String message);

        void onConnectionError(String error);

        void onConnectionClosed();
    }

    /** The listener is called on the main thread, where the chat page changes its list. */
    public final Handler main = new Handler(Looper.getMainLooper());

    public volatile ConnectionListener listener;

    public volatile WebSocket webSocket;

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the socket for the current session; the token goes in the path and in the same
     * headers the API requests carry. Without a session the listener gets an error at once.
     */
    public void connect() {
        disconnect();
        SessionSnapshot session = SessionControllerHolder.getInstance().getSession();
        if (session == null || !session.isLoggedIn() || TextUtils.isEmpty(session.getToken())) {
            ConnectionListener current = listener;
            if (current != null) {
                current.onConnectionError("not logged in");
            }
            return;
        }
        String url = ApiUrls.apiRoot.replace("https://", "wss://").replace("http://", "ws://")
                + SOCKET_PATH + session.getToken();
        String tokenName = TextUtils.isEmpty(session.getTokenName())
                ? ("2".equals(session.getUserStatus()) ? "me_token" : "api_token")
                : session.getTokenName();
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + session.getToken())
                .header(tokenName, session.getToken())
                .build();
        OPEN.add(this);
        webSocket = CLIENT.newWebSocket(request, new SocketListener());
    }

    /**
     * Closes normally. The caller knows it closed the socket, so the listener is not called.
     */
    public void disconnect() {
        WebSocket current = webSocket;
        webSocket = null;
        OPEN.remove(this);
        if (current != null) {
            current.close(1000, "disconnect");
        }
    }

    public static void closeAll() {
        for (WebSocketManager manager : new ArrayList<>(OPEN)) {
            manager.disconnect();
        }
    }

    /**
     * Callbacks from a socket this manager no longer holds are dropped, so a replaced or
     * disconnected socket cannot report into a newer connection. Only a close the server starts
     * reaches onConnectionClosed. Each callback is handed to the main thread first.
     */
    public final class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            main.post(() -> {
                ConnectionListener current = listener;
                if (socket == webSocket && current != null) {
                    current.onConnectionOpened();
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            main.post(() -> {
                ConnectionListener current = listener;
                if (socket == webSocket && current != null) {
                    current.onMessageReceived(text);
                }
            });
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            Log.d(TAG, "closed code=" + code + " reason=" + reason);
            main.post(() -> closed(socket));
        }

        private void closed(WebSocket socket) {
            if (socket != webSocket) {
                return;
            }
            webSocket = null;
            OPEN.remove(WebSocketManager.this);
            ConnectionListener current = listener;
            if (current != null) {
                current.onConnectionClosed();
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            String message = t != null && t.getMessage() != null ? t.getMessage() : "unknown";
            Log.w(TAG, "failure code=" + (response != null ? response.code() : -1) + " msg=" + message);
            main.post(() -> failed(socket, message));
        }

        private void failed(WebSocket socket, String message) {
            if (socket != webSocket) {
                return;
            }
            webSocket = null;
            OPEN.remove(WebSocketManager.this);
            ConnectionListener current = listener;
            if (current != null) {
                current.onConnectionError(message);
            }
        }
    }
}
