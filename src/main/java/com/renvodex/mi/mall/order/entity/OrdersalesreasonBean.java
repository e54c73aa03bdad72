package com.renvodex.mi.mall.order.entity;

import java.util.List;

/**
 * The after-sale reasons to pick from, each with its id and text.
 */
public class OrdersalesreasonBean {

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
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
