package com.renvodex.mi.im;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.renvodex.mi.R;

/**
 * 清空聊天记录的底部确认面板：点「清空」才执行 onConfirm，点外部或返回只关闭。
 */
public final class ImClearHistorySheet {

    private ImClearHistorySheet() {
    }

    public static void show(@NonNull Activity activity, @NonNull Runnable onConfirm) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ImActionSheet.show(activity, activity.getString(R.string.im_clear_history_title),
                new String[]{activity.getString(R.string.im_clear_history_action)},
                (position, label) -> onConfirm.run());
    }
}
