/*
 * Starts the full-screen picture viewer, passing a copy of the URL list and a start position as
 * intent extras.
 */
package preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvodex.mi.common.image.paper.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens pictures in the full-screen viewer (ImageViewPagerActivity), starting at the given index.
 */
public final class ImagePreviewLauncher {

    private ImagePreviewLauncher() {
    }

    public static void previewImage(Context context, String url) {
        previewImages(context, Collections.singletonList(url), 0);
    }

    public static void previewImages(Context context, List<String> urls, int index) {
        // A null context or a null or empty list starts nothing, so callers need no checks of
        // their own.
        if (context == null || urls == null || urls.isEmpty()) {
            return;
        }
        // The index is clamped into range: with three URLs, -2 becomes 0 and 7 becomes 2.
        Intent intent = new Intent(context, ImageViewPagerActivity.class)
                .putStringArrayListExtra("IMAGE_VIEWPAGER", new ArrayList<>(urls))
                .putExtra("CURRENT_POSITION", Math.max(0, Math.min(index, urls.size() - 1)));
        // A non-Activity context has no task to join, so the viewer needs NEW_TASK to start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
