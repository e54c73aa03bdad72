/*
 * Opens post detail screens the way a user reaches them, by tapping a card in the community feed,
 * and checks what the image-text detail shows and that likes, collects, comments, replies and
 * follows reach the server and the author's notifications. The helpers chain: tapFeedCard opens
 * the tab and returns the intent the card started, openDetail builds the activity from it and
 * waits for the post and its comments, comment drives the comment sheet dialog, and serverPost
 * reads the server's copy of a post through a new CommunityViewModel. Each test gets a fresh
 * backend and cleared post and follow caches from CommunityFeedTest.startCommunity. A video card,
 * by contrast, opens ShortVideoFeedActivity.
 */
package com.renvodex.mi;

import static com.renvodex.mi.CommunityFeedTest.AUTHOR_PHONE;
import static com.renvodex.mi.CommunityFeedTest.feedCard;
import static com.renvodex.mi.CommunityFeedTest.openCommunityTab;
import static com.renvodex.mi.CommunityFeedTest.text;
import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.NetworkTest.signIn;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentRequest;
import com.renvodex.mi.community.entity.CommunityNotificationEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.ShortVideoFeedActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.community.CommunityViewModel;
import app.community.presenter.FollowCache;
import server.BackendServer;

/**
 * Post detail screens opened from a feed card: what the image-text detail shows, like, collect,
 * comments and threaded replies, following the author, and the author's notifications that follow.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostDetailTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // startCommunity also clears the static post and follow caches, so likes and follows from
        // an earlier test don't show here.
        backend = CommunityFeedTest.startCommunity();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Taps the feed card of the post titled so and starts the activity it asked for. */
    static Intent tapFeedCard(String title) throws InterruptedException {
        // A new HomeActivity for every call, so a test's earlier screens don't affect which card
        // is found.
        HomeActivity home = openCommunityTab();
        RecyclerView list = CommunityFeedTest.communityPage(home).getView().findViewById(R.id.rvCommunityContent);
        waitUntil("the cards laid out", () -> feedCard(list, title) != null);
        feedCard(list, title).performClick();
        // Returns the recorded intent; the caller decides which activity class to build from it.
        return shadowOf(home).getNextStartedActivity();
    }

    static ImageTextPostDetailActivity openDetail(String title) throws InterruptedException {
        // Building from the card's intent carries its postId extra into the detail.
        ImageTextPostDetailActivity detail = Robolectric.buildActivity(ImageTextPostDetailActivity.class, tapFeedCard(title))
                .setup().get();
        // The post and the comment total load separately; the total's text only starts with this
        // prefix once the comments have arrived, so both are awaited.
        waitUntil("the post and its comments", () -> detail.post != null && detail.commentTotal.getText().toString().startsWith("评论（"));
        return detail;
    }

    static CommunityPostDetailEntity.PostVo serverPost(long id) throws InterruptedException {
        // A new view model per call, and await blocks until the response arrives.
        return await(new CommunityViewModel().getPostDetail(id)).getData();
    }

    /** Opens the comment sheet with a tap on view, types the text and sends it. */
    static void comment(View opener, String text) {
        opener.performClick();
        // Idling lets the sheet show, so getLatestDialog returns it and not an older dialog.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etReplyInput)).setText(text);
        // Sending is asynchronous; callers wait for the toast or the new total themselves.
        sheet.findViewById(R.id.tvSend).performClick();
    }

    @Test
    public void detailShowsPostGoodsAndThreadedComments() throws Exception {
        ImageTextPostDetailActivity detail = openDetail("蓝牙耳机开箱");

        assertEquals("音质清晰，续航一整天，通勤必备。", text(detail.getWindow().getDecorView(), R.id.tvPostTitle));
        assertEquals("测试店员", detail.authorName.getText().toString());
        // The indicator shows the first of the post's two images.
        assertEquals("1/2", detail.photoIndicator.getText().toString());
        assertEquals(2, detail.tagsLayout.getChildCount());
        assertEquals(View.VISIBLE, detail.goodsSection.getVisibility());
        assertEquals(1, detail.goodsListLayout.getChildCount());
        // One comment with its reply: the total counts both.
        assertEquals("评论（2）", detail.commentTotal.getText().toString());
        CommunityCommentEntity.CommentVo first = detail.commentAdapter.getData().get(0);
        assertEquals(1, first.getReplyCommentCount());
        // The seeded reply answers this user's comment, whose nickname it carries as
        // replyUserNickName.
        assertEquals("测试用户", first.getChildren().get(0).getReplyUserNickName());
        // Each detail view counts a browse.
        assertEquals(152, serverPost(62001).getBrowseCount());
    }

    @Test
    public void likeCollectAndCommentReachTheAuthor() throws Exception {
        signIn(NetworkTest.PHONE);
        ImageTextPostDetailActivity detail = openDetail("蓝牙耳机开箱");

        // Like, unlike, like: each wait reads the count the detail shows after the server answers.
        detail.likeLayout.performClick();
        waitUntil("the like", () -> "1".equals(detail.likeCountView.getText().toString()));
        detail.likeLayout.performClick();
        // Waiting also for likeBusy to clear keeps the third tap from landing while the unlike is
        // still pending.
        waitUntil("the unlike", () -> "0".equals(detail.likeCountView.getText().toString()) && !detail.likeBusy);
        detail.likeLayout.performClick();
        waitUntil("the like again", () -> "1".equals(detail.likeCountView.getText().toString()));

        detail.collectLayout.performClick();
        waitUntil("the collect", () -> "已收藏".equals(detail.collectText.getText().toString()));

        comment(detail.findViewById(R.id.llCommentInput), "请问有降噪吗");
        // The total goes from the seeded 2 to 3 with this comment.
        waitUntil("the comment", () -> ShadowToast.showedToast("评论成功") && "评论（3）".equals(detail.commentTotal.getText().toString()));
        // The new comment is listed first.
        assertEquals("请问有降噪吗", detail.commentAdapter.getData().get(0).getContent());

        CommunityPostDetailEntity.PostVo post = serverPost(62001);
        assertEquals(1, post.getLikeCount());
        assertTrue(post.isLiked());
        assertEquals(1, post.getCollectCount());
        assertTrue(post.isCollected());
        assertEquals(3, post.getCommentCount());
        // The post just collected heads this user's collected list.
        assertEquals(62001, await(new CommunityViewModel().getCollectedPostsPage(1, 10)).getRows().get(0).getPostId());

        // The author gets one notification per kind, newest first, and the count of unread ones.
        signIn(AUTHOR_PHONE);
        CommunityViewModel author = new CommunityViewModel();
        List<CommunityNotificationEntity.NotificationVo> rows = await(author.getNotifications(1, 20)).getRows();
        // Rows come newest first: the comment, then the collect, then the like, so types 2, 1 and
        // 0 belong to those kinds.
        assertEquals(2, rows.get(0).getNotificationType());
        assertEquals("请问有降噪吗", rows.get(0).getCommentContent());
        assertEquals("测试用户", rows.get(0).getOperateUserNickName());
        assertEquals(1, rows.get(1).getNotificationType());
        assertEquals(0, rows.get(2).getNotificationType());
        // 4 is the seed's one unread plus the like, the collect and the comment; the like, unlike
        // and like again add a single notification.
        assertEquals(4, await(author.getUnreadCount()).getData());
    }

    @Test
    public void replyToAReplyIsThreadedUnderItsFirstLevelComment() throws Exception {
        signIn(NetworkTest.PHONE);
        ImageTextPostDetailActivity detail = openDetail("蓝牙耳机开箱");
        RecyclerView comments = detail.commentList;
        // The first-level comment row and then its nested reply list are each awaited, since the
        // nested list lays out after its parent row.
        waitUntil("the comment laid out", () -> comments.getChildCount() > 0);
        RecyclerView children = comments.getChildAt(0).findViewById(R.id.rvChildComments);
        waitUntil("the reply laid out", () -> children.getChildCount() > 0);

        // Reply to the author's reply (a second-level comment).
        comment(children.getChildAt(0).findViewById(R.id.tvChildReply), "好的谢谢");
        waitUntil("the reply", () -> ShadowToast.showedToast("评论成功"));
        // The thread now holds two replies, but there is still one first-level item, so the reply
        // joined the thread and was not added on top.
        assertEquals(2, detail.commentAdapter.getData().get(0).getReplyCommentCount());
        assertEquals(1, detail.commentAdapter.getItemCount());

        List<CommunityCommentEntity.CommentVo> firstLevel = await(new CommunityViewModel().getComments(62001, 1, 10)).getRows();
        assertEquals(1, firstLevel.size());
        assertEquals(2, firstLevel.get(0).getReplyCommentCount());
        CommunityCommentEntity.CommentVo reply = firstLevel.get(0).getChildren().get(1);
        assertEquals("好的谢谢", reply.getContent());
        // The reply points at first-level comment 63001 and answers reply 63002, whose author's
        // nickname it carries.
        assertEquals(63001, reply.getReplyFirstCommentId());
        assertEquals(63002, reply.getReplyCommentId());
        assertEquals("测试店员", reply.getReplyUserNickName());
        // Replies after a given one: only the new reply follows the seed reply.
        assertEquals(1, await(new CommunityViewModel().getReplies(63001, 63002, 1, 10)).getRows().size());
    }

    @Test
    public void aReplyPostedWhileRepliesAreExpandedStaysAfterCollapsing() throws Exception {
        signIn(NetworkTest.PHONE);
        // Four replies under the comment: three show, the rest behind 展开更多回复.
        for (String text : List.of("二楼", "三楼", "四楼")) {
            // The third argument places each reply under first-level comment 63001; with the
            // seed's reply that makes four.
            await(new CommunityViewModel().createComment(new CommunityCreateCommentRequest(62001, text, 63001L)));
        }
        ImageTextPostDetailActivity detail = openDetail("蓝牙耳机开箱");
        RecyclerView comments = detail.commentList;
        waitUntil("the comment laid out", () -> comments.getChildCount() > 0);
        comments.getChildAt(0).findViewById(R.id.tvViewMoreReplies).performClick();
        // The toggle reads "收起" once the replies are expanded, so that label is what is awaited.
        waitUntil("the replies expanded", () -> comments.getChildCount() > 0 && "收起".contentEquals(
                ((TextView) comments.getChildAt(0).findViewById(R.id.tvViewMoreReplies)).getText()));

        RecyclerView children = comments.getChildAt(0).findViewById(R.id.rvChildComments);
        // Replies to the first child while the thread is expanded.
        comment(children.getChildAt(0).findViewById(R.id.tvChildReply), "新回复");
        waitUntil("the reply", () -> ShadowToast.showedToast("评论成功"));
        // Idling lets the list rebind after the reply before the toggle is tapped to collapse it.
        ShadowLooper.idleMainLooper();
        comments.getChildAt(0).findViewById(R.id.tvViewMoreReplies).performClick();
        // After collapsing, the new reply is the first child, so it stays visible among the
        // replies shown.
        assertEquals("新回复", detail.commentAdapter.getData().get(0).getChildren().get(0).getContent());
    }

    @Test
    public void commentRulesAndRefusals() throws Exception {
        signIn(NetworkTest.PHONE);
        ImageTextPostDetailActivity detail = openDetail("春季通勤穿搭");

        // A blank comment is not sent.
        comment(detail.findViewById(R.id.llCommentInput), "   ");
        assertTrue(ShadowToast.showedToast("请输入评论内容"));
        // Read from the server, so a blank comment sent but not shown would still fail here.
        assertEquals(0, serverPost(62002).getCommentCount());

        // The seed already likes this post: a second like is refused and the count stays.
        CommunityViewModel viewModel = new CommunityViewModel();
        assertEquals(500, await(viewModel.likePost(62002)).getCode());
        assertEquals(200, await(viewModel.unlikePost(62002)).getCode());
        assertEquals(500, await(viewModel.unlikePost(62002)).getCode());
        // Only the single unlike took effect: the seed's like is gone and the count is 0.
        assertEquals(0, serverPost(62002).getLikeCount());

        // A reply must answer a comment of the same post: the refusal is shown, nothing is stored.
        viewModel.createComment(new CommunityCreateCommentRequest(62002, "串楼", 63001L));
        waitUntil("the refusal", () -> ShadowToast.showedToast("回复的评论不存在"));
        // Read from the server, so the refused reply left no comment stored.
        assertEquals(0, serverPost(62002).getCommentCount());
    }

    @Test
    public void missingPostClosesTheDetail() throws Exception {
        // Built by hand with an id no post has, so the detail's load is refused.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ImageTextPostDetailActivity.class);
        intent.putExtra("postId", 99999L);
        ImageTextPostDetailActivity detail = Robolectric.buildActivity(ImageTextPostDetailActivity.class, intent).setup().get();
        waitUntil("the refusal", () -> ShadowToast.showedToast("帖子不存在"));
        // The post stays null after the refusal.
        assertTrue(detail.post == null);
    }

    @Test
    public void followTheAuthorFromTheDetail() throws Exception {
        signIn(NetworkTest.PHONE);
        ImageTextPostDetailActivity detail = openDetail("蓝牙耳机开箱");
        // The badge appears once the follow state has loaded, and followBusy must clear so the tap
        // below is not made mid-request.
        waitUntil("the follow badge", () -> detail.followBadge.getVisibility() == View.VISIBLE && !detail.followBusy);

        detail.followBadge.performClick();
        // The badge hides once the author is followed.
        waitUntil("the follow", () -> detail.followBadge.getVisibility() == View.GONE && !detail.followBusy);
        assertTrue(detail.post.isFollowed());
        // The author already followed this user: now they follow each other.
        assertEquals(3, await(new CommunityViewModel().getUserStatistics("10002")).getData().getFollowedStatus());
        // The signed-in user is not this author, so the cached state is not marked as self.
        assertFalse(FollowCache.getState(10002).isSelf());
    }

    @Test
    public void videoCardOpensTheShortVideoFeedWhereLikesCount() throws Exception {
        signIn(NetworkTest.PHONE);
        // A video card starts ShortVideoFeedActivity, not the video detail a notification opens.
        Intent intent = tapFeedCard("三分钟早餐");
        assertEquals(ShortVideoFeedActivity.class.getName(), intent.getComponent().getClassName());
        ShortVideoFeedActivity feed = Robolectric.buildActivity(ShortVideoFeedActivity.class, intent).setup().get();
        // The first item may appear before its video URL, so both are awaited.
        waitUntil("the video post", () -> feed.adapter.getItemCount() > 0 && feed.adapter.getData().get(0).getVideoUrl() != null);
        assertEquals(62003, feed.adapter.getData().get(0).getId());

        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        // The page's like icon is only reachable once the pager has laid out its first child.
        waitUntil("the page laid out", () -> pages.getChildCount() > 0);
        View page = pages.getChildAt(0);
        page.findViewById(R.id.ivLikeIcon).performClick();
        waitUntil("the like", () -> "1".equals(text(page, R.id.tvLikeCount)));
        assertTrue(serverPost(62003).isLiked());
        signIn(AUTHOR_PHONE);
        // Type 0 is the kind the like notifications carry in likeCollectAndCommentReachTheAuthor,
        // so the newest row is this like, on post 62003.
        assertEquals(0, await(new CommunityViewModel().getNotifications(1, 20)).getRows().get(0).getNotificationType());
        assertEquals(62003, await(new CommunityViewModel().getNotifications(1, 20)).getRows().get(0).getPostId());
    }
}
