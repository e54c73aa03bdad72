/*
 * Checks the community notifications screen reached from the bell on HomeActivity's community tab:
 * the unread badge, the rows, the detail a row tap starts and the server's read state afterwards,
 * plus an empty list and a refused read of another account's notification. Each test starts an
 * agreed backend, signs in, opens the tab through CommunityFeedTest.openCommunityTab and turns the
 * bell's recorded intent into a real CommunityNotificationActivity with openFromBell. Rows are
 * tapped with tap(), which sends raw touch events to the list, since the list reads taps through
 * its touch listener. Server state is read back with await on a new CommunityViewModel.
 */
package com.renvodex.mi;

import static com.renvodex.mi.CommunityFeedTest.AUTHOR_PHONE;
import static com.renvodex.mi.CommunityFeedTest.openCommunityTab;
import static com.renvodex.mi.NetworkTest.signIn;
import static com.renvodex.mi.CommunityFeedTest.text;
import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.community.view.CommunityNotificationActivity;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.VideoPostDetailActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.community.CommunityViewModel;
import server.BackendServer;

/**
 * Community notifications from the tab's bell: the unread count, the list, opening a
 * notification's post and marking it read; an empty list; another user's notification.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityNotificationTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Unlike CommunityFeedTest, only the agreed backend is started here; the post and follow
        // caches are left as they are.
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    static CommunityNotificationActivity openFromBell(HomeActivity home) {
        home.findViewById(R.id.flMessageIcon).performClick();
        // The bell tap only records the intent; the notification screen is then built from it, so
        // it gets the same extras it would on a device.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommunityNotificationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommunityNotificationActivity.class, intent).setup().get();
    }

    /** A tap (down, then up) on the row's centre, as the list's touch listener reads it. */
    static void tap(RecyclerView list, View row) {
        // The row's left and top are in the list's coordinates, which is what the list's events
        // use; a row at left 0 and width 320 is tapped at x 160.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share one down time and the up follows 50 ms later, so the gesture reads as
        // a tap rather than a long press.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Sent to the list rather than the row, because the list's touch listener is what turns
        // the gesture into an open.
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // Recycling returns both events to the pool; neither may be used after this.
        down.recycle();
        up.recycle();
    }

    @Test
    public void bellShowsUnreadAndOpeningANotificationMarksItRead() throws Exception {
        signIn(AUTHOR_PHONE);
        HomeActivity home = openCommunityTab();
        View badge = home.mainTabFragment.unreadBadge;
        waitUntil("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        // The author's seed holds one unread notification.
        assertEquals("1", home.mainTabFragment.unreadBadge.getText().toString());

        CommunityNotificationActivity notifications = openFromBell(home);
        RecyclerView list = notifications.findViewById(R.id.rvNotifications);
        // Two rows: the newest, unread, and an older one already read.
        waitUntil("the notifications laid out", () -> list.getChildCount() == 2);
        View newest = list.getChildAt(0);
        assertEquals("赞了您的作品", text(newest, R.id.tvAction));
        assertEquals("测试用户", text(newest, R.id.tvNickName));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tvUnreadDot).getVisibility());
        assertEquals("评论了您的作品：续航真的有一整天吗？", text(list.getChildAt(1), R.id.tvAction));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tvUnreadDot).getVisibility());

        tap(list, newest);
        Intent post = shadowOf(notifications).getNextStartedActivity();
        assertEquals(ImageTextPostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(62002L, post.getLongExtra("postId", 0));
        // The dot goes only after the read mark comes back, so this waits instead of asserting at
        // once.
        waitUntil("the read mark", () -> list.getChildAt(0).findViewById(R.id.tvUnreadDot).getVisibility() == View.GONE);
        // The server's count drops to 0, so the tap marked the row read there too.
        assertEquals(0, await(new CommunityViewModel().getUnreadCount()).getData());
    }

    @Test
    public void aVideoPostsNotificationOpensTheVideoDetail() throws Exception {
        signIn(NetworkTest.PHONE);
        // This like on the seeded video post gives the author a third notification, at the top of
        // the list.
        assertEquals(200, await(new CommunityViewModel().likePost(62003)).getCode());
        signIn(AUTHOR_PHONE);
        CommunityNotificationActivity notifications = openFromBell(openCommunityTab());
        RecyclerView list = notifications.findViewById(R.id.rvNotifications);
        // The two seeded rows plus the new like make three.
        waitUntil("the notifications laid out", () -> list.getChildCount() == 3);

        tap(list, list.getChildAt(0));
        Intent intent = shadowOf(notifications).getNextStartedActivity();
        assertEquals(VideoPostDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the tap's intent, so the video detail loads the post the notification named.
        VideoPostDetailActivity video = Robolectric.buildActivity(VideoPostDetailActivity.class, intent).setup().get();
        waitUntil("the video post", () -> video.post != null);
        assertEquals("@测试店员", video.authorNameView.getText().toString());
        // The like made above is the only one, so the count reads 1.
        assertEquals("1", video.likeCountView.getText().toString());
        // Signed in as the author, so the post counts as the viewer's own.
        assertTrue(video.isSelfPost);
    }

    @Test
    public void noNotificationsShowsEmptyAndOthersCannotBeMarked() throws Exception {
        signIn(NetworkTest.PHONE);
        HomeActivity home = openCommunityTab();
        CommunityNotificationActivity notifications = openFromBell(home);
        // This account has no notifications, so the list is hidden and the empty image shown
        // instead.
        waitUntil("the empty view", () -> notifications.findViewById(R.id.rvNotifications).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.ivEmpty).getVisibility());

        // Notification 66002 belongs to the post's author, not to this user.
        assertEquals(500, await(new CommunityViewModel().readNotification(66002)).getCode());
        signIn(AUTHOR_PHONE);
        assertEquals(1, await(new CommunityViewModel().getUnreadCount()).getData());
        assertFalse(await(new CommunityViewModel().getNotifications(1, 20)).getRows().get(0).isRead());
        // The newest row is still unread and the second still read, the same as the seed.
        assertTrue(await(new CommunityViewModel().getNotifications(1, 20)).getRows().get(1).isRead());
    }
}
