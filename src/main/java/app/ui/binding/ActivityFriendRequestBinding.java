/*
 * Wraps the activity_friend_request layout so callers reach its search field, request list,
 * swipe-refresh container and add-friend label as typed fields instead of repeated id lookups.
 * Both inflate overloads build the view tree and hand its root to bind. bind resolves each
 * required child by id in a fixed order, then either returns a fully populated binding or throws
 * naming the first id it could not find. Every field is final and set once in the constructor, so
 * a binding always refers to one view tree.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityFriendRequestBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final EditText searchInput;

    @NonNull public final RecyclerView requestList;

    @NonNull public final SwipeRefreshLayout refreshLayout;

    @NonNull public final TextView addFriendText;

    /**
     * Stores the given views as they are, with no lookups or checks; bind is the path that
     * confirms each view exists before calling this.
     */
    public ActivityFriendRequestBinding(@NonNull LinearLayout rootLayout, @NonNull EditText searchInput,
            @NonNull RecyclerView requestList, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull TextView addFriendText) {
        this.rootLayout = rootLayout;
        this.searchInput = searchInput;
        this.requestList = requestList;
        this.refreshLayout = refreshLayout;
        this.addFriendText = addFriendText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root gets no layout params from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, which bind needs, while a non-null parent still supplies layout params. Passing
        // attachToParent true with a null parent reaches addView on null and throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_friend_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFriendRequestBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // A failed lookup breaks out of this labeled block with id still naming that view, so the
        // code after the block runs only on failure. For example, if et_search_friend_request is
        // found but rv_friend_request_list is not, the exception names rv_friend_request_list and
        // the last two ids are never looked up.
        missingId: {
            id = R.id.et_search_friend_request;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.rv_friend_request_list;
            RecyclerView requestList = ViewBindings.findChildViewById(rootView, id);
            if (requestList == null) {
                break missingId;
            }

            id = R.id.swipe_friend_request;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_add_friend;
            TextView addFriendText = ViewBindings.findChildViewById(rootView, id);
            if (addFriendText == null) {
                break missingId;
            }

            // The root is not looked up by id but cast directly, so a layout whose root is not a
            // LinearLayout throws ClassCastException here instead of the missing-view error.
            return new ActivityFriendRequestBinding((LinearLayout) rootView, searchInput, requestList,
                    refreshLayout, addFriendText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
