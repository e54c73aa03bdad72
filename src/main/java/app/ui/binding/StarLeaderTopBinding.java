/*
 * Binds item_star_leader_top, a LinearLayout row with an avatar, rank number, nickname, heat icon,
 * heat label and value, and a follow text. bind resolves seven children by id. llContainer is not
 * looked up: it is the root cast to LinearLayout, so llContainer and root always refer to the same
 * view. Inflation goes through a detached inflate, an optional addView and then bind.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class StarLeaderTopBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ShapeImageView ivAvatar;
    @NonNull public final ImageView ivHeatIcon;
    /**
     * Same object as root, set from the root cast in bind, so a change through either field
     * affects the other.
     */
    @NonNull public final LinearLayout llContainer;
    @NonNull public final TextView tvFollowBtn;
    @NonNull public final TextView tvHeatLabel;
    @NonNull public final TextView tvHeatValue;
    @NonNull public final TextView tvNickName;
    @NonNull public final TextView tvRankNumber;

    public StarLeaderTopBinding(
            @NonNull LinearLayout rootView,
            @NonNull ShapeImageView ivAvatar,
            @NonNull ImageView ivHeatIcon,
            @NonNull LinearLayout llContainer,
            @NonNull TextView tvFollowBtn,
            @NonNull TextView tvHeatLabel,
            @NonNull TextView tvHeatValue,
            @NonNull TextView tvNickName,
            @NonNull TextView tvRankNumber
    ) {
        this.root = rootView;
        this.ivAvatar = ivAvatar;
        this.ivHeatIcon = ivHeatIcon;
        this.llContainer = llContainer;
        this.tvFollowBtn = tvFollowBtn;
        this.tvHeatLabel = tvHeatLabel;
        this.tvHeatValue = tvHeatValue;
        this.tvNickName = tvNickName;
        this.tvRankNumber = tvRankNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StarLeaderTopBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; it is not changed by the llContainer step, which
        // involves no lookup.
        int id;
        missingId: {
        // Lookups run in order, so a missing ivAvatar is reported before any later view is
        // checked.
        id = R.id.ivAvatar;
        ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) {
            break missingId;
        }

        id = R.id.ivHeatIcon;
        ImageView ivHeatIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivHeatIcon == null) {
            break missingId;
        }

        // findChildViewById searches only the root's descendants, so the root is taken directly.
        // The cast runs before the text views are checked, so a root that is not a LinearLayout
        // throws ClassCastException even if a later child is also missing.
        LinearLayout llContainer = (LinearLayout) rootView;

        id = R.id.tvFollowBtn;
        TextView tvFollowBtn = ViewBindings.findChildViewById(rootView, id);
        if (tvFollowBtn == null) {
            break missingId;
        }

        id = R.id.tvHeatLabel;
        TextView tvHeatLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvHeatLabel == null) {
            break missingId;
        }

        id = R.id.tvHeatValue;
        TextView tvHeatValue = ViewBindings.findChildViewById(rootView, id);
        if (tvHeatValue == null) {
            break missingId;
        }

        id = R.id.tvNickName;
        TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
        if (tvNickName == null) {
            break missingId;
        }

        id = R.id.tvRankNumber;
        TextView tvRankNumber = ViewBindings.findChildViewById(rootView, id);
        if (tvRankNumber == null) {
            break missingId;
        }

        // The root is passed twice, as root and as llContainer, after a second cast of the same
        // object.
        return new StarLeaderTopBinding((LinearLayout) rootView, ivAvatar, ivHeatIcon, llContainer, tvFollowBtn, tvHeatLabel, tvHeatValue, tvNickName, tvRankNumber);
        }
        // Names the first missing view, for example package:id/tvRankNumber if only the rank text
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StarLeaderTopBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StarLeaderTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row's LinearLayout, which the casts in
        // bind expect.
        View root = inflater.inflate(R.layout.item_star_leader_top, parent, false);
        // When attachToParent is true, the row is added to the parent before bind checks its
        // children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
