/*
 * Binds a card layout rooted in a ConstraintLayout that contains an image, a price container and a
 * price text. inflate creates the root, attaches it if asked, then calls bind to resolve three
 * children in sequence. Each lookup runs only if the one before it succeeded, and the first
 * missing ID is reported through a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class FlashSaleCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView flashImage;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final TextView priceText;

    public FlashSaleCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flashImage,
                                @NonNull LinearLayout priceLayout, @NonNull TextView priceText) {
        this.root = rootView;
        this.flashImage = flashImage;
        this.priceLayout = priceLayout;
        this.priceText = priceText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FlashSaleCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlashSaleCardBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The root gets layout params from parent without being attached here. A true
        // attachToParent requires a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.item_flash_sale_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlashSaleCardBinding bind(@NonNull View rootView) {
        int id;
        // Example: if ivFlashGoods and llFlashPrice exist but tvFlashPrice does not, id ends at
        // R.id.tvFlashPrice, the innermost check fails, and the exception names tvFlashPrice.
        id = R.id.ivFlashGoods;
        ImageView flashImage = ViewBindings.findChildViewById(rootView, id);
        if (flashImage != null) {
            id = R.id.llFlashPrice;
            // Assigning to LinearLayout casts the found view, so a different view type under
            // llFlashPrice throws ClassCastException.
            LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout != null) {
                id = R.id.tvFlashPrice;
                TextView priceText = ViewBindings.findChildViewById(rootView, id);
                if (priceText != null) {
                    // The root must be a ConstraintLayout or this cast throws ClassCastException.
                    return new FlashSaleCardBinding((ConstraintLayout) rootView, flashImage,
                            priceLayout, priceText);
                }
            }
        }
        // getResourceName turns the last attempted ID, the one that failed, into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
