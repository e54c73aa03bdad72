/*
 * Binds item_order_pending_shipment, a LinearLayout row showing a shop logo and name, order
 * status, product image, title, price and quantity. It also holds three tag texts, a tags row, a
 * group-buy avatar row, an actions row and two TextViews with btn ids for cancelling and urging
 * shipment. bind looks up all fifteen children by id in the declared order, and the first one
 * absent aborts binding with an exception naming it. Because inflate always routes the new tree
 * through bind, any binding it returns has every field non-null.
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

public final class PendingShipmentBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    /**
     * Typed as TextView, so the layout element may be a TextView or any subclass such as Button.
     */
    @NonNull public final TextView btnCancelShipment;
    @NonNull public final TextView btnUrgeShipment;
    @NonNull public final ShapeImageView ivProductImage;
    @NonNull public final ShapeImageView ivShopLogo;
    /**
     * The three LinearLayout fields are plain references to rows in the layout; changing their
     * children changes the displayed item directly.
     */
    @NonNull public final LinearLayout llGroupBuyAvatars;
    @NonNull public final LinearLayout llShipmentActions;
    @NonNull public final LinearLayout llTags;
    @NonNull public final TextView tvOrderStatus;
    @NonNull public final TextView tvPrice;
    @NonNull public final TextView tvProductTitle;
    @NonNull public final TextView tvQuantity;
    @NonNull public final TextView tvShopName;
    /**
     * Exactly three tag slots exist; the binding provides no way to add more.
     */
    @NonNull public final TextView tvTag1;
    @NonNull public final TextView tvTag2;
    @NonNull public final TextView tvTag3;

    public PendingShipmentBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnCancelShipment,
            @NonNull TextView btnUrgeShipment,
            @NonNull ShapeImageView ivProductImage,
            @NonNull ShapeImageView ivShopLogo,
            @NonNull LinearLayout llGroupBuyAvatars,
            @NonNull LinearLayout llShipmentActions,
            @NonNull LinearLayout llTags,
            @NonNull TextView tvOrderStatus,
            @NonNull TextView tvPrice,
            @NonNull TextView tvProductTitle,
            @NonNull TextView tvQuantity,
            @NonNull TextView tvShopName,
            @NonNull TextView tvTag1,
            @NonNull TextView tvTag2,
            @NonNull TextView tvTag3
    ) {
        this.root = rootView;
        this.btnCancelShipment = btnCancelShipment;
        this.btnUrgeShipment = btnUrgeShipment;
        this.ivProductImage = ivProductImage;
        this.ivShopLogo = ivShopLogo;
        this.llGroupBuyAvatars = llGroupBuyAvatars;
        this.llShipmentActions = llShipmentActions;
        this.llTags = llTags;
        this.tvOrderStatus = tvOrderStatus;
        this.tvPrice = tvPrice;
        this.tvProductTitle = tvProductTitle;
        this.tvQuantity = tvQuantity;
        this.tvShopName = tvShopName;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvTag3 = tvTag3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PendingShipmentBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so that, after a break, it still holds the id that came
        // back null.
        int id;
        // The block either returns a complete binding or is left by break; there is no path that
        // returns a partly filled binding.
        missingId: {
        id = R.id.btnCancelShipment;
        // findChildViewById searches the root's descendants but not the root itself, so each of
        // these ids must be on a view inside the row.
        TextView btnCancelShipment = ViewBindings.findChildViewById(rootView, id);
        if (btnCancelShipment == null) {
            break missingId;
        }

        id = R.id.btnUrgeShipment;
        TextView btnUrgeShipment = ViewBindings.findChildViewById(rootView, id);
        if (btnUrgeShipment == null) {
            break missingId;
        }

        id = R.id.ivProductImage;
        ShapeImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
        if (ivProductImage == null) {
            break missingId;
        }

        id = R.id.ivShopLogo;
        ShapeImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivShopLogo == null) {
            break missingId;
        }

        id = R.id.llGroupBuyAvatars;
        LinearLayout llGroupBuyAvatars = ViewBindings.findChildViewById(rootView, id);
        if (llGroupBuyAvatars == null) {
            break missingId;
        }

        id = R.id.llShipmentActions;
        LinearLayout llShipmentActions = ViewBindings.findChildViewById(rootView, id);
        if (llShipmentActions == null) {
            break missingId;
        }

        // The lookup is generic and the cast to LinearLayout happens on assignment, so a view of
        // another class with this id throws ClassCastException rather than reaching the error
        // path.
        id = R.id.llTags;
        LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
        if (llTags == null) {
            break missingId;
        }

        id = R.id.tvOrderStatus;
        TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvOrderStatus == null) {
            break missingId;
        }

        id = R.id.tvPrice;
        TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvPrice == null) {
            break missingId;
        }

        id = R.id.tvProductTitle;
        TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvProductTitle == null) {
            break missingId;
        }

        id = R.id.tvQuantity;
        TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
        if (tvQuantity == null) {
            break missingId;
        }

        id = R.id.tvShopName;
        TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
        if (tvShopName == null) {
            break missingId;
        }

        id = R.id.tvTag1;
        TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
        if (tvTag1 == null) {
            break missingId;
        }

        id = R.id.tvTag2;
        TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
        if (tvTag2 == null) {
            break missingId;
        }

        // Last lookup: if only tvTag3 is missing, all fourteen earlier lookups succeed, the block
        // breaks here and the message ends in id/tvTag3.
        id = R.id.tvTag3;
        TextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
        if (tvTag3 == null) {
            break missingId;
        }

        // The root is cast to LinearLayout here; all fifteen child references are stored as found,
        // with no copies.
        return new PendingShipmentBinding((LinearLayout) rootView, btnCancelShipment, btnUrgeShipment, ivProductImage, ivShopLogo, llGroupBuyAvatars, llShipmentActions, llTags, tvOrderStatus, tvPrice, tvProductTitle, tvQuantity, tvShopName, tvTag1, tvTag2, tvTag3);
        }
        // Resolves the failing id to its resource name so the exception names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PendingShipmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PendingShipmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this row's root and not the parent.
        View root = inflater.inflate(R.layout.item_order_pending_shipment, parent, false);
        // Attachment happens before bind, so a missing view throws only after the row has already
        // been added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
