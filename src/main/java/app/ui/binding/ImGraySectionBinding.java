/*
 * Wraps the item_im_gray_section layout, whose root is a single TextView. There are no children to
 * look up, so bind only null-checks and casts the root. Both fields then point at that same view.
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

public final class ImGraySectionBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView itemImGraySection;

  public ImGraySectionBinding(@NonNull TextView rootView,
      @NonNull TextView itemImGraySection) {
    this.rootView = rootView;
    this.itemImGraySection = itemImGraySection;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImGraySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImGraySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_im_gray_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImGraySectionBinding bind(@NonNull View rootView) {
    // An explicit check, since bind performs no lookup that would fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's only view is the root, so the same TextView fills both fields. A non-TextView
    // root throws ClassCastException here.
    TextView itemImGraySection = (TextView) rootView;
    return new ImGraySectionBinding((TextView) rootView, itemImGraySection);
  }
}
