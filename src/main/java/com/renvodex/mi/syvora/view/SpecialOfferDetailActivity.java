/*
 * Shows a promotional goods page and carries a purchase forward from it. loadGoodsDetail reads the
 * goods id from the launching intent and fetches the special-offer detail. onSyvoRaDetailLoaded
 * then either closes with a toast when no data comes back, or passes the id, shop and shop type to
 * SyvoRaRouter and closes this screen. The binding methods take one GoodsDetailData and fill the
 * prices, shop card, media carousel, spec strip, tags, properties, evaluations and address.
 * mediaList, specPics, specItems and selectedSpecIndex are shared by the carousel, the spec strip
 * and the spec dialog. The dialog turns attribute choices into a spec index and ends in a cart
 * request or an order-confirmation screen, which first needs a delivery address.
 */
package com.renvodex.mi.syvora.view;

import com.renvodex.mi.core.utils.PriceFormatter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.renvodex.mi.core.utils.CallbackHelper;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.DensityUtils;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.VideoFormatChecker;
import com.renvodex.mi.im.view.ChatDetailActivity;
import com.renvodex.mi.syvora.entity.SyvoRaGoodsDetailEntity;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.order.view.TotalEvaluationActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.view.ProductActivity;
import com.renvodex.mi.profile.entity.EventEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import home2.BottomGoodsAdapter;

import app.ui.binding.ActivitySpecialOfferDetailBinding;

import dialog.ClearCacheDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ImageLoadUtils;

import app.carousel.CarouselMediaAdapter;
import app.carousel.GoodsLabelAdapter;

import app.dialog.TopDialog;

import order.adapter.EvaluateAdapter;

import app.navigation.SyvoRaRouter;

import app.zenberex.SyvoRaViewModel;

import app.wechat.WeChatShareHelper;

import app.product.view.ProductDetailWeb;
import app.product.view.ProductTextUtils;

/**
 * 特价商品详情页
 */
@Route(path = "/promotion/specialOfferDetail")
public class SpecialOfferDetailActivity extends ActivityBase<ActivitySpecialOfferDetailBinding> {
    /**
     * The one player handed to the carousel adapter. It is built without auto-play and loops a
     * single item, is stopped in onStop while playing, and is released in onDestroy.
     */
    public SimpleExoPlayer player;
    public CarouselMediaAdapter bannerAdapter;
    /**
     * Carousel pages in display order: the goods video first when there is one, then the
     * comma-split carousel pictures, or the main picture alone when both of those are empty.
     */
    public ArrayList<String> mediaList = new ArrayList<>();
    /**
     * Local favourite flag. It is set from the goods data, flipped by onCollectToggled, and
     * decides which collect icon is shown and which direction onCollectClicked sends.
     */
    public boolean collected;
    public UserViewModel viewModel;
    public long shopId;
    public boolean loadStarted;
    public long goodsId;
    /**
     * Cached login record. It is null when the login check in initView returns false, and initData
     * then makes no detail request.
     */
    public StatusCode loginStatus;
    public String shopIdText;
    /**
     * Intent "state" extra. It is forwarded to the order screen as payState, and the value 2 makes
     * onBackClicked also call ProductActivity.finishExisting.
     */
    public int payState;
    public long liveRoomPlayId;
    public long merchantId;
    public long itemId;
    /**
     * 1 when a default or saved delivery address is known, 0 otherwise. confirmPurchase will not
     * build an order while it is 0.
     */
    public int addressState;
    public int finishFlag;
    public ClearCacheDialog addressDialog;
    public BottomGoodsAdapter bottomGoodsAdapter;
    public GoodsLabelAdapter labelAdapter;
    public int activityStatus;
    public EvaluateAdapter evaluateAdapter;
    /**
     * Weak handle to the latest instance, so finishExisting can close it from elsewhere without
     * keeping a finished activity in memory.
     */
    public static WeakReference<SpecialOfferDetailActivity> currentActivity;
    public TopDialog extraHelper;

    /**
     * True when the goods has a video, which then sits at carousel page 0. The page indicator, the
     * picture and video tabs, and the spec-to-page offset all depend on it.
     */
    public boolean hasVideo = false;
    public RecyclerView.Adapter specAdapter;
    /**
     * Picture URLs of the spec strip. When they are filled from specs, strip position i is
     * specItems index i.
     */
    public List<String> specPics = new ArrayList<>();
    /**
     * Spec chosen on the page. It indexes both specPics and specItems, and it seeds the dialog's
     * starting selection.
     */
    public int selectedSpecIndex = 0;
    public long lastSelectedId;
    /**
     * Specs of the bound goods in server order. The dialog matches attribute choices against their
     * goodsSpec JSON strings.
     */
    public List<GoodsDetailEntity.GoodsSpecItem> specItems = new ArrayList<>();

    public final int pageIndex = 0;
    /**
     * Id of the first spec, narrowed to int. It is the sku fallback when no valid spec index
     * exists.
     */
    public int defaultSpecId;
    public List<String> pendingTags = new ArrayList<>();
    public int quantity = 1;
    /**
     * The bound detail, set in onDetailLoaded and null until then. The dialog, share, chat and
     * evaluation paths check it before use.
     */
    public GoodsDetailEntity.GoodsDetailData goodsDetail = null;

    public SpecialOfferDetailActivity() {
    }

    /**
     * Finishes the instance held in currentActivity if it is still alive, then drops the
     * reference, so a second call does nothing.
     */
    public static void finishExisting() {
        SpecialOfferDetailActivity activity = currentActivity != null ? currentActivity.get() : null;
        if (activity != null) {
            activity.finish();
        }
        currentActivity = null;
    }

    @Override
    public ActivitySpecialOfferDetailBinding initBinding() {
        return ActivitySpecialOfferDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        if (loadStarted) return;
        if (loginStatus == null) return;
        // Goods detail and the recommended list are two independent requests. Their results arrive
        // separately in onDetailLoaded and onBottomGoodsLoaded.
        loadDetailData();
        loadRecommendGoods();
    }

    @Override
    public void initView() {
        loadGoodsDetail();
        if (loadStarted) return;

        // The player is built before the carousel adapter, because the adapter receives it when it
        // is constructed.
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(false);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);

        // When the check returns false, setup stops here with loginStatus cleared, so later data
        // loading is skipped.
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            loginStatus = null;
            return;
        }
        loginStatus = CacheUtils.getObject("LoginSms", StatusCode.class);

        currentActivity = new WeakReference<>(this);

        itemId = getIntent().getLongExtra("id", 0);
        payState = getIntent().getIntExtra("state", 0);
        finishFlag = getIntent().getIntExtra("finish", 0);
        // A long extra is read directly. An int extra is not found by getLongExtra, which then
        // returns the int read as its default, so both forms of the extra are accepted.
        liveRoomPlayId = getIntent().getLongExtra("liveRoomPlayId", getIntent().getIntExtra("liveRoomPlayId", 0));

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Address loading starts before EventBus registration and adapter setup. Its callbacks
        // write addressText and addressState later, when they complete.
        loadUserAddresses();
        loginStatus = CacheUtils.getObject("LoginSms", StatusCode.class);

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bottomGoodsAdapter = new BottomGoodsAdapter(finishFlag);
        labelAdapter = new GoodsLabelAdapter();
        evaluateAdapter = new EvaluateAdapter();
        getBinding().evaluateRecycler.setLayoutManager(new LinearLayoutManager(this));
        getBinding().evaluateRecycler.setAdapter(evaluateAdapter);

        initSpecAdapter();

        // The adapter shares mediaList and the player. bindMedia later refills the same list and
        // passes it in again through setTabData.
        bannerAdapter = new CarouselMediaAdapter(this, mediaList, player, getBinding().logoPager);
        bannerAdapter.setEnabled(true);
        getBinding().logoPager.setAdapter(bannerAdapter);
        getBinding().logoPager.setPageMargin(0);
        // Keeps up to three pages on each side of the current page alive, so nearby video and
        // picture pages are not recreated on each swipe.
        getBinding().logoPager.setOffscreenPageLimit(3);
        getBinding().logoPager.setCurrentItem(0);

        bindPageListener();
        bindMediaTabs();
        bindClickListeners();
    }

    /**
     * Wires the page's buttons. evaluateText and viewAllEvaluateLayout share one listener, and the
     * buy, cart and spec buttons all open the same spec dialog in different modes.
     */
    public final void bindClickListeners() {
        getBinding().backImage.setOnClickListener(this::onBackClicked);
        getBinding().cartLayout.setOnClickListener(this::openShopping);
        getBinding().playText.setOnClickListener(this::onBuyNowTapped);
        getBinding().addToCartText.setOnClickListener(this::onAddToCartTapped);
        getBinding().moreSpecText.setOnClickListener(this::onSpecTapped);
        getBinding().shareLayout.setOnClickListener(this::onShareClicked);
        View.OnClickListener evalClick = this::onEvaluationClicked;
        getBinding().evaluateText.setOnClickListener(evalClick);
        getBinding().viewAllEvaluateLayout.setOnClickListener(evalClick);
        getBinding().shopLayout.setOnClickListener(this::onCollectClicked);
        getBinding().customerServiceLayout.setOnClickListener(this::onChatClicked);
    }

    public final void bindMediaTabs() {
        getBinding().switchImageText.setOnClickListener(this::onPictureTabClicked);
        getBinding().switchVideoText.setOnClickListener(this::onVideoTabClicked);
    }

    /**
     * Builds the horizontal spec picture strip over specPics with an anonymous adapter. A tap
     * moves the check mark, scrolls the carousel to the matching page and refreshes the
     * selected-spec text.
     */
    public final void initSpecAdapter() {
        specAdapter = new RecyclerView.Adapter() {
            @Override
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_spec, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView specImage = holder.itemView.findViewById(R.id.iv_spec_pic);
                ImageView checkedIcon = holder.itemView.findViewById(R.id.iv_spec_checked);

                if (position < specPics.size()) {
                    ((RequestBuilder) Glide.with(SpecialOfferDetailActivity.this)
                            .load(specPics.get(position))
                            .error(R.drawable.app_logo))
                            .into(specImage);
                }

                // Only the position equal to selectedSpecIndex shows the check icon. The click
                // handler below rebinds the old and the new position so the mark moves.
                checkedIcon.setVisibility(position == selectedSpecIndex ? View.VISIBLE : View.GONE);

                holder.itemView.setOnClickListener(v -> {
                    int oldIndex = selectedSpecIndex;
                    // The adapter position is read at click time, because the position captured at
                    // bind time can be stale after the list changes.
                    int newIndex = holder.getAdapterPosition();
                    selectedSpecIndex = newIndex;
                    specAdapter.notifyItemChanged(oldIndex);
                    specAdapter.notifyItemChanged(newIndex);
                    // Skip the video page when the carousel starts with a video
                    int idxOffset = mediaList.size() > 0 && VideoFormatChecker.isVideoFile(mediaList.get(0)) ? 1 : 0;
                    // Example: selected index 2 with a video first goes to page 3. If the carousel
                    // has fewer pages, the pager stays where it is.
                    if (selectedSpecIndex + idxOffset < mediaList.size()) {
                        getBinding().logoPager.setCurrentItem(selectedSpecIndex + idxOffset);
                    }
                    updateSelectedSpecText();
                });
            }

            @Override
            public int getItemCount() {
                return specPics.size();
            }
        };

        getBinding().specRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        getBinding().specRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Spacing goes before every item except the first. 10dp is rounded to pixels, so
                // density 2.75 gives 27.5 + 0.5, truncated to 28 px.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                }
            }
        });
        getBinding().specRecycler.setAdapter(specAdapter);
    }

    public final void bindPageListener() {
        getBinding().logoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The adapter is told the new page first, then the indicator text and the tab
                // colours are updated for it.
                bannerAdapter.selectPosition(position);
                if (hasVideo) {
                    // With a video, page 0 is the video page: the counter is hidden and the video
                    // tab is highlighted.
                    if (position == 0) {
                        getBinding().numberText.setVisibility(View.GONE);
                        getBinding().switchImageText.setTextColor(Color.parseColor("#99FFFFFF"));
                        getBinding().switchVideoText.setTextColor(Color.WHITE);
                    } else {
                        // The picture count leaves out the video page, so the page position is
                        // already the 1-based picture number. Example: a video plus 3 pictures on
                        // page 2 shows "2/3".
                        int imageTotal = mediaList.size() - 1;
                        getBinding().numberText.setVisibility(View.VISIBLE);
                        getBinding().numberText.setText("");
                        String indicatorText = position + "/" + imageTotal;
                        SpannableString spannable = new SpannableString(indicatorText);
                        // The current number is white and the slash and total are dimmed. The
                        // split point is the length of the number's text, so "12/15" colours its
                        // first two characters.
                        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, String.valueOf(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), String.valueOf(position).length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        getBinding().numberText.setText(spannable);
                        getBinding().switchImageText.setTextColor(Color.WHITE);
                        getBinding().switchVideoText.setTextColor(Color.parseColor("#99FFFFFF"));
                    }
                } else {
                    // Without a video, positions are 0-based, so 1 is added: page 0 of 4 pictures
                    // shows "1/4".
                    int pos = position + 1;
                    int total = mediaList.size();
                    getBinding().numberText.setText("");
                    String indicatorText = pos + "/" + total;
                    SpannableString spannable = new SpannableString(indicatorText);
                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, String.valueOf(pos).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), String.valueOf(pos).length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getBinding().numberText.setText(spannable);
                }
            }
        });
    }

    /**
     * Fills the page from one goods detail and then calls each section binder in turn. It also
     * records goodsId and, for promotions, activityStatus from the data.
     */
    private void bindGoodsDetail(GoodsDetailEntity.GoodsDetailData goods) {
        // 特价活动判断
        if (goods.getActivityPrice() > 0) {
            // A positive activity price turns on the promotion banner with that price to two
            // decimals. Zero or less hides the banner.
            getBinding().seckillBannerLayout.setVisibility(View.VISIBLE);
            getBinding().typeText.setText("特价团购");
            getBinding().minPriceText.setText(
                    String.format("%.2f", goods.getActivityPrice()));
            if (goods.getGoodsOriginalPrice() > 0) {
                getBinding().maxPriceText.setVisibility(View.VISIBLE);
                getBinding().maxPriceText.setText(
                        "¥" + String.format("%.2f", goods.getGoodsOriginalPrice()));
                getBinding().maxPriceText.setPaintFlags(
                        getBinding().maxPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            activityStatus = goods.getActivityStatus();
        } else {
            getBinding().seckillBannerLayout.setVisibility(View.GONE);
        }

        goodsId = goods.getId();

        bindShopInfo(goods);

        // 特价价格
        if (goods.getActivityPrice() > 0) {
            // Shows the activity price when it is positive, else the regular price, through
            // PriceFormatter. This write replaces the two-decimal text set on minPriceText above.
            getBinding().minPriceText.setText(PriceFormatter.formatPrice(String.valueOf(goods.getActivityPrice())));
        } else {
            getBinding().minPriceText.setText(PriceFormatter.formatPrice(String.valueOf(goods.getGoodsPrice())));
        }
        // Any exception here is swallowed, so the remaining sections still bind.
        try {
            if (goods.getActivityPrice() > 0) {
                getBinding().priceMainText.setText(String.valueOf(goods.getActivityPrice()));
            } else {
                getBinding().priceMainText.setText(String.valueOf(goods.getGoodsPrice()));
            }
            getBinding().priceSuffixText.setText("起");
        } catch (Exception e) {
        }

        // The original price is shown struck through only when it is positive, and hidden
        // otherwise.
        if (goods.getGoodsOriginalPrice() > 0) {
            getBinding().maxPriceText.setVisibility(View.VISIBLE);
            getBinding().maxPriceText.setText(PriceFormatter.formatOriginalPrice("￥ " + goods.getGoodsOriginalPrice()));
            getBinding().maxPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            getBinding().maxPriceText.setVisibility(View.GONE);
        }

        bindShopBadges(goods);

        try {
            // Gift points are truncated to an int for display, so 12.9 shows as 12.
            getBinding().pointsText.setText("积分" + (int) goods.getGiftPoints());
        } catch (Exception e) {
        }

        bindTags(goods);

        collected = goods.isCollect();
        getBinding().collectIcon.setImageResource(
                collected ? R.drawable.ic_collected : R.drawable.ic_details_collect);

        // bindSpecs fills specItems, bindMedia rebuilds mediaList and the carousel, and
        // bindSpecPics refills the strip and resets the selection to 0. The strip-to-page offset
        // needs both lists filled.
        bindSpecs(goods);
        bindMedia(goods);
        bindSpecPics(goods);
        bindDetailHtml(goods);

        // 运费
        if (goods.getFreightPrice() == 0) {
            // Exactly zero freight reads as free shipping. Any other value is shown as it comes.
            getBinding().expressFeeText.setText("快递：包邮");
        } else {
            getBinding().expressFeeText.setText("快递：￥" + goods.getFreightPrice());
        }

        int shipHours = goods.getEstimatedShippingTime();
        // The shipping estimate shows only for a positive number of hours, e.g. 48 gives the
        // 48-hour message.
        if (shipHours > 0) {
            getBinding().estimatedShippingText.setVisibility(View.VISIBLE);
            getBinding().estimatedShippingText.setText("现在下单预计" + shipHours + "小时后发出");
        } else {
            getBinding().estimatedShippingText.setVisibility(View.GONE);
        }

        bindGuarantee(goods);
        bindShippingAddress(goods);
        bindEvaluation(goods);
        bindProperties(goods);
        // The cart and buy buttons become visible only once a detail has been bound.
        showDetailViews();
    }

    /**
     * Shows the self-operated tag when the shop is self-operated or proprietary, and shifts the
     * name to make room for it. Without shop info, the tag is hidden and the margin is 0. Name,
     * subtitle and the toggle text are then set by ProductTextUtils.
     */
    public final void bindShopBadges(GoodsDetailEntity.GoodsDetailData goods) {
        try {
            boolean isSelfOp = goods.getShopInfo() != null &&
                    (goods.getShopInfo().isSelfOperated() || goods.getShopInfo().isProprietary());
            getBinding().selfTagText.setVisibility(isSelfOp ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) getBinding().nameText.getLayoutParams();
            // 10dp converted by truncation, so density 3 gives a 30 px margin.
            nameParams.setMarginStart(isSelfOp ? (int) (10 * getResources().getDisplayMetrics().density) : 0);
            getBinding().nameText.setLayoutParams(nameParams);
        } catch (Exception e) {
        }

        ProductTextUtils.bindTexts(
                getBinding().nameText,
                getBinding().subtitleText,
                getBinding().descToggleText,
                goods.getGoodsName(),
                goods.getGoodsBriefIntroduction()
        );
    }

    /**
     * A default address in the goods data sets addressState to 1, shows the province, city,
     * district and detail text joined with no separator, and lets the row open the address list.
     * Without one, the row and its divider are hidden and addressState becomes 0.
     */
    public final void bindShippingAddress(GoodsDetailEntity.GoodsDetailData goods) {
        if (goods.getDefaultShippingAddress() != null) {
            addressState = 1;
            GoodsDetailEntity.DefaultShippingAddress addr = goods.getDefaultShippingAddress();
            String fullAddr = addr.getProvince() + addr.getCity() + addr.getDistrict() + addr.getDetailAddress();
            getBinding().addressText.setText(fullAddr);
            setAddressVisible(true);
            getBinding().shippingAddressLayout.setOnClickListener(this::openAddressList);
        } else {
            addressState = 0;
            setAddressVisible(false);
        }
    }

    /**
     * Rebuilds the property card each time. Old rows are removed first, the card is hidden for a
     * null or empty list, and entries with an empty key or value get no row.
     */
    public final void bindProperties(GoodsDetailEntity.GoodsDetailData goods) {
        List<GoodsDetailEntity.GoodsProperty> props = goods.getGoodsPropertyList();
        LinearLayout propsContainer = getBinding().propertyListLayout;
        propsContainer.removeAllViews();

        if (props == null || props.isEmpty()) {
            getBinding().secCardLayout.setVisibility(View.GONE);
            return;
        }

        getBinding().secCardLayout.setVisibility(View.VISIBLE);
        for (int propIdx = 0; propIdx < props.size(); propIdx++) {
            GoodsDetailEntity.GoodsProperty prop = props.get(propIdx);
            if (TextUtils.isEmpty(prop.getPropertyKey()) || TextUtils.isEmpty(prop.getPropertyValue())) continue;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int vPad = DensityUtils.dp2px(this, 10f);
            row.setPadding(0, vPad, 0, vPad);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(this);
            label.setText(prop.getPropertyKey());
            label.setTextColor(0xFF999999);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The key takes all spare width through weight 1, which pushes the value to the row's
            // end.
            label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(label);
            TextView value = new TextView(this);
            value.setText(prop.getPropertyValue());
            value.setTextColor(0xFF999999);
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(value);
            propsContainer.addView(row);
            // A divider follows each row except the one built from the last list entry.
            if (propIdx < props.size() - 1) {
                propsContainer.addView(getLayoutInflater().inflate(R.layout.item_product_detail_property_divider, propsContainer, false));
            }
        }
    }

    public final void bindGuarantee(GoodsDetailEntity.GoodsDetailData goods) {
        LinearLayout guaranteeContainer = getBinding().guaranteeTagsLayout;
        // Removes every child except the first, which stays in place across rebinds. Tags and
        // dividers are added after it.
        while (guaranteeContainer.getChildCount() > 1) {
            guaranteeContainer.removeViewAt(guaranteeContainer.getChildCount() - 1);
        }

        List<String> tags = goods.getGoodsGuaranteeTag();
        if (tags == null || tags.isEmpty()) {
            guaranteeContainer.setVisibility(View.GONE);
            return;
        }

        guaranteeContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < tags.size(); i++) {
            // Dividers go only between tags, so n tags add n - 1 dividers.
            if (i > 0) {
                guaranteeContainer.addView(getLayoutInflater().inflate(R.layout.item_product_detail_guarantee_divider, guaranteeContainer, false));
            }
            TextView tag = new TextView(this);
            tag.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each raw tag is shown as ProductTextUtils.mapRefundTag returns it, not as sent.
            tag.setText(ProductTextUtils.mapRefundTag(tags.get(i)));
            tag.setTextColor(0xFF8C8C8C);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            guaranteeContainer.addView(tag);
        }
    }

    /**
     * Copies the goods specs into specItems. A null or empty list leaves specItems empty and hides
     * the spec section.
     */
    public final void bindSpecs(GoodsDetailEntity.GoodsDetailData goods) {
        specItems.clear();
        List<GoodsDetailEntity.GoodsSpecItem> specs = goods.getGoodsSpecList();
        if (specs != null && !specs.isEmpty()) {
            specItems.addAll(specs);
            // The first spec becomes the default, with its long id narrowed to int.
            defaultSpecId = (int) specs.get(0).getId();

            getBinding().specSectionLayout.setVisibility(View.VISIBLE);
            // The "more" link shows only when attribute keys exist, since the dialog builds its
            // choice rows from them.
            if (goods.getGoodsAttributeKeyList() != null && !goods.getGoodsAttributeKeyList().isEmpty()) {
                getBinding().moreSpecText.setVisibility(View.VISIBLE);
            } else {
                getBinding().moreSpecText.setVisibility(View.GONE);
            }
            updateSelectedSpecText();
        } else {
            getBinding().specSectionLayout.setVisibility(View.GONE);
        }
    }

    public final void setAddressVisible(boolean visible) {
        getBinding().shippingAddressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().shippingAddressDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds mediaList, hands it to the carousel and jumps to page 0 without animation. It then
     * sets the tabs and the counter for that first page.
     */
    public final void bindMedia(GoodsDetailEntity.GoodsDetailData goods) {
        mediaList.clear();
        hasVideo = !TextUtils.isEmpty(goods.getGoodsVideo());
        if (hasVideo) {
            mediaList.add(goods.getGoodsVideo());
        }
        if (!TextUtils.isEmpty(goods.getGoodsCarouselPic())) {
            // Pieces are split on commas and used as they are; they are not trimmed here.
            String[] pics = goods.getGoodsCarouselPic().split(",");
            mediaList.addAll(Arrays.asList(pics));
        }
        // The main picture is used only when there is neither a video nor any carousel picture.
        if (mediaList.isEmpty() && !TextUtils.isEmpty(goods.getGoodsPic())) {
            mediaList.add(goods.getGoodsPic());
        }

        if (hasVideo) {
            getBinding().mediaSwitchLayout.setVisibility(View.VISIBLE);
            getBinding().switchImageText.setTextColor(Color.WHITE);
            getBinding().switchVideoText.setTextColor(Color.parseColor("#99FFFFFF"));
        } else {
            getBinding().mediaSwitchLayout.setVisibility(View.GONE);
        }

        bannerAdapter.setTabData(mediaList);
        getBinding().logoPager.setCurrentItem(0, false);

        // These colours override the ones set above for page 0. With a video, the video tab ends
        // up highlighted and the counter hidden.
        if (hasVideo) {
            getBinding().numberText.setVisibility(View.GONE);
            getBinding().switchImageText.setTextColor(Color.parseColor("#99FFFFFF"));
            getBinding().switchVideoText.setTextColor(Color.WHITE);
        } else {
            getBinding().numberText.setVisibility(View.VISIBLE);
            int totalImages = mediaList.size();
            String indicatorText = "1/" + totalImages;
            SpannableString spannable = new SpannableString(indicatorText);
            // Without a video, page 0 always reads "1/n", so only the first character is white; 5
            // pictures give "1/5".
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getBinding().numberText.setText(spannable);
        }
    }

    /**
     * The detail HTML is loaded only when present. An empty value leaves the web view as it was.
     */
    public final void bindDetailHtml(GoodsDetailEntity.GoodsDetailData goods) {
        if (!TextUtils.isEmpty(goods.getGoodsDetails())) {
            ProductDetailWeb.loadDetailHtml(getBinding().infoWebView, goods.getGoodsDetails());
        }
    }

    public final void bindSpecPics(GoodsDetailEntity.GoodsDetailData goods) {
        specPics.clear();
        List<GoodsDetailEntity.GoodsSpecItem> specs = goods.getGoodsSpecList();
        if (specs != null) {
            boolean anySpecPic = false;
            // Example: specs with pictures [a, none, c] give [a, main, c]. If no spec has a
            // picture, the list is emptied after the loop.
            for (GoodsDetailEntity.GoodsSpecItem spec : specs) {
                if (!TextUtils.isEmpty(spec.getGoodsSpecPic())) {
                    anySpecPic = true;
                    specPics.add(spec.getGoodsSpecPic());
                } else {
                    specPics.add(goods.getGoodsPic());
                }
            }
            if (!anySpecPic) {
                specPics.clear();
            }
        }
        // A spec without a picture shows the main picture, so a position here equals a specItems
        // index. If no spec has a picture, the carousel pictures fill the strip, trimmed of
        // spaces, and the main picture is the last fallback.
        if (specPics.isEmpty() && !TextUtils.isEmpty(goods.getGoodsCarouselPic())) {
            for (String pic : goods.getGoodsCarouselPic().split(",")) {
                specPics.add(pic.trim());
            }
        }
        if (specPics.isEmpty() && !TextUtils.isEmpty(goods.getGoodsPic())) {
            specPics.add(goods.getGoodsPic());
        }
        // The selection goes back to the first item, and the whole strip rebinds.
        selectedSpecIndex = 0;
        specAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the evaluation card when the count is zero or less. Otherwise the title shows the
     * count, rows are converted for evaluateAdapter, and the stats row shows only when rows exist.
     */
    public final void bindEvaluation(GoodsDetailEntity.GoodsDetailData goods) {
        long totalEvals = goods.getEvaluateCountValue();
        if (totalEvals <= 0) {
            getBinding().evaluateCardLayout.setVisibility(View.GONE);
            return;
        }
        getBinding().evaluateCardLayout.setVisibility(View.VISIBLE);
        getBinding().evaluateText.setText(formatEvaluateTitle(totalEvals));

        if (goods.getGoodsEvaluateList() != null && !goods.getGoodsEvaluateList().isEmpty()) {
            evaluateAdapter.setNewData(toEvaluateRows(goods.getGoodsEvaluateList()));
            getBinding().evaluateStatsLayout.setVisibility(View.VISIBLE);
        } else {
            getBinding().evaluateStatsLayout.setVisibility(View.GONE);
        }

        // The rate is written only when positive. Otherwise positiveRateText keeps whatever text
        // it had.
        if (goods.getGoodsApplauseRate() > 0) {
            try {
                getBinding().positiveRateText.setText(formatApplauseRate(goods.getGoodsApplauseRate()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the selected spec's text, parsed by ProductTextUtils from its goodsSpec JSON. With no
     * valid spec it falls back to the goods name, and with neither it leaves the text unchanged.
     */
    private void updateSelectedSpecText() {
        if (specItems != null && !specItems.isEmpty() && selectedSpecIndex < specItems.size()) {
            GoodsDetailEntity.GoodsSpecItem currentSpec = specItems.get(selectedSpecIndex);
            String specText = ProductTextUtils.extractJsonText(currentSpec.getGoodsSpec());
            getBinding().selectedSpecText.setText("已选：" + specText);
        } else if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.getGoodsName())) {
            getBinding().selectedSpecText.setText("已选：" + goodsDetail.getGoodsName());
        }
    }

    /**
     * Builds a fresh bottom-sheet dialog on each open. actionType 0 shows both cart and buy
     * buttons, 1 a single buy button, and any other value a single cart button. Choices live in
     * small arrays captured by the listeners and reach selectedSpecIndex only when a cart or order
     * action goes ahead.
     */
    private void showSpecDialog(int actionType) {
        BottomSheetDialog dialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_buy_now, null);
        dialog.setContentView(view);

        // A transparent window lets the layout's own background show. The half height is applied
        // in the show listener, once the sheet's views exist.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnShowListener(d -> BottomSheetUtils.setHalfHeightBottomSheet(dialog));

        TextView tvNum = view.findViewById(R.id.tv_goods_num);
        TextView btnReduce = view.findViewById(R.id.tv_reduce_goods_num);
        TextView btnAdd = view.findViewById(R.id.tv_increase_goods_num);
        TextView btnConfirm = view.findViewById(R.id.tv_confirm);
        LinearLayout layoutButtons = view.findViewById(R.id.ll_dialog_buttons);
        TextView btnAddToCart = view.findViewById(R.id.tv_add_to_cart);
        TextView btnBuyNow = view.findViewById(R.id.tv_buy_now);
        LinearLayout layoutSpec = view.findViewById(R.id.ll_spec_section);

        TextView tvName = view.findViewById(R.id.tv_good_name);
        TextView tvColor = view.findViewById(R.id.tv_good_color);
        TextView tvPrice = view.findViewById(R.id.tv_goods_price);
        TextView tvPriceSuffix = view.findViewById(R.id.tv_price_suffix);
        ImageView ivGoods = view.findViewById(R.id.iv_goods);

        ProductTextUtils.updatePointsGift(view, goodsDetail != null ? goodsDetail.getGiftPoints() : 0);

        // One-element arrays let the lambdas below change the selection. selectedSpecHolder starts
        // at the page's current spec, and attrValueIndex has one slot per attribute key, all
        // starting at 0.
        final int[] selectedSpecHolder = {selectedSpecIndex};
        final int[] attrValueIndex = new int[goodsDetail != null && goodsDetail.getGoodsAttributeKeyList() != null ?
                goodsDetail.getGoodsAttributeKeyList().size() : 0];
        final List<List<TextView>> allAttrValueViews = new ArrayList<>();

        final Runnable updateDialogSpec = () -> bindSpecView(tvName, selectedSpecHolder, tvPrice, attrValueIndex, tvColor, ivGoods);
        // Run once so the header shows the current spec before any tap.
        updateDialogSpec.run();

        final LinearLayout attrContainer = view.findViewById(R.id.ll_dialog_attribute_container);
        attrContainer.removeAllViews();

        List<GoodsDetailEntity.GoodsAttributeKey> attrKeys = goodsDetail != null ? goodsDetail.getGoodsAttributeKeyList() : null;
        if (attrKeys != null && !attrKeys.isEmpty()) {
            layoutSpec.setVisibility(View.VISIBLE);

            // Pre-selects each attribute's value from the current spec's JSON. Example: spec
            // {"size":"L"} with values [M, L] sets that key's slot to 1. A missing key or
            // unmatched value keeps slot 0, and a JSON error stops the loop and leaves the
            // remaining slots as they are.
            if (specItems != null && !specItems.isEmpty() && selectedSpecHolder[0] < specItems.size()) {
                String selectedGoodsSpec = specItems.get(selectedSpecHolder[0]).getGoodsSpec();
                try {
                    JSONObject specJsonObj = new JSONObject(selectedGoodsSpec);
                    for (int attrIdx = 0; attrIdx < attrKeys.size(); attrIdx++) {
                        GoodsDetailEntity.GoodsAttributeKey currentKey = attrKeys.get(attrIdx);
                        List<GoodsDetailEntity.GoodsAttributeValue> currentValues = currentKey.getGoodsAttributeValueList();
                        if (currentValues == null || TextUtils.isEmpty(currentKey.getAttributeKey())) {
                            attrValueIndex[attrIdx] = 0;
                            continue;
                        }
                        String targetAttrValue = specJsonObj.optString(currentKey.getAttributeKey(), "");
                        int matchedIdx = 0;
                        for (int valIdx = 0; valIdx < currentValues.size(); valIdx++) {
                            if (targetAttrValue.equals(currentValues.get(valIdx).getAttributeValue())) {
                                matchedIdx = valIdx;
                                break;
                            }
                        }
                        attrValueIndex[attrIdx] = matchedIdx;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            final List<GoodsDetailEntity.GoodsAttributeKey> finalAttrKeys = attrKeys;
            final int[] finalAttrValueIndex = attrValueIndex;
            final int[] finalSelectedSpecHolder = selectedSpecHolder;
            final Runnable[] updateSpecBySelection = new Runnable[1];
            // The runnable is held in an array so it can be passed into the static
            // selectSpecOption.
            updateSpecBySelection[0] = () -> findMatchingSpec(finalAttrKeys, finalAttrValueIndex, finalSelectedSpecHolder);

            for (int attrIdx = 0; attrIdx < attrKeys.size(); attrIdx++) {
                GoodsDetailEntity.GoodsAttributeKey key = attrKeys.get(attrIdx);
                // Keys with an empty name or no values get no row, but their slot in
                // attrValueIndex stays, so slot indexes still line up with attrKeys.
                if (TextUtils.isEmpty(key.getAttributeKey())) continue;
                List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                if (values == null || values.isEmpty()) continue;

                TextView attrLabel = new TextView(this);
                // Every row gets the same fixed label text, not the attribute key's name.
                attrLabel.setText("产品规格");
                attrLabel.setTextColor(0xFF333333);
                attrLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                attrLabel.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                LinearLayout.LayoutParams parabLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parabLp.topMargin = DensityUtils.dp2px(this, 25);
                attrLabel.setLayoutParams(parabLp);
                attrContainer.addView(attrLabel);

                FlexboxLayout flexLayout = new FlexboxLayout(this);
                flexLayout.setFlexWrap(FlexWrap.WRAP);
                LinearLayout.LayoutParams lpFlex = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpFlex.topMargin = DensityUtils.dp2px(this, 14);
                flexLayout.setLayoutParams(lpFlex);

                List<TextView> tempViewList = new ArrayList<>();
                for (int valIdx = 0; valIdx < values.size(); valIdx++) {
                    GoodsDetailEntity.GoodsAttributeValue valueObj = values.get(valIdx);
                    // Empty values are skipped without shifting indexes. valIdx stays the position
                    // in the full value list, which is what findMatchingSpec reads.
                    if (TextUtils.isEmpty(valueObj.getAttributeValue())) continue;
                    TextView tagBg = new TextView(this);
                    tagBg.setText(valueObj.getAttributeValue());
                    tagBg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    int hPadPx = DensityUtils.dp2px(this, 10);
                    int vPadPx = DensityUtils.dp2px(this, 4);
                    tagBg.setPadding(hPadPx, vPadPx, hPadPx, vPadPx);

                    FlexboxLayout.LayoutParams flexLp = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    flexLp.setMarginStart(DensityUtils.dp2px(this, 6));
                    flexLp.setMarginEnd(DensityUtils.dp2px(this, 6));
                    flexLp.topMargin = DensityUtils.dp2px(this, 4);
                    flexLp.bottomMargin = DensityUtils.dp2px(this, 4);
                    tagBg.setLayoutParams(flexLp);

                    // Only the pre-selected value gets the selected background and green text.
                    if (valIdx == finalAttrValueIndex[attrIdx]) {
                        tagBg.setBackgroundResource(R.drawable.bg_spec_item_selected);
                        tagBg.setTextColor(0xFF8EC21E);
                    } else {
                        tagBg.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                        tagBg.setTextColor(0xFF333333);
                    }

                    final int currentAttrIdx = attrIdx;
                    final int currentValIdx = valIdx;
                    tagBg.setOnClickListener(v -> selectSpecOption(finalAttrValueIndex, currentAttrIdx, currentValIdx, tempViewList, updateSpecBySelection, updateDialogSpec, v));

                    tempViewList.add(tagBg);
                    flexLayout.addView(tagBg);
                }

                allAttrValueViews.add(tempViewList);
                attrContainer.addView(flexLayout);
            }
        } else {
            layoutSpec.setVisibility(View.GONE);
        }

        // Mode 0 shows the two-button bar; modes 1 and 2 show a single confirm button styled for
        // buying or for the cart.
        if (actionType == 0) {
            btnConfirm.setVisibility(View.GONE);
            layoutButtons.setVisibility(View.VISIBLE);
        } else if (actionType == 1) {
            layoutButtons.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.VISIBLE);
            btnConfirm.setText("立即购买");
            btnConfirm.setBackgroundResource(R.drawable.bg_primary_button);
        } else {
            layoutButtons.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.VISIBLE);
            btnConfirm.setText("加入购物车");
            btnConfirm.setBackgroundResource(R.drawable.bg_details_add_cart);
        }

        // A local counter, so each dialog opens at 1. It cannot go below 1 and has no upper bound
        // here.
        final int[] quantity = {1};
        btnReduce.setOnClickListener(v -> {
            if (quantity[0] > 1) {
                quantity[0]--;
                tvNum.setText(String.valueOf(quantity[0]));
            }
        });
        btnAdd.setOnClickListener(v -> {
            quantity[0]++;
            tvNum.setText(String.valueOf(quantity[0]));
        });

        final Runnable onConfirm = () -> confirmPurchase(dialog, selectedSpecHolder, quantity);
        // actionType 2 adds to the cart; every other value confirms the purchase through onConfirm.
        btnConfirm.setOnClickListener(v -> {
            if (actionType == 2) {
                onAddToCartClicked(selectedSpecHolder, dialog, quantity, v);
            } else {
                onConfirm.run();
            }
        });
        // In the two-button mode, the cart and buy buttons take the same paths as the
        // single-button modes.
        btnAddToCart.setOnClickListener(v -> onAddToCartClicked(selectedSpecHolder, dialog, quantity, v));
        btnBuyNow.setOnClickListener(v -> onConfirm.run());

        dialog.show();
    }

    /**
     * Copies the dialog's spec into the page, refreshes the strip, the selected text and the
     * carousel page, closes the dialog and sends the cart request. The spec id comes from
     * specItems when the index is valid, else from defaultSpecId when it is positive, else it is
     * 0.
     */
    public final void onAddToCartClicked(int[] selectedSpecHolder, BottomSheetDialog dialog, int[] quantity, View v) {
        selectedSpecIndex = selectedSpecHolder[0];
        specAdapter.notifyDataSetChanged();
        updateSelectedSpecText();
        int pageOffset = mediaList.size() > 0 && VideoFormatChecker.isVideoFile(mediaList.get(0)) ? 1 : 0;
        if (selectedSpecIndex + pageOffset < mediaList.size()) {
            getBinding().logoPager.setCurrentItem(selectedSpecIndex + pageOffset);
        }
        dialog.dismiss();
        long specId = 0;
        if (specItems != null && !specItems.isEmpty() && selectedSpecHolder[0] < specItems.size()) {
            specId = specItems.get(selectedSpecHolder[0]).getId();
        } else if (defaultSpecId > 0) {
            specId = defaultSpecId;
        }
        addToCart(goodsId, specId, quantity[0]);
    }

    /**
     * Builds a JSON object from the chosen value of each attribute and looks for a spec whose
     * goodsSpec string is exactly equal. On a match, selectedSpecHolder gets that index; otherwise
     * it keeps its old value.
     */
    public final void findMatchingSpec(List<GoodsDetailEntity.GoodsAttributeKey> attrKeys, int[] attrValueIndex, final int[] selectedSpecHolder) {
        if (attrKeys == null || specItems == null || specItems.isEmpty()) return;
        try {
            JSONObject selectedSpecObj = new JSONObject();
            for (int keyIdx = 0; keyIdx < attrKeys.size(); keyIdx++) {
                GoodsDetailEntity.GoodsAttributeKey key = attrKeys.get(keyIdx);
                List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                if (values == null || values.isEmpty()) continue;
                int valIdx = attrValueIndex[keyIdx];
                if (valIdx < 0 || valIdx >= values.size()) continue;
                selectedSpecObj.put(key.getAttributeKey(), values.get(valIdx).getAttributeValue());
            }
            // The comparison is on raw strings, so a spec's JSON must use the same key order and
            // formatting that JSONObject writes, with keys in attrKeys order, or no spec will
            // match.
            String targetSpecJson = selectedSpecObj.toString();
            for (int specIdx = 0; specIdx < specItems.size(); specIdx++) {
                if (targetSpecJson.equals(specItems.get(specIdx).getGoodsSpec())) {
                    selectedSpecHolder[0] = specIdx;
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the tapped value and restyles only the tapped row's views. It then runs the spec
     * lookup before the header refresh, so the header shows the newly matched spec.
     */
    public static void selectSpecOption(int[] attrValueIndex, final int currentAttrIdx, final int val, List<TextView> tvValues, Runnable[] updateSpecBySelection, Runnable updateDialogSpec, View v) {
        attrValueIndex[currentAttrIdx] = val;
        for (int i = 0; i < tvValues.size(); i++) {
            TextView item = tvValues.get(i);
            if (item == v) {
                item.setBackgroundResource(R.drawable.bg_spec_item_selected);
                item.setTextColor(0xFF8EC21E);
            } else {
                item.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                item.setTextColor(0xFF333333);
            }
        }
        updateSpecBySelection[0].run();
        updateDialogSpec.run();
    }

    /**
     * Fills the dialog header. With a valid spec index it shows that spec's price, the chosen
     * values joined by spaces after the prefix, and the spec picture or the main picture. Without
     * one it shows the goods price, hides the spec line and uses the main picture. Does nothing
     * before goodsDetail is set.
     */
    public final void bindSpecView(TextView tvName, final int[] selectedSpecHolder, TextView tvPrice, final int[] attrValueIndex, TextView tvColor, ImageView ivGoods) {
        if (goodsDetail == null) return;
        tvName.setText(goodsDetail.getGoodsName());

        if (specItems != null && !specItems.isEmpty() && selectedSpecHolder[0] < specItems.size()) {
            GoodsDetailEntity.GoodsSpecItem spec = specItems.get(selectedSpecHolder[0]);
            tvPrice.setText(String.valueOf(spec.getGoodsSpecPrice()));

            StringBuilder colorText = new StringBuilder();
            colorText.append("已选：");
            List<GoodsDetailEntity.GoodsAttributeKey> attrKeys = goodsDetail.getGoodsAttributeKeyList();
            if (attrKeys != null) {
                for (int attrIdx = 0; attrIdx < attrKeys.size(); attrIdx++) {
                    GoodsDetailEntity.GoodsAttributeKey key = attrKeys.get(attrIdx);
                    List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                    if (values == null || values.isEmpty()) continue;
                    // A slot beyond the array counts as 0, and an out-of-range value index leaves
                    // that attribute out of the text.
                    int valIdx = (attrIdx < attrValueIndex.length) ? attrValueIndex[attrIdx] : 0;
                    if (valIdx < 0 || valIdx >= values.size()) continue;
                    if (attrIdx > 0) colorText.append(" ");
                    colorText.append(values.get(valIdx).getAttributeValue());
                }
            }
            tvColor.setText(colorText.toString());
            tvColor.setVisibility(View.VISIBLE);

            String specPic = spec.getGoodsSpecPic();
            if (!TextUtils.isEmpty(specPic)) {
                ImageLoadUtils.loadImage(this, specPic, ivGoods);
            } else {
                ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), ivGoods);
            }
        } else {
            tvPrice.setText(String.valueOf(goodsDetail.getGoodsPrice()));
            tvColor.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), ivGoods);
        }
    }

    /**
     * Needs a shown address and a nonzero addressState. Otherwise it offers
     * DeliveryAddressActivity with state 1 under request code 1, closes the spec dialog and stops.
     * With an address, it syncs the page selection as onAddToCartClicked does and opens the order
     * screen under request code 1.
     */
    public final void confirmPurchase(BottomSheetDialog dialog, final int[] selectedSpecHolder, final int[] quantity) {
        final String addrText = getBinding().addressText.getText().toString();
        if (TextUtils.isEmpty(addrText) || addressState == 0) {
            SpecialOfferDetailActivity act = this;
            addressDialog = new ClearCacheDialog(this, "添加地址", "当前收货地址为空，是否新增/选择", "立即新增");
            addressDialog.setCallback((result, position) -> {
                if (result == 1) {
                    Intent addrIntent = new Intent(act, DeliveryAddressActivity.class)
                            .putExtra("state", 1);
                    startActivityForResult(addrIntent, 1);
                }
            });
            addressDialog.show();
            dialog.dismiss();
            return;
        }

        final int selectedSpecIdx = selectedSpecHolder[0];
        selectedSpecIndex = selectedSpecIdx;
        specAdapter.notifyDataSetChanged();
        updateSelectedSpecText();
        int pageOffset = mediaList.size() > 0 && VideoFormatChecker.isVideoFile(mediaList.get(0)) ? 1 : 0;
        if (selectedSpecIndex + pageOffset < mediaList.size()) {
            getBinding().logoPager.setCurrentItem(selectedSpecIndex + pageOffset);
        }

        // defaultSpecId is the fallback sku. A valid selection replaces it with that spec's id.
        String skuId = String.valueOf(defaultSpecId);
        if (specItems != null && !specItems.isEmpty() && selectedSpecIdx < specItems.size()) {
            skuId = String.valueOf(specItems.get(selectedSpecIdx).getId());
        }

        Intent orderIntent = buildOrderIntent(skuId, quantity[0]);
        startActivityForResult(orderIntent, 1);
        dialog.dismiss();
    }

    /**
     * Builds the order-confirmation intent. skuId must be a numeric string, because it is also
     * parsed into goodsSpecId.
     */
    private Intent buildOrderIntent(String skuId, int qty) {
        Intent orderIntent = new Intent(this, ConfirmTheOrderActivity.class)
                .putExtra("number", qty)
                .putExtra("skuId", skuId)
                .putExtra("type", 1)
                .putExtra("payState", payState)
                .putExtra("liveRoomPlayId", liveRoomPlayId)
                .putExtra("goodsId", goodsId)
                .putExtra("goodsSpecId", Long.parseLong(skuId))
                .putExtra("orderType", 0);

        if (goodsDetail != null) {
            if (goodsDetail.getShopInfo() != null) {
                orderIntent.putExtra("shopId", String.valueOf(goodsDetail.getShopInfo().getShopId()))
                        .putExtra("shopName", goodsDetail.getShopInfo().getShopName())
                        .putExtra("shopLogo", goodsDetail.getShopInfo().getShopLogo())
                        .putExtra("shopRating", goodsDetail.getShopInfo().getShopRating());
            }
            orderIntent.putExtra("goodsName", goodsDetail.getGoodsName())
                    .putExtra("goodsPrice", goodsDetail.getGoodsPrice())
                    .putExtra("goodsPic", goodsDetail.getGoodsPic())
                    .putExtra("giftPoints", goodsDetail.getGiftPoints());

            // Reads selectedSpecIndex, which confirmPurchase has already set from the dialog.
            if (specItems != null && !specItems.isEmpty() && selectedSpecIndex < specItems.size()) {
                GoodsDetailEntity.GoodsSpecItem spec = specItems.get(selectedSpecIndex);
                orderIntent.putExtra("goodsSpec", spec.getGoodsSpec());
                orderIntent.putExtra("goodsSpecPrice", spec.getGoodsSpecPrice());
                if (!TextUtils.isEmpty(spec.getGoodsSpecPic())) {
                    orderIntent.putExtra("goodsSpecPic", spec.getGoodsSpecPic());
                }
                // A positive spec value replaces the goods-level giftPoints put above, since a
                // second put under the same key overwrites the first.
                if (spec.getGiftPoints() > 0) {
                    orderIntent.putExtra("giftPoints", spec.getGiftPoints());
                }
            }
        }
        return orderIntent;
    }

    /**
     * Maps each detail-level evaluation to the row type that evaluateAdapter shows, one row per
     * item, in the same order.
     */
    public final List<GoodsEvaluateEntity.Row> toEvaluateRows(List<GoodsDetailEntity.EvaluateItem> items) {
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
     * Values up to 1.0 are treated as fractions and scaled by 100; larger values are taken as
     * percentages. At most one decimal is kept: 0.956 gives "95.6%", 97 gives "97%", and 1.0 gives
     * "100%".
     */
    public final String formatApplauseRate(double rate) {
        DecimalFormat df = new DecimalFormat("#.#");
        double percent = rate <= 1.0 ? rate * 100.0 : rate;
        return df.format(percent) + "%";
    }

    /**
     * Counts above 9999 are capped: 12345 gives "评价（9999+）" and 86 gives "评价（86）".
     */
    public final String formatEvaluateTitle(long count) {
        return "评价（" + (count > 9999L ? "9999+" : String.valueOf(count)) + "）";
    }

    public final void bindTags(GoodsDetailEntity.GoodsDetailData goods) {
        ProductTextUtils.renderTags(this, getBinding().dynamicTagsLayout, getBinding().dynamicTagsScroll, getBinding().pointsLayout, goods.getTagList());
    }

    /**
     * With shop info, copies the shop id into shopId, shopIdText and merchantId, then fills name,
     * logo, tag and rating, each in its own try so one failure does not stop the rest. The
     * visit-shop listener is set even without shop info, and then opens the shop with whatever
     * shopId holds.
     */
    public final void bindShopInfo(GoodsDetailEntity.GoodsDetailData goods) {
        if (goods.getShopInfo() != null) {
            shopId = goods.getShopInfo().getShopId();
            shopIdText = String.valueOf(goods.getShopInfo().getShopId());
            merchantId = goods.getShopInfo().getShopId();

            try {
                getBinding().shopNameText.setText(goods.getShopInfo().getShopName());
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(goods.getShopInfo().getShopLogo())) {
                try {
                    ImageLoadUtils.loadImage(this, goods.getShopInfo().getShopLogo(),
                            getBinding().shopLogoImage);
                } catch (Exception e) {
                }
            }

            try {
                boolean shouldShowTag = goods.getShopInfo().isSelfOperated() || goods.getShopInfo().isProprietary();
                getBinding().directSellText.setVisibility(
                        shouldShowTag ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
            }

            try {
                double rating = goods.getShopInfo().getShopRating();
                getBinding().ratingBar.setRating((float) rating);
                // Whole ratings drop the decimal: 4.0 shows as "4" and 4.5 shows as "4.5".
                long ratingInt = (long) rating;
                if (rating == ratingInt) {
                    getBinding().shopRatingText.setText(String.valueOf(ratingInt));
                } else {
                    getBinding().shopRatingText.setText(String.valueOf(rating));
                }
            } catch (Exception e) {
            }
        }

        try {
            getBinding().visitShopText.setOnClickListener(this::openShopDetails);
        } catch (Exception e) {
        }
    }

    public final void showDetailViews() {
        getBinding().addToCartText.setVisibility(View.VISIBLE);
        getBinding().playText.setVisibility(View.VISIBLE);
    }

    /**
     * The observer is tied to this activity's lifecycle, so a reply that arrives after destroy is
     * not delivered.
     */
    private void addToCart(long gId, long specId, int qty) {
        SpecialOfferDetailActivity act = this;
        viewModel.addToShoppingCart(gId, specId, qty).observe(this, carts -> act.onAddedToCart(carts));
    }

    private void loadRecommendGoods() {
        SpecialOfferDetailActivity act = this;
        viewModel.getRecommendGoods(1, 10).observe(this, result -> act.onBottomGoodsLoaded(result));
    }

    public final void toggleCollect(int count) {
        SpecialOfferDetailActivity act = this;
        // Sends goodsId with a fixed first argument. The reply goes to onCollectToggled, which
        // flips the local flag.
        viewModel.toggleFavorite(0, goodsId).observe(this, entity -> act.onCollectToggled(entity));
    }

    private void loadAddressList() {
        SpecialOfferDetailActivity act = this;
        viewModel.loadUserAddresses().observe(this, data -> act.onAddressListLoaded(data));
    }

    /**
     * Marks loading as started before anything else, then resolves the goods id from the intent.
     */
    public final void loadGoodsDetail() {
        loadStarted = true;
        String gId = getIntent().getStringExtra("goodsId");
        // The id is looked up in order: string "goodsId", then string "id", then long "id" when
        // positive. Example: only a long id 5 gives "5". With none found, a toast is shown and the
        // screen closes.
        if (TextUtils.isEmpty(gId)) gId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(gId)) {
            long id = getIntent().getLongExtra("id", 0);
            if (id > 0) gId = String.valueOf(id);
        }
        if (TextUtils.isEmpty(gId)) {
            Toast.makeText(this, "商品信息不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        SpecialOfferDetailActivity act = this;
        String goodsIdentifier = gId;
        // The request sends the last known location with the id. The result goes to
        // onSyvoRaDetailLoaded along with the id string that was used.
        new ViewModelProvider(this).get(SyvoRaViewModel.class)
                .fetchSpecialOfferGoodsDetail(gId, LocationHelper.getLastLatitude(), LocationHelper.getLastLongitude())
                .observe(this, detail -> act.onSyvoRaDetailLoaded(goodsIdentifier, detail));
    }

    public final void loadDetailData() {
        SpecialOfferDetailActivity act = this;
        viewModel.getGoodsDetailOnce(String.valueOf(itemId)).observe(this, detail -> act.onDetailLoaded(detail));
    }

    public void loadUserAddresses() {
        pickAddress();
    }

    /**
     * Asks CallbackHelper for an address. onResult writes a non-empty address into addressText,
     * and onFinished then loads the saved list, whose default address can replace that text and
     * which sets addressState.
     */
    public final void pickAddress() {
        CallbackHelper.fetch(this, new CallbackHelper.ResultCallback() {
            @Override
            public void onResult(String address) {
                if (address != null && !address.isEmpty()) {
                    getBinding().addressText.setText(address);
                }
            }

            @Override
            public void onFinished() {
                loadAddressList();
            }
        });
    }

    public final void openAddressList(View v) {
        startActivity(new Intent(this, DeliveryAddressActivity.class));
    }

    public final void openShopDetails(View v) {
        Intent shopIntent = new Intent(this, ShopDetailsActivity.class);
        // The shop id is passed under the "companyId" key.
        shopIntent.putExtra("companyId", shopId);
        startActivity(shopIntent);
    }

    /**
     * Flips the flag and the icon whenever a reply arrives. The entity's content is not inspected.
     */
    public final void onCollectToggled(DataEntity entity) {
        if (collected) {
            collected = false;
            getBinding().collectIcon.setImageResource(R.drawable.ic_details_collect);
        } else {
            collected = true;
            getBinding().collectIcon.setImageResource(R.drawable.ic_collected);
        }
    }

    public final void onAddedToCart(DataEntity carts) {
        try {
            Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result or null rows leave the recommended list as it was.
     */
    public final void onBottomGoodsLoaded(BottomGoodsListEntity result) {
        try {
            if (result != null && result.getRows() != null) {
                bottomGoodsAdapter.setNewData(result.getRows());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores and binds the data only when both layers are present. An exception while binding is
     * caught and printed, which can leave the page partly bound.
     */
    public final void onDetailLoaded(GoodsDetailEntity detail) {
        try {
            if (detail != null && detail.getData() != null) {
                goodsDetail = detail.getData();
                bindGoodsDetail(goodsDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addressState becomes 1 when the list holds any address and 0 when it is empty. The default
     * address text goes into addressText, and the last one wins if several are marked default. A
     * null response changes nothing.
     */
    public final void onAddressListLoaded(UseraddresslistEntity data) {
        if (data != null && data.getData() != null) {
            int addrCount = data.getData().isEmpty() ? 0 : 1;
            addressState = addrCount;
            for (int i = 0; i < data.getData().size(); i++) {
                UseraddresslistEntity.AddressItem item = (UseraddresslistEntity.AddressItem) data.getData().get(i);
                if (item.getIsDefault()) {
                    String fullAddr = item.getProvince() + item.getCity() +
                            item.getDistrict() + item.getDetailAddress();
                    getBinding().addressText.setText(fullAddr);
                }
            }
        }
    }

    /**
     * Ignores results that arrive once finishing has begun. Missing data gives a toast and closes
     * the screen; otherwise it opens the goods detail route with the same id string and closes
     * this screen.
     */
    public final void onSyvoRaDetailLoaded(String goodsIdentifier, SyvoRaGoodsDetailEntity detailEntity) {
        if (isFinishing()) return;
        SyvoRaGoodsDetailEntity.SyvoRaGoodsDetail d = detailEntity != null ? detailEntity.getData() : null;
        if (d == null) {
            Toast.makeText(this, "商品已下架或加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String currentShopId = d.getCurrentShop() != null ? d.getCurrentShop().getId() : null;
        // A shop type of zero or less falls back to 1.
        int shopType = d.getShopType() > 0 ? d.getShopType() : 1;
        SyvoRaRouter.startGoodsDetail(this, goodsIdentifier, d.isSetMeal(), true, currentShopId, shopType);
        finish();
    }

    public final void onChatClicked(View v) {
        openChat();
    }

    private void openChat() {
        Intent chatIntent = new Intent(this, ChatDetailActivity.class);
        String merchantName = "";
        String merchantLogoUrl = "";
        // Name and logo default to empty strings without shop info. merchantId is the shop id
        // saved in bindShopInfo.
        if (goodsDetail != null && goodsDetail.getShopInfo() != null) {
            merchantName = goodsDetail.getShopInfo().getShopName();
        }
        if (goodsDetail != null && goodsDetail.getShopInfo() != null) {
            merchantLogoUrl = goodsDetail.getShopInfo().getShopLogo();
        }
        chatIntent.putExtra("merchantName", merchantName);
        chatIntent.putExtra("merchantId", merchantId);
        chatIntent.putExtra("shopLogo", merchantLogoUrl);
        startActivity(chatIntent);
    }

    public final void openShopping(View v) {
        startActivity(new Intent(this, ShoppingActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 1 carries the picked full address back. The address
        // list is reloaded on every result anyway, which refreshes addressState.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            String selectedAddress = data.getStringExtra("allAddress");
            getBinding().addressText.setText(selectedAddress);
        }
        loadAddressList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers to a destroyed activity, then frees the
        // player's resources.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only while playing. Release happens later, in onDestroy.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        // Result 2 reloads the detail. Result 4 and every other value do nothing.
        if (event.getResult() != 4) {
            if (event.getResult() == 2) {
                loadDetailData();
            }
        }
    }

    /**
     * Closes this page first. With payState 2 it also calls ProductActivity.finishExisting.
     */
    public final void onBackClicked(View v) {
        finish();
        if (payState == 2) {
            ProductActivity.finishExisting();
        }
    }

    public final void onBuyNowTapped(View v) {
        showSpecDialog(1);
    }

    public final void onAddToCartTapped(View v) {
        showSpecDialog(2);
    }

    public final void onSpecTapped(View v) {
        showSpecDialog(0);
    }

    public final void onShareClicked(View v) {
        // Nothing is shared until the detail has loaded.
        if (goodsDetail != null) {
            WeChatShareHelper.shareWhenReady(this, "shopInfo", String.valueOf(goodsId),
                    goodsDetail.getGoodsName(),
                    goodsDetail.getGoodsBriefIntroduction(),
                    goodsDetail.getGoodsPic());
        }
    }

    /**
     * The counts are added only once the detail has loaded, and they are narrowed to int.
     */
    public final void onEvaluationClicked(View v) {
        Intent evalIntent = new Intent(this, TotalEvaluationActivity.class);
        evalIntent.putExtra("goodsId", goodsId);
        if (goodsDetail != null) {
            evalIntent.putExtra("allNumber", (int) goodsDetail.getEvaluateCountValue());
            evalIntent.putExtra("imageNumber", (int) goodsDetail.getPicEvaluateCountValue());
        }
        startActivity(evalIntent);
    }

    /**
     * The toggle request is sent in both cases. The local flag is flipped afterwards, in
     * onCollectToggled.
     */
    public final void onCollectClicked(View v) {
        if (collected) {
            toggleCollect(-1);
        } else {
            toggleCollect(1);
        }
    }

    /**
     * Jumps to page 1, the first picture, only when a video holds page 0 and at least one picture
     * follows.
     */
    public final void onPictureTabClicked(View v) {
        if (hasVideo && mediaList.size() > 1) {
            getBinding().logoPager.setCurrentItem(1);
        }
    }

    /**
     * Page 0 is the video only when hasVideo is true. Otherwise the tap does nothing.
     */
    public final void onVideoTabClicked(View v) {
        if (hasVideo) {
            getBinding().logoPager.setCurrentItem(0);
        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }
}
