// Stand-in for the TIMPush SDK (not served here): result of register / unregister.
package com.tencent.qcloud.tim.push;

public interface TIMPushCallback<T> {
    void onSuccess(T data);

    void onError(int errCode, String errMsg, T data);
}
