/*
 * Wraps the inflated sent-message row and holds a typed reference to each of its thirteen required
 * child views. Three of those views are themselves bindings for included card layouts. Callers
 * either go through inflate, which builds the view tree from item_chat_message_sent and hands it
 * to bind, or call bind directly on a row view that already exists. bind resolves every view up
 * front and either returns a binding with every field set or throws, so code using a returned
 * binding needs no null checks.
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

/**
 * 发送消息气泡视图绑定类
 */
public final class ChatMessageSentBinding implements ViewBinding {
  /**
   * The row's root, cast from the view passed to bind; a root of any other class makes that cast
   * throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView avatar;

  /**
   * Binding of an included card layout, built by handing the view with id layoutGoodsCard to that
   * layout's own bind; orderCard and richTextCard are built the same way from layoutOrderCard and
   * layoutRichTextCard.
   */
  @NonNull
  public final ItemChatGoodsCardBinding goodsCard;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final LinearLayout messageBubble;

  /**
   * Bound from id tvMessage; several fields here are named apart from their ids, for example
   * videoMessage comes from layoutVideoMessage, so search by id when changing the layout.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView messageVideo;

  @NonNull
  public final ItemChatOrderCardBinding orderCard;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ChatRichTextCardBinding richTextCard;

  @NonNull
  public final ImageView sendStatus;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final FrameLayout videoMessage;

  @NonNull
  public final TextView videoDuration;

  /**
   * Parameters are grouped by view class rather than following field order, and bind passes them
   * by position, so swapping two arguments of the same class, such as messageImage and playIcon,
   * still compiles but wires the wrong views.
   */
  public ChatMessageSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView avatar, @NonNull ImageView messageImage,
      @NonNull ImageView messageVideo, @NonNull ImageView playIcon,
      @NonNull ImageView sendStatus, @NonNull ItemChatGoodsCardBinding goodsCard,
      @NonNull ItemChatOrderCardBinding orderCard, @NonNull ChatRichTextCardBinding richTextCard,
      @NonNull FrameLayout videoMessage, @NonNull LinearLayout messageBubble,
      @NonNull TextView messageText, @NonNull TextView timeLabel,
      @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.messageImage = messageImage;
    this.messageVideo = messageVideo;
    this.playIcon = playIcon;
    this.sendStatus = sendStatus;
    this.goodsCard = goodsCard;
    this.orderCard = orderCard;
    this.richTextCard = richTextCard;
    this.videoMessage = videoMessage;
    this.messageBubble = messageBubble;
    this.messageText = messageText;
    this.timeLabel = timeLabel;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root gets no layout params from a
   * container and stays detached.
   */
  @NonNull
  public static ChatMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false so the root picks up layout params from parent without
    // being added; attaching happens separately below, and parent must be non-null when
    // attachToParent is true or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_message_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageSentBinding bind(@NonNull View rootView) {
    // id always holds the most recently requested id, so when a lookup returns null and the break
    // leaves the labelled block, the message below names exactly that view; checks run in the
    // written order, so only the first absent view is reported.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivMessageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.ivMessageVideo;
      ImageView messageVideo = ViewBindings.findChildViewById(rootView, id);
      if (messageVideo == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.ivSendStatus;
      ImageView sendStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      id = R.id.layoutGoodsCard;
      View layoutGoodsCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoodsCard == null) {
        break missingId;
      }
      // Only the included layout's root is checked here; its inner views are resolved by the
      // nested binding's bind.
      ItemChatGoodsCardBinding binding_goodsCard = ItemChatGoodsCardBinding.bind(layoutGoodsCard);

      id = R.id.layoutOrderCard;
      View layoutOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderCard == null) {
        break missingId;
      }
      ItemChatOrderCardBinding binding_orderCard = ItemChatOrderCardBinding.bind(layoutOrderCard);

      id = R.id.layoutRichTextCard;
      View layoutRichTextCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutRichTextCard == null) {
        break missingId;
      }
      ChatRichTextCardBinding binding_richTextCard = ChatRichTextCardBinding.bind(layoutRichTextCard);

      id = R.id.layoutVideoMessage;
      FrameLayout videoMessage = ViewBindings.findChildViewById(rootView, id);
      if (videoMessage == null) {
        break missingId;
      }

      id = R.id.llMessageBubble;
      LinearLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; arguments follow the constructor's
      // parameter order, not the field order.
      return new ChatMessageSentBinding((ConstraintLayout) rootView, avatar, messageImage,
          messageVideo, playIcon, sendStatus, binding_goodsCard, binding_orderCard,
          binding_richTextCard, videoMessage, messageBubble, messageText, timeLabel, videoDuration);
    }
    // getResourceName gives the "package:type/entry" form, so a missing avatar reports "Missing
    // required view with ID: com.renvodex.mi:id/ivAvatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
