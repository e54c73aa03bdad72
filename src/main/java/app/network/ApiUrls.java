/*
 * Collects the absolute addresses of the client's HTTP endpoints and web pages, plus helpers that
 * build or normalize URLs. Nearly all fields are string literals on one API host, many holding
 * braced placeholders such as {orderNo} that the code sending the request must replace, since
 * nothing here fills them. Literal String fields are compile-time constants inlined into the
 * classes that read them, so editing one needs those readers recompiled. The page URLs near the
 * end are instead computed at static initialization from trimApiBase applied to the API root, each
 * building on an earlier field, so their declaration order matters.
 */
package app.network;

/**
 * Only static members are declared, and every field is public static final, so each value is fixed
 * once the class has been initialized and there is no per-instance state to manage.
 */
public class ApiUrls {

    /**
     * Each URL in this block spells out scheme, host and the /api prefix in full rather than being
     * joined from a shared base field, so pointing the app at another API host means editing every
     * literal; apiRoot and trimmedApiBase further down are not used to build these strings.
     */
    public static final String goodsList = "https://api.shop.example/api/goods/goodsList";
    public static final String liveRoomListNew = "https://api.shop.example/api/live/getRoomListNew";
    /**
     * Braced segments like {anchorId} are plain text in the string: the class never substitutes
     * them, so the caller must replace the whole token, braces included, before the request is
     * sent, e.g. anchorId 42 turns the tail into /reservation/nearest/42.
     */
    public static final String liveReservationNearest = "https://api.shop.example/api/live/reservation/nearest/{anchorId}";
    public static final String liveGiftCategories = "https://api.shop.example/api/live/gifts/categories";
    /**
     * The order endpoints of the form /order/orderInfo/<action>/{orderNo} put the order number as
     * the final segment, so the same replacement of {orderNo} works for confirm, verification,
     * urgeDelivery, delayReceive, packages, detail and delete alike.
     */
    public static final String orderConfirm = "https://api.shop.example/api/order/orderInfo/confirm/{orderNo}";
    public static final String imGroupInfo = "https://api.shop.example/api/im/group/info/{groupId}";
    /**
     * {callNo} is the last segment here, while imCallAnswer, imCallEnd, imCallLeave and
     * imCallResult place it before an action word, e.g. callNo 9 gives .../call/9/answer;
     * imCallRecords and imCallStart use fixed words in that slot and carry no placeholder.
     */
    public static final String imCall = "https://api.shop.example/api/im/call/{callNo}";
    public static final String goodsInfoSearch = "https://api.shop.example/api/goods/goodsInfo/search";
    public static final String liveRoomListNewFollow = "https://api.shop.example/api/live/getRoomListNewFollow";
    public static final String liveNoticeAddOrUpdate = "https://api.shop.example/api/liveNotice/addOrUpdate";
    public static final String liveGifts = "https://api.shop.example/api/live/gifts";
    public static final String orderVerification = "https://api.shop.example/api/order/orderInfo/verification/{orderNo}";
    public static final String imGroupMemberInfo = "https://api.shop.example/api/im/group/member/info/{groupId}";
    public static final String imCallRecords = "https://api.shop.example/api/im/call/records";
    public static final String lifeGoodsInfoSearch = "https://api.shop.example/api/goods/lifeGoodsInfo/search";
    public static final String liveAvailableCoupons = "https://api.shop.example/api/live/getAvailableCoupons";
    public static final String liveCarList = "https://api.shop.example/api/liveCar/getCarList";
    public static final String liveGiftsSend = "https://api.shop.example/api/live/gifts/send";
    public static final String orderUrgeDelivery = "https://api.shop.example/api/order/orderInfo/urgeDelivery/{orderNo}";
    public static final String imGroupMy = "https://api.shop.example/api/im/group/my";
    /**
     * speechRecognize and speechRecognizeUrl differ only by the -url suffix on the last segment;
     * they are distinct endpoints, and picking one in place of the other still yields a
     * well-formed address.
     */
    public static final String speechRecognize = "https://api.shop.example/api/speech/recognize";
    public static final String goodsInfoImageSearch = "https://api.shop.example/api/goods/goodsInfo/imageSearch";
    public static final String liveReceiveCoupon = "https://api.shop.example/api/live/receiveCoupon";
    /**
     * Holds exactly the same text as liveCarList; because they are separate constants, a path
     * change made to one does not reach code that reads the other, so both need editing together.
     */
    public static final String liveCarListAlt = "https://api.shop.example/api/liveCar/getCarList";
    public static final String livePinDouWallet = "https://api.shop.example/api/live/pin-dou/wallet";
    public static final String orderDelayReceive = "https://api.shop.example/api/order/orderInfo/delayReceive/{orderNo}";
    public static final String imGroupInvite = "https://api.shop.example/api/im/group/invite";
    public static final String speechRecognizeUrl = "https://api.shop.example/api/speech/recognize-url";
    public static final String lifeGoodsImageSearch = "https://api.shop.example/api/goods/lifeGoodsInfo/imageSearch";
    /**
     * The {trtcRoomId} placeholder appears in many live-room, live-goods and share endpoints below
     * and is filled the same way as other braced tokens; this class does no URL-encoding of the
     * value a caller puts there.
     */
    public static final String liveCouponActivities = "https://api.shop.example/api/live/couponActivity/activities/{trtcRoomId}";
    public static final String verificationImg = "https://api.shop.example/api/verification/img";
    public static final String liveRoomInit = "https://api.shop.example/api/live/room/initLiveRoom";
    public static final String orderPackages = "https://api.shop.example/api/order/orderInfo/packages/{orderNo}";
    public static final String imGroupKick = "https://api.shop.example/api/im/group/kick";
    public static final String seckillStarted = "https://api.shop.example/api/seckillActivity/seckillActivity/started";
    public static final String shopInfoSearch = "https://api.shop.example/api/shop/shopInfo/search";
    public static final String liveCouponReceive = "https://api.shop.example/api/live/couponActivity/receive/{activityId}";
    public static final String liveTypeList = "https://api.shop.example/api/liveType/getList";
    public static final String liveRoomStart = "https://api.shop.example/api/live/room/start";
    public static final String logisticsPackageTrace = "https://api.shop.example/api/logistics/trace/package/{packageId}";
    public static final String imGroupQuit = "https://api.shop.example/api/im/group/quit/{groupId}";
    /**
     * Two placeholders in a fixed order: the activity id comes before the activity time, e.g.
     * activityId 3 and activityTime 20 give .../list/3/20; swapping the substitutions still yields
     * a well-formed URL, so nothing here catches that mistake.
     */
    public static final String seckillActivityList = "https://api.shop.example/api/seckillActivity/seckillActivity/list/{activityId}/{activityTime}";
    public static final String shopPlaceAround = "https://api.shop.example/api/shop/shopInfo/placeAround";
    public static final String liveAddLike = "https://api.shop.example/api/live/addLike";
    /**
     * Same text as liveTypeList; the two constants are independent, so they only stay in step if
     * both are edited.
     */
    public static final String liveTypeListAlt = "https://api.shop.example/api/liveType/getList";
    /**
     * Ends with a slash so a relative path can be appended directly, e.g. ossBaseUrl +
     * "img/a.png". normalizeUrl does not read this field but concatenates its own copy of the same
     * host literal, so changing the asset host here alone leaves normalizeUrl's output unchanged.
     */
    public static final String ossBaseUrl = "https://assets.shop.example/";
    public static final String liveRoomSettingUpdate = "https://api.shop.example/api/live/room/setting/update/{trtcRoomId}";
    public static final String logisticsPackageMap = "https://api.shop.example/api/logistics/trace/package/map/{packageId}";
    public static final String imGroupTransfer = "https://api.shop.example/api/im/group/transfer";
    public static final String seckillActivityDetail = "https://api.shop.example/api/seckillActivity/seckillActivity/{id}";
    /**
     * Both {sourceType} and {sourceId} must be replaced, in that path order; replacing only one
     * leaves the other token, braces and all, inside the resulting string.
     */
    public static final String shopAdList = "https://api.shop.example/api/shop/shopAd/list/{sourceType}/{sourceId}";
    public static final String liveAddShare = "https://api.shop.example/api/live/addShare";
    public static final String liveUserListByRoomId = "https://api.shop.example/api/live/getUserListByRoomId";
    public static final String fileUpload = "https://api.shop.example/api/file/upload";
    public static final String liveRoomSettingUsers = "https://api.shop.example/api/live/room/setting/users/{trtcRoomId}";
    public static final String afterSaleUserConfirmDelivery = "https://api.shop.example/api/order/afterSale/userConfirmDelivery/{afterSaleNo}";
    public static final String imGroupAddAdmin = "https://api.shop.example/api/im/group/addAdmin";
    public static final String vipGoodsList = "https://api.shop.example/api/activity/vipGoods/list";
    public static final String shopUsableList = "https://api.shop.example/api/shop/shopInfo/getUsableShopList";
    public static final String livePlaybackDetail = "https://api.shop.example/api/live/getPlaybackDetail";
    public static final String liveRoomLastRecord = "https://api.shop.example/api/live/room/lastRecord/{trtcRoomId}";
    public static final String fileStsToken = "https://api.shop.example/api/file/sts-token";
    public static final String liveRoomSettingMute = "https://api.shop.example/api/live/room/setting/mute/{trtcRoomId}";
    /**
     * {orderCode} precedes {type}; unlike the orderInfo endpoints above, this logistics path names
     * its key orderCode rather than orderNo, so a generic replacement of {orderNo} does not fill
     * it.
     */
    public static final String logisticsOrderTrace = "https://api.shop.example/api/logistics/trace/order/{orderCode}/{type}";
    public static final String imGroupRemoveAdmin = "https://api.shop.example/api/im/group/removeAdmin";
    public static final String vipGoodsDetail = "https://api.shop.example/api/activity/vipGoods/{id}";
    public static final String goodsInfo = "https://api.shop.example/api/goods/goodsInfo";
    public static final String appHotUpdateCheck = "https://api.shop.example/api/app/hotUpdate/check";
    public static final String liveCheckUserIsFan = "https://api.shop.example/api/live/checkUserIsFan";
    public static final String appFeedbackSubmit = "https://api.shop.example/api/app/appFeedback/submit";
    public static final String liveRoomSettingUnmute = "https://api.shop.example/api/live/room/setting/unmute/{trtcRoomId}";
    public static final String orderDetail = "https://api.shop.example/api/order/orderInfo/detail/{orderNo}";
    public static final String imGroupMute = "https://api.shop.example/api/im/group/mute";
    public static final String bargainGoodsList = "https://api.shop.example/api/activity/bargainGoods/list";
    public static final String goodsInfoDetail = "https://api.shop.example/api/goods/goodsInfo/detail/{id}";
    public static final String questionList = "https://api.shop.example/api/question/getList";
    public static final String liveRoomLiveList = "https://api.shop.example/api/liveRoom/getLiveList";
    public static final String goodsEvaluate = "https://api.shop.example/api/goods/evaluate/{goodsId}";
    public static final String liveBackgroundList = "https://api.shop.example/api/live/background/list";
    public static final String orderUpdateShippingAddress = "https://api.shop.example/api/order/orderInfo/updateShippingAddress";
    public static final String imGroupMutedMembers = "https://api.shop.example/api/im/group/mutedMembers/{groupId}";
    public static final String bargainGoodsDetail = "https://api.shop.example/api/activity/bargainGoods/{id}";
    /**
     * The goods-collect module uses a hyphenated path, while userGoodsCollectList and the other
     * collect lists live under /user/collect/; the two families are distinct paths despite the
     * similar names.
     */
    public static final String goodsCollectList = "https://api.shop.example/api/goods-collect/goods-list";
    public static final String questionDetail = "https://api.shop.example/api/question/getDetail";
    public static final String liveRoomLiveDetail = "https://api.shop.example/api/liveRoom/getLiveDetail";
    /**
     * {goodsId} appears here and in goodsEvaluate, liveGoodsExplain, liveGoodsExplainCancel and
     * liveCommerceSelectionCancel, so these goods-keyed URLs share one token name and one
     * replacement rule.
     */
    public static final String goodsTestVideo = "https://api.shop.example/api/goods/test/video/{goodsId}";
    public static final String liveRoomSettingBlockWord = "https://api.shop.example/api/live/room/setting/blockWord/{trtcRoomId}";
    public static final String afterSaleDetail = "https://api.shop.example/api/order/afterSale/detail/{afterSaleNo}";
    public static final String imGroupMembersPage = "https://api.shop.example/api/im/group/members/page/{groupId}";
    public static final String bargainGoodsCreate = "https://api.shop.example/api/activity/bargainGoods/create";
    public static final String goodsCollectCollect = "https://api.shop.example/api/goods-collect/collect";
    public static final String liveRoomEnable = "https://api.shop.example/api/liveRoom/enable";
    public static final String goodsCategoryList = "https://api.shop.example/api/goods-category/list";
    public static final String hotGoodsList = "https://api.shop.example/api/goods/hotGoods/list";
    public static final String liveRoomBlockWordAdd = "https://api.shop.example/api/live/room/setting/blockWord/add/{trtcRoomId}";
    public static final String afterSaleRefundRecord = "https://api.shop.example/api/order/afterSale/refundRecord/{orderNo}";
    public static final String imGroupUpdateNickname = "https://api.shop.example/api/im/group/updateNickname";
    public static final String bargainGoodsBargain = "https://api.shop.example/api/activity/bargainGoods/bargain/{bargainRecordId}";
    public static final String goodsSlotList = "https://api.shop.example/api/goods-slot/getList";
    public static final String liveRoomListT = "https://api.shop.example/api/liveRoom/getListT";
    public static final String homeBottomGoodsTypeList = "https://api.shop.example/api/home/bottomGoodsTypeList";
    public static final String searchUnion = "https://api.shop.example/api/search/union";
    public static final String liveRoomBlockWordRemove = "https://api.shop.example/api/live/room/setting/blockWord/remove/{trtcRoomId}";
    public static final String afterSaleCancel = "https://api.shop.example/api/order/afterSale/cancel/{afterSaleNo}";
    public static final String imGroupFavoriteAdd = "https://api.shop.example/api/im/group/favorite/add";
    /**
     * Identical to bargainGoodsBargain, including the {bargainRecordId} placeholder; editing one
     * constant does not change the other.
     */
    public static final String bargainGoodsBargainAlt = "https://api.shop.example/api/activity/bargainGoods/bargain/{bargainRecordId}";
    public static final String goodsListRecommend = "https://api.shop.example/api/goods/goodsList-recommend";
    public static final String userQuery = "https://api.shop.example/api/user/query";
    public static final String homeBottomGoods = "https://api.shop.example/api/home/bottomGoods/{categoryId}";
    public static final String lifeShopInfoSearch = "https://api.shop.example/api/lifeShop/shopInfo/search";
    public static final String liveRoomAiTitles = "https://api.shop.example/api/live/room/ai/titles";
    public static final String afterSaleDelete = "https://api.shop.example/api/order/afterSale/delete/{afterSaleNo}";
    public static final String imGroupFavoriteList = "https://api.shop.example/api/im/group/favorite/list";
    public static final String bargainGoodsMyList = "https://api.shop.example/api/activity/bargainGoods/myList";
    public static final String goodsListT = "https://api.shop.example/api/goods/getListT";
    public static final String companyBannerListT = "https://api.shop.example/api/companyBanner/getListT";
    public static final String goodsRecommendGoods = "https://api.shop.example/api/goods/goodsInfo/recommendGoods";
    public static final String lifeShopHomePage = "https://api.shop.example/api/lifeShop/shopInfo/homePage";
    public static final String liveTopicRecommend = "https://api.shop.example/api/live/topic/recommend";
    public static final String afterSaleUserDelivery = "https://api.shop.example/api/order/afterSale/userDelivery";
    public static final String imGroupFavoriteExists = "https://api.shop.example/api/im/group/favorite/exists";
    public static final String groupBuyGoodsList = "https://api.shop.example/api/activity/groupBuyGoods/list";
    public static final String companyUserList = "https://api.shop.example/api/companyUser/getList";
    public static final String userInfo = "https://api.shop.example/api/user/user/info";
    /**
     * A status or type code fills the placeholder in this and similar endpoints such as
     * couponReceivedList {useStatus}, activityMyList {activityStatus} and orderAfterSaleReason
     * {afterSaleType}; the class defines no set of allowed codes, so any value a caller inserts is
     * passed through unchecked.
     */
    public static final String goodsHotSearchList = "https://api.shop.example/api/goods/hotSearch/list/{searchType}";
    public static final String lifeGoodsDetail = "https://api.shop.example/api/goods/lifeGoodsInfo/detail";
    public static final String liveTopicSearch = "https://api.shop.example/api/live/topic/search";
    public static final String logisticsCompanyListAll = "https://api.shop.example/api/logistics/logisticsCompany/listAll";
    public static final String imGroupFavoriteRemove = "https://api.shop.example/api/im/group/favorite/remove/{id}";
    public static final String groupBuyGoodsDetail = "https://api.shop.example/api/activity/groupBuyGoods/{id}";
    public static final String companyUserListT = "https://api.shop.example/api/companyUser/getListT";
    public static final String userXbAvailable = "https://api.shop.example/api/user/xb/available";
    /**
     * The path segment is spelled backGroundImage with a capital G, unlike the field name; the
     * literal, not the name, decides what is requested.
     */
    public static final String backgroundImage = "https://api.shop.example/api/app/backGroundImage/{backgroundType}";
    /**
     * Unlike userCollectByType, which takes {type}/{sourceId}, this path ends in a fixed 0 segment
     * directly after collect/collect and has no placeholder to fill.
     */
    public static final String userCollectDefault = "https://api.shop.example/api/user/collect/collect/0";
    public static final String liveGoodsList = "https://api.shop.example/api/live/goods/list";
    public static final String activityMyList = "https://api.shop.example/api/activity/activity/myList/{activityStatus}";
    public static final String imGroupJoin = "https://api.shop.example/api/im/group/join";
    public static final String groupBuyGroupBuy = "https://api.shop.example/api/activity/groupBuyGoods/groupBuy/{groupBuyTeamId}";
    public static final String goodsSlotDel = "https://api.shop.example/api/goods-slot/del";
    public static final String userXbList = "https://api.shop.example/api/user/xb/list";
    public static final String specialOfferGoodsList = "https://api.shop.example/api/activity/specialOfferGoods/list";
    public static final String lifeGoodsUsableShopList = "https://api.shop.example/api/goods/lifeGoodsInfo/getUsableShopList";
    public static final String liveGoodsRecommendRoom = "https://api.shop.example/api/live/goods/recommend/{trtcRoomId}";
    public static final String activityDetail = "https://api.shop.example/api/activity/activity/{id}";
    public static final String imGroupJoinPending = "https://api.shop.example/api/im/group/join/pending/{groupId}";
    /**
     * {id} sits in the middle of this path, followed by /freeGroup, so the substitution must
     * replace the token in place rather than append the id to the end of the string.
     */
    public static final String groupBuyFreeGroup = "https://api.shop.example/api/activity/groupBuyGoods/{id}/freeGroup";
    public static final String companyUserFollow = "https://api.shop.example/api/companyUser/follow";
    public static final String userUpdateInfo = "https://api.shop.example/api/user/user/updateInfo";
    /**
     * {areaType} is also the placeholder in goodsTypeTree, so one replace call on that token name
     * fills either path.
     */
    public static final String goodsTypePrimary = "https://api.shop.example/api/goods/goodsType/primary/{areaType}";
    public static final String shopEvaluate = "https://api.shop.example/api/shop/evaluate/{shopId}";
    public static final String liveGoodsTypeRoom = "https://api.shop.example/api/live/goods/goodsType/{trtcRoomId}";
    public static final String activitySubmit = "https://api.shop.example/api/activity/activity/submit";
    public static final String imGroupJoinPendingCount = "https://api.shop.example/api/im/group/join/pendingCount";
    public static final String presellList = "https://api.shop.example/api/activity/presell/list";
    public static final String userAddressList = "https://api.shop.example/api/user/address/list";
    public static final String userMeInfo = "https://api.shop.example/api/user/user/meInfo";
    public static final String goodsTypeSecondary = "https://api.shop.example/api/goods/goodsType/secondary/{parentId}";
    public static final String lifeShopSelfOperatedHome = "https://api.shop.example/api/lifeShop/shopInfo/selfOperatedHome";
    public static final String liveGoodsAdd = "https://api.shop.example/api/live/goods/addGoods";
    public static final String activityCancel = "https://api.shop.example/api/activity/activity/cancel/{id}";
    public static final String imGroupJoinAgree = "https://api.shop.example/api/im/group/join/agree/{requestId}";
    public static final String presellDetail = "https://api.shop.example/api/activity/presell/{id}";
    public static final String userAddressSetDefault = "https://api.shop.example/api/user/address/setDefault/{id}";
    public static final String userLoginOut = "https://api.shop.example/api/user/user/loginOut";
    public static final String goodsInfoByGoodsType = "https://api.shop.example/api/goods/goodsInfo/byGoodsType";
    public static final String communityTagList = "https://api.shop.example/api/community/tag/list";
    public static final String liveGoodsRemove = "https://api.shop.example/api/live/goods/removeGoods";
    public static final String couponReceivedList = "https://api.shop.example/api/coupon/coupon/receivedCouponList/{useStatus}";
    public static final String imGroupJoinReject = "https://api.shop.example/api/im/group/join/reject/{requestId}";
    public static final String zoneTypeList = "https://api.shop.example/api/zone/type/list";
    public static final String userAddressRemove = "https://api.shop.example/api/user/address/remove/{id}";
    public static final String userCancelAccount = "https://api.shop.example/api/user/user/cancelAccount";
    public static final String shopCategoryList = "https://api.shop.example/api/shop/shopCategory/list";
    public static final String communityPostHot = "https://api.shop.example/api/community/post/hot";
    public static final String liveGoodsRecommendSet = "https://api.shop.example/api/live/goods/recommend/set";
    public static final String userPointsUserPoints = "https://api.shop.example/api/user/userPoints/userPoints";
    public static final String imGroupJoinMy = "https://api.shop.example/api/im/group/join/my";
    public static final String zoneTypeDetail = "https://api.shop.example/api/zone/type/{id}";
    public static final String userCouponList = "https://api.shop.example/api/user-coupon/getList";
    /**
     * userGoodsCollectListAlt further down has this same text; the two are maintained separately.
     */
    public static final String userGoodsCollectList = "https://api.shop.example/api/user/collect/goodsCollectList";
    public static final String couponWaitReceiveList = "https://api.shop.example/api/coupon/coupon/waitReceiveCouponList";
    public static final String communityStarLeaders = "https://api.shop.example/api/community/user/starLeaders";
    public static final String liveGoodsRecommendCancel = "https://api.shop.example/api/live/goods/recommend/cancel";
    public static final String userPointsList = "https://api.shop.example/api/user/userPoints/list";
    public static final String imGroupShareQrcode = "https://api.shop.example/api/im/group/share/qrcode/{groupId}";
    public static final String zoneCategoryList = "https://api.shop.example/api/zone/category/list";
    public static final String orderPreview = "https://api.shop.example/api/order/orderInfo/preview";
    public static final String userShopCollectList = "https://api.shop.example/api/user/collect/shopCollectList";
    /**
     * Needs two substitutions, {activityId} then {couponId}; liveCouponReceive uses {activityId}
     * alone under a different path, so the two coupon-receiving URLs are not interchangeable.
     */
    public static final String couponReceiveCoupon = "https://api.shop.example/api/coupon/coupon/receiveCoupon/{activityId}/{couponId}";
    public static final String communityUserFollows = "https://api.shop.example/api/community/user/follows";
    public static final String liveGoodsExplain = "https://api.shop.example/api/live/goods/explain/{goodsId}";
    /**
     * Among the moor7 endpoints, sessions, session/readAll and sendVisitorMessage are fixed paths,
     * while messages, visitorSession and sessionStatus end in {shopId} and need that id
     * substituted first.
     */
    public static final String moor7Sessions = "https://api.shop.example/api/moor7/sessions";
    public static final String imGroupSharePassword = "https://api.shop.example/api/im/group/share/password/{groupId}";
    public static final String zoneGoodsList = "https://api.shop.example/api/zone/goods/list";
    public static final String orderCreate = "https://api.shop.example/api/order/orderInfo/create";
    public static final String userCollectUserList = "https://api.shop.example/api/user/collect/userCollectList";
    public static final String shoppingCartList = "https://api.shop.example/api/order/shoppingCart/list";
    public static final String communityPostFollow = "https://api.shop.example/api/community/post/follow";
    public static final String liveGoodsExplainCancel = "https://api.shop.example/api/live/goods/explain/cancel/{goodsId}";
    public static final String moor7Messages = "https://api.shop.example/api/moor7/messages/{shopId}";
    public static final String imGroupShareParse = "https://api.shop.example/api/im/group/share/parse";
    public static final String zoneShopList = "https://api.shop.example/api/zone/shop/list";
    /**
     * Has no trailing slash, so a path joined to it needs its own leading slash, e.g. apiRoot +
     * "/user/query" gives the same text as userQuery; joining "user/query" would lose the
     * separator and produce .../apiuser/query.
     */
    public static final String apiRoot = "https://api.shop.example/api";
    /**
     * {payType} comes before {payOrderCode}; payStatusByCode uses the same {payOrderCode} token
     * name in a single-placeholder path, so one replacement routine can serve both.
     */
    public static final String payByType = "https://api.shop.example/api/pay/{payType}/{payOrderCode}";
    public static final String userCollectPostList = "https://api.shop.example/api/user/collect/postCollectList";
    public static final String shoppingCartAdd = "https://api.shop.example/api/order/shoppingCart/add";
    public static final String communityPostRecommend = "https://api.shop.example/api/community/post/recommend";
    public static final String liveRoomShare = "https://api.shop.example/api/live/room/share/{trtcRoomId}";
    public static final String moor7ReadAll = "https://api.shop.example/api/moor7/session/readAll";
    public static final String imGroupShareJoin = "https://api.shop.example/api/im/group/share/join";
    public static final String zoneGoodsDetail = "https://api.shop.example/api/zone/goods/{id}";
    /**
     * Same text as apiRoot and apiRoot3; each is a separate constant, and trimmedApiBase below is
     * computed from its own literal rather than from any of them.
     */
    public static final String apiRoot2 = "https://api.shop.example/api";
    public static final String payStatusByCode = "https://api.shop.example/api/getPayStatus/{payOrderCode}";
    /**
     * Shares the /user/collect/collect/ prefix with userCollectDefault but has two tokens to
     * replace, e.g. type 1 and sourceId 88 give .../collect/collect/1/88.
     */
    public static final String userCollectByType = "https://api.shop.example/api/user/collect/collect/{type}/{sourceId}";
    public static final String shoppingCartDelete = "https://api.shop.example/api/order/shoppingCart/delete/{id}";
    public static final String communityUserPosts = "https://api.shop.example/api/community/post/user/{userId}";
    public static final String liveRoomShareQrcode = "https://api.shop.example/api/live/room/share/qrcode/{trtcRoomId}";
    public static final String moor7VisitorSession = "https://api.shop.example/api/moor7/visitorSession/{shopId}";
    public static final String imChatBackgroundGet = "https://api.shop.example/api/im/chat/background/get";
    /**
     * Third copy of the bare API root; the no-trailing-slash rule noted for apiRoot applies here
     * as well.
     */
    public static final String apiRoot3 = "https://api.shop.example/api";
    public static final String orderSalesReason = "https://api.shop.example/api/order-sales/reason";
    public static final String userShopHistoryList = "https://api.shop.example/api/user/userBrowseHistory/shopHistoryList";
    public static final String shopHomePage = "https://api.shop.example/api/shop/shopInfo/homePage";
    public static final String communityPostDetail = "https://api.shop.example/api/community/post/{id}";
    public static final String liveGoodsSalesRank = "https://api.shop.example/api/live/goods/salesRank/{trtcRoomId}";
    public static final String moor7SendVisitorMessage = "https://api.shop.example/api/moor7/sendVisitorMessage";
    public static final String imChatBackgroundSet = "https://api.shop.example/api/im/chat/background/set";
    /**
     * A plain label; none of the URLs in this class refer to it, so changing it does not move any
     * endpoint to another host.
     */
    public static final String environment = "prod";
    public static final String orderAfterSaleReason = "https://api.shop.example/api/order/orderAfterSaleReason/{afterSaleType}";
    public static final String userGoodsHistoryList = "https://api.shop.example/api/user/userBrowseHistory/goodsHistoryList";
    public static final String goodsInfoByShopId = "https://api.shop.example/api/goods/goodsInfo/byShopId";
    public static final String communityUserFollow = "https://api.shop.example/api/community/user/follow/{userId}";
    public static final String liveCommerceQualificationStatus = "https://api.shop.example/api/live/commerce/qualification/status";
    public static final String moor7SessionStatus = "https://api.shop.example/api/moor7/sessionStatus/{shopId}";
    public static final String imChatBackgroundRemove = "https://api.shop.example/api/im/chat/background/remove";
    public static final String afterSaleAmount = "https://api.shop.example/api/order/afterSale/getAfterSaleAmount/{orderNo}/{orderGoodsId}";
    public static final String userGoodsHistoryByShop = "https://api.shop.example/api/user/userBrowseHistory/goodsHistoryByShop";
    public static final String shopPrimaryType = "https://api.shop.example/api/shop/shopInfo/primaryType";
    public static final String communityUserUnfollow = "https://api.shop.example/api/community/user/unfollow/{userId}";
    public static final String liveCommerceQualificationCheck = "https://api.shop.example/api/live/commerce/qualification/check";
    public static final String orderList = "https://api.shop.example/api/order/orderInfo/list";
    public static final String imChatBackgroundLibraryList = "https://api.shop.example/api/im/chat/background/library/list";
    /**
     * loginUrl, registerUrl, forgetPasswordUrl and bindPhoneUrl sit directly under /api with no
     * module segment, so they do not follow the /api/<module>/<action> shape of most other
     * endpoints.
     */
    public static final String loginUrl = "https://api.shop.example/api/login";
    public static final String afterSaleSubmit = "https://api.shop.example/api/order/afterSale/submit";
    /**
     * Same text as userGoodsCollectList; independent constant, edited separately.
     */
    public static final String userGoodsCollectListAlt = "https://api.shop.example/api/user/collect/goodsCollectList";
    public static final String shoppingCartClear = "https://api.shop.example/api/order/shoppingCart/clear";
    public static final String communityUserStatistics = "https://api.shop.example/api/community/user/statistics/{userId}";
    public static final String liveCommerceQualificationLatest = "https://api.shop.example/api/live/commerce/qualification/latest";
    public static final String afterSaleList = "https://api.shop.example/api/order/afterSale/list";
    public static final String imComplaintTypeList = "https://api.shop.example/api/im/complaintType/list";
    /**
     * Both the SMS type and the mobile number are path segments, not query parameters, so the
     * number appears in the URL path itself; the class does no encoding of either value.
     */
    public static final String sendSmsCode = "https://api.shop.example/api/send/{smsType}/{mobile}";
    public static final String orderSalesApply = "https://api.shop.example/api/order-sales/apply";
    public static final String shoppingCartGoodsList = "https://api.shop.example/api/order/shoppingCart/goodsList";
    public static final String shoppingCartTotalPrice = "https://api.shop.example/api/order/shoppingCart/totalPrice";
    public static final String communityUserFollowers = "https://api.shop.example/api/community/user/followers";
    public static final String liveCommerceQualification = "https://api.shop.example/api/live/commerce/qualification";
    public static final String imFriendList = "https://api.shop.example/api/im/friend/list";
    public static final String imComplaintSubmit = "https://api.shop.example/api/im/complaint/submit";
    public static final String registerUrl = "https://api.shop.example/api/register";
    public static final String goodsEvaluateIssue = "https://api.shop.example/api/goods-evaluate/issue";
    public static final String userBrowseUserHistoryList = "https://api.shop.example/api/user/userBrowseHistory/userHistoryList";
    /**
     * {id} then {quantity}, both in the path: updating cart item 7 to quantity 3 yields
     * .../updateQuantity/7/3. Values are inserted as text, so the class does not check that the
     * quantity is positive.
     */
    public static final String shoppingCartUpdateQuantity = "https://api.shop.example/api/order/shoppingCart/updateQuantity/{id}/{quantity}";
    public static final String communityRoomFollowers = "https://api.shop.example/api/community/user/followers/{trtcRoomId}";
    public static final String liveCommerceQualificationShops = "https://api.shop.example/api/live/commerce/qualification/shops";
    public static final String imFriendDelete = "https://api.shop.example/api/im/friend/delete/{id}";
    public static final String imEmoticonList = "https://api.shop.example/api/im/emoticon/list";
    public static final String forgetPasswordUrl = "https://api.shop.example/api/forgetPassword";
    public static final String orderEvaluate = "https://api.shop.example/api/order/orderInfo/evaluate";
    public static final String userPostHistoryList = "https://api.shop.example/api/user/userBrowseHistory/postHistoryList";
    public static final String shopBrandList = "https://api.shop.example/api/shop/shopBrand/list";
    public static final String communityUserFriends = "https://api.shop.example/api/community/user/friends";
    public static final String liveCommerceQualificationShopMatch = "https://api.shop.example/api/live/commerce/qualification/shop-match";
    public static final String imFriendInfo = "https://api.shop.example/api/im/friend/info/{userId}";
    public static final String imEmoticonCategoryList = "https://api.shop.example/api/im/emoticon/category/list";
    public static final String userUpdatePassword = "https://api.shop.example/api/user/user/updatePassword";
    public static final String orderEvaluation = "https://api.shop.example/api/order/orderInfo/evaluation";
    public static final String userBrowseHistoryList = "https://api.shop.example/api/user/userBrowseHistory/historyList";
    public static final String shopInfoDetail = "https://api.shop.example/api/shop/shopInfo/info";
    public static final String communityUserSearch = "https://api.shop.example/api/community/user/search";
    public static final String liveCommerceQuestions = "https://api.shop.example/api/live/commerce/questions";
    public static final String imFriendCommonGroups = "https://api.shop.example/api/im/friend/commonGroups/{userId}";
    public static final String imCheckin = "https://api.shop.example/api/im/checkin";
    public static final String bindPhoneUrl = "https://api.shop.example/api/bindPhone";
    public static final String orderSalesInfo = "https://api.shop.example/api/order-sales/info";
    public static final String imUserInfo = "https://api.shop.example/api/im/userInfo";
    public static final String goodsTypeTree = "https://api.shop.example/api/goods/goodsType/getTree/{areaType}";
    public static final String communityFollowersAndFriends = "https://api.shop.example/api/community/user/followersAndFriends";
    public static final String liveCommerceQuestionDetail = "https://api.shop.example/api/live/commerce/questions/{id}";
    public static final String imFriendRemark = "https://api.shop.example/api/im/friend/remark";
    /**
     * {id} sits between checkin and the action word here and in imCheckinDelete and
     * imCheckinEntries, while imCheckinDetail ends with it; imCheckin and imCheckinList are fixed
     * paths.
     */
    public static final String imCheckinEdit = "https://api.shop.example/api/im/checkin/{id}/edit";
    public static final String switchAccountList = "https://api.shop.example/api/switchAccount/list";
    public static final String orderSalesCancel = "https://api.shop.example/api/order-sales/cancel";
    /**
     * Ends with a slash instead of a placeholder, so callers append the final segment directly,
     * e.g. notificationList + "2" gives .../notification/list/2; appending a value that starts
     * with a slash would create a double slash.
     */
    public static final String notificationList = "https://api.shop.example/api/message/notification/list/";
    public static final String goodsInfoByGoodsTypes = "https://api.shop.example/api/goods/goodsInfo/byGoodsTypes";
    public static final String communityCommentFirstLevel = "https://api.shop.example/api/community/comment/firstLevel/{postId}";
    public static final String liveCommerceDepositAmount = "https://api.shop.example/api/live/commerce/deposit/amount";
    public static final String imFriendCheck = "https://api.shop.example/api/im/friend/check/{friendId}";
    public static final String imCheckinDelete = "https://api.shop.example/api/im/checkin/{id}/delete";
    public static final String switchAccount = "https://api.shop.example/api/switchAccount/switch";
    public static final String userAddressInfo = "https://api.shop.example/api/user-address/getInfo";
    public static final String notificationCountUnread = "https://api.shop.example/api/message/notification/countUnread";
    /**
     * Two placeholders, {commentId} then {secondLevelCommentId}; replacing the literal token
     * "{commentId}" does not touch "{secondLevelCommentId}", because the text inside the braces
     * differs, so the two can be filled independently.
     */
    public static final String communityCommentSecondLevel = "https://api.shop.example/api/community/comment/secondLevel/{commentId}/{secondLevelCommentId}";
    public static final String liveCommerceDeposit = "https://api.shop.example/api/live/commerce/deposit";
    public static final String imSearch = "https://api.shop.example/api/im/search";
    public static final String imCheckinEntries = "https://api.shop.example/api/im/checkin/{id}/entries";
    public static final String switchAccountRemove = "https://api.shop.example/api/switchAccount/remove";
    public static final String orderSalesFill = "https://api.shop.example/api/order-sales/fill";
    public static final String notificationReadAll = "https://api.shop.example/api/message/notification/readAll";
    public static final String communityPostCreate = "https://api.shop.example/api/community/post/create";
    public static final String liveCommerceSelection = "https://api.shop.example/api/live/commerce/selection";
    public static final String imFriendRequestSend = "https://api.shop.example/api/im/friend/request/send";
    public static final String imCheckinList = "https://api.shop.example/api/im/checkin/list";
    public static final String wechatConfig = "https://api.shop.example/api/common/commonConfig/wechatConfig";
    public static final String goodsEvaluateCountNumber = "https://api.shop.example/api/goods-evaluate/countNumber";
    /**
     * Same trailing-slash shape as notificationList: the identifier is appended after read/ by
     * string concatenation rather than by replacing a braced token.
     */
    public static final String notificationRead = "https://api.shop.example/api/message/notification/read/";
    public static final String communityCommentCreate = "https://api.shop.example/api/community/comment/create";
    public static final String liveCommerceSelectionPool = "https://api.shop.example/api/live/commerce/selection/pool";
    public static final String imFriendRequestRecent = "https://api.shop.example/api/im/friend/request/recent";
    public static final String imCheckinDetail = "https://api.shop.example/api/im/checkin/{id}";
    public static final String qrcodeParse = "https://api.shop.example/api/common/qrcode/parse";
    public static final String goodsEvaluateMy = "https://api.shop.example/api/goods/evaluate/my";
    public static final String liveRoomAddOrUpdRoomPlay = "https://api.shop.example/api/liveRoom/addOrUpdRoomPlay";
    /**
     * {id} is followed by /like, as in communityPostUnlike and communityPostShare, so the id is
     * substituted in the middle of the path; communityPostLiked has no placeholder.
     */
    public static final String communityPostLike = "https://api.shop.example/api/community/post/{id}/like";
    public static final String liveCommerceSelectionOwnShop = "https://api.shop.example/api/live/commerce/selection/own-shop";
    public static final String imFriendRequestHistory = "https://api.shop.example/api/im/friend/request/history";
    public static final String imSolitaire = "https://api.shop.example/api/im/solitaire";
    public static final String shareConfigListAll = "https://api.shop.example/api/share/shareConfig/listAll";
    public static final String messageList = "https://api.shop.example/api/message/getList";
    public static final String liveRoomSessionList = "https://api.shop.example/api/liveRoom/sessionList";
    public static final String communityPostUnlike = "https://api.shop.example/api/community/post/{id}/unlike";
    public static final String liveCommerceSelectionCategories = "https://api.shop.example/api/live/commerce/selection/categories";
    public static final String imFriendRequestDetail = "https://api.shop.example/api/im/friend/request/detail/{requestId}";
    public static final String imSolitaireEntries = "https://api.shop.example/api/im/solitaire/{id}/entries";
    /**
     * Same text as goodsCategoryList; liveRoomEnableAlt, orderListAlt and afterSaleListAlt
     * likewise repeat liveRoomEnable, orderList and afterSaleList, and each pair must be edited
     * together to stay in step.
     */
    public static final String goodsCategoryListAlt = "https://api.shop.example/api/goods-category/list";
    public static final String liveRoomCompanyList = "https://api.shop.example/api/liveRoom/getRoomCompanyList";
    public static final String liveRoomUserSig = "https://api.shop.example/api/live/room/userSig";
    public static final String communityPostLiked = "https://api.shop.example/api/community/post/liked";
    public static final String liveCommerceSelectionCancel = "https://api.shop.example/api/live/commerce/selection/cancel/{goodsId}";
    public static final String imFriendRequestAccept = "https://api.shop.example/api/im/friend/request/accept/{requestId}";
    /**
     * {id} and {entryId} are both mid-path tokens, each followed by a fixed segment, so both are
     * replaced in place; imSolitaireEntryDelete has the same shape.
     */
    public static final String imSolitaireEntryEdit = "https://api.shop.example/api/im/solitaire/{id}/entries/{entryId}/edit";
    public static final String bannerList = "https://api.shop.example/api/banner/list";
    public static final String liveRoomEnableAlt = "https://api.shop.example/api/liveRoom/enable";
    public static final String liveReservationCreate = "https://api.shop.example/api/live/reservation/create";
    public static final String communityPostShare = "https://api.shop.example/api/community/post/{id}/share";
    public static final String homeModuleList = "https://api.shop.example/api/home/moduleList";
    public static final String imFriendRequestGreetingReply = "https://api.shop.example/api/im/friend/request/greeting/reply";
    public static final String imSolitaireEntryDelete = "https://api.shop.example/api/im/solitaire/{id}/entries/{entryId}/delete";
    public static final String userAddressAddOrUpd = "https://api.shop.example/api/user-address/addOrUpd";
    public static final String companyPay = "https://api.shop.example/api/company/pay";
    public static final String liveReservationUpdate = "https://api.shop.example/api/live/reservation/update";
    public static final String communityPostDelete = "https://api.shop.example/api/community/post/delete/{id}";
    public static final String homePopupActive = "https://api.shop.example/api/app/homePopup/active";
    public static final String imFriendRequestDelete = "https://api.shop.example/api/im/friend/request/delete/{requestId}";
    public static final String imSolitaireList = "https://api.shop.example/api/im/solitaire/list";
    public static final String userAddressSave = "https://api.shop.example/api/user/address/save";
    public static final String companyMemberInfo = "https://api.shop.example/api/company/getMemberInfo";
    /**
     * The {reservationId} token is shared by priority, detail and delete, while
     * liveReservationUserCancel names its token {id}, so a routine that replaces only
     * {reservationId} leaves that URL unfilled.
     */
    public static final String liveReservationPriority = "https://api.shop.example/api/live/reservation/priority/{reservationId}";
    public static final String communityNotificationList = "https://api.shop.example/api/community/notification/list";
    public static final String splashCurrent = "https://api.shop.example/api/app/splash/current";
    public static final String imFriendRequestMarkAsRead = "https://api.shop.example/api/im/friend/request/markAsRead/{requestId}";
    public static final String imSolitaireDetail = "https://api.shop.example/api/im/solitaire/{id}";
    public static final String userAddressUpdate = "https://api.shop.example/api/user/address/update";
    public static final String companyInfo = "https://api.shop.example/api/company/getInfo";
    public static final String liveReservationList = "https://api.shop.example/api/live/reservation/list";
    public static final String communityNotificationUnreadCount = "https://api.shop.example/api/community/notification/unreadCount";
    public static final String carouselList = "https://api.shop.example/api/app/carousel/list";
    public static final String imFriendRequestUnreadCount = "https://api.shop.example/api/im/friend/request/unreadCount";
    public static final String imCallStart = "https://api.shop.example/api/im/call/start";
    public static final String userAddressResolution = "https://api.shop.example/api/user/address/resolution";
    public static final String orderStatusCount = "https://api.shop.example/api/order/orderInfo/statusCount";
    public static final String liveReservationDetail = "https://api.shop.example/api/live/reservation/detail/{reservationId}";
    public static final String communityNotificationRead = "https://api.shop.example/api/community/notification/{id}/read";
    public static final String orderListAlt = "https://api.shop.example/api/order/orderInfo/list";
    public static final String imGroupCreate = "https://api.shop.example/api/im/group/create";
    public static final String imCallAnswer = "https://api.shop.example/api/im/call/{callNo}/answer";
    public static final String userAddressDefault = "https://api.shop.example/api/user/address/default";
    public static final String shoppingCartCount = "https://api.shop.example/api/order/shoppingCart/count";
    public static final String liveReservationDelete = "https://api.shop.example/api/live/reservation/delete/{reservationId}";
    public static final String communityVideoPosts = "https://api.shop.example/api/community/post/videoPosts";
    public static final String afterSaleListAlt = "https://api.shop.example/api/order/afterSale/list";
    public static final String imGroupDismiss = "https://api.shop.example/api/im/group/dismiss/{groupId}";
    public static final String imCallEnd = "https://api.shop.example/api/im/call/{callNo}/end";
    public static final String areaTree = "https://api.shop.example/api/common/area/getAreaTree";
    public static final String orderSalesExpressList = "https://api.shop.example/api/order-sales/getExpressList";
    public static final String liveReservationSubscribe = "https://api.shop.example/api/live/reservation/user/subscribe";
    /**
     * Live-room constants span two path families, /live/room/... as here and /liveRoom/... as in
     * liveRoomAdd, and a constant's name does not tell which family it uses; check the literal
     * before assuming a prefix.
     */
    public static final String liveRoomList = "https://api.shop.example/api/live/room/list";
    public static final String orderCancel = "https://api.shop.example/api/order/orderInfo/cancel";
    public static final String imGroupUpdate = "https://api.shop.example/api/im/group/update";
    public static final String imCallLeave = "https://api.shop.example/api/im/call/{callNo}/leave";
    public static final String verificationCity = "https://api.shop.example/api/verification/city";
    public static final String liveRoomAdd = "https://api.shop.example/api/liveRoom/add";
    public static final String liveReservationUserCancel = "https://api.shop.example/api/live/reservation/user/cancel/{id}";
    public static final String liveRoomDetail = "https://api.shop.example/api/live/room/detail/{trtcRoomId}";
    public static final String orderDelete = "https://api.shop.example/api/order/orderInfo/delete/{orderNo}";
    public static final String imGroupUpdateNameAvatar = "https://api.shop.example/api/im/group/updateNameAvatar";
    public static final String imCallResult = "https://api.shop.example/api/im/call/{callNo}/result";
    public static final String trimmedApiBase = trimApiBase("https://api.shop.example/api");
    public static final String clientBaseUrl = ApiUrls.trimmedApiBase + "/client/#/";
    /**
     * Ends with an empty token parameter, so the caller appends the token, e.g. "abc" gives
     * .../client/#/pageA/merchants/merchants?token=abc, with no encoding done here. searchPageUrl,
     * shopPageUrl and sortPageUrl follow the same pattern. Since the query sits after "#", it is
     * part of the fragment and is not sent to the server with the page request.
     */
    public static final String merchantsPageUrl = ApiUrls.clientBaseUrl + "pageA/merchants/merchants?token=";
    public static final String searchPageUrl = ApiUrls.clientBaseUrl + "pageA/search/search?token=";
    public static final String shopPageUrl = ApiUrls.clientBaseUrl + "pages/shop/shop?token=";
    public static final String sortPageUrl = ApiUrls.clientBaseUrl + "pages/sort/sort?token=";
    public static final String h5BaseUrl = ApiUrls.trimmedApiBase + "/h5/#/";
    public static final String h5EnterPageUrl = ApiUrls.h5BaseUrl + "pages/enter/one";
    /**
     * Each activityRule field calls activityRuleUrl once during static initialization, so like the
     * page URLs these are run-time values, not inlined constants. The calls are independent, so
     * their unsorted declaration order has no effect; activityRule6, for example, becomes
     * .../api/activity/rule/6.
     */
    public static final String activityRule6 = activityRuleUrl(6);
    public static final String activityRule5 = activityRuleUrl(5);
    public static final String activityRule0 = activityRuleUrl(0);
    public static final String activityRule1 = activityRuleUrl(1);
    public static final String activityRule2 = activityRuleUrl(2);
    public static final String activityRule3 = activityRuleUrl(3);
    public static final String activityRule4 = activityRuleUrl(4);
    public static final String activityRule7 = activityRuleUrl(7);
    public static final String activityRule8 = activityRuleUrl(8);
    public static final String activityRule9 = activityRuleUrl(9);
    public static final String activityRule10 = activityRuleUrl(10);
    public static final String activityRule11 = activityRuleUrl(11);
    public static final String qrcodePageUrl = ApiUrls.clientBaseUrl + "pages/qrcode/qrcode";

    /**
     * The int is turned into decimal text by string concatenation, e.g. 11 gives
     * .../activity/rule/11 and -1 gives .../activity/rule/-1; no range check is made. The literal
     * keeps the /api segment and does not go through trimApiBase, unlike the page URLs.
     */
    public static String activityRuleUrl(int ruleType) {
        return "https://api.shop.example/api/activity/rule/" + ruleType;
    }

    /**
     * Returns the constant true without reading any state, so every caller that branches on it
     * takes the same branch on each call.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Returns the constant false and reads no state, so it stays the exact negation of isEnabled
     * as both are written.
     */
    public static boolean isDisabled() {
        return false;
    }

    /** Turns a relative or protocol-relative path into an absolute URL; relative paths resolve against the asset storage host. */
    public static String normalizeUrl(String url) {
        // A null input yields the empty string, as does a blank one after trimming, so these cases
        // skip the asset-host prefix and BackendHost entirely.
        if (url == null) return "";
        url = url.trim();
        if (url.isEmpty()) return "";
        if (url.startsWith("//")) return "https:" + url;
        // Absolute web URLs are returned untouched: http is not upgraded to https, and
        // BackendHost.rewrite is not applied to them. The prefix test is case-sensitive, so only
        // lower-case schemes match here.
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        // Local references with file, content or android.resource schemes are returned as given,
        // so they are not prefixed with the asset host or rewritten.
        if (url.startsWith("file://") || url.startsWith("content://") || url.startsWith("android.resource://")) {
            return url;
        }
        while (url.startsWith("/")) {
            url = url.substring(1);
        }
        // With the backend setting on (BackendHost), the asset host goes there too.
        return BackendHost.rewrite("https://assets.shop.example/" + url);
    }

    /** Strips a trailing slash and a trailing "/api" segment from the given base URL. */
    public static String trimApiBase(String apibase) {
        // Null and empty both give the empty string; a whitespace-only or padded base is not
        // trimmed and passes on as is.
        if (apibase == null || apibase.isEmpty()) return "";
        String u = apibase;
        if (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        if (u.endsWith("/api")) {
            u = u.substring(0, u.length() - 4);
        }
        return u;
    }
}
