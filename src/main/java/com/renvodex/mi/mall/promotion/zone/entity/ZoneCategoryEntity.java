/*
 * Holds a zone's category list response: a code, a message and a list of ZoneCategory items.
 * ZoneBaseActivity.setCategories drops items that have a blank id or name, a status of false or an
 * isDelete of true. It orders the remaining items by sortOrder and treats a null order as 0.
 */
package com.renvodex.mi.mall.promotion.zone.entity;

import java.util.List;

public class ZoneCategoryEntity {

    private int code;
    private String msg;
    private List<ZoneCategory> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ZoneCategory> getData() {
        return data;
    }

    public static class ZoneCategory {
        private String id;
        private String zoneTypeId;
        private String categoryName;
        private String categoryIcon;
        private Integer sortOrder;
        /**
         * Only an explicit false hides a category; a null status is kept.
         */
        private Boolean status;
        private Boolean isDelete;

        public String getId() {
            return id;
        }

        public String getZoneTypeId() {
            return zoneTypeId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public Boolean getStatus() {
            return status;
        }

        public Boolean getIsDelete() {
            return isDelete;
        }
    }
}
