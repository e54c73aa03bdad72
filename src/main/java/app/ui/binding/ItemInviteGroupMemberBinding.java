/*
 * Binds the item_invite_group_member row: a FrameLayout root holding a selection icon, a shaped
 * avatar, a name text and a role text. bind looks up the four children in a fixed order and
 * returns the binding only when all exist; otherwise it throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

// viewbinding 视图绑定 对应的 item 布局

public final class ItemInviteGroupMemberBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Although named checkbox, it is typed ImageView, so CompoundButton methods such as setChecked
     * are not available on it.
     */
    @NonNull
    public final ImageView checkbox; // 注意：id 是 cb_friend_select

    @NonNull
    public final ShapeImageView avatar; // 注意：id 是 iv_friend_avatar

    @NonNull
    public final TextView name; // 注意：id 是 tv_friend_name

    @NonNull
    public final TextView role; // 注意：id 是 tv_member_role

    public ItemInviteGroupMemberBinding(
            @NonNull FrameLayout root,
            @NonNull ImageView checkbox,
            @NonNull ShapeImageView avatar,
            @NonNull TextView name,
            @NonNull TextView role) {
        super();
        this.root = root;
        this.checkbox = checkbox;
        this.avatar = avatar;
        this.name = name;
        this.role = role;
    }

    @Override@NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemInviteGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInviteGroupMemberBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false; parent only supplies layout params. When
        // attachToParent is true the root is added by hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_invite_group_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInviteGroupMemberBinding bind(@NonNull View view) {
        // id tracks the current lookup so the exception below reports the view that was missing.
        int id;
        id = R.id.cb_friend_select;
        ImageView checkbox = ViewBindings.findChildViewById(view, id);
        if (checkbox != null) {
            id = R.id.iv_friend_avatar;
            ShapeImageView avatar = ViewBindings.findChildViewById(view, id);
            if (avatar != null) {
                id = R.id.tv_friend_name;
                TextView name = ViewBindings.findChildViewById(view, id);
                if (name != null) {
                    id = R.id.tv_member_role;
                    TextView role = ViewBindings.findChildViewById(view, id);
                    if (role != null) {
                        // The FrameLayout cast comes after all four lookups succeed, so a wrong
                        // root type shows up as a ClassCastException, not as a missing id.
                        return new ItemInviteGroupMemberBinding((FrameLayout) view, checkbox, avatar, name, role);
                    }
                }
            }
        }
        final String diff = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(diff));
    }
}
