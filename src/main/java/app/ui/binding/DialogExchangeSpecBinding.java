/*
 * Holds typed references to the views of the exchange spec dialog under a LinearLayout root: close
 * and picture images, a LinearLayout container, and confirm, price, selected and stock text views.
 * inflate builds R.layout.dialog_exchange_spec and passes the root to bind. bind resolves the
 * seven children one by one and constructs the holder only when every one is present. Unlike the
 * labeled-block style used by the other bind methods, each lookup here throws on its own as soon
 * as its view is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * 兑换规格选择 Dialog
 */
public final class DialogExchangeSpecBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView specClose;
    @NonNull
    public final ImageView specPic;
    /**
     * A separate child found under R.id.ll_exchange_attr_container; it shares the LinearLayout
     * type with rootView but is not the root that getRoot returns.
     */
    @NonNull
    public final LinearLayout attrContainer;
    @NonNull
    public final TextView specConfirm;
    @NonNull
    public final TextView specPrice;
    @NonNull
    public final TextView specSelected;
    @NonNull
    public final TextView specStock;

    /**
     * Assigns all seven views with no null checks. bind guarantees non-null values only for
     * holders it creates.
     */
    public DialogExchangeSpecBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView specClose,
            @NonNull ImageView specPic,
            @NonNull LinearLayout attrContainer,
            @NonNull TextView specConfirm,
            @NonNull TextView specPrice,
            @NonNull TextView specSelected,
            @NonNull TextView specStock) {
        this.rootView = rootView;
        this.specClose = specClose;
        this.specPic = specPic;
        this.attrContainer = attrContainer;
        this.specConfirm = specConfirm;
        this.specPrice = specPrice;
        this.specSelected = specSelected;
        this.specStock = specStock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExchangeSpecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExchangeSpecBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The root is inflated unattached so bind sees a standalone view; passing parent still
        // gives it layout params. When attachToParent is true, a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_exchange_spec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExchangeSpecBinding bind(@NonNull View rootView) {
        // id is assigned inside each lookup call so the throw that follows can turn it into a
        // resource name. It always holds the id of the view whose check just failed.
        int id;
        // Each check throws immediately, so the first absent view in field order is the one
        // reported. For example, if both the price and stock views are missing, only
        // tv_exchange_spec_price is named, because the stock lookup never runs.
        ImageView specClose = ViewBindings.findChildViewById(rootView, id = R.id.iv_exchange_spec_close);
        if (specClose == null) throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));

        ImageView specPic = ViewBindings.findChildViewById(rootView, id = R.id.iv_exchange_spec_pic);
        if (specPic == null) throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));

        LinearLayout attrContainer = ViewBindings.findChildViewById(rootView, id = R.id.ll_exchange_attr_container);
        if (attrContainer == null) throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));

        TextView specConfirm = ViewBindings.findChildViewById(rootView, id = R.id.tv_exchange_spec_confirm);
        if (specConfirm == null) throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));

        TextView specPrice = ViewBindings.findChildViewById(rootView, id = R.id.tv_exchange_spec_price);
        if (specPrice == null) throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));

        TextView specSelected = ViewBindings.findChildViewById(rootView, id = R.id.tv_exchange_spec_selected);
        if (specSelected == null) throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));

        TextView specStock = ViewBindings.findChildViewById(rootView, id = R.id.tv_exchange_spec_stock);
        if (specStock == null) throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));

        // The LinearLayout cast is checked only after all seven lookups succeed; a root of another
        // type throws ClassCastException here.
        return new DialogExchangeSpecBinding(
                (LinearLayout) rootView,
                specClose,
                specPic,
                attrContainer,
                specConfirm,
                specPrice,
                specSelected,
                specStock
        );
    }
}
