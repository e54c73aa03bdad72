/*
 * Describes one goods line with price, spec, quantity, stock and status data, and combines a
 * selectable flag with a transient local checked flag. Several getters are aliases over the same
 * fields: getCarId and getId read id, getHeadUrl reads goodsPic, getPrice reads goodsPrice,
 * getSkuId reads goodsSpecId, and getSkuInfo reads goodsSpecName. Renaming a field therefore
 * changes every alias that reads it.
 */
package com.renvodex.mi.mall.payment.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingCartGoodsRes {


    private double downPrice;

    private double goodsPrice;
    
    private String goodsBriefIntroduction;
    
    private long goodsId;
    
    private double giftPoints;
    
    private String goodsName;
    
    private String goodsPic;
    
    private int goodsSpec;
    
    private long goodsSpecId;
    
    private String goodsSpecName;
    
    private long id;
    
    /**
     * Gson fills this from either the isSelect or the select JSON key and writes it back as
     * isSelect. A boxed Boolean lets an absent key stay null.
     */
    @SerializedName(value = "isSelect",
                    alternate = {"select"})
    private Boolean isSelect;
    
    /**
     * The class has only the implicit no-argument constructor, so Gson runs these initializers. A
     * response without inventory or status keeps 999 and 1.
     */
    private int inventory = 999;// 默认设大点

    private double joinPrice;
    
    private int quantity;
    
    private String notSelectReason;

    private int status = 1;

    private List<String> tagList;

    private Long roomId;

    /**
     * Transient, so Gson neither reads nor writes it. It is only local state and starts false for
     * every parsed object.
     */
    private transient boolean checked;
    
    public long getCarId() {
        return id;
    }

    public double getDownPrice() {
        return downPrice;
    }
    
    public double getGiftPoints() {
        return giftPoints;
    }
    
    public String getGoodsBriefIntroduction() {
        return goodsBriefIntroduction;
    }
    
    public long getGoodsId() {
        return goodsId;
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
    
    public int getGoodsSpec() {
        return goodsSpec;
    }
    
    public long getGoodsSpecId() {
        return goodsSpecId;
    }
    
    public String getGoodsSpecName() {
        return goodsSpecName;
    }
    
    public String getHeadUrl() {
        return goodsPic;
    }
    
    public long getId() {
        return id;
    }

    public int getInventory() {
        return inventory;
    }

    public double getJoinPrice() {
        return joinPrice;
    }
    
    /**
     * Turns a positive goodsSpec into its decimal text and anything else into an empty string: 3
     * gives "3", while 0 or -1 give "".
     */
    public String getLabelName() {
        return goodsSpec > 0 ? String.valueOf(goodsSpec) : "";
    }

    public String getNotSelectReason() {
        return notSelectReason;
    }

    public double getPrice() {
        return goodsPrice;
    }
    
    public int getQuantity() {
        return quantity;
    }

    public Long getRoomId() {
        return roomId;
    }

    public long getSkuId() {
        return goodsSpecId;
    }
    
    public String getSkuInfo() {
        return goodsSpecName;
    }
    
    public int getStatus() {
        return status;
    }

    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Re-checks selectability on every read. If setChecked(true) ran while the line was selectable
     * and setSelect(false) came later, the stored flag stays true but this returns false.
     */
    public boolean isChecked() {
        return checked && isSelect();
    }
    
    // a missing value counts as selectable
    public boolean isSelect() {
        return (isSelect == null || isSelect);
    }

    public boolean isSelectable() {
        return isSelect();
    }

    /**
     * Stores false when the line is not selectable. After setSelect(false), setChecked(true)
     * stores false, and a later setSelect(true) alone does not make isChecked true.
     */
    public void setChecked(boolean checked) {
        this.checked = checked && isSelect();
    }

    public void setDownPrice(double downPrice) {
        this.downPrice = downPrice;
    }
    
    public void setGiftPoints(double giftPoints) {
        this.giftPoints = giftPoints;
    }
    
    public void setGoodsBriefIntroduction(String goodsBriefIntroduction) {
        this.goodsBriefIntroduction = goodsBriefIntroduction;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    
    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }
    
    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
    
    public void setGoodsSpec(int goodsSpec) {
        this.goodsSpec = goodsSpec;
    }
    
    public void setGoodsSpecId(long goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }
    
    public void setGoodsSpecName(String goodsSpecName) {
        this.goodsSpecName = goodsSpecName;
    }
    
    public void setId(long id) {
        this.id = id;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setJoinPrice(double joinPrice) {
        this.joinPrice = joinPrice;
    }
    
    public void setNotSelectReason(String notSelectReason) {
        this.notSelectReason = notSelectReason;
    }
    
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
    
    /**
     * Same rule as the add request: null, zero or negative ids are stored as null.
     */
    public void setRoomId(Long roomId) {
        this.roomId = (roomId == null || roomId <= 0) ? null : roomId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
