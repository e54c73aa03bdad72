/*
 * Shows one goods item. Goods id, shop id, shop type and two flags are read from the Intent.
 * initView wires the buttons and WebView, then calls loadData, which fetches either special-offer
 * or regular detail depending on isGroupBuy and sends every LiveData emission to bindGoods.
 * bindGoods fills the image area, text, HTML description and reviews, then stores goodsDetail. The
 * share and SKU actions do nothing until goodsDetail is set. With autoShowSku, the SKU dialog
 * opens once after the first successful bind, and its listener closes the page.
 */
package com.renvodex.mi.syvora.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.syvora.entity.SyvoRaGoodsDetailEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zenberex.SyvoRaViewModel;
import app.product.view.ProductDetailWeb;
import app.ui.binding.NonSetmealGoodsDetailBinding;
import app.wechat.WeChatShareHelper;
import adapter.ShopDetailAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SyvoRaNonSetMealGoodsDetailActivity extends ActivityBase<NonSetmealGoodsDetailBinding> {

    public SyvoRaViewModel viewModel;
    public String goodsId;
    public String shopId;
    /**
     * The default of 1 matches the fallback used when the shopType extra is missing.
     */
    public int shopType = 1;
    public boolean isGroupBuy = false;
    public boolean autoShowSku = false;
    /**
     * Set before the automatic SKU dialog opens, so later LiveData emissions don't reopen it.
     */
    public boolean skuShown = false;

    public ImageView productImage;
    public TextView priceText;
    public TextView nameText;
    public TextView salesText;
    public WebView descriptionWebView;
    public RecyclerView evaluationList;
    public ImageView closeButton;
    public ImageView shareButton;
    public ImageView cartButton;

    /**
     * Null until bindGoods succeeds. showSku and the share click return early while it is null.
     */
    public SyvoRaGoodsDetailEntity.SyvoRaGoodsDetail goodsDetail;
    public SkuSelectionDialog skuDialog;
    /**
     * Kept so that a repeated bind can unregister the old callback before adding a new one.
     * Otherwise several callbacks would all write to the indicator.
     */
    private ViewPager2.OnPageChangeCallback pageIndicatorCallback;

    @Override
    public NonSetmealGoodsDetailBinding initBinding() {
        return NonSetmealGoodsDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate so the fields are already set when any
        // base-class setup runs.
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        shopId = intent.getStringExtra("shopId");
        shopType = intent.getIntExtra("shopType", 1);
        isGroupBuy = intent.getBooleanExtra("isGroupBuy", false);
        autoShowSku = intent.getBooleanExtra("autoShowSku", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {
        productImage = findViewById(R.id.ivProductImage);
        priceText = findViewById(R.id.tvPrice);
        nameText = findViewById(R.id.tvProductName);
        salesText = findViewById(R.id.tvMonthlySales);
        descriptionWebView = findViewById(R.id.wvDescription);
        evaluationList = findViewById(R.id.rvEvaluation);
        closeButton = findViewById(R.id.ivClose);
        shareButton = findViewById(R.id.ivShare);
        cartButton = findViewById(R.id.ivCart);

        applyStatusBarMargin(closeButton);
        applyStatusBarMargin(shareButton);

        closeButton.setOnClickListener(v -> finish());
        // Each share value falls back step by step. The shop id comes from the current shop, or
        // else from the Intent; if neither exists, nothing is shared. The title is the shop name,
        // or else the goods name. The image is the shop background, or else the first goods
        // picture.
        shareButton.setOnClickListener(v -> {
            if (goodsDetail == null) {
                return;
            }
            SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo = goodsDetail.getCurrentShop();
            String shareShopId = shopInfo == null || shopInfo.getId() == null || shopInfo.getId().isEmpty()
                    ? shopId : shopInfo.getId();
            if (shareShopId == null || shareShopId.isEmpty()) {
                return;
            }
            String title = shopInfo == null || shopInfo.getShopName() == null || shopInfo.getShopName().isEmpty()
                    ? goodsDetail.getGoodsName() : shopInfo.getShopName();
            String description = goodsDetail.getGoodsBriefIntroduction();
            String image = shopInfo == null || shopInfo.getShopBackgroundImage() == null
                    || shopInfo.getShopBackgroundImage().isEmpty()
                    ? firstPic(goodsDetail.getGoodsPic()) : shopInfo.getShopBackgroundImage();
            WeChatShareHelper.shareWhenReady(this, "locaBesides", shareShopId, title, description, image);
        });
        // showSku repeats the login check because the automatic path reaches it without this
        // click.
        cartButton.setOnClickListener(v -> {
            if (!LoginUtils.checkLoginOrRedirect(this)) {
                return;
            }
            showSku();
        });

        evaluationList.setLayoutManager(new LinearLayoutManager(this));

        // Setting a plain WebViewClient keeps link navigation inside this WebView. The wide
        // viewport and overview settings fit the description to the screen width.
        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        descriptionWebView.getSettings().setUseWideViewPort(true);
        descriptionWebView.getSettings().setLoadWithOverviewMode(true);
        descriptionWebView.setWebViewClient(new WebViewClient());

        // This runs last because bindGoods uses the views assigned above.
        loadData();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    private void loadData() {
        viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
        // The last stored longitude and latitude are passed to the fetch in that order.
        String lng = LocationHelper.getLastLongitude();
        String lat = LocationHelper.getLastLatitude();

        LiveData<SyvoRaGoodsDetailEntity> liveData;
        if (isGroupBuy) {
            liveData = viewModel.fetchSpecialOfferGoodsDetail(goodsId, lng, lat);
        } else {
            liveData = viewModel.fetchGoodsDetail(goodsId, lng, lat);
        }

        // The activity is the lifecycle owner, so bindGoods runs only while the activity is active
        // and again on each new emission.
        liveData.observe(this, entity -> bindGoods(entity));
    }

    public final void bindGoods(SyvoRaGoodsDetailEntity entity) {
        // A null response or null data shows a toast and closes the page.
        if (entity == null || entity.getData() == null) {
            Toast.makeText(this, "商品已下架或加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        SyvoRaGoodsDetailEntity.SyvoRaGoodsDetail goods = entity.getData();

        List<String> picList = new ArrayList<>();
        // The picture field is a comma-separated list. Parts are trimmed and blanks dropped, so "
        // a.jpg, ,b.jpg" becomes [a.jpg, b.jpg].
        if (goods.getGoodsPic() != null && !goods.getGoodsPic().isEmpty()) {
            for (String url : goods.getGoodsPic().split(",")) {
                url = url.trim();
                if (!url.isEmpty()) {
                    picList.add(url);
                }
            }
        }

        ViewPager2 vpImages = findViewById(R.id.vpProductImages);
        TextView tvIndicator = findViewById(R.id.tvImageIndicator);

        // Two or more pictures use the pager with an indicator starting at "1/N". Zero or one
        // picture uses the single ImageView.
        if (picList.size() > 1) {
            productImage.setVisibility(android.view.View.GONE);
            vpImages.setVisibility(android.view.View.VISIBLE);
            tvIndicator.setVisibility(android.view.View.VISIBLE);
            vpImages.setAdapter(new ImageSliderAdapter(picList));
            tvIndicator.setText(1 + "/" + picList.size());
            if (pageIndicatorCallback != null) {
                vpImages.unregisterOnPageChangeCallback(pageIndicatorCallback);
            }
            pageIndicatorCallback = new PageIndicatorListener(tvIndicator, picList);
            vpImages.registerOnPageChangeCallback(pageIndicatorCallback);
        } else {
            vpImages.setVisibility(android.view.View.GONE);
            tvIndicator.setVisibility(android.view.View.GONE);
            productImage.setVisibility(android.view.View.VISIBLE);
            // With no pictures, the click is cleared and Glide gets a null source, so the
            // placeholder drawable is shown.
            productImage.setOnClickListener(picList.isEmpty() ? null : v -> previewImages(picList, v));
            Glide.with(this)
                    .load(picList.isEmpty() ? null : picList.get(0))
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .centerCrop()
                    .into(productImage);
        }

        // The price is shown as String.valueOf renders it, with no currency or rounding.
        priceText.setText(String.valueOf(goods.getGoodsPrice()));
        nameText.setText(goods.getGoodsName());
        // A missing monthly sales value shows as "月销0".
        salesText.setText("月销" + (goods.getGoodsMonthlySales() != null ? goods.getGoodsMonthlySales() : "0"));

        if (goods.getGoodsDetails() != null && !goods.getGoodsDetails().isEmpty()) {
            // The stored fragment is wrapped with a device-width viewport and an image max-width
            // rule, so wide images shrink to fit instead of scrolling sideways.
            String html = "<html><head>"
                    + "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"
                    + "<style>img{max-width:100%;height:auto;}</style>"
                    + "</head><body>"
                    + goods.getGoodsDetails()
                    + "</body></html>";
            ProductDetailWeb.loadDetailHtml(descriptionWebView, html);
        }

        // A null or empty review list leaves the RecyclerView without an adapter.
        if (goods.getGoodsEvaluateList() != null && !goods.getGoodsEvaluateList().isEmpty()) {
            bindEvaluations(goods.getGoodsEvaluateList());
        }

        // goodsDetail is assigned only after the views are filled, so the share and SKU actions
        // see complete data.
        this.goodsDetail = goods;
        if (autoShowSku && !skuShown) {
            skuShown = true;
            showSku();
        }
    }

    /**
     * The preview always starts at the first image, whichever view was clicked.
     */
    public final void previewImages(List<String> images, android.view.View viewer) {
        ProductDetailWeb.previewImages(this, images, 0);
    }

    public final void bindEvaluations(List<SyvoRaShopInfoEntity.EvaluateItem> evaluateList) {
        BaseQuickAdapter<SyvoRaShopInfoEntity.EvaluateItem, BaseViewHolder> adapter =
                new BaseQuickAdapter<SyvoRaShopInfoEntity.EvaluateItem, BaseViewHolder>(R.layout.item_local_life_evaluate, evaluateList) {
                    @Override
                    public void convert(@NonNull BaseViewHolder holder, SyvoRaShopInfoEntity.EvaluateItem item) {
                        EvaluateBinder.bind(holder, item);
                    }
                };
        evaluationList.setAdapter(adapter);
    }

    /**
     * This needs loaded data and a logged-in user. Any earlier dialog is dismissed before a new
     * one replaces it. In auto mode, the new dialog's listener finishes this activity.
     */
    public final void showSku() {
        if (goodsDetail == null) {
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            return;
        }
        if (skuDialog != null) {
            skuDialog.dismiss();
        }
        skuDialog = new SkuSelectionDialog(this, goodsId, shopType, false, isGroupBuy);
        if (autoShowSku) {
            skuDialog.setListener(this::finish);
        }
        skuDialog.show(goodsDetail);
    }

    @Override
    public void finish() {
        // Exits with the slide_down animation and no enter animation for the page underneath.
        super.finish();
        overridePendingTransition(0, R.anim.slide_down);
    }

    /**
     * Fills one review row: avatar, nickname, rating, time, text and optional pictures.
     */
    public static class EvaluateBinder {

        public static void bind(BaseViewHolder holder, SyvoRaShopInfoEntity.EvaluateItem item) {
            Glide.with(holder.itemView.getContext())
                    .load(item.getProfilePhoto())
                    .placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo)
                    .into((ImageView) holder.getView(R.id.ivAvatar));
            holder.setText(R.id.tvNickName, item.getNickName());
            // The rating is followed by "分", so a rating of 5 shows as "5分".
            holder.setText(R.id.tvRating, item.getShopRating() + "分");
            holder.setText(R.id.tvTime, item.getCreateTime());
            holder.setText(R.id.tvContent, item.getEvaluateContent());

            RecyclerView rvPics = holder.getView(R.id.rvEvaluatePics);
            // The picture list is split on commas without trimming. A blank evaluatePic still
            // gives a single empty entry, so the picture row stays visible with one item.
            if (item.isPic()) {
                rvPics.setVisibility(View.VISIBLE);
                List<String> picList = item.getEvaluatePic() != null && !item.getEvaluatePic().trim().isEmpty()
                        ? Arrays.asList(item.getEvaluatePic().split(","))
                        : Collections.singletonList("");
                rvPics.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                rvPics.setAdapter(new ShopDetailAdapter.EvaluatePicAdapter(picList));
            } else {
                rvPics.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Layout id 0 is passed because onCreateViewHolder builds a full-size ImageView in code.
     * Binding happens in onBindViewHolder, which is why convert is empty.
     */
    public class ImageSliderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ImageSliderAdapter(List<String> picList) {
            super(0, picList);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, String url) {
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ImageView iv = (ImageView) holder.itemView;
            // Tapping opens the preview at the tapped position over the adapter's own list.
            iv.setOnClickListener(v -> ProductDetailWeb.previewImages(SyvoRaNonSetMealGoodsDetailActivity.this, getData(), position));
            Glide.with(SyvoRaNonSetMealGoodsDetailActivity.this)
                    .load(getData().get(position))
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .centerCrop()
                    .into(iv);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(parent.getContext());
            iv.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BaseViewHolder(iv);
        }
    }

    /**
     * Returns the text before the first comma without trimming. "a.jpg,b.jpg" gives "a.jpg",
     * ",b.jpg" gives "", and null or empty input gives null.
     */
    public final String firstPic(String urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        String[] picList = urls.split(",");
        return picList[0];
    }
}
