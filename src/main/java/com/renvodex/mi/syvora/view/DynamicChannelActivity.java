/*
 * Builds a channel page from Intent extras. initParam copies the category id, name, background
 * image and navigation flag into fields. The overrides then return these fields as the page title,
 * background URL, theme choice and city id.
 */
package com.renvodex.mi.syvora.view;

import android.content.Intent;

/**
 * 动态频道页面，频道参数通过 Intent 传入。
 */
public class DynamicChannelActivity extends ChannelActivity {

    /** 分类 ID */
    public static final String EXTRA_CATEGORY_ID = "categoryId";
    /** 分类名称，用作页面标题 */
    public static final String EXTRA_CATEGORY_NAME = "categoryName";
    /** 背景图地址 */
    public static final String EXTRA_BACKGROUND_IMAGE = "backGroundImage";
    /** 是否使用浅色导航栏 */
    public static final String EXTRA_LIGHT_NAVIGATION = "lightNavigation";

    public String categoryId;
    public String categoryName;
    public String backgroundImage;
    public boolean lightNavigation;

    @Override public boolean isLightTheme() { return lightNavigation; }

    @Override
    public void initParam() {
        // The parent's parameters are set up before the extras are read. When there is no Intent,
        // the strings stay null and lightNavigation stays false.
        super.initParam();
        Intent i = getIntent();
        if (i != null) {
            categoryId = i.getStringExtra(EXTRA_CATEGORY_ID);
            categoryName = i.getStringExtra(EXTRA_CATEGORY_NAME);
            backgroundImage = i.getStringExtra(EXTRA_BACKGROUND_IMAGE);
            // If the extra is missing, the default false selects the dark navigation theme through
            // isLightTheme.
            lightNavigation = i.getBooleanExtra(EXTRA_LIGHT_NAVIGATION, false);
        }
    }

    @Override
    public String getBackgroundImageUrl() { return backgroundImage; }

    @Override
    public String getPageTitle() { return categoryName == null ? "" : categoryName; }

    /**
     * The category id is used as the city id. For example, "12" gives 12, while a null or
     * non-numeric value such as "abc" throws, and the catch turns that into 0.
     */
    @Override
    public long getCityId() {
        try {
            return Long.parseLong(categoryId);
        } catch (Exception e) {
            return 0;
        }
    }
}
