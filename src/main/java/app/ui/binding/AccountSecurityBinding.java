/*
 * Holds direct references to the views of the activity_account_and_security layout so callers
 * reach them without repeated id lookups. Either inflate overload creates the layout and hands its
 * root to bind, which looks up nine child views by id and passes them with the root to the
 * constructor; bind also works on a view inflated elsewhere. Every field is final and set once, so
 * an instance stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AccountSecurityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final LinearLayout authenticationLayout;

  @NonNull
  public final LinearLayout forgetLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView authenticationText;

  @NonNull
  public final TextView changePasswordText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView phoneText;

  /**
   * Stores the references as given with no checks of its own; bind is the path that has already
   * confirmed each one exists. Three parameters are LinearLayouts and four are TextViews, so a
   * call that swaps two of the same type still compiles but wires the wrong view into a field.
   */
  public AccountSecurityBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardOne,
      @NonNull ImageView copyIcon, @NonNull LinearLayout authenticationLayout,
      @NonNull LinearLayout forgetLayout, @NonNull LinearLayout phoneLayout,
      @NonNull TextView authenticationText, @NonNull TextView changePasswordText,
      @NonNull TextView deleteText, @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.copyIcon = copyIcon;
    this.authenticationLayout = authenticationLayout;
    this.forgetLayout = forgetLayout;
    this.phoneLayout = phoneLayout;
    this.authenticationText = authenticationText;
    this.changePasswordText = changePasswordText;
    this.deleteText = deleteText;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies the root's layout
    // params and the addView below does the attaching; if attachToParent is true, parent must not
    // be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_account_and_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSecurityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this fixed order and stop at the first miss. For example, if cv_one is found
    // but iv_copy is not, the block exits with id equal to R.id.iv_copy, and the message names
    // that id even when later views are missing too.
    missingId: {
      id = R.id.cv_one;
      // The lookup result is cast to the declared local type at this assignment, so a view that
      // exists under this id but has another class throws ClassCastException instead of the
      // missing-view message.
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.ll_authentication;
      LinearLayout authenticationLayout = ViewBindings.findChildViewById(rootView, id);
      if (authenticationLayout == null) {
        break missingId;
      }

      id = R.id.ll_forget;
      LinearLayout forgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgetLayout == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.tv_authentication;
      TextView authenticationText = ViewBindings.findChildViewById(rootView, id);
      if (authenticationText == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      TextView changePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordText == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child was found, so a missing child is
      // reported before a wrong root type.
      return new AccountSecurityBinding((ConstraintLayout) rootView, cardOne, copyIcon,
          authenticationLayout, forgetLayout, phoneLayout, authenticationText, changePasswordText,
          deleteText, phoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
