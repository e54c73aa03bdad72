/*
 * Exercises the viewer's side of watching lives. Covered flows: the community tab's Live list,
 * joining and leaving a room, comments, likes and gifts, applying for a seat, invitations, share
 * passcodes, the end-of-live screen and the featured page. Shared static helpers do the work and
 * are reused by the other live tests: `signIn` logs out the previous account first, `openLiveList`
 * and `watch` reach the audience screen the way the app does, and `audienceIntent` catches the
 * screen the app starts. `find` walks the view tree to locate widgets by type and exact text.
 * Assertions read the backend's tables through `LiveRoutes.row` and, for other devices, the room
 * engine.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.common.CoGuestOfflineInviteStore;
import com.callanex.uikit.livekit.component.barrage.BarrageListView;
import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.google.gson.JsonObject;
import com.renvodex.mi.live.gift.LiveGiftPanelDialog;
import com.renvodex.mi.live.view.LiveFeaturedActivity;
import com.renvodex.mi.live.service.IMLoginHelper;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.qcloud.tuicore.TUILogin;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Watching lives: the community tab's Live list from the backend, and a room opened from it as
 * a viewer (join, leave).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // A backend on which the privacy terms are already agreed.
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Signs in with a password as the login screen does. */
    static void signIn(String phone) throws Exception {
        // The chat and room services outlive a test: the last test's account signs out first.
        if (TUILogin.isUserLogined()) {
            // A one-element array lets the anonymous callback set a flag that the wait below can
            // read.
            boolean[] done = new boolean[1];
            IMLoginHelper.logout(new IMLoginHelper.IMLoginCallback() {
                @Override
                public void onSuccess() {
                    done[0] = true;
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // An error also ends the wait, so a failed logout does not hang the test; the
                    // new sign-in still follows.
                    done[0] = true;
                }
            });
            NetworkTest.waitUntil("the last account signed out", () -> done[0]);
        }
        NetworkTest.signIn(phone);
    }

    /** Home, the community tab, its Live sub-tab: the list fragment's recycler once filled. */
    static RecyclerView openLiveList(HomeActivity home) throws Exception {
        // Each click posts work to the main looper; idling before and after makes each tab's views
        // exist before the next click.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rlShopping).performClick();
        ShadowLooper.idleMainLooper();
        home.mainTabFragment.tabLiveContainer.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.mainTabFragment.getView().findViewById(R.id.rvLiveStreams);
        // Waits for the backend's rooms to reach the adapter; an empty list keeps the wait going.
        NetworkTest.waitUntil("the live rooms", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The recycler has no size under Robolectric until laid out. Without this,
        // `findViewByPosition(0)` would return null.
        NetworkTest.layOut(list, 1080, 1920);
        return list;
    }

    /** The intent of the audience screen once the app has started one. */
    static Intent audienceIntent() throws InterruptedException {
        Intent[] started = new Intent[1];
        NetworkTest.waitUntil("the audience screen", () -> {
            // Reading the next started intent removes it from the queue, so intents for other
            // screens are dropped while polling.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && VideoLiveAudienceActivity.class.getName().equals(next.getComponent().getClassName())) {
                // The array keeps the match across polls, and the lambda returns true from then
                // on.
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The audience screen of a room, joined, as VideoLiveKit opens it for a signed-in viewer. */
    static ActivityController<VideoLiveAudienceActivity> watch(String roomId) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Opens the room by id the way the app does; the started intent then builds the real
        // screen.
        home.joinLiveRoom(roomId);
        ActivityController<VideoLiveAudienceActivity> audience =
                Robolectric.buildActivity(VideoLiveAudienceActivity.class, audienceIntent()).setup();
        // Checks the signed-in user, whoever that is, rather than a fixed id.
        NetworkTest.waitUntil("joined", () -> TUIRoomEngineImpl.sharedInstance().isUserInRoom(roomId, TUILogin.getUserId()));
        return audience;
    }

    /** Whether the public screen under screen shows the comment line. */
    static boolean showsComment(View screen, String line) {
        // Uses the first public-screen list found; it must exist, or `get(0)` throws.
        RecyclerView barrages = find(screen, BarrageListView.class, null).get(0);
        // Lays out the list so its rows are bound before searching them.
        NetworkTest.layOut(barrages, 600, 600);
        return !find(barrages, TextView.class, line).isEmpty();
    }

    /** The views under root (depth first) that are of type and show text, when text is given. */
    static <T extends View> List<T> find(View root, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        // With text given, only TextViews match, and only on their whole text, not a substring.
        // With text null, any view of the type matches.
        if (type.isInstance(root) && (text == null
                || (root instanceof TextView && text.contentEquals(((TextView) root).getText())))) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched after their parent, so results come in depth-first
                // pre-order and `get(0)` is the first match in that order.
                found.addAll(find(((ViewGroup) root).getChildAt(i), type, text));
            }
        }
        return found;
    }

    static View root(android.app.Activity activity) {
        // The decor view covers the activity's whole window, but not dialogs, which have their own
        // windows.
        return activity.getWindow().getDecorView();
    }

    @Test
    public void viewerCommentsLikesAndSendsAGift() throws Exception {
        signIn("13800000001");
        ActivityController<VideoLiveAudienceActivity> controller = watch("live_70001");
        VideoLiveAudienceActivity audience = controller.get();
        View screen = root(audience);

        EditText input = find(screen, EditText.class, null).get(0);
        input.setText("你好主播");
        // The send action on the input posts the comment.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Under the viewer's own name.
        NetworkTest.waitUntil("the comment on the public screen", () -> showsComment(screen, "测试用户: 你好主播"));

        find(screen, TextView.class, audience.getString(R.string.livekit_audience_like)).get(0).performClick();
        // The like is counted on the open session, record 90001.
        NetworkTest.waitUntil("the like reported", () -> liveRecord(90001).get("likes").getAsInt() == 1);
        assertEquals(37, room(70001).get("likeCount").getAsInt());

        find(screen, TextView.class, audience.getString(R.string.livekit_audience_gift)).get(0).performClick();
        ShadowLooper.idleMainLooper();
        // The panel is a dialog fragment, found by the tag it is shown under.
        LiveGiftPanelDialog panel = (LiveGiftPanelDialog) audience.getSupportFragmentManager().findFragmentByTag("live_gift_panel");
        assertNotNull("the gift panel opens", panel);
        View panelView = panel.getDialog().getWindow().getDecorView();
        RecyclerView gifts = panelView.findViewById(R.id.rvGifts);
        // The panel lists three gifts, with the rose at 0 and the rocket at 2.
        NetworkTest.waitUntil("the gifts", () -> gifts.getAdapter().getItemCount() == 3);
        TextView balance = panelView.findViewById(R.id.tvBalance);
        // Matched with `contains` because the label holds more than the number; the starting
        // balance is 100.
        NetworkTest.waitUntil("the balance", () -> balance.getText().toString().contains("100"));
        NetworkTest.layOut(gifts, 1080, 1200);
        View rose = gifts.getLayoutManager().findViewByPosition(0);
        assertEquals("玫瑰", ((TextView) rose.findViewById(R.id.tvName)).getText().toString());
        // The rose costs 10, so the balance drops from 100 to 90, and the session's gift income
        // becomes 10.
        rose.findViewById(R.id.tvSend).performClick();
        NetworkTest.waitUntil("the new balance", () -> balance.getText().toString().contains("90"));
        assertEquals(10, liveRecord(90001).get("giftDou").getAsInt());

        // A gift beyond the balance is refused before any request: nothing is charged.
        View rocket = gifts.getLayoutManager().findViewByPosition(2);
        assertEquals("火箭", ((TextView) rocket.findViewById(R.id.tvName)).getText().toString());
        rocket.findViewById(R.id.tvSend).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(audience.getString(R.string.live_gift_send_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Wallet row 1 is read back to show the refused gift cost nothing.
        assertEquals(90, server.LiveRoutes.row(backend, "pinDouWallets", 1).get("balance").getAsInt());
        assertEquals(10, liveRecord(90001).get("giftDou").getAsInt());
        controller.pause().stop().destroy();
    }

    @Test
    public void viewerAppliesForASeatAndTheAnchorTakesThemOn() throws Exception {
        signIn("13800000001");
        // Granted before the screen opens, so no permission prompt sits in the seat flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        ActivityController<VideoLiveAudienceActivity> controller = watch("live_70001");
        VideoLiveAudienceActivity audience = controller.get();
        String apply = audience.getString(R.string.livekit_coguest_apply);
        // The same TextView changes text as the seat state changes, so it is kept and re-read.
        TextView link = find(root(audience), TextView.class, apply).get(0);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The link opens a sheet; its own apply entry sends the request.
        find(sheet.getWindow().getDecorView(), TextView.class, apply).get(0).performClick();
        // The anchor, not in this process, accepts after a moment.
        NetworkTest.waitUntil("on a seat", () -> {
            // Advances the looper 200 ms per poll, so the anchor's delayed acceptance gets
            // delivered.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Taking a seat is confirmed from the seat list, not from the UI.
            return TUIRoomEngineImpl.sharedInstance().querySeatList().stream().anyMatch(seat -> "10001".equals(seat.userId));
        });
        NetworkTest.waitUntil("the leave-seat button",
                () -> link.getText().toString().equals(audience.getString(R.string.livekit_coguest_leave_seat)));
        controller.pause().stop().destroy();
    }

    @Test
    public void aViewerRejectedOnceWaitsAgainOnTheirNextRequest() throws Exception {
        signIn("13800000001");
        // The anchor on air on another phone here hears the requests.
        TUIRoomEngineImpl anchor = LiveCoHostTest.phone("10002", "测试店员", "live_70001", false);
        TUIRoomDefine.Request[] asked = new TUIRoomDefine.Request[1];
        anchor.addObserver(new TUIRoomObserver() {
            @Override
            public void onRequestReceived(TUIRoomDefine.Request request) {
                asked[0] = request;
            }
        });
        ActivityController<VideoLiveAudienceActivity> controller = watch("live_70001");
        VideoLiveAudienceActivity audience = controller.get();
        String apply = audience.getString(R.string.livekit_coguest_apply);
        String waiting = audience.getString(R.string.livekit_coguest_waiting);
        TextView link = find(root(audience), TextView.class, apply).get(0);
        link.performClick();
        ShadowLooper.idleMainLooper();
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, apply).get(0).performClick();
        NetworkTest.waitUntil("the request at the anchor", () -> asked[0] != null);
        // While the request is pending, the link reads as waiting.
        assertEquals(waiting, link.getText().toString());

        // Rejects as the anchor device; the viewer's link returns to the apply text.
        TUIRoomEngineImpl.runAs(anchor, () -> anchor.responseRemoteRequest(asked[0].requestId, false, null));
        NetworkTest.waitUntil("rejected", () -> apply.contentEquals(link.getText()));
        // Cleared so the next wait sees only the second request.
        asked[0] = null;
        // The sheet offers to apply again, and the new request waits as the first did.
        link.performClick();
        ShadowLooper.idleMainLooper();
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, apply).get(0).performClick();
        NetworkTest.waitUntil("asked again", () -> asked[0] != null);
        assertEquals(waiting, link.getText().toString());
        // Ends the anchor's live here, since this class has no teardown for it.
        TUIRoomEngineImpl.runAs(anchor, () -> LiveCoHostTest.list(anchor).stopLive(null));
        controller.pause().stop().destroy();
    }

    @Test
    public void aLiveOpenedFromACoGuestInvitationCardAcceptsTheAnchorsInvitationWithoutAsking() throws Exception {
        signIn("13800000001");
        TUIRoomEngineImpl anchor = LiveCoHostTest.phone("10002", "测试店员", "live_70001", false);
        // The chat card's tap marks the room before opening it.
        CoGuestOfflineInviteStore.markAutoAcceptOnJoin("live_70001");
        ActivityController<VideoLiveAudienceActivity> controller = watch("live_70001");
        // The anchor's invitation: the co-guest store hears a remote camera request as one.
        LiveAudienceManageTest.Answer answer = new LiveAudienceManageTest.Answer();
        // The anchor asks to open the viewer's camera, which the co-guest store treats as an
        // invitation. The mark makes it answer without a dialog, and `Answer` records the outcome.
        TUIRoomEngineImpl.runAs(anchor, () -> anchor.openRemoteDeviceByAdmin("10001", TUIRoomDefine.MediaDevice.CAMERA, 60, answer));
        NetworkTest.waitUntil("the invitation accepted", () -> "accepted".equals(answer.value));
        // No alert was shown to ask the viewer.
        assertNull("no dialog asks", org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        TUIRoomEngineImpl.runAs(anchor, () -> LiveCoHostTest.list(anchor).stopLive(null));
        controller.pause().stop().destroy();
    }

    @Test
    public void aSharedPasscodeBringsTheNextViewerIntoTheRoom() throws Exception {
        signIn("13800000001");
        ActivityController<VideoLiveAudienceActivity> controller = watch("live_70001");
        VideoLiveAudienceActivity audience = controller.get();
        // Sharing copies a passcode text holding the room's share link to the clipboard.
        find(root(audience), TextView.class, audience.getString(R.string.livekit_audience_share)).get(0).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                audience.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        NetworkTest.waitUntil("the passcode copied", () -> clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("pglive://room/share/live_70001"));
        controller.pause().stop().destroy();
        // Clears the queue, so `audienceIntent` below sees only the screen the offer opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Back on the home screen, the pasted passcode offers the room; going there opens it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NetworkTest.waitUntil("the offer", () -> {
            // Advances 500 ms per poll, so the home screen's clipboard check and dialog have time
            // to run.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return offer != null && offer.isShowing() && offer.findViewById(R.id.tv_clip_go) != null;
        });
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_clip_go).performClick();
        // The room id travels as the `livekit_room_id` extra.
        assertEquals("live_70001", audienceIntent().getStringExtra("livekit_room_id"));
    }

    @Test
    public void whenTheLiveEndsTheViewerIsOfferedTheAnchorsNextLive() throws Exception {
        signIn("13800000001");
        // The anchor on air on another phone here.
        TUIRoomEngineImpl anchor = LiveCoHostTest.phone("10002", "测试店员", "live_70001", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openLiveList(home);
        // Joins from the list, as a viewer would.
        list.getLayoutManager().findViewByPosition(0).performClick();
        ActivityController<VideoLiveAudienceActivity> controller =
                Robolectric.buildActivity(VideoLiveAudienceActivity.class, audienceIntent()).setup();
        VideoLiveAudienceActivity audience = controller.get();
        NetworkTest.waitUntil("joined", () -> TUIRoomEngineImpl.sharedInstance().isUserInRoom("live_70001", "10001"));

        // Ending the live on the anchor's device moves the viewer's screen to its end state.
        TUIRoomEngineImpl.runAs(anchor, () -> LiveCoHostTest.list(anchor).stopLive(null));
        NetworkTest.waitUntil("the reserve pill of the next live", () -> {
            View reserve = audience.findViewById(R.id.tv_reserve);
            return reserve != null && reserve.isShown();
        });
        // The session's viewer count, one here, shown as "1人看过".
        NetworkTest.waitUntil("the session's viewer count", () ->
                ((TextView) audience.findViewById(R.id.tv_watched)).getText().toString().equals("1人看过"));
        audience.findViewById(R.id.tv_reserve).performClick();
        NetworkTest.waitUntil("reserved", () -> audience.findViewById(R.id.tv_reserved).isShown());
        // Reservation 95001 is the anchor's next live; the viewer's id is its first subscriber.
        assertEquals(10001, server.LiveRoutes.row(backend, "liveReservations", 95001).getAsJsonArray("subscribers").get(0).getAsInt());

        audience.findViewById(R.id.tv_back_home).performClick();
        NetworkTest.waitUntil("the screen closed", audience::isFinishing);
        controller.pause().stop().destroy();
    }

    @Test
    public void featuredLivesShowTheRoomsWithTheirGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveFeaturedActivity.class)
                .putExtra(LiveFeaturedActivity.EXTRA_ROOM_TYPE, 0);
        LiveFeaturedActivity page = Robolectric.buildActivity(LiveFeaturedActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rvLiveFeatured);
        NetworkTest.waitUntil("the featured lives", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Laid out tall so the first row and its product views are bound.
        NetworkTest.layOut(list, 1080, 4000);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("种子直播：数码好物", ((TextView) first.findViewById(R.id.tv_live_shop_title)).getText().toString());
        TextView product = first.findViewById(R.id.layoutProduct1).findViewById(R.id.tvProductTitle);
        // Compared with the backend's goods row, so the test follows the seed's name for goods
        // 40001.
        assertEquals(backendGoodsName(40001), product.getText().toString());
    }

    String backendGoodsName(long id) {
        // Reads one row of a backend table by id; the three helpers differ only in the table.
        return server.LiveRoutes.row(backend, "goods", id).get("goodsName").getAsString();
    }

    JsonObject liveRecord(long id) {
        return server.LiveRoutes.row(backend, "liveRecords", id);
    }

    JsonObject room(long id) {
        return server.LiveRoutes.row(backend, "liveRooms", id);
    }

    @Test
    public void liveTabListsRoomsAndARoomOpensForTheViewer() throws Exception {
        signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openLiveList(home);
        // The backend seeds two rooms.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("种子直播：数码好物", ((TextView) first.findViewById(R.id.tv_live_shop_title)).getText().toString());

        first.performClick();
        ActivityController<VideoLiveAudienceActivity> audience =
                Robolectric.buildActivity(VideoLiveAudienceActivity.class, audienceIntent()).setup();
        // Runs the screen's posted join work before the membership check.
        ShadowLooper.idleMainLooper();
        assertEquals("live_70001", audience.get().getRoomId());
        assertTrue(com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl.sharedInstance()
                .isUserInRoom("live_70001", "10001"));
        audience.pause().stop().destroy();
        // Runs the posted leave work, so leaving the room on destroy can be asserted.
        ShadowLooper.idleMainLooper();
        assertTrue(!com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl.sharedInstance()
                .isUserInRoom("live_70001", "10001"));
    }
}
