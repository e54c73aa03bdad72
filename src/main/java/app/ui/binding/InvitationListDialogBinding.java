/*
 * Inflates life_dialog_fragment_invitation_list, a ConstraintLayout holding a
 * FragmentContainerView, a plain View and a title TextView, and binds those three children by ID.
 * bind validates them in order and throws naming the first one not found. The inflate overloads
 * only add inflation and optional attachment in front of it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class InvitationListDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * FragmentContainerView found by fragment_container; this class only exposes it, and putting
   * fragments into it happens elsewhere.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Typed as plain View, so any widget carrying the splitLine ID satisfies the lookup.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView titleText;

  public InvitationListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull View splitLine,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.splitLine = splitLine;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.life_dialog_fragment_invitation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.splitLine;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new InvitationListDialogBinding((ConstraintLayout) rootView, fragmentContainer,
          splitLine, titleText);
    }
    // Reports the ID held when the block was left, for example tv_title if fragment_container and
    // splitLine were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
