/*
 * Keeps a floating call entry in a system overlay window while a call is minimized: show inflates
 * the view, places it near the right edge, and starts a once-a-second timer that prints the time
 * elapsed since connectedAtMs. All state lives in static fields shared by show, hide, the touch
 * listener and the snap and fold helpers, so one entry exists at a time, and show begins with hide
 * once it has a context. Dragging moves the window, releasing snaps it to the nearer side or tucks
 * it partly off-screen, and a tap resumes the call screen and removes the entry. The ongoing-call
 * notification is posted with a shown entry, and is posted alone when permission, the window
 * manager or addView fails.
 */
package com.renvodex.mi.im.call;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;

import java.util.Locale;

/**
 * 语音/视频通话最小化后的悬浮入口：始终在最上层，显示通话时长，可拖动贴边、点击返回。
 */
final class IMCallFloatEntry {

    /**
     * Window, view and layout of the one live entry; hide nulls all of them, and the touch helpers
     * check them before acting.
     */
    private static WindowManager windowManager;
    private static View floatView;
    private static WindowManager.LayoutParams layoutParams;
    /**
     * Display size in pixels and density, captured in show, which snapOrFold and unfold use for
     * edge positions.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static float density;

    /** 当前是否已贴边折叠（只露出一部分）。 */
    private static boolean folded;
    /** 通话开始时间（用于悬浮窗显示时长）。 */
    private static long connectedAtMs;
    /**
     * The text view the timer writes to; once it is null the next tick returns without re-posting,
     * which ends the chain.
     */
    private static TextView tvDuration;

    /**
     * Ticks run on the main looper, which owns the overlay view.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every second until hide removes it or the view is gone. Seconds come from
     * wall-clock time and are clamped at zero if connectedAtMs lies ahead; minutes do not wrap at
     * an hour, so 125 s shows 02:05 and 3725 s shows 62:05.
     */
    private static final Runnable durationTick = new Runnable() {
        @Override
        public void run() {
            if (tvDuration == null || floatView == null) {
                return;
            }
            long now = System.currentTimeMillis();
            long duration = Math.max(0L, (now - connectedAtMs) / 1000L);
            java.util.Locale locale = java.util.Locale.getDefault();
            String t = String.format(locale, "%02d:%02d", duration / 60, duration % 60);
            tvDuration.setText(t);
            MAIN.postDelayed(this, 1000L);
        }
    };

    private IMCallFloatEntry() {
    }

    public static void show(Context context, String peerAvatarUrl, long connectedAtMs) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // Removes any earlier entry and stops its timer, so repeated calls never stack windows; it
        // also cancels the ongoing notification, which the later steps post again.
        hide(appContext);
        // A non-positive start time counts as now, so the timer starts at 00:00.
        IMCallFloatEntry.connectedAtMs = connectedAtMs > 0L ? connectedAtMs : System.currentTimeMillis();
        // Overlay permission exists from API 23; without it the method posts the notification and
        // a toast and leaves the view fields null, so isShowing reports false.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(appContext)) {
            // 没有悬浮窗权限：兜底用常驻通知告知通话在进行中。
            IMCallManager manager = IMCallManager.getInstance();
            IMCallOngoingNotifier.show(appContext, manager.getActiveCallType(), manager.getActivePeerName(), manager.getActivePeerId());
            try {
                Toast.makeText(appContext, com.renvodex.mi.R.string.im_call_float_need_overlay, Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
            return;
        }
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            IMCallManager manager = IMCallManager.getInstance();
            IMCallOngoingNotifier.show(appContext, manager.getActiveCallType(), manager.getActivePeerName(), manager.getActivePeerId());
            return;
        }
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;

        // Inflated with a null parent because the window manager, not a view hierarchy, hosts it;
        // the WRAP_CONTENT params below size it.
        floatView = LayoutInflater.from(appContext).inflate(com.renvodex.mi.R.layout.layout_im_call_float_entry, null);
        ImageView ivAvatar = floatView.findViewById(R.id.ivFloatAvatar);
        tvDuration = floatView.findViewById(R.id.tvFloatDuration);
        boolean hasAvatar = !TextUtils.isEmpty(peerAvatarUrl);
        // An empty or null URL loads the default head drawable directly; the same drawable is
        // placeholder and error image, and is set by hand if Glide throws.
        Object avatar = hasAvatar ? peerAvatarUrl : com.renvodex.mi.R.drawable.live_question_head;
        try {
            Glide.with(appContext)
                    .load(avatar)
                    .placeholder(com.renvodex.mi.R.drawable.live_question_head)
                    .error(com.renvodex.mi.R.drawable.live_question_head)
                    .into(ivAvatar);
        } catch (Exception e) {
            ivAvatar.setImageResource(com.renvodex.mi.R.drawable.live_question_head);
        }

        // API 26 and later need TYPE_APPLICATION_OVERLAY for app overlays; older releases use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so input still reaches the app beneath; no-limits lets snapOrFold push
        // the window partly past the screen edge when folded.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                flags,
                PixelFormat.TRANSLUCENT
        );
        // Top-start gravity makes x and y plain pixel offsets from the top-left corner, which the
        // drag and snap math relies on.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // The real width is unknown before layout, so 72dp is assumed; at density 2 on a 1080x2340
        // screen, x = 1080 - 144 - 24 = 912 and y = 655.
        int width = (int) (72 * density);
        layoutParams.x = screenWidth - width - (int) (12 * density);
        layoutParams.y = (int) (screenHeight * 0.28f);
        folded = false;

        bindDrag(appContext, floatView);
        // A tap normally resumes the call; a folded entry only unfolds.
        floatView.setOnClickListener(v -> {
            if (folded) {
                unfold();
            } else {
                resumeCall(appContext);
            }
        });

        try {
            windowManager.addView(floatView, layoutParams);
            // The timer starts only after addView succeeds, and removing callbacks first keeps a
            // single tick chain.
            MAIN.removeCallbacks(durationTick);
            MAIN.post(durationTick);
            IMCallManager manager = IMCallManager.getInstance();
            IMCallOngoingNotifier.show(appContext, manager.getActiveCallType(), manager.getActivePeerName(), manager.getActivePeerId());
        } catch (Exception e) {
            // Clearing the view fields makes isShowing false and stops the tick.
            floatView = null;
            tvDuration = null;
            IMCallManager manager = IMCallManager.getInstance();
            IMCallOngoingNotifier.show(appContext, manager.getActiveCallType(), manager.getActivePeerName(), manager.getActivePeerId());
        }
    }

    /**
     * Works whether or not an entry is shown: the timer is removed, removeView errors are ignored
     * and every field is reset. A null context skips only the notification cancel.
     */
    public static void hide(Context context) {
        MAIN.removeCallbacks(durationTick);
        if (floatView != null && windowManager != null) {
            try {
                windowManager.removeView(floatView);
            } catch (Exception ignored) {
            }
        }
        floatView = null;
        tvDuration = null;
        layoutParams = null;
        windowManager = null;
        folded = false;
        if (context != null) {
            IMCallOngoingNotifier.cancel(context);
        }
    }

    public static boolean isShowing() {
        return floatView != null;
    }

    /**
     * Starts the call screen from an application context, which needs NEW_TASK; CLEAR_TOP and
     * SINGLE_TOP aim to reuse the running screen. The entry is hidden even if the start throws.
     */
    private static void resumeCall(Context context) {
        // 回到全屏通话界面：结束悬浮并拉起 Call 页面。
        Intent intent = IMCallActivity.resumeIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
        hide(context);
    }

    private static void bindDrag(Context context, View view) {
        // Per-gesture state sits in one-element arrays because the lambda captures only
        // effectively final variables: the last raw touch point, whether the finger passed the
        // slop, and whether the gesture began folded.
        final int[] touch = new int[2];
        final boolean[] moved = new boolean[]{false};
        final boolean[] downFolded = new boolean[]{false};
        view.setOnTouchListener((v, event) -> {
            if (layoutParams == null || windowManager == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are used because the window moves under the finger, which
                    // would skew view-relative ones.
                    touch[0] = (int) event.getRawX();
                    touch[1] = (int) event.getRawY();
                    moved[0] = false;
                    // Keeping the folded state lets ACTION_UP treat a tap on a folded entry as
                    // unfold only, not resume.
                    downFolded[0] = folded;
                    if (folded) {
                        // 折叠状态下按下时先展开。
                        unfold();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - touch[0];
                    int dy = (int) event.getRawY() - touch[1];
                    // Moves of 4 pixels or less still shift the window but leave the gesture
                    // counting as a tap.
                    if (Math.abs(dx) > 4 || Math.abs(dy) > 4) {
                        moved[0] = true;
                    }
                    // Each move adds the delta since the last event and resets the anchor, so the
                    // window follows the finger step by step.
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    touch[0] = (int) event.getRawX();
                    touch[1] = (int) event.getRawY();
                    try {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    } catch (Exception ignored) {
                    }
                    return true;
                // Cancel is handled like up, so an interrupted drag still snaps into place.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (!moved[0]) {
                        if (!downFolded[0]) {
                            v.performClick();
                        }
                    } else {
                        snapOrFold();
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    /** 松手后贴边；若位置靠边则折叠一半。 */
    private static void snapOrFold() {
        if (layoutParams == null || windowManager == null || floatView == null) {
            return;
        }
        // Falls back to 72dp when the view has not been measured yet.
        int width = floatView.getWidth() > 0 ? floatView.getWidth() : (int) (72 * density);
        int margin = (int) (36 * density);
        // The side comes from the window center; at density 2, screen 1080, width 144, margin is
        // 72, and x = 30 gives center 102 < 540, so left; as 30 < 72 it folds to x = -79, leaving
        // 65 pixels visible.
        boolean nearLeft = layoutParams.x + width / 2 < screenWidth / 2;
        if (nearLeft) {
            if (layoutParams.x < margin) {
                layoutParams.x = (int) (-width * 0.55f);
                folded = true;
            } else {
                layoutParams.x = (int) (8 * density);
                folded = false;
            }
        } else {
            // The right side mirrors it: x = 900 gives right edge 1044 > 1008, so x becomes 1080 -
            // 64 = 1016 with 64 pixels visible; otherwise the entry rests 8dp inside the edge.
            if (layoutParams.x + width > screenWidth - margin) {
                layoutParams.x = screenWidth - (int) (width * 0.45f);
                folded = true;
            } else {
                layoutParams.x = screenWidth - width - (int) (8 * density);
                folded = false;
            }
        }
        // 垂直方向限制在屏幕内，避免跑出可视区域。
        int maxY = Math.max(0, screenHeight - floatView.getHeight() - (int) (48 * density));
        // Clamps y to 48dp from top and bottom; on a screen too short for both, maxY is below the
        // top limit and the later check wins.
        if (layoutParams.y < (int) (48 * density)) {
            layoutParams.y = (int) (48 * density);
        }
        if (layoutParams.y > maxY) {
            layoutParams.y = maxY;
        }
        try {
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Pulls the entry back to 8dp inside the edge its center is nearer; a folded window's center
     * stays on its own side (-7 on the left, 1088 on the right in the example above), so it
     * returns to that side.
     */
    private static void unfold() {
        if (layoutParams == null || windowManager == null || floatView == null) {
            return;
        }
        int width = floatView.getWidth() > 0 ? floatView.getWidth() : (int) (72 * density);
        boolean left = layoutParams.x + width / 2 < screenWidth / 2;
        layoutParams.x = left ? (int) (8 * density) : screenWidth - width - (int) (8 * density);
        folded = false;
        try {
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (Exception ignored) {
        }
    }
}
