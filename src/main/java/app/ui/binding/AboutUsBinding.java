/*
 * Holds direct references to the three LinearLayout rows of the content_about_us layout so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each required child by id in a fixed order and builds the binding only
 * when all three are found. Otherwise it throws, naming the first id it could not find. getRoot
 * returns the top view of the tree, which bind requires to be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AboutUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout cancelAccountLayout;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final LinearLayout userAgreementLayout;

  public AboutUsBinding(@NonNull LinearLayout root, @NonNull LinearLayout cancelAccountLayout,
      @NonNull LinearLayout privacyPolicyLayout, @NonNull LinearLayout userAgreementLayout) {
    this.root = root;
    this.cancelAccountLayout = cancelAccountLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.userAgreementLayout = userAgreementLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout params here,
    // and attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id always holds the last id tried, so a break leaves it naming the missing view. For
    // example, if ll_privacy_policy is absent the block stops there and ll_user_agreement is never
    // searched.
    missingId: {
      id = R.id.ll_cancel_account;
      LinearLayout cancelAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountLayout == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout userAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new AboutUsBinding((LinearLayout) rootView, cancelAccountLayout, privacyPolicyLayout,
          userAgreementLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
