package com.renvodex.mi.core.network;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;
import com.renvodex.mi.common.entity.AddressResolutionEntity;
import com.renvodex.mi.common.entity.AddressResolutionRequest;
import com.renvodex.mi.common.entity.AddressSaveRequest;
import com.renvodex.mi.common.entity.AppSplashConfigEntity;
import com.renvodex.mi.common.entity.AreaTreeEntity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.im.entity.AddFriendResEntity;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.FriendRequestDetailEntity;
import com.renvodex.mi.im.entity.GroupJoinRequestListEntity;
import com.renvodex.mi.im.entity.GroupUpdateRequest;
import com.renvodex.mi.im.entity.SearchUserEntity;
import com.renvodex.mi.im.entity.SendFriendRequestEntity;
import com.renvodex.mi.im.viewmodel.IMViewModel;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.viewmodel.LiveStreamViewModel;
import com.renvodex.mi.syvora.entity.BackGroundImageEntity;
import com.renvodex.mi.syvora.entity.ShopPrimaryTypeEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryEntity;
import com.renvodex.mi.profile.entity.MyEvaluateEntity;
import com.renvodex.mi.profile.entity.UserPointsEntity;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.order.OrderCartViewModel;
import app.profile.UserProfileViewModel;
import app.account2.AccountViewModel;
import goods.GoodsShopViewModel;
import app.network.ApiRepository;
import app.network.SessionHolder;

import java.util.HashMap;
import java.util.Map;

public class UserViewModel extends ViewModel {

    private static final String TAG = "UserViewModel";
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The repository is fetched once, when this view model is built, and kept for its whole life.
     */
    public ApiRepository apiService = SessionHolder.getInstance().getStore();

    public int codePaymentRequired = 402;
    /**
     * Every success check reads this field when the callback runs, so changing it changes all
     * later checks.
     */
    public int successCode = 200;
    public int redirectCode = 302;

    /**
     * These view models are created directly with new by this instance and shared through the
     * getters below.
     */
    public final OrderCartViewModel orderCartViewModel = new OrderCartViewModel();
    public final GoodsShopViewModel goodsShopViewModel = new GoodsShopViewModel();

    public final UserProfileViewModel cacheHelper = new UserProfileViewModel();
    public final AccountViewModel cacheStore = new AccountViewModel();

    public final LiveStreamViewModel liveStreamViewModel = new LiveStreamViewModel();
    public final IMViewModel imViewModel = new IMViewModel();

    /**
     * The holders returned by several loaders are these public fields, so callers may observe them
     * without calling the loader again.
     */
    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();
    public MutableLiveData<BrowseHistoryEntity> browseHistory = new MutableLiveData<>();
    public MutableLiveData<com.renvodex.mi.common.search.entity.SearchGoodsEntity> searchGoodsAlt = new MutableLiveData<>();

    public MutableLiveData<BackGroundImageEntity> backGroundImage = new MutableLiveData<>();

    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryTypeData = new MutableLiveData<>();
    public MutableLiveData<GoodsByTypeEntity> goodsByType = new MutableLiveData<>();

    public MutableLiveData<StarLeaderEntity> starLeaderAlt = new MutableLiveData<>();

    public MutableLiveData<CommunityPostListEntity> communityPostList = new MutableLiveData<>();

    public MutableLiveData<CommunityPostListEntity> communityPostData = new MutableLiveData<>();
    public MutableLiveData<GoodsTypeTreeEntity> goodsTypeTree = new MutableLiveData<>();
    public MutableLiveData<MyEvaluateEntity> myEvaluate = new MutableLiveData<>();

    public MutableLiveData<ResultListLiveNewEntity> liveList = new MutableLiveData<>();
    public MutableLiveData<ShopPrimaryTypeEntity> shopPrimaryType = new MutableLiveData<>();

    public MutableLiveData<UserStatisticsEntity> userStatistics = new MutableLiveData<>();

    public MutableLiveData<AreaTreeEntity> areaTree = new MutableLiveData<>();

    /**
     * Starts at 0, so observers read a number before any count has been fetched.
     */
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>(0);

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
                    UserViewModel.notifyError(UserViewModel.this, resp.getCode(), resp.getMsg());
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
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * 好友列表接口（分页）
     */
    public LiveData<FriendListEntity> getFriendList2(String lang, String cursor, Integer page, Integer pageSize) {
        MutableLiveData<FriendListEntity> result = new MutableLiveData<>();
        apiService.getFriendListPage(lang, cursor, page, pageSize).subscribe(new ResultObserver<FriendListEntity>() {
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getFriendRequestInfo(requestId).subscribe(new ResultObserver<FriendRequestDetailEntity>() {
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
    public LiveData<SearchUserEntity> searchUser2(String keyword, Long groupId) {
        MutableLiveData<SearchUserEntity> result = new MutableLiveData<>();
        // An empty or null keyword is passed on as null, so "" and null reach the repository the
        // same way; any non-empty keyword, even one of spaces, is sent unchanged.
        String kw = TextUtils.isEmpty(keyword) ? null : keyword;
        apiService.searchUsers(kw, groupId).subscribe(new ResultObserver<SearchUserEntity>() {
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                result.setValue(UserViewModel.toStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                result.setValue(UserViewModel.toStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                result.setValue(UserViewModel.toStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                result.setValue(UserViewModel.toStatusCode(UserViewModel.this, e));
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        return toLiveData(apiService.searchUnion(keyWord));
    }

    /**
     * 添加购物车
     */
    public LiveData<DataEntity> addToShoppingCart(long skuId, long shopId, int quantity, Long targetUserXbUserId) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // targetUserXbUserId is boxed and passed straight into the request, so it may be null.
        apiService.addToShoppingCart(new com.renvodex.mi.mall.payment.entity.ShoppingCartAddRequest(skuId, shopId, quantity, targetUserXbUserId))
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity resp) {
                        // 兼容服务端返回 0 或 200 作为成功
                        if (resp.getCode() == UserViewModel.this.successCode || resp.getCode() == 0) {
                            result.setValue(resp);
                            // The unread count is refreshed only after a successful add. A
                            // rejected add goes through notifyError and leaves result unset.
                            fetchUnreadCount();
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, resp.getCode(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.submitForm(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10,
                field11, field12).subscribe(new ResultObserver<DataEntity>() {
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
        apiService.getAppSplashCurrent(type).subscribe(new ResultObserver<AppSplashConfigEntity>() {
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.notifyError(UserViewModel.this, backGroundImageEntity.getCode(), backGroundImageEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.areaTreeData(UserViewModel.this).setValue(entity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.myEvaluateData(UserViewModel.this).setValue(myEvaluateEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, myEvaluateEntity.getCode(), myEvaluateEntity.getMsg());
                }
            }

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
                    UserViewModel.goodsByTypeData(UserViewModel.this).setValue(res);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, res.getCode(), res.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.notifyError(UserViewModel.this, res.getCode(), res.getMsg());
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
                UserViewModel.addDisposable(UserViewModel.this, d);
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
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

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
                    UserViewModel.userStatisticsData(UserViewModel.this).setValue(userStatisticsEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, userStatisticsEntity.getCode(), userStatisticsEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onComplete() {
            }
        });
        return userStatistics;
    }

}
