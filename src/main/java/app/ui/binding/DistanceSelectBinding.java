/*
 * Binds the R.layout.dialog_distance_select tree into a holder with four option rows
 * (option0Layout to option3Layout), a check icon per row with the same index, and a cancel
 * TextView. inflate builds the tree and calls bind, which resolves every id once and passes the
 * views to the constructor. The fields are final, so the holder never changes after creation. Rows
 * and icons are paired only by the index in their names: option2Layout comes from
 * llDistanceOption2 and check2Icon from ivCheck2, and nothing in this class links a row to its
 * icon.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DistanceSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView check0Icon;

  @NonNull
  public final ImageView check1Icon;

  @NonNull
  public final ImageView check2Icon;

  @NonNull
  public final ImageView check3Icon;

  @NonNull
  public final LinearLayout option0Layout;

  @NonNull
  public final LinearLayout option1Layout;

  @NonNull
  public final LinearLayout option2Layout;

  @NonNull
  public final LinearLayout option3Layout;

  @NonNull
  public final TextView cancelView;

  /**
   * Arguments are positional. The four icons share one type and so do the four rows, so swapping
   * two still compiles but wires the wrong views; bind passes each group in index order 0 to 3.
   */
  public DistanceSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView check0Icon,
      @NonNull ImageView check1Icon, @NonNull ImageView check2Icon, @NonNull ImageView check3Icon,
      @NonNull LinearLayout option0Layout, @NonNull LinearLayout option1Layout,
      @NonNull LinearLayout option2Layout, @NonNull LinearLayout option3Layout,
      @NonNull TextView cancelView) {
    this.rootView = rootView;
    this.check0Icon = check0Icon;
    this.check1Icon = check1Icon;
    this.check2Icon = check2Icon;
    this.check3Icon = check3Icon;
    this.option0Layout = option0Layout;
    this.option1Layout = option1Layout;
    this.option2Layout = option2Layout;
    this.option3Layout = option3Layout;
    this.cancelView = cancelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so layout_ attributes on the XML root get no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_distance_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      // Lookup order is icons, then rows, then cancel. With both ivCheck3 and tvDistanceCancel
      // absent, the message names ivCheck3, because the block leaves at the first gap and skips
      // the rest.
      id = R.id.ivCheck0;
      ImageView check0Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (check0Icon == null) {
        break missingId;
      }

      id = R.id.ivCheck1;
      ImageView check1Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (check1Icon == null) {
        break missingId;
      }

      id = R.id.ivCheck2;
      ImageView check2Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (check2Icon == null) {
        break missingId;
      }

      id = R.id.ivCheck3;
      ImageView check3Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (check3Icon == null) {
        break missingId;
      }

      id = R.id.llDistanceOption0;
      LinearLayout option0Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (option0Layout == null) {
        break missingId;
      }

      id = R.id.llDistanceOption1;
      LinearLayout option1Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (option1Layout == null) {
        break missingId;
      }

      id = R.id.llDistanceOption2;
      LinearLayout option2Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (option2Layout == null) {
        break missingId;
      }

      id = R.id.llDistanceOption3;
      LinearLayout option3Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (option3Layout == null) {
        break missingId;
      }

      id = R.id.tvDistanceCancel;
      TextView cancelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      // The root cast assumes the XML root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new DistanceSelectBinding((LinearLayout) rootView, check0Icon, check1Icon, check2Icon,
          check3Icon, option0Layout, option1Layout, option2Layout, option3Layout, cancelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
