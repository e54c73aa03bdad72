/*
 * Wraps backend calls of one shared ApiRepository in LiveData objects that screens observe. The
 * calls cover special-offer listings, goods and shop search, cart edits and totals, favorites,
 * goods details, shop pages, reviews, categories and ads. Each fetch method creates a
 * MutableLiveData, subscribes to the repository's observable, registers that subscription in one
 * CompositeDisposable and returns the LiveData at once, before any reply arrives. Reply handling
 * differs per method: many post the body only for code 200 and post null otherwise, some also show
 * the error through AuthErrorHandler, and some post nothing at all on failure. The shop-info and
 * both review fetches keep a per-key map of LiveData built by the key helpers, so repeated calls
 * with equal arguments share one request.
 */
package app.zenberex;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.syvora.entity.BackGroundImageEntity;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;
import com.renvodex.mi.syvora.entity.SyvoRaGoodsDetailEntity;
import com.renvodex.mi.syvora.entity.SyvoRaSetMealShopEvaluateEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopEvaluateEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;
import com.renvodex.mi.syvora.entity.SyvoRaUsableShopListEntity;
import com.renvodex.mi.syvora.entity.SelfOperatedHomeEntity;
import com.renvodex.mi.syvora.entity.ShopAdListEntity;
import com.renvodex.mi.syvora.entity.ShopCategoryEntity;
import com.renvodex.mi.syvora.entity.SpecialOfferGoodsEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartAddRequest;
import com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartPriceEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiRepository;
import app.network.AuthErrorHandler;
import app.network.SessionHolder;

/**
 * Apart from the three caches, it keeps no reply data in fields. Each result lives only in the
 * LiveData a method returns, so callers must observe that object rather than read state from the
 * ViewModel.
 */
public class SyvoRaViewModel extends ViewModel {
    public static final String TAG = "SyvoraViewModel";
    /**
     * Taken once in the constructor from the SessionHolder singleton and fixed for the lifetime of
     * this ViewModel. Every request below goes through this one repository.
     */
    public final ApiRepository api;
    /**
     * Every onSubscribe below adds its Disposable here, and onCleared clears the container. A
     * request still running when the ViewModel is cleared is therefore cancelled, and its LiveData
     * receives nothing further.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Maps a buildShopInfoKey string to the LiveData of the request made for it. An entry is added
     * before the request starts and removed only on a failed or non-200 reply, so a successful
     * entry stays for as long as this ViewModel lives.
     */
    public final Map<String, MutableLiveData<SyvoRaShopInfoEntity>> shopInfoCache = new HashMap<>();
    /**
     * Same scheme as shopInfoCache, used by fetchShopEvaluates and keyed by buildEvaluateKey
     * strings.
     */
    public final Map<String, MutableLiveData<SyvoRaShopEvaluateEntity>> shopEvaluateCache = new HashMap<>();
    /**
     * Keyed by the same buildEvaluateKey strings as shopEvaluateCache but held in a separate map.
     * A set-meal review query and a plain review query with identical arguments therefore never
     * share a LiveData.
     */
    public final Map<String, MutableLiveData<SyvoRaSetMealShopEvaluateEntity>> setMealEvaluateCache = new HashMap<>();
    
    /**
     * The no-argument constructor lets the default ViewModelProvider factory create this class
     * without a custom factory.
     */
    public SyvoRaViewModel() {
        this.api = SessionHolder.getInstance().getStore();
    }
    
    // Get specials by area
    public LiveData<SpecialOfferGoodsEntity> fetchSpecialOffers(int areaId, int pageNum, Boolean rand) {
        // Passes null for both sort and cat, so the filtered request is sent without a sort or
        // category value.
        return fetchSpecialOffersFiltered(areaId, pageNum, rand, null, null);
    }

    public LiveData<SpecialOfferGoodsEntity> fetchSpecialOffersFiltered(int areaId, int pageNum, Boolean rand, String sort, String cat) {
        // Returned empty and filled later by the observer. A caller that starts observing after
        // the reply still gets the stored value, because LiveData hands its latest value to new
        // observers. setValue must run on the main thread, so the repository's streams must
        // deliver their callbacks there.
        final MutableLiveData<SpecialOfferGoodsEntity> result = new MutableLiveData<>();
        api.getSpecialOfferGoodsFiltered(areaId, pageNum, rand, sort, cat)
            .subscribe(new ResultObserver<SpecialOfferGoodsEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Registering the Disposable ties the request to the ViewModel's lifetime.
                    // Without this step onCleared could not cancel the call.
                    disposables.add(d);
                }

                @Override
                public void onNext(SpecialOfferGoodsEntity value) {
                    // Only code 200 counts as success. Any other code is shown through
                    // AuthErrorHandler and observers get null, so a null value alone cannot tell a
                    // server refusal from a network failure.
                    if (value.code == 200 || value.code == 200) {
                        result.setValue(value);
                    } else {
                        AuthErrorHandler.showCodeError(value.code, value.msg);
                        result.setValue(null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "获取特价团购错误", e);
                    // A stream error also posts null after logging. The Throwable itself never
                    // reaches observers.
                    result.setValue(null);
                }

                @Override
                public void onComplete() {}
            });
        return result;
    }

    /**
     * Category- and keyword-based listing sent through a different repository call than
     * fetchSpecialOffersFiltered. Unlike that method, it accepts a null body: a null reply skips
     * the error display and just posts null.
     */
    public LiveData<SpecialOfferGoodsEntity> fetchRegularSpecialOffers(
            int page,
            String type,
            int areaId,
            String categoryId,
            String keyword
    ) {
        final MutableLiveData<SpecialOfferGoodsEntity> result = new MutableLiveData<>();
        api.getSpecialOfferGoodsByCategory(page, type, areaId, categoryId, keyword)
            .subscribe(new ResultObserver<SpecialOfferGoodsEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onNext(SpecialOfferGoodsEntity value) {
                    if (value != null && (value.code == 200 || value.code == 200)) {
                        result.setValue(value);
                    } else {
                        if (value != null) {
                            AuthErrorHandler.showCodeError(value.code, value.msg);
                        }
                        result.setValue(null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "获取特价团购普通列表错误", e);
                    result.setValue(null);
                }

                @Override
                public void onComplete() {}
            });
        return result;
    }

    /**
     * Adds without an extra id by passing null as extId to addToCartWithExtra.
     */
    public LiveData<DataEntity> addToCart(long shopId, long goodsId, int num) {
        return addToCartWithExtra(shopId, goodsId, num, null);
    }

    public LiveData<DataEntity> addToCartWithExtra(long shopId, long goodsId, int num, Long extId) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // Bundles the four values into one request body. extId may be null, as addToCart passes
        // it.
        ShoppingCartAddRequest request = new ShoppingCartAddRequest(shopId, goodsId, num, extId);
        api.addShoppingCart(request)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onNext(DataEntity value) {
                    // Every reply is forwarded unchanged whatever its code, so the caller must
                    // inspect the code itself to tell success from refusal.
                    result.setValue(value);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "加入购物车错误", e);
                    // 创建一个表示错误的DataEntity
                    DataEntity error = new DataEntity();
                    // On a stream error, observers still receive a DataEntity: code -1 marks the
                    // local failure. The message is the exception's text, or the fixed fallback
                    // string when getMessage returns null.
                    error.setCode(-1);
                    error.setMsg(e.getMessage() != null ? e.getMessage() : "加入购物车失败");
                    result.setValue(error);
                }

                @Override
                public void onComplete() {}
            });
        
        return result;
    }

    // Shop goods search
    public LiveData<SearchGoodsEntity> searchShopGoods(
            String keyword,
            String categoryId,
            int page,
            int sortField,
            int sortDirection,
            String startPrice,
            String endPrice,
            Boolean hasInventory,
            String mallId,
            String shopId
    ) {
        final MutableLiveData<SearchGoodsEntity> result = new MutableLiveData<>();
        // Sends all ten values in the given order. sortDirection is an int here but is fixed at 10
        // by searchShopGoodsSized.
        api.searchGoodsFiltered(keyword, categoryId, page, sortField, sortDirection, startPrice, endPrice, hasInventory, mallId, shopId)
            .subscribe(new ResultObserver<SearchGoodsEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(SearchGoodsEntity value) {
                    // A null body or any code other than 200 posts null without showing an error,
                    // unlike searchShops, which reports the code.
                    if (value != null && (value.getCode() == 200 || value.getCode() == 200)) {
                        result.setValue(value);
                    } else {
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "搜索店铺商品错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<SearchGoodsEntity> searchShopGoodsSized(
            String keyword,
            String categoryId,
            int page,
            int sortField,
            String startPrice,
            String endPrice,
            Boolean hasInventory,
            String mallId,
            String shopId
    ) {
        // Forwards every argument in the same order, with the sortDirection position of
        // searchShopGoods fixed at 10. For example, a call with sortField 2 becomes
        // searchShopGoods(keyword, categoryId, page, 2, 10, ...).
        return searchShopGoods(keyword, categoryId, page, sortField, 10, startPrice, endPrice, hasInventory, mallId, shopId);
    }

    // Recommended goods
    public LiveData<SearchGoodsEntity> fetchRecommendedGoods(
            String type,
            int page,
            String mallId,
            String shopId
    ) {
        final MutableLiveData<SearchGoodsEntity> result = new MutableLiveData<>();
        // Uses the category search call with only type, page, mallId and shopId. A failed or
        // non-200 reply posts null silently, as in searchShopGoods.
        api.searchGoodsByCategory(type, page, mallId, shopId)
            .subscribe(new ResultObserver<SearchGoodsEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(SearchGoodsEntity value) {
                    if (value != null && (value.getCode() == 200 || value.getCode() == 200)) {
                        result.setValue(value);
                    } else {
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "搜索店铺推荐商品错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<LifeShopSearchEntity> searchShops(
            String keyword,
            Long gps_x,
            Long gps_y,
            Integer range,
            Boolean showClose,
            Boolean needDelivery,
            String sort,
            String tag,
            Integer judge,
            int page,
            int pageSize,
            Boolean onlyStoreName
    ) {
        final MutableLiveData<LifeShopSearchEntity> result = new MutableLiveData<>();
        // The location and filter arguments are boxed types, so null values pass straight through
        // to the repository. page and pageSize are primitives and always sent.
        api.searchLifeShops(keyword, gps_x, gps_y, range, showClose, needDelivery, sort, tag, judge, page, pageSize, onlyStoreName)
            .subscribe(new ResultObserver<LifeShopSearchEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(LifeShopSearchEntity value) {
                    if (value != null && (value.code == 200 || value.code == 200)) {
                        result.setValue(value);
                    } else {
                        // A non-200 reply with a body shows its code and message before posting
                        // null. A null body only posts null.
                        if (value != null) AuthErrorHandler.showCodeError(value.code, value.msg);
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "店铺搜索请求错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }
    
    public LiveData<LifeShopSearchEntity> searchSyvoRaShops(
            String keyword,
            Long gps_x,
            Long gps_y,
            Integer range,
            Boolean showClose,
            Boolean needDelivery,
            String sort,
            String tag,
            Integer judge,
            int page,
            int pageSize,
            Boolean onlyStoreName,
            String city_id,
            String selected_ids,
            String shopType
    ) {
        final MutableLiveData<LifeShopSearchEntity> result = new MutableLiveData<>();
        // Takes the same arguments as searchShops plus city_id, selected_ids and shopType, sent
        // through the filtered search. Any failure posts null with no AuthErrorHandler call.
        api.searchLifeShopsFiltered(keyword, gps_x, gps_y, range, showClose, needDelivery, sort, tag, judge, page, pageSize, onlyStoreName, city_id, selected_ids, shopType)
            .subscribe(new ResultObserver<LifeShopSearchEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(LifeShopSearchEntity value) {
                    if (value != null && (value.code == 200 || value.code == 200)) {
                        result.setValue(value);
                    } else {
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "本地生活店铺搜索错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    // Updates the quantity of a cart item
    public LiveData<DataEntity> updateCartItemCount(long cartId, int num) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // Every reply is forwarded as it arrives. On a stream error only a log entry is written
        // and no value is set, so observers see no update at all.
        api.updateShoppingCartCount(cartId, num)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(DataEntity value) { result.setValue(value); }
                @Override public void onError(Throwable e) { Log.e(TAG, "更新购物车数量错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    public final String buildEvaluateKey(String shopId, int mall, String tag, String cs) {
        // Joins the four parts with '|' so each argument combination gets its own cache entry. For
        // example, shopId "42", mall 1, tag "all", cs "0" gives "42|1|all|0". A null part becomes
        // the text null through string concatenation.
        return shopId + "|" + mall + "|" + tag + "|" + cs;
    }

    public final String buildShopInfoKey(String shopId, String currregionid, String regionids) {
        // Same joining rule for shop-info keys. For example, "42", "7", "7,8" gives "42|7|7,8".
        return shopId + "|" + currregionid + "|" + regionids;
    }

    // Cart: clear items
    public LiveData<DataEntity> clearCart(String cartIds) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // cartIds goes to the repository as one string. The reply is forwarded whatever its code,
        // and a stream error leaves the LiveData without a value.
        api.clearShoppingCart(cartIds)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(DataEntity value) { result.setValue(value); }
                @Override public void onError(Throwable e) { Log.e(TAG, "清空购物车错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    // Favorites: add goods to favorites
    public LiveData<DataEntity> favoriteGoods(String favoritesId) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // Calls the one-argument collectGoods with the id as a string. The reply is forwarded
        // unchecked, and a stream error only logs.
        api.collectGoods(favoritesId)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(DataEntity value) { result.setValue(value); }
                @Override public void onError(Throwable e) { Log.e(TAG, "收藏商品错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    // Favorites: add shop to favorites
    public LiveData<DataEntity> favoriteShop(String favoritesId) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // Long.parseLong runs before any request, so a null or non-numeric favoritesId throws
        // NumberFormatException to the caller and nothing is subscribed. The parsed id goes to the
        // two-argument collectGoods with a constant 1 as its first argument.
        api.collectGoods(1, Long.parseLong(favoritesId))
            .subscribe(new ResultObserver<DataEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(DataEntity value) { result.setValue(value); }
                @Override public void onError(Throwable e) { Log.e(TAG, "收藏店铺错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    // Cart: remove item from cart
    public LiveData<DataEntity> removeCartGoods(long cartId) {
        final MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // Deletes by the numeric cart id. The reply is forwarded whatever its code, and a stream
        // error sets nothing.
        api.deleteCartItem(cartId)
            .subscribe(new ResultObserver<DataEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(DataEntity value) { result.setValue(value); }
                @Override public void onError(Throwable e) { Log.e(TAG, "删除购物车商品错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    // Background image: query by type
    public LiveData<BackGroundImageEntity> fetchBackgroundImage(int type) {
        final MutableLiveData<BackGroundImageEntity> result = new MutableLiveData<>();
        api.getBackgroundImage(type)
            .subscribe(new ResultObserver<BackGroundImageEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(BackGroundImageEntity value) {
                    // The body is read without a null check. A non-200 reply shows the error but
                    // sets no value, so observers stay without an update instead of receiving
                    // null.
                    if (value.getCode() == 200) {
                        result.setValue(value);
                    } else {
                        AuthErrorHandler.showCodeError(value.getCode(), value.getMsg());
                    }
                }
                @Override public void onError(Throwable e) { Log.e(TAG, "获取背景图错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    // Current user query
    public LiveData<UserqueryEntity> fetchCurrentUser() {
        final MutableLiveData<UserqueryEntity> result = new MutableLiveData<>();
        // Takes no arguments. Every reply is forwarded unchecked, and a stream error only logs,
        // leaving the LiveData empty.
        api.queryUserQuery()
            .subscribe(new ResultObserver<UserqueryEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(UserqueryEntity value) { result.setValue(value); }
                @Override public void onError(Throwable e) { Log.e(TAG, "获取当前用户信息错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    // Goods detail
    public LiveData<SyvoRaGoodsDetailEntity> fetchGoodsDetail(
            String SKU,
            String goodId,
            String joinWithCommaList
    ) {
        // This calls getSyvoRaGoodsDetail, while fetchSpecialOfferGoodsDetail calls
        // getSpecialOfferGoodsDetail. Both emit null for a null or non-200 reply and for a stream
        // error, without showing an error.
        final MutableLiveData<SyvoRaGoodsDetailEntity> result = new MutableLiveData<>();
        api.getSyvoRaGoodsDetail(SKU, goodId, joinWithCommaList)
            .subscribe(new ResultObserver<SyvoRaGoodsDetailEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(SyvoRaGoodsDetailEntity value) {
                    if (value != null && (value.getCode() == 200 || value.getCode() == 200)) {
                        result.setValue(value);
                    } else {
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "获取商品详情错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    // Applicable shops list
    public LiveData<SyvoRaUsableShopListEntity> fetchApplicableShops(
            String goodsId,
            String SKU,
            String region
    ) {
        final MutableLiveData<SyvoRaUsableShopListEntity> result = new MutableLiveData<>();
        // A null body, any code other than 200 or a stream error each post null, with no error
        // shown to the user.
        api.getSyvoRaUsableShops(goodsId, SKU, region)
            .subscribe(new ResultObserver<SyvoRaUsableShopListEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(SyvoRaUsableShopListEntity value) {
                    if (value != null && (value.getCode() == 200 || value.getCode() == 200)) {
                        result.setValue(value);
                    } else {
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "获取适用门店错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // clear disposes every registered subscription and keeps the container reusable. Pending
        // callbacks then do not run, so no returned LiveData is set after this point.
        disposables.clear();
    }

    public LiveData<SyvoRaShopInfoEntity> fetchShopHomeInfo(String shopId, String currregionid, String regionids) {
        // The key is built from exactly the three values sent to the request, so a cache hit
        // returns data for these arguments and no others.
        String cacheKey = buildShopInfoKey(shopId, currregionid, regionids);
        MutableLiveData<SyvoRaShopInfoEntity> cached = shopInfoCache.get(cacheKey);
        // A hit returns the existing LiveData whether its request has finished or is still
        // running, and no new request is made. For example, two calls with the same ids in a row
        // send one request, and both callers observe one object.
        if (cached != null) {
            return cached;
        }
        final MutableLiveData<SyvoRaShopInfoEntity> result = new MutableLiveData<>();
        // Stored before subscribing so that a second call arriving while this request is in flight
        // finds it. Storing only after the reply would let duplicate requests start.
        shopInfoCache.put(cacheKey, result);
        api.getSyvoRaShopInfo(shopId, currregionid, regionids)
            .subscribe(new ResultObserver<SyvoRaShopInfoEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(SyvoRaShopInfoEntity value) {
                    if (value != null && (value.getCode() == 200 || value.getCode() == 200)) {
                        result.setValue(value);
                    } else {
                        // Removing the entry before setValue lets the next call with this key send
                        // a fresh request rather than return a LiveData holding null. This also
                        // covers an observer that retries at once from inside its null callback,
                        // since setValue notifies active observers synchronously.
                        shopInfoCache.remove(cacheKey);
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    // Same removal on a stream error, so a network failure is retried on the next
                    // call instead of staying cached.
                    shopInfoCache.remove(cacheKey);
                    Log.e(TAG, "获取店铺首页错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<SyvoRaSetMealShopEvaluateEntity> fetchSetMealShopEvaluates(
            String shopId,
            int mall,
            String tag,
            String cs
    ) {
        // The key includes mall as a number. For example, mall 0 and mall 1 with the same shop,
        // tag and cs give two entries.
        String cacheKey = buildEvaluateKey(shopId, mall, tag, cs);
        MutableLiveData<SyvoRaSetMealShopEvaluateEntity> cached = setMealEvaluateCache.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        final MutableLiveData<SyvoRaSetMealShopEvaluateEntity> result = new MutableLiveData<>();
        // Put before subscribing for the same reason as in fetchShopHomeInfo: a concurrent call
        // with this key reuses the in-flight LiveData.
        setMealEvaluateCache.put(cacheKey, result);
        api.getSyvoRaSetMealEvaluations(shopId, mall, tag, cs)
            .subscribe(new ResultObserver<SyvoRaSetMealShopEvaluateEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(SyvoRaSetMealShopEvaluateEntity value) {
                    if (value != null && (value.getCode() == 200 || value.getCode() == 200)) {
                        result.setValue(value);
                    } else {
                        // A failed entry is dropped before observers get null, so a later call
                        // with the same arguments sends a new request.
                        setMealEvaluateCache.remove(cacheKey);
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    setMealEvaluateCache.remove(cacheKey);
                    Log.e(TAG, "获取套餐店铺评价错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<SyvoRaShopEvaluateEntity> fetchShopEvaluates(
            String shopId,
            int mall,
            String tag,
            String cs
    ) {
        // Builds the same key shape as fetchSetMealShopEvaluates but looks it up in
        // shopEvaluateCache, keeping the two review kinds apart.
        String cacheKey = buildEvaluateKey(shopId, mall, tag, cs);
        MutableLiveData<SyvoRaShopEvaluateEntity> cached = shopEvaluateCache.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        final MutableLiveData<SyvoRaShopEvaluateEntity> result = new MutableLiveData<>();
        // Stored before the request starts, so repeated calls with equal arguments during the
        // request share this LiveData.
        shopEvaluateCache.put(cacheKey, result);
        api.getSyvoRaShopEvaluations(shopId, mall, tag, cs)
            .subscribe(new ResultObserver<SyvoRaShopEvaluateEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(SyvoRaShopEvaluateEntity value) {
                    if (value != null && (value.getCode() == 200 || value.getCode() == 200)) {
                        result.setValue(value);
                    } else {
                        // Removal comes before null is posted, so a retry triggered by that null
                        // sends a fresh request instead of hitting the cache.
                        shopEvaluateCache.remove(cacheKey);
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    shopEvaluateCache.remove(cacheKey);
                    Log.e(TAG, "获取店铺评价错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<SelfOperatedHomeEntity> fetchSelfOperatedHome(String currcityid, String regionids) {
        final MutableLiveData<SelfOperatedHomeEntity> result = new MutableLiveData<>();
        // Sends city and region ids. The reply's code is read without a null check.
        api.getSelfOperatedHome(currcityid, regionids)
            .subscribe(new ResultObserver<SelfOperatedHomeEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(SelfOperatedHomeEntity value) {
                    // Only code 200 is published. Any other code is shown through AuthErrorHandler
                    // and then null is posted, as is a stream error after logging.
                    if (value.getCode() == 200) {
                        result.setValue(value);
                    } else {
                        AuthErrorHandler.showCodeError(value.getCode(), value.getMsg());
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "获取自营首页错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<ShopAdListEntity> fetchShopAds(int cityId, long shopId) {
        final MutableLiveData<ShopAdListEntity> result = new MutableLiveData<>();
        api.getShopAds(cityId, shopId)
            .subscribe(new ResultObserver<ShopAdListEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(ShopAdListEntity value) {
                    // Only a non-null 200 reply is published. A null body, any other code or a
                    // stream error leaves the LiveData without a value and shows nothing to the
                    // user.
                    if (value != null && (value.code == 200 || value.code == 200)) {
                        result.setValue(value);
                    }
                }
                @Override public void onError(Throwable e) { Log.e(TAG, "获取店铺广告错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<ShopCategoryEntity> fetchShopCategories(String regionid) {
        final MutableLiveData<ShopCategoryEntity> result = new MutableLiveData<>();
        api.getShopCategories(regionid)
            .subscribe(new ResultObserver<ShopCategoryEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(ShopCategoryEntity value) {
                    // A null body posts null without an error display. A non-200 body shows its
                    // code and message first, then posts null.
                    if (value != null && value.getCode() == 200) {
                        result.setValue(value);
                    } else {
                        if (value != null) AuthErrorHandler.showCodeError(value.getCode(), value.getMsg());
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "获取店铺分类错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<ShopCategoryEntity> fetchNearbyShopCategories(String regionid, double currlat, double currlng) {
        final MutableLiveData<ShopCategoryEntity> result = new MutableLiveData<>();
        // Same category reply type as fetchShopCategories, with the current latitude and longitude
        // added to the request.
        api.getShopCategoriesNearby(regionid, currlat, currlng)
            .subscribe(new ResultObserver<ShopCategoryEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(ShopCategoryEntity value) {
                    // The body is read without a null check, unlike fetchShopCategories. A non-200
                    // code is shown, then null is posted.
                    if (value.getCode() == 200) {
                        result.setValue(value);
                    } else {
                        AuthErrorHandler.showCodeError(value.getCode(), value.getMsg());
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "获取店铺分类错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<ShoppingCartListEntity> fetchShoppingCartList(String selectedIds, String currcityid, String regionids) {
        final MutableLiveData<ShoppingCartListEntity> result = new MutableLiveData<>();
        api.getShoppingCartListFiltered(selectedIds, currcityid, regionids)
            .subscribe(new ResultObserver<ShoppingCartListEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(ShoppingCartListEntity value) {
                    // Any non-null reply is published regardless of its code, so the caller must
                    // check the code. A null reply or a stream error publishes nothing.
                    if (value != null) {
                        result.setValue(value);
                    }
                }
                @Override public void onError(Throwable e) { Log.e(TAG, "获取购物车列表错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<ShoppingCartPriceEntity> fetchShoppingCartPrice(String selectedIds) {
        final MutableLiveData<ShoppingCartPriceEntity> result = new MutableLiveData<>();
        api.getShoppingCartPrice(selectedIds)
            .subscribe(new ResultObserver<ShoppingCartPriceEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(ShoppingCartPriceEntity value) {
                    // Every reply, including null, is published without checking its code. A
                    // stream error only logs.
                    result.setValue(value);
                }
                @Override public void onError(Throwable e) { Log.e(TAG, "获取购物车总价错误", e); }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<SyvoRaGoodsDetailEntity> fetchSpecialOfferGoodsDetail(String goodsType, String goodsId, String skuId) {
        final MutableLiveData<SyvoRaGoodsDetailEntity> result = new MutableLiveData<>();
        // Arguments go in the order goodsType, goodsId, skuId. This differs from fetchGoodsDetail,
        // which takes SKU before the goods id.
        api.getSpecialOfferGoodsDetail(goodsType, goodsId, skuId)
            .subscribe(new ResultObserver<SyvoRaGoodsDetailEntity>() {
                @Override public void onSubscribe(Disposable d) { disposables.add(d); }
                @Override public void onNext(SyvoRaGoodsDetailEntity value) {
                    if (value != null && (value.getCode() == 200 || value.getCode() == 200)) {
                        result.setValue(value);
                    } else {
                        result.setValue(null);
                    }
                }
                @Override public void onError(Throwable e) {
                    Log.e(TAG, "获取特价团购商品详情错误", e);
                    result.setValue(null);
                }
                @Override public void onComplete() {}
            });
        return result;
    }

    public LiveData<SpecialOfferGoodsEntity> fetchSpecialOffersDefault(int page, int areaId) {
        // Swaps the argument order: page comes first here but second in fetchSpecialOffers. For
        // example, fetchSpecialOffersDefault(3, 12) requests areaId 12, page 3, with rand null.
        return fetchSpecialOffers(areaId, page, null);
    }
    
}
