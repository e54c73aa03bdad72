/*
 * Shows a group's individually muted members, each with the time left on its mute, and lets the
 * user lift mutes one at a time or in a batch. initView reads the group id and role from the
 * intent, checks editor permission and wires the list. initData gets the view model, and every
 * onResume reloads the muted list from it. The list, the adapter and the confirm button all read
 * the shared mutedMembers list and selecting flag. A successful unmute request leaves selection
 * mode and reloads, which rebuilds every row.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.entity.GroupMemberEntity;

import androidx.annotation.NonNull;

import app.ui.binding.GroupIndividualMuteBinding;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单独禁言群成员。
 * 列表：首行为添加入口，其后为已禁言成员及剩余禁言时长。
 */
public class GroupIndividualMuteActivity extends SimpleTitleActivity<GroupIndividualMuteBinding> {

  /**
   * Intent key for the group id; it is also forwarded under the same key when opening
   * AddMuteMembersActivity.
   */
  public static final String KEY_GROUP_ID = "group_id";

  /**
   * View types returned by Row.getItemType; each is mapped to its own layout in the MuteAdapter
   * constructor.
   */
  private static final int VIEW_ADD = 1;
  private static final int VIEW_MEMBER = 2;

  /**
   * One list row: either the add entry, whose member stays null, or a wrapper around one muted
   * member.
   */
  public static class Row implements MultiItemEntity {
    int type;
    GroupMemberEntity.MemberItem member;

    public static Row add() {
      Row r = new Row();
      r.type = VIEW_ADD;
      return r;
    }

    public static Row member(GroupMemberEntity.MemberItem m) {
      Row r = new Row();
      r.type = VIEW_MEMBER;
      r.member = m;
      return r;
    }

    @Override
    public int getItemType() {
      return type;
    }
  }

  /**
   * Backing data for every member row. Selection state lives on the items themselves, so
   * refreshConfirm and unmuteSelected count and collect selections from here.
   */
  private final List<GroupMemberEntity.MemberItem> mutedMembers = new ArrayList<>();

  private UserViewModel userViewModel;
  private RecyclerView memberList;
  private TextView tvConfirm;
  private String groupId;
  /**
   * Falls back to 0 when the intent has no role; the value is checked for permission and forwarded
   * to the add screen.
   */
  private int myRole = 0;
  /**
   * Set while a muted-list request is pending so that repeated onResume calls do not start
   * overlapping loads; the response callback clears it.
   */
  private boolean loading;
  private boolean selecting;
  /**
   * Original bottom padding, captured once so applySelectUi adds its extra space on top of it
   * instead of piling up on each call.
   */
  private int listBottomPadding;

  public class MuteAdapter extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {

    public MuteAdapter() {
      super(new ArrayList<Row>());
      addItemType(VIEW_ADD, R.layout.item_mute_add_entry);
      addItemType(VIEW_MEMBER, R.layout.item_muted_member);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Row item) {
      // The add entry's divider is hidden when no member rows follow it.
      if (item.type == VIEW_ADD) {
        View divider = helper.getViewOrNull(R.id.divider);
        if (divider != null) {
          divider.setVisibility(mutedMembers.isEmpty() ? View.GONE : View.VISIBLE);
        }
        helper.itemView.setOnClickListener(v -> {
          Intent i = new Intent(GroupIndividualMuteActivity.this, AddMuteMembersActivity.class);
          i.putExtra(KEY_GROUP_ID, groupId);
          i.putExtra("group_role", myRole);
          startActivity(i);
        });
        return;
      }
      GroupMemberEntity.MemberItem m = item.member;
      if (m == null) {
        return;
      }
      ShapeImageView ivAvatar = helper.getView(R.id.ivAvatar);
      if (!TextUtils.isEmpty(m.getProfilePhoto())) {
        Glide.with(helper.itemView.getContext())
            .load(m.getProfilePhoto())
            .placeholder(R.drawable.bg_avatar_friend)
            .error(R.drawable.bg_avatar_friend)
            .into(ivAvatar);
      } else {
        ivAvatar.setImageResource(R.drawable.bg_avatar_friend);
      }
      helper.setText(R.id.tvName, m.getDisplayName());
      ImRoleTag.bind(helper.getViewOrNull(R.id.tvRoleTag), m);
      helper.setText(R.id.tvRemain, remainText(m.getMuteEndTime()));
      View divider = helper.getViewOrNull(R.id.divider);
      // getItemCount includes the add row, so with 3 members there are 4 items and the row at
      // position 3 hides its divider.
      int pos = helper.getBindingAdapterPosition();
      if (divider != null) {
        divider.setVisibility(pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);
      }
      ImageView ivSelect = helper.getView(R.id.ivSelect);
      TextView tvUnmute = helper.getView(R.id.tvUnmute);
      // In selection mode the per-row unmute button is swapped for a checkbox.
      ivSelect.setVisibility(selecting ? View.VISIBLE : View.GONE);
      tvUnmute.setVisibility(selecting ? View.GONE : View.VISIBLE);
      ivSelect.setImageResource(
          m.isSelected() ? R.drawable.ic_im_select_checked : R.drawable.ic_im_kick_unchecked);
      if (selecting) {
        // Flips the flag and repaints only this checkbox without rebinding the row, then recounts
        // the selection for the confirm button.
        View.OnClickListener toggle = v -> {
          m.setSelected(!m.isSelected());
          ivSelect.setImageResource(m.isSelected()
              ? R.drawable.ic_im_select_checked : R.drawable.ic_im_kick_unchecked);
          refreshConfirm();
        };
        ivSelect.setOnClickListener(toggle);
        helper.itemView.setOnClickListener(toggle);
        // Listeners from the other mode are cleared explicitly because view holders are recycled
        // between binds.
        tvUnmute.setOnClickListener(null);
      } else {
        helper.itemView.setOnClickListener(null);
        ivSelect.setOnClickListener(null);
        tvUnmute.setOnClickListener(v -> unmuteMember(m));
      }
    }
  }

  private MuteAdapter adapter;

  /**
   * Returns a generic muted label when the end time parses to 0 or less, and an about-to-lift
   * label when the end is already past. Otherwise the remaining time is rounded up to whole
   * minutes: 61000 ms left gives (61000+59999)/60000 = 2 minutes, and 3660000 ms gives 61 minutes,
   * shown as 1 hour 1 minute.
   */
  public static String remainText(String muteEndTimeRaw) {
    long end = ImDateParse.millis(muteEndTimeRaw);
    if (end <= 0) {
      return "禁言中";
    }
    long left = end - System.currentTimeMillis();
    if (left <= 0) {
      return "即将解除禁言";
    }
    // 剩余时长向上取整到分钟，至少 1 分钟
    long minutes = Math.max(1, (left + 59999) / 60000);
    long hours = minutes / 60;
    long mins = minutes % 60;
    if (hours > 0) {
      return "约" + hours + "小时" + mins + "分钟后解除禁言";
    }
    return "约" + Math.max(mins, 1) + "分钟后解除禁言";
  }

  /**
   * The add row always comes first, followed by the members in list order.
   */
  private List<Row> buildRows() {
    List<Row> rows = new ArrayList<>();
    rows.add(Row.add());
    for (GroupMemberEntity.MemberItem m : mutedMembers) {
      rows.add(Row.member(m));
    }
    return rows;
  }

  @Override
  public int getContentLayoutID() {
    return R.layout.activity_group_individual_mute;
  }

  @Override
  public String getTitleText() {
    return "单独禁言群成员";
  }

  @Override
  public int getPageBackgroundRes() {
    return R.color.im_mute_page_bg;
  }

  @Override
  public void initView() {
    groupId = getIntent().getStringExtra(KEY_GROUP_ID);
    myRole = getIntent().getIntExtra("group_role", 0);
    // If the permission check fails, this returns before any view is wired, which is why later
    // code guards tvConfirm, memberList and adapter against null.
    if (!GroupPermissions.requireGroupEditor(this, myRole)) {
      return;
    }
    memberList = findViewById(R.id.rvMutedMembers);
    tvConfirm = findViewById(R.id.tvUnmuteConfirm);
    listBottomPadding = memberList.getPaddingBottom();
    memberList.setNestedScrollingEnabled(false);
    adapter = new MuteAdapter();
    memberList.setLayoutManager(new LinearLayoutManager(this));
    memberList.setAdapter(adapter);
    // Before the first load, only the add entry is shown.
    adapter.setNewData(buildRows());
    tvConfirm.setOnClickListener(v -> unmuteSelected());
  }

  @Override
  public void initData() {
    // A missing group id closes the screen; userViewModel then stays null, so onResume never
    // reloads.
    if (TextUtils.isEmpty(groupId)) {
      Toast.makeText(this, "群信息异常", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (userViewModel != null) {
      reloadMutedMembers();
    }
  }

  @Override
  public void onBackClicked() {
    // Back first leaves selection mode and only closes the screen when not selecting.
    if (selecting) {
      exitSelect();
      return;
    }
    super.onBackClicked();
  }

  private void reloadMutedMembers() {
    if (loading) {
      return;
    }
    if (userViewModel == null) {
      return;
    }
    loading = true;
    // Response codes 0 and 200 are both treated as success; anything else, or a null response,
    // shows a toast and keeps the current list.
    userViewModel.getMutedGroupMembers(groupId).observe(this, resp -> {
      loading = false;
      if (resp == null || (resp.getCode() != 0 && resp.getCode() != 200)) {
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        return;
      }
      // The list is rebuilt from scratch: null entries are skipped and each member is marked muted
      // with its selection cleared, so old selections never carry over.
      mutedMembers.clear();
      if (resp.getData() != null) {
        for (GroupMemberEntity.MemberItem m : resp.getData()) {
          if (m == null) {
            continue;
          }
          m.setMuted(true);
          m.setSelected(false);
          mutedMembers.add(m);
        }
      }
      // Selection mode ends on its own when no muted members remain.
      if (selecting && mutedMembers.isEmpty()) {
        selecting = false;
      }
      applySelectUi();
      if (adapter != null) {
        adapter.setNewData(buildRows());
      }
    });
  }

  private void applySelectUi() {
    if (tvConfirm != null) {
      tvConfirm.setVisibility(selecting ? View.VISIBLE : View.GONE);
    }
    if (memberList != null) {
      // 76 dp converted to pixels gives the list extra bottom room while the confirm button is
      // visible; at density 3 this is 228 px.
      int extra = selecting ? Math.round(76 * getResources().getDisplayMetrics().density) : 0;
      memberList.setPadding(
          memberList.getPaddingLeft(),
          memberList.getPaddingTop(),
          memberList.getPaddingRight(),
          listBottomPadding + extra);
    }
    refreshConfirm();
  }

  private void refreshConfirm() {
    if (tvConfirm == null) {
      return;
    }
    int count = 0;
    for (GroupMemberEntity.MemberItem m : mutedMembers) {
      if (m != null && m.isSelected()) {
        count++;
      }
    }
    // The label shows the selected count; at 0 the button is disabled and drawn at half opacity.
    tvConfirm.setText("解除禁言(" + count + ")");
    tvConfirm.setEnabled(count > 0);
    tvConfirm.setAlpha(count > 0 ? 1f : 0.5f);
  }

  /**
   * Entering selection mode is refused with a toast when the list is empty, and it always starts
   * with nothing selected.
   */
  private void enterSelect() {
    if (mutedMembers.isEmpty()) {
      Toast.makeText(this, "暂无禁言成员", Toast.LENGTH_SHORT).show();
      return;
    }
    selecting = true;
    for (GroupMemberEntity.MemberItem m : mutedMembers) {
      if (m != null) {
        m.setSelected(false);
      }
    }
    applySelectUi();
    adapter.setNewData(buildRows());
  }

  private void exitSelect() {
    selecting = false;
    for (GroupMemberEntity.MemberItem m : mutedMembers) {
      if (m != null) {
        m.setSelected(false);
      }
    }
    applySelectUi();
    adapter.setNewData(buildRows());
  }

  /**
   * Single-row unmute goes through the same request as the batch path, with a one-element id list.
   */
  private void unmuteMember(GroupMemberEntity.MemberItem member) {
    if (member == null) {
      return;
    }
    List<Long> ids = new ArrayList<>();
    ids.add(member.getUserId());
    submitUnmute(ids);
  }

  private void unmuteSelected() {
    List<Long> ids = new ArrayList<>();
    for (GroupMemberEntity.MemberItem m : mutedMembers) {
      if (m != null && m.isSelected()) {
        ids.add(m.getUserId());
      }
    }
    if (ids.isEmpty()) {
      return;
    }
    // The confirm button is disabled while the request is pending; on failure refreshConfirm
    // enables it again if anything is still selected.
    tvConfirm.setEnabled(false);
    submitUnmute(ids);
  }

  private void submitUnmute(List<Long> ids) {
    // muteGroupMember is called with 0L to lift the mute for every listed id.
    userViewModel.muteGroupMember(groupId, ids, 0L).observe(this, resp -> {
      if (resp == null || (resp.getCode() != 0 && resp.getCode() != 200)) {
        refreshConfirm();
        String msg = resp != null && !TextUtils.isEmpty(resp.getMsg())
            ? resp.getMsg() : "解禁失败";
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        return;
      }
      // On success the mode flag is reset before reloading, so the reload's applySelectUi and
      // rebuilt rows show normal mode.
      selecting = false;
      reloadMutedMembers();
    });
  }
}
