/*
 * Binds a dialog layout rooted in a LinearLayout that contains a FrameLayout body, a confirm text
 * and a title text. inflate creates the root and defers to bind. bind finds the body, then the
 * confirm text, then the title, and builds the holder only if all three exist. Any absent child
 * stops the chain with a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LikeUsersDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout likeUsersBody;
    @NonNull
    public final TextView okButton;
    @NonNull
    public final TextView titleText;

    public LikeUsersDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout likeUsersBody,
                                  @NonNull TextView okButton, @NonNull TextView titleText) {
        this.root = rootView;
        this.likeUsersBody = likeUsersBody;
        this.okButton = okButton;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LikeUsersDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LikeUsersDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent supplies layout params without attaching. Attachment is a separate step that
        // fails at addView if parent is null while attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_im_like_users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LikeUsersDialogBinding bind(@NonNull View rootView) {
        int id;
        // Example: with only the title missing, the first two checks pass, id ends at
        // R.id.tvLikeUsersTitle, and that name appears in the exception.
        id = R.id.layoutLikeUsersBody;
        FrameLayout likeUsersBody = ViewBindings.findChildViewById(rootView, id);
        if (likeUsersBody != null) {
            id = R.id.tvLikeUsersOk;
            TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton != null) {
                id = R.id.tvLikeUsersTitle;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    // okButton and titleText are both TextViews, so argument order alone decides
                    // which field gets which view. The cast throws ClassCastException unless the
                    // root is a LinearLayout.
                    return new LikeUsersDialogBinding((LinearLayout) rootView, likeUsersBody,
                            okButton, titleText);
                }
            }
        }
        // Only reached after a failed lookup. id still holds that failed ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
