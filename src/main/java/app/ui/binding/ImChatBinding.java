/*
 * Gives typed access to the chat screen layout activity_im_chat. inflate builds the view tree,
 * bind finds each required descendant by resource ID, and the constructor stores them as final
 * public fields. Five included sub-layouts (emoji panel, mention overlay, message action panel,
 * more panel and multi-select bar) are wrapped in their own binding classes through those classes'
 * bind methods instead of being exposed as raw views. If any lookup finds nothing, bind stops with
 * a NullPointerException that names the resource, so a binding returned by bind never holds a null
 * field. The constructor itself checks nothing, so create instances through bind or inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.im.view.WaveFormView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImChatBinding implements ViewBinding {
    /**
     * The inflated layout root. bind casts its argument to this type only after every child lookup
     * has succeeded, so a root of another type fails with a ClassCastException rather than the
     * missing-view message. getRoot returns this same instance.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final TextView btnHoldTalk;
    @NonNull
    public final LinearLayout chatCenter;
    @NonNull
    public final LinearLayout contentContainer;
    /**
     * Declared with the fully qualified EditText name instead of an import; the type is the same
     * as an imported EditText would be, and bind casts the found view to it.
     */
    @NonNull
    public final android.widget.EditText etInput;
    /**
     * android.widget.FrameLayout is the same class as the imported FrameLayout used for rootView;
     * only the spelling differs.
     */
    @NonNull
    public final android.widget.FrameLayout flInputAction;
    @NonNull
    public final android.widget.FrameLayout flInputCenter;
    @NonNull
    public final ImageView ivAdd;
    /**
     * ShapeImageView comes from the shapeimageviewlib library, so the view with this ID must be
     * that class or a subclass, otherwise the cast in bind throws.
     */
    @NonNull
    public final ShapeImageView ivAvatar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBigExpressionOverlay;
    @NonNull
    public final ImageView ivChatWallpaper;
    @NonNull
    public final ImageView ivEmoji;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivPanelTail;
    @NonNull
    public final ImageView ivRecordArcBg;
    @NonNull
    public final ImageView ivRecordTail;
    @NonNull
    public final ImageView ivReplyClose;
    @NonNull
    public final ImageView ivResultCancelIcon;
    @NonNull
    public final ImageView ivResultOriginalIcon;
    @NonNull
    public final ImageView ivVideoCall;
    @NonNull
    public final ImageView ivVoiceToggle;
    @NonNull
    public final FrameLayout layoutBigExpressionOverlay;
    /**
     * A nested binding for the layout included under the ID layoutEmojiPanel, not a view. Its own
     * fields hold the panel's children, and its root is the view found under that include ID.
     */
    @NonNull
    public final EmojiPanelBinding emojiPanel;
    /**
     * A nested binding built from the view found under layoutMentionOverlay, created the same way
     * as emojiPanel.
     */
    @NonNull
    public final ChatMentionOverlayBinding mentionOverlay;
    /**
     * A nested binding built from the include with ID layoutMessageActionPanel. It is separate
     * from layoutMessageActions below, which is a plain FrameLayout with its own ID.
     */
    @NonNull
    public final MessageActionPanelBinding messageActionPanel;
    /**
     * A plain FrameLayout found by ID, unlike messageActionPanel, which is a binding object for an
     * included layout.
     */
    @NonNull
    public final FrameLayout layoutMessageActions;
    /**
     * A nested binding built from the include with ID layoutMorePanel.
     */
    @NonNull
    public final ChatMorePanelBinding morePanel;
    /**
     * A nested binding built from the include with ID layoutMultiSelectBar.
     */
    @NonNull
    public final ChatMultiSelectBarBinding multiSelectBar;
    @NonNull
    public final android.widget.FrameLayout layoutRecordOverlay;
    @NonNull
    public final ConstraintLayout llChatTitle;
    @NonNull
    public final LinearLayout llGroupCallBanner;
    @NonNull
    public final LinearLayout llInputBar;
    @NonNull
    public final LinearLayout llPinBar;
    @NonNull
    public final LinearLayout llQuickChipRow;
    /**
     * Typed as HorizontalScrollView even though its name starts like the LinearLayout fields; bind
     * casts the found view to HorizontalScrollView, so the layout must use that class or a
     * subclass.
     */
    @NonNull
    public final HorizontalScrollView llQuickChips;
    @NonNull
    public final LinearLayout llRecordBubble;
    @NonNull
    public final LinearLayout llRecordWaveRow;
    @NonNull
    public final LinearLayout llReplyBar;
    @NonNull
    public final LinearLayout llResultCancel;
    @NonNull
    public final LinearLayout llResultSendOriginal;
    @NonNull
    public final LinearLayout recordBottomStack;
    @NonNull
    public final LinearLayout rowRecordActions;
    @NonNull
    public final LinearLayout rowResultActions;
    /**
     * The message list. bind casts the found view to androidx RecyclerView, so the XML must use
     * that class or a subclass.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMessages;
    @NonNull
    public final LinearLayout toolbar;
    /**
     * Kept as a plain View, so bind applies no cast and any view class with this ID is accepted.
     */
    @NonNull
    public final View toolbarDivider;
    @NonNull
    public final TextView tvChatName;
    @NonNull
    public final TextView tvGroupCallBanner;
    @NonNull
    public final TextView tvGroupCallJoin;
    @NonNull
    public final TextView tvGroupMuteBar;
    @NonNull
    public final TextView tvMemberCount;
    @NonNull
    public final TextView tvMultiCancel;
    @NonNull
    public final TextView tvNewMessageHint;
    @NonNull
    public final TextView tvPinContent;
    @NonNull
    public final TextView tvPinRemove;
    @NonNull
    public final TextView tvRecordCancelBtn;
    @NonNull
    public final TextView tvRecordDuration;
    @NonNull
    public final TextView tvRecordHint;
    @NonNull
    public final TextView tvRecordText;
    @NonNull
    public final TextView tvRecordTranscribeBtn;
    @NonNull
    public final TextView tvReplyContent;
    @NonNull
    public final TextView tvReplyName;
    @NonNull
    public final TextView tvResultSend;
    /**
     * Despite the tv prefix this is an ImageView, and bind casts to ImageView. A TextView under
     * the tvSend ID would fail with a ClassCastException.
     */
    @NonNull
    public final ImageView tvSend;
    /**
     * Plain View with no cast, like toolbarDivider, so any widget type is accepted here.
     */
    @NonNull
    public final View vChatWallpaperScrim;
    /**
     * Plain View as well. bind only checks that a view with this ID exists.
     */
    @NonNull
    public final View viewMorePendingDot;
    /**
     * The app's own WaveFormView; bind casts the view found under waveFormRecord to it.
     */
    @NonNull
    public final WaveFormView waveFormRecord;

    public ImChatBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout bottomContainer,
            @NonNull TextView btnHoldTalk,
            @NonNull LinearLayout chatCenter,
            @NonNull LinearLayout contentContainer,
            @NonNull android.widget.EditText etInput,
            @NonNull android.widget.FrameLayout flInputAction,
            @NonNull android.widget.FrameLayout flInputCenter,
            @NonNull ImageView ivAdd,
            @NonNull ShapeImageView ivAvatar,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivBigExpressionOverlay,
            @NonNull ImageView ivChatWallpaper,
            @NonNull ImageView ivEmoji,
            @NonNull ImageView ivMore,
            @NonNull ImageView ivPanelTail,
            @NonNull ImageView ivRecordArcBg,
            @NonNull ImageView ivRecordTail,
            @NonNull ImageView ivReplyClose,
            @NonNull ImageView ivResultCancelIcon,
            @NonNull ImageView ivResultOriginalIcon,
            @NonNull ImageView ivVideoCall,
            @NonNull ImageView ivVoiceToggle,
            @NonNull FrameLayout layoutBigExpressionOverlay,
            @NonNull EmojiPanelBinding emojiPanel,
            @NonNull ChatMentionOverlayBinding mentionOverlay,
            @NonNull MessageActionPanelBinding messageActionPanel,
            @NonNull FrameLayout layoutMessageActions,
            @NonNull ChatMorePanelBinding morePanel,
            @NonNull ChatMultiSelectBarBinding multiSelectBar,
            @NonNull android.widget.FrameLayout layoutRecordOverlay,
            @NonNull ConstraintLayout llChatTitle,
            @NonNull LinearLayout llGroupCallBanner,
            @NonNull LinearLayout llInputBar,
            @NonNull LinearLayout llPinBar,
            @NonNull LinearLayout llQuickChipRow,
            @NonNull HorizontalScrollView llQuickChips,
            @NonNull LinearLayout llRecordBubble,
            @NonNull LinearLayout llRecordWaveRow,
            @NonNull LinearLayout llReplyBar,
            @NonNull LinearLayout llResultCancel,
            @NonNull LinearLayout llResultSendOriginal,
            @NonNull LinearLayout recordBottomStack,
            @NonNull LinearLayout rowRecordActions,
            @NonNull LinearLayout rowResultActions,
            @NonNull androidx.recyclerview.widget.RecyclerView rvMessages,
            @NonNull LinearLayout toolbar,
            @NonNull View toolbarDivider,
            @NonNull TextView tvChatName,
            @NonNull TextView tvGroupCallBanner,
            @NonNull TextView tvGroupCallJoin,
            @NonNull TextView tvGroupMuteBar,
            @NonNull TextView tvMemberCount,
            @NonNull TextView tvMultiCancel,
            @NonNull TextView tvNewMessageHint,
            @NonNull TextView tvPinContent,
            @NonNull TextView tvPinRemove,
            @NonNull TextView tvRecordCancelBtn,
            @NonNull TextView tvRecordDuration,
            @NonNull TextView tvRecordHint,
            @NonNull TextView tvRecordText,
            @NonNull TextView tvRecordTranscribeBtn,
            @NonNull TextView tvReplyContent,
            @NonNull TextView tvReplyName,
            @NonNull TextView tvResultSend,
            @NonNull ImageView tvSend,
            @NonNull View vChatWallpaperScrim,
            @NonNull View viewMorePendingDot,
            @NonNull WaveFormView waveFormRecord) {
        // Every field is final and assigned exactly once here, so a binding's references never
        // change after construction. Swapping a view means building a new binding.
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.btnHoldTalk = btnHoldTalk;
        this.chatCenter = chatCenter;
        this.contentContainer = contentContainer;
        this.etInput = etInput;
        this.flInputAction = flInputAction;
        this.flInputCenter = flInputCenter;
        this.ivAdd = ivAdd;
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.ivBigExpressionOverlay = ivBigExpressionOverlay;
        this.ivChatWallpaper = ivChatWallpaper;
        this.ivEmoji = ivEmoji;
        this.ivMore = ivMore;
        this.ivPanelTail = ivPanelTail;
        this.ivRecordArcBg = ivRecordArcBg;
        this.ivRecordTail = ivRecordTail;
        this.ivReplyClose = ivReplyClose;
        this.ivResultCancelIcon = ivResultCancelIcon;
        this.ivResultOriginalIcon = ivResultOriginalIcon;
        this.ivVideoCall = ivVideoCall;
        this.ivVoiceToggle = ivVoiceToggle;
        this.layoutBigExpressionOverlay = layoutBigExpressionOverlay;
        // The nested binding objects are stored as given; their own views were resolved by each
        // nested bind call before this constructor ran.
        this.emojiPanel = emojiPanel;
        this.mentionOverlay = mentionOverlay;
        this.messageActionPanel = messageActionPanel;
        this.layoutMessageActions = layoutMessageActions;
        this.morePanel = morePanel;
        this.multiSelectBar = multiSelectBar;
        this.layoutRecordOverlay = layoutRecordOverlay;
        this.llChatTitle = llChatTitle;
        this.llGroupCallBanner = llGroupCallBanner;
        this.llInputBar = llInputBar;
        this.llPinBar = llPinBar;
        this.llQuickChipRow = llQuickChipRow;
        this.llQuickChips = llQuickChips;
        this.llRecordBubble = llRecordBubble;
        this.llRecordWaveRow = llRecordWaveRow;
        this.llReplyBar = llReplyBar;
        this.llResultCancel = llResultCancel;
        this.llResultSendOriginal = llResultSendOriginal;
        this.recordBottomStack = recordBottomStack;
        this.rowRecordActions = rowRecordActions;
        this.rowResultActions = rowResultActions;
        this.rvMessages = rvMessages;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
        this.tvChatName = tvChatName;
        this.tvGroupCallBanner = tvGroupCallBanner;
        this.tvGroupCallJoin = tvGroupCallJoin;
        this.tvGroupMuteBar = tvGroupMuteBar;
        this.tvMemberCount = tvMemberCount;
        this.tvMultiCancel = tvMultiCancel;
        this.tvNewMessageHint = tvNewMessageHint;
        this.tvPinContent = tvPinContent;
        this.tvPinRemove = tvPinRemove;
        this.tvRecordCancelBtn = tvRecordCancelBtn;
        this.tvRecordDuration = tvRecordDuration;
        this.tvRecordHint = tvRecordHint;
        this.tvRecordText = tvRecordText;
        this.tvRecordTranscribeBtn = tvRecordTranscribeBtn;
        this.tvReplyContent = tvReplyContent;
        this.tvReplyName = tvReplyName;
        this.tvResultSend = tvResultSend;
        this.tvSend = tvSend;
        this.vChatWallpaperScrim = vChatWallpaperScrim;
        this.viewMorePendingDot = viewMorePendingDot;
        // Last assignment. Parameter and field order match the argument order in bind's final
        // return, which is positional, so adding or reordering a field means changing the
        // declaration, the parameter list and that call together.
        this.waveFormRecord = waveFormRecord;
    }

    /**
     * Satisfies ViewBinding.getRoot with the narrower return type FrameLayout, a covariant
     * override, so callers get the root as a FrameLayout without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the view bind received, which is the inflated layout root when created through
        // inflate.
        return rootView;
    }

    /**
     * Shortcut for inflating without a parent. No parent layout params are applied, and the root
     * is not attached anywhere; the caller must add it, for example with setContentView.
     */
    @NonNull
    public static ImChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing false avoids the addView branch in the three-argument overload, which would need
        // a non-null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_im_chat and binds it. If attachToParent is true, parent must not be null,
     * because the code calls parent.addView directly. If it is false, parent may still be given to
     * supply layout params.
     */
    @NonNull
    public static ImChatBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false. With true, LayoutInflater.inflate returns the
        // parent instead of the new root, and bind would then search the wrong tree and cast the
        // parent to FrameLayout. Passing parent here still lets the inflater create layout params
        // that match that parent type.
        View root = inflater.inflate(R.layout.activity_im_chat, parent, false);
        // Attaching is done by hand so that root stays the layout's own top view whichever way the
        // flag is set.
        if (attachToParent) {
            // addView without explicit params keeps the params the inflater already set from
            // parent, so the result matches inflating with attachToRoot true.
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a required view is missing and bind throws,
        // the inflated root has already been added to parent.
        return bind(root);
    }

    /**
     * Builds a binding from an existing view tree by looking up each required descendant in a
     * fixed order. findChildViewById searches the descendants of rootView but never rootView
     * itself, and it returns null when rootView is not a ViewGroup. In that case the very first
     * lookup fails and the error names bottomContainer. A view of the wrong class causes a
     * ClassCastException from the cast, not the missing-view message.
     */
    @NonNull
    public static ImChatBinding bind(@NonNull View rootView) {
        // The first required child that cannot be found breaks out with its ID.
        int id;
        // A labeled block gives a single exit for every failed lookup. The success path returns
        // from inside the block, so the code after the block runs only after a break. At that
        // point id still holds the ID that was being tried.
        missingId:
        {
            // id is assigned before each lookup so that a break leaves it naming the view that
            // failed. Keep this assign, find, test order for any new entry, or the error would
            // name the wrong ID.
            id = R.id.bottomContainer;
            // findChildViewById is generic, so the explicit cast is what fixes the field type. If
            // two descendants share this ID, the one found first wins: children are searched in
            // index order, each subtree with findViewById.
            LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                // Stops at the first missing view. For example, if both etInput and tvSend are
                // absent, only etInput is reported, because it is looked up earlier, and the
                // lookups after it never run.
                break missingId;
            }

            id = R.id.btnHoldTalk;
            TextView btnHoldTalk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnHoldTalk == null) {
                break missingId;
            }

            id = R.id.chatCenter;
            LinearLayout chatCenter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatCenter == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // The view found under etInput must be an EditText or a subclass for this cast to
            // pass.
            id = R.id.etInput;
            android.widget.EditText etInput = (android.widget.EditText) ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.flInputAction;
            android.widget.FrameLayout flInputAction = (android.widget.FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flInputAction == null) {
                break missingId;
            }

            id = R.id.flInputCenter;
            android.widget.FrameLayout flInputCenter = (android.widget.FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flInputCenter == null) {
                break missingId;
            }

            id = R.id.ivAdd;
            ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            // The cast to the library type ShapeImageView fails with a ClassCastException if the
            // layout declares a plain ImageView here.
            id = R.id.ivAvatar;
            ShapeImageView ivAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivBigExpressionOverlay;
            ImageView ivBigExpressionOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBigExpressionOverlay == null) {
                break missingId;
            }

            id = R.id.ivChatWallpaper;
            ImageView ivChatWallpaper = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivChatWallpaper == null) {
                break missingId;
            }

            id = R.id.ivEmoji;
            ImageView ivEmoji = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ivPanelTail;
            ImageView ivPanelTail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPanelTail == null) {
                break missingId;
            }

            id = R.id.ivRecordArcBg;
            ImageView ivRecordArcBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRecordArcBg == null) {
                break missingId;
            }

            id = R.id.ivRecordTail;
            ImageView ivRecordTail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRecordTail == null) {
                break missingId;
            }

            id = R.id.ivReplyClose;
            ImageView ivReplyClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivReplyClose == null) {
                break missingId;
            }

            id = R.id.ivResultCancelIcon;
            ImageView ivResultCancelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivResultCancelIcon == null) {
                break missingId;
            }

            id = R.id.ivResultOriginalIcon;
            ImageView ivResultOriginalIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivResultOriginalIcon == null) {
                break missingId;
            }

            id = R.id.ivVideoCall;
            ImageView ivVideoCall = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCall == null) {
                break missingId;
            }

            id = R.id.ivVoiceToggle;
            ImageView ivVoiceToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceToggle == null) {
                break missingId;
            }

            // The last plain view lookup before the included panels. From here on, include IDs and
            // direct view IDs are mixed, following the field order.
            id = R.id.layoutBigExpressionOverlay;
            FrameLayout layoutBigExpressionOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBigExpressionOverlay == null) {
                break missingId;
            }

            // Included panels are looked up by the ID of the include, layoutEmojiPanel, while the
            // field is named emojiPanel. Only a missing include root goes through the missingId
            // path. Whatever EmojiPanelBinding.bind throws is not caught here and propagates
            // unchanged, and the same holds for the other included panels below.
            id = R.id.layoutEmojiPanel;
            // Looked up as a plain View, with no cast, because the include root is passed on to
            // EmojiPanelBinding.bind, which resolves the panel's own children.
            View layoutEmojiPanel = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmojiPanel == null) {
                break missingId;
            }
            // The nested bind searches inside layoutEmojiPanel. Children with the same IDs
            // elsewhere in the screen do not affect it.
            EmojiPanelBinding emojiPanel = EmojiPanelBinding.bind(layoutEmojiPanel);

            id = R.id.layoutMentionOverlay;
            View layoutMentionOverlay = ViewBindings.findChildViewById(rootView, id);
            if (layoutMentionOverlay == null) {
                break missingId;
            }
            // The view found under layoutMentionOverlay is bound as a whole into
            // ChatMentionOverlayBinding.
            ChatMentionOverlayBinding mentionOverlay = ChatMentionOverlayBinding.bind(layoutMentionOverlay);

            id = R.id.layoutMessageActionPanel;
            View layoutMessageActionPanel = ViewBindings.findChildViewById(rootView, id);
            if (layoutMessageActionPanel == null) {
                break missingId;
            }
            // MessageActionPanelBinding is created from the include root only. The FrameLayout
            // looked up next under layoutMessageActions is a different view.
            MessageActionPanelBinding messageActionPanel = MessageActionPanelBinding.bind(layoutMessageActionPanel);

            // A direct FrameLayout lookup placed between two includes. A typo between
            // layoutMessageActionPanel and layoutMessageActions would bind the wrong view or fail
            // the cast.
            id = R.id.layoutMessageActions;
            FrameLayout layoutMessageActions = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMessageActions == null) {
                break missingId;
            }

            id = R.id.layoutMorePanel;
            View layoutMorePanel = ViewBindings.findChildViewById(rootView, id);
            if (layoutMorePanel == null) {
                break missingId;
            }
            // The more panel include becomes a ChatMorePanelBinding. viewMorePendingDot is looked
            // up separately on the outer tree further down.
            ChatMorePanelBinding morePanel = ChatMorePanelBinding.bind(layoutMorePanel);

            id = R.id.layoutMultiSelectBar;
            View layoutMultiSelectBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutMultiSelectBar == null) {
                break missingId;
            }
            // The last include. Every lookup after this one is a direct view in the outer layout.
            ChatMultiSelectBarBinding multiSelectBar = ChatMultiSelectBarBinding.bind(layoutMultiSelectBar);

            id = R.id.layoutRecordOverlay;
            // Cast to android.widget.FrameLayout, the same class as the imported FrameLayout used
            // elsewhere.
            android.widget.FrameLayout layoutRecordOverlay = (android.widget.FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutRecordOverlay == null) {
                break missingId;
            }

            id = R.id.llChatTitle;
            // Must be a ConstraintLayout from androidx, not a LinearLayout, despite the ll prefix,
            // or the cast throws.
            ConstraintLayout llChatTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llChatTitle == null) {
                break missingId;
            }

            id = R.id.llGroupCallBanner;
            LinearLayout llGroupCallBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGroupCallBanner == null) {
                break missingId;
            }

            id = R.id.llInputBar;
            LinearLayout llInputBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llInputBar == null) {
                break missingId;
            }

            id = R.id.llPinBar;
            LinearLayout llPinBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llPinBar == null) {
                break missingId;
            }

            id = R.id.llQuickChipRow;
            LinearLayout llQuickChipRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llQuickChipRow == null) {
                break missingId;
            }

            id = R.id.llQuickChips;
            // HorizontalScrollView cast: a LinearLayout with this ID would fail with a
            // ClassCastException, not a missing-view error.
            HorizontalScrollView llQuickChips = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (llQuickChips == null) {
                break missingId;
            }

            id = R.id.llRecordBubble;
            LinearLayout llRecordBubble = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRecordBubble == null) {
                break missingId;
            }

            id = R.id.llRecordWaveRow;
            LinearLayout llRecordWaveRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRecordWaveRow == null) {
                break missingId;
            }

            id = R.id.llReplyBar;
            LinearLayout llReplyBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llReplyBar == null) {
                break missingId;
            }

            id = R.id.llResultCancel;
            LinearLayout llResultCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llResultCancel == null) {
                break missingId;
            }

            id = R.id.llResultSendOriginal;
            LinearLayout llResultSendOriginal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llResultSendOriginal == null) {
                break missingId;
            }

            id = R.id.recordBottomStack;
            LinearLayout recordBottomStack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (recordBottomStack == null) {
                break missingId;
            }

            id = R.id.rowRecordActions;
            LinearLayout rowRecordActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowRecordActions == null) {
                break missingId;
            }

            id = R.id.rowResultActions;
            LinearLayout rowResultActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowResultActions == null) {
                break missingId;
            }

            id = R.id.rvMessages;
            // RecyclerView is cast with its full androidx name, so the XML must use that class or
            // a subclass.
            androidx.recyclerview.widget.RecyclerView rvMessages = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMessages == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarDivider;
            // No cast: any view type with the toolbarDivider ID satisfies the lookup.
            View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDivider == null) {
                break missingId;
            }

            id = R.id.tvChatName;
            TextView tvChatName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChatName == null) {
                break missingId;
            }

            id = R.id.tvGroupCallBanner;
            TextView tvGroupCallBanner = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupCallBanner == null) {
                break missingId;
            }

            id = R.id.tvGroupCallJoin;
            TextView tvGroupCallJoin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupCallJoin == null) {
                break missingId;
            }

            id = R.id.tvGroupMuteBar;
            TextView tvGroupMuteBar = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupMuteBar == null) {
                break missingId;
            }

            id = R.id.tvMemberCount;
            TextView tvMemberCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
                break missingId;
            }

            id = R.id.tvMultiCancel;
            TextView tvMultiCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMultiCancel == null) {
                break missingId;
            }

            id = R.id.tvNewMessageHint;
            TextView tvNewMessageHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNewMessageHint == null) {
                break missingId;
            }

            id = R.id.tvPinContent;
            TextView tvPinContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPinContent == null) {
                break missingId;
            }

            id = R.id.tvPinRemove;
            TextView tvPinRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPinRemove == null) {
                break missingId;
            }

            id = R.id.tvRecordCancelBtn;
            TextView tvRecordCancelBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordCancelBtn == null) {
                break missingId;
            }

            id = R.id.tvRecordDuration;
            TextView tvRecordDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordDuration == null) {
                break missingId;
            }

            id = R.id.tvRecordHint;
            TextView tvRecordHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordHint == null) {
                break missingId;
            }

            id = R.id.tvRecordText;
            TextView tvRecordText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordText == null) {
                break missingId;
            }

            id = R.id.tvRecordTranscribeBtn;
            TextView tvRecordTranscribeBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTranscribeBtn == null) {
                break missingId;
            }

            id = R.id.tvReplyContent;
            TextView tvReplyContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReplyContent == null) {
                break missingId;
            }

            id = R.id.tvReplyName;
            TextView tvReplyName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReplyName == null) {
                break missingId;
            }

            id = R.id.tvResultSend;
            TextView tvResultSend = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvResultSend == null) {
                break missingId;
            }

            id = R.id.tvSend;
            // Cast to ImageView despite the tv prefix, matching the field type.
            ImageView tvSend = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            id = R.id.vChatWallpaperScrim;
            View vChatWallpaperScrim = ViewBindings.findChildViewById(rootView, id);
            if (vChatWallpaperScrim == null) {
                break missingId;
            }

            id = R.id.viewMorePendingDot;
            // Plain View with no cast; only existence is checked.
            View viewMorePendingDot = ViewBindings.findChildViewById(rootView, id);
            if (viewMorePendingDot == null) {
                break missingId;
            }

            id = R.id.waveFormRecord;
            // The final lookup. If this succeeds, every required reference is present and the
            // constructor call below runs.
            WaveFormView waveFormRecord = (WaveFormView) ViewBindings.findChildViewById(rootView, id);
            if (waveFormRecord == null) {
                break missingId;
            }

            // Casts the root to FrameLayout only now, after all lookups, so a root of another type
            // surfaces as a ClassCastException rather than a missing-view message. Arguments are
            // positional and must follow the constructor's parameter order exactly.
            return new ImChatBinding((FrameLayout) rootView, bottomContainer,
                    btnHoldTalk, chatCenter, contentContainer, etInput, flInputAction,
                    flInputCenter, ivAdd, ivAvatar, ivBack, ivBigExpressionOverlay, ivChatWallpaper, ivEmoji,
                    ivMore, ivPanelTail, ivRecordArcBg, ivRecordTail, ivReplyClose, ivResultCancelIcon,
                    ivResultOriginalIcon, ivVideoCall, ivVoiceToggle, layoutBigExpressionOverlay, emojiPanel,
                    mentionOverlay, messageActionPanel, layoutMessageActions, morePanel, multiSelectBar,
                    layoutRecordOverlay, llChatTitle, llGroupCallBanner, llInputBar, llPinBar, llQuickChipRow,
                    llQuickChips, llRecordBubble, llRecordWaveRow, llReplyBar, llResultCancel,
                    llResultSendOriginal, recordBottomStack, rowRecordActions, rowResultActions, rvMessages,
                    toolbar, toolbarDivider, tvChatName, tvGroupCallBanner, tvGroupCallJoin, tvGroupMuteBar,
                    tvMemberCount, tvMultiCancel, tvNewMessageHint, tvPinContent, tvPinRemove,
                    tvRecordCancelBtn, tvRecordDuration, tvRecordHint, tvRecordText, tvRecordTranscribeBtn,
                    tvReplyContent, tvReplyName, tvResultSend, tvSend, vChatWallpaperScrim,
                    viewMorePendingDot, waveFormRecord);
        }
        // Reached only through a break, so id names the view that was missing. getResourceName
        // returns the package:type/entry form, for example a name ending in id/etInput, which
        // makes the message readable. An ID unknown to these resources would instead throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure type is NullPointerException, so callers that catch a different exception
        // type will not intercept a missing view. The message always starts with the fixed prefix
        // followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
