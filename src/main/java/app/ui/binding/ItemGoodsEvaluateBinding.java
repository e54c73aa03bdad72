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

/**
 * View binding for the item_goods_evaluate layout.
 */
public final class ItemGoodsEvaluateBinding implements o4.b_2 {
    @d.o0_2
    public final CardView root;

    @d.o0_2
    public final EditText contentEdit;

    @d.o0_2
    public final ShapeImageView goodsImage;

    @d.o0_2
    public final LinearLayout imagesLayout;

    @d.o0_2
    public final AndRatingBar ratingBar;

    @d.o0_2
    public final TextView goodsNameText;

    /**
     * Each parameter has a distinct type except the two layouts. Keep this order in step with the
     * call in bind.
     */
    public ItemGoodsEvaluateBinding(@d.o0_2 CardView rootView, @d.o0_2 EditText contentEdit, @d.o0_2 ShapeImageView goodsImage, @d.o0_2 LinearLayout imagesLayout, @d.o0_2 AndRatingBar ratingBar, @d.o0_2 TextView goodsNameText) {
        this.root = rootView;
        this.contentEdit = contentEdit;
        this.goodsImage = goodsImage;
        this.imagesLayout = imagesLayout;
        this.ratingBar = ratingBar;
        this.goodsNameText = goodsNameText;
    }

    @Override
    @d.o0_2
    public CardView getRoot() {
        return root;
    }

    @d.o0_2
    public static ItemGoodsEvaluateBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static ItemGoodsEvaluateBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the CardView root for bind. A non-null parent only provides its
        // layout params.
        View root = inflater.inflate(R.layout.item_goods_evaluate, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static ItemGoodsEvaluateBinding bind(@d.o0_2 View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        // The five ids are checked in this order. When several are missing, the error names only
        // the first absent one.
        missingId: {
            id = R.id.et_content;
            // et_content must be an EditText. A plain TextView under this id throws
            // ClassCastException here.
            EditText contentEdit = (EditText) o4.c_2.a(rootView, id);
            if (contentEdit == null) {
                break missingId;
            }

            id = R.id.iv_goods_pic;
            ShapeImageView goodsImage = (ShapeImageView) o4.c_2.a(rootView, id);
            if (goodsImage == null) {
                break missingId;
            }

            id = R.id.ll_images;
            LinearLayout imagesLayout = (LinearLayout) o4.c_2.a(rootView, id);
            if (imagesLayout == null) {
                break missingId;
            }

            id = R.id.rb_goods_rating;
            // rb_goods_rating must be an AndRatingBar. Any other view type throws
            // ClassCastException rather than the missing-view error.
            AndRatingBar ratingBar = (AndRatingBar) o4.c_2.a(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.tv_goods_name;
            TextView goodsNameText = (TextView) o4.c_2.a(rootView, id);
            if (goodsNameText == null) {
                break missingId;
            }

            // The layout root must be a CardView, or this cast throws ClassCastException.
            return new ItemGoodsEvaluateBinding((CardView) rootView, contentEdit, goodsImage,
                    imagesLayout, ratingBar, goodsNameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
