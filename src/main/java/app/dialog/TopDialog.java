/*
 * Shows a title and a message in a dialog pinned to the top edge of the screen at full width, over
 * a transparent background, and closes it when the user touches outside. The constructor only
 * stores the two strings; onCreate inflates the layout and styles the window, then initView copies
 * the strings into the views.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;

import app.shop.listener.ConfirmCallback;

/**
 * 自定义提示框
 */

public class TopDialog extends Dialog {

    public Context context;
    public TextView messageView;
    public TextView titleView;
    public String message;
    public String title;
    public int style;
    public ConfirmCallback listener;

    public TopDialog(@NonNull Context context, String title, String message) {
        super(context);
        this.context = context;
        this.message = message;
        this.title = title;
    }

    /**
     * Works only after setContentView, because findViewById searches the inflated top_dialog
     * layout. Changing title or message later does not update the views, since the text is copied
     * only here.
     */
    public final void initView() {
        messageView = findViewById(R.id.tv_text);
        titleView = findViewById(R.id.tv_title);

        titleView.setText(title);
        messageView.setText(message);
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.top_dialog);
        setCanceledOnTouchOutside(true);

        // The window attributes are read, changed and written back as a whole, so gravity and
        // width take effect together.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.TransparentDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        initView();

    }

}
