/*
 * Controls the live preview shown in a home-list item: it holds the room and owner ids, starts the
 * preview stream on the main-thread Handler after an optional delay, and tears it down in stop. A
 * generation counter, bumped by stop, makes any starter posted earlier do nothing, and every start
 * or stop first clears all pending Handler work. Once playing, it repeatedly asks the layout
 * helper to show only the host and flattens SurfaceView layering so overlay siblings draw above
 * the video. Picture-in-picture state can veto a start and can keep stop from ending the stream or
 * detaching surfaces.
 */
package com.renvodex.mi.live.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.renvodex.mi.R;
import com.callanex.uikit.livekit.common.CoGuestFloatSeatLayout;
import com.callanex.uikit.livekit.component.pictureinpicture.PictureInPictureStore;

import androidx.annotation.Nullable;

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

/**
 * 首页直播列表预览播放控制器（主线程使用）。
 */
public final class LivePreviewController {
    /**
     * Delay used by startDelayed before the stream is opened; startNow posts with no delay.
     */
    private static final long START_DELAY_MS = 500L;
    /** 仅房主画面的重试间隔，开播后按 1、2、3 倍间隔各重试一次。 */
    private static final long HOST_ONLY_RETRY_MS = 280L;
    /** 开播后再次拍平 SurfaceView 层级的延迟。 */
    private static final long SURFACE_FLATTEN_RETRY_MS = 320L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LiveCoreView liveCoreView;
    /**
     * Kept trimmed and never null; empty means no room, which makes startAfter return at once.
     */
    private String roomId = "";
    /** 当前列表项房主 user id，列表预览只显示房主画面时使用。 */
    private String ownerUserId = "";
    /**
     * Set only inside the posted starter, so it stays false while a start is merely pending.
     */
    private boolean playing;
    private boolean allowStart = true;
    private boolean coverOnly;
    /**
     * Captured when a start is scheduled and compared when it runs; stop increments it so stale
     * starters return without effect.
     */
    private int generation;

    /**
     * The view is hidden at once and shown only when a starter actually opens the stream; a null
     * view turns every start into a no-op.
     */
    public LivePreviewController(@Nullable LiveCoreView liveCoreView) {
        this.liveCoreView = liveCoreView;
        if (liveCoreView != null) {
            liveCoreView.setVisibility(View.GONE);
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isAllowStart() {
        return allowStart;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAllowStart(boolean allowStart) {
        this.allowStart = allowStart;
        if (!allowStart) {
            stop();
        }
    }

    /**
     * Turning cover-only on stops playback; turning it off does not restart, so a new start call
     * is needed.
     */
    public void setCoverOnly(boolean coverOnly) {
        this.coverOnly = coverOnly;
        if (coverOnly) {
            stop();
        }
    }

    /**
     * Takes effect on the next host-only pass; it does not restart a running preview.
     */
    public void setOwnerUserId(@Nullable String ownerUserId) {
        this.ownerUserId = ownerUserId == null ? "" : ownerUserId.trim();
    }

    /**
     * Comparison is on the trimmed value, so " 12 " after "12" changes nothing. stop runs before
     * roomId is replaced so the stream it stops is the old room's, and cover-only is reset for the
     * new item.
     */
    public void setRoomId(@Nullable String roomId) {
        String next = roomId == null ? "" : roomId.trim();
        if (TextUtils.equals(this.roomId, next)) {
            return;
        }
        stop();
        this.roomId = next;
        this.coverOnly = false;
    }

    public void startNow() {
        startAfter(0L);
    }

    public void startDelayed() {
        startAfter(START_DELAY_MS);
    }

    public void stop() {
        // Bumping the generation and clearing every callback cancels a pending starter and the
        // host-only and flatten retries.
        generation++;
        handler.removeCallbacksAndMessages(null);
        if (liveCoreView == null) {
            playing = false;
            return;
        }
        // 画中画保护期间不停止预览流，也不拆除 Surface
        boolean blockedByPip = false;
        // Any exception from the picture-in-picture query counts as not blocked, so the stream is
        // stopped normally.
        try {
            blockedByPip =
                    com.callanex.uikit.livekit.component.pictureinpicture.PictureInPictureStore.sharedInstance()
                            .shouldBlockHomeLivePreview(roomId);
        } catch (Throwable ignored) {
        }
        if (blockedByPip) {
            android.util.Log.i("PIP_EXPAND_DIAG",
                    "LivePreviewController.stop BLOCKED roomId=" + roomId + " (expand/pip protect)");
        }
        if (!TextUtils.isEmpty(roomId) && !blockedByPip) {
            try {
                liveCoreView.stopPreviewLiveStream(roomId);
            } catch (Throwable ignored) {
            }
        }
        // Host-only state is cleared and the view hidden even when picture-in-picture blocks the
        // stream stop.
        try {
            com.callanex.uikit.livekit.common.CoGuestFloatSeatLayout.INSTANCE.clearListPreviewHostOnly(liveCoreView);
        } catch (Throwable ignored) {
        }
        liveCoreView.setVisibility(View.GONE);
        if (!blockedByPip) {
            forceDetachSurfaces(liveCoreView);
        }
        playing = false;
    }

    private void startAfter(long delayMs) {
        // Returns early with nothing posted when starting is disabled, there is no view or room,
        // or playback is already running.
        if (!allowStart
                || liveCoreView == null
                || TextUtils.isEmpty(roomId)
                || playing) {
            return;
        }
        if (coverOnly) {
            stop();
            return;
        }
        // Checked now and again inside the starter, since picture-in-picture state can change
        // during the delay.
        if (PictureInPictureStore.sharedInstance().shouldBlockHomeLivePreview(roomId)) {
            return;
        }
        final int currentGeneration = generation;
        // Only one starter stays queued; calling again before it runs replaces it and restarts the
        // delay.
        handler.removeCallbacksAndMessages(null);
        final Runnable starter = () -> {
            // State may have changed while the starter waited; a missing window token means the
            // view is not attached, and the start is skipped without a retry.
            if (!allowStart
                    || coverOnly
                    || currentGeneration != generation
                    || liveCoreView == null
                    || TextUtils.isEmpty(roomId)
                    || liveCoreView.getWindowToken() == null) {
                return;
            }
            if (PictureInPictureStore.sharedInstance().shouldBlockHomeLivePreview(roomId)) {
                return;
            }
            liveCoreView.setVisibility(View.VISIBLE);
            liveCoreView.startPreviewLiveStream(roomId, true, null);
            playing = true;
            applyHostOnlyOrCoverFallback();
            // With the 280 ms step the host-only pass runs again at 280, 560 and 840 ms after the
            // start, and flattening runs once more at 320 ms.
            handler.postDelayed(hostOnlyRunnable, HOST_ONLY_RETRY_MS);
            handler.postDelayed(hostOnlyRunnable, HOST_ONLY_RETRY_MS * 2L);
            handler.postDelayed(hostOnlyRunnable, HOST_ONLY_RETRY_MS * 3L);
            flattenPreviewSurfacesAndPromoteOverlays();
            handler.postDelayed(flattenRunnable, SURFACE_FLATTEN_RETRY_MS);
        };
        if (delayMs <= 0L) {
            handler.post(starter);
        } else {
            handler.postDelayed(starter, delayMs);
        }
    }

    private final Runnable hostOnlyRunnable = this::applyHostOnlyOrCoverFallback;

    private final Runnable flattenRunnable = this::flattenPreviewSurfacesAndPromoteOverlays;

    private void applyHostOnlyOrCoverFallback() {
        // Returns when a stop has already happened, so retries left by a stopped session do
        // nothing.
        if (!allowStart || !playing || liveCoreView == null || coverOnly) {
            return;
        }
        try {
            // 列表预览为宫格画布时直接停止
            if (com.callanex.uikit.livekit.common.CoGuestFloatSeatLayout.isListPreviewGridCanvas(roomId)) {
                stop();
                return;
            }
            com.callanex.uikit.livekit.common.CoGuestFloatSeatLayout.INSTANCE
                    .applyListPreviewHostOnly(liveCoreView, ownerUserId, roomId);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 递归把视图树里的 SurfaceView 取消置顶，并把 elevation / translationZ 压到 0。
     */
    private static void flattenPreviewSurfaces(@Nullable View root) {
        if (root == null) {
            return;
        }
        if (root instanceof SurfaceView) {
            SurfaceView surface = (SurfaceView) root;
            runCatchingZOrder(surface);
            surface.setElevation(0f);
            surface.setTranslationZ(0f);
            return;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                flattenPreviewSurfaces(group.getChildAt(i));
            }
        }
    }

    /**
     * 拍平预览 Surface 后，把父容器里除封面外的兄弟视图提到最前并抬高 elevation，
     * 封面（iv_live_cover 或 tag 为 live_preview_cover）压到 elevation 0。
     */
    private void flattenPreviewSurfacesAndPromoteOverlays() {
        if (!allowStart || liveCoreView == null) {
            return;
        }
        flattenPreviewSurfaces(liveCoreView);
        ViewGroup parent = liveCoreView.getParent() instanceof ViewGroup
                ? (ViewGroup) liveCoreView.getParent() : null;
        if (parent == null) {
            return;
        }
        // Iterates a copy because bringToFront reorders the parent's children while the loop runs.
        for (View child : snapshotChildren(parent)) {
            if (child == null || child == liveCoreView) {
                continue;
            }
            Object tag = child.getTag();
            boolean isCover = child.getId() == R.id.iv_live_cover
                    || (tag instanceof String && "live_preview_cover".equals(tag));
            if (isCover) {
                child.setElevation(0f);
                child.setTranslationZ(0f);
                continue;
            }
            // Elevation and translationZ are only raised, never lowered, to at least 4; a child
            // already at 6 keeps 6.
            child.bringToFront();
            if (child.getElevation() < 4f) {
                child.setElevation(4f);
            }
            child.setTranslationZ(Math.max(child.getTranslationZ(), 4f));
        }
        // The live view is moved to the front, then every non-cover sibling is moved in front of
        // it. This pass checks the iv_live_cover id and the live_preview_cover tag.
        liveCoreView.bringToFront();
        for (View child : snapshotChildren(parent)) {
            if (child == null || child == liveCoreView) {
                continue;
            }
            if (child.getId() == R.id.iv_live_cover || "live_preview_cover".equals(child.getTag())) {
                continue;
            }
            // Covers are never moved, so they end up drawn behind the live view.
            child.bringToFront();
        }
    }

    private static View[] snapshotChildren(ViewGroup parent) {
        View[] children = new View[parent.getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = parent.getChildAt(i);
        }
        return children;
    }

    /**
     * 对 SurfaceView 调 setZOrderOnTop(false) / setZOrderMediaOverlay(false)，忽略异常。
     */
    @SuppressWarnings("deprecation")
    private static void runCatchingZOrder(SurfaceView surface) {
        try {
            surface.setZOrderOnTop(false);
            surface.setZOrderMediaOverlay(false);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 把视图树里的 SurfaceView / TextureView 隐藏并从父容器移除。
     */
    private static void forceDetachSurfaces(@Nullable View root) {
        if (root == null) {
            return;
        }
        if (root instanceof SurfaceView) {
            SurfaceView surface = (SurfaceView) root;
            try {
                // setSizeFromLayout drops any fixed buffer size so the holder follows the layout
                // size again before the view is removed.
                android.view.SurfaceHolder holder = surface.getHolder();
                if (holder != null) {
                    holder.setSizeFromLayout();
                }
            } catch (Throwable ignored) {
            }
            surface.setVisibility(View.GONE);
            ViewGroup parent = surface.getParent() instanceof ViewGroup
                    ? (ViewGroup) surface.getParent() : null;
            if (parent != null) {
                // Removal takes the surface out of the live view's tree; stop calls this only when
                // picture-in-picture does not block.
                parent.removeView(surface);
            }
            return;
        }
        if (root instanceof TextureView) {
            TextureView texture = (TextureView) root;
            texture.setVisibility(View.GONE);
            // Clearing the listener means no callbacks reach the old listener after the view
            // leaves the tree.
            texture.setSurfaceTextureListener(null);
            ViewGroup parent = texture.getParent() instanceof ViewGroup
                    ? (ViewGroup) texture.getParent() : null;
            if (parent != null) {
                parent.removeView(texture);
            }
            return;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // 反向遍历避免 detach 时子列表 shift 干扰
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                forceDetachSurfaces(group.getChildAt(i));
            }
        }
    }
}
