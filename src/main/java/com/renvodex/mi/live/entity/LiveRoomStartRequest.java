/*
 * Builds the request body for starting a live broadcast from readiness data. fromReady copies the
 * resolved name, cover, title, desc and param from LiveRoomReadyInfoEntity.Data. It then fills the
 * gaps, so no field of the returned request is null.
 */
package com.renvodex.mi.live.entity;

/**
 * 开始直播请求参数
 */
public class LiveRoomStartRequest {

    private String liveAddress;
    private String liveType;
    private String roomCover;
    private String roomDesc;
    private String roomName;
    private String roomParam;
    private String roomTitle;

    /**
     * Accepts null data and still returns a fully defaulted request.
     */
    public static LiveRoomStartRequest fromReady(LiveRoomReadyInfoEntity.Data data) {
        LiveRoomStartRequest request = new LiveRoomStartRequest();
        if (data != null) {
            request.setRoomName(data.getRoomName());
            request.setRoomCover(data.getRoomCover());
            request.setRoomTitle(data.getRoomTitle());
            request.setRoomDesc(data.getRoomDesc());
            request.setRoomParam(data.getRoomParam());
        }
        // The title is defaulted before the name so that an empty name can borrow it: with data
        // null, or with title and name both empty, both end up as "直播中".
        if (request.roomTitle == null || request.roomTitle.isEmpty()) {
            request.roomTitle = "直播中";
        }
        if (request.roomName == null || request.roomName.isEmpty()) {
            request.roomName = request.roomTitle;
        }
        // liveType and liveAddress are never copied from data, so fromReady always returns them as
        // "".
        if (request.liveType == null) {
            request.liveType = "";
        }
        if (request.liveAddress == null) {
            request.liveAddress = "";
        }
        // The Data getters already return "" rather than null, so these checks change a value only
        // when data is null.
        if (request.roomCover == null) {
            request.roomCover = "";
        }
        if (request.roomDesc == null) {
            request.roomDesc = "";
        }
        if (request.roomParam == null) {
            request.roomParam = "";
        }
        return request;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomParam() {
        return roomParam;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomParam(String roomParam) {
        this.roomParam = roomParam;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }
}
