// Stand-in for the app's backend: the in-memory state. Every top-level array of seed.json (and of
// each seed-<part>.json beside it, which adds its own tables) is a table (a list of JSON objects with an "id"), every top-level object a config entry; the text
// "{base}" in the seed is replaced by the server's base URL. SMS codes, uploaded files, tokens and
// each device's saved accounts are kept in plain maps beside them.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Store {

    public static final long TOKEN_SECONDS = 30L * 24 * 3600;
    public static final long SMS_SECONDS = 5 * 60;

    public static final class SmsCode {
        final int type;
        final String code;
        final long expiresAt;

        SmsCode(int type, String code, long expiresAt) {
            this.type = type;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    public static final class StoredFile {
        final String name;
        final String contentType;
        final byte[] bytes;

        StoredFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, JsonObject> objects = new LinkedHashMap<>();
    /** SMS codes by "type:phone", and the last code per phone. */
    final Map<String, SmsCode> sms = new HashMap<>();
    final Map<String, SmsCode> lastSms = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Set<String> revokedTokenIds = new HashSet<>();
    /** deviceId -> userId -> {switchToken, lastLoginTime}: the accounts saved on a device. */
    final Map<String, Map<Long, JsonObject>> deviceAccounts = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    byte[] secret;

    void load(String baseUrl) throws IOException {
        JsonObject root = new JsonObject();
        for (String seed : readSeeds()) {
            JsonParser.parseString(seed.replace("{base}", baseUrl)).getAsJsonObject().entrySet()
                    .forEach(e -> root.add(e.getKey(), e.getValue()));
        }
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                entry.getValue().getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject()));
                tables.put(entry.getKey(), rows);
            } else if (entry.getValue().isJsonObject()) {
                objects.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
        for (JsonObject user : table("users")) {
            if (user.has("password")) {
                user.addProperty("passwordHash", hash(user.remove("password").getAsString()));
            }
        }
        String configured = Req.str(object("server"), "jwtSecret");
        secret = configured != null ? configured.getBytes(StandardCharsets.UTF_8) : randomBytes(32);
    }

    static List<String> readSeeds() throws IOException {
        String property = System.getProperty("backend.seed");
        Path seed = property != null && !property.isEmpty() ? Paths.get(property) : null;
        for (Path dir = Paths.get("").toAbsolutePath(); seed == null && dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(candidate)) {
                seed = candidate;
            }
        }
        if (seed != null) {
            List<String> texts = new ArrayList<>();
            texts.add(Files.readString(seed));
            try (java.util.stream.Stream<Path> parts = Files.list(seed.toAbsolutePath().getParent())) {
                for (Path part : parts.filter(p -> p.getFileName().toString().matches("seed-.+\\.json")).sorted()
                        .collect(java.util.stream.Collectors.toList())) {
                    texts.add(Files.readString(part));
                }
            }
            return texts;
        }
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            if (in != null) {
                return List.of(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        throw new IOException("seed.json not found: set -Dbackend.seed=<path> or run from the project directory");
    }

    // ---- tables ----

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject object(String name) {
        return objects.computeIfAbsent(name, k -> new JsonObject());
    }

    public JsonObject byId(String table, Object id) {
        if (id == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (String.valueOf(id).equals(Req.str(row, "id"))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the table (10001 for an empty table). */
    public long nextId(String table) {
        long max = 10000;
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").isJsonPrimitive() && row.get("id").getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, row.get("id").getAsLong());
            }
        }
        return max + 1;
    }

    /** Adds a row with a fresh id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** The rows whose field equals the value (compared as text). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (String.valueOf(value).equals(Req.str(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    // ---- users ----

    public JsonObject userByPhone(String phone) {
        for (JsonObject user : table("users")) {
            if (phone != null && phone.equals(Req.str(user, "phone")) && !isCancelled(user)) {
                return user;
            }
        }
        return null;
    }

    public JsonObject userByAccount(String account) {
        for (JsonObject user : table("users")) {
            if (account != null && !isCancelled(user)
                    && (account.equals(Req.str(user, "phone")) || account.equals(Req.str(user, "userName")))) {
                return user;
            }
        }
        return null;
    }

    public static boolean isCancelled(JsonObject user) {
        return "1".equals(Req.str(user, "isDeleted"));
    }

    public boolean passwordMatches(JsonObject user, String password) {
        return password != null && hash(password).equals(Req.str(user, "passwordHash"));
    }

    public void setPassword(JsonObject user, String password) {
        user.addProperty("passwordHash", hash(password));
    }

    /** The user as the app sees it: without the password hash. */
    public static JsonObject publicView(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("passwordHash");
        copy.remove("tokenVersion");
        return copy;
    }

    /** Makes every token issued to the user so far invalid. */
    public void revokeAllTokens(JsonObject user) {
        user.addProperty("tokenVersion", user.has("tokenVersion") ? user.get("tokenVersion").getAsInt() + 1 : 1);
    }

    // ---- SMS codes ----

    public String issueSms(int type, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        SmsCode entry = new SmsCode(type, code, now() + SMS_SECONDS);
        sms.put(type + ":" + phone, entry);
        lastSms.put(phone, entry);
        BackendServer.log("SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** Checks and uses up the code last sent to the phone for this type. */
    public boolean consumeSms(int type, String phone, String code) {
        SmsCode entry = sms.get(type + ":" + phone);
        if (entry == null || entry.expiresAt < now() || !entry.code.equals(code)) {
            return false;
        }
        sms.remove(type + ":" + phone);
        return true;
    }

    // ---- tokens: JWT-shaped, HS256 over header.payload with this server's secret ----

    public String issueToken(JsonObject user) {
        long userId = user.get("id").getAsLong();
        JsonObject payload = new JsonObject();
        payload.addProperty("userId", userId);
        payload.addProperty("iat", now());
        payload.addProperty("exp", now() + TOKEN_SECONDS);
        payload.addProperty("jti", UUID.randomUUID().toString());
        payload.addProperty("ver", user.has("tokenVersion") ? user.get("tokenVersion").getAsInt() : 0);
        return sign(payload);
    }

    public String sign(JsonObject payload) {
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(hmac(head + "." + body));
    }

    /** The payload of a token signed here and not expired, or null. */
    public JsonObject verify(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(
                b64(hmac(parts[0] + "." + parts[1])).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        try {
            JsonObject payload = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return payload.has("exp") && payload.get("exp").getAsLong() > now() ? payload : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user a valid, unrevoked token belongs to, or null. */
    public JsonObject userForToken(String token) {
        JsonObject payload = verify(token);
        if (payload == null || revokedTokenIds.contains(Req.str(payload, "jti"))) {
            return null;
        }
        JsonObject user = byId("users", Req.str(payload, "userId"));
        int version = user != null && user.has("tokenVersion") ? user.get("tokenVersion").getAsInt() : 0;
        if (user == null || isCancelled(user) || !payload.has("ver") || payload.get("ver").getAsInt() != version) {
            return null;
        }
        return user;
    }

    public void revoke(String token) {
        JsonObject payload = verify(token);
        if (payload != null) {
            revokedTokenIds.add(Req.str(payload, "jti"));
        }
    }

    // ---- files ----

    public String saveFile(String name, String contentType, byte[] bytes) {
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, new StoredFile(name, contentType, bytes));
        return id;
    }

    // ---- helpers ----

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : randomBytes(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("stand-in:" + password).getBytes(StandardCharsets.UTF_8));
            return b64(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
