/*
 * Maps the local-life goods detail reply onto nested static classes. SyvoRaGoodsDetail holds the
 * goods' own fields and reuses the shop and review types of SyvoRaShopInfoEntity. The SKU data has
 * two parts: attribute keys with their values (AttributeItem, AttributeValueItem) and the priced
 * SKUs themselves (SpecItem). Set meals add SetMealItem groups made of SetMealGoodsItem lines.
 * Every getter returns the parsed value unchanged; nothing is derived.
 */
package com.renvodex.mi.syvora.entity;

import java.util.List;

/**
 * Detail of one local-life goods item (a set meal or a plain item), as shown by the goods detail
 * pages, the goods sheet and the SKU dialog.
 */
public class SyvoRaGoodsDetailEntity {

    private int code;
    /**
     * This is null when the reply has no data key, so check it before reading any detail field.
     */
    private SyvoRaGoodsDetail data;
    private String msg;

    public int getCode() {
        return code;
    }

    public SyvoRaGoodsDetail getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class SyvoRaGoodsDetail {
        /**
         * The shop the goods is offered in nearest to the user.
         */
        private SyvoRaShopInfoEntity.SyvoRaShopInfo currentShop;
        /**
         * This list and the SKUs describe the same choices from two sides: here each key comes
         * with its values, while each SpecItem's goodsSpec holds one value per key.
         */
        private List<AttributeItem> goodsAttributeKeyList;
        private String goodsBriefIntroduction;
        /**
         * Rich text (HTML) of the goods description.
         */
        private String goodsDetails;
        private List<SyvoRaShopInfoEntity.EvaluateItem> goodsEvaluateList;
        private String goodsMonthlySales;
        private String goodsName;
        /**
         * One or more image URLs separated by commas.
         */
        private String goodsPic;
        /**
         * A missing key reads as 0.0, as do the other primitive numbers of this class.
         */
        private double goodsPrice;
        private List<PropertyItem> goodsPropertyList;
        private List<SetMealItem> goodsSetMealList;
        private List<SpecItem> goodsSpecList;
        /**
         * The goods id is a long, while SpecItem.id is a String, so the two cannot be compared
         * without a conversion.
         */
        private long id;
        /**
         * The JSON keys are the field names isCollected and isSetMeal. The getters reuse those
         * names, so renaming a field breaks parsing while renaming a getter does not.
         */
        private boolean isCollected;
        private boolean isSetMeal;
        private int shopType;
        private List<String> tagList;
        /**
         * A boxed Integer, so an absent count stays null instead of 0 and an unknown count can be
         * told from none.
         */
        private Integer usableShopCount;

        public SyvoRaShopInfoEntity.SyvoRaShopInfo getCurrentShop() {
            return currentShop;
        }

        public List<AttributeItem> getGoodsAttributeKeyList() {
            return goodsAttributeKeyList;
        }

        public String getGoodsBriefIntroduction() {
            return goodsBriefIntroduction;
        }

        public String getGoodsDetails() {
            return goodsDetails;
        }

        public List<SyvoRaShopInfoEntity.EvaluateItem> getGoodsEvaluateList() {
            return goodsEvaluateList;
        }

        public String getGoodsMonthlySales() {
            return goodsMonthlySales;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public List<PropertyItem> getGoodsPropertyList() {
            return goodsPropertyList;
        }

        public List<SetMealItem> getGoodsSetMealList() {
            return goodsSetMealList;
        }

        public List<SpecItem> getGoodsSpecList() {
            return goodsSpecList;
        }

        public long getId() {
            return id;
        }

        public int getShopType() {
            return shopType;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public Integer getUsableShopCount() {
            return usableShopCount;
        }

        public boolean isCollected() {
            return isCollected;
        }

        public boolean isSetMeal() {
            return isSetMeal;
        }
    }

    /**
     * One SKU. goodsSpec is a JSON object text mapping each attribute key to its value, for
     * example {"口味":"微辣"}.
     */
    public static class SpecItem {
        private String goodsSpec;
        /**
         * The stock is an int and reads as 0 when the key is absent, which cannot be told from an
         * empty stock.
         */
        private int goodsSpecInventory;
        private String goodsSpecPic;
        private double goodsSpecPrice;
        /**
         * The SKU id is kept as text, unlike the long goods id.
         */
        private String id;

        public String getGoodsSpec() {
            return goodsSpec;
        }

        public int getGoodsSpecInventory() {
            return goodsSpecInventory;
        }

        public String getGoodsSpecPic() {
            return goodsSpecPic;
        }

        public double getGoodsSpecPrice() {
            return goodsSpecPrice;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One selectable attribute with its values.
     */
    public static class AttributeItem {
        private String attributeKey;
        /**
         * The values keep the order the reply lists them in; no sorting is done here.
         */
        private List<AttributeValueItem> goodsAttributeValueList;

        public String getAttributeKey() {
            return attributeKey;
        }

        public List<AttributeValueItem> getGoodsAttributeValueList() {
            return goodsAttributeValueList;
        }
    }

    /**
     * Wraps a single value, so each list entry parses from an object with an attributeValue key,
     * not from a bare string.
     */
    public static class AttributeValueItem {
        private String attributeValue;

        public String getAttributeValue() {
            return attributeValue;
        }
    }

    /**
     * A descriptive key-value line of the goods.
     */
    public static class PropertyItem {
        private String propertyKey;
        private String propertyValue;

        public String getPropertyKey() {
            return propertyKey;
        }

        public String getPropertyValue() {
            return propertyValue;
        }
    }

    /**
     * One group of a set meal, with its goods and price.
     */
    public static class SetMealItem {
        private List<SetMealGoodsItem> setGoodsList;
        private String setName;
        /**
         * setPrice is text, not a number like goodsPrice, so it must be parsed before any
         * arithmetic.
         */
        private String setPrice;

        public List<SetMealGoodsItem> getSetGoodsList() {
            return setGoodsList;
        }

        public String getSetName() {
            return setName;
        }

        public String getSetPrice() {
            return setPrice;
        }
    }

    public static class SetMealGoodsItem {
        /**
         * How many of this goods the group includes; it reads as 0 when absent.
         */
        private int goodsCount;
        private String goodsName;

        public int getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
