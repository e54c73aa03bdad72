/*
 * Wraps the activity_chat_media layout in a holder that exposes its LinearLayout root and its
 * pager child. Both inflate overloads end in bind, which looks the pager up by id and fails if it
 * is absent, so a returned binding never holds a null view.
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

public final class ActivityChatMediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ViewPager2 pager;

  public ActivityChatMediaBinding(@NonNull LinearLayout root, @NonNull ViewPager2 pager) {
    this.root = root;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChatMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params. The next step attaches the
    // view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMediaBinding bind(@NonNull View rootView) {
    int id = R.id.pagerMedia;

    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
    // A missing pager throws with the full resource name, such as package:id/pagerMedia, instead
    // of returning a partial binding.
    if (pager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws.
    return new ActivityChatMediaBinding((LinearLayout) rootView, pager);
  }
}
