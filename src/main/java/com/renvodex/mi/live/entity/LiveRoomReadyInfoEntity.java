/*
 * Describes the response to a start-live readiness request: an envelope with a status code, a
 * message and a Data payload. In Data, the nested room, config and setting objects sit beside flat
 * copies of the same room fields. The Data getters resolve each value by trying the nested source
 * first and the flat field second, through firstNonEmpty. They fall back to "", 0 or -1 rather
 * than returning null, and the has* checks are built on those getters, so they follow the same
 * order. Nothing here assigns the fields; they are filled from outside and read only through
 * getters.
 */
package com.renvodex.mi.live.entity;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 开播信息返回
 */
public class LiveRoomReadyInfoEntity {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Both 0 and 200 count as success; code is a primitive int, so a response without a code field
     * also reads as 0 and passes.
     */
    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    /**
     * Payload in which config is the first source for display values, and liveRoom is the first
     * source for group id, TRTC room id and room type.
     */
    public static class Data {

        private LiveRoom liveRoom;
        private RoomConfig config;
        private RoomPostSetting postSetting;
        private RoomPreSetting preSetting;

        private List<IntroTag> introTags;
        private String roomName;
        private String roomCover;
        private String roomTitle;
        private String roomDesc;
        private String roomNotice;
        private String roomParam;
        private String backgroundUrl;
        private String trtcRoomId;
        private String groupId;
        private Integer roomType;

        /**
         * Reads only liveRoom, with no flat fallback; gives 0 when liveRoom is absent, and
         * LiveRoom.getAnchorId also turns a null or negative id into 0.
         */
        public long getAnchorId() {
            return liveRoom == null ? 0L : liveRoom.getAnchorId();
        }

        public String getBackgroundUrl() {
            // A non-empty config.backgroundUrl wins, then the flat backgroundUrl, and "" when both
            // are null or empty; the room name, cover, title, desc, notice and param getters below
            // follow the same two-step order.
            return firstNonEmpty(config == null ? "" : config.backgroundUrl, backgroundUrl);
        }

        public String getGroupId() {
            // Same two-step order, but with liveRoom.groupId as the first source.
            return firstNonEmpty(liveRoom == null ? "" : liveRoom.groupId, groupId);
        }

        public int getMaxSeatCount() {
            // Gives 0 when config or its maxSeatCount is missing, which hasSeatConfig treats as no
            // seats.
            return config == null || config.maxSeatCount == null ? 0 : config.maxSeatCount;
        }

        public String getRoomCover() {
            return firstNonEmpty(config == null ? "" : config.roomCover, roomCover);
        }

        public String getRoomDesc() {
            return firstNonEmpty(config == null ? "" : config.roomDesc, roomDesc);
        }

        public String getRoomName() {
            return firstNonEmpty(config == null ? "" : config.roomName, roomName);
        }

        public String getRoomNotice() {
            return firstNonEmpty(config == null ? "" : config.roomNotice, roomNotice);
        }

        public String getRoomParam() {
            return firstNonEmpty(config == null ? "" : config.roomParam, roomParam);
        }

        public String getRoomTitle() {
            return firstNonEmpty(config == null ? "" : config.roomTitle, roomTitle);
        }

        /**
         * Tries liveRoom.roomType first, then the flat roomType, and gives -1 when neither is set;
         * a sent value of -1 would look the same, so hasRoomType is how to tell whether any source
         * had one.
         */
        public int getRoomType() {
            if (liveRoom != null && liveRoom.roomType != null) {
                return liveRoom.roomType;
            }
            return roomType == null ? -1 : roomType;
        }

        public String getSeatTemplate() {
            return config == null || config.seatTemplate == null ? "" : config.seatTemplate;
        }

        public long getShopId() {
            return liveRoom == null ? 0L : liveRoom.getShopId();
        }

        public String getTakeSeatMode() {
            return config == null || config.takeSeatMode == null ? "" : config.takeSeatMode;
        }

        /**
         * Three sources in order: liveRoom.trtcRoomId, config.trtcRoomId, then the flat field; for
         * example, liveRoom present with an empty id and config holding "r1" gives "r1", and all
         * three empty gives "".
         */
        public String getTrtcRoomId() {
            return firstNonEmpty(liveRoom == null ? "" : liveRoom.trtcRoomId,
                    config == null ? "" : config.trtcRoomId,
                    trtcRoomId);
        }

        public boolean hasRoomId() {
            // True when any of the three sources read by getTrtcRoomId has a non-empty id.
            return !TextUtils.isEmpty(getTrtcRoomId());
        }

        public boolean hasRoomType() {
            return (liveRoom != null && liveRoom.roomType != null) || roomType != null;
        }

        public boolean hasSeatConfig() {
            // Seat config counts as present with a non-empty template or a positive count; an
            // empty template with a count of 0 gives false.
            return !TextUtils.isEmpty(getSeatTemplate()) || getMaxSeatCount() > 0;
        }

        public boolean isIntroEnabled() {
            // A null or missing introEnabled counts as disabled.
            return config != null && Boolean.TRUE.equals(config.introEnabled);
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so the first value that is neither is
         * returned, and a whitespace-only string counts as non-empty; the null check covers an
         * explicit null array, and with no usable value the result is "".
         */
        private static String firstNonEmpty(String... values) {
            if (values == null) {
                return "";
            }
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return "";
        }
    }

    /**
     * Room identity block; Data reads anchorId, groupId, roomType, shopId and trtcRoomId from it.
     */
    public static class LiveRoom {

        private Long anchorId;
        private String anchorName;
        private String groupId;
        private Boolean isRecommend;
        private Boolean liveStatus;
        private Integer roomSort;
        private Integer roomType;
        private Long shopId;
        private Long totalLikeCount;
        private Long totalLiveCount;
        private Long totalViewerCount;
        private String trtcRoomId;
        private String trtcRoomType;

        public long getAnchorId() {
            // Null becomes 0 and Math.max clamps negatives to 0, so -5 reads as 0.
            return anchorId == null ? 0L : Math.max(anchorId, 0L);
        }

        public long getShopId() {
            // Null becomes 0; unlike getAnchorId, a negative shopId is returned unchanged.
            return shopId == null ? 0L : shopId;
        }
    }

    /**
     * Room configuration block; Data reads its fields directly, as the first source for name,
     * cover, texts, background, seats and the intro flag.
     */
    public static class RoomConfig {

        private Integer maxMemberCount;
        private Long roomId;
        private String roomName;
        private String roomCover;
        private String roomTitle;
        private String roomDesc;
        private String roomNotice;
        private String roomParam;
        private Integer maxSeatCount;
        private String seatTemplate;
        private String takeSeatMode;
        private String mainColor;
        private Integer transparency;
        private Long backgroundId;
        private String backgroundUrl;
        private String trtcRoomId;
        private Boolean introEnabled;
        private String topicContent;
        private String beautyParam;
        private Boolean isPublicVisible;
    }

    public static class RoomPreSetting {

        private Long roomId;
        private String trtcRoomId;

        private Boolean commentEnabled;
        private Boolean voiceEnabled;
        private Boolean giftEnabled;
        private Boolean seniorGiftVoteEnabled;
        private Boolean seniorPinCommentEnabled;
        private Boolean seniorScreenRecordEnabled;
        private Integer fontSize;
        private Integer screenHeight;
        private Boolean locationDisplay;
        private Boolean redPacketEnabled;
        private Boolean viewerAnonymous;
        private Integer viewerAnonymousDuration;
        private String viewerAnonymousExpireTime;

        private Integer visibleScope;
        private Integer partialVisibleType;
        private Integer commentScope;
        private Integer accountAreaMode;

        private List<Long> mutedUserIds;
        private Boolean adminMuteEnabled;
        private List<Long> blacklistUserIds;
        private Boolean adminBlacklistEnabled;
        private List<Long> adminUserIds;
        private Boolean adminPrompterEnabled;
        private Boolean adminBarrageEnabled;
        private Boolean privilegeBarrageEnabled;

        private Boolean anchorVoiceAutoplay;

        private Boolean linkAdminChangeLayoutEnabled;
        private Boolean linkAdminAudienceLinkControlEnabled;
        private Boolean linkAdminSetSeatNameEnabled;
        private Boolean linkAdminOperateGuestEnabled;
        private Boolean linkAdminSetRoomHostEnabled;

        private List<String> blockWords;
        private Boolean adminBlockWordEnabled;
        private List<String> introTagValues;
    }

    public static class RoomPostSetting {

        private Long roomId;
        private String trtcRoomId;

        private Boolean linkAudienceGiftToGuestEnabled;
        private Boolean linkAudienceRushEnabled;
        private Boolean linkAudienceApplyEnabled;
        private Boolean linkApplyRequired;
        private Boolean linkOnlyByInvite;
        private Boolean screenMirror;
        private Boolean linkAudienceDefaultMute;
        private Boolean linkAudienceDefaultVideo;
        private Boolean earReturn;

        private Boolean pkAudienceGiftEnabled;
        private Boolean pkAcceptTargetedInviteEnabled;
        private Boolean pkAcceptAnchorInviteEnabled;
        private Boolean pkAcceptRecommendSearchInviteEnabled;
        private Boolean pkAcceptMutualFollowInviteEnabled;
        private Integer pkDuration;

        private Boolean anchorGiftSoundVibrateEnabled;
        private Boolean anchorNormalGiftEffectEnabled;
        private Boolean roleSkillEffectEnabled;

        private Boolean linkOnlyFansApply;
        private Boolean linkGuestCameraEnabled;

        private Boolean paidLiveEnabled;
        private BigDecimal paidAmount;
        private Boolean paidNonMemberTrialEnabled;
    }

    public static class IntroTag {

        private String tagName;
        private String tagValue;
    }
}
