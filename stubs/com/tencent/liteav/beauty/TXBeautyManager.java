// Stand-in for TRTC / LiteAV (its native library cannot load under Robolectric): the beauty filter
// settings of TRTCCloud; the stand-in engine's manager accepts them and does nothing.
package com.tencent.liteav.beauty;

public interface TXBeautyManager {

    int TXBeautyStyleSmooth = 0;

    void setBeautyStyle(int beautyStyle);

    void setBeautyLevel(float beautyLevel);

    void setWhitenessLevel(float whitenessLevel);

    void setRuddyLevel(float ruddyLevel);
}
