package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for R.layout.item_local_life_goods_title, holding the root and the one required tab
 * container.
 */
public final class ItemSyvoRaGoodsTitleBinding implements b_2 {
    @o0_2 public final LinearLayout rootView;
    @o0_2 public final LinearLayout goodsTypeTabs;

    public ItemSyvoRaGoodsTitleBinding(@o0_2 LinearLayout rootView, @o0_2 LinearLayout goodsTypeTabs) {
        this.rootView = rootView;
        this.goodsTypeTabs = goodsTypeTabs;
    }

    @Override
    @o0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ItemSyvoRaGoodsTitleBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ItemSyvoRaGoodsTitleBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Attached only when attachToParent is true; a null parent is fine otherwise.
        View root = inflater.inflate(R.layout.item_local_life_goods_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ItemSyvoRaGoodsTitleBinding bind(@o0_2 View rootView) {
        int id;
        missingId: {
            // Single lookup: a missing tab container fails the bind with its resource name in the
            // message.
            id = R.ViewIds.llGoodsTypeTabs;
            LinearLayout goodsTypeTabs = (LinearLayout) c_2.a(rootView, id);
            if (goodsTypeTabs == null) {
                break missingId;
            }

            // Both the root and the tab container must be LinearLayout or the casts throw.
            return new ItemSyvoRaGoodsTitleBinding(
                (LinearLayout) rootView, goodsTypeTabs);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
