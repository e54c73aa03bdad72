/*
 * Holds the response for the started flash-sale activity: a status code, a message and a Data body
 * with the activity id and its list of time slots. Each SeckillActivityTimeRes carries one slot's
 * time string, id, countdown and active flag. All fields are read and written only through plain
 * getters and setters.
 */
package com.renvodex.mi.mall.promotion.seckill.entity;

import java.util.List;

public class SeckillActivityStartedEntity {

    /** 状态码 */
    private int code;

    /** 秒杀活动数据 */
    private Data data;

    /** 提示消息 */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Body of the response; FlashSaleActivity treats a null activityId as no activity loaded and
     * then rebuilds nothing.
     */
    public static class Data {
        /** 秒杀活动ID */
        private Long activityId;

        /** 秒杀时间段列表 */
        private List<SeckillActivityTimeRes> seckillActivityTimeList;

        public Long getActivityId() {
            return activityId;
        }

        public List<SeckillActivityTimeRes> getSeckillActivityTimeList() {
            return seckillActivityTimeList;
        }

        public void setActivityId(Long activityId) {
            this.activityId = activityId;
        }

        public void setSeckillActivityTimeList(List<SeckillActivityTimeRes> seckillActivityTimeList) {
            this.seckillActivityTimeList = seckillActivityTimeList;
        }
    }

    /**
     * One time slot of the activity, as shown in one tab of the flash-sale screen.
     */
    public static class SeckillActivityTimeRes {
        /** 活动时间 */
        private String activityTime;

        /** 秒杀时间段ID */
        private Long activityTimeId;

        /** 倒计时时间 */
        private Long countDown;

        /** 是否活动中 */
        private Boolean isActive;

        public String getActivityTime() {
            return activityTime;
        }

        public Long getActivityTimeId() {
            return activityTimeId;
        }

        /**
         * Boxed and may be null; the screen starts its timer only for a non-null value above zero.
         */
        public Long getCountDown() {
            return countDown;
        }

        /**
         * Boxed Boolean; the screen treats only TRUE as active, so null counts as inactive.
         */
        public Boolean getIsActive() {
            return isActive;
        }

        public void setActivityTime(String activityTime) {
            this.activityTime = activityTime;
        }

        public void setActivityTimeId(Long activityTimeId) {
            this.activityTimeId = activityTimeId;
        }

        public void setCountDown(Long countDown) {
            this.countDown = countDown;
        }

        public void setIsActive(Boolean isActive) {
            this.isActive = isActive;
        }
    }
}
