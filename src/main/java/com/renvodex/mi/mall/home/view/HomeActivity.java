/*
 * Hosts the app's bottom-tab shell, where five tab fragments share one container and are switched
 * by hiding the others and showing or adding the target under a fixed tag so the fragment manager
 * can restore them. It also drives starting a live broadcast: the cached login is checked, fresh
 * user info confirms live permission, the TUILogin session is ensured, and the server's
 * initLiveRoom answer is turned into a LiveInfo handed to VideoLiveKit. Push and deep-link live
 * ids, target-tab requests, account switches and post-session-end login requests arrive as intent
 * extras, and each is removed once handled. A static weak reference exposes the running instance,
 * and onResume re-syncs login state, live types, the message badge and the one-time update check.
 */
package com.renvodex.mi.mall.home.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.renvodex.mi.RenvodexApplication;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.PhoneLoginNavigator;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.AppHotUpdateResponse;
import com.renvodex.mi.common.entity.HomeModuleEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.core.utils.HomeModuleCache;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.MessageTabUnreadHub;
import com.renvodex.mi.im.entity.ChatConversationEntity;
import com.renvodex.mi.im.view.NewMessageFragment;
import com.renvodex.mi.live.entity.LiveRoomReadyInfoEntity;
import com.renvodex.mi.live.entity.LiveTypeListEntity;
import com.renvodex.mi.live.goods.LivePrepareGoodsStore;
import com.renvodex.mi.live.service.IMLoginHelper;
import com.renvodex.mi.live.share.LiveShareDispatcher;
import com.renvodex.mi.live.store.AppStore;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.callanex.uikit.livekit.common.LiveProfileDiag;
import com.callanex.uikit.livekit.common.LiveRoomMeta;
import com.callanex.uikit.livekit.common.storage.LiveTypeStorage;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import app.merchant.HomeFragment;

import app.ui.binding.HomeActivityBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.MeFragment;

import app.community.feed.MainTabFragment;

import app.network.SessionHolder;
import app.network.ApiRepository;
import app.network.AuthErrorHandler;

import app.account.SessionControllerHolder;

import app.syvora.SyvoRaFragment;

import app.wechat.WeChatShareHelper;

import app.push.TimPushManager;

import app.update.UpdateManager;

import app.wechat.WeChatManager;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route without
 * referencing the class.
 */
@Route(path = "/extra/home")
public class HomeActivity extends ActivityBase<HomeActivityBinding> {

    /**
     * Log tag shared by every step of the live start chain, from requestLiveStart to
     * onLiveRoomReady, so the whole flow can be filtered together.
     */
    public static final String LIVE_START_TAG = "LiveStartDiag";
    /**
     * Intent extras read from the launch or new intent; each handler removes its extra after
     * acting, so a re-delivered intent does not repeat the action.
     */
    public static final String EXTRA_DEEP_LINK_LIVE_ID = "extra_deep_link_live_id";
    public static final String EXTRA_PUSH_LIVE_ROOM_ID = "extra_push_live_room_id";
    public static final String EXTRA_OPEN_LOGIN_AFTER_SESSION_END = "extra_open_login_after_session_end";
    public static final String EXTRA_ACCOUNT_SWITCHED = "extra_account_switched";
    public static final String EXTRA_TARGET_TAB = "extra_target_tab";
    /**
     * Values of EXTRA_TARGET_TAB matched in handleTargetTab; TARGET_COMMUNITY_LIVE and
     * TARGET_SHOPPING both lead to the shopping slot, which shows mainTabFragment.
     */
    public static final String TARGET_HOME = "home";
    public static final String TARGET_LOCAL_LIFE = "local_life";
    public static final String TARGET_COMMUNITY_LIVE = "community_live";
    public static final String TARGET_ME = "me";
    public static final String TARGET_SHOPPING = "shopping";
    public static final String TARGET_MESSAGE = "message";
    /**
     * Fragment manager tags; restoreOrDefault looks the tab fragments up by these after
     * recreation, and tagOf maps each held fragment back to its tag.
     */
    public static final String TAB_TAG_HOME = "home_tab_home";
    public static final String TAB_TAG_LOCAL_LIFE = "home_tab_local_life";
    public static final String TAB_TAG_COMMUNITY = "home_tab_community";
    public static final String TAB_TAG_MESSAGE = "home_tab_message";
    public static final String TAB_TAG_ME = "home_tab_me";


    /**
     * Tab indexes stored in currentTab; TAB_LOCAL_LIFE shows syvoRaFragment and TAB_SHOPPING shows
     * mainTabFragment.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_LOCAL_LIFE = 1;
    public static final int TAB_SHOPPING = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_ME = 4;
    /**
     * Weak, so the static holder does not keep a destroyed activity alive; set in initView and
     * cleared in onDestroy only when it still points at this instance.
     */
    public static WeakReference<HomeActivity> instanceRef;

    public UserViewModel userViewModel;
    public ApiRepository apiRepository;
    public UpdateManager updateManager;
    public boolean showBackToTop;
    /**
     * Null until the first applyStatusBarStyle call, so that first call always applies the style.
     */
    public Boolean lastStatusBarDark;
    public TextView tvHome, tvLiveBroad, tvShopping, tvMessage, tvMe;
    public ImageView ivHome, ivLiveBroad, ivShopping, ivMessage, ivMe;
    public TextView tvMessageTabBadge;
    public IMConversationManager.OnConversationChangeListener conversationListener;
    public HomeFragment homeFragment;
    public SyvoRaFragment syvoRaFragment;
    public MainTabFragment mainTabFragment;
    public NewMessageFragment messageFragment;
    public MeFragment meFragment;
    public StatusCode loginStatus;
    public String userStatus;
    /**
     * Kept as one field so the same listener object is passed to MessageTabUnreadHub on every
     * registration and detached with setListener(null) in onDestroy.
     */
    public final MessageTabUnreadHub.Listener unreadListener = this::refreshMessageBadge;
    /**
     * Holds the user info and room ready subscriptions; cleared in onDestroy so their callbacks
     * stop reaching a destroyed activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public String nickName = "";
    public String avatarUrl = "";
    /**
     * Blocks a second user info request in requestLiveStart while one is pending; reset on both
     * result paths and by logLoginFailure.
     */
    public boolean userInfoRequesting = false;
    /**
     * True from the initLiveRoom request until its answer or error, so repeated taps cannot
     * request two rooms at once.
     */
    public boolean liveStartInProgress = false;
    /**
     * Room type from the latest requestLiveStart call; startLiveDirectly captures it as the
     * fallback used when the server omits roomType.
     */
    public int pendingRoomType = 0;
    /**
     * Work waiting for TUILogin: filled by runAfterLiveLogin, run and emptied by
     * flushPendingActions on login success, and dropped on login error or credential failure.
     */
    public final List<Runnable> pendingActions = new ArrayList<>();
    /**
     * Makes loadLiveTypes attach its observer only once; each observe call with a new method
     * reference would add another observer and handle every update again.
     */
    public boolean liveTypeRequested = false;
    /**
     * A live id from a push or deep link that arrived while logged out, joined on the next resume
     * once logged in.
     */
    private String pendingLinkLiveId;
    public boolean liveTypesLoaded = false;
    /**
     * Lets onResume run the app update check on the first resume only.
     */
    public boolean resumeHandled = false;
    public int currentTab = TAB_HOME;

    @Override
    public HomeActivityBinding initBinding() {
        return HomeActivityBinding.inflate(getLayoutInflater());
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
        // From here on getInstance returns this activity.
        instanceRef = new WeakReference<>(this);
        RenvodexApplication app = (RenvodexApplication) RenvodexApplication.getApplication();
        // With the application object available, its deferred initialisation is scheduled and the
        // IM login warmed up; without it only an error is logged and setup continues.
        if (app != null) {
            app.scheduleDeferredInit();
            IMLoginHelper.warmup(this);
        } else {
            Log.e("MainActivity", "RenvodexApplication context is null.");
        }
        updateManager = new UpdateManager(this);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        apiRepository = SessionHolder.getInstance().getStore();
        WeChatManager.init(this);
        WeChatShareHelper.preloadConfig();
        // Login record and userstatus must be loaded before loadLiveTypesIfAllowed, because
        // isLiveEnabled reads userStatus.
        loadLoginStatus();
        userStatus = CacheUtils.get("userstatus", String.class);
        liveTypesLoaded = true;
        // The anchor's prepare page offers the live types kept here.
        loadLiveTypesIfAllowed();
        // Bottom tab views; setCurrentTab, updateHomeTabIcon and refreshMessageBadge dereference
        // these, so they must be bound before any tab switch.
        tvHome = findViewById(R.id.tvHome);
        tvLiveBroad = findViewById(R.id.tvLiveBroad);
        tvShopping = findViewById(R.id.tvShopping);
        tvMessage = findViewById(R.id.tvMessage);
        tvMe = findViewById(R.id.tvMe);
        ivHome = findViewById(R.id.ivHome);
        ivLiveBroad = findViewById(R.id.ivLiveBroad);
        ivShopping = findViewById(R.id.ivShopping);
        ivMessage = findViewById(R.id.ivMessage);
        ivMe = findViewById(R.id.ivMe);
        tvMessageTabBadge = findViewById(R.id.tvMessageTabBadge);
        // After recreation the fragment manager already holds the tab fragments under their tags;
        // reusing them avoids adding a second copy, and new instances are used only on a fresh
        // start.
        homeFragment = restoreOrDefault(TAB_TAG_HOME, HomeFragment.newInstance());
        syvoRaFragment = restoreOrDefault(TAB_TAG_LOCAL_LIFE, SyvoRaFragment.newInstance());
        mainTabFragment = restoreOrDefault(TAB_TAG_COMMUNITY, MainTabFragment.newInstance());
        meFragment = restoreOrDefault(TAB_TAG_ME, MeFragment.newInstance());
        messageFragment = restoreOrDefault(TAB_TAG_MESSAGE, NewMessageFragment.newInstance());
        // Home is shown first, then the message fragment is added hidden so it already exists when
        // the message tab is opened.
        switchFragment(R.id.home_activity_framelayout, homeFragment);
        ensureMessageFragmentAdded();
        IMLoginHelper.warmup(this);
        registerConversationListener();
        // Decides whether the shopping tab stays visible, from cache or from the home module
        // request.
        observeHomeModule();
    }

    public final void warmupIm() {
        IMLoginHelper.warmup(this);
    }

    /**
     * Creates the conversation listener once and re-adds the same object on each call, so
     * onDestroy can remove it. A conversation list change recomputes the badge; a total unread
     * change reloads conversations, whose result returns through onConversationsChanged. When
     * logged out the extra unread count is cleared so the badge falls to zero.
     */
    public final void registerConversationListener() {
        if (conversationListener == null) {
            conversationListener = new IMConversationManager.OnConversationChangeListener() {
                @Override
                public void onConversationsChanged(List<ChatConversationEntity> conversations) {
                    refreshMessageBadge();
                }

                @Override
                public void onTotalUnreadCountChanged(long totalUnreadCount) {
                    IMConversationManager.getInstance().loadConversations();
                }
            };
        }
        IMConversationManager.getInstance().addConversationListener(conversationListener);
        MessageTabUnreadHub.setListener(unreadListener);
        if (LoginUtils.isLoggedIn()) {
            IMConversationManager.getInstance().loadConversations();
            MessageTabUnreadHub.refreshExtraUnread(apiRepository);
        } else {
            MessageTabUnreadHub.clear();
        }
        refreshMessageBadge();
    }

    /**
     * Called from onResume only while resumeHandled is still false.
     */
    public final void checkAppUpdateOnce() {
        checkAppUpdate();
    }

    /**
     * A cached community visibility answer is applied directly and skips the network; only without
     * it is the home module request made, and handleHomeModules then caches the answer.
     */
    public final void observeHomeModule() {
        Boolean cachedVisible = HomeModuleCache.getCommunityVisible();
        if (cachedVisible != null) {
            setShoppingTabVisible(AccessGuard.isTrue(cachedVisible));
            return;
        }
        userViewModel.loadHomeModule().observe(this, this::handleHomeModules);
    }

    /**
     * A null, non-200 or data-less response is ignored, leaving the tab as laid out. Only the
     * first item whose moduleType is communityModule is used: its isShow value is cached and
     * passed through AccessGuard.isTrue before the tab is toggled.
     */
    public final void handleHomeModules(HomeModuleEntity response) {
        if (response == null || response.getCode() != 200 || response.getData() == null) {
            return;
        }
        for (HomeModuleEntity.ModuleItem item : response.getData()) {
            if ("communityModule".equals(item.getModuleType())) {
                HomeModuleCache.setCommunityVisible(item.isShow());
                setShoppingTabVisible(AccessGuard.isTrue(item.isShow()));
                break;
            }
        }
    }

    /**
     * GONE removes the tab from the layout, and handleTargetTab only clicks the shopping tab while
     * it is VISIBLE.
     */
    public final void setShoppingTabVisible(boolean show) {
        View shoppingTab = findViewById(R.id.rlShopping);
        if (shoppingTab != null) {
            shoppingTab.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the login record cached under LoginSms; a missing record, missing data or empty token
     * goes through logLoginFailure and returns false. On success the record and the cached
     * userstatus are copied into the fields, so later steps see the latest login.
     */
    public final boolean ensureLoginCredential(String scene) {
        StatusCode newStatus = CacheUtils.get("LoginSms", StatusCode.class);
        if (newStatus == null || newStatus.getData() == null) {
            logLoginFailure(scene, "status null");
            return false;
        }
        String tokenValue = newStatus.getData().getTokenValue();
        if (TextUtils.isEmpty(tokenValue)) {
            logLoginFailure(scene, "token empty");
            return false;
        }
        loginStatus = newStatus;
        userStatus = CacheUtils.get("userstatus", String.class);
        return true;
    }

    /**
     * Drops queued live actions and resets both in-flight flags before handing off to
     * AuthErrorHandler, so a later live start is not blocked by flags left from this attempt.
     */
    public final void logLoginFailure(String scene, String reason) {
        Log.w("HomeActivity", "ensureLoginCredential failed scene=" + scene + " reason=" + reason);
        pendingActions.clear();
        userInfoRequesting = false;
        liveStartInProgress = false;
        AuthErrorHandler.handleAuthFailure();
    }

    private void readLoginToken() {
        StatusCode status = loginStatus;
        if (status != null) {
            status.getData().getTokenValue();
        }
    }

    /**
     * Success callback of the user info request from requestLiveStart; the in-flight flag is
     * cleared before handling, so an exception inside handleUserInfo does not leave further
     * requests blocked.
     */
    public final void onUserInfoFetched(UserqueryEntity response) throws Exception {
        userInfoRequesting = false;
        Log.d(LIVE_START_TAG, "fresh user info received");
        handleUserInfo(response);
    }

    /**
     * Clears the in-flight flag and shows the permission-failure toast; no retry is scheduled.
     */
    public final void onUserInfoError(Throwable error) throws Exception {
        userInfoRequesting = false;
        Log.e(LIVE_START_TAG, "fresh user info failed", error);
        Toast.makeText(this, "获取直播权限失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks in order a successful response with data, the live room permission flag and a
     * positive user id, each failure showing its own toast and stopping. The nickname and avatar
     * are kept for fillLiveOwner. With a TUILogin user already present the room is requested at
     * once; otherwise IMLoginHelper logs in first and both callbacks post to the UI thread before
     * touching views.
     */
    public final void handleUserInfo(UserqueryEntity response) {
        if (response == null || !StatusCodeUtils.isSuccess(response.getCode()) || response.getData() == null) {
            Toast.makeText(this, "获取直播权限失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        UserqueryEntity.data data = response.getData();
        if (!data.isLiveRoom()) {
            Toast.makeText(this, "当前账号暂未开通直播权限", Toast.LENGTH_SHORT).show();
            return;
        }
        if (data.getId() <= 0) {
            Toast.makeText(this, "直播账号信息异常", Toast.LENGTH_SHORT).show();
            return;
        }

        nickName = data.getNickName();
        avatarUrl = data.getHeadUrl();
        if (TUILogin.isUserLogined() && !TextUtils.isEmpty(TUILogin.getUserId())) {
            startLiveDirectly();
            return;
        }

        IMLoginHelper.ensureLoggedIn(this, new IMLoginHelper.IMLoginCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // Login may finish after the user has left; a finishing activity does not
                    // start the room.
                    if (isFinishing()) {
                        return;
                    }
                    startLiveDirectly();
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> Toast.makeText(HomeActivity.this,
                        TextUtils.isEmpty(desc) ? "直播登录失败，请稍后重试" : desc, Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * The session generation read here travels with the request, so onLiveRoomReady and
     * onLiveRoomError can discard an answer that arrives after the session has changed.
     */
    public final void startLiveDirectly() {
        long requestSessionId = SessionControllerHolder.getInstance().getGeneration();
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(requestSessionId)) {
            return;
        }
        if (!TUILogin.isUserLogined() || TextUtils.isEmpty(TUILogin.getUserId())) {
            Toast.makeText(this, "账号信息异常，请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // A call while a room request is pending returns here without changing any state.
        if (liveStartInProgress) {
            return;
        }
        liveStartInProgress = true;
        // 本地组件给候选值；`/live/room/initLiveRoom.roomType` 才是正式决策。
        final int localRoomType = pendingRoomType;
        // Captured into a local so a later requestLiveStart changing pendingRoomType cannot alter
        // this request's fallback.
        Log.d(LIVE_START_TAG, "request GET /live/room/initLiveRoom localRoomType=" + localRoomType);
        LiveProfileDiag.log("startLiveDirectly begin (before /live/room/initLiveRoom)");
        LiveProfileDiag.snapshot("start_live_directly");
        disposables.add(
                apiRepository.getLiveRoomReadyInfo()
                        .subscribe(response -> onLiveRoomReady(requestSessionId, localRoomType, response),
                                error -> onLiveRoomError(requestSessionId, error)));
    }

    public final void onLiveRoomReady(long requestSessionId, int localRoomType, LiveRoomReadyInfoEntity response) throws Exception {
        // An answer belonging to an older session only resets the flag; it must not open a room
        // for another account.
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(requestSessionId)) {
            liveStartInProgress = false;
            return;
        }
        liveStartInProgress = false;
        // Needs success, data and a room id; otherwise the server message is shown, or a generic
        // text when there is none.
        if (response == null || !response.isSuccess() || response.getData() == null || !response.getData().hasRoomId()) {
            Toast.makeText(this, response == null || TextUtils.isEmpty(response.getMsg()) ? "获取直播间信息失败" : response.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        LiveRoomReadyInfoEntity.Data data = response.getData();
        if (!data.hasRoomType()) {
            Log.w(LIVE_START_TAG, "initLiveRoom omitted server-resolved roomType");
        }
        String roomId = data.getTrtcRoomId();
        // The session context is keyed by the room id that the LiveInfo below also uses as its
        // live id.
        LiveRoomContextStore.updateSession(roomId, 0L, data.getShopId(), data.getAnchorId());
        // 优先服务端下发的 roomType；仅兜底时退回本地默认
        int resolvedRoomType = data.hasRoomType() ? data.getRoomType() : localRoomType;
        // Example: requestLiveStart(3) with the server omitting roomType stores 3; if the server
        // sends 1, 1 is stored instead.
        LivePrepareGoodsStore.setRoomType(this, resolvedRoomType);
        Gson gson = new Gson();
        // The whole server data object is serialized with Gson and kept per room, so later screens
        // can read the initial room settings as JSON.
        String lRawJson = gson.toJson(data);
        LiveRoomContextStore.setInitialSettingsJson(roomId, lRawJson);
        Log.d(LIVE_START_TAG, "startLive roomId=" + roomId + " serverRoomType=" + data.getRoomType());
        try {
            // The room name is preferred; an empty name falls back to the room title.
            String liveName = !TextUtils.isEmpty(data.getRoomName()) ? data.getRoomName() : data.getRoomTitle();
            LiveInfo liveInfo = new LiveInfo();
            liveInfo.setLiveID(roomId);
            liveInfo.setLiveName(liveName);
            fillLiveOwner(liveInfo);
            liveInfo.setSeatLayoutTemplateID(parseSeatTemplate(data.getSeatTemplate()));
            // A positive server value is used, otherwise 10, and anything below 9 is raised to 9:
            // 0 gives 10, 6 gives 9, 12 stays 12.
            int maxSeatCount = data.getMaxSeatCount() > 0 ? data.getMaxSeatCount() : 10;
            if (maxSeatCount < 9) {
                maxSeatCount = 9;
            }
            liveInfo.setMaxSeatCount(maxSeatCount);
            liveInfo.setSeatEnabled(true);
            // Only FREE or FREE_TO_TAKE, ignoring case, give free seating; any other value, null
            // included, gives APPLY.
            liveInfo.setSeatMode(!"FREE".equalsIgnoreCase(data.getTakeSeatMode())
                    && !"FREE_TO_TAKE".equalsIgnoreCase(data.getTakeSeatMode())
                    ? TakeSeatMode.APPLY : TakeSeatMode.FREE);
            liveInfo.setKeepOwnerOnSeat(true);
            liveInfo.setCoverURL(data.getRoomCover());
            liveInfo.setBackgroundURL(data.getBackgroundUrl());
            liveInfo.setNotice(data.getRoomNotice());
            // groupId and seatTemplate are added only when non-empty and roomType only when the
            // server sent it; intro is always present as a 1 or 0 flag followed by the
            // description, so enabled with "hi" gives "1hi" and disabled with none gives "0".
            HashMap<String, String> businessMeta = new HashMap<>();
            if (!TextUtils.isEmpty(data.getGroupId())) {
                businessMeta.put("groupId", data.getGroupId());
            }
            String roomDesc = data.getRoomDesc() != null ? data.getRoomDesc() : "";
            businessMeta.put("intro", (data.isIntroEnabled() ? "1" : "0") + roomDesc);
            if (data.hasRoomType()) {
                businessMeta.put("roomType", String.valueOf(data.getRoomType()));
            }
            if (!TextUtils.isEmpty(data.getSeatTemplate())) {
                businessMeta.put("seatTemplate", data.getSeatTemplate());
            }
            // The business map is packed together with the room id by LiveRoomMeta.packForWrite
            // before being attached.
            liveInfo.setMetaData(LiveRoomMeta.packForWrite(businessMeta, roomId));
            VideoLiveKit.Companion.createInstance(getApplicationContext()).startLive(liveInfo);
        } catch (Exception e) {
            Log.e(LIVE_START_TAG, "startLive failed", e);
            Toast.makeText(this, "开播失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The owner id comes from TUILogin; name and avatar prefer the values fetched in
     * handleUserInfo and fall back to AppStore. Empty values are not written, leaving what the
     * LiveInfo already holds.
     */
    public final void fillLiveOwner(LiveInfo liveInfo) {
        String userId = TUILogin.getUserId();
        String userName = !TextUtils.isEmpty(nickName) ? nickName : AppStore.userName;
        String userAvatar = !TextUtils.isEmpty(avatarUrl) ? avatarUrl : AppStore.userAvatar;
        if (!TextUtils.isEmpty(userId)) {
            liveInfo.getLiveOwner().setUserID(userId);
        }
        if (!TextUtils.isEmpty(userName)) {
            liveInfo.getLiveOwner().setUserName(userName);
        }
        if (!TextUtils.isEmpty(userAvatar)) {
            liveInfo.getLiveOwner().setAvatarURL(userAvatar);
        }
        LiveProfileDiag.logOwner("start_live_local_seed", liveInfo);
    }

    /**
     * Same session check as onLiveRoomReady; a current-session error resets the flag, logs and
     * shows a toast.
     */
    public final void onLiveRoomError(long requestSessionId, Throwable error) throws Exception {
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(requestSessionId)) {
            liveStartInProgress = false;
            return;
        }
        liveStartInProgress = false;
        Log.e(LIVE_START_TAG, "GET /live/room/initLiveRoom failed", error);
        Toast.makeText(this, "开启直播失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only ConstraintLayout params are adjusted; any other type leaves the icon untouched. Active
     * home gets a 32dp icon centred vertically with no top margin, matching setCurrentTab hiding
     * the home label; inactive gets 24dp pinned to the top with a 4dp margin and the bottom
     * constraint unset.
     */
    public final void updateHomeIconLayout(boolean homeTabActive) {
        ViewGroup.LayoutParams layoutParams = ivHome.getLayoutParams();
        if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) layoutParams;
        int sizePx = getResources().getDimensionPixelSize(homeTabActive ? R.dimen.dp_32 : R.dimen.dp_24);
        layout.width = sizePx;
        layout.height = sizePx;
        layout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layout.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layout.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        if (homeTabActive) {
            layout.topMargin = 0;
            layout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layout.verticalBias = 0.5f;
        } else {
            layout.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_4);
            layout.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layout.verticalBias = 0f;
        }
        ivHome.setLayoutParams(layout);
    }

    /**
     * Does nothing unless isLiveEnabled; otherwise it attaches the observer once and then asks the
     * view model to fetch, so the result lands in handleLiveTypeList. Runs from initView and from
     * onResume when the cached userstatus changed.
     */
    public final void loadLiveTypesIfAllowed() {
        if (!isLiveEnabled()) {
            return;
        }
        loadLiveTypes();
        userViewModel.fetchLiveTypeList();
    }

    /**
     * True only when the cached userstatus is exactly "2"; null or any other value disables live.
     */
    public final boolean isLiveEnabled() {
        return !TextUtils.isEmpty(userStatus) && "2".equals(userStatus);
    }

    /**
     * Copies and clears the queue before running, so actions that queue new work do not change the
     * list being iterated and are not lost. runOnUiThread runs each action at once when already on
     * the UI thread, otherwise posts it.
     */
    public final void flushPendingActions() {
        if (pendingActions.isEmpty()) {
            return;
        }
        List<Runnable> queued = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (Runnable action : queued) {
            runOnUiThread(action);
        }
    }

    /**
     * Runs the task once the main thread has nothing else queued, so heavy work (the home live
     * preview) waits until the first frames are drawn.
     */
    public void runWhenIdle(Runnable task) {
        // Looper.myQueue is the calling thread's queue, so this must be called on the main thread
        // to wait for that thread's idle time.
        android.os.Looper.myQueue().addIdleHandler(() -> {
            task.run();
            // Returning false removes the idle handler after its single run.
            return false;
        });
    }

    public final void loadLiveTypes() {
        if (liveTypeRequested) {
            return;
        }
        liveTypeRequested = true;
        userViewModel.getLiveTypeListLiveData().observe(this, this::handleLiveTypeList);
    }

    /**
     * Null entries and entries without a type name are skipped, so three items with one blank name
     * save two. An empty result keeps the previously saved list rather than overwriting it.
     */
    public final void handleLiveTypeList(List<LiveTypeListEntity.Data> typeList) {
        if (typeList == null) {
            return;
        }
        List<LiveTypeStorage.LiveTypeInfo> storageList = new ArrayList<>();
        for (LiveTypeListEntity.Data item : typeList) {
            if (item == null || TextUtils.isEmpty(item.getTypeName())) {
                continue;
            }
            storageList.add(new LiveTypeStorage.LiveTypeInfo(item.getId(), item.getTypeName(), item.getDescription()));
        }
        if (!storageList.isEmpty()) {
            LiveTypeStorage.save(getApplicationContext(), storageList);
        }
        liveTypesLoaded = true;
    }

    /**
     * Replaces the saved live types with a single entry of id 1 and marks them loaded.
     */
    public final void enableMinimalLiveTestMode() {
        List<LiveTypeStorage.LiveTypeInfo> storageList = new ArrayList<>();
        storageList.add(new LiveTypeStorage.LiveTypeInfo(1L, "测试直播", "最短链路联调"));
        LiveTypeStorage.save(getApplicationContext(), storageList);
        liveTypesLoaded = true;
        Log.d(LIVE_START_TAG, "minimal live test mode enabled");
    }

    public final void loadLoginStatus() {
        loginStatus = CacheUtils.get("LoginSms", StatusCode.class);
    }

    /**
     * Switches to home and refreshes its data only when the switch committed.
     */
    public void selectHomeTab() {
        Log.i("JFEEEE", "   2 ");
        setCurrentTab(TAB_HOME);
        if (switchFragment(R.id.home_activity_framelayout, homeFragment)) {
            homeFragment.refreshData();
        }
    }

    /**
     * Returns early when unchanged, so repeated scroll callbacks do not reset the icon; the icon
     * is only touched once initView has bound the views.
     */
    public void setShowBackToTop(boolean showBackToTop) {
        if (this.showBackToTop == showBackToTop) {
            return;
        }
        this.showBackToTop = showBackToTop;
        if (ivHome != null) {
            updateHomeTabIcon();
        }
    }

    /**
     * Three states: home active with back-to-top shows the back-to-top icon, home active otherwise
     * the selected icon, any other tab the unselected icon. The content description of rlHome
     * follows the back-to-top state.
     */
    public final void updateHomeTabIcon() {
        boolean homeActive = currentTab == TAB_HOME;
        boolean backToTop = homeActive && showBackToTop;
        ivHome.setImageResource(homeActive
                ? (backToTop ? R.drawable.ic_home_back_to_top : R.drawable.ic_1_yes)
                : R.drawable.ic_1_no);
        findViewById(R.id.rlHome).setContentDescription(
                getString(backToTop ? R.string.home_back_to_top : R.string.home_tab_label));
    }

    @Override
    public void initData() {
        // Tapping home while already on home with back-to-top shown scrolls to the top instead of
        // switching.
        findViewById(R.id.rlHome).setOnClickListener(v -> {
            if (currentTab == TAB_HOME && showBackToTop) {
                homeFragment.scrollToTop();
                return;
            }
            setCurrentTab(TAB_HOME);
            if (switchFragment(R.id.home_activity_framelayout, homeFragment)) {
                homeFragment.refreshData();
            }
        });
        findViewById(R.id.rlLivebroad).setOnClickListener(v -> {
            setCurrentTab(TAB_LOCAL_LIFE);
            if (switchFragment(R.id.home_activity_framelayout, syvoRaFragment)) {
                syvoRaFragment.refreshData();
            }
        });
        // The shopping slot shows mainTabFragment and, unlike the other tabs, does not refresh it
        // on switch.
        findViewById(R.id.rlShopping).setOnClickListener(v -> {
            setCurrentTab(TAB_SHOPPING);
            switchFragment(R.id.home_activity_framelayout, mainTabFragment);
        });
        findViewById(R.id.rlMessage).setOnClickListener(v -> {
            // Without login the tab is not switched and nothing else runs.
            if (!LoginUtils.checkLoginOrRedirect(this)) {
                return;
            }
            // Opening messages asks for notification permission and registers push; the permission
            // answer comes back through onRequestPermissionsResult.
            TimPushManager.requestNotificationPermission(this);
            TimPushManager.registerPush(this);
            setCurrentTab(TAB_MESSAGE);
            if (switchFragment(R.id.home_activity_framelayout, messageFragment)) {
                messageFragment.refreshData();
            }
        });
        findViewById(R.id.rlMe).setOnClickListener(v -> {
            setCurrentTab(TAB_ME);
            if (switchFragment(R.id.home_activity_framelayout, meFragment)) {
                meFragment.refreshData();
            }
        });
        // Intent extras are handled after the listeners exist, because handleTargetTab switches
        // tabs by performClick on these views.
        handleTargetTab();
        handleLaunchIntent();
        handleLoginAfterSessionEnd();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because every handler reads getIntent. An account switch re-warms
        // IM and refreshes each added tab.
        setIntent(intent);
        handleTargetTab();
        handleLaunchIntent();
        if (intent != null && intent.getBooleanExtra(EXTRA_ACCOUNT_SWITCHED, false)) {
            intent.removeExtra(EXTRA_ACCOUNT_SWITCHED);
            warmupIm();
            refreshAllTabs();
        }
        handleLoginAfterSessionEnd();
    }

    /**
     * The flag is removed before starting login, so it acts only once; the incoming extras are
     * forwarded to the login screen, and SINGLE_TOP avoids a second copy already on top.
     */
    public final void handleLoginAfterSessionEnd() {
        Intent intent = getIntent();
        if (intent == null || !intent.getBooleanExtra(EXTRA_OPEN_LOGIN_AFTER_SESSION_END, false)) {
            return;
        }
        intent.removeExtra(EXTRA_OPEN_LOGIN_AFTER_SESSION_END);
        Intent loginIntent = PhoneLoginNavigator.createIntentWithExtras(this, intent);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(loginIntent);
    }

    /**
     * Each target is reached by performClick on its tab view, so the same login check, refresh and
     * styling as a user tap apply. The extra is removed first so it acts once; unknown values are
     * ignored.
     */
    public final void handleTargetTab() {
        String targetTab = getIntent().getStringExtra(EXTRA_TARGET_TAB);
        if (TextUtils.isEmpty(targetTab)) {
            return;
        }
        getIntent().removeExtra(EXTRA_TARGET_TAB);
        if (TARGET_HOME.equals(targetTab)) {
            View tab = findViewById(R.id.rlHome);
            if (tab != null) {
                tab.performClick();
            }
        } else if (TARGET_LOCAL_LIFE.equals(targetTab)) {
            View tab = findViewById(R.id.rlLivebroad);
            if (tab != null) {
                tab.performClick();
            }
        } else if (TARGET_COMMUNITY_LIVE.equals(targetTab)) {
            // Clicks the shopping slot, then asks mainTabFragment to select its live tab; unlike
            // TARGET_SHOPPING, no visibility check is made here.
            View tab = findViewById(R.id.rlShopping);
            if (tab != null) {
                tab.performClick();
            }
            if (mainTabFragment != null) {
                mainTabFragment.requestLiveTab();
            }
        } else if (TARGET_SHOPPING.equals(targetTab)) {
            // Clicks only while the shopping tab is visible, since observeHomeModule may have
            // hidden it.
            View tab = findViewById(R.id.rlShopping);
            if (tab != null && tab.getVisibility() == View.VISIBLE) {
                tab.performClick();
            }
        } else if (TARGET_MESSAGE.equals(targetTab)) {
            View tab = findViewById(R.id.rlMessage);
            if (tab != null) {
                tab.performClick();
            }
        } else if (TARGET_ME.equals(targetTab)) {
            View tab = findViewById(R.id.rlMe);
            if (tab != null) {
                tab.performClick();
            }
        }
    }

    public final void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Prefer push over deep link
        String liveId = intent.getStringExtra(EXTRA_PUSH_LIVE_ROOM_ID);
        // Example: push id "88" with deep link id "99" joins 88; with no push id, 99 is joined.
        if (TextUtils.isEmpty(liveId)) {
            liveId = intent.getStringExtra(EXTRA_DEEP_LINK_LIVE_ID);
        }
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        // Both extras are removed, including the unused one, so neither fires again.
        intent.removeExtra(EXTRA_PUSH_LIVE_ROOM_ID);
        intent.removeExtra(EXTRA_DEEP_LINK_LIVE_ID);
        startLiveFromLink(liveId);
    }

    /**
     * 深链 / 推送进入直播间：未登录先登录，再加入直播间。
     */
    public void startLiveFromLink(String liveId) {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            pendingLinkLiveId = liveId;
            return;
        }
        String roomId = liveId.trim();
        runAfterLiveLogin(() -> joinLiveRoom(roomId));
    }

    public final void joinLiveRoom(String roomId) {
        VideoLiveKit liveKit = VideoLiveKit.Companion.createInstance(getApplicationContext());
        liveKit.joinLiveFromExternal(roomId);
    }

    /**
     * Drops the static reference and then calls AuthErrorHandler.handleAuthFailure.
     */
    public static void clearInstance() {
        instanceRef = null;
        AuthErrorHandler.handleAuthFailure();
    }

    @Nullable
    public static HomeActivity getInstance() {
        return instanceRef != null ? instanceRef.get() : null;
    }

    /**
     * 登录态就绪后再启动业务；未登录 IM/LiveKit 时先登录。
     */
    public void runAfterLiveLogin(@Nullable Runnable action) {
        if (action == null) {
            return;
        }
        if (!ensureLoginCredential("runAfterLiveKitReady")) {
            return;
        }
        if (TUILogin.isUserLogined() && !TextUtils.isEmpty(TUILogin.getUserId())) {
            action.run();
            return;
        }
        pendingActions.add(action);
        IMLoginHelper.ensureLoggedIn(this, new IMLoginHelper.IMLoginCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(HomeActivity.this::flushPendingActions);
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> {
                    pendingActions.clear();
                    Toast.makeText(HomeActivity.this,
                            TextUtils.isEmpty(desc) ? "直播登录失败，请稍后重试" : desc,
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Empty or non-numeric input falls back to 600: "abc" gives 600, "800" gives 800.
     */
    public final int parseSeatTemplate(String seatTemplateValue) {
        if (TextUtils.isEmpty(seatTemplateValue)) {
            return 600;
        }
        try {
            return Integer.parseInt(seatTemplateValue);
        } catch (NumberFormatException e) {
            return 600;
        }
    }

    /**
     * 请求开播；服务端返回的 roomType 优先，本地 roomType 只作为服务端未返回时的兜底。
     */
    public void requestLiveStartDefault() {
        // Passes 0 as the local fallback room type.
        requestLiveStart(0);
    }

    /**
     * The room type is stored even while a request is running, so startLiveDirectly later uses the
     * newest value. A user info request starts only when neither a user info request nor a room
     * request is pending; the chain continues in onUserInfoFetched, handleUserInfo and
     * startLiveDirectly.
     */
    public void requestLiveStart(int roomType) {
        Log.d(LIVE_START_TAG, "requestUserSigAndOpenLive start roomType=" + roomType);
        if (!ensureLoginCredential("requestUserSigAndOpenLive")) {
            return;
        }
        pendingRoomType = roomType;
        if (!userInfoRequesting && !liveStartInProgress) {
            userInfoRequesting = true;
            Log.d(LIVE_START_TAG, "request fresh user info");
            disposables.add(
                    apiRepository.queryUserQuery()
                            .subscribe(
                                    response -> onUserInfoFetched(response),
                                    error -> onUserInfoError(error)));
        }
    }

    /**
     * 底部 Tab 切换：隐藏同一容器内的其它 Fragment，再显示或添加目标 Fragment。
     */
    public boolean switchFragment(int container, Fragment targetFragment) {
        if (targetFragment == null || getSupportFragmentManager().isStateSaved()) {
            return false;
        }
        String targetTag = tagOf(targetFragment);
        if (targetTag == null) {
            return false;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null
                    && fragment != targetFragment
                    && fragment.isAdded()
                    && fragment.getId() == container) {
                transaction.hide(fragment);
            }
        }
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(container, targetFragment, targetTag);
        }
        try {
            transaction.commitNow();
            return true;
        } catch (IllegalStateException e) {
            Log.w("HomeActivity", "Failed to switch bottom tab", e);
            return false;
        }
    }

    /**
     * Compares by identity against the held tab fragments; any other fragment gives null, which
     * switchFragment rejects.
     */
    public final String tagOf(Fragment fragment) {
        if (fragment == homeFragment) {
            return TAB_TAG_HOME;
        }
        if (fragment == syvoRaFragment) {
            return TAB_TAG_LOCAL_LIFE;
        }
        if (fragment == mainTabFragment) {
            return TAB_TAG_COMMUNITY;
        }
        if (fragment == messageFragment) {
            return TAB_TAG_MESSAGE;
        }
        if (fragment == meFragment) {
            return TAB_TAG_ME;
        }
        return null;
    }

    /**
     * The cast is unchecked: the tag must belong to the fallback's class, or the assignment in
     * initView fails with a ClassCastException.
     */
    public final <T extends Fragment> T restoreOrDefault(String tag, T fallback) {
        Fragment existing = getSupportFragmentManager().findFragmentByTag(tag);
        return existing != null ? (T) existing : fallback;
    }

    /**
     * commitAllowingStateLoss lets this run even after state is saved, at the cost of the add
     * being lost if the activity is later restored from that earlier state.
     */
    public final void ensureMessageFragmentAdded() {
        if (messageFragment == null || messageFragment.isAdded()) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.home_activity_framelayout, messageFragment, TAB_TAG_MESSAGE)
                .hide(messageFragment)
                .commitAllowingStateLoss();
    }

    public final void setCurrentTab(int tab) {
        // Set first because updateHomeTabIcon reads currentTab. Home has no selected text colour:
        // its label is hidden when active and grey otherwise, while the other labels and icons
        // switch between selected and unselected.
        currentTab = tab;
        int colorSelected = ContextCompat.getColor(this, R.color.bottom_tab_selected_text);
        int colorUnselected = ContextCompat.getColor(this, R.color.color_333333);
        boolean homeActive = tab == TAB_HOME;
        tvHome.setVisibility(homeActive ? View.GONE : View.VISIBLE);
        tvHome.setTextColor(colorUnselected);
        tvLiveBroad.setTextColor(tab == TAB_LOCAL_LIFE ? colorSelected : colorUnselected);
        tvShopping.setTextColor(tab == TAB_SHOPPING ? colorSelected : colorUnselected);
        tvMessage.setTextColor(tab == TAB_MESSAGE ? colorSelected : colorUnselected);
        tvMe.setTextColor(tab == TAB_ME ? colorSelected : colorUnselected);
        updateHomeTabIcon();
        ivLiveBroad.setImageResource(tab == TAB_LOCAL_LIFE ? R.drawable.ic_2_yes : R.drawable.ic_2_no);
        ivShopping.setImageResource(tab == TAB_SHOPPING ? R.drawable.ic_3_yes : R.drawable.ic_3_no);
        ivMessage.setImageResource(tab == TAB_MESSAGE ? R.drawable.ic_4_yes : R.drawable.ic_4_no);
        ivMe.setImageResource(tab == TAB_ME ? R.drawable.ic_5_yes : R.drawable.ic_5_no);
        updateHomeIconLayout(homeActive);
        // Applied without force, so the bar only changes when the needed icon darkness differs
        // from the last one.
        applyStatusBarStyle(tab, false);
    }

    /**
     * Message and me tabs use dark status bar icons, every other tab light ones. Without force, a
     * call needing the same darkness as last time is skipped; onResume forces it so the style is
     * reapplied on returning to this screen.
     */
    public final void applyStatusBarStyle(int tab, boolean force) {
        boolean darkIcon = tab == TAB_MESSAGE || tab == TAB_ME;
        if (!force && lastStatusBarDark != null && lastStatusBarDark == darkIcon) {
            return;
        }
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.transparentStatusBar().statusBarDarkFont(darkIcon).navigationBarColor(android.R.color.white).navigationBarDarkIcon(true).fitsSystemWindows(false).init();
        lastStatusBarDark = darkIcon;
    }

    /**
     * The count is visible IM unread plus MessageTabUnreadHub's extra unread, and only while
     * logged in; zero or less hides the badge. Above 99 it reads "99+". Under 10 the badge is an
     * 18dp square with no padding; 10 and above keeps 18dp height with wrapped width and 2dp
     * padding. E.g. 5 gives an 18x18 "5", 42 a wider "42", 150 "99+".
     */
    public final void refreshMessageBadge() {
        if (tvMessageTabBadge == null) {
            return;
        }
        int messageCount = 0;
        if (LoginUtils.isLoggedIn()) {
            messageCount = IMConversationManager.getInstance().getVisibleUnreadCount()
                    + MessageTabUnreadHub.getExtraUnread();
        }

        if (messageCount <= 0) {
            tvMessageTabBadge.setVisibility(View.GONE);
            return;
        }
        String text = messageCount > 99 ? "99+" : String.valueOf(messageCount);
        tvMessageTabBadge.setText(text);
        tvMessageTabBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        // API 28 added weight-based Typeface.create, used here with weight 500; older versions
        // fall back to the named medium family.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tvMessageTabBadge.setTypeface(Typeface.create(Typeface.SANS_SERIF, 500, false));
        } else {
            tvMessageTabBadge.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        float density = tvMessageTabBadge.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = tvMessageTabBadge.getLayoutParams();
        if (messageCount < 10) {
            int size = Math.round(18f * density);
            if (params != null) {
                params.width = size;
                params.height = size;
            }
            tvMessageTabBadge.setMinimumWidth(size);
            tvMessageTabBadge.setMinimumHeight(size);
            tvMessageTabBadge.setPadding(0, 0, 0, 0);
        } else {
            int height = Math.round(18f * density);
            int padding = Math.round(2f * density);
            if (params != null) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = height;
            }
            tvMessageTabBadge.setMinimumWidth(0);
            tvMessageTabBadge.setMinimumHeight(0);
            tvMessageTabBadge.setPadding(padding, padding, padding, padding);
        }
        if (params != null) {
            tvMessageTabBadge.setLayoutParams(params);
        }
        tvMessageTabBadge.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarStyle(currentTab, true);
        // Reloaded on each resume so a login or logout made on another screen is seen.
        loadLoginStatus();
        // Signing in on a screen over this one changes the user status: the live types follow it.
        String status = CacheUtils.get("userstatus", String.class);
        if (!TextUtils.equals(status, userStatus)) {
            userStatus = status;
            loadLiveTypesIfAllowed();
        }
        // IM is warmed again when the app login exists but TUILogin has no user.
        if (LoginUtils.isLoggedIn() && !TUILogin.isUserLogined()) {
            warmupIm();
        }
        // Re-registered on each resume with the listener object created on first registration.
        registerConversationListener();
        // Retries a link that arrived while logged out; the field is cleared before the call, and
        // startLiveFromLink stores it again if login is still needed.
        if (!TextUtils.isEmpty(pendingLinkLiveId) && LoginUtils.isLoggedIn()) {
            String linkLiveId = pendingLinkLiveId;
            pendingLinkLiveId = null;
            startLiveFromLink(linkLiveId);
        }
        // Push registration repeats only while the message tab is showing.
        if (messageFragment != null && messageFragment.isAdded() && !messageFragment.isHidden()) {
            TimPushManager.registerPush(this);
        }
        if (updateManager != null) {
            updateManager.resumeInstall();
        }
        if (!resumeHandled) {
            checkAppUpdateOnce();
            resumeHandled = true;
        }
        // LiveShareDispatcher is consulted on every resume, not only the first.
        LiveShareDispatcher.maybeOfferClipboardLiveJoin(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Push registration is retried whatever the answer; the granted result is only logged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 通知权限请求码
        if (requestCode != 9107) {
            return;
        }
        boolean granted = grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Log.i("TIMPush", "POST_NOTIFICATIONS permission result, granted=" + granted);
        TimPushManager.registerPush(this);
    }

    /**
     * Reloads the cached login first, so a login made elsewhere counts. Logged in means cached
     * data whose isLogin is true; otherwise the me tab shows its prompt, a toast appears and the
     * login screen opens.
     */
    public final boolean checkLoginStatus() {
        loadLoginStatus();
        StatusCode.data loginData = loginStatus != null ? loginStatus.getData() : null;
        boolean hasLogin = loginData != null && loginData.isLogin();
        if (!hasLogin) {
            if (meFragment != null) {
                meFragment.showLoginPrompt();
            }
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = PhoneLoginNavigator.createIntent(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        return hasLogin;
    }

    public final void checkAppUpdate() {
        // Passes 1, the installed version code and the per-install id from getUpdateDeviceId; the
        // answer arrives in handleAppHotUpdate.
        userViewModel.getAppHotUpdate(1, UpdateManager.getVersionCode(this), getUpdateDeviceId())
                .observe(this, this::handleAppHotUpdate);
    }

    /**
     * Only fragments already added are refreshed, so no tab fragment is created here.
     */
    public final void refreshAllTabs() {
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.refreshData();
        }
        if (syvoRaFragment != null && syvoRaFragment.isAdded()) {
            syvoRaFragment.refreshData();
        }
        if (mainTabFragment != null && mainTabFragment.isAdded()) {
            mainTabFragment.refreshData();
        }
        if (messageFragment != null && messageFragment.isAdded()) {
            messageFragment.refreshData();
        }
        if (meFragment != null && meFragment.isAdded()) {
            meFragment.refreshData();
        }
    }

    /**
     * A null response, missing data or no update does nothing; otherwise the package URL,
     * description, version code as text and update type go to UpdateManager.launchUpdate.
     */
    public final void handleAppHotUpdate(AppHotUpdateResponse response) {
        if (response == null || response.getData() == null) {
            return;
        }
        if (!response.getData().isHasUpdate()) {
            return;
        }
        AppHotUpdateResponse.Data data = response.getData();
        updateManager.launchUpdate(
                data.getPackageUrl(),
                data.getUpdateDesc(),
                String.valueOf(data.getVersionCode()),
                data.getUpdateType()
        );
    }

    /**
     * Generated once as a random UUID and cached, so later checks send the same id; if the cached
     * value is lost a new one is made.
     */
    public final String getUpdateDeviceId() {
        String deviceId = CacheUtils.getString("app_update_device_id");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            CacheUtils.put("app_update_device_id", deviceId);
        }
        return deviceId;
    }

    /**
     * A missing file returns early. From API 24 a FileProvider content URI with a read grant is
     * used, since file URIs cannot be handed to other apps there; earlier versions use a file URI.
     * Failures building the URI or starting the installer are printed and swallowed.
     */
    public final void installApk(String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!file.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                Uri data = FileProvider.getUriForFile(getApplicationContext(),
                        "com.valredex.aicon.fileprovider", file);
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are disposed and both listeners detached; the static reference is
        // cleared only if it still refers to this instance, since a newer HomeActivity may already
        // have replaced it.
        disposables.clear();
        if (conversationListener != null) {
            IMConversationManager.getInstance().removeConversationListener(conversationListener);
        }
        MessageTabUnreadHub.setListener(null);
        if (instanceRef != null && instanceRef.get() == this) {
            instanceRef = null;
        }
        super.onDestroy();
    }
}
