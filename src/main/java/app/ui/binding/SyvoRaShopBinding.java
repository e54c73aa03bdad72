/*
 * Binds item_local_life_usable_shop, a CardView root with a shop name, an address, a business
 * status text with a status dot image, and two LinearLayouts for phone and navigation. bind
 * resolves six children by id and returns a binding only when all exist; otherwise it throws
 * naming the first missing id. The inflate overloads supply bind with a freshly inflated, detached
 * tree and attach it only when asked.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SyvoRaShopBinding implements ViewBinding {
    @NonNull public final CardView root;
    @NonNull public final ImageView ivStatusDot;
    /**
     * Both LinearLayout fields are held by reference; listeners or content set on them act on the
     * live card.
     */
    @NonNull public final LinearLayout llNavigate;
    @NonNull public final LinearLayout llPhone;
    @NonNull public final TextView tvAddress;
    @NonNull public final TextView tvBusinessStatus;
    @NonNull public final TextView tvShopName;

    public SyvoRaShopBinding(
            @NonNull CardView rootView,
            @NonNull ImageView ivStatusDot,
            @NonNull LinearLayout llNavigate,
            @NonNull LinearLayout llPhone,
            @NonNull TextView tvAddress,
            @NonNull TextView tvBusinessStatus,
            @NonNull TextView tvShopName
    ) {
        this.root = rootView;
        this.ivStatusDot = ivStatusDot;
        this.llNavigate = llNavigate;
        this.llPhone = llPhone;
        this.tvAddress = tvAddress;
        this.tvBusinessStatus = tvBusinessStatus;
        this.tvShopName = tvShopName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static SyvoRaShopBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path can report which id failed.
        int id;
        missingId: {
        // The status dot is checked first, so if it and tvShopName are both absent the message
        // names ivStatusDot.
        id = R.id.ivStatusDot;
        ImageView ivStatusDot = ViewBindings.findChildViewById(rootView, id);
        if (ivStatusDot == null) {
            break missingId;
        }

        id = R.id.llNavigate;
        // The generic lookup casts on assignment, so a view with this id that is not a
        // LinearLayout throws ClassCastException instead of the missing-view exception.
        LinearLayout llNavigate = ViewBindings.findChildViewById(rootView, id);
        if (llNavigate == null) {
            break missingId;
        }

        id = R.id.llPhone;
        LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
        if (llPhone == null) {
            break missingId;
        }

        id = R.id.tvAddress;
        TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
        if (tvAddress == null) {
            break missingId;
        }

        id = R.id.tvBusinessStatus;
        TextView tvBusinessStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvBusinessStatus == null) {
            break missingId;
        }

        id = R.id.tvShopName;
        TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
        if (tvShopName == null) {
            break missingId;
        }

        // The root must be a CardView; the cast runs only after all six children were found.
        return new SyvoRaShopBinding((CardView) rootView, ivStatusDot, llNavigate, llPhone, tvAddress, tvBusinessStatus, tvShopName);
        }
        // Resource name of the failing id, in the form package:id/tvAddress, goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SyvoRaShopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyvoRaShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the CardView root that bind casts.
        View root = inflater.inflate(R.layout.item_local_life_usable_shop, parent, false);
        // Attaching here, before bind, adds the card to the parent even if bind then throws on a
        // missing child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
