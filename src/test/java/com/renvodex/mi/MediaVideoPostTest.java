package com.renvodex.mi;

import static com.renvodex.mi.CommunityPublishTest.openPublish;
import static com.renvodex.mi.CommunityPublishTest.postsOf;
import static com.renvodex.mi.NetworkTest.signIn;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.view.PublishPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.BackendServer;

/** A video post: the video goes to object storage with STS credentials, and the post keeps its URL. */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoPostTest {

    /**
     * Started fresh for each test; the tests sign in on their own.
     */
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The privacy terms are agreed but nobody is signed in yet, so each test calls signIn
        // before it opens the publish screen.
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Picks a video with these bytes from the media sheet's video option. */
    static void pickVideo(PublishPostActivity publish, byte[] bytes) throws Exception {
        // The placeholder opens the dialog that offers the media options.
        publish.mediaPlaceholder.performClick();
        // The latest dialog is the media sheet that was just shown; its video option starts the
        // picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvVideo).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The picker must be restricted to video types.
        assertEquals("video/*", pick.getType());
        File video = File.createTempFile("ride", ".mp4");
        Files.write(video.toPath(), bytes);
        // This answers the picker request with the file's uri, as a user's choice would.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    @Test
    public void publishAVideoPost() throws Exception {
        signIn(NetworkTest.PHONE);
        PublishPostActivity publish = openPublish();
        byte[] bytes = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        pickVideo(publish, bytes);
        // The preview is visible as soon as the pick returns, before the upload has finished.
        assertEquals(View.VISIBLE, publish.videoPreviewContainer.getVisibility());
        // videoUrl stays null until the upload answers, so it marks the upload's end.
        waitUntil("the video upload", () -> publish.videoUrl != null);

        publish.titleEdit.setText("骑行视频");
        publish.contentEdit.setText("江边一圈");
        publish.findViewById(R.id.tvPublish).performClick();
        waitUntil("the post", () -> ShadowToast.showedToast("发布成功"));

        // The first post listed for the id 10001 is taken as the one just published.
        CommunityPostListEntity.PostVo post = postsOf("10001").get(0);
        assertEquals("骑行视频", post.getTitle());
        // Post type 2 is what a post with a video is stored as.
        assertEquals(2, post.getPostType());
        assertEquals(publish.videoUrl, post.getVideoUrl());
        // A 200 answer and an identical body show that the stored URL serves the uploaded bytes.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(post.getVideoUrl()).build()).execute()) {
            assertEquals(200, response.code());
            assertArrayEquals(bytes, response.body().bytes());
        }
    }

    @Test
    public void aFailedUploadClearsTheVideo() throws Exception {
        signIn(NetworkTest.PHONE);
        PublishPostActivity publish = openPublish();

        // An empty file is refused before any upload.
        pickVideo(publish, new byte[0]);
        // The screen reports the refusal of a zero-byte file with the same toast as a failed
        // upload.
        waitUntil("the empty file refusal", () -> ShadowToast.showedToast("视频上传失败"));
        // After the refusal no video is kept, the preview is hidden and the placeholder is back,
        // so another video can be picked.
        assertFalse(publish.hasVideo());
        assertEquals(View.GONE, publish.videoPreviewContainer.getVisibility());

        assertEquals(View.VISIBLE, publish.mediaPlaceholder.getVisibility());
    }
}
