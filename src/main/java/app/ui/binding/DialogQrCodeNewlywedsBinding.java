/*
 * Exposes the views of the QR code dialog layout as typed final fields under a RelativeLayout
 * root: a close icon, the QR image, a LinearLayout image container, and the downloadText and
 * invitationCodeText views. inflate builds R.layout.dialog_qr_code_for_newlyweds and hands the
 * root to bind. bind searches the ids in field order. When all five exist it returns a holder;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DialogQrCodeNewlywedsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView qrCode;
    
    @NonNull
    public final LinearLayout imageContainer;
    
    @NonNull
    public final TextView downloadText;

    @NonNull
    public final TextView invitationCodeText;

    /**
     * Stores the five children and the root unchecked. Parameter order is the only link between
     * the views bind found and the fields they land in.
     */
    public DialogQrCodeNewlywedsBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ImageView closeIcon,
                                          @NonNull ImageView qrCode,
                                          @NonNull LinearLayout imageContainer,
                                          @NonNull TextView downloadText,
                                          @NonNull TextView invitationCodeText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.qrCode = qrCode;
        this.imageContainer = imageContainer;
        this.downloadText = downloadText;
        this.invitationCodeText = invitationCodeText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQrCodeNewlywedsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQrCodeNewlywedsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation; attaching is a separate addView
        // step that requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_qr_code_for_newlyweds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQrCodeNewlywedsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Every failed check breaks to the shared throw with id still set to the id just searched.
        // If iv_close exists but iv_qrcode does not, id is R.id.iv_qrcode and ll_image, tv_down
        // and tv_Invitation_code are never searched.
        missingId: {
            id = R.id.iv_close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);

            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.iv_qrcode;
            ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
            if (qrCode == null) {
                break missingId;
            }

            id = R.id.ll_image;
            LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.tv_down;
            // The local names downText and invitation differ from the fields, but the constructor
            // maps them by position to downloadText and invitationCodeText. Swapping these two
            // TextView arguments would compile and silently cross the fields.
            TextView downText = ViewBindings.findChildViewById(rootView, id);
            if (downText == null) {
                break missingId;
            }

            id = R.id.tv_Invitation_code;
            TextView invitation = ViewBindings.findChildViewById(rootView, id);
            if (invitation == null) {
                break missingId;
            }
            // A root that is not a RelativeLayout throws ClassCastException here, after all
            // children were found.
            return new DialogQrCodeNewlywedsBinding((RelativeLayout) rootView, closeIcon, qrCode, imageContainer, downText, invitation);
        }
        // Turns the numeric id into its full resource name so the message points to the layout
        // entry that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
