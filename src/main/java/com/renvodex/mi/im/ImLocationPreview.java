/*
 * Builds display strings for location messages. nameAndAddress splits a single address string into
 * a title and the rest, and staticMapUrl composes a static-map image URL centred on a coordinate
 * with a marker.
 */
package com.renvodex.mi.im;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 聊天定位卡片 / 详情页的预览辅助工具。
 *
 * <p>静态图使用腾讯地图 Static Maps API：
 * {@code https://apis.map.qq.com/ws/staticmap/v2/?center=...&zoom=...&size=...&markers=...&key=...}
 */
public final class ImLocationPreview {

    private ImLocationPreview() {
    }

    /**
     * 把地址拆成 [name, address]：优先按行政区划关键字前的空格切分，否则取前 20 个字符内的首个空格；
     * 无法切分时返回 [原文, ""]，为空时返回 ["位置", ""]。
     */
    public static String[] nameAndAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return new String[]{"位置", ""};
        }
        // Trace: for "Coffee Shop 广东省深圳市", "省" is at index 14 and the last space before it is at
        // 11. The split is therefore 12, giving ["Coffee Shop", "广东省深圳市"].
        String s = address.trim();
        int split = addressStart(s);
        if (split > 0 && split < s.length()) {
            String name = s.substring(0, split).trim();
            String rest = s.substring(split).trim();
            if (!TextUtils.isEmpty(name)) {
                return new String[]{name, rest};
            }
        }
        return new String[]{s, ""};
    }

    /**
     * 经纬度均为 0 或 Key 为空时返回空串。
     */
    public static String staticMapUrl(double lat, double lng) {
        // Exactly 0,0 is treated as no location.
        if (lat == 0 && lng == 0) return "";
        String staticKey = "YOUR_STATIC_MAP_KEY";
        if (TextUtils.isEmpty(staticKey)) return "";

        int zoom = 16;
        String size = "600*300";
        String scale = "2";

        String center = lat + "," + lng;
        // The marker value is URL-encoded because it contains '|' and ','; the center value is
        // appended as is.
        String markers = "size:large|color:0x07C160|" + lat + "," + lng;

        return "https://apis.map.qq.com/ws/staticmap/v2/?center=" + center
                + "&zoom=" + zoom
                + "&size=" + size
                + "&scale=" + scale
                + "&maptype=roadmap"
                + "&markers=" + Uri.encode(markers)
                + "&key=" + Uri.encode(staticKey);
    }

    private static int addressStart(String s) {
        // Markers are tried in this order, and the first one preceded by a space sets the split. A
        // marker at index 0 is skipped.
        String[] markers = {"自治区", "特别行政区", "省"};
        for (String marker : markers) {
            int i = s.indexOf(marker);
            if (i > 0) {
                int space = s.lastIndexOf(' ', i);
                if (space > 0) return space + 1;
            }
        }
        // Fallback: the first space at index 1 to 20 sets the split, so "Cafe Main St" splits
        // after index 4 into "Cafe" and "Main St". Otherwise -1 keeps the whole text as the name.
        int space = s.indexOf(' ');
        return space > 0 && space <= 20 ? space + 1 : -1;
    }
}
