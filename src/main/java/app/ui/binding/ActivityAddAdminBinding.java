/*
 * Binds the views of the activity_add_admin layout to typed fields: the inflate methods build the
 * view tree and hand its root to bind, which finds an EditText, a RecyclerView and a TextView by
 * ID and throws at the first one absent. Callers then reach the views through the public fields
 * and the whole tree through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityAddAdminBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText etSearchFriend;

    @NonNull
    public final RecyclerView rvFriendList;

    @NonNull
    public final TextView tvConfirm;

    public ActivityAddAdminBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchFriend,
            @NonNull RecyclerView rvFriendList, @NonNull TextView tvConfirm) {
        this.root = rootView;
        this.etSearchFriend = etSearchFriend;
        this.rvFriendList = rvFriendList;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view that bind received, so callers can use it as the activity's
        // content view without a cast.
        return root;
    }

    @NonNull
    public static ActivityAddAdminBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddAdminBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so the inflater can build fitting layout parameters for the root,
        // while false stops it from attaching, which is left to the next step.
        View root = inflater.inflate(R.layout.activity_add_admin, parent, false);
        // With attachToParent true the parent must be non-null, as addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddAdminBinding bind(@NonNull View rootView) {
        // id always holds the ID last searched for, so when a lookup returns null the error below
        // names exactly that view.
        int id;
        id = R.id.et_search_friend;
        EditText etSearchFriend = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (etSearchFriend != null) {
            id = R.id.rv_friend_list;
            RecyclerView rvFriendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvFriendList != null) {
                id = R.id.tv_confirm;
                TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvConfirm != null) {
                    return new ActivityAddAdminBinding((LinearLayout) rootView, etSearchFriend, rvFriendList,
                            tvConfirm);
                }
            }
        }
        // If et_search_friend and rv_friend_list resolve but tv_confirm does not, id is still
        // R.id.tv_confirm and the message ends with its resource name, in the form
        // package:id/tv_confirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
