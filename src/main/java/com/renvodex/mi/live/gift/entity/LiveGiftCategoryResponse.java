/*
 * Response envelope for the gift category list, where a code of 0 or 200 counts as success and
 * null fields read back as empty lists or strings.
 */
package com.renvodex.mi.live.gift.entity;

import java.util.Collections;
import java.util.List;

public class LiveGiftCategoryResponse {
    private int code;
    private String msg;
    private List<Category> data;

    public List<Category> getData() {
        // An absent list reads as an immutable empty list, so callers can iterate but not add.
        return data == null ? Collections.emptyList() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class Category {
        private long id;
        private String categoryId;
        private String defaultName;
        private String defaultDesc;

        public long getId() {
            return id;
        }

        public String getCategoryId() {
            return categoryId == null ? "" : categoryId;
        }

        public String getDefaultName() {
            return defaultName == null ? "" : defaultName;
        }

        public String getDefaultDesc() {
            return defaultDesc == null ? "" : defaultDesc;
        }
    }
}
