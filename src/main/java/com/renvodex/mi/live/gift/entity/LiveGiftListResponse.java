/*
 * Response envelope for the gift list, with the same success rule as the other envelopes (code 0
 * or 200) and null-to-empty getters, wrapping gifts that carry identity, display text, icon and
 * resource URLs, a coin price and a level.
 */
package com.renvodex.mi.live.gift.entity;

import java.util.Collections;
import java.util.List;

public class LiveGiftListResponse {
    private int code;
    private String msg;
    private List<Gift> data;

    public List<Gift> getData() {
        // An absent list reads as an immutable empty list.
        return data == null ? Collections.emptyList() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class Gift {
        private long id;
        private String giftId;
        private String defaultName;
        private String defaultDesc;
        private String iconUrl;
        private long coins;
        private String resourceUrl;
        private int level;

        public long getId() {
            return id;
        }

        public String getGiftId() {
            return giftId == null ? "" : giftId;
        }

        public String getDefaultName() {
            return defaultName == null ? "" : defaultName;
        }

        public String getDefaultDesc() {
            return defaultDesc == null ? "" : defaultDesc;
        }

        public String getIconUrl() {
            return iconUrl == null ? "" : iconUrl;
        }

        public long getCoins() {
            // Negative prices clamp to zero, so -5 reads as 0 and the grid never shows a negative
            // cost.
            return Math.max(coins, 0L);
        }

        public String getResourceUrl() {
            return resourceUrl == null ? "" : resourceUrl;
        }

        public int getLevel() {
            return level;
        }
    }
}
