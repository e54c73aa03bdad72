package com.callanex.uikit.livekit.features.anchorprepare.view.function;

import android.content.Context;
import android.widget.Switch;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u0018\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\u001a\u0014\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0004H\u0002\u001a\u0014\u0010\u0005\u001a\u00020\u0006*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0006H\u0002\u00a8\u0006\u0007"}, d2 = {"deviceSwitch", "Landroid/widget/Switch;", "Landroid/content/Context;", "value", "", "dp", "", "tuilivekit_release"}, k = 2, mv = {1, 9, 0}, xi = 48)
public final class LivePrepareDeviceTestSheetKt {
    static final Switch deviceSwitch(Context context, boolean value) {
        Switch sw = new Switch(context);
        sw.setChecked(value);
        sw.setClickable(false);
        sw.setFocusable(false);
        sw.setShowText(false);
        sw.setMinHeight(0);
        sw.setMinimumHeight(0);
        sw.setIncludeFontPadding(false);
        return sw;
    }

    static final int dp(Context context, int value) {
        return (int) ((value * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
