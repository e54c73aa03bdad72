/*
 * Binds activity_my_footmark, whose root is a LinearLayout, to a back ImageView, a material
 * TabLayout and a ViewPager2. inflate builds the tree and forwards the root to bind. bind finds
 * the three children by ID in that order and throws naming the first one absent. Nothing here
 * connects the tabs to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;

public final class MyFootmarkBinding implements ViewBinding {
    /**
     * Stores the views as given with no lookup; bind is the path that checks each one exists under
     * its ID.
     */
    public MyFootmarkBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
        @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    /**
     * Cast from the tabLayout child, so that view must be this material TabLayout or a subclass.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Cast from the viewPager child, so that view must be a ViewPager2 or a subclass.
     */
    @NonNull
    public final ViewPager2 viewPager;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyFootmarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyFootmarkBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from parent without attaching;
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_my_footmark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyFootmarkBinding bind(@NonNull View rootView) {
        // ivBack is checked first, then tabLayout, then viewPager. For example, if only viewPager
        // is missing, the first two lookups succeed, id ends at viewPager, and that is the name
        // reported.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivBack != null) {
            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = R.id.viewPager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    // The root cast to LinearLayout happens only after all three children are
                    // found.
                    return new MyFootmarkBinding((LinearLayout) rootView, ivBack, tabLayout, viewPager);
                }
            }
        }
        // id is the ID of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
