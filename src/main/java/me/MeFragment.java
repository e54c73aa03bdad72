/*
 * Drives a signed-in user's "me" page: a header view is inflated on its own and handed to a
 * recommendation grid adapter as its header. The cached "LoginSms" StatusCode decides between a
 * logged-out prompt and a data load. When the user is logged in, loadData subscribes to six
 * UserViewModel LiveData sources, and each handler fills part of the header (profile, counters,
 * order badges, footprints) or the grid (banners, goods). Nearly every tap passes through
 * ensureLoggedIn, which opens the phone login screen instead of the target when no login is
 * cached. Lifecycle order matters: onCreateView binds views and may load data, onResume reloads
 * unless a flag says the load has just happened, onStart registers with EventBus and onDestroy
 * unregisters.
 */
package me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.PhoneLoginNavigator;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.common.entity.CarouselEntity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.common.web.view.ActivityManageWebActivity;
import com.renvodex.mi.common.web.view.MerchantEntryWebActivity;
import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.ClipboardUtils;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.mall.order.entity.OrderCancelRequest;
import com.renvodex.mi.mall.order.entity.OrderCompanyEntity;
import com.renvodex.mi.mall.order.entity.OrderStatusCountEntity;
import com.renvodex.mi.mall.order.view.OrderListActivity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.renvodex.mi.profile.entity.BrowseHistoryEntity;
import com.renvodex.mi.profile.entity.EventEntity;
import com.renvodex.mi.profile.entity.UserMeInfoEntity;
import com.renvodex.mi.profile.view.CollectActivity;
import com.renvodex.mi.profile.view.FeedbackActivity;
import com.renvodex.mi.profile.view.MyCouponActivity;
import com.renvodex.mi.profile.view.MyFootmarkActivity;
import com.renvodex.mi.profile.view.MyPointsActivity;
import com.renvodex.mi.profile.view.SettingActivity;
import com.renvodex.mi.service.view.CustomerServiceActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.network.ApiUrls;
import com.renvodex.mi.live.product.LiveGoodsDetailBottomSheet.MediaPagerAdapter;
import app.profile.adapter.GoodsRecommendAdapter;
import app.profile.adapter.OrderStatusAdapter;
import app.profile.adapter.ServiceAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose public view fields point into headerView, except recommendRecycler, which sits
 * under the fragment root; any of them may be null when the layout lacks the id.
 */
public class MeFragment extends Fragment {

    public ImageView avatarView;
    public TextView nameView;
    public TextView accountNumberView;
    public TextView memberLevelView;
    public ImageView vipLogoView;
    public ImageView copyAccountIcon;
    public ImageView settingsIcon;
    public RelativeLayout memberCardLayout;
    public TextView memberLevelCardView;
    public TextView pointsLabelView;
    public TextView pointsValueView;
    public View pointsProgressView;
    public TextView savedLabelView;
    public TextView savedAmountView;
    public LinearLayout couponNoticeLayout;
    public TextView couponNoticeView;
    public ConstraintLayout pointsLayout;
    public ConstraintLayout footprintLayout;
    public ImageView pointsCoinIcon;
    public TextView pointsLevelView;
    /**
     * The three arrays below are parallel: index i in each refers to the same footprint slot, 0 to
     * 5, bound from the matching id arrays in bindViews.
     */
    public ImageView[] footprintImages = new ImageView[6];
    public TextView[] footprintPriceViews = new TextView[6];
    public LinearLayout[] footprintItemLayouts = new LinearLayout[6];
    public LinearLayout pointsHeaderLayout;
    public LinearLayout couponItemLayout;
    public LinearLayout collectItemLayout;
    public ImageView manageActionIcon;
    public ImageView couponIcon;
    public RelativeLayout pendingPaymentLayout;
    public RelativeLayout pendingShipmentLayout;
    public RelativeLayout pendingReceiptLayout;
    public RelativeLayout myOrdersLayout;
    public RelativeLayout afterSalesLayout;
    public ImageView pendingPaymentIcon;
    public ImageView pendingShipmentIcon;
    public ImageView pendingReceiptIcon;
    public ImageView myOrdersIcon;
    public ImageView afterSalesIcon;
    public TextView pendingPaymentBadge;
    public TextView pendingShipmentBadge;
    public TextView pendingReceiptBadge;
    public TextView afterSalesBadge;
    public ImageView yearActionIcon;
    public LinearLayout serviceCollectLayout;
    public LinearLayout servicePurchaseLayout;
    public LinearLayout serviceShopLayout;
    public LinearLayout serviceFeedbackLayout;
    public LinearLayout serviceAccountLayout;
    public LinearLayout serviceSupportLayout;
    public LinearLayout serviceSettingLayout;
    public ImageView serviceCollectIcon;
    public ImageView servicePurchaseIcon;
    public ImageView serviceShopIcon;
    public ImageView serviceAccountIcon;
    public ImageView serviceSupportIcon;
    public ImageView serviceSettingIcon;
    public RecyclerView recommendRecycler;
    /**
     * Created by setupRecommendList around headerView; it stays null if the recycler is missing,
     * which is why the data handlers check it before setting banners or goods.
     */
    public GoodsRecommendAdapter goodsAdapter;
    public UserViewModel viewModel;
    /**
     * Inflated with no parent and never added to the fragment root; it only appears through the
     * adapter, so counters and badges must be looked up here, not in the root view.
     */
    public View headerView;
    public TextView firstSpareText;
    public TextView secondSpareText;
    public TextView thirdSpareText;
    public TextView fourthSpareText;
    public LinearLayout firstSpareLayout;
    public LinearLayout secondSpareLayout;
    public LinearLayout thirdSpareLayout;
    public LinearLayout fourthSpareLayout;
    public ConstraintLayout spareConstraintLayout;
    public String mParam1;
    public MediaPagerAdapter carouselSource;
    public OrderStatusAdapter orderStatusAdapter;
    public ServiceAdapter serviceAdapter;
    public int pageIndex = 1;

    /**
     * Filled with six empty entities by the first loadData only; later calls see a non-empty list
     * and leave it.
     */
    public List<OrderCompanyEntity> footprintList = new ArrayList<>();
    public StatusCode loginStatus;
    public String avatarUrl;
    /**
     * Zero means no user is known; copyUserId and openCommunityProfile both do nothing unless it
     * is positive.
     */
    public long userId;
    /**
     * Taken from the user data and passed as the "points" extra when the points page is opened.
     */
    public long points;
    /**
     * Set to true by loadData once the view model exists and subscriptions begin.
     */
    public boolean dataLoaded = false;
    /**
     * Set by initView when it has already loaded data, so that the first onResume after creation
     * skips a second loadData; onResume clears it after one use.
     */
    public boolean skipNextResume = false;
    public String statusFilter = "1";

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @SuppressLint("MissingInflatedId")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        recommendRecycler = view.findViewById(R.id.rvRecommendForYou);
        SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.srlRefresh);
        // Pulling to refresh runs refreshPage, which reloads and then ends the refresh animation
        // after a delay.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(smartRefreshLayout, refreshLayout));
        // With a null parent the header root's own layout params from XML are not applied; the
        // adapter decides how it is laid out as a list row.
        headerView = inflater.inflate(R.layout.item_me_header, null, false);

        // Scoped to this fragment, so the same UserViewModel is returned across configuration
        // changes while the fragment lives.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loginStatus = CacheUtils.get("LoginSms", StatusCode.class);
        // Views must be bound before initView, because initView attaches listeners to these fields
        // and several of them are used without null checks.
        bindViews(view, headerView);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Static bridge so the anonymous item decoration can convert dp through this fragment's
     * resources; the fragment must be attached or getResources fails.
     */
    public static int dpToPx(MeFragment fragment, int dp) {
        return fragment.toPx(dp);
    }

    private int toPx(int dp) {
        // Rounds dp times density to whole pixels, e.g. 8 dp at density 2.75 gives 22 px and 16 dp
        // at 2.625 gives 42 px.
        return Math.round(((float) dp) * getResources().getDisplayMetrics().density);
    }

    /**
     * Looks up nearly everything in the header; only the recycler comes from the fragment root.
     */
    private void bindViews(View view, View header) {
        avatarView = header.findViewById(R.id.iv_logo);
        avatarView.setOnClickListener(this::onAvatarClicked);
        nameView = header.findViewById(R.id.tvName);
        accountNumberView = header.findViewById(R.id.tvAccountNumber);
        memberLevelView = header.findViewById(R.id.tvMemberLevel);
        vipLogoView = header.findViewById(R.id.ivVipLogo);
        copyAccountIcon = header.findViewById(R.id.ivCopyAccount);
        settingsIcon = header.findViewById(R.id.ivSettings);
        memberCardLayout = header.findViewById(R.id.rlMemberCard);
        memberLevelCardView = header.findViewById(R.id.tvMemberLevelCard);
        pointsLabelView = header.findViewById(R.id.tvMyPointsLabel);
        pointsValueView = header.findViewById(R.id.tvMyPointsValue);
        pointsProgressView = header.findViewById(R.id.viewPointsProgress);
        savedLabelView = header.findViewById(R.id.tvSavedLabel);
        savedAmountView = header.findViewById(R.id.tvSavedAmount);
        couponNoticeLayout = header.findViewById(R.id.llCouponNotice);
        couponNoticeView = header.findViewById(R.id.tvCouponNotice);
        pointsLayout = header.findViewById(R.id.clPoints);
        footprintLayout = header.findViewById(R.id.clFootprint);
        pointsCoinIcon = header.findViewById(R.id.ivPointsCoin);
        pointsLevelView = header.findViewById(R.id.tvPointsLevel);
        pointsHeaderLayout = header.findViewById(R.id.llPointsHeader);
        couponItemLayout = header.findViewById(R.id.llPointsItem2);
        collectItemLayout = header.findViewById(R.id.llPointsItem3);
        // Each id array lists slots 1 to 6 in order, so position i in all three arrays names the
        // same footprint card.
        int[] footprintImageIds = new int[]{R.id.ivFootprint1, R.id.ivFootprint2, R.id.ivFootprint3, R.id.ivFootprint4, R.id.ivFootprint5, R.id.ivFootprint6};
        int[] footprintPriceIds = new int[]{R.id.tvFootprintPrice1, R.id.tvFootprintPrice2, R.id.tvFootprintPrice3, R.id.tvFootprintPrice4, R.id.tvFootprintPrice5, R.id.tvFootprintPrice6};
        int[] footprintItemIds = new int[]{R.id.llFootprintItem1, R.id.llFootprintItem2, R.id.llFootprintItem3, R.id.llFootprintItem4, R.id.llFootprintItem5, R.id.llFootprintItem6};
        for (int i = 0; i < 6; i++) {
            footprintImages[i] = header.findViewById(footprintImageIds[i]);
            footprintPriceViews[i] = header.findViewById(footprintPriceIds[i]);
            // Price labels are forced onto one line with an end ellipsis so a long formatted price
            // cannot wrap and stretch the footprint card.
            if (footprintPriceViews[i] != null) {
                footprintPriceViews[i].setSingleLine(true);
                footprintPriceViews[i].setMaxLines(1);
                footprintPriceViews[i].setEllipsize(TextUtils.TruncateAt.END);
            }
            footprintItemLayouts[i] = header.findViewById(footprintItemIds[i]);
        }
        manageActionIcon = header.findViewById(R.id.ivActionManage);
        couponIcon = header.findViewById(R.id.ivCoupon);
        pendingPaymentLayout = header.findViewById(R.id.llPendingPayment);
        pendingShipmentLayout = header.findViewById(R.id.llPendingShipment);
        pendingReceiptLayout = header.findViewById(R.id.llPendingReceipt);
        myOrdersLayout = header.findViewById(R.id.llMyOrders);
        afterSalesLayout = header.findViewById(R.id.llAfterSales);
        pendingPaymentIcon = header.findViewById(R.id.ivPendingPayment);
        pendingShipmentIcon = header.findViewById(R.id.ivPendingShipment);
        pendingReceiptIcon = header.findViewById(R.id.ivPendingReceipt);
        myOrdersIcon = header.findViewById(R.id.ivMyOrders);
        afterSalesIcon = header.findViewById(R.id.ivAfterSales);
        pendingPaymentBadge = header.findViewById(R.id.tvBadgePendingPayment);
        pendingShipmentBadge = header.findViewById(R.id.tvBadgePendingShipment);
        pendingReceiptBadge = header.findViewById(R.id.tvBadgePendingReceipt);
        afterSalesBadge = header.findViewById(R.id.tvBadgeAfterSales);
        yearActionIcon = header.findViewById(R.id.ivYearAction);
        serviceCollectLayout = header.findViewById(R.id.llServiceCollect);
        servicePurchaseLayout = header.findViewById(R.id.llServicePurchase);
        serviceShopLayout = header.findViewById(R.id.llServiceShop);
        serviceFeedbackLayout = header.findViewById(R.id.llServiceFeedback);
        serviceAccountLayout = header.findViewById(R.id.llServiceAccount);
        serviceSupportLayout = header.findViewById(R.id.llServiceSupport);
        serviceSettingLayout = header.findViewById(R.id.llServiceSetting);
        serviceCollectIcon = header.findViewById(R.id.ivServiceCollect);
        servicePurchaseIcon = header.findViewById(R.id.ivServicePurchase);
        serviceShopIcon = header.findViewById(R.id.ivServiceShop);
        serviceAccountIcon = header.findViewById(R.id.ivServiceAccount);
        serviceSupportIcon = header.findViewById(R.id.ivServiceSupport);
        serviceSettingIcon = header.findViewById(R.id.ivServiceSetting);
        recommendRecycler = view.findViewById(R.id.rvRecommendForYou);
    }

    /**
     * Listeners first, then the adapter, then a reset of all values; adapter data is cleared only
     * when the user is logged out.
     */
    private void initView() {
        bindClickListeners();
        setupRecommendList();
        resetViews(!isLoggedIn());
        if (!isLoggedIn()) {
            showLoginPrompt();
        } else {
            if (nameView != null) {
                // Clears the name text so no placeholder shows while the user request is in
                // flight.
                nameView.setText("");
            }
            // Must be set before the first onResume runs, otherwise the load just started here
            // would be repeated at once.
            skipNextResume = true;
            loadData();
        }
    }

    /**
     * The member card only shows the "under development" toast; nearly all other targets are
     * guarded by ensureLoggedIn inside their handlers.
     */
    private void bindClickListeners() {
        View.OnClickListener onClickListener = this::onInfoClicked;
        if (memberCardLayout != null) {
            memberCardLayout.setOnClickListener(onClickListener);
        }
        settingsIcon.setOnClickListener(this::onSettingsClicked);
        if (copyAccountIcon != null) {
            copyAccountIcon.setOnClickListener(this::onAccountCopyIconClicked);
        }
        if (accountNumberView != null) {
            accountNumberView.setOnClickListener(this::onAccountCopyClicked);
        }
        // One listener is shared by the points header row and the points value text, so both open
        // the points page.
        View.OnClickListener pointsOnClick = this::onPointsHeaderClicked;
        if (pointsHeaderLayout != null) {
            pointsHeaderLayout.setOnClickListener(pointsOnClick);
        }
        if (pointsLevelView != null) {
            pointsLevelView.setOnClickListener(pointsOnClick);
        }
        couponItemLayout.setOnClickListener(this::onCouponItemClicked);
        collectItemLayout.setOnClickListener(this::onCollectClicked);
        manageActionIcon.setOnClickListener(this::onActivityManageClicked);
        couponIcon.setOnClickListener(this::onCouponClicked);
        pendingPaymentLayout.setOnClickListener(this::onPendingPaymentClicked);
        pendingPaymentIcon.setOnClickListener(this::onPendingPaymentIconClicked);
        pendingShipmentLayout.setOnClickListener(this::onPendingShipmentClicked);
        pendingShipmentIcon.setOnClickListener(this::onPendingShipmentIconClicked);
        pendingReceiptLayout.setOnClickListener(this::onPendingReceiptClicked);
        pendingReceiptIcon.setOnClickListener(this::onPendingReceiptIconClicked);
        myOrdersLayout.setOnClickListener(this::onMyOrdersClicked);
        myOrdersIcon.setOnClickListener(this::onMyOrdersIconClicked);
        afterSalesLayout.setOnClickListener(this::onAfterSalesClicked);
        afterSalesIcon.setOnClickListener(this::onAfterSalesIconClicked);
        yearActionIcon.setOnClickListener(this::onAnnualActivityClicked);
        serviceCollectLayout.setOnClickListener(this::onFavoritesClicked);
        serviceCollectIcon.setOnClickListener(this::onFavoritesIconClicked);
        servicePurchaseLayout.setOnClickListener(this::onEnterpriseClicked);
        servicePurchaseIcon.setOnClickListener(this::onEnterpriseIconClicked);
        serviceShopLayout.setOnClickListener(this::onMerchantEntryClicked);
        serviceShopIcon.setOnClickListener(this::onMerchantEntryIconClicked);
        serviceFeedbackLayout.setOnClickListener(this::onFeedbackServiceClicked);
        serviceAccountLayout.setOnClickListener(this::onOfficialAccountClicked);
        serviceAccountIcon.setOnClickListener(this::onOfficialAccountIconClicked);
        serviceSupportLayout.setOnClickListener(this::onSupportClicked);
        serviceSupportIcon.setOnClickListener(this::onSupportIconClicked);
        serviceSettingLayout.setOnClickListener(this::onSettingsServiceClicked);
        serviceSettingIcon.setOnClickListener(this::onSettingsIconClicked);
    }

    /**
     * Returns early with goodsAdapter left null when the layout has no recycler; every later use
     * of the adapter checks for that.
     */
    public final void setupRecommendList() {
        if (recommendRecycler == null) {
            return;
        }
        goodsAdapter = new GoodsRecommendAdapter(requireContext(), headerView);
        // Two columns with orientation 1, which is the vertical constant, so items stack in a
        // two-column staggered grid that scrolls vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        recommendRecycler.setLayoutManager(layoutManager);
        // Removing the item animator means replacing banners or goods redraws at once, without
        // change animations.
        recommendRecycler.setItemAnimator(null);
        recommendRecycler.setAdapter(goodsAdapter);
        recommendRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Both gaps are computed once when the decoration is built, using the density at that
            // moment.
            private final int sideSpacing = MeFragment.dpToPx(MeFragment.this, 8);
            private final int topSpacing = MeFragment.dpToPx(MeFragment.this, 16);

            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // RecyclerView.NO_POSITION, returned for a view being removed or not yet bound;
                // such views keep zero offsets.
                if (position == -1) {
                    return;
                }
                // Header rows and a missing adapter get no offsets
                if (goodsAdapter == null || goodsAdapter.isHeaderPosition(position)) {
                    return;
                }
                android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams staggeredParams =
                            (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    // The left column gets a left gap and the right column a right gap, so with 8
                    // dp both outer edges get 8 dp and the inner edge between columns gets nothing
                    // from here.
                    if (staggeredParams.getSpanIndex() == 0) {
                        rect.left = sideSpacing;
                    } else {
                        rect.right = sideSpacing;
                    }
                }
                // Only adapter positions 1 and 2 get the top gap; no other row gets a top offset
                // from this decoration.
                if (position == 1 || position == 2) {
                    rect.top = topSpacing;
                }
            }
        });
        // Taps on grid items open the product detail page through onRecommendItemClicked.
        goodsAdapter.setGoodsClickListener(this::onRecommendItemClicked);
    }

    /**
     * The value held before subscribing is captured so the handler can tell a replayed value from
     * a new one. LiveData delivers its latest value to each new active observer; if A is cached,
     * the new observer gets A at once, sees previous == A and skips it, while a later B is
     * applied. removeObservers drops this lifecycle's earlier observers on that LiveData, so
     * repeated loadData calls do not stack handlers.
     */
    private void observeUser() {
        LiveData<UserqueryEntity> data = viewModel.loadUserInfo();
        UserqueryEntity current = data.getValue();
        data.removeObservers(getViewLifecycleOwner());
        data.observe(getViewLifecycleOwner(), userqueryEntity -> onUserChanged(current, userqueryEntity));
    }

    public final void observeBrowseHistory() {
        LiveData<BrowseHistoryEntity> data = viewModel.getBrowseHistoryAll();
        BrowseHistoryEntity current = data.getValue();
        data.removeObservers(getViewLifecycleOwner());
        data.observe(getViewLifecycleOwner(), browseHistoryEntity -> onBrowseHistoryChanged(current, browseHistoryEntity));
    }

    private void observeGoods() {
        // Always asks for page 1 with 20 items, so a reload replaces the grid with the first page
        // rather than appending.
        LiveData<BottomGoodsListEntity> data = viewModel.getRecommendGoods(1, 20);
        BottomGoodsListEntity current = data.getValue();
        data.removeObservers(getViewLifecycleOwner());
        data.observe(getViewLifecycleOwner(), bottomGoodsListEntity -> onGoodsChanged(current, bottomGoodsListEntity));
    }

    public final void observeOrderStatus() {
        LiveData<OrderStatusCountEntity> data = viewModel.fetchOrderStatusCount();
        // Same guard as in observeUser. onOrderCancelled calls this again after a cancel, so the
        // old observer must be removed first.
        OrderStatusCountEntity current = data.getValue();
        data.removeObservers(getViewLifecycleOwner());
        data.observe(getViewLifecycleOwner(), orderStatusCountEntity -> onOrderStatusChanged(current, orderStatusCountEntity));
    }

    private void observeCarousel() {
        // Same capture, remove and observe pattern as observeUser, for the banner data.
        LiveData<CarouselEntity> data = viewModel.getCarousel(3);
        CarouselEntity current = data.getValue();
        data.removeObservers(getViewLifecycleOwner());
        data.observe(getViewLifecycleOwner(), carouselEntity -> onCarouselChanged(current, carouselEntity));
    }

    /**
     * Unlike the other observe methods it neither removes earlier observers nor passes a previous
     * value, so every value delivered to any registered observer is applied.
     */
    public final void observeUserMeInfo() {
        viewModel.fetchUserMeInfo().observe(getViewLifecycleOwner(), userMeInfoEntity -> onUserMeInfoChanged(userMeInfoEntity));
    }

    /**
     * Called from initView, onResume, refreshData and pull-to-refresh; getViewLifecycleOwner
     * requires the fragment's view to exist, so it must not run before onCreateView returns its
     * view.
     */
    public final void loadData() {
        if (viewModel == null || getViewLifecycleOwner() == null) {
            return;
        }
        dataLoaded = true;
        observeUser();
        observeGoods();
        observeCarousel();
        observeOrderStatus();
        observeUserMeInfo();
        observeBrowseHistory();

        // Seeds footprintList with six blank entries only when it is empty, so repeated loads keep
        // the size at six.
        if (footprintList.isEmpty()) {
            for (int i = 0; i < 6; i++) {
                footprintList.add(new OrderCompanyEntity());
            }
        }
    }

    /**
     * Same decision as onResume, but without the skip flag: logged out shows the prompt, logged in
     * reloads.
     */
    public void refreshData() {
        if (viewModel != null) {
            if (!isLoggedIn()) {
                showLoginPrompt();
                return;
            }
            loadData();
        }
    }

    /**
     * Resets every value and clears the grid, then points the avatar and name at login handlers.
     * After a successful load onUserChanged moves the avatar to onProfileClicked; the name keeps
     * its handler, whose ensureLoggedIn call simply returns true once logged in.
     */
    public void showLoginPrompt() {
        if (avatarView == null) {
            return;
        }
        resetViews(true);
        avatarView.setImageResource(R.drawable.ic_default);
        avatarView.setOnClickListener(this::onLoginPromptClicked);
        if (nameView != null) {
            // Shows the "tap to log in" label in place of a user name.
            nameView.setText("点击登录");
            nameView.setOnClickListener(this::onLoginNameClicked);
        }
        if (accountNumberView != null) {
            accountNumberView.setText("");
        }
        if (copyAccountIcon != null) {
            copyAccountIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns fields and header widgets to logged-out defaults: zero id and points, default
     * avatar, "普通会员" level, zero counters, hidden badges and footprints. The grid is cleared only
     * when clearAdapterData is true, as in showLoginPrompt and in initView for a logged-out user.
     */
    public final void resetViews(boolean clearAdapterData) {
        userId = 0L;
        points = 0L;
        avatarUrl = null;

        if (avatarView != null) {
            avatarView.setImageResource(R.drawable.ic_default);
        }
        if (accountNumberView != null) {
            accountNumberView.setText("");
        }
        if (copyAccountIcon != null) {
            copyAccountIcon.setVisibility(View.GONE);
        }
        if (vipLogoView != null) {
            vipLogoView.setVisibility(View.GONE);
        }
        if (memberLevelView != null) {
            memberLevelView.setVisibility(View.GONE);
        }
        if (memberLevelCardView != null) {
            memberLevelCardView.setText("普通会员");
        }
        if (pointsValueView != null) {
            pointsValueView.setText("0");
        }
        // Zero points gives a ratio of 0, so once laid out the progress bar shrinks to width 0.
        updatePointsProgress(0);
        if (pointsLevelView != null) {
            pointsLevelView.setText("0");
        }
        if (savedAmountView != null) {
            savedAmountView.setText("￥0");
        }
        if (couponNoticeLayout != null) {
            couponNoticeLayout.setVisibility(View.GONE);
        }
        if (couponNoticeView != null) {
            couponNoticeView.setText("");
        }

        // The counters live in the separately inflated header, not under the fragment root.
        View rootView = headerView;
        if (rootView != null) {
            TextView couponCount = rootView.findViewById(R.id.tvPointsCount2);
            if (couponCount != null) {
                couponCount.setText("0");
            }
            TextView favoriteCount = rootView.findViewById(R.id.tvPointsCount3);
            if (favoriteCount != null) {
                favoriteCount.setText("0");
            }
        }

        if (pendingPaymentBadge != null) {
            pendingPaymentBadge.setVisibility(View.GONE);
        }
        if (pendingShipmentBadge != null) {
            pendingShipmentBadge.setVisibility(View.GONE);
        }
        if (pendingReceiptBadge != null) {
            pendingReceiptBadge.setVisibility(View.GONE);
        }
        if (afterSalesBadge != null) {
            afterSalesBadge.setVisibility(View.GONE);
        }
        // Hides all six footprint slots and clears their images and prices until browse history
        // arrives.
        for (int i = 0; i < footprintItemLayouts.length; i++) {
            if (footprintItemLayouts[i] != null) {
                footprintItemLayouts[i].setVisibility(View.GONE);
            }

            if (footprintImages[i] != null) {
                footprintImages[i].setImageDrawable(null);
            }

            if (footprintPriceViews[i] != null) {
                footprintPriceViews[i].setText("");
            }
        }

        // Null is passed for banners and goods; how the adapter treats null is up to
        // GoodsRecommendAdapter.
        if (clearAdapterData && goodsAdapter != null) {
            goodsAdapter.setBanners(null);
            goodsAdapter.setGoods(null);
        }
    }

    /**
     * Maps points onto a 0 to 5000 scale and clamps it: 1200 gives 0.24, 7000 gives 1 and a
     * negative value gives 0. The width change is posted so it runs after layout, when the
     * parent's width is known.
     */
    public final void updatePointsProgress(long pts) {
        if (pointsProgressView == null) {
            return;
        }
        float ratio = Math.max(0f, Math.min(1f, pts / 5000f));
        pointsProgressView.post(() -> applyProgressWidth(ratio));
    }

    /**
     * A null or blank expiry time hides the notice and clears its text; otherwise the trimmed time
     * follows the fixed prefix and the notice is shown.
     */
    public final void updateCouponNotice(String expireTime) {
        if (couponNoticeLayout != null && couponNoticeView != null) {
            String trimmed = expireTime == null ? "" : expireTime.trim();
            if (TextUtils.isEmpty(trimmed)) {
                couponNoticeLayout.setVisibility(View.GONE);
                couponNoticeView.setText("");
                return;
            }
            couponNoticeView.setText("有抵扣券即将到期：" + trimmed);
            couponNoticeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the parent has not been laid out (width 0) the call does nothing and the bar keeps its
     * earlier width. Otherwise, e.g. a 600 px parent at ratio 0.24, the bar becomes 144 px wide.
     */
    public final void applyProgressWidth(float ratio) {
        View parent = (View) pointsProgressView.getParent();
        if (parent == null || parent.getWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = pointsProgressView.getLayoutParams();
        layoutParams.width = Math.round(parent.getWidth() * ratio);
        pointsProgressView.setLayoutParams(layoutParams);
    }

    /**
     * Numeric text is normalised with BigDecimal: "12.50" becomes "12.5" and "100.00" becomes
     * "100", since toPlainString avoids the "1E+2" form. Text that does not parse is kept as it
     * is. The "¥" sign is sized 8 dp and the rest 13 dp; for an empty price only the sign remains,
     * and the second span is skipped.
     */
    public final SpannableString formatPrice(String price) {
        String valueText = price == null ? "" : price;
        if (!TextUtils.isEmpty(valueText)) {
            try {
                valueText = new BigDecimal(valueText).stripTrailingZeros().toPlainString();
            } catch (NumberFormatException ignored) {
            }
        }
        String text = "¥" + valueText;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text.length() > 1) {
            spannable.setSpan(new AbsoluteSizeSpan(13, true), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Reads the cache afresh on every call instead of the loginStatus snapshot, so a login or
     * logout done elsewhere is seen at once; a missing status or data counts as logged out.
     */
    private boolean isLoggedIn() {
        StatusCode statusCode = CacheUtils.get("LoginSms", StatusCode.class);
        StatusCode.data data = statusCode == null ? null : statusCode.getData();
        return data != null && data.isLogin();
    }

    /**
     * Returns false without side effects when detached. When logged out it starts the phone login
     * screen with a return-tab extra of "me" and returns false, so the caller drops the original
     * tap and the user must tap again after logging in.
     */
    private boolean ensureLoggedIn() {
        if (getActivity() == null) {
            return false;
        }
        if (isLoggedIn()) {
            return true;
        }
        Intent intent = PhoneLoginNavigator.createIntent(requireActivity());
        intent.putExtra("extra_return_target_tab", "me");
        startActivity(intent);
        return false;
    }

    /**
     * The 800 passed to finishRefresh is a delay in milliseconds before the refresh animation
     * ends; it does not wait for the LiveData results.
     */
    public final void refreshPage(com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
        Log.i("MeFragment", "刷新数据");
        loadData();
        refreshLayout.finishRefresh(800);
    }

    public final void onRefresh(SmartRefreshLayout smartRefreshLayout, RefreshLayout refreshLayout) {
        refreshPage(smartRefreshLayout);
    }

    public final void openCollectPage() {
        startActivity(new Intent(getActivity(), CollectActivity.class));
    }

    /**
     * Does nothing until a positive user id has been loaded, so copying before onUserChanged has
     * run puts nothing on the clipboard.
     */
    public final void copyUserId() {
        if (userId <= 0 || getContext() == null) {
            return;
        }
        ClipboardUtils.copyToClipboard(requireContext(), String.valueOf(userId));
    }

    public final void openFavorites() {
        startActivity(new Intent(getActivity(), CollectActivity.class));
    }

    public final void openCoupons() {
        startActivity(new Intent(getActivity(), MyCouponActivity.class));
    }

    /**
     * Does its own login check, which is why onPointsHeaderClicked calls it without one.
     */
    public final void openPointsPage() {
        if (!ensureLoggedIn()) {
            return;
        }
        Intent intent = new Intent(requireActivity(), MyPointsActivity.class);
        intent.putExtra("points", points);
        startActivity(intent);
    }

    public final void openFeedback() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    /**
     * Maps status codes to tab positions of OrderListActivity: "0"→0, "1"→1, "2"→2, "4"→3, "5"→4
     * and "7,8,9,10"→5. Any other string, including null, falls back to 0; for example "4" sends
     * status_position 3. The parameter hides the statusFilter field.
     */
    public final void openOrderList(String statusFilter) {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        int position = 0;
        if ("0".equals(statusFilter)) {
            position = 0;
        } else if ("1".equals(statusFilter)) {
            position = 1;
        } else if ("2".equals(statusFilter)) {
            position = 2;
        } else if ("4".equals(statusFilter)) {
            position = 3;
        } else if ("5".equals(statusFilter)) {
            position = 4;
        } else if ("7,8,9,10".equals(statusFilter)) {
            position = 5;
        }
        intent.putExtra("status_position", position);
        startActivity(intent);
    }

    /**
     * Starts MerchantEntryWebActivity; the intent built here carries no extras.
     */
    public final void openMerchantEntry() {
        StatusCode statusCode = CacheUtils.get("LoginSms", StatusCode.class);
        if (statusCode != null && statusCode.getData() != null) {
            statusCode.getData().getTokenValue();
        }
        LocationHelper.getLastLatitude();
        LocationHelper.getLastLongitude();
        String locationName = LocationHelper.getLastLocationName();
        String url = ApiUrls.h5EnterPageUrl;
        Uri.encode(locationName);
        Intent intent = new Intent(getActivity(), MerchantEntryWebActivity.class);
        startActivity(intent);
    }

    /**
     * The web page gets its URL and title through the "extra_rule_url" and "extra_title" extras.
     */
    public final void openEnterprisePurchase() {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("extra_rule_url", ApiUrls.activityRule7);
        intent.putExtra("extra_title", "企业采购");
        startActivity(intent);
    }

    /**
     * Account management opens the same merchant entry page.
     */
    public final void openAccountManage() {
        openMerchantEntry();
    }

    public final void openSettings() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    public final void openSettingsFromMenu() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * Requires a loaded user id and AccessGuard not blocking. The nickname is read back from
     * nameView's current text, and avatarUrl may still be null when the user has no head image.
     */
    public final void openCommunityProfile() {
        if (userId <= 0) {
            return;
        }
        if (AccessGuard.isBlocked()) {
            return;
        }
        Intent intent = new Intent(getActivity(), CommunityUserProfileActivity.class);
        intent.putExtra("userId", String.valueOf(userId));
        intent.putExtra("nickName", nameView.getText().toString());
        intent.putExtra("profilePhoto", avatarUrl);
        startActivity(intent);
    }

    public final void openFootmarkPage() {
        startActivity(new Intent(getActivity(), MyFootmarkActivity.class));
    }

    public final void showAnnualActivityToast() {
        Toast.makeText(getActivity(), "年度活动", Toast.LENGTH_SHORT).show();
    }

    public final void showSyvoRaToast() {
        Toast.makeText(getActivity(), "本地生活嘉年华", Toast.LENGTH_SHORT).show();
    }

    public final void openActivityManage() {
        startActivity(new Intent(getActivity(), ActivityManageWebActivity.class));
    }

    public final void showActivityManageToast() {
        Toast.makeText(getActivity(), "活动管理", Toast.LENGTH_SHORT).show();
    }

    /**
     * A shopId of 0 is passed as a long extra.
     */
    public final void openServiceCenter() {
        Intent intent = new Intent(getActivity(), CustomerServiceActivity.class);
        intent.putExtra("shopId", 0L);
        startActivity(intent);
    }

    private void openCustomerServiceRoute() {
        ARouter.getInstance().build("/extra/customerservice").navigation();
    }

    public final void showOfficialAccountToast() {
        Toast.makeText(getActivity(), "公众号", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a cancel request with a fixed reason string; when the result arrives, onOrderCancelled
     * subscribes to the order counts again so the badges update.
     */
    public void cancelOrder(String orderId) {
        viewModel.cancelOrder(new OrderCancelRequest(orderId, "不想要了")).observe(getViewLifecycleOwner(), dataEntity -> onOrderCancelled(dataEntity));
    }

    /**
     * Set in bindViews; onUserChanged later replaces this listener with onProfileClicked, and
     * showLoginPrompt replaces it with the login handler.
     */
    private void onAvatarClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openCommunityProfile();
    }

    public final void onLoginPromptClicked(View view) {
        ensureLoggedIn();
    }

    public final void onLoginNameClicked(View view) {
        ensureLoggedIn();
    }

    /**
     * Skips a replayed object (identity with the value captured at subscription). It accepts code
     * 200 or 0 with non-null data. The display name falls back to the phone number when the
     * nickname is empty, and an empty head URL keeps the current avatar and avatarUrl.
     */
    public final void onUserChanged(UserqueryEntity previous, UserqueryEntity current) {
        if (current != null && current == previous) {
            return;
        }
        if (current != null && (current.getCode() == 200 || current.getCode() == 0) && current.getData() != null) {
            UserqueryEntity.data userData = current.getData();
            userId = userData.getId();
            if (avatarView != null) {
                avatarView.setOnClickListener(this::onProfileClicked);
            }
            if (copyAccountIcon != null) {
                // The copy icon is shown only when the id is positive, matching the check in
                // copyUserId.
                copyAccountIcon.setVisibility(userId > 0 ? View.VISIBLE : View.GONE);
            }
            String displayName = TextUtils.isEmpty(userData.getNickName()) ? userData.getPhone() : userData.getNickName();
            if (!TextUtils.isEmpty(displayName)) {
                nameView.setText(displayName);
            }
            if (accountNumberView != null && userId > 0) {
                accountNumberView.setText(String.valueOf(userId));
            }
            if (!TextUtils.isEmpty(userData.getHeadUrl())) {
                avatarUrl = userData.getHeadUrl();
                Glide.with(this)
                        .load(userData.getHeadUrl())
                        .placeholder(R.drawable.ic_default)
                        .into(avatarView);
            }
            if (memberLevelCardView != null && !TextUtils.isEmpty(userData.getVipLevelName())) {
                memberLevelCardView.setText(userData.getVipLevelName());
            }
            if (memberLevelView != null) {
                memberLevelView.setVisibility(View.GONE);
            }
            // Any level above 0 shows the VIP logo; level 0 or below hides it.
            vipLogoView.setVisibility(userData.getVipLevel() > 0 ? View.VISIBLE : View.GONE);
            // The cast keeps only the whole part of the points; the same value feeds the label,
            // the progress bar and the points-page extra.
            points = (long) userData.getPoints();
            pointsValueView.setText(String.valueOf(points));
            updatePointsProgress(points);
            pointsLevelView.setText(String.valueOf(points));
            if (savedAmountView != null) {
                // If the amount has a fractional part, the (long) cast drops it, so 12.9 would
                // show as "￥12".
                savedAmountView.setText("￥" + ((long) userData.getUsedXbNum()));
            }
        }
    }

    /**
     * Fills the coupon notice and the coupon and favorite counters; a null entity or null data
     * leaves all three as they were.
     */
    public final void onUserMeInfoChanged(UserMeInfoEntity userMeInfoEntity) {
        if (userMeInfoEntity != null && userMeInfoEntity.getData() != null) {
            long couponNum = userMeInfoEntity.getData().getCouponNum();
            long collectNum = userMeInfoEntity.getData().getCollectNum();
            updateCouponNotice(userMeInfoEntity.getData().getCouponExpireTime());
            // The counters are looked up from the header on every call instead of being bound
            // once. If the header is missing, nothing is set.
            TextView couponCountView = headerView != null ? (TextView) headerView.findViewById(R.id.tvPointsCount2) : null;
            if (couponCountView != null) {
                couponCountView.setText(String.valueOf(couponNum));
            }
            TextView collectCountView = headerView != null ? (TextView) headerView.findViewById(R.id.tvPointsCount3) : null;
            if (collectCountView != null) {
                collectCountView.setText(String.valueOf(collectNum));
            }
        }
    }

    public final void onProfileClicked(View view) {
        openCommunityProfile();
    }

    /**
     * The member card has no login check and only shows the development toast.
     */
    private void onInfoClicked(View view) {
        showUnderDevelopmentToast();
    }

    private void onSettingsClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openSettings();
    }

    public final void onSettingsIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openSettingsFromMenu();
    }

    private void onAccountCopyIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        copyUserId();
    }

    private void onAccountCopyClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        copyUserId();
    }

    private void onCouponClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openCoupons();
    }

    /**
     * No login check here because openPointsPage performs one.
     */
    private void onPointsHeaderClicked(View view) {
        openPointsPage();
    }

    private void onActivityManageClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openActivityManage();
    }

    private void onCouponItemClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        // Opens the same coupon page as openCoupons, but with requireActivity as the context.
        startActivity(new Intent(requireActivity(), MyCouponActivity.class));
    }

    private void onCollectClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openCollectPage();
    }

    private void onPendingPaymentClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("1");
    }

    public final void onPendingShipmentClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("2");
    }

    public final void onPendingReceiptClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("4");
    }

    public final void onMyOrdersClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("0");
    }

    public final void onAfterSalesClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("7,8,9,10");
    }

    public final void onPendingPaymentIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("1");
    }

    public final void onPendingShipmentIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("2");
    }

    public final void onPendingReceiptIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("4");
    }

    public final void onMyOrdersIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("0");
    }

    public final void onAfterSalesIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openOrderList("7,8,9,10");
    }

    public final void onAnnualActivityClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        showAnnualActivityToast();
    }

    public final void onFavoritesClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openFavorites();
    }

    public final void onFavoritesIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openFavorites();
    }

    public final void onEnterpriseClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openEnterprisePurchase();
    }

    public final void onEnterpriseIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openEnterprisePurchase();
    }

    public final void onMerchantEntryClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openMerchantEntry();
    }

    public final void onMerchantEntryIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openMerchantEntry();
    }

    public final void onFeedbackServiceClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openFeedback();
    }

    public final void onOfficialAccountClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        showOfficialAccountToast();
    }

    public final void onOfficialAccountIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        showOfficialAccountToast();
    }

    public final void onSupportClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openServiceCenter();
    }

    public final void onSupportIconClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openServiceCenter();
    }

    public final void onSettingsServiceClicked(View view) {
        if (!ensureLoggedIn()) {
            return;
        }
        openSettingsFromMenu();
    }

    /**
     * Only code 200 is accepted here, unlike onUserChanged, which also accepts 0; a replayed
     * object is skipped by identity.
     */
    public final void onCarouselChanged(CarouselEntity oldValue, CarouselEntity carouselEntity) {
        if (carouselEntity != null && carouselEntity == oldValue) {
            return;
        }
        if (carouselEntity != null && carouselEntity.getCode() == 200 && carouselEntity.getData() != null) {
            if (goodsAdapter != null) {
                goodsAdapter.setBanners(carouselEntity.getData());
            }
        }
    }

    /**
     * Same rule as the carousel: a replayed object is skipped, and only code 200 with non-null
     * rows replaces the grid goods.
     */
    public final void onGoodsChanged(BottomGoodsListEntity oldValue, BottomGoodsListEntity goodsEntity) {
        if (goodsEntity != null && goodsEntity == oldValue) {
            return;
        }
        if (goodsEntity != null && goodsEntity.getCode() == 200 && goodsEntity.getRows() != null) {
            if (goodsAdapter != null) {
                goodsAdapter.setGoods(goodsEntity.getRows());
            }
        }
    }

    public final void onUnderDevelopmentRetry() {
        showUnderDevelopmentToast();
    }

    public final void onPlaceholderClicked() {
        showUnderDevelopmentToast();
    }

    /**
     * A null or non-positive id ignores the tap; otherwise the boxed id is unboxed into a long
     * extra named "id".
     */
    public final void onRecommendItemClicked(int position, BottomGoodsListEntity.Row item) {
        if (item.getId() != null && item.getId() > 0) {
            long id = item.getId();
            startActivity(new Intent(getActivity(), DetailsPageActivity.class).putExtra("id", id));
        }
    }

    /**
     * Shows the first min(size, 6) items and hides the rest; with 4 items, slots 0 to 3 are shown
     * and 4 to 5 hidden. A null or empty list hides every slot. Unlike resetViews, it uses the
     * slot arrays without null checks, so all six slots must exist in the header layout.
     */
    public final void onBrowseHistoryChanged(BrowseHistoryEntity previous, BrowseHistoryEntity current) {
        if (current != null && current == previous) {
            return;
        }
        if (current != null && current.getData() != null && !current.getData().isEmpty()) {
            List<BrowseHistoryEntity.BrowseHistoryItem> browseHistoryList = current.getData();
            int count = Math.min(browseHistoryList.size(), 6);
            for (int i = 0; i < 6; i++) {
                if (i < count) {
                    BrowseHistoryEntity.BrowseHistoryItem item = browseHistoryList.get(i);
                    Glide.with(this)
                            .load(item.getGoodsPic())
                            .placeholder(R.drawable.ic_default)
                            .into(footprintImages[i]);

                    // The price is turned into text with String.valueOf before formatPrice
                    // normalises it.
                    footprintPriceViews[i].setText(formatPrice(String.valueOf(item.getGoodsPrice())));
                    footprintItemLayouts[i].setVisibility(View.VISIBLE);
                    item.getGoodsId();
                    item.getShopType();
                    // Every visible slot opens the footprint list page; the item itself is not
                    // passed on.
                    footprintItemLayouts[i].setOnClickListener(this::onFootprintItemClicked);
                } else {
                    footprintItemLayouts[i].setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < 6; i++) {
                footprintItemLayouts[i].setVisibility(View.GONE);
            }
        }
    }

    public final void onFootprintItemClicked(View v) {
        startActivity(new Intent(getActivity(), MyFootmarkActivity.class));
    }

    /**
     * A replayed object is skipped; non-null data refreshes all four badges. The code field is not
     * checked.
     */
    public final void onOrderStatusChanged(OrderStatusCountEntity oldValue, OrderStatusCountEntity orderStatusCountEntity) {
        if (orderStatusCountEntity != null && orderStatusCountEntity == oldValue) {
            return;
        }
        if (orderStatusCountEntity != null && orderStatusCountEntity.getData() != null) {
            updateBadge(pendingPaymentBadge, orderStatusCountEntity.getData().getWaitPayCount());
            updateBadge(pendingShipmentBadge, orderStatusCountEntity.getData().getWaitDeliveryCount());
            updateBadge(pendingReceiptBadge, orderStatusCountEntity.getData().getWaitReceiveCount());
            updateBadge(afterSalesBadge, orderStatusCountEntity.getData().getAfterSaleCount());
        }
    }

    /**
     * Counts of 0 or below hide the badge, 1 to 99 show the number and larger counts show "99+",
     * e.g. 150 shows "99+".
     */
    public final void updateBadge(TextView badgeView, int count) {
        if (count > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * The cancel result is not inspected; the order counts are fetched and observed again in every
     * case.
     */
    public final void onOrderCancelled(DataEntity dataEntity) {
        observeOrderStatus();
    }

    public final void onPlaceholderClickedAlt() {
        showUnderDevelopmentToast();
    }

    /**
     * The int type is sent as a string, and the response message is shown as a toast.
     */
    public final void submitReport(String id, int type, String content) {
        viewModel.fetchDataByTriple(id, String.valueOf(type), content).observe(getViewLifecycleOwner(), dataEntity -> showMessage(dataEntity));
    }

    /**
     * Shows whatever message text the response carries.
     */
    public final void showMessage(DataEntity dataEntity) {
        Toast.makeText(getActivity(), dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns quietly when detached, because a toast needs the activity as its context.
     */
    public final void showUnderDevelopmentToast() {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), "开发中，敬请期待", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with onDestroy, not onStop, so events keep arriving while
        // the fragment is stopped; the isRegistered check stops a second register on each restart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so view changes are allowed. Result 4 returns at once, result
     * 153 switches the page to the login prompt, and all other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity eventEntity) {
        if (eventEntity.getResult() == 4) {
            return;
        }
        if (eventEntity.getResult() == 153) {
            showLoginPrompt();
        }
    }

    /**
     * Logged out means the prompt is shown and nothing loads. The flag from initView makes the
     * first resume after creation skip loading once; later resumes, such as returning from another
     * screen, reload everything.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            if (!isLoggedIn()) {
                showLoginPrompt();
                return;
            }
            if (skipNextResume) {
                skipNextResume = false;
                return;
            }
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to the superclass; this fragment takes no action on activity results.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
