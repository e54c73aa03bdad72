/*
 * Checks phone numbers against one shared precompiled pattern and returns the current epoch time
 * in milliseconds.
 */
package com.renvodex.mi.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {


    // 手机号正则：以1开头，第二位是3-9，总共11位数字
    public static final Pattern PHONE_PATTERN = Pattern.compile("^1[3456789]\\d{9}$");


    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }


    public static boolean isValidPhone(String phone) {
        // Null and empty input return false without running the regex. matches() requires the
        // whole string to fit, so a leading space makes an otherwise valid number fail.
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        Matcher matcher = PHONE_PATTERN.matcher(phone);
        return matcher.matches();
    }

}
