// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): the
// recording-state callbacks the app implements. Never called here, since nothing is recorded.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {

    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onSilentDetectTimeOut();

    void onNextAudioData(short[] audioData, int length);

    void onVoiceDb(float db);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);
}
