/*
 * Wraps the channel header layout, giving typed, non-null handles to its scroll rows, inner
 * LinearLayouts, search area and category grid. Callers can inflate the layout through either
 * inflate method, or pass an already inflated view to bind. Both paths end in bind, which looks up
 * every required child by id and builds the object in one step. After construction the fields are
 * final and point at views inside the one tree returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChannelHeaderBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts the view it is given to this type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvActivityImages;

  @NonNull
  public final HorizontalScrollView hsvCategoryContainer;

  @NonNull
  public final HorizontalScrollView hsvFilterChips;

  @NonNull
  public final LinearLayout llActivityImages;

  @NonNull
  public final LinearLayout llCategoryContainer;

  @NonNull
  public final LinearLayout llFilterChips;

  @NonNull
  public final LinearLayout llSearchArea;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final RecyclerView rvCategoryGrid;

  /**
   * Stores the views as given, without checking them. Bind is the path that guarantees none of
   * them is null.
   */
  public ChannelHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsvActivityImages,
      @NonNull HorizontalScrollView hsvCategoryContainer,
      @NonNull HorizontalScrollView hsvFilterChips, @NonNull LinearLayout llActivityImages,
      @NonNull LinearLayout llCategoryContainer, @NonNull LinearLayout llFilterChips,
      @NonNull LinearLayout llSearchArea, @NonNull LinearLayout llSearchBar,
      @NonNull RecyclerView rvCategoryGrid) {
    this.rootView = rootView;
    this.hsvActivityImages = hsvActivityImages;
    this.hsvCategoryContainer = hsvCategoryContainer;
    this.hsvFilterChips = hsvFilterChips;
    this.llActivityImages = llActivityImages;
    this.llCategoryContainer = llCategoryContainer;
    this.llFilterChips = llFilterChips;
    this.llSearchArea = llSearchArea;
    this.llSearchBar = llSearchBar;
    this.rvCategoryGrid = rvCategoryGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_channel_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so an attached root stays in the parent even if bind then
    // throws.
    return bind(root);
  }

  @NonNull
  public static ChannelHeaderBinding bind(@NonNull View rootView) {
    // id is written before every lookup, so when a lookup fails it still holds the id that was
    // missing.
    int id;
    // Any break leaves the block and falls through to the exception below. Only a complete set of
    // lookups reaches the return.
    missingId: {
      id = R.id.hsvActivityImages;
      // findChildViewById searches the root's descendants, not the root itself.
      HorizontalScrollView hsvActivityImages = ViewBindings.findChildViewById(rootView, id);
      if (hsvActivityImages == null) {
        break missingId;
      }

      id = R.id.hsvCategoryContainer;
      HorizontalScrollView hsvCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (hsvCategoryContainer == null) {
        break missingId;
      }

      id = R.id.hsvFilterChips;
      HorizontalScrollView hsvFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (hsvFilterChips == null) {
        break missingId;
      }

      id = R.id.llActivityImages;
      LinearLayout llActivityImages = ViewBindings.findChildViewById(rootView, id);
      if (llActivityImages == null) {
        break missingId;
      }

      id = R.id.llCategoryContainer;
      LinearLayout llCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryContainer == null) {
        break missingId;
      }

      id = R.id.llFilterChips;
      LinearLayout llFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (llFilterChips == null) {
        break missingId;
      }

      id = R.id.llSearchArea;
      LinearLayout llSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (llSearchArea == null) {
        break missingId;
      }

      id = R.id.llSearchBar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.rvCategoryGrid;
      RecyclerView rvCategoryGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryGrid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all nine
      // children were found.
      return new ChannelHeaderBinding((LinearLayout) rootView, hsvActivityImages, hsvCategoryContainer, hsvFilterChips,
          llActivityImages, llCategoryContainer, llFilterChips, llSearchArea, llSearchBar, rvCategoryGrid);
    }
    // Example: if llFilterChips is absent, id holds R.id.llFilterChips at the break and the last
    // three lookups never run. getResourceName then turns that id into its qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
