/*
 * Sets up the channel screen for the self-operated channel by returning fixed values from the
 * ChannelActivity hooks, and replaces the header area with a banner built in code.
 * loadActivityImages clears the inherited activityImagesContainer and lays out a title and
 * subtitle column beside a 60 dp icon. It then asks the inherited view model for the channel home
 * data, using the inherited latitude and longitude.
 */
package com.renvodex.mi.syvora.view;

import android.graphics.Color;

import com.renvodex.mi.syvora.entity.SelfOperatedHomeEntity;

import java.util.List;

/**
 * 自营频道页
 * 继承 ChannelActivity，复用分类导航+商品列表骨架
 */
public class SelfOperatedChannelActivity extends ChannelActivity {

    @Override
    public int getDefaultHeaderImage() {
        return 2;
    }

    @Override
    public String getChannelTitle() {
        return "乐品自营";
    }

    @Override
    public boolean shouldShowActivityImages() {
        return false;
    }

    @Override
    public Integer getSearchRadius() {
        return null;
    }

    @Override
    public Boolean getExtraFilter() {
        return true;
    }

    @Override
    public List<NavItem> getNavItems() {
        return null;
    }

    /**
     * 头部区：左侧标题 + 副标题，右侧 60×60 图标。
     */
    @Override
    public void loadActivityImages() {
        // Existing children are removed first, so calling this again does not stack a second
        // banner.
        activityImagesContainer.removeAllViews();
        activityImagesContainer.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        activityImagesContainer.setGravity(android.view.Gravity.CENTER_VERTICAL);
        activityImagesContainer.setBackground(getResources().getDrawable(com.renvodex.mi.R.drawable.bg_member_subsidy_gradient));
        // Sizes are given in dp and converted with the display density, e.g. at density 3.0 the
        // padding is 48 px horizontally and 60 px vertically.
        float density = getResources().getDisplayMetrics().density;
        int paddingH = (int) (16 * density);
        int paddingV = (int) (20 * density);
        activityImagesContainer.setPadding(paddingH, paddingV, paddingH, paddingV);

        // 左侧文字
        android.widget.LinearLayout textLayout = new android.widget.LinearLayout(this);
        textLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take all the space the icon leaves.
        textLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        android.widget.TextView tvTitle = new android.widget.TextView(this);
        tvTitle.setText("乐品自营");
        tvTitle.setTextColor(Color.parseColor("#FF272727"));
        tvTitle.setTextSize(20);
        tvTitle.setTypeface(null, android.graphics.Typeface.BOLD);
        textLayout.addView(tvTitle);

        android.widget.TextView tvSubtitle = new android.widget.TextView(this);
        tvSubtitle.setText("品质保障 · 正品低价 · 全国发货");
        tvSubtitle.setTextColor(Color.parseColor("#FF666666"));
        tvSubtitle.setTextSize(12);
        android.widget.LinearLayout.LayoutParams subParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        subParams.topMargin = (int) (4 * density);
        tvSubtitle.setLayoutParams(subParams);
        textLayout.addView(tvSubtitle);

        activityImagesContainer.addView(textLayout);

        // 右侧图标
        android.widget.ImageView ivIcon = new android.widget.ImageView(this);
        // 60 dp, which is 180 px at density 3.0; CENTER_INSIDE keeps the image inside that square
        // and does not enlarge it past its own size.
        int iconSize = (int) (60 * density);
        ivIcon.setLayoutParams(new android.widget.LinearLayout.LayoutParams(iconSize, iconSize));
        ivIcon.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        ivIcon.setImageResource(com.renvodex.mi.R.mipmap.icon_self_support);
        activityImagesContainer.addView(ivIcon);

        // The home data request is tied to building the header, so it runs each time
        // loadActivityImages is called.
        loadHomeData();
    }

    public final void loadHomeData() {
        // Coordinates of zero or less are sent as empty strings, e.g. latitude 31.2 becomes "31.2"
        // while 0 or -5 becomes "".
        double constLat = latitude > 0 ? latitude : 0;
        double constLng = longitude > 0 ? longitude : 0;
        String lat = constLat > 0 ? String.valueOf(constLat) : "";
        String lng = constLng > 0 ? String.valueOf(constLng) : "";
        viewModel.fetchSelfOperatedHome(lat, lng).observe(this, entity -> onHomeLoaded(entity));
    }

    @Override
    public long getCityId() {
        return 0;
    }

    /**
     * 显示搜索区
     */
    @Override
    public boolean shouldShowSearchArea() {
        return true;
    }

    /**
     * 使用浅色主题
     */
    @Override
    public boolean isLightTheme() {
        return true;
    }

    /**
     * 导航栏吸顶
     */
    @Override
    public boolean hasStickyFilter() {
        return true;
    }

    /**
     * Returns early unless the entity is present, has code 200 and carries data.
     */
    public static void onHomeLoaded(SelfOperatedHomeEntity entity) {
        if (entity == null || entity.getCode() != 200 || entity.getData() == null) {
            return;
        }
        entity.getData();
    }
}
