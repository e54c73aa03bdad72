/*
 * Holds typed references to the views of the fragment_home layout: a LinearLayout root, the search
 * bar LinearLayout and a ViewPager. The inflate overloads build the view tree and hand it to bind.
 * bind looks up each required child by id and either returns a fully filled binding or throws,
 * naming the first id it could not find.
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

// viewbinding 视图绑定 对应的 fragment

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout searchLayout; // 注意：id 是 ll_serch

    @NonNull
    public final ViewPager viewPager;

    public FragmentHomeBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout searchLayout,
            @NonNull ViewPager viewPager) {
        super();
        this.root = root;
        this.searchLayout = searchLayout;
        this.viewPager = viewPager;
    }

    @Override@NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater choose layout params from the
        // parent's type without attaching the view; attaching happens separately below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        // Holds the id currently being looked up, so after a failed lookup it still names the
        // missing view for the exception message.
        int id;
        id = R.id.ll_serch;
        LinearLayout searchLayout = ViewBindings.findChildViewById(view, id);
        if (searchLayout != null) {
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(view, id);
            if (viewPager != null) {
                return new FragmentHomeBinding((LinearLayout) view, searchLayout, viewPager);
            }
        }
        final String diff = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(diff));
    }
}
