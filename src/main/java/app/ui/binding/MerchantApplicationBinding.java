/*
 * Wraps the LinearLayout root of the adapter_merchant_application layout and four of its children,
 * two TextViews and two plain Views, in final fields so callers reach them without their own id
 * lookups. Both inflate overloads build the tree and defer to bind. bind resolves the four ids in
 * order and either constructs the binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MerchantApplicationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  /**
   * Typed as plain View, so bind accepts any widget class under vi_left, and likewise under
   * vi_right, without a cast failure.
   */
  @NonNull
  public final View viLeft;

  @NonNull
  public final View viRight;

  public MerchantApplicationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull View viLeft, @NonNull View viRight) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.viLeft = viLeft;
    this.viRight = viRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only sizes its layout parameters, and a
    // true attachToParent adds it on the next line, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_merchant_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantApplicationBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.vi_left;
      View viLeft = ViewBindings.findChildViewById(rootView, id);
      if (viLeft == null) {
        break missingId;
      }

      id = R.id.vi_right;
      View viRight = ViewBindings.findChildViewById(rootView, id);
      if (viRight == null) {
        break missingId;
      }

      return new MerchantApplicationBinding((LinearLayout) rootView, tvName, tvNumber, viLeft,
          viRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
