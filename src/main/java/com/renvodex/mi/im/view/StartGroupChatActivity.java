/*
 * A friend picker that works in three modes, read from the launching intent: create a group,
 * invite members, or remove members. initView reads the extras and wires up the search box,
 * pull-to-refresh and the confirm button. initData then creates the UserViewModel and, except in
 * remove mode, fetches page 1. loadFriendList merges server pages into allFriends, which keeps
 * selection flags across refreshes and is the only source read by getSelectedFriends. Remove mode,
 * and invite mode without a group id, start from a list passed in the intent with every entry
 * selected; remove mode filters that list locally and never sends a friend request.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.im.adapter.FriendListAdapter;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.GroupInviteEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.StartGroupChatBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友选择页：
 * - 发起群聊（MODE_CREATE）
 * - 邀请成员（MODE_INVITE，可免建群先选人）
 * - 移除成员（MODE_REMOVE）
 */
public class StartGroupChatActivity extends SimpleTitleActivity<StartGroupChatBinding> {

    /**
     * Mode values are read from the KEY_MODE extra. Any other value gets the create title, the
     * create button label and the create confirm path.
     */
    public static final int    MODE_CREATE  = 0;
    public static final int    MODE_INVITE  = 1;
    public static final int    MODE_REMOVE  = 2;
    public static final String KEY_MODE    = "mode";
    public static final String KEY_GROUP_ID = "group_id";
    /**
     * Id of a friend to mark as selected after each successful load; the default of 0 turns this
     * off.
     */
    public static final String KEY_PRESELECT_USER_ID = "preselect_user_id";

    /**
     * Sent with each friend-list request, and also used to judge whether more pages may follow.
     */
    private static final int PAGE_SIZE = 20;

    private EditText          etSearch;
    private RecyclerView      rvFriendList;
    private TextView          tvConfirm;
    private SmartRefreshLayout srlFriends;
    private FriendListAdapter adapter;
    private UserViewModel     userViewModel;
    /**
     * Every friend known to the page, including selected friends kept after a keyword refresh.
     * Selection is read from these objects, not from what the adapter shows.
     */
    private List<FriendListEntity.FriendItem> allFriends = new ArrayList<>();
    private int     mode     = MODE_CREATE;
    private String  groupId;
    private long    preselectUserId;
    private int     myRole   = 0;
    /**
     * Last page merged into allFriends; load-more asks for currentPage + 1.
     */
    private int     currentPage = 1;
    private boolean hasMore     = true;
    /**
     * loading stops overlapping friend requests, and submitting drops confirm taps until the
     * current invite answers.
     */
    private boolean loading     = false;
    private boolean submitting  = false;
    /**
     * The trimmed search text, which is also sent as the remark filter. An answered request
     * compares its own remark against this value.
     */
    private String  keyword     = "";
    /**
     * The total reported by the server. When it is positive it decides hasMore: for example, page
     * 3 × 20 = 60 < 61, so one more page exists.
     */
    private int     totalFriends = 0;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_start_group_chat;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_cell_bg;
    }

    @Override
    public String getTitleText() {
        Intent intent = getIntent();
        // Reads the extra itself rather than the mode field, so the title does not depend on
        // initView having run first.
        int    mode   = intent != null ? getIntent().getIntExtra(KEY_MODE, MODE_CREATE) : MODE_CREATE;
        if (mode == MODE_INVITE) return "邀请成员";
        if (mode == MODE_REMOVE) return "移除成员";
        return "发起群聊";
    }

    @Override
    public void initView() {
        mode    = getIntent().getIntExtra(KEY_MODE, MODE_CREATE);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        preselectUserId = getIntent().getLongExtra(KEY_PRESELECT_USER_ID, 0L);
        myRole  = getIntent().getIntExtra("group_role", 0);

        // When AccessGuard reports blocked, the page closes before any view is wired. initData
        // checks again, so no request is made either.
        if (AccessGuard.isBlocked()) {
            finish();
            return;
        }

        // Only remove mode, and invite mode before a group exists, take the caller's list. Each
        // passed entry is marked selected, so confirming without changes hands it all back.
        if (mode == MODE_REMOVE || (mode == MODE_INVITE && groupId == null)) {
            ArrayList<FriendListEntity.FriendItem> passed =
                    (ArrayList<FriendListEntity.FriendItem>) getIntent().getSerializableExtra("selected_friends");
            if (passed != null) {
                allFriends = passed;
                for (FriendListEntity.FriendItem f : passed) f.setSelected(true);
            }
        }

        etSearch     = findViewById(R.id.et_search_friend);
        rvFriendList = findViewById(R.id.rv_friend_list);
        tvConfirm    = findViewById(R.id.tv_confirm);
        srlFriends   = findViewById(R.id.srlFriends);
        tvConfirm.setText(mode == MODE_INVITE ? "邀请" : (mode == MODE_REMOVE ? "移除" : "确定"));

        adapter = new FriendListAdapter();
        adapter.setOnFriendCheckedChangeListener((f, p) -> {});
        rvFriendList.setLayoutManager(new LinearLayoutManager(this));
        rvFriendList.setAdapter(adapter);

        SmartRefreshLayout refreshLayout = srlFriends;
        if (refreshLayout != null) {
            // Remove mode works on a fixed passed list, so pull-to-refresh and load-more are
            // switched off.
            boolean enablePaging = mode != MODE_REMOVE;
            refreshLayout.setEnableRefresh(enablePaging);
            refreshLayout.setEnableLoadMore(enablePaging);
            refreshLayout.setOnRefreshListener(layout -> {
                // Clearing the no-more-data state lets load-more work again after an earlier load
                // ended in finishLoadMoreWithNoMoreData.
                srlFriends.resetNoMoreData();
                loadFriendList(true);
            });
            refreshLayout.setOnLoadMoreListener(layout -> loadFriendList(false));
        }

        // Other modes draw the list once their first page arrives, and that refresh keeps the
        // passed, selected entries in it.
        if (mode == MODE_REMOVE && !allFriends.isEmpty()) {
            adapter.setList(allFriends);
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remove mode filters locally. Other modes restart the server query at page 1; a
                // keystroke that arrives while a request is in flight is asked for when that
                // request answers.
                keyword = s == null ? "" : s.toString().trim();
                if (mode == MODE_REMOVE) {
                    filterFriends(keyword);
                } else {
                    if (srlFriends != null) {
                        srlFriends.resetNoMoreData();
                    }
                    loadFriendList(true);
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        tvConfirm.setOnClickListener(v -> {
            // Selection is taken from allFriends, so a checked friend hidden by the current search
            // still counts.
            List<FriendListEntity.FriendItem> selected = getSelectedFriends();
            if (selected.isEmpty()) {
                Toast.makeText(this, "请选择至少一位好友", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only invite mode with a group id sends the invite from this page; taps while a
            // request is running are dropped.
            if ((mode == MODE_INVITE || mode == MODE_REMOVE)
                    && !TextUtils.isEmpty(groupId) && mode == MODE_INVITE) {
                if (submitting) return;
                List<Long> ids = new ArrayList<>();
                for (FriendListEntity.FriendItem f : selected) ids.add(f.getFriendId());
                submitInvite(ids);
            } else if (mode == MODE_INVITE || mode == MODE_REMOVE) {
                Intent result = new Intent();
                result.putExtra("selected_friends", new ArrayList<>(selected));
                setResult(RESULT_OK, result);
                finish();
            } else {
                // Create mode opens group setup with the selection and leaves this page open
                // underneath.
                Intent setup = new Intent(this, GroupChatSetupActivity.class);
                setup.putExtra("selected_friends", new ArrayList<>(selected));
                startActivity(setup);
            }
        });
    }

    @Override
    public void initData() {
        if (AccessGuard.isBlocked()) return;
        // loadFriendList does nothing until this is set.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        if (mode != MODE_REMOVE) {
            loadFriendList(true);
        }
    }

    /**
     * Case-insensitive substring match on the display name over allFriends. An empty query shows
     * the full list, and entries with no name never match.
     */
    private void filterFriends(String query) {
        if (query.isEmpty()) {
            adapter.setList(allFriends);
            return;
        }
        List<FriendListEntity.FriendItem> filtered = new ArrayList<>();
        for (FriendListEntity.FriendItem f : allFriends) {
            String name = f.getDisplayName();
            if (name != null && name.toLowerCase().contains(query.toLowerCase())) {
                filtered.add(f);
            }
        }
        adapter.setList(filtered);
    }

    /**
     * With refresh, it asks for page 1 and replaces the list while keeping selected entries;
     * otherwise it asks for the next page and appends rows it does not yet hold. Calls made while
     * loading, before the view model exists, or in remove mode only close the spinners.
     */
    private void loadFriendList(boolean refresh) {
        if (userViewModel == null || loading || mode == MODE_REMOVE) {
            finishRefreshUi(false);
            return;
        }
        // Load-more past the last page only shows the no-more-data footer.
        if (!refresh && !hasMore) {
            finishRefreshUi(true);
            return;
        }
        loading = true;
        // For example, after pages 1 and 2 a load-more asks for page 3, while a refresh always
        // asks for page 1.
        int page = refresh ? 1 : currentPage + 1;
        String remark = TextUtils.isEmpty(keyword) ? "" : keyword;
        LiveData<FriendListEntity> liveData = userViewModel.getFriendList(remark, null, page, PAGE_SIZE);
        liveData.observe(this, resp -> {
            // The observer is removed on the first answer, so later emissions from the same
            // LiveData are not handled again.
            liveData.removeObservers(this);
            loading = false;
            // The keyword changed while this page was loading: its rows are dropped and page 1
            // is asked for with the current keyword.
            if (!remark.equals(keyword)) {
                loadFriendList(true);
                return;
            }
            // A null response, a code other than 0 or 200, or missing rows counts as a failure. A
            // failed refresh empties the list, selection included, while a failed load-more keeps
            // what is shown.
            if (resp == null || resp.getCode() != 0 && resp.getCode() != 200 || resp.getRows() == null) {
                if (refresh) {
                    allFriends = new ArrayList<>();
                    adapter.setList(allFriends);
                    hasMore = false;
                }
                if (resp != null && resp.getMsg() != null) {
                    Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
                finishRefreshUi(!hasMore);
                return;
            }
            totalFriends = resp.getTotal();
            // 保留已选状态
            for (FriendListEntity.FriendItem item : resp.getRows()) {
                // Rows are matched by friend id, so each fresh row object takes over the selected
                // flag of the copy already held.
                for (FriendListEntity.FriendItem old : allFriends) {
                    if (old.getFriendId() == item.getFriendId()) {
                        item.setSelected(old.isSelected());
                        break;
                    }
                }
            }
            if (refresh) {
                // Selected friends missing from the new first page, such as those outside the
                // current keyword, are appended so the selection survives a search.
                List<FriendListEntity.FriendItem> merged = new ArrayList<>(resp.getRows());
                for (FriendListEntity.FriendItem old : allFriends) {
                    if (old.isSelected() && !containsFriend(merged, old)) merged.add(old);
                }
                allFriends = merged;
                currentPage = 1;
            } else {
                // Rows already held are skipped, so a shifted page cannot list a friend twice.
                for (FriendListEntity.FriendItem item : resp.getRows()) {
                    if (!containsFriend(allFriends, item)) allFriends.add(item);
                }
                currentPage = page;
            }
            // This runs after every successful load and matches either the friend id or the user
            // id. The preselected friend is therefore checked again even if the user unchecked it.
            if (preselectUserId > 0) {
                for (FriendListEntity.FriendItem item : allFriends) {
                    if (item.getFriendId() == preselectUserId || item.getUserId() == preselectUserId) {
                        item.setSelected(true);
                    }
                }
            }
            if (totalFriends > 0) {
                hasMore = currentPage * PAGE_SIZE < totalFriends;
            } else {
                // Without a total, a full page of 20 rows is taken to mean more may follow.
                hasMore = resp.getRows().size() >= PAGE_SIZE;
            }
            adapter.setList(allFriends);
            finishRefreshUi(!hasMore);
        });
    }

    /**
     * Friends are compared by friend id only.
     */
    private static boolean containsFriend(List<FriendListEntity.FriendItem> list, FriendListEntity.FriendItem item) {
        for (FriendListEntity.FriendItem f : list) {
            if (f.getFriendId() == item.getFriendId()) return true;
        }
        return false;
    }

    /**
     * Stops both spinners; noMoreData switches the footer to its end state instead of plain
     * completion.
     */
    private void finishRefreshUi(boolean noMoreData) {
        if (srlFriends == null) return;
        srlFriends.finishRefresh();
        if (noMoreData) {
            srlFriends.finishLoadMoreWithNoMoreData();
        } else {
            srlFriends.finishLoadMore();
        }
    }

    /**
     * Sends the ids for groupId. On code 0 or 200 it shows a toast and closes; otherwise it shows
     * the server message or a default, and the button is enabled again for another try.
     */
    private void doInvite(List<Long> friendIds) {
        LiveData<GroupInviteEntity> liveData = userViewModel.inviteGroupMember(groupId, friendIds);
        liveData.observe(this, new Observer<GroupInviteEntity>() {
            @Override
            public void onChanged(GroupInviteEntity resp) {
                // The observer is removed first so only one answer is handled; submitting and the
                // button are reset whatever the outcome.
                liveData.removeObserver(this);
                submitting = false;
                if (tvConfirm != null) {
                    tvConfirm.setEnabled(true);
                }
                if (resp != null && (resp.getCode() == 0 || resp.getCode() == 200)) {
                    Toast.makeText(StartGroupChatActivity.this, inviteSuccessToast(resp), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    String msg = resp != null && resp.getMsg() != null ? resp.getMsg() : "邀请失败";
                    Toast.makeText(StartGroupChatActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private String inviteSuccessToast(GroupInviteEntity resp) {
        // A pending answer gets its own toast, different from the one for an immediate success.
        if (resp != null && resp.isPending()) {
            return getString(R.string.im_group_invite_pending_toast);
        }
        return getString(R.string.im_group_invite_success);
    }

    /**
     * Setting submitting and disabling the button before the call keeps a second tap from sending
     * the invite again.
     */
    private void submitInvite(List<Long> ids) {
        submitting = true;
        if (tvConfirm != null) {
            tvConfirm.setEnabled(false);
        }
        doInvite(ids);
    }

    /**
     * Collects the checked entries in allFriends order.
     */
    private List<FriendListEntity.FriendItem> getSelectedFriends() {
        List<FriendListEntity.FriendItem> selected = new ArrayList<>();
        for (FriendListEntity.FriendItem f : allFriends) {
            if (f.isSelected()) selected.add(f);
        }
        return selected;
    }
}
