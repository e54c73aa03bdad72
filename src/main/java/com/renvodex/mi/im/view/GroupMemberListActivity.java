/*
 * Shows a group's members in a list split into a "群主/管理员" section and a "群成员" section, filtered on
 * the device by a search keyword. Members come either from a friend list passed in the intent,
 * shown at once with no paging, or from the backend through UserViewModel in pages of PAGE_SIZE
 * that are appended to memberList as the user scrolls near the end. memberList holds every loaded
 * member, and rebuildRows derives the flat list of header and member rows from it whenever the
 * members, the keyword or the owner id change. Group info from the IM SDK supplies the owner id
 * and a member count for the title. initData relies on the extras that initView has already read
 * into fields.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImGroupMemberOrder;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.ui.binding.GroupMemberListBinding;

import java.util.ArrayList;
import java.util.List;

/** 群成员列表：分区（群主/管理员置顶 + 群成员），本地搜索 */
public class GroupMemberListActivity extends SimpleTitleActivity<GroupMemberListBinding> {
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_LOCAL_MEMBERS = "local_members";
    /**
     * Page size sent with each backend member request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Row type codes, shared by Row.getItemType and the adapter's layout registration.
     */
    private static final int VIEW_SECTION = 1;
    private static final int VIEW_MEMBER = 2;
    /**
     * Every loaded member, unfiltered; the visible rows are always rebuilt from this list.
     */
    private final List<GroupMemberEntity.MemberItem> memberList = new ArrayList<>();
    private UserViewModel userViewModel;
    private String groupId;
    /**
     * Starts from the "group_role" extra and is replaced by the backend role once loadMyRole
     * returns.
     */
    private int myRole = 0;
    /** 群主 userId，从 IM SDK 群资料读取 */
    private String ownerUserId;
    /**
     * Member total reported by the backend, or the local list size; scroll paging stops once
     * memberList.size() reaches it.
     */
    private int total = 0;
    /**
     * True while a page request is pending, so scrolling and refresh cannot start a second one.
     */
    private boolean isLoading = false;
    /**
     * Last page whose data was appended.
     */
    private int currentPage = 1;
    /**
     * Trimmed search text; empty means no filter.
     */
    private String keyword = "";
    private RecyclerView rvMemberList;
    private SwipeRefreshLayout srlMembers;
    private EditText etSearch;
    private MemberAdapter adapter;
    /**
     * 外部传入的本地成员列表
     */
    private ArrayList<FriendListEntity.FriendItem> localMembers;

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_group_member_list;
    }

    @Override
    public String getTitleText() {
        return "群成员";
    }

    @Override
    public void initData() {
        // A passed-in list takes precedence and no network or SDK call is made.
        if (localMembers != null) {
            showLocalMembers();
        } else {
            // Without a group id nothing loads and userViewModel stays null, which the refresh
            // listener checks.
            if (groupId == null || groupId.isEmpty()) return;
            userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
            loadMyRole();
            loadMembers(1);
            refreshTitleCountFromSdk();
        }
    }

    @Override
    public void initView() {
        rvMemberList  = findViewById(R.id.rvMemberList);
        etSearch = findViewById(R.id.etSearchMember);
        srlMembers = findViewById(R.id.srlMembers);

        groupId      = getIntent().getStringExtra(KEY_GROUP_ID);
        myRole       = getIntent().getIntExtra("group_role", 0);
        // A non-null list also makes pull-to-refresh re-render the same list instead of calling
        // the backend.
        localMembers = (ArrayList<FriendListEntity.FriendItem>) getIntent().getSerializableExtra(KEY_LOCAL_MEMBERS);

        adapter = new MemberAdapter();
        rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        rvMemberList.setAdapter(adapter);
        if (srlMembers != null) {
            srlMembers.setOnRefreshListener(() -> {
                if (localMembers != null) {
                    showLocalMembers();
                    srlMembers.setRefreshing(false);
                } else if (userViewModel == null || isLoading) {
                    srlMembers.setRefreshing(false);
                } else {
                    // currentPage moves to 1 only when page 1 arrives, so a failed refresh keeps
                    // the counter in step with the list still shown.
                    loadMembers(1);
                }
            });
        }

        if (etSearch != null) {
            etSearch.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering only re-reads memberList, so a search covers only members already
                    // loaded.
                    keyword = s == null ? "" : s.toString().trim();
                    rebuildRows();
                }
            });
        }

        rvMemberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;
                int lastVisible = lm.findLastVisibleItemPosition();
                int totalItem = lm.getItemCount();
                // Before the first response total is 0, so no page is requested; e.g. total 45
                // with 40 loaded allows page 3, after which 45 >= 45 stops paging.
                if (isLoading || memberList.size() >= total) return;
                // Counts adapter rows, headers included: with 42 rows, page n+1 is requested once
                // row 37 becomes visible.
                if (lastVisible >= totalItem - 5) {
                    loadMembers(currentPage + 1);
                }
            }
        });
    }

    /**
     * Only id, nickname and photo are copied from each friend item, and no owner id is fetched in
     * this mode.
     */
    private void showLocalMembers() {
        memberList.clear();
        for (FriendListEntity.FriendItem f : localMembers) {
            GroupMemberEntity.MemberItem m = new GroupMemberEntity.MemberItem();
            m.setUserId(f.getFriendId());
            m.setNickName(f.getDisplayName());
            m.setProfilePhoto(f.getProfilePhoto());
            memberList.add(m);
        }
        total = memberList.size();
        rebuildRows();
        if (total > 0) setCenterTitle("群成员(" + total + ")");
    }

    private void loadMembers(int page) {
        // A call made while a request is pending is dropped, not deferred.
        if (isLoading) return;
        isLoading = true;
        userViewModel.loadGroupMembers(groupId, null, null, page, PAGE_SIZE).observe(this, entity -> {
            // The flag and spinner are reset before the result is checked, so a failed request
            // does not block later loads.
            isLoading = false;
            if (srlMembers != null) srlMembers.setRefreshing(false);
            // Codes 0 and 200 both count as success; on failure the list and currentPage stay as
            // they were.
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200) || entity.getRows() == null) {
                return;
            }
            total = entity.getTotal();
            // Page 1 replaces the list (refresh); any later page appends.
            if (page == 1) {
                memberList.clear();
                currentPage = 1;
            }
            currentPage = page;
            memberList.addAll(entity.getRows());
            // ownerUserId may still be null here; refreshTitleCountFromSdk rebuilds the rows when
            // the SDK owner arrives.
            ImGroupMemberOrder.sortBackendMembers(memberList, ownerUserId);
            rebuildRows();
            // Whichever arrives last, this backend total or the SDK member count, sets the title.
            if (total > 0) setCenterTitle("群成员(" + total + ")");
        });
    }

    /**
     * Case-insensitive substring match on the display name; a null name fails any non-empty
     * keyword.
     */
    private boolean matchesKeyword(GroupMemberEntity.MemberItem item) {
        if (TextUtils.isEmpty(keyword)) return true;
        String name = item.getDisplayName();
        if (name == null) return false;
        return name.toLowerCase().contains(keyword.toLowerCase());
    }

    /**
     * Each section header counts only the matching members. E.g. keyword "li" matching the owner
     * and three members gives six rows: header "群主/管理员(1人)", the owner, header "群成员(3人)", three
     * members. A section with no matches gets no header.
     */
    private void rebuildRows() {
        List<Row> rows = new ArrayList<>();
        List<GroupMemberEntity.MemberItem> managers = new ArrayList<>();
        List<GroupMemberEntity.MemberItem> members = new ArrayList<>();
        for (GroupMemberEntity.MemberItem item : memberList) {
            if (!matchesKeyword(item)) continue;
            if (isOwnerOrAdmin(item)) {
                managers.add(item);
            } else {
                members.add(item);
            }
        }
        ImGroupMemberOrder.sortBackendMembers(managers, ownerUserId);
        ImGroupMemberOrder.sortBackendMembers(members, ownerUserId);
        if (!managers.isEmpty()) {
            rows.add(Row.section("群主/管理员(" + managers.size() + "人)"));
            for (GroupMemberEntity.MemberItem m : managers) {
                rows.add(Row.member(m));
            }
        }
        if (!members.isEmpty()) {
            rows.add(Row.section("群成员(" + members.size() + "人)"));
            for (GroupMemberEntity.MemberItem m : members) {
                rows.add(Row.member(m));
            }
        }
        // Replaces the adapter data entirely on each rebuild.
        adapter.setNewData(rows);
    }

    private boolean isOwnerOrAdmin(GroupMemberEntity.MemberItem item) {
        if (item == null) return false;
        if (item.isOwner() || item.isAdmin()) return true;
        // The SDK owner id also counts, compared as a string so a non-string userId still matches.
        return !TextUtils.isEmpty(ownerUserId)
                && ownerUserId.equals(String.valueOf(item.getUserId()));
    }

    private void loadMyRole() {
        // The result is only stored; this method changes nothing on screen.
        userViewModel.getGroupMemberInfo(groupId).observe(this, entity -> {
            if (entity == null || entity.getData() == null) return;
            myRole = entity.getData().getRole();
        });
    }

    private void refreshTitleCountFromSdk() {
        if (groupId == null || groupId.isEmpty()) return;
        V2TIMManager.getGroupManager().getGroupsInfo(
                java.util.Collections.singletonList(groupId),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override public void onSuccess(List<V2TIMGroupInfoResult> list) {
                        if (list == null || list.isEmpty() || list.get(0) == null
                                || list.get(0).getGroupInfo() == null) return;
                        int count = list.get(0).getGroupInfo().getMemberCount();
                        String owner = list.get(0).getGroupInfo().getOwner();
                        // The SDK callback's changes to fields and views are posted to the UI
                        // thread.
                        runOnUiThread(() -> {
                            if (!TextUtils.isEmpty(owner)) {
                                // Setting the owner and rebuilding moves the owner into the
                                // managers section even if the backend flags miss it.
                                ownerUserId = owner;
                                rebuildRows();
                            }
                            if (count > 0) {
                                setCenterTitle("群成员(" + count + ")");
                            }
                        });
                    }

                    // Errors are ignored: the title keeps the backend total and the owner id stays
                    // unset.
                    @Override public void onError(int code, String desc) {
                    }
                });
    }

    /**
     * One list entry: a section header when type is VIEW_SECTION, otherwise a member row.
     */
    public static class Row implements MultiItemEntity {
        int type;
        String section;
        GroupMemberEntity.MemberItem member;

        public static Row section(String title) {
            Row r = new Row();
            r.type = VIEW_SECTION;
            r.section = title;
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

    public class MemberAdapter extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {
        public MemberAdapter() {
            super(new ArrayList<>());
            addItemType(VIEW_SECTION, R.layout.item_group_member_header);
            addItemType(VIEW_MEMBER, R.layout.item_group_member_list);
        }

        /**
         * Converts dp to pixels, e.g. dp(16) at density 3.0 is 48 px.
         */
        private int dp(int v) {
            return Math.round(v * getContext().getResources().getDisplayMetrics().density);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Row row) {
            if (row.type == VIEW_SECTION) {
                helper.setText(R.id.tvSection, row.section);
                TextView tv = helper.getView(R.id.tvSection);
                // The header at position 0 (or an unknown position) gets 18 dp top padding, later
                // headers 30 dp to space the sections apart.
                int topDp = helper.getBindingAdapterPosition() <= 0 ? 18 : 30;
                tv.setPadding(dp(16), dp(topDp), dp(16), dp(10));
                return;
            }
            GroupMemberEntity.MemberItem m = row.member;
            if (m == null) return;
            ShapeImageView avatar = helper.getView(R.id.ivMemberAvatar);
            // Rows with no photo URL get the default drawable directly instead of a Glide load.
            if (m.getProfilePhoto() != null && !m.getProfilePhoto().isEmpty()) {
                Glide.with(helper.itemView.getContext())
                        .load(m.getProfilePhoto())
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .into(avatar);
            } else {
                avatar.setImageResource(R.drawable.bg_avatar_friend);
            }

            helper.setText(R.id.tvMemberName, m.getDisplayName());
            TextView tvRole = helper.getView(R.id.tvMemberRole);
            ImRoleTag.bind(tvRole, m);

            int pos = helper.getBindingAdapterPosition();
            // The divider is hidden on the final row and on any row directly above a section
            // header.
            boolean isLast = pos == getItemCount() - 1
                    || (pos >= 0 && pos + 1 < getItemCount()
                    && getItem(pos + 1).type == VIEW_SECTION);
            helper.setVisible(R.id.divider, !isLast);
            helper.setVisible(R.id.tvMuted, m.isMuted());

            helper.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(GroupMemberListActivity.this, FriendProfileActivity.class);
                intent.putExtra("user_id", m.getUserId());
                intent.putExtra("nickname", m.getDisplayName());
                intent.putExtra("avatar", m.getProfilePhoto());
                intent.putExtra("source", 4);
                intent.putExtra("source_content", getContext().getString(R.string.im_friend_source_group));
                startActivity(intent);
            });
        }
    }
}
