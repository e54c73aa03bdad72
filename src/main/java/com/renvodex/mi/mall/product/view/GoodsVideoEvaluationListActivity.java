/*
 * Shows every video evaluation of one product in a two-column grid and opens a tapped video in the
 * preview screen. start puts the product id into the intent, initView reads it back and sets up
 * the grid and adapter, and initData asks UserViewModel for the evaluation rows. The observer
 * sends each result through showItems, which keeps only rows that carry a video URL and switches
 * between the grid and the empty text.
 */
package com.renvodex.mi.mall.product.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.view.VideoPreviewActivity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsVideoEvaluationEntity;

import app.adapters.VideoEvaluationAdapter;
import app.network.ApiUrls;
import app.ui.binding.GoodsVideoEvaluationListBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsVideoEvaluationListActivity extends SimpleTitleActivity<GoodsVideoEvaluationListBinding> {
    /**
     * Intent key that start writes and initView reads for the product id.
     */
    public static final String GOODS_ID_EXTRA = "goodsId";

    public VideoEvaluationAdapter adapter;
    public long goodsId;

    public static void start(Context context, long goodsId) {
        // A null context or a non-positive id opens nothing, so the screen is not started without
        // a usable id.
        if (context == null || goodsId <= 0L) {
            return;
        }
        Intent intent = new Intent(context, GoodsVideoEvaluationListActivity.class);
        intent.putExtra(GOODS_ID_EXTRA, goodsId);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_goods_video_evaluation_list;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.video_evaluation);
    }

    @Override
    public void initView() {
        setCenterTitleTextSizeSp(18f);
        // A missing extra reads as 0, which initData treats as nothing to load.
        goodsId = getIntent().getLongExtra(GOODS_ID_EXTRA, 0L);
        adapter = new VideoEvaluationAdapter();
        getBinding().rvVideoEvaluations.setLayoutManager(new GridLayoutManager(this, 2));
        getBinding().rvVideoEvaluations.setAdapter(adapter);
        // The click looks up the adapter's item at the tapped position, so it matches the filtered
        // list on screen.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> openVideo(adapter.getItem(position)));
    }

    @Override
    public void initData() {
        // With no valid id the empty state is shown at once, without sending a request.
        if (goodsId <= 0L) {
            showItems(Collections.emptyList());
            return;
        }
        new ViewModelProvider(this).get(UserViewModel.class)
                .getGoodsVideoEvaluation(goodsId)
                .observe(this, this::onEvaluationLoaded);
    }

    public final void onEvaluationLoaded(GoodsVideoEvaluationEntity entity) {
        // A null result is passed on as null, which showItems turns into the empty state.
        showItems(entity == null ? null : entity.getRows());
    }

    public final void showItems(List<GoodsDetailEntity.GoodsTestItem> items) {
        List<GoodsDetailEntity.GoodsTestItem> filtered = new ArrayList<>();
        if (items != null) {
            for (GoodsDetailEntity.GoodsTestItem item : items) {
                // Null rows and rows with an empty video URL are dropped, so three rows where one
                // lacks a URL leave two cells.
                if (item != null && !TextUtils.isEmpty(item.getVideoUrl())) {
                    filtered.add(item);
                }
            }
        }
        // This uses the adapter created in initView, so showItems must not run before initView.
        adapter.setNewData(filtered.isEmpty() ? Collections.emptyList() : filtered);
        getBinding().tvEmpty.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
        getBinding().rvVideoEvaluations.setVisibility(filtered.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void openVideo(GoodsDetailEntity.GoodsTestItem item) {
        if (item == null) {
            return;
        }
        // If normalizing the stored URL gives an empty string, nothing is opened.
        String videoUrl = ApiUrls.normalizeUrl(item.getVideoUrl());
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        startActivity(intent);
    }
}
