/*
 * Posts a quiet ongoing-call notification whose tap returns to the call screen through
 * IMCallActivity.resumeIntent. IMCallFloatEntry posts it along with a shown floating entry and in
 * its place when the overlay cannot be shown, and cancels it in hide. It has its own silent
 * channel and fixed id, so it never replaces the incoming-call notification.
 */
package com.renvodex.mi.im.call;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.renvodex.mi.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * 通话中的常驻通知：提示通话仍在进行，点击可回到通话界面。
 */
final class IMCallOngoingNotifier {
    /**
     * Created with default importance and sound and vibration off; an existing channel keeps
     * whatever settings it was first created with.
     */
    private static final String CHANNEL_ID = "im_ongoing_call";
    /**
     * Reused on each show, so repeated posts update one notification, and setOnlyAlertOnce keeps
     * those updates from alerting again.
     */
    private static final int NOTIFICATION_ID = 507922;

    private IMCallOngoingNotifier() {
    }

    public static void show(Context context, int callType, String peerName, String fromImId) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ensureChannel(appContext);

        Intent intent = IMCallActivity.resumeIntent(appContext);
        // NEW_TASK is needed to start from an application context; CLEAR_TOP and SINGLE_TOP aim to
        // bring back the running call screen instead of opening a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The request code equals the notification id, keeping this pending intent apart from the
        // incoming notifier's.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                appContext,
                NOTIFICATION_ID,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        );

        boolean video = callType == 2;
        // The title falls back from peer name to IM id, then to the generic ongoing text when both
        // are empty.
        String title = !TextUtils.isEmpty(peerName) ? peerName : (!TextUtils.isEmpty(fromImId) ? fromImId : appContext.getString(R.string.im_call_ongoing));
        String body = video ? appContext.getString(R.string.im_call_ongoing) + " · " + appContext.getString(R.string.im_call_ongoing_tap)
                : appContext.getString(R.string.im_call_ongoing) + " · " + appContext.getString(R.string.im_call_ongoing_tap);

        // Marked ongoing and not auto-cancelled, so only cancel removes it; default priority keeps
        // it from interrupting on releases without channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.renvodex_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.renvodex_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setCategory(android.app.Notification.CATEGORY_CALL)
                .setPriority(android.app.Notification.PRIORITY_DEFAULT)
                .setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true);
        try {
            // A SecurityException from posting is swallowed, so callers such as the floating
            // entry's fallback paths never see it.
            NotificationManagerCompat.from(appContext).notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException ignored) {
        }
    }

    /**
     * A null context is ignored and any failure to cancel is swallowed, since hide calls this
     * whether or not anything was posted.
     */
    public static void cancel(Context context) {
        if (context == null) {
            return;
        }
        try {
            NotificationManagerCompat.from(context.getApplicationContext()).cancel(NOTIFICATION_ID);
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing before API 26 or once the channel exists, so it runs cheaply on every show.
     */
    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (manager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.im_call_ongoing),
                NotificationManager.IMPORTANCE_DEFAULT
        );
        channel.setDescription(context.getString(R.string.im_call_ongoing_tap));
        channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(false);
        // Clearing the sound makes the channel silent; like vibration, it takes effect only when
        // the channel is first created.
        channel.setSound(null, null);
        manager.createNotificationChannel(channel);
    }
}
