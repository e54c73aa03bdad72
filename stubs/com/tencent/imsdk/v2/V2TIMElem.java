// Stand-in for the Tencent IM SDK (not served here): base of the message elements, with the
// progress record of downloads. Media is kept as local files; a "download" copies the stored file.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class V2TIMElem {
    // ChatMediaActivity reads these two element types through V2TIMElem; same values as V2TIMMessage.
    public static final int V2TIM_ELEM_TYPE_IMAGE = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
    public static final int V2TIM_ELEM_TYPE_VIDEO = V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO;

    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    static String newUUID() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    static long fileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /** Copies the stored local file to {@code target}, reporting progress and the result on the main thread. */
    static void download(String source, String target, V2TIMDownloadCallback callback) {
        if (TextUtils.isEmpty(source) || !new File(source).isFile()) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_FILE_NOT_FOUND, "source file not found");
            return;
        }
        if (TextUtils.isEmpty(target)) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid download path");
            return;
        }
        File src = new File(source);
        File dst = new File(target);
        long total = src.length();
        try {
            if (!src.getCanonicalPath().equals(dst.getCanonicalPath())) {
                File parent = dst.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_IO_OPERATION_FAILED, String.valueOf(e.getMessage()));
            return;
        }
        if (callback != null) {
            V2TIMManager.post(() -> {
                callback.onProgress(new V2ProgressInfo(total, total));
                callback.onSuccess();
            });
        }
    }
}
