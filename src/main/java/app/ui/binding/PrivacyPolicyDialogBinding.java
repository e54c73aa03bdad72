/*
 * Binds the fragment_privacy_policy_dialog layout to typed fields: a ConstraintLayout root, a
 * ScrollView and six text views. inflate inflates the layout and hands the root to bind. bind
 * searches for each child by id in a fixed order and breaks out of a labeled block at the first
 * one that is absent, which leads to a NullPointerException naming that id. When every lookup
 * succeeds, the views and the root cast to ConstraintLayout are passed to the constructor, and
 * callers use the public final fields from then on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Privacy policy dialog ViewBinding.
 */
public final class PrivacyPolicyDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the cast root in bind, so it is always the inflated layout's
   * top view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvTitle;

  /**
   * These two field names differ from their layout ids: privacyLink is looked up with yinsixieyi
   * and userAgreementLink with yonghuxieyi. Searching the layout for the field names will not find
   * them.
   */
  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final TextView userAgreementLink;

  /**
   * Only stores its arguments, with no null checks. bind is the path that guarantees every view
   * was actually found.
   */
  public PrivacyPolicyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollContent, @NonNull TextView tvAgree, @NonNull TextView tvContent,
      @NonNull TextView tvDisagree, @NonNull TextView tvTitle, @NonNull TextView privacyLink,
      @NonNull TextView userAgreementLink) {
    this.rootView = rootView;
    this.scrollContent = scrollContent;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvTitle = tvTitle;
    this.privacyLink = privacyLink;
    this.userAgreementLink = userAgreementLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root matching layout params while
    // still returning the root itself. Attaching, if wanted, is done on the next lines.
    View root = inflater.inflate(R.layout.fragment_privacy_policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is scroll_content, tv_agree, tv_content, tv_disagree, tv_title, then the two link
   * ids. Only the first absent one in that order is ever reported.
   */
  @NonNull
  public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.yinsixieyi;
      TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.yonghuxieyi;
      TextView userAgreementLink = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLink == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A root of another type throws
      // ClassCastException here, after all seven children were found.
      return new PrivacyPolicyDialogBinding((ConstraintLayout) rootView, scrollContent, tvAgree,
          tvContent, tvDisagree, tvTitle, privacyLink, userAgreementLink);
    }
    // Reached only by a break. For example, if tv_title and yonghuxieyi are both absent, id still
    // holds tv_title's id, so the message names tv_title. getResourceName gives the full name used
    // in the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
