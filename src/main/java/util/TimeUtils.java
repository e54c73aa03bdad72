/*
 * Formats millisecond durations as HH:MM:SS and turns a server time value into the milliseconds
 * remaining until it.
 */
package util;

import java.util.Locale;

public final class TimeUtils {

    public static final long MAX_TIMESTAMP_MILLIS = 100_000_000_000L;
    public static final long TEN_YEARS_MILLIS = 10L * 365L * 24L * 60L * 60L * 1000L;

    public static String formatDuration(long millis) {
        // Partial seconds round up and negative input clamps to zero. For example, 1001ms becomes
        // 2 seconds, shown as "00:00:02". Hours are not capped, so 100 hours prints as
        // "100:00:00".
        long totalSeconds = Math.max(0L, (millis + 999L) / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static long normalizeToNow(long timestamp) {
        return normalizeTimestamp(timestamp, System.currentTimeMillis());
    }

    /**
     * Returns remaining milliseconds, not a timestamp. Values of zero or less give 0. Values of at
     * least 1e11 are taken as epoch milliseconds. Values within ten years of now in seconds are
     * taken as epoch seconds. Anything else is returned unchanged. With now = 2,000,000,000,000,
     * an input of 2,000,000,060 gives 60000, and an input of 5000 gives 5000.
     */
    public static long normalizeTimestamp(long timestamp, long now) {
        if (timestamp <= 0) {
            return 0L;
        }
        if (timestamp >= MAX_TIMESTAMP_MILLIS) {
            return Math.max(0L, timestamp - now);
        }
        // 在当前时间前后十年内的值按秒级时间戳处理
        long nowSeconds = now / 1000L;
        if (timestamp >= nowSeconds - TEN_YEARS_MILLIS / 1000L && timestamp <= nowSeconds + TEN_YEARS_MILLIS / 1000L) {
            return Math.max(0L, timestamp * 1000L - now);
        }
        return timestamp;
    }
}
