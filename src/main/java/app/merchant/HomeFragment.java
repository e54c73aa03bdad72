/*
 * Runs the shopping home screen. It inflates a root layout plus a header view and a topic-tab
 * view, hands both to HomeAdapter inside a two-column staggered feed, wires each entry point to
 * its activity, and fills every section from UserViewModel and ZoneViewModel LiveData. Module
 * settings pass through applyHomeModules and applyModule into the per-section shown flags, and
 * rebuildLayout then packs the visible marketing cards and zone covers into a live row and rows
 * four spans wide. The bottom feed loads one topic category at a time, page by page, and keeps
 * per-category caches of items, ids, page number and has-more state that pull-to-refresh clears.
 * Shared counters (the live preview token, the popup request id, the refresh countdown and the
 * pending fly-animation totals) let late asynchronous callbacks detect that their request or view
 * is stale and stop.
 */
package app.merchant;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.common.entity.CarouselEntity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.HomeModuleEntity;
import com.renvodex.mi.common.entity.HomePopupEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.scan.PortraitCaptureActivity;
import com.renvodex.mi.common.search.view.GoodsSearchActivity;
import com.renvodex.mi.common.web.view.H5PageActivity;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.CartFlyAnimator;
import com.renvodex.mi.core.utils.FeatureAdapter;
import com.renvodex.mi.core.utils.HomeModuleCache;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.PromptDialogHelper;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.core.utils.TypefaceUtils;
import com.renvodex.mi.core.widget.CountDownTimerView;
import com.renvodex.mi.im.view.GroupJoinActivity;
import com.renvodex.mi.live.view.LiveFeaturedActivity;
import com.renvodex.mi.live.widget.LivePreviewController;
import com.renvodex.mi.syvora.entity.BackGroundImageEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.mall.category.view.CouponCenterActivity;
import com.renvodex.mi.mall.category.view.OfficialSelfSupportActivity;
import com.renvodex.mi.mall.category.view.Section2CategoryActivity;
import com.renvodex.mi.mall.category.view.SelfSupportCategoryActivity;
import com.renvodex.mi.mall.category.view.SelfSupportCategoryWithBgActivity;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.home.adapter.MarketingGoodsPagerAdapter;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.product.entity.AppGoodsCategoryEntity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.renvodex.mi.mall.promotion.bargain.view.BargainActivity;
import com.renvodex.mi.mall.promotion.groupbuy.view.GroupBuyActivity;
import com.renvodex.mi.mall.promotion.presale.view.PresaleActivity;
import com.renvodex.mi.mall.promotion.seckill.view.FlashSaleActivity;
import com.renvodex.mi.mall.promotion.subsidy.view.MemberSubsidyActivity;
import com.renvodex.mi.mall.promotion.subsidy.view.SpecialOfferActivity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeEntity;
import com.renvodex.mi.mall.promotion.zone.view.ZoneStyleAActivity;
import com.renvodex.mi.mall.promotion.zone.view.ZoneStyleBActivity;
import com.renvodex.mi.mall.promotion.zone.view.ZoneStyleCActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.callanex.uikit.livekit.component.pictureinpicture.PictureInPictureStore;

import app.shop.listener.ChatListener;

import androidx.annotation.NonNull;

import androidx.core.graphics.Insets;

import home2.BigCategoryAdapter;
import home2.HomeAdapter;

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.LinkRouter;
import app.navigation.SyvoRaRouter;
import app.network.ApiUrls;
import com.bumptech.glide.request.transition.Transition;
import scan.ScanContentHandler;
import app.shop.view.GoodsSpecDialog;
import androidx.core.content.ContextCompat;
import zone.ZoneViewModel;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.CustomTarget;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HomeFragment extends Fragment implements ChatListener {

    //*****************************常量定义*********************************//
    public static final int PAGE_SIZE = 10;
    /**
     * Height in dp of every zone row and of each of the two cells beside the live card; dpToPx
     * converts it before it goes into LayoutParams.
     */
    public static final int SLOT_HEIGHT_DP = 125;
    /**
     * Gap in dp used between neighbouring slots, between rows, between the two live-column cells
     * and after the live card.
     */
    public static final int MARGIN_DP = 8;
    /**
     * Width units in one zone row: a span-2 card fills half a row and a span-1 card a quarter, and
     * layoutRows pads any shortfall with a weighted filler view.
     */
    public static final int ROW_SPAN = 4;
    /**
     * Column count for the StaggeredGridLayoutManager of the bottom feed; GridSpacingDecoration
     * assumes exactly two span indexes.
     */
    public static final int COLUMN_COUNT = 2;
    /**
     * Page number used for the first request of a category; later pages are requestPage + 1.
     */
    public static final int INITIAL_PAGE = 1;
    /**
     * Height in dp given to both the live card and the activity column beside it; it equals two
     * slot heights plus one margin, 125 + 8 + 125 = 258, so the two stacked cells fit exactly.
     */
    public static final int LIVE_ROW_HEIGHT_DP = 258;
    /**
     * SharedPreferences file that stores, per popup key, the earliest time in milliseconds the
     * popup may show again.
     */
    public static final String POPUP_PREFS_NAME = "home_popup";
    /**
     * Prefix of each stored popup key; popupKey appends either the numeric popup id or a hex hash
     * of the popup content.
     */
    public static final String NEXT_SHOW_TIME_PREFIX = "nextShowTime_";
    /**
     * After 5000 ms finishRefreshOnTimeout ends the pull-to-refresh animation as failed, even if
     * some of the seven loads have not reported back.
     */
    public static final long REFRESH_TIMEOUT_MS = 5000L;

    /**
     * Registered as a field initializer because the ActivityResult API requires registration
     * before the fragment reaches the started state; launchScan later launches it with ScanOptions
     * and every result is routed to handleScanResult.
     */
    public final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(
            new ScanContract(),
            result -> {
                handleScanResult(result);
            }
    );

    /**
     * Id of the first enabled zone type that passes the brand-style check in onZoneTypesLoaded;
     * null when none matched, in which case openBrandZone sends no zone extras.
     */
    public String brandZoneId;
    // 优惠券组件
    public View newUserBanner;
    /**
     * Outer live section; rebuildLayout shows it only when liveShown is true and the live card
     * exists.
     */
    public LinearLayout liveContainer;
    public View liveCard;                // 直播卡片视图
    /**
     * Wraps the live preview view; created lazily by bindLiveCard and set to null in onDestroyView
     * so a new view builds a fresh controller.
     */
    public LivePreviewController livePreview;
    /**
     * Generation counter for live preview starts: pauseLivePreview and stopLivePreview increment
     * it, and every posted or idle-queued start compares its captured value, so any pause or stop
     * issued after queuing cancels that start.
     */
    public int livePreviewToken;
    /**
     * Horizontal row holding the live card on the left and liveActivityColumn on the right;
     * attachLiveRows moves both into it with equal weights.
     */
    public LinearLayout liveMarketingRow;
    /**
     * Right-hand column beside the live card; fillLiveSlots fills it with exactly two cells taken
     * from the visible modules.
     */
    public LinearLayout liveActivityColumn;
    /**
     * Hidden FrameLayout appended to the activity column when the view is created.
     */
    public ViewGroup liveActivityFrame;
    public View flashSaleCard;
    public View groupCard;
    // 商品列表
    public List<HomeModuleEntity.ModuleGoods> topGoods = new ArrayList<>();
    /**
     * Row container found in the header; rebuildLayout always sets it to GONE because the cards
     * are instead placed in zoneList rows.
     */
    public View officialBargainRow;
    public View officialCard;
    public ViewGroup officialBargainSpacer;
    /**
     * Set only when the bargain content view is a ViewGroup; null otherwise.
     */
    public ViewGroup bargainContainer;
    public View presaleView;
    public int selectedIndex = -1;
    public View bargainCard;
    public View presaleCard;
    public ViewGroup bargainRow;
    // 秒杀区域视图
    public ImageView flashSaleImage1;
    public ImageView flashSaleImage2;
    public TextView flashSalePrice1;
    public TextView flashSalePrice2;
    public TextView flashSaleOriginalPrice1;
    public TextView flashSaleOriginalPrice2;
    public View flashSalePriceRow1;
    public View flashSalePriceRow2;
    /**
     * Goods area of the flash sale card; createCarouselPager replaces its children with
     * flashSalePager.
     */
    public ViewGroup flashSaleContainer;
    /**
     * Carousel that shows flash sale goods; bindFlashSale gives it an adapter and startAutoScroll
     * pages it.
     */
    public ViewPager2 flashSalePager;
    // 社群拼团区域视图
    public ImageView groupImage1;
    public ImageView groupImage2;
    public TextView groupPrice1;
    public TextView groupPrice2;
    public TextView groupOriginalPrice1;
    public TextView groupOriginalPrice2;
    public View groupPriceRow1;
    public View groupPriceRow2;
    public ViewGroup groupContainer;
    public ViewPager2 groupPager;
    //官方自营
    public ImageView officialImage1;
    public ImageView officialImage2;
    public TextView officialGoodsName1;
    public TextView officialGoodsName2;
    public ViewGroup officialGoodsContainer;
    public ViewPager2 officialPager;
    /**
     * Main-thread handler on which every carousel auto-scroll task is posted and removed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    //*************************取消自动滚动任务/内存泄漏处理*************************//
    public final Map<ViewPager2, Runnable> autoScrollTasks = new HashMap<>();
    public ImageView bargainImage;
    public TextView bargainPrice;
    public TextView bargainOriginalPrice;
    public View bargainPriceRow;
    // 预售好物区域视图
    public ImageView presaleImage;
    public TextView presalePrice;
    public TextView presaleOriginalPrice;
    public View presalePriceRow;
    // 会员购专区
    public View memberCard;
    // 精选特价专区
    public View specialOfferCard;
    public ViewGroup memberContainer;
    public ViewGroup specialOfferContainer;
    public ViewPager2 memberPager;
    public ViewPager2 specialOfferPager;
    /**
     * Each shown flag is reset to false at the start of applyHomeModules and set again only by its
     * own module, so a module missing from a response ends up hidden; rebuildLayout reads these
     * flags to choose slots.
     */
    public boolean memberShown = false;
    public boolean specialOfferShown = false;
    public boolean officialShown = false;
    public boolean bargainShown = false;
    public boolean presaleShown = false;
    public boolean liveShown = false;
    public boolean seckillShown = false;
    public boolean groupShown = false;
    // 批量应用模块时暂停重新布局
    public boolean loadingHome = false;
    /**
     * True from refreshAllData until the countdown reaches zero or the timeout fires; a second
     * pull during that time is ignored.
     */
    public boolean refreshing;
    /**
     * Number of refresh loads still expected to call onRefreshStepDone; set to 7 by
     * refreshAllData.
     */
    public int refreshCountdown;
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Held in a field so the same Runnable instance can be passed to removeCallbacks; a fresh
     * method reference would not match the posted one.
     */
    public final Runnable refreshTimeout = this::finishRefreshOnTimeout;
    /**
     * Adapter of the feature pager; replaced only when isSameCategories reports a changed list,
     * which keeps the current page in place otherwise.
     */
    public FeatureAdapter categoryAdapter;
    /**
     * Kept so onDestroyView can unregister the exact callback registered in setupFeaturePager.
     */
    public ViewPager2.OnPageChangeCallback pageChangeListener;
    public int currentFeaturePage = 0;
    public BigCategoryAdapter bigCategoryAdapter;
    public HomeAdapter productAdapter;
    public UserViewModel homeViewModel;
    /**
     * Login SMS status read from CacheUtils when the view is created.
     */
    public StatusCode loginSmsStatus;
    public TextView cartBadge;
    public TextView cartBadgeFixed;  // 顶部购物车角标
    public View cartContainer;
    public View fixedCartContainer; // 顶部悬浮购物车容器
    public boolean cartBadgeObserved = false; // 是否已添加观察者，避免重复添加
    public int pendingFlyCount = 0; // 进行中的飞向角标动画数量
    /**
     * Set when a cart count arrives while a fly animation runs; onFlyAnimationEnd then applies
     * pendingBadgeCount instead of its own local estimate.
     */
    public boolean pendingBadgeUpdate;
    public Integer pendingBadgeCount;
    /**
     * Last count shown on the badges, clamped to zero or more; onFlyAnimationEnd adds
     * pendingBadgeDelta to it for an immediate estimate.
     */
    public int badgeCount;
    /**
     * Sum of quantities added while fly animations are running, each counting at least 1; cleared
     * when the last animation ends.
     */
    public int pendingBadgeDelta = 0;
    // 分类支持
    public final List<GoodscategoryListEntity.data> categoryItems = new ArrayList<>();
    /**
     * Self-operated category entries shown in categoryList; openBigCategory indexes into it by
     * adapter position.
     */
    public final List<BigCategoryAdapter.Category> bigCategories = new ArrayList<>();
    /**
     * Type id chosen by selectCategory from the official module; openOfficialSelfSupport sends it,
     * or empty text when unset.
     */
    public String goodsTypeId;
    public String goodsTypeName;
    public BigCategoryAdapter.Category selectedBigCategory;
    /**
     * Copy of the last successful topic category response.
     */
    public final List<AppGoodsCategoryEntity.Data> categoryData = new ArrayList<>();
    /**
     * Topic tab views in list order; divider views are not stored, so index i here is also index i
     * of the category list.
     */
    public final List<View> categoryTabViews = new ArrayList<>();
    /**
     * Goods ids in the same order as the feed items; openGoodsDetailAt looks up by position and
     * load-more skips ids already present.
     */
    public final List<Long> goodsIds = new ArrayList<>();//专题推荐商品ID
    /**
     * The four category caches are keyed by category id, written together in cacheCategory and
     * cleared together by refreshAllData; a cache hit needs both items and ids.
     */
    public final Map<String, List<HomeAdapter.TopicItem>> categoryCache = new HashMap<>();
    public final Map<String, List<Long>> categoryGoodsIdsCache = new HashMap<>();
    public final Map<String, Integer> categoryPageCache = new HashMap<>();
    public final Map<String, Boolean> categoryHasMoreCache = new HashMap<>();
    public LiveData<BottomGoodsListEntity> goodsListLiveData;   // 当前的商品列表 LiveData
    /**
     * Category whose goods the feed currently shows; onCategoryGoodsLoaded drops responses for any
     * other id.
     */
    public String currentCategoryId;
    /**
     * Last page number loaded for the current category; loadMoreGoods asks for requestPage + 1.
     */
    public int requestPage = INITIAL_PAGE;
    /**
     * Whether another page may exist, from hasMoreRows; loadMoreGoods stops requesting while
     * false.
     */
    public boolean hasMore = true;
    /**
     * True while a feed page request is outstanding; fetchCategoryPage refuses to start another
     * until the response for the current category arrives.
     */
    public boolean loading = false;
    public int savedScrollY = Integer.MIN_VALUE;                // 刷新后保持滚动位置（Y偏移）
    /**
     * Whether the current category is the first tab; passed to the adapter as isFirstCategory on
     * both refresh and load-more.
     */
    public boolean resetOnLoad = true;
    public final List<CarouselEntity.Data> carouselItems = new ArrayList<>();
    public ImageView homeBackground;
    /**
     * Dialog currently owned by this fragment; onPopupDismiss clears it only if it still refers to
     * the dismissed dialog.
     */
    public Dialog popupDialog;
    // 弹窗控制标志
    public boolean popupRequested;
    /**
     * Incremented for each popup image request and in onDestroyView; Glide callbacks carrying an
     * older id do nothing.
     */
    public int popupRequestId;
    /**
     * Read by onPopupDismiss: when false the dismissal stores no next-show time, as with
     * dismissPopup(false) from onDestroyView.
     */
    public boolean saveDismissState = true;
    /**
     * Index of the selected topic tab; reloadCategoryGoods uses index 0 to decide isFirstCategory.
     */
    public int selectedCategoryIndex = 0;
    public String backgroundImage;
    public ViewPager2 featurePager;
    public ViewGroup featureIndicator;
    public View indicatorProgress;
    /**
     * Page count last given to setupFeatureIndicator; setIndicatorProgress does nothing when it is
     * 1 or less.
     */
    public int featurePageCount;
    public RecyclerView categoryList;//分类商品列表
    /**
     * Bottom feed RecyclerView; onCreateView also stores the same object in feedRecycler.
     */
    public RecyclerView contentRecycler;
    public SmartRefreshLayout refreshLayout;
    public HorizontalScrollView topicTabsScroll;         // 专题标题Tab滚动容器
    public LinearLayout topicTabsLayout;                 // 专题标题Tab容器
    public LinearLayout fixedToolbar;                    // 悬浮工具栏容器
    /**
     * Alias of contentRecycler used by scroll, paging and restore logic; set to null in
     * onDestroyView, after which those paths return early.
     */
    public RecyclerView feedRecycler;
    public CountDownTimerView countDownTimerView;
    public LinearLayout zoneList;                        // 专区列表容器
    public LinearLayout zoneBanners;                     // 专区横幅容器
    public View brandRecommendLayout;                    // 品牌推荐整体布局容器
    public LinearLayout brandZonesLayout;                // 品牌专区容器
    public TextView brandRecommendTitle;
    public ZoneViewModel backgroundViewModel;
    /**
     * Zone types that passed the filters in onZoneTypesLoaded; rebuildLayout turns each into a
     * span-2 cover.
     */
    public final List<ZoneTypeEntity.ZoneType> zoneTypes = new ArrayList<>();

    /**
     * Converts dp to pixels rounding to nearest: for example 15 dp at density 2.75 gives 41.25,
     * plus 0.5 is 41.75, truncated to 41.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same dp-to-pixel conversion as dpToPx, used by the tab divider and the grid spacing.
     */
    private int dpToPxInt(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns empty text for zero or negative prices; otherwise trailing zeros are stripped and
     * toPlainString avoids exponent form, so 12.50 gives "12.5" and 10.0 gives "10" rather than
     * "1E+1".
     */
    private String formatPriceText(double price) {
        if (price <= 0) {
            return "";
        }
        BigDecimal value = BigDecimal.valueOf(price).stripTrailingZeros();
        return value.toPlainString();
    }

    /**
     * Looks up the platform status bar dimension by name; returns 0 when the resource is absent,
     * and setupToolbarInsets uses the value only until real insets arrive.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示或隐藏购物车角标，兼容多个角标视图。
     */
    private void updateCartBadge(Integer count) {
        if (cartBadge == null && cartBadgeFixed == null) {
            return;
        }
        // A null count shows as 0 and negatives clamp to 0, so badgeCount never goes below zero.
        badgeCount = count == null ? 0 : Math.max(0, count);

        if (count != null && count > 0) {
            // Counts above 99 are capped in the text, for example 150 shows as "99+"; null, zero
            // and negative counts take the else branch and hide both badges.
            String displayText = count > 99 ? "99+" : String.valueOf(count);

            if (cartBadge != null) {
                cartBadge.setVisibility(View.VISIBLE);
                cartBadge.setText(displayText);
            }

            if (cartBadgeFixed != null) {
                cartBadgeFixed.setVisibility(View.VISIBLE);
                cartBadgeFixed.setText(displayText);
            }
        } else {
            if (cartBadge != null) {
                cartBadge.setVisibility(View.GONE);
            }

            if (cartBadgeFixed != null) {
                cartBadgeFixed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Increments the in-flight count before the animation starts so cart counts arriving meanwhile
     * are deferred; quantity below 1 still adds 1 to the local badge delta.
     */
    private void flyToCart(ImageView source, int quantity) {
        pendingFlyCount++;
        pendingBadgeDelta += Math.max(1, quantity);
        // Cart and badge targets are picked at start time by getCartView and getBadgeView,
        // preferring the floating toolbar when it is visible.
        CartFlyAnimator.flyToCart(
                requireActivity(),
                source,
                getCartView(),
                getBadgeView(),
                this::onFlyAnimationEnd);
    }

    /**
     * Waits for the last of several overlapping animations: adding 1 and then 2 gives a delta of
     * 3; the first end drops the count to 1 and returns, the second applies the update.
     */
    private void onFlyAnimationEnd() {
        if (pendingFlyCount > 0) {
            pendingFlyCount--;
        }
        if (pendingFlyCount > 0) {
            return;
        }
        // When the view is gone all pending badge state is discarded rather than written to
        // detached TextViews.
        if (!isAdded() || getView() == null) {
            pendingBadgeUpdate = false;
            pendingBadgeCount = null;
            pendingBadgeDelta = 0;
            return;
        }
        // A server count received during the animation wins; otherwise the badge shows badgeCount
        // plus the local delta at once and refreshCartBadge then asks for the real count.
        if (pendingBadgeUpdate) {
            updateCartBadge(pendingBadgeCount);
            pendingBadgeUpdate = false;
            pendingBadgeCount = null;
        } else {
            updateCartBadge(badgeCount + pendingBadgeDelta);
            refreshCartBadge();
        }
        pendingBadgeDelta = 0;
    }

    /**
     * Subscribes once per view to the cart count: the flag blocks duplicate observers and
     * onDestroyView resets it; it needs the view model and at least one badge view, so
     * onCreateView calls it after looking up the badges.
     */
    public final void loadCartBadge() {
        if (cartBadgeObserved || homeViewModel == null || (cartBadge == null && cartBadgeFixed == null)) return;
        cartBadgeObserved = true;
        // 观察未读数变化，延迟到飞行动画结束后再更新角标
        homeViewModel.getCartCount().observe(getViewLifecycleOwner(), count -> updateCartBadgeDeferred(count));
        // 初始不应显示红点，使用 0 明确隐藏
        updateCartBadgeDeferred(0);
    }

    /**
     * 小红点单独处理
     */
    private void updateCartBadgeDeferred(Integer count) {
        // Without any badge view there is nothing to update or defer.
        if (cartBadge == null && cartBadgeFixed == null) {
            return;
        }
        if (pendingFlyCount > 0) {
            // 动画进行中：记录最新全量未读数，待动画结束后应用
            pendingBadgeCount = count;
            pendingBadgeUpdate = true;
            return;
        }
        // 非动画期间：正常更新
        updateCartBadge(count);
    }

    ///////////////////////////////////直播间/////////////////////////////////////

    @Override
    public void setChatMessage(Object message) {
    }

    @Override
    public void deleteChatMessage(String message) {
    }

    /**
     * 禁止直播预览启动，并使之前排队的启动任务失效
     */
    public final void pauseLivePreview() {
        // Bumping the token first makes any start already posted by tryStartLivePreview fail its
        // token check.
        livePreviewToken++;
        if (livePreview != null) {
            livePreview.setAllowStart(false);
        }
    }

    /**
     * 停止直播预览
     */
    public final void stopLivePreview() {
        // Also bumps the token, so a start queued before the stop cannot restart the preview
        // afterwards.
        livePreviewToken++;
        if (livePreview != null) {
            livePreview.stop();
        }
    }

    /**
     * Only permits starting again; callers follow it with tryStartLivePreview to actually start.
     */
    public final void enableLivePreview() {
        if (livePreview != null) {
            livePreview.setAllowStart(true);
        }
    }

    /**
     * Posting to the live card defers the checks until after the current layout pass; the token
     * and controller are captured now so the posted task can tell if either changed.
     */
    public final void tryStartLivePreview() {
        if (livePreview == null || liveCard == null) {
            return;
        }
        if (!livePreview.isAllowStart()) {
            return;
        }
        int token = livePreviewToken;
        LivePreviewController target = livePreview;
        liveCard.post(() -> startLivePreviewAfterAnimation(token, target));
    }

    /**
     * Runs from the post: if nothing changed and the card is visible enough, the start is queued
     * on HomeActivity.runWhenIdle, or run directly when no live activity exists; otherwise the
     * preview is stopped unless the picture-in-picture store is blocking the home preview.
     */
    public final void startLivePreviewAfterAnimation(int token, LivePreviewController target) {
        if (token == livePreviewToken && target == livePreview && target.isAllowStart() && canStartLivePreview()) {
            HomeActivity activity = HomeActivity.getInstance();
            Runnable startTask = () -> startLivePreviewIfVisible(token, target);
            if (activity != null && !activity.isFinishing()) {
                activity.runWhenIdle(startTask);
            } else {
                startTask.run();
            }
            return;
        }
        if (!PictureInPictureStore.sharedInstance().shouldBlockHomeLivePreview(null)) {
            stopLivePreview();
        }
    }

    /**
     * Final check before startDelayed, repeated because the idle wait can last past a pause, hide,
     * scroll or view change.
     */
    public final void startLivePreviewIfVisible(int token, LivePreviewController target) {
        if (token == livePreviewToken && target == livePreview && target.isAllowStart() && canStartLivePreview()) {
            target.startDelayed();
        }
    }

    /**
     * Start requires: the controller allows it, picture-in-picture does not block it, the fragment
     * is added, resumed and not hidden, and the card is shown, laid out and mostly on screen.
     */
    public final boolean canStartLivePreview() {
        LivePreviewController previewController = livePreview;
        if (previewController != null && !previewController.isAllowStart()) {
            return false;
        }
        if (PictureInPictureStore.sharedInstance().shouldBlockHomeLivePreview(null)) {
            return false;
        }
        if (!isAdded() || !isResumed() || isHidden()) {
            return false;
        }
        View card = liveCard;
        if (card == null || !card.isShown() || card.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!card.getGlobalVisibleRect(rect)) {
            return false;
        }
        // At least 60 percent of the card height must be visible: a 700 px card needs a visible
        // rect at least 420 px tall.
        return rect.height() >= card.getHeight() * 0.6f;
    }

    /////////////////////////////////////////////////////////////////////////////////
    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Header and tab views are inflated without a parent because setupProductList hands them
        // to HomeAdapter; findTypedView searches the header first and falls back to the root
        // layout.
        View rootView = inflater.inflate(R.layout.fragment_recommended, container, false);
        View headerView = inflater.inflate(R.layout.item_home_header, null, false);
        View tabsView = inflater.inflate(R.layout.item_home_topic_tabs, null, false);
        loginSmsStatus = CacheUtils.get("LoginSms", StatusCode.class);      //缓存获取登录状态
        homeViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Uses findTypedView so these views are found whether they live in the header or in the
        // root layout.
        categoryList = findTypedView(rootView, headerView, R.id.rvHomeCategory);
        featurePager = findTypedView(rootView, headerView, R.id.vpFeature);
        featureIndicator = findTypedView(rootView, headerView, R.id.llFeatureIndicator);
        contentRecycler = rootView.findViewById(R.id.rvHomeContent);
        refreshLayout = rootView.findViewById(R.id.srlHome);
        // The feed list is referred to by both names from here on.
        feedRecycler = contentRecycler;
        // Must run after refreshLayout is found, since setupRefresh returns early on null.
        setupRefresh();
        topicTabsScroll = tabsView.findViewById(R.id.hsv_topic_tabs);
        topicTabsLayout = tabsView.findViewById(R.id.layout_topic_tabs);
        fixedToolbar = rootView.findViewById(R.id.ll_fixed_toolbar);
        // Runs after fixedToolbar is found; it sets an initial top padding and then follows window
        // insets.
        setupToolbarInsets();
        countDownTimerView = findTypedView(rootView, headerView, R.id.countDownTimer);
        zoneList = findTypedView(rootView, headerView, R.id.layout_zone_list);
        zoneBanners = findTypedView(rootView, headerView, R.id.layout_home_zone_banners);
        brandRecommendLayout = findTypedView(rootView, headerView, R.id.layout_brand_recommend);
        brandZonesLayout = findTypedView(rootView, headerView, R.id.ll_brand_zones);
        brandRecommendTitle = findTypedView(rootView, headerView, R.id.tv_brand_recommend_title);
        if (brandRecommendTitle != null) {
            Typeface typeface = TypefaceUtils.getDefaultTypeface(requireContext());
            brandRecommendTitle.setTypeface(typeface, Typeface.BOLD);
        }

        View brandRecommendArrow = findTypedView(rootView, headerView, R.id.iv_brand_recommend_arrow);
        View brandRecommendSlogan = findTypedView(rootView, headerView, R.id.tv_brand_recommend_slogan);

        View.OnClickListener brandRecommendListener = v -> onBrandRecommendClick(v);
        if (brandRecommendArrow != null) {
            brandRecommendArrow.setOnClickListener(brandRecommendListener);
        }
        if (brandRecommendSlogan != null) {
            brandRecommendSlogan.setOnClickListener(brandRecommendListener);
        }
        // 初始化品牌专区ViewModel
        backgroundViewModel = new ViewModelProvider(this).get(ZoneViewModel.class);
        homeBackground = findTypedView(rootView, headerView, R.id.ivHomeBackground);
        // 首页顶部优惠券点击跳转
        ImageView couponEntry = findTypedView(rootView, headerView, R.id.iv_new_user_banner);
        // The coupon entry and newUserBanner are the same view looked up twice;
        // updateNewUserBanner shows it only for logged-in users.
        couponEntry.setOnClickListener(this::onNewUserBannerClick);
        newUserBanner = findTypedView(rootView, headerView, R.id.iv_new_user_banner);
        updateNewUserBanner();
        liveContainer = findTypedView(rootView, headerView, R.id.layout_live);
        liveCard = findTypedView(rootView, headerView, R.id.layout_live_card);
        liveMarketingRow = findTypedView(rootView, headerView, R.id.layout_live_marketing_row);
        liveActivityColumn = findTypedView(rootView, headerView, R.id.layout_live_activity_column);
        // The extra frame starts GONE so it takes no space in the column.
        if (liveActivityColumn != null) {
            liveActivityFrame = new FrameLayout(requireContext());
            liveActivityFrame.setVisibility(View.GONE);
            liveActivityColumn.addView(liveActivityFrame);
        }
        officialBargainRow = findTypedView(rootView, headerView, R.id.layout_official_bargain_row);
        officialCard = findTypedView(rootView, headerView, R.id.layout_official);
        View bargainContent = findTypedView(rootView, headerView, R.id.layout_bargain_content);
        View presaleContentCard = findTypedView(rootView, headerView, R.id.layout_presale_content);
        bargainCard = bargainContent;
        presaleCard = presaleContentCard;
        bargainContainer = bargainContent instanceof ViewGroup ? (ViewGroup) bargainContent : null;
        presaleView = presaleContentCard;
        officialBargainSpacer = findTypedView(rootView, headerView, R.id.layout_official_bargain_spacer);
        bargainRow = findTypedView(rootView, headerView, R.id.layout_bargain_content_row);

        // ===== 会员购专区 / 精选特价专区 =====
        memberCard = findTypedView(rootView, headerView, R.id.layout_member_card);
        specialOfferCard = findTypedView(rootView, headerView, R.id.layout_special_offer_card);
        // Each marketing card gets a ViewPager2 in place of its goods container content; the card
        // click opens the section list while page clicks open a specific goods item.
        if (memberCard != null) {
            ViewGroup memberGoodsContainer = memberCard.findViewById(R.id.llMemberGoodsContainer);
            memberContainer = memberGoodsContainer;
            memberPager = createCarouselPager(memberContainer);
            TextView memberTitle = memberCard.findViewById(R.id.tvMemberTitle);
            applyBoldTypeface(memberTitle);
            memberCard.setOnClickListener(v -> onMemberCardClick(v));
        }
        if (specialOfferCard != null) {
            ViewGroup specialOfferGoodsContainer = specialOfferCard.findViewById(R.id.llSpecialOfferGoodsContainer);
            specialOfferContainer = specialOfferGoodsContainer;
            specialOfferPager = createCarouselPager(specialOfferContainer);
            TextView specialOfferTitle = specialOfferCard.findViewById(R.id.tvSpecialOfferTitle);
            applyBoldTypeface(specialOfferTitle);
            specialOfferCard.setOnClickListener(v -> onSpecialOfferCardClick(v));
        }
        // ===== 秒杀专区（数据稍后填充） =====
        View flashSaleSection = findTypedView(rootView, headerView, R.id.layout_live_flash_sale_card);

        Log.d("HomeFragment", "" + (flashSaleSection != null ? "found" : "NOT FOUND"));
        if (flashSaleSection != null) {
            flashSaleCard = flashSaleSection;
            flashSaleSection.setOnClickListener(v -> openFlashSale(v));
            flashSaleContainer = flashSaleSection.findViewById(R.id.llFlashSaleGoodsContainer);
            flashSaleImage1 = flashSaleSection.findViewById(R.id.ivFlashSaleGoods1);
            flashSaleImage2 = flashSaleSection.findViewById(R.id.ivFlashSaleGoods2);
            flashSalePrice1 = flashSaleSection.findViewById(R.id.tvFlashSalePrice1);
            flashSalePrice2 = flashSaleSection.findViewById(R.id.tvFlashSalePrice2);
            flashSaleOriginalPrice1 = flashSaleSection.findViewById(R.id.tvFlashSaleOriginalPrice1);
            flashSaleOriginalPrice2 = flashSaleSection.findViewById(R.id.tvFlashSaleOriginalPrice2);
            flashSalePriceRow1 = flashSaleSection.findViewById(R.id.llFlashSalePriceRow1);
            flashSalePriceRow2 = flashSaleSection.findViewById(R.id.llFlashSalePriceRow2);
            // createCarouselPager returns null when the goods container is missing, and
            // bindGoodsPager then skips binding.
            flashSalePager = createCarouselPager(flashSaleContainer);

            TextView title = flashSaleSection.findViewById(R.id.tvFlashSaleTitle);
            applyBoldTypeface(title);
        }
        // ===== 社群拼团专区（数据稍后填充） =====
        View groupGoodsSection = findTypedView(rootView, headerView, R.id.layout_live_group_card);
        if (groupGoodsSection != null) {
            groupCard = groupGoodsSection;
            groupGoodsSection.setOnClickListener(v -> openGroupBuy(v));
            groupContainer = groupGoodsSection.findViewById(R.id.llGroupGoodsContainer);
            groupImage1 = groupGoodsSection.findViewById(R.id.ivGroupGoods1);
            groupImage2 = groupGoodsSection.findViewById(R.id.ivGroupGoods2);
            groupPrice1 = groupGoodsSection.findViewById(R.id.tvGroupPrice1);
            groupPrice2 = groupGoodsSection.findViewById(R.id.tvGroupPrice2);
            groupOriginalPrice1 = groupGoodsSection.findViewById(R.id.tvGroupOriginalPrice1);
            groupOriginalPrice2 = groupGoodsSection.findViewById(R.id.tvGroupOriginalPrice2);
            groupPriceRow1 = groupGoodsSection.findViewById(R.id.llGroupPriceRow1);
            groupPriceRow2 = groupGoodsSection.findViewById(R.id.llGroupPriceRow2);
            groupPager = createCarouselPager(groupContainer);

            TextView groupTitle = groupGoodsSection.findViewById(R.id.tvGroupTitle);
            applyBoldTypeface(groupTitle);
        }
        // ===== 官方自营专区 =====
        if (officialCard != null) {
            officialCard.setOnClickListener(v -> onOfficialClick(v));
            officialGoodsContainer = officialCard.findViewById(R.id.llOfficialGoodsContainer);
            officialImage1 = officialCard.findViewById(R.id.ivOfficialGoods1);
            officialImage2 = officialCard.findViewById(R.id.ivOfficialGoods2);
            officialGoodsName1 = officialCard.findViewById(R.id.tvOfficialGoodsName1);
            officialGoodsName2 = officialCard.findViewById(R.id.tvOfficialGoodsName2);
            officialPager = createCarouselPager(officialGoodsContainer);
            TextView officialTitle = officialCard.findViewById(R.id.tvOfficialTitle);
            applyBoldTypeface(officialTitle);
        }
        // ===== 讨价还价专区 =====
        if (bargainCard != null) {
            bargainImage = bargainCard.findViewById(R.id.ivBargainGoods);
            bargainPrice = bargainCard.findViewById(R.id.tvBargainPrice);
            bargainOriginalPrice = bargainCard.findViewById(R.id.tvBargainOriginalPrice);
            bargainPriceRow = bargainCard.findViewById(R.id.llBargainPriceRow);
            bargainCard.setOnClickListener(v -> openBargain(v));
        }
        // ===== 预售好物专区 =====
        if (presaleCard != null) {
            presaleImage = presaleCard.findViewById(R.id.ivPresaleGoods);
            presalePrice = presaleCard.findViewById(R.id.tvPresalePrice);
            presaleOriginalPrice = presaleCard.findViewById(R.id.tvPresaleOriginalPrice);
            presalePriceRow = presaleCard.findViewById(R.id.llPresalePriceRow);
            presaleCard.setOnClickListener(v -> openPresale(v));
        }

        // Child views are made non-clickable and non-focusable so taps anywhere on the search bar
        // reach the container listener.
        LinearLayout searchTopFixed = rootView.findViewById(R.id.ll_serch_fixed);

        if (searchTopFixed != null) {
            searchTopFixed.setOnClickListener(this::openSearch);
            for (int i = 0; i < searchTopFixed.getChildCount(); i++) {
                View child = searchTopFixed.getChildAt(i);
                child.setClickable(false);
                child.setFocusable(false);
            }
        }
        LinearLayout searchRecommended = findTypedView(rootView, headerView, R.id.ll_serch_recommended);
        if (searchRecommended != null) {
            searchRecommended.setOnClickListener(this::onSearchClick);
            for (int i = 0; i < searchRecommended.getChildCount(); i++) {
                View child = searchRecommended.getChildAt(i);
                child.setClickable(false);
                child.setFocusable(false);
            }
        }
        ImageView cameraSearchIcon = findTypedView(rootView, headerView, R.id.ivCameraSearch);
        if (cameraSearchIcon != null) {
            cameraSearchIcon.setOnClickListener(this::openImageSearch);
        }
        ImageView scanIcon = findTypedView(rootView, headerView, R.id.ivScanSearch);
        if (scanIcon != null) {
            scanIcon.setOnClickListener(this::onScanClick);
        }
        // Both the header cart and the floating toolbar cart open the cart through
        // goToShoppingCart.
        cartContainer = findTypedView(rootView, headerView, R.id.flShoppingCart);
        if (cartContainer != null) {
            cartContainer.setOnClickListener(this::onCartClick);
        }
        // 顶部悬浮购物车
        fixedCartContainer = rootView.findViewById(R.id.flShoppingCartFixed);
        if (fixedCartContainer != null) {
            fixedCartContainer.setOnClickListener(this::onCartFixedClick);
        }
        // 初始化购物车未读数TextView
        cartBadge = findTypedView(rootView, headerView, R.id.tvCartBadge);
        cartBadgeFixed = rootView.findViewById(R.id.tvCartBadgeFixed);
        // 加载购物车未读数
        loadCartBadge();
        View liveBox = liveCard;
        if (liveBox != null) {
            liveBox.setOnClickListener(v -> onLiveCardClick(v));
        }
        // Order matters: setupCategoryList creates bigCategoryAdapter used by
        // onBigCategoriesLoaded, setupFeaturePager registers the page callback, and
        // setupProductList creates productAdapter, which the carousel and feed callbacks need
        // before loadInitialData's responses arrive.
        setupCategoryList();
        setupFeaturePager();
        setupProductList(headerView, tabsView);
        loadBackgroundImage(homeBackground);
        loadInitialData();
        loadHomePopup();
        // Scroll listeners are attached last so the live preview and back-to-top logic see fully
        // wired views.
        setupContentScroll(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        pauseLivePreview();
        livePreview = null;
        // 清理主动弹窗资源，避免页面切换后残留 Dialog 引用
        dismissPopup(false);
        // Incrementing the id makes any popup image still loading ignore its result after the view
        // is gone.
        popupRequestId++;
        popupRequested = false;
        refreshing = false;
        refreshCountdown = 0;
        // Removes the pending timeout so it cannot touch a refresh layout of a destroyed view.
        refreshHandler.removeCallbacks(refreshTimeout);
        refreshLayout = null;
        // 清理ViewPager监听（Fragment视图被销毁时移除监听器）
        if (featurePager != null && pageChangeListener != null) {
            featurePager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        // 清理LiveData监听器，避免内存泄漏
        if (goodsListLiveData != null) {
            // Observers are removed while getViewLifecycleOwner is still valid, before
            // super.onDestroyView.
            goodsListLiveData.removeObservers(getViewLifecycleOwner());
            goodsListLiveData = null;
        }
        // Reset so the next view created for this fragment subscribes to the cart count again.
        cartBadgeObserved = false;
        if (feedRecycler != null) {
            feedRecycler.clearOnScrollListeners();
        }
        feedRecycler = null;
        // With feedRecycler now null this reports no scroll, so the back-to-top button is hidden.
        updateHomeActivityScrollState();
        // Pending carousel tasks would otherwise keep posting against pagers of the destroyed
        // view.
        cancelAllAutoScroll(); // 视图销毁前清理所有自动轮播
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding blocks the preview and bumps the token; showing allows it again and tries to
        // start.
        if (hidden) {
            pauseLivePreview();
        } else {
            enableLivePreview();
            tryStartLivePreview();
        }
        // Carousel pausing and restarting only happens once productAdapter exists.
        if (productAdapter != null) {
            if (hidden) {
                productAdapter.stopAutoScroll();
                cancelAllAutoScroll(); // 隐藏时取消所有自动轮播
            } else {
                productAdapter.resume();
                // 显示时重启自动轮播
                restartAutoScrolls();
            }
        }
    }

    @Override
    public void onPause() {
        // Pausing first invalidates queued starts before the fragment stops being resumed.
        pauseLivePreview();
        // 取消所有自动轮播，防止内存泄漏
        cancelAllAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If picture-in-picture currently blocks the home preview, the store is told the app was
        // reopened while it was active.
        if (PictureInPictureStore.sharedInstance().shouldBlockHomeLivePreview(null)) {
            PictureInPictureStore.sharedInstance().markAudienceOpenedAppWhilePip();
        }
        enableLivePreview();
        tryStartLivePreview();
        restartAutoScrolls();
        updateNewUserBanner();
        // The cart count may have changed on other screens, so it is fetched again on every
        // resume.
        refreshCartBadge();
    }

    /**
     * Moves the feed so the item at adapter position 1 sits at the saved top: saved 300 and now
     * 500 gives dy 200, and scrollBy(0, 200) moves it up to 300; nothing happens if that item is
     * not laid out.
     */
    public final void adjustScrollOffset(int top) {
        RecyclerView.ViewHolder holder = feedRecycler.findViewHolderForAdapterPosition(1);
        if (holder == null) return;
        View itemView = holder.itemView;
        int targetTop = itemView.getTop();
        int dy = targetTop - top;
        if (dy != 0) {
            feedRecycler.scrollBy(0, dy);
        }
    }

    public final void applyRoundedOutline(@Nullable View v) {
        if (v == null) return;
        // Fixed 15 dp corner radius for the live card, preview and cover.
        final float radius = dpToPx(15);
        v.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                // The outline is only set once the view has a positive size; before layout the
                // provider leaves the outline unchanged.
                if (width > 0 && height > 0) {
                    outline.setRoundRect(0, 0, width, height, radius);
                }
            }
        });
        v.setClipToOutline(true);
        // An already-sized view is invalidated at once; otherwise a one-shot layout listener waits
        // for a positive size, invalidates and removes itself.
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            v.invalidateOutline();
        } else {
            v.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (view.getWidth() > 0 && view.getHeight() > 0) {
                        view.removeOnLayoutChangeListener(this);
                        view.invalidateOutline();
                    }
                }
            });
        }
    }

    /**
     * 下拉刷新
     */
    public final void refreshAllData() {
        // Without a view model or while detached, nothing loads and any running spinner is ended
        // as failed.
        if (homeViewModel == null || !isAdded()) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(false);
            }
            return;
        }
        // A pull during an unfinished refresh does not start a second round.
        if (refreshing) {
            return;
        }
        // Each of the seven loads below calls onRefreshStepDone exactly once through its callback,
        // and the countdown ends the animation after the seventh.
        refreshing = true;
        // 7 个请求全部回调后结束刷新动画
        refreshCountdown = 7;
        // The timeout is restarted so a stalled load cannot leave the spinner running.
        refreshHandler.removeCallbacks(refreshTimeout);
        refreshHandler.postDelayed(refreshTimeout, REFRESH_TIMEOUT_MS);
        // The selected category is captured before the reload so buildCategoryTabs can reselect it
        // when the tabs are rebuilt.
        String reloadCategoryId = currentCategoryId;
        // 清空缓存，强制重新请求数据
        categoryCache.clear();
        categoryGoodsIdsCache.clear();
        categoryPageCache.clear();
        categoryHasMoreCache.clear();
        // true skips HomeModuleCache so the server response replaces cached module data.
        loadHomeModules(true, this::onRefreshStepDone);
        loadCarousel(this::onRefreshStepDone);
        // 刷新专区数据
        loadZoneTypes(this::onRefreshStepDone);
        // 刷新首页背景
        loadHomeBackground(homeBackground, this::onRefreshStepDone);
        loadBigCategories(this::onRefreshStepDone);
        loadPrimaryCategories(this::onRefreshStepDone);
        // Its callback passes through onCategoriesLoaded, buildCategoryTabs and the first feed
        // page load before running.
        loadTopicTabs(reloadCategoryId, this::onRefreshStepDone);
    }

    /**
     * 刷新一级分类数据
     */
    public final void refreshPrimaryCategories() {
        // No completion callback, so this load does not take part in a refresh countdown.
        loadPrimaryCategories(null);
    }

    /**
     * 加载特色功能数据
     */
    public final void loadPrimaryCategories(@Nullable Runnable onComplete) {
        // Every call adds a new observer on the returned LiveData, bound to the view lifecycle,
        // which removes it when the view is destroyed.
        LiveData<GoodsPrimaryTypeEntity> data = homeViewModel.loadPrimaryGoodsTypes(1);
        data.observe(getViewLifecycleOwner(),
                response -> onPrimaryCategoriesLoaded(onComplete, response));
    }

    /**
     * Delegates to PriceFormatter; used for feed items, bargain, presale and strike prices.
     */
    public final String formatPrice(double price) {
        return PriceFormatter.format(price);
    }

    /**
     * Returns primary unless it is null or empty, then fallback: a popup with only an applet link
     * uses that link.
     */
    public final String pickLinkUrl(String primary, String fallback) {
        if (!TextUtils.isEmpty(primary)) {
            return primary;
        }
        return fallback;
    }

    /**
     * Initial load without callbacks; refreshHomeModules(false) lets cached module data render
     * before any network response.
     */
    public final void loadInitialData() {
        refreshBigCategories();
        refreshPrimaryCategories();
        refreshHomeModules(false);
        refreshZoneTypes();
        refreshCarousel();
    }

    /**
     * On a non-refresh call a cached module set is applied synchronously and the callback runs at
     * once; otherwise the server is asked and onHomeModulesLoaded updates the cache on success.
     */
    public final void loadHomeModules(boolean isRefresh, @Nullable Runnable onComplete) {
        if (!isRefresh) {
            // 非刷新时优先使用缓存
            HomeModuleEntity cached = HomeModuleCache.getCachedModule();
            if (cached != null) {
                applyHomeModules(cached);
                runCallback(onComplete);
                return;
            }
        }
        // 刷新或缓存不存在：调用接口获取新数据
        LiveData<HomeModuleEntity> data = homeViewModel.loadHomeModule();
        data.observe(getViewLifecycleOwner(), response -> onHomeModulesLoaded(onComplete, response));
    }

    /**
     * 加载自营专区分类入口数据
     */
    public final void loadBigCategories(@Nullable Runnable onComplete) {
        LiveData<GoodsPrimaryTypeEntity> data = homeViewModel.loadPrimaryGoodsTypes(4);
        data.observe(getViewLifecycleOwner(),
                response -> onBigCategoriesLoaded(onComplete, response));
    }

    public final void refreshBigCategories() {
        loadBigCategories(null);
    }

    /**
     * Converts primary goods types into feature items and rebuilds the feature pager only when the
     * entries differ; the callback runs whatever the outcome.
     */
    public final void onPrimaryCategoriesLoaded(Runnable onComplete, GoodsPrimaryTypeEntity goodsPrimaryTypeEntity) {
        if (goodsPrimaryTypeEntity != null) {
            // Only code 200 with data replaces the entries; any other response keeps the current
            // pager.
            if (goodsPrimaryTypeEntity.getCode() == 200 && goodsPrimaryTypeEntity.getData() != null) {
                // 转换数据
                List<GoodscategoryListEntity.data> list = new ArrayList<>();
                for (GoodsPrimaryTypeEntity.DataBean item : goodsPrimaryTypeEntity.getData()) {
                    GoodscategoryListEntity itemGoodscategoryListEntity = new GoodscategoryListEntity();
                    GoodscategoryListEntity.data t = itemGoodscategoryListEntity.new data();
                    t.setName(item.getTypeName());
                    t.setBanner(item.getTypeIcon() != null ? item.getTypeIcon() : "");
                    // The int id is the hash of the string id while the string itself goes to
                    // idStr, which openCategory sends; a null id throws before setIdStr, so that
                    // item keeps id 0 and no idStr.
                    try {
                        t.setId(item.getId().hashCode());
                        t.setIdStr(item.getId());
                    } catch (Exception e) {
                        t.setId(0);
                    }
                    list.add(t);
                }
                // 数据未变化时不重建适配器
                if (!isSameCategories(list)) {
                    categoryItems.clear();
                    categoryItems.addAll(list);
                    // The adapter receives categoryItems itself, and clicks report a position that
                    // openCategory resolves against the same list.
                    categoryAdapter = new FeatureAdapter(requireContext(), categoryItems, this::openCategory);
                    featurePager.setAdapter(categoryAdapter);
                    setupFeatureIndicator(categoryAdapter.getItemCount());
                }
            }
        } else {
            Log.e("HomeFragment", "特色功能响应为null");
        }
        // Runs on success, failure and null responses alike, so a refresh countdown always
        // advances.
        runCallback(onComplete);
    }

    /**
     * Rebuilds the self-operated category row from the response; a non-200 or missing data keeps
     * the old list, and the callback always runs.
     */
    public final void onBigCategoriesLoaded(Runnable onComplete, GoodsPrimaryTypeEntity goodsPrimaryTypeEntity) {
        // 处理自营专区数据 - 分类入口数据
        if (goodsPrimaryTypeEntity != null) {
            if (goodsPrimaryTypeEntity.getCode() == 200 && goodsPrimaryTypeEntity.getData() != null) {
                // 清空旧的自营专区数据
                bigCategories.clear();
                for (GoodsPrimaryTypeEntity.DataBean item : goodsPrimaryTypeEntity.getData()) {
                    String typeName = item.getTypeName();
                    String typeId = item.getId();
                    // 优先使用 typeBigIcon（大图标），如果为空则使用 typeIcon（小图标）
                    String typeBigIcon = item.getTypeBigIcon();
                    // The large icon is used when present, otherwise the small icon.
                    String iconUrl = (typeBigIcon == null || typeBigIcon.isEmpty())
                            ? item.getTypeIcon()
                            : typeBigIcon;
                    boolean isBigPicMode = item.isBigPicMode();
                    String bgImage = item.getBackGroundImage();
                    bigCategories.add(new BigCategoryAdapter.Category(typeName, typeId, iconUrl, isBigPicMode, bgImage));
                }
                for (int i = 0; i < Math.min(3, bigCategories.size()); i++) {
                    BigCategoryAdapter.Category c = bigCategories.get(i);
                }
                // 更新自营专区 RecyclerView
                bigCategoryAdapter.setList(bigCategories);
            }
        } else {
            Log.e("HomeFragment", "");
        }
        runCallback(onComplete);
    }

    /**
     * Success means a success code and non-null data; the response is cached for later non-refresh
     * loads and then applied, and failures only log.
     */
    public final void onHomeModulesLoaded(Runnable onComplete, HomeModuleEntity response) {
        if (response != null && StatusCodeUtils.isSuccess(response.getCode()) && response.getData() != null) {
            // 接口获取成功：更新缓存
            HomeModuleCache.cacheModuleData(response);
            // 应用数据到 UI
            applyHomeModules(response);
            runCallback(onComplete);
            return;
        }
        Log.e("HomeFragment", "" + (response != null ? ("code=" + response.getCode()) : "null"));
        runCallback(onComplete);
    }

    /**
     * Null callbacks are allowed so the same load methods serve both plain loads and counted
     * refresh steps.
     */
    private void runCallback(@Nullable Runnable onComplete) {
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /**
     * 按模块配置应用显示控制
     */
    public final void applyHomeModules(HomeModuleEntity response) {
        // applyHomeModules assumes getData() is non-null; onHomeModulesLoaded checks it before
        // calling, and cached data is used as stored.
        Log.d("HomeFragment", "" + response.getData().size());
        // Suppresses the per-module rebuild calls during the loop below.
        loadingHome = true; // 暂停重新布局
        // 应用新用户专享券显示
        updateNewUserBanner();
        // 重置所有可见性标记
        liveShown = false;
        seckillShown = false;
        groupShown = false;
        officialShown = false;
        bargainShown = false;
        presaleShown = false;
        memberShown = false;
        specialOfferShown = false;
        // finally clears loadingHome even if a module throws, so later single-module updates can
        // rebuild again.
        try {
            // 处理不同类型的模块
            for (HomeModuleEntity.ModuleItem module : response.getData()) {
                applyModule(module);
            }
        } finally {
            loadingHome = false;
        }
        // Visibility is settled after all modules because bargain forces presale on regardless of
        // module order.
        updateOfficialBargainVisibility();
        //全量布局：一次性渲染
        rebuildLayout();
    }

    /**
     * 按模块类型应用配置
     */
    public final void applyModule(HomeModuleEntity.ModuleItem module) {
        // Precondition: the module type must be non-null, since a Java switch on a null String
        // throws NullPointerException; unknown types fall to default and change nothing.
        String type = module.getModuleType();
        boolean show = module.isShow();
        List<HomeModuleEntity.ModuleGoods> goods = module.getGoodsList();
        switch (type) {
            case "newUserModule":
                updateNewUserBanner();
                break;
            case "officialModule":
                // Official module: its goods type becomes the selected category used by
                // openOfficialSelfSupport, and its goods feed the official carousel.
                officialShown = show;
                HomeModuleEntity.ModuleGoodsType goodsType = module.getGoodsType();
                if (goodsType != null && goodsType.getId() != null) {
                    selectCategory(new BigCategoryAdapter.Category(goodsType.getTypeName(), goodsType.getId(),
                            goodsType.getTypeIcon(), goodsType.isBigPicMode(), goodsType.getBackGroundImage()));
                }
                if (officialCard != null) {
                    officialCard.setVisibility(show ? View.VISIBLE : View.GONE);
                    updateGoodsType(goodsType, show);
                    // hasGoods requires show, and a missing list leaves the container INVISIBLE so
                    // the card keeps its size.
                    boolean hasGoods = show && goods != null && !goods.isEmpty();
                    if (officialGoodsContainer != null) {
                        officialGoodsContainer.setVisibility(hasGoods ? View.VISIBLE : View.INVISIBLE);
                    }
                    if (hasGoods) {
                        bindMarketingGoods(goods);
                    }
                }
                updateSlotsIfIdleAlt();
                break;
            case "bargainModule":
                // Bargain module: a shown bargain also forces the presale card on, so the two
                // span-1 cards always appear as a pair.
                bargainShown = show;
                setViewVisibility(bargainCard, show ? View.VISIBLE : View.GONE);
                if (bargainCard != null) {
                    boolean hasGoods = show && goods != null && !goods.isEmpty();
                    if (bargainImage != null) {
                        bargainImage.setVisibility(hasGoods ? View.VISIBLE : View.INVISIBLE);
                    }
                    setViewVisibility(bargainPriceRow, hasGoods ? View.VISIBLE : View.INVISIBLE);
                    if (hasGoods) {
                        bindBargain(goods.get(0));
                    }
                }
                // 讨价还价显示时，预售好物也要显示
                if (show) {
                    presaleShown = true;
                    setViewVisibility(presaleCard, View.VISIBLE);
                }
                updateSlotsIfIdleAlt();
                break;
            case "presaleModule":
                // Presale stays shown while bargain is shown even when this module says hide, e.g.
                // bargain true and presale false still leaves the presale card visible.
                presaleShown = show || bargainShown; // 预售好物与讨价还价一起显示
                setViewVisibility(presaleCard, presaleShown ? View.VISIBLE : View.GONE);
                if (presaleCard != null) {
                    // Unlike the other modules, hasGoods here does not check show, so goods are
                    // bound even while presale is only shown because of bargain.
                    boolean hasGoods = goods != null && !goods.isEmpty();
                    if (presaleImage != null) {
                        presaleImage.setVisibility(hasGoods ? View.VISIBLE : View.INVISIBLE);
                    }
                    setViewVisibility(presalePriceRow, hasGoods ? View.VISIBLE : View.INVISIBLE);
                    if (hasGoods) {
                        bindPresale(goods.get(0));
                    }
                }
                updateSlotsIfIdleAlt();
                break;
            case "memberModule":
                // Member and special offer modules use the same pattern: card toggled by show,
                // goods container INVISIBLE without goods, carousel bound when goods exist.
                memberShown = show;
                if (memberCard != null) {
                    memberCard.setVisibility(show ? View.VISIBLE : View.GONE);
                    boolean hasGoods = show && goods != null && !goods.isEmpty();
                    if (memberContainer != null) {
                        memberContainer.setVisibility(hasGoods ? View.VISIBLE : View.INVISIBLE);
                    }
                    if (hasGoods) {
                        bindGoodsPager(memberPager, goods,
                                MarketingGoodsPagerAdapter.DisplayMode.PRICE, this::onMemberGoodsClick);
                    }
                }
                updateSlotsIfIdleAlt();
                break;
            case "specialOfferModule":
                specialOfferShown = show;
                if (specialOfferCard != null) {
                    specialOfferCard.setVisibility(show ? View.VISIBLE : View.GONE);
                    boolean hasGoods = show && goods != null && !goods.isEmpty();
                    if (specialOfferContainer != null) {
                        specialOfferContainer.setVisibility(hasGoods ? View.VISIBLE : View.INVISIBLE);
                    }
                    if (hasGoods) {
                        bindGoodsPager(specialOfferPager, goods,
                                MarketingGoodsPagerAdapter.DisplayMode.PRICE, this::onSpecialOfferGoodsClick);
                    }
                }
                updateSlotsIfIdleAlt();
                break;
            case "groupModule":
                // Group module: both price rows follow hasGoods, and bindGroupGoods keeps the
                // goods for openGroupBuy.
                groupShown = show;
                if (groupCard != null) {
                    groupCard.setVisibility(show ? View.VISIBLE : View.GONE);
                    boolean hasGoods = show && goods != null && !goods.isEmpty();
                    if (groupContainer != null) {
                        groupContainer.setVisibility(hasGoods ? View.VISIBLE : View.INVISIBLE);
                    }
                    int priceRowVisibility = hasGoods ? View.VISIBLE : View.INVISIBLE;
                    setViewVisibility(groupPriceRow1, priceRowVisibility);
                    setViewVisibility(groupPriceRow2, priceRowVisibility);
                    if (hasGoods) {
                        bindGroupGoods(goods);
                    }
                }
                updateSlotsIfIdle();
                break;
            case "liveModule":
                // Live module: shown modules bind the card and may start the preview; hidden ones
                // stop the preview and hide the card.
                liveShown = show;
                if (show) {
                    bindLiveCard(module);
                } else {
                    stopLivePreview();
                    if (liveCard != null) {
                        liveCard.setVisibility(View.GONE);
                    }
                }
                updateSlotsIfIdle();
                break;
            case "seckillModule":
                // Flash sale module: without goods the container and price rows become GONE, which
                // collapses them rather than keeping their space.
                seckillShown = show;
                if (flashSaleCard != null) {
                    flashSaleCard.setVisibility(show ? View.VISIBLE : View.GONE);
                    boolean hasGoods = show && goods != null && !goods.isEmpty();
                    if (flashSaleContainer != null) {
                        flashSaleContainer.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
                    }
                    setViewVisibility(flashSalePriceRow1, hasGoods ? View.VISIBLE : View.GONE);
                    setViewVisibility(flashSalePriceRow2, hasGoods ? View.VISIBLE : View.GONE);
                    if (countDownTimerView != null) {
                        // The countdown shows only with goods and a positive countdown; otherwise
                        // the running timer is cancelled before the view is hidden.
                        boolean hasCountDown = hasGoods && module.getCountDown() > 0;
                        if (hasCountDown) {
                            countDownTimerView.setVisibility(View.VISIBLE);
                        } else {
                            countDownTimerView.cancelTimer();
                            countDownTimerView.setVisibility(View.GONE);
                        }
                    }
                    // bindFlashSale binds the carousel and starts the timer when the countdown is
                    // positive.
                    if (hasGoods) {
                        bindFlashSale(goods, module.getCountDown());
                    }
                }
                updateSlotsIfIdle();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one zone cover image; rebuildLayout calls it on every rebuild, so covers are always
     * fresh views.
     */
    public final View createZoneView(ViewGroup parent, ZoneTypeEntity.ZoneType type) {
        ImageView cover = (ImageView) LayoutInflater.from(requireContext())
                .inflate(R.layout.item_home_zone_grid, parent, false);
        // Match-parent size lets the cover fill the weighted slot that addSlotView gives it.
        ViewGroup.LayoutParams lp = cover.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cover.setLayoutParams(lp);
        }
        // Transparent placeholder and error drawables leave the slot blank while loading or on
        // failure.
        String coverUrl = type.getBgBannerImage();
        Glide.with(this)
                .load(coverUrl)
                .placeholder(android.R.color.transparent)
                .error(android.R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(cover);
        cover.setContentDescription(type.getTypeName());
        // The click carries the zone type so openZone picks the activity from its style.
        cover.setOnClickListener(v -> onZoneClick(type, v));
        return cover;
    }

    public final void bindDetailClick(View view, String goodsIdRaw) {
        bindOpenActivity(view, goodsIdRaw, DetailsPageActivity.class);
    }

    public final void updateGoodsType(HomeModuleEntity.ModuleGoodsType goodsType, boolean visible) {
    }

    /**
     * Keeps bargain and presale consistent: nothing changes when neither is shown, and a shown
     * bargain forces presale on.
     */
    public final void updateOfficialBargainVisibility() {
        if (!bargainShown && !presaleShown) {
            return;
        }
        if (bargainShown) {
            presaleShown = true;
        }
        setViewVisibility(bargainCard, bargainShown ? View.VISIBLE : View.GONE);
        setViewVisibility(presaleCard, presaleShown ? View.VISIBLE : View.GONE);
        // A presale card without a visible image keeps its image and price row INVISIBLE, holding
        // layout space until goods arrive.
        if (presaleShown && presaleCard != null) {
            boolean hasPresaleImage = presaleImage != null && presaleImage.getVisibility() == View.VISIBLE;
            if (!hasPresaleImage) {
                if (presaleImage != null) {
                    presaleImage.setVisibility(View.INVISIBLE);
                }
                setViewVisibility(presalePriceRow, View.INVISIBLE);
            }
        }
    }

    /**
     * A null pager or empty list leaves the pager as it was; otherwise a new adapter is set, the
     * pager jumps to page 0 without animation and auto-scroll restarts.
     */
    public final void bindGoodsPager(ViewPager2 pager, List<HomeModuleEntity.ModuleGoods> dataList,
                                     MarketingGoodsPagerAdapter.DisplayMode displayMode,
                                     MarketingGoodsPagerAdapter.GoodsClickListener listener) {
        if (pager != null && dataList != null && !dataList.isEmpty()) {
            MarketingGoodsPagerAdapter adapter = new MarketingGoodsPagerAdapter(dataList, displayMode, listener);
            pager.setAdapter(adapter);
            pager.setCurrentItem(0, false);
            // startAutoScroll cancels this pager's previous task first, so rebinding never leaves
            // two timers on one pager.
            startAutoScroll(pager);
        }
    }

    public final void openBrandZone() {
        if (getActivity() == null) return;
        Intent intent = new Intent(requireActivity(), ZoneStyleCActivity.class);
        // Zone extras are sent only when a brand zone id was found; the fromHomeBrand flag is
        // always sent.
        if (!TextUtils.isEmpty(brandZoneId)) {
            intent.putExtra("zoneTypeId", brandZoneId);
            intent.putExtra("zoneStyle", "");
        }
        intent.putExtra("fromHomeBrand", true);
        startActivity(intent);
    }

    public final void bindFlashSale(List<HomeModuleEntity.ModuleGoods> goods, long countdown) {
        bindGoodsPager(flashSalePager, goods, MarketingGoodsPagerAdapter.DisplayMode.PRICE, this::openFlashSaleGoods);
        // The timer starts only for a positive countdown and an existing timer view.
        if (countdown > 0 && countDownTimerView != null) {
            countDownTimerView.startTimer(countdown);
        }
    }

    public final void openFlashSale(View v) {
        startActivity(new Intent(requireActivity(), FlashSaleActivity.class));
    }

    public final void openFlashSaleGoods(HomeModuleEntity.ModuleGoods goods) {
        openGoodsActivity(goods, FlashSaleActivity.class);
    }

    public final void openGoodsActivity(HomeModuleEntity.ModuleGoods goods, Class<?> activityClass) {
        // Goods without an id are ignored.
        if (goods == null || goods.getId() == null) return;
        try {
            // The id string must parse as a long; a non-numeric id throws, is caught and only
            // logged, so nothing opens.
            startActivity(new Intent(requireActivity(), activityClass)
                    .putExtra("id", Long.parseLong(goods.getId())));
        } catch (Exception e) {
            Log.e("HomeFragment", "" + e.getMessage());
        }
    }

    public final void bindGroupGoods(List<HomeModuleEntity.ModuleGoods> goods) {
        if (goods == null || goods.isEmpty()) {
            return;
        }
        // Kept so openGroupBuy can pass the same goods; an empty or null list leaves the previous
        // goods.
        topGoods.clear();
        topGoods.addAll(goods);
        bindGoodsPager(groupPager, goods, MarketingGoodsPagerAdapter.DisplayMode.PRICE, this::openGroupGoods);
    }

    public final void openGroupBuy(View v) {
        Intent intent = new Intent(requireActivity(), GroupBuyActivity.class);
        // A copy of the list is put into the intent.
        intent.putExtra("topGoods", new ArrayList<>(topGoods));
        startActivity(intent);
    }

    /**
     * Records the category as current for the official section; a null category leaves the
     * previous selection.
     */
    public final void selectCategory(BigCategoryAdapter.Category category) {
        if (category == null) {
            return;
        }
        selectedBigCategory = category;
        goodsTypeId = category.id;
        goodsTypeName = category.name;
        backgroundImage = category.backgroundImage;
    }

    /**
     * Null or empty type id and name are sent as empty text.
     */
    public final void openOfficialSelfSupport() {
        String currentGoodsTypeId = goodsTypeId == null || goodsTypeId.isEmpty() ? "" : goodsTypeId;
        Intent intent = new Intent(requireActivity(), OfficialSelfSupportActivity.class);
        intent.putExtra("goodsTypeId", currentGoodsTypeId);
        intent.putExtra("goodsTypeName", goodsTypeName == null ? "" : goodsTypeName);
        startActivity(intent);
    }

    /**
     * Fills the live card from the module; without live info it shows the empty state with an
     * animated badge, otherwise it shows cover, count, avatar and names and asks the preview to
     * start.
     */
    public final void bindLiveCard(HomeModuleEntity.ModuleItem module) {
        if (liveCard == null || module == null) {
            return;
        }

        View liveShopCard = liveCard.findViewById(R.id.layout_live_shop_card);
        ImageView livePreviewCover = liveCard.findViewById(R.id.iv_live_cover);
        View watchCountContainer = liveCard.findViewById(R.id.layout_home_live_watch_count);
        TextView watchCountText = liveCard.findViewById(R.id.tv_home_live_watch_count);
        ImageView watchCountIcon = liveCard.findViewById(R.id.iv_home_live_watch_icon);
        ImageView anchorAvatarView = liveCard.findViewById(R.id.iv_home_live_anchor_avatar);
        TextView liveTitle = liveCard.findViewById(R.id.tv_home_live_title);
        TextView liveShopName = liveCard.findViewById(R.id.tv_home_live_shop_name);
        View goodsListContainer = liveCard.findViewById(R.id.layout_home_live_goods_card);
        ImageView featuredBadge = liveCard.findViewById(R.id.iv_home_live_featured_badge);
        View liveShopInfo = liveCard.findViewById(R.id.layout_live_shop_info);
        LiveCoreView livePreviewContainer = liveCard.findViewById(R.id.live_home_preview);
        // One controller per view; repeated binds reuse it and only change its room.
        if (livePreview == null) {
            livePreview = new LivePreviewController(livePreviewContainer);
        }
        // Starting is allowed only while the fragment is visible and resumed.
        livePreview.setAllowStart(!isHidden() && isResumed());
        setViewVisibility(liveShopInfo, View.GONE); // 首页不显示店铺信息
        setViewVisibility(goodsListContainer, View.GONE); // 首页不显示商品列表
        setViewVisibility(liveCard.findViewById(R.id.layout_live_watch_badge), View.GONE);
        setViewVisibility(liveCard.findViewById(R.id.tv_live_hot_watch_count), View.GONE);
        setViewVisibility(liveCard.findViewById(R.id.tv_live_shop_title), View.GONE);
        setViewVisibility(liveCard.findViewById(R.id.iv_live_goods), View.GONE);
        setViewVisibility(liveCard.findViewById(R.id.tv_live_goods_price), View.GONE);
        HomeModuleEntity.ModuleLiveInfo liveInfo = module.getLiveInfo();
        boolean hasLiveInfo = hasLiveInfo(module);
        // Empty live state: the room id is cleared and every live detail is hidden while the
        // featured badge plays its GIF.
        if (!hasLiveInfo) {
            livePreview.setRoomId("");
            liveCard.setBackgroundResource(R.drawable.bg_life_live_empty);
            if (liveShopCard != null) {
                liveShopCard.setVisibility(View.GONE);
            }
            setViewVisibility(watchCountContainer, View.GONE);
            setViewVisibility(watchCountIcon, View.GONE);
            setViewVisibility(anchorAvatarView, View.GONE);
            setViewVisibility(liveTitle, View.GONE);
            if (liveShopName != null) {
                liveShopName.setVisibility(View.GONE);
                liveShopName.setText("");
            }
            if (watchCountText != null) {
                watchCountText.setText("");
            }
            if (featuredBadge != null) {
                featuredBadge.setVisibility(View.VISIBLE);
                Glide.with(HomeFragment.this)
                        .asGif()
                        .load(R.drawable.live_featured_badge_animation)
                        .into(featuredBadge);
            }
        } else {
            // The same background drawable is used with and without live info.
            liveCard.setBackgroundResource(R.drawable.bg_life_live_empty);
            if (featuredBadge != null) {
                featuredBadge.setVisibility(View.GONE);
            }
            if (watchCountIcon != null) {
                watchCountIcon.setVisibility(View.VISIBLE);
                Glide.with(HomeFragment.this)
                        .load(R.drawable.icon_home_live_zhong)
                        .into(watchCountIcon);
            }
            // Rounded outlines go on the shop card, preview container and cover only when the shop
            // card exists.
            if (liveShopCard != null) {
                liveShopCard.setVisibility(View.VISIBLE);
                applyRoundedOutline(liveShopCard);
                if (livePreviewContainer != null) {
                    applyRoundedOutline(livePreviewContainer);
                }
                if (livePreviewCover != null) {
                    applyRoundedOutline(livePreviewCover);
                }
            }
            String displayName = null;
            String displayAnchorName = null;
            // The anchor name falls back to the shop name, and the room name falls back to the
            // live room name; with neither, the matching TextView is hidden.
            if (!TextUtils.isEmpty(liveInfo.getAnchorName())) {
                displayAnchorName = liveInfo.getAnchorName();
            } else if (!TextUtils.isEmpty(liveInfo.getShopName())) {
                displayAnchorName = liveInfo.getShopName();
            }
            if (!TextUtils.isEmpty(liveInfo.getRoomName())) {
                displayName = liveInfo.getRoomName();
            } else if (!TextUtils.isEmpty(liveInfo.getLiveRoomName())) {
                displayName = liveInfo.getLiveRoomName();
            }
            String anchorAvatarUrl = liveInfo.getAnchorAvatar();
            String coverUrl = null;
            if (!TextUtils.isEmpty(liveInfo.getRoomCover())) {
                coverUrl = liveInfo.getRoomCover();
            }

            // 有封面地址时加载网络图片，否则显示占位图
            if (livePreviewCover != null) {
                if (!TextUtils.isEmpty(coverUrl)) {
                    Glide.with(HomeFragment.this)
                            .load(coverUrl)
                            .placeholder(R.drawable.live_default_hh)
                            .error(R.drawable.live_default_hh)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(livePreviewCover);
                } else {
                    livePreviewCover.setImageResource(R.drawable.live_default_hh);
                }
            }

            // 优先使用实时观看人数
            int realWatchCount = liveInfo.getViewerCount() > 0 ? liveInfo.getViewerCount() : liveInfo.getWatchNum();
            if (watchCountText != null) {
                // The viewer count is used when positive, otherwise the watch number: viewerCount
                // 0 and watchNum 35 shows "35"; negative values show as 0.
                watchCountText.setText("" + Math.max(0, realWatchCount));
            }
            // 显示观看人数容器
            setViewVisibility(watchCountContainer, View.VISIBLE);
            if (anchorAvatarView != null) {
                anchorAvatarView.setVisibility(View.VISIBLE);
                Glide.with(HomeFragment.this)
                        .load(anchorAvatarUrl)
                        .placeholder(R.drawable.common_default_avatar)
                        .error(R.drawable.common_default_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .into(anchorAvatarView);
            }
            if (liveTitle != null) {
                if (!TextUtils.isEmpty(displayName)) {
                    liveTitle.setVisibility(View.VISIBLE);
                    liveTitle.setText(displayName);
                } else {
                    liveTitle.setVisibility(View.GONE);
                    liveTitle.setText("");
                }
            }
            if (liveShopName != null) {
                if (!TextUtils.isEmpty(displayAnchorName)) {
                    liveShopName.setVisibility(View.VISIBLE);
                    liveShopName.setText(displayAnchorName);
                } else {
                    liveShopName.setVisibility(View.GONE);
                    liveShopName.setText("");
                }
            }
            setViewVisibility(goodsListContainer, View.GONE);
            Log.i("HomeLiveCard", "roomName=" + liveInfo.getRoomName()
                    + ", anchorName=" + liveInfo.getAnchorName()
                    + ", viewerCount=" + liveInfo.getViewerCount()
                    + ", goodsCount=" + (liveInfo.getGoodsList() != null ? liveInfo.getGoodsList().size() : 0));
            // The room id is set last so tryStartLivePreview starts the newly bound room.
            livePreview.setRoomId(liveInfo.getTrtcRoomId());
            livePreview.setOwnerUserId("");
            tryStartLivePreview();
        }
    }

    /**
     * Treats the module as live when any one identifier, name, count, image or goods entry is
     * present; a null module or live info is not live.
     */
    public final boolean hasLiveInfo(HomeModuleEntity.ModuleItem module) {
        if (module == null) {
            return false;
        }
        HomeModuleEntity.ModuleLiveInfo info = module.getLiveInfo();
        if (info == null) {
            return false;
        }

        // 检查直播基本信息
        boolean hasBasicInfo = info.getLiveRoomId() > 0
                || info.getWatchNum() > 0
                || info.getViewerCount() > 0
                || !TextUtils.isEmpty(info.getId())
                || !TextUtils.isEmpty(info.getLiveRoomName())
                || !TextUtils.isEmpty(info.getRoomName())
                || !TextUtils.isEmpty(info.getShopName())
                || !TextUtils.isEmpty(info.getAnchorName())
                || !TextUtils.isEmpty(info.getRoomCover())
                || !TextUtils.isEmpty(info.getTrtcRoomId())
                || !TextUtils.isEmpty(info.getShopLogo())
                || !TextUtils.isEmpty(info.getAnchorAvatar());

        // 检查商品列表
        boolean hasGoods = info.getGoodsList() != null && !info.getGoodsList().isEmpty();

        // For example a room with only a cover URL and no goods still counts as live.
        return hasBasicInfo || hasGoods;
    }

    public final void openPresale(View v) {
        startActivity(new Intent(requireActivity(), PresaleActivity.class));
    }

    public final void openGroupGoods(HomeModuleEntity.ModuleGoods goods) {
        openGoodsActivity(goods, GroupBuyActivity.class);
    }

    public final void onOfficialClick(View v) {
        openOfficialSelfSupport();
    }

    /**
     * The goods item is ignored; a carousel click opens the same page as the card click.
     */
    public final void onOfficialGoodsClick(HomeModuleEntity.ModuleGoods goods) {
        openOfficialSelfSupport();
    }

    private void onMemberCardClick(View v) {
        startActivity(new Intent(requireActivity(), MemberSubsidyActivity.class));
    }

    public final void onSpecialOfferCardClick(View v) {
        startActivity(new Intent(requireActivity(), SpecialOfferActivity.class));
    }

    public final void onMemberGoodsClick(HomeModuleEntity.ModuleGoods goods) {
        openGoodsActivity(goods, MemberSubsidyActivity.class);
    }

    public final void onSpecialOfferGoodsClick(HomeModuleEntity.ModuleGoods goods) {
        openGoodsActivity(goods, SpecialOfferActivity.class);
    }

    public final void openBargain(View v) {
        startActivity(new Intent(requireActivity(), BargainActivity.class));
    }

    /**
     * The official carousel shows prices and opens the official self-operated page on click.
     */
    public final void bindMarketingGoods(List<HomeModuleEntity.ModuleGoods> goods) {
        bindGoodsPager(officialPager, goods, MarketingGoodsPagerAdapter.DisplayMode.PRICE, this::onOfficialGoodsClick);
    }

    /**
     * Shows the first presale goods item: image, formatted price and a click opening the presale
     * page with its id; the original price is hidden, and nothing binds without an image view.
     */
    public final void bindPresale(HomeModuleEntity.ModuleGoods goods) {
        if (goods == null) {
            return;
        }
        if (presaleImage != null) {
            loadImage(presaleImage, goods.getGoodsPic());
            if (presalePrice != null) {
                presalePrice.setText(formatPrice(goods.getGoodsPrice()));
            }
            if (presaleOriginalPrice != null) {
                presaleOriginalPrice.setVisibility(View.GONE);
            }
            bindOpenActivity(presaleImage, goods.getId(), PresaleActivity.class);
        }
    }

    /**
     * Same binding as bindPresale for the bargain card, opening the bargain page.
     */
    public final void bindBargain(HomeModuleEntity.ModuleGoods goods) {
        if (goods == null) {
            return;
        }
        if (bargainImage != null) {
            loadImage(bargainImage, goods.getGoodsPic());
            if (bargainPrice != null) {
                bargainPrice.setText(formatPrice(goods.getGoodsPrice()));
            }
            if (bargainOriginalPrice != null) {
                bargainOriginalPrice.setVisibility(View.GONE);
            }
            bindOpenActivity(bargainImage, goods.getId(), BargainActivity.class);
        }
    }

    /**
     * An empty or null URL clears the image, so a previous picture does not stay behind.
     */
    public final void loadImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public final void onSearchClick(View v) {
        Log.d("HomeFragment", "");
        Intent intent = new Intent(getActivity(), GoodsSearchActivity.class).putExtra("source", 0);
        startActivity(intent);
    }

    ///////////////////////////////////专题标签/////////////////////////////////////
    public final void refreshHomeModules(boolean forceRefresh) {
        // A forced refresh bypasses HomeModuleCache; false allows the cached modules.
        loadHomeModules(forceRefresh, null);
    }

    public final void refreshTopicTabs() {
        // A null category makes buildCategoryTabs select the first tab.
        loadTopicTabs(null, null);
    }

    /**
     * Runs from a delayed post, so it checks that the fragment still has a view before observing
     * with the view lifecycle.
     */
    public final void loadTopicTabsIfAttached() {
        if (isAdded() && getView() != null) {
            refreshTopicTabs();
        }
    }

    /**
     * Every call observes a new LiveData from getGoodsCategories; onCategoriesLoaded rebuilds the
     * tabs and loads the selected one.
     */
    public final void loadTopicTabs(@Nullable String categoryId, @Nullable Runnable onComplete) {
        homeViewModel.getGoodsCategories().observe(getViewLifecycleOwner(),
                response -> onCategoriesLoaded(categoryId, onComplete, response));
    }

    /**
     * Switches the feed to a category: paging state is reset, the previous page observer is
     * dropped, and a cached category is restored without a network call; otherwise page 1 is
     * fetched as a refresh.
     */
    public final void loadCategoryGoodsWithCallback(String categoryId, boolean isFirstCategory, @Nullable Runnable onComplete) {
        if (categoryId == null) {
            runCallback(onComplete);
            return;
        }
        // Setting the current id first lets onCategoryGoodsLoaded discard any late response for
        // the old category.
        currentCategoryId = categoryId;
        resetOnLoad = isFirstCategory;
        // Clearing loading lets the new fetch start even while a page of the old category is
        // outstanding.
        loading = false;
        requestPage = 1;
        hasMore = true;
        if (goodsListLiveData != null) {
            goodsListLiveData.removeObservers(getViewLifecycleOwner());
            goodsListLiveData = null;
        }
        List<HomeAdapter.TopicItem> cachedGoods = categoryCache.get(categoryId);
        List<Long> cachedGoodsIds = categoryGoodsIdsCache.get(categoryId);
        // A cache hit needs both the items and the id list, since openGoodsDetailAt maps positions
        // through goodsIds.
        if (cachedGoods != null && cachedGoodsIds != null) {
            goodsIds.clear();
            goodsIds.addAll(cachedGoodsIds);
            Integer cachedPage = categoryPageCache.get(categoryId);
            requestPage = cachedPage != null ? cachedPage : 1;
            Boolean cachedHasMore = categoryHasMoreCache.get(categoryId);
            // A missing has-more entry counts as true, so paging can continue.
            hasMore = cachedHasMore == null || cachedHasMore;
            productAdapter.setTopicsAndPlaceholder(cachedGoods, isFirstCategory);
            restoreScrollPosition();
            postLoadMoreCheck();
            runCallback(onComplete);
            return;
        }
        // Page 1 with isRefresh true replaces the feed and clears goodsIds.
        fetchCategoryPage(categoryId, isFirstCategory, INITIAL_PAGE, true, onComplete);
    }

    /**
     * 清空品牌专区时的处理（数据为空时调用）
     */
    public final void clearZoneBanners() {
        // Also recalculates zoneList's bottom margin, which depends on what is visible.
        setViewVisibility(zoneBanners, View.GONE);
        if (zoneBanners != null) {
            zoneBanners.removeAllViews();
        }
        updateBottomMargin();
    }

    /**
     * Rebuilds the zone area from scratch: visible cards become span-2 or span-1 slots, the live
     * column takes two cells first when live is shown, and the rest are packed four spans per row.
     */
    public final void rebuildLayout() {
        if (zoneList == null) {
            return;
        }
        // Bargain and presale visibility is settled before the flags are read below.
        updateOfficialBargainVisibility();
        setViewVisibility(officialBargainRow, View.GONE);
        setViewVisibility(zoneBanners, View.GONE);
        // 确保所有视图从父容器中移除（可能由上次布局带入）
        removeFromParent(flashSaleCard);
        removeFromParent(groupCard);
        removeFromParent(officialCard);
        removeFromParent(bargainCard);
        removeFromParent(presaleCard);
        removeFromParent(memberCard);
        removeFromParent(specialOfferCard);
        // 清空
        zoneList.removeAllViews();
        // The live column is emptied too, since fillLiveSlots refills it.
        if (liveActivityColumn != null) {
            liveActivityColumn.removeAllViews();
        }
        // 收集可见块（宽 2 格或 1 格）
        List<ViewSpan> slotViews = new ArrayList<>();
        // Slot order is fixed: official, flash sale, member, group and special offer at span 2,
        // then bargain and presale at span 1, then one span-2 cover per zone type.
        bindOrAddSlot(slotViews, officialCard, officialShown, 2);
        bindOrAddSlot(slotViews, flashSaleCard, seckillShown, 2);
        bindOrAddSlot(slotViews, memberCard, memberShown, 2);
        bindOrAddSlot(slotViews, groupCard, groupShown, 2);
        bindOrAddSlot(slotViews, specialOfferCard, specialOfferShown, 2);
        bindOrAddSlot(slotViews, bargainCard, bargainShown, 1);
        bindOrAddSlot(slotViews, presaleCard, presaleShown, 1);
        for (ZoneTypeEntity.ZoneType zoneType : zoneTypes) {
            if (zoneType == null) {
                continue;
            }
            View zoneView = createZoneView(zoneList, zoneType);
            slotViews.add(new ViewSpan(zoneView, 2));
        }
        // A copy keeps slotViews intact while fillLiveSlots removes entries from the working list.
        List<ViewSpan> remainder = new ArrayList<>(slotViews);
        // 直播：左侧直播卡片，右侧上下两格由其他模块填充
        if (liveShown && liveCard != null && liveContainer != null) {
            setViewVisibility(liveContainer, View.VISIBLE);
            // The live card and column are moved into the live row before the column is filled.
            attachLiveRows();
            liveCard.setVisibility(View.VISIBLE);
            // Modules placed beside the live card are removed from the remainder so they are not
            // laid out twice.
            remainder = fillLiveSlots(remainder);
        } else {
            setViewVisibility(liveContainer, View.GONE);
            if (liveCard != null) {
                liveCard.setVisibility(View.GONE);
            }
            // With live hidden the preview is stopped, which also cancels any queued start.
            stopLivePreview();
        }
        // 将剩余 slots 按 4 列行动态排布
        layoutRows(remainder);
        // zoneList is hidden when no rows were produced, for example when no module and no zone is
        // shown.
        zoneList.setVisibility(zoneList.getChildCount() > 0
                ? View.VISIBLE
                : View.GONE);
        updateBottomMargin();
    }

    /**
     * Shown cards are made visible and queued with their span; hidden ones are set to GONE and
     * left out; a null view is skipped.
     */
    public final void bindOrAddSlot(List<ViewSpan> slots, View view, boolean show, int span) {
        if (view != null && show) {
            view.setVisibility(View.VISIBLE);
            slots.add(new ViewSpan(view, span));
            return;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 把直播卡片和右侧活动列放入直播营销行
     */
    public final void attachLiveRows() {
        // Without the live row nothing is moved.
        if (liveMarketingRow == null) {
            return;
        }
        // Cards are only moved when their parent differs, so repeated rebuilds do not re-add views
        // already in place.
        if (liveCard != null && liveCard.getParent() != liveMarketingRow) {
            removeFromParent(liveCard);
            // Both halves use width 0 with weight 1, so the live card and the column each take
            // half the row at 258 dp height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dpToPx(LIVE_ROW_HEIGHT_DP), 1.0f);
            params.setMarginEnd(dpToPx(MARGIN_DP));
            liveMarketingRow.addView(liveCard, 0, params);
        }
        if (liveActivityColumn != null && liveActivityColumn.getParent() != liveMarketingRow) {
            removeFromParent(liveActivityColumn);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dpToPx(LIVE_ROW_HEIGHT_DP), 1.0f);
            liveMarketingRow.addView(liveActivityColumn, params);
        }
    }

    /**
     * 用两个模块填充直播卡片右侧的上下两格，返回剩余的模块
     */
    public final List<ViewSpan> fillLiveSlots(List<ViewSpan> slots) {
        // Without a column the slots are returned unchanged and all of them go to layoutRows.
        if (liveActivityColumn == null) {
            return slots;
        }
        liveActivityColumn.setVisibility(View.VISIBLE);
        liveActivityColumn.removeAllViews();
        List<ViewSpan> remaining = new ArrayList<>(slots);
        // Always adds exactly two cells so the column height stays 125 + 8 + 125 dp even with
        // fewer modules.
        for (int i = 0; i < 2; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(SLOT_HEIGHT_DP));
            if (i == 0) {
                params.bottomMargin = dpToPx(MARGIN_DP);
            }
            View slotView = takeLiveSlotView(remaining);
            if (slotView != null) {
                removeFromParent(slotView);
                liveActivityColumn.addView(slotView, params);
            } else {
                // An empty View holds the cell's space when no module is left.
                liveActivityColumn.addView(new View(requireContext()), params);
            }
        }
        return remaining;
    }

    /**
     * 优先取出宽 2 格的模块；否则把两个 1 格模块并排组成一格
     */
    @Nullable
    public final View takeLiveSlotView(List<ViewSpan> slots) {
        // Called with the working list, which it shrinks as it takes slots.
        if (slots.isEmpty()) {
            return null;
        }
        // The first span-2 slot anywhere in the list wins, not only the head: for [bargain(1),
        // presale(1), zone(2)] the first cell gets the zone and the second pairs bargain and
        // presale.
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).span == 2) {
                return slots.remove(i).view;
            }
        }
        // When only span-1 slots remain at the head, up to two are placed side by side in a new
        // horizontal row filling one cell.
        if (slots.get(0).span == 1) {
            LinearLayout pairRow = new LinearLayout(requireContext());
            pairRow.setOrientation(LinearLayout.HORIZONTAL);
            ViewSpan first = slots.remove(0);
            removeFromParent(first.view);
            pairRow.addView(first.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            // A second span-1 slot joins only if it is next in the list; otherwise a blank filler
            // takes the right half.
            if (!slots.isEmpty() && slots.get(0).span == 1) {
                ViewSpan second = slots.remove(0);
                removeFromParent(second.view);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                params.setMarginStart(dpToPx(MARGIN_DP));
                pairRow.addView(second.view, params);
            } else {
                View filler = new View(requireContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                params.setMarginStart(dpToPx(MARGIN_DP));
                pairRow.addView(filler, params);
            }
            return pairRow;
        }
        // A head slot of any other span is returned as it is.
        return slots.remove(0).view;
    }

    /**
     * 把模块按每行 4 格排列到专区列表中
     */
    public final void layoutRows(List<ViewSpan> slots) {
        // Greedy packing: slots go into the current row in order until the next one would exceed
        // four spans; for spans [2,2,2,1,1,2] the rows are 2+2, 2+1+1, and 2 plus a filler of
        // weight 2.
        int index = 0;
        while (index < slots.size()) {
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(SLOT_HEIGHT_DP));
            row.setLayoutParams(rowParams);
            boolean first = true;
            int used = 0;
            while (index < slots.size()) {
                ViewSpan slot = slots.get(index);
                // The used > 0 check means a slot wider than a row is still placed, alone, instead
                // of looping forever.
                if (used > 0 && slot.span + used > ROW_SPAN) {
                    break;
                }
                addSlotView(row, slot.view, slot.span, first);
                used += slot.span;
                index++;
                // A full row ends at once, so the next slot starts a new row.
                if (used >= ROW_SPAN) {
                    break;
                }
                first = false;
            }
            // A partly filled row gets a filler whose weight is the missing spans, so a lone
            // span-2 card keeps half width instead of stretching.
            if (used > 0 && used < ROW_SPAN) {
                View filler = new View(requireContext());
                LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, ROW_SPAN - used);
                fillerParams.setMarginStart(dpToPx(MARGIN_DP));
                row.addView(filler, fillerParams);
            }
            // Bottom margin only between rows, not after the last one.
            if (index < slots.size()) {
                rowParams.bottomMargin = dpToPx(MARGIN_DP);
            }
            zoneList.addView(row);
        }
    }

    /**
     * Weight equals span, so in a four-span row a span-2 card gets half the width; every slot
     * after the first gets a start margin.
     */
    public final void addSlotView(LinearLayout row, View view, int span, boolean first) {
        removeFromParent(view);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, span);
        if (!first) {
            lp.setMarginStart(dpToPx(MARGIN_DP));
        }
        row.addView(view, lp);
    }

    /**
     * Colors the selected tab and resets the others, then scrolls the selected tab to the centre.
     */
    private void updateTopicTabs(int selectedIndex) {
        for (int i = 0; i < categoryTabViews.size(); i++) {
            View tabView = categoryTabViews.get(i);
            TextView tvMain = tabView.findViewById(R.id.tvTabMainTitle);
            TextView tvSub = tabView.findViewById(R.id.tvTabSubTitle);
            if (i == selectedIndex) {
                tvMain.setTextColor(ContextCompat.getColor(requireContext(), R.color.topic_theme_color));
                tvSub.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                tvSub.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_topic_subtab_selected));
            } else {
                tvMain.setTextColor(ContextCompat.getColor(requireContext(), R.color.topic_tab_normal_text));
                tvSub.setTextColor(ContextCompat.getColor(requireContext(), R.color.topic_tab_sub_normal_text));
                tvSub.setBackground(null);
            }
        }
        // Out-of-range indexes are ignored by scrollTabToCenter.
        scrollTabToCenter(selectedIndex);
    }

    public final void scrollTabToCenter(int index) {
        if (topicTabsScroll != null && index >= 0 && index < categoryTabViews.size()) {
            View tabView = categoryTabViews.get(index);
            // Posted so tab widths are measured before the scroll target is computed.
            topicTabsScroll.post(() -> centerTab(tabView));
        }
    }

    public final void centerTab(View tabView) {
        int width = topicTabsScroll.getWidth();
        if (width > 0 && tabView.getWidth() > 0 && topicTabsLayout != null) {
            // Target is the tab's left minus half the free space, clamped to [0, content width −
            // viewport]: viewport 1000, tab left 1500, width 200 gives 1100, but content 1800 caps
            // it at 800.
            int target = Math.max(0, Math.min(tabView.getLeft() - (width - tabView.getWidth()) / 2,
                    Math.max(0, topicTabsLayout.getWidth() - width)));
            topicTabsScroll.smoothScrollTo(target, 0);
        }
    }

    public final void addTabDivider() {
        View divider = new View(requireContext());
        divider.setBackgroundResource(R.drawable.bg_topic_tab_divider);
        // The divider is 1 dp wide and 48 dp tall.
        int width = dpToPxInt(1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, dpToPxInt(48));
        params.gravity = Gravity.CENTER_VERTICAL;
        // Side margins make divider plus margins about 40 dp: at density 3 each margin is (120 −
        // 3) / 2 = 58 px.
        int margin = Math.max(0, (dpToPxInt(40) - width) / 2);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        topicTabsLayout.addView(divider, params);
    }

    public final void buildCategoryTabs(List<AppGoodsCategoryEntity.Data> list) {
        buildCategoryTabs(list, null, null);
    }

    public final void buildCategoryTabs(List<AppGoodsCategoryEntity.Data> list, @Nullable String categoryId,
                                        @Nullable Runnable onComplete) {
        // Tabs are rebuilt from scratch, so tab views and indexes always match the new list.
        topicTabsLayout.removeAllViews();
        categoryTabViews.clear();
        for (int i = 0; i < list.size(); i++) {
            AppGoodsCategoryEntity.Data data = list.get(i);
            String categoryName = data.getCategoryName();
            String categoryTitle = data.getCategoryTitle();
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_topic_tab, topicTabsLayout, false);
            TextView tvMain = tabView.findViewById(R.id.tvTabMainTitle);
            TextView tvSub = tabView.findViewById(R.id.tvTabSubTitle);
            tvMain.setText(categoryName);
            tvMain.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            tvSub.setText(categoryTitle);
            tvMain.setTextColor(ContextCompat.getColor(requireContext(), R.color.topic_tab_normal_text));
            tvSub.setTextColor(ContextCompat.getColor(requireContext(), R.color.topic_tab_sub_normal_text));
            tvSub.setBackground(null);
            // The loop index is copied to an effectively final local for the click lambda.
            int index = i;
            tabView.setOnClickListener(v -> onTopicTabClick(index, list, v));
            topicTabsLayout.addView(tabView);
            categoryTabViews.add(tabView);
            // Dividers go only between tabs, never after the last.
            if (i < list.size() - 1) {
                addTabDivider();
            }
        }
        // 恢复之前选中的分类，找不到时默认第一个
        int selected = 0;
        // A category id not found in the new list falls back to index 0.
        if (!TextUtils.isEmpty(categoryId)) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(categoryId, list.get(i).getId())) {
                    selected = i;
                    break;
                }
            }
        }
        // With no tabs the callback runs at once, so a refresh countdown still advances.
        if (!categoryTabViews.isEmpty()) {
            updateTopicTabs(selected);
            selectedCategoryIndex = selected;
            // isFirstCategory is true only for index 0, which the adapter uses to treat the first
            // category differently.
            loadCategoryGoodsWithCallback(list.get(selected).getId(), selected == 0, onComplete);
        } else {
            runCallback(onComplete);
        }
    }

    public final void onTopicTabClick(int index, List<AppGoodsCategoryEntity.Data> list, View view) {
        // The position of feed item 1 is saved before switching so restoreScrollPosition can keep
        // the tabs where they were.
        saveRefreshPosition();
        updateTopicTabs(index);
        selectedCategoryIndex = index;
        String categoryId = list.get(index).getId();
        Log.d("HomeFragment", "" + index + ", categoryId=" + categoryId);
        loadCategoryGoods(categoryId, index == 0);
    }

    //*************************弹窗*************************//
    public final void loadHomePopup() {
        // Requires an attached fragment with a view model and context.
        if (!isAdded() || homeViewModel == null || getContext() == null) {
            return;
        }
        // Prefs are read now and passed along, since the callback may run after the context
        // changes.
        SharedPreferences prefs = requireContext().getSharedPreferences(POPUP_PREFS_NAME, Context.MODE_PRIVATE);
        Dialog currentDialog = popupDialog;
        // A popup already on screen blocks another request.
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        LiveData<HomePopupEntity> responseLiveData = homeViewModel.loadHomePopup();
        responseLiveData.observe(getViewLifecycleOwner(), response -> onHomePopupLoaded(prefs, response));
    }

    /**
     * Shows the popup only for a successful response with an image whose next-show time has
     * passed.
     */
    public final void onHomePopupLoaded(SharedPreferences prefs, HomePopupEntity response) {
        if (!isAdded()) {
            return;
        }
        if (response == null || !StatusCodeUtils.isSuccess(response.getCode()) || response.getData() == null) {
            return;
        }
        HomePopupEntity.HomePopupVo popupVo = response.getData();
        if (TextUtils.isEmpty(popupVo.getPopupImage())) {
            return;
        }
        String popupKey = popupKey(popupVo);
        long now = System.currentTimeMillis();
        // A missing key reads as 0, so a popup never dismissed shows; after a dismissal with
        // closeHours it stays hidden until the stored time.
        if (now < prefs.getLong(popupKey, 0L)) {
            return;
        }
        // The dialog is created only after the image has loaded.
        showPopupWhenReady(popupVo, prefs, popupKey);
    }

    public final void hidePopup() {
        // true means this dismissal records the next-show time as a user close does.
        dismissPopup(true);
    }

    public final void dismissPopup(boolean updateDismissState) {
        Dialog currentDialog = popupDialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            // Records how onPopupDismiss should treat the coming dismissal.
            saveDismissState = updateDismissState;
            popupDialog.dismiss();
        }
        // The reference is dropped even when the dialog was not showing.
        popupDialog = null;
    }

    public final String popupKey(HomePopupEntity.HomePopupVo popupVo) {
        // A positive id gives a stable key such as nextShowTime_42.
        if (popupVo.getId() != null && popupVo.getId() > 0L) {
            return NEXT_SHOW_TIME_PREFIX + popupVo.getId();
        }
        // Without an id the key hashes image and both links joined with '|', so identical popup
        // content shares one suppression time.
        String content = popupVo.getPopupImage() + '|'
                + popupVo.getAndroidLinkUrl() + '|' + popupVo.getAppletLinkUrl();
        return NEXT_SHOW_TIME_PREFIX + Integer.toHexString(content.hashCode());
    }

    public final void showPopupWhenReady(HomePopupEntity.HomePopupVo popupVo,
                                         SharedPreferences prefs,
                                         String popupKey) {
        // Only one image load at a time; later responses are dropped until this one finishes or
        // fails.
        if (popupRequested) {
            return;
        }
        popupRequested = true;
        // The id captured by the callbacks; onDestroyView or a newer request changes the field so
        // this load is ignored.
        int requestId = ++popupRequestId;

        // The image is loaded first so the dialog opens with its picture already sized.
        Glide.with(this)
                .load(toImageUrl(popupVo.getPopupImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        // A stale load returns without touching popupRequested, which belongs to
                        // the newer request.
                        if (requestId != popupRequestId) {
                            return;
                        }
                        popupRequested = false;
                        // The page may have been left while the image loaded.
                        if (!isPageActive()) {
                            return;
                        }
                        showPopupDialog(popupVo, resource, prefs, popupKey);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Failed or cleared loads release the flag so a later response can try
                        // again.
                        if (requestId == popupRequestId) {
                            popupRequested = false;
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (requestId == popupRequestId) {
                            popupRequested = false;
                        }
                    }
                });
    }

    /**
     * Builds and shows a dimmed, untitled dialog with the popup image and a round close button
     * under it.
     */
    public final void showPopupDialog(HomePopupEntity.HomePopupVo popupVo,
                                      Drawable drawable,
                                      SharedPreferences prefs,
                                      String popupKey) {
        if (!isPageActive()) {
            return;
        }
        // Any previous popup is closed first, through the path that records its dismissal.
        hidePopup();

        Context context = requireContext();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes the popup and, via onPopupDismiss, stores the next-show time.
        dialog.setCanceledOnTouchOutside(true);

        // 根布局
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(0, 0, 0, 0);

        // 图片
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Image width is the smaller of 325 dp and screen width minus 50 dp: a 360 dp wide screen
        // gives 310 dp.
        int fitWidth = Math.min(dpToPx(325), screenWidth - dpToPx(50));
        imageView.setMaxWidth(fitWidth);
        // Max height leaves 180 dp of the screen for the close button, its margin and the edges.
        imageView.setMaxHeight(getResources().getDisplayMetrics().heightPixels - dpToPx(180));
        root.addView(imageView,
                new LinearLayout.LayoutParams(fitWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageDrawable(drawable);

        // 关闭按钮
        TextView closeBtn = new TextView(context);
        closeBtn.setText("");
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setTextSize(20);
        closeBtn.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        closeBtn.setGravity(Gravity.CENTER);
        closeBtn.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        // Transparent oval with a white 1 dp border.
        closeBtn.setBackground(createRoundedBorder());

        LinearLayout.LayoutParams btnLp =
                new LinearLayout.LayoutParams(dpToPx(34), dpToPx(34));
        btnLp.topMargin = dpToPx(18);
        root.addView(closeBtn, btnLp);

        // 点击图片跳转
        imageView.setOnClickListener(v -> onPopupClick(popupVo, dialog, v));

        // 点击关闭按钮
        closeBtn.setOnClickListener(v -> dismissPopup(dialog, v));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.55f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Reset to true so any user dismissal of this dialog stores the next-show time.
        saveDismissState = true;
        popupDialog = dialog;

        // The listener carries this dialog so a late dismiss of an older dialog does not clear the
        // newer reference.
        dialog.setOnDismissListener(d -> onPopupDismiss(popupVo, prefs, popupKey, dialog, d));

        dialog.show();

        // Wrap-content is set after show so the window hugs the image and button instead of the
        // default dialog width.
        Window w = dialog.getWindow();
        if (w != null) {
            w.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    /**
     * 弹窗关闭后按 closeHours 记录下次可显示的时间
     */
    public final void onPopupDismiss(HomePopupEntity.HomePopupVo popupVo, SharedPreferences prefs, String popupKey,
                                     Dialog dialog, DialogInterface dialogInterface) {
        // Null or negative closeHours becomes 0, which stores nothing, so the popup may show on
        // the next load.
        int closeHours = popupVo.getCloseHours() != null
                ? Math.max(0, popupVo.getCloseHours().intValue())
                : 0;
        if (saveDismissState && closeHours > 0) {
            // For 24 hours the next time is now + 24 × 3,600,000 = 86,400,000 ms.
            long next = System.currentTimeMillis()
                    + closeHours * 60L * 60L * 1000L;
            prefs.edit().putLong(popupKey, next).apply();
        }
        // Cleared only if this dialog is still current, since showPopupDialog may already hold a
        // newer one.
        if (popupDialog == dialog) {
            popupDialog = null;
        }
    }

    /**
     * 弹窗点击事件处理
     */
    public final void onPopupClick(HomePopupEntity.HomePopupVo popupVo, Dialog dialog, View v) {
        // The popup closes only when its link led somewhere; an unusable link leaves it open.
        if (handlePopupAction(popupVo)) {
            dialog.dismiss();
        }
    }

    /**
     * 关闭按钮点击事件处理
     */
    public static void dismissPopup(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Tries in order: an internal H5 page path, LinkRouter, then an http(s) URL in the web view;
     * returns whether something was opened.
     */
    public final boolean handlePopupAction(HomePopupEntity.HomePopupVo popupVo) {
        if (!isAdded() || popupVo == null) {
            return false;
        }
        // The Android link is preferred over the applet link.
        String rawUrl = pickLinkUrl(popupVo.getAndroidLinkUrl(), popupVo.getAppletLinkUrl());
        if (TextUtils.isEmpty(rawUrl)) {
            return false;
        }
        // Surrounding spaces are trimmed, and blank links do nothing.
        String trimmed = rawUrl.trim();
        if (TextUtils.isEmpty(trimmed)) {
            return false;
        }
        String h5Path = resolvePopupUrl(trimmed);
        if (!TextUtils.isEmpty(h5Path)) {
            Intent intent = new Intent(requireContext(), H5PageActivity.class);
            intent.putExtra("h5Path", h5Path);
            startActivity(intent);
            return true;
        }
        // LinkRouter gets the trimmed link when it is not an H5 page path.
        if (LinkRouter.open(requireContext(), trimmed, null)) {
            return true;
        }
        // Plain web links open in WebviewActivity with the popup title.
        if (isHttpUrl(trimmed)) {
            Intent intent = new Intent(requireContext(), WebviewActivity.class);
            intent.putExtra("extra_url", trimmed);
            intent.putExtra("extra_title", popupVo.getPopupTitle());
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Turns an app page path into an H5 path: leading slashes and one "#/" are removed, so
     * "/#/pages/goods/detail?id=1" becomes "pages/goods/detail?id=1"; web URLs and unknown
     * prefixes give null.
     */
    public final String resolvePopupUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl) || isHttpUrl(rawUrl)) {
            return null;
        }
        String sanitized = rawUrl.trim();
        while (sanitized.startsWith("/")) {
            sanitized = sanitized.substring(1);
        }
        if (sanitized.startsWith("#/")) {
            sanitized = sanitized.substring(2);
        }
        // Only these four folder prefixes count as app pages.
        if (sanitized.startsWith("pages/")
                || sanitized.startsWith("pageA/")
                || sanitized.startsWith("pageHome/")
                || sanitized.startsWith("pageUser/")) {
            return sanitized;
        }
        return null;
    }

    /**
     * Requires an attached fragment with a view and a live, non-finishing activity.
     */
    public final boolean isPageActive() {
        return isAdded() && getView() != null && getActivity() != null
                && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    private boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url)
                && (url.startsWith("https://")
                || url.startsWith("http://"));
    }

    public final Drawable createRoundedBorder() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(dpToPx(1), Color.WHITE);
        return drawable;
    }

    /**
     * Non-empty values go through ApiUrls.normalizeUrl; null or empty is returned unchanged.
     */
    public final String toImageUrl(String raw) {
        if (!TextUtils.isEmpty(raw)) {
            return ApiUrls.normalizeUrl(raw);
        }
        return raw;
    }

    /**
     * The fly animation targets the floating toolbar cart when it is visible and attached,
     * otherwise the header cart if attached, else null.
     */
    public final View getCartView() {
        View bound = fixedCartContainer;
        if (bound != null && bound.getVisibility() == View.VISIBLE && bound.isAttachedToWindow()) {
            return fixedCartContainer;
        }
        bound = cartContainer;
        if (bound != null && bound.isAttachedToWindow()) {
            return cartContainer;
        }
        return null;
    }

    /**
     * 刷新时记录推荐列表第二项的位置
     */
    public final void saveRefreshPosition() {
        if (feedRecycler == null) {
            return;
        }
        RecyclerView.ViewHolder holder = feedRecycler.findViewHolderForAdapterPosition(1);
        // MIN_VALUE marks that nothing was saved, for example when item 1 is not laid out.
        savedScrollY = holder != null ? holder.itemView.getTop() : Integer.MIN_VALUE;
    }

    public final void setupCategoryList() {
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The row sits inside the feed header, so its own nested scrolling is disabled and the
        // feed handles vertical scrolling.
        categoryList.setNestedScrollingEnabled(false);
        categoryList.setItemAnimator(null);
        int p = getResources().getDimensionPixelSize(R.dimen.dp_8);
        categoryList.setPadding(p, 0, p, 0);
        // With clipToPadding false the first and last items scroll into the side padding.
        categoryList.setClipToPadding(false);
        bigCategoryAdapter = new BigCategoryAdapter(this::openBigCategory);
        categoryList.setAdapter(bigCategoryAdapter);
    }

    private void setupFeaturePager() {
        featurePager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Position plus offset gives a continuous value such as 0.5 halfway between pages
                // 0 and 1, which grows the indicator as the user swipes.
                setIndicatorProgress(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setIndicatorProgress(position);
                currentFeaturePage = position;
            }
        };
        featurePager.registerOnPageChangeCallback(pageChangeListener);
    }

    public final void applyBoldTypeface(@Nullable TextView view) {
        if (view == null || !isAdded()) {
            return;
        }
        view.setTypeface(TypefaceUtils.getDefaultTypeface(requireContext()), Typeface.BOLD);
    }

    /**
     * Opens the second-level category page with the string id; out-of-range positions are ignored
     * and launch errors are only logged.
     */
    private void openCategory(int position) {
        if (position >= 0 && position < categoryItems.size()) {
            GoodscategoryListEntity.data category = categoryItems.get(position);
            try {
                Intent intent = new Intent(getActivity(), Section2CategoryActivity.class);
                intent.putExtra("categoryId", category.getIdStr());
                startActivity(intent);
            } catch (Exception e) {
                Log.e("CategoryJump", "[HomeFragment] Intent 跳转失败: " + e.getMessage(), e);
            }
        }
    }

    public final void openBigCategory(int position) {
        if (position >= 0 && position < bigCategories.size()) {
            openSelfSupportCategory(bigCategories.get(position));
        }
    }

    public final void openSelfSupportCategory(BigCategoryAdapter.Category category) {
        if (category != null) {
            String categoryId = category.id;
            if (categoryId != null && !categoryId.isEmpty()) {
                Intent intent;
                // Categories in big-picture mode open the version with a background image; a null
                // or empty id opens nothing.
                if (category.bigPicMode) {
                    intent = new Intent(getActivity(), SelfSupportCategoryWithBgActivity.class);
                } else {
                    intent = new Intent(getActivity(), SelfSupportCategoryActivity.class);
                }
                intent.putExtra("categoryId", category.id);
                String categoryName = category.name;
                intent.putExtra("categoryName", categoryName == null ? "" : categoryName);
                startActivity(intent);
            }
        }
    }

    public final boolean isSameCategories(List<GoodscategoryListEntity.data> list) {
        // Without an adapter the answer is always false, so the first load always builds one;
        // otherwise id string, name and banner are compared item by item.
        if (categoryAdapter != null && list.size() == categoryItems.size()) {
            for (int i = 0; i < list.size(); i++) {
                GoodscategoryListEntity.data oldItem = categoryItems.get(i);
                GoodscategoryListEntity.data newItem = list.get(i);
                if (!TextUtils.equals(oldItem.getIdStr(), newItem.getIdStr())
                        || !TextUtils.equals(oldItem.getName(), newItem.getName())
                        || !TextUtils.equals(oldItem.getBanner(), newItem.getBanner())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    //第二级页分类
    public final void setupProductList(View headerView, View tabsView) {
        // 清空旧的标签视图列表，避免重复添加导致索引错乱
        topicTabsLayout.removeAllViews();
        // Tabs are cleared before the adapter takes the tab view, so tab indexes restart at 0.
        categoryTabViews.clear();

        // The adapter hosts the header and tab views inside the feed; GridSpacingDecoration leaves
        // positions 0 and 1 unspaced.
        productAdapter = new HomeAdapter(requireContext(), headerView, tabsView);
        StaggeredGridLayoutManager grid =
                new StaggeredGridLayoutManager(COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        contentRecycler.setLayoutManager(grid);
        contentRecycler.setNestedScrollingEnabled(true);
        contentRecycler.setHasFixedSize(false);
        contentRecycler.setItemAnimator(null);
        // The decoration is added once, even if this setup runs again on the same list.
        if (contentRecycler.getItemDecorationCount() == 0) {
            contentRecycler.addItemDecoration(new GridSpacingDecoration(dpToPxInt(10)));
        }
        contentRecycler.setAdapter(productAdapter);
        getContentRecycler().setVisibility(View.VISIBLE);

        // The clicked position is looked up in goodsIds by openGoodsDetailAt.
        productAdapter.setItemClickListener(position -> openGoodsDetailAt(position));
        productAdapter.setTopicClickListener((item, imageView, button) ->
                addGoodsFromSpec(item, imageView, button));
        // Topic tabs load 600 ms later, through a check that the view still exists.
        contentRecycler.postDelayed(() -> loadTopicTabsIfAttached(), 600L);
    }

    public final RecyclerView getContentRecycler() {
        return contentRecycler;
    }

    /**
     * Only code 200 with data rebuilds the tabs; on failure the callback runs at once and the old
     * tabs stay.
     */
    public final void onCategoriesLoaded(String categoryId, Runnable onComplete, AppGoodsCategoryEntity response) {
        if (response != null && response.getCode() == 200 && response.getData() != null) {
            categoryData.clear();
            categoryData.addAll(response.getData());
            buildCategoryTabs(response.getData(), categoryId, onComplete);
        } else {
            Log.e("HomeFragment", "");
            runCallback(onComplete);
        }
    }

    /**
     * 获取购物车数量
     */
    public final void refreshCartBadge() {
        // Logged-out users always see no badge; for logged-in users the result arrives through the
        // getCartCount observer set up in loadCartBadge.
        if (homeViewModel == null) return;
        if (!LoginUtils.isLoggedIn()) {
            updateCartBadgeDeferred(0);
            return;
        }
        homeViewModel.fetchCartCount();
    }

    /**
     * Turns one feed row into an adapter item; optional gift points, brief, tag icon and tags are
     * set only when present, and gift points are truncated to int.
     */
    public final HomeAdapter.TopicItem toGoodsItem(BottomGoodsListEntity.Row row) {
        String imageUrl = row.getGoodsPic();
        String priceText = "" + formatPrice(row.getGoodsPrice());
        String originalPriceText = "" + formatPrice(row.getGoodsOriginalPrice());
        HomeAdapter.TopicItem item = new HomeAdapter.TopicItem(
                imageUrl,
                row.getGoodsName(),
                priceText,
                originalPriceText,
                null
        );
        item.setItemId(row.getId());
        if (row.getGiftPoints() > 0) {
            item.setGiftPoints((int) row.getGiftPoints());
        }
        if (row.getGoodsBriefIntroduction() != null && !row.getGoodsBriefIntroduction().isEmpty()) {
            item.setBrief(row.getGoodsBriefIntroduction());
        }
        if (row.getGoodOperationTagIcon() != null && !row.getGoodOperationTagIcon().isEmpty()) {
            item.setOperationTagUrl(row.getGoodOperationTagIcon());
        }
        if (row.getTagList() != null && !row.getTagList().isEmpty()) {
            item.setTags(row.getTagList());
        }
        return item;
    }

    public final boolean hasMoreRows(BottomGoodsListEntity data, int reported, int accepted) {
        // Nothing returned, or every returned row was a duplicate or null, stops paging.
        if (reported <= 0 || accepted <= 0) {
            return false;
        }
        int total = data.getTotal();
        // A positive total compares all loaded ids with it: total 25 and 20 loaded means more.
        if (total > 0) {
            int loaded = goodsIds.size();
            return loaded < total;
        }
        // Without a total, a full page suggests more: page size 10 and 10 rows is true, 7 rows is
        // false; a missing page size falls back to PAGE_SIZE.
        int pageSize = data.getPageSize() > 0 ? data.getPageSize() : PAGE_SIZE;
        return reported >= pageSize;
    }

    public final void onRefresh(RefreshLayout layout) {
        refreshAllData();
    }

    /**
     * Counts one refresh load done; the seventh ends the spinner and cancels the timeout.
     */
    public final void onRefreshStepDone() {
        // Calls after the refresh has ended are ignored, such as later LiveData emissions or
        // callbacks after a timeout.
        if (!refreshing) {
            return;
        }
        refreshCountdown--;
        if (refreshCountdown <= 0) {
            refreshing = false;
            refreshCountdown = 0;
            refreshHandler.removeCallbacks(refreshTimeout);
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Ends an unfinished refresh after REFRESH_TIMEOUT_MS and shows it as failed; loads still
     * running continue to update the screen.
     */
    public final void finishRefreshOnTimeout() {
        if (!refreshing) {
            return;
        }
        Log.w("HomeFragment", "homepage refresh timed out; finish refresh animation");
        refreshing = false;
        refreshCountdown = 0;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
    }

    public final void setupRefresh() {
        if (refreshLayout == null) {
            return;
        }
        // Load-more on the refresh layout is disabled because paging is driven by the feed's
        // scroll listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(f -> onRefresh(f));
    }

    private void setupContentScroll(View rootView) {
        if (feedRecycler == null) {
            return;
        }
        // Clears earlier listeners so setting up again on the same list does not stack them.
        feedRecycler.clearOnScrollListeners();
        feedRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The live preview stops while the list moves and tries to start once it settles.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    stopLivePreview();
                } else {
                    tryStartLivePreview();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The floating toolbar appears after 100 dp of total scroll and hides again near
                // the top.
                int fixedHeight = dpToPx(100);
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                boolean showFixed = verticalOffset > fixedHeight;
                if (fixedToolbar != null) {
                    fixedToolbar.setVisibility(showFixed ? View.VISIBLE : View.GONE);
                }
                // Only downward scrolling checks for the next page.
                if (dy > 0) {
                    loadMoreIfNeeded(recyclerView);
                }
                tryStartLivePreview();
                updateHomeActivityScrollState();
            }
        });
        // 初始化时也更新一次状态
        feedRecycler.post(() -> updateHomeActivityScrollState());
    }

    /**
     * Loads the next page when one of the last four items is visible, for example item count 30
     * and last visible 26.
     */
    public final void loadMoreIfNeeded(RecyclerView rv) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        // Only the staggered grid is supported; other layout managers skip the check.
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) return;

        int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);

        // Uses the larger of the first and last span's last visible positions.
        int lastItem = Math.max(
                lastVisibleItemPositions[0],
                lastVisibleItemPositions[lastVisibleItemPositions.length - 1]
        );

        // 接近列表末尾 4 项时预取下一页
        if (lastItem >= productAdapter.getItemCount() - 4) {
            loadMoreGoods();
        }
    }

    /**
     * Shows the back-to-top button only once the first visible position is 1 or more, meaning item
     * 0 has scrolled off.
     */
    public final void updateHomeActivityScrollState() {
        if (!(getActivity() instanceof HomeActivity)) return;

        boolean canScrollUp = false;
        if (feedRecycler != null && feedRecycler.canScrollVertically(-1)) {
            RecyclerView.LayoutManager lm = feedRecycler.getLayoutManager();
            if (lm instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null);
                int minPos = Integer.MAX_VALUE;
                // NO_POSITION entries from empty spans are skipped.
                for (int p : positions) {
                    if (p != RecyclerView.NO_POSITION) minPos = Math.min(minPos, p);
                }
                // 第一个可见项已越过头部时才视为已向下滚动
                if (minPos != Integer.MAX_VALUE && minPos >= 1) {
                    canScrollUp = true;
                }
            }
        }

        ((HomeActivity) getActivity()).setShowBackToTop(canScrollUp);
    }

    public void scrollToTop() {
        if (feedRecycler == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = feedRecycler.getLayoutManager();
        if (layoutManager != null && feedRecycler.getAdapter() != null
                && feedRecycler.getAdapter().getItemCount() != 0) {
            // Clears any saved position so a pending restore does not pull the list back down.
            savedScrollY = Integer.MIN_VALUE;
            // Stops a running fling first, which would otherwise fight the smooth scroll.
            feedRecycler.stopScroll();
            // SNAP_TO_START aligns item 0 with the top of the list rather than just bringing it on
            // screen.
            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(requireContext()) {
                @Override
                public int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            scroller.setTargetPosition(0);
            layoutManager.startSmoothScroll(scroller);
        }
    }

    public void refreshData() {
        refreshAllData();
    }

    // ---------------- 搜索跳转相关 ----------------
    public final void openSearch(View v) {
        // Same search screen as onSearchClick, used by the floating toolbar search bar.
        Log.d("HomeFragment", "");
        Intent intent = new Intent(getActivity(), GoodsSearchActivity.class).putExtra("source", 0);
        startActivity(intent);
    }

    /**
     * Null targets or ids leave the view without a listener.
     */
    public final void bindOpenActivity(View target, String idString, Class<?> activityClass) {
        if (target != null && idString != null) {
            target.setOnClickListener(v -> openActivityWithId(activityClass, idString, v));
        }
    }

    /**
     * The id string must be a long; parse errors and launch errors are only logged.
     */
    public final void openActivityWithId(Class<?> activityClass, String idString, View view) {
        try {
            startActivity(new Intent(getActivity(), activityClass).putExtra("id", Long.parseLong(idString)));
        } catch (Exception e) {
            Log.e("HomeFragment", "" + e.getMessage());
        }
    }

    public final void onCartClick(View v) {
        goToShoppingCart();
    }

    /**
     * Returns the visible floating badge first, then the header badge, or null when both are
     * hidden, as with an empty cart.
     */
    public final View getBadgeView() {
        if (cartBadgeFixed != null && cartBadgeFixed.getVisibility() == View.VISIBLE) {
            return cartBadgeFixed;
        }
        if (cartBadge != null && cartBadge.getVisibility() == View.VISIBLE) {
            return cartBadge;
        }
        return null;
    }

    /**
     * 加购按钮的加载状态；按钮 tag 为其他商品时不处理
     */
    public final void setLoadingState(View button, long goodsId, boolean loading) {
        if (button == null) {
            return;
        }
        Object tag = button.getTag();
        // A button tagged with another goods id is left alone: tag 5 with goodsId 7 returns;
        // untagged buttons are always updated.
        if (tag instanceof Long && !tag.equals(goodsId)) {
            return;
        }
        // Disabling blocks repeat taps, and 0.55 alpha shows the loading state.
        button.setEnabled(!loading);
        button.setAlpha(loading ? 0.55f : 1.0f);
    }

    /**
     * Adds a feed item to the cart: after a login check it loads the goods details, opens the spec
     * dialog for several specs, checks stock for a single spec and then adds one unit.
     */
    public final void addGoodsFromSpec(HomeAdapter.TopicItem item, ImageView imageView, View button) {
        // Not logged in: the helper redirects and nothing else happens.
        if (!LoginUtils.checkLoginOrRedirect(requireContext())) {
            return;
        }
        Long goodsId = item.getItemId();
        if (goodsId != null && goodsId > 0L) {
            setLoadingState(button, goodsId, true);
            LiveData<GoodsDetailEntity> detailLiveData = homeViewModel.getGoodsDetail(String.valueOf(goodsId));
            // A one-shot observer: onChanged removes itself first so later emissions of the same
            // LiveData do not add to the cart again.
            Observer<GoodsDetailEntity> detailObserver = new Observer<GoodsDetailEntity>() {
                // Called from the spec dialog; the button goes back to loading and the dialog's
                // goods id is used when positive, otherwise the fallback id.
                public final void onSpecSelected(View target, Long loadingId, long fallbackGoodsId, ImageView source,
                                                 long selectedGoodsId, long specId, int quantity,
                                                 GoodsDetailEntity.GoodsDetailData detail,
                                                 GoodsDetailEntity.GoodsSpecItem spec) {
                    setLoadingState(target, loadingId, true);
                    addToCartAndUpdateBadge(selectedGoodsId > 0L ? selectedGoodsId : fallbackGoodsId,
                            specId, quantity, source, target, loadingId);
                }

                @Override
                public void onChanged(GoodsDetailEntity response) {
                    detailLiveData.removeObserver(this);
                    if (response != null && StatusCodeUtils.isSuccess(response.getCode()) && response.getData() != null) {
                        GoodsDetailEntity.GoodsDetailData detail = response.getData();
                        long id = detail.getId();
                        long specId = 0L;
                        // The detail id is preferred when positive, otherwise the id from the feed
                        // item.
                        long resolvedGoodsId = id > 0L ? detail.getId() : goodsId.longValue();
                        List<GoodsDetailEntity.GoodsSpecItem> specList = detail.getGoodsSpecList();
                        // 多规格时弹出规格选择
                        if (specList != null && specList.size() > 1) {
                            // Loading ends before the dialog opens, since the user may close it
                            // without choosing.
                            setLoadingState(button, goodsId, false);
                            GoodsSpecDialog.showAddToCartDialog(requireActivity(), detail,
                                    (selectedGoodsId, selectedSpecId, quantity, selectedDetail, spec) ->
                                            onSpecSelected(button, goodsId, resolvedGoodsId, imageView,
                                                    selectedGoodsId, selectedSpecId, quantity, selectedDetail, spec));
                            return;
                        }
                        // One spec is used directly; with zero stock a toast shows and nothing is
                        // added; with no specs the spec id stays 0.
                        if (specList != null && !specList.isEmpty()) {
                            GoodsDetailEntity.GoodsSpecItem spec = specList.get(0);
                            if (spec.getGoodsSpecInventory() <= 0) {
                                setLoadingState(button, goodsId, false);
                                Toast.makeText(requireContext(), "", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            specId = spec.getId();
                        }
                        // Single-spec and no-spec goods are added with quantity 1.
                        addToCartAndUpdateBadge(resolvedGoodsId, specId, 1, imageView, button, goodsId);
                        return;
                    }
                    // Failed detail loads end loading and show the server message when there is
                    // one.
                    setLoadingState(button, goodsId, false);
                    String message = response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "";
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                }
            };
            detailLiveData.observe(getViewLifecycleOwner(), detailObserver);
            return;
        }
        Toast.makeText(requireContext(), "", Toast.LENGTH_SHORT).show();
    }

    public final void addToCartAndUpdateBadge(long goodsId,
                                              long specId,
                                              int quantity,
                                              ImageView source,
                                              View button,
                                              long loadingId) {
        // Each call observes a fresh LiveData with a one-shot observer.
        LiveData<DataEntity> addLiveData = homeViewModel.addToShoppingCart(goodsId, specId, quantity, null);
        Observer<DataEntity> addObserver = new Observer<DataEntity>() {
            @Override
            public void onChanged(DataEntity response) {
                addLiveData.removeObserver(this);
                // Loading ends before the result is checked, so the button works again after
                // success or failure.
                setLoadingState(button, loadingId, false);
                if (response != null && StatusCodeUtils.isSuccess(response.getCode())) {
                    // Success starts the fly animation, which raises the badge by the quantity
                    // when the animation ends.
                    flyToCart(source, quantity);
                } else {
                    String message = response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "";
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        };
        addLiveData.observe(getViewLifecycleOwner(), addObserver);
    }

    //*************************猜你喜欢数据源*************************//
    public final void loadMoreGoods() {
        // Copied to a local so the check and the request use the same category.
        String c = this.currentCategoryId;
        if (c != null && !loading && hasMore) {
            // The next page is appended (isRefresh false) and skips ids already present.
            fetchCategoryGoods(c, resetOnLoad, requestPage + 1, false);
        }
    }

    public final void loadCategoryGoods(String categoryId, boolean isFirstCategory) {
        loadCategoryGoodsWithCallback(categoryId, isFirstCategory, null);
    }

    /**
     * isFirstCategory follows the selected tab index.
     */
    public final void reloadCategoryGoods(String categoryId) {
        loadCategoryGoods(categoryId, selectedCategoryIndex == 0);
    }

    public final void fetchCategoryGoods(String categoryId, boolean isFirstCategory, int page, boolean isRefresh) {
        fetchCategoryPage(categoryId, isFirstCategory, page, isRefresh, null);
    }

    /**
     * Requests one page of a category; a null id or a request already running completes at once
     * without fetching.
     */
    public final void fetchCategoryPage(String categoryId,
                                        boolean isFirstCategory,
                                        int page,
                                        boolean isRefresh,
                                        @Nullable Runnable onComplete) {
        if (categoryId == null || loading) {
            runCallback(onComplete);
            return;
        }
        loading = true;
        // Only the newest page request stays observed.
        if (goodsListLiveData != null) {
            goodsListLiveData.removeObservers(getViewLifecycleOwner());
            goodsListLiveData = null;
        }
        // The observer captures the request's category and page so the response can be checked
        // against the current state.
        goodsListLiveData = homeViewModel.getBottomGoodsList(categoryId, page, PAGE_SIZE);
        goodsListLiveData.observe(getViewLifecycleOwner(),
                data -> onCategoryGoodsLoaded(categoryId, onComplete, isRefresh, isFirstCategory, page, data));
    }

    public final void onCategoryGoodsLoaded(String categoryId,
                                            Runnable onComplete,
                                            boolean isRefresh,
                                            boolean isFirstCategory,
                                            int page,
                                            BottomGoodsListEntity response) {
        // 分类已切换时丢弃旧结果
        if (!categoryId.equals(currentCategoryId)) {
            // A response for a category no longer current is dropped; loading stays as it is,
            // because switching category already reset it.
            runCallback(onComplete);
            return;
        }
        // Cleared before the response is checked, so a failed page can be requested again on the
        // next scroll.
        loading = false;

        if (response != null && response.getCode() == 200) {
            // A refresh replaces the id list, keeping goodsIds aligned with the replaced adapter
            // items.
            if (isRefresh) {
                goodsIds.clear();
            }
            List<HomeAdapter.TopicItem> newGoods = new ArrayList<>();
            // rawCount counts every returned row, including nulls and duplicates, for hasMoreRows.
            int rawCount = 0;
            List<BottomGoodsListEntity.Row> rows = response.getRows();
            if (rows != null) {
                rawCount = rows.size();
            }

            if (rows != null) {
                for (BottomGoodsListEntity.Row row : rows) {
                    if (row == null) {
                        continue;
                    }
                    Long id = row.getId();
                    // 加载更多时跳过已存在的商品
                    if (!isRefresh) {
                        // Duplicates are skipped only when appending; a row without an id is still
                        // added with a null id, which openGoodsDetailAt ignores.
                        if (id != null && goodsIds.contains(id)) {
                            continue;
                        }
                    }
                    goodsIds.add(id);
                    newGoods.add(toGoodsItem(row));
                }
            }

            // A refresh replaces the items and restores the saved offset; load-more appends.
            if (isRefresh) {
                productAdapter.setTopicsAndPlaceholder(newGoods, isFirstCategory);
                restoreScrollPosition();
            } else {
                productAdapter.appendTopics(newGoods);
            }
            // The page advances only on success, so a failed page is requested again.
            requestPage = page;
            hasMore = hasMoreRows(response, rawCount, newGoods.size());
            // Every successful page updates the cache snapshot for this category.
            cacheCategory(categoryId);
            // A page too short to fill the screen triggers another load once laid out.
            postLoadMoreCheck();
        } else {
            // On failure the feed keeps its current items and paging state.
            Log.e("HomeFragment", "专题商品刷新失败，保留当前数据");
        }
        runCallback(onComplete);
    }

    public final void cacheCategory(String categoryId) {
        if (categoryId == null || productAdapter == null) {
            return;
        }
        // The items, ids, page and has-more flag are copied, so later feed changes do not alter
        // the snapshot.
        categoryCache.put(categoryId, new ArrayList<>(productAdapter.topicItems));
        categoryGoodsIdsCache.put(categoryId, new ArrayList<>(goodsIds));
        categoryPageCache.put(categoryId, requestPage);
        categoryHasMoreCache.put(categoryId, hasMore);
    }

    public final void restoreScrollPosition() {
        if (feedRecycler == null || savedScrollY == Integer.MIN_VALUE) {
            return;
        }
        final int top = savedScrollY;
        // The saved value is used once, so later refreshes do not jump to it again.
        savedScrollY = Integer.MIN_VALUE;
        // Posted so the new items are laid out before item 1's position is measured.
        feedRecycler.post(() -> adjustScrollOffset(top));
    }

    public final void postLoadMoreCheck() {
        if (feedRecycler != null) {
            // Posted so the check runs after the new items have been laid out.
            feedRecycler.post(() -> checkLoadMore());
        }
    }

    public final void checkLoadMore() {
        loadMoreIfNeeded(feedRecycler);
    }

    public final void openGoodsDetailAt(int globalIndex) {
        // Clicks during a load are ignored, since the id list may be changing; positions outside
        // goodsIds do nothing.
        if (!loading && globalIndex >= 0 && globalIndex < goodsIds.size()) {
            Long goodsId = goodsIds.get(globalIndex);
            if (goodsId != null) {
                // 跳转到商品详情页，传递商品ID
                startActivity(new Intent(getActivity(), DetailsPageActivity.class).putExtra("id", goodsId));
            }
        }
    }

    public final void setupToolbarInsets() {
        if (fixedToolbar == null) {
            return;
        }
        // The toolbar's own left, right and bottom padding are kept; only the top follows insets.
        int paddingLeft = fixedToolbar.getPaddingLeft();
        int paddingRight = fixedToolbar.getPaddingRight();
        int paddingBottom = fixedToolbar.getPaddingBottom();
        // 初始先给一个状态栏高度
        setContentPadding(paddingLeft, getStatusBarHeight(), paddingRight, paddingBottom);
        ViewCompat.setOnApplyWindowInsetsListener(
                fixedToolbar,
                (v, insets) -> applyInsets(paddingLeft, paddingRight, paddingBottom, v, insets));
        // Requests insets now so the listener runs without waiting for another layout change.
        ViewCompat.requestApplyInsets(fixedToolbar);
    }

    private void setContentPadding(int left, int top, int right, int bottom) {
        if (fixedToolbar == null) {
            return;
        }
        fixedToolbar.setPadding(left, top, right, bottom);
    }

    public final WindowInsetsCompat applyInsets(
            int left, int right, int bottom, View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets cutouts = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        // The top padding is the larger of the status bar and the display cutout, so the toolbar
        // clears a notch taller than the status bar.
        setContentPadding(
                left,
                Math.max(systemBars.top, cutouts.top),
                right,
                bottom);
        // Insets are returned as received, so child views still see them.
        return insets;
    }

    public final void setFeatureHeight(int targetHeight) {
        if (featurePager == null) {
            return;
        }
        ViewGroup.LayoutParams lp = featurePager.getLayoutParams();
        // Layout params are set only when the height changes, avoiding extra layout passes.
        if (lp != null && lp.height != targetHeight) {
            lp.height = targetHeight;
            featurePager.setLayoutParams(lp);
        }
    }

    /**
     * More than one page shows the progress indicator and sizes the pager for two rows; one page
     * or less hides it and sizes by item count.
     */
    private void setupFeatureIndicator(int pageCount) {
        featurePageCount = pageCount;
        if (featureIndicator != null && pageCount > 1) {
            updateFeaturePageSize(2);
            featureIndicator.removeAllViews();
            featureIndicator.setVisibility(View.VISIBLE);
            View indicatorView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_feature_page_indicator, featureIndicator, false);
            indicatorProgress = indicatorView.findViewById(R.id.view_feature_indicator_progress);
            featureIndicator.addView(indicatorView);
            setIndicatorProgress(0f);
            currentFeaturePage = 0;
            return;
        }
        if (featureIndicator != null) {
            featureIndicator.removeAllViews();
            featureIndicator.setVisibility(View.GONE);
        }
        indicatorProgress = null;
        // getFeatureColumnCount gives 2 for more than five items and 1 otherwise.
        updateFeaturePageSize(getFeatureColumnCount());
    }

    public final void setIndicatorProgress(float progress) {
        if (indicatorProgress == null || featurePageCount <= 1) {
            return;
        }
        // Progress is clamped to [0, pages − 1] before the ratio is computed.
        float clamped = Math.max(0f, Math.min(progress, featurePageCount - 1));
        // Width grows with position: 3 pages at progress 0.5 gives ratio 0.5, so 7.5 dp of the 15
        // dp track, never under 3 dp.
        float ratio = (clamped + 1f) / featurePageCount;
        int indicatorWidth = dpToPx(15);
        int width = Math.max(dpToPx(3), Math.round(indicatorWidth * ratio));
        ViewGroup.LayoutParams lp = indicatorProgress.getLayoutParams();
        if (lp != null && lp.width != width) {
            lp.width = width;
            indicatorProgress.setLayoutParams(lp);
        }
    }

    public final void measureFeaturePager(int rows) {
        measureAndAdjustPager(rows, 0);
    }

    /**
     * 按实际测量的条目高度调整特色功能区高度，宽度未就绪时最多重试 5 次
     */
    public final void measureAndAdjustPager(int rows, int attempts) {
        if (featurePager == null || !isAdded()) {
            return;
        }
        // Usable width excludes the pager's horizontal padding.
        int width = featurePager.getWidth() - featurePager.getPaddingStart() - featurePager.getPaddingEnd();
        if (width <= 0) {
            // Before layout the width is 0, so it retries on later posts, up to five retries.
            if (attempts < 5) {
                featurePager.post(() -> retryMeasure(rows, attempts));
            }
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // A sample item with the app name as its label is measured to get a real row height.
        View temp = inflater.inflate(R.layout.adapter_feature, featurePager, false);
        TextView label = temp.findViewById(R.id.tvName);
        if (label != null) {
            label.setText(R.string.app_name);
        }
        // Cells are a fifth of the width less 42 dp, at least 48 dp: 1080 px at density 3 gives
        // 954 px inside and cells of 190 px.
        int innerWidth = Math.max(dpToPx(48), width - dpToPx(42));
        int cellWidth = Math.max(dpToPx(48), innerWidth / 5);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED height lets the item report its natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        temp.measure(widthSpec, heightSpec);
        int itemHeight = temp.getMeasuredHeight();
        // A zero measured height leaves the estimated height in place.
        if (itemHeight <= 0) {
            return;
        }
        int verticalPadding = featurePager.getPaddingTop() + featurePager.getPaddingBottom();
        int indicatorSpace = rows > 1 ? dpToPx(2) : 0;
        int extraSpace = dpToPx(2); // 额外 2dp 兜底间距，防止被裁剪
        // Rows times item height, plus indicator space, pager padding and 2 dp.
        int targetHeight = itemHeight * rows + indicatorSpace + verticalPadding + extraSpace;
        // The result is clamped between the calculated estimate and 24 dp above it, so an odd
        // measurement cannot collapse or balloon the pager.
        int minTarget = calculateFeatureHeight(rows);
        int maxTarget = minTarget + dpToPx(24);
        setFeatureHeight(Math.max(minTarget, Math.min(maxTarget, targetHeight)));
    }

    public final void retryMeasure(int rows, int attempts) {
        measureAndAdjustPager(rows, attempts + 1);
    }

    public final void updateFeaturePageSize(int rows) {
        // Rows are clamped to 1 or 2: passing 5 gives 2 and passing 0 gives 1.
        int safeSize = Math.max(1, Math.min(rows, 2));
        // The estimated height applies at once; the measured value follows after the post.
        setFeatureHeight(calculateFeatureHeight(safeSize));
        if (featurePager != null) {
            featurePager.post(() -> onFeaturePagerPosted(safeSize));
        }
    }

    public final void onFeaturePagerPosted(int rows) {
        measureFeaturePager(rows);
    }

    /**
     * Returns 2 for more than five feature items and 1 otherwise; setupFeatureIndicator uses it as
     * the row count.
     */
    public final int getFeatureColumnCount() {
        return categoryItems.size() > 5 ? 2 : 1;
    }

    public final int calculateFeatureHeight(int rows) {
        int itemMinHeight = dpToPx(48);
        int verticalMargin = dpToPx(8);
        Paint paint = new TextPaint();
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // One row is 48 dp of icon, 8 dp of margin and the taller of 14 dp and one 12 sp text line
        // from the font metrics.
        int row = itemMinHeight + verticalMargin + Math.max(dpToPx(14), fm.descent - fm.ascent);
        int indicatorSpace = rows > 1 ? dpToPx(2) : 0;
        // Without a pager a default 20 dp of vertical padding is assumed.
        int topBottomPadding = featurePager != null
                ? featurePager.getPaddingTop() + featurePager.getPaddingBottom()
                : dpToPx(20); // 默认留出 20dp 的上下空白
        return rows * row + indicatorSpace + topBottomPadding;
    }

    /**
     * Background load without a refresh callback.
     */
    public final void loadBackgroundImage(ImageView targetView) {
        loadHomeBackground(targetView, null);
    }

    //*************************优惠券中心*************************//
    public final void updateNewUserBanner() {
        // The banner is shown only to logged-in users; onResume and module updates call this again
        // after login changes.
        setViewVisibility(newUserBanner, LoginUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * The banner click opens the coupon center.
     */
    private void onNewUserBannerClick(View view) {
        startActivity(new Intent(getActivity(), CouponCenterActivity.class));
    }

    //*************************品牌推荐*************************//
    public final void loadBrandZones() {
        // Requires both brand layouts and the zone view model; it asks for page 1 with 20 shops,
        // even when brandZoneId is null.
        if (brandRecommendLayout != null && brandZonesLayout != null) {
            ZoneViewModel viewModel = backgroundViewModel;
            if (viewModel != null) {
                viewModel.getZoneShops(brandZoneId, 1, 20)
                        .observe(getViewLifecycleOwner(), response -> onBrandZonesLoaded(response));
            }
        }
    }

    /**
     * 展示品牌专区列表
     */
    public final void showBrandZones(List<ShopSearchEntity.ShopSearchItem> brandZones) {
        // An empty or null list hides the whole brand block and recalculates the margin below the
        // zones.
        if (brandRecommendLayout == null || brandZonesLayout == null) {
            return;
        }
        // 清空容器
        brandZonesLayout.removeAllViews();
        if (brandZones == null || brandZones.isEmpty()) {
            // 如果没有品牌专区，隐藏品牌推荐区域
            brandRecommendLayout.setVisibility(View.GONE);
            updateBottomMargin();
            return;
        }
        // 显示品牌推荐区域
        brandRecommendLayout.setVisibility(View.VISIBLE);
        // Each brand is 80 dp wide with an 8 dp gap after every item but the last.
        for (int i = 0; i < brandZones.size(); i++) {
            View brandZoneView = createBrandZoneView(brandZonesLayout, brandZones.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dpToPx(80), // 宽度固定为 80dp
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            if (i < brandZones.size() - 1) {
                params.setMarginEnd(dpToPx(8));
            }
            brandZonesLayout.addView(brandZoneView, params);
        }
        updateBottomMargin();
    }

    /**
     * 创建品牌专区项视图
     *
     * @param parent    父容器
     * @param brandZone 品牌专区信息
     * @return 品牌专区项视图
     */
    public final View createBrandZoneView(ViewGroup parent, ShopSearchEntity.ShopSearchItem brandZone) {
        // The inflated view is not yet attached; showBrandZones adds it with its own layout
        // params.
        View itemView = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_home_brand_zone, parent, false);

        ImageView brandImage = itemView.findViewById(R.id.iv_brand_zone_image);

        // 设置品牌名称
        TextView brandName = itemView.findViewById(R.id.tv_brand_zone_name);
        if (brandName != null) {
            brandName.setText(brandZone.getShopName());
        }

        // 优先使用大LOGO，如果为空则使用普通LOGO
        String logoUrl = !TextUtils.isEmpty(brandZone.getShopBigLogo()) ? brandZone.getShopBigLogo() : brandZone.getShopLogo();
        // The large logo is used when present, otherwise the normal logo; transparent placeholders
        // leave the image blank while loading.
        Glide.with(this)
                .load(logoUrl)
                .placeholder(android.R.color.transparent)
                .error(android.R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(brandImage);

        // 点击事件
        itemView.setOnClickListener(v -> onBrandZoneClick(brandZone, v));

        return itemView;
    }

    public final void onBrandZonesLoaded(ShopSearchEntity response) {
        // Codes 0 and 200 both count as success when rows exist; anything else hides the brand
        // block.
        if (response != null &&
                (response.getCode() == 0 || response.getCode() == 200) &&
                response.getRows() != null &&
                !response.getRows().isEmpty()) {
            showBrandZones(response.getRows());
            return;
        }
        // 无数据，隐藏品牌专区
        brandZonesLayout.removeAllViews();
        // loadBrandZones only subscribes when both brand layouts exist, so they are non-null here.
        brandRecommendLayout.setVisibility(View.GONE);
        updateBottomMargin();
    }

    /**
     * 品牌推荐隐藏而专区列表可见时，在专区列表下方留出间距
     */
    public final void updateBottomMargin() {
        // Adds 16 dp below the zone list only when it has rows and the brand block under it is
        // hidden; otherwise the margin is 0.
        if (zoneList == null) {
            return;
        }
        ViewGroup.LayoutParams params = zoneList.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        boolean brandVisible = brandRecommendLayout != null && brandRecommendLayout.getVisibility() == View.VISIBLE;
        boolean zonesVisible = zoneList.getVisibility() == View.VISIBLE
                && zoneList.getChildCount() > 0;
        if (!brandVisible && zonesVisible) {
            marginParams.bottomMargin = dpToPx(16);
        } else {
            marginParams.bottomMargin = 0;
        }
        zoneList.setLayoutParams(marginParams);
    }

    /**
     * 品牌推荐栏点击（箭头或标语）
     */
    public final void onBrandRecommendClick(View v) {
        // Arrow and slogan both open the brand zone page.
        openBrandZone();
    }

    /**
     * Observes the zone types; onZoneTypesLoaded rebuilds the zone area and loads the brand zones.
     */
    public final void loadZoneTypes(@Nullable Runnable onComplete) {
        LiveData<ZoneTypeEntity> responseLiveData = backgroundViewModel.getZoneTypes();
        responseLiveData.observe(getViewLifecycleOwner(), response -> onZoneTypesLoaded(onComplete, response));
    }

    public final void refreshZoneTypes() {
        loadZoneTypes(null);
    }

    /**
     * 品牌专区点击事件处理
     */
    public final void onBrandZoneClick(ShopSearchEntity.ShopSearchItem item, View view) {
        // Delegates to openShop with the tapped brand.
        openShop(item);
    }

    public final void openShop(ShopSearchEntity.ShopSearchItem item) {
        // Requires a positive shop id and an attached activity.
        if (item != null && item.getShopId() > 0L && getActivity() != null) {
            // Shop type 1 opens through the navigation router with the set-meal flag; other types
            // open ShopDetailsActivity with the id as companyId.
            if (item.getShopType() == 1) {
                SyvoRaRouter.startShopDetail(requireActivity(), String.valueOf(item.getShopId()), item.isSetMeal());
                return;
            }
            Intent intent = new Intent(requireActivity(), ShopDetailsActivity.class);
            intent.putExtra("companyId", item.getShopId());
            startActivity(intent);
        }
    }

    public final void onZoneClick(ZoneTypeEntity.ZoneType type, View view) {
        openZone(type);
    }

    /**
     * Picks the zone activity from the type's UI style and passes the zone id and style.
     */
    public final void openZone(ZoneTypeEntity.ZoneType type) {
        if (type != null && getActivity() != null) {
            Class<?> activityClass = "".equals(type.getUiStyle()) ? ZoneStyleBActivity.class
                    : "".equalsIgnoreCase(type.getUiStyle()) ? ZoneStyleCActivity.class : ZoneStyleAActivity.class;
            Intent intent = new Intent(requireActivity(), activityClass);
            intent.putExtra("zoneTypeId", type.getId());
            intent.putExtra("zoneStyle", type.getUiStyle());
            startActivity(intent);
        }
    }

    public final boolean isHiddenZoneType(ZoneTypeEntity.ZoneType type) {
        if (type == null) {
            return false;
        }
        if ("".equalsIgnoreCase(type.getUiStyle())) {
            return true;
        }
        String name = type.getTypeName();
        return name != null && name.contains("");
    }

    /**
     * Keeps enabled, non-hidden zone types and records the brand zone id; a failed response leaves
     * the current zones, and the callback always runs.
     */
    public final void onZoneTypesLoaded(Runnable onComplete, ZoneTypeEntity response) {
        if (response != null && response.getCode() == 200 && response.getData() != null) {
            List<ZoneTypeEntity.ZoneType> filtered = new ArrayList<>();
            // Cleared first so a brand zone removed on the server does not keep its old id.
            this.brandZoneId = null;
            for (ZoneTypeEntity.ZoneType type : response.getData()) {
                if (type == null) continue;
                // Only an explicit false status removes a type; a null status is kept.
                if (Boolean.FALSE.equals(type.getStatus())) continue;
                // The brand zone id is taken before the hidden filter, so a type can supply the
                // brand id even though it is not shown as a cover.
                if (this.brandZoneId == null && "".equalsIgnoreCase(type.getUiStyle())) {
                    this.brandZoneId = type.getId();
                }
                if (isHiddenZoneType(type)) continue;
                filtered.add(type);
            }
            // The filtered list replaces the old zones, and rebuildLayout creates new covers.
            zoneTypes.clear();
            zoneTypes.addAll(filtered);
            rebuildLayout();
            loadBrandZones();
        }
        runCallback(onComplete);
    }

    /**
     * Rebuilds right away unless applyHomeModules is in its module loop.
     */
    public final void updateSlotsIfIdle() {
        if (!loadingHome) {
            rebuildLayout();
        }
    }

    /**
     * Same check as updateSlotsIfIdle.
     */
    public final void updateSlotsIfIdleAlt() {
        if (!loadingHome) {
            rebuildLayout();
        }
    }

    public final void onLiveCardClick(View v) {
        openLiveRoom();
    }

    //*************************直播中UI+样式*************************//

    private void openLiveRoom() {
        // When the live module is hidden and access is restricted, a toast is shown instead of
        // opening the live list.
        if (!liveShown && AccessGuard.isRestricted()) {
            Toast.makeText(requireContext(),
                    "直播功能暂未开放", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(getActivity(), LiveFeaturedActivity.class);
            intent.putExtra("extra_room_type", 0);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("HomeFragment", "" + e.getMessage());
        }
    }

    /**
     * Null views are skipped, so optional layout pieces need no checks at the call site.
     */
    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Only views whose parent is a ViewGroup are detached; views without a parent are left as they
     * are.
     */
    public final void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Searches the header first and falls back to the root; the cast is unchecked, so a wrong view
     * type fails where the result is used.
     */
    public final <T extends View> T findTypedView(View rootView, View headerView, int id) {
        View view = headerView.findViewById(id);
        return view == null ? rootView.findViewById(id) : (T) view;
    }

    /**
     * Replaces everything in the container with a full-size ViewPager2; a null container gives a
     * null pager.
     */
    public final ViewPager2 createCarouselPager(ViewGroup container) {
        if (container == null) {
            return null;
        }
        container.removeAllViews();
        ViewPager2 pager = new ViewPager2(requireContext());
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // One page on each side is kept alive for smooth auto-scrolling.
        pager.setOffscreenPageLimit(1);
        container.addView(pager, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return pager;
    }

    //*************************自动轮播*************************//
    public final void startAutoScroll(ViewPager2 pager) {
        // Any earlier task for this pager is removed, so there is never more than one per pager.
        cancelAutoScroll(pager);
        // Zero or one page gets no auto-scroll.
        if (pager != null && pager.getAdapter() != null && pager.getAdapter().getItemCount() > 1) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Each run checks the fragment is attached and still has more than one page,
                    // and stops rescheduling otherwise.
                    if (isAdded() && pager.getAdapter() != null && pager.getAdapter().getItemCount() > 1) {
                        int itemCount = pager.getAdapter().getItemCount();
                        int next = pager.getCurrentItem() + 1;
                        boolean wrap = next >= itemCount;
                        // 回到第一页时不做动画
                        pager.setCurrentItem(wrap ? 0 : next, !wrap);
                        // The task reposts itself every 3500 ms; it stays in the map under the
                        // same instance, so cancelAutoScroll can remove it.
                        mainHandler.postDelayed(this, 3500L);
                    }
                }
            };
            // Stored before the first post so a cancel issued before the first run still finds it.
            autoScrollTasks.put(pager, task);
            mainHandler.postDelayed(task, 3500L);
        }
    }

    /**
     * Removes and unposts this pager's task; pagers without one are ignored.
     */
    public final void cancelAutoScroll(ViewPager2 pager) {
        Runnable task = autoScrollTasks.remove(pager);
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
    }

    /**
     * Unposts every task and empties the map; pagers resume only through restartAutoScrolls or a
     * new bind.
     */
    public final void cancelAllAutoScroll() {
        for (Runnable task : autoScrollTasks.values()) {
            mainHandler.removeCallbacks(task);
        }
        autoScrollTasks.clear();
    }

    /**
     * Restarts the flash sale, group and official pagers; the member and special offer pagers
     * start again when bindGoodsPager rebinds them.
     */
    public final void restartAutoScrolls() {
        startAutoScroll(flashSalePager);
        startAutoScroll(groupPager);
        startAutoScroll(officialPager);
    }

    /**
     * The response goes to onCarouselLoaded, which passes the banners to the feed adapter.
     */
    public final void loadCarousel(@Nullable Runnable onComplete) {
        homeViewModel.getCarousel(0).observe(getViewLifecycleOwner(), response -> onCarouselLoaded(onComplete, response));
    }

    public final void refreshCarousel() {
        loadCarousel(null);
    }

    /**
     * Only code 200 with data replaces the banners; the callback always runs.
     */
    public final void onCarouselLoaded(Runnable onComplete, CarouselEntity response) {
        if (response != null && response.getCode() == 200 && response.getData() != null) {
            carouselItems.clear();
            carouselItems.addAll(response.getData());
            productAdapter.setBanners(carouselItems);
        } else {
            Log.e("HomeFragment", "");
        }
        runCallback(onComplete);
    }

    public final void loadHomeBackground(ImageView imageView, @Nullable Runnable onComplete) {
        // Without an image view or activity it completes at once, so a refresh countdown still
        // advances.
        if (imageView == null || getActivity() == null) {
            runCallback(onComplete);
            return;
        }
        LiveData<BackGroundImageEntity> responseLiveData = homeViewModel.getBackgroundImage2(0);
        responseLiveData.observe(getViewLifecycleOwner(), response -> onHomeBackgroundLoaded(imageView, onComplete, response));
    }

    public final void onHomeBackgroundLoaded(ImageView imageView, Runnable onComplete, BackGroundImageEntity response) {
        if (response != null && response.getCode() == 200 && response.getData() != null) {
            String backgroundImageUrl = response.getData().getBackGroundImage();
            // An empty URL keeps whatever image the view already shows.
            if (backgroundImageUrl != null && !backgroundImageUrl.isEmpty()) {
                Glide.with(getActivity())
                        .load(backgroundImageUrl)
                        .placeholder(R.drawable.bg_fragment_home_top)
                        .error(R.drawable.bg_fragment_home_top)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(imageView);
            } else {
                Log.w("HomeFragment", "背景图URL为空，使用默认背景");
            }
        } else {
            Log.e("HomeFragment", "");
        }
        runCallback(onComplete);
    }

    public final void onCartFixedClick(View v) {
        goToShoppingCart();
    }

    public final void onScanClick(View v) {
        checkCameraPermission();
    }

    public final void checkCameraPermission() {
        Context ctxForPerm = getContext();
        if (ctxForPerm == null) return;
        // With camera permission granted the scanner opens at once; otherwise a prompt dialog is
        // shown whose confirm action launches the scanner.
        if (ContextCompat.checkSelfPermission(ctxForPerm, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            launchScan();
            return;
        }
        PromptDialogHelper.showCameraPermissionDialog(ctxForPerm, "", () -> launchScan());
    }

    public final void launchScan() {
        if (!isAdded()) return;
        ScanOptions options = new ScanOptions();
        // Accepts all barcode formats, without beep or saved barcode image, in a portrait-locked
        // capture activity.
        options.setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES);
        options.setPrompt("");
        options.setCameraId(0);
        options.setBeepEnabled(false);
        options.setBarcodeImageEnabled(false);
        options.setCaptureActivity(PortraitCaptureActivity.class);
        options.setOrientationLocked(true);
        scanLauncher.launch(options);
    }

    /**
     * Routes scanned text: web links open the web view, other text goes to ScanContentHandler, and
     * text it does not handle opens the group-join screen.
     */
    public final void handleScanResult(ScanIntentResult result) {
        // A null result or content means the scan was cancelled.
        if (result == null || result.getContents() == null) return;
        String scannedText = result.getContents();
        // Blank scans are ignored.
        if (TextUtils.isEmpty(scannedText.trim())) {
            return;
        }
        Context ctx = getContext();
        if (ctx == null) return;

        // Only the format and the text length are logged, not the content.
        Log.i("", "home.scan.decoded format="
                + result.getFormatName() + ", contentLength=" + scannedText.length());

        // The prefix check is case-sensitive, so only lowercase http and https open the web view.
        if (scannedText.startsWith("http://") || scannedText.startsWith("https://")) {
            Intent intent = new Intent(ctx, WebviewActivity.class);
            intent.putExtra("extra_url", scannedText);
            intent.putExtra("extra_title", "");
            startActivity(intent);
        } else {
            if (!ScanContentHandler.handle(ctx, scannedText)) {
                // 非 URL 且未被处理的内容交给加群界面处理
                GroupJoinActivity.startFromScan(ctx, scannedText);
            }
        }
    }

    /**
     * Same search screen with a flag asking it to start image search.
     */
    public final void openImageSearch(View v) {
        startActivity(new Intent(requireContext(), GoodsSearchActivity.class).putExtra("source", 0).putExtra("startImageSearch", true));
    }

    //*************************购物车*************************//
    public final void goToShoppingCart() {
        // 登录检查
        if (!LoginUtils.checkLoginOrRedirect(requireContext())) {
            // Not logged in: the login helper redirects and the cart does not open.
            return;
        }
        try {
            Intent intent = new Intent(getActivity(), ShoppingActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("HomeFragment", "打开购物车失败", e);
        }
    }

    public final void showStrikePrice(TextView view, double price, double oldPrice) {
        // A struck-through old price shows only when it is positive and above the current price:
        // 59 against 99 shows 99 struck out.
        boolean hasDiscount = oldPrice > 0 && oldPrice > price;
        view.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        if (!hasDiscount) {
            return;
        }
        view.setText("" + formatPrice(oldPrice));
        // The strike flag is ORed into the existing paint flags so other flags remain.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 10dp item 间距，头部和底部条目不加间距
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Spacing in pixels; HomeFragment creates it with 10 dp.
         */
        public final int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // Starts from zero so header, tabs, footer and unknown positions get no offset.
            outRect.setEmpty();
            int position = parent.getChildViewHolder(view).getBindingAdapterPosition();
            // Positions 0 and 1 and the last item are skipped, and only staggered-grid children
            // are spaced.
            if (position != RecyclerView.NO_POSITION && position != 0 && position != 1
                    && position != state.getItemCount() - 1
                    && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp =
                        (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Column 0 gets full left and half right, column 1 the remainder left and full
                // right: spacing 30 gives 30/15 and 15/30, a 30 px gutter; an odd 31 gives 15 and
                // 16, still 31 between columns.
                int half = spacing / 2;
                if (lp.getSpanIndex() == 0) {
                    outRect.left = spacing;
                    outRect.right = half;
                } else {
                    outRect.left = spacing - half;
                    outRect.right = spacing;
                }
            }
        }
    }

    /**
     * A view paired with its width in row units; this code uses span 2 for wide cards and zones
     * and span 1 for bargain and presale.
     */
    public static final class ViewSpan {
        public final View view;
        public final int span;

        public ViewSpan(View view, int span) {
            this.view = view;
            this.span = span;
        }
    }
}
