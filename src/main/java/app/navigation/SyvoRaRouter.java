/*
 * Starts local-service goods and shop detail screens from ids given as strings or from an activity
 * goods entity. Each entry point runs its ids through normalizeId and returns silently when the
 * context or main id is missing. It then picks the set-meal or non-set-meal screen class and
 * passes the id and flags as Intent extras. startGoodsDetailFromEntity converts an entity's fields
 * into a call to startGoodsDetail.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvodex.mi.syvora.view.SyvoRaNonSetMealGoodsDetailActivity;
import com.renvodex.mi.syvora.view.SyvoRaNonSetMealShopDetailActivity;
import com.renvodex.mi.syvora.view.SyvoRaSetMealGoodsDetailActivity;
import com.renvodex.mi.syvora.view.SyvoRaShopDetailActivity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;

/**
 * 本地生活商品/店铺跳转统一收口。
 */
public final class SyvoRaRouter {

    public static final int DEFAULT_SHOP_TYPE = 1;

    /**
     * Null, empty, whitespace-only and "0" ids all give null; any other id is trimmed, so " 42 "
     * becomes "42" and " 0 " becomes null.
     */
    public static String normalizeId(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String trimmed = id.trim();
        if (trimmed.isEmpty() || "0".equals(trimmed)) {
            return null;
        }
        return trimmed;
    }

    public static void startGoodsDetail(Context context, String goodsId, boolean isSetMeal,
                                        boolean isGroupBuy, String shopId, int shopType) {
        String id = normalizeId(goodsId);
        if (context == null || id == null) {
            return;
        }
        Class<?> detailClass = isSetMeal
            ? SyvoRaSetMealGoodsDetailActivity.class
            : SyvoRaNonSetMealGoodsDetailActivity.class;
        Intent intent = new Intent(context, detailClass);
        intent.putExtra("goodsId", id);
        intent.putExtra("isSetMeal", isSetMeal);
        intent.putExtra("isGroupBuy", isGroupBuy);
        // A shopType of 0 or less is replaced by DEFAULT_SHOP_TYPE, so this extra is always
        // positive.
        intent.putExtra("shopType", shopType > 0 ? shopType : DEFAULT_SHOP_TYPE);
        String sId = normalizeId(shopId);
        // The shopId extra is left out entirely, rather than put as null, when the shop id
        // normalizes to null.
        if (sId != null) {
            intent.putExtra("shopId", sId);
        }
        context.startActivity(intent);
    }

    public static void startGoodsDetailAutoSku(Context context, String goodsId, boolean isSetMeal,
                                               boolean isGroupBuy, String shopId, int shopType,
                                               boolean autoShowSku) {
        String id = normalizeId(goodsId);
        if (context == null || id == null) {
            return;
        }
        Class<?> detailClass = isSetMeal
            ? SyvoRaSetMealGoodsDetailActivity.class
            : SyvoRaNonSetMealGoodsDetailActivity.class;
        Intent intent = new Intent(context, detailClass);
        intent.putExtra("goodsId", id);
        intent.putExtra("isSetMeal", isSetMeal);
        intent.putExtra("isGroupBuy", isGroupBuy);
        intent.putExtra("shopType", shopType > 0 ? shopType : DEFAULT_SHOP_TYPE);
        String sId = normalizeId(shopId);
        if (sId != null) {
            intent.putExtra("shopId", sId);
        }
        // autoShowSku is only added for non-set-meal goods; when isSetMeal is true the flag has no
        // effect and the extra is absent.
        if (!isSetMeal && autoShowSku) {
            intent.putExtra("autoShowSku", true);
        }
        context.startActivity(intent);
    }

    public static void startShopDetail(Context context, String shopId, boolean isSetMeal) {
        String id = normalizeId(shopId);
        if (context == null || id == null) {
            return;
        }
        Class<?> shopClass = isSetMeal
            ? SyvoRaShopDetailActivity.class
            : SyvoRaNonSetMealShopDetailActivity.class;
        Intent intent = new Intent(context, shopClass);
        intent.putExtra("shopId", id);
        context.startActivity(intent);
    }

    public static void startGoodsDetailFromEntity(Context context, ActivityGoodsListEntity entity) {
        if (context == null || entity == null) {
            return;
        }
        // Prefers getId and falls back to getGoodsId; an id of 0 becomes "0", which normalizeId
        // rejects, so no screen starts.
        Long goodsId = entity.getId() != null ? entity.getId() : entity.getGoodsId();
        if (goodsId == null) {
            return;
        }
        // isGroupBuy is always true on this path; a null shop type maps to the default here, and a
        // non-positive one is replaced again inside startGoodsDetail.
        startGoodsDetail(context,
            String.valueOf(goodsId),
            entity.isSetMeal(),
            true,
            entity.getShopId() != null ? String.valueOf(entity.getShopId()) : null,
            entity.getShopType() != null ? entity.getShopType() : DEFAULT_SHOP_TYPE);
    }
}
