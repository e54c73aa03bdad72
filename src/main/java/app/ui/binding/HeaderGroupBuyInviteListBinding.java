/*
 * Binds the header layout of the group-buy invite list under a RelativeLayout root. The holder has
 * four ImageView fields (back, rule, share and top background) and a title TextView. inflate
 * builds R.layout.header_group_buy_invite_list and passes the root to bind. bind resolves the five
 * ids in order and either returns the holder or throws NullPointerException naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class HeaderGroupBuyInviteListBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView rule;
    @NonNull
    public final ImageView share;
    @NonNull
    public final ImageView topBackground;
    @NonNull
    public final TextView title;

    /**
     * Takes already-resolved views and stores them unchecked. Three ImageView parameters sit side
     * by side, so a misordered call still compiles.
     */
    public HeaderGroupBuyInviteListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back, @NonNull ImageView rule, @NonNull ImageView share, @NonNull ImageView topBackground, @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.rule = rule;
        this.share = share;
        this.topBackground = topBackground;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderGroupBuyInviteListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderGroupBuyInviteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the root standalone for bind while parent still
        // supplies layout params. A manual addView follows only on request, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.header_group_buy_invite_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderGroupBuyInviteListBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // A failed lookup breaks to the shared throw carrying the id just tried. If ivBack and
        // ivRule are found but ivShare is missing, the message names ivShare, and ivTopBackground
        // and tvTitle are never searched.
        missingId: {
            id = R.id.ivBack;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.ivRule;
            ImageView rule = ViewBindings.findChildViewById(rootView, id);
            if (rule == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.ivTopBackground;
            ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
            if (topBackground == null) {
                break missingId;
            }

            // The last lookup; once it succeeds, the throw below becomes unreachable for this
            // call.
            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException after every child was found.
            return new HeaderGroupBuyInviteListBinding((RelativeLayout) rootView, back, rule, share, topBackground, title);
        }
        // getResourceName converts the int id into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
