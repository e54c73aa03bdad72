package com.renvodex.mi.core.utils;

import java.util.regex.Pattern;

public class PasswordUtils {


    // 密码规则：至少8位，且同时包含大写字母、小写字母、数字和特殊字符
    public static final Pattern PASSWORD_PATTERN =
            Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[^A-Za-z0-9]).{8,}$");


    /**
     * Null or empty input returns false. Only the lower bound of 8 is checked here; callers cap
     * the length themselves.
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.isEmpty()) {
            return false;
        }
        return PASSWORD_PATTERN.matcher(password).matches();
    }

}
