/*
 * Inflates or wraps a confirmation popup layout and keeps its cancel, confirm, message and title
 * text views. bind checks the four ids in nested order and builds the instance only when all are
 * found; otherwise it throws, naming the id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Binding for popup_simple_confirm.xml
 */
public final class PopupSimpleConfirmBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * The cancel and confirm fields are plain TextViews, filled from R.id.tv_popup_cancel and
     * R.id.tv_popup_confirm.
     */
    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    public PopupSimpleConfirmBinding(@NonNull LinearLayout root, @NonNull TextView cancelButton,
            @NonNull TextView confirmButton, @NonNull TextView messageText,
            @NonNull TextView titleText) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupSimpleConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupSimpleConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that the returned view is this layout's root; with
        // attachToParent true, parent must be non-null for addView.
        View view = inflater.inflate(R.layout.popup_simple_confirm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PopupSimpleConfirmBinding bind(@NonNull View view) {
        // The ids are checked in the order cancel, confirm, message, title. If several are
        // missing, the first in that order is the one reported.
        int id = R.id.tv_popup_cancel;
        TextView cancelButton = ViewBindings.findChildViewById(view, id);
        if (cancelButton != null) {
            id = R.id.tv_popup_confirm;
            TextView confirmButton = ViewBindings.findChildViewById(view, id);
            if (confirmButton != null) {
                id = R.id.tv_popup_message;
                TextView messageText = ViewBindings.findChildViewById(view, id);
                if (messageText != null) {
                    id = R.id.tv_popup_title;
                    TextView titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        // The root is cast to LinearLayout only after all four text views are
                        // found.
                        return new PopupSimpleConfirmBinding((LinearLayout) view, cancelButton, confirmButton, messageText, titleText);
                    }
                }
            }
        }
        // id still holds the last id looked up, which is the one whose view was not found.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
