/*
 * Shows one goods item in a bottom sheet over an activity. showSheet sizes the sheet to four
 * fifths of the real screen height and expands it, then bindViews wires the controls and loadGoods
 * asks the activity-scoped view model for the detail. On arrival, bindGoodsDetail stores it in
 * goodsDetail and fills the images, price, name, sales, HTML description and evaluation list. The
 * cart and share buttons read goodsDetail, so until a load succeeds they only show a loading
 * toast. An add to cart from the SKU dialog is forwarded to the listener the caller set.
 */
package com.renvodex.mi.syvora.view;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.SyvoRaGoodsDetailEntity;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adapter.ShopDetailAdapter;

import app.zenberex.SyvoRaViewModel;

import app.wechat.WeChatShareHelper;

/**
 * Keeps the activity, goods id and shop type for its whole life; the dialog, view model and view
 * fields stay null until showSheet runs.
 */
public class GoodsDetailSheet {

    public final AppCompatActivity activity;
    public final String goodsId;
    /**
     * Passed unchanged to every SKU dialog opened from the cart button.
     */
    public final int shopType;

    public BottomSheetDialog dialog;
    public SyvoRaViewModel viewModel;
    /**
     * Null until the first successful load; showSkuDialog and openShop test it before doing
     * anything.
     */
    public SyvoRaGoodsDetailEntity.SyvoRaGoodsDetail goodsDetail;
    /**
     * Kept so that a second cart tap closes the previous SKU dialog instead of stacking a new one
     * on top.
     */
    public SkuSelectionDialog skuDialog;
    public SkuSelectionDialog.SkuListener addedToCartListener;

    public ImageView productImage;
    public TextView priceText;
    public TextView nameText;
    public TextView salesText;
    public WebView descriptionView;
    public RecyclerView evaluationList;

    public ImageView closeButton;
    public ImageView shareButton;
    public ImageView cartButton;

    public GoodsDetailSheet(AppCompatActivity activity, String goodsId, int shopType) {
        this.activity = activity;
        this.goodsId = goodsId;
        // A zero or negative shop type becomes 1.
        this.shopType = shopType > 0 ? shopType : 1;
    }

    public void showSheet() {
        // Inflated without a parent, so its layout params only exist once setContentView attaches
        // it; the height change below depends on that order.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.activity_non_setmeal_goods_detail, null);
        // 给弹窗内容套一个顶部圆角背景
        contentView.setBackgroundResource(R.drawable.bg_dialog_top_rounded);

        dialog = BottomSheetUtils.createBottomSheetDialog(activity, R.style.BottomSheetDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        // The sheet container is looked up after show; if it is not found, the sheet keeps its
        // default size and state.
        dialog.show();
        // 找到 Sheet 容器
        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Multiplication runs before division, e.g. a 2400 px display gives 9600 / 5 = 1920
            // px.
            int height = getScreenHeight() * 4 / 5;

            // 让底部容器自己透明
            bottomSheet.setBackground(new ColorDrawable(0));

            // Both the container and the content get the same fixed height so the content fills
            // the sheet exactly.
            bottomSheet.getLayoutParams().height = height;
            contentView.getLayoutParams().height = height;

            contentView.requestLayout();
            bottomSheet.requestLayout();

            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // With peek height equal to the full height and the collapsed state skipped, the sheet
            // opens fully expanded and a downward drag goes to hidden without stopping at a
            // partial height.
            behavior.setPeekHeight(height);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // Views must be bound before loading, because the load callback writes into the view
        // fields assigned in bindViews.
        bindViews(contentView);
        loadGoods(contentView);
    }

    /**
     * getRealMetrics counts the whole physical display, including system bar areas, not just the
     * app window.
     */
    public final int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * The layout must contain every id looked up here; the three buttons are used straight away.
     * The button fields must be set before applyInsets and adjustCartButton, which read them.
     */
    public final void bindViews(View view) {
        productImage = view.findViewById(R.id.ivProductImage);
        priceText = view.findViewById(R.id.tvPrice);
        nameText = view.findViewById(R.id.tvProductName);
        salesText = view.findViewById(R.id.tvMonthlySales);
        descriptionView = view.findViewById(R.id.wvDescription);
        evaluationList = view.findViewById(R.id.rvEvaluation);
        closeButton = view.findViewById(R.id.ivClose);
        shareButton = view.findViewById(R.id.ivShare);
        cartButton = view.findViewById(R.id.ivCart);

        closeButton.setOnClickListener(this::onCloseClick);
        shareButton.setOnClickListener(this::onShareClick);
        cartButton.setOnClickListener(this::onCartClick);

        // 调整内容区边距与按钮位置
        applyInsets(view);
        adjustCartButton();

        evaluationList.setLayoutManager(new LinearLayoutManager(activity));

        // Wide viewport with overview mode scales wide pages down to the view's width; the plain
        // WebViewClient keeps link loads inside this view instead of handing them to a browser.
        descriptionView.getSettings().setJavaScriptEnabled(true);
        descriptionView.getSettings().setUseWideViewPort(true);
        descriptionView.getSettings().setLoadWithOverviewMode(true);
        descriptionView.setWebViewClient(new WebViewClient());
    }

    public final void onCloseClick(View view) {
        dismiss();
    }

    public final void onShareClick(View view) {
        openShop();
    }

    public final void onCartClick(View view) {
        showSkuDialog();
    }

    public final void loadGoods(View view) {
        // Scoped to the activity, so the same view model instance is shared with anything else in
        // that activity that asks for it.
        viewModel = new ViewModelProvider(activity).get(SyvoRaViewModel.class);

        // The last known coordinates from LocationHelper are sent along with the goods id.
        String lat = LocationHelper.getLastLatitude();
        String lon = LocationHelper.getLastLongitude();

        // The observer is tied to the activity's lifecycle and is removed when the dialog is
        // dismissed.
        androidx.lifecycle.Observer<SyvoRaGoodsDetailEntity> observer = goodsEntity -> onGoodsLoaded(view, goodsEntity);
        androidx.lifecycle.LiveData<SyvoRaGoodsDetailEntity> liveData = viewModel.fetchGoodsDetail(goodsId, lat, lon);
        liveData.observe(activity, observer);
        dialog.setOnDismissListener(d -> liveData.removeObserver(observer));
    }

    /**
     * A null entity or null data only shows a toast; goodsDetail keeps its previous value, so the
     * buttons stay in their loading state after a first failed load.
     */
    public final void onGoodsLoaded(View view, SyvoRaGoodsDetailEntity goodsEntity) {
        if (goodsEntity == null || goodsEntity.getData() == null) {
            Toast.makeText(activity, "商品信息加载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        bindGoodsDetail(view, goodsEntity.getData());
    }

    /**
     * goodsPic is a comma list; blank parts are dropped, e.g. "a.jpg, ,b.jpg" gives [a.jpg,
     * b.jpg], which takes the pager branch with indicator "1/2". Zero or one URL uses the single
     * image view instead.
     */
    public final void bindGoodsDetail(View view, SyvoRaGoodsDetailEntity.SyvoRaGoodsDetail goods) {
        goodsDetail = goods;
        List<String> imageUrls = new ArrayList<>();
        if (goods.getGoodsPic() != null && !goods.getGoodsPic().isEmpty()) {
            for (String part : goods.getGoodsPic().split(",")) {
                String imageUrl = part.trim();
                if (!imageUrl.isEmpty()) {
                    imageUrls.add(imageUrl);
                }
            }
        }

        ViewPager2 productImages = view.findViewById(R.id.vpProductImages);
        TextView imageIndicator = view.findViewById(R.id.tvImageIndicator);
        if (imageUrls.size() > 1) {
            productImage.setVisibility(View.GONE);
            productImages.setVisibility(View.VISIBLE);
            imageIndicator.setVisibility(View.VISIBLE);
            productImages.setAdapter(new ProductImageAdapter(imageUrls));
            imageIndicator.setText("1/" + imageUrls.size());
            // Positions are zero-based; a new callback is registered on every bind of a
            // multi-image item.
            productImages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Concatenation runs left to right, so position + 1 is added numerically
                    // first: page index 2 of 5 shows "3/5".
                    imageIndicator.setText(position + 1 + "/" + imageUrls.size());
                }
            });
        } else {
            productImages.setVisibility(View.GONE);
            imageIndicator.setVisibility(View.GONE);
            productImage.setVisibility(View.VISIBLE);
            // With no URL Glide is given null and shows the placeholder drawable.
            Glide.with(activity).load(imageUrls.isEmpty() ? null : imageUrls.get(0)).placeholder(R.drawable.bg_goods_image_placeholder).error(R.drawable.bg_goods_image_placeholder).centerCrop().into(productImage);
        }

        priceText.setText(String.valueOf(goods.getGoodsPrice()));

        nameText.setText(goods.getGoodsName());

        // A null monthly sales value is shown as "月销0".
        salesText.setText("月销" + (goods.getGoodsMonthlySales() != null ? goods.getGoodsMonthlySales() : "0"));

        // The fragment is wrapped in a page whose viewport meta and img rule make images shrink to
        // the screen width; null or empty details leave the view untouched.
        if (goods.getGoodsDetails() != null && !goods.getGoodsDetails().isEmpty()) {
            String html = "<html><head>"
                    + "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"
                    + "<style>img{max-width:100%;height:auto;}</style>"
                    + "</head><body>" + goods.getGoodsDetails() + "</body></html>";
            descriptionView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }

        // A null or empty list skips binding, so the list keeps whatever adapter it already had,
        // none on the first load.
        if (goods.getGoodsEvaluateList() != null && !goods.getGoodsEvaluateList().isEmpty()) {
            bindEvaluations(goods.getGoodsEvaluateList());
        }
    }

    public final void bindEvaluations(List<SyvoRaShopInfoEntity.EvaluateItem> evaluateList) {
        BaseQuickAdapter<SyvoRaShopInfoEntity.EvaluateItem, BaseViewHolder> adapter =
                new BaseQuickAdapter<SyvoRaShopInfoEntity.EvaluateItem, BaseViewHolder>(R.layout.item_local_life_evaluate, evaluateList) {
                    @Override
                    public void convert(@NonNull BaseViewHolder helper, SyvoRaShopInfoEntity.EvaluateItem item) {
                        EvaluateBinder.bindEvaluate(helper, item);
                    }
                };
        evaluationList.setAdapter(adapter);
    }

    /**
     * Layout id 0 is never inflated: onCreateViewHolder builds a match_parent ImageView itself,
     * since ViewPager2 requires pages that fill it, and onBindViewHolder loads the URL directly,
     * leaving convert empty.
     */
    public class ProductImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ProductImageAdapter(List<String> data) {
            super(0, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, String item) {
        }

        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BaseViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            Glide.with(GoodsDetailSheet.getActivity(GoodsDetailSheet.this)).load(getData().get(position)).placeholder(R.drawable.bg_goods_image_placeholder).error(R.drawable.bg_goods_image_placeholder).centerCrop().into(imageView);
        }
    }

    /**
     * Used by the inner image adapter to reach the activity through the enclosing instance.
     */
    public static AppCompatActivity getActivity(GoodsDetailSheet sheet) {
        return sheet.activity;
    }

    /**
     * Each tap builds a fresh SKU dialog from the stored detail and routes its add-to-cart event
     * through onSkuAddedToCart.
     */
    public final void showSkuDialog() {
        if (goodsDetail == null) {
            Toast.makeText(activity, "商品信息加载中", Toast.LENGTH_SHORT).show();
            return;
        }
        if (skuDialog != null) {
            skuDialog.dismiss();
        }

        skuDialog = new SkuSelectionDialog(activity, goodsId, shopType, false);
        skuDialog.setListener(this::onSkuAddedToCart);
        skuDialog.show(goodsDetail);
    }

    /**
     * Needs a loaded detail whose current shop has a non-empty id; otherwise it shows the same
     * loading toast as the cart button.
     */
    public final void openShop() {
        if (goodsDetail == null
                || goodsDetail.getCurrentShop() == null
                || goodsDetail.getCurrentShop().getId() == null
                || goodsDetail.getCurrentShop().getId().isEmpty()) {
            Toast.makeText(activity, "商品信息加载中", Toast.LENGTH_SHORT).show();
            return;
        }

        com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo = goodsDetail.getCurrentShop();
        String shareImage = shopInfo.getShopBackgroundImage();
        // When the shop has no background image, the first goods picture is used.
        if (shareImage == null || shareImage.isEmpty()) {
            shareImage = goodsDetail.getGoodsPic();
            if (shareImage != null) {
                for (String part : shareImage.split(",")) {
                    if (!part.trim().isEmpty()) {
                        shareImage = part.trim();
                        break;
                    }
                }
            }
        }

        // The share describes the shop: id and name come from the current shop, the text from the
        // goods' brief introduction.
        WeChatShareHelper.shareWhenReady(
                activity,
                "locaBesides",
                shopInfo.getId(),
                shopInfo.getShopName(),
                goodsDetail.getGoodsBriefIntroduction(),
                shareImage
        );
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5
     * + 0.5 = 5 px.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 顶部按钮和内容区的安全距离：
     * - 顶部按钮：用 topMargin 往下移
     * - 内容区：用 padding 往内缩，并给没有左右边距的子 View 加水平边距
     */
    public final void applyInsets(View root) {
        // The same 16 dp value is used for the content's top padding, the horizontal margins and
        // the two top buttons.
        int safe = dpToPx(16);
        int buttonInset = safe;

        // 第一个子 View 若是 NestedScrollView，则作为内容区处理：顶部留安全边距，底部留 112dp
        if (root instanceof ViewGroup) {
            ViewGroup rootGroup = (ViewGroup) root;
            if (rootGroup.getChildCount() > 0) {
                View first = rootGroup.getChildAt(0);
                if (first instanceof androidx.core.widget.NestedScrollView) {
                    androidx.core.widget.NestedScrollView scroll = (androidx.core.widget.NestedScrollView) first;
                    scroll.setPadding(scroll.getPaddingLeft(), safe,
                                      scroll.getPaddingRight(), dpToPx(112));
                    applyHorizontalMargins(scroll, safe);
                }
            }
        }

        setTopMargin(closeButton, buttonInset);
        setTopMargin(shareButton, buttonInset);
    }

    /**
     * Only the direct children of the scroll view's single ViewGroup child are touched. A child
     * with left and right margins both 0 gets 16 dp on each side; one with left 8 and right 0 is
     * left as it is, since both must be zero.
     */
    public final void applyHorizontalMargins(androidx.core.widget.NestedScrollView scroll, int horizontal) {
        if (scroll.getChildCount() == 0 || !(scroll.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) scroll.getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                // 只给没有设左右边距的子 View 加上水平安全边距
                if (mp.leftMargin == 0 && mp.rightMargin == 0) {
                    mp.leftMargin = horizontal;
                    mp.rightMargin = horizontal;
                    child.setLayoutParams(mp);
                }
            }
        }
    }

    /**
     * Only views whose parent gives FrameLayout params are moved; a null view or any other params
     * type is ignored.
     */
    public final void setTopMargin(View v, int topMarginPx) {
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof android.widget.FrameLayout.LayoutParams) {
            android.widget.FrameLayout.LayoutParams flp =
                    (android.widget.FrameLayout.LayoutParams) lp;
            flp.topMargin = topMarginPx;
            v.setLayoutParams(flp);
        }
    }

    /**
     * Pins the cart button to the end edge, vertically centered, with its end, top and bottom
     * margins cleared; it is skipped unless its params are FrameLayout params.
     */
    public final void adjustCartButton() {
        if (cartButton == null || !(cartButton.getLayoutParams() instanceof android.widget.FrameLayout.LayoutParams)) {
            return;
        }
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) cartButton.getLayoutParams();
        lp.gravity = android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL;
        lp.setMarginEnd(0);
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        cartButton.setLayoutParams(lp);
    }

    public void setAddedToCartListener(SkuSelectionDialog.SkuListener listener) {
        this.addedToCartListener = listener;
    }

    /**
     * Does nothing if the caller never set a listener.
     */
    public final void onSkuAddedToCart() {
        if (addedToCartListener != null) {
            addedToCartListener.onAddedToCart();
        }
    }

    /**
     * Static, so it binds an evaluation row without needing a sheet instance.
     */
    public static class EvaluateBinder {

        public static void bindEvaluate(BaseViewHolder helper, SyvoRaShopInfoEntity.EvaluateItem item) {
            Glide.with(helper.itemView.getContext()).load(item.getProfilePhoto()).placeholder(R.drawable.app_logo).error(R.drawable.app_logo).into((ImageView) helper.getView(R.id.ivAvatar));

            helper.setText(R.id.tvNickName, item.getNickName());

            // The rating is shown with the "分" suffix appended.
            helper.setText(R.id.tvRating, item.getShopRating() + "分");

            helper.setText(R.id.tvTime, item.getCreateTime());

            helper.setText(R.id.tvContent, item.getEvaluateContent());

            RecyclerView rvEvaluatePics = helper.getView(R.id.rvEvaluatePics);

            if (item.isPic()) {
                rvEvaluatePics.setVisibility(android.view.View.VISIBLE);

                // A non-blank string is split on commas, e.g. "a.jpg,b.jpg" gives two cells; a
                // null or blank string with isPic true gives one empty entry, so the picture row
                // still has a single cell.
                List<String> imageList = item.getEvaluatePic() != null && !item.getEvaluatePic().trim().isEmpty() ? Arrays.asList(item.getEvaluatePic().split(",")) : Collections.singletonList("");
                rvEvaluatePics.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                rvEvaluatePics.setAdapter(new ShopDetailAdapter.EvaluatePicAdapter(imageList));
            } else {
                rvEvaluatePics.setVisibility(android.view.View.GONE);
            }
        }
    }
}
