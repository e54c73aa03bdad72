/*
 * Gives typed access to the custom_tab_left layout: a LinearLayout root with an ImageView and a
 * TextView child. Both inflate overloads end in bind, which finds each child by id and, if either
 * is absent, throws an exception naming the first id it could not find.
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

public final class CustomTabLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tabLeft;

  public CustomTabLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft,
      @NonNull TextView tabLeft) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tabLeft = tabLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that the layout root, not the parent,
    // comes back for bind. Because of that, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_tab_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tab_left;
      TextView tabLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabLeft == null) {
        break missingId;
      }

      return new CustomTabLeftBinding((LinearLayout) rootView, ivLeft, tabLeft);
    }
    // id still holds the lookup that failed, because each step sets it before searching. For
    // example, a missing tab_left makes the message name tab_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
