/*
 * Wraps the question-detail reply: code and msg give the outcome, and data holds the answer text
 * with the question's id. Both are read straight from the JSON.
 */
package com.renvodex.mi.profile.entity;

/**
 * One common question with its answer, looked up by id.
 */
public class QuestionDetailEntity {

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
        return msg;
    }

    public static class Data {
        private String answer;
        private long id;

        public String getAnswer() {
            return answer;
        }

        public long getId() {
            return id;
        }
    }
}
