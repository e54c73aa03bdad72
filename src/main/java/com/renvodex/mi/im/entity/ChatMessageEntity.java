/*
 * Carries one chat message as a flat set of public, mutable fields that callers read and assign
 * directly. The fields sit in groups under comments for each message kind, such as sound, order,
 * check-in, live and call, plus reactions, read receipts and playback state. elemType holds one of
 * the ELEM_TYPE codes. The constructors set only type, content, time, elemType and msgStatus;
 * every other field keeps its declared default until assigned.
 */
package com.renvodex.mi.im.entity;

import java.util.List;

public class ChatMessageEntity {

    /**
     * Values for msgStatus. A new object starts at MSG_STATUS_SENT through both the field
     * initializer and the four-argument constructor, so a message being sent needs
     * MSG_STATUS_SENDING set explicitly.
     */
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SENT = 2;
    public static final int MSG_STATUS_FAILED = 3;

    /**
     * Codes for elemType. They are declared out of numeric order (GROUP_TIPS is 4 but comes after
     * NOTIFICATION at 8). Still, each value from 1 to 21 is used exactly once, so a new kind must
     * take an unused value such as 22.
     */
    public static final int ELEM_TYPE_TEXT = 1;
    public static final int ELEM_TYPE_IMAGE = 2;
    public static final int ELEM_TYPE_RICH_TEXT = 3;
    public static final int ELEM_TYPE_GOODS = 5;
    public static final int ELEM_TYPE_NOTIFICATION = 8;
    public static final int ELEM_TYPE_GROUP_TIPS = 4;
    public static final int ELEM_TYPE_ORDER = 6;
    public static final int ELEM_TYPE_VIDEO = 7;
    public static final int ELEM_TYPE_SOUND = 9;
    public static final int ELEM_TYPE_LOCATION = 10;
    public static final int ELEM_TYPE_FILE = 11;
    public static final int ELEM_TYPE_NAMECARD = 12;
    public static final int ELEM_TYPE_CHECKIN = 13;
    public static final int ELEM_TYPE_SOLITAIRE = 14;
    public static final int ELEM_TYPE_CALL = 15;
    public static final int ELEM_TYPE_MERGER = 16;
    /** 大表情 */
    public static final int ELEM_TYPE_BIG_EXPRESSION = 17;
    /** 帖子分享 */
    public static final int ELEM_TYPE_POST = 18;
    /** 群名片 */
    public static final int ELEM_TYPE_GROUP_CARD = 19;
    /** 直播卡片 */
    public static final int ELEM_TYPE_LIVE = 20;
    /** 直播预约通知 */
    public static final int ELEM_TYPE_LIVE_NOTICE = 21;

    public static final String LIKE_REACTION_ID = "like";

    /**
     * With these defaults, a message built by the no-arg constructor is a sent text message.
     */
    public int elemType = ELEM_TYPE_TEXT;
    public int msgStatus = MSG_STATUS_SENT;
    /**
     * Numeric timestamp kept beside the display string time; nothing here keeps the two in step.
     */
    public long rawTimestamp;

    public String content;
    public String time;
    public String type;

    public String moor7MsgId;
    public String msgId;
    public String senderId;
    public String senderName;
    public String senderAvatar;
    public int senderRole;

    public String shopId;
    public int shopType;

    public int imageWidth;
    public int imageHeight;

    // 视频
    public String videoUrl;
    public String videoCoverUrl;
    public int videoDuration;
    public int videoWidth;
    public int videoHeight;

    // 卡片类型与引用消息
    public String cardType;
    public String quoteMsgId;
    public String quoteSenderName;
    public String quoteText;
    public int quoteSoundDuration;

    // 富文本
    public String richTextTitle;
    public String richTextDescription;
    public String richTextPicUrl;
    public String richTextUrl;

    public long goodsId;
    public String goodsName;
    public String goodsPic;
    /**
     * Prices and amounts are doubles, so they carry binary floating-point rounding; for example,
     * 0.1 + 0.2 yields 0.30000000000000004.
     */
    public double goodsPrice;

    // 语音
    public String soundUrl;
    public String soundLocalPath;
    public int soundDuration;

    // 位置
    public String locationDesc;
    public double locationLatitude;
    public double locationLongitude;

    // 订单
    public long orderId;
    public int orderType;
    public String orderStatusDesc;
    public int refundType;
    public double orderPayAmount; // 实付款
    public String orderGoodsPic;
    public String orderGoodsName;
    public String orderTitleOne;
    public String orderNo;

    // 文件消息
    public String fileName;
    public long fileSize;
    public String fileUrl;
    public String fileLocalPath;

    // 名片消息
    public String namecardUserId;
    public String namecardNickName;
    public String namecardAvatar;
    public int namecardFansCount;
    public boolean namecardFollowed;
    /**
     * Every List field here starts as null, not empty, so readers must null-check before
     * iterating.
     */
    public List<String> namecardPhotoUrls;

    // 打卡消息
    public String checkinId;
    public String checkinTitle;
    public String checkinDescription;
    public String checkinCover;
    public List<String> checkinShareImages;
    public String checkinShareContent;
    public String checkinStartTime;
    public String checkinEndTime;
    public int checkinParticipantCount;
    public int checkinStatus;
    public String checkinCardKind;
    public String checkinGroupId;
    public int checkinRound;
    public boolean checkinJoined;
    public List<String> checkinParticipantAvatars;
    public List<String> checkinParticipantIds;
    public List<String> checkinMediaPaths;
    /** 是否已打卡 */
    public boolean checkinChecked;

    // 大表情消息
    public String bigExpressionUrl;
    public String bigExpressionDynamicUrl;
    public String bigExpressionStaticUrl;
    public String bigExpressionFormat;
    /** 表情 ID */
    public long bigExpressionId;
    /** 表情名称 */
    public String bigExpressionName;
    /**
     * Transient fields are skipped by Java serialization and by Gson's default settings, so this
     * reads false again after a round trip. bigExpressionPlayDisplay is not transient, so it keeps
     * its value.
     */
    public transient boolean bigExpressionPlayed;
    /**
     * Starts true, unlike the other boolean flags, which start false.
     */
    public boolean bigExpressionPlayDisplay = true;

    // 帖子分享消息
    public long postId;
    public String postTitle;
    public String postCover;
    /** 帖子类型 */
    public int postType;
    public String postAuthorName;
    public String postAuthorAvatar;

    // 群名片消息
    public String groupCardId;
    public String groupCardName;
    public String groupCardAvatar;
    public String groupCardOwnerName;
    public int groupCardMemberCount;
    public String groupCardShareContent;
    public String groupCardSharerName;

    // 直播卡片消息
    public String liveRoomId;
    public String liveGroupId;
    public String liveCover;
    public String liveTitle;
    public String liveHostName;

    // 直播预约通知消息
    public String liveNoticeHostUserId;
    public String liveNoticeHostAvatar;
    public String liveNoticeTimeText;
    public int liveNoticeReserveCount;
    public String liveNoticeReservationId;
    /** 是否为共播邀请 */
    public boolean liveInviteCoGuest;

    // 接龙消息
    public String solitaireTitle;
    public String solitaireId;
    public String solitaireChainId;
    public String solitaireStarterId;
    public String solitaireStarterName;
    public String solitaireStarterAvatar;
    public String solitaireContent;
    public String solitaireExample;
    public String solitaireEmptyHint;
    public List<String> solitairePreviewNames;

    // 通话消息
    public int callType;
    public String callAction;
    public String callNo;
    public long callDurationSec;

    // 合并转发消息
    public String mergerTitle;
    public List<String> mergerAbstracts;

    // 点赞
    /** 当前用户是否已点赞 */
    public boolean isLiked;
    public int likeCount;
    public List<String> likeUserNames;
    /** 表情回复列表 */
    public List<MessageReactionItem> reactions;
    /**
     * Transient like the other loading flags, so a restored copy reports reactions as not loaded.
     */
    public transient boolean reactionsLoaded;
    /** 群消息已读人数 */
    public int groupReadCount;
    /** 群消息已读成员头像 */
    public List<String> groupReadAvatars;
    /** 群消息未读人数 */
    public int groupUnreadCount;
    /**
     * Loaded and loading are tracked separately; both are transient and start false.
     */
    public transient boolean groupReadMembersLoaded;
    public transient boolean groupReadMembersLoading;
    /** 是否为套餐 */
    public boolean isSetMeal;
    /** 是否已撤回 */
    public boolean isRevoked;
    /** 是否为大表情消息 */
    public boolean isBigEmoji;
    // 已读回执
    public boolean isRead;
    // 录音振幅采样数据
    public float[] recordingAmplitudes;
    // 语音转文本
    public String transcript;
    /**
     * Transient, so a restored copy never reports a transcript as still loading.
     */
    public transient boolean transcriptLoading;
    // 语音播放进度
    public float playProgress;
    // 是否正在播放
    public boolean isPlaying;
    // 文件是否正在下载
    public transient boolean fileDownloading;

    // 实况照片
    public boolean livePhoto;
    public String livePhotoVideoUrl;
    public int livePhotoDurationMs;
    /** 引用消息类型 */
    public int quoteElemType;
    public String quoteImageUrl;
    public String quoteSenderId;
    /** 好友已通过提示 */
    public boolean friendAcceptanceNotice;
    /** 好友验证提示 */
    public boolean friendVerifyNotice;
    /** 好友申请 ID */
    public String friendApplicationNoticeId;
    /** 好友申请通过时间 */
    public long friendApplicationAcceptedAt;
    /** 好友申请事件 ID */
    public String friendApplicationEventId;
    /** 收藏提示 */
    public boolean collectNotice;
    /** 赠送积分数 */
    public int giftPoints;

    /**
     * Leaves every field at its declared default: elemType ELEM_TYPE_TEXT, msgStatus
     * MSG_STATUS_SENT, bigExpressionPlayDisplay true, and everything else null, zero or false.
     */
    public ChatMessageEntity() {
    }

    /**
     * Delegates with ELEM_TYPE_TEXT, so ("x", "hi", "12:00") becomes a sent text message.
     */
    public ChatMessageEntity(String type, String content, String time) {
        this(type, content, time, ELEM_TYPE_TEXT);
    }

    /**
     * Sets msgStatus to MSG_STATUS_SENT even though the initializer already did, so this
     * constructor never yields SENDING or FAILED.
     */
    public ChatMessageEntity(String type, String content, String time, int elemType) {
        this.type = type;
        this.content = content;
        this.time = time;
        this.elemType = elemType;
        this.msgStatus = MSG_STATUS_SENT;
    }
}
