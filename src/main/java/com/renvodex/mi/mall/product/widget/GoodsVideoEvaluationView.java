/*
 * A product-page card that previews up to three video evaluations side by side under a title
 * showing their count. bind keeps only items with a video URL, hides the card when none remain,
 * and otherwise rebuilds the row of previews. Tapping a preview opens its video in
 * VideoPreviewActivity, and the all button opens GoodsVideoEvaluationListActivity for the product.
 */
package com.renvodex.mi.mall.product.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.im.view.VideoPreviewActivity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.view.GoodsVideoEvaluationListActivity;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

public class GoodsVideoEvaluationView extends FrameLayout {
    private static final int MAX_PREVIEW_COUNT = 3;

    public final TextView titleView;
    public final View allButton;
    public final LinearLayout itemsContainer;

    public GoodsVideoEvaluationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_goods_video_evaluation, this, true);
        titleView = findViewById(R.id.tv_video_evaluation_title);
        allButton = findViewById(R.id.tv_video_evaluation_all);
        itemsContainer = findViewById(R.id.ll_video_evaluation_items);
        setBackgroundResource(R.drawable.bg_white_card_6dp);
        // Stays hidden until bind finds at least one item with a video.
        setVisibility(GONE);
    }

    public void bind(long goodsId, long testCount, @Nullable List<GoodsDetailEntity.GoodsTestItem> source) {
        List<GoodsDetailEntity.GoodsTestItem> items = filterValid(source);
        if (items.isEmpty()) {
            setVisibility(GONE);
            // Old previews are removed so a hidden card holds no stale views.
            itemsContainer.removeAllViews();
            return;
        }
        setVisibility(VISIBLE);
        // A positive testCount is shown even when fewer items came with it; otherwise the count of
        // valid items is used.
        long total = testCount > 0 ? testCount : items.size();
        // Counts above 9999 are capped in the text, so 12000 shows as 9999+.
        String display = total > 9999 ? "9999+" : String.valueOf(total);
        titleView.setText(getResources().getString(R.string.video_evaluation_title_format, display));
        // The listener is set again on each bind so it carries the latest goodsId.
        allButton.setOnClickListener(v -> onAllClick(goodsId, v));
        itemsContainer.removeAllViews();
        // Only the first three valid items are shown, in source order.
        int count = Math.min(MAX_PREVIEW_COUNT, items.size());
        for (int i = 0; i < count; i++) {
            addPreviewItem(items.get(i), i, count);
        }
    }

    public final void addPreviewItem(GoodsDetailEntity.GoodsTestItem item, int index, int count) {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_goods_video_evaluation_preview, itemsContainer, false);
        int gap = dpToPx(6);
        // Zero width with weight 1 splits the row equally among the previews.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        // Every preview but the last gets a 6dp end margin, so gaps appear only between items.
        lp.setMarginEnd(index < count - 1 ? gap : 0);
        itemView.setLayoutParams(lp);

        ImageView coverView = itemView.findViewById(R.id.iv_video_cover);
        String cover = item.getVideoCover();
        if (cover == null || cover.isEmpty()) {
            // Without a video cover the product picture is used; the video icon shows while
            // loading and on failure.
            cover = item.getGoodsPic();
        }
        Glide.with(coverView)
                .load(ApiUrls.normalizeUrl(cover))
                .placeholder(R.drawable.ic_video)
                .error(R.drawable.ic_video)
                .centerCrop()
                .into(coverView);

        itemView.setOnClickListener(v -> onItemClick(item, v));
        itemsContainer.addView(itemView);
    }

    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Example: 6dp at density 2.75 is 16.5, which rounds to 17 px.
        return Math.round(dp * density);
    }

    public final void onItemClick(GoodsDetailEntity.GoodsTestItem item, View view) {
        openVideo(item.getVideoUrl());
    }

    public final void onAllClick(long goodsId, View view) {
        GoodsVideoEvaluationListActivity.start(getContext(), goodsId);
    }

    public final void openVideo(String videoUrl) {
        String url = ApiUrls.normalizeUrl(videoUrl);
        // An address that normalizes to an empty string is not opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getContext(), VideoPreviewActivity.class);
        intent.putExtra("videoUrl", url);
        getContext().startActivity(intent);
    }

    public final List<GoodsDetailEntity.GoodsTestItem> filterValid(@Nullable List<GoodsDetailEntity.GoodsTestItem> source) {
        List<GoodsDetailEntity.GoodsTestItem> items = new ArrayList<>();
        if (source == null) {
            return items;
        }
        for (GoodsDetailEntity.GoodsTestItem item : source) {
            // Null rows and rows without a video URL are left out, by the same rule the list
            // screen applies.
            if (item != null && !TextUtils.isEmpty(item.getVideoUrl())) {
                items.add(item);
            }
        }
        return items;
    }
}
