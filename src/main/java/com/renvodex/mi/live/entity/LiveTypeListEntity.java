/*
 * Holds the parsed reply of the live-type call: code, msg and a list of types, each with an id, a
 * name and a description.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

/**
 * The live room categories (types) shown as tabs and stored by LiveTypeStorage.
 */
public class LiveTypeListEntity {

    private int code;
    /**
     * Can be null when the key is absent; nothing here replaces it with an empty list.
     */
    private List<Data> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        private String description;
        private long id;
        private String typeName;

        public String getDescription() {
            return description;
        }

        public long getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
