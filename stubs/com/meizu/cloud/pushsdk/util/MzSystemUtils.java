// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served here): the one helper the
// app calls, the folder its push log goes under.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class MzSystemUtils {

    private MzSystemUtils() {
    }

    /** The app's own Documents folder on external storage, or its files folder when there is none. */
    public static String getDocumentsPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
