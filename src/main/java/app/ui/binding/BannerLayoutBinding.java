/*
 * Inflates banner_layout and exposes three of its child views as typed fields next to the
 * FrameLayout root. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id and either wraps them in a new binding or throws, naming the first id
 * it could not find. The fields are set once in the constructor, and getRoot returns the same root
 * that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.banner.BannerViewPager;

public final class BannerLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout bannerBottomView;

    @NonNull
    public final BannerViewPager bannerViewPager;

    @NonNull
    public final LinearLayout dotContainer;

    public BannerLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout bannerBottomView, @NonNull BannerViewPager bannerViewPager,
            @NonNull LinearLayout dotContainer) {
        this.rootView = rootView;
        this.bannerBottomView = bannerBottomView;
        this.bannerViewPager = bannerViewPager;
        this.dotContainer = dotContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can build the root's
        // layout parameters from the parent without adding the root to it. The root is added only
        // when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a failed lookup reports the missing view's name.
        int id;
        // On the first null lookup, break jumps past the later lookups and past the return. The
        // code after the block therefore runs only on failure, with id holding the failed lookup.
        missingId: {
            id = R.id.bannerBottomView;
            FrameLayout bannerBottomView = ViewBindings.findChildViewById(rootView, id);
            if (bannerBottomView == null) {
                break missingId;
            }

            id = R.id.bannerViewPager;
            BannerViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerViewPager == null) {
                break missingId;
            }

            id = R.id.dot_container;
            LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotContainer == null) {
                break missingId;
            }

            // The cast runs only after all three children are found. A root that is not a
            // FrameLayout therefore throws ClassCastException rather than the missing-view error.
            return new BannerLayoutBinding((FrameLayout) rootView, bannerBottomView, bannerViewPager, dotContainer);
        }
        // For example, if dot_container is absent, id still equals R.id.dot_container, and
        // getResourceName turns it into the full package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
