/*
 * Plain constants without fields; ordinal() follows declaration order.
 */
package com.renvodex.mi.core.session;

/**
 * 登录会话结束原因。
 */
public enum SessionLogoutReason {
    USER_LOGOUT,
    AUTH_INVALIDATED,
    KICKED_OUT,
    ACCOUNT_CANCELLED
}
