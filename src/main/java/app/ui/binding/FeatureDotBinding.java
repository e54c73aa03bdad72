/*
 * Binds a layout whose root is itself the feature dot, so both fields refer to the same view and
 * no child lookup is needed. Both inflate overloads create the view and hand it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class FeatureDotBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View featureDot;

  public FeatureDotBinding(@NonNull View rootView, @NonNull View featureDot) {
    this.rootView = rootView;
    this.featureDot = featureDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feature_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureDotBinding bind(@NonNull View rootView) {
    // Without any child lookup, this null check is the only validation bind performs. A null root
    // throws with the message rootView instead of producing a holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is also the dot itself.
    return new FeatureDotBinding(rootView, rootView);
  }
}
