/*
 * Binds a panel layout rooted in a LinearLayout to thirty-one final view fields: action
 * containers, their icon views, six reaction strip images and several row containers. inflate
 * creates the tree and passes its root to bind. bind looks up twenty-nine descendants by ID in
 * alphabetical order, reuses the root itself for the root field, and then calls the constructor
 * with all of them in that same order. Any absent view aborts bind with an exception, so every
 * field of a built instance refers to a real view from one inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MessageActionPanelBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionCopy;

  @NonNull
  public final LinearLayout actionDelete;

  /**
   * Typed as plain View, so a view of any class carrying this ID satisfies the lookup, and nothing
   * view-specific is available without a cast.
   */
  @NonNull
  public final View actionDivider;

  @NonNull
  public final LinearLayout actionEdit;

  @NonNull
  public final LinearLayout actionFavorite;

  @NonNull
  public final LinearLayout actionLike;

  @NonNull
  public final LinearLayout actionMultiSelect;

  @NonNull
  public final LinearLayout actionPin;

  @NonNull
  public final LinearLayout actionRecall;

  @NonNull
  public final LinearLayout actionReply;

  @NonNull
  public final LinearLayout actionSearch;

  @NonNull
  public final LinearLayout actionShare;

  @NonNull
  public final LinearLayout actionVoiceToText;

  @NonNull
  public final ImageView btnReactionMore;

  @NonNull
  public final LinearLayout gridReactionEmojis;

  @NonNull
  public final ImageView ivActionEditIcon;

  @NonNull
  public final ImageView ivActionFavoriteIcon;

  @NonNull
  public final ImageView ivActionLikeIcon;

  /**
   * ivReactionStrip0 through ivReactionStrip5 are six separate fields, each with its own ID and
   * lookup. Adding another needs a new field, constructor parameter, lookup and constructor
   * argument.
   */
  @NonNull
  public final ImageView ivReactionStrip0;

  @NonNull
  public final ImageView ivReactionStrip1;

  @NonNull
  public final ImageView ivReactionStrip2;

  @NonNull
  public final ImageView ivReactionStrip3;

  @NonNull
  public final ImageView ivReactionStrip4;

  @NonNull
  public final ImageView ivReactionStrip5;

  @NonNull
  public final LinearLayout layoutReactionExpanded;

  /**
   * Same object as rootView, not a separate descendant: bind fills it by casting the root, so both
   * fields always point at one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout rowActionsBottom;

  @NonNull
  public final LinearLayout rowActionsTop;

  @NonNull
  public final LinearLayout rowReactionDots;

  @NonNull
  public final LinearLayout rowReactionStrip;

  /**
   * Parameters follow field order, rootView first and then the rest alphabetically. Most are
   * LinearLayout, so swapping two of them still compiles but stores the wrong views, and the call
   * in bind must keep exactly this order.
   */
  public MessageActionPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionCopy, @NonNull LinearLayout actionDelete,
      @NonNull View actionDivider, @NonNull LinearLayout actionEdit,
      @NonNull LinearLayout actionFavorite, @NonNull LinearLayout actionLike,
      @NonNull LinearLayout actionMultiSelect, @NonNull LinearLayout actionPin,
      @NonNull LinearLayout actionRecall, @NonNull LinearLayout actionReply,
      @NonNull LinearLayout actionSearch, @NonNull LinearLayout actionShare,
      @NonNull LinearLayout actionVoiceToText, @NonNull ImageView btnReactionMore,
      @NonNull LinearLayout gridReactionEmojis, @NonNull ImageView ivActionEditIcon,
      @NonNull ImageView ivActionFavoriteIcon, @NonNull ImageView ivActionLikeIcon,
      @NonNull ImageView ivReactionStrip0, @NonNull ImageView ivReactionStrip1,
      @NonNull ImageView ivReactionStrip2, @NonNull ImageView ivReactionStrip3,
      @NonNull ImageView ivReactionStrip4, @NonNull ImageView ivReactionStrip5,
      @NonNull LinearLayout layoutReactionExpanded, @NonNull LinearLayout root,
      @NonNull LinearLayout rowActionsBottom, @NonNull LinearLayout rowActionsTop,
      @NonNull LinearLayout rowReactionDots, @NonNull LinearLayout rowReactionStrip) {
    this.rootView = rootView;
    this.actionCopy = actionCopy;
    this.actionDelete = actionDelete;
    this.actionDivider = actionDivider;
    this.actionEdit = actionEdit;
    this.actionFavorite = actionFavorite;
    this.actionLike = actionLike;
    this.actionMultiSelect = actionMultiSelect;
    this.actionPin = actionPin;
    this.actionRecall = actionRecall;
    this.actionReply = actionReply;
    this.actionSearch = actionSearch;
    this.actionShare = actionShare;
    this.actionVoiceToText = actionVoiceToText;
    this.btnReactionMore = btnReactionMore;
    this.gridReactionEmojis = gridReactionEmojis;
    this.ivActionEditIcon = ivActionEditIcon;
    this.ivActionFavoriteIcon = ivActionFavoriteIcon;
    this.ivActionLikeIcon = ivActionLikeIcon;
    this.ivReactionStrip0 = ivReactionStrip0;
    this.ivReactionStrip1 = ivReactionStrip1;
    this.ivReactionStrip2 = ivReactionStrip2;
    this.ivReactionStrip3 = ivReactionStrip3;
    this.ivReactionStrip4 = ivReactionStrip4;
    this.ivReactionStrip5 = ivReactionStrip5;
    this.layoutReactionExpanded = layoutReactionExpanded;
    this.root = root;
    this.rowActionsBottom = rowActionsBottom;
    this.rowActionsTop = rowActionsTop;
    this.rowReactionDots = rowReactionDots;
    this.rowReactionStrip = rowReactionStrip;
  }

  /**
   * Returns rootView, the same LinearLayout also held in root, to meet the ViewBinding contract
   * for callers that need only the top view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent and never attaches, so laying out the
    // panel in a container is left to whoever adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true; that
    // path needs a non-null parent, while otherwise the parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.view_message_action_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActionPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so any break exits with id naming the first
    // missing view in this sequence, and the code after the block turns it into a resource name.
    // For example, if actionCopy is present but actionDelete is absent, the second step breaks,
    // the message ends in :id/actionDelete, and no later view is checked.
    missingId: {
      id = R.id.actionCopy;
      // findChildViewById searches only the views under rootView, never rootView itself, which is
      // why the root is handled by a cast further down. If rootView is not a ViewGroup, every
      // lookup returns null and bind fails at this first step, naming actionCopy.
      LinearLayout actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.actionDelete;
      LinearLayout actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.actionDivider;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }

      id = R.id.actionEdit;
      LinearLayout actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.actionFavorite;
      LinearLayout actionFavorite = ViewBindings.findChildViewById(rootView, id);
      if (actionFavorite == null) {
        break missingId;
      }

      id = R.id.actionLike;
      LinearLayout actionLike = ViewBindings.findChildViewById(rootView, id);
      if (actionLike == null) {
        break missingId;
      }

      id = R.id.actionMultiSelect;
      LinearLayout actionMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (actionMultiSelect == null) {
        break missingId;
      }

      id = R.id.actionPin;
      LinearLayout actionPin = ViewBindings.findChildViewById(rootView, id);
      if (actionPin == null) {
        break missingId;
      }

      id = R.id.actionRecall;
      LinearLayout actionRecall = ViewBindings.findChildViewById(rootView, id);
      if (actionRecall == null) {
        break missingId;
      }

      id = R.id.actionReply;
      LinearLayout actionReply = ViewBindings.findChildViewById(rootView, id);
      if (actionReply == null) {
        break missingId;
      }

      id = R.id.actionSearch;
      LinearLayout actionSearch = ViewBindings.findChildViewById(rootView, id);
      if (actionSearch == null) {
        break missingId;
      }

      id = R.id.actionShare;
      LinearLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.actionVoiceToText;
      LinearLayout actionVoiceToText = ViewBindings.findChildViewById(rootView, id);
      if (actionVoiceToText == null) {
        break missingId;
      }

      id = R.id.btnReactionMore;
      ImageView btnReactionMore = ViewBindings.findChildViewById(rootView, id);
      if (btnReactionMore == null) {
        break missingId;
      }

      id = R.id.gridReactionEmojis;
      LinearLayout gridReactionEmojis = ViewBindings.findChildViewById(rootView, id);
      if (gridReactionEmojis == null) {
        break missingId;
      }

      id = R.id.ivActionEditIcon;
      ImageView ivActionEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionEditIcon == null) {
        break missingId;
      }

      id = R.id.ivActionFavoriteIcon;
      ImageView ivActionFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.ivActionLikeIcon;
      ImageView ivActionLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionLikeIcon == null) {
        break missingId;
      }

      id = R.id.ivReactionStrip0;
      // The six strip images are checked in index order 0 to 5, so with both 2 and 4 missing the
      // message names ivReactionStrip2.
      ImageView ivReactionStrip0 = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionStrip0 == null) {
        break missingId;
      }

      id = R.id.ivReactionStrip1;
      ImageView ivReactionStrip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionStrip1 == null) {
        break missingId;
      }

      id = R.id.ivReactionStrip2;
      ImageView ivReactionStrip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionStrip2 == null) {
        break missingId;
      }

      id = R.id.ivReactionStrip3;
      ImageView ivReactionStrip3 = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionStrip3 == null) {
        break missingId;
      }

      id = R.id.ivReactionStrip4;
      ImageView ivReactionStrip4 = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionStrip4 == null) {
        break missingId;
      }

      id = R.id.ivReactionStrip5;
      ImageView ivReactionStrip5 = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionStrip5 == null) {
        break missingId;
      }

      id = R.id.layoutReactionExpanded;
      LinearLayout layoutReactionExpanded = ViewBindings.findChildViewById(rootView, id);
      if (layoutReactionExpanded == null) {
        break missingId;
      }

      // The root field is filled by casting rootView rather than by a lookup, since it is the
      // layout's root. This cast runs before the four row lookups, so a non-LinearLayout root
      // throws ClassCastException even when a row view is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rowActionsBottom;
      LinearLayout rowActionsBottom = ViewBindings.findChildViewById(rootView, id);
      if (rowActionsBottom == null) {
        break missingId;
      }

      id = R.id.rowActionsTop;
      LinearLayout rowActionsTop = ViewBindings.findChildViewById(rootView, id);
      if (rowActionsTop == null) {
        break missingId;
      }

      id = R.id.rowReactionDots;
      LinearLayout rowReactionDots = ViewBindings.findChildViewById(rootView, id);
      if (rowReactionDots == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the constructor call means all twenty-nine
      // descendants were found.
      id = R.id.rowReactionStrip;
      LinearLayout rowReactionStrip = ViewBindings.findChildViewById(rootView, id);
      if (rowReactionStrip == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter order. rootView is cast again to LinearLayout
      // and root is passed as the same object, so both fields end up identical.
      return new MessageActionPanelBinding((LinearLayout) rootView, actionCopy, actionDelete,
          actionDivider, actionEdit, actionFavorite, actionLike, actionMultiSelect, actionPin,
          actionRecall, actionReply, actionSearch, actionShare, actionVoiceToText, btnReactionMore,
          gridReactionEmojis, ivActionEditIcon, ivActionFavoriteIcon, ivActionLikeIcon,
          ivReactionStrip0, ivReactionStrip1, ivReactionStrip2, ivReactionStrip3, ivReactionStrip4,
          ivReactionStrip5, layoutReactionExpanded, root, rowActionsBottom, rowActionsTop,
          rowReactionDots, rowReactionStrip);
    }
    // getResourceName turns the numeric ID into a package:type/entry string for the message. The
    // exception is a NullPointerException, so callers catching that type also catch layout
    // mismatches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
