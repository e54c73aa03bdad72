package com.renvodex.mi.core.network;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import api.ApiClient;
import app.network.ApiRepository;
import app.network.AuthErrorHandler;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UseraddressgetinfoEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentEntity;
import com.renvodex.mi.im.entity.GroupFavoriteAddRequest;
import com.renvodex.mi.im.entity.GroupFavoriteEntity;
import com.renvodex.mi.im.entity.GroupJoinApplyRequest;
import com.renvodex.mi.im.entity.GroupJoinEntity;
import com.renvodex.mi.im.entity.GroupShareInfoEntity;
import com.renvodex.mi.im.entity.GroupShareParseRequest;
import com.renvodex.mi.im.entity.ImCheckinEntity;
import com.renvodex.mi.syvora.entity.CompanygetmemberinfoEntity;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;
import com.renvodex.mi.syvora.entity.ShopAdListEntity;
import com.renvodex.mi.syvora.entity.ShopBrandEntity;
import com.renvodex.mi.syvora.entity.VerificationCityEntity;
import com.renvodex.mi.mall.payment.entity.PayOrder2Entity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.product.entity.GoodsevaluatecountnumberEntity;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsListEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryPostEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryShopEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryUserEntity;
import com.renvodex.mi.profile.entity.CollectPostEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import goods.GoodsShopViewModel;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.util.List;
import observer.ResultObserver;

/**
 * Each load method starts its request at once, registers the subscription in onSubscribe and
 * returns a LiveData. Some return a new LiveData per call; others return a shared field that every
 * caller of that method observes, so a later call overwrites what earlier observers see. Callers
 * must check which kind they hold.
 */
public class UserViewModel extends ViewModel {

    /**
     * These are compared with the code field of response bodies, not with the HTTP status. They
     * are public and mutable, so changing successCode changes every check that uses it, though
     * checks using the literal 200 stay fixed.
     */
    public int codePaymentRequired = 402;
    public int successCode = 200;
    public int codeSeeOther = 303;
    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();




    // 预售商品数据
    public MutableLiveData<PresaleGoodsListEntity> presaleGoodsList = new MutableLiveData<>();

    // 文件上传结果
    public MutableLiveData<FileUploadEntity> fileUploadResult = new MutableLiveData<>();

    // LifeShop 搜索结果
    public MutableLiveData<LifeShopSearchEntity> lifeShopSearchResult = new MutableLiveData<>();

    public MutableLiveData<CommunityCreateCommentEntity> communityCreateComment = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataResult2 = new MutableLiveData<>();
    public MutableLiveData<VerificationCityEntity> verificationCity = new MutableLiveData<>();
    public MutableLiveData<VerificationCityEntity> verificationCityAlt = new MutableLiveData<>();
    public MutableLiveData<GoodsListEntity> goodsList = new MutableLiveData<>();
    public MutableLiveData<GoodsTypeTreeEntity> goodsTypeTree = new MutableLiveData<>();
    public MutableLiveData<UseraddressgetinfoEntity> userAddressInfo = new MutableLiveData<>();
    /**
     * Created with new, so it lives as long as this object and is not obtained from a
     * ViewModelProvider.
     */
    public final GoodsShopViewModel requestTracker = new GoodsShopViewModel();
    public final MutableLiveData<List<ImCheckinEntity.Data>> imCheckinList = new MutableLiveData<>();
    public MutableLiveData<ShopAdListEntity> shopAdList = new MutableLiveData<>();



    // 网络请求相关
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Taken from the ApiClient singleton when this object is constructed, so every request here
     * goes through that one service.
     */
    public ApiRepository apiService = ApiClient.getInstance().getApiService();



    // ========== 商铺相关 ==========
    public MutableLiveData<ShopBrandEntity> shopBrand = new MutableLiveData<>();

    public MutableLiveData<GoodsPrimaryTypeEntity> defaultGoodsPrimaryType = new MutableLiveData<>();
    /**
     * The result goes to one of three shared fields. typeId 2 fills goodsPrimaryTypeAlt, 4 fills
     * goodsPrimaryType, and any other value fills defaultGoodsPrimaryType. Two calls with the same
     * typeId share one LiveData. A non-success code calls notifyError and leaves that field's
     * previous value in place.
     */
    public LiveData<GoodsPrimaryTypeEntity> loadPrimaryGoodsTypes(int typeId) {
        MutableLiveData<GoodsPrimaryTypeEntity> liveData;
        if (typeId == 2) {
            liveData = goodsPrimaryTypeAlt;
        } else if (typeId == 4) {
            liveData = goodsPrimaryType;
        } else {
            liveData = defaultGoodsPrimaryType;
        }
        apiService.getGoodsPrimaryType(typeId).subscribe(new ResultObserver<GoodsPrimaryTypeEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsPrimaryTypeEntity entity) {
                if (entity.getCode() == successCode) {
                    // setValue must run on the main thread, so this relies on the response
                    // arriving there. loadGoodsTypeTree uses postValue instead.
                    liveData.setValue(entity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
        return liveData;
    }

    /**
     * 获取收藏文章
     * @return LiveData数据
     */
    public LiveData<CollectPostEntity> loadCollectPosts(int page, int nleshow, List<Integer> excludeIds) {
        MutableLiveData<CollectPostEntity> liveData = new MutableLiveData<>();
        apiService.getCollectPostsFiltered(page, nleshow, excludeIds).subscribe(new ResultObserver<CollectPostEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.getCompositeDisposable(UserViewModel.this).add(d);
            }

            @Override
            public void onNext(CollectPostEntity collectPostEntity) {
                // Success here is the literal 200, not successCode.
                if (collectPostEntity.getCode() == 200) {
                    liveData.setValue(collectPostEntity);
                } else {
                    // Non-success codes go straight to AuthErrorHandler rather than through
                    // notifyError, and the returned LiveData stays unset.
                    AuthErrorHandler.showCodeError(collectPostEntity.getCode(),collectPostEntity.getMsg());

                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On a transport error observers receive null, so they must null-check before
                // reading the entity.
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });

        return liveData;
    }

    /**
     * 申请加入群组。
     */
    public LiveData<GroupJoinEntity> joinGroup(GroupJoinApplyRequest request) {
        MutableLiveData<GroupJoinEntity> liveData = new MutableLiveData<>();
        apiService.applyGroupJoin(request).subscribe(new ResultObserver<GroupJoinEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GroupJoinEntity entity) {
                // Every server reply is passed through whatever its code, so the caller decides
                // success from getCode().
                liveData.setValue(entity);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "joinGroup error", throwable);
                // Transport failures become code -1, which keeps them apart from server codes. The
                // message is the throwable's text, or a fixed fallback when it is missing or
                // empty.
                GroupJoinEntity entity = new GroupJoinEntity();
                entity.setCode(-1);
                entity.setMsg(throwable != null && !TextUtils.isEmpty(throwable.getMessage())
                        ? throwable.getMessage() : "加入失败");
                liveData.setValue(entity);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }



    /**
     * 加载会员信息
     * 获取会员信息
     * @return LiveData数据
     */
    public LiveData<CompanygetmemberinfoEntity> loadMemberInfo() {
        MutableLiveData<CompanygetmemberinfoEntity> liveData = new MutableLiveData<>();
        apiService.getCompanyMemberInfo().subscribe(new ResultObserver<CompanygetmemberinfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(CompanygetmemberinfoEntity memberInfoBean) {
                if(memberInfoBean.getCode() == successCode){
                    liveData.setValue(memberInfoBean);
                }else{
                    UserViewModel.notifyError(UserViewModel.this, memberInfoBean.getCode(), memberInfoBean.getMsg());
                }
            }

            // Errors are swallowed, so observers of the returned LiveData never get a value after
            // a failed request.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // ========== 登录相关 ==========
    /**
     * 执行登录。
     */
    public LiveData<StatusCode> login(LoginRequest loginRequest) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.loginWithDevice(loginRequest).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode statusCode) {
                // Only a success response with non-null data is touched. It is marked logged in, a
                // null token value becomes "" and a null token name becomes "api_token", so
                // readers of these two fields get no null.
                if (statusCode.getCode() == successCode) {
                    if (statusCode.getData() != null) {
                        statusCode.getData().setLogin(true);
                        if (statusCode.getData().getTokenValue() == null) {
                            statusCode.getData().setTokenValue("");
                        }
                        if (statusCode.getData().getTokenName() == null) {
                            statusCode.getData().setTokenName("api_token");
                        }
                    }
                    liveData.setValue(statusCode);
                } else {
                    // Failure codes are delivered too, so observers must check getCode() rather
                    // than treat any value as a login.
                    liveData.setValue(statusCode);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // A transport failure is reported as a synthetic code 500 with a fixed message,
                // not as a null value. Observers cannot tell it apart from a server reply carrying
                // 500.
                StatusCode statusCode = new StatusCode();
                statusCode.setCode(500);
                statusCode.setMsg("网络异常，请稍后重试");
                liveData.setValue(statusCode);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }


    /**
     * 加载足迹文章列表
     * 获取足迹文章
     * @return LiveData数据
     */
    public LiveData<BrowseHistoryPostEntity> loadBrowsePosts(String nleshow) {
        MutableLiveData<BrowseHistoryPostEntity> liveData = new MutableLiveData<>();
        apiService.getBrowseHistoryPosts(nleshow).subscribe(new ResultObserver<BrowseHistoryPostEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(BrowseHistoryPostEntity entity) {
                // Both successCode and 0 are accepted as success. Other codes go to notifyError,
                // and the LiveData stays unset.
                if (entity.getCode() == successCode || entity.getCode() == 0) {
                    liveData.setValue(entity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode(), entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "足迹文章请求错误", throwable);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryType = new MutableLiveData<>();

    // ========== 商品相关 ==========
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryTypeAlt = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> goodsPrimaryTypeData = new MutableLiveData<>();

    /**
     * 加载一级分类
     * @return LiveData数据
     */
    public LiveData<GoodsPrimaryTypeEntity> loadGoodsPrimaryType(String typeName) {
        // The response is stored through getGoodsPrimaryTypeThird, and the method returns the
        // goodsPrimaryTypeData field. That field is shared by every call regardless of typeName.
        apiService.getGoodsPrimaryTypeByName(typeName).subscribe(new ResultObserver<GoodsPrimaryTypeEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsPrimaryTypeEntity goodsPrimaryTypeEntity) {
                if (goodsPrimaryTypeEntity.getCode() == successCode) {
                    UserViewModel.getGoodsPrimaryTypeThird(UserViewModel.this).setValue(goodsPrimaryTypeEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, goodsPrimaryTypeEntity.getCode(), goodsPrimaryTypeEntity.getMsg());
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

        return goodsPrimaryTypeData;
    }

    public LiveData<GoodsDetailEntity> loadGoodsDetail(long productId){
        MutableLiveData<GoodsDetailEntity> result = new MutableLiveData<>();
        apiService.getGoodsDetail(productId).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsDetailEntity goodsDetailEntity) {
                // Codes successCode, 0 and the literal 200 all count as success. 200 stays
                // accepted even if successCode is changed.
                if(goodsDetailEntity.getCode() == successCode || goodsDetailEntity.getCode() == 0 || goodsDetailEntity.getCode() ==200){
                    result.setValue(goodsDetailEntity);
                } else{
                    UserViewModel.notifyError(UserViewModel.this, goodsDetailEntity.getCode(), goodsDetailEntity.getMsg());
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

    public LiveData<GroupShareInfoEntity> joinGroupShare(String code) {
        MutableLiveData<GroupShareInfoEntity> liveData = new MutableLiveData<>();
        // The share code is wrapped in a GroupShareParseRequest. The error handling matches
        // joinGroup: replies pass through, and failures become code -1 with a message.
        apiService.parseGroupShareAlt(new GroupShareParseRequest(code)).subscribe(new ResultObserver<GroupShareInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GroupShareInfoEntity entity) {
                liveData.setValue(entity);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "joinGroupShare error", throwable);
                GroupShareInfoEntity entity = new GroupShareInfoEntity();
                entity.setCode(-1);
                entity.setMsg(throwable != null && !TextUtils.isEmpty(throwable.getMessage())
                        ? throwable.getMessage() : "加入失败");
                liveData.setValue(entity);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    public LiveData<PayOrder2Entity> loadPayOrder(String orderId,String payMethod,String cardCode){

        MutableLiveData<PayOrder2Entity> result = new MutableLiveData<>();
        apiService.getPayOrder(orderId,payMethod,cardCode).subscribe(new ResultObserver<PayOrder2Entity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(PayOrder2Entity payOrder2Entity) {
                // Only successCode reaches observers. Other codes go to notifyError, and errors
                // are dropped, so the LiveData receives at most one value, and only on success.
                if(payOrder2Entity.getCode() == successCode ){
                    result.setValue(payOrder2Entity);
                }else{
                    UserViewModel.notifyError(UserViewModel.this, payOrder2Entity.getCode(), payOrder2Entity.getMsg());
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

    // ========== 用户相关 ==========

    public MutableLiveData<DataEntity> dataEntityResult = new MutableLiveData<>();

    /**
     * 提交注册信息
     * 注册账号
     * @param registerRequest 注册请求参数
     * @return LiveData数据
     */
    public LiveData<DataEntity> register(LoginRequest.RegisterRequest registerRequest) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.register(registerRequest).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity dataEntity) {
                // Both branches publish the entity, so observers get failure codes too and must
                // check getCode().
                if (dataEntity.getCode() == successCode) {
                    result.setValue(dataEntity);
                } else {
                    result.setValue(dataEntity);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A transport failure becomes a synthetic code 500 with a fixed message, matching
                // login.
                DataEntity dataEntity1 = new DataEntity();
                dataEntity1.setCode(500);
                dataEntity1.setMsg("网络异常，请稍后重试");
                result.setValue(dataEntity1);
            }

            @Override
            public void onComplete() {

            }
        });

        return result;
    }

    /**
     * 获取足迹店铺列表
     * 获取足迹店铺
     * @return LiveData数据
     */
    public LiveData<BrowseHistoryShopEntity> loadBrowseShops(String level) {
        MutableLiveData<BrowseHistoryShopEntity> liveData = new MutableLiveData<>();
        apiService.getBrowseHistoryShops(level).subscribe(new ResultObserver<BrowseHistoryShopEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(BrowseHistoryShopEntity browseShopBean) {
                // Every reply is delivered whatever its code. On transport error nothing is set.
                liveData.setValue(browseShopBean);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "足迹店铺请求错误", throwable);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * Returns the same final instance on every call.
     */
    public GoodsShopViewModel getRequestTracker() {
        return requestTracker;
    }

    /**
     * This writes the shared presaleGoodsList field, so with paging only the latest page is
     * visible. Codes successCode, 0 or 200 are published, and others go to notifyError.
     * loadPresaleGoodsPage hits the same endpoint with a fresh LiveData per call.
     */
    public LiveData<PresaleGoodsListEntity> loadPresaleGoods(Boolean isActive, int pageNum, int pageSize){

        apiService.getPresaleGoods(isActive, pageNum, pageSize).subscribe(new ResultObserver<PresaleGoodsListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(PresaleGoodsListEntity presaleGoodsListEntity) {
                if(presaleGoodsListEntity.getCode() == successCode || presaleGoodsListEntity.getCode() == 0 || presaleGoodsListEntity.getCode() == 200){
                    presaleGoodsList.setValue(presaleGoodsListEntity);
                }else{
                    UserViewModel.notifyError(UserViewModel.this, presaleGoodsListEntity.getCode(), presaleGoodsListEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        return presaleGoodsList;

    }

    public LiveData<DataEntity> leaveImCall(String nlecallid){

        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // nlecallid is passed straight to getDataByPath, and every reply is delivered. On error
        // the LiveData stays unset, so an observer waiting on this call gets no signal.
        apiService.getDataByPath(nlecallid).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity dataEntity) {
                result.setValue(dataEntity);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "leaveImCall error", throwable);
            }

            @Override
            public void onComplete() {

            }
        });

        return result;

    }

    public LiveData<DataEntity> loadData(String path, String payTime, String orderCode){

        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.fetchDataByKey(path, payTime, orderCode).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity dataEntity) {
                // Only successCode is published. Other codes go to notifyError, and errors leave
                // the LiveData unset.
                if(dataEntity.getCode() == successCode){
                    result.setValue(dataEntity);
                }else{
                    UserViewModel.notifyError(UserViewModel.this, dataEntity.getCode(), dataEntity.getMsg());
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
     * 更新状态
     */
    public LiveData<StatusCode> loadStatus(int status, String reason) {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.changeStatus(status, reason).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(StatusCode statusCode) {
                // Every reply is delivered unfiltered. A transport failure becomes code 500 with a
                // fixed message, so observers always get exactly one value.
                liveData.setValue(statusCode);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                StatusCode statusCode = new StatusCode();
                statusCode.setCode(500);
                statusCode.setMsg("网络异常，请稍后重试");
                liveData.setValue(statusCode);
            }

            @Override
            public void onComplete() {

            }
        });

        return liveData;
    }

    /**
     * 添加群收藏。
     */
    public LiveData<GroupFavoriteEntity> addGroupFavorite(GroupFavoriteAddRequest request) {
        MutableLiveData<GroupFavoriteEntity> liveData = new MutableLiveData<>();
        apiService.addGroupFavorite(request).subscribe(new ResultObserver<GroupFavoriteEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GroupFavoriteEntity entity) {
                liveData.setValue(entity);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "addGroupFavorite error", throwable);
                // null signals a transport error, so observers must null-check.
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * 加载足迹用户列表
     * 获取足迹用户
     * @return LiveData数据
     */
    public LiveData<BrowseHistoryUserEntity> loadBrowseUsers(String level) {
        MutableLiveData<BrowseHistoryUserEntity> liveData = new MutableLiveData<>();
        apiService.getBrowseHistoryUsers(level).subscribe(new ResultObserver<BrowseHistoryUserEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(BrowseHistoryUserEntity browseUserBean) {
                // Every reply is delivered. On error nothing is set.
                liveData.setValue(browseUserBean);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "足迹用户请求错误", throwable);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * The response is published with postValue, so this works from any thread. The shared
     * goodsTypeTree field is returned, so concurrent calls with different areaType values race for
     * the last write.
     */
    public LiveData<GoodsTypeTreeEntity> loadGoodsTypeTree(int areaType) {
        Log.d("UserViewModel", "开始获取分类树，areaType: " + areaType);
        apiService.getGoodsTypeTree(areaType).subscribe(new ResultObserver<GoodsTypeTreeEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
                Log.d("UserViewModel", "分类树请求已发送");
            }

            @Override
            public void onNext(GoodsTypeTreeEntity goodTypeTreeBean) {
                // A null body logs the text "null" instead of throwing. The cast makes both
                // branches of the conditional an Object for the concatenation.
                Log.d("UserViewModel", "分类树请求成功: " + (goodTypeTreeBean != null ? (Object) Integer.valueOf(goodTypeTreeBean.getCode()) : "null"));
                UserViewModel.getGoodsTypeTree(UserViewModel.this).postValue(goodTypeTreeBean);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("UserViewModel", "分类树请求失败", throwable);
                // On failure null is posted, so observers of goodsTypeTree must handle null as
                // well as non-success codes.
                UserViewModel.getGoodsTypeTree(UserViewModel.this).postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });

        return goodsTypeTree;
    }

    /**
     * Unlike loadPresaleGoods, every response is delivered unfiltered to a per-call LiveData, and
     * a failure sets null. Observers must check both the code and null.
     */
    public LiveData<PresaleGoodsListEntity> loadPresaleGoodsPage(Boolean isActive, int pageNum, int pageSize){

        MutableLiveData<PresaleGoodsListEntity> result = new MutableLiveData<>();
        apiService.getPresaleGoods(isActive, pageNum, pageSize).subscribe(new ResultObserver<PresaleGoodsListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(PresaleGoodsListEntity presaleGoodsListEntity) {
                result.setValue(presaleGoodsListEntity);
            }

            @Override
            public void onError(Throwable throwable) {
                result.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });

        return result;

    }

    /**
     * 按ID请求数据
     * @return LiveData数据
     */
    public LiveData<DataEntity> loadSearchResult(long id) {
        // Codes successCode and 0 are stored through getDataSecond. The method returns the
        // dataResult2 field, which every call shares.
        apiService.getDataByLong(id).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity dataEntity) {
                if (dataEntity.getCode() == successCode || dataEntity.getCode() == 0) {
                    UserViewModel.getDataSecond(UserViewModel.this).setValue(dataEntity);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, dataEntity.getCode(), dataEntity.getMsg());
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
        return dataResult2;
    }

    public MutableLiveData<GoodsevaluatecountnumberEntity> goodsEvaluateCount = new MutableLiveData<>();

    /**
     * 获取商品评价数量信息
     * 商品评价数量
     * @return LiveData数据
     */
    public LiveData<GoodsevaluatecountnumberEntity> loadEvaluateCount(String productId, String evaluateType) {
        // The result lands in the shared goodsEvaluateCount field through
        // getGoodsevaluatecountnumber. Only successCode is published, and errors are dropped.
        apiService.getGoodsEvaluateCount(productId, evaluateType).subscribe(new ResultObserver<GoodsevaluatecountnumberEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(GoodsevaluatecountnumberEntity bean) {
                if (bean.getCode() == successCode) {
                    UserViewModel.getGoodsevaluatecountnumber(UserViewModel.this).setValue(bean);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, bean.getCode(), bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });

        return goodsEvaluateCount;
    }


}
