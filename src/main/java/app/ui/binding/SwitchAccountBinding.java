/*
 * Binds the account-switching screen, whose NestedScrollView root holds a LinearLayout, an account
 * RecyclerView and a hint text view among its descendants. Both inflate forms delegate to bind.
 * bind finds the three children by id in order and throws a NullPointerException naming the first
 * missing one before any binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** View binding for {@code activity_switch_account.xml}. */
public final class SwitchAccountBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot() returns that type and callers reach scroll methods
   * without casting.
   */
  @NonNull public final NestedScrollView root;

  @NonNull public final LinearLayout switchAccount;

  @NonNull public final RecyclerView accountList;

  @NonNull public final TextView hint;

  public SwitchAccountBinding(
      @NonNull NestedScrollView root,
      @NonNull LinearLayout switchAccount,
      @NonNull RecyclerView accountList,
      @NonNull TextView hint) {
    this.root = root;
    this.switchAccount = switchAccount;
    this.accountList = accountList;
    this.hint = hint;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping the inflater from attaching makes it return the scroll view rather than the parent.
    // An attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchAccountBinding bind(@NonNull View rootView) {
    // The search runs below the root, so these ids must sit on descendants of the scroll view,
    // never on the scroll view itself.
    int id = R.id.cv_switchaccount;
    LinearLayout switchAccount = ViewBindings.findChildViewById(rootView, id);
    if (switchAccount == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.rv_switchaccount;
    RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
    if (accountList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tv_switch_account_hint;
    TextView hint = ViewBindings.findChildViewById(rootView, id);
    if (hint == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The cast throws ClassCastException unless the layout's top element is a NestedScrollView.
    return new SwitchAccountBinding(
        (NestedScrollView) rootView, switchAccount, accountList, hint);
  }
}
