/*
 * Robolectric tests for publishing a community post: opening PublishPostActivity from the add
 * button on HomeActivity, filling its form, and checking the post the backend then holds. The
 * image picker and AddGoodsActivity are driven by hand. Their started intents are popped, and
 * results are delivered back with receiveResult, because each activity is built separately and
 * Robolectric does not link them. Rejected input is checked both in the form, whose missing-field
 * toasts stop publishing, and by direct CommunityViewModel.createPost calls that the server
 * refuses. After each case the test reads the user's posts from the backend to confirm what was or
 * was not stored.
 */
package com.renvodex.mi;

import static com.renvodex.mi.CommunityFeedTest.openCommunityTab;
import static com.renvodex.mi.NetworkTest.signIn;
import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.community.entity.CommunityCreatePostRequest;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.view.AddGoodsActivity;
import com.renvodex.mi.community.view.PublishPostActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.community.CommunityViewModel;
import server.BackendServer;

/**
 * Publishing a post from the community tab's add button: hot topics, an uploaded image, goods
 * picked on AddGoodsActivity, and the post the backend then holds; the form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishTest {

    /**
     * One server per test, started before and stopped after it.
     */
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The signed-in user 10001 has exactly one post in this data, as formChecksAndRefusals
        // counts before and after its refused posts.
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /**
     * Returns only once the three hot topic chips are added, since the first test taps the first
     * chip.
     */
    static PublishPostActivity openPublish() throws InterruptedException {
        HomeActivity home = openCommunityTab();
        home.findViewById(R.id.ivAddPost).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PublishPostActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the add button recorded, so the publish screen starts as a real
        // launch would start it.
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class, intent).setup().get();
        waitUntil("the hot topics", () -> publish.tagContainer.getChildCount() == 3);
        return publish;
    }

    /**
     * Posts of a user as the backend lists them, independent of any screen.
     */
    static List<CommunityPostListEntity.PostVo> postsOf(String userId) throws InterruptedException {
        return await(new CommunityViewModel().getUserPosts(userId)).getRows();
    }

    @Test
    public void publishAPostWithImageTopicsAndGoods() throws Exception {
        signIn(NetworkTest.PHONE);
        PublishPostActivity publish = openPublish();

        // A hot topic tapped, and one typed.
        publish.tagContainer.getChildAt(0).performClick();
        // Tapping the chip wrote "#好物分享"; the typed topic is added after a space, and the stored
        // post later holds both names without the #.
        publish.tagEdit.append(" 骑行");
        assertEquals("#好物分享 骑行", publish.tagEdit.getText().toString());

        // An image from the album, uploaded to the backend.
        publish.mediaPlaceholder.performClick();
        // The placeholder opens a picker dialog, and its album choice starts an activity for a
        // result.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tvAlbum).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        // A small .png file whose content gives the upload something to send.
        File image = File.createTempFile("ride", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Delivers the file's URI as if the album had returned it; the upload then runs
        // asynchronously and adds the server's URL to imageUrls.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitUntil("the upload", () -> publish.imageUrls.size() == 1);

        // Goods picked on AddGoodsActivity.
        publish.findViewById(R.id.llAddGoodsEntry).performClick();
        // Popped here so the same intent can be passed back to receiveResult as the request it
        // answers.
        Intent addGoodsIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(AddGoodsActivity.class.getName(), addGoodsIntent.getComponent().getClassName());
        AddGoodsActivity addGoods = Robolectric.buildActivity(AddGoodsActivity.class, addGoodsIntent).setup().get();
        RecyclerView goodsList = addGoods.getBinding().goodsList;
        // The goods list loads asynchronously, so rows may not exist yet.
        waitUntil("the goods", () -> goodsList.getChildCount() > 0);
        // Tapping a row finishes AddGoodsActivity at once, leaving the goods name and id as string
        // extras in its result.
        goodsList.getChildAt(0).performClick();
        assertTrue(addGoods.isFinishing());
        Intent picked = shadowOf(addGoods).getResultIntent();
        // The result has to be handed over by hand, since the two activities were built
        // separately.
        shadowOf(publish).receiveResult(addGoodsIntent, Activity.RESULT_OK, picked);
        assertEquals(picked.getStringExtra("goodsName"), publish.goodsName.getText().toString());

        publish.titleEdit.setText("江边骑行");
        publish.contentEdit.setText("晚风很舒服");
        publish.findViewById(R.id.tvPublish).performClick();
        // The success toast appears only after the backend answers the publish.
        waitUntil("the post", () -> ShadowToast.showedToast("发布成功"));
        assertTrue(publish.isFinishing());
        // On success the screen closes with RESULT_OK for the tab that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // Index 0 relies on the backend listing the newest post first; this user already had one
        // older post.
        CommunityPostListEntity.PostVo post = postsOf("10001").get(0);
        assertEquals("江边骑行", post.getTitle());
        // Type 1, the same type the refusal test sends with goods, where type 2 is refused without
        // a video.
        assertEquals(1, post.getPostType());
        assertEquals(Arrays.asList("好物分享", "骑行"), post.getTags());
        assertEquals(publish.imageUrls, post.getImageList());
        // The cover is the first uploaded image.
        assertEquals(publish.imageUrls.get(0), post.getCoverImage());
        // The goods id comes back as a string extra, so it is parsed to a long before comparing
        // with the stored goods.
        assertEquals(Long.parseLong(picked.getStringExtra("goodsId")), post.getGoodsList().get(0).getGoodsId());
        // The new topic is listed with its one post.
        assertEquals(1, await(new CommunityViewModel().getTags(1, 10)).getRows().stream()
                .filter(t -> "骑行".equals(t.getTagName()) && t.getUseCount() == 1).count());
    }

    @Test
    public void formChecksAndRefusals() throws Exception {
        signIn(NetworkTest.PHONE);
        PublishPostActivity publish = openPublish();

        // An empty title is caught first; the content check runs only once a title is set.
        publish.findViewById(R.id.tvPublish).performClick();
        assertTrue(ShadowToast.showedToast("请输入标题"));
        publish.titleEdit.setText("标题");
        publish.findViewById(R.id.tvPublish).performClick();
        assertTrue(ShadowToast.showedToast("请输入内容"));
        assertFalse(publish.isFinishing());
        // Neither attempt closed the form or stored a post; the user still has only the one post.
        assertEquals(1, postsOf("10001").size());

        // The server refuses goods it does not sell and a video post without its video.
        CommunityViewModel viewModel = new CommunityViewModel();
        // Built directly, bypassing the form's checks, so the server's own checks are what answer.
        CommunityCreatePostRequest request = new CommunityCreatePostRequest("标题", "内容", 1);
        // 99999 is an id the backend does not sell, so it answers with the goods refusal.
        request.setGoodsIds(Arrays.asList(99999L));
        // Refusals surface as toasts, so the waits below poll for each toast text.
        viewModel.createPost(request);
        waitUntil("the goods refusal", () -> ShadowToast.showedToast("商品不存在"));
        viewModel.createPost(new CommunityCreatePostRequest("标题", "内容", 2));
        waitUntil("the video refusal", () -> ShadowToast.showedToast("请上传视频"));
        // Runs anything still queued on the main looper before counting, so a late post would be
        // seen.
        ShadowLooper.idleMainLooper();
        assertEquals(1, postsOf("10001").size());
    }

    @Test
    public void theAddButtonStillPublishesAfterTheTabIsRecreated() throws Exception {
        signIn(NetworkTest.PHONE);
        // A whole HomeActivity lifecycle under one controller, so it can be recreated below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Selects the tab whose add button is pressed after recreation; idling lets its pages
        // attach.
        controller.get().findViewById(R.id.rlShopping).performClick();
        ShadowLooper.idleMainLooper();
        // A rotation: the tab's pages come back from the saved state.
        HomeActivity home = controller.recreate().get();
        // Idles so the pages restored from saved state are attached before the click.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.ivAddPost).performClick();
        // The add button of the restored tab still starts PublishPostActivity.
        assertEquals(PublishPostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
