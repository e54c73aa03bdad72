/*
 * Carries the fields of one complaint submission and has no logic beyond getters and setters. It
 * is Serializable with a fixed serialVersionUID.
 */
package com.renvodex.mi.im.entity;

import java.io.Serializable;
import java.util.List;

public class ComplaintSubmitRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Ids and type codes are primitives, so they read as 0 until set.
     */
    private long targetId;
    private int targetType;
    private String targetName;
    private long firstComplaintType;
    private String firstComplaintTypeName;
    private long secondComplaintType;
    private String secondComplaintTypeName;
    private String complaintReason;
    private List<String> complaintImages;
    private List<String> evidenceMsgIds;
    /**
     * These two are boxed, so null means never set. The setters take primitives, so once set,
     * neither can be reset to null through them.
     */
    private Boolean authorizeChatHistory;
    private Integer contentLocation;

    /**
     * Returns null if setAuthorizeChatHistory was never called; unboxing that null into a boolean
     * throws NullPointerException.
     */
    public Boolean getAuthorizeChatHistory() {
        return authorizeChatHistory;
    }

    public List<String> getComplaintImages() {
        return complaintImages;
    }

    public String getComplaintReason() {
        return complaintReason;
    }

    public Integer getContentLocation() {
        return contentLocation;
    }

    public List<String> getEvidenceMsgIds() {
        return evidenceMsgIds;
    }

    public long getFirstComplaintType() {
        return firstComplaintType;
    }

    public String getFirstComplaintTypeName() {
        return firstComplaintTypeName;
    }

    public long getSecondComplaintType() {
        return secondComplaintType;
    }

    public String getSecondComplaintTypeName() {
        return secondComplaintTypeName;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setAuthorizeChatHistory(boolean authorizeChatHistory) {
        this.authorizeChatHistory = authorizeChatHistory;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in this
     * request; setEvidenceMsgIds behaves the same way.
     */
    public void setComplaintImages(List<String> complaintImages) {
        this.complaintImages = complaintImages;
    }

    public void setComplaintReason(String complaintReason) {
        this.complaintReason = complaintReason;
    }

    public void setContentLocation(int contentLocation) {
        this.contentLocation = contentLocation;
    }

    public void setEvidenceMsgIds(List<String> evidenceMsgIds) {
        this.evidenceMsgIds = evidenceMsgIds;
    }

    public void setFirstComplaintType(long firstComplaintType) {
        this.firstComplaintType = firstComplaintType;
    }

    public void setFirstComplaintTypeName(String firstComplaintTypeName) {
        this.firstComplaintTypeName = firstComplaintTypeName;
    }

    public void setSecondComplaintType(long secondComplaintType) {
        this.secondComplaintType = secondComplaintType;
    }

    public void setSecondComplaintTypeName(String secondComplaintTypeName) {
        this.secondComplaintTypeName = secondComplaintTypeName;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
