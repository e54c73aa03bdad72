/*
 * Plays one voice message from a path or URL with MediaPlayer and reports progress, completion or
 * error through one Callback. play stops whatever is playing, prepares asynchronously and starts
 * in the prepared listener. A main-looper runnable then reports position every 100 ms until
 * playback stops, completes or fails, and each of those removes that runnable.
 */
package com.renvodex.mi.im.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

public class VoiceMessagePlayer {
    private static final String TAG = "VoiceMessagePlayer";
    private static final int PROGRESS_INTERVAL_MILLIS = 100;

    public interface Callback {
        void onProgress(float progress);

        void onComplete();

        void onError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Callback callback;
    /**
     * True only after the prepared callback. It guards position and playing checks that
     * MediaPlayer rejects before preparation.
     */
    private boolean prepared;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the player is released, unprepared or no longer
            // playing, for example after a pause.
            if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
                return;
            }
            // The floor of 1 avoids dividing by zero when the duration is unknown. For example,
            // 1500 ms of 3000 ms gives 0.5, and values past the end are clamped to 1.
            int duration = Math.max(1, mediaPlayer.getDuration());
            float progress = mediaPlayer.getCurrentPosition() / (float) duration;
            if (callback != null) {
                callback.onProgress(Math.min(1f, progress));
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MILLIS);
        }
    };

    public void play(String url, Callback callback) {
        stop();
        // A missing URL reports onError to the given callback without storing it as the current
        // one.
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        this.callback = callback;

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnCompletionListener(mp -> {
                handler.removeCallbacks(progressRunnable);
                if (this.callback != null) {
                    this.callback.onComplete();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                handler.removeCallbacks(progressRunnable);
                if (this.callback != null) {
                    this.callback.onError();
                }
                releasePlayer();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            mediaPlayer.prepareAsync();
            // Starting the player and the progress polling is deferred until asynchronous
            // preparation finishes.
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                handler.post(progressRunnable);
            });
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "play failed: " + e.getMessage());
            // Synchronous setup failures free the half-built player before reporting the error.
            releasePlayer();
            if (this.callback != null) {
                this.callback.onError();
            }
        }
    }

    public void stop() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            // isPlaying can throw in some player states, so the stop attempt is guarded and the
            // player is released regardless.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception ignored) {
            }
            releasePlayer();
        }
        prepared = false;
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        } catch (Exception ignored) {
            return false;
        }
    }

    public void release() {
        stop();
        // The callback is dropped as well, so the player holds no reference to it after release.
        callback = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            // Nulling the field makes later stop and release calls no-ops.
            mediaPlayer = null;
        }
    }
}
