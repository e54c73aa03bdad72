/*
 * Rebuilds a URL query string with keys in sorted order, dropping empty values.
 */
package com.renvodex.mi.core.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class QueryStringNormalizer {
    public static String normalizeQuery(String query) {
        // A leading "?" is removed. For example, "?b=2&a=1&c=" splits into b=2, a=1 and c=.
        query = query.startsWith("?") ? query.substring(1) : query;
        String[] pairs = query.split("&");
        Map<String, String> paramMap = new HashMap<>();
        for (String pair : pairs) {
            // The limit of 2 keeps any later "=" inside the value. Pairs with no "=" or an empty
            // value, such as c= above, are skipped. When a key repeats, the last value wins.
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && !keyValue[1].isEmpty()) {
                paramMap.put(keyValue[0], keyValue[1]);
            }
        }

        StringBuilder normalizedQuery = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (!first) {
                normalizedQuery.append("&");
            }
            normalizedQuery.append(entry.getKey()).append("=").append(entry.getValue());
            first = false;
        }

        // HashMap order is arbitrary, so the result is sorted. The example becomes "a=1&b=2", and
        // an empty result stays "".
        return sortQueryPairs(normalizedQuery.toString());
    }

    /**
     * Orders pairs by the text before the first "=" using String.compareTo, which is
     * case-sensitive. The pairs argument only feeds the log line.
     */
    public static int compareKeys(String[] pairs, String pair1, String pair2) {
        String key1 = pair1.split("=")[0];
        String key2 = pair2.split("=")[0];
        Log.i("FEFEFOKEF", "pairs" + pairs + " key1 " + key1 + " key2 " + key2);
        return key1.compareTo(key2);
    }

    /**
     * The annotation silences lint's API-level warning for String.join, which Android offers from
     * API 26.
     */
    @SuppressLint("NewApi")
    public static String sortQueryPairs(String query) {
        String[] pairs = query.split("&");
        Arrays.sort(pairs, (pair1, pair2) -> compareKeys(pairs, pair1, pair2));

        return String.join("&", pairs);
    }
}
