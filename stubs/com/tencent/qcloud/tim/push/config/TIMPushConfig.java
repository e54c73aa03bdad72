// Stand-in for the TIMPush SDK (not served here): push options, only stored.
package com.tencent.qcloud.tim.push.config;

/**
 * Both options are kept but never read, so they change nothing.
 */
public class TIMPushConfig {
    private static final TIMPushConfig INSTANCE = new TIMPushConfig();

    private boolean autoRegisterPush = true;
    private boolean requestPostNotificationPermission = true;

    public static TIMPushConfig getInstance() {
        return INSTANCE;
    }

    public void setAutoRegisterPush(boolean autoRegisterPush) {
        this.autoRegisterPush = autoRegisterPush;
    }

    public void enableRequestPostNotificationPermission(boolean enable) {
        this.requestPostNotificationPermission = enable;
    }
}
