/*
 * Drives the co-host and PK battle flows end to end under Robolectric. The app's anchor goes on
 * air through the broadcast helpers, and a second signed-in engine device, made by phone, goes on
 * air in OTHER_ROOM in the same process. Each test opens the PK sheet through invite and waits
 * until the invitation shows up as the applicant in the other room's CoHostStore. The other device
 * then answers inside TUIRoomEngineImpl.runAs, so the call acts as that device. A backend runs for
 * each test, and NetworkTest.waitUntil polls every asynchronous store or view change.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets.BattleInfoView;
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.live.room.LiveStoreManager;
import io.trtc.tuikit.atomicxcore.api.live.BattleListener;
import io.trtc.tuikit.atomicxcore.api.live.BattleStore;
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import server.BackendServer;

/**
 * Co-host and PK: the anchor on air invites another anchor (on a second phone in this process, through
 * the engine stand-in's shared rooms) from the PK sheet; the other anchor answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCoHostTest {

    /**
     * Room of the second anchor. The app's own anchor is in live_70001, which is the room the
     * accept and reject calls name and the room whose store is checked for the inviter's side.
     */
    static final String OTHER_ROOM = "live_70003";

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend for every test, shut down in stopBackend, so invitations and battles from
        // one test cannot leak into the next.
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** A phone here signed in as userId; on air in roomId when roomId is given, with its app's stores. */
    static TUIRoomEngineImpl phone(String userId, String name, String roomId) throws Exception {
        return phone(userId, name, roomId, true);
    }

    /** As above; without stores when this process's app has its own for roomId. */
    static TUIRoomEngineImpl phone(String userId, String name, String roomId, boolean stores) throws Exception {
        // A new device for each call, so several phones can coexist in one process; runAs makes
        // the static TUIRoomEngine calls below act as this device.
        TUIRoomEngineImpl phone = TUIRoomEngineImpl.newDevice();
        TUIRoomEngineImpl.runAs(phone, () -> {
            TUIRoomEngine.login(RuntimeEnvironment.getApplication(), 0, userId, "", null);
            TUIRoomEngine.setSelfInfo(name, "", null);
            // With a null roomId the phone is only signed in, as the PK viewer is before it joins
            // a live by hand.
            if (roomId != null) {
                if (stores) {
                    LiveStoreManager.Companion.getInstance().initStores(roomId);
                }
                TUILiveListManager.LiveInfo live = new TUILiveListManager.LiveInfo();
                live.roomId = roomId;
                live.name = name + "的直播间";
                list(phone).startLive(live, null);
            }
        });
        // Drains work that login and startLive posted to the main looper, so the caller gets a
        // device that is already signed in and on air.
        ShadowLooper.idleMainLooper();
        return phone;
    }

    static TUILiveListManager list(TUIRoomEngineImpl phone) {
        // The cast is needed because getExtension returns a general extension type; this manager
        // starts and joins the lives.
        return (TUILiveListManager) phone.getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER);
    }

    /** Opens the PK sheet from the anchor's PK button and invites the other anchor from its list. */
    static View invite(VideoLiveAnchorActivity anchor) throws Exception {
        LiveBroadcastTest.click(LiveWatchTest.root(anchor), "PK");
        View sheet = LiveBroadcastTest.latestDialog();
        // The sheet fills its anchor list asynchronously, so the invite button is clicked only
        // after the other anchor's name is listed.
        NetworkTest.waitUntil("the other anchor listed", () -> !LiveWatchTest.find(sheet, TextView.class, "林小夏").isEmpty());
        LiveBroadcastTest.click(sheet, anchor.getString(R.string.livekit_cohost_invite));
        // The waiting text on the anchor's screen marks the invitation as sent. Callers keep the
        // returned sheet to press its invite and battle buttons again.
        NetworkTest.waitUntil("the invitation sent", () -> has(anchor, anchor.getString(R.string.livekit_cohost_waiting)));
        return sheet;
    }

    static boolean has(VideoLiveAnchorActivity anchor, String text) {
        return !LiveWatchTest.find(LiveWatchTest.root(anchor), TextView.class, text).isEmpty();
    }

    static SeatUserInfo applicant() {
        // Reads the pending request in the other room; it returns to null once the request is
        // accepted, rejected or expired.
        return CoHostStore.create(OTHER_ROOM).getCoHostState().getApplicant().getValue();
    }

    @Test
    public void anchorsConnectForAPkAndTheBoardShowsTheResult() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        TUIRoomEngineImpl other = phone("10003", "林小夏", OTHER_ROOM);
        // A one-element array lets the anonymous listener pass the battle id back to the test.
        String[] battleId = new String[1];
        // Registered before the invitation goes out, so the battle request cannot arrive unseen.
        BattleStore.create(OTHER_ROOM).addBattleListener(new BattleListener() {
            @Override
            public void onBattleRequestReceived(String id, SeatUserInfo inviter, SeatUserInfo invitee) {
                battleId[0] = id;
            }
        });

        View sheet = invite(anchor);
        NetworkTest.waitUntil("the request at the other anchor", () -> applicant() != null);
        // The inviter is the app's anchor, user 10002.
        assertEquals("10002", applicant().getUserID());
        TUIRoomEngineImpl.runAs(other, () ->
                CoHostStore.create(OTHER_ROOM).acceptHostConnection("live_70001", null));
        // Connected once the sheet lists the other anchor next to the battle start button.
        NetworkTest.waitUntil("connected", () -> !LiveWatchTest.find(sheet, TextView.class, "林小夏").isEmpty()
                && !LiveWatchTest.find(sheet, TextView.class, anchor.getString(R.string.livekit_battle_start)).isEmpty());
        // Each room's connected list holds the remote anchor at index 1: 10003 for the app's room
        // and 10002 for the other room.
        assertEquals("10003", CoHostStore.create("live_70001").getCoHostState().getConnected().getValue().get(1).getUserID());
        assertEquals("10002", CoHostStore.create(OTHER_ROOM).getCoHostState().getConnected().getValue().get(1).getUserID());

        LiveBroadcastTest.click(sheet, anchor.getString(R.string.livekit_battle_start));
        NetworkTest.waitUntil("the PK request at the other anchor", () -> battleId[0] != null);
        TUIRoomEngineImpl.runAs(other, () -> BattleStore.create(OTHER_ROOM).acceptBattle(battleId[0], null));
        // The board is found once and then polled, because it is in the view tree before the
        // battle makes it visible.
        BattleInfoView board = LiveWatchTest.find(LiveWatchTest.root(anchor), BattleInfoView.class, null).get(0);
        NetworkTest.waitUntil("the PK board", () -> board.getVisibility() == View.VISIBLE);
        assertTrue(has(anchor, anchor.getString(R.string.livekit_battle_end)));

        // A viewer on a third phone sends a rocket (100 coins) in the other anchor's room.
        TUIRoomEngineImpl viewer = phone("10004", "周杰", null);
        // Idling after joinLive lets the join settle before the gift is sent into the room.
        TUIRoomEngineImpl.runAs(viewer, () -> list(viewer).joinLive(OTHER_ROOM, null));
        ShadowLooper.idleMainLooper();
        TUIRoomEngineImpl.runAs(viewer, () -> ((TUILiveGiftManager) viewer.getExtension(
                TUICommonDefine.ExtensionType.LIVE_GIFT_MANAGER)).sendGift(OTHER_ROOM, "rocket", 1, null));
        // One rocket gives the other room 100, while this anchor's side stays at 0, as the next
        // assertion checks.
        NetworkTest.waitUntil("the scores", () -> !LiveWatchTest.find(board, TextView.class, "100").isEmpty());
        assertFalse(LiveWatchTest.find(board, TextView.class, "0").isEmpty());

        // Five minutes later (the default PK length) the battle is over: this anchor lost.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        NetworkTest.waitUntil("the result", () -> LiveWatchTest.find(board, TextView.class, anchor.getString(R.string.livekit_battle_lose))
                .stream().anyMatch(View::isShown));
        // An empty battle id in the other room means no battle is current there.
        assertEquals("", BattleStore.create(OTHER_ROOM).getBattleState().getCurrentBattleInfo().getValue().getBattleID());
        // Ending the live ends the connection at the other anchor too.
        LiveBroadcastTest.endLive(controller);
        NetworkTest.waitUntil("disconnected", () -> CoHostStore.create(OTHER_ROOM).getCoHostState().getConnected().getValue().isEmpty());
    }

    @Test
    public void aRejectedOrUnansweredInvitationIsWithdrawn() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        TUIRoomEngineImpl other = phone("10003", "林小夏", OTHER_ROOM);

        View sheet = invite(anchor);
        NetworkTest.waitUntil("the request at the other anchor", () -> applicant() != null);
        TUIRoomEngineImpl.runAs(other, () ->
                CoHostStore.create(OTHER_ROOM).rejectHostConnection("live_70001", null));
        NetworkTest.waitUntil("the invitation withdrawn", () -> !has(anchor, anchor.getString(R.string.livekit_cohost_waiting)));
        // The PK button is back and the sheet offers invite again, so the anchor can retry from
        // the same sheet.
        assertTrue(has(anchor, "PK"));
        assertFalse(LiveWatchTest.find(sheet, TextView.class, anchor.getString(R.string.livekit_cohost_invite)).isEmpty());
        assertTrue(CoHostStore.create("live_70001").getCoHostState().getConnected().getValue().isEmpty());

        // Asked again, the other anchor does not answer within the request's ten seconds.
        LiveBroadcastTest.click(sheet, anchor.getString(R.string.livekit_cohost_invite));
        NetworkTest.waitUntil("asked again", () -> applicant() != null);
        // Moves the clock ten seconds with no reply, which lets the request expire.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        NetworkTest.waitUntil("the invitation timed out", () -> !has(anchor, anchor.getString(R.string.livekit_cohost_waiting)));
        assertNull(applicant());
        // After the timeout the invitation is gone from both sides: no applicant in the other room
        // and no invitee in this one.
        assertTrue(CoHostStore.create("live_70001").getCoHostState().getInvitees().getValue().isEmpty());
        LiveBroadcastTest.endLive(controller);
    }
}
