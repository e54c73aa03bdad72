/*
 * Lets a group owner pick members to promote to administrator. initView reads the group id and
 * role from the intent and wires the views only when GroupPermissions.requireOwner passes, and
 * initData depends on the authorized flag and group id it sets. Members are fetched page by page
 * into allMembers, skipping the owner, existing admins and entries without a positive id. They are
 * converted to FriendItems so FriendListAdapter can show them with checkboxes. The search box
 * filters that cached list, and confirm sends every selected id in one addGroupAdmin call after a
 * dialog.
 */
package com.renvodex.mi.im.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityAddAdminBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.ImConfirmDialog;
import com.renvodex.mi.im.ImLiveOnce;
import com.renvodex.mi.im.adapter.FriendListAdapter;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群主添加管理员：从全部群成员中排除群主和已是管理员的成员，多选后提升。
 */
public class AddAdminActivity extends SimpleTitleActivity<ActivityAddAdminBinding> {

    public static final String KEY_GROUP_ID = "group_id";
    /**
     * Rows requested per page; also used to work out how many rows earlier pages covered when
     * deciding whether to fetch more.
     */
    private static final int PAGE_SIZE = 50;

    private String groupId;

    private UserViewModel userViewModel;
    private FriendListAdapter adapter;
    private EditText etSearch;
    private RecyclerView rvFriendList;
    private TextView tvConfirm;

    /**
     * Collects every eligible member across all pages; the adapter is given either this list or a
     * filtered copy of it.
     */
    private final List<FriendListEntity.FriendItem> allMembers = new ArrayList<>();
    private String keyword = "";
    /**
     * Set in initView. When false, views, adapter and view model stay null, and every later method
     * returns early.
     */
    private boolean authorized;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_add_admin;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_admin_add_title);
    }

    @Override
    public void initData() {
        // An unauthorized screen stops here, before the view model is created.
        if (!authorized) {
            return;
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, R.string.im_group_info_invalid, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Starts the page chain; the list is shown only after the last page arrives.
        loadPage(1);
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        // The role defaults to 0 when the caller omits the group_role extra.
        authorized = GroupPermissions.requireOwner(
                this, getIntent().getIntExtra("group_role", 0));
        if (!authorized) {
            return;
        }

        etSearch = findViewById(R.id.et_search_friend);
        rvFriendList = findViewById(R.id.rv_friend_list);
        tvConfirm = findViewById(R.id.tv_confirm);

        adapter = new FriendListAdapter();
        adapter.setCheckDrawables(R.drawable.ic_im_select_checked, R.drawable.ic_im_kick_unchecked);
        // Every check change recounts the selection to update the confirm button.
        adapter.setOnFriendCheckedChangeListener((item, checked) -> refreshConfirm());
        rvFriendList.setLayoutManager(new LinearLayoutManager(this));
        rvFriendList.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each keystroke against the cached members; no request is made.
                keyword = s == null ? "" : s.toString().trim();
                applyFilter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvConfirm.setOnClickListener(v -> {
            List<FriendListEntity.FriendItem> picked = adapter.getSelectedFriends();
            if (picked.isEmpty()) {
                Toast.makeText(this, R.string.im_admin_add_pick, Toast.LENGTH_SHORT).show();
                return;
            }
            String name = picked.get(0).getDisplayName();
            // Example: three picked with the first named Ann gives "Ann 等3人"; a single pick uses
            // the name alone.
            String target = picked.size() > 1 ? name + " 等" + picked.size() + "人" : name;
            ImConfirmDialog.show(this, getString(R.string.tip),
                    getString(R.string.im_admin_add_confirm, target),
                    getString(R.string.cancel), getString(R.string.im_group_confirm),
                    () -> promoteAdmin(picked));
        });
        // Puts the button in its disabled, half-transparent state before anything is selected.
        refreshConfirm();
    }

    /** 分页拉全部成员，剔除群主和已是管理员。 */
    private void loadPage(int page) {
        ImLiveOnce.observe(this, userViewModel.loadGroupMembers(groupId, null, null, page, PAGE_SIZE), entity -> {
            // Both 0 and 200 count as success. A null result or any other code ends the chain
            // without refreshing the list.
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                return;
            }
            List<GroupMemberEntity.MemberItem> rows = entity.getRows();
            // Counts raw rows, including ones skipped below, so paging progress does not depend on
            // filtering.
            int size = rows == null ? 0 : rows.size();
            if (rows != null) {
                for (GroupMemberEntity.MemberItem member : rows) {
                    if (member == null || member.isOwner() || member.isAdmin()) {
                        continue;
                    }
                    long userId = member.getUserId();
                    if (userId <= 0) {
                        continue;
                    }
                    FriendListEntity.FriendItem item = new FriendListEntity.FriendItem();
                    item.setFriendId(userId);
                    item.setUserId(userId);
                    item.setNickName(member.getDisplayName());
                    item.setProfilePhoto(member.getProfilePhoto());
                    item.setRole(member.getRole());
                    allMembers.add(item);
                }
            }
            // Example: with total 120 and PAGE_SIZE 50, page 1 checks 0+50<120 and page 2 checks
            // 50+50<120. Page 3 returns 20 rows, and 100+20 is not below 120, so the chain stops.
            // An empty page also stops it, whatever total claims.
            boolean hasMore = size > 0 && (page - 1) * PAGE_SIZE + size < entity.getTotal();
            if (hasMore) {
                // The next page is requested only from inside this callback, so pages load one at
                // a time and in order.
                loadPage(page + 1);
            } else {
                applyFilter();
            }
        });
    }

    private void applyFilter() {
        // Returns quietly when initView stopped before creating the adapter.
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            adapter.setList(allMembers);
            refreshConfirm();
            return;
        }
        List<FriendListEntity.FriendItem> filtered = new ArrayList<>();
        // Matching is a case-insensitive substring test on the display name using the default
        // locale. A member with a null name never matches a non-empty keyword.
        String needle = keyword.toLowerCase();
        for (FriendListEntity.FriendItem item : allMembers) {
            String name = item.getDisplayName();
            if (name != null && name.toLowerCase().contains(needle)) {
                filtered.add(item);
            }
        }
        adapter.setList(filtered);
        refreshConfirm();
    }

    private void promoteAdmin(List<FriendListEntity.FriendItem> selected) {
        // Disables the button while the request runs so it cannot be sent twice. refreshConfirm
        // restores its text and state when ids turn out empty or the call returns.
        tvConfirm.setEnabled(false);
        tvConfirm.setText(R.string.im_admin_adding);
        List<Long> ids = new ArrayList<>();
        for (FriendListEntity.FriendItem item : selected) {
            // Prefers friendId, falls back to userId, and drops an item when neither is positive.
            long id = item.getFriendId() > 0 ? item.getFriendId() : item.getUserId();
            if (id > 0) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            refreshConfirm();
            Toast.makeText(this, R.string.im_admin_add_pick, Toast.LENGTH_SHORT).show();
            return;
        }
        ImLiveOnce.observe(this, userViewModel.addGroupAdmin(groupId, ids), entity -> {
            // Restores the button before checking the result, so a failure leaves it usable.
            refreshConfirm();
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                // Shows the server's msg when present, otherwise a generic failure text.
                String msg = entity != null && !TextUtils.isEmpty(entity.getMsg())
                        ? entity.getMsg() : getString(R.string.im_admin_add_failed);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, R.string.im_admin_add_ok, Toast.LENGTH_SHORT).show();
            // Reports success to the launching screen through RESULT_OK before closing.
            setResult(RESULT_OK);
            finish();
        });
    }

    private void refreshConfirm() {
        // Returns early when setup was skipped for an unauthorized user.
        if (tvConfirm == null || adapter == null) {
            return;
        }
        int count = adapter.getSelectedFriends().size();
        // Example: with two selected, the button shows the count form of the confirm label at full
        // opacity. With none selected, it shows the plain label, disabled at half opacity.
        tvConfirm.setText(count > 0 ? getString(R.string.im_group_confirm_count, count)
                : getString(R.string.im_group_confirm));
        tvConfirm.setEnabled(count > 0);
        tvConfirm.setAlpha(count > 0 ? 1f : 0.5f);
    }
}
