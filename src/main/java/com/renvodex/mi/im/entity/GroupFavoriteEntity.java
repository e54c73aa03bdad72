package com.renvodex.mi.im.entity;

/**
 * Answer of adding a group favorite: data is the favorite just created.
 */
public class GroupFavoriteEntity {

    private int code;

    private String msg;

    private GroupFavoriteRes data;

    public int getCode() {
        return code;
    }

    public GroupFavoriteRes getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
