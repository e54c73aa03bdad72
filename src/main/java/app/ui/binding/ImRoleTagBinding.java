/*
 * Binds view_im_role_tag, whose root is itself the only TextView. No child lookup is done, and
 * both fields end up referring to the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class ImRoleTagBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tagText;

  public ImRoleTagBinding(@NonNull TextView rootView, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImRoleTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImRoleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_im_role_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImRoleTagBinding bind(@NonNull View rootView) {
    // This explicit check replaces the missing-child path used by bindings that search for
    // children. Its message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here. tagText and rootView are one
    // object, so text set through either shows in getRoot.
    TextView tagText = (TextView) rootView;

    return new ImRoleTagBinding((TextView) rootView, tagText);
  }
}
