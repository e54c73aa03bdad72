/*
 * Holds four user counters (attention, coupon, track, collect) inside a code and message envelope,
 * with plain getters and setters. Unlike the other entities here, getMsg returns null when unset,
 * and there is no success check.
 */
package com.renvodex.mi.live.entity;

public class ClientusergetcountvoEntity {
    String msg;
    int code;
    /**
     * The field and its non-static inner type share the name data, so signatures below qualify the
     * type as ClientusergetcountvoEntity.data.
     */
    data data;

    public int getCode() {
        return code;
    }

    public ClientusergetcountvoEntity.data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ClientusergetcountvoEntity.data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * An inner class, not a static one, so an instance is tied to an enclosing entity.
     */
    public class data {
        int attentionNumber;

        int couponNumber;
        int trackNumber;
        int collectNumber;

        public int getAttentionNumber() {
            return attentionNumber;
        }

        public int getCollectNumber() {
            return collectNumber;
        }

        public int getCouponNumber() {
            return couponNumber;
        }

        public int getTrackNumber() {
            return trackNumber;
        }

        public void setAttentionNumber(int attentionNumber) {
            this.attentionNumber = attentionNumber;
        }

        public void setCollectNumber(int collectNumber) {
            this.collectNumber = collectNumber;
        }

        public void setCouponNumber(int couponNumber) {
            this.couponNumber = couponNumber;
        }

        public void setTrackNumber(int trackNumber) {
            this.trackNumber = trackNumber;
        }
    }
}
