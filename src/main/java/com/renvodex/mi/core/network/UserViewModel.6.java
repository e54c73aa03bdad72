package com.renvodex.mi.core.network;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;
import com.renvodex.mi.RenvodexApplication;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.im.entity.GroupFavoriteExistsEntity;
import com.renvodex.mi.im.entity.ImCheckinEntity;
import com.renvodex.mi.im.entity.ImCheckinEntryListEntity;
import com.renvodex.mi.im.entity.ImCheckinListEntity;
import com.renvodex.mi.live.entity.ClientUserGetBannerEntity;
import com.renvodex.mi.live.entity.LiveTypeListEntity;
import com.renvodex.mi.live.entity.LiveroomenablesEntity;
import com.renvodex.mi.live.entity.LiveroomgetlistsEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.syvora.entity.ShopInfoEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleDeliveryRequest;
import com.renvodex.mi.mall.order.entity.AfterSaleSubmitRequest;
import com.renvodex.mi.mall.order.entity.LogisticsTraceEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesgetexpresslistEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesinfoEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsevaluatecountnumberEntity;
import com.renvodex.mi.mall.product.entity.GoodsgetListtEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillActivityStartedEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillGoodsListEntity;
import com.renvodex.mi.profile.entity.FootMarkItemListEntity;
import com.renvodex.mi.profile.entity.UserUpdateInfoRequest;
import com.renvodex.mi.profile.entity.UserXbEntity;
import com.renvodex.mi.profile.entity.UserXbListEntity;
import java.util.List;
import okhttp3.MultipartBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.network.ApiRepository;
import app.network.AuthErrorHandler;
import app.network.SessionHolder;

/**
 * ViewModel that turns ApiRepository calls into LiveData. Some methods return a fresh LiveData per
 * call; others write into and return a shared field. A shared field replays its last value to a
 * new observer, so a new caller may first see the previous request's result. Each request hands
 * its Disposable to addDisposable from onSubscribe.
 */
public class UserViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();

    // 200 表示成功
    public int mNewDataWithSuccess = 200;
    // 重定向类状态码
    public int mNewDataWithSuccess6 = 302;
    /**
     * 301 and 303 join 302 in showErrorToast's redirect branch. These fields are public and
     * mutable, so reassigning one changes which codes take that branch.
     */
    public int mNewDataWithSuccess1 = 301;
    public int mNewDataWithSuccess7 = 303;
    public MutableLiveData<UserXbEntity> userXbEntity = new MutableLiveData<>();
    public MutableLiveData<UserXbListEntity> userXbListEntity = new MutableLiveData<>();
    public MutableLiveData<SeckillActivityStartedEntity> seckillActivityStartedEntity = new MutableLiveData<>();
    public MutableLiveData<SeckillGoodsListEntity> seckillGoodsListEntity = new MutableLiveData<>();
    public MutableLiveData<GroupBuyGoodsListEntity> groupBuyGoodsListEntity = new MutableLiveData<>();
    public MutableLiveData<PresaleGoodsListEntity> presaleGoodsListEntity = new MutableLiveData<>();
    public MutableLiveData<ShopInfoEntity> shopInfoEntity = new MutableLiveData<>();
    public MutableLiveData<ActivitySignupEntity> activitySignupEntity = new MutableLiveData<>();
    public MutableLiveData<ClientUserGetBannerEntity> clientUserGetBannerEntity = new MutableLiveData<>();
    public MutableLiveData<GoodsByTypeEntity> goodsByTypeEntity = new MutableLiveData<>();
    public MutableLiveData<CommunityCommentEntity> communityCommentEntity = new MutableLiveData<>();
    public MutableLiveData<FootMarkItemListEntity> footMarkItemListEntity = new MutableLiveData<>();
    public MutableLiveData<GoodsgetListtEntity> mGoodsgetListtEntity = new MutableLiveData<>();
    public final MutableLiveData<List<LiveTypeListEntity.Data>> liveTypeList =
            new MutableLiveData<>();
    public MutableLiveData<StatusCode> statusCode = new MutableLiveData<>();
    public MutableLiveData<LogisticsTraceEntity> logisticsTraceEntity = new MutableLiveData<>();
    public MutableLiveData<OrdersalesinfoEntity> ordersData = new MutableLiveData<>();
    public MutableLiveData<GoodsevaluatecountnumberEntity> goodsevaluatecountnumberEntity = new MutableLiveData<>();
    public MutableLiveData<LiveroomgetlistsEntity> liveroomgetlistsEntity = new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveListEntityResults = new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveListEntityResultsB = new MutableLiveData<>();
    public MutableLiveData<LiveroomenablesEntity> liveroomenablesEntity =
            new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveListEntity = new MutableLiveData<>();
    public MutableLiveData<GroupBuyTeamInfoEntity> groupBuyTeamInfoEntity = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataEntityResult = new MutableLiveData<>();
    // 获取 ApiRepository 单例
    public ApiRepository apiService = SessionHolder.getInstance().getStore();

    /**
     * The statusCode parameter shadows the statusCode LiveData field; inside this method the name
     * means the String key. A new LiveData is created per call, so callers must observe the
     * returned instance.
     */
    public LiveData<DataEntity> updateStatusAndRefresh(String statusCode) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.fetchDataByKeyW(statusCode)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity entity) {
                        // Either 200 or 0 counts as success here. Any other code goes to codeError
                        // and nothing is set, so observers of the returned LiveData see no value
                        // for a rejected request.
                        if (entity.getCode() == mNewDataWithSuccess || entity.getCode() == 0) {
                            // The value is set before fetchUnreadCount is called, so observers are
                            // notified first. setValue must run on the main thread, so the stream
                            // must already deliver there.
                            liveData.setValue(entity);
                            // 成功后刷新未读数
                            UserViewModel.this.fetchUnreadCount();
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    // A transport error leaves the returned LiveData without a value, so observers
                    // cannot tell failure from a pending request.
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
     * The response is written without a code check. The shared dataEntityResult is returned, so a
     * later call's result also reaches observers of an earlier call.
     */
    public LiveData<DataEntity> updateUserInfo(UserUpdateInfoRequest id) {
        apiService.updateUserProfile(id)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity dataEntity) {
                        UserViewModel.getDataEntityResult(UserViewModel.this).setValue(dataEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                });
        return dataEntityResult;
    }

    /**
     * quantity travels as the second argument of fetchDataByIdAndType. The response is passed on
     * whatever its code; a transport error is only logged and sets no value.
     */
    public LiveData<DataEntity> updateCartQuantity(long id, int quantity) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        
        apiService.fetchDataByIdAndType(id, quantity)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity response) {
                        // 是否成功由调用者根据 response.getCode() 判断
                        liveData.setValue(response);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "updateShoppingCartQuantity error", e);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        
        return liveData;
    }

    /**
     * Only code 200 is accepted here, not 0. Results land in the shared clientUserGetBannerEntity
     * that is returned.
     */
    public LiveData<ClientUserGetBannerEntity> getCompanyUser(String pageNum, String pageSize) {
        apiService.loadCompanyUserList2(pageNum, pageSize)
                .subscribe(new ResultObserver<ClientUserGetBannerEntity>() {
                    @Override
                    public void onNext(ClientUserGetBannerEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            UserViewModel.getBannerData(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                });
        return clientUserGetBannerEntity;
    }

    /**
     * Returns a fresh LiveData per call; a transport error sets null, so null means the request
     * failed.
     */
    public LiveData<ImCheckinEntryListEntity> getCheckinEntries(String id) {
        MutableLiveData<ImCheckinEntryListEntity> liveData = new MutableLiveData<>();
        apiService.getCheckinEntries(id)
                .subscribe(new ResultObserver<ImCheckinEntryListEntity>() {
                    @Override
                    public void onNext(ImCheckinEntryListEntity entity) {
                        liveData.setValue(entity);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "getCheckinEntries error", e);
                        liveData.setValue(null);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    public LiveData<SeckillActivityStartedEntity> getSeckillActivityStarted() {
        return toLiveData(apiService.getSeckillStarted());
    }

    /**
     * Reads only the shared seckillActivityStartedEntity field. Returns null until it holds a
     * value whose data is non-null. It does not start a request.
     */
    public List<SeckillActivityStartedEntity.SeckillActivityTimeRes> getSeckillActivityTimeList2() {
        return (seckillActivityStartedEntity.getValue() == null || seckillActivityStartedEntity.getValue().getData() == null) ? null
                : seckillActivityStartedEntity.getValue().getData().getSeckillActivityTimeList();
    }

    /**
     * Accepted results (code 200 or 0) go into the shared seckillGoodsListEntity, which is also
     * the return value. Repeated calls, such as paging, all deliver to every earlier observer.
     */
    public LiveData<SeckillGoodsListEntity> requestSeckillGoodsList(Long timeId, String Day, Boolean hasFavorits, int pageNum, int pageSize) {
        apiService.getSeckillGoods(timeId, Day, hasFavorits, pageNum, pageSize)
                .subscribe(new ResultObserver<SeckillGoodsListEntity>() {
                    @Override
                    public void onNext(SeckillGoodsListEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess || entity.getCode() == 0) {
                            UserViewModel.getSeckillGoodsData(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                });
        return seckillGoodsListEntity;
    }

    /**
     * Same request as requestSeckillGoodsList, but the raw response goes to a fresh LiveData
     * whatever its code. A transport error sets null, so observers must treat null as failure.
     */
    public LiveData<SeckillGoodsListEntity> fetchSeckillGoods(Long timeId, String day, Boolean canFind, int pageNum, int pageSize) {
        MutableLiveData<SeckillGoodsListEntity> result = new MutableLiveData<>();
        apiService.getSeckillGoods(timeId, day, canFind, pageNum, pageSize)
                .subscribe(new ResultObserver<SeckillGoodsListEntity>() {
                    @Override
                    public void onNext(SeckillGoodsListEntity value) {
                        result.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    public LiveData<GroupBuyGoodsListEntity> getGroupBuyGoodsAll() {
        MutableLiveData<GroupBuyGoodsListEntity> result = new MutableLiveData<>();
        apiService.getGroupBuyGoodsAll()
                .subscribe(new ResultObserver<GroupBuyGoodsListEntity>() {
                    @Override
                    public void onNext(GroupBuyGoodsListEntity value) {
                        result.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    public LiveData<GroupBuyGoodsListEntity> getGroupBuyGoods(Boolean canFind, int pageNum, int pageSize) {
        // Delegates with null for the second flag of getGroupBuyGoodsPage.
        return getGroupBuyGoodsPage(canFind, null, pageNum, pageSize);
    }

    /**
     * Passes each response through unfiltered and sets null on a transport error. Observers check
     * the code and null themselves.
     */
    public LiveData<GroupBuyGoodsListEntity> getGroupBuyGoodsPage(Boolean canFind, Boolean is, int pageNum, int pageSize) {
        MutableLiveData<GroupBuyGoodsListEntity> result = new MutableLiveData<>();
        apiService.getGroupBuyGoodsPage(canFind, is, pageNum, pageSize)
                .subscribe(new ResultObserver<GroupBuyGoodsListEntity>() {
                    @Override
                    public void onNext(GroupBuyGoodsListEntity value) {
                        result.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                });
        return result;
    }

    /**
     * The result goes into the shared groupBuyTeamInfoEntity without a code check. A transport
     * error is ignored and the previous value stays.
     */
    public LiveData<GroupBuyTeamInfoEntity> getGroupBuyTeamInfo(long id) {
        apiService.getGroupBuyTeamInfo(id)
                .subscribe(new ResultObserver<GroupBuyTeamInfoEntity>() {

                    @Override
                    public void onNext(GroupBuyTeamInfoEntity result) {
                        UserViewModel.this.groupBuyTeamInfoEntity.setValue(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                });
        return groupBuyTeamInfoEntity;
    }

    /**
     * A transport error is only logged; the returned shared activitySignupEntity keeps any earlier
     * value.
     */
    public LiveData<ActivitySignupEntity> cancelActivitySignup(long id) {
        apiService.getActivitySignup(id)
                .subscribe(new ResultObserver<ActivitySignupEntity>() {
                    @Override
                    public void onNext(ActivitySignupEntity entity) {
                        UserViewModel.getFootMarkList(UserViewModel.this).setValue(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "取消活动报名错误", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                });
        return activitySignupEntity;
    }

    /**
     * Only code 200 counts as success; a response with code 0 is passed to codeError.
     */
    public LiveData<OrdersalesgetexpresslistEntity> getExpressList(String orderReturnIds) {
        MutableLiveData<OrdersalesgetexpresslistEntity> liveData = new MutableLiveData<>();
        apiService.getOrdersalesExpressList(orderReturnIds)
                .subscribe(new ResultObserver<OrdersalesgetexpresslistEntity>() {
                    @Override
                    public void onNext(OrdersalesgetexpresslistEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                });
        return liveData;
    }

    /**
     * Only code 200 is accepted. A rejected or failed submission leaves the returned LiveData
     * empty, so a screen waiting on it gets no callback.
     */
    public LiveData<DataEntity> submitAfterSaleDelivery(AfterSaleDeliveryRequest id) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.submitAfterSaleDelivery(id)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                });
        return liveData;
    }

    public LiveData<DataEntity> submitAfterSale(AfterSaleSubmitRequest id) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.submitAfterSale(id)
                .subscribe(new ResultObserver<DataEntity>() {

                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                });
        return liveData;
    }

    /**
     * The seven strings are passed positionally, so their order must match apiService.submitFields
     * exactly.
     */
    public LiveData<DataEntity> submitFields(String value1, String value2, String value3, String value4,
                                             String value5, String value6, String value7) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.submitFields(value1, value2, value3, value4, value5, value6, value7)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
        return liveData;
    }

    /**
     * Same handling as submitFields, but the request goes through fetchDataByTriple2 with three
     * strings in order.
     */
    public LiveData<DataEntity> fetchDataByTriple(String value1, String value2, String value3) {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.fetchDataByTriple2(value1, value2, value3)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onNext(DataEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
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
        return liveData;
    }

    public LiveData<FileUploadEntity> uploadFile(MultipartBody.Part part) {
        MutableLiveData<FileUploadEntity> liveData = new MutableLiveData<>();
        apiService.uploadFile(part)
                .subscribe(new ResultObserver<FileUploadEntity>() {
                    @Override
                    public void onNext(FileUploadEntity entity) {
                        // Success is 200 or 0. A non-success response reaches codeError and leaves
                        // the returned LiveData empty.
                        if (entity.getCode() == mNewDataWithSuccess || entity.getCode() == 0) {
                            liveData.setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is only logged; the returned LiveData gets no value.
                        android.util.Log.e("UserViewModel", "\u6587\u4ef6\u4e0a\u4f20\u8bf7\u6c42\u9519\u8bef", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Unlike uploadFile, this passes every response through whatever its code, and posts null on a
     * transport error. postValue may be called from any thread. Several posts before the main
     * thread runs keep only the last value.
     */
    public LiveData<FileUploadEntity> uploadFileAsync(MultipartBody.Part part) {
        MutableLiveData<FileUploadEntity> liveData = new MutableLiveData<>();
        apiService.uploadFile(part)
                .subscribe(new ResultObserver<FileUploadEntity>() {
                    @Override
                    public void onNext(FileUploadEntity entity) {
                        liveData.postValue(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "\u6587\u4ef6\u4e0a\u4f20\u8bf7\u6c42\u9519\u8bef", e);
                        liveData.postValue(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    // 该功能暂不可用，直接返回失败结果
    public LiveData<DataEntity> checkVerifyCode(String value1, String value2) {
        // No request is made and the arguments are ignored. Code 500 fails every 200-or-0 success
        // check.
        DataEntity entity = new DataEntity();
        entity.setCode(500);
        entity.setMsg("\u9a8c\u8bc1\u7801\u529f\u80fd\u6682\u4e0d\u53ef\u7528\uff0c\u9700\u8981\u91cd\u65b0\u5b9e\u73b0");
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        // setValue runs before the LiveData is returned, so an observer receives the 500 result as
        // soon as it attaches.
        liveData.setValue(entity);
        return liveData;
    }

    /**
     * A transport error sets null; observers must null-check before reading the entity.
     */
    public LiveData<ImCheckinListEntity> getCheckinList(String id) {
        MutableLiveData<ImCheckinListEntity> liveData = new MutableLiveData<>();
        apiService.getImCheckins(id)
                .subscribe(new ResultObserver<ImCheckinListEntity>() {
                    @Override
                    public void onNext(ImCheckinListEntity entity) {
                        liveData.setValue(entity);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "getCheckinList error", e);
                        liveData.setValue(null);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    public LiveData<ImCheckinEntity> getCheckinDetail(String id) {
        MutableLiveData<ImCheckinEntity> liveData = new MutableLiveData<>();
        apiService.getCheckin(id)
                .subscribe(new ResultObserver<ImCheckinEntity>() {
                    @Override
                    public void onNext(ImCheckinEntity entity) {
                        liveData.setValue(entity);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "getCheckinDetail error", e);
                        liveData.setValue(null);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Both IDs are strings passed straight through. A failed lookup yields null, not an entity
     * saying the favorite does not exist.
     */
    public LiveData<GroupFavoriteExistsEntity> checkGroupFavoriteExists(String targetuserId, String targetuserType) {
        MutableLiveData<GroupFavoriteExistsEntity> liveData = new MutableLiveData<>();
        apiService.getGroupFavoriteExists(targetuserId, targetuserType)
                .subscribe(new ResultObserver<GroupFavoriteExistsEntity>() {
                    @Override
                    public void onNext(GroupFavoriteExistsEntity entity) {
                        liveData.setValue(entity);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("UserViewModel", "checkGroupFavoriteExists error", e);
                        liveData.setValue(null);
                    }
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Only code 200 is accepted. The shared ordersData is returned, so a new observer first sees
     * the last order fetched by any caller.
     */
    public LiveData<OrdersalesinfoEntity> findOrdersales(String id) {
        apiService.getOrdersalesInfo(id)
                .subscribe(new ResultObserver<OrdersalesinfoEntity>() {
                    @Override
                    public void onNext(OrdersalesinfoEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            UserViewModel.getOrdersalesData(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                });
        return ordersData;
    }

    /**
     * Pages share the single communityCommentEntity field, so each new page replaces the previous
     * value rather than adding to it.
     */
    public LiveData<CommunityCommentEntity> getCommunityComments(long id, int pageNum, int pageSize) {
        apiService.getCommunityComments(id, pageNum, pageSize)
                .subscribe(new ResultObserver<CommunityCommentEntity>() {
                    @Override
                    public void onNext(CommunityCommentEntity entity) {
                        if (entity.getCode() == mNewDataWithSuccess) {
                            UserViewModel.getCommunityCommentList(UserViewModel.this).setValue(entity);
                        } else {
                            UserViewModel.codeError(UserViewModel.this, entity.getCode(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is only printed; observers receive nothing.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                });
        return communityCommentEntity;
    }

    /**
     * Every code is logged first, including auth codes that return before any toast.
     */
    public final void showErrorToast(int code, String msg) {
        android.util.Log.e("UserViewModel", "codeError code=" + code + " msg=" + msg);
        // 认证相关错误码不在此提示
        if (AuthErrorHandler.isAuthCode(code)) {
            return;
        }
        // The redirect codes 302, 303 and 301 toast even when msg is null or empty. Other codes
        // toast only when TextUtils.isEmpty(msg) is false, which rejects both null and "".
        if (code == mNewDataWithSuccess6 || code == mNewDataWithSuccess7 || code == mNewDataWithSuccess1) {
            // 重定向相关
            android.widget.Toast.makeText(com.renvodex.mi.RenvodexApplication.getApplication(), msg, android.widget.Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(msg)) {
            // 其他错误
            android.widget.Toast.makeText(com.renvodex.mi.RenvodexApplication.getApplication(), msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

}
