package com.renvodex.mi.core.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import observer.ResultObserver;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.MessagegetlistEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UseraddressgetinfoEntity;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.common.search.entity.HotSearchEntity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentRequest;
import com.renvodex.mi.community.entity.CommunityCreatePostRequest;
import com.renvodex.mi.community.entity.CommunityHotPostEntity;
import com.renvodex.mi.community.entity.CommunityNotificationEntity;
import com.renvodex.mi.community.entity.CommunityUnreadCountEntity;
import com.renvodex.mi.core.utils.OssUploader;
import com.renvodex.mi.im.entity.GroupFavoriteListEntity;
import com.renvodex.mi.im.entity.GroupJoinRequestListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.renvodex.mi.im.entity.ImCheckinCreateRequest;
import com.renvodex.mi.im.entity.ImCheckinEntity;
import com.renvodex.mi.syvora.entity.BackGroundImageEntity;
import com.renvodex.mi.syvora.entity.CompanygetmemberinfoEntity;
import com.renvodex.mi.syvora.entity.CompanyusergetList2Entity;
import com.renvodex.mi.syvora.entity.CompanyusergetListEntity;
import com.renvodex.mi.syvora.entity.SelfOperatedHomeEntity;
import com.renvodex.mi.syvora.entity.ShopAdListEntity;
import com.renvodex.mi.syvora.entity.ShopBrandEntity;
import com.renvodex.mi.syvora.entity.ShopCategoryEntity;
import com.renvodex.mi.syvora.entity.ShopInfoEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesreasonBean;
import com.renvodex.mi.mall.payment.entity.PayOrder2Entity;
import com.renvodex.mi.mall.payment.entity.PayOrderEntity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;
import com.renvodex.mi.mall.product.entity.VipGoodsListEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainCreateRequest;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillGoodsListEntity;
import com.renvodex.mi.profile.entity.MyActivityEntity;
import com.renvodex.mi.profile.entity.MyEvaluateEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import java.io.File;

import app.network.SessionHolder;
import app.network.ApiRepository;

/**
 * View model that issues network calls for many screens and publishes each result through
 * LiveData. Most load methods write into a public field and return that field, so every call of
 * the same method hands back the same LiveData instance. A few build a fresh MutableLiveData per
 * call instead, and only whoever observes that returned object sees those results.
 */
public class UserViewModel extends ViewModel {

    /**
     * Read once when the view model is constructed. If SessionHolder later returns a different
     * store, this instance keeps using the one it captured.
     */
    public ApiRepository apiService = SessionHolder.getInstance().getStore();

    /**
     * Every subscription below passes its Disposable to addDisposable from onSubscribe, before any
     * result arrives.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Server code the handlers compare against. The shop ads, brands, post creation and comment
     * creation handlers also accept 0, so changing this value alone does not change what those
     * treat as success.
     */
    public int successCode = 200;
    public int codeSeeOther = 303;
    public int maxRetryCount = 3;

    /**
     * Each field below is filled by a load method and returned from it. Because LiveData keeps its
     * last value, an observer that attaches after an earlier call immediately receives that
     * earlier result.
     */
    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();
    public MutableLiveData<BackGroundImageEntity> backGroundImage = new MutableLiveData<>();
    public MutableLiveData<ShopCategoryEntity> shopCategory = new MutableLiveData<>();
    public MutableLiveData<ShopBrandEntity> shopBrand = new MutableLiveData<>();
    public MutableLiveData<SelfOperatedHomeEntity> selfOperatedHome = new MutableLiveData<>();
    public MutableLiveData<CommunityHotPostEntity> communityHotPost = new MutableLiveData<>();
    
    public MutableLiveData<CommunityNotificationEntity> communityNotification = new MutableLiveData<>();
    public MutableLiveData<CommunityUnreadCountEntity> communityUnreadCount = new MutableLiveData<>();
    public MutableLiveData<CommunityCommentEntity> communityComment2 = new MutableLiveData<>();
    public MutableLiveData<CommunityCreateCommentEntity> communityCreateComment = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataResult = new MutableLiveData<>();
    public MutableLiveData<CompanyusergetListEntity> companyUserList = new MutableLiveData<>();
    public MutableLiveData<CompanyusergetList2Entity> companyUserList2 = new MutableLiveData<>();
    public MutableLiveData<UseraddresslistEntity> userAddressList = new MutableLiveData<>();
    public MutableLiveData<OrdersalesreasonBean> ordersSalesReason = new MutableLiveData<>();
    public MutableLiveData<MyEvaluateEntity> myEvaluate = new MutableLiveData<>();
    public MutableLiveData<UseraddressgetinfoEntity> userAddressInfo = new MutableLiveData<>();
    public MutableLiveData<MessagegetlistEntity> message = new MutableLiveData<>();
    public MutableLiveData<PayOrderEntity> payOrder = new MutableLiveData<>();
    public MutableLiveData<PayOrder2Entity> payOrder2 = new MutableLiveData<>();
    public MutableLiveData<UserqueryEntity> userQuery = new MutableLiveData<>();
    
    public MutableLiveData<CompanygetmemberinfoEntity> companyMemberInfo = new MutableLiveData<>();
    public MutableLiveData<SeckillGoodsListEntity> seckillGoodsList = new MutableLiveData<>();
    public MutableLiveData<VipGoodsListEntity> regularGoodsList = new MutableLiveData<>();
    public MutableLiveData<PresaleGoodsListEntity> presaleGoodsList = new MutableLiveData<>();
    public MutableLiveData<StatusCode> statusCode2 = new MutableLiveData<>();
    public MutableLiveData<ShopInfoEntity> shopInfo = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataResult3 = new MutableLiveData<>();
    public MutableLiveData<GoodsEvaluateEntity> goodsEvaluate = new MutableLiveData<>();
    public MutableLiveData<MyActivityEntity> myActivity = new MutableLiveData<>();
    public MutableLiveData<GoodscategoryListEntity> goodsCategories = new MutableLiveData<>();
    public MutableLiveData<BottomGoodsListEntity> bottomGoodsList = new MutableLiveData<>();
    public MutableLiveData<HotSearchEntity> hotSearch = new MutableLiveData<>();
    public MutableLiveData<SearchGoodsEntity> searchGoods = new MutableLiveData<>();
    public MutableLiveData<DataEntity> bargainResult = new MutableLiveData<>();
    public MutableLiveData<ShopAdListEntity> shopAdList = new MutableLiveData<>();

    public LiveData<CompanyusergetList2Entity> loadCompanyUserList2(String companyId) {
        apiService.getCompanyUserList2(companyId).subscribe(new ResultObserver<CompanyusergetList2Entity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CompanyusergetList2Entity body) {
                // A non-200 code goes to notifyError and posts nothing, so observers of
                // companyUserList2 keep seeing whatever value it held before.
                if (body.getCode() == successCode) {
                    // setValue must run on the main thread, otherwise LiveData throws. The stream
                    // returned by apiService therefore has to deliver onNext there; the same holds
                    // for every handler in this class.
                    UserViewModel.getCompanyusergetList2(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            // Transport failures post nothing and skip notifyError, so an observer cannot tell a
            // failed request from one still in flight. The same applies to every empty onError
            // below.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return companyUserList2;
    }

    /**
     * type and count are passed to getShopAds unchanged.
     */
    public LiveData<ShopAdListEntity> loadShopAds(int type, long count) {
        apiService.getShopAds(type, count).subscribe(new ResultObserver<ShopAdListEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(ShopAdListEntity body) {
                // This is the only handler here that checks body for null. Both 200 and 0 count as
                // success. Any other code is dropped without notifyError, so the previous ad list
                // stays visible.
                if (body != null && (body.code == successCode || body.code == 0)) {
                    UserViewModel.getShopAdList(UserViewModel.this).setValue(body);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
        return shopAdList;
    }

    public LiveData<OrdersalesreasonBean> loadSalesReasons(final String orderGoodId, final String type) {
        apiService.getOrdersalesReason(orderGoodId, type)
                .subscribe(new ResultObserver<OrdersalesreasonBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.addDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(OrdersalesreasonBean body) {
                        if (body.getCode() == successCode) {
                            UserViewModel.getOrdersSalesReason(UserViewModel.this).setValue(body);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return ordersSalesReason;
    }

    /**
     * Delegates entirely to OssUploader. The returned LiveData is the uploader's, not one of this
     * view model's fields.
     */
    public LiveData<String> uploadFile(File file) {
        return OssUploader.uploadVideoAsync(apiService, file);
    }

    /**
     * 创建砍价活动
     */
    public LiveData<DataEntity> createBargain(long goodsId, long skuId, long targetPrice) {
        BargainCreateRequest req = new BargainCreateRequest(goodsId, skuId, targetPrice);
        apiService.createBargain(req).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(DataEntity body) {
                // The body is posted whatever its code is, with no success check and no
                // notifyError. Observers of bargainResult must inspect the code themselves.
                bargainResult.setValue(body);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return bargainResult;
    }

    /**
     * sinceId, maxResults and page are passed through unchanged. All calls share
     * communityComment2, so comments for two posts requested back to back overwrite each other,
     * and observers see whichever response arrived last.
     */
    public LiveData<CommunityCommentEntity> loadCommunityComment(long postId, long sinceId, int maxResults, int page) {
        apiService.getCommunityCommentsByRange(postId, sinceId, maxResults, page).subscribe(new ResultObserver<CommunityCommentEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityCommentEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.getCommunityComment(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityComment2;
    }
    public LiveData<GroupFavoriteListEntity> loadGroupFavoriteList(String groupId, String category, Integer type, Integer page) {
        // Fresh LiveData per call, so each caller observes only the response to its own request.
        final MutableLiveData<GroupFavoriteListEntity> data = new MutableLiveData<>();
        apiService.getGroupFavorites(groupId, category, type, page)
                .subscribe(new ResultObserver<GroupFavoriteListEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) { UserViewModel.addDisposable(UserViewModel.this, disposable); }
                    @Override
                    public void onNext(GroupFavoriteListEntity body) { data.setValue(body); }
                    @Override
                    public void onError(Throwable throwable) { android.util.Log.e("UserViewModel", "getGroupFavoriteList error", throwable); data.setValue(null); }
                    @Override
                    public void onComplete() {}
                });
        return data;
    }
    public LiveData<SelfOperatedHomeEntity> loadSelfOperatedHome(String provinceCode, String cityCode) {
        apiService.getSelfOperatedHome(provinceCode, cityCode).subscribe(new ResultObserver<SelfOperatedHomeEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(SelfOperatedHomeEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.getSelfOperatedHome(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return selfOperatedHome;
    }

    public LiveData<CompanyusergetListEntity> loadCompanyUserList(
            String province, String city, String district, String district2, String keyword, String position) {
        // The six filter strings go to getCompanyUserListFull in this exact order. Swapping
        // district and district2 would silently change the query.
        apiService.getCompanyUserListFull(province, city, district, district2, keyword, position)
                .subscribe(new ResultObserver<CompanyusergetListEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.addDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(CompanyusergetListEntity body) {
                        if (body.getCode() == successCode) {
                            UserViewModel.getCompanyusergetList(UserViewModel.this).setValue(body);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return companyUserList;
    }

    public LiveData<DataEntity> loadDataResult(String keyId) {
        // Fresh LiveData per call. On a non-200 code nothing is posted to it and only notifyError
        // runs, so the caller's observer never fires for that request.
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.fetchDataByKeyZ(keyId)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.addDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(DataEntity body) {
                        if (body.getCode() == successCode) {
                            result.setValue(body);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }

    public LiveData<ImCheckinEntity> createCheckin(ImCheckinCreateRequest req) {
        final MutableLiveData<ImCheckinEntity> result = new MutableLiveData<>();
        apiService.createCheckinEntry(req)
                .subscribe(new ResultObserver<ImCheckinEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) { UserViewModel.addDisposable(UserViewModel.this, disposable); }
                    @Override
                    public void onNext(ImCheckinEntity body) { result.setValue(body); }
                    @Override
                    public void onError(Throwable throwable) { android.util.Log.e("UserViewModel", "createCheckin error", throwable); result.setValue(null); }
                    @Override
                    public void onComplete() {}
                });
        return result;
    }

    public LiveData<CommunityHotPostEntity> loadCommunityHotPosts() {
        apiService.getCommunityHotPosts().subscribe(new ResultObserver<CommunityHotPostEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityHotPostEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.getCommunityHotPost(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityHotPost;
    }
    public LiveData<GroupJoinRequestListEntity> loadGroupJoinRequests(String groupId) {
        // Fresh LiveData per call, so requests for different groups do not overwrite each other.
        final MutableLiveData<GroupJoinRequestListEntity> data = new MutableLiveData<>();
        apiService.getGroupJoinRequests(groupId)
                .subscribe(new ResultObserver<GroupJoinRequestListEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) { UserViewModel.addDisposable(UserViewModel.this, disposable); }
                    @Override
                    public void onNext(GroupJoinRequestListEntity body) { data.setValue(body); }
                    @Override
                    public void onError(Throwable throwable) {
                        android.util.Log.e("UserViewModel", "getGroupJoinPending error", throwable);
                        // On a transport failure a placeholder entity with code -1 is posted, so
                        // observers always receive a non-null value and can read the reason from
                        // msg.
                        GroupJoinRequestListEntity err = new GroupJoinRequestListEntity();
                        err.setCode(-1);
                        // msg stays null when the throwable is null or carries no message.
                        err.setMsg(throwable == null ? null : throwable.getMessage());
                        data.setValue(err);
                    }
                    @Override
                    public void onComplete() {}
                });
        return data;
    }

    public LiveData<GoodscategoryListEntity> loadGoodsCategories(String productId) {
        apiService.getGoodsCategories(productId).subscribe(new ResultObserver<GoodscategoryListEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(GoodscategoryListEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.getGoodscategoryList(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return goodsCategories;
    }

    public LiveData<UseraddressgetinfoEntity> loadUserAddressInfo(String addressId) {
        apiService.getUseraddressInfo(addressId).subscribe(new ResultObserver<UseraddressgetinfoEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(UseraddressgetinfoEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.getUseraddressgetinfo(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return userAddressInfo;
    }

    public LiveData<CommunityCreateCommentEntity> createCommunityComment(CommunityCreateCommentRequest request) {
        // The request object is sent as given. Success is 200 or 0 and lands in the shared
        // communityCreateComment field.
        apiService.createCommunityComment(request).subscribe(new ResultObserver<CommunityCreateCommentEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityCreateCommentEntity body) {
                // code=0 也视为成功
                if (body.getCode() == successCode || body.getCode() == 0) {
                    UserViewModel.getCommunityCreateComment(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityCreateComment;
    }

    /**
     * sort and page are passed as given. Every page lands in the shared communityNotification
     * field and replaces the previous one, so paging code must keep earlier pages itself.
     */
    public LiveData<CommunityNotificationEntity> loadCommunityNotifications(int sort, int page) {
        apiService.getCommunityNotifications(sort, page).subscribe(new ResultObserver<CommunityNotificationEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityNotificationEntity body) {
                if (body.getCode() == successCode) {
                    UserViewModel.getCommunityNotification(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityNotification;
    }
    /**
     * page and pageSize are passed through unchanged. Each call gets its own LiveData, so two
     * pages requested together do not overwrite each other.
     */
    public LiveData<GroupMemberEntity> loadGroupMembers(String groupId, String category, Integer type, int page, int pageSize) {
        final MutableLiveData<GroupMemberEntity> data = new MutableLiveData<>();
        apiService.getGroupMembers(groupId, category, type, page, pageSize)
                .subscribe(new ResultObserver<GroupMemberEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) { UserViewModel.addDisposable(UserViewModel.this, disposable); }
                    @Override
                    public void onNext(GroupMemberEntity body) { data.setValue(body); }
                    @Override
                    public void onError(Throwable throwable) { android.util.Log.e("UserViewModel", "getGroupMembersPage error", throwable); }
                    @Override
                    public void onComplete() {}
                });
        return data;
    }

    public LiveData<ShopBrandEntity> loadShopBrands() {
        apiService.getShopBrands().subscribe(new ResultObserver<ShopBrandEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(ShopBrandEntity body) {
                // 0 is accepted as success alongside 200, as in loadShopAds.
                if (body.getCode() == successCode || body.getCode() == 0) {
                    UserViewModel.getShopBrand(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The failure is logged under the class name as tag and is not forwarded to
                // notifyError.
                android.util.Log.e("UserViewModel","\u54c1\u724c\u5217\u8868\u8bf7\u6c42\u9519\u8bef", throwable);
            }

            @Override
            public void onComplete() {
            }
        });
        return shopBrand;
    }

    public LiveData<DataEntity> loadGoodsInfo(String id, String companyId) {
        // Fresh LiveData per call. On a non-200 code only notifyError runs and the returned
        // LiveData stays empty.
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.fetchDataPairY(id, companyId)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.addDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(DataEntity body) {
                        if (body.getCode() == successCode) {
                            result.setValue(body);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }

    public LiveData<UseraddresslistEntity> loadUserAddresses() {
        // Fills a fresh LiveData rather than the userAddressList field, so observers of that field
        // are not updated by this call.
        final MutableLiveData<UseraddresslistEntity> result = new MutableLiveData<>();
        apiService.getUserAddressList()
                .subscribe(new ResultObserver<UseraddresslistEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        UserViewModel.addDisposable(UserViewModel.this, disposable);
                    }

                    @Override
                    public void onNext(UseraddresslistEntity body) {
                        if (body.getCode() == successCode) {
                            result.setValue(body);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }

    /**
     * 创建社区新帖，返回创建结果
     */
    public LiveData<DataEntity> createCommunityPost(CommunityCreatePostRequest req) {
        apiService.createCommunityPost(req).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(DataEntity body) {
                // Responses with code 200 or 0 go into the shared dataResult field. A later post
                // replaces the earlier result, and an observer attached afterwards sees only the
                // latest creation.
                if (body.getCode() == successCode || body.getCode() == 0) {
                    UserViewModel.getDataResult(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
        return dataResult;
    }

    public LiveData<CommunityUnreadCountEntity> loadCommunityUnreadCount() {
        apiService.getCommunityUnreadCount().subscribe(new ResultObserver<CommunityUnreadCountEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                UserViewModel.addDisposable(UserViewModel.this, disposable);
            }

            @Override
            public void onNext(CommunityUnreadCountEntity body) {
                // Only 200 counts here, unlike post and comment creation, which also accept 0.
                if (body.getCode() == successCode) {
                    UserViewModel.getCommunityUnreadCount(UserViewModel.this).setValue(body);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, body.getCode(), body.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return communityUnreadCount;
    }

}
