package app.shop.listener;

import annotation.IconRes;

public interface TabItem {
    String getTabTitle();
    /**
     * Both icons are resource ids marked with IconRes, not drawable objects.
     */
    @IconRes
    int getTabSelectedIcon();
    @IconRes
    int getTabUnselectedIcon();
}
