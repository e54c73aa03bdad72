/*
 * Shows a single image URL from the intent at full resolution and closes at once when the URL is
 * null or empty. The URL goes through ApiUrls.normalizeUrl() before Glide loads it into ivImage.
 */
package com.renvodex.mi.common.image.paper;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;

import databinding.LongImagePreviewBinding;
import app.network.ApiUrls;

public class LongImagePreviewActivity extends ActivityBase<LongImagePreviewBinding> {
    public static final String EXTRA_IMAGE_URL = "LONG_IMAGE_URL";

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public LongImagePreviewBinding initBinding() {
        return LongImagePreviewBinding.inflate(getLayoutInflater());
    }

    public final String convertUrl(String url) {
        return ApiUrls.normalizeUrl(url);
    }

    @Override
    public void initView() {
        getBinding().flBack.setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, R.anim.fade_out);
        });
        String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
            // finish() does not end initView(), so this return keeps Glide from loading an empty
            // URL.
            return;
        }
        // Integer.MIN_VALUE is Glide's original-size marker, so a tall image is decoded without
        // being scaled down to the view. DATA caches the fetched source, and a failed load shows
        // the app logo.
        Glide.with(this)
                .load(convertUrl(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(Integer.MIN_VALUE)
                .dontAnimate()
                .error(R.drawable.app_logo)
                .into(getBinding().ivImage);
    }

    @Override
    public void initData() {
    }
}
