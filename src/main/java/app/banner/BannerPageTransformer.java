package app.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Plain banner slide: every page is drawn at full size and opacity, so pages styled by another
 * transformer before are put back to normal.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setAlpha(1f);
    }
}
