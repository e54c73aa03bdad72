/*
 * Holds typed references to the views of the activity_add_friend_search layout: a LinearLayout
 * root, an EditText, an ImageView, a RecyclerView and a TextView. Both inflate overloads end in
 * bind, which looks up each child by id and only then calls the constructor. Code that already has
 * an inflated view can call bind directly. Every field is final and set once, so a binding always
 * points at the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AddFriendSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearchFriend;

  @NonNull
  public final ImageView ivSearchClear;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final TextView tvConfirm;

  public AddFriendSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchFriend,
      @NonNull ImageView ivSearchClear, @NonNull RecyclerView rvSearchResult,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etSearchFriend = etSearchFriend;
    this.ivSearchClear = ivSearchClear;
    this.rvSearchResult = rvSearchResult;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFriendSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes have no parent to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFriendSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params while the inflated root, not
    // the parent, is what reaches bind. When attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_add_friend_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFriendSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup breaks out with id still holding the id that was not found. A full set
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.et_search_friend;
      EditText etSearchFriend = ViewBindings.findChildViewById(rootView, id);
      if (etSearchFriend == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name. If both iv_search_clear and tv_confirm are
      // absent, the message names iv_search_clear.
      id = R.id.iv_search_clear;
      ImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws ClassCastException.
      return new AddFriendSearchBinding((LinearLayout) rootView, etSearchFriend, ivSearchClear,
          rvSearchResult, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
