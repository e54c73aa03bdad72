// Stand-in for the TUIRoomEngine / TUICallEngine engine (not served here): gives the application
// context to code that has none at hand.
package com.tencent.cloud.tuikit.engine.common;

import android.content.Context;

public class ContextProvider {

    private static volatile Context context;

    /** The engines call this with the context they are created or logged in with. */
    public static void setApplicationContext(Context value) {
        if (value != null) {
            context = value.getApplicationContext() != null ? value.getApplicationContext() : value;
        }
    }

    /** The context given to an engine, else the running application (null when there is none). */
    public static Context getApplicationContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception ignored) {
                // No running application: callers get null.
            }
        }
        return context;
    }
}
