/*
 * Binds the activity_group_complaint layout: a LinearLayout root holding a description EditText,
 * three LinearLayouts and two TextViews. Callers inflate or bind, then use the public final
 * fields. All six children must exist, or bind throws before any binding object is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GroupComplaintBinding implements ViewBinding {
    @NonNull
    public final LinearLayout complaintTypesLayout;

    @NonNull
    public final EditText descriptionEdit;

    @NonNull
    public final LinearLayout imageContainer;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView submitText;

    @NonNull
    public final LinearLayout uploadImageLayout;

    /**
     * Argument order differs from field declaration order and follows the lookup order in bind.
     * Swapping two same-typed arguments, such as the two TextViews or the three LinearLayouts,
     * compiles but binds the wrong views.
     */
    public GroupComplaintBinding(@NonNull LinearLayout root, @NonNull EditText descriptionEdit, @NonNull LinearLayout complaintTypesLayout, @NonNull LinearLayout imageContainer, @NonNull LinearLayout uploadImageLayout, @NonNull TextView loadingText, @NonNull TextView submitText) {
        this.root = root;
        this.descriptionEdit = descriptionEdit;
        this.complaintTypesLayout = complaintTypesLayout;
        this.imageContainer = imageContainer;
        this.uploadImageLayout = uploadImageLayout;
        this.loadingText = loadingText;
        this.submitText = submitText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static GroupComplaintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the inflated root rather than parent.
        // Attaching is done separately and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_group_complaint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupComplaintBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup under way, so when a lookup returns null the nested ifs
        // fall through with id still naming that view. Example: if et_description and
        // ll_complaint_types are found but ll_image_container is not, id equals
        // R.id.ll_image_container, and the exception message ends with that id's full resource
        // name.
        int id = R.id.et_description;
        EditText descriptionEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (descriptionEdit != null) {
            id = R.id.ll_complaint_types;
            LinearLayout complaintTypesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (complaintTypesLayout != null) {
                id = R.id.ll_image_container;
                LinearLayout imageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (imageContainer != null) {
                    id = R.id.ll_upload_image;
                    LinearLayout uploadImageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (uploadImageLayout != null) {
                        id = R.id.tv_loading;
                        TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (loadingText != null) {
                            id = R.id.tv_submit;
                            TextView submitText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (submitText != null) {
                                // The root cast assumes the layout's top-level view is a
                                // LinearLayout; any other type gives a ClassCastException.
                                return new GroupComplaintBinding((LinearLayout) rootView, descriptionEdit, complaintTypesLayout, imageContainer, uploadImageLayout, loadingText, submitText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
