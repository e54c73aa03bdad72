/*
 * Builds an Android NotificationChannelGroup from the given id and display name in one static
 * call.
 */
package com.renvodex.mi.core.utils;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupFactory {

    public static NotificationChannelGroup createChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}
