/*
 * Drives a video review of a received order end to end against the test backend. The setup signs
 * the seed user in, taps the video-review button on the order's row, waits for the review screen
 * to load its goods and lays out the video list. Each test then fills the first item's text and
 * feeds a temporary file to the screen through pickVideo, which also registers the clip's duration
 * with Robolectric's media shadow. One test follows the upload and the submit through to the
 * stored review and the served file; the other checks that an over-long clip and a missing video
 * are both refused.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.all;
import static com.renvodex.mi.OrderSteps.layout;
import static com.renvodex.mi.OrderSteps.openOrdersFromMe;
import static com.renvodex.mi.OrderSteps.row;
import static com.renvodex.mi.OrderSteps.start;
import static com.renvodex.mi.OrderSteps.waitForRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renvodex.mi.mall.order.view.OrderListActivity;
import com.renvodex.mi.mall.order.view.VideoEvaluationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.AppRoutes;
import server.BackendServer;

/** A video review of a received order, opened from its row in the order list. */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoEvaluationTest {

    /**
     * Started fresh for each test in the setup and stopped in the teardown.
     */
    BackendServer backend;
    VideoEvaluationActivity evaluation;

    @Before
    public void openVideoEvaluation() throws Exception {
        // Besides starting the backend, this signs the user in, so the order list below is fetched
        // with a valid token.
        backend = NetworkTest.startSignedIn();
        OrderListActivity orders = openOrdersFromMe();
        // The row is matched by the goods name and the order status that it shows; the click asks
        // the list to open the review screen.
        waitForRow(orders, "当季苹果 5斤装", "待评价").findViewById(R.id.btnVideoEvaluation).performClick();
        // The review screen is reached from the activity that the row's click started on the order
        // list.
        evaluation = start(orders, VideoEvaluationActivity.class);
        // The list rows do not exist until the order's goods have arrived.
        waitUntil("the goods to review", () -> evaluation.orderLoaded);
        // Laying the list out creates its item views, so that all() in the tests can find the
        // content and add-video views.
        layout(evaluation.getBinding().videoList);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Picks a clip of this length for the first item. */
    void pickVideo(byte[] bytes, String durationMs) throws Exception {
        // The first item's add-video view is tapped, which makes the screen start a picker for a
        // result.
        all(evaluation.getBinding().videoList, R.id.ll_add_video).get(0).performClick();
        // The same intent has to be handed back in receiveResult below, so that the result matches
        // the request that the screen made.
        Intent pick = shadowOf(evaluation).getNextStartedActivityForResult().intent;
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), bytes);
        Uri uri = Uri.fromFile(video);
        // Robolectric's retriever answers METADATA_KEY_DURATION for this uri with durationMs, in
        // milliseconds, so the screen's length check sees that value whatever the bytes are.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        // This delivers the picker's answer as RESULT_OK, with the temporary file's uri as the
        // chosen clip.
        shadowOf(evaluation).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void videoReviewIsUploadedAndStored() throws Exception {
        OrderSteps.<EditText>all(evaluation.getBinding().videoList, R.id.et_content).get(0).setText("开箱很新鲜");
        byte[] bytes = {0, 0, 0, 0x18, 'f', 't', 'y', 'p'};
        // 12000 ms is 12 seconds, which is under the 30-second limit that the other test checks,
        // so the clip is accepted and uploaded.
        pickVideo(bytes, "12000");
        waitUntil("the upload", () -> ShadowToast.showedToast("视频上传成功"));
        evaluation.getBinding().submitButton.performClick();
        // The screen finishes only once the review has been submitted, so this also waits for the
        // server's answer.
        waitUntil("the review to be stored", evaluation::isFinishing);

        List<JsonObject> reviews = AppRoutes.rows(backend, "evaluations");
        // The last row of the evaluations table is taken as the review that was just stored.
        JsonObject review = reviews.get(reviews.size() - 1);
        assertEquals("开箱很新鲜", review.get("evaluateContent").getAsString());
        // Fetching the stored videoUrl and comparing every byte shows that the uploaded file is
        // the one that was picked.
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(review.get("videoUrl").getAsString()).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
    }

    @Test
    public void longClipsAndMissingVideosAreRefused() throws Exception {
        OrderSteps.<EditText>all(evaluation.getBinding().videoList, R.id.et_content).get(0).setText("开箱很新鲜");
        // 30001 ms is one millisecond over 30 seconds, which is the smallest length that the toast
        // below refuses.
        pickVideo(new byte[]{1, 2, 3}, "30001");
        // Idling lets the toast posted on the main looper be shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("视频时长不能超过30秒", ShadowToast.getTextOfLatestToast());

        // With the text filled but no video accepted, submitting is refused with a message about
        // item 1, and the screen stays open.
        evaluation.getBinding().submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请完整填写商品1的文字和视频测评", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluation.isFinishing());
    }
}
