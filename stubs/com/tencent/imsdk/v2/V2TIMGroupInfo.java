// Stand-in for the Tencent IM SDK (not served here): group profile; also the argument of
// createGroup / setGroupInfo (only the fields set by the caller are applied).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    /**
     * Package-private here, unlike the SDK, where V2TIMGroupInfo exposes its add-option constants
     * publicly for use with setGroupAddOpt.
     */
    static final int V2TIM_GROUP_ADD_ANY = 2;

    String groupID;
    String groupType;
    String groupName;
    String notification;
    String faceUrl;
    String owner;
    long createTime;
    int memberCount;
    int memberMaxCount = 2000;
    boolean allMuted;
    int groupAddOpt = V2TIM_GROUP_ADD_ANY;
    int groupApproveOpt = V2TIM_GROUP_ADD_ANY;
    int role;
    int recvOpt;

    // Which fields a caller set, so that setGroupInfo changes only those.
    boolean nameSet;
    boolean notificationSet;
    boolean faceUrlSet;
    boolean allMutedSet;
    boolean addOptSet;
    boolean approveOptSet;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        nameSet = true;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
        notificationSet = true;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        faceUrlSet = true;
    }

    public String getOwner() {
        return owner;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMemberMaxCount() {
        return memberMaxCount;
    }

    public boolean isAllMuted() {
        return allMuted;
    }

    public void setAllMuted(boolean allMuted) {
        this.allMuted = allMuted;
        allMutedSet = true;
    }

    public int getGroupAddOpt() {
        return groupAddOpt;
    }

    public void setGroupAddOpt(int groupAddOpt) {
        this.groupAddOpt = groupAddOpt;
        addOptSet = true;
    }

    public int getGroupApproveOpt() {
        return groupApproveOpt;
    }

    public void setGroupApproveOpt(int groupApproveOpt) {
        this.groupApproveOpt = groupApproveOpt;
        approveOptSet = true;
    }

    public int getRole() {
        return role;
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    V2TIMGroupInfo copy() {
        V2TIMGroupInfo c = new V2TIMGroupInfo();
        c.groupID = groupID;
        c.groupType = groupType;
        c.groupName = groupName;
        c.notification = notification;
        c.faceUrl = faceUrl;
        c.owner = owner;
        c.createTime = createTime;
        c.memberCount = memberCount;
        c.memberMaxCount = memberMaxCount;
        c.allMuted = allMuted;
        c.groupAddOpt = groupAddOpt;
        c.groupApproveOpt = groupApproveOpt;
        c.role = role;
        c.recvOpt = recvOpt;
        return c;
    }
}
