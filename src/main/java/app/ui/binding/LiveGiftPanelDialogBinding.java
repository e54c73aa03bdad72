/*
 * Binds the live gift panel dialog from dialog_live_gift_panel under a ConstraintLayout root: two
 * RecyclerViews, a balance text, an empty text and a divider. inflate creates the panel and passes
 * it to bind; bind finds the five ids in order and throws on the first one it cannot find. Every
 * field is final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LiveGiftPanelDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvGifts;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Held only as a View, so no widget-specific API is available through this field.
   */
  @NonNull
  public final View vDivider;

  public LiveGiftPanelDialogBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvGifts,
      @NonNull TextView tvBalance, @NonNull TextView tvEmpty, @NonNull View vDivider) {
    this.root = root;
    this.rvCategories = rvCategories;
    this.rvGifts = rvGifts;
    this.tvBalance = tvBalance;
    this.tvEmpty = tvEmpty;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveGiftPanelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the panel is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGiftPanelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the panel root, which is what bind expects; when attaching,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_live_gift_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGiftPanelDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports it below.
    int id;
    missingId: {
      // Order matters for the report: if rvGifts and vDivider are both missing, the exception
      // names rvGifts.
      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvGifts;
      RecyclerView rvGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvGifts == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // Any view type satisfies this lookup, because the field is typed View.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Succeeds only if the root is a ConstraintLayout; any other type throws ClassCastException.
      return new LiveGiftPanelDialogBinding((ConstraintLayout) rootView, rvCategories, rvGifts,
          tvBalance, tvEmpty, vDivider);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
