/*
 * Covers browsing lives outside the community tab. A home popup linked to the /extra/live route
 * opens the live list. LiveBroadFragment's recommended page lists rooms by live type, and its
 * followed page lists rooms of followed anchors. Rows are read only after a forced layout, through
 * laidOut and text. nextStarted polls for the next started intent of a given screen. page finds
 * one of the fragment's pages in the activity's fragment manager, and shopName joins a room row to
 * its shop row in the backend.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.live.view.FollowListOfBroadcastRoomsFragment;
import com.renvodex.mi.live.view.ListOfBroadcastRoomsFragment;
import com.renvodex.mi.live.view.LiveActivity;
import com.renvodex.mi.live.view.LiveBroadFragment;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.qcloud.tuicore.TUICore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;
import server.LiveBrowseRoutes;
import server.LiveRoutes;

/**
 * Browsing lives outside the community tab: the live page behind the /extra/live route (opened by a
 * home popup that links there), and the rooms by live type and of followed anchors
 * (LiveBroadFragment's two pages).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBrowseTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Started before each test and stopped after it.
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Lays the list out at 1080 by 4000, so rows exist for findViewByPosition.
        NetworkTest.layOut(list, 1080, 4000);
        return list;
    }

    static String text(RecyclerView list, int position, int id) {
        // The position must be among the laid-out rows, since findViewByPosition returns null for
        // a row that was never bound.
        return ((TextView) laidOut(list).getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Class<?> activity) throws Exception {
        Intent[] started = new Intent[1];
        // The assignment inside the lambda stores the intent, and the wait ends once it is
        // non-null.
        NetworkTest.waitUntil(activity.getSimpleName(), () -> (started[0] = LivePlaybackTest.nextStarted(activity)) != null);
        return started[0];
    }

    /** The view of LiveBroadFragment's page of that class (its pages sit in the activity's fragment manager). */
    static View page(HomeActivity home, Class<?> type) {
        // The pages are added to the activity's fragment manager, not the fragment's child
        // manager, so the search runs over the activity's fragments.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    String shopName(long roomId) {
        // Follows room to shop: the liveRooms row gives shopId, and that shop row gives the name,
        // e.g. shopName(70001) reads room 70001 and then its shop.
        return LiveRoutes.row(backend, "shops", LiveRoutes.row(backend, "liveRooms", roomId).get("shopId").getAsLong())
                .get("shopName").getAsString();
    }

    @Test
    public void aHomePopupLinkingToTheLiveRouteOpensTheLivePage() throws Exception {
        // A popup whose image comes from the test backend and whose link is the live route.
        LiveBrowseRoutes.addHomePopup(backend, backend.baseUrl() + "/img/popup-live.png", "/extra/live");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NetworkTest.waitUntil("the home popup", () -> {
            // Each poll advances the looper by 200 ms until the home fragment's popup dialog
            // exists and is showing.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Dialog popup = home.homeFragment.popupDialog;
            return popup != null && popup.isShowing();
        });
        // The first child of the popup's content root is the tapped element.
        ViewGroup popupRoot = (ViewGroup) ((ViewGroup) home.homeFragment.popupDialog.findViewById(android.R.id.content)).getChildAt(0);
        popupRoot.getChildAt(0).performClick();

        LiveActivity page = Robolectric.buildActivity(LiveActivity.class, nextStarted(LiveActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rvLiveList);
        // The live page lists the backend's two rooms; the first row's title and status are
        // checked.
        NetworkTest.waitUntil("the rooms", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("种子直播：数码好物", text(list, 0, R.id.tvLiveTitle));
        assertEquals("直播中", text(list, 0, R.id.tvLiveStatus));
    }

    @Test
    public void liveTypesListTheirRoomsAndTheFollowedTabTheFollowedAnchorsRooms() throws Exception {
        LiveWatchTest.signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Its pages open rooms through HomeActivity, their host.
        LiveBroadFragment broad = LiveBroadFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists before switchFragment shows
        // it.
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_activity_framelayout, broad).commitNow();
        home.switchFragment(R.id.home_activity_framelayout, broad);
        ShadowLooper.idleMainLooper();
        View page = broad.getView();

        // The recommended page: the live types from the backend as tabs, each listing its rooms.
        LinearLayout types = page.findViewById(R.id.layout_live_category);
        // The type tabs are built from the backend's live types; three are expected.
        NetworkTest.waitUntil("the live types", () -> types.getChildCount() == 3);
        assertEquals("生鲜", ((TextView) types.getChildAt(1)).getText().toString());
        View recommended = page(home, ListOfBroadcastRoomsFragment.class);
        RecyclerView rooms = recommended.findViewById(R.id.rv_live_recommendation);
        // Each type tab reloads the recommended list with only that type's rooms.
        types.getChildAt(1).performClick();
        NetworkTest.waitUntil("the 生鲜 rooms", () -> rooms.getAdapter().getItemCount() == 1
                && shopName(70002).equals(text(rooms, 0, R.id.tv_name)));
        types.getChildAt(2).performClick();
        NetworkTest.waitUntil("no 美妆 rooms", () -> rooms.getAdapter().getItemCount() == 0);
        // A type with no rooms shows the empty layout.
        assertEquals(View.VISIBLE, recommended.findViewById(R.id.lay_empty).getVisibility());
        types.getChildAt(0).performClick();
        NetworkTest.waitUntil("the 数码 rooms", () -> rooms.getAdapter().getItemCount() == 1
                && shopName(70001).equals(text(rooms, 0, R.id.tv_name)));

        // The followed page: nothing until the viewer follows an anchor through the live follow call.
        TabLayout tabs = page.findViewById(R.id.tl_tablayout_two);
        // Tab 0 is the followed page.
        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        View followPage = page(home, FollowListOfBroadcastRoomsFragment.class);
        RecyclerView followed = followPage.findViewById(R.id.rv_live_recommendation);
        // Empty at first, because the viewer follows no anchor yet.
        NetworkTest.waitUntil("no followed rooms", () -> followPage.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
        Map<String, Object> follow = new HashMap<>();
        follow.put("EVENT_PARAM_LIVE_FOLLOW_ROOM_ID", "live_70001");
        follow.put("EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID", "10002");
        follow.put("EVENT_PARAM_LIVE_FOLLOW_TRIGGER", "audience_profile_follow");
        follow.put("EVENT_PARAM_LIVE_FOLLOW_ACTION", 1);
        // The follow goes through the live-kit event with room, anchor, trigger and action 1, not
        // through a button.
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_UPDATE_LIVE_FOLLOW", follow);
        NetworkTest.waitUntil("the follow stored", () -> server.AppRoutes.rows(backend, "communityFollows").stream()
                .anyMatch(f -> f.get("userId").getAsLong() == 10001 && f.get("followUserId").getAsLong() == 10002));
        // Switching away and back reloads the followed page after the follow.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        // Only the followed anchor's room: not the viewer's own (70002).
        NetworkTest.waitUntil("the followed anchor's room", () -> followed.getAdapter().getItemCount() == 1);
        assertEquals(shopName(70001), text(followed, 0, R.id.tv_name));

        // A followed room opens for the viewer.
        laidOut(followed).getLayoutManager().findViewByPosition(0).performClick();
        Intent audience = nextStarted(VideoLiveAudienceActivity.class);
        assertNotNull(audience);
        // The room id reaches the viewer screen as the livekit_room_id extra.
        assertEquals("live_70001", audience.getStringExtra("livekit_room_id"));
    }
}
