/*
 * Drives the anchor's prepare page for user 13800000002, whose room is live_70001, under
 * Robolectric with a fresh backend per test. pickCover answers the page's image picker with a
 * content URI whose bytes the test supplies. The backend's room row shows whether the upload was
 * saved. After going live, liveOf reads the live back from the room engine's list, and the device
 * and beauty stores are checked for the settings chosen on the prepare page.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.callanex.uikit.livekit.common.LiveHostSession;
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;
import com.renvodex.mi.core.utils.CacheUtils;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;

import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;
import io.trtc.tuikit.atomicxcore.api.device.MirrorType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;
import server.LiveRoutes;

/**
 * The anchor's prepare page: cover upload, live type from the backend's types, beauty and camera,
 * then the live with those settings (and the mirror switch of the live's function sheet).
 */
@RunWith(RobolectricTestRunner.class)
public class LivePrepareTest {

    /**
     * Non-empty image bytes handed to the picker. The refusal test passes an empty array instead.
     */
    static final byte[] COVER = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startFreshBackend();
        CacheUtils.putBoolean("privacy_agreed", true);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Taps the cover and answers the image picker with the picked image's bytes. */
    static void pickCover(VideoLiveAnchorActivity anchor, String id, byte[] bytes) {
        // The id makes a distinct URI for each call, so each URI is registered once with its own
        // bytes.
        Uri image = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Acover" + id);
        // The page's image view and the upload each read the picked image.
        shadowOf(anchor.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(bytes));
        LiveBroadcastTest.click(LiveWatchTest.root(anchor), anchor.getString(R.string.livekit_prepare_cover));
        ShadowActivity.IntentForResult picker = shadowOf(anchor).getNextStartedActivityForResult();
        // The cover button must open a get-content picker; the result is then delivered as if an
        // image was chosen.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(anchor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    String roomCover() {
        // Row 70001 of the backend's rooms table is the room behind live_70001.
        return LiveRoutes.row(backend, "liveRooms", 70001).get("roomCover").getAsString();
    }

    @Test
    public void anchorSetsCoverTypeBeautyAndCameraThenGoesLiveWithThem() throws Exception {

        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.openPrepare("13800000002");
        VideoLiveAnchorActivity anchor = controller.get();
        View root = LiveWatchTest.root(anchor);

        pickCover(anchor, "7", COVER);
        // The upload is saved once the room's cover points under the backend's files path.
        NetworkTest.waitUntil("the cover saved to the room", () -> roomCover().startsWith(backend.baseUrl() + "/files/"));
        String cover = roomCover();

        // The live types offered are the backend's.
        LiveBroadcastTest.click(root, anchor.getString(R.string.livekit_prepare_live_type));
        View picker = LiveBroadcastTest.latestDialog();
        LiveBroadcastTest.click(picker, "美妆");
        picker.findViewById(R.id.tv_confirm_type).performClick();
        ShadowLooper.idleMainLooper();

        LiveBroadcastTest.click(root, anchor.getString(R.string.common_prepare_beauty));
        SeekBar smooth = LiveWatchTest.find(LiveBroadcastTest.latestDialog(), SeekBar.class, null).get(0);
        // Four right-arrow presses move the first beauty slider, smoothing, from 0 to 4, the level
        // asserted once on air.
        for (int i = 0; i < 4; i++) {
            smooth.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        ShadowDialog.getLatestDialog().dismiss();

        // Flipping here switches away from the front camera, which the live keeps.
        LiveBroadcastTest.click(root, anchor.getString(R.string.anchor_living_item_flip));

        LiveBroadcastTest.tapText(anchor, R.string.livekit_prepare_start_live);
        NetworkTest.waitUntil("on air", () -> {
            // Each poll advances the clock by one second, so timed steps in going live can run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return LiveHostSession.INSTANCE.getActive();
        });
        TUILiveListManager.LiveInfo live = liveOf("live_70001");
        assertEquals(cover, live.coverUrl);
        // The type picked by its backend label is stored on the live as category 3.
        assertEquals(List.of(3), live.categoryList);
        assertEquals(4f, BaseBeautyStore.shared().getBaseBeautyState().getSmoothLevel().getValue(), 0f);
        assertFalse(DeviceStore.shared().getDeviceState().isFrontCamera().getValue());

        // While live: more, function, the mirror switch.
        LiveBroadcastTest.click(LiveWatchTest.root(anchor), anchor.getString(R.string.livekit_anchor_more));
        LiveBroadcastTest.click(LiveBroadcastTest.latestDialog(), anchor.getString(R.string.anchor_living_item_function));
        LiveBroadcastTest.latestDialog().findViewById(R.id.switch_living_mirror).performClick();
        // The mirror switch turns local mirroring off.
        assertEquals(MirrorType.DISABLE, DeviceStore.shared().getDeviceState().getLocalMirrorType().getValue());
        ShadowDialog.getLatestDialog().dismiss();
        LiveBroadcastTest.endLive(controller);
    }

    @Test
    public void aCoverThatCannotBeReadIsRefusedAndTheRoomKeepsItsCover() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.openPrepare("13800000002");
        VideoLiveAnchorActivity anchor = controller.get();
        String before = roomCover();
        // An empty stream cannot be read as an image, so the upload is refused.
        pickCover(anchor, "8", new byte[0]);
        NetworkTest.waitUntil("the refusal", () -> ShadowToast.showedToast("封面上传失败，请稍后重试"));
        // The refusal left the room's cover exactly as it was before the pick.
        assertEquals(before, roomCover());
        controller.pause().stop().destroy();
    }

    /** The live as the room service holds it. */
    static TUILiveListManager.LiveInfo liveOf(String roomId) throws Exception {
        TUILiveListManager.LiveInfo[] found = new TUILiveListManager.LiveInfo[1];
        // Fetches from the start of the list with room for 50 lives and keeps the one with this
        // room id. On error, found stays empty and the wait below times out.
        TUIRoomEngineImpl.sharedInstance().liveFetchList("", 50, new TUILiveListManager.LiveInfoListCallback() {
            @Override
            public void onSuccess(TUILiveListManager.LiveInfoListResult result) {
                for (TUILiveListManager.LiveInfo info : result.liveInfoList) {
                    if (roomId.equals(info.roomId)) {
                        found[0] = info;
                    }
                }
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
            }
        });
        NetworkTest.waitUntil("the room service's live", () -> found[0] != null);
        return found[0];
    }
}
