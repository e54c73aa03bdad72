/*
 * Binds the activity_group_mute layout, whose root is a ScrollView. inflate builds the tree and
 * calls bind, which finds two ImageViews, three LinearLayout rows and one TextView by id and
 * passes them to the constructor. Callers use the final fields to read and update these views. A
 * missing id stops binding with a NullPointerException whose message names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GroupMuteBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ScrollView. A different top element makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView ivMuteAlwaysCheck;

  @NonNull
  public final ImageView ivMuteOffCheck;

  @NonNull
  public final LinearLayout rowMuteAlways;

  @NonNull
  public final LinearLayout rowMuteIndividual;

  @NonNull
  public final LinearLayout rowMuteOff;

  @NonNull
  public final TextView tvIndividualValue;

  /**
   * Copies the references into final fields without checks. bind is the path that ensures none is
   * null.
   */
  public GroupMuteBinding(@NonNull ScrollView rootView, @NonNull ImageView ivMuteAlwaysCheck,
      @NonNull ImageView ivMuteOffCheck, @NonNull LinearLayout rowMuteAlways,
      @NonNull LinearLayout rowMuteIndividual, @NonNull LinearLayout rowMuteOff,
      @NonNull TextView tvIndividualValue) {
    this.rootView = rootView;
    this.ivMuteAlwaysCheck = ivMuteAlwaysCheck;
    this.ivMuteOffCheck = ivMuteOffCheck;
    this.rowMuteAlways = rowMuteAlways;
    this.rowMuteIndividual = rowMuteIndividual;
    this.rowMuteOff = rowMuteOff;
    this.tvIndividualValue = tvIndividualValue;
  }

  /**
   * Returns the ScrollView type directly, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the view is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false to get the layout root back instead of the parent, then
    // attaches it below only when asked.
    View root = inflater.inflate(R.layout.activity_group_mute, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMuteBinding bind(@NonNull View rootView) {
    // Set before each search, so after a failed search this holds the id that was not found.
    int id;
    // Order matters for the error. With row_mute_always and tv_individual_value both absent, only
    // row_mute_always is reported, because the first failure exits the block.
    missingId: {
      id = R.id.iv_mute_always_check;
      // Returns null when no descendant of rootView has this id. A view of the wrong type causes
      // ClassCastException here.
      ImageView ivMuteAlwaysCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteAlwaysCheck == null) {
        break missingId;
      }

      id = R.id.iv_mute_off_check;
      ImageView ivMuteOffCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteOffCheck == null) {
        break missingId;
      }

      id = R.id.row_mute_always;
      LinearLayout rowMuteAlways = ViewBindings.findChildViewById(rootView, id);
      if (rowMuteAlways == null) {
        break missingId;
      }

      id = R.id.row_mute_individual;
      LinearLayout rowMuteIndividual = ViewBindings.findChildViewById(rootView, id);
      if (rowMuteIndividual == null) {
        break missingId;
      }

      id = R.id.row_mute_off;
      LinearLayout rowMuteOff = ViewBindings.findChildViewById(rootView, id);
      if (rowMuteOff == null) {
        break missingId;
      }

      id = R.id.tv_individual_value;
      TextView tvIndividualValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIndividualValue == null) {
        break missingId;
      }

      // Runs only after all six children were found.
      return new GroupMuteBinding((ScrollView) rootView, ivMuteAlwaysCheck, ivMuteOffCheck,
          rowMuteAlways, rowMuteIndividual, rowMuteOff, tvIndividualValue);
    }
    // Maps the int id to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
