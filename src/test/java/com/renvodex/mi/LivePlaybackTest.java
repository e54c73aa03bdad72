/*
 * Tests recorded-live playback opened from an H5 page, and the picture-in-picture window of a live
 * being watched. pageBridge builds an H5 page and takes the object it registered as "jsInterface".
 * pageOpensPlayback calls that object's jumpToActivity(4, id) on its own thread, as page script
 * would. The app then either starts the playback activity, which is built from its intent and
 * driven by firing the VideoView's listeners by hand, or shows a toast and stays on the page.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.callanex.uikit.livekit.component.pictureinpicture.PictureInPictureStore;
import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.renvodex.mi.common.web.view.H5PageActivity;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.live.view.LivePlaybackActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.web.WebAppBridge;
import server.BackendServer;

/**
 * Recorded lives opened from an H5 page's bridge, and the live's floating window when the viewer
 * leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // A fresh backend for each test, with the privacy flag cached as agreed before any
        // activity starts.
        backend = NetworkTest.startFreshBackend();
        CacheUtils.putBoolean("privacy_agreed", true);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** The bridge an H5 page (opened as the home popup opens one) calls as "jsInterface". */
    static WebAppBridge pageBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5PageActivity.class).putExtra("h5Path", "pages/shop/index");
        H5PageActivity page = Robolectric.buildActivity(H5PageActivity.class, intent).setup().get();
        // The bridge is the object the page registered on its WebView, so the calls below go
        // through the page's own instance.
        return (WebAppBridge) shadowOf(page.webView).getJavascriptInterface("jsInterface");
    }

    /** The page's script calls jumpToActivity(4, id) on the WebView's bridge thread. */
    static void pageOpensPlayback(WebAppBridge bridge, String id) throws Exception {
        // The call runs on a separate thread, like a WebView bridge call, and is joined, so
        // whatever it starts or toasts is in place before the test goes on.
        Thread js = new Thread(() -> bridge.jumpToActivity(4, id));
        js.start();
        js.join();
    }

    static Intent nextStarted(Class<?> type) {
        Intent next;
        // Drains the started-activity queue, dropping non-matching intents, and returns null once
        // the queue is empty.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void anH5PageOpensARecordedLiveThatPlaysItsRecording() throws Exception {
        pageOpensPlayback(pageBridge(), "96001");
        LivePlaybackActivity playback = Robolectric.buildActivity(LivePlaybackActivity.class,
                LiveBrowseTest.nextStarted(LivePlaybackActivity.class)).setup().get();

        assertEquals("数码新品回放", ((TextView) playback.findViewById(R.id.tv_title)).getText().toString());
        // The header shows the backend's duration as hours, minutes and seconds, and the view
        // count with a thousands separator.
        assertEquals("01:02:05", ((TextView) playback.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("12,345 次", ((TextView) playback.findViewById(R.id.tv_view_count)).getText().toString());
        VideoView video = playback.findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(video);
        // The video address is built from the backend's base URL, the room and the playback id.
        assertEquals(backend.baseUrl() + "/vod/live_70001/96001.mp4", player.getVideoURIString());

        // The player has the recording ready: the cover and spinner give way and it plays.
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, playback.findViewById(R.id.iv_cover).getVisibility());
        assertEquals(View.GONE, playback.findViewById(R.id.progress_loading).getVisibility());
        // A stream that breaks is reported to the viewer.
        player.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("回放加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playbacksThatCannotBeShownStayOnThePage() throws Exception {
        WebAppBridge bridge = pageBridge();
        // An id that is not a number is refused on the page before any request is made.
        pageOpensPlayback(bridge, "abc");
        NetworkTest.waitUntil("the refusal", () -> ShadowToast.showedToast("回放ID无效"));

        pageOpensPlayback(bridge, "99999");
        NetworkTest.waitUntil("the backend's refusal", () -> ShadowToast.showedToast("回放不存在"));

        // A recording that is not ready yet, asked for from the same page.
        pageOpensPlayback(bridge, "96002");
        NetworkTest.waitUntil("no content", () -> ShadowToast.showedToast("暂无回放内容"));
        // None of the three refused playbacks started the playback activity.
        assertNull(nextStarted(LivePlaybackActivity.class));
    }

    @Test
    public void leavingTheAppWhileWatchingKeepsTheLiveInAFloatingWindow() throws Exception {
        LiveWatchTest.signIn("13800000001");
        ActivityController<VideoLiveAudienceActivity> controller = LiveWatchTest.watch("live_70001");
        VideoLiveAudienceActivity audience = controller.get();
        TextView like = LiveWatchTest.find(LiveWatchTest.root(audience), TextView.class, audience.getString(R.string.livekit_audience_like)).get(0);

        // Leaving the app while watching must put the activity into picture-in-picture by itself.
        controller.userLeaving();
        assertTrue(audience.isInPictureInPictureMode());
        // The system then shrinks the screen into the window.
        audience.onPictureInPictureModeChanged(true, audience.getResources().getConfiguration());
        PictureInPictureStore pip = PictureInPictureStore.sharedInstance();
        assertTrue(pip.isInPictureInPicture());
        assertEquals("live_70001", pip.getRoomId());
        assertFalse("only the video shows in the window", like.isShown());

        // Back on the home page while the window plays: its live preview must not take the stream.
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // While the window plays, the home page must not preview the same room, but other rooms
        // still preview.
        assertTrue(pip.isAudienceOpenedAppWhilePip());
        assertTrue(pip.shouldBlockHomeLivePreview("live_70001"));
        assertFalse(pip.shouldBlockHomeLivePreview("live_70002"));

        // Closing the window stops the screen while still in picture-in-picture: the viewer leaves.
        controller.pause().stop();
        NetworkTest.waitUntil("the room left", () -> !TUIRoomEngineImpl.sharedInstance().isUserInRoom("live_70001", "10001"));
        assertTrue(audience.isFinishing());
        controller.destroy();
        // Destroying the activity clears both picture-in-picture flags, so later screens start
        // clean.
        assertFalse(pip.isInPictureInPicture());
        assertFalse(pip.isAudienceOpenedAppWhilePip());
    }
}
