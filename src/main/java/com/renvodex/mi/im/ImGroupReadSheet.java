/*
 * Shows a bottom sheet listing the members who have read one group message, loaded page by page
 * from the Tencent IM SDK. show builds the dialog and a Holder that keeps all list state, binds
 * the empty list, starts a group-member profile request through UserViewModel, and looks up the
 * SDK message by id. When that lookup succeeds it triggers the first page, and later pages follow
 * when the user scrolls near the end. Each page is converted to MemberItem rows, deduplicated by
 * user id, filled in from cached profiles and rebound. The loading and finished flags stop a new
 * page request while one is pending or after the last page.
 */
package com.renvodex.mi.im;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.renvodex.mi.im.view.FriendProfileActivity;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群消息已读成员列表 BottomSheet，分页加载已读成员。
 */
public final class ImGroupReadSheet {
  private static final String TAG = "ImGroupReadSheet";
  /**
   * Number of read members requested per page from the SDK.
   */
  private static final int PAGE_COUNT = 100;

  private ImGroupReadSheet() {}

  public static void show(
      @NonNull Activity activity,
      @NonNull String groupId,
      @NonNull String msgId,
      int readCount) {
    // With no group or message id nothing is shown at all.
    if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)) {
      return;
    }
    BottomSheetDialog dialog = BottomSheetUtils.createDefaultBottomSheetDialog(activity);
    View root = LayoutInflater.from(activity)
        .inflate(R.layout.dialog_im_group_read, null, false);
    dialog.setContentView(root);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    // Sizing and styling run in the show listener, where the Material sheet container is looked up
    // by its id.
    dialog.setOnShowListener(d -> {
      View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
      if (sheet != null) {
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        // Sheet height is fixed at 72% of screen height; for example, a 2400 px screen gives 1728
        // px.
        lp.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.72f);
        sheet.setLayoutParams(lp);
        // Converts 20 dp to pixels; at density 3.0 this is 60 px.
        float rPx = 20 * activity.getResources().getDisplayMetrics().density;
        int white = 0xFFFFFFFF;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(white);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded.
        gd.setCornerRadii(new float[] { rPx, rPx, rPx, rPx, 0, 0, 0, 0 });
        sheet.setBackground(gd);
        // The sheet cannot be dragged away; it still closes by back, outside touch or the close
        // button.
        BottomSheetBehavior.from(sheet).setHideable(false);
        if (dialog.getWindow() != null) {
          // A transparent window background lets the rounded corners of the sheet's own background
          // show.
          dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
      }
    });

    Holder holder = new Holder();
    holder.activity = activity;
    holder.groupId = groupId;
    holder.msgId = msgId;
    // Negative counts are clamped to 0; applyPage later raises this when more members are loaded.
    holder.readCount = Math.max(0, readCount);
    holder.rv = root.findViewById(R.id.rvReadMembers);
    holder.tvEmpty = root.findViewById(R.id.tvEmpty);
    holder.adapter = new MemberAdapter();
    holder.rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
    holder.rv.setAdapter(holder.adapter);
    holder.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView r, int dx, int dy) {
        super.onScrolled(r, dx, dy);
        // Only downward scrolls can trigger the next page.
        if (dy <= 0) {
          return;
        }
        androidx.recyclerview.widget.LinearLayoutManager lm =
            (androidx.recyclerview.widget.LinearLayoutManager) r.getLayoutManager();
        if (lm == null) {
          return;
        }
        int last = lm.findLastVisibleItemPosition();
        // Loads when the last visible item is within the last four positions; with 100 items,
        // position 96 triggers. loadMore's own guards drop repeat calls while a page is pending.
        if (last >= holder.adapter.getItemCount() - 4) {
          holder.loadMore();
        }
      }
    });
    root.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());

    // bindList first shows the empty state; findMessage must succeed before any page can load.
    holder.bindList();
    holder.loadProfiles();
    holder.findMessage();

    dialog.show();
  }

  /**
   * Returns null when the user id is missing or not a number, so such members are skipped. The
   * name prefers the group name card, then the friend remark, then the nickname.
   */
  private static GroupMemberEntity.MemberItem fromSdk(V2TIMGroupMemberInfo info) {
    if (info == null || TextUtils.isEmpty(info.getUserID())) {
      return null;
    }
    GroupMemberEntity.MemberItem item = new GroupMemberEntity.MemberItem();
    try {
      item.setUserId(Long.parseLong(info.getUserID()));
    } catch (Exception ignored) {
      return null;
    }
    item.setNickName(firstNonEmpty(info.getNameCard(), info.getFriendRemark(), info.getNickName()));
    item.setGroupNameCard(info.getNameCard());
    item.setProfilePhoto(info.getFaceUrl());
    return item;
  }

  /**
   * Returns the first non-empty value, or an empty string if all are null or empty.
   */
  private static String firstNonEmpty(String... values) {
    if (values == null) {
      return "";
    }
    for (String v : values) {
      if (!TextUtils.isEmpty(v)) {
        return v;
      }
    }
    return "";
  }

  /**
   * Linear scan used to drop members already loaded.
   */
  private static boolean containsUser(List<GroupMemberEntity.MemberItem> list, long userId) {
    for (GroupMemberEntity.MemberItem m : list) {
      if (m != null && m.getUserId() == userId) {
        return true;
      }
    }
    return false;
  }

  public static final class MemberAdapter extends BaseQuickAdapter<GroupMemberEntity.MemberItem, BaseViewHolder> {
    public MemberAdapter() {
      super(R.layout.item_im_group_read, new ArrayList<>());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupMemberEntity.MemberItem item) {
      if (item == null) {
        return;
      }
      ShapeImageView avatar = holder.getView(R.id.ivMemberAvatar);
      // A missing photo sets the default drawable explicitly, so a recycled view does not keep the
      // previous member's avatar.
      if (!TextUtils.isEmpty(item.getProfilePhoto())) {
        Glide.with(getContext())
            .load(item.getProfilePhoto())
            .placeholder(R.drawable.bg_avatar_friend)
            .error(R.drawable.bg_avatar_friend)
            .into(avatar);
      } else {
        avatar.setImageResource(R.drawable.bg_avatar_friend);
      }
      // Falls back to the numeric user id when there is no display name.
      holder.setText(R.id.tvMemberName, TextUtils.isEmpty(item.getDisplayName())
          ? String.valueOf(item.getUserId())
          : item.getDisplayName());
      holder.itemView.setOnClickListener(v -> {
        // Rows with a non-positive user id do not open a profile.
        if (item.getUserId() <= 0) {
          return;
        }
        FriendProfileActivity.start(
            getContext(),
            item.getUserId(),
            item.getDisplayName(),
            item.getProfilePhoto(),
            4,
            getContext().getString(R.string.im_friend_source_group));
      });
    }
  }

  /**
   * Per-sheet state shared by the scroll listener, SDK callbacks and the profile observer. The
   * first loadMore and every applyPage are posted to the UI thread.
   */
  public static final class Holder {
    Activity activity;
    String groupId;
    String msgId;
    int readCount;
    RecyclerView rv;
    TextView tvEmpty;
    MemberAdapter adapter;
    /**
     * Stays null until findMessages succeeds; loadMore does nothing before that.
     */
    V2TIMMessage sdkMessage;
    /**
     * Paging cursor: 0 for the first page, then taken from each returned page.
     */
    long nextSeq = 0L;
    boolean finished = false;
    boolean loading = false;
    /**
     * Rows in load order. The adapter gets a new list holding the same row objects, so later
     * overlays show after a rebind.
     */
    final List<GroupMemberEntity.MemberItem> members = new ArrayList<>();
    /**
     * Profiles from the group-member request, keyed by user id as a string.
     */
    final Map<String, GroupMemberEntity.MemberItem> profileCache = new HashMap<>();

    private Holder() {}

    public void bindList() {
      adapter.setNewData(new ArrayList<>(members));
      boolean empty = members.isEmpty();
      if (rv != null) {
        rv.setVisibility(empty ? View.GONE : View.VISIBLE);
      }
      if (tvEmpty != null) {
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
      }
    }

    public void loadProfiles() {
      // Needs an activity that is both a ViewModelStoreOwner and a LifecycleOwner; otherwise rows
      // keep only SDK data.
      if (!(activity instanceof ViewModelStoreOwner) || !(activity instanceof LifecycleOwner)) {
        return;
      }
      UserViewModel vm = new ViewModelProvider((ViewModelStoreOwner) activity).get(UserViewModel.class);
      // A single request with the arguments 1 and 200. Read members missing from its rows keep
      // only their SDK fields.
      vm.loadGroupMembers(groupId, null, null, 1, 200)
          .observe((LifecycleOwner) activity, ret -> {
            if (ret == null || ret.getRows() == null) {
              return;
            }
            // Both 0 and 200 are accepted as success codes.
            if (ret.getCode() != 0 && ret.getCode() != 200) {
              return;
            }
            for (GroupMemberEntity.MemberItem m : ret.getRows()) {
              if (m == null) {
                continue;
              }
              profileCache.put(String.valueOf(m.getUserId()), m);
            }
            // This result may arrive before or after pages, so rows already loaded are filled in
            // here too.
            for (GroupMemberEntity.MemberItem m : members) {
              overlayProfile(m);
            }
            bindList();
          });
    }

    /**
     * Fills only empty fields, so values from the SDK page take priority over cached ones.
     */
    public void overlayProfile(GroupMemberEntity.MemberItem row) {
      if (row == null) {
        return;
      }
      GroupMemberEntity.MemberItem src = profileCache.get(String.valueOf(row.getUserId()));
      if (src == null) {
        return;
      }
      if (TextUtils.isEmpty(row.getProfilePhoto())) {
        row.setProfilePhoto(src.getProfilePhoto());
      }
      if (TextUtils.isEmpty(row.getNickName())) {
        row.setNickName(src.getNickName());
      }
      if (TextUtils.isEmpty(row.getGroupNameCard())) {
        row.setGroupNameCard(src.getGroupNameCard());
      }
    }

    public void findMessage() {
      V2TIMManager.getInstance()
          .getMessageManager()
          .findMessages(Collections.singletonList(msgId), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
              // If the activity is finishing, the result is dropped and no page is ever requested.
              if (activity.isFinishing()) {
                return;
              }
              if (list != null && !list.isEmpty()) {
                // Only the first match is used. If none is found, sdkMessage stays null and the
                // empty state remains.
                sdkMessage = list.get(0);
              }
              // Runs loadMore and its state flags on the UI thread.
              activity.runOnUiThread(Holder.this::loadMore);
            }

            @Override
            public void onError(int code, String desc) {
              Log.d(TAG, "findMessages failed: " + code + " " + desc);
            }
          });
    }

    public void loadMore() {
      if (sdkMessage == null || loading || finished) {
        return;
      }
      // Set before the call so scroll events during the request do not send a second one.
      loading = true;
      try {
        V2TIMManager.getInstance()
            .getMessageManager()
            .getGroupMessageReadMemberList(
                sdkMessage,
                0,
                nextSeq,
                PAGE_COUNT,
                new V2TIMValueCallback<V2TIMGroupMessageReadMemberList>() {
                  @Override
                  public void onSuccess(V2TIMGroupMessageReadMemberList page) {
                    // Returns without clearing loading, so no further pages are requested for a
                    // finishing activity.
                    if (activity.isFinishing()) {
                      return;
                    }
                    activity.runOnUiThread(() -> applyPage(page));
                  }

                  @Override
                  public void onError(int code, String desc) {
                    // Clearing the flag lets a later scroll retry with the same nextSeq.
                    loading = false;
                    Log.d(TAG, "read members failed: " + code + " " + desc);
                  }
                });
      } catch (Exception e) {
        // A synchronous failure of the call also clears the flag so paging can be retried.
        loading = false;
        Log.w(TAG, "getGroupMessageReadMemberList", e);
      }
    }

    public void applyPage(V2TIMGroupMessageReadMemberList page) {
      loading = false;
      // A null page is treated as the end of the list.
      if (page == null) {
        finished = true;
        bindList();
        return;
      }
      if (page.getMemberInfoList() != null) {
        for (V2TIMGroupMemberInfo sdk : page.getMemberInfoList()) {
          GroupMemberEntity.MemberItem row = fromSdk(sdk);
          // Skips unusable rows and users already present, so overlapping pages add no duplicates.
          if (row == null || containsUser(members, row.getUserId())) {
            continue;
          }
          overlayProfile(row);
          members.add(row);
        }
      }
      // Cursor and end flag come from the page itself, whether or not it had members.
      nextSeq = page.getNextSeq();
      finished = page.isFinished();
      // Raises the count to the loaded size; a passed count of 3 with 5 members loaded becomes 5.
      if (members.size() > readCount) {
        readCount = members.size();
      }
      // The whole list is rebound after each page.
      bindList();
    }
  }
}
