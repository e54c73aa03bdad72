/*
 * Holds one LoadCallback and forwards loading, success and error notifications to it; each notify
 * call does nothing while no callback is set, and refresh is an empty hook for subclasses.
 */
package com.renvodex.mi.base;

import android.app.Application;

import app.shop.listener.LoadCallback;

import androidx.annotation.NonNull;

/**
 * 支持回调的BaseViewModel
 */
public class CallbackViewModel extends ContextViewModel {

    public CallbackViewModel(@NonNull Application application) {
        super(application);
    }

    public LoadCallback callback;

    // 设置回调监听
    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    // 触发加载中
    public void notifyLoading() {
        if (callback == null) return;
        callback.onLoading();
    }

    // 触发成功
    public void notifySuccess(Object data) {
        if (callback == null) return;
        callback.onSuccess(data);
    }

    // 触发错误
    public void notifyError(int code, String message) {
        if (callback == null) return;
        callback.onError(code, message);
    }

    // 触发错误
    public void notifyErrorMessage(String message) {
        if (callback == null) return;
        // Message-only errors are reported with code -1.
        callback.onError(-1, message);
    }

    // 重新加载数据；没有可刷新内容的页面保持空实现
    public void refresh() {
    }
}
