/*
 * Shows zone goods details on the member subsidy detail screen and adds only an order type to the
 * order Intent.
 */
package com.renvodex.mi.mall.promotion.zone.view;

import android.content.Intent;

import com.renvodex.mi.mall.promotion.subsidy.view.MemberSubsidyDetailActivity;

/**
 * 专区商品详情页。
 * <p>
 * 继承自 {@link MemberSubsidyDetailActivity}，复用补贴商品详情的页面逻辑，
 * 仅在构建下单 Intent 时追加 {@code "orderType"} = 12。
 */
public class ZoneGoodsDetailActivity extends MemberSubsidyDetailActivity {

    @Override
    public Intent buildOrderIntent(String goodsId, int money) {
        // The parent builds the Intent first, so this extra is added to whatever it already
        // carries.
        Intent intent = super.buildOrderIntent(goodsId, money);
        intent.putExtra("orderType", 12);
        return intent;
    }
}
