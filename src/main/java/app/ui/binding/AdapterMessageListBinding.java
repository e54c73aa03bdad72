/*
 * Wraps one inflated message-list item and keeps its views in final fields: two ImageViews, four
 * TextViews and the LinearLayout root. inflate creates the tree and passes it to bind, which can
 * also take a root inflated elsewhere. bind looks up six children by ID and throws on the first
 * that is missing. The root is stored in two fields, root and itemLayout, so both name the same
 * view object.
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
 * Binding for {@link R.layout#adapter_message_list}
 */
public final class AdapterMessageListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivImageState;

    @NonNull
    public final ImageView ivLogo;

    /**
     * Same object as root, taken from the root by a cast in bind rather than from a child lookup.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvType;

    /**
     * bind passes the root view both as root and as itemLayout.
     */
    public AdapterMessageListBinding(@NonNull LinearLayout root, @NonNull ImageView ivImageState,
            @NonNull ImageView ivLogo, @NonNull LinearLayout itemLayout,
            @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvTitle,
            @NonNull TextView tvType) {
        this.root = root;
        this.ivImageState = ivImageState;
        this.ivLogo = ivLogo;
        this.itemLayout = itemLayout;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdapterMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterMessageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterMessageListBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks out to the throw; the root cast inside this block sets no
        // ID, so it never changes which ID is reported.
        missingId: {
            id = R.id.iv_image_state;
            ImageView ivImageState = ViewBindings.findChildViewById(rootView, id);
            if (ivImageState == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            // The item layout is the root view itself.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // All six lookups succeeded here, so the root is passed twice, as root and as
            // itemLayout, with no null argument.
            return new AdapterMessageListBinding((LinearLayout) rootView, ivImageState, ivLogo,
                    itemLayout, tvContent, tvTime, tvTitle, tvType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
