/*
 * Holds the response for one activity's details: a numeric code, a message and a nested Data
 * object. The detail screen reads Data to render the activity's HTML content and to choose the
 * signup button state.
 */
package com.renvodex.mi.mall.promotion.activity.entity;

public class ActivityDetailEntity {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** 活动详情：描述、是否已报名、是否免费、金额。 */
    public static class Data {
        private long id;
        private String activityContent;
        private boolean isSignup;
        private boolean isFree;
        /**
         * Goes into the pay button label by plain string concatenation, so 9.9 shows as 9.9 and 10
         * shows as 10.0.
         */
        private double payAmount;

        public long getId() {
            return id;
        }

        public String getActivityContent() {
            return activityContent;
        }

        /**
         * The field keeps its is prefix while the accessors drop it, so the bean property is
         * signup, with isSignup() and setSignup().
         */
        public boolean isSignup() {
            return isSignup;
        }

        public boolean isFree() {
            return isFree;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }

        public void setSignup(boolean signup) {
            isSignup = signup;
        }

        public void setFree(boolean free) {
            isFree = free;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }
    }
}
