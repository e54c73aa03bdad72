// Stand-in for TRTC / LiteAV (its native library cannot load under Robolectric): the voice effect
// settings of TRTCCloud; the stand-in engine's manager accepts them and does nothing.
package com.tencent.liteav.audio;

public interface TXAudioEffectManager {

    enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0,
        TXLiveVoiceChangerType_1,
        TXLiveVoiceChangerType_2,
        TXLiveVoiceChangerType_3,
        TXLiveVoiceChangerType_4,
        TXLiveVoiceChangerType_5,
        TXLiveVoiceChangerType_6,
        TXLiveVoiceChangerType_7,
        TXLiveVoiceChangerType_8,
        TXLiveVoiceChangerType_9,
        TXLiveVoiceChangerType_10,
        TXLiveVoiceChangerType_11
    }

    enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0,
        TXLiveVoiceReverbType_1,
        TXLiveVoiceReverbType_2,
        TXLiveVoiceReverbType_3,
        TXLiveVoiceReverbType_4,
        TXLiveVoiceReverbType_5,
        TXLiveVoiceReverbType_6,
        TXLiveVoiceReverbType_7
    }

    void enableVoiceEarMonitor(boolean enable);

    void setVoiceEarMonitorVolume(int volume);

    void setVoiceReverbType(TXVoiceReverbType type);

    void setVoiceChangerType(TXVoiceChangerType type);

    void setVoiceCaptureVolume(int volume);
}
