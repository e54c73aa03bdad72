/*
 * Binds a popup card laid out in a ConstraintLayout, exposing a nested ConstraintLayout, an avatar
 * image and four text views. bind searches the root's descendants for each id in a fixed order and
 * throws a NullPointerException with the missing view's resource name on the first miss. Otherwise
 * it casts the root and builds the binding, so every field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** View binding for {@code life_popup_click_notice_layout.xml}. */
public final class LifePopupClickNoticeBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  /**
   * A child ConstraintLayout separate from root, because bind only searches below the root view.
   */
  @NonNull public final ConstraintLayout constraint;

  @NonNull public final ImageView avatar;

  @NonNull public final TextView button;

  @NonNull public final TextView content;

  @NonNull public final TextView joined;

  @NonNull public final TextView name;

  public LifePopupClickNoticeBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout constraint,
      @NonNull ImageView avatar,
      @NonNull TextView button,
      @NonNull TextView content,
      @NonNull TextView joined,
      @NonNull TextView name) {
    this.root = root;
    this.constraint = constraint;
    this.avatar = avatar;
    this.button = button;
    this.content = content;
    this.joined = joined;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LifePopupClickNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifePopupClickNoticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the layout's own root instead of the parent,
    // which the cast in bind requires. Attaching then happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.life_popup_click_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifePopupClickNoticeBinding bind(@NonNull View rootView) {
    // The search covers descendants only, so R.id.constraint must be on a nested view, not on the
    // root.
    int id = R.id.constraint;
    ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
    if (constraint == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.iv_Avatar;
    ImageView avatar = ViewBindings.findChildViewById(rootView, id);
    if (avatar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Four TextViews follow with matching types, so a mix-up of ids here or of arguments in the
    // constructor call would compile without complaint.
    id = R.id.tv_button;
    TextView button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tv_content;
    TextView content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tv_joined;
    TextView joined = ViewBindings.findChildViewById(rootView, id);
    if (joined == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tv_name;
    TextView name = ViewBindings.findChildViewById(rootView, id);
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // A top element that is not a ConstraintLayout throws ClassCastException here, after all six
    // child lookups have already passed.
    return new LifePopupClickNoticeBinding(
        (ConstraintLayout) rootView, constraint, avatar, button, content, joined, name);
  }
}
