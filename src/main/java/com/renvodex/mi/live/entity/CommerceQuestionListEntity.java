/*
 * Holds one page of question rows with a code and a message. Null lists and strings come back
 * empty, and a null row id comes back as 0, so callers can loop and print without null checks.
 */
package com.renvodex.mi.live.entity;

import java.util.Collections;
import java.util.List;

public class CommerceQuestionListEntity {
    private int code;
    private List<Row> rows;
    private String msg;
    private int total;
    private int pageNum;
    private int pageSize;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public List<Row> getRows() {
        // Collections.emptyList is immutable, so adding to the result fails when no rows were set.
        return rows == null ? Collections.emptyList() : rows;
    }

    /**
     * 0 and 200 both count as success.
     */
    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class Row {
        private Long id;
        private String title;
        private String publishTime;
        private Integer status;
        private Integer sortOrder;

        public long getId() {
            return id == null ? 0 : id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getPublishTime() {
            return publishTime == null ? "" : publishTime;
        }
    }
}
