/*
 * Tests of goods search by picture, run against a backend that MallTestKit starts and stops around
 * each test. picture copies a named image from the server's /img/ path into the app's cache
 * directory. sourceSheet opens GoodsSearchActivity and taps its camera icon to show the sheet of
 * picture sources. pickFromAlbum picks the album entry and answers the resulting content request
 * with that file. The tests then wait for the result dialog and check either the matched goods or
 * the empty layout.
 */
package com.renvodex.mi;

import static com.renvodex.mi.MallTestKit.click;
import static com.renvodex.mi.MallTestKit.latestDialog;
import static com.renvodex.mi.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.common.search.view.GoodsSearchActivity;
import com.renvodex.mi.common.search.view.ImageSearchCameraActivity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.chad.library.adapter.base.BaseQuickAdapter;
import server.BackendServer;

/** Searching goods by a picture from the album or the camera: the stand-in matches it against its goods pictures. */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchTest {

    BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = MallTestKit.startBackend();
    }

    @After
    public void stop() {
        MallTestKit.stopBackend(backend);
    }

    /** A picture on the device: the stand-in's own picture of a goods item, or of something else. */
    File picture(String name) throws Exception {
        // REPLACE_EXISTING lets several tests ask for the same name without the copy failing on a
        // file left from before.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (InputStream in = new URL(backend.baseUrl() + "/img/" + name).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** The search page with its camera icon tapped: the sheet of 拍照 and 相册. */
    GoodsSearchActivity sourceSheet() {
        // The activity gets a source extra of 0 and is fully set up before the camera icon is
        // tapped, since the tap needs its views.
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity.class).putExtra("source", 0)).setup().get();
        search.findViewById(R.id.ivCameraSearch).performClick();
        return search;
    }

    GoodsSearchActivity pickFromAlbum(File file) {
        GoodsSearchActivity search = sourceSheet();
        latestDialog().findViewById(R.id.actionImageSearchAlbum).performClick();
        ShadowActivity shadow = shadowOf(search);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return search;
    }

    @Test
    public void albumPictureFindsTheGoodsAndOpensIt() throws Exception {
        GoodsSearchActivity search = pickFromAlbum(picture("goods-40004.png"));
        // The results arrive asynchronously, so the test waits until the latest dialog holds the
        // result list rather than reading it at once.
        waitFor("the results", () -> latestDialog() != null && latestDialog().findViewById(R.id.rvImageSearchGoods) != null);
        RecyclerView list = latestDialog().findViewById(R.id.rvImageSearchGoods);
        // getAdapter returns a plain RecyclerView.Adapter, so the cast to BaseQuickAdapter is
        // unchecked; it is needed to read the row entities.
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<SearchGoodsEntity.SearchGoodsItem, ?> goods = (BaseQuickAdapter<SearchGoodsEntity.SearchGoodsItem, ?>) list.getAdapter();
        // The closest picture first.
        assertEquals("运动智能手表", goods.getData().get(0).getGoodsName());

        // The picture named goods-40004 should lead to the details page for id 40004, which the
        // last assert reads from the intent's id extra.
        click(list, "运动智能手表");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(DetailsPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(40004L, detail.getLongExtra("id", 0));
    }

    @Test
    public void cameraShotOpensTheCameraScreenWritingThroughTheFileProvider() throws Exception {
        // The camera permission is granted before the tap, and the test then expects the tap to
        // start ImageSearchCameraActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GoodsSearchActivity search = sourceSheet();
        latestDialog().findViewById(R.id.actionImageSearchCamera).performClick();
        Intent camera = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(ImageSearchCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The output location travels as a string extra; its content scheme and the
        // package-name-plus-.fileprovider authority show it comes from the app's FileProvider and
        // is not a file path.
        Uri out = Uri.parse(camera.getStringExtra("outputUri"));
        assertEquals("content", out.getScheme());
        assertEquals(search.getPackageName() + ".fileprovider", out.getAuthority());
        // The camera screen starts CameraX; this host has no camera, which the screen reports as it closes.
        ImageSearchCameraActivity screen = Robolectric.buildActivity(ImageSearchCameraActivity.class, camera).setup().get();
        // The camera failure is reported asynchronously, so the test polls isFinishing before it
        // reads the latest toast.
        waitFor("the camera's answer", screen::isFinishing);
        assertEquals("相机启动失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureOfNoGoodsShowsTheEmptyResult() throws Exception {
        // A banner picture matches no goods, so the dialog shows its empty layout and no result
        // list.
        pickFromAlbum(picture("banner-60001.png"));
        waitFor("the results", () -> latestDialog() != null && latestDialog().findViewById(R.id.layoutImageSearchEmpty) != null);
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.layoutImageSearchEmpty).getVisibility());
    }
}
