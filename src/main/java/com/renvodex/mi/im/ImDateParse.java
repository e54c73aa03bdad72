package com.renvodex.mi.im;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * IM 模块的时间解析与格式化。
 *
 * <p>服务端时间可能是「yyyy-MM-dd HH:mm:ss」「yyyy-MM-dd」、ISO「yyyy-MM-dd'T'HH:mm:ss」，
 * 也可能是纯数字（10 位秒或 13 位毫秒）。无法解析时 {@link #millis(String)} 返回 0，调用方按「无时间」处理。
 */
public final class ImDateParse {

    private ImDateParse() {
    }

    /** Tried in order; the first pattern that parses the whole prefix wins. */
    private static final String[] PATTERNS = new String[]{
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd",
            "yyyy/MM/dd"
    };

    /** 解析为毫秒；空串或无法解析返回 0。 */
    public static long millis(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return 0L;
        }
        String s = raw.trim();
        if (s.matches("\\d+")) {
            try {
                long v = Long.parseLong(s);
                // 10 位左右是秒，13 位是毫秒
                return v < 100000000000L ? v * 1000L : v;
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        for (String p : PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
            f.setLenient(false);
            try {
                Date d = f.parse(s);
                if (d != null) {
                    return d.getTime();
                }
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return 0L;
    }

    /** 当天 00:00 的毫秒。 */
    public static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static boolean sameDay(long a, long b) {
        return startOfDay(a) == startOfDay(b);
    }

    /** 「M月d日-M月d日」；两端都无法解析时返回空串，只有一端时只显示那一端。 */
    public static String monthDayRange(String start, String end) {
        return range(start, end, "M月d日");
    }

    /** 同 {@link #monthDayRange}，带星期。 */
    public static String monthDayWeekRange(String start, String end) {
        return range(start, end, "M月d日 EEE");
    }

    private static String range(String start, String end, String pattern) {
        long s = millis(start);
        long e = millis(end);
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        if (s <= 0 && e <= 0) {
            return "";
        }
        if (s <= 0) {
            return f.format(new Date(e));
        }
        if (e <= 0) {
            return f.format(new Date(s));
        }
        return f.format(new Date(s)) + "-" + f.format(new Date(e));
    }

    /** 好友添加时间（秒、毫秒或日期串），显示为「yyyy-MM-dd」；无法解析返回空串。 */
    public static String friendAddTime(String raw) {
        long t = millis(raw);
        if (t <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(t));
    }

    /** 「MM-dd HH:mm」；无法解析返回空串。 */
    public static String mdHm(String raw) {
        long t = millis(raw);
        if (t <= 0) {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(t));
    }

    /** 距 startMillis 的剩余时间：超过一天为「d天 HH:mm:ss」，否则「HH:mm:ss」；已到时为 00:00:00。 */
    public static String countdown(long startMillis) {
        long left = Math.max(0L, startMillis - System.currentTimeMillis()) / 1000L;
        long days = left / 86400L;
        long h = (left % 86400L) / 3600L;
        long m = (left % 3600L) / 60L;
        long sec = left % 60L;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, sec);
        return days > 0 ? days + "天 " + hms : hms;
    }
}
