/*
 * Shows one bargain-promotion goods item and lets the user start a bargain for it. initView builds
 * the ExoPlayer, the adapters and the click handlers, reads the activity id and flags from the
 * launching Intent, and starts the address request. initData then loads the goods detail and the
 * recommended list, and bindGoodsDetail spreads that detail over the prices, shop card, media
 * carousel, spec strip, evaluations and properties. The selected spec index, the address id and
 * the two loading flags are fields shared by the spec strip, the buy dialog and the bargain
 * button, and a bargain is only requested once both the goods detail and the address list have
 * arrived. Address changes come back through onActivityResult under request code 1, after which
 * the address list is fetched again.
 */
package com.renvodex.mi.mall.promotion.bargain.view;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.VideoFormatChecker;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.DensityUtils;
import com.renvodex.mi.im.view.ChatDetailActivity;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.category.view.PayAdepositActivity;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.order.view.TotalEvaluationActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity.GoodsSpecItem;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;
import com.renvodex.mi.mall.product.view.ProductActivity;
import com.renvodex.mi.profile.entity.EventEntity;

import app.carousel.CarouselMediaAdapter;
import app.carousel.GoodsLabelAdapter;
import app.network.ImageLoadUtils;
import app.product.view.ProductDetailWeb;
import app.product.view.ProductTextUtils;
import app.ui.binding.ActivityBargainDetailBinding;
import app.wechat.WeChatShareHelper;
import dialog.ClearCacheDialog;
import home2.BottomGoodsAdapter;
import order.adapter.EvaluateAdapter;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so the page can be opened by route as well as by an
 * explicit Intent; either way initView reads the extras "id", "state", "finish" and
 * "liveRoomPlayId".
 */
@Route(path = "/promotion/bargainDetail")
public class BargainDetailActivity extends ActivityBase<ActivityBargainDetailBinding> {

    /**
     * A weak reference, so this static field does not keep a finished activity alive. It is set in
     * initView only after the login check passes, and finishInstance clears it.
     */
    public static WeakReference<BargainDetailActivity> instance;
    public final int status = 0;
    public UserViewModel viewModel;
    public BottomGoodsAdapter bottomGoodsAdapter;
    public GoodsLabelAdapter labelAdapter;
    public CarouselMediaAdapter carouselAdapter;
    public SimpleExoPlayer player;
    /**
     * True when the goods has a video. The video then sits at carousel position 0, so every image
     * and spec index maps to the carousel position one higher.
     */
    public boolean hasVideo = false;
    /**
     * Carousel sources in page order: the optional video, then the comma-separated carousel
     * pictures, else the single goods picture. renderMedia rebuilds it and passes it to
     * carouselAdapter.setTabData.
     */
    public ArrayList<String> mediaList = new ArrayList<>();
    public RecyclerView.Adapter specAdapter;
    /**
     * Index shared by specPics, specItems, the thumbnail strip, the buy dialog, the selected-spec
     * text and the order intent. renderSpecPics resets it to 0, and the buy dialog writes it back
     * only when the user confirms.
     */
    public int selectedSpecIndex = 0;
    /**
     * Thumbnail URLs for the spec strip. They line up with specItems only when at least one spec
     * has its own picture; otherwise they come from the carousel or goods pictures and have no tie
     * to specs.
     */
    public List<String> specPics = new ArrayList<>();
    public List<GoodsSpecItem> specItems = new ArrayList<>();
    public List<String> extraList = new ArrayList<>();
    public ClearCacheDialog addressDialog;
    /**
     * Id of the first spec, narrowed to int by renderSpecs. The buy dialog falls back to it when
     * its selection does not point into specItems.
     */
    public int defaultSpecId;
    public int defaultQuantity = 1;
    public GoodsDetailEntity.GoodsDetailData goodsDetail = null;
    public long activityId;
    public long goodsId;
    /**
     * Both come from Intent extras. state is forwarded to the order page as payState, and value 2
     * also closes ProductActivity on back; finishFlag is passed to BottomGoodsAdapter.
     */
    public int state, finishFlag;
    public int activityStatus;
    public double originalPrice, bargainPrice;
    /**
     * Remaining seconds of the activity. startCountDown decrements it once a second on the UI
     * thread until it reaches 0.
     */
    public long countDownSeconds;
    public Timer countDownTimer;
    public long shopId;
    public String shopIdText;
    public boolean collected;
    public StatusCode loginStatus;
    public EvaluateAdapter evaluateAdapter;
    public long merchantId;
    public long addressId;
    public long extraId;
    /**
     * 0 when the user has no usable address, 1 once one exists. showAddAddressDialog uses it to
     * choose between a prompt to add an address and opening the address list directly.
     */
    public int addressState = 0;
    /**
     * These two flags gate the bargain button: until both network replies have arrived, tapping it
     * only shows a toast.
     */
    public boolean addressLoaded = false;
    public boolean goodsLoaded = false;
    /**
     * Set while a createBargain request is in flight, so repeated taps on the button do not send a
     * second request.
     */
    public boolean submitting = false;
    public long liveRoomPlayId;
    public LinearLayout topBar;

    @Override
    public ActivityBargainDetailBinding initBinding() {
        return ActivityBargainDetailBinding.inflate(getLayoutInflater());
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
    public void initData() {
        // loginStatus is null when initView's login check failed, and then neither network request
        // is made.
        if (loginStatus == null) {
            return;
        }
        loadGoodsDetail();
        loadRecommendGoods();
    }

    @Override
    public void initView() {
        // The player is built before the login check, so it exists and is released in onDestroy
        // even when the rest of setup is skipped; REPEAT_MODE_ONE loops the current video.
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(false);
        player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ONE);
        // When checkLoginOrRedirect returns false, every later setup step is skipped and
        // loginStatus stays null, which is what initData tests.
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            loginStatus = null;
            return;
        }
        loginStatus = CacheUtils.get("LoginSms", StatusCode.class);
        instance = new WeakReference<>(this);
        activityId = getIntent().getLongExtra("id", 0);
        state = getIntent().getIntExtra("state", 0);
        finishFlag = getIntent().getIntExtra("finish", 0);
        // getLongExtra returns its default when the key holds an int rather than a long, so this
        // reads the extra whether the caller stored it as a long or as an int, and 0 when it is
        // absent.
        liveRoomPlayId = getIntent().getLongExtra("liveRoomPlayId", getIntent().getIntExtra("liveRoomPlayId", 0));
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Address loading starts here, alongside the goods request made from initData, so either
        // reply can come first; applyDefaultAddress and observeAddresses coordinate through
        // addressLoaded.
        observeAddresses();
        loginStatus = CacheUtils.get("LoginSms", StatusCode.class);
        bottomGoodsAdapter = new BottomGoodsAdapter(finishFlag);
        labelAdapter = new GoodsLabelAdapter();
        evaluateAdapter = new EvaluateAdapter();
        getBinding().rvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvEvaluate.setAdapter(evaluateAdapter);
        setupSpecList();
        carouselAdapter = new CarouselMediaAdapter(this, mediaList, player, getBinding().vpLogo);
        carouselAdapter.setEnabled(true);
        getBinding().vpLogo.setAdapter(carouselAdapter);
        getBinding().vpLogo.setPageMargin(0);
        // Keeps up to three pages on each side of the current one alive, so nearby pictures and
        // the video page are not rebuilt while swiping.
        getBinding().vpLogo.setOffscreenPageLimit(3);
        getBinding().vpLogo.setCurrentItem(0);
        setupPager();
        bindPlayerClicks();
        // bindClickListeners points tvPlay at onBuyNowClick; the listener set just below replaces
        // it, because a View keeps only its last click listener, so tvPlay starts a bargain.
        bindClickListeners();
        getBinding().tvPlay.setOnClickListener(v -> {
            // Both replies are needed: addressId is only settled after the address list arrives,
            // and the goods detail supplies the spec list.
            if (!goodsLoaded || !addressLoaded) {
                Toast.makeText(this, "\u4fe1\u606f\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                return;
            }
            // No address is chosen yet, so showAddAddressDialog either prompts to add one or opens
            // the address list, depending on addressState.
            if (addressId <= 0) {
                showAddAddressDialog();
                return;
            }
            if (submitting) {
                return;
            }
            // Clamped into the spec list, or 0 when the goods has no specs.
            long goodsSpecId = getSelectedGoodsSpecId();
            submitting = true;
            viewModel.createBargain(activityId, goodsSpecId, addressId)
                    .observe(this, createRes -> {
                        // Cleared first, for success and failure alike, so the button works again
                        // after any reply.
                        submitting = false;
                        // A code of either 200 or 0 counts as success. A null reply shows a fixed
                        // toast; otherwise the server's own message is shown.
                        if (createRes == null || !(createRes.getCode() == 200 || createRes.getCode() == 0)) {
                            Toast.makeText(this, createRes == null ? "\u521b\u5efa\u780d\u4ef7\u5931\u8d25" : createRes.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The new record id may arrive as a Gson JsonElement, a Number or a
                        // String. Any other type, or a parse failure such as a non-numeric string,
                        // leaves it at 0. Example: data "1024" parses to 1024.
                        long bargainRecordId = 0;
                        try {
                            Object d = createRes.getData();
                            if (d instanceof JsonElement) {
                                bargainRecordId = ((JsonElement) d).getAsLong();
                            } else if (d instanceof Number) {
                                bargainRecordId = ((Number) d).longValue();
                            } else if (d instanceof String) {
                                bargainRecordId = Long.parseLong((String) d);
                            }
                        } catch (Exception ignored) {
                        }
                        // A positive id opens MyBargainActivity for that record; otherwise only a
                        // toast appears and the user stays on this page.
                        if (bargainRecordId > 0) {
                            Intent intent = new Intent(this, MyBargainActivity.class);
                            intent.putExtra("bargainRecordId", bargainRecordId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(this, "\u521b\u5efa\u780d\u4ef7\u6210\u529f", Toast.LENGTH_SHORT).show();
                        }
                    });
        });
    }

    /**
     * Connects the page's buttons to their handlers. The shopping cart, back, share, evaluation,
     * deposit and chat buttons keep these; tvPlay is reassigned later in initView.
     */
    private void bindClickListeners() {
        getBinding().tvCart.setOnClickListener(this::openShoppingCart);
        getBinding().ivBacks.setOnClickListener(this::onBackClick);
        getBinding().tvPlay.setOnClickListener(this::onBuyNowClick);
        getBinding().tvMoreSpec.setOnClickListener(this::onMoreSpecClick);
        getBinding().llShare.setOnClickListener(this::onShareClick);
        getBinding().tvEvaluate.setOnClickListener(this::openEvaluationList);
        getBinding().llViewAllEvaluate.setOnClickListener(this::openEvaluationList);
        getBinding().llPayADeposit.setOnClickListener(this::openPayDeposit);
        getBinding().tvCustomerService.setOnClickListener(this::openChatClick);
    }

    /**
     * The anonymous adapter reads specPics and selectedSpecIndex directly, so whoever changes
     * either must call a notify method afterwards, as renderSpecPics and the buy dialog do.
     */
    private void setupSpecList() {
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
                ImageView iv = holder.itemView.findViewById(R.id.iv_spec_pic);
                ImageView checked = holder.itemView.findViewById(R.id.iv_spec_checked);
                // The bounds check guards against a row bound after specPics shrank; such a row
                // keeps whatever image it had.
                if (position < specPics.size()) {
                    Glide.with(BargainDetailActivity.this).load(specPics.get(position)).placeholder(R.drawable.app_logo).into(iv);
                }
                checked.setVisibility(position == selectedSpecIndex ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    // The old and new rows are both refreshed, so the check mark moves without
                    // rebinding the whole strip. The position is read at click time because the
                    // position passed to onBindViewHolder can be stale by then.
                    int old = selectedSpecIndex;
                    int newPos = holder.getAdapterPosition();
                    selectedSpecIndex = newPos;
                    specAdapter.notifyItemChanged(old);
                    specAdapter.notifyItemChanged(newPos);
                    // A leading video shifts the carousel positions by one
                    int videoOffset = mediaList.size() > 0 && VideoFormatChecker.isVideoFile(mediaList.get(0)) ? 1 : 0;
                    // Example: mediaList [video, a, b, c] and a tap on thumbnail 1 gives carousel
                    // item 2, picture b; without a video the same tap gives item 1. A target
                    // beyond the end of mediaList leaves the carousel where it is.
                    int targetItem = videoOffset + newPos;
                    if (targetItem < mediaList.size()) {
                        getBinding().vpLogo.setCurrentItem(targetItem);
                    }
                    updateSelectedSpecText();
                });
            }

            @Override
            public int getItemCount() {
                return specPics.size();
            }
        };
        getBinding().rvSpec.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        getBinding().rvSpec.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 10 dp gap before each thumbnail except the first. The +0.5 rounds to the
                // nearest pixel: at density 2.75, 27.5 + 0.5 gives 28 px.
                int pos = parent.getChildAdapterPosition(view);
                if (pos > 0) {
                    outRect.left = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                }
            }
        });
        getBinding().rvSpec.setAdapter(specAdapter);
    }

    private void setupPager() {
        getBinding().vpLogo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Lets the adapter react to the new page, since it also holds the player.
                carouselAdapter.selectPosition(position);
                // With a video, page 0 hides the counter and brightens the video label, and any
                // other page shows the counter and brightens the picture label.
                if (hasVideo) {
                    if (position == 0) {
                        getBinding().tvNumber.setVisibility(View.GONE);
                        getBinding().tvSwitchImage.setTextColor(0x99FFFFFF);
                        getBinding().tvSwitchVideo.setTextColor(0xFFFFFFFF);
                    } else {
                        // The count leaves out the video page, so the position needs no +1.
                        // Example: mediaList [video, a, b, c] at position 2 shows "2/3", with "2"
                        // in full white and "/3" in a semi-transparent white.
                        int totalCount = mediaList.size() - 1;
                        getBinding().tvNumber.setVisibility(View.VISIBLE);
                        getBinding().tvNumber.setText("");
                        SpannableString spannableString = new SpannableString(position + "/" + totalCount);
                        spannableString.setSpan(new ForegroundColorSpan(0xFFFFFFFF),
                                0, String.valueOf(position).length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(0x99FFFFFF),
                                String.valueOf(position).length(),
                                spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        getBinding().tvNumber.setText(spannableString);
                        getBinding().tvSwitchImage.setTextColor(0xFFFFFFFF);
                        getBinding().tvSwitchVideo.setTextColor(0x99FFFFFF);
                    }
                } else {
                    // Without a video, positions start at 0, so position 0 of four pictures shows
                    // "1/4".
                    int totalCount = mediaList.size();
                    int currentIndex = position + 1;
                    getBinding().tvNumber.setText("");
                    SpannableString spannableString = new SpannableString(currentIndex + "/" + totalCount);
                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFFFFF),
                            0, String.valueOf(currentIndex).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(0x99FFFFFF),
                            String.valueOf(currentIndex).length(),
                            spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getBinding().tvNumber.setText(spannableString);
                }
            }
        });
    }

    private void bindPlayerClicks() {
        getBinding().tvSwitchImage.setOnClickListener(this::onShowPhoto);
        getBinding().tvSwitchVideo.setOnClickListener(this::onShowVideo);
    }

    private void showTopBar() {
        // topBar is null-checked because nothing here assigns it; when it is null, both calls do
        // nothing.
        View bar = topBar;
        if (bar == null) {
            return;
        }
        bar.setVisibility(View.VISIBLE);
        topBar.animate().translationY(0).setDuration(300).start();
    }

    private void hideTopBar() {
        View bar = topBar;
        if (bar == null) {
            return;
        }
        // Slides the bar up by its own height over 300 ms and only then sets GONE, so the slide is
        // visible before the bar leaves the layout; showTopBar makes it visible first and slides
        // it back to 0.
        bar.animate().translationY(-topBar.getHeight()).setDuration(300)
                .withEndAction(() -> topBar.setVisibility(View.GONE)).start();
    }

    private void loadGoodsDetail() {
        // Also called from onMessageEvent to refresh. Each call subscribes to the LiveData the
        // view model returns, tied to this activity's lifecycle.
        viewModel.getBargainGoodsDetail(activityId)
                .observe(this, res -> {
                    // A null reply or null data is ignored, so goodsLoaded stays false and the
                    // bargain button keeps showing its toast.
                    if (res == null || res.getData() == null) {
                        return;
                    }
                    try {
                        goodsDetail = res.getData();
                        // Set before binding, so the bargain button is enabled even if binding
                        // throws part way; the catch only prints the error and the page may stay
                        // partly filled.
                        goodsLoaded = true;
                        bindGoodsDetail(goodsDetail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Public so it can be called again with fresh data; each renderer clears what it built before,
     * so binding twice does not duplicate rows, tags or media.
     */
    public void bindGoodsDetail(GoodsDetailEntity.GoodsDetailData data) {
        getBinding().tvType.setText("\u5168\u6c11\u780d\u4ef7");
        // The activity price is shown when positive, otherwise the regular goods price. Example:
        // an activity price of 19.9 gives "19.90" here and "19.9" in tvPriceMain below, which uses
        // String.valueOf.
        if (data.getActivityPrice() > 0) {
            getBinding().tvMinprice.setText(String.format("%.2f", data.getActivityPrice()));
        } else {
            getBinding().tvMinprice.setText(String.format("%.2f", data.getGoodsPrice()));
        }
        activityStatus = data.getActivityStatus();
        // Integer division by 1000 turns milliseconds into seconds: 90500 becomes 90.
        // startCountDown cancels any timer left from an earlier bind.
        countDownSeconds = data.getCountDown() / 1000;
        startCountDown();
        try {
            if (data.getActivityPrice() > 0) {
                getBinding().tvPriceMain.setText(String.valueOf(data.getActivityPrice()));
            } else {
                getBinding().tvPriceMain.setText(String.valueOf(data.getGoodsPrice()));
            }
            getBinding().tvPriceSuffix.setText("\u8d77");
        } catch (Exception ignored) {
        }
        // Set before the renderers, and later used by the cart, share, favourite and
        // evaluation-list actions.
        goodsId = data.getId();
        renderShopInfo(data);
        renderTitleAndTags(data);
        try {
            // The int cast drops the fraction: 12.8 gift points show as 12.
            getBinding().tvPoints.setText("\u79ef\u5206" + (int) data.getGiftPoints());
        } catch (Exception ignored) {
        }
        renderTagList(data);
        collected = data.isCollect();
        // renderSpecs fills specItems and renderMedia fills mediaList before renderSpecPics builds
        // the thumbnails and resets selectedSpecIndex.
        renderSpecs(data);
        renderMedia(data);
        renderSpecPics(data);
        if (!TextUtils.isEmpty(data.getGoodsDetails())) {
            ProductDetailWeb.loadDetailHtml(getBinding().wvInfo, data.getGoodsDetails());
        }

        // A freight price of exactly 0 shows the free-shipping text; any other value is appended
        // after the currency sign as String concatenation gives it.
        if (data.getFreightPrice() == 0) {
            getBinding().tvExpressFee.setText("\u5feb\u9012\uff1a\u5305\u90ae");
        } else {
            getBinding().tvExpressFee.setText("\u5feb\u9012\uff1a\uffe5" + data.getFreightPrice());
        }

        // The estimated shipping line is shown only for a positive number of hours and hidden
        // otherwise.
        int shippingHours = data.getEstimatedShippingTime();
        if (shippingHours > 0) {
            getBinding().tvEstimatedShipping.setVisibility(View.VISIBLE);
            getBinding().tvEstimatedShipping.setText("\u73b0\u5728\u4e0b\u5355\u9884\u8ba1" + shippingHours + "\u5c0f\u65f6\u540e\u53d1\u51fa");
        } else {
            getBinding().tvEstimatedShipping.setVisibility(View.GONE);
        }

        renderGuarantees(data);

        // Acts only while the address list has not arrived yet; once it has, observeAddresses owns
        // the address row.
        applyDefaultAddress(data);

        renderEvaluation(data);

        getBinding().goodsVideoEvaluation.bind(data.getProductGoodsId(), data.getTestCountValue(), data.getGoodsTestList());
        renderProperties(data);
        // Runs last, so tvPlay appears only if nothing above threw.
        showBargainButton();
    }

    /**
     * Shows tvPlay with its bargain label and hides the deposit row, so this page offers only the
     * bargain action in that spot.
     */
    private void showBargainButton() {
        getBinding().tvPlay.setVisibility(View.VISIBLE);
        getBinding().tvPlay.setText("\u7acb\u5373\u780d\u4ef7");
        try {
            getBinding().llPayADeposit.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    private void renderMedia(GoodsDetailEntity.GoodsDetailData data) {
        // Example: video v with carousel "a,b" gives [v, a, b]; no video and an empty carousel
        // fall back to [goodsPic]; with no pictures at all the list stays empty.
        mediaList.clear();
        hasVideo = !TextUtils.isEmpty(data.getGoodsVideo());
        if (hasVideo) {
            mediaList.add(data.getGoodsVideo());
        }
        if (!TextUtils.isEmpty(data.getGoodsCarouselPic())) {
            String[] pics = data.getGoodsCarouselPic().split(",");
            mediaList.addAll(Arrays.asList(pics));
        }
        if (mediaList.isEmpty() && !TextUtils.isEmpty(data.getGoodsPic())) {
            mediaList.add(data.getGoodsPic());
        }
        if (hasVideo) {
            getBinding().llMediaSwitch.setVisibility(View.VISIBLE);
            getBinding().tvSwitchImage.setTextColor(0xFFFFFFFF);
            getBinding().tvSwitchVideo.setTextColor(0x99FFFFFF);
        } else {
            getBinding().llMediaSwitch.setVisibility(View.GONE);
        }
        // setCurrentItem on a pager already at that item does not call onPageSelected, so the
        // indicator for page 0 is set by hand below instead of through the page listener.
        getBinding().vpLogo.setCurrentItem(0);
        // These colors replace the ones set a few lines up: with a video, page 0 is the video, so
        // the video label is bright and the counter hidden, as onPageSelected does for position 0.
        if (hasVideo) {
            getBinding().tvNumber.setVisibility(View.GONE);
            getBinding().tvSwitchImage.setTextColor(0x99FFFFFF);
            getBinding().tvSwitchVideo.setTextColor(0xFFFFFFFF);
        } else {
            getBinding().tvNumber.setVisibility(View.VISIBLE);
            int totalCount = mediaList.size();
            int currentIndex = 1;
            SpannableString spannableString = new SpannableString(currentIndex + "/" + totalCount);
            spannableString.setSpan(new ForegroundColorSpan(0xFFFFFFFF),
                    0, String.valueOf(currentIndex).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0x99FFFFFF),
                    String.valueOf(currentIndex).length(),
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getBinding().tvNumber.setText(spannableString);
        }
        // Handed over only after the list is complete, so the adapter sees the final order of
        // video and pictures.
        carouselAdapter.setTabData(mediaList);
    }

    private void renderSpecPics(GoodsDetailEntity.GoodsDetailData data) {
        // Pictures come from the specs first, then from the carousel, then from the goods picture.
        // A spec without a picture shows the goods picture, so strip positions match spec indices.
        specPics.clear();
        List<GoodsSpecItem> specList = data.getGoodsSpecList();
        if (specList != null) {
            boolean anySpecPic = false;
            // Example: specs [p1, no picture, p3] give [p1, goodsPic, p3], one thumbnail per spec.
            for (GoodsSpecItem spec : specList) {
                if (!TextUtils.isEmpty(spec.getGoodsSpecPic())) {
                    anySpecPic = true;
                    specPics.add(spec.getGoodsSpecPic());
                } else {
                    specPics.add(data.getGoodsPic());
                }
            }
            // If no spec has its own picture the per-spec list is dropped and carousel pictures
            // are used, each trimmed of spaces around the commas, so "a.jpg, b.jpg" gives
            // ["a.jpg", "b.jpg"].
            if (!anySpecPic) {
                specPics.clear();
            }
        }
        if (specPics.isEmpty() && !TextUtils.isEmpty(data.getGoodsCarouselPic())) {
            String[] pics = data.getGoodsCarouselPic().split(",");
            for (String pic : pics) {
                specPics.add(pic.trim());
            }
        }
        if (specPics.isEmpty() && !TextUtils.isEmpty(data.getGoodsPic())) {
            specPics.add(data.getGoodsPic());
        }
        // Reset because the new list can be shorter than the old one, and the whole strip is
        // redrawn since any row can change.
        selectedSpecIndex = 0;
        specAdapter.notifyDataSetChanged();
    }

    private void renderTagList(GoodsDetailEntity.GoodsDetailData data) {
        // Fills the dynamic tag row from the goods' tag list; ProductTextUtils receives the points
        // row as well as the tag containers.
        ProductTextUtils.renderTags(this,
                getBinding().llDynamicTags,
                getBinding().hsvDynamicTags,
                getBinding().llPoints,
                data.getTagList()
        );
    }

    private void renderProperties(GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        List<GoodsDetailEntity.GoodsProperty> properties = goodsDetailData.getGoodsPropertyList();
        ViewGroup parent = getBinding().llPropertyList;
        // Cleared first so a second bind does not stack rows. An empty or missing list hides the
        // whole card.
        parent.removeAllViews();
        if (properties == null || properties.isEmpty()) {
            getBinding().secCard.setVisibility(View.GONE);
            return;
        }
        getBinding().secCard.setVisibility(View.VISIBLE);
        for (int i = 0; i < properties.size(); i++) {
            GoodsDetailEntity.GoodsProperty prop = properties.get(i);
            // A pair with an empty key or empty value is skipped.
            if (TextUtils.isEmpty(prop.getPropertyKey()) || TextUtils.isEmpty(prop.getPropertyValue())) {
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int vPad = DensityUtils.dpToPx(this, 10);
            row.setPadding(0, vPad, 0, vPad);
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            TextView key = new TextView(this);
            key.setText(prop.getPropertyKey());
            key.setTextColor(0xFF999999);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The key takes all spare width (weight 1 with width 0), which pushes the value to the
            // right end of the row.
            key.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f
            ));
            row.addView(key);
            TextView value = new TextView(this);
            value.setText(prop.getPropertyValue());
            value.setTextColor(0xFF999999);
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(value);
            parent.addView(row);
            // A divider follows every property index except the last, so rows end without a
            // trailing line when every property is shown.
            if (i < properties.size() - 1) {
                View divider = getLayoutInflater().inflate(R.layout.item_product_detail_property_divider, parent, false);
                parent.addView(divider);
            }
        }
    }

    private void renderTitleAndTags(GoodsDetailEntity.GoodsDetailData data) {
        try {
            // Self-operated and proprietary shops both count. When the tag is shown the name moves
            // 10 dp to the right, with the pixel value truncated by the int cast.
            boolean isMi = data.getShopInfo() != null &&
                    (data.getShopInfo().isSelfOperated() || data.getShopInfo().isProprietary());
            getBinding().tvSelfTag.setVisibility(isMi ? View.VISIBLE : View.GONE);
            // Assumes tvName sits in a LinearLayout; a different parent would throw
            // ClassCastException, which the catch swallows, leaving tag and margin as they were.
            ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) getBinding().tvName.getLayoutParams();
            lp.setMarginStart(isMi ? (int) (10 * getResources().getDisplayMetrics().density) : 0);
            getBinding().tvName.setLayoutParams(lp);
        } catch (Exception ignored) {
        }
        // Title, subtitle and the expand toggle are filled by ProductTextUtils from the name and
        // brief introduction.
        ProductTextUtils.bindTexts(
                getBinding().tvName,
                getBinding().tvSubtitle,
                getBinding().tvDescToggle,
                data.getGoodsName(),
                data.getGoodsBriefIntroduction()
        );
    }

    private void renderEvaluation(GoodsDetailEntity.GoodsDetailData data) {
        long evalCount = data.getEvaluateCountValue();
        // With no evaluations the whole card is hidden and nothing else in it is touched.
        if (evalCount <= 0) {
            getBinding().llEvaluateCard.setVisibility(View.GONE);
            return;
        }
        getBinding().llEvaluateCard.setVisibility(View.VISIBLE);
        getBinding().tvEvaluate.setText(formatEvaluateCount(evalCount));
        if (data.getGoodsEvaluateList() != null && !data.getGoodsEvaluateList().isEmpty()) {
            // setNewData replaces the adapter's rows. The stats row shows only when sample
            // evaluations came with the detail.
            evaluateAdapter.setNewData(toEvaluateRows(data.getGoodsEvaluateList()));
            getBinding().llEvaluateStats.setVisibility(View.VISIBLE);
        } else {
            getBinding().llEvaluateStats.setVisibility(View.GONE);
        }
        // The positive rate is written only when positive; otherwise tvPositiveRate keeps its
        // previous text.
        if (data.getGoodsApplauseRate() > 0) {
            try {
                getBinding().tvPositiveRate.setText(formatRate(data.getGoodsApplauseRate()));
            } catch (Exception ignored) {
            }
        }
    }

    private String formatEvaluateCount(long count) {
        // Counts above 9999 are capped: 12000 shows as "9999+", while 9999 shows in full.
        return "\u8bc4\u4ef7\uff08" + (count > 9999 ? "9999+" : count) + "\uff09";
    }

    private String formatRate(double rate) {
        double value = rate;
        // Rates at or below 1 are taken as fractions and scaled to percent; larger values are
        // taken as already in percent. Examples: 0.956 gives "95.6%", 98 gives "98%", and exactly
        // 1 gives "100%". The pattern "#.#" keeps at most one decimal.
        if (value <= 1) value = value * 100;
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(value) + "%";
    }

    /**
     * Copies each embedded evaluation into the Row type EvaluateAdapter displays, mapping comment,
     * nickname, avatar, time, picture and rating one to one.
     */
    private List<GoodsEvaluateEntity.Row> toEvaluateRows(List<GoodsDetailEntity.EvaluateItem> source) {
        List<GoodsEvaluateEntity.Row> rows = new ArrayList<>();
        for (GoodsDetailEntity.EvaluateItem e : source) {
            GoodsEvaluateEntity.Row r = new GoodsEvaluateEntity.Row();
            r.setEvaluateContent(e.getCommentContent());
            r.setNickName(e.getNickname());
            r.setProfilePhoto(e.getHeadUrl());
            r.setCreateTime(e.getCreateTime());
            r.setEvaluatePic(e.getImgUrl());
            r.setGoodsRating(e.getGoodsEvaluate());
            rows.add(r);
        }
        return rows;
    }

    private void renderGuarantees(GoodsDetailEntity.GoodsDetailData data) {
        LinearLayout parent = getBinding().llGuaranteeTags;
        // Every child after the first is removed, so the first child, presumably placed in the
        // layout, stays across rebinds.
        while (parent.getChildCount() > 1) {
            parent.removeViewAt(parent.getChildCount() - 1);
        }
        List<String> guarantees = data.getGoodsGuaranteeTag();
        if (guarantees == null || guarantees.isEmpty()) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        // A divider goes before every tag but the first: three tags give tag, divider, tag,
        // divider, tag after the kept first child.
        for (int i = 0; i < guarantees.size(); i++) {
            if (i > 0) {
                View divider = getLayoutInflater().inflate(R.layout.item_product_detail_guarantee_divider, parent, false);
                parent.addView(divider);
            }
            TextView tv = new TextView(this);
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            String raw = guarantees.get(i);
            // The raw tag is turned into display text by ProductTextUtils.mapRefundTag before it
            // is shown.
            String label = ProductTextUtils.mapRefundTag(raw);
            tv.setText(label);
            tv.setTextColor(0xFF8C8C8C);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            parent.addView(tv);
        }
    }

    private void onShareClick(View v) {
        // shareBargain reads the goods name, introduction and picture from goodsDetail, so sharing
        // is skipped until the detail has loaded.
        if (goodsDetail != null) {
            shareBargain();
        }
    }

    private void renderSpecs(GoodsDetailEntity.GoodsDetailData data) {
        // Cleared first; with no specs the section is hidden and specItems stays empty, so
        // getSelectedGoodsSpecId then returns 0.
        specItems.clear();
        List<GoodsSpecItem> specList = data.getGoodsSpecList();
        if (specList == null || specList.isEmpty()) {
            getBinding().llSpecSectionMain.setVisibility(View.GONE);
            return;
        }
        specItems.addAll(specList);
        // The first spec becomes the fallback id; the cast to int drops the high bits of ids above
        // Integer.MAX_VALUE.
        defaultSpecId = (int) specList.get(0).getId();
        getBinding().llSpecSectionMain.setVisibility(View.VISIBLE);
        // The more-specs entry shows only when the goods has attribute keys, since the buy dialog
        // builds its rows from them.
        if (data.getGoodsAttributeKeyList() != null && !data.getGoodsAttributeKeyList().isEmpty()) {
            getBinding().tvMoreSpec.setVisibility(View.VISIBLE);
        } else {
            getBinding().tvMoreSpec.setVisibility(View.GONE);
        }
        updateSelectedSpecText();
    }

    private void renderShopInfo(GoodsDetailEntity.GoodsDetailData data) {
        if (data.getShopInfo() != null) {
            // shopId, shopIdText and merchantId all hold the same shop id; openShop uses shopId
            // and openChat uses merchantId.
            shopId = data.getShopInfo().getShopId();
            shopIdText = String.valueOf(data.getShopInfo().getShopId());
            merchantId = data.getShopInfo().getShopId();
            try {
                getBinding().tvShopNameInCard.setText(data.getShopInfo().getShopName());
            } catch (Exception ignored) {
            }
            if (!TextUtils.isEmpty(data.getShopInfo().getShopLogo())) {
                try {
                    ImageLoadUtils.loadImage(this, data.getShopInfo().getShopLogo(), getBinding().ivShopLogo);
                } catch (Exception ignored) {
                }
            }
            try {
                boolean isMi = data.getShopInfo().isSelfOperated() || data.getShopInfo().isProprietary();
                getBinding().tvDirectSell.setVisibility(isMi ? View.VISIBLE : View.GONE);
            } catch (Exception ignored) {
            }
            try {
                double score = data.getShopInfo().getShopRating();
                getBinding().ratingStar.setRating((float) score);
                // Whole ratings drop the decimal: 5.0 shows "5", and 4.5 shows "4.5".
                if (score == (long) score) {
                    getBinding().tvShopRating.setText(String.valueOf((long) score));
                } else {
                    getBinding().tvShopRating.setText(String.valueOf(score));
                }
            } catch (Exception ignored) {
            }
        }
        try {
            // Attached even when shop info is missing; openShop then sends whatever shopId holds,
            // 0 before any shop was bound.
            getBinding().tvVisitShop.setOnClickListener(this::openShop);
        } catch (Exception ignored) {
        }
    }

    public final void openShop(View view) {
        // Opens the shop page, passing shopId under the extra name "companyId".
        Intent intent = new Intent(this, ShopDetailsActivity.class);
        intent.putExtra("companyId", shopId);
        startActivity(intent);
    }

    public void loadRecommendGoods() {
        // A null reply or null rows leave the recommendation list as it is.
        viewModel.getRecommendGoods(1, 10)
                .observe(this, bargainGoodsResEntity -> {
                    try {
                        if (bargainGoodsResEntity != null && bargainGoodsResEntity.getRows() != null) {
                            bottomGoodsAdapter.setNewData(bargainGoodsResEntity.getRows());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the address page, the deposit page and the order page; only
        // a result code of 1 with data is read as a chosen address.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                addressId = data.getLongExtra("userAddressId", 0);
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                String province = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                String district = data.getStringExtra("district");
                String detail = data.getStringExtra("detailAddress");
                bindAddress(name, phone, province, city, district, detail);
                // addressState is raised to 1 only for a positive returned id; a zero id keeps the
                // earlier state.
                addressState = addressId <= 0 ? addressState : 1;
            }
        }
        // Runs after every result, whatever the codes, so addressId is checked again against the
        // server's current list.
        observeAddresses();
    }

    public final void onFavoriteToggled(DataEntity res) {
        // Flips collected on every reply, whatever the reply's contents, so the local flag tracks
        // the number of toggle calls.
        if (collected) {
            collected = false;
        } else {
            collected = true;
        }
    }

    private void observeFavorite(int type) {
        // toggleFavorite receives 0 and goodsId; the type parameter is not passed on.
        viewModel.toggleFavorite(0, goodsId)
                .observe(this, this::onFavoriteToggled);
    }

    /**
     * The cart toast is shown for any reply, including null; the reply itself is not checked.
     */
    public void addToCart(long goodsId, long specId, int number) {
        viewModel.addToShoppingCart(goodsId, specId, number)
                .observe(this, res -> {
                    try {
                        Toast.makeText(this, "\u5df2\u52a0\u5165\u8d2d\u7269\u8f66", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    public void observeAddresses() {
        viewModel.loadUserAddresses()
                .observe(this, res -> {
                    // A null reply leaves addressLoaded false, so the bargain button and the buy
                    // dialog keep refusing.
                    if (res == null || res.getData() == null) {
                        return;
                    }
                    addressLoaded = true;
                    List<UseraddresslistEntity.AddressItem> list = res.getData();
                    // An empty list clears the address and hides the row; addressState 0 makes the
                    // next attempt show the add-address prompt.
                    if (list.isEmpty()) {
                        addressId = 0;
                        addressState = 0;
                        setAddressVisible(false);
                        return;
                    }
                    addressState = 1;
                    UseraddresslistEntity.AddressItem selected = null;
                    // Selection order: the address already chosen, then the one flagged as
                    // default, else none. Example: addressId 0 with [id 7, id 9 default] picks 9;
                    // addressId 7 with the same list keeps 7.
                    for (UseraddresslistEntity.AddressItem item : list) {
                        if (item.getId() == addressId) {
                            selected = item;
                            break;
                        }
                    }
                    if (selected == null) {
                        for (UseraddresslistEntity.AddressItem item : list) {
                            if (item.getIsDefault()) {
                                selected = item;
                                break;
                            }
                        }
                    }
                    if (selected != null) {
                        addressId = selected.getId();
                        bindAddress(selected.getRecipientName(), selected.getPhoneNumber(),
                                selected.getProvince(), selected.getCity(),
                                selected.getDistrict(), selected.getDetailAddress());
                    } else {
                        // The list is not empty, but nothing matches and no default is flagged, so
                        // the row is hidden while addressState stays 1; the next attempt then
                        // opens the address list directly.
                        addressId = 0;
                        setAddressVisible(false);
                    }
                });
    }

    private void setAddressVisible(boolean visible) {
        // The address row and its divider are always shown or hidden together.
        getBinding().llShippingAddress.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().viewShippingAddressDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void applyDefaultAddress(GoodsDetailEntity.GoodsDetailData g) {
        // The address list is the more reliable source, so once it has arrived the goods detail's
        // default address is ignored.
        if (addressLoaded) {
            return;
        }
        if (g.getDefaultShippingAddress() != null) {
            addressState = 1;
            GoodsDetailEntity.DefaultShippingAddress a = g.getDefaultShippingAddress();
            // The detail's default address is used only when nothing was chosen before; it does
            // not override an address picked on the address page.
            if (addressId <= 0) {
                addressId = a.getId();
                bindAddress(a.getRecipientName(), a.getPhoneNumber(), a.getProvince(),
                        a.getCity(), a.getDistrict(), a.getDetailAddress());
            }
        } else {
            if (addressId <= 0) {
                addressState = 0;
                setAddressVisible(false);
            }
        }
    }

    public final void showAddAddressDialog() {
        // With no address at all, a dialog asks the user to add one, and its callback opens the
        // address page only for type 1; otherwise a toast is shown and the address list opens at
        // once.
        if (addressState == 0) {
            addressDialog = new ClearCacheDialog(this, "\u6dfb\u52a0\u5730\u5740",
                    "\u8bf7\u5148\u8bbe\u7f6e\u6536\u8d27\u5730\u5740\uff0c\u5f53\u524d\u6536\u8d27\u5730\u5740\u4e3a\u7a7a\uff0c\u662f\u5426\u65b0\u589e/\u9009\u62e9",
                    "\u7acb\u5373\u65b0\u589e");
            addressDialog.setCallback((type, value) -> {
                if (type == 1) {
                    openAddressPage();
                }
            });
            addressDialog.show();
        } else {
            Toast.makeText(this, "\u8bf7\u9009\u62e9\u6536\u8d27\u5730\u5740", Toast.LENGTH_SHORT).show();
            openAddressPage();
        }
    }

    private void openAddressPage() {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        intent.putExtra("state", 1);
        // Extra state 1 is passed to the address page, and the result arrives in onActivityResult
        // under request code 1.
        startActivityForResult(intent, 1);
    }

    /**
     * Only the four address parts are shown; name and phone are accepted but not displayed. It
     * also makes the row clickable to reopen the address list.
     */
    public final void bindAddress(String name, String phone, String province, String city, String district, String detail) {
        String full = joinAddress(province, city, district, detail);
        getBinding().tvAddress.setText(full);
        setAddressVisible(true);
        getBinding().llShippingAddress.setOnClickListener(this::onAddressClick);
    }

    public final void onAddressClick(View v) {
        openAddressPage();
    }

    /**
     * Parts are joined with no separator, and null or empty parts are skipped. Example: ("P", "C",
     * "", "Rd 5") gives "PCRd 5".
     */
    public final String joinAddress(String province, String city, String district, String detail) {
        StringBuilder sb = new StringBuilder();
        appendIfNotEmpty(sb, province);
        appendIfNotEmpty(sb, city);
        appendIfNotEmpty(sb, district);
        appendIfNotEmpty(sb, detail);
        return sb.toString();
    }

    public final void appendIfNotEmpty(StringBuilder sb, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(value);
        }
    }

    /**
     * Bundles everything the order page shows, so it can render without a second goods request.
     */
    public Intent buildConfirmOrderIntent(String specId, int number) {
        Intent intent = new Intent(this, ConfirmTheOrderActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("skuId", specId);
        intent.putExtra("type", 1);
        intent.putExtra("payState", state);
        intent.putExtra("liveRoomPlayId", liveRoomPlayId);
        intent.putExtra("goodsId", goodsId);
        // specId must be a numeric string or parseLong throws; the callers in this class build it
        // with String.valueOf from an id.
        intent.putExtra("goodsSpecId", Long.parseLong(specId));
        intent.putExtra("orderType", 3);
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
            // Goods-level gift points are written first; a selected spec with positive points
            // overwrites the same extra.
            intent.putExtra("giftPoints", goodsDetail.getGiftPoints());
            List<GoodsSpecItem> specList = specItems;
            // The spec part is added only when selectedSpecIndex points into specItems.
            if (specList != null && !specList.isEmpty() && selectedSpecIndex < specList.size()) {
                GoodsSpecItem selectedSpec = specList.get(selectedSpecIndex);
                intent.putExtra("goodsSpec", selectedSpec.getGoodsSpec());
                intent.putExtra("goodsSpecPrice", selectedSpec.getGoodsSpecPrice());
                if (!TextUtils.isEmpty(selectedSpec.getGoodsSpecPic())) {
                    intent.putExtra("goodsSpecPic", selectedSpec.getGoodsSpecPic());
                }
                if (selectedSpec.getGiftPoints() > 0) {
                    intent.putExtra("giftPoints", selectedSpec.getGiftPoints());
                }
            }
        }
        return intent;
    }

    public void startCountDown() {
        // Cancelling the earlier timer stops two timers from decrementing the same counter after a
        // rebind.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the UI thread, so countDownSeconds changes only on the
                // main thread. With a zero delay the first tick runs at once: 90 becomes 89 right
                // away, and on reaching 0 the timer cancels itself.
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

    public final long getSelectedGoodsSpecId() {
        List<GoodsSpecItem> specList = specItems;
        if (specList == null || specList.isEmpty()) {
            return 0;
        }
        // Clamped into range: selectedSpecIndex 5 with three specs gives index 2, and a negative
        // index gives 0.
        int index = Math.max(0, Math.min(selectedSpecIndex, specList.size() - 1));
        return specList.get(index).getId();
    }

    public void updateSelectedSpecText() {
        List<GoodsSpecItem> specList = specItems;
        // Shows the selected spec's attribute values pulled from its JSON by ProductTextUtils;
        // without specs it falls back to the goods name, and with neither the text is left
        // unchanged.
        if (specList != null && !specList.isEmpty() && selectedSpecIndex < specList.size()) {
            String json = specList.get(selectedSpecIndex).getGoodsSpec();
            String joined = ProductTextUtils.extractJsonText(json);
            getBinding().tvSelectedSpec.setText("\u5df2\u9009\uff1a" + joined);
        } else if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.getGoodsName())) {
            getBinding().tvSelectedSpec.setText("\u5df2\u9009\uff1a" + goodsDetail.getGoodsName());
        }
    }

    private void openShoppingCart(View view) {
        startActivity(new Intent(this, ShoppingActivity.class));
    }

    private void onBackClick(View v) {
        finish();
        // state 2 also closes any open ProductActivity.
        if (state == 2) {
            ProductActivity.finishExisting();
        }
    }

    private void onBuyNowClick(View v) {
        showBuyDialog(1);
    }

    private void onMoreSpecClick(View v) {
        showBuyDialog(0);
    }

    private void onShowPhoto(View v) {
        // Picture 1 is the first image when the video holds page 0; without a video, or with only
        // the video, nothing moves.
        if (hasVideo && mediaList.size() > 1) {
            getBinding().vpLogo.setCurrentItem(1);
        }
    }

    public final void onShowVideo(View v) {
        // The video is always page 0 when present.
        if (hasVideo) {
            getBinding().vpLogo.setCurrentItem(0);
        }
    }

    private void openEvaluationList(View view) {
        Intent intent = new Intent(this, TotalEvaluationActivity.class);
        intent.putExtra("goodsId", goodsId);
        if (goodsDetail != null) {
            // Both evaluation counts are narrowed to int for the extras.
            intent.putExtra("allNumber", (int) goodsDetail.getEvaluateCountValue());
            intent.putExtra("imageNumber", (int) goodsDetail.getPicEvaluateCountValue());
        }
        startActivity(intent);
    }

    private void openPayDeposit(View view) {
        // Request code 1 here shares the onActivityResult branch with the address page.
        startActivityForResult(new Intent(BargainDetailActivity.this, PayAdepositActivity.class)
                .putExtra("id", activityId)
                .putExtra("type", 2), 1);
    }

    private void openChatClick(View view) {
        openChat();
    }

    public void openChat() {
        Intent intent = new Intent(this, ChatDetailActivity.class);
        // Without loaded shop info both name and logo are passed as empty strings, while
        // merchantId keeps its last value.
        String shopName = (goodsDetail != null && goodsDetail.getShopInfo() != null)
                ? goodsDetail.getShopInfo().getShopName() : "";
        String shopLogo = (goodsDetail != null && goodsDetail.getShopInfo() != null)
                ? goodsDetail.getShopInfo().getShopLogo() : "";
        intent.putExtra("merchantName", shopName);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("shopLogo", shopLogo);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister call is guarded by isRegistered, so it runs only when this instance was
        // actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Releases the player built in initView; the timer is cancelled above so no more ticks are
        // posted.
        if (player != null) {
            player.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        // The goods detail is reloaded only when the event's result is 2.
        if (event.getResult() != 4 && event.getResult() == 2) {
            loadGoodsDetail();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is stopped, not paused, when the page leaves the screen.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public final void shareBargain() {
        // goodsDetail must be non-null; onShareClick checks this before calling.
        WeChatShareHelper.shareWhenReady(this,
                "bargainInfo",
                String.valueOf(goodsId),
                goodsDetail.getGoodsName(),
                goodsDetail.getGoodsBriefIntroduction(),
                goodsDetail.getGoodsPic());
    }

    /**
     * type 0 shows the cart and buy buttons together, 1 shows a single buy button, and any other
     * value shows a single add-to-cart button.
     */
    public void showBuyDialog(int type) {
        BottomSheetDialog dialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_buy_now, null);
        dialog.setContentView(dialogView);
        // With a transparent window background only the inflated layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnShowListener(di -> BottomSheetUtils.setHalfHeightBottomSheet(dialog));

        TextView tvNum = dialogView.findViewById(R.id.tv_goods_num);
        TextView tvMinus = dialogView.findViewById(R.id.tv_reduce_goods_num);
        TextView tvPlus = dialogView.findViewById(R.id.tv_increase_goods_num);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        LinearLayout llBtns = dialogView.findViewById(R.id.ll_dialog_buttons);
        TextView tvCart = dialogView.findViewById(R.id.tv_add_to_cart);
        TextView tvBuy = dialogView.findViewById(R.id.tv_buy_now);
        LinearLayout specSection = dialogView.findViewById(R.id.ll_spec_section);
        TextView tvName = dialogView.findViewById(R.id.tv_good_name);
        TextView tvColor = dialogView.findViewById(R.id.tv_good_color);
        TextView tvPrice = dialogView.findViewById(R.id.tv_goods_price);
        TextView tvPriceSuffix = dialogView.findViewById(R.id.tv_price_suffix);
        ImageView iv = dialogView.findViewById(R.id.iv_goods);

        double giftPoints = goodsDetail != null ? goodsDetail.getGiftPoints() : 0;
        ProductTextUtils.updatePointsGift(dialogView, giftPoints);

        // Values that the lambdas below change are held in arrays, because a lambda can only
        // capture effectively final locals. The dialog starts from the page's selected spec.
        int[] selectedIndex = new int[]{selectedSpecIndex};
        List<GoodsDetailEntity.GoodsAttributeKey> keys =
                goodsDetail != null ? goodsDetail.getGoodsAttributeKeyList() : null;
        // One selected value index per attribute key, all 0 until they are filled from the current
        // spec below.
        int[] attrIndex = new int[keys != null ? keys.size() : 0];
        List<List<TextView>> attrRows = new ArrayList<>();
        final int[] quantity = new int[]{1};

        // Rebuilds the chosen attribute values as JSON and looks for a spec whose goodsSpec string
        // is exactly equal, so it matches only when that string has the same key order and no
        // extra spaces. Example: keys colour and size with indices [1, 0] build
        // {"colour":"Blue","size":"S"}. With no match the previous selection stays.
        Runnable matchSpec = () -> {
            if (keys == null) return;
            if (specItems == null || specItems.isEmpty()) return;
            try {
                JSONObject target = new JSONObject();
                for (int i = 0; i < keys.size(); i++) {
                    GoodsDetailEntity.GoodsAttributeKey key = keys.get(i);
                    List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                    if (values == null || values.isEmpty()) continue;
                    int idx = attrIndex[i];
                    if (idx >= 0 && idx < values.size()) {
                        target.put(key.getAttributeKey(), values.get(idx).getAttributeValue());
                    }
                }
                String targetStr = target.toString();
                for (int i = 0; i < specItems.size(); i++) {
                    GoodsSpecItem item = specItems.get(i);
                    if (targetStr.equals(item.getGoodsSpec())) {
                        selectedIndex[0] = i;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };

        // Refreshes the dialog header (name, price, attribute text, picture) from the current
        // selection.
        Runnable refreshUi = () -> updateDialogSummary(tvName, selectedIndex, tvPrice, attrIndex, tvColor, iv);
        refreshUi.run();

        // Buy path: a missing address list or a missing address closes the dialog first, and only
        // then is the selection copied to the page and the order page opened.
        Runnable confirmWithAddress = () -> {
            if (!addressLoaded) {
                Toast.makeText(this, "\u5730\u5740\u4fe1\u606f\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            if (addressId <= 0) {
                showAddAddressDialog();
                dialog.dismiss();
                return;
            }
            selectedSpecIndex = selectedIndex[0];
            specAdapter.notifyDataSetChanged();
            updateSelectedSpecText();
            // Moves the page carousel to the confirmed spec's picture, one page higher when a
            // video leads.
            int mediaOffset = mediaList.size() > 0 && VideoFormatChecker.isVideoFile(mediaList.get(0)) ? 1 : 0;
            int targetPosition = mediaOffset + selectedSpecIndex;
            if (targetPosition < mediaList.size()) {
                getBinding().vpLogo.setCurrentItem(targetPosition);
            }
            // Falls back to defaultSpecId when the dialog selection does not point into specItems.
            String specId = String.valueOf(defaultSpecId);
            if (specItems != null && !specItems.isEmpty() && selectedIndex[0] < specItems.size()) {
                specId = String.valueOf(specItems.get(selectedIndex[0]).getId());
            }
            // Request code 1, so returning from the order page also triggers an address reload.
            startActivityForResult(buildConfirmOrderIntent(specId, quantity[0]), 1);
            dialog.dismiss();
        };

        // Cart path: no address check is made; the selection is copied to the page before the
        // dialog closes.
        Runnable onCartConfirm = () -> {
            selectedSpecIndex = selectedIndex[0];
            specAdapter.notifyDataSetChanged();
            updateSelectedSpecText();
            int mediaOffset = mediaList.size() > 0 && VideoFormatChecker.isVideoFile(mediaList.get(0)) ? 1 : 0;
            int targetPosition = mediaOffset + selectedSpecIndex;
            if (targetPosition < mediaList.size()) {
                getBinding().vpLogo.setCurrentItem(targetPosition);
            }
            dialog.dismiss();
            // Fallback is defaultSpecId when positive, else 0.
            long appSpecId = (specItems != null && !specItems.isEmpty() && selectedIndex[0] < specItems.size()) ?
                    specItems.get(selectedIndex[0]).getId() : (defaultSpecId > 0 ? defaultSpecId : 0);
            addToCart(goodsId, appSpecId, quantity[0]);
        };

        ViewGroup attrContainer = dialogView.findViewById(R.id.ll_dialog_attribute_container);
        attrContainer.removeAllViews();
        if (keys == null || keys.isEmpty()) {
            specSection.setVisibility(View.GONE);
        } else {
            specSection.setVisibility(View.VISIBLE);
            // Preselects chips by parsing the current spec's JSON and finding each key's value in
            // that key's list; a value not found, or a key with no values or no name, keeps index
            // 0.
            if (specItems != null && !specItems.isEmpty() && selectedIndex[0] < specItems.size()) {
                String spec = specItems.get(selectedIndex[0]).getGoodsSpec();
                try {
                    JSONObject obj = new JSONObject(spec);
                    for (int i = 0; i < keys.size(); i++) {
                        GoodsDetailEntity.GoodsAttributeKey key = keys.get(i);
                        List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                        if (values == null || TextUtils.isEmpty(key.getAttributeKey())) {
                            attrIndex[i] = 0;
                            continue;
                        }
                        String val = obj.optString(key.getAttributeKey(), "");
                        int match = 0;
                        for (int j = 0; j < values.size(); j++) {
                            if (val.equals(values.get(j).getAttributeValue())) {
                                match = j;
                                break;
                            }
                        }
                        attrIndex[i] = match;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < keys.size(); i++) {
                GoodsDetailEntity.GoodsAttributeKey key = keys.get(i);
                // Keys with no name or no values get no row, so attrIndex entries for them are
                // never changed by taps.
                if (TextUtils.isEmpty(key.getAttributeKey())) {
                    continue;
                }
                List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                if (values == null || values.isEmpty()) {
                    continue;
                }
                TextView label = new TextView(this);
                label.setText("\u4ea7\u54c1\u89c4\u683c");
                label.setTextColor(0xFF333333);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                labelParams.topMargin = DensityUtils.dpToPx(this, 25);
                label.setLayoutParams(labelParams);
                attrContainer.addView(label);

                FlexboxLayout flexRow = new FlexboxLayout(this);
                flexRow.setFlexWrap(FlexWrap.WRAP);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                rowParams.topMargin = DensityUtils.dpToPx(this, 14);
                flexRow.setLayoutParams(rowParams);
                List<TextView> chipList = new ArrayList<>();
                // A chip is built for each non-empty value; empty values are skipped, so chip
                // positions can differ from value indices.
                for (int j = 0; j < values.size(); j++) {
                    GoodsDetailEntity.GoodsAttributeValue value = values.get(j);
                    if (TextUtils.isEmpty(value.getAttributeValue())) {
                        continue;
                    }
                    TextView chip = new TextView(this);
                    chip.setText(value.getAttributeValue());
                    chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    int hPad = DensityUtils.dpToPx(this, 10);
                    int vPad = DensityUtils.dpToPx(this, 4);
                    chip.setPadding(hPad, vPad, hPad, vPad);
                    FlexboxLayout.LayoutParams chipParams = new FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT
                    );
                    chipParams.setMarginStart(DensityUtils.dpToPx(this, 6));
                    chipParams.setMarginEnd(DensityUtils.dpToPx(this, 6));
                    chipParams.topMargin = DensityUtils.dpToPx(this, 4);
                    chipParams.bottomMargin = DensityUtils.dpToPx(this, 4);
                    chip.setLayoutParams(chipParams);
                    if (j == attrIndex[i]) {
                        chip.setBackgroundResource(R.drawable.bg_spec_item_selected);
                        chip.setTextColor(0xFF8EC21E);
                    } else {
                        chip.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                        chip.setTextColor(0xFF333333);
                    }
                    final int attrRow = i;
                    // chipRow is the value's index in the key's list, not the chip's position,
                    // which keeps attrIndex in step with the value lists used by matchSpec.
                    final int chipRow = j;
                    final int[] selectedValues = attrIndex;
                    chip.setOnClickListener(v -> {
                        selectedValues[attrRow] = chipRow;
                        // Only chips in this key's row are restyled; other rows keep their
                        // selection.
                        for (int x = 0; x < chipList.size(); x++) {
                            TextView current = chipList.get(x);
                            if (current == v) {
                                current.setBackgroundResource(R.drawable.bg_spec_item_selected);
                                current.setTextColor(0xFF8EC21E);
                            } else {
                                current.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                                current.setTextColor(0xFF333333);
                            }
                        }
                        // The spec is matched first so the header refresh shows the matched spec's
                        // price and picture.
                        matchSpec.run();
                        refreshUi.run();
                    });
                    chipList.add(chip);
                    flexRow.addView(chip);
                }
                attrRows.add(chipList);
                attrContainer.addView(flexRow);
            }
        }
        if (type == 0) {
            tvConfirm.setVisibility(View.GONE);
            llBtns.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            llBtns.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText("\u7acb\u5373\u8d2d\u4e70");
            tvConfirm.setBackgroundResource(R.drawable.bg_primary_button);
        } else {
            llBtns.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText("\u52a0\u5165\u8d2d\u7269\u8f66");
            tvConfirm.setBackgroundResource(R.drawable.bg_details_add_cart);
        }
        tvMinus.setOnClickListener(v -> {
            // Quantity never goes below 1; increasing has no upper limit here.
            if (quantity[0] > 1) {
                quantity[0]--;
                tvNum.setText(String.valueOf(quantity[0]));
            }
        });
        tvPlus.setOnClickListener(v -> {
            quantity[0]++;
            tvNum.setText(String.valueOf(quantity[0]));
        });
        // Confirm for the single-button modes: type 2 adds to the cart, every other type opens
        // the confirm-order page through confirmWithAddress.
        tvConfirm.setOnClickListener(v -> {
            if (type == 2) {
                onCartConfirm.run();
            } else {
                confirmWithAddress.run();
            }
        });
        // The two-button row used by type 0: the cart button adds to the cart without an address
        // check, and the buy button goes through the address checks first.
        tvCart.setOnClickListener(v -> onCartConfirm.run());
        tvBuy.setOnClickListener(v -> confirmWithAddress.run());
        dialog.show();
    }

    public final void updateDialogSummary(TextView tvName, int[] selectedIndex,
                                          TextView tvPrice, int[] attrIndex,
                                          TextView tvColor, ImageView iv) {
        // Nothing is drawn before the goods detail has loaded.
        if (goodsDetail == null) return;
        tvName.setText(goodsDetail.getGoodsName());
        if (specItems != null && !specItems.isEmpty() && selectedIndex[0] < specItems.size()) {
            GoodsSpecItem selectedSpec = specItems.get(selectedIndex[0]);
            // The price comes from the selected spec; with no valid spec, the goods price is shown
            // and the attribute line hidden.
            tvPrice.setText(String.valueOf(selectedSpec.getGoodsSpecPrice()));
            StringBuilder attrText = new StringBuilder("\u5df2\u9009\uff1a");
            List<GoodsDetailEntity.GoodsAttributeKey> keys = goodsDetail.getGoodsAttributeKeyList();
            if (keys != null) {
                for (int i = 0; i < keys.size(); i++) {
                    GoodsDetailEntity.GoodsAttributeKey key = keys.get(i);
                    List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                    if (values == null || values.isEmpty()) {
                        continue;
                    }
                    // Attribute values are joined with spaces after the prefix, so [Blue, XL]
                    // gives the prefix then "Blue XL"; an index outside a key's values skips that
                    // key.
                    int idx = i < attrIndex.length ? attrIndex[i] : 0;
                    if (idx >= 0 && idx < values.size()) {
                        if (i > 0) {
                            attrText.append(" ");
                        }
                        attrText.append(values.get(idx).getAttributeValue());
                    }
                }
            }
            tvColor.setText(attrText.toString());
            tvColor.setVisibility(View.VISIBLE);
            String specPic = selectedSpec.getGoodsSpecPic();
            if (!TextUtils.isEmpty(specPic)) {
                // The spec picture is used when set, otherwise the goods picture.
                ImageLoadUtils.loadImage(this, specPic, iv);
            } else {
                ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), iv);
            }
        } else {
            tvPrice.setText(String.valueOf(goodsDetail.getGoodsPrice()));
            tvColor.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), iv);
        }
    }

    /**
     * Closes the live instance from elsewhere in the app, if one still exists, and always clears
     * the reference.
     */
    public static void finishInstance() {
        BargainDetailActivity activity = instance != null ? instance.get() : null;
        if (activity != null) {
            activity.finish();
        }
        instance = null;
    }
}
