/*
 * Binds the item_home_topic_banner card: a CardView root holding an indicator LinearLayout and a
 * ViewPager2 for banner pages. bind requires both children, looks them up in that order, and
 * throws naming the first missing id. inflate creates the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;

// viewbinding 视图绑定 对应的 item 布局

public final class ItemHomeTopicBannerBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final LinearLayout indicator; // 注意：id 是 llIndicator

    /**
     * This is a ViewPager2, not the ViewPager used in FragmentHomeBinding; adapters and page
     * callbacks written for one do not fit the other.
     */
    @NonNull
    public final ViewPager2 bannerPager; // 注意：id 是 viewPagerBanner

    public ItemHomeTopicBannerBinding(
            @NonNull CardView root,
            @NonNull LinearLayout indicator,
            @NonNull ViewPager2 bannerPager) {
        super();
        this.root = root;
        this.indicator = indicator;
        this.bannerPager = bannerPager;
    }

    @Override@NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ItemHomeTopicBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeTopicBannerBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the root is added by hand after inflation, so parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.item_home_topic_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeTopicBannerBinding bind(@NonNull View view) {
        int id;
        id = R.id.llIndicator;
        LinearLayout indicator = ViewBindings.findChildViewById(view, id);
        if (indicator != null) {
            id = R.id.viewPagerBanner;
            ViewPager2 bannerPager = ViewBindings.findChildViewById(view, id);
            if (bannerPager != null) {
                return new ItemHomeTopicBannerBinding((CardView) view, indicator, bannerPager);
            }
        }
        // If llIndicator is missing, viewPagerBanner is never looked up and id names llIndicator.
        final String diff = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(diff));
    }
}
