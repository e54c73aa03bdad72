/*
 * Drives the live viewer and anchor screens under Robolectric against an in-process backend,
 * checking the profile card reached by tapping a comment row: follow and unfollow, the fan counts,
 * opening the profile, and reporting. Each test signs in, opens a room through the LiveWatchTest
 * or LiveBroadcastTest helpers, and injects a remote user and their text into the shared room
 * engine. It then clicks through dialogs and polls on view text, toasts or rows read from the
 * backend's store. The helpers chain: reportFromCard calls openCardFromComment twice, and both
 * rely on commentRow. The engine singleton keeps rooms between tests, so teardown ends the room
 * before stopping the backend.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.component.barrage.BarrageListView;
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;
import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.google.gson.JsonObject;
import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.im.view.ComplaintActivity;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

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

import java.util.List;

import server.BackendServer;

/**
 * A viewer in a live room: the profile card of whoever commented (follow the anchor, the fan
 * counts from the backend).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAudienceTest {

    /**
     * Set before each test and stopped after it, so every test talks to its own backend instance.
     */
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startFreshBackend();
        // Written before any activity is built, so the flag is already in the cache when the
        // screens start.
        CacheUtils.putBoolean("privacy_agreed", true);
    }

    @After
    public void stopBackend() {
        // The engine's rooms outlive a test: the room a viewer joined ends, so a later test's
        // anchor can start it again.
        TUIRoomEngineImpl.sharedInstance().endRemoteLive("live_70001");
        // Runs after the room is ended, so the engine call does not depend on the backend that is
        // being stopped.
        NetworkTest.stopBackend(backend);
    }

    /** userId, in the room from elsewhere, comments; the row of that comment on screen's public screen. */
    static View commentRow(View screen, String userId, String name, String text) throws Exception {
        // Both fields are set because the matching row text is "name: text", built from the
        // sender's name.
        TUIRoomDefine.UserInfo user = new TUIRoomDefine.UserInfo();
        user.userId = userId;
        user.userName = name;
        // Joins whatever room the engine is in now, so the caller must already be watching or on
        // air.
        TUIRoomEngineImpl.sharedInstance().addRemoteUser(TUIRoomEngineImpl.sharedInstance().currentRoomId(), user);
        // Delivers the text as if that user had sent it, which reaches the screen's comment list.
        TUIRoomEngineImpl.sharedInstance().receiveText(userId, text);
        // The first comment list under the screen; a null text in find matches any view of the
        // class.
        RecyclerView barrages = LiveWatchTest.find(screen, BarrageListView.class, null).get(0);
        // A one-element array, because the polling lambda cannot assign a local variable.
        View[] row = new View[1];
        NetworkTest.waitUntil("the comment " + text, () -> {
            // The list has no size of its own here, so each poll measures and lays it out at 600
            // by 600 to bind rows for comments that arrived since the last poll.
            barrages.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            barrages.layout(0, 0, 600, 600);
            // Matches a row by its suffix, e.g. text "hello" matches a row reading "Alice: hello";
            // no match leaves null and the wait polls again.
            row[0] = LiveWatchTest.find(barrages, TextView.class, null).stream()
                    .filter(t -> t.getText().toString().endsWith(": " + text)).findFirst().orElse(null);
            return row[0] != null;
        });
        return row[0];
    }

    /** A copy of the backend's table. */
    List<JsonObject> table(String name) throws Exception {
        // The store is a private field of the server, read by reflection.
        java.lang.reflect.Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        server.Store store = (server.Store) field.get(backend);
        // The copy is taken while holding the store's monitor, so callers stream over a snapshot
        // rather than the live list.
        synchronized (store) {
            return new java.util.ArrayList<>(store.table(name));
        }
    }

    /** Whether the backend holds that userId follows followUserId. */
    boolean follows(long userId, long followUserId) throws Exception {
        // True if any follow row has both ids, e.g. follows(10001, 10002) once the signed-in
        // viewer 10001 follows 10002.
        return table("communityFollows").stream().anyMatch(r -> r.get("userId").getAsLong() == userId
                && r.get("followUserId").getAsLong() == followUserId);
    }

    @Test
    public void viewerFollowsTheAnchorFromTheirCommentsCardAndUnfollows() throws Exception {
        // The follow rows later record this account as 10001.
        LiveWatchTest.signIn("13800000001");
        ActivityController<VideoLiveAudienceActivity> controller = LiveWatchTest.watch("live_70001");
        VideoLiveAudienceActivity audience = controller.get();

        // 10002 is the user the test treats as the anchor; tapping that user's comment row opens
        // the card as a dialog.
        commentRow(LiveWatchTest.root(audience), "10002", "测试店员", "欢迎来到直播间").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView follow = sheet.findViewById(R.id.tv_follow);
        TextView following = sheet.findViewById(R.id.tv_following_count);
        TextView fans = sheet.findViewById(R.id.tv_fans_count);
        // The anchor follows this viewer already (seed); nobody follows the anchor yet.
        NetworkTest.waitUntil("the anchor's counts", () -> "1".contentEquals(following.getText()));
        // Read only after the wait above, because the counts arrive together from the backend.
        assertEquals("0", fans.getText().toString());
        // While not following, the button shows "+ " and then the follow label.
        assertEquals("+ " + audience.getString(R.string.common_follow_anchor), follow.getText().toString());

        // Because the anchor already follows this viewer, following turns the label to the mutual
        // text, and the anchor's fan count goes from 0 to 1.
        follow.performClick();
        NetworkTest.waitUntil("following each other",
                () -> audience.getString(R.string.live_follow_mutual).contentEquals(follow.getText())
                        && "1".contentEquals(fans.getText()));
        assertTrue(follows(10001, 10002));

        // A second tap on the same button unfollows: the "+ " prefix returns and the fans go back
        // to 0.
        follow.performClick();
        NetworkTest.waitUntil("unfollowed", () -> follow.getText().toString().startsWith("+ ")
                && "0".contentEquals(fans.getText()));
        // The backend row is gone as well, not only the label.
        assertTrue(!follows(10001, 10002));

        // The avatar opens the anchor's community profile.
        sheet.findViewById(R.id.iv_head).performClick();
        // The profile opens from the application context, so the intent is read from the
        // application's queue.
        android.content.Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets the commenter's id, not the signed-in viewer's.
        assertEquals("10002", profile.getStringExtra("userId"));
        // Runs the screen through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }

    @Test
    public void aFollowTheBackendRefusesLeavesTheCardAsItWas() throws Exception {
        LiveWatchTest.signIn("13800000001");
        ActivityController<VideoLiveAudienceActivity> controller = LiveWatchTest.watch("live_70001");
        VideoLiveAudienceActivity audience = controller.get();
        // A viewer whose account the backend does not know.
        commentRow(LiveWatchTest.root(audience), "10099", "路过", "主播好").performClick();
        TextView follow = ShadowDialog.getLatestDialog().findViewById(R.id.tv_follow);

        // The backend has no account 10099, so the follow request fails and its message is shown
        // as a toast.
        follow.performClick();
        NetworkTest.waitUntil("the refusal", () -> "用户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The button comes back enabled once the failed request is handled.
        NetworkTest.waitUntil("the button back", follow::isEnabled);
        // The label keeps the not-following text after the refusal.
        assertEquals("+ " + audience.getString(R.string.common_follow_anchor), follow.getText().toString());
        // No row at all names 10099 as the followed user.
        assertTrue(table("communityFollows").stream().noneMatch(r -> r.get("followUserId").getAsLong() == 10099));
        controller.pause().stop().destroy();
    }

    /** The anchor taps userId's comment and opens their profile card from the comment menu. */
    static void openCardFromComment(VideoLiveAnchorActivity anchor, String userId, String name, String text) throws Exception {
        commentRow(LiveWatchTest.root(anchor), userId, name, text).performClick();
        // Lets the comment menu appear before it is read as the latest dialog.
        ShadowLooper.idleMainLooper();
        // The menu item opens the user's profile card.
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.live_pinned_comment_view_profile));
    }

    /** The report sits in the manage menu of an admin's card: the anchor makes the viewer admin, then reports. */
    static void reportFromCard(VideoLiveAnchorActivity anchor, String userId, String name) throws Exception {
        openCardFromComment(anchor, userId, name, "主播加油");
        // The card offers setting the user as admin, and the next dialog confirms it.
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.live_audience_set_as_admin));
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.livekit_admin_set));
        // A second comment with different text makes commentRow wait for a new row instead of
        // matching the first. The card opened from it now shows the admin's manage entry, where
        // the report row sits.
        openCardFromComment(anchor, userId, name, "再来一次");
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.live_audience_manage));
        LiveBroadcastTest.latestDialog().findViewById(R.id.row_report).performClick();
        // Lets the report tap finish, whether it starts the complaint screen or shows a toast.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anchorReportsAnAdminFromTheirCardAndTheReportIsFiled() throws Exception {
        // Goes on air as the anchor account, so the anchor screen's own comment list receives the
        // comment.
        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        reportFromCard(anchor, "10001", "测试用户");

        // The report opens the complaint screen from the anchor activity, so the intent is taken
        // from that activity's queue.
        android.content.Intent open = shadowOf(anchor).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), open.getComponent().getClassName());
        // Built from the same intent, so it carries the reported user's id and name.
        ComplaintActivity report = Robolectric.buildActivity(ComplaintActivity.class, open).setup().get();
        RecyclerView types = report.findViewById(R.id.rvComplaintTypes);
        // The report types load from the backend; until then the adapter may be absent or empty.
        NetworkTest.waitUntil("the report types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        // Laid out at full-screen size so the first type's row exists as a child to tap.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        types.getChildAt(0).performClick();
        ((android.widget.EditText) report.findViewById(R.id.etComplaintReason)).setText("直播间内辱骂他人");
        report.findViewById(R.id.tvComplaintSubmit).performClick();
        // The screen finishing is the signal that the submit went through.
        NetworkTest.waitUntil("filed", report::isFinishing);
        List<JsonObject> filed = table("complaints");
        // Exactly one complaint is filed, with the target's id and name taken from the card and
        // the typed reason.
        assertEquals(1, filed.size());
        assertEquals(10001, filed.get(0).get("targetId").getAsInt());
        assertEquals("测试用户", filed.get(0).get("targetName").getAsString());
        assertEquals("直播间内辱骂他人", filed.get(0).get("complaintReason").getAsString());
        LiveBroadcastTest.endLive(controller);
    }

    @Test
    public void aViewerWithoutAnAccountIdCannotBeReported() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        // The id "guest_7" is not a number, unlike the account ids in the other tests.
        reportFromCard(anchor, "guest_7", "游客");
        // The test expects a failure toast and no started screen.
        assertEquals(anchor.getString(R.string.im_swipe_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(anchor).getNextStartedActivity());
        LiveBroadcastTest.endLive(controller);
    }
}
