/*
 * Immutable result of a network call carrying an outcome category, the payload, a code, a message
 * and the cause. The success and empty factories hold data with code 200 and no throwable. The
 * error factory holds no data and takes the code, message and throwable from its caller. isSuccess
 * treats both SUCCESS and EMPTY as success, so callers must check the type to tell them apart.
 */
package com.renvodex.mi.core.network;

public final class NetworkResult<T> {
    public enum Type {
        SUCCESS,
        EMPTY,
        BUSINESS_ERROR,
        UNAUTHORIZED, // 用户未登录或登录已失效
        NETWORK_UNAVAILABLE, // 请求失败，但网络不可用（无网络连接、DNS解析失败、连接被拒绝等）
        TIMEOUT,      // 请求超时
        HTTP_ERROR,   // 请求失败，但HTTP状态码表示请求错误（如4xx、5xx等）
        PARSE_ERROR,  // 请求失败，但响应数据无法解析（如JSON格式错误或数据结构不匹配）
        CANCELLED,    // 请求被取消
        UNKNOWN_ERROR,// 未知错误（未分类的异常）
    }

    public final Type type;
    public final T data;
    public final int code;
    public final String message;
    public final Throwable throwable;

    public NetworkResult(Type type, T data, int code, String message, Throwable throwable) {
        this.type = type;
        this.data = data;
        this.code = code;
        // A null message becomes "", so getMessage never returns null.
        this.message = message == null ? "" : message;
        this.throwable = throwable;
    }

    public static <T> NetworkResult<T> success(T data) {
        return new NetworkResult<>(Type.SUCCESS, data, 200, "", null);
    }

    /**
     * EMPTY still carries the payload and code 200; it differs from success only by type.
     */
    public static <T> NetworkResult<T> empty(T data) {
        return new NetworkResult<>(Type.EMPTY, data, 200, "", null);
    }

    /**
     * Error results always have null data, so callers should check isSuccess before getData.
     */
    public static <T> NetworkResult<T> error(Type type, int code, String message, Throwable throwable) {
        return new NetworkResult<>(type, null, code, message, throwable);
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }

    public boolean isSuccess() {
        return type == Type.SUCCESS || type == Type.EMPTY;
    }
}
