// Stand-in for the old support library's android.support.v4.app.ActivityCompat (support-v4 28.0.0,
// excluded from this build: it clashes with AndroidX). arouter-api 1.5.2 is compiled against it and
// calls these two methods to start every activity route; on Android the jetifier points such calls
// at androidx, which is what this class does.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.app.ActivityCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
