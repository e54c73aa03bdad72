/*
 * Wraps ApiRepository requests for goods, shops, promotions, search, collections, evaluations and
 * activity signup, and turns each asynchronous response into a LiveData value a screen can
 * observe. Each load method subscribes to one repository Observable and adds the Disposable to the
 * shared CompositeDisposable in onSubscribe. In onNext it checks the response code: accepted codes
 * are published, and most others go to AuthErrorHandler.showCodeError, while stream errors go to
 * showNetworkError. Most methods publish into a long-lived field shared by every caller, so the
 * latest accepted response wins; a few build a fresh MutableLiveData per call. onCleared disposes
 * whatever subscriptions are still pending when the ViewModel is discarded.
 */
package goods;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.search.entity.HotSearchEntity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;
import com.renvodex.mi.syvora.entity.SyvoRaGoodsDetailEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopEvaluateEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;
import com.renvodex.mi.syvora.entity.SyvoRaUsableShopListEntity;
import com.renvodex.mi.syvora.entity.ShopAdListEntity;
import com.renvodex.mi.syvora.entity.ShopBrandEntity;
import com.renvodex.mi.syvora.entity.ShopCategoryEntity;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;
import com.renvodex.mi.syvora.entity.ShopHomePageEntity;
import com.renvodex.mi.syvora.entity.ShopInfoEntity;
import com.renvodex.mi.syvora.entity.ShopPrimaryTypeEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.mall.product.entity.AppGoodsCategoryEntity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsByTypesRes;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;
import com.renvodex.mi.mall.product.entity.GoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;
import com.renvodex.mi.mall.product.entity.GoodsevaluatecountnumberEntity;
import com.renvodex.mi.mall.product.entity.GoodsgetListtEntity;
import com.renvodex.mi.mall.product.entity.HotGoodsResponse;
import com.renvodex.mi.mall.product.entity.VipGoodsListEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityDetailEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainGoodsListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsListEntity;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillActivityStartedEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillGoodsListEntity;
import com.renvodex.mi.profile.entity.FootMarkItemListEntity;
import com.renvodex.mi.profile.entity.GoodsCollectGoodsListEntity;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;
import com.renvodex.mi.profile.entity.MyActivityEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.RequestBody;

import app.network.SessionHolder;
import app.network.ApiRepository;
import app.network.AuthErrorHandler;

/**
 * As an androidx ViewModel, one instance outlives configuration changes of its owner, so every
 * LiveData field below keeps its last value when a view is recreated and re-observes it.
 */
public class GoodsShopViewModel extends ViewModel {
    /**
     * Every request in this class goes through this reference. It is read once in the constructor,
     * and because it is public and non-final, replacing it redirects all later calls.
     */
    public ApiRepository api;
    /**
     * Every loadGoodsList call publishes here. A newly attached observer immediately receives the
     * last stored list, so a screen can briefly show the previous query's result before the new
     * response lands.
     */
    public MutableLiveData<GoodsListEntity> goodsList = new MutableLiveData<>();
    public MutableLiveData<GoodsInfoEntity> goodsInfo = new MutableLiveData<>();

    /**
     * Only loadGoodsDetailByCode writes this shared holder. loadGoodsInfoDetail, loadGoodsDetail
     * and loadGoodsDetailWithCache each return a private holder instead, so their results never
     * appear here.
     */
    public MutableLiveData<GoodsDetailEntity> goodsDetail = new MutableLiveData<>();
    public MutableLiveData<GoodsCollectGoodsListEntity> collectGoodsList = new MutableLiveData<>();
    public MutableLiveData<FootMarkItemListEntity> footMarkList = new MutableLiveData<>();
    public MutableLiveData<GoodsgetListtEntity> goodsGetList = new MutableLiveData<>();
    public MutableLiveData<GoodsTypeTreeEntity> goodsTypeTree = new MutableLiveData<>();
    public MutableLiveData<GoodsByTypeEntity> goodsByType = new MutableLiveData<>();
    /**
     * Together with the next three fields, these holders let several primary-type lists live side
     * by side. loadGoodsPrimaryType picks primaryTypeTwo for argument 2, primaryTypeFour for 4 and
     * this field for any other value. primaryTypeOther is filled only by
     * loadGoodsPrimaryTypeByKey.
     */
    public MutableLiveData<GoodsPrimaryTypeEntity> primaryTypeDefault = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> primaryTypeTwo = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> primaryTypeFour = new MutableLiveData<>();
    public MutableLiveData<GoodsPrimaryTypeEntity> primaryTypeOther = new MutableLiveData<>();
    /**
     * Both loadGoodsCategories and loadGoodsCategoryList publish here. When both are in flight,
     * whichever accepted response arrives last is what observers keep.
     */
    public MutableLiveData<GoodscategoryListEntity> goodsCategoryList = new MutableLiveData<>();
    public MutableLiveData<AppGoodsCategoryEntity> appGoodsCategory = new MutableLiveData<>();

    /**
     * This field has the same type as recommendedGoodsList below, but the two are kept apart.
     * loadBottomGoods and loadRecommendedGoods therefore never overwrite each other's list.
     */
    public MutableLiveData<BottomGoodsListEntity> bottomGoodsList = new MutableLiveData<>();
    public MutableLiveData<BottomGoodsListEntity> recommendedGoodsList = new MutableLiveData<>();
    public MutableLiveData<HotGoodsResponse> hotGoods = new MutableLiveData<>();
    public MutableLiveData<GoodsCollectListEntity> collectList = new MutableLiveData<>();
    /**
     * Filled by loadGoodsEvaluates and also exposed read-only through observeGoodsEvaluate. A
     * screen can observe it before any page is requested and receives nothing until the first
     * accepted response.
     */
    public MutableLiveData<GoodsEvaluateEntity> goodsEvaluate = new MutableLiveData<>();
    public MutableLiveData<GoodsevaluatecountnumberEntity> goodsEvaluateCount = new MutableLiveData<>();
    public MutableLiveData<SeckillActivityStartedEntity> seckillActivity = new MutableLiveData<>();
    public MutableLiveData<SeckillGoodsListEntity> seckillGoodsList = new MutableLiveData<>();
    public MutableLiveData<VipGoodsListEntity> vipGoodsList = new MutableLiveData<>();
    public MutableLiveData<BargainGoodsListEntity> bargainGoodsList = new MutableLiveData<>();
    public MutableLiveData<GroupBuyGoodsListEntity> groupBuyGoodsList = new MutableLiveData<>();
    public MutableLiveData<PresaleGoodsListEntity> presaleGoodsList = new MutableLiveData<>();
    public MutableLiveData<HotSearchEntity> hotSearch = new MutableLiveData<>();
    public MutableLiveData<SearchGoodsEntity> searchGoods = new MutableLiveData<>();
    public MutableLiveData<ShopSearchEntity> shopSearch = new MutableLiveData<>();
    public MutableLiveData<LifeShopSearchEntity> lifeShopSearch = new MutableLiveData<>();
    public MutableLiveData<ShopInfoEntity> shopInfo = new MutableLiveData<>();
    public MutableLiveData<ShopHomePageEntity> shopHomePage = new MutableLiveData<>();
    public MutableLiveData<ShopGoodsListEntity> shopGoodsList = new MutableLiveData<>();
    public MutableLiveData<ShopPrimaryTypeEntity> shopPrimaryType = new MutableLiveData<>();
    public MutableLiveData<ShopCategoryEntity> shopCategory = new MutableLiveData<>();
    public MutableLiveData<ShopBrandEntity> shopBrand = new MutableLiveData<>();
    public MutableLiveData<ShopAdListEntity> shopAdList = new MutableLiveData<>();
    public MutableLiveData<MyActivityEntity> myActivity = new MutableLiveData<>();
    public MutableLiveData<ActivityDetailEntity> activityDetail = new MutableLiveData<>();
    /**
     * submitActivitySignup and cancelActivitySignup both publish here. One observer therefore sees
     * the outcome of signing up and of cancelling in the order the responses arrive.
     */
    public MutableLiveData<ActivitySignupEntity> activitySignup = new MutableLiveData<>();
    /**
     * Several DataEntity fields exist so that unrelated requests returning the same type do not
     * overwrite each other. goodsCollect uses dataEntity, confirmAfterSaleDelivery uses dataEntityB
     * and issueGoodsEvaluate uses dataEntityD.
     */
    public MutableLiveData<DataEntity> dataEntity = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataEntityB = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataEntityC = new MutableLiveData<>();
    public MutableLiveData<DataEntity> dataEntityD = new MutableLiveData<>();
    /**
     * collectGoodsFirst is filled by loadCollectGoodsByKeyword and collectGoodsSecond by
     * loadCollectGoodsByCategory. Two collection queries can then be shown at once without
     * replacing each other.
     */
    public MutableLiveData<GoodsCollectGoodsListEntity> collectGoodsFirst = new MutableLiveData<>();
    public MutableLiveData<GoodsCollectGoodsListEntity> collectGoodsSecond = new MutableLiveData<>();
    /**
     * This field and the other SyvoRa holders below are written only by the void loaders and read
     * through their observe methods. Each one only ever holds a response whose code was 200.
     */
    public MutableLiveData<SyvoRaShopInfoEntity> syvoRaShopInfo = new MutableLiveData<>();
    public MutableLiveData<SyvoRaGoodsDetailEntity> syvoRaGoodsDetail = new MutableLiveData<>();
    /**
     * deleteCheckin publishes every response here with no code check. Observers must read the code
     * themselves to tell success from refusal.
     */
    public MutableLiveData<DataEntity> syvoRaData = new MutableLiveData<>();
    public MutableLiveData<SyvoRaUsableShopListEntity> syvoRaUsableShopList = new MutableLiveData<>();
    /**
     * Filled only by searchGoodsAndPublish, so its filtered results stay separate from the keyword
     * results that searchGoods puts into searchGoods.
     */
    public MutableLiveData<SearchGoodsEntity> searchGoodsSecond = new MutableLiveData<>();
    public MutableLiveData<SyvoRaShopEvaluateEntity> syvoRaShopEvaluate = new MutableLiveData<>();
    /**
     * Collects the Disposable of every request started by this instance. onCleared clears it,
     * which disposes any request still running when the ViewModel is discarded.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    // ========== 构造函数 ==========
    public GoodsShopViewModel() {
        // Takes the repository from the process-wide SessionHolder singleton at construction.
        // Every request method depends on this assignment having run, and a later change of store
        // inside SessionHolder is not seen by this instance.
        this.api = SessionHolder.getInstance().getStore();

    }

    // ==================== 通用错误处理 ====================
    private void showNetworkError(Throwable e) {
        // Shared by every request's onError. It logs the throwable with its stack trace under the
        // class tag.
        Log.e("GoodsShopViewModel", "请求失败", e);
        // Code 0 and a fixed message are passed whatever the throwable was, so the user sees the
        // same prompt for a timeout, a parse failure or no connection.
        AuthErrorHandler.showCodeError(0, "网络异常，请稍后重试");
    }

    /**
     * The nine strings reach getGoodsListByFields in the same order they arrive here. The returned
     * LiveData is the shared goodsList, handed back before the response exists.
     */
    public LiveData<GoodsListEntity> loadGoodsList(String sort, String pageSize, String typeCode, String isHotGoods, String goodsName, String cityCode, String tags, String page, String sortColumn) {
        api.getGoodsListByFields(sort, pageSize, typeCode, isHotGoods, goodsName, cityCode, tags, page, sortColumn)
                .subscribe(new ResultObserver<GoodsListEntity>() {
                    @Override
                    public void onNext(GoodsListEntity response) {
                        // Only code 200 counts as success here. A body with code 0 is routed to
                        // showCodeError, unlike loadActivityDetail, which accepts 0 as well.
                        if(response.getCode()==200){
                            // LiveData.setValue throws when called off the main thread. This path
                            // therefore relies on the repository Observable emitting on the main
                            // thread; the methods that use postValue have no such need.
                            goodsList.setValue(response);
                        }else{
                            AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                        }
                    }
                    @Override public void onError(Throwable e) { showNetworkError(e); }
                    // RxJava calls onSubscribe before any onNext. Adding the Disposable here means
                    // it is registered before any response can be handled, so onCleared can cancel
                    // the request even when no data has arrived.
                    @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                    @Override public void onComplete() {}
                });
        return goodsList;
    }

    /**
     * Lets a screen attach to activityDetail without starting a request. It returns the same
     * object that loadActivityDetail returns.
     */
    public LiveData<ActivityDetailEntity> observeActivityDetail() {
        return activityDetail;
    }

    public LiveData<ActivityDetailEntity> loadActivityDetail(long activityId) {
        api.getActivityDetail(activityId).subscribe(new ResultObserver<ActivityDetailEntity>() {@Override
            public void onNext(ActivityDetailEntity response) {
                // Both 200 and 0 are accepted as success. For example, a response with code 0 is
                // published, while one with code 401 goes to showCodeError with the server's
                // message.
                if(response.getCode()==200||response.getCode()==0){
                    activityDetail.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return activityDetail;
    }

    /**
     * The id is forwarded as a string unchanged. The shared goodsInfo is returned at once and gets
     * its value when an accepted response arrives.
     */
    public LiveData<GoodsInfoEntity> loadGoodsInfo(String goodsId) {
        api.getGoodsInfo(goodsId).subscribe(new ResultObserver<GoodsInfoEntity>() {@Override
            public void onNext(GoodsInfoEntity response) {
                // Only 200 is accepted. A response with code 0, which loadActivityDetail would
                // publish, is shown here as an error prompt.
                if(response.getCode()==200){
                    goodsInfo.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return goodsInfo;
    }

    /**
     * Returns nothing; results reach observeSyvoRaUsableShopList. Only code 200 publishes. Any
     * other code is dropped without a prompt, and failures go to showNetworkError.
     */
    public void loadSyvoRaUsableShops(String shopId, String longitude, String latitude) {
        api.getSyvoRaUsableShops(shopId, longitude, latitude)
                .subscribe(new ResultObserver<SyvoRaUsableShopListEntity>() {@Override
                    public void onNext(SyvoRaUsableShopListEntity t) {
                        if (t.getCode() == 200 || t.getCode() == 200) syvoRaUsableShopList.setValue(t);}
            @Override public void onError(Throwable e) { showNetworkError(e); }
                    @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                    @Override public void onComplete() {} });
    }

    public void loadSyvoRaShopInfo(String shopId) {
        // Only shopId is sent; the other two arguments are always null here. Only code 200 reaches
        // syvoRaShopInfo, and any other code is dropped without a prompt.
        api.getSyvoRaShopInfo(shopId, null, null)
                .subscribe(new ResultObserver<SyvoRaShopInfoEntity>() {@Override
                    public void onNext(SyvoRaShopInfoEntity t) {
                        if (t.getCode() == 200 || t.getCode() == 200) syvoRaShopInfo.setValue(t);}
            @Override public void onError(Throwable e) { showNetworkError(e); }
                    @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                    @Override public void onComplete() {} });
    }

    /**
     * Gives read access to the holder that loadSyvoRaShopInfo fills. Until a response with code
     * 200 arrives, observers attached here are not called at all.
     */
    public LiveData<SyvoRaShopInfoEntity> observeSyvoRaShopInfo() {
        return syvoRaShopInfo;
    }

    /**
     * Read side of loadSyvoRaUsableShops. Each accepted response replaces the previous list for
     * every observer.
     */
    public LiveData<SyvoRaUsableShopListEntity> observeSyvoRaUsableShopList() {
        return syvoRaUsableShopList;
    }

    /**
     * Builds a new holder on every call, so two detail screens never share or overwrite each
     * other's goods. The long id becomes its decimal string, for example 42 becomes "42", before
     * it reaches getGoodsDetail.
     */
    public LiveData<GoodsDetailEntity> loadGoodsInfoDetail(long goodsId) {
        MutableLiveData<GoodsDetailEntity> liveData = new MutableLiveData<>();
        api.getGoodsDetail(String.valueOf(goodsId)).subscribe(new ResultObserver<GoodsDetailEntity>() {@Override
            public void onNext(GoodsDetailEntity response) {
                // Codes 200 and 0 publish. Anything else, such as 500, produces an error prompt
                // and leaves the returned holder without a value.
                if(response.getCode() == 200 || response.getCode() == 0 || response.getCode() == 200) liveData.setValue(response);else AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {} });
        // Only the caller and the anonymous observer reference this holder. If the caller discards
        // it, the response still arrives and is set, but nobody sees it.
        return liveData;
    }

    /**
     * This method takes no arguments, so every call re-requests the same data and replaces the
     * shared seckillActivity value. Both 200 and 0 count as success.
     */
    public LiveData<SeckillActivityStartedEntity> loadSeckillActivity() {
        api.getSeckillActivityStarted().subscribe(new ResultObserver<SeckillActivityStartedEntity>() {@Override
            public void onNext(SeckillActivityStartedEntity response) {
                if(response.getCode()==200||response.getCode()==0){
                    seckillActivity.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return seckillActivity;
    }

    /**
     * The boxed activityId and isHotGoods are passed through unchanged, including null, together
     * with the paging values. Every page replaces the previous one in seckillGoodsList, so
     * appending pages is left to the observer.
     */
    public LiveData<SeckillGoodsListEntity> loadSeckillGoods(Long activityId, String status, Boolean isHotGoods, int pageNo, int pageSize) {
        api.getSeckillGoods(activityId, status, isHotGoods, pageNo, pageSize).subscribe(new ResultObserver<SeckillGoodsListEntity>() {@Override
            public void onNext(SeckillGoodsListEntity response) {
                if(response.getCode()==200||response.getCode()==0){
                    seckillGoodsList.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return seckillGoodsList;
    }

    /**
     * Publishes into bottomGoodsList only on 200. Calling it again with another typeCode replaces
     * the list every observer sees.
     */
    public LiveData<BottomGoodsListEntity> loadBottomGoods(String typeCode) {
        api.getBottomGoods(typeCode).subscribe(new ResultObserver<BottomGoodsListEntity>() {
            @Override
            public void onNext(BottomGoodsListEntity response) {
                if(response.getCode()==200){
                    bottomGoodsList.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return bottomGoodsList;
    }

    /**
     * 加载推荐商品
     * @param pageNo 页码
     * @param pageSize 每页条数
     * @return LiveData 推荐商品列表
     */
    public LiveData<BottomGoodsListEntity> loadRecommendedGoods(int pageNo, int pageSize) {
        // Logs the paging values before the request so that each later response log can be matched
        // to them.
        Log.d("GoodsShopViewModel", "开始请求推荐商品 API，pageNum=" + pageNo + ", pageSize=" + pageSize);
        // Uses recommendedGoodsList rather than bottomGoodsList, although the entity type is the
        // same. Loading recommendations therefore never clears the bottom list.
        api.getRecommendGoods(pageNo, pageSize).subscribe(new ResultObserver<BottomGoodsListEntity>() {
            @Override
            public void onNext(BottomGoodsListEntity response) {
                // The code and message are logged before the success check, so refused responses
                // also leave a trace.
                Log.d("GoodsShopViewModel", "推荐商品 API 返回数据: code=" + response.getCode() + ", msg=" + response.getMsg());
                if (response.getCode() == 200) {
                    Log.d("GoodsShopViewModel", "推荐商品成功，设置LiveData");
                    recommendedGoodsList.setValue(response);
                } else {
                    Log.e("GoodsShopViewModel", "推荐商品失败: code=" + response.getCode() + ", msg=" + response.getMsg());
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            // The Disposable is still registered first. The log that follows only marks that the
            // request was started.
            @Override public void onSubscribe(Disposable d) { 
                disposables.add(d); 
                Log.d("GoodsShopViewModel", "推荐商品 API 订阅成功");
            }
            // onComplete only logs here. Publishing has already happened in onNext.
            @Override public void onComplete() {
                Log.d("GoodsShopViewModel", "推荐商品 API 完成");
            }
        });
        return recommendedGoodsList;
    }

    /**
     * Asks getGoodsCategories for one typeCode. The result lands in the same goodsCategoryList
     * that loadGoodsCategoryList uses.
     */
    public LiveData<GoodscategoryListEntity> loadGoodsCategories(String typeCode) {
        api.getGoodsCategories(typeCode).subscribe(new ResultObserver<GoodscategoryListEntity>() {
            @Override
            public void onNext(GoodscategoryListEntity response) {
                if(response.getCode()==200){
                    goodsCategoryList.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return goodsCategoryList;
    }

    /**
     * Sends typeCode and name to getGoodsCategoriesByParent and shares goodsCategoryList with
     * loadGoodsCategories. A screen observing that field sees whichever of the two calls answered
     * last.
     */
    public LiveData<GoodscategoryListEntity> loadGoodsCategoryList(String typeCode, String name) {
        api.getGoodsCategoriesByParent(typeCode, name).subscribe(new ResultObserver<GoodscategoryListEntity>() {
            @Override
            public void onNext(GoodscategoryListEntity response) {
                if(response.getCode()==200){
                    goodsCategoryList.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return goodsCategoryList;
    }

    /**
     * The hot-goods flag and paging values go through unchanged. Codes 200 and 0 publish into
     * vipGoodsList, and any other code shows a prompt.
     */
    public LiveData<VipGoodsListEntity> loadVipGoods(Boolean isHotGoods, int pageNo, int pageSize) {
        api.getVipGoods(isHotGoods, pageNo, pageSize).subscribe(new ResultObserver<VipGoodsListEntity>() {@Override
            public void onNext(VipGoodsListEntity response) {
                if(response.getCode()==200||response.getCode()==0){
                    vipGoodsList.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return vipGoodsList;
    }

    /**
     * Follows the same pattern as loadVipGoods against the bargain endpoint: 200 or 0 publish into
     * bargainGoodsList, and each page replaces the last.
     */
    public LiveData<BargainGoodsListEntity> loadBargainGoods(Boolean isHotGoods, int pageNo, int pageSize) {
        api.getBargainGoods(isHotGoods, pageNo, pageSize).subscribe(new ResultObserver<BargainGoodsListEntity>() {@Override
            public void onNext(BargainGoodsListEntity response) {
                if(response.getCode()==200||response.getCode()==0||response.getCode()==200){
                    bargainGoodsList.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return bargainGoodsList;
    }

    /**
     * Follows the same pattern against the group-buy endpoint: 200 or 0 publish into
     * groupBuyGoodsList.
     */
    public LiveData<GroupBuyGoodsListEntity> loadGroupBuyGoods(Boolean isHotGoods, int pageNo, int pageSize) {
        api.getGroupBuyGoods(isHotGoods, pageNo, pageSize).subscribe(new ResultObserver<GroupBuyGoodsListEntity>() {@Override
            public void onNext(GroupBuyGoodsListEntity response) {
                if(response.getCode()==200||response.getCode()==0||response.getCode()==200){
                    groupBuyGoodsList.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return groupBuyGoodsList;
    }

    /**
     * Follows the same pattern against the presale endpoint: 200 or 0 publish into
     * presaleGoodsList.
     */
    public LiveData<PresaleGoodsListEntity> loadPresaleGoods(Boolean isHotGoods, int pageNo, int pageSize) {
        api.getPresaleGoods(isHotGoods, pageNo, pageSize).subscribe(new ResultObserver<PresaleGoodsListEntity>() {@Override
            public void onNext(PresaleGoodsListEntity response) {
                if(response.getCode()==200||response.getCode()==0||response.getCode()==200){
                    presaleGoodsList.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return presaleGoodsList;
    }

    /**
     * Unlike most loaders here, a code other than 200 is dropped with no prompt. Only a stream
     * error informs the user.
     */
    public LiveData<HotGoodsResponse> loadHotGoods() {
        api.getHotGoods().subscribe(new ResultObserver<HotGoodsResponse>() {@Override
            public void onNext(HotGoodsResponse response) {if(response.getCode()==200)hotGoods.setValue(response);}
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return hotGoods;
    }

    /**
     * The search type is forwarded as given. Every type shares the single hotSearch holder, so
     * switching types replaces the list for all observers.
     */
    public LiveData<HotSearchEntity> loadHotSearch(int type) {
        Log.d("GoodsShopViewModel", "开始请求热门搜索 API, searchType=" + type);
        api.getHotSearch(type).subscribe(new ResultObserver<HotSearchEntity>() {@Override
            public void onNext(HotSearchEntity response) {
                Log.d("GoodsShopViewModel", "热门搜索 API 返回数据: code=" + response.getCode());
                if(response.getCode()==200) {
                    Log.d("GoodsShopViewModel", "热门搜索成功，设置LiveData");
                    hotSearch.setValue(response);
                } else {
                    Log.e("GoodsShopViewModel", "热门搜索失败: code=" + response.getCode() + ", msg=" + response.getMsg());
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { 
                disposables.add(d); 
                Log.d("GoodsShopViewModel", "热门搜索 API 订阅成功");
            }
            @Override public void onComplete() {
                Log.d("GoodsShopViewModel", "热门搜索 API 完成");
            }
        });
        return hotSearch;
    }

    /**
     * The four values reach api.searchGoods in order. Each accepted page replaces the previous one
     * in the shared searchGoods holder.
     */
    public LiveData<SearchGoodsEntity> searchGoods(String keyword, int pageNo, int pageSize, int searchType) {
        api.searchGoods(keyword, pageNo, pageSize, searchType).subscribe(new ResultObserver<SearchGoodsEntity>() {@Override
            public void onNext(SearchGoodsEntity response) {
                if(response.getCode()==200) searchGoods.setValue(response);else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return searchGoods;
    }

    /**
     * Calls getShopFilterList, not api.searchShops, and returns a new holder each time. A filter
     * result therefore never disturbs what searchShopsByKeyword has put into shopSearch.
     */
    public LiveData<ShopSearchEntity> searchShops(String keyword, String cityCode) {
        MutableLiveData<ShopSearchEntity> liveData = new MutableLiveData<>();
        api.getShopFilterList(keyword, cityCode).subscribe(new ResultObserver<ShopSearchEntity>() {
            @Override public void onNext(ShopSearchEntity response) { if(response.getCode()==200){liveData.setValue(response);}else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());} }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return liveData;
    }

    /**
     * Uses the shared shopSearch holder. Repeated searches overwrite one another, and the last
     * accepted response is what observers keep.
     */
    public LiveData<ShopSearchEntity> searchShopsByKeyword(String keyword, int pageNo, int pageSize, int searchType) {
        api.searchShops(keyword, pageNo, pageSize, searchType).subscribe(new ResultObserver<ShopSearchEntity>() {
            @Override public void onNext(ShopSearchEntity response) {
                if(response.getCode()==200){shopSearch.setValue(response);}else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return shopSearch;
    }

    /**
     * All twelve arguments go to api.searchLifeShops in the same order and with the same types.
     * Only code 200 publishes into the shared lifeShopSearch.
     */
    public LiveData<LifeShopSearchEntity> searchLifeShops(String pageNo, Long categoryId, Long latitude, Integer longitude, Boolean isSelf, Boolean keyword, String pageSize, String searchType, Integer sort, int btUserId, int size, Boolean type) {
        System.out.println("========== GoodsShopViewModel.searchLifeShops 被调用 ==========");
        api.searchLifeShops(pageNo, categoryId, latitude, longitude, isSelf, keyword, pageSize, searchType, sort, btUserId, size, type)
                .subscribe(new ResultObserver<LifeShopSearchEntity>() {
                    @Override
                    public void onNext(LifeShopSearchEntity response) {
                        System.out.println("GoodsShopViewModel: onNext - 收到响应");
                        // LifeShopSearchEntity is read through its public code, msg and rows
                        // fields rather than getters.
                        Log.d("GoodsShopViewModel", "收到店铺搜索响应，code: " + response.code);
                        System.out.println("GoodsShopViewModel: 响应code: " + response.code);
                        if (response.code == 200 || response.code == 200) {
                            // A null rows list is logged as a count of 0 instead of throwing, so a
                            // successful but empty response still reaches lifeShopSearch.
                            System.out.println("GoodsShopViewModel: 数据获取成功，rows数量: " + (response.rows != null ? response.rows.size() : 0));
                            Log.d("GoodsShopViewModel", "店铺数据获取成功，数量: " + (response.rows != null ? response.rows.size() : 0));
                            lifeShopSearch.setValue(response);
                        } else {
                            System.out.println("GoodsShopViewModel: 数据返回错误，code: " + response.code);
                            Log.e("GoodsShopViewModel", "店铺数据返回错误，code: " + response.code + ", msg: " + response.msg);
                            AuthErrorHandler.showCodeError(response.code, response.msg);
                        }
                    }
                    @Override public void onError(Throwable e) { showNetworkError(e); }
                    @Override public void onSubscribe(Disposable d) { 
                        disposables.add(d); 
                        System.out.println("GoodsShopViewModel: onSubscribe - 订阅成功");
                        Log.d("GoodsShopViewModel", "店铺搜索请求已发送");
                    }
                    @Override public void onComplete() {
                        System.out.println("GoodsShopViewModel: onComplete - 请求完成");
                        Log.d("GoodsShopViewModel", "店铺搜索请求完成");
                    }
                });
        // This runs right after the subscribe call, usually before any response. The caller gets
        // the holder first and its value later.
        System.out.println("GoodsShopViewModel: 返回LiveData");
        return lifeShopSearch;
    }

    /**
     * Returns a fresh holder per call. Nearby lists for different type ids or positions therefore
     * stay independent.
     */
    public LiveData<LifeShopSearchEntity> loadNearbyLifeShops(long typeId, double longitude, double latitude, int page, int size) {
        MutableLiveData<LifeShopSearchEntity> liveData = new MutableLiveData<>();
        api.getThemeShops(typeId, longitude, latitude, page, size).subscribe(new ResultObserver<LifeShopSearchEntity>() {@Override
            public void onNext(LifeShopSearchEntity t) {
                // A null body is treated as a failure with code -1 and a fixed message. A body
                // with code 200 is published, and any other code is prompted with the server's own
                // code and message.
                if (t != null && (t.code == 200 || t.code == 200)) liveData.setValue(t);else AuthErrorHandler.showCodeError(t != null ? t.code : -1, t != null ? t.msg : "请求失败");}
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {} });
        return liveData;
    }

    /**
     * This method has no arguments, so each call refreshes the shared shopInfo. Only code 200
     * publishes.
     */
    public LiveData<ShopInfoEntity> loadShopInfo() {
        api.getShopInfo().subscribe(new ResultObserver<ShopInfoEntity>() {@Override
            public void onNext(ShopInfoEntity response) {if(response.getCode()==200){shopInfo.setValue(response);}else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return shopInfo;
    }

    /**
     * The store id is forwarded unchanged. Codes 200 and 0 publish into shopHomePage, so opening
     * another store replaces what observers of that field see.
     */
    public LiveData<ShopHomePageEntity> loadShopHomePage(String storeId) {
        api.getShopHomePage(storeId).subscribe(new ResultObserver<ShopHomePageEntity>() {@Override
            public void onNext(ShopHomePageEntity response) {
                if(response.getCode()==200||response.getCode()==0){
                    shopHomePage.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return shopHomePage;
    }

    /**
     * The nine arguments reach getShopGoods in this order, including latitude as a Long and
     * longitude as a Double. Codes 200 and 0 publish into the shared shopGoodsList.
     */
    public LiveData<ShopGoodsListEntity> loadShopGoods(String storeId, Boolean isHotGoods, String categoryTreePath, Integer sort, Long latitude, int pageNo, int pageSize, Double longitude, Double coordinate) {
        api.getShopGoods(storeId, isHotGoods, categoryTreePath, sort, latitude, pageNo, pageSize, longitude, coordinate).subscribe(new ResultObserver<ShopGoodsListEntity>() {@Override
            public void onNext(ShopGoodsListEntity response) {
                if(response.getCode()==200||response.getCode()==0){
                    shopGoodsList.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return shopGoodsList;
    }

    /**
     * Publishes into shopPrimaryType when the code is 200 or 0. Each store id asked for replaces
     * the previous store's types.
     */
    public LiveData<ShopPrimaryTypeEntity> loadShopPrimaryTypes(String storeId) {
        api.getShopPrimaryType(storeId).subscribe(new ResultObserver<ShopPrimaryTypeEntity>() {@Override
            public void onNext(ShopPrimaryTypeEntity response) {
                if(response.getCode()==200||response.getCode()==0){
                    shopPrimaryType.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return shopPrimaryType;
    }

    /**
     * Only code 200 is accepted here, while the other shop loaders around it also accept 0.
     */
    public LiveData<ShopCategoryEntity> loadShopCategories(String storeId, double longitude, double latitude) {
        api.getShopCategoriesNearby(storeId, longitude, latitude).subscribe(new ResultObserver<ShopCategoryEntity>() { @Override public void onNext(ShopCategoryEntity response) {if(response.getCode()==200){shopCategory.setValue(response);}else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return shopCategory;
    }

    /**
     * This method takes no arguments. Codes 200 and 0 publish into shopBrand, and any other code
     * shows a prompt.
     */
    public LiveData<ShopBrandEntity> loadShopBrands() {
        api.getShopBrands().subscribe(new ResultObserver<ShopBrandEntity>() {@Override
            public void onNext(ShopBrandEntity response) {
                if(response.getCode()==200||response.getCode()==0){
                    shopBrand.setValue(response);
                }else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return shopBrand;
    }

    /**
     * The response is read through its public code and msg fields. Each call replaces the ad list
     * in shopAdList.
     */
    public LiveData<ShopAdListEntity> loadShopAds(int storeId, long btUserId) {
        api.getShopAds(storeId, btUserId).subscribe(new ResultObserver<ShopAdListEntity>() {@Override
            public void onNext(ShopAdListEntity response) {
                // A null body is reported as code -1 with a fixed message instead of throwing.
                // Bodies with code 200 or 0 are published.
                if (response != null && (response.code == 200 || response.code == 0)) shopAdList.setValue(response); else AuthErrorHandler.showCodeError(response != null ? response.code : -1, response != null ? response.msg : "请求失败");}
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {} });
        return shopAdList;
    }

    /**
     * The three ints are forwarded unchanged. Codes 200 and 0 publish into myActivity, which
     * observeMyActivity also exposes.
     */
    public LiveData<MyActivityEntity> loadMyActivity(int pageNo, int pageSize, int isRecommendedGoods) {
        api.getMyActivities(pageNo, pageSize, isRecommendedGoods).subscribe(new ResultObserver<MyActivityEntity>() {@Override
            public void onNext(MyActivityEntity response) {
                if(response.getCode()==200||response.getCode()==0){myActivity.setValue(response);}else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return myActivity;
    }

    /**
     * Lets a screen read myActivity without issuing a request, for example to show a list that
     * another screen already loaded.
     */
    public LiveData<MyActivityEntity> observeMyActivity() {
        return myActivity;
    }

    /**
     * Works like loadGoodsInfoDetail: each call builds its own holder, converts the id with
     * String.valueOf and accepts 200 or 0.
     */
    public LiveData<GoodsDetailEntity> loadGoodsDetail(long goodsId) {
        MutableLiveData<GoodsDetailEntity> liveData = new MutableLiveData<>();
        api.getGoodsDetail(String.valueOf(goodsId)).subscribe(new ResultObserver<GoodsDetailEntity>() {@Override
            public void onNext(GoodsDetailEntity response) {
                if (response.getCode() == 200 || response.getCode() == 0 || response.getCode() == 200) liveData.setValue(response);else {AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) {showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}});
        return liveData;
    }

    /**
     * Arguments go to getGoodsCollectList as given, pageSize before pageNo. The result lands in a
     * new holder per call, published only on 200.
     */
    public LiveData<GoodsCollectListEntity> loadCollectGoods(String pageSize, String pageNo) {
        MutableLiveData<GoodsCollectListEntity> liveData = new MutableLiveData<>();
        api.getGoodsCollectList(pageSize, pageNo).subscribe(new ResultObserver<GoodsCollectListEntity>() {@Override
            public void onNext(GoodsCollectListEntity response) {
                if(response.getCode()==200){liveData.setValue(response);}else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return liveData;
    }

    /**
     * Read side of loadGoodsEvaluates; returns the same goodsEvaluate object.
     */
    public LiveData<GoodsEvaluateEntity> observeGoodsEvaluate() {
        return goodsEvaluate;
    }

    /**
     * Codes 200 and 0 publish. Each page replaces the previous one in goodsEvaluate, so a growing
     * list must be built by the observer.
     */
    public LiveData<GoodsEvaluateEntity> loadGoodsEvaluates(long goodsId, int pageNo, int pageSize) {
        api.getGoodsEvaluations(goodsId, pageNo, pageSize).subscribe(new ResultObserver<GoodsEvaluateEntity>() {@Override
            public void onNext(GoodsEvaluateEntity response) {
                if(response.getCode()==200||response.getCode()==0){goodsEvaluate.setValue(response);}else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return goodsEvaluate;
    }

    /**
     * All three strings are forwarded in order. Only 200 publishes into footMarkList, and other
     * codes show a prompt.
     */
    public LiveData<FootMarkItemListEntity> loadFootMarks(String type, String pageNo, String pageSize) {
        api.getFootMarks(type, pageNo, pageSize).subscribe(new ResultObserver<FootMarkItemListEntity>() {@Override
            public void onNext(FootMarkItemListEntity response) {if(response.getCode()==200){footMarkList.setValue(response);}else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return footMarkList;
    }

    /**
     * Only 200 publishes into goodsGetList. Every type asked for shares that one holder.
     */
    public LiveData<GoodsgetListtEntity> loadGoodsGetList(String type) {
        api.getGoodsGetList(type).subscribe(new ResultObserver<GoodsgetListtEntity>() {@Override
            public void onNext(GoodsgetListtEntity response) { if(response.getCode()==200){goodsGetList.setValue(response);}else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) {showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return goodsGetList;
    }

    /**
     * Returns nothing; the result is read through observeSyvoRaData.
     */
    public void deleteCheckin(String checkinId) {
        // Every response is published with no code check and no prompt. A refused delete therefore
        // reaches observers of observeSyvoRaData exactly like a successful one.
        api.deleteCheckin(checkinId).subscribe(new ResultObserver<DataEntity>() {@Override
            public void onNext(DataEntity response) { syvoRaData.setValue(response); }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
    }

    /**
     * Exposes the holder that both submitActivitySignup and cancelActivitySignup write.
     */
    public LiveData<ActivitySignupEntity> observeActivitySignup() {
        return activitySignup;
    }

    /**
     * Only 200 publishes into appGoodsCategory. Since there are no arguments, each call simply
     * refreshes the same value.
     */
    public LiveData<AppGoodsCategoryEntity> loadAppGoodsCategories() {
        api.getAppGoodsCategories().subscribe(new ResultObserver<AppGoodsCategoryEntity>() {
            @Override
            public void onNext(AppGoodsCategoryEntity response) {
                if(response.getCode()==200) {
                    appGoodsCategory.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return appGoodsCategory;
    }

    /**
     * The request object is serialised with a new Gson instance into a JSON body, and the media
     * type declares UTF-8. Any field Gson can reach on the object is sent.
     */
    public LiveData<ActivitySignupEntity> submitActivitySignup(ActivitySignupEntity.Request body) {
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new com.google.gson.Gson().toJson(body));
        // Every response is published regardless of its code, and none is prompted. An observer of
        // activitySignup must inspect the code to know whether signup succeeded.
        api.submitActivitySignup(requestBody).subscribe(new ResultObserver<ActivitySignupEntity>() { @Override public void onNext(ActivitySignupEntity t) { activitySignup.setValue(t); } @Override public void onError(Throwable e) { showNetworkError(e); } @Override public void onSubscribe(Disposable d) { disposables.add(d); } @Override public void onComplete() {} });
        return activitySignup;
    }

    /**
     * Shares activitySignup with submitActivitySignup and likewise publishes every response
     * unchecked. An observer can therefore receive a cancel result right after a signup result.
     */
    public LiveData<ActivitySignupEntity> cancelActivitySignup(long activityId) {
        api.cancelActivitySignup(activityId).subscribe(new ResultObserver<ActivitySignupEntity>() { @Override public void onNext(ActivitySignupEntity r) { activitySignup.setValue(r); } @Override public void onError(Throwable e) { showNetworkError(e); } @Override public void onSubscribe(Disposable d) { disposables.add(d); } @Override public void onComplete() {} });
        return activitySignup;
    }

    /**
     * Only 200 publishes into dataEntityB. Each after-sale number confirmed replaces the previous
     * result in that holder.
     */
    public LiveData<DataEntity> confirmAfterSaleDelivery(String afterSaleNo) {
        api.afterSaleUserConfirmDelivery(afterSaleNo).subscribe(new ResultObserver<DataEntity>() {@Override
            public void onNext(DataEntity response) {
                if(response.getCode()==200){dataEntityB.setValue(response);}
                else{
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return dataEntityB;
    }

    /**
     * Every call, for any id, publishes into the same dataEntity. An observer sees accepted
     * responses one after another and cannot tell from the holder alone which id each belongs to.
     */
    public LiveData<DataEntity> goodsCollect(String id, String status) {
        // Sent through ApiRepository.goodsCollect with the id and status as given; only code 200 reaches
        // dataEntity.
        api.goodsCollect(id, status).subscribe(new ResultObserver<DataEntity>() {@Override
            public void onNext(DataEntity response) {
                if(response.getCode()==200){dataEntity.setValue(response);}
                else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());}
            }
            @Override public void onError(Throwable e) {showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return dataEntity;
    }

    public LiveData<DataEntity> issueGoodsEvaluate(String content, String goodsAttitude, String goodsEvaluate, String logisticsScore, String orderId, String serviceAttitude, String imgUrl, String isAnonymous) {
        // All eight strings go to ApiRepository.issueGoodsEvaluate in this order, and only code 200 reaches
        // dataEntityD.
        api.issueGoodsEvaluate(content, goodsAttitude, goodsEvaluate, logisticsScore, orderId, serviceAttitude, imgUrl, isAnonymous)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override public void onNext(DataEntity response) { if(response.getCode()==200){dataEntityD.setValue(response);}else{AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());} }
                    @Override public void onError(Throwable e) { showNetworkError(e); }
                    @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                    @Override public void onComplete() {}
                });
        return dataEntityD;
    }

    /**
     * Uses the shared goodsByType holder and publishes only on 200. loadGoodsByTypeId calls the
     * same endpoint but returns a private holder and does no code check.
     */
    public LiveData<GoodsByTypeEntity> loadGoodsByType(String goodsTypeId) {
        api.getGoodsByType(goodsTypeId).subscribe(new ResultObserver<GoodsByTypeEntity>() {
            @Override
            public void onNext(GoodsByTypeEntity response) {
                if(response.getCode()==200) {
                    goodsByType.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return goodsByType;
    }

    /**
     * 根据分类ID获取商品列表
     */
    public LiveData<GoodsByTypeEntity> loadGoodsByTypeId(String goodsTypeId) {
        // Logs the requested id before anything else, so a later response log can be matched to
        // it.
        Log.d("GoodsShopViewModel", "开始根据分类获取商品，goodsTypeId: " + goodsTypeId);
        // A fresh holder is built per call, so several categories can be loaded at once without
        // one replacing another.
        MutableLiveData<GoodsByTypeEntity> liveData = new MutableLiveData<>();
        api.getGoodsByType(goodsTypeId).subscribe(new ResultObserver<GoodsByTypeEntity>() {
            @Override public void onNext(GoodsByTypeEntity response) {
                Log.d("GoodsShopViewModel", "商品请求成功: " + (response != null ? response.getCode() : "null"));
                // postValue may be called from any thread. The response is published whatever its
                // code, so a body with code 500 reaches the observer unchanged and the caller must
                // check the code.
                liveData.postValue(response);
            }
            @Override public void onError(Throwable e) {
                showNetworkError(e);
                // After the prompt, null is posted so the observer learns the request ended.
                // Observers therefore need to handle a null value.
                liveData.postValue(null);
            }
            @Override public void onSubscribe(Disposable d) { 
                disposables.add(d); 
                Log.d("GoodsShopViewModel", "商品请求已发送");
            } 
            @Override public void onComplete() {}
        });
        return liveData;
    }

    /**
     * 根据分类ID列表批量获取商品
     */
    public LiveData<GoodsByTypesRes> loadGoodsByTypeIds(List<Long> goodsTypeIds) {
        // Like loadGoodsByTypeId but for a list of ids sent in one request. An empty list is
        // forwarded as is.
        Log.d("GoodsShopViewModel", "开始根据分类获取商品，goodsTypeIds: " + goodsTypeIds);
        MutableLiveData<GoodsByTypesRes> liveData = new MutableLiveData<>();
        api.getGoodsByTypeIds(goodsTypeIds).subscribe(new ResultObserver<GoodsByTypesRes>() {
            @Override public void onNext(GoodsByTypesRes response) {
                Log.d("GoodsShopViewModel", "商品请求成功: " + (response != null ? response.getCode() : "null"));
                // Any response, including non-200 codes or null, is posted unfiltered for the
                // caller to judge.
                liveData.postValue(response);
            }
            @Override public void onError(Throwable e) {
                showNetworkError(e);
                // Posting null after the prompt gives the observer an explicit end-of-request
                // signal on failure.
                liveData.postValue(null);
            }
            @Override public void onSubscribe(Disposable d) { 
                disposables.add(d); 
                Log.d("GoodsShopViewModel", "商品请求已发送");
            } 
            @Override public void onComplete() {}
        });
        return liveData;
    }

    /**
     * 获取商品分类树
     */
    public LiveData<GoodsTypeTreeEntity> loadGoodsTypeTree(int type) {
        // The area type is forwarded unchanged. Every type shares goodsTypeTree, so the last
        // response replaces earlier trees.
        Log.d("GoodsShopViewModel", "开始获取分类树，areaType: " + type);
        api.getGoodsTypeTree(type).subscribe(new ResultObserver<GoodsTypeTreeEntity>() {
            @Override
            public void onNext(GoodsTypeTreeEntity response) {
                Log.d("GoodsShopViewModel", "分类树请求成功: " + (response != null ? response.getCode() : "null"));
                // Posted without a code check. A refused response replaces a good tree already
                // held, and observers see the refusal.
                goodsTypeTree.postValue(response);
            }
            @Override public void onError(Throwable e) {
                showNetworkError(e);
                // On a stream error, null is posted into the shared holder. The previous tree is
                // cleared for every observer, not just the caller.
                goodsTypeTree.postValue(null);
            }
            @Override public void onSubscribe(Disposable d) { 
                disposables.add(d); 
                Log.d("GoodsShopViewModel", "分类树请求已发送");
            }
            @Override public void onComplete() {}
        });
        return goodsTypeTree;
    }

    /**
     * 获取商品一级分类，类型 2 和 4 各用单独的 LiveData，其余类型共用默认的
     */
    public LiveData<GoodsPrimaryTypeEntity> loadGoodsPrimaryType(int isSignUp) {
        // The holder is chosen before subscribing and captured by the anonymous observer. The
        // response therefore lands in the holder matching the argument of this call even if
        // another call starts meanwhile.
        MutableLiveData<GoodsPrimaryTypeEntity> liveData;
        // For example, isSignUp 2 uses primaryTypeTwo, 4 uses primaryTypeFour, and 1 or 3 both
        // fall through to primaryTypeDefault and overwrite each other.
        if (isSignUp == 2) {
            liveData = primaryTypeTwo;
        } else if (isSignUp == 4) {
            liveData = primaryTypeFour;
        } else {
            liveData = primaryTypeDefault;
        }
        api.getGoodsPrimaryTypes(isSignUp).subscribe(new ResultObserver<GoodsPrimaryTypeEntity>() {
            @Override
            public void onNext(GoodsPrimaryTypeEntity response) {
                if(response.getCode()==200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return liveData;
    }

    /**
     * 根据key获取商品一级分类
     */
    public LiveData<GoodsPrimaryTypeEntity> loadGoodsPrimaryTypeByKey(String key) {
        // The key goes to getGoodsPrimaryTypesByParent, and the result has its own holder,
        // primaryTypeOther. It never replaces the lists that loadGoodsPrimaryType fills.
        api.getGoodsPrimaryTypesByParent(key).subscribe(new ResultObserver<GoodsPrimaryTypeEntity>() {@Override
            public void onNext(GoodsPrimaryTypeEntity response) {
                if(response.getCode()==200) {
                    primaryTypeOther.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return primaryTypeOther;
    }

    /**
     * 获取商品元素的评论数量
     */
    public LiveData<GoodsevaluatecountnumberEntity> loadGoodsEvaluateCount(String elementId, String elementType) {
        // Both strings are forwarded in order. Only 200 publishes into goodsEvaluateCount, shared
        // by every element asked about.
        api.getGoodsEvaluateCount(elementId, elementType).subscribe(new ResultObserver<GoodsevaluatecountnumberEntity>() {
            @Override
            public void onNext(GoodsevaluatecountnumberEntity response) {
                if(response.getCode()==200) {
                    goodsEvaluateCount.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return goodsEvaluateCount;
    }

    /**
     * 获取收藏商品列表
     */
    public LiveData<GoodsCollectGoodsListEntity> loadCollectGoodsByKeyword(String keyword, String pageIndex, String pageSize) {
        // Calls getGoodsCollectGoodsByType with the keyword and paging strings, and publishes only
        // 200 into collectGoodsFirst.
        api.getGoodsCollectGoodsByType(keyword, pageIndex, pageSize).subscribe(new ResultObserver<GoodsCollectGoodsListEntity>() {
            @Override
            public void onNext(GoodsCollectGoodsListEntity response) {
                if(response.getCode()==200) {
                    collectGoodsFirst.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return collectGoodsFirst;
    }

    /**
     * 获取收藏商品列表
     */
    public LiveData<GoodsCollectGoodsListEntity> loadCollectGoodsByCategory(String goodsId, String name, String status, String type) {
        // The four strings go to getGoodsCollectGoods in order. The result uses
        // collectGoodsSecond, so it never replaces what loadCollectGoodsByKeyword published.
        api.getGoodsCollectGoods(goodsId, name, status, type).subscribe(new ResultObserver<GoodsCollectGoodsListEntity>() {
            @Override
            public void onNext(GoodsCollectGoodsListEntity response) {
                if(response.getCode()==200) {
                    collectGoodsSecond.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return collectGoodsSecond;
    }

    /**
     * 根据商品ID获取商品详情
     */
    public LiveData<GoodsDetailEntity> loadGoodsDetailByCode(String goodsCode) {
        // The code string is sent as given, without conversion. Unlike the other detail loaders,
        // only 200 is accepted, and the result goes to the shared goodsDetail.
        api.getGoodsDetail(goodsCode).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onNext(GoodsDetailEntity response) {
                if(response.getCode()==200) {
                    goodsDetail.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) { showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return goodsDetail;
    }

    /**
     * 根据商品ID获取商品详情
     */
    public LiveData<GoodsDetailEntity> loadGoodsDetailWithCache(long id) {
        // Each call builds a new holder and issues a new request. No value is kept between calls
        // inside this method.
        MutableLiveData<GoodsDetailEntity> liveData = new MutableLiveData<>();
        api.getGoodsDetail(String.valueOf(id)).subscribe(new ResultObserver<GoodsDetailEntity>() {
            @Override
            public void onNext(GoodsDetailEntity response) {

                // Codes 200 and 0 publish. Any other code shows a prompt and leaves the returned
                // holder empty.
                if (response.getCode() == 200 || response.getCode() == 0 || response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override public void onError(Throwable e) {
               showNetworkError(e); }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return liveData;
    }

    public void searchGoodsAndPublish(String keyword, String pageSize, int pageNo, int page, String goodsName, String city, Boolean isHotGoods) {
        // The fifth argument is fixed at 10 and the last two are null. The others are forwarded as
        // given. Only code 200 reaches searchGoodsSecond; other codes are dropped without a
        // prompt.
        api.searchGoodsFiltered(keyword, pageSize, pageNo, page, 10, goodsName, city, isHotGoods, null, null)
                .subscribe(new ResultObserver<SearchGoodsEntity>() { @Override public void onNext(SearchGoodsEntity response) { if(response.getCode()==200||response.getCode()==200){searchGoodsSecond.setValue(response);} }
                    @Override public void onError(Throwable e) { showNetworkError(e); }
                    @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                    @Override public void onComplete() {}
                });
    }

    /**
     * Read side of searchGoodsAndPublish, which returns nothing itself.
     */
    public LiveData<SearchGoodsEntity> observeSearchGoodsSecond() { return searchGoodsSecond; }

    public LiveData<SyvoRaGoodsDetailEntity> observeSyvoRaGoods() { return syvoRaGoodsDetail; }

    /**
     * Returns nothing; results reach observeSyvoRaGoods.
     */
    public void loadSyvoRaGoodsDetail(String goodsDetail) {
        // The parameter is sent as the first argument of getSyvoRaGoodsDetail, and the other two
        // are null. Only code 200 is published, and other codes raise no prompt.
        api.getSyvoRaGoodsDetail(goodsDetail, null, null)
                .subscribe(new ResultObserver<SyvoRaGoodsDetailEntity>() {
                    @Override public void onNext(SyvoRaGoodsDetailEntity t) { if(t.getCode()==200||t.getCode()==200)syvoRaGoodsDetail.setValue(t); }
                    @Override public void onError(Throwable e) { showNetworkError(e); }
                    @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                    @Override public void onComplete() {}
                });
    }

    /**
     * Read side of deleteCheckin. Values arrive here unfiltered, so observers must read the code.
     */
    public LiveData<DataEntity> observeSyvoRaData() { return syvoRaData; }

    /**
     * Read side of loadSyvoRaShopEvaluates; only responses with code 200 ever appear here.
     */
    public LiveData<SyvoRaShopEvaluateEntity> observeSyvoRaShopEvaluate() { return syvoRaShopEvaluate; }

    /**
     * Returns nothing; results reach observeSyvoRaShopEvaluate.
     */
    public void loadSyvoRaShopEvaluates(String shopId, int pageNo, int pageSize) {
        api.getSyvoRaShopEvaluations(shopId, pageNo, null, null)
                .subscribe(new ResultObserver<SyvoRaShopEvaluateEntity>() {
                    // Only code 200 publishes into syvoRaShopEvaluate; other codes are dropped
                    // with no prompt.
                    @Override public void onNext(SyvoRaShopEvaluateEntity t) { if (t.getCode() == 200 || t.getCode() == 200) syvoRaShopEvaluate.setValue(t); }
                    @Override public void onError(Throwable e) { showNetworkError(e); }
                    @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                    @Override public void onComplete() {}
                });
    }

    /**
     * Called once when the owning scope is finished with this ViewModel.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        // clear disposes every pending request, so no onNext can set a value after this point, and
        // the container stays usable. Requests already finished were added too and are simply
        // released.
        disposables.clear();
    }
}
