/*
 * Shows the detail page of one group-buy product and lets the user buy it, add it to the cart or
 * complete the group without waiting for others. initView runs a login check, reads the group-buy
 * id and other extras from the launching intent, and builds the player, adapters and listeners.
 * initData depends on that state and starts three requests: the goods detail, the group-buy list
 * used to confirm free-group support, and recommended goods. Each detail response is rendered into
 * every section of the page from one data object. The shared fields goodsDetail, specItems,
 * specImages, mediaUrls and selectedSpecIndex connect the spec strip, the media carousel and the
 * bottom-sheet purchase dialog, which matches attribute choices to a spec before opening order
 * confirmation or adding to the cart.
 */
package com.renvodex.mi.mall.promotion.groupbuy.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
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
import com.renvodex.mi.mall.category.view.PayAdepositActivity;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.order.view.TotalEvaluationActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.view.ProductActivity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsListEntity;
import com.renvodex.mi.profile.entity.EventEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.GroupBuyDetailBinding;

import app.carousel.CarouselMediaAdapter;
import app.carousel.GoodsLabelAdapter;

import dialog.ClearCacheDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import home2.BottomGoodsAdapter;

import app.network.ImageLoadUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import order.adapter.EvaluateAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.product.view.ProductDetailWeb;
import app.product.view.ProductTextUtils;

import app.wechat.WeChatShareHelper;

/**
 * 拼团详情页
 */
@Route(path = "/promotion/groupBuyDetail")
public class GroupBuyDetailActivity extends ActivityBase<GroupBuyDetailBinding> {

    /**
     * Weak handle to the most recently set up instance. initView sets it and finishInstance clears
     * it. Because the reference is weak, the static field does not keep a finished activity
     * reachable.
     */
    public static WeakReference<GroupBuyDetailActivity> instance;

    /**
     * Forwards to showFreeGroupDialog, which ignores the tap while free group is off or a request
     * is still pending.
     */
    private void onFreeGroupClick(View v) {
        showFreeGroupDialog();
    }

    /**
     * A new dialog is created here each time confirmGroupBuy finds no usable delivery address.
     */
    public ClearCacheDialog addressDialog;
    /**
     * showBanner and hideBanner return early while this is null.
     */
    public LinearLayout bannerLayout;

    /**
     * Opens the purchase sheet in mode 0, which shows both the add-to-cart button and the
     * join-group button instead of a single confirm button.
     */
    private void onSpecClick(View v) {
        showPurchaseDialog(0);
    }

    /**
     * Taken from the intent extra "id", with 0 when the extra is missing. Used for the detail
     * request, the deposit page, the free-group list match and the free-group submit.
     */
    public long groupBuyId;
    /**
     * Taken from the intent extra "state". Forwarded as "payState" to order confirmation, and the
     * value 2 makes the back button also close the product page.
     */
    public int state;
    /**
     * Set from the shop info on each render and passed as "companyId" when the shop page is
     * opened.
     */
    public long shopId;
    public String shopIdText;
    /**
     * Seeded from the detail's collect flag on each render and flipped by onCollectToggled.
     */
    public boolean collected;
    public UserViewModel viewModel;
    public CarouselMediaAdapter mediaAdapter;
    public EvaluateAdapter evaluateAdapter;
    public RecyclerView.Adapter specAdapter;
    public ArrayList<String> mediaUrls = new ArrayList<>();
    /**
     * Index into specItems and into the spec strip's specImages. renderSpecImages resets it to 0.
     * The purchase dialog works on a local copy and writes it back only on confirm or add-to-cart.
     */
    public int selectedSpecIndex = 0;
    /**
     * Login object read from the cache. It is null when the login check redirected the user, and
     * initData then skips every request.
     */
    public StatusCode statusCode;
    public BottomGoodsAdapter bottomGoodsAdapter;
    public double longitude;
    public double latitude;
    /**
     * Built first in initView, before the login check, so it exists even when setup stops early.
     * It is stopped in onStop and released in onDestroy.
     */
    public SimpleExoPlayer player;
    public GoodsLabelAdapter labelAdapter;
    public List<String> specImages = new ArrayList<>();
    /**
     * At most one timer is kept here: startCountDown cancels the previous timer before replacing
     * it, and the last tick clears the field.
     */
    public Timer countDownTimer;
    public int activityStatus;// 活动状态
    public long countDown;// 活动倒计时（秒）
    /**
     * Id of the first spec, narrowed to int. It is the fallback sku id for an order and the
     * fallback spec id for the cart when no spec is selected.
     */
    public int defaultSpecId;
    /**
     * Set from the detail and then overwritten by the matching row of the group-buy list.
     * showDefaultState uses it for the button's visibility and showFreeGroupDialog uses it as a
     * guard.
     */
    public boolean freeGroupEnabled;
    /**
     * True from submit until the response arrives, so a second confirmation dialog cannot be
     * opened in between.
     */
    public boolean freeGroupInProgress;

    /**
     * Opens the purchase sheet in mode 1, where the single confirm button starts the group-buy
     * order.
     */
    private void onBuyNowClick(View v) {
        showPurchaseDialog(1);
    }

    /**
     * Holds the same shop id as shopId and is sent to the chat screen. It stays 0 until a detail
     * with shop info arrives.
     */
    public long merchantId = 0;
    /**
     * Read as a long, falling back to an int extra under the same key, so a caller may store
     * either type. It is only forwarded to order confirmation.
     */
    public long liveRoomPlayId = 0L;
    /**
     * Copy of the detail's spec list. Its positions line up with specImages only when
     * renderSpecImages built that list from the same specs.
     */
    public List<GoodsDetailEntity.GoodsSpecItem> specItems = new ArrayList<>();

    /**
     * Does nothing until the detail has loaded. It shares the goods id, name, brief introduction
     * and main picture.
     */
    private void onShareClick(View v) {
        if (goodsDetail != null) {
            WeChatShareHelper.shareWhenReady(this,
                    "bookInfo",
                    String.valueOf(goodsId),
                    goodsDetail.getGoodsName(),
                    goodsDetail.getGoodsBriefIntroduction(),
                    goodsDetail.getGoodsPic());
        }
    }

    /**
     * The review totals are narrowed to int. Before the detail loads, the reviews page receives
     * only the goods id.
     */
    private void onEvaluationClick(View v) {
        Intent intent = new Intent(this, TotalEvaluationActivity.class);
        intent.putExtra("goodsId", goodsId);
        if (goodsDetail != null) {
            intent.putExtra("allNumber", (int) goodsDetail.getEvaluateCountValue());
            intent.putExtra("imageNumber", (int) goodsDetail.getPicEvaluateCountValue());
        }
        startActivity(intent);
    }

    /**
     * Overwritten from the detail's id on each render and 0 before that. Share, reviews, cart and
     * order confirmation all read it.
     */
    public long goodsId;
    public List<String> pendingList = new ArrayList<>();
    /**
     * Taken from the intent extra "finish" and handed to the recommended-goods adapter.
     */
    public int finishType;
    /**
     * The purchase dialog keeps its own count, starting at 1 each time it opens, and does not read
     * or write this field.
     */
    public int quantity = 1;
    public GoodsDetailEntity.GoodsDetailData goodsDetail = null;
    public final int initialState = 0;
    /**
     * Set by renderAddress and loadUserAddress. confirmGroupBuy treats 0 as "no address" even when
     * the label has text.
     */
    public int addressState = 0; // 0.请添加，1.已添加
    /**
     * True when the detail has a video URL. The video then occupies page 0 of mediaUrls and images
     * start at page 1.
     */
    public boolean hasVideo = false;

    /**
     * Moves the carousel to page 1, only when a video exists and there is at least one page after
     * it.
     */
    private void onVideoTabClick(View v) {
        if (hasVideo && mediaUrls.size() > 1) {
            getBinding().vpLogo.setCurrentItem(1);
        }
    }

    /**
     * Moves the carousel back to page 0, only when a video exists.
     */
    private void onImageTabClick(View v) {
        if (hasVideo) {
            getBinding().vpLogo.setCurrentItem(0);
        }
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
    public GroupBuyDetailBinding initBinding() {
        return GroupBuyDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * Returns when statusCode is null, which means the login check failed or no login was cached.
     * The three loads are independent, and each result arrives through a LiveData observer tied to
     * this activity's lifecycle.
     */
    @Override
    public void initData() {
        if (statusCode == null) return;
        loadGoodsDetail();
        checkFreeGroupSupport();
        loadRecommendGoods();
    }

    /**
     * Order matters here. setupSpecList must run before any detail is rendered because
     * renderSpecImages calls specAdapter.notifyDataSetChanged. The carousel adapter is handed the
     * player and the mediaUrls list that renderMedia later refills.
     */
    @Override
    public void initView() {
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(false);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);

        // When the user is not logged in, statusCode is cleared so initData skips its loads, and
        // the listeners and adapters below are never set up.
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            statusCode = null;
            return;
        }
        statusCode = CacheUtils.getObject("LoginSms", StatusCode.class);

        instance = new WeakReference<>(this);
        groupBuyId = getIntent().getLongExtra("id", 0);
        state = getIntent().getIntExtra("state", 0);
        finishType = getIntent().getIntExtra("finish", 0);
        liveRoomPlayId = getIntent().getLongExtra("liveRoomPlayId", getIntent().getIntExtra("liveRoomPlayId", 0));
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Shows the cached address first, then reloads the address list once the helper reports it
        // has finished.
        loadInitialAddress();
        statusCode = CacheUtils.getObject("LoginSms", StatusCode.class);
        bottomGoodsAdapter = new BottomGoodsAdapter(finishType);
        labelAdapter = new GoodsLabelAdapter();
        evaluateAdapter = new EvaluateAdapter();
        getBinding().rvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvEvaluate.setAdapter(evaluateAdapter);
        setupSpecList();
        // The adapter receives mediaUrls and the shared player. renderMedia clears and refills
        // that list and then calls setTabData.
        mediaAdapter = new CarouselMediaAdapter(this, mediaUrls, player, getBinding().vpLogo);
        mediaAdapter.setEnabled(true);
        getBinding().vpLogo.setAdapter(mediaAdapter);
        getBinding().vpLogo.setPageMargin(0);
        // Keeps up to three pages on each side of the current page alive, so nearby images and the
        // video page are not rebuilt on every swipe.
        getBinding().vpLogo.setOffscreenPageLimit(3);
        getBinding().vpLogo.setCurrentItem(0);
        setupPageChangeListener();
        setupPageListeners();
        setupTabListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the address picker, the deposit page and the order page.
        // Only a result of 1 with data overwrites the shown address, but the address list is
        // reloaded after every return.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // The reload below runs asynchronously. If the list holds a default entry, that
            // entry's text replaces this label again.
            String allAddress = data.getStringExtra("allAddress");
            getBinding().tvAddress.setText(allAddress);
        }
        loadUserAddress();
    }

    /**
     * Cancelling the timer stops its task from posting ticks to the UI thread after the screen is
     * gone, and the player's resources are freed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (player != null) {
            player.release();
        }
    }

    public void loadInitialAddress() {
        loadDefaultAddress();
    }


    /**
     * Runs on the main thread. A result of 2 reloads the detail. A result of 4 has an empty
     * branch, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity messageEvent) {
        if (messageEvent.getResult() == 4) {
        } else if (messageEvent.getResult() == 2) {
            loadGoodsDetail();
        }
    }
    
    /**
     * Stops playback only when something is playing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null && player.isPlaying()) player.stop();
    }

    /**
     * Shows the buy button, makes the free-group button follow freeGroupEnabled, and hides the
     * deposit entry. It runs after each detail render and after a free-group list match, so
     * whichever response arrives last decides the button's visibility.
     */
    private void showDefaultState() {
        getBinding().tvPlay.setVisibility(View.VISIBLE);
        getBinding().tvFreeGroup.setVisibility(freeGroupEnabled ? View.VISIBLE : View.GONE);
        try{
            getBinding().llPayADeposit.setVisibility(View.GONE);
        }catch (Exception ex){}
    }

    /**
     * The review count label and the view-all row share one handler, which opens the full review
     * list.
     */
    private void setupTabListeners() {
        getBinding().tvCart.setOnClickListener(this::openCart);
        getBinding().ivBacks.setOnClickListener(this::onBackClick);
        getBinding().tvPlay.setOnClickListener(this::onBuyNowClick);
        getBinding().tvFreeGroup.setOnClickListener(this::onFreeGroupClick);
        getBinding().tvMoreSpec.setOnClickListener(this::onSpecClick);
        getBinding().llShare.setOnClickListener(this::onShareClick);
        getBinding().tvEvaluate.setOnClickListener(this::onEvaluationClick);
        getBinding().llViewAllEvaluate.setOnClickListener(this::onEvaluationClick);
        getBinding().llPayADeposit.setOnClickListener(v -> onPayDepositClick(v));
        getBinding().tvCustomerService.setOnClickListener(v -> onChatClick(v));
    }

    private void onChatClick(View v) {
        openChat();
    }

    private void setupPageListeners() {
        getBinding().tvSwitchVideo.setOnClickListener(v -> {
            onVideoTabClick(v);
        });
        getBinding().tvSwitchImage.setOnClickListener(v -> {
            onImageTabClick(v);
        });
    }

    /**
     * Keeps the page counter and the two tab colours in step with the page the user lands on.
     */
    private void setupPageChangeListener() {
        getBinding().vpLogo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Tells the adapter which page is now current before the counter and tabs are
                // updated.
                mediaAdapter.selectPosition(position);
                if (hasVideo) {
                    if (position == 0) {
                        getBinding().tvNumber.setVisibility(View.GONE);
                        getBinding().tvSwitchVideo.setTextColor(0x99FFFFFF);
                        getBinding().tvSwitchImage.setTextColor(0xFFFFFFFF);
                    } else {
                        // Pages with a video exclude the video from the total. For example, a
                        // video plus three images gives four URLs, and page 2 shows "2/3".
                        int totalImages = mediaUrls.size() - 1;
                        getBinding().tvNumber.setVisibility(View.VISIBLE);
                        getBinding().tvNumber.setText("");
                        SpannableString numStr = new SpannableString(position + "/" + totalImages);
                        // The page number's digits are drawn in opaque white and the slash and
                        // total in white at 0x99 alpha (about 60%). For "12/15", the first span
                        // covers characters 0 to 2.
                        numStr.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, String.valueOf(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        numStr.setSpan(new ForegroundColorSpan(0x99FFFFFF), String.valueOf(position).length(), numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        getBinding().tvNumber.setText(numStr);
                        getBinding().tvSwitchVideo.setTextColor(0xFFFFFFFF);
                        getBinding().tvSwitchImage.setTextColor(0x99FFFFFF);
                    }
                } else {
                    // Without a video the counter is one-based: page 0 of five images shows "1/5".
                    int current = position + 1;
                    int total = mediaUrls.size();
                    getBinding().tvNumber.setText("");
                    SpannableString numStr = new SpannableString(current + "/" + total);
                    numStr.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, String.valueOf(current).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    numStr.setSpan(new ForegroundColorSpan(0x99FFFFFF), String.valueOf(current).length(), numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getBinding().tvNumber.setText(numStr);
                }
            }
        });
    }

    // ==================== 拼团详情 ====================
    private void loadGoodsDetail() {
        // Null responses or responses without data are ignored. Any exception while rendering is
        // caught and printed, which leaves the sections after the failing step showing their
        // earlier content.
        viewModel.getGroupBuyGoodsDetail(groupBuyId).observe(this, entity -> {
            if (entity == null || entity.getData() == null) return;
            try {
                goodsDetail = entity.getData();
                // Set before rendering so that showDefaultState, called at the end of
                // renderGoodsDetail, uses the value from this response.
                freeGroupEnabled = goodsDetail.isFreeGroupEnabled();
                renderGoodsDetail(goodsDetail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fills the page from one detail object, section by section. goodsId is assigned here, before
     * the shop, spec, media and address sections that rely on the loaded data.
     */
    private void renderGoodsDetail(GoodsDetailEntity.GoodsDetailData data) {
        getBinding().tvType.setText("特惠团购");
        // The activity price is used only when it is positive, otherwise the base price, always
        // with two decimals. For example, activity price 0 with goods price 59.9 shows "59.90".
        if (data.getActivityPrice() > 0) {
            getBinding().tvMinprice.setText(String.format("%.2f", data.getActivityPrice()));
        } else {
            getBinding().tvMinprice.setText(String.format("%.2f", data.getGoodsPrice()));
        }

        activityStatus = data.getActivityStatus();// 活动状态
        // Converts milliseconds to whole seconds by truncation, so 90500 becomes 90.
        countDown = data.getCountDown() / 1000;// 活动倒计
        // 开启定时器
        startCountDown();

        try{
            if (data.getActivityPrice() > 0) {
                // This price uses String.valueOf instead of a two-decimal format, so 12.5 appears
                // here as "12.5" while the line above shows "12.50".
                getBinding().tvPriceMain.setText(String.valueOf(data.getActivityPrice()));
            } else {
                getBinding().tvPriceMain.setText(String.valueOf(data.getGoodsPrice()));
            }
            getBinding().tvPriceSuffix.setText("起");
        }catch (Exception ex){}

        goodsId = data.getId();

        // 商家信息
        renderShopInfo(data);

        // 标题区域
        renderTitle(data);

        // 赠送积分
        try {
            // The gift points are truncated toward zero, so 12.9 shows as 12.
            getBinding().tvPoints.setText("积分"+(int)data.getGiftPoints());
        } catch (Exception ex) {
        }

        // 标签
        renderTags(data);

        collected = data.isCollect();

        // 规格
        renderSpecs(data);

        // 视频和图片
        renderMedia(data);

        // 商品规格图片
        renderSpecImages(data);

        // 商品描述
        renderDescription(data);

        // 物流费用
        if (data.getFreightPrice() == 0) {
            getBinding().tvExpressFee.setText("快递：包邮");
        } else {
            getBinding().tvExpressFee.setText("快递：￥" + data.getFreightPrice());
        }

        int shippingTime = data.getEstimatedShippingTime();
        // A zero or negative number of hours hides the shipping estimate row.
        if (shippingTime > 0) {
            getBinding().tvEstimatedShipping.setVisibility(View.VISIBLE);
            getBinding().tvEstimatedShipping.setText("现在下单预计" + shippingTime + "小时后发出");
        } else {
            getBinding().tvEstimatedShipping.setVisibility(View.GONE);
        }

        // 保障标签
        renderGuaranteeTags(data);

        // 地址显示
        renderAddress(data);

        // 评价
        renderEvaluate(data);

        // 质检报告
        getBinding().goodsVideoEvaluation.bind(data.getProductGoodsId(), data.getTestCountValue(), data.getGoodsTestList());

        // 商品属性
        renderProperties(data);

        // Runs last so the button states reflect this response's free-group flag.
        showDefaultState();
    }

    /**
     * Builds the carousel list as the video (if any), then the carousel pictures split on commas,
     * then the main picture only when nothing else was added. For example, video "v" with carousel
     * "a,b" gives [v, a, b]. Entries are not trimmed here, unlike in renderSpecImages.
     */
    private void renderMedia(GoodsDetailEntity.GoodsDetailData data) {
        mediaUrls.clear();
        hasVideo = !TextUtils.isEmpty(data.getGoodsVideo());
        if (hasVideo) {
            mediaUrls.add(data.getGoodsVideo());
        }
        if (!TextUtils.isEmpty(data.getGoodsCarouselPic())) {
            String[] pics = data.getGoodsCarouselPic().split(",");
            mediaUrls.addAll(Arrays.asList(pics));
        }
        if (mediaUrls.isEmpty() && !TextUtils.isEmpty(data.getGoodsPic())) {
            mediaUrls.add(data.getGoodsPic());
        }

        // 视频/图片 Tab显示控制
        if (hasVideo) {
            getBinding().llMediaSwitch.setVisibility(View.VISIBLE);
            getBinding().tvSwitchVideo.setTextColor(0xFFFFFFFF); // 默认选中视频
            getBinding().tvSwitchImage.setTextColor(0x99FFFFFF);
        } else {
            getBinding().llMediaSwitch.setVisibility(View.GONE);
        }

        // 初始化主图片
        getBinding().vpLogo.setCurrentItem(0);

        // 根据视频状态设置计数器显示
        if (hasVideo) {
            getBinding().tvNumber.setVisibility(View.GONE); // 视频模式不显示计数器
            getBinding().tvSwitchVideo.setTextColor(0x99FFFFFF);
            getBinding().tvSwitchImage.setTextColor(0xFFFFFFFF); // 图片Tab变白
        } else {
            getBinding().tvNumber.setVisibility(View.VISIBLE);
            int total = mediaUrls.size();
            // Colours only the first character white because the first image page is always "1".
            // Three images give "1/3".
            SpannableString countStr = new SpannableString("1/" + total);
            countStr.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countStr.setSpan(new ForegroundColorSpan(0x99FFFFFF), 1, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getBinding().tvNumber.setText(countStr);
        }

        // Passes the rebuilt list to the adapter so it refreshes its pages.
        mediaAdapter.setTabData(mediaUrls);
    }

    /**
     * The self-support tag shows when the shop has either flag, and the name then gets a start
     * margin of 10 dp converted by screen density. For example, at density 3 that is 30 px. Any
     * layout failure is swallowed and the name and intro are still bound.
     */
    private void renderTitle(GoodsDetailEntity.GoodsDetailData data) {
        // 自营标识
        try {
            boolean isShopSelfSupport =
                    (data.getShopInfo() != null && (data.getShopInfo().isSelfOperated() || data.getShopInfo().isProprietary()));
            getBinding().tvSelfTag.setVisibility(isShopSelfSupport ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams goodNameLayoutParams = (LinearLayout.LayoutParams) getBinding().tvName.getLayoutParams();
            goodNameLayoutParams.setMarginStart(isShopSelfSupport ? (int) (10 * getResources().getDisplayMetrics().density) : 0);
            getBinding().tvName.setLayoutParams(goodNameLayoutParams);
        } catch (Exception ex) {
        }
        // 商品名称和简介
        ProductTextUtils.bindTexts(getBinding().tvName, getBinding().tvSubtitle,
                getBinding().tvDescToggle, data.getGoodsName(), data.getGoodsBriefIntroduction());
    }

    /**
     * shopId, shopIdText and merchantId all take the same shop id. Without shop info they keep
     * their previous values, yet the visit-shop listener is still attached.
     */
    private void renderShopInfo(GoodsDetailEntity.GoodsDetailData data) {
        if (data.getShopInfo() != null) {
            shopId = data.getShopInfo().getShopId();
            shopIdText = String.valueOf(data.getShopInfo().getShopId());
            merchantId = data.getShopInfo().getShopId();

            try {
                getBinding().tvShopNameInCard.setText(data.getShopInfo().getShopName());
            } catch (Exception ex) {
            }

            if (!TextUtils.isEmpty(data.getShopInfo().getShopLogo())) {
                try {
                    ImageLoadUtils.loadImage(this, data.getShopInfo().getShopLogo(), getBinding().ivShopLogo);
                } catch (Exception ex) {
                }
            }

            // 自营标识
            try {
                boolean isShopSelfSupport =
                        (data.getShopInfo().isSelfOperated() || data.getShopInfo().isProprietary());
                getBinding().tvDirectSell.setVisibility(isShopSelfSupport ? View.VISIBLE : View.GONE);
            } catch (Exception ex) {
            }

            // 评分
            try {
                double rating = data.getShopInfo().getShopRating();
                getBinding().ratingStar.setRating((float) rating);
                // Whole ratings drop the decimal part, so 4.0 shows "4" and 4.5 shows "4.5".
                if (rating == (long) rating) {
                    getBinding().tvShopRating.setText(String.valueOf((long) rating));
                } else {
                    getBinding().tvShopRating.setText(String.valueOf(rating));
                }
            } catch (Exception ex) {
            }
        }

        try {
            getBinding().tvVisitShop.setOnClickListener(this::onShopClick);
        } catch (Exception ex) {
        }
    }

    private void renderTags(GoodsDetailEntity.GoodsDetailData data) {
        ProductTextUtils.renderTags(this, getBinding().llDynamicTags, getBinding().hsvDynamicTags, getBinding().llPoints,
                data.getTagList());
    }

    /**
     * The first spec's id becomes defaultSpecId. The more-spec entry appears only when attribute
     * keys exist. With no specs, the section is hidden, specItems is empty and defaultSpecId keeps
     * its previous value.
     */
    private void renderSpecs(GoodsDetailEntity.GoodsDetailData data) {
        specItems.clear();
        List<GoodsDetailEntity.GoodsSpecItem> specs = data.getGoodsSpecList();
        if (specs != null && !specs.isEmpty()) {
            specItems.addAll(specs);
            defaultSpecId = (int) specs.get(0).getId();
            getBinding().llSpecSectionMain.setVisibility(View.VISIBLE);
            if (data.getGoodsAttributeKeyList() != null && !data.getGoodsAttributeKeyList().isEmpty()) {
                getBinding().tvMoreSpec.setVisibility(View.VISIBLE);
            } else {
                getBinding().tvMoreSpec.setVisibility(View.GONE);
            }
            refreshSelectedSpecText();
        } else {
            getBinding().llSpecSectionMain.setVisibility(View.GONE);
        }
    }

    /**
     * The label comes from the selected spec's JSON text via extractJsonText. When no spec exists
     * at that index it falls back to the goods name, and with neither the text is left unchanged.
     */
    private void refreshSelectedSpecText() {
        if (specItems != null && !specItems.isEmpty() && selectedSpecIndex < specItems.size()) {
            getBinding().tvSelectedSpec.setText("已选：" + ProductTextUtils.extractJsonText(specItems.get(selectedSpecIndex).getGoodsSpec()));
        } else if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.getGoodsName())) {
            getBinding().tvSelectedSpec.setText("已选：" + goodsDetail.getGoodsName());
        }
    }

    /**
     * Removes every child after the first so a re-render does not stack tags. Dividers go between
     * tags only, so three tags add five children.
     */
    private void renderGuaranteeTags(GoodsDetailEntity.GoodsDetailData data) {
        LinearLayout guaranteeLayout = getBinding().llGuaranteeTags;
        while (guaranteeLayout.getChildCount() > 1) {
            guaranteeLayout.removeViewAt(guaranteeLayout.getChildCount() - 1);
        }

        List<String> guarantees = data.getGoodsGuaranteeTag();
        if (guarantees != null && !guarantees.isEmpty()) {
            guaranteeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < guarantees.size(); i++) {
                if (i > 0) {
                    View divider = getLayoutInflater().inflate(
                            R.layout.item_product_detail_guarantee_divider, guaranteeLayout, false);
                    guaranteeLayout.addView(divider);
                }
                TextView tagView = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagView.setLayoutParams(params);
                tagView.setText(ProductTextUtils.mapRefundTag(guarantees.get(i)));
                tagView.setTextColor(0xFF8C8C8C);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                guaranteeLayout.addView(tagView);
            }
        } else {
            guaranteeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one strip image per spec, substituting the main picture for a spec without its own,
     * but only if at least one spec has a picture. Otherwise it uses the trimmed carousel
     * pictures, and as a last resort the main picture. For example, specs with pictures A, none, C
     * give [A, main, C].
     */
    private void renderSpecImages(GoodsDetailEntity.GoodsDetailData data) {
        specImages.clear();

        // 优先使用 goods_spec_list 中每个规格的 pic
        List<GoodsDetailEntity.GoodsSpecItem> specs = data.getGoodsSpecList();
        if (specs != null) {
            boolean anySpecPic = false;
            for (GoodsDetailEntity.GoodsSpecItem spec : specs) {
                if (!TextUtils.isEmpty(spec.getGoodsSpecPic())) {
                    anySpecPic = true;
                    specImages.add(spec.getGoodsSpecPic());
                } else {
                    specImages.add(data.getGoodsPic());
                }
            }
            if (!anySpecPic) {
                specImages.clear();
            }
        }

        // 兜底：使用 goods_carouselpic 作为规格图
        if (specImages.isEmpty() && !TextUtils.isEmpty(data.getGoodsCarouselPic())) {
            for (String pic : data.getGoodsCarouselPic().split(",")) {
                specImages.add(pic.trim());
            }
        }

        // 再兜底：主图 goods_pic
        if (specImages.isEmpty() && !TextUtils.isEmpty(data.getGoodsPic())) {
            specImages.add(data.getGoodsPic());
        }

        // Resets the selection and redraws the strip. specAdapter already exists because
        // setupSpecList ran in initView.
        selectedSpecIndex = 0;
        specAdapter.notifyDataSetChanged();
    }

    /**
     * A count of zero or less hides the whole review card. A positive count larger than 9999 is
     * capped by formatEvaluateCount. The positive rate is written only when it is above 0, so
     * otherwise the label keeps its earlier text.
     */
    private void renderEvaluate(GoodsDetailEntity.GoodsDetailData data) {
        long evaluateCount = data.getEvaluateCountValue();
        if (evaluateCount <= 0) {
            getBinding().llEvaluateCard.setVisibility(View.GONE);
            return;
        }
        getBinding().llEvaluateCard.setVisibility(View.VISIBLE);
        getBinding().tvEvaluate.setText(formatEvaluateCount(evaluateCount));
        if (data.getGoodsEvaluateList() != null && !data.getGoodsEvaluateList().isEmpty()) {
            evaluateAdapter.setNewData(mapEvaluateRows(data.getGoodsEvaluateList()));
            getBinding().llEvaluateStats.setVisibility(View.VISIBLE);
        } else {
            getBinding().llEvaluateStats.setVisibility(View.GONE);
        }
        // 好评率
        if (data.getGoodsApplauseRate() > 0) {
            try {
                getBinding().tvPositiveRate.setText(formatApplauseRate(data.getGoodsApplauseRate()));
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Rebuilds the property rows on every render, skipping any entry whose key or value is empty.
     * Whether a divider follows a row depends on its index in the source list. The key takes the
     * remaining width through weight 1 and the value wraps its own width.
     */
    private void renderProperties(GoodsDetailEntity.GoodsDetailData data) {
        List<GoodsDetailEntity.GoodsProperty> properties = data.getGoodsPropertyList();
        ViewGroup propertyLayout = getBinding().llPropertyList;
        propertyLayout.removeAllViews();
        if (properties == null || properties.isEmpty()) {
            getBinding().secCard.setVisibility(View.GONE);
            return;
        }
        getBinding().secCard.setVisibility(View.VISIBLE);
        for (int i = 0; i < properties.size(); i++) {
            GoodsDetailEntity.GoodsProperty item = properties.get(i);
            if (TextUtils.isEmpty(item.getPropertyKey()) || TextUtils.isEmpty(item.getPropertyValue())) {
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtils.dp2px(this, 10);
            row.setPadding(0, padding, 0, padding);
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView keyTv = new TextView(this);
            keyTv.setText(item.getPropertyKey());
            keyTv.setTextColor(0xFF999999);
            keyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            keyTv.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(keyTv);

            TextView valueTv = new TextView(this);
            valueTv.setText(item.getPropertyValue());
            valueTv.setTextColor(0xFF999999);
            valueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(valueTv);

            propertyLayout.addView(row);
            if (i < properties.size() - 1) {
                View divider = getLayoutInflater().inflate(
                        R.layout.item_product_detail_property_divider, propertyLayout, false);
                propertyLayout.addView(divider);
            }
        }
    }

    /**
     * An empty description leaves the web view with whatever it showed before.
     */
    private void renderDescription(GoodsDetailEntity.GoodsDetailData data) {
        if (!TextUtils.isEmpty(data.getGoodsDetails())) {
            ProductDetailWeb.loadDetailHtml(getBinding().wvInfo, data.getGoodsDetails());
        }
    }

    /**
     * The address parts are joined with no separator. The row becomes clickable only when a
     * default address is present, and the missing branch hides both the row and its divider.
     */
    private void renderAddress(GoodsDetailEntity.GoodsDetailData data) {
        if (data.getDefaultShippingAddress() != null) {
            addressState = 1;
            GoodsDetailEntity.DefaultShippingAddress address = data.getDefaultShippingAddress();
            String addrText = address.getProvince() + address.getCity() + address.getDistrict() + address.getDetailAddress();
            getBinding().tvAddress.setText(addrText);
            setAddressVisible(true);
            getBinding().llShippingAddress.setOnClickListener(this::onAddressClick);
        } else {
            addressState = 0;
            setAddressVisible(false);
        }
    }

    // ==================== 推荐商品 ====================
    private void loadRecommendGoods() {
        // Asks for page 1 with 10 items and replaces the adapter's rows with the result.
        viewModel.getRecommendGoods(1, 10).observe(this, entity -> {
            try {
                if (entity != null && entity.getRows() != null) {
                    bottomGoodsAdapter.setNewData(entity.getRows());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // ==================== Spec list ====================
    private void setupSpecList() {
        specAdapter = new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_product_spec, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView specPic = holder.itemView.findViewById(R.id.iv_spec_pic);
                ImageView specChecked = holder.itemView.findViewById(R.id.iv_spec_checked);

                if (position < specImages.size()) {
                    Glide.with(GroupBuyDetailActivity.this)
                            .load(specImages.get(position))
                            .error(R.drawable.app_logo)
                            .into(specPic);
                }
                specChecked.setVisibility(position == selectedSpecIndex ? View.VISIBLE : View.GONE);

                holder.itemView.setOnClickListener(v -> {
                    int previousIndex = selectedSpecIndex;
                    // Reads the position at click time rather than the one captured at bind time,
                    // then redraws both the old and the new item so exactly one check mark shows.
                    selectedSpecIndex = holder.getAdapterPosition();
                    specAdapter.notifyItemChanged(previousIndex);
                    specAdapter.notifyItemChanged(selectedSpecIndex);

                    // Maps the spec index to a carousel page, shifting by one when the first media
                    // URL is a video file. For example, spec 2 with a leading video goes to page
                    // 3. The move is skipped when that page does not exist.
                    int targetPage = selectedSpecIndex;
                    if (mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) {
                        targetPage = selectedSpecIndex + 1;
                    }
                    if (targetPage < mediaUrls.size()) {
                        getBinding().vpLogo.setCurrentItem(targetPage);
                    }
                    refreshSelectedSpecText();
                });
            }

            @Override
            public int getItemCount() {
                return specImages.size();
            }
        };

        getBinding().rvSpec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        getBinding().rvSpec.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position > 0) {
                    // Adds a 10 dp gap before every item except the first, rounded to pixels. At
                    // density 2.75 that is 27.5 + 0.5, giving 28.
                    outRect.left = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                }
            }
        });
        getBinding().rvSpec.setAdapter(specAdapter);
    }

    // ==================== Event handlers ====================
    private void onAddressClick(View v) {
        startActivity(new Intent(this, DeliveryAddressActivity.class));
    }

    private void onShopClick(View v) {
        Intent intent = new Intent(this, ShopDetailsActivity.class);
        intent.putExtra("companyId", shopId);
        startActivity(intent);
    }

    /**
     * Uses request code 1, the same code as the address picker and the order page, so
     * onActivityResult reloads addresses afterwards.
     */
    private void onPayDepositClick(View v) {
        Intent intent = new Intent(this, PayAdepositActivity.class)
                .putExtra("id", groupBuyId).putExtra("type", 2);
        startActivityForResult(intent, 1);
    }

    /**
     * Before the detail or shop info loads, the chat screen receives empty name and logo strings
     * and a merchant id of 0.
     */
    private void openChat() {
        Intent intent = new Intent(this, ChatDetailActivity.class);
        String merchantName = "";
        String shopLogo = "";
        if (goodsDetail != null && goodsDetail.getShopInfo() != null) {
            merchantName = goodsDetail.getShopInfo().getShopName();
        }
        if (goodsDetail != null && goodsDetail.getShopInfo() != null) {
            shopLogo = goodsDetail.getShopInfo().getShopLogo();
        }
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("shopLogo", shopLogo);
        startActivity(intent);
    }

    private void openCart(View v) {
        startActivity(new Intent(this, ShoppingActivity.class));
    }

    /**
     * When opened with state 2, going back also closes the product page through its static
     * finisher.
     */
    private void onBackClick(View v) {
        finish();
        if (state == 2) {
            ProductActivity.finishExisting();
        }
    }

    // ==================== Address ====================
    private void loadUserAddress() {
        viewModel.loadUserAddresses().observe(this, entity -> {
            if (entity == null || entity.getData() == null) return;
            if (entity.getData().isEmpty()) {
                addressState = 0;
            } else {
                addressState = 1;
            }
            for (int i = 0; i < entity.getData().size(); i++) {
                if (entity.getData().get(i).getIsDefault()) {
                    getBinding().tvAddress.setText(
                            entity.getData().get(i).getProvince() +
                            entity.getData().get(i).getCity() +
                            entity.getData().get(i).getDistrict() +
                            entity.getData().get(i).getDetailAddress());
                }
            }
        });
    }

    /**
     * A non-empty cached result is shown at once. The finished callback then reloads the full
     * list, which may replace that text.
     */
    private void loadDefaultAddress() {
        CallbackHelper.fetch(this, new CallbackHelper.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (result != null && !result.isEmpty()) {
                    getBinding().tvAddress.setText(result);
                }
            }

            @Override
            public void onFinished() {
                loadUserAddress();
            }
        });
    }

    // ==================== Purchase Dialog ====================
    /**
     * 显示规格选择弹窗
     * @param type 0=显示加入购物车/立即拼团按钮, 1=立即拼团, 2=加入购物车
     */
    private void showPurchaseDialog(int type) {
        // A new sheet and view tree are built on every call, so no choices carry over except the
        // committed spec index.
        BottomSheetDialog dialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_buy_now, null);
        dialog.setContentView(dialogView);
        android.graphics.drawable.Drawable background = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(background);
        // Applies the half-height sizing only once the sheet is showing.
        dialog.setOnShowListener(dialogInterface -> BottomSheetUtils.setHalfHeightBottomSheet(dialog));

        // 数量控件
        TextView goodsNumView = dialogView.findViewById(R.id.tv_goods_num);
        TextView reduceView = dialogView.findViewById(R.id.tv_reduce_goods_num);
        TextView increaseView = dialogView.findViewById(R.id.tv_increase_goods_num);
        TextView confirmView = dialogView.findViewById(R.id.tv_confirm);
        LinearLayout buttonsLayout = dialogView.findViewById(R.id.ll_dialog_buttons);
        TextView addToCartView = dialogView.findViewById(R.id.tv_add_to_cart);
        TextView buyNowView = dialogView.findViewById(R.id.tv_buy_now);
        LinearLayout goodsInfoLayout = dialogView.findViewById(R.id.ll_spec_section);
        buyNowView.setText("立即拼团");

        // 商品信息
        TextView goodsNameView = dialogView.findViewById(R.id.tv_good_name);
        TextView goodsColorView = dialogView.findViewById(R.id.tv_good_color);
        TextView goodsPriceView = dialogView.findViewById(R.id.tv_goods_price);
        TextView priceSuffixView = dialogView.findViewById(R.id.tv_price_suffix);
        ImageView goodsImageView = dialogView.findViewById(R.id.iv_goods);

        // 积分
        double points = 0;
        if (goodsDetail != null) {
            points = goodsDetail.getGiftPoints();
        }
        ProductTextUtils.updatePointsGift(dialogView, points);

        // 选中的规格索引
        int[] selectedIndex = new int[]{this.selectedSpecIndex};
        List<GoodsDetailEntity.GoodsAttributeKey> attrKeyList =
                goodsDetail != null ? goodsDetail.getGoodsAttributeKeyList() : null;
        int attrCount = attrKeyList != null ? attrKeyList.size() : 0;
        // 默认所有属性选中第一个
        int[] selectedAttrIndices = new int[attrCount];
        List<List<TextView>> attrItemViewsList = new ArrayList<>();

        // 更新规格预览的 Runnable
        Runnable updateSpecPreview = () -> {
            if (goodsDetail != null) {
                goodsNameView.setText(goodsDetail.getGoodsName());
                if (specItems != null && !specItems.isEmpty() && selectedIndex[0] < specItems.size()) {
                    GoodsDetailEntity.GoodsSpecItem currentSpec = specItems.get(selectedIndex[0]);
                    goodsPriceView.setText(String.valueOf(currentSpec.getGoodsSpecPrice()));
                    // 构建已选属性文本
                    StringBuilder attrText = new StringBuilder("已选：");
                    List<GoodsDetailEntity.GoodsAttributeKey> keys = goodsDetail.getGoodsAttributeKeyList();
                    if (keys != null) {
                        for (int k = 0; k < keys.size(); k++) {
                            List<GoodsDetailEntity.GoodsAttributeValue> values = keys.get(k).getGoodsAttributeValueList();
                            if (values != null && !values.isEmpty()) {
                                int selIdx = (k < selectedAttrIndices.length) ? selectedAttrIndices[k] : 0;
                                if (selIdx >= 0 && selIdx < values.size()) {
                                    if (k > 0) attrText.append(" ");
                                    attrText.append(values.get(selIdx).getAttributeValue());
                                }
                            }
                        }
                    }
                    goodsColorView.setText(attrText.toString());
                    goodsColorView.setVisibility(View.VISIBLE);
                    String specImageUrl = currentSpec.getGoodsSpecPic();
                    if (!TextUtils.isEmpty(specImageUrl)) {
                        ImageLoadUtils.loadImage(this, specImageUrl, goodsImageView);
                    } else {
                        ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), goodsImageView);
                    }
                } else {
                    goodsPriceView.setText(String.valueOf(goodsDetail.getGoodsPrice()));
                    goodsColorView.setVisibility(View.GONE);
                    ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), goodsImageView);
                }
            }
        };

        // 匹配规格索引的辅助方法
        Runnable matchSpecIndex = () -> {
            if (attrKeyList == null || specItems == null || specItems.isEmpty()) return;
            try {
                JSONObject currentAttrMap = new JSONObject();
                for (int k = 0; k < attrKeyList.size(); k++) {
                    GoodsDetailEntity.GoodsAttributeKey key = attrKeyList.get(k);
                    List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                    if (values != null && !values.isEmpty()) {
                        int selIdx = selectedAttrIndices[k];
                        if (selIdx >= 0 && selIdx < values.size()) {
                            currentAttrMap.put(key.getAttributeKey(), values.get(selIdx).getAttributeValue());
                        }
                    }
                }
                String targetJson = currentAttrMap.toString();
                for (int k = 0; k < specItems.size(); k++) {
                    if (targetJson.equals(specItems.get(k).getGoodsSpec())) {
                        selectedIndex[0] = k;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };

        // 初始化显示
        updateSpecPreview.run();

        ViewGroup attrGroup = dialogView.findViewById(R.id.ll_dialog_attribute_container);
        attrGroup.removeAllViews();

        if (attrKeyList != null && !attrKeyList.isEmpty()) {
            goodsInfoLayout.setVisibility(View.VISIBLE);

            // 根据当前规格匹配已选属性
            if (specItems != null && !specItems.isEmpty() && selectedIndex[0] < specItems.size()) {
                String currentSpecJson = specItems.get(selectedIndex[0]).getGoodsSpec();
                try {
                    JSONObject specObj = new JSONObject(currentSpecJson);
                    for (int k = 0; k < attrKeyList.size(); k++) {
                        GoodsDetailEntity.GoodsAttributeKey key = attrKeyList.get(k);
                        List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                        if (values != null && !TextUtils.isEmpty(key.getAttributeKey())) {
                            String specValue = specObj.optString(key.getAttributeKey(), "");
                            for (int v = 0; v < values.size(); v++) {
                                if (specValue.equals(values.get(v).getAttributeValue())) {
                                    selectedAttrIndices[k] = v;
                                    break;
                                }
                            }
                        } else {
                            selectedAttrIndices[k] = 0;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 包装在数组中以供 lambda 中修改
            final Runnable[] innerMatchSpecIndex = new Runnable[1];

            // 为每个属性构建UI
            for (int k = 0; k < attrKeyList.size(); k++) {
                GoodsDetailEntity.GoodsAttributeKey key = attrKeyList.get(k);
                // Keys without a name or without values get no row at all, but their slots in
                // selectedAttrIndices remain.
                if (TextUtils.isEmpty(key.getAttributeKey())) continue;

                List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                if (values == null || values.isEmpty()) continue;

                // 属性标签
                TextView keyLabel = new TextView(this);
                keyLabel.setText("产品规格");
                keyLabel.setTextColor(0xFF333333);
                keyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                keyLabel.setTypeface(Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL));
                LinearLayout.LayoutParams keyLabelLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                keyLabelLp.topMargin = DensityUtils.dp2px(this, 25);
                keyLabel.setLayoutParams(keyLabelLp);
                attrGroup.addView(keyLabel);

                // FlexboxLayout 承载属性选项
                FlexboxLayout flexBox = new FlexboxLayout(this);
                flexBox.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
                LinearLayout.LayoutParams flexLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flexLp.topMargin = DensityUtils.dp2px(this, 14);
                flexBox.setLayoutParams(flexLp);

                List<TextView> attrItemViews = new ArrayList<>();

                for (int v = 0; v < values.size(); v++) {
                    GoodsDetailEntity.GoodsAttributeValue value = values.get(v);
                    // Empty values are skipped, but valIdx keeps the position in the full value
                    // list, so it indexes the same list that matchSpecIndex reads.
                    if (TextUtils.isEmpty(value.getAttributeValue())) continue;

                    TextView itemView = new TextView(this);
                    itemView.setText(value.getAttributeValue());
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    int hp = DensityUtils.dp2px(this, 10);
                    int vp = DensityUtils.dp2px(this, 4);
                    itemView.setPadding(hp, vp, hp, vp);

                    FlexboxLayout.LayoutParams itemLp = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemLp.setMarginStart(DensityUtils.dp2px(this, 6));
                    itemLp.setMarginEnd(DensityUtils.dp2px(this, 6));
                    itemLp.topMargin = DensityUtils.dp2px(this, 4);
                    itemLp.bottomMargin = DensityUtils.dp2px(this, 4);
                    itemView.setLayoutParams(itemLp);

                    // 默认选中状态
                    if (v == selectedAttrIndices[k]) {
                        itemView.setBackgroundResource(R.drawable.bg_spec_item_selected);
                        itemView.setTextColor(0xFF8EC21E);
                    } else {
                        itemView.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                        itemView.setTextColor(0xFF333333);
                    }

                    final int attrIdx = k;
                    final int valIdx = v;
                    // Stores the choice, restyles only this key's options, then rematches before
                    // refreshing the header, because the header reads the index that the match
                    // updates.
                    itemView.setOnClickListener(v2 -> {
                        selectedAttrIndices[attrIdx] = valIdx;
                        // 更新样式
                        for (int j = 0; j < attrItemViews.size(); j++) {
                            if (attrItemViews.get(j) == itemView) {
                                attrItemViews.get(j).setBackgroundResource(R.drawable.bg_spec_item_selected);
                                attrItemViews.get(j).setTextColor(0xFF8EC21E);
                            } else {
                                attrItemViews.get(j).setBackgroundResource(R.drawable.bg_spec_item_unselected);
                                attrItemViews.get(j).setTextColor(0xFF333333);
                            }
                        }
                        // 重新匹配规格
                        innerMatchSpecIndex[0].run();
                        // 更新价格和图片
                        updateSpecPreview.run();
                    });

                    attrItemViews.add(itemView);
                    flexBox.addView(itemView);
                }
                attrItemViewsList.add(attrItemViews);
                attrGroup.addView(flexBox);
            }

            // 设置 innerMatchSpecIndex 的具体实现
            innerMatchSpecIndex[0] = matchSpecIndex;
        } else {
            goodsInfoLayout.setVisibility(View.GONE);
        }

        // 按类型切换按钮 UI
        if (type == 0) { // 0: 显示加入购物车/立即拼团按钮
            confirmView.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);
        } else if (type == 1) { // 1: 立即拼团
            buttonsLayout.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText("立即拼团");
            confirmView.setBackgroundResource(R.drawable.bg_primary_button);
        } else { // 2: 加入购物车
            buttonsLayout.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText("加入购物车");
            confirmView.setBackgroundResource(R.drawable.bg_details_add_cart);
        }

        // Local count that starts at 1 for every sheet. Minus stops at 1, and plus has no upper
        // limit here.
        final int[] quantity = {1};
        reduceView.setOnClickListener(v -> {
            if (quantity[0] > 1) {
                quantity[0]--;
                goodsNumView.setText(String.valueOf(quantity[0]));
            }
        });
        increaseView.setOnClickListener(v -> {
            quantity[0]++;
            goodsNumView.setText(String.valueOf(quantity[0]));
        });

        // 确认拼团购买
        Runnable confirmGroupBuy = () -> {
            if (TextUtils.isEmpty(getBinding().tvAddress.getText().toString()) || addressState == 0) {
                addressDialog = new ClearCacheDialog(this, "添加地址",
                        "当前收货地址为空，是否新增/选择", "立即新增");
                addressDialog.setCallback((code, value) -> {
                    if (code == 1) {
                        startActivityForResult(new Intent(this, DeliveryAddressActivity.class).putExtra("state", 1), 1);
                    }
                });
                addressDialog.show();
                dialog.dismiss();
                return;
            }
            this.selectedSpecIndex = selectedIndex[0];
            specAdapter.notifyDataSetChanged();
            refreshSelectedSpecText();
            int pos = selectedSpecIndex;
            if (mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) {
                pos = selectedSpecIndex + 1;
            }
            if (pos < mediaUrls.size()) {
                getBinding().vpLogo.setCurrentItem(pos);
            }
            // Uses defaultSpecId when no spec exists at the chosen index.
            String skuId = String.valueOf(defaultSpecId);
            if (specItems != null && !specItems.isEmpty() && selectedIndex[0] < specItems.size()) {
                skuId = String.valueOf(specItems.get(selectedIndex[0]).getId());
            }
            // buildOrderIntent reads the selectedSpecIndex field, which was written a few lines
            // above.
            Intent confirmIntent = buildOrderIntent(skuId, quantity[0]);
            startActivityForResult(confirmIntent, 1);
            dialog.dismiss();
        };

        // 加入购物车
        Runnable addSpecToCart = () -> {
            // Performs the same commit and carousel sync as confirmGroupBuy, but with no address
            // check, and closes the sheet before the request.
            this.selectedSpecIndex = selectedIndex[0];
            specAdapter.notifyDataSetChanged();
            refreshSelectedSpecText();
            int pos = selectedSpecIndex;
            if (mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) {
                pos = selectedSpecIndex + 1;
            }
            if (pos < mediaUrls.size()) {
                getBinding().vpLogo.setCurrentItem(pos);
            }
            dialog.dismiss();
            // The spec id falls back to defaultSpecId only when positive, otherwise 0.
            long specId = 0L;
            if (specItems != null && !specItems.isEmpty() && selectedIndex[0] < specItems.size()) {
                specId = specItems.get(selectedIndex[0]).getId();
            } else if (defaultSpecId > 0) {
                specId = defaultSpecId;
            }
            addToCart(goodsId, specId, quantity[0]);
        };

        // Mode 2 adds to the cart, and every other mode places a group-buy order.
        confirmView.setOnClickListener(v -> {
            if (type == 2) {
                addSpecToCart.run();
            } else {
                confirmGroupBuy.run();
            }
        });
        addToCartView.setOnClickListener(v -> addSpecToCart.run());

        buyNowView.setOnClickListener(v -> confirmGroupBuy.run());

        dialog.show();
    }

    /**
     * goodsSpecId is parsed from skuId only when specs exist, and is 0 otherwise. "orderType" 4
     * and "type" 1 are passed as fixed values.
     */
    private Intent buildOrderIntent(String skuId, int count) {
        boolean hasSpecs = specItems != null && !specItems.isEmpty();
        Intent intent = new Intent(this, ConfirmTheOrderActivity.class)
                .putExtra("number", count)
                .putExtra("skuId", skuId)
                .putExtra("type", 1)
                .putExtra("payState", state)
                .putExtra("liveRoomPlayId", liveRoomPlayId)
                .putExtra("goodsId", goodsId)
                .putExtra("goodsSpecId", hasSpecs ? Long.parseLong(skuId) : 0)
                .putExtra("orderType", 4);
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
            if (specItems != null && !specItems.isEmpty() && selectedSpecIndex < specItems.size()) {
                GoodsDetailEntity.GoodsSpecItem spec = specItems.get(selectedSpecIndex);
                intent.putExtra("goodsSpec", spec.getGoodsSpec());
                intent.putExtra("goodsSpecPrice", spec.getGoodsSpecPrice());
                if (!TextUtils.isEmpty(spec.getGoodsSpecPic())) {
                    intent.putExtra("goodsSpecPic", spec.getGoodsSpecPic());
                }
                // A positive spec value replaces the goods-level gift points, because a later
                // putExtra with the same key overwrites the earlier one.
                if (spec.getGiftPoints() > 0) {
                    intent.putExtra("giftPoints", spec.getGiftPoints());
                }
            }
        }
        return intent;
    }

    // ==================== Free Group ====================
    public final void checkFreeGroupSupport() {
        viewModel.getGroupBuyGoods(null, 1, 100).observe(this, this::onFreeGroupList);
    }

    /**
     * Looks for the row whose id equals groupBuyId and takes its free-group flag from the first
     * match. If the id is missing from this page, the flag from the detail stays in force.
     */
    public final void onFreeGroupList(GroupBuyGoodsListEntity entity) {
        if (entity == null || entity.getRows() == null) return;
        for (GroupBuyGoodsEntity item : entity.getRows()) {
            if (item != null && item.getId() != null && item.getId() == groupBuyId) {
                freeGroupEnabled = item.isFreeGroupEnabled();
                showDefaultState();
                return;
            }
        }
    }

    /**
     * Does nothing when free group is off or a submit is still pending. Confirming the dialog
     * calls submitFreeGroup.
     */
    public final void showFreeGroupDialog() {
        if (!freeGroupEnabled || freeGroupInProgress) return;
        new AlertDialog.Builder(this)
                .setTitle("免拼成团")
                .setMessage("该商品支持免拼，将直接为您完成拼团。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认成团", (dialogInterface, which) -> submitFreeGroup())
                .show();
    }

    /**
     * Disables the button until a response arrives. Codes 0 and 200 count as success. The server
     * message is shown when it is non-empty, and a fixed text otherwise. Success reloads the
     * detail, which re-renders the page and re-reads the free-group flag.
     */
    public final void submitFreeGroup() {
        freeGroupInProgress = true;
        getBinding().tvFreeGroup.setEnabled(false);
        viewModel.freeGroupBuy(groupBuyId).observe(this, entity -> {
            freeGroupInProgress = false;
            getBinding().tvFreeGroup.setEnabled(true);
            boolean success = entity != null && (entity.getCode() == 0 || entity.getCode() == 200);
            String message = entity != null && !TextUtils.isEmpty(entity.getMsg())
                    ? entity.getMsg()
                    : (success ? "已免拼成团" : "免拼成团失败，请稍后重试");
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (success) {
                loadGoodsDetail();
            }
        });
    }

    // ==================== Countdown / Helpers ====================
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (countDown > 0) {
                        countDown--;
                    } else {
                        // Ticks already queued on the UI thread can run after the one that
                        // cancelled the timer, so the null check keeps them from cancelling twice.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Values above 9999 are capped, so 12000 becomes "9999+", while 9999 itself prints exactly.
     */
    private String formatEvaluateCount(long count) {
        if (count > 9999) {
            return "评价（9999+）";
        }
        return "评价（" + count + "）";
    }

    private String formatApplauseRate(double rate) {
        // Values up to 1, including exactly 1, are treated as fractions and multiplied by 100, and
        // larger values as percentages. The "#.#" pattern allows one decimal: 0.953 gives "95.3%"
        // and 98 gives "98%".
        double percent = rate <= 1 ? rate * 100 : rate;
        return new DecimalFormat("#.#").format(percent) + "%";
    }

    /**
     * The row and its divider are always shown or hidden together.
     */
    private void setAddressVisible(boolean visible) {
        getBinding().llShippingAddress.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().viewShippingAddressDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the detail's review items field by field into the row type the review adapter takes,
     * in a new list.
     */
    private List<GoodsEvaluateEntity.Row> mapEvaluateRows(List<GoodsDetailEntity.EvaluateItem> source) {
        List<GoodsEvaluateEntity.Row> target = new ArrayList<>();
        for (GoodsDetailEntity.EvaluateItem item : source) {
            GoodsEvaluateEntity.Row row = new GoodsEvaluateEntity.Row();
            row.setEvaluateContent(item.getCommentContent());
            row.setNickName(item.getNickname());
            row.setProfilePhoto(item.getHeadUrl());
            row.setCreateTime(item.getCreateTime());
            row.setEvaluatePic(item.getImgUrl());
            row.setGoodsRating(item.getGoodsEvaluate());
            target.add(row);
        }
        return target;
    }

    // ==================== Other ====================
    private void addToCart(long id, long specificationId, int num) {
        // The same fixed toast is shown for every response the observer receives.
        viewModel.addToShoppingCart(id, specificationId, num).observe(this, dataEntity -> {
            try {
                Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // 收藏/取消收藏
    private void toggleCollect(int type) {
        // Sends 0 and the goods id. The local collected flag changes only when the response
        // arrives.
        viewModel.toggleFavorite(0, goodsId).observe(this, this::onCollectToggled);
    }

    /**
     * Flips the flag whenever a response arrives, without reading the response.
     */
    public final void onCollectToggled(DataEntity entity) {
        if (collected) {
            collected = false;
        } else {
            collected = true;
        }
    }

    /**
     * Finishes the referenced activity if it is still reachable, then clears the handle.
     */
    public static void finishInstance() {
        GroupBuyDetailActivity activity = instance != null ? instance.get() : null;
        if (activity != null) {
            activity.finish();
        }
        instance = null;
    }

    // ==================== Banner show/hide ====================
    private void showBanner() {
        if (bannerLayout == null) return;
        bannerLayout.setVisibility(View.VISIBLE);
        // Slides the banner back to its resting position over 300 ms.
        bannerLayout.animate().translationY(0).setDuration(300).start();
    }

    private void hideBanner() {
        if (bannerLayout == null) return;
        // Slides the banner up by its own height over 300 ms. It becomes GONE only in the end
        // action, so it stays laid out while it moves.
        bannerLayout.animate()
                .translationY(-bannerLayout.getHeight())
                .setDuration(300)
                .withEndAction(this::onBannerHidden)
                .start();
    }

    private void onBannerHidden() {
        bannerLayout.setVisibility(View.GONE);
    }
}
