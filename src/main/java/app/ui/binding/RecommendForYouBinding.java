/*
 * Binds the item_recommend_for_you layout: a LinearLayout root holding a RecyclerView and a
 * view-all text view. The inflate overloads inflate the layout and pass it to bind. bind checks
 * both children and either returns the holder or throws naming the first id it could not find.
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

public final class RecommendForYouBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Found under the id rv_image; this holder stores the reference and sets no adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView viewAll;

    public RecommendForYouBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView, @NonNull TextView viewAll) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.viewAll = viewAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecommendForYouBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendForYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent contributes only layout params. addView below attaches it,
        // and needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_recommend_for_you, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendForYouBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups run in order with id set first each time. If rv_image is absent, id is
        // R.id.rv_image and the second lookup never runs. If only tv_view_all is absent, id is
        // R.id.tv_view_all.
        missingId: {
            id = R.id.rv_image;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.tv_view_all;
                TextView viewAll = ViewBindings.findChildViewById(rootView, id);
                if (viewAll != null) {
                    // The root cast to LinearLayout follows both lookups, so a missing child is
                    // reported before a wrong root class.
                    return new RecommendForYouBinding((LinearLayout) rootView, recyclerView, viewAll);
                }
            }
            break missingId;
        }
        // getResourceName renders the failing id as its package:type/entry name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
