/*
 * Binds the adapter_feature layout, which holds an image and a name text under a LinearLayout
 * root. inflate creates the tree and bind looks up iv_logo and then tvName. bind returns the
 * binding only if both are present, or else throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class FeatureAdapterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final TextView name;

  public FeatureAdapterBinding(@NonNull LinearLayout root, @NonNull ImageView logoIcon,
      @NonNull TextView name) {
    this.root = root;
    this.logoIcon = logoIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeatureAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.adapter_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureAdapterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // A break leaves id on the failing lookup; if iv_logo is missing, tvName is not searched at
    // all.
    missingId: {
      id = R.id.iv_logo;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FeatureAdapterBinding((LinearLayout) rootView, logoIcon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
