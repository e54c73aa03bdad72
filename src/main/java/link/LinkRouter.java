package link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the in-app links that configured content (home popups, scanned codes) may carry:
 * - a route path such as "/extra/goodsSearch", opened through ARouter;
 * - a link with a custom scheme (another app, or this app's own scheme), opened when some
 *   activity on the device handles it.
 * Web links are not handled here; callers open those in a web page themselves. Returns whether
 * the link was opened.
 */
public final class LinkRouter {

    private LinkRouter() {
    }

    public static boolean open(Context context, @Nullable String link, @Nullable Bundle extras) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        String trimmed = link.trim();
        if (trimmed.startsWith("/")) {
            return openRoute(context, trimmed, extras);
        }
        Uri uri = Uri.parse(trimmed);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w("LinkRouter", "open failed: " + trimmed, e);
            return false;
        }
    }

    /**
     * A path needs at least two segments ("/group/name") to be a route. A route unknown to
     * ARouter reports onLost and counts as not opened.
     */
    private static boolean openRoute(Context context, String path, @Nullable Bundle extras) {
        if (path.indexOf('/', 1) <= 1) {
            return false;
        }
        final boolean[] lost = {false};
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            if (extras != null) {
                postcard.with(extras);
            }
            postcard.navigation(context, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    lost[0] = true;
                }

                @Override
                public void onArrival(Postcard postcard) {
                }
            });
        } catch (Exception e) {
            Log.w("LinkRouter", "route failed: " + path, e);
            return false;
        }
        return !lost[0];
    }
}
