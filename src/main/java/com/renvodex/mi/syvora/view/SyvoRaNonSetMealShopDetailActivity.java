/*
 * Shows one shop's detail screen for the shop id in the launching intent. It has a collapsing
 * header with shop facts, a live-preview strip, recommended goods, a three-tab pager, a collect
 * toggle and a bottom cart bar. initView binds views and listeners, then calls loadData, which
 * gets the view model and observes the shop and evaluation requests. onShopLoaded fills the header
 * and stores shopInfo, which the reservation and collect handlers read later. The cart bar is
 * refreshed through refreshCart in onResume and after goods are added, and requestSeq makes only
 * the newest cart reply update it.
 */
package com.renvodex.mi.syvora.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;
import com.renvodex.mi.live.entity.LiveRoomInfo;
import com.renvodex.mi.live.reservation.LiveReservationUi;
import com.renvodex.mi.live.reservation.LiveReservationViewModel;
import com.renvodex.mi.syvora.entity.SyvoRaShopEvaluateEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes;
import com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartRes;

import app.ui.binding.SyvoRaNonSetmealShopBinding;
import app.syvora.ShopEvaluateFragment;
import app.syvora.ShopMerchantFragment;
import app.navigation.SyvoRaRouter;
import app.zenberex.SyvoRaViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 非套餐商家详情页：商家信息、直播预告、推荐商品、收藏与底部购物车栏。
 */
public class SyvoRaNonSetMealShopDetailActivity extends ActivityBase<SyvoRaNonSetmealShopBinding> {

    /**
     * Created in loadData and, if still null, in toggleCollect; refreshCart dereferences it
     * without a check, so loadData must have run before any cart refresh.
     */
    public SyvoRaViewModel viewModel;

    public ImageView bannerView;
    public TextView toolbarTitleView;
    public FrameLayout cartIconLayout;
    public TextView cartBadgeView;
    public TextView cartItemCountView;
    public TextView cartTotalPriceView;
    public TextView checkoutView;

    /**
     * Stays null until the first non-empty reply reaches onShopLoaded; updateLivePreview and
     * toggleReservation return early while it is null.
     */
    public SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo;
    public String shopId;
    public CartDialog cartDialog;
    public LiveReservationViewModel reservationViewModel;
    public View recommendLayout;
    public ShopRecommendAdapter recommendAdapter;
    /**
     * Holds the last applied state so onAppBarOffset swaps the back icon and status-bar font only
     * when the fade crosses its threshold, not on every scroll callback.
     */
    public boolean statusBarDark;
    public DecimalFormat priceFormat = new DecimalFormat("0.00");
    public ImageView collectIconView;
    public TextView collectTextView;
    public TextView collectCountView;
    /**
     * Local collect flag: seeded from shopInfo on each load, then flipped by onCollectResult and
     * copied back into shopInfo.
     */
    public boolean collected;
    /**
     * -1 means the count is unknown (missing, non-numeric or negative). In that case
     * onCollectResult does not adjust it and updateCollectCount shows the raw server string
     * instead.
     */
    public int collectNum = -1;
    /**
     * Bumped by each refreshCart, whose observer keeps its own copy. With two refreshes, seq 1 and
     * 2, a late reply for 1 arrives when requestSeq is 2 and is dropped by onCartLoaded.
     */
    public int requestSeq = 0;

    /**
     * Renders the shop's recommended goods in item_shop_recommend_goods rows; tapping a row opens
     * the goods sheet on the host activity.
     */
    public static class ShopRecommendAdapter
            extends BaseQuickAdapter<SyvoRaShopInfoEntity.ShopGoodsItem, BaseViewHolder> {
        public ShopRecommendAdapter() {
            super(R.layout.item_shop_recommend_goods);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, SyvoRaShopInfoEntity.ShopGoodsItem item) {
            Glide.with(holder.itemView.getContext())
                    .load(item.getGoodsPic())
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .centerCrop()
                    .into((ShapeImageView) holder.getView(R.id.ivGoodsPic));
            holder.setText(R.id.tvGoodsName, item.getGoodsName());
            holder.setText(R.id.tvGoodsPrice, formatPrice(item.getGoodsPrice()));
            holder.itemView.setOnClickListener(v -> onGoodsClick(item, v));
        }

        /**
         * NaN, infinite and negative prices show as "0". "0.##" drops trailing zeros, so 12.50
         * becomes "12.5" and 12.0 becomes "12".
         */
        private String formatPrice(double value) {
            if (Double.isNaN(value) || Double.isInfinite(value) || value < 0) {
                return "0";
            }
            return new DecimalFormat("0.##").format(value);
        }

        public final void onGoodsClick(SyvoRaShopInfoEntity.ShopGoodsItem item, View view) {
            String goodsId = item.getId();
            // The click opens the sheet only when the adapter's context is this activity; in any
            // other host the tap does nothing.
            if (getContext() instanceof SyvoRaNonSetMealShopDetailActivity) {
                ((SyvoRaNonSetMealShopDetailActivity) getContext()).showSkuDialog(goodsId);
            }
        }

        public void setData(List<SyvoRaShopInfoEntity.ShopGoodsItem> list) {
            setNewData(list);
        }
    }

    @Override
    public SyvoRaNonSetmealShopBinding initBinding() {
        return SyvoRaNonSetmealShopBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // May be null if the extra is absent; it is passed unchanged to the pager, the search
        // screen, the cart dialog and every request.
        shopId = getIntent().getStringExtra("shopId");
        reservationViewModel = new ViewModelProvider(this).get(LiveReservationViewModel.class);

        bannerView = findViewById(R.id.ivBanner);
        cartIconLayout = findViewById(R.id.flCartIcon);
        cartBadgeView = findViewById(R.id.tvCartBadge);
        cartItemCountView = findViewById(R.id.tvCartItemCount);
        cartTotalPriceView = findViewById(R.id.tvCartTotalPrice);
        checkoutView = findViewById(R.id.tvCheckout);
        toolbarTitleView = findViewById(R.id.tvToolbarTitle);
        // Tapping the live-preview action goes through toggleReservation, which does nothing until
        // shop data has loaded.
        findViewById(R.id.tvLivePreviewActionLocal).setOnClickListener(v -> toggleReservation());
        recommendLayout = findViewById(R.id.llShopRecommend);
        collectIconView = findViewById(R.id.ivShopCollect);
        collectTextView = findViewById(R.id.tvShopCollect);
        collectCountView = findViewById(R.id.tvCollectCount);
        RecyclerView recommendRecycler = findViewById(R.id.rvShopRecommend);
        recommendAdapter = new ShopRecommendAdapter();
        recommendRecycler.setAdapter(recommendAdapter);

        // 状态栏占位高度
        View statusBar = findViewById(R.id.vStatusBarPlaceholder);
        // findViewById returns null when the layout lacks the id, so each placeholder is sized
        // only if present.
        if (statusBar != null) {
            statusBar.setVisibility(View.VISIBLE);
            applyStatusBarHeight(statusBar);
            statusBar.requestLayout();
        }
        View headerSpacer = findViewById(R.id.vHeaderStatusSpacer);
        if (headerSpacer != null) {
            headerSpacer.setVisibility(View.VISIBLE);
            applyStatusBarHeight(headerSpacer);
            headerSpacer.requestLayout();
        }

        ImageView backIcon = findViewById(R.id.ivBack);
        backIcon.setOnClickListener(v -> finish());

        // 随折叠进度渐变显示标题栏
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        View toolbarWrapper = findViewById(R.id.llToolbarWrapper);
        // The cast picks which AppBarLayout listener overload the lambda targets. Every offset
        // change re-runs the fade in onAppBarOffset.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, verticalOffset) ->
        onAppBarOffset(toolbarWrapper, backIcon, appBar, verticalOffset));

        // ViewPager2 (3个Tab: 全部/评价/商家)
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager.setAdapter(new ShopPagerAdapter(this, shopId));
        // attach requires the pager to already have its adapter, so setAdapter must come first;
        // titles come from setTabTitle by position.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position))
                .attach();

        // Runs after attach because the mediator creates the tab views then; spacing them earlier
        // would find an empty strip.
        spaceTabs(tabLayout);

        LinearLayout searchView = findViewById(R.id.llSearch);
        searchView.setOnClickListener(v -> {
            // checkLoginOrRedirect handles a logged-out user itself; the handler just stops when
            // it returns false.
            if (!LoginUtils.checkLoginOrRedirect(this)) return;
            Intent intent = new Intent(this, SyvoRaShopSearchActivity.class);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        });

        // 收藏
        findViewById(R.id.llShopCollect).setOnClickListener(v -> {
            if (!LoginUtils.checkLoginOrRedirect(this)) return;
            toggleCollect();
        });

        // 购物车
        cartIconLayout.setOnClickListener(v -> {
            if (!LoginUtils.checkLoginOrRedirect(this)) return;
            ensureCartDialog();
            cartDialog.showCart();
        });
        // The checkout button opens the same cart dialog as the cart icon. updateCartSummary
        // disables it while the cart is empty, so then only the icon opens the dialog.
        checkoutView.setOnClickListener(v -> {
            if (!LoginUtils.checkLoginOrRedirect(this)) return;
            ensureCartDialog();
            cartDialog.showCart();
        });

        // Runs last so every view field the shop and cart callbacks touch is already bound.
        loadData();
    }

    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 25dp at density 2.75 gives
        // 68.75 + 0.5 = 69.25, so 69px.
        return (int) (dp * density + 0.5f);
    }

    public final void onAppBarOffset(View toolbarWrapper, ImageView backIcon, AppBarLayout appBar, int verticalOffset) {
        int totalScrollRange = appBar.getTotalScrollRange();
        // Progress runs from 0 (expanded) to 1 (fully collapsed). A zero scroll range yields 0
        // instead of dividing by zero.
        float progress = totalScrollRange > 0 ? (float) Math.abs(verticalOffset) / totalScrollRange : 0f;
        // The fade starts at 18% collapse and is complete at 60% (0.18 + 0.42). For offset -300 of
        // range 600, progress 0.5 gives (0.5 - 0.18) / 0.42 ≈ 0.762, so alpha round(255 × 0.762) =
        // 194.
        float fadeProgress = Math.max(0f, Math.min(1f, (progress - 0.18f) / 0.42f));
        int alpha = Math.round(255f * fadeProgress);
        toolbarWrapper.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

        toolbarTitleView.setAlpha(fadeProgress);
        // At fade 0.55, about 41% collapse, the nearly opaque white bar gets a black back arrow
        // and dark status-bar text; below it the white arrow is used.
        boolean dark = fadeProgress >= 0.55f;
        if (dark != statusBarDark) {
            statusBarDark = dark;
            backIcon.setImageResource(dark ? R.drawable.btn_left_return_black
                    : R.drawable.btn_left_return_white);
            // mImmersionBar belongs to the base class and may be null, so only the icon is
            // switched in that case.
            if (mImmersionBar != null) {
                mImmersionBar.statusBarDarkFont(dark).init();
            }
        }
    }

    /**
     * Positions must match ShopPagerAdapter.createFragment order; any other position leaves the
     * tab without text.
     */
    public static void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText("全部");
                break;
            case 1:
                tab.setText("评价");
                break;
            case 2:
                tab.setText("商家");
                break;
            default:
                break;
        }
    }

    public final void spaceTabs(TabLayout tabLayout) {
        // Assumes the TabLayout's first child is the strip that holds one view per tab and that
        // those views carry margin layout params.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int margin = dpToPx(25f);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            // Puts 25dp between tabs and none after the last one, and clears padding so each tab
            // is only as wide as its content.
            params.rightMargin = i == tabStrip.getChildCount() - 1 ? 0 : margin;
            tabView.setLayoutParams(params);
            tabView.setPadding(0, 0, 0, 0);
        }
        tabLayout.requestLayout();
    }

    /**
     * Also passed as the reload callback after a reservation change. ViewModelProvider returns the
     * same view model for this activity, and location is read fresh from the last known values on
     * each call.
     */
    private void loadData() {
        viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
        String lat = LocationHelper.getLastLatitude();
        String lng = LocationHelper.getLastLongitude();

        viewModel.fetchShopHomeInfo(shopId, lat, lng).observe(this, entity -> onShopLoaded(entity));
        viewModel.fetchShopEvaluates(shopId, 1, lat, lng).observe(this, entity -> onEvaluateLoaded(entity));
    }

    public final void onShopLoaded(SyvoRaShopInfoEntity entity) {
        // A null reply or null data leaves whatever the screen already shows.
        if (entity == null || entity.getData() == null) return;

        shopInfo = entity.getData();

        // 头部背景
        if (shopInfo.getShopBackgroundImage() != null && !shopInfo.getShopBackgroundImage().isEmpty()) {
            Glide.with(this)
                    .load(shopInfo.getShopBackgroundImage())
                    .placeholder(R.drawable.ic_local_life_header_bg)
                    .error(R.drawable.ic_local_life_header_bg)
                    .centerCrop()
                    .into(bannerView);
        }

        // Logo
        ImageView logoView = findViewById(R.id.ivShopLogo);
        if (shopInfo.getShopLogo() != null && !shopInfo.getShopLogo().isEmpty()) {
            Glide.with(this)
                    .load(shopInfo.getShopLogo())
                    .placeholder(R.drawable.bg_category_circle)
                    .error(R.drawable.bg_category_circle)
                    .into(logoView);
        }

        // 商家名称
        TextView nameView = findViewById(R.id.tvShopName);
        nameView.setText(shopInfo.getShopName());
        // The toolbar title repeats the shop name and becomes visible only as the header
        // collapses.
        toolbarTitleView.setText(shopInfo.getShopName());

        // 评分
        AndRatingBar ratingBar = findViewById(R.id.ratingStar);
        if (ratingBar != null) {
            ratingBar.setRating((float) shopInfo.getShopRating());
        }
        TextView ratingView = findViewById(R.id.tvRating);
        // Shows the numeric rating as Java formats it, so 5 appears as "5.0".
        ratingView.setText(String.valueOf(shopInfo.getShopRating()));

        // 月售
        TextView salesView = findViewById(R.id.tvMonthlySales);
        // Monthly sales win. The recent buyer count is the fallback, and when both are missing the
        // view keeps its layout text.
        if (shopInfo.getShopMonthlySales() != null && !shopInfo.getShopMonthlySales().isEmpty()) {
            salesView.setText("月售" + shopInfo.getShopMonthlySales());
        } else if (shopInfo.getBuyUserCount() != null) {
            // 替代数据：近期购买人数
            salesView.setText("近7日" + shopInfo.getBuyUserCount() + "人下单");
        }

        // 标签 (llTags)
        LinearLayout tagsLayout = findViewById(R.id.llTags);
        // Tags are rebuilt from scratch on every load; removeAllViews keeps a reload from
        // duplicating them. An empty tag list leaves the container's visibility unchanged.
        if (shopInfo.getShopTag() != null && !shopInfo.getShopTag().isEmpty()) {
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            for (String tag : shopInfo.getShopTag()) {
                TextView tv = new TextView(this);
                tv.setText(tag);
                tv.setTextSize(10);
                tv.setTextColor(0xFF9A7C4E);
                tv.setBackgroundResource(R.drawable.bg_tag_rank);
                // Converts 6dp horizontal and 2dp vertical padding by truncation: at density 2.75
                // that is 16px and 5px. The same 6dp value is reused as the gap between tags.
                int p = (int)(6 * density);
                int pv = (int)(2 * density);
                tv.setPadding(p, pv, p, pv);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginEnd(p);
                tagsLayout.addView(tv, lp);
            }
        }

        // 人均
        TextView avgView = findViewById(R.id.tvAvgPrice);
        if (shopInfo.getShopAveragePrice() != null && !shopInfo.getShopAveragePrice().isEmpty()) {
            avgView.setVisibility(View.VISIBLE);
            avgView.setText("人均¥" + shopInfo.getShopAveragePrice());
        }

        // 营业状态
        TextView statusView = findViewById(R.id.tvBusinessStatus);
        statusView.setVisibility(View.VISIBLE);
        if (shopInfo.isBusinessOpen()) {
            statusView.setText("营业中");
            statusView.setTextColor(0xFF4CAF50);
        } else {
            statusView.setText("休息中");
            statusView.setTextColor(0xFFFF3A3A);
        }

        // Called only after shopInfo is assigned, because updateLivePreview reads it.
        updateLivePreview();

        // 距离
        TextView distView = findViewById(R.id.tvDistance);
        // Zero or negative distance keeps the view hidden. 1000 or more is shown in km with one
        // decimal, so 1530 becomes "1.5km"; smaller values are truncated, so 850.7 becomes "850m".
        if (shopInfo.getShopDistance() > 0) {
            distView.setVisibility(View.VISIBLE);
            if (shopInfo.getShopDistance() >= 1000) {
                distView.setText(String.format("%.1fkm", shopInfo.getShopDistance() / 1000));
            } else {
                distView.setText((int) shopInfo.getShopDistance() + "m");
            }
        }

        // Server state overwrites the local collect flag and count on every load, including
        // reloads after a reservation change.
        collected = shopInfo.isCollected();
        collectNum = parseCollectNum(shopInfo.getCollectNum());
        updateCollectView();
        updateCollectCount();
        updateRecommend(shopInfo.getShopGoodsList());
    }

    public static void onEvaluateLoaded(SyvoRaShopEvaluateEntity entity) {
    }

    /**
     * Builds the three tab pages, each given the shop id; any position outside 0–2 falls back to
     * the menu page. The count of 3 must match setTabTitle.
     */
    public static class ShopPagerAdapter extends FragmentStateAdapter {
        public final String shopId;

        public ShopPagerAdapter(@NonNull FragmentActivity fa, String shopId) {
            super(fa);
            this.shopId = shopId;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return ShopMenuFragment.newInstance(shopId);
                case 1:
                    return ShopEvaluateFragment.newInstance(shopId);
                case 2:
                    return ShopMerchantFragment.newInstance(shopId);
                default:
                    return ShopMenuFragment.newInstance(shopId);
            }
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart may have changed while another screen was on top, so the bar is re-queried and
        // an already created dialog reloads too.
        refreshCart();
        if (cartDialog != null) {
            cartDialog.reload();
        }
    }

    /**
     * Sums quantity and quantity × price across all cart groups, skipping groups with no goods
     * list and clamping negative quantities to 0. For example, 2 × 9.9 plus 1 × 5 gives 3 items
     * and 24.8.
     */
    public final void onCartLoaded(int seq, ShoppingCartListEntity entity) {
        // 只处理最近一次请求的结果
        if (seq != requestSeq) return;
        int total = 0;
        double price = 0;
        if (entity != null && entity.getData() != null) {
            for (ShoppingCartRes cart : entity.getData()) {
                if (cart.getGoodsList() == null) continue;
                for (ShoppingCartGoodsRes goods : cart.getGoodsList()) {
                    int qty = Math.max(goods.getQuantity(), 0);
                    total += qty;
                    price += goods.getGoodsPrice() * qty;
                }
            }
            updateCartSummary(total, price);
        } else {
            // A null reply or null data resets the bar to an empty cart.
            updateCartSummary(0, 0);
        }
    }

    public final void updateCartSummary(int total, double price) {
        updateCartBadge(total);
        cartItemCountView.setText(String.valueOf(total));
        // "0.##" also hides float noise from the sum, so 0.1 + 0.2 = 0.30000000000000004 shows as
        // "0.3".
        cartTotalPriceView.setText(new DecimalFormat("0.##").format(price));

        // Checkout is enabled and labelled with the item count only when the cart holds at least
        // one item; otherwise it is greyed to half alpha.
        if (total > 0) {
            checkoutView.setEnabled(true);
            checkoutView.setText("去结算(" + total + ")");
            checkoutView.setAlpha(1f);
        } else {
            checkoutView.setEnabled(false);
            checkoutView.setText("去结算");
            checkoutView.setAlpha(0.5f);
        }
    }

    public final void updateCartBadge(int total) {
        if (total > 0) {
            cartBadgeView.setVisibility(View.VISIBLE);
            cartBadgeView.setText(String.valueOf(total));
        } else {
            cartBadgeView.setVisibility(View.GONE);
        }
    }

    public final void refreshCart() {
        String lat = LocationHelper.getLastLatitude();
        String lng = LocationHelper.getLastLongitude();
        // Pre-increment stores the new number in a local so the lambda compares against the value
        // current when this request was made.
        int seq = ++requestSeq;
        viewModel.fetchShoppingCartList(shopId, lat, lng).observe(this, entity -> onCartLoaded(seq, entity));
    }

    public void showSkuDialog(String goodsId) {
        // A null or empty goods id opens nothing.
        if (goodsId == null || goodsId.isEmpty()) return;
        GoodsDetailSheet dialog = new GoodsDetailSheet(this, goodsId, 1);
        // Adding goods from the sheet refreshes the cart bar and any open cart dialog.
        dialog.setAddedToCartListener(this::onCartChanged);
        dialog.showSheet();
    }

    public void onCartChanged() {
        refreshCart();
        if (cartDialog != null) {
            cartDialog.reload();
        }
    }

    /**
     * The dialog is created once on first use and reused. Its update listener writes totals
     * straight into the bottom bar, so changes made inside it show without a new request.
     */
    public final void ensureCartDialog() {
        if (cartDialog == null) {
            cartDialog = new CartDialog(this, shopId);
            cartDialog.setOnCartUpdateListener((total, price) -> updateCartSummary(total, price));
        }
    }

    public final void updateLivePreview() {
        View livePreview = findViewById(R.id.llLivePreviewLocal);
        // The strip is hidden unless the shop has a live room, a reservation id above zero or a
        // non-empty preview time.
        if (shopInfo == null || (shopInfo.getLiveRoomInfo() == null
                && shopInfo.getReservationId() <= 0
                && (shopInfo.getLivePreviewTime() == null || shopInfo.getLivePreviewTime().isEmpty()))) {
            livePreview.setVisibility(View.GONE);
            return;
        }

        livePreview.setVisibility(View.VISIBLE);
        // A live room takes priority over a reservation. With no room, reservation 12, subscribed
        // and no preview time, the strip shows "直播预告" with action "已预约".
        boolean living = shopInfo.getLiveRoomInfo() != null;
        TextView time = findViewById(R.id.tvLivePreviewTimeLocal);
        TextView content = findViewById(R.id.tvLivePreviewContentLocal);
        TextView action = findViewById(R.id.tvLivePreviewActionLocal);
        String previewTime = shopInfo.getLivePreviewTime();
        time.setText(living ? "正在直播" : previewTime != null && !previewTime.isEmpty() ? previewTime : "直播预告");
        content.setText(living ? shopInfo.getLiveRoomInfo().getRoomTitle() : shopInfo.getReservationContent());
        action.setText(living ? "进入直播间" : shopInfo.isReservationSubscribed() ? "已预约" : "预约直播");
    }

    private void toggleReservation() {
        if (shopInfo == null) return;
        LiveRoomInfo livingRoom = shopInfo.getLiveRoomInfo();
        // While live, the action opens the room instead of changing the reservation.
        if (livingRoom != null) {
            LiveReservationUi.openRoom(this, livingRoom);
            return;
        }
        long reservationId = shopInfo.getReservationId();
        if (shopInfo.isReservationSubscribed()) {
            // After subscribing or cancelling, loadData re-fetches the shop so the subscribed flag
            // and button text follow the server.
            LiveReservationUi.confirmCancel(this, this, reservationViewModel, reservationId, this::loadData);
        } else {
            LiveReservationUi.subscribe(this, this, reservationViewModel, reservationId, this::loadData);
        }
    }

    public final void updateRecommend(List<SyvoRaShopInfoEntity.ShopGoodsItem> goods) {
        // A null or empty list hides the section and clears the adapter so earlier items do not
        // remain.
        if (goods == null || goods.isEmpty()) {
            recommendLayout.setVisibility(View.GONE);
            recommendAdapter.setData(new ArrayList<>());
            return;
        }
        recommendLayout.setVisibility(View.VISIBLE);
        recommendAdapter.setData(goods);
    }

    private void toggleCollect() {
        if (!LoginUtils.checkLoginOrRedirect(this)) return;
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
        }
        // The same request is sent to collect and to uncollect; which one happened is decided only
        // locally, in onCollectResult.
        viewModel.favoriteShop(shopId)
                .observe(this, entity -> onCollectResult(entity));
    }

    public final void onCollectResult(DataEntity entity) {
        // Codes 200 and 0 both count as success; a null reply or any other code shows a failure
        // toast and changes nothing.
        if (entity == null || (entity.getCode() != 200 && entity.getCode() != 0)) {
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean wasCollected = collected;
        collected = !collected;
        if (shopInfo != null) {
            shopInfo.setCollected(collected);
        }
        // The count is adjusted only when it is known, and never goes below 0: uncollecting at 0
        // gives -1, which is clamped back to 0.
        if (collectNum >= 0) {
            collectNum += collected ? 1 : -1;
            if (collectNum < 0) collectNum = 0;
        }
        updateCollectView();
        updateCollectCount();
        // The toast uses the state before the flip, so uncollecting shows "取消收藏".
        Toast.makeText(this, wasCollected ? "取消收藏" : "收藏成功", Toast.LENGTH_SHORT).show();
    }

    public final void updateCollectView() {
        // Does nothing if either collect view is missing from the layout.
        if (collectIconView == null || collectTextView == null) return;
        collectIconView.setImageResource(collected ? R.drawable.ic_collected
                : R.drawable.ic_details_collect);
        collectTextView.setText(collected ? "已收藏" : "收藏");
        collectTextView.setTextColor(collected ? 0xFFF954B1 : 0xFF333333);
    }

    public final void updateCollectCount() {
        if (collectCountView == null) return;
        if (collectNum >= 0) {
            collectCountView.setVisibility(View.VISIBLE);
            collectCountView.setText(collectNum + "人收藏");
            return;
        }
        // With an unknown count, the raw server string is shown if present, so a non-integer value
        // such as "1k+" appears as "1k+人收藏".
        if (shopInfo == null || shopInfo.getCollectNum() == null || shopInfo.getCollectNum().isEmpty()) {
            collectCountView.setVisibility(View.GONE);
            return;
        }
        collectCountView.setVisibility(View.VISIBLE);
        collectCountView.setText(shopInfo.getCollectNum() + "人收藏");
    }

    /**
     * Missing or non-integer text gives -1. A negative string such as "-5" parses to -5, which
     * updateCollectCount also treats as unknown.
     */
    public final int parseCollectNum(String num) {
        if (num == null || num.isEmpty()) return -1;
        try {
            return Integer.parseInt(num);
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    public void openGoodsDetail(long goodsId) {
        // Stops at the login check. Otherwise it opens goods detail through the router with the id
        // as a string, this shop's id and fixed flags.
        if (!LoginUtils.checkLoginOrRedirect(this)) return;
        SyvoRaRouter.startGoodsDetailAutoSku(
                this, String.valueOf(goodsId), false, false, shopId, 1, true);
    }
}
