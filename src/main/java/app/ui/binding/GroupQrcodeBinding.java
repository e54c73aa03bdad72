/*
 * Binds the group QR code screen's views: text views for group name, sharer, passcode, link and
 * expiry, the QR image and a close icon, several nested frames, and action rows. bind performs
 * seventeen id lookups in declaration order and maps the root view itself to two fields, root and
 * layoutQrOuter, so the binding holds nineteen references. Both inflate overloads end in bind, and
 * a binding exists only if every looked-up child was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * LayoutBinding for {@code activity_group_qrcode.xml}.
 */
public final class GroupQrcodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ImageView ivQrShareClose;

  @NonNull
  public final LinearLayout layoutQrCard;

  @NonNull
  public final FrameLayout layoutQrFrame;

  @NonNull
  public final FrameLayout layoutQrInner;

  /**
   * Refers to the same object as root, because bind assigns the cast root view to both fields.
   */
  @NonNull
  public final FrameLayout layoutQrOuter;

  @NonNull
  public final LinearLayout layoutQrShareSheet;

  @NonNull
  public final FrameLayout layoutQrStage;

  @NonNull
  public final LinearLayout llQrShareRecent;

  /**
   * Declared as a LinearLayout despite the tv prefix, as are tvOpenScan, tvSaveQr and
   * tvSaveToAlbum. Code that treats them as TextView will not compile.
   */
  @NonNull
  public final LinearLayout tvCopyLink;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final LinearLayout tvOpenScan;

  @NonNull
  public final TextView tvPasscode;

  @NonNull
  public final LinearLayout tvSaveQr;

  @NonNull
  public final LinearLayout tvSaveToAlbum;

  @NonNull
  public final TextView tvSharer;

  /**
   * Stores the given references without checking them; the NonNull annotations are not enforced at
   * runtime, so only bind ensures each view actually came from the layout.
   */
  public GroupQrcodeBinding(@NonNull FrameLayout root, @NonNull ImageView ivQr,
      @NonNull ImageView ivQrShareClose, @NonNull LinearLayout layoutQrCard,
      @NonNull FrameLayout layoutQrFrame, @NonNull FrameLayout layoutQrInner,
      @NonNull FrameLayout layoutQrOuter, @NonNull LinearLayout layoutQrShareSheet,
      @NonNull FrameLayout layoutQrStage, @NonNull LinearLayout llQrShareRecent,
      @NonNull LinearLayout tvCopyLink, @NonNull TextView tvExpire, @NonNull TextView tvGroupName,
      @NonNull TextView tvLink, @NonNull LinearLayout tvOpenScan, @NonNull TextView tvPasscode,
      @NonNull LinearLayout tvSaveQr, @NonNull LinearLayout tvSaveToAlbum,
      @NonNull TextView tvSharer) {
    this.root = root;
    this.ivQr = ivQr;
    this.ivQrShareClose = ivQrShareClose;
    this.layoutQrCard = layoutQrCard;
    this.layoutQrFrame = layoutQrFrame;
    this.layoutQrInner = layoutQrInner;
    this.layoutQrOuter = layoutQrOuter;
    this.layoutQrShareSheet = layoutQrShareSheet;
    this.layoutQrStage = layoutQrStage;
    this.llQrShareRecent = llQrShareRecent;
    this.tvCopyLink = tvCopyLink;
    this.tvExpire = tvExpire;
    this.tvGroupName = tvGroupName;
    this.tvLink = tvLink;
    this.tvOpenScan = tvOpenScan;
    this.tvPasscode = tvPasscode;
    this.tvSaveQr = tvSaveQr;
    this.tvSaveToAlbum = tvSaveToAlbum;
    this.tvSharer = tvSharer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching is done separately below,
    // and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_group_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if tvLink is absent, the lookups from ivQr through tvGroupName succeed, then id
    // is set to R.id.tvLink and the null check breaks out. The thrown message names tvLink, and
    // the later views are never looked up.
    missingId: {
      id = R.id.ivQr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ivQrShareClose;
      ImageView ivQrShareClose = ViewBindings.findChildViewById(rootView, id);
      if (ivQrShareClose == null) {
        break missingId;
      }

      id = R.id.layoutQrCard;
      LinearLayout layoutQrCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrCard == null) {
        break missingId;
      }

      id = R.id.layoutQrFrame;
      FrameLayout layoutQrFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrFrame == null) {
        break missingId;
      }

      id = R.id.layoutQrInner;
      FrameLayout layoutQrInner = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrInner == null) {
        break missingId;
      }

      // No lookup happens here: the outer frame is the root view itself, so id is left unchanged
      // and no missing-view case can arise. A root that is not a FrameLayout throws
      // ClassCastException at this cast.
      FrameLayout layoutQrOuter = (FrameLayout) rootView;

      id = R.id.layoutQrShareSheet;
      LinearLayout layoutQrShareSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrShareSheet == null) {
        break missingId;
      }

      id = R.id.layoutQrStage;
      FrameLayout layoutQrStage = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrStage == null) {
        break missingId;
      }

      id = R.id.llQrShareRecent;
      LinearLayout llQrShareRecent = ViewBindings.findChildViewById(rootView, id);
      if (llQrShareRecent == null) {
        break missingId;
      }

      id = R.id.tvCopyLink;
      LinearLayout tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tvExpire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvOpenScan;
      LinearLayout tvOpenScan = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenScan == null) {
        break missingId;
      }

      id = R.id.tvPasscode;
      TextView tvPasscode = ViewBindings.findChildViewById(rootView, id);
      if (tvPasscode == null) {
        break missingId;
      }

      id = R.id.tvSaveQr;
      LinearLayout tvSaveQr = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveQr == null) {
        break missingId;
      }

      id = R.id.tvSaveToAlbum;
      LinearLayout tvSaveToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToAlbum == null) {
        break missingId;
      }

      id = R.id.tvSharer;
      TextView tvSharer = ViewBindings.findChildViewById(rootView, id);
      if (tvSharer == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once through layoutQrOuter, matching the
      // constructor's parameter order.
      return new GroupQrcodeBinding((FrameLayout) rootView, ivQr, ivQrShareClose, layoutQrCard,
          layoutQrFrame, layoutQrInner, layoutQrOuter, layoutQrShareSheet, layoutQrStage,
          llQrShareRecent, tvCopyLink, tvExpire, tvGroupName, tvLink, tvOpenScan, tvPasscode,
          tvSaveQr, tvSaveToAlbum, tvSharer);
    }
    // Only the first missing child in lookup order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
