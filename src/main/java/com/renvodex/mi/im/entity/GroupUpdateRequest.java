/*
 * Carries a group-profile update keyed by groupId, with every other setting optional. The flags
 * are boxed Boolean and the text fields start as null. A field never set stays null, and a
 * serializer that drops nulls, as Gson does by default, then sends only the fields a caller
 * changed.
 */
package com.renvodex.mi.im.entity;

/**
 * 修改群资料接口的请求体。
 */
public class GroupUpdateRequest {

    /** 要修改的群组 ID */
    private String groupId;

    /** 群名称 */
    private String groupName;

    /** 群简介/描述 */
    private String introduction;

    /** 群头像地址 */
    private String avatar;

    /** 全员禁言 */
    private Boolean muteAllMember;

    /** 搜索可见 */
    private Boolean searchable;

    /** 入群是否需要审批 */
    private Boolean joinApproval;

    /** 新成员可查看历史消息 */
    private Boolean newMemberViewHistory;

    /** 群管理员是否可修改群资料 */
    private Boolean adminModifyInfo;

    /** 群公告 */
    private String notice;

    /**
     * Only the target group is needed at construction; each setting to change is then set through
     * its own setter.
     */
    public GroupUpdateRequest(String groupId) {
        this.groupId = groupId;
    }

    public Boolean getAdminModifyInfo() {
        return adminModifyInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Boolean getJoinApproval() {
        return joinApproval;
    }

    public Boolean getMuteAllMember() {
        return muteAllMember;
    }

    public Boolean getNewMemberViewHistory() {
        return newMemberViewHistory;
    }

    public String getNotice() {
        return notice;
    }

    public Boolean getSearchable() {
        return searchable;
    }

    /**
     * Passing null unsets the choice, so it is not sent as false, which a primitive boolean could
     * not avoid.
     */
    public void setAdminModifyInfo(Boolean adminModifyInfo) {
        this.adminModifyInfo = adminModifyInfo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setJoinApproval(Boolean joinApproval) {
        this.joinApproval = joinApproval;
    }

    public void setMuteAllMember(Boolean muteAllMember) {
        this.muteAllMember = muteAllMember;
    }

    public void setNewMemberViewHistory(Boolean newMemberViewHistory) {
        this.newMemberViewHistory = newMemberViewHistory;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setSearchable(Boolean searchable) {
        this.searchable = searchable;
    }
}
