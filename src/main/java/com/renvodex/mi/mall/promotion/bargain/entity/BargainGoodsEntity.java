/*
 * Extends the shared activity goods list item with the values a bargain listing row adds: activity
 * type, bargain record id, a user count, group size and a progress flag. BargainActivity collects
 * these rows from each fetched page into its goodsList and passes them to its adapter.
 */
package com.renvodex.mi.mall.promotion.bargain.entity;

import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;

public class BargainGoodsEntity extends ActivityGoodsListEntity {
    private int activityType;
    private long bargainRecordId;
    private int bargainUserCount;
    private int groupSize;

    /**
     * The field keeps its is prefix, but it is read through isBargainProgress() and written
     * through setBargainProgress(), whose names drop that prefix.
     */
    private boolean isBargainProgress;

    public int getActivityType() {
        return activityType;
    }

    public long getBargainRecordId() {
        return bargainRecordId;
    }

    public int getBargainUserCount() {
        return bargainUserCount;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public boolean isBargainProgress() {
        return isBargainProgress;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setBargainProgress(boolean bargainProgress) {
        isBargainProgress = bargainProgress;
    }

    public void setBargainRecordId(long bargainRecordId) {
        this.bargainRecordId = bargainRecordId;
    }

    public void setBargainUserCount(int bargainUserCount) {
        this.bargainUserCount = bargainUserCount;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }
}
