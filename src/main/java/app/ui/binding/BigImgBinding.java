/*
 * Wraps the layout_big_img view tree, a LinearLayout root holding a ViewPager, as typed fields.
 * Both inflate overloads pass through bind, which throws a NullPointerException naming the
 * viewPager id if that child is absent.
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
import androidx.viewpager.widget.ViewPager;

import com.renvodex.mi.R;

public final class BigImgBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * This is the same object as root, because bind passes the one cast rootView for both.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ViewPager pager;

    public BigImgBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout, @NonNull ViewPager pager) {
        this.root = root;
        this.layout = layout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static BigImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BigImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own top view rather than parent,
        // which is what bind casts. Parent still supplies layout params. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_big_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigImgBinding bind(@NonNull View rootView) {
        LinearLayout layout = (LinearLayout) rootView;
        ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (pager != null) {
            return new BigImgBinding((LinearLayout) rootView, layout, pager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.viewPager)));
    }
}
