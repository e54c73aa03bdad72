package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

import server.BackendServer;
import server.LiveRoutes;

/**
 * The anchor manages the audience while live: muting a viewer from the manage list and lifting
 * it; muting an admin from their profile sheet, which LiveMuteDispatcher reports to the backend.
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
        JsonObject room = LiveRoutes.row(backend, "liveRooms", 70001);
        return room.has("userLists") && room.getAsJsonObject("userLists").has(type)
                ? room.getAsJsonObject("userLists").getAsJsonArray(type) : new JsonArray();
    }

    /** Waits until the engine holds the user as barred from sending messages, or not. */
    static void waitForMessageDisabled(String userId, boolean disabled) throws InterruptedException {
        NetworkTest.waitUntil("the user's message ban " + disabled, () -> {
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
        TUIRoomEngineImpl.sharedInstance().addRemoteUser("live_70001", viewer);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void anchorMutesAViewerFromTheManageListAndLiftsIt() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = onAirWithViewer();
        VideoLiveAnchorActivity anchor = controller.get();

        LiveBroadcastTest.click(LiveWatchTest.root(anchor), anchor.getString(R.string.livekit_anchor_more));
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.anchor_living_item_manage));
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.livekit_admin_block_mute_list));
        View sheet = LiveBroadcastTest.latestDialog();
        sheet.findViewById(R.id.ll_tab_mute_below).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = sheet.findViewById(R.id.rv_block_mute);
        String mute = anchor.getString(R.string.live_user_action_mute);
        NetworkTest.waitUntil("the viewer's row", () -> !LiveWatchTest.find(rows, android.widget.TextView.class, mute).isEmpty());
        LiveBroadcastTest.click(rows, mute);

        NetworkTest.waitUntil("the mute stored", () -> roomList("4").size() == 1);
        assertEquals(10001, roomList("4").get(0).getAsJsonObject().get("userId").getAsInt());
        waitForMessageDisabled("10001", true);
        // Still in the room, only silenced.
        assertTrue(TUIRoomEngineImpl.sharedInstance().isUserInRoom("live_70001", "10001"));
        android.widget.TextView count = sheet.findViewById(R.id.tv_block_mute_count);
        String release = anchor.getString(R.string.common_prepare_admin_release);
        NetworkTest.waitUntil("the muted count and the release row", () ->
                anchor.getString(R.string.common_prepare_muted_count, 1).contentEquals(count.getText())
                        && !LiveWatchTest.find(rows, android.widget.TextView.class, release).isEmpty());

        LiveBroadcastTest.click(rows, release);
        NetworkTest.waitUntil("the mute lifted", () -> roomList("4").size() == 0);
        waitForMessageDisabled("10001", false);
        LiveBroadcastTest.endLive(controller);
    }

    @Test
    public void anAdminMutedFromTheirProfileSheetIsReportedToTheBackend() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = onAirWithViewer();
        VideoLiveAnchorActivity anchor = controller.get();
        LiveUserInfo user = new LiveUserInfo("10001", "测试用户", "");

        // The anchor's comment menu opens this profile sheet ("view profile"): a plain viewer can be
        // made an admin; an admin's sheet offers the manage menu.
        new AudienceBarrageUserSheet(anchor, user, null, "live_70001").show();
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.live_audience_set_as_admin));
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.livekit_admin_set));
        new AudienceBarrageUserSheet(anchor, user, null, "live_70001").show();
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.live_audience_manage));
        LiveBroadcastTest.latestDialog().findViewById(R.id.row_mute).performClick();

        waitForMessageDisabled("10001", true);
        NetworkTest.waitUntil("the mute reported", () -> roomList("4").size() == 1);
        assertEquals(10001, roomList("4").get(0).getAsJsonObject().get("userId").getAsInt());
        assertEquals(anchor.getString(R.string.live_user_action_mute_success), ShadowToast.getTextOfLatestToast());
        LiveBroadcastTest.endLive(controller);
    }
}
