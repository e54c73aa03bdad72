package com.renvodex.mi;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.account.SessionControllerHolder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.BackendServer;

/** Shared steps of the promotion-area tests: other users' tokens and direct reads of the backend's state. */
final class PromoTests {

    private PromoTests() {
    }

    /** Another user's token, for acting as a friend (joining a team, helping a bargain). */
    static String token(BackendServer backend, String phone) throws Exception {
        JsonObject login = call(backend, null, "/api/login", "{\"loginType\":1,\"loginPasswordVo\":{\"phone\":\""
                + phone + "\",\"password\":\"" + NetworkTest.PASSWORD + "\"}}");
        return login.getAsJsonObject("data").get("tokenValue").getAsString();
    }

    /** A new user's token: an SMS-code sign-in of a phone the backend does not know creates the user. */
    static String newUser(BackendServer backend, String phone) throws Exception {
        call(backend, null, "/api/send/2/" + phone, null);
        JsonObject login = call(backend, null, "/api/login", "{\"loginType\":2,\"loginCodeVo\":{\"phone\":\""
                + phone + "\",\"code\":\"" + backend.lastSmsCode(phone) + "\"}}");
        return login.getAsJsonObject("data").get("tokenValue").getAsString();
    }

    static JsonObject get(BackendServer backend, String path) throws Exception {
        return call(backend, SessionControllerHolder.getInstance().getAuthInfo().getToken(), path, null);
    }

    static JsonObject post(BackendServer backend, String path, String json) throws Exception {
        return call(backend, SessionControllerHolder.getInstance().getAuthInfo().getToken(), path, json);
    }

    /** A call as the given token's user (null: none); a POST when json is non-null. */
    static JsonObject call(BackendServer backend, String token, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        if (json != null) {
            request.post(RequestBody.create(json, MediaType.get("application/json")));
        }
        try (Response response = new OkHttpClient.Builder().readTimeout(60, java.util.concurrent.TimeUnit.SECONDS).build().newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
