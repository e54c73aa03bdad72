/*
 * Inflates the group-chat setup screen and gathers six child views into one object with a
 * LinearLayout root: two text inputs, a join-auth image with its row, and two text views. Each
 * inflate path funnels into bind. bind looks up the views in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so it never returns a partially bound
 * object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** View binding for {@code activity_group_chat_setup.xml}. */
public final class GroupChatSetupBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull public final EditText groupIntro;

  @NonNull public final EditText groupName;

  @NonNull public final ImageView joinAuthSwitch;

  @NonNull public final LinearLayout rowJoinAuth;

  @NonNull public final TextView confirm;

  @NonNull public final TextView convention;

  public GroupChatSetupBinding(
      @NonNull LinearLayout root,
      @NonNull EditText groupIntro,
      @NonNull EditText groupName,
      @NonNull ImageView joinAuthSwitch,
      @NonNull LinearLayout rowJoinAuth,
      @NonNull TextView confirm,
      @NonNull TextView convention) {
    this.root = root;
    this.groupIntro = groupIntro;
    this.groupName = groupName;
    this.joinAuthSwitch = joinAuthSwitch;
    this.rowJoinAuth = rowJoinAuth;
    this.confirm = confirm;
    this.convention = convention;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupChatSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatSetupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so inflate returns the layout root rather than the parent. Attaching is
    // done by hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_chat_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatSetupBinding bind(@NonNull View rootView) {
    // One id variable is reused for every lookup, so each error branch reports the id assigned
    // just before it.
    int id = R.id.et_group_intro;
    // The result is assigned to EditText without a check, so an id placed on a different widget
    // type fails with ClassCastException instead of reaching the null branch.
    EditText groupIntro = ViewBindings.findChildViewById(rootView, id);
    if (groupIntro == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Lookups run in sequence, so when several ids are missing only the first in this order is
    // reported.
    id = R.id.et_group_name;
    EditText groupName = ViewBindings.findChildViewById(rootView, id);
    if (groupName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.iv_join_auth_switch;
    ImageView joinAuthSwitch = ViewBindings.findChildViewById(rootView, id);
    if (joinAuthSwitch == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.row_join_auth;
    LinearLayout rowJoinAuth = ViewBindings.findChildViewById(rootView, id);
    if (rowJoinAuth == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tv_confirm;
    TextView confirm = ViewBindings.findChildViewById(rootView, id);
    if (confirm == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tv_convention;
    TextView convention = ViewBindings.findChildViewById(rootView, id);
    if (convention == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The root cast throws ClassCastException unless the top element is a LinearLayout. The two
    // EditTexts and the two TextViews share types, so swapping arguments here would still compile
    // and silently cross the fields.
    return new GroupChatSetupBinding(
        (LinearLayout) rootView, groupIntro, groupName, joinAuthSwitch, rowJoinAuth, confirm, convention);
  }
}
