/*
 * Gives typed access to the views of the activity_group_read_members layout, so callers use fields
 * instead of id lookups. A caller either inflates the layout, which hands the new root straight to
 * bind, or calls bind on an existing view tree. bind resolves nine views under the root in a fixed
 * order. It then either builds one object whose fields never change or throws, naming the first id
 * it could not find.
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

public final class GroupReadMembersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearchMember;

  @NonNull
  public final View indicatorRead;

  @NonNull
  public final View indicatorUnread;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final TextView tabRead;

  @NonNull
  public final LinearLayout tabReadWrap;

  @NonNull
  public final TextView tabUnread;

  @NonNull
  public final LinearLayout tabUnreadWrap;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Stores each view as given; bind checks every argument for null before it gets here.
   */
  public GroupReadMembersBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchMember,
      @NonNull View indicatorRead, @NonNull View indicatorUnread,
      @NonNull RecyclerView rvMemberList, @NonNull TextView tabRead,
      @NonNull LinearLayout tabReadWrap, @NonNull TextView tabUnread,
      @NonNull LinearLayout tabUnreadWrap, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.etSearchMember = etSearchMember;
    this.indicatorRead = indicatorRead;
    this.indicatorUnread = indicatorUnread;
    this.rvMemberList = rvMemberList;
    this.tabRead = tabRead;
    this.tabReadWrap = tabReadWrap;
    this.tabUnread = tabUnread;
    this.tabUnreadWrap = tabUnreadWrap;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupReadMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupReadMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create the root's layout params; attaching is
    // done by hand below, so the inflater's own attach flag stays false. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_group_read_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupReadMembersBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was absent.
    // Example: if tabRead is missing, the block exits with id = R.id.tabRead, and the lookups for
    // tabReadWrap, tabUnread, tabUnreadWrap and tvEmpty never run.
    missingId: {
      id = R.id.etSearchMember;
      EditText etSearchMember = ViewBindings.findChildViewById(rootView, id);
      if (etSearchMember == null) {
        break missingId;
      }

      id = R.id.indicatorRead;
      View indicatorRead = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRead == null) {
        break missingId;
      }

      id = R.id.indicatorUnread;
      View indicatorUnread = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUnread == null) {
        break missingId;
      }

      id = R.id.rvMemberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.tabRead;
      TextView tabRead = ViewBindings.findChildViewById(rootView, id);
      if (tabRead == null) {
        break missingId;
      }

      id = R.id.tabReadWrap;
      LinearLayout tabReadWrap = ViewBindings.findChildViewById(rootView, id);
      if (tabReadWrap == null) {
        break missingId;
      }

      id = R.id.tabUnread;
      TextView tabUnread = ViewBindings.findChildViewById(rootView, id);
      if (tabUnread == null) {
        break missingId;
      }

      id = R.id.tabUnreadWrap;
      LinearLayout tabUnreadWrap = ViewBindings.findChildViewById(rootView, id);
      if (tabUnreadWrap == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new GroupReadMembersBinding((LinearLayout) rootView, etSearchMember, indicatorRead,
          indicatorUnread, rvMemberList, tabRead, tabReadWrap, tabUnread, tabUnreadWrap, tvEmpty);
    }
    // getResourceName turns the int id into a name of the form package:id/tabRead, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
