/*
 * Binds the activity_transfer_group_owner layout to an EditText and a RecyclerView under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, which looks up et_search
 * then rv_member_list and builds the binding. A missing id ends binding with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class TransferGroupOwnerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvMemberList;

  public TransferGroupOwnerBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull RecyclerView rvMemberList) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvMemberList = rvMemberList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferGroupOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferGroupOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the parent is still passed so layout
    // params fit it.
    View root = inflater.inflate(R.layout.activity_transfer_group_owner, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferGroupOwnerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // et_search is tried first, so if both views are missing the message names et_search; a break
    // leaves id on the failed lookup.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      // Runs only when both views were found; a non-LinearLayout root throws ClassCastException.
      return new TransferGroupOwnerBinding((LinearLayout) rootView, etSearch, rvMemberList);
    }
    // The id is shown as package:type/entry, e.g. "<package>:id/rv_member_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
