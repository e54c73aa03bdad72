/*
 * Full-screen pager for browsing a list of image URLs passed in the launching intent, starting at
 * a given position. initView() reads the extras, builds the adapter and jumps to the start page. A
 * page-change callback then keeps currentIndex and the "n/total" indicator in step.
 */
package com.renvodex.mi.common.image.paper;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;

import app.ui.binding.ImageViewPagerBinding;
import adapter.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerActivity extends ActivityBase<ImageViewPagerBinding> {
    public ViewPager2 viewPager;
    public ImagePagerAdapter adapter;
    public List<String> images;
    public int currentIndex;

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public ImageViewPagerBinding initBinding() {
        return ImageViewPagerBinding.inflate(getLayoutInflater());
    }

    /**
     * Hides the indicator for zero or one image; otherwise it shows the 1-based position, so
     * currentIndex 2 with 5 images gives "3/5".
     */
    public final void updateIndicator(TextView tvIndicator) {
        if (images.size() <= 1) {
            tvIndicator.setVisibility(View.GONE);
            return;
        }
        tvIndicator.setVisibility(View.VISIBLE);
        tvIndicator.setText((currentIndex + 1) + "/" + images.size());
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.image_view_pager);
        TextView indicator = findViewById(R.id.tvIndicator);
        findViewById(R.id.flBack).setOnClickListener(v -> {
            finish();
            // Closes with no enter animation for the screen underneath and fades this one out.
            overridePendingTransition(0, R.anim.fade_out);
        });
        
        images = getIntent().getStringArrayListExtra("IMAGE_VIEWPAGER");
        currentIndex = getIntent().getIntExtra("CURRENT_POSITION", 0);
        // A missing extra becomes an empty list so that the adapter and images.size() still work;
        // the indicator is then hidden.
        if (images == null) {
            images = new ArrayList<>();
        }
        
        adapter = new ImagePagerAdapter(images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex, false);
        // This is called by hand because the callback below is registered after the initial jump.
        updateIndicator(indicator);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
                updateIndicator(indicator);
            }
        });
    }

    @Override
    public void initData() {
        // No additional data to initialize
    }
}
