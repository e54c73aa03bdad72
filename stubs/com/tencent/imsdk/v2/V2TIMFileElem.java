// Stand-in for the Tencent IM SDK (not served here): file element backed by the local file it was
// created from.
package com.tencent.imsdk.v2;

public class V2TIMFileElem extends V2TIMElem {
    String path;
    String fileName;
    String uuid;
    long fileSize;

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUUID() {
        return uuid;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void downloadFile(String path, V2TIMDownloadCallback callback) {
        download(this.path, path, callback);
    }
}
