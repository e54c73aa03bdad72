/*
 * Records microphone audio to an AAC file and, on request, streams the same PCM as MP3 to a
 * speech-recognition WebSocket that reports partial and final text. start() sets up an
 * AudioRecord, a MediaCodec AAC encoder and a capture thread. captureLoop reads PCM, posts
 * amplitude levels, hands MP3 chunks to offerMp3Chunk and writes AAC frames with ADTS headers to
 * the file. Recognition is a state machine in wsState, driven mostly by main-Handler runnables
 * posted from socket callbacks and timeouts, with MP3 queued until the server reports started.
 * Late callbacks are dropped by checking the session generation and recording id, and
 * resultDelivered lets the listener hear at most one of onCompleted or onRecognizeError per
 * recording.
 */
package com.renvodex.mi.im.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

import app.account.SessionControllerHolder;
import app.account.SessionSnapshot;

/**
 * Realtime voice recording + ASR over Socket (MP3 stream via {@link Mp3StreamEncoder}).
 */
public class RealtimeTranscriber {

    private static final String TAG = "RealtimeTranscriber";

    /**
     * onPartialText receives the confirmed sentences followed by in-progress ones. finishRecognize
     * and killRecognize both check resultDelivered, so only one of onCompleted or onRecognizeError
     * is called per recording.
     */
    public interface TranscribeListener {
        void onPartialText(String text);
        void onCompleted(String text);
        void onRecognizeError(String message);
    }

    /**
     * onAmplitude is posted to the main handler once per amplitude window. onMaxDurationReached
     * comes from maxDurationRunnable when a recording reaches the 60 s cap.
     */
    public interface Callback {
        void onAmplitude(float amplitude);
        void onMaxDurationReached();
    }

    private static final int MAX_DURATION_MILLIS = 60000;
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BIT_RATE = 32000;
    /**
     * 16000 / 10 = 1600 samples, about 100 ms of audio. A read can return up to 2048 samples, so
     * one full read usually closes a window by itself.
     */
    private static final int AMPLITUDE_WINDOW_SAMPLES = SAMPLE_RATE / 10;
    /**
     * The peak magnitude is divided by this value and clamped to 1. For example, a peak of 10000
     * gives 0.5, and any peak of 20000 or more gives 1.0.
     */
    private static final float AMPLITUDE_NORMALIZER = 20000f;

    /**
     * 2048 samples is 128 ms at 16 kHz, or 4096 bytes of 16-bit PCM.
     */
    private static final int PCM_SAMPLES_PER_READ = 2048;

    /**
     * These caps bound the MP3 backlog kept while the socket cannot take audio.
     * enqueuePendingLocked drops the oldest chunks once 80 chunks or 80 KiB would be exceeded.
     */
    private static final int MAX_PENDING_MP3_CHUNKS = 80;
    private static final int MAX_PENDING_MP3_BYTES = 80 * 1024;

    /**
     * The states advance CONNECTING, then STARTING once the start message is sent, RECOGNIZING
     * after the server's started event, STOPPING once the stop message is sent, and finally DONE.
     * IDLE is set only by resetRecognizeStateForNewRecording.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_STARTING = 2;
    private static final int STATE_RECOGNIZING = 3;
    private static final int STATE_STOPPING = 4;
    private static final int STATE_DONE = 5;

    /**
     * If no started event arrives within 10 s, recognition is killed. If completed does not arrive
     * within 10 s of sending stop, the best text so far is delivered instead.
     */
    private static final long STARTED_TIMEOUT_MILLIS = 10_000L;
    private static final long COMPLETED_TIMEOUT_MILLIS = 10_000L;

    /**
     * While recording, drainEncoder writes to this stream on the capture thread.
     * stopRecordingPipeline, or the failure path in start, closes it and sets it to null.
     */
    private OutputStream fileOut;
    private File outputFile;

    private MediaCodec codec;
    private AudioRecord audioRecord;
    private Thread captureThread;

    private boolean canceled;
    private volatile boolean fileWriteFailed;
    private Callback callback;
    private TranscribeListener transcribeListener;

    private long startMillis;
    private long stopMillis;

    /**
     * Written from the main handler and from the caller's thread in kill and abort paths, and read
     * by the capture thread in offerMp3Chunk, hence volatile.
     */
    private volatile int wsState = STATE_IDLE;
    /**
     * Once true, captureLoop stops producing MP3, partial and sentence events are ignored, and
     * beginRealtimeTranscription refuses to run. Only resetRecognizeStateForNewRecording clears
     * it.
     */
    private volatile boolean recognizeDead = false;
    private volatile boolean started = false;
    private volatile boolean realtimeRequested = false;
    /**
     * Set when stop is asked before the server has reported started. The started handler then
     * calls sendStopAfterStarted.
     */
    private volatile boolean stopRequested = false;
    /**
     * Set by finishRecognize, killRecognize and abortRecognize. Whichever runs first decides the
     * outcome, and the later ones neither change state nor call the listener.
     */
    private volatile boolean resultDelivered = false;

    private final Mp3StreamEncoder mp3Encoder = new Mp3StreamEncoder();
    private volatile boolean capturing = false;

    private final List<Float> amplitudeList = new ArrayList<>();

    /**
     * The capture thread and main-thread flushes share this deque. Its monitor also guards
     * pendingMp3Bytes and keeps sendAudio calls in chunk order.
     */
    private final ArrayDeque<byte[]> pendingMp3Chunks = new ArrayDeque<>();
    private int pendingMp3Bytes = 0;
    private int sentMp3ChunkCount = 0;

    private final StringBuilder confirmedText = new StringBuilder();
    /**
     * Holds in-progress sentence text keyed by sentenceIndex. Because it is a TreeMap,
     * buildDisplayText appends the sentences in ascending index order.
     */
    private final TreeMap<Integer, String> partialMap = new TreeMap<>();
    private volatile String completedText = null;

    private final AsrSocketClient socket = new AsrSocketClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The generation of the login session that opened the socket, or -1 when no recognition is
     * live. With -1, isCurrentRecognizeSession rejects every callback.
     */
    private volatile long recognizeSessionGeneration = -1L;
    /**
     * Incremented on each successful setup in start. Listeners built for an earlier recording
     * captured the old id and so fail the session check.
     */
    private long recordingSessionId = 0;
    /**
     * The presentation time for the next AAC input buffer, in microseconds. It advances by the
     * sample count divided by 16000.
     */
    private long capturePtsUs = 0;

    /**
     * This acts only if the socket is still waiting for started. If it has moved on, the runnable
     * does nothing.
     */
    private final Runnable startedTimeoutRunnable = () -> {
        if (wsState == STATE_STARTING) killRecognize("started timeout");
    };
    /**
     * finishRecognize uses completedText if the server sent it, otherwise the confirmed plus
     * partial text collected so far.
     */
    private final Runnable completedTimeoutRunnable = () -> {
        if (wsState == STATE_STOPPING) {
            Log.w(TAG, "completed timeout, deliver best-effort text");
            finishRecognize();
        }
    };
    /**
     * start posts this 60 s after capture begins, and stopRecordingPipeline removes it. It ends
     * the recording the same way stop() does, but reports through the callback instead of a return
     * value.
     */
    private final Runnable maxDurationRunnable = () -> {
        if (!capturing) return;
        stopRecordingPipeline();
        requestStopRecognize();
        if (callback != null) callback.onMaxDurationReached();
    };

    public RealtimeTranscriber(Context context) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTranscribeListener(TranscribeListener listener) {
        this.transcribeListener = listener;
    }

    @SuppressLint("MissingPermission")
    public boolean start(File dir) {
        if (capturing) return false;
        try {
            // Removes timeouts left from a previous recording so they cannot fire against the new
            // one.
            mainHandler.removeCallbacks(startedTimeoutRunnable);
            mainHandler.removeCallbacks(completedTimeoutRunnable);

            if (dir != null && !dir.exists()) dir.mkdirs();
            // Each output file is the raw AAC frames, each with its own ADTS header. When dir is
            // null, the file is created relative to the working directory.
            outputFile = new File(dir, "im_voice_" + UUID.randomUUID().toString().replace("-", "") + ".aac");
            fileOut = new FileOutputStream(outputFile);

            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNELS);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);

            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            // Twice the platform minimum, but never below 16 KiB. For example, a 1280-byte minimum
            // gives max(2560, 16384) = 16384 bytes.
            int bufferSize = Math.max(
                    AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2,
                    16 * 1024);

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord init failed");
            }

            // The state is reset before the id changes and before the capture thread exists, so
            // the thread never sees the previous recording's flags.
            resetRecognizeStateForNewRecording();
            recordingSessionId++;

            // Failure here is not fatal: AAC recording proceeds without MP3.
            // beginRealtimeTranscription tries to open the encoder again and kills recognition if
            // that also fails.
            if (!mp3Encoder.open()) {
                Log.w(TAG, "mp3 encoder unavailable at start; realtime will try again on zone enter");
            }

            audioRecord.startRecording();
            // This must be set before the thread starts, because captureLoop exits as soon as it
            // reads false.
            capturing = true;

            captureThread = new Thread(this::captureLoop, "asr-capture");
            captureThread.start();

            mainHandler.postDelayed(maxDurationRunnable, MAX_DURATION_MILLIS);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "start recording failed", e);
            try {
                if (fileOut != null) fileOut.close();
            } catch (Exception ignored) {
            } finally {
                fileOut = null;
            }
            deleteOutputFile();
            releaseInternal();
            return false;
        }
    }

    public boolean isRecording() {
        return capturing;
    }

    public void beginRealtimeTranscription() {
        // Recognition starts at most once per recording. The call is ignored when not capturing,
        // when already requested, or after recognition has ended.
        if (!capturing || realtimeRequested || recognizeDead) return;
        if (!mp3Encoder.isOpen() && !mp3Encoder.open()) {
            killRecognize("mp3 encoder init failed");
            return;
        }
        realtimeRequested = true;
        // MP3 encoded since start has been queued by offerMp3Chunk, so up to 80 chunks or 80 KiB
        // of earlier speech are sent once the server reports started.
        startRecognizeSession(recordingSessionId);
    }

    /**
     * Runs on the asr-capture thread until capturing turns false or codec becomes null. Each block
     * feeds the amplitude meter, the MP3 stream and the AAC encoder, in that order, and the end of
     * the loop queues end-of-stream to the AAC encoder.
     */
    private void captureLoop() {
        short[] pcm = new short[PCM_SAMPLES_PER_READ];
        int sampleAccum = 0;
        short maxAmp = 0;
        try {
            while (capturing) {
                int n = audioRecord.read(pcm, 0, pcm.length);
                // Zero or a negative error code from read is skipped, and the loop simply reads
                // again.
                if (n <= 0) continue;

                for (int i = 0; i < n; i++) {
                    short s = (short) Math.abs(pcm[i]);
                    if (s > maxAmp) maxAmp = s;
                }
                sampleAccum += n;
                // The peak is tracked across reads until at least 1600 samples have been seen. The
                // list entry is then added on this thread, and the UI callback is posted to the
                // main handler.
                if (sampleAccum >= AMPLITUDE_WINDOW_SAMPLES) {
                    float normalized = Math.min(1f, maxAmp / AMPLITUDE_NORMALIZER);
                    amplitudeList.add(normalized);
                    final float ui = normalized;
                    mainHandler.post(() -> {
                        if (callback != null) callback.onAmplitude(ui);
                    });
                    sampleAccum = 0;
                    maxAmp = 0;
                }

                // Converts to little-endian 16-bit bytes, low byte first, which is the PCM layout
                // the AAC encoder input buffer takes.
                byte[] pcmBytes = new byte[n * 2];
                for (int i = 0; i < n; i++) {
                    pcmBytes[i * 2] = (byte) (pcm[i] & 0xFF);
                    pcmBytes[i * 2 + 1] = (byte) ((pcm[i] >> 8) & 0xFF);
                }

                // killRecognize and abortRecognize close the encoder, so after recognition fails
                // no further MP3 is produced for this recording.
                if (!recognizeDead && mp3Encoder.isOpen()) {
                    byte[] mp3 = mp3Encoder.encode(pcm, n);
                    if (mp3.length > 0) {
                        offerMp3Chunk(mp3);
                    }
                }

                if (codec == null) break;
                // Waits up to 10 ms for an input buffer. If none is free, this block is not queued
                // to the AAC encoder and the timestamp does not advance.
                int inputIdx = codec.dequeueInputBuffer(10_000);
                if (inputIdx >= 0) {
                    ByteBuffer in = codec.getInputBuffer(inputIdx);
                    if (in != null) {
                        in.clear();
                        in.put(pcmBytes, 0, pcmBytes.length);
                        codec.queueInputBuffer(inputIdx, 0, pcmBytes.length, capturePtsUs, 0);
                        // For example, a full 2048-sample read advances the timestamp by 2048 ×
                        // 1,000,000 / 16000 = 128,000 µs.
                        capturePtsUs += (long) n * 1_000_000L / SAMPLE_RATE;
                    }
                }
                // A non-blocking drain, so output is written as it becomes ready without stalling
                // the next read.
                drainEncoder(false);
            }

            if (codec != null) {
                // Waits up to 50 ms for an input buffer on which to queue an empty end-of-stream
                // buffer.
                int endIndex = codec.dequeueInputBuffer(50_000);
                if (endIndex >= 0) {
                    codec.queueInputBuffer(endIndex, 0, 0, capturePtsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                // A blocking drain is used only if end-of-stream was queued. Otherwise the drain
                // would poll forever for an end-of-stream flag that never comes.
                drainEncoder(endIndex >= 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "capture loop error", e);
        }
    }

    /**
     * Called from the capture thread and, for the encoder tail, from the main thread. Under the
     * lock, it either queues the chunk or sends it after the backlog, so the server receives audio
     * in encode order.
     */
    private void offerMp3Chunk(byte[] mp3) {
        synchronized (pendingMp3Chunks) {
            boolean canSend = started && wsState == STATE_RECOGNIZING && !recognizeDead;
            if (!canSend) {
                enqueuePendingLocked(mp3);
                return;
            }
            flushPendingLocked();
            if (socket.sendAudio(mp3)) {
                sentMp3ChunkCount++;
                // Logs the first chunk and then every tenth, so a 60 s stream does not flood the
                // log.
                if (sentMp3ChunkCount == 1 || sentMp3ChunkCount % 10 == 0) {
                    Log.d(TAG, "mp3 chunks sent=" + sentMp3ChunkCount + " lastBytes=" + mp3.length);
                }
            } else {
                // A failed send is queued at the tail, to be retried by the next flush.
                enqueuePendingLocked(mp3);
            }
        }
    }

    private void enqueuePendingLocked(byte[] mp3) {
        // Drops the oldest chunks until the new one fits. For example, with 79 KiB queued and a 2
        // KiB chunk arriving, chunks are removed from the head until the total plus 2 KiB is at
        // most 80 KiB. A chunk larger than 80 KiB empties the queue and is still added.
        while ((pendingMp3Bytes + mp3.length > MAX_PENDING_MP3_BYTES
                || pendingMp3Chunks.size() >= MAX_PENDING_MP3_CHUNKS)
                && !pendingMp3Chunks.isEmpty()) {
            byte[] dropped = pendingMp3Chunks.removeFirst();
            pendingMp3Bytes -= dropped.length;
        }
        pendingMp3Chunks.addLast(mp3);
        pendingMp3Bytes += mp3.length;
    }

    private void flushPendingMp3() {
        synchronized (pendingMp3Chunks) {
            flushPendingLocked();
        }
    }

    /**
     * The caller must hold the pendingMp3Chunks lock. Sending stops at the first failed send and
     * leaves that chunk at the head, so order is kept for the next attempt.
     */
    private void flushPendingLocked() {
        while (!pendingMp3Chunks.isEmpty() && started && wsState == STATE_RECOGNIZING && !recognizeDead) {
            byte[] chunk = pendingMp3Chunks.peekFirst();
            if (!socket.sendAudio(chunk)) break;
            pendingMp3Chunks.removeFirst();
            pendingMp3Bytes -= chunk.length;
            sentMp3ChunkCount++;
        }
    }

    /**
     * Pulls every ready AAC output buffer and writes it to fileOut. With endOfStream, it keeps
     * polling at 10 ms intervals until the buffer flagged end-of-stream is released.
     */
    private void drainEncoder(boolean endOfStream) {
        if (codec == null) return;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int outIndex = codec.dequeueOutputBuffer(info, endOfStream ? 10_000 : 0);
            if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (endOfStream) continue;
                break;
            }
            // A format change carries no data, so the loop asks for the next buffer.
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) continue;
            if (outIndex >= 0) {
                ByteBuffer out = codec.getOutputBuffer(outIndex);
                // Codec-config buffers are not written, because each frame written carries its own
                // ADTS header instead.
                if (out != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    out.position(info.offset);
                    out.limit(info.offset + info.size);
                    // The payload is copied after a 7-byte header slot that addAdtsHeader fills.
                    byte[] packet = new byte[info.size + 7];
                    addAdtsHeader(packet, info.size);
                    out.get(packet, 7, info.size);
                    try {
                        if (fileOut != null) fileOut.write(packet);
                    } catch (Exception e) {
                        Log.e(TAG, "aac write failed", e);
                        // With this flag set, stop() and getOutputFile() report no usable file for
                        // this recording.
                        fileWriteFailed = true;
                    }
                }
                codec.releaseOutputBuffer(outIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                continue;
            }
            break;
        }
    }

    private static void addAdtsHeader(byte[] packet, int dataLength) {
        // The 13-bit frame length, which includes the 7-byte header, is split across bytes 3 to 5.
        // For example, 300 data bytes give 307: byte 3 gets 307 >> 11 = 0, byte 4 gets 307 >> 3 =
        // 38, and byte 5 gets (307 & 7) << 5 | 0x1F = 127.
        int frameLength = dataLength + 7;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (0x40 | (0x08 << 2));
        packet[3] = (byte) (0x40 | (frameLength >> 11 & 0x03));
        packet[4] = (byte) (frameLength >> 3 & 0xFF);
        packet[5] = (byte) ((frameLength & 0x07) << 5 | 0x1F);
        packet[6] = (byte) 0xFC;
    }

    public void cancel() {
        // canceled makes stop() and getOutputFile() report no file. abortRecognize ends
        // recognition without calling the listener, and the file is deleted.
        canceled = true;
        if (capturing) {
            stopMillis = System.currentTimeMillis();
            stopRecordingPipeline();
        }
        abortRecognize();
        deleteOutputFile();
    }

    public boolean stop() {
        // Returns whether a non-empty, fully written file exists. When called again after the
        // recording has ended, it only re-checks the file. Recognition completes later through the
        // listener.
        if (!capturing) {
            return outputFile != null && !canceled && !fileWriteFailed && outputFile.exists() && outputFile.length() > 0;
        }
        stopMillis = System.currentTimeMillis();
        stopRecordingPipeline();
        requestStopRecognize();
        return outputFile != null && !canceled && !fileWriteFailed && outputFile.exists() && outputFile.length() > 0;
    }

    /**
     * Steps run in order: stop the loop, wait for it so it can queue and drain end-of-stream, send
     * the MP3 tail, close the file, then stop and release the codec and recorder.
     */
    private void stopRecordingPipeline() {
        if (!capturing) return;
        capturing = false;
        mainHandler.removeCallbacks(maxDurationRunnable);
        try {
            // The wait is bounded at 1.5 s, so the caller's thread does not block indefinitely on
            // the capture thread.
            if (captureThread != null) captureThread.join(1500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        captureThread = null;
        stopMillis = System.currentTimeMillis();

        // The last buffered MP3 is taken before the encoder is closed, and is sent or queued like
        // any other chunk.
        flushMp3EncoderToPendingOrSocket();
        mp3Encoder.close();

        try {
            if (fileOut != null) {
                fileOut.flush();
                fileOut.close();
            }
        } catch (Exception ignored) {
        } finally {
            fileOut = null;
        }

        if (audioRecord != null) {
            try { audioRecord.stop(); } catch (Exception ignored) {}
        }
        if (codec != null) {
            try { codec.stop(); } catch (Exception ignored) {}
            codec.release();
            codec = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void flushMp3EncoderToPendingOrSocket() {
        if (!mp3Encoder.isOpen()) return;
        byte[] tail = mp3Encoder.flush();
        if (tail.length > 0) {
            offerMp3Chunk(tail);
        }
    }

    private void requestStopRecognize() {
        // Runs on the main handler, after earlier posted server events. It does nothing if
        // recognition never began, already ended, or belongs to another session.
        mainHandler.post(() -> {
            if (!isCurrentRecognizeSession(recordingSessionId)) return;
            if (wsState == STATE_DONE || wsState == STATE_IDLE || recognizeDead) return;
            flushMp3EncoderToPendingOrSocket();
            flushPendingMp3();
            // Before started, stop cannot be sent yet. The flag makes the started handler send it
            // later.
            if (!started) {
                stopRequested = true;
                return;
            }
            sendStopAfterStarted();
        });
    }

    private void sendStopAfterStarted() {
        // Guards against sending stop twice and against sending after recognition has ended.
        if (wsState == STATE_STOPPING || wsState == STATE_DONE || recognizeDead) return;
        flushPendingMp3();
        if (!socket.sendText("{\"messageType\":3}")) {
            // If the stop message cannot be sent, any text gathered so far is delivered as the
            // result. Only an empty result turns into an error.
            if (buildDisplayText().length() > 0 || completedText != null) {
                finishRecognize();
            } else {
                killRecognize("send stop failed");
            }
            return;
        }
        stopRequested = false;
        // While STOPPING, onClosed finishes normally instead of killing, and the completed timeout
        // caps the wait.
        wsState = STATE_STOPPING;
        mainHandler.removeCallbacks(completedTimeoutRunnable);
        mainHandler.postDelayed(completedTimeoutRunnable, COMPLETED_TIMEOUT_MILLIS);
    }

    private void startRecognizeSession(long sessionId) {
        // Recognition needs a logged-in session. Its generation is saved so callbacks arriving
        // after the session changes are rejected.
        SessionSnapshot session = SessionControllerHolder.getInstance().getSession();
        if (!session.isLoggedIn()) {
            killRecognize("session is not authenticated");
            return;
        }
        recognizeSessionGeneration = session.getGeneration();
        // Converts an http(s) base to the matching ws(s) scheme before the token is appended as a
        // path segment.
        String base = "https://asr-server.example/api"
                .replace("https://", "wss://")
                .replace("http://", "ws://");
        String url = base + "/ws/" + session.getToken();
        wsState = STATE_CONNECTING;
        // The token is masked before the URL is logged.
        Log.d(TAG, "asr connect " + url.replace(session.getToken(), "***"));
        // A new listener is installed for each session. It captures sessionId, so events from an
        // older recording's socket fail isCurrentRecognizeSession.
        socket.setListener(new AsrSocketClient.Listener() {
            @Override
            public void onConnected() {
                mainHandler.post(() -> {
                    if (!isCurrentRecognizeSession(sessionId)) return;
                    // Proceeds only while still CONNECTING. After a kill, the state is DONE and
                    // the connect event is ignored.
                    if (wsState != STATE_CONNECTING) return;
                    if (!socket.sendText("{\"messageType\":2}")) {
                        killRecognize("send start failed");
                        return;
                    }
                    wsState = STATE_STARTING;
                    mainHandler.removeCallbacks(startedTimeoutRunnable);
                    mainHandler.postDelayed(startedTimeoutRunnable, STARTED_TIMEOUT_MILLIS);
                });
            }

            @Override
            public void onTextMessage(String text) {
                // The message is parsed on the socket's calling thread. handleServerMessage posts
                // every state change to the main handler.
                if (!isCurrentRecognizeSession(sessionId)) return;
                handleServerMessage(text, sessionId);
            }

            @Override
            public void onFailure(String reason) {
                mainHandler.post(() -> {
                    if (!isCurrentRecognizeSession(sessionId) || wsState == STATE_DONE || wsState == STATE_IDLE) return;
                    killRecognize("connection failure: " + reason);
                });
            }

            @Override
            public void onClosed() {
                mainHandler.post(() -> {
                    if (!isCurrentRecognizeSession(sessionId) || wsState == STATE_DONE || wsState == STATE_IDLE) return;
                    // A close after stop was sent counts as a normal end. At any other point, a
                    // close is an error.
                    if (wsState == STATE_STOPPING) {
                        finishRecognize();
                    } else {
                        killRecognize("connection closed");
                    }
                });
            }
        });
        socket.connect(url, session);
    }

    /**
     * Malformed JSON is logged and ignored. eventType is read from the top level or, if absent
     * there, from a nested data object, which then becomes the source of the other fields.
     */
    private void handleServerMessage(String raw, long sessionId) {
        JSONObject obj;
        try {
            obj = new JSONObject(raw);
        } catch (Exception e) {
            Log.w(TAG, "bad server message: " + raw);
            return;
        }
        String type = obj.optString("eventType", "");
        if (type.isEmpty()) {
            JSONObject data = obj.optJSONObject("data");
            if (data != null && !data.optString("eventType", "").isEmpty()) {
                obj = data;
                type = data.optString("eventType", "");
            }
        }
        switch (type) {
            case "started": {
                final String taskId = obj.optString("taskId");
                mainHandler.post(() -> {
                    if (!isCurrentRecognizeSession(sessionId)) return;
                    mainHandler.removeCallbacks(startedTimeoutRunnable);
                    started = true;
                    wsState = STATE_RECOGNIZING;
                    flushPendingMp3();
                    Log.d(TAG, "recognize started taskId=" + taskId);
                    if (stopRequested) {
                        sendStopAfterStarted();
                    }
                });
                break;
            }
            case "partial": {
                final int idx = obj.optInt("sentenceIndex", -1);
                final String text = obj.optString("text", "");
                // Partial text without a sentence index is dropped, because it cannot be placed in
                // partialMap.
                if (idx < 0) break;
                Log.d(TAG, "partial idx=" + idx + " len=" + text.length());
                mainHandler.post(() -> {
                    if (!isCurrentRecognizeSession(sessionId)) return;
                    if (recognizeDead) return;
                    partialMap.put(idx, text);
                    emitDisplayText();
                });
                break;
            }
            case "sentence": {
                final int sIdx = obj.optInt("sentenceIndex", -1);
                final String sText = obj.optString("text", "");
                mainHandler.post(() -> {
                    if (!isCurrentRecognizeSession(sessionId)) return;
                    if (recognizeDead) return;
                    // The confirmed sentence replaces the partial with the same index. For
                    // example, with partial {2: "hel"} and sentence 2 "hello.", the display
                    // changes from confirmed + "hel" to confirmed + "hello.".
                    if (sIdx >= 0) partialMap.remove(sIdx);
                    if (sText != null && !sText.isEmpty()) {
                        confirmedText.append(sText);
                    }
                    emitDisplayText();
                });
                break;
            }
            case "completed": {
                final String fullText = obj.optString("text", "");
                mainHandler.post(() -> {
                    if (!isCurrentRecognizeSession(sessionId)) return;
                    // The server's full text wins over the locally assembled text in
                    // finishRecognize.
                    completedText = fullText;
                    finishRecognize();
                });
                break;
            }
            case "error": {
                // Takes the first non-blank of message, msg or desc, falling back to "asr error".
                final String err = firstNonEmpty(obj.optString("message", null), obj.optString("msg", null),
                        obj.optString("desc", null), "asr error");
                final String code = obj.optString("code", "");
                Log.w(TAG, "asr error code=" + code + " msg=" + err);
                mainHandler.post(() -> {
                    if (!isCurrentRecognizeSession(sessionId)) return;
                    killRecognize(err);
                });
                break;
            }
            default:
                Log.d(TAG, "ignore eventType=" + type + " raw=" + raw);
                break;
        }
    }

    /**
     * Empty text is not reported, so the listener never receives a blank update.
     */
    private void emitDisplayText() {
        String full = buildDisplayText();
        if (full.length() == 0) return;
        if (transcribeListener != null) {
            transcribeListener.onPartialText(full);
        }
    }

    /**
     * Returns confirmed text followed by the partials in index order. For example, "Hi. " with {3:
     * "how", 4: " are"} gives "Hi. how are".
     */
    private String buildDisplayText() {
        StringBuilder sb = new StringBuilder(confirmedText);
        for (String v : partialMap.values()) {
            if (v != null) sb.append(v);
        }
        return sb.toString();
    }

    /**
     * Timeouts are cleared even when a result was already delivered. This closes the socket,
     * whereas killRecognize and abortRecognize cancel it.
     */
    private void finishRecognize() {
        mainHandler.removeCallbacks(startedTimeoutRunnable);
        mainHandler.removeCallbacks(completedTimeoutRunnable);
        if (resultDelivered) return;
        resultDelivered = true;
        recognizeDead = true;
        wsState = STATE_DONE;
        recognizeSessionGeneration = -1L;
        clearPendingMp3();
        socket.close();
        // The chosen text is stored so getLastFinalText returns the delivered result even when the
        // server sent none.
        String full = completedText != null ? completedText : buildDisplayText();
        completedText = full;
        if (transcribeListener != null) {
            transcribeListener.onCompleted(full != null ? full : "");
        }
    }

    /**
     * Reports failure once and stops all further MP3 production. realtimeRequested is cleared, but
     * recognizeDead still blocks restarting within this recording.
     */
    private void killRecognize(String reason) {
        mainHandler.removeCallbacks(startedTimeoutRunnable);
        mainHandler.removeCallbacks(completedTimeoutRunnable);
        if (resultDelivered || recognizeDead) return;
        resultDelivered = true;
        recognizeDead = true;
        realtimeRequested = false;
        wsState = STATE_DONE;
        started = false;
        stopRequested = false;
        recognizeSessionGeneration = -1L;
        clearPendingMp3();
        mp3Encoder.close();
        socket.cancel();
        Log.w(TAG, "recognize dead: " + reason);
        if (transcribeListener != null) {
            transcribeListener.onRecognizeError(reason != null ? reason : "recognize failed");
        }
    }

    /**
     * A callback counts only if a recognition is live, the login session generation has not
     * changed, and the recording id matches the one the listener captured.
     */
    private boolean isCurrentRecognizeSession(long sessionId) {
        return recognizeSessionGeneration >= 0
                && SessionControllerHolder.getInstance().isCurrentGeneration(recognizeSessionGeneration)
                && recordingSessionId == sessionId;
    }

    /**
     * Returns the live list itself, which the capture thread appends to while recording.
     */
    public List<Float> getAmplitudes() {
        return amplitudeList;
    }

    public long getElapsedMillis() {
        // While capturing, this is the time since start. Afterwards it is the frozen span, clamped
        // at 0 when stopMillis is still 0.
        if (!capturing) return Math.max(0L, stopMillis - startMillis);
        return System.currentTimeMillis() - startMillis;
    }

    public int getDurationSeconds() {
        // Rounds to the nearest second with a floor of 1. For example, 300 ms gives 1, 1499 ms
        // gives 1, and 2500 ms gives 3.
        return Math.max(1, (int) Math.round(getElapsedMillis() / 1000.0));
    }

    public File getOutputFile() {
        // Returns null after cancel or a write failure, and also when the file is missing or
        // empty.
        if (outputFile == null || canceled || fileWriteFailed || !outputFile.exists() || outputFile.length() <= 0) {
            return null;
        }
        return outputFile;
    }

    public String getLiveDisplayText() {
        return buildDisplayText();
    }

    public String getLastFinalText() {
        return completedText;
    }

    /**
     * True from connect until finish, kill or abort.
     */
    public boolean isRecognizeAlive() {
        return !recognizeDead && (wsState == STATE_CONNECTING
                || wsState == STATE_STARTING
                || wsState == STATE_RECOGNIZING
                || wsState == STATE_STOPPING);
    }

    public static boolean isRealtimeEnabled() {
        return SessionControllerHolder.getInstance().getSession().isLoggedIn();
    }

    /**
     * Usable at any point. It cancels an active recording, ends recognition silently, deletes the
     * file and drops every pending handler message.
     */
    public void release() {
        if (capturing) {
            canceled = true;
            stopRecordingPipeline();
        }
        abortRecognize();
        deleteOutputFile();
        releaseInternal();
    }

    /**
     * Ends recognition without calling the listener. The stop message is attempted only if the
     * server had reported started. Setting resultDelivered turns later finish and kill calls into
     * no-ops.
     */
    private void abortRecognize() {
        mainHandler.removeCallbacks(startedTimeoutRunnable);
        mainHandler.removeCallbacks(completedTimeoutRunnable);
        if (started && !recognizeDead && !resultDelivered
                && (wsState == STATE_RECOGNIZING
                        || wsState == STATE_STARTING
                        || wsState == STATE_STOPPING)) {
            try {
                socket.sendText("{\"messageType\":3}");
            } catch (Throwable ignored) {}
        }
        resultDelivered = true;
        wsState = STATE_DONE;
        recognizeDead = true;
        realtimeRequested = false;
        started = false;
        stopRequested = false;
        recognizeSessionGeneration = -1L;
        clearPendingMp3();
        mp3Encoder.close();
        socket.cancel();
    }

    /**
     * Clears everything tied to one recording, including text, the MP3 queue, flags, amplitudes
     * and timing, so nothing leaks into the next recording.
     */
    private void resetRecognizeStateForNewRecording() {
        confirmedText.setLength(0);
        partialMap.clear();
        completedText = null;
        clearPendingMp3();
        sentMp3ChunkCount = 0;
        recognizeDead = false;
        started = false;
        stopRequested = false;
        realtimeRequested = false;
        resultDelivered = false;
        canceled = false;
        fileWriteFailed = false;
        wsState = STATE_IDLE;
        amplitudeList.clear();
        startMillis = System.currentTimeMillis();
        stopMillis = 0;
        capturePtsUs = 0;
        mp3Encoder.close();
    }

    private void clearPendingMp3() {
        synchronized (pendingMp3Chunks) {
            pendingMp3Chunks.clear();
            pendingMp3Bytes = 0;
        }
    }

    /**
     * removeCallbacksAndMessages(null) also drops amplitude posts and server events still waiting
     * on the main handler.
     */
    private void releaseInternal() {
        if (audioRecord != null) {
            try { audioRecord.release(); } catch (Exception ignored) {}
            audioRecord = null;
        }
        if (codec != null) {
            try { codec.release(); } catch (Exception ignored) {}
            codec = null;
        }
        mp3Encoder.close();
        mainHandler.removeCallbacksAndMessages(null);
        outputFile = null;
    }

    private void deleteOutputFile() {
        if (outputFile != null && outputFile.exists()) outputFile.delete();
    }

    /**
     * A whitespace-only value counts as empty, but a value that passes is returned untrimmed.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) return "";
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) return v;
        }
        return "";
    }
}
