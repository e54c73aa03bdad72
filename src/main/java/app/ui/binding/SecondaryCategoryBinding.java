/*
 * Binds item_section2_secondary_category, a RelativeLayout holding a divider, an indicator bar, a
 * selected background, a hot tag and the secondary name text. inflate produces the tree and passes
 * it to bind, which resolves five ids in a fixed order. bind builds the binding only when each id
 * is found; the first missing one ends in an exception carrying its resource name. Three of the
 * references are typed only as View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SecondaryCategoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * divider, indicatorBar and selectedBackground accept any View subclass in the layout, since
   * they are declared as View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View indicatorBar;

  @NonNull
  public final View selectedBackground;

  @NonNull
  public final TextView hotTag;

  @NonNull
  public final TextView secondaryName;

  public SecondaryCategoryBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull View indicatorBar, @NonNull View selectedBackground, @NonNull TextView hotTag,
      @NonNull TextView secondaryName) {
    this.rootView = rootView;
    this.divider = divider;
    this.indicatorBar = indicatorBar;
    this.selectedBackground = selectedBackground;
    this.hotTag = hotTag;
    this.secondaryName = secondaryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching: parent only lends layout params, and addView below runs only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_section2_secondary_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryCategoryBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Lookup order is divider, indicatorBar, selectedBackground, tvHotTag, tvSecondaryName; if
    // selectedBackground and tvHotTag are both absent, the error names selectedBackground.
    missingId:
    {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.indicatorBar;
      View indicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBar == null) {
        break missingId;
      }

      id = R.id.selectedBackground;
      View selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      id = R.id.tvHotTag;
      TextView hotTag = ViewBindings.findChildViewById(rootView, id);
      if (hotTag == null) {
        break missingId;
      }

      id = R.id.tvSecondaryName;
      TextView secondaryName = ViewBindings.findChildViewById(rootView, id);
      if (secondaryName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SecondaryCategoryBinding((RelativeLayout) rootView, divider, indicatorBar,
          selectedBackground, hotTag, secondaryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
