/*
 * Holds typed references into the activity_kick_group_member layout: a search EditText, a
 * RecyclerView and a TextView under a LinearLayout root. Callers either inflate, which creates the
 * tree and passes it to bind, or call bind on a tree that is already inflated. Both paths end in
 * bind, which resolves the three ids in order and throws on the first one it cannot find.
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

/**
 * ViewBinding for R.layout.activity_kick_group_member
 */
public final class KickGroupMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearchMember;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final TextView tvConfirm;

  public KickGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchMember,
      @NonNull RecyclerView rvMemberList, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etSearchMember = etSearchMember;
    this.rvMemberList = rvMemberList;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KickGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KickGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching happens through addView, so bind
    // always receives the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_kick_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KickGroupMemberBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is read after the labeled block to name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.et_search_member;
      EditText etSearchMember = ViewBindings.findChildViewById(rootView, id);
      if (etSearchMember == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new KickGroupMemberBinding((LinearLayout) rootView, etSearchMember, rvMemberList,
          tvConfirm);
    }
    // For example, if rv_member_list is absent, id still holds R.id.rv_member_list, so the message
    // names that entry, and tv_confirm is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
