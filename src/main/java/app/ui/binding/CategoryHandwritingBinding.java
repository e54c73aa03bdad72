/*
 * Inflates activity_category_handwriting and wraps its root in a binding that holds only that
 * FrameLayout. Both inflate overloads end in bind, which does no child lookups and so never throws
 * the missing-view NullPointerException. A root of any other class fails its cast with
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.activity_category_handwriting: the page has no views of its own under its
 * title bar, so only the root is bound.
 */
public final class CategoryHandwritingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public CategoryHandwritingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryHandwritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryHandwritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the root itself. Attaching happens only
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_category_handwriting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryHandwritingBinding bind(@NonNull View rootView) {
    return new CategoryHandwritingBinding((FrameLayout) rootView);
  }
}
