/*
 * Lets a group editor pick members to mute. All member pages are loaded up front, and members who
 * are owners, already muted, or outside what myRole may act on are skipped. The remaining
 * candidates are kept in one list that the search box filters locally into admin and member
 * sections. Selection is stored on the member objects themselves, so it survives refiltering. The
 * confirm button opens a duration sheet and sends one mute request for every selected member.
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

import app.ui.binding.AddMuteMembersBinding;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.ImMuteDurationSheet;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.entity.GroupMemberEntity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加禁言成员
 */
public class AddMuteMembersActivity extends SimpleTitleActivity<AddMuteMembersBinding> {

    public static final String KEY_GROUP_ID = "group_id";
    /**
     * Rows requested per call; loadPage keeps fetching further pages until the reported total is
     * reached.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * View types shared by Row.type and the adapter's layout registrations.
     */
    private static final int VIEW_SECTION = 1;
    private static final int VIEW_MEMBER = 2;

    private UserViewModel userViewModel;
    private String groupId;
    /**
     * Caller's group role from the intent; it gates the page and decides which members can be
     * offered.
     */
    private int myRole = 0;

    private EditText etSearch;
    private TextView tvConfirm;
    private MemberAdapter adapter;

    /**
     * Every mutable candidate across all loaded pages. The filtered display rows are rebuilt from
     * this list, never fetched again.
     */
    private final List<GroupMemberEntity.MemberItem> allMembers = new ArrayList<>();
    private String keyword = "";
    /**
     * Prevents overlapping loads; it is cleared in the callback before the next page is requested,
     * so chaining still works.
     */
    private boolean loading;
    /**
     * True while a mute request is in flight; it disables confirm and blocks a second submit.
     */
    private boolean submitting;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_add_mute_members;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public String getTitleText() {
        return "添加禁言成员";
    }

    @Override
    public void initData() {
        // Without a group id there is nothing to load, so the screen closes.
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, "群信息异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadPage(1);
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        myRole = getIntent().getIntExtra("group_role", 0);
        // Stops wiring the views when GroupPermissions.requireGroupEditor reports that the role is
        // not enough.
        if (!GroupPermissions.requireGroupEditor(this, myRole)) return;

        etSearch = findViewById(R.id.et_search_member);
        tvConfirm = findViewById(R.id.tv_confirm);
        RecyclerView rv = findViewById(R.id.rv_member_list);
        adapter = new MemberAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // Filtering is done locally by rebuilding the rows from allMembers.
                keyword = s == null ? "" : s.toString().trim();
                rebuildRows();
            }
        });

        tvConfirm.setOnClickListener(v -> {
            // Selection is snapshotted before the sheet opens; the chosen duration is then applied
            // to exactly these members.
            List<GroupMemberEntity.MemberItem> selected = selectedMembers();
            if (selected.isEmpty()) {
                return;
            }
            ImMuteDurationSheet.show(this, duration -> submitMute(selected, duration));
        });
        refreshConfirm();
    }

    /**
     * Page 1 clears earlier results before new rows are added. Example with total 120: page 1
     * brings 50 (50 < 120, fetch page 2), page 2 brings 50 (100 < 120, fetch page 3), page 3
     * brings 20 (120, stop and rebuild).
     */
    private void loadPage(int page) {
        if (loading) {
            return;
        }
        loading = true;
        userViewModel.loadGroupMembers(groupId, null, null, page, PAGE_SIZE).observe(this, resp -> {
            loading = false;
            if (resp == null || (resp.getCode() != 0 && resp.getCode() != 200)) {
                Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (page == 1) {
                allMembers.clear();
            }
            List<GroupMemberEntity.MemberItem> rows = resp.getRows();
            int pageCount = rows == null ? 0 : rows.size();
            if (rows != null) {
                for (GroupMemberEntity.MemberItem item : rows) {
                    if (item == null || item.isOwner()) continue;
                    if (item.isMuted()) continue;
                    if (!GroupPermissions.canActOn(myRole, item.getRole())) continue;
                    allMembers.add(item);
                }
            }
            // The pageCount check ends the chain when a page comes back empty, even if the total
            // claims more.
            if (pageCount > 0 && (page - 1) * PAGE_SIZE + pageCount < resp.getTotal()) {
                loadPage(page + 1);
            } else {
                rebuildRows();
            }
        });
    }

    /**
     * Case-insensitive substring match on the display name. An empty keyword matches everyone; a
     * null name never matches a non-empty keyword.
     */
    private boolean matchesKeyword(GroupMemberEntity.MemberItem item) {
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        String name = item.getDisplayName();
        return name != null && name.toLowerCase().contains(keyword.toLowerCase());
    }

    /**
     * Admins come first and members second, each under a header with its count; a section with no
     * matches is left out.
     */
    private void rebuildRows() {
        List<Row> rows = new ArrayList<>();
        List<GroupMemberEntity.MemberItem> admins = new ArrayList<>();
        List<GroupMemberEntity.MemberItem> members = new ArrayList<>();
        for (GroupMemberEntity.MemberItem item : allMembers) {
            if (!matchesKeyword(item)) continue;
            if (item.isAdmin()) admins.add(item);
            else members.add(item);
        }
        if (!admins.isEmpty()) {
            rows.add(Row.section("管理员(" + admins.size() + "人)"));
            for (GroupMemberEntity.MemberItem item : admins) {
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
        refreshConfirm();
    }

    /**
     * The label shows the selection count; the button is disabled and dimmed when nothing is
     * selected or a request is pending.
     */
    private void refreshConfirm() {
        int count = selectedMembers().size();
        tvConfirm.setText("添加(" + count + ")");
        tvConfirm.setEnabled(count > 0 && !submitting);
        tvConfirm.setAlpha(count > 0 && !submitting ? 1f : 0.5f);
    }

    /**
     * Counts selections across all loaded members, including ones hidden by the current filter.
     */
    private List<GroupMemberEntity.MemberItem> selectedMembers() {
        List<GroupMemberEntity.MemberItem> selected = new ArrayList<>();
        for (GroupMemberEntity.MemberItem item : allMembers) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * On failure the button is re-enabled and the server message is shown, or a default text if
     * there is none. On success the screen returns RESULT_OK and closes.
     */
    private void submitMute(List<GroupMemberEntity.MemberItem> members, long durationMs) {
        if (submitting) {
            return;
        }
        submitting = true;
        refreshConfirm();
        List<Long> userIds = new ArrayList<>();
        for (GroupMemberEntity.MemberItem item : members) {
            if (item != null) {
                userIds.add(item.getUserId());
            }
        }
        userViewModel.muteGroupMember(groupId, userIds, durationMs).observe(this, resp -> {
            submitting = false;
            if (resp == null || (resp.getCode() != 0 && resp.getCode() != 200)) {
                refreshConfirm();
                String msg = resp == null || TextUtils.isEmpty(resp.getMsg()) ? "禁言失败" : resp.getMsg();
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "已禁言", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Display row that holds either a section title or one member; type picks the layout.
     */
    public static class Row implements MultiItemEntity {
        int type;
        String section;
        GroupMemberEntity.MemberItem member;

        public static Row section(String title) {
            Row row = new Row();
            row.type = VIEW_SECTION;
            row.section = title;
            return row;
        }

        public static Row member(GroupMemberEntity.MemberItem item) {
            Row row = new Row();
            row.type = VIEW_MEMBER;
            row.member = item;
            return row;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Inner class so row taps can call refreshConfirm on the activity.
     */
    public class MemberAdapter extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {
        public MemberAdapter() {
            super(new ArrayList<>());
            addItemType(VIEW_SECTION, R.layout.item_im_gray_section);
            addItemType(VIEW_MEMBER, R.layout.item_kick_member);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Row row) {
            if (row.type == VIEW_SECTION) {
                helper.setText(R.id.tvSection, row.section);
                return;
            }
            GroupMemberEntity.MemberItem item = row.member;
            if (item == null) {
                return;
            }
            helper.setText(R.id.tv_friend_name, item.getDisplayName());
            ShapeImageView avatar = helper.getView(R.id.iv_friend_avatar);
            if (!TextUtils.isEmpty(item.getProfilePhoto())) {
                Glide.with(helper.itemView.getContext())
                        .load(item.getProfilePhoto())
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .into(avatar);
            } else {
                avatar.setImageResource(R.drawable.bg_avatar_friend);
            }
            ImageView rb = helper.getView(R.id.cb_friend_select);
            rb.setImageResource(item.isSelected()
                    ? R.drawable.ic_im_mute_checked
                    : R.drawable.bg_im_page_radio_unchecked);
            ImRoleTag.bind(helper.getViewOrNull(R.id.tv_member_role), item);
            // Flips the member's own flag and redraws only this icon without notifying the
            // adapter, then recounts the selection. Both the icon and the whole row use it.
            View.OnClickListener toggle = v -> {
                item.setSelected(!item.isSelected());
                rb.setImageResource(item.isSelected()
                        ? R.drawable.ic_im_mute_checked
                        : R.drawable.bg_im_page_radio_unchecked);
                refreshConfirm();
            };
            rb.setOnClickListener(toggle);
            helper.itemView.setOnClickListener(toggle);
        }
    }
}
