/*
 * Binds a selectable row rooted in a LinearLayout that pairs a radio-style icon with a shop name
 * text. inflate produces the root and passes it to bind. bind finds the icon, then the name, and
 * builds the holder only if both exist; otherwise it throws a NullPointerException naming the
 * missing ID.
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

public final class CommerceShopMatchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView radioIcon;
    @NonNull
    public final TextView shopNameText;

    public CommerceShopMatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView radioIcon,
                                    @NonNull TextView shopNameText) {
        this.root = rootView;
        this.radioIcon = radioIcon;
        this.shopNameText = shopNameText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommerceShopMatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommerceShopMatchBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately below and
        // throws at addView if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.item_commerce_shop_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommerceShopMatchBinding bind(@NonNull View rootView) {
        int id;
        // Order matters for the message: if both views are missing, only ivShopRadio is reported,
        // because the name lookup never runs.
        id = R.id.ivShopRadio;
        ImageView radioIcon = ViewBindings.findChildViewById(rootView, id);
        if (radioIcon != null) {
            id = R.id.tvShopName;
            TextView shopNameText = ViewBindings.findChildViewById(rootView, id);
            if (shopNameText != null) {
                // Throws ClassCastException if the layout root is not a LinearLayout.
                return new CommerceShopMatchBinding((LinearLayout) rootView, radioIcon, shopNameText);
            }
        }
        // getResourceName converts the failed numeric ID into a resource name, so the message
        // identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
