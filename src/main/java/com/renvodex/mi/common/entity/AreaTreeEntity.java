/*
 * Holds a region tree: a code, a message and a list of root AreaNode items, each of which nests
 * child nodes of the same type recursively.
 */
package com.renvodex.mi.common.entity;

import java.util.List;

public class AreaTreeEntity {

    /**
     * Fields are package-private, so classes in this package can read and write them directly,
     * bypassing the accessors.
     */
    int code;
    String msg;
    List<AreaNode> data;
    public int getCode() {
        return code;
    }

    public List<AreaNode> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<AreaNode> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    public static class AreaNode {

        int areaId;
        String name;
        /**
         * Has the node's own type, so the type places no limit on depth. It may be null, so
         * recursion needs a null check before walking children.
         */
        List<AreaNode> children;

        public int getAreaId() {
            return areaId;
        }

        public List<AreaNode> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setChildren(List<AreaNode> children) {
            this.children = children;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
