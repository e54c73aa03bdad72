package com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel;

import android.graphics.Color;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0015\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0015\u0010\u0007\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0002\u0010\tR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\n"}, d2 = {"Lcom/callanex/uikit/livekit/features/audiencecontainer/view/coguest/panel/CoGuestRankStyle;", "", "()V", "DEFAULT_RANK_COLOR", "", "RANK_COLORS", "", "colorForRank", "rank", "(Ljava/lang/Integer;)I", "tuilivekit_release"}, k = 1, mv = {1, 9, 0}, xi = 48)
public final class CoGuestRankStyle {
    @NotNull
    public static final CoGuestRankStyle INSTANCE = new CoGuestRankStyle();
    private static final int DEFAULT_RANK_COLOR = Color.parseColor("#FF999999");
    @NotNull
    private static final int[] RANK_COLORS = {Color.parseColor("#FFFF1515"), Color.parseColor("#FFEB6A17"), Color.parseColor("#FFF4A427")};

    private CoGuestRankStyle() {
    }

    public final int colorForRank(@Nullable Integer num) {
        if (num == null) {
            return DEFAULT_RANK_COLOR;
        }
        int index = num.intValue() - 1;
        if (index >= 0) {
            int[] iArr = RANK_COLORS;
            if (index < iArr.length) {
                return iArr[index];
            }
        }
        return DEFAULT_RANK_COLOR;
    }
}
