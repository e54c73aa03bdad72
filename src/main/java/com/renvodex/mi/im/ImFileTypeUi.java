/*
 * Classifies chat attachments as image, video or file from a numeric or string type code, falling
 * back to the URL suffix, and turns file names and raw numbers into display pieces: a mark and
 * color, an icon resource, a size, a duration and an "added by" line. Every method is static and
 * no state is shared. The file-name helpers all go through the private extension parser.
 * formatAdded relies on formatClock, which chooses a shorter date pattern the closer the timestamp
 * is to today.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.renvodex.mi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ImFileTypeUi {

    private ImFileTypeUi() {}

    /**
     * Badge for a file row: a short text mark and an opaque ARGB color, produced only by of().
     */
    public static final class Style {
        public final String mark;
        public final int color;

        public Style(String mark, int color) {
            this.mark = mark;
            this.color = color;
        }
    }

    /**
     * Only the numeric codes 3 and 11 count as files; unlike the image and video checks there is
     * no URL fallback.
     */
    public static boolean isFileType(int type) {
        return type == 3 || type == 11;
    }

    /**
     * Type 1 or 2 answers at once; any other type is decided by the URL, so a type-0 message whose
     * URL ends in ".png" still counts as an image.
     */
    public static boolean isImageType(int type, String url) {
        if (type == 1 || type == 2) {
            return true;
        }
        return isImageUrl(url);
    }

    /**
     * Type 2 also passes isImageType(int, String), so both checks return true for it.
     */
    public static boolean isVideoType(int type, String url) {
        if (type == 2 || type == 7) {
            return true;
        }
        return isVideoUrl(url);
    }

    /**
     * Only "1" or "image" in any case match; "2" is matched by isVideoType(String, String)
     * instead. A null type fails every equals test and falls to the URL check.
     */
    public static boolean isImageType(String type, String url) {
        if ("1".equals(type) || "image".equalsIgnoreCase(type) || String.valueOf(1).equals(type)) {
            return true;
        }
        return isImageUrl(url);
    }

    /**
     * Accepts "7", "2" or "video" in any case; anything else, including null, falls back to the
     * URL.
     */
    public static boolean isVideoType(String type, String url) {
        if ("7".equals(type) || "video".equalsIgnoreCase(type)
                || String.valueOf(7).equals(type)
                || String.valueOf(2).equals(type)) {
            return true;
        }
        return isVideoUrl(url);
    }

    public static boolean isImageUrl(String url) {
        // Null becomes "" and so matches nothing. Lowercasing with Locale.US keeps ".JPG" matching
        // whatever the device locale is. Because suffixes are tested on the whole string,
        // "a.jpg?w=1" fails unless the path also contains "/image".
        String lower = url == null ? "" : url.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.contains("/image");
    }

    public static boolean isVideoUrl(String url) {
        // Same null and case handling as isImageUrl; "clip.MOV" matches, while "clip.mp4?t=1"
        // matches only if the path contains "/video".
        String lower = url == null ? "" : url.toLowerCase(Locale.US);
        return lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".m4v")
                || lower.contains("/video");
    }

    /**
     * Null gives false; "FILE" matches through the case-insensitive test.
     */
    public static boolean isFileType(String type) {
        return "3".equals(type) || "11".equals(type) || "file".equalsIgnoreCase(type)
                || String.valueOf(11).equals(type)
                || String.valueOf(3).equals(type);
    }

    /**
     * Returns a frame-snapshot URL for a video by appending a processing query parameter. It joins
     * with "&" when a query already exists, so "/v/a.mp4" gets "?x-oss-process=..." while
     * "/v/a.mp4?k=1" gets "&x-oss-process=...".
     */
    public static String videoCoverUrl(String url) {
        // Empty URLs and URLs that already carry a processing parameter come back unchanged, so
        // the parameter is never added twice.
        if (TextUtils.isEmpty(url) || url.contains("x-oss-process=")) return url;
        // A URL that looks like both, such as "/image/clip.mp4", does not return here and still
        // gets the snapshot parameter.
        if (isImageUrl(url) && !isVideoUrl(url)) return url;
        return url + (url.contains("?") ? "&" : "?")
                + "x-oss-process=video/snapshot,t_1000,f_jpg,m_fast";
    }

    /**
     * Known extensions map to fixed marks and colors. Any other extension gets its first letter
     * uppercased on grey, and a name with no extension gets "F".
     */
    public static Style of(String fileName) {
        String ext = extension(fileName);
        if ("pdf".equals(ext))
            return new Style("PDF", 0xFFE45454);
        if ("doc".equals(ext) || "docx".equals(ext))
            return new Style("W", 0xFF2B579A);
        if ("xls".equals(ext) || "xlsx".equals(ext) || "csv".equals(ext))
            return new Style("X", 0xFF21A366);
        if ("ppt".equals(ext) || "pptx".equals(ext))
            return new Style("P", 0xFFD24726);
        if ("zip".equals(ext))
            return new Style("ZIP", 0xFF5B9BD5);
        if ("rar".equals(ext) || "7z".equals(ext))
            return new Style("RAR", 0xFF8B6DFF);
        if ("apk".equals(ext))
            return new Style("APK", 0xFF7CC13E);
        if ("txt".equals(ext) || "md".equals(ext) || "log".equals(ext))
            return new Style("T", 0xFF4A90D9);
        // For example, "song.mp3" gives extension "mp3" and mark "M".
        if (ext.length() >= 1)
            return new Style(ext.substring(0, 1).toUpperCase(Locale.US), 0xFF999999);
        return new Style("F", 0xFF999999);
    }

    /**
     * Covers more extensions than of(), such as numbers, key, gz and tar. Every unlisted
     * extension, including "", gets the default icon. Switching on the string is safe because
     * extension() never returns null.
     */
    public static int iconRes(String fileName) {
        String ext = extension(fileName);
        switch (ext) {
            case "pdf":
                return R.mipmap.icon_chat_content_sc_pdf;

            case "doc":
            case "docx":
                return R.mipmap.icon_chat_content_sc_word;

            case "xls":
            case "xlsx":
            case "csv":
            case "numbers":
                return R.mipmap.icon_chat_content_sc_exl;

            case "ppt":
            case "pptx":
            case "key":
            case "keynote":
                return R.mipmap.icon_chat_content_sc_ppt;

            case "zip":
            case "gz":
            case "bz2":
            case "tar":
                return R.mipmap.icon_chat_content_sc_zip;

            case "rar":
            case "7z":
                return R.mipmap.icon_chat_content_sc_rar;

            case "txt":
            case "md":
            case "log":
            case "rtf":
                return R.mipmap.icon_chat_content_sc_txt;

            default:
                return R.mipmap.icon_chat_content_sc_cw;
        }
    }

    /**
     * Uses 1024-based thresholds. Megabytes show two decimals and kilobytes are rounded half-up to
     * whole numbers, so 1536 gives "2KB" and 1572864 gives "1.50MB". The default locale may print
     * a comma as the decimal separator.
     */
    public static String formatSize(long bytes) {
        // Zero and negative sizes both read "0B".
        if (bytes <= 0) return "0B";
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", bytes / (1024.0 * 1024.0));
        }
        if (bytes >= 1024) {
            return String.format(Locale.getDefault(), "%.0fKB", bytes / 1024.0);
        }
        return bytes + "B";
    }

    public static String formatDuration(int seconds) {
        // Negative input is clamped to 0. Minutes never roll into hours, so 3725 seconds gives
        // "62:05".
        int s = Math.max(0, seconds);
        return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }

    /**
     * With an empty name a default member word is used. With no usable timestamp, formatClock
     * returns "", so the clock and its separator are left out.
     */
    public static String formatAdded(long createTime, String addByName) {
        String clock = formatClock(createTime);
        String who = TextUtils.isEmpty(addByName) ? "成员" : addByName;
        if (TextUtils.isEmpty(clock)) return "由" + who + "添加";
        return clock + " · 由" + who + "添加";
    }

    /**
     * Compares year and day of year in the default time zone. The same day shows only "HH:mm", the
     * same year adds "MM-dd", and older times add the year. Non-positive times return "" as the
     * no-clock signal for formatAdded.
     */
    private static String formatClock(long createTime) {
        if (createTime <= 0) return "";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(createTime);
        Calendar now = Calendar.getInstance();
        if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(createTime));
        }
        if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(createTime));
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(createTime));
    }

    /**
     * Returns the lowercased text after the last dot, or "" for null or empty names, names with no
     * dot, or a trailing dot. "Report.PDF" gives "pdf", "a.tar.gz" gives "gz" and ".bashrc" gives
     * "bashrc".
     */
    private static String extension(String fileName) {
        if (TextUtils.isEmpty(fileName)) return "";
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) return "";
        return fileName.substring(dot + 1).toLowerCase(Locale.US);
    }
}
