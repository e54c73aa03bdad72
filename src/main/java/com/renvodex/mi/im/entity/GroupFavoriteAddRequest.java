package com.renvodex.mi.im.entity;

/**
 * Body of adding a chat file (image, video or file) to a group's favorites.
 */
public class GroupFavoriteAddRequest {

    private String groupId;
    /**
     * Same values as GroupFavoriteRes.TYPE_IMAGE, TYPE_VIDEO and TYPE_FILE.
     */
    private int type;
    /** 来源消息id */
    private String msgId;
    private String fileUrl;
    private String fileName;
    private long fileSize;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
