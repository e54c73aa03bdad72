/*
 * Packs live-photo metadata (video URL, duration, width and height) into a JSON string that
 * travels as an IM message's cloud custom data, and reads it back into a Payload that can be
 * copied onto a chat entity. encode builds the string, attach sets it on an outgoing message, and
 * parse and the two apply overloads read it from a stored string or an incoming message. On the
 * device side, extractVideo first checks that a gallery content URI is a motion photo, then copies
 * its embedded video to a cache file whose length durationMs can read. extractVideo and
 * previewVideoUrl return empty results below SDK 34, while encoding and parsing work on any level.
 */
package com.renvodex.mi.im;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.tencent.imsdk.v2.V2TIMMessage;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Android 14+ 动态照片（MotionPhoto）的判断、元数据编解码与内嵌视频提取。
 * 低于 Android 14 时 extractVideo 恒返回 null，但编解码仍可用。
 */
public final class ImLivePhoto {

    private ImLivePhoto() {
    }

    public static final String BIZ = "live_photo";
    /**
     * API level compared by deviceSupports, so it gates extractVideo, previewVideoUrl and the
     * column query in queryIsMotionPhoto.
     */
    public static final int MIN_SDK = 34;

    public static final int PAYLOAD_VERSION = 1;

    public static final String KEY_BIZ = "biz";
    public static final String KEY_VERSION = "version";
    public static final String KEY_VIDEO_URL = "videoUrl";
    public static final String KEY_DURATION_MS = "durationMs";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";

    /**
     * MediaStore column read by queryIsMotionPhoto, where the value 1 means a motion photo.
     */
    private static final String COLUMN_IS_MOTION_PHOTO = "is_motion_photo";

    public static boolean deviceSupports() {
        return Build.VERSION.SDK_INT >= MIN_SDK;
    }

    /**
     * A null URL becomes "" and negative numbers are clamped to 0. For example, encode(null, -5,
     * 1080, 1440) yields videoUrl "", durationMs 0, width 1080 and height 1440, and parse then
     * rejects that string because its videoUrl is empty.
     */
    public static String encode(String videoUrl, int durationMs, int width, int height) {
        JsonObject o = new JsonObject();
        o.addProperty(KEY_BIZ, BIZ);
        o.addProperty(KEY_VERSION, PAYLOAD_VERSION);
        o.addProperty(KEY_VIDEO_URL, videoUrl == null ? "" : videoUrl);
        o.addProperty(KEY_DURATION_MS, Math.max(0, durationMs));
        o.addProperty(KEY_WIDTH, Math.max(0, width));
        o.addProperty(KEY_HEIGHT, Math.max(0, height));
        return o.toString();
    }

    /**
     * Returns null for empty input, for JSON that is not an object (getAsJsonObject throws and is
     * caught), for a biz other than BIZ, or for an empty videoUrl. A missing or non-numeric
     * version falls back to PAYLOAD_VERSION, and the other numbers fall back to 0.
     */
    @Nullable
    public static Payload parse(@Nullable String cloudCustomDataJson) {
        if (isEmpty(cloudCustomDataJson)) {
            return null;
        }
        try {
            JsonObject o = JsonParser.parseString(cloudCustomDataJson).getAsJsonObject();
            if (!BIZ.equals(jsonString(o, KEY_BIZ))) {
                return null;
            }
            String videoUrl = jsonString(o, KEY_VIDEO_URL);
            if (isEmpty(videoUrl)) {
                return null;
            }
            Payload p = new Payload();
            p.videoUrl = videoUrl;
            p.version = jsonInt(o, KEY_VERSION, PAYLOAD_VERSION);
            p.durationMs = jsonInt(o, KEY_DURATION_MS, 0);
            p.width = jsonInt(o, KEY_WIDTH, 0);
            p.height = jsonInt(o, KEY_HEIGHT, 0);
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does nothing for a null message or an empty string, so any cloud custom data already on the
     * message is left as it is.
     */
    public static void attach(@Nullable V2TIMMessage message, @Nullable String cloudCustomDataJson) {
        if (message == null || isEmpty(cloudCustomDataJson)) {
            return;
        }
        message.setCloudCustomData(cloudCustomDataJson);
    }

    /**
     * Only a payload that parse accepts marks the entity as a live photo. Width and height only
     * fill dimensions the entity lacks: an entity already at 800x600 keeps them, while one at 0x0
     * takes the payload's 1080x1440.
     */
    public static void apply(@Nullable ChatMessageEntity entity, @Nullable String cloudCustomDataJson) {
        if (entity == null) {
            return;
        }
        Payload p = parse(cloudCustomDataJson);
        if (p == null || isEmpty(p.videoUrl)) {
            return;
        }
        entity.livePhoto = true;
        entity.livePhotoVideoUrl = p.videoUrl;
        entity.livePhotoDurationMs = p.durationMs;
        if (p.width > 0 && entity.imageWidth <= 0) {
            entity.imageWidth = p.width;
        }
        if (p.height > 0 && entity.imageHeight <= 0) {
            entity.imageHeight = p.height;
        }
    }

    /**
     * Reads the message's cloud custom data and passes it to the string overload, so the same
     * validation applies.
     */
    public static void apply(@Nullable ChatMessageEntity entity, @Nullable V2TIMMessage timMessage) {
        if (timMessage == null) {
            return;
        }
        apply(entity, timMessage.getCloudCustomData());
    }

    /**
     * True only when previewVideoUrl is non-empty, which also requires SDK 34 or above.
     */
    public static boolean shouldShowBadge(@Nullable ChatMessageEntity entity) {
        return !isEmpty(previewVideoUrl(entity));
    }

    /**
     * Returns "" rather than null for an old device, a null entity or a missing URL, so callers
     * test for emptiness only.
     */
    public static String previewVideoUrl(@Nullable ChatMessageEntity entity) {
        if (!deviceSupports() || entity == null) {
            return "";
        }
        return isEmpty(entity.livePhotoVideoUrl) ? "" : entity.livePhotoVideoUrl;
    }

    /** 从图库 Uri 导出内嵌 MP4 到缓存目录。非动态照片或导出失败时返回 null。 */
    @Nullable
    public static File extractVideo(@Nullable Context context, @Nullable Uri imageUri) {
        if (!deviceSupports() || context == null || imageUri == null) {
            return null;
        }
        ContentResolver cr = context.getContentResolver();
        // The MediaStore check and the video probe both run before any file is created, so a photo
        // that fails them leaves nothing in the cache.
        if (!looksLikeMotionPhoto(cr, imageUri)) {
            return null;
        }
        AssetFileDescriptor afd = null;
        try {
            afd = cr.openTypedAssetFileDescriptor(imageUri, "video/*", null);
            if (afd == null) {
                return null;
            }
            // The name carries the current time in milliseconds, so exports made at different
            // moments get separate files.
            File out = new File(context.getCacheDir(), "im_live_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = new AssetFileDescriptor.AutoCloseInputStream(afd);
                 FileOutputStream fos = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read stops returning a positive count.
                while ((n = in.read(buf)) > 0) {
                    fos.write(buf, 0, n);
                }
            }
            // Output under 32 bytes is deleted and reported as a failed export.
            if (out.length() < 32) {
                out.delete();
                return null;
            }
            return out;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 先查 MediaStore 的 is_motion_photo 列；查不到结果时，
     * 以能否打开非空的 video/* 描述符作为判断依据。
     */
    private static boolean looksLikeMotionPhoto(ContentResolver cr, Uri uri) {
        // Only content URIs whose authority contains "media" are considered; file paths and other
        // providers are rejected before any query.
        if (!isMediaStoreUri(uri)) {
            return false;
        }
        // A TRUE or FALSE from MediaStore is final. A null means the column could not be read, so
        // the code falls back to probing for a video stream.
        Boolean known = queryIsMotionPhoto(cr, uri);
        if (Boolean.TRUE.equals(known)) {
            return true;
        }
        if (Boolean.FALSE.equals(known)) {
            return false;
        }
        AssetFileDescriptor afd = null;
        try {
            afd = cr.openTypedAssetFileDescriptor(uri, "video/*", null);
            // Any length other than 0 counts as having a video, including
            // AssetFileDescriptor.UNKNOWN_LENGTH (-1).
            return afd != null && afd.getLength() != 0;
        } catch (Exception ignored) {
            return false;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static boolean isMediaStoreUri(@Nullable Uri uri) {
        if (uri == null || !ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String authority = uri.getAuthority();
        return authority != null && authority.contains("media");
    }

    @Nullable
    private static Boolean queryIsMotionPhoto(ContentResolver cr, Uri uri) {
        // Below SDK 34 the answer is a definite false, so looksLikeMotionPhoto skips the stream
        // probe.
        if (Build.VERSION.SDK_INT < MIN_SDK) {
            return Boolean.FALSE;
        }
        try (Cursor c = cr.query(uri, new String[]{COLUMN_IS_MOTION_PHOTO}, null, null, null)) {
            // A null cursor, no rows, a missing column or a query exception all return null, which
            // the caller reads as unknown.
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            int idx = c.getColumnIndex(COLUMN_IS_MOTION_PHOTO);
            if (idx < 0) {
                return null;
            }
            return c.getInt(idx) == 1;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns METADATA_KEY_DURATION in milliseconds; for example, "3012 " is trimmed and parsed to
     * 3012. A missing file, absent or unparseable metadata, or any retriever error gives 0, and
     * the retriever is released in every case.
     */
    public static int durationMs(@Nullable File mp4File) {
        if (mp4File == null || !mp4File.isFile()) {
            return 0;
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(mp4File.getAbsolutePath());
            String raw = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (isEmpty(raw)) {
                return 0;
            }
            return Math.max(0, Integer.parseInt(raw.trim()));
        } catch (Exception ignored) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Mutable result of parse. Whenever parse returns one, videoUrl is non-empty.
     */
    public static final class Payload {
        public int version;
        public String videoUrl;
        public int durationMs;
        public int width;
        public int height;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A missing key, a JSON null, or a value Gson cannot convert to int all give def.
     */
    private static int jsonInt(JsonObject o, String k, int def) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return def;
        }
        try {
            return o.get(k).getAsInt();
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * A missing key, a JSON null, or an unconvertible value gives "". A number such as 5 comes
     * back as "5".
     */
    private static String jsonString(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        try {
            return o.get(k).getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}
