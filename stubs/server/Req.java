// Stand-in for the app's backend: one request as the handlers see it (path, query, form, JSON and
// multipart parameters, and the signed-in user from the token headers).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** One part of a multipart body. */
    public static final class Part {
        public String name;
        public String fileName;
        public String contentType = "application/octet-stream";
        public byte[] bytes;
    }

    final BackendServer server;
    final HttpExchange exchange;
    final byte[] body;
    final Map<String, String> query;
    Map<String, String> pathParams;
    Map<String, String> form;
    JsonObject json;
    List<Part> parts;

    Req(BackendServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        query = parseForm(exchange.getRequestURI().getRawQuery());
    }

    public Store store() {
        return server.store;
    }

    public String baseUrl() {
        return server.baseUrl;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public String contentType() {
        String type = header("Content-Type");
        return type == null ? "" : type.toLowerCase();
    }

    /** The JSON body as an object (empty when the body is not a JSON object). */
    public JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
            }
        }
        return json;
    }

    /** A parameter from the path, the query, a form body or the top level of a JSON body. */
    public String param(String name) {
        if (pathParams != null && pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (contentType().startsWith("application/x-www-form-urlencoded")) {
            if (form == null) {
                form = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
        }
        return str(json(), name);
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The parts of a multipart/form-data body. */
    public List<Part> parts() {
        if (parts == null) {
            parts = new ArrayList<>();
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at >= 0) {
                String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
                parseMultipart(("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /** The token from Authorization: Bearer, the api_token / me_token headers or a token query parameter. */
    public String token() {
        String auth = header("Authorization");
        if (auth != null && auth.startsWith("Bearer ") && auth.length() > 7) {
            return auth.substring(7).trim();
        }
        for (String name : new String[]{"api_token", "me_token"}) {
            if (header(name) != null && !header(name).isEmpty()) {
                return header(name);
            }
        }
        return query.getOrDefault("token", query.get("accessToken"));
    }

    /** The signed-in user, or null. */
    public JsonObject userOrNull() {
        return store().userForToken(token());
    }

    /** The signed-in user; answers 401 when the token is missing or not valid. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            throw new BackendServer.ApiError(401, "登录状态已过期，请重新登录");
        }
        return user;
    }

    // ---- helpers for JSON objects ----

    /** The string at a key (numbers as text), or null. */
    public static String str(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** The first non-empty string among the keys. */
    public static String first(JsonObject obj, String... keys) {
        for (String key : keys) {
            String value = str(obj, key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    public static JsonObject obj(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                map.put(decode(pair), "");
            }
        }
        return map;
    }

    void parseMultipart(byte[] delimiter) {
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            // The part's bytes end before the CRLF that precedes the next delimiter.
            part.bytes = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            parts.add(part);
            start = next;
        }
    }

    static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
