/*
 * Classifies payment channel codes, picks a preferred channel from a list and cleans channel lists
 * for display. The channel-type checks trim their input and compare without regard to case, so "
 * WX_APP " counts as wx_app. The find methods scan a list through findFirstMatching and fall back
 * from an app channel to another channel of the same family. They return the trimmed matching
 * entry or null, except findDouyinApp, which returns the canonical douyin_app. normalizeChannels,
 * normalizeList and parseChannelList build ordered lists with duplicates removed.
 */
package app.pay;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public final class PayChannelUtils {

    /**
     * Lower-case constants are compared with lower-cased input and upper-case ones with
     * upper-cased input, and channelDisplayName's two switches depend on this split.
     */
    public static final String WX_APP = "wx_app";
    public static final String WX_JSAPI = "wx_jsapi";
    public static final String ALI_APP = "ali_app";
    public static final String DOUYIN_APP = "douyin_app";
    public static final String DY_APP = "dy_app";
    public static final String MINIAPP = "T_MINIAPP";
    public static final String ALI_NATIVE = "A_NATIVE";
    public static final String ALI_JSAPI = "A_JSAPI";
    public static final String YINBAO_BALANCE = "yinbao_balance";

    /**
     * findFirstMatching only ever passes a trimmed, non-blank channel to this.
     */
    public interface ChannelMatcher {
        boolean matches(String channel);
    }

    public static String normalize(String channel) {
        return channel == null ? "" : channel.trim();
    }

    /**
     * Does not trim, so "  " is not blank here; most callers normalize their input first.
     */
    public static boolean isBlank(String channel) {
        return channel == null || channel.isEmpty();
    }

    public static boolean isMiniApp(String channel) {
        return MINIAPP.equalsIgnoreCase(normalize(channel));
    }

    public static boolean isMiniAppChannel(String channel) {
        return isMiniApp(channel);
    }

    public static boolean hasWxChannel(List<String> channels) {
        return findWxAny(channels) != null;
    }

    public static boolean hasAlipayChannel(List<String> channels) {
        return findAlipayChannel(channels) != null;
    }

    /**
     * Skips null and blank entries and returns the trimmed entry rather than the original string.
     * The first match in list order wins.
     */
    public static String findFirstMatching(List<String> channels, ChannelMatcher matcher) {
        if (channels == null) return null;
        for (String channel : channels) {
            String ch = normalize(channel);
            if (isBlank(ch)) continue;
            if (matcher.matches(ch)) return ch;
        }
        return null;
    }

    /**
     * ali_app is preferred over any A_ channel, even when the A_ entry comes first in the list.
     */
    public static String findAlipayChannel(List<String> channels) {
        String app = findAliApp(channels);
        return app != null ? app : findAlipayNative(channels);
    }

    public static String findAlipayNative(List<String> channels) {
        return findFirstMatching(channels, PayChannelUtils::isAlipayNative);
    }

    public static String findAliApp(List<String> channels) {
        return findFirstMatching(channels, PayChannelUtils::isAliApp);
    }

    /**
     * wx_app wins over mini-program channels regardless of its position in the list.
     */
    public static String findWxAny(List<String> channels) {
        String app = findWxApp(channels);
        return app != null ? app : findWxMiniChannel(channels);
    }

    public static String findWxApp(List<String> channels) {
        return findFirstMatching(channels, PayChannelUtils::isWxApp);
    }

    /**
     * Returns the canonical value even when the list holds the alias, e.g. ["DY_APP"] gives
     * "douyin_app".
     */
    public static String findDouyinApp(List<String> channels) {
        String app = findFirstMatching(channels, PayChannelUtils::isDouyinApp);
        return app == null ? null : DOUYIN_APP;
    }

    public static String findWxMiniChannel(List<String> channels) {
        return findFirstMatching(channels, PayChannelUtils::isWxMiniChannel);
    }

    public static String findMiniAppChannel(List<String> channels) {
        return findFirstMatching(channels, channel -> isMiniAppChannel(channel));
    }

    /**
     * wx_jsapi and yinbao_balance are not supported, while T_MINIAPP counts as a wx channel.
     */
    public static boolean isSupportedChannel(String channel) {
        return isAlipayChannel(channel) || isWxChannel(channel) || isDouyinChannel(channel);
    }

    public static String normalizeDouyin(String channel) {
        return isDouyinApp(channel) ? DOUYIN_APP : normalize(channel);
    }

    /**
     * Ignores case. List entries are trimmed but the target is not.
     */
    public static boolean containsChannel(List<String> channels, String target) {
        if (channels == null || isBlank(target)) return false;
        for (String channel : channels) {
            if (target.equalsIgnoreCase(normalize(channel))) return true;
        }
        return false;
    }

    /**
     * The first switch matches the lower-case codes and the second the upper-case ones, e.g.
     * "A_native " trims to "A_native", misses the first switch and matches A_NATIVE. Unknown codes
     * come back trimmed. dy_app and douyin_app share one label.
     */
    public static String channelDisplayName(String channel) {
        String ch = normalize(channel);
        if (isBlank(ch)) return "";
        switch (ch.toLowerCase(Locale.US)) {
            case DY_APP:
            case DOUYIN_APP:
                return "抖音支付";
            case WX_JSAPI:
                return "微信小程序支付";
            case ALI_APP:
                return "支付宝app支付";
            case WX_APP:
                return "微信支付";
            case YINBAO_BALANCE:
                return "银豹余额支付";
            default:
                break;
        }
        switch (ch.toUpperCase(Locale.US)) {
            case ALI_NATIVE:
                return "汇付支付宝app支付";
            case MINIAPP:
                return "微信小程序支付";
            case ALI_JSAPI:
                return "汇付支付宝jsapi支付";
            default:
                break;
        }
        return ch;
    }

    // Drops wx_jsapi and folds mini-app and Douyin aliases into a single entry each.
    public static ArrayList<String> normalizeChannels(List<String> channels) {
        // Example: ["wx_jsapi", " t_miniapp", "dy_app", "DOUYIN_APP"] gives ["T_MINIAPP",
        // "douyin_app"].
        ArrayList<String> result = new ArrayList<>();
        if (channels == null) return result;
        for (String raw : channels) {
            String ch = normalize(raw);
            if (isBlank(ch)) continue;
            if (WX_JSAPI.equalsIgnoreCase(ch)) continue;
            if (isMiniApp(ch)) {
                if (!result.contains(MINIAPP)) result.add(MINIAPP);
                continue;
            }
            if (isDouyinChannel(ch)) {
                if (!containsChannel(result, DOUYIN_APP)) result.add(DOUYIN_APP);
                continue;
            }
            // Other channels are deduplicated case-sensitively, so ali_app and ALI_APP are both
            // kept.
            if (!result.contains(ch)) result.add(ch);
        }
        return result;
    }

    /**
     * Trims entries, drops blanks and exact duplicates, and keeps first-seen order, with no case
     * folding.
     */
    public static ArrayList<String> normalizeList(List<String> values) {
        ArrayList<String> list = new ArrayList<>();
        if (values == null) return list;
        for (String value : values) {
            String v = normalize(value);
            if (isBlank(v) || list.contains(v)) continue;
            list.add(v);
        }
        return list;
    }

    // Accepts a JSON array, falling back to a comma-separated list.
    public static ArrayList<String> parseChannelList(String raw) {
        ArrayList<String> result = new ArrayList<>();
        if (isBlank(raw)) return result;
        String value = raw.trim();
        // Only bracketed text is tried as JSON. If parsing throws, the same text goes through the
        // comma path below.
        if (value.startsWith("[") && value.endsWith("]")) {
            try {
                JSONArray arr = new JSONArray(value);
                for (int i = 0; i < arr.length(); i++) {
                    String item = normalize(arr.optString(i));
                    if (!isBlank(item) && !result.contains(item)) result.add(item);
                }
                return result;
            } catch (Exception ignored) {
            }
        }
        // The comma path strips brackets and both kinds of quote from each part, e.g. "\"wx_app\",
        // 'ali_app'" gives ["wx_app", "ali_app"].
        for (String part : value.split(",")) {
            String item = normalize(part)
                    .replace("[", "")
                    .replace("]", "")
                    .replace("\"", "")
                    .replace("'", "")
                    .trim();
            if (!isBlank(item) && !result.contains(item)) result.add(item);
        }
        return result;
    }

    public static boolean isAlipayChannel(String channel) {
        return isAliApp(channel) || isAlipayNative(channel);
    }

    public static boolean isDouyinChannel(String channel) {
        return isDouyinApp(channel);
    }

    /**
     * Any wx_ code other than wx_app and wx_jsapi counts, e.g. "WX_lite" lowers to "wx_lite" and
     * matches, and so does T_MINIAPP in any case.
     */
    public static boolean isWxMiniChannel(String channel) {
        String raw = normalize(channel);
        if (isBlank(raw)) return false;
        String lower = raw.toLowerCase(Locale.US);
        String upper = raw.toUpperCase(Locale.US);
        return (lower.startsWith("wx_")
                && !WX_APP.equals(lower)
                && !WX_JSAPI.equals(lower))
                || MINIAPP.equals(upper);
    }

    public static boolean isWxChannel(String channel) {
        return isWxApp(channel) || isWxMiniChannel(channel);
    }

    /**
     * Any A_ prefix counts, so A_NATIVE, A_JSAPI and a code such as a_other all match.
     */
    public static boolean isAlipayNative(String channel) {
        String ch = normalize(channel);
        if (isBlank(ch)) return false;
        return ch.toUpperCase(Locale.US).startsWith("A_");
    }

    public static boolean isAliApp(String channel) {
        return ALI_APP.equals(normalize(channel).toLowerCase(Locale.US));
    }

    /**
     * Both dy_app and douyin_app count; isDouyinChannel and normalizeDouyin rely on this to fold
     * the alias into one channel.
     */
    public static boolean isDouyinApp(String channel) {
        String lower = normalize(channel).toLowerCase(Locale.US);
        return DOUYIN_APP.equals(lower) || DY_APP.equals(lower);
    }

    public static boolean isWxApp(String channel) {
        return WX_APP.equals(normalize(channel).toLowerCase(Locale.US));
    }
}
