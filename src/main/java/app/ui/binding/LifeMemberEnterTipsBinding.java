/*
 * Binds a small tip consisting of an avatar image and a nickname text in a LinearLayout root. The
 * inflate overloads create it and call bind. bind requires both children and throws a
 * NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LifeMemberEnterTipsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView nickname;

    public LifeMemberEnterTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
            @NonNull TextView nickname) {
        this.root = rootView;
        this.avatar = avatar;
        this.nickname = nickname;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LifeMemberEnterTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the tip detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LifeMemberEnterTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the tip's root; the optional attach is done by addView.
        View root = inflater.inflate(R.layout.life_member_enter_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LifeMemberEnterTipsBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so the code after the block can name whichever view
        // was not found.
        missingId: {
            // The avatar id is spelled iv_avator, so the layout must use exactly that spelling for
            // binding to succeed.
            id = R.id.iv_avator;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            // The tip's root must be a LinearLayout for this cast.
            return new LifeMemberEnterTipsBinding((LinearLayout) rootView, avatar, nickname);
        }
        // With iv_avator present and tv_nickname missing, the message ends in "id/tv_nickname".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
