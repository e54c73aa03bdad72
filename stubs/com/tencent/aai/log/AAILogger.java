// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): the
// logging switches the app sets. The stand-in writes no log, so they are not used.
package com.tencent.aai.log;

import android.content.Context;

public final class AAILogger {

    private AAILogger() {
    }

    public static void setNeedLogFile(boolean needLogFile, Context context) {
    }

    public static void setLogLevel(int logLevel) {
    }

    public static void setLoggerListener(LoggerListener loggerListener) {
    }
}
