/*
 * Shows a centred confirmation dialog for account cancellation. Confirm calls the ConfirmListener,
 * if one was set, and then dismisses. Cancel and a touch outside only dismiss.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;

public class AccountCancelDialog extends Dialog {

    public ConfirmListener listener;

    public AccountCancelDialog(@NonNull Context context) {
        super(context);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_account_cancel);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is the screen width minus 80dp. At density 3.0, a 1080px screen gives 1080 -
        // 240 = 840px.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - dp2px(80);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            // Dismisses after the callback has returned, and also when no listener is set.
            dismiss();
        });
    }

    public final int dp2px(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 80dp at density
        // 2.75 gives 220px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
