/*
 * Lets a member manager pick group members and remove them from the group whose id arrives in the
 * intent. After the role check in initView, initData fetches every member page by page into
 * allMembers, keeping only the members the operator's role may act on. rebuildRows turns that
 * list, filtered by the search keyword, into section headers and member rows for KickAdapter,
 * whose rows toggle the selection flag stored on each MemberItem. The confirm button reads the
 * selected members from allMembers, asks for confirmation, then calls kickGroupMember and finishes
 * with RESULT_OK on success. refreshConfirmTitle keeps the button's count, enabled state and
 * opacity in step with the selection.
 */
package com.renvodex.mi.im.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.renvodex.mi.im.ImConfirmDialog;
import com.renvodex.mi.im.ImGroupMemberOrder;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.entity.GroupMemberEntity;

import androidx.annotation.NonNull;

import app.ui.binding.KickGroupMemberBinding;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class KickGroupMemberActivity extends SimpleTitleActivity<KickGroupMemberBinding> {

    public static final String KEY_GROUP_ID = "group_id";

    /**
     * Item view types shared by Row and KickAdapter: section headers and member rows.
     */
    private static final int VIEW_SECTION = 1;
    private static final int VIEW_MEMBER = 2;

    private EditText etSearch;
    private RecyclerView rvMemberList;
    private TextView tvConfirm;

    private KickAdapter adapter;
    private UserViewModel userViewModel;
    private String groupId;
    private int operatorRole;
    /**
     * Result of the role check in initView; initData loads nothing when it is false.
     */
    private boolean authorized;
    /**
     * Members the operator may act on, across all loaded pages. The search only filters what
     * rebuildRows shows, and the selection flags live on these items.
     */
    private List<GroupMemberEntity.MemberItem> allMembers = new ArrayList<>();
    private String keyword = "";

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_kick_group_member;
    }

    @Override
    public String getTitleText() {
        return "移除群成员";
    }

    @Override
    public void initData() {
        if (!authorized) return;
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadGroupMembers();
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        operatorRole = getIntent().getIntExtra("group_role", 0);
        authorized = GroupPermissions.requireMemberManager(this, operatorRole);
        if (!authorized) return;
        etSearch = findViewById(R.id.et_search_member);
        rvMemberList = findViewById(R.id.rv_member_list);
        tvConfirm = findViewById(R.id.tv_confirm);
        adapter = new KickAdapter();
        rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        rvMemberList.setAdapter(adapter);
        // Called before any data arrives, so the button starts as 完成(0), disabled and half
        // transparent.
        refreshConfirmTitle();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is local: rows are rebuilt from allMembers without a new request, and
                // selections of hidden members remain.
                keyword = s == null ? "" : s.toString().trim();
                rebuildRows();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        tvConfirm.setOnClickListener(v -> {
            // The selection comes from allMembers, so members hidden by the current search are
            // still included.
            List<GroupMemberEntity.MemberItem> selected = adapter.getSelectedMembers();
            if (selected.isEmpty()) {
                Toast.makeText(this, "请选择要移除的成员", Toast.LENGTH_SHORT).show();
                return;
            }
            showKickConfirm(selected);
        });
    }

    private void showKickConfirm(List<GroupMemberEntity.MemberItem> selected) {
        // Only the first selected member is named; with three selected, the message names that
        // member followed by 等3人.
        String names = selected.get(0).getDisplayName();
        String message = "确定要将 " + names + " 等" + selected.size() + "人 移出群聊吗？";
        ImConfirmDialog.show(this, "提示", message, "取消", "确定", () -> kickMembers(selected));
    }

    private void kickMembers(List<GroupMemberEntity.MemberItem> selected) {
        // The button shows a busy label while the request runs; refreshConfirmTitle in the
        // callback restores the count label and the enabled state.
        tvConfirm.setEnabled(false);
        tvConfirm.setText("移除中...");
        List<Long> memberIds = new ArrayList<>();
        for (GroupMemberEntity.MemberItem item : selected) {
            memberIds.add(item.getUserId());
        }
        // Sends user ids rather than row positions. Success is code 0 or 200, and RESULT_OK is set
        // before finish so the calling screen receives it.
        userViewModel.kickGroupMember(groupId, memberIds).observe(this, entity -> {
            refreshConfirmTitle();
            if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200)) {
                Toast.makeText(this, "已移除", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                String msg = entity != null && !TextUtils.isEmpty(entity.getMsg())
                        ? entity.getMsg() : "操作失败";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadGroupMembers() {
        // Starts from an empty list so that a reload does not duplicate members already fetched.
        allMembers = new ArrayList<>();
        loadGroupMembersPage(1);
    }

    private void loadGroupMembersPage(int pageNum) {
        // Fetches 50 members per page with no filter arguments; each page's callback requests the
        // next, so pages load one after another.
        userViewModel.loadGroupMembers(groupId, null, null, pageNum, 50)
                .observe(this, entity -> {
                    if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                        return;
                    }
                    List<GroupMemberEntity.MemberItem> rows = entity.getRows();
                    int count = rows == null ? 0 : rows.size();
                    if (rows != null) {
                        for (GroupMemberEntity.MemberItem item : rows) {
                            // Members the operator's role cannot act on are dropped here and are
                            // never shown or selectable.
                            if (GroupPermissions.canActOn(operatorRole, item.getRole())) {
                                allMembers.add(item);
                            }
                        }
                    }
                    // Keep fetching pages until every member has been loaded
                    if (count > 0 && (pageNum - 1) * 50 + count < entity.getTotal()) {
                        loadGroupMembersPage(pageNum + 1);
                    } else {
                        rebuildRows();
                        refreshConfirmTitle();
                    }
                });
    }

    private boolean matchesKeyword(GroupMemberEntity.MemberItem item) {
        // An empty keyword matches everyone; otherwise this is a case-insensitive substring test
        // on the display name, and a member with no display name never matches.
        if (TextUtils.isEmpty(keyword)) return true;
        String name = item.getDisplayName();
        return name != null && name.toLowerCase().contains(keyword.toLowerCase());
    }

    private void rebuildRows() {
        // Returns early when initView stopped before creating the adapter.
        if (adapter == null) return;
        List<Row> rows = new ArrayList<>();
        List<GroupMemberEntity.MemberItem> leaders = new ArrayList<>();
        List<GroupMemberEntity.MemberItem> members = new ArrayList<>();
        for (GroupMemberEntity.MemberItem item : allMembers) {
            if (!matchesKeyword(item)) continue;
            // Owners and admins go into the first section and everyone else into the second; each
            // group is then ordered by ImGroupMemberOrder.sortBackendMembers.
            if (item.isOwner() || item.isAdmin()) {
                leaders.add(item);
            } else {
                members.add(item);
            }
        }
        ImGroupMemberOrder.sortBackendMembers(leaders);
        ImGroupMemberOrder.sortBackendMembers(members);
        // A section header is added only when its group has rows, and it shows the group's size,
        // for example 群成员(12人) for twelve regular members.
        if (!leaders.isEmpty()) {
            rows.add(Row.section("群主/管理员(" + leaders.size() + "人)"));
            for (GroupMemberEntity.MemberItem item : leaders) {
                rows.add(Row.member(item));
            }
        }
        if (!members.isEmpty()) {
            rows.add(Row.section("群成员(" + members.size() + "人)"));
            for (GroupMemberEntity.MemberItem item : members) {
                rows.add(Row.member(item));
            }
        }
        adapter.setNewData(rows);
    }

    private void refreshConfirmTitle() {
        if (tvConfirm == null || adapter == null) return;
        // The count covers all selected members, including those hidden by the search.
        int count = adapter.getSelectedMembers().size();
        tvConfirm.setText("完成" + "(" + count + ")");
        tvConfirm.setEnabled(count > 0);
        tvConfirm.setAlpha(count > 0 ? 1f : 0.5f);
    }

    public class KickAdapter extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {

        public KickAdapter() {
            super(new ArrayList<>());
            addItemType(VIEW_SECTION, R.layout.item_group_member_header);
            addItemType(VIEW_MEMBER, R.layout.item_kick_member);
        }

        /**
         * Reads from the activity's allMembers rather than the adapter's rows, so the result does
         * not depend on the current filter.
         */
        public List<GroupMemberEntity.MemberItem> getSelectedMembers() {
            List<GroupMemberEntity.MemberItem> selected = new ArrayList<>();
            for (GroupMemberEntity.MemberItem item : allMembers) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
            return selected;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Row row) {
            if (row.type == VIEW_SECTION) {
                holder.setText(R.id.tvSection, row.section);
                TextView tvSection = holder.getView(R.id.tvSection);
                // Padding is given in dp and converted with the display density. At density 2.0,
                // the first header gets 36 px of top padding and later headers get 60 px, with 32
                // px on each side and 20 px below.
                int topPx = Math.round(18 * getContext().getResources().getDisplayMetrics().density);
                if (holder.getBindingAdapterPosition() > 0) {
                    topPx = Math.round(30 * getContext().getResources().getDisplayMetrics().density);
                }
                int horizontalPx = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
                int bottomPx = Math.round(10 * getContext().getResources().getDisplayMetrics().density);
                tvSection.setPadding(horizontalPx, topPx, horizontalPx, bottomPx);
                return;
            }
            GroupMemberEntity.MemberItem item = row.member;
            if (item == null) return;
            holder.setText(R.id.tv_friend_name, item.getDisplayName());
            ShapeImageView ivAvatar = holder.getView(R.id.iv_friend_avatar);
            // Without a photo URL the default avatar is set directly; with one, Glide shows the
            // same drawable while loading and on error.
            if (item.getProfilePhoto() != null && !item.getProfilePhoto().isEmpty()) {
                Glide.with(holder.itemView.getContext())
                        .load(item.getProfilePhoto())
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.bg_avatar_friend);
            }
            ImageView cbSelect = holder.getView(R.id.cb_friend_select);
            cbSelect.setImageResource(item.isSelected()
                    ? R.drawable.ic_im_select_checked : R.drawable.ic_im_kick_unchecked);
            // tv_member_role may be absent from the layout, so the view is fetched as nullable and
            // passed as it is to ImRoleTag.bind.
            TextView tvRole = holder.getViewOrNull(R.id.tv_member_role);
            ImRoleTag.bind(tvRole, item);
            // Toggling writes the flag onto the MemberItem itself, so the choice survives
            // rebuildRows and scrolling; the icon is updated in place instead of rebinding the
            // row.
            View.OnClickListener selectListener = v -> {
                item.setSelected(!item.isSelected());
                cbSelect.setImageResource(item.isSelected()
                        ? R.drawable.ic_im_select_checked : R.drawable.ic_im_kick_unchecked);
                refreshConfirmTitle();
            };
            cbSelect.setOnClickListener(selectListener);
            holder.itemView.setOnClickListener(selectListener);
        }
    }

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    /**
     * One list entry, either a section title or a member, told apart by type; the field the other
     * kind uses stays null.
     */
    public static class Row implements MultiItemEntity {

        int type;
        String section;
        GroupMemberEntity.MemberItem member;

        public static Row section(String section) {
            Row row = new Row();
            row.type = VIEW_SECTION;
            row.section = section;
            return row;
        }

        public static Row member(GroupMemberEntity.MemberItem member) {
            Row row = new Row();
            row.type = VIEW_MEMBER;
            row.member = member;
            return row;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
