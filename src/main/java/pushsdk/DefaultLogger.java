/*
 * Writes each message to logcat. When file logging is on and a tag is set, it also appends a
 * timestamped line to push.log in the directory named by the tag. Debug messages are dropped
 * entirely unless debug is enabled. The per-call tag is the logcat tag and appears in the file
 * line; the tag field only picks the directory.
 */
package pushsdk;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat; debug lines only while debug is enabled. With file logging on, every line is
 * also appended to push.log in the directory given as the tag.
 */
public class DefaultLogger implements Logger {
    /**
     * Used as a directory path for the log file, not as a logcat tag.
     */
    private String tag;
    private boolean debugEnabled;
    private boolean fileLogEnabled;

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    @Override
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Override
    public void setFileLogEnabled(boolean enabled) {
        fileLogEnabled = enabled;
    }

    @Override
    public void logDebug(String tag, String text) {
        if (debugEnabled) {
            Log.d(tag, text);
            writeFile("D", tag, text);
        }
    }

    @Override
    public void logInfo(String tag, String text) {
        Log.i(tag, text);
        writeFile("I", tag, text);
    }

    @Override
    public void logWarning(String tag, String text) {
        Log.w(tag, text);
        writeFile("W", tag, text);
    }

    @Override
    public void logError(String tag, String text) {
        Log.e(tag, text);
        writeFile("E", tag, text);
    }

    @Override
    public void logErrorWithException(String tag, String text, Throwable e) {
        Log.e(tag, text, e);
        // The stack trace is appended after the text so the file keeps it too.
        writeFile("E", tag, text + " " + Log.getStackTraceString(e));
    }

    /**
     * Synchronized so lines from different threads are written to the file one at a time.
     */
    private synchronized void writeFile(String level, String logTag, String text) {
        if (!fileLogEnabled || TextUtils.isEmpty(tag)) {
            return;
        }
        File dir = new File(tag);
        // If the directory can't be made, the line is dropped silently.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Opened in append mode, so the file grows across calls; each line is the time, level
        // letter, a slash, the tag, a colon and the text.
        try (FileWriter writer = new FileWriter(new File(dir, "push.log"), true)) {
            writer.write(time + " " + level + "/" + logTag + ": " + text + "\n");
        } catch (IOException ignored) {
            // logging must never fail the caller
        }
    }
}
