/*
 * Encodes 16 kHz mono PCM to 32 kbps MP3 with LAME, chunk by chunk, returning the MP3 bytes each
 * call produces. Every public method is synchronized, so calls from different threads never
 * interleave on the single native encoder. Failures are logged and turned into false or an empty
 * array, so callers never get null or an exception.
 */
package com.renvodex.mi.im.audio;

import android.util.Log;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

/**
 * 用 LAME 把 PCM 即时编码为 MP3：
 * 1. 开始录音前先 open()
 * 2. 录音过程中持续 encode(...)
 * 3. 停止录音时 flush() 并 close()
 */
final class Mp3StreamEncoder {
    private static final String TAG = "Mp3StreamEncoder";

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BIT_RATE_KBPS = 32;
    /**
     * A shared result for "nothing produced". Callers may get this same instance many times.
     */
    private static final byte[] EMPTY = new byte[0];

    private AndroidLame lame;
    private byte[] mp3Buffer;
    /**
     * Set by close and by a failed open. encode and flush then return EMPTY until open succeeds
     * again.
     */
    private boolean closed;

    public Mp3StreamEncoder() {
    }

    public synchronized boolean open() {
        // Closing first frees any earlier native encoder, so open can be called again without
        // leaking one.
        close();
        try {
            lame = new LameBuilder()
                    .setInSampleRate(SAMPLE_RATE)
                    .setOutSampleRate(SAMPLE_RATE)
                    .setOutChannels(CHANNELS)
                    .setOutBitrate(BIT_RATE_KBPS)
                    .setMode(LameBuilder.Mode.MONO)
                    .setQuality(5)
                    .build();
            mp3Buffer = new byte[8192];
            closed = false;
            return true;
        } catch (Throwable ignored) {
            Log.e(TAG, "open lame failed", ignored);
            lame = null;
            mp3Buffer = null;
            closed = true;
            return false;
        }
    }

    public synchronized boolean isOpen() {
        return !closed && lame != null;
    }

    public synchronized byte[] encode(short[] pcm, int samplesPerChannel) {
        if (closed || lame == null || pcm == null || samplesPerChannel <= 0) {
            return EMPTY;
        }
        try {
            ensureBuffer(samplesPerChannel);
            // The same array is passed as both left and right input because the output is mono.
            // samplesPerChannel is how many samples of pcm are read.
            int encoded = lame.encode(pcm, pcm, samplesPerChannel, mp3Buffer);
            if (encoded <= 0) {
                return EMPTY;
            }
            // The bytes are copied out because mp3Buffer is reused, and the next call would
            // overwrite them.
            byte[] result = new byte[encoded];
            System.arraycopy(mp3Buffer, 0, result, 0, encoded);
            return result;
        } catch (Throwable ignored) {
            Log.e(TAG, "encode failed", ignored);
            return EMPTY;
        }
    }

    public synchronized byte[] flush() {
        if (closed || lame == null) {
            return EMPTY;
        }
        try {
            // Passing 0 falls back to the 1152-sample floor in ensureBuffer. That gives 7200 +
            // 1440 = 8640 bytes, so the initial 8192-byte buffer grows on first use.
            ensureBuffer(0);
            int flushed = lame.flush(mp3Buffer);
            if (flushed <= 0) {
                return EMPTY;
            }
            byte[] result = new byte[flushed];
            System.arraycopy(mp3Buffer, 0, result, 0, flushed);
            return result;
        } catch (Throwable ignored) {
            Log.e(TAG, "flush failed", ignored);
            return EMPTY;
        }
    }

    /**
     * Can be called more than once. Errors from the native close are swallowed so the fields are
     * still reset.
     */
    public synchronized void close() {
        closed = true;
        if (lame != null) {
            try {
                lame.close();
            } catch (Throwable ignored) {
            }
            lame = null;
        }
        mp3Buffer = null;
    }

    // 缓冲区至少 1.25 * 采样数 + 7200 字节，且不小于 8192
    private void ensureBuffer(int samplesPerChannel) {
        // For example, 1600 samples (100 ms at 16 kHz) need 7200 + 2000 = 9200 bytes. The buffer
        // only grows, never shrinks.
        int required = Math.max(8192, (int) (7200 + Math.max(samplesPerChannel, 1152) * 1.25));
        if (mp3Buffer == null || mp3Buffer.length < required) {
            mp3Buffer = new byte[required];
        }
    }
}
