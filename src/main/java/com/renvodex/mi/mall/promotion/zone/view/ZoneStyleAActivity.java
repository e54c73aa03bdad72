/*
 * Zone screen that defaults to style A and inflates the shared binding; a style extra in the
 * Intent still overrides the default.
 */
package com.renvodex.mi.mall.promotion.zone.view;

import app.ui.binding.ZoneActivityBinding;

public class ZoneStyleAActivity extends ZoneBaseActivity {
    @Override
    public ZoneActivityBinding initBinding() {
        return ZoneActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getStyleValue() {
        return STYLE_A;
    }
}
