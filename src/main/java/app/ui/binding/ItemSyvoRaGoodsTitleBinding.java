/*
 * Wraps a layout whose root and only bound child are both LinearLayouts; inflate reads
 * R.layout.item_local_life_goods_title. bind resolves the single child by id and either returns
 * the binding or throws naming that id. Callers reach the tab row through the returned field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSyvoRaGoodsTitleBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    /**
     * Resolved from llGoodsTypeTabs and cast to LinearLayout, so the layout must declare that type
     * for this id.
     */
    @NonNull public final LinearLayout goodsTypeTabs;

    public ItemSyvoRaGoodsTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout goodsTypeTabs) {
        this.rootView = rootView;
        this.goodsTypeTabs = goodsTypeTabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSyvoRaGoodsTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSyvoRaGoodsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout inflated here is item_local_life_goods_title. bind checks for
        // llGoodsTypeTabs, so any layout passed to bind must contain that id.
        View root = inflater.inflate(R.layout.item_local_life_goods_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSyvoRaGoodsTitleBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds a single lookup, so the only possible error is a missing
        // llGoodsTypeTabs.
        missingId: {
            id = R.id.llGoodsTypeTabs;
            LinearLayout goodsTypeTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (goodsTypeTabs == null) {
                break missingId;
            }

            // The root is cast as well, so it must also be a LinearLayout.
            return new ItemSyvoRaGoodsTitleBinding(
                (LinearLayout) rootView, goodsTypeTabs);
        }

        // Reached only when llGoodsTypeTabs was not found, and its resource name forms the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
