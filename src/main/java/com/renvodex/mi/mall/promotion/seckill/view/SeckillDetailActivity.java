/*
 * Shows a seckill product's detail screen. initView builds the video player, the spec picture
 * strip and the media pager, and wires the click handlers. initData then loads the detail and
 * recommended goods through UserViewModel, but only when a cached login StatusCode exists.
 * bindGoodsDetail passes the loaded GoodsDetailData to many bind helpers, which fill shared fields
 * such as specItems, mediaUrls, specPictures, goodsId and selectedSpecIndex, and ends with
 * updateBuyButton. The buy and more-spec buttons open a bottom-sheet dialog that keeps its own
 * selection and copies it into selectedSpecIndex before adding to the cart or opening order
 * confirmation. A one-second Timer drives the countdown; onDestroy cancels it and releases the
 * player.
 */
package com.renvodex.mi.mall.promotion.seckill.view;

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
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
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
import com.renvodex.mi.profile.entity.EventEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.ui.binding.ActivitySeckillDetailBinding;
import app.carousel.CarouselMediaAdapter;
import app.carousel.GoodsLabelAdapter;
import dialog.ClearCacheDialog;
import order.adapter.EvaluateAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.network.ImageLoadUtils;
import app.dialog.TopDialog;
import app.product.view.ProductDetailWeb;
import app.product.view.ProductTextUtils;
import home2.BottomGoodsAdapter;
import app.wechat.WeChatShareHelper;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀商品详情
 */
@Route(path = "/promotion/seckillDetail")
public class SeckillDetailActivity extends ActivityBase<ActivitySeckillDetailBinding> {
    /**
     * Read from the "id" extra; it is the key for the detail request and is also passed to the
     * deposit screen.
     */
    public long seckillId;
    /**
     * Read from the "finish" extra and handed only to the BottomGoodsAdapter constructor.
     */
    public int finishFlag;
    /**
     * Read from the "state" extra; the value 2 makes the back button also close ProductActivity,
     * and the value is forwarded to the order screen as payState.
     */
    public int state;
    /**
     * Forwarded unchanged to the order confirmation screen as liveRoomPlayId.
     */
    public long liveRoomPlayId;
    /**
     * Held weakly so the static finishInstance can close the live screen without keeping a
     * destroyed activity in memory.
     */
    public static WeakReference<SeckillDetailActivity> instance;
    public UserViewModel viewModel;
    public TopDialog topDialog;
    public CarouselMediaAdapter mediaAdapter;
    public BottomGoodsAdapter bottomGoodsAdapter;
    /**
     * Created in initView and shared with CarouselMediaAdapter; onStop stops it while it plays and
     * onDestroy releases it.
     */
    public SimpleExoPlayer player;

    /**
     * Cached login status; when it is null, initData returns before any network request is made.
     */
    public StatusCode statusCode;

    public ClearCacheDialog addressDialog;

    /**
     * Pages of the media pager. When hasVideo is true, index 0 holds the video and the images
     * follow, so every image index is shifted up by one.
     */
    public ArrayList<String> mediaUrls = new ArrayList<>();
    public final int initialTab = 0;
    /**
     * 1 once an address is known from the detail or the address list, 0 otherwise; the
     * address-required checkout path tests it together with the shown address text.
     */
    public int addressState = 0;
    public boolean hasVideo = false;
    /**
     * Seconds still left in the activity; each timer tick shows the current value and then
     * subtracts one.
     */
    public long countDownSeconds;
    public Timer countDownTimer;
    public int activityStatus;
    public long goodsId;
    /**
     * Only touched by hideFloatingBar and showFloatingBar, which both return at once while it is
     * null.
     */
    public LinearLayout floatingBar;

    // 规格相关
    public int selectedSpecIndex = 0;
    /**
     * Raw adapter over specPictures. A row's position is also used as an index into specItems and
     * into the media pager, so the two lists are expected to line up.
     */
    public RecyclerView.Adapter specAdapter;
    /**
     * One picture per spec when at least one spec has its own picture; otherwise the trimmed
     * carousel pictures, or else the single main goods picture.
     */
    public List<String> specPictures = new ArrayList<>();
    public List<GoodsDetailEntity.GoodsSpecItem> specItems = new ArrayList<>();
    public List<String> carouselPics = new ArrayList<>();
    /**
     * Id of the first spec, cast to int; used as the SKU or cart spec id when the current
     * selection cannot be resolved against specItems.
     */
    public int defaultSpecId;

    public double price;

    /**
     * Set from the detail's isCollect and flipped each time the favourite request answers.
     */
    public boolean collected;

    /**
     * Holds the same shop id as companyId; it is sent to the chat screen as merchantId.
     */
    public long merchantId;

    public double rating;

    public long companyId;

    public int quantity = 1;

    public String shopIdText;

    /**
     * Null until the first detail response. While it is null, isSoldOut reports false and
     * getStockOf returns -1, which means the stock is unknown and not limited.
     */
    public GoodsDetailEntity.GoodsDetailData goodsDetail = null;
    public EvaluateAdapter evaluateAdapter;
    public GoodsLabelAdapter labelAdapter;

    public SeckillDetailActivity() {
        // 默认构造
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public void initView() {
        // 初始化播放器
        player = new SimpleExoPlayer.Builder(this).build();
        // The player is built before the login check, so onStop and onDestroy always find a
        // player, even when the user is sent to log in.
        player.setPlayWhenReady(false);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // When not logged in, the user is redirected and the rest of the setup is skipped; the
        // null statusCode then makes initData return early as well.
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            statusCode = null;
            return;
        }
        statusCode = CacheUtils.getObject("LoginSms", StatusCode.class);
        // Registered only after login succeeds, so finishInstance can close only a fully set up
        // screen.
        instance = new WeakReference<>(this);
        seckillId = getIntent().getLongExtra("id", 0);
        state = getIntent().getIntExtra("state", 0);
        finishFlag = getIntent().getIntExtra("finish", 0);
        // getLongExtra falls back to its default when the extra is missing or is not a long, so a
        // caller that stored the id as an int is still read through getIntExtra.
        liveRoomPlayId = getIntent().getLongExtra("liveRoomPlayId", getIntent().getIntExtra("liveRoomPlayId", 0));

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Starts filling tvAddress early; its callback ends by loading the address list, which
        // sets addressState.
        requestAddress();

        statusCode = CacheUtils.getObject("LoginSms", StatusCode.class);
        bottomGoodsAdapter = new BottomGoodsAdapter(finishFlag);

        labelAdapter = new GoodsLabelAdapter();
        evaluateAdapter = new EvaluateAdapter();

        getBinding().rvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvEvaluate.setAdapter(evaluateAdapter);

        // This must come before any detail binding, because bindSpecImages calls
        // notifyDataSetChanged on specAdapter.
        initSpecList();

        // The adapter receives the same mediaUrls list and player that bindMediaList later refills
        // through setTabData, so it must exist before the first response arrives.
        mediaAdapter = new CarouselMediaAdapter(this, mediaUrls, player, getBinding().vpLogo);
        mediaAdapter.setEnabled(true);

        getBinding().vpLogo.setAdapter(mediaAdapter);
        getBinding().vpLogo.setPageMargin(0);
        // Keeps three pages on each side of the current one alive, so swiping between nearby
        // images does not rebuild them.
        getBinding().vpLogo.setOffscreenPageLimit(3);
        getBinding().vpLogo.setCurrentItem(initialTab);

        setupPagerListener();
        bindSwitchListeners();
        bindClickListeners();
    }

    /**
     * Updates the "current/total" counter and the video/image switch colours on each page change.
     * Current digits are opaque white and the rest is translucent white.
     */
    private void setupPagerListener() {
        getBinding().vpLogo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                mediaAdapter.selectPosition(pos);
                // With a video at index 0, image pages are counted from 1 without the video. For
                // example, a video plus 4 images gives 5 entries, and page 2 shows "2/4".
                if (hasVideo) {
                    // The video page hides the counter and highlights the video label instead.
                    if (pos == 0) {
                        getBinding().tvNumber.setVisibility(View.GONE);
                        getBinding().tvSwitchImage.setTextColor(0x99FFFFFF);
                        getBinding().tvSwitchVideo.setTextColor(0xFFFFFFFF);
                        return;
                    }
                    int imageCount = mediaUrls.size() - 1;
                    getBinding().tvNumber.setVisibility(View.VISIBLE);
                    getBinding().tvNumber.setText("");
                    SpannableString ss = new SpannableString(pos + "/" + imageCount);
                    ss.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, String.valueOf(pos).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(0x99FFFFFF), String.valueOf(pos).length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getBinding().tvNumber.setText(ss);
                    getBinding().tvSwitchImage.setTextColor(0xFFFFFFFF);
                    getBinding().tvSwitchVideo.setTextColor(0x99FFFFFF);
                    return;
                }
                // Without a video the page index is zero-based, so page 0 of 3 images shows "1/3".
                int current = pos + 1;
                int total = mediaUrls.size();
                getBinding().tvNumber.setText("");
                SpannableString ss = new SpannableString(current + "/" + total);
                ss.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, String.valueOf(current).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(0x99FFFFFF), String.valueOf(current).length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getBinding().tvNumber.setText(ss);
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {
            }

            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void bindSwitchListeners() {
        getBinding().tvSwitchImage.setOnClickListener(this::onSwitchToImages);
        getBinding().tvSwitchVideo.setOnClickListener(this::onSwitchToVideo);
    }

    private void bindClickListeners() {
        getBinding().tvCart.setOnClickListener(this::onCartClick);
        getBinding().ivBacks.setOnClickListener(this::onBackClick);
        getBinding().tvPlay.setOnClickListener(this::onBuyNowClick);
        getBinding().tvMoreSpec.setOnClickListener(this::onMoreSpecClick);
        getBinding().llShare.setOnClickListener(this::onShareClick);
        View.OnClickListener evaluateClick = this::onEvaluateClick;
        getBinding().tvEvaluate.setOnClickListener(evaluateClick);
        getBinding().llViewAllEvaluate.setOnClickListener(evaluateClick);
        getBinding().llPayADeposit.setOnClickListener(this::onPayDepositClick);
        getBinding().tvCustomerService.setOnClickListener(this::onChatClick);
    }

    /**
     * Builds the horizontal strip of spec thumbnails. Tapping one moves the check mark, scrolls
     * the media pager to the matching image and refreshes the selected-spec text and the buy
     * button.
     */
    private void initSpecList() {
        specAdapter = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return specPictures.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {
                View v = h.itemView;
                ImageView iv = v.findViewById(R.id.iv_spec_pic);
                ImageView check = v.findViewById(R.id.iv_spec_checked);

                // The guard avoids an index error if the list shrinks between layout and bind; a
                // failed image load shows app_logo instead.
                if (i < specPictures.size()) {
                    Glide.with(SeckillDetailActivity.this)
                            .load(specPictures.get(i))
                            .error(R.drawable.app_logo)
                            .into(iv);
                }
                check.setVisibility(i == selectedSpecIndex ? View.VISIBLE : View.GONE);
                v.setOnClickListener(x -> {
                    int prev = selectedSpecIndex;
                    // The holder's position is read when the tap happens rather than using the
                    // bound i, because the row can move after it was bound.
                    int pos = h.getAdapterPosition();
                    selectedSpecIndex = pos;
                    // Only the old and new rows are redrawn, which is enough to move the single
                    // check mark.
                    specAdapter.notifyItemChanged(prev);
                    specAdapter.notifyItemChanged(pos);

                    // Spec i is matched to media page i, or to page i+1 when the first media entry
                    // is a video file. For example, spec 2 then shows page 3, and the move is
                    // skipped if that page does not exist.
                    int mediaPos = pos;
                    if (mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) {
                        mediaPos = pos + 1;
                    }
                    if (mediaPos < mediaUrls.size()) {
                        getBinding().vpLogo.setCurrentItem(mediaPos);
                    }
                    updateSelectedSpecText();
                    updateBuyButton();
                });
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int t) {
                View v = LayoutInflater.from(p.getContext()).inflate(R.layout.item_product_spec, p, false);
                return new RecyclerView.ViewHolder(v) {
                };
            }
        };

        getBinding().rvSpec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        getBinding().rvSpec.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect o, @NonNull View v, @NonNull RecyclerView p,
                                       @NonNull RecyclerView.State s) {
                // Every item except the first gets a left gap, so spacing appears only between
                // thumbnails.
                int pos = p.getChildAdapterPosition(v);
                if (pos > 0) {
                    // Converts 10 dp to pixels rounded to nearest; for example, density 2.75 gives
                    // 28 px.
                    o.left = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                }
            }
        });
        getBinding().rvSpec.setAdapter(specAdapter);
    }

    @Override
    public void initData() {
        // The null status left by a failed login check stops both requests.
        if (statusCode == null) {
            return;
        }
        loadGoodsDetail();
        loadRecommendGoods();
    }

    @Override
    public ActivitySeckillDetailBinding initBinding() {
        return ActivitySeckillDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * While the detail is missing, the goods do not count as sold out. Without specs, the result
     * comes from the goods inventory. With specs, it is true only when no spec has positive
     * inventory, so inventories [0, 3] are not sold out.
     */
    public final boolean isSoldOut() {
        if (goodsDetail == null) {
            return false;
        }
        if (specItems == null || specItems.isEmpty()) {
            return goodsDetail.getGoodsInventory() <= 0;
        }
        for (GoodsDetailEntity.GoodsSpecItem si : specItems) {
            if (si.getGoodsSpecInventory() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the main button's text, background and enabled state from the stock of the whole goods
     * and of the currently selected spec.
     */
    private void updateBuyButton() {
        getBinding().tvPlay.setVisibility(View.VISIBLE);
        boolean soldOut = isSoldOut();
        // A selected spec with zero stock counts only when the goods as a whole still have stock.
        // An unknown stock of -1 is not 0, so the button stays enabled before the detail loads.
        boolean specEmpty = !soldOut && getStockOf(selectedSpecIndex) == 0;
        getBinding().tvPlay.setEnabled(!soldOut && !specEmpty);
        if (soldOut) {
            getBinding().tvPlay.setText("商品已售罄");
            getBinding().tvPlay.setBackgroundResource(R.drawable.bg_seckill_sold_out_button);
        } else if (specEmpty) {
            getBinding().tvPlay.setText("该规格已售罄");
            getBinding().tvPlay.setBackgroundResource(R.drawable.bg_seckill_sold_out_button);
        } else {
            getBinding().tvPlay.setText("立即秒杀");
            getBinding().tvPlay.setBackgroundResource(R.drawable.bg_primary_button);
        }
        // The deposit row is hidden each time, so this screen offers no deposit entry from its
        // layout.
        try {
            getBinding().llPayADeposit.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void loadGoodsDetail() {
        // A null response or null data leaves the screen as it is. A binding exception is printed,
        // and the helpers after the failing one are skipped for that response.
        viewModel.getSeckillDetail(seckillId).observe(this, goodsDetailEntity -> {
            if (goodsDetailEntity != null && goodsDetailEntity.getData() != null) {
                try {
                    goodsDetail = goodsDetailEntity.getData();
                    bindGoodsDetail(goodsDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestCollect(int type) {
        // The collected flag is inverted whenever the favourite call delivers a result, whatever
        // that result contains.
        viewModel.toggleFavorite(0, goodsId).observe(this, result -> {
            if (collected) {
                collected = false;
            } else {
                collected = true;
            }
        });
    }

    /**
     * Spreads one detail response over the whole screen. updateBuyButton runs last because it
     * depends on the specItems and selectedSpecIndex that bindSpecs sets.
     */
    public void bindGoodsDetail(GoodsDetailEntity.GoodsDetailData d) {
        getBinding().tvPresalePrice.setText("距活动结束");
        // A positive activity price takes precedence over the goods price and is shown with two
        // decimals; for example, 12.5 becomes "12.50", while the main price below uses
        // String.valueOf and shows "12.5".
        if (d.getActivityPrice() > 0) {
            getBinding().tvMinprice.setText(String.format("%.2f", d.getActivityPrice()));
        } else {
            getBinding().tvMinprice.setText(String.format("%.2f", d.getGoodsPrice()));
        }
        activityStatus = d.getActivityStatus();
        // The server countdown is in milliseconds and is truncated to whole seconds; for example,
        // 90500 becomes 90 before the timer is restarted.
        countDownSeconds = d.getCountDown() / 1000;
        startCountDown();

        try {
            if (d.getActivityPrice() > 0) {
                getBinding().tvPriceMain.setText(String.valueOf(d.getActivityPrice()));
            } else {
                getBinding().tvPriceMain.setText(String.valueOf(d.getGoodsPrice()));
            }
            getBinding().tvPriceSuffix.setText("起");
        } catch (Exception e) {
        }

        // goodsId is set before the later helpers and click handlers use it for sharing,
        // evaluation, cart and order requests.
        goodsId = d.getId();
        bindShopInfo(d);
        bindShopHeader(d);
        try {
            // The gift points are truncated to an int, so 3.9 points show as "积分3".
            getBinding().tvPoints.setText("积分" + (int) d.getGiftPoints());
        } catch (Exception e) {
        }
        bindTags(d);
        collected = d.isCollect();
        bindSpecs(d);
        bindMediaList(d);
        bindSpecImages(d);
        bindDetailHtml(d);
        // Only a freight price of exactly zero shows the free-shipping text; any other value is
        // appended after the currency sign.
        if (d.getFreightPrice() == 0) {
            getBinding().tvExpressFee.setText("快递：包邮");
        } else {
            getBinding().tvExpressFee.setText("快递：￥" + d.getFreightPrice());
        }
        // The shipping-time line appears only for a positive hour count and is hidden otherwise.
        int shippingHours = d.getEstimatedShippingTime();
        if (shippingHours > 0) {
            getBinding().tvEstimatedShipping.setVisibility(View.VISIBLE);
            getBinding().tvEstimatedShipping.setText("现在下单预计" + shippingHours + "小时后发出");
        } else {
            getBinding().tvEstimatedShipping.setVisibility(View.GONE);
        }
        bindGuaranteeTags(d);
        bindShippingAddress(d);
        bindEvaluation(d);
        // The video-evaluation section gets the product goods id, the test count and the test list
        // straight from the detail.
        getBinding().goodsVideoEvaluation.bind(d.getProductGoodsId(), d.getTestCountValue(), d.getGoodsTestList());
        bindProperties(d);

        updateBuyButton();
    }

    /**
     * Copies the shop id into companyId, shopIdText and merchantId, then fills the shop card. Each
     * view update is wrapped on its own, so one failure does not stop the others.
     */
    private void bindShopInfo(GoodsDetailEntity.GoodsDetailData d) {
        if (d.getShopInfo() != null) {
            companyId = d.getShopInfo().getShopId();
            shopIdText = String.valueOf(d.getShopInfo().getShopId());
            merchantId = d.getShopInfo().getShopId();
            try {
                getBinding().tvShopNameInCard.setText(d.getShopInfo().getShopName());
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(d.getShopInfo().getShopLogo())) {
                try {
                    ImageLoadUtils.loadImage(this, d.getShopInfo().getShopLogo(), getBinding().ivShopLogo);
                } catch (Exception e) {
                }
            }
            try {
                boolean ds = d.getShopInfo().isSelfOperated() || d.getShopInfo().isProprietary();
                getBinding().tvDirectSell.setVisibility(ds ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
            }
            try {
                double r = d.getShopInfo().getShopRating();
                getBinding().ratingStar.setRating((float) r);
                // A whole-number rating is printed without decimals, so 5.0 shows "5" while 4.5
                // shows "4.5"; the star bar always gets the raw value.
                if (r == (long) r) {
                    getBinding().tvShopRating.setText(String.valueOf((long) r));
                } else {
                    getBinding().tvShopRating.setText(String.valueOf(r));
                }
            } catch (Exception e) {
            }
        }
        try {
            // The visit-shop handler is attached even when there is no shop info; companyId then
            // keeps its previous value, which starts at 0.
            getBinding().tvVisitShop.setOnClickListener(this::onShopClick);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the self-operated tag when the shop is self-operated or proprietary, and then shifts
     * the goods name 10 dp to the right so it clears the tag.
     */
    private void bindShopHeader(GoodsDetailEntity.GoodsDetailData data) {
        try {
            boolean ds = (data.getShopInfo() != null && (data.getShopInfo().isSelfOperated() || data.getShopInfo().isProprietary()));
            getBinding().tvSelfTag.setVisibility(ds ? View.VISIBLE : View.GONE);
            // This cast needs the name view to have LinearLayout params; any failure here is
            // swallowed and leaves the header as laid out.
            ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) getBinding().tvName.getLayoutParams();
            lp.setMarginStart(ds ? (int) (10 * getResources().getDisplayMetrics().density) : 0);
            getBinding().tvName.setLayoutParams(lp);
        } catch (Exception e) {
        }
        ProductTextUtils.bindTexts(
                getBinding().tvName, getBinding().tvSubtitle, getBinding().tvDescToggle,
                data.getGoodsName(), data.getGoodsBriefIntroduction()
        );
    }

    private void bindTags(GoodsDetailEntity.GoodsDetailData data) {
        ProductTextUtils.renderTags(this,
                getBinding().llDynamicTags,
                getBinding().hsvDynamicTags,
                getBinding().llPoints,
                data.getTagList()
        );
    }

    /**
     * Refills specItems from the detail. When specs exist, the selection starts on the first spec
     * with stock, and the spec section and "more" link are shown.
     */
    private void bindSpecs(GoodsDetailEntity.GoodsDetailData d) {
        specItems.clear();
        List<GoodsDetailEntity.GoodsSpecItem> list = d.getGoodsSpecList();
        if (list != null && !list.isEmpty()) {
            specItems.addAll(list);
            defaultSpecId = (int) list.get(0).getId();
            // For inventories [0, 0, 5] this picks index 2; when no spec has stock, it falls back
            // to index 0.
            selectedSpecIndex = findFirstInStockIndex();
            getBinding().llSpecSectionMain.setVisibility(View.VISIBLE);
            // The "more spec" link appears only when the goods have attribute keys, because the
            // dialog builds its option groups from those keys.
            if (d.getGoodsAttributeKeyList() != null && !d.getGoodsAttributeKeyList().isEmpty()) {
                getBinding().tvMoreSpec.setVisibility(View.VISIBLE);
            } else {
                getBinding().tvMoreSpec.setVisibility(View.GONE);
            }
            updateSelectedSpecText();
        } else {
            getBinding().llSpecSectionMain.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the media list from the detail. For example, a video plus the carousel
     * "a.jpg,b.jpg" gives [video, a.jpg, b.jpg], and the carousel entries are not trimmed here.
     */
    private void bindMediaList(GoodsDetailEntity.GoodsDetailData d) {
        mediaUrls.clear();
        hasVideo = !TextUtils.isEmpty(d.getGoodsVideo());
        if (hasVideo) {
            mediaUrls.add(d.getGoodsVideo());
        }
        if (!TextUtils.isEmpty(d.getGoodsCarouselPic())) {
            String[] arr = d.getGoodsCarouselPic().split(",");
            mediaUrls.addAll(Arrays.asList(arr));
        }
        // The single main picture is used only when neither a video nor carousel pictures exist.
        if (mediaUrls.isEmpty() && !TextUtils.isEmpty(d.getGoodsPic())) {
            mediaUrls.add(d.getGoodsPic());
        }

        if (hasVideo) {
            getBinding().llMediaSwitch.setVisibility(View.VISIBLE);
            getBinding().tvSwitchImage.setTextColor(0xFFFFFFFF);
            getBinding().tvSwitchVideo.setTextColor(0x99FFFFFF);
        } else {
            getBinding().llMediaSwitch.setVisibility(View.GONE);
        }
        // Resets the pager to the first page; for goods with a video, that page is the video.
        getBinding().vpLogo.setCurrentItem(0);

        // 更新媒体计数
        if (hasVideo) {
            // These colours replace the ones set just above, so the video label ends up
            // highlighted to match page 0.
            getBinding().tvNumber.setVisibility(View.GONE);
            getBinding().tvSwitchImage.setTextColor(0x99FFFFFF);
            getBinding().tvSwitchVideo.setTextColor(0xFFFFFFFF);
        } else {
            getBinding().tvNumber.setVisibility(View.VISIBLE);
            // Without a video the counter starts at "1/n", where n is the number of images; only
            // the first character is highlighted, which fits a current page of 1.
            int ic = mediaUrls.size();
            SpannableString ss = new SpannableString("1/" + ic);
            ss.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(0x99FFFFFF), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getBinding().tvNumber.setText(ss);
        }

        // 设置 adapter 数据
        mediaAdapter.setTabData(mediaUrls);
    }

    /**
     * Builds the spec strip pictures. For example, three specs where only the second has its own
     * picture give [main, pic2, main]. If no spec has a picture, the list is cleared and the
     * trimmed carousel is used, then the main picture.
     */
    private void bindSpecImages(GoodsDetailEntity.GoodsDetailData d) {
        specPictures.clear();
        List<GoodsDetailEntity.GoodsSpecItem> specs = d.getGoodsSpecList();
        if (specs != null) {
            boolean anySpecPic = false;
            for (GoodsDetailEntity.GoodsSpecItem si : specs) {
                if (!TextUtils.isEmpty(si.getGoodsSpecPic())) {
                    anySpecPic = true;
                    specPictures.add(si.getGoodsSpecPic());
                } else {
                    specPictures.add(d.getGoodsPic());
                }
            }
            if (!anySpecPic) {
                specPictures.clear();
            }
        }
        if (specPictures.isEmpty() && !TextUtils.isEmpty(d.getGoodsCarouselPic())) {
            String[] arr = d.getGoodsCarouselPic().split(",");
            for (String s : arr) {
                specPictures.add(s.trim());
            }
        }
        if (specPictures.isEmpty() && !TextUtils.isEmpty(d.getGoodsPic())) {
            specPictures.add(d.getGoodsPic());
        }
        // The strip is redrawn in full because both its length and its contents may have changed.
        specAdapter.notifyDataSetChanged();
    }

    private void bindDetailHtml(GoodsDetailEntity.GoodsDetailData d) {
        // An empty detail HTML skips loading, so the web view keeps whatever it showed before.
        if (!TextUtils.isEmpty(d.getGoodsDetails())) {
            ProductDetailWeb.loadDetailHtml(getBinding().wvInfo, d.getGoodsDetails());
        }
    }

    /**
     * Rebuilds the property card from scratch. Entries with an empty key or value are skipped, and
     * the card is hidden when the list is null or empty.
     */
    private void bindProperties(GoodsDetailEntity.GoodsDetailData d) {
        List<GoodsDetailEntity.GoodsProperty> props = d.getGoodsPropertyList();
        ViewGroup container = getBinding().llPropertyList;
        container.removeAllViews();
        if (props == null || props.isEmpty()) {
            getBinding().secCard.setVisibility(View.GONE);
            return;
        }
        getBinding().secCard.setVisibility(View.VISIBLE);
        for (int pi = 0; pi < props.size(); pi++) {
            GoodsDetailEntity.GoodsProperty p = props.get(pi);
            if (TextUtils.isEmpty(p.getPropertyKey()) || TextUtils.isEmpty(p.getPropertyValue())) {
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pp = DensityUtils.dp2px(this, 10);
            row.setPadding(0, pp, 0, pp);
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));

            TextView k = new TextView(this);
            k.setText(p.getPropertyKey());
            k.setTextColor(0xFF999999);
            k.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The key takes all the remaining width through weight 1, which pushes the value text
            // to the right end of the row.
            LinearLayout.LayoutParams kLp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1
            );
            k.setLayoutParams(kLp);
            row.addView(k);

            TextView v = new TextView(this);
            v.setText(p.getPropertyValue());
            v.setTextColor(0xFF999999);
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(v);

            container.addView(row);
            // The divider is added by list position, so the last entry gets none.
            if (pi < props.size() - 1) {
                View divider = getLayoutInflater().inflate(R.layout.item_product_detail_property_divider, container, false);
                container.addView(divider);
            }
        }
    }

    /**
     * Hides the evaluation card when there are no evaluations. Otherwise it shows the count, fills
     * the adapter from the inline evaluation list and shows the positive rate when that rate is
     * positive.
     */
    private void bindEvaluation(GoodsDetailEntity.GoodsDetailData d) {
        long cnt = d.getEvaluateCountValue();
        if (cnt <= 0) {
            getBinding().llEvaluateCard.setVisibility(View.GONE);
            return;
        }
        getBinding().llEvaluateCard.setVisibility(View.VISIBLE);
        getBinding().tvEvaluate.setText(formatEvaluateCount(cnt));
        if (d.getGoodsEvaluateList() != null && !d.getGoodsEvaluateList().isEmpty()) {
            evaluateAdapter.setNewData(toEvaluateRows(d.getGoodsEvaluateList()));
            getBinding().llEvaluateStats.setVisibility(View.VISIBLE);
        } else {
            getBinding().llEvaluateStats.setVisibility(View.GONE);
        }
        if (d.getGoodsApplauseRate() > 0) {
            try {
                getBinding().tvPositiveRate.setText(formatRating(d.getGoodsApplauseRate()));
            } catch (Exception e) {
            }
        }
    }

    private void bindGuaranteeTags(GoodsDetailEntity.GoodsDetailData d) {
        // All children after the first are removed, so the first child from the layout stays while
        // the tag views from an earlier binding are cleared.
        LinearLayout container = getBinding().llGuaranteeTags;
        while (container.getChildCount() > 1) container.removeViewAt(container.getChildCount() - 1);
        List<String> tags = d.getGoodsGuaranteeTag();
        if (tags == null || tags.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        for (int i = 0; i < tags.size(); i++) {
            // A divider goes before every tag except the first, so tags [a, b, c] become a | b |
            // c.
            if (i > 0)
                container.addView(getLayoutInflater().inflate(R.layout.item_product_detail_guarantee_divider, container, false));
            TextView tv = new TextView(this);
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            // The raw tag text is mapped through ProductTextUtils before it is displayed.
            tv.setText(ProductTextUtils.mapRefundTag(tags.get(i)));
            tv.setTextColor(0xFF8C8C8C);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            container.addView(tv);
        }
    }

    /**
     * With a default address in the detail, the address row shows province, city, district and
     * detail joined without separators and opens the address list on tap; without one, the row and
     * its divider are hidden.
     */
    private void bindShippingAddress(GoodsDetailEntity.GoodsDetailData d) {
        if (d.getDefaultShippingAddress() != null) {
            addressState = 1;
            GoodsDetailEntity.DefaultShippingAddress a = d.getDefaultShippingAddress();
            String addr = a.getProvince() + a.getCity() + a.getDistrict() + a.getDetailAddress();
            getBinding().tvAddress.setText(addr);
            setAddressVisible(true);
            getBinding().llShippingAddress.setOnClickListener(this::onAddressClick);
        } else {
            addressState = 0;
            setAddressVisible(false);
        }
    }

    /**
     * Copies each inline evaluation item into the Row type that EvaluateAdapter displays, one
     * field at a time and in the original order.
     */
    private List<GoodsEvaluateEntity.Row> toEvaluateRows(List<GoodsDetailEntity.EvaluateItem> items) {
        List<GoodsEvaluateEntity.Row> out = new ArrayList<>();
        for (GoodsDetailEntity.EvaluateItem e : items) {
            GoodsEvaluateEntity.Row r = new GoodsEvaluateEntity.Row();
            r.setEvaluateContent(e.getCommentContent());
            r.setNickName(e.getNickname());
            r.setProfilePhoto(e.getHeadUrl());
            r.setCreateTime(e.getCreateTime());
            r.setEvaluatePic(e.getImgUrl());
            r.setGoodsRating(e.getGoodsEvaluate());
            out.add(r);
        }
        return out;
    }

    public void loadRecommendGoods() {
        // Requests the first page of 10 recommended goods; a null result or null rows leave the
        // adapter as it was.
        viewModel.getRecommendGoods(1, 10).observe(this, gl -> {
            try {
                if (gl != null && gl.getRows() != null) {
                    bottomGoodsAdapter.setNewData(gl.getRows());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void onCartClick(View v) {
        startActivity(new Intent(this, ShoppingActivity.class));
    }

    private void onBackClick(View v) {
        finish();
        // With state 2, the existing ProductActivity is closed too.
        if (state == 2) {
            ProductActivity.finishExisting();
        }
    }

    private void onBuyNowClick(View v) {
        // The main button opens the dialog in mode 1, which shows a single buy button.
        showSpecDialog(1);
    }

    private void onMoreSpecClick(View v) {
        // Mode 0 shows the separate add-to-cart and buy-now buttons.
        showSpecDialog(0);
    }

    private void onSwitchToImages(View v) {
        // Image page 1 exists only when there is a video plus at least one image.
        if (hasVideo && mediaUrls.size() > 1) {
            getBinding().vpLogo.setCurrentItem(1);
        }
    }

    private void onSwitchToVideo(View v) {
        if (hasVideo) {
            getBinding().vpLogo.setCurrentItem(0);
        }
    }

    private void onAddressClick(View v) {
        startActivity(new Intent(this, DeliveryAddressActivity.class));
    }

    private void onShopClick(View v) {
        Intent i = new Intent(this, ShopDetailsActivity.class);
        i.putExtra("companyId", companyId);
        startActivity(i);
    }

    private void onShareClick(View v) {
        // Sharing does nothing until the detail has loaded, because it needs the name, brief and
        // picture.
        if (goodsDetail != null) {
            WeChatShareHelper.shareWhenReady(
                    this,
                    "saleInfo",
                    String.valueOf(goodsId),
                    goodsDetail.getGoodsName(),
                    goodsDetail.getGoodsBriefIntroduction(),
                    goodsDetail.getGoodsPic()
            );
        }
    }

    private void onEvaluateClick(View v) {
        Intent i = new Intent(this, TotalEvaluationActivity.class);
        i.putExtra("goodsId", goodsId);
        if (goodsDetail != null) {
            // The evaluation counts are cast to int for the extras and are only sent once the
            // detail has loaded.
            i.putExtra("allNumber", (int) goodsDetail.getEvaluateCountValue());
            i.putExtra("imageNumber", (int) goodsDetail.getPicEvaluateCountValue());
        }
        startActivity(i);
    }

    private void onPayDepositClick(View v) {
        Intent i = new Intent(this, PayAdepositActivity.class);
        i.putExtra("id", seckillId);
        i.putExtra("type", 2);
        // Request code 1 routes the result through onActivityResult, which reloads the addresses.
        startActivityForResult(i, 1);
    }

    private void onChatClick(View v) {
        openChat();
    }

    public void loadUserAddresses() {
        // addressState becomes 1 for any non-empty list. The address text is replaced by each
        // entry flagged as default, so the last such entry wins, and with none flagged the text
        // stays unchanged.
        viewModel.loadUserAddresses().observe(this, ue -> {
            if (ue == null || ue.getData() == null) return;
            addressState = ue.getData().isEmpty() ? 0 : 1;
            for (int i = 0; i < ue.getData().size(); i++) {
                if (ue.getData().get(i).getIsDefault()) {
                    getBinding().tvAddress.setText(ue.getData().get(i).getProvince() +
                                                           ue.getData().get(i).getCity() +
                                                           ue.getData().get(i).getDistrict() +
                                                           ue.getData().get(i).getDetailAddress());
                }
            }
        });
    }

    /**
     * Builds the spec and quantity bottom sheet. The choice lives in selCurrent and
     * selAttrIndices, and it reaches selectedSpecIndex only when a confirm-type button is pressed.
     * Mode 0 shows two buttons, mode 1 a buy button, and any other mode an add-to-cart button.
     */
    public void showSpecDialog(int mode) {
        BottomSheetDialog dlg = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_buy_now, null);
        dlg.setContentView(v);

        // A transparent window background lets the sheet's own layout define its shape; the
        // half-height sizing runs on show, once the sheet exists.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.setOnShowListener(dialogInterface -> BottomSheetUtils.setHalfHeightBottomSheet(dlg));

        // Dialog views
        TextView tvQuantity = v.findViewById(R.id.tv_goods_num);
        TextView tvDecrease = v.findViewById(R.id.tv_reduce_goods_num);
        TextView tvIncrease = v.findViewById(R.id.tv_increase_goods_num);
        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
        LinearLayout llDialogButtons = v.findViewById(R.id.ll_dialog_buttons);
        TextView tvAddToCart = v.findViewById(R.id.tv_add_to_cart);
        TextView tvBuyNow = v.findViewById(R.id.tv_buy_now);
        LinearLayout llSpecSection = v.findViewById(R.id.ll_spec_section);
        TextView tvDialogGoodsName = v.findViewById(R.id.tv_good_name);
        TextView tvSelectedSpec = v.findViewById(R.id.tv_good_color);
        TextView tvDialogPrice = v.findViewById(R.id.tv_goods_price);
        TextView tvPriceSuffix = v.findViewById(R.id.tv_price_suffix);
        ImageView ivDialogImage = v.findViewById(R.id.iv_goods);

        GoodsDetailEntity.GoodsDetailData d = goodsDetail;
        ProductTextUtils.updatePointsGift(v, d != null ? d.getGiftPoints() : 0);

        // One-element arrays let the lambdas below change the dialog's selection, which starts
        // from the spec selected on the page.
        final int[] selCurrent = {selectedSpecIndex};
        List<GoodsDetailEntity.GoodsAttributeKey> keys = d != null ? d.getGoodsAttributeKeyList() : null;
        // Holds one chosen value index for each attribute key, in the same order as keys.
        final int[] selAttrIndices = new int[keys != null ? keys.size() : 0];
        List<List<TextView>> allTags = new ArrayList<>();

        // Refreshes the sheet header from the current SKU: its price, the chosen values joined by
        // spaces after "已选：", a no-stock suffix when inventory is zero or below, and its picture
        // or the main picture. Without specs, it shows the goods price and main picture and hides
        // the spec line.
        Runnable updateSpecSelection = () -> {
            GoodsDetailEntity.GoodsDetailData current = goodsDetail;
            if (current != null) {
                tvDialogGoodsName.setText(current.getGoodsName());
                if (specItems != null && !specItems.isEmpty() && selCurrent[0] < specItems.size()) {
                    GoodsDetailEntity.GoodsSpecItem selectedSpec = specItems.get(selCurrent[0]);

                    tvDialogPrice.setText(String.valueOf(selectedSpec.getGoodsSpecPrice()));
                    StringBuilder specText = new StringBuilder("已选：");

                    List<GoodsDetailEntity.GoodsAttributeKey> attrKeys = current.getGoodsAttributeKeyList();
                    if (attrKeys != null) {
                        for (int i = 0; i < attrKeys.size(); i++) {
                            List<GoodsDetailEntity.GoodsAttributeValue> vals = attrKeys.get(i).getGoodsAttributeValueList();
                            if (vals == null || vals.isEmpty()) continue;
                            // The guards keep a short selection array or a stale index from
                            // throwing; those groups are simply left out of the text.
                            int idx = i < selAttrIndices.length ? selAttrIndices[i] : 0;
                            if (idx >= 0 && idx < vals.size()) {
                                if (i > 0) specText.append(" ");
                                specText.append(vals.get(idx).getAttributeValue());
                            }
                        }
                    }

                    if (selectedSpec.getGoodsSpecInventory() <= 0) {
                        specText.append("（该规格无货）");
                    }
                    tvSelectedSpec.setText(specText.toString());
                    tvSelectedSpec.setVisibility(View.VISIBLE);

                    String specPicUrl = selectedSpec.getGoodsSpecPic();
                    if (!TextUtils.isEmpty(specPicUrl)) {
                        ImageLoadUtils.loadImage(this, specPicUrl, ivDialogImage);
                    } else {
                        ImageLoadUtils.loadImage(this, current.getGoodsPic(), ivDialogImage);
                    }
                } else {
                    tvDialogPrice.setText(String.valueOf(current.getGoodsPrice()));
                    tvSelectedSpec.setVisibility(View.GONE);
                    ImageLoadUtils.loadImage(this, current.getGoodsPic(), ivDialogImage);
                }
            }
        };
        updateSpecSelection.run();

        LinearLayout llAttrContainer = v.findViewById(R.id.ll_dialog_attribute_container);
        llAttrContainer.removeAllViews();

        if (keys != null && !keys.isEmpty()) {
            llSpecSection.setVisibility(View.VISIBLE);

            // Preselects the options from the current SKU's goodsSpec JSON. For example,
            // {"color":"red","size":"L"} with value lists [blue, red] and [M, L] gives indices [1,
            // 1]. A missing value falls back to index 0, and a JSON error leaves the remaining
            // indices at 0.
            if (specItems != null && !specItems.isEmpty() && selCurrent[0] < specItems.size()) {
                String skuSpecStr = specItems.get(selCurrent[0]).getGoodsSpec();
                try {
                    JSONObject skuSpecJson = new JSONObject(skuSpecStr);
                    for (int i = 0; i < keys.size(); i++) {
                        GoodsDetailEntity.GoodsAttributeKey ck = keys.get(i);
                        List<GoodsDetailEntity.GoodsAttributeValue> vals = ck.getGoodsAttributeValueList();
                        if (vals == null || TextUtils.isEmpty(ck.getAttributeKey())) {
                            selAttrIndices[i] = 0;
                            continue;
                        }
                        String value = skuSpecJson.optString(ck.getAttributeKey(), "");
                        int foundIndex = 0;
                        for (int j = 0; j < vals.size(); j++) {
                            if (value.equals(vals.get(j).getAttributeValue())) {
                                foundIndex = j;
                                break;
                            }
                        }
                        selAttrIndices[i] = foundIndex;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Builds a JSON object from the chosen values, in key order, and selects the first SKU
            // whose goodsSpec text matches it exactly. Formatting must match character for
            // character, and when nothing matches, selCurrent keeps its previous SKU.
            Runnable syncSpec = () -> {
                if (keys != null && specItems != null && !specItems.isEmpty()) {
                    try {
                        JSONObject target = new JSONObject();
                        for (int i = 0; i < keys.size(); i++) {
                            GoodsDetailEntity.GoodsAttributeKey ck = keys.get(i);
                            List<GoodsDetailEntity.GoodsAttributeValue> vals = ck.getGoodsAttributeValueList();
                            if (vals == null || vals.isEmpty()) continue;

                            int idx = selAttrIndices[i];
                            if (idx >= 0 && idx < vals.size()) {
                                target.put(ck.getAttributeKey(), vals.get(idx).getAttributeValue());
                            }
                        }
                        String targetStr = target.toString();
                        for (int i = 0; i < specItems.size(); i++) {
                            if (targetStr.equals(specItems.get(i).getGoodsSpec())) {
                                selCurrent[0] = i;
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Adds one titled wrapping row of option tags for each attribute key that has a name
            // and values.
            for (int gi = 0; gi < keys.size(); gi++) {
                GoodsDetailEntity.GoodsAttributeKey g = keys.get(gi);
                if (TextUtils.isEmpty(g.getAttributeKey())) continue;
                List<GoodsDetailEntity.GoodsAttributeValue> vals = g.getGoodsAttributeValueList();
                if (vals == null || vals.isEmpty()) continue;

                TextView tp = new TextView(this);
                tp.setText("产品规格");
                tp.setTextColor(0xFF333333);
                tp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tp.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                titleLp.topMargin = DensityUtils.dp2px(this, 25);
                tp.setLayoutParams(titleLp);
                llAttrContainer.addView(tp);

                FlexboxLayout flexLayout = new FlexboxLayout(this);
                flexLayout.setFlexWrap(FlexWrap.WRAP);

                LinearLayout.LayoutParams flexLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                flexLp.topMargin = DensityUtils.dp2px(this, 14);
                flexLayout.setLayoutParams(flexLp);

                List<TextView> groupTags = new ArrayList<>();

                for (int gvi = 0; gvi < vals.size(); gvi++) {
                    final int myGroup = gi;
                    final int myIdx = gvi;
                    GoodsDetailEntity.GoodsAttributeValue cv = vals.get(gvi);
                    // Empty values are skipped, but gvi still counts them, so tag indices stay
                    // aligned with the positions in the value list.
                    if (TextUtils.isEmpty(cv.getAttributeValue())) continue;

                    TextView t = new TextView(this);
                    t.setText(cv.getAttributeValue());
                    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    int hp = DensityUtils.dp2px(this, 10);
                    int vp = DensityUtils.dp2px(this, 4);
                    t.setPadding(hp, vp, hp, vp);

                    FlexboxLayout.LayoutParams tagLp = new FlexboxLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    tagLp.setMarginStart(DensityUtils.dp2px(this, 6));
                    tagLp.setMarginEnd(DensityUtils.dp2px(this, 6));
                    tagLp.topMargin = DensityUtils.dp2px(this, 4);
                    tagLp.bottomMargin = DensityUtils.dp2px(this, 4);
                    t.setLayoutParams(tagLp);

                    // The tag at the preselected index starts highlighted, and the rest start
                    // plain.
                    if (gvi == selAttrIndices[gi]) {
                        t.setBackgroundResource(R.drawable.bg_spec_item_selected);
                        t.setTextColor(0xFF8EC21E);
                    } else {
                        t.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                        t.setTextColor(0xFF333333);
                    }

                    // A tap records the index for its group, restyles only that group's tags, and
                    // then re-resolves the SKU before redrawing the header. This order matters
                    // because the header reads selCurrent.
                    t.setOnClickListener(x -> {
                        selAttrIndices[myGroup] = myIdx;
                        for (int ti = 0; ti < groupTags.size(); ti++) {
                            if (groupTags.get(ti) == x) {
                                groupTags.get(ti).setBackgroundResource(R.drawable.bg_spec_item_selected);
                                groupTags.get(ti).setTextColor(0xFF8EC21E);
                            } else {
                                groupTags.get(ti).setBackgroundResource(R.drawable.bg_spec_item_unselected);
                                groupTags.get(ti).setTextColor(0xFF333333);
                            }
                        }
                        syncSpec.run();
                        updateSpecSelection.run();
                    });

                    groupTags.add(t);
                    flexLayout.addView(t);
                }
                allTags.add(groupTags);
                llAttrContainer.addView(flexLayout);
            }
        } else {
            llSpecSection.setVisibility(View.GONE);
        }

        // Configure button based on mode
        if (mode == 0) {
            // Mode 0 shows the two-button row; modes 1 and others share the single confirm button
            // with different text and background.
            tvConfirm.setVisibility(View.GONE);
            llDialogButtons.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            llDialogButtons.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText("立即购买");
            tvConfirm.setBackgroundResource(R.drawable.bg_primary_button);
        } else {
            llDialogButtons.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText("加入购物车");
            tvConfirm.setBackgroundResource(R.drawable.bg_details_add_cart);
        }

        // Quantity controls
        final int[] qty = {1};
        // The quantity starts at 1 each time the sheet opens and cannot go below 1.
        tvDecrease.setOnClickListener(x -> {
            if (qty[0] > 1) {
                qty[0]--;
                tvQuantity.setText(String.valueOf(qty[0]));
            }
        });
        // An unknown stock of -1 never limits the count. For example, with stock 3 and a quantity
        // of 3, the tap shows "库存不足" instead of going to 4.
        tvIncrease.setOnClickListener(x -> {
            int curStock = getStockOf(selCurrent[0]);
            if (curStock >= 0 && qty[0] >= curStock) {
                String msg = curStock == 0 ? "该规格已售罄" : "库存不足";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            qty[0]++;
            tvQuantity.setText(String.valueOf(qty[0]));
        });

        // Not bound to any button
        Runnable confirm = () -> {
            // Continues to the order screen only when an address is shown and addressState is
            // non-zero. Otherwise it offers a dialog whose option 1 opens the address list with
            // state 1, and the sheet closes either way.
            if (!TextUtils.isEmpty(getBinding().tvAddress.getText().toString()) && addressState != 0) {
                selectedSpecIndex = selCurrent[0];
                specAdapter.notifyDataSetChanged();
                updateSelectedSpecText();
                int mediaPos = selectedSpecIndex;
                if (mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) {
                    mediaPos = selectedSpecIndex + 1;
                }
                if (mediaPos < mediaUrls.size()) {
                    getBinding().vpLogo.setCurrentItem(mediaPos);
                }
                String skuId = String.valueOf(defaultSpecId);
                List<GoodsDetailEntity.GoodsSpecItem> curList = specItems;
                if (curList != null && !curList.isEmpty() && selCurrent[0] < curList.size()) {
                    skuId = String.valueOf(curList.get(selCurrent[0]).getId());
                }
                startActivityForResult(buildConfirmIntent(skuId, qty[0]), 1);
                dlg.dismiss();
                return;
            }
            addressDialog = new ClearCacheDialog(this, "添加地址", "当前收货地址为空，是否新增/选择", "立即新增");
            addressDialog.setCallback((pos, txt) -> {
                if (pos == 1) {
                    startActivityForResult(new Intent(this, DeliveryAddressActivity.class).putExtra("state", 1), 1);
                }
            });
            addressDialog.show();
            dlg.dismiss();
        };

        // Checks stock, copies the dialog choice into selectedSpecIndex and moves the strip and
        // pager to it, then closes the sheet. Mode 2 adds to the cart with the SKU id, or else
        // defaultSpecId or 0; every other mode opens order confirmation.
        tvConfirm.setOnClickListener(x -> {
            if (!checkStock(selCurrent[0], qty[0])) {
                return;
            }
            // selectedSpecIndex has to be updated before buildConfirmIntent, which reads it for
            // the spec text, price and picture extras.
            selectedSpecIndex = selCurrent[0];
            specAdapter.notifyDataSetChanged();
            updateSelectedSpecText();
            int mediaPos = selectedSpecIndex;
            if (mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) {
                mediaPos = selectedSpecIndex + 1;
            }
            if (mediaPos < mediaUrls.size()) {
                getBinding().vpLogo.setCurrentItem(mediaPos);
            }
            dlg.dismiss();
            if (mode == 2) {
                List<GoodsDetailEntity.GoodsSpecItem> curList = specItems;
                long specId = 0;
                if (curList != null && !curList.isEmpty() && selCurrent[0] < curList.size()) {
                    specId = curList.get(selCurrent[0]).getId();
                } else if (defaultSpecId > 0) {
                    specId = defaultSpecId;
                }
                addGoodsToCart(goodsId, specId, qty[0]);
            } else {
                String skuId = String.valueOf(defaultSpecId);
                List<GoodsDetailEntity.GoodsSpecItem> curList = specItems;
                if (curList != null && !curList.isEmpty() && selCurrent[0] < curList.size()) {
                    skuId = String.valueOf(curList.get(selCurrent[0]).getId());
                }
                startActivityForResult(buildConfirmIntent(skuId, qty[0]), 1);
            }
        });

        // Same commit steps as the confirm button, then always adds to the cart with the chosen
        // spec id, or with defaultSpecId when positive, or else 0.
        tvAddToCart.setOnClickListener(x -> {
            if (!checkStock(selCurrent[0], qty[0])) {
                return;
            }
            selectedSpecIndex = selCurrent[0];
            specAdapter.notifyDataSetChanged();
            updateSelectedSpecText();
            int mediaPos = selectedSpecIndex;
            if (mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) {
                mediaPos = selectedSpecIndex + 1;
            }
            if (mediaPos < mediaUrls.size()) {
                getBinding().vpLogo.setCurrentItem(mediaPos);
            }
            dlg.dismiss();
            List<GoodsDetailEntity.GoodsSpecItem> curList = specItems;
            long specId = 0;
            if (curList != null && !curList.isEmpty() && selCurrent[0] < curList.size()) {
                specId = curList.get(selCurrent[0]).getId();
            } else if (defaultSpecId > 0) {
                specId = defaultSpecId;
            }
            addGoodsToCart(goodsId, specId, qty[0]);
        });

        // Same commit steps, then always opens order confirmation with the chosen SKU id, or with
        // defaultSpecId as text when the index is out of range.
        tvBuyNow.setOnClickListener(x -> {
            if (!checkStock(selCurrent[0], qty[0])) {
                return;
            }
            selectedSpecIndex = selCurrent[0];
            specAdapter.notifyDataSetChanged();
            updateSelectedSpecText();
            int mediaPos = selectedSpecIndex;
            if (mediaUrls.size() > 0 && VideoFormatChecker.isVideoFile(mediaUrls.get(0))) {
                mediaPos = selectedSpecIndex + 1;
            }
            if (mediaPos < mediaUrls.size()) {
                getBinding().vpLogo.setCurrentItem(mediaPos);
            }
            dlg.dismiss();
            String skuId = String.valueOf(defaultSpecId);
            List<GoodsDetailEntity.GoodsSpecItem> curList = specItems;
            if (curList != null && !curList.isEmpty() && selCurrent[0] < curList.size()) {
                skuId = String.valueOf(curList.get(selCurrent[0]).getId());
            }
            startActivityForResult(buildConfirmIntent(skuId, qty[0]), 1);
        });

        dlg.show();
    }

    /**
     * An unknown stock of -1 always passes. A stock of 0 fails with the sold-out message, and a
     * count above stock fails with the remaining amount; for example, stock 2 and count 3 give
     * "仅剩2件".
     */
    private boolean checkStock(int specIndex, int count) {
        int stock = getStockOf(specIndex);
        if (stock < 0) {
            return true;
        }
        if (stock == 0) {
            Toast.makeText(this, "该规格已售罄", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (count > stock) {
            Toast.makeText(this, "库存不足，仅剩" + stock + "件", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Without specs, this is the goods inventory clamped to zero or more, or -1 while no detail
     * exists. With specs, an out-of-range index gives 0, and otherwise it is the spec inventory
     * clamped to zero or more, so -4 becomes 0.
     */
    private int getStockOf(int specIndex) {
        if (specItems == null || specItems.isEmpty()) {
            return goodsDetail != null ? Math.max(0, goodsDetail.getGoodsInventory()) : -1;
        }
        if (specIndex < 0 || specIndex >= specItems.size()) return 0;
        return Math.max(0, specItems.get(specIndex).getGoodsSpecInventory());
    }

    /**
     * Returns 0 both when the first spec has stock and when no spec does, so callers cannot tell
     * those two cases apart.
     */
    public final int findFirstInStockIndex() {
        for (int i = 0; i < specItems.size(); i++) {
            if (specItems.get(i).getGoodsSpecInventory() > 0) return i;
        }
        return 0;
    }

    /**
     * Shows the selected spec's JSON turned into text by ProductTextUtils, or else the goods name.
     * When neither applies, the previous text stays.
     */
    public void updateSelectedSpecText() {
        if (specItems != null && !specItems.isEmpty() && selectedSpecIndex < specItems.size()) {
            String specJson = specItems.get(selectedSpecIndex).getGoodsSpec();
            String displaySpec = ProductTextUtils.extractJsonText(specJson);
            getBinding().tvSelectedSpec.setText("已选：" + displaySpec);
        } else if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.getGoodsName())) {
            getBinding().tvSelectedSpec.setText("已选：" + goodsDetail.getGoodsName());
        }
    }

    /**
     * Cancels any earlier timer first, so repeated detail loads do not stack tickers. Ticks start
     * at once and repeat every second on the timer thread, and each one posts its UI work to the
     * main thread.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // With 3 seconds left, ticks show 3, 2 and 1; the fourth tick cancels the
                    // timer and shows the ended text.
                    if (countDownSeconds > 0) {
                        getBinding().countDownDetail.updateCountDown(countDownSeconds);
                        countDownSeconds--;
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        getBinding().tvPresalePrice.setText("活动已结束");
                        getBinding().countDownDetail.clearTexts();
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onActivityResult(int r, int rr, @Nullable Intent d) {
        super.onActivityResult(r, rr, d);
        // Only request code 1 with result 1 and data puts the returned "allAddress" text in place.
        // The address list is reloaded after every result, whatever the request code.
        if (r == 1) {
            if (rr == 1 && d != null) {
                String addr = d.getStringExtra("allAddress");
                getBinding().tvAddress.setText(addr);
            }
        }
        loadUserAddresses();
    }

    /**
     * Closes the screen if it is still alive, and always clears the static reference.
     */
    public static void finishInstance() {
        SeckillDetailActivity a = instance != null ? instance.get() : null;
        if (a != null) {
            a.finish();
        }
        instance = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registered check keeps unregister from being called for an instance that never
        // registered.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity e) {
        // Only events whose result is 2 reload the detail, which runs the whole binding again.
        if (e.getResult() == 2) {
            loadGoodsDetail();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops when the screen leaves the foreground; the player itself is kept until
        // onDestroy.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    // --- 工具方法 ---

    private String formatRating(double r) {
        // Values up to 1 are treated as fractions and everything else as a percentage already. For
        // example, 0.9756 becomes 97.56 and then "97.6%", while 98 stays "98%".
        double v = r <= 1 ? r * 100 : r;
        return new DecimalFormat("#.#").format(v) + "%";
    }

    private String formatEvaluateCount(long c) {
        // Counts above 9999 are capped in the label, so 12000 shows as "评价（9999+）".
        return "评价（" + (c > 9999 ? "9999+" : c) + "）";
    }

    /**
     * Gathers everything the order confirmation screen needs. goodsSpecId is parsed from skuId
     * only when specs exist, and the spec-level extras come from selectedSpecIndex, which the
     * callers set to the dialog choice beforehand.
     */
    public Intent buildConfirmIntent(String skuId, int number) {
        boolean hasSpec = specItems != null && !specItems.isEmpty();
        Intent intent = new Intent(this, ConfirmTheOrderActivity.class)
                .putExtra("number", number)
                .putExtra("skuId", skuId)
                .putExtra("type", 1)
                .putExtra("payState", state)
                .putExtra("liveRoomPlayId", liveRoomPlayId)
                .putExtra("goodsId", goodsId)
                .putExtra("goodsSpecId", hasSpec ? Long.parseLong(skuId) : 0)
                .putExtra("orderType", 1);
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
                GoodsDetailEntity.GoodsSpecItem si = specItems.get(selectedSpecIndex);
                intent.putExtra("goodsSpec", si.getGoodsSpec());
                intent.putExtra("goodsSpecPrice", si.getGoodsSpecPrice());
                if (!TextUtils.isEmpty(si.getGoodsSpecPic())) {
                    intent.putExtra("goodsSpecPic", si.getGoodsSpecPic());
                }
                // A positive spec gift-point value replaces the goods-level value put in just
                // above.
                if (si.getGiftPoints() > 0) {
                    intent.putExtra("giftPoints", si.getGiftPoints());
                }
            }
        }
        return intent;
    }

    public void openChat() {
        Intent intent = new Intent(this, ChatDetailActivity.class);
        // Before the detail or shop info is available, the chat screen gets empty name and logo
        // strings, and merchantId may still be 0.
        String shopName = goodsDetail != null && goodsDetail.getShopInfo() != null ?
                goodsDetail.getShopInfo().getShopName() : "";
        String shopLogo = goodsDetail != null && goodsDetail.getShopInfo() != null ?
                goodsDetail.getShopInfo().getShopLogo() : "";
        intent.putExtra("merchantName", shopName);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("shopLogo", shopLogo);
        startActivity(intent);
    }

    public void addGoodsToCart(long goodsId, long specId, int num) {
        // The success toast appears for any result the cart request delivers; its contents are not
        // checked.
        viewModel.addToShoppingCart(goodsId, specId, num).observe(this, ce -> {
            try {
                Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void requestAddress() {
        // A non-empty fetched address is shown right away; when the fetch finishes, the address
        // list load may replace it with the default entry.
        CallbackHelper.fetch(this, new CallbackHelper.ResultCallback() {
            @Override
            public void onResult(String data) {
                if (data != null && !data.isEmpty()) {
                    getBinding().tvAddress.setText(data);
                }
            }

            @Override
            public void onFinished() {
                loadUserAddresses();
            }
        });
    }

    /**
     * Slides the bar up by its own height over 300 ms, then removes it from layout.
     */
    private void hideFloatingBar() {
        if (floatingBar == null) return;
        floatingBar.animate()
                .translationY(-floatingBar.getHeight())
                .setDuration(300)
                .withEndAction(() -> floatingBar.setVisibility(View.GONE))
                .start();
    }

    /**
     * Makes the bar visible before animating it back to its resting position, so the slide-in can
     * be seen.
     */
    private void showFloatingBar() {
        if (floatingBar == null) return;
        floatingBar.setVisibility(View.VISIBLE);
        floatingBar.animate()
                .translationY(0)
                .setDuration(300)
                .start();
    }

    /**
     * The address row and its divider are always shown or hidden together.
     */
    private void setAddressVisible(boolean visible) {
        getBinding().llShippingAddress.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().viewShippingAddressDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
