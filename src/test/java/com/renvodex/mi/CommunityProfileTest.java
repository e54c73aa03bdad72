/*
 * Robolectric tests that drive the community tab of HomeActivity against a backend started for
 * each test, then check both the screens and the backend's own answers. Each test clicks a view on
 * the tab and pops the intent that the click recorded. It builds the target activity from that
 * intent with Robolectric.buildActivity and polls with waitUntil until the asynchronous loads have
 * landed. Server state is then read back through fresh CommunityViewModel calls, so a test checks
 * what the backend holds and not only what a view shows. openProfileFromCard, statistics and
 * confirm are static, so other tests can reuse them.
 */
package com.renvodex.mi;

import static com.renvodex.mi.CommunityFeedTest.communityPage;
import static com.renvodex.mi.CommunityFeedTest.feedCard;
import static com.renvodex.mi.CommunityFeedTest.openCommunityTab;
import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.NetworkTest.signIn;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.community.view.CommunityTopicListActivity;
import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.renvodex.mi.community.view.StarLeaderListActivity;
import com.renvodex.mi.community.view.TopicPostsActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.community.CommunityViewModel;
import app.ui.binding.CommunityUserProfileBinding;
import server.BackendServer;

/**
 * Community profiles, topics and star leaders, each opened from the community tab: statistics,
 * following and unfollowing, deleting one's own post, posts of a topic and search, the topic
 * list, the star leader ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityProfileTest {

    /**
     * The server for one test; it is set in startBackend and stopped in stopBackend, so follows
     * and deletes made by one test do not reach the next.
     */
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The tests count on this community data, for example three posts by user 10002 and one by
        // the signed-in user 10001.
        backend = CommunityFeedTest.startCommunity();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** The profile opened by a tap on the author avatar of the feed card titled so. */
    static CommunityUserProfileActivity openProfileFromCard(String title) throws InterruptedException {
        // The feed loads asynchronously, so the card with this title may not be bound yet when the
        // tab first shows.
        HomeActivity home = openCommunityTab();
        RecyclerView list = communityPage(home).getView().findViewById(R.id.rvCommunityContent);
        waitUntil("the cards laid out", () -> feedCard(list, title) != null);
        // Without the wait above, feedCard could return null here and the click would fail.
        feedCard(list, title).findViewById(R.id.ivCommunityAvatar).performClick();
        // In Robolectric the click only records the intent; the profile is then built from it, so
        // the user id it shows comes from the tapped card.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommunityUserProfileActivity.class.getName(), intent.getComponent().getClassName());
        CommunityUserProfileActivity profile = Robolectric.buildActivity(CommunityUserProfileActivity.class, intent).setup().get();
        // Statistics and posts arrive by separate calls; both must be in before callers read
        // counts or the follow button text.
        waitUntil("the statistics and posts", () -> profile.statusKnown && profile.adapter.getItemCount() > 0);
        return profile;
    }

    /**
     * Asks the backend directly rather than reading a screen; await blocks until the view model's
     * call answers.
     */
    static UserStatisticsEntity.UserStatisticsVo statistics(String userId) throws InterruptedException {
        return await(new CommunityViewModel().getUserStatistics(userId)).getData();
    }

    /**
     * Must run after the confirmation dialog is shown, because it presses the positive button of
     * whichever alert dialog is newest.
     */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void profileShowsStatisticsAndFollowsAndUnfollows() throws Exception {
        // Signs in as user 10001, so the card below opens the profile of another user, 10002.
        signIn(NetworkTest.PHONE);
        CommunityUserProfileActivity profile = openProfileFromCard("春季通勤穿搭");
        CommunityUserProfileBinding binding = profile.getBinding();

        assertEquals("测试店员", binding.nickNameText.getText().toString());
        // Counts before any follow: 1 followed, 0 fans, 1 like, and the 3 posts in the adapter.
        assertEquals("1", binding.followCountText.getText().toString());
        assertEquals("0", binding.fansCountText.getText().toString());
        assertEquals("1", binding.likeCountText.getText().toString());
        assertEquals(3, profile.adapter.getItemCount());
        assertEquals("关注", binding.followButton.getText().toString());

        binding.followButton.performClick();
        // The button text changes only after the backend answers, hence polling rather than
        // asserting at once.
        waitUntil("the follow", () -> "已关注".equals(binding.followButton.getText().toString()));
        // The author follows this user already: they now follow each other.
        assertEquals(3, statistics("10002").getFollowedStatus());
        // The fan count of 10002 goes from 0 to 1 with this follow.
        assertEquals(1, statistics("10002").getTotalFollowers());

        binding.followButton.performClick();
        // Unfollowing asks first; without pressing the dialog's positive button the button keeps
        // its followed text.
        confirm();
        // Also waits for requesting to drop, so the status put into the result at finish is the
        // settled one.
        waitUntil("the unfollow", () -> "关注".equals(binding.followButton.getText().toString()) && !profile.requesting);
        // After unfollowing, status 1 is left and the fan count is back to 0.
        assertEquals(1, statistics("10002").getFollowedStatus());
        assertEquals(0, statistics("10002").getTotalFollowers());

        profile.finish();
        // finish leaves a result carrying the user id and the final followed status, 1 here, for
        // the activity that started the profile.
        Intent result = shadowOf(profile).getResultIntent();
        assertEquals("10002", result.getStringExtra(CommunityUserProfileActivity.EXTRA_RESULT_USER_ID));
        assertEquals(1, result.getIntExtra(CommunityUserProfileActivity.EXTRA_RESULT_FOLLOWED_STATUS, -1));
    }

    @Test
    public void ownProfileDeletesOwnPostsOnly() throws Exception {
        signIn(NetworkTest.PHONE);
        // This card belongs to the signed-in user 10001, so the profile hides the follow button
        // and offers a delete icon on each post.
        CommunityUserProfileActivity profile = openProfileFromCard("周末骑行记录");
        assertEquals(View.GONE, profile.getBinding().followButton.getVisibility());
        RecyclerView posts = profile.getBinding().postList;
        // The user has exactly one post, so the only child row is the one deleted below.
        waitUntil("the post laid out", () -> posts.getChildCount() == 1);

        posts.getChildAt(0).findViewById(R.id.ivDeletePost).performClick();
        // The delete icon opens a popup dialog; nothing is removed until its confirm view is
        // clicked.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_popup_confirm).performClick();
        waitUntil("the delete", () -> ShadowToast.showedToast("帖子已删除"));
        // With the only post gone the empty layout shows, and the backend lists no posts for
        // 10001.
        assertEquals(View.VISIBLE, profile.getBinding().emptyLayout.getVisibility());
        assertEquals(0, await(new CommunityViewModel().getUserPosts("10001")).getRows().size());

        // Someone else's post is refused.
        assertEquals(500, await(new CommunityViewModel().deletePost(62001)).getCode());
        // User 10002 still has all three posts after the refused delete.
        assertEquals(3, await(new CommunityViewModel().getUserPosts("10002")).getRows().size());
    }

    @Test
    public void topicPostsTopicListAndSearch() throws Exception {
        // This test does not sign in; topics and posts are browsed without a user.
        HomeActivity home = openCommunityTab();
        View page = communityPage(home).getView();
        // The topic tags are filled after a load, so it waits until the first tag shows its name.
        waitUntil("the topics", () -> "好物分享".equals(((TextView) page.findViewById(R.id.tvTopicTag1)).getText().toString()));

        page.findViewById(R.id.tvTopicTag1).performClick();
        Intent topicIntent = shadowOf(home).getNextStartedActivity();
        // The topic name travels as the TAG_NAME extra, and the screen title shows it with a
        // leading #.
        assertEquals("好物分享", topicIntent.getStringExtra(TopicPostsActivity.TAG_NAME));
        TopicPostsActivity topic = Robolectric.buildActivity(TopicPostsActivity.class, topicIntent).setup().get();
        waitUntil("the topic's posts", () -> topic.adapter.getItemCount() == 1);
        assertEquals("#好物分享", topic.getBinding().tvTitle.getText().toString());

        // A keyword within the topic that no post has shows the empty view.
        topic.searchInput.setText("风衣");
        // The keyword only takes effect when the search view is clicked.
        topic.findViewById(R.id.tvSearch).performClick();
        waitUntil("the empty result", () -> topic.emptyView.getVisibility() == View.VISIBLE);

        // The tab's page stays usable after the earlier intent was popped, so further clicks start
        // more activities.
        page.findViewById(R.id.layoutTopicZone).performClick();
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommunityTopicListActivity.class.getName(), listIntent.getComponent().getClassName());
        CommunityTopicListActivity topics = Robolectric.buildActivity(CommunityTopicListActivity.class, listIntent).setup().get();
        RecyclerView list = topics.getBinding().topicList;
        // The adapter may still be null before the list is filled, hence the null check before
        // counting four topics.
        waitUntil("the topics listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // Hot posts: every post, by heat.
        page.findViewById(R.id.hotTopicItem1).performClick();
        // The hot item also opens TopicPostsActivity, here listing all four posts with the hottest
        // first.
        TopicPostsActivity hot = Robolectric.buildActivity(TopicPostsActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        waitUntil("the hot posts", () -> hot.adapter.getItemCount() == 4);
        assertEquals("蓝牙耳机开箱", hot.adapter.getData().get(0).getTitle());
    }

    @Test
    public void starLeadersRankByHeatAndFollow() throws Exception {
        // Signed in, so the ranking can show follow buttons and the follow below reaches the
        // backend.
        signIn(NetworkTest.PHONE);
        HomeActivity home = openCommunityTab();
        communityPage(home).getView().findViewById(R.id.layoutStarLeaders).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StarLeaderListActivity.class.getName(), intent.getComponent().getClassName());
        StarLeaderListActivity leaders = Robolectric.buildActivity(StarLeaderListActivity.class, intent).setup().get();
        // Waits for both the data, two leaders, and laid-out rows, because the next lines read
        // child views.
        waitUntil("the ranking", () -> leaders.adapter.getItemCount() == 2 && leaders.rvStarLeaderList.getChildCount() > 0);

        View first = leaders.rvStarLeaderList.getChildAt(0);
        // The first row is user 10002, whose nickname the profile test also checks.
        assertEquals("测试店员", ((TextView) first.findViewById(R.id.tvNickName)).getText().toString());
        // The signed-in user ranks second, without a follow button (status 0).
        assertEquals(0, leaders.adapter.getData().get(1).vo.getFollowedStatus());

        TextView followButton = first.findViewById(R.id.tvFollowBtn);
        assertEquals("关注", followButton.getText().toString());
        followButton.performClick();
        // Fetches row 0 again on each poll, since the row may be rebound when the follow answer
        // updates the list.
        waitUntil("the follow", () -> "已关注".equals(((TextView) leaders.rvStarLeaderList.getChildAt(0)
                .findViewById(R.id.tvFollowBtn)).getText().toString()));
        // Following from the ranking gives the same status 3 as following from the profile.
        assertEquals(3, statistics("10002").getFollowedStatus());
    }
}
