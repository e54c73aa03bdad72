/*
 * Binds a layout with a LinearLayout root and keeps final, typed references to twenty-three views
 * inside it: three EditTexts, two FrameLayouts, four ImageViews, six LinearLayouts and eight
 * TextViews. inflate creates the view tree, can add it to a parent, and passes the layout root to
 * bind. bind finds every child by id in a fixed order and calls the constructor only when all of
 * them are present. Otherwise it throws, naming the first id it could not find, so a binding
 * returned by bind never has a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class PublishPostBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final EditText etTopic;

  @NonNull
  public final FrameLayout flAddPhoto;

  @NonNull
  public final FrameLayout flVideoPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectedGoodsPic;

  @NonNull
  public final ImageView ivVideoDelete;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final LinearLayout llAddGoods;

  @NonNull
  public final LinearLayout llAddGoodsEntry;

  @NonNull
  public final LinearLayout llHotTags;

  @NonNull
  public final LinearLayout llImagePreview;

  @NonNull
  public final LinearLayout llSelectedGoods;

  @NonNull
  public final LinearLayout llSelectedGoodsTags;

  @NonNull
  public final TextView tvAddGoodsText;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvSelectedGoodsDesc;

  @NonNull
  public final TextView tvSelectedGoodsName;

  @NonNull
  public final TextView tvSelectedGoodsPrice;

  @NonNull
  public final TextView tvSelectedGoodsPriceSymbol;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * Takes the twenty-three children in field order after the root and assigns them without checks.
   * The argument order must match the field list, since many arguments share a type and a swap
   * would still compile.
   */
  public PublishPostBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull EditText etTitle, @NonNull EditText etTopic, @NonNull FrameLayout flAddPhoto,
      @NonNull FrameLayout flVideoPreview, @NonNull ImageView ivBack,
      @NonNull ImageView ivSelectedGoodsPic, @NonNull ImageView ivVideoDelete,
      @NonNull ImageView ivVideoThumb, @NonNull LinearLayout llAddGoods,
      @NonNull LinearLayout llAddGoodsEntry, @NonNull LinearLayout llHotTags,
      @NonNull LinearLayout llImagePreview, @NonNull LinearLayout llSelectedGoods,
      @NonNull LinearLayout llSelectedGoodsTags, @NonNull TextView tvAddGoodsText,
      @NonNull TextView tvPublish, @NonNull TextView tvSelectedGoodsDesc,
      @NonNull TextView tvSelectedGoodsName, @NonNull TextView tvSelectedGoodsPrice,
      @NonNull TextView tvSelectedGoodsPriceSymbol, @NonNull TextView tvTitle,
      @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.etTopic = etTopic;
    this.flAddPhoto = flAddPhoto;
    this.flVideoPreview = flVideoPreview;
    this.ivBack = ivBack;
    this.ivSelectedGoodsPic = ivSelectedGoodsPic;
    this.ivVideoDelete = ivVideoDelete;
    this.ivVideoThumb = ivVideoThumb;
    this.llAddGoods = llAddGoods;
    this.llAddGoodsEntry = llAddGoodsEntry;
    this.llHotTags = llHotTags;
    this.llImagePreview = llImagePreview;
    this.llSelectedGoods = llSelectedGoods;
    this.llSelectedGoodsTags = llSelectedGoodsTags;
    this.tvAddGoodsText = tvAddGoodsText;
    this.tvPublish = tvPublish;
    this.tvSelectedGoodsDesc = tvSelectedGoodsDesc;
    this.tvSelectedGoodsName = tvSelectedGoodsName;
    this.tvSelectedGoodsPrice = tvSelectedGoodsPrice;
    this.tvSelectedGoodsPriceSymbol = tvSelectedGoodsPriceSymbol;
    this.tvTitle = tvTitle;
    this.tvVideoDuration = tvVideoDuration;
  }

  /**
   * The return type narrows the View declared by ViewBinding, so callers get the LinearLayout
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated root itself, which is what bind expects;
    // the parent only lends layout params here.
    View root = inflater.inflate(R.layout.activity_publish_post, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twenty-three lookups in field order. Each assignment casts the found view to its declared
   * type, so a view of another type under one of these ids throws ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public static PublishPostBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.etTopic;
      EditText etTopic = ViewBindings.findChildViewById(rootView, id);
      if (etTopic == null) {
        break missingId;
      }

      // Order decides which id gets reported. If flAddPhoto and tvTitle are both missing, the
      // break happens here with the flAddPhoto id, and tvTitle is never looked up.
      id = R.id.flAddPhoto;
      FrameLayout flAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flAddPhoto == null) {
        break missingId;
      }

      id = R.id.flVideoPreview;
      FrameLayout flVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPreview == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSelectedGoodsPic;
      ImageView ivSelectedGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedGoodsPic == null) {
        break missingId;
      }

      id = R.id.ivVideoDelete;
      ImageView ivVideoDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDelete == null) {
        break missingId;
      }

      id = R.id.ivVideoThumb;
      ImageView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      // The six LinearLayout lookups run back to back; a wrong type at any of them fails with a
      // cast error before the remaining ids are tried.
      id = R.id.llAddGoods;
      LinearLayout llAddGoods = ViewBindings.findChildViewById(rootView, id);
      if (llAddGoods == null) {
        break missingId;
      }

      id = R.id.llAddGoodsEntry;
      LinearLayout llAddGoodsEntry = ViewBindings.findChildViewById(rootView, id);
      if (llAddGoodsEntry == null) {
        break missingId;
      }

      id = R.id.llHotTags;
      LinearLayout llHotTags = ViewBindings.findChildViewById(rootView, id);
      if (llHotTags == null) {
        break missingId;
      }

      id = R.id.llImagePreview;
      LinearLayout llImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (llImagePreview == null) {
        break missingId;
      }

      id = R.id.llSelectedGoods;
      LinearLayout llSelectedGoods = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedGoods == null) {
        break missingId;
      }

      id = R.id.llSelectedGoodsTags;
      LinearLayout llSelectedGoodsTags = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedGoodsTags == null) {
        break missingId;
      }

      // The TextView lookups come last, so any missing earlier child is reported before any
      // TextView is searched for.
      id = R.id.tvAddGoodsText;
      TextView tvAddGoodsText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGoodsText == null) {
        break missingId;
      }

      id = R.id.tvPublish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tvSelectedGoodsDesc;
      TextView tvSelectedGoodsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedGoodsDesc == null) {
        break missingId;
      }

      id = R.id.tvSelectedGoodsName;
      TextView tvSelectedGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedGoodsName == null) {
        break missingId;
      }

      id = R.id.tvSelectedGoodsPrice;
      TextView tvSelectedGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvSelectedGoodsPriceSymbol;
      TextView tvSelectedGoodsPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedGoodsPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup. When only tvVideoDuration is missing, all twenty-two earlier
      // lookups succeed and their results are discarded by the throw.
      id = R.id.tvVideoDuration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; the cast further needs the
      // root to be a LinearLayout.
      return new PublishPostBinding((LinearLayout) rootView, etContent, etTitle, etTopic,
          flAddPhoto, flVideoPreview, ivBack, ivSelectedGoodsPic, ivVideoDelete, ivVideoThumb,
          llAddGoods, llAddGoodsEntry, llHotTags, llImagePreview, llSelectedGoods,
          llSelectedGoodsTags, tvAddGoodsText, tvPublish, tvSelectedGoodsDesc, tvSelectedGoodsName,
          tvSelectedGoodsPrice, tvSelectedGoodsPriceSymbol, tvTitle, tvVideoDuration);
    }
    // getResourceName expands the numeric id kept in id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
