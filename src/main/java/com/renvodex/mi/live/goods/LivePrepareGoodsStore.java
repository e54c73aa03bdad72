/*
 * Keeps live-prepare data in one private SharedPreferences file: a room type shared by all users,
 * and per user a JSON list of selected goods plus a set of off-shelf goods ids. Every list change
 * loads the whole list, edits a copy and writes it back, so callers get fresh mutable copies and
 * never hold stored state. Writes use apply(), which updates memory at once and persists in the
 * background, so a following read already sees the change.
 */
package com.renvodex.mi.live.goods;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsItem;
import com.renvodex.mi.live.store.LiveRoomContextStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** 开播准备页选品、商家下架记录的轻量本地存储。 */
public final class LivePrepareGoodsStore {
    private static final String PREF = "pg.live.prepare.goods";
    private static final String KEY_ROOM_TYPE = "pg.live.prepare.roomType.v1";
    private static final String KEY_OFF_SHELF = "pg.live.goods.offShelf.";
    private static final Gson GSON = new Gson();
    private static final Type LIST_TYPE = new TypeToken<List<LivePrepareGoodsItem>>() { }.getType();

    private LivePrepareGoodsStore() {
    }

    public static boolean isShopAccount(Context context, String userId) {
        // -1 when never set, which fails the room-type test and leaves only the company id check.
        int roomType = prefs(context).getInt(KEY_ROOM_TYPE, -1);
        return roomType == 0
                || roomType == 1
                || LiveRoomContextStore.getCompanyId(userId) > 0L;
    }

    public static void setRoomType(Context context, int roomType) {
        prefs(context).edit().putInt(KEY_ROOM_TYPE, roomType).apply();
    }

    public static List<LivePrepareGoodsItem> loadSelected(Context context, String userId) {
        String json = prefs(context).getString(selectedKey(userId), "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // Gson yields null for a literal JSON null; the result is copied so callers can change it
        // freely.
        List<LivePrepareGoodsItem> list = GSON.fromJson(json, LIST_TYPE);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static void saveSelected(Context context, String userId, List<LivePrepareGoodsItem> list) {
        prefs(context).edit()
                .putString(selectedKey(userId), GSON.toJson(list == null ? new ArrayList<>() : list))
                .apply();
    }

    public static void upsert(Context context, String userId, LivePrepareGoodsItem item) {
        if (item == null || TextUtils.isEmpty(item.getGoodsId())) {
            return;
        }
        List<LivePrepareGoodsItem> list = loadSelected(context, userId);
        for (int i = 0; i < list.size(); i++) {
            if (item.getGoodsId().equals(list.get(i).getGoodsId())) {
                // An existing entry with the same goods id is replaced where it stands: upserting
                // B' into [A, B] gives [A, B'].
                list.set(i, item);
                saveSelected(context, userId, list);
                return;
            }
        }
        // New goods go to the front: upserting C into [A, B'] gives [C, A, B'].
        list.add(0, item);
        saveSelected(context, userId, list);
    }

    public static void remove(Context context, String userId, String goodsId) {
        List<LivePrepareGoodsItem> list = loadSelected(context, userId);
        for (Iterator<LivePrepareGoodsItem> it = list.iterator(); it.hasNext(); ) {
            // Drops every entry with that id, and saves even when none matched.
            if (TextUtils.equals(it.next().getGoodsId(), goodsId)) {
                it.remove();
            }
        }
        saveSelected(context, userId, list);
    }

    public static Set<String> selectedIds(Context context, String userId) {
        Set<String> result = new HashSet<>();
        for (LivePrepareGoodsItem item : loadSelected(context, userId)) {
            if (!TextUtils.isEmpty(item.getGoodsId())) {
                result.add(item.getGoodsId());
            }
        }
        return result;
    }

    public static Set<String> offShelfIds(Context context, String userId) {
        // The set from getStringSet must not be modified, so a copy is returned for editing.
        return new HashSet<>(prefs(context).getStringSet(OffShelfKey(userId), new HashSet<>()));
    }

    public static void setOffShelf(Context context, String userId, String goodsId, boolean offShelf) {
        Set<String> values = offShelfIds(context, userId);
        if (offShelf) {
            values.add(goodsId);
        } else {
            values.remove(goodsId);
        }
        // Writing a new set instance rather than the one read back is what lets the change
        // persist.
        prefs(context).edit().putStringSet(OffShelfKey(userId), values).apply();
    }

    public static String resolveShopId(Context context, String userId) {
        // A positive company id wins; otherwise the first selected item with a shop id supplies
        // it, and with neither the result is empty.
        long companyId = LiveRoomContextStore.getCompanyId(userId);
        if (companyId > 0L) {
            return String.valueOf(companyId);
        }
        for (LivePrepareGoodsItem item : loadSelected(context, userId)) {
            if (!TextUtils.isEmpty(item.getShopId())) {
                return item.getShopId();
            }
        }
        return "";
    }

    private static SharedPreferences prefs(Context context) {
        // The application context avoids holding an activity and yields the same preferences file
        // from any caller.
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private static String selectedKey(String userId) {
        return "pg.live.prepare.goods.selected." + userId;
    }

    private static String OffShelfKey(String userId) {
        return KEY_OFF_SHELF + userId;
    }
}
