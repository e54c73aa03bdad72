package com.renvodex.mi.syvora.entity;

import java.util.List;

/**
 * A company's banners (ad slots). Unpaged: data is the banner list and may be null.
 */
public class CompanybannergetlistEntity {

    private int code;

    private String msg;

    private List<data> data;

    public int getCode() {
        return code;
    }

    public List<CompanybannergetlistEntity.data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class data {
        /** 广告图地址 */
        private String bannerUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }
    }
}
