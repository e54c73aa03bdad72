/*
 * Holds compile-time switches, all set to false, and a fixed numeric app id in a class that cannot
 * be instantiated.
 */
package com.renvodex.mi.live.config;

public final class LiveSdkConfig {

    public static final boolean ENABLE_LEGACY_BUSINESS_APIS = false;
    public static final boolean ENABLE_LIVE_LIST_PREVIEW_DATA = false;
    public static final boolean MINIMAL_TEST_MODE = false;
    public static final int SDK_APP_ID = 1600131351;

    private LiveSdkConfig() {
    }
}
