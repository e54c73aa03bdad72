/*
 * Carries one paged response of special-offer goods in public fields that are read and written
 * directly, with the rows typed as activity goods entries.
 */
package com.renvodex.mi.syvora.entity;

import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;

import java.util.List;

public class SpecialOfferGoodsEntity {
    public int code;
    public String msg;
    public List<ActivityGoodsListEntity> rows;
    public int total;
    public int pageNum;
    public int pageSize;
}
