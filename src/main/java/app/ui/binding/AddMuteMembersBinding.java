/*
 * Turns the R.layout.activity_add_mute_members view tree into a holder for its root LinearLayout,
 * an EditText, a RecyclerView and a TextView. Both inflate overloads end in bind. bind resolves
 * each child id once and passes the views to the constructor, so callers read the public final
 * fields instead of searching the tree again. bind also accepts a root inflated elsewhere. It
 * stops with a NullPointerException that names the first of the three ids it cannot find.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddMuteMembersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final TextView confirmButton;

  public AddMuteMembersBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull RecyclerView memberList, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.memberList = memberList;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMuteMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container builds layout params for the root, so layout_ attributes on
    // the XML root are dropped; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMuteMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the parent only supplies layout params. Attaching
    // happens below, so attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_add_mute_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMuteMembersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.et_search_member;
      EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView memberList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new AddMuteMembersBinding((LinearLayout) rootView, searchInput, memberList,
          confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
