/*
 * Holds a session status result: a status code, message text and a nested SessionStatusData with
 * agent details, a creation time in two forms and a queue length. Fields are only stored and
 * returned through accessors, with no validation.
 */
package com.renvodex.mi.service.entity;

public class Moor7SessionStatusEntity {
    private int code;
    /**
     * Null until setData runs, so reading agent or queue fields needs a null check on getData()
     * first.
     */
    private SessionStatusData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public SessionStatusData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SessionStatusData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class SessionStatusData {
        private String agentExten;
        private String agentImage;
        private String agentName;
        /**
         * createTime and createTimeStamp are set separately, so nothing keeps the string form and
         * the numeric form in agreement.
         */
        private String createTime;
        private long createTimeStamp;
        /**
         * Any int is stored as given, negative values included, and an unset length reads as 0.
         */
        private int queueLength;

        public String getAgentExten() {
            return agentExten;
        }

        public String getAgentImage() {
            return agentImage;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getCreateTimeStamp() {
            return createTimeStamp;
        }

        public int getQueueLength() {
            return queueLength;
        }

        public void setAgentExten(String agentExten) {
            this.agentExten = agentExten;
        }

        public void setAgentImage(String agentImage) {
            this.agentImage = agentImage;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeStamp(long createTimeStamp) {
            this.createTimeStamp = createTimeStamp;
        }

        public void setQueueLength(int queueLength) {
            this.queueLength = queueLength;
        }
    }
}
