/*
 * Shows a shop's ordering menu, where a category list on the left drives a paged goods list on the
 * right. Categories come from the activity-scoped view model's shop info, with an "all" entry put
 * first. Selecting a category resets paging and requests page 1 for it; scrolling near the end of
 * the goods list requests the next page for the stored category. Each goods request carries a
 * sequence number, and only the reply to the newest request updates the list. Tapping a goods row
 * or its add button opens a goods detail sheet, and adding to the cart there tells the host detail
 * activity.
 */
package com.renvodex.mi.syvora.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;

import app.zenberex.SyvoRaViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 店铺点单页 - 左侧分类列表 + 右侧商品列表
 */
public class ShopMenuFragment extends Fragment {

    /**
     * Page size sent with every goods request, and also the threshold for guessing whether more
     * pages exist when the server reports no total.
     */
    private static final int PAGE_SIZE = 10;

    private String shopId;
    private RecyclerView categoryRecycler;
    private RecyclerView goodsRecycler;
    private CategoryAdapter categoryAdapter;
    private GoodsAdapter goodsAdapter;
    private SyvoRaViewModel viewModel;
    private List<SyvoRaShopInfoEntity.TypeItem> categoryList = new ArrayList<>();
    private int selectedCategoryIndex = 0;
    /**
     * One-based page of the newest goods request. Scrolling increments it, a category change
     * resets it to 1, and a failed later page rolls it back.
     */
    private int pageNo = 1;
    /**
     * True from a goods request until its matching reply arrives; while set, scroll paging and
     * extra later-page requests are skipped.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Incremented for each goods request. A reply whose captured number differs is dropped, so a
     * slow reply for an old category cannot overwrite a newer list.
     */
    private int requestSeq = 0;
    /**
     * Null means all goods; scroll paging reuses this value.
     */
    private String selectedCategoryId;

    /**
     * The shop id goes into the arguments bundle so it survives fragment recreation; onViewCreated
     * reads it back.
     */
    public static ShopMenuFragment newInstance(String shopId) {
        ShopMenuFragment f = new ShopMenuFragment();
        Bundle b = new Bundle();
        b.putString("shopId", shopId);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_menu_all, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments shopId stays null and is passed as-is to both view model calls.
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
        }

        categoryRecycler = view.findViewById(R.id.rvCategoryMenu);
        goodsRecycler = view.findViewById(R.id.rvGoodsList);
        // Scoped to the activity, so the same view model instance is shared with the host and
        // other fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(SyvoRaViewModel.class);

        categoryAdapter = new CategoryAdapter((position, categoryId) -> onCategorySelected(position, categoryId));
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // 关闭嵌套滚动
        categoryRecycler.setNestedScrollingEnabled(false);
        // 禁用左分类列表的过度滚动阴影
        categoryRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        categoryRecycler.setAdapter(categoryAdapter);

        goodsAdapter = new GoodsAdapter(
                this::onGoodsItemClick,
                this::onAddToCartClick
        );
        goodsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // 关闭条目默认动画
        goodsRecycler.setItemAnimator(null);
        // 禁用过度滚动阴影
        goodsRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        goodsRecycler.setAdapter(goodsAdapter);

        // Only downward scrolls can page. A load starts when the last visible row is within the
        // final two positions; with 10 rows (0–9), a last visible position of 8 triggers it, since
        // 8 >= 10 - 2.
        goodsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0 || loading || !hasMore) return;
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm != null) {
                    int last = lm.findLastVisibleItemPosition();
                    int total = lm.getItemCount();
                    if (last >= total - 2) {
                        pageNo++;
                        // The stored category id keeps later pages on the currently selected category.
                        loadGoods(selectedCategoryId);
                    }
                }
            }
        });

        loadCategories();
    }

    /**
     * 加载左侧分类列表
     */
    private void loadCategories() {
        String lat = LocationHelper.getLastLatitude();
        String lng = LocationHelper.getLastLongitude();
        // Observed with the view lifecycle owner, so the callback stops once the view is
        // destroyed.
        viewModel.fetchShopHomeInfo(shopId, lat, lng).observe(getViewLifecycleOwner(), this::onCategoriesLoaded);
    }

    private void onCategoriesLoaded(SyvoRaShopInfoEntity entity) {
        // A null entity or null data leaves the categories unchanged and loads no goods.
        if (entity == null || entity.getData() == null) return;
        SyvoRaShopInfoEntity.SyvoRaShopInfo data = entity.getData();
        categoryList.clear();
        // The "全部" entry with a null id is always at position 0, which matches the adapter's
        // default selection. Loading with a null category id fetches all goods.
        categoryList.add(0, new SyvoRaShopInfoEntity.TypeItem(null, "全部"));
        if (data.getShopTypeList() != null) {
            categoryList.addAll(data.getShopTypeList());
        }
        categoryAdapter.setData(categoryList);
        // 默认加载全部商品，并重置分页
        selectedCategoryId = null;
        pageNo = 1;
        hasMore = true;
        // Paging state is reset before the first load, so this request is always page 1.
        loadGoods(null);
    }

    /**
     * 选中左侧分类，加载右侧商品列表
     */
    private void onCategorySelected(int position, String categoryId) {
        selectedCategoryIndex = position;
        categoryAdapter.setSelectedPosition(position);
        // The category id is sent as the goods type id and kept so that scroll paging can reuse
        // it.
        selectedCategoryId = categoryId; // 使用分类ID筛选商品
        pageNo = 1;
        hasMore = true;
        loadGoods(categoryId);
    }

    private void loadGoods(@Nullable String categoryId) {
        // A page-1 request always proceeds, so switching categories is never blocked by a request
        // in flight; the sequence counter then makes the older reply stale. Later pages are
        // skipped while any request is in flight.
        if (loading && pageNo > 1) return;
        loading = true;
        // The request number and page are captured now, because pageNo and requestSeq may change
        // before the reply arrives.
        final int currentReq = ++requestSeq;
        final int requestedPage = pageNo;
        String lat = LocationHelper.getLastLatitude();
        String lng = LocationHelper.getLastLongitude();
        viewModel.searchShopGoods(shopId, null, 0, requestedPage, PAGE_SIZE, categoryId, null, null, lat, lng)
                .observe(getViewLifecycleOwner(), entity -> onGoodsLoaded(currentReq, requestedPage, entity));
    }

    private void onGoodsLoaded(int reqId, int requestedPage, SearchGoodsEntity entity) {
        if (reqId != requestSeq) return; // 丢弃过期请求
        loading = false;
        // On a missing reply, page 1 shows an empty list, while a later page rolls pageNo back
        // (never below 1) so the next attempt asks for the same page. Either way paging stops.
        if (entity == null || entity.getRows() == null) {
            if (requestedPage == 1) {
                goodsAdapter.setGoods(new ArrayList<>());
            } else {
                pageNo = Math.max(1, pageNo - 1);
            }
            hasMore = false;
            return;
        }
        if (requestedPage == 1) {
            goodsAdapter.setGoods(entity.getRows());
        } else {
            goodsAdapter.appendGoods(entity.getRows());
        }
        // 简单的加载更多判断：若返回小于PAGE_SIZE或已达到total则视为无更多
        hasMore = !entity.getRows().isEmpty()
                && (entity.getTotal() > 0 ? goodsAdapter.getItemCount() < entity.getTotal()
                : entity.getRows().size() >= PAGE_SIZE);
    }

    /**
     * 商品列表项点击 - 显示商品弹层
     */
    private void onGoodsItemClick(SearchGoodsEntity.SearchGoodsItem item) {
        // A shop type of zero or less is treated as 1 before the sheet opens.
        int shopType = normalizeShopType(item.getShopType());
        showSkuDialog(String.valueOf(item.getId()), shopType);
    }

    /**
     * 商品加号按钮点击 - 显示商品弹层
     */
    private void onAddToCartClick(SearchGoodsEntity.SearchGoodsItem item) {
        int shopType = normalizeShopType(item.getShopType());
        showSkuDialog(String.valueOf(item.getId()), shopType);
    }

    private int normalizeShopType(int shopType) {
        return shopType > 0 ? shopType : 1;
    }

    /**
     * Does nothing when the host is not an AppCompatActivity or the goods id is empty.
     */
    private void showSkuDialog(String goodsId, int shopType) {
        AppCompatActivity activity = null;
        if (getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
        if (activity == null || goodsId == null || goodsId.isEmpty()) return;
        GoodsDetailSheet sheet = new GoodsDetailSheet(activity, goodsId, shopType);
        // The lambda needs an effectively final reference, and activity is reassigned above.
        AppCompatActivity finalActivity = activity;
        // After goods are added to the cart, the host detail activity is told the cart changed.
        // Other hosts are not notified.
        sheet.setAddedToCartListener(() -> refreshShopDetail(finalActivity));
        sheet.showSheet();
    }

    private static void refreshShopDetail(AppCompatActivity activity) {
        if (activity instanceof SyvoRaNonSetMealShopDetailActivity) {
            ((SyvoRaNonSetMealShopDetailActivity) activity).onCartChanged();
        }
    }

    /**
     * Renders the categories, highlighting the row at selectedPosition, and passes taps to the
     * listener. The starting selection of 0 matches the "all" entry that is always put first.
     */
    public static class CategoryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SyvoRaShopInfoEntity.TypeItem, BaseViewHolder> {
        public interface OnCategorySelectListener {
            void onSelect(int position, String categoryId);
        }

        private OnCategorySelectListener listener;
        private int selectedPosition = 0;

        public CategoryAdapter(OnCategorySelectListener listener) {
            super(R.layout.item_category_menu);
            this.listener = listener;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, SyvoRaShopInfoEntity.TypeItem item) {
            // The position read at bind time is the one the click listener reports. It is
            // refreshed each time the row is rebound.
            int position = holder.getAdapterPosition();
            holder.setText(R.id.tvCategoryName, item.getCategoryName());

            // 选中状态：背景 + 指示条 + 深色文字
            boolean isSelected = position == selectedPosition;
            TextView tv = holder.getView(R.id.tvCategoryName);
            tv.setTextColor(isSelected ? 0xFF1A1A1A : 0xFF999999);
            // Selected and unselected rows both use normal weight; only the colour, background and
            // indicator differ.
            tv.setTypeface(null, Typeface.NORMAL);

            holder.setVisible(R.id.selectedBackground, isSelected);
            holder.setVisible(R.id.indicatorBar, isSelected);

            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, item.getId());
                }
            });
        }

        public void setData(List<SyvoRaShopInfoEntity.TypeItem> data) {
            setList(data);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            // A full refresh rebinds both the previously selected row and the newly selected one.
            notifyDataSetChanged();
        }

    }

    /**
     * Renders goods rows with image, name and price, and forwards row and add-button taps to their
     * separate listeners.
     */
    public static class GoodsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SearchGoodsEntity.SearchGoodsItem, BaseViewHolder> {
        public interface OnGoodsClickListener {
            void onGoodsClick(SearchGoodsEntity.SearchGoodsItem item);
        }

        public interface OnAddToCartListener {
            void onAddToCart(SearchGoodsEntity.SearchGoodsItem item);
        }

        private OnGoodsClickListener goodsClickListener;
        private OnAddToCartListener addToCartListener;

        public GoodsAdapter(OnGoodsClickListener goodsClickListener, OnAddToCartListener addToCartListener) {
            super(R.layout.item_goods_list);
            this.goodsClickListener = goodsClickListener;
            this.addToCartListener = addToCartListener;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, SearchGoodsEntity.SearchGoodsItem item) {
            // 使用 Glide 加载商品图片
            Glide.with(holder.itemView.getContext())
                    .load(item.getGoodsPic())
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .centerCrop()
                    .into((ShapeImageView) holder.getView(R.id.ivGoodsPic));

            holder.setText(R.id.tvGoodsName, item.getGoodsName());
            holder.setText(R.id.tvGoodsPrice, formatPrice(item.getGoodsPrice()));
            holder.itemView.setOnClickListener(v -> onGoodsClicked(item, v));
            holder.getView(R.id.ivAddToCart).setOnClickListener(v -> onAddToCartClicked(item, v));
        }

        /**
         * Example: 12.0 becomes "12" and 12.5 becomes "12.50". The default locale may use a comma,
         * giving "12,50".
         */
        private String formatPrice(double price) {
            // 整数价格显示为整数，小数保留两位
            if (price == Math.rint(price)) {
                return String.valueOf((long) price);
            }
            return String.format(Locale.getDefault(), "%.2f", price);
        }

        private void onGoodsClicked(SearchGoodsEntity.SearchGoodsItem item, View view) {
            if (goodsClickListener != null) {
                goodsClickListener.onGoodsClick(item);
            }
        }

        private void onAddToCartClicked(SearchGoodsEntity.SearchGoodsItem item, View view) {
            if (addToCartListener != null) {
                addToCartListener.onAddToCart(item);
            }
        }

        public void setGoods(List<SearchGoodsEntity.SearchGoodsItem> data) {
            // Replaces the whole list; used for page 1 replies.
            setNewData(data);
        }

        public void appendGoods(List<SearchGoodsEntity.SearchGoodsItem> data) {
            // Appends after the existing rows, so getItemCount counts every loaded page, which the
            // total comparison in onGoodsLoaded relies on.
            addData(data);
        }
    }
}
