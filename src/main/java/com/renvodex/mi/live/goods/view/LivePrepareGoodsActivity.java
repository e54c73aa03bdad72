/*
 * Shows the goods mounted to one live room and lets the anchor filter them by search keyword and
 * category, preview an item, remove it, or open the picker to add more. The room id comes from the
 * intent, and the filter state lives in keyword and selectedCategoryId. Every change to these
 * fields calls reloadMounted, which passes them to the view model. Results come back through the
 * LiveData observers set up in initData, which refill allItems and rebind the list, the category
 * bar and the empty states.
 */
package com.renvodex.mi.live.goods.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.live.entity.LiveGoodsCategoryResponse;
import com.renvodex.mi.live.goods.adapter.LiveGoodsCategoryAdapter;
import com.renvodex.mi.live.goods.adapter.LivePrepareGoodsAdapter;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsCategory;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsItem;
import com.renvodex.mi.live.goods.viewmodel.LivePrepareGoodsViewModel;
import com.tencent.qcloud.tuicore.TUICore;

import app.ui.binding.LivePrepareGoodsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Anchor page for managing the goods mounted to a live room. */
@Route(path = "/live/prepareGoods")
public class LivePrepareGoodsActivity extends SimpleTitleActivity<LivePrepareGoodsBinding> {

    /**
     * Intent extra key for the room id, read in initParam and passed on to the picker activity.
     */
    public static final String EXTRA_ROOM_ID = "roomId";

    private LivePrepareGoodsViewModel viewModel;
    private LivePrepareGoodsAdapter goodsAdapter;
    private LiveGoodsCategoryAdapter categoryAdapter;
    private String roomId = "";
    /**
     * Latest mounted list delivered by the view model, replaced wholesale by each observer
     * callback rather than appended to.
     */
    private final List<LivePrepareGoodsItem> allItems = new ArrayList<>();
    private String keyword = "";
    private String selectedCategoryId = "";
    /**
     * Set to true once an unfiltered load returns goods and never reset in this class, so the full
     * empty state cannot come back for the life of the activity.
     */
    private boolean hasMountedGoods;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_live_prepare_goods;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.live_goods_prepare_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.live_goods_page_bg;
    }

    @Override
    public void initParam() {
        // A missing extra becomes an empty string, so later calls and event parameters never
        // receive a null room id.
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        if (roomId == null) {
            roomId = "";
        }
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(LivePrepareGoodsViewModel.class);
        goodsAdapter = new LivePrepareGoodsAdapter();
        goodsAdapter.setAddedStyle(true);
        goodsAdapter.setCardStyle(true);
        getBinding().goodsList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().goodsList.setAdapter(goodsAdapter);

        categoryAdapter = new LiveGoodsCategoryAdapter(false);
        getBinding().categoryList.setAdapter(categoryAdapter);
        // A null item maps to the empty "all" id, and clicking the already selected category
        // returns early so no duplicate reload is sent.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            LivePrepareGoodsCategory item = categoryAdapter.getItem(position);
            String nextCategoryId = item == null ? "" : item.getId();
            if (TextUtils.equals(selectedCategoryId, nextCategoryId)) {
                return;
            }
            selectedCategoryId = nextCategoryId;
            categoryAdapter.setSelectedId(nextCategoryId);
            reloadMounted();
        });
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            LivePrepareGoodsItem item = goodsAdapter.getItem(position);
            if (item != null) {
                openGoodsDetailPreview(item);
            }
        });
        // The row is not removed locally; the list changes only when the view model publishes a
        // new mounted list.
        goodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LivePrepareGoodsItem item = goodsAdapter.getItem(position);
            if (item != null) {
                viewModel.removeGoods(roomId, item);
            }
        });
        // Clearing the no-more-data flag before reloading lets load-more work again after an
        // earlier load reached the last page.
        getBinding().goodsRefresh.setOnRefreshListener(refreshLayout -> {
            getBinding().goodsRefresh.resetNoMoreData();
            reloadMounted();
        });
        getBinding().goodsRefresh.setOnLoadMoreListener(refreshLayout -> viewModel.loadMoreMounted());
        getBinding().searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null editable counts as no keyword, and the text is trimmed. Each change
                // reloads both the category bar and the mounted list.
                keyword = s == null ? "" : s.toString().trim();
                viewModel.loadSelectionCategories("SELECTED", keyword);
                reloadMounted();
            }
        });
        getBinding().emptyAddButton.setOnClickListener(view -> openPicker());
        addRightAction();
    }

    @Override
    public void initData() {
        viewModel.getMountedLiveData().observe(this, goods -> {
            allItems.clear();
            if (goods != null) {
                allItems.addAll(goods);
            }
            // Only an unfiltered, non-empty result proves goods exist. A filtered result may be
            // empty just because of the filter.
            if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(selectedCategoryId) && !allItems.isEmpty()) {
                hasMountedGoods = true;
            }
            bindGoodsList();
        });
        viewModel.getSelectionCategoryLiveData().observe(this, this::bindSelectionCategories);
        viewModel.getOperateLiveData().observe(this, value -> reloadMounted());
        // Only the "mounted" page ends this refresh layout's spinners. An explicit FALSE is
        // required to show no-more-data, so a null has-more value still allows loading more.
        viewModel.getPageLoadFinishedLiveData().observe(this, pageName -> {
            if (!"mounted".equals(pageName)) {
                return;
            }
            getBinding().goodsRefresh.finishRefresh();
            if (Boolean.FALSE.equals(viewModel.getMountedHasMoreLiveData().getValue())) {
                getBinding().goodsRefresh.finishLoadMoreWithNoMoreData();
            } else {
                getBinding().goodsRefresh.finishLoadMore();
            }
        });
        viewModel.getErrorLiveData().observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Initial load; reloadMounted runs again on every resume as well.
        viewModel.loadSelectionCategories("SELECTED", keyword);
        reloadMounted();
    }

    private void addRightAction() {
        TextView actionText = new TextView(this);
        actionText.setText(R.string.live_goods_add);
        actionText.setTextColor(0xFF000000);
        actionText.setTextSize(14F);
        actionText.setGravity(Gravity.CENTER);
        // Horizontal padding of 12dp on the start side and 16dp on the end side, converted with
        // dp.
        actionText.setPadding(dp(12), 0, dp(16), 0);
        actionText.setOnClickListener(view -> openPicker());
        getTitleRightContainer().addView(actionText);
    }

    private void reloadMounted() {
        // The empty "all" selection is sent as null, so no category filter is applied.
        String filterCategoryId = TextUtils.isEmpty(selectedCategoryId) ? null : selectedCategoryId;
        viewModel.refreshMounted(roomId, keyword, filterCategoryId);
    }

    private void bindGoodsList() {
        // Example: with no items, keyword "" and category "", and hasMountedGoods false,
        // showEmptyState is true, so search, categories and list are hidden. With keyword "tea"
        // and no items, showFilteredEmptyState is true, so the empty layout shows while search
        // stays visible and the filter can be cleared.
        boolean filtered = !TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(selectedCategoryId);
        // Nothing has ever been mounted: hide the search and list, show only the empty state.
        boolean showEmptyState = allItems.isEmpty() && !filtered && !hasMountedGoods;
        boolean showFilteredEmptyState = allItems.isEmpty() && (filtered || hasMountedGoods);
        getBinding().emptyLayout.setVisibility(showEmptyState || showFilteredEmptyState ? View.VISIBLE : View.GONE);
        getBinding().searchLayout.setVisibility(showEmptyState ? View.GONE : View.VISIBLE);
        getBinding().categoryList.setVisibility(showEmptyState ? View.GONE : View.VISIBLE);
        getBinding().goodsRefresh.setVisibility(showEmptyState ? View.GONE : View.VISIBLE);
        // Categories are built from the loaded goods only when the bar is visible and nothing has
        // filled it yet.
        if (!showEmptyState && categoryAdapter.getData().isEmpty()) {
            rebuildLocalCategories();
        }
        goodsAdapter.setList(allItems);
    }

    /**
     * A null list is shown as empty. The current selection is kept only if its id is still
     * present; otherwise it falls back to "all" and the goods reload. Example: with "5" selected
     * and a new list lacking "5", the id becomes "" and an unfiltered reload follows.
     */
    private void bindSelectionCategories(List<LivePrepareGoodsCategory> categories) {
        List<LivePrepareGoodsCategory> display = categories == null ? new ArrayList<>() : categories;
        String previousCategoryId = selectedCategoryId;
        // An empty selection means "all", which always exists, so the search loop is skipped.
        boolean selectedExists = TextUtils.isEmpty(selectedCategoryId);
        if (!selectedExists) {
            for (LivePrepareGoodsCategory category : display) {
                if (category != null && TextUtils.equals(selectedCategoryId, category.getId())) {
                    selectedExists = true;
                    break;
                }
            }
        }
        if (!selectedExists) {
            selectedCategoryId = "";
        }
        // The selected id is set before the new list so rows bind with the right selection.
        categoryAdapter.setSelectedId(selectedCategoryId);
        categoryAdapter.setList(display);
        if (!TextUtils.equals(previousCategoryId, selectedCategoryId)) {
            reloadMounted();
        }
    }

    private void bindRoomCategories(LiveGoodsCategoryResponse response) {
        List<LivePrepareGoodsCategory> categories = new ArrayList<>();
        categories.add(new LivePrepareGoodsCategory("", getString(R.string.live_commerce_all_category)));
        if (response != null && response.getData() != null) {
            for (LiveGoodsCategoryResponse.GoodsCategory item : response.getData()) {
                if (item != null && !TextUtils.isEmpty(item.getTypeName())) {
                    // A positive numeric id is used as text, e.g. 7 becomes "7". Otherwise the
                    // type name doubles as the id.
                    String categoryId = item.getId() > 0 ? String.valueOf(item.getId()) : item.getTypeName();
                    categories.add(new LivePrepareGoodsCategory(categoryId, item.getTypeName()));
                }
            }
        }
        // A size of one means only the leading "all" entry was added, so categories are rebuilt
        // from the loaded goods instead.
        if (categories.size() <= 1) {
            rebuildLocalCategories();
            return;
        }
        categoryAdapter.setList(categories);
    }

    /**
     * Goods without a category name are skipped. Categories are deduplicated by name, so the first
     * item with a given name decides its id, which falls back to the name when the item has no
     * category id.
     */
    private void rebuildLocalCategories() {
        List<LivePrepareGoodsCategory> categories = new ArrayList<>();
        categories.add(new LivePrepareGoodsCategory("", getString(R.string.live_commerce_all_category)));
        for (LivePrepareGoodsItem item : allItems) {
            if (TextUtils.isEmpty(item.getCategoryName())) {
                continue;
            }
            boolean exists = false;
            for (LivePrepareGoodsCategory existing : categories) {
                if (item.getCategoryName().equals(existing.getName())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                String categoryId = TextUtils.isEmpty(item.getCategoryId()) ? item.getCategoryName() : item.getCategoryId();
                categories.add(new LivePrepareGoodsCategory(categoryId, item.getCategoryName()));
            }
        }
        categoryAdapter.setList(categories);
    }

    /**
     * Returns 0 for a null item, a blank id, or text that is not a valid long (including values
     * too large for a long). Example: " 42 " trims to 42, and "abc" gives 0.
     */
    private long parseGoodsId(LivePrepareGoodsItem item) {
        if (item == null || TextUtils.isEmpty(item.getGoodsId())) {
            return 0;
        }
        try {
            return Long.parseLong(item.getGoodsId().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void openGoodsDetailPreview(LivePrepareGoodsItem item) {
        long goodsId = parseGoodsId(item);
        // Ids of zero or below, including the 0 returned for unparsable ids, show a toast instead
        // of opening the detail page.
        if (goodsId <= 0) {
            Toast.makeText(this, R.string.live_goods_select_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // The detail page is opened indirectly by sending a TUICore event with these parameters,
        // not by starting an activity here.
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_PRODUCT_GOODS_ID", goodsId);
        params.put("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", roomId == null ? "" : roomId);
        params.put("EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "anchor_goods_preview");
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_LIVE_PRODUCT_DETAIL", params);
    }

    /**
     * The picker receives the same room id, and goods added there show up through the reload in
     * onResume.
     */
    private void openPicker() {
        Intent intent = new Intent(this, LivePrepareGoodsPickerActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, so changes made in the picker or elsewhere are
        // fetched again.
        reloadMounted();
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 12dp at density 3
        // gives 36.5, which becomes 36.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }
}
