package com.renvodex.mi.mall.promotion.activity.entity;

/**
 * Answer to an activity sign-up or its cancellation. Callers read only code and msg.
 */
public class ActivitySignupEntity {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Sign-up form. Gson turns it into the JSON body, so the field names are the JSON keys.
     */
    public static class Request {
        private long activityId;
        private String realName;
        private String idCard;
        private int gender;
        private String phone;
        /**
         * "no_pay" for a free activity, "wx_app" otherwise.
         */
        private String payType;

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
