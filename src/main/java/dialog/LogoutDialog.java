/*
 * Shows a centred confirmation dialog with no title, inflated from its binding in onCreate, which
 * also sizes the window and wires both buttons. The confirm listener is read when the button is
 * tapped, so setOnConfirmListener works whether it is called before or after show. With no
 * listener set, confirm only dismisses.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.ui.binding.LogoutDialogBinding;

/**
 * 退出登录确认。Cancel and outside taps only dismiss. Confirm calls the listener first, then
 * dismisses.
 */
public class LogoutDialog extends Dialog {

    public OnConfirmListener listener;

    public LogoutDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LogoutDialogBinding binding = LogoutDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is the screen width less 80 dp, which leaves 40 dp on each side because gravity is
        // centred. On a 1080 px screen at density 3.0 this is 1080 - 240 = 840 px.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - dp2px(80);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        binding.cancelView.setOnClickListener(v -> dismiss());
        binding.confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the truncating cast: 1 dp at density 1.5 is
     * 1.5, plus 0.5 gives 2.0, so 2 px.
     */
    public final int dp2px(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
