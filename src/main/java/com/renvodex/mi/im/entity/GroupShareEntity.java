/*
 * Holds a group share response: code, message, and a data part with group id, password, QR code,
 * QR content, share text and an expiry. Gson accepts many alternate key names for the data fields.
 * QR content is kept as a raw JsonElement, so it may arrive as text, an object or an array.
 * getQrContent turns it back into one string each time it is called.
 */
package com.renvodex.mi.im.entity;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

public class GroupShareEntity {
    private int code;
    private Data data;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class Data {
        @SerializedName(value = "expiresAt", alternate = {"expires_at", "expireAt", "expire_at", "expireTime", "expire_time"})
        private long expiresAt;
        @SerializedName(value = "groupId", alternate = {"group_id"})
        private String groupId;
        /**
         * Inside data, the key code is read as the password, separately from the outer status
         * code.
         */
        @SerializedName(value = "password", alternate = {"passcode", "code"})
        private String password;
        @SerializedName(value = "qrCode", alternate = {"qr_code"})
        private String qrCode;
        /**
         * Stored as a JsonElement so Gson takes an object or array as it is, not only a string.
         */
        @SerializedName(value = "qrContent", alternate = {"qr_content"})
        private JsonElement qrContent;
        @SerializedName(value = "shareText", alternate = {"share_text", "text"})
        private String shareText;

        /**
         * A primitive gives its trimmed text and an object or array gives its compact JSON, so
         * {"g":1} gives the string {"g":1}; null gives "".
         */
        private static String stringifyQrContent(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return "";
            }
            if (element.isJsonPrimitive()) {
                String value = element.getAsString();
                return value == null ? "" : value.trim();
            }
            if (element.isJsonObject() || element.isJsonArray()) {
                return element.toString();
            }
            return "";
        }

        public long getExpiresAt() {
            return expiresAt;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getPassword() {
            return password;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getQrContent() {
            return stringifyQrContent(qrContent);
        }

        public String getShareText() {
            return shareText;
        }

        /**
         * Returns the same string as getQrContent.
         */
        public String resolveQrPayload() {
            return getQrContent();
        }

        public void setExpiresAt(long expiresAt) {
            this.expiresAt = expiresAt;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * Null or empty input clears the value. Text that starts with { or [ after trimming is
         * parsed as JSON. If parsing throws, or for any other text, the untrimmed input is kept as
         * a string primitive, which the getter trims on read.
         */
        public void setQrContent(String qrContent) {
            if (TextUtils.isEmpty(qrContent)) {
                this.qrContent = null;
                return;
            }
            String json = qrContent.trim();
            if (json.startsWith("{") || json.startsWith("[")) {
                try {
                    this.qrContent = JsonParser.parseString(json);
                    return;
                } catch (Exception ignored) {
                }
            }
            this.qrContent = new JsonPrimitive(qrContent);
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }
    }
}
