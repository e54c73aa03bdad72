/*
 * Converts an exception thrown during a request into an error NetworkResult with a category, a
 * status code and a Chinese user-facing message. Checks run in a fixed order and the first match
 * wins. Only HTTP failures carry their real status; every other case uses code 0.
 */
package com.renvodex.mi.core.network;

import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import app.network.AuthErrorHandler;

import retrofit2.HttpException;

public final class NetworkErrorMapper {

    public static <T> NetworkResult<T> toNetworkResult(Throwable throwable) {
        if (throwable instanceof CancellationException) {
            return NetworkResult.error(NetworkResult.Type.CANCELLED, 0, "请求已取消", throwable);
        }
        // SocketTimeoutException is itself an InterruptedIOException; any interrupted I/O is
        // reported as a timeout.
        if (throwable instanceof SocketTimeoutException || throwable instanceof InterruptedIOException) {
            return NetworkResult.error(NetworkResult.Type.TIMEOUT, 0, "请求超时，请稍后重试", throwable);
        }
        // DNS failures and refused connections both count as no network.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return NetworkResult.error(NetworkResult.Type.NETWORK_UNAVAILABLE, 0, "网络不可用，请检查网络后重试", throwable);
        }
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // Codes AuthErrorHandler accepts become UNAUTHORIZED; any other HTTP status becomes
            // HTTP_ERROR. Both keep the status code.
            if (AuthErrorHandler.isAuthCode(httpException.code())) {
                return NetworkResult.error(NetworkResult.Type.UNAUTHORIZED, httpException.code(), "登录状态已失效，请重新登录", throwable);
            }
            return NetworkResult.error(NetworkResult.Type.HTTP_ERROR, httpException.code(), "服务暂时不可用，请稍后重试", throwable);
        }
        if (throwable instanceof JsonParseException) {
            return NetworkResult.error(NetworkResult.Type.PARSE_ERROR, 0, "数据解析失败，请稍后重试", throwable);
        }
        // Fallback for anything unmatched, including a null throwable, since instanceof is false
        // for null.
        return NetworkResult.error(NetworkResult.Type.UNKNOWN_ERROR, 0, "请求失败，请稍后重试", throwable);
    }
}
