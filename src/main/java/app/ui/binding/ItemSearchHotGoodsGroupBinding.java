/*
 * Wraps the item_search_hot_goods_group layout, exposing a group title TextView and the
 * RecyclerView that lists the group's goods through final fields on a LinearLayout root. Both
 * inflate overloads build the tree and pass it to bind. bind finds the two children by id and
 * constructs the binding only when both exist. Otherwise it throws with the name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ItemSearchHotGoodsGroupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bound from rvGroupGoods; no adapter or layout manager is set by this class.
     */
    @NonNull
    public final RecyclerView goodsList;

    @NonNull
    public final TextView groupTitle;

    public ItemSearchHotGoodsGroupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView goodsList,
                                          @NonNull TextView groupTitle) {
        this.rootView = rootView;
        this.goodsList = goodsList;
        this.groupTitle = groupTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchHotGoodsGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchHotGoodsGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params because attachToRoot is false; adding happens
        // next, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_search_hot_goods_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchHotGoodsGroupBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup: if rvGroupGoods is found but tvGroupTitle is not, the
        // exception names tvGroupTitle.
        missingId: {
            id = R.id.rvGroupGoods;
            RecyclerView goodsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (goodsList != null) {
                id = R.id.tvGroupTitle;
                TextView groupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (groupTitle != null) {
                    // The cast requires the root of the given view to be a LinearLayout, otherwise
                    // ClassCastException is thrown.
                    return new ItemSearchHotGoodsGroupBinding((LinearLayout) rootView, goodsList, groupTitle);
                }
            }
            break missingId;
        }
        // Only reached after a null lookup; the full resource name makes the error point at the
        // exact id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
