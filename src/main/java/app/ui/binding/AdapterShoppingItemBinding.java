/*
 * Binds the shopping item layout, a LinearLayout root holding a checkbox, an image card, four
 * other children and their ids, to final fields. Creation flows through inflate into bind, or
 * straight into bind for an existing view; bind looks up six children in a fixed order and either
 * builds the binding or throws for the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AdapterShoppingItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView numberText;

  public AdapterShoppingItemBinding(@NonNull LinearLayout root,
      @NonNull CheckBox selectAllCheckBox, @NonNull CardView imageCard,
      @NonNull TextView addText, @NonNull TextView closeText, @NonNull ImageView headImage,
      @NonNull TextView numberText) {
    this.root = root;
    this.selectAllCheckBox = selectAllCheckBox;
    this.imageCard = imageCard;
    this.addText = addText;
    this.closeText = closeText;
    this.headImage = headImage;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterShoppingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShoppingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same split as the other inflate overload: inflate without attaching, then attach by hand
    // when asked, so a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_shopping_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterShoppingItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported: if both cb_selectAll and tv_number are
    // missing, the break happens at cb_selectAll and only that name appears in the exception.
    missingId: {
      id = R.id.cb_selectAll;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.cv_image;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.iv_add;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.iv_headUrl;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the cast requires the bound root to be
      // a LinearLayout, otherwise it throws ClassCastException.
      return new AdapterShoppingItemBinding((LinearLayout) rootView, selectAllCheckBox, imageCard,
          addText, closeText, headImage, numberText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable, for example one ending in id/cv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
