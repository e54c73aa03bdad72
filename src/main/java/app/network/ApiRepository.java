package app.network;

import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.common.entity.AddressResolutionEntity;
import com.renvodex.mi.common.entity.AddressResolutionRequest;
import com.renvodex.mi.common.entity.AddressSaveRequest;
import com.renvodex.mi.common.entity.AppHotUpdateResponse;
import com.renvodex.mi.common.entity.AppSplashConfigEntity;
import com.renvodex.mi.common.entity.AreaTreeEntity;
import com.renvodex.mi.common.entity.CarouselEntity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.HomeModuleEntity;
import com.renvodex.mi.common.entity.HomePopupEntity;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.MessageNotificationEntity;
import com.renvodex.mi.common.entity.MessagegetlistEntity;
import com.renvodex.mi.common.entity.OssStsEntity;
import com.renvodex.mi.common.entity.ShareConfigListEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.SwitchAccountListEntity;
import com.renvodex.mi.common.entity.SwitchAccountRequest;
import com.renvodex.mi.common.entity.UploadImageResponse;
import com.renvodex.mi.common.entity.UserAddressDefaultEntity;
import com.renvodex.mi.common.entity.UseraddressgetinfoEntity;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.common.entity.WechatConfigEntity;
import com.renvodex.mi.common.search.entity.HotSearchEntity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.common.search.entity.UnionSearchResponse;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentRequest;
import com.renvodex.mi.community.entity.CommunityCreatePostRequest;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.CommunityHotPostEntity;
import com.renvodex.mi.community.entity.CommunityNotificationEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.CommunityTagEntity;
import com.renvodex.mi.community.entity.CommunityUnreadCountEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.DeviceIdProvider;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.entity.AddFriendResEntity;
import com.renvodex.mi.im.entity.CommonGroupsListEntity;
import com.renvodex.mi.im.entity.ComplaintSubmitRequest;
import com.renvodex.mi.im.entity.ComplaintTypeEntity;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.renvodex.mi.im.entity.FriendRequestDetailEntity;
import com.renvodex.mi.im.entity.FriendRequestEntity;
import com.renvodex.mi.im.entity.GroupCreateRequest;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.GroupFavoriteAddRequest;
import com.renvodex.mi.im.entity.GroupFavoriteEntity;
import com.renvodex.mi.im.entity.GroupFavoriteExistsEntity;
import com.renvodex.mi.im.entity.GroupFavoriteListEntity;
import com.renvodex.mi.im.entity.GroupInviteEntity;
import com.renvodex.mi.im.entity.GroupJoinApplyRequest;
import com.renvodex.mi.im.entity.GroupJoinEntity;
import com.renvodex.mi.im.entity.GroupJoinRequestListEntity;
import com.renvodex.mi.im.entity.GroupListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.renvodex.mi.im.entity.GroupMemberInfoEntity;
import com.renvodex.mi.im.entity.GroupMutedMembersEntity;
import com.renvodex.mi.im.entity.GroupNameAvatarRequest;
import com.renvodex.mi.im.entity.GroupShareEntity;
import com.renvodex.mi.im.entity.GroupShareInfoEntity;
import com.renvodex.mi.im.entity.GroupShareParseRequest;
import com.renvodex.mi.im.entity.GroupUpdateRequest;
import com.renvodex.mi.im.entity.ImCallEndRequest;
import com.renvodex.mi.im.entity.ImCallEntity;
import com.renvodex.mi.im.entity.ImCallRecordListEntity;
import com.renvodex.mi.im.entity.ImCallResultRequest;
import com.renvodex.mi.im.entity.ImCallStartRequest;
import com.renvodex.mi.im.entity.ImChatBackgroundEntity;
import com.renvodex.mi.im.entity.ImChatBackgroundLibraryListEntity;
import com.renvodex.mi.im.entity.ImChatBackgroundSetRequest;
import com.renvodex.mi.im.entity.ImCheckinCreateRequest;
import com.renvodex.mi.im.entity.ImCheckinEntity;
import com.renvodex.mi.im.entity.ImCheckinEntryListEntity;
import com.renvodex.mi.im.entity.ImCheckinEntryRequest;
import com.renvodex.mi.im.entity.ImCheckinListEntity;
import com.renvodex.mi.im.entity.ImEmoticonCategoryListEntity;
import com.renvodex.mi.im.entity.ImEmoticonListEntity;
import com.renvodex.mi.im.entity.ImSolitaireCreateRequest;
import com.renvodex.mi.im.entity.ImSolitaireEntity;
import com.renvodex.mi.im.entity.ImSolitaireEntryListEntity;
import com.renvodex.mi.im.entity.ImSolitaireEntryRequest;
import com.renvodex.mi.im.entity.ImSolitaireListEntity;
import com.renvodex.mi.im.entity.ImUserInfoEntity;
import com.renvodex.mi.im.entity.ReplyGreetingRequest;
import com.renvodex.mi.im.entity.SearchUserEntity;
import com.renvodex.mi.im.entity.SendFriendRequestEntity;
import com.renvodex.mi.im.entity.UserSigResponse;
import com.renvodex.mi.live.entity.AiLiveGenerateRequest;
import com.renvodex.mi.live.entity.AiLiveTitleEntity;
import com.renvodex.mi.live.entity.AiLiveTopicEntity;
import com.renvodex.mi.live.entity.ClientUserGetBannerEntity;
import com.renvodex.mi.live.entity.CommerceDepositAmountEntity;
import com.renvodex.mi.live.entity.CommerceDepositEntity;
import com.renvodex.mi.live.entity.CommerceDepositPayEntity;
import com.renvodex.mi.live.entity.CommerceMatchShopListEntity;
import com.renvodex.mi.live.entity.CommerceQualificationEntity;
import com.renvodex.mi.live.entity.CommerceQualificationStateEntity;
import com.renvodex.mi.live.entity.CommerceQualificationSubmitRequest;
import com.renvodex.mi.live.entity.CommerceQuestionEntity;
import com.renvodex.mi.live.entity.CommerceQuestionListEntity;
import com.renvodex.mi.live.entity.CommerceSelectionCategoryEntity;
import com.renvodex.mi.live.entity.CommerceSelectionSelectRequest;
import com.renvodex.mi.live.entity.LiveAudienceUserListResponse;
import com.renvodex.mi.live.entity.LiveAvailableCouponsEntity;
import com.renvodex.mi.live.entity.LiveBackgroundListEntity;
import com.renvodex.mi.live.entity.LiveBlockWordListEntity;
import com.renvodex.mi.live.entity.LiveCarListEntity;
import com.renvodex.mi.live.entity.LiveCheckUserIsFanResponse;
import com.renvodex.mi.live.entity.LiveCommerceSelectionListEntity;
import com.renvodex.mi.live.entity.LiveGoodsCategoryResponse;
import com.renvodex.mi.live.entity.LiveGoodsSalesRankResponse;
import com.renvodex.mi.live.entity.LiveNoticeRequest;
import com.renvodex.mi.live.entity.LivePlaybackDetailResponse;
import com.renvodex.mi.live.entity.LiveReceiveCouponResponse;
import com.renvodex.mi.live.entity.LiveRecommendedGoodsResponse;
import com.renvodex.mi.live.entity.LiveReservationCreateRequest;
import com.renvodex.mi.live.entity.LiveReservationDetailEntity;
import com.renvodex.mi.live.entity.LiveReservationListEntity;
import com.renvodex.mi.live.entity.LiveReservationNearestEntity;
import com.renvodex.mi.live.entity.LiveReservationSubscribeRequest;
import com.renvodex.mi.live.entity.LiveReservationUpdateRequest;
import com.renvodex.mi.live.entity.LiveRoomAddEntity;
import com.renvodex.mi.live.entity.LiveRoomDetailResponse;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.entity.LiveRoomFollowersResponse;
import com.renvodex.mi.live.entity.LiveRoomReadyInfoEntity;
import com.renvodex.mi.live.entity.LiveRoomShareQrEntity;
import com.renvodex.mi.live.entity.LiveRoomStartEntity;
import com.renvodex.mi.live.entity.LiveRoomUpdateRequest;
import com.renvodex.mi.live.entity.LiveStatisticsResponse;
import com.renvodex.mi.live.entity.LiveTypeListEntity;
import com.renvodex.mi.live.entity.LiveViewerListResponse;
import com.renvodex.mi.live.entity.LiveroomenableEntity;
import com.renvodex.mi.live.entity.LiveroomenablesEntity;
import com.renvodex.mi.live.entity.LiveroomgetlistsEntity;
import com.renvodex.mi.live.entity.LiveroomsessionlistEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.entity.ResultLiveNewDetailEntity;
import com.renvodex.mi.live.entity.ResultPageLiveNewEntity;
import com.renvodex.mi.syvora.entity.BackGroundImageEntity;
import com.renvodex.mi.syvora.entity.CompanybannergetlistEntity;
import com.renvodex.mi.syvora.entity.CompanygetinfoEntity;
import com.renvodex.mi.syvora.entity.CompanygetmemberinfoEntity;
import com.renvodex.mi.syvora.entity.CompanyusergetList2Entity;
import com.renvodex.mi.syvora.entity.CompanyusergetListEntity;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;
import com.renvodex.mi.syvora.entity.SyvoRaGoodsDetailEntity;
import com.renvodex.mi.syvora.entity.SyvoRaSetMealShopEvaluateEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopEvaluateEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;
import com.renvodex.mi.syvora.entity.SyvoRaUsableShopListEntity;
import com.renvodex.mi.syvora.entity.PlaceAroundEntity;
import com.renvodex.mi.syvora.entity.SelfOperatedHomeEntity;
import com.renvodex.mi.syvora.entity.ShopAdListEntity;
import com.renvodex.mi.syvora.entity.ShopBrandEntity;
import com.renvodex.mi.syvora.entity.ShopCategoryEntity;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;
import com.renvodex.mi.syvora.entity.ShopHomePageEntity;
import com.renvodex.mi.syvora.entity.ShopInfoEntity;
import com.renvodex.mi.syvora.entity.ShopPrimaryTypeEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.syvora.entity.SpecialOfferGoodsEntity;
import com.renvodex.mi.syvora.entity.VerificationCityEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleAmountEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleDeliveryRequest;
import com.renvodex.mi.mall.order.entity.AfterSaleDetailEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleListEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleReasonEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleSubmitRequest;
import com.renvodex.mi.mall.order.entity.EvaluateOrderRequest;
import com.renvodex.mi.mall.order.entity.LogisticsCompanyEntity;
import com.renvodex.mi.mall.order.entity.LogisticsMapEntity;
import com.renvodex.mi.mall.order.entity.LogisticsTraceEntity;
import com.renvodex.mi.mall.order.entity.OrderCancelRequest;
import com.renvodex.mi.mall.order.entity.OrderCreateResEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoListEntity;
import com.renvodex.mi.mall.order.entity.OrderPackageEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;
import com.renvodex.mi.mall.order.entity.OrderStatusCountEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesgetexpresslistEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesinfoEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesreasonBean;
import com.renvodex.mi.mall.order.entity.RefundRecordEntity;
import com.renvodex.mi.mall.order.entity.UpdateOrderAddressRequest;
import com.renvodex.mi.mall.order.entity.VideoEvaluationRequest;
import com.renvodex.mi.mall.payment.entity.PayOrder2Entity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartAddRequest;
import com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartPriceEntity;
import com.renvodex.mi.mall.product.entity.AppGoodsCategoryEntity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypesRes;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;
import com.renvodex.mi.mall.product.entity.GoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.product.entity.GoodsVideoEvaluationEntity;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;
import com.renvodex.mi.mall.product.entity.GoodsevaluatecountnumberEntity;
import com.renvodex.mi.mall.product.entity.GoodsgetListtEntity;
import com.renvodex.mi.mall.product.entity.HotGoodsResponse;
import com.renvodex.mi.mall.product.entity.VipGoodsListEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityDetailEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainCreateRequest;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainGoodsListEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainRecordInfoEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.MyBargainGoodsListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.MyGroupListEntity;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillActivityStartedEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillGoodsListEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneCategoryEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneGoodsListEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeInfoEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryGoodsEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryPostEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryShopEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryUserEntity;
import com.renvodex.mi.profile.entity.CollectPostEntity;
import com.renvodex.mi.profile.entity.CollectUserEntity;
import com.renvodex.mi.profile.entity.CouponWaitRes;
import com.renvodex.mi.profile.entity.FootMarkItemListEntity;
import com.renvodex.mi.profile.entity.GoodsCollectGoodsListEntity;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;
import com.renvodex.mi.profile.entity.MyActivityEntity;
import com.renvodex.mi.profile.entity.MyCouponEntity;
import com.renvodex.mi.profile.entity.MyEvaluateEntity;
import com.renvodex.mi.profile.entity.QuestionDetailEntity;
import com.renvodex.mi.profile.entity.QuestionListEntity;
import com.renvodex.mi.profile.entity.UserMeInfoEntity;
import com.renvodex.mi.profile.entity.UserPointsBalanceEntity;
import com.renvodex.mi.profile.entity.UserPointsEntity;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;
import com.renvodex.mi.profile.entity.UserUpdateInfoRequest;
import com.renvodex.mi.profile.entity.UserXbEntity;
import com.renvodex.mi.profile.entity.UserXbListEntity;
import com.renvodex.mi.service.entity.Moor7MessageEntity;
import com.renvodex.mi.service.entity.Moor7SendMessageEntity;
import com.renvodex.mi.service.entity.Moor7SessionEntity;
import com.renvodex.mi.service.entity.Moor7SessionStatusEntity;
import com.renvodex.mi.service.entity.Moor7VisitorSessionEntity;

import ca.AuthInfo;
import ca.AuthRequest;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repository over the app's API services: every call subscribes on the IO scheduler
 * and delivers its result on the main thread.
 */
public class ApiRepository {

    /**
     * Shared tag for every verification-image upload log line, so all of them can be filtered
     * together.
     */
    private static final String UPLOAD_LOG_TAG = "UploadCover";

    /**
     * Handles every call in this class that does not involve a location from signProvider.
     */
    public final ApiService api;
    /**
     * Carries the calls that send a longitude and latitude: live room lists, live car goods, sales
     * rank, recommended goods, nearby places, nearby goods and life-shop searches.
     */
    public final LiveApiService signedApi;
    /**
     * Supplies the coordinates for signedApi calls. It is used whenever the caller gives none, or
     * gives a pair that fails isMeaningfulValue.
     */
    public final LocationProvider signProvider;

    /**
     * Uses the default factory and a DefaultLocationProvider as the location source.
     */
    public ApiRepository() {
        this(new ApiServiceFactory(), new DefaultLocationProvider());
    }

    /**
     * api and signedApi come from separate factory methods. Each method below is fixed to one of
     * the two, so moving a call between them changes which service handles it.
     */
    public ApiRepository(ApiServiceFactory factory, LocationProvider signProvider) {
        api = factory.createUserService();
        signedApi = factory.createChatService();
        this.signProvider = signProvider;
    }

    /**
     * Applies the fetched entries to data in place and returns the same instance. A null response
     * or a null entry list leaves data unchanged. data must not be null when entries are present.
     */
    public static ImCheckinEntity.Data applyCheckinEntries(ImCheckinEntity.Data data,
            Collection userIds,
            ImCheckinEntryListEntity entryResponse) throws Exception {
        List<ImCheckinEntryListEntity.Item> entryItems = entryResponse == null ? null : entryResponse.getData();
        if (entryItems != null) {
            data.applyEntries(userIds, entryItems);
        }
        return data;
    }

    /**
     * Combiner for the zip in loadCheckinDetails. The zipped results are ignored and source is
     * returned as is.
     */
    public static List<ImCheckinEntity.Data> passThroughList(List<ImCheckinEntity.Data> source, Object[] ignored) throws Exception {
        return source;
    }

    /**
     * Null-safe: a null response logs "null" for code, msg and data. The code is boxed so both
     * branches of the conditional are objects.
     */
    public static void logUploadResponse(UploadImageResponse response) throws Exception {
        Log.i(UPLOAD_LOG_TAG, "uploadVerificationImage response code=" + (response != null ? (Object) Integer.valueOf(response.getCode()) : "null") + " msg=" + (response != null ? response.getMsg() : "null") + " data=" + (response != null ? response.getData() : "null"));
    }

    /**
     * Logs the throwable with its stack trace under the shared upload tag.
     */
    public static void logUploadError(Throwable throwable) throws Exception {
        Log.e(UPLOAD_LOG_TAG, "uploadVerificationImage failed", throwable);
    }

    /**
     * Rejects null, "", "0" and "0.0" only. Other zero spellings such as "0.00" or "-0" count as
     * meaningful and would be sent as real coordinates.
     */
    public static boolean isMeaningfulValue(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value) && !"0.0".equals(value);
    }

    public bg.z_2<StatusCode> acceptFriendRequest(long userId, String remark) {
        return api.acceptFriendRequest(userId, remark).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> addGroupAdmin(Map<String, Object> params) {
        return api.addGroupAdmin(params).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupFavoriteEntity> addGroupFavorite(GroupFavoriteAddRequest request) {
        return api.addGroupFavorite(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> addLiveGoods(String roomId, String goodsIds) {
        return api.addLiveGoods(roomId, goodsIds).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> addLiveManager(String roomId, String userId) {
        return api.addLiveManager(roomId, userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> agreeFriendRequest(long friendRequestId) {
        return api.agreeFriendRequest(friendRequestId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImCallEntity> answerCall(String callId) {
        return api.answerCall(callId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> bindPhone(LoginRequest.BindPhoneRequest request) {
        return api.bindPhone(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> blockUser(String userId) {
        return api.blockUser(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ActivitySignupEntity> cancelActivitySignup(long activityId) {
        return api.cancelActivitySignup(activityId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> cancelCollect(long id) {
        return api.cancelCollect(id).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> cancelCommerceSelection(long productId) {
        return api.cancelCommerceSelection(productId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> cancelFollow(String userId, String type) {
        return api.cancelFollow(userId, type).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> cancelLiveReservation(long reservationId) {
        return api.cancelLiveReservation(reservationId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> checkAccountStatus() {
        return api.checkAccountStatus().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SearchUserEntity> checkFriend(long userId) {
        return api.checkFriend(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupFavoriteExistsEntity> getGroupFavoriteExists(String appGroupId, String referenceId) {
        return api.getGroupFavoriteExists(appGroupId, referenceId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> clearChatHistory(String conversationId) {
        return api.clearChatHistory(conversationId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> collectPost(String postId) {
        return api.collectPost(postId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> createBargain(BargainCreateRequest request) {
        return api.createBargain(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Creates a check-in through createCheckin. Entries for an existing check-in go through
     * submitCheckinEntry instead.
     */
    public bg.z_2<ImCheckinEntity> createCheckinEntry(ImCheckinCreateRequest request) {
        return api.createCheckin(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Subscribing calls payCommerceDeposit; the amount and current deposit are read through
     * getCommerceDepositAmount and getCommerceDeposit.
     */
    public bg.z_2<CommerceDepositPayEntity> getCommerceDepositPay() {
        return api.payCommerceDeposit().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityCreateCommentEntity> createComment(CommunityCreateCommentRequest request) {
        return api.createComment(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> createCommunityPost(CommunityCreatePostRequest request) {
        return api.createPost(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupEntity> createGroup(GroupCreateRequest request) {
        return api.createGroup(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> createLiveReservation(LiveReservationCreateRequest request) {
        return api.createLiveReservation(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImSolitaireEntity> createSolitaire(ImSolitaireCreateRequest request) {
        return api.createSolitaire(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> deleteAddress(String addressId) {
        return api.removeAddress(addressId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> deleteComment(long commentId) {
        return api.deleteComment(commentId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> deleteFriend(long friendId) {
        return api.deleteFriend(friendId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> deleteFriendRequest(long friendRequestId) {
        return api.deleteFriendRequest(friendRequestId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> deleteLiveReservation(long reservationId) {
        return api.deleteLiveReservation(reservationId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> deletePost(long contentId) {
        return api.deletePost(contentId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> deleteSolitaireEntry(String solitaireId, String entryId) {
        return api.deleteSolitaireEntry(solitaireId, entryId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> dismissGroup(String groupId) {
        return api.dismissGroup(groupId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> dislikeComment(long commentId) {
        return api.dislikeComment(commentId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImCheckinEntity> editCheckin(String checkinId, ImCheckinCreateRequest request) {
        return api.editCheckin(checkinId, request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> editSolitaireEntry(String solitaireId, String entryId, ImSolitaireEntryRequest request) {
        return api.editSolitaireEntry(solitaireId, entryId, request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> endCall(String callId, ImCallEndRequest request) {
        return api.endCall(callId, request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> favoritePost(long postId) {
        return api.favoritePost(postId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Subscribing performs a follow through followUser; unfollowUser is the reverse action.
     */
    public bg.z_2<CommunityFollowEntity> getCommunityFollow(String userId) {
        return api.followUser(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> generatePoster(long id) {
        return api.generatePoster(id).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ActivityDetailEntity> getActivityDetail(long activityId) {
        return api.getActivityDetail(activityId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AfterSaleAmountEntity> getAfterSaleAmount(String orderId, long goodsId) {
        return api.getAfterSaleAmount(orderId, goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AfterSaleDetailEntity> getAfterSaleDetail(String refundId) {
        return api.getAfterSaleDetail(refundId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AfterSaleListEntity> getAfterSaleList(String refundType, String refundState, int page, int pageSize) {
        return api.getAfterSaleList(refundType, refundState, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AfterSaleReasonEntity> getAfterSaleReasons(int type) {
        return api.getAfterSaleReasons(type).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<RefundRecordEntity> getAfterSaleRefundRecords(String refundId) {
        return api.getRefundRecords(refundId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AiLiveTitleEntity> getAiLiveTitle(int type) {
        // The type is wrapped in an AiLiveGenerateRequest, so the request sends a body rather than
        // a bare parameter.
        return api.generateAiLiveTitle(new AiLiveGenerateRequest(type)).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AiLiveTopicEntity> getAiLiveTopics() {
        return api.getAiLiveTopics().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AppHotUpdateResponse> getAppHotUpdate(int platform, int versionCode, String channel) {
        return api.getAppHotUpdate(platform, versionCode, channel).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AppSplashConfigEntity> getAppSplashConfig(int type) {
        return api.getAppSplashConfig(type).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AreaTreeEntity> getAreaTree() {
        return api.getAreaTree().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BackGroundImageEntity> getBackgroundImage(int type) {
        return api.getBackgroundImage(type).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsDetailEntity> getBargainGoodsDetail(long goodsId) {
        return api.getBargainGoodsDetail(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BargainGoodsListEntity> getBargainGoods(Boolean recommend, int page, int pageSize) {
        return api.getBargainGoodsList(recommend, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<MyBargainGoodsListEntity> getMyBargainGoods(int page, int pageSize) {
        return api.getMyBargainGoods(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BargainRecordInfoEntity> getBargainRecordInfo(long recordId) {
        return api.getBargainRecordInfo(recordId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BottomGoodsListEntity> getBottomGoods(String type) {
        return api.getBottomGoods(type).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BottomGoodsListEntity> getBottomGoodsPage(String type, int page, int pageSize) {
        return api.getBottomGoodsPage(type, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AppGoodsCategoryEntity> getAppGoodsCategories() {
        return api.getAppGoodsCategories().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BrowseHistoryGoodsEntity> getBrowseHistoryGoods(String date) {
        return api.getBrowseHistoryGoods(date).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BrowseHistoryGoodsEntity> getBrowseHistoryGoodsPage(int page, int pageSize) {
        return api.getBrowseHistoryGoodsPage(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsCollectListEntity> getBrowseHistoryShopList(int page, String keyword, String categoryId, double longitude, double latitude) {
        return api.getBrowseHistoryShopList(page, keyword, categoryId, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BrowseHistoryEntity> getBrowseHistory() {
        return api.getBrowseHistory().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BrowseHistoryPostEntity> getBrowseHistoryPosts(String date) {
        return api.getBrowseHistoryPosts(date).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BrowseHistoryShopEntity> getBrowseHistoryShops(String date) {
        return api.getBrowseHistoryShops(date).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BrowseHistoryUserEntity> getBrowseHistoryUsers(String date) {
        return api.getBrowseHistoryUsers(date).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CarouselEntity> getCarousel(int type) {
        return api.getCarousel(type).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImChatBackgroundEntity> getChatBackground(int type, String targetId) {
        return api.getChatBackground(type, targetId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImChatBackgroundLibraryListEntity> getChatBackgroundLibrary() {
        return api.getChatBackgroundLibrary().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImCheckinEntity> getCheckin(String checkinId) {
        return api.getCheckin(checkinId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImCheckinEntryListEntity> getCheckinEntries(String checkinId) {
        return api.getCheckinEntries(checkinId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Returns the list without entries; loadCheckinList uses the same endpoint and fills in each
     * item's entries.
     */
    public bg.z_2<ImCheckinListEntity> getImCheckins(String groupId) {
        return api.getCheckinList(groupId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommerceDepositEntity> getCommerceDeposit() {
        return api.getCommerceDeposit().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommerceDepositAmountEntity> getCommerceDepositAmount() {
        return api.getCommerceDepositAmount().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommerceQualificationStateEntity> getCommerceQualificationState() {
        return api.getCommerceQualificationState().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommerceQuestionEntity> getCommerceQuestion(long questionId) {
        return api.getCommerceQuestion(questionId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommerceQuestionListEntity> getCommerceQuestionList(int page, int pageSize) {
        return api.getCommerceQuestions(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveCommerceSelectionListEntity> getLiveCommerceSelections(
            int page,
            int pageSize) {
        // Sends no shop category, user type or tags.
        return getLiveCommerceSelectionsFiltered(null, null, null, page, pageSize);
    }

    public bg.z_2<LiveCommerceSelectionListEntity> getLiveCommerceSelectionsFiltered(
            String shopCategory,
            String userType,
            String tags,
            int page,
            int pageSize) {
        return api.getCommerceSelectionList(shopCategory, userType, tags, page, pageSize)
                .subscribeOn(ng.b_2.c())
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<CommerceSelectionCategoryEntity> getCommerceSelectionCategories(String categoryId, String userType) {
        // Sends no tags.
        return getCommerceSelectionCategoriesFiltered(categoryId, userType, null);
    }

    public bg.z_2<CommerceSelectionCategoryEntity> getCommerceSelectionCategoriesFiltered(String categoryId, String userType, String tags) {
        return api.getCommerceSelectionCategories(categoryId, userType, tags).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveCommerceSelectionListEntity> getCommerceSelectionGoods(String categoryId, String keyword, int page, int pageSize) {
        return api.getCommerceSelectionGoods(categoryId, keyword, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveCommerceSelectionListEntity> getCommerceSelectedGoods(String categoryId, String keyword, int page, int pageSize) {
        return api.getCommerceSelectedGoods(categoryId, keyword, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityCommentEntity> getComments(long postId, int page, int pageSize) {
        return api.getComments(postId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityCommentEntity> getCommentReplies(long postId, long commentId, int page, int pageSize) {
        return api.getCommentReplies(postId, commentId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomFollowersResponse> getCommunityFans(String userId) {
        // page and pageSize are sent as null; the paged variant is getCommunityFansPage.
        return getCommunityFansPage(userId, null, null);
    }

    public bg.z_2<LiveRoomFollowersResponse> getCommunityFansPage(String userId, Integer page, Integer pageSize) {
        return api.getCommunityFans(userId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomFollowersResponse> getCommunityFollowing(String userId) {
        // page and pageSize are sent as null; the paged variant is getCommunityFollowingPage.
        return getCommunityFollowingPage(userId, null, null);
    }

    public bg.z_2<LiveRoomFollowersResponse> getCommunityFollowingPage(String userId, Integer page, Integer pageSize) {
        return api.getCommunityFollowing(userId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomFollowersResponse> getCommunityFriends(String userId) {
        // page and pageSize are sent as null; the paged variant is getCommunityFriendsPage.
        return getCommunityFriendsPage(userId, null, null);
    }

    public bg.z_2<LiveRoomFollowersResponse> getCommunityFriendsPage(String userId, Integer page, Integer pageSize) {
        return api.getCommunityFriends(userId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityHotPostEntity> getCommunityHotPosts() {
        return api.getHotPosts().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityNotificationEntity> getCommunityNotifications(int page, int pageSize) {
        return api.getCommunityNotifications(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityUnreadCountEntity> getCommunityUnreadCount() {
        return api.getUnreadCommunityCount().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityPostListEntity> getUserPosts(String userId) {
        return api.getUserPosts(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityPostDetailEntity> getCommunityPostDetail(long postId) {
        return api.getCommunityPostDetail(postId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityPostListEntity> getCommunityPosts(int page, int pageSize) {
        return api.getCommunityPosts(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityPostListEntity> getCommunityPostsFiltered(String userId, String tagId, Boolean followed, int page, int pageSize) {
        return api.getCommunityPostsFiltered(userId, tagId, followed, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityPostListEntity> getCommunityPostsByTag(Long tagId, int page, int pageSize) {
        return api.getCommunityPostsByTag(tagId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityTagEntity> getCommunityTags(int page, int pageSize) {
        return api.getCommunityTags(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ComplaintTypeEntity> getComplaintTypes(long parentId) {
        return api.getComplaintTypes(parentId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CouponWaitRes> getCouponsToReceive(int type, String shopId, String goodsId) {
        return api.getCouponsToReceive(type, shopId, goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CouponWaitRes> getWaitReceiveCouponListByShop(
            String couponListByShopKey,
            int isReceiveCoupon) {
        return api.getWaitReceiveCouponListByShop(couponListByShopKey, isReceiveCoupon).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AfterSaleListEntity> getAfterSaleListByShop(String shopId,
                                                               String refundTypeIds,
                                                               String refundStates,
                                                               int page,
                                                               int pageSize) {
        return api.getAfterSaleListByShop(shopId, refundTypeIds, refundStates, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsCollectListEntity> getCollectShopList(int page, String keyword, String categoryId, double longitude, double latitude) {
        return api.getCollectShopList(page, keyword, categoryId, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsCollectListEntity> getCollectShopListNearby(int page, String keyword, String categoryId, double longitude, double latitude) {
        return api.getCollectShopListNearby(page, keyword, categoryId, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StarLeaderEntity> getDailyStarLeaders() {
        return api.getDailyStarLeaders().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommonGroupsListEntity> getCommonGroups(long userId, Integer page, Integer pageSize, String sortType) {
        return api.getCommonGroups(userId, page, pageSize, sortType).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<FriendProfileEntity> getFriendProfile(long friendId) {
        return api.getFriendProfile(friendId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<FriendListEntity> getFriendList(String keyword, String groupId) {
        // page and pageSize are sent as null.
        return getFriendListPage(keyword, groupId, null, null);
    }

    public bg.z_2<FriendListEntity> getFriendListPage(String keyword, String groupId, Integer page, Integer pageSize) {
        return api.getFriendList(keyword, groupId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Fixes the first page at page 1 with 20 items; use getFriendRequestsPage for other pages.
     */
    public bg.z_2<FriendRequestEntity> getFriendRequests(String userId) {
        return getFriendRequestsPage(userId, 1, 20);
    }

    public bg.z_2<FriendRequestEntity> getFriendRequestsPage(String userId, Integer page, Integer pageSize) {
        return api.getFriendRequestHistory(userId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<FriendRequestDetailEntity> getFriendRequestDetail(long friendRequestId) {
        return api.getFriendRequestDetail(friendRequestId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<FriendRequestEntity> getReceivedFriendRequests(String userId) {
        return api.getReceivedFriendRequests(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> getGlobalConfig() {
        return api.getGlobalConfig().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsByTypeEntity> getGoodsByType(String typeId) {
        return api.getGoodsByType(typeId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsByTypeEntity> getGoodsByTypePage(String typeId, int page, int pageSize) {
        return api.getGoodsByTypePage(typeId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsByTypeEntity> getGoodsByTypeId(String typeTree) {
        return api.getGoodsByTypeId(typeTree).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsByTypeEntity> getGoodsByTypeIdPage(String typeTree, int page, int pageSize) {
        return api.getGoodsByTypeIdPage(typeTree, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsByTypeEntity> getGoodsByTypeSorted(String typeId, int sortType) {
        return api.getGoodsByTypeSorted(typeId, sortType).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsByTypeEntity> getGoodsByTypeNearby(String typeId, int page, String longitude, String latitude) {
        return api.getGoodsByTypeNearby(typeId, page, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsByTypesRes> getGoodsByTypeIds(List<Long> categoryIds) {
        return api.getGoodsByTypeIds(categoryIds).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsCollectListEntity> getGoodsCollectList(String folderId, String keyword) {
        return api.getGoodsCollectList(folderId, keyword).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsCollectListEntity> getGoodsCollectListPage(String folderId, String keyword, int page, int pageSize) {
        return api.getGoodsCollectListPage(folderId, keyword, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsDetailEntity> getGoodsDetail(String goodsId) {
        return api.getGoodsDetail(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsEvaluateEntity> getGoodsEvaluations(long goodsId, int page, int pageSize) {
        return api.getGoodsEvaluations(goodsId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsPrimaryTypeEntity> getGoodsPrimaryTypes(int isShop) {
        return api.getGoodsPrimaryTypes(isShop).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsPrimaryTypeEntity> getGoodsPrimaryTypesByParent(String parentId) {
        return api.getGoodsPrimaryTypesByParent(parentId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsTypeTreeEntity> getGoodsTypeTree(int isShop) {
        return api.getGoodsTypeTree(isShop).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsVideoEvaluationEntity> getGoodsVideoEvaluation(long goodsId) {
        return api.getGoodsVideoEvaluation(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsDetailEntity> getGroupBuyDetail(long activityId) {
        return api.getGroupBuyDetail(activityId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupBuyGoodsListEntity> getGroupBuyGoods(Boolean recommend, int page, int pageSize) {
        // hot is sent as null, so only the recommend filter applies.
        return getGroupBuyGoodsFiltered(recommend, null, page, pageSize);
    }

    public bg.z_2<GroupBuyGoodsListEntity> getGroupBuyGoodsFiltered(Boolean recommend, Boolean hot, int page, int pageSize) {
        return api.getGroupBuyGoods(recommend, hot, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Always asks for recommended goods, without paging parameters.
     */
    public bg.z_2<GroupBuyGoodsListEntity> getGroupBuyRecommendGoods() {
        return api.getGroupBuyGoodsByRecommend(true).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupBuyTeamInfoEntity> getGroupBuyTeamInfo(long teamId) {
        return api.getGroupBuyTeamInfo(teamId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupFavoriteListEntity> getGroupFavorites(String groupId, String type, Integer page, Integer pageSize) {
        return api.getGroupFavorites(groupId, type, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupEntity> getGroupInfo(String groupId) {
        return api.getGroupInfo(groupId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupJoinRequestListEntity> getGroupJoinRequests(String groupId) {
        return api.getGroupJoinRequests(groupId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> getGroupLimitConfig() {
        return api.getGroupLimitConfig().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupMemberInfoEntity> getGroupMemberInfo(String memberId) {
        return api.getGroupMemberInfo(memberId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupMemberEntity> getGroupMembers(String groupId, String keyword, Integer role) {
        return api.getGroupMembers(groupId, keyword, role).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupMemberEntity> getGroupMembersPage(String groupId, String keyword, Integer role, int page, int pageSize) {
        return api.getGroupMembersPage(groupId, keyword, role, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupShareEntity> getGroupShareInfo(String groupId) {
        return api.getGroupShareInfo(groupId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupShareEntity> getGroupShareLink(String groupId) {
        return api.getGroupShareLink(groupId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<HomeModuleEntity> getHomeModule() {
        return api.getHomeModules().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<HomePopupEntity> getHomePopup() {
        return api.getHomePopup().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<HotGoodsResponse> getHotGoods() {
        return api.getHotGoods().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<HotSearchEntity> getHotSearch(int isVipSearch) {
        return api.getHotSearch(isVipSearch).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Fetches the group's check-in list and then each check-in's entries before delivering.
     * getImCheckins uses the same list endpoint but returns it without entries.
     */
    public bg.z_2<List<ImCheckinEntity.Data>> loadCheckinList(String groupId) {
        // selfIds is read once, when this method is called, not when the result is subscribed to.
        // If the identity changes in between, the old ids are still used to apply entries.
        Collection userIds = ImIdentity.selfIds();
        return api.getCheckinList(groupId)
                .subscribeOn(ng.b_2.c())
                .flatMap(response -> loadCheckinDetails(userIds, response))
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<ImCallEntity> getImCall(String callId) {
        return api.getImCall(callId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImCallRecordListEntity> getImCallRecords() {
        return api.getCallRecords().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImEmoticonCategoryListEntity> getEmoticonCategories() {
        return api.getEmoticonCategories().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Passes null as lastId; later batches go through getEmoticonsPage with a lastId, not a page
     * number.
     */
    public bg.z_2<ImEmoticonListEntity> getEmoticons(String categoryId) {
        return getEmoticonsPage(categoryId, null);
    }

    public bg.z_2<ImEmoticonListEntity> getEmoticonsPage(String categoryId, Long lastId) {
        return api.getEmoticons(categoryId, lastId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImUserInfoEntity> getImUserInfo() {
        return api.getImUserInfo().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommerceQualificationEntity> getLiveCommerceQualification() {
        return api.getCommerceQualification().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Coordinates here go to api unchanged. Unlike the signedApi calls, there is no fallback to
     * signProvider when they are empty or "0".
     */
    public bg.z_2<SyvoRaGoodsDetailEntity> getSyvoRaGoodsDetail(String goodsId, String longitude, String latitude) {
        return api.getSyvoRaGoodsDetail(goodsId, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SyvoRaUsableShopListEntity> getSyvoRaUsableShops(String goodsId, String longitude, String latitude) {
        return api.getSyvoRaUsableShops(goodsId, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SyvoRaShopInfoEntity> getSyvoRaShopInfo(String shopId, String longitude, String latitude) {
        return api.getSyvoRaShopInfo(shopId, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveBackgroundListEntity> getLiveBackgrounds() {
        return api.getLiveBackgrounds().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveAvailableCouponsEntity> getLiveAvailableCoupons(String roomId) {
        return api.getLiveAvailableCoupons(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomEntity> getRecommendLiveRooms(
            Integer type,
            String longitude,
            String latitude,
            int page,
            int pageSize) {
        // Caller coordinates are used only when both are meaningful; otherwise the provider's
        // location is sent.
        GeoLocation location = buildSignParams(longitude, latitude);
        return signedApi.getRecommendedLiveRooms(type, location.getLongitude(), location.getLatitude(), page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveGoodsCategoryResponse> getLiveGoodsCategories(String roomId) {
        return api.getLiveGoodsCategories(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Same as getLiveCarsRange with no operation id, no goods id, page 1 and page size 100.
     */
    public bg.z_2<LiveCarListEntity> getLiveCars(String roomId) {
        return getLiveCarsByOperation(roomId, null);
    }

    public bg.z_2<LiveCarListEntity> getLiveCarsByOperation(String roomId, Long operationId) {
        return getLiveCars3(roomId, operationId, null);
    }

    public bg.z_2<LiveCarListEntity> getLiveCars3(String roomId, Long operationId, String goodsId) {
        // The shorter overloads all end here with page 1 and page size 100. Only the first 100 car
        // goods are fetched through them.
        return getLiveCarsRange(roomId, operationId, goodsId, 1, 100);
    }

    public bg.z_2<LiveCarListEntity> getLiveCarsRange(
            String roomId,
            Long operationId,
            String goodsId,
            int page,
            int pageSize) {
        // The location is read when this method is called, not on subscription, and any caller
        // coordinates are never consulted. A request built early and subscribed later sends the
        // older position.
        GeoLocation location = signProvider.getLocation();
        return signedApi.getLiveCarGoods(
                        roomId,
                        page,
                        pageSize,
                        operationId,
                        goodsId,
                        location.getLongitude(),
                        location.getLatitude()
        ).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveGoodsSalesRankResponse> getLiveGoodsSalesRank(String roomId) {
        // Always uses the provider's location; there is no parameter to override it.
        GeoLocation location = signProvider.getLocation();
        return signedApi.getLiveGoodsSalesRank(roomId, location.getLongitude(), location.getLatitude())
                .subscribeOn(ng.b_2.c())
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRecommendedGoodsResponse> getLiveRecommendedGoods(String roomId) {
        // Always uses the provider's location; there is no parameter to override it.
        GeoLocation location = signProvider.getLocation();
        return signedApi.getLiveRecommendedGoods(roomId, location.getLongitude(), location.getLatitude()).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveReservationDetailEntity> getLiveReservationDetail(long reservationId) {
        return api.getLiveReservationDetail(reservationId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveReservationListEntity> getLiveReservations() {
        return api.getReservationList().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveReservationNearestEntity> getNearestLiveReservation(long anchorId) {
        return api.getNearestLiveReservation(anchorId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveBlockWordListEntity> getLiveBlockWords(String roomId) {
        return api.getLiveBlockWords(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomDetailResponse> getLiveRoomDetail(String roomId) {
        return api.getLiveRoomDetail(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomFollowersResponse> getLiveFollowers(String roomId) {
        return getLiveFollowersByIds(roomId, null);
    }

    public bg.z_2<LiveRoomFollowersResponse> getLiveFollowersByIds(String roomId, String keyword) {
        // Chain end point: getLiveFollowers sends a null keyword, and both send null page and
        // pageSize.
        return getLiveFollowersPage(roomId, keyword, null, null);
    }

    public bg.z_2<LiveRoomFollowersResponse> getLiveFollowersPage(String roomId, String keyword, Integer page, Integer pageSize) {
        return api.getUserFollowers(roomId, keyword, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveStatisticsResponse> getLiveStatistics(String roomId) {
        return api.getLiveStatistics(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomEntity> getLiveRooms(Boolean followed, Integer type, String longitude, String latitude, int page, int pageSize) {
        // Same coordinate rule as getRecommendLiveRooms: the caller's pair when both values are
        // meaningful, else the provider's.
        GeoLocation location = buildSignParams(longitude, latitude);
        return signedApi.getLiveRooms(followed, type, location.getLongitude(), location.getLatitude(), page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomReadyInfoEntity> getLiveRoomReadyInfo() {
        return api.getLiveRoomReadyInfo().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomReadyInfoEntity> getLiveRoomReadyInfoByType(Integer type) {
        return getLiveRoomReadyInfo();
    }

    public bg.z_2<LiveRoomShareQrEntity> getLiveRoomShareQr(String roomId) {
        return api.getLiveRoomShareQr(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveViewerListResponse> getLiveViewers(String roomId, int type, String keyword) {
        return api.getLiveViewers(roomId, type, keyword).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveViewerListResponse> getLiveViewersPage(String roomId, int type, String keyword, int page, int pageSize) {
        return api.getLiveViewersPage(roomId, type, keyword, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveTypeListEntity> getLiveTypes() {
        // The flag is read from the cache on every call. Only the exact string "2" selects
        // getLiveTypesList; a missing value or any other status uses getLiveTypes.
        String status = (String) CacheUtils.get("userstatus", String.class);
        return ("2".equals(status) ? api.getLiveTypesList() : api.getLiveTypes()).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SyvoRaSetMealShopEvaluateEntity> getSyvoRaSetMealEvaluations(String goodsId, int page, String type, String hasImage) {
        return api.getSyvoRaSetMealEvaluations(goodsId, page, type, hasImage).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SyvoRaShopEvaluateEntity> getSyvoRaShopEvaluations(String shopId, int page, String type, String hasImage) {
        return api.getSyvoRaShopEvaluations(shopId, page, type, hasImage).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LogisticsCompanyEntity> getLogisticsCompanies() {
        return api.getLogisticsCompanies().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LogisticsTraceEntity> getLogisticsTrace(String orderId, int page) {
        return api.getLogisticsTrace(orderId, page).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> getMarketingConfig(int type) {
        return api.getMarketingConfig(type).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<MessageNotificationEntity> getMessageNotifications(String sceneType, Integer page) {
        return api.getMessageNotifications(sceneType, page).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<Moor7MessageEntity> getMoorMessages(String sessionId, int page, int pageSize) {
        return api.getMoor7Messages(sessionId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> getMoorUnreadCount() {
        return api.getMoor7UnreadCount().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<Moor7SessionStatusEntity> getMoorSessionStatus(String sessionId) {
        return api.getMoor7SessionStatus(sessionId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<Moor7SessionEntity> getMoor7Sessions(int page, int pageSize) {
        return api.getMoor7Sessions(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupMutedMembersEntity> getMutedMembers(String groupId) {
        return api.getMutedMembers(groupId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<MyActivityEntity> getMyActivities(int status, int page, int pageSize) {
        return api.getMyActivities(status, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<MyCouponEntity> getMyCoupons(int isEffectiveCoupon, int page, int pageSize) {
        return api.getReceivedCoupons(isEffectiveCoupon, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<MyEvaluateEntity> getMyEvaluations(int page, int pageSize) {
        return api.getMyEvaluations(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupJoinRequestListEntity> getMyGroupJoinRequests(Integer status) {
        return api.getMyGroupJoinRequests(status).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<MyGroupListEntity> getMyGroups(String status) {
        return api.getMyGroups(status).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupListEntity> getGroupList(String userId) {
        return api.getGroupList(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Defaults: showPackage is false and the location, order type, source type and platform code
     * are all null.
     */
    public bg.z_2<OrderInfoDetailEntity> getOrderDetail(String orderId) {
        return getOrderDetailFull(orderId, false, null, null, null, null, null);
    }

    public bg.z_2<OrderInfoDetailEntity> getOrderDetailFull(String orderId, boolean showPackage, String longitude, String latitude,
            String orderType, String sourceType, String platformCode) {
        return api.getOrderDetail(orderId, showPackage, longitude, latitude, orderType, sourceType, platformCode).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<OrderInfoListEntity> getOrderInfoList(String shopId,
                                                        String orderNumber,
                                                        String creationStartTime,
                                                        String creationEndTime,
                                                        Integer status,
                                                        int page,
                                                        int pageSize) {
        // The five extra filters of getOrderInfoListFull (order type, keyword, pay, delivery and
        // refund state) are sent as null.
        return getOrderInfoListFull(shopId, orderNumber, creationStartTime, creationEndTime, status, page, pageSize, null, null, null, null, null);
    }

    public bg.z_2<OrderInfoListEntity> getOrderInfoListFull(String shopId,
                                                            String orderNumber,
                                                            String creationStartTime,
                                                            String creationEndTime,
                                                            Integer status,
                                                            int page,
                                                            int pageSize,
                                                            String orderType,
                                                            String keyword,
                                                            String payState,
                                                            String deliveryState,
                                                            String refundState) {
        return api.getOrderInfoList(
            shopId,
            orderNumber,
            creationStartTime,
            creationEndTime,
            status,
            page,
            pageSize,
            orderType,
            keyword,
            payState,
            deliveryState,
            refundState
        ).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<OrderPackageEntity> getOrderPackages(String orderId) {
        return api.getOrderPackages(orderId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<OrderStatusCountEntity> getOrderStatusCount() {
        return api.getOrderStatusCount().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LogisticsMapEntity> getOrderLogisticsMap(long orderId) {
        return api.getOrderLogisticsMap(orderId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LogisticsTraceEntity> getOrderLogisticsTrace(long orderId) {
        return api.getOrderLogisticsTrace(orderId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> getPayStatus(String orderId) {
        return api.getPayStatus(orderId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<PlaceAroundEntity> getPlaceAround(String keyword, int pageSize) {
        // Always uses the provider's location; only the keyword and pageSize come from the caller.
        GeoLocation location = signProvider.getLocation();
        return signedApi.getPlaceAround(keyword, pageSize, location.getLongitude(), location.getLatitude()).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CollectPostEntity> getCollectedPosts() {
        return api.getCollectedPosts().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CollectPostEntity> getCollectedPostsPage(int page, int pageSize) {
        return api.getCollectedPostsPage(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CollectPostEntity> getCollectPostsAllTypes(int page, int pageSize) {
        // A null contentTypes list asks for every content type in one call.
        return getCollectPosts(page, pageSize, null);
    }

    public bg.z_2<CollectPostEntity> getCollectPosts(int page, int pageSize, List<Integer> contentTypes) {
        return api.getCollectPosts(page, pageSize, contentTypes).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsDetailEntity> getPresaleGoodsDetail(long goodsId) {
        return api.getPresaleGoodsDetail(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<PresaleGoodsListEntity> getPresaleGoods(Boolean recommend, int page, int pageSize) {
        return api.getPresaleGoods(recommend, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<BottomGoodsListEntity> getRecommendGoods(int page, int pageSize) {
        return api.getRecommendGoods(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ResultListLiveNewEntity> getLiveNewList(String status, long userId) {
        return api.getLiveNewList(status, userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ResultListLiveNewEntity> getLiveNewListByUser(String userId) {
        return api.getLiveNewListByUser(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsDetailEntity> getSeckillGoodsDetail(long goodsId) {
        return api.getSeckillGoodsDetail(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SeckillActivityStartedEntity> getSeckillActivityStarted() {
        return api.getSeckillActivityStarted().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SeckillGoodsListEntity> getSeckillGoods(Long activityId, String sessionId, Boolean recommend, int page, int pageSize) {
        return api.getSeckillGoods(activityId, sessionId, recommend, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SelfOperatedHomeEntity> getSelfOperatedHome(String longitude, String latitude) {
        return api.getSelfOperatedHome(longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShareConfigListEntity> getShareConfigs() {
        return api.getShareConfigs().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopAdListEntity> getShopAds(int page, long advertSpaceType) {
        return api.getShopAds(page, advertSpaceType).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopBrandEntity> getShopBrands() {
        return api.getShopBrands().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopCategoryEntity> getShopCategories(String shopId) {
        return api.getShopCategories(shopId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopCategoryEntity> getShopCategoriesNearby(String shopId, double longitude, double latitude) {
        return api.getShopCategoriesNearby(shopId, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopSearchEntity> getShopFilterList(String categoryId, String keyword) {
        return api.getShopFilterList(categoryId, keyword).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopSearchEntity> getShopFilterListPage(String categoryId, String keyword, int page, int pageSize) {
        return api.getShopFilterListPage(categoryId, keyword, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopGoodsListEntity> getShopGoods(
            String shopId,
            Boolean isEnable,
            String state,
            Integer enableSell,
            Long categoryId,
            int page,
            int size,
            Double longitude,
            Double latitude) {
        return api.getGoodsByShop(shopId, isEnable, state, enableSell, categoryId, page, size, longitude, latitude)
                .subscribeOn(ng.b_2.c())
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopHomePageEntity> getShopHomePage(String shopId) {
        return api.getShopHomePage(shopId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopInfoEntity> getShopInfo() {
        return api.getShopInfo().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopPrimaryTypeEntity> getShopPrimaryType(String shopCategoryId) {
        return api.getShopPrimaryType(shopCategoryId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> queryShoppingCartCount() {
        return api.queryShoppingCartCount().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShoppingCartListEntity> getShoppingCartList() {
        return api.getShoppingCartList().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShoppingCartListEntity> getShoppingCartListFiltered(String shopId, String longitude, String latitude) {
        return api.getShoppingCartListFiltered(shopId, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShoppingCartPriceEntity> getShoppingCartPrice(String cartIds) {
        return api.getShoppingCartPrice(cartIds).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImSolitaireEntity> getSolitaire(String solitaireId) {
        return api.getSolitaire(solitaireId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImSolitaireEntryListEntity> getSolitaireEntries(String solitaireId) {
        return api.getSolitaireEntries(solitaireId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImSolitaireListEntity> getSolitaireList(String groupId) {
        return api.getSolitaireList(groupId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SyvoRaGoodsDetailEntity> getSpecialOfferGoodsDetail(String goodsId, String longitude, String latitude) {
        return api.getSpecialOfferGoodsDetail(goodsId, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SpecialOfferGoodsEntity> getSpecialOfferGoods(int page, int pageSize) {
        // recommend, longitude and latitude are all sent as null.
        return getSpecialOfferGoodsFiltered(page, pageSize, null, null, null);
    }

    public bg.z_2<SpecialOfferGoodsEntity> getSpecialOfferGoodsRecommend(int page, int pageSize, Boolean recommend) {
        // Coordinates are sent as null; no location fallback applies to this call.
        return getSpecialOfferGoodsFiltered(page, pageSize, recommend, null, null);
    }

    public bg.z_2<SpecialOfferGoodsEntity> getSpecialOfferGoodsFiltered(int page, int pageSize, Boolean recommend, String longitude, String latitude) {
        return api.getSpecialOfferGoods(page, pageSize, recommend, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SpecialOfferGoodsEntity> getSpecialOfferGoodsByCategory(int page, String categoryId, int pageSize, String longitude, String latitude) {
        return api.getSpecialOfferGoodsByCategory(page, categoryId, pageSize, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StarLeaderEntity> getStarLeaders() {
        return api.getStarLeaders().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<OssStsEntity> getOssSts() {
        return api.getOssStsToken().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SwitchAccountListEntity> getSwitchAccountList() {
        // The device id comes from the same provider that login, switchAccount and
        // saveSwitchAccount fall back to. The list and those calls therefore refer to the same
        // device unless a caller overrides the id.
        return api.getSwitchAccountList("app", DeviceIdProvider.getDeviceId()).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LifeShopSearchEntity> getThemeShops(long themeId, double longitude, double latitude, int page, int pageSize) {
        return api.getThemeShops(themeId, longitude, latitude, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UserAddressDefaultEntity> getUserAddressDefault() {
        return api.getDefaultAddress().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CollectUserEntity> getCollectUsers() {
        return api.getCollectUsers().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CollectUserEntity> getCollectUsersPage(int page, int pageSize) {
        return api.getCollectUsersPage(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UserPointsBalanceEntity> getUserPointsBalance() {
        return api.getUserPointsBalance().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Always fetches page 1; use getUserPointsPage for later pages.
     */
    public bg.z_2<UserPointsEntity> getUserPoints() {
        return getUserPointsPage(1);
    }

    public bg.z_2<UserPointsEntity> getUserPointsPage(int page) {
        return api.getUserPointsPage(page).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UserStatisticsEntity> getUserStatistics(String userId) {
        return api.getUserStatistics(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UserXbEntity> getUserXb() {
        return api.getUserXb().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UserXbListEntity> getUserXbList(int page, int pageSize) {
        return api.getUserXbList(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsDetailEntity> getVipGoodsDetail(long goodsId) {
        return api.getVipGoodsDetail(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<VipGoodsListEntity> getVipGoods(Boolean recommend, int page, int pageSize) {
        return api.getVipGoods(recommend, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<WechatConfigEntity> getWechatConfig() {
        return api.getWechatConfig().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ZoneCategoryEntity> getZoneCategories(String zoneKey) {
        return api.getZoneCategories(zoneKey).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsDetailEntity> getZoneGoodsDetail(long goodsId) {
        return api.getZoneGoodsDetail(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ZoneGoodsListEntity> getZoneGoods(String zoneId, String categoryId, Boolean recommend, Integer sortType,
            Integer page, Integer pageSize) {
        return api.getZoneGoods(zoneId, categoryId, recommend, sortType, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopSearchEntity> getZoneShops(@d.q0_2 String zoneId, int page, int pageSize) {
        return api.getZoneShops(zoneId, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ZoneTypeInfoEntity> getZoneTypeInfo(String zoneId) {
        return api.getZoneTypeInfo(zoneId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ZoneTypeEntity> getZoneTypes() {
        return api.getZoneTypes().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UserMeInfoEntity> getUserMeInfo() {
        return api.getUserMeInfo().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Guesses the type from the file name's extension only; the content is never read. For
     * example, "card.png" yields "image/png". A name with no known extension, such as "scan",
     * falls back to image/jpeg. file must not be null.
     */
    public final String guessMimeType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return TextUtils.isEmpty(type) ? "image/jpeg" : type;
    }

    public bg.z_2<SearchGoodsEntity> imageSearchGoods(int page, MultipartBody.Part imagePart) {
        return api.imageSearchGoods(page, imagePart).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SearchGoodsEntity> imageSearchVipGoods(int page, MultipartBody.Part imagePart) {
        return api.imageSearchVipGoods(page, imagePart).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupInviteEntity> inviteGroupMembers(Map<String, Object> params) {
        return api.inviteGroupMembers(params).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupJoinEntity> joinGroup(GroupJoinApplyRequest request) {
        return api.joinGroup(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupShareInfoEntity> joinGroupByShare(GroupShareParseRequest request) {
        return api.joinGroupByShare(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> kickGroupMember(Map<String, Object> params) {
        return api.kickGroupMember(params).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Loads each check-in's entries and returns the list it was given. Items with an id get one
     * entries request each. Items without an id are passed through untouched. A null response or a
     * null data list gives an empty list. The returned list is always the same object as
     * response.getData() (or the new empty list), never a copy.
     */
    public final bg.e0_2<List<ImCheckinEntity.Data>> loadCheckinDetails(Collection userIds, ImCheckinListEntity response) throws Exception {
        List<ImCheckinEntity.Data> items = response == null
                ? new ArrayList<>()
                : response.getData();
        if (items == null) {
            items = new ArrayList<>();
        }
        // The empty case returns at once. The list is never handed to zip with no sources, so the
        // caller still gets one emission, an empty list.
        if (items.isEmpty()) {
            return bg.z_2.just(items);
        }
        List<bg.z_2<ImCheckinEntity.Data>> calls = new ArrayList<>();
        for (ImCheckinEntity.Data item : items) {
            // A null element still gets a call of its own, on a fresh Data with no id. That Data
            // is never written back, so the returned list keeps the null at that position.
            ImCheckinEntity.Data data = item != null ? item : new ImCheckinEntity.Data();
            if (TextUtils.isEmpty(data.getId())) {
                calls.add(bg.z_2.just(data));
                continue;
            }
            // No observeOn here: entries are applied on the scheduler the request ran on.
            // loadCheckinList switches to the observing scheduler only after the flatMap.
            calls.add(api.getCheckinEntries(data.getId())
                    .subscribeOn(ng.b_2.c())
                    .map(entryResponse -> applyCheckinEntries(data, userIds, entryResponse))
                    .onErrorReturnItem(data));
        }
        // items is reassigned above, so the lambda needs this effectively-final copy.
        List<ImCheckinEntity.Data> finalItems = items;
        // zip waits until every per-item call has emitted. passThroughList then discards those
        // results and returns finalItems, so entries show up only because applyCheckinEntries
        // changed each Data in place.
        return bg.z_2.zip(calls, results -> passThroughList(finalItems, results));
    }

    public bg.z_2<DataEntity> leaveLiveRoom(String roomId) {
        return api.leaveLiveRoom(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> likeComment(long commentId) {
        return api.likeComment(commentId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> markFriendRequestRead(long friendRequestId) {
        return api.markFriendRequestRead(friendRequestId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommerceMatchShopListEntity> matchCommerceShops(String keyword) {
        return api.matchCommerceShops(keyword).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommerceMatchShopListEntity> matchCommerceShopsByName(String shopName) {
        return api.matchCommerceShopsByName(shopName).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> muteGroup(Map<String, Object> params) {
        return api.muteGroup(params).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AuthInfo> oneClickLogin(AuthRequest request) {
        return api.oneClickLogin(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GroupShareInfoEntity> parseGroupShare(GroupShareParseRequest request) {
        return api.parseGroupShare(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> pinConversation(String conversationId) {
        return api.pinConversation(conversationId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> postLiveLike(String roomId) {
        return api.postLiveLike(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> postAfterSale(AfterSaleSubmitRequest request) {
        return api.postAfterSale(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> postAfterSaleDelivery(AfterSaleDeliveryRequest request) {
        return api.postAfterSaleDelivery(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveCarListEntity> queryLiveCars(String roomId) {
        return api.queryLiveCars(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ClientUserGetBannerEntity> getClientBanner(String bannerType, String bannerName) {
        return api.getClientBanner(bannerType, bannerName).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CompanyusergetList2Entity> getCompanyUserList2(String memberId) {
        return api.getCompanyUserList2(memberId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CompanyusergetListEntity> getCompanyUserList(String memberId,
                                                               String displayName,
                                                               String userType,
                                                               String nickName,
                                                               String mobileNumber,
                                                               String hyphens) {
        return api.getCompanyUserList(memberId, displayName, userType, nickName, mobileNumber, hyphens).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> moveFriendToGroup(long friendId, long groupId) {
        return api.moveFriendToGroup(friendId, groupId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodscategoryListEntity> getGoodsCategories(String deleted) {
        return api.getGoodsCategories(deleted)
                .subscribeOn(ng.b_2.c())
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> getCollectList(String companyId, String shopId) {
        return api.getCollectList(companyId, shopId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsCollectGoodsListEntity> getGoodsCollectGoodsByType(String favoriteType, String isShopExist, String categoryId) {
        return api.getGoodsCollectGoodsByType(favoriteType, isShopExist, categoryId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsInfoEntity> getGoodsInfo(String goodsId) {
        return api.getGoodsInfo(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsListEntity> getGoodsListByFields(String shopId,
                                                        String commodityCode,
                                                        String categories,
                                                        String title,
                                                        String oftenBuy,
                                                        String recommendType,
                                                        String startTime,
                                                        String downShelf,
                                                        String onSale) {
        return api.getGoodsList(
            shopId,
            commodityCode,
            categories,
            title,
            oftenBuy,
            recommendType,
            startTime,
            downShelf,
            onSale
        ).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsCollectGoodsListEntity> getGoodsCollectGoods(String favoriteType,
                                                                     String isShopExist,
                                                                     String categoryId,
                                                                     String keywords) {
        return api.getGoodsCollectGoods(favoriteType, isShopExist, categoryId, keywords).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<FootMarkItemListEntity> getFootMarks(String type, String startDate, String endDate) {
        return api.getFootMarks(type, startDate, endDate).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodscategoryListEntity> getGoodsCategoriesByParent(String parentId, String deleted) {
        return api.getGoodsCategoriesByParent(parentId, deleted).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsgetListtEntity> getGoodsGetList(String categoryId) {
        return api.getGoodsGetList(categoryId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> queryGoodsStock(String goodsId) {
        return api.queryGoodsStock(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> queryInviteInfo(String inviteCode) {
        return api.queryInviteInfo(inviteCode).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveCarListEntity> queryLiveCarGoods(String roomId) {
        return api.queryLiveCarGoods(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveCheckUserIsFanResponse> checkLiveFan(String userId) {
        return api.checkUserIsFan(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveReceiveCouponResponse> receiveLiveCoupon(long couponId) {
        return api.receiveLiveCoupon(couponId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveAvailableCouponsEntity> queryLiveCoupons(String roomId) {
        return api.queryLiveCoupons(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LivePlaybackDetailResponse> getLivePlaybackDetail(String roomId) {
        return api.getLivePlaybackDetail(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveAudienceUserListResponse> getLiveAudienceUsers(String roomId, List<Long> userIds) {
        // The JSON body holds roomId and userIds. A null userIds list sends an empty array, and
        // null elements are skipped. A null roomId leaves the key out, because JSONObject.put with
        // a null value removes the mapping.
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("roomId", roomId);
            JSONArray userIdArray = new JSONArray();
            if (userIds != null) {
                for (Long userId : userIds) {
                    if (userId != null) {
                        userIdArray.put(userId);
                    }
                }
            }
            bodyJson.put("userIds", userIdArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The charset in the media type makes OkHttp encode the string as UTF-8.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString()
        );
        return api.getLiveAudienceUsers(requestBody).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> publishLiveNotice(LiveNoticeRequest request) {
        return api.publishLiveNotice(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveReceiveCouponResponse> receiveLiveCouponByCode(String couponCode) {
        return api.receiveLiveCouponByCode(couponCode).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UserSigResponse> getUserSig() {
        return api.getUserSig().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    /**
     * Same as readMessageByType with type 3.
     */
    @Deprecated
    public bg.z_2<DataEntity> readMessage(String targetId, String messageId) {
        return api.readMessage(targetId, messageId, 3).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> readMessageByType(String targetId, String messageId, int type) {
        return api.readMessage(targetId, messageId, type).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> receiveCoupon(String couponId) {
        return api.receiveCoupon(couponId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> receiveGift(String roomId, String giftId, int count) {
        return api.receiveGift(roomId, giftId, count).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ResultLiveNewDetailEntity> getLiveNewDetail(String liveId) {
        return api.getLiveNewDetail(liveId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ResultPageLiveNewEntity> getLiveNewPage(int page, int pageSize) {
        return api.getLiveNewPage(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> refreshLiveRoom(String roomId) {
        return api.refreshLiveRoom(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> refreshSession() {
        return api.refreshSession().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<Moor7SendMessageEntity> sendMoorMessage(RequestBody body) {
        return api.sendMoor7Message(body).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<Moor7VisitorSessionEntity> getVisitorSession(String toId) {
        return api.getVisitorSession(toId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> cancelOrder(OrderCancelRequest request) {
        return api.cancelOrder(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<OrderCreateResEntity> createOrder(OrderPreviewRequest request) {
        return api.createOrder(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> confirmReceipt(String orderId) {
        return api.confirmReceipt(orderId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> deleteOrder(String orderId) {
        return api.deleteOrder(orderId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> evaluateOrder(String orderId, EvaluateOrderRequest request) {
        return api.evaluateOrder("https://api.mall.example/api/order/orderInfo/evaluate", request).subscribeOn(ng.b_2.c())
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<OrderPreviewEntity> previewOrder(OrderPreviewRequest request) {
        return api.previewOrder(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> remindDelivery(String orderId) {
        return api.remindDelivery(orderId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> updateOrderAddress(UpdateOrderAddressRequest request) {
        return api.updateOrderAddress(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> refundOrder(String orderId) {
        return api.refundOrder(orderId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> rebuyOrder(String orderId) {
        return api.rebuyOrder(orderId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> submitVideoEvaluation(VideoEvaluationRequest request) {
        return api.submitVideoEvaluation(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> replyEvaluation(String evaluateId, String content) {
        return api.replyEvaluation(evaluateId, content).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<QuestionDetailEntity> getQuestionDetail(long id) {
        return api.getQuestionDetail(id).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<QuestionListEntity> getQuestionList(int page, int pageSize) {
        return api.getQuestionList(page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> addShoppingCart(ShoppingCartAddRequest request) {
        return api.addShoppingCart(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> addOrUpdateUserAddress(String userAddressId,
                                                     String memberId,
                                                     String productUserAddressId,
                                                     String platformCode,
                                                     String consigneeCountry,
                                                     String consigneeProvince,
                                                     String consigneeCity,
                                                     String consigneeCounty,
                                                     String consigneeTown,
                                                     String consigneeName,
                                                     String consigneePhone,
                                                     String consigneeAddressDetail) {
        return api.addOrUpdateUserAddress(userAddressId,
                memberId,
                productUserAddressId,
                platformCode,
                consigneeCountry,
                consigneeProvince,
                consigneeCity,
                consigneeCounty,
                consigneeTown,
                consigneeName,
                consigneePhone,
                consigneeAddressDetail).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AddressResolutionEntity> resolveAddress(AddressResolutionRequest request) {
        return api.resolveAddress(request)
                .subscribeOn(ng.b_2.c())
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> saveAddress(AddressSaveRequest request) {
        return api.saveAddress(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> updateAddress(AddressSaveRequest request) {
        return api.updateAddress(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> saveBrowseRecord(int type, long targetId) {
        return api.saveBrowseRecord(type, targetId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> saveSearchKeyword(String keyword) {
        return api.saveSearchKeyword(keyword).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> signOut() {
        return api.signOut().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<VerificationCityEntity> getVerificationCity(String platformCode) {
        return api.getCitiesForParent(platformCode).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<VerificationCityEntity> getVerificationCityPage(String platformCode) {
        return api.getCitiesForParent(platformCode).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<VerificationCityEntity> getVerificationCityList(String platformCode) {
        return api.getCitiesForParent(platformCode).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<VerificationCityEntity> getCitiesByParent(String parentCode) {
        return api.getCitiesByParent(parentCode)
                .subscribeOn(ng.b_2.c())
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<VerificationCityEntity> getCitiesByCode(String code) {
        return api.getCitiesByCode(code).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CompanybannergetlistEntity> getCompanyBannerList(String companyId,
                                                                   String bannerType,
                                                                   String isVideo,
                                                                   String bannerName) {
        return api.getCompanyBannerList(companyId, bannerType, isVideo, bannerName).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CompanygetinfoEntity> getCompanyInfo() {
        return api.getCompanyInfo().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CompanygetmemberinfoEntity> getCompanyMemberInfo() {
        return api.getCompanyMemberInfo().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<PayOrder2Entity> getPayOrder(String orderId, String orderNo, String payChannel) {
        return api.getPayOrder(orderId, orderNo, payChannel).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> fillExpressInfo(String refundId, String expressCode, String expressNo) {
        return api.fillExpressInfo(refundId, expressCode, expressNo).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<GoodsevaluatecountnumberEntity> getGoodsEvaluateCount(String goodsId, String type) {
        return api.getGoodsEvaluateCount(goodsId, type).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> submitMerchantApply(String shopName, String contactName, String contactPhone, String province,
            String city, String district, String address, String licenseImage) {
        return api.submitMerchantApply(shopName, contactName, contactPhone, province, city, district, address, licenseImage).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setLiveRoomCover(String cover) {
        return api.setLiveRoomCover(cover).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setLiveRoomTitle(String title) {
        return api.setLiveRoomTitle(title).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomAddEntity> addLiveRoom(String title, String cover) {
        return api.addLiveRoom(title, cover).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveroomenableEntity> getLiveRoomEnable(String roomId) {
        return api.getLiveRoomEnable(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveroomenablesEntity> getLiveRoomEnables(String roomId) {
        return api.getLiveRoomEnables(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveroomgetlistsEntity> getLiveRoomLists(String id,
                                                           String status,
                                                           String template,
                                                           String userId) {
        return api.getLiveRoomLists(id, status, template, userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveroomsessionlistEntity> getLiveRoomSession(String roomId) {
        return api.getLiveRoomSession(roomId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<MessagegetlistEntity> getMessages(String from, String to) {
        return api.getMessages(from, to).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setMessageRead(String messageId) {
        return api.setMessageRead(messageId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> saveShopInfo(String shopId, String shopName, String logo, String phone, String address,
            String longitude, String latitude) {
        return api.saveShopInfo(shopId, shopName, logo, phone, address, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> followCompanyUser(String code, String codeType, String marketingKey) {
        return api.followCompanyUser(code, codeType, marketingKey).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<OrdersalesgetexpresslistEntity> getOrdersalesExpressList(String refundId) {
        return api.getOrdersalesgetexpresslist(refundId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<OrdersalesinfoEntity> getOrdersalesInfo(String refundId) {
        return api.getOrdersalesInfo(refundId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<OrdersalesreasonBean> getOrdersalesReason(String shopId,
                                                            String goodsId) {
        return api.getOrdersalesReason(shopId, goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setDefaultAddress(String addressId) {
        return api.setDefaultAddress(addressId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UseraddressgetinfoEntity> getUseraddressInfo(String addressId) {
        return api.getUseraddressInfo(addressId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UseraddresslistEntity> getUseraddressList() {
        return api.getUseraddressList().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setUserTag(String tag) {
        return api.setUserTag(tag).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UserqueryEntity> queryUserQuery() {
        return api.getUserQuery().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> userSignOut() {
        return api.signOut().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UserqueryEntity> getUserQueryById(String userId) {
        return api.getUserQueryById(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setUserInfo(UserUpdateInfoRequest request) {
        return api.updateUserInfo(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> setUserStatus(String status) {
        return api.setUserStatus(status).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setTopPost(long postId) {
        return api.setTopPost(postId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> setFriendStar(long friendId) {
        return api.setFriendStar(friendId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setPrivacy(int type, String value) {
        return api.setPrivacy(type, value).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> setGroupAdmin(Map<String, Object> params) {
        return api.setGroupAdmin(params).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setSignature(String signature) {
        return api.setSignature(signature).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setRemark(String userId, String remark) {
        return api.setRemark(userId, remark).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setUserField(String field, String value) {
        return api.setUserField(field, value).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> saveSwitchAccount(SwitchAccountRequest request) {
        // Fills the device id only when the caller left it empty, and writes it into the caller's
        // request object. A null request is passed to api as null.
        if (request != null && TextUtils.isEmpty(request.getDeviceId())) {
            request.setDeviceId(DeviceIdProvider.getDeviceId());
        }
        return api.saveSwitchAccount(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> replyGreeting(ReplyGreetingRequest request) {
        return api.replyGreeting(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> submitCallResult(String callRequestId, ImCallResultRequest request) {
        return api.submitCallResult(callRequestId, request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    // Uses the given coordinates when both are set, otherwise the provider's location.
    public final GeoLocation buildSignParams(String longitude, String latitude) {
        // Both values must pass isMeaningfulValue, or both are dropped together. For example,
        // ("120.15", "0") uses the provider's longitude and latitude, not just its latitude. Only
        // ("120.15", "30.28")-style pairs are sent as given.
        if (isMeaningfulValue(longitude) && isMeaningfulValue(latitude)) {
            return new GeoLocation(longitude, latitude);
        }
        return signProvider.getLocation();
    }

    public bg.z_2<AiLiveTopicEntity> searchAiLiveTopics(String keyword, int page, int pageSize) {
        return api.searchAiLiveTopics(keyword, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomFollowersResponse> searchFollowers(String keyword) {
        // page and pageSize are sent as null.
        return searchFollowersPage(keyword, null, null);
    }

    public bg.z_2<LiveRoomFollowersResponse> searchFollowersPage(String keyword, Integer page, Integer pageSize) {
        return api.searchFollowers(keyword, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SearchGoodsEntity> searchGoods(String keyword, int sortType, int page, int pageSize) {
        return api.searchGoods(keyword, sortType, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SearchGoodsEntity> searchGoodsNearby(String keyword, int sortType, int page, int pageSize) {
        // Unlike searchGoods this goes through signedApi and always adds the provider's location.
        GeoLocation location = signProvider.getLocation();
        return signedApi.searchGoodsNearby(keyword, sortType, page, pageSize, location.getLongitude(), location.getLatitude()).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SearchGoodsEntity> searchGoodsFiltered(String keyword, String categoryId, int sortType, int page, int pageSize,
            String minPrice, String maxPrice, Boolean vip, String longitude, String latitude) {
        return api.searchGoodsFiltered(keyword, categoryId, sortType, page, pageSize, minPrice, maxPrice, vip, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SearchGoodsEntity> searchGoodsByCategory(String keyword, int page, String longitude, String latitude) {
        return api.searchGoodsByCategory(keyword, page, longitude, latitude).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LifeShopSearchEntity> searchLifeShops(String keyword, Long categoryId, Long subCategoryId, Integer sortType,
            Boolean nearby, Boolean open, String longitude, String latitude, Integer distance, int page, int pageSize,
            Boolean recommend) {
        // The caller's pair is replaced as a whole by the provider's location when either value is
        // empty, "0" or "0.0".
        GeoLocation location = buildSignParams(longitude, latitude);
        return signedApi.searchLifeShops(keyword, categoryId, subCategoryId, sortType, nearby, open, location.getLongitude(), location.getLatitude(), distance, page, pageSize, recommend).subscribeOn(ng.b_2.c())
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<LifeShopSearchEntity> searchLifeShopsFiltered(String keyword, Long categoryId, Long subCategoryId, Integer sortType,
            Boolean nearby, Boolean open, String longitude, String latitude, Integer distance, int page, int pageSize,
            Boolean recommend, String cityCode, String areaCode, String tags) {
        // Same coordinate fallback as searchLifeShops; cityCode, areaCode and tags are passed
        // through unchanged.
        GeoLocation location = buildSignParams(longitude, latitude);
        return signedApi.searchLifeShopsFiltered(keyword, categoryId, subCategoryId, sortType, nearby, open, location.getLongitude(), location.getLatitude(), distance, page, pageSize, recommend, cityCode, areaCode, tags)
                .subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SearchGoodsEntity> searchGoodsByShop(String keyword, int sortType, int page, int pageSize, String shopId) {
        return api.searchGoodsByShop(keyword, sortType, page, pageSize, shopId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ShopSearchEntity> searchShops(String keyword, int sortType, int page, int pageSize) {
        return api.searchShops(keyword, sortType, page, pageSize).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UnionSearchResponse> unionSearch(String keyword) {
        return api.unionSearch(keyword).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<SearchUserEntity> searchUser(String keyword, Long userId) {
        // null or "" becomes null. Other input is trimmed after the emptiness check, so "   " is
        // sent as "" rather than null.
        String trimmed = TextUtils.isEmpty(keyword) ? null : keyword.trim();
        // A keyword of six or more digits is also sent as a numeric id.
        String numericId = trimmed != null && trimmed.matches("\\d{6,}") ? trimmed : null;
        // Example: " 1234567 " sends keyword "1234567" and numericId "1234567". "12345" and
        // "ab123456" send numericId null, because the whole trimmed keyword must be six or more
        // digits.
        return api.searchUser(trimmed, numericId, userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> selectCommerceGoods(long goodsId, String categoryId) {
        // goodsId and categoryId are wrapped in one request body.
        return api.selectCommerceSelection(new CommerceSelectionSelectRequest(goodsId, categoryId)).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<AddFriendResEntity> sendFriendRequest(SendFriendRequestEntity entity) {
        return api.sendFriendRequest(entity).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setChatBackground(ImChatBackgroundSetRequest request) {
        return api.setChatBackground(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setGroupRemark(String groupId, String remark) {
        return api.setGroupRemark(groupId, remark).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> setLiveReservationRemind(long reservationId) {
        return api.setLiveReservationRemind(reservationId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> shareGoods(long goodsId) {
        return api.shareGoods(goodsId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ApiResult<String>> speechRecognizeFile(File audioFile) {
        // The part is always labelled audio/aac whatever the file's real format. The form field is
        // "file" and the part's file name is the file's own name.
        RequestBody audioBody = RequestBody.create(MediaType.parse("audio/aac"), audioFile);
        MultipartBody.Part audioPart = MultipartBody.Part.createFormData(
                "file",
                audioFile.getName(),
                audioBody
        );
        // The 16000 sample rate is fixed here and must match the rate sent by speechRecognizeUrl.
        return api.speechRecognize(audioPart, 16000)
                .subscribeOn(ng.b_2.c())
                .observeOn(eg.a_2.b());
    }

    public bg.z_2<ApiResult<String>> speechRecognizeUrl(String url) {
        JSONObject bodyJson = new JSONObject();
        try {
            // A null url leaves the key out, because JSONObject.put with a null value removes the
            // mapping. sampleRate is always 16000, the same as speechRecognizeFile.
            bodyJson.put("url", url);
            bodyJson.put("sampleRate", 16000);
        } catch (JSONException e) {
            Log.e("UserRepository", "speechRecognizeUrl json error", e);
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString()
        );
        return api.speechRecognizeUrl(requestBody).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ImCallEntity> startCall(ImCallStartRequest request) {
        return api.startCall(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<LiveRoomStartEntity> getLiveRoomStartLive() {
        return api.getLiveRoomStartLive().subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<ActivitySignupEntity> submitActivitySignup(RequestBody requestBody) {
        return api.submitActivitySignup(requestBody).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> submitCheckinEntry(String checkinId, ImCheckinEntryRequest request) {
        return api.submitCheckinEntry(checkinId, request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> submitCommerceQualification(CommerceQualificationSubmitRequest request) {
        return api.submitCommerceQualification(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> submitComplaint(ComplaintSubmitRequest request) {
        return api.submitComplaint(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> submitRequestBody(RequestBody requestBody) {
        return api.submitFeedback(requestBody).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> submitSolitaireEntry(String solitaireId, ImSolitaireEntryRequest request) {
        return api.submitSolitaireEntry(solitaireId, request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> subscribeLiveReservation(long reservationId) {
        // The reservation id is sent inside a LiveReservationSubscribeRequest body, while cancel
        // and remind send it on its own.
        return api.subscribeLiveReservation(new LiveReservationSubscribeRequest(reservationId)).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> switchAccount(SwitchAccountRequest request) {
        // Same device-id rule as saveSwitchAccount: a caller-supplied id is kept and an empty one
        // is filled in on the request itself.
        if (request != null && TextUtils.isEmpty(request.getDeviceId())) {
            request.setDeviceId(DeviceIdProvider.getDeviceId());
        }
        return api.switchAccount(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> transferGroupOwner(Map<String, Object> params) {
        return api.transferGroupOwner(params).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<CommunityFollowEntity> unfollowUser(String userId) {
        return api.unfollowUser(userId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> resetPassword(LoginRequest.ForgetPasswordRequest request) {
        return api.resetPassword(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> login(LoginRequest request) {
        // Same device-id rule as saveSwitchAccount. Login, switching and the account list all use
        // the id from DeviceIdProvider unless the caller sets one.
        if (request != null && TextUtils.isEmpty(request.getDeviceId())) {
            request.setDeviceId(DeviceIdProvider.getDeviceId());
        }
        return api.login(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> briefRegistration(LoginRequest.RegisterRequest request) {
        return api.register(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> changeStatus(int type, String value) {
        return api.changeStatus(type, value).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> updateCurrentShop(long shopId) {
        return api.updateCurrentShop(shopId).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> updateFriendRemark(Map<String, Object> params) {
        return api.updateFriendRemark(params).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> updateGroup(GroupUpdateRequest request) {
        return api.updateGroup(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> updateGroupNameAvatar(GroupNameAvatarRequest request) {
        return api.updateGroupNameAvatar(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> updateGroupNotice(Map<String, Object> params) {
        return api.updateGroupNotice(params).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> updateLiveReservation(LiveReservationUpdateRequest request) {
        return api.updateLiveReservation(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> updateLiveRoom(String roomId, LiveRoomUpdateRequest request) {
        return api.updateLiveRoom(roomId, request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<StatusCode> changePassword(LoginRequest.ChangePasswordRequest request) {
        return api.changePassword(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> updateShoppingCartCount(long cartId, int count) {
        return api.updateShoppingCartCount(cartId, count).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<DataEntity> updateUserInfo(UserUpdateInfoRequest request) {
        return api.updateUserInfo(request).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<FileUploadEntity> uploadFile(MultipartBody.Part filePart) {
        return api.uploadFile(filePart).subscribeOn(ng.b_2.c()).observeOn(eg.a_2.b());
    }

    public bg.z_2<UploadImageResponse> uploadVerificationImage(String moduleName,
                                                               File file) {
        // A null file fails with IllegalArgumentException before anything is logged or sent.
        if (file == null) {
            return bg.z_2.error(new IllegalArgumentException("file is null"));
        }
        String mimeType = guessMimeType(file);
        // File.length() is 0 for a missing file, so size=0 here means the file is absent or empty.
        // The log also records the absolute path and the guessed type.
        Log.i(UPLOAD_LOG_TAG, "uploadVerificationImage moduleName=" + moduleName + " filePath=" + file.getAbsolutePath() + " size=" + file.length() + " mimeType=" + mimeType);
        RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
            "file",
            file.getName(),
            fileBody
        );
        // A null moduleName is sent as an empty form field rather than left out.
        RequestBody moduleBody = RequestBody.create(
            MultipartBody.FORM,
            moduleName == null ? "" : moduleName
        );
        // The log hooks come before observeOn, so every response and error is logged before it
        // reaches the subscriber. They only log; the response or error is still delivered.
        return api.uploadImageParts(moduleBody, filePart)
        .subscribeOn(ng.b_2.c())
        .doOnNext(response -> logUploadResponse(response))
        .doOnError(throwable -> logUploadError(throwable))
        .observeOn(eg.a_2.b());
    }
}
