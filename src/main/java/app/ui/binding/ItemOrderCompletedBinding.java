/*
 * Wraps the item_order_completed layout so that an order row's sixteen views (the LinearLayout
 * root plus buttons, images, containers and text fields) are reachable as final fields. Both
 * inflate overloads build the tree and hand it to bind. bind looks up fifteen children by id in a
 * fixed order, and the constructor runs only after every lookup succeeds. A missing view stops
 * binding with an exception naming the first absent id. An instance stores nothing beyond these
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ItemOrderCompletedBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnVideoEvaluation;

    @NonNull
    public final ShapeImageView productImage;

    @NonNull
    public final ShapeImageView shopLogo;

    /**
     * Bound from llGroupBuyAvatars; field names drop the iv, ll and tv prefixes of the layout ids
     * (productImage from ivProductImage, tags from llTags), so search the layout by id rather than
     * by field name.
     */
    @NonNull
    public final LinearLayout groupBuyAvatars;

    @NonNull
    public final LinearLayout normalOrderActions;

    @NonNull
    public final LinearLayout tags;

    @NonNull
    public final TextView orderStatus;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView productTitle;

    @NonNull
    public final TextView quantity;

    @NonNull
    public final TextView shopName;

    @NonNull
    public final TextView tag1;

    @NonNull
    public final TextView tag2;

    @NonNull
    public final TextView tag3;

    /**
     * Stores the sixteen views exactly as passed; bind is the path that checks none of them is
     * null, so code calling this directly has to keep that rule itself.
     */
    public ItemOrderCompletedBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
                                     @NonNull TextView btnVideoEvaluation, @NonNull ShapeImageView productImage,
                                     @NonNull ShapeImageView shopLogo, @NonNull LinearLayout groupBuyAvatars,
                                     @NonNull LinearLayout normalOrderActions, @NonNull LinearLayout tags,
                                     @NonNull TextView orderStatus, @NonNull TextView price,
                                     @NonNull TextView productTitle, @NonNull TextView quantity,
                                     @NonNull TextView shopName, @NonNull TextView tag1,
                                     @NonNull TextView tag2, @NonNull TextView tag3) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnVideoEvaluation = btnVideoEvaluation;
        this.productImage = productImage;
        this.shopLogo = shopLogo;
        this.groupBuyAvatars = groupBuyAvatars;
        this.normalOrderActions = normalOrderActions;
        this.tags = tags;
        this.orderStatus = orderStatus;
        this.price = price;
        this.productTitle = productTitle;
        this.quantity = quantity;
        this.shopName = shopName;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to build layout params
        // against, and the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderCompletedBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that adding is done explicitly below; the parent still
        // supplies layout params when it is non-null.
        View root = inflater.inflate(R.layout.item_order_completed, parent, false);
        if (attachToParent) {
            // Adding happens before bind, so if a required view is missing, the root is already in
            // the parent when the exception is thrown; attachToParent true with a null parent
            // fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderCompletedBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after any null result it still names the view
        // that was not found.
        int id;
        missingId: {
            // Lookups follow the field order; the first absent id in this sequence is the one
            // reported, even if later ones are missing too.
            id = R.id.btnDelete;
            TextView btnDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnDelete != null) {
                id = R.id.btnVideoEvaluation;
                TextView btnVideoEvaluation = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (btnVideoEvaluation != null) {
                    // Each lookup is cast to the field type; a view with the right id but a
                    // different class raises ClassCastException instead of the missing-view error.
                    id = R.id.ivProductImage;
                    ShapeImageView productImage = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
                    if (productImage != null) {
                        id = R.id.ivShopLogo;
                        ShapeImageView shopLogo = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
                        if (shopLogo != null) {
                            // ViewBindings.findChildViewById searches the views below rootView,
                            // not rootView itself.
                            id = R.id.llGroupBuyAvatars;
                            LinearLayout groupBuyAvatars = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (groupBuyAvatars != null) {
                                id = R.id.llNormalOrderActions;
                                LinearLayout normalOrderActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (normalOrderActions != null) {
                                    id = R.id.llTags;
                                    LinearLayout tags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (tags != null) {
                                        id = R.id.tvOrderStatus;
                                        TextView orderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (orderStatus != null) {
                                            id = R.id.tvPrice;
                                            TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (price != null) {
                                                id = R.id.tvProductTitle;
                                                TextView productTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (productTitle != null) {
                                                    id = R.id.tvQuantity;
                                                    TextView quantity = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (quantity != null) {
                                                        id = R.id.tvShopName;
                                                        TextView shopName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (shopName != null) {
                                                            id = R.id.tvTag1;
                                                            TextView tag1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tag1 != null) {
                                                                id = R.id.tvTag2;
                                                                TextView tag2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tag2 != null) {
                                                                    id = R.id.tvTag3;
                                                                    TextView tag3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tag3 != null) {
                                                                        // Reached only when all fifteen lookups returned
                                                                        // non-null; the root cast requires the inflated root
                                                                        // to be a LinearLayout.
                                                                        return new ItemOrderCompletedBinding((LinearLayout) rootView, btnDelete,
                                                                                btnVideoEvaluation, productImage, shopLogo, groupBuyAvatars,
                                                                                normalOrderActions, tags, orderStatus, price,
                                                                                productTitle, quantity, shopName, tag1,
                                                                                tag2, tag3);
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
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, leaving id set to that view's id.
            break missingId;
        }
        // For example, if tvPrice is absent after tvOrderStatus was found, id is R.id.tvPrice and
        // the message ends with that full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
