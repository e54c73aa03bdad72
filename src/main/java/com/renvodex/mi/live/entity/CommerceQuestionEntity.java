/*
 * Holds one question response: a status code, a message and a nested Data record. Getters turn
 * null strings into empty strings and a null id into 0, so callers skip those null checks, though
 * getData itself can still return null.
 */
package com.renvodex.mi.live.entity;

public class CommerceQuestionEntity {
    private int code;
    private Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        // Both 0 and 200 count as success; an int code never set stays 0, so it reads as success
        // too.
        return code == 0 || code == 200;
    }

    public static class Data {
        private Long id;
        private String title;
        private String content;
        private String publishTime;

        public long getId() {
            return id == null ? 0 : id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getPublishTime() {
            return publishTime == null ? "" : publishTime;
        }
    }
}
