/*
 * Runs a product browsing screen with four levels: a row of primary categories, a list of
 * secondary categories, tag chips, and a paged goods list whose rows can add items to the cart.
 * When the category tree arrives, onCategoryTreeLoaded picks a primary index, and the chain
 * renderPrimaryCategories → refreshSecondaryCategories → rebuildTags → loadGoodsList →
 * requestGoods → onGoodsLoaded fills each level in turn. Scrolling near the bottom calls
 * loadNextPage. The shared fields primaryIndex, secondaryIndex, tagIndex, currentPage, hasMore,
 * loading and requestId decide which response is kept. Adding to the cart runs through
 * onGoodsAddClicked → fetchGoodsSpecs → requestAddToCart → onAddToCartResult → animateAddToCart →
 * flushCartBadge, and pending counters hold back badge updates while fly animations play.
 */
package com.renvodex.mi.mall.category.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryPopupAdapter;
import app.adapter.GoodsAdapter;
import app.adapter.SecondaryCategoryAdapter;
import app.adapter.TagSelectAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.search.view.GoodsSearchActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CartFlyAnimator;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.mall.product.entity.Section2Goods;

import app.ui.binding.Section2CategoryBinding;

import app.shop.view.GoodsSpecDialog;

import app.network.ApiUrls;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so it can be opened by route. The views and viewModel
 * that initView assigns must exist before any category or goods callback runs.
 */
@Route(path = "/extra/section2category")
public class Section2CategoryActivity extends ActivityBase<Section2CategoryBinding> {

    /**
     * Used as the log tag for goods logs; category tree logs use a separate literal tag.
     */
    public static final String TAG = "Section2CategoryActivity";

    /**
     * Intent extra read in initView into initialCategoryId. indexOfPrimary matches its value
     * against primary category ids.
     */
    public static final String EXTRA_CATEGORY_ID = "categoryId";

    // 页面控件
    public ImageView backButton;           // 返回按钮
    public ImageView searchButton;         // 搜索按钮
    public ImageView cartButton;           // 购物车按钮
    public View cartContainer;             // 购物车容器
    public TextView cartBadge;             // 购物车角标
    /**
     * Assigned in initView for click handling; showAllCategoriesPopup looks the same id up again
     * in a local variable.
     */
    public View searchContainer;
    public UserViewModel viewModel;        // 用户视图模型
    public String initialCategoryId;       // 初始分类ID
    /**
     * Wraps primaryContainer. scrollPrimaryToSelected computes its horizontal offset from the
     * selected tab's position.
     */
    public HorizontalScrollView primaryScrollView;
    /**
     * Holds one tab per primaryCategories entry, in the same order, so child index i and
     * primaryIndex refer to the same category.
     */
    public LinearLayout primaryContainer;
    public RecyclerView secondaryRecyclerView;
    /**
     * Built in initSecondaryList; refreshSecondaryCategories gives it a copy of
     * secondaryCategories.
     */
    public SecondaryCategoryAdapter secondaryAdapter;
    /**
     * rebuildTags inflates the tag chips directly into this container, so child i matches tagItems
     * i.
     */
    public LinearLayout tagsContainer;
    /**
     * Created in initTagAdapter; its selections go through onTagIndexSelected.
     */
    public TagSelectAdapter tagAdapter;
    /**
     * A new popup is created on every showAllCategoriesPopup call. It stays null until the first
     * one, which is why dismissPopup checks for null.
     */
    public PopupWindow allCategoriesPopup;
    /**
     * Dimming layer that is visible only while the all-categories popup is open; tapping it closes
     * the popup.
     */
    public View popupShadow;


    /**
     * The container that actually scrolls the goods. The RecyclerView inside has nested scrolling
     * turned off, so the paging checks read this view's heights and scroll events.
     */
    public NestedScrollView goodsScrollView;
    public RecyclerView goodsRecyclerView;
    public GoodsAdapter goodsAdapter;

    // 分类与选中状态
    public List<GoodsTypeTreeEntity.GoodsTypeTreeVo> primaryCategories = new ArrayList<>();
    /**
     * -1 means no primary is chosen. onCategoryTreeLoaded or selectPrimary sets a real index.
     */
    public int primaryIndex = -1;
    /**
     * Signature of the last tree that was applied. A tree with the same signature is ignored, so
     * the current selection and loaded pages are not reset.
     */
    public String lastCategorySignature = "";
    /**
     * Children of the selected primary; refreshSecondaryCategories refills it on every primary
     * change.
     */
    public List<GoodsTypeTreeEntity.GoodsTypeTreeVo> secondaryCategories = new ArrayList<>();
    /**
     * -1 means no secondary is chosen. In that case getCurrentCategoryId falls back to the
     * primary's id.
     */
    public int secondaryIndex = -1;
    /**
     * Entry 0 is always the "全部" item added by rebuildTags, followed by the current secondary's
     * own tags.
     */
    public List<GoodsTypeTreeEntity.TagItem> tagItems = new ArrayList<>();
    /**
     * Index 0 means no tag filter. loadGoodsList and loadNextPage send a tag name only for indexes
     * above 0.
     */
    public int tagIndex = 0;         // 默认选中“全部”

    // 分页控制
    public int currentPage = 1;
    public boolean loading = false;  // 避免重复加载
    public boolean hasMore = true;  // 是否还有下一页（默认先允许加载第1页）
    /**
     * Sent as the page size of each goods request and used to work out hasMore.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * A response for this page replaces the list; responses for any other page are appended.
     */
    public static final int FIRST_PAGE = 1;

    // 请求序列，防止切换分类时旧请求回写
    public int requestId = 0;

    // 购物车角标
    public int badgeCount = 0;
    /**
     * Counts fly animations that have started but not finished. While it is above zero, incoming
     * cart counts are held back instead of shown.
     */
    public int pendingAddCount = 0;
    /**
     * Sum of the quantities added while animations run. It is added to badgeCount as an early
     * estimate once the last animation ends.
     */
    public int pendingAddQuantity = 0;
    /**
     * Set when a cart count arrives mid-animation; flushCartBadge then shows that value instead of
     * the estimate.
     */
    public boolean pendingBadgeUpdate = false;
    /**
     * Holds the most recent count that arrived while animations were running; a newer arrival
     * replaces it.
     */
    public Integer pendingBadgeValue = null;
    /**
     * Checked before initialCategoryId when a new tree arrives, so the user's choice survives a
     * tree reload even if its index moves.
     */
    public String selectedCategoryId = null;  // 当前选中的一级分类ID

    // 数据列表
    public final List<Section2Goods> goodsList = new ArrayList<>();

    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        // Rounds to the nearest pixel. For example, 80 dp at density 2.75 gives 220 + 0.5, which
        // truncates to 220.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 延迟检查加载更多
     */
    private void scheduleLoadMoreCheck() {
        // Returns early when no page remains or a request is already in flight, because
        // checkLoadMore would do nothing in either case.
        if (goodsScrollView == null || !hasMore || loading) {
            return;
        }
        // Posted to a later main-thread turn, so the heights are read after the adapter change has
        // been laid out rather than before.
        goodsScrollView.post(this::checkLoadMore);
    }

    /**
     * 初始化商品列表
     */
    private void initGoodsList() {
        goodsAdapter = new GoodsAdapter();
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item animations are off, so replacing or appending whole pages happens without per-item
        // animation.
        goodsRecyclerView.setItemAnimator(null);
        goodsRecyclerView.setItemViewCacheSize(6);
        // With nested scrolling off, the list scrolls as part of goodsScrollView, and that view's
        // listener drives paging.
        goodsRecyclerView.setNestedScrollingEnabled(false);
        goodsRecyclerView.setAdapter(goodsAdapter);

        if (goodsScrollView != null) {
            // The cast picks NestedScrollView's own listener type, which supplies the
            // NestedScrollView that onGoodsScroll expects.
            goodsScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    onGoodsScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
        // Add-to-cart taps on goods rows go to onGoodsAddClicked with the row's image and button.
        goodsAdapter.setOnAddCartListener(this::onGoodsAddClicked);
    }

    /**
     * 更新空数据状态视图
     */
    private void updateEmptyView() {
        // Looked up on every call. If the layout has no empty view, the list's visibility is left
        // unchanged.
        View emptyView = findViewById(R.id.layoutEmpty);
        if (emptyView != null) {
            // Emptiness is judged by the adapter's item count, not by goodsList.
            boolean isEmpty = goodsAdapter.getItemCount() == 0;
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            goodsRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 分类树响应处理
     */
    public final void onCategoryTreeLoaded(GoodsTypeTreeEntity entity) {
        android.util.Log.d("CategoryJump", "[Section2CategoryActivity] 收到分类树响应: " +
                (entity != null ? entity.getCode() : "null"));

        // Only code 200 with non-null data is applied. Any other response shows a toast and keeps
        // the current categories and goods.
        if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
            String signature = buildCategorySignature(entity.getData());
            // An unchanged tree returns here, before any tab, secondary list or goods reload.
            if (signature.equals(lastCategorySignature)) {
                return;
            }
            lastCategorySignature = signature;

            // The entity's list is kept by reference, not copied.
            primaryCategories = entity.getData();
            android.util.Log.d("CategoryJump", "[Section2CategoryActivity] 一级分类数量: " +
                    primaryCategories.size());

            if (!primaryCategories.isEmpty()) {
                // Priority for the selection: the id chosen before this refresh, then the intent's
                // initial id, then index 0.
                primaryIndex = indexOfPrimary(selectedCategoryId);
                if (primaryIndex == -1) {
                    primaryIndex = indexOfPrimary(initialCategoryId);
                }
                if (primaryIndex == -1) {
                    primaryIndex = 0;
                }
                // Stores the id, not only the index, so a later tree can find the same category
                // again by id.
                selectedCategoryId = primaryCategories.get(primaryIndex).getId();

                // Tabs are rendered after primaryIndex is set, because createPrimaryTabView styles
                // a tab as selected by comparing its position with primaryIndex.
                // scrollPrimaryIntoView then needs those tabs to exist.
                renderPrimaryCategories();
                scrollPrimaryIntoView();
                refreshSecondaryCategories();
                // loadGoodsList() 已在refreshSecondaryCategories()中被rebuildTags()调用，无需重复调用
            }
        } else {
            android.util.Log.e("CategoryJump", "[Section2CategoryActivity] 分类树数据为空或code错误");
            Toast.makeText(this, "加载分类失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 商品列表响应处理
     */
    public final void onGoodsLoaded(int currentRequestId, String tagName, int page, GoodsByTypeEntity entity) {
        // Each response carries the requestId captured when it was requested. Any loadGoodsList
        // call since then has raised requestId, so a response for request 3 that arrives after
        // request 4 was sent is dropped without touching loading.
        if (currentRequestId != requestId) {
            return;
        }
        loading = false;
        Log.d(TAG, "收到商品响应: " + (entity != null ? entity.getCode() : "null"));

        if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
            List<Section2Goods> newGoods = new ArrayList<>();
            List<GoodsByTypeEntity.Row> rows = entity.getRows();

            for (GoodsByTypeEntity.Row row : rows) {
                // 标签筛选
                if (tagName != null) {
                    List<String> tags = row.getTagList();
                    if (tags == null || !tags.contains(tagName)) {
                        continue;
                    }
                }

                // 转换为Section2Goods
                Section2Goods goods = new Section2Goods();
                goods.setGoodsId(String.valueOf(row.getId()));
                goods.setGoodsName(row.getGoodsName());
                goods.setGoodsImage(row.getGoodsPic());
                goods.setGoodsDesc(row.getGoodsBriefIntroduction());
                goods.setPrice(row.getGoodsPrice());
                goods.setPriceUnit("元");
                newGoods.add(goods);
            }

            // 首页覆盖，后续追加
            if (page == FIRST_PAGE) {
                goodsList.clear();
                goodsList.addAll(newGoods);
                goodsAdapter.setList(newGoods);
            } else {
                goodsList.addAll(newGoods);
                goodsAdapter.addData(newGoods);
            }

            // currentPage 必须无论 page 是多少都要更新，否则追加页之后 loadNextPage 仍会请求同一页
            currentPage = page;

            // With a total, e.g. 23: page 2 gives 20 < 23, so more remain; page 3 gives 30 < 23,
            // so none remain. Without a total, a full page of raw rows (counted before tag
            // filtering) is taken to mean another page may exist.
            int total = entity.getTotal();
            if (total > 0) {
                hasMore = page * PAGE_SIZE < total;
            } else {
                hasMore = rows.size() >= PAGE_SIZE;
            }

            updateEmptyView();
            // Re-checked after each page because a short or tag-filtered page may not fill the
            // screen. No scroll event would then arrive to request the next page.
            scheduleLoadMoreCheck();
            Log.d(TAG, "加载了第 " + page + " 页 " + newGoods.size() + " 个商品, total=" + total + ", hasMore=" + hasMore);
        } else {
            Log.e(TAG, "商品数据为空或code错误");
            // A failed first page clears the list and shows the empty view. A failed later page
            // keeps the loaded goods; currentPage and hasMore stay as they were, so the next
            // trigger asks for the same page again.
            if (page == FIRST_PAGE) {
                Toast.makeText(this, "加载商品失败", Toast.LENGTH_SHORT).show();
                goodsList.clear();
                goodsAdapter.setList(new ArrayList<>());
            } else {
                Toast.makeText(this, "加载更多失败", Toast.LENGTH_SHORT).show();
            }
            updateEmptyView();
        }
    }

    /**
     * 检查是否需要加载更多
     */
    public final void checkLoadMore() {
        if (!hasMore || loading) {
            return;
        }

        // The NestedScrollView's single child holds all of the scrolling content.
        View view = goodsScrollView.getChildAt(0);
        if (view == null) {
            return;
        }

        int totalHeight = view.getMeasuredHeight();
        int scrollViewHeight = goodsScrollView.getMeasuredHeight();
        // Measures how far the content extends past the viewport, ignoring the current scroll
        // position. For example, content 2000 px in a 1800 px viewport gives 200; at density 3, 80
        // dp is 240, so the next page loads.
        int leftHeight = totalHeight - scrollViewHeight;

        if (leftHeight <= dpToPx(80)) {
            loadNextPage();
        }
    }

    /**
     * 加入购物车返回
     */
    public final void onAddToCartResult(View addButton, long requiredTag, ImageView startIcon, int quantity, DataEntity result) {
        // The button is re-enabled before the result is inspected, so it comes back whether the
        // request succeeded or failed.
        setAddButtonState(addButton, requiredTag, false);
        // Only a success code, as judged by StatusCodeUtils, plays the animation and adjusts the
        // badge.
        if (result != null && StatusCodeUtils.isSuccess(result.getCode())) {
            animateAddToCart(startIcon, quantity);
        } else {
            // A non-empty server message is shown as is; a null or empty one falls back to a
            // generic failure text.
            String msg = (result != null && result.getMsg() != null && !result.getMsg().isEmpty())
                    ? result.getMsg() : "加入购物车失败";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 滚动一级分类到选中项
     */
    public final void scrollPrimaryToSelected() {
        // Tab child index equals primaryIndex. A null child (for example when primaryIndex is -1)
        // means there is nothing to scroll to.
        View selectedView = primaryContainer.getChildAt(primaryIndex);
        if (selectedView == null) {
            return;
        }
        // Width inside the horizontal padding that actually shows tabs.
        int scrollViewWidth = primaryScrollView.getWidth() -
                primaryScrollView.getPaddingLeft() - primaryScrollView.getPaddingRight();
        int containerWidth = primaryContainer.getWidth();
        // Furthest valid scroll position. For example, a 1200 px container in a 400 px viewport
        // gives 800; if the container fits, this is 0.
        int maxScroll = Math.max(0, containerWidth - scrollViewWidth);

        // Offset that centres the tab in the viewport. With no padding, a tab at left 700 and
        // width 100 in a 400 px viewport gives 750 - 200 = 550. Tabs near the start give negative
        // values, which are clamped to 0.
        int targetCenterX = selectedView.getLeft() + selectedView.getWidth() / 2 -
                primaryScrollView.getPaddingLeft() - scrollViewWidth / 2;
        int clampedScroll = Math.max(0, Math.min(targetCenterX, maxScroll));

        primaryScrollView.smoothScrollTo(clampedScroll, 0);
    }

    /**
     * 商品滚动监听
     */
    public final void onGoodsScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = v.getChildAt(0);
        if (view != null) {
            int childHeight = view.getMeasuredHeight();
            int scrollViewHeight = v.getMeasuredHeight();
            int maxScroll = childHeight - scrollViewHeight;

            // Fires only when scrolling down and within 80 dp of the bottom. For example, child
            // 3000 and viewport 1800 give a maximum of 1200; at density 3 it fires once scrollY
            // reaches 960. Repeat triggers are stopped by loadNextPage's loading check.
            if (scrollY > oldScrollY && scrollY >= maxScroll - dpToPx(80)) {
                loadNextPage();
            }
        }
    }

    /**
     * 商品添加到购物车点击
     */
    public final void onGoodsAddClicked(Section2Goods goods, ImageView goodsImage, View addButton) {
        // When the login check fails, the tap does nothing further here.
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            return;
        }
        // Section2Goods stores ids as strings; an id that does not parse cannot be sent, so the
        // user gets a toast instead.
        Long goodsId = parseGoodsId(goods.getGoodsId());
        if (goodsId == null) {
            Toast.makeText(this, "商品信息异常，无法加入购物车", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled and dimmed until the spec lookup or cart request finishes. The
        // goods id is the tag that later updates must match.
        setAddButtonState(addButton, goodsId, true);
        fetchGoodsSpecs(goodsId, goodsImage, addButton);
    }

    /**
     * 标签选中
     */
    public final void onTagIndexSelected(int position) {
        // Reached from the tag adapter. Like onTagClicked, it resets to page 1 with the new filter
        // through loadGoodsList.
        tagIndex = position;
        tagAdapter.setSelectedPosition(position);
        loadGoodsList();
    }

    /**
     * 二级分类选中
     */
    public final void onSecondarySelected(int position) {
        // Out-of-range positions are ignored. A valid one rebuilds the tags, which resets the tag
        // to "全部" and reloads the goods.
        if (position >= 0 && position < secondaryCategories.size()) {
            secondaryIndex = position;
            rebuildTags();
        }
    }

    /**
     * 隐藏阴影层
     */
    public final void hidePopupShadow() {
        popupShadow.setVisibility(View.GONE);
    }

    /**
     * 标签点击
     */
    public final void onTagClicked(int index, View view) {
        // Reached from the inflated chips. It restyles them in place instead of rebuilding, then
        // reloads from page 1.
        tagIndex = index;
        updateTagStyles();
        loadGoodsList();
    }

    /**
     * 监听分类树数据
     */
    public final void observeCategoryTree() {
        // Each emission of the returned LiveData goes through onCategoryTreeLoaded; the argument
        // is passed to the view model as is.
        viewModel.loadGoodsTypeTree(1).observe(this, this::onCategoryTreeLoaded);
    }

    /**
     * 加载商品列表
     */
    public final void loadGoodsList() {
        Log.d(TAG, "加载商品列表，一级分类: " + primaryIndex +
                ", 二级分类: " + secondaryIndex + ", 标签: " + tagIndex);

        // Uses the secondary category's id when one is chosen, otherwise the primary's.
        String categoryId = getCurrentCategoryId();
        // With no category, the list is cleared and the empty view shown without sending a
        // request; requestId is not changed.
        if (TextUtils.isEmpty(categoryId)) {
            Log.w(TAG, "当前分类ID为空");
            goodsList.clear();
            goodsAdapter.setList(new ArrayList<>());
            updateEmptyView();
            return;
        }

        // Index 0 ("全部") or an out-of-range index gives a null filter, and onGoodsLoaded then
        // keeps every row.
        String tagFilter = (tagIndex > 0 && tagIndex < tagItems.size())
                ? tagItems.get(tagIndex).getTagName() : null;

        // Paging is reset for the new selection. loading is cleared here; requestGoods sets it
        // again immediately.
        currentPage = 1;
        hasMore = true;
        loading = false;
        // Incrementing first means every response from earlier requests now fails the id check in
        // onGoodsLoaded. For example, requestId 5 becomes 6 and this request carries 6.
        int currentRequestId = ++requestId;
        requestGoods(categoryId, tagFilter, currentPage, currentRequestId);
    }

    /**
     * 请求商品数据
     */
    public final void requestGoods(String categoryId, String tag, int page, int currentRequestId) {
        // Set before the request is sent, so scroll checks cannot start a second request;
        // onGoodsLoaded clears it only for a matching id.
        loading = true;
        // The old list is cleared and scrolled to the top right away, so goods from the previous
        // selection are not shown while page 1 loads.
        if (page == FIRST_PAGE) {
            goodsList.clear();
            goodsAdapter.setList(new ArrayList<>());
            updateEmptyView();
            if (goodsScrollView != null) {
                goodsScrollView.scrollTo(0, 0);
            }
        }

        // Each call observes a new LiveData from the view model. The tag and page are captured in
        // the lambda, so the response is filtered and placed as requested.
        viewModel.loadGoodsByCategoryPage(categoryId, page, PAGE_SIZE).observe(this,
                (entity) -> onGoodsLoaded(currentRequestId, tag, page, entity));
    }

    /**
     * 加载下一页（支持标签筛选）
     */
    public final void loadNextPage() {
        // Returns early while a request is in flight or after the last page, which keeps duplicate
        // scroll triggers from requesting the same page.
        if (loading || !hasMore) {
            return;
        }

        String categoryId = getCurrentCategoryId();
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }

        // Same tag rule as loadGoodsList, so later pages are filtered by the tag that page 1 used.
        String tagFilter = (tagIndex > 0 && tagIndex < tagItems.size())
                ? tagItems.get(tagIndex).getTagName() : null;

        int nextPage = currentPage + 1;
        // Reuses the current requestId, so this page is accepted unless the selection changes
        // before it arrives.
        requestGoods(categoryId, tagFilter, nextPage, requestId);
    }

    /**
     * 刷新购物车角标
     */
    public final void flushCartBadge() {
        // Called once per finished fly animation. For example, two quick adds: the first finish
        // goes from 2 to 1 and returns; the second goes from 1 to 0 and updates the badge.
        if (pendingAddCount > 0) {
            pendingAddCount--;
        }
        if (pendingAddCount > 0) {
            return;
        }
        // If the activity is finishing or destroyed, the held-back values are dropped and no view
        // is touched.
        if (isFinishing() || isDestroyed()) {
            pendingBadgeUpdate = false;
            pendingBadgeValue = null;
            pendingAddQuantity = 0;
            return;
        }

        // A server count received during the animations is shown in place of the estimate.
        if (pendingBadgeUpdate) {
            updateCartBadge(pendingBadgeValue);
            pendingBadgeUpdate = false;
            pendingBadgeValue = null;
        } else if (viewModel != null) {
            updateCartBadge(badgeCount + pendingAddQuantity);
            viewModel.fetchCartCount();
        } else {
            updateCartBadge(badgeCount + pendingAddQuantity);
        }
        // The added quantity is cleared on every path past the early returns, so it is never
        // counted twice.
        pendingAddQuantity = 0;
    }

    /**
     * 解析商品ID
     */
    public final Long parseGoodsId(String rawId) {
        // Null or blank input returns null without trying to parse.
        if (rawId == null || rawId.trim().isEmpty()) {
            return null;
        }
        try {
            // Text that is not numeric or does not fit in a long is logged and returns null.
            return Long.parseLong(rawId);
        } catch (NumberFormatException e) {
            Log.w(TAG, "Invalid goodsId: " + rawId, e);
            return null;
        }
    }

    /**
     * 请求加入购物车
     */
    public final void requestAddToCart(long goodsId, long goodsSpecId, int quantity, ImageView startIcon, View addButton, long requiredTag) {
        // The result is handled in onAddToCartResult with the same button, tag and quantity.
        viewModel.addToShoppingCart(goodsId, goodsSpecId, quantity)
                .observe(this, result ->
                        onAddToCartResult(addButton, requiredTag, startIcon, quantity, result));
    }

    /**
     * 更新购物车角标
     */
    public final void updateCartBadge(Integer count) {
        // With no badge view, nothing changes, including badgeCount.
        if (cartBadge == null) {
            return;
        }
        // badgeCount stores null and negative values as 0, so later estimates start from a
        // non-negative base.
        badgeCount = count == null ? 0 : Math.max(0, count);
        if (count == null || count <= 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text, e.g. 120 shows "99+".
            cartBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * 处理购物车未读数变化
     */
    public final void onCartCountChanged(Integer count) {
        if (cartBadge == null) {
            return;
        }
        // While animations are running, the value is held back for flushCartBadge instead of being
        // shown right away.
        if (pendingAddCount > 0) {
            pendingBadgeValue = count;
            pendingBadgeUpdate = true;
        } else {
            updateCartBadge(count);
        }
    }

    /**
     * 渲染一级分类
     */
    public final void renderPrimaryCategories() {
        // All tabs are rebuilt; each receives its index, which its click handler passes to
        // selectPrimary.
        primaryContainer.removeAllViews();
        for (int i = 0; i < primaryCategories.size(); i++) {
            GoodsTypeTreeEntity.GoodsTypeTreeVo category = primaryCategories.get(i);
            View tabView = createPrimaryTabView(category, i);
            primaryContainer.addView(tabView);
        }
    }

    /**
     * 刷新一级分类高亮
     */
    public final void refreshPrimaryHighlight() {
        // Restyles the existing tabs only, without inflating them again or reloading their icons.
        for (int i = 0; i < primaryContainer.getChildCount(); i++) {
            View child = primaryContainer.getChildAt(i);
            updatePrimaryTabStyle(child, i == primaryIndex);
        }
    }

    /**
     * 重建标签
     */
    public final void rebuildTags() {
        // A rebuild always sets the tag back to 0 and ends in loadGoodsList, so any primary or
        // secondary change reloads page 1.
        tagItems.clear();

        // The "全部" entry is built locally with an empty id and always sits at index 0.
        GoodsTypeTreeEntity.TagItem allTag = new GoodsTypeTreeEntity.TagItem();
        allTag.setTagName("全部");
        allTag.setId("");
        tagItems.add(allTag);

        GoodsTypeTreeEntity.GoodsTypeTreeVo secondary = getCurrentSecondary();
        if (secondary != null) {
            // The banner follows the chosen secondary's background image and is hidden when no
            // secondary is chosen.
            loadBackground(secondary);
            if (secondary.getTagList() != null) {
                tagItems.addAll(secondary.getTagList());
            }
        } else {
            loadBackground(null);
        }

        tagIndex = 0;

        tagsContainer.removeAllViews();
        for (int i = 0; i < tagItems.size(); i++) {
            GoodsTypeTreeEntity.TagItem tag = tagItems.get(i);
            TextView tagView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_section2_category_tag, tagsContainer, false);
            tagView.setText(tag.getTagName());
            // The loop index is copied into a final local so each chip's listener reports its own
            // position.
            final int position = i;
            tagView.setOnClickListener(v -> onTagClicked(position, v));
            tagsContainer.addView(tagView);
        }
        // Chips are styled only after all of them are added, because updateTagStyles walks the
        // container's children.
        updateTagStyles();
        loadGoodsList();
    }

    /**
     * 刷新二级分类
     */
    public final void refreshSecondaryCategories() {
        // An invalid primaryIndex empties the secondary list but still rebuilds the tags.
        // loadGoodsList then finds no category id and shows the empty view.
        if (primaryIndex < 0 || primaryIndex >= primaryCategories.size()) {
            secondaryCategories.clear();
            secondaryAdapter.setList(new ArrayList<>());
            rebuildTags();
            return;
        }

        GoodsTypeTreeEntity.GoodsTypeTreeVo category = primaryCategories.get(primaryIndex);
        secondaryCategories.clear();
        if (category != null && category.getChildren() != null) {
            secondaryCategories.addAll(category.getChildren());
        }

        // No secondary is preselected after a primary change, so goods load for the primary's id.
        secondaryIndex = -1;
        // The adapter receives a copy, so clearing secondaryCategories later does not change its
        // list directly.
        secondaryAdapter.setList(new ArrayList<>(secondaryCategories));
        secondaryAdapter.setSelectedPosition(-1);
        rebuildTags();
    }

    /**
     * 更新标签样式
     */
    public final void updateTagStyles() {
        // i counts container children. These match tagItems because rebuildTags adds only chips;
        // non-TextView children are skipped.
        for (int i = 0; i < tagsContainer.getChildCount(); i++) {
            View child = tagsContainer.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView tagView = (TextView) child;
            boolean selected = (i == tagIndex);
            // The typeface is reset the same way for both states; only the background and text
            // colour differ.
            tagView.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.NORMAL);
            if (selected) {
                tagView.setBackgroundResource(R.drawable.bg_section2_product_tag_selected);
                tagView.setTextColor(Color.parseColor("#fff954b1"));
            } else {
                tagView.setBackgroundResource(R.drawable.bg_section2_product_tag_normal);
                tagView.setTextColor(Color.parseColor("#ff4f4f4d"));
            }
        }
    }

    /**
     * 获取当前分类ID
     */
    public final String getCurrentCategoryId() {
        // A chosen secondary with an empty id falls back to the primary's id.
        GoodsTypeTreeEntity.GoodsTypeTreeVo secondary = getCurrentSecondary();
        if (secondary != null && !TextUtils.isEmpty(secondary.getId())) {
            return secondary.getId();
        }
        if (primaryIndex >= 0 && primaryIndex < primaryCategories.size()) {
            return primaryCategories.get(primaryIndex).getId();
        }
        return null;
    }

    /**
     * 滚动选中一级分类到可见区域
     */
    public final void scrollPrimaryIntoView() {
        // The bounds are checked against tab views rather than data, so the tabs must already be
        // rendered.
        if (primaryIndex < 0 || primaryIndex >= primaryContainer.getChildCount()) {
            return;
        }
        // Posted so the tab and scroller widths are measured; straight after rendering they can
        // still be zero.
        primaryScrollView.post(this::scrollPrimaryToSelected);
    }

    /**
     * 选择一级分类
     */
    public final void selectPrimary(int index) {
        // Choosing the current index does nothing, so tapping the selected tab does not reload the
        // goods.
        if (index < 0 || index >= primaryCategories.size() || index == primaryIndex) {
            return;
        }

        primaryIndex = index;
        selectedCategoryId = primaryCategories.get(primaryIndex).getId();

        // Only restyles the existing tabs; there is no full re-render.
        refreshPrimaryHighlight();
        scrollPrimaryIntoView();

        // Leads through rebuildTags to a page-1 reload for the new primary.
        refreshSecondaryCategories();
    }

    /**
     * 设置添加按钮状态
     */
    public final void setAddButtonState(View addButton, long requiredTag, boolean inProgress) {
        if (addButton == null) {
            return;
        }
        Object tag = addButton.getTag();
        // When the button carries a Long tag that differs from requiredTag, the call changes
        // nothing, so a button that now shows another item is left alone. Buttons without a Long
        // tag are always updated.
        if (tag instanceof Long && !tag.equals(requiredTag)) {
            return;
        }
        addButton.setEnabled(!inProgress);
        // In progress means disabled and drawn at 0.55 alpha; otherwise enabled at full opacity.
        addButton.setAlpha(inProgress ? 0.55f : 1.0f);
    }

    public final void clearPendingState() {

    }

    public final void initTagAdapter() {
        tagAdapter = new TagSelectAdapter();
        // Selections reported by this adapter go to onTagIndexSelected.
        tagAdapter.setOnTagClickListener(this::onTagIndexSelected);
    }

    public final void initSecondaryList() {
        // Row taps report their position to onSecondarySelected.
        secondaryAdapter = new SecondaryCategoryAdapter(this::onSecondarySelected);
        secondaryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        secondaryRecyclerView.setItemAnimator(null);
        secondaryRecyclerView.setItemViewCacheSize(8);
        secondaryRecyclerView.setAdapter(secondaryAdapter);
    }

    /**
     * 下拉按钮点击，显示全部分类的 PopupWindow
     */
    public final void showAllCategoriesPopup(View anchorView) {
        // 加载布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_all_categories, null);
        // The grid lists every primary category in the same order as primaryCategories.
        GridView gridView = popupView.findViewById(R.id.gvAllCategories);

        // 创建适配器
        CategoryPopupAdapter popupAdapter = new CategoryPopupAdapter(this);
        popupAdapter.setCategories(primaryCategories);
        // A tap selects that index, which reloads the goods unless it is already chosen, and then
        // closes the popup and the shadow.
        popupAdapter.setOnCategoryClickListener(new CategoryPopupAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int index, GoodsTypeTreeEntity.GoodsTypeTreeVo category) {
                // 选中分类
                selectPrimary(index);
                // 关闭 PopupWindow
                dismissPopup();
            }
        });
        gridView.setAdapter(popupAdapter);

        // 创建 PopupWindow
        allCategoriesPopup = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,  // 宽度撑满
                ViewGroup.LayoutParams.WRAP_CONTENT   // 高度自适应内容
        );

        // 设置点击外部关闭
        allCategoriesPopup.setFocusable(true);
        // Together with the focusable flag and the background drawable below, this lets a tap
        // outside close the popup.
        allCategoriesPopup.setOutsideTouchable(true);
        // Transparent colour 0, so only the popup's own layout is visible.
        allCategoriesPopup.setBackgroundDrawable(new ColorDrawable(0));

        // 不需要输入法
        allCategoriesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        // 设置关闭监听
        allCategoriesPopup.setOnDismissListener(this::hidePopupShadow);

        // 显示阴影层
        popupShadow.setVisibility(View.VISIBLE);

        // 计算显示位置：显示在搜索框下方
        View searchContainer = findViewById(R.id.rlSearchContainer);
        // getLocationOnScreen fills the array with x and then y; only the top, location[1], is
        // used.
        int[] location = new int[2];
        searchContainer.getLocationOnScreen(location);

        // Places the popup 10 dp below the search bar. For example, top 100 and height 120 at
        // density 3 give 100 + 120 + 30 = 250.
        int popupY = location[1] + searchContainer.getHeight() + dpToPx(10);

        // 使用showAtLocation直接指定位置
        allCategoriesPopup.showAtLocation(getWindow().getDecorView(),
                Gravity.NO_GRAVITY, 0, popupY);
    }

    /**
     * 关闭 PopupWindow
     */
    public final void dismissPopup() {
        // Handles a popup that was never created or has already closed; the shadow is hidden in
        // every case.
        if (allCategoriesPopup != null && allCategoriesPopup.isShowing()) {
            allCategoriesPopup.dismiss();
        }
        popupShadow.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open popup so none stays attached to the destroyed window.
        dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewModel is assigned in initView; until then there is nothing to refresh.
        if (viewModel == null) {
            return;
        }
        // A logged-in user gets a fresh count through the getCartCount observer. Logged out, a
        // count of 0 hides the badge, or is held back while animations run.
        if (LoginUtils.isLoggedIn()) {
            viewModel.fetchCartCount();
        } else {
            onCartCountChanged(0);
        }
    }

    /**
     * A selected tab gets the selected border and a filled name label with white text. An
     * unselected tab gets the normal border and black text with no label background.
     */
    public final void updatePrimaryTabStyle(View tabRoot, boolean isSelected) {
        View iconContainer = tabRoot.findViewById(R.id.rlIconContainer);
        TextView nameView = tabRoot.findViewById(R.id.tvCategoryName);

        // 设置边框样式
        iconContainer.setBackgroundResource(isSelected ? R.drawable.bg_section2_primary_category_selected_border
                : R.drawable.bg_section2_primary_category_normal_border);

        // 设置文字标签的背景和颜色（选中时添加背景，未选中时移除背景）
        if (isSelected) {
            nameView.setBackgroundResource(R.drawable.bg_section2_name_selected);
            nameView.setTextColor(Color.WHITE);
        } else {
            // Resource id 0 removes the background.
            nameView.setBackgroundResource(0); // 移除背景
            nameView.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * Builds a string from each primary's id and icon and each child's id and background image,
     * ending every primary with ';'. Null entries are skipped. For example, primary 7 with icon
     * a.png and one child 9 with a null image gives "7|a.png|9|null|;". Changes to other fields,
     * such as names or tags, leave it the same.
     */
    public final String buildCategorySignature(List<GoodsTypeTreeEntity.GoodsTypeTreeVo> categories) {
        StringBuilder builder = new StringBuilder();
        for (GoodsTypeTreeEntity.GoodsTypeTreeVo category : categories) {
            if (category == null) {
                continue;
            }
            builder.append(category.getId())
                    .append('|')
                    .append(category.getTypeIcon())
                    .append('|');
            List<GoodsTypeTreeEntity.GoodsTypeTreeVo> children = category.getChildren();
            if (children != null) {
                for (GoodsTypeTreeEntity.GoodsTypeTreeVo child : children) {
                    if (child != null) {
                        builder.append(child.getId())
                                .append('|')
                                .append(child.getBackGroundImage())
                                .append('|');
                    }
                }
            }
            builder.append(';');
        }
        return builder.toString();
    }

    public final View createPrimaryTabView(GoodsTypeTreeEntity.GoodsTypeTreeVo category, int position) {
        // Inflated against primaryContainer for its layout params but not attached;
        // renderPrimaryCategories adds it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_section2_primary_category_tab, primaryContainer, false);
        ImageView iconView = view.findViewById(R.id.ivCategoryIcon);
        TextView nameView = view.findViewById(R.id.tvCategoryName);
        view.findViewById(R.id.rlIconContainer);

        // An icon that is null or empty is replaced by the fixed fallback image address below.
        String originalIconUrl = category.getTypeIcon();
        String fallbackIcon = "http://203.0.113.10:9000/assets/platform_user/2025/10/21/1761029554530878.jpg";
        if (originalIconUrl == null || originalIconUrl.isEmpty()) {
            originalIconUrl = fallbackIcon;
        }
        // The same light colour fills the slot while the icon loads and if it fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(new ColorDrawable(Color.parseColor("#FFF7F7F7"))) // #f7f7f7
                .error(new ColorDrawable(Color.parseColor("#FFF7F7F7")))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The address goes through ApiUrls.normalizeUrl before it is loaded.
        String iconUrl = ApiUrls.normalizeUrl(originalIconUrl);
        // Glide ties the load to this activity's lifecycle.
        Glide.with(this)
                .load(iconUrl)
                .apply(requestOptions)
                .dontAnimate()
                .into(iconView);

        String categoryName = category.getName();
        nameView.setText(categoryName);

        // A tab is styled as selected when its position equals primaryIndex, so primaryIndex must
        // be set before rendering.
        boolean isSelected = (position == primaryIndex);
        Log.d(TAG, "一级分类: " + categoryName + ", 选中: " + isSelected);
        updatePrimaryTabStyle(view, isSelected);

        // The captured position is passed on click, so the tab selects its own category.
        view.setOnClickListener(v -> onPrimaryClick(position, v));
        return view;
    }

    public final void onPrimaryClick(int index, View view) {
        selectPrimary(index);
    }

    /**
     * The popup is positioned below the search bar, not relative to the button passed in.
     */
    public final void onAllButtonClick(LinearLayout llAllButton, View view) {
        showAllCategoriesPopup(llAllButton);
    }

    /**
     * An empty or null id returns -1. Otherwise it returns the first index whose id matches,
     * skipping null entries.
     */
    public final int indexOfPrimary(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            return -1;
        }
        for (int i = 0; i < primaryCategories.size(); i++) {
            GoodsTypeTreeEntity.GoodsTypeTreeVo vo = primaryCategories.get(i);
            if (vo != null && TextUtils.equals(categoryId, vo.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An out-of-range secondaryIndex, including -1, returns null.
     */
    public final GoodsTypeTreeEntity.GoodsTypeTreeVo getCurrentSecondary() {
        if (secondaryIndex < 0 || secondaryIndex >= secondaryCategories.size()) {
            return null;
        }
        return secondaryCategories.get(secondaryIndex);
    }

    public final void loadBackground(GoodsTypeTreeEntity.GoodsTypeTreeVo category) {
        // The banner comes from the view binding, not from findViewById.
        ImageView bannerView = getBinding().secondaryBanner;
        // A null category becomes an empty address, which takes the hide branch below.
        String url = category == null ? "" : category.getBackGroundImage();

        // 如果URL为空，清除图片并隐藏
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            Glide.with(this).clear(bannerView);
            bannerView.setVisibility(View.GONE);
            return;
        }

        // 显示bannerView并加载图片
        bannerView.setVisibility(View.VISIBLE);

        if (url.startsWith("//")) {
            url = "https:" + url;
        } else if (!url.startsWith("http")) {
            url = ApiUrls.normalizeUrl(url);
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(this)
                .load(url)
                .apply(options)
                .into(bannerView);
    }


    public final void fetchGoodsSpecs(long goodsId, ImageView startIcon, View addButton) {
        // The id the button was disabled with; every later button update must match it.
        final long requiredTag = goodsId;
        viewModel.getGoodsDetailOnce(String.valueOf(goodsId)).observe(this, detailEntity -> {
            if (detailEntity != null && detailEntity.getData() != null) {
                GoodsDetailEntity.GoodsDetailData detailData = detailEntity.getData();
                long actualGoodsId = goodsId;
                // A positive id from the detail replaces the passed id for the cart request. The
                // button tag stays the original id.
                if (detailData.getId() > 0) {
                    actualGoodsId = detailData.getId();
                }
                final long finalGoodsId = actualGoodsId;

                List<GoodsDetailEntity.GoodsSpecItem> specList = detailData.getGoodsSpecList();
                // With more than one spec, the button is re-enabled and a spec dialog opens. The
                // user's choice continues in onSpecSelected.
                if (specList != null && specList.size() > 1) {
                    setAddButtonState(addButton, requiredTag, false);
                    GoodsSpecDialog.showAddToCartDialog(Section2CategoryActivity.this, detailData,
                            (result, spec, qty, data, specItem) ->
                                    onSpecSelected(addButton, requiredTag, finalGoodsId, startIcon, result, spec, qty, data, specItem));
                    return;
                }

                // With exactly one spec, its id is used and the add is refused when its stock is
                // zero or below. With no specs, spec id 0 is sent.
                long defaultSpecId = 0L;
                if (specList != null && !specList.isEmpty()) {
                    GoodsDetailEntity.GoodsSpecItem firstSpec = specList.get(0);
                    defaultSpecId = firstSpec.getId();
                    if (firstSpec.getGoodsSpecInventory() <= 0) {
                        setAddButtonState(addButton, requiredTag, false);
                        Toast.makeText(this, "该商品默认规格库存不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Without a dialog, exactly one unit is added.
                requestAddToCart(finalGoodsId, defaultSpecId, 1, startIcon, addButton, requiredTag);
            } else {
                // When the detail or its data is null, the button is re-enabled and the server
                // message, or a default text, is shown.
                setAddButtonState(addButton, requiredTag, false);
                String msg = (detailEntity != null && detailEntity.getMsg() != null && !detailEntity.getMsg().isEmpty())
                        ? detailEntity.getMsg() : "获取商品规格失败";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void onSpecSelected(View addButton, long requiredTag, long fallbackGoodsId,
                                ImageView startIcon,
                                long selectedGoodsId,
                                long goodsSpecId,
                                int quantity,
                                GoodsDetailEntity.GoodsDetailData detailData,
                                GoodsDetailEntity.GoodsSpecItem specItem) {
        // The button is disabled again while the cart request for the chosen spec runs.
        setAddButtonState(addButton, requiredTag, true);
        // Uses the dialog's goods id when it is positive, otherwise the id from the detail lookup.
        long finalGoodsId = selectedGoodsId > 0 ? selectedGoodsId : fallbackGoodsId;
        requestAddToCart(finalGoodsId, goodsSpecId, quantity, startIcon, addButton, requiredTag);
    }

    // 添加到购物车飞入动画
    public final void animateAddToCart(ImageView startIcon, int quantity) {
        // Counted before the animation starts. flushCartBadge is passed to the animator as its
        // callback, and each call of it takes one off the count.
        pendingAddCount++;
        // Every add counts at least 1 toward the estimate, even if the quantity is 0 or negative.
        pendingAddQuantity += Math.max(1, quantity);
        CartFlyAnimator.flyToCart(this, startIcon, cartContainer, cartBadge, this::flushCartBadge);
    }

    @Override
    public Section2CategoryBinding initBinding() {
        // The binding is inflated with the activity's own layout inflater.
        return Section2CategoryBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public void initData() {
        // All loading starts from the category tree; the goods are requested only after it
        // arrives.
        observeCategoryTree();
    }

    @Override
    public void initView() {
        // Null when the extra is absent; indexOfPrimary then returns -1 and the first category is
        // used.
        initialCategoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);

        // 初始化搜索框和购物车
        backButton = findViewById(R.id.ivBack);
        searchButton = findViewById(R.id.ivSearch);
        cartButton = findViewById(R.id.ivShopCart);
        cartContainer = findViewById(R.id.flShopCart);
        cartBadge = findViewById(R.id.tvCartBadge);
        searchContainer = findViewById(R.id.rlSearchContainer);

        // 绑定点击事件
        backButton.setOnClickListener(v -> finish());
        View.OnClickListener openSearch = v -> startActivity(new Intent(this, GoodsSearchActivity.class));
        searchContainer.setOnClickListener(openSearch);
        searchButton.setOnClickListener(openSearch);
        // Opening the cart requires passing the login check first.
        View.OnClickListener openCart = v -> {
            if (!LoginUtils.checkLoginOrRedirect(this)) {
                return;
            }
            startActivity(new Intent(this, ShoppingActivity.class));
        };
        // The click goes on the cart container if the layout has one, otherwise on the cart icon.
        if (cartContainer != null) {
            cartContainer.setOnClickListener(openCart);
        } else {
            cartButton.setOnClickListener(openCart);
        }

        // The view model is scoped to this activity through ViewModelProvider.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        viewModel.getCartCount().observe(this, this::onCartCountChanged);
        // Starts from 0 so the badge stays hidden until the first real count arrives.
        onCartCountChanged(0);

        primaryScrollView = findViewById(R.id.hsvPrimaryCategory);
        primaryContainer = findViewById(R.id.llPrimaryCategoryContainer);

        // 初始化"全部"按钮
        LinearLayout llAllButton = findViewById(R.id.llAllButton);
        // The button passes itself to onAllButtonClick, which opens the popup.
        llAllButton.setOnClickListener(v -> onAllButtonClick(llAllButton, v));

        secondaryRecyclerView = findViewById(R.id.rvSecondaryCategory);
        // The list view is looked up before initSecondaryList, which needs it.
        initSecondaryList();

        tagsContainer = findViewById(R.id.llProductTagsContainer);
        initTagAdapter();

        goodsScrollView = findViewById(R.id.nsvGoodsContainer);
        goodsRecyclerView = findViewById(R.id.rvGoods);
        // The scroll view and list are looked up first, because initGoodsList attaches the adapter
        // and scroll listener to them.
        initGoodsList();

        // 初始化PopupWindow阴影层
        popupShadow = findViewById(R.id.vPopupShadow);
        // Tapping the dimming layer closes the popup and hides the layer.
        popupShadow.setOnClickListener(v -> {
            dismissPopup();
        });
    }
}
