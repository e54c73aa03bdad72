package scan;

import android.content.Context;
import android.text.TextUtils;

import link.LinkRouter;

/**
 * The first handler a scanned code goes through (home scan, group join). It opens the code when
 * it is an in-app link (a route path or a custom-scheme link some activity handles) and reports
 * whether it did; web links and other text are left to the next handler.
 */
public final class ScanContentHandler {

    private ScanContentHandler() {
    }

    public static boolean handle(Context context, String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return false;
        }
        return LinkRouter.open(context, content.trim(), null);
    }
}
