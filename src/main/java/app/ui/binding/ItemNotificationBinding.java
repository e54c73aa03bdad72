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
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for R.layout.item_notification with eleven required child views; one missing view fails
 * the whole bind.
 */
public final class ItemNotificationBinding implements b_2 {
    @o0_2 public final LinearLayout rootView;
    @o0_2 public final View divider;
    @o0_2 public final ImageView arrow;
    @o0_2 public final ImageView more;
    @o0_2 public final ShapeImageView productImage;
    @o0_2 public final ImageView shopIcon;
    @o0_2 public final ConstraintLayout shopInfo;
    @o0_2 public final LinearLayout shopTitle;
    @o0_2 public final TextView date;
    @o0_2 public final TextView notificationContent;
    @o0_2 public final TextView shopName;
    @o0_2 public final TextView user;

    public ItemNotificationBinding(@o0_2 LinearLayout rootView, @o0_2 View divider, @o0_2 ImageView arrow, @o0_2 ImageView more, @o0_2 ShapeImageView productImage, @o0_2 ImageView shopIcon, @o0_2 ConstraintLayout shopInfo, @o0_2 LinearLayout shopTitle, @o0_2 TextView date, @o0_2 TextView notificationContent, @o0_2 TextView shopName, @o0_2 TextView user) {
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
    @o0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ItemNotificationBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ItemNotificationBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Unattached inflation; addView runs only on request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ItemNotificationBinding bind(@o0_2 View rootView) {
        int id;
        // Views are checked in the order below and the first null ends the search, so a layout
        // missing several ids reports only the earliest.
        missingId: {
            // Same id name as in ItemGroupMemberListBinding; the lookup is limited to this
            // rootView.
            id = R.ViewIds.divider;
            View divider = c_2.a(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.ViewIds.ivArrow;
            ImageView arrow = (ImageView) c_2.a(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.ViewIds.ivMore;
            ImageView more = (ImageView) c_2.a(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.ViewIds.ivProductImage;
            ShapeImageView productImage = (ShapeImageView) c_2.a(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.ViewIds.ivShopIcon;
            ImageView shopIcon = (ImageView) c_2.a(rootView, id);
            if (shopIcon == null) {
                break missingId;
            }

            // Typed as ConstraintLayout despite the ll prefix; the cast follows the element in the
            // layout and throws ClassCastException if that changes.
            id = R.ViewIds.llShopInfo;
            ConstraintLayout shopInfo = (ConstraintLayout) c_2.a(rootView, id);
            if (shopInfo == null) {
                break missingId;
            }

            // This one is a LinearLayout; keep the cast in step with the layout element.
            id = R.ViewIds.llShopTitle;
            LinearLayout shopTitle = (LinearLayout) c_2.a(rootView, id);
            if (shopTitle == null) {
                break missingId;
            }

            id = R.ViewIds.tvDate;
            TextView date = (TextView) c_2.a(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.ViewIds.tvNotificationContent;
            TextView notificationContent = (TextView) c_2.a(rootView, id);
            if (notificationContent == null) {
                break missingId;
            }

            id = R.ViewIds.tvShopName;
            TextView shopName = (TextView) c_2.a(rootView, id);
            if (shopName == null) {
                break missingId;
            }

            id = R.ViewIds.tvUser;
            TextView user = (TextView) c_2.a(rootView, id);
            if (user == null) {
                break missingId;
            }

            // Root cast to LinearLayout; a different root type throws here even after all lookups
            // succeed.
            return new ItemNotificationBinding(
                (LinearLayout) rootView, divider, arrow, more, productImage, shopIcon, 
                shopInfo, shopTitle, date, notificationContent, shopName, user);
        }

        // The NullPointerException carries the resource name of the missing id rather than its
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
