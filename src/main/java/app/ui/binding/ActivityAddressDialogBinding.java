/*
 * Holds direct references to the three WheelView children of the address dialog layout so callers
 * reach them without repeated lookups. Either inflate overload builds
 * R.layout.activity_address_dialog and hands its root to bind. bind can also be called on a root
 * inflated elsewhere: it finds each child by id, casts the root to LinearLayout and constructs the
 * holder. All fields are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.pickerUntil.WheelView;

public final class ActivityAddressDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final WheelView city;
    @NonNull
    public final WheelView district;
    @NonNull
    public final WheelView province;

    public ActivityAddressDialogBinding(@NonNull LinearLayout rootView, @NonNull WheelView city, @NonNull WheelView district, @NonNull WheelView province) {
        this.rootView = rootView;
        this.city = city;
        this.district = district;
        this.province = province;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, yet parent is still passed so the root gets
        // layout params from it. Attaching is then done by hand, which throws NullPointerException
        // if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.activity_address_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddressDialogBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // A break skips the return and lands on the throw with id still holding the id just
        // searched. For example, if id_city is found but id_district is not, the message names
        // id_district and id_province is never looked up.
        missingId: {
            id = R.id.id_city;
            WheelView city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = R.id.id_district;
            WheelView district = ViewBindings.findChildViewById(rootView, id);
            if (district == null) {
                break missingId;
            }

            id = R.id.id_province;
            WheelView province = ViewBindings.findChildViewById(rootView, id);
            if (province == null) {
                break missingId;
            }

            return new ActivityAddressDialogBinding((LinearLayout) rootView, city, district, province);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
