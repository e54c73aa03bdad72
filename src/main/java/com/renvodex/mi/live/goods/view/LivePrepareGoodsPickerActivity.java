/*
 * Shows a picker where an anchor chooses goods for a live room from two tabs, a platform pool and
 * the anchor's own shop, either as a full page or as a bottom sheet over a dimmed background.
 * onCreate and initParam read the intent extras, initView creates the ViewModel, adapters and
 * listeners, and initData then observes the ViewModel's LiveData and starts the first loads;
 * initData uses the ViewModel that initView creates, so initView must run first. The fields
 * shopTab, keyword and selectedCategoryId decide which cached list is bound and which request each
 * reload sends. The selected goods ids are read from LivePrepareGoodsStore for the room, and every
 * selection change is re-read from it after the ViewModel reports an operation.
 */
package com.renvodex.mi.live.goods.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.live.goods.LivePrepareGoodsStore;
import com.renvodex.mi.live.goods.adapter.LiveGoodsCategoryAdapter;
import com.renvodex.mi.live.goods.adapter.LivePrepareGoodsAdapter;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsCategory;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsItem;
import com.renvodex.mi.live.goods.viewmodel.LivePrepareGoodsViewModel;
import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.common.LiveAnchorOverlayGuard;

import app.ui.binding.LivePrepareGoodsPickerBinding;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Route(path = "/live/prepareGoodsPicker")
public class LivePrepareGoodsPickerActivity extends ActivityBase<LivePrepareGoodsPickerBinding> {
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_AS_SHEET = "asSheet";

    /**
     * Main-looper handler that runs the debounced search; its pending callback is removed in
     * onDestroy.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Reloads with the keyword, tab and category as they stand when it fires, not as they were
     * when it was posted.
     */
    private final Runnable searchRunnable = () -> reloadCurrentTab();

    private LivePrepareGoodsViewModel viewModel;

    private LivePrepareGoodsAdapter goodsAdapter;

    private LiveGoodsCategoryAdapter categoryAdapter;

    private String roomId = "";
    private String keyword = "";
    /**
     * An empty string means no category filter; reloadGoodsOnly sends null in that case.
     */
    private String selectedCategoryId = "";
    private boolean shopTab;
    private boolean shopAccount;
    private boolean asSheet;
    /**
     * Counts reported by the ViewModel; a value of 0 makes the tab show its plain title without a
     * number.
     */
    private int platformTotal;
    private int shopTotal;
    private String shopId = "";

    /**
     * In sheet mode 0 is returned in place of a colour resource; asSheet is already set here
     * because onCreate reads it before calling super.
     */
    @Override
    public int getNavigationBarColorRes() {
        return asSheet ? 0 : R.color.live_goods_page_bg;
    }

    @Override
    public int getStatusBarColorRes() {
        return asSheet ? 0 : R.color.white;
    }

    @Override
    public void initData() {
        // Both lists stay cached in the ViewModel, but each observer binds only while its own tab
        // is showing, so a late page for the hidden tab never replaces the visible list.
        viewModel.getPlatformLiveData().observe(this, goods -> {
            if (!shopTab) {
                bindGoods(goods);
            }
        });
        viewModel.getShopLiveData().observe(this, goods -> {
            if (shopTab) {
                bindGoods(goods);
            }
        });
        viewModel.getPlatformTotalLiveData().observe(this, total -> {
            // A null total counts as 0, which falls back to the title without a count.
            platformTotal = total == null ? 0 : total;
            refreshTabAppearance();
        });
        viewModel.getShopTotalLiveData().observe(this, total -> {
            shopTotal = total == null ? 0 : total;
            refreshTabAppearance();
        });
        viewModel.getShopAllowedLiveData().observe(this, this::applyShopAllowed);
        viewModel.getSelectionCategoryLiveData().observe(this, this::bindSelectionCategories);
        viewModel.getOperateLiveData().observe(this, state -> refreshSelected());
        // Stops the refresh and load-more spinners only for the visible tab's source, so a page
        // finishing for the hidden tab does not end the visible tab's loading state.
        viewModel.getPageLoadFinishedLiveData().observe(this, source -> {
            // Only react to the page that belongs to the visible tab
            if (shopTab && !"shop".equals(source)) {
                return;
            }
            if (!shopTab && !"platform".equals(source)) {
                return;
            }
            ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.finishRefresh();
            Boolean hasMore = shopTab
                    ? viewModel.getShopHasMoreLiveData().getValue()
                    : viewModel.getPlatformHasMoreLiveData().getValue();
            // Only an explicit FALSE marks the end of the data; null is treated as "more may
            // exist".
            if (Boolean.FALSE.equals(hasMore)) {
                ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.finishLoadMoreWithNoMoreData();
            } else {
                ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.finishLoadMore();
            }
        });
        viewModel.getErrorLiveData().observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Shop access is resolved first so that reloadCurrentTab can already see whether the shop
        // list may be refreshed alongside the platform list.
        viewModel.resolveShopAccess();
        viewModel.loadMounted(roomId);
        reloadCurrentTab();
    }

    /**
     * A null value counts as not allowed and hides the shop tab. If the shop tab was showing, the
     * page falls back to the platform tab, binds the cached platform list at once and reloads it,
     * so the shop items are not left on screen.
     */
    private void applyShopAllowed(Boolean allowed) {
        boolean visible = Boolean.TRUE.equals(allowed);
        ((LivePrepareGoodsPickerBinding) getBinding()).shopTab.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible && shopTab) {
            shopTab = false;
            selectedCategoryId = "";
            categoryAdapter.setSelectedId("");
            bindGoods(viewModel.getPlatformLiveData().getValue());
            reloadCurrentTab();
        }
        refreshTabAppearance();
        // Runs when access arrives while the shop tab is already showing, re-requesting the shop
        // page and its categories with the current filters.
        if (visible && shopTab) {
            viewModel.refreshShop(shopId, keyword, selectedCategoryId);
            viewModel.loadSelectionCategories("OWN_SHOP", keyword);
        }
    }

    @Override
    public void initParam() {
        // A missing extra becomes "" so the store lookups and the event parameters never receive
        // null.
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        if (roomId == null) {
            roomId = "";
        }
        asSheet = getIntent().getBooleanExtra(EXTRA_AS_SHEET, false);
        // Only the sheet presentation arms this guard; the full page leaves it untouched.
        if (asSheet) {
            LiveAnchorOverlayGuard.armSkipPushRestart();
        }
        shopAccount = LivePrepareGoodsStore.isShopAccount(this, roomId);
        shopId = LivePrepareGoodsStore.resolveShopId(this, roomId);
    }

    @Override
    public void initView() {
        applyPresentation();
        // Pads the panel's bottom by the navigation bar height so the list ends above the bar; the
        // insets are returned unchanged for other views.
        ViewCompat.setOnApplyWindowInsetsListener(((LivePrepareGoodsPickerBinding) getBinding()).panelLayout, (view, insets) -> {
            int navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), navBarHeight);
            return insets;
        });
        viewModel = new ViewModelProvider(this).get(LivePrepareGoodsViewModel.class);

        goodsAdapter = new LivePrepareGoodsAdapter();
        goodsAdapter.setCardStyle(true);
        ((LivePrepareGoodsPickerBinding) getBinding()).goodsList.setLayoutManager(new LinearLayoutManager(this));
        ((LivePrepareGoodsPickerBinding) getBinding()).goodsList.setAdapter(goodsAdapter);

        categoryAdapter = new LiveGoodsCategoryAdapter(false);
        ((LivePrepareGoodsPickerBinding) getBinding()).categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((LivePrepareGoodsPickerBinding) getBinding()).categoryList.setAdapter(categoryAdapter);
        ((LivePrepareGoodsPickerBinding) getBinding()).categoryList.setVisibility(View.VISIBLE);
        // Clicking the category that is already selected does nothing, which avoids a duplicate
        // request. A null item maps to "" (no filter), and only the goods are reloaded because the
        // category list itself has not changed.
        categoryAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            LivePrepareGoodsCategory category = categoryAdapter.getItem(position);
            String categoryId = category == null ? "" : category.getId();
            if (TextUtils.equals(selectedCategoryId, categoryId)) {
                return;
            }
            selectedCategoryId = categoryId;
            categoryAdapter.setSelectedId(categoryId);
            ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.autoRefresh();
            reloadGoodsOnly();
        });

        // A row tap opens the detail preview; selection is handled separately by the child-click
        // listener below.
        goodsAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            LivePrepareGoodsItem item = goodsAdapter.getItem(position);
            if (item == null) {
                return;
            }
            openGoodsDetailPreview(item);
        });

        // Toggles the item: membership is checked against the stored ids for the room, not against
        // the adapter. The source tag is set from the tab just before adding, and the checkmarks
        // are refreshed later through the operate observer rather than here.
        goodsAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            LivePrepareGoodsItem item = goodsAdapter.getItem(position);
            if (item == null) {
                return;
            }
            Set<String> selected = LivePrepareGoodsStore.selectedIds(this, roomId);
            if (selected.contains(item.getGoodsId())) {
                viewModel.removeGoods(roomId, item, true);
            } else {
                item.setSource(shopTab ? "OWN_SHOP" : "POOL");
                viewModel.addGoods(roomId, item);
            }
        });

        ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.setOnRefreshListener(refreshLayout -> {
            ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.autoRefresh();
            // Pull-to-refresh reloads the categories as well as the visible list.
            reloadCurrentTab();
        });
        ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Load-more pages only the visible tab's source.
            if (shopTab) {
                viewModel.loadMoreShop();
            } else {
                viewModel.loadMorePlatform();
            }
        });

        ((LivePrepareGoodsPickerBinding) getBinding()).searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable becomes "", and surrounding spaces are trimmed before the
                // keyword is used.
                keyword = s == null ? "" : s.toString().trim();
                // Debounce searching while the user is typing
                searchHandler.removeCallbacks(searchRunnable);
                // Each edit cancels the pending run, so only the last edit triggers a reload, 350
                // ms after typing stops; typing "abc" quickly sends one request, not three.
                searchHandler.postDelayed(searchRunnable, 350);
            }
        });

        ((LivePrepareGoodsPickerBinding) getBinding()).backButton.setOnClickListener(v -> finish());
        ((LivePrepareGoodsPickerBinding) getBinding()).dimView.setOnClickListener(v -> finish());
        ((LivePrepareGoodsPickerBinding) getBinding()).platformTab.setOnClickListener(v -> selectTab(false));
        ((LivePrepareGoodsPickerBinding) getBinding()).shopTab.setOnClickListener(v -> selectTab(true));

        ((LivePrepareGoodsPickerBinding) getBinding()).tabsLayout.setVisibility(View.VISIBLE);
        ((LivePrepareGoodsPickerBinding) getBinding()).singleTitle.setVisibility(View.GONE);
        ((LivePrepareGoodsPickerBinding) getBinding()).tabIndicator.setVisibility(View.VISIBLE);
        refreshSelected();
        refreshTabAppearance();
    }

    /**
     * Sheet mode sizes the panel to 78% of the screen height, for example 2400 px gives 1872 px,
     * pins it to the bottom and shows the dim view whose tap closes the page. The full page fills
     * the screen and hides the dim view.
     */
    private void applyPresentation() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((LivePrepareGoodsPickerBinding) getBinding()).panelLayout.getLayoutParams();
        if (asSheet) {
            int maxH = (int) (getResources().getDisplayMetrics().heightPixels * 0.78f);
            lp.height = maxH;
            lp.gravity = Gravity.BOTTOM;
            ((LivePrepareGoodsPickerBinding) getBinding()).panelLayout.setBackgroundResource(R.drawable.bg_live_goods_picker_sheet);
            ((LivePrepareGoodsPickerBinding) getBinding()).dimView.setVisibility(View.VISIBLE);
            // Swallow clicks on the sheet itself
            ((LivePrepareGoodsPickerBinding) getBinding()).panelLayout.setOnClickListener(v -> {
            });
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            ((LivePrepareGoodsPickerBinding) getBinding()).panelLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.live_goods_page_bg));
            ((LivePrepareGoodsPickerBinding) getBinding()).dimView.setVisibility(View.GONE);
        }
        ((LivePrepareGoodsPickerBinding) getBinding()).panelLayout.setLayoutParams(lp);
    }

    @Override
    public boolean enableDefaultNavigationBarSafeArea() {
        return false;
    }

    @Override
    public boolean shouldApplyNavigationBarSafeArea() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return !asSheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read here, before super, so the sheet theme is set before the window and views are
        // created; a null intent means full-page mode.
        asSheet = getIntent() != null && getIntent().getBooleanExtra(EXTRA_AS_SHEET, false);
        if (asSheet) {
            setTheme(R.style.LiveGoodsSheetTheme);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean useImmersiveMode() {
        return asSheet;
    }

    /**
     * A null list is bound as empty. The empty layout and the refresh layout are mutually
     * exclusive, and the empty hint text follows the current tab.
     */
    private void bindGoods(List<LivePrepareGoodsItem> goods) {
        if (goods == null) {
            goods = new ArrayList<>();
        }
        goodsAdapter.setList(goods);
        boolean empty = goods.isEmpty();
        ((LivePrepareGoodsPickerBinding) getBinding()).emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.setVisibility(empty ? View.GONE : View.VISIBLE);
        ((LivePrepareGoodsPickerBinding) getBinding()).emptyHint.setText(shopTab ? R.string.live_goods_shop_empty : R.string.live_commerce_empty_goods);
        // Same rule as the page-finished observer: only an explicit FALSE turns on the
        // no-more-data footer.
        Boolean hasMore = shopTab ? viewModel.getShopHasMoreLiveData().getValue() : viewModel.getPlatformHasMoreLiveData().getValue();
        if (Boolean.FALSE.equals(hasMore)) {
            ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.setNoMoreData(true);
        } else {
            ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.setNoMoreData(false);
        }
    }

    /**
     * Keeps the selected category only if it is still in the new list; otherwise the selection
     * resets to "" and the goods reload unfiltered. For example, if "12" was selected and the new
     * list lacks it, the goods are requested with a null category.
     */
    private void bindSelectionCategories(List<LivePrepareGoodsCategory> categories) {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        String previous = selectedCategoryId;
        boolean exists = false;
        for (LivePrepareGoodsCategory category : categories) {
            if (category != null && TextUtils.equals(selectedCategoryId, category.getId())) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            selectedCategoryId = "";
        }
        categoryAdapter.setSelectedId(selectedCategoryId);
        categoryAdapter.setList(categories);
        ((LivePrepareGoodsPickerBinding) getBinding()).categoryList.setVisibility(categories.size() > 1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.equals(previous, selectedCategoryId)) {
            ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.autoRefresh();
            reloadGoodsOnly();
        }
    }

    private void reloadCurrentTab() {
        reloadGoodsOnly();
        // While the platform tab is showing and shop access is confirmed, the shop list is
        // refreshed too, without a category, so its cached list and count in the tab title stay
        // current for a later switch.
        if (!shopTab && Boolean.TRUE.equals(viewModel.getShopAllowedLiveData().getValue())) {
            viewModel.refreshShop(shopId, keyword, null);
        }
        String sourceType = shopTab ? "OWN_SHOP" : "POOL";
        viewModel.loadSelectionCategories(sourceType, keyword);
    }

    private void reloadGoodsOnly() {
        // An empty category is sent as null, meaning no filter.
        String cid = TextUtils.isEmpty(selectedCategoryId) ? null : selectedCategoryId;
        if (shopTab) {
            viewModel.refreshShop(shopId, keyword, cid);
        } else {
            viewModel.refreshPlatform(keyword, cid);
        }
    }

    /**
     * Switching to the shop tab is blocked only when access is explicitly false, so it is still
     * allowed while access is unresolved (null). Reselecting the current tab does nothing.
     * Otherwise the category resets, the other tab's cached list is bound at once, and then a
     * fresh load starts.
     */
    private void selectTab(boolean isShop) {
        Boolean allowed = viewModel.getShopAllowedLiveData().getValue();
        if (isShop && allowed != null && !allowed) {
            return;
        }
        if (shopTab == isShop) {
            return;
        }
        shopTab = isShop;
        selectedCategoryId = "";
        categoryAdapter.setSelectedId("");
        refreshTabAppearance();
        ((LivePrepareGoodsPickerBinding) getBinding()).goodsRefresh.autoRefresh();
        List<LivePrepareGoodsItem> current = shopTab
                ? viewModel.getShopLiveData().getValue()
                : viewModel.getPlatformLiveData().getValue();
        bindGoods(current);
        reloadCurrentTab();
    }

    private void refreshTabAppearance() {
        int activeColor = ContextCompat.getColor(this, R.color.black);
        int inactiveColor = ContextCompat.getColor(this, R.color.color_999999);
        // With a count of 5 the platform tab uses the count string with 5; with 0 it uses the
        // plain title.
        String platformTitle = platformTotal > 0
                ? getString(R.string.live_goods_platform_count, platformTotal)
                : getString(R.string.live_goods_platform);
        String shopTitle = shopTotal > 0
                ? getString(R.string.live_goods_shop_count, shopTotal)
                : getString(R.string.live_goods_shop);
        ((LivePrepareGoodsPickerBinding) getBinding()).platformTab.setText(platformTitle);
        ((LivePrepareGoodsPickerBinding) getBinding()).shopTab.setText(shopTitle);
        bindTabStyle(((LivePrepareGoodsPickerBinding) getBinding()).platformTab, !shopTab, activeColor, inactiveColor);
        bindTabStyle(((LivePrepareGoodsPickerBinding) getBinding()).shopTab, shopTab, activeColor, inactiveColor);
        ((LivePrepareGoodsPickerBinding) getBinding()).singleTitle.setVisibility(View.GONE);
        moveIndicator(((LivePrepareGoodsPickerBinding) getBinding()).tabIndicator, shopTab
                ? ((LivePrepareGoodsPickerBinding) getBinding()).shopTab
                : ((LivePrepareGoodsPickerBinding) getBinding()).platformTab, ((LivePrepareGoodsPickerBinding) getBinding()).titleCenterLayout);
    }

    /**
     * The active tab is black, 15sp and bold; an inactive tab is grey, 14sp and normal. Fake bold
     * is set as well as the bold typeface.
     */
    private void bindTabStyle(TextView view, boolean active, int activeColor, int inactiveColor) {
        view.setTextColor(active ? activeColor : inactiveColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, active ? 15f : 14f);
        view.setTypeface(Typeface.DEFAULT, active ? Typeface.BOLD : Typeface.NORMAL);
        view.getPaint().setFakeBoldText(active);
        view.invalidate();
    }

    /**
     * Does nothing when the indicator or the tab is null, and falls back to posting on the tab
     * when there is no container. The nested posts wait for layout, so both views have their final
     * widths and positions before the move.
     */
    public static void moveIndicator(View indicator, View activeTab, View container) {
        if (indicator == null || activeTab == null) {
            return;
        }
        View parent = container == null ? activeTab : container;
        // Wait for layout so both views have their final widths and positions
        parent.post(() -> activeTab.post(() -> animateIndicator(indicator, activeTab)));
    }

    private static void animateIndicator(View indicator, View activeTab) {
        // A zero width means the view has not been laid out yet, so the indicator keeps its old
        // position.
        if (activeTab.getWidth() <= 0 || indicator.getWidth() <= 0) {
            return;
        }
        int[] tabLocation = new int[2];
        int[] indicatorLocation = new int[2];
        activeTab.getLocationInWindow(tabLocation);
        indicator.getLocationInWindow(indicatorLocation);
        // Subtracting the current translation gives the indicator's untranslated position, so
        // repeated moves do not add up. For example, with the tab at x=100 and width 80, an
        // indicator of width 20 and a base of 50, the translation is 100+40-10-50 = 80, which
        // centres the indicator under the tab.
        float indicatorBaseX = indicatorLocation[0] - indicator.getTranslationX();
        float targetX = tabLocation[0] + activeTab.getWidth() / 2f - indicator.getWidth() / 2f - indicatorBaseX;
        indicator.setTranslationX(targetX);
        indicator.setVisibility(View.VISIBLE);
    }

    /**
     * Rejects ids that fail to parse or are not positive with a toast; otherwise it sends a
     * TUICore event carrying the goods id, the room id ("" when null) and a trigger tag.
     */
    private void openGoodsDetailPreview(LivePrepareGoodsItem item) {
        long goodsId = parseGoodsId(item);
        if (goodsId <= 0L) {
            Toast.makeText(this, R.string.live_goods_select_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_PRODUCT_GOODS_ID", goodsId);
        String liveRoomId = roomId != null ? roomId : "";
        params.put("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", liveRoomId);
        params.put("EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "anchor_goods_preview");
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_LIVE_PRODUCT_DETAIL", params);
    }

    /**
     * Returns 0 for a null item, an empty id or a non-numeric id; surrounding spaces are trimmed
     * before parsing, so " 42 " gives 42.
     */
    private long parseGoodsId(LivePrepareGoodsItem item) {
        if (item == null || TextUtils.isEmpty(item.getGoodsId())) {
            return 0L;
        }
        try {
            return Long.parseLong(item.getGoodsId().trim());
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }

    /**
     * Re-reads the stored selection and redraws every row, since any row's checkmark may have
     * changed. It also fills in shopId if the first lookup in initParam returned empty.
     */
    private void refreshSelected() {
        Set<String> selected = LivePrepareGoodsStore.selectedIds(this, roomId);
        goodsAdapter.setSelectedIds(selected);
        goodsAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(shopId)) {
            shopId = LivePrepareGoodsStore.resolveShopId(this, roomId);
        }
    }

    @Override
    public void onDestroy() {
        // Drops a pending search so it cannot reload views after the activity is destroyed.
        searchHandler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }

    @Override
    public LivePrepareGoodsPickerBinding initBinding() {
        return LivePrepareGoodsPickerBinding.inflate(getLayoutInflater());
    }
}
