/*
 * Binds the views of the activity_chat_detail layout to typed final fields, including two included
 * sub-layouts that get binding objects of their own. inflate builds the tree, using the parent
 * only for layout params, attaches it by hand when asked, and passes the root to bind. bind looks
 * up 17 views in a fixed order and binds the emoji and more panels through EmojiPanelBinding.bind
 * and ChatDetailMorePanelBinding.bind. It throws with the name of the first missing id, and the
 * constructor runs only when every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ChatDetailActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Bound from R.id.etInput as an EditText.
   */
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final FrameLayout inputActionContainer;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ShapeImageView agentAvatar;

  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView emojiButton;

  /**
   * A nested binding rather than a view; its root is the view found at R.id.layoutEmojiPanel.
   */
  @NonNull
  public final EmojiPanelBinding emojiPanel;

  /**
   * A nested binding whose root is the view found at R.id.layoutMorePanel.
   */
  @NonNull
  public final ChatDetailMorePanelBinding morePanel;

  @NonNull
  public final LinearLayout sessionStatusLayout;

  @NonNull
  public final RelativeLayout inputBar;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView merchantNameText;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView sessionStatusText;

  /**
   * Stores views and nested bindings that are already resolved, with no checks; the argument order
   * must match the call in bind.
   */
  public ChatDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull EditText messageInput,
      @NonNull FrameLayout inputActionContainer, @NonNull ImageView addButton,
      @NonNull ShapeImageView agentAvatar, @NonNull ShapeImageView avatar,
      @NonNull ImageView backButton, @NonNull ImageView emojiButton,
      @NonNull EmojiPanelBinding emojiPanel, @NonNull ChatDetailMorePanelBinding morePanel,
      @NonNull LinearLayout sessionStatusLayout, @NonNull RelativeLayout inputBar,
      @NonNull RecyclerView messagesList, @NonNull LinearLayout toolbar,
      @NonNull TextView merchantNameText, @NonNull TextView sendText,
      @NonNull TextView sessionStatusText) {
    this.root = rootView;
    this.bottomContainer = bottomContainer;
    this.messageInput = messageInput;
    this.inputActionContainer = inputActionContainer;
    this.addButton = addButton;
    this.agentAvatar = agentAvatar;
    this.avatar = avatar;
    this.backButton = backButton;
    this.emojiButton = emojiButton;
    this.emojiPanel = emojiPanel;
    this.morePanel = morePanel;
    this.sessionStatusLayout = sessionStatusLayout;
    this.inputBar = inputBar;
    this.messagesList = messagesList;
    this.toolbar = toolbar;
    this.merchantNameText = merchantNameText;
    this.sendText = sendText;
    this.sessionStatusText = sessionStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching so that bind gets the layout's own root; when
   * attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ChatDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed, and the code jumps past the return to the
    // throw; for example, if ivBack is missing, the message names ivBack after six successful
    // lookups.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.flInputAction;
      FrameLayout inputActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputActionContainer == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.ivAgentAvatar;
      ShapeImageView agentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (agentAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.layoutEmojiPanel;
      // Looked up as a plain View because only the nested binding needs its type.
      // EmojiPanelBinding.bind then resolves the panel's own children, and any exception it throws
      // passes straight out of this method instead of reaching the throw below.
      View emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }
      EmojiPanelBinding binding_emojiPanel = EmojiPanelBinding.bind(emojiPanel);

      id = R.id.layoutMorePanel;
      View morePanel = ViewBindings.findChildViewById(rootView, id);
      if (morePanel == null) {
        break missingId;
      }
      // Runs after the emoji panel is bound, so if children are missing in both panels, the emoji
      // panel's error is the one raised.
      ChatDetailMorePanelBinding binding_morePanel = ChatDetailMorePanelBinding.bind(morePanel);

      id = R.id.layoutSessionStatus;
      LinearLayout sessionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatusLayout == null) {
        break missingId;
      }

      id = R.id.llInputBar;
      RelativeLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameText == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.tvSessionStatus;
      TextView sessionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatusText == null) {
        break missingId;
      }

      // Reached only when all 17 lookups and both nested binds succeed; rootView is cast to
      // LinearLayout here without a check.
      return new ChatDetailActivityBinding((LinearLayout) rootView, bottomContainer, messageInput,
          inputActionContainer, addButton, agentAvatar, avatar, backButton, emojiButton,
          binding_emojiPanel, binding_morePanel, sessionStatusLayout, inputBar, messagesList,
          toolbar, merchantNameText, sendText, sessionStatusText);
    }
    // Turns the failed numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
