/*
 * Wraps the popup_live_share_clip layout: a LinearLayout root with cover and icon images plus
 * title, message, cancel and go labels. Both inflate overloads build the tree and pass its root to
 * bind. bind resolves the six children by id in a fixed order and returns a binding, or throws a
 * NullPointerException naming the first id it could not find. Fields are final and set once, so a
 * binding always refers to one inflated popup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LiveShareClipPopupBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final ImageView coverImage;

    @NonNull public final ImageView iconImage;

    @NonNull public final TextView cancelText;

    @NonNull public final TextView goText;

    @NonNull public final TextView messageText;

    @NonNull public final TextView titleText;

    /**
     * Stores the views as given with no checks; bind is the path that confirms each exists first.
     */
    public LiveShareClipPopupBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView coverImage,
            @NonNull ImageView iconImage, @NonNull TextView cancelText, @NonNull TextView goText,
            @NonNull TextView messageText, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.cancelText = cancelText;
        this.goText = goText;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LiveShareClipPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root gets no layout params from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveShareClipPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the popup's own root rather than parent, which
        // bind casts to LinearLayout. attachToParent true with a null parent calls addView on null
        // and throws NullPointerException.
        View root = inflater.inflate(R.layout.popup_live_share_clip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveShareClipPopupBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // A failed lookup breaks out of this labeled block with id still set, so only failures
        // reach the throw after it. For example, if both images and tv_clip_cancel resolve but
        // tv_clip_go does not, the message names tv_clip_go and the message and title ids are
        // never checked.
        missingId: {
            id = R.id.iv_clip_cover;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.iv_clip_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.tv_clip_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_clip_go;
            TextView goText = ViewBindings.findChildViewById(rootView, id);
            if (goText == null) {
                break missingId;
            }

            id = R.id.tv_clip_message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tv_clip_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a LinearLayout throws
            // ClassCastException here, not the missing-view error.
            return new LiveShareClipPopupBinding((LinearLayout) rootView, coverImage, iconImage,
                    cancelText, goText, messageText, titleText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
