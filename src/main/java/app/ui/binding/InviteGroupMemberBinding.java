/*
 * Binds the view tree of R.layout.activity_invite_group_member, with a LinearLayout root, to four
 * public final fields: an EditText, a RecyclerView, a SmartRefreshLayout and a TextView. inflate
 * creates the tree and passes its root to bind. bind finds each child by ID in a fixed order and
 * throws a NullPointerException naming the first one that is absent. The object keeps only these
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InviteGroupMemberBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText etSearchFriend;

    @NonNull
    public final RecyclerView rvFriendList;

    /**
     * Typed as SmartRefreshLayout from the scwang refresh library, so bind's cast requires the
     * view under R.id.srlFriends to be that class.
     */
    @NonNull
    public final SmartRefreshLayout srlFriends;

    @NonNull
    public final TextView tvConfirm;

    public InviteGroupMemberBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etSearchFriend, @NonNull RecyclerView rvFriendList,
            @NonNull SmartRefreshLayout srlFriends, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.etSearchFriend = etSearchFriend;
        this.rvFriendList = rvFriendList;
        this.srlFriends = srlFriends;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteGroupMemberBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as a null parent without attaching, so the root gets no LayoutParams from its
        // layout file attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteGroupMemberBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching happens through addView so that
        // bind receives the new root, and it needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_invite_group_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteGroupMemberBinding bind(@NonNull final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // If, say, rv_friend_list is absent, the break leaves id at R.id.rv_friend_list, and the
        // EditText already found is discarded.
        missingId: {
            id = R.id.et_search_friend;
            final EditText etSearchFriend = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etSearchFriend == null) {
                break missingId;
            }

            id = R.id.rv_friend_list;
            final RecyclerView rvFriendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvFriendList == null) {
                break missingId;
            }

            id = R.id.srlFriends;
            final SmartRefreshLayout srlFriends = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (srlFriends == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            final TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Casting the root to LinearLayout makes a root of another type fail with a
            // ClassCastException.
            return new InviteGroupMemberBinding((LinearLayout) rootView, etSearchFriend,
                    rvFriendList, srlFriends, tvConfirm);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
