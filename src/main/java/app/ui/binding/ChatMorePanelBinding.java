/*
 * Exposes, as typed non-null fields, four views inside a layout_chat_more_panel tree rooted in a
 * LinearLayout: two plain Views, a nested LinearLayout and a ViewPager2. Both inflate overloads
 * inflate the layout and hand the root to bind, so bind is the single place where children are
 * looked up and the binding is built. bind checks the children in a fixed order and throws on the
 * first one it cannot find, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;

public final class ChatMorePanelBinding implements ViewBinding {
  /**
   * Root of the bound tree, also returned by getRoot; bind casts the incoming view to LinearLayout
   * only after every child lookup has passed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dotMore0;

  @NonNull
  public final View dotMore1;

  @NonNull
  public final LinearLayout llMoreDots;

  @NonNull
  public final ViewPager2 vpMorePanel;

  public ChatMorePanelBinding(@NonNull LinearLayout rootView, @NonNull View dotMore0,
      @NonNull View dotMore1, @NonNull LinearLayout llMoreDots, @NonNull ViewPager2 vpMorePanel) {
    this.rootView = rootView;
    this.dotMore0 = dotMore0;
    this.dotMore1 = dotMore1;
    this.llMoreDots = llMoreDots;
    this.vpMorePanel = vpMorePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMorePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still lets the inflater build layout
    // params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_chat_more_panel, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMorePanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with the id that was looked up last.
    int id;
    missingId: {
      id = R.id.dotMore0;
      View dotMore0 = ViewBindings.findChildViewById(rootView, id);
      if (dotMore0 == null) {
        break missingId;
      }

      id = R.id.dotMore1;
      View dotMore1 = ViewBindings.findChildViewById(rootView, id);
      if (dotMore1 == null) {
        break missingId;
      }

      id = R.id.llMoreDots;
      LinearLayout llMoreDots = ViewBindings.findChildViewById(rootView, id);
      if (llMoreDots == null) {
        break missingId;
      }

      id = R.id.vpMorePanel;
      ViewPager2 vpMorePanel = ViewBindings.findChildViewById(rootView, id);
      if (vpMorePanel == null) {
        break missingId;
      }

      return new ChatMorePanelBinding((LinearLayout) rootView, dotMore0, dotMore1, llMoreDots,
          vpMorePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
