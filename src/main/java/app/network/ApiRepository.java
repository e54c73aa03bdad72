/*
 * Wraps the app's remote service calls in RxJava Observables for the UI layer. The constructor
 * gets two services from one ApiServiceFactory: api, used by most methods, and signedApi, which
 * this class calls only with a longitude and latitude resolved from the LocationProvider, either
 * directly or through buildSignParams. Most methods pass their arguments through unchanged, run
 * the request on the IO scheduler and hand the result to the Android main thread. A few do more.
 * loadCheckinList starts one entry request per check-in and zips them back into the original list.
 * Login and the account-switch calls fill in a missing device id. The upload, audience and speech
 * calls build multipart or JSON bodies before sending.
 */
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
import com.renvodex.mi.mall.payment.entity.CompanyPayEntity;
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
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository over the app's API services: every call subscribes on the IO scheduler
 * and delivers its result on the main thread.
 */
public class ApiRepository {

    /**
     * Log tag shared by uploadVerificationImage and the static logUploadResponse and
     * logUploadError helpers. All upload log lines can therefore be filtered under one tag,
     * including the ones written from the doOnNext and doOnError callbacks.
     */
    private static final String UPLOAD_LOG_TAG = "UploadCover";

    /**
     * Service behind almost every method here. It is assigned once in the constructor and is
     * public, so code outside this class can reach it directly; those calls skip the
     * IO/main-thread switching that each wrapper adds.
     */
    public final ApiService api;
    /**
     * Second service. This class calls it only from the location-based methods, such as live-room
     * lists, live cart goods, sales rank, place search, nearby goods search and life-shop search.
     * Each of them passes coordinates from signProvider or from buildSignParams.
     */
    public final LiveApiService signedApi;
    /**
     * Source of the fallback location. The location methods call getLocation() when the method
     * itself runs, not when the returned Observable is subscribed. Subscribing to the same
     * Observable again therefore reuses the coordinates read at creation time.
     */
    public final LocationProvider signProvider;

    /**
     * Convenience constructor that creates its own ApiServiceFactory and DefaultLocationProvider.
     * Use the two-argument constructor to inject other instances, for example test doubles.
     */
    public ApiRepository() {
        this(new ApiServiceFactory(), new DefaultLocationProvider());
    }

    /**
     * Both services come from the same factory instance: api from createUserService and signedApi
     * from createChatService. Neither argument is checked for null. A null factory fails right
     * here. A null provider fails only when a method first calls getLocation on it.
     */
    public ApiRepository(ApiServiceFactory factory, LocationProvider signProvider) {
        api = factory.createUserService();
        signedApi = factory.createChatService();
        this.signProvider = signProvider;
    }

    /**
     * Merges a check-in's entry list into its Data object for loadCheckinDetails. A null response,
     * or one whose getData() is null, leaves data untouched. Otherwise data.applyEntries receives
     * the caller's ids and the entry items. The same Data instance that came in is returned either
     * way, so the later zip can return the original list without rebuilding it.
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
     * Zip combiner for loadCheckinDetails. The per-source results in ignored are discarded and
     * source is returned as is. This relies on applyCheckinEntries returning the same Data
     * instance it was given, rather than a copy.
     */
    public static List<ImCheckinEntity.Data> passThroughList(List<ImCheckinEntity.Data> source, Object[] ignored) throws Exception {
        return source;
    }

    /**
     * Writes code, msg and data on one info line. When response is null, each of the three prints
     * the text null instead. The (Object) cast makes the conditional's type Object, so the boxed
     * Integer code and the String fallback can sit in one expression.
     */
    public static void logUploadResponse(UploadImageResponse response) throws Exception {
        Log.i(UPLOAD_LOG_TAG, "uploadVerificationImage response code=" + (response != null ? (Object) Integer.valueOf(response.getCode()) : "null") + " msg=" + (response != null ? response.getMsg() : "null") + " data=" + (response != null ? response.getData() : "null"));
    }

    /**
     * Used by doOnError in uploadVerificationImage. It only logs the throwable with its stack
     * trace, so the error still reaches the subscriber afterwards.
     */
    public static void logUploadError(Throwable throwable) throws Exception {
        Log.e(UPLOAD_LOG_TAG, "uploadVerificationImage failed", throwable);
    }

    /**
     * Returns true only for text that is non-null, non-empty and not exactly "0" or "0.0". The
     * check compares whole strings, not numbers, so "0.00", "-0" or a single space count as
     * meaningful. buildSignParams uses it to decide whether caller coordinates replace the
     * provider location.
     */
    public static boolean isMeaningfulValue(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value) && !"0.0".equals(value);
    }

    /**
     * userId and remark are forwarded unchanged. subscribeOn puts the subscription work on the IO
     * pool, and observeOn moves onNext, onError and onComplete to the Android main thread, so
     * subscribers may update views directly.
     */
    public Observable<StatusCode> acceptFriendRequest(long userId, String remark) {
        return api.acceptFriendRequest(userId, remark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * params goes to the service as the request map with no check here. Its keys and value types
     * must already match what the endpoint expects, and later changes to the map by the caller are
     * not guarded against.
     */
    public Observable<StatusCode> addGroupAdmin(Map<String, Object> params) {
        return api.addGroupAdmin(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Counterpart of removeGroupFavorite and getGroupFavoriteExists. The request object is sent as
     * given, and the created favorite comes back as a GroupFavoriteEntity.
     */
    public Observable<GroupFavoriteEntity> addGroupFavorite(GroupFavoriteAddRequest request) {
        return api.addGroupFavorite(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * goodsIds travels as one String. Any joining of several goods ids has to happen before this
     * call, because this method sends the value exactly as given.
     */
    public Observable<DataEntity> addLiveGoods(String roomId, String goodsIds) {
        return api.addLiveGoods(roomId, goodsIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paired with removeLiveBlockWord below. Both take the room id and the literal word, and
     * getLiveBlockWords reads the room's current list back.
     */
    public Observable<DataEntity> addLiveBlockWord(String roomId, String word) {
        return api.addLiveBlockWord(roomId, word).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> removeLiveBlockWord(String roomId, String word) {
        return api.removeLiveBlockWord(roomId, word).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> agreeFriendRequest(long friendRequestId) {
        return api.agreeGroupJoinRequest(friendRequestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the numeric id of the join request, not the group id. rejectGroupJoinRequest takes the
     * same kind of id for the opposite decision.
     */
    public Observable<StatusCode> agreeGroupJoinRequest(long requestId) {
        return api.agreeGroupJoinRequest(requestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * callId is the String id shared by startCall's result, answerCall, endCall and getImCall.
     * This method only forwards it and emits the updated call entity.
     */
    public Observable<ImCallEntity> answerCall(String callId) {
        return api.answerCall(callId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The nested BindPhoneRequest type is sent as given. Unlike login, no device id is filled in
     * on this path.
     */
    public Observable<StatusCode> bindPhone(LoginRequest.BindPhoneRequest request) {
        return api.bindPhone(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> blockUser(String userId) {
        return api.removeGroupFavorite(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * favoriteId is the String id of the stored favorite. addGroupFavorite creates one and
     * getGroupFavoriteExists checks for one by group and reference id.
     */
    public Observable<DataEntity> removeGroupFavorite(String favoriteId) {
        return api.removeGroupFavorite(favoriteId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the same ActivitySignupEntity type as submitActivitySignup. Callers can therefore
     * handle sign-up and cancellation results with one handler.
     */
    public Observable<ActivitySignupEntity> cancelActivitySignup(long activityId) {
        return api.cancelSignupActivity(activityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> cancelCollect(long id) {
        return api.cancelExplainLiveGoods(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Undoes explainLiveGoods for the same numeric goods id. Both send only the goods id, with no
     * room id.
     */
    public Observable<DataEntity> cancelExplainLiveGoods(long goodsId) {
        return api.cancelExplainLiveGoods(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reverses selectCommerceGoods. Selection sends a request object with goods and category,
     * while cancellation sends only the long product id.
     */
    public Observable<DataEntity> cancelCommerceSelection(long productId) {
        return api.cancelCommerceSelection(productId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Mirror of recommendLiveGoods. Both take the room id and goods id as Strings, in the same
     * order.
     */
    public Observable<DataEntity> cancelRecommendLiveGoods(String roomId, String goodsId) {
        return api.cancelRecommendLiveGoods(roomId, goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unsubscribing sends the bare reservation id. subscribeLiveReservation wraps the same id in a
     * LiveReservationSubscribeRequest, so the two calls are not symmetric in shape.
     */
    public Observable<DataEntity> cancelLiveReservation(long reservationId) {
        return api.liveReservationUnsubscribe(reservationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and emits a generic DataEntity. getCommerceQualificationState and
     * getLiveCommerceQualification read the typed state and latest record instead.
     */
    public Observable<DataEntity> checkCommerceQualification() {
        return api.checkCommerceQualification().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the same SearchUserEntity type as searchUser, so one result parser covers both paths.
     */
    public Observable<SearchUserEntity> checkFriend(long userId) {
        return api.checkFriend(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both ids are passed as Strings in the order group id, then reference id.
     */
    public Observable<GroupFavoriteExistsEntity> getGroupFavoriteExists(String appGroupId, String referenceId) {
        return api.checkGroupFavoriteExists(appGroupId, referenceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> clearChatHistory(String conversationId) {
        return api.clearShoppingCart(conversationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * cartIds is one String. deleteCartItem, by contrast, removes a single item by its numeric id.
     */
    public Observable<DataEntity> clearShoppingCart(String cartIds) {
        return api.clearShoppingCart(cartIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> collectPost(String postId) {
        return api.collectGoods(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The String overload takes a goods id. The (int, long) overload further down sends a type and
     * a source id to a different endpoint.
     */
    public Observable<DataEntity> collectGoods(String goodsId) {
        return api.collectGoods(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> createBargain(BargainCreateRequest request) {
        return api.createBargain(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates a check-in from the request. editCheckin sends the same request type plus the
     * check-in id, so one form object can serve both create and edit.
     */
    public Observable<ImCheckinEntity> createCheckin(ImCheckinCreateRequest request) {
        return api.createCheckin(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the deposit payment endpoint and emits its payment entity. getCommerceDeposit and
     * getCommerceDepositAmount read the deposit record and the amount.
     */
    public Observable<CommerceDepositPayEntity> getCommerceDepositPay() {
        return api.payCommerceDeposit().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The request carries the post and any parent comment. The reply holds the created comment, so
     * callers can show it without fetching the list again.
     */
    public Observable<CommunityCreateCommentEntity> createComment(CommunityCreateCommentRequest request) {
        return api.createCommunityComment(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> createCommunityPost(CommunityCreatePostRequest request) {
        return api.createCommunityPost(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates a group from the request and emits the resulting GroupEntity, which has the same
     * type that getGroupInfo returns.
     */
    public Observable<GroupEntity> createGroup(GroupCreateRequest request) {
        return api.createGroup(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The request is sent as given. updateLiveReservation uses its own request type for edits, and
     * deleteLiveReservation and cancelLiveReservation take only the numeric id.
     */
    public Observable<DataEntity> createLiveReservation(LiveReservationCreateRequest request) {
        return api.createReservation(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates a solitaire from the request. Entries are then added with submitSolitaireEntry and
     * read with getSolitaireEntries using the returned id.
     */
    public Observable<ImSolitaireEntity> createSolitaire(ImSolitaireCreateRequest request) {
        return api.createSolitaire(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * addressId is forwarded as a String. setDefaultAddress and getUseraddressInfo take the same
     * id form.
     */
    public Observable<DataEntity> deleteAddress(String addressId) {
        return api.removeAddress(addressId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> deleteComment(long commentId) {
        return api.deleteCartItem(commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes a single cart line by its long id. updateShoppingCartCount changes the quantity of
     * the same line instead.
     */
    public Observable<DataEntity> deleteCartItem(long cartId) {
        return api.deleteCartItem(cartId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * friendId is the numeric friend id. deleteFriendRequest, below, takes a request id instead,
     * so the two ids must not be mixed up.
     */
    public Observable<StatusCode> deleteFriend(long friendId) {
        return api.deleteFriend(friendId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> deleteFriendRequest(long friendRequestId) {
        return api.deleteFriendRequest(friendRequestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes a reservation by id, unlike cancelLiveReservation, which unsubscribes from one.
     */
    public Observable<DataEntity> deleteLiveReservation(long reservationId) {
        return api.deleteReservation(reservationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> deletePost(long contentId) {
        return api.deleteCommunityPost(contentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both ids are needed. The entry id alone does not identify the row, and editSolitaireEntry
     * uses the same pair plus a request body.
     */
    public Observable<DataEntity> deleteSolitaireEntry(String solitaireId, String entryId) {
        return api.deleteSolitaireEntry(solitaireId, entryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> dismissGroup(String groupId) {
        return api.dismissGroup(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> dislikeComment(long commentId) {
        return api.unlikeCommunityPost(commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * likeCommunityPost and unlikeCommunityPost take the same long post id. A toggle in the UI
     * picks one of the two.
     */
    public Observable<DataEntity> unlikeCommunityPost(long postId) {
        return api.unlikeCommunityPost(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * checkinId selects the check-in, and the request carries the edited fields in the same shape
     * as createCheckin.
     */
    public Observable<ImCheckinEntity> editCheckin(String checkinId, ImCheckinCreateRequest request) {
        return api.editCheckin(checkinId, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> editSolitaireEntry(String solitaireId, String entryId, ImSolitaireEntryRequest request) {
        return api.editSolitaireEntry(solitaireId, entryId, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The end request body goes with the call id. submitCallResult sends a result for a call
     * request id instead.
     */
    public Observable<DataEntity> endCall(String callId, ImCallEndRequest request) {
        return api.endCall(callId, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> favoritePost(long postId) {
        return api.readNotification(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Marks one community notification read by its long id. markAllMessageNotificationsRead covers
     * message notifications in bulk.
     */
    public Observable<DataEntity> readNotification(long notificationId) {
        return api.readNotification(notificationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * followCommunityUser and unfollowUser both emit CommunityFollowEntity, so the caller can
     * refresh follow state from either result.
     */
    public Observable<CommunityFollowEntity> followCommunityUser(String userId) {
        return api.followCommunityUser(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the bargain record id. The record itself is read with getBargainRecordInfo.
     */
    public Observable<DataEntity> submitBargain(long bargainRecordId) {
        return api.submitBargain(bargainRecordId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ActivityDetailEntity> getActivityDetail(long activityId) {
        return api.getActivityDetail(activityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The order id is a String while goodsId is a long, which matches the after-sale screens that
     * hold the order number as text.
     */
    public Observable<AfterSaleAmountEntity> getAfterSaleAmount(String orderId, long goodsId) {
        return api.getAfterSaleAmount(orderId, goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AfterSaleDetailEntity> getAfterSaleDetail(String refundId) {
        return api.getAfterSaleDetail(refundId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * refundType and refundState are String filters passed as given. getAfterSaleListByShop adds a
     * shop id and plural id strings.
     */
    public Observable<AfterSaleListEntity> getAfterSaleList(String refundType, String refundState, int page, int pageSize) {
        return api.getAfterSaleList(refundType, refundState, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The int type picks the reason set. getOrdersalesReason reads reasons by shop and goods
     * instead.
     */
    public Observable<AfterSaleReasonEntity> getAfterSaleReasons(int type) {
        return api.getAfterSaleReason(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RefundRecordEntity> getAfterSaleRefundRecords(String refundId) {
        return api.getRefundRecord(refundId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a new AiLiveGenerateRequest from type on each call, so callers pass only the int.
     */
    public Observable<AiLiveTitleEntity> getAiLiveTitle(int type) {
        return api.getAiLiveTitles(new AiLiveGenerateRequest(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the recommended topic list with no keyword. searchAiLiveTopics filters by keyword
     * with paging.
     */
    public Observable<AiLiveTopicEntity> getAiLiveTopics() {
        return api.getRecommendedTopics().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Platform, version code and channel go to the hot-update check in that order. This method
     * does not compare versions itself.
     */
    public Observable<AppHotUpdateResponse> getAppHotUpdate(int platform, int versionCode, String channel) {
        return api.checkAppHotUpdate(platform, versionCode, channel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AppSplashConfigEntity> getAppSplashConfig(int type) {
        return api.getCurrentSplash(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AreaTreeEntity> getAreaTree() {
        return api.getAreaTree().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is forwarded as the only filter. The result shape is the background image list entity.
     */
    public Observable<BackGroundImageEntity> getBackgroundImage(int type) {
        return api.getBackGroundImageList(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsDetailEntity> getBargainGoodsDetail(long goodsId) {
        return api.getBargainGoodsDetail(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * recommend is a boxed Boolean, so null is allowed and reaches the service as null. Page and
     * size are forwarded without range checks.
     */
    public Observable<BargainGoodsListEntity> getBargainGoods(Boolean recommend, int page, int pageSize) {
        return api.getBargainGoodsList(recommend, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists the current user's bargains. No user id is passed, so the service identifies the user
     * on its side.
     */
    public Observable<MyBargainGoodsListEntity> getMyBargainGoods(int page, int pageSize) {
        return api.getMyBargainGoodsList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BargainRecordInfoEntity> getBargainRecordInfo(long recordId) {
        return api.getBargainRecordInfo(recordId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BottomGoodsListEntity> getBottomGoods(String type) {
        return api.getBottomGoods(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged variant of getBottomGoods with the same type string.
     */
    public Observable<BottomGoodsListEntity> getBottomGoodsPage(String type, int page, int pageSize) {
        return api.getBottomGoodsPage(type, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AppGoodsCategoryEntity> getAppGoodsCategories() {
        return api.getGoodsPrimaryTypes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The date is passed as a String in whatever format the caller holds.
     * getBrowseHistoryGoodsPage pages by number instead.
     */
    public Observable<BrowseHistoryGoodsEntity> getBrowseHistoryGoods(String date) {
        return api.getUserBrowseGoodsHistory(date).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BrowseHistoryGoodsEntity> getBrowseHistoryGoodsPage(int page, int pageSize) {
        return api.getUserBrowseGoodsHistoryPage(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates are primitive doubles passed straight through, not through buildSignParams, so
     * 0.0 is sent as a real coordinate rather than replaced by the provider location.
     */
    public Observable<GoodsCollectListEntity> getBrowseHistoryShopList(int page, String keyword, String categoryId, double longitude, double latitude) {
        return api.getBrowseGoodsHistoryByShop(page, keyword, categoryId, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BrowseHistoryEntity> getBrowseHistory() {
        return api.getUserBrowseHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BrowseHistoryPostEntity> getBrowseHistoryPosts(String date) {
        return api.getUserBrowsePostHistory(date).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BrowseHistoryShopEntity> getBrowseHistoryShops(String date) {
        return api.getUserBrowseShopHistory(date).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BrowseHistoryUserEntity> getBrowseHistoryUsers(String date) {
        return api.getUserBrowseUserHistory(date).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CarouselEntity> getCarousel(int type) {
        return api.getCarouselList(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type and targetId select the chat whose background is read. setChatBackground and
     * removeChatBackground change the same setting.
     */
    public Observable<ImChatBackgroundEntity> getChatBackground(int type, String targetId) {
        return api.getChatBackground(type, targetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ImChatBackgroundLibraryListEntity> getChatBackgroundLibrary() {
        return api.getBackgroundLibraryList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads a single check-in. getCheckinEntries reads its entries separately, and loadCheckinList
     * combines both for a whole group.
     */
    public Observable<ImCheckinEntity> getCheckin(String checkinId) {
        return api.getCheckinDetail(checkinId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ImCheckinEntryListEntity> getCheckinEntries(String checkinId) {
        return api.getCheckinEntryList(checkinId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the raw list without entries merged in. Use loadCheckinList when each check-in needs
     * its entries applied.
     */
    public Observable<ImCheckinListEntity> getImCheckins(String groupId) {
        return api.getCheckinList(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommerceDepositEntity> getCommerceDeposit() {
        return api.getCommerceDeposit().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommerceDepositAmountEntity> getCommerceDepositAmount() {
        return api.getCommerceDepositAmount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommerceQualificationStateEntity> getCommerceQualificationState() {
        return api.getCommerceQualificationStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommerceQuestionEntity> getCommerceQuestion(long questionId) {
        return api.getCommerceQuestion(questionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged list of commerce questions. getCommerceQuestion reads one by long id.
     */
    public Observable<CommerceQuestionListEntity> getCommerceQuestionList(int page, int pageSize) {
        return api.getCommerceQuestionList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shorthand for the filtered form with every filter null. For example, page 2 with size 20
     * becomes getCommerceSelectionList(null, null, null, 2, 20).
     */
    public Observable<LiveCommerceSelectionListEntity> getLiveCommerceSelections(
            int page,
            int pageSize) {
        return getLiveCommerceSelectionsFiltered(null, null, null, page, pageSize);
    }

    public Observable<LiveCommerceSelectionListEntity> getLiveCommerceSelectionsFiltered(
            String shopCategory,
            String userType,
            String tags,
            int page,
            int pageSize) {
        return api.getCommerceSelectionList(shopCategory, userType, tags, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fixes tags to null and delegates, so (categoryId, userType) reaches the service as
     * (categoryId, userType, null).
     */
    public Observable<CommerceSelectionCategoryEntity> getCommerceSelectionCategories(String categoryId, String userType) {
        return getCommerceSelectionCategoriesFiltered(categoryId, userType, null);
    }

    public Observable<CommerceSelectionCategoryEntity> getCommerceSelectionCategoriesFiltered(String categoryId, String userType, String tags) {
        return api.getCommerceSelectionCategories(categoryId, userType, tags).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the general selection pool. getCommerceSelectedGoods, below, reads goods already
     * selected for the user's own shop, with the same parameter list.
     */
    public Observable<LiveCommerceSelectionListEntity> getCommerceSelectionGoods(String categoryId, String keyword, int page, int pageSize) {
        return api.getCommerceSelectionPool(categoryId, keyword, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveCommerceSelectionListEntity> getCommerceSelectedGoods(String categoryId, String keyword, int page, int pageSize) {
        return api.getOwnShopCommerceSelection(categoryId, keyword, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * First-level comments of a post. Replies to one comment need both ids and go through
     * getCommentReplies.
     */
    public Observable<CommunityCommentEntity> getComments(long postId, int page, int pageSize) {
        return api.getCommunityFirstLevelCommentList(postId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommunityCommentEntity> getCommentReplies(long postId, long commentId, int page, int pageSize) {
        return api.getCommunitySecondLevelCommentList(postId, commentId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates with null page and pageSize. Any paging default is then up to the service.
     */
    public Observable<LiveRoomFollowersResponse> getCommunityFans(String userId) {
        return getCommunityFansPage(userId, null, null);
    }

    public Observable<LiveRoomFollowersResponse> getCommunityFansPage(String userId, Integer page, Integer pageSize) {
        return api.getCommunityUserFollowers(userId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomFollowersResponse> getFollowersAndFriends(String nickName) {
        // page and pageSize are sent as null; the paged variant is getFollowersAndFriendsPage.
        return getFollowersAndFriendsPage(nickName, null, null);
    }

    public Observable<LiveRoomFollowersResponse> getFollowersAndFriendsPage(String nickName, Integer page, Integer pageSize) {
        return api.getFollowersAndFriends(nickName, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same null paging as getCommunityFans, with a different endpoint for friends.
     */
    public Observable<LiveRoomFollowersResponse> getCommunityFriends(String userId) {
        return getCommunityFriendsPage(userId, null, null);
    }

    public Observable<LiveRoomFollowersResponse> getCommunityFriendsPage(String userId, Integer page, Integer pageSize) {
        return api.getCommunityFriends(userId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommunityHotPostEntity> getCommunityHotPosts() {
        return api.getCommunityHotPost().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged notification list. getCommunityUnreadCount reads only the unread count, and
     * readNotification marks one notification read.
     */
    public Observable<CommunityNotificationEntity> getCommunityNotifications(int page, int pageSize) {
        return api.getCommunityNotificationList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommunityUnreadCountEntity> getCommunityUnreadCount() {
        return api.getCommunityNotificationUnreadCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommunityPostListEntity> getUserPosts(String userId) {
        return api.getCommunityPostListByUser(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommunityPostDetailEntity> getCommunityPostDetail(long postId) {
        return api.getCommunityPostDetail(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommunityPostListEntity> getCommunityPosts(int page, int pageSize) {
        return api.getCommunityFollowPost(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * userId, tagId and followed may each be null. Every one is forwarded as given, and page and
     * pageSize follow.
     */
    public Observable<CommunityPostListEntity> getCommunityPostsFiltered(String userId, String tagId, Boolean followed, int page, int pageSize) {
        return api.getCommunityPostList(userId, tagId, followed, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * id is a boxed Long and may be null; it is forwarded unchanged together with the paging
     * values.
     */
    public Observable<CommunityPostListEntity> getCommunityVideoPosts(Long id, int page, int pageSize) {
        return api.getCommunityVideoPosts(id, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommunityTagEntity> getCommunityTags(int page, int pageSize) {
        return api.getCommunityTagList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * parentId selects the level of the complaint type tree; submitComplaint later sends the
     * chosen type in its request.
     */
    public Observable<ComplaintTypeEntity> getComplaintTypes(long parentId) {
        return api.getComplaintTypeList(parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type, shopId and goodsId are forwarded in that order. getWaitReceiveCouponListByShop uses a
     * single key and a receive flag instead.
     */
    public Observable<CouponWaitRes> getCouponsToReceive(int type, String shopId, String goodsId) {
        return api.getWaitReceiveCouponListByShopType(type, shopId, goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CouponWaitRes> getWaitReceiveCouponListByShop(
            String couponListByShopKey,
            int isReceiveCoupon) {
        return api.getWaitReceiveCouponList(couponListByShopKey, isReceiveCoupon).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shop-scoped form of getAfterSaleList. refundTypeIds and refundStates are single Strings
     * holding whatever id list the caller builds.
     */
    public Observable<AfterSaleListEntity> getAfterSaleListByShop(String shopId,
                                                               String refundTypeIds,
                                                               String refundStates,
                                                               int page,
                                                               int pageSize) {
        return api.getAfterSaleListByShop(shopId, refundTypeIds, refundStates, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates are sent as given, with no fallback to signProvider.
     */
    public Observable<GoodsCollectListEntity> getCollectShopList(int page, String keyword, String categoryId, double longitude, double latitude) {
        return api.getCollectGoodsByShop(page, keyword, categoryId, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsCollectListEntity> getCollectShopListNearby(int page, String keyword, String categoryId, double longitude, double latitude) {
        return api.getCartGoodsByShop(page, keyword, categoryId, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Argument order is page, shop id, goods name, then latitude before longitude, and it is
     * forwarded in exactly that order. Callers must pass latitude first.
     */
    public Observable<GoodsCollectListEntity> getCartGoodsByShop(int pageNum, String shopId, String goodsName, double latitude, double longitude) {
        return api.getCartGoodsByShop(pageNum, shopId, goodsName, latitude, longitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StarLeaderEntity> getDailyStarLeaders() {
        return api.getCommunityFollowList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StarLeaderEntity> getCommunityFollowList() {
        return api.getCommunityFollowList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * sortType is a free String and the paging values are boxed, so all three may be null.
     */
    public Observable<CommonGroupsListEntity> getCommonGroups(long userId, Integer page, Integer pageSize, String sortType) {
        return api.getCommonGroups(userId, page, pageSize, sortType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FriendProfileEntity> getFriendProfile(long friendId) {
        return api.getFriendInfo(friendId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates with null page and pageSize, so the request carries only keyword and groupId.
     */
    public Observable<FriendListEntity> getFriendList(String keyword, String groupId) {
        return getFriendListPage(keyword, groupId, null, null);
    }

    public Observable<FriendListEntity> getFriendListPage(String keyword, String groupId, Integer page, Integer pageSize) {
        return api.getFriendList(keyword, groupId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fixed first page of 20. For example, getFriendRequests("42") becomes
     * getFriendRequestsPage("42", 1, 20).
     */
    public Observable<FriendRequestEntity> getFriendRequests(String userId) {
        return getFriendRequestsPage(userId, 1, 20);
    }

    public Observable<FriendRequestEntity> getFriendRequestsPage(String userId, Integer page, Integer pageSize) {
        return api.getFriendRequestHistory(userId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FriendRequestDetailEntity> getFriendRequestDetail(long friendRequestId) {
        return api.getFriendRequestDetail(friendRequestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * search is forwarded as the filter for recent requests, and getFriendRequestDetail reads one
     * request by id.
     */
    public Observable<FriendRequestEntity> getReceivedFriendRequests(String search) {
        return api.getRecentFriendRequests(search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> getGlobalConfig() {
        return api.markAllMessageNotificationsRead().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Bulk read marker. getUnreadMessageNotificationCount reads the counter this affects.
     */
    public Observable<DataEntity> markAllMessageNotificationsRead() {
        return api.markAllMessageNotificationsRead().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsByTypeEntity> getGoodsByType(String typeId) {
        return api.getGoodsByTypeIdV2(typeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged goods by type id. getGoodsByType uses a different endpoint with no paging.
     */
    public Observable<GoodsByTypeEntity> getGoodsByTypePage(String typeId, int page, int pageSize) {
        return api.getGoodsByTypeV2(typeId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsByTypeEntity> getGoodsByTypeId(String typeTree) {
        return api.getGoodsByTypeId(typeTree).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsByTypeEntity> getGoodsByTypeIdPage(String typeTree, int page, int pageSize) {
        return api.getGoodsByTypeV2(typeTree, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * sortType is an int forwarded as given. The service defines what each value sorts by.
     */
    public Observable<GoodsByTypeEntity> getGoodsByTypeSorted(String typeId, int sortType) {
        return api.getGoodsByTypes(typeId, sortType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates here are Strings passed straight through, with no provider fallback.
     */
    public Observable<GoodsByTypeEntity> getGoodsByTypeNearby(String typeId, int page, String longitude, String latitude) {
        return api.getGoodsByTypesV2(typeId, page, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * categoryIds is forwarded as a List<Long>. An empty or null list reaches the service
     * unchanged.
     */
    public Observable<GoodsByTypesRes> getGoodsByTypeIds(List<Long> categoryIds) {
        return api.getGoodsByTypesPage(categoryIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsCollectListEntity> getGoodsCollectList(String folderId, String keyword) {
        return api.getGoodsCollectList(folderId, keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged form with the same folder and keyword.
     */
    public Observable<GoodsCollectListEntity> getGoodsCollectListPage(String folderId, String keyword, int page, int pageSize) {
        return api.getShopGoodsCollectList(folderId, keyword, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsDetailEntity> getGoodsDetail(String goodsId) {
        return api.getGoodsDetail(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged evaluations of one goods item by long id. getGoodsEvaluateCount reads the count by
     * String id.
     */
    public Observable<GoodsEvaluateEntity> getGoodsEvaluations(long goodsId, int page, int pageSize) {
        return api.getGoodsEvaluate(goodsId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isShop is an int flag forwarded as given to the primary type list. getGoodsTypeTree takes
     * the same flag.
     */
    public Observable<GoodsPrimaryTypeEntity> getGoodsPrimaryTypes(int isShop) {
        return api.getGoodsTypePrimary(isShop).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Second level under parentId, one level below getGoodsPrimaryTypes.
     */
    public Observable<GoodsPrimaryTypeEntity> getGoodsPrimaryTypesByParent(String parentId) {
        return api.getGoodsTypeSecondary(parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsTypeTreeEntity> getGoodsTypeTree(int isShop) {
        return api.getGoodsTypeTree(isShop).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsVideoEvaluationEntity> getGoodsVideoEvaluation(long goodsId) {
        return api.getGoodsTestVideo(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsDetailEntity> getGroupBuyDetail(long activityId) {
        return api.getGroupBuyDetail(activityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates with hot set to null, so only recommend filters.
     */
    public Observable<GroupBuyGoodsListEntity> getGroupBuyGoods(Boolean recommend, int page, int pageSize) {
        return getGroupBuyGoodsFiltered(recommend, null, page, pageSize);
    }

    public Observable<GroupBuyGoodsListEntity> getGroupBuyGoodsFiltered(Boolean recommend, Boolean hot, int page, int pageSize) {
        return api.getGroupBuyGoodsList(recommend, hot, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fixes recommend to true on the dedicated recommend endpoint.
     */
    public Observable<GroupBuyGoodsListEntity> getGroupBuyRecommendGoods() {
        return api.getRecommendGroupBuyGoodsList(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads one team by long id. freeGroupBuy takes a team id in the same form.
     */
    public Observable<GroupBuyTeamInfoEntity> getGroupBuyTeamInfo(long teamId) {
        return api.getGroupBuyTeamInfo(teamId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All four filters are forwarded. page and pageSize are boxed and may be null.
     */
    public Observable<GroupFavoriteListEntity> getGroupFavorites(String groupId, String type, Integer page, Integer pageSize) {
        return api.getGroupFavoriteList(groupId, type, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupEntity> getGroupInfo(String groupId) {
        return api.getGroupInfo(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pending join requests for one group. getGroupJoinPendingCount reads a count with no group
     * id, and getMyGroupJoinRequests filters the user's own requests by status.
     */
    public Observable<GroupJoinRequestListEntity> getGroupJoinRequests(String groupId) {
        return api.getGroupJoinPendingRequests(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> getGroupJoinPendingCount() {
        return api.getGroupJoinPendingCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupMemberInfoEntity> getGroupMemberInfo(String memberId) {
        return api.getGroupMemberInfo(memberId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unpaged member list. role is a boxed Integer, so null means no role filter is sent from
     * here.
     */
    public Observable<GroupMemberEntity> getGroupMembers(String groupId, String keyword, Integer role) {
        return api.getGroupMembers(groupId, keyword, role).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupMemberEntity> getGroupMembersPage(String groupId, String keyword, Integer role, int page, int pageSize) {
        return api.getGroupMemberList(groupId, keyword, role, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests the group share password. getGroupShareLink asks for the QR form, and both emit
     * GroupShareEntity.
     */
    public Observable<GroupShareEntity> getGroupShareInfo(String groupId) {
        return api.getGroupSharePassword(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupShareEntity> getGroupShareLink(String groupId) {
        return api.getGroupShareQrCode(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HomeModuleEntity> getHomeModule() {
        return api.getHomeModuleList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HomePopupEntity> getHomePopup() {
        return api.getActiveHomePopup().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HotGoodsResponse> getHotGoods() {
        return api.getHotGoodsList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isVipSearch is an int flag that picks which hot-search list is returned.
     */
    public Observable<HotSearchEntity> getHotSearch(int isVipSearch) {
        return api.getHotSearchList(isVipSearch).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the group's check-ins and then fetches each one's entries before emitting once with
     * the list. subscribeOn applies to the outer list request. The inner requests set their own IO
     * scheduler in loadCheckinDetails, and observeOn at the end moves the final list to the main
     * thread.
     */
    public Observable<List<ImCheckinEntity.Data>> loadCheckinList(String groupId) {
        // The ids are read once, when this method runs, and the same collection goes to every
        // per-item merge. A later identity change does not affect an Observable already built.
        Collection userIds = ImIdentity.selfIds();
        return api.getCheckinList(groupId)
                .subscribeOn(Schedulers.io())
                .flatMap(response -> loadCheckinDetails(userIds, response))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ImCallEntity> getImCall(String callId) {
        return api.getCallDetail(callId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads call records with no paging arguments.
     */
    public Observable<ImCallRecordListEntity> getImCallRecords() {
        return api.getCallRecords().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ImEmoticonCategoryListEntity> getEmoticonCategories() {
        return api.getEmoticonCategoryList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ImEmoticonListEntity> getEmoticons(String categoryId) {
        // Delegates with a null lastId. getEmoticonsPage takes the last id seen as its cursor.
        return getEmoticonsPage(categoryId, null);
    }

    public Observable<ImEmoticonListEntity> getEmoticonsPage(String categoryId, Long lastId) {
        return api.getEmoticonList(categoryId, lastId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ImUserInfoEntity> getImUserInfo() {
        return api.getImUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommerceQualificationEntity> getLiveCommerceQualification() {
        return api.getLatestCommerceQualification().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates are Strings forwarded as given, with no provider fallback. getSyvoRaUsableShops
     * and getSyvoRaShopInfo follow the same pattern.
     */
    public Observable<SyvoRaGoodsDetailEntity> getSyvoRaGoodsDetail(String goodsId, String longitude, String latitude) {
        return api.getLifeGoodsDetail(goodsId, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SyvoRaUsableShopListEntity> getSyvoRaUsableShops(String goodsId, String longitude, String latitude) {
        return api.getLifeGoodsUsableShopList(goodsId, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SyvoRaShopInfoEntity> getSyvoRaShopInfo(String shopId, String longitude, String latitude) {
        return api.getShopInfo(shopId, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveBackgroundListEntity> getLiveBackgrounds() {
        return api.getLiveBackgroundList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the available-coupons endpoint. queryLiveCoupons reads the room's coupons from a
     * different endpoint with the same entity type.
     */
    public Observable<LiveAvailableCouponsEntity> getLiveAvailableCoupons(String roomId) {
        return api.getAvailableCoupons(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates pass through buildSignParams, so blank or zero values are replaced by
     * signProvider's location before the signed service is called.
     */
    public Observable<LiveRoomEntity> getRecommendLiveRooms(
            Integer type,
            String longitude,
            String latitude,
            int page,
            int pageSize) {
        // Caller coordinates are used only when both are meaningful. For example, ("116.4",
        // "39.9") is sent as given, while ("116.4", "0") or a null latitude sends both values from
        // signProvider, never a mix.
        GeoLocation location = buildSignParams(longitude, latitude);
        return signedApi.getLiveRooms(type, location.getLongitude(), location.getLatitude(), page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveGoodsCategoryResponse> getLiveGoodsCategories(String roomId) {
        return api.getLiveGoodsCategory(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Start of a default chain: getLiveCars(roomId) calls getLiveCarsByOperation(roomId, null),
     * then getLiveCars(roomId, null, null), and ends in getLiveCarsRange(roomId, null, null, 1,
     * 100).
     */
    public Observable<LiveCarListEntity> getLiveCars(String roomId) {
        return getLiveCarsByOperation(roomId, null);
    }

    public Observable<LiveCarListEntity> getLiveCarsByOperation(String roomId, Long operationId) {
        return getLiveCars(roomId, operationId, null);
    }

    public Observable<LiveCarListEntity> getLiveCars(String roomId, Long operationId, String goodsId) {
        // Fills page 1 with a page size of 100. Rooms with more cart goods than that need
        // getLiveCarsRange with explicit paging.
        return getLiveCarsRange(roomId, operationId, goodsId, 1, 100);
    }

    public Observable<LiveCarListEntity> getLiveCarsRange(
            String roomId,
            Long operationId,
            String goodsId,
            int page,
            int pageSize) {
        // The location is always taken from signProvider here, with no caller override, and is
        // read once when the method runs.
        GeoLocation location = signProvider.getLocation();
        return signedApi.getLiveCarGoods(
                        roomId,
                        page,
                        pageSize,
                        operationId,
                        goodsId,
                        location.getLongitude(),
                        location.getLatitude()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveGoodsSalesRankResponse> getLiveGoodsSalesRank(String roomId) {
        // Same provider-only location rule as getLiveCarsRange, read when the method is called.
        GeoLocation location = signProvider.getLocation();
        return signedApi.getLiveGoodsSalesRank(roomId, location.getLongitude(), location.getLatitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRecommendedGoodsResponse> getLiveRecommendedGoods(String roomId) {
        // Provider location again. Only roomId comes from the caller.
        GeoLocation location = signProvider.getLocation();
        return signedApi.getLiveRecommendedGoods(roomId, location.getLongitude(), location.getLatitude()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveReservationDetailEntity> getLiveReservationDetail(long reservationId) {
        return api.getLiveReservationDetail(reservationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments. getLiveReservationDetail and getNearestLiveReservation narrow by
     * reservation or anchor id.
     */
    public Observable<LiveReservationListEntity> getLiveReservations() {
        return api.getLiveReservationList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveReservationNearestEntity> getNearestLiveReservation(long anchorId) {
        return api.getLiveReservationNearest(anchorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveBlockWordListEntity> getLiveBlockWords(String roomId) {
        return api.getLiveBlockWordList(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomDetailResponse> getLiveRoomDetail(String roomId) {
        return api.getLiveRoomDetail(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomFollowersResponse> getLiveFollowers(String roomId) {
        // Chain with null filters: getLiveFollowers(roomId) calls getLiveFollowersByIds(roomId,
        // null), which becomes getLiveFollowersPage(roomId, null, null, null).
        return getLiveFollowersByIds(roomId, null);
    }

    public Observable<LiveRoomFollowersResponse> getLiveFollowersByIds(String roomId, String keyword) {
        return getLiveFollowersPage(roomId, keyword, null, null);
    }

    public Observable<LiveRoomFollowersResponse> getLiveFollowersPage(String roomId, String keyword, Integer page, Integer pageSize) {
        return api.getCommunityFollowers(roomId, keyword, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveStatisticsResponse> getLiveStatistics(String roomId) {
        // Reads the statistics entity for a room through the service's finish endpoint and
        // forwards only the room id.
        return api.getFinish(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomEntity> getLiveRooms(Boolean followed, Integer type, String longitude, String latitude, int page, int pageSize) {
        // Same fallback as getRecommendLiveRooms. followed and type are boxed and forwarded even
        // when null.
        GeoLocation location = buildSignParams(longitude, latitude);
        return signedApi.getRecommendedLiveRooms(followed, type, location.getLongitude(), location.getLatitude(), page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomReadyInfoEntity> getLiveRoomReadyInfo() {
        return api.initLiveRoom().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomReadyInfoEntity> getLiveRoomReadyInfoByType(Integer type) {
        return getLiveRoomReadyInfo();
    }

    public Observable<LiveRoomShareQrEntity> getLiveRoomShareQr(String roomId) {
        return api.getLiveRoomShareQrCode(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unpaged viewer list. getLiveViewersPage sends the same room, type and keyword to another
     * endpoint with paging.
     */
    public Observable<LiveViewerListResponse> getLiveViewers(String roomId, int type, String keyword) {
        return api.getLiveViewerList(roomId, type, keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveViewerListResponse> getLiveViewersPage(String roomId, int type, String keyword, int page, int pageSize) {
        return api.getLiveRoomUsers(roomId, type, keyword, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveTypeListEntity> getLiveTypes() {
        // The flag is read from the cache on every call. Only the exact string "2" selects
        // getLiveTypeListForLiveType; a missing value or any other status uses getLiveTypeList.
        String status = CacheUtils.get("userstatus", String.class);
        return ("2".equals(status) ? api.getLiveTypeListForLiveType() : api.getLiveTypeList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type and hasImage are Strings forwarded as given. getSyvoRaShopEvaluations takes the same
     * filters keyed by shop id.
     */
    public Observable<SyvoRaSetMealShopEvaluateEntity> getSyvoRaSetMealEvaluations(String goodsId, int page, String type, String hasImage) {
        return api.getShopEvaluatesSetMeal(goodsId, page, type, hasImage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SyvoRaShopEvaluateEntity> getSyvoRaShopEvaluations(String shopId, int page, String type, String hasImage) {
        return api.getShopEvaluates(shopId, page, type, hasImage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LogisticsCompanyEntity> getLogisticsCompanies() {
        return api.getLogisticsCompanyList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Trace by order id and page. getPackageLogisticsTrace reads one package by its long id.
     */
    public Observable<LogisticsTraceEntity> getLogisticsTrace(String orderId, int page) {
        return api.getLogisticsTrace(orderId, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> getMarketingConfig(int type) {
        return api.getUnreadMessageNotificationCount(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> getUnreadMessageNotificationCount(int type) {
        return api.getUnreadMessageNotificationCount(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * sceneType and a boxed page, so a null page is forwarded as is.
     */
    public Observable<MessageNotificationEntity> getMessageNotifications(String sceneType, Integer page) {
        return api.getMessageNotifications(sceneType, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Message history of one Moor7 session. getMoorSessionStatus reads the same session's status
     * by its id.
     */
    public Observable<Moor7MessageEntity> getMoorMessages(String sessionId, int page, int pageSize) {
        return api.getMoor7Messages(sessionId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> getMoorUnreadCount() {
        return api.readAllMoor7Sessions().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> readAllMoor7Sessions() {
        return api.readAllMoor7Sessions().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Moor7SessionStatusEntity> getMoorSessionStatus(String sessionId) {
        return api.getMoor7SessionStatus(sessionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Moor7SessionEntity> getMoor7Sessions(int page, int pageSize) {
        return api.getMoor7Sessions(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupMutedMembersEntity> getMutedMembers(String groupId) {
        return api.getGroupMutedMembers(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * status is an int filter, forwarded with the paging values.
     */
    public Observable<MyActivityEntity> getMyActivities(int status, int page, int pageSize) {
        return api.getMyActivityList(status, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isEffectiveCoupon is an int flag that chooses the coupon list.
     */
    public Observable<MyCouponEntity> getMyCoupons(int isEffectiveCoupon, int page, int pageSize) {
        return api.getReceivedCouponList(isEffectiveCoupon, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MyEvaluateEntity> getMyEvaluations(int page, int pageSize) {
        return api.getMyEvaluations(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * status is boxed, so null means no status filter is sent from here.
     */
    public Observable<GroupJoinRequestListEntity> getMyGroupJoinRequests(Integer status) {
        return api.getMyGroupJoinRequests(status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MyGroupListEntity> getMyGroups(String status) {
        return api.getMyGroupList(status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupListEntity> getGroupList(String userId) {
        return api.getMyGroups(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends showPackage false and nulls for the coordinates, order type, source type and platform
     * code to the full form.
     */
    public Observable<OrderInfoDetailEntity> getOrderDetail(String orderId) {
        return getOrderDetailFull(orderId, false, null, null, null, null, null);
    }

    public Observable<OrderInfoDetailEntity> getOrderDetailFull(String orderId, boolean showPackage, String longitude, String latitude,
            String orderType, String sourceType, String platformCode) {
        return api.getOrderInfoDetail(orderId, showPackage, longitude, latitude, orderType, sourceType, platformCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fills the five extra filters of getOrderInfoListFull with null. For example, status 1, page
     * 1 and size 10 become the full call with orderType, keyword, payState, deliveryState and
     * refundState all null.
     */
    public Observable<OrderInfoListEntity> getOrderInfoList(String shopId,
                                                        String orderNumber,
                                                        String creationStartTime,
                                                        String creationEndTime,
                                                        Integer status,
                                                        int page,
                                                        int pageSize) {
        return getOrderInfoListFull(shopId, orderNumber, creationStartTime, creationEndTime, status, page, pageSize, null, null, null, null, null);
    }

    public Observable<OrderInfoListEntity> getOrderInfoListFull(String shopId,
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
        // Twelve positional arguments. The order here must match the service signature exactly,
        // because adjacent Strings swapped by mistake would still compile.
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
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OrderPackageEntity> getOrderPackages(String orderId) {
        return api.getOrderPackages(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OrderStatusCountEntity> getOrderStatusCount() {
        return api.getOrderStatusCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the package id. getPackageLogisticsTrace takes the same id for the text trace.
     */
    public Observable<LogisticsMapEntity> getPackageLogisticsMap(long packageId) {
        return api.getPackageLogisticsMap(packageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LogisticsTraceEntity> getPackageLogisticsTrace(long packageId) {
        return api.getPackageLogistics(packageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads pay status by order id and emits a generic DataEntity.
     */
    public Observable<DataEntity> getPayStatus(String orderId) {
        return api.getPayStatus(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PlaceAroundEntity> getPlaceAround(String keyword, int pageSize) {
        // Provider-only location, read when the method is called. keyword and pageSize come from
        // the caller.
        GeoLocation location = signProvider.getLocation();
        return signedApi.searchPlacesAround(keyword, pageSize, location.getLongitude(), location.getLatitude()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CollectPostEntity> getCollectedPosts() {
        return api.getPostCollectListAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CollectPostEntity> getCollectedPostsPage(int page, int pageSize) {
        return api.getPostCollectList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates with a null contentTypes list, so no content-type filter is sent.
     */
    public Observable<CollectPostEntity> getCollectPostsAllTypes(int page, int pageSize) {
        return getCollectPosts(page, pageSize, null);
    }

    /**
     * contentTypes is forwarded as a list and may be null or empty.
     */
    public Observable<CollectPostEntity> getCollectPosts(int page, int pageSize, List<Integer> contentTypes) {
        return api.getCommunityLikedPostList(page, pageSize, contentTypes).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsDetailEntity> getPresaleGoodsDetail(long goodsId) {
        return api.getPresellGoodsDetail(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * recommend is boxed and may be null.
     */
    public Observable<PresaleGoodsListEntity> getPresaleGoods(Boolean recommend, int page, int pageSize) {
        return api.getPresellList(recommend, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BottomGoodsListEntity> getRecommendGoods(int page, int pageSize) {
        return api.getBottomGoodsList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultListLiveNewEntity> getLiveNewList(String status, long userId) {
        return api.searchLiveRoomListNew(status, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultListLiveNewEntity> getLiveNewListByUser(String userId) {
        return api.getLiveRoomListNewFollow(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsDetailEntity> getSeckillGoodsDetail(long goodsId) {
        return api.getSeckillGoodsDetail(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SeckillActivityStartedEntity> getSeckillActivityStarted() {
        return api.getSeckillStartedActivity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * activityId and recommend are boxed, so either may be null. sessionId is a String.
     */
    public Observable<SeckillGoodsListEntity> getSeckillGoods(Long activityId, String sessionId, Boolean recommend, int page, int pageSize) {
        return api.getSeckillGoodsList(activityId, sessionId, recommend, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SelfOperatedHomeEntity> getSelfOperatedHome(String longitude, String latitude) {
        return api.getSelfOperatedHome(longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShareConfigListEntity> getShareConfigs() {
        return api.getShareConfigListAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * advertSpaceType is a long forwarded with the page. No page size is sent.
     */
    public Observable<ShopAdListEntity> getShopAds(int page, long advertSpaceType) {
        return api.getShopAdList(page, advertSpaceType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopBrandEntity> getShopBrands() {
        return api.getShopBrandList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopCategoryEntity> getShopCategories(String shopId) {
        return api.getShopCategoryList(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Doubles are passed straight through. The shop-only form getShopCategories sends no location.
     */
    public Observable<ShopCategoryEntity> getShopCategoriesNearby(String shopId, double longitude, double latitude) {
        return api.getShopCategoryListNearby(shopId, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopSearchEntity> getShopFilterList(String categoryId, String keyword) {
        return api.getShopCollectList(categoryId, keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopSearchEntity> getShopCollectListPage(String longitude, String latitude, int page, int pageSize) {
        return api.getShopCollectListPage(longitude, latitude, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every filter except page and size is a nullable boxed type. They are forwarded in the same
     * positional order, with longitude before latitude.
     */
    public Observable<ShopGoodsListEntity> getShopGoods(
            String shopId,
            Boolean isEnable,
            String state,
            Integer enableSell,
            Long categoryId,
            int page,
            int size,
            Double longitude,
            Double latitude) {
        return api.getShopGoodsList(shopId, isEnable, state, enableSell, categoryId, page, size, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopHomePageEntity> getShopHomePage(String shopId) {
        return api.getShopHomePage(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no shop id, so the service resolves which shop is meant.
     */
    public Observable<ShopInfoEntity> getShopInfo() {
        return api.getShopInfoDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopPrimaryTypeEntity> getShopPrimaryType(String shopCategoryId) {
        return api.getShopPrimaryType(shopCategoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the cart count. getShoppingCartList and getShoppingCartPrice read the lines and the
     * total.
     */
    public Observable<DataEntity> queryShoppingCartCount() {
        return api.getCartCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShoppingCartListEntity> getShoppingCartList() {
        return api.getCartList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShoppingCartListEntity> getShoppingCartListFiltered(String shopId, String longitude, String latitude) {
        return api.getShopCartList(shopId, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * cartIds is one String, the same form that clearShoppingCart takes.
     */
    public Observable<ShoppingCartPriceEntity> getShoppingCartPrice(String cartIds) {
        return api.getCartTotalPrice(cartIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ImSolitaireEntity> getSolitaire(String solitaireId) {
        return api.getSolitaireDetail(solitaireId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ImSolitaireEntryListEntity> getSolitaireEntries(String solitaireId) {
        return api.getSolitaireEntryList(solitaireId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ImSolitaireListEntity> getSolitaireList(String groupId) {
        return api.getSolitaireList(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SyvoRaGoodsDetailEntity> getSpecialOfferGoodsDetail(String goodsId, String longitude, String latitude) {
        return api.getSpecialOfferGoodsDetail(goodsId, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SpecialOfferGoodsEntity> getSpecialOfferGoods(int page, int pageSize) {
        // Chain of defaults: getSpecialOfferGoods(p, s) becomes getSpecialOfferGoodsFiltered(p, s,
        // null, null, null).
        return getSpecialOfferGoodsFiltered(page, pageSize, null, null, null);
    }

    public Observable<SpecialOfferGoodsEntity> getSpecialOfferGoodsRecommend(int page, int pageSize, Boolean recommend) {
        // Keeps recommend and nulls the coordinates. For example, (1, 10, true) becomes (1, 10,
        // true, null, null).
        return getSpecialOfferGoodsFiltered(page, pageSize, recommend, null, null);
    }

    public Observable<SpecialOfferGoodsEntity> getSpecialOfferGoodsFiltered(int page, int pageSize, Boolean recommend, String longitude, String latitude) {
        return api.getSpecialOfferGoodsList(page, pageSize, recommend, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SpecialOfferGoodsEntity> getSpecialOfferGoodsByCategory(int page, String categoryId, int pageSize, String longitude, String latitude) {
        // The argument order is page, categoryId, pageSize, which differs from
        // getSpecialOfferGoodsFiltered. It is forwarded exactly as written.
        return api.searchSpecialOfferGoods(page, categoryId, pageSize, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StarLeaderEntity> getStarLeaders() {
        return api.getStarLeaders().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and emits the storage token entity from the service.
     */
    public Observable<OssStsEntity> getOssSts() {
        return api.getOssStsToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SwitchAccountListEntity> getSwitchAccountList() {
        // The device id comes from the same provider that login, switchAccount and
        // removeSwitchAccount fall back to. The list and those calls therefore refer to the same
        // device unless a caller overrides the id.
        return api.getSwitchAccountList("app", DeviceIdProvider.getDeviceId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates are doubles forwarded directly, after themeId and before the paging values.
     */
    public Observable<LifeShopSearchEntity> getThemeShops(long themeId, double longitude, double latitude, int page, int pageSize) {
        return api.getUsableShopList(themeId, longitude, latitude, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserAddressDefaultEntity> getUserAddressDefault() {
        return api.getUserAddressDefault().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CollectUserEntity> getCollectUsers() {
        return api.getUserCollectListAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CollectUserEntity> getCollectUsersPage(int page, int pageSize) {
        return api.getUserCollectList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserPointsBalanceEntity> getUserPointsBalance() {
        return api.getUserPointsBalance().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserPointsEntity> getUserPoints() {
        // Delegates to page 1 of the points list.
        return getUserPointsPage(1);
    }

    public Observable<UserPointsEntity> getUserPointsPage(int page) {
        return api.getUserPointsList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserStatisticsEntity> getUserStatistics(String userId) {
        return api.getUserStatistics(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserXbEntity> getUserXb() {
        return api.getAvailableXb().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged list. getUserXb reads the available balance with no paging.
     */
    public Observable<UserXbListEntity> getUserXbList(int page, int pageSize) {
        return api.getXbList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsDetailEntity> getVipGoodsDetail(long goodsId) {
        return api.getVipGoodsDetail(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * recommend is boxed and may be null.
     */
    public Observable<VipGoodsListEntity> getVipGoods(Boolean recommend, int page, int pageSize) {
        return api.getVipGoodsList(recommend, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WechatConfigEntity> getWechatConfig() {
        return api.getWechatConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ZoneCategoryEntity> getZoneCategories(String zoneKey) {
        return api.getZoneCategoryList(zoneKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsDetailEntity> getZoneGoodsDetail(long goodsId) {
        return api.getZoneGoodsDetail(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every filter and the paging values are boxed, so any of them may be null.
     */
    public Observable<ZoneGoodsListEntity> getZoneGoods(String zoneId, String categoryId, Boolean recommend, Integer sortType,
            Integer page, Integer pageSize) {
        return api.getZoneGoodsList(zoneId, categoryId, recommend, sortType, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopSearchEntity> getZoneShops(@Nullable String zoneId, int page, int pageSize) {
        return api.getZoneShopList(zoneId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ZoneTypeInfoEntity> getZoneTypeInfo(String zoneId) {
        return api.getZoneTypeInfo(zoneId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ZoneTypeEntity> getZoneTypes() {
        return api.getZoneTypeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserMeInfoEntity> getUserMeInfo() {
        return api.getMeInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Guesses from the file name's extension only and never reads the file contents. A null or
     * empty guess becomes image/jpeg. file must be non-null, which uploadVerificationImage checks
     * before calling this.
     */
    public final String guessMimeType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return TextUtils.isEmpty(type) ? "image/jpeg" : type;
    }

    /**
     * The caller builds the multipart image part. imageSearchVipGoods sends the same arguments to
     * the life-goods image search.
     */
    public Observable<SearchGoodsEntity> imageSearchGoods(int page, MultipartBody.Part imagePart) {
        return api.searchByImage(page, imagePart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchGoodsEntity> imageSearchVipGoods(int page, MultipartBody.Part imagePart) {
        return api.searchLifeGoodsByImage(page, imagePart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupInviteEntity> inviteGroupMembers(Map<String, Object> params) {
        return api.inviteGroupMembers(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupJoinEntity> joinGroup(GroupJoinApplyRequest request) {
        return api.joinGroup(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupShareInfoEntity> joinGroupByShare(GroupShareParseRequest request) {
        return api.joinGroupByShare(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> kickGroupMember(Map<String, Object> params) {
        return api.kickGroupMembers(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a source that emits the check-in list once after every per-item entry request has
     * settled. A null response or null data becomes an empty list. Items without an id skip the
     * network. The others fetch their entries, merge them and, if the request fails, emit the
     * unmerged item, so one bad item does not fail the whole list.
     */
    public final ObservableSource<List<ImCheckinEntity.Data>> loadCheckinDetails(Collection userIds, ImCheckinListEntity response) throws Exception {
        List<ImCheckinEntity.Data> items = response == null
                ? new ArrayList<>()
                : response.getData();
        if (items == null) {
            items = new ArrayList<>();
        }
        // Observable.zip over an empty source list completes without emitting anything. The early
        // just() makes sure subscribers still get one empty list.
        if (items.isEmpty()) {
            return Observable.just(items);
        }
        List<Observable<ImCheckinEntity.Data>> calls = new ArrayList<>();
        for (ImCheckinEntity.Data item : items) {
            // A null element is replaced with a fresh Data for the merge step, so
            // applyCheckinEntries is not called on null.
            ImCheckinEntity.Data data = item != null ? item : new ImCheckinEntity.Data();
            // Without an id there is nothing to fetch, so the item is emitted as is and still
            // takes its place in the zip.
            if (TextUtils.isEmpty(data.getId())) {
                calls.add(Observable.just(data));
                continue;
            }
            // Each request is subscribed on IO so the fetches can run in parallel.
            // onErrorReturnItem turns a failure into the unmerged item, which zip then treats as a
            // normal result.
            calls.add(api.getCheckinEntryList(data.getId())
                    .subscribeOn(Schedulers.io())
                    .map(entryResponse -> applyCheckinEntries(data, userIds, entryResponse))
                    .onErrorReturnItem(data));
        }
        // zip's combiner needs an effectively final reference, and items may have been reassigned
        // above.
        List<ImCheckinEntity.Data> finalItems = items;
        // Emits once, after each of the sources has produced its single item. For example, three
        // check-ins where one has no id and one request fails still give one emission of the
        // three-element list.
        return Observable.zip(calls, results -> passThroughList(finalItems, results));
    }

    public Observable<DataEntity> leaveLiveRoom(String roomId) {
        return api.leaveCall(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> likeComment(long commentId) {
        return api.likeCommunityPost(commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> likeCommunityPost(long postId) {
        return api.likeCommunityPost(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Marks one friend request read by id. getFriendRequestUnreadCount reads the remaining count.
     */
    public Observable<StatusCode> markFriendRequestRead(long friendRequestId) {
        return api.markFriendRequestAsRead(friendRequestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommerceMatchShopListEntity> matchCommerceShops(String keyword) {
        return api.matchCommerceShops(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up shops by name through the qualification endpoint. matchCommerceShops uses a keyword
     * on another endpoint.
     */
    public Observable<CommerceMatchShopListEntity> matchCommerceShopsByName(String shopName) {
        return api.getCommerceQualificationShops(shopName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> muteGroup(Map<String, Object> params) {
        return api.muteGroup(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AuthInfo> oneClickLogin(LoginRequest request) {
        return api.oneClickLogin(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same request type as joinGroupByShare. A caller can parse a share to show its
     * details and then send the same request to join.
     */
    public Observable<GroupShareInfoEntity> parseGroupShare(GroupShareParseRequest request) {
        return api.parseGroupShare(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> pinConversation(String conversationId) {
        return api.deleteCheckin(conversationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> deleteCheckin(String checkinId) {
        return api.deleteCheckin(checkinId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> postToUrl(String url) {
        return api.postToUrl(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> postLiveLike(String roomId) {
        return api.addLiveRoomLike(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * postAfterSale and applyAfterSale both start an after-sale. This one sends a request object,
     * while applyAfterSale sends seven separate Strings.
     */
    public Observable<DataEntity> postAfterSale(AfterSaleSubmitRequest request) {
        return api.submitAfterSale(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the user's return shipment details. fillExpressInfo sends a refund id, express code
     * and number as separate Strings instead.
     */
    public Observable<DataEntity> postAfterSaleDelivery(AfterSaleDeliveryRequest request) {
        return api.afterSaleUserDelivery(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveCarListEntity> queryLiveCars(String roomId) {
        return api.getLiveCarList(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ClientUserGetBannerEntity> getClientBanner(String bannerType, String bannerName) {
        return api.getClientUserBannerList(bannerType, bannerName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CompanyusergetList2Entity> getCompanyUserList2(String memberId) {
        return api.getCompanyUserList2(memberId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Six Strings forwarded positionally. Swapping two adjacent ones would still compile, so the
     * order must match the service.
     */
    public Observable<CompanyusergetListEntity> getCompanyUserList(String memberId,
                                                               String displayName,
                                                               String userType,
                                                               String nickName,
                                                               String mobileNumber,
                                                               String hyphens) {
        return api.getCompanyUserList(memberId, displayName, userType, nickName, mobileNumber, hyphens).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> moveFriendToGroup(long friendId, long groupId) {
        return api.receiveCouponV2(friendId, groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> receiveCouponV2(long activityId, long couponId) {
        return api.receiveCouponV2(activityId, couponId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The deleted flag is a String forwarded as the only filter.
     */
    public Observable<GoodscategoryListEntity> getGoodsCategories(String deleted) {
        return api.getGoodsCategoryListByParentId(deleted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> goodsCollect(String id, String status) {
        return api.goodsCollect(id, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsCollectGoodsListEntity> getGoodsCollectGoodsByType(String favoriteType, String isShopExist, String categoryId) {
        return api.getGoodsCollectGoodsList(favoriteType, isShopExist, categoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsInfoEntity> getGoodsInfo(String goodsId) {
        return api.getGoodsInfo(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Nine String filters forwarded positionally in the order shown.
     */
    public Observable<GoodsListEntity> getGoodsListByFields(String shopId,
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
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsCollectGoodsListEntity> getGoodsCollectGoods(String favoriteType,
                                                                     String isShopExist,
                                                                     String categoryId,
                                                                     String keywords) {
        return api.getRecommendGoodsList(favoriteType, isShopExist, categoryId, keywords).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type plus a start and end date as Strings, forwarded without parsing.
     */
    public Observable<FootMarkItemListEntity> getFootMarks(String type, String startDate, String endDate) {
        return api.getGoodsSlotList(type, startDate, endDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodscategoryListEntity> getGoodsCategoriesByParent(String parentId, String deleted) {
        return api.getGoodsCategoryList(parentId, deleted).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsgetListtEntity> getGoodsGetList(String categoryId) {
        return api.getGoodsListT(categoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> queryGoodsStock(String goodsId) {
        return api.verificationOrderSubmit(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> verificationOrderSubmit(String orderNo) {
        return api.verificationOrderSubmit(orderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> orderSalesCancel(String id) {
        return api.orderSalesCancel(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveCarListEntity> queryLiveCarGoods(String roomId) {
        return api.getLiveCarListByRoom(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks by user id only; no room id is sent.
     */
    public Observable<LiveCheckUserIsFanResponse> checkLiveFan(String userId) {
        return api.checkUserIsFan(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Receives by long coupon id. receiveLiveCouponByCode takes a coupon code and emits the same
     * response type.
     */
    public Observable<LiveReceiveCouponResponse> receiveLiveCoupon(long couponId) {
        return api.receiveLiveRoomCoupon(couponId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveAvailableCouponsEntity> queryLiveCoupons(String roomId) {
        return api.getLiveRoomCoupons(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LivePlaybackDetailResponse> getLivePlaybackDetail(String roomId) {
        return api.getLivePlaybackDetail(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a JSON body with roomId and a userIds array, e.g. room "r1" with ids [5, null, 7]
     * gives userIds [5, 7]. A null list gives an empty array. A null roomId drops the roomId key,
     * because org.json's put with a null value removes the name.
     */
    public Observable<LiveAudienceUserListResponse> getLiveAudienceUsers(String roomId, List<Long> userIds) {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("roomId", roomId);
            JSONArray userIdArray = new JSONArray();
            // Null entries are skipped individually so one missing id does not leave a null in the
            // array.
            if (userIds != null) {
                for (Long userId : userIds) {
                    if (userId != null) {
                        userIdArray.put(userId);
                    }
                }
            }
            bodyJson.put("userIds", userIdArray);
        } catch (JSONException e) {
            // If building the JSON fails, the exception is printed and whatever was already put is
            // still sent below.
            e.printStackTrace();
        }
        // The media type declares UTF-8 JSON, and the body is the JSONObject's string form.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString()
        );
        return api.getLiveAudienceUserList(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> publishLiveNotice(LiveNoticeRequest request) {
        return api.liveNoticeAddOrUpdate(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveReceiveCouponResponse> receiveLiveCouponByCode(String couponCode) {
        return api.receiveCoupon(couponCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserSigResponse> getUserSig() {
        return api.getUserSig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as muteLiveUser with listType 3.
     */
    @Deprecated
    public Observable<DataEntity> muteLiveUser(String roomId, String userId) {
        return api.muteLiveUser(roomId, userId, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * listType is forwarded as given. The two-argument form above fixes it at 3, and
     * unmuteLiveUser takes the same three arguments to undo a mute.
     */
    public Observable<DataEntity> muteLiveUser(String roomId, String userId, int listType) {
        return api.muteLiveUser(roomId, userId, listType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * couponId is a String here. receiveLiveCoupon takes a long and receiveCouponV2 takes an
     * activity id and coupon id pair.
     */
    public Observable<DataEntity> receiveCoupon(String couponId) {
        return api.receiveCouponData(couponId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> unmuteLiveUser(String roomId, String userId, int listType) {
        return api.unmuteLiveUser(roomId, userId, listType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultLiveNewDetailEntity> getLiveNewDetail(String liveId) {
        return api.getLiveDetail(liveId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged list. getLiveNewDetail reads one entry by live id.
     */
    public Observable<ResultPageLiveNewEntity> getLiveNewPage(int page, int pageSize) {
        return api.getLiveList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> shareLiveRoom(String roomId) {
        return api.shareLiveRoom(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> refreshSession() {
        return api.getFriendRequestUnreadCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> getFriendRequestUnreadCount() {
        return api.getFriendRequestUnreadCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the request body. This method only applies the thread switching.
     */
    public Observable<Moor7SendMessageEntity> sendMoorMessage(RequestBody body) {
        return api.sendMoor7VisitorMessage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates or fetches a visitor session for toId, and sendMoorMessage then posts into it.
     */
    public Observable<Moor7VisitorSessionEntity> getVisitorSession(String toId) {
        return api.createMoor7VisitorSession(toId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> cancelOrder(OrderCancelRequest request) {
        return api.cancelOrder(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same request type as previewOrder, so the object used for the preview can be
     * submitted to create the order.
     */
    public Observable<OrderCreateResEntity> createOrder(OrderPreviewRequest request) {
        return api.orderCreate(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Confirms receipt by order id. delayReceive extends the receipt window instead.
     */
    public Observable<DataEntity> confirmReceipt(String orderId) {
        return api.confirmOrder(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> deleteOrder(String orderId) {
        return api.deleteOrder(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> evaluateOrder(String orderId, EvaluateOrderRequest request) {
        return api.evaluateOrder("https://api.mall.example/api/order/orderInfo/evaluate", request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OrderPreviewEntity> previewOrder(OrderPreviewRequest request) {
        return api.orderPreview(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> remindDelivery(String orderId) {
        return api.urgeDelivery(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Changes the shipping address of an existing order. Saved addresses are handled by
     * saveAddress and updateAddress.
     */
    public Observable<DataEntity> updateOrderAddress(UpdateOrderAddressRequest request) {
        return api.updateOrderShippingAddress(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> refundOrder(String orderId) {
        return api.cancelAfterSale(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Cancels by after-sale number. deleteAfterSale removes the record by the same number.
     */
    public Observable<DataEntity> cancelAfterSale(String afterSaleNo) {
        return api.cancelAfterSale(afterSaleNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> rebuyOrder(String orderId) {
        return api.delayReceive(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> delayReceive(String orderNo) {
        return api.delayReceive(orderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The request carries the video evaluation. issueGoodsEvaluate sends a text evaluation as
     * separate Strings.
     */
    public Observable<DataEntity> submitVideoEvaluation(VideoEvaluationRequest request) {
        return api.orderInfoEvaluation(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> replyEvaluation(String evaluateId, String content) {
        return api.payOrder(evaluateId, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends payType first and then the pay order code. getPayOrder uses a different endpoint with
     * order id, order number and channel.
     */
    public Observable<DataEntity> payOrder(String payType, String payOrderCode) {
        return api.payOrder(payType, payOrderCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<QuestionDetailEntity> getQuestionDetail(long id) {
        return api.getQuestionDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<QuestionListEntity> getQuestionList(int page, int pageSize) {
        return api.getQuestionList(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> addShoppingCart(ShoppingCartAddRequest request) {
        return api.addToCart(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Twelve address Strings forwarded positionally. A null userAddressId is sent as null, and the
     * service decides between add and update.
     */
    public Observable<DataEntity> addOrUpdateUserAddress(String userAddressId,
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
        return api.addOrUpdUserAddress(userAddressId,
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
                consigneeAddressDetail).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends free text for parsing. The parsed result can then fill an AddressSaveRequest for
     * saveAddress or updateAddress.
     */
    public Observable<AddressResolutionEntity> resolveAddress(AddressResolutionRequest request) {
        return api.resolveUserAddress(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * saveAddress and updateAddress take the same request type and differ only in the endpoint.
     */
    public Observable<DataEntity> saveAddress(AddressSaveRequest request) {
        return api.saveUserAddress(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> updateAddress(AddressSaveRequest request) {
        return api.updateUserAddress(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> saveBrowseRecord(int type, long targetId) {
        return api.collect(type, targetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * int type and long sourceId go to the service's collect endpoint, unlike the String overload
     * of collectGoods above.
     */
    public Observable<DataEntity> collectGoods(int type, long sourceId) {
        return api.collect(type, sourceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> saveSearchKeyword(String keyword) {
        return api.delGoodsSlot(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ids is one String, so several slots are removed in one call when the caller joins them.
     */
    public Observable<DataEntity> delGoodsSlot(String ids) {
        return api.delGoodsSlot(ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * signOut and userSignOut both call the service logout. Either may be used.
     */
    public Observable<DataEntity> signOut() {
        return api.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * platformCode is the only filter sent.
     */
    public Observable<VerificationCityEntity> getVerificationCity(String platformCode) {
        return api.verificationCity(platformCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VerificationCityEntity> getVerificationCityPage(String platformCode) {
        return api.verificationCity(platformCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VerificationCityEntity> getVerificationCityList(String platformCode) {
        return api.verificationCity(platformCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VerificationCityEntity> getCitiesByParent(String parentCode) {
        return api.verificationCity(parentCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VerificationCityEntity> getCitiesByCode(String code) {
        return api.verificationCity(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Four String filters forwarded in order.
     */
    public Observable<CompanybannergetlistEntity> getCompanyBannerList(String companyId,
                                                                   String bannerType,
                                                                   String isVideo,
                                                                   String bannerName) {
        return api.getCompanyBannerList(companyId, bannerType, isVideo, bannerName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CompanygetinfoEntity> getCompanyInfo() {
        return api.getCompanyInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CompanygetmemberinfoEntity> getCompanyMemberInfo() {
        return api.getCompanyMemberInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Order id, order number and channel are forwarded in that order.
     */
    public Observable<CompanyPayEntity> getPayOrder(String orderId, String orderNo, String payChannel) {
        return api.companyPay(orderId, orderNo, payChannel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> fillExpressInfo(String refundId, String expressCode, String expressNo) {
        return api.orderSalesFill(refundId, expressCode, expressNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * goodsId and type are Strings here, unlike getGoodsEvaluations, which takes a long goods id.
     */
    public Observable<GoodsevaluatecountnumberEntity> getGoodsEvaluateCount(String goodsId, String type) {
        return api.getGoodsEvaluateCountNumber(goodsId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Eight Strings forwarded positionally. Scores and the anonymous flag travel as text, so the
     * caller formats them.
     */
    public Observable<DataEntity> issueGoodsEvaluate(String content, String goodsAttitude, String goodsEvaluate, String logisticsScore,
            String orderId, String serviceAttitude, String imgUrl, String isAnonymous) {
        return api.issueGoodsEvaluate(content, goodsAttitude, goodsEvaluate, logisticsScore, orderId, serviceAttitude, imgUrl, isAnonymous).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> setLiveRoomCover(String cover) {
        return api.liveAddShare(cover).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> setLiveRoomTitle(String title) {
        return api.liveAddShare(title).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The (title, cover) overload emits LiveRoomAddEntity. The one-argument overload below takes a
     * play id and emits a DataEntity from another endpoint.
     */
    public Observable<LiveRoomAddEntity> addLiveRoom(String title, String cover) {
        return api.addOrUpdRoomPlay(title, cover).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> addLiveRoom(String liveRoomPlayId) {
        return api.addLiveRoom(liveRoomPlayId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveroomenableEntity> getLiveRoomEnable(String roomId) {
        return api.liveRoomEnable(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveroomenablesEntity> getLiveRoomEnables(String roomId) {
        return api.liveRoomEnables(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Four String filters forwarded positionally.
     */
    public Observable<LiveroomgetlistsEntity> getLiveRoomLists(String id,
                                                           String status,
                                                           String template,
                                                           String userId) {
        return api.getLiveRoomCompanyList(id, status, template, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveroomsessionlistEntity> getLiveRoomSession(String roomId) {
        return api.getLiveRoomSessionList(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * from and to are forwarded as given and define the conversation pair.
     */
    public Observable<MessagegetlistEntity> getMessages(String from, String to) {
        return api.getMessageList(from, to).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> afterSaleUserConfirmDelivery(String afterSaleNo) {
        return api.afterSaleUserConfirmDelivery(afterSaleNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Seven Strings forwarded in order, including price as text. postAfterSale sends the same kind
     * of data as one request object.
     */
    public Observable<DataEntity> applyAfterSale(String afterSalesType, String orderId, String price, String reasonId, String content,
            String img, String sendBackWay) {
        return api.applyAfterSale(afterSalesType, orderId, price, reasonId, content, img, sendBackWay).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * code, codeType and marketingKey are forwarded as given.
     */
    public Observable<DataEntity> followCompanyUser(String code, String codeType, String marketingKey) {
        return api.followCompanyUser(code, codeType, marketingKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OrdersalesgetexpresslistEntity> getOrdersalesExpressList(String refundId) {
        return api.orderSalesGetExpressList(refundId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OrdersalesinfoEntity> getOrdersalesInfo(String refundId) {
        return api.getOrdersalesinfo(refundId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reasons by shop and goods id. getAfterSaleReasons uses an int type instead.
     */
    public Observable<OrdersalesreasonBean> getOrdersalesReason(String shopId,
                                                            String goodsId) {
        return api.getOrdersalesreason(shopId, goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> setDefaultAddress(String addressId) {
        return api.setDefaultAddress(addressId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UseraddressgetinfoEntity> getUseraddressInfo(String addressId) {
        return api.getUserAddressInfo(addressId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UseraddresslistEntity> getUseraddressList() {
        return api.getUserAddressList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> deleteAfterSale(String afterSaleNo) {
        return api.deleteAfterSale(afterSaleNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the current user with no id. getUserQueryById reads another user by String id and
     * emits the same type.
     */
    public Observable<UserqueryEntity> queryUserQuery() {
        return api.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> userSignOut() {
        return api.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserqueryEntity> getUserQueryById(String userId) {
        return api.getUserQuery(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * setUserInfo and updateUserInfo send the same request to the same endpoint.
     */
    public Observable<DataEntity> setUserInfo(UserUpdateInfoRequest request) {
        return api.updateUserInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> setUserStatus(String status) {
        return api.quitGroup(status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * groupId is forwarded as given. dismissGroup, for the whole group, takes the same id form.
     */
    public Observable<StatusCode> quitGroup(String groupId) {
        return api.quitGroup(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> setTopPost(long postId) {
        return api.explainLiveGoods(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Counterpart of cancelExplainLiveGoods with the same long goods id.
     */
    public Observable<DataEntity> explainLiveGoods(long goodsId) {
        return api.explainLiveGoods(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> setFriendStar(long friendId) {
        return api.rejectGroupJoinRequest(friendId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same id form as agreeGroupJoinRequest.
     */
    public Observable<StatusCode> rejectGroupJoinRequest(long requestId) {
        return api.rejectGroupJoinRequest(requestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> setPrivacy(int type, String value) {
        return api.removeChatBackground(type, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * chatType and targetId identify the chat, the same pair that getChatBackground reads.
     */
    public Observable<DataEntity> removeChatBackground(int chatType, String targetId) {
        return api.removeChatBackground(chatType, targetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> setGroupAdmin(Map<String, Object> params) {
        return api.removeGroupAdmin(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The params map is passed unchanged, as in addGroupAdmin.
     */
    public Observable<StatusCode> removeGroupAdmin(Map<String, Object> params) {
        return api.removeGroupAdmin(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a one-entry map with key introduction. Collections.singletonMap is immutable, so
     * anything that later tries to add to it gets UnsupportedOperationException.
     */
    public Observable<DataEntity> setSignature(String signature) {
        return api.updateUserField(java.util.Collections.<String, Object>singletonMap("introduction", signature)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * cancelReason is forwarded as given, and null is not rejected here.
     */
    public Observable<DataEntity> cancelAccount(String cancelReason) {
        return api.cancelAccount(cancelReason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> recommendLiveGoods(String roomId, String goodsId) {
        return api.recommendLiveGoods(roomId, goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * General form of setSignature. Any single field name and value go in one immutable map, e.g.
     * ("nickName", "A") sends {nickName=A}.
     */
    public Observable<DataEntity> setUserField(String field, String value) {
        return api.updateUserField(java.util.Collections.<String, Object>singletonMap(field, value)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null request is forwarded unchanged. A non-null one with an empty device id is filled from
     * DeviceIdProvider, which changes the caller's own object, so a second use of it keeps the
     * filled id.
     */
    public Observable<StatusCode> removeSwitchAccount(SwitchAccountRequest request) {
        // TextUtils.isEmpty treats null and "" alike, so both trigger the fill, while a caller-set
        // id of any length is kept.
        if (request != null && TextUtils.isEmpty(request.getDeviceId())) {
            request.setDeviceId(DeviceIdProvider.getDeviceId());
        }
        return api.removeSwitchAccount(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> replyGreeting(ReplyGreetingRequest request) {
        return api.replyGreeting(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * callRequestId is a String, and the result request goes with it.
     */
    public Observable<DataEntity> submitCallResult(String callRequestId, ImCallResultRequest request) {
        return api.submitCallResult(callRequestId, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Leaves a call by its call number string.
     */
    public Observable<DataEntity> leaveCall(String callNo) {
        return api.leaveCall(callNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Uses the given coordinates when both are set, otherwise the provider's location.
    public final GeoLocation buildSignParams(String longitude, String latitude) {
        // Both values must pass isMeaningfulValue. For example, ("120.15", "30.28") is used as
        // given, but ("120.15", "0.0") or ("", "30.28") falls back to both provider values.
        if (isMeaningfulValue(longitude) && isMeaningfulValue(latitude)) {
            return new GeoLocation(longitude, latitude);
        }
        // The provider is read every time the fallback is taken, so its current location, not a
        // cached one, is returned.
        return signProvider.getLocation();
    }

    /**
     * Keyword search with paging. getAiLiveTopics lists recommended topics without a keyword.
     */
    public Observable<AiLiveTopicEntity> searchAiLiveTopics(String keyword, int page, int pageSize) {
        return api.searchTopics(keyword, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomFollowersResponse> searchFollowers(String keyword) {
        // Delegates with null page and pageSize.
        return searchFollowersPage(keyword, null, null);
    }

    public Observable<LiveRoomFollowersResponse> searchFollowersPage(String keyword, Integer page, Integer pageSize) {
        return api.searchCommunityUser(keyword, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the basic search with no location. searchGoodsNearby adds provider coordinates through
     * the signed service.
     */
    public Observable<SearchGoodsEntity> searchGoods(String keyword, int sortType, int page, int pageSize) {
        return api.searchGoodsBasic(keyword, sortType, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchGoodsEntity> searchGoodsNearby(String keyword, int sortType, int page, int pageSize) {
        // Provider-only location, read when the method is called. The caller cannot supply
        // coordinates on this path.
        GeoLocation location = signProvider.getLocation();
        return signedApi.searchGoods(keyword, sortType, page, pageSize, location.getLongitude(), location.getLatitude()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Ten arguments forwarded positionally. minPrice and maxPrice are Strings and vip is boxed, so
     * each may be null, and coordinates pass through without fallback.
     */
    public Observable<SearchGoodsEntity> searchGoodsFiltered(String keyword, String categoryId, int sortType, int page, int pageSize,
            String minPrice, String maxPrice, Boolean vip, String longitude, String latitude) {
        return api.searchLifeGoods(keyword, categoryId, sortType, page, pageSize, minPrice, maxPrice, vip, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * keyword, page and String coordinates are forwarded. No sort or page size is sent.
     */
    public Observable<SearchGoodsEntity> searchGoodsByCategory(String keyword, int page, String longitude, String latitude) {
        return api.searchLifeGoodsByShop(keyword, page, longitude, latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LifeShopSearchEntity> searchLifeShops(String keyword, Long categoryId, Long subCategoryId, Integer sortType,
            Boolean nearby, Boolean open, String longitude, String latitude, Integer distance, int page, int pageSize,
            Boolean recommend) {
        // Only the coordinates go through buildSignParams. Every other filter is forwarded as
        // given, including null boxed values.
        GeoLocation location = buildSignParams(longitude, latitude);
        return signedApi.searchLifeShops(keyword, categoryId, subCategoryId, sortType, nearby, open, location.getLongitude(), location.getLatitude(), distance, page, pageSize, recommend).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LifeShopSearchEntity> searchLifeShopsFiltered(String keyword, Long categoryId, Long subCategoryId, Integer sortType,
            Boolean nearby, Boolean open, String longitude, String latitude, Integer distance, int page, int pageSize,
            Boolean recommend, String cityCode, String areaCode, String tags) {
        // Same coordinate fallback as searchLifeShops, plus cityCode, areaCode and tags forwarded
        // at the end.
        GeoLocation location = buildSignParams(longitude, latitude);
        return signedApi.searchLifeShopsInArea(keyword, categoryId, subCategoryId, sortType, nearby, open, location.getLongitude(), location.getLatitude(), distance, page, pageSize, recommend, cityCode, areaCode, tags)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The same keyword search as searchGoods, narrowed to one shop id passed last.
     */
    public Observable<SearchGoodsEntity> searchGoodsByShop(String keyword, int sortType, int page, int pageSize, String shopId) {
        return api.searchGoods(keyword, sortType, page, pageSize, shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopSearchEntity> searchShops(String keyword, int sortType, int page, int pageSize) {
        return api.searchShop(keyword, sortType, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One keyword sent to the union search endpoint.
     */
    public Observable<UnionSearchResponse> unionSearch(String keyword) {
        return api.unionSearch(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchUserEntity> searchUser(String keyword, Long userId) {
        // Blank input becomes null, and other input is trimmed. For example, "  123456 " becomes
        // "123456", while "   " becomes "", because isEmpty does not treat spaces as empty.
        String trimmed = TextUtils.isEmpty(keyword) ? null : keyword.trim();
        // A keyword of six or more digits is also sent as a numeric id.
        String numericId = trimmed != null && trimmed.matches("\\d{6,}") ? trimmed : null;
        // Java's \d matches only ASCII 0 to 9 here. "1234567" sets numericId, while "12345" or
        // "12a456" sends null for it, with the trimmed keyword sent either way.
        return api.searchUsers(trimmed, numericId, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps goodsId and categoryId in a new request object on each call.
     */
    public Observable<DataEntity> selectCommerceGoods(long goodsId, String categoryId) {
        return api.selectCommerceGoods(new CommerceSelectionSelectRequest(goodsId, categoryId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The entity is sent as given and the reply is an AddFriendResEntity.
     */
    public Observable<AddFriendResEntity> sendFriendRequest(SendFriendRequestEntity entity) {
        return api.sendFriendRequest(entity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> setChatBackground(ImChatBackgroundSetRequest request) {
        return api.setChatBackground(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Counterpart of addLiveGoods, taking a single goods id string.
     */
    public Observable<DataEntity> removeLiveGoods(String roomId, String goodsId) {
        return api.removeLiveGoods(roomId, goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Marks the reservation with the given id as priority.
     */
    public Observable<DataEntity> setLiveReservationPriority(long reservationId) {
        return api.liveReservationPriority(reservationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> shareGoods(long goodsId) {
        return api.shareCommunityPost(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> shareCommunityPost(long postId) {
        return api.shareCommunityPost(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the file as a multipart part named file with media type audio/aac and a sample rate of
     * 16000. OkHttp reads the file when the body is written during the request, so it must still
     * exist at subscription time.
     */
    public Observable<MutableResult<String>> speechRecognizeFile(File audioFile) {
        RequestBody audioBody = RequestBody.create(MediaType.parse("audio/aac"), audioFile);
        MultipartBody.Part audioPart = MultipartBody.Part.createFormData(
                "file",
                audioFile.getName(),
                audioBody
        );
        // 16000 is passed as the sample rate argument, matching the sampleRate field that
        // speechRecognizeUrl puts into its JSON body.
        return api.recognizeSpeech(audioPart, 16000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends {"url": url, "sampleRate": 16000} as JSON. A null url drops the url key, because
     * org.json's put with null removes the name.
     */
    public Observable<MutableResult<String>> speechRecognizeUrl(String url) {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("url", url);
            bodyJson.put("sampleRate", 16000);
        } catch (JSONException e) {
            // The JSON error is logged and the body built so far is still sent.
            Log.e("UserRepository", "speechRecognizeUrl json error", e);
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString()
        );
        return api.recognizeSpeechUrl(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts a call from the request. The emitted entity carries the call id used by answerCall,
     * endCall and getImCall.
     */
    public Observable<ImCallEntity> startCall(ImCallStartRequest request) {
        return api.startCall(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomStartEntity> getLiveRoomStartLive() {
        return api.startLiveRoom().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the request body. cancelActivitySignup undoes a sign-up by activity id.
     */
    public Observable<ActivitySignupEntity> submitActivitySignup(RequestBody requestBody) {
        return api.submitActivitySignup(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds an entry to the check-in with that id. getCheckinEntries and loadCheckinList read
     * entries back.
     */
    public Observable<DataEntity> submitCheckinEntry(String checkinId, ImCheckinEntryRequest request) {
        return api.addCheckinEntry(checkinId, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Submits the qualification request. getCommerceQualificationState reads the resulting state.
     */
    public Observable<DataEntity> submitCommerceQualification(CommerceQualificationSubmitRequest request) {
        return api.submitCommerceQualification(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> submitComplaint(ComplaintSubmitRequest request) {
        return api.submitComplaint(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the feedback body, and it is sent unchanged.
     */
    public Observable<DataEntity> submitRequestBody(RequestBody requestBody) {
        return api.submitAppFeedback(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds an entry to the solitaire with that id. editSolitaireEntry and deleteSolitaireEntry
     * change it later by entry id.
     */
    public Observable<DataEntity> submitSolitaireEntry(String solitaireId, ImSolitaireEntryRequest request) {
        return api.addSolitaireEntry(solitaireId, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the long id in a new LiveReservationSubscribeRequest, while cancelLiveReservation
     * sends the bare id.
     */
    public Observable<DataEntity> subscribeLiveReservation(long reservationId) {
        return api.liveReservationSubscribe(new LiveReservationSubscribeRequest(reservationId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null request skips the fill and is passed to the service as null.
     */
    public Observable<StatusCode> switchAccount(SwitchAccountRequest request) {
        // Same device-id rule as removeSwitchAccount: a caller-supplied id is kept and an empty one
        // is filled in on the request itself.
        if (request != null && TextUtils.isEmpty(request.getDeviceId())) {
            request.setDeviceId(DeviceIdProvider.getDeviceId());
        }
        return api.switchAccount(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The params map is forwarded unchanged, as with the other group admin calls.
     */
    public Observable<StatusCode> transferGroupOwner(Map<String, Object> params) {
        return api.transferGroupOwner(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the same CommunityFollowEntity type as followCommunityUser.
     */
    public Observable<CommunityFollowEntity> unfollowUser(String userId) {
        return api.unfollowCommunityUser(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The nested ForgetPasswordRequest type is sent as given. changePassword uses
     * ChangePasswordRequest on another endpoint.
     */
    public Observable<StatusCode> resetPassword(LoginRequest.ForgetPasswordRequest request) {
        return api.forgetPassword(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As in switchAccount, a null request skips the fill and reaches the service as null.
     */
    public Observable<StatusCode> login(LoginRequest request) {
        // Same device-id rule as removeSwitchAccount. Login, switching and the account list all use
        // the id from DeviceIdProvider unless the caller sets one.
        if (request != null && TextUtils.isEmpty(request.getDeviceId())) {
            request.setDeviceId(DeviceIdProvider.getDeviceId());
        }
        return api.login(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> briefRegistration(LoginRequest.RegisterRequest request) {
        return api.register(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * smsType is an int forwarded before the mobile number. No format check is done here.
     */
    public Observable<StatusCode> sendSmsCode(int smsType, String mobile) {
        return api.sendSmsCode(smsType, mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> updateCurrentShop(long shopId) {
        return api.freeGroupBuy(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the group-buy team id as a long, the same id form as getGroupBuyTeamInfo.
     */
    public Observable<DataEntity> freeGroupBuy(long groupBuyTeamId) {
        return api.freeGroupBuy(groupBuyTeamId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The params map is forwarded unchanged.
     */
    public Observable<StatusCode> updateFriendRemark(Map<String, Object> params) {
        return api.updateFriendRemark(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * updateGroup sends the general request. updateGroupNameAvatar uses a separate request type
     * and endpoint for the name and avatar only.
     */
    public Observable<StatusCode> updateGroup(GroupUpdateRequest request) {
        return api.updateGroup(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> updateGroupNameAvatar(GroupNameAvatarRequest request) {
        return api.updateGroupNameAvatar(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> updateGroupNotice(Map<String, Object> params) {
        return api.updateGroupNickname(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> updateGroupNickname(Map<String, Object> params) {
        return api.updateGroupNickname(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> updateLiveReservation(LiveReservationUpdateRequest request) {
        return api.updateReservation(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * roomId selects the room, and the request carries the new settings.
     */
    public Observable<DataEntity> updateLiveRoom(String roomId, LiveRoomUpdateRequest request) {
        return api.updateLiveRoomSetting(roomId, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StatusCode> changePassword(LoginRequest.ChangePasswordRequest request) {
        return api.updatePassword(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * count is forwarded as given. This layer does not reject zero or negative quantities.
     */
    public Observable<DataEntity> updateShoppingCartCount(long cartId, int count) {
        return api.updateCartQuantity(cartId, count).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DataEntity> updateUserInfo(UserUpdateInfoRequest request) {
        return api.updateUserInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the part. uploadVerificationImage builds its own part and adds a module
     * field.
     */
    public Observable<FileUploadEntity> uploadFile(MultipartBody.Part filePart) {
        return api.uploadFile(filePart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns an error Observable rather than throwing when file is null, so the failure arrives
     * through onError like a network error. Otherwise it logs the file details, builds a file part
     * and a module text part, and logs the response or the error before switching to the main
     * thread.
     */
    public Observable<UploadImageResponse> uploadVerificationImage(String moduleName,
                                                               File file) {
        // Observable.error defers the failure to subscription, and no request is attempted.
        if (file == null) {
            return Observable.error(new IllegalArgumentException("file is null"));
        }
        String mimeType = guessMimeType(file);
        // file.length() returns 0 for a missing file, so this line can show a size of 0 before the
        // request fails.
        Log.i(UPLOAD_LOG_TAG, "uploadVerificationImage moduleName=" + moduleName + " filePath=" + file.getAbsolutePath() + " size=" + file.length() + " mimeType=" + mimeType);
        // The media type comes from the file name's guess, with image/jpeg when none is found.
        // OkHttp streams the file when the request body is written.
        RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
        // The form field name is file, and the original file name is kept as the part's filename.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
            "file",
            file.getName(),
            fileBody
        );
        // A null moduleName is sent as an empty form value, so the module part is present in every
        // request.
        RequestBody moduleBody = RequestBody.create(
            MultipartBody.FORM,
            moduleName == null ? "" : moduleName
        );
        // doOnNext and doOnError sit before observeOn, so the logging runs on the thread that
        // delivers the response, not on the main thread. Neither callback changes the value or the
        // error that reaches the subscriber.
        return api.uploadVerificationImg(moduleBody, filePart)
        .subscribeOn(Schedulers.io())
        .doOnNext(response -> logUploadResponse(response))
        .doOnError(throwable -> logUploadError(throwable))
        .observeOn(AndroidSchedulers.mainThread());
    }
}
