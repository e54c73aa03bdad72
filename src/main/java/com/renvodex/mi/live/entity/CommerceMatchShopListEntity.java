/*
 * Wraps a shop list that may arrive under data or rows. Each Shop picks between two alternative
 * id, name and logo fields. emptySuccess builds a stand-alone success result with no shops.
 */
package com.renvodex.mi.live.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommerceMatchShopListEntity {
    private int code;
    private String msg;
    private List<Shop> data;
    private List<Shop> rows;

    /**
     * Code 0 makes isSuccess true, and the non-null empty data list makes getShops return that
     * list rather than rows.
     */
    public static CommerceMatchShopListEntity emptySuccess() {
        CommerceMatchShopListEntity entity = new CommerceMatchShopListEntity();
        entity.code = 0;
        entity.data = new ArrayList<>();
        return entity;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    /**
     * A non-null data list wins even if it is empty, so rows is read only when data is null.
     */
    public List<Shop> getShops() {
        if (data != null) {
            return data;
        }
        if (rows != null) {
            return rows;
        }
        return Collections.emptyList();
    }

    public static class Shop {
        private Long id;
        private Long shopId;
        private String logo;
        private String name;
        private String shopLogo;
        private String shopName;

        /**
         * shopId is used only when positive. shopId 0 with id 12 gives 12, and both null give 0.
         */
        public long getShopId() {
            if (shopId != null && shopId > 0) {
                return shopId;
            }
            return id != null ? id : 0L;
        }

        /**
         * shopName is preferred over name.
         */
        public String getShopName() {
            if (shopName != null && !shopName.isEmpty()) {
                return shopName;
            }
            return name == null ? "" : name;
        }

        /**
         * The preference is reversed compared with the name: logo is used first and shopLogo is
         * the fallback.
         */
        public String getLogo() {
            if (logo != null && !logo.isEmpty()) {
                return logo;
            }
            return shopLogo == null ? "" : shopLogo;
        }
    }
}
