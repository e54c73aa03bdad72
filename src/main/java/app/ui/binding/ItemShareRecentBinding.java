/*
 * Binds a recent-share item made of a LinearLayout root, a shaped avatar image and a name text.
 * Both inflate overloads inflate the layout and defer to bind. bind looks up the two children in
 * order and throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ItemShareRecentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ShapeImageView shareAvatar;

    @NonNull
    public final TextView shareName;

    public ItemShareRecentBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView shareAvatar,
            @NonNull TextView shareName) {
        this.root = rootView;
        this.shareAvatar = shareAvatar;
        this.shareName = shareName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemShareRecentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no container layout params are applied and the item is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShareRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the item root; addView then attaches it when
        // attachToParent is set.
        View root = inflater.inflate(R.layout.item_share_recent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShareRecentBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search so that the code after the block knows which view was
        // missing.
        missingId: {
            id = R.id.ivShareAvatar;
            // The lookup result is cast to ShapeImageView via the local's type, so another view
            // class under this id throws ClassCastException.
            ShapeImageView shareAvatar = ViewBindings.findChildViewById(rootView, id);
            if (shareAvatar == null) {
                break missingId;
            }

            id = R.id.tvShareName;
            TextView shareName = ViewBindings.findChildViewById(rootView, id);
            if (shareName == null) {
                break missingId;
            }

            // This cast requires the item's root to be a LinearLayout.
            return new ItemShareRecentBinding((LinearLayout) rootView, shareAvatar, shareName);
        }
        // For example, with ivShareAvatar present and tvShareName missing, the message ends in
        // "id/tvShareName".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
