/*
 * Lets the group owner choose a new owner from the other members. initView checks the group_role
 * extra through GroupPermissions.requireOwner and stops setting up the page when that fails;
 * initData then loads every member page in turn into allMembers, leaving out the current owner.
 * rebuildRows groups the members that match the search text into an admin section and a member
 * section. Tapping a member opens a confirm dialog, and only its confirm action sends the
 * transfer, which on success returns RESULT_OK and closes the page.
 */
package com.renvodex.mi.im.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.ImConfirmDialog;
import com.renvodex.mi.im.ImLiveOnce;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.entity.GroupMemberEntity;

import app.ui.binding.TransferGroupOwnerBinding;

import java.util.ArrayList;
import java.util.List;

/** 群主转让：选择「管理员」或「群成员」作为新群主。 */
public class TransferGroupOwnerActivity extends SimpleTitleActivity<TransferGroupOwnerBinding> {

    public static final String KEY_GROUP_ID = "group_id";
    /**
     * Members are fetched 50 at a time until the reported total is reached.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * View types for section headers and member rows, each tied to a layout in TransferAdapter.
     */
    private static final int VIEW_SECTION = 1;
    private static final int VIEW_MEMBER = 2;

    private EditText etSearch;
    private TransferAdapter adapter;
    private UserViewModel userViewModel;
    private String groupId;
    /**
     * Every loaded member except the owner and entries without a positive user id. loadPage fills
     * it once, and each keystroke filters it again.
     */
    private final List<GroupMemberEntity.MemberItem> allMembers = new ArrayList<>();
    private String keyword = "";
    /**
     * transferring blocks a second request while one is in flight. authorized is false when the
     * owner check fails, and initData then loads nothing.
     */
    private boolean transferring;
    private boolean authorized;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_transfer_group_owner;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public int getTitleBarBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_group_transfer_title);
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        RecyclerView rv = findViewById(R.id.rv_member_list);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        int myRole = getIntent().getIntExtra("group_role", 0);
        // When requireOwner returns false, the adapter and search watcher are never set up, and
        // rebuildRows does nothing because the adapter stays null.
        authorized = GroupPermissions.requireOwner(this, myRole);
        if (!authorized) return;

        adapter = new TransferAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s == null ? "" : s.toString().trim();
                // Searching filters the members already loaded; no request is made.
                rebuildRows();
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public void initData() {
        if (!authorized) return;
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // A missing group id closes the page with a toast before any request is sent.
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, R.string.im_group_info_invalid, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadPage(1);
    }

    /**
     * Fetches one page and moves on to the next until the total is covered, then builds the rows
     * once. A null page or a code other than 0 or 200 ends the chain without redrawing.
     */
    private void loadPage(int pageNo) {
        ImLiveOnce.observe(this, userViewModel.loadGroupMembers(groupId, null, null, pageNo, PAGE_SIZE), resp -> {
            if (resp == null || resp.getCode() != 0 && resp.getCode() != 200) {
                return;
            }
            List<GroupMemberEntity.MemberItem> rows = resp.getRows();
            int loaded = rows == null ? 0 : rows.size();
            if (rows != null) {
                for (GroupMemberEntity.MemberItem item : rows) {
                    // The current owner cannot be a target, and a row without a positive user id
                    // would be rejected by transferGroupOwner.
                    if (item != null && !item.isOwner() && item.getUserId() > 0) {
                        allMembers.add(item);
                    }
                }
            }
            // For example, with a total of 120, page 2 returning 50 rows gives 50 + 50 = 100 <
            // 120, so page 3 is fetched. An empty page stops the chain even if the total says more
            // remain.
            if (loaded > 0 && (pageNo - 1) * PAGE_SIZE + loaded < resp.getTotal()) {
                loadPage(pageNo + 1);
            } else {
                rebuildRows();
            }
        });
    }

    /**
     * Case-insensitive substring match on the display name. An empty keyword matches everyone, and
     * a member with no name never matches a search.
     */
    private boolean matchesKeyword(GroupMemberEntity.MemberItem item) {
        if (TextUtils.isEmpty(keyword)) return true;
        String name = item.getDisplayName();
        return name != null && name.toLowerCase().contains(keyword.toLowerCase());
    }

    /**
     * Admins come first under a header showing their count, then the other members under their own
     * header. A section with no matches gets no header, so nothing matching gives an empty list.
     */
    private void rebuildRows() {
        if (adapter == null) return;
        List<Row> rows = new ArrayList<>();
        List<GroupMemberEntity.MemberItem> admins = new ArrayList<>();
        List<GroupMemberEntity.MemberItem> members = new ArrayList<>();
        for (GroupMemberEntity.MemberItem item : allMembers) {
            if (!matchesKeyword(item)) continue;
            if (item.isAdmin()) {
                admins.add(item);
            } else {
                members.add(item);
            }
        }
        if (!admins.isEmpty()) {
            rows.add(Row.section(getString(R.string.im_group_transfer_admin_section, admins.size())));
            for (GroupMemberEntity.MemberItem item : admins) {
                rows.add(Row.member(item));
            }
        }
        if (!members.isEmpty()) {
            rows.add(Row.section(getString(R.string.im_group_transfer_member_section)));
            for (GroupMemberEntity.MemberItem item : members) {
                rows.add(Row.member(item));
            }
        }
        adapter.setNewData(rows);
    }

    private void confirmTransfer(GroupMemberEntity.MemberItem target) {
        // Ignored while a transfer is running; the request is sent only from the dialog's confirm
        // action.
        if (target == null || transferring) return;
        ImConfirmDialog.show(
                this,
                getString(R.string.im_group_transfer_title),
                getString(R.string.im_group_transfer_confirm, target.getDisplayName()),
                getString(R.string.cancel),
                getString(R.string.im_group_transfer_ok),
                () -> transferGroupOwner(target.getUserId()));
    }

    private void transferGroupOwner(long newLeaderId) {
        // The flag is checked again because a transfer may have started after the dialog opened;
        // ids of 0 or below are never sent.
        if (transferring || newLeaderId <= 0) return;
        transferring = true;
        ImLiveOnce.observe(this, userViewModel.transferGroupOwner(groupId, newLeaderId), (StatusCode resp) -> {
            // The flag is cleared on any answer, so a failed transfer can be tried again.
            transferring = false;
            if (resp != null && (resp.getCode() == 0 || resp.getCode() == 200)) {
                Toast.makeText(this, R.string.im_group_transfer_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                // The server's message is preferred; the default text is used only when it is
                // empty.
                String msg = resp != null && !TextUtils.isEmpty(resp.getMsg())
                        ? resp.getMsg()
                        : getString(R.string.im_group_transfer_failed);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One list entry, either a section title or a member; type selects the layout in
     * TransferAdapter.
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
     * Binds section rows and member rows from the view types registered in its constructor; built
     * only after the owner check passes.
     */
    public class TransferAdapter extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {

        public TransferAdapter() {
            super(new ArrayList<>());
            addItemType(VIEW_SECTION, R.layout.item_group_member_header);
            addItemType(VIEW_MEMBER, R.layout.item_transfer_member);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Row row) {
            // Section rows set only their title and the page-coloured background, with no click
            // handling.
            if (row.type == VIEW_SECTION) {
                holder.setText(R.id.tvSection, row.section);
                holder.itemView.setBackgroundResource(R.color.im_media_page_bg);
                return;
            }
            GroupMemberEntity.MemberItem m = row.member;
            if (m == null) return;
            holder.setText(R.id.tv_friend_name, m.getDisplayName());
            ShapeImageView avatar = holder.getView(R.id.iv_friend_avatar);
            // Without a photo URL, any Glide load still pending on this recycled view is cleared
            // first, so it cannot later replace the placeholder.
            if (!TextUtils.isEmpty(m.getProfilePhoto())) {
                Glide.with(holder.itemView.getContext())
                        .load(m.getProfilePhoto())
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .into(avatar);
            } else {
                Glide.with(holder.itemView.getContext()).clear(avatar);
                avatar.setImageResource(R.drawable.bg_avatar_friend);
            }
            ImRoleTag.bind(holder.getViewOrNull(R.id.tv_member_role), m);
            // The click is bound again on each bind, so a recycled row always confirms the member
            // it currently shows.
            holder.itemView.setOnClickListener(v -> confirmTransfer(m));
        }
    }
}
