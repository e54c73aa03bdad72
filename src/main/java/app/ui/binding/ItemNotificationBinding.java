/*
 * Gives typed access to the 11 child views of the item_notification layout under a LinearLayout
 * root: a divider, three plain images, one shaped image, a constraint container, a linear
 * container and four text views. inflate creates the tree, and bind resolves the children by id
 * one after another. If any single view is missing, no binding is produced and the exception names
 * that view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotificationBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    /**
     * Plain View with no cast in bind, so the id can sit on any view type.
     */
    @NonNull public final View divider;
    @NonNull public final ImageView arrow;
    @NonNull public final ImageView more;
    @NonNull public final ShapeImageView productImage;
    @NonNull public final ImageView shopIcon;
    /**
     * Typed as ConstraintLayout although its id is llShopInfo. The cast in bind fixes the type, so
     * the layout must declare a ConstraintLayout for this id.
     */
    @NonNull public final ConstraintLayout shopInfo;
    @NonNull public final LinearLayout shopTitle;
    @NonNull public final TextView date;
    @NonNull public final TextView notificationContent;
    @NonNull public final TextView shopName;
    @NonNull public final TextView user;

    /**
     * Five parameters are ImageView or its subtypes and four are TextView, so a reordered call
     * still compiles. The order here and at the end of bind must stay in step.
     */
    public ItemNotificationBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull ImageView arrow, @NonNull ImageView more, @NonNull ShapeImageView productImage, @NonNull ImageView shopIcon, @NonNull ConstraintLayout shopInfo, @NonNull LinearLayout shopTitle, @NonNull TextView date, @NonNull TextView notificationContent, @NonNull TextView shopName, @NonNull TextView user) {
        this.rootView = rootView;
        this.divider = divider;
        this.arrow = arrow;
        this.more = more;
        this.productImage = productImage;
        this.shopIcon = shopIcon;
        this.shopInfo = shopInfo;
        this.shopTitle = shopTitle;
        this.date = date;
        this.notificationContent = notificationContent;
        this.shopName = shopName;
        this.user = user;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent contributes layout params only. attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow declaration order, and the block is left at the first miss. If ivMore and
        // tvUser are both absent, the message names ivMore, the earlier of the two.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.ivProductImage;
            ShapeImageView productImage = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.ivShopIcon;
            ImageView shopIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shopIcon == null) {
                break missingId;
            }

            id = R.id.llShopInfo;
            // A view with this id that is not a ConstraintLayout throws ClassCastException here,
            // not the missing-view exception.
            ConstraintLayout shopInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (shopInfo == null) {
                break missingId;
            }

            id = R.id.llShopTitle;
            LinearLayout shopTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shopTitle == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.tvNotificationContent;
            TextView notificationContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationContent == null) {
                break missingId;
            }

            id = R.id.tvShopName;
            TextView shopName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (shopName == null) {
                break missingId;
            }

            id = R.id.tvUser;
            TextView user = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (user == null) {
                break missingId;
            }

            // Reached only after all 11 lookups found a view. The root must be a LinearLayout for
            // the cast to succeed.
            return new ItemNotificationBinding(
                (LinearLayout) rootView, divider, arrow, more, productImage, shopIcon, 
                shopInfo, shopTitle, date, notificationContent, shopName, user);
        }

        // id is the value left by the lookup that broke out, turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
