package com.renvodex.mi.im.entity;

import java.util.List;

/**
 * The members of a group who are muted one by one. Unpaged: data is the list and may be null.
 */
public class GroupMutedMembersEntity {

    private int code;

    private String msg;

    private List<GroupMemberEntity.MemberItem> data;

    public int getCode() {
        return code;
    }

    public List<GroupMemberEntity.MemberItem> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
