/*
 * Holds one live room's fields with private fields, getters and no setters or constructor, so
 * values can only be filled in by reflection, such as a JSON deserializer. Getters return fields
 * as stored, except that the title falls back to the room name.
 */
package com.renvodex.mi.live.entity;

import android.text.TextUtils;

import java.util.List;

public class LiveRoomInfo {

    private String anchorAvatar;
    private long anchorId;
    private String anchorName;
    private String backgroundUrl;
    /**
     * Reuses the goods type from the room list; the getter returns this list as stored, possibly
     * null.
     */
    private List<LiveRoomEntity.GoodsItem> goodsList;
    private long id;
    private String roomCover;
    private String roomName;
    private String roomTitle;
    /**
     * Primitive int, so a missing type reads as 0 and can't be told apart from a real 0, unlike
     * the boxed roomType in the room list item.
     */
    private int roomType;
    private long shopId;
    private String trtcRoomId;
    private String trtcRoomType;
    private int viewerCount;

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

    public List<LiveRoomEntity.GoodsItem> getGoodsList() {
        return goodsList;
    }

    public long getId() {
        return id;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomTitle() {
        // Same fallback as the room list item: null or "" roomTitle gives roomName, which itself
        // may be null.
        return TextUtils.isEmpty(roomTitle) ? roomName : roomTitle;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getShopId() {
        return shopId;
    }

    public String getTrtcRoomId() {
        return trtcRoomId;
    }

    public String getTrtcRoomType() {
        return trtcRoomType;
    }

    public int getViewerCount() {
        return viewerCount;
    }
}
