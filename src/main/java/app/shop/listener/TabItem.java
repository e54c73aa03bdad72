package app.shop.listener;

import androidx.annotation.DrawableRes;

public interface TabItem {
    String getTabTitle();
    /**
     * Both icons are resource ids marked with DrawableRes, not drawable objects.
     */
    @DrawableRes
    int getTabSelectedIcon();
    @DrawableRes
    int getTabUnselectedIcon();
}
