/*
 * Wraps the view tree inflated from R.layout.activity_confirm_payment in an object whose public
 * final fields point straight at seven required children and the RelativeLayout root. Both inflate
 * overloads build the tree and hand its root to bind. bind looks up each child by resource ID,
 * stops at the first one not found and throws a NullPointerException naming it; only when every
 * lookup succeeds does it call the constructor. An instance holds nothing but these references, so
 * it is only as current as the view tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmPaymentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView btnConfirmPay;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llPayDiscount;

    @NonNull
    public final LinearLayout llPayMethodContainer;

    @NonNull
    public final TextView tvPayAmount;

    @NonNull
    public final TextView tvPayCurrency;

    @NonNull
    public final TextView tvPayDiscount;

    public ConfirmPaymentBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnConfirmPay, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llPayDiscount, @NonNull LinearLayout llPayMethodContainer,
            @NonNull TextView tvPayAmount, @NonNull TextView tvPayCurrency,
            @NonNull TextView tvPayDiscount) {
        this.rootView = rootView;
        this.btnConfirmPay = btnConfirmPay;
        this.llBottom = llBottom;
        this.llPayDiscount = llPayDiscount;
        this.llPayMethodContainer = llPayMethodContainer;
        this.tvPayAmount = tvPayAmount;
        this.tvPayCurrency = tvPayCurrency;
        this.tvPayDiscount = tvPayDiscount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmPaymentBinding inflate(@NonNull final LayoutInflater inflater) {
        // Equivalent to a null parent and no attaching: with no parent, the inflater generates no
        // LayoutParams for the root from the layout file's root attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmPaymentBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent is passed only so the root gets LayoutParams that suit it; false is passed
        // because an attaching inflate returns the parent instead of the new root, and bind needs
        // the root. When attachToParent is true, parent must be non-null, since addView is then
        // called on it.
        final View root = inflater.inflate(R.layout.activity_confirm_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmPaymentBinding bind(@NonNull final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // A break out of this block skips the return and reaches the throw with id still holding
        // the failed lookup; for example, if ll_bottom is absent, id is R.id.ll_bottom and the
        // btn_confirm_pay view already found is simply dropped.
        missingId: {
            id = R.id.btn_confirm_pay;
            final TextView btnConfirmPay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmPay == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            final LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_pay_discount;
            final LinearLayout llPayDiscount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llPayDiscount == null) {
                break missingId;
            }

            id = R.id.ll_pay_method_container;
            final LinearLayout llPayMethodContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llPayMethodContainer == null) {
                break missingId;
            }

            id = R.id.tv_pay_amount;
            final TextView tvPayAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayAmount == null) {
                break missingId;
            }

            id = R.id.tv_pay_currency;
            final TextView tvPayCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayCurrency == null) {
                break missingId;
            }

            id = R.id.tv_pay_discount;
            final TextView tvPayDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPayDiscount == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so binding a root of another type fails here
            // with a ClassCastException even after every child was found.
            return new ConfirmPaymentBinding((RelativeLayout) rootView, btnConfirmPay, llBottom,
                    llPayDiscount, llPayMethodContainer, tvPayAmount, tvPayCurrency, tvPayDiscount);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full name in the form package:id/entry, so a missing ll_bottom
        // yields a message ending in ":id/ll_bottom".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
