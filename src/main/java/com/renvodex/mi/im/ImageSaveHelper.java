package com.renvodex.mi.im;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把图片 / 视频写进系统相册（MediaStore）。失败时返回 false 并删掉写了一半的条目。
 *
 * <p>{@link #writeRemote} 会下载文件，必须在后台线程调用。
 */
public final class ImageSaveHelper {

    private ImageSaveHelper() {
    }

    /** PNG 保存位图到「Pictures」。 */
    public static boolean writeBitmap(@NonNull Context context, @Nullable Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = insert(resolver, "IMG_" + System.currentTimeMillis() + ".png", "image/png", false);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                resolver.delete(uri, null, null);
                return false;
            }
            return true;
        } catch (Exception e) {
            resolver.delete(uri, null, null);
            return false;
        }
    }

    /**
     * 下载 url（http/https 或本地文件路径）写入相册；video 为 true 时存到「Movies」。
     */
    public static boolean writeRemote(@NonNull Context context, @Nullable String url, boolean video) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String ext = extension(url, video ? "mp4" : "jpg");
        String mime = video ? "video/" + ext
                : ("png".equals(ext) || "gif".equals(ext) || "webp".equals(ext) ? "image/" + ext : "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = insert(resolver, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + "." + ext, mime, video);
        if (uri == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            InputStream in;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (connection.getResponseCode() / 100 != 2) {
                    resolver.delete(uri, null, null);
                    return false;
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(new File(url.startsWith("file://") ? url.substring(7) : url));
            }
            try (InputStream input = in) {
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return false;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = input.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            resolver.delete(uri, null, null);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Nullable
    private static Uri insert(ContentResolver resolver, String name, String mime, boolean video) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        }
        Uri collection = video
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            return resolver.insert(collection, values);
        } catch (Exception e) {
            return null;
        }
    }

    /** The file extension of the url's path (query dropped), or the fallback. */
    private static String extension(String url, String fallback) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && dot < path.length() - 1) {
            String ext = path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
            if (ext.matches("[a-z0-9]{2,4}")) {
                return ext;
            }
        }
        return fallback;
    }
}
