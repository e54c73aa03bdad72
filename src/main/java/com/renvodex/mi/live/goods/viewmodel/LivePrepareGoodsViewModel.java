/*
 * Backs the host's goods-preparation screens with three paged lists: goods already selected for a
 * live room (mounted), the platform selection pool, and the host's own shop goods. Each list is
 * exposed as LiveData together with has-more and page-finished signals, and the pool and shop
 * lists also carry a total. Refresh calls restart a list at page 1 and drop any request still in
 * flight; load-more calls fetch the next page and only post a finished signal when a load is
 * pending or no more pages remain. The mounted list is reconciled with a per-room local store, the
 * room's live cart and, when entries lack a name, image or commission, the first page of the pool.
 * Shelf and explain actions call the repository, update the local store and broadcast a
 * product-sync event for the room, while shop pages stay empty until resolveShopAccess has set
 * access to true.
 */
package com.renvodex.mi.live.goods.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ContextViewModel;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.live.entity.CommerceQualificationEntity;
import com.renvodex.mi.live.entity.CommerceQualificationStateEntity;
import com.renvodex.mi.live.entity.CommerceSelectionCategoryEntity;
import com.renvodex.mi.live.entity.LiveCarListEntity;
import com.renvodex.mi.live.entity.LiveCommerceSelectionListEntity;
import com.renvodex.mi.live.entity.LiveGoodsCategoryResponse;
import com.renvodex.mi.live.entity.LiveRecommendedGoodsResponse;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.goods.LivePrepareGoodsStore;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsCategory;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsItem;
import com.tencent.qcloud.tuicore.TUICore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * ViewModel whose subscriptions all go into one CompositeDisposable, so every pending request
 * stops in onCleared and the class holds no other long-lived resources.
 */
public class LivePrepareGoodsViewModel extends ContextViewModel {

    /**
     * Log tag used only by the mergeRoomGoods success and failure log lines.
     */
    private static final String TAG = "LIVE_CART";
    /**
     * Source tags stamped on mapped rows: shop results are tagged OWN_SHOP, pool results POOL, and
     * POOL is also the fallback type for category loads and for addGoods when an item has no
     * source.
     */
    public static final String SELECTION_TYPE_OWN_SHOP = "OWN_SHOP";
    public static final String SELECTION_TYPE_POOL = "POOL";
    public static final String SELECTION_TYPE_SELECTED = "SELECTED";

    /**
     * Pairs a category id with a set of goods ids for observers; a null category id becomes "" so
     * observers can compare ids without null checks, while goodsIds is stored as given and may be
     * null.
     */
    public static final class CategoryGoodsIds {
        public final String categoryId;
        public final Set<String> goodsIds;

        public CategoryGoodsIds(String categoryId, Set<String> goodsIds) {
            this.categoryId = categoryId == null ? "" : categoryId;
            this.goodsIds = goodsIds;
        }
    }

    /**
     * Taken from the session holder once at construction, so a later session change is not picked
     * up by this instance.
     */
    private final ApiRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Shown list for the mounted room; written by the cache preview, the page loader,
     * mergeRoomGoods and enrichFromPool, and the last post wins.
     */
    private final MutableLiveData<List<LivePrepareGoodsItem>> mountedLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<LivePrepareGoodsItem>> platformLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<LivePrepareGoodsItem>> shopLiveData = new MutableLiveData<>();
    /**
     * Totals start at 0; only the pool and shop lists report a total, the mounted list reports
     * none.
     */
    private final MutableLiveData<Integer> platformTotalLiveData = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> shopTotalLiveData = new MutableLiveData<>(0);
    /**
     * Has-more flags start false, so a load-more before the first successful refresh only posts a
     * finished signal and requests nothing.
     */
    private final MutableLiveData<Boolean> mountedHasMoreLiveData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> platformHasMoreLiveData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> shopHasMoreLiveData = new MutableLiveData<>(false);
    /**
     * Carries one of the PAGE_* constants naming which list finished loading; it is posted on
     * success, failure and early returns alike so the UI can always stop its loading indicator.
     */
    private final MutableLiveData<String> pageLoadFinishedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> shopAllowedLiveData = new MutableLiveData<>(false);
    /**
     * Synchronous copy of the shop access flag, read by loadShopPage; the LiveData is updated with
     * postValue and could still hold the old value at that point. It starts false, so shop pages
     * are cleared instead of loaded until access is granted.
     */
    private Boolean shopAllowed = false;
    private final MutableLiveData<LiveGoodsCategoryResponse> roomCategoryLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<LivePrepareGoodsCategory>> selectionCategoryLiveData =
            new MutableLiveData<>(new ArrayList<>());
    /**
     * Set only by the deprecated loadCategoryGoodsIds.
     */
    private final MutableLiveData<CategoryGoodsIds> categoryGoodsIdsLiveData = new MutableLiveData<>();
    private String categoryGoodsRequestId = "";
    /**
     * Goods id currently being explained in the room, as a string; "" means none, and every path
     * that ends an explanation posts "".
     */
    private final MutableLiveData<String> recommendIdLiveData = new MutableLiveData<>("");
    /**
     * Posts true after any change to the local goods store so observers can re-read it.
     */
    private final MutableLiveData<Boolean> operateLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    /**
     * Last page loaded successfully for each list; an append requests page + 1 and the counter
     * only advances once that page arrives.
     */
    private int mountedPage = 1;
    private int platformPage = 1;
    private int shopPage = 1;
    /**
     * While a list is loading, a further append is ignored and a refresh disposes the pending
     * request before starting over.
     */
    private boolean mountedLoading;
    private boolean platformLoading;
    private boolean shopLoading;
    /**
     * Lets only one add or off-shelf action run at a time; removeGoods does not take part in this
     * guard.
     */
    private boolean shelfBusy;
    /**
     * Kept so a refresh can take the pending request out of the composite, which also disposes it.
     */
    private Disposable mountedRequest;
    private Disposable platformRequest;
    private Disposable shopRequest;

    /**
     * Current filters per list; null means no filter. Mounted filters are trimmed, pool and shop
     * filters are stored untrimmed.
     */
    private String platformKeyword;
    private String platformTypeId;
    private String shopKeyword;
    private String shopTypeId;
    private String mountedKeyword;
    private String mountedTypeId;
    /**
     * Room the mounted list belongs to; "" when no room is known, in which case room-specific
     * requests are skipped.
     */
    private String mountedRoomId = "";

    /**
     * Passed as the page size to every list request and to each hasMore check.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Identifiers posted on pageLoadFinishedLiveData to name the list that finished loading.
     */
    public static final String PAGE_MOUNTED = "mounted";

    public static final String PAGE_PLATFORM = "platform";

    public static final String PAGE_SHOP = "shop";

    public LivePrepareGoodsViewModel(@NonNull Application application) {
        super(application);
        repository = SessionHolder.getInstance().getStore();
    }

    public LiveData<List<LivePrepareGoodsItem>> getMountedLiveData() {
        return mountedLiveData;
    }

    public LiveData<List<LivePrepareGoodsItem>> getPlatformLiveData() {
        return platformLiveData;
    }

    public LiveData<List<LivePrepareGoodsItem>> getShopLiveData() {
        return shopLiveData;
    }

    public LiveData<Integer> getPlatformTotalLiveData() {
        return platformTotalLiveData;
    }

    public LiveData<Integer> getShopTotalLiveData() {
        return shopTotalLiveData;
    }

    public LiveData<Boolean> getMountedHasMoreLiveData() {
        return mountedHasMoreLiveData;
    }

    public LiveData<Boolean> getPlatformHasMoreLiveData() {
        return platformHasMoreLiveData;
    }

    public LiveData<Boolean> getShopHasMoreLiveData() {
        return shopHasMoreLiveData;
    }

    public LiveData<String> getPageLoadFinishedLiveData() {
        return pageLoadFinishedLiveData;
    }

    public LiveData<Boolean> getShopAllowedLiveData() {
        return shopAllowedLiveData;
    }

    public LiveData<LiveGoodsCategoryResponse> getRoomCategoryLiveData() {
        return roomCategoryLiveData;
    }

    public LiveData<List<LivePrepareGoodsCategory>> getSelectionCategoryLiveData() {
        return selectionCategoryLiveData;
    }

    /**
     * Convenience overload that loads categories without a tab filter.
     */
    public void loadSelectionCategories(String selectionType, String idQ) {
        loadSelectionCategories(selectionType, idQ, null);
    }

    /**
     * 拉取选品分类，首项固定为“全部”。
     */
    public void loadSelectionCategories(String selectionType,
            String idQ, String tabId) {
        // An empty type falls back to the pool type; other inputs are trimmed, and empty idQ or
        // tabId become null so they are sent as no filter.
        final String type = TextUtils.isEmpty(selectionType)
                ? LivePrepareGoodsViewModel.SELECTION_TYPE_POOL : selectionType.trim();
        final String idQClean = TextUtils.isEmpty(idQ) ? null : idQ.trim();
        final String tabIdClean = TextUtils.isEmpty(tabId) ? null : tabId.trim();
        disposables.add(repository.getCommerceSelectionCategoriesFiltered(type, idQClean, tabIdClean)
                .subscribe(response -> {
                    // The "All" entry with an empty id always comes first. Items with an id of 0
                    // or less or with no type name are dropped; e.g. rows {id 0, "X"} and {id 7,
                    // "Shoes"} give ["" All, "7" Shoes].
                    List<LivePrepareGoodsCategory> categories = new ArrayList<>();
                    categories.add(new LivePrepareGoodsCategory("",
                            getApplication().getString(R.string.live_commerce_all_category)));
                    if (response != null && response.isSuccess()) {
                        for (CommerceSelectionCategoryEntity.Item item : response.getData()) {
                            if (item == null || item.getId() <= 0 || TextUtils.isEmpty(item.getTypeName())) {
                                continue;
                            }
                            categories.add(new LivePrepareGoodsCategory(
                                    String.valueOf(item.getId()), item.getTypeName()));
                        }
                    }
                    // postValue is used because the subscriber may run off the main thread.
                    selectionCategoryLiveData.postValue(categories);
                }, throwable -> {
                    // On error only the "All" entry is posted, so observers always receive at
                    // least one category.
                    List<LivePrepareGoodsCategory> categories = new ArrayList<>();
                    categories.add(new LivePrepareGoodsCategory("",
                            getApplication().getString(R.string.live_commerce_all_category)));
                    selectionCategoryLiveData.postValue(categories);
                }));
    }

    public LiveData<CategoryGoodsIds> getCategoryGoodsIdsLiveData() {
        return categoryGoodsIdsLiveData;
    }

    public LiveData<String> getRecommendIdLiveData() {
        return recommendIdLiveData;
    }

    public LiveData<Boolean> getOperateLiveData() {
        return operateLiveData;
    }

    public LiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Refreshes the room while keeping the current keyword and type filters.
     */
    public void refreshMounted(String roomId) {
        refreshMounted(roomId, mountedKeyword, mountedTypeId);
    }

    /**
     * Same as a refresh: the mounted list always restarts at page 1.
     */
    public void loadMounted(String roomId) {
        refreshMounted(roomId);
    }

    /**
     * Stores the new room and filters, previews the cache, starts page 1, then fetches room
     * categories and the recommended goods id.
     */
    public void refreshMounted(String roomId, String keyword, String typeId) {
        mountedRoomId = roomId == null ? "" : roomId;
        mountedKeyword = TextUtils.isEmpty(keyword) ? null : keyword.trim();
        mountedTypeId = TextUtils.isEmpty(typeId) ? null : typeId.trim();
        mountedPage = 1;
        // The cached list is previewed only when no filter is set and no entry needs enrichment,
        // so placeholder names or missing images are never shown before the network answers.
        if (mountedKeyword == null && mountedTypeId == null) {
            final List<LivePrepareGoodsItem> cached = LivePrepareGoodsStore.loadSelected(
                    getApplication(), mountedRoomId);
            if (!cached.isEmpty() && !needsEnrich(cached)) {
                mountedLiveData.postValue(cached);
            }
        }
        // Runs even when no room id is known; only the room-specific requests below depend on the
        // room.
        loadMountedPage(false);

        if (TextUtils.isEmpty(mountedRoomId)) {
            return;
        }

        // 房间分类只在未筛选时拉取
        if (mountedKeyword == null && mountedTypeId == null) {
            // Errors are ignored here, so roomCategoryLiveData keeps its previous value.
            disposables.add(repository.getLiveGoodsCategories(mountedRoomId)
                    .subscribe(roomCategoryLiveData::postValue, throwable -> {
                    }));
        }
        disposables.add(repository.getLiveRecommendedGoods(mountedRoomId)
                .subscribe(response -> {
                    String goodsId = "";
                    if (response != null && response.getData() != null) {
                        LiveRoomEntity.GoodsItem recommended = response.getData();
                        // Prefers the getter and falls back to the field; e.g. getter 0 and field
                        // 88 give "88", both 0 give "".
                        long id = recommended.getGoodsId() > 0
                                ? recommended.getGoodsId() : recommended.goodsId;
                        if (id > 0) {
                            goodsId = String.valueOf(id);
                        }
                    }
                    // Posts "" when the room has no recommendation, which clears any stale one.
                    recommendIdLiveData.postValue(goodsId);
                }, throwable -> {
                }));
    }

    public void loadMoreMounted() {
        // Refused loads still post the finished signal so the list's load-more indicator stops.
        if (mountedLoading || Boolean.FALSE.equals(mountedHasMoreLiveData.getValue())) {
            pageLoadFinishedLiveData.postValue(PAGE_MOUNTED);
            return;
        }
        loadMountedPage(true);
    }

    public void loadPlatform(String keyword, String typeId) {
        refreshPlatform(keyword, typeId);
    }

    /**
     * Empty filters become null; non-empty ones are kept as given without trimming.
     */
    public void refreshPlatform(String keyword, String typeId) {
        platformKeyword = TextUtils.isEmpty(keyword) ? null : keyword;
        platformTypeId = TextUtils.isEmpty(typeId) ? null : typeId;
        platformPage = 1;
        loadPlatformPage(false);
    }

    public void loadMorePlatform() {
        if (platformLoading || Boolean.FALSE.equals(platformHasMoreLiveData.getValue())) {
            pageLoadFinishedLiveData.postValue(PAGE_PLATFORM);
            return;
        }
        loadPlatformPage(true);
    }

    public void loadShop(String roomId, String keyword, String typeId) {
        refreshShop(roomId, keyword, typeId);
    }

    /**
     * Resets the shop filters and page; the actual load is skipped by loadShopPage while shop
     * access is not granted.
     */
    public void refreshShop(String roomId, String keyword, String typeId) {
        shopKeyword = TextUtils.isEmpty(keyword) ? null : keyword;
        shopTypeId = TextUtils.isEmpty(typeId) ? null : typeId;
        shopPage = 1;
        loadShopPage(false);
    }

    public void loadMoreShop() {
        if (shopLoading || Boolean.FALSE.equals(shopHasMoreLiveData.getValue())) {
            pageLoadFinishedLiveData.postValue(PAGE_SHOP);
            return;
        }
        loadShopPage(true);
    }

    /** 先按资质状态判断店铺权限，无法判断时再查最新资质。 */
    public void resolveShopAccess() {
        disposables.add(repository.getCommerceQualificationState()
                .subscribe(response -> {
                    final Boolean allowed = shopAllowedFromStatus(response);
                    if (allowed != null) {
                        applyShopAllowed(allowed);
                    } else {
                        resolveShopAccessFromLatest();
                    }
                }, throwable -> resolveShopAccessFromLatest()));
    }

    /**
     * Selects a goods item for the room; on success the item is stored locally, marked as on shelf
     * and a sync event is sent.
     */
    public void addGoods(String roomId, LivePrepareGoodsItem item) {
        if (item == null || !beginShelf()) {
            return;
        }
        // A null, non-numeric or non-positive id is rejected locally; the busy flag is released
        // before returning.
        final long goodsId = parseGoodsId(item.getGoodsId());
        if (goodsId <= 0) {
            endShelf();
            errorLiveData.postValue(getApplication().getString(R.string.live_goods_select_invalid));
            return;
        }
        final String type = TextUtils.isEmpty(item.getSource()) ? SELECTION_TYPE_POOL : item.getSource();
        disposables.add(repository.selectCommerceGoods(goodsId, type)
                .subscribe(response -> {
                    if (isOk(response)) {
                        // The item is upserted before its off-shelf flag is cleared, so the flag
                        // always refers to an entry that exists in the store.
                        LivePrepareGoodsStore.upsert(getApplication(), roomId, item);
                        LivePrepareGoodsStore.setOffShelf(getApplication(), roomId, item.getGoodsId(), false);
                        notifyProductSync(roomId, "host_on_shelf");
                        operateLiveData.postValue(true);
                        // The busy flag is released on every outcome: success, server refusal and
                        // thrown error.
                        endShelf();
                    } else {
                        endShelf();
                        errorLiveData.postValue(messageOf(response,
                                getApplication().getString(R.string.live_goods_select_failed)));
                    }
                }, throwable -> {
                    endShelf();
                    errorLiveData.postValue(throwable.getMessage());
                }));
    }

    /**
     * Takes an item off the shelf: a non-numeric id only updates the local store, otherwise the
     * server selection is cancelled first, ending its explanation when it is the recommended one.
     */
    public void setGoodsOffShelf(String roomId, LivePrepareGoodsItem item) {
        if (item == null || !beginShelf()) {
            return;
        }
        final long goodsId = parseGoodsId(item.getGoodsId());
        if (goodsId <= 0) {
            endShelf();
            // Items without a valid server id are marked off shelf locally with no request and no
            // sync event.
            finishLocalOffShelf(roomId, item);
            return;
        }
        // A null goods id never reaches this line, because parseGoodsId returns 0 for it and the
        // method has already returned.
        final boolean wasRecommendedItem = item.getGoodsId().equals(recommendIdLiveData.getValue());
        // The recommended-goods call runs first only when this item is the recommended one. Its
        // errors become an empty DataEntity, so the off-shelf call always follows. The
        // recommendation is cleared as soon as that call succeeds.
        final Observable<DataEntity> cancelRecommendIfNeeded = wasRecommendedItem
                ? repository.cancelExplainLiveGoods(goodsId)
                        .doOnNext(qResponse -> {
                            if (isOk(qResponse)) {
                                recommendIdLiveData.postValue("");
                            }
                        })
                        .onErrorReturnItem(new DataEntity())
                : Observable.just(new DataEntity());
        // The off-shelf request ignores the result of the first step; it runs whether cancelling
        // the explanation succeeded or not.
        disposables.add(cancelRecommendIfNeeded
                .flatMap(qResponse -> repository.cancelCommerceSelection(goodsId))
                .subscribe(response -> {
                    if (isOk(response)) {
                        // The recommendation is also cleared once the off-shelf call succeeds.
                        if (wasRecommendedItem) {
                            recommendIdLiveData.postValue("");
                        }
                        // The local store is updated before the sync event, so listeners that
                        // react to the event read the new off-shelf state.
                        finishLocalOffShelf(roomId, item);
                        notifyProductSync(roomId, "host_off_shelf");
                        endShelf();
                    } else {
                        endShelf();
                        errorLiveData.postValue(messageOf(response,
                                getApplication().getString(R.string.live_goods_cancel_failed)));
                    }
                }, throwable -> {
                    endShelf();
                    errorLiveData.postValue(throwable.getMessage());
                }));
    }

    /**
     * Starts explaining a goods item; on success the id is posted exactly as passed in, not in its
     * parsed form.
     */
    public void setRecommend(String roomId, String goodsId) {
        // Long.parseLong accepts no surrounding spaces, so an id such as " 12" is rejected here.
        final long id = parseGoodsId(goodsId);
        if (id <= 0) {
            errorLiveData.postValue(getApplication().getString(R.string.live_goods_explain_failed));
            return;
        }
        disposables.add(repository.explainLiveGoods(id)
                .subscribe(response -> {
                    if (isOk(response)) {
                        recommendIdLiveData.postValue(goodsId);
                        notifyProductSync(roomId, "host_explain");
                    } else {
                        errorLiveData.postValue(messageOf(response,
                                getApplication().getString(R.string.live_goods_explain_failed)));
                    }
                }, throwable -> errorLiveData.postValue(TextUtils.isEmpty(throwable.getMessage())
                        ? getApplication().getString(R.string.live_goods_explain_failed) : throwable.getMessage())));
    }

    /** 取消当前商品的讲解。 */
    public void cancelRecommend(String roomId, String goodsId) {
        final long id = parseGoodsId(goodsId);
        if (id <= 0) {
            errorLiveData.postValue(getApplication().getString(R.string.live_goods_explain_cancel_failed));
            return;
        }
        disposables.add(repository.cancelExplainLiveGoods(id)
                .subscribe(response -> {
                    if (isOk(response)) {
                        recommendIdLiveData.postValue("");
                        notifyProductSync(roomId, "host_explain_cancel");
                    } else {
                        errorLiveData.postValue(messageOf(response,
                                getApplication().getString(R.string.live_goods_explain_cancel_failed)));
                    }
                }, throwable -> errorLiveData.postValue(TextUtils.isEmpty(throwable.getMessage())
                        ? getApplication().getString(R.string.live_goods_explain_cancel_failed) : throwable.getMessage())));
    }

    /**
     * Removes the item without keeping it locally when the server refuses, because rollbackRemoved
     * is false.
     */
    public void removeGoods(String roomId, LivePrepareGoodsItem item) {
        removeGoods(roomId, item, false);
    }

    /**
     * With rollbackRemoved false the local entry is removed whatever the server answers; with true
     * it is removed only after a successful cancel, so the caller can restore its own view on
     * failure.
     */
    public void removeGoods(String roomId, LivePrepareGoodsItem item, boolean rollbackRemoved) {
        if (item == null) {
            return;
        }
        final long goodsId = parseGoodsId(item.getGoodsId());
        if (goodsId <= 0) {
            // An item without a numeric server id is only removed locally, with no sync event.
            finishLocalRemove(roomId, item);
            return;
        }
        disposables.add(repository.cancelCommerceSelection(goodsId)
                .subscribe(response -> {
                    if (isOk(response)) {
                        finishLocalRemove(roomId, item);
                        notifyProductSync(roomId, "host_remove");
                    } else {
                        errorLiveData.postValue(messageOf(response,
                                getApplication().getString(R.string.live_goods_cancel_failed)));
                        if (!rollbackRemoved) {
                            finishLocalRemove(roomId, item);
                        }
                    }
                }, throwable -> {
                    errorLiveData.postValue(throwable.getMessage());
                    if (!rollbackRemoved) {
                        finishLocalRemove(roomId, item);
                    }
                }));
    }

    /**
     * Makes no request: it only posts the trimmed id with a null goods set.
     */
    @Deprecated
    public void loadCategoryGoodsIds(String idQ) {
        categoryGoodsRequestId = idQ == null ? "" : idQ.trim();
        categoryGoodsIdsLiveData.postValue(new CategoryGoodsIds(categoryGoodsRequestId, null));
    }

    /**
     * Disposing the composite cancels every pending request, so no callback posts after the
     * ViewModel is cleared.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    /**
     * Returns 0 for null or non-numeric input; negative numbers pass through, and every caller
     * treats a result of 0 or less as invalid. E.g. "abc" gives 0, "-5" gives -5.
     */
    private static long parseGoodsId(String goodsId) {
        try {
            return Long.parseLong(goodsId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns false while another add or off-shelf action is pending; the flag is cleared by
     * endShelf from the request callbacks.
     */
    private boolean beginShelf() {
        if (shelfBusy) {
            return false;
        }
        shelfBusy = true;
        return true;
    }

    private void endShelf() {
        shelfBusy = false;
    }

    /**
     * The field is set before the post so a shop load started right after already sees the new
     * value; a denial also empties the shop list.
     */
    private void applyShopAllowed(boolean allowed) {
        shopAllowed = allowed;
        shopAllowedLiveData.postValue(allowed);
        if (!allowed) {
            clearShop();
        }
    }

    /**
     * Resets the total, rows, has-more flag and page so a later refresh starts from a clean state.
     */
    private void clearShop() {
        shopTotalLiveData.postValue(0);
        shopLiveData.postValue(new ArrayList<>());
        shopHasMoreLiveData.postValue(false);
        shopPage = 1;
    }

    /**
     * Upserts first so an item missing from the store is added before it is flagged off shelf.
     */
    private void finishLocalOffShelf(String roomId, LivePrepareGoodsItem item) {
        LivePrepareGoodsStore.upsert(getApplication(), roomId, item);
        LivePrepareGoodsStore.setOffShelf(getApplication(), roomId, item.getGoodsId(), true);
        operateLiveData.postValue(true);
    }

    private void finishLocalRemove(String roomId, LivePrepareGoodsItem item) {
        LivePrepareGoodsStore.remove(getApplication(), roomId, item.getGoodsId());
        operateLiveData.postValue(true);
    }

    /**
     * Loads one page of the mounted selection. A first page replaces the list and is merged with
     * the cache and the live cart, while later pages are appended; when no filter is active the
     * result is written back to the local store.
     */
    private void loadMountedPage(boolean append) {
        if (mountedLoading) {
            if (append) {
                return;
            }
            // Removing the pending request from the composite disposes it, so its callback cannot
            // overwrite the new first page.
            disposables.remove(mountedRequest);
        }
        mountedLoading = true;
        // E.g. after pages 1 and 2 loaded, mountedPage is 2 and an append asks for page 3; a
        // refresh always asks for page 1.
        final int page = append ? mountedPage + 1 : 1;
        // The room is captured at request time, so a response is cached and merged under the room
        // it was requested for even if mountedRoomId changes meanwhile.
        final String requestRoomId = mountedRoomId;
        disposables.add(mountedRequest = repository.getLiveCommerceSelectionsFiltered(
                        mountedKeyword, mountedTypeId, null, page, PAGE_SIZE)
                .subscribe(response -> {
                    mountedLoading = false;
                    // 有筛选条件时不读写本地缓存
                    final boolean filterActive = mountedKeyword != null || mountedTypeId != null;

                    // A null response is not treated as a failure: it continues below and
                    // contributes no rows.
                    if (response != null && !response.isSuccess()) {
                        if (!append) {
                            mountedHasMoreLiveData.postValue(false);
                            if (!TextUtils.isEmpty(requestRoomId) && !filterActive) {
                                // An unfiltered first page that failed still shows the cached
                                // goods merged with the room's live cart; a filtered one shows an
                                // empty list.
                                mergeRoomGoods(requestRoomId, null, false);
                            } else if (filterActive) {
                                mountedLiveData.postValue(new ArrayList<>());
                            }
                        }
                        errorLiveData.postValue(response.getMsg());
                        pageLoadFinishedLiveData.postValue(PAGE_MOUNTED);
                        return;
                    }

                    if (append) {
                        // Works on a copy so the list already posted to observers is never mutated
                        // in place.
                        final List<LivePrepareGoodsItem> merged = copyList(mountedLiveData.getValue());
                        appendSelectionRows(merged, response);
                        mountedPage = page;
                        if (!filterActive) {
                            LivePrepareGoodsStore.saveSelected(getApplication(), requestRoomId, merged);
                        }
                        mountedLiveData.postValue(merged);
                    } else {
                        // Filtered results are used as returned; unfiltered ones are merged with
                        // the local cache and its off-shelf entries.
                        final List<LivePrepareGoodsItem> page0 = filterActive
                                ? mapSelectionRows(response)
                                : mergeSelection(response, requestRoomId);
                        if (!filterActive) {
                            LivePrepareGoodsStore.saveSelected(getApplication(), requestRoomId, page0);
                        }
                        mountedPage = 1;
                        // With a room, mergeRoomGoods posts the final list after adding the live
                        // cart; without one the page is posted directly and enriched if needed.
                        if (!TextUtils.isEmpty(requestRoomId)) {
                            mergeRoomGoods(requestRoomId, page0, filterActive);
                        } else {
                            mountedLiveData.postValue(page0);
                            if (needsEnrich(page0)) {
                                enrichFromPool(page0, requestRoomId, filterActive);
                            }
                        }
                    }
                    // A null response reports no more pages.
                    final boolean hasMore = response != null
                            && response.hasMore(page, PAGE_SIZE);
                    mountedHasMoreLiveData.postValue(hasMore);
                    pageLoadFinishedLiveData.postValue(PAGE_MOUNTED);
                }, throwable -> {
                    mountedLoading = false;
                    if (!append) {
                        mountedHasMoreLiveData.postValue(false);
                        // On a thrown error an unfiltered list without a room falls back to the
                        // cached list stored under the empty room id.
                        final boolean filterActive = mountedKeyword != null || mountedTypeId != null;
                        if (!TextUtils.isEmpty(requestRoomId) && !filterActive) {
                            mergeRoomGoods(requestRoomId, null, false);
                        } else if (filterActive) {
                            mountedLiveData.postValue(new ArrayList<>());
                        } else {
                            mountedLiveData.postValue(
                                    LivePrepareGoodsStore.loadSelected(getApplication(), requestRoomId));
                        }
                    }
                    pageLoadFinishedLiveData.postValue(PAGE_MOUNTED);
                }));
    }

    /**
     * 把选品行合并进列表，重复商品沿用旧条目的佣金、库存与来源。
     */
    private void appendSelectionRows(List<LivePrepareGoodsItem> merged,
            LiveCommerceSelectionListEntity response) {
        if (response == null) {
            return;
        }
        for (LiveCommerceSelectionListEntity.Row row : response.getRows()) {
            final LivePrepareGoodsItem item = LivePrepareGoodsItem.fromSelection(row);
            if (item == null) {
                continue;
            }
            final int index = indexOf(merged, item.getGoodsId());
            if (index < 0) {
                merged.add(item);
            } else {
                final LivePrepareGoodsItem old = merged.get(index);
                item.copyCommissionFrom(old);
                if (!item.hasInventory() && old.hasInventory()) {
                    item.setInventory(old.getInventory());
                }
                if (TextUtils.isEmpty(item.getSource()) && !TextUtils.isEmpty(old.getSource())) {
                    item.setSource(old.getSource());
                }
                merged.set(index, item);
            }
        }
    }

    /**
     * Loads one page of the platform pool; a first page replaces the list and resets the total,
     * later pages are appended with duplicates replaced.
     */
    private void loadPlatformPage(boolean append) {
        if (platformLoading) {
            if (append) {
                return;
            }
            disposables.remove(platformRequest);
        }
        platformLoading = true;
        final int page = append ? platformPage + 1 : 1;
        disposables.add(platformRequest = repository.getCommerceSelectionGoods(
                        platformKeyword, platformTypeId, page, PAGE_SIZE)
                .subscribe(response -> {
                    platformLoading = false;
                    // A failed first page empties the list; a failed append leaves the loaded rows
                    // in place and only reports the message.
                    if (response != null && !response.isSuccess()) {
                        if (!append) {
                            platformTotalLiveData.postValue(0);
                            platformLiveData.postValue(new ArrayList<>());
                            platformHasMoreLiveData.postValue(false);
                        }
                        errorLiveData.postValue(response.getMsg());
                        pageLoadFinishedLiveData.postValue(PAGE_PLATFORM);
                        return;
                    }
                    // Every pool row is tagged with the pool source so a later addGoods sends the
                    // right selection type.
                    final List<LivePrepareGoodsItem> added = mapSelection(response, SELECTION_TYPE_POOL);
                    if (append) {
                        final List<LivePrepareGoodsItem> merged = copyList(platformLiveData.getValue());
                        appendUnique(merged, added);
                        platformLiveData.postValue(merged);
                        platformPage = page;
                    } else {
                        platformLiveData.postValue(added);
                        platformPage = 1;
                    }
                    // A null response reports the number of mapped rows, which is 0 because
                    // mapSelection returns an empty list for it.
                    platformTotalLiveData.postValue(response == null ? added.size() : response.getTotal());
                    final boolean hasMore = response != null && response.hasMore(page, PAGE_SIZE);
                    platformHasMoreLiveData.postValue(hasMore);
                    pageLoadFinishedLiveData.postValue(PAGE_PLATFORM);
                }, throwable -> {
                    platformLoading = false;
                    if (!append) {
                        platformTotalLiveData.postValue(0);
                        platformLiveData.postValue(new ArrayList<>());
                        platformHasMoreLiveData.postValue(false);
                    }
                    errorLiveData.postValue(throwable.getMessage());
                    pageLoadFinishedLiveData.postValue(PAGE_PLATFORM);
                }));
    }

    /**
     * Loads one page of the host's own shop goods when shop access is granted; the same failure
     * handling as the pool applies, plus revoking access when the message reports a denied
     * personal qualification.
     */
    private void loadShopPage(boolean append) {
        // Checked before the loading guard, so a denied shop never starts a request and still
        // posts its finished signal.
        if (Boolean.FALSE.equals(shopAllowed)) {
            clearShop();
            pageLoadFinishedLiveData.postValue(PAGE_SHOP);
            return;
        }
        if (shopLoading) {
            if (append) {
                return;
            }
            disposables.remove(shopRequest);
        }
        shopLoading = true;
        final int page = append ? shopPage + 1 : 1;
        disposables.add(shopRequest = repository.getCommerceSelectedGoods(
                        shopKeyword, shopTypeId, page, PAGE_SIZE)
                .subscribe(response -> {
                    shopLoading = false;
                    if (response != null && !response.isSuccess()) {
                        if (!append) {
                            clearShop();
                        }
                        final String msg = response.getMsg();
                        // This message means the shop is unavailable for the account, so access is
                        // revoked instead of an error being shown.
                        if (isPersonalShopDenied(msg)) {
                            applyShopAllowed(false);
                            pageLoadFinishedLiveData.postValue(PAGE_SHOP);
                            return;
                        }
                        errorLiveData.postValue(msg);
                        pageLoadFinishedLiveData.postValue(PAGE_SHOP);
                        return;
                    }
                    final List<LivePrepareGoodsItem> added = mapSelection(response, SELECTION_TYPE_OWN_SHOP);
                    if (append) {
                        final List<LivePrepareGoodsItem> merged = copyList(shopLiveData.getValue());
                        appendUnique(merged, added);
                        shopLiveData.postValue(merged);
                        shopPage = page;
                    } else {
                        shopLiveData.postValue(added);
                        shopPage = 1;
                    }
                    shopTotalLiveData.postValue(response == null ? added.size() : response.getTotal());
                    final boolean hasMore = response != null && response.hasMore(page, PAGE_SIZE);
                    shopHasMoreLiveData.postValue(hasMore);
                    pageLoadFinishedLiveData.postValue(PAGE_SHOP);
                }, throwable -> {
                    shopLoading = false;
                    if (!append) {
                        clearShop();
                    }
                    if (isPersonalShopDenied(throwable.getMessage())) {
                        applyShopAllowed(false);
                        pageLoadFinishedLiveData.postValue(PAGE_SHOP);
                        return;
                    }
                    errorLiveData.postValue(throwable.getMessage());
                    pageLoadFinishedLiveData.postValue(PAGE_SHOP);
                }));
    }

    /**
     * Fallback lookup; an undecided answer and a failed request both grant access.
     */
    private void resolveShopAccessFromLatest() {
        disposables.add(repository.getLiveCommerceQualification()
                .subscribe(response -> {
                    final Boolean allowed = shopAllowedFromLatest(response);
                    applyShopAllowed(allowed == null || allowed);
                }, throwable -> applyShopAllowed(true)));
    }

    /**
     * Returns true or false when the state decides access and null when it does not. Order
     * matters: type 1 denies even when the merchant flag is set, the merchant flag allows any
     * other type, type 0 without it is undecided, and every other type is denied. E.g. type 5
     * without the flag gives false.
     */
    private static Boolean shopAllowedFromStatus(CommerceQualificationStateEntity response) {
        if (response == null || response.getData() == null) {
            return null;
        }
        final CommerceQualificationStateEntity.Data data = response.getData();
        final int type = data.getQualificationType();
        if (type == 1) {
            return false;
        }
        if (data.isMerchantType()) {
            return true;
        }
        if (type == 0) {
            return null;
        }
        return false;
    }

    /**
     * Types 2 and 3 allow, type 1 denies, and a missing or any other type returns null, which the
     * caller treats as allowed.
     */
    private static Boolean shopAllowedFromLatest(CommerceQualificationEntity response) {
        if (response == null || response.getData() == null) {
            return null;
        }
        final Integer type = response.getData().getQualificationTypeRaw();
        if (type == null) {
            return null;
        }
        if (type == 2 || type == 3) {
            return true;
        }
        if (type == 1) {
            return false;
        }
        return null;
    }

    /**
     * Plain substring match on the server message; a null message never counts as a denial.
     */
    private static boolean isPersonalShopDenied(String message) {
        return message != null && message.contains("个人资质");
    }

    /**
     * Returns a new list so callers can add to it without touching the one observers already hold.
     */
    private static List<LivePrepareGoodsItem> copyList(List<LivePrepareGoodsItem> source) {
        return source == null ? new ArrayList<>() : new ArrayList<>(source);
    }

    /**
     * Maps rows and tags each with the given source; a null response or null row list gives an
     * empty list, and rows that cannot be mapped are skipped.
     */
    private List<LivePrepareGoodsItem> mapSelection(LiveCommerceSelectionListEntity response,
            String selectionType) {
        final List<LivePrepareGoodsItem> result = new ArrayList<>();
        if (response == null || response.getRows() == null) {
            return result;
        }
        for (LiveCommerceSelectionListEntity.Row row : response.getRows()) {
            final LivePrepareGoodsItem item = LivePrepareGoodsItem.fromSelection(row, selectionType);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Maps rows without a source tag and merges duplicate ids the way appendSelectionRows does.
     */
    private List<LivePrepareGoodsItem> mapSelectionRows(LiveCommerceSelectionListEntity response) {
        final List<LivePrepareGoodsItem> merged = new ArrayList<>();
        appendSelectionRows(merged, response);
        return merged;
    }

    /**
     * Merges by goods id, skipping null items and items without an id; a repeat replaces the old
     * entry but keeps its commission, and keeps its inventory when the new item has none.
     */
    private static void appendUnique(List<LivePrepareGoodsItem> target, List<LivePrepareGoodsItem> added) {
        if (added == null || added.isEmpty()) {
            return;
        }
        for (LivePrepareGoodsItem item : added) {
            if (item == null || TextUtils.isEmpty(item.getGoodsId())) {
                continue;
            }
            final int index = indexOf(target, item.getGoodsId());
            if (index < 0) {
                target.add(item);
            } else {
                final LivePrepareGoodsItem old = target.get(index);
                item.copyCommissionFrom(old);
                if (!item.hasInventory() && old.hasInventory()) {
                    item.setInventory(old.getInventory());
                }
                target.set(index, item);
            }
        }
    }

    /**
     * Empty, blank or non-numeric ids give null, meaning no type filter; surrounding spaces are
     * trimmed first.
     */
    private static Long parseTypeId(String typeId) {
        if (TextUtils.isEmpty(typeId)) {
            return null;
        }
        try {
            return Long.parseLong(typeId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 名称为占位、缺少图片或佣金无效时需要补全。 */
    private static boolean needsEnrich(List<LivePrepareGoodsItem> items) {
        for (LivePrepareGoodsItem item : items) {
            if (item.getName() == null || item.getName().startsWith("商品 ")) {
                return true;
            }
            if (TextUtils.isEmpty(item.getImageUrl())) {
                return true;
            }
            if (item.getCommissionRate() <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines a base list (selectedBase, or the room's cached list when it is null) with the
     * room's live cart. With registeredOnly set, cart items only update entries already in the
     * base; otherwise new ones are appended and the result is stored. The list is always posted,
     * even when the cart request fails.
     */
    private void mergeRoomGoods(final String roomId,
            final List<LivePrepareGoodsItem> selectedBase, final boolean registeredOnly) {
        // A missing or non-numeric type id becomes null and is passed to getLiveCars as no type
        // filter.
        final Long typeId = parseTypeId(mountedTypeId);
        disposables.add(repository.getLiveCars(roomId, typeId, mountedKeyword)
                .subscribe(response -> {
                    // Copies selectedBase so the caller's list is not changed by the merge.
                    final List<LivePrepareGoodsItem> merged = selectedBase != null
                            ? new ArrayList<>(selectedBase)
                            : LivePrepareGoodsStore.loadSelected(getApplication(), roomId);
                    Log.i(TAG, "host mergeRoomGoods roomId=" + roomId
                            + ", enrichOnly=" + registeredOnly
                            + ", code=" + (response == null ? "null" : response.getCode())
                            + ", apiCount=" + (response != null && response.getData() != null
                            ? response.getData().size() : 0)
                            + ", localCount=" + merged.size());
                    if (response != null && response.getData() != null) {
                        for (LiveCarListEntity.Item apiItem : response.getData()) {
                            final LivePrepareGoodsItem item = LivePrepareGoodsItem.fromLive(apiItem);
                            if (item == null) {
                                continue;
                            }
                            final int index = indexOf(merged, item.getGoodsId());
                            if (index >= 0) {
                                final LivePrepareGoodsItem old = merged.get(index);
                                if (!item.hasInventory() && old.hasInventory()) {
                                    item.setInventory(old.getInventory());
                                }
                                if (TextUtils.isEmpty(item.getSource())
                                        && !TextUtils.isEmpty(old.getSource())) {
                                    item.setSource(old.getSource());
                                }
                                // Commission is copied last, after inventory and source, so the
                                // cart item always carries the previous commission.
                                item.copyCommissionFrom(old);
                                merged.set(index, item);
                            } else if (!registeredOnly) {
                                merged.add(item);
                            }
                        }
                        // An empty cart response does not overwrite the stored list, and filtered
                        // results are never stored.
                        if (!registeredOnly && !response.getData().isEmpty()) {
                            LivePrepareGoodsStore.saveSelected(getApplication(), roomId, merged);
                        }
                    }
                    // Enrichment runs from a snapshot of this list and posts its own list if it
                    // replaces any entry.
                    if (needsEnrich(merged)) {
                        enrichFromPool(merged, roomId, registeredOnly);
                    }
                    mountedLiveData.postValue(merged);
                }, throwable -> {
                    Log.e(TAG, "host mergeRoomGoods failed, roomId=" + roomId, throwable);
                    // On failure the base list is shown unchanged, still enriched when needed.
                    final List<LivePrepareGoodsItem> merged = selectedBase != null
                            ? new ArrayList<>(selectedBase)
                            : LivePrepareGoodsStore.loadSelected(getApplication(), roomId);
                    if (needsEnrich(merged)) {
                        enrichFromPool(merged, roomId, registeredOnly);
                    }
                    mountedLiveData.postValue(merged);
                }));
    }

    /**
     * 用选品池第一页数据替换列表中的同 id 商品，并沿用旧条目的库存、来源与佣金。
     */
    private void enrichFromPool(final List<LivePrepareGoodsItem> base, final String roomId,
            final boolean filterActive) {
        disposables.add(repository.getCommerceSelectionGoods(null, null, 1, 100)
                .subscribe(response -> {
                    final List<LivePrepareGoodsItem> pool =
                            mapSelection(response, SELECTION_TYPE_POOL);
                    if (pool.isEmpty()) {
                        return;
                    }
                    final List<LivePrepareGoodsItem> enriched = new ArrayList<>(base);
                    boolean changed = false;
                    for (int i = 0; i < enriched.size(); i++) {
                        final LivePrepareGoodsItem poolItem = find(pool, enriched.get(i).getGoodsId());
                        if (poolItem != null) {
                            final LivePrepareGoodsItem old = enriched.get(i);
                            if (!poolItem.hasInventory() && old.hasInventory()) {
                                poolItem.setInventory(old.getInventory());
                            }
                            if (TextUtils.isEmpty(poolItem.getSource())
                                    && !TextUtils.isEmpty(old.getSource())) {
                                poolItem.setSource(old.getSource());
                            }
                            poolItem.copyCommissionFrom(old);
                            enriched.set(i, poolItem);
                            changed = true;
                        }
                    }
                    if (changed) {
                        if (!filterActive) {
                            LivePrepareGoodsStore.saveSelected(getApplication(), roomId, enriched);
                        }
                        mountedLiveData.postValue(enriched);
                    }
                }, throwable -> { /* ignore enrich failure */ }));
    }

    /**
     * Returns the first item with the goods id, or null when there is none.
     */
    private static LivePrepareGoodsItem find(List<LivePrepareGoodsItem> list, String goodsId) {
        final int index = indexOf(list, goodsId);
        return index < 0 ? null : list.get(index);
    }

    /** 主播端库存展示文案。 */
    private static String hostStockUi(LivePrepareGoodsItem item) {
        if (item == null) {
            return "skip";
        }
        if (!item.hasInventory()) {
            return "blank(api_missing_or_zero)";
        }
        if (item.getInventory() <= 0) {
            return "无库存";
        }
        return "库存" + item.getInventory();
    }

    /** 以接口返回的选品为准合并本地缓存，接口失败时返回缓存。 */
    private List<LivePrepareGoodsItem> mergeSelection(LiveCommerceSelectionListEntity response,
            String roomId) {
        final List<LivePrepareGoodsItem> cached = LivePrepareGoodsStore.loadSelected(getApplication(), roomId);
        if (response == null || !response.isSuccess()) {
            return cached;
        }

        final List<LivePrepareGoodsItem> merged = new ArrayList<>();
        final Set<String> mergedIds = new HashSet<>();
        for (LiveCommerceSelectionListEntity.Row row : response.getRows()) {
            final LivePrepareGoodsItem item = LivePrepareGoodsItem.fromSelection(row);
            if (item == null) {
                continue;
            }
            final LivePrepareGoodsItem old = find(cached, item.getGoodsId());
            if (old != null) {
                if (!item.hasInventory() && old.hasInventory()) {
                    item.setInventory(old.getInventory());
                }
                if (TextUtils.isEmpty(item.getSource()) && !TextUtils.isEmpty(old.getSource())) {
                    item.setSource(old.getSource());
                }
                // Prefers the cached entry when the row is too sparse to display, so a partial
                // server row does not blank a fully described item.
                if (TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getImageUrl())) {
                    if (!old.hasInventory() && item.hasInventory()) {
                        old.setInventory(item.getInventory());
                    }
                    merged.add(old);
                    mergedIds.add(old.getGoodsId());
                    continue;
                }
            }
            merged.add(item);
            mergedIds.add(item.getGoodsId());
        }

        // 本地标记为下架且接口未返回的商品保留在列表中
        final Set<String> offShelf = LivePrepareGoodsStore.offShelfIds(getApplication(), roomId);
        // E.g. cache [A, B off shelf, C] and response [A] give [A, B]; C is dropped because it is
        // neither returned nor off shelf.
        for (LivePrepareGoodsItem old : cached) {
            if (old == null || TextUtils.isEmpty(old.getGoodsId())) {
                continue;
            }
            if (offShelf.contains(old.getGoodsId()) && !mergedIds.contains(old.getGoodsId())) {
                merged.add(old);
                mergedIds.add(old.getGoodsId());
            }
        }
        return merged;
    }

    /**
     * Linear scan returning the first match or -1; TextUtils.equals treats two null ids as equal.
     */
    private static int indexOf(List<LivePrepareGoodsItem> list, String goodsId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getGoodsId(), goodsId)) {
                return i;
            }
        }
        return -1;
    }

    /** 通知直播组件同步该直播间的商品。 */
    private void notifyProductSync(String roomId, String trigger) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", roomId);
        param.put("EVENT_PARAM_LIVE_PRODUCT_TRIGGER", trigger == null ? "host_shelf" : trigger);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_PRODUCTS", param);
    }

    /**
     * Treats codes 0 and 200 as success; a null response always fails.
     */
    private static boolean isOk(DataEntity response) {
        return response != null && (response.getCode() == 0 || response.getCode() == 200);
    }

    /**
     * Prefers the server message and uses the fallback when the response or its message is null or
     * empty.
     */
    private static String messageOf(DataEntity response, String fallback) {
        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
            return response.getMsg();
        }
        return fallback;
    }
}
