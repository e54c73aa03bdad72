/*
 * Holds a list response of zone types. Each ZoneType carries a name, two banner images, a sort
 * order, a status and a UI style string.
 */
package com.renvodex.mi.mall.promotion.zone.entity;

import java.util.List;

public class ZoneTypeEntity {

    private int code;
    private String msg;
    private List<ZoneType> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ZoneType> getData() {
        return data;
    }

    /**
     * ZoneTypeInfoEntity also uses this type as its payload. ZoneBaseActivity reads only typeName,
     * as the title, and homeBannerImage, as the banner.
     */
    public static class ZoneType {
        private String id;
        private String typeName;
        private String homeBannerImage;
        private String bgBannerImage;
        private Integer sortOrder;
        private Boolean status;
        private String uiStyle;

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getHomeBannerImage() {
            return homeBannerImage;
        }

        public String getBgBannerImage() {
            return bgBannerImage;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public Boolean getStatus() {
            return status;
        }

        public String getUiStyle() {
            return uiStyle;
        }
    }
}
