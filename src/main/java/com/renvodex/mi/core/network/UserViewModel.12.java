package com.renvodex.mi.core.network;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import observer.ResultObserver;
import observer.ApiCall;
import com.renvodex.mi.common.entity.AppHotUpdateResponse;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.im.entity.ImCallResultRequest;
import com.renvodex.mi.im.entity.ImSolitaireListEntity;
import com.renvodex.mi.live.entity.LiveRoomReadyInfoEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.viewmodel.LiveStreamViewModel;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;
import com.renvodex.mi.syvora.entity.ShopHomePageEntity;
import com.renvodex.mi.syvora.entity.ShopPrimaryTypeEntity;
import com.renvodex.mi.syvora.entity.SpecialOfferGoodsEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleAmountEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleListEntity;
import com.renvodex.mi.mall.order.entity.EvaluateOrderRequest;
import com.renvodex.mi.mall.order.entity.LogisticsCompanyEntity;
import com.renvodex.mi.mall.order.entity.LogisticsTraceEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;
import com.renvodex.mi.mall.order.entity.UpdateOrderAddressRequest;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityDetailEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;
import com.renvodex.mi.profile.entity.GoodsCollectGoodsListEntity;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;
import com.renvodex.mi.profile.entity.QuestionDetailEntity;
import com.renvodex.mi.profile.entity.QuestionListEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.community.CommunityViewModel;

import app.network.SessionHolder;
import app.network.ApiRepository;

/**
 * ViewModel that wraps apiService calls in LiveData, handing every subscription to addDisposable
 * together with this instance. Results go out through setValue, which LiveData only allows on the
 * main thread. The observables from apiService and any ApiCall passed in must therefore emit
 * there. Most methods create a fresh MutableLiveData per call. getActivityDetail, searchGoodsLive,
 * loadSpecialOfferGoods, getStarLeader, updateOrderAddress and getLogisticsTrace instead return a
 * shared field, so every caller holds the same object and a later response overwrites an earlier
 * one.
 */
public class UserViewModel extends ViewModel {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final CommunityViewModel actionTracker = new CommunityViewModel();

    public final LiveStreamViewModel liveStreamViewModel = new LiveStreamViewModel();

    /**
     * This is read on every response, not captured at subscribe time. Changing it alters which
     * codes count as success for all responses that arrive afterwards.
     */
    public int successCode = 200;

    public int midPageCount = 4;

    public int initialPage = 1;

    /**
     * The store is read once, when the ViewModel is constructed. This instance keeps that
     * reference unless the field is reassigned.
     */
    public ApiRepository apiService = SessionHolder.getInstance().getStore();

    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();

    public MutableLiveData<ActivityDetailEntity> activityDetail = new MutableLiveData<>();
    public MutableLiveData<ActivitySignupEntity> activitySignup = new MutableLiveData<>();

    public MutableLiveData<SearchGoodsEntity> searchGoods = new MutableLiveData<>();

    public MutableLiveData<GoodsPrimaryTypeEntity> defaultGoodsPrimaryType = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryTypeAlt = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryTypeData = new MutableLiveData<>();
    public MutableLiveData<GoodsByTypeEntity> goodsByType = new MutableLiveData<>();

    public MutableLiveData<SpecialOfferGoodsEntity> specialOfferGoods = new MutableLiveData<>();
    public MutableLiveData<StarLeaderEntity> starLeader = new MutableLiveData<>();
    public MutableLiveData<DataEntity> commonDataResult = new MutableLiveData<>();
    public MutableLiveData<GoodsCollectGoodsListEntity> goodsCollectGoodsList = new MutableLiveData<>();

    public MutableLiveData<GoodsTypeTreeEntity> goodsTypeTree = new MutableLiveData<>();
    public MutableLiveData<LogisticsTraceEntity> logisticsTrace = new MutableLiveData<>();
    public MutableLiveData<QuestionDetailEntity> questionDetail = new MutableLiveData<>();
    public MutableLiveData<QuestionListEntity> questionList = new MutableLiveData<>();

    public MutableLiveData<AppHotUpdateResponse> appHotUpdate = new MutableLiveData<>();

    public MutableLiveData<ResultListLiveNewEntity> liveList = new MutableLiveData<>();

    public MutableLiveData<ShopHomePageEntity> shopHomePage = new MutableLiveData<>();
    public MutableLiveData<ShopGoodsListEntity> shopGoodsList = new MutableLiveData<>();
    public MutableLiveData<ShopPrimaryTypeEntity> shopPrimaryType = new MutableLiveData<>();

    /**
     * Only a response whose code equals successCode is published. Any other code goes to
     * notifyError and leaves the returned LiveData without a value. Transport errors are ignored,
     * so in that case observers are never called.
     */
    public LiveData<DataEntity> loadUserXbData(String id) {
        // The LiveData exists before subscribing, so a response emitted during subscribe still
        // lands in it. LiveData keeps its last value, so an observer attached after this method
        // returns still receives it.
        MutableLiveData<DataEntity> dataResult = new MutableLiveData<>();
        apiService.fetchDataByHash(id).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity result) {
                if (result.getCode() == successCode) {
                    // 请求成功，更新数据
                    dataResult.setValue(result);
                } else {
                    // 请求失败，显示提示
                    UserViewModel.notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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

    public final <T> LiveData<T> toLiveData(ApiCall<T> call) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        call.subscribe(new ResultObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
     * The arguments are forwarded to getAfterSaleListByStatus in the same order. The response is
     * published unchecked, and errors are only logged.
     */
    public LiveData<AfterSaleListEntity> fetchAfterSaleOrders(String status, String shopId, String index, int i, int i2) {
        MutableLiveData<AfterSaleListEntity> result = new MutableLiveData<>();
        apiService.getAfterSaleListByStatus(status, shopId, index, i, i2).subscribe(new ResultObserver<AfterSaleListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
     * This follows the same rule as loadUserXbData: only successCode is published, other codes go
     * to notifyError, and transport errors post nothing.
     */
    public LiveData<DataEntity> evaluateOrder(String orderNo, EvaluateOrderRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.evaluateOrder(orderNo, request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity result2) {
                if (result2.getCode() == successCode) {
                    result.setValue(result2);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, result2.getCode(), result2.getMsg());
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

    public final LiveData<DataEntity> observeDataResult(ApiCall<DataEntity> call) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        call.subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.submitStatusForm(body).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                result.setValue(UserViewModel.getStatusCodeFromError(UserViewModel.this, e));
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
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(ActivityDetailEntity entity) {
                // Both successCode and 0 count as success here. An entity with code 0 is published
                // to activityDetail rather than reported through notifyError.
                if (entity.getCode() != successCode && entity.getCode() != 0) {
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                } else {
                    UserViewModel.activityDetailLiveData(UserViewModel.this).setValue(entity);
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
     * call getGoodsCollectPage and getGoodsCollectList.
     */
    public LiveData<GoodsCollectListEntity> fetchCustomerServiceFootprint(int type, String ids, String ownerUserId, double i, double i2) {
        MutableLiveData<GoodsCollectListEntity> result = new MutableLiveData<>();
        apiService.getGoodsCollectByGeo(type, ids, ownerUserId, i, i2).subscribe(new ResultObserver<GoodsCollectListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
    public LiveData<SpecialOfferGoodsEntity> getSpecialOfferGoods(int i, int i2) {
        return loadSpecialOfferGoods(i, i2, null);
    }

    public LiveData<OrderPreviewEntity> previewOrder(OrderPreviewRequest request) {
        MutableLiveData<OrderPreviewEntity> result = new MutableLiveData<>();
        apiService.getOrderPreview(request).subscribe(new ResultObserver<OrderPreviewEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
    public LiveData<SearchGoodsEntity> searchGoodsLive(String s, int i, int i2, int i3) {
        apiService.searchGoods(s, i, i2, i3).subscribe(new ResultObserver<SearchGoodsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(SearchGoodsEntity entity) {
                if (entity.getCode() == successCode) {
                    searchGoods.setValue(entity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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

    public LiveData<GoodsCollectListEntity> fetchCustomerServiceFavorites(int type, String ids, String ownerUserId, double i, double i2) {
        MutableLiveData<GoodsCollectListEntity> result = new MutableLiveData<>();
        apiService.getGoodsCollectPage(type, ids, ownerUserId, i, i2).subscribe(new ResultObserver<GoodsCollectListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
     * The last two arguments to getSpecialOffersByArea are always null from here, and i3 itself
     * may be null. The shared specialOfferGoods field is returned, so repeated calls overwrite one
     * another.
     */
    public LiveData<SpecialOfferGoodsEntity> loadSpecialOfferGoods(int i, int i2, Boolean i3) {
        apiService.getSpecialOffersByArea(i, i2, i3, null, null).subscribe(new ResultObserver<SpecialOfferGoodsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(SpecialOfferGoodsEntity t) {
                // This accepts the current successCode and also a literal 200, so 200 still counts
                // as success if the public successCode field is changed at runtime. With the
                // default of 200, both tests are the same.
                if (t.code == successCode || t.code == 200) { // 考虑两种成功码
                    UserViewModel.specialOfferGoodsLiveData(UserViewModel.this).setValue(t);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, t.code, t.msg);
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
     * This follows the same rule as loadUserXbData, but calls getDataByName.
     */
    public LiveData<DataEntity> loadDataEntity(String id) {
        MutableLiveData<DataEntity> dataResult = new MutableLiveData<>();
        apiService.getDataByName(id).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity result) {
                if (result.getCode() == successCode) {
                    // 请求成功，更新数据
                    dataResult.setValue(result);
                } else {
                    // 请求失败，显示提示
                    UserViewModel.notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
    public LiveData<SearchGoodsEntity> searchGoodsResult(String ids, int type, int i, int i2) {
        return toLiveData(apiService.searchGoods(ids, type, i, i2));
    }

    public LiveData<StatusCode> markFriendRequestRead(long id) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        apiService.getStatusFor(id).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
     * updateOrderAddress returns this field and getAddressUpdateResult exposes it, so address
     * update results are read through this one object.
     */
    public MutableLiveData<DataEntity> dataResult3 = new MutableLiveData<>();

    /**
     * Non-success codes go to notifyError, and transport errors post nothing.
     */
    public LiveData<DataEntity> updateOrderAddress(UpdateOrderAddressRequest request) {
        apiService.updateOrderAddress(request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity response) {
                if (response.getCode() == successCode) {
                    UserViewModel.addressUpdateLiveData(UserViewModel.this).setValue(response);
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
        return dataResult3;
    }

    public LiveData<GoodsCollectListEntity> fetchShoppingCartGoods(int type, String ids, String ownerUserId, double i, double i2) {
        MutableLiveData<GoodsCollectListEntity> result = new MutableLiveData<>();
        apiService.getGoodsCollectList(type, ids, ownerUserId, i, i2).subscribe(new ResultObserver<GoodsCollectListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(LogisticsCompanyEntity entity) {
                if (entity.getCode() == successCode) {
                    result.setValue(entity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StarLeaderEntity t) {
                if (t.getCode() == successCode) {
                    UserViewModel.starLeaderLiveData(UserViewModel.this).setValue(t);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, t.getCode(), t.getMsg());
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

    public LiveData<NetworkResult<SearchGoodsEntity>> searchGoodsWithState(String ids, int type, int i, int i2) {
        return toSearchGoodsResult(apiService.searchGoods(ids, type, i, i2));
    }

    /**
     * Transport errors are ignored, so the returned LiveData then never receives a value.
     */
    public LiveData<AfterSaleAmountEntity> getAfterSaleAmount(String afterSaleNo, long id) {
        MutableLiveData<AfterSaleAmountEntity> result = new MutableLiveData<>();
        apiService.getAfterSaleAmount(afterSaleNo, id).subscribe(new ResultObserver<AfterSaleAmountEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(AfterSaleAmountEntity result2) {
                if (result2.getCode() == successCode) {
                    // 请求成功，更新数据
                    result.setValue(result2);
                } else {
                    // 请求失败，显示提示
                    UserViewModel.notifyError(UserViewModel.this, result2.getCode(), result2.getMsg());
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
        return dataResult3;
    }

    /**
     * skyTransId and platformCode are forwarded unchanged. This returns the shared logisticsTrace
     * field, and transport errors post nothing.
     */
    public LiveData<LogisticsTraceEntity> getLogisticsTrace(String skyTransId, int platformCode) {
        apiService.getLogisticsTrace(skyTransId, platformCode).subscribe(new ResultObserver<LogisticsTraceEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(LogisticsTraceEntity response) {
                if (response.getCode() == successCode) {
                    UserViewModel.logisticsTraceLiveData(UserViewModel.this).setValue(response);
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
        return logisticsTrace;
    }

}
