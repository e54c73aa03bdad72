package com.renvodex.mi.core.network;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.search.entity.HotSearchEntity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.CommunityTagEntity;
import com.renvodex.mi.im.entity.GroupCreateRequest;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.ImCallEntity;
import com.renvodex.mi.im.entity.ImCallRecordListEntity;
import com.renvodex.mi.im.entity.ImCheckinCreateRequest;
import com.renvodex.mi.im.entity.ImCheckinEntity;
import com.renvodex.mi.live.entity.LiveTypeListEntity;
import com.renvodex.mi.live.entity.LiveroomsessionlistEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.entity.ResultLiveNewDetailEntity;
import com.renvodex.mi.syvora.entity.CompanybannergetlistEntity;
import com.renvodex.mi.syvora.entity.CompanyusergetList2Entity;
import com.renvodex.mi.syvora.entity.CompanyusergetListEntity;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;
import com.renvodex.mi.syvora.entity.ShopHomePageEntity;
import com.renvodex.mi.syvora.entity.ShopInfoEntity;
import com.renvodex.mi.syvora.entity.ShopPrimaryTypeEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesinfoEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesreasonBean;
import com.renvodex.mi.mall.product.entity.AppGoodsCategoryEntity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;
import com.renvodex.mi.mall.product.entity.GoodsgetListtEntity;
import com.renvodex.mi.mall.product.entity.HotGoodsResponse;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityDetailEntity;
import com.renvodex.mi.profile.entity.FootMarkItemListEntity;
import com.renvodex.mi.profile.entity.UserUpdateInfoRequest;
import com.renvodex.mi.profile.entity.UserXbEntity;
import java.util.List;

import app.community.CommunityViewModel;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * View model that issues API requests through apiService and publishes the results as LiveData.
 * Two styles are used. Most load methods write into a shared field and return that same field on
 * every call, so every observer of the field sees the latest response from any caller. The action
 * methods (updateUserInfo2, createGroup, deleteFriend and similar) create a fresh LiveData per
 * call, which emits at most once for that request. Every subscription is handed to addDisposable
 * from onSubscribe.
 */
public class UserViewModel extends ViewModel {

    /**
     * These codes are public and mutable. The success checks below read successCode when each
     * response arrives, so reassigning it changes which responses are published. loadHotGoods
     * compares against the literal 200 and is not affected.
     */
    public int codeUnauthorized = 401;
    public int codePaymentRequired = 402;
    public int successCode = 200;
    public int initialPage = 1;
    public int searchTypeShop = 2;


    /**
     * Read once, when the view model is constructed. This instance keeps using that reference for
     * every request it makes.
     */
    public ApiRepository apiService = SessionHolder.getInstance().getApiService();

    public final io.reactivex.disposables.CompositeDisposable disposables = new
            io.reactivex.disposables.CompositeDisposable();

    /**
     * Built directly with new, so it lives only as long as this view model references it.
     * getRequestTracker2 hands out this one instance.
     */
    public final CommunityViewModel communityViewModel = new CommunityViewModel();

    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();

    /**
     *获取商家信息
     */
    public MutableLiveData<ShopInfoEntity>  shopInfo = new MutableLiveData<>();

    public MutableLiveData<ActivityDetailEntity>  activityDetail = new MutableLiveData<>();

    /**
     *根据分类类型(第一级分类、第二级分类、第三级分类)获取商品分类
     */
    public MutableLiveData<GoodscategoryListEntity > goodsCategories = new MutableLiveData<>();
    
    /**
     * APP端商品分类数据（树形结构）
     */
    public MutableLiveData<AppGoodsCategoryEntity> appGoodsCategories = new MutableLiveData<>();

    /**
     *  查询产品列表接口
     */
    public MutableLiveData<BottomGoodsListEntity > bottomGoodsList = new MutableLiveData<>();
    /**
     * 底部商品和搜索recycleview数据源
     */
    public MutableLiveData<BottomGoodsListEntity>  bottomGoodsData = new MutableLiveData<>();
    // 热门搜索数据
    public MutableLiveData<HotSearchEntity> hotSearch = new MutableLiveData<>();
    // 商品搜索结果数据
    public MutableLiveData<SearchGoodsEntity> searchGoods = new MutableLiveData<>();
    public MutableLiveData<SearchGoodsEntity> searchGoodsAlt = new MutableLiveData<>();
    
    // 店铺搜索结果数据
    public MutableLiveData<ShopSearchEntity> shopSearch = new MutableLiveData<>();

    // 热门商品数据
    public MutableLiveData<HotGoodsResponse> hotGoods = new MutableLiveData<>();

    // 社区标签数据
    public MutableLiveData<CommunityTagEntity> communityTag = new MutableLiveData<>();

    public MutableLiveData<FootMarkItemListEntity> footMarkList = new MutableLiveData<>();

    public MutableLiveData<GoodsgetListtEntity> goodsGetList = new MutableLiveData<>();

    // 直播类型列表数据
    public final MutableLiveData<List<LiveTypeListEntity.Data>> liveTypeList = new MutableLiveData<>();

    public MutableLiveData<CompanyusergetListEntity> companyUserList = new MutableLiveData<>();

    public MutableLiveData<CompanyusergetList2Entity> companyUserList2 = new MutableLiveData<>();

    public MutableLiveData<GoodsTypeTreeEntity> goodsTypeTree = new MutableLiveData<>();
    // 订单售后原因列表数据
    public MutableLiveData<OrdersalesreasonBean> ordersSalesReason = new MutableLiveData<>();
    public MutableLiveData<OrdersalesinfoEntity> ordersSalesInfo = new MutableLiveData<>();

    public MutableLiveData<ResultLiveNewDetailEntity> liveRoomDetail = new MutableLiveData<>();

    public MutableLiveData<CompanybannergetlistEntity> companyBanners = new MutableLiveData<>();

    public MutableLiveData<LiveroomsessionlistEntity> liveRoomSessionListLiveData = new MutableLiveData<>();

    public MutableLiveData<ResultListLiveNewEntity> liveList = new MutableLiveData<>();

    // 店铺首页信息数据
    public MutableLiveData<ShopHomePageEntity> shopHomePage = new MutableLiveData<>();

    // 店铺商品列表数据
    public MutableLiveData<ShopGoodsListEntity> shopGoodsList = new MutableLiveData<>();

    // 店铺一级分类数据
    public MutableLiveData<ShopPrimaryTypeEntity> shopPrimaryType = new MutableLiveData<>();

    /**
     * Always returns the single communityViewModel created at construction, never a new one.
     */
    public CommunityViewModel getRequestTracker2() {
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
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(HotGoodsResponse response) {
                        if (response.getCode() == 200) {
                            // LiveData.setValue throws when called off the main thread. Every
                            // onNext and onError in this class that calls setValue therefore
                            // relies on apiService streams delivering on the main thread; moving
                            // delivery to a worker thread would require postValue throughout.
                            UserViewModel.getHotGoods(UserViewModel.this).setValue(response);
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
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(ShopGoodsListEntity response) {
                        // This endpoint accepts code 0 as well as successCode. Any other code goes
                        // to notifyError and leaves shopGoodsList unchanged.
                        if (response.getCode() == successCode || response.getCode() == 0) {
                            UserViewModel.getShopGoodsList(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(FootMarkItemListEntity response) {
                        // Only successCode is accepted here, so a code 0 response is reported
                        // through notifyError.
                        if (response.getCode() == successCode) {
                            UserViewModel.getFootMarkItemList(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(DataEntity response) {
                        if (response.getCode() == successCode) {
                            liveData.setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
        apiService.fetchDataPair(batchId, ids)
                 .subscribe(new ResultObserver<DataEntity>() {
                     @Override
                     public void onSubscribe(io.reactivex.disposables.Disposable b) {
                         UserViewModel.addDisposable(UserViewModel.this, b);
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
        return toLiveData(apiService.getCommunityPosts(keyword, postTypeCode, isHot, page, limit));
    }

    // 热门搜索相关方法实现
    public LiveData<HotSearchEntity> loadHotSearch(int searchType) {
        Log.d("UserViewModel", "开始请求热门搜索 API, searchType=" + searchType);

        apiService.getHotSearch(searchType)
                .subscribe(new ResultObserver<HotSearchEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.addDisposable(UserViewModel.this, b);
                        Log.d("UserViewModel", "热门搜索 API 订阅成功");
                    }

                    @Override
                    public void onNext(HotSearchEntity response) {
                        Log.d("UserViewModel", "热门搜索 API 返回数据: code=" + response.getCode());
                        // Non-success codes are logged and sent to notifyError, and hotSearch
                        // keeps its previous value.
                        if (response.getCode() == successCode) {
                            Log.d("UserViewModel", "热门搜索成功，设置LiveData");
                            UserViewModel.getHotSearch(UserViewModel.this).setValue(response);
                        } else {
                            Log.e("UserViewModel", "热门搜索失败: code=" + response.getCode() + ", msg=" + response.getMsg());
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(ShopHomePageEntity response) {
                        // As with the other shop endpoints, code 0 also counts as success here.
                        if (response.getCode() == successCode || response.getCode() == 0) {
                            UserViewModel.getShopHomePage(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
        apiService.getGoodsCategoriesByType( categoryType,parentId)
                .subscribe(new ResultObserver<GoodscategoryListEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(GoodscategoryListEntity response) {
                        // Only successCode is accepted. Other codes go to notifyError and
                        // goodsCategories stays unchanged.
                        if (response.getCode() == successCode) {
                            UserViewModel.getGoodscategoryList(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
        apiService.updateStatusPair(actualid, batchid)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(StatusCode response) {
                        // A null body is turned into a synthetic failure with code -1. Every
                        // outcome of this method, success or failure, therefore reaches observers
                        // as a non-null StatusCode.
                        if (response != null){
                            UserViewModel.getStatusCodeAlt(UserViewModel.this).setValue(response);
                        }else {
                            StatusCode errorCode = new StatusCode();
                            errorCode.setCode(-1);
                            errorCode.setMsg("领取失败");
                            UserViewModel.getStatusCodeAlt(UserViewModel.this).setValue(errorCode);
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
                    UserViewModel.getStatusCodeAlt(UserViewModel.this).setValue(errorCode);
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
                        UserViewModel.addDisposable(UserViewModel.this, b);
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
    public LiveData<DataEntity> loadEntityById(long id) {
        apiService.fetchOrderById(id)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.addDisposable(UserViewModel.this, b);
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

    /**
     * Declared after loadEntityById, but as a field initializer it is assigned during
     * construction, before any method can run, so the method never sees it null.
     */
    public MutableLiveData<DataEntity> dataFourth = new MutableLiveData<>();



    public LiveData<CommunityTagEntity> loadCommunityTags(int page, int limit) {
        apiService.getCommunityTags( page, limit)
                .subscribe(new ResultObserver<CommunityTagEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(CommunityTagEntity response) {
                        // Only successCode publishes. Errors are printed and nothing is set on
                        // communityTag.
                        if (response.getCode() == successCode) {
                            UserViewModel.getCommunityTag(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
        apiService.getImCallEntity(id)
                 .subscribe(new ResultObserver<ImCallEntity>() {
                     @Override
                     public void onSubscribe(io.reactivex.disposables.Disposable b) {
                         UserViewModel.addDisposable(UserViewModel.this, b);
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
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(ShopInfoEntity response) {
                        // Only successCode publishes. Transport errors below are ignored, so
                        // shopInfo keeps its last value.
                        if (response.getCode() == successCode) {
                            UserViewModel.getShopInfo(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(GoodsgetListtEntity response) {
                        // Only successCode publishes. Transport errors below are ignored, so
                        // goodsGetList keeps its last value.
                        if (response.getCode() == successCode) {
                            UserViewModel.getGoodsgetList(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
    public void refreshCheckinList(String batchId2) {
        apiService.loadCheckinList(batchId2)
                .subscribe(new ResultObserver<List<ImCheckinEntity.Data>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(List<ImCheckinEntity.Data> response) {
                        UserViewModel.getImCheckinList(UserViewModel.this).setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "refreshHydratedCheckinList error", e);
                        UserViewModel.getImCheckinList(UserViewModel.this).setValue(null);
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

        apiService.getStatusById(userId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.addDisposable(UserViewModel.this, b);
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
        apiService.deleteItemById(actualId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.addDisposable(UserViewModel.this, b);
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
        apiService.getStatusByName(batchId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {
                        UserViewModel.addDisposable(UserViewModel.this, b);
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
                        liveData.setValue(UserViewModel.getStatusCodeFromError(UserViewModel.this, e));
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
        apiService.createCheckin(id, request)
                 .subscribe(new ResultObserver<ImCheckinEntity>() {
                     @Override
                     public void onSubscribe(io.reactivex.disposables.Disposable b) {
                         UserViewModel.addDisposable(UserViewModel.this, b);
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
                         UserViewModel.addDisposable(UserViewModel.this, b);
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
                        UserViewModel.addDisposable(UserViewModel.this, b);
                    }

                    @Override
                    public void onNext(ShopPrimaryTypeEntity response) {
                        // Code 0 is accepted alongside successCode, matching the other shop
                        // endpoints.
                        if (response.getCode() == successCode || response.getCode() == 0) {
                            UserViewModel.getShopPrimaryType(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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

}
