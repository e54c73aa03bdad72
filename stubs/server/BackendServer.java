// Stand-in for the app's backend (https://api.shop.example/api/..., https://csc.mall.example/api/...):
// a small HTTP server on loopback that keeps its state in memory, seeded from seed.json.
//
// The app must point those hosts at baseUrl(), keeping the path: https://api.shop.example/api/login
// becomes http://127.0.0.1:<port>/api/login. Routes are registered in AccountRoutes and AppRoutes
// (method + path pattern with {name} segments -> handler); a later job adds its own class with a
// register(BackendServer) method and calls it from the constructor below.
//
// Envelope: {code, msg, data}; success code 200; business errors 500 (or a specific code) with msg;
// 401 in the body (HTTP 200) when a user endpoint gets no valid token; unknown paths answer code 404
// and are logged to stderr. Paged lists answer {code, msg, rows, total} (see page()).
//
// Seed file, first found wins: the path in system property backend.seed; stubs/server/seed.json under
// the working directory or one of its parents (the start command and the tests run from /work/main);
// the class path resource server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A handler's answer that is sent as it is, not wrapped in the envelope. */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Thrown by handlers to answer an error envelope. */
    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Route {
        final String method;
        final String template;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.template = template;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{([^}/]+)}").matcher(template);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    final Store store;
    final List<Route> routes = new ArrayList<>();
    HttpServer http;
    ExecutorService executor;
    String baseUrl;
    CustomerServiceSocket customerService;

    BackendServer() {
        store = new Store();
        AccountRoutes.register(this);
        AppRoutes.register(this);
        OrderRoutes.register(this);
        MallRoutes.register(this);
        PromotionRoutes.register(this);
        LiveRoutes.register(this);
        CommunityRoutes.register(this);
        ChatRoutes.register(this);
        SocialRoutes.register(this);
        MediaRoutes.register(this);
        LiveCommerceRoutes.register(this);
        ChatPanelRoutes.register(this);
        CollectHistoryRoutes.register(this);
        CustomerServiceSocket.register(this);
        LiveSummaryRoutes.register(this);
        LiveBrowseRoutes.register(this);
        LivePlaybackRoutes.register(this);
        LiveShopRoutes.register(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort();
        try {
            server.store.load(server.baseUrl);
        } catch (IOException | RuntimeException e) {
            server.http.stop(0);
            throw e;
        }
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::dispatch);
        server.http.start();
        server.customerService = CustomerServiceSocket.start(server);
        log("listening on " + server.baseUrl);
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            customerService.stop();
        } catch (IOException ignored) {
        }
    }

    /** The last SMS code issued to a phone (any type), or null; for tests. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            Store.SmsCode sms = store.lastSms.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    /**
     * Marks the orders under a pay order number (or one order number) paid; for tests only, since
     * payment is billing and /api/pay leaves the order unpaid. False when nothing unpaid matched.
     */
    public boolean markPaid(String orderCode) {
        synchronized (store) {
            return OrderRoutes.markPaid(store, orderCode);
        }
    }

    /** Ships a paid mall order in one package (the merchant's step, which no app endpoint does); for tests. */
    public boolean markShipped(String orderNo) {
        synchronized (store) {
            return OrderRoutes.markShipped(store, orderNo);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Thread.currentThread().join();
    }

    /**
     * Adds a route; the path may hold {name} segments, read back with Req.path(name). Literal paths go
     * before templated ones, so /post/liked is not taken by /post/{id}, whatever the order.
     */
    public void route(String method, String template, Handler handler) {
        Route route = new Route(method, template, handler);
        int at = routes.size();
        while (route.names.isEmpty() && at > 0 && !routes.get(at - 1).names.isEmpty()) {
            at--;
        }
        routes.add(at, route);
    }

    void dispatch(HttpExchange exchange) throws IOException {
        Object result;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        try {
            Req req = new Req(this, exchange);
            result = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(method) || !m.matches()) {
                    continue;
                }
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < route.names.size(); i++) {
                    params.put(route.names.get(i), Req.decode(m.group(i + 1)));
                }
                req.pathParams = params;
                log(method + " " + path + " -> " + route.template);
                synchronized (store) {
                    result = route.handler.handle(req);
                }
                break;
            }
            if (req.pathParams == null) {
                log("404 no route for " + method + " " + path);
                result = fail(404, "no route: " + method + " " + path);
            }
        } catch (ApiError e) {
            result = fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            result = fail(500, "server error: " + e);
        }
        Raw raw = result instanceof Raw ? (Raw) result
                : new Raw(200, "application/json;charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- envelope helpers ----

    public static Map<String, Object> ok(Object data) {
        return envelope(200, "操作成功", data);
    }

    public static Map<String, Object> okMsg(String msg, Object data) {
        return envelope(200, msg, data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    /** A paged list: rows of the page pageNum (from 1) of size pageSize, and the total count. */
    public static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> map = envelope(200, "查询成功", null);
        map.put("rows", new ArrayList<>(all.subList(from, to)));
        map.put("total", all.size());
        return map;
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    /** A map from alternating keys and values; null values are left out. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }
}
