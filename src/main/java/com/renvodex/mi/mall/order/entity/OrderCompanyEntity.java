package com.renvodex.mi.mall.order.entity;

/**
 * A count shown as a badge on the Me page's order-status and footprint slots. A new instance
 * reads 0, which shows no badge.
 */
public class OrderCompanyEntity {

    private int number;

    public int getNumber() {
        return number;
    }
}
