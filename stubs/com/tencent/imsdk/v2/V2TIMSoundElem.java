// Stand-in for the Tencent IM SDK (not served here): voice element backed by the local recording.
// There is no speech service here, so convertVoiceToText always fails.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

public class V2TIMSoundElem extends V2TIMElem {
    String path;
    String uuid;
    long dataSize;
    int duration;

    public String getPath() {
        return path;
    }

    public String getUUID() {
        return uuid;
    }

    public long getDataSize() {
        return dataSize;
    }

    public int getDuration() {
        return duration;
    }

    /** The stand-in has no cloud storage: the URL is the local path the message was created from. */
    public void getUrl(V2TIMValueCallback<String> callback) {
        if (TextUtils.isEmpty(path)) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_FILE_NOT_FOUND, "no sound file");
        } else {
            V2TIMManager.postSuccess(callback, path);
        }
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        download(this.path, path, callback);
    }

    public void convertVoiceToText(String language, V2TIMValueCallback<String> callback) {
        V2TIMManager.postError(callback, V2TIMManager.ERR_SDK_INTERFACE_NOT_SUPPORT,
                "voice to text is not available in the stand-in SDK");
    }
}
