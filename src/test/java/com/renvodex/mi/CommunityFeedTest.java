/*
 * Drives HomeActivity's community tab under Robolectric against a BackendServer started for each
 * test, and checks what the tab shows, what a tap on a card or a like icon starts, paging on
 * scroll and the following feed. Each test signs in or stays a guest, opens the tab with
 * openCommunityTab, then polls the page's fields with waitUntil, because the tab fills in
 * asynchronously. Server state is read back through a new CommunityViewModel and await. The static
 * helpers and startCommunity are shared with CommunityNotificationTest and
 * CommunityPostDetailTest.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.NetworkTest.signIn;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.auth.view.PhoneLoginActivity;
import com.renvodex.mi.community.entity.CommunityCreatePostRequest;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.community.CommunityViewModel;
import app.community.feed.FollowFragment;
import app.community.feed.MainTabFragment;
import app.community.presenter.FollowCache;
import app.community.presenter.PostStateCache;
import server.BackendServer;

/**
 * The community tab of HomeActivity against the backend stand-in: hot posts, topics, star leaders,
 * the post feed and the unread bell; liking from the feed; the following feed.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    /**
     * The account that receives the notifications for the seeded posts these tests like; a test
     * signs in with it to read the author's side.
     */
    static final String AUTHOR_PHONE = "13800000002";

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Each test gets its own server, stopped in stopBackend, so seeded counts such as likes
        // and unread notifications start from the same values in every test.
        backend = startCommunity();
    }

    /** A fresh backend, the privacy terms agreed, no post or follow state left cached by an earlier test. */
    static BackendServer startCommunity() throws Exception {
        BackendServer server = NetworkTest.startAgreedBackend();
        // These caches are static and outlive an activity and a test; without clearing them, a
        // like or follow cached by one test could show in the next test's cards.
        PostStateCache.clear();
        FollowCache.states.clear();
        FollowCache.versions.clear();
        return server;
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** HomeActivity with its community tab chosen by a tap on the bottom bar. */
    static HomeActivity openCommunityTab() throws InterruptedException {
        // setup() drives the activity through create, start and resume, so its tab fragments exist
        // before the tab is chosen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlShopping).performClick();
        // Idling lets the tab switch and its fragment work finish before the caller looks the page
        // up.
        ShadowLooper.idleMainLooper();
        return home;
    }

    static MainTabFragment.CommunityTabFragment communityPage(HomeActivity home) {
        // Only meaningful after openCommunityTab; the cast fails if another fragment is registered
        // under TAB_COMMUNITY.
        return (MainTabFragment.CommunityTabFragment) home.mainTabFragment.getFragmentForTab(MainTabFragment.TAB_COMMUNITY);
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if the view has no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The feed card showing the post titled so, laid out in the feed's list. */
    static View feedCard(RecyclerView list, String title) {
        // Only laid-out children are searched, so a card not yet bound or scrolled out of view
        // gives null. Callers look the card up again before each use rather than keeping the View,
        // since a data change can rebind the card to a different child.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (title.equals(text(card, R.id.tvCommunityTitle))) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void communityTabShowsHotPostsTopicsLeadersAndFeed() throws Exception {
        HomeActivity home = openCommunityTab();
        MainTabFragment.CommunityTabFragment page = communityPage(home);
        View root = page.getView();
        // All of these are filled in asynchronously, so they are awaited together before any
        // assertion. The badge stays gone because a guest has no unread count.
        waitUntil("the feed, topics, leaders and unread count", () -> page.postAdapter.getItemCount() == 4
                && page.hotPost1 != null && "好物分享".equals(text(root, R.id.tvTopicTag1))
                && root.findViewById(R.id.flLeader3).getVisibility() == View.GONE
                && home.mainTabFragment.unreadBadge.getVisibility() == View.GONE);

        // Hot posts by heat: the headphones post (browses, a comment, shares) leads.
        assertEquals("蓝牙耳机开箱", text(root, R.id.tvHotTopicTitle1));
        assertEquals("测试店员", text(root, R.id.tvHotTopicAuthor1));
        // Topics by use: "好物分享" and "数码" are each on one post.
        assertEquals("好物分享", text(root, R.id.tvTopicTag1));
        assertEquals("1参与", text(root, R.id.tvTopicCount1));
        // Two users have posted: the third leader frame is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.flLeader2).getVisibility());
        // The pinned post comes first in the feed, then the newest.
        assertEquals("蓝牙耳机开箱", page.postAdapter.getData().get(0).getTitle());
        assertEquals("周末骑行记录", page.postAdapter.getData().get(1).getTitle());

        // Tapping a card opens its detail.
        RecyclerView list = root.findViewById(R.id.rvCommunityContent);
        // Layout of the list's children follows the adapter's data, so the card is awaited even
        // though the data is already there.
        waitUntil("the cards laid out", () -> feedCard(list, "春季通勤穿搭") != null);
        feedCard(list, "春季通勤穿搭").performClick();
        // Robolectric only records the started intent; the detail is not created, so just its
        // target and extra are checked. Reading the intent also removes it, so the next call sees
        // the login intent.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageTextPostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 62002 is the seeded id of this post; the default 0 would show a missing extra.
        assertEquals(62002L, detail.getLongExtra("postId", 0));

        // Liking needs an account: a guest is sent to sign in and nothing is sent.
        feedCard(list, "春季通勤穿搭").findViewById(R.id.ivCommunityLike).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The count is read from the card again and is still 1, so the guest's tap changed nothing
        // locally either.
        assertEquals("1", text(feedCard(list, "春季通勤穿搭"), R.id.tvCommunityLikeCount));
    }

    @Test
    public void likeFromFeedTogglesTheCountAndNotifiesTheAuthor() throws Exception {
        // Signed in before the activity is built, so the tab starts with this account's session.
        signIn(NetworkTest.PHONE);
        HomeActivity home = openCommunityTab();
        MainTabFragment.CommunityTabFragment page = communityPage(home);
        RecyclerView list = page.getView().findViewById(R.id.rvCommunityContent);
        waitUntil("the cards laid out", () -> feedCard(list, "蓝牙耳机开箱") != null);

        feedCard(list, "蓝牙耳机开箱").findViewById(R.id.ivCommunityLike).performClick();
        waitUntil("the like", () -> "1".equals(text(feedCard(list, "蓝牙耳机开箱"), R.id.tvCommunityLikeCount)));
        // await blocks until the response arrives, so the server's own like state is checked, not
        // the card's.
        CommunityPostDetailEntity.PostVo post = await(new CommunityViewModel().getPostDetail(62001)).getData();
        assertTrue(post.isLiked());
        assertEquals(1, post.getLikeCount());

        // A second tap unlikes: back to 0, on the server too.
        feedCard(list, "蓝牙耳机开箱").findViewById(R.id.ivCommunityLike).performClick();
        waitUntil("the unlike", () -> "0".equals(text(feedCard(list, "蓝牙耳机开箱"), R.id.tvCommunityLikeCount)));
        post = await(new CommunityViewModel().getPostDetail(62001)).getData();
        assertFalse(post.isLiked());
        assertEquals(0, post.getLikeCount());

        // Liked again, the author sees one more unread notification (the seed left one unread).
        feedCard(list, "蓝牙耳机开箱").findViewById(R.id.ivCommunityLike).performClick();
        waitUntil("the like", () -> "1".equals(text(feedCard(list, "蓝牙耳机开箱"), R.id.tvCommunityLikeCount)));
        signIn(AUTHOR_PHONE);
        // The seed left one unread, so 2 means the like, the unlike and the second like together
        // added just one notification for the author.
        assertEquals(2, await(new CommunityViewModel().getUnreadCount()).getData());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        signIn(NetworkTest.PHONE);
        CommunityViewModel viewModel = new CommunityViewModel();
        // Eight new posts plus the four seeded make 12, more than the first page holds, so the
        // feed needs a second page.
        for (int i = 1; i <= 8; i++) {
            await(viewModel.createPost(new CommunityCreatePostRequest("第" + i + "篇", "内容", 1)));
        }
        HomeActivity home = openCommunityTab();
        MainTabFragment.CommunityTabFragment page = communityPage(home);
        // The content must also be taller than contentScroll, or scrolling to the end would not
        // move and no next page would be asked for.
        waitUntil("the first page", () -> page.postAdapter.getItemCount() == MainTabFragment.CommunityTabFragment.PAGE_SIZE
                && page.contentScroll.getChildAt(0).getHeight() > page.contentScroll.getHeight());
        assertTrue(page.hasMore);

        // Scrolling by the full content height brings the view to its bottom, which is what should
        // start the next-page load.
        page.contentScroll.scrollTo(0, page.contentScroll.getChildAt(0).getHeight());
        // isLoading must be false too, so currentPage and hasMore are read only after the second
        // response is handled.
        waitUntil("the second page", () -> page.postAdapter.getItemCount() == 12 && !page.isLoading);
        assertEquals(2, page.currentPage);
        assertFalse(page.hasMore);
        // The seeded post comes last: with 12 items, index 11 is the end of the second page.
        assertEquals("春季通勤穿搭", page.postAdapter.getData().get(11).getTitle());
    }

    @Test
    public void followingTabShowsFollowedUsersAndTheirPosts() throws Exception {
        signIn(NetworkTest.PHONE);
        HomeActivity home = openCommunityTab();
        home.findViewById(R.id.tabFollowContainer).performClick();
        // Idling completes the switch to the following tab so its fragment can be fetched.
        ShadowLooper.idleMainLooper();
        FollowFragment follow = (FollowFragment) home.mainTabFragment.getFragmentForTab(MainTabFragment.TAB_FOLLOW);
        // binding is null until the fragment's view exists, so it is checked before the empty
        // icon.
        waitUntil("the empty following feed", () -> follow.binding != null
                && follow.binding.emptyFollowIcon.getVisibility() == View.VISIBLE);
        assertEquals(0, follow.postAdapter.getItemCount());

        assertEquals(200, await(new CommunityViewModel().followUser("10002")).getCode());
        // refreshData reloads the feed so the follow made through the view model above is picked
        // up.
        follow.refreshData();
        // The followed user has three posts; the newest is first.
        waitUntil("the followed user's posts", () -> follow.postAdapter.getItemCount() == 3);
        assertEquals("三分钟早餐", follow.postAdapter.getData().get(0).getTitle());
        waitUntil("the followed user's avatar", () -> follow.avatarAdapter.getItemCount() == 1
                && follow.binding.followAvatarList.getVisibility() == View.VISIBLE);
    }
}
