/*
 * Shows a conversation's image and video messages as a paged grid and, for group conversations
 * only, a second pager page with the group's favorites, which can be filtered to media or files.
 * Chat content first comes from the IM SDK's local message search, paged by index. When the first
 * search page is empty or fails, it switches to the local history list, which pages by its last
 * message. Every content or favorite load captures a request sequence number, and a callback whose
 * number is stale is dropped. The two pages' views are only looked up when ViewPager2 binds each
 * page, so view fields stay null until then and are null-checked throughout. Taps open the image
 * or video preview screens, or download a file into the app's external files directory and then
 * open it.
 */
package com.renvodex.mi.im.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupFavoriteStore;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.IMHistoryCutoff;
import com.renvodex.mi.im.IMMessagePreview;
import com.renvodex.mi.im.ImLivePhoto;
import com.renvodex.mi.im.ImLocalFileOpener;
import com.renvodex.mi.im.ImSdkErrorText;
import com.renvodex.mi.im.adapter.ChatContentGridAdapter;
import com.renvodex.mi.im.adapter.GroupFavoriteAdapter;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.entity.GroupFavoriteListEntity;
import com.renvodex.mi.im.entity.GroupFavoriteRes;
import com.renvodex.mi.live.service.IMLoginHelper;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import androidx.annotation.NonNull;

import app.ui.binding.ActivityChatMediaBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 聊天内容页：分页加载会话中的图片/视频；群聊下可切换到「群收藏」。
 */
public class ChatMediaActivity extends SimpleTitleActivity<ActivityChatMediaBinding> {

    /**
     * Extra keys that start() writes and initView/onNewIntent read; the favorite-tab flag is
     * honoured only when the group flag is also true.
     */
    public static final String KEY_PEER_ID = "peerId";
    public static final String KEY_IS_GROUP = "isGroup";
    public static final String KEY_TAB_FAVORITE = "tabFavorite";

    /**
     * Page size sent with each favorite request; a page that comes back this full is one of the
     * signals that more pages may exist.
     */
    private static final int FAV_PAGE_SIZE = 50;

    private String peerId;
    private boolean isGroup;
    /**
     * True while the favorite page is the one shown; it can only become true for groups and
     * decides which loader a tab change or resume triggers.
     */
    private boolean favoriteTab;

    /**
     * Tab header views; they exist only for groups, because installTitleTabs inflates them only
     * then, so every use is null-checked.
     */
    private TextView tabChatContent;
    private TextView tabGroupFav;
    private View indicatorChatContent;
    private View indicatorGroupFav;
    /**
     * Chip and page views below are filled in by bindChatPage/bindFavoritePage when the pager
     * binds each page, and stay null before that.
     */
    private TextView chipFavMedia;
    private TextView chipFavFile;
    private ViewPager2 pagerMedia;
    private RecyclerView rvChatContent;
    private RecyclerView rvFavorite;
    private View layoutChatEmpty;
    private View layoutFavEmpty;
    private TextView tvChatEmpty;
    private TextView tvFavEmpty;
    private ImageView ivChatEmpty;
    private ImageView ivFavEmpty;

    /**
     * Adapters are created once in initView and attached again each time a page is bound, so their
     * data survives page rebinding.
     */
    private ChatContentGridAdapter contentAdapter;
    private GroupFavoriteAdapter favoriteAdapter;
    private UserViewModel userViewModel;
    /**
     * Layout managers are created once; the favorite list swaps between the media grid and the
     * linear file manager whenever the chip changes.
     */
    private GridLayoutManager contentLayoutManager;
    private GridLayoutManager favoriteMediaLayoutManager;
    private LinearLayoutManager favoriteFileLayoutManager;
    /**
     * False selects the media chip, which requests favorite types "1,2"; true selects the file
     * chip, which requests type "3".
     */
    private boolean favoriteFileChip;
    private RecyclerView.ItemDecoration contentDecoration;
    private RecyclerView.ItemDecoration favoriteMediaDecoration;

    /**
     * Scroll listeners are built lazily on the first bind and removed before being added again, so
     * rebinding a page never stacks duplicate listeners.
     */
    private RecyclerView.OnScrollListener contentScrollListener;
    private RecyclerView.OnScrollListener favoriteScrollListener;

    /**
     * Set while a content request is in flight, so scrolling or auto-fill cannot start a second
     * one; every success and error path clears it.
     */
    private boolean loadingContent;
    private boolean hasMoreContent = true;
    /**
     * Once true, every further page of the current content session comes from the history list
     * instead of search, until refreshContent resets it.
     */
    private boolean useHistoryFallback;
    /**
     * Incremented by refreshContent; SDK callbacks compare it with the value they captured and
     * ignore their result when a newer refresh has started.
     */
    private int contentRequestSeq;
    /**
     * Bumped by every favorite request, so only the response to the newest request is applied.
     */
    private int favoriteRequestSeq;
    /**
     * Paging cursor for the history fallback: the last message of the previous raw history page,
     * or null to start from the newest message.
     */
    private V2TIMMessage lastMsg;
    /**
     * Message ids already shown, used to skip duplicates across pages; messages with an empty id
     * are never deduplicated.
     */
    private final Set<String> contentMsgIds = new HashSet<>();
    /**
     * Zero-based page index for local search; it advances only after a search page has been
     * applied.
     */
    private int contentPageIndex;
    /**
     * Total match count reported by the latest search result, compared with the adapter's size to
     * decide whether more pages remain.
     */
    private int contentTotalCount;

    private boolean loadingFavorites;
    private boolean hasMoreFavorites = true;
    /**
     * One-based number of the next favorite page to request; reset to 1 by any reset load.
     */
    private int favoritePageNum = 1;
    /**
     * Favorites gathered across all pages of the current chip; cleared on a reset response or a
     * chip change, and handed whole to the adapter and the local store.
     */
    private final List<GroupFavoriteRes> favoriteAll = new ArrayList<>();

    /**
     * Opens on the chat content page.
     */
    public static void start(Context context, String peerId, boolean isGroup) {
        start(context, peerId, isGroup, false);
    }

    /**
     * tabFavorite has no effect for one-to-one chats, because initView forces favoriteTab to false
     * when isGroup is false.
     */
    public static void start(Context context, String peerId, boolean isGroup, boolean tabFavorite) {
        Intent intent = new Intent(context, ChatMediaActivity.class);
        intent.putExtra(KEY_PEER_ID, peerId);
        intent.putExtra(KEY_IS_GROUP, isGroup);
        intent.putExtra(KEY_TAB_FAVORITE, tabFavorite);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_chat_media;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.chat_media_title);
    }

    @Override
    public void initView() {
        peerId = getIntent().getStringExtra(KEY_PEER_ID);
        isGroup = getIntent().getBooleanExtra(KEY_IS_GROUP, false);
        // Passes no callback here; initData repeats the call for the same conversation with a
        // callback that starts the first content load.
        IMHistoryCutoff.ensure(IMConversationHelper.conversationId(isGroup, peerId), null);
        // Favorites exist only for groups, so a one-to-one chat always opens on the content page
        // whatever the extra says.
        favoriteTab = isGroup && getIntent().getBooleanExtra(KEY_TAB_FAVORITE, false);
        if (!isGroup) {
            favoriteTab = false;
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        pagerMedia = findViewById(R.id.pagerMedia);

        // The content grid's taps go to onContentClick; the favorite list's taps and long presses
        // go to onFavoriteClick and onFavoriteLongClick.
        contentAdapter = new ChatContentGridAdapter((cell, position) -> onContentClick(cell, position));
        favoriteAdapter = new GroupFavoriteAdapter();
        favoriteAdapter.setOnItemClickListener((res, position) -> onFavoriteClick(res, position));
        favoriteAdapter.setOnItemLongClickListener((res, position) -> onFavoriteLongClick(res, position));

        // Groups get a three-column grid with a resource-defined gap and square covers; one-to-one
        // chats get two columns, an 8dp gap and 12dp corner radius.
        int contentSpan = isGroup ? 3 : 2;
        contentLayoutManager = new GridLayoutManager(this, contentSpan);
        favoriteMediaLayoutManager = new GridLayoutManager(this, 2);
        favoriteFileLayoutManager = new LinearLayoutManager(this);
        contentDecoration = isGroup
                ? new GridSpacingDecoration(3, dimenPx(R.dimen.im_chat_content_grid_gap), false)
                : new GridSpacingDecoration(2, dp(8), false);
        // The favorite media grid also pads its outer edges, unlike the content grid.
        favoriteMediaDecoration = new GridSpacingDecoration(2, dp(8), true);
        contentAdapter.setCoverRadiusPx(isGroup ? 0 : dp(12));

        pagerMedia.setAdapter(new MediaPagerAdapter());
        // Swiping is enabled only for groups; a one-to-one pager has a single page anyway.
        pagerMedia.setUserInputEnabled(isGroup);
        pagerMedia.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // This fires both for swipes and for setCurrentItem calls from switchTab or the
                // initial post. switchTab sets favoriteTab first, so that case only refreshes the
                // tab styling and does not load the same page twice.
                boolean wantFav = isGroup && position == 1;
                if (favoriteTab == wantFav) {
                    applyTabUi();
                    return;
                }
                favoriteTab = wantFav;
                applyTabUi();
                if (favoriteTab) {
                    loadFavorites(true);
                } else {
                    ensureImThenRefreshContent();
                }
            }
        });

        installTitleTabs();
        applyTabUi();
        // Posted so the page switch runs after the pager has its adapter and first layout. It
        // jumps without animation. The tab asked for is read now: the first layout reports page 0,
        // which resets favoriteTab before the post runs.
        boolean startOnFavorite = favoriteTab;
        pagerMedia.post(() -> pagerMedia.setCurrentItem(startOnFavorite ? 1 : 0, false));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        setIntent(intent);
        String newPeerId = intent.getStringExtra(KEY_PEER_ID);
        // peerChanged is true only for a non-empty id that differs from the current one; an empty
        // id keeps the current peer.
        boolean peerChanged = !TextUtils.isEmpty(newPeerId) && !newPeerId.equals(peerId);
        if (!TextUtils.isEmpty(newPeerId)) {
            peerId = newPeerId;
        }
        // A missing group extra keeps the previous value rather than defaulting to one-to-one.
        isGroup = intent.getBooleanExtra(KEY_IS_GROUP, isGroup);
        // A favorite-tab request goes through switchTab, which also reloads favorites. Otherwise
        // content is reloaded only when the peer changed and the content tab is showing, once the
        // new conversation's cutoff is ensured.
        if (isGroup && intent.getBooleanExtra(KEY_TAB_FAVORITE, false)) {
            switchTab(true);
        } else if (peerChanged && !favoriteTab) {
            IMHistoryCutoff.ensure(IMConversationHelper.conversationId(isGroup, peerId),
                    () -> {
                        if (!favoriteTab) {
                            ensureImThenRefreshContent();
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches favorites from page 1 on every resume while that tab is showing; if this
        // overlaps another reset load, only the newest response is applied because of the sequence
        // check.
        if (isGroup && favoriteTab) {
            loadFavorites(true);
        }
    }

    @Override
    public void initData() {
        // Content loads only after the history cutoff is ensured, and only if the content tab is
        // still showing when the callback runs.
        IMHistoryCutoff.ensure(IMConversationHelper.conversationId(isGroup, peerId),
                () -> {
                    if (!favoriteTab) {
                        ensureImThenRefreshContent();
                    }
                });
        // Groups load favorites up front whichever tab is showing, so the favorite page already
        // has data when it is first opened.
        if (isGroup) {
            loadFavorites(true);
        }
    }

    /**
     * Refreshes content right away when the IM SDK is logged in; otherwise it logs in first and
     * refreshes on the UI thread once that succeeds, unless the activity is finishing.
     */
    private void ensureImThenRefreshContent() {
        if (IMLoginHelper.isLogged()) {
            refreshContent();
            return;
        }
        IMLoginHelper.ensureLoggedIn(getApplicationContext(), new IMLoginHelper.IMLoginCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    refreshContent();
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    // A failed login leaves no request in flight, so the loading flag is cleared
                    // here; this lets updateEmpty show the empty state and lets a later refresh
                    // run.
                    loadingContent = false;
                    Toast.makeText(ChatMediaActivity.this,
                            ImSdkErrorText.forUser(ChatMediaActivity.this, "加载失败", code, message),
                            Toast.LENGTH_SHORT).show();
                    updateEmpty();
                });
            }
        });
    }

    /**
     * One-to-one chats just get a centred plain title. Groups hide the default title text and
     * place a two-tab header in the middle of the title bar, whose taps go through switchTab.
     */
    private void installTitleTabs() {
        if (!isGroup) {
            setCenterTitle(getString(R.string.chat_media_title));
            return;
        }
        TextView legacyTitle = findViewById(R.id.tv_simple_title);
        if (legacyTitle != null) {
            legacyTitle.setVisibility(View.GONE);
        }
        ViewGroup titleBar = getTitleBar();
        View tabs = LayoutInflater.from(this).inflate(R.layout.layout_im_title_tabs, titleBar, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar.addView(tabs, lp);

        tabChatContent = tabs.findViewById(R.id.tabChatContent);
        tabGroupFav = tabs.findViewById(R.id.tabGroupFav);
        indicatorChatContent = tabs.findViewById(R.id.indicatorChatContent);
        indicatorGroupFav = tabs.findViewById(R.id.indicatorGroupFav);

        tabChatContent.setOnClickListener(v -> switchTab(false));
        tabGroupFav.setOnClickListener(v -> switchTab(true));
    }

    /**
     * Ignored for one-to-one chats. The state is set before moving the pager, so the resulting
     * onPageSelected sees a match and does not load again; the load for the chosen tab happens
     * here.
     */
    private void switchTab(boolean favorite) {
        if (!isGroup) {
            return;
        }
        favoriteTab = favorite;
        applyTabUi();
        if (pagerMedia != null) {
            pagerMedia.setCurrentItem(favoriteTab ? 1 : 0, true);
        }
        if (favoriteTab) {
            loadFavorites(true);
        } else {
            ensureImThenRefreshContent();
        }
    }

    /**
     * The active tab is drawn dark in a medium weight and the inactive one grey in a regular
     * weight, both at 16sp. Indicators use INVISIBLE, not GONE, so the header keeps its width.
     * Chip colours and empty states are refreshed along with the tabs.
     */
    private void applyTabUi() {
        if (tabChatContent != null && tabGroupFav != null) {
            int inactive = 0xFF999999;
            int active = 0xFF1C1C1C;
            tabChatContent.setTextColor(favoriteTab ? inactive : active);
            tabGroupFav.setTextColor(favoriteTab ? active : inactive);
            tabChatContent.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16);
            tabGroupFav.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16);

            Typeface medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            Typeface regular = Typeface.create("sans-serif", Typeface.NORMAL);
            tabChatContent.setTypeface(favoriteTab ? regular : medium);
            tabGroupFav.setTypeface(favoriteTab ? medium : regular);
            tabChatContent.setIncludeFontPadding(false);
            tabGroupFav.setIncludeFontPadding(false);
        }
        if (indicatorChatContent != null) {
            indicatorChatContent.setVisibility(favoriteTab ? View.INVISIBLE : View.VISIBLE);
        }
        if (indicatorGroupFav != null) {
            indicatorGroupFav.setVisibility(favoriteTab ? View.VISIBLE : View.INVISIBLE);
        }
        setFavoriteChipUi();
        updateEmpty();
    }

    /**
     * Runs each time the pager binds page 0, pointing the activity's content view fields at the
     * new page views and reattaching the shared adapter and layout manager.
     */
    private void bindChatPage(View page) {
        rvChatContent = page.findViewById(R.id.rvChatContent);
        layoutChatEmpty = page.findViewById(R.id.layoutChatEmpty);
        tvChatEmpty = layoutChatEmpty != null ? layoutChatEmpty.findViewById(R.id.tvEmpty) : null;
        ivChatEmpty = layoutChatEmpty != null ? layoutChatEmpty.findViewById(R.id.ivEmpty) : null;

        rvChatContent.setLayoutManager(contentLayoutManager);
        // Adds the spacing decoration only once, so repeated binds do not add the gap again and
        // again.
        if (rvChatContent.getItemDecorationCount() == 0) {
            rvChatContent.addItemDecoration(contentDecoration);
        }
        // The group grid clips to its resource-defined padding; the one-to-one grid pads 12dp on
        // all sides and lets items scroll into the padding.
        if (isGroup) {
            int pad = dimenPx(R.dimen.im_chat_content_grid_edge);
            int top = dimenPx(R.dimen.im_chat_content_grid_top);
            rvChatContent.setPadding(pad, top, pad, pad);
            rvChatContent.setClipToPadding(true);
        } else {
            int pad = dp(12);
            rvChatContent.setPadding(pad, pad, pad, pad);
            rvChatContent.setClipToPadding(false);
        }
        rvChatContent.setAdapter(contentAdapter);

        if (contentScrollListener == null) {
            contentScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can trigger paging, and only when no load is running
                    // and more pages remain.
                    if (dy <= 0 || loadingContent || !hasMoreContent) {
                        return;
                    }
                    int last = contentLayoutManager.findLastVisibleItemPosition();
                    // Prefetches when the last visible item is within six of the end; for example,
                    // with 40 items, a last visible position of 34 triggers the next page.
                    if (last >= contentAdapter.getItemCount() - 6) {
                        loadMoreContent();
                    }
                }
            };
        }
        rvChatContent.removeOnScrollListener(contentScrollListener);
        rvChatContent.addOnScrollListener(contentScrollListener);
        updateEmpty();
    }

    /**
     * Runs each time the pager binds page 1. It points the favorite view fields at the page, wires
     * the two chips and applies the layout for the current chip before the adapter is attached.
     */
    private void bindFavoritePage(View page) {
        rvFavorite = page.findViewById(R.id.rvFavorite);
        layoutFavEmpty = page.findViewById(R.id.layoutFavEmpty);
        tvFavEmpty = layoutFavEmpty != null ? layoutFavEmpty.findViewById(R.id.tvEmpty) : null;
        ivFavEmpty = layoutFavEmpty != null ? layoutFavEmpty.findViewById(R.id.ivEmpty) : null;
        chipFavMedia = page.findViewById(R.id.chipFavMedia);
        chipFavFile = page.findViewById(R.id.chipFavFile);
        if (chipFavMedia != null) {
            chipFavMedia.setOnClickListener(v -> setFavoriteChip(false));
        }
        if (chipFavFile != null) {
            chipFavFile.setOnClickListener(v -> setFavoriteChip(true));
        }

        applyFavoriteLayout();
        rvFavorite.setAdapter(favoriteAdapter);

        if (favoriteScrollListener == null) {
            favoriteScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Also requires the favorite tab to be showing, so the off-screen page does
                    // not page in the background; the threshold here is four items from the end.
                    if (!favoriteTab || dy <= 0 || loadingFavorites || !hasMoreFavorites) {
                        return;
                    }
                    RecyclerView.LayoutManager lm = rvFavorite.getLayoutManager();
                    int last = -1;
                    if (lm instanceof GridLayoutManager) {
                        last = ((GridLayoutManager) lm).findLastVisibleItemPosition();
                    } else if (lm instanceof LinearLayoutManager) {
                        last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                    }
                    if (last >= favoriteAdapter.getItemCount() - 4) {
                        loadFavorites(false);
                    }
                }
            };
        }
        rvFavorite.removeOnScrollListener(favoriteScrollListener);
        rvFavorite.addOnScrollListener(favoriteScrollListener);
        setFavoriteChipUi();
        updateEmpty();
    }

    /**
     * Selecting the chip already active does nothing. Otherwise it clears the gathered list, swaps
     * the layout, empties the adapter at once and requests page 1 of the new type.
     */
    private void setFavoriteChip(boolean fileChip) {
        if (favoriteFileChip == fileChip) {
            return;
        }
        favoriteFileChip = fileChip;
        setFavoriteChipUi();
        favoriteAll.clear();
        applyFavoriteLayout();
        favoriteAdapter.setData(null);
        updateEmpty();
        loadFavorites(true);
    }

    private void setFavoriteChipUi() {
        if (chipFavMedia == null || chipFavFile == null) {
            return;
        }
        int selected = 0xFF1C1C1C;
        int unselected = 0xFF999999;
        chipFavMedia.setTextColor(favoriteFileChip ? unselected : selected);
        chipFavFile.setTextColor(favoriteFileChip ? selected : unselected);
    }

    /**
     * Removes all decorations first, so switching back and forth never stacks them. File mode uses
     * the linear manager with adapter mode 2. Media mode uses the two-column grid, its spacing
     * decoration and mode 1.
     */
    private void applyFavoriteLayout() {
        if (rvFavorite == null) {
            return;
        }
        while (rvFavorite.getItemDecorationCount() > 0) {
            rvFavorite.removeItemDecorationAt(0);
        }
        int sidePad = dp(8);
        if (favoriteFileChip) {
            rvFavorite.setPadding(sidePad, 0, sidePad, sidePad);
            rvFavorite.setClipToPadding(true);
            rvFavorite.setLayoutManager(favoriteFileLayoutManager);
            favoriteAdapter.setMode(2);
        } else {
            rvFavorite.setPadding(sidePad, 0, sidePad, sidePad);
            rvFavorite.setClipToPadding(false);
            rvFavorite.setLayoutManager(favoriteMediaLayoutManager);
            rvFavorite.addItemDecoration(favoriteMediaDecoration);
            favoriteAdapter.setMode(1);
        }
        // Setting the adapter again after changing the layout manager and mode makes the list
        // recreate every row for the new layout.
        rvFavorite.setAdapter(favoriteAdapter);
    }

    /**
     * With no peer id nothing can be loaded, so paging stops and the empty state shows.
     */
    private void refreshContent() {
        if (TextUtils.isEmpty(peerId)) {
            hasMoreContent = false;
            updateEmpty();
            return;
        }
        // Bumping the sequence makes any in-flight callback ignore itself. Clearing the loading
        // flag lets the new first-page load pass the guard even while an old request is still
        // running.
        contentRequestSeq++;
        loadingContent = false;
        contentPageIndex = 0;
        contentTotalCount = 0;
        useHistoryFallback = false;
        lastMsg = null;
        hasMoreContent = true;
        contentMsgIds.clear();
        contentAdapter.setData(null);
        // A non-append load replaces the adapter's data and always starts with search, since the
        // fallback flag was just reset.
        loadMoreContent(false);
        updateEmpty();
    }

    private void loadMoreContent() {
        loadMoreContent(true);
    }

    /**
     * The guards drop the call while a request is in flight. An append also needs more pages to
     * remain, but a first-page load ignores hasMoreContent.
     */
    private void loadMoreContent(boolean append) {
        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        if (loadingContent) {
            return;
        }
        if (append && !hasMoreContent) {
            return;
        }
        loadingContent = true;
        // Captured now so the callbacks can tell whether a refresh has happened since this request
        // started.
        final int reqSeq = contentRequestSeq;
        if (useHistoryFallback) {
            fetchLocalHistory(append, reqSeq);
        } else {
            fetchLocalSearch(append, reqSeq);
        }
    }

    private void fetchLocalSearch(boolean append, int reqSeq) {
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setConversationID(IMConversationHelper.conversationId(isGroup, peerId));
        param.setMessageTypeList(contentMessageTypes());
        // Requests 40 image or video matches at the current page index within this conversation
        // only.
        param.setPageSize(40);
        param.setPageIndex(contentPageIndex);

        V2TIMManager.getMessageManager().searchLocalMessages(param, new V2TIMValueCallback<V2TIMMessageSearchResult>() {
            @Override
            public void onSuccess(V2TIMMessageSearchResult result) {
                runOnUiThread(() -> {
                    if (reqSeq != contentRequestSeq) {
                        return;
                    }
                    List<V2TIMMessage> messages = searchMessages(result);
                    if (result != null) {
                        contentTotalCount = result.getTotalCount();
                    }
                    // An empty first search page switches this session to the history list,
                    // starting from the newest message. The loading flag stays set because that
                    // request continues the same load.
                    if (!append && messages.isEmpty() && contentPageIndex == 0) {
                        useHistoryFallback = true;
                        lastMsg = null;
                        fetchLocalHistory(false, reqSeq);
                        return;
                    }
                    applyContentMessages(messages, append, false);
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> {
                    if (reqSeq != contentRequestSeq) {
                        return;
                    }
                    // A failed first page also falls back to history; a failed later page just
                    // stops loading and shows an error.
                    if (!append) {
                        useHistoryFallback = true;
                        lastMsg = null;
                        fetchLocalHistory(false, reqSeq);
                        return;
                    }
                    loadingContent = false;
                    Toast.makeText(ChatMediaActivity.this,
                            ImSdkErrorText.forUser(ChatMediaActivity.this, "加载失败", code, message),
                            Toast.LENGTH_SHORT).show();
                    updateEmpty();
                });
            }
        });
    }

    /**
     * Reads up to 40 older image or video messages from local storage, for a group or a single
     * user depending on isGroup, continuing after lastMsg when one is set.
     */
    private void fetchLocalHistory(boolean append, int reqSeq) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setCount(40);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        option.setMessageTypeList(contentMessageTypes());
        if (isGroup) {
            option.setGroupID(peerId);
        } else {
            option.setUserID(peerId);
        }
        if (lastMsg != null) {
            option.setLastMsg(lastMsg);
        }

        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                runOnUiThread(() -> {
                    if (reqSeq != contentRequestSeq) {
                        return;
                    }
                    applyContentMessages(messages, append, true);
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> {
                    if (reqSeq != contentRequestSeq) {
                        return;
                    }
                    loadingContent = false;
                    Toast.makeText(ChatMediaActivity.this,
                            ImSdkErrorText.forUser(ChatMediaActivity.this, "加载失败", code, message),
                            Toast.LENGTH_SHORT).show();
                    updateEmpty();
                });
            }
        });
    }

    /**
     * Flattens every search result item's message list into one list; a null result, item list,
     * item or message list adds nothing.
     */
    private List<V2TIMMessage> searchMessages(V2TIMMessageSearchResult result) {
        List<V2TIMMessage> out = new ArrayList<>();
        if (result == null || result.getMessageSearchResultItems() == null) {
            return out;
        }
        for (V2TIMMessageSearchResultItem item : result.getMessageSearchResultItems()) {
            if (item != null && item.getMessageList() != null) {
                out.addAll(item.getMessageList());
            }
        }
        return out;
    }

    /**
     * Clears the loading flag first, so the auto-fill at the end can start another page.
     */
    private void applyContentMessages(List<V2TIMMessage> messages, boolean append, boolean fromHistory) {
        loadingContent = false;
        if (messages == null) {
            messages = Collections.emptyList();
        }
        // The cursor uses the last raw message, before any filtering, so skipped or duplicate
        // messages cannot stall history paging on the same page.
        if (fromHistory && !messages.isEmpty()) {
            lastMsg = messages.get(messages.size() - 1);
        }
        long hist = IMHistoryCutoff.cached(IMConversationHelper.conversationId(isGroup, peerId));
        boolean hitHistoryLimit = false;
        List<ChatContentGridAdapter.Cell> cells = new ArrayList<>();
        for (V2TIMMessage message : messages) {
            // Any message outside the visible history window ends paging once this batch is
            // applied; the message itself is skipped.
            if (!IMHistoryCutoff.visible(message, hist)) {
                hitHistoryLimit = true;
                continue;
            }
            ChatContentGridAdapter.Cell cell = ChatContentGridAdapter.fromMessage(message);
            // Cells the adapter cannot build, and file cells, are not shown on this page.
            if (cell == null || cell.file) {
                continue;
            }
            String msgId = message.getMsgID();
            // Set.add returns false for an id already shown, so a message seen on an earlier page
            // is skipped.
            if (!TextUtils.isEmpty(msgId) && !contentMsgIds.add(msgId)) {
                continue;
            }
            cells.add(cell);
            // Videos ask the SDK for a snapshot URL and a video URL in the background, so their
            // cells can show a cover and play later.
            if (cell.video) {
                fetchVideoCover(cell);
            }
        }
        if (!append) {
            contentAdapter.setData(cells);
        } else {
            contentAdapter.addData(cells);
        }
        if (hitHistoryLimit) {
            hasMoreContent = false;
        } else if (fromHistory) {
            hasMoreContent = messages.size() >= 40;
        } else {
            contentPageIndex++;
            hasMoreContent = contentAdapter.getItemCount() < contentTotalCount && !messages.isEmpty();
        }
        // An append that added no cells stops paging, except after a full raw history page. So a
        // search page made up entirely of duplicates ends search paging even below the total.
        if (cells.isEmpty() && append) {
            hasMoreContent = fromHistory && messages.size() >= 40;
        }
        updateEmpty();

        // Fewer than 12 items may not fill the screen, and the scroll listener only fires on
        // downward scrolls. So while the last batch added something and more remain, the next page
        // loads on its own, posted to the list when one exists.
        if (hasMoreContent && !cells.isEmpty() && contentAdapter.getItemCount() < 12 && rvChatContent != null) {
            rvChatContent.post(this::loadMoreContent);
        } else if (hasMoreContent && !cells.isEmpty() && contentAdapter.getItemCount() < 12) {
            loadMoreContent();
        }
    }

    private List<Integer> contentMessageTypes() {
        return Arrays.asList(V2TIMElem.V2TIM_ELEM_TYPE_IMAGE, V2TIMElem.V2TIM_ELEM_TYPE_VIDEO);
    }

    /**
     * The snapshot URL is requested only when the cell has no thumbnail, and the video URL only
     * when there is no local file at the cell's current video path. Both are looked up in the
     * adapter by message id.
     */
    private void fetchVideoCover(ChatContentGridAdapter.Cell cell) {
        if (cell == null || cell.message == null) {
            return;
        }
        V2TIMVideoElem videoElem = cell.message.getVideoElem();
        if (videoElem == null) {
            return;
        }
        String msgId = cell.message.getMsgID();
        if (TextUtils.isEmpty(cell.thumbUrl)) {
            videoElem.getSnapshotUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    runOnUiThread(() -> contentAdapter.updateThumb(msgId, url));
                }

                @Override
                public void onError(int code, String desc) {
                    // ignore
                }
            });
        }
        if (TextUtils.isEmpty(cell.videoUrl) || !localFileExists(cell.videoUrl)) {
            videoElem.getVideoUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    contentAdapter.updateVideoUrl(msgId, url);
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
    }

    /**
     * Treats http, https and content URIs as not local; any other non-empty string counts only if
     * it names an existing regular file.
     */
    private static boolean localFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("content:")) {
            return false;
        }
        return new File(path).isFile();
    }

    /**
     * Does nothing for one-to-one chats or without a peer id. A page load is refused while another
     * is running or when no pages remain. A reset load always goes ahead and supersedes whatever
     * is in flight.
     */
    private void loadFavorites(boolean reset) {
        if (!isGroup || TextUtils.isEmpty(peerId)) {
            return;
        }
        if (loadingFavorites && !reset) {
            return;
        }
        if (!reset && !hasMoreFavorites) {
            return;
        }
        if (reset) {
            favoritePageNum = 1;
            hasMoreFavorites = true;
            favoriteRequestSeq++;
        }
        loadingFavorites = true;
        final int reqPage = favoritePageNum;
        // A reset has already bumped the sequence above; a page load bumps it here, so every
        // request gets its own number.
        final int seq = reset ? favoriteRequestSeq : ++favoriteRequestSeq;
        final String type = favoriteFileChip ? "3" : "1,2";
        LiveData<GroupFavoriteListEntity> data = userViewModel.loadGroupFavoriteList(peerId, type, reqPage, FAV_PAGE_SIZE);
        // The observer detaches after the first value, so each request handles exactly one
        // response. A superseded response returns before clearing the loading flag, which belongs
        // to the newer request.
        data.observe(this, entity -> {
            data.removeObservers(ChatMediaActivity.this);
            if (seq != favoriteRequestSeq) {
                return;
            }
            loadingFavorites = false;
            if (entity == null) {
                Toast.makeText(ChatMediaActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                updateEmpty();
                return;
            }
            // Both 0 and 200 count as success; on failure the list keeps its current contents.
            if (entity.getCode() != 0 && entity.getCode() != 200) {
                Toast.makeText(ChatMediaActivity.this,
                        TextUtils.isEmpty(entity.getMsg()) ? "加载失败" : entity.getMsg(),
                        Toast.LENGTH_SHORT).show();
                updateEmpty();
                return;
            }
            List<GroupFavoriteRes> page = entity.items();
            if (reset) {
                favoriteAll.clear();
            }
            if (page != null) {
                favoriteAll.addAll(page);
            }
            // The whole gathered list is stored after every page, not just the new page.
            GroupFavoriteStore.upsertAll(ChatMediaActivity.this, peerId, favoriteAll);
            int pageSize = page == null ? 0 : page.size();
            // More pages are assumed after a full page of 50, or while the gathered count is below
            // a positive total. For example, with a total of 120, after pages of 50, 50 and 20 the
            // count is 120 and the last page was short, so paging stops.
            hasMoreFavorites = pageSize >= FAV_PAGE_SIZE || (entity.getTotal() > 0 && favoriteAll.size() < entity.getTotal());
            // An empty page does not advance the page number, so a later page load asks for the
            // same page again.
            if (pageSize > 0) {
                favoritePageNum = reqPage + 1;
            }
            bindFavoriteList();
        });
    }

    private void bindFavoriteList() {
        if (rvFavorite != null) {
            RecyclerView.LayoutManager lm = rvFavorite.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so file mode must also rule out a
            // grid manager to detect a layout that does not match the chip.
            boolean needSwitch = favoriteFileChip
                    ? !(lm instanceof LinearLayoutManager) || lm instanceof GridLayoutManager
                    : !(lm instanceof GridLayoutManager);
            if (needSwitch) {
                applyFavoriteLayout();
            }
        }
        // The adapter always receives the full gathered list, which replaces its previous rows.
        favoriteAdapter.setData(favoriteAll);
        updateEmpty();
    }

    private void updateEmpty() {
        // The chat empty state is hidden while a load is running, so it does not flash during the
        // first fetch.
        boolean chatEmpty = contentAdapter.getItemCount() == 0 && !loadingContent;
        if (layoutChatEmpty != null) {
            layoutChatEmpty.setVisibility(chatEmpty ? View.VISIBLE : View.GONE);
            if (chatEmpty) {
                ViewGroup.LayoutParams lp = layoutChatEmpty.getLayoutParams();
                // The empty view is centred over the page, reusing its FrameLayout params when it
                // has them; groups lift it 20dp.
                FrameLayout.LayoutParams flp = lp instanceof FrameLayout.LayoutParams
                        ? (FrameLayout.LayoutParams) lp
                        : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.CENTER;
                flp.topMargin = isGroup ? -dp(20) : 0;
                layoutChatEmpty.setLayoutParams(flp);
            }
        }
        // Groups show only the icon in the chat empty state, and one-to-one chats only the text.
        if (tvChatEmpty != null) {
            tvChatEmpty.setText(getString(R.string.chat_media_empty));
            tvChatEmpty.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        }
        if (ivChatEmpty != null) {
            ivChatEmpty.setImageResource(R.drawable.icon_empty_liaotian);
            ivChatEmpty.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        }
        if (rvChatContent != null) {
            rvChatContent.setVisibility(View.VISIBLE);
        }

        // The favorite empty state ignores the loading flag, so it shows whenever the adapter is
        // empty, including while page 1 of a new chip loads; it is lifted 40dp.
        boolean favEmpty = favoriteAdapter.getItemCount() == 0;
        if (layoutFavEmpty != null) {
            layoutFavEmpty.setVisibility(favEmpty ? View.VISIBLE : View.GONE);
            if (favEmpty) {
                ViewGroup.LayoutParams lp = layoutFavEmpty.getLayoutParams();
                FrameLayout.LayoutParams flp = lp instanceof FrameLayout.LayoutParams
                        ? (FrameLayout.LayoutParams) lp
                        : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.CENTER;
                flp.topMargin = -dp(40);
                layoutFavEmpty.setLayoutParams(flp);
            }
        }
        if (tvFavEmpty != null) {
            tvFavEmpty.setText(getString(R.string.chat_fav_empty));
            tvFavEmpty.setVisibility(View.VISIBLE);
        }
        if (ivFavEmpty != null) {
            ivFavEmpty.setImageResource(R.drawable.icon_empty_shoucang);
        }
        if (rvFavorite != null) {
            rvFavorite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Videos go to openVideo and files to openChatContentFile; images open a preview of every
     * image currently in the grid.
     */
    private void onContentClick(ChatContentGridAdapter.Cell cell, int position) {
        if (cell == null) {
            return;
        }
        if (cell.video) {
            openVideo(cell);
            return;
        }
        if (cell.file) {
            openChatContentFile(cell);
            return;
        }
        // Builds the preview list from the grid's image cells, preferring the preview URL and
        // falling back to the thumbnail, and skipping cells with neither. The index is the tapped
        // cell's place in that list. For example, with [image A, video, image B without URL, image
        // C], tapping C gives [A, C] and index 1.
        ArrayList<String> urls = new ArrayList<>();
        int index = 0;
        for (ChatContentGridAdapter.Cell c : contentAdapter.getItems()) {
            if (c.video || c.file) {
                continue;
            }
            String previewUrl = IMMessagePreview.imageUrl(c.message, false);
            if (TextUtils.isEmpty(previewUrl)) {
                previewUrl = c.thumbUrl;
            }
            if (TextUtils.isEmpty(previewUrl)) {
                continue;
            }
            if (c == cell) {
                index = urls.size();
            }
            urls.add(previewUrl);
        }
        if (urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image_urls", urls);
        intent.putExtra("current_index", index);
        intent.putExtra("show_actions", true);
        intent.putExtra("is_group", isGroup);
        intent.putExtra("peer_id", peerId);
        if (cell.message != null) {
            intent.putExtra("msg_id", cell.message.getMsgID());
            intent.putExtra("sender_id", cell.message.getSender());
            intent.putExtra("sender_name", IMMessagePreview.senderName(cell.message));
            intent.putExtra("sender_avatar", cell.message.getFaceUrl());
            // Sender details come from the tapped message; a live-photo video URL is added only
            // when one can be derived from that message.
            ChatMessageEntity live = new ChatMessageEntity();
            ImLivePhoto.apply(live, cell.message);
            String vp = ImLivePhoto.previewVideoUrl(live);
            if (!TextUtils.isEmpty(vp)) {
                intent.putExtra("live_video_url", vp);
            }
        }
        startActivity(intent);
    }

    /**
     * Tries, in order: the cached video path if it is a local file, the message's own local video
     * path (which is then cached on the cell), any non-empty cached URL, and finally an SDK URL
     * lookup. If none is possible, it shows a toast.
     */
    private void openVideo(ChatContentGridAdapter.Cell item) {
        if (!TextUtils.isEmpty(item.videoUrl) && localFileExists(item.videoUrl)) {
            startVideoPreview(item.videoUrl);
            return;
        }
        if (item.message != null && item.message.getVideoElem() != null) {
            String videoPath = item.message.getVideoElem().getVideoPath();
            if (localFileExists(videoPath)) {
                item.videoUrl = videoPath;
                startVideoPreview(videoPath);
                return;
            }
        }
        if (!TextUtils.isEmpty(item.videoUrl)) {
            startVideoPreview(item.videoUrl);
            return;
        }
        if (item.message != null && item.message.getVideoElem() != null) {
            item.message.getVideoElem().getVideoUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    runOnUiThread(() -> {
                        if (TextUtils.isEmpty(url)) {
                            Toast.makeText(ChatMediaActivity.this, "视频暂不可播放", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        item.videoUrl = url;
                        startVideoPreview(url);
                    });
                }

                @Override
                public void onError(int code, String desc) {
                    runOnUiThread(() -> Toast.makeText(ChatMediaActivity.this,
                            ImSdkErrorText.forUser(ChatMediaActivity.this, "视频暂不可播放", code, desc),
                            Toast.LENGTH_SHORT).show());
                }
            });
            return;
        }
        Toast.makeText(this, "视频暂不可播放", Toast.LENGTH_SHORT).show();
    }

    private void startVideoPreview(String videoUrl) {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        startActivity(intent);
    }

    /**
     * Downloads into im_files under the app's external files directory. The file is named by
     * message id plus a sanitised name, so equal names from different messages do not collide. An
     * existing non-empty file is opened without downloading.
     */
    private void openChatContentFile(ChatContentGridAdapter.Cell cell) {
        if (cell == null || cell.message == null || cell.message.getFileElem() == null) {
            Toast.makeText(this, R.string.chat_file_open_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        V2TIMFileElem fileElem = cell.message.getFileElem();
        String fileName = ImLocalFileOpener.safeFileName(
                !TextUtils.isEmpty(cell.fileName) ? cell.fileName : fileElem.getFileName());
        File dir = new File(getExternalFilesDir(null), "im_files");
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(this, R.string.chat_file_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        String msgId = cell.message.getMsgID();
        File target = new File(dir, (TextUtils.isEmpty(msgId) ? "file" : msgId) + "_" + fileName);
        if (target.exists() && target.length() > 0) {
            ImLocalFileOpener.open(this, target, fileName);
            return;
        }
        Toast.makeText(this, R.string.chat_file_downloading, Toast.LENGTH_SHORT).show();
        // The SDK writes straight to the target path; the file is opened on the UI thread after it
        // finishes.
        fileElem.downloadFile(target.getAbsolutePath(), new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> Toast.makeText(ChatMediaActivity.this,
                        R.string.chat_file_download_failed, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> ImLocalFileOpener.open(ChatMediaActivity.this, target, fileName));
            }
        });
    }

    /**
     * Files are downloaded and opened. An image opens a one-item preview carrying the favorite id,
     * removal permission and adder, and any message id stored for that favorite, with the message
     * actions hidden. A video opens the video preview with the favorite ids. Other types, or an
     * empty URL, do nothing.
     */
    private void onFavoriteClick(GroupFavoriteRes res, int position) {
        if (res == null) {
            return;
        }
        if (res.isFile()) {
            openFavoriteFile(res);
            return;
        }
        if (res.isImage() && !TextUtils.isEmpty(res.getFileUrl())) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            ArrayList<String> urls = new ArrayList<>();
            urls.add(res.getFileUrl());
            intent.putStringArrayListExtra("image_urls", urls);
            intent.putExtra("favorite_group_id", peerId);
            intent.putExtra("favorite_id", res.getId());
            intent.putExtra("can_remove", res.isCanRemove());
            intent.putExtra("adder_name", res.getAddUserName());
            intent.putExtra("is_group", true);
            intent.putExtra("peer_id", peerId);
            intent.putExtra("show_actions", false);
            String favMsgId = GroupFavoriteStore.msgIdForFavoriteId(this, peerId, res.getId());
            if (!TextUtils.isEmpty(favMsgId)) {
                intent.putExtra("msg_id", favMsgId);
            }
            if (!TextUtils.isEmpty(res.getAddUserId())) {
                intent.putExtra("sender_id", res.getAddUserId());
                intent.putExtra("sender_name", res.getAddUserName());
            }
            startActivity(intent);
        } else if (res.isVideo() && !TextUtils.isEmpty(res.getFileUrl())) {
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            intent.putExtra("videoUrl", res.getFileUrl());
            intent.putExtra("favorite_group_id", peerId);
            intent.putExtra("favorite_id", res.getId());
            startActivity(intent);
        }
    }

    /**
     * Only favorites marked removable offer removal, and only after the dialog is confirmed.
     */
    private void onFavoriteLongClick(GroupFavoriteRes res, int position) {
        if (res == null || !res.isCanRemove()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("移除群收藏")
                .setMessage("确定从群收藏中移除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("移除", (dialog, which) -> removeFavorite(res, position))
                .show();
    }

    /**
     * Works like the chat file path but uses the im_fav_files directory, names files by favorite
     * id, and fetches the URL with OkHttp on a new background thread.
     */
    private void openFavoriteFile(GroupFavoriteRes res) {
        if (res == null || TextUtils.isEmpty(res.getFileUrl())) {
            Toast.makeText(this, R.string.chat_file_open_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        String fileName = ImLocalFileOpener.safeFileName(
                !TextUtils.isEmpty(res.getFileName()) ? res.getFileName() : "file");
        File dir = new File(getExternalFilesDir(null), "im_fav_files");
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(this, R.string.chat_file_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        File target = new File(dir, (TextUtils.isEmpty(res.getId()) ? "fav" : res.getId()) + "_" + fileName);
        if (target.exists() && target.length() > 0) {
            ImLocalFileOpener.open(this, target, fileName);
            return;
        }
        Toast.makeText(this, R.string.chat_file_downloading, Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            try {
                Request request = new Request.Builder().url(res.getFileUrl()).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // The output file is opened only for a successful response with a body; any
                    // other response just shows the failure toast.
                    if (response.body() != null && response.isSuccessful()) {
                        try (InputStream in = response.body().byteStream();
                             FileOutputStream out = new FileOutputStream(target)) {
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            out.flush();
                        }
                        runOnUiThread(() -> ImLocalFileOpener.open(this, target, fileName));
                        return;
                    }
                }
                runOnUiThread(() -> Toast.makeText(this, R.string.chat_file_download_failed, Toast.LENGTH_SHORT).show());
            } catch (Exception e) {
                // A partly written file is deleted, since the non-empty check above would
                // otherwise open it as if complete next time.
                target.delete();
                runOnUiThread(() -> Toast.makeText(this, R.string.chat_file_download_failed, Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * Removes the favorite on the server first. Only after a 0 or 200 response does it drop it
     * from the local store, the gathered list and the adapter.
     */
    private void removeFavorite(GroupFavoriteRes res, int position) {
        if (res == null || TextUtils.isEmpty(res.getId())) {
            return;
        }
        LiveData<DataEntity> data = userViewModel.removeGroupFavorite(res.getId());
        data.observe(this, entity -> {
            data.removeObservers(ChatMediaActivity.this);
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                Toast.makeText(ChatMediaActivity.this,
                        entity == null || TextUtils.isEmpty(entity.getMsg()) ? "删除失败" : entity.getMsg(),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            GroupFavoriteStore.removeByFavoriteId(ChatMediaActivity.this, peerId, res.getId());
            favoriteAll.remove(res);
            // Removes just the matching row when the adapter still holds it, or resets the adapter
            // to the gathered list otherwise.
            int favoritePos = favoriteAdapter.getItems().indexOf(res);
            if (favoritePos >= 0) {
                favoriteAdapter.removeAt(favoritePos);
            } else {
                favoriteAdapter.setData(favoriteAll);
            }
            updateEmpty();
            Toast.makeText(ChatMediaActivity.this, "已移除", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Converts dp to pixels with rounding; for example, 8dp at a density of 2.75 gives 22px.
     */
    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private int dimenPx(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Supplies one page for one-to-one chats and two for groups; binding each page points the
     * activity's view fields at it.
     */
    public class MediaPagerAdapter extends RecyclerView.Adapter<MediaPagerAdapter.Holder> {

        private MediaPagerAdapter() {
        }

        @Override
        public int getItemCount() {
            return isGroup ? 2 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type means each page inflates its own layout, and a
            // holder is never reused for the other page.
            return position;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.page_chat_media_favorite : R.layout.page_chat_media_content;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            if (position == 0) {
                bindChatPage(holder.itemView);
            } else {
                bindFavoritePage(holder.itemView);
            }
        }

        public class Holder extends RecyclerView.ViewHolder {
            public Holder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Spreads a fixed gap evenly across a grid, taking each item's column as its position modulo
     * the span count, so every item is assumed to span one column.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final int spacing;
        private final boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A view that no longer has an adapter position, such as one being removed, gets no
            // offsets.
            if (position < 0) {
                return;
            }
            int column = position % spanCount;
            // With edges, the outer sides and the gaps between columns are all equal. For example,
            // with a span of 2 and spacing 22, column 0 gets left 22 and right 11, column 1 gets
            // left 11 and right 22, and only the first row gets top spacing, while every item gets
            // bottom spacing.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
