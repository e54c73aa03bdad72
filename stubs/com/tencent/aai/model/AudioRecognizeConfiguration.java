// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): the
// session options the app builds. Nothing is recorded, so they are not kept.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {

    private AudioRecognizeConfiguration() {
    }

    public static class Builder {

        public Builder setSilentDetectTimeOut(boolean silentDetectTimeOut) {
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int timeoutMs) {
            return this;
        }

        public Builder minVolumeCallbackTime(int timeMs) {
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration();
        }
    }
}
