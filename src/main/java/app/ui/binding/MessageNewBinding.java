/*
 * Binds the message screen layout to typed final fields: the ConstraintLayout root plus forty-six
 * descendant views typed as ImageView, TextView, LinearLayout, FrameLayout, plain View, two
 * refresh-library classes and ViewPager2. Both inflate overloads inflate the layout and hand the
 * root to bind. bind resolves every child by id, one after another, and stops at the first absent
 * one with an exception naming it. The constructor only copies arguments into fields, so bind is
 * what guarantees that every field refers to a view found in the same tree.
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
import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MessageNewBinding implements ViewBinding {
  /**
   * The layout's top-level view, handed to bind rather than found by id; getRoot returns this same
   * instance.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared as plain View, so any view class carrying this id satisfies bind, and callers get
   * only the View API without a cast.
   */
  @NonNull
  public final View indicatorTopChats;

  @NonNull
  public final View indicatorTopMessages;

  @NonNull
  public final ImageView ivAfterSale;

  @NonNull
  public final ImageView ivCustomerService;

  @NonNull
  public final ImageView ivLogistics;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMessageAdd;

  @NonNull
  public final ImageView ivMessageClear;

  @NonNull
  public final ImageView ivPlatform;

  @NonNull
  public final LinearLayout llAfterSale;

  @NonNull
  public final LinearLayout llChatShortcuts;

  @NonNull
  public final LinearLayout llCustomerService;

  @NonNull
  public final LinearLayout llFunctionIcons;

  @NonNull
  public final LinearLayout llHeaderTabs;

  @NonNull
  public final LinearLayout llLogistics;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llPlatform;

  @NonNull
  public final LinearLayout llTopContainer;

  /**
   * A header class from the SmartRefreshLayout library, resolved by its own id in bind rather than
   * obtained through srlRefresh.
   */
  @NonNull
  public final ClassicsHeader messageRefreshHeader;

  @NonNull
  public final LinearLayout shortcutContacts;

  @NonNull
  public final LinearLayout shortcutMeeting;

  @NonNull
  public final LinearLayout shortcutMyGroups;

  @NonNull
  public final LinearLayout shortcutNewFriends;

  /**
   * The refresh container itself; bind requires the view with this id to be a SmartRefreshLayout,
   * or the assignment there fails with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  /**
   * tabChats and tabMessages are typed as FrameLayout; bind casts whatever view carries each id to
   * that class.
   */
  @NonNull
  public final FrameLayout tabChats;

  @NonNull
  public final FrameLayout tabMessages;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvAfterSale;

  @NonNull
  public final TextView tvAfterSaleBadge;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvLogistics;

  @NonNull
  public final TextView tvLogisticsBadge;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageBadge;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvPlatformBadge;

  @NonNull
  public final TextView tvServiceBadge;

  @NonNull
  public final TextView tvShortcutContactsBadge;

  @NonNull
  public final TextView tvShortcutFriendBadge;

  @NonNull
  public final TextView tvShortcutGroupBadge;

  @NonNull
  public final TextView tvShortcutMeetingBadge;

  @NonNull
  public final TextView tvTopChats;

  @NonNull
  public final TextView tvTopMessages;

  /**
   * Like the indicator fields, typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View viewChatUnreadDot;

  @NonNull
  public final View viewFriendRequestDot;

  /**
   * Resolved last in bind, so it is looked up only after all forty-five earlier lookups have
   * succeeded.
   */
  @NonNull
  public final ViewPager2 vpMessageMode;

  /**
   * Copies each argument into the field of the same name and performs no checks. Many parameters
   * share a type, so swapping two TextView or LinearLayout arguments still compiles and binds the
   * wrong views; this order must stay in step with the constructor call at the end of bind.
   */
  public MessageNewBinding(@NonNull ConstraintLayout root, @NonNull View indicatorTopChats,
      @NonNull View indicatorTopMessages, @NonNull ImageView ivAfterSale,
      @NonNull ImageView ivCustomerService, @NonNull ImageView ivLogistics,
      @NonNull ImageView ivMessage, @NonNull ImageView ivMessageAdd,
      @NonNull ImageView ivMessageClear, @NonNull ImageView ivPlatform,
      @NonNull LinearLayout llAfterSale, @NonNull LinearLayout llChatShortcuts,
      @NonNull LinearLayout llCustomerService, @NonNull LinearLayout llFunctionIcons,
      @NonNull LinearLayout llHeaderTabs, @NonNull LinearLayout llLogistics,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llPlatform,
      @NonNull LinearLayout llTopContainer, @NonNull ClassicsHeader messageRefreshHeader,
      @NonNull LinearLayout shortcutContacts, @NonNull LinearLayout shortcutMeeting,
      @NonNull LinearLayout shortcutMyGroups, @NonNull LinearLayout shortcutNewFriends,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull FrameLayout tabChats,
      @NonNull FrameLayout tabMessages, @NonNull LinearLayout toolbar,
      @NonNull TextView tvAfterSale, @NonNull TextView tvAfterSaleBadge,
      @NonNull TextView tvCustomerService, @NonNull TextView tvLogistics,
      @NonNull TextView tvLogisticsBadge, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageBadge, @NonNull TextView tvPlatform,
      @NonNull TextView tvPlatformBadge, @NonNull TextView tvServiceBadge,
      @NonNull TextView tvShortcutContactsBadge, @NonNull TextView tvShortcutFriendBadge,
      @NonNull TextView tvShortcutGroupBadge, @NonNull TextView tvShortcutMeetingBadge,
      @NonNull TextView tvTopChats, @NonNull TextView tvTopMessages,
      @NonNull View viewChatUnreadDot, @NonNull View viewFriendRequestDot,
      @NonNull ViewPager2 vpMessageMode) {
    // All fields are final and assigned once here, so a binding never switches to other views;
    // targeting a different tree means calling bind again for a new instance.
    this.root = root;
    this.indicatorTopChats = indicatorTopChats;
    this.indicatorTopMessages = indicatorTopMessages;
    this.ivAfterSale = ivAfterSale;
    this.ivCustomerService = ivCustomerService;
    this.ivLogistics = ivLogistics;
    this.ivMessage = ivMessage;
    this.ivMessageAdd = ivMessageAdd;
    this.ivMessageClear = ivMessageClear;
    this.ivPlatform = ivPlatform;
    this.llAfterSale = llAfterSale;
    this.llChatShortcuts = llChatShortcuts;
    this.llCustomerService = llCustomerService;
    this.llFunctionIcons = llFunctionIcons;
    this.llHeaderTabs = llHeaderTabs;
    this.llLogistics = llLogistics;
    this.llMessage = llMessage;
    this.llPlatform = llPlatform;
    this.llTopContainer = llTopContainer;
    this.messageRefreshHeader = messageRefreshHeader;
    this.shortcutContacts = shortcutContacts;
    this.shortcutMeeting = shortcutMeeting;
    this.shortcutMyGroups = shortcutMyGroups;
    this.shortcutNewFriends = shortcutNewFriends;
    this.srlRefresh = srlRefresh;
    this.tabChats = tabChats;
    this.tabMessages = tabMessages;
    this.toolbar = toolbar;
    this.tvAfterSale = tvAfterSale;
    this.tvAfterSaleBadge = tvAfterSaleBadge;
    this.tvCustomerService = tvCustomerService;
    this.tvLogistics = tvLogistics;
    this.tvLogisticsBadge = tvLogisticsBadge;
    this.tvMessage = tvMessage;
    this.tvMessageBadge = tvMessageBadge;
    this.tvPlatform = tvPlatform;
    this.tvPlatformBadge = tvPlatformBadge;
    this.tvServiceBadge = tvServiceBadge;
    this.tvShortcutContactsBadge = tvShortcutContactsBadge;
    this.tvShortcutFriendBadge = tvShortcutFriendBadge;
    this.tvShortcutGroupBadge = tvShortcutGroupBadge;
    this.tvShortcutMeetingBadge = tvShortcutMeetingBadge;
    this.tvTopChats = tvTopChats;
    this.tvTopMessages = tvTopMessages;
    this.viewChatUnreadDot = viewChatUnreadDot;
    this.viewFriendRequestDot = viewFriendRequestDot;
    this.vpMessageMode = vpMessageMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching; parent, when given, only supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_message_new, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break out of the labelled block it still names
    // the view that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, not layout position. findChildViewById
      // searches the descendants of rootView but not rootView itself. It returns whatever type the
      // local declares, so a view with the right id but a different class fails with
      // ClassCastException at the assignment instead of taking the null path.
      id = R.id.indicatorTopChats;
      View indicatorTopChats = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTopChats == null) {
        break missingId;
      }

      id = R.id.indicatorTopMessages;
      View indicatorTopMessages = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTopMessages == null) {
        break missingId;
      }

      id = R.id.ivAfterSale;
      ImageView ivAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (ivAfterSale == null) {
        break missingId;
      }

      id = R.id.ivCustomerService;
      ImageView ivCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerService == null) {
        break missingId;
      }

      id = R.id.ivLogistics;
      ImageView ivLogistics = ViewBindings.findChildViewById(rootView, id);
      if (ivLogistics == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivMessageAdd;
      ImageView ivMessageAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageAdd == null) {
        break missingId;
      }

      id = R.id.ivMessageClear;
      ImageView ivMessageClear = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageClear == null) {
        break missingId;
      }

      id = R.id.ivPlatform;
      ImageView ivPlatform = ViewBindings.findChildViewById(rootView, id);
      if (ivPlatform == null) {
        break missingId;
      }

      // The nine ll lookups and the four shortcut lookups all produce LinearLayout, as does
      // toolbar later, so changing any of those containers to another class makes bind throw.
      id = R.id.llAfterSale;
      LinearLayout llAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (llAfterSale == null) {
        break missingId;
      }

      id = R.id.llChatShortcuts;
      LinearLayout llChatShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (llChatShortcuts == null) {
        break missingId;
      }

      id = R.id.llCustomerService;
      LinearLayout llCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerService == null) {
        break missingId;
      }

      id = R.id.llFunctionIcons;
      LinearLayout llFunctionIcons = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionIcons == null) {
        break missingId;
      }

      id = R.id.llHeaderTabs;
      LinearLayout llHeaderTabs = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderTabs == null) {
        break missingId;
      }

      id = R.id.llLogistics;
      LinearLayout llLogistics = ViewBindings.findChildViewById(rootView, id);
      if (llLogistics == null) {
        break missingId;
      }

      id = R.id.llMessage;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llPlatform;
      LinearLayout llPlatform = ViewBindings.findChildViewById(rootView, id);
      if (llPlatform == null) {
        break missingId;
      }

      id = R.id.llTopContainer;
      LinearLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      // ClassicsHeader is searched for among all descendants of the root, so it is found whether
      // or not it sits inside the srlRefresh container.
      id = R.id.messageRefreshHeader;
      ClassicsHeader messageRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageRefreshHeader == null) {
        break missingId;
      }

      id = R.id.shortcutContacts;
      LinearLayout shortcutContacts = ViewBindings.findChildViewById(rootView, id);
      if (shortcutContacts == null) {
        break missingId;
      }

      id = R.id.shortcutMeeting;
      LinearLayout shortcutMeeting = ViewBindings.findChildViewById(rootView, id);
      if (shortcutMeeting == null) {
        break missingId;
      }

      id = R.id.shortcutMyGroups;
      LinearLayout shortcutMyGroups = ViewBindings.findChildViewById(rootView, id);
      if (shortcutMyGroups == null) {
        break missingId;
      }

      id = R.id.shortcutNewFriends;
      LinearLayout shortcutNewFriends = ViewBindings.findChildViewById(rootView, id);
      if (shortcutNewFriends == null) {
        break missingId;
      }

      // Each null check breaks out before later lookups run; for example, if srlRefresh and
      // vpMessageMode were both absent, the search would stop here and the exception would name
      // srlRefresh only.
      id = R.id.srlRefresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tabChats;
      FrameLayout tabChats = ViewBindings.findChildViewById(rootView, id);
      if (tabChats == null) {
        break missingId;
      }

      id = R.id.tabMessages;
      FrameLayout tabMessages = ViewBindings.findChildViewById(rootView, id);
      if (tabMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The TextView lookups form one alphabetical block from tvAfterSale to tvTopMessages, with
      // labels and badges interleaved, so tvAfterSaleBadge is checked before tvCustomerService.
      id = R.id.tvAfterSale;
      TextView tvAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterSale == null) {
        break missingId;
      }

      id = R.id.tvAfterSaleBadge;
      TextView tvAfterSaleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterSaleBadge == null) {
        break missingId;
      }

      id = R.id.tvCustomerService;
      TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tvLogistics;
      TextView tvLogistics = ViewBindings.findChildViewById(rootView, id);
      if (tvLogistics == null) {
        break missingId;
      }

      id = R.id.tvLogisticsBadge;
      TextView tvLogisticsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsBadge == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Badge views are required like every other field; this binding has no optional views, so a
      // layout that omits any one of them cannot be bound at all.
      id = R.id.tvMessageBadge;
      TextView tvMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBadge == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tvPlatformBadge;
      TextView tvPlatformBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformBadge == null) {
        break missingId;
      }

      id = R.id.tvServiceBadge;
      TextView tvServiceBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceBadge == null) {
        break missingId;
      }

      id = R.id.tvShortcutContactsBadge;
      TextView tvShortcutContactsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutContactsBadge == null) {
        break missingId;
      }

      id = R.id.tvShortcutFriendBadge;
      TextView tvShortcutFriendBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutFriendBadge == null) {
        break missingId;
      }

      id = R.id.tvShortcutGroupBadge;
      TextView tvShortcutGroupBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutGroupBadge == null) {
        break missingId;
      }

      id = R.id.tvShortcutMeetingBadge;
      TextView tvShortcutMeetingBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutMeetingBadge == null) {
        break missingId;
      }

      id = R.id.tvTopChats;
      TextView tvTopChats = ViewBindings.findChildViewById(rootView, id);
      if (tvTopChats == null) {
        break missingId;
      }

      id = R.id.tvTopMessages;
      TextView tvTopMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvTopMessages == null) {
        break missingId;
      }

      // viewChatUnreadDot and viewFriendRequestDot are fetched as plain View, so these two lookups
      // cannot fail on type, only on absence.
      id = R.id.viewChatUnreadDot;
      View viewChatUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewChatUnreadDot == null) {
        break missingId;
      }

      id = R.id.viewFriendRequestDot;
      View viewFriendRequestDot = ViewBindings.findChildViewById(rootView, id);
      if (viewFriendRequestDot == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all forty-six children were found.
      id = R.id.vpMessageMode;
      ViewPager2 vpMessageMode = ViewBindings.findChildViewById(rootView, id);
      if (vpMessageMode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, and the arguments line up
      // one to one with the constructor's parameter list.
      return new MessageNewBinding((ConstraintLayout) rootView, indicatorTopChats,
          indicatorTopMessages, ivAfterSale, ivCustomerService, ivLogistics, ivMessage, ivMessageAdd,
          ivMessageClear, ivPlatform, llAfterSale, llChatShortcuts, llCustomerService,
          llFunctionIcons, llHeaderTabs, llLogistics, llMessage, llPlatform, llTopContainer,
          messageRefreshHeader, shortcutContacts, shortcutMeeting, shortcutMyGroups,
          shortcutNewFriends, srlRefresh, tabChats, tabMessages, toolbar, tvAfterSale,
          tvAfterSaleBadge, tvCustomerService, tvLogistics, tvLogisticsBadge, tvMessage,
          tvMessageBadge, tvPlatform, tvPlatformBadge, tvServiceBadge, tvShortcutContactsBadge,
          tvShortcutFriendBadge, tvShortcutGroupBadge, tvShortcutMeetingBadge, tvTopChats,
          tvTopMessages, viewChatUnreadDot, viewFriendRequestDot, vpMessageMode);
    }
    // Only reached through a break. getResourceName yields the id in package:type/entry form, so
    // if tvMessageBadge were the first absent view, the message would be Missing required view
    // with ID: followed by a name ending in id/tvMessageBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
