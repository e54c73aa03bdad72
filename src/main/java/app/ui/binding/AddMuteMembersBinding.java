package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds R.layout.activity_add_mute_members: a search field, a member list and a confirm view under
 * a LinearLayout root.
 */
public final class AddMuteMembersBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final EditText searchInput;

  @o0_2
  public final RecyclerView memberList;

  @o0_2
  public final TextView confirmButton;

  public AddMuteMembersBinding(@o0_2 LinearLayout rootView, @o0_2 EditText searchInput,
      @o0_2 RecyclerView memberList, @o0_2 TextView confirmButton) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.memberList = memberList;
    this.confirmButton = confirmButton;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static AddMuteMembersBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static AddMuteMembersBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_mute_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static AddMuteMembersBinding bind(@o0_2 View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    // Checked in the order search, list, confirm, and the first null is the one reported.
    // R.id.tv_confirm is also used by LogoutDialogBinding, and each bind looks it up under its own
    // rootView argument.
    missingId: {
      id = R.id.et_search_member;
      EditText searchInput = (EditText) c_2.a(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView memberList = (RecyclerView) c_2.a(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmButton = (TextView) c_2.a(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new AddMuteMembersBinding((LinearLayout) rootView, searchInput, memberList,
          confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
