package com.renvodex.mi.core.network;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import observer.ResultObserver;
import com.renvodex.mi.common.entity.AppHotUpdateResponse;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.SwitchAccountRequest;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.CommunityUnreadCountEntity;
import com.renvodex.mi.im.entity.GroupInviteEntity;
import com.renvodex.mi.im.entity.GroupListEntity;
import com.renvodex.mi.im.entity.ImEmoticonListEntity;
import com.renvodex.mi.im.entity.ImSolitaireEntity;
import com.renvodex.mi.im.entity.ImSolitaireEntryListEntity;
import com.renvodex.mi.im.entity.ImUserInfoEntity;
import com.renvodex.mi.im.entity.UserSigResponse;
import com.renvodex.mi.im.viewmodel.IMViewModel;
import com.renvodex.mi.live.entity.LivePlaybackDetailResponse;
import com.renvodex.mi.live.entity.LiveroomsessionlistEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.syvora.entity.PlaceAroundEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.mall.order.entity.OrderCreateResEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;
import com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartPriceEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.MyGroupListEntity;
import com.renvodex.mi.profile.entity.CouponWaitRes;
import com.renvodex.mi.profile.entity.QuestionDetailEntity;
import com.renvodex.mi.profile.entity.QuestionListEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import com.renvodex.mi.profile.entity.UserXbListEntity;
import com.renvodex.mi.service.entity.Moor7SessionEntity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.SessionHolder;
import app.network.ApiRepository;

/**
 * Exposes one LiveData per remote request. Every subscription hands its Disposable to
 * addDisposable from onSubscribe. Results are written with setValue, which LiveData allows only on
 * the main thread, so the observables from apiService must deliver there.
 */
public class UserViewModel extends ViewModel {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public int codePaymentRequired = 402;
    /**
     * Public and mutable. Checks that compare against successCode follow any change to it, but
     * getCouponWaitByLocation and getShoppingCartList compare against a literal 200 and do not.
     */
    public int successCode = 200;

    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();
    public MutableLiveData<UserXbListEntity> userXbList = new MutableLiveData<>();
    public MutableLiveData<ShopSearchEntity> shopSearch = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryTypeAlt = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryType = new MutableLiveData<>();
    public MutableLiveData<CommunityUnreadCountEntity> communityUnreadCount = new MutableLiveData<>();
    public MutableLiveData<CommunityPostListEntity> communityPostListLiveData = new MutableLiveData<>();
    public MutableLiveData<CommunityFollowEntity> communityFollow = new MutableLiveData<>();
    public MutableLiveData<CouponWaitRes> couponWait = new MutableLiveData<>();
    public MutableLiveData<StatusCode> statusCode = new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveNewResults = new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveNewResultsB = new MutableLiveData<>();
    public MutableLiveData<LiveroomsessionlistEntity> liveRoomSessionListLiveData = new MutableLiveData<>();
    public MutableLiveData<LivePlaybackDetailResponse> livePlayback = new MutableLiveData<>();
    public MutableLiveData<QuestionDetailEntity> questionDetail = new MutableLiveData<>();
    public MutableLiveData<QuestionListEntity> questionList = new MutableLiveData<>();
    public MutableLiveData<AppHotUpdateResponse> appHotUpdate = new MutableLiveData<>();
    public MutableLiveData<UserSigResponse> userSigLiveData = new MutableLiveData<>();
    /**
     * One instance per UserViewModel, created with it and returned as is by getImViewModel.
     */
    public final IMViewModel imViewModel = new IMViewModel();

    /**
     * Read once when this view model is built. Later requests go to that same repository unless
     * this public field is reassigned.
     */
    public ApiRepository apiService = SessionHolder.getInstance().getStore();

    /**
     * Starts a request and returns the shared communityFollow holder at once, before any response.
     * Repeated calls return the same holder, so the latest response overwrites earlier ones.
     */
    public LiveData<CommunityFollowEntity> getCommunityFollow(String followDetailKey) {
        apiService.getCommunityFollow(followDetailKey)
                .subscribe(new ResultObserver<CommunityFollowEntity>() {
                    @Override
                    public void onNext(CommunityFollowEntity entity) {
                        // Both 200 and 0 count as success. Any other code goes to notifyError and
                        // leaves the holder's value unchanged.
                        if (entity.getCode() == successCode || entity.getCode() == 0) {
                            UserViewModel.getCommunityFollow(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getCouponWaitPage(shopId, shopType)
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
                            UserViewModel.getCouponWait(UserViewModel.this).setValue(res);
                        } else {
                            Log.e("UserViewModel", "\u4f18\u60e0\u5238\u6570\u636e\u8fd4\u56de\u9519\u8bef\uff0ccode: " + res.getCode() + ", msg: " + res.getMsg());
                            UserViewModel.notifyError(UserViewModel.this, res.getCode(), res.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getCouponWaitByLocation(shopType, latitude, longitude)
                .subscribe(new ResultObserver<CouponWaitRes>() {
                    @Override
                    public void onNext(CouponWaitRes res) {
                        // Compares against the literal 200, so a change to successCode does not
                        // reach this check.
                        if (res != null && res.getCode() == 200) {
                            UserViewModel.getCouponWait(UserViewModel.this).setValue(res);
                        } else if (res != null) {
                            UserViewModel.notifyError(UserViewModel.this, res.getCode(), res.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                });
        return couponWait;
    }

    /**
     * The response is written through getCommunityPostList, while the holder returned is
     * liveNewResultsB. Callers need to observe whichever holder that accessor actually updates.
     */
    public LiveData<ResultListLiveNewEntity> getRoomListNewFollow(String roomListKey) {
        apiService.getLiveNewList(roomListKey)
                .subscribe(new ResultObserver<ResultListLiveNewEntity>() {
                    @Override
                    public void onNext(ResultListLiveNewEntity entity) {
                        // A null response clears the value to null, so observers can tell an empty
                        // answer from no answer yet.
                        if (entity == null) {
                            UserViewModel.getCommunityPostList(UserViewModel.this).setValue(null);
                            return;
                        }
                        // The null check must come first, because the two comparisons after it
                        // unbox the code and would throw on null. A null code is treated as
                        // success.
                        if (entity.getCode() == null || entity.getCode() == 0 || entity.getCode() == successCode) {
                            UserViewModel.getCommunityPostList(UserViewModel.this).setValue(entity);
                        } else {
                            // getCode() is non-null here, since a null code is taken by the branch
                            // above. The holder is cleared after the error is reported.
                            UserViewModel.notifyError(UserViewModel.this, entity.getCode().intValue(), entity.getMsg());
                            UserViewModel.getCommunityPostList(UserViewModel.this).setValue(null);
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error also clears the value to null, matching the failure
                        // branches of onNext.
                        UserViewModel.getCommunityPostList(UserViewModel.this).setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                });
        return liveNewResultsB;
    }

    /**
     * Same rules as getRoomListNewFollow. The response is written through getCommunityUnreadCount,
     * and the holder returned is liveNewResults.
     */
    public LiveData<ResultListLiveNewEntity> getRoomListNew(String roomListKey, long roomId) {
        apiService.getLiveNewListB(roomListKey, roomId)
                .subscribe(new ResultObserver<ResultListLiveNewEntity>() {
                    @Override
                    public void onNext(ResultListLiveNewEntity entity) {
                        if (entity == null) {
                            UserViewModel.getCommunityUnreadCount(UserViewModel.this).setValue(null);
                            return;
                        }
                        if (entity.getCode() == null || entity.getCode() == 0 || entity.getCode() == successCode) {
                            UserViewModel.getCommunityUnreadCount(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, entity.getCode().intValue(), entity.getMsg());
                            UserViewModel.getCommunityUnreadCount(UserViewModel.this).setValue(null);
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        UserViewModel.getCommunityUnreadCount(UserViewModel.this).setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.createOrderFromPreview(request)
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getShoppingCart().subscribe(new ResultObserver<ShoppingCartListEntity>() {
            @Override
            public void onNext(ShoppingCartListEntity entity) {
                // entity is dereferenced without a null check, so a null item would throw here.
                Log.d("UserViewModel", "\u6536\u5230\u8d2d\u7269\u8f66\u54cd\u5e94\uff0ccode: " + entity.getCode() + ", msg: " + entity.getMsg());
                if (entity.getCode() == 200) {
                    Log.d("UserViewModel", "\u8d2d\u7269\u8f66\u6570\u636e\u83b7\u53d6\u6210\u529f");
                    result.setValue(entity);
                } else {
                    Log.e("UserViewModel", "\u8d2d\u7269\u8f66\u6570\u636e\u8fd4\u56de\u9519\u8bef\uff0ccode: " + entity.getCode() + ", msg: " + entity.getMsg());
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                    result.setValue(null);
                }
            }
            @Override
            public void onComplete() { Log.d("UserViewModel", "\u8d2d\u7269\u8f66\u5217\u8868\u8bf7\u6c42\u5b8c\u6210"); }
            @Override
            public void onError(Throwable e) { Log.e("UserViewModel", "\u8d2d\u7269\u8f66\u5217\u8868\u8bf7\u6c42\u9519\u8bef", e); result.setValue(null); }
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); Log.d("UserViewModel", "\u8d2d\u7269\u8f66\u5217\u8868\u8bf7\u6c42\u5df2\u53d1\u9001"); }
        });
        return result;
    }

    public LiveData<DataEntity> getDataEntity(String setAccess) {
        return subscribeDataResult(apiService.setAccess(setAccess));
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
                                UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Accepts 200 or 0 like getCommunityFollow. A null response, an error code and a transport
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
                            UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.fetchDataAt(groupId)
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getGroupInvite(body)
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * Calls apiService.cancelById with id. The response is posted unchecked, and a transport
     * failure posts null without logging.
     */
    public LiveData<DataEntity> getDataEntityById(long id) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.cancelById(id)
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getMoorSessions(num, sort)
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

}
