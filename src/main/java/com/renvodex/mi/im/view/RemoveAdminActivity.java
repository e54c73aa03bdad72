/*
 * Owner-only page that lists a group's admins and removes the selected ones as admins. initView
 * checks the role passed in the intent and sets authorized; initData only loads when that flag is
 * set, so initView must run before initData. A search box filters the loaded list locally by
 * display name. The confirm button shows the selection count, asks for confirmation, then sends
 * the selected user ids to removeGroupAdmin and closes with RESULT_OK on success.
 */
package com.renvodex.mi.im.view;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.adapter.GroupMemberListAdapter;
import com.renvodex.mi.im.entity.GroupMemberEntity;

import app.ui.binding.KickGroupMemberBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除管理员页面：展示群内所有管理员，群主可多选后取消管理员身份。
 *
 * 顶部搜索 + 多选列表 + 底部 "完成" 按钮。
 */
public class RemoveAdminActivity extends SimpleTitleActivity<KickGroupMemberBinding> {

    /**
     * Intent extra key for the group whose admins are shown and changed.
     */
    public static final String KEY_GROUP_ID = "group_id";

    private UserViewModel userViewModel;
    private EditText etSearch;
    private RecyclerView rvMemberList;
    private TextView tvConfirm;
    private GroupMemberListAdapter adapter;

    private String groupId;
    /**
     * Unfiltered result of the last successful load; search results are always built from it.
     */
    private List<GroupMemberEntity.MemberItem> allMembers = new ArrayList<>();
    /**
     * Set in initView from the owner check and read by initData to decide whether to load.
     */
    private boolean authorized;

    @Override public int getContentLayoutID() { return R.layout.activity_kick_group_member; }
    @Override public String getTitleText() { return "删除管理员"; }
    @Override public int getPageBackgroundRes() { return R.color.im_media_cell_bg; }

    @Override
    public void initData() {
        if (!authorized) return;
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadAdminMembers();
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        // The role comes from the "group_role" extra and defaults to 0 when the extra is absent.
        authorized = GroupPermissions.requireOwner(this,
                getIntent().getIntExtra("group_role", 0));
        // When not authorized, no views are looked up, so tvConfirm and adapter stay null;
        // refreshConfirmTitle guards against that.
        if (!authorized) return;

        etSearch = findViewById(R.id.et_search_member);
        rvMemberList = findViewById(R.id.rv_member_list);
        tvConfirm = findViewById(R.id.tv_confirm);

        adapter = new GroupMemberListAdapter(R.layout.item_kick_member);
        adapter.setCheckDrawables(R.drawable.ic_im_select_checked, R.drawable.ic_im_kick_unchecked);
        // Every check change recomputes the count shown on the confirm button.
        adapter.setOnMemberCheckedChangeListener((member, checked) -> refreshConfirmTitle());
        rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        rvMemberList.setAdapter(adapter);

        // Starts the button as "完成(0)", disabled and dimmed, before any data arrives.
        refreshConfirmTitle();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is trimmed, so text made only of spaces restores the full list.
                filterMembers(s.toString().trim());
            }
            @Override public void afterTextChanged(Editable s) { }
        });

        tvConfirm.setOnClickListener(v -> {
            // The empty check also covers taps that reach the listener while nothing is selected.
            List<GroupMemberEntity.MemberItem> selected = adapter.getSelectedMembers();
            if (selected.isEmpty()) {
                Toast.makeText(this, "请选择要移除的管理员", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog names only the first selected admin plus the total; for three admins it
            // reads "确定要将 A 等3人 取消管理员吗？".
            String firstName = selected.get(0).getDisplayName();
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要将 " + firstName + " 等" + selected.size() + "人 取消管理员吗？")
                    .setPositiveButton("确定", (d, w) -> removeAdmins(selected))
                    .setNegativeButton("取消", null)
                    .show();
        });
    }

    private void filterMembers(String keyword) {
        if (keyword.isEmpty()) {
            // An empty keyword shows the full list again.
            adapter.setList(allMembers);
            return;
        }
        List<GroupMemberEntity.MemberItem> filtered = new ArrayList<>();
        for (GroupMemberEntity.MemberItem member : allMembers) {
            // Case-insensitive substring match on the display name, so the keyword "an" matches
            // "Joanna".
            if (member.getDisplayName().toLowerCase().contains(keyword.toLowerCase())) {
                filtered.add(member);
            }
        }
        adapter.setList(filtered);
    }

    private void loadAdminMembers() {
        // The query result is observed for the activity's lifetime, so any later emission replaces
        // the list again.
        userViewModel.getGroupMembersPage(groupId, null, 2)
                .observe(this, entity -> {
                    // A failed, null or row-less response keeps whatever list is already shown.
                    if (entity == null
                            || (entity.getCode() != 0 && entity.getCode() != 200)
                            || entity.getRows() == null) {
                        return;
                    }
                    // The new list is shown unfiltered, even if the search box still holds a
                    // keyword.
                    allMembers = entity.getRows();
                    adapter.setList(allMembers);
                    refreshConfirmTitle();
                });
    }

    private void refreshConfirmTitle() {
        if (tvConfirm == null || adapter == null) return;
        // The button is enabled only with at least one selection and is drawn at half opacity
        // otherwise.
        int selectedCount = adapter.getSelectedMembers().size();
        tvConfirm.setText("完成(" + selectedCount + ")");
        tvConfirm.setEnabled(selectedCount > 0);
        tvConfirm.setAlpha(selectedCount > 0 ? 1.0f : 0.5f);
    }

    private void removeAdmins(List<GroupMemberEntity.MemberItem> members) {
        // Disabling the button stops a second submit while the request is pending.
        tvConfirm.setText("移除中...");
        tvConfirm.setEnabled(false);
        List<Long> userIds = new ArrayList<>();
        // User ids are sent in the order the adapter returns the selected members.
        for (GroupMemberEntity.MemberItem member : members) userIds.add(member.getUserId());
        userViewModel.removeGroupAdmin(groupId, userIds).observe(this, entity -> {
            // Codes 0 and 200 count as success; RESULT_OK tells the caller that the admin list
            // changed.
            if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200)) {
                Toast.makeText(this, "已移除管理员", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                // On failure the button is restored from the current selection count, and the
                // message falls back to "操作失败" when the server sends none.
                refreshConfirmTitle();
                String msg = entity != null && entity.getMsg() != null && !entity.getMsg().isEmpty()
                        ? entity.getMsg() : "操作失败";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
