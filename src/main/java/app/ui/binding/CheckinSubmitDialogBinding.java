/*
 * Binds the root LinearLayout and six child views of dialog_checkin_submit: one EditText, two
 * ImageViews and three TextViews. Both inflate forms funnel into bind, which fetches the children
 * by id in a set order and then calls the constructor once with all of them. A missing child stops
 * the chain and raises an exception naming it, so a returned binding is always complete.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * ViewBinding wrapper for R.layout.dialog_checkin_submit.
 */
public final class CheckinSubmitDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText content;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView pick;

    @NonNull
    public final TextView imageHint;

    @NonNull
    public final TextView submit;

    @NonNull
    public final TextView submitTitle;

    /**
     * Assigns each argument to its final field and does nothing else; the fields never change
     * afterwards.
     */
    public CheckinSubmitDialogBinding(@NonNull LinearLayout root, @NonNull EditText content, @NonNull ImageView close, @NonNull ImageView pick, @NonNull TextView imageHint, @NonNull TextView submit, @NonNull TextView submitTitle) {
        this.root = root;
        this.content = content;
        this.close = close;
        this.pick = pick;
        this.imageHint = imageHint;
        this.submit = submit;
        this.submitTitle = submitTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CheckinSubmitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckinSubmitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_checkin_submit, parent, false);
        // Adding to the parent happens after inflation and before bind; with attachToParent true,
        // a null parent causes a NullPointerException here.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static CheckinSubmitDialogBinding bind(@NonNull View view) {
        // Each later lookup sits inside the null check of the one before, so the order is
        // etContent, ivClose, ivPick, tvImageHint, tvSubmit, tvSubmitTitle.
        int id = R.id.etContent;
        EditText content = (EditText) ViewBindings.findChildViewById(view, id);
        if (content != null) {
            id = R.id.ivClose;
            ImageView close = (ImageView) ViewBindings.findChildViewById(view, id);
            if (close != null) {
                id = R.id.ivPick;
                ImageView pick = (ImageView) ViewBindings.findChildViewById(view, id);
                if (pick != null) {
                    id = R.id.tvImageHint;
                    TextView imageHint = (TextView) ViewBindings.findChildViewById(view, id);
                    if (imageHint != null) {
                        id = R.id.tvSubmit;
                        TextView submit = (TextView) ViewBindings.findChildViewById(view, id);
                        if (submit != null) {
                            id = R.id.tvSubmitTitle;
                            TextView submitTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (submitTitle != null) {
                                // Requires the inflated root itself to be a LinearLayout; any
                                // other class makes this cast throw.
                                return new CheckinSubmitDialogBinding((LinearLayout) view, content, close, pick, imageHint, submit, submitTitle);
                            }
                        }
                    }
                }
            }
        }
        // id holds whichever lookup failed. If ivPick is absent, the message reports ivPick, and
        // the later ids are never tried.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
