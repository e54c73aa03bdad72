// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): the
// process-wide timeouts the app sets. There is no connection, so they are not used.
package com.tencent.aai.config;

public final class ClientConfiguration {

    private ClientConfiguration() {
    }

    public static void setAudioRecognizeSliceTimeout(int timeoutMs) {
    }

    public static void setAudioRecognizeConnectTimeout(int timeoutMs) {
    }

    public static void setAudioRecognizeWriteTimeout(int timeoutMs) {
    }
}
