package com.renvodex.mi.core.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells video URLs from picture URLs in goods media lists, by the file extension of the path. The
 * query and fragment are ignored, so "a.mp4?x-oss-process=..." is a video; the test is
 * case-insensitive.
 */
public final class VideoFormatChecker {

    public static final String[] VIDEO_EXTENSIONS = {
            ".mp4", ".m4v", ".mov", ".avi", ".mkv", ".webm", ".3gp", ".flv", ".m3u8", ".ts", ".wmv"
    };

    private VideoFormatChecker() {
    }

    public static boolean isVideoFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.trim();
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        path = path.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
