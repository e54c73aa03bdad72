package com.renvodex.mi.core.network;

import app.account2.AccountViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.renvodex.mi.common.entity.AppHotUpdateResponse;
import com.renvodex.mi.common.entity.AreaTreeEntity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.MessagegetlistEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UseraddressgetinfoEntity;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.common.search.entity.HotSearchEntity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentEntity;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.CommunityHotPostEntity;
import com.renvodex.mi.community.entity.CommunityNotificationEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.CommunityTagEntity;
import com.renvodex.mi.community.entity.CommunityUnreadCountEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.im.entity.ImCheckinEntity;
import com.renvodex.mi.im.entity.UserSigResponse;
import com.renvodex.mi.im.viewmodel.IMViewModel;
import com.renvodex.mi.live.entity.ClientUserGetBannerEntity;
import com.renvodex.mi.live.entity.LivePlaybackDetailResponse;
import com.renvodex.mi.live.entity.LiveRoomAddEntity;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.entity.LiveTypeListEntity;
import com.renvodex.mi.live.entity.LiveroomenableEntity;
import com.renvodex.mi.live.entity.LiveroomenablesEntity;
import com.renvodex.mi.live.entity.LiveroomgetlistsEntity;
import com.renvodex.mi.live.entity.LiveroomsessionlistEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.entity.ResultLiveNewDetailEntity;
import com.renvodex.mi.live.entity.ResultPageLiveNewEntity;
import com.renvodex.mi.live.viewmodel.LiveStreamViewModel;
import com.renvodex.mi.syvora.entity.BackGroundImageEntity;
import com.renvodex.mi.syvora.entity.CompanybannergetlistEntity;
import com.renvodex.mi.syvora.entity.CompanygetinfoEntity;
import com.renvodex.mi.syvora.entity.CompanygetmemberinfoEntity;
import com.renvodex.mi.syvora.entity.CompanyusergetList2Entity;
import com.renvodex.mi.syvora.entity.CompanyusergetListEntity;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;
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
import com.renvodex.mi.mall.order.entity.LogisticsTraceEntity;
import com.renvodex.mi.mall.order.entity.OrderStatusCountEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesgetexpresslistEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesinfoEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesreasonBean;
import com.renvodex.mi.mall.payment.entity.CompanyPayEntity;
import com.renvodex.mi.mall.payment.entity.PayOrderEntity;
import com.renvodex.mi.mall.product.entity.AppGoodsCategoryEntity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;
import com.renvodex.mi.mall.product.entity.GoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;
import com.renvodex.mi.mall.product.entity.GoodsevaluatecountnumberEntity;
import com.renvodex.mi.mall.product.entity.GoodsgetListtEntity;
import com.renvodex.mi.mall.product.entity.HotGoodsResponse;
import com.renvodex.mi.mall.product.entity.VipGoodsListEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityDetailEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainGoodsListEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainRecordInfoEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.MyBargainGoodsListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillActivityStartedEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillGoodsListEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryEntity;
import com.renvodex.mi.profile.entity.CouponWaitRes;
import com.renvodex.mi.profile.entity.FootMarkItemListEntity;
import com.renvodex.mi.profile.entity.GoodsCollectGoodsListEntity;
import com.renvodex.mi.profile.entity.MyActivityEntity;
import com.renvodex.mi.profile.entity.MyCouponEntity;
import com.renvodex.mi.profile.entity.MyEvaluateEntity;
import com.renvodex.mi.profile.entity.QuestionDetailEntity;
import com.renvodex.mi.profile.entity.QuestionListEntity;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import com.renvodex.mi.profile.entity.UserXbListEntity;
import app.community.CommunityViewModel;
import goods.GoodsShopViewModel;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.util.List;
import app.network.ApiRepository;
import app.network.SessionHolder;
import app.order.OrderCartViewModel;
import app.profile.UserProfileViewModel;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import observer.ResultObserver;
import com.renvodex.mi.im.entity.ComplaintSubmitRequest;
import com.renvodex.mi.im.entity.ImCheckinEntryRequest;
import com.renvodex.mi.mall.order.entity.LogisticsMapEntity;
import com.renvodex.mi.mall.order.entity.OrderPackageEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypesRes;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;
import com.renvodex.mi.profile.entity.UserMeInfoEntity;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;
import android.text.TextUtils;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.SwitchAccountRequest;
import com.renvodex.mi.im.entity.ImSolitaireEntryRequest;
import com.renvodex.mi.profile.entity.BrowseHistoryGoodsEntity;
import com.renvodex.mi.profile.entity.CollectPostEntity;
import okhttp3.MultipartBody;
import app.network.AuthErrorHandler;
import com.renvodex.mi.im.entity.GroupFavoriteAddRequest;
import com.renvodex.mi.im.entity.GroupFavoriteEntity;
import com.renvodex.mi.im.entity.GroupJoinApplyRequest;
import com.renvodex.mi.im.entity.GroupJoinEntity;
import com.renvodex.mi.im.entity.GroupShareInfoEntity;
import com.renvodex.mi.im.entity.GroupShareParseRequest;
import com.renvodex.mi.profile.entity.BrowseHistoryPostEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryShopEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryUserEntity;
import com.renvodex.mi.common.entity.CarouselEntity;
import com.renvodex.mi.im.entity.GroupNameAvatarRequest;
import com.renvodex.mi.im.entity.ImChatBackgroundEntity;
import com.renvodex.mi.im.entity.ImChatBackgroundLibraryListEntity;
import android.widget.Toast;
import com.renvodex.mi.RenvodexApplication;
import com.renvodex.mi.im.entity.GroupFavoriteExistsEntity;
import com.renvodex.mi.im.entity.ImCheckinEntryListEntity;
import com.renvodex.mi.im.entity.ImCheckinListEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleDeliveryRequest;
import com.renvodex.mi.mall.order.entity.AfterSaleSubmitRequest;
import com.renvodex.mi.profile.entity.UserUpdateInfoRequest;
import com.renvodex.mi.community.entity.CommunityCreateCommentRequest;
import com.renvodex.mi.community.entity.CommunityCreatePostRequest;
import com.renvodex.mi.core.utils.OssUploader;
import com.renvodex.mi.im.entity.GroupFavoriteListEntity;
import com.renvodex.mi.im.entity.GroupJoinRequestListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.renvodex.mi.im.entity.ImCheckinCreateRequest;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainCreateRequest;
import java.io.File;
import com.renvodex.mi.common.entity.HomeModuleEntity;
import com.renvodex.mi.common.entity.HomePopupEntity;
import com.renvodex.mi.im.entity.GroupShareEntity;
import com.renvodex.mi.im.entity.ImSolitaireCreateRequest;
import com.renvodex.mi.im.entity.ImSolitaireEntity;
import java.util.ArrayList;
import com.renvodex.mi.im.entity.GroupCreateRequest;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.ImCallEntity;
import com.renvodex.mi.im.entity.ImCallRecordListEntity;
import io.reactivex.Observable;
import com.renvodex.mi.common.entity.MessageNotificationEntity;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.im.entity.ComplaintTypeEntity;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.renvodex.mi.im.entity.FriendRequestEntity;
import com.renvodex.mi.im.entity.GroupMemberInfoEntity;
import com.renvodex.mi.im.entity.ImCallEndRequest;
import com.renvodex.mi.im.entity.ImEmoticonCategoryListEntity;
import com.renvodex.mi.im.entity.ImEmoticonListEntity;
import com.renvodex.mi.mall.order.entity.OrderCancelRequest;
import com.renvodex.mi.service.entity.Moor7MessageEntity;
import com.renvodex.mi.service.entity.Moor7SessionStatusEntity;
import com.renvodex.mi.im.entity.GroupInviteEntity;
import com.renvodex.mi.im.entity.GroupListEntity;
import com.renvodex.mi.im.entity.ImSolitaireEntryListEntity;
import com.renvodex.mi.im.entity.ImUserInfoEntity;
import com.renvodex.mi.syvora.entity.PlaceAroundEntity;
import com.renvodex.mi.mall.order.entity.OrderCreateResEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;
import com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartPriceEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.MyGroupListEntity;
import com.renvodex.mi.service.entity.Moor7SessionEntity;
import java.util.HashMap;
import java.util.Map;
import com.renvodex.mi.im.entity.ImCallResultRequest;
import com.renvodex.mi.im.entity.ImSolitaireListEntity;
import com.renvodex.mi.live.entity.LiveRoomReadyInfoEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleAmountEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleListEntity;
import com.renvodex.mi.mall.order.entity.EvaluateOrderRequest;
import com.renvodex.mi.mall.order.entity.LogisticsCompanyEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewEntity;
import com.renvodex.mi.mall.order.entity.UpdateOrderAddressRequest;
import com.renvodex.mi.common.entity.SwitchAccountListEntity;
import com.renvodex.mi.common.entity.UserAddressDefaultEntity;
import com.renvodex.mi.im.entity.GroupMutedMembersEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleDetailEntity;
import com.renvodex.mi.service.entity.Moor7SendMessageEntity;
import com.renvodex.mi.service.entity.Moor7VisitorSessionEntity;
import com.renvodex.mi.im.entity.ReplyGreetingRequest;
import com.renvodex.mi.im.entity.SearchUserEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleReasonEntity;
import com.renvodex.mi.mall.order.entity.RefundRecordEntity;
import com.renvodex.mi.mall.order.entity.VideoEvaluationRequest;
import com.renvodex.mi.profile.entity.CollectUserEntity;
import com.renvodex.mi.profile.entity.UserPointsBalanceEntity;
import com.renvodex.mi.common.entity.AddressResolutionEntity;
import com.renvodex.mi.common.entity.AddressResolutionRequest;
import com.renvodex.mi.common.entity.AddressSaveRequest;
import com.renvodex.mi.common.entity.AppSplashConfigEntity;
import com.renvodex.mi.im.entity.AddFriendResEntity;
import com.renvodex.mi.im.entity.FriendRequestDetailEntity;
import com.renvodex.mi.im.entity.GroupUpdateRequest;
import com.renvodex.mi.im.entity.SendFriendRequestEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.profile.entity.UserPointsEntity;
import com.renvodex.mi.im.entity.ImCallStartRequest;
import com.renvodex.mi.im.entity.ImChatBackgroundSetRequest;
import com.renvodex.mi.mall.order.entity.OrderInfoListEntity;

/**
 * 用户状态和业务逻辑的ViewModel
 */
public class UserViewModel extends ViewModel {
    // 用于统一管理订阅生命周期
    public final CompositeDisposable disposables;

    /**
     * These are plain mutable int fields, not constants, so every instance carries its own copy
     * and any code holding the instance can change them. The first six values match HTTP status
     * codes: 401 Unauthorized, 402 Payment Required, 200 OK, 302 Found, 301 Moved Permanently and
     * 303 See Other.
     */
    public int codeUnauthorized = 401;
    public int codePaymentRequired = 402;
    public int successCode = 200;
    public int redirectCode = 302;
    public int codeMovedPermanently = 301;
    public int codeSeeOther = 303;
    /**
     * SMS code types for sendSmsCode: register, code login, forgot password and bind phone.
     */
    public int smsTypeRegister = 1;
    public int smsTypeLogin = 2;
    /**
     * Like the fields above, these values belong to each instance. A change made through one
     * UserViewModel does not affect another.
     */
    public int smsTypeForgotPassword = 3;
    public int midPageCount = 4;
    public int smsTypeBindPhone = 5;
    /**
     * This holder and every other one created with an empty constructor start with no value.
     * getValue returns null, and observers are not called until something is set or posted.
     * Screens reading them early must handle null.
     */
    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();
    public MutableLiveData<UserXbListEntity> userXbList = new MutableLiveData<>();
    public MutableLiveData<BrowseHistoryEntity> browseHistory = new MutableLiveData<>();

    // LiveData for seckill
    public MutableLiveData<SeckillActivityStartedEntity> seckillActivityStarted = new MutableLiveData<>();
    public MutableLiveData<SeckillGoodsListEntity> seckillGoodsList = new MutableLiveData<>();
    public MutableLiveData<VipGoodsListEntity> regularGoodsList = new MutableLiveData<>();
    /**
     * regularGoodsList and exclusiveGoodsList both carry VipGoodsListEntity but are updated and
     * observed separately.
     */
    public MutableLiveData<VipGoodsListEntity> exclusiveGoodsList = new MutableLiveData<>();
    public MutableLiveData<BargainGoodsListEntity> bargainGoodsList = new MutableLiveData<>();
    public MutableLiveData<GroupBuyGoodsListEntity> groupBuyGoodsList = new MutableLiveData<>();
    public MutableLiveData<PresaleGoodsListEntity> presaleGoodsList = new MutableLiveData<>();
    /**
     * statusCode2 and statusCode, declared further down, are separate holders. A value set on one
     * never reaches observers of the other.
     */
    public MutableLiveData<StatusCode> statusCode2 = new MutableLiveData<>();
    public MutableLiveData<ShopInfoEntity> shopInfo = new MutableLiveData<>();
    public MutableLiveData<DataEntity> addressUpdateResult = new MutableLiveData<>();
    public MutableLiveData<FileUploadEntity> fileUploadResult = new MutableLiveData<>();

    public MutableLiveData<GoodsEvaluateEntity> goodsEvaluate = new MutableLiveData<>();
    public MutableLiveData<MyActivityEntity> myActivity = new MutableLiveData<>();
    public MutableLiveData<ActivityDetailEntity> activityDetail = new MutableLiveData<>();
    public MutableLiveData<ActivitySignupEntity> activitySignup = new MutableLiveData<>();

    public MutableLiveData<MyCouponEntity> myCoupon = new MutableLiveData<>();
    public MutableLiveData<ClientUserGetBannerEntity> banner = new MutableLiveData<>();
    // LiveData for goods categories
    public MutableLiveData<GoodscategoryListEntity> goodsCategories = new MutableLiveData<>();
    public MutableLiveData<AppGoodsCategoryEntity> appGoodsCategories = new MutableLiveData<>();
    // LiveData for bottom goods list
    public MutableLiveData<BottomGoodsListEntity> bottomGoodsList = new MutableLiveData<>();
    /**
     * bottomGoodsData is a separate holder from bottomGoodsList, although both carry
     * BottomGoodsListEntity.
     */
    public MutableLiveData<BottomGoodsListEntity> bottomGoodsData = new MutableLiveData<>();
    // LiveData for search hot words
    public MutableLiveData<HotSearchEntity> hotSearch = new MutableLiveData<>();
    public MutableLiveData<SearchGoodsEntity> searchGoods = new MutableLiveData<>();
    /**
     * This holder shares its type with searchGoods but is a separate object, so results placed in
     * one do not overwrite the other.
     */
    public MutableLiveData<SearchGoodsEntity> searchGoodsAlt = new MutableLiveData<>();
    public MutableLiveData<ShopSearchEntity> shopSearch = new MutableLiveData<>();
    public MutableLiveData<HotGoodsResponse> hotGoods = new MutableLiveData<>();
    public MutableLiveData<LifeShopSearchEntity> lifeShopSearchResult = new MutableLiveData<>();
    public MutableLiveData<BackGroundImageEntity> backgroundImageResult = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> defaultGoodsPrimaryType = new MutableLiveData<>();
    /**
     * There are four holders of GoodsPrimaryTypeEntity: defaultGoodsPrimaryType,
     * goodsPrimaryTypeAlt, goodsPrimaryType and goodsPrimaryTypeData. Each keeps its own last
     * value and its own observers.
     */
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryTypeAlt = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryType = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryTypeData = new MutableLiveData<>();
    public MutableLiveData<GoodsByTypeEntity> goodsByType = new MutableLiveData<>();
    public MutableLiveData<ShopCategoryEntity> shopCategory = new MutableLiveData<>();
    public MutableLiveData<ShopBrandEntity> shopBrand = new MutableLiveData<>();
    public MutableLiveData<SelfOperatedHomeEntity> selfOperatedHome = new MutableLiveData<>();
    public MutableLiveData<SpecialOfferGoodsEntity> specialOfferGoods = new MutableLiveData<>();
    // 社区相关LiveData
    public MutableLiveData<CommunityTagEntity> communityTag = new MutableLiveData<>();
    public MutableLiveData<CommunityHotPostEntity> communityHotPost = new MutableLiveData<>();
    public MutableLiveData<StarLeaderEntity> starLeader = new MutableLiveData<>();
    /**
     * starLeaderAlt is independent of starLeader. Updating one leaves the other's last value as it
     * was.
     */
    public MutableLiveData<StarLeaderEntity> starLeaderAlt = new MutableLiveData<>();
    public MutableLiveData<CommunityPostListEntity> communityPostList = new MutableLiveData<>();
    /**
     * communityPostList, communityPostData and communityPostListLiveData share a type but not
     * their values or observers.
     */
    public MutableLiveData<CommunityPostListEntity> communityPostData = new MutableLiveData<>();
    public MutableLiveData<CommunityNotificationEntity> communityNotification = new MutableLiveData<>();
    public MutableLiveData<CommunityUnreadCountEntity> communityUnreadCount = new MutableLiveData<>();
    public MutableLiveData<CommunityPostListEntity> communityPostListLiveData = new MutableLiveData<>();
    public MutableLiveData<CommunityPostDetailEntity> communityPostDetail = new MutableLiveData<>();
    public MutableLiveData<CommunityFollowEntity> communityFollow = new MutableLiveData<>();
    public MutableLiveData<CommunityCommentEntity> communityComment = new MutableLiveData<>();
    /**
     * This holder is independent of communityComment even though both carry
     * CommunityCommentEntity.
     */
    public MutableLiveData<CommunityCommentEntity> communityComment2 = new MutableLiveData<>();
    public MutableLiveData<CommunityCreateCommentEntity> communityCreateComment = new MutableLiveData<>();
    /**
     * DataEntity is kept in several independent holders: dataResult, dataResult2, addressUpdateResult,
     * bargainResult, dataFourth and dataEntityResult. Each keeps only its own last value, so
     * observing the wrong one shows a stale result, not the latest DataEntity.
     */
    public MutableLiveData<DataEntity> dataResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataResult2 = new MutableLiveData<>();
    // LiveData for city verification
    public MutableLiveData<VerificationCityEntity> cityCheck = new MutableLiveData<>();

    /**
     * This is the second of three VerificationCityEntity holders, alongside cityCheck and
     * cityCheckThird. Each one changes only when it is set itself.
     */
    public MutableLiveData<VerificationCityEntity> cityCheckSecond = new MutableLiveData<>();
    public MutableLiveData<VerificationCityEntity> cityCheckThird = new MutableLiveData<>();

    // LiveData for goods list
    public MutableLiveData<GoodsListEntity> goodsList = new MutableLiveData<>();

    public MutableLiveData<GoodsInfoEntity> goodsInfo = new MutableLiveData<>();
    // LiveData for goods detail
    public MutableLiveData<GoodsDetailEntity> goodsDetail = new MutableLiveData<>();
    // LiveData for goods collect goods list
    public MutableLiveData<GoodsCollectGoodsListEntity> goodsCollect = new MutableLiveData<>();
    // LiveData for my footmark list
    public MutableLiveData<FootMarkItemListEntity> footMarkList = new MutableLiveData<>();
    // LiveData for goods get list
    public MutableLiveData<GoodsgetListtEntity> goodsGetList = new MutableLiveData<>();
    /**
     * 直播类型列表数据
     */
    public final MutableLiveData<List<LiveTypeListEntity.Data>> liveTypeList = new MutableLiveData<>();

    // LiveData for company user list
    public MutableLiveData<CompanyusergetListEntity> companyUserList = new MutableLiveData<>();
    public MutableLiveData<CompanyusergetList2Entity> companyUserList2 = new MutableLiveData<>();
    public MutableLiveData<UseraddresslistEntity> userAddressList = new MutableLiveData<>();
    public MutableLiveData<CouponWaitRes> couponWait = new MutableLiveData<>();
    public MutableLiveData<StatusCode> statusCode = new MutableLiveData<>();
    public MutableLiveData<GoodsTypeTreeEntity> goodsTypeTree = new MutableLiveData<>();
    public MutableLiveData<OrdersalesreasonBean> ordersSalesReason = new MutableLiveData<>();
    public MutableLiveData<LogisticsTraceEntity> logisticsTrace = new MutableLiveData<>();
    public MutableLiveData<MyEvaluateEntity> myEvaluate = new MutableLiveData<>();
    public MutableLiveData<OrdersalesinfoEntity> ordersSalesInfo = new MutableLiveData<>();
    public MutableLiveData<UseraddressgetinfoEntity> userAddressInfo = new MutableLiveData<>();
    public MutableLiveData<GoodsevaluatecountnumberEntity> goodsEvaluateCount = new MutableLiveData<>();
    public MutableLiveData<MessagegetlistEntity> message = new MutableLiveData<>();
    public MutableLiveData<LiveroomenableEntity> liveRoomEnableData = new MutableLiveData<>();
    public MutableLiveData<ResultPageLiveNewEntity> liveListResult = new MutableLiveData<>();
    // LiveData for livestream list
    public MutableLiveData<LiveroomgetlistsEntity> liveRoomGetLists = new MutableLiveData<>();
    // LiveData for livestream list new
    public MutableLiveData<ResultListLiveNewEntity> liveNewResults = new MutableLiveData<>();
    // LiveData for livestream list new second
    public MutableLiveData<ResultListLiveNewEntity> liveNewResultsB = new MutableLiveData<>();
    // LiveData for livestream room enables
    public MutableLiveData<LiveroomenablesEntity> liveRoomEnables = new MutableLiveData<>();
    // LiveData for orders
    public MutableLiveData<PayOrderEntity> payOrder = new MutableLiveData<>();
    /**
     * payOrder and companyPay use different entity types, so a value meant for one cannot be set on
     * the other.
     */
    public MutableLiveData<CompanyPayEntity> companyPay = new MutableLiveData<>();
    public MutableLiveData<UserqueryEntity> userQuery = new MutableLiveData<>();
    public MutableLiveData<CompanygetmemberinfoEntity> companyMemberInfo = new MutableLiveData<>();
    public MutableLiveData<CompanygetinfoEntity> companyInfoData = new MutableLiveData<>();
    public MutableLiveData<OrderStatusCountEntity> orderStatusCount = new MutableLiveData<>();
    public MutableLiveData<OrdersalesgetexpresslistEntity> expressListData = new MutableLiveData<>();
    public MutableLiveData<LiveRoomAddEntity> liveRoomAdd = new MutableLiveData<>();
    public MutableLiveData<ResultLiveNewDetailEntity> liveRoomDetail = new MutableLiveData<>();
    public MutableLiveData<CompanybannergetlistEntity> companyBanners = new MutableLiveData<>();
    public MutableLiveData<LiveroomsessionlistEntity> liveRoomSessionListLiveData = new MutableLiveData<>();
    public MutableLiveData<LivePlaybackDetailResponse> livePlayback = new MutableLiveData<>();
    public MutableLiveData<QuestionDetailEntity> questionDetail = new MutableLiveData<>();
    public MutableLiveData<QuestionListEntity> questionList = new MutableLiveData<>();
    // Hot update check result
    public MutableLiveData<AppHotUpdateResponse> appHotUpdate = new MutableLiveData<>();
    public MutableLiveData<UserSigResponse> userSigLiveData = new MutableLiveData<>();
    // LiveData for live stream list
    public MutableLiveData<ResultListLiveNewEntity> liveList = new MutableLiveData<>();
    // LiveData for shop home page
    public MutableLiveData<ShopHomePageEntity> shopHomePage = new MutableLiveData<>();
    public MutableLiveData<ShopGoodsListEntity> shopGoodsList = new MutableLiveData<>();
    public MutableLiveData<ShopPrimaryTypeEntity> shopPrimaryType = new MutableLiveData<>();
    // 子ViewModel实例
    public final CommunityViewModel communityViewModel = new CommunityViewModel();
    /**
     * These child ViewModels, including the one on the line above, are built with new each time a
     * UserViewModel is created. They do not come from a ViewModelProvider, so no ViewModelStore
     * owns them or calls their onCleared. They are reachable only through this object and live
     * exactly as long as it does.
     */
    public final OrderCartViewModel orderViewModel = new OrderCartViewModel();
    public final GoodsShopViewModel goodsShopViewModel = new GoodsShopViewModel();
    public final UserProfileViewModel userProfileViewModel = new UserProfileViewModel();
    public final AccountViewModel accountViewModel = new AccountViewModel();
    public final LiveStreamViewModel liveStreamViewModel = new LiveStreamViewModel();
    public final IMViewModel imViewModel = new IMViewModel();
    public MutableLiveData<UserStatisticsEntity> userStatistics = new MutableLiveData<>();
    public MutableLiveData<AreaTreeEntity> areaTree = new MutableLiveData<>();
    /**
     * This is the only holder here created with a value. Observers attached to cartCount are
     * called with 0 straight away instead of waiting for the first update.
     */
    public final MutableLiveData<Integer> cartCount = new MutableLiveData<>(0);

    // LiveData for livestream room
    public MutableLiveData<LiveRoomEntity> liveRoom = new MutableLiveData<>();

    public MutableLiveData<DataEntity> bargainResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataFourth = new MutableLiveData<>();
    public MutableLiveData<BargainRecordInfoEntity> bargainRecord = new MutableLiveData<>();
    public MutableLiveData<MyBargainGoodsListEntity> myBargainGoods = new MutableLiveData<>();

    // LiveData for group buy team info
    public MutableLiveData<GroupBuyTeamInfoEntity> groupBuyTeam = new MutableLiveData<>();
    // LiveData for IM checkin list
    public final MutableLiveData<List<ImCheckinEntity.Data>> imCheckinList = new MutableLiveData<>();

    public MutableLiveData<DataEntity> dataEntityResult = new MutableLiveData<>();

    public MutableLiveData<ShopAdListEntity> shopAdList = new MutableLiveData<>();

    /**
     * Read from SessionHolder once, when this instance is built. If SessionHolder later hands out
     * a different store, this field still points at the one fetched here, because nothing shown
     * reassigns it.
     */
    public ApiRepository apiService = SessionHolder.getInstance().getStore();

    // 供其他类访问成员的静态方法
    public static MutableLiveData accessDataResult2(UserViewModel viewModel) {
        // Static forwarders take the instance explicitly and return the holder object the field
        // points at, not a copy. Setting or posting a value through the result therefore reaches
        // this ViewModel's observers. The return type is raw MutableLiveData, so callers must cast
        // the value to the entity type themselves, and the compiler does not check that cast.
        return viewModel.dataResult2;
    }

    public static MutableLiveData accessShopGoodsList(UserViewModel viewModel) {
        return viewModel.shopGoodsList;
    }

    public static MutableLiveData accessCityCheck(UserViewModel viewModel) {
        return viewModel.cityCheck;
    }

    public static MutableLiveData accessHotSearch(UserViewModel viewModel) {
        return viewModel.hotSearch;
    }

    public static MutableLiveData accessCityCheckSecond(UserViewModel viewModel) {
        // This returns cityCheckSecond. The accessors for cityCheck and cityCheckThird each return
        // their own holder.
        return viewModel.cityCheckSecond;
    }

    public static MutableLiveData accessShopPrimaryType(UserViewModel viewModel) {
        return viewModel.shopPrimaryType;
    }

    public static MutableLiveData accessCityCheckThird(UserViewModel viewModel) {
        return viewModel.cityCheckThird;
    }

    public static MutableLiveData accessShopBrand(UserViewModel viewModel) {
        return viewModel.shopBrand;
    }

    public static MutableLiveData accessGoodsList(UserViewModel viewModel) {
        return viewModel.goodsList;
    }

    public static MutableLiveData accessSeckillActivityStarted(UserViewModel viewModel) {
        return viewModel.seckillActivityStarted;
    }

    public static MutableLiveData accessGoodsInfo(UserViewModel viewModel) {
        return viewModel.goodsInfo;
    }

    public static MutableLiveData accessSeckillGoodsList(UserViewModel viewModel) {
        return viewModel.seckillGoodsList;
    }

    public static MutableLiveData accessGoodsDetail(UserViewModel viewModel) {
        return viewModel.goodsDetail;
    }

    public static StatusCode accessErrorToStatusCode(UserViewModel viewModel, Throwable error) {
        // This passes the Throwable unchanged to the instance's errorToStatusCode and returns its
        // StatusCode as is.
        return viewModel.errorToStatusCode(error);
    }

    public static MutableLiveData accessGoodsCollect(UserViewModel viewModel) {
        return viewModel.goodsCollect;
    }

    public static MutableLiveData accessImCheckinList(UserViewModel viewModel) {
        // imCheckinList holds a list of ImCheckinEntity.Data items. As with the other forwarders,
        // the raw return type leaves the element type unchecked.
        return viewModel.imCheckinList;
    }

    public static MutableLiveData accessFootMarkList(UserViewModel viewModel) {
        return viewModel.footMarkList;
    }

    public static MutableLiveData accessDataEntityResult(UserViewModel viewModel) {
        // This returns dataEntityResult, which is independent of dataResult, dataResult2 and
        // addressUpdateResult.
        return viewModel.dataEntityResult;
    }

    public static MutableLiveData accessGoodsCategories(UserViewModel viewModel) {
        return viewModel.goodsCategories;
    }

    public static MutableLiveData accessShopAdList(UserViewModel viewModel) {
        return viewModel.shopAdList;
    }

    public static MutableLiveData accessGoodsGetList(UserViewModel viewModel) {
        return viewModel.goodsGetList;
    }

    public static MutableLiveData accessHotGoods(UserViewModel viewModel) {
        return viewModel.hotGoods;
    }

    public static MutableLiveData accessCompanyUserList2(UserViewModel viewModel) {
        return viewModel.companyUserList2;
    }

    public static MutableLiveData accessCompanyUserList(UserViewModel viewModel) {
        return viewModel.companyUserList;
    }

    public static MutableLiveData accessAreaTree(UserViewModel viewModel) {
        return viewModel.areaTree;
    }

    public static MutableLiveData accessCouponWait(UserViewModel viewModel) {
        return viewModel.couponWait;
    }

    public static MutableLiveData accessStatusCode(UserViewModel viewModel) {
        // This returns statusCode, not statusCode2. Observers attached through this accessor see
        // only values set on statusCode.
        return viewModel.statusCode;
    }

    public static MutableLiveData accessGoodsTypeTree(UserViewModel viewModel) {
        return viewModel.goodsTypeTree;
    }

    public static MutableLiveData accessOrdersSalesReason(UserViewModel viewModel) {
        return viewModel.ordersSalesReason;
    }

    public static MutableLiveData accessLogisticsTrace(UserViewModel viewModel) {
        return viewModel.logisticsTrace;
    }

    public static MutableLiveData accessAddressUpdateResult(UserViewModel viewModel) {
        // This returns addressUpdateResult specifically. The other DataEntity holders are reached through
        // their own fields or accessors.
        return viewModel.addressUpdateResult;
    }

    public static MutableLiveData accessAppGoodsCategories(UserViewModel viewModel) {
        return viewModel.appGoodsCategories;
    }

    public static MutableLiveData accessMyEvaluate(UserViewModel viewModel) {
        return viewModel.myEvaluate;
    }

    public static MutableLiveData accessOrdersSalesInfo(UserViewModel viewModel) {
        return viewModel.ordersSalesInfo;
    }

    public static MutableLiveData accessUserAddressInfo(UserViewModel viewModel) {
        return viewModel.userAddressInfo;
    }

    public static MutableLiveData accessGoodsEvaluateCount(UserViewModel viewModel) {
        return viewModel.goodsEvaluateCount;
    }

    public static MutableLiveData accessMessage(UserViewModel viewModel) {
        return viewModel.message;
    }

    public static MutableLiveData accessLiveRoomEnableData(UserViewModel viewModel) {
        return viewModel.liveRoomEnableData;
    }

    public static void accessAddDisposable(UserViewModel viewModel, Disposable disposable) {
        // This forwards to the instance's addDisposable. The target instance must be passed in
        // because this method is static.
        viewModel.addDisposable(disposable);
    }

    public static MutableLiveData accessLiveListResult(UserViewModel viewModel) {
        return viewModel.liveListResult;
    }

    public static MutableLiveData accessShopInfo(UserViewModel viewModel) {
        return viewModel.shopInfo;
    }

    public static ResultLiveNewDetailEntity accessBuildErrorEntity(UserViewModel viewModel, String message) {
        // The message is passed unchanged to buildErrorEntity, and its ResultLiveNewDetailEntity
        // is returned without further changes.
        return viewModel.buildErrorEntity(message);
    }

    public static MutableLiveData accessBackgroundImageResult(UserViewModel viewModel) {
        return viewModel.backgroundImageResult;
    }

    public static MutableLiveData accessLiveRoomGetLists(UserViewModel viewModel) {
        return viewModel.liveRoomGetLists;
    }

    public static MutableLiveData accessGoodsPrimaryTypeData(UserViewModel viewModel) {
        // This returns goodsPrimaryTypeData, only one of the four GoodsPrimaryTypeEntity holders.
        return viewModel.goodsPrimaryTypeData;
    }

    public static MutableLiveData accessQuestionList(UserViewModel viewModel) {
        return viewModel.questionList;
    }

    public static MutableLiveData accessGoodsByType(UserViewModel viewModel) {
        return viewModel.goodsByType;
    }

    public static MutableLiveData accessBottomGoodsList(UserViewModel viewModel) {
        return viewModel.bottomGoodsList;
    }

    public static MutableLiveData accessShopCategory(UserViewModel viewModel) {
        return viewModel.shopCategory;
    }

    public static MutableLiveData accessQuestionDetail(UserViewModel viewModel) {
        return viewModel.questionDetail;
    }

    public static MutableLiveData accessSelfOperatedHome(UserViewModel viewModel) {
        return viewModel.selfOperatedHome;
    }

    public static MutableLiveData accessLiveTypeList(UserViewModel viewModel) {
        // liveTypeList holds a list of LiveTypeListEntity.Data items, not a wrapper entity. The
        // raw return type hides that element type, so callers cast to a List themselves.
        return viewModel.liveTypeList;
    }

    public static MutableLiveData accessSpecialOfferGoods(UserViewModel viewModel) {
        return viewModel.specialOfferGoods;
    }

    public static MutableLiveData accessLiveNewResults(UserViewModel viewModel) {
        // This returns liveNewResults. liveNewResultsB and liveList carry the same entity type but
        // are separate holders with their own values.
        return viewModel.liveNewResults;
    }

    public static MutableLiveData accessCommunityTag(UserViewModel viewModel) {
        return viewModel.communityTag;
    }

    public static MutableLiveData accessLiveNewResultsB(UserViewModel viewModel) {
        // This is the second ResultListLiveNewEntity holder. A value placed here is not seen by
        // observers of liveNewResults.
        return viewModel.liveNewResultsB;
    }

    public static MutableLiveData accessCommunityHotPost(UserViewModel viewModel) {
        return viewModel.communityHotPost;
    }

    public static MutableLiveData accessLivePlayback(UserViewModel viewModel) {
        return viewModel.livePlayback;
    }

    public static MutableLiveData accessStarLeader(UserViewModel viewModel) {
        return viewModel.starLeader;
    }

    public static MutableLiveData accessUserSigLiveData(UserViewModel viewModel) {
        return viewModel.userSigLiveData;
    }

    public static MutableLiveData accessStarLeaderAlt(UserViewModel viewModel) {
        // This returns starLeaderAlt, not starLeader, even though both hold StarLeaderEntity.
        return viewModel.starLeaderAlt;
    }

    public static MutableLiveData accessLiveRoomEnables(UserViewModel viewModel) {
        return viewModel.liveRoomEnables;
    }

    public static void accessShowErrorToast(UserViewModel viewModel, int code, String message) {
        // The code and message are passed unchanged to showErrorToast on the given instance.
        viewModel.showErrorToast(code, message);
    }

    public static MutableLiveData accessCartCount(UserViewModel viewModel) {
        // This returns the Integer holder that starts at 0, so callers can read a number from it
        // before any update arrives.
        return viewModel.cartCount;
    }

    public static MutableLiveData accessCommunityFollow(UserViewModel viewModel) {
        return viewModel.communityFollow;
    }

    /**
     * This hands out the shared CompositeDisposable itself, not a copy. Once that container has
     * been disposed, RxJava disposes any Disposable added to it at once and add returns false, so
     * a subscription registered after that point never keeps running.
     */
    public static CompositeDisposable accessDisposables(UserViewModel viewModel) {
        return viewModel.disposables;
    }

    public static MutableLiveData accessUserStatistics(UserViewModel viewModel) {
        return viewModel.userStatistics;
    }

    public static MutableLiveData accessLiveRoomAdd(UserViewModel viewModel) {
        return viewModel.liveRoomAdd;
    }

    public static MutableLiveData accessCommunityPostList(UserViewModel viewModel) {
        return viewModel.communityPostList;
    }

    public static MutableLiveData accessBottomGoodsData(UserViewModel viewModel) {
        // This returns bottomGoodsData, separate from the bottomGoodsList returned by
        // accessBottomGoodsList.
        return viewModel.bottomGoodsData;
    }

    public static MutableLiveData accessCommunityNotification(UserViewModel viewModel) {
        return viewModel.communityNotification;
    }

    public static MutableLiveData accessCompanyBanners(UserViewModel viewModel) {
        return viewModel.companyBanners;
    }

    public static MutableLiveData accessCommunityUnreadCount(UserViewModel viewModel) {
        // This returns the community unread count holder, which is distinct from the Integer
        // cartCount that starts at 0.
        return viewModel.communityUnreadCount;
    }

    public static MutableLiveData accessLiveRoomSessionListLiveData(UserViewModel viewModel) {
        return viewModel.liveRoomSessionListLiveData;
    }
    public static MutableLiveData accessActivitySignupEntity(UserViewModel viewModel) {
        return viewModel.activitySignupEntity;
    }
    public static MutableLiveData liveListNewOf(UserViewModel viewModel) {
        return viewModel.liveListNew;
    }
    public static MutableLiveData getShopCategory(UserViewModel viewModel) {
        return viewModel.shopCategoryData;
    }
    public static MutableLiveData getSeckillGoodsData(UserViewModel viewModel) {
        return viewModel.seckillGoodsListEntity;
    }
    public static MutableLiveData getOrdersalesData(UserViewModel viewModel) {
        return viewModel.ordersData;
    }
    public static MutableLiveData getCommunityPostListByKey(UserViewModel viewModel) {
        return viewModel.communityPostListByKey;
    }
    public static MutableLiveData getCommunityCommentList(UserViewModel viewModel) {
        return viewModel.communityCommentEntity;
    }
    public static MutableLiveData getBannerData(UserViewModel viewModel) {
        return viewModel.clientUserGetBannerEntity;
    }
    public static MutableLiveData backGroundImageData(UserViewModel viewModel) {
        return viewModel.backGroundImage;
    }

    /**
     * The static getters return the fields as raw MutableLiveData, so callers get no compile-time
     * type check and must cast the values they read.
     */
    public static MutableLiveData getCommunityPostListLiveData(UserViewModel viewModel) {
        return viewModel.communityPostListLiveData;
    }

    public static MutableLiveData getAppHotUpdate(UserViewModel viewModel) {
        return viewModel.appHotUpdate;
    }

    public static MutableLiveData getCommunityPostDetail(UserViewModel viewModel) {
        return viewModel.communityPostDetail;
    }

    public static MutableLiveData getLiveList(UserViewModel viewModel) {
        return viewModel.liveList;
    }

    public static MutableLiveData getCommunityComment(UserViewModel viewModel) {
        return viewModel.communityComment;
    }

    public static MutableLiveData getGoodsEvaluate(UserViewModel viewModel) {
        return viewModel.goodsEvaluate;
    }

    public static MutableLiveData getCommunityComment2(UserViewModel viewModel) {
        return viewModel.communityComment2;
    }

    public static MutableLiveData getMyActivity(UserViewModel viewModel) {
        return viewModel.myActivity;
    }

    public static MutableLiveData getDataResult(UserViewModel viewModel) {
        return viewModel.dataResult;
    }

    public static MutableLiveData getActivityDetail(UserViewModel viewModel) {
        return viewModel.activityDetail;
    }

    public static MutableLiveData getBanner(UserViewModel viewModel) {
        return viewModel.banner;
    }

    public static MutableLiveData getActivitySignup(UserViewModel viewModel) {
        return viewModel.activitySignup;
    }

    public static MutableLiveData getCommunityCreateComment(UserViewModel viewModel) {
        return viewModel.communityCreateComment;
    }

    public static MutableLiveData getShopHomePage(UserViewModel viewModel) {
        return viewModel.shopHomePage;
    }

    /**
     * 获取砍价商品列表
     * @return 统一响应 LiveData
     */
    public LiveData<BargainGoodsListEntity> fetchBargainGoods(Boolean refresh, int pageIndex, int pageSize) {
        // Each call builds its own LiveData, so an observer sees only this request's result, not
        // those of earlier or later calls.
        MutableLiveData<BargainGoodsListEntity> liveData = new MutableLiveData<>();
        apiService.getBargainGoods(refresh,pageIndex,pageSize).subscribe(new ResultObserver<BargainGoodsListEntity>() {
            @Override
            public void onNext(@NonNull BargainGoodsListEntity baseResponse) {
                // setValue must run on the main thread (LiveData throws otherwise), so this relies
                // on the observable delivering there. The response is passed on whatever its code,
                // and an error emits null.
                liveData.setValue(baseResponse);
            }
            @Override
            public void onError(@NonNull Throwable e) {
                liveData.setValue(null);
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Every request in this class registers its subscription through addDisposable in
                // onSubscribe, before any result arrives.
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }
            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * 获取官方自营商品列表
     * @return 商品列表响应 LiveData
     */
    public LiveData<GoodsByTypeEntity> fetchOfficialGoods(String refresh, int pageNum, String orderBy, String orderType) {
        MutableLiveData<GoodsByTypeEntity> liveData = new MutableLiveData<>();
        apiService.getGoodsByTypeNearby(refresh, pageNum, orderBy, orderType)
                .subscribe(new ResultObserver<GoodsByTypeEntity>() {
                    @Override
                    public void onNext(@NonNull GoodsByTypeEntity response) {
                        // postValue may be called from any thread; the value is applied later on
                        // the main thread, and only the latest of several quick posts is
                        // delivered. An error posts null, so observers must handle null.
                        liveData.postValue(response);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("UserViewModel", "官方自营商品列表加载失败", e);
                        liveData.postValue(null);
                    }
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {}
                });
        return liveData;
    }

    // ========== 订单物流 APIs ==========

    /**
     * 获取订单使用的快递公司/物流信息
     * @param orderNo 订单编号
     * @return 物流信息 LiveData
     */
    public LiveData<OrderPackageEntity> fetchOrderPackage(String orderNo) {
        MutableLiveData<OrderPackageEntity> liveData = new MutableLiveData<>();
        apiService.getOrderPackages(orderNo).subscribe(new ResultObserver<OrderPackageEntity>() {
            @Override
            public void onNext(@NonNull OrderPackageEntity response) {
                // A non-success response is still emitted after notifyError, so observers must
                // check getCode() themselves. A null response emits nothing and a transport error
                // emits null.
                if (response != null && response.getCode() == successCode) {
                    liveData.setValue(response);
                } else if (response != null) {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                    liveData.setValue(response);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                liveData.setValue(null);
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }
            @Override
            public void onComplete() {}
        });
        return liveData;
    }

    /**
     * 获取专属商品列表
     * @return 商品列表 LiveData
     */
    public LiveData<VipGoodsListEntity> fetchVipGoods(Boolean refresh, int pageIndex, int pageSize) {
        return toLiveData(apiService.getVipGoods(refresh, pageIndex, pageSize));
    }

    /**
     * 退出登录
     * @return 退出结果 LiveData
     */
    public LiveData<DataEntity> logout() {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        Log.d("UserViewModel", "开始请求退出登录 API");
        apiService.signOut().subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onNext(@NonNull DataEntity response) {
                Log.d("UserViewModel", "退出登录 API 返回: code=" +response.getCode() + ", msg=" + response.getMsg());
                // Both 200 (successCode) and 0 count as success, and only then is the value set.
                // Other codes go to notifyError, and an error is only logged, so the LiveData then
                // receives nothing.
                if (response.getCode() == successCode || response.getCode() == 0) {
                    liveData.setValue(response);
                } else {
                  UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("UserViewModel", "退出登录请求错误", e);
                e.printStackTrace();
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }
            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * 提交入场打卡
     * @param checkinId 打卡 id
     * @param request 打卡请求体
     * @return 提交结果 LiveData
     */
    public LiveData<DataEntity> submitCheckin(String checkinId, ImCheckinEntryRequest request) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();

        apiService.submitCheckinEntry(checkinId, request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onNext(@NonNull DataEntity response) {
                // Any response is emitted as is, whatever its code, so the caller checks
                // getCode(). An error emits null.
                liveData.setValue(response);
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("UserViewModel", "submitCheckinEntry error", e);
                liveData.setValue(null);
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }
            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * Writes into the shared myBargainGoods field and returns it, so every call and every observer
     * share one LiveData. A new observer gets the last stored list at once. A non-success code or
     * an error leaves the previous list in place. Both 200 (successCode) and 0 count as success.
     */
    public LiveData<MyBargainGoodsListEntity> fetchMyBargainGoods(int pageIndex, int pageSize) {
        apiService.getMyBargainGoods(pageIndex, pageSize)
                .subscribe(new ResultObserver<MyBargainGoodsListEntity>() {
                    @Override
                    public void onNext(@NonNull MyBargainGoodsListEntity response) {
                        if (response.getCode() == successCode || response.getCode() == 0 || response.getCode() == 200) {
                            myBargainGoods.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return myBargainGoods;
    }
    /**
     * 根据分类获取商品列表
     * @param goodsTypeIds 商品分类ID列表
     * @return 商品列表响应 LiveData
     */
    public LiveData<GoodsByTypesRes> fetchGoodsByTypes(List<Long> goodsTypeIds) {
        Log.d("UserViewModel", "开始根据分类获取商品，goodsTypeIds: " + goodsTypeIds);
        MutableLiveData<GoodsByTypesRes> liveData = new MutableLiveData<>();

        apiService.getGoodsByTypeIds(goodsTypeIds).subscribe(new ResultObserver<GoodsByTypesRes>() {
            @Override
            public void onNext(@NonNull GoodsByTypesRes response) {
                Log.d("UserViewModel", "商品请求成功: " + (response != null ? response.getCode() : "null"));
                // postValue is used, so this works off the main thread. The response is passed on
                // whatever its code, and an error posts null.
                liveData.postValue(response);
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("UserViewModel", "商品请求失败", e);
                liveData.postValue(null);
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
                Log.d("UserViewModel", "商品请求已发送");
            }
            @Override
            public void onComplete() {}
        });
        return liveData;
    }

    /**
     * 获取订单中心各状态数量
     * @return 订单中心各状态数量响应 LiveData
     */
    public LiveData<OrderStatusCountEntity> fetchOrderStatusCount() {
        MutableLiveData<OrderStatusCountEntity> liveData = new MutableLiveData<>();
        apiService.getOrderStatusCount().subscribe(new ResultObserver<OrderStatusCountEntity>() {
            @Override
            public void onNext(@NonNull OrderStatusCountEntity response) {
                // Only successCode is emitted. A failing code or a transport error leaves this
                // per-call LiveData without a value.
                if (response.getCode() == successCode) {
                    liveData.setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }
            @Override
            public void onComplete() {}
        });
        return liveData;
    }

    /**
     * 获取商品详情
     * @param goodsId 商品ID
     * @return 商品详情响应 LiveData
     */
    public LiveData<GoodsDetailEntity> fetchGoodsDetail(long goodsId) {
        MutableLiveData<GoodsDetailEntity> liveData = new MutableLiveData<>();
        apiService.getVipGoodsDetail(goodsId).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onNext(@NonNull GoodsDetailEntity response) {
                // Accepts 200 (successCode) or 0. Other codes are reported via notifyError and not
                // emitted, and an error emits nothing.
                if (response != null && (
                        response.getCode() == successCode || response.getCode() == 0 || response.getCode() == 200)) {
                    liveData.setValue(response);
                } else if (response != null) {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            @Override
            public void onError(@NonNull Throwable e) { }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }
            @Override
            public void onComplete() {}
        });
        return liveData;
    }

    /**
     * 获取城市验证城市列表
     * @param userStatus 用户状态
     * @return 城市列表响应 LiveData
     */
    public LiveData<VerificationCityEntity> fetchVerificationCities( String userStatus) {
        // Only a successCode response is stored, through getVerificationCity; other codes go to
        // notifyError and an error stores nothing. The returned cityCheck is a shared field, so it
        // carries whatever value it last held.
        apiService.getVerificationCity(userStatus).subscribe(new ResultObserver<VerificationCityEntity>() {
            @Override
            public void onNext(@NonNull VerificationCityEntity response) {
                if (response.getCode() == successCode) {
                    UserViewModel.accessCityCheck(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });

        return cityCheck;
    }

    /**
     * 提交投诉单
     * @param request 投诉请求体
     * @return DataEntity LiveData
     */
    public LiveData<DataEntity> submitComplaint(ComplaintSubmitRequest request) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.submitComplaint(request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onNext(@NonNull DataEntity response) {
                // Any response is emitted as is, whatever its code, so the caller checks
                // getCode(). An error emits null.
                liveData.setValue(response);
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("UserViewModel", "submitComplaint error", e);
                liveData.setValue(null);
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }
            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * 获取砍价记录
     * @param goodsId 商品ID
     * @return 砍价记录 LiveData
     */
    public LiveData<BargainRecordInfoEntity> fetchBargainRecord(long goodsId) {
        // Uses the shared bargainRecord field, so all callers observe the same LiveData. The
        // response is stored whatever its code, and an error leaves the last record untouched.
        apiService.getBargainRecordInfo(goodsId).subscribe(new ResultObserver<BargainRecordInfoEntity>() {
            @Override
            public void onNext(@NonNull BargainRecordInfoEntity response) {
                bargainRecord.setValue(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });

        return bargainRecord;
    }

    /**
     * 获取商品收藏列表
     * @return 收藏列表 LiveData
     */
    public LiveData<GoodsCollectListEntity> fetchGoodsCollect(String type, String status) {
        MutableLiveData<GoodsCollectListEntity> liveData = new MutableLiveData<>();
        apiService.getGoodsCollectList(type, status).subscribe(new ResultObserver<GoodsCollectListEntity>() {
            @Override
            public void onNext(@NonNull GoodsCollectListEntity response) {
                // Only successCode is emitted. Other codes go to notifyError, and an error leaves
                // the LiveData without a value.
                if (response.getCode() == successCode) {
                    liveData.setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * 获取包裹物流地图信息
     * @param packageId 包裹ID
     * @return 包裹物流地图信息 LiveData
     */
    public LiveData<LogisticsMapEntity> fetchPackageLogisticsMap(long packageId) {
        MutableLiveData<LogisticsMapEntity> liveData = new MutableLiveData<>();
        apiService.getPackageLogisticsMap(packageId).subscribe(new ResultObserver<LogisticsMapEntity>() {
            @Override
            public void onNext(@NonNull LogisticsMapEntity response) {
                // Same contract as fetchOrderPackage: non-success responses are reported and still
                // emitted, and a transport error emits null.
                if (response != null && response.getCode() == successCode) {
                    liveData.setValue(response);
                } else if (response != null) {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                    liveData.setValue(response);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                liveData.setValue(null);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {}
        });
        return liveData;
    }

    /**
     * 获取用户个人信息
     */
    public LiveData<UserMeInfoEntity> fetchUserMeInfo() {
        MutableLiveData<UserMeInfoEntity> liveData = new MutableLiveData<>();
        apiService.getUserMeInfo()
                .subscribe(new ResultObserver<UserMeInfoEntity>() {
                    @Override
                    public void onNext(@NonNull UserMeInfoEntity response) {
                        // Only successCode is emitted. Other codes go to notifyError, and an error
                        // leaves the LiveData without a value.
                        if (response.getCode() == successCode) {
                            liveData.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {}

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {}
                });

        return liveData;
    }

    /**
     * 获取所有可验证城市
     */
    public LiveData<VerificationCityEntity> fetchVerificationCityList(String country) {
        // Same flow as fetchVerificationCities with a country argument. Both methods return the
        // same cityCheck field, so observers attached after either call hold the same LiveData.
        apiService.getVerificationCityList(country).subscribe(new ResultObserver<VerificationCityEntity>() {
            @Override
            public void onNext(@NonNull VerificationCityEntity response) {
                if (response.getCode() == successCode) {
                    UserViewModel.accessCityCheck(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return cityCheck;
    }

    /**
     * 提交意见反馈
     * Content-Type: application/json
     * 请求体：{"description": ..., "images": ...}
     *
     * @param description 反馈描述内容
     * @param images      图片，为 null 时传空字符串
     * @return DataEntity LiveData
     */
    public LiveData<DataEntity> submitFeedback(String description, String images) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        try {
            // org.json's put with a null value removes the key instead of writing null. A null
            // description leaves "description" out of the body entirely, while a null images is
            // sent as an empty string. Example: ("slow", null) gives
            // {"description":"slow","images":""}.
            JSONObject json = new JSONObject();
            json.put("description", description);
            json.put("images", images != null ? images : "");

            // OkHttp 3's create(MediaType, String) appends "; charset=utf-8" when the media type
            // names no charset. The request therefore goes out as "application/json;
            // charset=utf-8" with the body encoded in UTF-8.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    json.toString()
            );

            apiService.submitRequestBody(body)
                    .subscribe(new ResultObserver<DataEntity>() {
                        @Override
                        public void onNext(@NonNull DataEntity response) {
                            liveData.setValue(response);
                        }

                        // A failed request is only logged here and the LiveData is not set, unlike
                        // submitComplaint, which sets null.
                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.e("UserViewModel", "意见反馈提交错误", e);
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            UserViewModel.accessAddDisposable(UserViewModel.this, d);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            // If anything in the try block throws, the returned LiveData is left without a value
            // and its observers get no callback.
            Log.e("UserViewModel", "意见反馈JSON构造错误", e);
        }
        return liveData;
    }

    /**
     * 获取底部商品列表
     * @param bottomId 底部id
     * @return 商品列表
     */
    public LiveData<BottomGoodsListEntity> fetchBottomGoods(String bottomId) {
        // Only a successCode response is stored, through getBottomGoodsList. The returned
        // bottomGoodsList is a shared field that keeps its last value when a call fails.
        apiService.getBottomGoods(bottomId).subscribe(new ResultObserver<BottomGoodsListEntity>() {
            @Override
            public void onNext(@NonNull BottomGoodsListEntity response) {
                if (response.getCode() == successCode) {
                    UserViewModel.accessBottomGoodsList(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return bottomGoodsList;
    }

    private static final String TAG_VIEW = "UserViewModel";

    /**
     * 获取收藏商品信息
     */
    public LiveData<GoodsCollectListEntity> getGoodsCollectList(String beginTime,String endTime,int pageNum,int pageSize) {
        // Each call gets its own LiveData, so different time ranges or pages don't overwrite one
        // another.
        MutableLiveData<GoodsCollectListEntity> goodsCollectList = new MutableLiveData<>();
        // LiveData.setValue must run on the main thread, so the observable returned by the
        // repository has to deliver its callbacks there. The same holds for every request method
        // in this class.
        apiService.getGoodsCollectListPage(beginTime,endTime,pageNum,pageSize)
                .subscribe(new ResultObserver<GoodsCollectListEntity>() {
                    @Override
                    public void onNext(GoodsCollectListEntity param) {
                        // RxJava 2 never delivers a null item to onNext, so param can be read
                        // directly. A non-success code goes to notifyError and leaves the LiveData
                        // unset. A transport error is dropped silently, so in both cases observers
                        // receive nothing.
                        if (param.getCode() == successCode) {
                            goodsCollectList.setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsCollectList;
    }

    /**
     * 获取物流轨迹信息
     */
    public LiveData<LogisticsTraceEntity> getLogisticsTrace(long packageId) {
        MutableLiveData<LogisticsTraceEntity> logisticsTrace = new MutableLiveData<>();
        apiService.getPackageLogisticsTrace(packageId)
                .subscribe(new ResultObserver<LogisticsTraceEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(LogisticsTraceEntity param) {
                        // A non-success code is still published after notifyError, so observers
                        // get the failing entity and must check its code. A transport failure
                        // publishes null instead, so null and non-null tell the two kinds of
                        // failure apart.
                        if (param != null && param.getCode() == successCode) {
                            logisticsTrace.setValue(param);
                        } else if(param != null){
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                            logisticsTrace.setValue(param);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        logisticsTrace.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                      // 网络请求完成时执行
                    }
                });

        return logisticsTrace;
    }

    /**
     * 将异常转换为错误状态码，无异常信息时使用默认提示
     */
    public final StatusCode errorToStatusCode(Throwable throwable) {
        // Any throwable maps to code -1. Its message is kept when present, and the fixed text is
        // used otherwise. For example, IOException("timeout") gives -1 and "timeout", while a null
        // throwable or new RuntimeException() gives -1 and the default text.
        StatusCode statusCode = new StatusCode();
        statusCode.setCode(-1);
        String message = throwable != null && !TextUtils.isEmpty(throwable.getMessage())
                ? throwable.getMessage()
                : "网络异常，请稍后重试";
        statusCode.setMsg(message);
        return statusCode;
    }

    /**
     * 获取城市验证信息
     */
    public LiveData<VerificationCityEntity> getCityCheck(String cityName) {
        // The response is stored through getVerificationCity, and the shared cityCheck field is
        // returned. A non-success code or a transport error leaves the field's previous value in
        // place.
        apiService.getVerificationCityPage(cityName)
                .subscribe(new ResultObserver<VerificationCityEntity>() {
                    @Override
                    public void onNext(VerificationCityEntity param) {
                        if (param.getCode() == successCode) {
                            accessCityCheck(UserViewModel.this).setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return cityCheck;
    }

    public LiveData<DataEntity> submitSolitaireEntry(String prizeId, ImSolitaireEntryRequest request) {
        // This call gets a fresh LiveData. The server code is passed through unchecked, and a
        // transport error is logged and published as null.
        MutableLiveData<DataEntity> resultLiveData = new MutableLiveData<>();
        apiService.submitSolitaireEntry(prizeId, request)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity param) {
                        resultLiveData.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "submitSolitaireEntry error", t);
                        resultLiveData.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return resultLiveData;
    }


    public LiveData<BottomGoodsListEntity> getBottomGoodsList(String tabTitle, int page, int pageSize) {
        // A fresh LiveData per call keeps each page's result separate from other pages loaded at
        // the same time.
        MutableLiveData<BottomGoodsListEntity> listData = new MutableLiveData<>();
        apiService.getBottomGoodsPage(tabTitle, page, pageSize)
                .subscribe(new ResultObserver<BottomGoodsListEntity>() {
                    @Override
                    public void onNext(BottomGoodsListEntity param) {
                        // Non-success codes are reported and then still published, so the list
                        // screen gets a value for every page it asks for. The value is null only
                        // on a transport error.
                        if (param.getCode() != successCode) {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                        listData.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        listData.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return listData;
    }

    /**
     * 获取商品信息
     */
    public LiveData<GoodsDetailEntity> getGoodsDetail(String createBy) {
        // No per-call LiveData here. The response is stored through getGoodsDetailData and the
        // method returns the shared goodsDetail field, so repeated calls feed the same observers.
        // On a transport error nothing is stored and observers keep whatever value they had.
        apiService.getGoodsDetail(createBy)
                .subscribe(new ResultObserver<GoodsDetailEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(GoodsDetailEntity param) {
                        if (param.getCode() == successCode) {
                            accessGoodsDetail(UserViewModel.this).setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i("JFOEJFIJE", "GoodsDetailEntity error");
                    }

                    @Override
                    public void onComplete() {
                        // 网络请求完成时执行
                    }
                });
        return goodsDetail;
    }

    /**
     * 查询支付状态
     * @param payOrderCode 支付订单号
     * @return 包含数据的LiveData对象
     */
    public LiveData<DataEntity> getPayStatus(String payOrderCode) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        
        apiService.getPayStatus(payOrderCode)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override
                public void onNext(DataEntity data) {
                    result.setValue(data);
                }

                @Override
                public void onError(Throwable t) {
                    // A transport failure becomes a synthetic entity with code 500, so observers
                    // always receive a non-null value. The success path passes any server code
                    // through unchecked, so observers must read the code themselves.
                    DataEntity errorEntity = new DataEntity();
                    errorEntity.setCode(500);
                    errorEntity.setMsg("网络异常");
                    result.setValue(errorEntity);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onComplete() {
                    
                }
            });
        
        return result;
    }

    /**
     * Two endpoints, searchGoodsByPart and searchGoodsByPartV, are each offered in two return
     * shapes: the bare entity here and a NetworkResult wrapper in the Result/Wrapped variants.
     */
    public LiveData<SearchGoodsEntity> searchGoodsByImage(int source, MultipartBody.Part imagePart) {
        return toLiveData(apiService.imageSearchGoods(source, imagePart));
    }

    public LiveData<NetworkResult<SearchGoodsEntity>> searchGoodsImageResult(int source, MultipartBody.Part imagePart) {
        return toSearchGoodsResult(apiService.imageSearchGoods(source, imagePart));
    }

    public LiveData<SearchGoodsEntity> searchGoodsImageLive(int source, MultipartBody.Part imagePart) {
        return toLiveData(apiService.imageSearchVipGoods(source, imagePart));
    }

    public LiveData<NetworkResult<SearchGoodsEntity>> searchGoodsImageWrapped(int source, MultipartBody.Part imagePart) {
        return toSearchGoodsResult(apiService.imageSearchVipGoods(source, imagePart));
    }

    /**
     * 获取City信息
     */
    public LiveData<VerificationCityEntity> getCityCheckSecond(String createBy) {
        // This uses a different endpoint from getCityCheck and returns cityCheckSecond. The value
        // is stored through getVerificationCityAlt. Failures leave the previous value untouched.
        apiService.getCitiesByParent(createBy)
                .subscribe(new ResultObserver<VerificationCityEntity>() {
                    @Override
                    public void onNext(VerificationCityEntity param) {
                        if (param.getCode() == successCode) {
                            accessCityCheckSecond(UserViewModel.this).setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return cityCheckSecond;
    }

    /**
     * 获取City信息
     */
    public LiveData<VerificationCityEntity> getCityCheckThird(String createBy) {
        // This uses a third endpoint and returns cityCheckThird. The value is stored through
        // getVerificationCitySecond. Failures leave the previous value untouched.
        apiService.getCitiesByCode(createBy)
                .subscribe(new ResultObserver<VerificationCityEntity>() {
                    @Override
                    public void onNext(VerificationCityEntity param) {
                        if (param.getCode() == successCode) {
                            accessCityCheckThird(UserViewModel.this).setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return cityCheckThird;
    }


    /**
     * 获取商品类别列表
     */
    public LiveData<AppGoodsCategoryEntity> getGoodsCategories() {
        // The value is stored through getAppGoodsCategory, and the shared appGoodsCategories field
        // is returned. A transport error is only printed, so observers keep their last list.
        apiService.getAppGoodsCategories()
                .subscribe(new ResultObserver<AppGoodsCategoryEntity>() {
                    @Override
                    public void onNext(AppGoodsCategoryEntity param) {
                        if (param.getCode() == successCode) {
                            accessAppGoodsCategories(UserViewModel.this).setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return appGoodsCategories;
    }

    /**
     * 获取商品详情（每次返回新的LiveData）
     */
    public LiveData<GoodsDetailEntity> getGoodsDetailOnce(String goodsId) {
        // Each call gets its own LiveData, so two screens loading different goods don't overwrite
        // each other, unlike getGoodsDetail.
        MutableLiveData<GoodsDetailEntity> one = new MutableLiveData<>();
        apiService.getGoodsDetail(goodsId)
                .subscribe(new ResultObserver<GoodsDetailEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(GoodsDetailEntity param) {
                        // The response is published before the code check, so observers get every
                        // response, failures included. Both 200 and 0 count as non-errors here and
                        // raise no notifyError.
                        one.setValue(param);
                        if (param != null && param.getCode() != successCode && param.getCode() != 0) {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i("JFOEJFIJE", "GoodsDetailEntity once error");
                        one.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                        // 网络请求完成时执行
                    }
                });
        return one;
    }

    /**
     * 获取收藏帖子信息
     */
    public LiveData<CollectPostEntity> getCollectPostsAll() {
        // This call gets a fresh LiveData that is set only on code 200. A transport error is
        // dropped silently, and no value is set.
        MutableLiveData<CollectPostEntity> all = new MutableLiveData<>();
        apiService.getCollectedPosts()
                .subscribe(new ResultObserver<CollectPostEntity>() {
                    @Override
                    public void onNext(CollectPostEntity param) {
                        if (param.getCode() == successCode) {
                            all.setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return all;
    }

    /**
     * 切换账号
     */
    public LiveData<StatusCode> switchAccount(SwitchAccountRequest createBy) {
        // Only the presence of a user id is logged, never the id itself. A null request logs false
        // and is still sent.
        boolean userIdPresent = createBy != null && createBy.getUserId() != null;
        Log.i("account_switch", "legacy ViewModel switch request invoked, userIdPresent=" + userIdPresent);
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.switchAccount(createBy)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onNext(StatusCode param) {
                        liveData.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "switchAccount error", t);
                        Log.e("account_switch", "ViewModel switch request error", t);
                        // A network failure is reported as code 500 with a fixed message, so the
                        // observer always gets a non-null StatusCode. On success the server's
                        // StatusCode is passed through without checking its code.
                        StatusCode statusCode = new StatusCode();
                        statusCode.setCode(500);
                        statusCode.setMsg("网络异常，请稍后重试");
                        liveData.setValue(statusCode);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }



    /**
     * 登记订阅，便于统一释放
     */
    public final void addDisposable(Disposable d) {
        // A null disposable is ignored. If the composite has already been disposed,
        // CompositeDisposable disposes the added one at once instead of holding it.
        if (d != null) {
            disposables.add(d);
        }
    }

    /**
     * 获取 BrowseHistoryGoods 信息
     */
    public LiveData<BrowseHistoryGoodsEntity> getBrowseHistoryGoods(String createBy) {
        // Any response code is published without a check, so observers must inspect it. A
        // transport error is only logged and leaves this call's LiveData without a value.
        MutableLiveData<BrowseHistoryGoodsEntity> goodsCell = new MutableLiveData<>();
        apiService.getBrowseHistoryGoods(createBy)
                .subscribe(new ResultObserver<BrowseHistoryGoodsEntity>() {
                    @Override
                    public void onNext(BrowseHistoryGoodsEntity param) {
                        goodsCell.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "足迹商品请求错误", t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsCell;
    }

    /**
     * 获取商品评价列表
     */
    public LiveData<GoodsEvaluateEntity> getGoodsEvaluateList(long goodsId, int pageNum, int pageSize) {
        apiService.getGoodsEvaluations(goodsId, pageNum, pageSize)
                .subscribe(new ResultObserver<GoodsEvaluateEntity>() {
                    @Override
                    public void onNext(GoodsEvaluateEntity param) {
                        // Evaluations accept 0 as well as 200 as success. Other codes go to
                        // notifyError and leave the shared value unchanged. The value is stored
                        // through getGoodsEvaluateData, while the method returns the goodsEvaluate
                        // field.
                        if (param.getCode() == successCode || param.getCode() == 0) {
                            getGoodsEvaluate(UserViewModel.this).setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "商品评价列表请求错误", t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsEvaluate;
    }

    /**
     * 获取帖子收藏信息
     */
    public LiveData<CollectPostEntity> getCollectPostList(int pageNum, int pageSize) {
        MutableLiveData<CollectPostEntity> postCell = new MutableLiveData<>();
        // This is the paged form with the same rule: the value is set only on code 200, and
        // everything else leaves it unset.
        apiService.getCollectedPostsPage(pageNum, pageSize)
                .subscribe(new ResultObserver<CollectPostEntity>() {
                    @Override
                    public void onNext(CollectPostEntity param) {
                        if (param.getCode() == successCode) {
                            postCell.setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return postCell;
    }

    /**
     * 获取 GoodsEvaluate 信息
     */
    public LiveData<GoodsEvaluateEntity> getGoodsEvaluate() {
        // This sends no request. It returns the field as it stands, so observers see only values
        // stored there by other calls.
        return goodsEvaluate;
    }


    /**
     * 获取 CompanyBanners 信息
     */
    public LiveData<CompanybannergetlistEntity> getCompanyBanners(String pageIndex, String pageSize, String provinceId, String cityId) {
        // The paging and region arguments are sent as strings. The value is stored through
        // getCompanybannergetlist, and the shared companyBanners field is returned, so every call
        // feeds the same observers.
        apiService.getCompanyBannerList(pageIndex,pageSize,provinceId,cityId)
                .subscribe(new ResultObserver<CompanybannergetlistEntity>() {
                    @Override
                    public void onNext(CompanybannergetlistEntity param) {
                        if (param.getCode() == successCode) {
                            accessCompanyBanners(UserViewModel.this).setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return companyBanners;
    }


    /**
     * 社区取消关注
     */
    public LiveData<CommunityFollowEntity> unfollowCommunityUser(String uid) {
        apiService.unfollowUser(uid)
                .subscribe(new ResultObserver<CommunityFollowEntity>() {
                    @Override
                    public void onNext(CommunityFollowEntity param) {
                        // Both 200 and 0 count as success for an unfollow. The value is stored
                        // through accessCommunityFollow, and the communityFollow field is returned. A
                        // transport error is only printed.
                        if (param.getCode() == successCode || param.getCode() == 0) {
                            accessCommunityFollow(UserViewModel.this).setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return communityFollow;
    }

    /**
     * 获取历史足迹分页信息
     */
    public LiveData<BrowseHistoryGoodsEntity> getBrowseHistory(int pageNum, int pageSize) {
        MutableLiveData<BrowseHistoryGoodsEntity> goodsCell = new MutableLiveData<>();
        // This is the paged form of getBrowseHistoryGoods with the same handling: the code is
        // passed unchecked, and an error is only logged with no value set.
        apiService.getBrowseHistoryGoodsPage(pageNum, pageSize)
                .subscribe(new ResultObserver<BrowseHistoryGoodsEntity>() {
                    @Override
                    public void onNext(BrowseHistoryGoodsEntity param) {
                        goodsCell.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "足迹商品请求错误", t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsCell;
    }

    /**
     * 获取公司信息
     */
    public LiveData<CompanygetinfoEntity> getCompanyInfo() {
        // This call gets a fresh LiveData that is set only on code 200. Other codes go to
        // notifyError, and a transport error leaves it without a value.
        MutableLiveData<CompanygetinfoEntity> liveData = new MutableLiveData<>();
        apiService.getCompanyInfo()
                .subscribe(new ResultObserver<CompanygetinfoEntity>() {
                    @Override
                    public void onNext(CompanygetinfoEntity param) {
                        if (param.getCode() == successCode) {
                            liveData.setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * 获取收藏帖子分页信息
     */
    public LiveData<CollectPostEntity> getCollectPosts(int pageNum, int pageSize) {
        // This delegates to loadCollectPosts with null as its last argument.
        return loadCollectPosts(pageNum, pageSize, null);
    }

    // 重置密码
    public LiveData<StatusCode> resetPassword(LoginRequest.ForgetPasswordRequest forgetPasswordRequest) {
        // This call gets a fresh LiveData and passes the server StatusCode through unchecked. A
        // transport error publishes null, so observers get no message in that case.
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.resetPassword(forgetPasswordRequest)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onNext(StatusCode param) {
                        liveData.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        liveData.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }



    /**
     * 获取历史足迹信息
     */
    public LiveData<BrowseHistoryEntity> getBrowseHistoryAll() {    
        // Both 200 and 0 count as success. Other codes go to notifyError with no value set, and a
        // transport error is dropped silently.
        MutableLiveData<BrowseHistoryEntity> history = new MutableLiveData<>();
        apiService.getBrowseHistory()
                .subscribe(new ResultObserver<BrowseHistoryEntity>() {
                    @Override
                    public void onNext(BrowseHistoryEntity param) {
                        if (param.getCode() == successCode || param.getCode() == 0) {
                            history.setValue(param);
                        } else {
                            accessShowErrorToast(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return history;
    }
    public MutableLiveData<VerificationCityEntity> verificationCity = new MutableLiveData<>();
    public MutableLiveData<VerificationCityEntity> verificationCityAlt = new MutableLiveData<>();
    /**
     * Created with new, so it lives as long as this object and is not obtained from a
     * ViewModelProvider.
     */
    public final GoodsShopViewModel requestTracker = new GoodsShopViewModel();
    /**
     * The result goes to one of three shared fields. typeId 2 fills goodsPrimaryTypeAlt, 4 fills
     * goodsPrimaryType, and any other value fills defaultGoodsPrimaryType. Two calls with the same
     * typeId share one LiveData. A non-success code calls notifyError and leaves that field's
     * previous value in place.
     */
    public LiveData<GoodsPrimaryTypeEntity> loadPrimaryGoodsTypes(int typeId) {
        MutableLiveData<GoodsPrimaryTypeEntity> liveData;
        if (typeId == 2) {
            liveData = goodsPrimaryTypeAlt;
        } else if (typeId == 4) {
            liveData = goodsPrimaryType;
        } else {
            liveData = defaultGoodsPrimaryType;
        }
        apiService.getGoodsPrimaryTypes(typeId).subscribe(new ResultObserver<GoodsPrimaryTypeEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsPrimaryTypeEntity entity) {
                if (entity.getCode() == successCode) {
                    // setValue must run on the main thread, so this relies on the response
                    // arriving there. loadGoodsTypeTree uses postValue instead.
                    liveData.setValue(entity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 获取收藏文章
     * @return LiveData数据
     */
    public LiveData<CollectPostEntity> loadCollectPosts(int page, int nleshow, List<Integer> excludeIds) {
        MutableLiveData<CollectPostEntity> liveData = new MutableLiveData<>();
        apiService.getCollectPosts(page, nleshow, excludeIds).subscribe(new ResultObserver<CollectPostEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessDisposables(UserViewModel.this).add(d);
            }

            @Override
            public void onNext(CollectPostEntity collectPostEntity) {
                // Success here is the literal 200, not successCode.
                if (collectPostEntity.getCode() == 200) {
                    liveData.setValue(collectPostEntity);
                } else {
                    // Non-success codes go straight to AuthErrorHandler rather than through
                    // notifyError, and the returned LiveData stays unset.
                    AuthErrorHandler.showCodeError(collectPostEntity.getCode(),collectPostEntity.getMsg());

                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On a transport error observers receive null, so they must null-check before
                // reading the entity.
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });

        return liveData;
    }

    /**
     * 申请加入群组。
     */
    public LiveData<GroupJoinEntity> joinGroup(GroupJoinApplyRequest request) {
        MutableLiveData<GroupJoinEntity> liveData = new MutableLiveData<>();
        apiService.joinGroup(request).subscribe(new ResultObserver<GroupJoinEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GroupJoinEntity entity) {
                // Every server reply is passed through whatever its code, so the caller decides
                // success from getCode().
                liveData.setValue(entity);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "joinGroup error", throwable);
                // Transport failures become code -1, which keeps them apart from server codes. The
                // message is the throwable's text, or a fixed fallback when it is missing or
                // empty.
                GroupJoinEntity entity = new GroupJoinEntity();
                entity.setCode(-1);
                entity.setMsg(throwable != null && !TextUtils.isEmpty(throwable.getMessage())
                        ? throwable.getMessage() : "加入失败");
                liveData.setValue(entity);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }



    /**
     * 加载会员信息
     * 获取会员信息
     * @return LiveData数据
     */
    public LiveData<CompanygetmemberinfoEntity> loadMemberInfo() {
        MutableLiveData<CompanygetmemberinfoEntity> liveData = new MutableLiveData<>();
        apiService.getCompanyMemberInfo().subscribe(new ResultObserver<CompanygetmemberinfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(CompanygetmemberinfoEntity memberInfoBean) {
                if(memberInfoBean.getCode() == successCode){
                    liveData.setValue(memberInfoBean);
                }else{
                    UserViewModel.accessShowErrorToast(UserViewModel.this, memberInfoBean.getCode(), memberInfoBean.getMsg());
                }
            }

            // Errors are swallowed, so observers of the returned LiveData never get a value after
            // a failed request.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // ========== 登录相关 ==========
    /**
     * 执行登录。
     */
    public LiveData<StatusCode> login(LoginRequest loginRequest) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.login(loginRequest).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode statusCode) {
                // Only a success response with non-null data is touched. It is marked logged in, a
                // null token value becomes "" and a null token name becomes "api_token", so
                // readers of these two fields get no null.
                if (statusCode.getCode() == successCode) {
                    if (statusCode.getData() != null) {
                        statusCode.getData().setLogin(true);
                        if (statusCode.getData().getTokenValue() == null) {
                            statusCode.getData().setTokenValue("");
                        }
                        if (statusCode.getData().getTokenName() == null) {
                            statusCode.getData().setTokenName("api_token");
                        }
                    }
                    liveData.setValue(statusCode);
                } else {
                    // Failure codes are delivered too, so observers must check getCode() rather
                    // than treat any value as a login.
                    liveData.setValue(statusCode);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // A transport failure is reported as a synthetic code 500 with a fixed message,
                // not as a null value. Observers cannot tell it apart from a server reply carrying
                // 500.
                StatusCode statusCode = new StatusCode();
                statusCode.setCode(500);
                statusCode.setMsg("网络异常，请稍后重试");
                liveData.setValue(statusCode);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }


    /**
     * 加载足迹文章列表
     * 获取足迹文章
     * @return LiveData数据
     */
    public LiveData<BrowseHistoryPostEntity> loadBrowsePosts(String nleshow) {
        MutableLiveData<BrowseHistoryPostEntity> liveData = new MutableLiveData<>();
        apiService.getBrowseHistoryPosts(nleshow).subscribe(new ResultObserver<BrowseHistoryPostEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(BrowseHistoryPostEntity entity) {
                // Both successCode and 0 are accepted as success. Other codes go to notifyError,
                // and the LiveData stays unset.
                if (entity.getCode() == successCode || entity.getCode() == 0) {
                    liveData.setValue(entity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "足迹文章请求错误", throwable);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 加载一级分类
     * @return LiveData数据
     */
    public LiveData<GoodsPrimaryTypeEntity> loadGoodsPrimaryType(String typeName) {
        // The response is stored through getGoodsPrimaryTypeThird, and the method returns the
        // goodsPrimaryTypeData field. That field is shared by every call regardless of typeName.
        apiService.getGoodsPrimaryTypesByParent(typeName).subscribe(new ResultObserver<GoodsPrimaryTypeEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsPrimaryTypeEntity goodsPrimaryTypeEntity) {
                if (goodsPrimaryTypeEntity.getCode() == successCode) {
                    UserViewModel.accessGoodsPrimaryTypeData(UserViewModel.this).setValue(goodsPrimaryTypeEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, goodsPrimaryTypeEntity.getCode(), goodsPrimaryTypeEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });

        return goodsPrimaryTypeData;
    }

    public LiveData<GoodsDetailEntity> loadGoodsDetail(long productId){
        MutableLiveData<GoodsDetailEntity> result = new MutableLiveData<>();
        apiService.getGoodsDetail(String.valueOf(productId)).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsDetailEntity goodsDetailEntity) {
                // Codes successCode, 0 and the literal 200 all count as success. 200 stays
                // accepted even if successCode is changed.
                if(goodsDetailEntity.getCode() == successCode || goodsDetailEntity.getCode() == 0 || goodsDetailEntity.getCode() ==200){
                    result.setValue(goodsDetailEntity);
                } else{
                    UserViewModel.accessShowErrorToast(UserViewModel.this, goodsDetailEntity.getCode(), goodsDetailEntity.getMsg());
                }
            }
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return result;
    }

    public LiveData<GroupShareInfoEntity> joinGroupShare(String code) {
        MutableLiveData<GroupShareInfoEntity> liveData = new MutableLiveData<>();
        // The share code is wrapped in a GroupShareParseRequest. The error handling matches
        // joinGroup: replies pass through, and failures become code -1 with a message.
        apiService.joinGroupByShare(new GroupShareParseRequest(code)).subscribe(new ResultObserver<GroupShareInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GroupShareInfoEntity entity) {
                liveData.setValue(entity);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "joinGroupShare error", throwable);
                GroupShareInfoEntity entity = new GroupShareInfoEntity();
                entity.setCode(-1);
                entity.setMsg(throwable != null && !TextUtils.isEmpty(throwable.getMessage())
                        ? throwable.getMessage() : "加入失败");
                liveData.setValue(entity);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    public LiveData<CompanyPayEntity> loadPayOrder(String orderId,String payMethod,String cardCode){

        MutableLiveData<CompanyPayEntity> result = new MutableLiveData<>();
        apiService.getPayOrder(orderId,payMethod,cardCode).subscribe(new ResultObserver<CompanyPayEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(CompanyPayEntity companyPayEntity) {
                // Only successCode reaches observers. Other codes go to notifyError, and errors
                // are dropped, so the LiveData receives at most one value, and only on success.
                if(companyPayEntity.getCode() == successCode ){
                    result.setValue(companyPayEntity);
                }else{
                    UserViewModel.accessShowErrorToast(UserViewModel.this, companyPayEntity.getCode(), companyPayEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });

        return result;
    }

    /**
     * 提交注册信息
     * 注册账号
     * @param registerRequest 注册请求参数
     * @return LiveData数据
     */
    public LiveData<DataEntity> register(LoginRequest.RegisterRequest registerRequest) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.briefRegistration(registerRequest).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity dataEntity) {
                // Both branches publish the entity, so observers get failure codes too and must
                // check getCode().
                if (dataEntity.getCode() == successCode) {
                    result.setValue(dataEntity);
                } else {
                    result.setValue(dataEntity);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A transport failure becomes a synthetic code 500 with a fixed message, matching
                // login.
                DataEntity dataEntity = new DataEntity();
                dataEntity.setCode(500);
                dataEntity.setMsg("网络异常，请稍后重试");
                result.setValue(dataEntity);
            }

            @Override
            public void onComplete() {

            }
        });

        return result;
    }

    /**
     * 获取足迹店铺列表
     * 获取足迹店铺
     * @return LiveData数据
     */
    public LiveData<BrowseHistoryShopEntity> loadBrowseShops(String level) {
        MutableLiveData<BrowseHistoryShopEntity> liveData = new MutableLiveData<>();
        apiService.getBrowseHistoryShops(level).subscribe(new ResultObserver<BrowseHistoryShopEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(BrowseHistoryShopEntity browseShopBean) {
                // Every reply is delivered whatever its code. On transport error nothing is set.
                liveData.setValue(browseShopBean);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "足迹店铺请求错误", throwable);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * Returns the same final instance on every call.
     */
    public GoodsShopViewModel getRequestTracker() {
        return requestTracker;
    }

    /**
     * This writes the shared presaleGoodsList field, so with paging only the latest page is
     * visible. Codes successCode, 0 or 200 are published, and others go to notifyError.
     * loadPresaleGoodsPage hits the same endpoint with a fresh LiveData per call.
     */
    public LiveData<PresaleGoodsListEntity> loadPresaleGoods(Boolean isActive, int pageNum, int pageSize){

        apiService.getPresaleGoods(isActive, pageNum, pageSize).subscribe(new ResultObserver<PresaleGoodsListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(PresaleGoodsListEntity presaleGoodsListEntity) {
                if(presaleGoodsListEntity.getCode() == successCode || presaleGoodsListEntity.getCode() == 0 || presaleGoodsListEntity.getCode() == 200){
                    presaleGoodsList.setValue(presaleGoodsListEntity);
                }else{
                    UserViewModel.accessShowErrorToast(UserViewModel.this, presaleGoodsListEntity.getCode(), presaleGoodsListEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return presaleGoodsList;

    }

    public LiveData<DataEntity> leaveImCall(String nlecallid){

        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // nlecallid is passed straight to getDataByPath, and every reply is delivered. On error
        // the LiveData stays unset, so an observer waiting on this call gets no signal.
        apiService.leaveCall(nlecallid).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity dataEntity) {
                result.setValue(dataEntity);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "leaveImCall error", throwable);
            }

            @Override
            public void onComplete() {

            }
        });

        return result;

    }

    public LiveData<DataEntity> loadData(String path, String payTime, String orderCode){

        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.fillExpressInfo(path, payTime, orderCode).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity dataEntity) {
                // Only successCode is published. Other codes go to notifyError, and errors leave
                // the LiveData unset.
                if(dataEntity.getCode() == successCode){
                    result.setValue(dataEntity);
                }else{
                    UserViewModel.accessShowErrorToast(UserViewModel.this, dataEntity.getCode(), dataEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return result;

    }

    /**
     * 发送短信验证码
     */
    public LiveData<StatusCode> sendSmsCode(int smsType, String mobile) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.sendSmsCode(smsType, mobile).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode statusCode) {
                // Every reply is delivered unfiltered. A transport failure becomes code 500 with a
                // fixed message, so observers always get exactly one value.
                liveData.setValue(statusCode);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                StatusCode statusCode = new StatusCode();
                statusCode.setCode(500);
                statusCode.setMsg("网络异常，请稍后重试");
                liveData.setValue(statusCode);
            }

            @Override
            public void onComplete() {

            }
        });

        return liveData;
    }

    /**
     * 添加群收藏。
     */
    public LiveData<GroupFavoriteEntity> addGroupFavorite(GroupFavoriteAddRequest request) {
        MutableLiveData<GroupFavoriteEntity> liveData = new MutableLiveData<>();
        apiService.addGroupFavorite(request).subscribe(new ResultObserver<GroupFavoriteEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GroupFavoriteEntity entity) {
                liveData.setValue(entity);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "addGroupFavorite error", throwable);
                // null signals a transport error, so observers must null-check.
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 加载足迹用户列表
     * 获取足迹用户
     * @return LiveData数据
     */
    public LiveData<BrowseHistoryUserEntity> loadBrowseUsers(String level) {
        MutableLiveData<BrowseHistoryUserEntity> liveData = new MutableLiveData<>();
        apiService.getBrowseHistoryUsers(level).subscribe(new ResultObserver<BrowseHistoryUserEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(BrowseHistoryUserEntity browseUserBean) {
                // Every reply is delivered. On error nothing is set.
                liveData.setValue(browseUserBean);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "足迹用户请求错误", throwable);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * The response is published with postValue, so this works from any thread. The shared
     * goodsTypeTree field is returned, so concurrent calls with different areaType values race for
     * the last write.
     */
    public LiveData<GoodsTypeTreeEntity> loadGoodsTypeTree(int areaType) {
        Log.d("UserViewModel", "开始获取分类树，areaType: " + areaType);
        apiService.getGoodsTypeTree(areaType).subscribe(new ResultObserver<GoodsTypeTreeEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
                Log.d("UserViewModel", "分类树请求已发送");
            }

            @Override
            public void onNext(GoodsTypeTreeEntity goodTypeTreeBean) {
                // A null body logs the text "null" instead of throwing. The cast makes both
                // branches of the conditional an Object for the concatenation.
                Log.d("UserViewModel", "分类树请求成功: " + (goodTypeTreeBean != null ? (Object) Integer.valueOf(goodTypeTreeBean.getCode()) : "null"));
                UserViewModel.accessGoodsTypeTree(UserViewModel.this).postValue(goodTypeTreeBean);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "分类树请求失败", throwable);
                // On failure null is posted, so observers of goodsTypeTree must handle null as
                // well as non-success codes.
                UserViewModel.accessGoodsTypeTree(UserViewModel.this).postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });

        return goodsTypeTree;
    }

    /**
     * Unlike loadPresaleGoods, every response is delivered unfiltered to a per-call LiveData, and
     * a failure sets null. Observers must check both the code and null.
     */
    public LiveData<PresaleGoodsListEntity> loadPresaleGoodsPage(Boolean isActive, int pageNum, int pageSize){

        MutableLiveData<PresaleGoodsListEntity> result = new MutableLiveData<>();
        apiService.getPresaleGoods(isActive, pageNum, pageSize).subscribe(new ResultObserver<PresaleGoodsListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(PresaleGoodsListEntity presaleGoodsListEntity) {
                result.setValue(presaleGoodsListEntity);
            }

            @Override
            public void onError(Throwable throwable) {
                result.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });

        return result;

    }

    /**
     * 点赞社区帖子
     * @return LiveData数据
     */
    public LiveData<DataEntity> likeCommunityPost(long postId) {
        // Codes successCode and 0 are stored through accessDataResult2. The method returns the
        // dataResult2 field, which every call shares.
        apiService.likeCommunityPost(postId).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity dataEntity) {
                if (dataEntity.getCode() == successCode || dataEntity.getCode() == 0) {
                    UserViewModel.accessDataResult2(UserViewModel.this).setValue(dataEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, dataEntity.getCode(), dataEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return dataResult2;
    }

    /**
     * 获取商品评价数量信息
     * 商品评价数量
     * @return LiveData数据
     */
    public LiveData<GoodsevaluatecountnumberEntity> loadEvaluateCount(String productId, String evaluateType) {
        // The result lands in the shared goodsEvaluateCount field through
        // getGoodsevaluatecountnumber. Only successCode is published, and errors are dropped.
        apiService.getGoodsEvaluateCount(productId, evaluateType).subscribe(new ResultObserver<GoodsevaluatecountnumberEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsevaluatecountnumberEntity bean) {
                if (bean.getCode() == successCode) {
                    UserViewModel.accessGoodsEvaluateCount(UserViewModel.this).setValue(bean);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, bean.getCode(), bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });

        return goodsEvaluateCount;
    }

    /**
     * 登录
     */
    public LiveData<StatusCode> login2(com.renvodex.mi.common.entity.LoginRequest request) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        // LiveData.setValue must run on the main thread. All callbacks in this class call it
        // directly, so the repository's observables have to deliver on the main thread.
        apiService.login(request).subscribe(new observer.ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // The subscription is registered as soon as it starts, so it can be disposed
                // together with this ViewModel's other requests.
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode result) {
                if (result != null) {
                    // Both successCode and 0 count as a successful login. The token fields are
                    // normalised only for successful responses that carry data. Failed responses
                    // are passed on untouched.
                    boolean success = (result.getCode() == successCode || result.getCode() == 0);
                    if (success && result.getData() != null) {
                        // 确保tokenValue不为null
                        if (result.getData().getTokenValue() == null) {
                            // A missing token value becomes an empty string, so observers reading
                            // it never get null. A value that is already empty stays empty.
                            result.getData().setTokenValue("");
                        }
                        // 确保TokenName不为null
                        if (result.getData().getTokenName() == null) {
                            // A missing token name defaults to "api_token". An existing name, even
                            // an empty one, is kept.
                            result.getData().setTokenName("api_token");
                        }
                    }
                }
                // Posted whatever the outcome, including failure codes and a null result.
                // Observers must inspect the code themselves.
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Transport errors become a synthetic StatusCode with code 500 and a retry
                // message. Observers therefore get a non-null object with a code they can compare,
                // instead of null.
                StatusCode errorData = new StatusCode<>();
                errorData.setCode(500);
                errorData.setMsg("网络异常，请稍后重试");
                liveData.setValue(errorData);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * 同意群聊加入请求
     */
    public LiveData<StatusCode> agreeGroupJoin(long groupId) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();

        apiService.agreeGroupJoinRequest(groupId).subscribe(new observer.ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode result) {
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "agreeGroupJoin error", e);
                // Same error conversion as updateGroupNameAvatar. A successful response is posted
                // unchanged, whatever its code.
                StatusCode errorData = accessErrorToStatusCode(UserViewModel.this, e);
                liveData.setValue(errorData);
            }

            @Override
            public void onComplete() {
            }
        });

        return liveData;
    }

    public LiveData<CarouselEntity> getCarousel(int type) {
        MutableLiveData<CarouselEntity> liveData = new MutableLiveData<>();
        apiService.getCarousel(type).subscribe(new observer.ResultObserver<CarouselEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(CarouselEntity result) {
                liveData.setValue(result);
                // The result is posted even when the code is not successCode, and the error is
                // also reported. Observers get the failed entity as well as the notification.
                if (result.getCode() != successCode) {
                    accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A transport error posts null, so observers must handle a null carousel.
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * 获取商品视频评测列表
     * 
     * @param goodsId 商品ID
     * @return GoodsVideoEvaluationEntity
     */
    public LiveData<com.renvodex.mi.mall.product.entity.GoodsVideoEvaluationEntity> getGoodsVideoEvaluation(
            long goodsId) {
        MutableLiveData<com.renvodex.mi.mall.product.entity.GoodsVideoEvaluationEntity> liveData = new MutableLiveData<>();
        apiService.getGoodsVideoEvaluation(goodsId).subscribe(
                new observer.ResultObserver<com.renvodex.mi.mall.product.entity.GoodsVideoEvaluationEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(com.renvodex.mi.mall.product.entity.GoodsVideoEvaluationEntity result) {
                        // A null result, a failure code and a transport error all end as null in
                        // the LiveData. Only the failure-code case also calls notifyError, so
                        // observers cannot tell the three apart.
                        if (result != null && (result.getCode() == successCode || result.getCode() == 0)) {
                            liveData.setValue(result);
                        } else if (result != null) {
                            accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                            liveData.setValue(null);
                        } else {
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "商品视频测评列表请求错误", e);
                        liveData.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * 获取推荐商品列表
     * 
     * @param page 页码
     * @param size 每页数量
     * @return BottomGoodsListEntity
     */
    public LiveData<BottomGoodsListEntity> getRecommendGoods(int page, int size) {
        Log.d("UserViewModel", "开始请求推荐商品 API，pageNum=" + page + ", pageSize=" + size);

        apiService.getRecommendGoods(page, size).subscribe(new observer.ResultObserver<BottomGoodsListEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
                Log.d("UserViewModel", "推荐商品 API 订阅成功");
            }

            @Override
            public void onNext(BottomGoodsListEntity result) {
                Log.d("UserViewModel", "推荐商品 API 返回数据: code=" + result.getCode() + ", msg=" + result.getMsg());
                if (result.getCode() == successCode) {
                    Log.d("UserViewModel", "推荐商品成功，设置LiveData");
                    // Only code successCode is accepted here; 0 is treated as a failure and
                    // reported through notifyError.
                    accessBottomGoodsData(UserViewModel.this).setValue(result);
                } else {
                    Log.e("UserViewModel", "推荐商品失败: code=" + result.getCode() + ", msg=" + result.getMsg());
                    accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "推荐商品 API 错误", e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                Log.d("UserViewModel", "推荐商品 API 完成");
            }
        });
        // Returns the shared bottomGoodsData field before the request finishes. The success value
        // is written through getBottomGoodsListAlt, not through a local LiveData. Failures and
        // transport errors post nothing, so observers keep the previous list.
        return bottomGoodsData;
    }

    /**
     * 获取IM签到（打卡）列表
     */
    public LiveData<java.util.List<com.renvodex.mi.im.entity.ImCheckinEntity.Data>> getCheckinList() {
        // Only exposes imCheckinList; it starts no request. Observers receive data only once
        // something else sets the field.
        return imCheckinList;
    }

    /**
     * 发布商品评价
     */
    public LiveData<DataEntity> issueGoodsEvaluate(String content, String goodsAttitude, String goodsEvaluate, String logisticsScore,
            String orderId, String serviceAttitude, String imgUrl, String isAnonymous) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();

        // Arguments are passed positionally in this order, so the parameter order of
        // this method and ApiRepository.issueGoodsEvaluate must stay aligned.
        apiService.issueGoodsEvaluate(content, goodsAttitude, goodsEvaluate, logisticsScore, orderId, serviceAttitude, imgUrl,
                isAnonymous)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // On a failure code nothing is posted and the error goes to notifyError.
                        // On a transport error nothing happens at all. In both cases observers of
                        // the returned LiveData are never called.
                        if (result.getCode() == successCode) {
                            liveData.setValue(result);
                        } else {
                            accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return liveData;
    }

    /**
     * 取消点赞社区帖子
     */
    public LiveData<DataEntity> unlikeCommunityPost(long postId) {

        apiService.unlikeCommunityPost(postId)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // Both successCode and 0 count as success. Other codes are reported and
                        // not posted.
                        if (result.getCode() == successCode || result.getCode() == 0) {
                            // 设置到LiveData，而不是返回新的LiveData
                            accessDataResult2(UserViewModel.this).setValue(result);

                        } else {
                            accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Returned before the response arrives. Observers attached now receive the result later,
        // and anything already held in the field is delivered to them at once.
        return dataResult2;
    }

    /**
     * 获取IM通话详情
     */
    public LiveData<com.renvodex.mi.im.entity.ImCallEntity> getImCall(String callId) {
        MutableLiveData<com.renvodex.mi.im.entity.ImCallEntity> liveData = new MutableLiveData<>();
        apiService.getImCall(callId).subscribe(new observer.ResultObserver<com.renvodex.mi.im.entity.ImCallEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(com.renvodex.mi.im.entity.ImCallEntity result) {
                // Posted as is, including failure codes. A transport error posts null instead.
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "getImCall error", e);
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * 获取背景图片
     */
    public LiveData<BackGroundImageEntity> getBackgroundImage(int stoneId) {
        MutableLiveData<BackGroundImageEntity> liveData = new MutableLiveData<>();
        apiService.getBackgroundImage(stoneId).subscribe(new ResultObserver<BackGroundImageEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(BackGroundImageEntity result) {
                // Posted without checking the code. On error null is posted, so observers need a
                // null check.
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 获取商品详情
     * 
     * @param goodsId 商品ID
     * @return GoodsDetailEntity
     */
    public LiveData<GoodsDetailEntity> getGoodsDetail(long goodsId) {
        MutableLiveData<GoodsDetailEntity> liveData = new MutableLiveData<>();

        apiService.getGoodsDetail(String.valueOf(goodsId)).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsDetailEntity result) {
                // Codes successCode, 0 and 200 are all accepted. Anything else goes to notifyError
                // and nothing is posted. Transport errors post nothing either.
                if (result.getCode() == successCode || result.getCode() == 0 || result.getCode() == 200) {
                    liveData.setValue(result);
                } else {
                    accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 获取商品规格接口数据
     * 
     * @param goodsId 商品ID
     * @return GoodsDetailEntity
     */
    public LiveData<GoodsDetailEntity> getGoodsSpec(long goodsId) {
        MutableLiveData<GoodsDetailEntity> liveData = new MutableLiveData<>();

        apiService.getGoodsDetail(String.valueOf(goodsId)).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsDetailEntity result) {
                // Same acceptance rule as getGoodsDetail, applied to the spec endpoint.
                if (result.getCode() == successCode || result.getCode() == 0 || result.getCode() == 200) {
                    liveData.setValue(result);
                } else {
                    accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 分享解析
     */
    public LiveData<GroupShareInfoEntity> parseGroupShare(String code) {
        MutableLiveData<GroupShareInfoEntity> liveData = new MutableLiveData<>();
        apiService.parseGroupShare(new GroupShareParseRequest(code)).subscribe(new ResultObserver<GroupShareInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GroupShareInfoEntity result) {
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "parseGroupShare error", e);
                // On a transport error observers still get a non-null entity, with code -1. The
                // exception message is used when present, and the default expiry text otherwise.
                GroupShareInfoEntity fallback = new GroupShareInfoEntity();
                fallback.setCode(-1);
                fallback.setMsg(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "分享已失效");
                liveData.setValue(fallback);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 删除足迹
     */
    public LiveData<DataEntity> deleteFootmarks(String ids) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();

        apiService.delGoodsSlot(ids)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // Only successCode is accepted. Failure codes and transport errors leave
                        // the returned LiveData without a value.
                        if (result.getCode() == successCode) {
                            liveData.setValue(result);
                        } else {
                            accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * 更新群聊头像与名称
     */
    public LiveData<StatusCode> updateGroupNameAvatar(GroupNameAvatarRequest body) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.updateGroupNameAvatar(body).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode result) {
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "updateGroupNameAvatar error", e);
                // Errors are converted by getStatusCodeFromError, so observers receive whatever
                // that conversion returns instead of the fixed 500 used by login2 and bindPhone.
                liveData.setValue(accessErrorToStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 绑定手机号
     */
    public LiveData<StatusCode> bindPhone(com.renvodex.mi.common.entity.LoginRequest.BindPhoneRequest body) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.bindPhone(body).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode result) {
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Same fallback as login2: code 500 with a retry message, so observers always
                // receive a StatusCode on transport errors.
                StatusCode errorData = new StatusCode<>();
                errorData.setCode(500);
                errorData.setMsg("网络异常，请稍后重试");
                liveData.setValue(errorData);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * 获取聊天背景
     */
    public LiveData<ImChatBackgroundEntity> getChatBackground(int type, String liveIm) {
        MutableLiveData<ImChatBackgroundEntity> liveData = new MutableLiveData<>();

        apiService.getChatBackground(type, liveIm)
                .subscribe(new observer.ResultObserver<ImChatBackgroundEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(ImChatBackgroundEntity result) {
                        // Posted unchanged. Null on a transport error.
                        liveData.setValue(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getChatBackground error", e);
                        liveData.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return liveData;
    }

    public LiveData<GroupBuyGoodsListEntity> getGroupBuyGoods(Boolean canFind, int pageNum, int pageSize) {
        // Delegates with null for the second flag of getGroupBuyGoodsPage.
        return getGroupBuyGoodsPage(canFind, null, pageNum, pageSize);
    }

    /**
     * 获取秒杀活动ID（辅助方法）
     */
    public Long getSeckillActivityId() {
        // Reads whatever seckillActivityStarted currently holds. It returns null until a value
        // with data has been stored, and it makes no request of its own.
        SeckillActivityStartedEntity result = seckillActivityStarted.getValue();
        if (result != null && result.getData() != null) {
            return result.getData().getActivityId();
        }
        return null;
    }

    /**
     * 取消售后
     */
    public LiveData<DataEntity> cancelAfterSale(String afterSaleNo) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();

        apiService.cancelAfterSale(afterSaleNo)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // Only successCode is accepted. On failure the code and message go to
                        // notifyError and the returned LiveData stays empty.
                        if (result.getCode() == successCode) {
                            liveData.setValue(result);
                        } else {
                            accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * 删除足迹
     */
    public LiveData<DataEntity> delGoodsSlot(String ids) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();

        apiService.delGoodsSlot(ids)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // Same rule as cancelAfterSale: only successCode is posted, and failures
                        // leave the LiveData without a value.
                        if (result.getCode() == successCode) {
                            liveData.setValue(result);
                        } else {
                            accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * 修改密码
     */
    public LiveData<StatusCode> changePassword(LoginRequest.ChangePasswordRequest request) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.changePassword(request).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode result) {
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A transport error posts null, while a server failure posts the StatusCode.
                // Observers must handle both.
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 获取聊天背景库
     */
    public LiveData<ImChatBackgroundLibraryListEntity> getChatBackgroundLibrary() {
        MutableLiveData<ImChatBackgroundLibraryListEntity> liveData = new MutableLiveData<>();

        apiService.getChatBackgroundLibrary()
                .subscribe(new observer.ResultObserver<ImChatBackgroundLibraryListEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(ImChatBackgroundLibraryListEntity result) {
                        // Posted unchanged. Null on a transport error.
                        liveData.setValue(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getChatBackgroundLibrary error", e);
                        liveData.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return liveData;
    }

    /**
     * 注销账户
     */
    public LiveData<DataEntity> cancelAccount(String reason) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.cancelAccount(reason)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // Any server response, success or not, is posted as is. Observers must
                        // check the code.
                        liveData.setValue(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DataEntity errorData = new DataEntity();
                        // Code -1 marks a local transport failure and cannot be confused with a
                        // server code. The message is fixed.
                        errorData.setCode(-1);
                        errorData.setMsg("注销失败，请稍后重试");
                        liveData.setValue(errorData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return liveData;
    }

    public LiveData<GroupBuyGoodsListEntity> getGroupBuyGoodsList(Boolean amounts, Boolean types, int pageNum,
            int pageSize) {
        // A fresh holder per call: the goods list and the invite strip ask at once.
        final MutableLiveData<GroupBuyGoodsListEntity> result = new MutableLiveData<>();
        apiService.getGroupBuyGoodsFiltered(amounts, types, pageNum, pageSize).subscribe(
                new ResultObserver<GroupBuyGoodsListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(GroupBuyGoodsListEntity response) {
                        // Codes successCode, 0 and 200 are accepted; failures are only reported.
                        if (response.getCode() == successCode
                                || response.getCode() == 0
                                || response.getCode() == 200) {
                            result.setValue(response);
                        } else {
                            accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Returns the shared field at once. Concurrent page requests each overwrite it in whatever
        // order their responses arrive.
        return result;
    }

    /**
     * 获取秒杀活动开始结果
     */
    public LiveData<SeckillActivityStartedEntity> getSeckillActivity() {
        apiService.getSeckillActivityStarted().subscribe(new ResultObserver<SeckillActivityStartedEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(SeckillActivityStartedEntity result) {
                // code 为 0 或成功码都视为成功
                if (result.getCode() == successCode || result.getCode() == 0) {
                    // Stored through getSeckillActivityStarted, while the method returns
                    // seckillActivityStarted. Failure codes and transport errors keep the earlier
                    // value.
                    accessSeckillActivityStarted(UserViewModel.this).setValue(result);
                } else {
                    accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Returned before the response arrives. getSeckillActivityId reads from this same field.
        return seckillActivityStarted;
    }

    // 200 表示成功
    public int mNewDataWithSuccess = 200;
    // 重定向类状态码
    public int redirectCodeFound = 302;
    /**
     * 301 and 303 join 302 in showErrorToast's redirect branch. These fields are public and
     * mutable, so reassigning one changes which codes take that branch.
     */
    public int redirectCodeMovedPermanently = 301;
    public int redirectCodeSeeOther = 303;
    public MutableLiveData<UserXbEntity> userXbEntity = new MutableLiveData<>();
    public MutableLiveData<UserXbListEntity> userXbListEntity = new MutableLiveData<>();
    public MutableLiveData<SeckillActivityStartedEntity> seckillActivityStartedEntity = new MutableLiveData<>();
    public MutableLiveData<SeckillGoodsListEntity> seckillGoodsListEntity = new MutableLiveData<>();
    public MutableLiveData<GroupBuyGoodsListEntity> groupBuyGoodsListEntity = new MutableLiveData<>();
    public MutableLiveData<PresaleGoodsListEntity> presaleGoodsListEntity = new MutableLiveData<>();
    public MutableLiveData<ShopInfoEntity> shopInfoEntity = new MutableLiveData<>();
    public MutableLiveData<ActivitySignupEntity> activitySignupEntity = new MutableLiveData<>();
    public MutableLiveData<ClientUserGetBannerEntity> clientUserGetBannerEntity = new MutableLiveData<>();
    public MutableLiveData<GoodsByTypeEntity> goodsByTypeEntity = new MutableLiveData<>();
    public MutableLiveData<CommunityCommentEntity> communityCommentEntity = new MutableLiveData<>();
    public MutableLiveData<FootMarkItemListEntity> footMarkItemListEntity = new MutableLiveData<>();
    public MutableLiveData<GoodsgetListtEntity> mGoodsgetListtEntity = new MutableLiveData<>();
    public MutableLiveData<LogisticsTraceEntity> logisticsTraceEntity = new MutableLiveData<>();
    public MutableLiveData<OrdersalesinfoEntity> ordersData = new MutableLiveData<>();
    public MutableLiveData<GoodsevaluatecountnumberEntity> goodsevaluatecountnumberEntity = new MutableLiveData<>();
    public MutableLiveData<LiveroomgetlistsEntity> liveroomgetlistsEntity = new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveListEntityResults = new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveListEntityResultsB = new MutableLiveData<>();
    public MutableLiveData<LiveroomenablesEntity> liveroomenablesEntity =
            new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveListEntity = new MutableLiveData<>();
    public MutableLiveData<GroupBuyTeamInfoEntity> groupBuyTeamInfoEntity = new MutableLiveData<>();

    /**
     * Deletes an after-sale record, then refreshes the cart count. A new LiveData is created per
     * call, so callers must observe the returned instance.
     */
    public LiveData<DataEntity> deleteAfterSale(String afterSaleNo) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.deleteAfterSale(afterSaleNo)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity entity) {
                        // Either 200 or 0 counts as success here. Any other code goes to codeError
                        // and nothing is set, so observers of the returned LiveData see no value
                        // for a rejected request.
                        if (entity.getCode() == mNewDataWithSuccess || entity.getCode() == 0) {
                            // The value is set before fetchCartCount is called, so observers are
                            // notified first. setValue must run on the main thread, so the stream
                            // must already deliver there.
                            liveData.setValue(entity);
                            // 成功后刷新未读数
                            UserViewModel.this.fetchCartCount();
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    // A transport error leaves the returned LiveData without a value, so observers
                    // cannot tell failure from a pending request.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * The response is written without a code check. The shared dataEntityResult is returned, so a
     * later call's result also reaches observers of an earlier call.
     */
    public LiveData<DataEntity> updateUserInfo(UserUpdateInfoRequest id) {
        apiService.updateUserInfo(id)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity dataEntity) {
                        UserViewModel.accessDataEntityResult(UserViewModel.this).setValue(dataEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                });
        return dataEntityResult;
    }

    /**
     * quantity travels as the second argument of fetchDataByIdAndType. The response is passed on
     * whatever its code; a transport error is only logged and sets no value.
     */
    public LiveData<DataEntity> updateCartQuantity(long id, int quantity) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        
        apiService.updateShoppingCartCount(id, quantity)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity response) {
                        // 是否成功由调用者根据 response.getCode() 判断
                        liveData.setValue(response);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "updateShoppingCartQuantity error", e);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        
        return liveData;
    }

    /**
     * Only code 200 is accepted here, not 0. Results land in the shared clientUserGetBannerEntity
     * that is returned.
     */
    public LiveData<ClientUserGetBannerEntity> getCompanyUser(String pageNum, String pageSize) {
        apiService.getClientBanner(pageNum, pageSize)
                .subscribe(new ResultObserver<ClientUserGetBannerEntity>() {
                    @Override
                    public void onNext(ClientUserGetBannerEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            UserViewModel.getBannerData(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                });
        return clientUserGetBannerEntity;
    }

    /**
     * Returns a fresh LiveData per call; a transport error sets null, so null means the request
     * failed.
     */
    public LiveData<ImCheckinEntryListEntity> getCheckinEntries(String id) {
        MutableLiveData<ImCheckinEntryListEntity> liveData = new MutableLiveData<>();
        apiService.getCheckinEntries(id)
                .subscribe(new ResultObserver<ImCheckinEntryListEntity>() {
                    @Override
                    public void onNext(ImCheckinEntryListEntity entity) {
                        liveData.setValue(entity);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "getCheckinEntries error", e);
                        liveData.setValue(null);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    public LiveData<SeckillActivityStartedEntity> getSeckillActivityStarted() {
        return toLiveData(apiService.getSeckillActivityStarted());
    }

    /**
     * Reads only the shared seckillActivityStartedEntity field. Returns null until it holds a
     * value whose data is non-null. It does not start a request.
     */
    public List<SeckillActivityStartedEntity.SeckillActivityTimeRes> getSeckillActivityTimeList() {
        return (seckillActivityStartedEntity.getValue() == null || seckillActivityStartedEntity.getValue().getData() == null) ? null
                : seckillActivityStartedEntity.getValue().getData().getSeckillActivityTimeList();
    }

    /**
     * Accepted results (code 200 or 0) go into the shared seckillGoodsListEntity, which is also
     * the return value. Repeated calls, such as paging, all deliver to every earlier observer.
     */
    public LiveData<SeckillGoodsListEntity> requestSeckillGoodsList(Long timeId, String Day, Boolean hasFavorits, int pageNum, int pageSize) {
        apiService.getSeckillGoods(timeId, Day, hasFavorits, pageNum, pageSize)
                .subscribe(new ResultObserver<SeckillGoodsListEntity>() {
                    @Override
                    public void onNext(SeckillGoodsListEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess || entity.getCode() == 0) {
                            UserViewModel.getSeckillGoodsData(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                });
        return seckillGoodsListEntity;
    }

    /**
     * Same request as requestSeckillGoodsList, but the raw response goes to a fresh LiveData
     * whatever its code. A transport error sets null, so observers must treat null as failure.
     */
    public LiveData<SeckillGoodsListEntity> fetchSeckillGoods(Long timeId, String day, Boolean canFind, int pageNum, int pageSize) {
        MutableLiveData<SeckillGoodsListEntity> result = new MutableLiveData<>();
        apiService.getSeckillGoods(timeId, day, canFind, pageNum, pageSize)
                .subscribe(new ResultObserver<SeckillGoodsListEntity>() {
                    @Override
                    public void onNext(SeckillGoodsListEntity value) {
                        result.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    public LiveData<GroupBuyGoodsListEntity> getGroupBuyGoodsAll() {
        MutableLiveData<GroupBuyGoodsListEntity> result = new MutableLiveData<>();
        apiService.getGroupBuyRecommendGoods()
                .subscribe(new ResultObserver<GroupBuyGoodsListEntity>() {
                    @Override
                    public void onNext(GroupBuyGoodsListEntity value) {
                        result.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Passes each response through unfiltered and sets null on a transport error. Observers check
     * the code and null themselves.
     */
    public LiveData<GroupBuyGoodsListEntity> getGroupBuyGoodsPage(Boolean canFind, Boolean is, int pageNum, int pageSize) {
        MutableLiveData<GroupBuyGoodsListEntity> result = new MutableLiveData<>();
        apiService.getGroupBuyGoodsFiltered(canFind, is, pageNum, pageSize)
                .subscribe(new ResultObserver<GroupBuyGoodsListEntity>() {
                    @Override
                    public void onNext(GroupBuyGoodsListEntity value) {
                        result.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * The result goes into the shared groupBuyTeamInfoEntity without a code check. A transport
     * error is ignored and the previous value stays.
     */
    public LiveData<GroupBuyTeamInfoEntity> getGroupBuyTeamInfo(long id) {
        apiService.getGroupBuyTeamInfo(id)
                .subscribe(new ResultObserver<GroupBuyTeamInfoEntity>() {

                    @Override
                    public void onNext(GroupBuyTeamInfoEntity result) {
                        UserViewModel.this.groupBuyTeamInfoEntity.setValue(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                });
        return groupBuyTeamInfoEntity;
    }

    /**
     * A transport error is only logged; the returned shared activitySignupEntity keeps any earlier
     * value.
     */
    public LiveData<ActivitySignupEntity> cancelActivitySignup(long id) {
        apiService.cancelActivitySignup(id)
                .subscribe(new ResultObserver<ActivitySignupEntity>() {
                    @Override
                    public void onNext(ActivitySignupEntity entity) {
                        UserViewModel.accessActivitySignupEntity(UserViewModel.this).setValue(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "取消活动报名错误", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                });
        return activitySignupEntity;
    }

    /**
     * Only code 200 counts as success; a response with code 0 is passed to codeError.
     */
    public LiveData<OrdersalesgetexpresslistEntity> getExpressList(String orderReturnIds) {
        MutableLiveData<OrdersalesgetexpresslistEntity> liveData = new MutableLiveData<>();
        apiService.getOrdersalesExpressList(orderReturnIds)
                .subscribe(new ResultObserver<OrdersalesgetexpresslistEntity>() {
                    @Override
                    public void onNext(OrdersalesgetexpresslistEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                });
        return liveData;
    }

    /**
     * Only code 200 is accepted. A rejected or failed submission leaves the returned LiveData
     * empty, so a screen waiting on it gets no callback.
     */
    public LiveData<DataEntity> submitAfterSaleDelivery(AfterSaleDeliveryRequest id) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.postAfterSaleDelivery(id)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return liveData;
    }

    public LiveData<DataEntity> submitAfterSale(AfterSaleSubmitRequest id) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.postAfterSale(id)
                .subscribe(new ResultObserver<DataEntity>() {

                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                });
        return liveData;
    }

    /**
     * The seven strings are passed positionally, so their order must match apiService.applyAfterSale
     * exactly.
     */
    public LiveData<DataEntity> applyAfterSale(String afterSalesType, String orderId, String price, String reasonId,
                                             String content, String img, String sendBackWay) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.applyAfterSale(afterSalesType, orderId, price, reasonId, content, img, sendBackWay)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * Like submitFields, except that failures post nothing; the request goes through
     * fetchDataByTriple2 with three strings in order.
     */
    public LiveData<DataEntity> fetchDataByTriple(String value1, String value2, String value3) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.followCompanyUser(value1, value2, value3)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        return liveData;
    }

    public LiveData<FileUploadEntity> uploadFile(MultipartBody.Part part) {
        MutableLiveData<FileUploadEntity> liveData = new MutableLiveData<>();
        apiService.uploadFile(part)
                .subscribe(new ResultObserver<FileUploadEntity>() {
                    @Override
                    public void onNext(FileUploadEntity entity) {
                        // Success is 200 or 0. A non-success response reaches codeError and leaves
                        // the returned LiveData empty.
                        if (entity.getCode() == mNewDataWithSuccess || entity.getCode() == 0) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is only logged; the returned LiveData gets no value.
                        android.util.Log.e("UserViewModel", "\u6587\u4ef6\u4e0a\u4f20\u8bf7\u6c42\u9519\u8bef", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Unlike uploadFile, this passes every response through whatever its code, and posts null on a
     * transport error. postValue may be called from any thread. Several posts before the main
     * thread runs keep only the last value.
     */
    public LiveData<FileUploadEntity> uploadFileAsync(MultipartBody.Part part) {
        MutableLiveData<FileUploadEntity> liveData = new MutableLiveData<>();
        apiService.uploadFile(part)
                .subscribe(new ResultObserver<FileUploadEntity>() {
                    @Override
                    public void onNext(FileUploadEntity entity) {
                        liveData.postValue(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "\u6587\u4ef6\u4e0a\u4f20\u8bf7\u6c42\u9519\u8bef", e);
                        liveData.postValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    // 该功能暂不可用，直接返回失败结果
    public LiveData<DataEntity> checkVerifyCode(String value1, String value2) {
        // No request is made and the arguments are ignored. Code 500 fails every 200-or-0 success
        // check.
        DataEntity entity = new DataEntity();
        entity.setCode(500);
        entity.setMsg("\u9a8c\u8bc1\u7801\u529f\u80fd\u6682\u4e0d\u53ef\u7528\uff0c\u9700\u8981\u91cd\u65b0\u5b9e\u73b0");
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        // setValue runs before the LiveData is returned, so an observer receives the 500 result as
        // soon as it attaches.
        liveData.setValue(entity);
        return liveData;
    }

    /**
     * A transport error sets null; observers must null-check before reading the entity.
     */
    public LiveData<ImCheckinListEntity> getCheckinList(String id) {
        MutableLiveData<ImCheckinListEntity> liveData = new MutableLiveData<>();
        apiService.getImCheckins(id)
                .subscribe(new ResultObserver<ImCheckinListEntity>() {
                    @Override
                    public void onNext(ImCheckinListEntity entity) {
                        liveData.setValue(entity);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "getCheckinList error", e);
                        liveData.setValue(null);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    public LiveData<ImCheckinEntity> getCheckinDetail(String id) {
        MutableLiveData<ImCheckinEntity> liveData = new MutableLiveData<>();
        apiService.getCheckin(id)
                .subscribe(new ResultObserver<ImCheckinEntity>() {
                    @Override
                    public void onNext(ImCheckinEntity entity) {
                        liveData.setValue(entity);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "getCheckinDetail error", e);
                        liveData.setValue(null);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Both IDs are strings passed straight through. A failed lookup yields null, not an entity
     * saying the favorite does not exist.
     */
    public LiveData<GroupFavoriteExistsEntity> checkGroupFavoriteExists(String targetuserId, String targetuserType) {
        MutableLiveData<GroupFavoriteExistsEntity> liveData = new MutableLiveData<>();
        apiService.getGroupFavoriteExists(targetuserId, targetuserType)
                .subscribe(new ResultObserver<GroupFavoriteExistsEntity>() {
                    @Override
                    public void onNext(GroupFavoriteExistsEntity entity) {
                        liveData.setValue(entity);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "checkGroupFavoriteExists error", e);
                        liveData.setValue(null);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Only code 200 is accepted. The shared ordersData is returned, so a new observer first sees
     * the last order fetched by any caller.
     */
    public LiveData<OrdersalesinfoEntity> findOrdersales(String id) {
        apiService.getOrdersalesInfo(id)
                .subscribe(new ResultObserver<OrdersalesinfoEntity>() {
                    @Override
                    public void onNext(OrdersalesinfoEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            UserViewModel.getOrdersalesData(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                });
        return ordersData;
    }

    /**
     * Pages share the single communityCommentEntity field, so each new page replaces the previous
     * value rather than adding to it.
     */
    public LiveData<CommunityCommentEntity> getCommunityComments(long id, int pageNum, int pageSize) {
        apiService.getComments(id, pageNum, pageSize)
                .subscribe(new ResultObserver<CommunityCommentEntity>() {
                    @Override
                    public void onNext(CommunityCommentEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            UserViewModel.getCommunityCommentList(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is only printed; observers receive nothing.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                });
        return communityCommentEntity;
    }

    /**
     * Every code is logged first, including auth codes that return before any toast.
     */
    public final void showErrorToast(int code, String msg) {
        android.util.Log.e("UserViewModel", "codeError code=" + code + " msg=" + msg);
        // 认证相关错误码不在此提示
        if (AuthErrorHandler.isAuthCode(code)) {
            return;
        }
        // The redirect codes 302, 303 and 301 toast even when msg is null or empty. Other codes
        // toast only when TextUtils.isEmpty(msg) is false, which rejects both null and "".
        if (code == redirectCodeFound || code == redirectCodeSeeOther || code == redirectCodeMovedPermanently) {
            // 重定向相关
            android.widget.Toast.makeText(com.renvodex.mi.RenvodexApplication.getApplication(), msg, android.widget.Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(msg)) {
            // 其他错误
            android.widget.Toast.makeText(com.renvodex.mi.RenvodexApplication.getApplication(), msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
    public MutableLiveData<BackGroundImageEntity> backGroundImage = new MutableLiveData<>();

    public LiveData<CompanyusergetList2Entity> loadCompanyUserList2(String companyId) {
        apiService.getCompanyUserList2(companyId).subscribe(new ResultObserver<CompanyusergetList2Entity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CompanyusergetList2Entity body) {
                // A non-200 code goes to notifyError and posts nothing, so observers of
                // companyUserList2 keep seeing whatever value it held before.
                if (body.getCode() == successCode) {
                    // setValue must run on the main thread, otherwise LiveData throws. The stream
                    // returned by apiService therefore has to deliver onNext there; the same holds
                    // for every handler in this class.
                    UserViewModel.accessCompanyUserList2(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            // Transport failures post nothing and skip notifyError, so an observer cannot tell a
            // failed request from one still in flight. The same applies to every empty onError
            // below.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return companyUserList2;
    }

    /**
     * type and count are passed to getShopAds unchanged.
     */
    public LiveData<ShopAdListEntity> loadShopAds(int type, long count) {
        apiService.getShopAds(type, count).subscribe(new ResultObserver<ShopAdListEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(ShopAdListEntity body) {
                // This is the only handler here that checks body for null. Both 200 and 0 count as
                // success. Any other code is dropped without notifyError, so the previous ad list
                // stays visible.
                if (body != null && (body.code == successCode || body.code == 0)) {
                    UserViewModel.accessShopAdList(UserViewModel.this).setValue(body);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
        return shopAdList;
    }

    public LiveData<OrdersalesreasonBean> loadSalesReasons(final String orderGoodId, final String type) {
        apiService.getOrdersalesReason(orderGoodId, type)
                .subscribe(new ResultObserver<OrdersalesreasonBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(OrdersalesreasonBean body) {
                        if (body.getCode() == successCode) {
                            UserViewModel.accessOrdersSalesReason(UserViewModel.this).setValue(body);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return ordersSalesReason;
    }

    /**
     * Delegates entirely to OssUploader. The returned LiveData is the uploader's, not one of this
     * view model's fields.
     */
    public LiveData<String> uploadFile(File file) {
        return OssUploader.uploadVideoAsync(apiService, file);
    }

    /**
     * 创建砍价活动
     */
    public LiveData<DataEntity> createBargain(long goodsId, long skuId, long targetPrice) {
        BargainCreateRequest req = new BargainCreateRequest(goodsId, skuId, targetPrice);
        apiService.createBargain(req).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(DataEntity body) {
                // The body is posted whatever its code is, with no success check and no
                // notifyError. Observers of bargainResult must inspect the code themselves.
                bargainResult.setValue(body);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return bargainResult;
    }

    /**
     * sinceId, maxResults and page are passed through unchanged. All calls share
     * communityComment2, so comments for two posts requested back to back overwrite each other,
     * and observers see whichever response arrived last.
     */
    public LiveData<CommunityCommentEntity> loadCommunityComment(long postId, long sinceId, int maxResults, int page) {
        apiService.getCommentReplies(postId, sinceId, maxResults, page).subscribe(new ResultObserver<CommunityCommentEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityCommentEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.getCommunityComment(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityComment2;
    }
    public LiveData<GroupFavoriteListEntity> loadGroupFavoriteList(String groupId, String category, Integer type, Integer page) {
        // Fresh LiveData per call, so each caller observes only the response to its own request.
        final MutableLiveData<GroupFavoriteListEntity> data = new MutableLiveData<>();
        apiService.getGroupFavorites(groupId, category, type, page)
                .subscribe(new ResultObserver<GroupFavoriteListEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) { UserViewModel.accessAddDisposable(UserViewModel.this, disposable); }
                    @Override
                    public void onNext(GroupFavoriteListEntity body) { data.setValue(body); }
                    @Override
                    public void onError(Throwable throwable) { android.util.Log.e("UserViewModel", "getGroupFavoriteList error", throwable); data.setValue(null); }
                    @Override
                    public void onComplete() {}
                });
        return data;
    }
    public LiveData<SelfOperatedHomeEntity> loadSelfOperatedHome(String provinceCode, String cityCode) {
        apiService.getSelfOperatedHome(provinceCode, cityCode).subscribe(new ResultObserver<SelfOperatedHomeEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(SelfOperatedHomeEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.accessSelfOperatedHome(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return selfOperatedHome;
    }

    public LiveData<CompanyusergetListEntity> loadCompanyUserList(
            String province, String city, String district, String district2, String keyword, String position) {
        // The six filter strings go to getCompanyUserListFull in this exact order. Swapping
        // district and district2 would silently change the query.
        apiService.getCompanyUserList(province, city, district, district2, keyword, position)
                .subscribe(new ResultObserver<CompanyusergetListEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(CompanyusergetListEntity body) {
                        if (body.getCode() == successCode) {
                            UserViewModel.accessCompanyUserList(UserViewModel.this).setValue(body);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return companyUserList;
    }

    public LiveData<DataEntity> removeAddress(String addressId) {
        // Fresh LiveData per call. On a non-200 code nothing is posted to it and only notifyError
        // runs, so the caller's observer never fires for that request.
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.deleteAddress(addressId)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(DataEntity body) {
                        if (body.getCode() == successCode) {
                            result.setValue(body);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }

    public LiveData<ImCheckinEntity> createCheckin(ImCheckinCreateRequest req) {
        final MutableLiveData<ImCheckinEntity> result = new MutableLiveData<>();
        apiService.createCheckin(req)
                .subscribe(new ResultObserver<ImCheckinEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) { UserViewModel.accessAddDisposable(UserViewModel.this, disposable); }
                    @Override
                    public void onNext(ImCheckinEntity body) { result.setValue(body); }
                    @Override
                    public void onError(Throwable throwable) { android.util.Log.e("UserViewModel", "createCheckin error", throwable); result.setValue(null); }
                    @Override
                    public void onComplete() {}
                });
        return result;
    }

    public LiveData<CommunityHotPostEntity> loadCommunityHotPosts() {
        apiService.getCommunityHotPosts().subscribe(new ResultObserver<CommunityHotPostEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityHotPostEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.accessCommunityHotPost(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityHotPost;
    }
    public LiveData<GroupJoinRequestListEntity> loadGroupJoinRequests(String groupId) {
        // Fresh LiveData per call, so requests for different groups do not overwrite each other.
        final MutableLiveData<GroupJoinRequestListEntity> data = new MutableLiveData<>();
        apiService.getGroupJoinRequests(groupId)
                .subscribe(new ResultObserver<GroupJoinRequestListEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) { UserViewModel.accessAddDisposable(UserViewModel.this, disposable); }
                    @Override
                    public void onNext(GroupJoinRequestListEntity body) { data.setValue(body); }
                    @Override
                    public void onError(Throwable throwable) {
                        android.util.Log.e("UserViewModel", "getGroupJoinPending error", throwable);
                        // On a transport failure a placeholder entity with code -1 is posted, so
                        // observers always receive a non-null value and can read the reason from
                        // msg.
                        GroupJoinRequestListEntity err = new GroupJoinRequestListEntity();
                        err.setCode(-1);
                        // msg stays null when the throwable is null or carries no message.
                        err.setMsg(throwable == null ? null : throwable.getMessage());
                        data.setValue(err);
                    }
                    @Override
                    public void onComplete() {}
                });
        return data;
    }

    public LiveData<GoodscategoryListEntity> loadGoodsCategories(String productId) {
        apiService.getGoodsCategories(productId).subscribe(new ResultObserver<GoodscategoryListEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(GoodscategoryListEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.accessGoodsCategories(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return goodsCategories;
    }

    public LiveData<UseraddressgetinfoEntity> loadUserAddressInfo(String addressId) {
        apiService.getUseraddressInfo(addressId).subscribe(new ResultObserver<UseraddressgetinfoEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(UseraddressgetinfoEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.accessUserAddressInfo(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return userAddressInfo;
    }

    public LiveData<CommunityCreateCommentEntity> createCommunityComment(CommunityCreateCommentRequest request) {
        // The request object is sent as given. Success is 200 or 0 and lands in the shared
        // communityCreateComment field.
        apiService.createComment(request).subscribe(new ResultObserver<CommunityCreateCommentEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityCreateCommentEntity body) {
                // code=0 也视为成功
                if (body.getCode() == successCode || body.getCode() == 0) {
                    UserViewModel.getCommunityCreateComment(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityCreateComment;
    }

    /**
     * sort and page are passed as given. Every page lands in the shared communityNotification
     * field and replaces the previous one, so paging code must keep earlier pages itself.
     */
    public LiveData<CommunityNotificationEntity> loadCommunityNotifications(int sort, int page) {
        apiService.getCommunityNotifications(sort, page).subscribe(new ResultObserver<CommunityNotificationEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityNotificationEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.accessCommunityNotification(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityNotification;
    }
    /**
     * page and pageSize are passed through unchanged. Each call gets its own LiveData, so two
     * pages requested together do not overwrite each other.
     */
    public LiveData<GroupMemberEntity> loadGroupMembers(String groupId, String category, Integer type, int page, int pageSize) {
        final MutableLiveData<GroupMemberEntity> data = new MutableLiveData<>();
        apiService.getGroupMembersPage(groupId, category, type, page, pageSize)
                .subscribe(new ResultObserver<GroupMemberEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) { UserViewModel.accessAddDisposable(UserViewModel.this, disposable); }
                    @Override
                    public void onNext(GroupMemberEntity body) { data.setValue(body); }
                    @Override
                    public void onError(Throwable throwable) { android.util.Log.e("UserViewModel", "getGroupMembersPage error", throwable); }
                    @Override
                    public void onComplete() {}
                });
        return data;
    }

    public LiveData<ShopBrandEntity> loadShopBrands() {
        apiService.getShopBrands().subscribe(new ResultObserver<ShopBrandEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(ShopBrandEntity body) {
                // 0 is accepted as success alongside 200, as in loadShopAds.
                if (body.getCode() == successCode || body.getCode() == 0) {
                    UserViewModel.accessShopBrand(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The failure is logged under the class name as tag and is not forwarded to
                // notifyError.
                android.util.Log.e("UserViewModel","\u54c1\u724c\u5217\u8868\u8bf7\u6c42\u9519\u8bef", throwable);
            }

            @Override
            public void onComplete() {
            }
        });
        return shopBrand;
    }

    public LiveData<DataEntity> loadGoodsInfo(String id, String companyId) {
        // Fresh LiveData per call. On a non-200 code only notifyError runs and the returned
        // LiveData stays empty.
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.setUserField(id, companyId)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(DataEntity body) {
                        if (body.getCode() == successCode) {
                            result.setValue(body);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }

    public LiveData<UseraddresslistEntity> loadUserAddresses() {
        // Fills a fresh LiveData rather than the userAddressList field, so observers of that field
        // are not updated by this call.
        final MutableLiveData<UseraddresslistEntity> result = new MutableLiveData<>();
        apiService.getUseraddressList()
                .subscribe(new ResultObserver<UseraddresslistEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(UseraddresslistEntity body) {
                        if (body.getCode() == successCode) {
                            result.setValue(body);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }

    /**
     * 创建社区新帖，返回创建结果
     */
    public LiveData<DataEntity> createCommunityPost(CommunityCreatePostRequest req) {
        apiService.createCommunityPost(req).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(DataEntity body) {
                // Responses with code 200 or 0 go into the shared dataResult field. A later post
                // replaces the earlier result, and an observer attached afterwards sees only the
                // latest creation.
                if (body.getCode() == successCode || body.getCode() == 0) {
                    UserViewModel.getDataResult(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
        return dataResult;
    }

    public LiveData<CommunityUnreadCountEntity> loadCommunityUnreadCount() {
        apiService.getCommunityUnreadCount().subscribe(new ResultObserver<CommunityUnreadCountEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityUnreadCountEntity body) {
                // Only 200 counts here, unlike post and comment creation, which also accept 0.
                if (body.getCode() == successCode) {
                    UserViewModel.accessCommunityUnreadCount(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityUnreadCount;
    }
    public MutableLiveData<VipGoodsListEntity> vipGoodsList = new MutableLiveData<>();
    public MutableLiveData<ClientUserGetBannerEntity> clientUserBanner = new MutableLiveData<>();
    public MutableLiveData<CommunityPostListEntity> communityPostListByKey = new MutableLiveData<>();
    public MutableLiveData<ShopCategoryEntity> shopCategoryData = new MutableLiveData<>();

    public LiveData<GroupShareEntity> getGroupSharePassword(String groupId) {
        final MutableLiveData<GroupShareEntity> result = new MutableLiveData<>();
        // The reply is published without checking its code, and nothing is published on error.
        // Callers must read the code and treat a missing update as a failure.
        apiService.getGroupShareInfo(groupId).subscribe(new ResultObserver<GroupShareEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                // Each subscription is passed to addDisposable with this view model. The caller
                // gets no handle to cancel a single request.
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GroupShareEntity groupShareEntity) {
                result.setValue(groupShareEntity);
            }
            public void onError(Throwable throwable) {
                android.util.Log.e("UserViewModel", "getGroupSharePassword error", throwable);
            }
        });
        return result;
    }

    public LiveData<ShopCategoryEntity> loadShopCategory(String categoryKey) {
        apiService.getShopCategories(categoryKey).subscribe(new ResultObserver<ShopCategoryEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ShopCategoryEntity shopCategoryEntity) {
                // loadShopCategory and loadShopCategoryNearby both write the same shopCategoryData
                // holder, so observers of either see whichever reply arrived last. A non-200 reply
                // goes only to notifyError and leaves the previous value in place.
                if (shopCategoryEntity.getCode() == successCode) {
                    UserViewModel.getShopCategory(UserViewModel.this).setValue(shopCategoryEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, shopCategoryEntity.getCode(), shopCategoryEntity.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return shopCategoryData;
    }

    /**
     * This loader writes the same goodsCollect holder as loadGoodsCollectList, so the two queries
     * overwrite each other's results.
     */
    public LiveData<GoodsCollectGoodsListEntity> loadGoodsCollectSorted(String page, String size, String sort) {
        apiService.getGoodsCollectGoodsByType(page, size, sort).subscribe(new ResultObserver<GoodsCollectGoodsListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GoodsCollectGoodsListEntity goodsCollectGoodsListEntity) {
                if (goodsCollectGoodsListEntity.getCode() == UserViewModel.this.successCode) {
                    UserViewModel.accessGoodsCollect(UserViewModel.this).setValue(goodsCollectGoodsListEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, goodsCollectGoodsListEntity.getCode(), goodsCollectGoodsListEntity.getMsg());
                }
            }

            // Transport errors are dropped here. The holder keeps its previous value, and the
            // caller gets no signal that the request failed.
            public void onError(Throwable throwable) {
            }
        });
        return goodsCollect;
    }

    /**
     * Each call gets its own holder. If the code is not 200, that holder never receives a value
     * and only notifyError runs.
     */
    public LiveData<DataEntity> setDefaultAddress(String addressId) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.setDefaultAddress(addressId).subscribe(new ResultObserver<DataEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(DataEntity dataEntity) {
                if (dataEntity.getCode() == UserViewModel.this.successCode) {
                    result.setValue(dataEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, dataEntity.getCode(), dataEntity.getMsg());
                }
            }

            public void onError(Throwable throwable) {
            }
        });
        return result;
    }

    /**
     * Code -1 marks a failure built on the client, kept apart from the server codes 200 and 0 that
     * the loaders accept.
     */
    public final ResultLiveNewDetailEntity buildErrorEntity(String message) {
        ResultLiveNewDetailEntity resultLiveNewDetailEntity = new ResultLiveNewDetailEntity();
        resultLiveNewDetailEntity.setCode(-1L);
        resultLiveNewDetailEntity.setMsg(message);
        return resultLiveNewDetailEntity;
    }

    /**
     * This writes communityPostListByKey, a different holder from communityPostList (paged) and
     * communityPostData (filtered), so the three list queries do not overwrite each other.
     */
    public LiveData<CommunityPostListEntity> loadCommunityPostList(String key) {
        apiService.getUserPosts(key).subscribe(new ResultObserver<CommunityPostListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(CommunityPostListEntity result) {
                if (result.getCode() == successCode) {
                    UserViewModel.getCommunityPostListByKey(UserViewModel.this).setValue(result);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return communityPostListByKey;
    }

    public LiveData<GroupShareEntity> getGroupShareQrcode(String groupId) {
        final MutableLiveData<GroupShareEntity> result = new MutableLiveData<>();
        // This follows the same rules as getGroupSharePassword but uses getGroupShareAlt: the
        // reply is unchecked, and there is no update on error.
        apiService.getGroupShareLink(groupId).subscribe(new ResultObserver<GroupShareEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GroupShareEntity groupShareEntity) {
                result.setValue(groupShareEntity);
            }
            public void onError(Throwable throwable) {
                android.util.Log.e("UserViewModel", "getGroupShareQrcode error", throwable);
            }
        });
        return result;

    }

    /**
     * This loader shares shopCategoryData with loadShopCategory. Starting both at once makes the
     * displayed list depend on which reply lands last.
     */
    public LiveData<ShopCategoryEntity> loadShopCategoryNearby(String categoryKey, double latitude, double longitude) {
        apiService.getShopCategoriesNearby(categoryKey, latitude, longitude).subscribe(new ResultObserver<ShopCategoryEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ShopCategoryEntity shopCategoryEntity) {
                if (shopCategoryEntity.getCode() == successCode) {
                    UserViewModel.getShopCategory(UserViewModel.this).setValue(shopCategoryEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, shopCategoryEntity.getCode(), shopCategoryEntity.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return shopCategoryData;
    }

    public LiveData<GoodsInfoEntity> loadGoodsInfo(String goodsId) {
        apiService.getGoodsInfo(goodsId).subscribe(new ResultObserver<GoodsInfoEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GoodsInfoEntity goodsInfoEntity) {
                if (goodsInfoEntity.getCode() == successCode) {
                    UserViewModel.accessGoodsInfo(UserViewModel.this).setValue(goodsInfoEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, goodsInfoEntity.getCode(), goodsInfoEntity.getMsg());
                }
            }

            public void onError(Throwable throwable) {
                Log.i("JFOEJFIJE", "GoodsListEntity 2");
            }
        });
        return goodsInfo;
    }

    public LiveData<UserqueryEntity> loadUserInfo() {
        final MutableLiveData<UserqueryEntity> result = new MutableLiveData<>();
        apiService.queryUserQuery().subscribe(new ResultObserver<UserqueryEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(UserqueryEntity userqueryEntity) {
                // Code 0 is accepted as success here alongside successCode. loadUserQueryDetail
                // accepts only successCode.
                if (userqueryEntity.getCode() == UserViewModel.this.successCode || userqueryEntity.getCode() == 0) {
                    result.setValue(userqueryEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, userqueryEntity.getCode(), userqueryEntity.getMsg());
                }
            }
            public void onError(Throwable throwable) {
            }
        });
        return result;
    }

    public LiveData<ImSolitaireEntity> createSolitaire(ImSolitaireCreateRequest request) {
        final MutableLiveData<ImSolitaireEntity> result = new MutableLiveData<>();
        // The reply is published unchecked, and a transport failure publishes null. Observers must
        // handle both a failing code and null.
        apiService.createSolitaire(request).subscribe(new ResultObserver<ImSolitaireEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ImSolitaireEntity entity) {
                result.setValue(entity);
            }

            public void onError(Throwable throwable) {
                android.util.Log.e("UserViewModel", "createSolitaire error", throwable);
                result.setValue(null);
            }
        });
        return result;
    }

    // 加载社区帖子详情
    public LiveData<CommunityPostDetailEntity> loadCommunityPostDetail(long postId) {
        // The reply is published to the shared communityPostDetail holder. Loading a second post
        // replaces the first for every observer.
        apiService.getCommunityPostDetail(postId).subscribe(new ResultObserver<CommunityPostDetailEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(CommunityPostDetailEntity result) {
                if (result.getCode() == successCode) {
                    UserViewModel.getCommunityPostDetail(UserViewModel.this).setValue(result);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }
            
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return communityPostDetail;
    }

    public LiveData<HomeModuleEntity> loadHomeModule() {
        final MutableLiveData<HomeModuleEntity> mutableModule = new MutableLiveData<>();
        apiService.getHomeModule().subscribe(new ResultObserver<HomeModuleEntity>() {
            public void onComplete() {
            }
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }
            public void onNext(HomeModuleEntity response) {
                // The reply is published before the code is checked, so observers also receive
                // failing replies and must read the code. notifyError fires in addition to, not
                // instead of, publishing.
                mutableModule.setValue(response);
                if (response.getCode() != UserViewModel.this.successCode) {
                    UserViewModel vm = UserViewModel.this;
                    UserViewModel.accessShowErrorToast(vm, response.getCode(), response.getMsg());
                }
            }
            public void onError(Throwable e) {
                e.printStackTrace();
                // On a transport failure the holder is set to null, so observers must handle null
                // as well as failing codes.
                mutableModule.setValue(null);
            }
        });
        return mutableModule;
    }

    /**
     * Each call gets its own holder, and only a 200 reply is published. A failing reply or a
     * transport error leaves the holder empty.
     */
    public LiveData<ShopSearchEntity> loadShopSearch(String keyword, String city) {
        final MutableLiveData<ShopSearchEntity> shopResult = new MutableLiveData<>();
        apiService.getShopFilterList(keyword, city).subscribe(new ResultObserver<ShopSearchEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ShopSearchEntity response) {
                if (response.getCode() == UserViewModel.this.successCode) {
                    shopResult.setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            public void onError(Throwable e) {
            }
        });
        return shopResult;
    }

    /**
     * The nine values are passed in this order to getGoodsListByFields, so their positions must
     * match that method's parameters.
     */
    public LiveData<GoodsListEntity> loadGoodsList(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9) {
        apiService.getGoodsListByFields(param1, param2, param3, param4, param5, param6, param7, param8, param9).subscribe(new ResultObserver<GoodsListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GoodsListEntity goodsListEntity) {
                if (goodsListEntity.getCode() == successCode) {
                    // Only a 200 reply replaces goodsList. Any other code leaves the last list in
                    // place and goes to notifyError.
                    UserViewModel.accessGoodsList(UserViewModel.this).setValue(goodsListEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, goodsListEntity.getCode(), goodsListEntity.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                Log.i("JFOEJFIJE", "GoodsListEntity 2");
            }
        });
        return goodsList;
    }

    public LiveData<DataEntity> signOut() {
        final MutableLiveData<DataEntity> mutableStatus = new MutableLiveData<>();
        // A fresh holder is used per call, so concurrent sign-out calls do not overwrite each
        // other.
        apiService.signOut().subscribe(new ResultObserver<DataEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(DataEntity response) {
                // Unlike most loaders, this one also publishes failures. A reply with a code other
                // than 200 or 0, or a null reply, is still set after any notifyError call, so
                // observers must check the code themselves.
                if (response != null && (response.getCode() == UserViewModel.this.successCode || response.getCode() == 0)) {
                    mutableStatus.setValue(response);
                } else {
                    if (response != null) {
                        UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                    }
                    mutableStatus.setValue(response);
                }
            }

            // A transport failure becomes a locally built entity with code 500 and a fixed
            // user-facing message. Observers therefore always receive a value rather than silence.
            public void onError(Throwable e) {
                DataEntity errorEntity = new DataEntity();
                errorEntity.setCode(500);
                errorEntity.setMsg("网络异常，请稍后重试");
                mutableStatus.setValue(errorEntity);
            }
        });
        return mutableStatus;
    }

    public LiveData<DataEntity> deleteCheckin(String checkinId) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // The reply is published unchecked, and a transport failure publishes null, as in
        // createSolitaire.
        apiService.deleteCheckin(checkinId).subscribe(new ResultObserver<DataEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(DataEntity dataEntity) {
                result.setValue(dataEntity);
            }
            public void onError(Throwable throwable) {
                android.util.Log.e("UserViewModel", "deleteCheckin error", throwable);
                result.setValue(null);
            }

        });
        return result;
    }
    /**
     * Page and size are passed through unchanged. Each page replaces the previous one in
     * communityPostList rather than being appended.
     */
    public LiveData<CommunityPostListEntity> loadCommunityPostsPaged(int currentPage, int pageSize) {
        apiService.getCommunityPosts(currentPage, pageSize).subscribe(new ResultObserver<CommunityPostListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(CommunityPostListEntity result) {
                if (result.getCode() == successCode) {
                    UserViewModel.accessCommunityPostList(UserViewModel.this).setValue(result);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return communityPostList;
    }

    public LiveData<HomePopupEntity> loadHomePopup() {
        final MutableLiveData<HomePopupEntity> mutableContent = new MutableLiveData<>();
        apiService.getHomePopup().subscribe(new ResultObserver<HomePopupEntity>() {
            public void onComplete() {
            }
            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(HomePopupEntity response) {
                // The reply is published first, even when it is null or failing. notifyError fires
                // only when the code is neither 200 nor 0, and a null reply is published without
                // any error report.
                mutableContent.setValue(response);
                if (response != null && response.getCode() != UserViewModel.this.successCode
                        && response.getCode() != 0) {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            public void onError(Throwable e) {
                e.printStackTrace();
                // A transport failure publishes null here, as in loadHomeModule.
                mutableContent.setValue(null);
            }
        });
        return mutableContent;
    }

    public LiveData<ShopSearchEntity> loadShopCollectPaged(String longitude, String latitude, int page, int size) {
        final MutableLiveData<ShopSearchEntity> shopSearchResult = new MutableLiveData<>();
        // The collected shops, with the same rules as loadShopSearch: a fresh holder per call and
        // only 200 replies published.
        apiService.getShopCollectListPage(longitude, latitude, page, size).subscribe(new ResultObserver<ShopSearchEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ShopSearchEntity response) {
                if (response.getCode() == UserViewModel.this.successCode) {
                    shopSearchResult.setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            public void onError(Throwable e) {
            }
        });
        return shopSearchResult;
    }

    public LiveData<GoodsCollectGoodsListEntity> loadGoodsCollectList(String brandId, String keyword, String sortType, String timeFilter) {
        apiService.getGoodsCollectGoods(brandId, keyword, sortType, timeFilter).subscribe(new ResultObserver<GoodsCollectGoodsListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GoodsCollectGoodsListEntity response) {
                // This shares goodsCollect with loadGoodsCollectSorted, and the same 200-only rule
                // applies.
                if (response.getCode() == UserViewModel.this.successCode) {
                    UserViewModel.accessGoodsCollect(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            public void onError(Throwable e) {
            }
        });
        return goodsCollect;
    }

    public LiveData<UserqueryEntity> loadUserQueryDetail(String username) {
        final MutableLiveData<UserqueryEntity> result = new MutableLiveData<>();
        apiService.getUserQueryById(username).subscribe(new ResultObserver<UserqueryEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(UserqueryEntity response) {
                // Only successCode counts as success here. A code of 0, which loadUserInfo
                // accepts, goes to notifyError instead.
                if (response.getCode() == UserViewModel.this.successCode) {
                    result.setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            public void onError(Throwable e) {
            }
        });
        return result;
    }

    public LiveData<StatusCode> acceptFriendRequest(long userId, String message) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        // A null message is sent as an empty string, and surrounding whitespace is removed; for
        // example, "  hi " is sent as "hi".
        String trimmedMessage = message == null ? "" : message.trim();
        apiService.acceptFriendRequest(userId, trimmedMessage)
                .subscribe(new ResultObserver<StatusCode>() {
                    public void onComplete() {
                    }

                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
                    }

                    public void onNext(StatusCode statusCode) {
                        result.setValue(statusCode);
                    }
                    public void onError(Throwable throwable) {
                        android.util.Log.e("UserViewModel", "acceptFriendRequest error", throwable);
                        // The error is turned into a StatusCode by getStatusCodeFromError, so a
                        // failed request still gives observers an update rather than none.
                        result.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, throwable));                    }
                });
        return result;
    }

    /**
     * Wraps the single id in a one-element list and delegates to the list overload, so both entry
     * points send the same request.
     */
    public LiveData<StatusCode> addGroupAdmin(String groupId, long userId) {
        List<Long> userIds = new ArrayList<>();
        userIds.add(userId);
        return addGroupAdmin(groupId, userIds);
    }

    public LiveData<DataEntity> deleteCartItem(long cartId) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.deleteCartItem(cartId).subscribe(new ResultObserver<DataEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
            }

            public void onNext(DataEntity response) {
                // Success here is code 200 or 0. The value is set before fetchCartCount starts,
                // so observers get the data even if that follow-up request fails.
                if (response.getCode() != UserViewModel.this.successCode && response.getCode() != 0) {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                } else {
                    result.setValue(response);
                    UserViewModel.this.fetchCartCount();
                }
            }
            public void onError(Throwable e) {
            }
        });
        return result;
    }

    /**
     * isVip is a boxed Boolean and is passed on as is, so null reaches getCommunityPosts
     * unchanged.
     */
    public LiveData<CommunityPostListEntity> loadCommunityPostsFiltered(String userId, String dataType, Boolean isVip,
                                                                        int page, int pageSize) {
        apiService.getCommunityPostsFiltered(userId, dataType, isVip, page, pageSize).subscribe(
                new ResultObserver<CommunityPostListEntity>() {
                    public void onComplete() {
                    }
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, disposable);
                    }
                    public void onNext(CommunityPostListEntity response) {
                        if (response.getCode() == UserViewModel.this.successCode) {
                            // The value is written to the field directly rather than through a
                            // static accessor like the other shared loaders; it is the same holder
                            // the method returns.
                            UserViewModel.this.communityPostData.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
        return communityPostData;
    }

    /**
     * Always returns the single communityViewModel created at construction, never a new one.
     */
    public CommunityViewModel getCommunityViewModel() {
        return communityViewModel;
    }


    /**
     * Publishes only when the code is exactly 200. Any other code is dropped without calling
     * notifyError, unlike the other loaders. Transport errors are only printed, so observers keep
     * the previous value.
     */
    public LiveData<HotGoodsResponse> loadHotGoods() {
        apiService.getHotGoods()
                .subscribe(new ResultObserver<HotGoodsResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(HotGoodsResponse response) {
                        if (response.getCode() == 200) {
                            // LiveData.setValue throws when called off the main thread. Every
                            // onNext and onError in this class that calls setValue therefore
                            // relies on apiService streams delivering on the main thread; moving
                            // delivery to a worker thread would require postValue throughout.
                            UserViewModel.accessHotGoods(UserViewModel.this).setValue(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Returns the shared field right away and the value arrives later. An observer that
        // attaches afterwards still receives the most recent value set on it.
        return hotGoods;
    }

    /**
     * 加载店铺商品列表
     * 
     * @param shopId 店铺ID
     * @param isAuto isAuto
     * @param islible 可供货
     * @param nodeLevel 商品分类层级
     * @param categoryId 商品分类ID
     * @param page 页码
     * @param limit 每页数量
     * @param longitude 经度
     * @param latitude 纬度
     * @return LiveData<ShopGoodsListEntity>
     */
    public LiveData<ShopGoodsListEntity> loadShopGoodsList(String shopId, Boolean isAuto, String islible, 
                                                           Integer nodeLevel, Long categoryId, 
                                                           int page, int limit, Double longitude, Double latitude) {
        apiService.getShopGoods(shopId, isAuto, islible, nodeLevel, categoryId, page, limit, longitude, latitude)
                .subscribe(new ResultObserver<ShopGoodsListEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(ShopGoodsListEntity response) {
                        // This endpoint accepts code 0 as well as successCode. Any other code goes
                        // to notifyError and leaves shopGoodsList unchanged.
                        if (response.getCode() == successCode || response.getCode() == 0) {
                            UserViewModel.accessShopGoodsList(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are only logged. Observers get neither a new value nor
                        // a notifyError call.
                        android.util.Log.e("UserViewModel", "店铺商品列表请求错误", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return shopGoodsList;
    }

    /**
     * 加载足迹列表
     * @param fromdate 起始时间
     * @param todate 截止时间
     * @return LiveData<FootMarkItemListEntity>
     */
    public LiveData<FootMarkItemListEntity> loadFootMarks(String fromdate, String todate, String goodscode) {
        apiService.getFootMarks (fromdate, todate, goodscode)
                .subscribe(new ResultObserver<FootMarkItemListEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(FootMarkItemListEntity response) {
                        // Only successCode is accepted here, so a code 0 response is reported
                        // through notifyError.
                        if (response.getCode() == successCode) {
                            UserViewModel.accessFootMarkList(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    // Failures are ignored entirely, and footMarkList keeps whatever it held
                    // before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return footMarkList;
    }

    /**
     * A new LiveData per call. It is set only on success. A non-success code goes to notifyError
     * and a transport error is dropped, so in both cases the returned LiveData never emits.
     */
    public LiveData<DataEntity> updateUserInfo2(UserUpdateInfoRequest request) {
        final MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.updateUserInfo (request)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(DataEntity response) {
                        if (response.getCode() == successCode) {
                            liveData.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return liveData;
    }

    public LiveData<DataEntity> deleteSolitaireEntry(String batchId, String ids) {
        final MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.deleteSolitaireEntry(batchId, ids)
                 .subscribe(new ResultObserver<DataEntity>() {
                     @Override
                     public void onSubscribe(io.reactivex.disposables.Disposable b) {
                         UserViewModel.accessAddDisposable(UserViewModel.this, b);
                     }

                     @Override
                     public void onNext(DataEntity response) {
                         // Published without checking the code, so callers must inspect the
                         // response themselves.
                         liveData.setValue(response);
                     }

                     @Override
                     public void onError(Throwable e) {
                         android.util.Log.e("UserViewModel", "deleteSolitaireEntry error", e);
                         // On failure the LiveData receives null instead of staying empty.
                         // Observers must treat null as the error signal.
                         liveData.setValue(null);
                     }

                     @Override
                     public void onComplete() {
                     }
                 });
        return liveData;
    }

    /**
     * 获取社区帖子列表
     * @param keyword 搜索关键词
     * @param postTypeCode 帖子类型编码
     * @param isHot 是否热门
     * @param page 页码
     * @param limit 每页数量
     * @return LiveData<CommunityPostListEntity>
     */
    public LiveData<CommunityPostListEntity> loadCommunityPosts(String keyword, String postTypeCode,
                                                               Boolean isHot, int page, int limit) {
        // Delegates to toLiveData instead of subscribing with a hand-written observer like the
        // other methods.
        return toLiveData(apiService.getCommunityPostsFiltered(keyword, postTypeCode, isHot, page, limit));
    }

    // 热门搜索相关方法实现
    public LiveData<HotSearchEntity> loadHotSearch(int searchType) {
        Log.d("UserViewModel", "开始请求热门搜索 API, searchType=" + searchType);

        apiService.getHotSearch(searchType)
                .subscribe(new ResultObserver<HotSearchEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                        Log.d("UserViewModel", "热门搜索 API 订阅成功");
                    }

                    @Override
                    public void onNext(HotSearchEntity response) {
                        Log.d("UserViewModel", "热门搜索 API 返回数据: code=" + response.getCode());
                        // Non-success codes are logged and sent to notifyError, and hotSearch
                        // keeps its previous value.
                        if (response.getCode() == successCode) {
                            Log.d("UserViewModel", "热门搜索成功，设置LiveData");
                            UserViewModel.accessHotSearch(UserViewModel.this).setValue(response);
                        } else {
                            Log.e("UserViewModel", "热门搜索失败: code=" + response.getCode() + ", msg=" + response.getMsg());
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are logged and printed only, so no value or notifyError
                        // call follows.
                        Log.e("UserViewModel", "热门搜索 API 错误", e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("UserViewModel", "热门搜索 API 完成");
                    }
                });
        return hotSearch;
    }

    /**
     * 加载店铺首页信息
     * 
     * @param shopId 店铺ID
     * @return LiveData<ShopHomePageEntity>
     */
    public LiveData<ShopHomePageEntity> loadShopHomePage(String shopId) {
        apiService.getShopHomePage(shopId)
                .subscribe(new ResultObserver<ShopHomePageEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(ShopHomePageEntity response) {
                        // As with the other shop endpoints, code 0 also counts as success here.
                        if (response.getCode() == successCode || response.getCode() == 0) {
                            UserViewModel.getShopHomePage(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "店铺首页信息请求错误", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return shopHomePage;
    }

    // 商品分类相关方法实现
    public LiveData<GoodscategoryListEntity>  loadGoodsCategories(String categoryType, String parentId) {
        apiService.getGoodsCategoriesByParent( categoryType,parentId)
                .subscribe(new ResultObserver<GoodscategoryListEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(GoodscategoryListEntity response) {
                        // Only successCode is accepted. Other codes go to notifyError and
                        // goodsCategories stays unchanged.
                        if (response.getCode() == successCode) {
                            UserViewModel.accessGoodsCategories(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    // Transport failures are ignored, and the last published categories remain.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsCategories;
    }

    /**
     * Returns nothing. The outcome is published through getStatusCodeAlt, so callers must observe
     * that LiveData to see the result.
     */
    public void receiveCoupon(long actualid, long batchid) {
        apiService.receiveCouponV2(actualid, batchid)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(StatusCode response) {
                        // A null body is turned into a synthetic failure with code -1. Every
                        // outcome of this method, success or failure, therefore reaches observers
                        // as a non-null StatusCode.
                        if (response != null){
                            UserViewModel.accessStatusCode(UserViewModel.this).setValue(response);
                        }else {
                            StatusCode errorCode = new StatusCode();
                            errorCode.setCode(-1);
                            errorCode.setMsg("领取失败");
                            UserViewModel.accessStatusCode(UserViewModel.this).setValue(errorCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "领取优惠券请求错误", e);
                    // Transport errors also map to code -1. They differ from the null-body case
                    // only by the message text, which asks the user to retry.
                    StatusCode errorCode = new StatusCode();
                    errorCode.setCode(-1);
                    errorCode.setMsg("领取失败，请稍后重试");
                    UserViewModel.accessStatusCode(UserViewModel.this).setValue(errorCode);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public LiveData<GroupEntity> createGroup(GroupCreateRequest request) {
        final MutableLiveData<GroupEntity> liveData = new MutableLiveData<>();
        apiService.createGroup(request)
                .subscribe(new ResultObserver<GroupEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(GroupEntity response) {
                        // No code check is made. On error nothing is set, so the returned LiveData
                        // stays empty when the request fails.
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "createGroup error", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Writes into the shared dataFourth without checking the code. If calls for different ids
     * overlap, whichever response arrives last is the one observers end up holding.
     */
    public LiveData<DataEntity> submitBargain(long bargainRecordId) {
        apiService.submitBargain(bargainRecordId)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(DataEntity response) {
                        dataFourth.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return dataFourth;
    }



    public LiveData<CommunityTagEntity> loadCommunityTags(int page, int limit) {
        apiService.getCommunityTags( page, limit)
                .subscribe(new ResultObserver<CommunityTagEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(CommunityTagEntity response) {
                        // Only successCode publishes. Errors are printed and nothing is set on
                        // communityTag.
                        if (response.getCode() == successCode) {
                            UserViewModel.accessCommunityTag(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return communityTag;
    }

    public LiveData<ImCallEntity> getImCallDetail(String id) {
        final MutableLiveData<ImCallEntity> liveData = new MutableLiveData<>();
        apiService.getImCall(id)
                 .subscribe(new ResultObserver<ImCallEntity>() {
                     @Override
                     public void onSubscribe(io.reactivex.disposables.Disposable b) {
                         UserViewModel.accessAddDisposable(UserViewModel.this, b);
                     }

                     @Override
                     public void onNext(ImCallEntity response) {
                         liveData.setValue(response);
                     }

                     @Override
                     public void onError(Throwable e) {
                         android.util.Log.e("UserViewModel", "getImCallDetail error", e);
                         // A null value here means the request failed. The returned LiveData is
                         // new for each call, so it only ever reflects this one request.
                         liveData.setValue(null);
                     }

                     @Override
                     public void onComplete() {
                     }
                 });
        return liveData;
    }
    public LiveData<ShopInfoEntity> loadShopInfo() {
        apiService.getShopInfo()
                .subscribe(new ResultObserver<ShopInfoEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(ShopInfoEntity response) {
                        // Only successCode publishes. Transport errors below are ignored, so
                        // shopInfo keeps its last value.
                        if (response.getCode() == successCode) {
                            UserViewModel.accessShopInfo(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return shopInfo;
    }
    public LiveData<GoodsgetListtEntity> loadGoodsList(String id) {
        apiService.getGoodsGetList(id)
                .subscribe(new ResultObserver<GoodsgetListtEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(GoodsgetListtEntity response) {
                        // Only successCode publishes. Transport errors below are ignored, so
                        // goodsGetList keeps its last value.
                        if (response.getCode() == successCode) {
                            UserViewModel.accessGoodsGetList(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsGetList;
    }
    /**
     * Publishes the raw list without a code check. On error the shared check-in list is set to
     * null, replacing any earlier list, so observers must treat null as the failure case.
     */
    public void refreshCheckinList(String groupId) {
        apiService.loadCheckinList(groupId)
                .subscribe(new ResultObserver<List<ImCheckinEntity.Data>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(List<ImCheckinEntity.Data> response) {
                        UserViewModel.accessImCheckinList(UserViewModel.this).setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "refreshHydratedCheckinList error", e);
                        UserViewModel.accessImCheckinList(UserViewModel.this).setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 删除好友关系记录。
     */
    public LiveData<StatusCode> deleteFriend(long userId) {
        // A new LiveData per call, so each delete request reports its own outcome.
        final MutableLiveData<StatusCode> liveData = new MutableLiveData<>();

        apiService.deleteFriend(userId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(StatusCode response) {
                        // The response may be null at this point. The log guards against that, but
                        // a null is still passed on to liveData unchanged.
                        android.util.Log.i("UserViewModel",
                                "friend.delete.response userId=" + userId + ", code="
                                        + (response == null ? "null" : response.getCode()));
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "friend.delete.error userId=" + userId, e);
                        // Transport errors become a StatusCode with code -1, so the returned
                        // LiveData always emits, even on failure.
                        StatusCode errorCode = new StatusCode();
                        errorCode.setCode(-1);
                        // The exception message is used when present. If the exception is null or
                        // has an empty message, a generic network message is used instead.
                        errorCode.setMsg(e == null || TextUtils.isEmpty(e.getMessage())
                                ? "网络异常，请稍后重试" : e.getMessage());
                        liveData.setValue(errorCode);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * 删除好友申请记录。
     */
    public LiveData<StatusCode> deleteFriendRequest(long actualId) {
        // A new LiveData per call. It is set only from onNext.
        final MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.deleteFriendRequest(actualId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(StatusCode response) {
                        // The response is passed through without any code check.
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged. The returned LiveData never emits when the request fails.
                        android.util.Log.e("UserViewModel", "deleteFriendRequest error", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * 解散群组。
     */
    public LiveData<StatusCode> dismissGroup(String batchId) {
        // A new LiveData per call. It is set on both success and error.
        final MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.dismissGroup(batchId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(StatusCode response) {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "dismissGroup error", e);
                        // Errors are converted by getStatusCodeFromError, so observers receive a
                        // value on failure instead of silence.
                        liveData.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }



    /**
     * 编辑签到（更新签到内容）。
     */
    public LiveData<ImCheckinEntity> editCheckin(String id, ImCheckinCreateRequest request) {
        final MutableLiveData<ImCheckinEntity> liveData = new MutableLiveData<>();
        apiService.editCheckin(id, request)
                 .subscribe(new ResultObserver<ImCheckinEntity>() {
                     @Override
                     public void onSubscribe(io.reactivex.disposables.Disposable b) {
                         UserViewModel.accessAddDisposable(UserViewModel.this, b);
                     }

                     @Override
                     public void onNext(ImCheckinEntity response) {
                         liveData.setValue(response);
                     }

                     @Override
                     public void onError(Throwable e) {
                         android.util.Log.e("UserViewModel", "editCheckin error", e);
                         // A null value signals failure, because the success path publishes the
                         // response as is.
                         liveData.setValue(null);
                     }

                     @Override
                     public void onComplete() {
                     }
                 });
        return liveData;
    }




    /**
     * 获取通话记录列表。
     */
    public LiveData<ImCallRecordListEntity> getImCallRecords() {
        final MutableLiveData<ImCallRecordListEntity> liveData = new MutableLiveData<>();
        apiService.getImCallRecords()
                 .subscribe(new ResultObserver<ImCallRecordListEntity>() {
                     @Override
                     public void onSubscribe(io.reactivex.disposables.Disposable b) {
                         UserViewModel.accessAddDisposable(UserViewModel.this, b);
                     }

                     @Override
                     public void onNext(ImCallRecordListEntity response) {
                         liveData.setValue(response);
                     }

                     @Override
                     public void onError(Throwable e) {
                         android.util.Log.e("UserViewModel", "getImCallRecords error", e);
                         // A null value signals failure. Success publishes the response without
                         // any code check.
                         liveData.setValue(null);
                     }

                     @Override
                     public void onComplete() {
                     }
                 });
        return liveData;
    }

    /**
     * 店铺一级分类接口
     * 
     * @param shopId 店铺ID
     * @return LiveData<ShopPrimaryTypeEntity>
     */
    public LiveData<ShopPrimaryTypeEntity> loadShopPrimaryTypes(String shopId) {
        apiService.getShopPrimaryType(shopId)
                .subscribe(new ResultObserver<ShopPrimaryTypeEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(ShopPrimaryTypeEntity response) {
                        // Code 0 is accepted alongside successCode, matching the other shop
                        // endpoints.
                        if (response.getCode() == successCode || response.getCode() == 0) {
                            UserViewModel.accessShopPrimaryType(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged, so shopPrimaryType keeps its previous value.
                        android.util.Log.e("UserViewModel", "店铺一级分类请求错误", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return shopPrimaryType;
    }




    public final UserProfileViewModel cacheHelper = new UserProfileViewModel();
    public final AccountViewModel cacheStore = new AccountViewModel();



    public LiveData<Integer> getCartCount() {
        return cartCount;
    }

    /**
     * Returns the same LiveData that getCartCount exposes. The new count arrives later,
     * asynchronously, not by the time this returns.
     */
    public LiveData<Integer> refreshCartCount() {
        fetchCartCount();
        return cartCount;
    }


    public void fetchCartCount() {
        // A logged-out user gets 0 at once and no request is made. This is also what clears a
        // stale count after logout.
        if (!com.renvodex.mi.core.utils.LoginUtils.isLoggedIn()) {
            cartCount.setValue(0);
            return;
        }
        api.queryShoppingCartCount()
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity resp) {
                        // Only a success response carrying a numeric payload changes the count.
                        // Anything else leaves the previous value in place.
                        if (resp != null && resp.getCode() == successCode) {
                            Object data = resp.getData();
                            if (data != null) {
                                try {
                                    // intValue truncates: a payload of 3.0 becomes 3. A long
                                    // outside int range wraps around instead of failing.
                                    int count = ((Number) data).intValue();
                                    UserViewModel.accessCartCount(UserViewModel.this).setValue(count);
                                } catch (ClassCastException ignored) {
                                }
                            }
                        }
                    }

                    // A failed request changes nothing, and the badge keeps its last known count.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    public void fetchLiveTypeList() {
        api.getLiveTypes()
                .subscribe(new ResultObserver<LiveTypeListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(LiveTypeListEntity entity) {
                        // A null body is dropped without reporting an error.
                        if (entity == null) return;
                        int code = entity.getCode();
                        // This endpoint accepts both successCode and 0 as success. Any other code
                        // goes to notifyError and leaves the type list unchanged.
                        if (code == successCode || code == 0) {
                            UserViewModel.accessLiveTypeList(UserViewModel.this).setValue(entity.getData());
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, code, entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Each call returns its own LiveData, which emits only on a success code. Observers get
     * nothing on a failure code or a transport error.
     */
    public LiveData<DataEntity> readMessageNotification(long id) {

        MutableLiveData<DataEntity> result = new MutableLiveData<>();

        // The id becomes the last path segment, so id 42 ends the path in /read/42.
        String url =
                "https://service.example/api/message/notification/read/" + id;

        api.postToUrl(url)
                .subscribe(new ResultObserver<DataEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity resp) {

                        if (resp.getCode() == successCode) {
                            result.setValue(resp);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, resp.getCode(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return result;
    }

    /**
     * The store is read once when the ViewModel is constructed. Every call for this instance's
     * lifetime goes to that same object.
     */
    public ApiRepository api = SessionHolder.getInstance().getStore();


    /**
     * Lets any DataEntity call reuse the same rule: success codes are posted, other codes go to
     * notifyError, and transport errors post nothing.
     */
    public final LiveData<DataEntity> subscribeDataResult(Observable<DataEntity> call) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        call.subscribe(new ResultObserver<DataEntity>() {
            @Override

            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity resp) {
                if (resp.getCode() == successCode) {
                    result.setValue(resp);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, resp.getCode(), resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }
    public MutableLiveData<ResultPageLiveNewEntity> merchantLiveList = new MutableLiveData<>();
    public MutableLiveData<CompanybannergetlistEntity> companyBannerList = new MutableLiveData<>();
    public MutableLiveData<LivePlaybackDetailResponse> livePlaybackDetail = new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveListNew = new MutableLiveData<>();



    public LiveData<FriendProfileEntity> getFriendInfo(long friendId) {
        MutableLiveData<FriendProfileEntity> data = new MutableLiveData<>();
        api.getFriendProfile(friendId).subscribe(new ResultObserver<FriendProfileEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(FriendProfileEntity entity) { data.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getFriendInfo error", e);
                FriendProfileEntity errorEntity = new FriendProfileEntity();
                errorEntity.setCode(-1);
                errorEntity.setMsg(e != null ? e.getMessage() : null);
                data.setValue(errorEntity);
            }
            @Override
            public void onComplete() {}
        });
        return data;
    }

    public LiveData<FriendListEntity> getFriendList(String keyword) {
        // Leaves the three extra filters unset.
        return getFriendList(keyword, null, null, null);
    }

    /**
     * Errors are only logged, so on failure the returned LiveData never emits.
     */
    public LiveData<GroupMemberInfoEntity> getGroupMemberInfo(String groupId) {
        MutableLiveData<GroupMemberInfoEntity> data = new MutableLiveData<>();
        api.getGroupMemberInfo(groupId).subscribe(new ResultObserver<GroupMemberInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(GroupMemberInfoEntity entity) { data.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getGroupMemberInfo error", e);
            }
            @Override
            public void onComplete() {}
        });
        return data;
    }

    /**
     * As in getFriendInfo, a failure emits an entity with code -1, here without a message.
     */
    public LiveData<GroupEntity> getGroupInfo(String groupId) {
        MutableLiveData<GroupEntity> data = new MutableLiveData<>();
        api.getGroupInfo(groupId).subscribe(new ResultObserver<GroupEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(GroupEntity entity) { data.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                // 错误时返回一个错误实体对象
                android.util.Log.e("UserViewModel", "getGroupInfo error", e);
                GroupEntity errorEntity = new GroupEntity();
                errorEntity.setCode(-1);
                data.setValue(errorEntity);
            }
            @Override
            public void onComplete() {}
        });
        return data;
    }

    /**
     * keyword and page go to the api unchanged. Errors are only logged, so nothing is emitted on
     * failure.
     */
    public LiveData<GroupMemberEntity> getGroupMembersPage(String groupId, String keyword, Integer page) {
        MutableLiveData<GroupMemberEntity> data = new MutableLiveData<>();
        api.getGroupMembers(groupId, keyword, page).subscribe(new ResultObserver<GroupMemberEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(GroupMemberEntity entity) { data.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getGroupMembersPage error", e);
            }
            @Override
            public void onComplete() {}
        });
        return data;
    }


    /**
     * The raw entity is passed on whatever its code. Errors are only logged.
     */
    public LiveData<DataEntity> getFriendRequestUnreadCount() {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.getFriendRequestUnreadCount().subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getFriendRequestUnreadCount error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * 默认查询好友申请记录（首页）
     */
    public LiveData<FriendRequestEntity> getFriendRequestHistory(String token) {
        // Defaults to page 1 with 20 entries per page.
        return getFriendRequestHistory(token, 1, 20);
    }

    /**
     * Emits the entity as received. A failed request emits nothing.
     */
    public LiveData<FriendRequestEntity> getFriendRequestRecent(String token) {
        MutableLiveData<FriendRequestEntity> result = new MutableLiveData<>();
        api.getReceivedFriendRequests(token).subscribe(new ResultObserver<FriendRequestEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(FriendRequestEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getFriendRequestRecent error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * Every outcome emits a value, because errors are turned into a StatusCode. Observers never
     * wait forever on this one.
     */
    public LiveData<StatusCode> rejectGroupJoin(long requestId) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        api.rejectGroupJoinRequest(requestId).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }

            @Override
            public void onNext(StatusCode entity) {
                result.setValue(entity);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "rejectGroupJoin error", e);
                // 将错误转换为对应状态码
                result.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onComplete() {}
        });
        return result;
    }
    /**
     * A failure posts null, so observers must read null as "request failed". Successful bodies
     * pass through without a code check.
     */
    public LiveData<DataEntity> removeChatBackground( int modeCode, String peerUserId){
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.removeChatBackground(modeCode, peerUserId).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "removeChatBackground error", e);
                result.setValue(null);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * Same contract as removeChatBackground: the body is posted unchecked, and null means a
     * transport error.
     */
    public LiveData<DataEntity> editSolitaireEntry(String solitaireId, String entryId, ImSolitaireEntryRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.editSolitaireEntry(solitaireId, entryId, request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }

            @Override
            public void onNext(DataEntity entity) {
                result.setValue(entity);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "editSolitaireEntry error", e);
                result.setValue(null);
            }

            @Override
            public void onComplete() {}
        });
        return result;
    }
    /**
     * Errors are only logged. Unlike the neighbouring calls, no null is posted on failure, so the
     * LiveData simply stays empty.
     */
    public LiveData<DataEntity> endImCall(String callId, ImCallEndRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.endCall(callId, request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }

            @Override
            public void onNext(DataEntity entity) {
                result.setValue(entity);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "endImCall error", e);
            }

            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * The id is passed to the api's list call. A failure posts null.
     */
    public LiveData<ComplaintTypeEntity> getComplaintTypeById(long id) {
        MutableLiveData<ComplaintTypeEntity> result = new MutableLiveData<>();
        api.getComplaintTypes(id).subscribe(new ResultObserver<ComplaintTypeEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(ComplaintTypeEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getComplaintTypeList error", e);
                result.setValue(null);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    public LiveData<ComplaintTypeEntity> getComplaintTypeList() {
        // By default, query with id 0
        return getComplaintTypeById(0);
    }

    /**
     * A failure posts null. A success posts the body as received, without checking its code.
     */
    public LiveData<ImEmoticonCategoryListEntity> getImEmoticonCategoryList() {
        MutableLiveData<ImEmoticonCategoryListEntity> result = new MutableLiveData<>();
        api.getEmoticonCategories().subscribe(new ResultObserver<ImEmoticonCategoryListEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(ImEmoticonCategoryListEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getImEmoticonCategoryList error", e);
                result.setValue(null);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    public LiveData<ImEmoticonListEntity> getImEmoticonList(String categoryId) {
        // Leaves the second filter unset.
        return getImEmoticonList(categoryId, null);
    }

    /**
     * Only a success code reaches observers. Other codes go to notifyError, and transport errors
     * are dropped silently.
     */
    public LiveData<DataEntity> cancelOrder(OrderCancelRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.cancelOrder(request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity resp) {
                if (resp.getCode() == successCode) result.setValue(resp);
                else UserViewModel.accessShowErrorToast(UserViewModel.this, resp.getCode(), resp.getMsg());
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * The result goes into the shared liveRoom field, and that field is what the method returns.
     * Every caller therefore observes the same LiveData, and whichever response arrives last
     * overwrites it, whatever order the requests were made in.
     */
    public LiveData<LiveRoomEntity> getLiveRoomList(Boolean flag, Integer type, String keyword, String filter, int page,
            int pageSize) {
        api.getLiveRooms(flag, type, keyword, filter, page, pageSize).subscribe(new ResultObserver<LiveRoomEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(LiveRoomEntity entity) { UserViewModel.this.liveRoom.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                Log.i("UserViewModel", "getLiveRoomList error: " + e.getMessage());
            }
            @Override
            public void onComplete() {}
        });
        return liveRoom;
    }

    /**
     * Always sends an empty keyword and 0L, and returns the shared liveListNew field. Every
     * failure path posts null: a null body, a non-success code, or a transport error. Observers
     * must treat null as "no list" rather than as "not loaded yet".
     */
    public LiveData<ResultListLiveNewEntity> getLiveRoomListNew() {
        Log.d("UserViewModel", "\u5f00\u59cb\u8bf7\u6c42\u76f4\u64ad\u5217\u8868 API");
        api.getLiveNewList("", 0L).subscribe(new ResultObserver<ResultListLiveNewEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
                Log.d("UserViewModel", "\u76f4\u64ad\u5217\u8868 API \u8ba2\u9605\u6210\u529f");
            }

            @Override
            public void onNext(ResultListLiveNewEntity entity) {
                if (entity == null) {
                    UserViewModel.liveListNewOf(UserViewModel.this).setValue(null);
                    return;
                }
                Log.d("UserViewModel",
                        "\u76f4\u64ad\u5217\u8868 API \u8fd4\u56de\u6570\u636e: code=" + entity.getCode());
                // The code is a boxed number, so it is widened to long before the compare. A body
                // code of 200 matches successCode 200 either way.
                if (entity.getCode().longValue() == successCode) {
                    Log.d("UserViewModel", "\u76f4\u64ad\u5217\u8868\u6210\u529f\uff0c\u8bbe\u7f6eLiveData");
                    UserViewModel.liveListNewOf(UserViewModel.this).setValue(entity);
                } else {
                    Log.e("UserViewModel",
                            "\u76f4\u64ad\u5217\u8868\u5931\u8d25: code=" + entity.getCode() + ", msg="
                            + entity.getMsg());
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode().intValue(), entity.getMsg());
                    UserViewModel.liveListNewOf(UserViewModel.this).setValue(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "\u76f4\u64ad\u5217\u8868 API \u9519\u8bef", e);
                e.printStackTrace();
                UserViewModel.liveListNewOf(UserViewModel.this).setValue(null);
            }

            @Override
            public void onComplete() {
                Log.d("UserViewModel", "\u76f4\u64ad\u5217\u8868 API \u5b8c\u6210");
            }
        });
        return liveListNew;
    }

    /**
     * Read-only view of the field that fetchLiveTypeList fills.
     */
    public LiveData<List<LiveTypeListEntity.Data>> getLiveTypeListLiveData() {
        return liveTypeList;
    }

    /**
     * Read-only view of the shared merchant live list.
     */
    public LiveData<ResultPageLiveNewEntity> getMerchantLiveListLiveData() {
        return merchantLiveList;
    }

    /**
     * type is passed through unchanged. The result is posted only on a success code.
     */
    public LiveData<DataEntity> getMessageNotificationCountUnread(int type) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.getUnreadMessageNotificationCount(type).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity resp) {
                if (resp.getCode() == successCode) result.setValue(resp);
                else UserViewModel.accessShowErrorToast(UserViewModel.this, resp.getCode(), resp.getMsg());
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * category and page go to the api unchanged. Non-success codes are reported through
     * notifyError instead of being posted.
     */
    public LiveData<MessageNotificationEntity> getMessageNotificationList(String category, Integer page) {
        MutableLiveData<MessageNotificationEntity> result = new MutableLiveData<>();
        api.getMessageNotifications(category, page).subscribe(new ResultObserver<MessageNotificationEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(MessageNotificationEntity resp) {
                if (resp.getCode() == successCode) result.setValue(resp);
                else UserViewModel.accessShowErrorToast(UserViewModel.this, resp.getCode(), resp.getMsg());
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        });
        return result;
    }



    /* ====== Moor7 ====== */

    public LiveData<Moor7MessageEntity> getMoor7Messages(String sessionId, int limit, int from) {
        MutableLiveData<Moor7MessageEntity> result = new MutableLiveData<>();
        api.getMoorMessages(sessionId, limit, from).subscribe(new ResultObserver<Moor7MessageEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(Moor7MessageEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getMoor7Messages error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * Posts the body as received. A failure emits nothing.
     */
    public LiveData<Moor7SessionStatusEntity> getMoor7SessionStatus(String sessionId) {
        MutableLiveData<Moor7SessionStatusEntity> result = new MutableLiveData<>();
        api.getMoorSessionStatus(sessionId).subscribe(new ResultObserver<Moor7SessionStatusEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(Moor7SessionStatusEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getMoor7SessionStatus error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * Posted only on a success code. Other codes go to notifyError, and transport errors are only
     * logged.
     */
    public LiveData<DataEntity> getMoor7SessionReadAll() {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.readAllMoor7Sessions().subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity resp) {
                if (resp.getCode() == successCode) result.setValue(resp);
                else UserViewModel.accessShowErrorToast(UserViewModel.this, resp.getCode(), resp.getMsg());
            }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getMoor7SessionReadAll error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * Starts a request and returns the shared communityFollow holder at once, before any response.
     * Repeated calls return the same holder, so the latest response overwrites earlier ones.
     */
    public LiveData<CommunityFollowEntity> followCommunityUser(String userId) {
        apiService.followCommunityUser(userId)
                .subscribe(new ResultObserver<CommunityFollowEntity>() {
                    @Override
                    public void onNext(CommunityFollowEntity entity) {
                        // Both 200 and 0 count as success. Any other code goes to notifyError and
                        // leaves the holder's value unchanged.
                        if (entity.getCode() == successCode || entity.getCode() == 0) {
                            UserViewModel.accessCommunityFollow(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure only prints the stack trace, so observers of
                        // communityFollow receive nothing for this request.
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return communityFollow;
    }

    public LiveData<QuestionDetailEntity> getQuestionDetailLiveData() {
        return questionDetail;
    }

    /**
     * Returns the shared couponWait holder, which getCouponWaitByLocation also writes. Whichever
     * response arrives last wins.
     */
    public LiveData<CouponWaitRes> getCouponWaitPage(String shopId, int shopType) {
        Log.d("UserViewModel", "\u5f00\u59cb\u8bf7\u6c42\u4f18\u60e0\u5238\u5217\u8868\uff0cshopId: " + shopId + ", shopType: " + shopType);
        apiService.getWaitReceiveCouponListByShop(shopId, shopType)
                .subscribe(new ResultObserver<CouponWaitRes>() {
                    @Override
                    public void onNext(CouponWaitRes res) {
                        Log.d("UserViewModel", "\u6536\u5230\u4f18\u60e0\u5238\u54cd\u5e94\uff0ccode: " + res.getCode() + ", msg: " + res.getMsg());
                        if (res.getCode() == successCode) {
                            Log.d("UserViewModel", "\u4f18\u60e0\u5238\u6570\u636e\u83b7\u53d6\u6210\u529f");
                            // data may be null on success. The counts below log 0 for a missing
                            // list, and the response is posted either way.
                            if (res.getData() != null) {
                                Log.d("UserViewModel", "\u65b0\u4eba\u5238\u6570\u91cf: "
                                        + (res.getData().getNewUserCoupons() != null ? res.getData().getNewUserCoupons().size() : 0));
                                Log.d("UserViewModel", "\u666e\u901a\u5238\u6570\u91cf: "
                                        + (res.getData().getCommonCoupons() != null ? res.getData().getCommonCoupons().size() : 0));
                            }
                            UserViewModel.accessCouponWait(UserViewModel.this).setValue(res);
                        } else {
                            Log.e("UserViewModel", "\u4f18\u60e0\u5238\u6570\u636e\u8fd4\u56de\u9519\u8bef\uff0ccode: " + res.getCode() + ", msg: " + res.getMsg());
                            UserViewModel.accessShowErrorToast(UserViewModel.this, res.getCode(), res.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d("UserViewModel", "\u4f18\u60e0\u5238\u5217\u8868\u8bf7\u6c42\u5b8c\u6210");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "\u4f18\u60e0\u5238\u5217\u8868\u8bf7\u6c42\u9519\u8bef", e);
                        Log.e("UserViewModel", "\u9519\u8bef\u8be6\u60c5: " + e.getClass().getName() + ": " + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                        Log.d("UserViewModel", "\u4f18\u60e0\u5238\u5217\u8868\u8bf7\u6c42\u5df2\u53d1\u9001");
                    }
                });
        return couponWait;
    }

    /**
     * Shares the couponWait holder with getCouponWaitPage. A null response is dropped without
     * notifyError or a posted value.
     */
    public LiveData<CouponWaitRes> getCouponWaitByLocation(int shopType, String latitude, String longitude) {
        Log.d("UserViewModel", "\u5f00\u59cb\u8bf7\u6c42\u4f18\u60e0\u5238\u5217\u8868\uff0cshopType: " + shopType + ", latitude: " + latitude
                + ", longitude: " + longitude);
        apiService.getCouponsToReceive(shopType, latitude, longitude)
                .subscribe(new ResultObserver<CouponWaitRes>() {
                    @Override
                    public void onNext(CouponWaitRes res) {
                        // Compares against the literal 200, so a change to successCode does not
                        // reach this check.
                        if (res != null && res.getCode() == 200) {
                            UserViewModel.accessCouponWait(UserViewModel.this).setValue(res);
                        } else if (res != null) {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, res.getCode(), res.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "\u4f18\u60e0\u5238\u5217\u8868\u8bf7\u6c42\u9519\u8bef", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return couponWait;
    }

    /**
     * The response is written through getCommunityPostList, while the holder returned is
     * liveNewResultsB. Callers need to observe whichever holder that accessor actually updates.
     */
    public LiveData<ResultListLiveNewEntity> getRoomListNewFollow(String roomListKey) {
        apiService.getLiveNewListByUser(roomListKey)
                .subscribe(new ResultObserver<ResultListLiveNewEntity>() {
                    @Override
                    public void onNext(ResultListLiveNewEntity entity) {
                        // A null response clears the value to null, so observers can tell an empty
                        // answer from no answer yet.
                        if (entity == null) {
                            UserViewModel.accessLiveNewResultsB(UserViewModel.this).setValue(null);
                            return;
                        }
                        // The null check must come first, because the two comparisons after it
                        // unbox the code and would throw on null. A null code is treated as
                        // success.
                        if (entity.getCode() == null || entity.getCode() == 0 || entity.getCode() == successCode) {
                            UserViewModel.accessLiveNewResultsB(UserViewModel.this).setValue(entity);
                        } else {
                            // getCode() is non-null here, since a null code is taken by the branch
                            // above. The holder is cleared after the error is reported.
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode().intValue(), entity.getMsg());
                            UserViewModel.accessLiveNewResultsB(UserViewModel.this).setValue(null);
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error also clears the value to null, matching the failure
                        // branches of onNext.
                        UserViewModel.accessLiveNewResultsB(UserViewModel.this).setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return liveNewResultsB;
    }

    /**
     * Same rules as getRoomListNewFollow. The response is written through getCommunityUnreadCount,
     * and the holder returned is liveNewResults.
     */
    public LiveData<ResultListLiveNewEntity> getRoomListNew(String roomListKey, long roomId) {
        apiService.getLiveNewList(roomListKey, roomId)
                .subscribe(new ResultObserver<ResultListLiveNewEntity>() {
                    @Override
                    public void onNext(ResultListLiveNewEntity entity) {
                        if (entity == null) {
                            UserViewModel.accessLiveNewResults(UserViewModel.this).setValue(null);
                            return;
                        }
                        if (entity.getCode() == null || entity.getCode() == 0 || entity.getCode() == successCode) {
                            UserViewModel.accessLiveNewResults(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode().intValue(), entity.getMsg());
                            UserViewModel.accessLiveNewResults(UserViewModel.this).setValue(null);
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        UserViewModel.accessLiveNewResults(UserViewModel.this).setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return liveNewResults;
    }

    public LiveData<StatusCode> getStatusCodeLiveData() {
        return statusCode;
    }

    /**
     * Each call returns a fresh holder, so callers must observe the instance returned here. The
     * entity is posted whatever its code, so callers check the code themselves. On error no value
     * is ever set.
     */
    public LiveData<OrderCreateResEntity> createOrderFromPreview(OrderPreviewRequest request) {
        MutableLiveData<OrderCreateResEntity> result = new MutableLiveData<>();
        apiService.createOrder(request)
                .subscribe(new ResultObserver<OrderCreateResEntity>() {
                    @Override
                    public void onNext(OrderCreateResEntity entity) {
                        result.setValue(entity);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Each call gets its own holder. Only code 200 posts the entity. An error code and a transport
     * failure both post null after logging.
     */
    public LiveData<ShoppingCartListEntity> getShoppingCartList() {
        MutableLiveData<ShoppingCartListEntity> result = new MutableLiveData<>();
        Log.d("UserViewModel", "\u5f00\u59cb\u83b7\u53d6\u8d2d\u7269\u8f66\u5217\u8868");
        apiService.getShoppingCartList().subscribe(new ResultObserver<ShoppingCartListEntity>() {
            @Override
            public void onNext(ShoppingCartListEntity entity) {
                // entity is dereferenced without a null check, so a null item would throw here.
                Log.d("UserViewModel", "\u6536\u5230\u8d2d\u7269\u8f66\u54cd\u5e94\uff0ccode: " + entity.getCode() + ", msg: " + entity.getMsg());
                if (entity.getCode() == 200) {
                    Log.d("UserViewModel", "\u8d2d\u7269\u8f66\u6570\u636e\u83b7\u53d6\u6210\u529f");
                    result.setValue(entity);
                } else {
                    Log.e("UserViewModel", "\u8d2d\u7269\u8f66\u6570\u636e\u8fd4\u56de\u9519\u8bef\uff0ccode: " + entity.getCode() + ", msg: " + entity.getMsg());
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    result.setValue(null);
                }
            }
            @Override
            public void onComplete() { Log.d("UserViewModel", "\u8d2d\u7269\u8f66\u5217\u8868\u8bf7\u6c42\u5b8c\u6210"); }
            @Override
            public void onError(Throwable e) { Log.e("UserViewModel", "\u8d2d\u7269\u8f66\u5217\u8868\u8bf7\u6c42\u9519\u8bef", e); result.setValue(null); }
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); Log.d("UserViewModel", "\u8d2d\u7269\u8f66\u5217\u8868\u8bf7\u6c42\u5df2\u53d1\u9001"); }
        });
        return result;
    }

    public LiveData<DataEntity> shareLiveRoom(String roomId) {
        return subscribeDataResult(apiService.shareLiveRoom(roomId));
    }

    public LiveData<UserSigResponse> getUserSigLiveData() {
        return userSigLiveData;
    }

    /**
     * Posts null both for a null response and for a code other than successCode. notifyError runs
     * only when there is an entity to take a code and message from.
     */
    public LiveData<ShoppingCartPriceEntity> getShoppingCartPrice(String setAccessKey) {
        MutableLiveData<ShoppingCartPriceEntity> result = new MutableLiveData<>();
        apiService.getShoppingCartPrice(setAccessKey)
                .subscribe(new ResultObserver<ShoppingCartPriceEntity>() {
                    @Override
                    public void onNext(ShoppingCartPriceEntity entity) {
                        if (entity == null || entity.getCode() != successCode) {
                            if (entity != null) {
                                UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                            }
                            result.setValue(null);
                            return;
                        }
                        result.setValue(entity);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Accepts 200 or 0 like followCommunityUser. A null response, an error code and a transport
     * failure all leave the fresh holder without a value. An error code is still passed to
     * notifyError.
     */
    public LiveData<ImUserInfoEntity> getImUserInfo() {
        MutableLiveData<ImUserInfoEntity> result = new MutableLiveData<>();
        apiService.getImUserInfo()
                .subscribe(new ResultObserver<ImUserInfoEntity>() {
                    @Override
                    public void onNext(ImUserInfoEntity entity) {
                        if (entity != null && (entity.getCode() == successCode || entity.getCode() == 0)) {
                            result.setValue(entity);
                        } else if (entity != null) {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    public IMViewModel getImViewModel() {
        return imViewModel;
    }

    /**
     * Posts the entity unchecked, so callers inspect its code. A transport failure posts null.
     */
    public LiveData<ImSolitaireEntryListEntity> getImSolitaireEntryList(String groupId) {
        MutableLiveData<ImSolitaireEntryListEntity> result = new MutableLiveData<>();
        apiService.getSolitaireEntries(groupId)
                .subscribe(new ResultObserver<ImSolitaireEntryListEntity>() {
                    @Override
                    public void onNext(ImSolitaireEntryListEntity entity) {
                        result.setValue(entity);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getSolitaireEntries error", e);
                        result.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Same contract as getImSolitaireEntryList: an unchecked entity on success, null on failure.
     * id is passed through as given and may be null.
     */
    public LiveData<ImEmoticonListEntity> getImEmoticonList(String emoticonListKey, Long id) {
        MutableLiveData<ImEmoticonListEntity> result = new MutableLiveData<>();
        apiService.getEmoticonsPage(emoticonListKey, id)
                .subscribe(new ResultObserver<ImEmoticonListEntity>() {
                    @Override
                    public void onNext(ImEmoticonListEntity entity) {
                        result.setValue(entity);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getImEmoticonList error", e);
                        result.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * On failure a synthetic response with code -1 and the exception message is posted instead of
     * null. Observers always get an entity and tell failure by its code.
     */
    public LiveData<MyGroupListEntity> getMyGroupList(String groupListKey) {
        MutableLiveData<MyGroupListEntity> result = new MutableLiveData<>();
        apiService.getMyGroups(groupListKey)
                .subscribe(new ResultObserver<MyGroupListEntity>() {
                    @Override
                    public void onNext(MyGroupListEntity response) {
                        result.setValue(response);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getMyGroupList error", e);
                        // Built locally, so the code -1 never comes from the server path. msg may
                        // be null when the exception has no message.
                        MyGroupListEntity errorResponse = new MyGroupListEntity();
                        errorResponse.setCode(-1);
                        errorResponse.setMsg(e.getMessage());
                        result.setValue(errorResponse);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Like getMyGroupList, a failure posts an entity with code -1. Here no message is set.
     */
    public LiveData<GroupListEntity> getMyGroups(String groupListKey) {
        MutableLiveData<GroupListEntity> result = new MutableLiveData<>();
        apiService.getGroupList(groupListKey)
                .subscribe(new ResultObserver<GroupListEntity>() {
                    @Override
                    public void onNext(GroupListEntity response) {
                        result.setValue(response);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getMyGroups error", e);
                        GroupListEntity errorResponse = new GroupListEntity();
                        errorResponse.setCode(-1);
                        result.setValue(errorResponse);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Only a successful response posts a value. A transport failure is logged and leaves the
     * returned holder empty.
     */
    public LiveData<PlaceAroundEntity> getPlaceAround(String mstrAcctAlmReadList, int businessTypeTags) {
        MutableLiveData<PlaceAroundEntity> result = new MutableLiveData<>();
        apiService.getPlaceAround(mstrAcctAlmReadList, businessTypeTags)
                .subscribe(new ResultObserver<PlaceAroundEntity>() {
                    @Override
                    public void onNext(PlaceAroundEntity response) {
                        result.setValue(response);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getPlaceAround error", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Posts the StatusCode unchecked on success and null on a transport failure.
     */
    public LiveData<StatusCode> removeSwitchAccount(SwitchAccountRequest request) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        apiService.removeSwitchAccount(request)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onNext(StatusCode response) {
                        result.setValue(response);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "removeSwitchAccount error", e);
                        result.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Calls apiService.fetchDataAt with groupId. The entity is posted unchecked, and a transport
     * failure posts null.
     */
    public LiveData<DataEntity> removeGroupFavorite(String groupId) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.removeGroupFavorite(groupId)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        result.setValue(entity);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "removeGroupFavorite error", e);
                        result.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * The request body carries exactly the keys groupId and userIds. A transport failure is only
     * logged, so the returned holder never gets a value for it.
     */
    public LiveData<GroupInviteEntity> inviteGroupMember(String groupId, List<Long> userIds) {
        MutableLiveData<GroupInviteEntity> result = new MutableLiveData<>();
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("userIds", userIds);
        apiService.inviteGroupMembers(body)
                .subscribe(new ResultObserver<GroupInviteEntity>() {
                    @Override
                    public void onNext(GroupInviteEntity response) {
                        result.setValue(response);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "inviteGroupMember error", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Calls apiService.freeGroupBuy with id. The response is posted unchecked, and a transport
     * failure posts null without logging.
     */
    public LiveData<DataEntity> freeGroupBuy(long id) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.freeGroupBuy(id)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity response) {
                        result.setValue(response);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Posts the entity unchecked on success and null on a transport failure.
     */
    public LiveData<ImSolitaireEntity> getSolitaireDetail(String groupId) {
        MutableLiveData<ImSolitaireEntity> result = new MutableLiveData<>();
        apiService.getSolitaire(groupId)
                .subscribe(new ResultObserver<ImSolitaireEntity>() {
                    @Override
                    public void onNext(ImSolitaireEntity response) {
                        result.setValue(response);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getSolitaireDetail error", e);
                        result.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * num and sort go to getMoorSessions unchanged. A transport failure is only logged and leaves
     * the returned holder empty.
     */
    public LiveData<Moor7SessionEntity> getMoor7Sessions(int num, int sort) {
        MutableLiveData<Moor7SessionEntity> result = new MutableLiveData<>();
        apiService.getMoor7Sessions(num, sort)
                .subscribe(new ResultObserver<Moor7SessionEntity>() {
                    @Override
                    public void onNext(Moor7SessionEntity response) {
                        result.setValue(response);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getMoor7Sessions error", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }


    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final CommunityViewModel actionTracker = new CommunityViewModel();
    public MutableLiveData<DataEntity> commonDataResult = new MutableLiveData<>();
    public MutableLiveData<GoodsCollectGoodsListEntity> goodsCollectGoodsList = new MutableLiveData<>();

    /**
     * Only a response whose code equals successCode is published. Any other code goes to
     * notifyError and leaves the returned LiveData without a value. Transport errors are ignored,
     * so in that case observers are never called.
     */
    public LiveData<DataEntity> deleteOrder(String orderNo) {
        // The LiveData exists before subscribing, so a response emitted during subscribe still
        // lands in it. LiveData keeps its last value, so an observer attached after this method
        // returns still receives it.
        MutableLiveData<DataEntity> dataResult = new MutableLiveData<>();
        apiService.deleteOrder(orderNo).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity result) {
                if (result.getCode() == successCode) {
                    // 请求成功，更新数据
                    dataResult.setValue(result);
                } else {
                    // 请求失败，显示提示
                    UserViewModel.accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return dataResult;
    }

    /**
     * Every response is published whatever its code. On error only a log line is written and the
     * returned LiveData stays empty.
     */
    public LiveData<DataEntity> reportImCallResult(String callIdOrRoomId, ImCallResultRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.submitCallResult(callIdOrRoomId, request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity response) {
                result.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "reportImCallResult error", e);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * Goods details of the promotion pages, each from its own endpoint. Every call gets its own
     * LiveData; a transport failure publishes null.
     */
    public LiveData<GoodsDetailEntity> getBargainGoodsDetail(long id) {
        return toLiveData(apiService.getBargainGoodsDetail(id));
    }

    public LiveData<GoodsDetailEntity> getSeckillDetail(long id) {
        return toLiveData(apiService.getSeckillGoodsDetail(id));
    }

    public LiveData<GoodsDetailEntity> getGroupBuyGoodsDetail(long id) {
        return toLiveData(apiService.getGroupBuyDetail(id));
    }

    public LiveData<GoodsDetailEntity> getPresaleGoodsDetail(long id) {
        return toLiveData(apiService.getPresaleGoodsDetail(id));
    }

    /**
     * Extends the receipt time of a shipped order (once per order).
     */
    public LiveData<DataEntity> delayReceive(String orderNo) {
        return toLiveData(apiService.delayReceive(orderNo));
    }

    /**
     * Saves an edited address (the request carries its id); new addresses go through saveAddress.
     */
    public LiveData<DataEntity> updateAddress(AddressSaveRequest request) {
        return toLiveData(apiService.updateAddress(request));
    }

    public LiveData<GoodsDetailEntity> getZoneGoodsDetail(long id) {
        return toLiveData(apiService.getZoneGoodsDetail(id));
    }

    public final <T> LiveData<T> toLiveData(Observable<T> call) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        call.subscribe(new ResultObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(T response) {
                liveData.setValue(response);
            }

            @Override
            public void onError(Throwable t) {
                // Null is the only failure signal from this helper. A delivered response is
                // published as is, whatever its code.
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * The arguments are forwarded to getAfterSaleListByShop in the same order. The response is
     * published unchecked, and errors are only logged.
     */
    public LiveData<AfterSaleListEntity> fetchAfterSaleOrders(String afterSaleNo, String goodsName, String shopId, int pageNum, int pageSize) {
        MutableLiveData<AfterSaleListEntity> result = new MutableLiveData<>();
        apiService.getAfterSaleListByShop(afterSaleNo, goodsName, shopId, pageNum, pageSize).subscribe(new ResultObserver<AfterSaleListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(AfterSaleListEntity response) {
                result.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "客服售后订单列表请求错误", e);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * This delegates with 0 as the argument.
     */
    public LiveData<LiveRoomReadyInfoEntity> getLiveRoomReadyInfo() {
        return loadLiveRoomReadyInfo(0);
    }

    /**
     * Errors publish null, so observers must treat null as a failed request.
     */
    public LiveData<ImSolitaireListEntity> getSolitaireList(String groupId) {
        MutableLiveData<ImSolitaireListEntity> result = new MutableLiveData<>();
        apiService.getSolitaireList(groupId).subscribe(new ResultObserver<ImSolitaireListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(ImSolitaireListEntity response) {
                result.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "getSolitaireList error", e);
                result.setValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * This follows the same rule as deleteOrder: only successCode is published, other codes go
     * to notifyError, and transport errors post nothing.
     */
    public LiveData<DataEntity> evaluateOrder(String orderNo, EvaluateOrderRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.evaluateOrder(orderNo, request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity response) {
                if (response.getCode() == successCode) {
                    result.setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return result;
    }

    public final LiveData<DataEntity> observeDataResult(Observable<DataEntity> call) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        call.subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity item) {
                result.setValue(item);
            }

            @Override
            public void onError(Throwable e) {
                // On a transport error this builds a DataEntity with code 500 and a payment
                // failure message. Observers therefore get a value on both outcomes and must
                // branch on its code, not on null.
                DataEntity dataEntity = new DataEntity();
                dataEntity.setCode(500);
                dataEntity.setMsg("网络异常，支付失败");
                result.setValue(dataEntity);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * The keys "groupId" and "userIds" form the body sent to submitStatusForm. Renaming them
     * changes the request.
     */
    public LiveData<StatusCode> kickGroupMember(String groupId, List<Long> userIds) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("userIds", userIds);
        apiService.kickGroupMember(body).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode response) {
                result.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "kickGroupMember error", e);
                // Errors are turned into a StatusCode by getStatusCodeFromError, so observers
                // receive a value on success and on failure alike.
                result.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * This returns the shared activityDetail field, which getActivityDetailData also exposes.
     * Overlapping calls write to one place, so whichever response arrives last is what observers
     * see.
     */
    public LiveData<ActivityDetailEntity> getActivityDetail(long id) {
        apiService.getActivityDetail(id).subscribe(new ResultObserver<ActivityDetailEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(ActivityDetailEntity entity) {
                // Both successCode and 0 count as success here. An entity with code 0 is published
                // to activityDetail rather than reported through notifyError.
                if (entity.getCode() != successCode && entity.getCode() != 0) {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                } else {
                    UserViewModel.getActivityDetail(UserViewModel.this).setValue(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "活动详情请求错误", e);
            }

            @Override
            public void onComplete() {
            }
        });

        return activityDetail;
    }

    /**
     * The response is published unchecked. On error only a log line is written and nothing is
     * posted. fetchCustomerServiceFavorites and fetchShoppingCartGoods have the same shape but
     * call getCollectShopList and getCartGoodsByShop.
     */
    public LiveData<GoodsCollectListEntity> fetchCustomerServiceFootprint(int pageNum, String shopId, String goodsName, double latitude, double longitude) {
        MutableLiveData<GoodsCollectListEntity> result = new MutableLiveData<>();
        apiService.getBrowseHistoryShopList(pageNum, shopId, goodsName, latitude, longitude).subscribe(new ResultObserver<GoodsCollectListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsCollectListEntity response) {
                result.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "客服足迹商品请求错误", e);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * Errors publish null, so null means the ready info could not be loaded.
     */
    public LiveData<LiveRoomReadyInfoEntity> loadLiveRoomReadyInfo(Integer i) {
        MutableLiveData<LiveRoomReadyInfoEntity> result = new MutableLiveData<>();
        apiService.getLiveRoomReadyInfo().subscribe(new ResultObserver<LiveRoomReadyInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(LiveRoomReadyInfoEntity response) {
                result.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "getLiveRoomReadyInfo error", e);
                result.setValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * This passes null as the Boolean third argument of loadSpecialOfferGoods.
     */
    public LiveData<SpecialOfferGoodsEntity> getSpecialOfferGoods(int pageNum, int pageSize) {
        return loadSpecialOfferGoods(pageNum, pageSize, null);
    }

    public LiveData<OrderPreviewEntity> previewOrder(OrderPreviewRequest request) {
        MutableLiveData<OrderPreviewEntity> result = new MutableLiveData<>();
        apiService.previewOrder(request).subscribe(new ResultObserver<OrderPreviewEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(OrderPreviewEntity entity) {
                // A non-success entity is still published after notifyError, so observers receive
                // it and must check its code themselves. A null entity is published as null with
                // no error notice.
                if (entity != null && entity.getCode() == successCode) {
                    result.setValue(entity);
                } else {
                    if (entity != null) {
                        UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    }
                    result.setValue(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error publishes null, the same value a null response produces, so
                // observers cannot tell these two cases apart.
                result.setValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * The result is written into the shared searchGoods field and that field is returned. For a
     * fresh LiveData per call, searchGoodsResult wraps the same endpoint.
     */
    public LiveData<SearchGoodsEntity> searchGoodsLive(String keyword, int sortType, int pageNum, int pageSize) {
        apiService.searchGoods(keyword, sortType, pageNum, pageSize).subscribe(new ResultObserver<SearchGoodsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(SearchGoodsEntity entity) {
                if (entity.getCode() == successCode) {
                    searchGoods.setValue(entity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("UserViewModel", "searchGoods error: " + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
        return searchGoods;
    }

    public LiveData<ActivityDetailEntity> getActivityDetailData() {
        return activityDetail;
    }

    public LiveData<GoodsCollectListEntity> fetchCustomerServiceFavorites(int pageNum, String shopId, String goodsName, double latitude, double longitude) {
        MutableLiveData<GoodsCollectListEntity> result = new MutableLiveData<>();
        apiService.getCollectShopList(pageNum, shopId, goodsName, latitude, longitude).subscribe(new ResultObserver<GoodsCollectListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsCollectListEntity response) {
                result.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "客服商品收藏请求错误", e);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    public LiveStreamViewModel getLiveStreamViewModel() {
        return liveStreamViewModel;
    }

    /**
     * The last two arguments to getSpecialOfferGoodsFiltered are always null from here, and isRecommend itself
     * may be null. The shared specialOfferGoods field is returned, so repeated calls overwrite one
     * another.
     */
    public LiveData<SpecialOfferGoodsEntity> loadSpecialOfferGoods(int pageNum, int pageSize, Boolean isRecommend) {
        apiService.getSpecialOfferGoodsFiltered(pageNum, pageSize, isRecommend, null, null).subscribe(new ResultObserver<SpecialOfferGoodsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(SpecialOfferGoodsEntity t) {
                // This accepts the current successCode and also a literal 200, so 200 still counts
                // as success if the public successCode field is changed at runtime. With the
                // default of 200, both tests are the same.
                if (t.code == successCode || t.code == 200) { // 考虑两种成功码
                    UserViewModel.accessSpecialOfferGoods(UserViewModel.this).setValue(t);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, t.code, t.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return specialOfferGoods;
    }

    /**
     * This follows the same rule as deleteOrder, but calls confirmReceipt.
     */
    public LiveData<DataEntity> confirmReceipt(String orderNo) {
        MutableLiveData<DataEntity> dataResult = new MutableLiveData<>();
        apiService.confirmReceipt(orderNo).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity result) {
                if (result.getCode() == successCode) {
                    // 请求成功，更新数据
                    dataResult.setValue(result);
                } else {
                    // 请求失败，显示提示
                    UserViewModel.accessShowErrorToast(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return dataResult;
    }

    /**
     * Unlike searchGoodsLive, this goes through toLiveData. Each call gets its own LiveData,
     * non-success codes are passed through, and errors arrive as null.
     */
    public LiveData<SearchGoodsEntity> searchGoodsResult(String keyword, int sortType, int pageNum, int pageSize) {
        return toLiveData(apiService.searchGoods(keyword, sortType, pageNum, pageSize));
    }

    public LiveData<StatusCode> markFriendRequestRead(long id) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        apiService.markFriendRequestRead(id).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode response) {
                result.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "markFriendRequestRead error", e);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * The single user id is wrapped in a one-element list and passed to the list overload with the
     * same mutedUntil.
     */
    public LiveData<StatusCode> muteGroupMember(String groupId, long userId, long mutedUntil) {
        List<Long> ids = new ArrayList<>();
        ids.add(userId);
        return muteGroupMember(groupId, ids, mutedUntil);
    }

    public LiveData<ActivitySignupEntity> getActivitySignup() {
        return activitySignup;
    }

    /**
     * Non-success codes go to notifyError, and transport errors post nothing.
     */
    public LiveData<DataEntity> updateOrderAddress(UpdateOrderAddressRequest request) {
        apiService.updateOrderAddress(request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity response) {
                if (response.getCode() == successCode) {
                    UserViewModel.accessAddressUpdateResult(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return addressUpdateResult;
    }

    public LiveData<GoodsCollectListEntity> fetchShoppingCartGoods(int pageNum, String shopId, String goodsName, double latitude, double longitude) {
        MutableLiveData<GoodsCollectListEntity> result = new MutableLiveData<>();
        apiService.getCartGoodsByShop(pageNum, shopId, goodsName, latitude, longitude).subscribe(new ResultObserver<GoodsCollectListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsCollectListEntity response) {
                result.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "客服购物车商品请求错误", e);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * Only successCode is published. Other codes go to notifyError, and transport errors leave the
     * LiveData empty.
     */
    public LiveData<LogisticsCompanyEntity> getLogisticsCompanies() {
        MutableLiveData<LogisticsCompanyEntity> result = new MutableLiveData<>();
        apiService.getLogisticsCompanies().subscribe(new ResultObserver<LogisticsCompanyEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(LogisticsCompanyEntity entity) {
                if (entity.getCode() == successCode) {
                    result.setValue(entity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return result;
    }

    /**
     * This returns the shared starLeader field. Non-success codes go to notifyError, and errors
     * are only printed.
     */
    public LiveData<StarLeaderEntity> getStarLeader() {
        apiService.getStarLeaders().subscribe(new ResultObserver<StarLeaderEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StarLeaderEntity t) {
                if (t.getCode() == successCode) {
                    UserViewModel.accessStarLeader(UserViewModel.this).setValue(t);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, t.getCode(), t.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return starLeader;
    }

    public LiveData<NetworkResult<SearchGoodsEntity>> searchGoodsWithState(String keyword, int sortType, int pageNum, int pageSize) {
        return toSearchGoodsResult(apiService.searchGoods(keyword, sortType, pageNum, pageSize));
    }

    /**
     * Transport errors are ignored, so the returned LiveData then never receives a value.
     */
    public LiveData<AfterSaleAmountEntity> getAfterSaleAmount(String afterSaleNo, long id) {
        MutableLiveData<AfterSaleAmountEntity> result = new MutableLiveData<>();
        apiService.getAfterSaleAmount(afterSaleNo, id).subscribe(new ResultObserver<AfterSaleAmountEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(AfterSaleAmountEntity response) {
                if (response.getCode() == successCode) {
                    // 请求成功，更新数据
                    result.setValue(response);
                } else {
                    // 请求失败，显示提示
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return result;
    }

    public LiveData<DataEntity> getAddressUpdateResult() {
        return addressUpdateResult;
    }

    /**
     * orderCode and type are forwarded unchanged. This returns the shared logisticsTrace
     * field, and transport errors post nothing.
     */
    public LiveData<LogisticsTraceEntity> getLogisticsTrace(String orderCode, int type) {
        apiService.getLogisticsTrace(orderCode, type).subscribe(new ResultObserver<LogisticsTraceEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(LogisticsTraceEntity response) {
                if (response.getCode() == successCode) {
                    UserViewModel.accessLogisticsTrace(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return logisticsTrace;
    }

    public final OrderCartViewModel orderCartViewModel;

    /**
     * Every shared LiveData is created here before any request method can run. The fields those
     * methods return are therefore never null.
     */
    public UserViewModel() {
        disposables = new CompositeDisposable();
        userXb = new MutableLiveData<>();
        fileUploadResult = new MutableLiveData<>();
        searchGoodsAlt = new MutableLiveData<>();
        lifeShopSearchResult = new MutableLiveData<>();
        shopCategory = new MutableLiveData<>();
        specialOfferGoods = new MutableLiveData<>();
        communityTag = new MutableLiveData<>();
        communityHotPost = new MutableLiveData<>();
        starLeaderAlt = new MutableLiveData<>();
        communityPostData = new MutableLiveData<>();
        communityPostDetail = new MutableLiveData<>();
        communityComment = new MutableLiveData<>();
        liveRoomEnableData = new MutableLiveData<>();
        liveListResult = new MutableLiveData<>();
        dataResult = new MutableLiveData<>();
        liveRoomEnables = new MutableLiveData<>();
        liveRoomAdd = new MutableLiveData<>();
        livePlayback = new MutableLiveData<>();
        questionList = new MutableLiveData<>();
        orderCartViewModel = new OrderCartViewModel();
        // The store is read once. This field keeps that reference for the life of the ViewModel.
        apiService = SessionHolder.getInstance().getStore();
    }

    /** 获取切换账号列表 */
    public LiveData<SwitchAccountListEntity> getSwitchAccountList() {
        // Captured before subscribing, so the logged elapsedMs covers the whole round trip. It is
        // final so the anonymous observer can read it.
        final long startMs = System.currentTimeMillis();
        Log.i("account_switch", "list request begin");
        // A new LiveData per call means each caller sees only its own request. Methods that return
        // a shared field instead hand every caller the same instance, so the latest response to
        // arrive replaces earlier ones.
        final MutableLiveData<SwitchAccountListEntity> result = new MutableLiveData<>();
        apiService.getSwitchAccountList()
                .subscribe(new ResultObserver<SwitchAccountListEntity>() {
                    @Override
                    public void onNext(SwitchAccountListEntity res) {
                        // When res is null, the code is logged as "null" and the count as 0.
                        Log.i("account_switch", "list response, code=" + (res == null ? "null" : res.getCode()) + ", count=" + (res == null ? 0 : res.getData().size()) + ", elapsedMs=" + (System.currentTimeMillis() - startMs));
                        // setValue must run on the main thread, so the observable has to deliver
                        // onNext there.
                        result.setValue(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getSwitchAccountList error", e);
                        Log.e("account_switch", "list request error, elapsedMs=" + (System.currentTimeMillis() - startMs), e);
                        // Posting null lets observers tell a failed request apart from one that
                        // has not answered yet.
                        result.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription keeps it with this ViewModel's other
                        // subscriptions, so it is not left untracked while the response is
                        // pending.
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    public LiveData<DataEntity> remindDelivery(String orderNo) {
        // The order number is passed straight to remindDelivery, and handling of the result is left to
        // subscribeDataResult.
        return subscribeDataResult(apiService.remindDelivery(orderNo));
    }

    /**
     * Writes into the shared searchGoodsAlt. Only code equal to successCode updates it. Any other
     * code goes to notifyError, and observers keep seeing the previous value.
     */
    public LiveData<SearchGoodsEntity> searchLifeGoods(String keyword, int current, int shopId, int needPoster) {
        apiService.searchGoodsNearby(keyword, current, shopId, needPoster)
                .subscribe(new ResultObserver<SearchGoodsEntity>() {
                    @Override
                    public void onNext(SearchGoodsEntity entity) {
                        if (entity.getCode() == successCode) {
                            searchGoodsAlt.setValue(entity);
                        } else {
                            accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A transport error is only logged. Nothing is posted, so observers
                        // receive no value for this call.
                        Log.i("UserViewModel", "searchLifeGoods error: " + e.getMessage());
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return searchGoodsAlt;
    }

    @Override
    public void onCleared() {
        disposables.dispose();
        super.onCleared();
    }

    public LiveData<AfterSaleDetailEntity> getAfterSaleDetail(String orderNo) {
        final MutableLiveData<AfterSaleDetailEntity> resultLiveData = new MutableLiveData<>();
        apiService.getAfterSaleDetail(orderNo)
                .subscribe(new ResultObserver<AfterSaleDetailEntity>() {
                    @Override
                    public void onNext(AfterSaleDetailEntity entity) {
                        if (entity.getCode() == successCode) {
                            resultLiveData.setValue(entity);
                        } else {
                            accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    // A transport error posts nothing, so an observer waiting on this new LiveData
                    // never receives a value for this request.
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return resultLiveData;
    }

    /**
     * Exposed as LiveData, so callers can observe the upload result but cannot call setValue on
     * it.
     */
    public LiveData<FileUploadEntity> getFileUploadResult() {
        return fileUploadResult;
    }

    /** 获取群禁言成员列表 */
    public LiveData<GroupMutedMembersEntity> getMutedGroupMembers(String chatgroupId) {
        final MutableLiveData<GroupMutedMembersEntity> result = new MutableLiveData<>();
        apiService.getMutedMembers(chatgroupId)
                .subscribe(new ResultObserver<GroupMutedMembersEntity>() {
                    @Override
                    public void onNext(GroupMutedMembersEntity res) {
                        result.setValue(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getMutedGroupMembers error", e);
                        // A transport error becomes an entity with code -1 rather than null, so
                        // observers always get an object carrying a message.
                        GroupMutedMembersEntity errBody = new GroupMutedMembersEntity();
                        errBody.setCode(-1);
                        // Uses the exception's message when it has one; otherwise a fixed fallback
                        // text.
                        errBody.setMsg(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "加载失败");
                        result.setValue(errBody);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    /** 获取当前用户默认收货地址 */
    public LiveData<UserAddressDefaultEntity> getUserAddressDefault() {
        final MutableLiveData<UserAddressDefaultEntity> result = new MutableLiveData<>();
        apiService.getUserAddressDefault()
                .subscribe(new ResultObserver<UserAddressDefaultEntity>() {
                    @Override
                    public void onNext(UserAddressDefaultEntity res) {
                        result.setValue(res);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Null is the only failure signal here; observers must treat it as "no
                        // default address available".
                        result.setValue(null);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    /**
     * 核销订单
     * @param orderCode 订单编码
     */
    public LiveData<DataEntity> writeOffOrder(String orderCode) {
        final MutableLiveData<DataEntity> resultLiveData = new MutableLiveData<>();
        // The order code is passed to verificationOrderSubmit as its orderNo.
        apiService.verificationOrderSubmit(orderCode)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == successCode) {
                            resultLiveData.setValue(entity);
                        } else {
                            accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                            // A non-success entity is posted after notifyError, so observers must
                            // check the code themselves. Null on this LiveData means only a
                            // transport error.
                            resultLiveData.setValue(entity);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "订单核销请求失败", e);
                        resultLiveData.setValue(null);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return resultLiveData;
    }

    /**
     * 搜索生活店铺
     */
    public LiveData<LifeShopSearchEntity> searchLifeShops(String keyword, Long latitude, Long longitude, Integer areaCode,
                                                                            Boolean isOpen, Boolean isFeatured, String shopCategory,
                                                                            String merchantTypeId, Integer sortBy,
                                                                            int current, int size, Boolean needPoster) {
        System.out.println("========== UserViewModel.searchLifeShops 被调用 ==========");
        
        // All filter arguments are passed through unchanged. The boxed ones may be null, and
        // current and size are not checked here.
        apiService.searchLifeShops(keyword, latitude, longitude, areaCode, isOpen, isFeatured,
                        shopCategory, merchantTypeId, sortBy, current, size, needPoster)
                .subscribe(new ResultObserver<LifeShopSearchEntity>() {
                    @Override
                    public void onNext(LifeShopSearchEntity entity) {
                        System.out.println("UserViewModel: onNext - 收到响应");
                        android.util.Log.d("UserViewModel", "收到店铺搜索响应，code: " + entity.code);
                        System.out.println("UserViewModel: 响应code: " + entity.code);
                        // successCode 与 200 均视为成功
                        if (entity.code == successCode || entity.code == 200) {
                            System.out.println("UserViewModel: 数据获取成功，rows数量: " + (entity.rows != null ? entity.rows.size() : 0));
                            android.util.Log.d("UserViewModel", "店铺数据获取成功，数量: " + (entity.rows != null ? entity.rows.size() : 0));
                            lifeShopSearchResult.setValue(entity);
                        } else {
                            System.out.println("UserViewModel: 数据返回错误，code: " + entity.code);
                            android.util.Log.e("UserViewModel", "店铺数据返回错误，code: " + entity.code + ", msg: " + entity.msg);
                            accessShowErrorToast(UserViewModel.this, entity.code, entity.msg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        System.out.println("UserViewModel: onError - 请求错误: " + e.getMessage());
                        android.util.Log.e("UserViewModel", "店铺搜索请求错误", e);
                        e.printStackTrace();
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                        System.out.println("UserViewModel: onSubscribe - 订阅成功");
                        android.util.Log.d("UserViewModel", "店铺搜索请求已发送");
                    }
                    @Override
                    public void onComplete() {
                        System.out.println("UserViewModel: onComplete - 请求完成");
                        android.util.Log.d("UserViewModel", "店铺搜索请求完成");
                    }
                });
        System.out.println("UserViewModel: 返回LiveData");
        // Returns the shared lifeShopSearchResult. A non-success code or a transport error leaves
        // whatever value it already held.
        return lifeShopSearchResult;
    }


    public LiveData<LivePlaybackDetailResponse> postLiveGetPlaybackDetail(String data) {
        // Each request answers on its own LiveData: a new observer must not get the last answer.
        livePlayback = new MutableLiveData<>();
        apiService.getLivePlaybackDetail(data).subscribe(new ResultObserver<LivePlaybackDetailResponse>() {
            @Override
            public void onNext(LivePlaybackDetailResponse entity) {
                // A null response is posted as null, the same value a transport error produces.
                if (entity == null) {
                    accessLivePlayback(UserViewModel.this).setValue(null);
                    return;
                }
                int code = entity.getCode();
                // code 为 0 或 successCode 时视为成功
                if (code == 0 || code == successCode) {
                    accessLivePlayback(UserViewModel.this).setValue(entity);
                } else {
                    accessShowErrorToast(UserViewModel.this, code, entity.getMsg());
                    // As in writeOffOrder, a failing entity is still posted after notifyError, so
                    // observers must inspect getCode.
                    accessLivePlayback(UserViewModel.this).setValue(entity);
                }
            }
            @Override
            public void onError(Throwable e) {
                accessLivePlayback(UserViewModel.this).setValue(null);
            }
            @Override
            public void onSubscribe(Disposable d) {
                accessAddDisposable(UserViewModel.this, d);
            }
            @Override
            public void onComplete() {
            }
        });
        return livePlayback;
    }

    /**
     * 获取商家直播详情
     */
    public LiveData<ResultLiveNewDetailEntity> postMerchantLiveRoomGetLiveDetail(String liveId) {
        final MutableLiveData<ResultLiveNewDetailEntity> result = new MutableLiveData<>();
        apiService.getLiveNewDetail(liveId)
                .subscribe(new ResultObserver<ResultLiveNewDetailEntity>() {
                    @Override
                    public void onNext(ResultLiveNewDetailEntity res) {
                        if (res == null) {
                            // A null response is replaced by an error entity built by
                            // createLiveDetailError, so this path never posts a raw null.
                            result.setValue(accessBuildErrorEntity(UserViewModel.this, "直播统计数据为空，请稍后重试"));
                            return;
                        }
                        Long code = res.getCode();
                        // Null code falls into the else branch and counts as success. The null
                        // check must stay first: the later comparisons unbox the Long and would
                        // throw on null. Both branches post res; only the non-success branch also
                        // calls notifyError.
                        if (code != null && code != 0 && code != successCode) {
                            accessShowErrorToast(UserViewModel.this, code.intValue(), res.getMsg());
                            result.setValue(res);
                        } else {
                            result.setValue(res);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "直播统计请求失败", e);
                        // A transport error is reported the same way as a null response, with its
                        // own message.
                        result.setValue(accessBuildErrorEntity(UserViewModel.this, "直播统计请求失败，请稍后重试"));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    public LiveData<ResultPageLiveNewEntity> postMerchantLiveRoomGetLiveList(int pageNum, int pageSize) {
        apiService.getLiveNewPage(pageNum, pageSize)
                .subscribe(new ResultObserver<ResultPageLiveNewEntity>() {
                    @Override
                    public void onNext(ResultPageLiveNewEntity entity) {
                        // A null response is dropped, and the shared liveListResult keeps its
                        // previous value.
                        if (entity == null) {
                            return;
                        }
                        Long code = entity.getCode();
                        // Here a null code also counts as success. Because code == null is tested
                        // first, the unboxing in the later comparisons never sees null.
                        if (code == null || code == 0 || code == successCode) {
                            accessLiveListResult(UserViewModel.this).setValue(entity);
                        } else {
                            // intValue keeps only the low 32 bits of the Long, so a code outside
                            // int range reaches notifyError altered. For example, 4294967496L
                            // becomes 200.
                            accessShowErrorToast(UserViewModel.this, code.intValue(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        // Unlike the detail request, failures here only call notifyError; the list LiveData
        // receives nothing.
        return liveListResult;
    }


    public LiveData<DataEntity> postMessageNotificationReadAll() {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.markAllMessageNotificationsRead()
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        // Only successCode counts here; 0 is not accepted, unlike the live and
                        // question endpoints.
                        if (entity.getCode() == successCode) {
                            result.setValue(entity);
                        } else {
                            // On a non-success code, nothing is posted to result, so observers see
                            // no value and must rely on the error path.
                            accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    public LiveData<Moor7SendMessageEntity> postMoor7SendVisitorMessage(RequestBody body) {
        final MutableLiveData<Moor7SendMessageEntity> result = new MutableLiveData<>();
        apiService.sendMoorMessage(body)
                .subscribe(new ResultObserver<Moor7SendMessageEntity>() {
                    @Override
                    public void onNext(Moor7SendMessageEntity entity) {
                        // The entity is posted without checking its code. Observers must inspect
                        // it themselves.
                        result.setValue(entity);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "postMoor7SendVisitorMessage error", e);
                        // Posts null on a transport error, so observers can tell it apart from a
                        // delivered entity.
                        result.setValue(null);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    public LiveData<Moor7VisitorSessionEntity> postMoor7VisitorSession(String moorId) {
        final MutableLiveData<Moor7VisitorSessionEntity> result = new MutableLiveData<>();
        apiService.getVisitorSession(moorId)
                .subscribe(new ResultObserver<Moor7VisitorSessionEntity>() {
                    @Override
                    public void onNext(Moor7VisitorSessionEntity entity) {
                        result.setValue(entity);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Unlike the send-message call, errors here are only logged. The returned
                        // LiveData stays without a value.
                        Log.e("UserViewModel", "postMoor7VisitorSession error", e);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    /**
     * Returns nothing. Callers must observe the LiveData from getQuestionDetailData to receive the
     * result.
     */
    public void postQuestionDetail(long questionId) {
        apiService.getQuestionDetail(questionId)
                .subscribe(new ResultObserver<QuestionDetailEntity>() {
                    @Override
                    public void onNext(QuestionDetailEntity entity) {
                        int code = entity.getCode();
                        // Both successCode and 0 are accepted as success for question detail.
                        if (code == successCode || code == 0) {
                            accessQuestionDetail(UserViewModel.this).setValue(entity);
                        } else {
                            accessShowErrorToast(UserViewModel.this, code, entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    public LiveData<QuestionListEntity> postQuestionList(int page, int size) {
        apiService.getQuestionList(page, size)
                .subscribe(new ResultObserver<QuestionListEntity>() {
                    @Override
                    public void onNext(QuestionListEntity entity) {
                        int code = entity.getCode();
                        // Same success rule as question detail: successCode or 0.
                        if (code == successCode || code == 0) {
                            accessQuestionList(UserViewModel.this).setValue(entity);
                        } else {
                            accessShowErrorToast(UserViewModel.this, code, entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        // Returns the shared questionList field, while the value is set through
        // getQuestionListData.
        return questionList;
    }

    public LiveData<DataEntity> postliveroomadd(String jsonText) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.addLiveRoom(jsonText)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        // Only successCode counts here. A failing code triggers notifyError and
                        // leaves result without a value.
                        if (entity.getCode() == successCode) {
                            result.setValue(entity);
                        } else {
                            accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    public LiveData<LiveRoomAddEntity> postliveroomaddorupdroomplay(String action, String jsonText) {
        // The action string is passed through unchanged, and the same endpoint serves every action
        // value.
        apiService.addLiveRoom(action, jsonText)
                .subscribe(new ResultObserver<LiveRoomAddEntity>() {
                    @Override
                    public void onNext(LiveRoomAddEntity entity) {
                        if (entity.getCode() == successCode) {
                            // Success is written through getLiveRoomAdd, while the method returns
                            // the liveRoomAdd field.
                            accessLiveRoomAdd(UserViewModel.this).setValue(entity);
                        } else {
                            accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return liveRoomAdd;
    }

    public LiveData<LiveroomenableEntity> postliveroomenable(String param) {
        apiService.getLiveRoomEnable(param)
                .subscribe(new ResultObserver<LiveroomenableEntity>() {
                    @Override
                    public void onNext(LiveroomenableEntity entity) {
                        // Only successCode passes, and errors are ignored. The shared field may
                        // still hold an earlier request's value.
                        if (entity.getCode() == successCode) {
                            accessLiveRoomEnableData(UserViewModel.this).setValue(entity);
                        } else {
                            accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return liveRoomEnableData;
    }

    public LiveData<LiveroomenablesEntity> postliveroomenables(String param) {
        apiService.getLiveRoomEnables(param)
                .subscribe(new ResultObserver<LiveroomenablesEntity>() {
                    @Override
                    public void onNext(LiveroomenablesEntity entity) {
                        // Same rule as the single-room enable request: only successCode updates
                        // the shared field.
                        if (entity.getCode() == successCode) {
                            accessLiveRoomEnables(UserViewModel.this).setValue(entity);
                        } else {
                            accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        accessAddDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return liveRoomEnables;
    }

    /**
     * Results go into the shared liveRoomGetLists field, which this method also returns. Every
     * caller observes the same holder, so a later call replaces the value an earlier caller is
     * watching.
     */
    public LiveData<LiveroomgetlistsEntity> postliveroomgetlists(String type, String status, String sort, String anotherSort) {
        apiService.getLiveRoomLists(type, status, sort, anotherSort)
                .subscribe(new ResultObserver<LiveroomgetlistsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveroomgetlistsEntity response) {
                        if (response.getCode() == successCode) {
                            UserViewModel.accessLiveRoomGetLists(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return liveRoomGetLists;
    }

    public LiveData<LiveroomsessionlistEntity> postliveroomsessionlist(String flag) {
        apiService.getLiveRoomSession(flag)
                .subscribe(new ResultObserver<LiveroomsessionlistEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure also clears the shared session list to null.
                        // Observers cannot tell a failed request from an empty reset.
                        UserViewModel.accessLiveRoomSessionListLiveData(UserViewModel.this).setValue(null);
                    }

                    @Override
                    public void onNext(LiveroomsessionlistEntity response) {
                        // The body is checked for null before its code is read. On a null body or
                        // a non-success code the holder is set to null, so observers see the
                        // previous list cleared. When there is a body, the error is reported
                        // before the clear.
                        if (response != null && response.getCode() == successCode) {
                            UserViewModel.accessLiveRoomSessionListLiveData(UserViewModel.this).setValue(response);
                        } else {
                            if (response != null) {
                                UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                            }
                            UserViewModel.accessLiveRoomSessionListLiveData(UserViewModel.this).setValue(null);
                        }
                    }
                });
        return liveRoomSessionListLiveData;
    }

    /**
     * Results go into the shared message field. Only code 200 replaces the value, and other codes
     * go to notifyError.
     */
    public LiveData<MessagegetlistEntity> postmessagegetlist(String code, String name) {
        apiService.getMessages(code, name)
                .subscribe(new ResultObserver<MessagegetlistEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MessagegetlistEntity response) {
                        if (response.getCode() == successCode) {
                            UserViewModel.accessMessage(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return message;
    }

    public LiveData<AfterSaleListEntity> getAfterSaleList(String keyword, String conditions,
                                                          int page, int pageSize) {
        // Each call creates its own holder, so paging requests for different pages do not
        // overwrite each other's results.
        MutableLiveData<AfterSaleListEntity> resultData = new MutableLiveData<>();
        // The page number is logged so each paging request can be matched with its reply in the
        // log.
        Log.d("UserViewModel", "开始请求售后订单列表 API，pageNum=" + page);
        apiService.getAfterSaleList(keyword, conditions, page, pageSize)
                .subscribe(new ResultObserver<AfterSaleListEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("UserViewModel: onError - 售后订单列表请求错误: " + e.getMessage());
                        Log.e("UserViewModel", "售后订单列表请求错误", e);
                        e.printStackTrace();
                        resultData.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("UserViewModel", "售后订单列表请求完成");
                    }

                    @Override
                    public void onNext(AfterSaleListEntity response) {
                        // The code and message are logged before the success check, so failed
                        // replies also appear in the debug log.
                        Log.d("UserViewModel", "售后订单列表 API 返回数据: code=" + response.getCode() + ", msg=" + response.getMsg());
                        if (response.getCode() == successCode) {
                            resultData.setValue(response);
                        } else {
                            Log.e("UserViewModel", "售后订单列表失败: code=" + response.getCode() + ", msg=" + response.getMsg());
                            // On a business failure the holder is set to null first, and only then
                            // is the error reported. Observers get a null value for both server
                            // and transport failures.
                            resultData.setValue(null);
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }

                    }


                });
        return resultData;

    }

    /**
     * Results go into the shared starLeaderAlt field rather than starLeader, so observers of
     * starLeader do not see this request.
     */
    public LiveData<StarLeaderEntity> getCommunityFollowList() {
        apiService.getCommunityFollowList()
                .subscribe(new ResultObserver<StarLeaderEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(StarLeaderEntity response) {
                        // Only 200 is accepted here. Other codes are reported through notifyError,
                        // and the previous value stays in place.
                        if (response.getCode() == successCode) {
                            UserViewModel.accessStarLeaderAlt(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return starLeaderAlt;
    }

    public LiveData<MyActivityEntity> getMyActivityList(int pageNum, int pageSize, int type) {
        apiService.getMyActivities(pageNum, pageSize, type)
                .subscribe(new ResultObserver<MyActivityEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "我的活动列表请求错误", e);
                    }

                    @Override
                    public void onNext(MyActivityEntity response) {
                        // Both 200 and 0 are accepted as success for this endpoint. Any other code
                        // goes to notifyError and leaves the shared myActivity value unchanged.
                        if (response.getCode() == successCode || response.getCode() == 0) {
                            UserViewModel.getMyActivity(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return myActivity;
    }

    /**
     * Each call creates a fresh holder. Only replies with code 200 are published, and other codes
     * go to notifyError.
     */
    public LiveData<CollectUserEntity> getCollectUsers() {
        MutableLiveData<CollectUserEntity> resultLiveData = new MutableLiveData<>();
        apiService.getCollectUsers()
                .subscribe(new ResultObserver<CollectUserEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CollectUserEntity response) {
                        if (response.getCode() == successCode) {
                            resultLiveData.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    public LiveData<DataEntity> submitVideoEvaluation(VideoEvaluationRequest request) {
        MutableLiveData<DataEntity> resultData = new MutableLiveData<>();
        apiService.submitVideoEvaluation(request)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultData.setValue(null);
                    }

                    @Override
                    public void onNext(DataEntity response) {
                        // Every reply is passed on as received, whatever its code. The caller must
                        // inspect the DataEntity code itself. A transport failure yields null.
                        resultData.setValue(response);
                    }
                });
        return resultData;
    }

    // =============== 共享逻辑：统一上层错误码与错误类型返回 ===============
    public final LiveData<NetworkResult<SearchGoodsEntity>> toSearchGoodsResult(
            Observable<SearchGoodsEntity> apiCall) {

        // Search results are wrapped in NetworkResult so the UI can tell empty, unauthorized,
        // business and transport failures apart. Each call gets its own holder, so concurrent
        // searches never overwrite each other.
        MutableLiveData<NetworkResult<SearchGoodsEntity>> resultData = new MutableLiveData<>();

        apiCall.subscribe(new ResultObserver<SearchGoodsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(SearchGoodsEntity response) {
                // A null body is reported as PARSE_ERROR with code 0. No server code exists to
                // pass on in that case.
                if (response == null) {
                    resultData.setValue(NetworkResult.error(
                            NetworkResult.Type.PARSE_ERROR,
                            0,
                            "搜索数据为空，请稍后重试",
                            null
                    ));
                    return;
                }

                int code = response.getCode();
                // Both 200 and 0 count as success here. A successful reply whose rows are null or
                // an empty list becomes empty(response) rather than success, so a "no results"
                // screen can still read the response fields.
                if (code == successCode || code == 0) {
                    if (response.getRows() == null || response.getRows().isEmpty()) {
                        resultData.setValue(NetworkResult.empty(response));
                    } else {
                        resultData.setValue(NetworkResult.success(response));
                    }
                } else if (AuthErrorHandler.isAuthCode(code)) {
                    resultData.setValue(NetworkResult.error(
                            NetworkResult.Type.UNAUTHORIZED,
                            code,
                            response.getMsg(),
                            null
                    ));
                } else {
                    resultData.setValue(NetworkResult.error(
                            NetworkResult.Type.BUSINESS_ERROR,
                            code,
                            response.getMsg(),
                            null
                    ));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and parsing exceptions go through NetworkErrorMapper. Observers
                // therefore always receive exactly one NetworkResult per call, whether the call
                // succeeds or fails.
                resultData.setValue(NetworkErrorMapper.toNetworkResult(e));
            }

            @Override
            public void onComplete() {
            }
        });

        return resultData;
    }

    /**
     * The StatusCode reply is forwarded without checking its code, so callers decide what counts
     * as success.
     */
    public LiveData<StatusCode> quitGroup(String groupKey) {
        MutableLiveData<StatusCode> resultData = new MutableLiveData<>();
        apiService.quitGroup(groupKey)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(StatusCode response) {
                        resultData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "quitGroup error", e);
                        // A transport failure is still turned into a StatusCode by
                        // getStatusCodeFromError. The observer therefore always receives a value
                        // rather than waiting on an unset holder.
                        resultData.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return resultData;
    }


    /**
     * Only code 200 publishes the reasons. Other codes are reported, and the returned holder stays
     * unset.
     */
    public LiveData<AfterSaleReasonEntity> getAfterSaleReason(int type) {
        MutableLiveData<AfterSaleReasonEntity> resultLiveData = new MutableLiveData<>();
        apiService.getAfterSaleReasons(type)
                .subscribe(new ResultObserver<AfterSaleReasonEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AfterSaleReasonEntity response) {
                        if (response.getCode() == successCode) {
                            resultLiveData.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    //获取最新用户资料
    public LiveData<UserqueryEntity> getFreshUserInfo() {
        final MutableLiveData<UserqueryEntity> liveData = new MutableLiveData<>();
        apiService.queryUserQuery()
                .subscribe(new ResultObserver<UserqueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(UserqueryEntity response) {
                        // The user record is forwarded unfiltered, so a non-success code reaches
                        // the observer as a normal value. A transport error yields null.
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "getFreshUserInfo error", e);
                        liveData.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    // 获取我的活动列表数据
    public LiveData<MyActivityEntity> getMyActivityLiveData() {
        // This returns the same holder that getMyActivityList fills. A screen can observe it
        // without starting a new request.
        return myActivity;
    }

    /**
     * This is the paged variant of getCollectUsers, with the same success rule and a fresh holder
     * per call.
     */
    public LiveData<CollectUserEntity> getCollectUserPage(int pageNum, int pageSize) {
        MutableLiveData<CollectUserEntity> resultLiveData = new MutableLiveData<>();
        apiService.getCollectUsersPage(pageNum, pageSize)
                .subscribe(new ResultObserver<CollectUserEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CollectUserEntity response) {
                        if (response.getCode() == successCode) {
                            resultLiveData.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    /**
     * The request is delegated to observeDataResult, which handles the subscription and result
     * mapping for this call.
     */
    public LiveData<DataEntity> requestPayParams(String payType, String payOrderCode) {
        return observeDataResult(apiService.payOrder(payType, payOrderCode));
    }

    /**
     * Results go into the shared shopSearch field. A new search replaces the previous one for
     * every observer.
     */
    public LiveData<ShopSearchEntity> searchShop(String searchText, int pageNum, int pageSize, int shopType) {
        apiService.searchShops(searchText, pageNum, pageSize, shopType)
                .subscribe(new ResultObserver<ShopSearchEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(ShopSearchEntity response) {
                        if (response.getCode() == successCode) {
                            shopSearch.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("UserViewModel", "searchShop error: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return shopSearch;
    }

    /**
     * A single admin id is wrapped in a one-element list so the list-based overload can handle
     * both cases.
     */
    public LiveData<StatusCode> removeGroupAdmin(String groupId, long userId) {
        List<Long> adminIds = new ArrayList<>();
        adminIds.add(userId);
        return removeGroupAdmin(groupId, adminIds);
    }

    /**
     * The greeting reply is built from the friend id and message text. The StatusCode is forwarded
     * unchecked, and on a transport error the holder is left unset.
     */
    public LiveData<StatusCode> replyFriendGreeting(long friendId, String reqMsg) {
        MutableLiveData<StatusCode> resultData = new MutableLiveData<>();
        apiService.replyGreeting(new ReplyGreetingRequest(friendId, reqMsg))
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(StatusCode response) {
                        resultData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "replyFriendGreeting error", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return resultData;
    }

    /**
     * Nothing is returned here. Observers must watch the holder from getUserSigData, which gets
     * the response as received or null on failure.
     */
    public void requestUserSig() {
        apiService.getUserSig()
                .subscribe(new ResultObserver<UserSigResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(UserSigResponse response) {
                        UserViewModel.accessUserSigLiveData(UserViewModel.this).setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "requestUserSig failed", e);
                        UserViewModel.accessUserSigLiveData(UserViewModel.this).setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only code 200 publishes the refund record. Other codes are reported, and the returned holder
     * stays unset.
     */
    public LiveData<RefundRecordEntity> getRefundRecord(String refundNo) {
        MutableLiveData<RefundRecordEntity> resultLiveData = new MutableLiveData<>();
        apiService.getAfterSaleRefundRecords(refundNo)
                .subscribe(new ResultObserver<RefundRecordEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RefundRecordEntity response) {
                        if (response.getCode() == successCode) {
                            resultLiveData.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    /**
     * Delegates with the last two arguments null. Any defaults for those come from getFriendList.
     */
    public LiveData<FriendListEntity> getFriendList(String keyword, String groupId) {
        return getFriendList(keyword, groupId, null, null);
    }

    public LiveData<MyCouponEntity> getMyCoupons(int pageNum, int pageSize, int useStatus) {
        MutableLiveData<MyCouponEntity> resultLiveData = new MutableLiveData<>();
        apiService.getMyCoupons(useStatus, pageNum, pageSize)
                .subscribe(new ResultObserver<MyCouponEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "我的优惠券列表请求错误", e);
                    }

                    @Override
                    public void onNext(MyCouponEntity response) {
                        // As with activities, code 0 is accepted alongside 200. Each call returns
                        // its own holder, unlike getMyActivityList.
                        if (response.getCode() == successCode || response.getCode() == 0) {
                            resultLiveData.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    public LiveData<UserPointsBalanceEntity> getUserPointsBalance() {
        MutableLiveData<UserPointsBalanceEntity> resultData = new MutableLiveData<>();
        apiService.getUserPointsBalance()
                .subscribe(new ResultObserver<UserPointsBalanceEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultData.setValue(null);
                    }

                    @Override
                    public void onNext(UserPointsBalanceEntity response) {
                        // On a non-success code the error is reported first, and then the holder
                        // is set to null. Observers get null for both server and transport
                        // failures.
                        if (response.getCode() == successCode) {
                            resultData.setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                            resultData.setValue(null);
                        }
                    }
                });
        return resultData;
    }


    /**
     * Delegates to addToShoppingCart with the fourth argument null.
     */
    public LiveData<DataEntity> addToShoppingCart(long goodsId, long goodsSpecId, int quantity) {
        return addToShoppingCart(goodsId, goodsSpecId, quantity, null);
    }

    /**
     * This issues the same request as searchShop but passes it through toLiveData instead of the
     * shared shopSearch field.
     */
    public LiveData<ShopSearchEntity> searchShopWrapped(String searchText, int pageNum, int pageSize, int shopType) {
        return toLiveData(apiService.searchShops(searchText, pageNum, pageSize, shopType));
    }

    /**
     * Delegates to searchUser with the second argument null.
     */
    public LiveData<SearchUserEntity> searchUser(String keyword) {
        return searchUser(keyword, null);
    }

    /**
     * Results go into the shared appHotUpdate field. Only code 200 updates it, so a failed check
     * leaves the last accepted update in place.
     */
    public LiveData<AppHotUpdateResponse> getAppHotUpdate(int appType, int versionCode, String channel) {
        apiService.getAppHotUpdate(appType, versionCode, channel)
                .subscribe(new ResultObserver<AppHotUpdateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AppHotUpdateResponse response) {
                        if (response.getCode() == successCode) {
                            UserViewModel.getAppHotUpdate(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return appHotUpdate;
    }


    private static final String TAG = "UserViewModel";

    /**
     * 积分列表接口（分页）
     */
    public LiveData<UserPointsEntity> getUserPoints(int page) {
        // Each call gets its own holder, so concurrent page loads do not overwrite each other. A
        // non-200 code posts null after notifyError, and so does a transport error.
        MutableLiveData<UserPointsEntity> result = new MutableLiveData<>();
        apiService.getUserPointsPage(page).subscribe(new ResultObserver<UserPointsEntity>() {
            @Override
            public void onNext(UserPointsEntity resp) {
                if (resp.getCode() == UserViewModel.this.successCode) {
                    // LiveData.setValue must run on the main thread, so the repository observable
                    // has to deliver its callbacks there.
                    result.setValue(resp);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, resp.getCode(), resp.getMsg());
                    result.setValue(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                result.setValue(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Every subscription is handed to addDisposable so its request can be cancelled
                // together with the others held by this view model.
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * 好友列表接口（分页）
     */
    public LiveData<FriendListEntity> getFriendList(String keyword, String groupId, Integer page, Integer pageSize) {
        MutableLiveData<FriendListEntity> result = new MutableLiveData<>();
        apiService.getFriendListPage(keyword, groupId, page, pageSize).subscribe(new ResultObserver<FriendListEntity>() {
            @Override
            public void onNext(FriendListEntity resp) {
                // The response is posted whatever its code, so observers must check the code
                // themselves. A transport error only logs and posts nothing.
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e(TAG, "getFriendList error", e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 获取好友申请详情
     */
    public LiveData<FriendRequestDetailEntity> getFriendRequestInfo(long requestId) {
        MutableLiveData<FriendRequestDetailEntity> result = new MutableLiveData<>();
        apiService.getFriendRequestDetail(requestId).subscribe(new ResultObserver<FriendRequestDetailEntity>() {
            @Override
            public void onNext(FriendRequestDetailEntity resp) {
                // The response is posted without checking its code. On error nothing is posted.
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getFriendRequestInfo error", e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 获取我的入群申请列表
     */
    public LiveData<GroupJoinRequestListEntity> getMyGroupJoinRequests(Integer status) {
        MutableLiveData<GroupJoinRequestListEntity> result = new MutableLiveData<>();
        apiService.getMyGroupJoinRequests(status).subscribe(new ResultObserver<GroupJoinRequestListEntity>() {
            @Override
            public void onNext(GroupJoinRequestListEntity resp) {
                // The response is posted without checking its code. On error nothing is posted.
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getMyGroupJoinRequests error", e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 搜索用户
     */
    public LiveData<SearchUserEntity> searchUser(String keyword, Long groupId) {
        MutableLiveData<SearchUserEntity> result = new MutableLiveData<>();
        // An empty or null keyword is passed on as null, so "" and null reach the repository the
        // same way; any non-empty keyword, even one of spaces, is sent unchanged.
        String kw = TextUtils.isEmpty(keyword) ? null : keyword;
        apiService.searchUser(kw, groupId).subscribe(new ResultObserver<SearchUserEntity>() {
            @Override
            public void onNext(SearchUserEntity resp) {
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e(TAG, "searchUser error", e);
                // A transport failure still produces a value with code -1, so an observer always
                // gets exactly one result and can read msg instead of waiting.
                SearchUserEntity fail = new SearchUserEntity();
                fail.setCode(-1);
                if (e instanceof java.io.EOFException) {
                    // 服务器无数据，语义等同于未找到
                    fail.setMsg("未找到该用户");
                } else {
                    fail.setMsg("搜索失败，请稍后重试");
                }
                result.setValue(fail);
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * 通过搜索发送好友申请
     */
    public LiveData<AddFriendResEntity> sendFriendRequestBySearch(long userId, String content, String remark) {
        // Source 1 is paired with the label "通过搜索添加", the same label sendFriendRequest falls back
        // to when sourceContent is empty.
        return sendFriendRequest(userId, content, remark, 1, "通过搜索添加");
    }

    /**
     * 发送好友申请
     */
    public LiveData<AddFriendResEntity> sendFriendRequest(long userId, String content, String remark, int source,
            String sourceContent) {
        MutableLiveData<AddFriendResEntity> result = new MutableLiveData<>();
        SendFriendRequestEntity request = new SendFriendRequestEntity(userId);
        request.setSource(source);
        // Only null or "" falls back to the default label. A string of spaces is not empty to
        // TextUtils, so it is trimmed and sent as an empty string.
        request.setSourceContent(TextUtils.isEmpty(sourceContent) ? "通过搜索添加" : sourceContent.trim());
        // Content and remark are set only when they hold non-space text, and are trimmed first;
        // otherwise the request keeps whatever the entity was built with.
        if (content != null && !content.trim().isEmpty()) {
            request.setContent(content.trim());
        }
        if (remark != null && !remark.trim().isEmpty()) {
            request.setRemark(remark.trim());
        }
        apiService.sendFriendRequest(request).subscribe(new ResultObserver<AddFriendResEntity>() {
            @Override
            public void onNext(AddFriendResEntity resp) {
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "sendFriendRequest error", e);
                AddFriendResEntity fail = new AddFriendResEntity();
                fail.setCode(-1);
                // The throwable's own message is shown when it has one, so the UI may display
                // transport-level text; "发送失败" is used only when the message is null or empty.
                fail.setMsg(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "发送失败");
                result.setValue(fail);
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 修改好友备注
     */
    public LiveData<StatusCode> updateFriendRemark(long friendId, String remark) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        // The map keys are sent as the request's field names, so renaming one changes what the
        // server receives. remark goes in as given, including null or empty.
        params.put("friendId", friendId);
        params.put("remark", remark);
        apiService.updateFriendRemark(params).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onNext(StatusCode resp) {
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "updateFriendRemark error", e);
                // The throwable is converted by toStatusCode, so observers get a StatusCode on
                // both the success and the failure path.
                result.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 修改群组信息
     */
    public LiveData<StatusCode> updateGroup(GroupUpdateRequest request) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        apiService.updateGroup(request).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onNext(StatusCode resp) {
                // The response is posted without checking its code, so observers read the code
                // themselves.
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "updateGroup error", e);
                result.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 修改我在群里的昵称
     */
    public LiveData<StatusCode> updateGroupNickname(String groupId, String groupNameCard) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        // Both values go in as given. groupId is a String here, while transferGroupOwner takes
        // newOwner as a long.
        params.put("groupId", groupId);
        params.put("groupNameCard", groupNameCard);
        apiService.updateGroupNickname(params).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onNext(StatusCode resp) {
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "updateGroupNickname error", e);
                result.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 群主转让
     */
    public LiveData<StatusCode> transferGroupOwner(String groupId, long newOwner) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("newOwner", newOwner);
        apiService.transferGroupOwner(params).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onNext(StatusCode resp) {
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "transferGroupOwner error", e);
                result.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 统一搜索
     */
    public LiveData<com.renvodex.mi.common.search.entity.UnionSearchResponse> searchUnion(String keyWord) {
        return toLiveData(apiService.unionSearch(keyWord));
    }

    /**
     * 添加购物车
     */
    public LiveData<DataEntity> addToShoppingCart(long goodsId, long goodsSpecId, int quantity, Long roomId) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // roomId is boxed and passed straight into the request, so it may be null.
        apiService.addShoppingCart(new com.renvodex.mi.mall.payment.entity.ShoppingCartAddRequest(goodsId, goodsSpecId, quantity, roomId))
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity resp) {
                        // 兼容服务端返回 0 或 200 作为成功
                        if (resp.getCode() == UserViewModel.this.successCode || resp.getCode() == 0) {
                            result.setValue(resp);
                            // The cart count is refreshed only after a successful add. A
                            // rejected add goes through notifyError and leaves result unset.
                            fetchCartCount();
                        } else {
                            UserViewModel.accessShowErrorToast(UserViewModel.this, resp.getCode(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    /**
     * 提交表单
     */
    public LiveData<DataEntity> submitForm(String field1, String field2, String field3, String field4, String field5,
            String field6, String field7, String field8, String field9, String field10, String field11,
            String field12) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // The twelve fields are passed positionally, so their order must match the repository
        // method's parameter order.
        apiService.addOrUpdateUserAddress(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10,
                field11, field12).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onNext(DataEntity entity) {
                if (entity.getCode() == successCode) {
                    result.setValue(entity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                DataEntity fail = new DataEntity();
                // Transport failures are posted as code 500 with a fixed message. Server-side
                // error codes go through notifyError instead and post nothing, so an observer sees
                // either the success entity or this 500 entity.
                fail.setCode(500);
                fail.setMsg("网络异常，请稍后重试");
                result.setValue(fail);
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 获取当前启动页配置
     */
    public LiveData<AppSplashConfigEntity> getAppSplashCurrent(int type) {
        MutableLiveData<AppSplashConfigEntity> result = new MutableLiveData<>();
        apiService.getAppSplashConfig(type).subscribe(new ResultObserver<AppSplashConfigEntity>() {
            @Override
            public void onNext(AppSplashConfigEntity resp) {
                // The response is posted without checking its code. A transport error posts null,
                // so observers must handle null.
                result.setValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getAppSplashCurrent error", e);
                result.setValue(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    public UserProfileViewModel getCacheHelper() {
        return cacheHelper;
    }

    public OrderCartViewModel getOrderCartViewModel() {
        return orderCartViewModel;
    }

    public AccountViewModel getCacheStore() {
        return cacheStore;
    }

    /**
     * 查询背景图片配置
     */
    public LiveData<BackGroundImageEntity> getBackgroundImage2(int version) {
        // The result lands in the shared backGroundImage holder rather than a new LiveData, so
        // every caller observes the same object and a later response replaces an earlier one.
        apiService.getBackgroundImage(version).subscribe(new ResultObserver<BackGroundImageEntity>() {
            @Override
            public void onNext(BackGroundImageEntity backGroundImageEntity) {
                if (backGroundImageEntity.getCode() == UserViewModel.this.successCode) {
                    UserViewModel.backGroundImageData(UserViewModel.this).setValue(backGroundImageEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, backGroundImageEntity.getCode(), backGroundImageEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return backGroundImage;
    }

    /**
     * 获取省市区列表
     */
    public LiveData<AreaTreeEntity> getAreaTree() {
        // The shared areaTree holder is returned, so repeated calls all report into it. On a
        // non-200 code or a transport error its previous value stays in place.
        apiService.getAreaTree().subscribe(new ResultObserver<AreaTreeEntity>() {
            @Override
            public void onNext(AreaTreeEntity entity) {
                if (entity.getCode() == UserViewModel.this.successCode) {
                    UserViewModel.accessAreaTree(UserViewModel.this).setValue(entity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return areaTree;
    }

    /**
     * 地址解析
     */
    public LiveData<AddressResolutionEntity> resolveAddress(AddressResolutionRequest req) {
        MutableLiveData<AddressResolutionEntity> result = new MutableLiveData<>();
        apiService.resolveAddress(req).subscribe(new ResultObserver<AddressResolutionEntity>() {
            @Override
            public void onNext(AddressResolutionEntity entity) {
                // Only successCode counts as success. A non-200 code is reported with getMessage
                // rather than getMsg, and a transport error posts nothing.
                if (entity.getCode() == successCode) {
                    result.setValue(entity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 保存收货地址
     */
    public LiveData<DataEntity> saveAddress(AddressSaveRequest req) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.saveAddress(req).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onNext(DataEntity entity) {
                // On a non-200 code nothing is posted. Only a transport error produces the 500
                // fallback entity.
                if (entity.getCode() == successCode) {
                    result.setValue(entity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                DataEntity fail = new DataEntity();
                fail.setCode(500);
                fail.setMsg("网络异常，请稍后重试");
                result.setValue(fail);
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 查询我的评价列表: 支持分页参数
     */
    public LiveData<MyEvaluateEntity> getMyEvaluate(int pageNum, int pageSize) {
        // The shared myEvaluate holder is returned, not one per page. Loading another pageNum
        // replaces the value all observers see instead of adding to it.
        apiService.getMyEvaluations(pageNum, pageSize).subscribe(new ResultObserver<MyEvaluateEntity>() {
            @Override
            public void onNext(MyEvaluateEntity myEvaluateEntity) {
                if (myEvaluateEntity.getCode() == successCode) {
                    UserViewModel.accessMyEvaluate(UserViewModel.this).setValue(myEvaluateEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, myEvaluateEntity.getCode(), myEvaluateEntity.getMsg());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
        return myEvaluate;
    }

    /**
     * 根据分类ID，获取商品列表数据
     */
    public LiveData<GoodsByTypeEntity> getGoodsByTypeById(String typeId) {
        // The shared goodsByType holder is returned, so a response for one typeId overwrites the
        // value seen by observers of another. getGoodsByTypePage gives each call its own holder.
        apiService.getGoodsByType(typeId).subscribe(new ResultObserver<GoodsByTypeEntity>() {
            @Override
            public void onNext(GoodsByTypeEntity res) {
                if (res.getCode() == UserViewModel.this.successCode) {
                    UserViewModel.accessGoodsByType(UserViewModel.this).setValue(res);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, res.getCode(), res.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return goodsByType;
    }

    public LiveData<GoodsByTypeEntity> getGoodsByTypePage(String typeId, int pageNum, int pageSize) {
        MutableLiveData<GoodsByTypeEntity> result = new MutableLiveData<>();
        apiService.getGoodsByTypePage(typeId, pageNum, pageSize).subscribe(new ResultObserver<GoodsByTypeEntity>() {
            @Override
            public void onNext(GoodsByTypeEntity res) {
                if (res.getCode() == UserViewModel.this.successCode) {
                    result.setValue(res);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, res.getCode(), res.getMsg());
                    // Unlike the other calls, a non-success response is still posted after
                    // notifyError, so the observer sees its code. Only a transport error posts
                    // null.
                    result.setValue(res);
                }
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e(TAG, "getGoodsByType page error", e);
                result.setValue(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }

    /**
     * 获取商品订单详情
     */
    public LiveData<OrderInfoDetailEntity> getOrderInfoDetail(String orderId) {
        // The false flag is passed through to loadOrderDetail unchanged.
        return loadOrderDetail(orderId, false);
    }

    /**
     * 获取用户 UserXb 信息
     */
    public LiveData<UserXbEntity> getUserXb() {
        MutableLiveData<UserXbEntity> result = new MutableLiveData<>();
        apiService.getUserXb().subscribe(new ResultObserver<UserXbEntity>() {
            @Override
            public void onNext(UserXbEntity entity) {
                // As in addToShoppingCart, 0 is accepted alongside 200. On any other code nothing
                // is posted to result.
                if (entity.getCode() == UserViewModel.this.successCode || entity.getCode() == 0) {
                    result.setValue(entity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        return result;
    }

    public LiveData<UserStatisticsEntity> getUserStatistics(String sceneCode) {
        // The shared userStatistics holder is returned regardless of sceneCode, so responses for
        // different scenes overwrite each other.
        apiService.getUserStatistics(sceneCode).subscribe(new ResultObserver<UserStatisticsEntity>() {
            @Override
            public void onNext(UserStatisticsEntity userStatisticsEntity) {
                // Both 0 and 200 count as success here, as in getUserXb and addToShoppingCart. The
                // other calls accept only successCode.
                if (userStatisticsEntity.getCode() == UserViewModel.this.successCode || userStatisticsEntity.getCode() == 0) {
                    UserViewModel.accessUserStatistics(UserViewModel.this).setValue(userStatisticsEntity);
                } else {
                    UserViewModel.accessShowErrorToast(UserViewModel.this, userStatisticsEntity.getCode(), userStatisticsEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return userStatistics;
    }

    // =============== 商品（普通/专属/砍价） ===============
    // ===== 按分类加载商品 =====
    public LiveData<GoodsByTypeEntity> loadGoodsByCategory(String goodsTypeId) {
        // Loads one category without paging, and each call returns a new LiveData.
        Log.d(TAG, "开始根据分类获取商品，goodsTypeId: " + goodsTypeId);
        final MutableLiveData<GoodsByTypeEntity> result = new MutableLiveData<>();

        apiService.getGoodsByType(goodsTypeId)
            .subscribe(new ResultObserver<GoodsByTypeEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    Log.d(TAG, "商品请求已发送");
                }

                @Override
                public void onNext(GoodsByTypeEntity response) {
                    Log.d(TAG, "商品请求成功: " + (response != null ? response.getCode() : "null"));
                    // The body is posted whatever its code is, and null is posted on error.
                    // Callers must check getCode() themselves and treat null as failure.
                    result.postValue(response);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "商品请求失败", e);
                    result.postValue(null);
                }

                @Override
                public void onComplete() {
                    // no-op
                }
            });
        return result;
    }

    // ===== 订单详情 =====
    public LiveData<OrderInfoDetailEntity> loadOrderDetail(String orderId, boolean includeShop) {
        final MutableLiveData<OrderInfoDetailEntity> result = new MutableLiveData<>();
        // The five trailing nulls leave the optional arguments of getOrderInfoDetailFull unset.
        apiService.getOrderDetailFull(orderId, includeShop, null, null, null, null, null)
            .subscribe(new ResultObserver<OrderInfoDetailEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(OrderInfoDetailEntity entity) {
                    // RxJava 2 never emits null through onNext, so entity is non-null here. Only
                    // successCode counts as success.
                    if (entity.getCode() == successCode) {
                        // setValue throws unless called on the main thread, so this path relies on
                        // the request delivering onNext there. postValue, used by the
                        // goods-by-category methods, works from any thread.
                        result.setValue(entity);
                    } else {
                        UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    }
                }

                // A transport error posts nothing, so observers of this LiveData get no value.
                // Only code-level failures reach notifyError.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    // no-op
                }
            });
        return result;
    }

    /**
     * 根据分类分页加载商品
     * @param goodsTypeId 商品类型ID
     * @param pageNum 页码
     * @param pageSize 每页条数
     * @return 包含商品列表的LiveData
     */
    public LiveData<GoodsByTypeEntity> loadGoodsByCategoryPage(String goodsTypeId, int pageNum, int pageSize  ) {
        Log.d(TAG, "开始根据分类分页获取商品，goodsTypeId: " + goodsTypeId + ", pageNum=" + pageNum + ", pageSize=" + pageSize  );
        final MutableLiveData<GoodsByTypeEntity> result = new MutableLiveData<>();
        apiService.getGoodsByTypePage(goodsTypeId, pageNum, pageSize  )
            .subscribe(new ResultObserver<GoodsByTypeEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                    Log.d(TAG, "商品分页请求已发送");
                }

                @Override
                public void onNext(GoodsByTypeEntity response) {
                    Log.d(TAG, "商品分页请求成功: " + (response != null ? response.getCode() : "null"));
                    // Same rule as loadGoodsByCategory: the body is posted unchecked and null
                    // marks a failure. postValue makes this safe to call from any thread.
                    result.postValue(response);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "商品分页请求失败", e);
                    result.postValue(null);
                }

                @Override
                public void onComplete() {
                }
            });
        return result;
    }

    /**
     * 加载订单信息列表，其余可选筛选参数均为 null
     */
    public LiveData<OrderInfoListEntity> loadOrderList(String searchValue, String searchStartTime, String orderStatus,  String orderCategoryId, Integer shopType, int pageNum, int pageSize) {
        // Delegates to loadOrderListFull with pinduoId, loginUserId, visibility, tagId and
        // activity all null.
        return loadOrderListFull(searchValue, searchStartTime, orderStatus, orderCategoryId, shopType, pageNum, pageSize, null, null, null, null, null);
    }

    /**
     * 加载订单信息列表
     * 参数说明：
     * - searchValue：关键字
     * - searchStartTime：起始时间
     * - orderStatus：订单状态
     * - orderCategoryId：订单分类 id
     * - shopType：店铺类型
     * - pageNum/pageSize：分页
     * 其他可选参数：pinduoId、loginUserId、visibility、tagId、activity
     */
    public LiveData<OrderInfoListEntity> loadOrderListFull(String searchValue, String searchStartTime, String orderStatus,
            String orderCategoryId, Integer shopType, int pageNum, int pageSize, String pinduoId, String loginUserId,
            String visibility, String tagId, String activity) {
        final MutableLiveData<OrderInfoListEntity> result = new MutableLiveData<>();
        Log.d(TAG, "开始请求订单信息列表 API，orderStatus=" + orderStatus + ", shopType=" + shopType + ", pageNum=" + pageNum);
        apiService.getOrderInfoListFull(searchValue, searchStartTime, orderStatus, orderCategoryId, shopType, pageNum, pageSize,
                pinduoId, loginUserId, visibility, tagId, activity)
            .subscribe(new ResultObserver<OrderInfoListEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(OrderInfoListEntity entity) {
                    Log.d(TAG, "订单信息列表 API 返回数据: code=" + entity.getCode() + ", msg=" + entity.getMsg());
                    if (entity.getCode() == successCode) {
                        result.setValue(entity);
                    } else {
                        Log.e(TAG, "订单信息列表失败: code=" + entity.getCode() + ", msg=" + entity.getMsg());
                        // Observers get null before notifyError runs. A null therefore means
                        // either a non-success code or a transport failure, and the code and
                        // message reach only notifyError.
                        result.setValue(null);
                        UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    System.out.println("UserViewModel: onError - 订单信息列表请求错误: " + e.getMessage());
                    Log.e(TAG, "订单信息列表请求错误", e);
                    e.printStackTrace();
                    result.setValue(null);
                }

                @Override
                public void onComplete() {
                    Log.d(TAG, "订单信息列表请求完成");
                }
            });
        return result;
    }

    public LiveData<GoodsByTypeEntity> loadGoodsByLevelOneCategory(String goodsTypeId, int pageNum) {
        Log.d(TAG, "开始根据一级分类获取商品，goodsTypeIds: " + goodsTypeId + ", pageNum: " + pageNum);
        final MutableLiveData<GoodsByTypeEntity> result = new MutableLiveData<>();
        apiService.getGoodsByTypeSorted(goodsTypeId, pageNum)
            .subscribe(new ResultObserver<GoodsByTypeEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(GoodsByTypeEntity response) {
                    // Same rule as loadGoodsByCategory: the body is posted unchecked and null
                    // marks a failure.
                    result.postValue(response);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "根据一级分类获取商品失败", e);
                    result.postValue(null);
                }

                @Override
                public void onComplete() {
                    // no-op
                }
            });
        return result;
    }

    // 会员商品：专属列表与普通列表分别回传到各自的 LiveData
    public LiveData<VipGoodsListEntity> loadVipGoods(Boolean exclusive, int pageNum, int pageSize) {
        // The returned LiveData is a shared field, not a new one per call. Every caller with the
        // same flag observes the same object and also sees results of later calls it did not
        // start.
        final MutableLiveData<VipGoodsListEntity> target;
        // Boolean.TRUE.equals sends a null flag to regularGoodsList. The null itself is still
        // passed on to getVipGoodsList.
        if (Boolean.TRUE.equals(exclusive)) {
            target = exclusiveGoodsList;
        } else {
            target = regularGoodsList;
        }
        apiService.getVipGoods(exclusive, pageNum, pageSize)
            .subscribe(new ResultObserver<VipGoodsListEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(VipGoodsListEntity entity) {
                    // Codes successCode and 0 both count as success. Anything else goes to
                    // notifyError, and the shared list keeps its previous value.
                    if (entity.getCode() != successCode && entity.getCode() != 0) {
                        UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    } else {
                        target.setValue(entity);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        return target;
    }

    public LiveData<DataEntity> setChatBackground(ImChatBackgroundSetRequest request) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.setChatBackground(request)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(DataEntity entity) {
                    // No code check is made, so any response body, success or not, is passed on.
                    // null marks a transport error.
                    result.setValue(entity);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "setChatBackground error", e);
                    result.setValue(null);
                }

                @Override
                public void onComplete() {
                }
            });
        return result;
    }

    public LiveData<GoodsDetailEntity> loadGoodsInfo(long goodsId) {
        final MutableLiveData<GoodsDetailEntity> result = new MutableLiveData<>();
        apiService.getGoodsDetail(String.valueOf(goodsId))
            .subscribe(new ResultObserver<GoodsDetailEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(GoodsDetailEntity entity) {
                    // Same acceptance rule as loadGoodsDetail: successCode, 0 or the literal 200.
                    if (entity.getCode() != successCode && entity.getCode() != 0 && entity.getCode() != 200) {
                        UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    } else {
                        result.setValue(entity);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        return result;
    }

    // 收藏操作
    public LiveData<DataEntity> toggleFavorite(int type, long id) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.collectGoods(type, id)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(DataEntity entity) {
                    if (entity.getCode() == successCode) {
                        result.setValue(entity);
                    } else {
                        UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only logged, and the returned LiveData then gets no value.
                    // Non-success codes go to notifyError instead.
                    Log.e(TAG, "收藏请求错误", e);
                }

                @Override
                public void onComplete() {
                }
            });
        return result;
    }

    public LiveData<ImCallEntity> startImCall(ImCallStartRequest request) {
        final MutableLiveData<ImCallEntity> result = new MutableLiveData<>();
        apiService.startCall(request)
            .subscribe(new ResultObserver<ImCallEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(ImCallEntity entity) {
                    // The body is passed through unchecked, as in setChatBackground. null means
                    // the request failed.
                    result.setValue(entity);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "startImCall error", e);
                    result.setValue(null);
                }

                @Override
                public void onComplete() {
                }
            });
        return result;
    }

    public LiveData<DataEntity> deleteAddress(String addressId) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.deleteAddress(addressId)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(DataEntity entity) {
                    if (entity.getCode() == successCode) {
                        result.setValue(entity);
                    } else {
                        UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        return result;
    }

    public LiveData<UserXbListEntity> loadUserXbList(int pageNum, int pageSize) {
        final MutableLiveData<UserXbListEntity> result = new MutableLiveData<>();
        apiService.getUserXbList(pageNum, pageSize)
            .subscribe(new ResultObserver<UserXbListEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(UserXbListEntity entity) {
                    // 0 also counts as success here. saveAddress, deleteAddress and toggleFavorite
                    // accept only successCode.
                    if (entity.getCode() != successCode && entity.getCode() != 0) {
                        UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    } else {
                        result.setValue(entity);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        return result;
    }

    public LiveData<BargainGoodsListEntity> loadBargainGoods(Boolean flag, int pageNum, int pageSize) {
        apiService.getBargainGoods(flag, pageNum, pageSize)
            .subscribe(new ResultObserver<BargainGoodsListEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.accessAddDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(BargainGoodsListEntity entity) {
                    // The result goes into the shared bargainGoodsList, so every caller gets the
                    // same object back. Codes successCode, 0 and 200 count as success.
                    if (entity.getCode() != successCode && entity.getCode() != 0 && entity.getCode() != 200) {
                        UserViewModel.accessShowErrorToast(UserViewModel.this, entity.getCode(), entity.getMsg());
                    } else {
                        bargainGoodsList.setValue(entity);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        return bargainGoodsList;
    }

    // ===== 活动报名 =====

    public LiveData<ActivitySignupEntity> submitActivitySignup(ActivitySignupEntity.Request requestData) {
        // The request is serialized here with a new Gson instance and sent as a raw JSON body. The
        // JSON field names follow Gson's mapping of ActivitySignupEntity.Request.
        String json = new com.google.gson.Gson().toJson(requestData);
        // The charset in the media type makes OkHttp encode the string as UTF-8.
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json; charset=utf-8");
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(mediaType, json);
        apiService.submitActivitySignup(requestBody).subscribe(new ResultObserver<ActivitySignupEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.accessAddDisposable(UserViewModel.this, d);
            }
            @Override
            public void onNext(ActivitySignupEntity entity) {
                // The response goes to the shared activitySignup field with no code check, so the
                // latest call wins. Errors are only logged and leave the previous value in place.
                UserViewModel.getActivitySignup(UserViewModel.this).setValue(entity);
            }
            @Override
            public void onError(Throwable e) { 
                Log.e(TAG, "活动报名提交错误", e); 
            }
            @Override
            public void onComplete() { }
        });
        // Each call returns the same shared LiveData, not one tied to this request.
        return activitySignup;
    }

    // ===== IM：好友申请记录、群管理员与禁言 =====
    public LiveData<FriendRequestEntity> getFriendRequestHistory(String userId, int pageNum, int pageSize) {
        final MutableLiveData<FriendRequestEntity> liveData = new MutableLiveData<>();
        apiService.getFriendRequestsPage(userId, pageNum, pageSize)
                .subscribe(new ResultObserver<FriendRequestEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
                    @Override
                    public void onNext(FriendRequestEntity entity) { liveData.setValue(entity); }
                    @Override
                    public void onError(Throwable e) { Log.e(TAG, "getFriendRequestHistory error", e); }
                    @Override
                    public void onComplete() { }
                });
        return liveData;
    }
    public LiveData<StatusCode> addGroupAdmin(String groupId, java.util.List<Long> userIds) {
        final MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        // A fresh HashMap is built for each call. userIds is stored by reference, not copied.
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("groupId", groupId);
        body.put("userIds", userIds);
        apiService.addGroupAdmin(body)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
                    @Override
                    public void onNext(StatusCode response) { liveData.setValue(response); }
                    @Override
                    public void onError(Throwable e) { 
                        Log.e(TAG, "addGroupAdmin error", e);
                        // A failed request still yields a value. getStatusCodeFromError turns the
                        // throwable into a StatusCode, so observers hear back on both the success
                        // and the error path.
                        liveData.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
                    }
                    @Override
                    public void onComplete() { }
                });
        return liveData;
    }

    public LiveData<StatusCode> muteGroupMember(String groupId, java.util.List<Long> userIds, long seconds) {
        final MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("groupId", groupId);
        body.put("userIds", userIds);
        // The long is boxed to a Long in the map. The body carries the group id, the user ids and
        // the mute duration in seconds.
        body.put("seconds", seconds);
        apiService.muteGroup(body)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
                    @Override
                    public void onNext(StatusCode response) { liveData.setValue(response); }
                    @Override
                    public void onError(Throwable e) { 
                        Log.e(TAG, "muteGroupMember error", e);
                        // Errors become a StatusCode just as in addGroupAdmin, so observers always
                        // get a result.
                        liveData.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
                    }
                    @Override
                    public void onComplete() { }
                });
        return liveData;
    }

    public LiveData<StatusCode> removeGroupAdmin(String groupId, java.util.List<Long> userIds) {
        final MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("groupId", groupId);
        body.put("userIds", userIds);
        apiService.removeGroupAdmin(body)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) { UserViewModel.accessAddDisposable(UserViewModel.this, d); }
                    @Override
                    public void onNext(StatusCode response) { liveData.setValue(response); }
                    @Override
                    public void onError(Throwable e) { 
                        Log.e(TAG, "removeGroupAdmin error", e);
                        // Errors become a StatusCode just as in addGroupAdmin, so observers always
                        // get a result.
                        liveData.setValue(UserViewModel.accessErrorToStatusCode(UserViewModel.this, e));
                    }
                    @Override
                    public void onComplete() { }
                });
        return liveData;
    }

}
