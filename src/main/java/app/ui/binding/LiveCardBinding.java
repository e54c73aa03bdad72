/*
 * Binds item_live_card, a CardView showing a live stream's cover, title, status and viewer count
 * together with a store avatar, store name and follow text. inflate inflates the card, attaches it
 * to parent only on request, and passes the root to bind. bind looks up seven child IDs in turn,
 * stopping at the first missing one and throwing a NullPointerException that names it. Only when
 * all seven are found does it cast the root to CardView and build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class LiveCardBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    /**
     * liveCover is a plain ImageView while storeAvatar is a ShapeImageView. findChildViewById
     * returns whatever type the assignment asks for, so a view of another type under that ID fails
     * with ClassCastException.
     */
    @NonNull
    public final ImageView liveCover;
    @NonNull
    public final ShapeImageView storeAvatar;
    @NonNull
    public final TextView follow;
    @NonNull
    public final TextView liveStatus;
    @NonNull
    public final TextView liveTitle;
    @NonNull
    public final TextView storeName;
    @NonNull
    public final TextView viewerCount;

    /**
     * The five TextView arguments after the two image views are matched by position only. Their
     * order must match bind's call, since a swap compiles.
     */
    public LiveCardBinding(@NonNull CardView rootView,
            @NonNull ImageView liveCover,
            @NonNull ShapeImageView storeAvatar,
            @NonNull TextView follow,
            @NonNull TextView liveStatus,
            @NonNull TextView liveTitle,
            @NonNull TextView storeName,
            @NonNull TextView viewerCount) {
        this.rootView = rootView;
        this.liveCover = liveCover;
        this.storeAvatar = storeAvatar;
        this.follow = follow;
        this.liveStatus = liveStatus;
        this.liveTitle = liveTitle;
        this.storeName = storeName;
        this.viewerCount = viewerCount;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the card itself. With true,
        // LayoutInflater would return parent, and bind would then search and cast the wrong root.
        View root = inflater.inflate(R.layout.item_live_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveCardBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. For example, a card without tvLiveStatus passes
        // ivLiveCover, ivStoreAvatar and tvFollow, then falls out with id equal to
        // R.id.tvLiveStatus for the message.
        int id;
        id = R.id.ivLiveCover;
        ImageView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
        if (ivLiveCover != null) {
            id = R.id.ivStoreAvatar;
            ShapeImageView ivStoreAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivStoreAvatar != null) {
                id = R.id.tvFollow;
                TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
                if (tvFollow != null) {
                    id = R.id.tvLiveStatus;
                    TextView tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
                    if (tvLiveStatus != null) {
                        id = R.id.tvLiveTitle;
                        TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvLiveTitle != null) {
                            id = R.id.tvStoreName;
                            TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
                            if (tvStoreName != null) {
                                id = R.id.tvViewerCount;
                                TextView tvViewerCount = ViewBindings.findChildViewById(rootView, id);
                                if (tvViewerCount != null) {
                                    return new LiveCardBinding(
                                            (CardView) rootView,
                                            ivLiveCover,
                                            ivStoreAvatar,
                                            tvFollow,
                                            tvLiveStatus,
                                            tvLiveTitle,
                                            tvStoreName,
                                            tvViewerCount);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
