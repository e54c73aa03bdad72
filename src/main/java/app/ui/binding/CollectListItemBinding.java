/*
 * Binds one row built from the adapter_collect_list layout, whose root is a LinearLayout holding a
 * check box, an image, a nested LinearLayout and six text fields. inflate creates the row and
 * delegates to bind. bind finds each child by id in a fixed order and builds the binding only when
 * all nine are present. A missing child stops the search at that point and raises an exception
 * naming its id. The fields are final, so one instance always refers to the same row views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CollectListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final CheckBox cbRead;
    @NonNull
    public final ImageView ivHeadUrl;
    /**
     * Found by id inside the row, so it is a different view from root even though both are
     * LinearLayouts.
     */
    @NonNull
    public final LinearLayout llShop;
    @NonNull
    public final TextView tvEvaluateNum;
    @NonNull
    public final TextView tvMaxPrice;
    @NonNull
    public final TextView tvMinPrice;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSell;
    @NonNull
    public final TextView tvType;

    public CollectListItemBinding(@NonNull LinearLayout root, @NonNull CheckBox cbRead,
                                  @NonNull ImageView ivHeadUrl, @NonNull LinearLayout llShop,
                                  @NonNull TextView tvEvaluateNum, @NonNull TextView tvMaxPrice,
                                  @NonNull TextView tvMinPrice, @NonNull TextView tvName,
                                  @NonNull TextView tvSell, @NonNull TextView tvType) {
        this.root = root;
        this.cbRead = cbRead;
        this.ivHeadUrl = ivHeadUrl;
        this.llShop = llShop;
        this.tvEvaluateNum = tvEvaluateNum;
        this.tvMaxPrice = tvMaxPrice;
        this.tvMinPrice = tvMinPrice;
        this.tvName = tvName;
        this.tvSell = tvSell;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Convenience form: the row is not attached anywhere, and no parent is used to build its
     * layout parameters.
     */
    @NonNull
    public static CollectListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attachToRoot false lets the inflater resolve the row's layout
        // attributes against that parent. attachToParent true requires a non-null parent, because
        // addView is then called on it.
        View view = inflater.inflate(R.layout.adapter_collect_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CollectListItemBinding bind(@NonNull View view) {
        // Each successful lookup overwrites id with the next one to check, so when a lookup fails
        // id names exactly that child. Later ids are never looked up.
        int id;
        id = R.id.cbRead;
        CheckBox cbRead = ViewBindings.findChildViewById(view, id);
        if (cbRead != null) {
            id = R.id.iv_headUrl;
            ImageView ivHeadUrl = ViewBindings.findChildViewById(view, id);
            if (ivHeadUrl != null) {
                id = R.id.ll_shop;
                LinearLayout llShop = ViewBindings.findChildViewById(view, id);
                if (llShop != null) {
                    id = R.id.tv_evaluateNum;
                    TextView tvEvaluateNum = ViewBindings.findChildViewById(view, id);
                    if (tvEvaluateNum != null) {
                        id = R.id.tv_maxPrice;
                        TextView tvMaxPrice = ViewBindings.findChildViewById(view, id);
                        if (tvMaxPrice != null) {
                            id = R.id.tv_minPrice;
                            TextView tvMinPrice = ViewBindings.findChildViewById(view, id);
                            if (tvMinPrice != null) {
                                id = R.id.tv_name;
                                TextView tvName = ViewBindings.findChildViewById(view, id);
                                if (tvName != null) {
                                    id = R.id.tv_sell;
                                    TextView tvSell = ViewBindings.findChildViewById(view, id);
                                    if (tvSell != null) {
                                        id = R.id.tv_type;
                                        TextView tvType = ViewBindings.findChildViewById(view, id);
                                        if (tvType != null) {
                                            // The cast of view to LinearLayout happens only after
                                            // all nine children are found; a root of another type
                                            // fails here with ClassCastException instead.
                                            return new CollectListItemBinding((LinearLayout) view, cbRead, ivHeadUrl,
                                                    llShop, tvEvaluateNum, tvMaxPrice, tvMinPrice, tvName, tvSell,
                                                    tvType);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a row layout lacking tv_sell passes the first seven checks, leaves id at
        // R.id.tv_sell and throws with a message ending in "id/tv_sell".
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
