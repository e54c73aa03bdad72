// Stand-in for the TUIRoomEngine engine (not served here): the device extension; there are no devices here, so the
// chosen audio route and camera side are only kept.
package com.tencent.cloud.tuikit.engine.extension;

public class TUIRoomDeviceManager {

    public enum AudioRoute {
        SPEAKERPHONE,
        EARPIECE
    }

    private volatile AudioRoute audioRoute = AudioRoute.SPEAKERPHONE;
    private volatile boolean frontCamera = true;

    public void setAudioRoute(AudioRoute route) {
        if (route != null) {
            audioRoute = route;
        }
    }

    public void switchCamera(boolean isFrontCamera) {
        frontCamera = isFrontCamera;
    }
}
