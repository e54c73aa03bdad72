/*
 * Inflates or wraps the goods video evaluation item and keeps typed references to its CardView
 * root, two images and three texts. Both inflate overloads end in bind, which looks up the five
 * child ids in a fixed order and throws on the first one missing, so a returned binding always has
 * every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ItemGoodsVideoEvaluationBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot as a CardView so callers can use card methods
     * without a cast.
     */
    @NonNull
    public final CardView rootView;

    /**
     * Found by id under the root; the two image fields use plain ImageView, so any ImageView
     * subclass in the layout passes the cast.
     */
    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivVideoCover;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvViews;

    /**
     * Stores the references unchecked; three parameters are TextViews, so a swap in bind's call
     * would compile yet bind the wrong views.
     */
    public ItemGoodsVideoEvaluationBinding(@NonNull CardView rootView, @NonNull ImageView ivAvatar,
                                         @NonNull ImageView ivVideoCover, @NonNull TextView tvContent,
                                         @NonNull TextView tvNickname, @NonNull TextView tvViews) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivVideoCover = ivVideoCover;
        this.tvContent = tvContent;
        this.tvNickname = tvNickname;
        this.tvViews = tvViews;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGoodsVideoEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGoodsVideoEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is always false, so bind receives the card itself rather than the parent;
        // the parent, when given, supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_goods_video_evaluation, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGoodsVideoEvaluationBinding bind(@NonNull View rootView) {
        int id;
        // Every break from this block carries the id of the missing view in id; only full success
        // reaches the return.
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_video_cover;
            ImageView ivVideoCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCover == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            // Last of the five lookups; passing it means the layout had every required child.
            id = R.id.tv_views;
            TextView tvViews = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvViews == null) {
                break missingId;
            }

            // A root that is not a CardView fails here with ClassCastException, after all five
            // lookups succeed.
            return new ItemGoodsVideoEvaluationBinding((CardView) rootView, ivAvatar, ivVideoCover, tvContent, tvNickname, tvViews);
        }
        // For example, if tv_content is missing, the two image lookups succeed, the third breaks
        // with id equal to R.id.tv_content, and the last two are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
