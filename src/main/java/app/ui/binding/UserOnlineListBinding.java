/*
 * Binds item_user_online_list, a LinearLayout whose only bound child is a RecyclerView with ID
 * rcv_num_list. inflate inflates the layout, optionally attaches it to parent, and hands it to
 * bind, which looks up that single ID and either builds the binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class UserOnlineListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rcvNumList;

    public UserOnlineListBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView rcvNumList) {
        this.rootView = rootView;
        this.rcvNumList = rcvNumList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserOnlineListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserOnlineListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not parent, is returned. If attachToParent
        // is true and parent is null, the call fails on addView.
        View root = inflater.inflate(R.layout.item_user_online_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserOnlineListBinding bind(@NonNull View rootView) {
        int id;
        // Only one ID is needed, so on failure id is always R.id.rcv_num_list, and getResourceName
        // turns it into the full package:type/entry name for the message.
        id = R.id.rcv_num_list;
        androidx.recyclerview.widget.RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
        if (rcv != null) {
            return new UserOnlineListBinding((LinearLayout) rootView, rcv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
