/*
 * Covers voice, video and group calls: IMCallManager placing or receiving a call through
 * TUICallEngine, the callee's side acted out through backend API requests, and the call records
 * the backend keeps. The backend and most helpers (api, signIn, open, closeAll) live on
 * SocialFriendsTest, and start and stop set up and tear down that shared state around each test.
 * Singletons that survive from one test to the next are reset by reflection before each test. A
 * call is driven in steps: tap a call control, build IMCallActivity from the started Intent, wait
 * for the record with status 0, answer it with the callee's token, then wait with the looper clock
 * running until the manager reports a connected time. callRecordStateTransitions skips the screens
 * and checks the server's rules through api alone.
 */
package com.renvodex.mi;

import static com.renvodex.mi.SocialFriendsTest.api;
import static com.renvodex.mi.SocialFriendsTest.clickText;
import static com.renvodex.mi.SocialFriendsTest.json;
import static com.renvodex.mi.SocialFriendsTest.signIn;
import static com.renvodex.mi.SocialFriendsTest.tokenOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.im.call.IMCallActivity;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.entity.ImCallRecordListEntity;
import com.renvodex.mi.im.view.FriendProfileActivity;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.live.service.IMLoginHelper;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.call.TUICallEngine;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * One-to-one calls: placing a voice call from a friend's profile through IMCallManager and the
 * call engine stand-in, the call record the backend keeps, and the record's state rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialCallsTest {

    @Before
    public void start() throws Exception {
        // The backend is kept on SocialFriendsTest so its static helpers and stop work with this
        // test's server.
        SocialFriendsTest.backend = NetworkTest.startFreshBackend();
        // Runs before any sign-in, so signInWithIm's IM login starts with no leftover login state.
        forgetEarlierApplications();
    }

    /**
     * The call manager and the IM login helper keep state that outlives each test's application
     * (the app has only one): the call manager is made to follow this test's activities, and an IM
     * login an earlier test left in flight (its session numbers restart with each test) is forgotten.
     */
    static void forgetEarlierApplications() throws Exception {
        // Fields are set by name through reflection; currentActivity null and startedActivities 0
        // drop the earlier test's pages, and lifecycleRegistered false lets the manager attach to
        // this test's application again.
        IMCallManager manager = IMCallManager.getInstance();
        set(IMCallManager.class, manager, "lifecycleRegistered", false);
        set(IMCallManager.class, manager, "currentActivity", null);
        set(IMCallManager.class, manager, "startedActivities", 0);
        set(IMLoginHelper.class, null, "isRefreshingLogin", false);
        set(IMLoginHelper.class, null, "refreshingGeneration", -1L);
        java.lang.reflect.Field pending = IMLoginHelper.class.getDeclaredField("PENDING_LOGIN_CALLBACKS");
        pending.setAccessible(true);
        ((List<?>) pending.get(null)).clear();
    }

    /**
     * Sets a field declared on type itself, inherited ones not found, with access checks lifted;
     * target is null for a static field.
     */
    private static void set(Class<?> type, Object target, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // Delegates so pages opened here are tracked by SocialFriendsTest and closed by closeAll.
        return SocialFriendsTest.open(type, intent);
    }

    @After
    public void stop() {
        // Pages are closed and the call manager reset before the server stops.
        SocialFriendsTest.closeAll();
        IMCallManager.getInstance().reset();
        NetworkTest.stopBackend(SocialFriendsTest.backend);
    }

    /**
     * Starts the services the app starts once the privacy terms are agreed (the call manager among
     * them), signs in and logs the IM stand-in in as the app does after sign-in (IMLoginHelper).
     */
    static String signInWithIm(String phone) throws Exception {
        // The agreed flag is cached before the services that depend on consent are started, as
        // after a real agreement.
        CacheUtils.putBoolean("privacy_agreed", true);
        ((RenvodexApplication) RuntimeEnvironment.getApplication()).initAfterPrivacyAgreed();
        String token = signIn(phone);
        // The IM login follows the account sign-in, as the app does.
        ChatTest.imLogin();
        return token;
    }

    /** Like NetworkTest.waitUntil, but lets the main looper's clock run, for the engine's timed steps. */
    static void waitRunning(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each advancing the main looper's clock by 100 ms and then sleeping 20
        // ms, so it gives up after about 20 s of looper time; timed engine steps get to run.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static Intent next(Activity from) throws InterruptedException {
        // Peeks first, so the Intent is taken off the queue only once one exists.
        NetworkTest.waitUntil("the next page", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static JsonObject lastCall(String token) {
        try {
            // Index 0 is taken as the last call; an empty list gives null, and any failure becomes
            // an AssertionError so lambdas can call this without a throws clause.
            JsonArray rows = SocialFriendsTest.rows(api(token, "/api/im/call/records", null));
            return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Places a voice call from the friend's profile as a user who granted the call permissions
     * does; the callee's device answers once the call is reported (a record other than the earlier
     * call, null for none).
     */
    IMCallActivity callFromProfile(String callee, String earlierCallNo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_CONNECT);
        FriendProfileActivity profile = open(FriendProfileActivity.class, new Intent(app, FriendProfileActivity.class).putExtra("user_id", 10003L).putExtra("nickname", "林小夏"));
        profile.findViewById(R.id.tv_video_call).performClick();
        // The call button opens a dialog of call types; the voice option is tapped by its text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "语音通话");
        return answered(open(IMCallActivity.class, next(profile)), callee, earlierCallNo);
    }

    /** The call page once the callee's device answers the call it was told of. */
    static IMCallActivity answered(IMCallActivity call, String callee, String earlierCallNo) throws Exception {
        // The callee's device answers: its app reports the answer to the backend.
        NetworkTest.waitUntil("the call reported", () -> {
            JsonObject last = lastCall(callee);
            // Both must hold: status 0 and a callNo other than earlierCallNo, which with null lets
            // any callNo pass.
            return last != null && last.get("status").getAsInt() == 0
                    && !last.get("callNo").getAsString().equals(earlierCallNo);
        });
        String callNo = lastCall(callee).get("callNo").getAsString();
        // The answer is sent with the callee's token; code 200 means the backend took it.
        assertEquals(200, api(callee, "/api/im/call/" + callNo + "/answer", json()).get("code").getAsInt());
        // Connection shows as a positive connected time, reached only with the looper clock
        // running.
        waitRunning("the call connected", () -> IMCallManager.getInstance().getConnectedAtMs() > 0);
        return call;
    }

    @Test
    public void voiceCallFromProfileConnectsAndHangsUp() throws Exception {
        signInWithIm(SocialFriendsTest.ME);
        String callee = tokenOf("13800000003");
        IMCallActivity call = callFromProfile(callee, null);

        call.findViewById(R.id.tvMute).performClick();
        // Mute is checked on the manager, which holds the call's state.
        assertTrue(IMCallManager.getInstance().isSessionMutedAudio());
        call.findViewById(R.id.tvHangup).performClick();
        // Status 2 is what a hang-up after an answer leaves on the record.
        waitRunning("the call ended", () -> lastCall(callee).get("status").getAsInt() == 2);

        // The call card the caller leaves in the chat with the callee.
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // Reads up to 10 older local messages of the chat with user 10003; the callback fills
        // history on success and fails the test on error.
        option.setUserID("10003");
        option.setCount(10);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        List<List<V2TIMMessage>> history = new ArrayList<>();
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                history.add(messages);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        NetworkTest.waitUntil("the chat history", () -> !history.isEmpty());
        // The call card is a custom message whose UTF-8 data contains hangup.
        assertTrue(history.get(0).stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData(), java.nio.charset.StandardCharsets.UTF_8).contains("hangup")));

        ImCallRecordListEntity records = NetworkTest.await(new UserViewModel().getImCallRecords());
        ImCallRecordListEntity.Item record = records.getData().get(0);
        // The peer name comes from the backend record, not from the profile's nickname extra.
        assertEquals("小夏", record.getPeerName());
        // A voice call is recorded as call type 1.
        assertEquals(1, record.getCallType());
        assertEquals(2, record.getStatus());

        // A second call in the same run reaches the backend and connects too.
        SocialFriendsTest.closeAll();   // what Android does with the finished call page
        // The first call's number is passed so the helper waits for the new record, not the ended
        // one.
        callFromProfile(callee, lastCall(callee).get("callNo").getAsString()).findViewById(R.id.tvHangup).performClick();
        waitRunning("the second call ended", () -> lastCall(callee).get("status").getAsInt() == 2);
    }

    @Test
    public void callFromTheChatPanelLeavesItsCardInTheOpenChat() throws Exception {
        signInWithIm(SocialFriendsTest.ME);
        String callee = tokenOf("13800000003");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        IMChatActivity chat = open(IMChatActivity.class, new Intent(app, IMChatActivity.class)
                .putExtra("peerId", "10003").putExtra("chatName", "小夏"));
        // The voice tile on the first panel page starts the call from the open chat.
        ChatPanelsTest.tapTile(chat, 0, R.string.chat_panel_voice_call);
        IMCallActivity call = answered(open(IMCallActivity.class, next(chat)), callee, null);
        call.findViewById(R.id.tvHangup).performClick();
        // The message list is given a size so the card's row is bound and its text can be found.
        NetworkTest.layOut(chat.getBinding().rvMessages, 1080, 1920);
        waitRunning("the call card in the open chat", () -> SocialFriendsTest.texts(chat).stream()
                .anyMatch(t -> t.startsWith("通话时长")));
    }

    @Test
    public void incomingCallNotifiesRingsAndIsAnsweredOrRejected() throws Exception {
        signInWithIm(SocialFriendsTest.ME);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_CONNECT);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        TUICallEngine engine = TUICallEngine.createInstance(app);
        // The engine is made to deliver an incoming audio call from 10003 to 10001, the signed-in
        // user.
        engine.receiveCall("10003", Collections.singletonList("10001"), "", TUICallDefine.MediaType.Audio);
        waitRunning("the incoming call page", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse("the app is in the background: a notification rings", shadowOf(notifications).getAllNotifications().isEmpty());
        Intent ring = shadowOf(app).getNextStartedActivity();
        // EXTRA_INCOMING marks the page as an incoming call with accept and reject controls.
        assertTrue(ring.getBooleanExtra(IMCallActivity.EXTRA_INCOMING, false));
        IMCallActivity call = open(IMCallActivity.class, ring);
        call.findViewById(R.id.tvAccept).performClick();
        waitRunning("the call connected", () -> IMCallManager.getInstance().getConnectedAtMs() > 0);
        call.findViewById(R.id.tvHangup).performClick();
        waitRunning("the call ended", () -> !IMCallManager.getInstance().hasActiveCall());
        // Ending the call also finishes its page.
        assertTrue(call.isFinishing());
        SocialFriendsTest.closeAll();   // what Android does with a finished page

        // A second call, this time video, after the first shows the manager takes a new incoming
        // call; rejecting it also clears the call and finishes the page.
        engine.receiveCall("10003", Collections.singletonList("10001"), "", TUICallDefine.MediaType.Video);
        waitRunning("the second call page", () -> shadowOf(app).peekNextStartedActivity() != null);
        IMCallActivity second = open(IMCallActivity.class, shadowOf(app).getNextStartedActivity());
        second.findViewById(R.id.tvReject).performClick();
        waitRunning("the call rejected", () -> !IMCallManager.getInstance().hasActiveCall());
        assertTrue(second.isFinishing());
    }

    @Test
    public void groupCallInvitesMembersWhoJoinTheGrid() throws Exception {
        String token = signInWithIm(SocialFriendsTest.ME);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_CONNECT);
        // A plain Activity serves as the starting page, since startOutgoing is called directly
        // rather than from a chat.
        Activity chat = open(Activity.class, new Intent(app, Activity.class));
        // The group id is passed twice, with the two member ids to invite; the record then carries
        // the group name as its peer name.
        IMCallManager.getInstance().startOutgoing(chat, 1, "GRP10001", "周末羽毛球群", "", "GRP10001",
                new ArrayList<>(java.util.Arrays.asList("10003", "10004")));
        IMCallActivity call = open(IMCallActivity.class, next(chat));
        // Both invited members must join before the grid is checked.
        waitRunning("both members joined", () -> IMCallManager.getInstance().getJoinedRemoteIds().size() == 2);
        assertEquals(android.view.View.VISIBLE, call.findViewById(R.id.groupMemberGrid).getVisibility());
        JsonObject record = lastCall(token);
        assertEquals("周末羽毛球群", record.get("peerName").getAsString());

        call.findViewById(R.id.tvHangup).performClick();
        waitRunning("the call ended", () -> !IMCallManager.getInstance().hasActiveCall());
    }

    /** Who may answer, end and report a call, and what status a record can end in. */
    @Test
    public void callRecordStateTransitions() throws Exception {
        String caller = signIn(SocialFriendsTest.ME);
        String callee = tokenOf("13800000003");
        JsonObject started = api(caller, "/api/im/call/start", json("callType", 2, "sceneType", 1, "calleeId", 10003));
        String callNo = started.getAsJsonObject("data").get("callNo").getAsString();
        // Roles are enforced: the caller may not answer, and the callee may not end the call.
        assertEquals("主叫不能接听", api(caller, "/api/im/call/" + callNo + "/answer", json()).get("msg").getAsString());
        assertEquals("只有主叫可以结束通话", api(callee, "/api/im/call/" + callNo + "/end", json("status", 2)).get("msg").getAsString());
        // The callee reports a rejection: the record ends at status 4 with zero duration, and a
        // later end by the caller is refused.
        api(callee, "/api/im/call/" + callNo + "/result", json("status", 4, "endReason", "用户拒绝"));
        assertEquals(4, lastCall(caller).get("status").getAsInt());
        assertEquals(0, lastCall(caller).get("duration").getAsInt());
        assertEquals("通话已结束", api(caller, "/api/im/call/" + callNo + "/end", json("status", 2)).get("msg").getAsString());

        // A caller who hangs up before anyone answered cancelled the call.
        callNo = api(caller, "/api/im/call/start", json("callType", 1, "sceneType", 1, "calleeId", 10003))
                .getAsJsonObject("data").get("callNo").getAsString();
        api(caller, "/api/im/call/" + callNo + "/end", json("status", 2));
        // Ending before any answer leaves status 3, not the 2 of a hang-up after answering.
        assertEquals(3, lastCall(callee).get("status").getAsInt());
        // Calling id 10001 is refused as calling oneself, which shows the signed-in ME is user
        // 10001.
        assertEquals("不能呼叫自己", api(caller, "/api/im/call/start",
                json("callType", 1, "sceneType", 1, "calleeId", 10001)).get("msg").getAsString());
    }
}
