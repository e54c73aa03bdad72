/*
 * Transcribes voice messages to text. For chat bubbles, transcribeBubble finds the SDK message
 * (host cache first, then a lookup by msgId) and asks the SDK to convert it. On failure it retries
 * by sound URL, or uploads the local file to get a URL. Results reach the entity through apply or
 * fail, posted via host.runOnUi, which notify the Host. recognizeSpeech is a separate path through
 * the view model that sends a small local file or a URL.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.viewmodel.IMViewModel;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 语音转文字：腾讯 IM SDK convertVoiceToText；失败时取 URL 或上传文件后再转写。 */
public final class ImVoiceToText {

    private static final String TAG = "ImVoiceToText";

    private ImVoiceToText() {}

    /**
     * Caller-side hooks: isActive gates every final update, runOnUi carries SDK results back, and
     * resolveSdkMessage/cacheSdkMessage let a found message be reused on a later call.
     */
    public interface Host {
        boolean isActive();

        void runOnUi(Runnable r);

        void onTranscriptUpdated(ChatMessageEntity entity);

        void onTranscriptFailed(ChatMessageEntity entity, String message);

        void onTranscriptEmpty(ChatMessageEntity entity);

        @Nullable
        V2TIMMessage resolveSdkMessage(ChatMessageEntity entity);

        void cacheSdkMessage(V2TIMMessage msg);
    }

    /** 语音消息（elemType 9）：调用 IM SDK 语音转文字。 */
    public static void transcribeBubble(ChatMessageEntity entity, Host host) {
        if (host == null || entity == null || entity.elemType != ChatMessageEntity.ELEM_TYPE_SOUND) {
            return;
        }
        // A transcript already present, or a conversion already running, only re-notifies, so
        // repeated calls start at most one conversion per entity.
        if (!TextUtils.isEmpty(entity.transcript) || entity.transcriptLoading) {
            host.onTranscriptUpdated(entity);
            return;
        }
        // The loading flag is set and shown before any async work; apply or fail clears it.
        entity.transcriptLoading = true;
        host.onTranscriptUpdated(entity);

        resolveSoundMessage(entity, host, sdkMsg -> convertWithTencent(sdkMsg, entity, host));
    }

    /**
     * The callback fires once, with text or null. A file is used only if it exists, is non-empty
     * and is at most 2 MiB (2,097,152 bytes); otherwise the URL is used. For example, a 3 MB file
     * with a URL goes by URL, and with no URL yields null.
     */
    public static void recognizeSpeech(LifecycleOwner owner, IMViewModel vm,
            @Nullable File soundFile, @Nullable String soundUrl, SpeechCallback callback) {
        if (callback == null) {
            return;
        }
        if (vm == null || owner == null) {
            callback.onResult(null);
            return;
        }
        if (soundFile != null && soundFile.exists() && soundFile.length() > 0
                && soundFile.length() <= 2 * 1024 * 1024L) {
            LiveData<String> live = vm.recognizeSpeech(soundFile);
            live.observe(owner, (Observer<String>) text -> {
                // Removing observers on the first emission makes the callback fire once per
                // request.
                live.removeObservers(owner);
                callback.onResult(text);
            });
            return;
        }
        if (!TextUtils.isEmpty(soundUrl)) {
            LiveData<String> live = vm.recognizeSpeechUrl(soundUrl);
            live.observe(owner, (Observer<String>) text -> {
                live.removeObservers(owner);
                callback.onResult(text);
            });
            return;
        }
        callback.onResult(null);
    }

    /**
     * Continuation given the resolved SDK message, which may be null when the lookup found
     * nothing.
     */
    public interface SoundReady {
        void onReady(@Nullable V2TIMMessage msg);
    }

    /**
     * Prefers the host's cached message; otherwise looks up by msgId and caches the result when it
     * has an ID. The result, possibly null, goes to ready via runOnUi, and convertWithTencent
     * reports a null as failure.
     */
    private static void resolveSoundMessage(ChatMessageEntity entity, Host host, SoundReady ready) {
        V2TIMMessage cached = host.resolveSdkMessage(entity);
        if (cached != null) {
            ready.onReady(cached);
            return;
        }
        // Without an ID the SDK lookup cannot run, so the bubble fails at once.
        if (TextUtils.isEmpty(entity.msgId)) {
            fail(entity, host, "msgId empty");
            return;
        }
        V2TIMManager.getMessageManager().findMessages(
                Collections.singletonList(entity.msgId),
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> list) {
                        V2TIMMessage msg = list == null || list.isEmpty() ? null : list.get(0);
                        if (msg != null && !TextUtils.isEmpty(msg.getMsgID())) {
                            host.cacheSdkMessage(msg);
                        }
                        host.runOnUi(() -> ready.onReady(msg));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "find voice message failed, code=" + code + ", desc=" + desc);
                        host.runOnUi(() -> fail(entity, host, desc));
                    }
                });
    }

    /**
     * First attempt: the SDK's own conversion with an empty language argument. Success goes to
     * apply; any error starts the URL retry, keeping the error text for later failure messages.
     */
    private static void convertWithTencent(@Nullable V2TIMMessage sdkMsg, ChatMessageEntity entity, Host host) {
        V2TIMSoundElem snd = sdkMsg == null ? null : sdkMsg.getSoundElem();
        if (snd == null) {
            fail(entity, host, "soundElem is null");
            return;
        }
        snd.convertVoiceToText("", new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String transcript) {
                host.runOnUi(() -> apply(entity, host, transcript));
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "Tencent IM voice-to-text failed, code=" + code + ", desc=" + desc);
                host.runOnUi(() -> retryAfterUrl(sdkMsg, entity, host, desc));
            }
        });
    }

    /** convertVoiceToText 失败时：getUrl → 有 URL 用 convertVoiceToText(url)，否则 uploadFile。 */
    private static void retryAfterUrl(V2TIMMessage sdkMsg, ChatMessageEntity entity, Host host,
            String lastDesc) {
        V2TIMSoundElem snd = sdkMsg == null ? null : sdkMsg.getSoundElem();
        if (snd == null) {
            fail(entity, host, lastDesc);
            return;
        }
        // A URL from getUrl is stored on entity.soundUrl before converting; an empty URL and a
        // getUrl error both fall back to upload.
        snd.getUrl(new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String soundUrl) {
                host.runOnUi(() -> {
                    if (!TextUtils.isEmpty(soundUrl)) {
                        entity.soundUrl = soundUrl;
                        convertByUrl(soundUrl, entity, host);
                        return;
                    }
                    convertByUpload(snd, entity, host, lastDesc);
                });
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "get voice url failed, code=" + code + ", desc=" + desc);
                host.runOnUi(() -> convertByUpload(snd, entity, host, lastDesc));
            }
        });
    }

    /** convertVoiceToText(url)：按语音 URL 转写。 */
    private static void convertByUrl(String url, ChatMessageEntity entity, Host host) {
        JSONObject params = new JSONObject();
        try {
            params.put("url", url);
            params.put("language", "");
        } catch (JSONException e) {
            fail(entity, host, e.getMessage());
            return;
        }
        // Calls the experimental convertVoiceToText API with the URL and an empty language; a
        // non-String result is applied as null, which ends as an empty transcript.
        V2TIMManager.getInstance().callExperimentalAPI(
                "convertVoiceToText",
                params.toString(),
                new V2TIMValueCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        host.runOnUi(() -> apply(entity, host,
                                result instanceof String ? (String) result : null));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "IM convertVoiceToText(url) failed, code=" + code + ", desc=" + desc);
                        host.runOnUi(() -> fail(entity, host, desc));
                    }
                });
    }

    /** uploadFile 取 URL 后再 convertVoiceToText。 */
    private static void convertByUpload(V2TIMSoundElem snd, ChatMessageEntity entity, Host host,
            String lastDesc) {
        // The local file path comes from localSoundPath; without one, the earlier SDK error text
        // is reported.
        final String path = localSoundPath(entity, snd);
        if (TextUtils.isEmpty(path)) {
            fail(entity, host, lastDesc);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("filePath", path);
            params.put("fileType", 3);
        } catch (JSONException e) {
            fail(entity, host, e.getMessage());
            return;
        }
        // Uploads the file through the experimental uploadFile API. A String result is the URL: it
        // is stored on the entity and then converted via convertByUrl, while an empty result fails
        // with the path in the message.
        V2TIMManager.getInstance().callExperimentalAPI(
                "uploadFile",
                params.toString(),
                new V2TIMValueCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        final String uploadUrl = result instanceof String ? (String) result : null;
                        host.runOnUi(() -> {
                            if (TextUtils.isEmpty(uploadUrl)) {
                                fail(entity, host, "uploadFile empty url, path=" + path);
                                return;
                            }
                            entity.soundUrl = uploadUrl;
                            convertByUrl(uploadUrl, entity, host);
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "IM uploadFile failed, code=" + code + ", desc=" + desc);
                        host.runOnUi(() -> fail(entity, host, desc));
                    }
                });
    }

    /**
     * The entity's local path wins over the SDK element's path; each must name an existing file,
     * otherwise the result is null.
     */
    @Nullable
    private static String localSoundPath(ChatMessageEntity entity, V2TIMSoundElem snd) {
        if (!TextUtils.isEmpty(entity.soundLocalPath) && new File(entity.soundLocalPath).exists()) {
            return entity.soundLocalPath;
        }
        if (snd != null && !TextUtils.isEmpty(snd.getPath()) && new File(snd.getPath()).exists()) {
            return snd.getPath();
        }
        return null;
    }

    /**
     * Skipped entirely when the host is inactive. Otherwise clears loading, stores the trimmed
     * transcript (null becomes ""), notifies, and also calls onTranscriptEmpty when the result is
     * blank, so "  " gives "" and both callbacks.
     */
    private static void apply(ChatMessageEntity entity, Host host, @Nullable String transcript) {
        if (!host.isActive()) {
            return;
        }
        entity.transcriptLoading = false;
        entity.transcript = transcript == null ? "" : transcript.trim();
        host.onTranscriptUpdated(entity);
        if (TextUtils.isEmpty(entity.transcript)) {
            host.onTranscriptEmpty(entity);
        }
    }

    /**
     * Same activity gate as apply; clears loading but leaves any transcript unchanged, notifies
     * the update before onTranscriptFailed, and logs the message.
     */
    private static void fail(ChatMessageEntity entity, Host host, String message) {
        if (!host.isActive()) {
            return;
        }
        entity.transcriptLoading = false;
        host.onTranscriptUpdated(entity);
        Log.e(TAG, "voice transcribe failed: " + message);
        host.onTranscriptFailed(entity, message);
    }

    /**
     * Receives recognizeSpeech's single result; null means no usable input, a null emitted by the
     * view model, or a missing vm or owner.
     */
    public interface SpeechCallback {
        void onResult(@Nullable String text);
    }
}
