package com.renvodex.mi.im.entity;

/**
 * The current user's own member record in a group (role, group nickname ...). data has the same
 * shape as a row of the group member list.
 */
public class GroupMemberInfoEntity {

    private int code;

    private String msg;

    private GroupMemberEntity.MemberItem data;

    public int getCode() {
        return code;
    }

    public GroupMemberEntity.MemberItem getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
