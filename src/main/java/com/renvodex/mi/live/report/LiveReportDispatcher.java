/*
 * Serves the report service by name through TUICore. init registers the singleton under the
 * service name. onCall accepts only the report-dialog method and posts openComplaint to the main
 * looper. The outcome is reported through the optional callback, while the return value is null in
 * every path. openComplaint reads the context, target id and name from the param map, falling back
 * from user keys to owner keys, and either starts ComplaintActivity or shows a failure toast.
 * release unregisters the service and clears the singleton.
 */
package com.renvodex.mi.live.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvodex.mi.R;
import com.renvodex.mi.im.view.ComplaintActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuicore.interfaces.TUIServiceCallback;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 直播举报服务分发器。
 * <p>
 * 说明：
 * 1. 通过 {@code ReportViolatingService.methodDisplayReportDialog} 接收举报请求。
 * 2. 解析参数后打开 IM 举报页 {@link ComplaintActivity}。
 */
public final class LiveReportDispatcher implements ITUIService {
    private static final String TAG = "LiveReportDispatcher";

    /**
     * 举报服务名称。
     */
    private static final String SERVICE_NAME = "ReportViolatingService";

    /**
     * 举报入口方法名。
     */
    private static final String METHOD_DISPLAY_REPORT_DIALOG = "methodDisplayReportDialog";

    /**
     * Volatile so the double-checked init in init() publishes a fully constructed instance.
     */
    private static volatile LiveReportDispatcher instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LiveReportDispatcher() {
        TUICore.registerService(SERVICE_NAME, this);
    }

    /**
     * Returns null for both null and non-Context values, so a wrongly typed paramContext is
     * handled the same as a missing one.
     */
    @Nullable
    private static Context castContext(@Nullable Object value) {
        return value instanceof Context ? (Context) value : null;
    }

    public static void init() {
        if (instance == null) {
            synchronized (LiveReportDispatcher.class) {
                if (instance == null) {
                    instance = new LiveReportDispatcher();
                }
            }
        }
    }

    /**
     * A null callback means the caller wants no result; the data argument passed is always null.
     */
    private static void notifyCallback(@Nullable TUIServiceCallback callback, int errCode, String errorMessage) {
        if (callback != null) {
            callback.onServiceCallback(errCode, errorMessage, null);
        }
    }

    /**
     * Returns true only when startActivity returns without throwing, and every false path logs. A
     * toast is shown only once a context is known. For example, paramUserId "" with paramOwnerId
     * "1024" gives targetId "1024" and targetUserId 1024.
     */
    private boolean openComplaint(@Nullable Map<String, Object> param) {
        if (param == null) {
            Log.w(TAG, "report ignored: empty param");
            return false;
        }

        Context context = castContext(param.get("paramContext"));
        if (context == null) {
            Log.w(TAG, "report ignored: missing context");
            return false;
        }

        String targetId = value(param.get("paramUserId"));
        if (TextUtils.isEmpty(targetId)) {
            targetId = value(param.get("paramOwnerId"));
        }

        // Empty, non-numeric, zero and negative ids all end up at or below zero and are rejected
        // here; for example, "abc" parses to 0.
        long targetUserId = parseLong(targetId);
        if (targetUserId <= 0L) {
            Log.w(TAG, "report ignored: invalid targetId=" + targetId);
            Toast.makeText(context, R.string.im_swipe_failed, Toast.LENGTH_SHORT).show();
            return false;
        }

        String targetName = value(param.get("paramUserName"));
        if (TextUtils.isEmpty(targetName)) {
            targetName = value(param.get("paramOwnerName"));
        }
        // The last fallback uses the id string, so target_name is never empty once this point is
        // reached.
        if (TextUtils.isEmpty(targetName)) {
            targetName = targetId;
        }

        try {
            Intent intent = new Intent(context, ComplaintActivity.class);
            intent.putExtra("target_type", 0);
            intent.putExtra("target_id", targetUserId);
            intent.putExtra("target_name", targetName);
            // peer_id carries the id as a string, while target_id carries the parsed long.
            intent.putExtra("peer_id", targetId);
            intent.putExtra("is_group", false);
            // 跳过好友反查。
            intent.putExtra("skip_friend_resolve", true);
            // The flag is only needed when the caller passed a non-Activity context, such as the
            // application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            Log.e(TAG, "open complaint failed", throwable);
            Toast.makeText(context, R.string.im_swipe_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Returns 0 for empty input and for anything Long.parseLong rejects, including values outside
     * the long range.
     */
    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignore) {
            return 0L;
        }
    }

    public static void release() {
        if (instance != null) {
            TUICore.unregisterService(SERVICE_NAME);
            instance = null;
        }
    }

    /**
     * Converts a map value to trimmed text and treats null and the literal "null" in any case as
     * empty; for example, " NULL " becomes "".
     */
    private static String value(@Nullable Object input) {
        if (input == null) {
            return "";
        }
        String text = String.valueOf(input).trim();
        return "null".equalsIgnoreCase(text) ? "" : text;
    }

    @Override
    public Object onCall(String method, Map<String, Object> param) {
        // Delegates with a null callback, so callers of this overload learn nothing about the
        // outcome.
        return onCall(method, param, null);
    }

    @Override
    public Object onCall(String method, Map<String, Object> param, TUIServiceCallback callback) {
        // Unsupported methods fail at once, on the calling thread, with code -1.
        if (!TextUtils.equals(METHOD_DISPLAY_REPORT_DIALOG, method)) {
            notifyCallback(callback, -1, "unsupported method");
            return null;
        }
        // Opening the activity and showing toasts happen on the main thread, so the callback fires
        // later there, after onCall has already returned null.
        mainHandler.post(() -> {
            boolean success = openComplaint(param);
            notifyCallback(callback, success ? 0 : -1,
                    success ? "" : "open failed");
        });
        return null;
    }
}
