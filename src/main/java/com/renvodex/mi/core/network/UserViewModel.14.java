package com.renvodex.mi.core.network;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.s0_2;

import observer.ResultObserver;
import observer.ApiCall;
import com.renvodex.mi.common.entity.AppHotUpdateResponse;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.MessagegetlistEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.ReplyGreetingRequest;
import com.renvodex.mi.im.entity.SearchUserEntity;
import com.renvodex.mi.im.entity.UserSigResponse;
import com.renvodex.mi.live.entity.LiveroomgetlistsEntity;
import com.renvodex.mi.live.entity.LiveroomsessionlistEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.viewmodel.LiveStreamViewModel;
import com.renvodex.mi.syvora.entity.SelfOperatedHomeEntity;
import com.renvodex.mi.syvora.entity.ShopBrandEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.syvora.entity.SpecialOfferGoodsEntity;
import com.renvodex.mi.syvora.entity.VerificationCityEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleListEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleReasonEntity;
import com.renvodex.mi.mall.order.entity.RefundRecordEntity;
import com.renvodex.mi.mall.order.entity.VideoEvaluationRequest;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.profile.entity.CollectUserEntity;
import com.renvodex.mi.profile.entity.MyActivityEntity;
import com.renvodex.mi.profile.entity.MyCouponEntity;
import com.renvodex.mi.profile.entity.UserPointsBalanceEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

import app.network.SessionHolder;
import app.network.ApiRepository;
import app.network.AuthErrorHandler;
import goods.GoodsShopViewModel;
import app.profile.UserProfileViewModel;
import app.account2.AccountViewModel;

/**
 * 主要功能是：通过 API 接口从服务器获取用户、店铺、商品等相关数据，
 * 并将这些数据通过 LiveData 提供给观察者，供 UI 层展示或处理。
 */
public class UserViewModel extends s0_2 {
    /**
     * Every request in this class hands its Disposable to addDisposable in onSubscribe before any
     * result arrives.
     */
    public final io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();

    public int codePaymentRequired = 402;
    /**
     * All code checks in this class compare against this field. Some endpoints also accept 0
     * alongside it.
     */
    public int successCode = 200;
    public int initialPage = 1;
    public int maxPageCount = 5;

    public d0_2<UserXbEntity> userXb = new d0_2<>();
    public d0_2<MyActivityEntity> myActivity = new d0_2<>();
    public d0_2<ShopSearchEntity> shopSearch = new d0_2<>();
    public d0_2<ShopBrandEntity> shopBrand = new d0_2<>();
    public d0_2<SelfOperatedHomeEntity> selfOperatedHome = new d0_2<>();
    public d0_2<SpecialOfferGoodsEntity> specialOfferGoods = new d0_2<>();
    public d0_2<StarLeaderEntity> starLeader = new d0_2<>();
    public d0_2<StarLeaderEntity> starLeaderAlt = new d0_2<>();
    public d0_2<CommunityFollowEntity> communityFollow = new d0_2<>();
    public d0_2<VerificationCityEntity> cityCheckSecond = new d0_2<>();
    public d0_2<VerificationCityEntity> cityCheckThird = new d0_2<>();
    public d0_2<GoodsDetailEntity> goodsDetail = new d0_2<>();
    public d0_2<GoodsTypeTreeEntity> goodsTypeTree = new d0_2<>();
    public d0_2<MessagegetlistEntity> message = new d0_2<>();
    public d0_2<LiveroomgetlistsEntity> liveRoomGetLists = new d0_2<>();
    public d0_2<LiveroomsessionlistEntity> liveRoomSessionListLiveData = new d0_2<>();
    public d0_2<AppHotUpdateResponse> appHotUpdate = new d0_2<>();
    public d0_2<UserSigResponse> userSigLiveData = new d0_2<>();
    public d0_2<ResultListLiveNewEntity> liveList = new d0_2<>();

    public final GoodsShopViewModel goodsShopViewModel = new GoodsShopViewModel();
    public final UserProfileViewModel cacheHelper = new UserProfileViewModel();
    public final AccountViewModel cacheStore = new AccountViewModel();
    public final LiveStreamViewModel liveStreamViewModel = new LiveStreamViewModel();

    public ApiRepository apiService = SessionHolder.getInstance().getStore();

    /**
     * Results go into the shared liveRoomGetLists field, which this method also returns. Every
     * caller observes the same holder, so a later call replaces the value an earlier caller is
     * watching.
     */
    public LiveData<LiveroomgetlistsEntity> postliveroomgetlists(String type, String status, String sort, String anotherSort) {
        apiService.getLiveRoomGetLists(type, status, sort, anotherSort)
                .subscribe(new ResultObserver<LiveroomgetlistsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.getLiveRoomGetListsData(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure also clears the shared session list to null.
                        // Observers cannot tell a failed request from an empty reset.
                        UserViewModel.getLiveroomsessionlist(UserViewModel.this).setValue(null);
                    }

                    @Override
                    public void onNext(LiveroomsessionlistEntity response) {
                        // The body is checked for null before its code is read. On a null body or
                        // a non-success code the holder is set to null, so observers see the
                        // previous list cleared. When there is a body, the error is reported
                        // before the clear.
                        if (response != null && response.getCode() == successCode) {
                            UserViewModel.getLiveroomsessionlist(UserViewModel.this).setValue(response);
                        } else {
                            if (response != null) {
                                UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                            }
                            UserViewModel.getLiveroomsessionlist(UserViewModel.this).setValue(null);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.getMessage(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return message;
    }

    public LiveData<AfterSaleListEntity> getAfterSaleList(String keyword, String conditions,
                                                          int page, int pageSize) {
        // Each call creates its own holder, so paging requests for different pages do not
        // overwrite each other's results.
        d0_2<AfterSaleListEntity> resultData = new d0_2<>();
        // The page number is logged so each paging request can be matched with its reply in the
        // log.
        Log.d("UserViewModel", "开始请求售后订单列表 API，pageNum=" + page);
        apiService.getAfterSaleList(keyword, conditions, page, pageSize)
                .subscribe(new ResultObserver<AfterSaleListEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }

                    }


                });
        return resultData;

    }

    /**
     * Results go into the shared starLeaderAlt field rather than starLeader, so observers of
     * starLeader do not see this request.
     */
    public LiveData<StarLeaderEntity> getStarLeader2() {
        apiService.getStarLeaders2()
                .subscribe(new ResultObserver<StarLeaderEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.getStarLeaderAlt(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.getMyActivityData(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
        d0_2<CollectUserEntity> resultLiveData = new d0_2<>();
        apiService.getCollectUsers()
                .subscribe(new ResultObserver<CollectUserEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    public LiveData<DataEntity> submitVideoEvaluation(VideoEvaluationRequest request) {
        d0_2<DataEntity> resultData = new d0_2<>();
        apiService.submitVideoEvaluation(request)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
            ApiCall<SearchGoodsEntity> apiCall) {

        // Search results are wrapped in NetworkResult so the UI can tell empty, unauthorized,
        // business and transport failures apart. Each call gets its own holder, so concurrent
        // searches never overwrite each other.
        d0_2<NetworkResult<SearchGoodsEntity>> resultData = new d0_2<>();

        apiCall.subscribe(new ResultObserver<SearchGoodsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        d0_2<StatusCode> resultData = new d0_2<>();
        apiService.getStatusByKey(groupKey)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                        resultData.setValue(UserViewModel.getStatusCodeFromError(UserViewModel.this, e));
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
        d0_2<AfterSaleReasonEntity> resultLiveData = new d0_2<>();
        apiService.getAfterSaleReasons(type)
                .subscribe(new ResultObserver<AfterSaleReasonEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    //获取最新用户资料
    public LiveData<UserqueryEntity> getFreshUserInfo() {
        final d0_2<UserqueryEntity> liveData = new d0_2<>();
        apiService.getUserQuery()
                .subscribe(new ResultObserver<UserqueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        d0_2<CollectUserEntity> resultLiveData = new d0_2<>();
        apiService.getCollectUsersPage(pageNum, pageSize)
                .subscribe(new ResultObserver<CollectUserEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    /**
     * The request is delegated to observeDataResult, which handles the subscription and result
     * mapping for this call.
     */
    public LiveData<DataEntity> queryDataByName(String chatId, String searchText) {
        return observeDataResult(apiService.fetchMessagePair(chatId, searchText));
    }

    /**
     * Results go into the shared shopSearch field. A new search replaces the previous one for
     * every observer.
     */
    public LiveData<ShopSearchEntity> searchShop(String searchText, int pageNum, int pageSize, int shopType) {
        apiService.searchShopsAlt(searchText, pageNum, pageSize, shopType)
                .subscribe(new ResultObserver<ShopSearchEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(ShopSearchEntity response) {
                        if (response.getCode() == successCode) {
                            shopSearch.setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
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
        d0_2<StatusCode> resultData = new d0_2<>();
        apiService.replyGreeting(new ReplyGreetingRequest(friendId, reqMsg))
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(UserSigResponse response) {
                        UserViewModel.getUserSigData(UserViewModel.this).setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserViewModel", "requestUserSig failed", e);
                        UserViewModel.getUserSigData(UserViewModel.this).setValue(null);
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
        d0_2<RefundRecordEntity> resultLiveData = new d0_2<>();
        apiService.getRefundRecord(refundNo)
                .subscribe(new ResultObserver<RefundRecordEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    /**
     * Delegates with the last two arguments null. Any defaults for those come from getFriendList2.
     */
    public LiveData<FriendListEntity> getFriendList3(String groupId, String friendIds) {
        return getFriendList2(groupId, friendIds, null, null);
    }

    public LiveData<MyCouponEntity> getMyCoupons(int pageNum, int pageSize, int useStatus) {
        d0_2<MyCouponEntity> resultLiveData = new d0_2<>();
        apiService.getMyCoupons(pageNum, pageSize, useStatus)
                .subscribe(new ResultObserver<MyCouponEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return resultLiveData;
    }

    public LiveData<UserPointsBalanceEntity> getUserPointsBalance() {
        d0_2<UserPointsBalanceEntity> resultData = new d0_2<>();
        apiService.getUserPointsBalance()
                .subscribe(new ResultObserver<UserPointsBalanceEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                            resultData.setValue(null);
                        }
                    }
                });
        return resultData;
    }


    /**
     * Delegates to addToShoppingCart with the fourth argument null.
     */
    public LiveData<DataEntity> queryDataByIds(long firstId, long secondId, int quantity) {
        return addToShoppingCart(firstId, secondId, quantity, null);
    }

    /**
     * This issues the same request as searchShop but passes it through toLiveData instead of the
     * shared shopSearch field.
     */
    public LiveData<ShopSearchEntity> searchShopWrapped(String searchText, int pageNum, int pageSize, int shopType) {
        return toLiveData(apiService.searchShopsAlt(searchText, pageNum, pageSize, shopType));
    }

    /**
     * Delegates to searchUser2 with the second argument null.
     */
    public LiveData<SearchUserEntity> searchUser(String keyword) {
        return searchUser2(keyword, null);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.getAppHotUpdateData(UserViewModel.this).setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                });
        return appHotUpdate;
    }
}
