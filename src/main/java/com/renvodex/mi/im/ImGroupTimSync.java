/*
 * Pushes group settings and the user's own group name card to TIM, and reads two settings back.
 * load reports join approval and all-mute through FlagsCallback. syncJoinApproval and syncMuteAll
 * write partial V2TIMGroupInfo objects and discard the results. syncSelfNameCard writes the name
 * card and then sends an app broadcast so other components can refresh the name they show.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Syncs group settings and the own name card with TIM.
 */
public final class ImGroupTimSync {

    public interface FlagsCallback {
        void onFlags(boolean joinApproval, boolean allMuted);
    }

    /**
     * Receivers of this action read the group ID and the new name card from the two extras below;
     * a null name card is sent as "".
     */
    public static final String ACTION_SELF_NAMECARD_CHANGED = "com.renvodex.mi.im.ACTION_SELF_NAMECARD_CHANGED";
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_NAME_CARD = "nameCard";

    private ImGroupTimSync() {
    }

    /**
     * The callback fires only after a successful lookup that returns group info. Errors and empty
     * results call nothing, so callers must not wait on it. Join approval reads true only when the
     * add option is 1, which is the value syncJoinApproval writes for needAuth.
     */
    public static void load(String groupId, @Nullable FlagsCallback callback) {
        if (callback == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> data) {
                        if (data == null || data.isEmpty() || data.get(0) == null || data.get(0).getGroupInfo() == null) {
                            return;
                        }
                        V2TIMGroupInfo info = data.get(0).getGroupInfo();
                        callback.onFlags(info.getGroupAddOpt() == 1,
                                info.isAllMuted());
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    public static void notifySelfNameCardChanged(@Nullable Context context, String groupId, String nameCard) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        Intent intent = new Intent(ACTION_SELF_NAMECARD_CHANGED);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_NAME_CARD, nameCard == null ? "" : nameCard);
        context.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Drops both outcomes, so a failed setting write is neither retried nor reported.
     */
    private static V2TIMCallback silent() {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
    }

    public static void syncJoinApproval(String groupId, boolean needAuth) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The same value goes into both the add option and the approve option: 1 when approval is
        // needed and 2 otherwise. Only the group ID and these two fields are set on the object.
        int opt = needAuth ? 1 : 2;
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        info.setGroupAddOpt(opt);
        info.setGroupApproveOpt(opt);
        V2TIMManager.getGroupManager().setGroupInfo(info, silent());
    }

    public static void syncMuteAll(String groupId, boolean allMuted) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        info.setAllMuted(allMuted);
        V2TIMManager.getGroupManager().setGroupInfo(info, silent());
    }

    /**
     * The broadcast is sent after success, after failure, and at once when no TIM user is logged
     * in. Listeners therefore see the requested name even when the server did not store it.
     */
    public static void syncSelfNameCard(@Nullable Context context, String groupId, String nameCard) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        String self = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(self)) {
            notifySelfNameCardChanged(context, groupId, nameCard);
            return;
        }
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
        member.setUserID(self);
        member.setNameCard(nameCard == null ? "" : nameCard);
        V2TIMManager.getGroupManager().setGroupMemberInfo(groupId, member, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                notifySelfNameCardChanged(context, groupId, nameCard);
            }

            @Override
            public void onError(int code, String desc) {
                notifySelfNameCardChanged(context, groupId, nameCard);
            }
        });
    }
}
