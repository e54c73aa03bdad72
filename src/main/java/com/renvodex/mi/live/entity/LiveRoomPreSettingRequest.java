/*
 * Request body of room settings made before going live, with every flag and number boxed so unset
 * ones stay null. List fields carry user ids or tag values, and both getters and setters hand over
 * the list reference itself without copying. Some fields have both a getter and a setter, some
 * have only a getter, and the rest have neither, so what a caller can fill in through methods is
 * limited to the fields with setters. No setter validates ranges, and the code assigns no meaning
 * to the numeric modes or scopes.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

public class LiveRoomPreSettingRequest {

    private Integer accountAreaMode;
    private Boolean adminBarrageEnabled;
    private Boolean adminBlacklistEnabled;
    private Boolean adminBlockWordEnabled;
    private Boolean adminMuteEnabled;
    private Boolean adminPrompterEnabled;
    /**
     * Like the other id lists, stays null when unset; adminUserIds, blacklistUserIds and
     * mutedUserIds have getters but no setters, so only reflection can fill them.
     */
    private List<Long> adminUserIds;
    private Boolean anchorVoiceAutoplay;
    private List<Long> blacklistUserIds;
    private Boolean commentEnabled;
    /**
     * Boxed numeric code whose values are not interpreted here; null means not set.
     */
    private Integer commentScope;
    private Boolean deviceEarReturnTest;
    private Boolean deviceMicrophone;
    private Boolean deviceScreenMirror;
    private Boolean deviceSoundCardTest;
    private Integer fontSize;
    private Boolean giftEnabled;
    private Boolean introEnabled;
    private List<String> introTagValues;
    private List<Long> invisibleUserIds;
    private Boolean linkAdminAudienceLinkControlEnabled;
    private Boolean linkAdminChangeLayoutEnabled;
    private Boolean linkAdminOperateGuestEnabled;
    private Boolean linkAdminSetRoomHostEnabled;
    private Boolean linkAdminSetSeatNameEnabled;
    private Boolean locationDisplay;
    private List<Long> mutedUserIds;
    private List<Long> partialVisibleUserIds;
    private Boolean privilegeBarrageEnabled;
    private Boolean redPacketEnabled;
    private Integer screenHeight;
    private Boolean seniorGiftVoteEnabled;
    private Boolean seniorPinCommentEnabled;
    private Boolean seniorScreenRecordEnabled;
    private Boolean viewerAnonymous;
    private Integer viewerAnonymousDuration;
    private Integer visibleScope;
    private Boolean voiceEnabled;

    public Integer getAccountAreaMode() {
        return accountAreaMode;
    }

    public Boolean getAdminBlacklistEnabled() {
        return adminBlacklistEnabled;
    }

    public Boolean getAdminMuteEnabled() {
        return adminMuteEnabled;
    }

    public List<Long> getAdminUserIds() {
        // Returns the stored list itself, possibly null, so a caller that edits it changes this
        // request.
        return adminUserIds;
    }

    public Boolean getAnchorVoiceAutoplay() {
        return anchorVoiceAutoplay;
    }

    public List<Long> getBlacklistUserIds() {
        return blacklistUserIds;
    }

    public Boolean getCommentEnabled() {
        // Returns null when unset; writing if (request.getCommentEnabled()) then unboxes null and
        // throws NullPointerException, so callers should compare with Boolean.TRUE.
        return commentEnabled;
    }

    public Integer getCommentScope() {
        return commentScope;
    }

    public Boolean getDeviceEarReturnTest() {
        return deviceEarReturnTest;
    }

    public Boolean getDeviceMicrophone() {
        return deviceMicrophone;
    }

    public Boolean getDeviceScreenMirror() {
        return deviceScreenMirror;
    }

    public Boolean getDeviceSoundCardTest() {
        return deviceSoundCardTest;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public Boolean getGiftEnabled() {
        return giftEnabled;
    }

    public Boolean getIntroEnabled() {
        return introEnabled;
    }

    public List<String> getIntroTagValues() {
        // Returns the list reference stored by setIntroTagValues, or null when it was never set.
        return introTagValues;
    }

    public List<Long> getInvisibleUserIds() {
        return invisibleUserIds;
    }

    public Boolean getLocationDisplay() {
        return locationDisplay;
    }

    public List<Long> getMutedUserIds() {
        return mutedUserIds;
    }

    public List<Long> getPartialVisibleUserIds() {
        return partialVisibleUserIds;
    }

    public Boolean getPrivilegeBarrageEnabled() {
        return privilegeBarrageEnabled;
    }

    public Boolean getRedPacketEnabled() {
        return redPacketEnabled;
    }

    public Integer getScreenHeight() {
        return screenHeight;
    }

    public Boolean getViewerAnonymous() {
        return viewerAnonymous;
    }

    public Integer getViewerAnonymousDuration() {
        return viewerAnonymousDuration;
    }

    public Integer getVisibleScope() {
        return visibleScope;
    }

    public Boolean getVoiceEnabled() {
        return voiceEnabled;
    }

    public void setAccountAreaMode(Integer accountAreaMode) {
        this.accountAreaMode = accountAreaMode;
    }

    public void setAnchorVoiceAutoplay(Boolean anchorVoiceAutoplay) {
        this.anchorVoiceAutoplay = anchorVoiceAutoplay;
    }

    public void setCommentEnabled(Boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
    }

    public void setCommentScope(Integer commentScope) {
        this.commentScope = commentScope;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public void setGiftEnabled(Boolean giftEnabled) {
        this.giftEnabled = giftEnabled;
    }

    public void setIntroEnabled(Boolean introEnabled) {
        this.introEnabled = introEnabled;
    }

    public void setIntroTagValues(List<String> introTagValues) {
        // Stores the caller's list reference without copying, so later edits to that list show up
        // in this request; passing null clears the field.
        this.introTagValues = introTagValues;
    }

    public void setInvisibleUserIds(List<Long> invisibleUserIds) {
        // Keeps the given list reference as is; duplicates or null entries are not filtered.
        this.invisibleUserIds = invisibleUserIds;
    }

    public void setLocationDisplay(Boolean locationDisplay) {
        this.locationDisplay = locationDisplay;
    }

    public void setPartialVisibleUserIds(List<Long> partialVisibleUserIds) {
        // Keeps the caller's list without copying, like the other id lists, and null clears it.
        this.partialVisibleUserIds = partialVisibleUserIds;
    }

    public void setPrivilegeBarrageEnabled(Boolean privilegeBarrageEnabled) {
        this.privilegeBarrageEnabled = privilegeBarrageEnabled;
    }

    public void setRedPacketEnabled(Boolean redPacketEnabled) {
        this.redPacketEnabled = redPacketEnabled;
    }

    public void setScreenHeight(Integer screenHeight) {
        // Accepts any Integer, including null, zero or negatives, with no range check.
        this.screenHeight = screenHeight;
    }

    public void setViewerAnonymous(Boolean viewerAnonymous) {
        this.viewerAnonymous = viewerAnonymous;
    }

    public void setViewerAnonymousDuration(Integer viewerAnonymousDuration) {
        // Stored as given; nothing ties it to viewerAnonymous, so a duration can be set while
        // anonymity stays null or false.
        this.viewerAnonymousDuration = viewerAnonymousDuration;
    }

    public void setVisibleScope(Integer visibleScope) {
        // Accepts any Integer or null; the code assigns no meaning to the scope values.
        this.visibleScope = visibleScope;
    }

    public void setVoiceEnabled(Boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }
}
