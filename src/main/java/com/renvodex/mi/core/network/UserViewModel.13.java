package com.renvodex.mi.core.network;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.SwitchAccountListEntity;
import com.renvodex.mi.common.entity.UserAddressDefaultEntity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityHotPostEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.CommunityTagEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.im.entity.GroupMutedMembersEntity;
import com.renvodex.mi.live.entity.LivePlaybackDetailResponse;
import com.renvodex.mi.live.entity.LiveRoomAddEntity;
import com.renvodex.mi.live.entity.LiveroomenableEntity;
import com.renvodex.mi.live.entity.LiveroomenablesEntity;
import com.renvodex.mi.live.entity.ResultLiveNewDetailEntity;
import com.renvodex.mi.live.entity.ResultPageLiveNewEntity;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;
import com.renvodex.mi.syvora.entity.ShopCategoryEntity;
import com.renvodex.mi.syvora.entity.SpecialOfferGoodsEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleDetailEntity;
import com.renvodex.mi.profile.entity.QuestionDetailEntity;
import com.renvodex.mi.profile.entity.QuestionListEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import com.renvodex.mi.service.entity.Moor7SendMessageEntity;
import com.renvodex.mi.service.entity.Moor7VisitorSessionEntity;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;

import app.network.ApiRepository;
import app.network.SessionHolder;
import app.order.OrderCartViewModel;

/**
 * 用户视图模型
 * 处理用户相关的网络请求和数据处理
 */
public class UserViewModel extends ViewModel {
    /**
     * Each request's Disposable is registered through addDisposable in onSubscribe and held here
     * with the others.
     */
    public final CompositeDisposable disposables;

    /**
     * Every success check reads this public, non-final field when the response arrives, so
     * reassigning it changes which codes pass for requests already in flight. The literal 200 in
     * searchLifeShops stays fixed whatever this holds.
     */
    public int codePaymentRequired = 402;
    public int successCode = 200;
    public int initialPage = 1;

    public ApiRepository apiService;

    public MutableLiveData<FileUploadEntity> fileUploadResult;
    public MutableLiveData<SearchGoodsEntity> searchGoodsAlt;
    public MutableLiveData<LifeShopSearchEntity> lifeShopSearchResult;
    public MutableLiveData<ShopCategoryEntity> shopCategory;
    public MutableLiveData<SpecialOfferGoodsEntity> specialOfferGoods;
    public MutableLiveData<CommunityTagEntity> communityTag;
    public MutableLiveData<CommunityHotPostEntity> communityHotPost;
    public MutableLiveData<StarLeaderEntity> starLeaderAlt;
    public MutableLiveData<CommunityPostListEntity> communityPostData;
    public MutableLiveData<CommunityPostDetailEntity> communityPostDetail;
    public MutableLiveData<CommunityCommentEntity> communityComment;
    public MutableLiveData<LiveroomenableEntity> liveRoomEnableData;
    public MutableLiveData<ResultPageLiveNewEntity> liveListResult;
    public MutableLiveData<DataEntity> dataResult;
    public MutableLiveData<LiveroomenablesEntity> liveRoomEnables;
    public MutableLiveData<LiveRoomAddEntity> liveRoomAdd;
    public MutableLiveData<LivePlaybackDetailResponse> livePlayback;
    public MutableLiveData<QuestionListEntity> questionList;
    public MutableLiveData<UserXbEntity> userXb;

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
        apiService.getSwitchAccounts()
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
                        addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    public LiveData<DataEntity> getUserData(String url) {
        // The URL is passed straight to fetchDataByUrl, and handling of the result is left to
        // subscribeDataResult.
        return subscribeDataResult(apiService.fetchDataByUrl(url));
    }

    /**
     * Writes into the shared searchGoodsAlt. Only code equal to successCode updates it. Any other
     * code goes to notifyError, and observers keep seeing the previous value.
     */
    public LiveData<SearchGoodsEntity> searchLifeGoods(String keyword, int current, int shopId, int needPoster) {
        apiService.searchGoodsBrief(keyword, current, shopId, needPoster)
                .subscribe(new ResultObserver<SearchGoodsEntity>() {
                    @Override
                    public void onNext(SearchGoodsEntity entity) {
                        if (entity.getCode() == successCode) {
                            searchGoodsAlt.setValue(entity);
                        } else {
                            notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
                        addDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return searchGoodsAlt;
    }

    @Override
    public void onCleared() {
        disposables.e();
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
                            notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    // A transport error posts nothing, so an observer waiting on this new LiveData
                    // never receives a value for this request.
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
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
        apiService.getGroupMutedMembers(chatgroupId)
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
                        addDisposable(UserViewModel.this, d);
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
                        addDisposable(UserViewModel.this, d);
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
        // The order code is passed to deleteDataByKey as its key.
        apiService.deleteDataByKey(orderCode)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == successCode) {
                            resultLiveData.setValue(entity);
                        } else {
                            notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
                        addDisposable(UserViewModel.this, d);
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
        apiService.getLifeShopSearch(keyword, latitude, longitude, areaCode, isOpen, isFeatured,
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
                            notifyError(UserViewModel.this, entity.code, entity.msg);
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
                        addDisposable(UserViewModel.this, d);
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
        apiService.getLivePlayback(data).subscribe(new ResultObserver<LivePlaybackDetailResponse>() {
            @Override
            public void onNext(LivePlaybackDetailResponse entity) {
                // A null response is posted as null, the same value a transport error produces.
                if (entity == null) {
                    getLivePlaybackData(UserViewModel.this).setValue(null);
                    return;
                }
                int code = entity.getCode();
                // code 为 0 或 successCode 时视为成功
                if (code == 0 || code == successCode) {
                    getLivePlaybackData(UserViewModel.this).setValue(entity);
                } else {
                    notifyError(UserViewModel.this, code, entity.getMsg());
                    // As in writeOffOrder, a failing entity is still posted after notifyError, so
                    // observers must inspect getCode.
                    getLivePlaybackData(UserViewModel.this).setValue(entity);
                }
            }
            @Override
            public void onError(Throwable e) {
                getLivePlaybackData(UserViewModel.this).setValue(null);
            }
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(UserViewModel.this, d);
            }
            @Override
            public void onComplete() {
            }
        });
        // Returns the shared livePlayback field. The value itself is set through
        // getLivePlaybackData.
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
                            result.setValue(createLiveDetailError(UserViewModel.this, "直播统计数据为空，请稍后重试"));
                            return;
                        }
                        Long code = res.getCode();
                        // Null code falls into the else branch and counts as success. The null
                        // check must stay first: the later comparisons unbox the Long and would
                        // throw on null. Both branches post res; only the non-success branch also
                        // calls notifyError.
                        if (code != null && code != 0 && code != successCode) {
                            notifyError(UserViewModel.this, code.intValue(), res.getMsg());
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
                        result.setValue(createLiveDetailError(UserViewModel.this, "直播统计请求失败，请稍后重试"));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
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
                            getLiveListData(UserViewModel.this).setValue(entity);
                        } else {
                            // intValue keeps only the low 32 bits of the Long, so a code outside
                            // int range reaches notifyError altered. For example, 4294967496L
                            // becomes 200.
                            notifyError(UserViewModel.this, code.intValue(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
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
        apiService.readAllNotifications()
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
                            notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return result;
    }

    public LiveData<Moor7SendMessageEntity> postMoor7SendVisitorMessage(RequestBody body) {
        final MutableLiveData<Moor7SendMessageEntity> result = new MutableLiveData<>();
        apiService.getMoorSendMessage(body)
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
                        addDisposable(UserViewModel.this, d);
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
                        addDisposable(UserViewModel.this, d);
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
                            getQuestionDetailData(UserViewModel.this).setValue(entity);
                        } else {
                            notifyError(UserViewModel.this, code, entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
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
                            getQuestionListData(UserViewModel.this).setValue(entity);
                        } else {
                            notifyError(UserViewModel.this, code, entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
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
                            notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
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
        apiService.createLiveRoom(action, jsonText)
                .subscribe(new ResultObserver<LiveRoomAddEntity>() {
                    @Override
                    public void onNext(LiveRoomAddEntity entity) {
                        if (entity.getCode() == successCode) {
                            // Success is written through getLiveRoomAdd, while the method returns
                            // the liveRoomAdd field.
                            getLiveRoomAdd(UserViewModel.this).setValue(entity);
                        } else {
                            notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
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
                            getLiveroomenable(UserViewModel.this).setValue(entity);
                        } else {
                            notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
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
                            getLiveroomenables(UserViewModel.this).setValue(entity);
                        } else {
                            notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
        return liveRoomEnables;
    }

}
