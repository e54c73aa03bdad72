/*
 * Holds one page of LiveNewEntity records along with the paging and sort settings that came with
 * it: current page, size, total, page count, order lists and count flags. Every field is stored
 * and returned exactly as set, with no derivation or checks. Unlike the other response classes
 * here, list getters do not fall back to empty lists, so callers must handle null.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

public class IPageLiveNewEntity {

    private List<String> asc;
    private List<String> ascs;
    private String countId;
    private long current;
    private List<String> desc;
    private List<String> descs;
    /**
     * Boxed so "no limit" can stay null; the getter passes null through.
     */
    private Long maxLimit;
    private boolean optimizeCountSql;
    private boolean hitCount;
    private List<OrderItem> orders;
    /**
     * isSearchCount and searchCount are two separate flags with their own accessors:
     * isSearchCount()/setIsSearchCount use this one, and isSearchCountValue()/setSearchCountValue
     * use the other. Setting one leaves the other unchanged.
     */
    private boolean isSearchCount;
    private boolean searchCount;
    private long total;
    private long size;
    /**
     * Stored as given; it is not computed from total and size, so it can disagree with them.
     */
    private long pages;
    private List<LiveNewEntity> records;

    /**
     * May return null, unlike the emptyList fallbacks elsewhere in this package.
     */
    public List<String> getAsc() {
        return asc;
    }

    public List<String> getAscs() {
        return ascs;
    }

    public String getCountId() {
        return countId;
    }

    public long getCurrent() {
        return current;
    }

    public List<String> getDesc() {
        return desc;
    }

    public List<String> getDescs() {
        return descs;
    }

    public Long getMaxLimit() {
        return maxLimit;
    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    public long getPages() {
        return pages;
    }

    public List<LiveNewEntity> getRecords() {
        return records;
    }

    public long getSize() {
        return size;
    }

    public long getTotal() {
        return total;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    /**
     * Reads the isSearchCount field, not searchCount.
     */
    public boolean isSearchCount() {
        return isSearchCount;
    }

    /**
     * Reads the searchCount field; pairs with setSearchCountValue.
     */
    public boolean isSearchCountValue() {
        return searchCount;
    }

    public void setAsc(List<String> asc) {
        this.asc = asc;
    }

    public void setAscs(List<String> ascs) {
        this.ascs = ascs;
    }

    public void setCountId(String countId) {
        this.countId = countId;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setDesc(List<String> desc) {
        this.desc = desc;
    }

    public void setDescs(List<String> descs) {
        this.descs = descs;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setIsSearchCount(boolean isSearchCount) {
        this.isSearchCount = isSearchCount;
    }

    public void setMaxLimit(Long maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<OrderItem> orders) {
        this.orders = orders;
    }

    public void setPages(long pages) {
        this.pages = pages;
    }

    public void setRecords(List<LiveNewEntity> records) {
        this.records = records;
    }

    public void setSearchCountValue(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * One sort entry: a column name plus an ascending flag, where false means descending.
     */
    public static class OrderItem {
        private String column;
        private boolean asc;

        public String getColumn() {
            return column;
        }

        public boolean isAsc() {
            return asc;
        }

        public void setAsc(boolean asc) {
            this.asc = asc;
        }

        public void setColumn(String column) {
            this.column = column;
        }
    }
}
