/*
 * Binds the picker top bar, a RelativeLayout root with cancel and submit text views and a title
 * text view. bind looks up those three children by id, reuses the root itself as the content
 * layout, and throws for the first missing child; the inflate overloads build the tree from the
 * include layout and go through bind.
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

public final class PickerTopbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView title;

  public PickerTopbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull RelativeLayout contentLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.contentLayout = contentLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout parameters only; addView below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_pickerview_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerTopbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The content layout is the root, not a child, so it needs no lookup and cannot be missing;
      // id keeps btnSubmit's value during this step.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same object, so both fields point at the one
      // RelativeLayout.
      return new PickerTopbarBinding((RelativeLayout) rootView, btnCancel, btnSubmit,
          contentLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
