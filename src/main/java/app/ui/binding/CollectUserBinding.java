/*
 * Binds a list page rooted in a FrameLayout that holds a RecyclerView for users and a
 * SmartRefreshLayout. inflate creates the views and delegates to bind. bind finds the list first
 * and the refresh layout second, and throws a NullPointerException naming the first ID it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CollectUserBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final RecyclerView userList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public CollectUserBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView userList,
                              @NonNull SmartRefreshLayout refreshLayout) {
        this.root = rootView;
        this.userList = userList;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CollectUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectUserBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from that parent.
        // The optional addView follows and needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_collect_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollectUserBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches the views beneath rootView, not rootView itself, so neither
        // ID may belong to the root.
        id = R.id.rvUserList;
        RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
        if (userList != null) {
            id = R.id.srlUser;
            // Assigning the lookup result to SmartRefreshLayout casts it, so a view of another
            // type carrying srlUser throws ClassCastException.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout != null) {
                // The root must be a FrameLayout or this cast throws ClassCastException.
                return new CollectUserBinding((FrameLayout) rootView, userList, refreshLayout);
            }
        }
        // Only reached when a lookup returned null; id then holds that failed ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
