package com.renvodex.mi.mall.order.entity;

import java.util.List;

/**
 * The express companies a return parcel can be sent with, listed by name in ExpressSelectDialog.
 */
public class OrdersalesgetexpresslistEntity {

    private int code;
    private List<data> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class data {
        private String name;

        public String getName() {
            return name;
        }
    }
}
