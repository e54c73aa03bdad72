/*
 * Covers starting and running a live as the anchor: the permission gate on the Live list, a
 * notice's create, list, put-first and delete calls, going on air, blocking a viewer, a second
 * in-process viewer engine trading comments, and ending the live. The static helpers build on one
 * another: openPrepare opens the anchor screen, goOnAir starts the broadcast, and endLive ends it.
 * click and latestDialog drive the dialog chains. LiveAudienceTest reuses goOnAir, click,
 * latestDialog and endLive. Waits go through NetworkTest.waitUntil polling, and backend state is
 * read through LiveRoutes.row.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callanex.uikit.livekit.common.LiveHostSession;
import com.callanex.uikit.livekit.features.anchorprepare.view.function.AnchorMoreFunctionPopup;
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveNoticeBridge;
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveNoticeRemoteItem;
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveScheduleState;
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;
import com.google.gson.JsonObject;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.LiveRoutes;

/**
 * Broadcasting: the Live list's start button for an anchor account, the prepare page, going on
 * air (backend session, then the room), a viewer on another phone in this process, and ending the live.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {

    /**
     * Started before each test and stopped after it.
     */
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** The anchor screen opened from the Live list's start button, on its prepare page. */
    static ActivityController<VideoLiveAnchorActivity> openPrepare(String phone) throws Exception {
        LiveWatchTest.signIn(phone);
        // Granting these on the application shadow makes permission checks in the anchor flow pass
        // without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveWatchTest.openLiveList(home);
        View start = home.mainTabFragment.getView().findViewById(R.id.llStartLive);
        // The button shows only for an account the backend lets broadcast; the permission test
        // sees it GONE for another account.
        NetworkTest.waitUntil("the start button", () -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        Intent[] started = new Intent[1];
        // The started-activity queue may hold other intents first; each poll takes the next one
        // and keeps only one aimed at the anchor screen, dropping the rest.
        NetworkTest.waitUntil("the anchor screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && VideoLiveAnchorActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // setup() runs create, start and resume, which leaves the screen on its prepare page.
        return Robolectric.buildActivity(VideoLiveAnchorActivity.class, started[0]).setup();
    }

    static void tapText(android.app.Activity activity, int textRes) {
        // Clicks the first TextView with that string anywhere in the activity; none found makes
        // get(0) throw.
        LiveWatchTest.find(LiveWatchTest.root(activity), TextView.class, activity.getString(textRes)).get(0).performClick();
    }

    @Test
    public void anAccountWithoutLivePermissionCannotStartALive() throws Exception {
        LiveWatchTest.signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveWatchTest.openLiveList(home);
        View start = home.mainTabFragment.getView().findViewById(R.id.llStartLive);
        // The start button stays hidden for this account.
        assertEquals(View.GONE, start.getVisibility());

        // Calling the start request directly shows that the gate is more than the hidden button.
        home.requestLiveStartDefault();
        NetworkTest.waitUntil("the refusal", () -> ShadowToast.showedToast("当前账号暂未开通直播权限"));
        // The refusal starts no screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Room 70002's row stays off air.
        assertFalse(LiveRoutes.row(backend, "liveRooms", 70002).get("liveStatus").getAsBoolean());
    }

    @Test
    public void anchorPublishesANoticeListsItPutsItFirstAndDeletesIt() throws Exception {
        LiveWatchTest.signIn("13800000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the home screen's startup work run before the notice calls.
        ShadowLooper.idleMainLooper();
        // Slot 0 holds the callback's ok flag and slot 1 the new notice id.
        Object[] created = new Object[3];
        // Without content the notice is refused before any request.
        AnchorMoreFunctionPopup.INSTANCE.submitCreatedNotice(home, null,
                new LiveScheduleState("", "  ", System.currentTimeMillis() + 86_400_000L, 0, 0L, 0, false),
                (ok, id, msg) -> { created[0] = ok; return kotlin.Unit.INSTANCE; });
        // The content here is only spaces, so the callback reports failure; the date is one day
        // ahead (86_400_000 ms is 24 hours).
        NetworkTest.waitUntil("the refusal", () -> created[0] != null);
        assertEquals(false, created[0]);

        AnchorMoreFunctionPopup.INSTANCE.submitCreatedNotice(home, null,
                new LiveScheduleState("", "周五晚八点上新", System.currentTimeMillis() + 86_400_000L, 0, 0L, 0, false),
                (ok, id, msg) -> { created[0] = ok; created[1] = id; return kotlin.Unit.INSTANCE; });
        // With real content the backend creates the notice and returns its id.
        NetworkTest.waitUntil("the notice created", () -> Boolean.TRUE.equals(created[0]));
        String id = (String) created[1];

        java.util.List<?>[] list = new java.util.List<?>[1];
        // The list comes back through the bridge callback, and the new notice is found in it by
        // the returned id.
        LiveNoticeBridge.INSTANCE.fetchList(items -> { list[0] = items; return kotlin.Unit.INSTANCE; });
        NetworkTest.waitUntil("the notice list", () -> list[0] != null);
        LiveNoticeRemoteItem item = (LiveNoticeRemoteItem) list[0].stream()
                .filter(n -> id.equals(((LiveNoticeRemoteItem) n).getId())).findFirst().get();
        assertEquals("周五晚八点上新", item.getContent());
        // A new notice is not put first.
        assertFalse(item.isPriority());

        boolean[] done = new boolean[2];
        LiveNoticeBridge.INSTANCE.priority(id, (ok, msg) -> { done[0] = ok; return kotlin.Unit.INSTANCE; });
        NetworkTest.waitUntil("the notice put first", () -> done[0]);
        // Putting the new notice first leaves the seeded notice 95001 not first.
        assertTrue(LiveRoutes.row(backend, "liveReservations", id).get("isPriority").getAsBoolean());
        assertFalse(LiveRoutes.row(backend, "liveReservations", 95001).get("isPriority").getAsBoolean());

        LiveNoticeBridge.INSTANCE.delete(id, (ok, msg) -> { done[1] = ok; return kotlin.Unit.INSTANCE; });
        NetworkTest.waitUntil("the notice deleted", () -> done[1]);
        // After the delete, the lookup finds no row.
        assertEquals(null, LiveRoutes.row(backend, "liveReservations", id));
    }

    /** The anchor 13800000002 on air in live_70001, started from the Live list. */
    static ActivityController<VideoLiveAnchorActivity> goOnAir() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = openPrepare("13800000002");
        VideoLiveAnchorActivity anchor = controller.get();
        // The anchor screen was started for this account's room.
        assertEquals("live_70001", anchor.getRoomId());
        tapText(anchor, R.string.livekit_prepare_start_live);
        NetworkTest.waitUntil("on air", () -> {
            // Each poll advances the main looper by a second, so delayed work in the start
            // sequence runs, until the host session reports it is active.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return LiveHostSession.INSTANCE.getActive();
        });
        return controller;
    }

    /** Clicks the view showing text under root, or its nearest clickable parent. */
    static void click(View root, String text) {
        View view = LiveWatchTest.find(root, TextView.class, text).get(0);
        // Climbs from the label to the first ancestor with a click listener, e.g. a label inside a
        // clickable row clicks the row; it stops at the top view if none has one.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling lets a dialog opened by the click show before the caller reads it.
        ShadowLooper.idleMainLooper();
    }

    static View latestDialog() {
        // The decor view lets find search the whole dialog window.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void anchorBlocksAViewerWhoIsTakenOutOfTheRoom() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        // A viewer watching from elsewhere.
        com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.UserInfo viewer = new com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.UserInfo();
        // The same account id the follow and report tests use for the viewer.
        viewer.userId = "10001";
        viewer.userName = "测试用户";
        TUIRoomEngineImpl.sharedInstance().addRemoteUser("live_70001", viewer);
        // Lets the anchor's audience list take in the new viewer.
        ShadowLooper.idleMainLooper();

        // The path to the block and mute list: the more menu, then manage.
        click(LiveWatchTest.root(anchor), anchor.getString(R.string.livekit_anchor_more));
        click(latestDialog(), anchor.getString(R.string.anchor_living_item_manage));
        click(latestDialog(), anchor.getString(R.string.livekit_admin_block_mute_list));
        View sheet = latestDialog();
        // The block action appears only once the viewer's row has loaded in the sheet.
        NetworkTest.waitUntil("the viewer's row", () ->
                !LiveWatchTest.find(sheet, TextView.class, anchor.getString(R.string.live_user_action_block)).isEmpty());
        click(sheet, anchor.getString(R.string.live_user_action_block));

        // Blocking removes the viewer from the engine's room.
        NetworkTest.waitUntil("the viewer taken out", () ->
                !TUIRoomEngineImpl.sharedInstance().isUserInRoom("live_70001", "10001"));
        JsonObject room = LiveRoutes.row(backend, "liveRooms", 70001);
        // The room row's userLists entry under key "3" holds the viewer as its first element.
        assertEquals(10001, room.getAsJsonObject("userLists").getAsJsonArray("3").get(0).getAsJsonObject().get("userId").getAsInt());
        endLive(controller);
    }

    /** Ends the live as the anchor does (back, confirm) and leaves its summary, which closes the screen. */
    static void endLive(ActivityController<VideoLiveAnchorActivity> controller) throws Exception {
        VideoLiveAnchorActivity anchor = controller.get();
        // Back asks for confirmation instead of closing the screen.
        anchor.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // Confirming ends the live, and the screen then shows a summary.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String done = anchor.getString(R.string.livekit_end_stat_done);
        // The summary's done label appears only after the end has gone through.
        NetworkTest.waitUntil("the summary", () -> !LiveWatchTest.find(LiveWatchTest.root(anchor), TextView.class, done).isEmpty());
        click(LiveWatchTest.root(anchor), done);
        // Tapping done closes the screen; the wait ends when it finishes.
        NetworkTest.waitUntil("the live ended", anchor::isFinishing);
        // Runs the screen through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }

    @Test
    public void aViewerOnAnotherPhoneIsCountedTradesCommentsWithTheAnchorAndHearsTheLiveEnd() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        View screen = LiveWatchTest.root(anchor);
        // A second engine that acts as another phone, separate from the anchor's shared instance.
        TUIRoomEngineImpl viewer = LiveAudienceManageTest.viewerPhone();
        List<String> heard = new ArrayList<>();
        // The observer records each text as "sender: text" and a dismissal as "ended roomId", so
        // the asserts compare plain strings.
        TUIRoomEngineImpl.runAs(viewer, () -> viewer.addObserver(new TUIRoomObserver() {
            @Override
            public void onReceiveTextMessage(TUIRoomDefine.RoomTextMessage message) {
                heard.add(message.sender.userName + ": " + message.textContent);
            }

            @Override
            public void onRoomDismissed(String roomId, TUIRoomDefine.RoomDismissedReason reason) {
                heard.add("ended " + roomId);
            }
        }));
        // The online-count label with a count of 1, which shows once the second engine has joined.
        String counted = anchor.getString(R.string.live_info_online_count, 1);
        NetworkTest.waitUntil("the viewer counted", () -> !LiveWatchTest.find(screen, TextView.class, counted).isEmpty());

        // The viewer comments from their phone; the anchor answers from the comment box.
        TUIRoomDefine.RoomTextMessage message = new TUIRoomDefine.RoomTextMessage();
        message.textContent = "主播好";
        TUIRoomEngineImpl.runAs(viewer, () -> viewer.sendTextMessage(message, null));
        // The comment reaches the anchor's screen under the viewer account's name.
        NetworkTest.waitUntil("the viewer's comment", () -> LiveWatchTest.showsComment(screen, "测试用户: 主播好"));
        click(screen, anchor.getString(R.string.livekit_anchor_more));
        click(latestDialog(), anchor.getString(R.string.anchor_living_item_comment));
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        // The comment box is an AlertDialog; its text field is filled and then sent with the
        // positive button.
        LiveWatchTest.find(box.getWindow().getDecorView(), EditText.class, null).get(0).setText("欢迎");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The anchor's own comment reaches the viewer's engine under the anchor's display name.
        NetworkTest.waitUntil("the anchor's comment at the viewer", () -> heard.contains("测试店员: 欢迎"));

        endLive(controller);
        // Ending the live dismisses the room on the viewer's engine too.
        assertTrue(heard.contains("ended live_70001"));
        // The viewer's engine is left with no current room.
        assertEquals("", viewer.currentRoomId());
    }

    @Test
    public void anchorGoesOnAirFromTheLiveListAndEndsTheLive() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        // The engine's room is owned by the anchor account 10002.
        assertEquals("10002", TUIRoomEngineImpl.sharedInstance().roomInfoOf("live_70001").ownerId);
        JsonObject room = LiveRoutes.row(backend, "liveRooms", 70001);
        // The backend row is marked live while on air.
        assertTrue(room.get("liveStatus").getAsBoolean());

        endLive(controller);
        // After endLive the host session is inactive, and the anchor has left the engine's room.
        assertFalse(LiveHostSession.INSTANCE.getActive());
        assertFalse(TUIRoomEngineImpl.sharedInstance().isUserInRoom("live_70001", "10002"));
    }
}
