/*
 * Inflates dialog_update and binds its FrameLayout root with ten descendants into final fields.
 * These are an ImageView, six TextViews, two FrameLayouts and a LinearLayout. inflate produces the
 * tree and passes the root to bind. bind resolves each id in a fixed order and constructs the
 * binding only when all ten are present; otherwise it throws NullPointerException naming the first
 * id not found. No state exists beyond these views, which are set once and exposed through public
 * fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class UpdateDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView planetIcon;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextView newVersion;

    @NonNull
    public final TextView skip;

    @NonNull
    public final TextView update;

    @NonNull
    public final TextView version;

    /**
     * A FrameLayout like the root and dialogHeader, but a separate view found by the
     * update_dialog_card id.
     */
    @NonNull
    public final FrameLayout dialogCard;

    @NonNull
    public final LinearLayout dialogContent;

    @NonNull
    public final FrameLayout dialogHeader;

    /**
     * Parameters are positional, and six in a row are TextView: content, dialogTitle, newVersion,
     * skip, update, version. Swapping any two at the call in bind would compile and bind the wrong
     * text views, for example skip and update. dialogCard and dialogHeader, both FrameLayout,
     * carry the same risk.
     */
    public UpdateDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView planetIcon,
            @NonNull TextView content, @NonNull TextView dialogTitle,
            @NonNull TextView newVersion, @NonNull TextView skip, @NonNull TextView update,
            @NonNull TextView version, @NonNull FrameLayout dialogCard,
            @NonNull LinearLayout dialogContent, @NonNull FrameLayout dialogHeader) {
        this.rootView = rootView;
        this.planetIcon = planetIcon;
        this.content = content;
        this.dialogTitle = dialogTitle;
        this.newVersion = newVersion;
        this.skip = skip;
        this.update = update;
        this.version = version;
        this.dialogCard = dialogCard;
        this.dialogContent = dialogContent;
        this.dialogHeader = dialogHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the parent only supplies layout parameters. The
        // root is added with addView only when attachToParent is true, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdateDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a failed lookup reports the missing view's name.
        int id;
        // The ten lookups run from iv_planet to update_dialog_header, each setting id first. For
        // example, if tv_skip is missing, the lookups for tv_update through update_dialog_header
        // are skipped, and the error reports R.id.tv_skip. A missing later view is reported only
        // once every earlier view has been found.
        missingId: {
            id = R.id.iv_planet;
            ImageView planetIcon = ViewBindings.findChildViewById(rootView, id);
            if (planetIcon == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_new_version;
            TextView newVersion = ViewBindings.findChildViewById(rootView, id);
            if (newVersion == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.tv_update;
            TextView update = ViewBindings.findChildViewById(rootView, id);
            if (update == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            id = R.id.update_dialog_card;
            FrameLayout dialogCard = ViewBindings.findChildViewById(rootView, id);
            if (dialogCard == null) {
                break missingId;
            }

            id = R.id.update_dialog_content;
            LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogContent == null) {
                break missingId;
            }

            id = R.id.update_dialog_header;
            FrameLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
            if (dialogHeader == null) {
                break missingId;
            }

            // The argument order here matches the constructor's parameter list exactly. The
            // FrameLayout cast runs only after all ten lookups succeed, so a root of another type
            // throws ClassCastException rather than the missing-view error.
            return new UpdateDialogBinding((FrameLayout) rootView, planetIcon, content, dialogTitle, newVersion, skip, update, version, dialogCard, dialogContent, dialogHeader);
        }
        // Reached only through a break from the block. getResourceName turns the failing id into
        // its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
