/*
 * Holds one page of union search results with paging numbers, a reply code and message, and rows
 * of id, name and type. The class exposes only getters, so its values come from code that writes
 * the private fields directly.
 */
package com.renvodex.mi.common.search.entity;

import java.util.List;

/**
 * 联合搜索响应类
 */
public class UnionSearchResponse {
    private int pageNum;
    private int pageSize;
    private long total;
    private int code;
    private String msg;
    private List<UnionSearchItem> rows;
    
    public int getPageNum() {
        return pageNum;
    }
    
    public int getPageSize() {
        return pageSize;
    }
    
    public long getTotal() {
        return total;
    }
    
    public int getCode() {
        return code;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public List<UnionSearchItem> getRows() {
        return rows;
    }
    
    /**
     * 搜索项数据类
     */
    public static class UnionSearchItem {
        private String id;
        private String name;
        /**
         * type is an int that this class returns unchanged and never checks.
         */
        private int type;
        
        public String getId() {
            return id;
        }
        
        public String getName() {
            return name;
        }
        
        public int getType() {
            return type;
        }
    }
}
