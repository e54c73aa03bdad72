/*
 * Models the home page module data: a code, a message and a list of ModuleItem entries. Each
 * entry's moduleType string says which kind of section it describes, and the TYPE_ constants are
 * the values to compare it against. An item can carry a goods list, a goods category
 * (ModuleGoodsType) and live-room details (ModuleLiveInfo). The live info holds its own list of
 * the same ModuleGoods type. ModuleGoods and ModuleLiveInfo implement Serializable, while
 * ModuleItem and ModuleGoodsType do not, so only the first two can be written through Java
 * serialization as they stand.
 */
package com.renvodex.mi.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页模块数据实体
 */
public class HomeModuleEntity {

    /**
     * 模块类型常量
     */
    public static final String TYPE_PRESALE = "presaleModule";        // 预售专区
    /**
     * Like TYPE_PRESALE above, each constant is a case-sensitive string for matching moduleType
     * with equals or a string switch. A null or unlisted moduleType matches none of them.
     */
    public static final String TYPE_SECKILL = "seckillModule";        // 秒杀专区
    public static final String TYPE_BARGAIN = "bargainModule";        // 砍价专区
    public static final String TYPE_GROUP = "groupModule";            // 团购拼团
    public static final String TYPE_NEW_USER = "newUserModule";       // 新人专区
    public static final String TYPE_LIVE = "liveModule";              // 直播间
    public static final String TYPE_MEMBER = "memberModule";          // 会员专享
    public static final String TYPE_OFFICIAL = "officialModule";      // 官方专区
    public static final String TYPE_SPECIAL_OFFER = "specialOfferModule"; // 爆款秒杀
    public static final String TYPE_LIFE_LIVE = "lifeLiveModule";     // 生活/直播入口
    public static final String TYPE_GROUP_CHAT = "groupChatModule";   // 群聊模块
    public static final String TYPE_COMMUNITY = "communityModule";    // 社区模块
    public static final String TYPE_COMMUNITY_LIVE = "communityLiveModule"; // 粉丝团直播

    private int code;
    private String msg;
    /**
     * May be null if never set, so iterate only after a null check.
     */
    private List<ModuleItem> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ModuleItem> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<ModuleItem> data) {
        this.data = data;
    }

    /**
     * 模块数据项
     */
    public static class ModuleItem {
        private String id;
        /**
         * The field matched against the TYPE_ constants.
         */
        private String moduleType;
        private String moduleTitle;
        private String moduleName;
        /**
         * The accessors are isShow/setShow, so JavaBeans-style naming sees a property called show,
         * while the field itself is named isShow.
         */
        private boolean isShow;
        /**
         * A primitive long that reads 0 when never set, which a reader cannot tell apart from a
         * real zero.
         */
        private long countDown;
        /**
         * goodsList, goodsType and liveInfo are independent optional references. Each may be null,
         * so check before use.
         */
        private List<ModuleGoods> goodsList;
        private ModuleGoodsType goodsType;
        private ModuleLiveInfo liveInfo;

        public String getId() {
            return id;
        }

        public String getModuleType() {
            return moduleType;
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public String getModuleName() {
            return moduleName;
        }

        public boolean isShow() {
            return isShow;
        }

        public long getCountDown() {
            return countDown;
        }

        public List<ModuleGoods> getGoodsList() {
            return goodsList;
        }

        public ModuleGoodsType getGoodsType() {
            return goodsType;
        }

        public ModuleLiveInfo getLiveInfo() {
            return liveInfo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public void setModuleTitle(String moduleTitle) {
            this.moduleTitle = moduleTitle;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public void setGoodsList(List<ModuleGoods> goodsList) {
            this.goodsList = goodsList;
        }

        public void setGoodsType(ModuleGoodsType goodsType) {
            this.goodsType = goodsType;
        }

        public void setLiveInfo(ModuleLiveInfo liveInfo) {
            this.liveInfo = liveInfo;
        }
    }

    /**
     * 商品信息
     */
    public static class ModuleGoods implements Serializable {
        /**
         * No serialVersionUID is declared, so the JVM derives one from the class structure.
         * Adding, removing or retyping fields changes it, and data serialized before such a change
         * will then fail to deserialize.
         */
        private String id;
        private String goodsPic;
        private String goodsName;
        /**
         * goodsPrice and goodsOriginalPrice are primitive doubles that default to 0.0.
         * discountsPrice is a boxed Double that can be null, so "no discount price" stays distinct
         * from a 0.0 price. Assigning a null discountsPrice to a double throws
         * NullPointerException.
         */
        private double goodsPrice;
        private double goodsOriginalPrice;
        private Double discountsPrice;
        /**
         * A boxed Integer that may be null. Compare values with equals, because == on Integer
         * objects only reliably matches for the cached range -128 to 127; two 200 values, for
         * example, can differ by identity.
         */
        private Integer goodsSpec;

        public String getId() {
            return id;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public double getGoodsOriginalPrice() {
            return goodsOriginalPrice;
        }

        public Double getDiscountsPrice() {
            return discountsPrice;
        }

        public Integer getGoodsSpec() {
            return goodsSpec;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsOriginalPrice(double goodsOriginalPrice) {
            this.goodsOriginalPrice = goodsOriginalPrice;
        }

        public void setDiscountsPrice(Double discountsPrice) {
            this.discountsPrice = discountsPrice;
        }

        public void setGoodsSpec(Integer goodsSpec) {
            this.goodsSpec = goodsSpec;
        }
    }

    /**
     * 商品分类
     */
    public static class ModuleGoodsType {
        /**
         * Getters only, with no setters or constructor. These fields keep their defaults (null,
         * false) unless filled by reflection.
         */
        private String id;
        private String typeIcon;
        private String typeBigIcon;
        private String backGroundImage;
        private boolean bigPicMode;
        private String typeName;

        public String getId() {
            return id;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public String getTypeBigIcon() {
            return typeBigIcon;
        }

        public String getBackGroundImage() {
            return backGroundImage;
        }

        public boolean isBigPicMode() {
            return bigPicMode;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    /**
     * 直播间信息
     */
    public static class ModuleLiveInfo implements Serializable {
        /**
         * The id is a String, while shopId and liveRoomId are primitive longs that read 0 when
         * unset. trtcRoomId is yet another, String-typed room identifier, kept separate from
         * liveRoomId.
         */
        private String id;
        private long shopId;
        private String shopLogo;
        private String shopName;
        private long liveRoomId;
        private String liveRoomName;
        private String roomCover;
        private String roomName;
        private String trtcRoomId;
        private String anchorAvatar;
        private String anchorName;
        /**
         * viewerCount and watchNum are two separate int counters. Nothing in this class derives
         * one from the other.
         */
        private int viewerCount;
        private int watchNum;
        /**
         * Reuses ModuleGoods, which is Serializable. Serializing this object therefore also writes
         * the goods entries, provided the list implementation held here is itself serializable, as
         * ArrayList is.
         */
        private List<ModuleGoods> goodsList;

        public String getId() {
            return id;
        }

        public long getShopId() {
            return shopId;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public long getLiveRoomId() {
            return liveRoomId;
        }

        public String getLiveRoomName() {
            return liveRoomName;
        }

        public String getRoomCover() {
            return roomCover;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getTrtcRoomId() {
            return trtcRoomId;
        }

        public String getAnchorAvatar() {
            return anchorAvatar;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public int getViewerCount() {
            return viewerCount;
        }

        public int getWatchNum() {
            return watchNum;
        }

        public List<ModuleGoods> getGoodsList() {
            return goodsList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setLiveRoomId(long liveRoomId) {
            this.liveRoomId = liveRoomId;
        }

        public void setLiveRoomName(String liveRoomName) {
            this.liveRoomName = liveRoomName;
        }

        public void setRoomCover(String roomCover) {
            this.roomCover = roomCover;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setTrtcRoomId(String trtcRoomId) {
            this.trtcRoomId = trtcRoomId;
        }

        public void setAnchorAvatar(String anchorAvatar) {
            this.anchorAvatar = anchorAvatar;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public void setViewerCount(int viewerCount) {
            this.viewerCount = viewerCount;
        }

        public void setWatchNum(int watchNum) {
            this.watchNum = watchNum;
        }

        public void setGoodsList(List<ModuleGoods> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
