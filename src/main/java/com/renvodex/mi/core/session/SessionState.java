/*
 * Plain constants without fields; LOGGED_OUT has ordinal 0.
 */
package com.renvodex.mi.core.session;

/**
 * 登录会话状态。
 */
public enum SessionState {
    LOGGED_OUT,
    LOGGING_IN,
    LOGGED_IN,
    INVALIDATING
}
