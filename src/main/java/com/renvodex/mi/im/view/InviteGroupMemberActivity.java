/*
 * Lets a user with invite permission pick friends from a paged, searchable list and add them to
 * the group whose id arrives in the intent. initView checks the role, then wires the search box,
 * pull-to-refresh and load-more to loadFriendList. loadFriendList pages through the view model's
 * friend list and keeps every loaded page in allFriends. Selection is read from the FriendItem
 * objects themselves, so the confirm button collects the checked items from allFriends and
 * doInvite posts their ids, closing the screen on success. The loading, pendingRefresh and
 * submitting flags keep at most one list request and one invite request in flight.
 */
package com.renvodex.mi.im.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.adapter.FriendListAdapter;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.GroupInviteEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.binding.InviteGroupMemberBinding;

import java.util.ArrayList;
import java.util.List;

public class InviteGroupMemberActivity extends SimpleTitleActivity<InviteGroupMemberBinding> {

    public static final String KEY_GROUP_ID = "group_id";
    private static final int PAGE_SIZE = 20;

    private EditText etSearch;
    private RecyclerView rvFriendList;
    private TextView tvConfirm;

    private FriendListAdapter adapter;
    private UserViewModel userViewModel;
    /**
     * Every page loaded since the last refresh, in order; the adapter is handed this same list,
     * and selection state is read from its items.
     */
    private List<FriendListEntity.FriendItem> allFriends = new ArrayList<>();
    private String groupId;
    private boolean authorized;
    private boolean submitting;
    /**
     * Role passed as the "group_role" extra, 0 when the extra is absent; it is checked once in
     * initView.
     */
    private int myRole = 0;
    /**
     * Last page that loaded successfully; load-more asks for currentPage + 1, so a failed
     * load-more retries the same page.
     */
    private int currentPage = 1;
    private boolean hasMore = true;
    private boolean loading;
    /**
     * Set when a refresh is asked for while a request is in flight; the response that then arrives
     * is dropped and page 1 is requested again, so the list ends up matching the latest keyword.
     */
    private boolean pendingRefresh;
    /**
     * Total reported by the last successful response; 0 makes hasMore fall back to the page-fill
     * test.
     */
    private int totalFriends;
    private SmartRefreshLayout srlFriends;
    private String keyword = "";

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_invite_group_member;
    }

    @Override
    public String getTitleText() {
        return "添加群成员";
    }

    @Override
    public void initData() {
        // authorized is set in initView; when it is false no view model is created, so every later
        // loadFriendList call returns early.
        if (!authorized) return;
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadFriendList(true);
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        myRole = getIntent().getIntExtra("group_role", 0);
        authorized = GroupPermissions.requireInvite(this, myRole);
        if (!authorized) return;
        etSearch = findViewById(R.id.et_search_friend);
        rvFriendList = findViewById(R.id.rv_friend_list);
        tvConfirm = findViewById(R.id.tv_confirm);
        srlFriends = findViewById(R.id.srlFriends);
        tvConfirm.setText("完成");
        adapter = new FriendListAdapter(R.layout.item_invite_group_member);
        adapter.setCheckDrawables(R.drawable.ic_im_select_checked, R.drawable.ic_im_kick_unchecked);
        adapter.setOnFriendCheckedChangeListener((friend, checked) -> { });
        rvFriendList.setLayoutManager(new LinearLayoutManager(this));
        rvFriendList.setAdapter(adapter);
        if (srlFriends != null) {
            // resetNoMoreData clears the footer's no-more state left by an earlier last page, so
            // load-more works again after the refresh.
            srlFriends.setOnRefreshListener(refreshLayout -> {
                srlFriends.resetNoMoreData();
                loadFriendList(true);
            });
            srlFriends.setOnLoadMoreListener(refreshLayout -> loadFriendList(false));
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts from page 1 with the trimmed keyword; while a request is
                // running, the reload is queued through pendingRefresh rather than sent.
                keyword = s == null ? "" : s.toString().trim();
                if (srlFriends != null) srlFriends.resetNoMoreData();
                loadFriendList(true);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        tvConfirm.setOnClickListener(v -> submitInvite());
    }

    private void loadFriendList(boolean refresh) {
        // A null view model means the screen was never authorized. While a request is still in
        // flight, a new one is not sent and the refresh UI is closed; a refresh is queued instead.
        if (userViewModel == null || loading) {
            if (loading && refresh) pendingRefresh = true;
            finishRefreshUi(false);
            return;
        }
        // Load-more past the last page sends nothing and only puts the footer into its no-more
        // state.
        if (!refresh && !hasMore) {
            finishRefreshUi(true);
            return;
        }
        loading = true;
        // A refresh always asks for page 1; load-more asks for the page after the last successful
        // one.
        int page = refresh ? 1 : currentPage + 1;
        String k = TextUtils.isEmpty(keyword) ? "" : keyword;
        androidx.lifecycle.LiveData<FriendListEntity> live =
                userViewModel.getFriendList(k, groupId, page, PAGE_SIZE);
        live.observe(this, entity -> {
            // removeObservers drops every observer this activity put on that LiveData, so the
            // callback handles one emission per request.
            live.removeObservers(this);
            loading = false;
            if (pendingRefresh) {
                pendingRefresh = false;
                loadFriendList(true);
                return;
            }
            // Codes 0 and 200 both count as success; any other code, a null body or null rows
            // falls through to the failure branch.
            if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200)
                    && entity.getRows() != null) {
                totalFriends = entity.getTotal();
                // Carry over the selection state of friends that were already loaded
                for (FriendListEntity.FriendItem row : entity.getRows()) {
                    for (FriendListEntity.FriendItem old : allFriends) {
                        if (old.getFriendId() == row.getFriendId()) {
                            row.setSelected(old.isSelected());
                            break;
                        }
                    }
                }
                // A refresh replaces the list, so selections carry over only for friends that
                // reappear in the new first page; load-more appends.
                if (refresh) {
                    allFriends = new ArrayList<>(entity.getRows());
                    currentPage = 1;
                } else {
                    allFriends.addAll(entity.getRows());
                    currentPage = page;
                }
                // Example with a total of 45 and a page size of 20: after pages 1, 2 and 3 the
                // list holds 20, 40 and 45 items, so hasMore is true, true, then false. Without a
                // total, a page shorter than 20 rows ends paging.
                if (totalFriends > 0) {
                    hasMore = allFriends.size() < totalFriends;
                } else {
                    hasMore = entity.getRows().size() >= PAGE_SIZE;
                }
                adapter.setList(allFriends);
            } else if (refresh) {
                allFriends = new ArrayList<>();
                adapter.setList(allFriends);
                hasMore = false;
            }
            finishRefreshUi(!hasMore);
        });
    }

    private void finishRefreshUi(boolean noMore) {
        if (srlFriends == null) return;
        srlFriends.finishRefresh();
        if (noMore) srlFriends.finishLoadMoreWithNoMoreData();
        else srlFriends.finishLoadMore();
    }

    private void submitInvite() {
        // submitting and the disabled button together keep a second tap from sending a duplicate
        // invite while one is pending.
        if (submitting) return;
        List<FriendListEntity.FriendItem> selected = getSelectedFriends();
        if (selected.isEmpty()) {
            Toast.makeText(this, "请选择至少一位好友", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Long> friendIds = new ArrayList<>();
        for (FriendListEntity.FriendItem item : selected) {
            friendIds.add(item.getFriendId());
        }
        submitting = true;
        if (tvConfirm != null) tvConfirm.setEnabled(false);
        doInvite(friendIds);
    }

    private void doInvite(List<Long> friendIds) {
        androidx.lifecycle.LiveData<GroupInviteEntity> live =
                userViewModel.inviteGroupMember(groupId, friendIds);
        // An anonymous Observer is used so that removeObserver(this) can refer to the observer
        // itself; inside a lambda, this would be the activity.
        live.observe(this, new Observer<GroupInviteEntity>() {
            @Override
            public void onChanged(GroupInviteEntity entity) {
                live.removeObserver(this);
                // The flag and the button are reset before the result is checked, so after a
                // failure the user can tap again.
                submitting = false;
                if (tvConfirm != null) tvConfirm.setEnabled(true);
                if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200)) {
                    Toast.makeText(InviteGroupMemberActivity.this, inviteSuccessToast(entity),
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    String msg = entity != null && entity.getMsg() != null ? entity.getMsg() : "邀请失败";
                    Toast.makeText(InviteGroupMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private String inviteSuccessToast(GroupInviteEntity entity) {
        // Picks the pending message when the response marks the invite as pending, and the success
        // message otherwise.
        if (entity != null && entity.isPending()) {
            return getString(R.string.im_group_invite_pending_toast);
        }
        return getString(R.string.im_group_invite_success);
    }

    private List<FriendListEntity.FriendItem> getSelectedFriends() {
        List<FriendListEntity.FriendItem> selected = new ArrayList<>();
        for (FriendListEntity.FriendItem item : allFriends) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }
}
