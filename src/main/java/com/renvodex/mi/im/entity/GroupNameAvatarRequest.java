package com.renvodex.mi.im.entity;

/**
 * Body of changing a group's name or avatar. Only the fields set are sent; Gson leaves out the
 * null one.
 */
public class GroupNameAvatarRequest {

    private String groupId;
    private String groupName;
    private String avatar;

    public GroupNameAvatarRequest(String groupId) {
        this.groupId = groupId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
