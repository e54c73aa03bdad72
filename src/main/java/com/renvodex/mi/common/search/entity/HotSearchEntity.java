/*
 * Holds the hot-search reply: code, msg and a list of HotSearchItem keyword entries, each with a
 * count, a type and two flags. Every accessor reads or writes its field directly, with no checks
 * or conversions.
 */
package com.renvodex.mi.common.search.entity;

import java.util.List;

public class HotSearchEntity {
    private int code;
    private String msg;
    private List<HotSearchItem> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so callers must handle null,
     * and any changes they make alter this entity.
     */
    public List<HotSearchItem> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<HotSearchItem> data) {
        this.data = data;
    }

    /**
     * This is a static nested class, so items can be created without an enclosing HotSearchEntity.
     */
    public static class HotSearchItem {
        private String createTime;
        private long id;
        private boolean isDelete;
        private String keyword;
        /**
         * searchNum and searchType are plain ints that default to 0; nothing here validates or
         * orders them.
         */
        private int searchNum;
        private int searchType;
        private boolean status;

        public String getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getSearchNum() {
            return searchNum;
        }

        public int getSearchType() {
            return searchType;
        }

        /**
         * Getter for the boolean field isDelete, with the is prefix added again; setIsDelete()
         * writes the same field.
         */
        public boolean isIsDelete() {
            return isDelete;
        }

        public boolean isStatus() {
            return status;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setSearchNum(int searchNum) {
            this.searchNum = searchNum;
        }

        public void setSearchType(int searchType) {
            this.searchType = searchType;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
