/*
 * Shows the detail screen for one presale product and lets the user buy it or add it to the cart.
 * initView creates the media player, the adapters and the listeners, and initData then loads the
 * goods detail and the recommendations only when a login config was found. onGoodsDetailLoaded
 * stores the response in goodsDetail and hands it to bindGoodsData, which calls one binder per
 * section; the spec binders must fill specItems, specPicUrls and mediaUrls before the buy sheet or
 * the thumbnail strip reads them. The buy sheet in showBuyDialog maps the chosen attribute values
 * to a spec through matchSelectedSpec. Its confirm button then either opens the order confirmation
 * screen or sends the spec to the cart.
 */
package com.renvodex.mi.mall.promotion.presale.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.CallbackHelper;
import com.renvodex.mi.core.utils.DensityUtils;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.VideoFormatChecker;
import com.renvodex.mi.im.view.ChatDetailActivity;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.order.view.TotalEvaluationActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.view.ProductActivity;
import com.renvodex.mi.profile.entity.EventEntity;

import app.carousel.CarouselMediaAdapter;
import app.carousel.GoodsLabelAdapter;
import app.dialog.TopDialog;
import app.network.ImageLoadUtils;
import app.product.view.ProductDetailWeb;
import app.product.view.ProductTextUtils;
import app.ui.binding.PresaleDetailBinding;
import app.wechat.WeChatShareHelper;
import dialog.ClearCacheDialog;
import home2.BottomGoodsAdapter;
import order.adapter.EvaluateAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/promotion/presaleDetail")
public class PresaleDetailActivity extends ActivityBase<PresaleDetailBinding> {
    /**
     * Weak reference to the live screen so the static finishInstance can close it without keeping
     * a finished activity in memory.
     */
    public static WeakReference<PresaleDetailActivity> instanceRef;
    public BottomGoodsAdapter recommendAdapter;
    /**
     * Only one timer runs at a time: startCountDown cancels any earlier one, and onDestroy cancels
     * the last one.
     */
    public Timer countDownTimer;
    /**
     * Seconds left in the presale, taken from the response's millisecond countdown and lowered by
     * one on each timer tick until it reaches 0.
     */
    public long countDownSeconds;
    public int quantity = 1;
    public UserViewModel viewModel;

    /**
     * Cached login object read in initView; it is null when the login check redirected, and
     * initData then skips every network load.
     */
    public StatusCode config;
    public boolean collected;

    /**
     * Value of the "state" intent extra; it is forwarded as payState to the order screen, and the
     * value 2 makes the back button also close the existing product screen.
     */
    public int state;
    /**
     * Presale id from the "id" intent extra (0 when absent), used for every goods-detail request.
     */
    public long presaleId;
    public int finishFlag;
    /**
     * shopId and merchantId are both set from the same shop id in bindShopInfo; shopId opens the
     * shop page and merchantId is sent to the chat screen.
     */
    public long shopId;
    /**
     * Replaced by the entity id on each bind; sharing, the evaluation screen, favorites, the cart
     * and the order intent all read it.
     */
    public long goodsId;
    /**
     * Created before the login check so that onStop and onDestroy can always stop and release it,
     * even when initView returned early.
     */
    public SimpleExoPlayer player;

    public double price;
    public double priceValue;
    /**
     * 1 when a default or listed address is known and 0 otherwise; confirmPurchase refuses to open
     * the order screen while it is 0.
     */
    public int addressState;
    public GoodsLabelAdapter labelAdapter;
    public long merchantId;

    public EvaluateAdapter evaluateAdapter;
    /**
     * Id of the first spec in the list, used as the fallback spec id when the sheet's index does
     * not point at a spec item.
     */
    public int specId;

    public ClearCacheDialog addressDialog;

    /**
     * Live-room id from the intent, forwarded to the order screen; it is read as a long, with the
     * value read as an int as the fallback.
     */
    public long liveRoomPlayId;

    public LinearLayout floatingPanel;
    public TopDialog pendingDialog;

    public long elapsedTime;
    public CarouselMediaAdapter mediaPagerAdapter;
    /**
     * Pager sources in page order: the video first when there is one, then the carousel pictures,
     * or else only the main picture. The same list object is given to the media adapter.
     */
    public ArrayList<String> mediaUrls = new ArrayList<>();
    /**
     * True when page 0 of the pager is the video; the page counter and the tab switch then leave
     * that page out.
     */
    public boolean hasVideo;
    public String shopIdText;
    /**
     * Null until the first successful detail response; every handler that reads it checks for null
     * first.
     */
    public GoodsDetailEntity.GoodsDetailData goodsDetail = null;
    /**
     * Index of the highlighted thumbnail. It is also used as an index into specItems, so it only
     * names a spec when the thumbnails were built one per spec.
     */
    public int selectedSpecIndex = 0;

    /**
     * Thumbnail URLs shown by specAdapter; see bindSpecPictures for how they are chosen.
     */
    public List<String> specPicUrls = new ArrayList<>();
    /**
     * Copy of the response's spec list. The buy sheet, updateSelectedSpecText and the order intent
     * resolve spec indexes against it.
     */
    public List<GoodsDetailEntity.GoodsSpecItem> specItems = new ArrayList<>();
    public RecyclerView.Adapter specAdapter;
    public final int fixedCode = 0;

    public List<String> tags = new ArrayList<>();
    public int activityStatus;

    /**
     * Sends the goods, the spec and the quantity through the view model's cart call; when the
     * LiveData emits, onAddToCartResult shows a toast.
     */
    private void requestPresaleOrder(long goodsId, long specId, int quantity) {
        viewModel.addToShoppingCart(goodsId, specId, quantity).observe(this, this::onAddToCartResult);
    }

    /**
     * Refreshes the buy sheet's header: name, price, the text of the chosen values, and the
     * picture. spec[0] is the current index into specItems. When it does not point at a spec, the
     * goods-level price and picture are shown and the chosen-values text is hidden.
     */
    public final void updateSpecView(
            TextView goodsName, int[] spec, TextView goodsPrice,
            int[] attributeSelectedIndexes, TextView goodsColor, ImageView goodsImage) {
        if (goodsDetail == null) return;
        goodsName.setText(goodsDetail.getGoodsName());
        if (specItems == null || specItems.isEmpty() || spec[0] >= specItems.size()) {
            goodsPrice.setText(String.valueOf(goodsDetail.getGoodsPrice()));
            goodsColor.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), goodsImage);
            return;
        }
        GoodsDetailEntity.GoodsSpecItem currentSpec = specItems.get(spec[0]);
        goodsPrice.setText(String.valueOf(currentSpec.getGoodsSpecPrice()));

        // Builds "已选：" followed by the chosen value of each attribute key. For example, with keys
        // [color, size], values [red, blue] and [S, M] and chosen indexes [1, 0], the text is
        // "已选：blue S".
        StringBuilder selectedAttributes = new StringBuilder("已选：");
        List<GoodsDetailEntity.GoodsAttributeKey> attributeKeys = goodsDetail.getGoodsAttributeKeyList();
        if (attributeKeys != null) {
            for (int i = 0; i < attributeKeys.size(); i++) {
                GoodsDetailEntity.GoodsAttributeKey attr = attributeKeys.get(i);
                List<GoodsDetailEntity.GoodsAttributeValue> values = attr.getGoodsAttributeValueList();
                if (values != null && !values.isEmpty()) {
                    // An attribute whose index lies beyond the index array uses its first value,
                    // and an index outside the value list is left out.
                    int validIndex = (i < attributeSelectedIndexes.length) ? attributeSelectedIndexes[i] : 0;
                    if (validIndex >= 0 && validIndex < values.size()) {
                        if (i > 0) selectedAttributes.append(" ");
                        selectedAttributes.append(values.get(validIndex).getAttributeValue());
                    }
                }
            }
        }

        goodsColor.setText(selectedAttributes.toString());
        goodsColor.setVisibility(View.VISIBLE);

        // The spec's own picture is preferred; an empty spec picture falls back to the goods
        // picture.
        String pic = currentSpec.getGoodsSpecPic();
        if (!TextUtils.isEmpty(pic)) {
            ImageLoadUtils.loadImage(this, pic, goodsImage);
        } else {
            ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), goodsImage);
        }
    }

    /**
     * Tag rendering is left to ProductTextUtils, which receives the tag layout, its scroll
     * container and the points layout.
     */
    private void bindTags(final GoodsDetailEntity.GoodsDetailData entity) {
        ProductTextUtils.renderTags(this,
                getBinding().dynamicTagsLayout,
                getBinding().dynamicTagsScroll,
                getBinding().pointsLayout,
                entity.getTagList());
    }

    private void bindClickListeners() {
        getBinding().cartText.setOnClickListener(this::openShoppingCart);
        getBinding().backImage.setOnClickListener(this::onBackClick);
        getBinding().playText.setOnClickListener(this::onBuyNowClick);
        getBinding().moreSpecText.setOnClickListener(this::onMoreSpecClick);
        getBinding().shareLayout.setOnClickListener(this::onShareClick);
        // One listener object serves both the evaluation title and the "view all" link, so both
        // open the same screen.
        View.OnClickListener evaluationListener = this::onEvaluationClick;
        getBinding().evaluateText.setOnClickListener(evaluationListener);
        getBinding().viewAllEvaluate.setOnClickListener(evaluationListener);
        getBinding().customerServiceText.setOnClickListener(this::onChatClick);
    }

    /**
     * Mode 0 is not 2, so confirming the sheet opened from here goes through confirmPurchase, just
     * as the buy-now button does.
     */
    private void onMoreSpecClick(View v) {
        showBuyDialog(0);
    }

    private void onBackClick(View v) {
        finish();
        // With state 2 the product screen that is still open underneath is closed as well, so back
        // leaves both screens.
        if (state == 2) {
            ProductActivity.finishExisting();
        }
    }

    private void onEvaluationClick(View v) {
        Intent intent = new Intent(this, TotalEvaluationActivity.class);
        intent.putExtra("goodsId", goodsId);
        // The counts are added only after the detail has loaded and are cast from long to int for
        // the extras.
        if (goodsDetail != null) {
            intent.putExtra("allNumber", (int) goodsDetail.getEvaluateCountValue());
            intent.putExtra("imageNumber", (int) goodsDetail.getPicEvaluateCountValue());
        }
        startActivity(intent);
    }

    private void bindEvaluations(final GoodsDetailEntity.GoodsDetailData entity) {
        long evalCount = entity.getEvaluateCountValue();
        // A count of 0 or less hides the whole evaluation card, and the steps below are skipped.
        if (evalCount <= 0) {
            getBinding().evaluateCard.setVisibility(View.GONE);
            return;
        }
        getBinding().evaluateCard.setVisibility(View.VISIBLE);

        getBinding().evaluateText.setText(formatEvaluateCount(evalCount));

        // The statistics block shows only when the response carries evaluation items; the items
        // are first converted to the adapter's row type.
        if (entity.getGoodsEvaluateList() != null && !entity.getGoodsEvaluateList().isEmpty()) {
            evaluateAdapter.setNewData(toEvaluateRows(entity.getGoodsEvaluateList()));
            getBinding().evaluateStats.setVisibility(View.VISIBLE);
        } else {
            getBinding().evaluateStats.setVisibility(View.GONE);
        }

        // The rate label is only changed for a positive rate; otherwise it keeps its previous
        // text.
        if (entity.getGoodsApplauseRate() > 0) {
            try {
                getBinding().positiveRateText.setText(formatApplauseRate(entity.getGoodsApplauseRate()));
            } catch (Exception e) {
            }
        }
    }

    private void onShareClick(View v) {
        // Does nothing before the detail has loaded. The goods id is sent as a string under the
        // "presellInfo" share type.
        if (goodsDetail != null) {
            WeChatShareHelper.shareWhenReady(this,
                    "presellInfo",
                    goodsId + "",
                    goodsDetail.getGoodsName(),
                    goodsDetail.getGoodsBriefIntroduction(),
                    goodsDetail.getGoodsPic());
        }
    }

    private void bindTabListeners() {
        getBinding().switchImageText.setOnClickListener(this::onPhotoTabClick);
        getBinding().switchVideoText.setOnClickListener(this::onVideoTabClick);
    }

    private void onVideoTabClick(View v) {
        // When there is a video it sits at page 0, so the video tab jumps there; without a video
        // the tab does nothing.
        if (hasVideo) {
            getBinding().logoPager.setCurrentItem(0);
        }
    }

    private void onPhotoTabClick(View v) {
        // Page 1 is the first picture after the video, and it exists only when the list has more
        // than the video entry.
        if (hasVideo && mediaUrls.size() > 1) {
            getBinding().logoPager.setCurrentItem(1);
        }
    }

    /**
     * Fills every section of the page from one detail response. The order matters in places:
     * bindSpecs fills specItems before the sheet can use them, bindMedia rebuilds mediaUrls, and
     * bindSpecPictures resets the thumbnail selection. The buy button is shown only at the end.
     */
    private void bindGoodsData(final GoodsDetailEntity.GoodsDetailData entity) {
        getBinding().typeText.setText("预售商品");
        // A positive activity price is shown with two decimals; otherwise the regular goods price
        // is used.
        if (entity.getActivityPrice() > 0) {
            getBinding().minPriceText.setText(String.format("%.2f", entity.getActivityPrice()));
        } else {
            getBinding().minPriceText.setText(String.format("%.2f", entity.getGoodsPrice()));
        }

        // The end time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as month, day and time
        // followed by "结束"; if parsing fails, "预售中" is shown instead.
        if (entity.getActivityEndTime() != null && !entity.getActivityEndTime().isEmpty()) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date endDate = inputFormat.parse(entity.getActivityEndTime());
                SimpleDateFormat outputFormat = new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault());
                getBinding().bargainSubText.setText(outputFormat.format(endDate) + "结束");
            } catch (Exception e) {
                getBinding().bargainSubText.setText("预售中");
            }
        }

        activityStatus = entity.getActivityStatus();
        // The countdown arrives in milliseconds; integer division turns 5500 into 5 seconds, and
        // the timer is restarted with that value.
        countDownSeconds = entity.getCountDown() / 1000;
        startCountDown();

        // The main price label shows the plain double text (a price of 12.5 shows as "12.5"), not
        // the two-decimal format used above, and "起" is appended as a suffix.
        try {
            if (entity.getActivityPrice() > 0) {
                getBinding().priceMainText.setText(String.valueOf(entity.getActivityPrice()));
            } else {
                getBinding().priceMainText.setText(String.valueOf(entity.getGoodsPrice()));
            }
            getBinding().priceSuffixText.setText("起");
        } catch (Exception e) {
        }

        goodsId = entity.getId();
        bindShopInfo(entity);
        bindShopBadges(entity);

        try {
            // The gift points are cut to an int, so 12.9 is shown as "积分12".
            getBinding().pointsText.setText("积分" + (int) entity.getGiftPoints());
        } catch (Exception e) {
        }

        bindTags(entity);
        collected = entity.isCollect();
        bindSpecs(entity);
        bindMedia(entity);
        bindSpecPictures(entity);
        bindDetails(entity);

        // A freight of exactly 0 shows the free-shipping text; any other amount is appended after
        // the currency sign.
        if (entity.getFreightPrice() == 0) {
            getBinding().expressFeeText.setText("快递：包邮");
        } else {
            getBinding().expressFeeText.setText("快递：￥" + entity.getFreightPrice());
        }

        // The estimated shipping line is shown only for a positive number of hours; 0 or less
        // hides it.
        int shippingTime = entity.getEstimatedShippingTime();
        if (shippingTime > 0) {
            getBinding().estimatedShippingText.setVisibility(View.VISIBLE);
            getBinding().estimatedShippingText.setText("现在下单预计" + shippingTime + "小时后发出");
        } else {
            getBinding().estimatedShippingText.setVisibility(View.GONE);
        }

        bindGuaranteeTags(entity);
        bindDefaultAddress(entity);
        bindEvaluations(entity);

        getBinding().videoEvaluation.bind(
                entity.getProductGoodsId(),
                entity.getTestCountValue(),
                entity.getGoodsTestList()
        );

        bindProperties(entity);
        // Reached only when no binder above threw; onGoodsDetailLoaded catches the exception, and
        // the buy button then keeps its previous visibility.
        showContent();
    }

    private void bindGuaranteeTags(final GoodsDetailEntity.GoodsDetailData entity) {
        // All children after the first are removed so that a second bind does not duplicate the
        // tags; the first child stays.
        LinearLayout c = getBinding().guaranteeTags;
        while (c.getChildCount() > 1) {
            c.removeViewAt(c.getChildCount() - 1);
        }

        List<String> tags = entity.getGoodsGuaranteeTag();
        // No tags hides the row. Otherwise each tag becomes a grey 12sp label, with one divider
        // before every label except the first, so 3 tags add 3 labels and 2 dividers.
        if (tags == null || tags.isEmpty()) {
            c.setVisibility(View.GONE);
            return;
        }

        c.setVisibility(View.VISIBLE);

        for (int i = 0; i < tags.size(); i++) {
            if (i > 0) {
                View divider = getLayoutInflater().inflate(R.layout.item_product_detail_guarantee_divider, c, false);
                c.addView(divider);
            }

            TextView t = new TextView(this);
            t.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // The raw tag text goes through mapRefundTag before it is shown.
            t.setText(ProductTextUtils.mapRefundTag(tags.get(i)));
            t.setTextColor(0xFF8C8C8C);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            c.addView(t);
        }
    }

    /**
     * Copies each field of the detail's evaluation items into the row type that EvaluateAdapter
     * takes, keeping the list order.
     */
    private List<GoodsEvaluateEntity.Row> toEvaluateRows(List<GoodsDetailEntity.EvaluateItem> items) {
        List<GoodsEvaluateEntity.Row> rows = new ArrayList<>();
        for (GoodsDetailEntity.EvaluateItem item : items) {
            GoodsEvaluateEntity.Row row = new GoodsEvaluateEntity.Row();
            row.setEvaluateContent(item.getCommentContent());
            row.setNickName(item.getNickname());
            row.setProfilePhoto(item.getHeadUrl());
            row.setCreateTime(item.getCreateTime());
            row.setEvaluatePic(item.getImgUrl());
            row.setGoodsRating(item.getGoodsEvaluate());
            rows.add(row);
        }
        return rows;
    }

    /**
     * Keeps the adapter's selected page, the "current/total" counter and the tab colours in step
     * with swipes.
     */
    private void setupPageListener() {
        getBinding().logoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The media adapter is told about every page change, with or without a video.
                mediaPagerAdapter.selectPosition(position);

                if (hasVideo) {
                    // The video page hides the counter and highlights the video tab.
                    if (position == 0) {
                        getBinding().numberText.setVisibility(View.GONE);
                        getBinding().switchImageText.setTextColor(0x99FFFFFF);
                        getBinding().switchVideoText.setTextColor(0xFFFFFFFF);
                    } else {
                        // The video is left out of the count, so for a video plus 4 pictures (5
                        // entries) position 2 shows "2/4".
                        int imageCount = mediaUrls.size() - 1;
                        getBinding().numberText.setVisibility(View.VISIBLE);
                        getBinding().numberText.setText("");

                        String prefix = position + "/";
                        String suffix = String.valueOf(imageCount);
                        SpannableString styledText = new SpannableString(prefix + suffix);
                        // The white span covers the digits before "/" and the dimmed span covers
                        // "/" and the total: for "2/4" the prefix "2/" has length 2, giving white
                        // [0,1) and dimmed [1,3).
                        styledText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, prefix.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledText.setSpan(new ForegroundColorSpan(0x99FFFFFF), prefix.length() - 1, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        getBinding().numberText.setText(styledText);
                        getBinding().switchImageText.setTextColor(0xFFFFFFFF);
                        getBinding().switchVideoText.setTextColor(0x99FFFFFF);
                    }
                    return;
                }

                // Without a video every page is a picture, so the shown number is position + 1;
                // position 0 of 3 shows "1/3".
                int current = position + 1;
                int total = mediaUrls.size();
                getBinding().numberText.setText("");

                String prefix = current + "/";
                String suffix = String.valueOf(total);
                SpannableString styledText = new SpannableString(prefix + suffix);
                styledText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, prefix.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new ForegroundColorSpan(0x99FFFFFF), prefix.length() - 1, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                getBinding().numberText.setText(styledText);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the thumbnail strip. It has one entry per spec, using the spec's picture or the goods
     * picture, but only when at least one spec has its own picture. Otherwise it falls back to the
     * split carousel pictures, and then to the single goods picture.
     */
    private void bindSpecPictures(final GoodsDetailEntity.GoodsDetailData entity) {
        specPicUrls.clear();
        List<GoodsDetailEntity.GoodsSpecItem> specs = entity.getGoodsSpecList();
        if (specs != null) {
            boolean anySpecPic = false;
            for (GoodsDetailEntity.GoodsSpecItem spec : specs) {
                if (!TextUtils.isEmpty(spec.getGoodsSpecPic())) {
                    anySpecPic = true;
                    specPicUrls.add(spec.getGoodsSpecPic());
                } else {
                    // A spec without a picture takes the goods picture so the entries stay aligned
                    // with specItems: with 3 specs where only the second has a picture, the list
                    // is [goods, spec2, goods].
                    specPicUrls.add(entity.getGoodsPic());
                }
            }
            if (!anySpecPic) {
                specPicUrls.clear();
            }
        }

        if (specPicUrls.isEmpty() && !TextUtils.isEmpty(entity.getGoodsCarouselPic())) {
            String[] parts = entity.getGoodsCarouselPic().split(",");
            for (String part : parts) {
                specPicUrls.add(part.trim());
            }
        }

        if (specPicUrls.isEmpty() && !TextUtils.isEmpty(entity.getGoodsPic())) {
            specPicUrls.add(entity.getGoodsPic());
        }

        // The selection goes back to the first thumbnail on every bind, and the strip is redrawn.
        selectedSpecIndex = 0;
        specAdapter.notifyDataSetChanged();
    }

    private void setupSpecAdapter() {
        // Horizontal thumbnail adapter that reads specPicUrls and selectedSpecIndex directly, so
        // any change to them must be followed by a notify call.
        specAdapter = new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_spec, parent, false);
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView specImage = holder.itemView.findViewById(R.id.iv_spec_pic);
                ImageView checkMarker = holder.itemView.findViewById(R.id.iv_spec_checked);

                // Glide loads the URL, with the app logo as the error picture.
                if (position < specPicUrls.size()) {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(PresaleDetailActivity.this)
                            .load(specPicUrls.get(position)).error(R.drawable.app_logo)).into(specImage);
                }

                // Only the item whose position equals selectedSpecIndex shows the check mark.
                checkMarker.setVisibility(position == selectedSpecIndex ? View.VISIBLE : View.GONE);

                holder.itemView.setOnClickListener(v -> {
                    int previousSelection = selectedSpecIndex;
                    // The holder's current adapter position is read when the click happens, not
                    // the position captured at bind time.
                    int clickedPosition = holder.getAdapterPosition();
                    selectedSpecIndex = clickedPosition;

                    // Only the old and the new item are redrawn, which moves the check mark
                    // without rebinding the whole strip.
                    specAdapter.notifyItemChanged(previousSelection);
                    specAdapter.notifyItemChanged(clickedPosition);

                    int targetPagerIndex = clickedPosition;
                    // When the first media entry is a video file, thumbnail i matches pager page i
                    // + 1; clicking thumbnail 2 then opens page 3. The page only changes when that
                    // page exists.
                    if (mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) {
                        targetPagerIndex++;
                    }

                    if (targetPagerIndex < mediaUrls.size()) {
                        getBinding().logoPager.setCurrentItem(targetPagerIndex);
                    }

                    updateSelectedSpecText();
                });
            }

            @Override
            public int getItemCount() {
                return specPicUrls.size();
            }
        };

        getBinding().specList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Every item after the first gets a left gap of 10dp, rounded to pixels: at a density of
        // 2.75, 27.5 + 0.5 gives 28.
        getBinding().specList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                }
            }
        });
        getBinding().specList.setAdapter(specAdapter);
    }

    private void updateSelectedSpecText() {
        // When selectedSpecIndex does not point at a spec, the label shows the goods name instead;
        // without a name the label is left unchanged.
        if (specItems == null || specItems.isEmpty() || selectedSpecIndex >= specItems.size()) {
            if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.getGoodsName())) {
                getBinding().selectedSpecText.setText("已选：" + goodsDetail.getGoodsName());
            }
            return;
        }
        GoodsDetailEntity.GoodsSpecItem spec = specItems.get(selectedSpecIndex);
        // The label shows the text that ProductTextUtils takes from the spec's JSON string.
        getBinding().selectedSpecText.setText("已选：" + ProductTextUtils.extractJsonText(spec.getGoodsSpec()));
    }

    private void bindDetails(final GoodsDetailEntity.GoodsDetailData entity) {
        // Empty detail HTML leaves the web view untouched.
        if (!TextUtils.isEmpty(entity.getGoodsDetails())) {
            ProductDetailWeb.loadDetailHtml(getBinding().infoWebView, entity.getGoodsDetails());
        }
    }

    /**
     * Rebuilds the pager's source list: the video first, then each comma-separated carousel
     * picture (trimmed), and the main picture only when nothing else was found.
     */
    private void bindMedia(final GoodsDetailEntity.GoodsDetailData entity) {
        mediaUrls.clear();
        hasVideo = !TextUtils.isEmpty(entity.getGoodsVideo());
        if (hasVideo) {
            mediaUrls.add(entity.getGoodsVideo());
        }

        if (!TextUtils.isEmpty(entity.getGoodsCarouselPic())) {
            String[] parts = entity.getGoodsCarouselPic().split(",");
            for (String part : parts) {
                mediaUrls.add(part.trim());
            }
        }

        if (mediaUrls.isEmpty() && !TextUtils.isEmpty(entity.getGoodsPic())) {
            mediaUrls.add(entity.getGoodsPic());
        }

        if (hasVideo) {
            getBinding().mediaSwitch.setVisibility(View.VISIBLE);
            getBinding().switchImageText.setTextColor(0xFFFFFFFF);
            getBinding().switchVideoText.setTextColor(0x99FFFFFF);
        } else {
            getBinding().mediaSwitch.setVisibility(View.GONE);
        }

        // The pager is sent back to page 0, and the counter and tabs are set here to the same
        // state onPageSelected would show for page 0.
        getBinding().logoPager.setCurrentItem(0);
        if (hasVideo) {
            getBinding().numberText.setVisibility(View.GONE);
            getBinding().switchImageText.setTextColor(0x99FFFFFF);
            getBinding().switchVideoText.setTextColor(0xFFFFFFFF);
        } else {
            getBinding().numberText.setVisibility(View.VISIBLE);
            int total = mediaUrls.size();
            // Without a video the counter starts at "1/total"; the white span covers only the
            // leading "1".
            SpannableString styledIndicator = new SpannableString("1/" + total);
            styledIndicator.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledIndicator.setSpan(new ForegroundColorSpan(0x99FFFFFF), 1, styledIndicator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getBinding().numberText.setText(styledIndicator);
        }

        // The adapter gets the rebuilt list after the indicator has been set.
        mediaPagerAdapter.setTabData(mediaUrls);
    }

    private void bindShopInfo(final GoodsDetailEntity.GoodsDetailData entity) {
        // Every read from the shop info sits in its own try block, so one failing field does not
        // stop the others from being bound.
        if (entity.getShopInfo() != null) {
            shopId = entity.getShopInfo().getShopId();
            shopIdText = String.valueOf(entity.getShopInfo().getShopId());
            merchantId = entity.getShopInfo().getShopId();
            try {
                getBinding().shopNameText.setText(entity.getShopInfo().getShopName());
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(entity.getShopInfo().getShopLogo())) {
                try {
                    ImageLoadUtils.loadImage(this, entity.getShopInfo().getShopLogo(), getBinding().shopLogoImage);
                } catch (Exception e) {
                }
            }
            try {
                boolean isDirectSell = entity.getShopInfo().isSelfOperated() || entity.getShopInfo().isProprietary();
                getBinding().directSellText.setVisibility(isDirectSell ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
            }
            try {
                double rating = entity.getShopInfo().getShopRating();
                getBinding().ratingBar.setRating((float) rating);
                // A whole rating is shown without decimals: 5.0 shows "5" and 4.5 shows "4.5".
                if (rating == (long) rating) {
                    getBinding().shopRatingText.setText(String.valueOf((long) rating));
                } else {
                    getBinding().shopRatingText.setText(String.valueOf(rating));
                }
            } catch (Exception e) {
            }
        }

        try {
            // The listener is set even when there is no shop info; shopId then keeps its earlier
            // value, which starts at 0.
            getBinding().visitShopText.setOnClickListener(this::onShopClick);
        } catch (Exception e) {
        }
    }

    public final void onShopClick(View v) {
        Intent shopIntent = new Intent(this, ShopDetailsActivity.class);
        // The shop id is sent under the "companyId" extra.
        shopIntent.putExtra("companyId", shopId);
        startActivity(shopIntent);
    }

    private void bindSpecs(GoodsDetailEntity.GoodsDetailData entity) {
        // specItems is cleared and filled again on every bind, so older specs never stay behind.
        specItems.clear();
        List<GoodsDetailEntity.GoodsSpecItem> specList = entity.getGoodsSpecList();
        if (specList != null && !specList.isEmpty()) {
            specItems.addAll(specList);
            // The first spec's id becomes the default spec id, cast from long to int.
            specId = (int) specList.get(0).getId();

            getBinding().specSectionMain.setVisibility(View.VISIBLE);
            // The "more specs" link shows only when the goods has attribute keys that the sheet
            // can offer.
            if (entity.getGoodsAttributeKeyList() != null && !entity.getGoodsAttributeKeyList().isEmpty()) {
                getBinding().moreSpecText.setVisibility(View.VISIBLE);
            } else {
                getBinding().moreSpecText.setVisibility(View.GONE);
            }

            updateSelectedSpecText();
        } else {
            getBinding().specSectionMain.setVisibility(View.GONE);
        }
    }

    private void bindProperties(final GoodsDetailEntity.GoodsDetailData entity) {
        List<GoodsDetailEntity.GoodsProperty> properties = entity.getGoodsPropertyList();
        ViewGroup propertyList = getBinding().propertyList;
        // Old rows are removed first so that a reload does not stack rows; the parent of the list
        // is hidden when there are no properties.
        propertyList.removeAllViews();

        if (properties == null || properties.isEmpty()) {
            ((View) propertyList.getParent()).setVisibility(View.GONE);
            return;
        }

        ((View) propertyList.getParent()).setVisibility(View.VISIBLE);
        for (int i = 0; i < properties.size(); i++) {
            GoodsDetailEntity.GoodsProperty prop = properties.get(i);
            // Entries with an empty key or value are skipped and get no row.
            if (TextUtils.isEmpty(prop.getPropertyKey()) || TextUtils.isEmpty(prop.getPropertyValue())) {
                continue;
            }

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = DensityUtils.dpToPx(this, 10.0f);
            row.setPadding(0, pad, 0, pad);
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            TextView keyViewLocal = new TextView(this);
            keyViewLocal.setText(prop.getPropertyKey());
            keyViewLocal.setTextColor(0xFF999999);
            keyViewLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The key takes the remaining width with weight 1, which pushes the value to the right
            // edge of the row.
            keyViewLocal.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            row.addView(keyViewLocal);

            TextView valueViewLocal = new TextView(this);
            valueViewLocal.setText(prop.getPropertyValue());
            valueViewLocal.setTextColor(0xFF999999);
            valueViewLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(valueViewLocal);

            propertyList.addView(row);

            // A divider follows each row that was added, except when it is the last index of the
            // property list.
            if (i < properties.size() - 1) {
                View divider = getLayoutInflater().inflate(R.layout.item_product_detail_property_divider, propertyList, false);
                propertyList.addView(divider);
            }
        }
    }

    /**
     * A rate of at most 1 is read as a fraction and scaled up, so 0.956 becomes "95.6%" and 1
     * becomes "100%". A larger rate is taken as already a percentage, so 98 gives "98%". At most
     * one decimal is kept.
     */
    private String formatApplauseRate(double rate) {
        double percentage = rate;
        if (rate <= 1) {
            percentage = rate * 100.0;
        }
        return new DecimalFormat("#.#").format(percentage) + "%";
    }

    private String formatEvaluateCount(long evalCount) {
        // Counts above 9999 are capped in the label, so 12000 shows "评价（9999+）".
        return "评价（" + (evalCount > 9999 ? "9999+" : evalCount) + "）";
    }

    private void showFloatingPanel() {
        if (floatingPanel == null) return;
        floatingPanel.setVisibility(View.VISIBLE);
        floatingPanel.animate().translationY(0).setDuration(300).start();
    }

    private void hideFloatingPanel() {
        if (floatingPanel == null) return;
        floatingPanel.animate().translationY(-floatingPanel.getHeight()).setDuration(300).withEndAction(this::hidePanelView).start();
    }

    private void hidePanelView() {
        floatingPanel.setVisibility(View.GONE);
    }

    private void showContent() {
        getBinding().playText.setVisibility(View.VISIBLE);
    }

    /**
     * A self-operated or proprietary shop shows the self tag and moves the goods name 10dp to the
     * right. The name and subtitle texts are bound after the try block, so they are set even if
     * the tag step fails.
     */
    private void bindShopBadges(final GoodsDetailEntity.GoodsDetailData entity) {
        try {
            boolean isDirectSell = entity.getShopInfo() != null &&
                    ((entity.getShopInfo().isSelfOperated() || entity.getShopInfo().isProprietary()));
            getBinding().selfTagText.setVisibility(isDirectSell ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) getBinding().nameText.getLayoutParams();
            nameParams.setMarginStart(isDirectSell ? (int) (10 * getResources().getDisplayMetrics().density) : 0);
            getBinding().nameText.setLayoutParams(nameParams);
        } catch (Exception e) {
        }
        ProductTextUtils.bindTexts(getBinding().nameText,
                getBinding().subtitleText,
                getBinding().descToggleText,
                entity.getGoodsName(),
                entity.getGoodsBriefIntroduction());
    }

    /**
     * Counts countDownSeconds down by one each second, with the first tick at once. For 3 seconds
     * the ticks at 0, 1 and 2s bring it to 0, and the tick at 3s cancels the timer.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the UI thread, so the field is changed on the main thread
                // only.
                runOnUiThread(() -> {
                    if (countDownSeconds <= 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        return;
                    }
                    countDownSeconds--;
                });
            }
        }, 0, 1000);
    }

    private void requestCollect(int isCollect) {
        // Sends type 0 and the goods id to the favorite toggle; onCollectToggled flips the local
        // flag when a result arrives.
        viewModel.toggleFavorite(0, goodsId).observe(this, this::onCollectToggled);
    }

    /**
     * Builds the buy sheet. mode 2 sends the chosen spec to the cart through onBuyConfirm; every
     * other mode goes through confirmPurchase. Mode 0 comes from the "more specs" link and mode 1
     * from the buy button. The chosen spec index, the attribute indexes and the quantity live in
     * one-element or plain arrays that the click lambdas share.
     */
    private void showBuyDialog(final int mode) {
        BottomSheetDialog dialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_buy_now, null);
        dialog.setContentView(dialogView);
        // The transparent window background lets the sheet layout's own background show;
        // onDialogShow makes the sheet full height when it opens.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnShowListener(di -> onDialogShow(dialog, di));

        TextView quantityView = dialogView.findViewById(R.id.tv_goods_num);
        View reduceView = dialogView.findViewById(R.id.tv_reduce_goods_num);
        View increaseView = dialogView.findViewById(R.id.tv_increase_goods_num);
        TextView confirmView = dialogView.findViewById(R.id.tv_confirm);
        View specSection = dialogView.findViewById(R.id.ll_spec_section);
        TextView goodsName = dialogView.findViewById(R.id.tv_good_name);
        TextView selectedSpecView = dialogView.findViewById(R.id.tv_good_color);
        TextView priceView = dialogView.findViewById(R.id.tv_goods_price);
        View priceSuffixView = dialogView.findViewById(R.id.tv_price_suffix);
        ImageView goodsImageView = dialogView.findViewById(R.id.iv_goods);

        // Gift points count as 0 when the detail has not loaded yet.
        double giftPoints = goodsDetail != null ? goodsDetail.getGiftPoints() : 0;
        ProductTextUtils.updatePointsGift(dialogView, giftPoints);

        // specIndex[0] is the selected index into specItems, starting from the
        // spec selected on the page. It sits in a one-element array so the click lambdas can
        // change it and the confirm handler can read the result.
        final int[] specIndex = new int[]{selectedSpecIndex};
        // With no attribute keys the index array is empty and the spec section of the sheet is
        // hidden.
        List<GoodsDetailEntity.GoodsAttributeKey> attributeKeys = goodsDetail != null ? goodsDetail.getGoodsAttributeKeyList() : null;
        final int[] attributeSelectedIndexes = new int[attributeKeys != null ? attributeKeys.size() : 0];
        final List<List<TextView>> attributeValueViewsList = new ArrayList<>();

        // The header is drawn once before any attribute views exist, and each option click calls
        // this runnable again.
        Runnable updateViewRunnable = () -> updateSpecView(goodsName, specIndex, priceView, attributeSelectedIndexes, selectedSpecView, goodsImageView);
        updateViewRunnable.run();

        LinearLayout attrContainer = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_attribute_container);
        attrContainer.removeAllViews();

        if (attributeKeys != null && !attributeKeys.isEmpty()) {
            specSection.setVisibility(View.VISIBLE);

            // 根据当前 spec 更新选中状态（初始化时）
            if (specItems != null && !specItems.isEmpty() && specIndex[0] < specItems.size()) {
                GoodsDetailEntity.GoodsSpecItem currentSpec = specItems.get(specIndex[0]);
                // JSON 数据的解析与匹配
                String specJson = currentSpec.getGoodsSpec();
                try {
                    // Preselects, for each attribute key, the value equal to that key's entry in
                    // the current spec's JSON. For {"size":"M"} with values [S, M, L] the index is
                    // 1. A missing key or a value with no match falls back to 0, and a JSON error
                    // leaves every index at 0.
                    JSONObject specObj = new JSONObject(specJson);
                    for (int i = 0; i < attributeKeys.size(); i++) {
                        GoodsDetailEntity.GoodsAttributeKey attr = attributeKeys.get(i);
                        List<GoodsDetailEntity.GoodsAttributeValue> values = attr.getGoodsAttributeValueList();
                        if (values == null || TextUtils.isEmpty(attr.getAttributeKey())) {
                            attributeSelectedIndexes[i] = 0;
                            continue;
                        }
                        String specValue = specObj.optString(attr.getAttributeKey(), "");

                        int matchedIndex = 0;
                        for (int j = 0; j < values.size(); j++) {
                            if (specValue.equals(values.get(j).getAttributeValue())) {
                                matchedIndex = j;
                                break;
                            }
                        }
                        attributeSelectedIndexes[i] = matchedIndex;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Kept in a one-element array so that every option lambda shares the same runnable;
            // each run writes the matching spec index into specIndex[0].
            final Runnable[] updateSelectedSpecRunnable = {() -> matchSelectedSpec(attributeKeys, attributeSelectedIndexes, specIndex)};

            // 遍历并创建属性选择视图

            for (int i = 0; i < attributeKeys.size(); i++) {
                // Keys with an empty name or no values get no title and no group, but the loop
                // index still lines up with attributeSelectedIndexes.
                GoodsDetailEntity.GoodsAttributeKey attributeKey = attributeKeys.get(i);
                if (TextUtils.isEmpty(attributeKey.getAttributeKey())) continue;
                List<GoodsDetailEntity.GoodsAttributeValue> attrValues = attributeKey.getGoodsAttributeValueList();
                if (attrValues == null || attrValues.isEmpty()) continue;

                // 1. 创建标题 TextView
                TextView titleView = new TextView(this);
                // Every group gets the same title text, not the key's own name.
                titleView.setText("产品规格");
                titleView.setTextColor(0xFF333333);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

                LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsLayout.topMargin = DensityUtils.dpToPx(this, 25.0f);
                titleView.setLayoutParams(paramsLayout);
                attrContainer.addView(titleView);

                // 2. 创建 FlexboxLayout 作为属性容器
                FlexboxLayout flex = new FlexboxLayout(this);
                // The options wrap onto new lines inside a flexbox.
                flex.setFlexWrap(FlexWrap.WRAP);
                LinearLayout.LayoutParams flexParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                flexParams.topMargin = DensityUtils.dpToPx(this, 14.0f);
                flex.setLayoutParams(flexParams);

                List<TextView> attributeItemViews = new ArrayList<>();
                for (int j = 0; j < attrValues.size(); j++) {
                    GoodsDetailEntity.GoodsAttributeValue value = attrValues.get(j);
                    if (TextUtils.isEmpty(value.getAttributeValue())) continue;

                    // 3. 创建属性项 TextView
                    TextView item = new TextView(this);
                    // Options with empty text are skipped, so a view's place in attributeItemViews
                    // can differ from its value index j; selectSpecOption therefore finds the
                    // clicked view by identity.
                    item.setText(value.getAttributeValue());
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    int padH = DensityUtils.dpToPx(this, 10.0f);
                    int padV = DensityUtils.dpToPx(this, 4.0f);
                    item.setPadding(padH, padV, padH, padV);

                    ViewGroup.MarginLayoutParams itemParams = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemParams.setMarginStart(DensityUtils.dpToPx(this, 6.0f));
                    itemParams.setMarginEnd(DensityUtils.dpToPx(this, 6.0f));
                    itemParams.topMargin = DensityUtils.dpToPx(this, 4.0f);
                    itemParams.bottomMargin = DensityUtils.dpToPx(this, 4.0f);
                    item.setLayoutParams(itemParams);

                    // 4. 设置选中状态样式
                    if (j == attributeSelectedIndexes[i]) {
                        // The option whose index matches the preselected one starts highlighted in
                        // green; the rest are grey.
                        item.setBackgroundResource(R.drawable.bg_spec_item_selected);
                        item.setTextColor(0xFF8EC21E);
                    } else {
                        item.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                        item.setTextColor(0xFF333333);
                    }

                    // 5. 设置点击事件：更新选中状态并运行规格更新
                    int kIdx = i;
                    // Copies of the loop indexes that the click lambda captures.
                    int vIdx = j;
                    item.setOnClickListener(v -> selectSpecOption(attributeSelectedIndexes, kIdx, vIdx,
                            attributeItemViews, updateSelectedSpecRunnable, updateViewRunnable, v));

                    attributeItemViews.add(item);
                    flex.addView(item);
                }

                attributeValueViewsList.add(attributeItemViews);
                attrContainer.addView(flex);
            }
        } else {
            specSection.setVisibility(View.GONE);
        }

        confirmView.setVisibility(View.VISIBLE);
        confirmView.setText("立即购买");
        confirmView.setBackgroundResource(R.drawable.bg_primary_button);

        // The quantity starts at 1 each time the sheet opens; the quantity field is not used here.
        final int[] buyQuantity = new int[]{1};

        reduceView.setOnClickListener(v -> decreaseQuantity(buyQuantity, quantityView, v));

        increaseView.setOnClickListener(v -> increaseQuantity(buyQuantity, quantityView, v));

        // Final confirmation runnable
        Runnable confirmSpecRunnable = () -> confirmPurchase(dialog, specIndex, buyQuantity);

        // The mode is read when the button is clicked, and it decides whether the spec goes to the
        // cart or to the order screen.
        View.OnClickListener buyConfirmListener = v -> {
            if (mode == 2) {
                onBuyConfirm(specIndex, dialog, buyQuantity, v);
            } else {
                confirmSpecRunnable.run();
            }
        };
        confirmView.setOnClickListener(buyConfirmListener);

        dialog.show();
    }

    private void onBuyNowClick(View v) {
        showBuyDialog(1);
    }

    private void bindDefaultAddress(final GoodsDetailEntity.GoodsDetailData entity) {
        // The address is joined without separators from province, city, district and detail; with
        // an address the row is shown and opens the address list, without one the row is hidden
        // and addressState becomes 0.
        if (entity.getDefaultShippingAddress() != null) {
            addressState = 1;
            GoodsDetailEntity.DefaultShippingAddress addr = entity.getDefaultShippingAddress();
            String address = addr.getProvince() + addr.getCity() + addr.getDistrict() + addr.getDetailAddress();
            getBinding().addressText.setText(address);
            setAddressVisible(true);
            getBinding().shippingAddress.setOnClickListener(this::onAddressClick);
        } else {
            addressState = 0;
            setAddressVisible(false);
        }
    }

    /**
     * Static so the show listener can hold it without capturing more than the dialog.
     */
    public static void onDialogShow(BottomSheetDialog dialog, DialogInterface di) {
        BottomSheetUtils.setFullHeightBottomSheet(dialog);
    }

    private void loadGoodsDetail() {
        // Loads by presaleId; the same call runs again on event 2.
        viewModel.getPresaleGoodsDetail(presaleId).observe(this, this::onGoodsDetailLoaded);
    }

    /**
     * Stores the clicked value index for its key and restyles only that key's options. It then
     * runs the spec match before the header refresh, so the header reads the new spec index.
     */
    public static void selectSpecOption(int[] attributeSelectedIndexes, int attributeIndex, int valueIndex, List<TextView> list, Runnable[] updateSelectedSpecRunnable, Runnable updateViewRunnable, View view) {
        attributeSelectedIndexes[attributeIndex] = valueIndex;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j) == view) {
                list.get(j).setBackgroundResource(R.drawable.bg_spec_item_selected);
                list.get(j).setTextColor(0xFF8EC21E);
            } else {
                list.get(j).setBackgroundResource(R.drawable.bg_spec_item_unselected);
                list.get(j).setTextColor(0xFF333333);
            }
        }
        updateSelectedSpecRunnable[0].run();
        updateViewRunnable.run();
    }

    // Looks up the spec item whose spec JSON equals the selected attribute values
    public final void matchSelectedSpec(List<GoodsDetailEntity.GoodsAttributeKey> attributeKeys, int[] attributeSelectedIndexes, int[] spec) {
        // Does nothing without keys or specs. The check compares the serialized JSON string of the
        // chosen values with each spec's stored string, so the key order and formatting that
        // JSONObject produces must equal the stored text exactly. When no spec matches, spec[0]
        // keeps its earlier index.
        if (attributeKeys == null || specItems == null || specItems.isEmpty()) {
            return;
        }
        try {
            JSONObject selectedSpec = new JSONObject();
            for (int i = 0; i < attributeKeys.size(); i++) {
                GoodsDetailEntity.GoodsAttributeKey attr = attributeKeys.get(i);
                List<GoodsDetailEntity.GoodsAttributeValue> values = attr.getGoodsAttributeValueList();
                if (values != null && !values.isEmpty()) {
                    int selectedIndex = attributeSelectedIndexes[i];
                    if (selectedIndex >= 0 && selectedIndex < values.size()) {
                        selectedSpec.put(attr.getAttributeKey(), values.get(selectedIndex).getAttributeValue());
                    }
                }
            }
            String specJson = selectedSpec.toString();
            for (int i = 0; i < specItems.size(); i++) {
                if (specJson.equals(specItems.get(i).getGoodsSpec())) {
                    spec[0] = i;
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadRecommendedGoods() {
        // The result fills recommendAdapter in onRecommendedLoaded.
        viewModel.getRecommendGoods(1, 10).observe(this, this::onRecommendedLoaded);
    }

    public static void decreaseQuantity(int[] buyNum, TextView quantityView, View view) {
        // The quantity never drops below 1; a click at 1 changes nothing.
        if (buyNum[0] > 1) {
            buyNum[0]--;
            quantityView.setText(String.valueOf(buyNum[0]));
        }
    }

    public static void increaseQuantity(int[] buyNum, TextView quantityView, View view) {
        // There is no upper limit on the quantity.
        buyNum[0]++;
        quantityView.setText(String.valueOf(buyNum[0]));
    }

    public void loadAddressOnStart() {
        // Called from initView once the view model exists.
        loadDefaultAddress();
    }

    private void setAddressVisible(boolean visible) {
        getBinding().shippingAddress.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().shippingDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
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
    public PresaleDetailBinding initBinding() {
        return PresaleDetailBinding.inflate(getLayoutInflater());
    }

    public final void onAddressClick(View v) {
        startActivity(new Intent(this, DeliveryAddressActivity.class));
    }

    /**
     * specId must be a numeric string because it is also parsed into the long goodsSpecId extra;
     * both callers pass String.valueOf of a number. The type 1 and orderType 5 extras are fixed
     * values.
     */
    private Intent buildConfirmOrderIntent(String specId, int buyNum) {
        Intent intent = new Intent(this, ConfirmTheOrderActivity.class)
                .putExtra("number", buyNum)
                .putExtra("skuId", specId)
                .putExtra("type", 1)
                .putExtra("payState", state)
                .putExtra("liveRoomPlayId", liveRoomPlayId)
                .putExtra("goodsId", goodsId)
                .putExtra("goodsSpecId", Long.parseLong(specId))
                .putExtra("orderType", 5);
        if (goodsDetail != null) {
            GoodsDetailEntity.ShopInfo shopInfo = goodsDetail.getShopInfo();
            if (shopInfo != null) {
                intent.putExtra("shopId", String.valueOf(shopInfo.getShopId()));
                intent.putExtra("shopName", shopInfo.getShopName());
                intent.putExtra("shopLogo", shopInfo.getShopLogo());
                intent.putExtra("shopRating", shopInfo.getShopRating());
            }
            intent.putExtra("goodsName", goodsDetail.getGoodsName());
            intent.putExtra("goodsPrice", goodsDetail.getGoodsPrice());
            intent.putExtra("goodsPic", goodsDetail.getGoodsPic());
            intent.putExtra("giftPoints", goodsDetail.getGiftPoints());
            // The spec details come from selectedSpecIndex; confirmPurchase copies the sheet's
            // index into it before building the intent, so they describe the same spec as the
            // skuId.
            if (specItems != null && !specItems.isEmpty() && selectedSpecIndex < specItems.size()) {
                GoodsDetailEntity.GoodsSpecItem selectedSpec = specItems.get(selectedSpecIndex);
                intent.putExtra("goodsSpec", selectedSpec.getGoodsSpec());
                intent.putExtra("goodsSpecPrice", selectedSpec.getGoodsSpecPrice());
                if (!TextUtils.isEmpty(selectedSpec.getGoodsSpecPic())) {
                    intent.putExtra("goodsSpecPic", selectedSpec.getGoodsSpecPic());
                }
                // A positive spec-level gift point value replaces the goods-level value put in
                // above.
                if (selectedSpec.getGiftPoints() > 0) {
                    intent.putExtra("giftPoints", selectedSpec.getGiftPoints());
                }
            }
        }
        return intent;
    }

    @Override
    public void initData() {
        // config is null when the login check in initView redirected, and then nothing is loaded.
        if (config == null) return;
        loadGoodsDetail();
        loadRecommendedGoods();
    }

    public final void confirmPurchase(BottomSheetDialog dialog, int[] specIndex, int[] buyNum) {
        // An empty address label or addressState 0 counts as no address. The user is offered the
        // address picker and the sheet closes without ordering.
        boolean missingAddr = TextUtils.isEmpty(getBinding().addressText.getText().toString()) || addressState == 0;
        if (missingAddr) {
            addressDialog = new ClearCacheDialog(this, "添加地址", "当前收货地址为空，是否新增/选择", "立即新增");
            addressDialog.setCallback(this::onAddressDialogResult);
            addressDialog.show();
            dialog.dismiss();
            return;
        }
        // Copies the sheet's choice back to the page: the thumbnail, the selected-spec text and
        // the pager page, which is moved one further when page 0 is a video.
        selectedSpecIndex = specIndex[0];
        specAdapter.notifyDataSetChanged();
        updateSelectedSpecText();
        int targetPage = selectedSpecIndex + ((mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) ? 1 : 0);
        if (targetPage < mediaUrls.size()) {
            getBinding().logoPager.setCurrentItem(targetPage);
        }
        // The chosen spec's id is used when the sheet index is valid; otherwise the default specId
        // from bindSpecs is used.
        Intent i = buildConfirmOrderIntent(specItems != null && !specItems.isEmpty() && specIndex[0] < specItems.size() ? String.valueOf(specItems.get(specIndex[0]).getId()) : String.valueOf(specId), buyNum[0]);
        // Request code 1 is shared with the address picker; onActivityResult tells them apart only
        // by result code 1 with data.
        startActivityForResult(i, 1);
        dialog.dismiss();
    }

    public final void onAddressDialogResult(int action, String v) {
        // Action 1 opens the address list with state 1, expecting a result under request code 1.
        if (action == 1) {
            startActivityForResult(new Intent(this, DeliveryAddressActivity.class).putExtra("state", 1), 1);
        }
    }

    private void loadDefaultAddress() {
        // The fetched text replaces the label only when it is not empty. The address list loads
        // after the fetch finishes, so the list's default address has the final say.
        CallbackHelper.fetch(this, new CallbackHelper.ResultCallback() {
            @Override
            public void onResult(String output) {
                if (output != null && !output.isEmpty()) {
                    getBinding().addressText.setText(output);
                }
            }

            @Override
            public void onFinished() {
                loadAddressList();
            }
        });
    }

    public final void onBuyConfirm(int[] specIndex, BottomSheetDialog dialog, int[] buyNum, View v) {
        // Commits the sheet's choice to the page the same way confirmPurchase does, then closes
        // the sheet before the cart request.
        selectedSpecIndex = specIndex[0];
        specAdapter.notifyDataSetChanged();
        updateSelectedSpecText();
        int targetPage = selectedSpecIndex + ((mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) ? 1 : 0);
        if (targetPage < mediaUrls.size()) {
            getBinding().logoPager.setCurrentItem(targetPage);
        }
        dialog.dismiss();
        // Mode 2 sends the spec and quantity through addToShoppingCart without opening the order
        // screen; the other modes go through confirmPurchase instead. The chosen sheet spec
        // overrides this default. If neither is set, 0 is sent as the spec id.
        long selectedSpecId = specId > 0 ? specId : 0;
        if (specItems != null && !specItems.isEmpty() && specIndex[0] < specItems.size()) {
            selectedSpecId = specItems.get(specIndex[0]).getId();
        }
        requestPresaleOrder(goodsId, selectedSpecId, buyNum[0]);
    }

    private void onChatClick(View v) {
        openChat();
    }

    public final void onCollectToggled(final DataEntity response) {
        // The local flag flips on every result, whatever the response holds.
        if (collected) {
            collected = false;
        } else {
            collected = true;
        }
    }

    private void onAddToCartResult(DataEntity response) {
        try {
            // The toast shows for any emitted response; its content is not checked.
            Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAddressList() {
        viewModel.loadUserAddresses().observe(this, this::onAddressListLoaded);
    }

    private void openChat() {
        Intent intent = new Intent(this, ChatDetailActivity.class);
        // Without loaded shop info, empty strings are sent for the name and the logo, and
        // merchantId keeps its earlier value.
        String shopName = goodsDetail != null && goodsDetail.getShopInfo() != null
                ? goodsDetail.getShopInfo().getShopName() : "";
        String shopLogoUrl = goodsDetail != null && goodsDetail.getShopInfo() != null
                ? goodsDetail.getShopInfo().getShopLogo() : "";
        intent.putExtra("merchantName", shopName);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("shopLogo", shopLogoUrl);
        startActivity(intent);
    }

    private void openShoppingCart(View v) {
        startActivity(new Intent(this, ShoppingActivity.class));
    }

    public final void onGoodsDetailLoaded(GoodsDetailEntity response) {
        // A null response or null data is ignored. An exception thrown while binding is caught and
        // printed, which skips the binders that follow the one that threw.
        if (response == null || response.getData() == null) return;
        try {
            goodsDetail = response.getData();
            bindGoodsData(goodsDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onRecommendedLoaded(final BottomGoodsListEntity response) {
        try {
            if (response == null || response.getRows() == null) return;
            // The adapter's data is replaced with the new rows, not appended to.
            recommendAdapter.setNewData(response.getRows());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onAddressListLoaded(final UseraddresslistEntity response) {
        if (response == null || response.getData() == null) return;
        // addressState follows whether the list is empty. The label takes the address of each
        // entry marked default, so the last default wins, and with no default the label keeps its
        // text.
        addressState = (response.getData().isEmpty()) ? 0 : 1;
        for (int i = 0; i < response.getData().size(); i++) {
            if (response.getData().get(i).getIsDefault()) {
                getBinding().addressText.setText(
                        response.getData().get(i).getProvince() +
                                response.getData().get(i).getCity() +
                                response.getData().get(i).getDistrict() +
                                response.getData().get(i).getDetailAddress());
            }
        }
    }

    @Override
    public void initView() {
        // The player never starts by itself and repeats a single item; the media adapter receives
        // it below.
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(false);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);

        // When the user is not logged in the method stops here with config null, so initData loads
        // nothing and no adapters are created.
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            config = null;
            return;
        }
        config = CacheUtils.getObject("LoginSms", StatusCode.class);

        instanceRef = new WeakReference<>(this);
        presaleId = getIntent().getLongExtra("id", 0L);
        state = getIntent().getIntExtra("state", 0);
        finishFlag = getIntent().getIntExtra("finish", 0);

        // The extra may have been stored as a long or an int. An int stored as 42 is missed by
        // getLongExtra, which then returns the default read by getIntExtra, 42.
        liveRoomPlayId = getIntent().getLongExtra("liveRoomPlayId",
                getIntent().getIntExtra("liveRoomPlayId", 0));

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadAddressOnStart();

        config = CacheUtils.getObject("LoginSms", StatusCode.class);

        recommendAdapter = new BottomGoodsAdapter(finishFlag);
        labelAdapter = new GoodsLabelAdapter();
        evaluateAdapter = new EvaluateAdapter();
        getBinding().evaluateList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().evaluateList.setAdapter(evaluateAdapter);

        // The spec and media adapters must exist before any detail response, because
        // bindSpecPictures and bindMedia notify them.
        setupSpecAdapter();
        mediaPagerAdapter = new CarouselMediaAdapter(this, mediaUrls, player, getBinding().logoPager);
        mediaPagerAdapter.setEnabled(true);
        getBinding().logoPager.setAdapter(mediaPagerAdapter);
        getBinding().logoPager.setPageMargin(0);
        // Up to three pages on each side stay loaded while swiping.
        getBinding().logoPager.setOffscreenPageLimit(3);
        getBinding().logoPager.setCurrentItem(0);
        setupPageListener();
        bindTabListeners();
        bindClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data carries an address. The address list is reloaded
        // after every result.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // The picked address text replaces the label directly.
            String allAddress = data.getStringExtra("allAddress");
            getBinding().addressText.setText(allAddress);
        }
        loadAddressList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, because unregister is not guarded otherwise.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The timer thread is stopped and the player released so neither outlives the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (player != null) {
            player.release();
        }
    }

    public static void finishInstance() {
        // Finishes the screen if it still exists, and clears the reference in every case.
        PresaleDetailActivity activity = instanceRef != null ? instanceRef.get() : null;
        if (activity != null) {
            activity.finish();
        }
        instanceRef = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity eventEntity) {
        // Result 2 reloads the goods detail; result 4 and every other value do nothing.
        switch (eventEntity.getResult()) {
            case 4:
                break;
            case 2:
                loadGoodsDetail();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped, not paused, when the screen leaves the foreground while playing.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
