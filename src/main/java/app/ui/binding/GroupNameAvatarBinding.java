/*
 * Binds the activity_group_name_avatar layout, which holds a group-name input, a ShapeImageView
 * avatar and two text actions. inflate creates the tree and defers to bind, which checks each
 * required child in turn and builds the binding only when all four exist. getRoot returns the
 * LinearLayout that bind received.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/** 群名称与头像页面的视图绑定。 */
public final class GroupNameAvatarBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout after all child lookups succeed.
     */
    @NonNull public final LinearLayout root;
    @NonNull public final EditText etGroupName;
    @NonNull public final ShapeImageView ivGroupAvatar;
    @NonNull public final TextView tvChangeAvatar;
    @NonNull public final TextView tvConfirm;

    public GroupNameAvatarBinding(@NonNull LinearLayout root, @NonNull EditText etGroupName,
                                  @NonNull ShapeImageView ivGroupAvatar,
                                  @NonNull TextView tvChangeAvatar, @NonNull TextView tvConfirm) {
        this.root = root;
        this.etGroupName = etGroupName;
        this.ivGroupAvatar = ivGroupAvatar;
        this.tvChangeAvatar = tvChangeAvatar;
        this.tvConfirm = tvConfirm;
    }

    @Override @NonNull public LinearLayout getRoot() { return root; }

    @NonNull
    public static GroupNameAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller adds the root wherever it is
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupNameAvatarBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_group_name_avatar, parent, false);
        // parent must be non-null when attach is true; inflation itself never attaches, so this
        // line is the only place the root is added.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static GroupNameAvatarBinding bind(@NonNull View view) {
        // These IDs are snake_case while the fields are camelCase; only the R.id constant decides
        // which view is found.
        int id = R.id.et_group_name;
        EditText etGroupName = ViewBindings.findChildViewById(view, id);
        if (etGroupName != null) {
            id = R.id.iv_group_avatar;
            // findChildViewById is generic, so the type comes from this assignment; a view with
            // this ID of another class fails with ClassCastException.
            ShapeImageView ivGroupAvatar = ViewBindings.findChildViewById(view, id);
            if (ivGroupAvatar != null) {
                id = R.id.tv_change_avatar;
                TextView tvChangeAvatar = ViewBindings.findChildViewById(view, id);
                if (tvChangeAvatar != null) {
                    id = R.id.tv_confirm;
                    TextView tvConfirm = ViewBindings.findChildViewById(view, id);
                    if (tvConfirm != null) {
                        // Reached only when all four children were found; the root cast here can
                        // still fail if the layout's top element is not a LinearLayout.
                        return new GroupNameAvatarBinding((LinearLayout) view,
                                etGroupName, ivGroupAvatar, tvChangeAvatar, tvConfirm);
                    }
                }
            }
        }
        // id holds the last ID tried, so the message names exactly the first child that could not
        // be found.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missing);
    }
}
