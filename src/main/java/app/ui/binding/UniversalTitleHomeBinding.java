/*
 * Binds the universal_title_home layout, which the class comment describes as a back button,
 * title, history button and add button. inflate creates the tree and passes it to bind, which
 * checks the five child views one at a time and throws on the first one missing. bind stores the
 * root LinearLayout in both root and container, so the two fields always point to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * 标题栏 universal_title_home 的视图绑定。
 *
 * <p>包含返回按钮 / 标题 / 历史按钮 / 新增按钮。
 */
public final class UniversalTitleHomeBinding implements ViewBinding {
    /**
     * The same object as container; getRoot returns it.
     */
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView ivAdd;
    @NonNull public final ImageView ivBacks;
    @NonNull public final ImageView ivHistory;
    /**
     * Not looked up by ID: bind assigns the cast root view itself, so it is identical to root.
     */
    @NonNull public final LinearLayout container;
    @NonNull public final TextView tvAdd;
    @NonNull public final TextView tvTitle;

    public UniversalTitleHomeBinding(@NonNull LinearLayout root, @NonNull ImageView ivAdd,
                                     @NonNull ImageView ivBacks, @NonNull ImageView ivHistory,
                                     @NonNull LinearLayout container, @NonNull TextView tvAdd,
                                     @NonNull TextView tvTitle) {
        this.root = root;
        this.ivAdd = ivAdd;
        this.ivBacks = ivBacks;
        this.ivHistory = ivHistory;
        this.container = container;
        this.tvAdd = tvAdd;
        this.tvTitle = tvTitle;
    }

    @Override @NonNull public LinearLayout getRoot() { return root; }

    @NonNull
    public static UniversalTitleHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout_ attributes have no parent to produce
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UniversalTitleHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attach) {
        // Never attaches during inflation; a non-null parent only supplies layout params.
        View root = inflater.inflate(R.layout.universal_title_home, parent, false);
        // attach true with a null parent fails here, because addView is called on parent without a
        // check.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static UniversalTitleHomeBinding bind(@NonNull View view) {
        // Lookup order is ivAdd, iv_backs, ivHistory, tvAdd, tv_title; id tracks the current step
        // so a failure names it.
        int id = R.id.ivAdd;
        ImageView ivAdd = ViewBindings.findChildViewById(view, id);
        if (ivAdd != null) {
            id = R.id.iv_backs;
            ImageView ivBacks = ViewBindings.findChildViewById(view, id);
            if (ivBacks != null) {
                id = R.id.ivHistory;
                ImageView ivHistory = ViewBindings.findChildViewById(view, id);
                if (ivHistory != null) {
                    // The cast sits between lookups, so a root that is not a LinearLayout throws
                    // ClassCastException before tvAdd and tv_title are searched.
                    LinearLayout container = (LinearLayout) view;
                    id = R.id.tvAdd;
                    TextView tvAdd = ViewBindings.findChildViewById(view, id);
                    if (tvAdd != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = ViewBindings.findChildViewById(view, id);
                        if (tvTitle != null) {
                            // container is passed twice, once as root and once as container, so
                            // both fields refer to the one view.
                            return new UniversalTitleHomeBinding(container, ivAdd, ivBacks, ivHistory,
                                    container, tvAdd, tvTitle);
                        }
                    }
                }
            }
        }
        // Example: if the three images are found but tvAdd is not, id is R.id.tvAdd and the
        // message gives its full resource name.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missing);
    }
}
