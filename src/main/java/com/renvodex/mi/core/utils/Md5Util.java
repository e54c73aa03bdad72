/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or an
 * empty string if MD5 is unavailable.
 */
package com.renvodex.mi.core.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());

            // 得到 byte 类型结果
            byte[] mb = md.digest();

            // 将byte类型转换为十六进制字符串
            StringBuilder md5 = new StringBuilder();
            for (byte mstr : mb) {
                // Masking with 0xFF turns negative bytes into 0 to 255, and the padding loop keeps
                // a value such as 0x0A as the two digits "0a".
                String s = Integer.toHexString(mstr & 0xFF);
                while (s.length() < 2) {
                    s = "0" + s;
                }
                md5.append(s);
            }

            //return小写
            return md5.toString().toLowerCase();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";

    }
}
