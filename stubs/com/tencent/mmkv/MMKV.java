// Stand-in for MMKV (its native library cannot load under Robolectric): a working key-value store.
// Each mmap id keeps its values in memory and writes them all to one file under the root directory
// given to initialize() after every change; the file is read back when the id is first opened.
package com.tencent.mmkv;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each mmap id keeps one in-memory map, and every encode rewrites the whole file through a
 * temporary file. MMKV instead memory-maps its file and appends changes. This class has no
 * multi-process mode, encryption or checksum. Instances are cached per root directory, so
 * initialize must run before defaultMMKV.
 */
public class MMKV {

    private static final String DEFAULT_MMAP_ID = "mmkv.default";
    private static final String TAG = "MMKV";

    private static final byte TYPE_BOOL = 1;
    private static final byte TYPE_LONG = 2;
    private static final byte TYPE_DOUBLE = 3;
    private static final byte TYPE_STRING = 4;

    private static final Map<String, MMKV> instances = new HashMap<>();
    private static String rootDir;
    private static volatile MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static volatile MMKVHandler handler;

    private final String mmapID;
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(String mmapID, File file) {
        this.mmapID = mmapID;
        this.file = file;
        load();
    }

    /**
     * Sets the directory the store files live in (the app's files dir + "/mmkv" when null) and
     * returns it. A different directory drops the stores opened so far, so they are read from it.
     */
    public static String initialize(Context context, String rootDir) {
        if (rootDir == null) {
            rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        }
        synchronized (instances) {
            if (!rootDir.equals(MMKV.rootDir)) {
                instances.clear();
                MMKV.rootDir = rootDir;
            }
        }
        if (!new File(rootDir).mkdirs() && !new File(rootDir).isDirectory()) {
            log(MMKVLogLevel.LevelError, "initialize", "cannot create " + rootDir);
        }
        return rootDir;
    }

    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    public static void registerHandler(MMKVHandler handler) {
        MMKV.handler = handler;
    }

    /** The store of the default mmap id; IllegalStateException before initialize(). */
    public static MMKV defaultMMKV() throws RuntimeException {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(DEFAULT_MMAP_ID);
            if (kv == null) {
                kv = new MMKV(DEFAULT_MMAP_ID, new File(rootDir, DEFAULT_MMAP_ID));
                instances.put(DEFAULT_MMAP_ID, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean encode(String key, double value) {
        return put(key, value);
    }

    public double decodeDouble(String key, double defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    private synchronized boolean put(String key, Object value) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return save();
    }

    /** Reads the file; a damaged one is discarded or kept up to the damage, as the handler says. */
    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = readString(in);
                byte type = in.readByte();
                switch (type) {
                    case TYPE_BOOL:
                        values.put(key, in.readBoolean());
                        break;
                    case TYPE_LONG:
                        values.put(key, in.readLong());
                        break;
                    case TYPE_DOUBLE:
                        values.put(key, in.readDouble());
                        break;
                    case TYPE_STRING:
                        values.put(key, readString(in));
                        break;
                    default:
                        throw new IOException("unknown value type " + type);
                }
            }
        } catch (IOException e) {
            MMKVHandler h = handler;
            MMKVRecoverStrategic strategic = MMKVRecoverStrategic.OnErrorDiscard;
            if (h != null) {
                // The file holds no checksum, so every read error other than a short file goes to
                // onMMKVCRCCheckFail. MMKV calls that only on a CRC mismatch.
                strategic = e instanceof EOFException ? h.onMMKVFileLengthError(mmapID) : h.onMMKVCRCCheckFail(mmapID);
            }
            log(MMKVLogLevel.LevelWarning, "load", "damaged file of " + mmapID + ": " + e + ", " + strategic);
            if (strategic != MMKVRecoverStrategic.OnErrorRecover) {
                values.clear();
            }
        }
    }

    /** Writes all values to a temporary file and renames it over the store file. */
    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                writeString(out, entry.getKey());
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    out.writeByte(TYPE_BOOL);
                    out.writeBoolean((Boolean) value);
                } else if (value instanceof Long) {
                    out.writeByte(TYPE_LONG);
                    out.writeLong((Long) value);
                } else if (value instanceof Double) {
                    out.writeByte(TYPE_DOUBLE);
                    out.writeDouble((Double) value);
                } else {
                    out.writeByte(TYPE_STRING);
                    writeString(out, (String) value);
                }
            }
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "save", "cannot write " + tmp + ": " + e);
            return false;
        }
        if (!tmp.renameTo(file)) {
            log(MMKVLogLevel.LevelError, "save", "cannot rename " + tmp + " to " + file);
            return false;
        }
        return true;
    }

    private static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("bad string length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    /** Goes to the registered handler when it asks for logs, else to logcat, from the set level up. */
    private static void log(MMKVLogLevel level, String function, String message) {
        if (logLevel == MMKVLogLevel.LevelNone || level.ordinal() < logLevel.ordinal()) {
            return;
        }
        MMKVHandler h = handler;
        if (h != null && h.wantLogRedirecting()) {
            h.mmkvLog(level, "MMKV.java", 0, function, message);
        } else if (level == MMKVLogLevel.LevelError) {
            Log.e(TAG, function + ": " + message);
        } else {
            Log.w(TAG, function + ": " + message);
        }
    }
}
