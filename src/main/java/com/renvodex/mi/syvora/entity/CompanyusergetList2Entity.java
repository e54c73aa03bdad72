package com.renvodex.mi.syvora.entity;

import java.util.List;

/**
 * A company's categories, shown as a tab strip (name and optional logo). Unpaged: data is the
 * list.
 */
public class CompanyusergetList2Entity {

    private int code;

    private String msg;

    private List<data> data;

    public int getCode() {
        return code;
    }

    public List<CompanyusergetList2Entity.data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class data {
        private String name;
        /** 图标地址，可为空 */
        private String logo;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }
}
