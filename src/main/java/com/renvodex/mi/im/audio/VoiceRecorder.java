/*
 * Records the microphone to an AAC ADTS file in a given directory for up to 60 seconds. While
 * recording, it samples the input level every 100 ms for a waveform list and a live callback.
 * start begins a session and stop ends it, reporting whether a non-empty file was written. cancel
 * deletes the file, and reaching the time limit stops recording by itself and notifies the
 * callback. The start and stop times stay recorded, so the duration can be read after stopping,
 * and release tears everything down.
 */
package com.renvodex.mi.im.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VoiceRecorder {
    private static final String TAG = "VoiceRecorder";
    /**
     * MediaRecorder enforces this cap itself and signals it through the info listener.
     */
    private static final int MAX_DURATION_MILLIS = 60_000;
    private static final int AMPLITUDE_INTERVAL_MILLIS = 100;
    /**
     * Peak amplitudes above this saturate at 1. For example, a peak of 10000 maps to 0.5.
     */
    private static final float AMPLITUDE_NORMALIZER = 20_000f;

    public interface Callback {
        void onAmplitude(float normalizedAmplitude);

        void onMaxDurationReached();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Levels collected since the last successful start. getAmplitudes returns this same list, and
     * it is cleared by the next start.
     */
    private final List<Float> amplitudeList = new ArrayList<>();
    private MediaRecorder mediaRecorder;
    private File outputFile;
    private Callback callback;
    private long startMillis;
    private long stopMillis;
    private boolean recording;
    /**
     * Once set, getOutputFile returns null even if the file still exists.
     */
    private boolean canceled;

    private final Runnable amplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recording || mediaRecorder == null) {
                return;
            }
            try {
                // getMaxAmplitude returns the peak since the previous call, so each sample covers
                // the last interval.
                float amplitude = mediaRecorder.getMaxAmplitude() / AMPLITUDE_NORMALIZER;
                float normalized = Math.min(1f, amplitude);
                amplitudeList.add(normalized);
                if (callback != null) {
                    callback.onAmplitude(normalized);
                }
            } catch (Exception ignored) {
            }
            handler.postDelayed(this, AMPLITUDE_INTERVAL_MILLIS);
        }
    };

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns false when already recording or when any setup step throws. In that case the
     * recorder is released and the state fields stay unchanged.
     */
    public boolean start(File cacheDir) {
        if (recording) {
            return false;
        }
        try {
            if (cacheDir != null && !cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // A random UUID without dashes gives each recording a distinct file name.
            outputFile = new File(cacheDir, "im_voice_" + UUID.randomUUID().toString().replace("-", "") + ".aac");
            mediaRecorder = new MediaRecorder();
            // MediaRecorder requires the source, the output format and then the encoder to be set
            // in this order before prepare.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioEncodingBitRate(32_000);
            mediaRecorder.setMaxDuration(MAX_DURATION_MILLIS);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    // The stop time is set before stopping so the elapsed time reflects the cap.
                    // canceled stays false, so the file remains available.
                    stopMillis = System.currentTimeMillis();
                    internalStop();
                    if (callback != null) {
                        callback.onMaxDurationReached();
                    }
                }
            });
            mediaRecorder.prepare();
            mediaRecorder.start();
            // State is set only after start succeeds, so a failed start leaves recording false.
            recording = true;
            canceled = false;
            startMillis = System.currentTimeMillis();
            stopMillis = 0L;
            amplitudeList.clear();
            handler.post(amplitudeRunnable);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "start recording failed", e);
            releaseRecorder();
            return false;
        }
    }

    public boolean stop() {
        if (!recording) {
            return false;
        }
        stopMillis = System.currentTimeMillis();
        internalStop();
        // The result is true only when the file survived stopping and holds data.
        return outputFile != null && outputFile.exists() && outputFile.length() > 0;
    }

    /**
     * The file is deleted even if recording had already stopped.
     */
    public void cancel() {
        canceled = true;
        if (recording) {
            stopMillis = System.currentTimeMillis();
            internalStop();
        }
        deleteOutputFile();
    }

    public void release() {
        if (recording) {
            cancel();
        }
        handler.removeCallbacksAndMessages(null);
        releaseRecorder();
        outputFile = null;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * While recording, this is measured against now; after stopping, it is frozen at stop minus
     * start. Before any recording, both times are 0, which gives 0.
     */
    public long getElapsedMillis() {
        if (!recording) {
            return Math.max(0, stopMillis - startMillis);
        }
        return System.currentTimeMillis() - startMillis;
    }

    public int getDurationSeconds() {
        long elapsed = getElapsedMillis();
        // Rounds to the nearest second with a minimum of 1: 200 ms gives 1, 1499 ms gives 1 and
        // 1500 ms gives 2.
        return Math.max(1, (int) Math.round(elapsed / 1000d));
    }

    public List<Float> getAmplitudes() {
        return amplitudeList;
    }

    public File getOutputFile() {
        return outputFile != null && !canceled && outputFile.exists() ? outputFile : null;
    }

    private void internalStop() {
        // The amplitude loop is removed first, and recording is cleared before the recorder is
        // touched.
        handler.removeCallbacks(amplitudeRunnable);
        recording = false;
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws when no valid audio was captured, for example right
                // after start. The unusable file is then deleted, so stop reports false.
                mediaRecorder.stop();
            } catch (Exception e) {
                Log.w(TAG, "stop recording: " + e.getMessage());
                deleteOutputFile();
            } finally {
                // The recorder is released whether or not stop succeeded.
                releaseRecorder();
            }
        }
    }

    private void deleteOutputFile() {
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (Exception ignored) {
            }
            mediaRecorder = null;
        }
    }
}
