package com.renvodex.mi.core.network;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;

import com.renvodex.mi.common.entity.AddressSaveRequest;
import com.renvodex.mi.common.entity.AreaTreeEntity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.community.entity.CommunityNotificationEntity;
import com.renvodex.mi.community.entity.CommunityUnreadCountEntity;
import com.renvodex.mi.im.entity.FriendRequestEntity;
import com.renvodex.mi.im.entity.ImCallEntity;
import com.renvodex.mi.im.entity.ImCallStartRequest;
import com.renvodex.mi.im.entity.ImChatBackgroundSetRequest;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoListEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.product.entity.VipGoodsListEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainGoodsListEntity;
import com.renvodex.mi.profile.entity.FootMarkItemListEntity;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import com.renvodex.mi.profile.entity.UserXbListEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.network.ApiClient;
import app.network.ApiRepository;
import app.order.OrderCartViewModel;

// 用户相关接口的 ViewModel：商品、订单、地址、聊天背景、IM 通话与群管理等请求，
// 结果通过 LiveData 回传给观察者。
public class UserViewModel extends ViewModel {
    private static final String TAG = "UserViewModel";

    // =============== 基础配置与通用 ===============

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * These are HTTP status numbers (402 Payment Required, 200 OK, 301 Moved Permanently) reused
     * as body codes. Only successCode is compared in this class, against each entity's getCode().
     */
    public int codePaymentRequired = 402;
    /**
     * This field is public and non-final. Reassigning it changes the success test in every method
     * that reads it, but not the literal 200 checks.
     */
    public int successCode = 200;
    public int codeMovedPermanently = 301;

    /**
     * The repository is fetched once, when the ViewModel is constructed, from the ApiClient
     * singleton. Every request here goes through it.
     */
    public ApiRepository apiService = ApiClient.getInstance().getApiRepository();

    // =============== 商品（普通/专属/砍价） ===============
    // ===== 按分类加载商品 =====
    public LiveData<GoodsByTypeEntity> loadGoodsByCategory(String goodsTypeId) {
        // Loads one category without paging, and each call returns a new LiveData.
        Log.d(TAG, "开始根据分类获取商品，goodsTypeId: " + goodsTypeId);
        final MutableLiveData<GoodsByTypeEntity> result = new MutableLiveData<>();

        apiService.getGoodsByTypeV(goodsTypeId)
            .subscribe(new ResultObserver<GoodsByTypeEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getOrderInfoDetailFull(orderId, includeShop, null, null, null, null, null)
            .subscribe(new ResultObserver<OrderInfoDetailEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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

    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();

    public MutableLiveData<VipGoodsListEntity> regularGoodsList = new MutableLiveData<>();

    public MutableLiveData<VipGoodsListEntity> exclusiveGoodsList = new MutableLiveData<>();

    public MutableLiveData<BargainGoodsListEntity> bargainGoodsList = new MutableLiveData<>();

    // =============== 活动、社区、足迹等 ===============

    public MutableLiveData<ActivitySignupEntity> activitySignup = new MutableLiveData<>();

    public MutableLiveData<CommunityNotificationEntity> communityNotification = new MutableLiveData<>();

    public MutableLiveData<CommunityUnreadCountEntity> communityUnreadCount = new MutableLiveData<>();

    public MutableLiveData<FootMarkItemListEntity> footMarkList = new MutableLiveData<>();

    public MutableLiveData<GoodsTypeTreeEntity> goodsTypeTree = new MutableLiveData<>();

    /**
     * It is created with new rather than through a ViewModelProvider, so no ViewModelStore owns or
     * clears it. It lives as long as this instance references it.
     */
    public final OrderCartViewModel orderCartViewModel =
        new OrderCartViewModel();

    // =============== 统计 / 地址 ===============

    public MutableLiveData<UserStatisticsEntity> userStatistics = new MutableLiveData<>();

    public MutableLiveData<AreaTreeEntity> areaTree = new MutableLiveData<>();

    /**
     * It starts at 0, so observers get 0 at once instead of waiting for a first value.
     */
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>(0);

    public MutableLiveData<LiveRoomEntity> liveRoom = new MutableLiveData<>();

    public MutableLiveData<DataEntity> bargainResult = new MutableLiveData<>();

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
        apiService.getGoodsByTypeW(goodsTypeId, pageNum, pageSize  )
            .subscribe(new ResultObserver<GoodsByTypeEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getOrderInfoList(searchValue, searchStartTime, orderStatus, orderCategoryId, shopType, pageNum, pageSize,
                pinduoId, loginUserId, visibility, tagId, activity)
            .subscribe(new ResultObserver<OrderInfoListEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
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
                        UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
        apiService.getGoodsByTypeX(goodsTypeId, pageNum)
            .subscribe(new ResultObserver<GoodsByTypeEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getVipGoodsList(exclusive, pageNum, pageSize)
            .subscribe(new ResultObserver<VipGoodsListEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(VipGoodsListEntity entity) {
                    // Codes successCode and 0 both count as success. Anything else goes to
                    // notifyError, and the shared list keeps its previous value.
                    if (entity.getCode() != successCode && entity.getCode() != 0) {
                        UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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

    public LiveData<DataEntity> saveAddress(AddressSaveRequest request) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.saveAddress(request)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(DataEntity entity) {
                    // Only successCode counts. Other codes go to notifyError and leave the result
                    // empty, as a transport error also does.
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

    public LiveData<DataEntity> setChatBackground(ImChatBackgroundSetRequest request) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.setChatBackground(request)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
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

    public LiveData<GoodsDetailEntity> loadGoodsDetail(long goodsId) {
        final MutableLiveData<GoodsDetailEntity> result = new MutableLiveData<>();
        apiService.getGoodsDetail(goodsId)
            .subscribe(new ResultObserver<GoodsDetailEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(GoodsDetailEntity entity) {
                    // successCode is a public, non-final field, so the literal 200 keeps 200
                    // accepted even if successCode is reassigned. 0 also counts as success here.
                    // Any other code goes to notifyError, and the returned LiveData gets no value.
                    if (entity.getCode() != successCode && entity.getCode() != 0 && entity.getCode() != 200) {
                        UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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

    public LiveData<GoodsDetailEntity> loadGoodsInfo(long goodsId) {
        final MutableLiveData<GoodsDetailEntity> result = new MutableLiveData<>();
        apiService.getGoodsInfo(goodsId)
            .subscribe(new ResultObserver<GoodsDetailEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(GoodsDetailEntity entity) {
                    // Same acceptance rule as loadGoodsDetail: successCode, 0 or the literal 200.
                    if (entity.getCode() != successCode && entity.getCode() != 0 && entity.getCode() != 200) {
                        UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
        apiService.toggleFavorite(type, id)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(DataEntity entity) {
                    if (entity.getCode() == successCode) {
                        result.setValue(entity);
                    } else {
                        UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
        apiService.startImCall(request)
            .subscribe(new ResultObserver<ImCallEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.addDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(DataEntity entity) {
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

    public LiveData<UserXbListEntity> loadUserXbList(int pageNum, int pageSize) {
        final MutableLiveData<UserXbListEntity> result = new MutableLiveData<>();
        apiService.getUserXbList(pageNum, pageSize)
            .subscribe(new ResultObserver<UserXbListEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(UserXbListEntity entity) {
                    // 0 also counts as success here. saveAddress, deleteAddress and toggleFavorite
                    // accept only successCode.
                    if (entity.getCode() != successCode && entity.getCode() != 0) {
                        UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
        apiService.getBargainGoodsList(flag, pageNum, pageSize)
            .subscribe(new ResultObserver<BargainGoodsListEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    UserViewModel.addDisposable(UserViewModel.this, d);
                }

                @Override
                public void onNext(BargainGoodsListEntity entity) {
                    // The result goes into the shared bargainGoodsList, so every caller gets the
                    // same object back. Codes successCode, 0 and 200 count as success.
                    if (entity.getCode() != successCode && entity.getCode() != 0 && entity.getCode() != 200) {
                        UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
        apiService.fetchDataContent(requestBody).subscribe(new ResultObserver<ActivitySignupEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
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
        apiService.postStatus(body)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
                    @Override
                    public void onNext(StatusCode response) { liveData.setValue(response); }
                    @Override
                    public void onError(Throwable e) { 
                        Log.e(TAG, "addGroupAdmin error", e);
                        // A failed request still yields a value. getStatusCodeFromError turns the
                        // throwable into a StatusCode, so observers hear back on both the success
                        // and the error path.
                        liveData.setValue(UserViewModel.getStatusCodeFromError(UserViewModel.this, e));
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
        apiService.submitCart(body)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
                    @Override
                    public void onNext(StatusCode response) { liveData.setValue(response); }
                    @Override
                    public void onError(Throwable e) { 
                        Log.e(TAG, "muteGroupMember error", e);
                        // Errors become a StatusCode just as in addGroupAdmin, so observers always
                        // get a result.
                        liveData.setValue(UserViewModel.getStatusCodeFromError(UserViewModel.this, e));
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
        apiService.getStatusMap(body)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
                    @Override
                    public void onNext(StatusCode response) { liveData.setValue(response); }
                    @Override
                    public void onError(Throwable e) { 
                        Log.e(TAG, "removeGroupAdmin error", e);
                        // Errors become a StatusCode just as in addGroupAdmin, so observers always
                        // get a result.
                        liveData.setValue(UserViewModel.getStatusCodeFromError(UserViewModel.this, e));
                    }
                    @Override
                    public void onComplete() { }
                });
        return liveData;
    }
}
