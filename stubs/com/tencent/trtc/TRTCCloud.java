// Stand-in for TRTC / LiteAV (its native library cannot load under Robolectric): the media engine.
// There is no camera, microphone or network here, so every call succeeds and does nothing; no
// listener is called and no video frame is ever processed.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.base.ContextUtils;
import com.tencent.liteav.beauty.TXBeautyManager;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final TXBeautyManager beautyManager = new TXBeautyManager() {
        @Override
        public void setBeautyStyle(int beautyStyle) {
        }

        @Override
        public void setBeautyLevel(float beautyLevel) {
        }

        @Override
        public void setWhitenessLevel(float whitenessLevel) {
        }

        @Override
        public void setRuddyLevel(float ruddyLevel) {
        }
    };

    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager() {
        @Override
        public void enableVoiceEarMonitor(boolean enable) {
        }

        @Override
        public void setVoiceEarMonitorVolume(int volume) {
        }

        @Override
        public void setVoiceReverbType(TXVoiceReverbType type) {
        }

        @Override
        public void setVoiceChangerType(TXVoiceChangerType type) {
        }

        @Override
        public void setVoiceCaptureVolume(int volume) {
        }
    };

    protected TRTCCloud() {
    }

    /** One instance per process; the context (may be null) is handed to ContextUtils. */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (context != null && ContextUtils.getApplicationContext() == null) {
            ContextUtils.initApplicationContext(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setAudioCaptureVolume(int volume) {
    }

    public void setAudioPlayoutVolume(int volume) {
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    /** Accepted (returns 0) and kept nowhere: there is no camera to produce frames. */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType,
            TRTCCloudListener.TRTCVideoFrameListener listener) {
        return 0;
    }

    /** Experimental JSON calls are accepted and ignored; the answer is an empty string. */
    public String callExperimentalAPI(String jsonStr) {
        return "";
    }
}
