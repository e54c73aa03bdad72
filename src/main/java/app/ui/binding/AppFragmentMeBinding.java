/*
 * Gives typed, non-null access to the views of the app_fragment_me layout: avatar, back and logout
 * images, and text fields for follows, likes and nickname. Callers either call inflate, which
 * builds the layout and hands it to bind, or call bind on a view that already holds that layout.
 * bind looks up each required child by id in a fixed order and builds the binding only once all
 * are found; otherwise it throws, naming the first missing id. Every field is final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AppFragmentMeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageFilterView ivAvatar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivLogout;
    /**
     * contentLayout is not looked up by id: bind assigns the bound view itself, so it is the same
     * object as root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView tvFollows;
    @NonNull
    public final TextView tvFollowsCount;
    @NonNull
    public final TextView tvLikes;
    @NonNull
    public final TextView tvLikesCount;
    @NonNull
    public final TextView tvNickname;

    public AppFragmentMeBinding(@NonNull ConstraintLayout root, @NonNull ImageFilterView ivAvatar,
                              @NonNull ImageView ivBack, @NonNull ImageView ivLogout,
                              @NonNull ConstraintLayout contentLayout, @NonNull TextView tvFollows,
                              @NonNull TextView tvFollowsCount, @NonNull TextView tvLikes,
                              @NonNull TextView tvLikesCount, @NonNull TextView tvNickname) {
        this.root = root;
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.ivLogout = ivLogout;
        this.contentLayout = contentLayout;
        this.tvFollows = tvFollows;
        this.tvFollowsCount = tvFollowsCount;
        this.tvLikes = tvLikes;
        this.tvLikesCount = tvLikesCount;
        this.tvNickname = tvNickname;
    }

    /**
     * The narrower return type lets callers use the top view as a ConstraintLayout without
     * casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container and nothing is attached.
     */
    @NonNull
    public static AppFragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppFragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters for
        // that parent without attaching. When attachToParent is true, parent must be non-null,
        // since addView is called on it before bind runs.
        View view = inflater.inflate(R.layout.app_fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AppFragmentMeBinding bind(@NonNull View view) {
        // Each successful lookup moves id on to the next child, so after a failed check it still
        // holds the id of the missing view.
        int id;
        id = R.id.iv_avatar;
        ImageFilterView ivAvatar = ViewBindings.findChildViewById(view, id);
        if (ivAvatar != null) {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.iv_logout;
                ImageView ivLogout = ViewBindings.findChildViewById(view, id);
                if (ivLogout != null) {
                    // The cast throws ClassCastException, not the missing-view error, if the root
                    // is not a ConstraintLayout; it runs only after the first three lookups
                    // succeed.
                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                    id = R.id.tv_follows;
                    TextView tvFollows = ViewBindings.findChildViewById(view, id);
                    if (tvFollows != null) {
                        id = R.id.tv_follows_count;
                        TextView tvFollowsCount = ViewBindings.findChildViewById(view, id);
                        if (tvFollowsCount != null) {
                            id = R.id.tv_likes;
                            TextView tvLikes = ViewBindings.findChildViewById(view, id);
                            if (tvLikes != null) {
                                id = R.id.tv_likes_count;
                                TextView tvLikesCount = ViewBindings.findChildViewById(view, id);
                                if (tvLikesCount != null) {
                                    id = R.id.tv_nickname;
                                    TextView tvNickname = ViewBindings.findChildViewById(view, id);
                                    if (tvNickname != null) {
                                        return new AppFragmentMeBinding((ConstraintLayout) view, ivAvatar, ivBack,
                                                ivLogout, contentLayout, tvFollows, tvFollowsCount, tvLikes,
                                                tvLikesCount, tvNickname);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if iv_back is absent, id still equals
        // R.id.iv_back and the message ends with a name of the form "package:id/iv_back".
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
