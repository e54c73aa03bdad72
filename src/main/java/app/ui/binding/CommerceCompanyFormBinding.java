/*
 * Binds the include_commerce_company_form layout to a set of final fields, one for each child
 * looked up by id, with the LinearLayout root exposed through getRoot. The two inflate overloads
 * inflate that layout and hand the result to bind, and bind can also be given a view inflated
 * elsewhere. bind looks each child up in a fixed order and constructs the binding only when every
 * lookup succeeds, so all fields of a returned instance are non-null. An instance holds view
 * references only and no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Final and without setters, so once bind returns the references cannot be swapped; a fresh
 * binding is needed whenever the layout is inflated again.
 */
public final class CommerceCompanyFormBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout, not a copy of it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Both ConstraintLayout containers are type-checked when bind assigns each lookup result, so a
   * different view class under these ids fails with ClassCastException rather than with the
   * missing-view exception.
   */
  @NonNull
  public final ConstraintLayout cardCompany;

  @NonNull
  public final ConstraintLayout cardLegal;

  /**
   * The only CheckBox; bind requires it like every other child, although nothing in this class
   * reads its checked state.
   */
  @NonNull
  public final CheckBox cbLongTerm;

  /**
   * Seven EditText fields; the binding never reads or sets their text, leaving all input handling
   * to callers.
   */
  @NonNull
  public final EditText etCompanyDetail;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etCompanyPhone;

  @NonNull
  public final EditText etCompanySms;

  @NonNull
  public final EditText etCreditCode;

  @NonNull
  public final EditText etLegalId;

  @NonNull
  public final EditText etLegalName;

  /**
   * Three ImageView fields; bind checks only that each id resolves to a view of a compatible
   * class, not what it displays.
   */
  @NonNull
  public final ImageView ivLegalBack;

  @NonNull
  public final ImageView ivLegalFront;

  @NonNull
  public final ImageView ivLicense;

  /**
   * These LinearLayout containers are separate from the root; because findChildViewById searches
   * the whole subtree, they may sit at any depth below the root, not only as its direct children.
   */
  @NonNull
  public final LinearLayout layoutLongTerm;

  @NonNull
  public final LinearLayout layoutShopEmpty;

  @NonNull
  public final LinearLayout layoutShopMatch;

  @NonNull
  public final LinearLayout layoutShopMatchEmpty;

  @NonNull
  public final LinearLayout layoutShopMatchList;

  @NonNull
  public final LinearLayout layoutShopMatchOptions;

  /**
   * The line fields are declared as plain View, so any view class under these ids satisfies bind;
   * only their presence is checked.
   */
  @NonNull
  public final View lineAuthType;

  @NonNull
  public final View lineCompanyAddress;

  @NonNull
  public final View lineCompanyName;

  @NonNull
  public final View lineCompanyPhone;

  @NonNull
  public final View lineCredit;

  @NonNull
  public final View lineLegalId;

  @NonNull
  public final View lineLegalName;

  @NonNull
  public final View lineRegion;

  @NonNull
  public final View lineShopBind;

  @NonNull
  public final View lineTerm;

  /**
   * Every TextView field, label or not, is required, and a subclass such as Button under one of
   * these ids would still satisfy the type, since Button extends TextView.
   */
  @NonNull
  public final TextView tvAuthType;

  @NonNull
  public final TextView tvAuthTypeLabel;

  @NonNull
  public final TextView tvCompanyAddress;

  @NonNull
  public final TextView tvCompanyAddressLabel;

  @NonNull
  public final TextView tvCompanyDetailLabel;

  @NonNull
  public final TextView tvCompanyNameLabel;

  @NonNull
  public final TextView tvCompanyPhoneLabel;

  @NonNull
  public final TextView tvCompanySendSms;

  @NonNull
  public final TextView tvCompanySmsLabel;

  @NonNull
  public final TextView tvCompanyTitle;

  @NonNull
  public final TextView tvCreditLabel;

  @NonNull
  public final TextView tvGoSettle;

  @NonNull
  public final TextView tvIdPhotoLabel;

  @NonNull
  public final TextView tvLegalIdLabel;

  @NonNull
  public final TextView tvLegalNameLabel;

  @NonNull
  public final TextView tvLegalTitle;

  @NonNull
  public final TextView tvLicenseLabel;

  @NonNull
  public final TextView tvLongTerm;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvRegionLabel;

  @NonNull
  public final TextView tvShopBind;

  @NonNull
  public final TextView tvShopBindLabel;

  @NonNull
  public final TextView tvShopEmpty;

  @NonNull
  public final TextView tvShopMatchEmpty;

  @NonNull
  public final TextView tvShopMatchSettle;

  @NonNull
  public final TextView tvShopMatchTitle;

  @NonNull
  public final TextView tvTerm;

  @NonNull
  public final TextView tvTermLabel;

  public CommerceCompanyFormBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cardCompany, @NonNull ConstraintLayout cardLegal,
      @NonNull CheckBox cbLongTerm, @NonNull EditText etCompanyDetail,
      @NonNull EditText etCompanyName, @NonNull EditText etCompanyPhone,
      @NonNull EditText etCompanySms, @NonNull EditText etCreditCode, @NonNull EditText etLegalId,
      @NonNull EditText etLegalName, @NonNull ImageView ivLegalBack, @NonNull ImageView ivLegalFront,
      @NonNull ImageView ivLicense, @NonNull LinearLayout layoutLongTerm,
      @NonNull LinearLayout layoutShopEmpty, @NonNull LinearLayout layoutShopMatch,
      @NonNull LinearLayout layoutShopMatchEmpty, @NonNull LinearLayout layoutShopMatchList,
      @NonNull LinearLayout layoutShopMatchOptions, @NonNull View lineAuthType,
      @NonNull View lineCompanyAddress, @NonNull View lineCompanyName,
      @NonNull View lineCompanyPhone, @NonNull View lineCredit, @NonNull View lineLegalId,
      @NonNull View lineLegalName, @NonNull View lineRegion, @NonNull View lineShopBind,
      @NonNull View lineTerm, @NonNull TextView tvAuthType, @NonNull TextView tvAuthTypeLabel,
      @NonNull TextView tvCompanyAddress, @NonNull TextView tvCompanyAddressLabel,
      @NonNull TextView tvCompanyDetailLabel, @NonNull TextView tvCompanyNameLabel,
      @NonNull TextView tvCompanyPhoneLabel, @NonNull TextView tvCompanySendSms,
      @NonNull TextView tvCompanySmsLabel, @NonNull TextView tvCompanyTitle,
      @NonNull TextView tvCreditLabel, @NonNull TextView tvGoSettle,
      @NonNull TextView tvIdPhotoLabel, @NonNull TextView tvLegalIdLabel,
      @NonNull TextView tvLegalNameLabel, @NonNull TextView tvLegalTitle,
      @NonNull TextView tvLicenseLabel, @NonNull TextView tvLongTerm, @NonNull TextView tvRegion,
      @NonNull TextView tvRegionLabel, @NonNull TextView tvShopBind,
      @NonNull TextView tvShopBindLabel, @NonNull TextView tvShopEmpty,
      @NonNull TextView tvShopMatchEmpty, @NonNull TextView tvShopMatchSettle,
      @NonNull TextView tvShopMatchTitle, @NonNull TextView tvTerm, @NonNull TextView tvTermLabel) {
    this.rootView = rootView;
    this.cardCompany = cardCompany;
    this.cardLegal = cardLegal;
    this.cbLongTerm = cbLongTerm;
    this.etCompanyDetail = etCompanyDetail;
    this.etCompanyName = etCompanyName;
    this.etCompanyPhone = etCompanyPhone;
    this.etCompanySms = etCompanySms;
    this.etCreditCode = etCreditCode;
    this.etLegalId = etLegalId;
    this.etLegalName = etLegalName;
    this.ivLegalBack = ivLegalBack;
    this.ivLegalFront = ivLegalFront;
    this.ivLicense = ivLicense;
    this.layoutLongTerm = layoutLongTerm;
    this.layoutShopEmpty = layoutShopEmpty;
    this.layoutShopMatch = layoutShopMatch;
    this.layoutShopMatchEmpty = layoutShopMatchEmpty;
    this.layoutShopMatchList = layoutShopMatchList;
    this.layoutShopMatchOptions = layoutShopMatchOptions;
    this.lineAuthType = lineAuthType;
    this.lineCompanyAddress = lineCompanyAddress;
    this.lineCompanyName = lineCompanyName;
    this.lineCompanyPhone = lineCompanyPhone;
    this.lineCredit = lineCredit;
    this.lineLegalId = lineLegalId;
    this.lineLegalName = lineLegalName;
    this.lineRegion = lineRegion;
    this.lineShopBind = lineShopBind;
    this.lineTerm = lineTerm;
    this.tvAuthType = tvAuthType;
    this.tvAuthTypeLabel = tvAuthTypeLabel;
    this.tvCompanyAddress = tvCompanyAddress;
    this.tvCompanyAddressLabel = tvCompanyAddressLabel;
    this.tvCompanyDetailLabel = tvCompanyDetailLabel;
    this.tvCompanyNameLabel = tvCompanyNameLabel;
    this.tvCompanyPhoneLabel = tvCompanyPhoneLabel;
    this.tvCompanySendSms = tvCompanySendSms;
    this.tvCompanySmsLabel = tvCompanySmsLabel;
    this.tvCompanyTitle = tvCompanyTitle;
    this.tvCreditLabel = tvCreditLabel;
    this.tvGoSettle = tvGoSettle;
    this.tvIdPhotoLabel = tvIdPhotoLabel;
    this.tvLegalIdLabel = tvLegalIdLabel;
    this.tvLegalNameLabel = tvLegalNameLabel;
    this.tvLegalTitle = tvLegalTitle;
    this.tvLicenseLabel = tvLicenseLabel;
    this.tvLongTerm = tvLongTerm;
    this.tvRegion = tvRegion;
    this.tvRegionLabel = tvRegionLabel;
    this.tvShopBind = tvShopBind;
    this.tvShopBindLabel = tvShopBindLabel;
    this.tvShopEmpty = tvShopEmpty;
    this.tvShopMatchEmpty = tvShopMatchEmpty;
    this.tvShopMatchSettle = tvShopMatchSettle;
    this.tvShopMatchTitle = tvShopMatchTitle;
    this.tvTerm = tvTerm;
    this.tvTermLabel = tvTermLabel;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes get no container to build params from, and
   * the caller must add the root to a container itself.
   */
  @NonNull
  public static CommerceCompanyFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommerceCompanyFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new view rather than the parent; a non-null parent
    // is used only to build the root's layout params, so the view is added at most once, by the
    // step below.
    View root = inflater.inflate(R.layout.include_commerce_company_form, parent, false);
    // Attaching separately keeps the form root as what bind receives; attachToParent true with a
    // null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must contain every id below and itself be a LinearLayout. Lookups follow field order,
   * so when several ids are missing the earliest is reported: with cbLongTerm and tvTermLabel both
   * absent, the error names cbLongTerm.
   */
  @NonNull
  public static CommerceCompanyFormBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing is reported by its id.
    int id;
    // id is assigned before each lookup rather than on failure, so a break leaves it naming the
    // failed child; moving an assignment after its lookup would report the previous id instead.
    missingId: {
      id = R.id.cardCompany;
      // findChildViewById returns null both when no descendant has the id and when rootView is not
      // a ViewGroup, so a leaf view passed in fails on this first lookup.
      ConstraintLayout cardCompany = ViewBindings.findChildViewById(rootView, id);
      if (cardCompany == null) {
        break missingId;
      }

      id = R.id.cardLegal;
      ConstraintLayout cardLegal = ViewBindings.findChildViewById(rootView, id);
      if (cardLegal == null) {
        break missingId;
      }

      id = R.id.cbLongTerm;
      // The generic result is cast to CheckBox at this assignment, so a view of another class
      // under this id throws ClassCastException before the null check runs.
      CheckBox cbLongTerm = ViewBindings.findChildViewById(rootView, id);
      if (cbLongTerm == null) {
        break missingId;
      }

      id = R.id.etCompanyDetail;
      EditText etCompanyDetail = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyDetail == null) {
        break missingId;
      }

      id = R.id.etCompanyName;
      EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.etCompanyPhone;
      EditText etCompanyPhone = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyPhone == null) {
        break missingId;
      }

      id = R.id.etCompanySms;
      EditText etCompanySms = ViewBindings.findChildViewById(rootView, id);
      if (etCompanySms == null) {
        break missingId;
      }

      id = R.id.etCreditCode;
      EditText etCreditCode = ViewBindings.findChildViewById(rootView, id);
      if (etCreditCode == null) {
        break missingId;
      }

      id = R.id.etLegalId;
      EditText etLegalId = ViewBindings.findChildViewById(rootView, id);
      if (etLegalId == null) {
        break missingId;
      }

      id = R.id.etLegalName;
      EditText etLegalName = ViewBindings.findChildViewById(rootView, id);
      if (etLegalName == null) {
        break missingId;
      }

      id = R.id.ivLegalBack;
      ImageView ivLegalBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLegalBack == null) {
        break missingId;
      }

      id = R.id.ivLegalFront;
      ImageView ivLegalFront = ViewBindings.findChildViewById(rootView, id);
      if (ivLegalFront == null) {
        break missingId;
      }

      id = R.id.ivLicense;
      ImageView ivLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivLicense == null) {
        break missingId;
      }

      // Like every lookup here, this stops at the first matching descendant, so with duplicate ids
      // in the layout the earlier match in the child order is bound.
      id = R.id.layoutLongTerm;
      LinearLayout layoutLongTerm = ViewBindings.findChildViewById(rootView, id);
      if (layoutLongTerm == null) {
        break missingId;
      }

      id = R.id.layoutShopEmpty;
      LinearLayout layoutShopEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopEmpty == null) {
        break missingId;
      }

      id = R.id.layoutShopMatch;
      LinearLayout layoutShopMatch = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopMatch == null) {
        break missingId;
      }

      id = R.id.layoutShopMatchEmpty;
      LinearLayout layoutShopMatchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopMatchEmpty == null) {
        break missingId;
      }

      id = R.id.layoutShopMatchList;
      LinearLayout layoutShopMatchList = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopMatchList == null) {
        break missingId;
      }

      id = R.id.layoutShopMatchOptions;
      LinearLayout layoutShopMatchOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopMatchOptions == null) {
        break missingId;
      }

      id = R.id.lineAuthType;
      // Declared as View, this lookup and the other line lookups can fail only on absence, never
      // on class.
      View lineAuthType = ViewBindings.findChildViewById(rootView, id);
      if (lineAuthType == null) {
        break missingId;
      }

      id = R.id.lineCompanyAddress;
      View lineCompanyAddress = ViewBindings.findChildViewById(rootView, id);
      if (lineCompanyAddress == null) {
        break missingId;
      }

      id = R.id.lineCompanyName;
      View lineCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (lineCompanyName == null) {
        break missingId;
      }

      id = R.id.lineCompanyPhone;
      View lineCompanyPhone = ViewBindings.findChildViewById(rootView, id);
      if (lineCompanyPhone == null) {
        break missingId;
      }

      id = R.id.lineCredit;
      View lineCredit = ViewBindings.findChildViewById(rootView, id);
      if (lineCredit == null) {
        break missingId;
      }

      id = R.id.lineLegalId;
      View lineLegalId = ViewBindings.findChildViewById(rootView, id);
      if (lineLegalId == null) {
        break missingId;
      }

      id = R.id.lineLegalName;
      View lineLegalName = ViewBindings.findChildViewById(rootView, id);
      if (lineLegalName == null) {
        break missingId;
      }

      id = R.id.lineRegion;
      View lineRegion = ViewBindings.findChildViewById(rootView, id);
      if (lineRegion == null) {
        break missingId;
      }

      id = R.id.lineShopBind;
      View lineShopBind = ViewBindings.findChildViewById(rootView, id);
      if (lineShopBind == null) {
        break missingId;
      }

      id = R.id.lineTerm;
      View lineTerm = ViewBindings.findChildViewById(rootView, id);
      if (lineTerm == null) {
        break missingId;
      }

      // From here on every result is cast to TextView, so each of these ids must name a TextView
      // or one of its subclasses.
      id = R.id.tvAuthType;
      TextView tvAuthType = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthType == null) {
        break missingId;
      }

      id = R.id.tvAuthTypeLabel;
      TextView tvAuthTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTypeLabel == null) {
        break missingId;
      }

      id = R.id.tvCompanyAddress;
      TextView tvCompanyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyAddress == null) {
        break missingId;
      }

      id = R.id.tvCompanyAddressLabel;
      TextView tvCompanyAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyAddressLabel == null) {
        break missingId;
      }

      id = R.id.tvCompanyDetailLabel;
      TextView tvCompanyDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyDetailLabel == null) {
        break missingId;
      }

      id = R.id.tvCompanyNameLabel;
      TextView tvCompanyNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyNameLabel == null) {
        break missingId;
      }

      id = R.id.tvCompanyPhoneLabel;
      TextView tvCompanyPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tvCompanySendSms;
      TextView tvCompanySendSms = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanySendSms == null) {
        break missingId;
      }

      id = R.id.tvCompanySmsLabel;
      TextView tvCompanySmsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanySmsLabel == null) {
        break missingId;
      }

      id = R.id.tvCompanyTitle;
      TextView tvCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyTitle == null) {
        break missingId;
      }

      id = R.id.tvCreditLabel;
      TextView tvCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditLabel == null) {
        break missingId;
      }

      id = R.id.tvGoSettle;
      TextView tvGoSettle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSettle == null) {
        break missingId;
      }

      id = R.id.tvIdPhotoLabel;
      TextView tvIdPhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdPhotoLabel == null) {
        break missingId;
      }

      id = R.id.tvLegalIdLabel;
      TextView tvLegalIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalIdLabel == null) {
        break missingId;
      }

      id = R.id.tvLegalNameLabel;
      TextView tvLegalNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalNameLabel == null) {
        break missingId;
      }

      id = R.id.tvLegalTitle;
      TextView tvLegalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalTitle == null) {
        break missingId;
      }

      id = R.id.tvLicenseLabel;
      TextView tvLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseLabel == null) {
        break missingId;
      }

      id = R.id.tvLongTerm;
      TextView tvLongTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvLongTerm == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvRegionLabel;
      TextView tvRegionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionLabel == null) {
        break missingId;
      }

      id = R.id.tvShopBind;
      TextView tvShopBind = ViewBindings.findChildViewById(rootView, id);
      if (tvShopBind == null) {
        break missingId;
      }

      id = R.id.tvShopBindLabel;
      TextView tvShopBindLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvShopBindLabel == null) {
        break missingId;
      }

      id = R.id.tvShopEmpty;
      TextView tvShopEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvShopEmpty == null) {
        break missingId;
      }

      id = R.id.tvShopMatchEmpty;
      TextView tvShopMatchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvShopMatchEmpty == null) {
        break missingId;
      }

      id = R.id.tvShopMatchSettle;
      TextView tvShopMatchSettle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopMatchSettle == null) {
        break missingId;
      }

      id = R.id.tvShopMatchTitle;
      TextView tvShopMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopMatchTitle == null) {
        break missingId;
      }

      id = R.id.tvTerm;
      TextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      // Adding a field means adding a matching block here, a constructor parameter and an argument
      // in the call below, all in the same relative position.
      id = R.id.tvTermLabel;
      TextView tvTermLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTermLabel == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the LinearLayout cast still throws
      // ClassCastException if the root is another type, even though all children were found.
      return new CommerceCompanyFormBinding((LinearLayout) rootView, cardCompany, cardLegal,
          cbLongTerm, etCompanyDetail, etCompanyName, etCompanyPhone, etCompanySms, etCreditCode,
          etLegalId, etLegalName, ivLegalBack, ivLegalFront, ivLicense, layoutLongTerm,
          layoutShopEmpty, layoutShopMatch, layoutShopMatchEmpty, layoutShopMatchList,
          layoutShopMatchOptions, lineAuthType, lineCompanyAddress, lineCompanyName,
          lineCompanyPhone, lineCredit, lineLegalId, lineLegalName, lineRegion, lineShopBind,
          lineTerm, tvAuthType, tvAuthTypeLabel, tvCompanyAddress, tvCompanyAddressLabel,
          tvCompanyDetailLabel, tvCompanyNameLabel, tvCompanyPhoneLabel, tvCompanySendSms,
          tvCompanySmsLabel, tvCompanyTitle, tvCreditLabel, tvGoSettle, tvIdPhotoLabel,
          tvLegalIdLabel, tvLegalNameLabel, tvLegalTitle, tvLicenseLabel, tvLongTerm, tvRegion,
          tvRegionLabel, tvShopBind, tvShopBindLabel, tvShopEmpty, tvShopMatchEmpty,
          tvShopMatchSettle, tvShopMatchTitle, tvTerm, tvTermLabel);
    }
    // getResourceName turns the numeric id into its resource name through the root's own
    // Resources, so the message names the missing child rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled by throwing NullPointerException instead of returning null, so
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
