/*
 * Exposes the two text views of the version-and-apply layout, applyFor and packageTv, alongside
 * the LinearLayout root. inflate produces the tree and bind finds apply_for, then package_tv, in
 * that order. The first one that is absent ends binding with a NullPointerException carrying its
 * resource name.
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

/**
 * LayoutBinding for {@code version_and_apply_layout.xml}.
 */
public final class VersionApplyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView applyFor;

  @NonNull
  public final TextView packageTv;

  public VersionApplyBinding(@NonNull LinearLayout root, @NonNull TextView applyFor,
      @NonNull TextView packageTv) {
    // References are stored unchecked; only bind guarantees both text views were found.
    this.root = root;
    this.applyFor = applyFor;
    this.packageTv = packageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VersionApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.version_and_apply_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Snake-case ids map to camel-case fields: apply_for fills applyFor and package_tv fills
      // packageTv. If both are missing, only apply_for is reported, because it is checked first.
      id = R.id.apply_for;
      TextView applyFor = ViewBindings.findChildViewById(rootView, id);
      if (applyFor == null) {
        break missingId;
      }

      id = R.id.package_tv;
      TextView packageTv = ViewBindings.findChildViewById(rootView, id);
      if (packageTv == null) {
        break missingId;
      }

      return new VersionApplyBinding((LinearLayout) rootView, applyFor, packageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
