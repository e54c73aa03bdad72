/*
 * Binds the message notice page, whose FrameLayout root holds four groups of views: after-sale,
 * customer service, logistics and platform. Each group has a container, a RecyclerView and an
 * ImageView, and there is also a header bound through ItemMessageTabHeaderBinding. Both inflate
 * methods end in bind, which looks up all thirteen children in a fixed order. It either returns a
 * complete object or throws naming the first missing id. The header is the one child stored as a
 * binding rather than a view, so its own children are reached through that nested object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MessageNoticePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the nested binding built inside bind from the view found under
   * customerServiceTabHeader.
   */
  @NonNull
  public final ItemMessageTabHeaderBinding customerServiceTabHeader;

  @NonNull
  public final FrameLayout flAfterSale;

  /**
   * Unlike the other three containers this one is a LinearLayout. Bind declares the same type, so
   * the layout must use a LinearLayout under this id.
   */
  @NonNull
  public final LinearLayout flCustomerService;

  @NonNull
  public final FrameLayout flLogistics;

  @NonNull
  public final FrameLayout flPlatform;

  @NonNull
  public final ImageView ivAfterSaleEmpty;

  @NonNull
  public final ImageView ivCustomerServiceEmpty;

  @NonNull
  public final ImageView ivLogisticsEmpty;

  @NonNull
  public final ImageView ivPlatformEmpty;

  @NonNull
  public final RecyclerView rvAfterSale;

  @NonNull
  public final RecyclerView rvCustomerService;

  @NonNull
  public final RecyclerView rvLogistics;

  @NonNull
  public final RecyclerView rvPlatform;

  /**
   * Assigns every field as given. Only bind checks that none is missing.
   */
  public MessageNoticePageBinding(@NonNull FrameLayout rootView,
      @NonNull ItemMessageTabHeaderBinding customerServiceTabHeader,
      @NonNull FrameLayout flAfterSale, @NonNull LinearLayout flCustomerService,
      @NonNull FrameLayout flLogistics, @NonNull FrameLayout flPlatform,
      @NonNull ImageView ivAfterSaleEmpty, @NonNull ImageView ivCustomerServiceEmpty,
      @NonNull ImageView ivLogisticsEmpty, @NonNull ImageView ivPlatformEmpty,
      @NonNull RecyclerView rvAfterSale, @NonNull RecyclerView rvCustomerService,
      @NonNull RecyclerView rvLogistics, @NonNull RecyclerView rvPlatform) {
    this.rootView = rootView;
    this.customerServiceTabHeader = customerServiceTabHeader;
    this.flAfterSale = flAfterSale;
    this.flCustomerService = flCustomerService;
    this.flLogistics = flLogistics;
    this.flPlatform = flPlatform;
    this.ivAfterSaleEmpty = ivAfterSaleEmpty;
    this.ivCustomerServiceEmpty = ivCustomerServiceEmpty;
    this.ivLogisticsEmpty = ivLogisticsEmpty;
    this.ivPlatformEmpty = ivPlatformEmpty;
    this.rvAfterSale = rvAfterSale;
    this.rvCustomerService = rvCustomerService;
    this.rvLogistics = rvLogistics;
    this.rvPlatform = rvPlatform;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNoticePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNoticePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches afterwards, so parent only supplies layout params.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_message_notice_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNoticePageBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, on a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.customerServiceTabHeader;
      // The header is fetched as a plain View and gets its types only through the nested binding.
      View customerServiceTabHeader = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceTabHeader == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Whatever that call throws leaves this
      // method at once, before any later sibling is looked up.
      ItemMessageTabHeaderBinding binding_customerServiceTabHeader = ItemMessageTabHeaderBinding.bind(customerServiceTabHeader);

      id = R.id.flAfterSale;
      FrameLayout flAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (flAfterSale == null) {
        break missingId;
      }

      id = R.id.flCustomerService;
      // Declared as LinearLayout to match the field, so a different view type under this id fails
      // the assignment with ClassCastException.
      LinearLayout flCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (flCustomerService == null) {
        break missingId;
      }

      id = R.id.flLogistics;
      FrameLayout flLogistics = ViewBindings.findChildViewById(rootView, id);
      if (flLogistics == null) {
        break missingId;
      }

      id = R.id.flPlatform;
      FrameLayout flPlatform = ViewBindings.findChildViewById(rootView, id);
      if (flPlatform == null) {
        break missingId;
      }

      id = R.id.ivAfterSaleEmpty;
      ImageView ivAfterSaleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivAfterSaleEmpty == null) {
        break missingId;
      }

      id = R.id.ivCustomerServiceEmpty;
      ImageView ivCustomerServiceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerServiceEmpty == null) {
        break missingId;
      }

      id = R.id.ivLogisticsEmpty;
      ImageView ivLogisticsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivLogisticsEmpty == null) {
        break missingId;
      }

      id = R.id.ivPlatformEmpty;
      ImageView ivPlatformEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivPlatformEmpty == null) {
        break missingId;
      }

      id = R.id.rvAfterSale;
      RecyclerView rvAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (rvAfterSale == null) {
        break missingId;
      }

      id = R.id.rvCustomerService;
      RecyclerView rvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomerService == null) {
        break missingId;
      }

      id = R.id.rvLogistics;
      RecyclerView rvLogistics = ViewBindings.findChildViewById(rootView, id);
      if (rvLogistics == null) {
        break missingId;
      }

      id = R.id.rvPlatform;
      RecyclerView rvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (rvPlatform == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout. Any other root type throws ClassCastException even
      // after all lookups succeed.
      return new MessageNoticePageBinding((FrameLayout) rootView, binding_customerServiceTabHeader,
          flAfterSale, flCustomerService, flLogistics, flPlatform, ivAfterSaleEmpty,
          ivCustomerServiceEmpty, ivLogisticsEmpty, ivPlatformEmpty, rvAfterSale, rvCustomerService,
          rvLogistics, rvPlatform);
    }
    // Example: if only rvLogistics is missing, eleven lookups succeed and id holds
    // R.id.rvLogistics at the break. rvPlatform is never checked, and the message carries
    // rvLogistics's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
