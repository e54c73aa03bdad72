/*
 * Inflates the item_delivery_address layout or wraps an existing one, and keeps typed references
 * to its root RelativeLayout and eleven children: a CheckBox, two ImageViews, a LinearLayout, six
 * TextViews and a plain View. The two inflate overloads only build the view tree and optionally
 * attach it. bind does the lookups, walking the ids in a fixed order and stopping at the first
 * missing one. Callers get either a binding with every reference set or a NullPointerException
 * naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ItemDeliveryAddressBinding implements ViewBinding {
  /**
   * The layout root, handed back by getRoot; bind requires it to be a RelativeLayout and casts it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSetDefault;

  @NonNull
  public final ImageView ivDeleteAddress;

  @NonNull
  public final ImageView ivEditAddress;

  @NonNull
  public final LinearLayout llDetailRow;

  @NonNull
  public final TextView tvDefaultTag;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDetailAddress;

  @NonNull
  public final TextView tvNamePhone;

  @NonNull
  public final TextView tvProvinceCity;

  @NonNull
  public final TextView tvSetDefault;

  /**
   * Typed as a plain View, so the lookup accepts any view class under view_divider.
   */
  @NonNull
  public final View viewDivider;

  public ItemDeliveryAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSetDefault, @NonNull ImageView ivDeleteAddress,
      @NonNull ImageView ivEditAddress, @NonNull LinearLayout llDetailRow,
      @NonNull TextView tvDefaultTag, @NonNull TextView tvDelete,
      @NonNull TextView tvDetailAddress, @NonNull TextView tvNamePhone,
      @NonNull TextView tvProvinceCity, @NonNull TextView tvSetDefault,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cbSetDefault = cbSetDefault;
    this.ivDeleteAddress = ivDeleteAddress;
    this.ivEditAddress = ivEditAddress;
    this.llDetailRow = llDetailRow;
    this.tvDefaultTag = tvDefaultTag;
    this.tvDelete = tvDelete;
    this.tvDetailAddress = tvDetailAddress;
    this.tvNamePhone = tvNamePhone;
    this.tvProvinceCity = tvProvinceCity;
    this.tvSetDefault = tvSetDefault;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied and the view is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the RelativeLayout root rather than parent,
    // while parent still provides layout params.
    View root = inflater.inflate(R.layout.item_delivery_address, parent, false);
    // With attachToParent true, a null parent fails at addView, so that combination needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryAddressBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The ids use snake_case names that differ from the camelCase fields, so each lookup must
      // use the id as declared in the XML.
      id = R.id.cb_set_default;
      // The generic result is cast on assignment, so a view under cb_set_default that is not a
      // CheckBox throws ClassCastException instead of being reported as missing.
      CheckBox cbSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (cbSetDefault == null) {
        break missingId;
      }

      id = R.id.iv_delete_address;
      ImageView ivDeleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAddress == null) {
        break missingId;
      }

      id = R.id.iv_edit_address;
      ImageView ivEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAddress == null) {
        break missingId;
      }

      id = R.id.ll_detail_row;
      LinearLayout llDetailRow = ViewBindings.findChildViewById(rootView, id);
      if (llDetailRow == null) {
        break missingId;
      }

      id = R.id.tv_default_tag;
      TextView tvDefaultTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultTag == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_detail_address;
      TextView tvDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAddress == null) {
        break missingId;
      }

      id = R.id.tv_name_phone;
      TextView tvNamePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePhone == null) {
        break missingId;
      }

      id = R.id.tv_province_city;
      TextView tvProvinceCity = ViewBindings.findChildViewById(rootView, id);
      if (tvProvinceCity == null) {
        break missingId;
      }

      id = R.id.tv_set_default;
      TextView tvSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDefault == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed.
      return new ItemDeliveryAddressBinding((RelativeLayout) rootView, cbSetDefault, ivDeleteAddress,
          ivEditAddress, llDetailRow, tvDefaultTag, tvDelete, tvDetailAddress, tvNamePhone,
          tvProvinceCity, tvSetDefault, viewDivider);
    }
    // id holds the id of the lookup that broke out. For example, a layout missing tv_delete
    // reports a name ending in id/tv_delete, and the five lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
