package com.renvodex.mi;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.platform.app.InstrumentationRegistry;

/**
 * The app's own Application for every test (robolectric.properties). Starting a screen that the
 * manifest doesn't declare fails the test, as it throws ActivityNotFoundException on a phone.
 * (Robolectric's own activity check would also refuse the system's permission and picker screens,
 * which no manifest here declares.)
 */
public class CheckedActivitiesApplication extends RenvodexApplication {
    @Override
    public void onCreate() {
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                try {
                    if (intent.getComponent() != null) {
                        getPackageManager().getActivityInfo(intent.getComponent(), 0);
                    }
                    return null;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new AssertionError(intent.getComponent().getClassName() + " is not in the manifest");
                }
            }
        });
        super.onCreate();
    }
}
