/*
 * Wraps another Logger and forwards each logging and configuration call to it. It also provides a
 * lazily created shared instance around DefaultLogger and a one-time setup step. Only the first
 * call to init or initWithPath has any effect, because the initialized flag stays set, so later
 * calls with a different tag are ignored.
 */
package pushsdk;

import android.content.Context;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

public class PushLogger extends DelegatingLogger<Logger> implements Logger {
    public static PushLogger instance;

    public boolean initialized;

    public PushLogger(Logger logger) {
        super(logger);
        initialized = false;
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the lock keeps two waiting threads from each building one.
     */
    public static PushLogger getInstance() {
        if (instance == null) {
            synchronized (PushLogger.class) {
                if (instance == null) {
                    instance = new PushLogger(new DefaultLogger());
                }
            }
        }

        return instance;
    }

    @Override
    public void setTag(String tag) {
        getDelegate().setTag(tag);
    }

    @Override
    public void logWarning(String tag, String text) {
        getDelegate().logWarning(tag, text);
    }

    public void init(Context context) {
        initWithPath(context, null);
    }

    public void initWithPath(Context context, String Tag) {
        if (!initialized) {
            initialized = true;
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            setDebugEnabled((context.getApplicationInfo().flags & 2) != 0);
            // When no tag is given, the tag becomes a path made of the documents directory, then
            // /pushSdk/, then the package name.
            if (Tag == null) {
                Tag = MzSystemUtils.getDocumentsPath(context) + "/pushSdk/" + context.getPackageName();
            }
            setTag(Tag);
        }
    }

    @Override
    public void logError(String tag, String text) {
        getDelegate().logError(tag, text);
    }

    @Override
    public void setFileLogEnabled(boolean enabled) {
        getDelegate().setFileLogEnabled(enabled);
    }

    @Override
    public void logInfo(String tag, String text) {
        getDelegate().logInfo(tag, text);
    }

    @Override
    public void logDebug(String tag, String text) {
        getDelegate().logDebug(tag, text);
    }

    @Override
    public void logErrorWithException(String tag, String text, Throwable e) {
        getDelegate().logErrorWithException(tag, text, e);
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        getDelegate().setDebugEnabled(enabled);
    }

    @Override
    public boolean isDebugEnabled() {
        return getDelegate().isDebugEnabled();
    }
}
