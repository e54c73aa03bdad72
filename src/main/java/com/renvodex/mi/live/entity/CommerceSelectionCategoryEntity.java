/*
 * Holds a flat list of selection categories, each with an id, a parent id and a type name. A null
 * list comes back empty and a null name as "", so callers can iterate without null checks.
 */
package com.renvodex.mi.live.entity;

import java.util.Collections;
import java.util.List;

public class CommerceSelectionCategoryEntity {
    private int code;
    private List<Item> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<Item> getData() {
        // The empty fallback list is immutable; copy it before adding items.
        return data == null ? Collections.emptyList() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class Item {
        private long id;
        private long parentId;
        private String typeName;

        public long getId() {
            return id;
        }

        public long getParentId() {
            return parentId;
        }

        public String getTypeName() {
            return typeName == null ? "" : typeName;
        }
    }
}
