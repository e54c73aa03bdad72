/*
 * Wraps the reply for one group-buy team as a status code, a message and a GroupBuyTeamInfo
 * payload. The payload describes the team: the leader, the goods with its original and current
 * price, the group size, the number joined, a countdown, a status, the allowed actions and the
 * members. Both nested classes expose only getters. getTeamId is the only member that derives a
 * value, choosing between the two id fields.
 */
package com.renvodex.mi.mall.promotion.groupbuy.entity;

import java.util.List;

public class GroupBuyTeamInfoEntity {

    /**
     * A primitive int, so it reads 0 when the reply carries no code.
     */
    private int code;
    /**
     * Stays null when the reply has no payload, so callers must check it before reading any team
     * field.
     */
    private GroupBuyTeamInfo data;
    private String msg;



    public int getCode() {
        return code;
    }

    public GroupBuyTeamInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(GroupBuyTeamInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    /**
     * Describes one team. The nested classes hold only fields and getters.
     */
    public static class GroupBuyTeamInfo {
        /**
         * Boxed, so it can be null, unlike the primitive id below.
         */
        private Long goodsId;
        private long leaderId;
        private String leaderName;
        private String leaderProfilePhoto;
        /**
         * The preferred team identifier. It is nullable and is only used when it is positive.
         */
        private Long groupBuyTeamId;
        /**
         * The fallback identifier that getTeamId returns when groupBuyTeamId is null or not
         * positive.
         */
        private long id;
        private String groupBuyGoodsName;
        private double originalPrice;

        private double currentPrice;
        private String groupBuyGoodsPic;
        private String groupBuyGoodsSpecName;

        private int groupSize;

        /**
         * Nothing here ties joinNum to groupSize, so a value above groupSize is not rejected.
         */
        private int joinNum;
        private long countDown;

        private int groupStatus;
        private boolean isCanGroupBuy;
        private boolean isCanShare;

        /**
         * Holds member entries as GroupBuyTeamUser objects, and may be null when absent.
         */
        private List<GroupBuyTeamUser> groupBuyTeamUserResList;

        private List<String> teamProfilePhotoList;


        public long getCountDown() {
            return countDown;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public Long getGoodsId() {
            return goodsId;
        }

        public String getGroupBuyGoodsName() {
            return groupBuyGoodsName;
        }

        public String getGroupBuyGoodsPic() {
            return groupBuyGoodsPic;
        }

        public String getGroupBuyGoodsSpecName() {
            return groupBuyGoodsSpecName;
        }

        public List<GroupBuyTeamUser> getGroupBuyTeamUserResList() {
            return groupBuyTeamUserResList;
        }

        public int getGroupSize() {
            return groupSize;
        }

        public int getGroupStatus() {
            return groupStatus;
        }

        public long getId() {
            return id;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public long getLeaderId() {
            return leaderId;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public String getLeaderProfilePhoto() {
            return leaderProfilePhoto;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        /**
         * Picks the team id. For example, groupBuyTeamId 57 gives 57, while null, 0 or -1 give the
         * value of id. Unboxing happens only on the positive branch, so a null never throws here.
         */
        public long getTeamId() {
            return groupBuyTeamId != null && groupBuyTeamId > 0
                    ? groupBuyTeamId
                    : id;
        }

        public List<String> getTeamProfilePhotoList() {
            return teamProfilePhotoList;
        }

        public boolean isCanGroupBuy() {
            return isCanGroupBuy;
        }

        public boolean isCanShare() {
            return isCanShare;
        }



    }

    /**
     * One team member as listed in groupBuyTeamUserResList. isLeader marks the member who leads
     * the team.
     */
    public static class GroupBuyTeamUser {

        private String nickName;
        private String profilePhoto;
        private long userId;
        private boolean isLeader;



        public String getNickName() {
            return nickName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isLeader() {
            return isLeader;
        }


    }
}
