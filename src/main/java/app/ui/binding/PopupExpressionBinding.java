/*
 * Wraps a layout whose root is a LinearLayout and has no child lookups: bind only checks for null
 * and casts, then stores the root in both fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class PopupExpressionBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  public PopupExpressionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.popup_expression_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupExpressionBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with the message rootView before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any LinearLayout root is accepted regardless of its ID or children; another view type throws
    // ClassCastException here.
    LinearLayout root = (LinearLayout) rootView;

    return new PopupExpressionBinding((LinearLayout) rootView, root);
  }
}
