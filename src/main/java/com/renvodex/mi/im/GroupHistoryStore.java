/*
 * Reads and writes a group's on/off switch as a single group attribute through the IM SDK group
 * manager. Both calls are asynchronous and report only through the callbacks passed in.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 「加入前历史」开关的状态源：群属性 key {@link #ATTR_KEY}
 * （value={@code "1"}=开 / {@code "0"}=关）。
 */
public final class GroupHistoryStore {

    /** 腾讯 IM 群属性：是否允许新成员查看入群前的历史消息（1/0）。 */
    public static final String ATTR_KEY = "historyForNew";

    private GroupHistoryStore() {
    }

    /** 读取开关状态；取不到属性按关处理。 */
    public static void load(final String groupId, final V2TIMValueCallback<Boolean> callback) {
        // Returns silently without calling the callback, whereas save reports a -1 error for an
        // empty group id.
        if (TextUtils.isEmpty(groupId) || callback == null) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupAttributes(groupId,
                Collections.singletonList(ATTR_KEY), new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> attrs) {
                        String v = attrs == null ? null : attrs.get(ATTR_KEY);
                        // "1" or "true" in any letter case counts as on; a null map, a missing
                        // key, "0" or any other value counts as off.
                        callback.onSuccess("1".equals(v) || "true".equalsIgnoreCase(v));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /** 保存开关状态（写 {@link #ATTR_KEY} = 1/0）。 */
    public static void save(String groupId, boolean enabled, V2TIMCallback callback) {
        if (TextUtils.isEmpty(groupId)) {
            if (callback != null) {
                callback.onError(-1, "群无效");
            }
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(ATTR_KEY, enabled ? "1" : "0");
        // Passes the callback straight through, even when it is null.
        V2TIMManager.getGroupManager().setGroupAttributes(groupId, map, callback);
    }
}
