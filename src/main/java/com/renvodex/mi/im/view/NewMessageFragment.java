/*
 * Drives a two-mode message screen. The notice mode holds customer-service (Moor7) sessions and
 * three server notification lists: logistics, platform and after-sale. The chat mode lists IM
 * conversations, and both modes are pages of one ViewPager2. Tab clicks, header tabs and pager
 * swipes all funnel into switchPage, which records the page, syncs pager and header, shows one
 * content frame and loads data unless the last load is under 30 seconds old. Results arrive as
 * LiveData observed on the view lifecycle, and each reload detaches the previous observer. The
 * pages inflate lazily, so loadData is deferred until both pages are bound and the adapters exist.
 */
package com.renvodex.mi.im.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.navigation.SyvoRaRouter;

import scan.ScanContentHandler;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.HomeModuleEntity;
import com.renvodex.mi.common.entity.MessageNotificationEntity;
import com.renvodex.mi.common.scan.PortraitCaptureActivity;
import com.renvodex.mi.common.web.view.H5PageActivity;
import com.renvodex.mi.common.web.view.MyActivityWebActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.core.utils.HomeModuleCache;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.PromptDialogHelper;
import com.renvodex.mi.im.GroupQrHelper;
import com.renvodex.mi.im.IMConversationConverter;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImConversationListTime;
import com.renvodex.mi.im.ImConversationSwipeHelper;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImFriendDisplayStore;
import com.renvodex.mi.im.MessageTabUnreadHub;
import com.renvodex.mi.im.Moor7TextSanitizer;
import com.renvodex.mi.im.adapter.ChatConversationAdapter;
import com.renvodex.mi.im.entity.ChatConversationEntity;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.mall.order.view.SyvoRaViewOrderActivity;
import com.renvodex.mi.mall.order.view.ViewOrderActivity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.renvodex.mi.mall.promotion.bargain.view.BargainDetailActivity;
import com.renvodex.mi.mall.promotion.zone.view.ZoneGoodsDetailActivity;
import com.renvodex.mi.profile.view.RefundDetailsActivity;
import com.renvodex.mi.service.entity.Moor7SessionEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view and list fields are valid only between onViewCreated and onDestroyView. The
 * content-page fields stay null until the pager inflates its pages.
 */
public class NewMessageFragment extends Fragment {

    /**
     * Per-category count badges in the notice tab row. updateBadge sizes and shows them, and they
     * are hidden when a count is zero or the user is logged out.
     */
    private TextView tvServiceBadge;
    private TextView tvLogisticsBadge;
    private TextView tvPlatformBadge;
    private TextView tvAfterSaleBadge;
    /**
     * Dot on the messages header tab. refreshMessageTabDot shows it when any of the four notice
     * counts is positive; friend requests drive the chats dot instead.
     */
    private View viewFriendRequestDot;
    /**
     * Dot on the chats header tab, shown when visible IM conversations or friend requests have
     * unread items.
     */
    private View viewChatUnreadDot;
    private View ivMessageClear;

    /**
     * Logical page ids used by switchPage. PAGE_MESSAGE is the only one on the chat page of the
     * mode pager; the other four share the notice page.
     */
    private static final int PAGE_CUSTOMER_SERVICE = 0;
    private static final int PAGE_MESSAGE = 1;
    private static final int PAGE_LOGISTICS = 2;
    private static final int PAGE_PLATFORM = 3;
    private static final int PAGE_AFTER_SALE = 4;

    /**
     * Positions in the mode pager, also used as view types: position 0 inflates the notice layout
     * and position 1 the chat layout.
     */
    private static final int MODE_NOTICE = 0;
    private static final int MODE_CHAT = 1;

    private View flCustomerService;
    private View flMessage;
    private View flLogistics;
    private View flPlatform;
    private View flAfterSale;
    private View ivCustomerServiceEmpty;
    private View ivMessageEmpty;
    private View ivLogisticsEmpty;
    private View ivPlatformEmpty;
    private View ivAfterSaleEmpty;
    private TextView tvCustomerServiceTabAll;
    private TextView tvCustomerServiceTabMall;
    private TextView tvCustomerServiceTabLocal;
    private View llFunctionIcons;
    private View llChatShortcuts;
    private TextView tvTopMessages;
    private TextView tvTopChats;
    private View indicatorTopMessages;
    private View indicatorTopChats;
    private TextView tvShortcutFriendBadge;
    private TextView tvShortcutGroupBadge;
    private TextView tvShortcutContactsBadge;
    private TextView tvShortcutMeetingBadge;
    private int headerTabBoxPx;
    private ViewPager2 vpMessageMode;
    /**
     * contentPagesReady is set once both pager pages are bound and the adapters exist.
     * pendingLoadData records a loadData request made earlier, so maybeInitContentReady can replay
     * it at that point.
     */
    private boolean contentPagesReady;
    private boolean pendingLoadData;

    /**
     * currentPage is the page last passed to switchPage. lastNoticePage remembers the last
     * non-chat page, so returning to notice mode restores it.
     */
    private int currentPage = PAGE_CUSTOMER_SERVICE;
    private int lastNoticePage = PAGE_CUSTOMER_SERVICE;
    /**
     * Whether the group-chat module is enabled. It controls the start-group-chat popup entry and
     * the group and meeting shortcuts; it starts true until a cached or fetched setting says
     * otherwise.
     */
    private boolean groupChatModuleVisible = true;

    private RecyclerView rvCustomerService;
    private RecyclerView rvMessage;
    private RecyclerView rvLogistics;
    private RecyclerView rvPlatform;
    private RecyclerView rvAfterSale;

    private ChatConversationAdapter customerServiceAdapter;
    private ChatConversationAdapter messageAdapter;
    private SimpleAdapter logisticsAdapter;
    private SimpleAdapter platformAdapter;
    private SimpleAdapter afterSaleAdapter;

    private UserViewModel userViewModel;
    private LiveData<Moor7SessionEntity> moor7SessionsLiveData;
    private LiveData<DataEntity> moor7SessionReadAllLiveData;
    private LiveData<DataEntity> notificationReadAllLiveData;
    private List<ChatConversationEntity> customerServiceData = new ArrayList<>();
    private List<ChatConversationEntity> messageData = new ArrayList<>();
    private List<SimpleItem> logisticsData = new ArrayList<>();
    private List<SimpleItem> platformData = new ArrayList<>();
    private List<SimpleItem> afterSaleData = new ArrayList<>();
    /**
     * getFilteredCustomerServiceData applies this filter. Values 1 and 2 equal
     * SimpleItem.CATEGORY_MALL and CATEGORY_LOCAL, so session categories compare against it
     * directly.
     */
    private int customerServiceCategoryType = 0; // 0=全部, 1=商城, 2=本地
    private int friendRequestUnreadCount = 0;
    /**
     * Per-source unread totals are kept so refreshMessageTabDot can recompute the notice dot and
     * the hub total without refetching.
     */
    private int serviceUnreadCount;
    private int logisticsUnreadCount;
    private int platformUnreadCount;
    private int afterSaleUnreadCount;
    /**
     * IM listeners are created lazily on the first loadMessageData. onDestroyView unregisters them
     * and nulls them, so a new view registers fresh instances.
     */
    private IMConversationManager.OnConversationChangeListener imConversationListener;
    private V2TIMAdvancedMsgListener friendRequestMsgListener;
    private V2TIMFriendshipListener friendRequestFriendshipListener;
    private LiveData<DataEntity> friendRequestUnreadLiveData;
    /**
     * The debounce merges bursts of friend-request events into one fetch 400 ms after the last
     * event. The poll refetches every 3 s while the fragment is resumed.
     */
    private static final long FRIEND_REQUEST_UNREAD_DEBOUNCE_MS = 400L;
    private static final long FRIEND_REQUEST_UNREAD_POLL_MS = 3000L;
    /**
     * Main-thread handler shared by the poll and debounce runnables, so
     * stopFriendRequestUnreadPolling can cancel both at once.
     */
    private final Handler friendRequestRefreshHandler = new Handler(Looper.getMainLooper());
    /**
     * The runnable reposts itself after each fetch, so one post keeps polling until its callbacks
     * are removed. It stops on its own once the fragment is detached or the user logs out, because
     * it returns before reposting.
     */
    private final Runnable friendRequestUnreadPollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded() || !LoginUtils.isLoggedIn()) {
                return;
            }
            loadFriendRequestUnreadCount();
            friendRequestRefreshHandler.postDelayed(this, FRIEND_REQUEST_UNREAD_POLL_MS);
        }
    };
    /**
     * Held in a field so removeCallbacks matches the same instance; a new method reference created
     * at each call would not match a pending post.
     */
    private final Runnable friendRequestUnreadDebounceRunnable = this::loadFriendRequestUnreadCount;
    /**
     * Minimum gap between friend-list prefetches, compared against wall-clock time in
     * prefetchFriendDisplays.
     */
    private static final long FRIEND_DISPLAY_PREFETCH_MS = 60_000L;

    /**
     * syncingModePager is true while syncModePager moves the pager programmatically, so
     * onPageSelected ignores the callback this causes.
     */
    private boolean syncingModePager;
    /**
     * Whether the folded-chats entry is expanded. Tapping the fold header toggles it, and
     * buildMessageDisplayList reads it.
     */
    private boolean foldGroupExpanded;
    private long friendDisplayPrefetchedAt;
    /**
     * Registered in a field initializer, so the launcher exists before the fragment starts, as
     * activity-result registration requires. Scan results go to onGroupQrScanResult.
     */
    private final ActivityResultLauncher<ScanOptions> groupScanLauncher =
            registerForActivityResult(new ScanContract(), this::onGroupQrScanResult);
    /**
     * Tab data loaded less than 30 s ago is reused by switchPage instead of refetched.
     */
    private static final long TAB_DATA_CACHE_MS = 30_000L;
    /**
     * Both arrays are indexed by notification type 0..2 (logistics, platform, after-sale). The
     * LiveData slot lets the old observer be removed before a new request. The time slot is
     * elapsed-realtime ms of the last result, with 0 meaning never loaded or invalidated.
     */
    private final LiveData<MessageNotificationEntity>[] notificationLiveData =
            new LiveData[3];
    private final long[] notificationLoadedAt = new long[3];
    /**
     * Elapsed-realtime of the last customer-service result; 0 forces the next switchPage to
     * reload.
     */
    private long customerServiceLoadedAt;
    /**
     * The first onResume takes a fuller branch that also reloads customer-service sessions and all
     * three notice counts. Later resumes refresh only chat data, friend requests and, on the
     * customer-service page, its sessions.
     */
    private boolean skipFirstResumeRefresh = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_new, container, false);
    }

    /**
     * Sets up the view model, pull-to-refresh and the views, then loads data. If the pager has not
     * yet bound both pages, the load is deferred through pendingLoadData and run by
     * maybeInitContentReady.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        SmartRefreshLayout srlRefresh = view.findViewById(R.id.srlRefresh);
        View refreshHeader = view.findViewById(R.id.messageRefreshHeader);
        // refreshData only starts async loads. The refresh indicator finishes after a fixed 800 ms
        // rather than when data arrives, and the custom header is hidden 1300 ms later, after the
        // finish animation.
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            refreshHeader.setVisibility(View.VISIBLE);
            refreshData();
            refreshLayout.finishRefresh(800);
            refreshHeader.postDelayed(() -> refreshHeader.setVisibility(View.INVISIBLE), 1300);
        });

        initView(view);
        // Runs before loadData so a cached module setting already applies when the first lists are
        // built.
        loadGroupChatModuleVisibility();
        if (contentPagesReady) {
            loadData();
        } else {
            pendingLoadData = true;
        }
    }

    public static NewMessageFragment newInstance() {
        return new NewMessageFragment();
    }

    /**
     * Binds the header and tab-row views and their click handlers, then creates the mode pager.
     * Content-page views are bound later by the pager adapter, so they are still null when this
     * returns.
     */
    private void initView(View view) {
        ivMessageClear = view.findViewById(R.id.ivMessageClear);
        ImageView ivMessageAdd = view.findViewById(R.id.ivMessageAdd);
        viewFriendRequestDot = view.findViewById(R.id.viewFriendRequestDot);
        viewChatUnreadDot = view.findViewById(R.id.viewChatUnreadDot);

        // 标题栏：模式2 快捷图标 / 聊天 Tab
        llFunctionIcons = view.findViewById(R.id.llFunctionIcons);
        llChatShortcuts = view.findViewById(R.id.llChatShortcuts);
        tvTopMessages = view.findViewById(R.id.tvTopMessages);
        tvTopChats = view.findViewById(R.id.tvTopChats);
        indicatorTopMessages = view.findViewById(R.id.indicatorTopMessages);
        indicatorTopChats = view.findViewById(R.id.indicatorTopChats);
        tvShortcutFriendBadge = view.findViewById(R.id.tvShortcutFriendBadge);
        tvShortcutGroupBadge = view.findViewById(R.id.tvShortcutGroupBadge);
        tvShortcutContactsBadge = view.findViewById(R.id.tvShortcutContactsBadge);
        tvShortcutMeetingBadge = view.findViewById(R.id.tvShortcutMeetingBadge);

        // 角标
        tvServiceBadge = view.findViewById(R.id.tvServiceBadge);
        tvLogisticsBadge = view.findViewById(R.id.tvLogisticsBadge);
        tvPlatformBadge = view.findViewById(R.id.tvPlatformBadge);
        tvAfterSaleBadge = view.findViewById(R.id.tvAfterSaleBadge);

        // 消息模式：右上角清除 / + 号
        ivMessageClear.setOnClickListener(v -> showClearConfirmDialog());
        ivMessageAdd.setOnClickListener(v -> showMessageAddPopup(v));

        // 模式2 Tab：切到首个通知 Tab（保留上次通知子页）
        view.findViewById(R.id.tabMessages).setOnClickListener(v -> {
            int notice = lastNoticePage >= 0 ? lastNoticePage : PAGE_CUSTOMER_SERVICE;
            if (notice == PAGE_MESSAGE) {
                notice = PAGE_CUSTOMER_SERVICE;
            }
            switchPage(notice);
            updateSelection(
                    view.findViewById(R.id.ivCustomerService),
                    view.findViewById(R.id.tvCustomerService));
        });

        // 聊天 Tab：仅切换到消息列表，内容仍为好友/群会话
        view.findViewById(R.id.tabChats).setOnClickListener(v -> switchPage(PAGE_MESSAGE));

        // 快捷入口
        view.findViewById(R.id.shortcutNewFriends).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), FriendRequestActivity.class)));
        view.findViewById(R.id.shortcutMyGroups).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), MyGroupChatActivity.class)));
        view.findViewById(R.id.shortcutContacts).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), ContactsActivity.class)));
        // The meeting entry shows only a toast.
        view.findViewById(R.id.shortcutMeeting).setOnClickListener(v -> openMeetingEntry());

        // Tab 图标
        ImageView ivCustomerService = view.findViewById(R.id.ivCustomerService);
        ImageView ivMessage = view.findViewById(R.id.ivMessage);
        ImageView ivLogistics = view.findViewById(R.id.ivLogistics);
        ImageView ivPlatform = view.findViewById(R.id.ivPlatform);
        ImageView ivAfterSale = view.findViewById(R.id.ivAfterSale);

        // Tab 文字
        TextView tvCustomerService = view.findViewById(R.id.tvCustomerService);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvLogistics = view.findViewById(R.id.tvLogistics);
        TextView tvPlatform = view.findViewById(R.id.tvPlatform);
        TextView tvAfterSale = view.findViewById(R.id.tvAfterSale);

        // 默认选中第一个
        ivCustomerService.setSelected(true);
        tvCustomerService.setSelected(true);

        // 设置点击事件
        view.findViewById(R.id.llCustomerService).setOnClickListener(v -> {
            switchPage(PAGE_CUSTOMER_SERVICE);
            updateSelection(ivCustomerService, tvCustomerService);
        });

        view.findViewById(R.id.llMessage).setOnClickListener(v -> {
            switchPage(PAGE_MESSAGE);
            updateSelection(ivMessage, tvMessage);
        });

        view.findViewById(R.id.llLogistics).setOnClickListener(v -> {
            switchPage(PAGE_LOGISTICS);
            updateSelection(ivLogistics, tvLogistics);
        });

        view.findViewById(R.id.llPlatform).setOnClickListener(v -> {
            switchPage(PAGE_PLATFORM);
            updateSelection(ivPlatform, tvPlatform);
        });

        view.findViewById(R.id.llAfterSale).setOnClickListener(v -> {
            switchPage(PAGE_AFTER_SALE);
            updateSelection(ivAfterSale, tvAfterSale);
        });

        // updateHeaderMode draws the initial header for currentPage. The content frames are still
        // null here, so no page is shown until maybeInitContentReady calls switchPage.
        setupModePager(view);
        updateHeaderMode();
    }

    /**
     * 通知/聊天两页放在同一个 ViewPager2 中。
     */
    private void setupModePager(View root) {
        vpMessageMode = root.findViewById(R.id.vpMessageMode);
        if (vpMessageMode == null) {
            return;
        }
        // An offscreen limit of 1 keeps the neighbouring page attached; with only two pages, both
        // stay bound once created.
        vpMessageMode.setOffscreenPageLimit(1);
        // Two fixed pages, with view type equal to position. Binding happens in
        // onCreateViewHolder, so each page's fields are set once per holder creation and
        // onBindViewHolder has nothing to do.
        vpMessageMode.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                int layoutId = viewType == MODE_NOTICE
                        ? R.layout.layout_message_notice_page
                        : R.layout.layout_message_chat_page;
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);
                if (viewType == MODE_NOTICE) {
                    bindNoticePage(itemView);
                } else {
                    bindChatPage(itemView);
                }
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        });
        // Handles user swipes; programmatic moves from syncModePager are ignored through
        // syncingModePager. A swipe to chat switches to PAGE_MESSAGE, and a swipe to notice
        // restores lastNoticePage. If currentPage already matches the target, only the header is
        // redrawn, which avoids a reload through switchPage.
        vpMessageMode.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (syncingModePager) {
                    return;
                }
                // Re-enables swiping in case the chat list's touch listener disabled it during the
                // gesture.
                vpMessageMode.setUserInputEnabled(true);
                if (position == MODE_CHAT) {
                    if (currentPage != PAGE_MESSAGE) {
                        switchPage(PAGE_MESSAGE);
                    } else {
                        updateHeaderMode();
                    }
                } else {
                    int notice = lastNoticePage == PAGE_MESSAGE ? PAGE_CUSTOMER_SERVICE : lastNoticePage;
                    if (currentPage != PAGE_MESSAGE && currentPage == notice) {
                        updateHeaderMode();
                    } else {
                        switchPage(notice);
                    }
                }
            }
        });
        vpMessageMode.setUserInputEnabled(true);
        // 内容页尚未就绪时预热相邻页
        vpMessageMode.post(() -> {
            if (contentPagesReady || vpMessageMode.getChildCount() == 0) {
                return;
            }
            View first = vpMessageMode.getChildAt(0);
            if (first instanceof RecyclerView && ((RecyclerView) first).getLayoutManager() != null) {
                ((RecyclerView) first).getLayoutManager().scrollToPosition(1);
                ((RecyclerView) first).getLayoutManager().scrollToPosition(0);
            }
        });
    }

    /**
     * Caches the notice-page views in fields. The category tabs may sit inside an included header
     * or directly in the page, so both lookups are tried. It ends with maybeInitContentReady,
     * which finishes setup only once the chat page is bound too.
     */
    private void bindNoticePage(View view) {
        flCustomerService = view.findViewById(R.id.flCustomerService);
        flLogistics = view.findViewById(R.id.flLogistics);
        flPlatform = view.findViewById(R.id.flPlatform);
        flAfterSale = view.findViewById(R.id.flAfterSale);
        rvCustomerService = view.findViewById(R.id.rvCustomerService);
        rvLogistics = view.findViewById(R.id.rvLogistics);
        rvPlatform = view.findViewById(R.id.rvPlatform);
        rvAfterSale = view.findViewById(R.id.rvAfterSale);
        ivCustomerServiceEmpty = view.findViewById(R.id.ivCustomerServiceEmpty);
        ivLogisticsEmpty = view.findViewById(R.id.ivLogisticsEmpty);
        ivPlatformEmpty = view.findViewById(R.id.ivPlatformEmpty);
        ivAfterSaleEmpty = view.findViewById(R.id.ivAfterSaleEmpty);
        View customerServiceTabHeader = view.findViewById(R.id.customerServiceTabHeader);
        if (customerServiceTabHeader != null) {
            tvCustomerServiceTabAll = customerServiceTabHeader.findViewById(R.id.tvTabAll);
            tvCustomerServiceTabMall = customerServiceTabHeader.findViewById(R.id.tvTabMall);
            tvCustomerServiceTabLocal = customerServiceTabHeader.findViewById(R.id.tvTabLocal);
        } else {
            tvCustomerServiceTabAll = view.findViewById(R.id.tvTabAll);
            tvCustomerServiceTabMall = view.findViewById(R.id.tvTabMall);
            tvCustomerServiceTabLocal = view.findViewById(R.id.tvTabLocal);
        }
        configureRecyclerView(rvCustomerService);
        configureRecyclerView(rvLogistics);
        configureRecyclerView(rvPlatform);
        configureRecyclerView(rvAfterSale);
        setupCustomerServiceTabs();
        maybeInitContentReady();
    }

    /**
     * Counterpart for the chat page. Whichever page binds second triggers the one-time adapter
     * setup.
     */
    private void bindChatPage(View view) {
        flMessage = view.findViewById(R.id.flMessage);
        rvMessage = view.findViewById(R.id.rvMessage);
        ivMessageEmpty = view.findViewById(R.id.ivMessageEmpty);
        configureRecyclerView(rvMessage);
        if (rvMessage != null) {
            installChatSwipeConflictFix(rvMessage);
        }
        maybeInitContentReady();
    }

    /**
     * Walks the whole parent chain, not just the immediate parent, so the ViewPager2 and any outer
     * scrolling containers all stop or resume intercepting.
     */
    private static void requestParentsDisallowIntercept(View view, boolean disallow) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
            parent = parent.getParent();
        }
    }

    /**
     * 会话列表左滑或纵向滑动时禁止 ViewPager 切页，避免误跳「通知」。
     */
    private void installChatSwipeConflictFix(@NonNull RecyclerView recyclerView) {
        // The direction is resolved once per gesture, after the finger moves past the touch slop
        // on either axis. Example with slop 16 px: dx=-40, dy=10 is a leftward swipe, so paging is
        // disabled for the row's swipe menu; dx=+40 keeps paging on; dx=5, dy=30 is vertical and
        // disables paging so the list scrolls. The listener never consumes events; it only toggles
        // the pager and parent interception.
        final int touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float downX;
            private float downY;
            private boolean directionResolved;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        directionResolved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once the direction is resolved, later moves pass through, so the
                        // decision holds for the rest of the gesture.
                        if (directionResolved) {
                            return false;
                        }
                        float dx = e.getX() - downX;
                        float dy = e.getY() - downY;
                        if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                            return false;
                        }
                        directionResolved = true;
                        if (Math.abs(dx) > Math.abs(dy)) {
                            if (dx > 0) {
                                // 右滑：允许 Pager 切换通知
                                if (vpMessageMode != null) {
                                    vpMessageMode.setUserInputEnabled(true);
                                }
                                requestParentsDisallowIntercept(rv, false);
                            } else {
                                // 左滑：整行/菜单横滑，禁止切栏
                                if (vpMessageMode != null) {
                                    vpMessageMode.setUserInputEnabled(false);
                                }
                                requestParentsDisallowIntercept(rv, true);
                            }
                        } else {
                            if (vpMessageMode != null) {
                                vpMessageMode.setUserInputEnabled(false);
                            }
                            requestParentsDisallowIntercept(rv, true);
                        }
                        break;
                    // Pager input is re-enabled at the end of every gesture, so a blocked swipe
                    // never outlasts the touch.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        directionResolved = false;
                        if (vpMessageMode != null) {
                            vpMessageMode.setUserInputEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Runs once. It needs both the customer-service list and the chat list, because initAdapters
     * sets up both. It then replays a deferred loadData and calls switchPage to show a frame,
     * keeping chat mode if it was already selected and otherwise returning to customer service.
     */
    private void maybeInitContentReady() {
        if (contentPagesReady) {
            return;
        }
        if (rvCustomerService == null || rvMessage == null) {
            return;
        }
        contentPagesReady = true;
        initAdapters();
        if (pendingLoadData) {
            pendingLoadData = false;
            loadData();
        }
        switchPage(currentPage == PAGE_MESSAGE ? PAGE_MESSAGE : PAGE_CUSTOMER_SERVICE);
    }

    /**
     * Disables item animations and fixes the size to cut layout work on data swaps, and keeps 8
     * off-screen holders cached.
     */
    private void configureRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(8);
    }

    /**
     * Sets syncingModePager so the onPageSelected caused by setCurrentItem does not call
     * switchPage again. The flag is cleared on a later main-loop turn, after that callback has
     * run.
     */
    private void syncModePager(int pageIndex) {
        if (vpMessageMode == null) {
            return;
        }
        syncingModePager = true;
        vpMessageMode.setUserInputEnabled(true);
        if (vpMessageMode.getCurrentItem() != pageIndex) {
            vpMessageMode.setCurrentItem(pageIndex, true);
        }
        vpMessageMode.post(() -> syncingModePager = false);
    }

    /**
     * A loadedAt of 0 means never loaded or invalidated by refreshData. Example: loaded at 100000
     * ms and checked at 125000 gives 25000 < 30000, so fresh; at 131000 it is stale.
     * elapsedRealtime is used so wall-clock changes do not affect the window.
     */
    private boolean isFresh(long loadedAt) {
        return loadedAt > 0
                && SystemClock.elapsedRealtime() - loadedAt < TAB_DATA_CACHE_MS;
    }

    /**
     * Tab 切换时复用未过期的已加载数据。
     */
    private void switchPage(int page) {
        // Header and pager sync run before the readiness check, so early calls still update the
        // title bar. The frames are touched only once all five exist.
        currentPage = page;
        if (page != PAGE_MESSAGE) {
            lastNoticePage = page;
        }
        updateHeaderMode();
        syncModePager(page == PAGE_MESSAGE ? MODE_CHAT : MODE_NOTICE);
        if (!contentPagesReady || flCustomerService == null || flMessage == null
                || flLogistics == null || flPlatform == null || flAfterSale == null) {
            return;
        }
        // All frames are hidden first, so exactly one is visible after the switch.
        flCustomerService.setVisibility(View.GONE);
        flMessage.setVisibility(View.GONE);
        flLogistics.setVisibility(View.GONE);
        flPlatform.setVisibility(View.GONE);
        flAfterSale.setVisibility(View.GONE);

        switch (page) {
            case PAGE_CUSTOMER_SERVICE:
                flCustomerService.setVisibility(View.VISIBLE);
                // A fresh list is shown from memory and its sessions are marked read at once. A
                // stale list is reloaded, and the load's observer marks the sessions read if this
                // page is still current.
                if (LoginUtils.isLoggedIn() && !isFresh(customerServiceLoadedAt)) {
                    loadCustomerServiceData();
                } else {
                    updateEmptyView(rvCustomerService, ivCustomerServiceEmpty,
                            getFilteredCustomerServiceData());
                    markMoor7SessionsRead();
                }
                break;
            // The chat page rebinds from the IM manager on every switch and may offer to join a
            // group from the clipboard.
            case PAGE_MESSAGE:
                flMessage.setVisibility(View.VISIBLE);
                loadMessageData();
                maybeOfferClipboardGroupJoin();
                break;
            case PAGE_LOGISTICS:
                flLogistics.setVisibility(View.VISIBLE);
                // Indexes 0, 1 and 2 equal the SimpleItem.MSG_TYPE value of each page, which
                // loadNotificationData also uses as its array index.
                if (LoginUtils.isLoggedIn() && !isFresh(notificationLoadedAt[0])) {
                    loadNotificationData(0);
                } else {
                    updateEmptyView(rvLogistics, ivLogisticsEmpty, logisticsData);
                }
                break;
            case PAGE_PLATFORM:
                flPlatform.setVisibility(View.VISIBLE);
                if (LoginUtils.isLoggedIn() && !isFresh(notificationLoadedAt[1])) {
                    loadNotificationData(1);
                } else {
                    updateEmptyView(rvPlatform, ivPlatformEmpty, platformData);
                }
                break;
            case PAGE_AFTER_SALE:
                flAfterSale.setVisibility(View.VISIBLE);
                if (LoginUtils.isLoggedIn() && !isFresh(notificationLoadedAt[2])) {
                    loadNotificationData(2);
                } else {
                    updateEmptyView(rvAfterSale, ivAfterSaleEmpty, afterSaleData);
                }
                break;
        }
    }

    /**
     * 首次初始化各 Adapter
     */
    private void initAdapters() {
        // Needs both lists bound and is called only from maybeInitContentReady. Both conversation
        // lists open items through openChatConversation, which also handles the fold header.
        customerServiceAdapter = new ChatConversationAdapter(requireContext(),
                new ChatConversationAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ChatConversationEntity item, int position) {
                        openChatConversation(item);
                    }
                });
        rvCustomerService.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvCustomerService.setAdapter(customerServiceAdapter);

        messageAdapter = new ChatConversationAdapter(requireContext(),
                new ChatConversationAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ChatConversationEntity item, int position) {
                        openChatConversation(item);
                    }
                });
        rvMessage.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Swipe actions are attached only when the chat list is the swipe-menu RecyclerView type.
        if (rvMessage instanceof SwipeRecyclerView) {
            ImConversationSwipeHelper.attach((SwipeRecyclerView) rvMessage, messageAdapter);
        }
        rvMessage.setAdapter(messageAdapter);

        logisticsAdapter = new SimpleAdapter(requireContext(),
                new SimpleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(SimpleItem item, int position) {
                        // The item is marked read on the server before navigating, and its badge
                        // is refreshed only after the server confirms. Verified orders or
                        // local-shop orders open the local order screen; all others open the mall
                        // order screen.
                        markNotificationReadAndRefreshBadge(item.getNotificationId(),
                                SimpleItem.MSG_TYPE_LOGISTICS);
                        if (!TextUtils.isEmpty(item.getOrderNo())) {
                            boolean isLocal = item.getMessageSubType() == SimpleItem.SUB_TYPE_ORDER_VERIFIED
                                    || item.getShopType() == SimpleItem.SHOP_TYPE_LOCAL;
                            Class<?> targetClass = isLocal ? SyvoRaViewOrderActivity.class : ViewOrderActivity.class;
                            Intent intent = new Intent(requireContext(), targetClass);
                            intent.putExtra("orderNo", item.getOrderNo());
                            startActivity(intent);
                        }
                    }
                }, SimpleItem.MSG_TYPE_LOGISTICS);
        rvLogistics.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvLogistics.setAdapter(logisticsAdapter);

        platformAdapter = new SimpleAdapter(requireContext(),
                new SimpleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(SimpleItem item, int position) {
                        // 平台消息点击后标记为已读并更新未读数量
                        markNotificationReadAndRefreshBadge(item.getNotificationId(),
                                SimpleItem.MSG_TYPE_PLATFORM);

                        // Routing order matters. Refund and bargain-fail items only mark read;
                        // pay-success opens the activity web page; order-refund needs an
                        // after-sale number; coupon expiry opens an H5 path. Any other item with
                        // an order number opens an order screen before goods ids are considered,
                        // so a bargain-success item that also carries an order number opens the
                        // order.
                        int messageSubType = item.getMessageSubType();
                        if (messageSubType == SimpleItem.SUB_TYPE_ACTIVITY_REFUND
                                || messageSubType == SimpleItem.SUB_TYPE_BARGAIN_FAIL) {
                            return;
                        }
                        if (messageSubType == SimpleItem.SUB_TYPE_ACTIVITY_PAY_SUCCESS) {
                            Intent intent = new Intent(requireContext(), MyActivityWebActivity.class);
                            startActivity(intent);
                            return;
                        }
                        if (messageSubType == SimpleItem.SUB_TYPE_PLATFORM_ORDER_REFUND) {
                            if (!TextUtils.isEmpty(item.getAfterSaleIdNo())) {
                                Intent intent = new Intent(requireContext(), RefundDetailsActivity.class);
                                intent.putExtra("afterSaleNo", item.getAfterSaleIdNo());
                                startActivity(intent);
                            }
                            return;
                        }
                        if (messageSubType == SimpleItem.SUB_TYPE_COUPON_EXPIRED) {
                            Intent intent = new Intent(requireContext(), H5PageActivity.class);
                            intent.putExtra("h5Path", "pageUser/user/coupon");
                            startActivity(intent);
                            return;
                        }
                        if (!TextUtils.isEmpty(item.getOrderNo())) {
                            Class<?> targetClass = item.getShopType() == SimpleItem.SHOP_TYPE_LOCAL
                                    ? SyvoRaViewOrderActivity.class
                                    : ViewOrderActivity.class;
                            Intent intent = new Intent(requireContext(), targetClass);
                            intent.putExtra("orderNo", item.getOrderNo());
                            startActivity(intent);
                            return;
                        }
                        // Goods ids are parsed to a long. A non-numeric id shows a toast instead
                        // of opening a page.
                        if (messageSubType == SimpleItem.SUB_TYPE_BARGAIN_SUCCESS) {
                            if (!TextUtils.isEmpty(item.getGoodsId())) {
                                Long goodsId = parseGoodsId(item.getGoodsId());
                                if (goodsId == null) {
                                    Toast.makeText(requireContext(), "商品信息异常，无法查看", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(requireContext(), BargainDetailActivity.class);
                                intent.putExtra("id", goodsId);
                                startActivity(intent);
                            }
                        } else {
                            if (!TextUtils.isEmpty(item.getGoodsId())) {
                                Long goodsId = parseGoodsId(item.getGoodsId());
                                if (goodsId == null) {
                                    Toast.makeText(requireContext(), "商品信息异常，无法查看", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Local-shop goods with a known set-meal flag go through the
                                // router with the shop id. orderType 12 opens the zone goods page,
                                // and everything else opens the regular goods detail.
                                if (item.getShopType() == SimpleItem.SHOP_TYPE_LOCAL && item.getIsSetMeal() != null) {
                                    SyvoRaRouter.startGoodsDetail(
                                            requireContext(),
                                            String.valueOf(goodsId),
                                            item.getIsSetMeal(),
                                            false,
                                            item.getShopId(),
                                            1);
                                } else if (item.getOrderType() == 12) {
                                    Intent intent = new Intent(requireContext(), ZoneGoodsDetailActivity.class);
                                    intent.putExtra("id", goodsId);
                                    intent.putExtra("zoneGoods", true);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(requireContext(), DetailsPageActivity.class);
                                    intent.putExtra("id", goodsId);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }, SimpleItem.MSG_TYPE_PLATFORM);
        rvPlatform.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvPlatform.setAdapter(platformAdapter);

        afterSaleAdapter = new SimpleAdapter(requireContext(),
                new SimpleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(SimpleItem item, int position) {
                        markNotificationReadAndRefreshBadge(item.getNotificationId(),
                                SimpleItem.MSG_TYPE_AFTER_SALE);
                        // 跳转到退款详情页
                        if (!TextUtils.isEmpty(item.getAfterSaleIdNo())) {
                            Intent intent = new Intent(requireContext(), RefundDetailsActivity.class);
                            intent.putExtra("afterSaleNo", item.getAfterSaleIdNo());
                            startActivity(intent);
                        }
                    }
                }, SimpleItem.MSG_TYPE_AFTER_SALE);
        rvAfterSale.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvAfterSale.setAdapter(afterSaleAdapter);
    }

    /**
     * 加载数据（通过 API 接口）
     */
    private void loadData() {
        // Logged-out users get empty lists and cleared badges instead of requests. Here the
        // notification lists are fetched whatever their freshness.
        if (!LoginUtils.isLoggedIn()) {
            showLoggedOutEmptyState();
            return;
        }
        loadCustomerServiceData();
        loadMessageData();
        loadFriendRequestUnreadCount();
        buildMessageDisplayList();

        // 刷新三个通知接口的数据
        loadNotificationData();

        // 加载各类型通知的未读数量
        loadUnreadCount(SimpleItem.MSG_TYPE_LOGISTICS, tvLogisticsBadge);
        loadUnreadCount(SimpleItem.MSG_TYPE_PLATFORM, tvPlatformBadge);
        loadUnreadCount(SimpleItem.MSG_TYPE_AFTER_SALE, tvAfterSaleBadge);
    }

    /**
     * 加载客服页会话（Moor7）
     */
    private void loadCustomerServiceData() {
        // Clears the list at once, so the filter and badge see no sessions until the response
        // arrives. The previous LiveData's observers are removed before requesting page 1 with 20
        // sessions, so a slow earlier response cannot overwrite a newer one.
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        customerServiceData.clear();
        if (moor7SessionsLiveData != null) {
            moor7SessionsLiveData.removeObservers(getViewLifecycleOwner());
        }
        moor7SessionsLiveData = userViewModel.getMoor7Sessions(1, 20);
        moor7SessionsLiveData.observe(getViewLifecycleOwner(), entity -> {
            // The load time is stamped even on failure, so a failed fetch still counts as fresh
            // for 30 s. A non-200 code or empty rows leave the list empty.
            customerServiceLoadedAt = SystemClock.elapsedRealtime();
            boolean success = entity != null && entity.getCode() == 200;
            List<Moor7SessionEntity.Moor7Session> rows = entity != null ? entity.getRows() : null;
            customerServiceData.clear();
            if (success && rows != null && !rows.isEmpty()) {
                for (Moor7SessionEntity.Moor7Session session : rows) {
                    ChatConversationEntity convItem = new ChatConversationEntity(
                            String.valueOf(session.getId()),
                            session.getShopName(),
                            session.getShopLogo(),
                            getMoor7LastMessageSummary(session),
                            formatSessionTime(session.getUpdateTime()),
                            session.getUnReadMsgCount(),
                            session.getShopId(),
                            getCustomerServiceCategory(session));
                    convItem.setTimeCategory(getCustomerServiceTimeCategory(session.getUpdateTime()));
                    customerServiceData.add(convItem);
                }
            }
            buildCustomerServiceDisplayList();
            updateServiceBadge();
            updateEmptyView(rvCustomerService, ivCustomerServiceEmpty, getFilteredCustomerServiceData());
            // Sessions are marked read only while the customer-service page is on screen, so
            // sessions loaded in the background keep their unread counts.
            if (currentPage == PAGE_CUSTOMER_SERVICE) {
                markMoor7SessionsRead();
            }
        });
    }

    /**
     * Empty or unparseable times, where ImDateParse returns 0 or less, give an empty string
     * instead of a formatted time.
     */
    private String formatSessionTime(String time) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        long millis = ImDateParse.millis(time);
        if (millis <= 0) {
            return "";
        }
        return ImConversationListTime.format(millis);
    }

    /**
     * 会话时间分组：0=今天（或无法解析），1=昨天或前天，2=更早
     */
    private int getCustomerServiceTimeCategory(String time) {
        // Compares calendar days in the device's default time zone. Example with today the 10th: a
        // time on the 10th gives 0, the 9th or 8th gives 1, and the 7th or earlier gives 2.
        // Unparseable times count as today (0); a future day other than today gives 2.
        long millis = ImDateParse.millis(time);
        if (millis <= 0) {
            return 0;
        }
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        Calendar day = Calendar.getInstance();
        if (isSameDay(target, day)) {
            return 0;
        }
        day.add(Calendar.DATE, -1);
        if (isSameDay(target, day)) {
            return 1;
        }
        day.add(Calendar.DATE, -1);
        return isSameDay(target, day) ? 1 : 2;
    }

    /**
     * ERA and YEAR are checked along with DAY_OF_YEAR, so the same day number in different years
     * does not match.
     */
    private boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The raw summary chosen from the message type is passed through
     * Moor7TextSanitizer.toPlainText before display.
     */
    private String getMoor7LastMessageSummary(Moor7SessionEntity.Moor7Session session) {
        return Moor7TextSanitizer.toPlainText(getMoor7LastMessageSummaryRaw(session));
    }

    /**
     * The type is trimmed and lowercased before matching. Media types map to fixed labels, and
     * card-like types are summarised without raw text. Other types try a media-URL summary of the
     * content, then of the special content when the content is empty, and finally the business
     * summarizer with raw text kept. Example: type ' IMG ' gives '[图片]', and type 'file' gives
     * '[视频]'.
     */
    private String getMoor7LastMessageSummaryRaw(Moor7SessionEntity.Moor7Session session) {
        String msgType = session.getMsgType();
        String content = session.getContent();
        String type = msgType == null ? "" : msgType.trim().toLowerCase(Locale.ROOT);
        if ("image".equals(type) || "img".equals(type) || "picture".equals(type)) {
            return "[图片]";
        }
        if ("video".equals(type) || "file".equals(type)) {
            return "[视频]";
        }
        if ("richtext".equals(type)) {
            return "[图文]";
        }
        if ("newcardinfo".equals(type) || "card".equals(type) || "goods".equals(type)
                || "order".equals(type) || "product".equals(type)) {
            return summarizeMoorBusinessContent(content, type, false);
        }
        String mediaSummary = IMConversationConverter.getMediaUrlSummary(content);
        if (mediaSummary != null) {
            return mediaSummary;
        }
        if (TextUtils.isEmpty(content)) {
            String specialSummary = IMConversationConverter.getMediaUrlSummary(session.getSpecialContent());
            if (specialSummary != null) {
                return specialSummary;
            }
        }
        return summarizeMoorBusinessContent(content, type, true);
    }

    /**
     * 把卡片类消息内容归纳为 [订单]/[商品]/[视频]/[图片] 等摘要；
     * keepRawText 为 false 时无法归类的内容统一显示为 [消息]。
     */
    private String summarizeMoorBusinessContent(String content, String msgType, boolean keepRawText) {
        // Checks run from cheapest to most costly: the declared type, a media-URL match, then JSON
        // parsing.
        String trimmed = content != null ? content.trim() : "";
        if (TextUtils.isEmpty(trimmed)) {
            return keepRawText ? "" : "[消息]";
        }
        // The declared type wins before the body is inspected. Any type containing 'order' is an
        // order, and any type containing 'goods' is goods.
        if (!TextUtils.isEmpty(msgType)) {
            String lowerType = msgType.toLowerCase(Locale.ROOT);
            if (lowerType.contains("order")) {
                return "[订单]";
            }
            if ("goods".equals(lowerType) || "product".equals(lowerType) || lowerType.contains("goods")) {
                return "[商品]";
            }
        }
        String mediaSummary = IMConversationConverter.getMediaUrlSummary(trimmed);
        if (mediaSummary != null) {
            return mediaSummary;
        }
        String fallback = keepRawText ? trimmed : "[消息]";
        // Only text that looks like a JSON object or array is parsed. Anything else returns the
        // fallback, so plain chat text survives when keepRawText is true.
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return fallback;
        }
        try {
            JSONObject root;
            // For an array, only the first element is used, and only if it is an object.
            if (trimmed.startsWith("[")) {
                JSONArray array = new JSONArray(trimmed);
                if (array.length() == 0 || !(array.opt(0) instanceof JSONObject)) {
                    return fallback;
                }
                root = array.getJSONObject(0);
            } else {
                root = new JSONObject(trimmed);
            }
            // The payload is the first nested object under data, content or payload. A content
            // string that itself parses as an object is used too; otherwise the root is the
            // payload. Example: a root whose content is the string {"orderNo":"A1"} gives that
            // inner object as payload, which returns '[订单]'.
            JSONObject payload;
            if (root.optJSONObject("data") != null) {
                payload = root.optJSONObject("data");
            } else if (root.optJSONObject("content") != null) {
                payload = root.optJSONObject("content");
            } else if (root.optJSONObject("payload") != null) {
                payload = root.optJSONObject("payload");
            } else if (root.opt("content") instanceof String) {
                String inner = root.optString("content", "").trim();
                if (inner.startsWith("{")) {
                    try {
                        payload = new JSONObject(inner);
                    } catch (JSONException e) {
                        payload = root;
                    }
                } else {
                    payload = root;
                }
            } else {
                payload = root;
            }
            // The card type comes from payload keys first, then root keys, then the declared
            // message type. optString with a null default gives null for missing keys, so
            // firstNonEmpty skips them.
            String cardType = firstNonEmpty(payload.optString("cardType", null), payload.optString("type", null),
                    payload.optString("msgType", null), root.optString("cardType", null),
                    root.optString("type", null), root.optString("msgType", null), msgType);
            if (!TextUtils.isEmpty(cardType)) {
                String lowerCard = cardType.toLowerCase(Locale.ROOT);
                if (lowerCard.contains("order")) {
                    return "[订单]";
                }
                if (lowerCard.contains("goods") || lowerCard.contains("product") || lowerCard.contains("sku")) {
                    return "[商品]";
                }
            }
            // Key-presence checks follow, with order fields beating goods fields. A titled item
            // with an image, price or id counts as goods only if it has no order number or order
            // status.
            if (payload.has("orderId") || payload.has("orderNo") || payload.has("orderStatusDesc")
                    || payload.has("orderPayAmount") || payload.has("orderGoodsName")
                    || payload.has("orderGoodsPic")
                    || "order".equalsIgnoreCase(payload.optString("cardType", ""))) {
                return "[订单]";
            }
            boolean goodsCard = payload.has("goodsId") || payload.has("goodsName") || payload.has("goodsPic")
                    || payload.has("goodsPrice") || payload.has("productId") || payload.has("productName")
                    || "goods".equalsIgnoreCase(payload.optString("cardType", ""))
                    || "product".equalsIgnoreCase(payload.optString("cardType", ""));
            if (goodsCard || (payload.has("title")
                    && (payload.has("img") || payload.has("price") || payload.has("id"))
                    && !payload.has("orderNo") && !payload.has("orderStatusDesc"))) {
                return "[商品]";
            }
            // Video and image checks come after order and goods, so a goods card with an img key
            // still reads as goods.
            if (payload.has("videoUrl") || payload.has("video") || payload.has("videoPath")
                    || "video".equalsIgnoreCase(cardType) || "file".equalsIgnoreCase(cardType)) {
                return "[视频]";
            }
            if (payload.has("imageUrl") || payload.has("image") || payload.has("imgUrl") || payload.has("img")
                    || payload.has("picture") || "image".equalsIgnoreCase(cardType)
                    || "picture".equalsIgnoreCase(cardType)) {
                return "[图片]";
            }
            String urlSummary = IMConversationConverter.getMediaUrlSummary(
                    firstNonEmpty(payload.optString("url", null), payload.optString("content", null)));
            if (urlSummary != null) {
                return urlSummary;
            }
            // Card message types that match nothing above still read as goods, not as the
            // fallback.
            if ("newCardInfo".equalsIgnoreCase(msgType) || "card".equalsIgnoreCase(msgType)) {
                return "[商品]";
            }
            return fallback;
        } catch (JSONException e) {
            return fallback;
        }
    }

    /**
     * Returns the first argument that is neither null nor empty, or null if there is none.
     */
    private String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns null for empty or non-numeric ids. A parse failure is logged with the raw value, and
     * the callers show a toast.
     */
    @Nullable
    private Long parseGoodsId(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return null;
        }
        try {
            return Long.parseLong(goodsId);
        } catch (NumberFormatException e) {
            Log.w("NewMessageFragment", "Invalid goodsId: " + goodsId, e);
            return null;
        }
    }

    /**
     * The category tabs exist only in some notice layouts. If any tab is missing, none are wired
     * and the filter stays at 0 (all).
     */
    private void setupCustomerServiceTabs() {
        if (tvCustomerServiceTabAll == null
                || tvCustomerServiceTabMall == null
                || tvCustomerServiceTabLocal == null) {
            return;
        }

        tvCustomerServiceTabAll.setOnClickListener(v -> selectCustomerServiceCategory(0));
        tvCustomerServiceTabMall.setOnClickListener(v -> selectCustomerServiceCategory(SimpleItem.CATEGORY_MALL));
        tvCustomerServiceTabLocal.setOnClickListener(v -> selectCustomerServiceCategory(SimpleItem.CATEGORY_LOCAL));

        updateCustomerServiceTabSelection();
    }

    /**
     * Selecting the current category again does nothing. Otherwise the styling, the displayed list
     * and the empty state are rebuilt from the loaded sessions, with no network call.
     */
    private void selectCustomerServiceCategory(int selectedType) {
        if (customerServiceCategoryType == selectedType) {
            return;
        }

        customerServiceCategoryType = selectedType;
        updateCustomerServiceTabSelection();
        buildCustomerServiceDisplayList();
        updateEmptyView(rvCustomerService, ivCustomerServiceEmpty, getFilteredCustomerServiceData());
    }

    /**
     * isAdded guards getResources, which throws when the fragment is detached.
     */
    private void updateCustomerServiceTabSelection() {
        if (tvCustomerServiceTabAll == null
                || tvCustomerServiceTabMall == null
                || tvCustomerServiceTabLocal == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        int selectedColor = getResources().getColor(R.color.message_header_tab_selected);
        int unselectedColor = getResources().getColor(R.color.message_tab_text_normal);

        updateCustomerServiceTab(tvCustomerServiceTabAll, customerServiceCategoryType == 0, selectedColor, unselectedColor);
        updateCustomerServiceTab(tvCustomerServiceTabMall, customerServiceCategoryType == SimpleItem.CATEGORY_MALL, selectedColor, unselectedColor);
        updateCustomerServiceTab(tvCustomerServiceTabLocal, customerServiceCategoryType == SimpleItem.CATEGORY_LOCAL, selectedColor, unselectedColor);
    }

    /**
     * Selected and unselected tabs differ only in colour; both get 13sp and medium weight. Weight
     * 500 needs API 28, so older devices use the sans-serif-medium family.
     */
    private void updateCustomerServiceTab(TextView textView, boolean selected, int selectedColor,
            int unselectedColor) {
        textView.setTextColor(selected ? selectedColor : unselectedColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, 500, false));
        } else {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    /**
     * A null shop type, or any value other than 1, counts as mall.
     */
    private int getCustomerServiceCategory(Moor7SessionEntity.Moor7Session session) {
        if (session.getShopType() != null && session.getShopType() == 1) {
            return SimpleItem.CATEGORY_LOCAL;
        }
        return SimpleItem.CATEGORY_MALL;
    }

    /**
     * Always returns a new list, so the adapter never holds customerServiceData itself; the
     * entities inside are shared.
     */
    private List<ChatConversationEntity> getFilteredCustomerServiceData() {
        if (customerServiceCategoryType == 0) {
            return new ArrayList<>(customerServiceData);
        }

        List<ChatConversationEntity> filtered = new ArrayList<>();
        for (ChatConversationEntity item : customerServiceData) {
            if (item.getCategoryType() == customerServiceCategoryType) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Marks the last filtered item as section end and the rest as section items. Because the
     * entities are shared, this changes the same objects stored in customerServiceData. An empty
     * filter gives an empty list.
     */
    private void buildCustomerServiceDisplayList() {
        if (customerServiceAdapter == null) {
            return;
        }
        List<ChatConversationEntity> filteredData = getFilteredCustomerServiceData();
        List<ChatConversationEntity> displayList = new ArrayList<>();
        for (int i = 0; i < filteredData.size(); i++) {
            ChatConversationEntity item = filteredData.get(i);
            item.setItemType(i == filteredData.size() - 1 ? ChatConversationEntity.ITEM_TYPE_SECTION_END : ChatConversationEntity.ITEM_TYPE_SECTION_ITEM);
            displayList.add(item);
        }
        customerServiceAdapter.setData(displayList);
    }

    /**
     * 普通会话用 itemType=4；折叠的群会话汇总为一条 itemType=5 的入口，展开时其后列出各会话。
     */
    private void buildMessageDisplayList() {
        // Hidden groups are pruned first. Non-folded items keep their order; folded IM
        // conversations are pulled out and replaced by one synthetic entry after all normal items.
        // Example: three folded chats with unread 2, 0 and 5 give an entry showing '3个聊天' with
        // unread 7, and when expanded the three chats follow it.
        if (messageAdapter == null) {
            return;
        }
        removeHiddenGroupConversations();
        List<ChatConversationEntity> displayList = new ArrayList<>();
        List<ChatConversationEntity> folded = new ArrayList<>();
        for (ChatConversationEntity item : messageData) {
            if (item != null && item.isFolded() && item.getSourceType() == ChatConversationEntity.SOURCE_IM) {
                folded.add(item);
            } else if (item != null) {
                item.setItemType(ChatConversationEntity.ITEM_TYPE_NORMAL);
                displayList.add(item);
            }
        }
        if (!folded.isEmpty()) {
            ChatConversationEntity foldEntry = new ChatConversationEntity("折叠的聊天");
            foldEntry.setName("折叠的聊天");
            foldEntry.setConversationId("__folded_group__");
            foldEntry.setItemType(ChatConversationEntity.ITEM_TYPE_FOLD_HEADER);
            foldEntry.setFolded(true);
            foldEntry.setLastMessage(folded.size() + "个聊天");
            int sum = 0;
            for (ChatConversationEntity g : folded) {
                sum += g.getUnreadCount();
                g.setItemType(ChatConversationEntity.ITEM_TYPE_NORMAL);
            }
            foldEntry.setUnreadCount(sum);
            // The expanded state is carried on the synthetic entry in its pinned flag.
            foldEntry.setPinned(foldGroupExpanded);
            displayList.add(foldEntry);
            if (foldGroupExpanded) {
                displayList.addAll(folded);
            }
        }
        messageAdapter.setData(displayList);
    }

    /**
     * 加载消息页 IM 会话
     */
    private void loadMessageData() {
        // Binds the manager's current list at once, then registers the change listener and asks
        // for a fresh load, whose result arrives through that listener. A total-unread change
        // triggers a full conversation reload rather than a local update.
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        bindConversations(IMConversationManager.getInstance().getConversationList());
        if (imConversationListener == null) {
            imConversationListener = new IMConversationManager.OnConversationChangeListener() {
                @Override
                public void onConversationsChanged(List<ChatConversationEntity> chatList) {
                    bindConversations(chatList);
                    // A conversation whose last message mentions friend verification hints at a
                    // new request, so the friend-request count is refreshed after the debounce.
                    if (conversationsContainFriendVerify(chatList)) {
                        scheduleFriendRequestUnreadRefresh();
                    }
                }

                @Override
                public void onTotalUnreadCountChanged(long totalUnreadCount) {
                    IMConversationManager.getInstance().loadConversations();
                }
            };
        }
        IMConversationManager.getInstance().addConversationListener(imConversationListener);
        bindFriendRequestRealtimeListeners();
        IMConversationManager.getInstance().loadConversations();
        prefetchFriendDisplays();
    }


    /**
     * Rebuilds messageData from scratch on each callback, dropping null items, and dropping groups
     * while group chat is hidden. It then refreshes the list, the badges and the empty state.
     */
    private void bindConversations(List<ChatConversationEntity> chatList) {
        messageData.clear();
        if (chatList != null) {
            for (ChatConversationEntity item : chatList) {
                if (shouldShowConversation(item)) {
                    messageData.add(item);
                }
            }
        }
        buildMessageDisplayList();
        updateMessageBadge();
        refreshMessageEmptyView();
    }

    private boolean shouldShowConversation(@Nullable ChatConversationEntity item) {
        return item != null && !(item.isGroup() && AccessGuard.isGroupChatHidden());
    }

    /**
     * Stores the module flag for the popup and the header shortcuts. List filtering itself follows
     * AccessGuard.isGroupChatHidden, not this flag.
     */
    private void applyGroupChatModuleVisibility(boolean visible) {
        groupChatModuleVisible = visible;
        removeHiddenGroupConversations();
        buildMessageDisplayList();
        updateMessageBadge();
        refreshMessageEmptyView();
    }

    /**
     * Iterates backwards, so removing an index does not shift the items still to be checked.
     */
    private void removeHiddenGroupConversations() {
        if (!AccessGuard.isGroupChatHidden() || messageData == null || messageData.isEmpty()) {
            return;
        }
        for (int i = messageData.size() - 1; i >= 0; i--) {
            ChatConversationEntity item = messageData.get(i);
            if (item != null && item.isGroup()) {
                messageData.remove(i);
            }
        }
    }

    /**
     * The fold header toggles expansion, and a group tapped while group chat is hidden is pruned
     * instead of opened. IM conversations open the IM chat screen with ids and display data; other
     * sources open the merchant chat screen.
     */
    private void openChatConversation(ChatConversationEntity item) {
        // 点击折叠入口：切换展开/收起
        if (item != null && item.getItemType() == ChatConversationEntity.ITEM_TYPE_FOLD_HEADER) {
            foldGroupExpanded = !foldGroupExpanded;
            buildMessageDisplayList();
            return;
        }
        if (item != null && item.isGroup() && AccessGuard.isGroupChatHidden()) {
            removeHiddenGroupConversations();
            return;
        }
        Intent intent;
        if (item.getSourceType() == ChatConversationEntity.SOURCE_IM) {
            intent = new Intent(requireContext(), IMChatActivity.class);
            intent.putExtra("conversationId", item.getConversationId());
            intent.putExtra("peerId", item.getPeerId());
            intent.putExtra("isGroup", item.isGroup());
            intent.putExtra("chatName", item.getName());
            intent.putExtra("chatAvatar", item.getAvatar());
        } else {
            intent = new Intent(requireContext(), ChatDetailActivity.class);
            intent.putExtra("merchantName", item.getName());
            intent.putExtra("merchantId", item.getMerchantId());
            intent.putExtra("shopLogo", item.getAvatar());
        }
        startActivity(intent);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void prefetchFriendDisplays() {
        // Throttled to once a minute by wall-clock time. The timestamp is set before the request,
        // so a failed fetch still waits out the minute. Up to 200 friends are fetched, cached, and
        // reapplied to conversation display.
        if (userViewModel == null || !LoginUtils.isLoggedIn()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - friendDisplayPrefetchedAt < FRIEND_DISPLAY_PREFETCH_MS) {
            return;
        }
        friendDisplayPrefetchedAt = now;
        final LiveData liveData = userViewModel.getFriendList(null, null, 1, 200);
        liveData.observe(getViewLifecycleOwner(), (Observer<FriendListEntity>) entity -> {
            // The observer detaches after the first emission, making this a one-shot request.
            // Codes 0 and 200 both count as success.
            liveData.removeObservers(getViewLifecycleOwner());
            if (entity != null && entity.getRows() != null
                    && (entity.getCode() == 0 || entity.getCode() == 200)) {
                ImFriendDisplayStore.putFriends(entity.getRows());
                IMConversationManager.getInstance().reapplyFriendDisplays();
            }
        });
    }

    /**
     * 防抖后刷新好友申请未读数。
     */
    private void scheduleFriendRequestUnreadRefresh() {
        // Removing the pending post before posting again restarts the 400 ms window, so repeated
        // events within it lead to one fetch.
        friendRequestRefreshHandler.removeCallbacks(friendRequestUnreadDebounceRunnable);
        friendRequestRefreshHandler.postDelayed(friendRequestUnreadDebounceRunnable,
                FRIEND_REQUEST_UNREAD_DEBOUNCE_MS);
    }

    /**
     * Each listener is created and registered once per view, and onDestroyView removes both. A new
     * message counts only if it is from someone else, outside a group, and a custom message
     * flagged as friend-related. Every friend-application event triggers a refresh.
     */
    private void bindFriendRequestRealtimeListeners() {
        if (friendRequestMsgListener == null) {
            friendRequestMsgListener = new V2TIMAdvancedMsgListener() {
                @Override
                public void onRecvNewMessage(V2TIMMessage msg) {
                    if (msg == null || msg.isSelf()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(msg.getGroupID())) {
                        return;
                    }
                    if (isFriendRequestRelatedMessage(msg)) {
                        scheduleFriendRequestUnreadRefresh();
                    }
                }
            };
            V2TIMManager.getMessageManager().addAdvancedMsgListener(friendRequestMsgListener);
        }
        if (friendRequestFriendshipListener == null) {
            friendRequestFriendshipListener = new V2TIMFriendshipListener() {
                @Override
                public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                    scheduleFriendRequestUnreadRefresh();
                }

                @Override
                public void onFriendApplicationListDeleted(List<String> userIDList) {
                    scheduleFriendRequestUnreadRefresh();
                }

                @Override
                public void onFriendApplicationListRead() {
                    scheduleFriendRequestUnreadRefresh();
                }
            };
            V2TIMManager.getFriendshipManager().addFriendListener(friendRequestFriendshipListener);
        }
    }

    /**
     * 自定义消息的 description 为 addFriend 时视为好友申请相关消息。
     */
    private static boolean isFriendRequestRelatedMessage(@Nullable V2TIMMessage msg) {
        // Only custom elements are inspected. The description is trimmed and compared without
        // case, so ' AddFriend ' matches.
        if (msg == null || msg.getCustomElem() == null) {
            return false;
        }
        String desc = msg.getCustomElem().getDescription();
        if (desc == null) {
            desc = "";
        }
        desc = desc.trim();
        return "addFriend".equalsIgnoreCase(desc);
    }

    /**
     * Scans last-message text for the friend-verification phrase, skipping null items.
     */
    private static boolean conversationsContainFriendVerify(@Nullable List<ChatConversationEntity> chatList) {
        if (chatList == null) {
            return false;
        }
        for (ChatConversationEntity item : chatList) {
            if (item == null) {
                continue;
            }
            String last = item.getLastMessage();
            if (!TextUtils.isEmpty(last) && last.contains("好友验证")) {
                return true;
            }
        }
        return false;
    }

    /**
     * If logged out or before setup, the count is zeroed and the badges updated with no request.
     * Otherwise the previous observer is detached, so only the latest response sets the count.
     */
    private void loadFriendRequestUnreadCount() {
        if (userViewModel == null || !LoginUtils.isLoggedIn()) {
            friendRequestUnreadCount = 0;
            updateFriendRequestBadges();
            return;
        }
        if (friendRequestUnreadLiveData != null) {
            friendRequestUnreadLiveData.removeObservers(getViewLifecycleOwner());
        }
        friendRequestUnreadLiveData = userViewModel.getFriendRequestUnreadCount();
        friendRequestUnreadLiveData.observe(getViewLifecycleOwner(), entity -> {
            friendRequestUnreadCount = parseFriendRequestUnreadCount(entity);
            updateFriendRequestBadges();
        });
    }

    /**
     * Codes 0 and 200 are both success; any other code, or missing data, gives 0.
     */
    private static int parseFriendRequestUnreadCount(@Nullable DataEntity entity) {
        if (entity == null || entity.getData() == null) {
            return 0;
        }
        int code = entity.getCode();
        if (code != 200 && code != 0) {
            return 0;
        }
        return parseUnreadValue(entity.getData());
    }

    /**
     * Accepts several payload shapes. Numbers are clamped at 0, true counts as 1, strings parse as
     * integers or truncated decimals, and maps are searched by known keys, recursively. Example:
     * "3.7" gives 3, and {"data":{"count":2}} gives 2. Any parse failure gives 0.
     */
    private static int parseUnreadValue(@Nullable Object data) {
        if (data == null) {
            return 0;
        }
        try {
            if (data instanceof Number) {
                return Math.max(0, ((Number) data).intValue());
            }
            if (data instanceof Boolean) {
                return Boolean.TRUE.equals(data) ? 1 : 0;
            }
            if (data instanceof String) {
                String value = ((String) data).trim();
                if (value.isEmpty()) {
                    return 0;
                }
                if (value.contains(".")) {
                    return Math.max(0, (int) Double.parseDouble(value));
                }
                return Math.max(0, Integer.parseInt(value));
            }
            if (data instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) data;
                String[] keys = {"unreadCount", "unread", "count", "num",
                        "friendRequestUnreadCount", "data"};
                for (String key : keys) {
                    // A key whose value parses to 0 still wins when it held a number or string, so
                    // an explicit zero ends the search. A zero from a nested map or a boolean lets
                    // later keys be tried.
                    if (map.containsKey(key)) {
                        int nested = parseUnreadValue(map.get(key));
                        if (nested > 0 || map.get(key) instanceof Number
                                || map.get(key) instanceof String) {
                            return nested;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            return 0;
        }
        return 0;
    }

    /**
     * A cached module flag is applied at once. Otherwise the home-module list is fetched, and the
     * first groupChatModule entry is cached and applied. A failed response or a missing entry
     * leaves the default, visible.
     */
    private void loadGroupChatModuleVisibility() {
        Boolean cached = HomeModuleCache.getGroupChatVisible();
        if (cached != null) {
            applyGroupChatModuleVisibility(cached);
            return;
        }
        if (userViewModel == null) {
            return;
        }
        userViewModel.loadHomeModule().observe(getViewLifecycleOwner(), entity -> {
            if (entity == null || entity.getCode() != 200 || entity.getData() == null) {
                return;
            }
            for (HomeModuleEntity.ModuleItem item : entity.getData()) {
                if ("groupChatModule".equals(item.getModuleType())) {
                    HomeModuleCache.setGroupChatVisible(item.isShow());
                    applyGroupChatModuleVisibility(item.isShow());
                    return;
                }
            }
        });
    }

    /**
     * A focusable popup with a transparent background, so outside taps dismiss it. It is measured
     * before showing so its width is known, and the x offset puts its right edge 8 dp from the
     * screen edge. Example at density 3 on a 1080 px screen: a 450 px popup with the anchor at x
     * 960 gives 1080-24-450-960 = -354, so the popup spans 606 to 1056.
     */
    private void showMessageAddPopup(@NonNull View anchor) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_message_add_popup, null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        View llStartGroupChat = view.findViewById(R.id.llStartGroupChat);
        if (llStartGroupChat != null) {
            llStartGroupChat.setVisibility(groupChatModuleVisible ? View.VISIBLE : View.GONE);
        }
        View dividerStartGroupChat = view.findViewById(R.id.dividerStartGroupChat);
        if (dividerStartGroupChat != null) {
            dividerStartGroupChat.setVisibility(groupChatModuleVisible ? View.VISIBLE : View.GONE);
        }

        view.findViewById(R.id.llStartGroupChat).setOnClickListener(v -> {
            popupWindow.dismiss();
            startActivity(new Intent(requireContext(), StartGroupChatActivity.class));
        });

        view.findViewById(R.id.llAddFriend).setOnClickListener(v -> {
            popupWindow.dismiss();
            startActivity(new Intent(requireContext(), AddFriendSearchActivity.class));
        });

        view.findViewById(R.id.llContacts).setOnClickListener(v -> {
            popupWindow.dismiss();
            startActivity(new Intent(requireContext(), ContactsActivity.class));
        });

        view.findViewById(R.id.llScan).setOnClickListener(v -> {
            popupWindow.dismiss();
            openQrScanner();
        });

        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int marginEnd = Math.round(8 * density);
        int verticalGap = Math.round(4 * density);
        int screenW = dm.widthPixels;
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int popupW = view.getMeasuredWidth();
        int dropX = screenW - marginEnd - popupW - anchorLoc[0];
        int dropY = verticalGap;
        popupWindow.showAsDropDown(anchor, dropX, dropY);
    }

    /**
     * Runs only on the chat page. The first clip item is normalised by GroupQrHelper. If that
     * gives share content different from the last offered value in private prefs, the value is
     * stored before the dialog opens, so each distinct share is offered once even if cancelled.
     * Confirming passes the raw clip text to the join screen.
     */
    private void maybeOfferClipboardGroupJoin() {
        if (!isAdded() || currentPage != PAGE_MESSAGE || getContext() == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null
                || cm.getPrimaryClip().getItemCount() <= 0) {
            return;
        }
        CharSequence clip = cm.getPrimaryClip().getItemAt(0).coerceToText(requireContext());
        String raw = clip == null ? "" : clip.toString().trim();
        String uid = GroupQrHelper.normalizedShareContent(raw);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        SharedPreferences sp = requireContext()
                .getSharedPreferences("im_group_clip", Context.MODE_PRIVATE);
        if (uid.equals(sp.getString("last", ""))) {
            return;
        }
        sp.edit().putString("last", uid).apply();
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.im_group_clip_title)
                .setMessage(R.string.im_group_clip_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.im_group_clip_go,
                        (d, w) -> GroupJoinActivity.startFromShare(requireContext(), raw))
                .show();
    }

    private void openMeetingEntry() {
        Toast.makeText(requireContext(), "开发中，敬请期待", Toast.LENGTH_SHORT).show();
    }

    /** 已授权直接拉起扫码，否则先弹相机权限说明 */
    private void openQrScanner() {
        // When the permission is missing, the helper's dialog gets launchQrScanCapture as the
        // action to run next.
        if (getContext() == null) {
            return;
        }
        int check = ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA);
        if (check == PackageManager.PERMISSION_GRANTED) {
            launchQrScanCapture();
            return;
        }
        PromptDialogHelper.showCameraPermissionDialog(requireContext(),
                "扫一扫识别好友或群二维码",
                this::launchQrScanCapture);
    }

    /**
     * Checks isAdded because it can run later from the permission dialog. It scans QR codes only,
     * in a portrait-locked capture activity, through the launcher registered at construction.
     */
    private void launchQrScanCapture() {
        if (!isAdded()) {
            return;
        }
        ScanOptions options = new ScanOptions();
        options.setDesiredBarcodeFormats("QR_CODE");
        options.setPrompt(getString(R.string.scan));
        options.setBeepEnabled(true);
        options.setCaptureActivity(PortraitCaptureActivity.class);
        options.setOrientationLocked(true);
        groupScanLauncher.launch(options);
    }

    /**
     * Cancelled scans give empty contents and are ignored. Only the format and the content length
     * are logged. The general scan handler goes first, and anything it does not handle is treated
     * as a group join code.
     */
    private void onGroupQrScanResult(ScanIntentResult result) {
        if (result == null || TextUtils.isEmpty(result.getContents()) || !isAdded()) {
            return;
        }
        String contents = result.getContents();
        Log.i("ImQrDiag",
                "im.scan.decoded format=" + result.getFormatName()
                        + ", contentLength=" + contents.length());
        if (ScanContentHandler.handle(requireContext(), contents)) {
            return;
        }
        GroupJoinActivity.startFromScan(requireContext(), contents);
    }

    /**
     * Counts only conversations now in messageData, so hidden groups are left out. Pending friend
     * requests also light the dot.
     */
    private void refreshChatTabDot() {
        int imUnread = IMConversationManager.sumVisibleUnread(messageData);
        boolean showImDot = imUnread > 0 || friendRequestUnreadCount > 0;
        if (viewChatUnreadDot != null) {
            viewChatUnreadDot.setVisibility(showImDot ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Until the IM manager finishes its first load, an empty list is shown without the empty
     * image, so the image does not flash before data arrives.
     */
    private void refreshMessageEmptyView() {
        if (currentPage != PAGE_MESSAGE || rvMessage == null || ivMessageEmpty == null) {
            return;
        }
        if (messageData.isEmpty()
                && !IMConversationManager.getInstance().hasLoaded()) {
            rvMessage.setVisibility(View.VISIBLE);
            ivMessageEmpty.setVisibility(View.GONE);
            return;
        }
        updateEmptyView(rvMessage, ivMessageEmpty, messageData);
    }

    /**
     * Sums the four notice counts for the hub and shows the messages header dot when any count is
     * positive. Example: service 2, logistics 0, platform 3 and after-sale 1 give 6 to
     * MessageTabUnreadHub.
     */
    private void refreshMessageTabDot() {
        boolean hasUnread = serviceUnreadCount > 0
                || logisticsUnreadCount > 0
                || platformUnreadCount > 0
                || afterSaleUnreadCount > 0;
        if (viewFriendRequestDot != null) {
            viewFriendRequestDot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        }
        int tabUnread = serviceUnreadCount + logisticsUnreadCount + platformUnreadCount
                + afterSaleUnreadCount;
        MessageTabUnreadHub.setSystemUnread(tabUnread);
    }

    /**
     * Works before setup as well: each adapter and view is null-checked, and the build helpers
     * return early when adapters are missing.
     */
    private void showLoggedOutEmptyState() {
        customerServiceData.clear();
        messageData.clear();
        logisticsData.clear();
        platformData.clear();
        afterSaleData.clear();

        buildCustomerServiceDisplayList();
        buildMessageDisplayList();
        if (logisticsAdapter != null) {
            logisticsAdapter.setData(new ArrayList<>());
        }
        if (platformAdapter != null) {
            platformAdapter.setData(new ArrayList<>());
        }
        if (afterSaleAdapter != null) {
            afterSaleAdapter.setData(new ArrayList<>());
        }

        updateEmptyView(rvCustomerService, ivCustomerServiceEmpty, customerServiceData);
        updateEmptyView(rvMessage, ivMessageEmpty, messageData);
        updateEmptyView(rvLogistics, ivLogisticsEmpty, logisticsData);
        updateEmptyView(rvPlatform, ivPlatformEmpty, platformData);
        updateEmptyView(rvAfterSale, ivAfterSaleEmpty, afterSaleData);

        serviceUnreadCount = 0;
        logisticsUnreadCount = 0;
        platformUnreadCount = 0;
        afterSaleUnreadCount = 0;

        if (tvServiceBadge != null) {
            tvServiceBadge.setVisibility(View.GONE);
        }
        refreshMessageTabDot();
        if (tvLogisticsBadge != null) {
            tvLogisticsBadge.setVisibility(View.GONE);
        }
        if (tvPlatformBadge != null) {
            tvPlatformBadge.setVisibility(View.GONE);
        }
        if (tvAfterSaleBadge != null) {
            tvAfterSaleBadge.setVisibility(View.GONE);
        }
        if (viewFriendRequestDot != null) {
            viewFriendRequestDot.setVisibility(View.GONE);
        }
        updateMessageBadge();
    }

    /**
     * Removes any pending poll first, so repeated resumes never stack loops. The first poll runs 3
     * s after resume because onResume has just loaded the count.
     */
    private void startFriendRequestUnreadPolling() {
        friendRequestRefreshHandler.removeCallbacks(friendRequestUnreadPollRunnable);
        friendRequestRefreshHandler.postDelayed(
                friendRequestUnreadPollRunnable, FRIEND_REQUEST_UNREAD_POLL_MS);
    }

    /**
     * Cancels both the poll and any pending debounced fetch, so neither runs after a pause or
     * after the view is destroyed.
     */
    private void stopFriendRequestUnreadPolling() {
        friendRequestRefreshHandler.removeCallbacks(friendRequestUnreadPollRunnable);
        friendRequestRefreshHandler.removeCallbacks(friendRequestUnreadDebounceRunnable);
    }

    @Override
    public void onPause() {
        // Polling runs only between onResume and onPause.
        stopFriendRequestUnreadPolling();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users get cleared lists and no polling.
        if (!LoginUtils.isLoggedIn()) {
            stopFriendRequestUnreadPolling();
            showLoggedOutEmptyState();
            return;
        }
        // 切回前台：只刷需要实时性的数据，其余 Tab 靠缓存
        if (skipFirstResumeRefresh) {
            skipFirstResumeRefresh = false;
            loadCustomerServiceData();
            loadMessageData();
            loadFriendRequestUnreadCount();
            loadUnreadCount(SimpleItem.MSG_TYPE_LOGISTICS, tvLogisticsBadge);
            loadUnreadCount(SimpleItem.MSG_TYPE_PLATFORM, tvPlatformBadge);
            loadUnreadCount(SimpleItem.MSG_TYPE_AFTER_SALE, tvAfterSaleBadge);
            startFriendRequestUnreadPolling();
            return;
        }
        // Later resumes keep the notice lists on their cache.
        loadMessageData();
        loadFriendRequestUnreadCount();
        startFriendRequestUnreadPolling();
        if (currentPage == PAGE_CUSTOMER_SERVICE) {
            loadCustomerServiceData();
        }
        maybeOfferClipboardGroupJoin();
    }

    @Override
    public void onDestroyView() {
        // The IM listeners are removed before the view is torn down, because their callbacks
        // update view fields and observe on the view lifecycle owner.
        stopFriendRequestUnreadPolling();
        if (friendRequestMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(friendRequestMsgListener);
            friendRequestMsgListener = null;
        }
        if (friendRequestFriendshipListener != null) {
            V2TIMManager.getFriendshipManager().removeFriendListener(friendRequestFriendshipListener);
            friendRequestFriendshipListener = null;
        }
        if (imConversationListener != null) {
            IMConversationManager.getInstance().removeConversationListener(imConversationListener);
            imConversationListener = null;
        }
        super.onDestroyView();
    }

    /**
     * 刷新所有数据（包括客服会话和通知列表）
     */
    public void refreshData() {
        // Zeroing the load stamps makes every tab stale, so later switchPage calls refetch as
        // well. Pull-to-refresh also calls this.
        if (userViewModel == null) {
            return;
        }
        if (!LoginUtils.isLoggedIn()) {
            showLoggedOutEmptyState();
            return;
        }

        customerServiceLoadedAt = 0L;
        Arrays.fill(notificationLoadedAt, 0L);

        // 刷新客服页 Moor7 会话
        loadCustomerServiceData();

        // 刷新消息页 IM 会话
        loadMessageData();
        loadFriendRequestUnreadCount();
        buildMessageDisplayList();

        // 刷新三个通知接口的数据
        loadNotificationData();

        // 刷新各类型通知的未读数量
        loadUnreadCount(SimpleItem.MSG_TYPE_LOGISTICS, tvLogisticsBadge);
        loadUnreadCount(SimpleItem.MSG_TYPE_PLATFORM, tvPlatformBadge);
        loadUnreadCount(SimpleItem.MSG_TYPE_AFTER_SALE, tvAfterSaleBadge);
    }

    /**
     * 加载通知列表数据
     */
    private void loadNotificationData() {
        // Each type has its own LiveData slot and list, so the three requests do not interfere.
        loadNotificationData(SimpleItem.MSG_TYPE_LOGISTICS);
        loadNotificationData(SimpleItem.MSG_TYPE_PLATFORM);
        loadNotificationData(SimpleItem.MSG_TYPE_AFTER_SALE);
    }

    /**
     * 加载指定类型的通知列表数据
     *
     * @param messageType 消息类型：0=物流，1=平台，2=售后
     */
    private void loadNotificationData(int messageType) {
        // messageType is also the index into notificationLiveData and notificationLoadedAt, so it
        // must be 0, 1 or 2. The previous observer for that type is removed first, so a stale
        // response cannot overwrite a newer one.
        if (userViewModel == null || !LoginUtils.isLoggedIn()) {
            return;
        }

        String url = "https://api.example/api/message/notification/list/" + messageType;

        // 移除旧的观察者
        if (notificationLiveData[messageType] != null) {
            notificationLiveData[messageType].removeObservers(getViewLifecycleOwner());
        }

        notificationLiveData[messageType] = userViewModel.getMessageNotificationList(url, null);
        notificationLiveData[messageType].observe(getViewLifecycleOwner(), entity -> {
            List<SimpleItem> targetData;
            RecyclerView targetRecyclerView;
            View targetEmptyView;
            SimpleAdapter targetAdapter;

            // Picks the list, view and adapter for the type; unknown values fall through to
            // after-sale.
            switch (messageType) {
                case SimpleItem.MSG_TYPE_LOGISTICS:
                    targetData = logisticsData;
                    targetRecyclerView = rvLogistics;
                    targetEmptyView = ivLogisticsEmpty;
                    targetAdapter = logisticsAdapter;
                    break;
                case SimpleItem.MSG_TYPE_PLATFORM:
                    targetData = platformData;
                    targetRecyclerView = rvPlatform;
                    targetEmptyView = ivPlatformEmpty;
                    targetAdapter = platformAdapter;
                    break;
                case SimpleItem.MSG_TYPE_AFTER_SALE:
                default:
                    targetData = afterSaleData;
                    targetRecyclerView = rvAfterSale;
                    targetEmptyView = ivAfterSaleEmpty;
                    targetAdapter = afterSaleAdapter;
                    break;
            }

            // Any response, even a null one, counts as loaded and clears the old rows.
            notificationLoadedAt[messageType] = SystemClock.elapsedRealtime();
            targetData.clear();

            if (entity != null && entity.getRows() != null) {
                for (MessageNotificationEntity.Row row : entity.getRows()) {
                    targetData.add(convertToSimpleItem(row));
                }
            }

            // 更新 Adapter 数据：首项为 header，其后为消息行
            if (targetAdapter != null) {
                // The adapter gets a copy headed by the string "header". targetData holds no
                // header, so the empty check counts only real messages.
                List<Object> adapterBacking = new ArrayList<>();
                adapterBacking.add("header");
                adapterBacking.addAll(targetData);
                targetAdapter.setData(adapterBacking);
            }
            updateEmptyView(targetRecyclerView, targetEmptyView, targetData);
        });
    }

    /**
     * 将 API 返回的 Row 转换为 SimpleItem
     */
    private SimpleItem convertToSimpleItem(MessageNotificationEntity.Row row) {
        // Example: shopType 0 with business type 1 gives CATEGORY_LOCAL; shopType 1 gives local
        // whatever the business type.
        int categoryType;
        // 优先级：商铺类型判断优先于业务类型
        if (row.getShopType() == 1) {
            // 本地生活店铺
            categoryType = SimpleItem.CATEGORY_LOCAL;
        } else if (row.getMessageBusinessType() == 1) {
            // 业务类型1：本地生活消息
            categoryType = SimpleItem.CATEGORY_LOCAL;
        } else if (row.getMessageBusinessType() == 0) {
            // 业务类型0：商城消息
            categoryType = SimpleItem.CATEGORY_MALL;
        } else {
            // 其他情况
            categoryType = SimpleItem.CATEGORY_OTHER;
        }
        SimpleItem simpleItem = new SimpleItem(categoryType);

        // 设置基本字段
        simpleItem.setNotificationId(row.getId());
        simpleItem.setShopName(nullToEmpty(row.getShopName()));
        simpleItem.setShopLogo(row.getShopLogo());
        String messageTitle = nullToEmpty(row.getMessageTitle());
        simpleItem.setTitle(messageTitle);
        simpleItem.setContent(nullToEmpty(row.getMessageContent()));
        simpleItem.setCreateTime(nullToEmpty(row.getCreateTime()));
        simpleItem.setMessagePic(row.getMessagePic());
        simpleItem.setMessageSubType(row.getMessageSubType());
        simpleItem.setShopType(row.getShopType());
        simpleItem.setMessageRoute(row.getMessageRoute());

        // 解析 messageParam JSON 字段
        String messageParam = row.getMessageParam();
        if (messageParam != null && !messageParam.isEmpty()) {
            try {
                JSONObject paramObj = new JSONObject(messageParam);
                simpleItem.setGoodsName(nullToEmpty(paramObj.optString("goodsName", "")));
                simpleItem.setGoodsId(nullToEmpty(paramObj.optString("goodsId", "")));
                simpleItem.setLogisticsName(nullToEmpty(paramObj.optString("logisticsName", "")));
                simpleItem.setLogisticsNo(nullToEmpty(paramObj.optString("logisticsNo", "")));
                simpleItem.setOrderNo(nullToEmpty(paramObj.optString("orderNo", "")));
                simpleItem.setShopId(nullToEmpty(paramObj.optString("shopId", "")));
                // isSetMeal stays null when absent or JSON null. The platform click handler then
                // skips the router path.
                if (paramObj.has("isSetMeal") && !paramObj.isNull("isSetMeal")) {
                    simpleItem.setIsSetMeal(paramObj.optBoolean("isSetMeal"));
                }
                simpleItem.setOrderType(paramObj.optInt("orderType", 0));
                simpleItem.setSendTime(nullToEmpty(paramObj.optString("currentTime", "")));

                // 解析送货地址
                JSONObject addressObj = paramObj.optJSONObject("orderShippingAddress");
                // Address parts are joined without separators. optString without a default gives
                // an empty string for missing parts.
                if (addressObj != null) {
                    String province = nullToEmpty(addressObj.optString("province"));
                    String city = nullToEmpty(addressObj.optString("city"));
                    String district = nullToEmpty(addressObj.optString("district"));
                    String detailAddress = nullToEmpty(addressObj.optString("detailAddress"));
                    simpleItem.setReceiveAddress(province + city + district + detailAddress);
                }

                // 解析售后相关字段
                simpleItem.setAfterSaleIdNo(nullToEmpty(paramObj.optString("afterSaleIdNo", "")));
                // The amount is kept only when positive, as the double's string form: 12.5 becomes
                // '12.5' and 20 becomes '20.0'.
                double applyAmount = paramObj.optDouble("applyAmount", 0.0);
                if (applyAmount > 0) {
                    simpleItem.setApplyAmount(String.valueOf(applyAmount));
                }
            } catch (JSONException e) {
            }
        }

        return simpleItem;
    }

    /**
     * Also maps the text 'null', in any case and with surrounding spaces, to empty; optString
     * gives that text for JSON null values.
     */
    private String nullToEmpty(String value) {
        if (value == null || "null".equalsIgnoreCase(value.trim())) {
            return "";
        }
        return value;
    }

    /**
     * 加载指定类型通知的未读数量
     */
    private void loadUnreadCount(int messageType, TextView badge) {
        if (userViewModel == null || badge == null || !LoginUtils.isLoggedIn()) {
            if (badge == tvLogisticsBadge) {
                logisticsUnreadCount = 0;
            } else if (badge == tvPlatformBadge) {
                platformUnreadCount = 0;
            } else if (badge == tvAfterSaleBadge) {
                afterSaleUnreadCount = 0;
            }
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
            refreshMessageTabDot();
            return;
        }

        // data may be a plain number or a list of maps with messageType and unreadCount. From a
        // list, the first entry with a matching type is used: [{messageType:1, unreadCount:4}] for
        // type 1 gives 4. Values of the wrong type throw inside the try and leave 0.
        userViewModel.getMessageNotificationCountUnread(messageType)
                .observe(getViewLifecycleOwner(), entity -> {
                    int unreadCount = 0;

                    if (entity != null && entity.getData() != null) {
                        int code = entity.getCode();
                        if (code == 200 || code == 0) {
                            try {
                                Object dataObj = entity.getData();

                                if (dataObj instanceof Number) {
                                    // data 是数字
                                    unreadCount = ((Number) dataObj).intValue();
                                } else if (dataObj instanceof List) {
                                    // data 为列表时按 messageType 查找
                                    List<?> list = (List<?>) dataObj;
                                    for (Object item : list) {
                                        if (item instanceof Map) {
                                            Map<?, ?> map = (Map<?, ?>) item;
                                            Object typeValue = map.get("messageType");
                                            Object countValue = map.get("unreadCount");

                                            if (typeValue != null && countValue != null) {
                                                int itemType = ((Number) typeValue).intValue();
                                                if (itemType == messageType) {
                                                    unreadCount = ((Number) countValue).intValue();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // 转换异常，保持默认值 0
                            }
                        }
                    }

                    if (badge == tvLogisticsBadge) {
                        logisticsUnreadCount = unreadCount;
                    } else if (badge == tvPlatformBadge) {
                        platformUnreadCount = unreadCount;
                    } else if (badge == tvAfterSaleBadge) {
                        afterSaleUnreadCount = unreadCount;
                    }

                    updateBadge(badge, unreadCount);
                    refreshMessageTabDot();
                });
    }

    /**
     * Marks all sessions read on the server. Local counts are zeroed and the badge recomputed only
     * after a 200, so a failure leaves the counts shown.
     */
    private void markMoor7SessionsRead() {
        if (userViewModel == null || !LoginUtils.isLoggedIn()) {
            return;
        }
        if (moor7SessionReadAllLiveData != null) {
            moor7SessionReadAllLiveData.removeObservers(getViewLifecycleOwner());
        }
        moor7SessionReadAllLiveData = userViewModel.getMoor7SessionReadAll();
        moor7SessionReadAllLiveData.observe(getViewLifecycleOwner(), resp -> {
            if (resp != null && resp.getCode() == 200) {
                for (ChatConversationEntity item : customerServiceData) {
                    item.setUnreadCount(0);
                }
                buildCustomerServiceDisplayList();
                updateServiceBadge();
            }
        });
    }

    /**
     * After the server clears all notifications, the three counts are reloaded from the server
     * rather than zeroed locally.
     */
    private void markNotificationReadAll() {
        if (userViewModel == null || !LoginUtils.isLoggedIn()) {
            return;
        }
        if (notificationReadAllLiveData != null) {
            notificationReadAllLiveData.removeObservers(getViewLifecycleOwner());
        }
        notificationReadAllLiveData = userViewModel.postMessageNotificationReadAll();
        notificationReadAllLiveData.observe(getViewLifecycleOwner(), resp -> {
            if (resp != null && resp.getCode() == 200) {
                loadUnreadCount(SimpleItem.MSG_TYPE_LOGISTICS, tvLogisticsBadge);
                loadUnreadCount(SimpleItem.MSG_TYPE_PLATFORM, tvPlatformBadge);
                loadUnreadCount(SimpleItem.MSG_TYPE_AFTER_SALE, tvAfterSaleBadge);
            }
        });
    }

    /**
     * Customer-service counts are zeroed locally at once. Read-all requests then go out for IM,
     * customer service and notifications, and the toast shows before they finish.
     */
    private void clearAllUnreadMessages() {
        if (customerServiceData != null) {
            for (ChatConversationEntity item : customerServiceData) {
                item.setUnreadCount(0);
            }
            buildCustomerServiceDisplayList();
        }

        IMConversationManager.getInstance().markAllAsRead();
        markMoor7SessionsRead();
        markNotificationReadAll();

        Toast.makeText(requireContext(), "已清除所有未读消息", Toast.LENGTH_SHORT).show();

        updateServiceBadge();
        updateMessageBadge();
    }

    /**
     * 标记通知为已读并更新相应的未读数量
     */
    private void markNotificationReadAndRefreshBadge(long id, int messageType) {
        // Ids of 0 or less are skipped, which covers rows without an id. After a 200, only the
        // badge for the item's own type is refetched.
        if (userViewModel == null || id <= 0 || !LoginUtils.isLoggedIn()) {
            return;
        }

        userViewModel.readMessageNotification(id)
                .observe(getViewLifecycleOwner(), entity -> {
                    if (entity != null && entity.getCode() == 200) {
                        // 标记成功，刷新对应的未读数量
                        switch (messageType) {
                            case SimpleItem.MSG_TYPE_LOGISTICS:
                                loadUnreadCount(SimpleItem.MSG_TYPE_LOGISTICS, tvLogisticsBadge);
                                break;
                            case SimpleItem.MSG_TYPE_PLATFORM:
                                loadUnreadCount(SimpleItem.MSG_TYPE_PLATFORM, tvPlatformBadge);
                                break;
                            case SimpleItem.MSG_TYPE_AFTER_SALE:
                                loadUnreadCount(SimpleItem.MSG_TYPE_AFTER_SALE, tvAfterSaleBadge);
                                break;
                        }
                    }
                });
    }

    /**
     * 更新指定角标的显示
     */
    private void updateBadge(TextView badge, int count) {
        // Counts above 99 show '99+'. One-character text gets an 18 dp square with no padding;
        // longer text wraps with 4 dp padding. Example at density 2: count 7 gives a 36 px square,
        // and 150 shows '99+' with padding. A negative 10 dp top and end margin lifts the badge
        // over its icon's corner.
        if (badge == null) {
            return;
        }

        if (count > 0) {
            String countText = count > 99 ? "99+" : String.valueOf(count);
            badge.setText(countText);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                badge.setTypeface(Typeface.create(Typeface.SANS_SERIF, 500, false));
            } else {
                badge.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }

            float density = badge.getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams layoutParams = badge.getLayoutParams();
            if (countText.length() <= 1) {
                int size = Math.round(18 * density);
                layoutParams.width = size;
                layoutParams.height = size;
                badge.setMinimumWidth(size);
                badge.setMinimumHeight(size);
                badge.setPadding(0, 0, 0, 0);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                badge.setMinimumWidth(0);
                badge.setMinimumHeight(0);
                int paddingX = Math.round(4 * density);
                int paddingY = Math.round(4 * density);
                badge.setPadding(paddingX, paddingY, paddingX, paddingY);
            }
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                int topMarginNegative = -Math.round(10 * density);
                marginParams.topMargin = topMarginNegative;
                marginParams.setMarginEnd(topMarginNegative);
            }
            badge.setLayoutParams(layoutParams);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Null arguments leave visibility unchanged. Otherwise exactly one of the list and the empty
     * view is visible.
     */
    private void updateEmptyView(RecyclerView recyclerView, View emptyView, List<?> data) {
        if (recyclerView == null || emptyView == null || data == null) {
            return;
        }
        if (data.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Friend requests feed the friend shortcut badge, the hub and the chats dot; the notice dot is
     * recomputed as well.
     */
    private void updateFriendRequestBadges() {
        refreshMessageTabDot();
        updateBadge(tvShortcutFriendBadge, friendRequestUnreadCount);
        MessageTabUnreadHub.setFriendRequestUnread(friendRequestUnreadCount);
        refreshChatTabDot();
    }

    private void showClearConfirmDialog() {
        // The positive button is styled after show(), because getButton returns null before the
        // dialog has built its views.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage("是否清除所有未读消息")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> clearAllUnreadMessages())
                .create();
        dialog.show();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            float cornerRadiusPx = getResources().getDisplayMetrics().density * 8f;
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#fff02878"));
            background.setCornerRadius(cornerRadiusPx);
            positiveButton.setBackground(background);
            positiveButton.setTextColor(Color.parseColor("#ffff5bce"));
        }
    }

    /**
     * 根据消息列表更新客服总角标
     */
    private void updateServiceBadge() {
        // Sums unread across all sessions, not just the current filter, and stores the sum for the
        // notice dot.
        if (tvServiceBadge == null) {
            return;
        }

        int totalUnread = 0;
        if (customerServiceData != null) {
            for (ChatConversationEntity item : customerServiceData) {
                totalUnread += item.getUnreadCount();
            }
        }
        serviceUnreadCount = totalUnread;
        updateBadge(tvServiceBadge, totalUnread);
        refreshMessageTabDot();
    }

    /**
     * 按字形中心对齐两个标题 Tab，并让未读圆点贴齐文字顶部。
     */
    private void alignHeaderTabCenters() {
        // The double post waits for the layout pass after the text size change. The tab whose
        // glyph centre is lower has its container moved up by the difference, and differences
        // within half a pixel are ignored. Example: centres at 120 and 123.5 px move the chats
        // container up 3.5 px. bindHeaderTab resets both containers first, so shifts never add up.
        if (tvTopMessages == null || tvTopChats == null) {
            return;
        }
        tvTopMessages.post(() -> tvTopMessages.post(() -> {
            if (!isAdded() || tvTopMessages.getHeight() == 0 || tvTopChats.getHeight() == 0) {
                return;
            }
            float yMessages = glyphCenterY(tvTopMessages);
            float yChats = glyphCenterY(tvTopChats);
            View wrapMessages = (View) tvTopMessages.getParent();
            View wrapChats = (View) tvTopChats.getParent();
            float delta = yChats - yMessages;
            if (delta > 0.5f) {
                wrapChats.setTranslationY(-delta);
            } else if (delta < -0.5f) {
                wrapMessages.setTranslationY(delta);
            }
            stickHeaderDot(tvTopMessages, viewFriendRequestDot);
            stickHeaderDot(tvTopChats, viewChatUnreadDot);
        }));
    }

    /**
     * Moves the dot to the top of the glyphs: baseline plus the negative ascent is the text top
     * inside the view, clamped at 0. Example: baseline 40 and ascent -33 give 7 px.
     */
    private void stickHeaderDot(TextView label, View dot) {
        if (label == null || dot == null) {
            return;
        }
        Paint.FontMetrics fm = label.getPaint().getFontMetrics();
        dot.setTranslationY(Math.max(0f, label.getBaseline() + fm.ascent));
    }

    /**
     * 字形视觉中心（window 坐标）。
     */
    private float glyphCenterY(TextView tv) {
        // Window y of the view, plus the baseline, plus the midpoint of ascent and descent (ascent
        // is negative). Example: top 100, baseline 40, ascent -33 and descent 9 give 100+40-12 =
        // 128.
        int[] loc = new int[2];
        tv.getLocationInWindow(loc);
        Paint.FontMetrics fm = tv.getPaint().getFontMetrics();
        return loc[1] + tv.getBaseline() + (fm.ascent + fm.descent) / 2f;
    }

    private int headerTabTextBoxPx() {
        // Computes the line height of 18sp weight-600 text, the selected style, once and caches
        // it. Both tabs use it as their fixed height, so they keep the same height whatever their
        // text size. Returns 0 while detached and not yet computed, which callers treat as
        // unknown.
        if (headerTabBoxPx > 0 || !isAdded()) {
            return headerTabBoxPx;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 600, false));
        } else {
            paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        headerTabBoxPx = (int) Math.ceil(fm.descent - fm.ascent);
        return headerTabBoxPx;
    }

    private void bindHeaderTab(@Nullable TextView tab, boolean selected) {
        // Removes font padding so the box matches the font metrics. Selected tabs use 18sp weight
        // 600 and others 15sp weight 500. The parent's translation is reset so
        // alignHeaderTabCenters can recompute it.
        if (tab == null || !isAdded()) {
            return;
        }
        tab.setIncludeFontPadding(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tab.setFallbackLineSpacing(false);
        }
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColor(selected
                ? R.color.message_header_tab_selected : R.color.message_header_tab_normal));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tab.setTypeface(Typeface.create(Typeface.SANS_SERIF, selected ? 600 : 500, false));
        } else {
            tab.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        int boxPx = headerTabTextBoxPx();
        ViewGroup.LayoutParams lp = tab.getLayoutParams();
        if (lp != null && boxPx > 0 && lp.height != boxPx) {
            lp.height = boxPx;
            tab.setLayoutParams(lp);
        }
        if (tab.getParent() instanceof View) {
            ((View) tab.getParent()).setTranslationY(0f);
        }
    }

    /**
     * 根据顶部 Tab 切换标题栏形态
     */
    private void updateHeaderMode() {
        // Chat mode swaps the function icons for the chat shortcuts and moves the indicator. The
        // group and meeting shortcuts follow the group-chat module flag on every call.
        boolean chatMode = currentPage == PAGE_MESSAGE;
        if (llFunctionIcons != null) {
            llFunctionIcons.setVisibility(chatMode ? View.GONE : View.VISIBLE);
        }
        if (llChatShortcuts != null) {
            llChatShortcuts.setVisibility(chatMode ? View.VISIBLE : View.GONE);
        }
        if (ivMessageClear != null) {
            ivMessageClear.setVisibility(chatMode ? View.GONE : View.VISIBLE);
        }

        if (ivMessageClear != null) {
            ivMessageClear.setVisibility(View.VISIBLE);
        }
        bindHeaderTab(tvTopMessages, !chatMode);
        bindHeaderTab(tvTopChats, chatMode);
        alignHeaderTabCenters();
        if (indicatorTopMessages != null) {
            indicatorTopMessages.setVisibility(chatMode ? View.INVISIBLE : View.VISIBLE);
        }
        if (indicatorTopChats != null) {
            indicatorTopChats.setVisibility(chatMode ? View.VISIBLE : View.INVISIBLE);
        }

        View shortcutGroups = getView() != null
                ? getView().findViewById(R.id.shortcutMyGroups) : null;
        View shortcutMeeting = getView() != null
                ? getView().findViewById(R.id.shortcutMeeting) : null;
        if (shortcutGroups != null) {
            shortcutGroups.setVisibility(groupChatModuleVisible ? View.VISIBLE : View.GONE);
        }
        if (shortcutMeeting != null) {
            shortcutMeeting.setVisibility(groupChatModuleVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新聊天 Tab 红点，并隐藏旧的消息角标。
     */
    private void updateMessageBadge() {
        // Keeps the per-tab message badge hidden; chat unread shows only through the header dot.
        refreshChatTabDot();
        View root = getView();
        if (root == null) {
            return;
        }
        View tvMessageBadge = root.findViewById(R.id.tvMessageBadge);
        if (tvMessageBadge != null) {
            tvMessageBadge.setVisibility(View.GONE);
        }
        updateGroupShortcutBadge();
    }

    /**
     * 模式2 快捷入口角标：群聊、通讯录、会议均不显示。
     */
    private void updateGroupShortcutBadge() {
        // Passing 0 to updateBadge hides the contacts and meeting badges.
        if (tvShortcutGroupBadge != null) {
            tvShortcutGroupBadge.setVisibility(View.GONE);
        }
        updateBadge(tvShortcutContactsBadge, 0);
        updateBadge(tvShortcutMeetingBadge, 0);
    }

    /**
     * 更新选中状态
     */
    private void updateSelection(ImageView selectedIcon, TextView selectedText) {
        // Exactly one icon and one label end up selected. This needs all five tab-row views in the
        // root layout.
        View rootView = getView();
        if (rootView == null) {
            return;
        }

        // 获取所有元素
        ImageView ivCustomerService = rootView.findViewById(R.id.ivCustomerService);
        ImageView ivMessage = rootView.findViewById(R.id.ivMessage);
        ImageView ivLogistics = rootView.findViewById(R.id.ivLogistics);
        ImageView ivPlatform = rootView.findViewById(R.id.ivPlatform);
        ImageView ivAfterSale = rootView.findViewById(R.id.ivAfterSale);

        TextView tvCustomerService = rootView.findViewById(R.id.tvCustomerService);
        TextView tvMessage = rootView.findViewById(R.id.tvMessage);
        TextView tvLogistics = rootView.findViewById(R.id.tvLogistics);
        TextView tvPlatform = rootView.findViewById(R.id.tvPlatform);
        TextView tvAfterSale = rootView.findViewById(R.id.tvAfterSale);

        // 清除所有选中状态
        ivCustomerService.setSelected(false);
        ivMessage.setSelected(false);
        ivLogistics.setSelected(false);
        ivPlatform.setSelected(false);
        ivAfterSale.setSelected(false);

        tvCustomerService.setSelected(false);
        tvMessage.setSelected(false);
        tvLogistics.setSelected(false);
        tvPlatform.setSelected(false);
        tvAfterSale.setSelected(false);

        // 设置选中状态
        selectedIcon.setSelected(true);
        selectedText.setSelected(true);
    }

    /**
     * 简单消息项（支持多类型）
     */
    public static class SimpleItem {
        // 页面分类类型（决定消息显示在哪个Tab）
        public static final int CATEGORY_MALL = 1;      // 商城Tab
        public static final int CATEGORY_LOCAL = 2;     // 本地Tab
        public static final int CATEGORY_OTHER = 3;     // 其他

        /**
         * Notification type ids. They are also the index into the fragment's per-type arrays and
         * the path segment of the list request.
         */
        public static final int MSG_TYPE_LOGISTICS = 0;  // 物流消息
        public static final int MSG_TYPE_PLATFORM = 1;   // 平台消息
        public static final int MSG_TYPE_AFTER_SALE = 2; // 售后消息

        // 业务类型常量
        public static final int BIZ_TYPE_MALL = 0;       // 商城消息
        public static final int BIZ_TYPE_LOCAL = 1;      // 本地生活消息
        public static final int BIZ_TYPE_OTHER = 2;      // 其他消息

        // 店铺类型常量
        public static final int SHOP_TYPE_NORMAL = 0;    // 普通店铺
        public static final int SHOP_TYPE_LOCAL = 1;     // 本地生活店铺

        // 消息子类型常量
        public static final int SUB_TYPE_ORDER_SHIPPED = 100;        // 商城订单发货
        public static final int SUB_TYPE_ORDER_VERIFIED = 101;       // 商城订单核销
        public static final int SUB_TYPE_ORDER_RECEIVED = 102;       // 商城订单签收
        public static final int SUB_TYPE_LOCAL_ORDER_SUCCESS = 103;  // 本地订单支付成功

        public static final int SUB_TYPE_ACTIVITY_REFUND = 301;      // 活动退款
        public static final int SUB_TYPE_ACTIVITY_PAY_SUCCESS = 300; // 活动支付成功

        public static final int SUB_TYPE_GROUP_BUY_SUCCESS = 310;    // 拼团成功
        public static final int SUB_TYPE_GROUP_BUY_FAIL = 311;       // 拼团失败
        public static final int SUB_TYPE_BARGAIN_SUCCESS = 312;      // 砍价成功
        public static final int SUB_TYPE_BARGAIN_FAIL = 313;         // 砍价失败
        public static final int SUB_TYPE_APPLY_REFUND = 321;         // 申请退款
        public static final int SUB_TYPE_REFUND_SUCCESS = 322;       // 退款成功
        public static final int SUB_TYPE_RETURN_SUCCESS = 324;       // 退货成功
        public static final int SUB_TYPE_PLATFORM_ORDER_REFUND = 320;
        public static final int SUB_TYPE_APPLY_RETURN = 323;
        public static final int SUB_TYPE_COUPON_EXPIRED = 340;       // 优惠券过期
        public static final int SUB_TYPE_APPLY_EXCHANGE = 325;       // 平台订单申请换货
        public static final int SUB_TYPE_EXCHANGE_SUCCESS = 326;     // 平台订单换货成功
        public static final int SUB_TYPE_AFTER_SALE_REJECTED = 327;   // 售后被拒绝

        /**
         * A notificationId of 0 means none was set, and clicks then skip the read request.
         */
        private long notificationId;            // 通知ID（用于标记已读）
        private String shopLogo;               // 店铺Logo
        private String shopName;               // 店铺名称
        private String title;
        private String content;
        private String goodsName;
        private String logisticsName;
        private String logisticsNo;
        private String messagePic;             // 图片URL
        private String messageRoute;           // 跳转路由
        private String receiveAddress;         // 送货地址
        private String createTime;             // 创建时间（原始格式）
        private String orderNo;                // 订单号
        private String shopId;                 // 店铺ID
        private String goodsId;                // 商品ID
        private Boolean isSetMeal;             // isSetMeal=true 为套餐
        /**
         * Stays 0 when messageParam lacks it.
         */
        private int orderType = 0;
        private String sendTime;               // 发货时间（currentTime）
        private int shopType;                  // 店铺类型
        private int messageSubType;            // 消息子类型
        private int categoryType;              // 页面分类类型（商城/本地）

        // 退款相关字段
        private String afterSaleIdNo;          // 售后单编号
        private String applyAmount;            // 申请退款金额

        /**
         * The category is fixed at construction from the row's shop and business types.
         */
        public SimpleItem(int categoryType) {
            this.categoryType = categoryType;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        public long getNotificationId() {
            return notificationId;
        }

        public void setNotificationId(long notificationId) {
            this.notificationId = notificationId;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the raw create time, the same value as getCreateTime.
         */
        public String getDate() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * Same value as getLogisticsName.
         */
        public String getLogisticsCompany() {
            return logisticsName;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public String getMessagePic() {
            return messagePic;
        }

        public void setMessagePic(String messagePic) {
            this.messagePic = messagePic;
        }

        public String getMessageRoute() {
            return messageRoute;
        }

        public void setMessageRoute(String messageRoute) {
            this.messageRoute = messageRoute;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public Boolean getIsSetMeal() {
            return isSetMeal;
        }

        public void setIsSetMeal(Boolean isSetMeal) {
            this.isSetMeal = isSetMeal;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public int getShopType() {
            return shopType;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public int getMessageSubType() {
            return messageSubType;
        }

        public void setMessageSubType(int messageSubType) {
            this.messageSubType = messageSubType;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }

        public void setLogisticsNo(String logisticsNo) {
            this.logisticsNo = logisticsNo;
        }

        // 退款相关字段的getter/setter
        public String getAfterSaleIdNo() {
            return afterSaleIdNo;
        }

        public void setAfterSaleIdNo(String afterSaleIdNo) {
            this.afterSaleIdNo = afterSaleIdNo;
        }

        public String getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }
    }
}
