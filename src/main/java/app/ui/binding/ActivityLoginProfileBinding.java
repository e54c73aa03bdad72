/*
 * Binds the login profile layout's ConstraintLayout root to typed fields for its user name
 * EditText, avatar image, register Button and two text views. inflate builds
 * R.layout.app_activity_login_profile and passes the root to bind. bind looks up the five children
 * in a fixed order and either returns a filled holder or throws NullPointerException for the first
 * id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityLoginProfileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final EditText userName;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final Button register;
    @NonNull
    public final TextView tipsUserName;
    @NonNull
    public final TextView title;

    /**
     * Takes views that are already resolved and assigns them without checking. A caller that skips
     * bind must ensure none are null itself.
     */
    public ActivityLoginProfileBinding(@NonNull ConstraintLayout rootView, @NonNull EditText userName, @NonNull ImageView avatar, @NonNull Button register, @NonNull TextView tipsUserName, @NonNull TextView title) {
        this.rootView = rootView;
        this.userName = userName;
        this.avatar = avatar;
        this.register = register;
        this.tipsUserName = tipsUserName;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater derive layout params for
        // the root from parent. attachToParent is honoured afterwards by addView, so parent must
        // be non-null in that case.
        View root = inflater.inflate(R.layout.app_activity_login_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginProfileBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // All five failed lookups share one throw: break jumps past the return, and id keeps its
        // last assignment. If et_user_name and iv_user_avatar are found but tv_register is not, id
        // is R.id.tv_register and only that resource is named.
        missingId: {
            id = R.id.et_user_name;
            EditText userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.tv_register;
            // The generic result of findChildViewById is cast to Button at this assignment, so a
            // view of a non-Button class under tv_register throws ClassCastException instead of
            // the missing-view error.
            Button register = ViewBindings.findChildViewById(rootView, id);
            if (register == null) {
                break missingId;
            }

            id = R.id.tv_tips_user_name;
            TextView tipsUserName = ViewBindings.findChildViewById(rootView, id);
            if (tipsUserName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here, even after all five children were found.
            return new ActivityLoginProfileBinding((ConstraintLayout) rootView, userName, avatar, register,
                    tipsUserName, title);
        }
        // getResourceName yields the full package:type/entry form of the id, which makes the
        // message identify the exact layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
