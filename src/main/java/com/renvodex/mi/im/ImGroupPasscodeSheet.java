/*
 * Shows a bottom sheet with a group share passcode and its expiry date, with a button that copies
 * the passcode to the clipboard. The sheet is filled first from the values passed in. When a
 * groupId is given, it is filled again from the server response that UserViewModel delivers to the
 * observer. bind writes both text views, and the copy button refuses the placeholder texts shown
 * while no passcode is available.
 */
package com.renvodex.mi.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.im.entity.GroupShareEntity;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImGroupPasscodeSheet {

    /**
     * Seven days in milliseconds (7 × 24 × 60 × 60 × 1000 = 604,800,000), used for the expiry line
     * when no expiry is known.
     */
    private static final long DEFAULT_TTL_MS = 7L * 24 * 60 * 60 * 1000;

    private ImGroupPasscodeSheet() {}

    public static void show(
            @NonNull Activity activity,
            @NonNull LifecycleOwner owner,
            @NonNull UserViewModel userViewModel,
            String groupId,
            String shareText,
            String password,
            long expiresAt) {
        Dialog dialog = BottomSheetUtils.createDialog(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_im_group_passcode, null, false);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView body = root.findViewById(R.id.tvPasscodeBody);
        TextView expire = root.findViewById(R.id.tvPasscodeExpire);
        bind(body, expire, shareText, password, expiresAt);

        root.findViewById(R.id.ivPasscodeClose).setOnClickListener(v -> dialog.dismiss());
        root.findViewById(R.id.tvPastePasscode).setOnClickListener(v -> {
            // Reads the displayed text, so markup that toRichText rendered is already gone and
            // only the visible passcode is copied. The placeholders set by bind and the observer
            // are rejected here.
            String text = body.getText() == null ? "" : body.getText().toString().trim();
            if (TextUtils.isEmpty(text) || "口令获取失败".equals(text) || "口令获取中...".equals(text)) {
                Toast.makeText(activity, "口令未就绪", Toast.LENGTH_SHORT).show();
                return;
            }
            copy(activity, text);
            dialog.dismiss();
        });

        dialog.show();

        // Without a groupId there is nothing to fetch, so the sheet keeps the values passed in.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        userViewModel.getGroupSharePassword(groupId).observe(owner, response -> {
            // Codes 0 and 200 both count as success. On failure, passed-in text is kept if there
            // was any, and only an empty start is replaced by the failure message, which the copy
            // button then refuses.
            if (response != null && (response.getCode() == 0 || response.getCode() == 200) && response.getData() != null) {
                GroupShareEntity.Data data = response.getData();
                bind(body, expire, data.getShareText(), data.getPassword(), data.getExpiresAt());
            } else if (TextUtils.isEmpty(displayText(shareText, password))) {
                body.setText("口令获取失败");
            }
        });
    }

    private static void bind(TextView body, TextView expire, String shareText, String password, long expiresAt) {
        String display = displayText(shareText, password);
        if (TextUtils.isEmpty(display)) {
            body.setText("口令获取中...");
        } else {
            body.setText(toRichText(display));
        }
        expire.setText(expireText(expiresAt));
    }

    private static String displayText(String shareText, String password) {
        // Prefers the full share text and falls back to the bare password; null becomes empty so
        // callers can test with isEmpty.
        if (!TextUtils.isEmpty(shareText)) {
            return shareText;
        }
        return password == null ? "" : password;
    }

    private static String expireText(long expiresAt) {
        // When no expiry is given, the line shows now plus seven days. Values below 10^12 are read
        // as seconds, so 1_700_000_000 becomes 1_700_000_000_000 ms; the default is already in
        // milliseconds and passes through unchanged.
        long end = expiresAt > 0 ? expiresAt : System.currentTimeMillis() + DEFAULT_TTL_MS;
        long ms = end < 1_000_000_000_000L ? end * 1000L : end;
        return "此口令将于" + new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(ms)) + "到期";
    }

    @SuppressWarnings("deprecation")
    private static CharSequence toRichText(String source) {
        String text = source;
        // Text with no '<' is treated as plain, so its newlines become <br> and survive HTML
        // parsing, which would otherwise collapse them into spaces. Text already containing '<' is
        // passed on as HTML.
        if (!text.contains("<")) {
            text = text.replace("\n", "<br>");
        }
        // The flagged fromHtml overload exists from API 24; older versions use the one-argument
        // form, which is why the deprecation warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    private static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service nothing is copied and no toast appears, but the caller still
        // dismisses the sheet.
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("group_passcode", text));
        Toast.makeText(context, "口令已复制", Toast.LENGTH_SHORT).show();
    }
}
