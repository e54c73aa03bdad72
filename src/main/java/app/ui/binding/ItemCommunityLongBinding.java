/*
 * Holds typed references for the item_community_long card: a CardView root with an author avatar,
 * main image, like icon, delete icon, video indicator, a bottom row, text views for author, like
 * count and title, and a divider. bind walks ten ids in a fixed order, each lookup nested inside
 * the previous success, so the binding exists only when all ten are present. The inflate overloads
 * produce the view and hand it to bind; the one-argument form inflates a detached view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

// viewbinding 视图绑定 对应的 item 布局

public final class ItemCommunityLongBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    /**
     * Typed as ShapeImageView from an external library; the layout element must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ShapeImageView avatar; // 注意：id 是 ivCommunityAvatar

    @NonNull
    public final ImageView image; // 注意：id 是 ivCommunityImage

    @NonNull
    public final ImageView likeIcon; // 注意：id 是 ivCommunityLike

    @NonNull
    public final ImageView deleteIcon; // 注意：id 是 ivDeletePost

    @NonNull
    public final ImageView videoIndicator; // 注意：id 是 ivVideoIndicator

    @NonNull
    public final LinearLayout bottomLayout; // 注意：id 是 llCommunityBottom

    @NonNull
    public final TextView author; // 注意：id 是 tvCommunityAuthor

    @NonNull
    public final TextView likeCount; // 注意：id 是 tvCommunityLikeCount

    @NonNull
    public final TextView title; // 注意：id 是 tvCommunityTitle

    /**
     * Declared as plain View, so a widget of any type with id vDivider satisfies the lookup.
     */
    @NonNull
    public final View divider; // 注意：id 是 vDivider

    public ItemCommunityLongBinding(
            @NonNull CardView root,
            @NonNull ShapeImageView avatar,
            @NonNull ImageView image,
            @NonNull ImageView likeIcon,
            @NonNull ImageView deleteIcon,
            @NonNull ImageView videoIndicator,
            @NonNull LinearLayout bottomLayout,
            @NonNull TextView author,
            @NonNull TextView likeCount,
            @NonNull TextView title,
            @NonNull View divider) {
        super();
        this.root = root;
        this.avatar = avatar;
        this.image = image;
        this.likeIcon = likeIcon;
        this.deleteIcon = deleteIcon;
        this.videoIndicator = videoIndicator;
        this.bottomLayout = bottomLayout;
        this.author = author;
        this.likeCount = likeCount;
        this.title = title;
        this.divider = divider;
    }

    @Override@NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ItemCommunityLongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityLongBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attach; the parent, if given, only shapes the root's
        // layout params.
        View root = inflater.inflate(R.layout.item_community_long, parent, false);
        // Attaching with a null parent would throw, so attachToParent true requires a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommunityLongBinding bind(@NonNull View view) {
        // The ten lookups run in declaration order, and because they are nested, a missing later
        // view such as vDivider is only detected after the nine earlier ones succeed.
        int id;
        id = R.id.ivCommunityAvatar;
        ShapeImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = R.id.ivCommunityImage;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.ivCommunityLike;
                ImageView likeIcon = ViewBindings.findChildViewById(view, id);
                if (likeIcon != null) {
                    id = R.id.ivDeletePost;
                    ImageView deleteIcon = ViewBindings.findChildViewById(view, id);
                    // ivDeletePost is required like the others; a layout without it cannot be
                    // bound.
                    if (deleteIcon != null) {
                        id = R.id.ivVideoIndicator;
                        ImageView videoIndicator = ViewBindings.findChildViewById(view, id);
                        if (videoIndicator != null) {
                            id = R.id.llCommunityBottom;
                            LinearLayout bottomLayout = ViewBindings.findChildViewById(view, id);
                            if (bottomLayout != null) {
                                id = R.id.tvCommunityAuthor;
                                TextView author = ViewBindings.findChildViewById(view, id);
                                if (author != null) {
                                    id = R.id.tvCommunityLikeCount;
                                    TextView likeCount = ViewBindings.findChildViewById(view, id);
                                    if (likeCount != null) {
                                        id = R.id.tvCommunityTitle;
                                        TextView title = ViewBindings.findChildViewById(view, id);
                                        if (title != null) {
                                            id = R.id.vDivider;
                                            View divider = ViewBindings.findChildViewById(view, id);
                                            if (divider != null) {
                                                // The CardView cast runs last, after all ten
                                                // children are found; a root of another type throws
                                                // ClassCastException rather than the missing-view
                                                // error.
                                                return new ItemCommunityLongBinding((CardView) view, avatar, image, likeIcon, deleteIcon, videoIndicator, bottomLayout, author, likeCount, title, divider);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When vDivider alone is missing, id still holds R.id.vDivider here and its full resource
        // name is appended to the fixed prefix.
        final String diff = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(diff));
    }
}
