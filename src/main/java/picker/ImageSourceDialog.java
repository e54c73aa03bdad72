/*
 * Shows a bottom sheet with camera, album and cancel buttons and passes the choice to an
 * ImageSourceListener. A null listener just lets the sheet close.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomDialogUtils;

/**
 * 选择图片来源（拍照 / 相册）的底部弹窗。The dialog closes before the chosen listener method runs.
 */
public final class ImageSourceDialog {

    private ImageSourceDialog() {
    }

    /**
     * The returned dialog is already showing, so callers may keep it and dismiss it themselves
     * later.
     */
    public static Dialog show(Activity activity, ImageSourceListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_select_head_new, null);
        Dialog dialog = BottomDialogUtils.createBottomDialog(activity, view,
                R.style.MyDialogBottomInOutTheme, true, Gravity.BOTTOM);
        view.findViewById(R.id.take_photo).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onCamera();
        });
        view.findViewById(R.id.select_photo).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onAlbum();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }
}
