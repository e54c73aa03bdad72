/*
 * Immutable category id and name; nulls become empty strings so callers can compare and display
 * them without null checks.
 */
package com.renvodex.mi.live.goods.entity;

public class LivePrepareGoodsCategory {

    private final String id;
    private final String name;

    public LivePrepareGoodsCategory(String id, String name) {
        this.id = id == null ? "" : id;
        this.name = name == null ? "" : name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
