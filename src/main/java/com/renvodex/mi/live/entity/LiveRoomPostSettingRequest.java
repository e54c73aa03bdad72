/*
 * Request body of after-start room settings, where every field is boxed so one left unset stays
 * null rather than false or 0. Only earReturn, pkDuration and screenMirror can be changed through
 * methods; the other fields stay null unless filled in by reflection. Five fields can be read
 * through getters, which return null when unset.
 */
package com.renvodex.mi.live.entity;

import java.math.BigDecimal;

public class LiveRoomPostSettingRequest {

    private Boolean anchorGiftSoundVibrateEnabled;
    private Boolean anchorNormalGiftEffectEnabled;
    private Boolean earReturn;
    private Boolean linkApplyRequired;
    private Boolean linkAudienceApplyEnabled;
    private Boolean linkAudienceDefaultMute;
    private Boolean linkAudienceDefaultVideo;
    private Boolean linkAudienceGiftToGuestEnabled;
    private Boolean linkAudienceRushEnabled;
    private Boolean linkGuestCameraEnabled;
    private Boolean linkOnlyByInvite;
    private Boolean linkOnlyFansApply;
    /**
     * BigDecimal keeps the amount as an exact decimal, so a value such as 0.1 is not rounded the
     * way a double would be.
     */
    private BigDecimal paidAmount;
    private Boolean paidLiveEnabled;
    private Boolean paidNonMemberTrialEnabled;
    private Boolean pkAcceptAnchorInviteEnabled;
    private Boolean pkAcceptMutualFollowInviteEnabled;
    private Boolean pkAcceptRecommendSearchInviteEnabled;
    private Boolean pkAcceptTargetedInviteEnabled;
    private Boolean pkAudienceGiftEnabled;
    /**
     * Boxed, so null means no duration was chosen; the setter stores any value without a range
     * check.
     */
    private Integer pkDuration;
    private Boolean roleSkillEffectEnabled;
    private Boolean screenMirror;

    public Boolean getEarReturn() {
        // Returns null when unset, so assigning the result to a primitive boolean throws
        // NullPointerException.
        return earReturn;
    }

    public Boolean getLinkApplyRequired() {
        return linkApplyRequired;
    }

    public Boolean getPaidLiveEnabled() {
        return paidLiveEnabled;
    }

    public Integer getPkDuration() {
        return pkDuration;
    }

    public Boolean getScreenMirror() {
        return screenMirror;
    }

    public void setEarReturn(Boolean earReturn) {
        this.earReturn = earReturn;
    }

    public void setPkDuration(Integer pkDuration) {
        this.pkDuration = pkDuration;
    }

    public void setScreenMirror(Boolean screenMirror) {
        this.screenMirror = screenMirror;
    }
}
