/*
 * Wallet response envelope, succeeding on code 0 or 200, whose balance is read leniently through
 * JsonLongs and falls to 0 if missing or malformed.
 */
package com.renvodex.mi.live.gift.entity;

import com.google.gson.JsonElement;

public class PinDouWalletResponse {
    private int code;
    private String msg;
    private Wallet data;

    public Wallet getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class Wallet {
        private JsonElement balance;
        private int status;
        private String userName;

        public long getBalance() {
            return JsonLongs.read(balance);
        }

        public boolean canSpend() {
            // Only status 0 or 1 allows spending; any other value blocks it.
            return status == 0 || status == 1;
        }

        public String getUserName() {
            return userName == null ? "" : userName;
        }
    }
}
