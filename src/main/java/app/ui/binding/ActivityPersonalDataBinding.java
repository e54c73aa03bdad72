/*
 * Wraps the inflated personal-data layout and keeps its root and nine child views in final fields,
 * so screen code reaches each view without looking it up again. Callers either pass a
 * LayoutInflater to inflate, which builds the tree and hands it to bind, or pass an existing root
 * straight to bind. bind finds the children in a fixed order and stops at the first one that is
 * absent, throwing an exception that names that view's resource ID. An instance holds nothing but
 * these view references.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

/**
 * Binding for {@link R.layout#activity_personal_data}
 */
public final class ActivityPersonalDataBinding implements ViewBinding {

    /**
     * The layout's top-level view; bind casts the given root to ConstraintLayout, so a root of any
     * other type fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ClearEditText etName;

    @NonNull
    public final ImageView ivAccountNumber;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ShapeImageView ivLogo;

    @NonNull
    public final TextView tvBirthday;

    @NonNull
    public final TextView tvHand;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvSex;

    @NonNull
    public final TextView tvSubmit;

    public ActivityPersonalDataBinding(@NonNull ConstraintLayout root, @NonNull ClearEditText etName,
            @NonNull ImageView ivAccountNumber, @NonNull ImageView ivCopy,
            @NonNull ShapeImageView ivLogo, @NonNull TextView tvBirthday, @NonNull TextView tvHand,
            @NonNull TextView tvPhone, @NonNull TextView tvSex, @NonNull TextView tvSubmit) {
        this.root = root;
        this.etName = etName;
        this.ivAccountNumber = ivAccountNumber;
        this.ivCopy = ivCopy;
        this.ivLogo = ivLogo;
        this.tvBirthday = tvBirthday;
        this.tvHand = tvHand;
        this.tvPhone = tvPhone;
        this.tvSex = tvSex;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the root gets no layout parameters from a container and is attached nowhere.
     */
    @NonNull
    public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent build layout parameters for
        // the root, while attaching is left to the check below; when attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_personal_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalDataBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it still names the view that was not
        // found.
        int id;
        // A failed lookup breaks out of this labeled block, which skips the return and reaches the
        // throw below; lookups run top to bottom, so only the first missing ID is reported.
        missingId: {
            id = R.id.et_name;
            ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.iv_account_number;
            ImageView ivAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountNumber == null) {
                break missingId;
            }

            id = R.id.iv_copy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ShapeImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_birthday;
            TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tv_hand;
            TextView tvHand = ViewBindings.findChildViewById(rootView, id);
            if (tvHand == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_sex;
            TextView tvSex = ViewBindings.findChildViewById(rootView, id);
            if (tvSex == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            return new ActivityPersonalDataBinding((ConstraintLayout) rootView, etName, ivAccountNumber,
                    ivCopy, ivLogo, tvBirthday, tvHand, tvPhone, tvSex, tvSubmit);
        }
        // getResourceName gives the ID in its package:type/entry form, so the message shows which
        // layout entry is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
