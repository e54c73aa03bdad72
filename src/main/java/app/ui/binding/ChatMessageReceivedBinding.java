/*
 * Holds typed references to the views of layout item_chat_message_received, whose root is a
 * ConstraintLayout. Plain child views are stored directly. The three embedded card layouts are
 * stored as their own binding objects, made by passing each card's sub-root to that card binding's
 * bind. bind walks the ids in a fixed order and stops at the first missing one, so a returned
 * binding has no null fields. Both inflate overloads end in bind, so they share these checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ChatMessageReceivedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final ImageView ivMessageImage;

  @NonNull
  public final ImageView ivMessageVideo;

  @NonNull
  public final ImageView ivPlayIcon;

  /**
   * Unlike the view fields, this one is a nested binding. It is built from the view whose id is
   * layoutGoodsCard, so search the layout by that id rather than by this field name.
   */
  @NonNull
  public final ItemChatGoodsCardBinding goodsCard;

  /**
   * Nested binding built from the view with id layoutOrderCard; the card's inner views are reached
   * through it.
   */
  @NonNull
  public final ItemChatOrderCardBinding orderCard;

  /**
   * Nested binding built from the view with id layoutRichTextCard; the field name and the id
   * differ in the same way as for the other two cards.
   */
  @NonNull
  public final ChatRichTextCardBinding richTextCard;

  @NonNull
  public final FrameLayout layoutVideoMessage;

  @NonNull
  public final LinearLayout llMessageBubble;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRoleTag;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * The constructor stores its arguments without checks. Only bind ensures they are non-null views
   * found under the matching ids.
   */
  public ChatMessageReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView ivAvatar, @NonNull ImageView ivMessageImage,
      @NonNull ImageView ivMessageVideo, @NonNull ImageView ivPlayIcon,
      @NonNull ItemChatGoodsCardBinding goodsCard, @NonNull ItemChatOrderCardBinding orderCard,
      @NonNull ChatRichTextCardBinding richTextCard, @NonNull FrameLayout layoutVideoMessage,
      @NonNull LinearLayout llMessageBubble, @NonNull TextView tvMessage,
      @NonNull TextView tvNickname, @NonNull TextView tvRoleTag, @NonNull TextView tvTimeLabel,
      @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMessageImage = ivMessageImage;
    this.ivMessageVideo = ivMessageVideo;
    this.ivPlayIcon = ivPlayIcon;
    this.goodsCard = goodsCard;
    this.orderCard = orderCard;
    this.richTextCard = richTextCard;
    this.layoutVideoMessage = layoutVideoMessage;
    this.llMessageBubble = llMessageBubble;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvRoleTag = tvRoleTag;
    this.tvTimeLabel = tvTimeLabel;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off lets parent lend layout params without taking the view. The
    // addView below attaches it when requested; passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_chat_message_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageReceivedBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is written before each lookup so that after a break it still names the missing view.
      // For example, finding ivAvatar but not ivMessageImage leaves id at R.id.ivMessageImage for
      // the message.
      id = R.id.ivAvatar;
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMessageImage;
      ImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.ivMessageVideo;
      ImageView ivMessageVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageVideo == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.layoutGoodsCard;
      // The card root is fetched as a plain View and only then handed to the card's own bind. Only
      // a missing card root reaches the error below; checking the card's inner views is left to
      // ItemChatGoodsCardBinding.bind.
      View layoutGoodsCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoodsCard == null) {
        break missingId;
      }
      ItemChatGoodsCardBinding goodsCardBinding = ItemChatGoodsCardBinding.bind(layoutGoodsCard);

      id = R.id.layoutOrderCard;
      View layoutOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderCard == null) {
        break missingId;
      }
      ItemChatOrderCardBinding orderCardBinding = ItemChatOrderCardBinding.bind(layoutOrderCard);

      id = R.id.layoutRichTextCard;
      View layoutRichTextCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutRichTextCard == null) {
        break missingId;
      }
      ChatRichTextCardBinding richTextCardBinding = ChatRichTextCardBinding.bind(layoutRichTextCard);

      id = R.id.layoutVideoMessage;
      // findChildViewById is generic, so a view under this id of another class fails with a
      // ClassCastException at this assignment rather than taking the missing-view path.
      FrameLayout layoutVideoMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoMessage == null) {
        break missingId;
      }

      id = R.id.llMessageBubble;
      LinearLayout llMessageBubble = ViewBindings.findChildViewById(rootView, id);
      if (llMessageBubble == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvRoleTag;
      TextView tvRoleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTag == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded. rootView is cast to ConstraintLayout, so
      // binding a view with another root type fails here.
      return new ChatMessageReceivedBinding((ConstraintLayout) rootView, ivAvatar, ivMessageImage,
          ivMessageVideo, ivPlayIcon, goodsCardBinding, orderCardBinding, richTextCardBinding,
          layoutVideoMessage, llMessageBubble, tvMessage, tvNickname, tvRoleTag, tvTimeLabel,
          tvVideoDuration);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
