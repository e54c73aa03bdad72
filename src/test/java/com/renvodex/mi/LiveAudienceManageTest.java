/*
 * Robolectric tests of the anchor managing the audience, with the room engine running in this
 * process and a backend from NetworkTest. Each test goes on air through LiveBroadcastTest.goOnAir
 * and ends with endLive. The helpers share the room live_70001: onAirWithViewer adds user 10001 to
 * the anchor's engine as a remote user, while viewerPhone builds a second engine for that user
 * that joins the room. applyForSeat sends a seat request from that engine and records the outcome
 * in an Answer, and coGuestPanel opens the anchor's panel that answers it. roomList and
 * waitForMessageDisabled check the result on the server row and in the engine.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.features.audiencecontainer.view.AudienceBarrageUserSheet;
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.BackendServer;
import server.LiveRoutes;

/**
 * The anchor manages the audience while live: muting a viewer from the manage list and lifting
 * it; muting an admin from their profile sheet, which LiveMuteDispatcher reports to the backend;
 * answering a viewer's mic request (the viewer on a second phone in this process) from the co-guest panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAudienceManageTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** The room's list of that type on the server (4 muted). */
    JsonArray roomList(String type) {
        // The server row of room 70001 keeps its user lists under userLists keyed by type; when
        // either key is missing an empty array is returned, so size checks read 0 instead of
        // failing.
        JsonObject room = LiveRoutes.row(backend, "liveRooms", 70001);
        return room.has("userLists") && room.getAsJsonObject("userLists").has(type)
                ? room.getAsJsonObject("userLists").getAsJsonArray(type) : new JsonArray();
    }

    /** Waits until the engine holds the user as barred from sending messages, or not. */
    static void waitForMessageDisabled(String userId, boolean disabled) throws InterruptedException {
        NetworkTest.waitUntil("the user's message ban " + disabled, () -> {
            // A one-element array is used because the anonymous callback cannot assign a local;
            // onError leaves it false, so waitUntil keeps polling.
            boolean[] matches = new boolean[1];
            TUIRoomEngineImpl.sharedInstance().getUserInfo(userId, new TUIRoomDefine.GetUserInfoCallback() {
                @Override
                public void onSuccess(TUIRoomDefine.UserInfo userInfo) {
                    matches[0] = userInfo.isMessageDisabled == disabled;
                }

                @Override
                public void onError(TUICommonDefine.Error error, String message) {
                }
            });
            // The callback may be posted to the main looper, so it is run before the flag is read.
            ShadowLooper.idleMainLooper();
            return matches[0];
        });
    }

    /** The anchor on air, the seed user (10001) watching in the room. */
    static ActivityController<VideoLiveAnchorActivity> onAirWithViewer() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.goOnAir();
        TUIRoomDefine.UserInfo viewer = new TUIRoomDefine.UserInfo();
        viewer.userId = "10001";
        viewer.userName = "测试用户";
        // addRemoteUser puts 10001 into live_70001, the engine's id for room 70001, without a
        // second engine; that is enough for the tests that mute the viewer.
        TUIRoomEngineImpl.sharedInstance().addRemoteUser("live_70001", viewer);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The seed user (10001) watching live_70001 on a second phone here. */
    static TUIRoomEngineImpl viewerPhone() throws Exception {
        TUIRoomEngineImpl viewer = LiveCoHostTest.phone("10001", "测试用户", null);
        // runAs makes the join act as the viewer's engine, so the anchor sees a second person in
        // the room and not itself.
        TUIRoomEngineImpl.runAs(viewer, () -> LiveCoHostTest.list(viewer).joinLive("live_70001", null));
        ShadowLooper.idleMainLooper();
        return viewer;
    }

    /** The answer a request's sender hears. */
    static class Answer implements TUIRoomDefine.RequestCallback {
        /**
         * An empty value means no answer has come yet; each callback overwrites it, and the tests
         * compare it with these strings.
         */
        String value = "";

        @Override
        public void onAccepted(String requestId, String userId) {
            value = "accepted";
        }

        @Override
        public void onRejected(String requestId, String userId, String message) {
            value = "rejected";
        }

        @Override
        public void onCancelled(String requestId, String userId) {
            value = "cancelled";
        }

        @Override
        public void onTimeout(String requestId, String userId) {
            value = "timeout";
        }

        @Override
        public void onError(String requestId, String userId, TUICommonDefine.Error error, String message) {
            value = "error " + message;
        }
    }

    /** The viewer's phone asks for a seat, to be answered within timeout seconds. */
    static Answer applyForSeat(TUIRoomEngineImpl viewer, int timeout) {
        Answer answer = new Answer();
        // takeSeat is called on the viewer's engine through runAs with seat index -1 and the given
        // timeout; answer hears how the request ends.
        TUIRoomEngineImpl.runAs(viewer, () -> viewer.takeSeat(-1, timeout, answer));
        return answer;
    }

    /** The anchor's co-guest panel from the 连线 button (the first time through the link mode sheet), once it lists the viewer. */
    static View coGuestPanel(VideoLiveAnchorActivity anchor, String row) throws Exception {
        // find can return hidden copies of the 连线 label, so only a shown one is clicked; get fails
        // the test if none is shown.
        LiveWatchTest.find(LiveWatchTest.root(anchor), TextView.class, anchor.getString(R.string.livekit_anchor_co_guest))
                .stream().filter(View::isShown).findFirst().get().performClick();
        ShadowLooper.idleMainLooper();
        // The mode confirm step is clicked only when its text is present, so the helper works both
        // the first time and later.
        if (LiveWatchTest.find(LiveBroadcastTest.latestDialog(), TextView.class, anchor.getString(R.string.coguest_mode_confirm)).size() > 0) {
            LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.coguest_mode_confirm));
        }
        // The panel fills in asynchronously; row is the text whose presence shows that it lists
        // the viewer.
        NetworkTest.waitUntil("the panel's " + row, () ->
                !LiveWatchTest.find(LiveBroadcastTest.latestDialog(), TextView.class, row).isEmpty());
        return LiveBroadcastTest.latestDialog();
    }

    /** The seat tile (ForegroundSeatView) that holds view, or null. */
    static View seatTile(View view) {
        // The walk goes up through parents and stops at the root, whose parent is not a View,
        // returning null when no ForegroundSeatView encloses the view.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof app.liveview.ForegroundSeatView) {
                return v;
            }
        }
        return null;
    }

    static boolean seated(String userId) {
        // A user counts as seated when any seat in the engine's seat list has that userId.
        return TUIRoomEngineImpl.sharedInstance().querySeatList().stream().anyMatch(seat -> userId.equals(seat.userId));
    }

    @Test
    public void anchorAcceptsAViewersMicRequestFromTheCoGuestPanel() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        Answer answer = applyForSeat(viewerPhone(), 60);

        // The waiting-count text formatted with 1 marks the viewer's request in the panel.
        View panel = coGuestPanel(anchor, anchor.getString(R.string.livekit_coguest_waiting_count, 1));
        assertFalse(LiveWatchTest.find(panel, TextView.class, "测试用户").isEmpty());
        LiveBroadcastTest.click(panel, anchor.getString(R.string.livekit_accept));
        NetworkTest.waitUntil("the viewer on a seat", () -> "accepted".equals(answer.value) && seated("10001"));
        // The guest's tile, with their name, lies on the video area at the size of the seat's region.
        View screen = LiveWatchTest.root(anchor);
        View[] tile = new View[1];
        // The view tree is laid out at 1080×1920 on every poll, since the tile may be added after
        // the last pass.
        NetworkTest.waitUntil("the guest's tile", () -> {
            NetworkTest.layOut(screen, 1080, 1920);
            tile[0] = LiveWatchTest.find(screen, TextView.class, "测试用户").stream()
                    .map(LiveAudienceManageTest::seatTile).filter(java.util.Objects::nonNull).findFirst().orElse(null);
            return tile[0] != null;
        });
        int[] at = new int[2];
        tile[0].getLocationInWindow(at);
        // The tile must be non-empty, narrower than half the screen (540), and lie wholly inside
        // the 1080×1920 window.
        assertTrue("the tile at " + at[0] + "," + at[1] + " " + tile[0].getWidth() + "x" + tile[0].getHeight(),
                tile[0].getWidth() > 0 && tile[0].getWidth() < 1080 / 2 && at[0] >= 0 && at[0] + tile[0].getWidth() <= 1080
                        && at[1] >= 0 && at[1] + tile[0].getHeight() <= 1920);
        // The panel now lists them as a guest, and nobody waits.
        NetworkTest.waitUntil("the guest's row", () ->
                !LiveWatchTest.find(panel, TextView.class, anchor.getString(R.string.livekit_coguest_hang_up)).isEmpty());
        // With the viewer seated, the panel's no-applicants text is back.
        assertFalse(LiveWatchTest.find(panel, TextView.class, anchor.getString(R.string.livekit_anchor_no_applicants)).isEmpty());
        LiveBroadcastTest.endLive(controller);
    }

    @Test
    public void aRejectedOrUnansweredMicRequestSeatsNobody() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        TUIRoomEngineImpl viewer = viewerPhone();
        // A 60-second request leaves enough time for the reject click to answer it first.
        Answer answer = applyForSeat(viewer, 60);
        View panel = coGuestPanel(anchor, "测试用户");
        LiveBroadcastTest.click(panel, anchor.getString(R.string.livekit_reject));
        NetworkTest.waitUntil("the refusal", () -> "rejected".equals(answer.value));
        String nobody = anchor.getString(R.string.livekit_anchor_no_applicants);
        NetworkTest.waitUntil("nobody waiting", () -> !LiveWatchTest.find(panel, TextView.class, nobody).isEmpty());

        // Asked again, the anchor leaves it unanswered for the request's ten seconds.
        Answer again = applyForSeat(viewer, 10);
        NetworkTest.waitUntil("the viewer waiting", () -> LiveWatchTest.find(panel, TextView.class, nobody).isEmpty());
        // The main looper's clock moves ahead ten seconds, so the request's timeout can fire
        // without a real wait.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        NetworkTest.waitUntil("the request timed out", () -> "timeout".equals(again.value)
                && !LiveWatchTest.find(panel, TextView.class, nobody).isEmpty());
        // Neither answer, refusal nor timeout, may leave 10001 in a seat.
        assertFalse(seated("10001"));
        LiveBroadcastTest.endLive(controller);
    }

    @Test
    public void anchorMutesAViewerFromTheManageListAndLiftsIt() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = onAirWithViewer();
        VideoLiveAnchorActivity anchor = controller.get();

        // The path more → manage → block and mute list leads to the sheet with the mute tab.
        LiveBroadcastTest.click(LiveWatchTest.root(anchor), anchor.getString(R.string.livekit_anchor_more));
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.anchor_living_item_manage));
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.livekit_admin_block_mute_list));
        View sheet = LiveBroadcastTest.latestDialog();
        // The mute tab is chosen before the list is read, since its rows offer the mute action.
        sheet.findViewById(R.id.ll_tab_mute_below).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = sheet.findViewById(R.id.rv_block_mute);
        String mute = anchor.getString(R.string.live_user_action_mute);
        NetworkTest.waitUntil("the viewer's row", () -> !LiveWatchTest.find(rows, android.widget.TextView.class, mute).isEmpty());
        LiveBroadcastTest.click(rows, mute);

        // List 4 on the server must hold exactly one entry, for user 10001.
        NetworkTest.waitUntil("the mute stored", () -> roomList("4").size() == 1);
        assertEquals(10001, roomList("4").get(0).getAsJsonObject().get("userId").getAsInt());
        waitForMessageDisabled("10001", true);
        // Still in the room, only silenced.
        assertTrue(TUIRoomEngineImpl.sharedInstance().isUserInRoom("live_70001", "10001"));
        android.widget.TextView count = sheet.findViewById(R.id.tv_block_mute_count);
        String release = anchor.getString(R.string.common_prepare_admin_release);
        // The count label must read the muted-count text formatted with 1, and the row must now
        // offer release in place of mute.
        NetworkTest.waitUntil("the muted count and the release row", () ->
                anchor.getString(R.string.common_prepare_muted_count, 1).contentEquals(count.getText())
                        && !LiveWatchTest.find(rows, android.widget.TextView.class, release).isEmpty());

        LiveBroadcastTest.click(rows, release);
        // Releasing empties list 4 on the server and clears the engine's message ban.
        NetworkTest.waitUntil("the mute lifted", () -> roomList("4").size() == 0);
        waitForMessageDisabled("10001", false);
        LiveBroadcastTest.endLive(controller);
    }

    @Test
    public void anAdminMutedFromTheirProfileSheetIsReportedToTheBackend() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = onAirWithViewer();
        VideoLiveAnchorActivity anchor = controller.get();
        // The user is built with an empty third argument; only the id and name matter to the sheet
        // here.
        LiveUserInfo user = new LiveUserInfo("10001", "测试用户", "");

        // The anchor's comment menu opens this profile sheet ("view profile"): a plain viewer can be
        // made an admin; an admin's sheet offers the manage menu.
        new AudienceBarrageUserSheet(anchor, user, null, "live_70001").show();
        // Making the viewer an admin takes two clicks: the sheet's set-as-admin item, then the
        // confirm dialog.
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.live_audience_set_as_admin));
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.livekit_admin_set));
        // A new sheet is opened because the sheet now sees an admin and offers the manage menu.
        new AudienceBarrageUserSheet(anchor, user, null, "live_70001").show();
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.live_audience_manage));
        LiveBroadcastTest.latestDialog().findViewById(R.id.row_mute).performClick();

        // The mute from the admin's manage menu must both bar 10001 in the engine and land on the
        // server's list 4 with the success toast.
        waitForMessageDisabled("10001", true);
        NetworkTest.waitUntil("the mute reported", () -> roomList("4").size() == 1);
        assertEquals(10001, roomList("4").get(0).getAsJsonObject().get("userId").getAsInt());
        assertEquals(anchor.getString(R.string.live_user_action_mute_success), ShadowToast.getTextOfLatestToast());
        LiveBroadcastTest.endLive(controller);
    }
}
