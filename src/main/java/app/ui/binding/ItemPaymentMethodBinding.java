/*
 * Binds one payment method row: an icon, a radio image and a name text inside a LinearLayout root.
 * inflate builds item_payment_method and forwards to bind. bind looks up the three ids in order
 * and calls the constructor only when all are found; otherwise it throws a NullPointerException
 * naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_payment_method layout.
 */
public final class ItemPaymentMethodBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView payIcon;

    /**
     * Taken from iv_pay_radio and typed as an ImageView rather than a RadioButton.
     */
    @NonNull
    public final ImageView payRadio;

    @NonNull
    public final TextView payNameText;

    public ItemPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull ImageView payIcon, @NonNull ImageView payRadio, @NonNull TextView payNameText) {
        this.root = rootView;
        this.payIcon = payIcon;
        this.payRadio = payRadio;
        this.payNameText = payNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflate so bind gets the row's own LinearLayout; attaching, when asked for, is
        // a separate addView.
        View root = inflater.inflate(R.layout.item_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // The search order is icon, radio, name; an absent icon stops the search before the
            // other two.
            id = R.id.iv_pay_icon;
            ImageView payIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (payIcon == null) {
                break missingId;
            }

            id = R.id.iv_pay_radio;
            ImageView payRadio = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (payRadio == null) {
                break missingId;
            }

            id = R.id.tv_pay_name;
            TextView payNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (payNameText == null) {
                break missingId;
            }

            // All three views were found; the root cast to LinearLayout fails with
            // ClassCastException if the layout's root is another class.
            return new ItemPaymentMethodBinding((LinearLayout) rootView, payIcon, payRadio,
                    payNameText);
        }
        // Turns the id kept by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
