/*
 * Shows a paged list of reviews for one shop, using one of two view-model requests depending on
 * the "isSetMealShop" intent extra. initView wires the list and a scroll listener that advances
 * page and calls loadData once the bottom is reached. loadData lets only one request run at a
 * time, reads the last known coordinates and observes the result. Each result handler clears the
 * loading flag, maps its entity rows into the shared EvaluationRow shape, replaces the list on
 * page 1 or appends otherwise, then recomputes hasMore and the empty state. The nested adapter
 * binds each row and links the goods block to goods detail only for set-meal rows.
 */
package com.renvodex.mi.syvora.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.SyvoRaSetMealShopEvaluateEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopEvaluateEntity;

import app.ui.binding.SyvoRaShopEvaluationListBinding;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageLoadUtils;

import adapter.ShopDetailAdapter;

import app.zenberex.SyvoRaViewModel;

import app.navigation.SyvoRaRouter;

public class SyvoRaShopEvaluationListActivity extends SimpleTitleActivity<SyvoRaShopEvaluationListBinding> {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public EvaluationAdapter adapter;
    public SyvoRaViewModel viewModel;

    /**
     * Read from the intent; sent with both review requests and handed to the adapter for the goods
     * detail route.
     */
    public String shopId;
    public boolean setMealShop;
    /**
     * One-based page number; the scroll listener increments it before loading, and onLoadFailed
     * steps it back after a failed later page.
     */
    public int page = 1;
    /**
     * When false the scroll listener stops asking for pages; every failure sets it false.
     */
    public boolean hasMore = true;
    /**
     * Set by loadData and cleared by each result callback, so scrolling cannot start a second
     * overlapping request.
     */
    public boolean loading = false;

    @Override
    public String getTitleText() {
        return "评价";
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_local_life_shop_evaluation_list;
    }

    @Override
    public void initView() {
        shopId = getIntent().getStringExtra("shopId");
        setMealShop = getIntent().getBooleanExtra("isSetMealShop", false);

        recyclerView = findViewById(R.id.rvEvaluationList);
        emptyView = findViewById(R.id.llEmpty);

        adapter = new EvaluationAdapter(shopId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Only load when scrolling down, nothing is in flight, more pages are expected and
                // canScrollVertically(1) reports the bottom has been reached.
                if (dy <= 0 || loading || !hasMore || rv.canScrollVertically(1)) {
                    return;
                }
                page++;
                loadData();
            }
        });

        // Created before the first loadData call, which uses it straight away.
        viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
        loadData();
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean useImmersiveMode() {
        return false;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    public final void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        // Captured so the callback knows whether to replace or append, even if page changes before
        // the result arrives.
        int requestPage = page;
        String lat = LocationHelper.getLastLatitude();
        String lng = LocationHelper.getLastLongitude();
        if (setMealShop) {
            loadSetMeal(requestPage, lat, lng);
            return;
        }
        viewModel.fetchShopEvaluates(shopId, requestPage, lat, lng)
                .observe(this, entity -> onEvaluationLoaded(requestPage, entity));
    }

    public final void loadSetMeal(int requestPage, String lat, String lng) {
        viewModel.fetchSetMealShopEvaluates(shopId, requestPage, lat, lng)
                .observe(this, entity -> onSetMealLoaded(requestPage, entity));
    }

    public final void onEvaluationLoaded(int requestPage, SyvoRaShopEvaluateEntity entity) {
        loading = false;
        // A null entity or null row list counts as a failure, handled per page by onLoadFailed.
        if (entity == null || entity.getRows() == null) {
            onLoadFailed(requestPage);
            return;
        }
        List<EvaluationRow> rows = toRows(entity.getRows());
        if (requestPage == 1) {
            adapter.setData(rows);
        } else {
            adapter.appendData(rows);
        }
        int total = entity.getTotal();
        // Empty page stops paging; otherwise a positive total decides, e.g. total 25 after pages
        // of 10, 10 and 5 gives 25 items, not below 25, so false; with no total a full page of 10
        // or more assumes another page.
        hasMore = !rows.isEmpty() && (total > 0 ? adapter.getItemCount() < total : rows.size() >= 10);
        updateEmptyState();
        // The title shows the server total, not the number loaded so far.
        setCenterTitle("评价(" + total + ")");
    }

    /**
     * Same flow as onEvaluationLoaded, differing only in the entity type and the row mapping used.
     */
    public final void onSetMealLoaded(int requestPage, SyvoRaSetMealShopEvaluateEntity entity) {
        loading = false;
        if (entity == null || entity.getRows() == null) {
            onLoadFailed(requestPage);
            return;
        }
        List<EvaluationRow> rows = toSetMealRows(entity.getRows());
        if (requestPage == 1) {
            adapter.setData(rows);
        } else {
            adapter.appendData(rows);
        }
        int total = entity.getTotal();
        hasMore = !rows.isEmpty() && (total > 0 ? adapter.getItemCount() < total : rows.size() >= 10);
        updateEmptyState();
        setCenterTitle("评价(" + total + ")");
    }

    /**
     * A failed first page clears the list and shows the empty view with a zero count; a failed
     * later page undoes the page++ from the scroll listener, never going below 1.
     */
    public final void onLoadFailed(int requestPage) {
        if (requestPage == 1) {
            adapter.setData(new ArrayList<>());
            updateEmptyState();
            setCenterTitle("评价(0)");
        } else {
            page = Math.max(1, page - 1);
        }
        hasMore = false;
    }

    /**
     * Exactly one of the list and the empty view is visible, chosen by the adapter's current item
     * count.
     */
    public final void updateEmptyState() {
        boolean empty = adapter.getItemCount() == 0;
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * A null list yields an empty result and null items are skipped, so callers always get a
     * non-null list.
     */
    public final List<EvaluationRow> toRows(List<SyvoRaShopEvaluateEntity.EvaluateItem> items) {
        List<EvaluationRow> rows = new ArrayList<>();
        if (items == null) {
            return rows;
        }
        for (SyvoRaShopEvaluateEntity.EvaluateItem item : items) {
            if (item == null) {
                continue;
            }
            EvaluationRow row = new EvaluationRow();
            // Anonymous reviews always show the fixed label instead of the user's nickname.
            row.nickName = item.isAnonymous() ? "匿名用户" : item.getNickName();
            row.avatarUrl = item.getProfilePhoto();
            row.rating = formatRating(item.getShopRating());
            row.createTime = item.getCreateTime();
            row.content = item.getEvaluateContent();
            row.picUrls = item.getEvaluatePic();
            // A goods id of zero or less becomes an empty string, which hasText treats as absent;
            // goodsLinkable stays false for these rows anyway.
            row.goodsId = item.getGoodsId() > 0 ? String.valueOf(item.getGoodsId()) : "";
            row.goodsName = item.getGoodsName();
            row.goodsRating = item.getGoodsRating();
            row.goodsPicUrl = item.getGoodsPic();
            rows.add(row);
        }
        return rows;
    }

    public final List<EvaluationRow> toSetMealRows(List<SyvoRaSetMealShopEvaluateEntity.EvaluateItem> items) {
        List<EvaluationRow> rows = new ArrayList<>();
        if (items == null) {
            return rows;
        }
        for (SyvoRaSetMealShopEvaluateEntity.EvaluateItem item : items) {
            if (item == null) {
                continue;
            }
            EvaluationRow row = new EvaluationRow();
            row.nickName = item.isAnonymous() ? "匿名用户" : item.getNickName();
            row.avatarUrl = item.getProfilePhoto();
            // Set-meal reviews have no numeric shop rating here, so the goods rating text fills
            // both rating fields.
            row.rating = item.getGoodsRatingText();
            row.createTime = item.getCreateTime();
            row.content = item.getEvaluateContent();
            row.picUrls = item.getEvaluatePic();
            row.goodsId = item.getGoodsId();
            row.goodsName = item.getGoodsName();
            row.goodsRating = item.getGoodsRatingText();
            row.goodsPicUrl = item.getGoodsPic();
            // Only set-meal rows can open goods detail, and the adapter still requires a non-blank
            // goodsId.
            row.goodsLinkable = true;
            rows.add(row);
        }
        return rows;
    }

    /**
     * Drops a zero fraction: 4.0 equals Math.rint(4.0) and gives "4", while 4.5 does not and gives
     * "4.5".
     */
    public final String formatRating(double rating) {
        if (rating == Math.rint(rating)) {
            return String.valueOf((int) rating);
        }
        return String.valueOf(rating);
    }

    /**
     * Whitespace-only strings count as having no text.
     */
    public static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Returns the trimmed value, or null for blank input and the placeholder strings "null" and
     * "undefined" (any case), "[]", "{}" and "0"; e.g. " NULL " gives null.
     */
    public static String cleanValue(String value) {
        if (!hasText(value)) {
            return null;
        }
        String cleaned = value.trim();
        if ("null".equalsIgnoreCase(cleaned) || "undefined".equalsIgnoreCase(cleaned)
                || "[]".equals(cleaned) || "{}".equals(cleaned) || "0".equals(cleaned)) {
            return null;
        }
        return cleaned;
    }

    /**
     * Splits comma-separated URLs, trimming each and dropping blank pieces: "a.jpg, ,b.jpg" gives
     * two entries; null or blank input gives an empty list.
     */
    public static List<String> splitToList(String str) {
        List<String> result = new ArrayList<>();
        if (!hasText(str)) {
            return result;
        }
        String[] arr = str.split(",");
        for (String s : arr) {
            if (hasText(s)) {
                result.add(s.trim());
            }
        }
        return result;
    }

    /**
     * Holds the shop id so goods clicks can route with it.
     */
    public static class EvaluationAdapter extends BaseQuickAdapter<EvaluationRow, BaseViewHolder> {

        public final String shopId;

        public EvaluationAdapter(String shopId) {
            super(R.layout.item_local_life_evaluate);
            this.shopId = shopId;
        }

        @Override
        public void convert(@androidx.annotation.NonNull BaseViewHolder holder, EvaluationRow item) {
            ImageView ivAvatar = holder.getView(R.id.ivAvatar);
            // Reset to the default image first so a recycled view never keeps a previous row's
            // avatar when this row has none.
            ivAvatar.setImageResource(R.drawable.app_logo);
            if (hasText(item.avatarUrl)) {
                ImageLoadUtils.loadImage(holder.itemView.getContext(), item.avatarUrl, ivAvatar);
            }
            holder.setText(R.id.tvNickName, hasText(item.nickName) ? item.nickName : "匿名用户");
            // The score suffix is added only when a rating string exists, otherwise the field is
            // blanked.
            holder.setText(R.id.tvRating, item.rating == null || item.rating.isEmpty() ? "" : item.rating + "分");
            holder.setText(R.id.tvTime, item.createTime == null ? "" : item.createTime);
            holder.setText(R.id.tvContent, item.content == null ? "" : item.content);

            RecyclerView rvPics = holder.getView(R.id.rvEvaluatePics);
            List<String> picList = splitToList(item.picUrls);
            if (!picList.isEmpty()) {
                rvPics.setVisibility(View.VISIBLE);
                // Each bind installs a fresh horizontal layout manager and picture adapter for
                // this row's images.
                rvPics.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                rvPics.setAdapter(new ShopDetailAdapter.EvaluatePicAdapter(picList));
            } else {
                rvPics.setVisibility(View.GONE);
            }

            // The goods block appears only when a goods name is present; every branch sets
            // visibility and click state because views are recycled.
            View goodsInfo = holder.itemView.findViewById(R.id.llGoodsInfo);
            if (hasText(item.goodsName)) {
                goodsInfo.setVisibility(View.VISIBLE);
                TextView tvGoodsName = holder.itemView.findViewById(R.id.tvGoodsName);
                TextView tvGoodsRating = holder.itemView.findViewById(R.id.tvGoodsRating);
                ImageView ivGoodsPic = holder.itemView.findViewById(R.id.ivGoodsPic);
                tvGoodsName.setText(item.goodsName);
                if (hasText(item.goodsRating)) {
                    tvGoodsRating.setText(item.goodsRating + "分");
                    tvGoodsRating.setVisibility(View.VISIBLE);
                } else {
                    tvGoodsRating.setText("");
                    tvGoodsRating.setVisibility(View.GONE);
                }
                ivGoodsPic.setImageResource(R.drawable.app_logo);
                // cleanValue filters placeholder strings such as "null" so no load is attempted
                // for them, leaving the default image.
                String goodsPic = cleanValue(item.goodsPicUrl);
                if (goodsPic != null) {
                    ImageLoadUtils.loadImage(holder.itemView.getContext(), goodsPic, ivGoodsPic);
                }
                // Clickable only for set-meal rows with a goods id; otherwise any listener left
                // from a recycled row is removed.
                if (item.goodsLinkable && hasText(item.goodsId)) {
                    goodsInfo.setClickable(true);
                    goodsInfo.setOnClickListener(v -> openGoodsDetail(holder, item, v));
                } else {
                    goodsInfo.setClickable(false);
                    goodsInfo.setOnClickListener(null);
                }
            } else {
                goodsInfo.setVisibility(View.GONE);
                goodsInfo.setClickable(false);
                goodsInfo.setOnClickListener(null);
            }
        }

        public final void openGoodsDetail(BaseViewHolder holder, EvaluationRow item, View view) {
            // Passes the row's goods id and the adapter's shop id, with fixed flags true and false
            // and a fixed 1.
            SyvoRaRouter.startGoodsDetail(
                    holder.itemView.getContext(),
                    item.goodsId,
                    true,
                    false,
                    shopId,
                    1
            );
        }

        /**
         * setData replaces the whole list (first page); appendData adds after the existing rows
         * (later pages).
         */
        public void setData(List<EvaluationRow> list) {
            setList(list);
        }

        public void appendData(List<EvaluationRow> list) {
            addData(list);
        }
    }

    /**
     * Flat holder that both review entity types map into, so the adapter binds one shape; ids and
     * ratings are kept as strings.
     */
    public static class EvaluationRow {
        public String nickName;
        public String avatarUrl;
        public String rating;
        public String createTime;
        public String content;
        public String picUrls;
        public String goodsId;
        public String goodsName;
        public String goodsRating;
        public String goodsPicUrl;
        public boolean goodsLinkable;
    }
}
