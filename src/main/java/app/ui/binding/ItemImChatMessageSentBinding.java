/*
 * Holds typed references to every view a sent chat message row needs, built from the
 * item_im_chat_message_sent layout. The two inflate overloads create the view tree and hand it to
 * bind, which finds each child by ID, wraps included sub-layouts in their own binding classes and
 * passes everything to the constructor. Callers then read the public final fields instead of
 * calling findViewById. Every field is final, so a binding belongs to one inflated tree for its
 * whole life. If any child is absent, bind stops and throws a NullPointerException naming that
 * child's resource ID, so it never returns a binding with a missing reference.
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

/**
 * Implements ViewBinding so generic code can reach the row through getRoot; the root is the
 * ConstraintLayout that bind casts the given view to.
 */
public final class ItemImChatMessageSentBinding implements ViewBinding {
  /**
   * Top of the inflated row: the same object passed to bind, cast to ConstraintLayout, and the
   * value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier positions other views by the outer edge of a group of views and
   * draws nothing itself.
   */
  @NonNull
  public final Barrier barrierMessageBottom;

  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final ImageView ivBigExpression;

  @NonNull
  public final ImageView ivLikeHeart;

  @NonNull
  public final ImageView ivLivePhotoBadge;

  @NonNull
  public final ImageView ivMessageImage;

  @NonNull
  public final ImageView ivMessageVideo;

  @NonNull
  public final ImageView ivPlayBubble;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSendStatus;

  @NonNull
  public final LinearLayout layoutBubbleRow;

  /**
   * Unlike the plain view fields, this and the other card fields such as layoutFileCard and
   * layoutPostCard hold bindings of included sub-layouts; reach their views through the nested
   * binding's own fields and their top view through its getRoot.
   */
  @NonNull
  public final ChatCallCardItemBinding layoutCallCard;

  @NonNull
  public final CheckinCardBinding layoutCheckinCard;

  @NonNull
  public final ChatFileCardBinding layoutFileCard;

  @NonNull
  public final ItemChatGoodsCardBinding layoutGoodsCard;

  @NonNull
  public final ChatGroupCardItemBinding layoutGroupCard;

  @NonNull
  public final LinearLayout layoutGroupRead;

  @NonNull
  public final LinearLayout layoutGroupReadAvatars;

  @NonNull
  public final LinearLayout layoutLike;

  @NonNull
  public final ChatLiveCardBinding layoutLiveCard;

  @NonNull
  public final ChatLocationCardBinding layoutLocationCard;

  @NonNull
  public final ChatMergerCardBinding layoutMergerCard;

  @NonNull
  public final LinearLayout layoutMsgCluster;

  @NonNull
  public final LinearLayout layoutNameRow;

  @NonNull
  public final ChatNamecardCardBinding layoutNamecardCard;

  @NonNull
  public final ItemChatOrderCardBinding layoutOrderCard;

  @NonNull
  public final ChatPostCardBinding layoutPostCard;

  /**
   * Shares the QuoteBinding type with layoutQuotePeer, but the two are separate instances bound to
   * two distinct subtrees found under different IDs.
   */
  @NonNull
  public final QuoteBinding layoutQuote;

  /**
   * Despite sitting among the quote bindings, this one is a plain LinearLayout found by ID, not a
   * nested binding.
   */
  @NonNull
  public final LinearLayout layoutQuoteOther;

  @NonNull
  public final QuoteBinding layoutQuotePeer;

  @NonNull
  public final ItemImChatQuoteSelfMediaBinding layoutQuoteSelfMedia;

  /**
   * FlexboxLayout, from the Google flexbox library, wraps its children onto further lines when
   * they do not fit the available width.
   */
  @NonNull
  public final FlexboxLayout layoutReactions;

  @NonNull
  public final ChatRichTextCardBinding layoutRichTextCard;

  @NonNull
  public final SolitaireCardBinding layoutSolitaireCard;

  @NonNull
  public final FrameLayout layoutVideoMessage;

  @NonNull
  public final LinearLayout layoutVoiceMessage;

  @NonNull
  public final LinearLayout llMessageBubble;

  @NonNull
  public final ProgressBar pbVoiceTranscript;

  @NonNull
  public final TextView tvBigEmoji;

  @NonNull
  public final TextView tvGroupReadCount;

  @NonNull
  public final TextView tvGroupReadMore;

  @NonNull
  public final TextView tvLikeNames;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReadReceipt;

  @NonNull
  public final TextView tvReplyLabel;

  @NonNull
  public final TextView tvRoleTag;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final TextView tvVoiceDuration;

  @NonNull
  public final TextView tvVoiceTranscript;

  @NonNull
  public final TextView tvVoiceTranscriptAction;

  /**
   * Typed only as View, so only the generic View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLikeDivider;

  @NonNull
  public final WaveFormView waveFormView;

  public ItemImChatMessageSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierMessageBottom, @NonNull ShapeImageView ivAvatar,
      @NonNull ImageView ivBigExpression, @NonNull ImageView ivLikeHeart,
      @NonNull ImageView ivLivePhotoBadge, @NonNull ImageView ivMessageImage,
      @NonNull ImageView ivMessageVideo, @NonNull ImageView ivPlayBubble,
      @NonNull ImageView ivPlayIcon, @NonNull ImageView ivSelect, @NonNull ImageView ivSendStatus,
      @NonNull LinearLayout layoutBubbleRow, @NonNull ChatCallCardItemBinding layoutCallCard,
      @NonNull CheckinCardBinding layoutCheckinCard, @NonNull ChatFileCardBinding layoutFileCard,
      @NonNull ItemChatGoodsCardBinding layoutGoodsCard,
      @NonNull ChatGroupCardItemBinding layoutGroupCard, @NonNull LinearLayout layoutGroupRead,
      @NonNull LinearLayout layoutGroupReadAvatars, @NonNull LinearLayout layoutLike,
      @NonNull ChatLiveCardBinding layoutLiveCard,
      @NonNull ChatLocationCardBinding layoutLocationCard,
      @NonNull ChatMergerCardBinding layoutMergerCard, @NonNull LinearLayout layoutMsgCluster,
      @NonNull LinearLayout layoutNameRow, @NonNull ChatNamecardCardBinding layoutNamecardCard,
      @NonNull ItemChatOrderCardBinding layoutOrderCard, @NonNull ChatPostCardBinding layoutPostCard,
      @NonNull QuoteBinding layoutQuote, @NonNull LinearLayout layoutQuoteOther,
      @NonNull QuoteBinding layoutQuotePeer,
      @NonNull ItemImChatQuoteSelfMediaBinding layoutQuoteSelfMedia,
      @NonNull FlexboxLayout layoutReactions, @NonNull ChatRichTextCardBinding layoutRichTextCard,
      @NonNull SolitaireCardBinding layoutSolitaireCard,
      @NonNull FrameLayout layoutVideoMessage, @NonNull LinearLayout layoutVoiceMessage,
      @NonNull LinearLayout llMessageBubble, @NonNull ProgressBar pbVoiceTranscript,
      @NonNull TextView tvBigEmoji, @NonNull TextView tvGroupReadCount,
      @NonNull TextView tvGroupReadMore, @NonNull TextView tvLikeNames,
      @NonNull TextView tvMessage, @NonNull TextView tvNickname, @NonNull TextView tvReadReceipt,
      @NonNull TextView tvReplyLabel, @NonNull TextView tvRoleTag, @NonNull TextView tvTimeLabel,
      @NonNull TextView tvVideoDuration, @NonNull TextView tvVoiceDuration,
      @NonNull TextView tvVoiceTranscript, @NonNull TextView tvVoiceTranscriptAction,
      @NonNull View viewLikeDivider, @NonNull WaveFormView waveFormView) {
    // Many parameters share a type, so the compiler cannot catch two same-typed arguments passed
    // in swapped order, for example tvNickname and tvMessage; that would build a binding whose
    // fields point at each other's views.
    this.rootView = rootView;
    this.barrierMessageBottom = barrierMessageBottom;
    this.ivAvatar = ivAvatar;
    this.ivBigExpression = ivBigExpression;
    this.ivLikeHeart = ivLikeHeart;
    this.ivLivePhotoBadge = ivLivePhotoBadge;
    this.ivMessageImage = ivMessageImage;
    this.ivMessageVideo = ivMessageVideo;
    this.ivPlayBubble = ivPlayBubble;
    this.ivPlayIcon = ivPlayIcon;
    this.ivSelect = ivSelect;
    this.ivSendStatus = ivSendStatus;
    this.layoutBubbleRow = layoutBubbleRow;
    this.layoutCallCard = layoutCallCard;
    this.layoutCheckinCard = layoutCheckinCard;
    this.layoutFileCard = layoutFileCard;
    this.layoutGoodsCard = layoutGoodsCard;
    this.layoutGroupCard = layoutGroupCard;
    this.layoutGroupRead = layoutGroupRead;
    this.layoutGroupReadAvatars = layoutGroupReadAvatars;
    this.layoutLike = layoutLike;
    this.layoutLiveCard = layoutLiveCard;
    this.layoutLocationCard = layoutLocationCard;
    this.layoutMergerCard = layoutMergerCard;
    this.layoutMsgCluster = layoutMsgCluster;
    this.layoutNameRow = layoutNameRow;
    this.layoutNamecardCard = layoutNamecardCard;
    this.layoutOrderCard = layoutOrderCard;
    this.layoutPostCard = layoutPostCard;
    this.layoutQuote = layoutQuote;
    this.layoutQuoteOther = layoutQuoteOther;
    this.layoutQuotePeer = layoutQuotePeer;
    this.layoutQuoteSelfMedia = layoutQuoteSelfMedia;
    this.layoutReactions = layoutReactions;
    this.layoutRichTextCard = layoutRichTextCard;
    this.layoutSolitaireCard = layoutSolitaireCard;
    this.layoutVideoMessage = layoutVideoMessage;
    this.layoutVoiceMessage = layoutVoiceMessage;
    this.llMessageBubble = llMessageBubble;
    this.pbVoiceTranscript = pbVoiceTranscript;
    this.tvBigEmoji = tvBigEmoji;
    this.tvGroupReadCount = tvGroupReadCount;
    this.tvGroupReadMore = tvGroupReadMore;
    this.tvLikeNames = tvLikeNames;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvReadReceipt = tvReadReceipt;
    this.tvReplyLabel = tvReplyLabel;
    this.tvRoleTag = tvRoleTag;
    this.tvTimeLabel = tvTimeLabel;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVoiceDuration = tvVoiceDuration;
    this.tvVoiceTranscript = tvVoiceTranscript;
    this.tvVoiceTranscriptAction = tvVoiceTranscriptAction;
    this.viewLikeDivider = viewLikeDivider;
    this.waveFormView = waveFormView;
  }

  /**
   * Satisfies ViewBinding with a narrower ConstraintLayout return type, so callers need no cast to
   * use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached row: with no parent, the XML root's layout_ attributes are not turned into
   * LayoutParams until the view is later added to a container.
   */
  @NonNull
  public static ItemImChatMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the XML root's layout_ attributes become matching LayoutParams, but
   * always passes false to the inflater and attaches separately. With true the inflater would
   * return parent rather than the row, and bind would then search the wrong view.
   */
  @NonNull
  public static ItemImChatMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_im_chat_message_sent, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so when a child is missing the exception is thrown with the row
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by inflate, such as a row inflated elsewhere; the root
   * must be a ConstraintLayout, or the final cast throws ClassCastException after all the lookups
   * have already succeeded.
   */
  @NonNull
  public static ItemImChatMessageSentBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error code below; id always holds the ID of the lookup that failed, because it is set right
    // before each search.
    missingId: {
      // Lookups run in this fixed order, and only the first failure is reported: with both
      // ivAvatar and tvMessage absent, the message names ivAvatar, and tvMessage is only reported
      // once ivAvatar is present.
      id = R.id.barrierMessageBottom;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID. Its result is typed by the assignment, so a view of another class carrying this ID
      // throws ClassCastException here instead of returning null.
      Barrier barrierMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierMessageBottom == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBigExpression;
      ImageView ivBigExpression = ViewBindings.findChildViewById(rootView, id);
      if (ivBigExpression == null) {
        break missingId;
      }

      id = R.id.ivLikeHeart;
      ImageView ivLikeHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeHeart == null) {
        break missingId;
      }

      id = R.id.ivLivePhotoBadge;
      ImageView ivLivePhotoBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivLivePhotoBadge == null) {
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

      id = R.id.ivPlayBubble;
      ImageView ivPlayBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBubble == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivSendStatus;
      ImageView ivSendStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSendStatus == null) {
        break missingId;
      }

      id = R.id.layoutBubbleRow;
      LinearLayout layoutBubbleRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubbleRow == null) {
        break missingId;
      }

      id = R.id.layoutCallCard;
      // Included layouts are found as a plain View first and wrapped afterwards; the null check
      // comes before wrapping, so a missing include is reported under its own ID rather than one
      // from inside it.
      View layoutCallCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallCard == null) {
        break missingId;
      }
      // The nested bind checks the sub-layout's own children and throws its own
      // NullPointerException if one is missing. That exception leaves this method directly without
      // passing through the labeled block, and its message names the inner ID.
      ChatCallCardItemBinding binding_layoutCallCard = ChatCallCardItemBinding.bind(layoutCallCard);

      id = R.id.layoutCheckinCard;
      View layoutCheckinCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckinCard == null) {
        break missingId;
      }
      CheckinCardBinding binding_layoutCheckinCard = CheckinCardBinding.bind(layoutCheckinCard);

      id = R.id.layoutFileCard;
      View layoutFileCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileCard == null) {
        break missingId;
      }
      ChatFileCardBinding binding_layoutFileCard = ChatFileCardBinding.bind(layoutFileCard);

      id = R.id.layoutGoodsCard;
      View layoutGoodsCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoodsCard == null) {
        break missingId;
      }
      ItemChatGoodsCardBinding binding_layoutGoodsCard = ItemChatGoodsCardBinding.bind(layoutGoodsCard);

      id = R.id.layoutGroupCard;
      View layoutGroupCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupCard == null) {
        break missingId;
      }
      ChatGroupCardItemBinding binding_layoutGroupCard = ChatGroupCardItemBinding.bind(layoutGroupCard);

      // Plain container lookups like this need no wrapping: the field holds the found view itself.
      id = R.id.layoutGroupRead;
      LinearLayout layoutGroupRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupRead == null) {
        break missingId;
      }

      id = R.id.layoutGroupReadAvatars;
      LinearLayout layoutGroupReadAvatars = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupReadAvatars == null) {
        break missingId;
      }

      id = R.id.layoutLike;
      LinearLayout layoutLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutLike == null) {
        break missingId;
      }

      id = R.id.layoutLiveCard;
      View layoutLiveCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveCard == null) {
        break missingId;
      }
      ChatLiveCardBinding binding_layoutLiveCard = ChatLiveCardBinding.bind(layoutLiveCard);

      id = R.id.layoutLocationCard;
      View layoutLocationCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationCard == null) {
        break missingId;
      }
      ChatLocationCardBinding binding_layoutLocationCard = ChatLocationCardBinding.bind(layoutLocationCard);

      id = R.id.layoutMergerCard;
      View layoutMergerCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutMergerCard == null) {
        break missingId;
      }
      ChatMergerCardBinding binding_layoutMergerCard = ChatMergerCardBinding.bind(layoutMergerCard);

      id = R.id.layoutMsgCluster;
      LinearLayout layoutMsgCluster = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgCluster == null) {
        break missingId;
      }

      id = R.id.layoutNameRow;
      LinearLayout layoutNameRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameRow == null) {
        break missingId;
      }

      id = R.id.layoutNamecardCard;
      View layoutNamecardCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutNamecardCard == null) {
        break missingId;
      }
      ChatNamecardCardBinding binding_layoutNamecardCard = ChatNamecardCardBinding.bind(layoutNamecardCard);

      id = R.id.layoutOrderCard;
      View layoutOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderCard == null) {
        break missingId;
      }
      ItemChatOrderCardBinding binding_layoutOrderCard = ItemChatOrderCardBinding.bind(layoutOrderCard);

      id = R.id.layoutPostCard;
      View layoutPostCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostCard == null) {
        break missingId;
      }
      ChatPostCardBinding binding_layoutPostCard = ChatPostCardBinding.bind(layoutPostCard);

      id = R.id.layoutQuote;
      View layoutQuote = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuote == null) {
        break missingId;
      }
      QuoteBinding binding_layoutQuote = QuoteBinding.bind(layoutQuote);

      // Found as a LinearLayout, while the quote lookups on either side of it go through
      // QuoteBinding.bind.
      id = R.id.layoutQuoteOther;
      LinearLayout layoutQuoteOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuoteOther == null) {
        break missingId;
      }

      id = R.id.layoutQuotePeer;
      View layoutQuotePeer = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuotePeer == null) {
        break missingId;
      }
      // Goes through the same QuoteBinding.bind as layoutQuote, giving a second, independent
      // binding over another subtree.
      QuoteBinding binding_layoutQuotePeer = QuoteBinding.bind(layoutQuotePeer);

      id = R.id.layoutQuoteSelfMedia;
      View layoutQuoteSelfMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuoteSelfMedia == null) {
        break missingId;
      }
      ItemImChatQuoteSelfMediaBinding binding_layoutQuoteSelfMedia = ItemImChatQuoteSelfMediaBinding.bind(layoutQuoteSelfMedia);

      id = R.id.layoutReactions;
      FlexboxLayout layoutReactions = ViewBindings.findChildViewById(rootView, id);
      if (layoutReactions == null) {
        break missingId;
      }

      id = R.id.layoutRichTextCard;
      View layoutRichTextCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutRichTextCard == null) {
        break missingId;
      }
      ChatRichTextCardBinding binding_layoutRichTextCard = ChatRichTextCardBinding.bind(layoutRichTextCard);

      id = R.id.layoutSolitaireCard;
      View layoutSolitaireCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutSolitaireCard == null) {
        break missingId;
      }
      SolitaireCardBinding binding_layoutSolitaireCard = SolitaireCardBinding.bind(layoutSolitaireCard);

      id = R.id.layoutVideoMessage;
      FrameLayout layoutVideoMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoMessage == null) {
        break missingId;
      }

      id = R.id.layoutVoiceMessage;
      LinearLayout layoutVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceMessage == null) {
        break missingId;
      }

      id = R.id.llMessageBubble;
      LinearLayout llMessageBubble = ViewBindings.findChildViewById(rootView, id);
      if (llMessageBubble == null) {
        break missingId;
      }

      id = R.id.pbVoiceTranscript;
      ProgressBar pbVoiceTranscript = ViewBindings.findChildViewById(rootView, id);
      if (pbVoiceTranscript == null) {
        break missingId;
      }

      id = R.id.tvBigEmoji;
      TextView tvBigEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvBigEmoji == null) {
        break missingId;
      }

      id = R.id.tvGroupReadCount;
      TextView tvGroupReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupReadCount == null) {
        break missingId;
      }

      id = R.id.tvGroupReadMore;
      TextView tvGroupReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupReadMore == null) {
        break missingId;
      }

      id = R.id.tvLikeNames;
      TextView tvLikeNames = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNames == null) {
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

      id = R.id.tvReadReceipt;
      TextView tvReadReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvReadReceipt == null) {
        break missingId;
      }

      id = R.id.tvReplyLabel;
      TextView tvReplyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyLabel == null) {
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

      id = R.id.tvVoiceDuration;
      TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = R.id.tvVoiceTranscript;
      TextView tvVoiceTranscript = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTranscript == null) {
        break missingId;
      }

      id = R.id.tvVoiceTranscriptAction;
      TextView tvVoiceTranscriptAction = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTranscriptAction == null) {
        break missingId;
      }

      id = R.id.viewLikeDivider;
      // Only presence is checked here: any View class satisfies this lookup.
      View viewLikeDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewLikeDivider == null) {
        break missingId;
      }

      id = R.id.waveFormView;
      // Last lookup; passing this check means every earlier lookup succeeded.
      WaveFormView waveFormView = ViewBindings.findChildViewById(rootView, id);
      if (waveFormView == null) {
        break missingId;
      }

      // Every argument here is non-null, because each null result broke out of the block earlier;
      // the cast is the only check made on the root itself, and its order must match the
      // constructor's parameters.
      return new ItemImChatMessageSentBinding((ConstraintLayout) rootView, barrierMessageBottom,
          ivAvatar, ivBigExpression, ivLikeHeart, ivLivePhotoBadge, ivMessageImage, ivMessageVideo,
          ivPlayBubble, ivPlayIcon, ivSelect, ivSendStatus, layoutBubbleRow, binding_layoutCallCard,
          binding_layoutCheckinCard, binding_layoutFileCard, binding_layoutGoodsCard,
          binding_layoutGroupCard, layoutGroupRead, layoutGroupReadAvatars, layoutLike,
          binding_layoutLiveCard, binding_layoutLocationCard, binding_layoutMergerCard,
          layoutMsgCluster, layoutNameRow, binding_layoutNamecardCard, binding_layoutOrderCard,
          binding_layoutPostCard, binding_layoutQuote, layoutQuoteOther, binding_layoutQuotePeer,
          binding_layoutQuoteSelfMedia, layoutReactions, binding_layoutRichTextCard,
          binding_layoutSolitaireCard, layoutVideoMessage, layoutVoiceMessage, llMessageBubble,
          pbVoiceTranscript, tvBigEmoji, tvGroupReadCount, tvGroupReadMore, tvLikeNames, tvMessage,
          tvNickname, tvReadReceipt, tvReplyLabel, tvRoleTag, tvTimeLabel, tvVideoDuration,
          tvVoiceDuration, tvVoiceTranscript, tvVoiceTranscriptAction, viewLikeDivider, waveFormView);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message,
    // and throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate get either a
    // complete binding or an exception, never a partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
