/*
 * Lists a group's administrators for the group owner and lets the owner open AddAdminActivity or
 * remove an admin after a confirmation dialog. initView checks the role passed in the intent; when
 * the check fails it leaves the adapter unset, and initData and onResume then skip loading.
 * loadList fetches member pages one after another, keeps only admin-role rows, and hands the
 * combined list to the adapter once the last page arrives. loadSeq and mutateSeq number requests
 * so only the newest load or removal response is acted on. skipNextResumeReload stops the first
 * onResume from repeating the load started in initData.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ManageAdminsBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.ImConfirmDialog;
import com.renvodex.mi.im.ImLiveOnce;
import com.renvodex.mi.im.adapter.AdminListAdapter;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 管理员列表（群主可见）。 */
public class ManageAdminsActivity extends SimpleTitleActivity<ManageAdminsBinding> {

    public static final String KEY_GROUP_ID = "group_id";

    private RecyclerView rvAdminList;
    private AdminListAdapter adapter;
    private UserViewModel userViewModel;
    private String groupId;
    private int myRole;
    private boolean authorized;
    /**
     * Incremented by each loadList call; a page response whose captured number differs from it
     * belongs to an older load and is dropped.
     */
    private int loadSeq;
    /**
     * Incremented for each confirmed removal; removeAdmins ignores results from any earlier
     * removal.
     */
    private int mutateSeq;
    /**
     * Raised after the initData load so the next onResume does not start a second identical load;
     * later resumes, such as returning from AddAdminActivity, reload the list.
     */
    private boolean skipNextResumeReload;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_manage_admins;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_admin_page_title);
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.im_page_bg;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public int getTitleBarBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public void initView() {
        rvAdminList = findViewById(R.id.rv_admin_list);
        View card = findViewById(R.id.card_admin_list);
        if (card != null) {
            card.setClipToOutline(true);
        }
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        myRole = getIntent().getIntExtra("group_role", 0);
        // Owner check on the role from the intent, where a missing extra gives role 0; when it
        // fails, the rest of the setup is skipped and adapter stays null.
        authorized = GroupPermissions.requireOwner(this, myRole);
        if (!authorized) {
            return;
        }

        adapter = new AdminListAdapter();
        adapter.setOnAddClickListener(this::openAddAdmin);
        adapter.setOnRemoveClickListener(this::confirmRemove);
        rvAdminList.setLayoutManager(new LinearLayoutManager(this));
        rvAdminList.setAdapter(adapter);
        rvAdminList.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        if (!authorized) {
            return;
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        if (groupId != null) {
            loadList();
            // The flag is raised only after a load actually started, so with a null group id no
            // resume is skipped.
            skipNextResumeReload = true;
        }
    }

    private void openAddAdmin() {
        Intent intent = new Intent(this, AddAdminActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra("group_role", myRole);
        startActivity(intent);
    }

    private void confirmRemove(FriendListEntity.FriendItem item) {
        if (item == null) {
            return;
        }
        // The removal runs only from the confirm button, and mutateSeq is bumped at that moment so
        // its new value tags this request.
        ImConfirmDialog.show(this,
                getString(R.string.tip),
                getString(R.string.im_admin_remove_confirm),
                getString(R.string.cancel),
                getString(R.string.im_admin_remove),
                () -> removeAdmins(Collections.singletonList(item), ++mutateSeq));
    }

    private void loadList() {
        if (userViewModel == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // Each load starts at page 1 with a fresh list and a new sequence number, which makes any
        // chain still in flight stop at its next response.
        loadListPage(1, ++loadSeq, new ArrayList<>());
    }

    private void loadListPage(int page, int seq, List<FriendListEntity.FriendItem> collected) {
        // Requests 50 members per page; the hasMore arithmetic below uses the same 50, so both
        // must change together.
        ImLiveOnce.observe(this, userViewModel.loadGroupMembers(groupId, null, 2, page, 50), entity -> {
            if (seq != loadSeq) {
                return;
            }
            // Codes 0 and 200 count as success; a null or failed page ends the chain without
            // calling setList, so the adapter keeps its previous rows.
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                return;
            }
            List<GroupMemberEntity.MemberItem> rows = entity.getRows();
            int pageSize = rows == null ? 0 : rows.size();
            if (rows != null) {
                for (GroupMemberEntity.MemberItem row : rows) {
                    // Only rows whose role equals ROLE_ADMIN are kept, while pageSize still counts
                    // every row so paging follows the server total.
                    if (row == null || row.getRole() != GroupPermissions.ROLE_ADMIN) {
                        continue;
                    }
                    FriendListEntity.FriendItem item = new FriendListEntity.FriendItem();
                    // Both ids are filled from the member's user id, which memberIds later reads.
                    item.setFriendId(row.getUserId());
                    item.setUserId(row.getUserId());
                    item.setNickName(row.getDisplayName());
                    item.setProfilePhoto(row.getProfilePhoto());
                    item.setRole(row.getRole());
                    collected.add(item);
                }
            }
            // More pages remain while rows seen so far are below the total: with total 120, page 1
            // gives 0+50<120, page 2 gives 50+50<120, and page 3 with 20 rows gives 100+20=120,
            // which stops. An empty page also stops the chain even if the total is larger.
            boolean hasMore = pageSize > 0 && (page - 1) * 50 + pageSize < entity.getTotal();
            if (hasMore) {
                loadListPage(page + 1, seq, collected);
            } else {
                adapter.setList(collected);
            }
        });
    }

    private List<Long> memberIds(List<FriendListEntity.FriendItem> items) {
        List<Long> ids = new ArrayList<>();
        for (FriendListEntity.FriendItem item : items) {
            if (item == null) {
                continue;
            }
            // Prefers friendId and falls back to userId; items where neither is positive are left
            // out, so the id list can be shorter than items.
            long uid = item.getFriendId() > 0 ? item.getFriendId() : item.getUserId();
            if (uid > 0) {
                ids.add(uid);
            }
        }
        return ids;
    }

    private void removeAdmins(List<FriendListEntity.FriendItem> items, int seq) {
        ImLiveOnce.observe(this, userViewModel.removeGroupAdmin(groupId, memberIds(items)), code -> {
            if (seq != mutateSeq) {
                return;
            }
            // On success the list is reloaded from the server rather than edited locally.
            if (code != null && (code.getCode() == 0 || code.getCode() == 200)) {
                Toast.makeText(this, R.string.im_admin_removed, Toast.LENGTH_SHORT).show();
                loadList();
            } else {
                Toast.makeText(this, failText(code, getString(R.string.im_admin_remove_failed)),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the server message when it is non-empty, otherwise the given fallback.
     */
    private String failText(StatusCode code, String fallback) {
        if (code != null && !TextUtils.isEmpty(code.getMsg())) {
            return code.getMsg();
        }
        return fallback;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResumeReload) {
            skipNextResumeReload = false;
            return;
        }
        if (groupId != null && authorized) {
            loadList();
        }
    }
}
