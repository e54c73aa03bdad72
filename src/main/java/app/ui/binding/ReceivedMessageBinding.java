/*
 * Binds the layout for a received chat message, whose root is a ConstraintLayout holding the
 * avatar, name row, text and media views, voice and video controls, quotes, reactions, likes and a
 * set of included card layouts. Both inflate overloads create the row and pass it to bind, which
 * looks up each child by ID in a fixed order, wraps each included card in its own binding class,
 * and only then calls the constructor. The first missing ID aborts the lookups and is reported by
 * resource name. The resulting object holds final references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.renvodex.mi.R;
import com.renvodex.mi.im.view.WaveFormView;

public final class ReceivedMessageBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so the layout's top element must be one;
   * every other field is whatever element carries the ID named in its lookup in bind, and renaming
   * a field does not change which ID it comes from.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Taken from barrierMessageBottom; although a Barrier is a layout helper rather than visible
   * content, it is looked up and null-checked like every other view, so the ID must exist in the
   * layout.
   */
  @NonNull
  public final Barrier barrierMessageBottom;

  /**
   * Taken from ivAvatar and typed as ShapeImageView, so the element with that ID must be that
   * class or a subclass; a plain ImageView there would fail with ClassCastException in bind.
   */
  @NonNull
  public final ShapeImageView avatarImage;

  @NonNull
  public final ImageView bigExpressionImage;

  @NonNull
  public final ImageView likeHeartImage;

  @NonNull
  public final ImageView livePhotoBadgeImage;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final ImageView messageVideoImage;

  @NonNull
  public final ImageView playBubbleImage;

  @NonNull
  public final ImageView playIconImage;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final LinearLayout bubbleRowLayout;

  /**
   * From here the card fields hold nested binding objects rather than views: each wraps an
   * included layout found by its layout ID, and that layout's own child views are reached through
   * the nested binding's fields and getRoot.
   */
  @NonNull
  public final ChatCallCardItemBinding callCard;

  @NonNull
  public final CheckinCardBinding checkinCard;

  @NonNull
  public final ChatFileCardBinding fileCard;

  @NonNull
  public final ItemChatGoodsCardBinding goodsCard;

  @NonNull
  public final ChatGroupCardItemBinding groupCard;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final ChatLiveCardBinding liveCard;

  @NonNull
  public final ChatLocationCardBinding locationCard;

  @NonNull
  public final ChatMergerCardBinding mergerCard;

  @NonNull
  public final LinearLayout msgClusterLayout;

  @NonNull
  public final LinearLayout nameRowLayout;

  @NonNull
  public final ChatNamecardCardBinding namecardCard;

  @NonNull
  public final ItemChatOrderCardBinding orderCard;

  @NonNull
  public final ChatPostCardBinding postCard;

  /**
   * Bound from layoutQuote; quotePeerCard below uses the same QuoteBinding class over a second
   * view found under layoutQuotePeer, so the two are independent instances that must not be
   * confused.
   */
  @NonNull
  public final QuoteBinding quoteCard;

  /**
   * A plain LinearLayout from layoutQuoteOther, not a nested binding, unlike the two QuoteBinding
   * fields on either side of it.
   */
  @NonNull
  public final LinearLayout quoteOtherLayout;

  @NonNull
  public final QuoteBinding quotePeerCard;

  /**
   * Taken from layoutQuoteSelfMedia and bound through ItemImChatQuoteSelfMediaBinding, a different
   * class from the two QuoteBinding fields.
   */
  @NonNull
  public final ItemImChatQuoteSelfMediaBinding quoteSelfMediaCard;

  /**
   * FlexboxLayout from layoutReactions; the element with that ID must be a FlexboxLayout, since
   * the lookup result is assigned straight to this type.
   */
  @NonNull
  public final FlexboxLayout reactionsLayout;

  @NonNull
  public final ChatRichTextCardBinding richTextCard;

  @NonNull
  public final SolitaireCardBinding solitaireCard;

  @NonNull
  public final FrameLayout videoMessageLayout;

  @NonNull
  public final LinearLayout voiceMessageLayout;

  /**
   * Taken from llMessageBubble, the one container here whose ID uses an ll prefix instead of the
   * layout prefix seen on the others.
   */
  @NonNull
  public final LinearLayout messageBubbleLayout;

  @NonNull
  public final ProgressBar voiceTranscriptProgress;

  @NonNull
  public final TextView bigEmojiText;

  @NonNull
  public final TextView likeNamesText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView replyLabelText;

  @NonNull
  public final TextView roleTagText;

  @NonNull
  public final TextView timeLabelText;

  @NonNull
  public final TextView videoDurationText;

  @NonNull
  public final TextView voiceDurationText;

  @NonNull
  public final TextView voiceTranscriptText;

  @NonNull
  public final TextView voiceTranscriptActionText;

  /**
   * Typed as a plain View, so any element carrying viewLikeDivider satisfies the lookup, whatever
   * its class.
   */
  @NonNull
  public final View likeDivider;

  /**
   * The element with ID waveFormView must be a WaveFormView or a subclass, because bind assigns
   * the lookup result directly to this type.
   */
  @NonNull
  public final WaveFormView waveFormView;

  /**
   * Stores the references it is given and makes no null checks of its own; bind is what makes sure
   * every argument was found. Many parameters share a type (ImageView, LinearLayout, TextView,
   * QuoteBinding), so if this order and the argument list in bind drift apart, the code still
   * compiles but fields end up holding the wrong views.
   */
  public ReceivedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierMessageBottom, @NonNull ShapeImageView avatarImage,
      @NonNull ImageView bigExpressionImage, @NonNull ImageView likeHeartImage,
      @NonNull ImageView livePhotoBadgeImage, @NonNull ImageView messageImage,
      @NonNull ImageView messageVideoImage, @NonNull ImageView playBubbleImage,
      @NonNull ImageView playIconImage, @NonNull ImageView selectImage,
      @NonNull LinearLayout bubbleRowLayout, @NonNull ChatCallCardItemBinding callCard,
      @NonNull CheckinCardBinding checkinCard, @NonNull ChatFileCardBinding fileCard,
      @NonNull ItemChatGoodsCardBinding goodsCard, @NonNull ChatGroupCardItemBinding groupCard,
      @NonNull LinearLayout likeLayout, @NonNull ChatLiveCardBinding liveCard,
      @NonNull ChatLocationCardBinding locationCard, @NonNull ChatMergerCardBinding mergerCard,
      @NonNull LinearLayout msgClusterLayout, @NonNull LinearLayout nameRowLayout,
      @NonNull ChatNamecardCardBinding namecardCard, @NonNull ItemChatOrderCardBinding orderCard,
      @NonNull ChatPostCardBinding postCard, @NonNull QuoteBinding quoteCard,
      @NonNull LinearLayout quoteOtherLayout, @NonNull QuoteBinding quotePeerCard,
      @NonNull ItemImChatQuoteSelfMediaBinding quoteSelfMediaCard,
      @NonNull FlexboxLayout reactionsLayout, @NonNull ChatRichTextCardBinding richTextCard,
      @NonNull SolitaireCardBinding solitaireCard, @NonNull FrameLayout videoMessageLayout,
      @NonNull LinearLayout voiceMessageLayout, @NonNull LinearLayout messageBubbleLayout,
      @NonNull ProgressBar voiceTranscriptProgress, @NonNull TextView bigEmojiText,
      @NonNull TextView likeNamesText, @NonNull TextView messageText,
      @NonNull TextView nicknameText, @NonNull TextView replyLabelText,
      @NonNull TextView roleTagText, @NonNull TextView timeLabelText,
      @NonNull TextView videoDurationText, @NonNull TextView voiceDurationText,
      @NonNull TextView voiceTranscriptText, @NonNull TextView voiceTranscriptActionText,
      @NonNull View likeDivider, @NonNull WaveFormView waveFormView) {
    this.rootView = rootView;
    this.barrierMessageBottom = barrierMessageBottom;
    this.avatarImage = avatarImage;
    this.bigExpressionImage = bigExpressionImage;
    this.likeHeartImage = likeHeartImage;
    this.livePhotoBadgeImage = livePhotoBadgeImage;
    this.messageImage = messageImage;
    this.messageVideoImage = messageVideoImage;
    this.playBubbleImage = playBubbleImage;
    this.playIconImage = playIconImage;
    this.selectImage = selectImage;
    this.bubbleRowLayout = bubbleRowLayout;
    this.callCard = callCard;
    this.checkinCard = checkinCard;
    this.fileCard = fileCard;
    this.goodsCard = goodsCard;
    this.groupCard = groupCard;
    this.likeLayout = likeLayout;
    this.liveCard = liveCard;
    this.locationCard = locationCard;
    this.mergerCard = mergerCard;
    this.msgClusterLayout = msgClusterLayout;
    this.nameRowLayout = nameRowLayout;
    this.namecardCard = namecardCard;
    this.orderCard = orderCard;
    this.postCard = postCard;
    this.quoteCard = quoteCard;
    this.quoteOtherLayout = quoteOtherLayout;
    this.quotePeerCard = quotePeerCard;
    this.quoteSelfMediaCard = quoteSelfMediaCard;
    this.reactionsLayout = reactionsLayout;
    this.richTextCard = richTextCard;
    this.solitaireCard = solitaireCard;
    this.videoMessageLayout = videoMessageLayout;
    this.voiceMessageLayout = voiceMessageLayout;
    this.messageBubbleLayout = messageBubbleLayout;
    this.voiceTranscriptProgress = voiceTranscriptProgress;
    this.bigEmojiText = bigEmojiText;
    this.likeNamesText = likeNamesText;
    this.messageText = messageText;
    this.nicknameText = nicknameText;
    this.replyLabelText = replyLabelText;
    this.roleTagText = roleTagText;
    this.timeLabelText = timeLabelText;
    this.videoDurationText = videoDurationText;
    this.voiceDurationText = voiceDurationText;
    this.voiceTranscriptText = voiceTranscriptText;
    this.voiceTranscriptActionText = voiceTranscriptActionText;
    this.likeDivider = likeDivider;
    this.waveFormView = waveFormView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object that inflate created or that the caller passed to bind, narrowed to
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, so its root layout_
    // attributes have no effect until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds layout params from parent but leaves attaching
    // to the next step; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_im_chat_message_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedMessageBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by resource name.
    int id;
    // Lookups run in the order written, and a null result breaks out of this block, skipping every
    // later lookup and the constructor, so only the first missing ID is ever reported. For
    // example, if ivLikeHeart is absent, the error names ivLikeHeart, and ivLivePhotoBadge and the
    // lookups after it are never run.
    missingId: {
      // findChildViewById searches below rootView rather than at it, so an ID placed on the root
      // element itself would not be found by these lookups.
      id = R.id.barrierMessageBottom;
      Barrier barrierMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierMessageBottom == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The result is assigned without a type check, so an element with this ID but of another
      // class fails with ClassCastException rather than with the missing-view message.
      ShapeImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivBigExpression;
      ImageView bigExpressionImage = ViewBindings.findChildViewById(rootView, id);
      if (bigExpressionImage == null) {
        break missingId;
      }

      id = R.id.ivLikeHeart;
      ImageView likeHeartImage = ViewBindings.findChildViewById(rootView, id);
      if (likeHeartImage == null) {
        break missingId;
      }

      id = R.id.ivLivePhotoBadge;
      ImageView livePhotoBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoBadgeImage == null) {
        break missingId;
      }

      id = R.id.ivMessageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.ivMessageVideo;
      ImageView messageVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (messageVideoImage == null) {
        break missingId;
      }

      id = R.id.ivPlayBubble;
      ImageView playBubbleImage = ViewBindings.findChildViewById(rootView, id);
      if (playBubbleImage == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      ImageView playIconImage = ViewBindings.findChildViewById(rootView, id);
      if (playIconImage == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.layoutBubbleRow;
      LinearLayout bubbleRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleRowLayout == null) {
        break missingId;
      }

      id = R.id.layoutCallCard;
      // An included card is first fetched as a plain View and null-checked like any other lookup,
      // and only afterwards handed to its nested binding.
      View callCard = ViewBindings.findChildViewById(rootView, id);
      if (callCard == null) {
        break missingId;
      }
      // The nested bind runs right away, before any later lookup, so any exception it throws
      // leaves this method at once and skips both the remaining lookups and the resource-name
      // message below.
      ChatCallCardItemBinding binding_callCard = ChatCallCardItemBinding.bind(callCard);

      id = R.id.layoutCheckinCard;
      View checkinCard = ViewBindings.findChildViewById(rootView, id);
      if (checkinCard == null) {
        break missingId;
      }
      CheckinCardBinding binding_checkinCard = CheckinCardBinding.bind(checkinCard);

      id = R.id.layoutFileCard;
      View fileCard = ViewBindings.findChildViewById(rootView, id);
      if (fileCard == null) {
        break missingId;
      }
      ChatFileCardBinding binding_fileCard = ChatFileCardBinding.bind(fileCard);

      id = R.id.layoutGoodsCard;
      View goodsCard = ViewBindings.findChildViewById(rootView, id);
      if (goodsCard == null) {
        break missingId;
      }
      ItemChatGoodsCardBinding binding_goodsCard = ItemChatGoodsCardBinding.bind(goodsCard);

      id = R.id.layoutGroupCard;
      View groupCard = ViewBindings.findChildViewById(rootView, id);
      if (groupCard == null) {
        break missingId;
      }
      ChatGroupCardItemBinding binding_groupCard = ChatGroupCardItemBinding.bind(groupCard);

      id = R.id.layoutLike;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.layoutLiveCard;
      View liveCard = ViewBindings.findChildViewById(rootView, id);
      if (liveCard == null) {
        break missingId;
      }
      ChatLiveCardBinding binding_liveCard = ChatLiveCardBinding.bind(liveCard);

      id = R.id.layoutLocationCard;
      View locationCard = ViewBindings.findChildViewById(rootView, id);
      if (locationCard == null) {
        break missingId;
      }
      ChatLocationCardBinding binding_locationCard = ChatLocationCardBinding.bind(locationCard);

      id = R.id.layoutMergerCard;
      View mergerCard = ViewBindings.findChildViewById(rootView, id);
      if (mergerCard == null) {
        break missingId;
      }
      ChatMergerCardBinding binding_mergerCard = ChatMergerCardBinding.bind(mergerCard);

      id = R.id.layoutMsgCluster;
      LinearLayout msgClusterLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgClusterLayout == null) {
        break missingId;
      }

      id = R.id.layoutNameRow;
      LinearLayout nameRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameRowLayout == null) {
        break missingId;
      }

      id = R.id.layoutNamecardCard;
      View namecardCard = ViewBindings.findChildViewById(rootView, id);
      if (namecardCard == null) {
        break missingId;
      }
      ChatNamecardCardBinding binding_namecardCard = ChatNamecardCardBinding.bind(namecardCard);

      id = R.id.layoutOrderCard;
      View orderCard = ViewBindings.findChildViewById(rootView, id);
      if (orderCard == null) {
        break missingId;
      }
      ItemChatOrderCardBinding binding_orderCard = ItemChatOrderCardBinding.bind(orderCard);

      id = R.id.layoutPostCard;
      View postCard = ViewBindings.findChildViewById(rootView, id);
      if (postCard == null) {
        break missingId;
      }
      ChatPostCardBinding binding_postCard = ChatPostCardBinding.bind(postCard);

      id = R.id.layoutQuote;
      View quoteCard = ViewBindings.findChildViewById(rootView, id);
      if (quoteCard == null) {
        break missingId;
      }
      // The first of two QuoteBinding.bind calls; the second, for layoutQuotePeer, runs on a
      // different view and yields a separate binding.
      QuoteBinding binding_quoteCard = QuoteBinding.bind(quoteCard);

      id = R.id.layoutQuoteOther;
      LinearLayout quoteOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (quoteOtherLayout == null) {
        break missingId;
      }

      id = R.id.layoutQuotePeer;
      View quotePeerCard = ViewBindings.findChildViewById(rootView, id);
      if (quotePeerCard == null) {
        break missingId;
      }
      // Same class as the layoutQuote binding above but built over this view, so each quote field
      // tracks its own included layout.
      QuoteBinding binding_quotePeerCard = QuoteBinding.bind(quotePeerCard);

      id = R.id.layoutQuoteSelfMedia;
      View quoteSelfMediaCard = ViewBindings.findChildViewById(rootView, id);
      if (quoteSelfMediaCard == null) {
        break missingId;
      }
      ItemImChatQuoteSelfMediaBinding binding_quoteSelfMediaCard = ItemImChatQuoteSelfMediaBinding.bind(quoteSelfMediaCard);

      id = R.id.layoutReactions;
      FlexboxLayout reactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionsLayout == null) {
        break missingId;
      }

      id = R.id.layoutRichTextCard;
      View richTextCard = ViewBindings.findChildViewById(rootView, id);
      if (richTextCard == null) {
        break missingId;
      }
      ChatRichTextCardBinding binding_richTextCard = ChatRichTextCardBinding.bind(richTextCard);

      id = R.id.layoutSolitaireCard;
      View solitaireCard = ViewBindings.findChildViewById(rootView, id);
      if (solitaireCard == null) {
        break missingId;
      }
      SolitaireCardBinding binding_solitaireCard = SolitaireCardBinding.bind(solitaireCard);

      id = R.id.layoutVideoMessage;
      FrameLayout videoMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoMessageLayout == null) {
        break missingId;
      }

      id = R.id.layoutVoiceMessage;
      LinearLayout voiceMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceMessageLayout == null) {
        break missingId;
      }

      id = R.id.llMessageBubble;
      LinearLayout messageBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageBubbleLayout == null) {
        break missingId;
      }

      id = R.id.pbVoiceTranscript;
      ProgressBar voiceTranscriptProgress = ViewBindings.findChildViewById(rootView, id);
      if (voiceTranscriptProgress == null) {
        break missingId;
      }

      id = R.id.tvBigEmoji;
      TextView bigEmojiText = ViewBindings.findChildViewById(rootView, id);
      if (bigEmojiText == null) {
        break missingId;
      }

      id = R.id.tvLikeNames;
      TextView likeNamesText = ViewBindings.findChildViewById(rootView, id);
      if (likeNamesText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tvReplyLabel;
      TextView replyLabelText = ViewBindings.findChildViewById(rootView, id);
      if (replyLabelText == null) {
        break missingId;
      }

      id = R.id.tvRoleTag;
      TextView roleTagText = ViewBindings.findChildViewById(rootView, id);
      if (roleTagText == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView timeLabelText = ViewBindings.findChildViewById(rootView, id);
      if (timeLabelText == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      TextView videoDurationText = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationText == null) {
        break missingId;
      }

      id = R.id.tvVoiceDuration;
      TextView voiceDurationText = ViewBindings.findChildViewById(rootView, id);
      if (voiceDurationText == null) {
        break missingId;
      }

      id = R.id.tvVoiceTranscript;
      TextView voiceTranscriptText = ViewBindings.findChildViewById(rootView, id);
      if (voiceTranscriptText == null) {
        break missingId;
      }

      id = R.id.tvVoiceTranscriptAction;
      TextView voiceTranscriptActionText = ViewBindings.findChildViewById(rootView, id);
      if (voiceTranscriptActionText == null) {
        break missingId;
      }

      id = R.id.viewLikeDivider;
      // Fetched as a plain View, so only the presence of the ID matters here and no cast can fail.
      View likeDivider = ViewBindings.findChildViewById(rootView, id);
      if (likeDivider == null) {
        break missingId;
      }

      id = R.id.waveFormView;
      WaveFormView waveFormView = ViewBindings.findChildViewById(rootView, id);
      if (waveFormView == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root cast needs the layout's top element
      // to be a ConstraintLayout, and the arguments must follow the constructor's parameters one
      // for one.
      return new ReceivedMessageBinding((ConstraintLayout) rootView, barrierMessageBottom,
          avatarImage, bigExpressionImage, likeHeartImage, livePhotoBadgeImage, messageImage,
          messageVideoImage, playBubbleImage, playIconImage, selectImage, bubbleRowLayout,
          binding_callCard, binding_checkinCard, binding_fileCard, binding_goodsCard,
          binding_groupCard, likeLayout, binding_liveCard, binding_locationCard, binding_mergerCard,
          msgClusterLayout, nameRowLayout, binding_namecardCard, binding_orderCard, binding_postCard,
          binding_quoteCard, quoteOtherLayout, binding_quotePeerCard, binding_quoteSelfMediaCard,
          reactionsLayout, binding_richTextCard, binding_solitaireCard, videoMessageLayout,
          voiceMessageLayout, messageBubbleLayout, voiceTranscriptProgress, bigEmojiText,
          likeNamesText, messageText, nicknameText, replyLabelText, roleTagText, timeLabelText,
          videoDurationText, voiceDurationText, voiceTranscriptText, voiceTranscriptActionText,
          likeDivider, waveFormView);
    }
    // Runs only after a break, with id still holding the lookup that failed; getResourceName
    // renders it as package:type/name, so a missing tvNickname gives a message ending in
    // id/tvNickname, and an id with no resource entry makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
