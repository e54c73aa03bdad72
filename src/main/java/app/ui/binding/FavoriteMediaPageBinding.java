/*
 * Maps page_chat_media_favorite, with a FrameLayout root, to typed fields: two chip TextViews,
 * their LinearLayout container, a nested LayoutImEmptyStateBinding and a RecyclerView. inflate
 * builds the tree and passes its root to bind. bind looks up five child IDs in a fixed order,
 * stops at the first one missing and throws naming it. The empty-state child is not stored as a
 * bare view but wrapped by LayoutImEmptyStateBinding.bind, so that nested bind runs while this
 * binding is being built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class FavoriteMediaPageBinding implements ViewBinding {
    /**
     * Takes the nested binding rather than the raw empty-state view; the parameter iMediaBinding
     * is stored in the field emptyView.
     */
    public FavoriteMediaPageBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView chipFavFile,
            @NonNull TextView chipFavMedia,
            @NonNull LinearLayout favChips,
            @NonNull LayoutImEmptyStateBinding iMediaBinding,
            @NonNull RecyclerView favoritesList) {
        this.rootView = rootView;
        this.chipFavFile = chipFavFile;
        this.chipFavMedia = chipFavMedia;
        this.favChips = favChips;
        this.emptyView = iMediaBinding;
        this.favoritesList = favoritesList;
    }

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView chipFavFile;

    @NonNull
    public final TextView chipFavMedia;

    @NonNull
    public final LinearLayout favChips;

    /**
     * Built by LayoutImEmptyStateBinding.bind from the child found under R.id.layoutFavEmpty.
     */
    @NonNull
    public final LayoutImEmptyStateBinding emptyView;

    @NonNull
    public final RecyclerView favoritesList;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteMediaPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteMediaPageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from parent without attaching it;
        // the attach below happens only on request, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.page_chat_media_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteMediaPageBinding bind(@NonNull View rootView) {
        // Checks run chipFavFile, chipFavMedia, layoutFavChips, layoutFavEmpty, rvFavorite. For
        // example, with layoutFavChips and rvFavorite both missing, id stops at layoutFavChips and
        // that name goes into the message.
        int id = R.id.chipFavFile;
        TextView chipFavFile = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (chipFavFile != null) {
            id = R.id.chipFavMedia;
            TextView chipFavMedia = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chipFavMedia != null) {
                id = R.id.layoutFavChips;
                LinearLayout favChips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (favChips != null) {
                    id = R.id.layoutFavEmpty;
                    // The empty-state view is fetched untyped and handed to
                    // LayoutImEmptyStateBinding.bind. Anything that call throws surfaces before
                    // rvFavorite is checked.
                    View emptyViewView = ViewBindings.findChildViewById(rootView, id);
                    if (emptyViewView != null) {
                        LayoutImEmptyStateBinding emptyView = LayoutImEmptyStateBinding.bind(emptyViewView);
                        id = R.id.rvFavorite;
                        RecyclerView favoritesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (favoritesList != null) {
                            // The FrameLayout cast comes only after every lookup succeeds, so a
                            // missing child is reported before a wrong root type would be.
                            return new FavoriteMediaPageBinding(
                                    (FrameLayout) rootView,
                                    chipFavFile,
                                    chipFavMedia,
                                    favChips,
                                    emptyView,
                                    favoritesList);
                        }
                    }
                }
            }
        }
        // id is the ID whose lookup returned null; the message carries its package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
