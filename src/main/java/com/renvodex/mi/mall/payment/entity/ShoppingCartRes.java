/*
 * Groups one shop's id, name and proprietary flag with its list of ShoppingCartGoodsRes items and
 * a shop-level checked flag.
 */
package com.renvodex.mi.mall.payment.entity;

import java.util.List;

/**
 * 购物车信息接口返回结果。
 */
public class ShoppingCartRes {


    /**
     * This is a plain stored flag. setChecked does not update the goodsList items, and the flag is
     * not recomputed from their isChecked values, so callers must keep the two in step.
     */
    private boolean checked;
    
    private List<ShoppingCartGoodsRes> goodsList;

    /**
     * The field keeps the is prefix while its setter is named setProprietary.
     */
    private boolean isProprietary;
    
    private String shopId;

    private String shopName;

    public List<ShoppingCartGoodsRes> getGoodsList() {
        return goodsList;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isChecked() {
        return checked;
    }
    
    public boolean isProprietary() {
        return isProprietary;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGoodsList(List<ShoppingCartGoodsRes> goodsList) {
        this.goodsList = goodsList;
    }

    public void setProprietary(boolean proprietary) {
        isProprietary = proprietary;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
