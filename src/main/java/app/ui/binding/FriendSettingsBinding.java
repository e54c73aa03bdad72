/*
 * Inflates or wraps the friend settings layout and keeps references to a divider, two rows and a
 * delete text view. bind checks the four ids in nested order and builds the instance only when all
 * are found; otherwise it throws, naming the id that failed.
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
 * Binding for activity_friend_settings.xml
 */
public final class FriendSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Typed as a plain View, so any view type under R.id.divider_edit_remark is accepted without a
     * cast failure.
     */
    @NonNull
    public final View dividerEditRemark;

    @NonNull
    public final LinearLayout complaintRow;

    @NonNull
    public final LinearLayout editRemarkRow;

    /**
     * Filled from R.id.tv_delete_contact.
     */
    @NonNull
    public final TextView deleteContactText;

    public FriendSettingsBinding(@NonNull LinearLayout root, @NonNull View dividerEditRemark,
            @NonNull LinearLayout complaintRow, @NonNull LinearLayout editRemarkRow,
            @NonNull TextView deleteContactText) {
        this.root = root;
        this.dividerEditRemark = dividerEditRemark;
        this.complaintRow = complaintRow;
        this.editRemarkRow = editRemarkRow;
        this.deleteContactText = deleteContactText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FriendSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FriendSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that the returned view is this layout's root; addView then
        // attaches it when requested, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_friend_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FriendSettingsBinding bind(@NonNull View view) {
        // id is reassigned before each nested lookup, so the final exception names the lookup that
        // returned null.
        int id = R.id.divider_edit_remark;
        View dividerEditRemark = ViewBindings.findChildViewById(view, id);
        if (dividerEditRemark != null) {
            id = R.id.row_complaint;
            LinearLayout complaintRow = ViewBindings.findChildViewById(view, id);
            if (complaintRow != null) {
                id = R.id.row_edit_remark;
                LinearLayout editRemarkRow = ViewBindings.findChildViewById(view, id);
                if (editRemarkRow != null) {
                    id = R.id.tv_delete_contact;
                    TextView deleteContactText = ViewBindings.findChildViewById(view, id);
                    if (deleteContactText != null) {
                        // The root cast happens only after all four lookups succeed; a root that
                        // is not a LinearLayout then fails here with ClassCastException.
                        return new FriendSettingsBinding((LinearLayout) view, dividerEditRemark, complaintRow, editRemarkRow, deleteContactText);
                    }
                }
            }
        }
        // Every failed nested check falls through to here, with id still holding the id that was
        // not found.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
