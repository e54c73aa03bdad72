/*
 * Builds a two-level view of complaint-type items. roots() picks the top-level items, or every
 * non-null item when none is top-level. children() merges a parent's nested children with the
 * items whose parent id matches, keeping one item per id. Both results pass through sort(), and
 * parseId() turns text ids into longs. All members are static and share no state.
 */
package com.renvodex.mi.im;

import com.renvodex.mi.im.entity.ComplaintTypeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分类树工具：根节点 / 子节点 + 排序
 * children() 同时读取嵌套 children 与 parent_id。
 */
public final class ComplaintTypeTree {

    private ComplaintTypeTree() {
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 解析为 long，失败则 0 */
    public static long parseId(String s) {
        if (isEmpty(s)) {
            return 0L;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * 排序：sort_order 升序，再按 id 字符串升序（稳定次序）
     */
    public static void sort(List<ComplaintTypeEntity.ComplaintTypeItem> list) {
        if (list == null || list.size() < 2) {
            return;
        }
        Collections.sort(list, (a, b) -> {
            int c = Integer.compare(a.getSortOrder(), b.getSortOrder());
            if (c != 0) {
                return c;
            }
            // A null id compares as an empty string, so it sorts ahead of every non-empty id with
            // the same sort order.
            String ia = a.getId() == null ? "" : a.getId();
            String ib = b.getId() == null ? "" : b.getId();
            // This is a string comparison, not a numeric one, so "10" sorts before "9".
            return ia.compareTo(ib);
        });
    }

    /** 根节点：tree 视图 → 各 item.isTopLevel()；扁平视图 → 全部（兜底） */
    public static List<ComplaintTypeEntity.ComplaintTypeItem> roots(List<ComplaintTypeEntity.ComplaintTypeItem> all) {
        List<ComplaintTypeEntity.ComplaintTypeItem> out = new ArrayList<>();
        if (all == null) {
            return out;
        }
        for (ComplaintTypeEntity.ComplaintTypeItem it : all) {
            if (it != null && it.isTopLevel()) {
                out.add(it);
            }
        }
        // If no item is marked top-level, the list is treated as flat: every item becomes a root,
        // and children() links levels through the parent id.
        if (out.isEmpty()) {
            // 扁平/未嵌套：把全量当根列表，子级由 parent_id 关联
            for (ComplaintTypeEntity.ComplaintTypeItem it : all) {
                if (it != null) {
                    out.add(it);
                }
            }
        }
        sort(out);
        return out;
    }

    /**
     * 子节点：优先嵌套 children；再合并 parent_id == parentId（去重）
     */
    public static List<ComplaintTypeEntity.ComplaintTypeItem> children(
            List<ComplaintTypeEntity.ComplaintTypeItem> all, String parentId) {
        LinkedHashMap<String, ComplaintTypeEntity.ComplaintTypeItem> map = new LinkedHashMap<>();
        if (all == null || isEmpty(parentId)) {
            return new ArrayList<>();
        }
        // One counter serves both kinds of match, so anonymous keys stay distinct within a call.
        int unk = 0;
        for (ComplaintTypeEntity.ComplaintTypeItem it : all) {
            if (it == null) {
                continue;
            }
            if (parentId.equals(it.getId())) {
                List<ComplaintTypeEntity.ComplaintTypeItem> nested = it.getChildren();
                if (nested != null) {
                    for (ComplaintTypeEntity.ComplaintTypeItem c : nested) {
                        putChild(map, c, unk++);
                    }
                }
            }
            // An item can match both ways; the map keeps whichever copy arrived first.
            if (parentId.equals(it.getParentId())) {
                putChild(map, it, unk++);
            }
        }
        // Map order only decides which duplicate is kept; sort() then fixes the final order.
        ArrayList<ComplaintTypeEntity.ComplaintTypeItem> list = new ArrayList<>(map.values());
        sort(list);
        return list;
    }

    private static void putChild(LinkedHashMap<String, ComplaintTypeEntity.ComplaintTypeItem> map,
                                 ComplaintTypeEntity.ComplaintTypeItem c, int unkIdx) {
        if (c == null || map == null) {
            return;
        }
        String id = c.getId();
        if (isEmpty(id)) {
            // 无 id 时用递增键避免互相覆盖
            id = "_anon_" + unkIdx;
        }
        // 已存在则不覆盖，保持列表顺序稳定
        if (!map.containsKey(id)) {
            map.put(id, c);
        }
    }
}
