// Stand-in for TRTC / LiteAV (its native library cannot load under Robolectric): the listener types.
// Only the local video frame listener is used; the stand-in engine never calls it.
package com.tencent.trtc;

public abstract class TRTCCloudListener {

    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }
}
