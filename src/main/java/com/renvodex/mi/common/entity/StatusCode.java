/*
 * Models a login response with a code, message, open id and token at the top level, plus a nested
 * data object with session and token details. It reduces loosely shaped JSON for that object to
 * one form. Gson routes the data field through LoginDataAdapter, which accepts a JSON null, a bare
 * token string or an object. For an object it tries alternative key names in a fixed order through
 * firstNonEmpty, and for identifiers it also searches nested objects with findString. Its typed
 * readers turn missing values into "", 0, false or null, and the numeric and boolean readers also
 * absorb parse errors.
 */
package com.renvodex.mi.common.entity;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Map;

public class StatusCode<T> {

    private int code;

    @JsonAdapter(LoginDataAdapter.class)
    private data data;

    /**
     * Gson fills msg from either the msg key or the message key.
     */
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    /**
     * Filled from any of the four keys at the top level. It is separate from data.openId, which
     * the adapter fills through its own key search.
     */
    @SerializedName(value = "openId", alternate = {"openid", "wxOpenId", "appOpenId"})
    private String openId;

    /**
     * A plain top-level field with no alias; the adapter puts its token into data.token and
     * data.tokenValue instead.
     */
    private String token;

    public int getCode() {
        return code;
    }

    public StatusCode.data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(StatusCode.data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class data {
        String loginDevice;
        String loginId;
        String loginType;
        @SerializedName(value = "openId", alternate = {"openid", "wxOpenId", "appOpenId"})
        String openId;
        String platform;
        String sessionTimeout;
        String tag;
        String token;
        String tokenName;
        String tokenValue;
        /**
         * These two ints read 0 when their key is missing or unparsable, while tokenTimeout is a
         * Long and stays null in those cases.
         */
        int tokenActivityTimeout;
        int tokenSessionTimeout;
        Long tokenTimeout;

        @SerializedName(value = "unionId", alternate = {"unionid", "wxUnionId"})
        String unionId;

        boolean isLogin;
        boolean needBindPhone;
        /**
         * Boxed so that null can mean the key was absent, null or unreadable, which a plain
         * boolean could not express.
         */
        Boolean isBind;
        Boolean isShopEmployee;
        String switchToken;

        public Boolean getIsBind() {
            return isBind;
        }

        public Boolean getIsShopEmployee() {
            return isShopEmployee;
        }

        public String getLoginDevice() {
            return loginDevice;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getLoginType() {
            return loginType;
        }

        public String getOpenId() {
            return openId;
        }

        public String getPlatform() {
            return platform;
        }

        public String getSessionTimeout() {
            return sessionTimeout;
        }

        public String getSwitchToken() {
            return switchToken;
        }

        public String getTag() {
            return tag;
        }

        public String getToken() {
            return token;
        }

        public int getTokenActivityTimeout() {
            return tokenActivityTimeout;
        }

        public String getTokenName() {
            return tokenName;
        }

        public int getTokenSessionTimeout() {
            return tokenSessionTimeout;
        }

        public Long getTokenTimeout() {
            return tokenTimeout;
        }

        public String getTokenValue() {
            return tokenValue;
        }

        public String getUnionId() {
            return unionId;
        }

        public boolean isLogin() {
            return isLogin;
        }

        public boolean isNeedBindPhone() {
            return needBindPhone;
        }

        public void setIsBind(Boolean bind) {
            isBind = bind;
        }

        public void setIsShopEmployee(Boolean isShopEmployee) {
            this.isShopEmployee = isShopEmployee;
        }

        public void setLogin(boolean login) {
            isLogin = login;
        }

        public void setLoginDevice(String loginDevice) {
            this.loginDevice = loginDevice;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public void setNeedBindPhone(boolean needBindPhone) {
            this.needBindPhone = needBindPhone;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setSessionTimeout(String sessionTimeout) {
            this.sessionTimeout = sessionTimeout;
        }

        public void setSwitchToken(String switchToken) {
            this.switchToken = switchToken;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTokenActivityTimeout(int tokenActivityTimeout) {
            this.tokenActivityTimeout = tokenActivityTimeout;
        }

        public void setTokenName(String tokenName) {
            this.tokenName = tokenName;
        }

        public void setTokenSessionTimeout(int tokenSessionTimeout) {
            this.tokenSessionTimeout = tokenSessionTimeout;
        }

        public void setTokenTimeout(Long tokenTimeout) {
            this.tokenTimeout = tokenTimeout;
        }

        public void setTokenValue(String tokenValue) {
            this.tokenValue = tokenValue;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }
    }

    public static class LoginDataAdapter implements JsonDeserializer<StatusCode.data> {
        /**
         * Returns the value under key in this object. Failing that, it returns the first non-empty
         * match found depth-first in nested objects, in entry order; arrays are not searched, and
         * "" means nothing was found. A direct hit must be a JSON primitive, and a primitive
         * holding "" is returned as is without any nested search. Example: for
         * {"user":{"openid":"a"}} and key openid, the direct lookup misses, so the loop descends
         * into user and returns "a".
         */
        private static String findString(JsonObject object, String key) {
            if (object == null) {
                return "";
            }
            JsonElement direct = object.get(key);
            if (direct != null && !direct.isJsonNull() && direct.isJsonPrimitive()) {
                return direct.getAsString();
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value != null && value.isJsonObject()) {
                    String nested = findString(value.getAsJsonObject(), key);
                    if (!TextUtils.isEmpty(nested)) {
                        return nested;
                    }
                }
            }
            return "";
        }

        /**
         * Returns the first argument that is neither null nor "", or "" when all are. For example,
         * firstNonEmpty(null, "", "x") gives "x". A literal in last place, such as "api_token",
         * therefore acts as a default.
         */
        private static String firstNonEmpty(String... values) {
            if (values == null) {
                return "";
            }
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return "";
        }

        @Override
        public StatusCode.data deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context
        ) throws JsonParseException {
            // Created before the null check, so for a JSON null it is discarded and null is
            // returned, leaving the field null. Any other input that is neither a primitive nor an
            // object, such as an array, gets this object back with every field at its default.
            StatusCode.data data = new StatusCode.data();
            if (json == null || json.isJsonNull()) {
                return null;
            }
            // A bare primitive is taken as the token itself. "abc" sets token and tokenValue to
            // "abc", tokenName to api_token and login to true, while "" leaves login false.
            if (json.isJsonPrimitive()) {
                String token = json.getAsString();
                data.setToken(token);
                data.setTokenValue(token);
                data.setTokenName("api_token");
                data.setLogin(!TextUtils.isEmpty(token));
                return data;
            }
            if (!json.isJsonObject()) {
                return data;
            }
            JsonObject object = json.getAsJsonObject();
            // Set first; the check after all other fields can still raise it to true.
            data.setLogin(getBoolean(object, "isLogin"));
            data.setLoginDevice(getString(object, "loginDevice"));
            // Falls back to userId when loginId is missing or empty.
            data.setLoginId(firstNonEmpty(getString(object, "loginId"), getString(object, "userId")));
            data.setLoginType(getString(object, "loginType"));
            data.setSessionTimeout(getString(object, "sessionTimeout"));
            data.setTag(getString(object, "tag"));
            data.setTokenName(firstNonEmpty(getString(object, "tokenName"), "api_token"));
            // Precedence is tokenValue, then token, then accessToken:
            // {"token":"t1","accessToken":"t2"} yields "t1".
            data.setTokenValue(firstNonEmpty(
                getString(object, "tokenValue"),
                getString(object, "token"),
                getString(object, "accessToken")
            ));
            // Keeps token and tokenValue identical, as the bare-string branch above does.
            data.setToken(data.getTokenValue());
            data.setTokenActivityTimeout(getInt(object, "tokenActivityTimeout"));
            data.setTokenSessionTimeout(getInt(object, "tokenSessionTimeout"));
            data.setTokenTimeout(getLong(object, "tokenTimeout"));
            // Java evaluates every argument before the call, so all four nested searches run even
            // when a top-level key matched. Only the argument order decides the winner, and the
            // top-level spellings come first, so a top-level wxOpenId beats a nested openId.
            data.setOpenId(firstNonEmpty(
                getString(object, "openId"),
                getString(object, "openid"),
                getString(object, "wxOpenId"),
                getString(object, "appOpenId"),
                findString(object, "openId"),
                findString(object, "openid"),
                findString(object, "wxOpenId"),
                findString(object, "appOpenId")
            ));
            data.setUnionId(firstNonEmpty(
                getString(object, "unionId"),
                getString(object, "unionid"),
                getString(object, "wxUnionId"),
                findString(object, "unionId"),
                findString(object, "unionid"),
                findString(object, "wxUnionId")
            ));
            data.setPlatform(firstNonEmpty(getString(object, "platform"), "app"));
            // True if either key holds true; a missing, null or unparsable key counts as false.
            data.setNeedBindPhone(
                getBoolean(object, "needBindPhone") || getBoolean(object, "needBind")
            );
            // Null when the key is missing, null or unreadable, so a caller can tell "not sent"
            // apart from false.
            data.setIsBind(getNullableBoolean(object, "isBind"));
            data.setIsShopEmployee(getNullableBoolean(object, "isShopEmployee"));
            data.setSwitchToken(getString(object, "switchToken"));
            // Any non-empty token value marks the session as logged in, even when isLogin was
            // false or missing.
            if (!TextUtils.isEmpty(data.getTokenValue())) {
                data.setLogin(true);
            }
            return data;
        }

        /**
         * A JSON true, or a string that parses as true, gives true. A number such as 1 goes
         * through Boolean.parseBoolean on its text and gives false. Anything that makes
         * getAsBoolean throw is caught and also gives false.
         */
        private static boolean getBoolean(JsonObject object, String key) {
            try {
                JsonElement element = object.get(key);
                return element != null && !element.isJsonNull() && element.getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * A missing or null key gives 0, and a value that does not parse, such as "abc", is caught
         * and also gives 0.
         */
        private static int getInt(JsonObject object, String key) {
            try {
                JsonElement element = object.get(key);
                return element == null || element.isJsonNull() ? 0 : element.getAsInt();
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Like getInt, but gives null instead of 0 for a missing, null or unparsable value.
         */
        private static Long getLong(JsonObject object, String key) {
            try {
                JsonElement element = object.get(key);
                return element == null || element.isJsonNull() ? null : element.getAsLong();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Same parsing as getBoolean, but a missing, null or unreadable value gives null instead
         * of false.
         */
        private static Boolean getNullableBoolean(JsonObject object, String key) {
            try {
                JsonElement element = object.get(key);
                return element == null || element.isJsonNull() ? null : element.getAsBoolean();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Missing or null gives "". There is no catch here, so a value that getAsString cannot
         * read, such as a JSON object, makes it throw out of deserialize.
         */
        private static String getString(JsonObject object, String key) {
            JsonElement element = object.get(key);
            return element == null || element.isJsonNull() ? "" : element.getAsString();
        }
    }
}
