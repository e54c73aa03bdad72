// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served here): only the set-up calls the
// app makes. It records the screen size but does not rescale density: views keep the system
// density.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.Context;

public final class AutoSize {

    private static volatile boolean initialized;

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init(context);
        initialized = true;
    }

    public static boolean checkInit() {
        return initialized;
    }

    /** Density adaptation is not done by this stand-in, so this leaves the activity as it is. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
    }
}
