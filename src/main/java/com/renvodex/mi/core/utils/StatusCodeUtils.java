/*
 * Any code other than 0 and 200, including negative values, counts as failure.
 */
package com.renvodex.mi.core.utils;

/**
 * 公共状态码判断：0 或 200 均视为成功。
 */
public final class StatusCodeUtils {

    public static boolean isSuccess(int statusCode) {
        return statusCode == 0 || statusCode == 200;
    }
}
