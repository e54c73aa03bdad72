// Stand-in for TRTC / LiteAV (its native library cannot load under Robolectric): the SDK's holder of
// the application context. It is set by TRTCCloud.sharedInstance, or read from the running
// application by initContextFromNative.
package com.tencent.liteav.base;

import android.content.Context;

public class ContextUtils {

    private static volatile Context applicationContext;

    /** The context set so far, or null. */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void initApplicationContext(Context context) {
        applicationContext = context;
    }

    /** Takes the running application, if any; the library name is not used here. */
    public static void initContextFromNative(String libName) {
        if (applicationContext != null) {
            return;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                applicationContext = (Context) app;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No running application: the context stays null.
        }
    }
}
