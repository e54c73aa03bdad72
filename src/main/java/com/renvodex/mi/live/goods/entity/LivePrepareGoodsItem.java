/*
 * Normalizes goods from four kinds of source record (shop list, search, live cart and commerce
 * selection) into one model that rows render from. Each factory returns null when the row is null
 * or lacks a usable id. Each factory also trims text fields and computes expected earnings once.
 * The text getters format price, commission and earnings for display. Inventory is nullable so
 * unknown stock can be told apart from zero, and source decides whether goods count as the owner's
 * shop goods.
 */
package com.renvodex.mi.live.goods.entity;

import android.text.TextUtils;

import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.live.entity.LiveCarListEntity;
import com.renvodex.mi.live.entity.LiveCommerceSelectionListEntity;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;

import java.util.Locale;

/** 统一商品模型：把多种来源的商品数据转成同一行渲染所需字段。 */
public class LivePrepareGoodsItem {

    /** 来源：自有店铺商品。 */
    public static final String SOURCE_SHOP = "OWN_SHOP";
    /** 来源：商品池。 */
    public static final String SOURCE_POOL = "POOL";

    private String goodsId = "", name = "", imageUrl = "";
    private double price, commissionRate, expectedEarn;
    /** 库存可为空，为空表示没有库存数据。 */
    private Integer inventory;
    private String categoryId = "", categoryName = "";
    private String shopId = "";
    /** 商品来源归一化值。 */
    private String source = "";

    /**
     * Null becomes empty; any other value is trimmed of surrounding whitespace.
     */
    private static String empty(String value) {
        return value == null ? "" : value.trim();
    }

    public static LivePrepareGoodsItem fromShop(ShopGoodsListEntity.Row row) {
        // Shop rows carry string ids, so a null or empty id rejects the row; the other sources
        // reject non-positive numeric ids.
        if (row == null || TextUtils.isEmpty(row.getId())) return null;
        LivePrepareGoodsItem item = new LivePrepareGoodsItem();
        item.goodsId = row.getId();
        item.name = empty(row.getGoodsName());
        item.imageUrl = empty(row.getGoodsPic());
        item.price = row.getGoodsPrice();
        item.inventory = row.getGoodsInventory();
        item.commissionRate = row.getPlatformCommissionRate();
        // The shop, search and live factories pass a supply price of 0, so their earnings come
        // only from the commission rate.
        item.expectedEarn = expectedEarn(item.price, item.commissionRate, 0d);
        item.categoryId = empty(row.getGoodsTypeId());
        item.categoryName = empty(row.getGoodsTypeName());
        item.shopId = empty(row.getShopId());
        item.source = SOURCE_SHOP;
        return item;
    }

    public static LivePrepareGoodsItem fromSearch(SearchGoodsEntity.SearchGoodsItem row) {
        if (row == null || row.getId() <= 0) return null;
        LivePrepareGoodsItem item = new LivePrepareGoodsItem();
        item.goodsId = String.valueOf(row.getId());
        item.name = empty(row.getGoodsName());
        item.imageUrl = empty(row.getGoodsPic());
        item.price = row.getGoodsPrice();
        item.inventory = row.getGoodsInventory();
        item.commissionRate = row.getPlatformCommissionRate();
        item.expectedEarn = expectedEarn(item.price, item.commissionRate, 0d);
        item.categoryId = empty(row.getGoodsTypeId());
        item.categoryName = empty(row.getGoodsTypeName());
        // A non-positive numeric shop id becomes empty, which can never equal a non-empty own shop
        // id in isShopSource.
        item.shopId = row.getShopId() > 0 ? String.valueOf(row.getShopId()) : "";
        item.source = SOURCE_POOL;
        return item;
    }

    public static LivePrepareGoodsItem fromLive(LiveCarListEntity.Item row) {
        if (row == null || row.getGoodsId() <= 0) return null;
        LivePrepareGoodsItem item = new LivePrepareGoodsItem();
        item.goodsId = String.valueOf(row.getGoodsId());
        item.name = empty(row.getName());
        item.imageUrl = empty(row.getImgUrl());
        item.price = row.getMinPrice();
        String putAway = row.getPutAway() == null ? "" : row.getPutAway();
        Integer goodsInventory = row.getRawGoodsInventory();
        // A "sold" status, in any case, forces inventory to 0 so rows show sold out. Positive raw
        // stock is kept. Zero, negative or missing stock becomes unknown, so a live item with 0
        // stock that is not marked sold shows no stock line at all.
        if ("sold".equalsIgnoreCase(putAway)) {
            item.inventory = 0;
        } else if (goodsInventory != null && goodsInventory > 0) {
            item.inventory = goodsInventory;
        } else {
            // 没有有效库存值时不记录库存
            item.inventory = null;
        }
        item.commissionRate = row.getPlatformCommissionRate();
        item.expectedEarn = expectedEarn(item.price, item.commissionRate, 0d);
        item.categoryId = empty(row.getGoodsTypeId());
        item.categoryName = empty(row.getGoodsTypeName());
        // No source is set for live items, so it stays empty and isShopSource falls back to
        // comparing shop ids.
        item.shopId = empty(row.getShopId());
        return item;
    }

    public static LivePrepareGoodsItem fromSelection(LiveCommerceSelectionListEntity.Row row) {
        if (row == null || row.getGoodsId() <= 0) return null;
        LivePrepareGoodsItem item = new LivePrepareGoodsItem();
        item.goodsId = String.valueOf(row.getGoodsId());
        item.name = empty(row.getGoodsName());
        item.imageUrl = empty(row.getGoodsPic());
        item.price = row.getGoodsPrice();
        item.inventory = row.getGoodsInventory();
        item.commissionRate = row.getCommissionRate();
        // Only selection rows pass a real supply price, so only they can fall back to margin-based
        // earnings when the commission rate is 0.
        item.expectedEarn = expectedEarn(item.price, item.commissionRate, row.getGoodsOverallSupplyPrice());
        item.categoryId = empty(row.getGoodsTypeId());
        item.categoryName = empty(row.getGoodsTypeName());
        item.shopId = empty(row.getShopId());
        item.source = empty(row.getSource());
        return item;
    }

    public static LivePrepareGoodsItem fromSelection(LiveCommerceSelectionListEntity.Row row, String source) {
        LivePrepareGoodsItem item = fromSelection(row);
        // The given source overrides the row's source only when it is non-empty, and it is
        // trimmed.
        if (item != null && !TextUtils.isEmpty(source)) item.source = empty(source);
        return item;
    }

    /**
     * Commission takes priority: price 199 at rate 15 gives 29.85. Without a commission rate, the
     * margin over supply is used: price 100 with supply 80 gives 20. A price at or below supply,
     * or a missing price, gives 0.
     */
    private static double expectedEarn(double price, double commissionRate, double supplyPrice) {
        if (commissionRate > 0 && price > 0) return price * commissionRate / 100d;
        if (price > 0 && supplyPrice > 0 && price > supplyPrice) return price - supplyPrice;
        return 0d;
    }

    /**
     * Only fills in a missing rate: it returns early if the other item has no positive rate or
     * this item already has one. It takes the other item's earnings when positive; otherwise it
     * recomputes from this item's own price, with no supply-price fallback.
     */
    public void copyCommissionFrom(LivePrepareGoodsItem other) {
        if (other == null || other.commissionRate <= 0) return;
        if (commissionRate > 0) return;
        commissionRate = other.commissionRate;
        expectedEarn = other.expectedEarn > 0
                ? other.expectedEarn
                : expectedEarn(price, commissionRate, 0d);
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getPrice() {
        return price;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public String getCommissionText() {
        if (commissionRate <= 0) return "--";
        // Whole rates print without decimals and others with one decimal: 15.0 gives "15%", 12.5
        // gives "12.5%", 12.34 gives "12.3%".
        if (commissionRate % 1d == 0d) {
            return String.format(Locale.CHINA, "%.0f%%", commissionRate);
        }
        return String.format(Locale.CHINA, "%.1f%%", commissionRate);
    }

    public String getEarnText() {
        // Falls back to computing from commission when the stored earnings are 0. The result is
        // rounded to a whole yuan, so 29.85 shows "¥ 30" and 0.4 shows "¥ 0".
        double earn = expectedEarn > 0 ? expectedEarn : (commissionRate > 0 && price > 0 ? price * commissionRate / 100d : 0d);
        if (earn <= 0) return "--";
        return String.format(Locale.CHINA, "¥ %.0f", earn);
    }

    public boolean hasInventory() {
        return inventory != null;
    }

    public int getInventory() {
        // Unknown stock reads as 0, so callers use hasInventory to tell unknown apart from truly
        // empty.
        return inventory == null ? 0 : inventory;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source == null ? "" : source;
    }

    public void setInventory(Integer inventory) {
        // Null marks the stock as unknown, which hides the stock line in the live list.
        this.inventory = inventory;
    }

    public String getPriceText() {
        // Whole prices drop decimals and others show two: 199.0 gives "¥ 199", 19.9 gives "¥
        // 19.90".
        if (price % 1d == 0d) {
            return String.format(Locale.CHINA, "¥ %.0f", price);
        }
        return String.format(Locale.CHINA, "¥ %.2f", price);
    }

    /** 判断是否自有店铺商品：优先看归一化 source，其次用 shopId 与当前店铺比对。 */
    public boolean isShopSource(String ownShopId) {
        if (SOURCE_SHOP.equals(source)) {
            return true;
        }
        if (SOURCE_POOL.equals(source)) {
            return false;
        }
        // An empty own shop id never matches, and neither does an empty item shop id against a
        // non-empty own id.
        return !TextUtils.isEmpty(ownShopId) && ownShopId.equals(shopId);
    }
}
