// Stand-in for the Tencent IM SDK (not served here): image element. The original, thumbnail and
// large entries all point at the local image the message was created from.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    String path;
    final List<V2TIMImage> imageList = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return new ArrayList<>(imageList);
    }

    public static class V2TIMImage {
        String uuid;
        int type;
        long size;
        int width;
        int height;
        String url;

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        public long getSize() {
            return size;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            download(url, path, callback);
        }
    }
}
