/*
 * Models a user-statistics response: a code and message around a UserStatisticsVo that holds
 * profile text, a follow status and six activity counters. Each counter is clamped to zero or more
 * both when it is set and when it is read. As a result, callers never see a negative count,
 * whether the value came through a setter or was written straight into the field. The other fields
 * pass through unchanged.
 */
package com.renvodex.mi.profile.entity;

public class UserStatisticsEntity {
    private int code;
    private UserStatisticsVo data;
    private String msg;

    public int getCode() {
        return code;
    }

    public UserStatisticsVo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserStatisticsVo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class UserStatisticsVo {
        private String backgroundImage;
        private int followedStatus;
        private String introduction;
        private String nickName;
        private String profilePhoto;
        /**
         * Counters are longs, so large totals do not overflow int; the setters below store
         * Math.max(0, value), turning -5 into 0 and leaving 12 as 12.
         */
        private long totalBrowses;
        private long totalCollectionsReceived;
        private long totalFollowers;
        private long totalFollows;
        private long totalLikesReceived;
        private long totalPosts;
        /**
         * Unlike the counters, userId is not clamped and is stored as given.
         */
        private long userId;

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public int getFollowedStatus() {
            return followedStatus;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public long getTotalBrowses() {
            // Clamps again on read because a field filled without the setter, for example by
            // reflection, can still hold a negative number; a stored -3 reads as 0.
            return Math.max(0, totalBrowses);
        }

        public long getTotalCollectionsReceived() {
            return Math.max(0, totalCollectionsReceived);
        }

        public long getTotalFollowers() {
            return Math.max(0, totalFollowers);
        }

        public long getTotalFollows() {
            return Math.max(0, totalFollows);
        }

        public long getTotalLikesReceived() {
            return Math.max(0, totalLikesReceived);
        }

        public long getTotalPosts() {
            return Math.max(0, totalPosts);
        }

        public long getUserId() {
            return userId;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setFollowedStatus(int followedStatus) {
            this.followedStatus = followedStatus;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setTotalBrowses(long totalBrowses) {
            // After a setter call the stored field itself is never negative, so the getter's clamp
            // only matters for values written some other way.
            this.totalBrowses = Math.max(0, totalBrowses);
        }

        public void setTotalCollectionsReceived(long totalCollectionsReceived) {
            this.totalCollectionsReceived = Math.max(0, totalCollectionsReceived);
        }

        public void setTotalFollowers(long totalFollowers) {
            this.totalFollowers = Math.max(0, totalFollowers);
        }

        public void setTotalFollows(long totalFollows) {
            this.totalFollows = Math.max(0, totalFollows);
        }

        public void setTotalLikesReceived(long totalLikesReceived) {
            this.totalLikesReceived = Math.max(0, totalLikesReceived);
        }

        public void setTotalPosts(long totalPosts) {
            this.totalPosts = Math.max(0, totalPosts);
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
