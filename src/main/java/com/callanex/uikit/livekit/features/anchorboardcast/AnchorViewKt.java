package com.callanex.uikit.livekit.features.anchorboardcast;

import kotlin.Metadata;

@Metadata(d1 = {"\0\n\n\0\n\u0002\u0010\t\n\u0002\b\u0002\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0003"}, d2 = {"PREPARED_ENGINE_DELAY_MS", "", "PROFILE_DIAG_INTERVAL_MS", "tuilivekit_release"}, k = 2, mv = {1, 9, 0}, xi = 48)
public final class AnchorViewKt {
    private static final long PREPARED_ENGINE_DELAY_MS = 1500L;
    private static final long PROFILE_DIAG_INTERVAL_MS = 20000L;
}
