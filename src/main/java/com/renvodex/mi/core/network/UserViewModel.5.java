package com.renvodex.mi.core.network;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.Disposable;
import observer.ResultObserver;
import com.renvodex.mi.common.entity.CarouselEntity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.MessagegetlistEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.im.entity.GroupNameAvatarRequest;
import com.renvodex.mi.im.entity.GroupShareInfoEntity;
import com.renvodex.mi.im.entity.GroupShareParseRequest;
import com.renvodex.mi.im.entity.ImChatBackgroundEntity;
import com.renvodex.mi.im.entity.ImChatBackgroundLibraryListEntity;
import com.renvodex.mi.syvora.entity.BackGroundImageEntity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.product.entity.GoodsevaluatecountnumberEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillActivityStartedEntity;
import com.renvodex.mi.profile.entity.CouponWaitRes;
import com.renvodex.mi.profile.entity.GoodsCollectGoodsListEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;

import app.network.SessionHolder;
import app.network.ApiRepository;

/**
 * ViewModel that wraps ApiRepository requests in LiveData. Most methods create a fresh LiveData
 * per call, so repeated calls run side by side and each caller sees only its own result.
 * getRecommendGoods, cancelOrder, getGroupBuyGoodsList and getSeckillActivity instead return a
 * shared field, so every observer of that field sees the latest response from any caller. Which
 * codes count as success also differs per method: some accept only successCode, others also accept
 * 0.
 */
public class UserViewModel extends ViewModel {
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Read once when the ViewModel is constructed. If SessionHolder later hands out a different
     * store, this instance keeps using the one it captured.
     */
    public ApiRepository apiService = SessionHolder.getInstance().getStore();
    /**
     * These are public and mutable. Changing successCode changes what every handler below treats
     * as success, because all comparisons read this field rather than a literal.
     */
    public int codePaymentRequired = 402;
    public int successCode = 200;
    public int maxRetryCount = 3;
    public int midPageCount = 4;
    public int maxPageCount = 5;

    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();

    public MutableLiveData<SeckillActivityStartedEntity> seckillActivityStarted = new MutableLiveData<>(); // 秒杀活动开始结果
    public MutableLiveData<GroupBuyGoodsListEntity> groupBuyGoodsList = new MutableLiveData<>(); // 拼团商品结果
    public MutableLiveData<FileUploadEntity> fileUploadResult = new MutableLiveData<>(); // 文件上传结果

    public MutableLiveData<BottomGoodsListEntity> bottomGoodsData = new MutableLiveData<>(); // 底部商品列表

    public MutableLiveData<CommunityPostListEntity> communityPostData = new MutableLiveData<>(); // 社区帖子列表

    public MutableLiveData<DataEntity> dataResult2 = new MutableLiveData<>(); // 第二个数据结果
    public MutableLiveData<GoodsInfoEntity> goodsInfo = new MutableLiveData<>(); // 商品信息
    public MutableLiveData<GoodsDetailEntity> goodsDetail = new MutableLiveData<>(); // 商品详情
    public MutableLiveData<GoodsCollectGoodsListEntity> goodsCollect = new MutableLiveData<>(); // 商品收藏列表
    public MutableLiveData<CouponWaitRes> couponWait = new MutableLiveData<>(); // 优惠券待用列表
    public MutableLiveData<GoodsTypeTreeEntity> goodsTypeTree = new MutableLiveData<>(); // 商品类型树
    public MutableLiveData<GoodsevaluatecountnumberEntity> goodsEvaluateCount = new MutableLiveData<>(); // 商品评价数量
    public MutableLiveData<MessagegetlistEntity> message = new MutableLiveData<>(); // 消息列表
    public MutableLiveData<com.renvodex.mi.live.entity.LiveroomenableEntity> liveRoomEnableData = new MutableLiveData<>(); // 直播间是否可用
    public MutableLiveData<com.renvodex.mi.live.entity.ResultPageLiveNewEntity> liveListResult = new MutableLiveData<>(); // 直播间列表
    // IM签到（打卡）列表数据
    public final MutableLiveData<java.util.List<com.renvodex.mi.im.entity.ImCheckinEntity.Data>> imCheckinList = new MutableLiveData<>();

    /**
     * 登录
     */
    public LiveData<StatusCode> login2(com.renvodex.mi.common.entity.LoginRequest request) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        // LiveData.setValue must run on the main thread. All callbacks in this class call it
        // directly, so the repository's observables have to deliver on the main thread.
        apiService.loginWithDevice(request).subscribe(new observer.ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // The subscription is registered as soon as it starts, so it can be disposed
                // together with this ViewModel's other requests.
                addDisposable(UserViewModel.this, d);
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

        apiService.getStatusByIdK(groupId).subscribe(new observer.ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(UserViewModel.this, d);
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
                StatusCode errorData = getStatusCodeFromError(UserViewModel.this, e);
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
                addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(CarouselEntity result) {
                liveData.setValue(result);
                // The result is posted even when the code is not successCode, and the error is
                // also reported. Observers get the failed entity as well as the notification.
                if (result.getCode() != successCode) {
                    notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
                        addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(com.renvodex.mi.mall.product.entity.GoodsVideoEvaluationEntity result) {
                        // A null result, a failure code and a transport error all end as null in
                        // the LiveData. Only the failure-code case also calls notifyError, so
                        // observers cannot tell the three apart.
                        if (result != null && (result.getCode() == successCode || result.getCode() == 0)) {
                            liveData.setValue(result);
                        } else if (result != null) {
                            notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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

        apiService.getBottomGoodsAll(page, size).subscribe(new observer.ResultObserver<BottomGoodsListEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(UserViewModel.this, d);
                Log.d("UserViewModel", "推荐商品 API 订阅成功");
            }

            @Override
            public void onNext(BottomGoodsListEntity result) {
                Log.d("UserViewModel", "推荐商品 API 返回数据: code=" + result.getCode() + ", msg=" + result.getMsg());
                if (result.getCode() == successCode) {
                    Log.d("UserViewModel", "推荐商品成功，设置LiveData");
                    // Only code successCode is accepted here; 0 is treated as a failure and
                    // reported through notifyError.
                    getBottomGoodsListAlt(UserViewModel.this).setValue(result);
                } else {
                    Log.e("UserViewModel", "推荐商品失败: code=" + result.getCode() + ", msg=" + result.getMsg());
                    notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
     * 提交IM签到（打卡）
     */
    public LiveData<DataEntity> submitImCheckin(String customerId, String userExpand, String userName, String avatarUrl,
            String geohash, String latitude, String longitude, String assistantId) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();

        // Arguments are passed positionally in this order, so the parameter order of
        // submitImCheckin and uploadImageParts must stay aligned.
        apiService.uploadImageParts(customerId, userExpand, userName, avatarUrl, geohash, latitude, longitude,
                assistantId)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // On a failure code nothing is posted and the error goes to notifyError.
                        // On a transport error nothing happens at all. In both cases observers of
                        // the returned LiveData are never called.
                        if (result.getCode() == successCode) {
                            liveData.setValue(result);
                        } else {
                            notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
     * 取消订单
     */
    public LiveData<DataEntity> cancelOrder(long customerId) {

        apiService.fetchById(customerId)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // Both successCode and 0 count as success. Other codes are reported and
                        // not posted.
                        if (result.getCode() == successCode || result.getCode() == 0) {
                            // 设置到LiveData，而不是返回新的LiveData
                            getDataSecond(UserViewModel.this).setValue(result);

                        } else {
                            notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
     * 接通IM通话
     */
    public LiveData<com.renvodex.mi.im.entity.ImCallEntity> answerImCall(String liveIm) {
        MutableLiveData<com.renvodex.mi.im.entity.ImCallEntity> liveData = new MutableLiveData<>();
        apiService.getImCall(liveIm).subscribe(new observer.ResultObserver<com.renvodex.mi.im.entity.ImCallEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(com.renvodex.mi.im.entity.ImCallEntity result) {
                // Posted as is, including failure codes. A transport error posts null instead.
                liveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "answerImCall error", e);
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
                addDisposable(UserViewModel.this, d);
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

        apiService.getGoodsDetailById(goodsId).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsDetailEntity result) {
                // Codes successCode, 0 and 200 are all accepted. Anything else goes to notifyError
                // and nothing is posted. Transport errors post nothing either.
                if (result.getCode() == successCode || result.getCode() == 0 || result.getCode() == 200) {
                    liveData.setValue(result);
                } else {
                    notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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

        apiService.getGoodsDetailV(goodsId).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsDetailEntity result) {
                // Same acceptance rule as getGoodsDetail, applied to the spec endpoint.
                if (result.getCode() == successCode || result.getCode() == 0 || result.getCode() == 200) {
                    liveData.setValue(result);
                } else {
                    notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
                addDisposable(UserViewModel.this, d);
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
     * 获取IM通话结果
     */
    public LiveData<DataEntity> getImCallResult(String liveIm) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();

        apiService.fetchDataByKeyJ(liveIm)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // Only successCode is accepted. Failure codes and transport errors leave
                        // the returned LiveData without a value.
                        if (result.getCode() == successCode) {
                            liveData.setValue(result);
                        } else {
                            notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
                addDisposable(UserViewModel.this, d);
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
                liveData.setValue(getStatusCodeFromError(UserViewModel.this, e));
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
                addDisposable(UserViewModel.this, d);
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
                        addDisposable(UserViewModel.this, d);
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

    public LiveData<GroupBuyGoodsListEntity> getGroupBuyGoods(Boolean state, int pageNum, int pageSize) {
        // The state flag goes to the amounts parameter, and types is passed as null. The result
        // arrives in the shared groupBuyGoodsList field.
        return getGroupBuyGoodsList(state, null, pageNum, pageSize);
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
     * 根据key获取数据
     */
    public LiveData<DataEntity> getDataByKey(String key) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();

        apiService.fetchAddressByCode(key)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // Only successCode is accepted. On failure the code and message go to
                        // notifyError and the returned LiveData stays empty.
                        if (result.getCode() == successCode) {
                            liveData.setValue(result);
                        } else {
                            notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
     * 获取搜索结果
     */
    public LiveData<DataEntity> getSearchResult(String key) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();

        apiService.fetchDataByKeyR(key)
                .subscribe(new observer.ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity result) {
                        // Same rule as getDataByKey: only successCode is posted, and failures
                        // leave the LiveData without a value.
                        if (result.getCode() == successCode) {
                            liveData.setValue(result);
                        } else {
                            notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
                addDisposable(UserViewModel.this, d);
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
                        addDisposable(UserViewModel.this, d);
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
        apiService.fetchDataByKeyN(reason)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(UserViewModel.this, d);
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
        apiService.getGroupBuyGoodsPage(amounts, types, pageNum, pageSize).subscribe(
                new ResultObserver<GroupBuyGoodsListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(GroupBuyGoodsListEntity result) {
                        // Codes successCode, 0 and 200 are accepted and stored in the shared
                        // groupBuyGoodsList, which replaces the previous page for every observer.
                        // Failures are only reported.
                        if (result.getCode() == successCode
                                || result.getCode() == 0
                                || result.getCode() == 200) {
                            groupBuyGoodsList.setValue(result);
                        } else {
                            notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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
        return groupBuyGoodsList;
    }

    /**
     * 获取秒杀活动开始结果
     */
    public LiveData<SeckillActivityStartedEntity> getSeckillActivity() {
        apiService.getSeckillStarted().subscribe(new ResultObserver<SeckillActivityStartedEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(SeckillActivityStartedEntity result) {
                // code 为 0 或成功码都视为成功
                if (result.getCode() == successCode || result.getCode() == 0) {
                    // Stored through getSeckillActivityStarted, while the method returns
                    // seckillActivityStarted. Failure codes and transport errors keep the earlier
                    // value.
                    getSeckillActivityStarted(UserViewModel.this).setValue(result);
                } else {
                    notifyError(UserViewModel.this, result.getCode(), result.getMsg());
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

}
