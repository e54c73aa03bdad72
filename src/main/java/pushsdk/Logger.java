package pushsdk;

/**
 * Logging used by the push SDK code. The tag is where the logs go (a log tag, or the directory
 * of the log file when file logging is on).
 */
public interface Logger {
    void setTag(String tag);

    void setDebugEnabled(boolean enabled);

    boolean isDebugEnabled();

    void setFileLogEnabled(boolean enabled);

    void logDebug(String tag, String text);

    void logInfo(String tag, String text);

    void logWarning(String tag, String text);

    void logError(String tag, String text);

    void logErrorWithException(String tag, String text, Throwable e);
}
