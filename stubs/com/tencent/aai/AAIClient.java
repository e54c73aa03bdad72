// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): the
// client the app drives. The speech service cannot be had here, so every recognition ends at once
// in AudioRecognizeResultListener.onFailure with a ClientException, and no text is reported.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

public class AAIClient {

    private static final int UNAVAILABLE_CODE = -1;
    private static final String UNAVAILABLE_MESSAGE = "Speech recognition is not available in this build";

    public AAIClient(Context context, int appId, int projectId, String secretId,
                     LocalCredentialProvider credentialProvider) {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public void startAudioRecognize(AudioRecognizeRequest request,
                                    AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener,
                                    AudioRecognizeConfiguration configuration) {
        if (resultListener != null) {
            resultListener.onFailure(request, new ClientException(UNAVAILABLE_CODE, UNAVAILABLE_MESSAGE),
                    null, null);
        }
    }

    public void stopAudioRecognize() {
    }

    public void cancelAudioRecognize() {
    }

    public void release() {
    }
}
