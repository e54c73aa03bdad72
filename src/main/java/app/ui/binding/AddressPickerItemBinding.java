package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of R.layout.address_picker_recycler_item: a LinearLayout root with one image
 * child and one text child.
 */
public final class AddressPickerItemBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final ImageView imageView;

  @o0_2
  public final TextView textView;

  public AddressPickerItemBinding(@o0_2 LinearLayout rootView, @o0_2 ImageView imageView,
      @o0_2 TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static AddressPickerItemBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static AddressPickerItemBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and addView runs only on request. A null parent with
    // attachToParent true therefore fails at addView, not inside the inflater.
    View root = inflater.inflate(R.layout.address_picker_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static AddressPickerItemBinding bind(@o0_2 View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.address_picker_item_image;
      ImageView imageView = (ImageView) c_2.a(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.address_picker_item_text;
      TextView textView = (TextView) c_2.a(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, even after both
      // lookups passed.
      return new AddressPickerItemBinding((LinearLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
