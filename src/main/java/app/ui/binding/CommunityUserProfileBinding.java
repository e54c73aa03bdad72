/*
 * Wraps the activity_community_user_profile layout: header images, the profile header and info
 * containers, stats and empty-state containers, the post list, count and name labels, the follow
 * label and a status bar placeholder. Both inflate overloads build the tree with LayoutInflater
 * and pass its root to bind. bind resolves each required child by id in a fixed order and returns
 * a populated binding, or throws a NullPointerException naming the first id it could not find. The
 * root view is itself the SmartRefreshLayout, so rootLayout and refreshLayout always hold the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CommunityUserProfileBinding implements ViewBinding {
    /**
     * Same instance as refreshLayout; bind fills both from one cast of the root view.
     */
    @NonNull public final SmartRefreshLayout rootLayout;

    @NonNull public final ShapeImageView avatarImage;

    @NonNull public final ImageView backImage;

    @NonNull public final ImageView backgroundImage;

    @NonNull public final ImageView copyIdImage;

    @NonNull public final ImageView idIconImage;

    @NonNull public final RelativeLayout profileHeaderLayout;

    @NonNull public final LinearLayout emptyLayout;

    @NonNull public final LinearLayout statsLayout;

    @NonNull public final LinearLayout userInfoLayout;

    @NonNull public final RecyclerView postList;

    /**
     * Not found by id: it is the root view itself, so anything done through this field acts on the
     * same view that getRoot returns.
     */
    @NonNull public final SmartRefreshLayout refreshLayout;

    @NonNull public final TextView bioText;

    @NonNull public final TextView fansCountText;

    @NonNull public final TextView followButton;

    @NonNull public final TextView followCountText;

    @NonNull public final TextView likeCountText;

    @NonNull public final TextView nickNameText;

    @NonNull public final TextView userIdText;

    /**
     * Typed as plain View, so any view class under vStatusBarPlaceholder satisfies the lookup.
     */
    @NonNull public final View statusBarPlaceholder;

    /**
     * Stores the twenty views as given with no checks; bind passes the same root object as both
     * the first and the twelfth argument.
     */
    public CommunityUserProfileBinding(@NonNull SmartRefreshLayout rootLayout,
            @NonNull ShapeImageView avatarImage, @NonNull ImageView backImage,
            @NonNull ImageView backgroundImage, @NonNull ImageView copyIdImage,
            @NonNull ImageView idIconImage, @NonNull RelativeLayout profileHeaderLayout,
            @NonNull LinearLayout emptyLayout, @NonNull LinearLayout statsLayout,
            @NonNull LinearLayout userInfoLayout, @NonNull RecyclerView postList,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView bioText,
            @NonNull TextView fansCountText, @NonNull TextView followButton,
            @NonNull TextView followCountText, @NonNull TextView likeCountText,
            @NonNull TextView nickNameText, @NonNull TextView userIdText,
            @NonNull View statusBarPlaceholder) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.backImage = backImage;
        this.backgroundImage = backgroundImage;
        this.copyIdImage = copyIdImage;
        this.idIconImage = idIconImage;
        this.profileHeaderLayout = profileHeaderLayout;
        this.emptyLayout = emptyLayout;
        this.statsLayout = statsLayout;
        this.userInfoLayout = userInfoLayout;
        this.postList = postList;
        this.refreshLayout = refreshLayout;
        this.bioText = bioText;
        this.fansCountText = fansCountText;
        this.followButton = followButton;
        this.followCountText = followCountText;
        this.likeCountText = likeCountText;
        this.nickNameText = nickNameText;
        this.userIdText = userIdText;
        this.statusBarPlaceholder = statusBarPlaceholder;
    }

    @NonNull
    @Override
    public SmartRefreshLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CommunityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root gets no layout params from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent, which bind
        // casts to SmartRefreshLayout. attachToParent true with a null parent calls addView on
        // null and throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_community_user_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityUserProfileBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding that view's
        // id, so only failures reach the throw below. For example, if ivAvatar through ivIdIcon
        // resolve but layoutProfileHeader does not, the message names layoutProfileHeader and none
        // of the later ids are checked.
        missingId: {
            id = R.id.ivAvatar;
            // The generic result of findChildViewById is cast on assignment, so a view of another
            // class under ivAvatar throws ClassCastException here rather than giving null.
            ShapeImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.ivCopyId;
            ImageView copyIdImage = ViewBindings.findChildViewById(rootView, id);
            if (copyIdImage == null) {
                break missingId;
            }

            id = R.id.ivIdIcon;
            ImageView idIconImage = ViewBindings.findChildViewById(rootView, id);
            if (idIconImage == null) {
                break missingId;
            }

            id = R.id.layoutProfileHeader;
            RelativeLayout profileHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileHeaderLayout == null) {
                break missingId;
            }

            id = R.id.llEmptyView;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.llStatsCard;
            LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
            if (statsLayout == null) {
                break missingId;
            }

            id = R.id.llUserInfo;
            LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (userInfoLayout == null) {
                break missingId;
            }

            id = R.id.rvPostList;
            RecyclerView postList = ViewBindings.findChildViewById(rootView, id);
            if (postList == null) {
                break missingId;
            }

            // This cast sits between lookups and does not change id, so it runs only after the
            // first ten views resolve. A root that is not a SmartRefreshLayout throws
            // ClassCastException here, not the missing-view error.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.tvBio;
            TextView bioText = ViewBindings.findChildViewById(rootView, id);
            if (bioText == null) {
                break missingId;
            }

            id = R.id.tvFansCount;
            TextView fansCountText = ViewBindings.findChildViewById(rootView, id);
            if (fansCountText == null) {
                break missingId;
            }

            id = R.id.tvFollowBtn;
            TextView followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.tvFollowCount;
            TextView followCountText = ViewBindings.findChildViewById(rootView, id);
            if (followCountText == null) {
                break missingId;
            }

            id = R.id.tvLikeCount;
            TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
            if (likeCountText == null) {
                break missingId;
            }

            id = R.id.tvNickName;
            TextView nickNameText = ViewBindings.findChildViewById(rootView, id);
            if (nickNameText == null) {
                break missingId;
            }

            id = R.id.tvUserId;
            TextView userIdText = ViewBindings.findChildViewById(rootView, id);
            if (userIdText == null) {
                break missingId;
            }

            id = R.id.vStatusBarPlaceholder;
            View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }

            // refreshLayout fills both the root parameter and the refreshLayout parameter, which
            // is why the two fields are identical.
            return new CommunityUserProfileBinding(refreshLayout, avatarImage, backImage,
                    backgroundImage, copyIdImage, idIconImage, profileHeaderLayout, emptyLayout,
                    statsLayout, userInfoLayout, postList, refreshLayout, bioText, fansCountText,
                    followButton, followCountText, likeCountText, nickNameText, userIdText,
                    statusBarPlaceholder);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
