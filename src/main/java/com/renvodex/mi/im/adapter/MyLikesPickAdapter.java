/*
 * Shows liked posts as a three-column grid of cover tiles and lets the user pick a subset by
 * tapping. Picks are kept in an ordered list, and each tap toggles a row in or out and then
 * rebinds every tile. Each picked tile shows its 1-based position in pick order. A row matches a
 * pick by being the same object or by having an equal positive post id, which keeps picks attached
 * to rows reloaded as new objects.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.profile.entity.CollectPostEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyLikesPickAdapter extends BaseQuickAdapter<CollectPostEntity.Row, BaseViewHolder> {

    /**
     * Returns the cover URL for the tile display.
     * Priority: coverImage > videoCover > first image.
     * Returns null when no usable cover exists.
     */
    public static String coverOf(CollectPostEntity.Row r) {
        if (r == null) {
            return null;
        }
        if (!TextUtils.isEmpty(r.getCoverImage())) {
            return r.getCoverImage();
        }
        if (!TextUtils.isEmpty(r.getVideoCover())) {
            return r.getVideoCover();
        }
        List<String> images = r.getImageList();
        // The first image counts only when it is non-empty; later images in the list are never
        // considered.
        if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0))) {
            return images.get(0);
        }
        return null;
    }

    /**
     * A row is shareable only when it has a cover image.
     */
    public static boolean isShareable(CollectPostEntity.Row r) {
        // Example: a row with no cover, no video cover and an empty first image gets null from
        // coverOf, so it is not shareable.
        return !TextUtils.isEmpty(coverOf(r));
    }

    /**
     * Insertion order is the pick order shown on tiles; removing an entry shifts the numbers of
     * all later picks down by one.
     */
    private final List<CollectPostEntity.Row> selected = new ArrayList<>();

    public MyLikesPickAdapter() {
        super(R.layout.item_my_likes_cover);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public List<CollectPostEntity.Row> getSelectedRows() {
        // Returns a copy, so changing the returned list does not change the adapter's selection.
        return new ArrayList<>(selected);
    }

    /**
     * Looks first for the same object, then for a pick with the same positive post id; a post id
     * of zero or less matches only by reference. Returns -1 for a null row or when nothing
     * matches.
     */
    private int indexOfSelected(CollectPostEntity.Row row) {
        if (row == null) {
            return -1;
        }
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i) == row) {
                return i;
            }
        }
        long postId = row.getPostId();
        if (postId > 0) {
            for (int i = 0; i < selected.size(); i++) {
                CollectPostEntity.Row s = selected.get(i);
                if (s != null && s.getPostId() == postId) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CollectPostEntity.Row item) {
        if (item == null) {
            return;
        }
        // Three tiles per row; each tile's height is 16/9 of its width.
        View root = helper.itemView;
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        float density = metrics.density;
        // Example: a 1080-pixel-wide screen at density 3 gives (1080 - 90) / 3 - 18 = 312 pixels
        // wide, and round(312 * 16 / 9) = 555 pixels tall.
        int cellW = (int) ((metrics.widthPixels - 30f * density) / 3f - density * 6f);
        // Math.max keeps the height at least 1 pixel even when the computed width is zero or
        // negative on a very narrow screen.
        int cellH = Math.max(1, Math.round(cellW * 16f / 9f));
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // Params are rewritten only when the size differs, so a tile already at the right size is
        // not laid out again; null params are left alone.
        if (lp != null && (lp.width != cellW || lp.height != cellH)) {
            lp.width = cellW;
            lp.height = cellH;
            root.setLayoutParams(lp);
        }
        ImageView ivCover = helper.getView(R.id.ivCover);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String displayUrl = coverOf(item);
        Glide.with(ivCover.getContext())
                .load(displayUrl)
                .centerCrop()
                .into(ivCover);

        ImageView ivPlay = helper.getViewOrNull(R.id.ivPlay);
        if (ivPlay != null) {
            // The play icon is shown only for postType 2; the icon view may be absent from the
            // layout, hence getViewOrNull.
            ivPlay.setVisibility(item.getPostType() == 2 ? View.VISIBLE : View.GONE);
        }

        TextView tvLikeCount = helper.getView(R.id.tvLikeCount);
        if (tvLikeCount != null) {
            tvLikeCount.setText(String.format(java.util.Locale.getDefault(), "%d", item.getLikeCount()));
        }

        FrameLayout flPick = helper.getView(R.id.flPick);
        TextView tvPickIndex = helper.getView(R.id.tvPickIndex);
        // The shown number is idx + 1, so the second row picked shows 2 even if it sits first in
        // the grid.
        int idx = indexOfSelected(item);
        if (idx >= 0) {
            if (flPick != null) {
                flPick.setBackgroundResource(R.drawable.bg_my_likes_pick_checked);
            }
            if (tvPickIndex != null) {
                tvPickIndex.setVisibility(View.VISIBLE);
                tvPickIndex.setText(String.valueOf(idx + 1));
            }
        } else {
            if (flPick != null) {
                flPick.setBackgroundResource(R.drawable.bg_my_likes_pick_normal);
            }
            if (tvPickIndex != null) {
                tvPickIndex.setVisibility(View.GONE);
            }
        }

        // The index is searched again at tap time because the picks may have changed since this
        // tile was bound.
        helper.itemView.setOnClickListener(v -> {
            int i = indexOfSelected(item);
            if (i >= 0) {
                selected.remove(i);
            } else {
                selected.add(item);
            }
            // A full refresh is needed because removing one pick renumbers every later picked
            // tile, not just the tapped one.
            notifyDataSetChanged();
        });
    }
}
