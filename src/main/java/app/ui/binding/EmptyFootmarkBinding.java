package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binds layout_empty_footmark, whose only required child is the image under id ivEmptyText.
 */
public final class EmptyFootmarkBinding implements b_2 {
  @o0_2
  public final LinearLayout root;

  @o0_2
  public final ImageView emptyIcon;

  public EmptyFootmarkBinding(@o0_2 LinearLayout root, @o0_2 ImageView emptyIcon) {
    this.root = root;
    this.emptyIcon = emptyIcon;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return root;
  }

  @o0_2
  public static EmptyFootmarkBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static EmptyFootmarkBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent, and bind would receive the
    // parent instead of the inflated LinearLayout.
    View root = inflater.inflate(R.layout.layout_empty_footmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static EmptyFootmarkBinding bind(@o0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.ivEmptyText;
      // The field emptyIcon comes from the id ivEmptyText. The id, not the field name, must match
      // the layout.
      ImageView emptyIcon = (ImageView) c_2.a(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a wrong root type surfaces as
      // ClassCastException.
      return new EmptyFootmarkBinding((LinearLayout) rootView, emptyIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
