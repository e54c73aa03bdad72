package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

/**
 * View binding for the item_payment_method layout.
 */
public final class ItemPaymentMethodBinding implements o4.b_2 {
    @d.o0_2
    public final LinearLayout root;

    @d.o0_2
    public final ImageView payIcon;

    @d.o0_2
    public final ImageView payRadio;

    @d.o0_2
    public final TextView payNameText;

    /**
     * payIcon and payRadio are both ImageViews. Swapping them compiles but binds the wrong view,
     * so keep the order in step with bind.
     */
    public ItemPaymentMethodBinding(@d.o0_2 LinearLayout rootView, @d.o0_2 ImageView payIcon, @d.o0_2 ImageView payRadio, @d.o0_2 TextView payNameText) {
        this.root = rootView;
        this.payIcon = payIcon;
        this.payRadio = payRadio;
        this.payNameText = payNameText;
    }

    @Override
    @d.o0_2
    public LinearLayout getRoot() {
        return root;
    }

    @d.o0_2
    public static ItemPaymentMethodBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static ItemPaymentMethodBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the inflated root for bind. A non-null parent only provides its
        // layout params.
        View root = inflater.inflate(R.layout.item_payment_method, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static ItemPaymentMethodBinding bind(@d.o0_2 View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        // Ids are checked in order: icon, radio, name. The error reports the first one missing.
        missingId: {
            id = R.id.iv_pay_icon;
            ImageView payIcon = (ImageView) o4.c_2.a(rootView, id);
            if (payIcon == null) {
                break missingId;
            }

            id = R.id.iv_pay_radio;
            ImageView payRadio = (ImageView) o4.c_2.a(rootView, id);
            if (payRadio == null) {
                break missingId;
            }

            id = R.id.tv_pay_name;
            TextView payNameText = (TextView) o4.c_2.a(rootView, id);
            if (payNameText == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemPaymentMethodBinding((LinearLayout) rootView, payIcon, payRadio,
                    payNameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
