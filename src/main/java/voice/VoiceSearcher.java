/*
 * Runs a streaming speech recognition session from the device microphone and reports text to a
 * Callback. start builds a client and a request, then starts recognition on a new thread. Results
 * arrive through listeners that add finished segments to a shared buffer guarded by lock, and that
 * report partial text, final text or an error. stopAsync and cancelAsync each act on their own new
 * thread, and release drops the client. The worker methods read the client field into a local
 * first and skip the call when it is null.
 */
package voice;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.log.LoggerListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public class VoiceSearcher {
    public static final String TAG = "VoiceSearch";
    /**
     * Used by orDefaultError whenever an error carries no message.
     */
    public static final String DEFAULT_ERROR_MESSAGE = "语音识别异常，请稍后再试";

    public final Activity activity;
    /**
     * Replaced on every start and set to null by release.
     */
    public AAIClient client;
    /**
     * Holds only the text of finished segments. Slice text is combined with it when reported but
     * is never stored.
     */
    public final StringBuilder resultBuffer = new StringBuilder();
    public final Object lock = new Object();

    public interface Callback {
        void onPartial(String text);
        void onFinal(String text);
        void onError(String message);
    }

    public VoiceSearcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears the previous session's text before anything else. Exceptions thrown while building,
     * before the thread starts, go to cb.onError. Exceptions thrown inside the started thread are
     * not caught here. A null cb means nothing is reported.
     */
    public void start(int appId, int projectId, String secretId, String secretKey, Callback cb) {
        clearResult();
        try {
            Log.i(TAG, "AAI version=" + AAIClient.getVersion());

            // The secret key goes to the credential provider, while the secret id is passed to the
            // client constructor.
            LocalCredentialProvider credentialProvider = new LocalCredentialProvider(secretKey);

            client = new AAIClient(activity, appId, projectId, secretId, credentialProvider);

            // Recognition timeouts
            ClientConfiguration.setAudioRecognizeSliceTimeout(5000);
            // The timeouts are set through static calls on ClientConfiguration rather than on the
            // client instance.
            ClientConfiguration.setAudioRecognizeConnectTimeout(5000);
            ClientConfiguration.setAudioRecognizeWriteTimeout(5000);

            AudioRecognizeRequest request = new AudioRecognizeRequest.Builder()
                    .pcmAudioDataSource(new AudioRecordDataSource(false))
                    .setEngineModelType("16k_zh")
                    .setFilterDirty(0)
                    .setFilterModal(0)
                    .setFilterPunc(0)
                    .setConvert_num_mode(1)
                    .setNeedvad(1)
                    .build();

            AudioRecognizeResultListener listener = new AudioRecognizeResultListener() {
                @Override
                public void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
                    // A slice is interim text for the segment in progress. It is shown appended to
                    // the finished segments but not stored, so the next slice replaces it. For
                    // example, buffer "hello " and slice "wor" report "hello wor". Empty combined
                    // text is not reported.
                    String text = result != null ? result.getText() : null;
                    Log.d(TAG, "onSliceSuccess seq=" + seq + ", text=" + text);
                    if (cb != null) {
                        String combined = concatWithResult(text);
                        if (!TextUtils.isEmpty(combined)) {
                            cb.onPartial(combined);
                        }
                    }
                }

                @Override
                public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
                    String text = result != null ? result.getText() : null;
                    Log.d(TAG, "onSegmentSuccess seq=" + seq + ", text=" + text);
                    // A finished segment is appended to the buffer, and the whole buffer, not only
                    // the new segment, is reported as partial text.
                    if (!TextUtils.isEmpty(text)) {
                        appendResult(text);
                    }
                    if (cb != null) {
                        String accumulated = getResult();
                        if (!TextUtils.isEmpty(accumulated)) {
                            cb.onPartial(accumulated);
                        }
                    }
                }

                @Override
                public void onSuccess(AudioRecognizeRequest request, String text) {
                    Log.i(TAG, "onSuccess final=" + text);
                    if (cb != null) {
                        // Prefers the text passed to onSuccess. If that text is empty, the
                        // buffered segments are used instead, and a null result becomes an empty
                        // string, so onFinal never receives null.
                        String finalText = TextUtils.isEmpty(text) ? getResult() : text;
                        cb.onFinal(finalText == null ? "" : finalText);
                    }
                }

                @Override
                public void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response) {
                    Log.e(TAG, "onFailure client=" + (clientException == null ? "null" : clientException.getMessage()) +
                            ", server=" + (serverException == null ? "null" : serverException.getMessage()));
                    // Picks the message in this order: client exception, then server exception,
                    // then a non-empty raw response. A present client exception wins even when its
                    // message is null, and orDefaultError then substitutes the default text.
                    String err = clientException != null ? clientException.getMessage() :
                            (serverException != null ? serverException.getMessage() : TextUtils.isEmpty(response) ? null : response);
                    if (cb != null) {
                        cb.onError(orDefaultError(err));
                    }
                }
            };

            // The start, stop and silence-timeout callbacks only log; the audio data, decibel and
            // volume callbacks do nothing.
            AudioRecognizeStateListener stateListener = new AudioRecognizeStateListener() {
                @Override
                public void onStartRecord(AudioRecognizeRequest request) {
                    Log.i(TAG, "onStartRecord");
                }

                @Override
                public void onStopRecord(AudioRecognizeRequest request) {
                    Log.i(TAG, "onStopRecord");
                }

                @Override
                public void onSilentDetectTimeOut() {
                    Log.d(TAG, "onSilentDetectTimeOut");
                }

                @Override
                public void onNextAudioData(short[] data, int length) {
                    // no-op
                }

                @Override
                public void onVoiceDb(float db) {
                    // no-op
                }

                @Override
                public void onVoiceVolume(AudioRecognizeRequest request, int volume) {
                    // no-op
                }
            };

            AudioRecognizeConfiguration config = new AudioRecognizeConfiguration.Builder()
                    .setSilentDetectTimeOut(false)
                    .audioFlowSilenceTimeOut(5000)
                    .minVolumeCallbackTime(80)
                    .build();

            // SDK logging is sent to the platform log under TAG instead of to a file.
            AAILogger.setNeedLogFile(false, activity.getApplicationContext());
            AAILogger.setLogLevel(4);
            AAILogger.setLoggerListener(new LoggerListener() {
                @Override
                public void onLogInfo(String info) {
                    Log.d(TAG, info);
                }
            });

            // Recognition starts on a new thread, so start returns at once. startRecognize reads
            // client only when that thread runs, so a release before then skips the session.
            new Thread(() -> startRecognize(request, listener, stateListener, config)).start();
        } catch (Exception e) {
            if (cb != null) cb.onError(orDefaultError(e.getMessage()));
        }
    }

    public void stopAsync() {
        // Each stop and cancel call runs on its own thread and uses whatever client is current
        // when that thread runs.
        new Thread(this::stopRecognize).start();
    }

    public void cancelAsync() {
        new Thread(this::cancelRecognize).start();
    }

    /**
     * After release, stop, cancel and any pending start find no client and do nothing until start
     * is called again.
     */
    public void release() {
        if (client != null) {
            client.release();
            client = null;
        }
    }

    public final void startRecognize(AudioRecognizeRequest request,
                                     AudioRecognizeResultListener listener,
                                     AudioRecognizeStateListener stateListener,
                                     AudioRecognizeConfiguration config) {
        // The local copy makes the null check and the call use the same instance, even if release
        // clears the field in between.
        AAIClient current = client;
        if (current != null) {
            current.startAudioRecognize(request, listener, stateListener, config);
        }
    }

    public final void stopRecognize() {
        AAIClient current = client;
        if (current != null) {
            current.stopAudioRecognize();
        }
    }

    public final void cancelRecognize() {
        AAIClient current = client;
        if (current != null) {
            current.cancelAudioRecognize();
        }
    }

    public final void clearResult() {
        // Every buffer read and write goes through lock, so the recognition callbacks and the
        // caller see a consistent buffer from different threads.
        synchronized (lock) {
            resultBuffer.setLength(0);
        }
    }

    public final void appendResult(String text) {
        // Null or empty text is ignored, so the buffer only grows by real segment text.
        if (TextUtils.isEmpty(text)) return;
        synchronized (lock) {
            resultBuffer.append(text);
        }
    }

    public final String getResult() {
        synchronized (lock) {
            return resultBuffer.toString();
        }
    }

    public final String concatWithResult(String slice) {
        // A null slice counts as empty, so the result is never null. For example, an empty buffer
        // with a null slice gives "".
        String base = getResult();
        if (TextUtils.isEmpty(base)) {
            return slice == null ? "" : slice;
        }
        return base + (slice == null ? "" : slice);
    }

    public final String orDefaultError(String message) {
        // Null and empty messages both map to DEFAULT_ERROR_MESSAGE, so onError always receives
        // text.
        return TextUtils.isEmpty(message) ? DEFAULT_ERROR_MESSAGE : message;
    }
}
