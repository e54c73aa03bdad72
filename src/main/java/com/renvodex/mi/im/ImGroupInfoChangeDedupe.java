/*
 * Deduplicates group-info tip messages that fall within one 30-second window, so that a single
 * change shows as a single tip. The tips covered are notice, intro, generic "修改了群信息", rename,
 * avatar, mute-all and owner-transfer tips. collapse folds one list through mergeIncoming, while
 * absorbIntoExisting prunes a new batch against a list already held. Both classify tips by their
 * content text through flavorOf and the is*Tip checks, and match tips in time through sameWindow.
 * When two tips of one flavor collide, actorScore picks the survivor, and a tie keeps the held
 * one; a notice tip displaces intro and generic tips in its window, and every other specific tip
 * displaces generic ones.
 */
package com.renvodex.mi.im;

import com.renvodex.mi.im.entity.ChatMessageEntity;

import java.util.ArrayList;
import java.util.List;

public final class ImGroupInfoChangeDedupe {

    /**
     * 同一簇群提示视为同一次修改的时间窗（ms）。
     */
    static final long WINDOW_MS = 30_000L;

    private ImGroupInfoChangeDedupe() {
    }

    /**
     * 群信息提示的类别，按 content 文案判定。
     */
    public enum Flavor {
        NOTICE,
        INTRO,
        GENERIC,
        RENAME,
        FACE,
        MUTE_ALL_ON,
        MUTE_ALL_OFF,
        TRANSFER,
        /**
         * flavorOf returns this for blank content or text matching none of the phrases, and
         * findExactFlavor refuses to search for it, so unclassified text never counts as a
         * duplicate.
         */
        OTHER
    }

    /**
     * 把 incoming 中与 existing 同一时间窗内重复的群提示合入 existing。
     * 两个列表都会被原地修改。
     */
    public static void absorbIntoExisting(List<ChatMessageEntity> incoming,
                                          List<ChatMessageEntity> existing) {
        if (incoming == null || incoming.isEmpty() || existing == null || existing.isEmpty()) {
            return;
        }
        // Walks backwards so that incoming.remove(i) never shifts an element not yet visited.
        for (int i = incoming.size() - 1; i >= 0; i--) {
            ChatMessageEntity raw = incoming.get(i);
            // An incoming intro tip is dropped when its window already holds a notice or an intro
            // tip; it never replaces anything, and existing is left untouched.
            if (isIntroTip(raw)) {
                if (findInWindow(existing, raw, true, false, false) >= 0
                        || findExactFlavor(existing, raw, Flavor.INTRO) >= 0) {
                    incoming.remove(i);
                }
                continue;
            }
            // A generic tip is dropped when its window holds a generic tip or any notice, intro or
            // specific tip, because includeIntro also matches isSpecificInfoTip.
            if (isGenericInfoTip(raw)) {
                if (findInWindow(existing, raw, true, true, false) >= 0
                        || findExactFlavor(existing, raw, Flavor.GENERIC) >= 0) {
                    incoming.remove(i);
                }
                continue;
            }
            // Intro and generic tips in the window are removed from existing in both cases. With
            // no held notice, the incoming one stays for the caller; otherwise the higher
            // actorScore takes the held slot and the incoming copy is dropped.
            if (isNoticeTip(raw)) {
                int idx = findExactFlavor(existing, raw, Flavor.NOTICE);
                if (idx < 0) {
                    removeInWindow(existing, raw, false, true, true);
                    continue;
                }
                // Replacing before removeInWindow keeps idx valid, since the removal can shift
                // positions.
                if (actorScore(raw) > actorScore(existing.get(idx))) {
                    existing.set(idx, raw);
                }
                removeInWindow(existing, raw, false, true, true);
                incoming.remove(i);
                continue;
            }
            // Reached only for rename, avatar, mute-all and transfer text, because notice and
            // intro text is caught above; only generic tips in the window are cleared.
            if (isSpecificInfoTip(raw)) {
                Flavor flavor = flavorOf(raw);
                int idx = flavor != Flavor.OTHER ? findExactFlavor(existing, raw, flavor) : -1;
                if (idx < 0) {
                    removeInWindow(existing, raw, false, false, true);
                    continue;
                }
                if (actorScore(raw) > actorScore(existing.get(idx))) {
                    existing.set(idx, raw);
                }
                removeInWindow(existing, raw, false, false, true);
                incoming.remove(i);
            }
        }
    }

    /**
     * actor 优先级：你(3) > 默认(2) > 群管理/成员(1)。
     */
    public static int actorScore(ChatMessageEntity info) {
        // For example, "你修改了群名称" scores 3, text containing "群管理" or starting with "成员" scores 1,
        // and other text scores 2. The "你" checks run first, so "你" at the start wins even if
        // "群管理" appears; blank content scores 0, so any real tip beats it.
        if (info == null || isEmpty(info.content)) {
            return 0;
        }
        String c = info.content;
        if (c.startsWith("你") || c.contains("你修改") || c.contains("你开启")
                || c.contains("你取消") || c.contains("你将")) {
            return 3;
        }
        if (c.contains("群管理") || c.startsWith("成员")) {
            return 1;
        }
        return 2;
    }

    /**
     * 收敛列表内同一时间窗中重复的群信息提示，其它消息原样保留；结果无变化时不改动列表。
     */
    public static void collapse(List<ChatMessageEntity> items) {
        if (items == null || items.size() < 2) {
            return;
        }
        // Non-tip messages are appended as they are; they match no tip check, so mergeIncoming
        // passes over them.
        List<ChatMessageEntity> out = new ArrayList<>(items.size());
        for (ChatMessageEntity raw : items) {
            if (isIntroTip(raw) || isNoticeTip(raw) || isGenericInfoTip(raw)
                    || isSpecificInfoTip(raw)) {
                mergeIncoming(out, raw);
            } else {
                out.add(raw);
            }
        }
        // Compares by identity: if every element is the same object in the same place, items is
        // not touched; otherwise its contents are replaced in place.
        if (out.size() == items.size() && keptEquals(out, items)) {
            return;
        }
        items.clear();
        items.addAll(out);
    }

    private static boolean contains(String text, String needle) {
        return text != null && needle != null && text.contains(needle);
    }

    private static int findExactFlavor(List<ChatMessageEntity> existing,
                                       ChatMessageEntity incoming,
                                       Flavor flavor) {
        if (existing == null || incoming == null || flavor == null || flavor == Flavor.OTHER) {
            return -1;
        }
        for (int index = existing.size() - 1; index >= 0; index--) {
            ChatMessageEntity item = existing.get(index);
            if (!sameWindow(item, incoming)) {
                continue;
            }
            if (flavorOf(item) == flavor) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the last index in the window that matches any enabled category; includeIntro also
     * accepts every specific tip, notice tips included.
     */
    private static int findInWindow(List<ChatMessageEntity> existing,
                                    ChatMessageEntity incoming,
                                    boolean includeNotice,
                                    boolean includeIntro,
                                    boolean includeGeneric) {
        if (existing == null || incoming == null) {
            return -1;
        }
        for (int index = existing.size() - 1; index >= 0; index--) {
            ChatMessageEntity item = existing.get(index);
            if (!sameWindow(item, incoming)) {
                continue;
            }
            if (includeNotice && isNoticeTip(item)) {
                return index;
            }
            if (includeIntro && (isIntroTip(item) || isSpecificInfoTip(item))) {
                return index;
            }
            if (includeGeneric && isGenericInfoTip(item)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 等同于 {@link #findInWindow}。
     */
    private static int findNearby(List<ChatMessageEntity> existing,
                                  ChatMessageEntity incoming,
                                  boolean mustNotice,
                                  boolean mustIntro,
                                  boolean allowGenericGate) {
        return findInWindow(existing, incoming, mustNotice, mustIntro, allowGenericGate);
    }

    /**
     * Unlike the is*Tip checks it does not require isInfoNotice, and checks run in a fixed order,
     * so text containing both the notice and intro phrases is NOTICE.
     */
    private static Flavor flavorOf(ChatMessageEntity info) {
        if (info == null || isEmpty(info.content)) {
            return Flavor.OTHER;
        }
        String c = info.content;
        if (contains(c, "修改了群公告")) {
            return Flavor.NOTICE;
        }
        if (contains(c, "修改了群简介")) {
            return Flavor.INTRO;
        }
        if (c.trim().endsWith("修改了群信息") || "修改了群信息".equals(c.trim())) {
            return Flavor.GENERIC;
        }
        if (contains(c, "修改群名") || contains(c, "将群名称修改")) {
            return Flavor.RENAME;
        }
        if (contains(c, "修改了群头像")) {
            return Flavor.FACE;
        }
        if (contains(c, "开启全员禁言")) {
            return Flavor.MUTE_ALL_ON;
        }
        if (contains(c, "取消全员禁言")) {
            return Flavor.MUTE_ALL_OFF;
        }
        if (contains(c, "将群主转让")) {
            return Flavor.TRANSFER;
        }
        return Flavor.OTHER;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isGenericInfoTip(ChatMessageEntity info) {
        if (!isInfoNotice(info) || isEmpty(info.content)) {
            return false;
        }
        String c = info.content.trim();
        return c.endsWith("修改了群信息") || "修改了群信息".equals(c);
    }

    /**
     * Gate for every is*Tip check: the content must not be blank, and either type is
     * "notification" or elemType is the group-tips or notification element type.
     */
    private static boolean isInfoNotice(ChatMessageEntity info) {
        if (info == null || isEmpty(info.content)) {
            return false;
        }
        return "notification".equals(info.type)
                || info.elemType == ChatMessageEntity.ELEM_TYPE_GROUP_TIPS
                || info.elemType == ChatMessageEntity.ELEM_TYPE_NOTIFICATION;
    }

    public static boolean isIntroTip(ChatMessageEntity info) {
        return isInfoNotice(info) && contains(info.content, "修改了群简介");
    }

    public static boolean isNoticeTip(ChatMessageEntity info) {
        return isInfoNotice(info) && contains(info.content, "修改了群公告");
    }

    /**
     * Also true for notice and intro text, so callers test isIntroTip and isNoticeTip first to
     * tell them apart.
     */
    public static boolean isSpecificInfoTip(ChatMessageEntity info) {
        if (!isInfoNotice(info) || isEmpty(info.content)) {
            return false;
        }
        String c = info.content;
        return contains(c, "修改了群公告")
                || contains(c, "修改了群简介")
                || contains(c, "修改群名")
                || contains(c, "将群名称修改")
                || contains(c, "修改了群头像")
                || contains(c, "开启全员禁言")
                || contains(c, "取消全员禁言")
                || contains(c, "将群主转让");
    }

    private static boolean keptEquals(List<ChatMessageEntity> out, List<ChatMessageEntity> items) {
        if (out == items) {
            return true;
        }
        if (out == null || items == null || out.size() != items.size()) {
            return false;
        }
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) != items.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 把 incoming 合入 existing。同一时间窗内已有同类提示时，按 actor 优先级保留一条；
     * 否则追加。
     *
     * @return true 表示 incoming 被采纳（新增或替换），false 表示被丢弃。
     */
    public static boolean mergeIncoming(List<ChatMessageEntity> existing, ChatMessageEntity incoming) {
        if (existing == null || incoming == null) {
            return false;
        }
        // An intro is dropped beside a notice; a same-window intro is replaced only on a higher
        // score; otherwise generic tips in the window are cleared and the intro is appended.
        if (isIntroTip(incoming)) {
            if (findNearby(existing, incoming, true, false, false) >= 0) {
                return false;
            }
            int exact = findExactFlavor(existing, incoming, Flavor.INTRO);
            if (exact >= 0) {
                return preferReplace(existing, exact, incoming);
            }
            removeNearby(existing, incoming, false, false, true);
            existing.add(incoming);
            return true;
        }
        // exact only records whether a notice is held. Removing intro and generic entries can
        // shift indices, so the surviving notice is looked up again before preferReplace.
        if (isNoticeTip(incoming)) {
            Flavor mine = Flavor.NOTICE;
            int exact = findExactFlavor(existing, incoming, mine);
            // 同一时间窗内的简介与通用提示由公告取代
            removeNearby(existing, incoming, false, true, true);
            if (exact >= 0) {
                int survivor = findExactFlavor(existing, incoming, mine);
                if (survivor >= 0) {
                    // If preferReplace refuses, the incoming notice is discarded, although its
                    // intro and generic neighbours have already been removed.
                    return preferReplace(existing, survivor, incoming);
                }
            }
            existing.add(incoming);
            return true;
        }
        if (isGenericInfoTip(incoming)) {
            if (findNearby(existing, incoming, true, true, false) >= 0) {
                return false;
            }
            int exact = findExactFlavor(existing, incoming, Flavor.GENERIC);
            if (exact >= 0) {
                return preferReplace(existing, exact, incoming);
            }
            existing.add(incoming);
            return true;
        }
        // Same flow as a notice, but only generic tips in the window are removed.
        if (isSpecificInfoTip(incoming)) {
            Flavor mine = flavorOf(incoming);
            int exact = mine != Flavor.OTHER ? findExactFlavor(existing, incoming, mine) : -1;
            removeNearby(existing, incoming, false, false, true);
            if (exact >= 0) {
                int survivor = mine != Flavor.OTHER ? findExactFlavor(existing, incoming, mine) : -1;
                if (survivor >= 0) {
                    return preferReplace(existing, survivor, incoming);
                }
            }
            existing.add(incoming);
            return true;
        }
        existing.add(incoming);
        return true;
    }

    private static boolean preferReplace(List<ChatMessageEntity> existing,
                                         int exact,
                                         ChatMessageEntity incoming) {
        // Only a strictly higher score replaces. For example, two tips scoring 2 keep the held
        // one, and the call returns false.
        if (existing == null || incoming == null || exact < 0 || exact >= existing.size()) {
            return false;
        }
        if (actorScore(incoming) > actorScore(existing.get(exact))) {
            existing.set(exact, incoming);
            return true;
        }
        return false;
    }

    private static void removeInWindow(List<ChatMessageEntity> existing,
                                       ChatMessageEntity target,
                                       boolean mustNotice,
                                       boolean mustIntro,
                                       boolean allowGenericGate) {
        if (existing == null || target == null) {
            return;
        }
        for (int index = existing.size() - 1; index >= 0; index--) {
            ChatMessageEntity item = existing.get(index);
            if (!sameWindow(item, target)) {
                continue;
            }
            if ((mustNotice && isNoticeTip(item))
                    || (mustIntro && isIntroTip(item))
                    || (allowGenericGate && isGenericInfoTip(item))) {
                existing.remove(index);
            }
        }
    }

    private static void removeNearby(List<ChatMessageEntity> existing,
                                     ChatMessageEntity incoming,
                                     boolean mustNotice,
                                     boolean mustIntro,
                                     boolean allowGenericGate) {
        removeInWindow(existing, incoming, mustNotice, mustIntro, allowGenericGate);
    }

    private static boolean sameWindow(ChatMessageEntity left, ChatMessageEntity right) {
        if (left == null || right == null) {
            return false;
        }
        long near = WINDOW_MS;
        // A non-positive timestamp on either side counts as the same window. Otherwise the 30 000
        // ms gap is inclusive: 10 000 and 40 000 match, but 10 000 and 40 001 do not.
        if (left.rawTimestamp <= 0 || right.rawTimestamp <= 0) {
            return true;
        }
        return Math.abs(left.rawTimestamp - right.rawTimestamp) <= near;
    }

}
