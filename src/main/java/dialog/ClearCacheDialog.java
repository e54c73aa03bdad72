/*
 * Shows a generic title, message and submit dialog whose texts are passed in the constructor and
 * applied once the content view exists. With mode 2, an input field replaces the message. Both
 * buttons report to the ConfirmCallback and then dismiss: cancel sends code 0 with an empty
 * string, and submit sends code 1 with the field's text. onCreate sets up the window first and
 * then calls initViews.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.shop.listener.ConfirmCallback;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;

public class ClearCacheDialog extends Dialog {


    public Context context;
    public TextView tvCache;
    public TextView tvSubmit;
    public EditText etEdit;

    public String titleText;
    public String message;
    public String submitText;
    public ConfirmCallback callback;
    public TextView tvTitle;
    public TextView tvText;
    /**
     * The mode stays 0 when the four-argument constructor is used. Only the value 2 changes the
     * layout.
     */
    public int mode;

    public ClearCacheDialog(@NonNull Context context, String titleText, String message, String submitText) {
        super(context);
        this.context = context;
        this.message = message;
        this.submitText = submitText;
        this.titleText = titleText;
    }

    public ClearCacheDialog(@NonNull Context context, String titleText, String message, String submitText, int mode) {
        super(context);
        this.context = context;
        this.message = message;
        this.submitText = submitText;
        this.titleText = titleText;
        this.mode = mode;
    }

    public final int dp2px(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Needs setContentView to have run already, since every findViewById here depends on it.
     * onCreate guarantees this order.
     */
    public final void initViews() {
        tvCache = findViewById(R.id.tv_cache);
        tvSubmit = findViewById(R.id.tv_submit);
        tvText =  findViewById(R.id.tv_text);
        tvTitle =  findViewById(R.id.tv_title);
        etEdit =  findViewById(R.id.et_edit);

        // Any other mode keeps the default visibilities from the layout.
        if (mode==2){
            etEdit.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.GONE);
        }


        tvTitle.setText(titleText);
        tvSubmit.setText(submitText);
        tvText.setText(message);
        // 点击取消按钮
        tvCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The callback is optional; without one, the button only dismisses.
                    callback.onResult(0, "");
                }
                dismiss();
            }
        });

        // 点击提交按钮
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The field's text is sent in every mode. Outside mode 2 the field stays
                    // hidden, so it holds only what the layout gave it.
                    callback.onResult(1, etEdit.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cache);
        setCanceledOnTouchOutside(true);

        // 设置对话框宽度为屏幕宽度减去边距
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Leaves 60dp in total between the dialog and the screen edges, about 30dp per side,
        // because the gravity is centred.
        params.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(60);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.TransparentDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Runs after the window setup, so the views are bound once the content view is in place.
        initViews();
    }
}
