/*
 * Builds a random code of digit-then-letter pairs; length 4 gives a shape like 3K7B, and odd
 * lengths throw.
 */
package com.renvodex.mi.core.utils;

import java.util.Random;

public class RandomCodeUtils {

    /** 生成由数字与大写字母交替组成的随机码，长度必须为偶数 */
    public static String generateRandomCode(int length) {
        if (length % 2 != 0) {
            throw new IllegalArgumentException("长度异常");
        }
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length / 2; i++) {
            int digit = random.nextInt(10);
            // 65 is 'A', so values 0 to 25 map to 'A' through 'Z'.
            char letter = (char) (random.nextInt(26) + 65);
            sb.append(digit).append(letter);
        }
        return sb.toString();
    }

}
