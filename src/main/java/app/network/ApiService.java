/*
 * Declares the app's HTTP endpoints as a Retrofit interface that has no state of its own:
 * Retrofit.create builds the implementation, and each method becomes one request whose verb, path,
 * query, form fields, parts and body come from its annotations. Each response is converted into
 * the entity type named in the signature and delivered through an RxJava Observable, so the
 * Retrofit instance needs an RxJava call adapter and a converter for those types. Most paths are
 * absolute URLs on one host, which override the base URL. A few are relative and resolve against
 * the base URL, and @Url methods take the whole address from the caller.
 */
package app.network;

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
import com.renvodex.mi.live.gift.entity.LiveGiftCategoryResponse;
import com.renvodex.mi.live.gift.entity.LiveGiftListResponse;
import com.renvodex.mi.live.gift.entity.LiveGiftSendRequest;
import com.renvodex.mi.live.gift.entity.LiveGiftSendResponse;
import com.renvodex.mi.live.gift.entity.PinDouWalletResponse;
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

import io.reactivex.Observable;
import qrcode.QrCodeParseEntity;
import qrcode.QrCodeParseRequest;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit API 接口定义
 */
public interface ApiService {
    
    // ==================== 登录模块 ====================
    
    /**
     * 用户登录
     */
    @POST("https://api.shop.example/api/login")
    Observable<StatusCode> login(@Body LoginRequest request);
    
    /**
     * 注册
     */
    @POST("https://api.shop.example/api/register")
    Observable<DataEntity> register(@Body LoginRequest.RegisterRequest request);
    
    /**
     * 发送短信验证码
     * @param smsType 验证码类型
     * @param mobile 手机号
     */
    @GET("https://api.shop.example/api/send/{smsType}/{mobile}")
    Observable<StatusCode> sendSmsCode(@Path("smsType") int smsType, @Path("mobile") String mobile);

    /**
     * 绑定手机号
     */
    @POST("https://api.shop.example/api/bindPhone")
    Observable<StatusCode> bindPhone(@Body LoginRequest.BindPhoneRequest request);

    /**
     * 退出登录
     */
    @POST("https://api.shop.example/api/user/user/loginOut")
    Observable<DataEntity> logout();

    /**
     * 一键登录（登录接口，返回会话信息）
     */
    @POST("https://api.shop.example/api/login")
    Observable<AuthInfo> oneClickLogin(@Body LoginRequest request);

    // ==================== 用户模块 ====================

    /**
     * 获取用户信息
     */
    @GET("https://api.shop.example/api/user/user/info")
    Observable<UserqueryEntity> getUserInfo();

    /**
     * 注销账号
     */
    @POST("https://api.shop.example/api/user/user/cancelAccount")
    Observable<DataEntity> cancelAccount(@Query("cancelReason") String cancelReason);

    /**
     * 获取可切换账号列表
     */
    @GET("https://api.shop.example/api/switchAccount/list")
    Observable<SwitchAccountListEntity> getSwitchAccountList(@Query("platform") String platform, @Query("deviceId") String deviceId);

    /**
     * 切换账号
     */
    @POST("https://api.shop.example/api/switchAccount/switch")
    Observable<StatusCode> switchAccount(@Body SwitchAccountRequest request);

    /**
     * 移除可切换账号
     */
    @POST("https://api.shop.example/api/switchAccount/remove")
    Observable<StatusCode> removeSwitchAccount(@Body SwitchAccountRequest request);

    /**
     * 积分明细列表
     */
    @GET("https://api.shop.example/api/user/userPoints/list")
    Observable<UserPointsEntity> getUserPointsList(@Query("pageNum") int pageNum);

    /**
     * 积分余额
     */
    @GET("https://api.shop.example/api/user/userPoints/userPoints")
    Observable<UserPointsBalanceEntity> getUserPointsBalance();

    /**
     * 可用小币
     */
    @GET("https://api.shop.example/api/user/xb/available")
    Observable<UserXbEntity> getAvailableXb();

    /**
     * 小币明细列表
     */
    @GET("https://api.shop.example/api/user/xb/list")
    Observable<UserXbListEntity> getXbList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // ==================== 商品模块 ====================
    
    /**
     * 获取商品详情
     * @param goodsId 商品ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods/goodsInfo")
    Observable<GoodsInfoEntity> getGoodsInfo(@Field("id") String goodsId);
    
    // ==================== 物流模块 ====================

    /**
     * 获取物流轨迹
     * @param orderCode 订单号
     * @param type 类型
     */
    @GET("https://api.shop.example/api/logistics/trace/order/{orderCode}/{type}")
    Observable<com.renvodex.mi.mall.order.entity.LogisticsTraceEntity> getLogisticsTrace(@Path("orderCode") String orderCode, @Path("type") int type);

    // ==================== 轮播图模块 ====================

    /**
     * 获取最新启动闪屏配置
     */
    @GET("https://api.shop.example/api/app/splash/current")
    Observable<AppSplashConfigEntity> getCurrentSplash(@Query("platform") int platform);

    /**
     * 获取轮播图列表
     * @param carouselType 轮播图类型
     */
    @GET("https://api.shop.example/api/app/carousel/list")
    Observable<CarouselEntity> getCarouselList(@Query("carouselType") int carouselType);

    // ==================== 首页模块 ====================

    /**
     * 获取首页模块列表
     */
    @GET("https://api.shop.example/api/home/moduleList")
    Observable<HomeModuleEntity> getHomeModuleList();

    /**
     * 获取生效中的首页弹窗
     */
    @GET("https://api.shop.example/api/app/homePopup/active")
    Observable<HomePopupEntity> getActiveHomePopup();

    /**
     * 上传文件
     */
    @Multipart
    @POST("https://api.shop.example/api/file/upload")
    Observable<FileUploadEntity> uploadFile(@Part MultipartBody.Part file);

    /**
     * 获取当前用户信息（含余额）
     */
    @GET("https://api.shop.example/api/user/user/meInfo")
    Observable<UserMeInfoEntity> getMeInfo();

    /**
     * 修改密码
     */
    @POST("https://api.shop.example/api/user/user/updatePassword")
    Observable<StatusCode> updatePassword(@Body LoginRequest.ChangePasswordRequest request);

    /**
     * 忘记密码
     */
    @POST("https://api.shop.example/api/forgetPassword")
    Observable<StatusCode> forgetPassword(@Body LoginRequest.ForgetPasswordRequest request);

    /**
     * 更新用户信息
     */
    @POST("https://api.shop.example/api/user/user/updateInfo")
    Observable<DataEntity> updateUserInfo(@Body UserUpdateInfoRequest request);

    /**
     * 更新用户信息（单个字段）
     */
    @POST("https://api.shop.example/api/user/user/updateInfo")
    Observable<DataEntity> updateUserField(@Body Map<String, Object> fields);

    /**
     * 获取省市区树
     */
    @GET("https://api.shop.example/api/common/area/getAreaTree")
    Observable<AreaTreeEntity> getAreaTree();

    // ==================== 商品模块 ====================


    /**
     * 获取商品列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods/goodsList")
    Observable<GoodsListEntity> getGoodsList(@Field("brandId") String brandId,
                                          @Field("current") String current,
                                          @Field("goodsCategoryId") String goodsCategoryId,
                                          @Field("keyword") String keyword,
                                          @Field("maxPrice") String maxPrice,
                                          @Field("minPrice") String minPrice,
                                          @Field("size") String size,
                                          @Field("status") String status,
                                          @Field("type") String type);

    /**
     * 获取推荐商品列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods/goodsList-recommend")
    Observable<GoodsCollectGoodsListEntity> getRecommendGoodsList(@Field("current") String current,
                                                               @Field("size") String size,
                                                               @Field("status") String status,
                                                               @Field("type") String type);

    /**
     * 获取商品列表（有库存）
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods/getListT")
    Observable<GoodsgetListtEntity> getGoodsListT(@Field("status") String status);

    /**
     * 商品详情
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/detail/{id}")
    Observable<GoodsDetailEntity> getGoodsDetail(@Path("id") String id);

    /**
     * 热门商品列表
     */
    @GET("https://api.shop.example/api/goods/hotGoods/list")
    Observable<HotGoodsResponse> getHotGoodsList();

    /**
     * 获取商品详情视频测评
     */
    @GET("https://api.shop.example/api/goods/test/video/{goodsId}")
    Observable<GoodsVideoEvaluationEntity> getGoodsTestVideo(@Path("goodsId") long goodsId);

    /**
     * 获取足迹列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods-slot/getList")
    Observable<FootMarkItemListEntity> getGoodsSlotList(@Field("current") String current, @Field("size") String size, @Field("status") String status);

    /**
     * Form-encoded POST that pairs with getGoodsSlotList above: entries read from that list are
     * removed by passing their identifiers in the single ids field. The field is one string, so
     * any joining of several identifiers happens in the caller before this call. If ids is null,
     * Retrofit leaves the field out and the form body is empty. The generic DataEntity result
     * holds only whatever the server returns, so callers must read success from it rather than
     * from the HTTP status alone.
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods-slot/del")
    Observable<DataEntity> delGoodsSlot(@Field("ids") String ids);

    /**
     * 收藏/取消收藏商品
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods-collect/collect")
    Observable<DataEntity> goodsCollect(@Field("id") String id, @Field("status") String status);
    
    // ==================== 地址模块 ====================
    
    /**
     * 查询用户地址信息列表
     */
    @GET("https://api.shop.example/api/user/address/list")
    Observable<UseraddresslistEntity> getUserAddressList();
    
    /**
     * 获取默认地址
     */
    @GET("https://api.shop.example/api/user/address/default")
    Observable<UserAddressDefaultEntity> getUserAddressDefault();
    
    /**
     * 查询用户地址信息
     * @param id 地址ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/user-address/getInfo")
    Observable<UseraddressgetinfoEntity> getUserAddressInfo(@Field("id") String id);
    
    /**
     * 添加或修改用户地址信息
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/user-address/addOrUpd")
    Observable<DataEntity> addOrUpdUserAddress(@Field("city") String city,
                                            @Field("cityId") String cityId,
                                            @Field("district") String district,
                                            @Field("districtId") String districtId,
                                            @Field("name") String name,
                                            @Field("phone") String phone,
                                            @Field("placeInfo") String placeInfo,
                                            @Field("province") String province,
                                            @Field("provinceId") String provinceId,
                                            @Field("street") String street,
                                            @Field("streetId") String streetId,
                                            @Field("id") String id);

    /**
     * 新版用户地址保存
     */
    @POST("https://api.shop.example/api/user/address/save")
    Observable<DataEntity> saveUserAddress(@Body com.renvodex.mi.common.entity.AddressSaveRequest request);

    /**
     * 更新用户地址
     */
    @POST("https://api.shop.example/api/user/address/update")
    Observable<DataEntity> updateUserAddress(@Body com.renvodex.mi.common.entity.AddressSaveRequest request);

    /**
     * 解析地址文本
     */
    @POST("https://api.shop.example/api/user/address/resolution")
    Observable<com.renvodex.mi.common.entity.AddressResolutionEntity> resolveUserAddress(@Body com.renvodex.mi.common.entity.AddressResolutionRequest request);

    /**
     * 设为默认地址
     */
    @POST("https://api.shop.example/api/user/address/setDefault/{id}")
    Observable<DataEntity> setDefaultAddress(@Path("id") String id);

    /**
     * 删除地址
     */
    @POST("https://api.shop.example/api/user/address/remove/{id}")
    Observable<DataEntity> removeAddress(@Path("id") String id);

    // ==================== 浏览历史模块 ====================

    /**
     * 获取用户商品浏览历史
     */
    @GET("https://api.shop.example/api/user/userBrowseHistory/goodsHistoryList")
    Observable<BrowseHistoryGoodsEntity> getUserBrowseGoodsHistory(@Query("queryDate") String queryDate);

    /**
     * 获取用户商品浏览历史（分页）
     */
    @GET("https://api.shop.example/api/user/userBrowseHistory/goodsHistoryList")
    Observable<BrowseHistoryGoodsEntity> getUserBrowseGoodsHistoryPage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取用户浏览历史
     */
    @GET("https://api.shop.example/api/user/userBrowseHistory/historyList")
    Observable<BrowseHistoryEntity> getUserBrowseHistory();

    /**
     * 获取用户文章浏览历史
     */
    @GET("https://api.shop.example/api/user/userBrowseHistory/postHistoryList")
    Observable<BrowseHistoryPostEntity> getUserBrowsePostHistory(@Query("queryDate") String queryDate);

    /**
     * 获取用户店铺浏览历史
     */
    @GET("https://api.shop.example/api/user/userBrowseHistory/shopHistoryList")
    Observable<BrowseHistoryShopEntity> getUserBrowseShopHistory(@Query("queryDate") String queryDate);

    /**
     * 获取用户浏览历史用户列表
     */
    @GET("https://api.shop.example/api/user/userBrowseHistory/userHistoryList")
    Observable<BrowseHistoryUserEntity> getUserBrowseUserHistory(@Query("queryDate") String queryDate);

    /**
     * 按店铺获取商品浏览历史
     */
    @GET("https://api.shop.example/api/user/userBrowseHistory/goodsHistoryByShop")
    Observable<GoodsCollectListEntity> getBrowseGoodsHistoryByShop(@Query("pageNum") int pageNum,
                                                                @Query("shopId") String shopId,
                                                                @Query("goodsName") String goodsName,
                                                                @Query("latitude") double latitude,
                                                                @Query("longitude") double longitude);

    // ==================== 收藏模块 ====================

    /**
     * 获取文章收藏列表
     */
    @GET("https://api.shop.example/api/user/collect/postCollectList")
    Observable<CollectPostEntity> getPostCollectList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取全部文章收藏
     */
    @GET("https://api.shop.example/api/user/collect/postCollectList")
    Observable<CollectPostEntity> getPostCollectListAll();

    /**
     * 获取用户收藏列表
     */
    @GET("https://api.shop.example/api/user/collect/userCollectList")
    Observable<CollectUserEntity> getUserCollectList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 店铺收藏商品列表
     */
    @GET("https://api.shop.example/api/user/collect/goodsCollectList")
    Observable<GoodsCollectListEntity> getShopGoodsCollectList(@Query("shopId") String shopId,
                                                            @Query("goodsName") String goodsName,
                                                            @Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize);

    /**
     * 店铺收藏商品列表（不分页）
     */
    @GET("https://api.shop.example/api/user/collect/goodsCollectList")
    Observable<GoodsCollectListEntity> getGoodsCollectList(@Query("shopId") String shopId,
                                                        @Query("goodsName") String goodsName);

    /**
     * 店铺收藏商品列表（带定位）
     */
    @GET("https://api.shop.example/api/user/collect/goodsCollectList")
    Observable<GoodsCollectListEntity> getCollectGoodsByShop(@Query("pageNum") int pageNum,
                                                          @Query("shopId") String shopId,
                                                          @Query("goodsName") String goodsName,
                                                          @Query("latitude") double latitude,
                                                          @Query("longitude") double longitude);

    /**
     * 店铺收藏列表
     */
    @GET("https://api.shop.example/api/user/collect/shopCollectList")
    Observable<ShopSearchEntity> getShopCollectList(@Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 店铺收藏列表（分页）
     */
    @GET("https://api.shop.example/api/user/collect/shopCollectList")
    Observable<ShopSearchEntity> getShopCollectListPage(@Query("longitude") String longitude,
                                                     @Query("latitude") String latitude,
                                                     @Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize);

    /**
     * 获取收藏商品列表
     * @param current 当前页
     * @param size 每页数量
     * @param status 状态
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods-collect/goods-list")
    Observable<GoodsCollectGoodsListEntity> getGoodsCollectGoodsList(@Field("current") String current,
                                                                   @Field("size") String size,
                                                                   @Field("status") String status);
    
    // ==================== 评价模块 ====================
    
    /**
     * 发布商品评价
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods-evaluate/issue")
    Observable<DataEntity> issueGoodsEvaluate(@Field("content") String content,
                                           @Field("goodsAttitude") String goodsAttitude,
                                           @Field("goodsEvaluate") String goodsEvaluate,
                                           @Field("logisticsScore") String logisticsScore,
                                           @Field("orderId") String orderId,
                                           @Field("serviceAttitude") String serviceAttitude,
                                           @Field("imgUrl") String imgUrl,
                                           @Field("isAnonymous") String isAnonymous);

    /**
     * 评价
     */
    @GET("https://api.shop.example/api/goods/evaluate/{goodsId}")
    Observable<GoodsEvaluateEntity> getGoodsEvaluate(@Path("goodsId") long goodsId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 视频测评打卡
     */
    @POST("https://api.shop.example/api/order/orderInfo/evaluation")
    Observable<DataEntity> orderInfoEvaluation(@Body VideoEvaluationRequest request);

    /**
     * 获取我的评价
     */
    @GET("https://api.shop.example/api/goods/evaluate/my")
    Observable<com.renvodex.mi.profile.entity.MyEvaluateEntity> getMyEvaluations(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    
    /**
     * 统计商品/企业评价数
     * @param companyId 企业ID
     * @param goodsId 商品ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods-evaluate/countNumber")
    Observable<GoodsevaluatecountnumberEntity> getGoodsEvaluateCountNumber(@Field("companyId") String companyId,
                                                                         @Field("goodsId") String goodsId);
    
    // ==================== 分类模块 ====================
    
    /**
     * 获取应用商品类型
     * @param keyword 关键词
     * @param status 状态
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods-category/list")
    Observable<GoodscategoryListEntity> getGoodsCategoryList(@Field("name") String keyword, @Field("status") String status);

    /**
     * 获取商品类型列表（按父ID）
     * @param parentId 父ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/goods-category/list")
    Observable<GoodscategoryListEntity> getGoodsCategoryListByParentId(@Field("parentId") String parentId);

    // ==================== 试听/计划课堂模块 ====================
    
    /**
     * 获取试听/计划课堂列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveRoom/getRoomCompanyList")
    Observable<LiveroomgetlistsEntity> getLiveRoomCompanyList(@Field("current") String current,
                                                            @Field("name") String name,
                                                            @Field("status") String status,
                                                            @Field("size") String size);

    /**
     * 获取直播类型列表
     */
    @POST("https://api.shop.example/api/liveType/getList")
    Observable<LiveTypeListEntity> getLiveTypeList();

    /**
     * 获取轮播图通用列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/banner/list")
    Observable<ClientUserGetBannerEntity> getClientUserBannerList(@Field("status") String status, @Field("type") String type);
    /**
     * 启用/禁用试听课堂
     * @param courseId 课堂ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveRoom/enable")
    Observable<LiveroomenableEntity> liveRoomEnable(@Field("courseId") String courseId);

    /**
     * 直播搜索
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/live/getRoomListNew")
    Observable<ResultListLiveNewEntity> searchLiveRoomListNew(@Field("name") String name, @Field("liveType") long liveType);

    /**
     * 获取商家最新直播列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveRoom/sessionList")
    Observable<LiveroomsessionlistEntity> getLiveRoomSessionList(@Field("liveRoomId") String liveRoomId);
    
    /**
     * 计划训练营课堂启用
     * @param courseId 课堂ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveRoom/enable")
    Observable<LiveroomenablesEntity> liveRoomEnables(@Field("courseId") String courseId);
    
    /**
     * 计划训练营课堂进入-保存
     * @param liveRoomId 计划训练营课堂ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveRoom/add")
    Observable<DataEntity> addLiveRoom(@Field("liveRoomPlayId") String liveRoomId);

    /**
     * 新版直播列表-实时
     */
    @GET("https://api.shop.example/api/live/room/list")
    Observable<LiveRoomEntity> getLiveRoomList(
            @Query("isRecommend") Boolean isRecommend,
            @Query("roomType") Integer roomType,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 按类型查询直播列表
     */
    @GET("https://api.shop.example/api/live/room/list")
    Observable<LiveRoomEntity> getLiveRoomListByType(
            @Query("roomType") Integer roomType,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 直播列表（默认参数）
     */
    @GET("https://api.shop.example/api/live/room/list")
    Observable<LiveRoomEntity> getAllLiveRoomList();

    /**
     * 初始化直播
     */
    @GET("https://api.shop.example/api/live/room/initLiveRoom")
    Observable<LiveRoomReadyInfoEntity> initLiveRoom();

    /**
     * 获取直播间详情
     */
    @GET("https://api.shop.example/api/live/room/detail/{trtcRoomId}")
    Observable<LiveRoomDetailResponse> getLiveRoomDetail(@Path("trtcRoomId") String trtcRoomId);

    /**
     * 直播间分享记录
     */
    @POST("https://api.shop.example/api/live/room/share/{trtcRoomId}")
    Observable<com.renvodex.mi.common.entity.DataEntity> shareLiveRoom(@Path("trtcRoomId") String trtcRoomId);
    
    /**
     * 提交直播计划
     */
    @POST("https://api.shop.example/api/liveNotice/addOrUpdate")
    Observable<DataEntity> liveNoticeAddOrUpdate(@Body LiveNoticeRequest request);
    
    // ==================== 自选有课直播模块 ====================
    
    /**
     * 获取直播类型列表
     */
    @POST("https://api.shop.example/api/liveType/getList")
    Observable<LiveTypeListEntity> getLiveTypeListForLiveType();
    
    /**
     * 获取关注的直播列表
     * @param name 名称
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/live/getRoomListNewFollow")
    Observable<ResultListLiveNewEntity> getLiveRoomListNewFollow(@Field("name") String name);
    
    /**
     * 进入直播课堂
     * @param id 直播ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveRoom/getLiveDetail")
    Observable<ResultLiveNewDetailEntity> getLiveDetail(@Field("id") String id);
    
    /**
     * 回看课堂列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveRoom/getLiveList")
    Observable<ResultPageLiveNewEntity> getLiveList(
            @Field("page") int page,
            @Field("size") int size
    );

    /**
     * 自选有课直播点赞
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/live/addLike")
    Observable<com.renvodex.mi.common.entity.DataEntity> addLiveRoomLike(@Field("liveId") String liveId);
    
    /**
     * 直播分享
     * @param liveId 直播ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/live/addShare")
    Observable<DataEntity> liveAddShare(@Field("liveId") String liveId);
    
    /**
     * 直播间购物车商品
     * @param liveRoomId 直播间ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveCar/getCarList")
    Observable<LiveCarListEntity> getLiveCarList(@Field("liveRoomId") String liveRoomId);
    
    /**
     * 直播间领取优惠券
     * @param roomId 房间号
     */

    @FormUrlEncoded
    @POST("https://api.shop.example/api/live/receiveCoupon")
    Observable<LiveReceiveCouponResponse> receiveCoupon(@Field("roomId") String roomId);

    /**
     * 同一领券接口，按通用结果解析
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/live/receiveCoupon")
    Observable<DataEntity> receiveCouponData(@Field("roomId") String roomId);

    /**
     * 查询用户是否为粉丝
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/live/checkUserIsFan")
    Observable<LiveCheckUserIsFanResponse> checkUserIsFan(@Field("roomId") String roomId);

    /**
     * Sends the room identifier as the form field roomId, the same key used by receiveCoupon and
     * checkUserIsFan just above, so one roomId value can feed all three calls. The result decodes
     * into LiveAvailableCouponsEntity, the same type getLiveRoomCoupons returns from the
     * couponActivity path with a trtcRoomId path segment. Callers can therefore render either
     * source with the same code, but the two endpoints take different identifiers. Because the
     * form has a single field, a null roomId yields an empty form body.
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/live/getAvailableCoupons")
    Observable<LiveAvailableCouponsEntity> getAvailableCoupons(@Field("roomId") String roomId);

    // ==================== 消息模块 ====================

    /**
     * 消息列表
     */
    @GET
    Observable<MessageNotificationEntity> getMessageNotifications(
            @Url String url,
            @Query("messageBusinessType") Integer messageBusinessType
    );

    /**
     * 未读消息数量
     */
    @GET("https://api.shop.example/api/message/notification/countUnread")
    Observable<DataEntity> getUnreadMessageNotificationCount(@Query("messageType") int messageType);

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/message/getList")
    Observable<MessagegetlistEntity> getMessageList(@Field("current") String current, @Field("size") String size);

    /**
     * 标记全部消息已读
     */
    @POST("https://api.shop.example/api/message/notification/readAll")
    Observable<DataEntity> markAllMessageNotificationsRead();

    // ==================== 店铺社交展示模块 ====================
    
    /**
     * 店铺列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/companyUser/getListT")
    Observable<CompanyusergetListEntity> getCompanyUserList(@Field("companyStatus") String companyStatus,
                                                          @Field("current") String current,
                                                          @Field("goodsStatus") String goodsStatus,
                                                          @Field("keyword") String keyword,
                                                          @Field("size") String size,
                                                          @Field("type") String type);
    
    // ==================== 商家关注收藏模块 ====================
    
    /**
     * 获取用户关注列表
     */
    @GET("https://api.shop.example/api/user/collect/userCollectList")
    Observable<CollectUserEntity> getUserCollectListAll();

    /**
     * 关注用户/取消关注
     */
    @POST("https://api.shop.example/api/user/collect/collect/{type}/{sourceId}")
    Observable<DataEntity> collect(@Path("type") int type, @Path("sourceId") long sourceId);

    /**
     * 用户搜索
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/user/query")
    Observable<UserqueryEntity> getUserQuery(@Field("id") String id);

    /**
     * 商家小店关注/取消
     * @param companyId 企业ID
     * @param status 状态
     * @param liveRoomPlayId 企业用户课堂ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/companyUser/follow")
    Observable<DataEntity> followCompanyUser(@Field("companyId") String companyId,
                                           @Field("status") String status,
                                           @Field("liveRoomPlayId") String liveRoomPlayId);
    


    // ==================== 店铺首页模块 ====================
    
    /**
     * 获取企业首页banner
     * @param companyId 企业ID
     * @param current 当前页
     * @param size 每页数量
     * @param title 标题
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/companyBanner/getListT")
    Observable<CompanybannergetlistEntity> getCompanyBannerList(@Field("companyId") String companyId,
                                                              @Field("current") String current,
                                                              @Field("size") String size,
                                                              @Field("title") String title);
    
    // ==================== 咨询模块 ====================
    
    /**
     * 获取企业咨询列表
     * @param current 当前页
     * @param size 每页数量
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/question/getList")
    Observable<QuestionListEntity> getQuestionList(@Field("current") int current,
                                                 @Field("size") int size);
    
    /**
     * 获取咨询问题详情
     * @param id 问题ID
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/question/getDetail")
    Observable<QuestionDetailEntity> getQuestionDetail(@Field("id") long id);
    
    /**
     * 商家入驻支付
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/company/pay")
    Observable<CompanyPayEntity> companyPay(@Field("companyId") String companyId,
                                        @Field("memberId") String memberId,
                                        @Field("payType") String payType);

    /**
     * POST with no parameters at all, so Retrofit sends an empty request body and nothing in the
     * URL or body names a company. Whatever selects the company the server answers with lies
     * outside this declaration. The response decodes into CompanygetinfoEntity. Changing the
     * annotation to GET would change the method the server sees, even though no payload is lost,
     * so the verb has to match what the endpoint accepts.
     */
    @POST("https://api.shop.example/api/company/getInfo")
    Observable<CompanygetinfoEntity> getCompanyInfo();

    /**
     * Like getCompanyInfo just above, this POST carries no arguments and is sent with an empty
     * body. Its result type, CompanygetmemberinfoEntity, is separate from the company info entity,
     * so the two calls can be issued independently and in either order. The interface itself
     * imposes no sequence between them or with companyPay, which takes companyId and memberId as
     * plain form strings supplied by the caller.
     */
    @POST("https://api.shop.example/api/company/getMemberInfo")
    Observable<CompanygetmemberinfoEntity> getCompanyMemberInfo();

    /**
     * 支付状态查询
     */
    @GET("https://api.shop.example/api/getPayStatus/{payOrderCode}")
    Observable<DataEntity> getPayStatus(@Path("payOrderCode") String payOrderCode);

    // ==================== 算价模块 ====================

    /**
     * 预览算价
     */
    @POST("https://api.shop.example/api/order/orderInfo/preview")
    Observable<OrderPreviewEntity> orderPreview(@Body OrderPreviewRequest request);

    // ==================== 下单模块 ====================

    /**
     * 创建订单
     */
    @POST("https://api.shop.example/api/order/orderInfo/create")
    Observable<OrderCreateResEntity> orderCreate(@Body OrderPreviewRequest request);

    // ==================== 支付模块 ====================

    /**
     * 通用支付接口
     */
    @POST("https://api.shop.example/api/pay/{payType}/{payOrderCode}")
    Observable<DataEntity> payOrder(@Path("payType") String payType, @Path("payOrderCode") String payOrderCode);

    // ==================== 购物车模块 ====================

    @POST("https://api.shop.example/api/order/shoppingCart/add")
    Observable<DataEntity> addToCart(@Body ShoppingCartAddRequest request);

    @GET("https://api.shop.example/api/order/shoppingCart/list")
    Observable<ShoppingCartListEntity> getCartList();

    /**
     * 店铺购物车列表
     */
    @GET("https://api.shop.example/api/order/shoppingCart/list")
    Observable<ShoppingCartListEntity> getShopCartList(@Query("shopId") String shopId,
                                                    @Query("latitude") String latitude,
                                                    @Query("longitude") String longitude);

    /**
     * The cart line identifier is a primitive long placed in the path, so it can never be null and
     * is always sent. For example, id 42 gives .../shoppingCart/delete/42. The POST has no body
     * parameter, so Retrofit sends an empty body. The DataEntity result must be checked by the
     * caller before assuming the line is gone, for example before refreshing getCartCount or
     * getCartTotalPrice.
     */
    @POST("https://api.shop.example/api/order/shoppingCart/delete/{id}")
    Observable<DataEntity> deleteCartItem(@Path("id") long id);

    /**
     * POST with only a query parameter and no body, so Retrofit sends an empty body and appends
     * shopId to the URL. If shopId is null, Retrofit omits it and the request goes to
     * .../shoppingCart/clear with no query at all. Which cart lines are cleared in that case is
     * decided by the server. Callers that mean to clear one shop must pass a non-null identifier.
     */
    @POST("https://api.shop.example/api/order/shoppingCart/clear")
    Observable<DataEntity> clearShoppingCart(@Query("shopId") String shopId);

    /**
     * Both the cart line id and the new quantity travel as path segments, in the order they appear
     * in the URL template. For example, id 42 with quantity 3 gives .../updateQuantity/42/3. The
     * quantity is sent as a target value, not as an increment, and both arguments are primitives,
     * so neither can be omitted. Any range check on quantity, such as zero or negative values, is
     * left to the server, because nothing here restricts the int.
     */
    @POST("https://api.shop.example/api/order/shoppingCart/updateQuantity/{id}/{quantity}")
    Observable<DataEntity> updateCartQuantity(@Path("id") long id, @Path("quantity") int quantity);

    /**
     * 购物车选中商品总价
     */
    @GET("https://api.shop.example/api/order/shoppingCart/totalPrice")
    Observable<ShoppingCartPriceEntity> getCartTotalPrice(@Query("selectIds") String selectIds);

    /**
     * GET with no parameters. The count comes back inside the generic DataEntity rather than a
     * dedicated entity, so callers extract it from whatever field DataEntity exposes. The cart
     * endpoints above that change contents, such as addToCart, deleteCartItem, clearShoppingCart
     * and updateCartQuantity, do not return the new count, so a fresh count requires calling this
     * after they complete.
     */
    @GET("https://api.shop.example/api/order/shoppingCart/count")
    Observable<DataEntity> getCartCount();

    /**
     * 购物车中某店铺的商品
     */
    @GET("https://api.shop.example/api/order/shoppingCart/goodsList")
    Observable<GoodsCollectListEntity> getCartGoodsByShop(@Query("pageNum") int pageNum,
                                                       @Query("shopId") String shopId,
                                                       @Query("goodsName") String goodsName,
                                                       @Query("latitude") double latitude,
                                                       @Query("longitude") double longitude);

     // ==================== 商家入驻模块 ====================

     /**
      * 获取城市
      */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/verification/city")
    Observable<VerificationCityEntity> verificationCity(@Field("parentId") String parentId);

     /**
      * 上传图片
      */
    @Multipart
    @POST("https://api.shop.example/api/verification/img")
    Observable<UploadImageResponse> uploadVerificationImg(@Part("moduleName") okhttp3.RequestBody moduleName, @Part MultipartBody.Part file);

     // ==================== 首页模块 ====================

     /**
      * 获取自营商城首页
      */
    @GET("https://api.shop.example/api/lifeShop/shopInfo/selfOperatedHome")
    Observable<SelfOperatedHomeEntity> getSelfOperatedHome(@Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 统一搜索
     */
    @GET("https://api.shop.example/api/search/union")
    Observable<UnionSearchResponse> unionSearch(@Query("keyword") String keyword);

     /**
      * 获取可用店铺列表
      */
    @GET("shop/shopInfo/getUsableShopList")
    Observable<LifeShopSearchEntity> getUsableShopList(@Query("categoryId") long categoryId, @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取生活服务店铺主页
     */
    @GET("lifeShop/shopInfo/homePage")
    Observable<SyvoRaShopInfoEntity> getShopInfo(@Query("shopId") String shopId, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 获取店铺信息
     */
    @GET("https://api.shop.example/api/shop/shopInfo/info")
    Observable<ShopInfoEntity> getShopInfoDetail();

    /**
     * 获取店铺一级分类
     */
    @GET("https://api.shop.example/api/shop/shopInfo/primaryType")
    Observable<ShopPrimaryTypeEntity> getShopPrimaryType(@Query("shopId") String shopId);

    /**
     * 店铺类目列表
     */
    @GET("https://api.shop.example/api/shop/shopCategory/list")
    Observable<ShopCategoryEntity> getShopCategoryList(@Query("parentId") String parentId);

    /**
     * 店铺类目列表（带定位）
     */
    @GET("https://api.shop.example/api/shop/shopCategory/list")
    Observable<ShopCategoryEntity> getShopCategoryListNearby(@Query("parentId") String parentId,
                                                          @Query("latitude") double latitude,
                                                          @Query("longitude") double longitude);

    // ==================== 活动模块 ====================

    /**
     * 获取店铺广告
     */
    @GET("shop/shopAd/list/{sourceType}/{sourceId}")
    Observable<ShopAdListEntity> getShopAdList(@Path("sourceType") int sourceType, @Path("sourceId") long sourceId);

    /**
     * 获取店铺品牌列表
     */
    @GET("https://api.shop.example/api/shop/shopBrand/list")
    Observable<ShopBrandEntity> getShopBrandList();

    /**
     * 查询背景图
     */
    @GET("https://api.shop.example/api/app/backGroundImage/{backgroundType}")
    Observable<BackGroundImageEntity> getBackGroundImageList(@Path("backgroundType") int backgroundType);

    /**
     * The path has no scheme or host, so Retrofit resolves it against the Retrofit instance's base
     * URL, which must end with a slash for the segment to be appended rather than replacing the
     * last path segment. Query parameters are added in parameter order. For example, pageNum 1,
     * pageSize 10, a null isRecommend, latitude "30.1" and longitude "120.2" give
     * activity/specialOfferGoods/list?pageNum=1&pageSize=10&latitude=30.1&longitude=120.2. The
     * null Boolean is dropped. searchSpecialOfferGoods hits the same path with keyword and radius
     * instead.
     */
    @GET("activity/specialOfferGoods/list")
    Observable<SpecialOfferGoodsEntity> getSpecialOfferGoodsList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("isRecommend") Boolean isRecommend, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 特价商品搜索
     */
    @GET("activity/specialOfferGoods/list")
    Observable<SpecialOfferGoodsEntity> searchSpecialOfferGoods(@Query("pageNum") int pageNum, @Query("keyword") String keyword, @Query("radius") int radius, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 店铺主页
     */
    @GET("https://api.shop.example/api/shop/shopInfo/homePage")
    Observable<ShopHomePageEntity> getShopHomePage(@Query("shopId") String shopId);

    // ==================== 直播间管理模块 ====================

    /**
     * 开始直播
     */
    @POST("https://api.shop.example/api/live/room/start")
    Observable<LiveRoomStartEntity> startLiveRoom();

    /**
     * 更新直播间设置
     */
    @POST("https://api.shop.example/api/live/room/setting/update/{trtcRoomId}")
    Observable<DataEntity> updateLiveRoomSetting(@Path("trtcRoomId") String trtcRoomId, @Body LiveRoomUpdateRequest request);

    /**
     * 获取敏感词列表
     */
    @GET("https://api.shop.example/api/live/room/setting/blockWord/{trtcRoomId}")
    Observable<LiveBlockWordListEntity> getLiveBlockWordList(@Path("trtcRoomId") String trtcRoomId);

    /**
     * 添加敏感词
     */
    @POST("https://api.shop.example/api/live/room/setting/blockWord/add/{trtcRoomId}")
    Observable<DataEntity> addLiveBlockWord(@Path("trtcRoomId") String trtcRoomId, @Query("word") String word);

    /**
     * 删除敏感词
     */
    @POST("https://api.shop.example/api/live/room/setting/blockWord/remove/{trtcRoomId}")
    Observable<DataEntity> removeLiveBlockWord(@Path("trtcRoomId") String trtcRoomId, @Query("word") String word);

    /**
     * 直播背景列表
     */
    @GET("https://api.shop.example/api/live/background/list")
    Observable<LiveBackgroundListEntity> getLiveBackgroundList();

    // ==================== 企业商品模块 ====================

    /**
     * 查询企业商品列表
     * @param goodsTypeId 分类ID
     * @param pageNum 页码
     * @param pageSize 每页数量
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/byGoodsType")
    Observable<GoodsByTypeEntity> getGoodsByType(@Query("goodsTypeId") String goodsTypeId,
                                              @Query("pageNum") int pageNum,
                                              @Query("pageSize") int pageSize);

    /**
     * 获取店铺首页底部一级分类
     */
    @GET("https://api.shop.example/api/home/bottomGoodsTypeList")
    Observable<AppGoodsCategoryEntity> getGoodsPrimaryTypes();

    /**
     * 获取店铺首页底部分类商品
     */
    @GET("https://api.shop.example/api/home/bottomGoods/{categoryId}")
    Observable<com.renvodex.mi.mall.product.entity.BottomGoodsListEntity> getBottomGoods(@Path("categoryId") String categoryId);

    /**
     * 获取店铺首页底部分类商品（分页）
     */
    @GET("https://api.shop.example/api/home/bottomGoods/{categoryId}")
    Observable<BottomGoodsListEntity> getBottomGoodsPage(@Path("categoryId") String categoryId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取一级分类
     */
    @GET("https://api.shop.example/api/goods/goodsType/primary/{areaType}")
    Observable<GoodsPrimaryTypeEntity> getGoodsTypePrimary(@Path("areaType") int areaType);

    /**
     * 获取树型目录
     */
    @GET("https://api.shop.example/api/goods/goodsType/getTree/{areaType}")
    Observable<GoodsTypeTreeEntity> getGoodsTypeTree(@Path("areaType") int areaType);

    /**
     * 获取二级分类
     */
    @GET("https://api.shop.example/api/goods/goodsType/secondary/{parentId}")
    Observable<GoodsPrimaryTypeEntity> getGoodsTypeSecondary(@Path("parentId") String parentId);

    /**
     * 查询场地商品列表
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/byShopId")
    Observable<ShopGoodsListEntity> getShopGoodsList(
            @Query("shopId") String shopId,
            @Query("isNew") Boolean isNew,
            @Query("keyword") String keyword,
            @Query("sortType") Integer sortType,
            @Query("goodsTypeId") Long goodsTypeId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("latitude") Double latitude,
            @Query("longitude") Double longitude
    );

    // ==================== 搜索模块 ====================

    /**
     * 获取热搜列表
     * @param searchType 搜索类型
     */
    @GET("https://api.shop.example/api/goods/hotSearch/list/{searchType}")
    Observable<HotSearchEntity> getHotSearchList(@Path("searchType") int searchType);

    /**
     * 店铺搜索
     * @param keyword 搜索关键词
     * @param sortType 排序方式
     * @param pageNum 页码
     * @param pageSize 每页数量
     */
    @GET("https://api.shop.example/api/shop/shopInfo/search")
    Observable<ShopSearchEntity> searchShop(@Query("keyword") String keyword,
                                         @Query("sortType") int sortType,
                                         @Query("pageNum") int pageNum,
                                         @Query("pageSize") int pageSize);

    /**
     * 商品搜索
     * @param keyword 搜索关键词
     * @param sortType 排序方式
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @param goodsTypeId 商品分类ID
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/search")
    Observable<SearchGoodsEntity> searchGoods(@Query("keyword") String keyword,
                                           @Query("sortType") int sortType,
                                           @Query("pageNum") int pageNum,
                                           @Query("pageSize") int pageSize,
                                           @Query("goodsTypeId") String goodsTypeId);

    /**
     * 基础商品搜索
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/search")
    Observable<SearchGoodsEntity> searchGoodsBasic(@Query("keyword") String keyword,
                                                @Query("sortType") int sortType,
                                                @Query("pageNum") int pageNum,
                                                @Query("pageSize") int pageSize);

    /**
     * 拍照搜商品
     */
    @Multipart
    @POST("https://api.shop.example/api/goods/goodsInfo/imageSearch")
    Observable<com.renvodex.mi.common.search.entity.SearchGoodsEntity> searchByImage(
            @Query("sortType") int sortType,
            @Part okhttp3.MultipartBody.Part file
    );

    // ==================== 店铺搜索模块 ====================

    /**
     * 店铺搜索
     */
    @GET("https://api.shop.example/api/lifeShop/shopInfo/search")
    Observable<LifeShopSearchEntity> searchLifeShops(
            @Query("keyword") String keyword,
            @Query("primaryCategoryId") Long primaryCategoryId,
            @Query("subCategoryId") Long subCategoryId,
            @Query("sortType") Integer sortType,
            @Query("isRecommend") Boolean isRecommend,
            @Query("isRanking") Boolean isRanking,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("radius") Integer radius,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("isSelfOperated") Boolean isSelfOperated
    );

    /**
     * 店铺搜索（按省市区）
     */
    @GET("https://api.shop.example/api/lifeShop/shopInfo/search")
    Observable<LifeShopSearchEntity> searchLifeShopsByRegion(
            @Query("keyword") String keyword,
            @Query("primaryCategoryId") Long primaryCategoryId,
            @Query("subCategoryId") Long subCategoryId,
            @Query("sortType") Integer sortType,
            @Query("isRecommend") Boolean isRecommend,
            @Query("isRanking") Boolean isRanking,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("radius") Integer radius,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("isSelfOperated") Boolean isSelfOperated,
            @Query("province") String province,
            @Query("city") String city,
            @Query("district") String district
    );

    /**
     * 生活服务商品搜索
     */
    @GET("https://api.shop.example/api/goods/lifeGoodsInfo/search")
    Observable<SearchGoodsEntity> searchLifeGoods(
            @Query("shopId") String shopId,
            @Query("keyword") String keyword,
            @Query("sortType") int sortType,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("goodsTypeId") String goodsTypeId,
            @Query("tagId") String tagId,
            @Query("isSelfOperated") Boolean isSelfOperated,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude
    );

    /**
     * 店铺内生活商品搜索
     */
    @GET("https://api.shop.example/api/goods/lifeGoodsInfo/search")
    Observable<SearchGoodsEntity> searchLifeGoodsByShop(
            @Query("shopId") String shopId,
            @Query("pageSize") int pageSize,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude
    );

    /**
     * 生活服务商品搜索（关键词）
     */
    @GET("https://api.shop.example/api/goods/lifeGoodsInfo/search")
    Observable<SearchGoodsEntity> searchLifeGoodsByKeyword(
            @Query("keyword") String keyword,
            @Query("sortType") int sortType,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 生活服务拍照搜索
     */
    @Multipart
    @POST("https://api.shop.example/api/goods/lifeGoodsInfo/imageSearch")
    Observable<SearchGoodsEntity> searchLifeGoodsByImage(
            @Query("sortType") int sortType,
            @Part MultipartBody.Part file
    );

    /**
     * 收藏/取消收藏生活服务商品
     */
    @POST("user/collect/collect/0/{goodsId}")
    Observable<DataEntity> collectGoods(@Path("goodsId") String goodsId);

    /**
     * 生活服务商品详情
     */
    @GET("goods/lifeGoodsInfo/detail/{goodsId}")
    Observable<SyvoRaGoodsDetailEntity> getLifeGoodsDetail(@Path("goodsId") String goodsId, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 生活服务套餐可用店铺列表
     */
    @GET("goods/lifeGoodsInfo/getUsableShopList/{shopId}")
    Observable<SyvoRaUsableShopListEntity> getLifeGoodsUsableShopList(@Path("shopId") String shopId, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 特价商品详情
     */
    @GET("activity/specialOfferGoods/{id}")
    Observable<SyvoRaGoodsDetailEntity> getSpecialOfferGoodsDetail(@Path("id") String id, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 生活服务店铺评价列表
     */
    @GET("https://api.shop.example/api/shop/evaluate/{shopId}")
    Observable<SyvoRaShopEvaluateEntity> getShopEvaluates(@Path("shopId") String shopId, @Query("pageNum") int pageNum, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 生活服务套餐商品店铺评价列表
     */
    @GET("https://api.shop.example/api/shop/evaluate/{shopId}")
    Observable<SyvoRaSetMealShopEvaluateEntity> getShopEvaluatesSetMeal(@Path("shopId") String shopId, @Query("pageNum") int pageNum, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 周边地点搜索
     */
    @GET("https://api.shop.example/api/shop/shopInfo/placeAround")
    Observable<PlaceAroundEntity> getPlaceAround(@Query("keywords") String keywords, @Query("pageNum") int pageNum);

    // ==================== 订单售后模块 ====================

    /**
     * 获取售后原因
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/order-sales/reason")
    Observable<OrdersalesreasonBean> getOrdersalesreason(@Field("type") String type, @Field("status") String status);

    /**
     * 获取物流公司
     */
    @GET("https://api.shop.example/api/logistics/logisticsCompany/listAll")
    Observable<LogisticsCompanyEntity> getLogisticsCompanyList();

    /**
     * 售后单用户寄回商品
     */
    @POST("https://api.shop.example/api/order/afterSale/userDelivery")
    Observable<DataEntity> afterSaleUserDelivery(@Body AfterSaleDeliveryRequest request);

    /**
     * 售后单用户确认收货
     */
    @POST("https://api.shop.example/api/order/afterSale/userConfirmDelivery/{afterSaleNo}")
    Observable<DataEntity> afterSaleUserConfirmDelivery(@Path("afterSaleNo") String afterSaleNo);

    /**
     * 售后单寄回信息填写
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/order-sales/fill")
    Observable<DataEntity> orderSalesFill(@Field("courierName") String courierName,
                                        @Field("id") String id,
                                        @Field("trackingNo") String trackingNo);

    /**
     * 快递公司列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/order-sales/getExpressList")
    Observable<OrdersalesgetexpresslistEntity> orderSalesGetExpressList(@Field("name") String name);

    /**
     * 获取售后单详情
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/order-sales/info")
    Observable<OrdersalesinfoEntity> getOrdersalesinfo(@Field("orderId") String orderId);

    /**
     * 用户取消售后单
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/order-sales/cancel")
    Observable<DataEntity> orderSalesCancel(@Field("id") String id);

    /**
     * 售后列表
     */
    @GET("https://api.shop.example/api/order/afterSale/list")
    Observable<AfterSaleListEntity> getAfterSaleList(
            @Query("afterSaleNo") String afterSaleNo,
            @Query("goodsName") String goodsName,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 售后列表查询
     */
    @GET("https://api.shop.example/api/order/afterSale/list")
    Observable<AfterSaleListEntity> getAfterSaleListByShop(
            @Query("afterSaleNo") String afterSaleNo,
            @Query("goodsName") String goodsName,
            @Query("shopId") String shopId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 售后单详情
     */
    @GET("https://api.shop.example/api/order/afterSale/detail/{afterSaleNo}")
    Observable<AfterSaleDetailEntity> getAfterSaleDetail(@Path("afterSaleNo") String afterSaleNo);

    /**
     * 查询申请售后可退的商品金额
     */
    @GET("https://api.shop.example/api/order/afterSale/getAfterSaleAmount/{orderNo}/{orderGoodsId}")
    Observable<AfterSaleAmountEntity> getAfterSaleAmount(@Path("orderNo") String orderNo, @Path("orderGoodsId") long orderGoodsId);

    /**
     * 已退款记录
     */
    @GET("https://api.shop.example/api/order/afterSale/refundRecord/{orderNo}")
    Observable<RefundRecordEntity> getRefundRecord(@Path("orderNo") String orderNo);

    /**
     * 售后原因查询
     */
    @GET("https://api.shop.example/api/order/orderAfterSaleReason/{afterSaleType}")
    Observable<AfterSaleReasonEntity> getAfterSaleReason(
            @Path("afterSaleType") int afterSaleType
    );

    /**
     * 添加售后单
     */
    @POST("https://api.shop.example/api/order/afterSale/submit")
    Observable<DataEntity> submitAfterSale(@Body AfterSaleSubmitRequest request);

    /**
     * 售后单申请
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/order-sales/apply")
    Observable<DataEntity> applyAfterSale(@Field("afterSalesType") String afterSalesType,
                                        @Field("orderId") String orderId,
                                        @Field("price") String price,
                                        @Field("reasonId") String reasonId,
                                        @Field("content") String content,
                                        @Field("img") String img,
                                        @Field("sendBackWay") String sendBackWay);

    /**
     * 取消售后单
     */
    @POST("https://api.shop.example/api/order/afterSale/cancel/{afterSaleNo}")
    Observable<DataEntity> cancelAfterSale(@Path("afterSaleNo") String afterSaleNo);

    /**
     * 删除售后单
     */
    @POST("https://api.shop.example/api/order/afterSale/delete/{afterSaleNo}")
    Observable<DataEntity> deleteAfterSale(@Path("afterSaleNo") String afterSaleNo);

    // ==================== 订单模块 ====================

    /**
     * 用户确认收货
     */
    @POST("https://api.shop.example/api/order/orderInfo/confirm/{orderNo}")
    Observable<DataEntity> confirmOrder(@Path("orderNo") String orderNo);

    /**
     * 延迟收货
     */
    @POST("https://api.shop.example/api/order/orderInfo/delayReceive/{orderNo}")
    Observable<DataEntity> delayReceive(@Path("orderNo") String orderNo);

    /**
     * 用户提醒发货
     */
    @POST("https://api.shop.example/api/order/orderInfo/urgeDelivery/{orderNo}")
    Observable<DataEntity> urgeDelivery(@Path("orderNo") String orderNo);

    /**
     * 取消订单
     */
    @POST("https://api.shop.example/api/order/orderInfo/cancel")
    Observable<DataEntity> cancelOrder(@Body com.renvodex.mi.mall.order.entity.OrderCancelRequest request);

    /**
     * 删除订单
     */
    @POST("https://api.shop.example/api/order/orderInfo/delete/{orderNo}")
    Observable<DataEntity> deleteOrder(@Path("orderNo") String orderNo);

    /**
     * 线下核销操作
     */
    @POST("https://api.shop.example/api/order/orderInfo/verification/{orderNo}")
    Observable<DataEntity> verificationOrderSubmit(@Path("orderNo") String orderNo);

    /**
     * 订单评价（地址由调用方传入）
     */
    @POST
    Observable<DataEntity> evaluateOrder(@Url String url, @Body EvaluateOrderRequest request);

    /**
     * 订单列表
     */
    @GET("https://api.shop.example/api/order/orderInfo/list")
    Observable<OrderInfoListEntity> getOrderInfoList(
            @Query("orderNo") String orderNo,
            @Query("goodsName") String goodsName,
            @Query("orderStatus") String orderStatus,
            @Query("shopId") String shopId,
            @Query("shopType") Integer shopType,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("province") String province,
            @Query("city") String city,
            @Query("district") String district
    );

    /**
     * 查询订单状态的数量
     */
    @GET("https://api.shop.example/api/order/orderInfo/statusCount")
    Observable<OrderStatusCountEntity> getOrderStatusCount();

    /**
     * 订单详情
     */
    @GET("https://api.shop.example/api/order/orderInfo/detail/{orderNo}")
    Observable<OrderInfoDetailEntity> getOrderInfoDetail(
            @Path("orderNo") String orderNo,
            @Query("isShopEmployee") boolean isShopEmployee,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("province") String province,
            @Query("city") String city,
            @Query("district") String district
    );

    /**
     * 修改订单收货地址
     */
    @POST("https://api.shop.example/api/order/orderInfo/updateShippingAddress")
    Observable<DataEntity> updateOrderShippingAddress(@Body UpdateOrderAddressRequest request);

    /**
     * 获取订单分包信息
     */
    @GET("https://api.shop.example/api/order/orderInfo/packages/{orderNo}")
    Observable<OrderPackageEntity> getOrderPackages(@Path("orderNo") String orderNo);

    /**
     * 根据包裹id获得物流信息
     */
    @GET("https://api.shop.example/api/logistics/trace/package/{packageId}")
    Observable<LogisticsTraceEntity> getPackageLogistics(@Path("packageId") long packageId);

    /**
     * 获取包裹物流轨迹地图
     */
    @GET("https://api.shop.example/api/logistics/trace/package/map/{packageId}")
    Observable<LogisticsMapEntity> getPackageLogisticsMap(@Path("packageId") long packageId);

    // ==================== 企业咨询模块 ====================

    /**
     * 查询企业用户列表
     */
    @FormUrlEncoded
    @POST("https://api.shop.example/api/companyUser/getList")
    Observable<CompanyusergetList2Entity> getCompanyUserList2(
            @Field("status") String status
    );

    // ==================== 消息模块 ====================

    /**
     * 标记社群消息已读
     */
    @POST("https://api.shop.example/api/community/notification/{id}/read")
    Observable<DataEntity> readNotification(@Path("id") long id);

    // ==================== 全局配置模块 ====================

    @GET("https://api.shop.example/api/common/commonConfig/wechatConfig")
    Observable<WechatConfigEntity> getWechatConfig();

    /**
     * GET with no arguments, declared beside getWechatConfig, that returns every share
     * configuration in one response of ShareConfigListEntity. There is no paging or filtering
     * parameter, so any selection among the returned entries happens on the client. Repeating the
     * call issues a new request each time; nothing in this interface caches the result.
     */
    @GET("https://api.shop.example/api/share/shareConfig/listAll")
    Observable<ShareConfigListEntity> getShareConfigListAll();

    /**
     * 解析二维码
     */
    @POST("https://api.shop.example/api/common/qrcode/parse")
    Observable<QrCodeParseEntity> parseQrCode(@Body QrCodeParseRequest request);

    // ==================== 分享模块 ====================

    @GET("https://api.shop.example/api/live/room/share/qrcode/{trtcRoomId}")
    Observable<LiveRoomShareQrEntity> getLiveRoomShareQrCode(@Path("trtcRoomId") String trtcRoomId);

    // ==================== IM即时通讯模块 ====================

    /**
     * 获取IM用户信息
     */
    @GET("https://api.shop.example/api/im/userInfo")
    Observable<com.renvodex.mi.im.entity.ImUserInfoEntity> getImUserInfo();

    /**
     * 获取用户签名数据
     */
    @GET("https://api.shop.example/api/live/room/userSig")
    Observable<UserSigResponse> getUserSig();

    /**
     * 搜索用户
     */
    @GET("https://api.shop.example/api/im/search")
    Observable<com.renvodex.mi.im.entity.SearchUserEntity> searchUsers(
            @Query("search") String search,
            @Query("phone") String phone,
            @Query("userId") Long userId
    );

    /**
     * 验证好友关系
     */
    @GET("https://api.shop.example/api/im/friend/check/{friendId}")
    Observable<com.renvodex.mi.im.entity.SearchUserEntity> checkFriend(@Path("friendId") long friendId);

    /**
     * 发送好友请求
     */
    @POST("https://api.shop.example/api/im/friend/request/send")
    Observable<AddFriendResEntity> sendFriendRequest(@Body com.renvodex.mi.im.entity.SendFriendRequestEntity request);

    /**
     * 查询我的群聊列表
     */
    @GET("https://api.shop.example/api/im/group/my")
    Observable<com.renvodex.mi.im.entity.GroupListEntity> getMyGroups(@Query("groupName") String groupName);

    /**
     * IM获取群聊列表
     */
    @GET("https://api.shop.example/api/im/group/my")
    Observable<MyGroupListEntity> getMyGroupList(@Query("groupName") String groupName);

    /**
     * IM创建群聊
     */
    @POST("https://api.shop.example/api/im/group/create")
    Observable<com.renvodex.mi.im.entity.GroupEntity> createGroup(@Body com.renvodex.mi.im.entity.GroupCreateRequest request);

    /**
     * 查询群信息
     */
    @GET("https://api.shop.example/api/im/group/info/{groupId}")
    Observable<com.renvodex.mi.im.entity.GroupEntity> getGroupInfo(@Path("groupId") String groupId);

    /**
     * 更新群基础信息（name/avatar）
     */
    @POST("https://api.shop.example/api/im/group/updateNameAvatar")
    Observable<StatusCode> updateGroupNameAvatar(@Body com.renvodex.mi.im.entity.GroupNameAvatarRequest request);

    /**
     * IM获取群成员列表
     */
    @GET("https://api.shop.example/api/im/group/members/page/{groupId}")
    Observable<com.renvodex.mi.im.entity.GroupMemberEntity> getGroupMemberList(
            @Path("groupId") String groupId,
            @Query("search") String search,
            @Query("role") Integer role,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * IM获取群成员列表（默认分页）
     */
    @GET("https://api.shop.example/api/im/group/members/page/{groupId}")
    Observable<GroupMemberEntity> getGroupMembers(
            @Path("groupId") String groupId,
            @Query("search") String search,
            @Query("role") Integer role
    );

    /**
     * 查询群成员信息（自己）
     */
    @GET("https://api.shop.example/api/im/group/member/info/{groupId}")
    Observable<com.renvodex.mi.im.entity.GroupMemberInfoEntity> getGroupMemberInfo(@Path("groupId") String groupId);

    /**
     * 更新群聊设置
     */
    @POST("https://api.shop.example/api/im/group/update")
    Observable<StatusCode> updateGroup(@Body com.renvodex.mi.im.entity.GroupUpdateRequest request);

    /**
     * 更新群成员昵称
     */
    @POST("https://api.shop.example/api/im/group/updateNickname")
    Observable<StatusCode> updateGroupNickname(@Body java.util.Map<String, Object> body);

    /**
     * 邀请好友加入群聊
     */
    @POST("https://api.shop.example/api/im/group/invite")
    Observable<com.renvodex.mi.im.entity.GroupInviteEntity> inviteGroupMembers(@Body java.util.Map<String, Object> body);

    /**
     * 踢出用户
     */
    @POST("https://api.shop.example/api/im/group/kick")
    Observable<StatusCode> kickGroupMembers(@Body java.util.Map<String, Object> body);

    /**
     * 设置管理员
     */
    @POST("https://api.shop.example/api/im/group/addAdmin")
    Observable<StatusCode> addGroupAdmin(@Body java.util.Map<String, Object> body);

    /**
     * Counterpart of addGroupAdmin above: both send a raw Map as the request body, converted by
     * the instance's converter, so the keys and value types are whatever the caller puts in.
     * Nothing here checks for missing entries such as the group or member identifiers, so a map
     * lacking them is still sent. The StatusCode result is the same type used by the other group
     * management calls, so callers can handle success and failure uniformly.
     */
    @POST("https://api.shop.example/api/im/group/removeAdmin")
    Observable<StatusCode> removeGroupAdmin(@Body java.util.Map<String, Object> body);

    /**
     * 转让群主
     */
    @POST("https://api.shop.example/api/im/group/transfer")
    Observable<StatusCode> transferGroupOwner(@Body java.util.Map<String, Object> body);

    /**
     * 群禁言
     */
    @POST("https://api.shop.example/api/im/group/mute")
    Observable<StatusCode> muteGroup(@Body java.util.Map<String, Object> body);

    /**
     * 查询被禁言成员
     */
    @GET("https://api.shop.example/api/im/group/mutedMembers/{groupId}")
    Observable<com.renvodex.mi.im.entity.GroupMutedMembersEntity> getGroupMutedMembers(@Path("groupId") String groupId);

    /**
     * 生成群分享口令
     */
    @GET("https://api.shop.example/api/im/group/share/password/{groupId}")
    Observable<GroupShareEntity> getGroupSharePassword(@Path("groupId") String groupId);

    /**
     * 生成群分享二维码
     */
    @GET("https://api.shop.example/api/im/group/share/qrcode/{groupId}")
    Observable<GroupShareEntity> getGroupShareQrCode(@Path("groupId") String groupId);

    /**
     * 解析群分享口令
     */
    @POST("https://api.shop.example/api/im/group/share/parse")
    Observable<GroupShareInfoEntity> parseGroupShare(@Body com.renvodex.mi.im.entity.GroupShareParseRequest request);

    /**
     * 通过群分享入群
     */
    @POST("https://api.shop.example/api/im/group/share/join")
    Observable<GroupShareInfoEntity> joinGroupByShare(@Body com.renvodex.mi.im.entity.GroupShareParseRequest request);

    /**
     * 用户加入群聊
     */
    @POST("https://api.shop.example/api/im/group/join")
    Observable<com.renvodex.mi.im.entity.GroupJoinEntity> joinGroup(@Body com.renvodex.mi.im.entity.GroupJoinApplyRequest request);

    /**
     * 群管理员拒绝入群请求
     */
    @POST("https://api.shop.example/api/im/group/join/reject/{requestId}")
    Observable<StatusCode> rejectGroupJoinRequest(@Path("requestId") long requestId);

    /**
     * 群管理员同意入群请求
     */
    @POST("https://api.shop.example/api/im/group/join/agree/{requestId}")
    Observable<StatusCode> agreeGroupJoinRequest(@Path("requestId") long requestId);

    /**
     * 查询入群申请列表（群管理员）
     */
    @GET("https://api.shop.example/api/im/group/join/pending/{groupId}")
    Observable<com.renvodex.mi.im.entity.GroupJoinRequestListEntity> getGroupJoinPendingRequests(@Path("groupId") String groupId);

    /**
     * 查询入群申请总数（群管理员）
     */
    @GET("https://api.shop.example/api/im/group/join/pendingCount")
    Observable<DataEntity> getGroupJoinPendingCount();

    /**
     * 查询用户的入群申请列表
     */
    @GET("https://api.shop.example/api/im/group/join/my")
    Observable<com.renvodex.mi.im.entity.GroupJoinRequestListEntity> getMyGroupJoinRequests(@Query("status") Integer status);

    /**
     * 查询共同群聊
     */
    @GET("https://api.shop.example/api/im/friend/commonGroups/{userId}")
    Observable<com.renvodex.mi.im.entity.CommonGroupsListEntity> getCommonGroups(
            @Path("userId") long userId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("search") String search
    );

    /**
     * 解散群聊
     */
    @POST("https://api.shop.example/api/im/group/dismiss/{groupId}")
    Observable<StatusCode> dismissGroup(@Path("groupId") String groupId);

    /**
     * 退出群聊
     */
    @POST("https://api.shop.example/api/im/group/quit/{groupId}")
    Observable<StatusCode> quitGroup(@Path("groupId") String groupId);

    /**
     * 修改好友备注
     */
    @POST("https://api.shop.example/api/im/friend/remark")
    Observable<StatusCode> updateFriendRemark(@Body java.util.Map<String, Object> body);

    /**
     * 获取好友列表
     */
    @GET("https://api.shop.example/api/im/friend/list")
    Observable<FriendListEntity> getFriendList(
            @Query("search") String search,
            @Query("notInGroupId") String notInGroupId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * 删除好友
     */
    @POST("https://api.shop.example/api/im/friend/delete/{id}")
    Observable<StatusCode> deleteFriend(@Path("id") long id);

    /**
     * 获取好友详情
     */
    @GET("https://api.shop.example/api/im/friend/info/{userId}")
    Observable<FriendProfileEntity> getFriendInfo(@Path("userId") long userId);

    /**
     * 查询粉丝和好友列表
     */
    @GET("https://api.shop.example/api/community/user/followersAndFriends")
    Observable<LiveRoomFollowersResponse> getFollowersAndFriends(
            @Query("nickName") String nickName,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * 查询好友请求列表
     */
    @GET("https://api.shop.example/api/im/friend/request/history")
    Observable<FriendRequestEntity> getFriendRequestHistory(
            @Query("search") String search,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * 查询近期好友请求
     */
    @GET("https://api.shop.example/api/im/friend/request/recent")
    Observable<FriendRequestEntity> getRecentFriendRequests(@Query("search") String search);

    /**
     * 查询好友请求详情
     */
    @GET("https://api.shop.example/api/im/friend/request/detail/{requestId}")
    Observable<FriendRequestDetailEntity> getFriendRequestDetail(@Path("requestId") long requestId);

    /**
     * 查询未读好友请求
     */
    @GET("https://api.shop.example/api/im/friend/request/unreadCount")
    Observable<DataEntity> getFriendRequestUnreadCount();

    /**
     * 同意好友申请
     */
    @POST("https://api.shop.example/api/im/friend/request/accept/{requestId}")
    Observable<StatusCode> acceptFriendRequest(
            @Path("requestId") long requestId,
            @Query("remark") String remark
    );

    /**
     * 好友请求标记已读
     */
    @POST("https://api.shop.example/api/im/friend/request/markAsRead/{requestId}")
    Observable<StatusCode> markFriendRequestAsRead(@Path("requestId") long requestId);

    /**
     * 删除好友请求
     */
    @POST("https://api.shop.example/api/im/friend/request/delete/{requestId}")
    Observable<StatusCode> deleteFriendRequest(@Path("requestId") long requestId);

    /**
     * 回复好友请求招呼
     */
    @POST("https://api.shop.example/api/im/friend/request/greeting/reply")
    Observable<StatusCode> replyGreeting(@Body ReplyGreetingRequest request);

    /**
     * 查询群收藏列表
     */
    @GET("https://api.shop.example/api/im/group/favorite/list")
    Observable<GroupFavoriteListEntity> getGroupFavoriteList(
            @Query("groupId") String groupId,
            @Query("type") String type,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * 添加群收藏
     */
    @POST("https://api.shop.example/api/im/group/favorite/add")
    Observable<GroupFavoriteEntity> addGroupFavorite(@Body GroupFavoriteAddRequest request);

    /**
     * 查询群收藏是否已存在
     */
    @GET("https://api.shop.example/api/im/group/favorite/exists")
    Observable<GroupFavoriteExistsEntity> checkGroupFavoriteExists(
            @Query("groupId") String groupId,
            @Query("msgId") String msgId
    );

    /**
     * 移除群收藏
     */
    @POST("https://api.shop.example/api/im/group/favorite/remove/{id}")
    Observable<DataEntity> removeGroupFavorite(@Path("id") String id);

    /**
     * 查询直播间粉丝列表
     */
    @GET("https://api.shop.example/api/community/user/followers/{trtcRoomId}")
    Observable<LiveRoomFollowersResponse> getCommunityFollowers(
            @Path("trtcRoomId") String trtcRoomId,
            @Query("nickName") String nickName,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * 查询用户粉丝列表
     */
    @GET("https://api.shop.example/api/community/user/followers")
    Observable<LiveRoomFollowersResponse> getCommunityUserFollowers(
            @Query("nickName") String nickName,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * 查询用户好友列表
     */
    @GET("https://api.shop.example/api/community/user/friends")
    Observable<LiveRoomFollowersResponse> getCommunityFriends(
            @Query("nickName") String nickName,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * 搜索用户
     */
    @GET("https://api.shop.example/api/community/user/search")
    Observable<LiveRoomFollowersResponse> searchCommunityUser(
            @Query("nickName") String nickName,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * 举报
     */
    @POST("https://api.shop.example/api/im/complaint/submit")
    Observable<DataEntity> submitComplaint(@Body com.renvodex.mi.im.entity.ComplaintSubmitRequest request);

    /**
     * 查询举报类型列表
     */
    @GET("https://api.shop.example/api/im/complaintType/list")
    Observable<ComplaintTypeEntity> getComplaintTypeList(@Query("parentId") long parentId);

    /**
     * GET with no parameters or paging, so the whole record list the server chooses to return
     * arrives in one ImCallRecordListEntity. The per-call endpoints that follow share the path
     * prefix im/call/ and address a single call through its callNo segment. Those endpoints work
     * on one call at a time, while this one only lists.
     */
    @GET("https://api.shop.example/api/im/call/records")
    Observable<com.renvodex.mi.im.entity.ImCallRecordListEntity> getCallRecords();

    @GET("https://api.shop.example/api/im/call/{callNo}")
    Observable<com.renvodex.mi.im.entity.ImCallEntity> getCallDetail(@Path("callNo") String callNo);

    /**
     * Starts a call from an ImCallStartRequest body and returns an ImCallEntity. The callNo needed
     * by answerCall, leaveCall, endCall, submitCallResult and getCallDetail has to come from the
     * server, since none of those endpoints create one. This interface does not enforce any order
     * among the call endpoints. Any sequencing, such as not ending a call before it has started,
     * is up to callers and the server.
     */
    @POST("https://api.shop.example/api/im/call/start")
    Observable<com.renvodex.mi.im.entity.ImCallEntity> startCall(@Body com.renvodex.mi.im.entity.ImCallStartRequest request);

    /**
     * POST with the callNo in the path and no body, so Retrofit sends an empty request body. The
     * response is a full ImCallEntity rather than a bare status, letting the answering side read
     * the call's details from the same reply. As with the other callNo endpoints, a null callNo
     * makes the request fail before it is sent, because Retrofit rejects null path values.
     */
    @POST("https://api.shop.example/api/im/call/{callNo}/answer")
    Observable<com.renvodex.mi.im.entity.ImCallEntity> answerCall(@Path("callNo") String callNo);

    /**
     * Differs from endCall just below in carrying no request body, so Retrofit sends an empty POST
     * and only the callNo identifies what to leave. The reply is the generic DataEntity, not
     * ImCallEntity, so the caller learns only the outcome. To see the call's state afterwards it
     * must call getCallDetail.
     */
    @POST("https://api.shop.example/api/im/call/{callNo}/leave")
    Observable<DataEntity> leaveCall(@Path("callNo") String callNo);

    @POST("https://api.shop.example/api/im/call/{callNo}/end")
    Observable<DataEntity> endCall(@Path("callNo") String callNo, @Body com.renvodex.mi.im.entity.ImCallEndRequest request);

    /**
     * Same shape as endCall: callNo in the path, an ImCallResultRequest as the converted body, and
     * a DataEntity reply. It is a separate endpoint, so ending a call does not by itself submit a
     * result; callers that need both must issue both requests. Neither this interface nor the
     * shown declarations tie the two together or fix their order.
     */
    @POST("https://api.shop.example/api/im/call/{callNo}/result")
    Observable<DataEntity> submitCallResult(@Path("callNo") String callNo, @Body com.renvodex.mi.im.entity.ImCallResultRequest request);

    /**
     * 向调用方给定的地址发起 POST
     */
    @POST
    Observable<DataEntity> postToUrl(@Url String url);

    // ==================== IM 签到模块 ====================

    /**
     * 查询签到列表
     */
    @GET("https://api.shop.example/api/im/checkin/list")
    Observable<ImCheckinListEntity> getCheckinList(@Query("groupId") String groupId);

    /**
     * 查询签到详情
     */
    @GET("https://api.shop.example/api/im/checkin/{id}")
    Observable<ImCheckinEntity> getCheckinDetail(@Path("id") String id);

    /**
     * 创建签到
     */
    @POST("https://api.shop.example/api/im/checkin")
    Observable<ImCheckinEntity> createCheckin(@Body ImCheckinCreateRequest request);

    /**
     * 修改签到
     */
    @POST("https://api.shop.example/api/im/checkin/{id}/edit")
    Observable<ImCheckinEntity> editCheckin(@Path("id") String id, @Body ImCheckinCreateRequest request);

    /**
     * 删除签到
     */
    @POST("https://api.shop.example/api/im/checkin/{id}/delete")
    Observable<DataEntity> deleteCheckin(@Path("id") String id);

    /**
     * 新增签到数据
     */
    @POST("https://api.shop.example/api/im/checkin/{id}/entries")
    Observable<DataEntity> addCheckinEntry(@Path("id") String id, @Body ImCheckinEntryRequest request);

    /**
     * 查询签到记录
     */
    @GET("https://api.shop.example/api/im/checkin/{id}/entries")
    Observable<ImCheckinEntryListEntity> getCheckinEntryList(@Path("id") String id);

    // ==================== IM 接龙模块 ====================

    /**
     * 查询接龙列表
     */
    @GET("https://api.shop.example/api/im/solitaire/list")
    Observable<ImSolitaireListEntity> getSolitaireList(@Query("groupId") String groupId);

    /**
     * 查询接龙详情
     */
    @GET("https://api.shop.example/api/im/solitaire/{id}")
    Observable<ImSolitaireEntity> getSolitaireDetail(@Path("id") String id);

    /**
     * 创建接龙
     */
    @POST("https://api.shop.example/api/im/solitaire")
    Observable<ImSolitaireEntity> createSolitaire(@Body ImSolitaireCreateRequest request);

    /**
     * 新增接龙数据
     */
    @POST("https://api.shop.example/api/im/solitaire/{id}/entries")
    Observable<DataEntity> addSolitaireEntry(@Path("id") String id, @Body ImSolitaireEntryRequest request);

    /**
     * 修改接龙数据
     */
    @POST("https://api.shop.example/api/im/solitaire/{id}/entries/{entryId}/edit")
    Observable<DataEntity> editSolitaireEntry(@Path("id") String id, @Path("entryId") String entryId, @Body ImSolitaireEntryRequest request);

    /**
     * 删除接龙数据
     */
    @POST("https://api.shop.example/api/im/solitaire/{id}/entries/{entryId}/delete")
    Observable<DataEntity> deleteSolitaireEntry(@Path("id") String id, @Path("entryId") String entryId);

    /**
     * 查询接龙记录
     */
    @GET("https://api.shop.example/api/im/solitaire/{id}/entries")
    Observable<ImSolitaireEntryListEntity> getSolitaireEntryList(@Path("id") String id);

    // ==================== IM 表情模块 ====================

    /**
     * 查询表情包列表
     */
    @GET("https://api.shop.example/api/im/emoticon/list")
    Observable<ImEmoticonListEntity> getEmoticonList(
            @Query("type") String type,
            @Query("categoryId") Long categoryId
    );

    /**
     * 查询表情分类列表
     */
    @GET("https://api.shop.example/api/im/emoticon/category/list")
    Observable<ImEmoticonCategoryListEntity> getEmoticonCategoryList();

    // ==================== IM 背景图模块 ====================

    /**
     * 查询聊天背景图片库
     */
    @GET("https://api.shop.example/api/im/chat/background/library/list")
    Observable<ImChatBackgroundLibraryListEntity> getBackgroundLibraryList();

    /**
     * 查询聊天背景图片
     */
    @GET("https://api.shop.example/api/im/chat/background/get")
    Observable<ImChatBackgroundEntity> getChatBackground(
            @Query("chatType") int chatType,
            @Query("targetId") String targetId
    );

    /**
     * 设置聊天背景图片
     */
    @POST("https://api.shop.example/api/im/chat/background/set")
    Observable<DataEntity> setChatBackground(@Body ImChatBackgroundSetRequest request);

    /**
     * 移除聊天背景图片
     */
    @POST("https://api.shop.example/api/im/chat/background/remove")
    Observable<DataEntity> removeChatBackground(
            @Query("chatType") int chatType,
            @Query("targetId") String targetId
    );

    // ==================== 在线客服模块 ====================

    /**
     * 客服会话列表
     */
    @GET("https://api.shop.example/api/moor7/sessions")
    Observable<Moor7SessionEntity> getMoor7Sessions(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 客服消息记录
     */
    @GET("https://api.shop.example/api/moor7/messages/{shopId}")
    Observable<Moor7MessageEntity> getMoor7Messages(@Path("shopId") String shopId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 客服会话状态
     */
    @GET("https://api.shop.example/api/moor7/sessionStatus/{shopId}")
    Observable<Moor7SessionStatusEntity> getMoor7SessionStatus(@Path("shopId") String shopId);

    /**
     * 客服会话全部已读
     */
    @GET("https://api.shop.example/api/moor7/session/readAll")
    Observable<DataEntity> readAllMoor7Sessions();

    /**
     * 创建访客会话
     */
    @POST("https://api.shop.example/api/moor7/visitorSession/{shopId}")
    Observable<Moor7VisitorSessionEntity> createMoor7VisitorSession(@Path("shopId") String shopId);

    /**
     * 发送访客消息
     */
    @POST("https://api.shop.example/api/moor7/sendVisitorMessage")
    Observable<Moor7SendMessageEntity> sendMoor7VisitorMessage(@Body RequestBody body);

    // ==================== 直播预约模块 ====================

    /**
     * 创建直播预约
     */
    @POST("https://api.shop.example/api/live/reservation/create")
    Observable<DataEntity> createReservation(@Body LiveReservationCreateRequest request);

    /**
     * 更新直播预约
     */
    @POST("https://api.shop.example/api/live/reservation/update")
    Observable<DataEntity> updateReservation(@Body LiveReservationUpdateRequest request);

    /**
     * 删除直播预约
     */
    @POST("https://api.shop.example/api/live/reservation/delete/{reservationId}")
    Observable<DataEntity> deleteReservation(@Path("reservationId") long reservationId);

    /**
     * 直播间用户列表
     */
    @GET("https://api.shop.example/api/live/room/setting/users/{trtcRoomId}")
    Observable<LiveViewerListResponse> getLiveRoomUsers(
            @Path("trtcRoomId") String trtcRoomId,
            @Query("listType") int listType,
            @Query("nickname") String nickname,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * 赠送礼物
     */
    @POST("https://api.shop.example/api/live/gifts/send")
    Observable<LiveGiftSendResponse> sendLiveGift(@Body LiveGiftSendRequest request);

    /**
     * 查询直播间礼物列表
     */
    @GET("https://api.shop.example/api/live/gifts")
    Observable<LiveGiftListResponse> getLiveGiftList(@Query("categoryId") Long categoryId);

    /**
     * 查询直播间礼物分类
     */
    @GET("https://api.shop.example/api/live/gifts/categories")
    Observable<LiveGiftCategoryResponse> getLiveGiftCategories();

    /**
     * 查询拼豆钱包
     */
    @GET("https://api.shop.example/api/live/pin-dou/wallet")
    Observable<PinDouWalletResponse> getPinDouWallet();

    // ==================== 直播带货模块 ====================

    /**
     * 查询带货问题详情
     */
    @GET("https://api.shop.example/api/live/commerce/questions/{id}")
    Observable<CommerceQuestionEntity> getCommerceQuestion(@Path("id") long id);

    /**
     * 带货问题列表
     */
    @GET("https://api.shop.example/api/live/commerce/questions")
    Observable<CommerceQuestionListEntity> getCommerceQuestionList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 最新带货资质
     */
    @GET("https://api.shop.example/api/live/commerce/qualification/latest")
    Observable<CommerceQualificationEntity> getLatestCommerceQualification();

    /**
     * 检查带货资质
     */
    @GET("https://api.shop.example/api/live/commerce/qualification/check")
    Observable<DataEntity> checkCommerceQualification();

    /**
     * 带货资质状态
     */
    @GET("https://api.shop.example/api/live/commerce/qualification/status")
    Observable<CommerceQualificationStateEntity> getCommerceQualificationStatus();

    /**
     * 提交带货资质
     */
    @POST("https://api.shop.example/api/live/commerce/qualification")
    Observable<DataEntity> submitCommerceQualification(@Body CommerceQualificationSubmitRequest request);

    /**
     * 按信用代码匹配店铺
     */
    @GET("https://api.shop.example/api/live/commerce/qualification/shop-match")
    Observable<CommerceMatchShopListEntity> matchCommerceShops(@Query("creditCode") String creditCode);

    /**
     * 按信用代码查询店铺
     */
    @GET("https://api.shop.example/api/live/commerce/qualification/shops")
    Observable<CommerceMatchShopListEntity> getCommerceQualificationShops(@Query("creditCode") String creditCode);

    /**
     * 查询保证金
     */
    @GET("https://api.shop.example/api/live/commerce/deposit")
    Observable<CommerceDepositEntity> getCommerceDeposit();

    /**
     * 缴纳保证金
     */
    @POST("https://api.shop.example/api/live/commerce/deposit")
    Observable<CommerceDepositPayEntity> payCommerceDeposit();

    /**
     * 保证金金额
     */
    @GET("https://api.shop.example/api/live/commerce/deposit/amount")
    Observable<CommerceDepositAmountEntity> getCommerceDepositAmount();

    /**
     * 已选带货商品
     */
    @GET("https://api.shop.example/api/live/commerce/selection")
    Observable<LiveCommerceSelectionListEntity> getCommerceSelectionList(@Query("goodsName") String goodsName,
                                                                      @Query("goodsTypeId") String goodsTypeId,
                                                                      @Query("source") String source,
                                                                      @Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize);

    /**
     * 选品池
     */
    @GET("https://api.shop.example/api/live/commerce/selection/pool")
    Observable<LiveCommerceSelectionListEntity> getCommerceSelectionPool(@Query("goodsName") String goodsName,
                                                                      @Query("goodsTypeId") String goodsTypeId,
                                                                      @Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize);

    /**
     * 自有店铺商品
     */
    @GET("https://api.shop.example/api/live/commerce/selection/own-shop")
    Observable<LiveCommerceSelectionListEntity> getOwnShopCommerceSelection(@Query("goodsName") String goodsName,
                                                                         @Query("goodsTypeId") String goodsTypeId,
                                                                         @Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 选品分类
     */
    @GET("https://api.shop.example/api/live/commerce/selection/categories")
    Observable<CommerceSelectionCategoryEntity> getCommerceSelectionCategories(@Query("type") String type,
                                                                            @Query("goodsName") String goodsName,
                                                                            @Query("source") String source);

    /**
     * 选入带货商品
     */
    @POST("https://api.shop.example/api/live/commerce/selection")
    Observable<DataEntity> selectCommerceGoods(@Body CommerceSelectionSelectRequest request);

    /**
     * 取消选品
     */
    @POST("https://api.shop.example/api/live/commerce/selection/cancel/{goodsId}")
    Observable<DataEntity> cancelCommerceSelection(@Path("goodsId") long goodsId);

    // ==================== 直播间回放与统计模块 ====================

    @FormUrlEncoded
    @POST("https://api.shop.example/api/live/getPlaybackDetail")
    Observable<LivePlaybackDetailResponse> getLivePlaybackDetail(@Field("id") String id);

    /**
     * 直播间统计
     */
    @GET("https://api.shop.example/api/live/room/lastRecord/{trtcRoomId}")
    Observable<LiveStatisticsResponse> getFinish(@Path("trtcRoomId") String trtcRoomId);

    // ==================== 直播间商品模块 ====================

    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveCar/getCarList")
    Observable<com.renvodex.mi.live.entity.LiveCarListEntity> getLiveCarListByRoom(
            @Field("liveRoomId") String liveRoomId
    );

    /**
     * 添加直播商品
     */
    @POST("https://api.shop.example/api/live/goods/addGoods")
    Observable<DataEntity> addLiveGoods(
            @Query("trtcRoomId") String trtcRoomId,
            @Query("goodsId") String goodsId
    );

    /**
     * 移除直播商品
     */
    @POST("https://api.shop.example/api/live/goods/removeGoods")
    Observable<DataEntity> removeLiveGoods(
            @Query("trtcRoomId") String trtcRoomId,
            @Query("goodsId") String goodsId
    );

    /**
     * 推荐直播商品
     */
    @GET("https://api.shop.example/api/live/goods/recommend/set")
    Observable<DataEntity> recommendLiveGoods(
            @Query("trtcRoomId") String trtcRoomId,
            @Query("goodsId") String goodsId
    );

    /**
     * 取消推荐直播商品
     */
    @GET("https://api.shop.example/api/live/goods/recommend/cancel")
    Observable<DataEntity> cancelRecommendLiveGoods(
            @Query("trtcRoomId") String trtcRoomId,
            @Query("goodsId") String goodsId
    );

    /**
     * 讲解直播商品
     */
    @POST("https://api.shop.example/api/live/goods/explain/{goodsId}")
    Observable<DataEntity> explainLiveGoods(@Path("goodsId") long goodsId);

    /**
     * 取消讲解直播商品
     */
    @POST("https://api.shop.example/api/live/goods/explain/cancel/{goodsId}")
    Observable<DataEntity> cancelExplainLiveGoods(@Path("goodsId") long goodsId);

    /**
     * 直播间商品分类
     */
    @GET("https://api.shop.example/api/live/goods/goodsType/{trtcRoomId}")
    Observable<com.renvodex.mi.live.entity.LiveGoodsCategoryResponse> getLiveGoodsCategory(
            @Path("trtcRoomId") String trtcRoomId
    );

    /**
     * 直播间商品列表
     */
    @GET("https://api.shop.example/api/live/goods/list")
    Observable<com.renvodex.mi.live.entity.LiveCarListEntity> getLiveGoodsList(
            @Query("trtcRoomId") String trtcRoomId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("goodsTypeId") Long goodsTypeId
    );

    /**
     * Reads the recommended goods for a room through a trtcRoomId path segment and returns
     * LiveRecommendedGoodsResponse. Setting and clearing a recommendation go through
     * recommendLiveGoods and cancelRecommendLiveGoods instead, which send trtcRoomId and goodsId
     * as query parameters on GET requests. After changing a recommendation, a caller that wants
     * the new state has to call this method again, because those setters reply only with
     * DataEntity.
     */
    @GET("https://api.shop.example/api/live/goods/recommend/{trtcRoomId}")
    Observable<LiveRecommendedGoodsResponse> getRecommendedLiveGoods(
            @Path("trtcRoomId") String trtcRoomId
    );

    /**
     * 销量排行
     */
    @GET("https://api.shop.example/api/live/goods/salesRank/{trtcRoomId}")
    Observable<LiveGoodsSalesRankResponse> getLiveGoodsSalesRank(
            @Path("trtcRoomId") String trtcRoomId
    );

    // ==================== 直播间观众模块 ====================

    /**
     * 观众列表
     */
    @GET("https://api.shop.example/api/live/room/setting/users/{trtcRoomId}")
    Observable<LiveViewerListResponse> getLiveViewerList(
            @Path("trtcRoomId") String trtcRoomId,
            @Query("listType") int listType,
            @Query("nickname") String nickname
    );

    /**
     * 禁言用户
     */
    @POST("https://api.shop.example/api/live/room/setting/mute/{trtcRoomId}")
    Observable<DataEntity> muteLiveUser(
            @Path("trtcRoomId") String trtcRoomId,
            @Query("userId") String userId,
            @Query("listType") int listType
    );

    /**
     * 解除禁言
     */
    @POST("https://api.shop.example/api/live/room/setting/unmute/{trtcRoomId}")
    Observable<DataEntity> unmuteLiveUser(
            @Path("trtcRoomId") String trtcRoomId,
            @Query("userId") String userId,
            @Query("listType") int listType
    );

    // ==================== 直播间优惠券模块 ====================

    /**
     * 查询直播间优惠券活动
     */
    @GET("https://api.shop.example/api/live/couponActivity/activities/{trtcRoomId}")
    Observable<LiveAvailableCouponsEntity> getLiveRoomCoupons(
            @Path("trtcRoomId") String trtcRoomId
    );

    /**
     * 领取直播优惠券
     */
    @POST("https://api.shop.example/api/live/couponActivity/receive/{activityId}")
    Observable<LiveReceiveCouponResponse> receiveLiveRoomCoupon(
            @Path("activityId") long activityId
    );


    // ==================== 社群模块 ====================

    /**
     * 查询社群标签列表
     */
    @GET("https://api.shop.example/api/community/tag/list")
    Observable<CommunityTagEntity> getCommunityTagList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 热门帖子
     */
    @GET("https://api.shop.example/api/community/post/hot")
    Observable<CommunityHotPostEntity> getCommunityHotPost();

    /**
     * 社群动态列表
     */
    @GET("https://api.shop.example/api/community/post/recommend")
    Observable<CommunityPostListEntity> getCommunityPostList(
            @Query("keyword") String keyword,
            @Query("tag") String tag,
            @Query("isHot") Boolean isHot,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 关注动态列表
     */
    @GET("https://api.shop.example/api/community/post/follow")
    Observable<CommunityPostListEntity> getCommunityFollowPost(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 视频帖子列表
     */
    @GET("https://api.shop.example/api/community/post/videoPosts")
    Observable<CommunityPostListEntity> getCommunityVideoPosts(
            @Query("id") Long id,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 关注/取消关注用户
     */
    @POST("https://api.shop.example/api/community/user/follow/{userId}")
    Observable<CommunityFollowEntity> followCommunityUser(@Path("userId") String userId);

    /**
     * Mirror of followCommunityUser just above: the same userId string goes into the path, and
     * both reply with CommunityFollowEntity, so a caller can use one handler for either outcome.
     * They are separate URLs rather than a toggle, so the caller chooses the action. Retrofit
     * percent-encodes reserved characters in the userId, and a null userId fails before the
     * request is sent.
     */
    @POST("https://api.shop.example/api/community/user/unfollow/{userId}")
    Observable<CommunityFollowEntity> unfollowCommunityUser(@Path("userId") String userId);

    /**
     * 达人列表
     */
    @GET("https://api.shop.example/api/community/user/starLeaders")
    Observable<StarLeaderEntity> getStarLeaders();

    /**
     * 用户社群统计
     */
    @GET("https://api.shop.example/api/community/user/statistics/{userId}")
    Observable<UserStatisticsEntity> getUserStatistics(@Path("userId") String userId);

    /**
     * 获取社群消息列表
     */
    @GET("https://api.shop.example/api/community/notification/list")
    Observable<CommunityNotificationEntity> getCommunityNotificationList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 社群消息未读数
     */
    @GET("https://api.shop.example/api/community/notification/unreadCount")
    Observable<CommunityUnreadCountEntity> getCommunityNotificationUnreadCount();

    /**
     * Sends a CommunityCreatePostRequest as the converted body and gets back only the generic
     * DataEntity. Anything the caller needs about the new post beyond what DataEntity holds, such
     * as the full post for display, must be fetched afterwards, for example with
     * getCommunityPostDetail or one of the list endpoints.
     */
    @POST("https://api.shop.example/api/community/post/create")
    Observable<DataEntity> createCommunityPost(@Body CommunityCreatePostRequest request);

    /**
     * The post id is a primitive long placed in the path, so it is always present. For example, id
     * 105 gives .../community/post/105. Other post actions use longer paths, such as
     * post/{id}/share and post/{id}/like, which are separate URLs. This GET returns
     * CommunityPostDetailEntity, a type separate from the list entities, so list items and details
     * are parsed with different classes.
     */
    @GET("https://api.shop.example/api/community/post/{id}")
    Observable<CommunityPostDetailEntity> getCommunityPostDetail(@Path("id") long id);

    /**
     * Pages the top-level comments of one post, with pageNum and pageSize as primitives that are
     * always sent. For example, postId 105, pageNum 1 and pageSize 20 give
     * .../comment/firstLevel/105?pageNum=1&pageSize=20. It returns CommunityCommentEntity, the
     * same type as the second-level list, so both tiers can be parsed by one code path. Replies
     * beneath a comment come from getCommunitySecondLevelCommentList.
     */
    @GET("https://api.shop.example/api/community/comment/firstLevel/{postId}")
    Observable<CommunityCommentEntity> getCommunityFirstLevelCommentList(
            @Path("postId") long postId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * Takes two ids, both as path segments and in template order, plus paging as query parameters.
     * For example, commentId 7, secondLevelCommentId 31, pageNum 1 and pageSize 10 give
     * .../comment/secondLevel/7/31?pageNum=1&pageSize=10. Both ids are primitive longs, so neither
     * can be omitted. A caller without a second id must still supply some value to fill the
     * segment.
     */
    @GET("https://api.shop.example/api/community/comment/secondLevel/{commentId}/{secondLevelCommentId}")
    Observable<CommunityCommentEntity> getCommunitySecondLevelCommentList(
            @Path("commentId") long commentId,
            @Path("secondLevelCommentId") long secondLevelCommentId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    @POST("https://api.shop.example/api/community/post/{id}/share")
    Observable<DataEntity> shareCommunityPost(@Path("id") long postId);

    /**
     * Lists one user's posts with no paging parameters, so the whole result comes back in a single
     * CommunityPostListEntity. That is the type the recommend, follow and video post lists also
     * return, so one adapter can render all of them. The userId is a string path segment and is
     * percent-encoded by Retrofit.
     */
    @GET("https://api.shop.example/api/community/post/user/{userId}")
    Observable<CommunityPostListEntity> getCommunityPostListByUser(@Path("userId") String userId);

    /**
     * The postTypes list is expanded by Retrofit into one query pair per element, in list order.
     * For example, [1, 3] with pageNum 1 and pageSize 10 gives
     * ?pageNum=1&pageSize=10&postTypes=1&postTypes=3. An empty list adds no postTypes pair, and a
     * null list is omitted entirely, so both send the same URL. The result is CollectPostEntity,
     * the type also used by getPostCollectList, so liked and collected posts share parsing.
     */
    @GET("https://api.shop.example/api/community/post/liked")
    Observable<com.renvodex.mi.profile.entity.CollectPostEntity> getCommunityLikedPostList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("postTypes") List<Integer> postTypes
    );

    /**
     * 帖子点赞
     */
    @POST("https://api.shop.example/api/community/post/{id}/like")
    Observable<com.renvodex.mi.common.entity.DataEntity> likeCommunityPost(
            @Path("id") long postId
    );

    /**
     * 取消点赞
     */
    @POST("https://api.shop.example/api/community/post/{id}/unlike")
    Observable<com.renvodex.mi.common.entity.DataEntity> unlikeCommunityPost(
            @Path("id") long postId
    );

    /**
     * 发表评论
     */
    @POST("https://api.shop.example/api/community/comment/create")
    Observable<CommunityCreateCommentEntity> createCommunityComment(@Body CommunityCreateCommentRequest request);

    /**
     * POST with the post id in the path and no body, so Retrofit sends an empty body. The reply is
     * the generic DataEntity, so callers must check its contents before dropping the post from
     * local lists. Nothing here removes cached copies such as entries obtained from
     * getCommunityPostListByUser; callers refresh those themselves.
     */
    @POST("https://api.shop.example/api/community/post/delete/{id}")
    Observable<DataEntity> deleteCommunityPost(@Path("id") long id);

    /**
     * GET with no parameters that decodes into StarLeaderEntity, the same type getStarLeaders
     * returns. The list of users the current account follows can therefore be shown with the same
     * item layout as the leader list. There is no paging, so the whole list arrives in one
     * response.
     */
    @GET("https://api.shop.example/api/community/user/follows")
    Observable<StarLeaderEntity> getCommunityFollowList();

    // ==================== APP更新与反馈模块 ====================

    /**
     * 获取客户端检查更新
     */
    @GET("https://api.shop.example/api/app/hotUpdate/check")
    Observable<AppHotUpdateResponse> checkAppHotUpdate(
            @Query("platform") int platform,
            @Query("versionCode") int versionCode,
            @Query("deviceId") String deviceId
    );

    /**
     * 应用反馈提交
     */
    @POST("https://api.shop.example/api/app/appFeedback/submit")
    Observable<DataEntity> submitAppFeedback(@Body RequestBody request);

    // ==================== 专区模块 ====================

    @GET("https://api.shop.example/api/zone/category/list")
    Observable<ZoneCategoryEntity> getZoneCategoryList(@Query("zoneTypeId") String zoneTypeId);

    /**
     * GET with no parameters returning every zone type in one ZoneTypeEntity. The zoneTypeId
     * values that getZoneCategoryList, getZoneGoodsList and getZoneShopList take are strings, so
     * the caller passes them on from these results without numeric conversion. Details for a
     * single type come from getZoneTypeInfo.
     */
    @GET("https://api.shop.example/api/zone/type/list")
    Observable<ZoneTypeEntity> getZoneTypeList();

    /**
     * Unlike most list calls in this interface, pageNum and pageSize here are boxed Integers, so
     * they can be null and are then left out of the URL along with any other null filter. For
     * example, zoneTypeId "3", null categoryId, isRecommend true, type null, pageNum 1 and
     * pageSize 20 give ?zoneTypeId=3&isRecommend=true&pageNum=1&pageSize=20. Passing every
     * argument as null sends the bare path, leaving all defaults to the server.
     */
    @GET("https://api.shop.example/api/zone/goods/list")
    Observable<com.renvodex.mi.mall.promotion.zone.entity.ZoneGoodsListEntity> getZoneGoodsList(
            @Query("zoneTypeId") String zoneTypeId,
            @Query("categoryId") String categoryId,
            @Query("isRecommend") Boolean isRecommend,
            @Query("type") Integer type,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * Zone goods detail uses a primitive long id and returns GoodsDetailEntity. That type is
     * shared with getGoodsDetail and with the seckill, VIP, group buy, presale and bargain detail
     * calls, so one detail screen can parse any of them. Only the URL differs between these
     * sources, and the caller picks the method for the source it came from.
     */
    @GET("https://api.shop.example/api/zone/goods/{id}")
    Observable<GoodsDetailEntity> getZoneGoodsDetail(@Path("id") long id);

    /**
     * Unlike getZoneGoodsDetail, the id here is a String, so a null value is possible at compile
     * time. Retrofit rejects it at request time with an IllegalArgumentException before anything
     * is sent. The reply is ZoneTypeInfoEntity, which is separate from the ZoneTypeEntity list
     * returned by getZoneTypeList.
     */
    @GET("https://api.shop.example/api/zone/type/{id}")
    Observable<ZoneTypeInfoEntity> getZoneTypeInfo(@Path("id") String id);

    /**
     * Lists the shops of one zone with primitive paging that is always sent. For example,
     * zoneTypeId "3", pageNum 2 and pageSize 10 give
     * .../zone/shop/list?zoneTypeId=3&pageNum=2&pageSize=10. The result is ShopSearchEntity, the
     * same type searchShop and the shop collect lists return, so zone shops render through the
     * same shop list handling.
     */
    @GET("https://api.shop.example/api/zone/shop/list")
    Observable<ShopSearchEntity> getZoneShopList(
            @Query("zoneTypeId") String zoneTypeId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    // ==================== 秒杀活动模块 ====================

    @GET("https://api.shop.example/api/seckillActivity/seckillActivity/started")
    Observable<SeckillActivityStartedEntity> getSeckillStartedActivity();

    /**
     * Both ids are placed in the path. The Java parameter time is bound to {activityTime} through
     * its annotation, which is what Retrofit matches. activityId is a boxed Long in a path
     * segment, so passing null makes the request fail with an IllegalArgumentException instead of
     * dropping the segment. For example, activityId 9, time "t", isRecommend null, pageNum 1 and
     * pageSize 10 give .../list/9/t?pageNum=1&pageSize=10, with the null Boolean query left out.
     */
    @GET("https://api.shop.example/api/seckillActivity/seckillActivity/list/{activityId}/{activityTime}")
    Observable<SeckillGoodsListEntity> getSeckillGoodsList(
            @Path("activityId") Long activityId,
            @Path("activityTime") String time,
            @Query("isRecommend") Boolean isRecommend,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * Seckill goods detail uses a primitive long id in the path, so the segment is always filled.
     * For example, id 77 gives .../seckillActivity/seckillActivity/77. That path shares the
     * seckillActivity/seckillActivity/ prefix with the started and list endpoints above, but
     * differs from both in its final segment. The GoodsDetailEntity result is the shared detail
     * type used across the promotion detail calls.
     */
    @GET("https://api.shop.example/api/seckillActivity/seckillActivity/{id}")
    Observable<GoodsDetailEntity> getSeckillGoodsDetail(@Path("id") long id);

    // ==================== VIP专区模块 ====================

        /**
         * 获取VIP商品列表
         * @param isRecommend 是否推荐
         * @param pageNum 页码
         * @param pageSize 每页数量
         */
    @GET("https://api.shop.example/api/activity/vipGoods/list")
    Observable<VipGoodsListEntity> getVipGoodsList(
            @Query("isRecommend") Boolean isRecommend,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

        /**
         * 获取VIP商品详情
         * @param id 商品ID
         */
    @GET("https://api.shop.example/api/activity/vipGoods/{id}")
    Observable<GoodsDetailEntity> getVipGoodsDetail(@Path("id") long id);

    // ==================== 团购/砍价/预售模块 ====================

        /**
         * 获取团购列表
         * @param isRecommend 是否推荐
         * @param pageNum 页码
         * @param pageSize 每页数量
         */
    @GET("https://api.shop.example/api/activity/groupBuyGoods/list")
    Observable<GroupBuyGoodsListEntity> getGroupBuyGoodsList(
            @Query("isRecommend") Boolean isRecommend,
            @Query("inviteGroupEnabled") Boolean inviteGroupEnabled,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

        /**
         * 获取团购列表（仅按是否推荐）
         * @param isRecommend 是否推荐
         */
    @GET("https://api.shop.example/api/activity/groupBuyGoods/list")
    Observable<GroupBuyGoodsListEntity> getRecommendGroupBuyGoodsList(@Query("isRecommend") boolean isRecommend);

        /**
         * 获取团购组团详情
         * @param groupBuyTeamId 团购组团ID
         */
    @GET("https://api.shop.example/api/activity/groupBuyGoods/groupBuy/{groupBuyTeamId}")
    Observable<GroupBuyTeamInfoEntity> getGroupBuyTeamInfo(@Path("groupBuyTeamId") long groupBuyTeamId);

        /**
         * 团购一键建团
         * @param id 团购ID
         */
    @POST("https://api.shop.example/api/activity/groupBuyGoods/{id}/freeGroup")
    Observable<com.renvodex.mi.common.entity.DataEntity> freeGroupBuy(@Path("id") long id);

        /**
         * 团购详情
         * @param id 团购ID
         */
        @GET("https://api.shop.example/api/activity/groupBuyGoods/{id}")
    Observable<GoodsDetailEntity> getGroupBuyDetail(@Path("id") long id);


    /**
     * Reads one activity by a primitive long id and returns ActivityDetailEntity. Signing up and
     * cancelling are separate POST endpoints below, and both return ActivitySignupEntity rather
     * than a refreshed detail. A screen showing this detail must call it again to reflect a
     * changed signup state.
     */
    @GET("https://api.shop.example/api/activity/activity/{id}")
    Observable<ActivityDetailEntity> getActivityDetail(@Path("id") long id);

    /**
     * Takes a raw okhttp RequestBody, so the converter is bypassed: the caller chooses both the
     * content type and the exact bytes sent, and Retrofit forwards them unchanged. Any field the
     * server expects must already be serialized into that body. The reply type
     * ActivitySignupEntity is shared with cancelSignupActivity, so the outcome of signing up and
     * of cancelling is read the same way.
     */
    @POST("https://api.shop.example/api/activity/activity/submit")
    Observable<ActivitySignupEntity> submitActivitySignup(@Body RequestBody request);

    /**
     * Cancels by activity id in the path with an empty POST body, in contrast to
     * submitActivitySignup, which needs a caller-built body. For example, id 12 gives
     * .../activity/activity/cancel/12. The reply is ActivitySignupEntity, the same type the signup
     * call returns.
     */
    @POST("https://api.shop.example/api/activity/activity/cancel/{id}")
    Observable<ActivitySignupEntity> cancelSignupActivity(@Path("id") long id);

    /**
     * The status filter is a path segment, not a query parameter, so each status value yields a
     * separate URL. For example, activityStatus 1, pageNum 2 and pageSize 10 give
     * .../myList/1?pageNum=2&pageSize=10. All three arguments are primitives and are always sent.
     * Which numbers are valid statuses is decided by the server; nothing here restricts the int.
     */
    @GET("https://api.shop.example/api/activity/activity/myList/{activityStatus}")
    Observable<MyActivityEntity> getMyActivityList(
            @Path("activityStatus") int activityStatus,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * Pages the current account's bargain records with primitive paging that is always sent. For
     * example, pageNum 1 and pageSize 20 give .../bargainGoods/myList?pageNum=1&pageSize=20.
     * Individual records returned here are opened through getBargainRecordInfo, which takes a long
     * record id in its path.
     */
    @GET("https://api.shop.example/api/activity/bargainGoods/myList")
    Observable<MyBargainGoodsListEntity> getMyBargainGoodsList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * Shares its exact URL with submitBargain below; only the HTTP verb differs, GET here and POST
     * there. Changing either annotation's verb would make the two methods send the same request.
     * This GET returns BargainRecordInfoEntity, so a caller can re-read a record after submitting,
     * since the POST returns only DataEntity.
     */
    @GET("https://api.shop.example/api/activity/bargainGoods/bargain/{bargainRecordId}")
    Observable<BargainRecordInfoEntity> getBargainRecordInfo(@Path("bargainRecordId") long bargainRecordId);

    /**
     * POST to the same bargain record URL that getBargainRecordInfo reads with GET. No body is
     * declared, so Retrofit sends an empty one and the record id in the path is the only input.
     * For example, bargainRecordId 5 gives a POST to .../bargainGoods/bargain/5.
     */
    @POST("https://api.shop.example/api/activity/bargainGoods/bargain/{bargainRecordId}")
    Observable<DataEntity> submitBargain(@Path("bargainRecordId") long bargainRecordId);

    /**
     * Presale list with a nullable isRecommend filter and primitive paging. A null isRecommend is
     * dropped, so pageNum 1 and pageSize 10 give .../presell/list?pageNum=1&pageSize=10, while
     * true adds isRecommend=true ahead of them. The same three-parameter shape is used by
     * getVipGoodsList and getBargainGoodsList, so callers can page these lists the same way.
     */
    @GET("https://api.shop.example/api/activity/presell/list")
    Observable<PresaleGoodsListEntity> getPresellList(
            @Query("isRecommend") Boolean isRecommend,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * Presale detail by primitive long id, returning the shared GoodsDetailEntity. For example, id
     * 30 gives .../activity/presell/30, a different final segment from the list path just above.
     * Callers reuse the same detail parsing as for the other promotion sources.
     */
    @GET("https://api.shop.example/api/activity/presell/{id}")
    Observable<GoodsDetailEntity> getPresellGoodsDetail(@Path("id") long id);

    /**
     * Bargain list with the same parameter shape as getPresellList: a nullable isRecommend,
     * dropped when null, followed by primitive paging that is always sent. It returns
     * BargainGoodsListEntity, a type separate from MyBargainGoodsListEntity, which
     * getMyBargainGoodsList returns for the current account's own bargain records.
     */
    @GET("https://api.shop.example/api/activity/bargainGoods/list")
    Observable<BargainGoodsListEntity> getBargainGoodsList(
            @Query("isRecommend") Boolean isRecommend,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * Bargain goods detail by primitive long id, returning the shared GoodsDetailEntity. For
     * example, id 8 gives .../bargainGoods/8, while myList, list, create and bargain/{id} are
     * other paths under the same prefix.
     */
    @GET("https://api.shop.example/api/activity/bargainGoods/{id}")
    Observable<GoodsDetailEntity> getBargainGoodsDetail(@Path("id") long id);

    /**
     * Creates a bargain from a converted BargainCreateRequest body and replies with DataEntity. If
     * the caller needs the new record's id for getBargainRecordInfo, it has to read it from that
     * DataEntity. No dedicated entity type carries it, and a null request object fails before
     * anything is sent.
     */
    @POST("https://api.shop.example/api/activity/bargainGoods/create")
    Observable<DataEntity> createBargain(@Body BargainCreateRequest request);

    /**
     * Sends shopId as a nullable query and shopType as a primitive that is always present. A null
     * shopId is dropped, so the request then carries only shopType.
     * getWaitReceiveCouponListByShopType below hits the same path with latitude and longitude
     * instead of shopId. Both decode into CouponWaitRes, so callers handle the two variants alike.
     */
    @GET("https://api.shop.example/api/coupon/coupon/waitReceiveCouponList")
    Observable<CouponWaitRes> getWaitReceiveCouponList(@Query("shopId") String shopId, @Query("shopType") int shopType);

    /**
     * 按店铺类型查询待领取优惠券
     */
    @GET("https://api.shop.example/api/coupon/coupon/waitReceiveCouponList")
    Observable<CouponWaitRes> getWaitReceiveCouponListByShopType(@Query("shopType") int shopType,
                                                              @Query("latitude") String latitude,
                                                              @Query("longitude") String longitude);

    /**
     * Both ids are primitive longs in the path, filled in template order. For example, activityId
     * 5 and couponId 12 give .../receiveCoupon/5/12 as an empty-body POST. Unlike the live-room
     * coupon calls, this one replies with StatusCode rather than a coupon entity, so a caller that
     * needs the updated coupon list must re-query getReceivedCouponList or
     * getWaitReceiveCouponList.
     */
    @POST("https://api.shop.example/api/coupon/coupon/receiveCoupon/{activityId}/{couponId}")
    Observable<StatusCode> receiveCouponV2(@Path("activityId") long activityId, @Path("couponId") long couponId);

    /**
     * The use status is a path segment and paging is query parameters, all primitives that are
     * always sent. For example, useStatus 0, pageNum 1 and pageSize 20 give
     * .../receivedCouponList/0?pageNum=1&pageSize=20. Which status numbers are valid is set by the
     * server, and each distinct value is a distinct URL.
     */
    @GET("https://api.shop.example/api/coupon/coupon/receivedCouponList/{useStatus}")
    Observable<MyCouponEntity> getReceivedCouponList(@Path("useStatus") int useStatus, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // ==================== 企业商品模块 ====================

    /**
     * 企业商品搜索（按类型）
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/byGoodsType")
    Observable<GoodsByTypeEntity> getGoodsByTypeV2(
            @Query("goodsTypeId") String goodsTypeId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 按类型查询商品（默认分页）
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/byGoodsType")
    Observable<GoodsByTypeEntity> getGoodsByTypeId(@Query("goodsTypeId") String goodsTypeId);

    /**
     * Has the same verb, path, query parameter and result type as getGoodsByTypeId above, so both
     * methods send byte-identical requests. Either can be called interchangeably. A null
     * goodsTypeId is dropped in both, leaving the bare byGoodsType path.
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/byGoodsType")
    Observable<GoodsByTypeEntity> getGoodsByTypeIdV2(@Query("goodsTypeId") String goodsTypeId);

    /**
     * 场地在售商品列表
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/byGoodsTypes")
    Observable<GoodsByTypeEntity> getGoodsByTypesV2(
            @Query("goodsTypeIds") String goodsTypeIds,
            @Query("pageNum") int pageNum,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude
    );

    /**
     * Same path as getGoodsByTypesV2 above but without location: goodsTypeIds is a single String
     * value sent as given, and pageNum is always present. For example, goodsTypeIds "4" and
     * pageNum 1 give .../byGoodsTypes?goodsTypeIds=4&pageNum=1. Any list of several ids must
     * already be joined inside the string by the caller, unlike getGoodsByTypesPage.
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/byGoodsTypes")
    Observable<GoodsByTypeEntity> getGoodsByTypes(
            @Query("goodsTypeIds") String goodsTypeIds,
            @Query("pageNum") int pageNum
    );

    /**
     * Unlike the String variants on this path, goodsTypeIds is a List<Long>, which Retrofit
     * expands into one pair per element. For example, [3, 8] gives
     * .../byGoodsTypes?goodsTypeIds=3&goodsTypeIds=8, while an empty or null list sends the bare
     * path. There is no paging parameter, and the reply decodes into GoodsByTypesRes rather than
     * GoodsByTypeEntity, so its result cannot be handled with the other byGoodsTypes methods'
     * code.
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/byGoodsTypes")
    Observable<GoodsByTypesRes> getGoodsByTypesPage(@Query("goodsTypeIds") List<Long> goodsTypeIds);

    /**
     * 推荐商品
     */
    @GET("https://api.shop.example/api/goods/goodsInfo/recommendGoods")
    Observable<BottomGoodsListEntity> getBottomGoodsList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    // ==================== 直播间图文分享模块 ====================

    @FormUrlEncoded
    @POST("https://api.shop.example/api/liveRoom/addOrUpdRoomPlay")
    Observable<LiveRoomAddEntity> addOrUpdRoomPlay(
            @Field("id") String id,
            @Field("liveRoomId") String liveRoomId
    );

    // ==================== AI直播模块 ====================

    /**
     * AI直播标题生成
     */
    @POST("https://api.shop.example/api/live/room/ai/titles")
    Observable<com.renvodex.mi.live.entity.AiLiveTitleEntity> getAiLiveTitles(@Body com.renvodex.mi.live.entity.AiLiveGenerateRequest request);

    /**
     * AI直播话题推荐
     */
    @GET("https://api.shop.example/api/live/topic/recommend")
    Observable<com.renvodex.mi.live.entity.AiLiveTopicEntity> getRecommendedTopics();

    /**
     * AI直播话题搜索
     */
    @GET("https://api.shop.example/api/live/topic/search")
    Observable<com.renvodex.mi.live.entity.AiLiveTopicEntity> searchTopics(
            @Query("keyword") String keyword,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    // ==================== 文件存储模块 ====================

    /**
     * 获取OSS STS凭证
     */
    @GET("https://api.shop.example/api/file/sts-token")
    Observable<OssStsEntity> getOssStsToken();

    // ==================== 语音识别模块 ====================

    /**
     * 语音识别（音频地址）
     */
    @POST("https://api.shop.example/api/speech/recognize-url")
    Observable<MutableResult<String>> recognizeSpeechUrl(@Body RequestBody body);

    /**
     * 语音识别（上传音频）
     */
    @Multipart
    @POST("https://api.shop.example/api/speech/recognize")
    Observable<MutableResult<String>> recognizeSpeech(@Part MultipartBody.Part file, @Query("sampleRate") int sampleRate);

    // ==================== 上课通知模块 ====================

    @GET("https://api.shop.example/api/live/reservation/detail/{reservationId}")
    Observable<LiveReservationDetailEntity> getLiveReservationDetail(
            @Path("reservationId") long reservationId
    );

    /**
     * 直播预约列表
     */
    @GET("https://api.shop.example/api/live/reservation/list")
    Observable<LiveReservationListEntity> getLiveReservationList();

    /**
     * 订阅直播预约
     */
    @POST("https://api.shop.example/api/live/reservation/user/subscribe")
    Observable<DataEntity> liveReservationSubscribe(@Body LiveReservationSubscribeRequest body);

    /**
     * 取消订阅直播预约
     */
    @POST("https://api.shop.example/api/live/reservation/user/cancel/{id}")
    Observable<DataEntity> liveReservationUnsubscribe(@Path("id") long id);

    /**
     * 设置预约优先
     */
    @POST("https://api.shop.example/api/live/reservation/priority/{reservationId}")
    Observable<DataEntity> liveReservationPriority(@Path("reservationId") long reservationId);

    /**
     * 获取主播最近的预约
     */
    @GET("https://api.shop.example/api/live/reservation/nearest/{anchorId}")
    Observable<LiveReservationNearestEntity> getLiveReservationNearest(@Path("anchorId") long anchorId);


    // ==================== 直播间观众列表模块 ====================

    /**
     * 观众列表
     */
    @POST("https://api.shop.example/api/live/getUserListByRoomId")
    Observable<LiveAudienceUserListResponse> getLiveAudienceUserList(@Body RequestBody body);
}
