/*
 * Binds adapter_feature_local_life to a LinearLayout root with a ShapeImageView and a TextView.
 * bind finds both by id and throws if either is missing, so a returned instance has no null
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * ViewBinding wrapper for R.layout.adapter_feature_local_life.
 */
public final class SyvoRaItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * A ShapeImageView, not a platform ImageView; the layout's iv_logo must use that class or the
     * cast in bind throws ClassCastException.
     */
    @NonNull
    public final ShapeImageView logo;

    @NonNull
    public final TextView name;

    public SyvoRaItemBinding(@NonNull LinearLayout root, @NonNull ShapeImageView logo, @NonNull TextView name) {
        this.root = root;
        this.logo = logo;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SyvoRaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyvoRaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null when attachToParent is false; during inflation it is used only for
        // LayoutParams.
        View view = inflater.inflate(R.layout.adapter_feature_local_life, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static SyvoRaItemBinding bind(@NonNull View view) {
        int id = R.id.iv_logo;
        ShapeImageView logo = (ShapeImageView) ViewBindings.findChildViewById(view, id);
        if (logo != null) {
            id = R.id.tvName;
            TextView name = (TextView) ViewBindings.findChildViewById(view, id);
            if (name != null) {
                // Casting the root to LinearLayout fails if bind receives a view of another type.
                return new SyvoRaItemBinding((LinearLayout) view, logo, name);
            }
        }
        // id is R.id.iv_logo if the image is missing, and R.id.tvName if only the text view is.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
