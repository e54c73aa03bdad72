/*
 * Maps a paged list of live rooms, each with its goods, using public fields plus getters. The
 * top-level getters return fields unchanged, so msg and rows can be null. Room getters fall back
 * from one field to another, such as title to name or shop logo to anchor avatar, and two resolve
 * methods pick the first non-empty of several id fields. filterByRoomType keeps the rooms of one
 * type from a list, and the goods type picks between two id fields.
 */
package com.renvodex.mi.live.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveRoomEntity {

    public int code;
    public String msg;
    public int pageNum;
    public int pageSize;
    public List<LiveRoomItem> rows;
    public int total;

    /**
     * Builds a new list of the non-null items whose roomType equals the given value, keeping their
     * order and leaving the source untouched. A null or empty source yields an immutable empty
     * list. For example, [A(type 1), null, B(type 2), C(type 1)] with roomType 1 gives [A, C].
     */
    public static List<LiveRoomItem> filterByRoomType(List<LiveRoomItem> source, int roomType) {
        if (source == null || source.isEmpty()) {
            return Collections.emptyList();
        }
        // Sized to the source so no resizing happens even when every item matches.
        List<LiveRoomItem> filtered = new ArrayList<>(source.size());
        for (LiveRoomItem item : source) {
            // Null entries are skipped rather than dereferenced, which would throw.
            if (item == null || !item.isRoomType(roomType)) {
                continue;
            }
            filtered.add(item);
        }
        return filtered;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<LiveRoomItem> getRows() {
        // Returns the field as stored, possibly null, so callers should pass it through
        // filterByRoomType or check it first.
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class LiveRoomItem {
        public String anchorAvatar;
        public long anchorId;
        public String anchorName;
        public String backgroundUrl;
        public boolean enterRoomStatus;
        public List<GoodsItem> goodsList;
        public String groupId;
        public long id;
        public String imGroupId;
        public int likeCount;
        public boolean liveStatus;
        public String roomCover;
        public String roomDesc;
        public String roomName;
        public String roomNo;
        public String roomTitle;
        /**
         * Boxed, so a room without a type stays null and isRoomType returns false for every
         * target.
         */
        public Integer roomType;
        public int shopConsumerNum;
        public long shopId;
        public String shopLogo;
        public String shopName;
        public String tencentPullUrl;
        public String tencentPushUrl;
        public String tencentStreamId;
        public String trtcRoomId;
        public String trtcRoomType;
        public int viewerCount;

        public String getAnchorAvatar() {
            return anchorAvatar;
        }

        public long getAnchorId() {
            return anchorId;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public List<GoodsItem> getGoodsList() {
            return goodsList;
        }

        public long getId() {
            return id;
        }

        public boolean isRoomType(int targetRoomType) {
            // The null check must come first: comparing a null Integer with an int unboxes it and
            // throws NullPointerException. When both are set, the values are compared after
            // unboxing.
            return roomType != null && roomType == targetRoomType;
        }

        public String getRoomCover() {
            return roomCover;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomTitle() {
            // TextUtils.isEmpty treats null and "" alike; for example roomTitle "" with roomName
            // "Room A" returns "Room A". Returns null when both are null.
            return TextUtils.isEmpty(roomTitle) ? roomName : roomTitle;
        }

        public int getShopConsumerNum() {
            return shopConsumerNum;
        }

        public long getShopId() {
            return shopId;
        }

        public String getShopLogo() {
            // Falls back to anchorAvatar when shopLogo is null or ""; can still return null.
            return TextUtils.isEmpty(shopLogo) ? anchorAvatar : shopLogo;
        }

        public String getShopName() {
            // Uses anchorName when shopName is null or ""; can still return null.
            return TextUtils.isEmpty(shopName) ? anchorName : shopName;
        }

        public String getTrtcRoomId() {
            // Returns the raw field with no fallback; resolveTrtcRoomId applies the fallbacks.
            return trtcRoomId;
        }

        public int getViewerCount() {
            return viewerCount;
        }

        public String resolveGroupId() {
            // groupId takes precedence over imGroupId, and "" is returned rather than null when
            // both are empty.
            if (!TextUtils.isEmpty(groupId)) {
                return groupId;
            }
            if (!TextUtils.isEmpty(imGroupId)) {
                return imGroupId;
            }
            return "";
        }

        public String resolveTrtcRoomId() {
            // Tries trtcRoomId, then roomNo, then tencentStreamId. For example trtcRoomId null,
            // roomNo "" and tencentStreamId "s1" gives "s1"; "" is returned when all three are
            // empty.
            if (!TextUtils.isEmpty(trtcRoomId)) {
                return trtcRoomId;
            }
            if (!TextUtils.isEmpty(roomNo)) {
                return roomNo;
            }
            if (!TextUtils.isEmpty(tencentStreamId)) {
                return tencentStreamId;
            }
            return "";
        }

        public boolean isLiveStatus() {
            return liveStatus;
        }
    }

    public static class GoodsItem {
        public int distance;
        public double giftPoints;
        public String goodOperationTagIcon;
        public String goodsBrandName;
        public String goodsBriefIntroduction;
        public List<String> goodsGuaranteeTag;
        public long goodsHotSales;
        public long goodsId;
        public String goodsName;
        public double goodsOriginalPrice;
        public String goodsPic;
        public String goodsPicHeight;
        public String goodsPicWidth;
        public double goodsPrice;
        public int goodsSales;
        public int goodsSpec;
        public long id;
        public boolean isRecommend;
        public boolean isSetMeal;
        public long shopId;
        public int shopType;
        public List<String> tagList;
        public double xbDiscountRatio;

        public long getGoodsHotSales() {
            return goodsHotSales;
        }

        public long getGoodsId() {
            // A positive id wins over goodsId: id 7 returns 7 whatever goodsId holds, while id 0
            // or a negative id with goodsId 42 returns 42.
            return id > 0 ? id : goodsId;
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

        public int getGoodsSales() {
            return goodsSales;
        }
    }
}
