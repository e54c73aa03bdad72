/*
 * Lays out one square tile per call member in the order the members were given, and keeps each
 * tile's avatar, video view and waiting overlay in step with the Member flags. setMembers rebuilds
 * the member map, removes tiles of members who left and unbinds their bound video, adds tiles for
 * newcomers, reorders the child views and then calls refreshTiles; setVideoMode and setMediaBinder
 * also end in refreshTiles. A tile's video is bound through the MediaBinder once and stays bound
 * until the member leaves or the binder is cleared, and onMeasure and onLayout size the cells from
 * the child count.
 */
package com.renvodex.mi.im.call;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui.binding.CallMemberTileBinding;

/**
 * 群通话的成员宫格：每人一格，显示头像；视频通话里画面可用时显示画面，尚未接听的成员显示等待遮罩。
 *
 * <p>1 人一列，2～4 人两列，更多三列，格子为正方形。画面由调用方通过 {@link MediaBinder} 绑定到格子里的
 * TUIVideoView；成员离开宫格时解绑其远端画面。
 */
public class ImCallMemberGridView extends ViewGroup {

    /** 一个格子的状态，由通话页维护后整体交给 {@link #setMembers(List)}。 */
    public static final class Member {
        @NonNull
        public final String userId;
        public String name;
        public String avatar;
        public boolean self;
        /**
         * A member other than oneself who has not joined gets the waiting overlay and no remote
         * video.
         */
        public boolean joined;
        public boolean videoAvailable;
        /** 本地摄像头已打开（只对自己的格子有意义）。 */
        public boolean localVideoReady;
        /** 被邀请的时刻（elapsedRealtime 毫秒）。 */
        public long invitedAtMs;

        public Member(@NonNull String userId) {
            this.userId = userId;
        }
    }

    public interface MediaBinder {
        void bindLocalVideo(@NonNull TUIVideoView videoView);

        void bindRemoteVideo(@NonNull String userId, @NonNull TUIVideoView videoView);

        void unbindRemoteVideo(@NonNull String userId);
    }

    private static final class Tile {
        final CallMemberTileBinding binding;
        /** The video view is bound once and kept until the member leaves the grid. */
        boolean videoBound;
        /**
         * Avatar URL last handed to Glide; refreshTiles compares it so an unchanged avatar is not
         * reloaded on every refresh.
         */
        String avatarShown;

        Tile(CallMemberTileBinding binding) {
            this.binding = binding;
        }
    }

    /**
     * Keyed by user id; after setMembers it holds tiles only for the current members.
     */
    private final LinkedHashMap<String, Tile> tiles = new LinkedHashMap<>();
    /**
     * Insertion order is the order given to setMembers and decides the tile order.
     */
    private final Map<String, Member> members = new LinkedHashMap<>();
    @Nullable
    private MediaBinder mediaBinder;
    private boolean videoMode;

    public ImCallMemberGridView(Context context) {
        super(context);
    }

    public ImCallMemberGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImCallMemberGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 传 null 时解绑所有远端画面（通话结束）。 */
    public void setMediaBinder(@Nullable MediaBinder binder) {
        // Remote bindings are undone through the old binder before it is dropped; the own tile's
        // local video is not unbound, but every videoBound flag is cleared so a later binder binds
        // afresh.
        if (binder == null && mediaBinder != null) {
            for (Map.Entry<String, Tile> e : tiles.entrySet()) {
                Member m = members.get(e.getKey());
                if (e.getValue().videoBound && m != null && !m.self) {
                    mediaBinder.unbindRemoteVideo(e.getKey());
                }
                e.getValue().videoBound = false;
            }
        }
        mediaBinder = binder;
        // With a new binder, refreshTiles binds video for the tiles that should show it.
        refreshTiles();
    }

    public void setVideoMode(boolean video) {
        // Only a real change of mode triggers a refresh.
        if (videoMode != video) {
            videoMode = video;
            refreshTiles();
        }
    }

    public void setMembers(@Nullable List<Member> list) {
        members.clear();
        if (list != null) {
            for (Member m : list) {
                // Null members and those without a user id are skipped; a repeated user id keeps
                // the later Member at the first one's position.
                if (m != null && !TextUtils.isEmpty(m.userId)) {
                    members.put(m.userId, m);
                }
            }
        }
        Set<String> gone = new HashSet<>(tiles.keySet());
        gone.removeAll(members.keySet());
        for (String userId : gone) {
            Tile tile = tiles.remove(userId);
            if (tile != null) {
                // A departing member's video is unbound only if it had been bound.
                if (tile.videoBound && mediaBinder != null) {
                    mediaBinder.unbindRemoteVideo(userId);
                }
                removeView(tile.binding.getRoot());
            }
        }
        for (Member m : members.values()) {
            if (!tiles.containsKey(m.userId)) {
                CallMemberTileBinding binding =
                        CallMemberTileBinding.inflate(LayoutInflater.from(getContext()), this, false);
                tiles.put(m.userId, new Tile(binding));
                addView(binding.getRoot());
            }
        }
        // Keep the child order the same as the member order.
        List<View> ordered = new ArrayList<>();
        for (Member m : members.values()) {
            ordered.add(tiles.get(m.userId).binding.getRoot());
        }
        // Each child is compared with its target slot and moved when it differs, e.g. children [B,
        // A] for members [A, B]: slot 0 holds B, so A is removed and re-added at 0, giving [A, B].
        for (int i = 0; i < ordered.size(); i++) {
            if (getChildAt(i) != ordered.get(i)) {
                removeView(ordered.get(i));
                addView(ordered.get(i), i);
            }
        }
        refreshTiles();
    }

    private void refreshTiles() {
        for (Member m : members.values()) {
            Tile tile = tiles.get(m.userId);
            if (tile == null) {
                continue;
            }
            CallMemberTileBinding b = tile.binding;
            if (!TextUtils.equals(tile.avatarShown, m.avatar)) {
                tile.avatarShown = m.avatar;
                Glide.with(b.tileAvatar)
                        .load(m.avatar)
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .centerCrop()
                        .into(b.tileAvatar);
            }
            // Video shows only in video mode with video available, and then for oneself only once
            // the local camera is ready, and for others only once they have joined.
            boolean showVideo = videoMode && m.videoAvailable && (m.self ? m.localVideoReady : m.joined);
            // Binding waits until a binder exists; the tile is then marked bound so later
            // refreshes do not bind again, and the binding is kept while the video is hidden.
            if (showVideo && !tile.videoBound && mediaBinder != null) {
                if (m.self) {
                    mediaBinder.bindLocalVideo(b.tileVideo);
                } else {
                    mediaBinder.bindRemoteVideo(m.userId, b.tileVideo);
                }
                tile.videoBound = true;
            }
            b.tileVideo.setVisibility(showVideo ? View.VISIBLE : View.GONE);
            b.tileAvatar.setVisibility(showVideo ? View.GONE : View.VISIBLE);
            // The own tile never shows the waiting overlay.
            boolean waiting = !m.joined && !m.self;
            b.tileWaitingDim.setVisibility(waiting ? View.VISIBLE : View.GONE);
            b.tileWaitingDots.setVisibility(waiting ? View.VISIBLE : View.GONE);
        }
        // Visibility and tile count may have changed, so the grid is measured and laid out again.
        requestLayout();
    }

    private int columns() {
        int n = getChildCount();
        if (n <= 1) {
            return 1;
        }
        // Example: 0 or 1 child gives 1 column, 3 give 2 and 5 give 3.
        return n <= 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cols = columns();
        // Cell side is the width divided by the column count, e.g. 1080 px with 3 columns gives
        // 360.
        int cell = cols == 0 ? 0 : width / cols;
        // Rounds up: 5 members in 3 columns need 2 rows.
        int rows = (getChildCount() + cols - 1) / cols;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // The wanted height is rows times cell, fitted by resolveSize to the parent's height spec.
        int height = resolveSize(rows * cell, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        int cell = (r - l) / cols;
        int rows = (getChildCount() + cols - 1) / cols;
        // The grid is centred vertically inside the view.
        int top = Math.max(0, ((b - t) - rows * cell) / 2);
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / cols;
            int col = i % cols;
            // A short last row is centred horizontally.
            int inRow = row == rows - 1 ? getChildCount() - row * cols : cols;
            int left = ((r - l) - inRow * cell) / 2 + col * cell;
            getChildAt(i).layout(left, top + row * cell, left + cell, top + (row + 1) * cell);
        }
    }
}
