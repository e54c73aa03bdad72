package com.renvodex.mi.core.network;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;
import com.renvodex.mi.common.entity.AppHotUpdateResponse;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentEntity;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.CommunityUnreadCountEntity;
import com.renvodex.mi.im.entity.ComplaintSubmitRequest;
import com.renvodex.mi.im.entity.ImCheckinEntryRequest;
import com.renvodex.mi.live.entity.ClientUserGetBannerEntity;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.syvora.entity.ShopHomePageEntity;
import com.renvodex.mi.syvora.entity.ShopInfoEntity;
import com.renvodex.mi.syvora.entity.VerificationCityEntity;
import com.renvodex.mi.mall.order.entity.LogisticsMapEntity;
import com.renvodex.mi.mall.order.entity.OrderPackageEntity;
import com.renvodex.mi.mall.order.entity.OrderStatusCountEntity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypesRes;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;
import com.renvodex.mi.mall.product.entity.GoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsgetListtEntity;
import com.renvodex.mi.mall.product.entity.VipGoodsListEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityDetailEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainGoodsListEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainRecordInfoEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.MyBargainGoodsListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsListEntity;
import com.renvodex.mi.profile.entity.FootMarkItemListEntity;
import com.renvodex.mi.profile.entity.GoodsCollectGoodsListEntity;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;
import com.renvodex.mi.profile.entity.MyActivityEntity;
import com.renvodex.mi.profile.entity.UserMeInfoEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.network.SessionHolder;
import app.network.ApiRepository;

/**
 * 用户模块ViewModel
 * 封装各业务网络请求，并以 LiveData 返回结果
 */
public class UserViewModel extends ViewModel {
    /**
     * Collects the subscriptions of all requests started by this ViewModel; they are added through
     * addDisposable.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public ApiRepository apiService = SessionHolder.getInstance().getStore();

    public int codePaymentRequired = 402;
    /**
     * The onNext handlers compare getCode() against this field. It is public and not final, so
     * changing it alters every success check at once.
     */
    public int successCode = 200;

    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();
    public MutableLiveData<VipGoodsListEntity> exclusiveGoodsList = new MutableLiveData<>();
    public MutableLiveData<BargainGoodsListEntity> bargainGoodsList = new MutableLiveData<>();
    public MutableLiveData<GroupBuyGoodsListEntity> groupBuyGoodsList = new MutableLiveData<>();
    public MutableLiveData<PresaleGoodsListEntity> presaleGoodsList = new MutableLiveData<>();
    public MutableLiveData<StatusCode> statusCode2 = new MutableLiveData<>();
    //门店
    public MutableLiveData<ShopInfoEntity> shopInfo = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataResult3 = new MutableLiveData<>();
    public MutableLiveData<GoodsEvaluateEntity> goodsEvaluate = new MutableLiveData<>();
    public MutableLiveData<MyActivityEntity> myActivity = new MutableLiveData<>();
    public MutableLiveData<ActivityDetailEntity> activityDetail = new MutableLiveData<>();
    public MutableLiveData<ActivitySignupEntity> activitySignup = new MutableLiveData<>();
    //轮播图
    public MutableLiveData<ClientUserGetBannerEntity> banner = new MutableLiveData<>();
    public MutableLiveData<BottomGoodsListEntity> bottomGoodsList = new MutableLiveData<>();
    // 社区帖子列表
    public MutableLiveData<CommunityPostListEntity> communityPostList = new MutableLiveData<>();

    // 未读数
    public MutableLiveData<CommunityUnreadCountEntity> communityUnreadCount = new MutableLiveData<>();
    /**
     * This is the field exposed by getCommunityPostListLiveData. communityPostList above is a
     * separate LiveData of the same type.
     */
    public MutableLiveData<CommunityPostListEntity> communityPostListLiveData = new MutableLiveData<>();
    public MutableLiveData<CommunityPostDetailEntity> communityPostDetail = new MutableLiveData<>();
    public MutableLiveData<CommunityFollowEntity> communityFollow = new MutableLiveData<>();
    public MutableLiveData<CommunityCommentEntity> communityComment = new MutableLiveData<>();
    /**
     * communityComment and communityComment2 are distinct LiveData objects, each with its own
     * static getter, so values set on one never reach observers of the other.
     */
    public MutableLiveData<CommunityCommentEntity> communityComment2 = new MutableLiveData<>();
    public MutableLiveData<CommunityCreateCommentEntity> communityCreateComment = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataResult = new MutableLiveData<>();
    //城市校验
    public MutableLiveData<VerificationCityEntity> cityCheck = new MutableLiveData<>();
    public MutableLiveData<VerificationCityEntity> cityCheckThird = new MutableLiveData<>();
    public MutableLiveData<GoodsListEntity> goodsList = new MutableLiveData<>();
    public MutableLiveData<GoodsInfoEntity> goodsInfo = new MutableLiveData<>();
    public MutableLiveData<GoodsDetailEntity> goodsDetail = new MutableLiveData<>();
    public MutableLiveData<GoodsCollectGoodsListEntity> goodsCollect = new MutableLiveData<>();
    public MutableLiveData<FootMarkItemListEntity> footMarkList = new MutableLiveData<>();
    public MutableLiveData<GoodsgetListtEntity> goodsGetList = new MutableLiveData<>();
    //热更新
    public MutableLiveData<AppHotUpdateResponse> appHotUpdate = new MutableLiveData<>();
    //直播
    public MutableLiveData<ResultListLiveNewEntity> liveList = new MutableLiveData<>();
    //门店首页
    public MutableLiveData<ShopHomePageEntity> shopHomePage = new MutableLiveData<>();
    //直播间
    public MutableLiveData<LiveRoomEntity> liveRoom = new MutableLiveData<>();
    /**
     * bargainResult and dataFourth are separate DataEntity LiveData objects, as are dataResult and
     * dataResult3.
     */
    public MutableLiveData<DataEntity> bargainResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataFourth = new MutableLiveData<>();
    //砍价记录
    public MutableLiveData<BargainRecordInfoEntity> bargainRecord = new MutableLiveData<>();
    //我的砍价
    public MutableLiveData<MyBargainGoodsListEntity> myBargainGoods = new MutableLiveData<>();
    //拼团
    public MutableLiveData<GroupBuyTeamInfoEntity> groupBuyTeam = new MutableLiveData<>();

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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getGoodsByTypeY(refresh, pageNum, orderBy, orderType)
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
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getOrderPackage(orderNo).subscribe(new ResultObserver<OrderPackageEntity>() {
            @Override
            public void onNext(@NonNull OrderPackageEntity response) {
                // A non-success response is still emitted after notifyError, so observers must
                // check getCode() themselves. A null response emits nothing and a transport error
                // emits null.
                if (response != null && response.getCode() == successCode) {
                    liveData.setValue(response);
                } else if (response != null) {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                    liveData.setValue(response);
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                liveData.setValue(null);
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.logout().subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onNext(@NonNull DataEntity response) {
                Log.d("UserViewModel", "退出登录 API 返回: code=" +response.getCode() + ", msg=" + response.getMsg());
                // Both 200 (successCode) and 0 count as success, and only then is the value set.
                // Other codes go to notifyError, and an error is only logged, so the LiveData then
                // receives nothing.
                if (response.getCode() == successCode || response.getCode() == 0) {
                    liveData.setValue(response);
                } else {
                  UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("UserViewModel", "退出登录请求错误", e);
                e.printStackTrace();
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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

        apiService.getGoodsByTypesRes(goodsTypeIds).subscribe(new ResultObserver<GoodsByTypesRes>() {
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getGoodsDetailN(goodsId).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onNext(@NonNull GoodsDetailEntity response) {
                // Accepts 200 (successCode) or 0. Other codes are reported via notifyError and not
                // emitted, and an error emits nothing.
                if (response != null && (
                        response.getCode() == successCode || response.getCode() == 0 || response.getCode() == 200)) {
                    liveData.setValue(response);
                } else if (response != null) {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            @Override
            public void onError(@NonNull Throwable e) { }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.getVerificationCity(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getBargainRecord(goodsId).subscribe(new ResultObserver<BargainRecordInfoEntity>() {
            @Override
            public void onNext(@NonNull BargainRecordInfoEntity response) {
                bargainRecord.setValue(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getCollectedGoods(type, status).subscribe(new ResultObserver<GoodsCollectListEntity>() {
            @Override
            public void onNext(@NonNull GoodsCollectListEntity response) {
                // Only successCode is emitted. Other codes go to notifyError, and an error leaves
                // the LiveData without a value.
                if (response.getCode() == successCode) {
                    liveData.setValue(response);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    /**
     * 获取订单物流信息
     * @param id 订单ID
     * @return 订单物流信息 LiveData
     */
    public LiveData<LogisticsMapEntity> fetchLogistics(long id) {
        MutableLiveData<LogisticsMapEntity> liveData = new MutableLiveData<>();
        apiService.getLogisticsMap(id).subscribe(new ResultObserver<LogisticsMapEntity>() {
            @Override
            public void onNext(@NonNull LogisticsMapEntity response) {
                // Same contract as fetchOrderPackage: non-success responses are reported and still
                // emitted, and a transport error emits null.
                if (response != null && response.getCode() == successCode) {
                    liveData.setValue(response);
                } else if (response != null) {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                    liveData.setValue(response);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                liveData.setValue(null);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {}

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getVerificationCityAlt(country).subscribe(new ResultObserver<VerificationCityEntity>() {
            @Override
            public void onNext(@NonNull VerificationCityEntity response) {
                if (response.getCode() == successCode) {
                    UserViewModel.getVerificationCity(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                            UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.getBottomGoodsList(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return bottomGoodsList;
    }

}
