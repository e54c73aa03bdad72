/*
 * Puts a string on the system clipboard as plain text and shows a short toast saying whether the
 * copy worked or, on an exception, what the exception said.
 */
package com.renvodex.mi.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            // 创建一个包含文本的 ClipData 对象
            ClipData clip = ClipData.newPlainText("label", text);
            // 将 ClipData 对象设置到系统剪贴板
            clipboard.setPrimaryClip(clip);
            // A toast needs a looper thread, so call this method from the UI thread.
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show(); // 可选的提示消息
        } catch (Exception e) {
            // 如果出现异常，捕获并处理异常
            e.printStackTrace(); // 打印异常堆栈跟踪，用于调试
            Toast.makeText(context, "复制失败：" + e.getMessage(), Toast.LENGTH_SHORT).show(); // 可选的提示消息
        }
    }
}
