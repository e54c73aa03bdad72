// Stand-in for the Tencent IM SDK (not served here): video element backed by local video and
// snapshot files.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

/**
 * getVideoUrl and getSnapshotUrl hand back the local file path, or an error when it is empty,
 * unlike the Tencent IM SDK, which returns the file's download URL.
 */
public class V2TIMVideoElem extends V2TIMElem {
    String videoPath;
    String videoUUID;
    long videoSize;
    int duration;
    String snapshotPath;
    String snapshotUUID;
    long snapshotSize;
    int snapshotWidth;
    int snapshotHeight;

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getDuration() {
        return duration;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public String getSnapshotUUID() {
        return snapshotUUID;
    }

    public long getSnapshotSize() {
        return snapshotSize;
    }

    public int getSnapshotWidth() {
        return snapshotWidth;
    }

    public int getSnapshotHeight() {
        return snapshotHeight;
    }

    public void getVideoUrl(V2TIMValueCallback<String> callback) {
        url(videoPath, callback);
    }

    public void getSnapshotUrl(V2TIMValueCallback<String> callback) {
        url(snapshotPath, callback);
    }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        download(videoPath, path, callback);
    }

    public void downloadSnapshot(String path, V2TIMDownloadCallback callback) {
        download(snapshotPath, path, callback);
    }

    private static void url(String path, V2TIMValueCallback<String> callback) {
        if (TextUtils.isEmpty(path)) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_FILE_NOT_FOUND, "no file");
        } else {
            V2TIMManager.postSuccess(callback, path);
        }
    }
}
