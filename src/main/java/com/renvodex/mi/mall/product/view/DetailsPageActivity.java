/*
 * initView reads the intent extras and wires the carousel with its shared player, the evaluation
 * list, the scroll listener and every click. initData then fetches the goods detail, and
 * bindGoodsDetail passes the result to one bind method per page section. The loaded detail stays
 * in goodsDetail, so the spec sheet, chat and share do nothing until it has arrived. The
 * description HTML waits in richDetailHtml until scrolling brings it near, and is then rendered
 * once. The cart badge is refreshed on every resume and after each add; the player is paused on
 * stop and released on destroy.
 */
package com.renvodex.mi.mall.product.view;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.DensityUtils;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.im.view.ChatDetailActivity;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.order.view.TotalEvaluationActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.carousel.CarouselMediaAdapter;
import app.network.ImageLoadUtils;
import app.product.view.ProductDetailWeb;
import app.product.view.ProductTextUtils;
import app.shop.view.GoodsSpecDialog;
import app.ui.binding.ProductDetailBinding;
import app.wechat.WeChatShareHelper;
import order.adapter.EvaluateAdapter;

/**
 * Detail page of a normal (non-promotion) goods item, opened with its id in the "id" extra from
 * lists, search, cart, orders, footprints, the web bridge and live rooms. It shows the media
 * carousel, price, spec summary, shop, evaluations, properties and the rich-text description, and
 * leads to the cart (spec sheet, then add) or to order confirmation (spec sheet, then buy now).
 * <p>
 * Optional extras: "goodsSpecId" preselects the shown spec; "state" is the pay state handed on to
 * order confirmation (5 = bought from a live room, which also passes "liveRoomPlayId",
 * "liveProductId", "liveChatRoomId", "liveChatGroupId" and "sendLivePurchaseBarrage").
 */
@Route(path = "/extra/detailspage")
public class DetailsPageActivity extends ActivityBase<ProductDetailBinding> {

    /** orderType of a normal goods order in order confirmation. */
    public static final int ORDER_TYPE_NORMAL = 0;
    /** "type" of a buy-now order in order confirmation (the cart checkout is 4). */
    public static final int BUY_TYPE_NOW = 1;
    /**
     * Request code of the address picker; onActivityResult reacts to results for this code only.
     */
    public static final int REQUEST_ADDRESS = 1;

    public UserViewModel viewModel;
    /**
     * One player shared with the carousel adapter for the video page; it is built paused and set
     * to loop.
     */
    public SimpleExoPlayer player;
    public CarouselMediaAdapter pagerAdapter;
    public EvaluateAdapter evaluateAdapter;
    /**
     * The adapter is built with this same list object, and bindMedia refills it in place before
     * calling setTabData.
     */
    public final ArrayList<String> mediaList = new ArrayList<>();
    /**
     * True when page 0 of mediaList is the video; the page counter and the video/picture switch
     * depend on it.
     */
    public boolean hasVideo;

    /**
     * Starts as the "id" extra and is replaced by the detail's own id when that is positive; 0 or
     * less closes the page.
     */
    public long goodsId;
    /**
     * 0 unless passed in; after a choice in the spec sheet it holds the chosen spec id, so the
     * spec row follows the last choice.
     */
    public long preselectSpecId;
    /**
     * Handed on unchanged as the "payState" extra of the buy-now order.
     */
    public int payState;
    public long liveRoomPlayId;
    public long liveProductId;
    public String liveChatRoomId;
    public String liveChatGroupId;
    public boolean sendLivePurchaseBarrage;

    /**
     * Null until the detail call answers with data.
     */
    public GoodsDetailEntity.GoodsDetailData goodsDetail;
    /**
     * Stays 0 until bindShop sees a shop, and openShop ignores clicks while it is 0.
     */
    public long shopId;
    /**
     * Flipped locally on every favourite answer rather than re-read from the server.
     */
    public boolean collected;
    /**
     * Description waiting to be rendered; cleared once it is handed to the renderer, and on
     * destroy.
     */
    public String richDetailHtml;
    /**
     * Set once the render is queued, and reset by each new bind so a fresh detail renders again.
     */
    public boolean richDetailShown;

    @Override
    public ProductDetailBinding initBinding() {
        return ProductDetailBinding.inflate(getLayoutInflater());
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
    public void initView() {
        Intent intent = getIntent();
        // A missing extra gives 0, and loadGoodsDetail then finishes the page.
        goodsId = intent.getLongExtra("id", 0L);
        preselectSpecId = intent.getLongExtra("goodsSpecId", 0L);
        payState = intent.getIntExtra("state", 0);
        // Callers put these ids as long or int; Bundle returns the default on a type mismatch.
        liveRoomPlayId = intent.getLongExtra("liveRoomPlayId", intent.getIntExtra("liveRoomPlayId", 0));
        liveProductId = intent.getLongExtra("liveProductId", 0L);
        liveChatRoomId = intent.getStringExtra("liveChatRoomId");
        liveChatGroupId = intent.getStringExtra("liveChatGroupId");
        sendLivePurchaseBarrage = intent.getBooleanExtra("sendLivePurchaseBarrage", false);

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(false);
        player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ALL);
        pagerAdapter = new CarouselMediaAdapter(this, mediaList, player, getBinding().vpLogo);
        pagerAdapter.setEnabled(true);
        getBinding().vpLogo.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one attached, so nearby pictures and
        // the video page are not rebuilt on every swipe.
        getBinding().vpLogo.setOffscreenPageLimit(3);
        getBinding().vpLogo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The adapter is told the new position first, then the counter and switch labels
                // are updated for it.
                pagerAdapter.selectPosition(position);
                updatePageNumber(position);
            }
        });

        evaluateAdapter = new EvaluateAdapter();
        getBinding().rvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        // The list does not scroll on its own and moves with the outer NestedScrollView instead.
        getBinding().rvEvaluate.setNestedScrollingEnabled(false);
        getBinding().rvEvaluate.setAdapter(evaluateAdapter);

        getBinding().richTextInfo.setOnRichTextImageClickListener(
                (urls, position) -> ProductDetailWeb.previewSingle(this, urls, position));
        // Every scroll event retries the render; after the first render it returns at once on
        // richDetailShown.
        getBinding().detailsScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> tryRenderRichDetail());

        // Promotion-only parts of the shared layout stay hidden on a normal goods page.
        getBinding().layoutSeckillBanner.setVisibility(View.GONE);
        getBinding().cvEarnestMoney.setVisibility(View.GONE);
        getBinding().llPayADeposit.setVisibility(View.GONE);
        // The address row and its divider stay hidden until showAddress has a text for them.
        getBinding().llShippingAddress.setVisibility(View.GONE);
        getBinding().viewShippingAddressDivider.setVisibility(View.GONE);

        getBinding().ivBacks.setOnClickListener(v -> finish());
        getBinding().llShare.setOnClickListener(this::onShareClick);
        getBinding().ivCollectIcon.setOnClickListener(v -> toggleCollect());
        getBinding().tvCart.setOnClickListener(this::onCartEntryClick);
        getBinding().tvCustomerService.setOnClickListener(v -> openChat());
        getBinding().tvShop.setOnClickListener(this::openShop);
        getBinding().tvVisitShop.setOnClickListener(this::openShop);
        // false opens the add-to-cart sheet and true (tvPlay) opens the buy-now sheet; the spec
        // row and the more-spec link also open the add-to-cart sheet.
        getBinding().tvAddToCart.setOnClickListener(v -> showSpecSheet(false));
        getBinding().tvPlay.setOnClickListener(v -> showSpecSheet(true));
        getBinding().llSpecSectionMain.setOnClickListener(v -> showSpecSheet(false));
        getBinding().tvMoreSpec.setOnClickListener(v -> showSpecSheet(false));
        getBinding().llViewAllEvaluate.setOnClickListener(this::openEvaluations);
        getBinding().tvEvaluate.setOnClickListener(this::openEvaluations);
        getBinding().llShippingAddress.setOnClickListener(this::onAddressClick);
        // Page 0 holds the video whenever the switch row is visible.
        getBinding().tvSwitchVideo.setOnClickListener(v -> getBinding().vpLogo.setCurrentItem(0));
        getBinding().tvSwitchImage.setOnClickListener(v -> {
            // Page 1 is the first picture after the video; with only a video there is no page 1,
            // so the click does nothing.
            if (hasVideo && mediaList.size() > 1) {
                getBinding().vpLogo.setCurrentItem(1);
            }
        });
    }

    @Override
    public void initData() {
        loadGoodsDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so the badge catches changes made in the cart screen.
        refreshCartBadge();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending HTML makes any later tryRenderRichDetail call return early.
        richDetailHtml = null;
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any address result that carries "allAddress" replaces
        // the row text.
        if (requestCode == REQUEST_ADDRESS && data != null && data.getStringExtra("allAddress") != null) {
            getBinding().tvAddress.setText(data.getStringExtra("allAddress"));
        }
    }

    public void loadGoodsDetail() {
        // Without an id there is nothing to show.
        if (goodsId <= 0L) {
            finish();
            return;
        }
        // Answers with a null entity or null data are ignored, which leaves the sections unbound
        // and the bottom bar not yet made visible.
        viewModel.loadGoodsDetail(goodsId).observe(this, entity -> {
            if (entity != null && entity.getData() != null) {
                goodsDetail = entity.getData();
                bindGoodsDetail(goodsDetail);
            }
        });
        // The address list is fetched for signed-in users only, alongside the detail call and
        // without waiting for it.
        if (LoginUtils.isLoggedIn()) {
            viewModel.loadUserAddresses().observe(this, this::onAddressesLoaded);
        }
    }

    public void bindGoodsDetail(GoodsDetailEntity.GoodsDetailData data) {
        // A detail without a positive id keeps the id from the extra.
        if (data.getId() > 0L) {
            goodsId = data.getId();
        }
        collected = data.isCollect();
        updateCollectIcon();

        getBinding().tvType.setVisibility(View.GONE);
        getBinding().tvPriceSymbol.setText("￥");
        getBinding().tvPriceMain.setText(PriceFormatter.format(data.getGoodsPrice()));
        getBinding().tvPriceSuffix.setText("");
        getBinding().tvMinprice.setText(PriceFormatter.format(data.getGoodsPrice()));
        // The original price is shown struck through only when it is above the current price; an
        // equal or lower value hides it.
        if (data.getGoodsOriginalPrice() > data.getGoodsPrice()) {
            getBinding().tvMaxprice.setVisibility(View.VISIBLE);
            getBinding().tvMaxprice.setText("￥" + PriceFormatter.format(data.getGoodsOriginalPrice()));
            getBinding().tvMaxprice.getPaint().setStrikeThruText(true);
        } else {
            getBinding().tvMaxprice.setVisibility(View.GONE);
        }
        // The cast truncates the points: 12.9 shows as 积分12.
        getBinding().tvPoints.setText("积分" + (int) data.getGiftPoints());
        ProductTextUtils.renderTags(this, getBinding().llDynamicTags, getBinding().hsvDynamicTags,
                getBinding().llPoints, data.getTagList());
        ProductTextUtils.bindTexts(getBinding().tvName, getBinding().tvSubtitle, getBinding().tvDescToggle,
                data.getGoodsName(), data.getGoodsBriefIntroduction());

        // Only an exact 0.0 counts as free shipping; otherwise the double is printed as is, so 8.0
        // shows as 快递：￥8.0.
        if (data.getFreightPrice() == 0.0) {
            getBinding().tvExpressFee.setText("快递：包邮");
        } else {
            getBinding().tvExpressFee.setText("快递：￥" + data.getFreightPrice());
        }
        int shippingHours = data.getEstimatedShippingTime();
        // Zero or negative hours hide the shipping estimate.
        getBinding().tvEstimatedShipping.setVisibility(shippingHours > 0 ? View.VISIBLE : View.GONE);
        if (shippingHours > 0) {
            getBinding().tvEstimatedShipping.setText("现在下单预计" + shippingHours + "小时后发出");
        }

        bindMedia(data);
        bindSelectedSpec(data);
        bindShop(data);
        bindEvaluates(data);
        bindProperties(data);
        bindGuarantees(data);
        bindDefaultAddress(data);
        getBinding().goodsVideoEvaluation.bind(data.getProductGoodsId(), data.getTestCountValue(),
                data.getGoodsTestList());
        // A new detail replaces any pending HTML and resets the flag, so the description is
        // rendered again for it.
        richDetailHtml = data.getGoodsDetails();
        richDetailShown = false;
        tryRenderRichDetail();
        // The bottom bar appears only after every section has been bound.
        getBinding().llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * The video, when there is one, is page 0; the carousel pictures follow, or the main picture
     * when there are none.
     */
    public void bindMedia(GoodsDetailEntity.GoodsDetailData data) {
        // Cleared first, so binding a second detail does not append to the old media.
        mediaList.clear();
        hasVideo = !TextUtils.isEmpty(data.getGoodsVideo());
        if (hasVideo) {
            mediaList.add(data.getGoodsVideo());
        }
        if (!TextUtils.isEmpty(data.getGoodsCarouselPic())) {
            // Split on commas and trimmed, with blank pieces skipped: "a.jpg, ,b.jpg" yields two
            // pictures.
            for (String pic : data.getGoodsCarouselPic().split(",")) {
                if (!TextUtils.isEmpty(pic.trim())) {
                    mediaList.add(pic.trim());
                }
            }
        }
        // The main picture is used only when there is neither a video nor any carousel picture.
        if (mediaList.isEmpty() && !TextUtils.isEmpty(data.getGoodsPic())) {
            mediaList.add(data.getGoodsPic());
        }
        getBinding().llMediaSwitch.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        pagerAdapter.setTabData(mediaList);
        getBinding().vpLogo.setCurrentItem(0);
        // Called directly because setCurrentItem(0) on a pager already at page 0 does not fire
        // onPageSelected.
        updatePageNumber(0);
    }

    /**
     * With a video, page 0 hides the counter and pictures count from 1 after it ("2/4" is the
     * second of four pictures); without one, pages count over the whole list.
     */
    public void updatePageNumber(int position) {
        // Example: a video plus three pictures gives pictures 3; position 0 gives current 0 and
        // hides the counter, and position 2 shows "2/3". Without a video, two pictures at position
        // 0 show "1/2". An empty list hides the counter.
        int pictures = hasVideo ? mediaList.size() - 1 : mediaList.size();
        int current = hasVideo ? position : position + 1;
        boolean showNumber = pictures > 0 && current > 0;
        getBinding().tvNumber.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        if (hasVideo) {
            // The label of the active page is full white and the other one is dimmed.
            getBinding().tvSwitchVideo.setTextColor(position == 0 ? 0xFFFFFFFF : 0x99FFFFFF);
            getBinding().tvSwitchImage.setTextColor(position == 0 ? 0x99FFFFFF : 0xFFFFFFFF);
        }
        if (showNumber) {
            String number = String.valueOf(current);
            SpannableString text = new SpannableString(number + "/" + pictures);
            // The current number is white and the "/total" part is dimmed.
            text.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, number.length(), 33);
            text.setSpan(new ForegroundColorSpan(0x99FFFFFF), number.length(), text.length(), 33);
            getBinding().tvNumber.setText(text);
        }
    }

    /**
     * The spec row shows the preselected spec ("goodsSpecId"), else the first one.
     */
    public void bindSelectedSpec(GoodsDetailEntity.GoodsDetailData data) {
        List<GoodsDetailEntity.GoodsSpecItem> specs = data.getGoodsSpecList();
        if (specs == null || specs.isEmpty()) {
            getBinding().llSpecSectionMain.setVisibility(View.GONE);
            return;
        }
        getBinding().llSpecSectionMain.setVisibility(View.VISIBLE);
        // Falls back to the first spec when no spec has the preselected id.
        GoodsDetailEntity.GoodsSpecItem shown = specs.get(0);
        for (GoodsDetailEntity.GoodsSpecItem spec : specs) {
            if (spec.getId() == preselectSpecId) {
                shown = spec;
                break;
            }
        }
        getBinding().tvSelectedSpec.setText(shown.getGoodsSpecText());
        // The more-spec link appears only when there are two or more specs.
        getBinding().tvMoreSpec.setVisibility(specs.size() > 1 ? View.VISIBLE : View.GONE);
    }

    public void bindShop(GoodsDetailEntity.GoodsDetailData data) {
        GoodsDetailEntity.ShopInfo shop = data.getShopInfo();
        // Without a shop, shopId keeps its earlier value, which is 0 on a first load.
        if (shop == null) {
            getBinding().llShopInfo.setVisibility(View.GONE);
            getBinding().tvSelfTag.setVisibility(View.GONE);
            return;
        }
        getBinding().llShopInfo.setVisibility(View.VISIBLE);
        shopId = shop.getShopId();
        getBinding().tvShopNameInCard.setText(shop.getShopName());
        if (!TextUtils.isEmpty(shop.getShopLogo())) {
            ImageLoadUtils.loadImage(this, shop.getShopLogo(), getBinding().ivShopLogo);
        }
        // Either flag is enough to show both self-run marks.
        boolean selfRun = shop.isSelfOperated() || shop.isProprietary();
        getBinding().tvDirectSell.setVisibility(selfRun ? View.VISIBLE : View.GONE);
        getBinding().tvSelfTag.setVisibility(selfRun ? View.VISIBLE : View.GONE);
        double rating = shop.getShopRating();
        getBinding().ratingStar.setRating((float) rating);
        // Whole ratings drop the decimal: 5.0 shows as "5", 4.5 stays "4.5".
        getBinding().tvShopRating.setText(rating == (long) rating ? String.valueOf((long) rating) : String.valueOf(rating));
    }

    public void bindEvaluates(GoodsDetailEntity.GoodsDetailData data) {
        long count = data.getEvaluateCountValue();
        // A count of zero or less hides the whole evaluation card.
        if (count <= 0L) {
            getBinding().llEvaluateCard.setVisibility(View.GONE);
            return;
        }
        getBinding().llEvaluateCard.setVisibility(View.VISIBLE);
        // Counts above 9999 are capped: 12000 shows as 评价（9999+）.
        getBinding().tvEvaluate.setText("评价（" + (count > 9999L ? "9999+" : String.valueOf(count)) + "）");
        List<GoodsDetailEntity.EvaluateItem> items = data.getGoodsEvaluateList();
        List<GoodsEvaluateEntity.Row> rows = new ArrayList<>();
        if (items != null) {
            for (GoodsDetailEntity.EvaluateItem item : items) {
                // Each detail evaluation is copied into a GoodsEvaluateEntity.Row, the row type
                // the adapter is given.
                GoodsEvaluateEntity.Row row = new GoodsEvaluateEntity.Row();
                row.setEvaluateContent(item.getCommentContent());
                row.setNickName(item.getNickname());
                row.setProfilePhoto(item.getHeadUrl());
                row.setCreateTime(item.getCreateTime());
                row.setEvaluatePic(item.getImgUrl());
                row.setGoodsRating(item.getGoodsEvaluate());
                rows.add(row);
            }
        }
        evaluateAdapter.setNewInstance(rows);
        // The card can show a count while the stats row is hidden, when the detail carries no
        // evaluation items.
        getBinding().llEvaluateStats.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        double rate = data.getGoodsApplauseRate();
        // A rate of 0 or less leaves the earlier text in place; exactly 1.0 is read as a fraction
        // and shows as 100%.
        if (rate > 0.0) {
            // Rates of at most 1.0 are fractions: 0.956 shows as "95.6%".
            getBinding().tvPositiveRate.setText(new DecimalFormat("#.#").format(rate <= 1.0 ? rate * 100.0 : rate) + "%");
        }
    }

    public void bindProperties(GoodsDetailEntity.GoodsDetailData data) {
        List<GoodsDetailEntity.GoodsProperty> properties = data.getGoodsPropertyList();
        LinearLayout container = getBinding().llPropertyList;
        // Old rows are removed before the empty check, so a rebind never leaves stale properties.
        container.removeAllViews();
        if (properties == null || properties.isEmpty()) {
            getBinding().secCard.setVisibility(View.GONE);
            return;
        }
        getBinding().secCard.setVisibility(View.VISIBLE);
        int padding = DensityUtils.dpToPx(this, 10.0f);
        for (int i = 0; i < properties.size(); i++) {
            GoodsDetailEntity.GoodsProperty property = properties.get(i);
            // Properties with an empty key or value are skipped and get no row.
            if (TextUtils.isEmpty(property.getPropertyKey()) || TextUtils.isEmpty(property.getPropertyValue())) {
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, padding, 0, padding);
            TextView key = new TextView(this);
            key.setText(property.getPropertyKey());
            key.setTextColor(0xFF999999);
            // The key takes the free width (weight 1), which pushes the value to the right edge.
            key.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(key);
            TextView value = new TextView(this);
            value.setText(property.getPropertyValue());
            value.setTextColor(0xFF999999);
            row.addView(value);
            container.addView(row);
            // The divider is decided by list index, so no divider follows the last entry of the
            // list.
            if (i < properties.size() - 1) {
                container.addView(getLayoutInflater().inflate(R.layout.item_product_detail_property_divider, container, false));
            }
        }
    }

    public void bindGuarantees(GoodsDetailEntity.GoodsDetailData data) {
        LinearLayout tags = getBinding().llGuaranteeTags;
        tags.removeAllViews();
        List<String> guarantees = data.getGoodsGuaranteeTag();
        if (guarantees == null || guarantees.isEmpty()) {
            tags.setVisibility(View.GONE);
            return;
        }
        tags.setVisibility(View.VISIBLE);
        for (int i = 0; i < guarantees.size(); i++) {
            // A divider goes before every tag except the first.
            if (i > 0) {
                tags.addView(getLayoutInflater().inflate(R.layout.item_product_detail_guarantee_divider, tags, false));
            }
            TextView tag = new TextView(this);
            tag.setText(ProductTextUtils.mapRefundTag(guarantees.get(i)));
            tag.setTextColor(0xFF8C8C8C);
            tag.setTextSize(12f);
            tags.addView(tag);
        }
    }

    /**
     * The address row is shown to signed-in users once an address is known: the detail's default
     * address first, replaced by the default of the address list when that arrives.
     */
    public void bindDefaultAddress(GoodsDetailEntity.GoodsDetailData data) {
        GoodsDetailEntity.DefaultShippingAddress address = data.getDefaultShippingAddress();
        // Without sign-in the detail's address is not shown, matching loadGoodsDetail, which
        // fetches the list only for signed-in users.
        if (address != null && LoginUtils.isLoggedIn()) {
            showAddress(address.getProvince() + address.getCity() + address.getDistrict() + address.getDetailAddress());
        }
    }

    public void onAddressesLoaded(UseraddresslistEntity entity) {
        if (entity == null || entity.getData() == null) {
            return;
        }
        // Every address flagged as default writes the row, so the last such entry wins. The
        // detail's address and this list write the same row, so it shows whichever arrives later.
        for (UseraddresslistEntity.AddressItem address : entity.getData()) {
            if (address.getIsDefault()) {
                showAddress(address.getProvince() + address.getCity() + address.getDistrict() + address.getDetailAddress());
            }
        }
    }

    public void showAddress(String text) {
        getBinding().tvAddress.setText(text);
        // The divider is revealed together with the row.
        getBinding().llShippingAddress.setVisibility(View.VISIBLE);
        getBinding().viewShippingAddressDivider.setVisibility(View.VISIBLE);
    }

    /**
     * The description is rendered once, when its view comes within two screen heights.
     */
    public void tryRenderRichDetail() {
        // Returns once rendering has been queued, or when no HTML is pending.
        if (richDetailShown || TextUtils.isEmpty(richDetailHtml)) {
            return;
        }
        View richText = getBinding().richTextInfo;
        // Before layout the on-screen position is not meaningful, so the check is retried after
        // the next layout pass.
        if (!ViewCompat.isLaidOut(richText)) {
            richText.post(this::tryRenderRichDetail);
            return;
        }
        int[] location = new int[2];
        richText.getLocationOnScreen(location);
        // Example: on a 2400px-tall screen a view whose top is at 5000 waits; scrolling it to 4800
        // or less renders it.
        if (location[1] > getResources().getDisplayMetrics().heightPixels * 2) {
            return;
        }
        // The flag is set and the field cleared before posting, so further scroll events return at
        // once.
        richDetailShown = true;
        String html = richDetailHtml;
        richDetailHtml = null;
        // Deferred to the message queue, so the page may have been closed by then; the check skips
        // the render in that case.
        richText.post(() -> {
            if (!isFinishing() && !isDestroyed()) {
                getBinding().richTextInfo.setRichText(html);
            }
        });
    }

    public void showSpecSheet(boolean buyNow) {
        // Nothing opens until the detail has loaded and the login check passes.
        if (goodsDetail == null || !LoginUtils.checkLoginOrRedirect(this)) {
            return;
        }
        if (buyNow) {
            GoodsSpecDialog.showBuyNowDialog(this, goodsDetail,
                    (id, specId, quantity, detail, spec) -> {
                        preselectSpecId = specId; // the 已选 line follows the chosen spec
                        // Rebound with the detail the sheet hands back, so the spec row shows the
                        // chosen spec.
                        bindSelectedSpec(detail);
                        startActivity(buildOrderIntent(id, specId, quantity, detail, spec));
                    });
        } else {
            GoodsSpecDialog.showAddToCartDialog(this, goodsDetail,
                    (id, specId, quantity, detail, spec) -> {
                        preselectSpecId = specId; // the 已选 line follows the chosen spec
                        bindSelectedSpec(detail);
                        addToCart(id, specId, quantity);
                    });
        }
    }

    public void addToCart(long id, long specId, int quantity) {
        viewModel.addToShoppingCart(id, specId, quantity).observe(this, this::onCartAdded);
    }

    public void onCartAdded(DataEntity entity) {
        // The answer is not inspected here; the toast and badge refresh follow every callback.
        Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
        refreshCartBadge();
    }

    public void refreshCartBadge() {
        if (!LoginUtils.isLoggedIn()) {
            getBinding().tvCartBadge.setVisibility(View.GONE);
            return;
        }
        viewModel.refreshCartCount().observe(this, count -> {
            // A null or zero count hides the badge; 150 shows as "99+".
            boolean show = count != null && count > 0;
            getBinding().tvCartBadge.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                getBinding().tvCartBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        });
    }

    /**
     * A buy-now order of one spec. The live-room extras travel on, so the payment page can report
     * the purchase back to the room.
     */
    public Intent buildOrderIntent(long id, long specId, int quantity,
                                   GoodsDetailEntity.GoodsDetailData detail,
                                   @Nullable GoodsDetailEntity.GoodsSpecItem spec) {
        // The same spec id is sent twice, as the String "skuId" and the long "goodsSpecId".
        Intent intent = new Intent(this, ConfirmTheOrderActivity.class)
                .putExtra("number", quantity)
                .putExtra("skuId", String.valueOf(specId))
                .putExtra("type", BUY_TYPE_NOW)
                .putExtra("orderType", ORDER_TYPE_NORMAL)
                .putExtra("payState", payState)
                .putExtra("goodsId", id)
                .putExtra("goodsSpecId", specId)
                .putExtra("liveRoomPlayId", liveRoomPlayId)
                .putExtra("liveProductId", liveProductId)
                .putExtra("liveChatRoomId", liveChatRoomId)
                .putExtra("liveChatGroupId", liveChatGroupId)
                .putExtra("sendLivePurchaseBarrage", sendLivePurchaseBarrage)
                .putExtra("goodsName", detail.getGoodsName())
                .putExtra("goodsPrice", detail.getGoodsPrice())
                .putExtra("goodsPic", detail.getGoodsPic())
                .putExtra("giftPoints", detail.getGiftPoints());
        GoodsDetailEntity.ShopInfo shop = detail.getShopInfo();
        // Shop extras are added only when the detail has a shop, and shopId is sent as a String.
        if (shop != null) {
            intent.putExtra("shopId", String.valueOf(shop.getShopId()))
                    .putExtra("shopName", shop.getShopName())
                    .putExtra("shopLogo", shop.getShopLogo())
                    .putExtra("shopRating", shop.getShopRating());
        }
        // Without a spec, only the goods-level name, price, picture and points go to the order.
        if (spec != null) {
            intent.putExtra("goodsSpec", spec.getGoodsSpec())
                    .putExtra("goodsSpecPrice", spec.getGoodsSpecPrice());
            if (!TextUtils.isEmpty(spec.getGoodsSpecPic())) {
                intent.putExtra("goodsSpecPic", spec.getGoodsSpecPic());
            }
            if (spec.getGiftPoints() > 0.0) {
                // Overwrites the goods-level points put above, but only when the spec has positive
                // points of its own.
                intent.putExtra("giftPoints", spec.getGiftPoints());
            }
        }
        return intent;
    }

    public void toggleCollect() {
        if (goodsId <= 0L || !LoginUtils.checkLoginOrRedirect(this)) {
            return;
        }
        // The answer's content is not read; every callback flips the icon.
        viewModel.toggleFavorite(0, goodsId).observe(this, entity -> {
            collected = !collected;
            updateCollectIcon();
        });
    }

    public void updateCollectIcon() {
        getBinding().ivCollectIcon.setSelected(collected);
    }

    public void onCartEntryClick(View view) {
        if (LoginUtils.checkLoginOrRedirect(this)) {
            startActivity(new Intent(this, ShoppingActivity.class));
        }
    }

    public void openShop(View view) {
        // Ignored until bindShop has set a positive shop id.
        if (shopId > 0L) {
            startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("companyId", shopId));
        }
    }

    public void openChat() {
        // Chat needs a signed-in user and a loaded detail that has shop info.
        if (!LoginUtils.checkLoginOrRedirect(this) || goodsDetail == null || goodsDetail.getShopInfo() == null) {
            return;
        }
        GoodsDetailEntity.ShopInfo shop = goodsDetail.getShopInfo();
        startActivity(new Intent(this, ChatDetailActivity.class)
                .putExtra("merchantName", shop.getShopName())
                .putExtra("merchantId", shop.getShopId())
                .putExtra("shopLogo", shop.getShopLogo()));
    }

    public void openEvaluations(View view) {
        Intent intent = new Intent(this, TotalEvaluationActivity.class).putExtra("goodsId", goodsId);
        if (goodsDetail != null) {
            // Counts are narrowed to int; without a loaded detail only goodsId is passed.
            intent.putExtra("allNumber", (int) goodsDetail.getEvaluateCountValue());
            intent.putExtra("imageNumber", (int) goodsDetail.getPicEvaluateCountValue());
        }
        startActivity(intent);
    }

    public void onAddressClick(View view) {
        if (LoginUtils.checkLoginOrRedirect(this)) {
            // The result arrives in onActivityResult under REQUEST_ADDRESS.
            startActivityForResult(new Intent(this, DeliveryAddressActivity.class), REQUEST_ADDRESS);
        }
    }

    public void onShareClick(View view) {
        if (goodsDetail != null) {
            // Sharing does nothing before the detail loads; the id is passed as a String under the
            // "goods" kind.
            WeChatShareHelper.shareWhenReady(this, "goods", String.valueOf(goodsId), goodsDetail.getGoodsName(),
                    goodsDetail.getGoodsBriefIntroduction(), goodsDetail.getGoodsPic());
        }
    }
}
