/*
 * Posts the incoming-call notification, whose tap action and full-screen intent share one pending
 * intent to the incoming-call screen. show builds that intent through
 * IMCallActivity.incomingIntent, creates the high-importance channel if needed and posts under a
 * fixed id, which cancel removes. The shorter show overload passes empty avatar and room values.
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
 * 来电系统通知（含 fullScreenIntent），点击打开来电界面。
 */
final class IMCallIncomingNotifier {
    /**
     * Importance and vibration belong to the channel on API 26 and later; an existing channel
     * keeps the settings it was created with.
     */
    private static final String CHANNEL_ID = "im_incoming_call";
    /**
     * Fixed id, distinct from the ongoing notifier's, so a new call replaces the earlier incoming
     * notification while both kinds can coexist; it is also the pending-intent request code.
     */
    private static final int NOTIFICATION_ID = 507921;

    private IMCallIncomingNotifier() {
    }

    public static void show(Context context, int callType, String peerName, String fromImId) {
        show(context, callType, peerName, "", "", fromImId);
    }

    public static void show(Context context, int callType, String peerName, String peerAvatarUrl, String trtcRoomId, String fromImId) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ensureChannel(appContext);

        Intent intent = IMCallActivity.incomingIntent(appContext, callType, peerName, peerAvatarUrl, trtcRoomId, fromImId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent for a new caller;
        // FLAG_IMMUTABLE is added from API 23, where it first exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                appContext,
                NOTIFICATION_ID,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Call type 2 picks the video wording; any other value gets the voice wording.
        boolean video = callType == 2;
        String title = !TextUtils.isEmpty(peerAvatarUrl) ? peerAvatarUrl
                : (!TextUtils.isEmpty(peerName) ? peerName : "来电");
        String body = video ? "邀请你视频通话" : "邀请你语音通话";

        // Ongoing and not auto-cancelled, so it stays until cancel runs; the priority matters
        // before API 26, where channels do not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.renvodex_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.renvodex_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setCategory(android.app.Notification.CATEGORY_CALL)
                .setPriority(android.app.Notification.PRIORITY_MAX)
                .setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true);
        try {
            // A SecurityException from posting is swallowed, so show does not throw at this step.
            NotificationManagerCompat.from(appContext).notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException ignored) {
        }
    }

    /**
     * A null context is ignored and any failure to cancel is swallowed.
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
     * Does nothing before API 26 or when the channel already exists, so it can run on every show.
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

        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "来电", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("语音/视频来电");
        channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(true);

        manager.createNotificationChannel(channel);
    }
}
