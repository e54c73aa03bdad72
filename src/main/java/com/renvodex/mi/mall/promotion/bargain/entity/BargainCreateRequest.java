/*
 * Holds the three ids sent when a bargain is started: the bargain goods, the chosen spec and the
 * shipping address. Gson's @SerializedName fixes each JSON key, so renaming a field does not
 * change the key sent on the wire.
 */
package com.renvodex.mi.mall.promotion.bargain.entity;

import com.google.gson.annotations.SerializedName;

public class BargainCreateRequest {
    @SerializedName("bargainGoodsId")
    private long bargainGoodsId;
    @SerializedName("bargainGoodsSpecId")
    private long bargainGoodsSpecId;
    @SerializedName("shippingAddressId")
    private long shippingAddressId;

    /**
     * There is no no-argument constructor, so every id must be supplied up front. The setters let
     * a caller change one id afterwards.
     */
    public BargainCreateRequest(long bargainGoodsId, long bargainGoodsSpecId, long shippingAddressId) {
        this.bargainGoodsId = bargainGoodsId;
        this.bargainGoodsSpecId = bargainGoodsSpecId;
        this.shippingAddressId = shippingAddressId;
    }

    public long getBargainGoodsId() {
        return bargainGoodsId;
    }

    public void setBargainGoodsId(long bargainGoodsId) {
        this.bargainGoodsId = bargainGoodsId;
    }

    public long getBargainGoodsSpecId() {
        return bargainGoodsSpecId;
    }

    public void setBargainGoodsSpecId(long bargainGoodsSpecId) {
        this.bargainGoodsSpecId = bargainGoodsSpecId;
    }

    public long getShippingAddressId() {
        return shippingAddressId;
    }

    public void setShippingAddressId(long shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }
}
