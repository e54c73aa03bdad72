package com.renvodex.mi.mall.product.entity;

import java.util.List;

/**
 * Goods category list. The home page also builds data entries itself from the primary goods
 * types, so data is an inner class made through an outer instance (outer.new data()).
 */
public class GoodscategoryListEntity {

    private int code;

    private String msg;

    /**
     * May be null.
     */
    private List<data> data;

    public int getCode() {
        return code;
    }

    public List<GoodscategoryListEntity.data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public class data {
        /** Numeric id; the home page fills it with the hash of idStr. */
        private int id;
        /** The id as the server sends it. */
        private String idStr;
        private String name;
        /** 分类图标地址 */
        private String banner;

        public String getBanner() {
            return banner;
        }

        public String getIdStr() {
            return idStr;
        }

        public String getName() {
            return name;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdStr(String idStr) {
            this.idStr = idStr;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
