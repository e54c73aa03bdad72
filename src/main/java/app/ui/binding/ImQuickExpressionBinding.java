/*
 * Binds the quick-expression item, a LinearLayout root holding one icon and one label, and refuses
 * to build a binding unless both exist. inflate creates the item from item_im_quick_expression and
 * ends in bind, which is also the entry point for views inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * IM快捷表情条目视图绑定类
 */
public final class ImQuickExpressionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView quickExpressionIcon;

  @NonNull
  public final TextView quickExpressionText;

  public ImQuickExpressionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView quickExpressionIcon, @NonNull TextView quickExpressionText) {
    this.rootView = rootView;
    this.quickExpressionIcon = quickExpressionIcon;
    this.quickExpressionText = quickExpressionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImQuickExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImQuickExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView separately means parent may be null
    // only while attachToParent is false.
    View root = inflater.inflate(R.layout.item_im_quick_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImQuickExpressionBinding bind(@NonNull final View rootView) {
    int id;
    // The icon is checked before the label, so if both are absent the exception names
    // ivQuickExpression.
    missingId: {
      id = R.id.ivQuickExpression;
      final ImageView quickExpressionIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickExpressionIcon == null) {
        break missingId;
      }

      id = R.id.tvQuickExpression;
      final TextView quickExpressionText = ViewBindings.findChildViewById(rootView, id);
      if (quickExpressionText == null) {
        break missingId;
      }

      return new ImQuickExpressionBinding((LinearLayout) rootView, quickExpressionIcon, quickExpressionText);
    }
    // Reached only via break, with id holding the id whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
