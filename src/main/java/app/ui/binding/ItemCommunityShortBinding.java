/*
 * Wraps a community post card whose CardView root holds eleven required child views: images for
 * star, avatar, picture, like, delete and video marker, plus a bottom row, three texts and a
 * divider. inflate builds item_community_short and forwards to bind. bind searches the ids in
 * alphabetical id order and calls the constructor only after all eleven are found. The fields are
 * final, so one binding always points at the views of one inflated card. A card lacking any id
 * makes bind throw a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_community_short layout.
 */
public final class ItemCommunityShortBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts rootView to CardView, so a root of another class throws
     * ClassCastException.
     */
    @NonNull
    public final CardView root;

    @NonNull
    public final ImageView collectStar;

    /**
     * Taken from ivCommunityAvatar and cast to ShapeImageView rather than a plain ImageView.
     */
    @NonNull
    public final ShapeImageView communityAvatar;

    @NonNull
    public final ImageView communityImage;

    @NonNull
    public final ImageView communityLike;

    @NonNull
    public final ImageView deletePost;

    @NonNull
    public final ImageView videoIndicator;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final TextView titleText;

    /**
     * Taken from vDivider and left uncast, so any view class is accepted for it.
     */
    @NonNull
    public final View divider;

    public ItemCommunityShortBinding(@NonNull CardView rootView, @NonNull ImageView collectStar, @NonNull ShapeImageView communityAvatar, @NonNull ImageView communityImage, @NonNull ImageView communityLike, @NonNull ImageView deletePost, @NonNull ImageView videoIndicator, @NonNull LinearLayout bottomLayout, @NonNull TextView authorText, @NonNull TextView likeCountText, @NonNull TextView titleText, @NonNull View divider) {
        this.root = rootView;
        this.collectStar = collectStar;
        this.communityAvatar = communityAvatar;
        this.communityImage = communityImage;
        this.communityLike = communityLike;
        this.deletePost = deletePost;
        this.videoIndicator = videoIndicator;
        this.bottomLayout = bottomLayout;
        this.authorText = authorText;
        this.likeCountText = likeCountText;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ItemCommunityShortBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the card gets no container layout params here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityShortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached so bind gets the CardView itself; with attachToParent true, the
        // card is added to parent afterwards by a separate addView call.
        View root = inflater.inflate(R.layout.item_community_short, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommunityShortBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.ivCollectStar;
            ImageView collectStar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (collectStar == null) {
                break missingId;
            }

            id = R.id.ivCommunityAvatar;
            ShapeImageView communityAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (communityAvatar == null) {
                break missingId;
            }

            id = R.id.ivCommunityImage;
            ImageView communityImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (communityImage == null) {
                break missingId;
            }

            id = R.id.ivCommunityLike;
            ImageView communityLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (communityLike == null) {
                break missingId;
            }

            id = R.id.ivDeletePost;
            ImageView deletePost = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deletePost == null) {
                break missingId;
            }

            id = R.id.ivVideoIndicator;
            ImageView videoIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (videoIndicator == null) {
                break missingId;
            }

            id = R.id.llCommunityBottom;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.tvCommunityAuthor;
            TextView authorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.tvCommunityLikeCount;
            TextView likeCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (likeCountText == null) {
                break missingId;
            }

            id = R.id.tvCommunityTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Eleventh and last check; once past it, every constructor argument is non-null.
            id = R.id.vDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ItemCommunityShortBinding((CardView) rootView, collectStar, communityAvatar,
                    communityImage, communityLike, deletePost, videoIndicator, bottomLayout,
                    authorText, likeCountText, titleText, divider);
        }
        // Example: a card that has every view except ivDeletePost leaves the block with id set to
        // R.id.ivDeletePost, and the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
