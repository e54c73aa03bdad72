/*
 * Binds the dialog_cs_order_select layout, whose root is a FrameLayout, to seven typed children:
 * an EditText, an ImageView, a LinearLayout, a RecyclerView and three TextViews. inflate creates
 * the tree and passes its root to bind, which checks the children one by one in a fixed order and
 * throws a NullPointerException naming the first absent ID. The binding then only holds these
 * references for callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DialogCsOrderSelectBinding implements ViewBinding {
    /**
     * bind casts the given view to FrameLayout, so the layout's root element must be a FrameLayout
     * or a subclass.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Declared as a TextView, so the layout element may be a TextView or any subclass of it, such
     * as Button.
     */
    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout layoutTabs;

    @NonNull
    public final RecyclerView rvOrderList;

    @NonNull
    public final TextView tabAfterSale;

    @NonNull
    public final TextView tabNormalOrder;

    /**
     * Argument order in bind's call must match these parameters; three are TextViews, so a swap
     * among them compiles but binds the wrong view.
     */
    public DialogCsOrderSelectBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSearch,
            @NonNull EditText etSearch, @NonNull ImageView ivClose,
            @NonNull LinearLayout layoutTabs, @NonNull RecyclerView rvOrderList,
            @NonNull TextView tabAfterSale, @NonNull TextView tabNormalOrder) {
        this.root = rootView;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.ivClose = ivClose;
        this.layoutTabs = layoutTabs;
        this.rvOrderList = rvOrderList;
        this.tabAfterSale = tabAfterSale;
        this.tabNormalOrder = tabNormalOrder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Narrows the ViewBinding return type to FrameLayout so callers need no cast.
        return root;
    }

    @NonNull
    public static DialogCsOrderSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, root layout attributes that need a containing ViewGroup are not
        // applied, and the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCsOrderSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent lets the inflater build matching layout parameters, while false leaves
        // attaching to the addView step below.
        View root = inflater.inflate(R.layout.dialog_cs_order_select, parent, false);
        // true here requires a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCsOrderSelectBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID in id, so after a null result id names the view that
        // could not be found.
        int id;
        id = R.id.btnSearch;
        TextView btnSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnSearch != null) {
            id = R.id.etSearch;
            EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etSearch != null) {
                id = R.id.ivClose;
                ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivClose != null) {
                    // The two tab views are searched from rootView, not from layoutTabs, so
                    // binding succeeds whether or not they sit inside it.
                    id = R.id.layoutTabs;
                    LinearLayout layoutTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (layoutTabs != null) {
                        id = R.id.rvOrderList;
                        RecyclerView rvOrderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (rvOrderList != null) {
                            id = R.id.tabAfterSale;
                            TextView tabAfterSale = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tabAfterSale != null) {
                                id = R.id.tabNormalOrder;
                                TextView tabNormalOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tabNormalOrder != null) {
                                    // Runs only after all seven lookups succeed; the cast to
                                    // FrameLayout fails with ClassCastException if the root has
                                    // another type.
                                    return new DialogCsOrderSelectBinding((FrameLayout) rootView, btnSearch,
                                            etSearch, ivClose, layoutTabs, rvOrderList, tabAfterSale,
                                            tabNormalOrder);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If btnSearch, etSearch and ivClose resolve but layoutTabs does not, id equals
        // R.id.layoutTabs, the three later lookups are skipped, and the message reports only that
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
