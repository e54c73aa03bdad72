/*
 * A success-or-failure callback whose failure carries an error code and message.
 */
package com.renvodex.mi.live.service;

public interface ICallBack {
    /**
     *  成功
     **/
    void onSuccess();

    /**
     *  失败
     */
    void onError(int errorCode, String msg);
}
