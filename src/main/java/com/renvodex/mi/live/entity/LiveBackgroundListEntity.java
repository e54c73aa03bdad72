/*
 * Holds a list of background images, each with an id, an image URL and a sort order, plus a code
 * and a message. Null URL, message and list come back as "" or an empty list; the list is returned
 * in stored order, not sorted by sortOrder.
 */
package com.renvodex.mi.live.entity;

import java.util.Collections;
import java.util.List;

public class LiveBackgroundListEntity {
    private int code;
    private List<Item> data;
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Reads the data field; the empty fallback is immutable.
     */
    public List<Item> getItems() {
        return data == null ? Collections.emptyList() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class Item {
        private long id;
        private String imageUrl;
        private int sortOrder;

        public long getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl == null ? "" : imageUrl;
        }

        public int getSortOrder() {
            return sortOrder;
        }
    }
}
