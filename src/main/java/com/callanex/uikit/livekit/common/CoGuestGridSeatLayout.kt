/*
 * Arranges the seat views inside a LiveCoreView as a 3x3 grid whose top sits at a caller-chosen
 * screen position, using only translation, scale and layout-param changes on views that are
 * already laid out. bind creates one Binder per LiveCoreView, and the Binder reruns on every
 * global layout of the root view. Each pass finds seat groups, moves them to the grid top, and can
 * also scale the mixed full-canvas video so its cells line up with the tiles and stretch short
 * host videos to full cell height. The Binder remembers every view it moved through weak
 * references and resets each one once it leaves the layout, is disabled, or is detached. State
 * shared across binders is the identity-keyed binder map, the published host-cell rectangle and
 * the set of grown videos.
 */
package com.callanex.uikit.livekit.common

import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import kotlin.math.abs

object CoGuestGridSeatLayout {
    private const val TAG = "AudienceChatGrid"
    /**
     * Nine seats in three columns and three rows; several checks use GRID_COUNT / 2, which is 4
     * under integer division, as the smallest number of views that still counts as a grid.
     */
    private const val GRID_COUNT = 9
    private const val GRID_COLUMNS = 3
    /**
     * Pixel size of the mixed video canvas that alignMixToGrid scales; the canvas has 240 px grid
     * cells, one third of its width.
     */
    private const val CANVAS_WIDTH = 720.0f
    private const val CANVAS_HEIGHT = 1280.0f
    /**
     * One Binder per LiveCoreView instance, keyed by identity hash so that equals() on the view
     * plays no part.
     */
    private val binders = mutableMapOf<Int, Binder>()
    /**
     * Screen rectangle of grid slot 0 from the latest pass of a binder with alignMix, or null; the
     * last binder to write wins.
     */
    private var audienceHostCellScreen: Rect? = null
    /**
     * Videos presentHostVideo stretched. Weak keys, so a removed video is not kept alive.
     */
    private val grownVideos: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())
    /**
     * Detaches any earlier Binder for the same view first, so its listener and transforms are
     * undone before the new one attaches. enabled and topInRootPx are read again on each layout
     * pass, so their results may change without rebinding.
     */
    fun bind(
        liveCoreView: LiveCoreView,
        root: View,
        enabled: () -> Boolean,
        topInRootPx: () -> Int,
        evenCells: Boolean = false,
        alignMix: Boolean = false
    ) {
        val key = System.identityHashCode(liveCoreView)
        binders.remove(key)?.detach()

        val binder = Binder(liveCoreView, root, enabled, topInRootPx, evenCells, alignMix)
        binders[key] = binder
        binder.attach()
    }

    /**
     * Accepts null and does nothing for a view that was never bound.
     */
    fun unbind(liveCoreView: LiveCoreView?) {
        if (liveCoreView == null) {
            return
        }
        binders.remove(System.identityHashCode(liveCoreView))?.detach()
    }

    internal fun updateAudienceHostCell(rect: Rect?) {
        audienceHostCellScreen = rect
    }

    fun audienceHostCellScreen(): Rect? {
        return audienceHostCellScreen
    }

    /**
     * Depth-first search that is true when the view or any descendant is a TUIVideoView.
     */
    private fun hasVideo(view: View): Boolean {
        return when (view) {
            is TUIVideoView -> true
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    if (hasVideo(view.getChildAt(i))) return true
                }
                false
            }
            else -> false
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 24 dp at density 2.625 gives 63 + 0.5, which truncates to
     * 63.
     */
    private fun dp(view: View, value: Float): Int {
        return (value * view.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Holds the core and root views weakly, because it registers itself on the root's
     * ViewTreeObserver and would otherwise keep both alive.
     */
    class Binder(
        liveCoreView: LiveCoreView,
        root: View,
        private val enabled: () -> Boolean,
        private val topInRootPx: () -> Int,
        private val evenCells: Boolean,
        private val alignMix: Boolean
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private val coreRef = WeakReference(liveCoreView)
        private val rootRef = WeakReference(root)
        /**
         * Views transformed in the previous pass; they are diffed against the next pass so that
         * only dropped views are reset.
         */
        private val shifted = ArrayList<WeakReference<View>>()
        private var attached = false
        /**
         * The mixed video last aligned, so resetMix can restore it even when it is no longer
         * found.
         */
        private var mixVideo: WeakReference<TUIVideoView>? = null

        /**
         * Idempotent. The posted first pass covers a layout that has already finished before the
         * listener was added.
         */
        fun attach() {
            val root = rootRef.get() ?: return
            if (attached) {
                return
            }
            attached = true
            root.viewTreeObserver.addOnGlobalLayoutListener(this)
            // detach may run before the posted runnable, so the flag is checked again at run time.
            root.post { if (attached) applyIfNeeded() }
        }

        /**
         * removeOnGlobalLayoutListener throws when the observer is no longer alive; that failure
         * is ignored so the transforms below are still undone.
         */
        fun detach() {
            val root = rootRef.get()
            if (attached && root != null) {
                try {
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } catch (_: Throwable) {
                }
            }
            attached = false
            clearShift()
            resetMix()
            // Only a binder that publishes the host cell clears it.
            if (alignMix) {
                updateAudienceHostCell(null)
            }
        }

        override fun onGlobalLayout() {
            applyIfNeeded()
        }

        /**
         * Per-pass pipeline: place seat groups, then align the mix video and the owner video when
         * alignMix is set, stretch short tiles, stretch the host video into slot 0, and finally
         * reset views that were moved last time but not this time.
         */
        private fun applyIfNeeded() {
            val core = coreRef.get() ?: return
            val root = rootRef.get() ?: return
            // Disabled, or a root that has not been measured, undoes every transform from earlier
            // passes.
            if (!enabled.invoke() || root.height <= 0) {
                clearShift()
                resetMix()
                return
            }
            val topInRoot = topInRootPx.invoke()
            // A non-positive offset returns early and leaves the previous pass's transforms as
            // they are.
            if (topInRoot <= 0) {
                return
            }
            val groups = findSeatGroups(core)
            if (groups.isEmpty()) {
                return
            }
            val rootLocation = IntArray(2)
            root.getLocationOnScreen(rootLocation)
            // Absolute screen y of the grid top; e.g. a root at screen y 80 with an offset of 200
            // gives 280.
            val top = rootLocation[1] + topInRoot

            val next = ArrayList<View>()
            // placeGroup returns the views it actually transformed, either the seats or their
            // shared container.
            groups.forEach { group -> next.addAll(placeGroup(group, core, top, evenCells)) }
            // Full-canvas views are excluded, so the mixed video never drives tile sizes.
            val videoTiles = groups.flatten().filter {
                it.width > 0 && it.height > 0 && !isFullCanvas(it, core)
            }
            // Slot 0 is the top-left third of the bounding box of every grid-cell-sized view
            // across the groups.
            val hostCell = if (alignMix) slotScreenRect(groups.flatten().filter { isGridCell(it, core) }, 0) else null
            if (alignMix) {
                alignMixToGrid(core, top, videoTiles)
                updateAudienceHostCell(hostCell)
                // Runs after alignMixToGrid, so the owner video is placed over the canvas that is
                // already aligned.
                normalizeShortSeatVideos(core, top)
            } else {
                resetMix()
                updateAudienceHostCell(null)
            }
            if (!evenCells && alignMix) {
                stretchShortVideoTiles(videoTiles, core)
            }
            // hostCell is non-null only when alignMix is set, so this branch needs alignMix
            // without evenCells.
            if (hostCell != null && !evenCells) {
                CoGuestChatRoomOwnerVideoOverlay.takeBoundOwnerId()
                presentHostVideo(core, hostCell)
            }
            // Views still in next are skipped rather than reset and reapplied, which would
            // invalidate them twice in one pass.
            shifted.forEach { item ->
                val view = item.get() ?: return@forEach
                if (!next.contains(view)) {
                    resetShift(view)
                }
            }
            shifted.clear()
            next.forEach { view -> shifted.add(WeakReference(view)) }
        }

        private fun clearShift() {
            shifted.forEach { item ->
                item.get()?.let { resetShift(it) }
            }
            shifted.clear()
        }

        /**
         * Scales the mixed canvas so its 240 px cells equal the tile height and shifts it up by
         * one cell. For example, tiles 300 px tall give scale 1.25, a 900x1600 canvas and an
         * offset of 300; with the grid top 400 px into the core, translationY becomes 100.
         */
        private fun alignMixToGrid(core: ViewGroup, gridTopScreen: Int, videoTiles: List<View>) {
            val mix = findMixVideo(core) ?: return
            if (core.width <= 0) {
                return
            }
            val coreLoc = IntArray(2)
            core.getLocationOnScreen(coreLoc)
            val gridTopLocal = gridTopScreen - coreLoc[1]
            // The tallest tile is taken as the cell size; with no tiles, a core 1080 px wide falls
            // back to 1080 * 240 / 720 = 360.
            val cellFromTiles = videoTiles.maxOfOrNull { it.height }?.takeIf { it > 0 }
            val cell = cellFromTiles ?: (core.width * 240 / CANVAS_WIDTH).toInt()
            // The mixed canvas is 720x1280 with 240px grid cells; scale it so its cells match the seat tiles.
            val scale = cell / 240.0f
            val targetWidth = (CANVAS_WIDTH * scale).toInt().coerceAtLeast(1)
            val targetHeight = (CANVAS_HEIGHT * scale).toInt().coerceAtLeast(1)
            // One scaled cell, so canvas y = 240 lands exactly on the grid top.
            val offset = 240 * scale

            val lp = mix.layoutParams
            // Params that are not FrameLayout params are replaced by new ones at the target size.
            val flp = (lp as? FrameLayout.LayoutParams)
                ?: FrameLayout.LayoutParams(targetWidth, targetHeight)
            // setLayoutParams requests a new layout, and this runs inside onGlobalLayout; writing
            // only on change keeps passes from retriggering each other endlessly.
            if (flp.width != targetWidth || flp.height != targetHeight
                || flp.leftMargin != 0 || flp.topMargin != 0
                || flp.gravity != (Gravity.TOP or Gravity.START)
            ) {
                flp.width = targetWidth
                flp.height = targetHeight
                flp.leftMargin = 0
                flp.topMargin = 0
                flp.gravity = Gravity.TOP or Gravity.START
                mix.layoutParams = flp
            }
            if (mix.scaleX != 1.0f) {
                mix.scaleX = 1.0f
            }
            if (mix.scaleY != 1.0f) {
                mix.scaleY = 1.0f
            }
            val desiredTranslationY = gridTopLocal - offset
            // Half-pixel tolerance for the same reason: float rounding alone must not set a new
            // value on every pass.
            if (abs(mix.translationY - desiredTranslationY) > 0.5f) {
                mix.translationY = desiredTranslationY
            }
            if (mix.translationX != 0.0f) {
                mix.translationX = 0.0f
            }
            (mix.parent as? ViewGroup)?.let { unclipUpTo(it, core) }
            // Logs only when a different mix view is aligned, not on every layout pass.
            if (mixVideo?.get() !== mix) {
                Log.i(TAG, "alignMix size=${targetWidth}x$targetHeight, cell=$cell, gridTop=$gridTopLocal, offset=$offset, translation=$desiredTranslationY")
            }
            mixVideo = WeakReference(mix)
        }

        /**
         * Restores the mix view to an untransformed MATCH_PARENT size; margins are zeroed only
         * when the size has to be rewritten.
         */
        private fun resetMix() {
            val mix = mixVideo?.get()
            mixVideo = null
            if (mix == null) {
                return
            }
            if (mix.translationX != 0.0f) {
                mix.translationX = 0.0f
            }
            if (mix.translationY != 0.0f) {
                mix.translationY = 0.0f
            }
            if (mix.scaleX != 1.0f) {
                mix.scaleX = 1.0f
            }
            if (mix.scaleY != 1.0f) {
                mix.scaleY = 1.0f
            }
            mix.clipBounds = null
            val lp = mix.layoutParams ?: return
            if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT || lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                if (lp is FrameLayout.LayoutParams) {
                    lp.leftMargin = 0
                    lp.topMargin = 0
                }
                mix.layoutParams = lp
            }
        }

        /**
         * Finds the widest visible TUIVideoView that is at least three quarters of a slot wide,
         * narrower than 72% of the core and shorter than a slot minus 4 dp, then resizes it to a
         * square slot at the grid's top-left corner. With a core 1080 px wide the slot is 360, so
         * widths from 270 up to 777 qualify.
         */
        private fun normalizeShortSeatVideos(core: ViewGroup, gridTopScreen: Int) {
            if (core.width <= 0) {
                return
            }
            val slot = (core.width / GRID_COLUMNS.toFloat()).toInt()
            if (slot <= 0) {
                return
            }
            val shortVideos = ArrayList<TUIVideoView>()
            fun walk(view: View) {
                when {
                    view is TUIVideoView -> {
                        if (view.visibility == View.VISIBLE
                            && view.width >= slot * 0.75f
                            && view.width < core.width * 0.72f
                            && view.height > 0
                            && view.height < slot - dp(view, 4.0f)
                        ) {
                            shortVideos.add(view)
                        }
                    }
                    view is ViewGroup -> {
                        for (i in 0 until view.childCount) {
                            walk(view.getChildAt(i))
                        }
                    }
                }
            }
            walk(core)
            if (shortVideos.isEmpty()) {
                return
            }
            val ownerVideo = shortVideos.maxByOrNull { it.width } ?: return
            val parent = ownerVideo.parent as? ViewGroup ?: return
            val parentLoc = IntArray(2)
            parent.getLocationOnScreen(parentLoc)
            val before = IntArray(2)
            ownerVideo.getLocationOnScreen(before)
            val lp = ownerVideo.layoutParams
            if (lp == null) {
                return
            }
            if (lp.width != slot || lp.height != slot) {
                lp.width = slot
                lp.height = slot
                ownerVideo.layoutParams = lp
            }
            // Cancels the view's left offset so its left edge meets its parent's left edge.
            val desiredTx = (-ownerVideo.left).toFloat()
            // Moves the top to the grid top in parent coordinates; e.g. grid top 280, parent at
            // 200 and top 30 give 50.
            val desiredTy = (gridTopScreen - parentLoc[1] - ownerVideo.top).toFloat()
            if (abs(ownerVideo.translationX - desiredTx) > 0.5f) {
                ownerVideo.translationX = desiredTx
            }
            if (abs(ownerVideo.translationY - desiredTy) > 0.5f) {
                ownerVideo.translationY = desiredTy
            }
            unclipUpTo(parent, core)
            Log.i(
                TAG,
                "normalizeOwnerVideo before=${before[0]},${before[1]} ${ownerVideo.width}x${ownerVideo.height}, " +
                        "target=${slot}x$slot, desiredScreen=$gridTopScreen, " +
                        "translation=${ownerVideo.translationX},${ownerVideo.translationY}"
            )
        }

        /**
         * Stretches each tile that holds video but is more than 4 dp shorter than the cell. The
         * cell is the median tile height when there are at least 4 tiles, otherwise one third of
         * the core width. With the pivot at the bottom edge, a 300 px tile in a 360 px cell gets
         * scaleY 1.2 and grows upward.
         */
        private fun stretchShortVideoTiles(videoTiles: List<View>, core: ViewGroup) {
            if (videoTiles.isEmpty()) {
                return
            }
            // The median index is size / 2, e.g. index 2 of 5 sorted heights, or the upper middle
            // of an even-sized list.
            val medianHeight = videoTiles.map { it.height }
                .filter { it > 0 }
                .sorted()
                .let { if (videoTiles.size < GRID_COUNT / 2 || it.isEmpty()) null else it[it.size / 2] }
            val cell = medianHeight ?: (core.width / GRID_COLUMNS.toFloat()).toInt()
            if (cell <= 0) {
                return
            }
            videoTiles.forEach { tile ->
                if (tile.height <= 0) {
                    if (tile.scaleY != 1.0f) {
                        tile.scaleY = 1.0f
                    }
                    return@forEach
                }
                if (!hasVideo(tile)) {
                    if (tile.scaleY != 1.0f) {
                        tile.scaleY = 1.0f
                    }
                    return@forEach
                }
                val threshold = cell - dp(tile, 4.0f)
                if (tile.height >= threshold) {
                    if (tile.scaleY != 1.0f) {
                        tile.scaleY = 1.0f
                    }
                    return@forEach
                }
                val scaleY = cell.toFloat() / tile.height
                tile.pivotX = tile.width / 2.0f
                tile.pivotY = tile.height.toFloat()
                if (abs(tile.scaleX - 1.0f) > 0.01f) {
                    tile.scaleX = 1.0f
                }
                if (abs(tile.scaleY - scaleY) > 0.01f) {
                    tile.scaleY = scaleY
                }
                Log.i(
                    TAG,
                    "stretchHostTile view=${tile.javaClass.simpleName}, size=${tile.width}x${tile.height}, " +
                            "target=$cell, scaleY=$scaleY, pivotY=${tile.pivotY}"
                )
            }
        }

        /**
         * Stretches the host video found in the target cell to the cell's height. The pivot
         * depends on free space: with more than 4 dp free both above and below it grows from the
         * centre; otherwise it grows toward the side with the larger gap. E.g. a 270 px video in a
         * 360 px cell with 90 px above and 0 below gets its pivot at the bottom and scaleY 1.333.
         */
        private fun presentHostVideo(core: ViewGroup, targetRect: Rect) {
            val video = findHostVideo(core, targetRect) ?: return
            val targetHeight = targetRect.height()
            if (video.height <= 0 || targetHeight <= 0) {
                return
            }
            // The set marks videos this code stretched, so only those are reset to scale 1 once
            // they are tall enough.
            if (video.height >= targetHeight - dp(video, 4.0f)) {
                if (grownVideos.contains(video) && abs(video.scaleY - 1.0f) > 0.01f) {
                    video.scaleY = 1.0f
                    grownVideos.remove(video)
                }
                return
            }
            // Uses the layout box without scale, so a video that was stretched earlier is still
            // measured at its real height.
            val layout = layoutScreenRect(video)
            val gapAbove = layout.top - targetRect.top
            val gapBelow = targetRect.bottom - layout.bottom
            video.pivotX = video.width / 2.0f
            video.pivotY = when {
                gapAbove > dp(video, 4.0f) && gapBelow > dp(video, 4.0f) -> video.height / 2.0f
                gapAbove >= gapBelow -> video.height.toFloat()
                else -> 0.0f
            }
            val scaleY = targetHeight.toFloat() / video.height
            if (abs(video.scaleX - 1.0f) > 0.01f) {
                video.scaleX = 1.0f
            }
            if (abs(video.scaleY - scaleY) > 0.01f) {
                video.scaleY = scaleY
                Log.i(
                    TAG,
                    "presentHostVideo size=${video.width}x${video.height}, targetH=$targetHeight, " +
                            "gapTop=$gapAbove, gapBottom=$gapBelow, scaleY=$scaleY"
                )
            }
            grownVideos.add(video)
            (video.parent as? View)?.let { unclipUpTo(it, core) }
        }

        /**
         * Picks the widest TUIVideoView whose centre lies in the cell. It skips the owner overlay,
         * GONE views, full-canvas views and views at least 72% as wide as the core.
         */
        private fun findHostVideo(core: ViewGroup, cell: Rect): TUIVideoView? {
            var best: TUIVideoView? = null
            fun walk(view: View) {
                when {
                    view is TUIVideoView -> {
                        if (view.tag == "chatroom_owner_video_overlay" || view.visibility == View.GONE || isFullCanvas(view, core)
                            || view.width >= core.width * 0.72f) {
                            return
                        }
                        if (centerInside(view, cell)) {
                            val current = best
                            if (current == null || view.width > current.width) {
                                best = view
                            }
                        }
                    }
                    view is ViewGroup -> {
                        for (i in 0 until view.childCount) {
                            walk(view.getChildAt(i))
                        }
                    }
                }
            }
            walk(core)
            return best
        }

        /**
         * Screen rectangle from the parent's screen position plus layout offset and translation;
         * scale is ignored, so the result does not change after stretching.
         */
        private fun layoutScreenRect(video: View): Rect {
            val parent = video.parent as? View
            if (parent == null) {
                val loc = IntArray(2)
                video.getLocationOnScreen(loc)
                return Rect(loc[0], loc[1], loc[0] + video.width, loc[1] + video.height)
            }
            val parentLoc = IntArray(2)
            parent.getLocationOnScreen(parentLoc)
            val left = parentLoc[0] + video.left + video.translationX
            val top = parentLoc[1] + video.top + video.translationY
            return Rect(left.toInt(), top.toInt(), (left + video.width).toInt(), (top + video.height).toInt())
        }

        private fun centerInside(view: View, cell: Rect): Boolean {
            val screen = layoutScreenRect(view)
            val cx = screen.centerX()
            val cy = screen.centerY()
            // Half-open ranges: a centre exactly on the right or bottom edge falls outside the
            // cell.
            return cx in cell.left..<cell.right && cy in cell.top..<cell.bottom
        }

        /**
         * Splits the bounding box of the given views into a 3x3 grid and returns one cell. For
         * example, boxes spanning x 0..1080 and y 300..1380 give 360x360 cells, and slot 0 is (0,
         * 300, 360, 660). Fewer than 4 views gives null.
         */
        private fun slotScreenRect(videoTiles: List<View>, slot: Int): Rect? {
            if (videoTiles.size < GRID_COUNT / 2) {
                return null
            }
            val rects = videoTiles.map { layoutScreenRect(it) }
            val minLeft = rects.minOf { it.left }
            val minTop = rects.minOf { it.top }
            val maxRight = rects.maxOf { it.right }
            val maxBottom = rects.maxOf { it.bottom }
            val totalWidth = maxRight - minLeft
            val totalHeight = maxBottom - minTop
            if (totalWidth <= 0 || totalHeight <= 0) {
                return null
            }
            val cellWidth = totalWidth / GRID_COLUMNS
            // Height is also divided by GRID_COLUMNS, so the box is treated as three rows.
            val cellHeight = totalHeight / GRID_COLUMNS
            if (cellWidth <= 0 || cellHeight <= 0) {
                return null
            }
            val row = slot / GRID_COLUMNS
            val col = slot % GRID_COLUMNS
            val left = minLeft + col * cellWidth
            val top = minTop + row * cellHeight
            return Rect(left, top, left + cellWidth, top + cellHeight)
        }
    }

    /**
     * Walks from start through its ancestors and turns off child and padding clipping, stopping
     * after end; if end is not an ancestor, the walk continues to the top of the hierarchy.
     */
    private fun unclipUpTo(start: View, end: View) {
        var view: View? = start
        while (view != null) {
            if (view is ViewGroup) {
                view.clipChildren = false
                view.clipToPadding = false
            }
            if (view === end) {
                break
            }
            view = view.parent as? View
        }
    }

    /**
     * Moves one seat group so its topmost seat meets the grid top. For example, grid top 280,
     * container at screen y 500 and topmost seat at 20 give dy = -240.
     */
    private fun placeGroup(group: List<View>, core: ViewGroup, gridTopScreen: Int, even: Boolean): List<View> {
        val layoutParent = group.first().parent as? View ?: return emptyList()
        val parent = layoutParent.parent as? View ?: return emptyList()
        val elementTop = group.minOf { it.top }
        val parentLocation = IntArray(2)
        parent.getLocationOnScreen(parentLocation)
        // Screen y of the container's untranslated top: its parent's screen y plus its layout top,
        // so the container's own translation is left out.
        val parentScreenTop = parentLocation[1] + layoutParent.top
        val dy = (gridTopScreen - parentScreenTop - elementTop).toFloat()

        // The even layout needs an exact nine-slot match and falls through to plain shifting when
        // it returns null.
        if (even) {
            val placed = placeEven(group, layoutParent, parentScreenTop, gridTopScreen, core)
            if (placed != null) {
                return placed
            }
        }

        // A dedicated seat container near its parent's top is moved as a whole; otherwise the seats move one by one.
        return if (layoutParent != core && !isFullCanvas(layoutParent, core) && elementTop <= dp(layoutParent, 24.0f)) {
            // Seat translations are cleared so the container's shift is not applied a second time.
            group.forEach { el ->
                if (el.translationY != 0.0f) {
                    el.translationY = 0.0f
                }
            }
            if (abs(layoutParent.translationY - dy) > 0.5f) {
                layoutParent.translationY = dy
            }
            unclipUpTo(parent, core)
            // The container is returned, so it is the view reset when the group later leaves.
            listOf(layoutParent)
        } else {
            if (layoutParent.translationY != 0.0f) {
                layoutParent.translationY = 0.0f
            }
            if (dy < 0.0f) {
                unclipUpTo(layoutParent, core)
            }
            group.forEach { el ->
                if (abs(el.translationY - dy) > 0.5f) {
                    el.translationY = dy
                }
            }
            group
        }
    }

    /**
     * Places nine seats into square cells one third of the container's width, scaling each from
     * its top-left pivot. For example, width 1080 gives 360 px cells, and slot 5 (row 1, column 2)
     * gets translationX 720 - left and translationY 360 + dyScreen - top. It returns null when
     * slots are not unique or two seats share one wrapper.
     */
    private fun placeEven(group: List<View>, layoutParent: View, parentScreenTop: Int, gridTopScreen: Int, core: ViewGroup): List<View>? {
        val parentWidth = layoutParent.width
        if (parentWidth <= 0 || group.size != GRID_COUNT) {
            return null
        }
        val slots = uniqueSlots(group) ?: return null
        val moved = mutableMapOf<View, Int>()
        group.forEach { element ->
            val tile = seatCellTarget(element, layoutParent, core)
            val slot = slots.getValue(element)
            val previous = moved.put(tile, slot)
            if (previous != null && previous != slot) {
                return null
            }
        }
        // Nine distinct keys mean no two seats resolved to the same wrapper view.
        if (moved.size != GRID_COUNT) {
            return null
        }
        if (layoutParent.translationX != 0.0f) {
            layoutParent.translationX = 0.0f
        }
        if (layoutParent.translationY != 0.0f) {
            layoutParent.translationY = 0.0f
        }

        // Cells are square: one third of the parent's width on both axes.
        val cellWidth = parentWidth / GRID_COLUMNS.toFloat()
        val dyScreen = gridTopScreen - parentScreenTop
        val targets = ArrayList<View>()
        moved.forEach { (tile, slot) ->
            if (tile.width <= 0 || tile.height <= 0) {
                return null
            }
            val row = slot / GRID_COLUMNS
            val col = slot % GRID_COLUMNS
            tile.pivotX = 0.0f
            tile.pivotY = 0.0f
            val scaleX = cellWidth / tile.width
            val scaleY = cellWidth / tile.height.coerceAtLeast(1)
            if (abs(tile.scaleX - scaleX) > 0.01f) {
                tile.scaleX = scaleX
            }
            if (abs(tile.scaleY - scaleY) > 0.01f) {
                tile.scaleY = scaleY
            }
            val desiredTx = col * cellWidth - tile.left
            val desiredTy = row * cellWidth + dyScreen - tile.top
            if (abs(tile.translationX - desiredTx) > 0.5f) {
                tile.translationX = desiredTx
            }
            if (abs(tile.translationY - desiredTy) > 0.5f) {
                tile.translationY = desiredTy
            }
            targets.add(tile)
        }
        unclipUpTo(layoutParent, core)
        return targets
    }

    /**
     * Restores identity translation and scale; the pivots are left as they are.
     */
    private fun resetShift(view: View) {
        if (view.translationX != 0.0f) {
            view.translationX = 0.0f
        }
        if (view.translationY != 0.0f) {
            view.translationY = 0.0f
        }
        if (view.scaleX != 1.0f) {
            view.scaleX = 1.0f
        }
        if (view.scaleY != 1.0f) {
            view.scaleY = 1.0f
        }
    }

    /**
     * Fallback detection: any ViewGroup with at least 6 direct children sized like grid cells
     * forms a group. The search keeps going into children, so nested groups are found as well.
     */
    private fun findGeometricGroups(core: ViewGroup): List<List<View>> {
        if (core.width <= 0) {
            return emptyList()
        }
        val groups = ArrayList<List<View>>()

        fun walk(view: View) {
            if (view is ViewGroup) {
                val cells = ArrayList<View>()
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if (isGridCell(child, core)) {
                        cells.add(child)
                    }
                }
                if (cells.size >= 6) {
                    groups.add(cells)
                }
                for (i in 0 until view.childCount) {
                    walk(view.getChildAt(i))
                }
            }
        }
        walk(core)
        return groups
    }

    /**
     * Returns the first visible TUIVideoView in depth-first order whose width and height are both
     * at least 85% of the core width.
     */
    private fun findMixVideo(core: ViewGroup): TUIVideoView? {
        if (core.width <= 0 || core.height <= 0) {
            return null
        }
        var result: TUIVideoView? = null
        fun walk(view: View) {
            if (result != null) {
                return
            }
            when {
                view is TUIVideoView -> {
                    if (view.visibility == View.VISIBLE
                        && view.width >= core.width * 0.85f
                        && view.height >= core.width * 0.85f
                    ) {
                        result = view
                    }
                }
                view is ViewGroup -> {
                    for (i in 0 until view.childCount) {
                        walk(view.getChildAt(i))
                    }
                }
            }
        }
        walk(core)
        return result
    }

    /**
     * When the seat's parent is within 2 px of the seat's size, the parent wrapper is moved
     * instead, so wrapper and seat stay together.
     */
    private fun seatCellTarget(element: View, layoutParent: View, core: ViewGroup): View {
        val parent = element.parent as? View ?: return element
        if (parent === layoutParent || parent === core || parent.width <= 0 || element.width <= 0) {
            return element
        }
        return if (abs(parent.width - element.width) <= 2 && abs(parent.height - element.height) <= 2) parent else element
    }

    /**
     * Assigns each of nine views a slot from where its centre falls in the group's bounding box
     * divided into thirds. E.g. with bounds 0..1080 on both axes, a centre at (540, 900) gives
     * column 1, row 2 and slot 7. coerceIn keeps a centre on the far edge in the last row or
     * column.
     */
    private fun uniqueSlots(group: List<View>): Map<View, Int>? {
        if (group.size != GRID_COUNT) {
            return null
        }
        val left = group.minOf { it.left }
        val top = group.minOf { it.top }
        val right = group.maxOf { it.left + it.width }
        val bottom = group.maxOf { it.top + it.height }
        val width = right - left
        val height = bottom - top
        if (width <= 0 || height <= 0) {
            return null
        }
        val result = hashMapOf<View, Int>()
        val occupied = hashSetOf<Int>()
        group.forEach { element ->
            if (element.width <= 0 || element.height <= 0) {
                return null
            }
            val centerX = element.left + element.width / 2.0f
            val centerY = element.top + element.height / 2.0f
            val col = ((centerX - left) / (width / GRID_COLUMNS.toFloat()))
                .toInt()
                .coerceIn(0, 2)
            val row = ((centerY - top) / (height / GRID_COLUMNS.toFloat()))
                .toInt()
                .coerceIn(0, 2)
            val slot = row * GRID_COLUMNS + col
            // Two views in one slot means the layout is not a clean grid, so no mapping is
            // returned.
            if (!occupied.add(slot)) {
                return null
            }
            result[element] = slot
        }
        return if (occupied.size == GRID_COUNT) result else null
    }

    /**
     * A grid cell is a seat tile between 18% and 48% of the core width, e.g. 194 to 518 px for a
     * core 1080 px wide.
     */
    private fun isGridCell(view: View, core: ViewGroup): Boolean {
        val minWidth = (core.width * 0.18f).toInt()
        val maxWidth = (core.width * 0.48f).toInt()
        return isSeatTile(view, core) && core.width > 0 && view.width in minWidth..maxWidth
    }

    /**
     * Full canvas means at least 72% of the core in both width and height.
     */
    private fun isFullCanvas(view: View, core: ViewGroup): Boolean {
        return core.width > 0 && core.height > 0
                && view.width > 0 && view.height > 0
                && view.width >= core.width * 0.72f
                && view.height >= core.height * 0.72f
    }

    private fun isSeatTile(view: View, core: ViewGroup): Boolean {
        return view.visibility == View.VISIBLE
                && view.width > 0
                && view.height > 0
                && !isFullCanvas(view, core)
    }

    /**
     * Tagged seats are grouped by parent, and only groups of at least 4 are kept. With 4 or more
     * tagged seats that are split so that no parent holds 4, the result is empty and the geometric
     * fallback is not tried.
     */
    private fun findSeatGroups(core: ViewGroup): List<List<View>> {

        val seatViews = ArrayList<View>()
        fun walk(view: View) {
            // Children of a tagged seat are not searched, so nested seat tags are never counted
            // twice.
            if (view.tag is SeatInfo || view.tag is TUIRoomDefine.SeatFullInfo) {
                seatViews.add(view)
                return
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    walk(view.getChildAt(i))
                }
            }
        }
        walk(core)

        val seats = seatViews.filter { isSeatTile(it, core) }
        if (seats.size >= GRID_COUNT / 2) {
            return seats.groupBy { it.parent }.values.filter { it.size >= GRID_COUNT / 2 }
        }

        return findGeometricGroups(core)
    }
}
