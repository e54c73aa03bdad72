/*
 * Turns a price of any type into display text by rounding the first number found in its text form
 * half-up to two decimals and putting it back in place, so any text around it is kept. Every
 * public method goes through formatNumber: format and the four aliases with the same result drop
 * trailing zeros, while formatPriceText always keeps exactly two decimals.
 */
package com.renvodex.mi.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 价格格式化。Prices are rounded half-up to two decimals. Text around the number, such as a
 * leading "¥", is kept; text without a number is returned unchanged, and null gives "0".
 */
public class PriceFormatter {

    /**
     * Matches an optional minus sign, digits and an optional fraction. Only the first match is
     * rewritten, so "1.234-2.345" gives "1.23-2.345".
     */
    public static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * Drops trailing zeros: 12.50 gives "12.5", 99.00 gives "99", "¥ 8.80" gives "¥ 8.8".
     */
    public static String format(Object price) {
        return formatNumber(price, false);
    }

    public static String formatPrice(Object price) {
        return formatNumber(price, false);
    }

    public static String formatAmount(Object price) {
        return formatNumber(price, false);
    }

    public static String formatGoodsPrice(Object price) {
        return formatNumber(price, false);
    }

    public static String formatOriginalPrice(Object price) {
        return formatNumber(price, false);
    }

    /**
     * Always two decimals: 12.5 gives "12.50", 3 gives "3.00".
     */
    public static String formatPriceText(Object price) {
        return formatNumber(price, true);
    }

    public static String formatNumber(Object price, boolean fixedTwoDecimals) {
        if (price == null) {
            return fixedTwoDecimals ? "0.00" : "0";
        }
        String text;
        if (price instanceof BigDecimal) {
            text = ((BigDecimal) price).toPlainString();
        } else if (price instanceof Double || price instanceof Float) {
            double value = ((Number) price).doubleValue();
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return fixedTwoDecimals ? "0.00" : "0";
            }
            // valueOf goes through Double.toString, so 0.1 stays "0.1" instead of its long binary
            // expansion. toPlainString keeps exponent forms such as "1.0E-5" out of the text,
            // where the pattern would read only part of them.
            text = BigDecimal.valueOf(value).toPlainString();
        } else {
            text = String.valueOf(price);
        }
        Matcher matcher = NUMBER.matcher(text);
        if (!matcher.find()) {
            return text;
        }
        BigDecimal value = new BigDecimal(matcher.group()).setScale(2, RoundingMode.HALF_UP);
        String number = fixedTwoDecimals
                ? value.toPlainString()
                : (value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString());
        return text.substring(0, matcher.start()) + number + text.substring(matcher.end());
    }
}
