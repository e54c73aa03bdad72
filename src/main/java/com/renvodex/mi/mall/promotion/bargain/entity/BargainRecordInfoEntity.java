/*
 * Wraps a bargain record response as a status code, a message and a data payload.
 * BargainRecordInfo holds the record itself: prices, percentage, deadline, countdown and a list of
 * per-user BargainRecordUser entries. The nested classes expose getters only, so their values come
 * from reflective deserialization rather than from calling code.
 */
package com.renvodex.mi.mall.promotion.bargain.entity;

import java.util.List;

public class BargainRecordInfoEntity {

    /**
     * Nothing here checks the code, so callers must test it before trusting data, which may be
     * left null.
     */
    private int code;
    private BargainRecordInfo data;
    private String msg;

    public int getCode() {
        return code;
    }

    public BargainRecordInfo getData() {
        return data;
    }


    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BargainRecordInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Read-only, with no setters or constructor. Fields stay at Java defaults, 0 for numbers and
     * null for strings and the list, unless deserialization fills them.
     */
    public static class BargainRecordInfo {
        private double bargainAmount;
        private String bargainDeadline;
        private String bargainGoodsName;
        private String bargainGoodsPic;
        private String bargainGoodsSpecName;
        /**
         * This list is null unless filled, so check it before iterating.
         */
        private List<BargainRecordUser> bargainRecordUserResList;
        private int bargainStatus;
        private long countDown;
        private double currentPrice;
        private long id;
        private String nickName;
        private double originalPrice;
        private double percentage;
        private String profilePhoto;

        public double getBargainAmount() {
            return bargainAmount;
        }

        public String getBargainDeadline() {
            return bargainDeadline;
        }

        public String getBargainGoodsName() {
            return bargainGoodsName;
        }

        public String getBargainGoodsPic() {
            return bargainGoodsPic;
        }

        public String getBargainGoodsSpecName() {
            return bargainGoodsSpecName;
        }

        public List<BargainRecordUser> getBargainRecordUserResList() {
            return bargainRecordUserResList;
        }

        public int getBargainStatus() {
            return bargainStatus;
        }

        public long getCountDown() {
            return countDown;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public double getPercentage() {
            return percentage;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }
    }

    /**
     * isNew() returns the isNew field. Like BargainRecordInfo, these per-user entries have no
     * setters.
     */
    public static class BargainRecordUser {
        private double bargainAmount;
        private long bargainTime;
        private boolean isNew;
        private String nickName;
        private String profilePhoto;

        public double getBargainAmount() {
            return bargainAmount;
        }

        public long getBargainTime() {
            return bargainTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public boolean isNew() {
            return isNew;
        }
    }
}
