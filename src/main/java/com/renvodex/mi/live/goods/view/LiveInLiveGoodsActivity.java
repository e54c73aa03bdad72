/*
 * Shows the goods mounted in a live room as a bottom sheet, where the anchor can filter by keyword
 * and category, take goods off the shelf or put them back, mark one as being explained, preview
 * its detail, or open a picker to add more. Every load goes through LivePrepareGoodsViewModel:
 * reload asks for categories and then the mounted list, and the observers in initData copy results
 * into allItems and rebind the adapters. Finished operations come back through the operate
 * LiveData and trigger another reload. Off-shelf state is read from LivePrepareGoodsStore for the
 * current room, and categories fall back to ones built from the loaded goods when the adapter has
 * none.
 */
package com.renvodex.mi.live.goods.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.live.entity.LiveGoodsCategoryResponse;
import com.renvodex.mi.live.goods.LivePrepareGoodsStore;
import com.renvodex.mi.live.goods.adapter.LiveGoodsCategoryAdapter;
import com.renvodex.mi.live.goods.adapter.LiveInLiveGoodsAdapter;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsCategory;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsItem;
import com.renvodex.mi.live.goods.viewmodel.LivePrepareGoodsViewModel;
import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.common.LiveAnchorOverlayGuard;

import app.ui.binding.LiveGoodsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/live/inLiveGoods")
public class LiveInLiveGoodsActivity extends ActivityBase<LiveGoodsBinding> {
    /**
     * Intent key for the room id; openPicker writes the same literal key for the picker screen.
     */
    public static final String EXTRA_ROOM_ID = "roomId";

    /**
     * Latest mounted list, cleared and refilled on each emission; both the goods adapter and the
     * local category rebuild read from it.
     */
    private final List<LivePrepareGoodsItem> allItems = new ArrayList<>();
    private LivePrepareGoodsViewModel viewModel;
    private LiveInLiveGoodsAdapter goodsAdapter;
    private LiveGoodsCategoryAdapter categoryAdapter;

    /**
     * All four strings stay non-null; an empty selectedCategoryId means the "all" category and an
     * empty explainingId means nothing is being explained.
     */
    private String roomId = "";
    private String keyword = "";
    private String explainingId = "";
    private String selectedCategoryId = "";
    /**
     * Set only when an unfiltered load returns goods and never cleared, so later filtered loads
     * that come back empty can still rebuild local categories.
     */
    private boolean hasMountedGoods;

    @Override
    public LiveGoodsBinding initBinding() {
        return LiveGoodsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initParam() {
        // A missing extra becomes an empty string, so store lookups and view model calls never
        // receive null.
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        if (roomId == null) {
            roomId = "";
        }
        LiveAnchorOverlayGuard.armSkipPushRestart();
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(LivePrepareGoodsViewModel.class);
        goodsAdapter = new LiveInLiveGoodsAdapter();

        getBinding().rvGoods.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvGoods.setAdapter(goodsAdapter);

        categoryAdapter = new LiveGoodsCategoryAdapter(true);
        getBinding().rvCategory.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            LivePrepareGoodsCategory item = categoryAdapter.getItem(position);
            // A null row maps to the empty "all" id; clicking the category already selected
            // returns early and avoids a duplicate reload.
            String categoryId = item == null ? "" : item.getId();
            if (TextUtils.equals(selectedCategoryId, categoryId)) {
                return;
            }
            selectedCategoryId = categoryId;
            categoryAdapter.setSelectedId(selectedCategoryId);
            reloadMounted();
        });

        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            LivePrepareGoodsItem item = goodsAdapter.getItem(position);
            if (item != null) {
                openGoodsDetailPreview(item);
            }
        });
        goodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LivePrepareGoodsItem item = goodsAdapter.getItem(position);
            if (item == null) {
                return;
            }
            // The off button toggles: goods found in this room's stored off-shelf set are added
            // back, any other goods are taken off the shelf; every other child view toggles the
            // explaining state instead.
            if (view.getId() == R.id.tvOff) {
                if (LivePrepareGoodsStore.offShelfIds(LiveInLiveGoodsActivity.this, roomId).contains(item.getGoodsId())) {
                    viewModel.addGoods(roomId, item);
                } else {
                    viewModel.setGoodsOffShelf(roomId, item);
                }
                return;
            }
            // Clicking the goods currently being explained cancels it, and clicking any other
            // goods makes it the explained one.
            if (item.getGoodsId().equals(explainingId)) {
                viewModel.cancelRecommend(roomId, item.getGoodsId());
            } else {
                viewModel.setRecommend(roomId, item.getGoodsId());
            }
        });

        getBinding().srlGoods.setOnRefreshListener(refreshLayout -> {
            // Clears a previous "no more data" state so load more works again after a pull to
            // refresh.
            getBinding().srlGoods.resetNoMoreData();
            reload();
        });
        // Load more only asks the view model; the appended list comes back through the mounted
        // observer.
        getBinding().srlGoods.setOnLoadMoreListener(refreshLayout -> viewModel.loadMoreMounted());

        // The sheet pads itself by the system bar inset, because immersive mode is on and the
        // default navigation bar safe area is turned off below.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().layoutPanel, (v, insets) -> {
            int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
            return insets;
        });
        getBinding().viewDim.setOnClickListener(v -> finish());
        getBinding().layoutPanel.setOnClickListener(v -> {
            // Swallow clicks on the sheet itself.
        });
        getBinding().tvAdd.setOnClickListener(v -> openPicker());
        getBinding().etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change reloads both the categories and the mounted list with the
                // trimmed keyword, with no debounce.
                keyword = s == null ? "" : s.toString().trim();
                viewModel.loadSelectionCategories("SELECTED", keyword);
                reloadMounted();
            }
        });
        bindGoodsList();
    }

    @Override
    public void initData() {
        viewModel.getMountedLiveData().observe(this, items -> {
            allItems.clear();
            if (items != null) {
                allItems.addAll(items);
            }
            // Only an unfiltered result counts, so a search that happens to match goods does not
            // mark the room as having goods.
            if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(selectedCategoryId) && !allItems.isEmpty()) {
                hasMountedGoods = true;
            }
            bindGoodsList();
        });
        viewModel.getSelectionCategoryLiveData().observe(this, this::bindSelectionCategories);
        viewModel.getRecommendIdLiveData().observe(this, id -> {
            explainingId = id == null ? "" : id;
            goodsAdapter.setExplainingId(explainingId);
            goodsAdapter.notifyDataSetChanged();
        });
        // Any finished add, off-shelf or recommend operation refreshes categories and the list, so
        // button states match the server.
        viewModel.getOperateLiveData().observe(this, done -> reload());
        viewModel.getPageLoadFinishedLiveData().observe(this, page -> {
            // This signal is shared with other pages; only "mounted" ends the refresh and
            // load-more animations here.
            if (!"mounted".equals(page)) {
                return;
            }
            getBinding().srlGoods.finishRefresh();
            // A null has-more value counts as more data available, so only an explicit false shows
            // the no-more footer.
            if (Boolean.FALSE.equals(viewModel.getMountedHasMoreLiveData().getValue())) {
                getBinding().srlGoods.finishLoadMoreWithNoMoreData();
            } else {
                getBinding().srlGoods.finishLoadMore();
            }
        });
        viewModel.getErrorLiveData().observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // onResume reloads again, so returning from the picker refreshes the sheet.
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public boolean enableDefaultNavigationBarSafeArea() {
        return false;
    }

    @Override
    public int getNavigationBarColorRes() {
        return 0;
    }

    @Override
    public int getStatusBarColorRes() {
        return 0;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    private void reload() {
        viewModel.loadSelectionCategories("SELECTED", keyword);
        reloadMounted();
    }

    private void reloadMounted() {
        // An empty selection is passed as null rather than as an empty string.
        String categoryName = TextUtils.isEmpty(selectedCategoryId) ? null : selectedCategoryId;
        viewModel.refreshMounted(roomId, keyword, categoryName);
    }

    private void bindGoodsList() {
        boolean empty = allItems.isEmpty();
        getBinding().layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        getBinding().srlGoods.setVisibility(empty ? View.GONE : View.VISIBLE);
        getBinding().tvEmptyHint.setText(R.string.live_commerce_empty_goods);
        // The plain title appears only when the list is empty and no filter is set; a filter that
        // matches nothing shows the count title with 0.
        getBinding().tvTitle.setText(allItems.isEmpty() && TextUtils.isEmpty(keyword) && TextUtils.isEmpty(selectedCategoryId)
            ? getString(R.string.live_commerce_product_title)
            : getString(R.string.live_commerce_product_title_count, allItems.size()));
        // Local categories are built only while the adapter holds none and the room is known to
        // have goods.
        if (categoryAdapter != null && categoryAdapter.getData().isEmpty() && hasMountedGoods) {
            rebuildLocalCategories();
        }
        // Off-shelf ids are read again from the store on every bind, so a toggle shows after the
        // next reload.
        goodsAdapter.setOffShelfIds(LivePrepareGoodsStore.offShelfIds(this, roomId));
        goodsAdapter.setExplainingId(explainingId);
        goodsAdapter.setList(allItems);
    }

    /**
     * Builds an "all" entry followed by one entry per named category; the id is the numeric id as
     * text when positive, else the type name, so id 0 with name "Shoes" gets id "Shoes". If only
     * the "all" entry remains, local categories are used instead.
     */
    private void bindRoomCategories(LiveGoodsCategoryResponse response) {
        List<LivePrepareGoodsCategory> categories = new ArrayList<>();
        categories.add(new LivePrepareGoodsCategory("", getString(R.string.live_commerce_all_category)));
        if (response != null && response.getData() != null) {
            for (LiveGoodsCategoryResponse.GoodsCategory category : response.getData()) {
                if (category == null || TextUtils.isEmpty(category.getTypeName())) {
                    continue;
                }
                String id = category.getId() > 0 ? String.valueOf(category.getId()) : category.getTypeName();
                categories.add(new LivePrepareGoodsCategory(id, category.getTypeName()));
            }
        }
        if (categories.size() <= 1) {
            rebuildLocalCategories();
            return;
        }
        categoryAdapter.setList(categories);
    }

    /**
     * Keeps the selection if the new list still contains it; otherwise it resets to "all" and
     * reloads, because the goods were filtered by a category that is no longer offered. For
     * example, selected "12" missing from the new list becomes "" and triggers reloadMounted.
     */
    private void bindSelectionCategories(List<LivePrepareGoodsCategory> categories) {
        if (categoryAdapter == null) {
            return;
        }
        List<LivePrepareGoodsCategory> realCategories = categories == null ? new ArrayList<>() : categories;

        String previous = selectedCategoryId;
        boolean found = TextUtils.isEmpty(selectedCategoryId);
        if (!found) {
            for (LivePrepareGoodsCategory category : realCategories) {
                if (category != null && TextUtils.equals(selectedCategoryId, category.getId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                selectedCategoryId = "";
            }
        }

        // The selected id is set before the list so rows bind with the current selection.
        categoryAdapter.setSelectedId(selectedCategoryId);
        categoryAdapter.setList(realCategories);
        if (!TextUtils.equals(previous, selectedCategoryId)) {
            reloadMounted();
        }
    }

    /**
     * Deduplicates by category name and keeps the first id seen, using the name when the id is
     * empty. Goods Shoes(3), Shoes(4) and Hats(no id) give All, Shoes with id 3, and Hats with id
     * "Hats".
     */
    private void rebuildLocalCategories() {
        List<LivePrepareGoodsCategory> categories = new ArrayList<>();
        categories.add(new LivePrepareGoodsCategory("", getString(R.string.live_commerce_all_category)));
        for (LivePrepareGoodsItem item : allItems) {
            if (TextUtils.isEmpty(item.getCategoryName())) {
                continue;
            }
            boolean exists = false;
            for (LivePrepareGoodsCategory category : categories) {
                if (item.getCategoryName().equals(category.getName())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                String id = TextUtils.isEmpty(item.getCategoryId()) ? item.getCategoryName() : item.getCategoryId();
                categories.add(new LivePrepareGoodsCategory(id, item.getCategoryName()));
            }
        }
        categoryAdapter.setList(categories);
    }

    /**
     * The picker opens as a sheet for the same room; any goods it adds appear through the onResume
     * reload.
     */
    private void openPicker() {
        LiveAnchorOverlayGuard.armSkipPushRestart();
        Intent intent = new Intent(this, LivePrepareGoodsPickerActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("asSheet", true);
        startActivity(intent);
    }

    private void openGoodsDetailPreview(LivePrepareGoodsItem item) {
        long goodsId = parseGoodsId(item);
        // Ids that do not parse to a positive number show a toast and send no event.
        if (goodsId <= 0) {
            Toast.makeText(this, R.string.live_goods_select_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("EVENT_PARAM_LIVE_PRODUCT_GOODS_ID", goodsId);
        param.put("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID",
            roomId == null ? "" : roomId);
        param.put("EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "anchor_goods_preview");
        // The detail is opened through a TUICore event carrying the goods id, room id and a fixed
        // trigger tag, not by starting an activity here.
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_OPEN_LIVE_PRODUCT_DETAIL",
            param
        );
    }

    /**
     * Returns 0 for a null item, an empty id or text that is not a number; surrounding whitespace
     * is trimmed first, so " 42 " gives 42.
     */
    private long parseGoodsId(LivePrepareGoodsItem item) {
        if (item == null || TextUtils.isEmpty(item.getGoodsId())) {
            return 0;
        }
        try {
            return Long.parseLong(item.getGoodsId().trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

}
