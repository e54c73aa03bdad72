/*
 * Holds typed references to the views of the item_my_evaluate layout: a CardView root with an
 * avatar, a goods image, a rating bar and five text views. Both inflate overloads delegate to
 * bind, and bind accepts an already inflated view as well. bind looks up all eight children in a
 * fixed order. It builds the holder only when every one exists, and otherwise throws naming the
 * first missing id.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;

public final class MyEvaluateBinding implements ViewBinding {

    @NonNull
    public final CardView root;

    /**
     * ShapeImageView from the shapeimageviewlib library, found by the id iv_avatar.
     */
    @NonNull
    public final ShapeImageView avatar;

    @NonNull
    public final ImageView goodsImage;

    /**
     * Typed as AndRatingBar, so the view under rb_rating must be of that class or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AndRatingBar rating;

    @NonNull
    public final TextView createTime;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView spec;

    @NonNull
    public final TextView nickName;

    /**
     * Arguments must follow this exact order, which bind relies on when it passes the found views.
     */
    public MyEvaluateBinding(@NonNull CardView root, @NonNull ShapeImageView avatar, @NonNull ImageView goodsImage,
            @NonNull AndRatingBar rating, @NonNull TextView createTime, @NonNull TextView content,
            @NonNull TextView goodsName, @NonNull TextView spec, @NonNull TextView nickName) {
        this.root = root;
        this.avatar = avatar;
        this.goodsImage = goodsImage;
        this.rating = rating;
        this.createTime = createTime;
        this.content = content;
        this.goodsName = goodsName;
        this.spec = spec;
        this.nickName = nickName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static MyEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so parent only provides layout params. When
        // attachToParent is true, parent is used for addView and must be non-null.
        View root = inflater.inflate(R.layout.item_my_evaluate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyEvaluateBinding bind(@NonNull View rootView) {
        int id;
        // The chain checks avatar, goods image, rating, create time, content, goods name, spec and
        // nick name in that order, setting id before each lookup. The first null stops the chain
        // with id still on that entry. For example, if the first four are found and the content
        // view is absent, id is R.id.tv_evaluate_content.
        missingId: {
            id = R.id.iv_avatar;
            ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.iv_goods_pic;
                ImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
                if (goodsImage != null) {
                    id = R.id.rb_rating;
                    // The generic lookup is cast to the declared type when assigned, so a wrong
                    // view class under this id fails with ClassCastException rather than the
                    // missing-id message.
                    AndRatingBar rating = ViewBindings.findChildViewById(rootView, id);
                    if (rating != null) {
                        id = R.id.tv_create_time;
                        TextView createTime = ViewBindings.findChildViewById(rootView, id);
                        if (createTime != null) {
                            id = R.id.tv_evaluate_content;
                            TextView content = ViewBindings.findChildViewById(rootView, id);
                            if (content != null) {
                                id = R.id.tv_goods_name;
                                TextView goodsName = ViewBindings.findChildViewById(rootView, id);
                                if (goodsName != null) {
                                    id = R.id.tv_goods_spec;
                                    TextView spec = ViewBindings.findChildViewById(rootView, id);
                                    if (spec != null) {
                                        id = R.id.tv_nick_name;
                                        TextView nickName = ViewBindings.findChildViewById(rootView, id);
                                        if (nickName != null) {
                                            // The root is cast to CardView only here, after all
                                            // eight children were found, so a missing child is
                                            // reported before a root of the wrong class.
                                            return new MyEvaluateBinding((CardView) rootView, avatar, goodsImage, rating, createTime, content,
                                                    goodsName, spec, nickName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only from a failed lookup; every successful path returns above.
            break missingId;
        }
        // The numeric id is turned into its package:type/entry resource name for the exception
        // message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
