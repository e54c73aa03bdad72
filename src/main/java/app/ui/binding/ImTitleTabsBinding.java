/*
 * Binds a two-tab title bar. Its LinearLayout root holds two tab labels, one under the
 * chat-content ids and one under the group-fav ids, and each label is paired with a plain View.
 * bind resolves the four children in order and fails with a NullPointerException naming the first
 * absent id. The inflate overloads only build the hierarchy and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** View binding for {@code layout_im_title_tabs.xml}. */
public final class ImTitleTabsBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull public final View indicatorChatContent;

  @NonNull public final View indicatorGroupFav;

  @NonNull public final TextView tabChatContent;

  @NonNull public final TextView tabGroupFav;

  public ImTitleTabsBinding(
      @NonNull LinearLayout root,
      @NonNull View indicatorChatContent,
      @NonNull View indicatorGroupFav,
      @NonNull TextView tabChatContent,
      @NonNull TextView tabGroupFav) {
    this.root = root;
    this.indicatorChatContent = indicatorChatContent;
    this.indicatorGroupFav = indicatorGroupFav;
    this.tabChatContent = tabChatContent;
    this.tabGroupFav = tabGroupFav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImTitleTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImTitleTabsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The explicit addView that follows needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_im_title_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImTitleTabsBinding bind(@NonNull View rootView) {
    int id = R.id.indicatorChatContent;
    // The indicators are typed as plain View, so any View subclass at these ids binds without a
    // cast error.
    View indicatorChatContent = ViewBindings.findChildViewById(rootView, id);
    if (indicatorChatContent == null) {
      // Converts the id into its resource name, so the message identifies which of the four
      // entries is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.indicatorGroupFav;
    View indicatorGroupFav = ViewBindings.findChildViewById(rootView, id);
    if (indicatorGroupFav == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tabChatContent;
    TextView tabChatContent = ViewBindings.findChildViewById(rootView, id);
    if (tabChatContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tabGroupFav;
    TextView tabGroupFav = ViewBindings.findChildViewById(rootView, id);
    if (tabGroupFav == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The compiler cannot catch a swap within the two View pairs or the two TextView pairs, so a
    // reordering here would silently cross the tabs and their indicators.
    return new ImTitleTabsBinding(
        (LinearLayout) rootView, indicatorChatContent, indicatorGroupFav, tabChatContent, tabGroupFav);
  }
}
