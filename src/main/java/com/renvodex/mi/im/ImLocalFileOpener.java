/*
 * Opens a local file in another app by exposing it through the app's FileProvider and launching a
 * chooser for ACTION_VIEW. The MIME type is guessed from a display name. Failures show a toast
 * instead of throwing, and mimeOf and safeFileName can also be used on their own.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renvodex.mi.R;

import java.io.File;
import java.util.Locale;

/**
 * 本地文件统一打开：FileProvider + ACTION_VIEW，交给系统按 MIME 选 App。
 */
public final class ImLocalFileOpener {

    private ImLocalFileOpener() {
    }

    public static void open(Context context, File file, String hintName) {
        if (context == null) {
            return;
        }
        // A missing file shows the failure toast; a null context returns silently because no toast
        // can be shown without one.
        if (file == null || !file.exists()) {
            Toast.makeText(context, R.string.chat_file_open_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The authority must match a provider declared in the manifest, and the file must lie
            // inside that provider's configured paths. Otherwise getUriForFile throws and the
            // catch shows the toast.
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    file);
            String name = hintName;
            if (TextUtils.isEmpty(name)) {
                name = file.getName();
            }
            // The MIME type comes from the hint name, not from the stored file, so the hint's
            // extension decides the type even if the file on disk has none.
            String mime = mimeOf(name);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime);
            // Lets the app the user chooses read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, name));
        } catch (Exception e) {
            Toast.makeText(context, R.string.chat_file_open_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static String mimeOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "application/octet-stream";
        }
        // The extension is the text after the last dot, lowercased: "Report.PDF" looks up "pdf",
        // while "notes." and "README" fall back to application/octet-stream.
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            String ext = name.substring(dot + 1).toLowerCase(Locale.US);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (!TextUtils.isEmpty(mime)) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    /** 把路径分隔符替换为下划线，避免文件名带 "/" 或 "\" */
    public static String safeFileName(String name) {
        // An empty or null name becomes "file"; "a/b\c.txt" becomes "a_b_c.txt".
        if (TextUtils.isEmpty(name)) {
            return "file";
        }
        return name.replace('/', '_').replace('\\', '_');
    }
}
