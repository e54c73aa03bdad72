/*
 * Keeps a chat background for each conversation as a small JSON record of kind, value and path in
 * one SharedPreferences file keyed by conversation id, plus an optional JPEG in the app's files
 * directory. Writes go through writeRecord or clear, which broadcast ACTION_CHANGED with the
 * conversation id; persistLocalImage writes without broadcasting. Reads parse the entry with
 * record and then resolve it: get prefers an existing local file over the stored value, and
 * localResId turns a local entry into a drawable id. persistCustom copies a picked image into the
 * app's directory before recording the copy.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public final class ChatBackgroundStore {
    public static final int CHAT_TYPE_C2C = 1;
    public static final int CHAT_TYPE_GROUP = 2;

    /**
     * These numbers are written into the stored JSON, so changing them would make existing records
     * read as a different kind.
     */
    public static final int KIND_DEFAULT = 0;
    public static final int KIND_PRESET = 1;
    public static final int KIND_CUSTOM = 2;
    public static final int KIND_LOCAL = 3;

    public static final String ACTION_CHANGED = "com.renvodex.mi.im.CHAT_BACKGROUND_CHANGED";
    public static final String EXTRA_CONVERSATION_ID = "conversationId";

    private static final String PREF = "im_chat_background";
    private static final String DIR = "im_chat_bg";

    private ChatBackgroundStore() {}

    /**
     * Strips the conversation prefix, e.g. "c2c_abc" gives "abc" and "group_123" gives "123";
     * unprefixed ids come back unchanged, and null or empty gives "".
     */
    public static String targetId(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) return "";
        if (conversationId.startsWith("c2c_")) return conversationId.substring(4);
        if (conversationId.startsWith("group_")) return conversationId.substring(6);
        return conversationId;
    }

    /**
     * Only a "group_" prefix means a group chat; null and any other id count as C2C.
     */
    public static int chatType(String conversationId) {
        return conversationId != null && conversationId.startsWith("group_") ? CHAT_TYPE_GROUP : CHAT_TYPE_C2C;
    }

    /**
     * Resolves in order: the recorded path if that file exists and is non-empty, then for custom
     * entries the conversation's standard file, then the stored value for preset, custom and local
     * kinds; no record, a default kind or an unknown kind yields "".
     */
    public static String get(Context context, String conversationId) {
        Record record = record(context, conversationId);
        if (record == null) return "";
        if (!TextUtils.isEmpty(record.path)) {
            File file = new File(record.path);
            if (file.exists() && file.length() > 0) return record.path;
        }
        if (record.kind == KIND_CUSTOM) {
            File file = customFile(context, conversationId);
            if (file.exists() && file.length() > 0) return file.getAbsolutePath();
        }
        return (record.kind == KIND_PRESET || record.kind == KIND_CUSTOM || record.kind == KIND_LOCAL) ? record.value : "";
    }

    public static int kind(Context context, String conversationId) {
        Record record = record(context, conversationId);
        return record == null ? KIND_DEFAULT : record.kind;
    }

    public static boolean isCustom(Context context, String conversationId) {
        return kind(context, conversationId) == KIND_CUSTOM;
    }

    public static boolean isDefault(Context context, String conversationId) {
        return kind(context, conversationId) == KIND_DEFAULT;
    }

    public static boolean isLocal(Context context, String conversationId) {
        return kind(context, conversationId) == KIND_LOCAL;
    }

    /**
     * getIdentifier yields 0 when no drawable has that name, the same result as a missing or
     * non-local record.
     */
    public static int localResId(Context context, String conversationId) {
        Record record = record(context, conversationId);
        if (record == null || record.kind != KIND_LOCAL || TextUtils.isEmpty(record.value)) return 0;
        Resources resources = context.getResources();
        return resources.getIdentifier(record.value, "drawable", context.getPackageName());
    }

    public static boolean isPreset(Context context, String conversationId, String url) {
        if (TextUtils.isEmpty(url)) return false;
        Record record = record(context, conversationId);
        return record != null && record.kind == KIND_PRESET && url.equals(record.value);
    }

    /**
     * Returns true only when stored state changed: an empty url clears a non-default entry, a url
     * equal to the current preset changes nothing, and any other url replaces the entry with a
     * preset and removes the custom file.
     */
    public static boolean applyServerUrl(Context context, String conversationId, String url) {
        if (context == null || TextUtils.isEmpty(conversationId)) return false;
        if (TextUtils.isEmpty(url)) {
            if (isDefault(context, conversationId)) return false;
            clear(context, conversationId);
            return true;
        }
        String current = backgroundUrl(context, conversationId);
        if (url.equals(current)) return false;
        File f = customFile(context, conversationId);
        if (f.exists()) f.delete();
        savePreset(context, conversationId, url);
        return true;
    }

    public static String backgroundUrl(Context context, String conversationId) {
        Record record = record(context, conversationId);
        return (record != null && record.kind == KIND_PRESET) ? (record.value == null ? "" : record.value) : "";
    }

    public static void savePreset(Context context, String conversationId, String url) {
        savePreset(context, conversationId, url, true);
    }

    /**
     * With clearCustom false an existing non-empty custom file is kept and its path recorded, so
     * get keeps serving that file ahead of the url; with true the file is deleted and the path is
     * stored empty.
     */
    public static void savePreset(Context context, String conversationId, String url, boolean clearCustom) {
        if (context == null || TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(url)) return;
        File custom = customFile(context, conversationId);
        if (clearCustom && custom.exists()) custom.delete();
        writeRecord(context, conversationId, KIND_PRESET, url, custom.exists() && custom.length() > 0 ? custom.getAbsolutePath() : "", true);
    }

    /**
     * The stored value is later looked up by localResId as a drawable name; the path is left empty
     * so get does not serve an old file.
     */
    public static void saveLocal(Context context, String conversationId, String assetPath) {
        if (context == null || TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(assetPath)) return;
        File custom = customFile(context, conversationId);
        if (custom.exists()) custom.delete();
        writeRecord(context, conversationId, KIND_LOCAL, assetPath, "", true);
    }

    /**
     * An empty assetPath clears the conversation; anything else becomes a preset and drops the
     * custom file.
     */
    public static void set(Context context, String conversationId, String assetPath) {
        if (TextUtils.isEmpty(assetPath)) {
            clear(context, conversationId);
            return;
        }
        savePreset(context, conversationId, assetPath);
    }

    /**
     * Replacing '/' keeps the id a single file name inside the directory, and a null id maps to
     * "unknown". The directory is created here so the returned file can be opened for writing
     * straight away.
     */
    public static File customFile(Context context, String conversationId) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) dir.mkdirs();
        String safe = conversationId == null ? "unknown" : conversationId.replace('/', '_');
        return new File(dir, safe + ".jpg");
    }

    public static void saveCustom(Context context, String conversationId, File file) {
        if (context == null || TextUtils.isEmpty(conversationId) || file == null || !file.exists()) return;
        writeRecord(context, conversationId, KIND_CUSTOM, file.getAbsolutePath(), file.getAbsolutePath(), true);
    }

    /**
     * Copies into a ".tmp" sibling and renames it onto the target only after a complete, non-empty
     * copy. Returns the target, or null on any failure; a source that already is the target is
     * returned only if non-empty.
     */
    public static File copyToCustomFile(Context context, String conversationId, File source) {
        if (context == null || TextUtils.isEmpty(conversationId) || source == null || !source.exists()) return null;
        File target = customFile(context, conversationId);
        if (target.getAbsolutePath().equals(source.getAbsolutePath())) {
            return target.exists() && target.length() > 0 ? target : null;
        }
        File tmp = new File(target.getAbsolutePath() + ".tmp");
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) os.write(buf, 0, len);
            os.flush();
        } catch (Exception e) {
            // A failed copy is discarded and the existing target is left as it was.
            tmp.delete();
            return null;
        } finally {
            try { if (is != null) is.close(); } catch (Exception ignored) {}
            try { if (os != null) os.close(); } catch (Exception ignored) {}
        }
        // An empty copy or a failed rename counts as failure and the temporary file is removed.
        if (tmp.length() <= 0 || !tmp.renameTo(target)) {
            tmp.delete();
            return null;
        }
        return target.exists() && target.length() > 0 ? target : null;
    }

    /**
     * Nothing is recorded when the copy fails; on success the entry becomes KIND_CUSTOM and a
     * change is broadcast.
     */
    public static File persistCustom(Context context, String conversationId, File picked) {
        File copy = copyToCustomFile(context, conversationId, picked);
        if (copy == null) return null;
        saveCustom(context, conversationId, copy);
        return copy;
    }

    /**
     * Broadcasts even when nothing was stored for this conversation.
     */
    public static void clear(Context context, String conversationId) {
        if (context == null || TextUtils.isEmpty(conversationId)) return;
        File f = customFile(context, conversationId);
        if (f.exists()) f.delete();
        prefs(context).edit().remove(conversationId).apply();
        notifyChanged(context, conversationId);
    }

    /**
     * 把 Bitmap 以 JPEG 写入指定文件，返回 File（失败 null）。
     */
    public static File writeJpeg(File file, Bitmap bitmap) {
        if (file == null || bitmap == null || bitmap.isRecycled()) return null;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 86 matches persistLocalImage; a failed compress or an empty result file
            // yields null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 86, fos)) return null;
            fos.flush();
            return file.exists() && file.length() > 0 ? file : null;
        } catch (Exception e) {
            return null;
        } finally {
            try { if (fos != null) fos.close(); } catch (Exception ignored) {}
        }
    }

    /**
     * 把 Bitmap 以 JPEG 写入该会话的背景文件，并在记录中更新文件路径。
     * 没有记录时类型记为 KIND_PRESET，已有类型和值保持不变；不发送变更广播。
     */
    public static void persistLocalImage(Context context, String conversationId, Bitmap bitmap) {
        if (context == null || TextUtils.isEmpty(conversationId) || bitmap == null || bitmap.isRecycled()) return;
        File custom = customFile(context, conversationId);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(custom);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 86, fos)) return;
            fos.flush();
        } catch (Exception e) {
            return;
        } finally {
            try { if (fos != null) fos.close(); } catch (Exception ignored) {}
        }
        // Only a non-empty written file updates the record; the existing value is carried over, so
        // a new record has an empty value and get serves the file through path.
        if (custom.exists() && custom.length() > 0) {
            Record record = record(context, conversationId);
            if (record == null) record = new Record();
            if (record.kind == KIND_DEFAULT) {
                record.kind = KIND_PRESET;
            }
            record.path = custom.getAbsolutePath();
            writeRecord(context, conversationId, record.kind, record.value, record.path, false);
        }
    }

    /**
     * The application context makes every caller's Context reach the same preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private static void notifyChanged(Context context, String conversationId) {
        Intent intent = new Intent(ACTION_CHANGED);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        context.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * value holds a url, a drawable name or a file path depending on kind; path is an optional
     * local file that get checks first.
     */
    public static final class Record {
        int kind;
        String value;
        String path;

        private Record() {}
    }

    /**
     * JSON entries fill missing fields with KIND_PRESET and "". Text starting with "{" that fails
     * to parse falls through and is read as a plain preset value.
     */
    private static Record record(Context context, String conversationId) {
        if (context == null || TextUtils.isEmpty(conversationId)) return null;
        String raw = prefs(context).getString(conversationId, "");
        if (TextUtils.isEmpty(raw)) return null;
        if (raw.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(raw);
                Record record = new Record();
                record.kind = obj.optInt("kind", KIND_PRESET);
                record.value = obj.optString("value", "");
                record.path = obj.optString("path", "");
                return record;
            } catch (Exception ignored) {
            }
        }
        // Older entries store only the plain preset value
        Record record = new Record();
        record.kind = KIND_PRESET;
        record.value = raw;
        return record;
    }

    /**
     * If building the JSON fails, the plain value is stored instead, and record reads it back as a
     * preset.
     */
    private static void writeRecord(Context context, String conversationId, int kind, String value, String path, boolean notify) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("kind", kind);
            obj.put("value", value == null ? "" : value);
            obj.put("path", path == null ? "" : path);
            prefs(context).edit().putString(conversationId, obj.toString()).apply();
        } catch (Exception ignored) {
            prefs(context).edit().putString(conversationId, value == null ? "" : value).apply();
        }
        if (notify) notifyChanged(context, conversationId);
    }
}
