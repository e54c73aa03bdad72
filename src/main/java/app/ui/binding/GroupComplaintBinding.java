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

/**
 * Binding for activity_group_complaint. All six child views are required, and bind stops at the
 * first one absent.
 */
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

    public GroupComplaintBinding(@NonNull LinearLayout root2, @NonNull EditText descriptionEdit2, @NonNull LinearLayout complaintTypesLayout2, @NonNull LinearLayout imageContainer2, @NonNull LinearLayout uploadImageLayout2, @NonNull TextView loadingText2, @NonNull TextView submitText2) {
        this.root = root2;
        this.descriptionEdit = descriptionEdit2;
        this.complaintTypesLayout = complaintTypesLayout2;
        this.imageContainer = imageContainer2;
        this.uploadImageLayout = uploadImageLayout2;
        this.loadingText = loadingText2;
        this.submitText = submitText2;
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
        // Inflated detached, so the parent only supplies layout params. attachToParent true needs
        // a non-null parent or addView throws NullPointerException.
        View root2 = inflater.inflate(R.layout.activity_group_complaint, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static GroupComplaintBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the exception below names the first missing
        // view. Lookup order is description, complaint types, image container, upload image,
        // loading, submit.
        int id = R.id.et_description;
        EditText descriptionEdit2 = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (descriptionEdit2 != null) {
            id = R.id.ll_complaint_types;
            LinearLayout complaintTypesLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (complaintTypesLayout2 != null) {
                id = R.id.ll_image_container;
                LinearLayout imageContainer2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (imageContainer2 != null) {
                    id = R.id.ll_upload_image;
                    LinearLayout uploadImageLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (uploadImageLayout2 != null) {
                        id = R.id.tv_loading;
                        TextView loadingText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (loadingText2 != null) {
                            id = R.id.tv_submit;
                            TextView submitText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (submitText2 != null) {
                                // The three LinearLayout and two TextView arguments share types,
                                // so swapping them compiles silently; keep them matched by name.
                                return new GroupComplaintBinding((LinearLayout) rootView, descriptionEdit2, complaintTypesLayout2, imageContainer2, uploadImageLayout2, loadingText2, submitText2);
                            }
                        }
                    }
                }
            }
        }
        // The message is the fixed prefix plus the full resource name of the missing view, in
        // package:id/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
