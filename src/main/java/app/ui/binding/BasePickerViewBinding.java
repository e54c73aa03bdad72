/*
 * Binds the picker base layout, exposing its FrameLayout root and a content_container frame
 * beneath it. bind checks only for the content container. rootFrame is filled with the root
 * itself, so root and rootFrame are one object, and a change made through either field affects the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** View binding for {@code layout_basepickerview.xml}. */
public final class BasePickerViewBinding implements ViewBinding {
  @NonNull public final FrameLayout root;

  @NonNull public final FrameLayout contentContainer;

  @NonNull public final FrameLayout rootFrame;

  public BasePickerViewBinding(
      @NonNull FrameLayout root,
      @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout rootFrame) {
    this.root = root;
    this.contentContainer = contentContainer;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BasePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePickerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching happens after inflation and
    // only when asked, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_basepickerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePickerViewBinding bind(@NonNull View rootView) {
    int id = R.id.content_container;
    // findChildViewById searches the root's descendants only, so content_container must be on a
    // child, not on the root view.
    FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
    if (contentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The root view doubles as the root frame.
    FrameLayout root = (FrameLayout) rootView;

    // The FrameLayout cast throws ClassCastException if the layout's top element is another type,
    // and it runs only after the child check has passed.
    return new BasePickerViewBinding(root, contentContainer, root);
  }
}
