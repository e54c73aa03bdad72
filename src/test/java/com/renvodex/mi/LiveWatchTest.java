package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.renvodex.mi.auth.view.LoginResultHandler;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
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

import app.account.SessionManager2;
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
        backend = NetworkTest.startFreshBackend();
        CacheUtils.putBoolean("privacy_agreed", true);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Signs in with a password as the login screen does. */
    static void signIn(String phone) throws Exception {
        StatusCode response = NetworkTest.passwordLogin(new UserViewModel(), phone, NetworkTest.PASSWORD);
        assertEquals(200, response.getCode());
        LoginResultHandler.ensureSessionData(response);
        SessionManager2.getInstance().establishSessionWithMessage(response, null);
    }

    /** Home, the community tab, its Live sub-tab: the list fragment's recycler once filled. */
    static RecyclerView openLiveList(HomeActivity home) throws Exception {
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rlShopping).performClick();
        ShadowLooper.idleMainLooper();
        home.mainTabFragment.tabLiveContainer.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.mainTabFragment.getView().findViewById(R.id.rvLiveStreams);
        NetworkTest.waitUntil("the live rooms", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void liveTabListsRoomsAndARoomOpensForTheViewer() throws Exception {
        signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openLiveList(home);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("种子直播：数码好物", ((TextView) first.findViewById(R.id.tv_live_shop_title)).getText().toString());

        first.performClick();
        Intent[] started = new Intent[1];
        NetworkTest.waitUntil("the audience screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && VideoLiveAudienceActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });

        ActivityController<VideoLiveAudienceActivity> audience =
                Robolectric.buildActivity(VideoLiveAudienceActivity.class, started[0]).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("live_70001", audience.get().getRoomId());
        assertTrue(com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl.sharedInstance()
                .isUserInRoom("live_70001", "10001"));
        audience.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertTrue(!com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl.sharedInstance()
                .isUserInRoom("live_70001", "10001"));
    }
}
