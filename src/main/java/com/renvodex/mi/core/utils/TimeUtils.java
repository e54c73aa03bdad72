/*
 * Turns time spans and timestamps into payment countdown text. getRemainingMillis parses a target
 * time string and subtracts the current time. The two formatters split a millisecond span into
 * days, hours, minutes and seconds, render selected parts, and return a fixed message for spans at
 * or below zero.
 */
package com.renvodex.mi.core.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static long getRemainingMillis(String targetTimeStr) {
        long targetTimeMillis = 0;
        try {
            // The pattern requires a fractional part after the seconds, parsed in the default time
            // zone; text without one fails, and the resulting 0 reads as expired to both
            // formatters.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
            Date targetDate = dateFormat.parse(targetTimeStr);
            targetTimeMillis = targetDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        long currentTimeMillis = new Date().getTime();
        return targetTimeMillis - currentTimeMillis;
    }

    public static String formatCountdown(long millis) {
        if (millis <= 0) {
            return "支付时间已超时";
        }

        // Days are removed and not printed, so 90,061,000 ms (1 d 1 h 1 m 1 s) renders as 1 hour,
        // 1 minute, 1 second.
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        millis -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);

        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        // 去掉天，显示小时、分钟、秒
        return String.format("%d小时 %d分钟 %d秒", hours, minutes, seconds);
    }

    public static String formatDaysAndHours(long millis) {
        if (millis <= 0) {
            return "支付尾款";
        }

        long days = TimeUnit.MILLISECONDS.toDays(millis);
        millis -= TimeUnit.DAYS.toMillis(days);

        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);

        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        // Only days and hours are printed, with a trailing space; 90,061,000 ms gives one day and
        // one hour.
        return String.format("%d天 %d小时 ", days, hours);
    }


    /**
     * Formats epoch milliseconds in the device's default time zone and locale.
     */
    public static String formatDateTime(long timestamp) {
        // 定义日期时间格式
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // 将时间戳转换为 Date 对象
        Date date = new Date(timestamp);

        // 返回格式化后的日期字符串
        return dateFormat.format(date);
    }
}
