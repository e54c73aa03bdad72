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

/**
 * View binding for the item_community_short layout.
 */
public final class ItemCommunityShortBinding implements o4.b_2 {
    @d.o0_2
    public final CardView root;

    @d.o0_2
    public final ImageView collectStar;

    @d.o0_2
    public final ShapeImageView communityAvatar;

    @d.o0_2
    public final ImageView communityImage;

    @d.o0_2
    public final ImageView communityLike;

    @d.o0_2
    public final ImageView deletePost;

    @d.o0_2
    public final ImageView videoIndicator;

    @d.o0_2
    public final LinearLayout bottomLayout;

    @d.o0_2
    public final TextView authorText;

    @d.o0_2
    public final TextView likeCountText;

    @d.o0_2
    public final TextView titleText;

    @d.o0_2
    public final View divider;

    /**
     * Five ImageViews and three TextViews sit among these parameters. Swapping two of the same
     * type compiles but binds the wrong view, so this order must match the call in bind.
     */
    public ItemCommunityShortBinding(@d.o0_2 CardView rootView, @d.o0_2 ImageView collectStar, @d.o0_2 ShapeImageView communityAvatar, @d.o0_2 ImageView communityImage, @d.o0_2 ImageView communityLike, @d.o0_2 ImageView deletePost, @d.o0_2 ImageView videoIndicator, @d.o0_2 LinearLayout bottomLayout, @d.o0_2 TextView authorText, @d.o0_2 TextView likeCountText, @d.o0_2 TextView titleText, @d.o0_2 View divider) {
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
    @d.o0_2
    public CardView getRoot() {
        return root;
    }

    @d.o0_2
    public static ItemCommunityShortBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static ItemCommunityShortBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the CardView root rather than the parent. A non-null parent only
        // provides its layout params.
        View root = inflater.inflate(R.layout.item_community_short, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static ItemCommunityShortBinding bind(@d.o0_2 View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        // All eleven ids are required and checked in this order. When several are missing, the
        // error names only the first absent one.
        missingId: {
            id = R.id.ivCollectStar;
            ImageView collectStar = (ImageView) o4.c_2.a(rootView, id);
            if (collectStar == null) {
                break missingId;
            }

            id = R.id.ivCommunityAvatar;
            // ivCommunityAvatar must be a ShapeImageView. Any other type throws ClassCastException
            // here, not the missing-view error.
            ShapeImageView communityAvatar = (ShapeImageView) o4.c_2.a(rootView, id);
            if (communityAvatar == null) {
                break missingId;
            }

            id = R.id.ivCommunityImage;
            ImageView communityImage = (ImageView) o4.c_2.a(rootView, id);
            if (communityImage == null) {
                break missingId;
            }

            id = R.id.ivCommunityLike;
            ImageView communityLike = (ImageView) o4.c_2.a(rootView, id);
            if (communityLike == null) {
                break missingId;
            }

            id = R.id.ivDeletePost;
            ImageView deletePost = (ImageView) o4.c_2.a(rootView, id);
            if (deletePost == null) {
                break missingId;
            }

            id = R.id.ivVideoIndicator;
            ImageView videoIndicator = (ImageView) o4.c_2.a(rootView, id);
            if (videoIndicator == null) {
                break missingId;
            }

            id = R.id.llCommunityBottom;
            LinearLayout bottomLayout = (LinearLayout) o4.c_2.a(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.tvCommunityAuthor;
            TextView authorText = (TextView) o4.c_2.a(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.tvCommunityLikeCount;
            TextView likeCountText = (TextView) o4.c_2.a(rootView, id);
            if (likeCountText == null) {
                break missingId;
            }

            id = R.id.tvCommunityTitle;
            TextView titleText = (TextView) o4.c_2.a(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.vDivider;
            // vDivider is kept as a plain View with no cast, so its widget type in the layout may
            // change freely.
            View divider = o4.c_2.a(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The layout root must be a CardView, or this cast throws ClassCastException.
            return new ItemCommunityShortBinding((CardView) rootView, collectStar, communityAvatar,
                    communityImage, communityLike, deletePost, videoIndicator, bottomLayout,
                    authorText, likeCountText, titleText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
