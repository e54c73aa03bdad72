/*
 * Gives typed access to a personal details form: a ConstraintLayout root with five text inputs,
 * two image views inside their own ConstraintLayout slots, five divider-like plain views and
 * eleven text views. Both inflate methods produce the view tree and pass it to bind. bind resolves
 * all 25 children by id in field-name order and then calls the constructor, which only stores the
 * references. The first child that cannot be found stops the process with a NullPointerException
 * that carries that child's resource name, so no partly filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Every field is final and set once by the constructor. The fields hold the same view objects that
 * live in the tree, so any change made through a field shows on the inflated layout.
 */
public final class CommercePersonalFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etDetailAddress;

  @NonNull
  public final EditText etIdNumber;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSmsCode;

  @NonNull
  public final ImageView ivIdBack;

  @NonNull
  public final ImageView ivIdFront;

  /**
   * The line fields are typed as plain View, so bind only checks that some view with the id
   * exists, not which class it is.
   */
  @NonNull
  public final View lineAddress;

  @NonNull
  public final View lineDetail;

  @NonNull
  public final View lineId;

  @NonNull
  public final View lineName;

  @NonNull
  public final View linePhone;

  /**
   * slotBack and slotFront are ConstraintLayouts found below the root and are distinct from
   * rootView, which is the root ConstraintLayout itself.
   */
  @NonNull
  public final ConstraintLayout slotBack;

  @NonNull
  public final ConstraintLayout slotFront;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressLabel;

  @NonNull
  public final TextView tvBackHint;

  @NonNull
  public final TextView tvDetailLabel;

  @NonNull
  public final TextView tvFrontHint;

  @NonNull
  public final TextView tvIdLabel;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvPersonTitle;

  @NonNull
  public final TextView tvPhoneLabel;

  @NonNull
  public final TextView tvSendSms;

  @NonNull
  public final TextView tvSmsLabel;

  /**
   * The arguments are positional and many share a type. Swapping two TextView or EditText
   * arguments still compiles but binds the wrong views, so callers must follow the field order, as
   * bind does.
   */
  public CommercePersonalFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etDetailAddress, @NonNull EditText etIdNumber, @NonNull EditText etName,
      @NonNull EditText etPhone, @NonNull EditText etSmsCode, @NonNull ImageView ivIdBack,
      @NonNull ImageView ivIdFront, @NonNull View lineAddress, @NonNull View lineDetail,
      @NonNull View lineId, @NonNull View lineName, @NonNull View linePhone,
      @NonNull ConstraintLayout slotBack, @NonNull ConstraintLayout slotFront,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressLabel, @NonNull TextView tvBackHint,
      @NonNull TextView tvDetailLabel, @NonNull TextView tvFrontHint, @NonNull TextView tvIdLabel,
      @NonNull TextView tvNameLabel, @NonNull TextView tvPersonTitle, @NonNull TextView tvPhoneLabel,
      @NonNull TextView tvSendSms, @NonNull TextView tvSmsLabel) {
    // The constructor checks nothing, so any caller other than bind must pass the right views
    // itself.
    this.rootView = rootView;
    this.etDetailAddress = etDetailAddress;
    this.etIdNumber = etIdNumber;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etSmsCode = etSmsCode;
    this.ivIdBack = ivIdBack;
    this.ivIdFront = ivIdFront;
    this.lineAddress = lineAddress;
    this.lineDetail = lineDetail;
    this.lineId = lineId;
    this.lineName = lineName;
    this.linePhone = linePhone;
    this.slotBack = slotBack;
    this.slotFront = slotFront;
    this.tvAddress = tvAddress;
    this.tvAddressLabel = tvAddressLabel;
    this.tvBackHint = tvBackHint;
    this.tvDetailLabel = tvDetailLabel;
    this.tvFrontHint = tvFrontHint;
    this.tvIdLabel = tvIdLabel;
    this.tvNameLabel = tvNameLabel;
    this.tvPersonTitle = tvPersonTitle;
    this.tvPhoneLabel = tvPhoneLabel;
    this.tvSendSms = tvSendSms;
    this.tvSmsLabel = tvSmsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommercePersonalFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommercePersonalFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the root is detached during bind. Attaching happens
    // only afterwards, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_commerce_personal_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommercePersonalFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field-name order, from etDetailAddress to tvSmsLabel, 25 in all. The first
      // null stops the search, so a layout missing both tvAddress and etPhone reports etPhone. If
      // a view exists under the id but has another class, the typed assignment fails with
      // ClassCastException instead of producing the missing-view message.
      id = R.id.etDetailAddress;
      EditText etDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (etDetailAddress == null) {
        break missingId;
      }

      id = R.id.etIdNumber;
      EditText etIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (etIdNumber == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etSmsCode;
      EditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.ivIdBack;
      ImageView ivIdBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIdBack == null) {
        break missingId;
      }

      id = R.id.ivIdFront;
      ImageView ivIdFront = ViewBindings.findChildViewById(rootView, id);
      if (ivIdFront == null) {
        break missingId;
      }

      id = R.id.lineAddress;
      View lineAddress = ViewBindings.findChildViewById(rootView, id);
      if (lineAddress == null) {
        break missingId;
      }

      id = R.id.lineDetail;
      View lineDetail = ViewBindings.findChildViewById(rootView, id);
      if (lineDetail == null) {
        break missingId;
      }

      id = R.id.lineId;
      View lineId = ViewBindings.findChildViewById(rootView, id);
      if (lineId == null) {
        break missingId;
      }

      id = R.id.lineName;
      View lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.linePhone;
      View linePhone = ViewBindings.findChildViewById(rootView, id);
      if (linePhone == null) {
        break missingId;
      }

      id = R.id.slotBack;
      // Found by id below the root. The search never visits rootView itself, so the root is not
      // returned here even though it is also a ConstraintLayout.
      ConstraintLayout slotBack = ViewBindings.findChildViewById(rootView, id);
      if (slotBack == null) {
        break missingId;
      }

      id = R.id.slotFront;
      ConstraintLayout slotFront = ViewBindings.findChildViewById(rootView, id);
      if (slotFront == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressLabel;
      TextView tvAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLabel == null) {
        break missingId;
      }

      id = R.id.tvBackHint;
      TextView tvBackHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHint == null) {
        break missingId;
      }

      id = R.id.tvDetailLabel;
      TextView tvDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailLabel == null) {
        break missingId;
      }

      id = R.id.tvFrontHint;
      TextView tvFrontHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontHint == null) {
        break missingId;
      }

      id = R.id.tvIdLabel;
      TextView tvIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdLabel == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvPersonTitle;
      TextView tvPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneLabel;
      TextView tvPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tvSendSms;
      TextView tvSendSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSms == null) {
        break missingId;
      }

      id = R.id.tvSmsLabel;
      TextView tvSmsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsLabel == null) {
        break missingId;
      }

      // Reached only after all 25 lookups have succeeded. The root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new CommercePersonalFormBinding((ConstraintLayout) rootView, etDetailAddress, etIdNumber,
          etName, etPhone, etSmsCode, ivIdBack, ivIdFront, lineAddress, lineDetail, lineId,
          lineName, linePhone, slotBack, slotFront, tvAddress, tvAddressLabel, tvBackHint,
          tvDetailLabel, tvFrontHint, tvIdLabel, tvNameLabel, tvPersonTitle, tvPhoneLabel,
          tvSendSms, tvSmsLabel);
    }
    // The message uses the resource name of the id left by the failed lookup. For example, if only
    // tvSendSms is missing, the name ends in id/tvSendSms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
