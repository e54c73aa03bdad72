/*
 * Holds one page of tags from a paged reply: status and paging fields plus rows of CommunityTagVo,
 * each with an id, a name and two counters. Total and both counters are floored at zero on every
 * read and write, while pageNum and pageSize are kept as received.
 */
package com.renvodex.mi.community.entity;

import java.util.List;

public class CommunityTagEntity {
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    private List<CommunityTagVo> rows;
    private int total;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public List<CommunityTagVo> getRows() {
        return this.rows;
    }

    /**
     * A total that arrives as -1 reads as 0.
     */
    public int getTotal() {
        return Math.max(0, this.total);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<CommunityTagVo> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = Math.max(0, total);
    }

    public static class CommunityTagVo {
        private long browseCount;
        private long id;
        private String tagName;
        private long useCount;

        /**
         * Clamps on read because Gson writes the field without the setter; a stored -7 returns 0.
         */
        public long getBrowseCount() {
            return Math.max(0, this.browseCount);
        }

        public long getId() {
            return this.id;
        }

        public String getTagName() {
            return this.tagName;
        }

        public long getUseCount() {
            return Math.max(0, this.useCount);
        }

        /**
         * setBrowseCount(-1) stores 0, and setUseCount follows the same rule.
         */
        public void setBrowseCount(long browseCount) {
            this.browseCount = Math.max(0, browseCount);
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setUseCount(long useCount) {
            this.useCount = Math.max(0, useCount);
        }
    }
}
