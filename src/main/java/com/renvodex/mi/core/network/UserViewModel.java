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
import com.renvodex.mi.mall.payment.entity.PayOrder2Entity;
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

/**
 * 用户状态和业务逻辑的ViewModel
 */
public class UserViewModel extends ViewModel {
    // 用于统一管理订阅生命周期
    public final CompositeDisposable disposables = new CompositeDisposable();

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
     * The first page number is 1, so a page counter started from this field counts 1, 2, 3 rather
     * than 0, 1, 2.
     */
    public int initialPage = 1;
    public int searchTypeShop = 2;
    /**
     * Like the fields above, these counts belong to each instance. A change made through one
     * UserViewModel does not affect another.
     */
    public int maxRetryCount = 3;
    public int midPageCount = 4;
    public int maxPageCount = 5;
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
    public MutableLiveData<DataEntity> dataResult3 = new MutableLiveData<>();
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
     * DataEntity is kept in several independent holders: dataResult, dataResult2, dataResult3,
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
     * payOrder and payOrder2 use different entity types, so a value meant for one cannot be set on
     * the other.
     */
    public MutableLiveData<PayOrder2Entity> payOrder2 = new MutableLiveData<>();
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
     * This is the only holder here created with a value. Observers attached to unreadCount are
     * called with 0 straight away instead of waiting for the first update.
     */
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>(0);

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
        // dataResult3.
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

    public static MutableLiveData accessDataResult3(UserViewModel viewModel) {
        // This returns dataResult3 specifically. The other DataEntity holders are reached through
        // their own fields or accessors.
        return viewModel.dataResult3;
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

    public static MutableLiveData accessUnreadCount(UserViewModel viewModel) {
        // This returns the Integer holder that starts at 0, so callers can read a number from it
        // before any update arrives.
        return viewModel.unreadCount;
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
        // unreadCount that starts at 0.
        return viewModel.communityUnreadCount;
    }

    public static MutableLiveData accessLiveRoomSessionListLiveData(UserViewModel viewModel) {
        return viewModel.liveRoomSessionListLiveData;
    }

}
