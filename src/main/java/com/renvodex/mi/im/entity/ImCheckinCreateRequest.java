/*
 * Holds the fields of a group check-in create or edit body, filled one by one through its setters
 * and serialized as a whole. It has no getters, so values set here are read back only from the
 * serialized body.
 */
package com.renvodex.mi.im.entity;

/**
 * Body of creating or editing a group check-in. Times are the strings the form holds.
 */
public class ImCheckinCreateRequest {

    private String groupId;
    private String title;
    private String description;
    /** 打卡格式示例 */
    private String exampleFormat;
    private String cover;
    /**
     * startTime and endTime stay as the form's strings; nothing here parses them or checks that
     * the start comes before the end.
     */
    private String startTime;
    private String endTime;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExampleFormat(String exampleFormat) {
        this.exampleFormat = exampleFormat;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
