// Stand-in for the TUICore SDK (not served here): short toast on the main thread.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.imsdk.common.IMContext;

public class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        Context context = IMContext.getInstance().getApplicationContext();
        if (context == null || message == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
