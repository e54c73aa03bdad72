/*
 * Binds one goods-review card under a CardView root: an editable review text, a goods image, a row
 * for attached images, a rating bar and the goods name. inflate builds item_goods_evaluate and
 * calls bind, which finds the five ids in order and builds the holder only when every one exists.
 * A missing id ends bind with a NullPointerException naming it, and a view of the wrong class
 * fails its cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_goods_evaluate layout.
 */
public final class ItemGoodsEvaluateBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    /**
     * Taken from et_content; the only EditText among the bound views.
     */
    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final ShapeImageView goodsImage;

    /**
     * Taken from ll_images; bind only fetches the container, so views inside it are not reachable
     * through this holder's fields.
     */
    @NonNull
    public final LinearLayout imagesLayout;

    /**
     * Taken from rb_goods_rating and cast to AndRatingBar, so a view of another class under that
     * id fails the cast.
     */
    @NonNull
    public final AndRatingBar ratingBar;

    @NonNull
    public final TextView goodsNameText;

    public ItemGoodsEvaluateBinding(@NonNull CardView rootView, @NonNull EditText contentEdit, @NonNull ShapeImageView goodsImage, @NonNull LinearLayout imagesLayout, @NonNull AndRatingBar ratingBar, @NonNull TextView goodsNameText) {
        this.root = rootView;
        this.contentEdit = contentEdit;
        this.goodsImage = goodsImage;
        this.imagesLayout = imagesLayout;
        this.ratingBar = ratingBar;
        this.goodsNameText = goodsNameText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ItemGoodsEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGoodsEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflate keeps the CardView as the view given to bind; parent only shapes its
        // layout params.
        View root = inflater.inflate(R.layout.item_goods_evaluate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGoodsEvaluateBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // First id checked; if et_content is absent, no later view is searched and the message
            // names et_content.
            id = R.id.et_content;
            EditText contentEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (contentEdit == null) {
                break missingId;
            }

            id = R.id.iv_goods_pic;
            ShapeImageView goodsImage = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (goodsImage == null) {
                break missingId;
            }

            id = R.id.ll_images;
            LinearLayout imagesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (imagesLayout == null) {
                break missingId;
            }

            id = R.id.rb_goods_rating;
            AndRatingBar ratingBar = (AndRatingBar) ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.tv_goods_name;
            TextView goodsNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (goodsNameText == null) {
                break missingId;
            }

            return new ItemGoodsEvaluateBinding((CardView) rootView, contentEdit, goodsImage,
                    imagesLayout, ratingBar, goodsNameText);
        }
        // Resolves the id left by the break into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
