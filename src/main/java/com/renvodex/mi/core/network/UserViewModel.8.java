package com.renvodex.mi.core.network;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.s0_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.a_2;
import observer.ResultObserver;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.HomeModuleEntity;
import com.renvodex.mi.common.entity.HomePopupEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.common.search.entity.HotSearchEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.im.entity.GroupShareEntity;
import com.renvodex.mi.im.entity.ImSolitaireCreateRequest;
import com.renvodex.mi.im.entity.ImSolitaireEntity;
import com.renvodex.mi.live.entity.ClientUserGetBannerEntity;
import com.renvodex.mi.live.entity.LiveRoomAddEntity;
import com.renvodex.mi.live.entity.ResultLiveNewDetailEntity;
import com.renvodex.mi.syvora.entity.CompanygetinfoEntity;
import com.renvodex.mi.syvora.entity.CompanygetmemberinfoEntity;
import com.renvodex.mi.syvora.entity.ShopCategoryEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.mall.order.entity.OrderStatusCountEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesgetexpresslistEntity;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;
import com.renvodex.mi.mall.product.entity.GoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;
import com.renvodex.mi.mall.product.entity.VipGoodsListEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillActivityStartedEntity;
import com.renvodex.mi.profile.entity.GoodsCollectGoodsListEntity;
import com.renvodex.mi.profile.entity.MyCouponEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import java.util.ArrayList;
import java.util.List;

import app.network.SessionHolder;
import app.network.ApiRepository;

/**
 * View model whose loaders each start one request on apiService and publish the reply to a holder.
 * There are two kinds of loader. Most return a shared field, so every call hands back the same
 * object and the latest reply overwrites earlier ones. The rest build a fresh holder per call,
 * which only the caller of that call can observe.
 */
public class UserViewModel extends s0_2 {
    /**
     * The store is read once, when the view model is built. A later change to what SessionHolder
     * returns does not reach this instance.
     */
    public ApiRepository apiService = SessionHolder.getInstance().getStore();
    public final a_2 disposables = new a_2();

    /**
     * Loaders compare reply codes against this field rather than a literal, so changing it changes
     * what every loader treats as success.
     */
    public int successCode = 200;
    public int redirectCode = 302;
    public int codeMovedPermanently = 301;
    public int initialPage = 1;

    public d0_2<UserXbEntity> userXb = new d0_2<>();
    public d0_2<SeckillActivityStartedEntity> seckillActivityStarted = new d0_2<>();
    public d0_2<VipGoodsListEntity> vipGoodsList = new d0_2<>();
    public d0_2<BargainGoodsListEntity> bargainGoodsList = new d0_2<>();
    public d0_2<ActivitySignupEntity> activitySignup = new d0_2<>();
    public d0_2<MyCouponEntity> myCoupon = new d0_2<>();
    public d0_2<ClientUserGetBannerEntity> clientUserBanner = new d0_2<>();
    public d0_2<GoodscategoryListEntity> goodsCategories = new d0_2<>();
    public d0_2<HotSearchEntity> hotSearch = new d0_2<>();

    public d0_2<CommunityPostListEntity> communityPostList = new d0_2<>();
    public d0_2<CommunityPostListEntity> communityPostData = new d0_2<>();
    public d0_2<CommunityPostListEntity> communityPostListByKey = new d0_2<>();
    public d0_2<CommunityPostDetailEntity> communityPostDetail = new d0_2<>();
    public d0_2<GoodsListEntity> goodsList = new d0_2<>();
    public d0_2<GoodsInfoEntity> goodsInfo = new d0_2<>();
    public d0_2<GoodsCollectGoodsListEntity> goodsCollect = new d0_2<>();
    public d0_2<GoodsTypeTreeEntity> goodsTypeTree = new d0_2<>();
    public d0_2<CompanygetmemberinfoEntity> companyMemberInfo = new d0_2<>();
    public d0_2<CompanygetinfoEntity> companyInfoData = new d0_2<>();
    public d0_2<OrderStatusCountEntity> orderStatusCount = new d0_2<>();
    public d0_2<OrdersalesgetexpresslistEntity> expressListData = new d0_2<>();
    public d0_2<LiveRoomAddEntity> liveRoomAdd = new d0_2<>();
    public d0_2<ShopCategoryEntity> shopCategoryData = new d0_2<>();

    public LiveData<GroupShareEntity> getGroupSharePassword(String groupId) {
        final d0_2<GroupShareEntity> result = new d0_2<>();
        // The reply is published without checking its code, and nothing is published on error.
        // Callers must read the code and treat a missing update as a failure.
        apiService.getGroupShare(groupId).subscribe(new ResultObserver<GroupShareEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                // Each subscription is passed to addDisposable with this view model. The caller
                // gets no handle to cancel a single request.
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GroupShareEntity groupShareEntity) {
                result.setValue(groupShareEntity);
            }
            public void onError(Throwable throwable) {
                android.util.Log.e("UserViewModel", "getGroupSharePassword error", throwable);
            }
        });
        return result;
    }

    public LiveData<ShopCategoryEntity> loadShopCategory(String categoryKey) {
        apiService.getShopCategories(categoryKey).subscribe(new ResultObserver<ShopCategoryEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ShopCategoryEntity shopCategoryEntity) {
                // loadShopCategory and loadShopCategoryNearby both write the same shopCategoryData
                // holder, so observers of either see whichever reply arrived last. A non-200 reply
                // goes only to notifyError and leaves the previous value in place.
                if (shopCategoryEntity.getCode() == successCode) {
                    UserViewModel.getShopCategory(UserViewModel.this).setValue(shopCategoryEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, shopCategoryEntity.getCode(), shopCategoryEntity.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return shopCategoryData;
    }

    /**
     * This loader writes the same goodsCollect holder as loadGoodsCollectList, so the two queries
     * overwrite each other's results.
     */
    public LiveData<GoodsCollectGoodsListEntity> loadGoodsCollectSorted(String page, String size, String sort) {
        apiService.getGoodsCollectGoods(page, size, sort).subscribe(new ResultObserver<GoodsCollectGoodsListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GoodsCollectGoodsListEntity goodsCollectGoodsListEntity) {
                if (goodsCollectGoodsListEntity.getCode() == UserViewModel.this.successCode) {
                    UserViewModel.getGoodsCollectGoodsList(UserViewModel.this).setValue(goodsCollectGoodsListEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, goodsCollectGoodsListEntity.getCode(), goodsCollectGoodsListEntity.getMsg());
                }
            }

            // Transport errors are dropped here. The holder keeps its previous value, and the
            // caller gets no signal that the request failed.
            public void onError(Throwable throwable) {
            }
        });
        return goodsCollect;
    }

    /**
     * Each call gets its own holder. If the code is not 200, that holder never receives a value
     * and only notifyError runs.
     */
    public LiveData<DataEntity> loadCheckin(String checkinId) {
        final d0_2<DataEntity> result = new d0_2<>();
        apiService.fetchData(checkinId).subscribe(new ResultObserver<DataEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(DataEntity dataEntity) {
                if (dataEntity.getCode() == UserViewModel.this.successCode) {
                    result.setValue(dataEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, dataEntity.getCode(), dataEntity.getMsg());
                }
            }

            public void onError(Throwable throwable) {
            }
        });
        return result;
    }

    /**
     * Code -1 marks a failure built on the client, kept apart from the server codes 200 and 0 that
     * the loaders accept.
     */
    public final ResultLiveNewDetailEntity buildErrorEntity(String message) {
        ResultLiveNewDetailEntity resultLiveNewDetailEntity = new ResultLiveNewDetailEntity();
        resultLiveNewDetailEntity.setCode(-1L);
        resultLiveNewDetailEntity.setMsg(message);
        return resultLiveNewDetailEntity;
    }

    /**
     * This writes communityPostListByKey, a different holder from communityPostList (paged) and
     * communityPostData (filtered), so the three list queries do not overwrite each other.
     */
    public LiveData<CommunityPostListEntity> loadCommunityPostList(String key) {
        apiService.getCommunityPostList(key).subscribe(new ResultObserver<CommunityPostListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(CommunityPostListEntity result) {
                if (result.getCode() == successCode) {
                    UserViewModel.getCommunityPostListByKey(UserViewModel.this).setValue(result);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return communityPostListByKey;
    }

    public LiveData<GroupShareEntity> getGroupShareQrcode(String groupId) {
        final d0_2<GroupShareEntity> result = new d0_2<>();
        // This follows the same rules as getGroupSharePassword but uses getGroupShareAlt: the
        // reply is unchecked, and there is no update on error.
        apiService.getGroupShareAlt(groupId).subscribe(new ResultObserver<GroupShareEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GroupShareEntity groupShareEntity) {
                result.setValue(groupShareEntity);
            }
            public void onError(Throwable throwable) {
                android.util.Log.e("UserViewModel", "getGroupShareQrcode error", throwable);
            }
        });
        return result;

    }

    /**
     * This loader shares shopCategoryData with loadShopCategory. Starting both at once makes the
     * displayed list depend on which reply lands last.
     */
    public LiveData<ShopCategoryEntity> loadShopCategoryNearby(String categoryKey, double latitude, double longitude) {
        apiService.getShopsNearby(categoryKey, latitude, longitude).subscribe(new ResultObserver<ShopCategoryEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ShopCategoryEntity shopCategoryEntity) {
                if (shopCategoryEntity.getCode() == successCode) {
                    UserViewModel.getShopCategory(UserViewModel.this).setValue(shopCategoryEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, shopCategoryEntity.getCode(), shopCategoryEntity.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return shopCategoryData;
    }

    public LiveData<GoodsInfoEntity> loadGoodsInfo(String goodsId) {
        apiService.getGoodsInfo(goodsId).subscribe(new ResultObserver<GoodsInfoEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GoodsInfoEntity goodsInfoEntity) {
                if (goodsInfoEntity.getCode() == successCode) {
                    UserViewModel.getGoodsInfo(UserViewModel.this).setValue(goodsInfoEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, goodsInfoEntity.getCode(), goodsInfoEntity.getMsg());
                }
            }

            public void onError(Throwable throwable) {
                Log.i("JFOEJFIJE", "GoodsListEntity 2");
            }
        });
        return goodsInfo;
    }

    public LiveData<UserqueryEntity> loadUserInfo() {
        final d0_2<UserqueryEntity> result = new d0_2<>();
        apiService.getUserQuery().subscribe(new ResultObserver<UserqueryEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(UserqueryEntity userqueryEntity) {
                // Code 0 is accepted as success here alongside successCode. loadUserQueryDetail
                // accepts only successCode.
                if (userqueryEntity.getCode() == UserViewModel.this.successCode || userqueryEntity.getCode() == 0) {
                    result.setValue(userqueryEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, userqueryEntity.getCode(), userqueryEntity.getMsg());
                }
            }
            public void onError(Throwable throwable) {
            }
        });
        return result;
    }

    public LiveData<ImSolitaireEntity> createSolitaire(ImSolitaireCreateRequest request) {
        final d0_2<ImSolitaireEntity> result = new d0_2<>();
        // The reply is published unchecked, and a transport failure publishes null. Observers must
        // handle both a failing code and null.
        apiService.createSolitaire(request).subscribe(new ResultObserver<ImSolitaireEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ImSolitaireEntity entity) {
                result.setValue(entity);
            }

            public void onError(Throwable throwable) {
                android.util.Log.e("UserViewModel", "createSolitaire error", throwable);
                result.setValue(null);
            }
        });
        return result;
    }

    // 加载社区帖子详情
    public LiveData<CommunityPostDetailEntity> loadCommunityPostDetail(long postId) {
        // The reply is published to the shared communityPostDetail holder. Loading a second post
        // replaces the first for every observer.
        apiService.getCommunityPostDetail(postId).subscribe(new ResultObserver<CommunityPostDetailEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(CommunityPostDetailEntity result) {
                if (result.getCode() == successCode) {
                    UserViewModel.getCommunityPostDetail(UserViewModel.this).setValue(result);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }
            
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return communityPostDetail;
    }

    public LiveData<HomeModuleEntity> loadHomeModule() {
        final d0_2<HomeModuleEntity> mutableModule = new d0_2<>();
        apiService.getHomeModules().subscribe(new ResultObserver<HomeModuleEntity>() {
            public void onComplete() {
            }
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }
            public void onNext(HomeModuleEntity response) {
                // The reply is published before the code is checked, so observers also receive
                // failing replies and must read the code. notifyError fires in addition to, not
                // instead of, publishing.
                mutableModule.setValue(response);
                if (response.getCode() != UserViewModel.this.successCode) {
                    UserViewModel vm = UserViewModel.this;
                    UserViewModel.notifyError(vm, response.getCode(), response.getMsg());
                }
            }
            public void onError(Throwable e) {
                e.printStackTrace();
                // On a transport failure the holder is set to null, so observers must handle null
                // as well as failing codes.
                mutableModule.setValue(null);
            }
        });
        return mutableModule;
    }

    /**
     * Each call gets its own holder, and only a 200 reply is published. A failing reply or a
     * transport error leaves the holder empty.
     */
    public LiveData<ShopSearchEntity> loadShopSearch(String keyword, String city) {
        final d0_2<ShopSearchEntity> shopResult = new d0_2<>();
        apiService.getShopSearch(keyword, city).subscribe(new ResultObserver<ShopSearchEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ShopSearchEntity response) {
                if (response.getCode() == UserViewModel.this.successCode) {
                    shopResult.setValue(response);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            public void onError(Throwable e) {
            }
        });
        return shopResult;
    }

    /**
     * The nine values are passed in this order to getGoodsListByFields, so their positions must
     * match that method's parameters.
     */
    public LiveData<GoodsListEntity> loadGoodsList(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9) {
        apiService.getGoodsListByFields(param1, param2, param3, param4, param5, param6, param7, param8, param9).subscribe(new ResultObserver<GoodsListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GoodsListEntity goodsListEntity) {
                if (goodsListEntity.getCode() == successCode) {
                    // Only a 200 reply replaces goodsList. Any other code leaves the last list in
                    // place and goes to notifyError.
                    UserViewModel.getGoodsList(UserViewModel.this).setValue(goodsListEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, goodsListEntity.getCode(), goodsListEntity.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                Log.i("JFOEJFIJE", "GoodsListEntity 2");
            }
        });
        return goodsList;
    }

    public LiveData<DataEntity> loadUserStatus() {
        final d0_2<DataEntity> mutableStatus = new d0_2<>();
        // A fresh holder is used per call, so concurrent status checks do not overwrite each
        // other.
        apiService.fetchDefaultData().subscribe(new ResultObserver<DataEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(DataEntity response) {
                // Unlike most loaders, this one also publishes failures. A reply with a code other
                // than 200 or 0, or a null reply, is still set after any notifyError call, so
                // observers must check the code themselves.
                if (response != null && (response.getCode() == UserViewModel.this.successCode || response.getCode() == 0)) {
                    mutableStatus.setValue(response);
                } else {
                    if (response != null) {
                        UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                    }
                    mutableStatus.setValue(response);
                }
            }

            // A transport failure becomes a locally built entity with code 500 and a fixed
            // user-facing message. Observers therefore always receive a value rather than silence.
            public void onError(Throwable e) {
                DataEntity errorEntity = new DataEntity();
                errorEntity.setCode(500);
                errorEntity.setMsg("网络异常，请稍后重试");
                mutableStatus.setValue(errorEntity);
            }
        });
        return mutableStatus;
    }

    public LiveData<DataEntity> deleteCheckin(String checkinId) {
        final d0_2<DataEntity> result = new d0_2<>();
        // The reply is published unchecked, and a transport failure publishes null, as in
        // createSolitaire.
        apiService.getDataByRef(checkinId).subscribe(new ResultObserver<DataEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(DataEntity dataEntity) {
                result.setValue(dataEntity);
            }
            public void onError(Throwable throwable) {
                android.util.Log.e("UserViewModel", "deleteCheckin error", throwable);
                result.setValue(null);
            }

        });
        return result;
    }
    /**
     * Page and size are passed through unchanged. Each page replaces the previous one in
     * communityPostList rather than being appended.
     */
    public LiveData<CommunityPostListEntity> loadCommunityPostsPaged(int currentPage, int pageSize) {
        apiService.getCommunityPostsPaged(currentPage, pageSize).subscribe(new ResultObserver<CommunityPostListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(CommunityPostListEntity result) {
                if (result.getCode() == successCode) {
                    UserViewModel.getCommunityPostList(UserViewModel.this).setValue(result);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, result.getCode(), result.getMsg());
                }
            }
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return communityPostList;
    }

    public LiveData<HomePopupEntity> loadHomePopup() {
        final d0_2<HomePopupEntity> mutableContent = new d0_2<>();
        apiService.getHomePopup().subscribe(new ResultObserver<HomePopupEntity>() {
            public void onComplete() {
            }
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(HomePopupEntity response) {
                // The reply is published first, even when it is null or failing. notifyError fires
                // only when the code is neither 200 nor 0, and a null reply is published without
                // any error report.
                mutableContent.setValue(response);
                if (response != null && response.getCode() != UserViewModel.this.successCode
                        && response.getCode() != 0) {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }
            public void onError(Throwable e) {
                e.printStackTrace();
                // A transport failure publishes null here, as in loadHomeModule.
                mutableContent.setValue(null);
            }
        });
        return mutableContent;
    }

    public LiveData<ShopSearchEntity> loadShopSearchPaged(String shopName, String provinceName, int page, int size) {
        final d0_2<ShopSearchEntity> shopSearchResult = new d0_2<>();
        // This paged variant follows the same rules as loadShopSearch, with a fresh holder per
        // call and only 200 replies published.
        apiService.getShopSearchPage(shopName, provinceName, page, size).subscribe(new ResultObserver<ShopSearchEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(ShopSearchEntity response) {
                if (response.getCode() == UserViewModel.this.successCode) {
                    shopSearchResult.setValue(response);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            public void onError(Throwable e) {
            }
        });
        return shopSearchResult;
    }

    public LiveData<GoodsCollectGoodsListEntity> loadGoodsCollectList(String brandId, String keyword, String sortType, String timeFilter) {
        apiService.getCollectGoods(brandId, keyword, sortType, timeFilter).subscribe(new ResultObserver<GoodsCollectGoodsListEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(GoodsCollectGoodsListEntity response) {
                // This shares goodsCollect with loadGoodsCollectSorted, and the same 200-only rule
                // applies.
                if (response.getCode() == UserViewModel.this.successCode) {
                    UserViewModel.getGoodsCollectGoodsList(UserViewModel.this).setValue(response);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            public void onError(Throwable e) {
            }
        });
        return goodsCollect;
    }

    public LiveData<UserqueryEntity> loadUserQueryDetail(String username) {
        final d0_2<UserqueryEntity> result = new d0_2<>();
        apiService.queryUser(username).subscribe(new ResultObserver<UserqueryEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(UserqueryEntity response) {
                // Only successCode counts as success here. A code of 0, which loadUserInfo
                // accepts, goes to notifyError instead.
                if (response.getCode() == UserViewModel.this.successCode) {
                    result.setValue(response);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                }
            }

            public void onError(Throwable e) {
            }
        });
        return result;
    }

    public LiveData<StatusCode> acceptFriendRequest(long userId, String message) {
        d0_2<StatusCode> result = new d0_2<>();
        // A null message is sent as an empty string, and surrounding whitespace is removed; for
        // example, "  hi " is sent as "hi".
        String trimmedMessage = message == null ? "" : message.trim();
        apiService.submitStatusPair(userId, trimmedMessage)
                .subscribe(new ResultObserver<StatusCode>() {
                    public void onComplete() {
                    }

                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.addDisposable(UserViewModel.this, disposable);
                    }

                    public void onNext(StatusCode statusCode) {
                        result.setValue(statusCode);
                    }
                    public void onError(Throwable throwable) {
                        android.util.Log.e("UserViewModel", "acceptFriendRequest error", throwable);
                        // The error is turned into a StatusCode by getStatusCodeFromError, so a
                        // failed request still gives observers an update rather than none.
                        result.setValue(UserViewModel.getStatusCodeFromError(UserViewModel.this, throwable));                    }
                });
        return result;
    }

    /**
     * Wraps the single id in a one-element list and delegates to the list overload, so both entry
     * points send the same request.
     */
    public LiveData<StatusCode> addGroupAdmin(String groupId, long userId) {
        List<Long> userIds = new ArrayList<>();
        userIds.add(userId);
        return addGroupAdmin(groupId, userIds);
    }

    public LiveData<DataEntity> loadDataById(long dataId) {
        final d0_2<DataEntity> result = new d0_2<>();
        apiService.fetchDataById(dataId).subscribe(new ResultObserver<DataEntity>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            public void onNext(DataEntity response) {
                // Success here is code 200 or 0. The value is set before fetchUnreadCount starts,
                // so observers get the data even if that follow-up request fails.
                if (response.getCode() != UserViewModel.this.successCode && response.getCode() != 0) {
                    UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                } else {
                    result.setValue(response);
                    UserViewModel.this.fetchUnreadCount();
                }
            }
            public void onError(Throwable e) {
            }
        });
        return result;
    }

    /**
     * isVip is a boxed Boolean and is passed on as is, so null reaches getCommunityPosts
     * unchanged.
     */
    public LiveData<CommunityPostListEntity> loadCommunityPostsFiltered(String userId, String dataType, Boolean isVip,
                                                                        int page, int pageSize) {
        apiService.getCommunityPosts(userId, dataType, isVip, page, pageSize).subscribe(
                new ResultObserver<CommunityPostListEntity>() {
                    public void onComplete() {
                    }
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.addDisposable(UserViewModel.this, disposable);
                    }
                    public void onNext(CommunityPostListEntity response) {
                        if (response.getCode() == UserViewModel.this.successCode) {
                            // The value is written to the field directly rather than through a
                            // static accessor like the other shared loaders; it is the same holder
                            // the method returns.
                            UserViewModel.this.communityPostData.setValue(response);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, response.getCode(), response.getMsg());
                        }
                    }
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
        return communityPostData;
    }

}
