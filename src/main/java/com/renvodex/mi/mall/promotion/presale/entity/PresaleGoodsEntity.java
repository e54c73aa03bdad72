/*
 * Presale goods row that reuses the activity goods list entity unchanged.
 */
package com.renvodex.mi.mall.promotion.presale.entity;

import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;

public class PresaleGoodsEntity extends ActivityGoodsListEntity {}
