/*
 * Binds the activity_my_groups_picker layout. inflate builds the tree and hands its root to bind,
 * which finds eight child views by id: text chips, a search EditText, an ImageView, a FrameLayout,
 * a RecyclerView and a plain View. The constructor stores them with the LinearLayout root. Callers
 * attach listeners and adapters through these final fields. A missing id makes bind throw a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MyGroupsPickerBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. Another top-level type fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipCreated;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivShareBack;

  @NonNull
  public final FrameLayout layoutShareSheet;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvShareTitle;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View viewShareDismiss;

  /**
   * Assigns references without null checks. bind ensures they are non-null before calling this.
   */
  public MyGroupsPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView chipAll,
      @NonNull TextView chipCreated, @NonNull EditText etSearch, @NonNull ImageView ivShareBack,
      @NonNull FrameLayout layoutShareSheet, @NonNull RecyclerView rvGroups,
      @NonNull TextView tvShareTitle, @NonNull View viewShareDismiss) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipCreated = chipCreated;
    this.etSearch = etSearch;
    this.ivShareBack = ivShareBack;
    this.layoutShareSheet = layoutShareSheet;
    this.rvGroups = rvGroups;
    this.tvShareTitle = tvShareTitle;
    this.viewShareDismiss = viewShareDismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGroupsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyGroupsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false to receive the inflated root. Attachment happens explicitly below.
    View root = inflater.inflate(R.layout.activity_my_groups_picker, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyGroupsPickerBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, and after a break the one that failed.
    int id;
    // Lookups follow the constructor's parameter order. If etSearch and rvGroups were both
    // missing, the error would name etSearch, since the first failure exits the block.
    missingId: {
      id = R.id.chipAll;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipCreated;
      TextView chipCreated = ViewBindings.findChildViewById(rootView, id);
      if (chipCreated == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // An id found on a view that is not an EditText throws ClassCastException here, rather than
      // returning null.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivShareBack;
      ImageView ivShareBack = ViewBindings.findChildViewById(rootView, id);
      if (ivShareBack == null) {
        break missingId;
      }

      id = R.id.layoutShareSheet;
      FrameLayout layoutShareSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareSheet == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tvShareTitle;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.viewShareDismiss;
      View viewShareDismiss = ViewBindings.findChildViewById(rootView, id);
      if (viewShareDismiss == null) {
        break missingId;
      }

      // Reached only when all eight views exist.
      return new MyGroupsPickerBinding((LinearLayout) rootView, chipAll, chipCreated, etSearch,
          ivShareBack, layoutShareSheet, rvGroups, tvShareTitle, viewShareDismiss);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
