/*
 * Holds a user record reply: a numeric code, a message and a nested data object with the profile,
 * balances, VIP fields and flags. Callers read the profile through getData(). Most of its
 * accessors return their field as stored; getHeadUrl() instead chooses between two fields.
 * Primitive fields keep Java defaults (0, 0.0, false) and object fields stay null until set, so an
 * instance built without data returns null from getData().
 */
package com.renvodex.mi.common.entity;

import android.text.TextUtils;

public class UserqueryEntity {

    /**
     * The code stays 0 unless it is set, so a caller cannot tell an unset code from a received 0.
     */
    int code;
    String msg;
    /**
     * This is null until setData() runs or the field is otherwise written, so callers must check
     * it before reading profile fields.
     */
    data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserqueryEntity.data getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(UserqueryEntity.data data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so every instance belongs to an enclosing UserqueryEntity.
     * Code outside the class must create it as entity.new data().
     */
    public class data {

        private long id;
        private String userName;
        private String nickName;
        private String password;
        private String salt;
        private int sex;
        private int status;
        private String remark;
        private int isDeleted;
        private String phone;
        private String headUrl;
        private String profilePhoto;
        private int gender;
        /**
         * xbNum, usedXbNum and points are doubles held independently; no method here subtracts or
         * combines them.
         */
        private double xbNum;
        private double usedXbNum;
        private double points;
        private String vipLevelName;
        private String vipCode;
        private int vipLevel;
        private String createTime;
        private String updateTime;
        private String realName;
        private String backgroundImage;
        private String introduction;
        private boolean isLiveRoom;
        private boolean isShopEmployee;
        private int isAdmin;
        private String idCard;
        private boolean idVerified;
        private long companyId;
        private boolean isNew;

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public int getGender() {
            return gender;
        }

        /**
         * Returns profilePhoto when it is neither null nor empty, otherwise headUrl as it is,
         * which may itself be null. Example: profilePhoto "" with headUrl "h.png" gives "h.png",
         * and profilePhoto "p.png" gives "p.png" whatever headUrl holds. setHeadUrl() changes only
         * headUrl, so it has no visible effect here while profilePhoto is non-empty.
         */
        public String getHeadUrl() {
            if (!TextUtils.isEmpty(profilePhoto)) {
                return profilePhoto;
            } else {
                return headUrl;
            }
        }

        public long getId() {
            return id;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public double getPoints() {
            return points;
        }

        /**
         * Returns the raw value, without the headUrl fallback that getHeadUrl() applies.
         */
        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getRealName() {
            return realName;
        }

        public double getUsedXbNum() {
            return usedXbNum;
        }

        public String getVipCode() {
            return vipCode;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public String getVipLevelName() {
            return vipLevelName;
        }

        public double getXbNum() {
            return xbNum;
        }

        public boolean isIdVerified() {
            return idVerified;
        }

        /**
         * Boolean fields named isX get accessors isX() and setX(), as setLiveRoom() below writes
         * isLiveRoom.
         */
        public boolean isLiveRoom() {
            return isLiveRoom;
        }

        public boolean isNew() {
            return isNew;
        }

        public boolean isShopEmployee() {
            return isShopEmployee;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setIdVerified(boolean idVerified) {
            this.idVerified = idVerified;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLiveRoom(boolean liveRoom) {
            isLiveRoom = liveRoom;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPoints(double points) {
            this.points = points;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setShopEmployee(boolean shopEmployee) {
            isShopEmployee = shopEmployee;
        }

        public void setUsedXbNum(double usedXbNum) {
            this.usedXbNum = usedXbNum;
        }

        public void setVipCode(String vipCode) {
            this.vipCode = vipCode;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public void setVipLevelName(String vipLevelName) {
            this.vipLevelName = vipLevelName;
        }

        public void setXbNum(double xbNum) {
            this.xbNum = xbNum;
        }
    }
}
