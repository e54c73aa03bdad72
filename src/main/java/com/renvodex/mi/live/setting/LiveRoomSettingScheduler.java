/*
 * Serves the live-room settings screens over the TUICore event bus. Each request sub-event
 * registered in the constructor is routed by onNotifyEvent to a fetch or save method, which calls
 * ApiRepository and answers with a matching SYNC sub-event carrying JSON strings. A settings fetch
 * builds a root object with config, preSetting and postSetting children from the cached room
 * settings, calibrates it against the room detail, loads the user lists and block words, and then
 * publishes it. The three initial* objects hold the last known server state and are the baseline
 * that saves diff against, so a save sends only changed fields and per-item list additions or
 * removals. Pre-setting saves run one at a time through a queue, and a fetch generation counter
 * plus the current room id discard answers that have gone stale.
 */
package com.renvodex.mi.live.setting;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.live.entity.AiLiveTitleEntity;
import com.renvodex.mi.live.entity.AiLiveTopicEntity;
import com.renvodex.mi.live.entity.LiveRoomDetailResponse;
import com.renvodex.mi.live.entity.LiveRoomUpdateRequest;
import com.renvodex.mi.live.entity.LiveViewerListResponse;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * Singleton created by init and torn down by release. It registers itself as the TUICore listener,
 * so the instance stays alive until release unregisters it and disposes its pending subscriptions.
 */
public final class LiveRoomSettingScheduler implements ITUINotification {
    private static final String TAG = "LiveRoomSetting";

    /**
     * Scalar pre-setting keys that changedFields compares against the baseline and that
     * mergeDetailSettings accepts from the room detail. The user id lists, block words and intro
     * tags are not in this array and are handled by their own code paths.
     */
    private static final String[] PRE_SETTING_FIELDS = {
            "locationDisplay",
            "visibleScope",
            "partialVisibleType",
            "screenHeight",
            "fontSize",
            "commentEnabled",
            "commentScope",
            "voiceEnabled",
            "anchorVoiceAutoplay",
            "privilegeBarrageEnabled",
            "giftEnabled",
            "redPacketEnabled",
            "accountAreaMode",
            "viewerAnonymous",
            "viewerAnonymousDuration",
            "viewerAnonymousExpireTime",
            "adminMuteEnabled",
            "adminBlacklistEnabled",
            "adminBlockWordEnabled",
            "adminBarrageEnabled",
            "adminPrompterEnabled",
            "seniorPinCommentEnabled",
            "seniorGiftVoteEnabled",
            "seniorScreenRecordEnabled",
            "linkAdminOperateGuestEnabled",
            "linkAdminAudienceLinkControlEnabled",
            "linkAdminSetRoomHostEnabled",
            "linkAdminSetSeatNameEnabled",
            "linkAdminChangeLayoutEnabled"
    };

    /**
     * Config keys that are diffed when a pre-setting save is built. seatTemplate, takeSeatMode and
     * maxMemberCount are listed here but not in DETAIL_CONFIG_FIELDS, so detail calibration never
     * overwrites them, while a save can still send them.
     */
    private static final String[] CONFIG_SETTING_FIELDS = {
            "seatTemplate",
            "takeSeatMode",
            "maxMemberCount",
            "isPublicVisible",
            "roomName",
            "roomCover",
            "introEnabled",
            "roomDesc",
            "backgroundUrl",
            "backgroundId",
            "beautyParam",
            "topicContent",
            "mainColor",
            "transparency"
    };

    /**
     * Subset of config keys accepted from the room detail response, both during the initial fetch
     * and in refreshBaselineFromDetail after a save.
     */
    private static final String[] DETAIL_CONFIG_FIELDS = {
            "isPublicVisible",
            "roomName",
            "roomCover",
            "introEnabled",
            "roomDesc",
            "backgroundUrl",
            "backgroundId",
            "beautyParam",
            "topicContent",
            "mainColor",
            "transparency"
    };

    /** Admin permission switches that are filled in as enabled when the stored setting lacks them. */
    private static final String[] ADMIN_PERMISSION_FIELDS = {
            "adminMuteEnabled",
            "adminBlacklistEnabled",
            "adminBlockWordEnabled",
            "adminBarrageEnabled",
            "adminPrompterEnabled",
            "seniorPinCommentEnabled",
            "seniorGiftVoteEnabled",
            "seniorScreenRecordEnabled",
            "linkAdminOperateGuestEnabled",
            "linkAdminAudienceLinkControlEnabled",
            "linkAdminSetRoomHostEnabled",
            "linkAdminSetSeatNameEnabled",
            "linkAdminChangeLayoutEnabled"
    };

    /**
     * Post-setting keys. Besides being diffed, membership in this array makes changedFields send a
     * field even when the baseline lacks it. savePost patches only these keys.
     */
    private static final String[] POST_SETTING_FIELDS = {
            "screenMirror",
            "earReturn",
            "roleSkillEffectEnabled",
            "anchorNormalGiftEffectEnabled",
            "anchorGiftSoundVibrateEnabled",
            "pkDuration",
            "pkAudienceGiftEnabled",
            "pkAcceptAnchorInviteEnabled",
            "pkAcceptMutualFollowInviteEnabled",
            "pkAcceptTargetedInviteEnabled",
            "pkAcceptRecommendSearchInviteEnabled",
            "linkApplyRequired",
            "linkOnlyFansApply",
            "linkOnlyByInvite",
            "linkGuestCameraEnabled",
            "linkAudienceDefaultVideo",
            "linkAudienceDefaultMute",
            "linkAudienceGiftToGuestEnabled",
            "linkAudienceRushEnabled",
            "linkAudienceApplyEnabled",
            "paidLiveEnabled",
            "paidNonMemberTrialEnabled",
            "paidAmount"
    };

    /**
     * Maps each server list type number to its preSetting id-array key. idFieldOf scans this
     * array, so a list type that is not listed here never updates a baseline. usersFieldOf adds a
     * parallel array of user objects only for types 3, 4 and 5.
     */
    private static final UserListField[] USER_LIST_FIELDS = {
            new UserListField(1, "invisibleUserIds", false),
            new UserListField(2, "partialVisibleUserIds", false),
            new UserListField(3, "blacklistUserIds", false),
            new UserListField(4, "mutedUserIds", false),
            new UserListField(5, "adminUserIds", false)
    };

    /**
     * Pairs a server list type with its preSetting id key. In dispatchNextPreSettingSave,
     * usesUpdateApi chooses whether the list is sent whole inside the update request or as per-id
     * mutation requests.
     */
    public static final class UserListField {
        final int listType;
        final String field;
        final boolean usesUpdateApi;

        public UserListField(int listType, String field, boolean usesUpdateApi) {
            this.listType = listType;
            this.field = field;
            this.usesUpdateApi = usesUpdateApi;
        }
    }

    /**
     * volatile, so the double-checked locking in init publishes a fully constructed instance to
     * other threads.
     */
    private static volatile LiveRoomSettingScheduler instance;

    private final Gson gson = new Gson();
    private final ApiRepository userRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Pending pre-setting saves in arrival order. It is touched only from the synchronized
     * savePre, dispatchNextPreSettingSave and finishPreSettingSave.
     */
    private final ArrayDeque<PreSettingSaveTask> preSettingSaveQueue = new ArrayDeque<>();
    /**
     * Baseline of preSetting as last known on the server. Saves diff against it. Successful saves,
     * manage-user mutes and detail refreshes merge into it, and every settings fetch replaces it.
     */
    private JsonObject initialPreSetting = new JsonObject();
    /**
     * Config baseline. It is replaced on each settings fetch and extended by successful
     * pre-setting saves and by detail refreshes.
     */
    private JsonObject initialConfig = new JsonObject();
    /**
     * Post-setting baseline shared by the pre-setting save and savePost, so a success on either
     * path changes what the other path treats as unchanged.
     */
    private JsonObject initialPostSetting = new JsonObject();
    /**
     * True while a save's request chain is in flight. dispatchNextPreSettingSave returns early
     * while it is set, and finishPreSettingSave clears it before dispatching the next task.
     */
    private boolean savingPreSetting;
    /**
     * Incremented by each fetchSetting. Callbacks that carry an older value are dropped by
     * isCurrentSettingFetch, so only the latest fetch can publish or touch the baselines.
     */
    private long settingFetchGeneration;

    private LiveRoomSettingScheduler() {
        // The repository is taken once at construction, and every request in this class goes
        // through this reference.
        userRepository = SessionHolder.getInstance().getStore();
        // Each sub-key registered here also has a case in onNotifyEvent and an unregister call in
        // release. Adding a new event needs all three places.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_LIVE_ROOM_SETTING", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_LIVE_BACKGROUND_LIST", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SAVE_LIVE_PRE_SETTING", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SAVE_LIVE_POST_SETTING", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_AI_TITLES", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_AI_TOPICS", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SEARCH_AI_TOPICS", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_CHECK_LIVE_CAN_SPEAK", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_LIVE_MANAGE_USERS", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_LIVE_MANAGE_UNMUTE", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_LIVE_MANAGE_MUTE", this);
    }

    /**
     * Double-checked locking. The unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing callers from both constructing an instance
     * and registering twice.
     */
    public static void init() {
        if (instance == null) {
            synchronized (LiveRoomSettingScheduler.class) {
                if (instance == null) {
                    instance = new LiveRoomSettingScheduler();
                }
            }
        }
    }

    /**
     * Reads the field once into a local, so the null check and every unregister call use the same
     * instance. A later init builds a fresh instance with empty baselines and an empty save queue.
     */
    public static void release() {
        LiveRoomSettingScheduler current = instance;
        if (current != null) {
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_FETCH_LIVE_ROOM_SETTING", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_FETCH_LIVE_BACKGROUND_LIST", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_SAVE_LIVE_PRE_SETTING", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_SAVE_LIVE_POST_SETTING", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_FETCH_AI_TITLES", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_FETCH_AI_TOPICS", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_SEARCH_AI_TOPICS", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_CHECK_LIVE_CAN_SPEAK", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_FETCH_LIVE_MANAGE_USERS", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_LIVE_MANAGE_UNMUTE", current);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_LIVE_MANAGE_MUTE", current);
            // Disposing the composite cancels outstanding subscriptions, so their callbacks no
            // longer run. A disposed CompositeDisposable also disposes anything added later, which
            // is why the instance is dropped right after.
            current.disposables.dispose();
            instance = null;
        }
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        // Events for other keys and empty sub-keys are ignored. Parameters are read through value
        // and intParam, so a null map or a missing entry becomes an empty string or the default
        // instead of an exception.
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key) || TextUtils.isEmpty(subKey)) {
            return;
        }
        switch (subKey) {
            case "EVENT_SUB_KEY_FETCH_LIVE_ROOM_SETTING":
                fetchSetting();
                break;
            case "EVENT_SUB_KEY_FETCH_LIVE_BACKGROUND_LIST":
                fetchBackgroundList();
                break;
            case "EVENT_SUB_KEY_SAVE_LIVE_PRE_SETTING":
                // A missing request id becomes an empty string. The save still runs, but
                // notifyPreSettingSaveResult then sends no reply for it.
                savePre(value(param == null ? null : param.get("EVENT_PARAM_LIVE_PRE_SETTING_JSON")),
                        value(param == null ? null : param.get("EVENT_PARAM_LIVE_PRE_SETTING_REQUEST_ID")));
                break;
            case "EVENT_SUB_KEY_SAVE_LIVE_POST_SETTING":
                savePost(value(param == null ? null : param.get("EVENT_PARAM_LIVE_POST_SETTING_JSON")));
                break;
            case "EVENT_SUB_KEY_FETCH_AI_TITLES":
                // intValue always reads the batch parameter and falls back to 1 when it is absent
                // or not numeric.
                fetchTitles(intValue(param, 1));
                break;
            case "EVENT_SUB_KEY_FETCH_AI_TOPICS":
                fetchTopics(intValue(param, 1));
                break;
            case "EVENT_SUB_KEY_SEARCH_AI_TOPICS":
                searchTopics(
                        value(param == null ? null : param.get("EVENT_PARAM_AI_TOPIC_KEYWORD")),
                        value(param == null ? null : param.get("EVENT_PARAM_AI_TOPIC_REQUEST_ID")),
                        intParam(param, "EVENT_PARAM_AI_TOPIC_PAGE", 1),
                        intParam(param, "EVENT_PARAM_AI_TOPIC_PAGE_SIZE", 20));
                break;
            case "EVENT_SUB_KEY_CHECK_LIVE_CAN_SPEAK":
                checkCanSpeak(value(param == null ? null : param.get("EVENT_PARAM_LIVE_CAN_SPEAK_ROOM_ID")));
                break;
            case "EVENT_SUB_KEY_FETCH_LIVE_MANAGE_USERS":
                // List type 0 is the default when the parameter is absent. fetchManageUsers treats
                // any value up to 0 as invalid and replies with an empty list.
                fetchManageUsers(intParam(param, "EVENT_PARAM_LIVE_MANAGE_LIST_TYPE", 0));
                break;
            case "EVENT_SUB_KEY_LIVE_MANAGE_MUTE":
                muteManageUser(
                        value(param == null ? null : param.get("EVENT_PARAM_LIVE_MANAGE_USER_ID")),
                        intParam(param, "EVENT_PARAM_LIVE_MANAGE_LIST_TYPE", 0));
                break;
            case "EVENT_SUB_KEY_LIVE_MANAGE_UNMUTE":
                unmuteManageUser(
                        value(param == null ? null : param.get("EVENT_PARAM_LIVE_MANAGE_USER_ID")),
                        intParam(param, "EVENT_PARAM_LIVE_MANAGE_LIST_TYPE", 0));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the settings root from the room's cached initial settings JSON. It publishes at once
     * when there is no current room; otherwise it publishes after detail calibration and list
     * loading finish. A missing or unparseable cache starts from an empty object.
     */
    private void fetchSetting() {
        String roomId = LiveRoomContextStore.getCurrentTrtcRoomId();
        // The generation is taken before any request, so every callback of this fetch can compare
        // against the counter. A newer fetch bumps the counter and silences these callbacks.
        long gen = ++settingFetchGeneration;
        JsonObject parsed = parseObject(LiveRoomContextStore.getInitialSettingsJson(roomId));
        JsonObject root = (parsed == null ? new JsonObject() : parsed).deepCopy();
        JsonObject preSetting = childObject(root, "preSetting");
        // Every user list, its parallel user-object array and blockWords are replaced by empty
        // arrays. Cached lists are therefore never published; the real contents arrive from
        // startSettingLists.
        for (UserListField field : USER_LIST_FIELDS) {
            preSetting.remove(field.field);
            String userKey = usersFieldOf(field.field);
            if (userKey != null) preSetting.remove(userKey);
            preSetting.add(field.field, new JsonArray());
            if (userKey != null) preSetting.add(userKey, new JsonArray());
        }
        preSetting.remove("blockWords");
        preSetting.add("blockWords", new JsonArray());
        // Runs before the baselines are taken, so admin switches missing from the cache count as
        // enabled in both the published root and the diff baseline.
        seedAdminPermissionDefaults(preSetting);
        normalizeIntroTags(root, preSetting);
        // childObject returned a copy, so the edited preSetting has to be put back into root to be
        // published.
        root.add("preSetting", preSetting);
        // Baselines are set now so that a save arriving before calibration ends still has
        // something to diff against; startSettingLists replaces them. initialPreSetting is the
        // same object that sits in root, so later edits to one show in the other.
        this.initialConfig = childObject(root, "config");
        this.initialPreSetting = preSetting;
        this.initialPostSetting = childObject(root, "postSetting");

        // With no current room there is nothing to calibrate or load, so the cache-based root is
        // published as it is.
        if (TextUtils.isEmpty(roomId)) {
            notifyInitialSetting(root);
            return;
        }

        // Detail calibration. A response with code 0 or 200 and data overwrites the allowed cached
        // fields. In every outcome the lists are loaded next, unless a newer fetch or a room
        // switch has made this fetch stale.
        disposables.add(userRepository.getLiveRoomDetail(roomId)
                .subscribe(detail -> {
                    if (!isCurrentSettingFetch(roomId, gen)) {
                        return;
                    }
                    if (detail != null
                            && (detail.getCode() == 0 || detail.getCode() == 200)
                            && detail.getData() != null) {
                        mergeDetailSettings(root, detail.getData());
                        Log.i(TAG, "live room detail calibration succeeded, roomId="
                                + roomId);
                    } else {
                        Log.w(TAG, "live room detail calibration returned no data, roomId="
                                + roomId);
                    }
                    // mergeDetailSettings may have replaced root's preSetting child with a new
                    // object, so the current child is read back here. The old preSetting object
                    // would lack the calibrated values.
                    startSettingLists(roomId, gen, root, childObject(root, "preSetting"));
                }, throwable -> {
                    if (!isCurrentSettingFetch(roomId, gen)) {
                        return;
                    }
                    Log.w(TAG, "live room detail calibration failed, keep cached settings, roomId="
                            + roomId, throwable);
                    // On failure root was not modified, so the original preSetting object is still
                    // root's child and can be passed on.
                    startSettingLists(roomId, gen, root, preSetting);
                }));
    }

    /**
     * Resets the baselines from root. It then starts one request per user list plus one for block
     * words, all in parallel. A shared counter lets whichever answer arrives last publish root.
     */
    private void startSettingLists(String roomId, long gen,
            JsonObject root, JsonObject preSetting) {
        this.initialConfig = childObject(root, "config");
        this.initialPreSetting = preSetting;
        this.initialPostSetting = childObject(root, "postSetting");
        // Repeated after calibration because the detail merge may have swapped in a new preSetting
        // object. Both helpers only fill values that are absent, so running them again changes
        // nothing that is already set.
        normalizeIntroTags(root, preSetting);
        seedAdminPermissionDefaults(preSetting);
        root.add("preSetting", preSetting);
        // Counts USER_LIST_FIELDS.length list requests plus the block-word request, 5 + 1 = 6
        // here. Every non-stale success, rejection or error path must call finishSettingFetch
        // exactly once, or root is never published.
        AtomicInteger remain = new AtomicInteger(USER_LIST_FIELDS.length + 1);
        for (UserListField field : USER_LIST_FIELDS) {
            // Each list response goes through dispatchUserListResponse, which fills both the
            // published preSetting and the baseline and then counts down.
            disposables.add(userRepository.getLiveViewers(roomId, field.listType, null)
                    .subscribe(res ->
                                    dispatchUserListResponse(
                                            this, roomId, gen, preSetting,
                                            field, remain, root, res),
                            error -> {
                                if (!isCurrentSettingFetch(roomId, gen)) {
                                    return;
                                }
                                Log.w(TAG, "fetch live room user list failed, listType="
                                        + field.listType, error);
                                finishSettingFetch(remain, gen, roomId, root);
                            }));
        }
        disposables.add(userRepository.getLiveBlockWords(roomId)
                .subscribe(res -> {
                    if (!isCurrentSettingFetch(roomId, gen)) {
                        return;
                    }
                    // A non-success code keeps the empty blockWords array set in fetchSetting, but
                    // the request still counts as finished.
                    if (res != null
                            && (res.getCode() == 0 || res.getCode() == 200)) {
                        JsonArray words = new JsonArray();
                        // Empty words are dropped. The published preSetting gets the array and the
                        // baseline gets a separate copy.
                        for (String word : res.getWords()) {
                            if (!TextUtils.isEmpty(word)) {
                                words.add(word);
                            }
                        }
                        preSetting.add("blockWords", words);
                        initialPreSetting.add("blockWords", words.deepCopy());
                    }
                    finishSettingFetch(remain, gen, roomId, root);
                }, error -> {
                    if (!isCurrentSettingFetch(roomId, gen)) {
                        return;
                    }
                    Log.w(TAG, "fetch live room block words failed", error);
                    finishSettingFetch(remain, gen, roomId, root);
                }));
    }

    /**
     * Publishes root only when this call brings the counter to zero and the fetch is still
     * current. decrementAndGet is atomic, so exactly one of the parallel callbacks sees zero.
     */
    private void finishSettingFetch(AtomicInteger remain, long gen,
            String roomId, JsonObject root) {
        if (remain.decrementAndGet() == 0
                && isCurrentSettingFetch(roomId, gen)) {
            notifyInitialSetting(root);
        }
    }

    /**
     * Handles one list response. On code 0 or 200 it collects the positive user ids and their user
     * objects, writes them into the published preSetting and copies into the baseline, and then
     * counts the request as done. Example: rows with ids 7, 0 and 9 give ids [7, 9], because 0
     * fails the positive check. A non-success code leaves the empty arrays from fetchSetting.
     */
    public static void dispatchUserListResponse(
            LiveRoomSettingScheduler scheduler,
            String roomId,
            long gen,
            JsonObject preSetting,
            UserListField field,
            AtomicInteger remain,
            JsonObject root,
            LiveViewerListResponse res
    ) {
        if (!scheduler.isCurrentSettingFetch(roomId, gen)) {
            return;
        }
        if (res != null && (res.getCode() == 0 || res.getCode() == 200)) {
            JsonArray ids = new JsonArray();
            JsonArray users = new JsonArray();
            for (LiveViewerListResponse.LiveViewerInfo info :
                    res.getRows()) {
                if (info != null && info.getUserId() > 0) {
                    ids.add(info.getUserId());
                    users.add(scheduler.userObject(info));
                }
            }
            preSetting.add(field.field, ids);
            scheduler.initialPreSetting.add(field.field, ids.deepCopy());
            String userField =
                    scheduler.usersFieldOf(field.field);
            if (userField != null) {
                preSetting.add(userField, users);
                scheduler.initialPreSetting.add(
                        userField, users.deepCopy());
            }
        }
        scheduler.finishSettingFetch(remain, gen, roomId, root);
    }

    private boolean isCurrentSettingFetch(String roomId, long gen) {
        // Both checks are needed. The generation rejects an older fetch for the same room, and the
        // room check rejects callbacks that arrive after a room switch, even when no new fetch has
        // started.
        return gen == settingFetchGeneration
                && TextUtils.equals(roomId, LiveRoomContextStore.getCurrentTrtcRoomId());
    }

    /**
     * Loads one user list on demand and replies with its user objects. On a response it also
     * overwrites the matching baseline arrays, so a later save diffs against this data. Errors
     * reply with an empty list and leave the baseline untouched.
     */
    private void fetchManageUsers(int listType) {
        String roomId = LiveRoomContextStore.getCurrentTrtcRoomId();
        if (TextUtils.isEmpty(roomId) || listType <= 0) {
            notifyManageUsers(listType, new JsonArray());
            return;
        }
        disposables.add(userRepository.getLiveViewers(roomId, listType, null)
                .subscribe(response -> {
                    JsonArray ids = new JsonArray();
                    JsonArray rows = new JsonArray();
                    if (response != null
                            && (response.getCode() == 0 || response.getCode() == 200)) {
                        for (LiveViewerListResponse.LiveViewerInfo user :
                                response.getRows()) {
                            if (user != null && user.getUserId() > 0) {
                                ids.add(user.getUserId());
                                rows.add(userObject(user));
                            }
                        }
                    }
                    // A non-success code still reaches this point with empty arrays, so that
                    // list's baseline is set to empty.
                    String idField = idFieldOf(listType);
                    if (idField != null) {
                        initialPreSetting.add(idField, ids.deepCopy());
                        String userField = usersFieldOf(idField);
                        if (userField != null) {
                            initialPreSetting.add(userField, rows.deepCopy());
                        }
                    }
                    // safeNotifyManageUsers swallows a throw from the listener. Otherwise RxJava
                    // would route the throw to the error consumer below, which would send a
                    // second, empty reply.
                    safeNotifyManageUsers(listType, rows);
                }, throwable -> {
                    Log.w(TAG, "fetch manage users failed, listType="
                            + listType, throwable);
                    safeNotifyManageUsers(listType, new JsonArray());
                }));
    }

    /**
     * Carries a rejected response through the Rx chain, so the whole save stops at the first
     * rejected request and finishPreSettingSave can still read the server message. With a null
     * response the exception uses a fixed message.
     */
    public static final class SaveRejectedException extends RuntimeException {
        final DataEntity response;

        public SaveRejectedException(DataEntity response) {
            super(response == null ? "Live-room setting update rejected" : response.getMsg());
            this.response = response;
        }
    }

    /**
     * One queued save: the submitted JSON, the requester's id for the reply, and the room that was
     * current when the save was queued. The committed* objects are filled just before the requests
     * start and are merged into the baselines only after every request succeeds.
     */
    public static final class PreSettingSaveTask {
        final JsonObject submittedRoot;
        final String requestId;
        final String roomId;
        final JsonObject committedListFields = new JsonObject();
        JsonObject committedPreFields = new JsonObject();
        JsonObject committedConfigFields = new JsonObject();
        JsonObject committedPostFields = new JsonObject();

        public PreSettingSaveTask(JsonObject submittedRoot, String requestId, String roomId) {
            this.submittedRoot = submittedRoot;
            this.requestId = requestId;
            this.roomId = roomId == null ? "" : roomId;
        }
    }

    /**
     * Validates and queues a save, then tries to dispatch it. Empty or unparseable JSON is
     * answered at once with a failure. The task remembers the room current at queue time, so a
     * room switch before dispatch fails the task instead of applying it to another room.
     */
    private synchronized void savePre(String json, String requestId) {
        if (TextUtils.isEmpty(json)) {
            notifyPreSettingSaveResult(requestId, false, "直播设置内容为空");
            return;
        }
        JsonObject root = parseObject(json);
        if (root == null) {
            notifyPreSettingSaveResult(requestId, false, "直播设置格式异常");
            return;
        }
        preSettingSaveQueue.add(new PreSettingSaveTask(root.deepCopy(), requestId,
                LiveRoomContextStore.getCurrentTrtcRoomId()));
        dispatchNextPreSettingSave();
    }

    /**
     * Works through queued tasks until one needs network work, then starts it and returns. Tasks
     * that fail validation or have nothing to send are answered inline, and the loop moves on.
     * Because savingPreSetting blocks re-entry, at most one request chain runs at a time, and each
     * diff is taken against baselines that include earlier successful saves.
     */
    private synchronized void dispatchNextPreSettingSave() {
        if (savingPreSetting) {
            return;
        }
        PreSettingSaveTask task;
        while ((task = preSettingSaveQueue.poll()) != null) {
            final PreSettingSaveTask current = task;
            // The room is checked at dispatch time, because a queued task may wait behind another
            // save while the user switches rooms.
            if (!TextUtils.equals(current.roomId,
                    LiveRoomContextStore.getCurrentTrtcRoomId())) {
                notifyPreSettingSaveResult(current.requestId, false,
                        "直播间已切换，请重新打开直播设置");
                continue;
            }
            // A root without a preSetting child is treated as a bare preSetting object, so callers
            // may submit either shape.
            JsonObject submittedPre = current.submittedRoot.has("preSetting")
                    ? childObject(current.submittedRoot, "preSetting")
                    : current.submittedRoot.deepCopy();
            JsonObject submittedConfig = childObject(current.submittedRoot, "config");

            JsonObject preFields = changedFields(submittedPre, initialPreSetting,
                    PRE_SETTING_FIELDS);
            // changedFields skips keys the baseline lacks unless they are optional. putIfChanged
            // adds visibleScope and partialVisibleType whenever they differ from the baseline or
            // the baseline lacks them.
            putIfChanged(preFields, submittedPre, initialPreSetting, "visibleScope");
            putIfChanged(preFields, submittedPre, initialPreSetting,
                    "partialVisibleType");
            // Runs after both visibility fields are collected, so it sees the final change set
            // before the request is built.
            sanitizePartialVisibleType(preFields, submittedPre, initialPreSetting);

            JsonObject configFields = changedFields(submittedConfig, initialConfig,
                    CONFIG_SETTING_FIELDS);
            // Forces the same baseline-independent check for config fields that changedFields
            // would skip when the baseline lacks them. The entries already in the optional set are
            // harmless repeats.
            putIfChanged(configFields, submittedConfig, initialConfig, "backgroundUrl");
            putIfChanged(configFields, submittedConfig, initialConfig, "backgroundId");
            putIfChanged(configFields, submittedConfig, initialConfig, "roomDesc");
            putIfChanged(configFields, submittedConfig, initialConfig, "introEnabled");
            putIfChanged(configFields, submittedConfig, initialConfig, "topicContent");
            putIfChanged(configFields, submittedConfig, initialConfig, "beautyParam");

            JsonObject submittedPost = childObject(current.submittedRoot, "postSetting");
            JsonObject postFields = changedFields(submittedPost, initialPostSetting,
                    POST_SETTING_FIELDS);
            // Post-setting fields are already optional in changedFields. These calls add any of
            // the five fields that differ or that the baseline lacks.
            putIfChanged(postFields, submittedPost, initialPostSetting, "screenMirror");
            putIfChanged(postFields, submittedPost, initialPostSetting, "earReturn");
            putIfChanged(postFields, submittedPost, initialPostSetting, "paidLiveEnabled");
            putIfChanged(postFields, submittedPost, initialPostSetting,
                    "paidNonMemberTrialEnabled");
            putIfChanged(postFields, submittedPost, initialPostSetting, "paidAmount");

            // Requests run in list order. The room update request is inserted at index 0 later, so
            // it runs before any list or block-word mutation.
            List<Observable<DataEntity>> updates = new ArrayList<>();
            String roomId = current.roomId;

            // Intro tags are compared as sets of strings, so a reorder alone is not a change. Any
            // added or removed tag sends the whole submitted array inside preFields.
            addChangedArray(preFields, submittedPre, initialPreSetting, "introTagValues");
            boolean canMutateLists = true;
            // Each user list present in the submission is diffed against its baseline. A list
            // absent from the submission is left alone.
            for (UserListField field : USER_LIST_FIELDS) {
                JsonArray submittedList = arrayField(submittedPre, field.field);
                if (submittedList == null) continue;
                if (field.usesUpdateApi) {
                    JsonArray baseline = arrayField(initialPreSetting, field.field);
                    if (baseline == null) baseline = new JsonArray();
                    if (!primitiveSet(baseline).equals(primitiveSet(submittedList))) {
                        preFields.add(field.field, submittedList.deepCopy());
                        current.committedListFields.add(field.field, submittedList.deepCopy());
                    }
                    continue;
                }
                JsonArray baseline = arrayField(initialPreSetting, field.field);
                if (baseline == null) {
                    // A list that was never loaded cannot be diffed, so the save is refused.
                    if (submittedList.size() > 0) {
                        canMutateLists = false;
                        break;
                    }
                    continue;
                }
                // The whole submitted list is recorded for the baseline merge, while
                // addListMutations queues one request per added or removed id. Example: baseline
                // [1, 2] and submitted [2, 3] queue a request for 3 first and then one for 1.
                current.committedListFields.add(field.field, submittedList.deepCopy());
                addListMutations(updates, field.listType, baseline, submittedList);
            }
            // Block words follow the same rules as the lists. With a baseline they become add and
            // remove requests. Without one, a non-empty submission fails the task and an empty one
            // is ignored.
            JsonArray submittedWords = arrayField(submittedPre, "blockWords");
            if (canMutateLists && submittedWords != null) {
                JsonArray baseline = arrayField(initialPreSetting, "blockWords");
                if (baseline != null) {
                    current.committedListFields.add("blockWords", submittedWords.deepCopy());
                    addBlockWordMutations(updates, baseline, submittedWords);
                } else if (submittedWords.size() > 0) {
                    notifyPreSettingSaveResult(current.requestId, false,
                            "获取直播间名单或屏蔽词失败，请稍后重试");
                    continue;
                }
            }
            // A refused list fails the whole task before anything is sent, so no part of it is
            // saved.
            if (!canMutateLists) {
                notifyPreSettingSaveResult(current.requestId, false,
                        "获取直播间名单或屏蔽词失败，请稍后重试");
                continue;
            }
            // All scalar changes go in one update request. If there is no room id, the task fails
            // here.
            if (preFields.size() > 0 || configFields.size() > 0 || postFields.size() > 0) {
                if (TextUtils.isEmpty(roomId)) {
                    notifyPreSettingSaveResult(current.requestId, false,
                            "直播间信息异常，请重新进入开播页面");
                    continue;
                }
                updates.add(0, userRepository.updateLiveRoom(roomId,
                        new LiveRoomUpdateRequest(configFields, preFields, postFields)));
            }
            // Catches list or block-word mutations queued for an empty room id when no scalar
            // field changed.
            if (!updates.isEmpty() && TextUtils.isEmpty(roomId)) {
                notifyPreSettingSaveResult(current.requestId, false,
                        "直播间信息异常，请重新进入开播页面");
                continue;
            }
            // Nothing changed, so the reply is a success and the baselines are left as they are.
            if (updates.isEmpty()) {
                notifyPreSettingSaveResult(current.requestId, true, "");
                continue;
            }
            // The change sets are copied before the chain starts, so the later merge uses exactly
            // what was sent.
            current.committedPreFields = preFields.deepCopy();
            current.committedConfigFields = configFields.deepCopy();
            current.committedPostFields = postFields.deepCopy();
            // Set before subscribing. If the chain finished synchronously, finishPreSettingSave
            // would clear the flag first, and setting it afterwards would block the queue for
            // good.
            savingPreSetting = true;
            // concatMap subscribes to the requests one after another in list order. A response
            // whose code is not 0 or 200 becomes a SaveRejectedException, which ends the chain, so
            // the requests after it are never sent. toList gathers all responses for
            // finishPreSettingSave.
            disposables.add(Observable.fromIterable(updates)
                    .concatMap(req -> req
                            .flatMap(res -> isSaveSuccess(res)
                                    ? Observable.just(res)
                                    : Observable.error(new SaveRejectedException(res))))
                    .toList()
                    .subscribe(res -> finishPreSettingSave(current, res, null),
                            throwable -> finishPreSettingSave(current, null, throwable)));
            // Any remaining tasks stay queued; finishPreSettingSave dispatches the next one.
            return;
        }
    }

    /**
     * Ends the in-flight save. It decides success and the message, merges the committed fields
     * into the baselines when the room is unchanged, replies, clears the busy flag and dispatches
     * the next task. Results that arrive here have already passed the success check in the chain,
     * so the loop over them mainly logs.
     */
    private synchronized void finishPreSettingSave(PreSettingSaveTask task,
            List<DataEntity> results,
            Throwable error) {
        boolean success = results != null;
        DataEntity failed = null;
        String failureMessage = null;
        if (error != null) {
            Log.w(TAG, "save pre setting failed", error);
            success = false;
            // Only a rejection carries a response. Network or parsing errors leave failed null and
            // fall back to the generic failure message.
            if (error instanceof SaveRejectedException) {
                failed = ((SaveRejectedException) error).response;
            }
            if (failed != null) {
                logSave("pre", failed);
                if (!TextUtils.isEmpty(failed.getMsg())) {
                    failureMessage = failed.getMsg();
                }
            }
        } else if (results != null) {
            for (DataEntity res : results) {
                logSave("pre", res);
                if (!isSaveSuccess(res)) {
                    success = false;
                    failed = res;
                    if (failureMessage == null && res != null
                            && !TextUtils.isEmpty(res.getMsg())) {
                        failureMessage = res.getMsg();
                    }
                    break;
                }
            }
        }
        // Baselines are updated only for the room the task was saved for. After a room switch they
        // belong to another room and are left alone.
        if (success && TextUtils.equals(task.roomId,
                LiveRoomContextStore.getCurrentTrtcRoomId())) {
            merge(initialPreSetting, task.committedPreFields);
            merge(initialPreSetting, task.committedListFields);
            merge(initialConfig, task.committedConfigFields);
            merge(initialPostSetting, task.committedPostFields);
            // Loads the room detail afterwards and re-applies the committed fields on top, so the
            // other baseline fields take their server-side values without losing what was just
            // saved.
            refreshBaselineFromDetail(task.roomId,
                    task.committedConfigFields,
                    mergeCopies(task.committedPreFields, task.committedListFields),
                    task.committedPostFields);
        }
        // A server message wins over the generic text. A success always sends an empty message.
        String message = success
                ? ""
                : failureMessage != null
                ? failureMessage
                : "保存直播设置失败，请稍后重试";
        notifyPreSettingSaveResult(task.requestId, success, message);
        // Cleared before dispatching, because dispatchNextPreSettingSave returns at once while the
        // flag is set, and the queue would stall.
        savingPreSetting = false;
        dispatchNextPreSettingSave();
    }

    /**
     * Sends only the post-setting fields that differ from the baseline, with no queue and no reply
     * event. Empty JSON, bad JSON, no change and no current room all return silently.
     */
    private void savePost(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JsonObject root = parseObject(json);
        if (root == null) {
            Log.w(TAG, "invalid post setting json");
            return;
        }
        JsonObject patch = changedFields(root, initialPostSetting, POST_SETTING_FIELDS);
        if (patch.size() == 0) {
            return;
        }
        String roomId = LiveRoomContextStore.getCurrentTrtcRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        disposables.add(userRepository.updateLiveRoom(
                        roomId, LiveRoomUpdateRequest.postSettingPatch(patch))
                .subscribe(res -> {
                    logSave("post", res);
                    if (isSaveSuccess(res) && TextUtils.equals(roomId,
                            LiveRoomContextStore.getCurrentTrtcRoomId())) {
                        // The baseline moves only on a success for the room that is still current,
                        // followed by the same detail refresh as the pre-setting path.
                        merge(initialPostSetting, patch);
                        refreshBaselineFromDetail(roomId, new JsonObject(),
                                new JsonObject(), patch);
                    }
                }, error -> Log.w(TAG, "save post setting failed", error)));
    }

    /**
     * Replies in every outcome with a JSON array string: the items serialised by Gson on code 0 or
     * 200, and an empty array otherwise or on error.
     */
    private void fetchBackgroundList() {
        disposables.add(userRepository.getLiveBackgrounds()
                .subscribe(res -> {
                    JsonArray backgrounds = new JsonArray();
                    if (res != null
                            && (res.getCode() == 0 || res.getCode() == 200)) {
                        backgrounds = gson.toJsonTree(res.getItems()).getAsJsonArray();
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("EVENT_PARAM_LIVE_BACKGROUND_LIST_JSON", backgrounds.toString());
                    TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                            "EVENT_SUB_KEY_SYNC_LIVE_BACKGROUND_LIST", params);
                }, error -> {
                    Log.w(TAG, "fetch live background library failed", error);
                    Map<String, Object> params = new HashMap<>();
                    params.put("EVENT_PARAM_LIVE_BACKGROUND_LIST_JSON", "[]");
                    TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                            "EVENT_SUB_KEY_SYNC_LIVE_BACKGROUND_LIST", params);
                }));
    }

    /**
     * Fills each admin permission switch that is absent or JSON null with true. Values that are
     * present, including false, are kept.
     */
    private void seedAdminPermissionDefaults(JsonObject preSetting) {
        if (preSetting == null) {
            return;
        }
        for (String field : ADMIN_PERMISSION_FIELDS) {
            if (!preSetting.has(field) || preSetting.get(field).isJsonNull()) {
                preSetting.addProperty(field, true);
            }
        }
    }

    /**
     * Fills preSetting.introTagValues from root.introTags when it is absent, accepting plain
     * strings or objects. An object gives its tagValue, falling back to tagName. Example: [" a ",
     * {"tagName":"b"}, null] gives ["a", "b"]. An existing array is kept, and no tags give an
     * empty array.
     */
    private void normalizeIntroTags(JsonObject root, JsonObject preSetting) {
        if (arrayField(preSetting, "introTagValues") != null) return;
        JsonArray values = new JsonArray();
        JsonArray tags = arrayField(root, "introTags");
        if (tags != null) {
            for (JsonElement element : tags) {
                if (element == null || element.isJsonNull()) continue;
                if (element.isJsonPrimitive()) {
                    String value = element.getAsString().trim();
                    if (!TextUtils.isEmpty(value)) values.add(value);
                    continue;
                }
                if (!element.isJsonObject()) continue;
                JsonObject object = element.getAsJsonObject();
                String value = textOf(object, "tagValue");
                if (TextUtils.isEmpty(value)) value = textOf(object, "tagName");
                if (!TextUtils.isEmpty(value)) values.add(value);
            }
        }
        preSetting.add("introTagValues", values);
    }

    /**
     * Returns the trimmed string, or empty for a missing or null key. A nested object or array
     * value makes getAsString throw.
     */
    private String textOf(JsonObject object, String key) {
        return object != null && object.has(key)
                && !object.get(key).isJsonNull()
                ? object.get(key).getAsString().trim() : "";
    }

    /**
     * Replies in every outcome. A failed request is reported as an empty title list through
     * notifyTitles(null).
     */
    private void fetchTitles(int batch) {
        disposables.add(userRepository.getAiLiveTitle(batch)
                .subscribe(this::notifyTitles, throwable -> {
                    Log.w(TAG, "fetch ai titles failed", throwable);
                    notifyTitles(null);
                }));
    }

    /**
     * Replies through notifyTopics, which turns a null or unsuccessful response into an empty
     * array.
     */
    private void fetchTopics(int batch) {
        disposables.add(userRepository.getAiLiveTopics()
                .subscribe(this::notifyTopics, throwable -> {
                    Log.w(TAG, "fetch ai topics failed", throwable);
                    notifyTopics(null);
                }));
    }

    /**
     * An empty keyword is answered at once with no results. A page or size of 0 or less falls back
     * to 1 and 20. The request id is echoed back so answers can be matched to queries.
     */
    private void searchTopics(String keyword, String requestId, int page, int pageSize) {
        if (TextUtils.isEmpty(keyword)) {
            notifyTopicSearch(requestId, null);
            return;
        }
        int safePage = page <= 0 ? 1 : page;
        int safePageSize = pageSize <= 0 ? 20 : pageSize;
        disposables.add(userRepository.searchAiLiveTopics(keyword, safePage, safePageSize)
                .subscribe(response -> notifyTopicSearch(requestId, response), throwable -> {
                    Log.w(TAG, "search ai topics failed", throwable);
                    notifyTopicSearch(requestId, null);
                }));
    }

    /**
     * Decides whether the logged-in user may speak by loading list type 4 for the room and looking
     * for the user's id in it. Empty input, a non-success code or an error all reply that speaking
     * is not possible.
     */
    private void checkCanSpeak(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            notifyCanSpeak(false, "暂时无法发言");
            return;
        }
        String currentUserId = TUILogin.getUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            notifyCanSpeak(false, "暂时无法发言");
            return;
        }
        disposables.add(userRepository.getLiveViewers(
                        roomId, 4, null)
                .subscribe(response -> {
                    if (response == null
                            || (response.getCode() != 0 && response.getCode() != 200)) {
                        String message = response == null
                                || TextUtils.isEmpty(response.getMsg())
                                ? "暂时无法发言" : response.getMsg();
                        notifyCanSpeak(false, message);
                        return;
                    }
                    boolean muted = false;
                    // The viewer's numeric id is turned into text with String.valueOf and compared
                    // with the login id as a string.
                    for (LiveViewerListResponse.LiveViewerInfo viewer : response.getRows()) {
                        if (viewer != null
                                && currentUserId.equals(String.valueOf(viewer.getUserId()))) {
                            muted = true;
                            break;
                        }
                    }
                    notifyCanSpeak(!muted, muted ? "您已被禁言" : "");
                }, throwable -> {
                    Log.w(TAG, "canSpeak check failed: roomId=" + roomId, throwable);
                    notifyCanSpeak(false, "暂时无法发言");
                }));
    }

    /**
     * Adds one user to a list at once, outside the save queue. On success the id is added to the
     * baseline so that the next save does not treat it as new.
     */
    private void muteManageUser(String userId, int listType) {
        String roomId = LiveRoomContextStore.getCurrentTrtcRoomId();
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId) || listType <= 0) {
            notifyManageMute(false);
            return;
        }
        disposables.add(userRepository.muteLiveUser(roomId, userId, listType)
                .subscribe(response -> {
                    boolean success = isSaveSuccess(response);
                    if (success) {
                        addIdToBaseline(listType, userId);
                    }
                    notifyManageMute(success);
                }, throwable -> {
                    Log.w(TAG, "mute manage user failed, listType=" + listType
                            + ", userId=" + userId, throwable);
                    notifyManageMute(false);
                }));
    }

    /**
     * Removes one user from a list at once. On success both the baseline id and the baseline user
     * object are removed, so the next save does not send a removal again.
     */
    private void unmuteManageUser(String userId, int listType) {
        String roomId = LiveRoomContextStore.getCurrentTrtcRoomId();
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId) || listType <= 0) {
            notifyManageUnmute(false);
            return;
        }
        disposables.add(userRepository.unmuteLiveUser(roomId, userId, listType)
                .subscribe(response -> {
                    boolean success = isSaveSuccess(response);
                    if (success) {
                        removeIdFromBaseline(listType, userId);
                    }
                    notifyManageUnmute(success);
                }, throwable -> {
                    Log.w(TAG, "unmute manage user failed, listType=" + listType
                            + ", userId=" + userId, throwable);
                    notifyManageUnmute(false);
                }));
    }

    /**
     * Overlays the detail's config, preSetting and postSetting onto root, each limited to its
     * allowed field list and skipping null values.
     */
    private void mergeDetailSettings(JsonObject root, LiveRoomDetailResponse.LiveRoomDetail data) {
        mergeAllowed(root, "config", data.getConfig(), DETAIL_CONFIG_FIELDS);
        mergeAllowed(root, "preSetting", data.getPreSetting(), PRE_SETTING_FIELDS);
        mergeAllowed(root, "postSetting", data.getPostSetting(), POST_SETTING_FIELDS);
    }

    /**
     * Failed or stale detail answers are only logged. In that case the baselines keep the
     * committed values merged in finishPreSettingSave.
     */
    private void refreshBaselineFromDetail(String roomId,
            JsonObject submittedConfig,
            JsonObject submittedPre,
            JsonObject submittedPost) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        disposables.add(userRepository.getLiveRoomDetail(roomId)
                .subscribe(detail -> {
                    if (!TextUtils.equals(roomId,
                            LiveRoomContextStore.getCurrentTrtcRoomId())
                            || detail == null
                            || detail.getData() == null
                            || (detail.getCode() != 0 && detail.getCode() != 200)) {
                        return;
                    }
                    LiveRoomDetailResponse.LiveRoomDetail data = detail.getData();
                    // Detail values are merged first and the submitted fields after, so on a
                    // conflict the just-saved value wins. For example, a detail that still reports
                    // an old roomName cannot undo a saved one.
                    mergeAllowedInto(initialConfig, data.getConfig(), DETAIL_CONFIG_FIELDS);
                    mergeAllowedInto(initialPreSetting, data.getPreSetting(), PRE_SETTING_FIELDS);
                    mergeAllowedInto(initialPostSetting, data.getPostSetting(), POST_SETTING_FIELDS);
                    merge(initialConfig, submittedConfig);
                    merge(initialPreSetting, submittedPre);
                    merge(initialPostSetting, submittedPost);
                    Log.i(TAG, "live room detail post-save calibration succeeded, roomId="
                            + roomId);
                }, throwable -> Log.w(TAG,
                        "live room detail post-save calibration failed, roomId=" + roomId,
                        throwable)));
    }

    /**
     * Appends userId to the list's baseline id array, creating the array if needed and skipping
     * duplicates. Ids are compared as strings, so a stored number 12 matches "12", and the new id
     * is stored as a string. Only the id array changes; the user objects stay as they are.
     */
    private void addIdToBaseline(int listType, String userId) {
        String idField = idFieldOf(listType);
        if (idField == null || TextUtils.isEmpty(userId)) {
            return;
        }
        JsonArray ids = arrayField(initialPreSetting, idField);
        if (ids == null) {
            ids = new JsonArray();
            initialPreSetting.add(idField, ids);
        }
        for (JsonElement element : ids) {
            if (element != null && !element.isJsonNull()
                    && userId.equals(element.getAsString())) {
                return;
            }
        }
        ids.add(userId);
    }

    /**
     * Rebuilds the baseline id array and the user-object array without userId. User rows are
     * matched on their id field, falling back to userId. Null id entries and user rows that are
     * not objects are dropped in the rebuild.
     */
    private void removeIdFromBaseline(int listType, String userId) {
        String idField = idFieldOf(listType);
        if (idField == null) {
            return;
        }
        JsonArray ids = arrayField(initialPreSetting, idField);
        if (ids != null) {
            JsonArray retainedIds = new JsonArray();
            for (JsonElement element : ids) {
                if (element != null && !element.isJsonNull()
                        && !userId.equals(element.getAsString())) {
                    retainedIds.add(element.deepCopy());
                }
            }
            initialPreSetting.add(idField, retainedIds);
        }
        String userField = usersFieldOf(idField);
        JsonArray users = arrayField(initialPreSetting, userField);
        if (users == null) {
            return;
        }
        JsonArray retainedUsers = new JsonArray();
        for (JsonElement element : users) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            JsonObject user = element.getAsJsonObject();
            String rowId = textOf(user, "id");
            if (TextUtils.isEmpty(rowId)) {
                rowId = textOf(user, "userId");
            }
            if (!userId.equals(rowId)) {
                retainedUsers.add(user.deepCopy());
            }
        }
        initialPreSetting.add(userField, retainedUsers);
    }

    /**
     * Sends the whole settings root as one JSON string, or "{}" for a null root.
     */
    private void notifyInitialSetting(JsonObject root) {
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_ROOM_SETTING_JSON", root == null ? "{}" : root.toString());
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_LIVE_ROOM_SETTING", params);
    }

    /**
     * Empty titles are dropped. A null or unsuccessful response sends an empty array.
     */
    private void notifyTitles(AiLiveTitleEntity response) {
        JsonArray titles = new JsonArray();
        if (response != null && response.isSuccess()) {
            for (String title : response.titles()) {
                if (!TextUtils.isEmpty(title)) {
                    titles.add(title);
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_AI_TITLES_JSON", titles.toString());
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_AI_TITLES", params);
    }

    private void notifyTopics(AiLiveTopicEntity response) {
        JsonArray topics = topicArray(response);
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_AI_TOPICS_JSON", topics.toString());
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_AI_TOPICS", params);
    }

    /**
     * The success flag and total come from the response. With a null response they are false and
     * 0, and the topics array is empty.
     */
    private void notifyTopicSearch(String requestId,
            AiLiveTopicEntity response) {
        JsonArray topics = topicArray(response);
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_AI_TOPICS_JSON", topics.toString());
        params.put("EVENT_PARAM_AI_TOPIC_RESULT_REQUEST_ID",
                requestId == null ? "" : requestId);
        params.put("EVENT_PARAM_AI_TOPIC_SUCCESS",
                response != null && response.isSuccess());
        params.put("EVENT_PARAM_AI_TOPIC_TOTAL",
                response == null ? 0 : response.totalCount());
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_AI_TOPIC_SEARCH", params);
    }

    /**
     * A null message is sent as an empty string, so listeners always get a string.
     */
    private void notifyCanSpeak(boolean canSpeak, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_CAN_SPEAK", canSpeak);
        params.put("EVENT_PARAM_LIVE_CAN_SPEAK_MESSAGE",
                message == null ? "" : message);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_LIVE_CAN_SPEAK", params);
    }

    /**
     * The list type is echoed back so listeners can tell which list the users belong to.
     */
    private void notifyManageUsers(int listType, JsonArray users) {
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_MANAGE_LIST_TYPE", listType);
        params.put("EVENT_PARAM_LIVE_MANAGE_USERS_JSON",
                users == null ? "[]" : users.toString());
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_USERS", params);
    }

    /**
     * Used on both the success and the error path of fetchManageUsers, so a throwing listener is
     * logged instead of failing the subscription.
     */
    private void safeNotifyManageUsers(int listType, JsonArray users) {
        try {
            notifyManageUsers(listType, users);
        } catch (Throwable exception) {
            Log.w(TAG, "notify manage users aborted, listType=" + listType,
                    exception);
        }
    }

    /**
     * Reports only the outcome flag; the user and list type are not echoed.
     */
    private void notifyManageMute(boolean success) {
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_MANAGE_SUCCESS", success);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_MUTE", params);
    }

    /**
     * Reports only the outcome flag, the same as the mute reply.
     */
    private void notifyManageUnmute(boolean success) {
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_MANAGE_SUCCESS", success);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_UNMUTE", params);
    }

    /**
     * Without a request id nobody can match the reply, so none is sent, although the save itself
     * still runs.
     */
    private void notifyPreSettingSaveResult(String requestId,
                                            boolean success,
                                            String message) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_PRE_SETTING_REQUEST_ID", requestId);
        params.put("EVENT_PARAM_LIVE_PRE_SETTING_SUCCESS", success);
        params.put("EVENT_PARAM_LIVE_PRE_SETTING_MESSAGE",
                message == null ? "" : message);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_SAVE_LIVE_PRE_SETTING", params);
    }

    /**
     * Returns null for any list type that is not in USER_LIST_FIELDS, for example 0 or 6.
     */
    private String idFieldOf(int listType) {
        for (UserListField field : USER_LIST_FIELDS) {
            if (field.listType == listType) {
                return field.field;
            }
        }
        return null;
    }

    /**
     * Only the blacklist, muted and admin id lists have a parallel array of user objects. The two
     * visibility lists and any other key return null.
     */
    private String usersFieldOf(String idField) {
        if ("blacklistUserIds".equals(idField)) return "blacklistUsers";
        if ("mutedUserIds".equals(idField)) return "mutedUsers";
        if ("adminUserIds".equals(idField)) return "adminUsers";
        return null;
    }

    /**
     * Each value is written under two keys: id as a string alongside the numeric userId, name
     * alongside nickName, and createTime alongside time. removeIdFromBaseline reads id first and
     * then userId.
     */
    private JsonObject userObject(LiveViewerListResponse.LiveViewerInfo info) {
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(info.getUserId()));
        user.addProperty("userId", info.getUserId());
        user.addProperty("name", info.getNickname());
        user.addProperty("nickName", info.getNickname());
        user.addProperty("avatar", info.getAvatar());
        user.addProperty("createTime", info.getCreateTime());
        user.addProperty("time", info.getCreateTime());
        return user;
    }

    /**
     * Set difference of words. Each new word gets an add request and each dropped word a remove
     * request, with the additions queued first. Example: baseline {"x","y"} and submitted
     * {"y","z"} queue add z, then remove x. Duplicate words collapse in the sets.
     */
    private void addBlockWordMutations(List<Observable<DataEntity>> updates,
            JsonArray baseline, JsonArray current) {
        Set<String> oldWords = primitiveSet(baseline);
        Set<String> newWords = primitiveSet(current);
        String roomId = LiveRoomContextStore.getCurrentTrtcRoomId();
        for (String word : newWords) {
            if (!oldWords.contains(word)) {
                updates.add(userRepository.addLiveBlockWord(roomId, word));
            }
        }
        for (String word : oldWords) {
            if (!newWords.contains(word)) {
                updates.add(userRepository.removeLiveBlockWord(roomId, word));
            }
        }
    }

    private void addListMutations(List<Observable<DataEntity>> updates, int listType,
            JsonArray baseline, JsonArray current) {
        // Duplicate ids in either array collapse in the sets, so an id listed twice yields at most
        // one request.
        Set<String> oldIds = primitiveSet(baseline);
        Set<String> newIds = primitiveSet(current);
        String roomId = LiveRoomContextStore.getCurrentTrtcRoomId();
        // Ids added since the baseline go through muteLiveUser and removed ids through
        // unmuteLiveUser. Additions are queued before removals. The room id is read at
        // dispatch time, right after it was checked against the task's room.
        for (String id : newIds) {
            if (!oldIds.contains(id)) {
                updates.add(userRepository.muteLiveUser(roomId, id, listType));
            }
        }
        for (String id : oldIds) {
            if (!newIds.contains(id)) {
                updates.add(userRepository.unmuteLiveUser(roomId, id, listType));
            }
        }
    }

    /**
     * Always returns a detached copy, or a new empty object when the key is missing or not an
     * object. Callers that edit the result must add it back to the parent.
     */
    private JsonObject childObject(JsonObject root, String key) {
        return root != null && root.has(key) && root.get(key).isJsonObject()
                ? root.getAsJsonObject(key).deepCopy() : new JsonObject();
    }

    /**
     * Because childObject copies, the merged child is written back into root. A null or empty
     * source leaves root untouched.
     */
    private void mergeAllowed(JsonObject root, String key,
            JsonObject source, String[] fields) {
        if (root == null || source == null || source.size() == 0) return;
        JsonObject target = childObject(root, key);
        mergeAllowedInto(target, source, fields);
        root.add(key, target);
    }

    /**
     * Copies only the listed fields with non-null values, so a detail that omits or nulls a field
     * keeps the existing value.
     */
    private void mergeAllowedInto(JsonObject target, JsonObject source, String[] fields) {
        if (target == null || source == null || source.size() == 0) return;
        for (String field : fields) {
            if (source.has(field) && !source.get(field).isJsonNull()) {
                target.add(field, source.get(field).deepCopy());
            }
        }
    }

    /**
     * Returns the listed fields whose submitted value differs from the baseline, using
     * JsonElement.equals, where a number and its string form differ. Null or absent submitted
     * values are never sent. A field the baseline lacks is skipped unless it is optional. Example
     * with config fields: baseline {roomName:"a"} and current {roomName:"b", roomDesc:"d",
     * mainColor:"m"} give {roomName:"b", mainColor:"m"}.
     */
    private JsonObject changedFields(JsonObject current,
                                     JsonObject baseline,
                                     String[] fields) {
        JsonObject changed = new JsonObject();
        if (current == null || baseline == null) {
            return changed;
        }
        for (String field : fields) {
            if (!current.has(field) || current.get(field).isJsonNull()) {
                continue;
            }
            boolean optionalSetting = "mainColor".equals(field)
                    || "transparency".equals(field)
                    || "beautyParam".equals(field)
                    || isPostSettingField(field);
            if (!baseline.has(field) && !optionalSetting) {
                continue;
            }
            JsonElement value = current.get(field);
            if (!baseline.has(field) || !value.equals(baseline.get(field))) {
                changed.add(field, value.deepCopy());
            }
        }
        return changed;
    }

    /**
     * Linear scan of POST_SETTING_FIELDS. It decides the optional rule in changedFields whatever
     * field list the caller passed.
     */
    private boolean isPostSettingField(String field) {
        for (String postField : POST_SETTING_FIELDS) {
            if (postField.equals(field)) return true;
        }
        return false;
    }

    /**
     * Compares the arrays as sets of primitive strings, so order and duplicates do not count as a
     * change. A missing baseline counts as empty, so any non-empty submission is a change.
     */
    private void addChangedArray(JsonObject changed,
                                 JsonObject current,
                                 JsonObject baseline,
                                 String field) {
        JsonArray currentArray = arrayField(current, field);
        if (currentArray == null) return;
        JsonArray baselineArray = arrayField(baseline, field);
        if (baselineArray == null) baselineArray = new JsonArray();
        if (!primitiveSet(baselineArray).equals(primitiveSet(currentArray))) {
            changed.add(field, currentArray.deepCopy());
        }
    }

    /**
     * Works like changedFields for a single field but without the baseline-presence rule. A
     * non-null submitted value is added when the baseline is null, lacks the key or holds a
     * different value.
     */
    private void putIfChanged(JsonObject changed,
                              JsonObject current,
                              JsonObject baseline,
                              String field) {
        if (changed == null || current == null || !current.has(field)
                || current.get(field).isJsonNull()) {
            return;
        }
        JsonElement value = current.get(field);
        if (baseline == null || !baseline.has(field)
                || !value.equals(baseline.get(field))) {
            changed.add(field, value.deepCopy());
        }
    }

    /**
     * Keeps partialVisibleType in line with the effective visibleScope, which is read from the
     * changes, then the submission, then the baseline, and defaults to 1. Any scope other than 3
     * removes partialVisibleType from the changes. With scope 3, a type other than 1 or 2 is
     * replaced by 2. Example: visibleScope changed to 3 with no type submitted reads 0 and sends
     * 2.
     */
    private void sanitizePartialVisibleType(JsonObject changed,
                                            JsonObject current,
                                            JsonObject baseline) {
        if (changed == null) return;
        int scope = readInt(changed, "visibleScope",
                readInt(current, "visibleScope",
                        readInt(baseline, "visibleScope", 1)));
        if (scope != 3) {
            changed.remove("partialVisibleType");
            return;
        }
        int type = readInt(changed, "partialVisibleType",
                readInt(current, "partialVisibleType", 0));
        if (type != 1 && type != 2) {
            changed.addProperty("partialVisibleType", 2);
        }
    }

    /**
     * Returns null when the key is absent or not an array. Otherwise it returns the live array,
     * not a copy.
     */
    private JsonArray arrayField(JsonObject root, String key) {
        return root != null && root.has(key) && root.get(key).isJsonArray()
                ? root.getAsJsonArray(key)
                : null;
    }

    /**
     * Turns elements into strings with getAsString, so 5 and "5" are equal, and keeps insertion
     * order. Null entries are skipped; object elements would make getAsString throw.
     */
    private Set<String> primitiveSet(JsonArray array) {
        Set<String> values = new LinkedHashSet<>();
        if (array == null) {
            return values;
        }
        for (JsonElement element : array) {
            if (element != null && !element.isJsonNull()) {
                values.add(element.getAsString());
            }
        }
        return values;
    }

    /**
     * Topics with empty content are dropped. Each kept topic becomes an object with category,
     * categoryName and content.
     */
    private JsonArray topicArray(AiLiveTopicEntity response) {
        JsonArray topics = new JsonArray();
        if (response == null || !response.isSuccess()) {
            return topics;
        }
        for (AiLiveTopicEntity.Item topic : response.topics()) {
            if (topic == null || TextUtils.isEmpty(topic.getContent())) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("category", topic.getCategory());
            item.addProperty("categoryName", topic.getCategoryName());
            item.addProperty("content", topic.getContent());
            topics.add(item);
        }
        return topics;
    }

    /**
     * Any parse failure, including a root that is not an object, yields null instead of an
     * exception.
     */
    private JsonObject parseObject(String value) {
        try {
            return gson.fromJson(value, JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null becomes an empty string, and any other value is turned into a string and trimmed.
     */
    private String value(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    /**
     * Reads only the batch parameter. Numbers are truncated with intValue and other values are
     * parsed as text; anything unparseable, including an absent value read as "null", gives the
     * default.
     */
    private int intValue(Map<String, Object> param, int defaultValue) {
        if (param == null) {
            return defaultValue;
        }
        Object value = param.get("EVENT_PARAM_AI_BATCH");
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    /**
     * Same parsing as intValue but for any key. Example: "3" gives 3, 2.9 gives 2, and " 3" with a
     * space gives the default.
     */
    private int intParam(Map<String, Object> param, String key, int defaultValue) {
        if (param == null) {
            return defaultValue;
        }
        Object value = param.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    /**
     * Codes 0 and 200 both count as success, the same pair the fetch paths in this class accept.
     */
    private boolean isSaveSuccess(DataEntity response) {
        return response != null
                && (response.getCode() == 0 || response.getCode() == 200);
    }

    /**
     * A getAsInt failure, such as a non-numeric string or a nested object, falls back to the
     * default instead of throwing.
     */
    private static int readInt(JsonObject root, String key, int defaultValue) {
        if (root == null || !root.has(key) || root.get(key).isJsonNull()) {
            return defaultValue;
        }
        try {
            return root.get(key).getAsInt();
        } catch (RuntimeException ignored) {
            return defaultValue;
        }
    }

    /**
     * Builds a fresh object so neither task object is modified. Keys in second override those in
     * first.
     */
    private JsonObject mergeCopies(JsonObject first, JsonObject second) {
        JsonObject merged = new JsonObject();
        merge(merged, first);
        merge(merged, second);
        return merged;
    }

    /**
     * Shallow key-by-key overwrite with deep-copied values. Nested objects are replaced whole, not
     * merged, and target keys absent from source stay. The source must not be null.
     */
    private void merge(JsonObject target, JsonObject source) {
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            target.add(entry.getKey(), entry.getValue().deepCopy());
        }
    }

    /**
     * A rejected or null response is logged as a warning with its message; a success is logged at
     * info level.
     */
    private void logSave(String type, DataEntity response) {
        if (!isSaveSuccess(response)) {
            Log.w(TAG, "save " + type + " setting rejected: "
                    + (response == null ? "null" : response.getMsg()));
        } else {
            Log.i(TAG, "save " + type + " setting succeeded");
        }
    }
}
