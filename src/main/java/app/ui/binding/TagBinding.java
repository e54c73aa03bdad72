package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;

/**
 * The layout's root is itself the single TextView, so root and textView refer to the same object.
 */
public final class TagBinding implements b_2 {
  @o0_2
  public final TextView root;

  @o0_2
  public final TextView textView;

  public TagBinding(@o0_2 TextView root, @o0_2 TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @o0_2
  public TextView getRoot() {
    return root;
  }

  @o0_2
  public static TagBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static TagBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static TagBinding bind(@o0_2 View rootView) {
    // This check is explicit because no child lookup runs here that would fail first on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException. This layout has no missing-view
    // message.
    TextView textView = (TextView) rootView;

    return new TagBinding((TextView) rootView, textView);
  }
}
