package com.ss.android.dypay.activity.contract;

import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

/**
 * 动作分发接口。
 */
public interface ActionDispatcher {
    /**
     * @param actionId 事件ID
     * @param params   事件参数
     */
    boolean handleEvent(int actionId, @Nullable Bundle params);

    /**
     * @param actionId 事件ID
     * @param params   事件参数
     */
    boolean dispatchEvent(int actionId, @Nullable Bundle params);
}
