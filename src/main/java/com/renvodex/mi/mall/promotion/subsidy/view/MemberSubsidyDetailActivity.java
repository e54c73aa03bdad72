/*
 * Shows the detail page for one member-subsidy or zone product and turns it into a cart addition
 * or an order. initView reads the intent extras and creates the player, the view model and the
 * adapters. initData relies on these, so it has to run after initView. Detail data arrives through
 * a LiveData observer, and bindGoodsDetail spreads it over prices, shop card, tags, specs,
 * carousel, rich text, guarantees, address, reviews and properties. The spec strip, the carousel
 * and the bottom-sheet buy dialog all share selectedSpecIndex, specItems and mediaList. The dialog
 * edits its own copies of the spec index, the attribute choices and the quantity, and writes them
 * back to the page only when a dialog action runs.
 */
package com.renvodex.mi.mall.promotion.subsidy.view;

import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.BasePlayer;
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

import order.adapter.EvaluateAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.carousel.CarouselMediaAdapter;
import app.carousel.GoodsLabelAdapter;

import app.ui.binding.MemberSubsidyDetailBinding;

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

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.TopDialog;

import app.product.view.ProductDetailWeb;
import app.product.view.ProductTextUtils;

import app.wechat.WeChatShareHelper;

/**
 * The ARouter annotation registers this activity under the path string, so other screens can open
 * it by path and not by class.
 */
@Route(path = "/promotion/memberSubsidyDetail")
public class MemberSubsidyDetailActivity extends ActivityBase<MemberSubsidyDetailBinding> {

    /**
     * Set in initView and cleared by finishInstance, so other code can close the most recently
     * started page. The weak reference keeps a finished instance from being held in memory through
     * this static field.
     */
    public static WeakReference<MemberSubsidyDetailActivity> activityRef;
    /**
     * Created in initView. Nothing else in this class reads or writes it.
     */
    public GoodsLabelAdapter labelAdapter;
    /**
     * Taken from the "state" extra and passed to the order screen as "payState". The value 2 also
     * makes the back button close the existing ProductActivity.
     */
    public int payState;
    /**
     * Set to the shop id in bindShop and sent to the chat screen as "merchantId". It stays 0 while
     * the detail has no shop info.
     */
    public long merchantId;
    public long goodsId;
    /**
     * Taken from the "finish" extra and only handed to the BottomGoodsAdapter constructor.
     */
    public int finishFlag;
    /**
     * Holds the add-address prompt that proceedToCheckout shows when no usable address exists.
     */
    public ClearCacheDialog addressDialog;
    public TopDialog subsidyLoader;
    /**
     * showFloatingPanel and hideFloatingPanel both return at once while this is null.
     */
    public LinearLayout floatingPanel;
    public SimpleExoPlayer player;
    /**
     * HTML waiting to be rendered. tryRenderRichDetail sets it to null when it takes the HTML, and
     * onDestroy does the same, so later render attempts return early.
     */
    public String richDetailHtml;
    /**
     * Reset to false by bindDetails for each new detail. Set to true once the HTML has been posted
     * for rendering, so it is rendered at most once per bind.
     */
    public boolean richDetailShown;
    /**
     * The "id" extra (default 0). It is the id sent with either detail request.
     */
    public long subsidyId;
    public UserViewModel viewModel;
    public StatusCode loginStatus;
    public CarouselMediaAdapter pagerAdapter;
    public BottomGoodsAdapter bottomGoodsAdapter;
    public EvaluateAdapter evaluateAdapter;
    public RecyclerView.Adapter specAdapter;
    public int pageIndex;
    /**
     * Shop id that openShop sends as "companyId". It stays at its previous value, or 0, when the
     * detail has no shop info.
     */
    public long shopId;
    /**
     * Id of the first entry in goodsSpecList, stored as an int. Cart and order paths fall back to
     * it when the dialog's spec index does not point into specItems. It remains 0 if no spec list
     * has been bound yet.
     */
    public int defaultSpecId;
    public long pendingId;
    public String shopIdText;
    /**
     * Starts from isCollect() of each loaded detail and is flipped by every favorite response.
     */
    public boolean collected;
    /**
     * Sent to the order screen unchanged as "liveRoomPlayId".
     */
    public long liveRoomPlayId;
    /**
     * Carousel sources in page order: the video URL first when hasVideo is true, then the
     * comma-separated carousel pictures. The list is given to CarouselMediaAdapter's constructor
     * and passed again through setTabData after each rebuild in bindMedia.
     */
    public ArrayList<String> mediaList = new ArrayList<>();
    /**
     * Index shared by the spec strip, specItems, the carousel jump and the dialog's starting spec.
     * Every path that moves the carousel from a spec adds one page when the first media entry is a
     * video.
     */
    public int selectedSpecIndex = 0;
    /**
     * Thumbnails for the horizontal spec strip; bindSpecPics fills it. It has one entry per spec
     * only when at least one spec has its own picture. Otherwise it falls back to carousel
     * pictures or the main picture, so its length can differ from specItems.
     */
    public List<String> specPicList = new ArrayList<>();
    /**
     * A copy of the detail's goodsSpecList, cleared and refilled on each bind. Dialog and checkout
     * indexes point into this list.
     */
    public List<GoodsDetailEntity.GoodsSpecItem> specItems = new ArrayList<>();
    public List<String> attributeNames = new ArrayList<>();
    public int goodsCount = 1;
    /**
     * The last detail that was bound. It is null until the first successful response, which is why
     * the shop, share, review and dialog code all check it for null.
     */
    public GoodsDetailEntity.GoodsDetailData goodsDetail = null;
    public final int defaultFlag;
    /**
     * 1 when a shipping address is known, 0 when it is not. bindDefaultAddress sets it from the
     * detail and onAddressLoaded from the address list. proceedToCheckout needs it to be non-zero.
     */
    public int hasAddress;
    /**
     * True when the detail has a video URL. It then means page 0 of the carousel is the video and
     * the pictures start at page 1.
     */
    public boolean hasVideo;
    /**
     * Read from the "zoneGoods" extra. It selects the zone detail endpoint, the type label, the
     * cart button and the dialog's single confirm button.
     */
    public boolean zoneGoods;

    /**
     * Sets the defaults. The final defaultFlag field must be assigned here because it has no
     * initializer.
     */
    public MemberSubsidyDetailActivity() {
        this.defaultFlag = 0;
        this.hasAddress = 0;
        this.hasVideo = false;
        this.zoneGoods = false;
    }

    /**
     * Inflates the view binding that getBinding returns in every other method.
     */
    @Override
    public MemberSubsidyDetailBinding initBinding() {
        return MemberSubsidyDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * Starts two independent requests, the product detail and the recommended goods. Both use the
     * viewModel created in initView.
     */
    @Override
    public void initData() {
        this.loadGoodsDetail();
        this.loadBottomGoods();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both the address picker and the order confirmation screen are started with request code
        // 1. Any result with code 1 and data therefore updates the address text. The
        // address list is reloaded after every result, whatever its code.
        if (requestCode == 1 && resultCode == 1 && intent != null) {
            this.getBinding().tvAddress.setText(intent.getStringExtra("allAddress"));
        }
        // Runs after every result. loadAddress returns at once when the user is not logged in.
        this.loadAddress();
    }

    /**
     * Releases what the page holds in the reverse order it was set up: event subscription, scroll
     * listener, pending render work, then the video player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing the listener stops late scroll events from calling tryRenderRichDetail on a
        // destroyed page.
        this.getBinding().nsvDetail.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        this.getBinding().richTextInfo.removeCallbacks(this::tryRenderRichDetail);
        // Nulling the HTML makes any render attempt still posted to the view return at its first
        // check, because TextUtils.isEmpty treats null as empty.
        this.richDetailHtml = null;
        // The player is built in initView. The null check covers a page destroyed before initView
        // ran.
        if (this.player != null) {
            this.player.release();
        }
    }

    /**
     * Stops playback when the page is no longer visible. The player itself is kept until onDestroy
     * releases it.
     */
    @Override
    public void onStop() {
        super.onStop();
        final BasePlayer basePlayer = this.player;
        if (basePlayer != null && basePlayer.isPlaying()) {
            this.player.stop();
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
    public void initView() {
        (this.player = (new SimpleExoPlayer.Builder(this)).build()).setPlayWhenReady(false);
        // The player is built before CarouselMediaAdapter, which receives it. It is set not to
        // start by itself and to loop the single video.
        this.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        this.loginStatus = CacheUtils.getObject("LoginSms", StatusCode.class);
        // Records this instance for finishInstance. A later instance replaces the reference.
        MemberSubsidyDetailActivity.activityRef = new WeakReference<MemberSubsidyDetailActivity>(this);
        this.subsidyId = this.getIntent().getLongExtra("id", 0L);
        this.zoneGoods = this.getIntent().getBooleanExtra("zoneGoods", false);
        this.payState = this.getIntent().getIntExtra("state", 0);
        this.finishFlag = this.getIntent().getIntExtra("finish", 0);
        // getLongExtra returns the default when the extra was stored as an int, so the int value
        // of the same key is used as the fallback. Example: an int extra 7 yields 7L.
        this.liveRoomPlayId = this.getIntent().getLongExtra("liveRoomPlayId", (long)this.getIntent().getIntExtra("liveRoomPlayId", 0));
        this.viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Only a logged-in user triggers the address lookup here. Detail loading happens in
        // initData whatever the login state.
        if (LoginUtils.isLoggedIn()) {
            this.loadInitial();
        }
        this.loginStatus = CacheUtils.getObject("LoginSms", StatusCode.class);
        // The adapters must exist before detail data arrives, because bindEvaluates,
        // onBottomGoodsLoaded and bindSpecPics call them directly.
        this.bottomGoodsAdapter = new BottomGoodsAdapter(this.finishFlag);
        this.labelAdapter = new GoodsLabelAdapter();
        this.evaluateAdapter = new EvaluateAdapter();
        this.getBinding().rvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        this.getBinding().rvEvaluate.setAdapter(this.evaluateAdapter);
        // Must run before any bindGoodsDetail, since bindSpecPics calls notifyDataSetChanged on
        // specAdapter.
        this.setupSpecRecycler();
        // Tapping a picture in the rich text opens a preview at that picture's position in the
        // list of URLs.
        this.getBinding().richTextInfo.setOnRichTextImageClickListener(this::openImagePreview);
        this.pagerAdapter = new CarouselMediaAdapter(this, this.mediaList, this.player, this.getBinding().vpLogo);
        this.pagerAdapter.setEnabled(true);
        this.getBinding().vpLogo.setAdapter(this.pagerAdapter);
        this.getBinding().vpLogo.setPageMargin(0);
        // Keeps up to three pages on each side of the current one alive, so swiping back to the
        // video page does not rebuild it.
        this.getBinding().vpLogo.setOffscreenPageLimit(3);
        this.getBinding().vpLogo.setCurrentItem(0);
        // The page listener is attached before any data arrives. The counter text for the first
        // page is set directly by bindMedia.
        this.bindPager();
        this.bindScrollListener();
        this.bindMediaTabs();
        this.bindClickListeners();
        // For zone products the seckill banner is hidden, the cart button is shown and the bottom
        // button gets the buy-now label.
        if (this.zoneGoods) {
            this.getBinding().layoutSeckillBanner.setVisibility(View.GONE);
            this.getBinding().tvCart.setVisibility(View.VISIBLE);
            this.getBinding().tvPlay.setText("立即购买");
        }
    }

    /**
     * Builds the adapter for the spec thumbnail strip. The adapter reads specPicList and
     * selectedSpecIndex live, so callers change those fields and then notify it.
     */
    private void setupSpecRecycler() {
        this.specAdapter = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return MemberSubsidyDetailActivity.this.specPicList.size();
            }

            @Override
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
                final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_spec, viewGroup, false);
                return new RecyclerView.ViewHolder(itemView) {};
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
                final ImageView specPicView = viewHolder.itemView.findViewById(R.id.iv_spec_pic);
                final ImageView checkedView = viewHolder.itemView.findViewById(R.id.iv_spec_checked);
                // Guards against a bind that comes in after specPicList was cleared and before the
                // adapter was notified.
                if (position < MemberSubsidyDetailActivity.this.specPicList.size()) {
                    Glide.with(MemberSubsidyDetailActivity.this).load(MemberSubsidyDetailActivity.this.specPicList.get(position)).error(R.drawable.app_logo).into(specPicView);
                }
                // Only the row whose position equals selectedSpecIndex shows the check mark.
                checkedView.setVisibility((position == MemberSubsidyDetailActivity.this.selectedSpecIndex) ? View.VISIBLE : View.GONE);
                viewHolder.itemView.setOnClickListener(view -> {
                    // The old index is kept so the previously checked row is redrawn without its
                    // mark, together with the new one.
                    final int selectedSpecIndex = MemberSubsidyDetailActivity.this.selectedSpecIndex;
                    final int adapterPosition = viewHolder.getAdapterPosition();
                    MemberSubsidyDetailActivity.this.selectedSpecIndex = adapterPosition;
                    MemberSubsidyDetailActivity.this.specAdapter.notifyItemChanged(selectedSpecIndex);
                    MemberSubsidyDetailActivity.this.specAdapter.notifyItemChanged(adapterPosition);
                    // Maps the spec position to a carousel page, skipping the video page when one
                    // leads the list. Example: mediaList [video, p1, p2, p3] and a tap on spec 1
                    // gives page 2.
                    final int target = adapterPosition + ((MemberSubsidyDetailActivity.this.mediaList.size() > 0 && VideoFormatChecker.isVideoFile(MemberSubsidyDetailActivity.this.mediaList.get(0))) ? 1 : 0);
                    // Spec positions with no matching carousel page leave the carousel where it
                    // is.
                    if (target < MemberSubsidyDetailActivity.this.mediaList.size()) {
                        MemberSubsidyDetailActivity.this.getBinding().vpLogo.setCurrentItem(target);
                    }
                    // Updates the "selected" label, price and points above the strip to the newly
                    // chosen spec.
                    MemberSubsidyDetailActivity.this.refreshSelectedSpec();
                });
            }
        };
        this.getBinding().rvSpec.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.getBinding().rvSpec.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull final Rect rect, @NonNull final View view, @NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.State state) {
                if (recyclerView.getChildAdapterPosition(view) > 0) {
                    // Adds a 10dp gap before every item except the first, rounded to the nearest
                    // pixel. Example: density 3.0 gives 30.5, which is truncated to 30px.
                    rect.left = (int)(MemberSubsidyDetailActivity.this.getResources().getDisplayMetrics().density * 10.0f + 0.5f);
                }
            }
        });
        this.getBinding().rvSpec.setAdapter(this.specAdapter);
    }

    /**
     * Wires the bottom bar, share and review views. The review title and the "view all" row share
     * one listener, so both open the same reviews screen.
     */
    private void bindClickListeners() {
        this.getBinding().tvCart.setOnClickListener(this::onShoppingClick);
        this.getBinding().ivBacks.setOnClickListener(this::onBackClick);
        this.getBinding().tvPlay.setOnClickListener(this::onBuyClick);
        this.getBinding().tvMoreSpec.setOnClickListener(this::onMoreSpecClick);
        this.getBinding().llShare.setOnClickListener(this::onShareClick);
        final View.OnClickListener evaluateListener = this::onEvaluateClick;
        this.getBinding().tvEvaluate.setOnClickListener(evaluateListener);
        this.getBinding().llViewAllEvaluate.setOnClickListener(evaluateListener);
        this.getBinding().tvCustomerService.setOnClickListener(this::onChatClick);
    }

    private void bindScrollListener() {
        // Every scroll change retries the lazy rich-text render, which does nothing once the HTML
        // has been shown.
        this.getBinding().nsvDetail.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> this.onScrolled(view, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * Keeps the page counter and the image/video tab colours in step with the current carousel
     * page.
     */
    private void bindPager() {
        this.getBinding().vpLogo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Tells the adapter which page is current.
                MemberSubsidyDetailActivity.this.pagerAdapter.selectPosition(position);
                if (MemberSubsidyDetailActivity.this.hasVideo) {
                    // Page 0 holds the video when hasVideo is true, so the counter is hidden and
                    // the video tab is highlighted.
                    if (position == 0) {
                        MemberSubsidyDetailActivity.this.getBinding().tvNumber.setVisibility(View.GONE);
                        MemberSubsidyDetailActivity.this.getBinding().tvSwitchImage.setTextColor(-1711276033);
                        MemberSubsidyDetailActivity.this.getBinding().tvSwitchVideo.setTextColor(-1);
                    }
                    else {
                        // The video is excluded from the total, and the page position already
                        // equals the picture number. Example: mediaList [video, a, b, c] at
                        // position 2 shows "2/3".
                        final int pictureCount = MemberSubsidyDetailActivity.this.mediaList.size() - 1;
                        MemberSubsidyDetailActivity.this.getBinding().tvNumber.setVisibility(View.VISIBLE);
                        MemberSubsidyDetailActivity.this.getBinding().tvNumber.setText("");
                        final SpannableString text = new SpannableString(String.valueOf(position) + "/" + String.valueOf(pictureCount));
                        // The current number and the "/total" part get different colors.
                        text.setSpan(new ForegroundColorSpan(-1), 0, String.valueOf(position).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.setSpan(new ForegroundColorSpan(-1711276033), String.valueOf(position).length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        MemberSubsidyDetailActivity.this.getBinding().tvNumber.setText(text);
                        MemberSubsidyDetailActivity.this.getBinding().tvSwitchImage.setTextColor(-1);
                        MemberSubsidyDetailActivity.this.getBinding().tvSwitchVideo.setTextColor(-1711276033);
                    }
                }
                else {
                    // Without a video, pages are numbered from 1. Example: five pictures at
                    // position 0 show "1/5".
                    final int pageNumber = position + 1;
                    final int size = MemberSubsidyDetailActivity.this.mediaList.size();
                    MemberSubsidyDetailActivity.this.getBinding().tvNumber.setText("");
                    // As in the video case, the page number and the "/total" part are coloured
                    // differently.
                    final SpannableString pageText = new SpannableString(String.valueOf(pageNumber) + "/" + String.valueOf(size));
                    pageText.setSpan(new ForegroundColorSpan(-1), 0, String.valueOf(pageNumber).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pageText.setSpan(new ForegroundColorSpan(-1711276033), String.valueOf(pageNumber).length(), pageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    MemberSubsidyDetailActivity.this.getBinding().tvNumber.setText(pageText);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }

    /**
     * The two tabs jump between the video page and the first picture page.
     */
    private void bindMediaTabs() {
        this.getBinding().tvSwitchImage.setOnClickListener(this::onImageTabClick);
        this.getBinding().tvSwitchVideo.setOnClickListener(this::onVideoTabClick);
    }

    private void loadGoodsDetail() {
        // Zone products use the zone detail request. Both paths deliver a GoodsDetailEntity to
        // loadDetail. A call from onMessageEvent adds another observer for the new request.
        final LiveData<GoodsDetailEntity> liveData = this.zoneGoods ? this.viewModel.getZoneGoodsDetail(this.subsidyId) : this.viewModel.fetchGoodsDetail(this.subsidyId);
        liveData.observe(this, this::loadDetail);
    }

    /**
     * Ignores responses with no entity or no data, which leaves the current page as it is.
     */
    private void loadDetail(final GoodsDetailEntity goodsDetailEntity) {
        if (goodsDetailEntity != null && goodsDetailEntity.getData() != null) {
            try {
                // goodsDetail is assigned before binding, because helpers such as
                // refreshSelectedSpec and bindSelectedSpec read the field and not the argument. An
                // exception while binding is printed and leaves the page partly bound.
                this.bindGoodsDetail(this.goodsDetail = goodsDetailEntity.getData());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fills every section from one detail object. bindSpecs runs after the price and points lines
     * and calls refreshSelectedSpec, which overwrites tvPriceMain and tvPoints with the selected
     * spec's values when specs exist.
     */
    public void bindGoodsDetail(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        this.getBinding().tvType.setText(this.zoneGoods ? "专区商品" : "会员优享");
        // A positive activity price wins over the regular price. The small price is fixed to two
        // decimals (12.5 gives "12.50"), while the main price uses String.valueOf (12.5 gives
        // "12.5").
        if (goodsDetailData.getActivityPrice() > 0.0) {
            this.getBinding().tvMinPrice.setText(String.format("%.2f", goodsDetailData.getActivityPrice()));
        }
        else {
            this.getBinding().tvMinPrice.setText(String.format("%.2f", goodsDetailData.getGoodsPrice()));
        }
        try {
            if (goodsDetailData.getActivityPrice() > 0.0) {
                this.getBinding().tvPriceMain.setText(String.valueOf(goodsDetailData.getActivityPrice()));
            }
            else {
                this.getBinding().tvPriceMain.setText(String.valueOf(goodsDetailData.getGoodsPrice()));
            }
            this.getBinding().tvPriceSuffix.setText("起");
        }
        catch (Exception ex) {}
        this.goodsId = goodsDetailData.getId();
        this.bindShop(goodsDetailData);
        this.bindShopInfo(goodsDetailData);
        try {
            // Points are truncated to an int for display. Example: 12.9 shows "积分12".
            this.getBinding().tvPoints.setText("积分" + (int)goodsDetailData.getGiftPoints());
        }
        catch (Exception ex) {}
        this.bindTags(goodsDetailData);
        this.collected = goodsDetailData.isCollect();
        this.bindSpecs(goodsDetailData);
        this.bindMedia(goodsDetailData);
        this.bindSpecPics(goodsDetailData);
        this.bindDetails(goodsDetailData);
        // Only a freight price of exactly 0.0 shows the free-shipping text. Any other value is
        // appended as it is after the currency sign.
        if (goodsDetailData.getFreightPrice() == 0.0) {
            this.getBinding().tvExpressFee.setText("快递：包邮");
        }
        else {
            this.getBinding().tvExpressFee.setText("快递：￥" + goodsDetailData.getFreightPrice());
        }
        final int estimatedShippingTime = goodsDetailData.getEstimatedShippingTime();
        // A positive estimate is shown in hours. Zero or negative hides the line.
        if (estimatedShippingTime > 0) {
            this.getBinding().tvEstimatedShipping.setVisibility(View.VISIBLE);
            this.getBinding().tvEstimatedShipping.setText("现在下单预计" + estimatedShippingTime + "小时后发出");
        }
        else {
            this.getBinding().tvEstimatedShipping.setVisibility(View.GONE);
        }
        this.bindGuarantees(goodsDetailData);
        this.bindDefaultAddress(goodsDetailData);
        this.bindEvaluates(goodsDetailData);
        // The video-evaluation widget gets the product goods id, the test count and the test list
        // straight from the detail.
        this.getBinding().goodsVideoEvaluation.bind(goodsDetailData.getProductGoodsId(), goodsDetailData.getTestCountValue(), goodsDetailData.getGoodsTestList());
        this.bindProperties(goodsDetailData);
        // The buy button is shown only after the whole detail has been bound.
        this.showBuyBar();
    }

    /**
     * The tag layout, its scroll container and the points row are handed to ProductTextUtils
     * together, which renders the tag list into them.
     */
    private void bindTags(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        ProductTextUtils.renderTags(this, this.getBinding().llDynamicTags, this.getBinding().hsvDynamicTags, this.getBinding().llPoints, goodsDetailData.getTagList());
    }

    /**
     * Rebuilds specItems and shows the spec section only when the detail has at least one spec.
     */
    private void bindSpecs(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        // Clearing first keeps a reload, for example from onMessageEvent, from appending to the
        // old specs.
        this.specItems.clear();
        final List<GoodsDetailEntity.GoodsSpecItem> goodsSpecList = goodsDetailData.getGoodsSpecList();
        if (goodsSpecList != null && !goodsSpecList.isEmpty()) {
            this.specItems.addAll(goodsSpecList);
            // The first spec becomes the fallback id for cart and order calls.
            this.defaultSpecId = (int)goodsSpecList.get(0).getId();
            this.getBinding().llSpecSectionMain.setVisibility(View.VISIBLE);
            // The "more specs" entry is shown only when attribute keys exist, because the dialog
            // builds its option rows from them.
            if (goodsDetailData.getGoodsAttributeKeyList() != null && !goodsDetailData.getGoodsAttributeKeyList().isEmpty()) {
                this.getBinding().tvMoreSpec.setVisibility(View.VISIBLE);
            }
            else {
                this.getBinding().tvMoreSpec.setVisibility(View.GONE);
            }
            this.refreshSelectedSpec();
        }
        else {
            this.getBinding().llSpecSectionMain.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the thumbnail list for the spec strip, with fallbacks in order: spec pictures,
     * carousel pictures, the main picture.
     */
    private void bindSpecPics(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        this.specPicList.clear();
        final List<GoodsDetailEntity.GoodsSpecItem> goodsSpecList = goodsDetailData.getGoodsSpecList();
        if (goodsSpecList != null) {
            // Specs without a picture get the main picture so positions stay aligned with
            // specItems. If no spec has a picture the list is discarded. Example: [A with picture,
            // B without] gives [A's picture, main picture]; two specs without pictures give an
            // empty list.
            boolean anySpecPic = false;
            for (final GoodsDetailEntity.GoodsSpecItem goodsSpecItem : goodsSpecList) {
                if (!TextUtils.isEmpty(goodsSpecItem.getGoodsSpecPic())) {
                    anySpecPic = true;
                    this.specPicList.add(goodsSpecItem.getGoodsSpecPic());
                }
                else {
                    this.specPicList.add(goodsDetailData.getGoodsPic());
                }
            }
            if (!anySpecPic) {
                this.specPicList.clear();
            }
        }
        if (this.specPicList.isEmpty() && !TextUtils.isEmpty(goodsDetailData.getGoodsCarouselPic())) {
            // Carousel URLs are trimmed here. Example: "a.jpg, b.jpg" gives ["a.jpg", "b.jpg"].
            for (final String pic : goodsDetailData.getGoodsCarouselPic().split(",")) {
                this.specPicList.add(pic.trim());
            }
        }
        if (this.specPicList.isEmpty() && !TextUtils.isEmpty(goodsDetailData.getGoodsPic())) {
            this.specPicList.add(goodsDetailData.getGoodsPic());
        }
        // Every new detail starts the strip at its first entry.
        this.selectedSpecIndex = 0;
        this.specAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the HTML and clears the shown flag, then tries to render at once in case the view is
     * already near the screen.
     */
    private void bindDetails(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        this.richDetailHtml = goodsDetailData.getGoodsDetails();
        this.richDetailShown = false;
        this.tryRenderRichDetail();
    }

    /**
     * Scroll callback: each change is another chance for the deferred rich text to render.
     */
    public final void onScrolled(final NestedScrollView nestedScrollView, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        this.tryRenderRichDetail();
    }

    // The rich text is only rendered once its view is laid out and within two screen heights.
    private void tryRenderRichDetail() {
        // Returns once the HTML has been posted, or when there is nothing pending, including after
        // onDestroy nulled it.
        if (this.richDetailShown || TextUtils.isEmpty(this.richDetailHtml)) {
            return;
        }
        final View richTextInfo = this.getBinding().richTextInfo;
        // A view that has not been laid out has no reliable screen position, so the check is
        // repeated after the next layout pass.
        if (!ViewCompat.isLaidOut(richTextInfo)) {
            richTextInfo.post(this::tryRenderRichDetail);
            return;
        }
        final int[] location = new int[2];
        richTextInfo.getLocationOnScreen(location);
        // location[1] is the top of the view in screen pixels. Example: with heightPixels 2000, a
        // view whose top is at 4100 waits until scrolling brings it to 4000 or less.
        if (location[1] > this.getResources().getDisplayMetrics().heightPixels * 2) {
            return;
        }
        // The flag is set and the field cleared before posting, so any calls made before the
        // posted render runs return at the first check.
        this.richDetailShown = true;
        final String richDetailHtml = this.richDetailHtml;
        this.richDetailHtml = null;
        // The HTML is captured in a local because the field was just nulled. The render runs after
        // the current callback.
        richTextInfo.post(() -> this.renderRichText(richDetailHtml));
    }

    /**
     * The posted render can run after the page has begun closing, so it is skipped in that case.
     */
    public final void renderRichText(final String html) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.getBinding().richTextInfo.setRichText(html);
        }
    }

    /**
     * Rebuilds the key/value property rows and hides the whole property card when the list is null
     * or empty.
     */
    private void bindProperties(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        final List<GoodsDetailEntity.GoodsProperty> goodsPropertyList = goodsDetailData.getGoodsPropertyList();
        final ViewGroup llPropertyList = this.getBinding().llPropertyList;
        // Old rows are removed first so a reload does not duplicate them.
        llPropertyList.removeAllViews();
        if (goodsPropertyList == null || goodsPropertyList.isEmpty()) {
            this.getBinding().secCard.setVisibility(View.GONE);
            return;
        }
        this.getBinding().secCard.setVisibility(View.VISIBLE);
        for (int i = 0; i < goodsPropertyList.size(); ++i) {
            final GoodsDetailEntity.GoodsProperty goodsProperty = goodsPropertyList.get(i);
            // Entries with an empty key or an empty value get no row.
            if (!TextUtils.isEmpty(goodsProperty.getPropertyKey())) {
                if (!TextUtils.isEmpty(goodsProperty.getPropertyValue())) {
                    final LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    final int padding = DensityUtils.dpToPx(this, 10.0f);
                    linearLayout.setPadding(0, padding, 0, padding);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    final TextView keyView = new TextView(this);
                    keyView.setText(goodsProperty.getPropertyKey());
                    keyView.setTextColor(-6710887);
                    keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    // The key takes all remaining width with weight 1, so the value sits at the
                    // end of the row.
                    keyView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                    linearLayout.addView(keyView);
                    final TextView valueView = new TextView(this);
                    valueView.setText(goodsProperty.getPropertyValue());
                    valueView.setTextColor(-6710887);
                    valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    linearLayout.addView(valueView);
                    llPropertyList.addView(linearLayout);
                    // A divider follows each row unless that row's entry is the last one in the
                    // list.
                    if (i < goodsPropertyList.size() - 1) {
                        llPropertyList.addView(this.getLayoutInflater().inflate(R.layout.item_product_detail_property_divider, llPropertyList, false));
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the guarantee tags after the kept first child, with a divider between consecutive
     * tags.
     */
    private void bindGuarantees(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        final LinearLayout llGuaranteeTags = this.getBinding().llGuaranteeTags;
        // The first child is kept; everything added after it is rebuilt.
        while (llGuaranteeTags.getChildCount() > 1) {
            llGuaranteeTags.removeViewAt(llGuaranteeTags.getChildCount() - 1);
        }
        final List<String> goodsGuaranteeTag = goodsDetailData.getGoodsGuaranteeTag();
        if (goodsGuaranteeTag == null || goodsGuaranteeTag.isEmpty()) {
            llGuaranteeTags.setVisibility(View.GONE);
            return;
        }
        llGuaranteeTags.setVisibility(View.VISIBLE);
        for (int j = 0; j < goodsGuaranteeTag.size(); ++j) {
            // No divider comes before the first tag. Example: three tags give tag, divider, tag,
            // divider, tag after the kept child.
            if (j > 0) {
                llGuaranteeTags.addView(this.getLayoutInflater().inflate(R.layout.item_product_detail_guarantee_divider, llGuaranteeTags, false));
            }
            final TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            // Each raw tag goes through ProductTextUtils.mapRefundTag before it is shown.
            textView.setText(ProductTextUtils.mapRefundTag(goodsGuaranteeTag.get(j)));
            textView.setTextColor(-7566196);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            llGuaranteeTags.addView(textView);
        }
    }

    /**
     * Shows the detail's default shipping address. The row is visible only for a logged-in user,
     * and its click listener is set only when an address exists.
     */
    private void bindDefaultAddress(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        if (goodsDetailData.getDefaultShippingAddress() != null) {
            this.hasAddress = 1;
            final GoodsDetailEntity.DefaultShippingAddress defaultShippingAddress = goodsDetailData.getDefaultShippingAddress();
            // The address text is the plain join of province, city, district and detail, with no
            // separators.
            this.getBinding().tvAddress.setText(defaultShippingAddress.getProvince() + defaultShippingAddress.getCity() + defaultShippingAddress.getDistrict() + defaultShippingAddress.getDetailAddress());
            if (LoginUtils.isLoggedIn()) {
                this.setAddressVisible(true);
            }
            else {
                this.setAddressVisible(false);
            }
            this.getBinding().llShippingAddress.setOnClickListener(this::onAddressClick);
        }
        else {
            this.hasAddress = 0;
            this.setAddressVisible(false);
        }
    }

    /**
     * The row and its divider always share visibility, so no stray divider is left when the row is
     * hidden.
     */
    private void setAddressVisible(final boolean visible) {
        this.getBinding().llShippingAddress.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.getBinding().viewShippingAddressDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showBuyBar() {
        this.getBinding().tvPlay.setVisibility(View.VISIBLE);
    }

    /**
     * The favorite request runs only after checkLogin succeeds, and is sent with 0 and the current
     * goodsId. The argument n is not read.
     */
    private void toggleCollect(final int n) {
        if (!this.checkLogin()) {
            return;
        }
        this.viewModel.toggleFavorite(0, this.goodsId).observe(this, entity -> this.onCollectResult(entity));
    }

    /**
     * Each response flips the local flag. The response content is not read.
     */
    private void onCollectResult(final DataEntity dataEntity) {
        if (this.collected) {
            this.collected = false;
        }
        else {
            this.collected = true;
        }
    }

    /**
     * Shows a short added-to-cart toast once the cart request responds.
     */
    private void onCartAdded(final DataEntity dataEntity) {
        try {
            Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes the cached login status and then returns what LoginUtils.checkLoginOrRedirect
     * decides. Every caller stops when it returns false.
     */
    private boolean checkLogin() {
        this.loginStatus = CacheUtils.getObject("LoginSms", StatusCode.class);
        return LoginUtils.checkLoginOrRedirect(this);
    }

    /**
     * Opens a preview of the given picture list at the tapped position.
     */
    private void openImagePreview(final List<String> urls, final int position) {
        ProductDetailWeb.previewSingle(this, urls, position);
    }

    /**
     * skuId must be a decimal number, because Long.parseLong throws NumberFormatException otherwise.
     * It is sent both as the string skuId and as the long goodsSpecId.
     */
    public Intent buildOrderIntent(final String skuId, final int quantity) {
        // The fixed values are "type" 1 and "orderType" 2. Quantity, sku, pay state, live-room id
        // and goods id come from the caller and the fields.
        final Intent intent = new Intent(this, ConfirmTheOrderActivity.class).putExtra("number", quantity).putExtra("skuId", skuId).putExtra("type", 1).putExtra("payState", this.payState).putExtra("liveRoomPlayId", this.liveRoomPlayId).putExtra("goodsId", this.goodsId).putExtra("goodsSpecId", Long.parseLong(skuId)).putExtra("orderType", 2);
        // Shop, goods and spec extras are added only once a detail has loaded. Otherwise the order
        // screen gets just the base extras.
        if (this.goodsDetail != null) {
            final GoodsDetailEntity.ShopInfo shopInfo = this.goodsDetail.getShopInfo();
            if (shopInfo != null) {
                // The shop id is sent as a String here, unlike goodsId, which is sent as a long.
                intent.putExtra("shopId", String.valueOf(shopInfo.getShopId()));
                intent.putExtra("shopName", shopInfo.getShopName());
                intent.putExtra("shopLogo", shopInfo.getShopLogo());
                intent.putExtra("shopRating", shopInfo.getShopRating());
            }
            intent.putExtra("goodsName", this.goodsDetail.getGoodsName());
            intent.putExtra("goodsPrice", this.goodsDetail.getGoodsPrice());
            intent.putExtra("goodsPic", this.goodsDetail.getGoodsPic());
            intent.putExtra("giftPoints", this.goodsDetail.getGiftPoints());
            // The spec extras use the page's selectedSpecIndex, which callers set from the
            // dialog's index before building the intent.
            if (this.specItems != null && !this.specItems.isEmpty() && this.selectedSpecIndex < this.specItems.size()) {
                final GoodsDetailEntity.GoodsSpecItem goodsSpecItem = this.specItems.get(this.selectedSpecIndex);
                intent.putExtra("goodsSpec", goodsSpecItem.getGoodsSpec());
                intent.putExtra("goodsSpecPrice", goodsSpecItem.getGoodsSpecPrice());
                if (!TextUtils.isEmpty(goodsSpecItem.getGoodsSpecPic())) {
                    intent.putExtra("goodsSpecPic", goodsSpecItem.getGoodsSpecPic());
                }
                // A positive spec point value replaces the product-level "giftPoints" extra put a
                // few lines earlier, because the second putExtra overwrites the same key.
                if (goodsSpecItem.getGiftPoints() > 0.0) {
                    intent.putExtra("giftPoints", goodsSpecItem.getGiftPoints());
                }
            }
        }
        return intent;
    }

    /**
     * Opens the shop page with shopId as "companyId". It is 0 until a detail with shop info has
     * been bound.
     */
    private void openShop(final View view) {
        final Intent intent = new Intent(this, ShopDetailsActivity.class);
        intent.putExtra("companyId", this.shopId);
        this.startActivity(intent);
    }

    /**
     * The address row opens the address list only after a successful login check.
     */
    public final void onAddressClick(final View view) {
        if (!this.checkLogin()) {
            return;
        }
        this.startActivity(new Intent(this, DeliveryAddressActivity.class));
    }

    /**
     * Opens the merchant chat. Name and logo default to empty strings when the detail or its shop
     * info is missing.
     */
    public void openChat() {
        if (!this.checkLogin()) {
            return;
        }
        final Intent intent = new Intent(this, ChatDetailActivity.class);
        String shopName = "";
        if (this.goodsDetail != null && this.goodsDetail.getShopInfo() != null) {
            shopName = this.goodsDetail.getShopInfo().getShopName();
        }
        String shopLogo = "";
        if (this.goodsDetail != null && this.goodsDetail.getShopInfo() != null) {
            shopLogo = this.goodsDetail.getShopInfo().getShopLogo();
        }
        intent.putExtra("merchantName", shopName);
        intent.putExtra("merchantId", this.merchantId);
        intent.putExtra("shopLogo", shopLogo);
        this.startActivity(intent);
    }

    /**
     * Delivered on the main thread. Only result 2 reloads the product detail, and other results
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventEntity eventEntity) {
        if (eventEntity.getResult() != 4 && eventEntity.getResult() == 2) {
            this.loadGoodsDetail();
        }
    }

    /**
     * Hands the recommended goods rows to the adapter. A null entity or null rows leave the
     * adapter unchanged.
     */
    private void onBottomGoodsLoaded(final BottomGoodsListEntity bottomGoodsListEntity) {
        try {
            if (bottomGoodsListEntity != null && bottomGoodsListEntity.getRows() != null) {
                this.bottomGoodsAdapter.setNewData(bottomGoodsListEntity.getRows());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Entry point used by initView for logged-in users. It only starts the address lookup.
     */
    public void loadInitial() {
        this.requestAddress();
    }

    public void loadBottomGoods() {
        // Asks the view model for recommended goods with the arguments 1 and 10, and passes each
        // response to onBottomGoodsLoaded.
        this.viewModel.getRecommendGoods(1, 10).observe(this, entity -> this.onBottomGoodsLoaded(entity));
    }

    /**
     * Two-step address lookup. A non-empty address from CallbackHelper is shown first, and
     * onFinished then loads the address list, whose default entry can overwrite that text.
     */
    private void requestAddress() {
        CallbackHelper.fetch(this, new CallbackHelper.ResultCallback() {
            @Override
            public void onResult(final String address) {
                if (address != null && !address.isEmpty()) {
                    MemberSubsidyDetailActivity.this.getBinding().tvAddress.setText(address);
                }
            }

            @Override
            public void onFinished() {
                MemberSubsidyDetailActivity.this.loadAddress();
            }
        });
    }

    /**
     * Sets hasAddress from whether the list is empty and shows the default address. A null entity
     * or null data leaves both the flag and the text unchanged.
     */
    private void onAddressLoaded(final UseraddresslistEntity useraddresslistEntity) {
        if (useraddresslistEntity != null && useraddresslistEntity.getData() != null) {
            if (useraddresslistEntity.getData().isEmpty()) {
                this.hasAddress = 0;
            }
            else {
                this.hasAddress = 1;
            }
            for (int i = 0; i < useraddresslistEntity.getData().size(); ++i) {
                // Every entry marked default overwrites the text, so with several default entries
                // the last one is shown.
                if (useraddresslistEntity.getData().get(i).getIsDefault()) {
                    this.getBinding().tvAddress.setText(useraddresslistEntity.getData().get(i).getProvince() + useraddresslistEntity.getData().get(i).getCity() + useraddresslistEntity.getData().get(i).getDistrict() + useraddresslistEntity.getData().get(i).getDetailAddress());
                }
            }
        }
    }

    /**
     * Sends the cart request only after a successful login check. The only feedback is the toast
     * in onCartAdded.
     */
    public void addToCart(final long goodsId, final long specId, final int quantity) {
        if (!this.checkLogin()) {
            return;
        }
        this.viewModel.addToShoppingCart(goodsId, specId, quantity).observe(this, entity -> this.onCartAdded(entity));
    }

    /**
     * Does nothing when logged out, so onAddressLoaded only ever sees a logged-in user's
     * addresses.
     */
    public void loadAddress() {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        this.viewModel.loadUserAddresses().observe(this, entity -> this.onAddressLoaded(entity));
    }

    /**
     * Opens the spec and quantity bottom sheet. Mode 0 is the spec picker, 1 is buy now, and any
     * other value is add to cart. Selections stay local to the dialog until an action copies them
     * into selectedSpecIndex.
     */
    public void showBuyDialog(final int mode) {
        final BottomSheetDialog dialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_buy_now, null);
        dialog.setContentView(dialogView);
        // ColorDrawable(0) makes the window background transparent, so the layout's own shape
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Expands the sheet to full height when it is shown.
        dialog.setOnShowListener(dialogInterface -> onDialogShown(dialog, dialogInterface));
        final TextView quantityView = dialogView.findViewById(R.id.tv_goods_num);
        final TextView reduceView = dialogView.findViewById(R.id.tv_reduce_goods_num);
        final TextView increaseView = dialogView.findViewById(R.id.tv_increase_goods_num);
        final TextView confirmView = dialogView.findViewById(R.id.tv_confirm);
        final LinearLayout buttonsLayout = dialogView.findViewById(R.id.ll_dialog_buttons);
        final TextView addToCartView = dialogView.findViewById(R.id.tv_add_to_cart);
        final TextView buyNowView = dialogView.findViewById(R.id.tv_buy_now);
        final LinearLayout specSection = dialogView.findViewById(R.id.ll_spec_section);
        final TextView nameView = dialogView.findViewById(R.id.tv_good_name);
        final TextView selectedSpecView = dialogView.findViewById(R.id.tv_good_color);
        final TextView priceView = dialogView.findViewById(R.id.tv_goods_price);
        final TextView priceSuffixView = dialogView.findViewById(R.id.tv_price_suffix);
        final ImageView goodsImageView = dialogView.findViewById(R.id.iv_goods);
        // One-element arrays let the lambdas below change the working spec index and attribute
        // choices.
        final int[] specIndex = { this.selectedSpecIndex };
        final List<GoodsDetailEntity.GoodsAttributeKey> attributeKeys = (this.goodsDetail != null) ? this.goodsDetail.getGoodsAttributeKeyList() : null;
        // One chosen value index per attribute key, in the same order as attributeKeys. All start at 0.
        final int[] attrIndices = new int[(attributeKeys != null) ? attributeKeys.size() : 0];
        final List<List<TextView>> optionViewGroups = new ArrayList<>();
        final Runnable refreshHeader = () -> this.bindSelectedSpec(nameView, specIndex, priceView, attrIndices, selectedSpecView, goodsImageView, dialogView);
        // The header is filled once before the option rows exist, using the page's spec index and
        // attribute indices that are all 0.
        refreshHeader.run();
        final LinearLayout attributeContainer = dialogView.findViewById(R.id.ll_dialog_attribute_container);
        attributeContainer.removeAllViews();
        if (attributeKeys != null && !attributeKeys.isEmpty()) {
            specSection.setVisibility(View.VISIBLE);
            // Preselects each attribute from the current spec's goodsSpec JSON. Example: goodsSpec
            // {"color":"red","size":"M"} with values color [black, red] and size [S, M, L] gives
            // attrIndices [1, 1]. A value that is not found keeps index 0.
            if (this.specItems != null && !this.specItems.isEmpty() && specIndex[0] < this.specItems.size()) {
                final String goodsSpec = this.specItems.get(specIndex[0]).getGoodsSpec();
                try {
                    final JSONObject jsonObject = new JSONObject(goodsSpec);
                    for (int i = 0; i < attributeKeys.size(); ++i) {
                        final GoodsDetailEntity.GoodsAttributeKey goodsAttributeKey = attributeKeys.get(i);
                        final List<GoodsDetailEntity.GoodsAttributeValue> goodsAttributeValueList = goodsAttributeKey.getGoodsAttributeValueList();
                        if (goodsAttributeValueList != null && !TextUtils.isEmpty(goodsAttributeKey.getAttributeKey())) {
                            final String optString = jsonObject.optString(goodsAttributeKey.getAttributeKey(), "");
                            int valueIndex = 0;
                            for (int j = 0; j < goodsAttributeValueList.size(); ++j) {
                                if (optString.equals(goodsAttributeValueList.get(j).getAttributeValue())) {
                                    valueIndex = j;
                                    break;
                                }
                            }
                            attrIndices[i] = valueIndex;
                        }
                        else {
                            attrIndices[i] = 0;
                        }
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // The resolver is kept in an array so each option's click listener shares one
            // reference to it.
            final Runnable[] updateSpecRef = { () -> this.resolveSpecIndex(attributeKeys, attrIndices, specIndex) };
            for (int k = 0; k < attributeKeys.size(); ++k) {
                final GoodsDetailEntity.GoodsAttributeKey attributeKey = attributeKeys.get(k);
                // Keys with an empty name, or with a null or empty value list, get no label and no
                // option row.
                if (!TextUtils.isEmpty(attributeKey.getAttributeKey())) {
                    final List<GoodsDetailEntity.GoodsAttributeValue> attributeValues = attributeKey.getGoodsAttributeValueList();
                    if (attributeValues != null) {
                        if (!attributeValues.isEmpty()) {
                            final TextView keyLabel = new TextView(this);
                            keyLabel.setText(attributeKey.getAttributeKey());
                            keyLabel.setTextColor(-13421773);
                            keyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                            keyLabel.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                            final LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
                            labelParams.topMargin = DensityUtils.dpToPx(this, 25.0f);
                            keyLabel.setLayoutParams(labelParams);
                            attributeContainer.addView(keyLabel);
                            final FlexboxLayout flexboxLayout = new FlexboxLayout(this);
                            flexboxLayout.setFlexWrap(FlexWrap.WRAP);
                            final LinearLayout.LayoutParams flexParams = new LinearLayout.LayoutParams(-1, -2);
                            flexParams.topMargin = DensityUtils.dpToPx(this, 14.0f);
                            flexboxLayout.setLayoutParams(flexParams);
                            final List<TextView> textViews = new ArrayList<>();
                            for (int l = 0; l < attributeValues.size(); ++l) {
                                final GoodsDetailEntity.GoodsAttributeValue goodsAttributeValue = attributeValues.get(l);
                                // Empty values get no view, but l still counts them, so the
                                // highlight compares positions in the full value list.
                                if (!TextUtils.isEmpty(goodsAttributeValue.getAttributeValue())) {
                                    final TextView optionView = new TextView(this);
                                    optionView.setText(goodsAttributeValue.getAttributeValue());
                                    optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                                    final int horizontalPadding = DensityUtils.dpToPx(this, 10.0f);
                                    final int verticalPadding = DensityUtils.dpToPx(this, 4.0f);
                                    optionView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                                    final FlexboxLayout.LayoutParams optionParams = new FlexboxLayout.LayoutParams(-2, -2);
                                    optionParams.setMarginStart(DensityUtils.dpToPx(this, 6.0f));
                                    optionParams.setMarginEnd(DensityUtils.dpToPx(this, 6.0f));
                                    optionParams.topMargin = DensityUtils.dpToPx(this, 4.0f);
                                    optionParams.bottomMargin = DensityUtils.dpToPx(this, 4.0f);
                                    optionView.setLayoutParams(optionParams);
                                    // The option whose position matches the preselected index
                                    // starts highlighted.
                                    if (l == attrIndices[k]) {
                                        optionView.setBackgroundResource(R.drawable.bg_spec_item_selected);
                                        optionView.setTextColor(-7421410);
                                    }
                                    else {
                                        optionView.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                                        optionView.setTextColor(-13421773);
                                    }
                                    // Copies of k and l are captured, so each listener updates its
                                    // own attribute slot with its own value position.
                                    final int attr = k;
                                    final int value = l;
                                    optionView.setOnClickListener(v -> onSpecSelected(attrIndices, attr, value, textViews, updateSpecRef, refreshHeader, v));
                                    textViews.add(optionView);
                                    flexboxLayout.addView(optionView);
                                }
                            }
                            optionViewGroups.add(textViews);
                            attributeContainer.addView(flexboxLayout);
                        }
                    }
                }
            }
        }
        else {
            specSection.setVisibility(View.GONE);
        }
        // Mode 0 shows the two-button bar for regular products and a single confirm button for
        // zone products. Modes 1 and other values show one confirm button with the buy-now or
        // add-to-cart label.
        if (mode == 0) {
            if (this.zoneGoods) {
                buttonsLayout.setVisibility(View.GONE);
                confirmView.setVisibility(View.VISIBLE);
                confirmView.setText("确定");
                confirmView.setBackgroundResource(R.drawable.bg_primary_button);
            }
            else {
                confirmView.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (mode == 1) {
            buttonsLayout.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText("立即购买");
            confirmView.setBackgroundResource(R.drawable.bg_primary_button);
        }
        else {
            buttonsLayout.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText("加入购物车");
            confirmView.setBackgroundResource(R.drawable.bg_details_add_cart);
        }
        // The quantity starts at 1 every time the dialog opens and is not taken from goodsCount.
        final int[] purchaseQty = { 1 };
        reduceView.setOnClickListener(v -> decreaseQuantity(purchaseQty, quantityView, v));
        increaseView.setOnClickListener(v -> increaseQuantity(purchaseQty, quantityView, v));
        // Buy now goes through proceedToCheckout, which also requires a shipping address.
        final Runnable buyNow = () -> this.proceedToCheckout(dialog, specIndex, purchaseQty);
        // Mode 1 uses checkout. Other modes reach onPurchaseAction, which either just applies the
        // spec (zone products, mode 0) or adds to cart or orders.
        confirmView.setOnClickListener(v -> {
            if (mode == 1) {
                buyNow.run();
            }
            else {
                this.onPurchaseAction(mode, specIndex, dialog, purchaseQty, v);
            }
        });
        // The two-button bar is visible only in mode 0 for regular products. Both of its buttons
        // pass the working spec index and quantity.
        addToCartView.setOnClickListener(v -> this.onAddToCartClick(specIndex, dialog, purchaseQty, v));
        buyNowView.setOnClickListener(v -> buyNow.run());
        dialog.show();
    }

    /**
     * Updates the page's selected-spec label, price and points from specItems at
     * selectedSpecIndex. When there is no valid spec it labels the product name and leaves price
     * and points as they are.
     */
    public void refreshSelectedSpec() {
        if (this.specItems != null && !this.specItems.isEmpty() && this.selectedSpecIndex < this.specItems.size()) {
            final GoodsDetailEntity.GoodsSpecItem goodsSpecItem = this.specItems.get(this.selectedSpecIndex);
            // extractJsonText turns the spec's JSON text into the label shown after "已选：".
            this.getBinding().tvSelectedSpec.setText("已选：" + ProductTextUtils.extractJsonText(goodsSpecItem.getGoodsSpec()));
            try {
                this.getBinding().tvPriceMain.setText(String.valueOf(goodsSpecItem.getGoodsSpecPrice()));
            }
            catch (Exception ex) {}
            // The product's points are the base. A positive spec value replaces them, and a total
            // of 0 hides the points line.
            double giftPoints = 0.0;
            if (this.goodsDetail != null) {
                giftPoints = this.goodsDetail.getGiftPoints();
            }
            if (goodsSpecItem.getGiftPoints() > 0.0) {
                giftPoints = goodsSpecItem.getGiftPoints();
            }
            try {
                if (giftPoints > 0.0) {
                    this.getBinding().tvPoints.setText("积分" + (int)giftPoints);
                    this.getBinding().tvPoints.setVisibility(View.VISIBLE);
                }
                else {
                    this.getBinding().tvPoints.setVisibility(View.GONE);
                }
            }
            catch (Exception ex) {}
        }
        else if (this.goodsDetail != null && !TextUtils.isEmpty(this.goodsDetail.getGoodsName())) {
            this.getBinding().tvSelectedSpec.setText("已选：" + this.goodsDetail.getGoodsName());
        }
    }

    /**
     * Fills the dialog header from the working spec index in specIndex[0] and the attribute choices in
     * attrIndices. Price, image and points fall back to product-level values when no spec is valid.
     */
    public final void bindSelectedSpec(final TextView nameView, final int[] specIndex, final TextView priceView, final int[] attrIndices, final TextView selectedSpecView, final ImageView goodsImageView, final View dialogView) {
        if (this.goodsDetail == null) {
            return;
        }
        nameView.setText(this.goodsDetail.getGoodsName());
        // A spec counts only when specIndex[0] points into specItems. Otherwise the product price
        // and picture are shown and the spec line is hidden.
        final boolean hasSpec = this.specItems != null && !this.specItems.isEmpty() && specIndex[0] < this.specItems.size();
        double giftPoints = this.goodsDetail.getGiftPoints();
        if (hasSpec) {
            final GoodsDetailEntity.GoodsSpecItem goodsSpecItem = this.specItems.get(specIndex[0]);
            priceView.setText(String.valueOf(goodsSpecItem.getGoodsSpecPrice()));
            if (goodsSpecItem.getGiftPoints() > 0.0) {
                giftPoints = goodsSpecItem.getGiftPoints();
            }
            // The label is built from the attribute choices and not from the spec's JSON. Example:
            // choices [1, 1] over color [black, red] and size [S, M, L] give "已选：red M".
            final StringBuilder sb = new StringBuilder("已选：");
            final List<GoodsDetailEntity.GoodsAttributeKey> goodsAttributeKeyList = this.goodsDetail.getGoodsAttributeKeyList();
            if (goodsAttributeKeyList != null) {
                for (int i = 0; i < goodsAttributeKeyList.size(); ++i) {
                    final List<GoodsDetailEntity.GoodsAttributeValue> goodsAttributeValueList = goodsAttributeKeyList.get(i).getGoodsAttributeValueList();
                    if (goodsAttributeValueList != null) {
                        if (!goodsAttributeValueList.isEmpty()) {
                            // A key beyond the end of attrIndices falls back to its first value.
                            final int valueIndex = (i < attrIndices.length) ? attrIndices[i] : 0;
                            if (valueIndex >= 0 && valueIndex < goodsAttributeValueList.size()) {
                                if (i > 0) {
                                    sb.append(" ");
                                }
                                sb.append(goodsAttributeValueList.get(valueIndex).getAttributeValue());
                            }
                        }
                    }
                }
            }
            selectedSpecView.setText(sb.toString());
            selectedSpecView.setVisibility(View.VISIBLE);
            // The spec picture is preferred, and the main product picture is used when the spec
            // has none.
            final String goodsSpecPic = goodsSpecItem.getGoodsSpecPic();
            if (!TextUtils.isEmpty(goodsSpecPic)) {
                ImageLoadUtils.loadImage(this, goodsSpecPic, goodsImageView);
            }
            else {
                ImageLoadUtils.loadImage(this, this.goodsDetail.getGoodsPic(), goodsImageView);
            }
        }
        else {
            priceView.setText(String.valueOf(this.goodsDetail.getGoodsPrice()));
            selectedSpecView.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(this, this.goodsDetail.getGoodsPic(), goodsImageView);
        }
        ProductTextUtils.updatePointsGift(dialogView, giftPoints);
    }

    // Builds the selected attribute combination as JSON and looks up the spec whose goodsSpec matches it.
    public final void resolveSpecIndex(final List<GoodsDetailEntity.GoodsAttributeKey> attributeKeys, final int[] attrIndices, final int[] specIndex) {
        // Without attribute keys or specs the current spec index is kept.
        if (attributeKeys == null || this.specItems == null || this.specItems.isEmpty()) {
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < attributeKeys.size(); ++i) {
                final GoodsDetailEntity.GoodsAttributeKey goodsAttributeKey = attributeKeys.get(i);
                final List<GoodsDetailEntity.GoodsAttributeValue> goodsAttributeValueList = goodsAttributeKey.getGoodsAttributeValueList();
                if (goodsAttributeValueList == null || goodsAttributeValueList.isEmpty()) {
                    continue;
                }
                // Out-of-range choices and keys without values are left out of the JSON.
                final int valueIndex = attrIndices[i];
                if (valueIndex < 0 || valueIndex >= goodsAttributeValueList.size()) {
                    continue;
                }
                jsonObject.put(goodsAttributeKey.getAttributeKey(), goodsAttributeValueList.get(valueIndex).getAttributeValue());
            }
            // Matching is by exact string, so goodsSpec must have the same key order and
            // formatting as this JSON. Keys are added in attributeKeys order. When nothing
            // matches, specIndex[0] keeps its previous value and the header shows the old spec.
            final String specJson = jsonObject.toString();
            for (int j = 0; j < this.specItems.size(); ++j) {
                if (specJson.equals(this.specItems.get(j).getGoodsSpec())) {
                    specIndex[0] = j;
                    break;
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The quantity never goes below 1: at 1 a tap changes nothing.
     */
    private static void decreaseQuantity(final int[] quantity, final TextView textView, final View view) {
        final int current = quantity[0];
        if (current > 1) {
            textView.setText(String.valueOf(quantity[0] = current - 1));
        }
    }

    /**
     * Increments the shared quantity and shows the new value.
     */
    private static void increaseQuantity(final int[] quantity, final TextView textView, final View view) {
        textView.setText(String.valueOf(++quantity[0]));
    }

    /**
     * Slides the panel back to its resting position over 300 ms after making it visible.
     */
    private void showFloatingPanel() {
        if (this.floatingPanel == null) {
            return;
        }
        this.floatingPanel.setVisibility(View.VISIBLE);
        this.floatingPanel.animate().translationY(0.0f).setDuration(300L).start();
    }

    private void hideFloatingPanel() {
        if (this.floatingPanel == null) {
            return;
        }
        // Slides the panel up by its own height over 300 ms, and hideFloat then sets it to GONE
        // when the animation ends.
        this.floatingPanel.animate().translationY((float)(-this.floatingPanel.getHeight())).setDuration(300L).withEndAction(this::hideFloat).start();
    }

    /**
     * Opens the shopping cart after a successful login check.
     */
    private void onShoppingClick(final View view) {
        if (!this.checkLogin()) {
            return;
        }
        this.startActivity(new Intent(this, ShoppingActivity.class));
    }

    private void onChatClick(final View view) {
        if (!this.checkLogin()) {
            return;
        }
        this.openChat();
    }

    /**
     * Closes this page. With pay state 2 the existing ProductActivity is closed too.
     */
    private void onBackClick(final View view) {
        this.finish();
        if (this.payState == 2) {
            ProductActivity.finishExisting();
        }
    }

    private void onBuyClick(final View view) {
        if (!this.checkLogin()) {
            return;
        }
        // Buying requires a login before the dialog opens. The spec picker (onMoreSpecClick) defers
        // the login check to the dialog's actions.
        this.showBuyDialog(1);
    }

    /**
     * The spec picker opens without a login check, and its actions check login when they run.
     */
    private void onMoreSpecClick(final View view) {
        this.showBuyDialog(0);
    }

    /**
     * Shares only after the detail has loaded, using the goods id as a string with the name, brief
     * introduction and main picture.
     */
    private void onShareClick(final View view) {
        if (this.goodsDetail != null) {
            WeChatShareHelper.shareWhenReady(this, "subsidy", String.valueOf(this.goodsId), this.goodsDetail.getGoodsName(), this.goodsDetail.getGoodsBriefIntroduction(), this.goodsDetail.getGoodsPic());
        }
    }

    /**
     * Review counts are cast to int for the extras and are left out while the detail is still
     * null.
     */
    private void onEvaluateClick(final View view) {
        final Intent intent = new Intent(this, TotalEvaluationActivity.class);
        intent.putExtra("goodsId", this.goodsId);
        if (this.goodsDetail != null) {
            intent.putExtra("allNumber", (int)this.goodsDetail.getEvaluateCountValue());
            intent.putExtra("imageNumber", (int)this.goodsDetail.getPicEvaluateCountValue());
        }
        this.startActivity(intent);
    }

    /**
     * Jumps to the first picture only when a video occupies page 0 and at least one picture
     * follows it.
     */
    private void onImageTabClick(final View view) {
        if (this.hasVideo && this.mediaList.size() > 1) {
            this.getBinding().vpLogo.setCurrentItem(1);
        }
    }

    /**
     * The video tab works only when page 0 holds a video.
     */
    private void onVideoTabClick(final View view) {
        if (this.hasVideo) {
            this.getBinding().vpLogo.setCurrentItem(0);
        }
    }

    /**
     * Caps the displayed count. Example: 42 gives "评价（42）" and 12000 gives "评价（9999+）".
     */
    private String formatEvaluateCount(final long count) {
        String countText;
        if (count > 9999L) {
            countText = "9999+";
        }
        else {
            countText = String.valueOf(count);
        }
        return "评价（" + countText + "）";
    }

    /**
     * Hides the review card when the count is zero or less. Otherwise it shows the count, the
     * sample reviews and the positive rate.
     */
    private void bindEvaluates(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        final long evaluateCountValue = goodsDetailData.getEvaluateCountValue();
        if (evaluateCountValue <= 0L) {
            this.getBinding().llEvaluateCard.setVisibility(View.GONE);
            return;
        }
        this.getBinding().llEvaluateCard.setVisibility(View.VISIBLE);
        this.getBinding().tvEvaluate.setText(this.formatEvaluateCount(evaluateCountValue));
        // The stats row is shown only when sample reviews are present.
        if (goodsDetailData.getGoodsEvaluateList() != null && !goodsDetailData.getGoodsEvaluateList().isEmpty()) {
            this.evaluateAdapter.setNewData(this.buildEvaluateRows(goodsDetailData.getGoodsEvaluateList()));
            this.getBinding().llEvaluateStats.setVisibility(View.VISIBLE);
        }
        else {
            this.getBinding().llEvaluateStats.setVisibility(View.GONE);
        }
        // A rate of zero or less leaves the previous rate text in place.
        if (goodsDetailData.getGoodsApplauseRate() > 0.0) {
            try {
                this.getBinding().tvPositiveRate.setText(this.formatPercent(goodsDetailData.getGoodsApplauseRate()));
            }
            catch (Exception ex) {}
        }
    }

    /**
     * Converts detail review items into the rows EvaluateAdapter takes, one row per item in the
     * same order.
     */
    private List<GoodsEvaluateEntity.Row> buildEvaluateRows(final List<GoodsDetailEntity.EvaluateItem> items) {
        final List<GoodsEvaluateEntity.Row> rows = new ArrayList<GoodsEvaluateEntity.Row>();
        for (final GoodsDetailEntity.EvaluateItem evaluateItem : items) {
            final GoodsEvaluateEntity.Row row = new GoodsEvaluateEntity.Row();
            row.setEvaluateContent(evaluateItem.getCommentContent());
            row.setNickName(evaluateItem.getNickname());
            row.setProfilePhoto(evaluateItem.getHeadUrl());
            row.setCreateTime(evaluateItem.getCreateTime());
            row.setEvaluatePic(evaluateItem.getImgUrl());
            row.setGoodsRating(evaluateItem.getGoodsEvaluate());
            rows.add(row);
        }
        return rows;
    }

    // Rates of at most 1.0 are fractions and are scaled to percent.
    private String formatPercent(double rate) {
        // Example: 0.956 becomes 95.6 and shows "95.6%". A rate of 98 stays 98 and shows "98%".
        // Exactly 1.0 becomes 100, and "#.#" drops a trailing ".0".
        if (rate <= 1.0) {
            rate *= 100.0;
        }
        return new DecimalFormat("#.#").format(rate) + "%";
    }

    /**
     * End action of hideFloatingPanel. The panel is hidden only after it has slid out of view.
     */
    private void hideFloat() {
        this.floatingPanel.setVisibility(View.GONE);
    }

    /**
     * Closes the page recorded in activityRef, if it is still alive, and always clears the
     * reference.
     */
    public static void finishInstance() {
        final MemberSubsidyDetailActivity memberSubsidyDetailActivity = (activityRef != null) ? activityRef.get() : null;
        if (memberSubsidyDetailActivity != null) {
            memberSubsidyDetailActivity.finish();
        }
        MemberSubsidyDetailActivity.activityRef = null;
    }

    public final void onAddressResult(final int buttonIndex, final String input) {
        // Button 1 of the add-address prompt opens the address list with state 1 and request code
        // 1, and onActivityResult reads the chosen address.
        if (buttonIndex == 1) {
            this.startActivityForResult(new Intent(this, DeliveryAddressActivity.class).putExtra("state", 1), 1);
        }
    }

    /**
     * Buy-now path. It needs a login and a usable address, copies the dialog's spec into the page,
     * and starts order confirmation with request code 1. Without an address it shows the
     * add-address prompt and closes the sheet.
     */
    private void proceedToCheckout(final BottomSheetDialog dialog, final int[] specIndex, final int[] quantity) {
        if (!this.checkLogin()) {
            return;
        }
        // The address must both be shown and be flagged by hasAddress. Either check failing leads
        // to the prompt.
        if (!TextUtils.isEmpty(this.getBinding().tvAddress.getText().toString()) && this.hasAddress != 0) {
            this.selectedSpecIndex = specIndex[0];
            this.specAdapter.notifyDataSetChanged();
            this.refreshSelectedSpec();
            // Keeps the carousel on the chosen spec's picture, skipping a leading video page as
            // the strip click does.
            final int target = this.selectedSpecIndex + ((this.mediaList.size() > 0 && VideoFormatChecker.isVideoFile(this.mediaList.get(0))) ? 1 : 0);
            if (target < this.mediaList.size()) {
                this.getBinding().vpLogo.setCurrentItem(target);
            }
            final String defaultSkuId = String.valueOf(this.defaultSpecId);
            // Falls back to the first spec's id, so with no specs at all the sku sent is "0".
            final String skuId = (this.specItems != null && !this.specItems.isEmpty() && specIndex[0] < this.specItems.size()) ? String.valueOf(this.specItems.get(specIndex[0]).getId()) : defaultSkuId;
            this.startActivityForResult(this.buildOrderIntent(skuId, quantity[0]), 1);
            dialog.dismiss();
            return;
        }
        (this.addressDialog = new ClearCacheDialog(this, "添加地址", "当前收货地址为空，是否新增/选择", "立即新增")).setCallback((buttonIndex, input) -> this.onAddressResult(buttonIndex, input));
        this.addressDialog.show();
        dialog.dismiss();
    }

    /**
     * The order matters: the spec index is resolved through updateSpecRef[0] before refreshHeader refreshes
     * the dialog header, so the header reads the new spec.
     */
    public static void onSpecSelected(final int[] attrIndices, final int attr, final int value, final List<TextView> optionViews, final Runnable[] updateSpecRef, final Runnable refreshHeader, final View view) {
        // Records the tapped value position for this attribute, then restyles only this
        // attribute's options.
        attrIndices[attr] = value;
        int i = 0;
        // Restyling marks the tapped view, since empty values have no TextView in the list.
        while (i < optionViews.size()) {
            if (optionViews.get(i) == view) {
                optionViews.get(i).setBackgroundResource(R.drawable.bg_spec_item_selected);
                optionViews.get(i).setTextColor(-7421410);
            }
            else {
                optionViews.get(i).setBackgroundResource(R.drawable.bg_spec_item_unselected);
                optionViews.get(i).setTextColor(-13421773);
            }
            ++i;
        }
        updateSpecRef[0].run();
        refreshHeader.run();
    }

    /**
     * Applies the dialog's spec to the page. For zone products in mode 0 nothing else happens and
     * no login is needed. In other cases it checks login, then mode 2 adds to cart and any other
     * mode starts order confirmation.
     */
    public final void onPurchaseAction(final int mode, final int[] specIndex, final BottomSheetDialog dialog, final int[] quantity, final View view) {
        if (mode == 0 && this.zoneGoods) {
            this.selectedSpecIndex = specIndex[0];
            this.specAdapter.notifyDataSetChanged();
            this.refreshSelectedSpec();
            final int target = this.selectedSpecIndex + ((this.mediaList.size() > 0 && VideoFormatChecker.isVideoFile(this.mediaList.get(0))) ? 1 : 0);
            if (target < this.mediaList.size()) {
                this.getBinding().vpLogo.setCurrentItem(target);
            }
            dialog.dismiss();
        }
        else {
            if (!this.checkLogin()) {
                return;
            }
            this.selectedSpecIndex = specIndex[0];
            this.specAdapter.notifyDataSetChanged();
            this.refreshSelectedSpec();
            final int target = this.selectedSpecIndex + ((this.mediaList.size() > 0 && VideoFormatChecker.isVideoFile(this.mediaList.get(0))) ? 1 : 0);
            if (target < this.mediaList.size()) {
                this.getBinding().vpLogo.setCurrentItem(target);
            }
            dialog.dismiss();
            if (mode == 2) {
                // The fallback spec id is used only when it is positive, and is 0 otherwise.
                final long specId = (this.specItems != null && !this.specItems.isEmpty() && specIndex[0] < this.specItems.size()) ? this.specItems.get(specIndex[0]).getId() : ((this.defaultSpecId > 0) ? ((long)this.defaultSpecId) : 0L);
                this.addToCart(this.goodsId, specId, quantity[0]);
            }
            else {
                final String defaultSkuId = String.valueOf(this.defaultSpecId);
                final String skuId = (this.specItems != null && !this.specItems.isEmpty() && specIndex[0] < this.specItems.size()) ? String.valueOf(this.specItems.get(specIndex[0]).getId()) : defaultSkuId;
                // Order confirmation uses request code 1, so returning from it also runs
                // onActivityResult and reloads the address.
                this.startActivityForResult(this.buildOrderIntent(skuId, quantity[0]), 1);
            }
        }
    }

    /**
     * The cart button of the two-button bar: after login it copies the dialog's spec into the page
     * and adds that quantity to the cart.
     */
    private void onAddToCartClick(final int[] specIndex, final BottomSheetDialog dialog, final int[] quantity, final View view) {
        if (!this.checkLogin()) {
            return;
        }
        this.selectedSpecIndex = specIndex[0];
        this.specAdapter.notifyDataSetChanged();
        this.refreshSelectedSpec();
        final int target = this.selectedSpecIndex + ((this.mediaList.size() > 0 && VideoFormatChecker.isVideoFile(this.mediaList.get(0))) ? 1 : 0);
        if (target < this.mediaList.size()) {
            this.getBinding().vpLogo.setCurrentItem(target);
        }
        dialog.dismiss();
        final long specId = (this.specItems != null && !this.specItems.isEmpty() && specIndex[0] < this.specItems.size()) ? this.specItems.get(specIndex[0]).getId() : ((this.defaultSpecId > 0) ? ((long)this.defaultSpecId) : 0L);
        this.addToCart(this.goodsId, specId, quantity[0]);
    }

    /**
     * Show listener for the buy dialog, which expands the sheet to full height.
     */
    public static void onDialogShown(final BottomSheetDialog bottomSheetDialog, final DialogInterface dialogInterface) {
        BottomSheetUtils.setFullHeightBottomSheet(bottomSheetDialog);
    }

    /**
     * Rebuilds the carousel list: the video first when present, then the carousel URLs, with the
     * main picture only when both are missing.
     */
    private void bindMedia(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        this.mediaList.clear();
        this.hasVideo = !TextUtils.isEmpty(goodsDetailData.getGoodsVideo());
        if (this.hasVideo) {
            this.mediaList.add(goodsDetailData.getGoodsVideo());
        }
        if (!TextUtils.isEmpty(goodsDetailData.getGoodsCarouselPic())) {
            // Carousel URLs are added as split and are not trimmed.
            final String[] split = goodsDetailData.getGoodsCarouselPic().split(",");
            this.mediaList.addAll(Arrays.asList(split));
        }
        if (this.mediaList.isEmpty() && !TextUtils.isEmpty(goodsDetailData.getGoodsPic())) {
            this.mediaList.add(goodsDetailData.getGoodsPic());
        }
        if (this.hasVideo) {
            this.getBinding().llMediaSwitch.setVisibility(View.VISIBLE);
            this.getBinding().tvSwitchImage.setTextColor(-1);
            this.getBinding().tvSwitchVideo.setTextColor(-1711276033);
        }
        else {
            this.getBinding().llMediaSwitch.setVisibility(View.GONE);
        }
        // Each new detail returns the carousel to page 0, which is the video when one exists.
        this.getBinding().vpLogo.setCurrentItem(0);
        if (this.hasVideo) {
            this.getBinding().tvNumber.setVisibility(View.GONE);
            this.getBinding().tvSwitchImage.setTextColor(-1711276033);
            this.getBinding().tvSwitchVideo.setTextColor(-1);
        }
        else {
            this.getBinding().tvNumber.setVisibility(View.VISIBLE);
            final int size = this.mediaList.size();
            // Without a video the counter starts at "1/size". The first character is always the
            // single digit 1, so span index 1 separates it from "/size".
            final SpannableString text = new SpannableString("1/" + String.valueOf(size));
            text.setSpan(new ForegroundColorSpan(-1), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(-1711276033), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.getBinding().tvNumber.setText(text);
        }
        // The adapter gets the rebuilt list after the counter and tabs are set.
        this.pagerAdapter.setTabData(this.mediaList);
    }

    /**
     * The self-operated tag shows when either shop flag is set. The name then gets a 10dp start
     * margin, truncated to whole pixels, to make room for it. Errors here are ignored so the name
     * and subtitle are still bound.
     */
    private void bindShopInfo(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        try {
            final boolean selfOperated = goodsDetailData.getShopInfo() != null && (goodsDetailData.getShopInfo().isSelfOperated() || goodsDetailData.getShopInfo().isProprietary());
            this.getBinding().tvSelfTag.setVisibility(selfOperated ? View.VISIBLE : View.GONE);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.getBinding().tvName.getLayoutParams();
            layoutParams.setMarginStart(selfOperated ? ((int)(this.getResources().getDisplayMetrics().density * 10.0f)) : 0);
            this.getBinding().tvName.setLayoutParams(layoutParams);
        }
        catch (Exception ex) {}
        // ProductTextUtils fills the name, subtitle and the description toggle from the goods name
        // and brief introduction.
        ProductTextUtils.bindTexts(this.getBinding().tvName, this.getBinding().tvSubtitle, this.getBinding().tvDescToggle, goodsDetailData.getGoodsName(), goodsDetailData.getGoodsBriefIntroduction());
    }

    /**
     * Copies the shop id into shopId, shopIdText and merchantId, and fills the shop card. Each
     * display step has its own catch, so one failing field does not stop the others.
     */
    private void bindShop(final GoodsDetailEntity.GoodsDetailData goodsDetailData) {
        if (goodsDetailData.getShopInfo() != null) {
            this.shopId = goodsDetailData.getShopInfo().getShopId();
            this.shopIdText = String.valueOf(goodsDetailData.getShopInfo().getShopId());
            this.merchantId = goodsDetailData.getShopInfo().getShopId();
            try {
                this.getBinding().tvShopNameInCard.setText(goodsDetailData.getShopInfo().getShopName());
            }
            catch (Exception ex) {}
            if (!TextUtils.isEmpty(goodsDetailData.getShopInfo().getShopLogo())) {
                try {
                    ImageLoadUtils.loadImage(this, goodsDetailData.getShopInfo().getShopLogo(), this.getBinding().ivShopLogo);
                }
                catch (Exception ex) {}
            }
            try {
                final boolean selfOperated = goodsDetailData.getShopInfo().isSelfOperated() || goodsDetailData.getShopInfo().isProprietary();
                this.getBinding().tvDirectSell.setVisibility(selfOperated ? View.VISIBLE : View.GONE);
            }
            catch (Exception ex) {}
            try {
                final double shopRating = goodsDetailData.getShopInfo().getShopRating();
                this.getBinding().ratingStar.setRating((float)shopRating);
                // Whole ratings drop the decimal part. Example: 5.0 shows "5" and 4.5 shows "4.5".
                if (shopRating == (long)shopRating) {
                    this.getBinding().tvShopRating.setText(String.valueOf((long)shopRating));
                }
                else {
                    this.getBinding().tvShopRating.setText(String.valueOf(shopRating));
                }
            }
            catch (Exception ex) {}
        }
        try {
            // The visit-shop button is wired even without shop info, and then opens the shop page
            // with the current shopId.
            this.getBinding().tvVisitShop.setOnClickListener(this::openShop);
        }
        catch (Exception ex) {}
    }

}
