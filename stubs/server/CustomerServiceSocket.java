// Stand-in for the app's backend: the customer-service socket (wss://api.shop.example/api/ws/<token>,
// app.network.WebSocketManager). The JDK HttpServer cannot upgrade a connection, so the socket is
// served by okhttp's MockWebServer on its own loopback port, started and stopped with BackendServer;
// the HTTP server answers GET /api/ws/<token> with a redirect there, so the app reaches it through
// the same backend setting as every other request. A token the store does not accept is refused
// (401). Each open socket belongs to the token's user and is pushed the shop side's messages of that
// user's customer-service sessions: shopSends stores a shop's message in moor7Messages, updates the
// session (last message, unread count) and sends it to the user's open sockets as the chat page
// reads a frame (the message itself: shopId, senderType, msgType, content, createTime, msgId).
// The app sends its own messages over HTTP (ChatRoutes.sendVisitorMessage), not over the socket.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static server.MallRoutes.intv;
import static server.MallRoutes.lng;

public final class CustomerServiceSocket {

    static final String PATH = "/api/ws/";

    final BackendServer backend;
    final MockWebServer server = new MockWebServer();
    /** userId -> the user's open sockets. */
    final Map<Long, Set<WebSocket>> open = new ConcurrentHashMap<>();

    CustomerServiceSocket(BackendServer backend) {
        this.backend = backend;
    }

    static void register(BackendServer s) {
        s.route("GET", PATH + "{token}", r -> {
            r.exchange.getResponseHeaders().set("Location",
                    r.server.customerService.server.url(PATH + r.path("token")).toString());
            return new BackendServer.Raw(307, "text/plain", new byte[0]);
        });
    }

    static CustomerServiceSocket start(BackendServer backend) throws IOException {
        CustomerServiceSocket socket = new CustomerServiceSocket(backend);
        socket.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return socket.upgrade(request);
            }
        });
        socket.server.start(InetAddress.getLoopbackAddress(), 0);
        return socket;
    }

    void stop() throws IOException {
        server.shutdown();
    }

    MockResponse upgrade(RecordedRequest request) {
        String path = request.getPath();
        JsonObject user = null;
        if (path != null && path.startsWith(PATH)) {
            synchronized (backend.store) {
                user = backend.store.userForToken(path.substring(PATH.length()));
            }
        }
        if (user == null) {
            BackendServer.log("socket refused: " + path);
            return new MockResponse().setResponseCode(401);
        }
        long userId = lng(user, "id");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                open.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet()).add(socket);
                BackendServer.log("socket open for user " + userId);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                open.getOrDefault(userId, Set.of()).remove(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                open.getOrDefault(userId, Set.of()).remove(socket);
            }
        });
    }

    /** How many sockets the user has open; for tests. */
    public static int openSockets(BackendServer backend, long userId) {
        return backend.customerService.open.getOrDefault(userId, Set.of()).size();
    }

    /** Closes every open socket as a server going down does (1001); for tests. */
    public static void closeAll(BackendServer backend) {
        for (Set<WebSocket> sockets : backend.customerService.open.values()) {
            for (WebSocket socket : sockets) {
                socket.close(1001, "going away");
            }
        }
    }

    /**
     * The shop's side of the chat (no app endpoint does it): a text from the shop in its session
     * with the user, stored and pushed to the user's open sockets. Null when the user has no
     * session with that shop.
     */
    public static JsonObject shopSends(BackendServer backend, long userId, long shopId, String text) {
        JsonObject m = new JsonObject();
        synchronized (backend.store) {
            JsonObject session = null;
            for (JsonObject s : backend.store.where("moor7Sessions", "userId", userId)) {
                if (lng(s, "shopId") == shopId) {
                    session = s;
                }
            }
            if (session == null) {
                return null;
            }
            String now = SocialRoutes.now();
            m.addProperty("userId", userId);
            m.addProperty("shopId", shopId);
            m.addProperty("senderType", 2);
            m.addProperty("msgType", "text");
            m.addProperty("content", text);
            m.addProperty("createTime", now);
            m.addProperty("moor7MsgId", backend.store.randomHex(8));
            backend.store.insert("moor7Messages", m);
            session.addProperty("content", text);
            session.addProperty("msgType", "text");
            session.addProperty("senderType", 2);
            session.addProperty("updateTime", now);
            session.addProperty("unReadMsgCount", intv(session, "unReadMsgCount") + 1);
        }
        JsonObject frame = m.deepCopy();
        frame.addProperty("msgId", m.get("moor7MsgId").getAsString());
        String frameText = BackendServer.GSON.toJson(frame);
        for (WebSocket socket : backend.customerService.open.getOrDefault(userId, Set.of())) {
            socket.send(frameText);
        }
        return m;
    }
}
