package com.renvodex.mi.core.network;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.SwitchAccountRequest;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentEntity;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.im.entity.ImCheckinEntity;
import com.renvodex.mi.im.entity.ImSolitaireEntryRequest;
import com.renvodex.mi.live.entity.ClientUserGetBannerEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.syvora.entity.CompanybannergetlistEntity;
import com.renvodex.mi.syvora.entity.CompanygetinfoEntity;
import com.renvodex.mi.syvora.entity.ShopAdListEntity;
import com.renvodex.mi.syvora.entity.VerificationCityEntity;
import com.renvodex.mi.mall.order.entity.LogisticsTraceEntity;
import com.renvodex.mi.mall.product.entity.AppGoodsCategoryEntity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityDetailEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainRecordInfoEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.MyBargainGoodsListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryGoodsEntity;
import com.renvodex.mi.profile.entity.CollectPostEntity;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;
import com.renvodex.mi.profile.entity.MyActivityEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import com.renvodex.mi.profile.entity.UserXbListEntity;
import java.util.List;
import okhttp3.MultipartBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.network.ApiRepository;
import app.network.SessionHolder;

// LiveData-returning request wrappers: each call forwards to the API, checks the response
// code against the success code, and reports failures through the shared error handling.
public class UserViewModel extends ViewModel {
    private static final String TAG_VIEW = "UserViewModel";

    /**
     * The repository reference is read from the SessionHolder singleton once, when the ViewModel
     * is built, and this instance keeps that reference.
     */
    public ApiRepository apiService = SessionHolder.getInstance().getApiRepository();
    public MutableLiveData<CommunityCreateCommentEntity> communityCreateComment = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryType = new MutableLiveData<>();
    public MutableLiveData<GoodsDetailEntity> goodsDetail = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataResult = new MutableLiveData<>();
    /**
     * The field is final so the container that collects subscriptions for a joint release cannot
     * be swapped out.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This is public and mutable, and every success check in this class compares against it.
     * Several methods also accept 0 alongside it.
     */
    public int successCode = 200;
    public int initialPage = 1;
    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();
    public MutableLiveData<UserXbListEntity> userXbList = new MutableLiveData<>();
    public MutableLiveData<GoodsEvaluateEntity> goodsEvaluate = new MutableLiveData<>();
    public MutableLiveData<MyActivityEntity> myActivity = new MutableLiveData<>();
    public MutableLiveData<ActivityDetailEntity> activityDetail = new MutableLiveData<>();
    public MutableLiveData<ClientUserGetBannerEntity> banner = new MutableLiveData<>();
    public MutableLiveData<AppGoodsCategoryEntity> appGoodsCategories = new MutableLiveData<>();
    public MutableLiveData<CommunityFollowEntity> communityFollow = new MutableLiveData<>();
    public MutableLiveData<CommunityCommentEntity> communityComment = new MutableLiveData<>();
    public MutableLiveData<CommunityCommentEntity> communityComment2 = new MutableLiveData<>();
    public MutableLiveData<VerificationCityEntity> cityCheck = new MutableLiveData<>();
    public MutableLiveData<VerificationCityEntity> cityCheckSecond = new MutableLiveData<>();
    public MutableLiveData<VerificationCityEntity> cityCheckThird = new MutableLiveData<>();
    public MutableLiveData<GoodsInfoEntity> goodsInfo = new MutableLiveData<>();
    public MutableLiveData<CompanybannergetlistEntity> companyBanners = new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveList = new MutableLiveData<>();
    public MutableLiveData<BargainRecordInfoEntity> bargainRecord = new MutableLiveData<>();
    public MutableLiveData<MyBargainGoodsListEntity> myBargainGoods = new MutableLiveData<>();
    public MutableLiveData<GroupBuyTeamInfoEntity> groupBuyTeam = new MutableLiveData<>();
    public final MutableLiveData<List<ImCheckinEntity.Data>> imCheckinList = new MutableLiveData<>();

    public MutableLiveData<DataEntity> dataEntityResult = new MutableLiveData<>();
    public MutableLiveData<ShopAdListEntity> shopAdList = new MutableLiveData<>();

    /**
     * 获取收藏商品信息
     */
    public LiveData<GoodsCollectListEntity> getGoodsCollectList(String beginTime,String endTime,int pageNum,int pageSize) {
        // Each call gets its own LiveData, so different time ranges or pages don't overwrite one
        // another.
        MutableLiveData<GoodsCollectListEntity> goodsCollectList = new MutableLiveData<>();
        // LiveData.setValue must run on the main thread, so the observable returned by the
        // repository has to deliver its callbacks there. The same holds for every request method
        // in this class.
        apiService.getCollectedGoodsPage(beginTime,endTime,pageNum,pageSize)
                .subscribe(new ResultObserver<GoodsCollectListEntity>() {
                    @Override
                    public void onNext(GoodsCollectListEntity param) {
                        // RxJava 2 never delivers a null item to onNext, so param can be read
                        // directly. A non-success code goes to notifyError and leaves the LiveData
                        // unset. A transport error is dropped silently, so in both cases observers
                        // receive nothing.
                        if (param.getCode() == successCode) {
                            goodsCollectList.setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsCollectList;
    }

    /**
     * 获取物流轨迹信息
     */
    public LiveData<LogisticsTraceEntity> getLogisticsTrace(long rebateOrderId) {
        MutableLiveData<LogisticsTraceEntity> logisticsTrace = new MutableLiveData<>();
        apiService.getLogisticsTrace2(rebateOrderId)
                .subscribe(new ResultObserver<LogisticsTraceEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(LogisticsTraceEntity param) {
                        // A non-success code is still published after notifyError, so observers
                        // get the failing entity and must check its code. A transport failure
                        // publishes null instead, so null and non-null tell the two kinds of
                        // failure apart.
                        if (param != null && param.getCode() == successCode) {
                            logisticsTrace.setValue(param);
                        } else if(param != null){
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                            logisticsTrace.setValue(param);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        logisticsTrace.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                      // 网络请求完成时执行
                    }
                });

        return logisticsTrace;
    }

    /**
     * 将异常转换为错误状态码，无异常信息时使用默认提示
     */
    public final StatusCode errorToStatusCode(Throwable throwable) {
        // Any throwable maps to code -1. Its message is kept when present, and the fixed text is
        // used otherwise. For example, IOException("timeout") gives -1 and "timeout", while a null
        // throwable or new RuntimeException() gives -1 and the default text.
        StatusCode statusCode = new StatusCode();
        statusCode.setCode(-1);
        String message = throwable != null && !TextUtils.isEmpty(throwable.getMessage())
                ? throwable.getMessage()
                : "网络异常，请稍后重试";
        statusCode.setMsg(message);
        return statusCode;
    }

    /**
     * 获取城市验证信息
     */
    public LiveData<VerificationCityEntity> getCityCheck(String cityName) {
        // The response is stored through getVerificationCity, and the shared cityCheck field is
        // returned. A non-success code or a transport error leaves the field's previous value in
        // place.
        apiService.getVerificationCityB(cityName)
                .subscribe(new ResultObserver<VerificationCityEntity>() {
                    @Override
                    public void onNext(VerificationCityEntity param) {
                        if (param.getCode() == successCode) {
                            getVerificationCity(UserViewModel.this).setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return cityCheck;
    }

    public LiveData<DataEntity> submitSolitaireEntry(String prizeId, ImSolitaireEntryRequest request) {
        // This call gets a fresh LiveData. The server code is passed through unchecked, and a
        // transport error is logged and published as null.
        MutableLiveData<DataEntity> resultLiveData = new MutableLiveData<>();
        apiService.submitSolitaireEntry2(prizeId, request)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity param) {
                        resultLiveData.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "submitSolitaireEntry error", t);
                        resultLiveData.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return resultLiveData;
    }


    public LiveData<BottomGoodsListEntity> getBottomGoodsList(String tabTitle, int page, int pageSize) {
        // A fresh LiveData per call keeps each page's result separate from other pages loaded at
        // the same time.
        MutableLiveData<BottomGoodsListEntity> listData = new MutableLiveData<>();
        apiService.getBottomGoodsPage(tabTitle, page, pageSize)
                .subscribe(new ResultObserver<BottomGoodsListEntity>() {
                    @Override
                    public void onNext(BottomGoodsListEntity param) {
                        // Non-success codes are reported and then still published, so the list
                        // screen gets a value for every page it asks for. The value is null only
                        // on a transport error.
                        if (param.getCode() != successCode) {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                        listData.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        listData.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return listData;
    }

    /**
     * 获取商品信息
     */
    public LiveData<GoodsDetailEntity> getGoodsDetail(String createBy) {
        // No per-call LiveData here. The response is stored through getGoodsDetailData and the
        // method returns the shared goodsDetail field, so repeated calls feed the same observers.
        // On a transport error nothing is stored and observers keep whatever value they had.
        apiService.getGoodsDetail(createBy)
                .subscribe(new ResultObserver<GoodsDetailEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(GoodsDetailEntity param) {
                        if (param.getCode() == successCode) {
                            getGoodsDetailData(UserViewModel.this).setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i("JFOEJFIJE", "GoodsDetailEntity error");
                    }

                    @Override
                    public void onComplete() {
                        // 网络请求完成时执行
                    }
                });
        return goodsDetail;
    }

    /**
     * 根据key获取单个数据
     * @param key 数据的key
     * @return 包含数据的LiveData对象
     */
    public LiveData<DataEntity> getDataResult(String key) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        
        apiService.fetchDataByKeyK(key)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override
                public void onNext(DataEntity data) {
                    result.setValue(data);
                }

                @Override
                public void onError(Throwable t) {
                    // A transport failure becomes a synthetic entity with code 500, so observers
                    // always receive a non-null value. The success path passes any server code
                    // through unchecked, so observers must read the code themselves.
                    DataEntity errorEntity = new DataEntity();
                    errorEntity.setCode(500);
                    errorEntity.setMsg("网络异常");
                    result.setValue(errorEntity);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    bindDisposable(UserViewModel.this, d);
                }

                @Override
                public void onComplete() {
                    
                }
            });
        
        return result;
    }

    /**
     * Two endpoints, searchGoodsByPart and searchGoodsByPartV, are each offered in two return
     * shapes: the bare entity here and a NetworkResult wrapper in the Result/Wrapped variants.
     */
    public LiveData<SearchGoodsEntity> searchGoodsByImage(int source, MultipartBody.Part imagePart) {
        return toLiveData(apiService.searchGoodsByPart(source, imagePart));
    }

    public LiveData<NetworkResult<SearchGoodsEntity>> searchGoodsImageResult(int source, MultipartBody.Part imagePart) {
        return toSearchGoodsResult(apiService.searchGoodsByPart(source, imagePart));
    }

    public LiveData<SearchGoodsEntity> searchGoodsImageLive(int source, MultipartBody.Part imagePart) {
        return toLiveData(apiService.searchGoodsByPartV(source, imagePart));
    }

    public LiveData<NetworkResult<SearchGoodsEntity>> searchGoodsImageWrapped(int source, MultipartBody.Part imagePart) {
        return toSearchGoodsResult(apiService.searchGoodsByPartV(source, imagePart));
    }

    /**
     * 获取City信息
     */
    public LiveData<VerificationCityEntity> getCityCheckSecond(String createBy) {
        // This uses a different endpoint from getCityCheck and returns cityCheckSecond. The value
        // is stored through getVerificationCityAlt. Failures leave the previous value untouched.
        apiService.getVerificationCityC(createBy)
                .subscribe(new ResultObserver<VerificationCityEntity>() {
                    @Override
                    public void onNext(VerificationCityEntity param) {
                        if (param.getCode() == successCode) {
                            getVerificationCityAlt(UserViewModel.this).setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return cityCheckSecond;
    }

    /**
     * 获取City信息
     */
    public LiveData<VerificationCityEntity> getCityCheckThird(String createBy) {
        // This uses a third endpoint and returns cityCheckThird. The value is stored through
        // getVerificationCitySecond. Failures leave the previous value untouched.
        apiService.getVerificationCityD(createBy)
                .subscribe(new ResultObserver<VerificationCityEntity>() {
                    @Override
                    public void onNext(VerificationCityEntity param) {
                        if (param.getCode() == successCode) {
                            getVerificationCitySecond(UserViewModel.this).setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return cityCheckThird;
    }


    /**
     * 获取商品类别列表
     */
    public LiveData<AppGoodsCategoryEntity> getGoodsCategories() {
        // The value is stored through getAppGoodsCategory, and the shared appGoodsCategories field
        // is returned. A transport error is only printed, so observers keep their last list.
        apiService.getAppGoodsCategories()
                .subscribe(new ResultObserver<AppGoodsCategoryEntity>() {
                    @Override
                    public void onNext(AppGoodsCategoryEntity param) {
                        if (param.getCode() == successCode) {
                            getAppGoodsCategory(UserViewModel.this).setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return appGoodsCategories;
    }

    /**
     * 获取商品详情（每次返回新的LiveData）
     */
    public LiveData<GoodsDetailEntity> getGoodsDetailOnce(String createBy) {
        // Each call gets its own LiveData, so two screens loading different goods don't overwrite
        // each other, unlike getGoodsDetail.
        MutableLiveData<GoodsDetailEntity> one = new MutableLiveData<>();
        apiService.getGoodsDetail(createBy)
                .subscribe(new ResultObserver<GoodsDetailEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(GoodsDetailEntity param) {
                        // The response is published before the code check, so observers get every
                        // response, failures included. Both 200 and 0 count as non-errors here and
                        // raise no notifyError.
                        one.setValue(param);
                        if (param != null && param.getCode() != successCode && param.getCode() != 0) {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i("JFOEJFIJE", "GoodsDetailEntity once error");
                        one.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                        // 网络请求完成时执行
                    }
                });
        return one;
    }

    /**
     * 获取收藏帖子信息
     */
    public LiveData<CollectPostEntity> getCollectPostsAll() {
        // This call gets a fresh LiveData that is set only on code 200. A transport error is
        // dropped silently, and no value is set.
        MutableLiveData<CollectPostEntity> all = new MutableLiveData<>();
        apiService.getCollectPosts()
                .subscribe(new ResultObserver<CollectPostEntity>() {
                    @Override
                    public void onNext(CollectPostEntity param) {
                        if (param.getCode() == successCode) {
                            all.setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return all;
    }

    /**
     * 切换账号
     */
    public LiveData<StatusCode> switchAccount(SwitchAccountRequest createBy) {
        // Only the presence of a user id is logged, never the id itself. A null request logs false
        // and is still sent.
        boolean userIdPresent = createBy != null && createBy.getUserId() != null;
        Log.i("account_switch", "legacy ViewModel switch request invoked, userIdPresent=" + userIdPresent);
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.switchAccountDevice(createBy)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onNext(StatusCode param) {
                        liveData.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "switchAccount error", t);
                        Log.e("account_switch", "ViewModel switch request error", t);
                        // A network failure is reported as code 500 with a fixed message, so the
                        // observer always gets a non-null StatusCode. On success the server's
                        // StatusCode is passed through without checking its code.
                        StatusCode statusCode = new StatusCode();
                        statusCode.setCode(500);
                        statusCode.setMsg("网络异常，请稍后重试");
                        liveData.setValue(statusCode);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }



    /**
     * 登记订阅，便于统一释放
     */
    public final void addDisposable(Disposable d) {
        // A null disposable is ignored. If the composite has already been disposed,
        // CompositeDisposable disposes the added one at once instead of holding it.
        if (d != null) {
            disposables.add(d);
        }
    }

    /**
     * 获取 BrowseHistoryGoods 信息
     */
    public LiveData<BrowseHistoryGoodsEntity> getBrowseHistoryGoods(String createBy) {
        // Any response code is published without a check, so observers must inspect it. A
        // transport error is only logged and leaves this call's LiveData without a value.
        MutableLiveData<BrowseHistoryGoodsEntity> goodsCell = new MutableLiveData<>();
        apiService.getBrowseHistoryGoods(createBy)
                .subscribe(new ResultObserver<BrowseHistoryGoodsEntity>() {
                    @Override
                    public void onNext(BrowseHistoryGoodsEntity param) {
                        goodsCell.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "足迹商品请求错误", t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsCell;
    }

    /**
     * 获取商品评价列表
     */
    public LiveData<GoodsEvaluateEntity> getGoodsEvaluateList(long goodsId, int pageNum, int pageSize) {
        apiService.getGoodsEvaluations(goodsId, pageNum, pageSize)
                .subscribe(new ResultObserver<GoodsEvaluateEntity>() {
                    @Override
                    public void onNext(GoodsEvaluateEntity param) {
                        // Evaluations accept 0 as well as 200 as success. Other codes go to
                        // notifyError and leave the shared value unchanged. The value is stored
                        // through getGoodsEvaluateData, while the method returns the goodsEvaluate
                        // field.
                        if (param.getCode() == successCode || param.getCode() == 0) {
                            getGoodsEvaluateData(UserViewModel.this).setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "商品评价列表请求错误", t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsEvaluate;
    }

    /**
     * 获取帖子收藏信息
     */
    public LiveData<CollectPostEntity> getCollectPostList(int pageNum, int pageSize) {
        MutableLiveData<CollectPostEntity> postCell = new MutableLiveData<>();
        // This is the paged form with the same rule: the value is set only on code 200, and
        // everything else leaves it unset.
        apiService.getCollectPostsPage(pageNum, pageSize)
                .subscribe(new ResultObserver<CollectPostEntity>() {
                    @Override
                    public void onNext(CollectPostEntity param) {
                        if (param.getCode() == successCode) {
                            postCell.setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return postCell;
    }

    /**
     * 获取 GoodsEvaluate 信息
     */
    public LiveData<GoodsEvaluateEntity> getGoodsEvaluate() {
        // This sends no request. It returns the field as it stands, so observers see only values
        // stored there by other calls.
        return goodsEvaluate;
    }


    /**
     * 获取 CompanyBanners 信息
     */
    public LiveData<CompanybannergetlistEntity> getCompanyBanners(String pageIndex, String pageSize, String provinceId, String cityId) {
        // The paging and region arguments are sent as strings. The value is stored through
        // getCompanybannergetlist, and the shared companyBanners field is returned, so every call
        // feeds the same observers.
        apiService.getCompanyBanners(pageIndex,pageSize,provinceId,cityId)
                .subscribe(new ResultObserver<CompanybannergetlistEntity>() {
                    @Override
                    public void onNext(CompanybannergetlistEntity param) {
                        if (param.getCode() == successCode) {
                            getCompanybannergetlist(UserViewModel.this).setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return companyBanners;
    }


    /**
     * 社区关注
     */
    public LiveData<CommunityFollowEntity> followCommunity(String uid) {
        apiService.getCommunityFollowAlt(uid)
                .subscribe(new ResultObserver<CommunityFollowEntity>() {
                    @Override
                    public void onNext(CommunityFollowEntity param) {
                        // Both 200 and 0 count as success for a follow. The value is stored
                        // through getCommunityFollow, and the communityFollow field is returned. A
                        // transport error is only printed.
                        if (param.getCode() == successCode || param.getCode() == 0) {
                            getCommunityFollow(UserViewModel.this).setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return communityFollow;
    }

    /**
     * 获取历史足迹分页信息
     */
    public LiveData<BrowseHistoryGoodsEntity> getBrowseHistory(int pageNum, int pageSize) {
        MutableLiveData<BrowseHistoryGoodsEntity> goodsCell = new MutableLiveData<>();
        // This is the paged form of getBrowseHistoryGoods with the same handling: the code is
        // passed unchecked, and an error is only logged with no value set.
        apiService.getBrowseHistoryGoodsPage(pageNum, pageSize)
                .subscribe(new ResultObserver<BrowseHistoryGoodsEntity>() {
                    @Override
                    public void onNext(BrowseHistoryGoodsEntity param) {
                        goodsCell.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG_VIEW, "足迹商品请求错误", t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return goodsCell;
    }

    /**
     * 获取公司信息
     */
    public LiveData<CompanygetinfoEntity> getCompanyInfo() {
        // This call gets a fresh LiveData that is set only on code 200. Other codes go to
        // notifyError, and a transport error leaves it without a value.
        MutableLiveData<CompanygetinfoEntity> liveData = new MutableLiveData<>();
        apiService.getCompanyInfo()
                .subscribe(new ResultObserver<CompanygetinfoEntity>() {
                    @Override
                    public void onNext(CompanygetinfoEntity param) {
                        if (param.getCode() == successCode) {
                            liveData.setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * 获取收藏帖子分页信息
     */
    public LiveData<CollectPostEntity> getCollectPosts(int pageNum, int pageSize) {
        // This delegates to loadCollectPosts with null as its last argument.
        return loadCollectPosts(pageNum, pageSize, null);
    }

    // 重置密码
    public LiveData<StatusCode> resetPassword(LoginRequest.ForgetPasswordRequest forgetPasswordRequest) {
        // This call gets a fresh LiveData and passes the server StatusCode through unchecked. A
        // transport error publishes null, so observers get no message in that case.
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.resetPassword(forgetPasswordRequest)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onNext(StatusCode param) {
                        liveData.setValue(param);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        liveData.setValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }



    /**
     * 获取历史足迹信息
     */
    public LiveData<BrowseHistoryEntity> getBrowseHistoryAll() {    
        // Both 200 and 0 count as success. Other codes go to notifyError with no value set, and a
        // transport error is dropped silently.
        MutableLiveData<BrowseHistoryEntity> history = new MutableLiveData<>();
        apiService.getBrowseHistory()
                .subscribe(new ResultObserver<BrowseHistoryEntity>() {
                    @Override
                    public void onNext(BrowseHistoryEntity param) {
                        if (param.getCode() == successCode || param.getCode() == 0) {
                            history.setValue(param);
                        } else {
                            notifyError(UserViewModel.this, param.getCode(), param.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return history;
    }
}
