package platform;

import android.app.NotificationChannel;

/**
 * Creates notification channels. NotificationChannel exists only from API 26, so callers must check
 * the SDK level first.
 */
public final class ChannelFactory {

    private ChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
