/*
 * Shows a set-meal goods detail page and lets the user favorite it, open the buy dialog, or jump
 * to shop pages. Intent extras are read in onCreate, and initView then binds views, obtains the
 * view model, wires clicks and requests the detail using the last known location. Each observed
 * result goes to bindGoodsDetail, which fills the image area, price, tags, distance, package
 * contents, current shop, HTML description and favorite state. It stores the detail in goodsDetail
 * last. The buy dialog, favorite toggle and shop navigation then read the shared fields
 * goodsDetail, currentShopId and isCollected that this bind sets. Group-buy mode changes both the
 * detail endpoint and the buy button label.
 */
package com.renvodex.mi.syvora.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.SyvoRaGoodsDetailEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;

import app.product.view.ProductDetailWeb;
import app.navigation.SyvoRaRouter;
import app.zenberex.SyvoRaViewModel;
import app.ui.binding.SetmealGoodsDetailBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

// 套餐商品详情页

public class SyvoRaSetMealGoodsDetailActivity extends ActivityBase<SetmealGoodsDetailBinding> {

    /**
     * Assigned in initViewModel. The favorite click and loadData both call it, so initView must
     * create it before either of them runs.
     */
    public SyvoRaViewModel viewModel;
    /**
     * Goods id from the "goodsId" extra, which may be null. It is sent to both detail fetches, the
     * favorite call and the buy dialog, and getSetMealGoodsId falls back to it.
     */
    public String goodsId;
    /**
     * Shop id from the "shopId" extra. getDisplayShopId uses it only when the loaded detail gave
     * no current shop id.
     */
    public String shopIdFromIntent;
    /**
     * Defaults to 1 when the extra is missing. This file only passes it through to
     * SkuSelectionDialog.
     */
    public int shopType = 1;
    /**
     * When true, bindViews labels the button "立即团购" and loadData calls the special-offer detail
     * endpoint instead of the normal one.
     */
    public boolean isGroupBuy = false;

    /**
     * These views are looked up in bindViews and stay null until it has run.
     */
    public ImageView goodsImage;
    public TextView priceView;
    public TextView goodsNameView;
    public TextView monthlySalesView;
    public LinearLayout packageContentLayout;
    public View packageDetailCard;
    public TextView usableShopCountView;
    public LinearLayout currentShopLayout;
    public ImageView shopLogoView;
    public TextView shopNameView;
    public TextView shopAddressView;
    public View usableShopCard;
    public WebView goodsDetailWebView;
    public View goodsDetailCard;
    public ImageView collectIconView;
    public TextView collectTextView;
    public TextView bottomPriceView;
    public TextView buyNowButton;

    /**
     * Seeded from the loaded detail, then flipped locally after each favorite response with code
     * 200. It is never re-read from the server after that.
     */
    public boolean isCollected = false;
    /**
     * Set only when the detail carries a current shop. The shop click target prefers it over the
     * Intent shop id.
     */
    public String currentShopId;
    /**
     * Null until the first successful bind. showBuyDialog returns early while it is null.
     */
    public SyvoRaGoodsDetailEntity.SyvoRaGoodsDetail goodsDetail;
    /**
     * Holds the last dialog so that opening a new one dismisses the previous one first.
     */
    public SkuSelectionDialog buyDialog;

    @Override
    public SetmealGoodsDetailBinding initBinding() {
        return SetmealGoodsDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so isGroupBuy and the ids are already set
        // before any setup the base class starts from onCreate.
        goodsId = getIntent().getStringExtra("goodsId");
        shopIdFromIntent = getIntent().getStringExtra("shopId");
        shopType = getIntent().getIntExtra("shopType", 1);
        isGroupBuy = getIntent().getBooleanExtra("isGroupBuy", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // 数据在 initView 中加载
    }

    @Override
    public void initView() {
        // Order matters here. initClickListeners uses usableShopCard from bindViews, and both the
        // click handlers and loadData need the view model from initViewModel.
        bindViews();
        initViewModel();
        initClickListeners();
        loadData();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    private void bindViews() {
        goodsImage = findViewById(R.id.ivGoodsImage);
        priceView = findViewById(R.id.tvPrice);
        goodsNameView = findViewById(R.id.tvGoodsName);
        monthlySalesView = findViewById(R.id.tvMonthlySales);
        packageContentLayout = findViewById(R.id.llPackageContent);
        packageDetailCard = findViewById(R.id.cvPackageDetail);
        usableShopCountView = findViewById(R.id.tvUsableShopCount);
        currentShopLayout = findViewById(R.id.llCurrentShop);
        shopLogoView = findViewById(R.id.ivShopLogo);
        shopNameView = findViewById(R.id.tvShopName);
        shopAddressView = findViewById(R.id.tvShopAddress);
        usableShopCard = findViewById(R.id.cvUsableShop);
        goodsDetailWebView = findViewById(R.id.wvGoodsDetail);
        goodsDetailCard = findViewById(R.id.cvGoodsDetail);
        collectIconView = findViewById(R.id.ivCollectIcon);
        collectTextView = findViewById(R.id.tvCollectText);
        bottomPriceView = findViewById(R.id.tvBottomPrice);
        buyNowButton = findViewById(R.id.tvBuyNow);
        buyNowButton.setText(isGroupBuy ? "立即团购" : "立即购买");
        buyNowButton.setOnClickListener(v -> showBuyDialog());
    }

    private void showBuyDialog() {
        if (goodsDetail == null) return;
        // Dismisses the previous dialog so only one buy dialog is ever shown at a time.
        if (buyDialog != null) buyDialog.dismiss();
        buyDialog = new SkuSelectionDialog(this, goodsId, shopType, true, isGroupBuy);
        buyDialog.show(goodsDetail);
    }

    private void initViewModel() {
        // The ViewModelProvider is scoped to this activity, so the same view model instance
        // survives configuration changes.
        viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
    }

    private void initClickListeners() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        applyStatusBarMargin(findViewById(R.id.toolbar));

        findViewById(R.id.llCollect).setOnClickListener(v -> {
            // Each tap starts a new request and observes its own LiveData. handleCollectResult
            // then decides whether the favorite state flips.
            viewModel.favoriteGoods(goodsId).observe(this, this::handleCollectResult);
        });

        // 门店区域点击事件 — 跳转当前选中/首选门店详情页
        LinearLayout shopSection = findViewById(R.id.llShop);
        // The null check covers layouts that have no llShop section.
        if (shopSection != null) {
            shopSection.setOnClickListener(v -> {
                // Uses the loaded current shop id if there is one, otherwise the Intent id. If
                // both are blank, the tap does nothing.
                String targetShopId = getDisplayShopId();
                if (targetShopId != null) {
                    SyvoRaRouter.startShopDetail(this, targetShopId, true);
                }
            });
        }

        // 可用门店卡片点击事件 — 跳转可用门店列表
        usableShopCard.setOnClickListener(v -> navigateToUsableStores());
    }

    public final void handleCollectResult(DataEntity result) {
        // A null result or any code other than 200 leaves the state unchanged and shows no
        // message.
        if (result != null && result.getCode() == 200) {
            // Flips the local state. For example, false becomes true and the toast reads "收藏成功";
            // true becomes false and it reads "取消收藏".
            isCollected = !isCollected;
            updateCollectState();
            Toast.makeText(this, isCollected ? "收藏成功" : "取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    public final void previewGoodsImages(List<String> images, View view) {
        // Always opens at index 0. This is only reached from the single cover image, whose list
        // holds at most one entry.
        ProductDetailWeb.previewImages(this, images, 0);
    }

    private void loadData() {
        // The last cached coordinates are passed as strings to whichever detail endpoint is chosen
        // below.
        String latitude = LocationHelper.getLastLatitude();
        String longitude = LocationHelper.getLastLongitude();

        LiveData<SyvoRaGoodsDetailEntity> goodsLiveData;
        if (isGroupBuy) {
            goodsLiveData = viewModel.fetchSpecialOfferGoodsDetail(goodsId, latitude, longitude);
        } else {
            goodsLiveData = viewModel.fetchGoodsDetail(goodsId, latitude, longitude);
        }

        // Every emission rebinds the whole page from the new entity.
        goodsLiveData.observe(this, detail -> {
            bindGoodsDetail(detail);
        });
    }

    public final void bindGoodsDetail(SyvoRaGoodsDetailEntity entity) {
        // A null entity or null data is treated as delisted or failed: the user sees a toast and
        // the page closes.
        if (entity == null || entity.getData() == null) {
            Toast.makeText(this, "商品已下架或加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        SyvoRaGoodsDetailEntity.SyvoRaGoodsDetail data = entity.getData();

        // 处理商品图片 - 支持多图片轮播
        List<String> goodsImages = new ArrayList<>();
        if (data.getGoodsPic() != null && !data.getGoodsPic().isEmpty()) {
            // The comma-separated picture list is split, trimmed and cleared of blanks. For
            // example, "a.jpg, ,b.jpg" becomes [a.jpg, b.jpg], and since that has two entries the
            // carousel is used.
            String[] picArray = data.getGoodsPic().split(",");
            for (String pic : picArray) {
                pic = pic.trim();
                if (!pic.isEmpty()) {
                    goodsImages.add(pic);
                }
            }
        }

        // 初始化ViewPager2（多图滚动）
        ViewPager2 viewPager = findViewById(R.id.vpGoodsImages);
        TextView tvIndicator = findViewById(R.id.tvImageIndicator);

        // Two or more images use the pager with a page indicator. Zero or one image uses the plain
        // cover ImageView.
        if (goodsImages.size() > 1) {
            // 多图：使用ViewPager2滚动展示
            goodsImage.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tvIndicator.setVisibility(View.VISIBLE);

            GoodsImageAdapter adapter = new GoodsImageAdapter(goodsImages);
            viewPager.setAdapter(adapter);

            // The indicator starts at "1/N" because the pager opens on page 0. PageChangeListener
            // updates it as the user swipes.
            tvIndicator.setText("1/" + goodsImages.size());

            viewPager.registerOnPageChangeCallback(new PageChangeListener(tvIndicator, goodsImages));
        } else {
            // 单图：只显示一张图片
            viewPager.setVisibility(View.GONE);
            goodsImage.setVisibility(View.VISIBLE);
            tvIndicator.setVisibility(View.GONE);
            // 有图片时点击封面图放大预览
            if (goodsImages.isEmpty()) {
                // With no images the click listener is removed, so tapping the placeholder opens
                // no preview.
                goodsImage.setOnClickListener(null);
            } else {
                goodsImage.setOnClickListener(v -> previewGoodsImages(goodsImages, v));
            }
            // When the list is empty the model is null, and the app_logo placeholder and error
            // drawables cover that case.
            Glide.with(this)
                    .load(goodsImages.isEmpty() ? null : goodsImages.get(0))
                    .placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo)
                    .centerCrop()
                    .into(goodsImage);
        }

        // 价格
        priceView.setText(String.valueOf(data.getGoodsPrice()));
        // The bottom bar price carries a "¥" prefix, while the top price shows the bare value.
        bottomPriceView.setText("¥" + data.getGoodsPrice());

        goodsNameView.setText(data.getGoodsName());
        // A null monthly sales value is shown as "月销0".
        monthlySalesView.setText("月销" + (data.getGoodsMonthlySales() != null ? data.getGoodsMonthlySales() : "0"));

        // 商品标签
        LinearLayout llTags = findViewById(R.id.llEvaluateTags);
        if (data.getTagList() != null && !data.getTagList().isEmpty()) {
            llTags.setVisibility(View.VISIBLE);
            // Existing tag views are cleared first, so a second bind replaces the tags instead of
            // stacking them.
            llTags.removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            for (String tag : data.getTagList()) {
                TextView tagView = new TextView(this);
                tagView.setText(tag);
                tagView.setTextSize(11);
                tagView.setTextColor(0xFFFF6B00);
                tagView.setBackgroundResource(R.drawable.bg_tag_coupon);
                // Converts dp to pixels. At density 3.0, padH is 18 px and padV is 6 px, and the
                // end margin between tags equals padH.
                int padH = (int)(6 * density);
                int padV = (int)(2 * density);
                tagView.setPadding(padH, padV, padH, padV);
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tagParams.setMarginEnd(padH);
                llTags.addView(tagView, tagParams);
            }
        }

        // 商品与您的距离 - 从 currentShop 获取距离
        LinearLayout llShopDistance = findViewById(R.id.llShopDistance);
        // The distance row is made visible only for a current shop with a positive distance.
        // Otherwise this code does not touch the row's visibility.
        if (data.getCurrentShop() != null && data.getCurrentShop().getShopDistance() > 0) {
            llShopDistance.setVisibility(View.VISIBLE);
            double distance = data.getCurrentShop().getShopDistance();
            TextView distanceView = findViewById(R.id.tvShopDistance);
            // Distances of 1000 or more are shown in kilometres with one decimal, so 1534 becomes
            // "1.5km". Smaller ones are truncated to whole metres, so 850.7 becomes "850m".
            if (distance >= 1000) {
                distanceView.setText(String.format("%.1fkm", distance / 1000));
            } else {
                distanceView.setText((int) distance + "m");
            }
        }

        // 套餐详情：套餐/属性/规格
        if (data.getGoodsPropertyList() != null && !data.getGoodsPropertyList().isEmpty()) {
            // A non-empty list from any of the three sources reveals the package card. Rows are
            // added to packageContentLayout in this order: properties, then attributes, then set
            // meals.
            packageDetailCard.setVisibility(View.VISIBLE);
            for (SyvoRaGoodsDetailEntity.PropertyItem p : data.getGoodsPropertyList()) {
                TextView propView = new TextView(this);
                propView.setText(p.getPropertyKey() + "：" + p.getPropertyValue());
                propView.setTextColor(0xFF666666);
                propView.setTextSize(13);
                LinearLayout.LayoutParams pvParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row gets a 4 dp top margin, converted with the screen density.
                pvParams.topMargin = (int)(4 * getResources().getDisplayMetrics().density);
                packageContentLayout.addView(propView, pvParams);
            }
        }

        if (data.getGoodsAttributeKeyList() != null && !data.getGoodsAttributeKeyList().isEmpty()) {
            packageDetailCard.setVisibility(View.VISIBLE);
            for (SyvoRaGoodsDetailEntity.AttributeItem attr : data.getGoodsAttributeKeyList()) {
                // Attributes with a null key are skipped entirely.
                if (attr.getAttributeKey() == null) continue;
                StringBuilder vals = new StringBuilder();
                if (attr.getGoodsAttributeValueList() != null) {
                    // Values are joined with "/", and a null item or null value leaves an empty
                    // segment. For example, 辣度 with [微辣, null, 特辣] is shown as "辣度：微辣//特辣".
                    for (int i = 0; i < attr.getGoodsAttributeValueList().size(); i++) {
                        if (i > 0) vals.append("/");
                        SyvoRaGoodsDetailEntity.AttributeValueItem av = attr.getGoodsAttributeValueList().get(i);
                        vals.append(av != null && av.getAttributeValue() != null ? av.getAttributeValue() : "");
                    }
                }
                TextView attrView = new TextView(this);
                attrView.setText(attr.getAttributeKey() + "：" + vals.toString());
                attrView.setTextColor(0xFF666666);
                attrView.setTextSize(13);
                LinearLayout.LayoutParams avParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                avParams.topMargin = (int)(4 * getResources().getDisplayMetrics().density);
                packageContentLayout.addView(attrView, avParams);
            }
        }

        if (data.getGoodsSetMealList() != null && !data.getGoodsSetMealList().isEmpty()) {
            packageDetailCard.setVisibility(View.VISIBLE);
            for (SyvoRaGoodsDetailEntity.SetMealItem setMeal : data.getGoodsSetMealList()) {
                // 套餐项容器
                LinearLayout container = new LinearLayout(this);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setPadding(
                        (int)(12 * getResources().getDisplayMetrics().density),
                        (int)(8 * getResources().getDisplayMetrics().density),
                        (int)(12 * getResources().getDisplayMetrics().density),
                        (int)(8 * getResources().getDisplayMetrics().density));
                container.setBackgroundResource(R.drawable.bg_shop_item_container);

                // 套餐名称
                TextView setName = new TextView(this);
                setName.setText(setMeal.getSetName() != null ? setMeal.getSetName() : "");
                setName.setTextColor(0xFF272727);
                setName.setTextSize(14);
                setName.setTypeface(null, android.graphics.Typeface.BOLD);
                container.addView(setName, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                // 套餐商品列表
                if (setMeal.getSetGoodsList() != null) {
                    for (SyvoRaGoodsDetailEntity.SetMealGoodsItem setGoods : setMeal.getSetGoodsList()) {
                        TextView goodsNameTv = new TextView(this);
                        StringBuilder goodsInfo = new StringBuilder();
                        // A count prefix is added only when the count is above zero. A count of 2
                        // with 可乐 gives "2x 可乐", while a count of 0 gives just "可乐".
                        if (setGoods.getGoodsCount() > 0) {
                            goodsInfo.append(setGoods.getGoodsCount()).append("x ");
                        }
                        goodsInfo.append(setGoods.getGoodsName() != null ? setGoods.getGoodsName() : "");
                        goodsNameTv.setText(goodsInfo.toString());
                        goodsNameTv.setTextColor(0xFF666666);
                        goodsNameTv.setTextSize(12);
                        LinearLayout.LayoutParams goodsParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        goodsParams.topMargin = (int)(4 * getResources().getDisplayMetrics().density);
                        container.addView(goodsNameTv, goodsParams);
                    }
                }

                // 套餐价格
                TextView setPriceTv = new TextView(this);
                // The set price is concatenated directly after "¥" with no formatting.
                setPriceTv.setText("¥" + setMeal.getSetPrice());
                setPriceTv.setTextColor(0xFFFF1717);
                setPriceTv.setTextSize(13);
                LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                priceParams.topMargin = (int)(6 * getResources().getDisplayMetrics().density);
                container.addView(setPriceTv, priceParams);

                // 容器参数 - 每个套餐项间距
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // An 8 dp top margin separates consecutive set-meal cards.
                containerParams.topMargin = (int)(8 * getResources().getDisplayMetrics().density);
                packageContentLayout.addView(container, containerParams);
            }
        }

        // 可用门店数量
        if (data.getUsableShopCount() != null) {
            // Shows "N家门店可用" only when the count is present; otherwise the layout text stays as it
            // is.
            usableShopCountView.setText(data.getUsableShopCount() + "家门店可用");
        }

        // 当前门店
        if (data.getCurrentShop() != null) {
            currentShopLayout.setVisibility(View.VISIBLE);
            SyvoRaShopInfoEntity.SyvoRaShopInfo shop = data.getCurrentShop();
            // Stores the current shop's id, which the shop-section click uses first.
            currentShopId = shop.getId();

            shopNameView.setText(shop.getShopName());
            shopAddressView.setText(shop.getShopDetailedAddress());

            Glide.with(this)
                    .load(shop.getShopLogo())
                    .placeholder(R.drawable.bg_category_circle)
                    .error(R.drawable.bg_category_circle)
                    .centerCrop()
                    .into(shopLogoView);
        }

        // 商品详情 WebView
        if (data.getGoodsDetails() != null && !data.getGoodsDetails().isEmpty()) {
            goodsDetailCard.setVisibility(View.VISIBLE);
            // JavaScript is off. Overview mode and a wide viewport make the HTML fit the screen
            // width.
            goodsDetailWebView.getSettings().setJavaScriptEnabled(false);
            goodsDetailWebView.getSettings().setLoadWithOverviewMode(true);
            goodsDetailWebView.getSettings().setUseWideViewPort(true);
            goodsDetailWebView.setWebViewClient(new WebViewClient());
            // The description fragment is wrapped in a page with a device-width viewport and an
            // img max-width of 100%, so wide images scale down to the screen.
            String html = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'><style>img{max-width:100%;height:auto;}</style></head><body>"
                    + data.getGoodsDetails() + "</body></html>";
            ProductDetailWeb.loadDetailHtml(goodsDetailWebView, html);
        }

        // 收藏状态
        isCollected = data.isCollected();
        // Favorite state comes from the server copy here and afterwards changes only through
        // handleCollectResult. goodsDetail is assigned after everything else, so the buy dialog
        // stays unavailable until this whole bind has finished.
        updateCollectState();

        // 保存详情数据，供购买弹窗和跳转使用
        goodsDetail = data;
    }

    private void updateCollectState() {
        // The icon and label are both driven from isCollected. Call this after every change to
        // that flag.
        if (isCollected) {
            collectIconView.setImageResource(R.drawable.ic_collected);
            collectTextView.setText("已收藏");
        } else {
            collectIconView.setImageResource(R.drawable.ic_collect);
            collectTextView.setText("收藏");
        }
    }

    /**
     * 跳转可用门店列表页面
     */
    private void navigateToUsableStores() {
        // The id sent here is a goods id, yet it travels under the "shopId" extra key together
        // with the last known coordinates.
        String setMealGoodsId = getSetMealGoodsId();

        // If neither the detail id nor the Intent goods id is usable, the tap is ignored.
        if (setMealGoodsId == null) {
            return;
        }

        Intent intent = new Intent(this, SyvoRaUsableStoresActivity.class);
        intent.putExtra("shopId", setMealGoodsId);
        intent.putExtra("latitude", LocationHelper.getLastLatitude());
        intent.putExtra("longitude", LocationHelper.getLastLongitude());
        startActivity(intent);
    }

    /**
     * 获取套餐商品 id 用于跳转可用门店列表
     * 优先使用详情中的 id（套餐商品），其次使用传递的 goodsId
     */
    public final String getSetMealGoodsId() {
        // A loaded detail id above zero wins. An id of 0, or no detail yet, falls back to the
        // Intent goodsId. A blank or null goodsId gives null.
        if (goodsDetail != null && goodsDetail.getId() > 0) {
            return String.valueOf(goodsDetail.getId());
        }
        // Fallback: 使用路由传递的 goodsId
        if (goodsId != null && !goodsId.trim().isEmpty()) {
            return goodsId;
        }
        return null;
    }

    /**
     * 获取用于门店详情页的 shopId
     * 优先使用当前选中的门店 ID，其次使用 Intent 传递的 shopId
     */
    public final String getDisplayShopId() {
        // Trimming means ids made only of whitespace count as missing.
        if (currentShopId != null && !currentShopId.trim().isEmpty()) {
            return currentShopId;
        }
        if (shopIdFromIntent != null && !shopIdFromIntent.trim().isEmpty()) {
            return shopIdFromIntent;
        }
        return null;
    }

    /**
     * 商品多图适配器
     */
    public class GoodsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public GoodsImageAdapter(List<String> data) {
            // The layout id is 0 because onCreateViewHolder builds each page view in code instead
            // of inflating a layout.
            super(0, data);
        }

        /**
         * Left empty because onBindViewHolder is overridden and does all of the binding.
         */
        @Override
        public void convert(@NonNull BaseViewHolder helper, String item) {
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // The item view is the bare ImageView created in onCreateViewHolder.
            ImageView iv = (ImageView) holder.itemView;
            // 点击放大预览
            iv.setOnClickListener(v -> ProductDetailWeb.previewImages(
                    SyvoRaSetMealGoodsDetailActivity.this, getData(), position));
            // Tapping a page previews the full image list starting at that page's position.
            Glide.with(SyvoRaSetMealGoodsDetailActivity.this)
                    .load(getData().get(position))
                    .placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo)
                    .centerCrop()
                    .into(iv);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // ViewPager2 requires each page to fill the pager, so both dimensions are
            // MATCH_PARENT.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BaseViewHolder(imageView);
        }
    }

    /**
     * Keeps the "current/total" indicator in step with the pager.
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        private final TextView tvIndicator;
        private final List<String> goodsImages;

        public PageChangeListener(TextView tvIndicator, List<String> goodsImages) {
            this.tvIndicator = tvIndicator;
            this.goodsImages = goodsImages;
        }

        @Override
        public void onPageSelected(int position) {
            // Converts the 0-based position into a 1-based label. For example, position 2 of 5
            // images shows "3/5".
            tvIndicator.setText((position + 1) + "/" + goodsImages.size());
        }
    }
}
