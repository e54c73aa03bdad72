/*
 * Gives typed access to a picker layout with a ConstraintLayout root, holding cancel and submit
 * text views, an options container, an included layout and an icon. The inflate overloads build
 * picker_gender and call bind. bind finds each view by ID in order and wraps the included view in
 * its own binding via IncludePickerBgBinding.bind. It throws, naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class PickerGenderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final LinearLayout optionsPicker;

  /**
   * A nested binding built by IncludePickerBgBinding.bind from the view with ID
   * picker_gender_inc_bg, not a plain view.
   */
  @NonNull
  public final IncludePickerBgBinding pickerGenderInc;

  @NonNull
  public final ImageView ivIcon;

  public PickerGenderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvSubmit, @NonNull LinearLayout optionsPicker,
      @NonNull IncludePickerBgBinding pickerGenderInc, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSubmit = tvSubmit;
    this.optionsPicker = optionsPicker;
    this.pickerGenderInc = pickerGenderInc;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picker_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerGenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is tvCancel but the ID is include_picker_tv_cancle; the lookup goes by this ID.
      id = R.id.include_picker_tv_cancle;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.include_picker_tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionsPicker = ViewBindings.findChildViewById(rootView, id);
      if (optionsPicker == null) {
        break missingId;
      }

      id = R.id.picker_gender_inc_bg;
      // Found as a plain View first so that the null check reports this ID; only then is it handed
      // to the nested bind.
      View pickerGenderIncBg = ViewBindings.findChildViewById(rootView, id);
      if (pickerGenderIncBg == null) {
        break missingId;
      }
      IncludePickerBgBinding pickerGenderInc = IncludePickerBgBinding.bind(pickerGenderIncBg);

      // Searched after the include, so if both the include and the icon are missing, the message
      // names only picker_gender_inc_bg.
      id = R.id.picker_gender_iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Reached only after all five IDs resolve; the root must be a ConstraintLayout or this cast
      // throws.
      return new PickerGenderBinding((ConstraintLayout) rootView, tvCancel, tvSubmit, optionsPicker,
          pickerGenderInc, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
