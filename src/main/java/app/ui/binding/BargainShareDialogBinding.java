/*
 * Inflates dialog_bargain_share and binds its ConstraintLayout root plus four children (three
 * ImageViews and a TextView) into final fields. Callers use inflate, which creates the tree and
 * delegates to bind, or call bind directly on an already inflated root. bind checks the children
 * in declaration order and stops at the first missing id, throwing NullPointerException with that
 * id's resource name. No state is kept beyond the views captured at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class BargainShareDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView shareBackground;

    @NonNull
    public final ImageView shareGift;

    @NonNull
    public final TextView shareText;

    /**
     * Three parameters share the ImageView type, so callers must pass them positionally as close,
     * background, then gift. A swap would compile and silently bind the wrong views.
     */
    public BargainShareDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIcon,
            @NonNull ImageView shareBackground, @NonNull ImageView shareGift,
            @NonNull TextView shareText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.shareBackground = shareBackground;
        this.shareGift = shareGift;
        this.shareText = shareText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BargainShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BargainShareDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the parent only supplies layout parameters. With
        // attachToParent true, the root is added through addView, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_bargain_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BargainShareDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a failed lookup reports the missing view's name.
        int id;
        // The ids are checked in the order ivClose, ivShareBg, ivShareGift, tvShareText. If both
        // ivShareBg and tvShareText are missing, only ivShareBg is reported, because the block is
        // left at the first failure.
        missingId: {
            id = R.id.ivClose;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ivShareBg;
            ImageView shareBackground = ViewBindings.findChildViewById(rootView, id);
            if (shareBackground == null) {
                break missingId;
            }

            id = R.id.ivShareGift;
            ImageView shareGift = ViewBindings.findChildViewById(rootView, id);
            if (shareGift == null) {
                break missingId;
            }

            id = R.id.tvShareText;
            TextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only once every child is found, so a wrong root
            // type surfaces as ClassCastException after the lookups succeed.
            return new BargainShareDialogBinding((ConstraintLayout) rootView, closeIcon,
                    shareBackground, shareGift, shareText);
        }
        // Reached only through a break. getResourceName converts the recorded id into its full
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
