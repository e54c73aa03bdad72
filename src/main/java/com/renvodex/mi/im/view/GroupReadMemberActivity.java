/*
 * Shows who has and hasn't read one group message, in two tabs whose member lists are paged in
 * from the IM SDK using the message object found by its id. initView reads the intent extras and
 * wires the tabs, the search box and the scroll listener. initData then looks up the message and
 * asks for the first page of both tabs, while a separate group-member request fills a profile
 * cache. Each SDK page goes through applyPage, which removes duplicates, fills blank fields from
 * the cache and redraws the tab. Search only filters what is already loaded, and paging on scroll
 * stays off while a keyword is set.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.ui.binding.GroupReadMembersBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊消息「已读/未读成员」列表页，双 Tab 布局。
 *
 * <ul>
 *     <li>已读 Tab → {@code getGroupMessageReadMemberList(msg, 0, ...)}</li>
 *     <li>未读 Tab → {@code getGroupMessageReadMemberList(msg, 1, ...)}</li>
 * </ul>
 *
 * 增量分页：nextSeq=0 起，滚动到底继续以返回的 nextSeq 拉取。
 *
 * <p>昵称/头像：通过后端群成员接口 {@code loadGroupMembers} 拉取缓存，
 * 再按 userId 补全 SDK 返回的成员信息（SDK 自带字段可能为空）。</p>
 */
public class GroupReadMemberActivity extends SimpleTitleActivity<GroupReadMembersBinding> {

    /**
     * Intent keys written by start and read back in initView; both ids are required and the counts
     * are optional.
     */
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_MSG_ID = "msg_id";
    public static final String KEY_READ_COUNT = "read_count";
    public static final String KEY_UNREAD_COUNT = "unread_count";
    private static final String TAG = "GroupReadMember";

    /**
     * Members asked for in each SDK page request.
     */
    private static final int PAGE_COUNT = 100;

    private String groupId;
    private String msgId;
    /**
     * Stays null until findMessages succeeds, and loadMore returns early while it is null, so a
     * failed lookup means no member pages are ever requested.
     */
    private V2TIMMessage sdkMessage;

    /**
     * Begin as the counts passed by the caller, clamped to zero or more. applyPage only ever
     * raises them, up to the number of members loaded.
     */
    private int readCount;
    private int unreadCount;

    /**
     * Picks which list, cursor and flags the list view, tab styling and scroll paging use.
     */
    private boolean showingRead = true;
    /**
     * An empty keyword means no filtering and allows scroll paging.
     */
    private String keyword = "";

    /**
     * Loaded members for each tab, with at most one item per userId (see applyPage). They are
     * never cleared: searching filters a copy and leaves these lists alone.
     */
    private final List<GroupMemberEntity.MemberItem> readMembers = new ArrayList<>();
    private final List<GroupMemberEntity.MemberItem> unreadMembers = new ArrayList<>();
    /**
     * Group member profiles keyed by the decimal string of userId, the same key overlayProfile
     * uses to look them up.
     */
    private final Map<String, GroupMemberEntity.MemberItem> profileCache = new HashMap<>();

    private final MemberAdapter adapter = new MemberAdapter();

    private TextView tabRead;
    private TextView tabUnread;
    private View indicatorRead;
    private View indicatorUnread;
    private RecyclerView rvMemberList;
    private TextView tvEmpty;
    private EditText etSearch;

    /**
     * Paging state for each tab. The cursor starts at 0 and takes each page's nextSeq. A finished
     * flag stops further requests, and a loading flag blocks a second request while one is still
     * in flight.
     */
    private long readNextSeq;
    private long unreadNextSeq;
    private boolean readFinished;
    private boolean unreadFinished;
    private boolean readLoading;
    private boolean unreadLoading;

    /**
     * Does nothing when context is null or either id is empty, so callers get no error for bad
     * input.
     */
    public static void start(Context context, String groupId, String msgId, int readCount, int unreadCount) {
        if (context == null || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)) {
            return;
        }
        Intent intent = new Intent(context, GroupReadMemberActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_MSG_ID, msgId);
        intent.putExtra(KEY_READ_COUNT, readCount);
        intent.putExtra(KEY_UNREAD_COUNT, unreadCount);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "消息接收人";
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_group_read_members;
    }

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    /**
     * Depends on groupId and msgId set in initView, so it must run after it. The profile load and
     * the message lookup start together, and their results can come back in either order.
     */
    @Override
    public void initData() {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)) {
            finish();
            return;
        }
        loadGroupProfiles();
        V2TIMManager.getInstance().getMessageManager().findMessages(
                Collections.singletonList(msgId),
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        // When no message is found sdkMessage stays null, so this only draws the
                        // empty state and no paging follows.
                        if (messages == null || messages.isEmpty() || messages.get(0) == null) {
                            runOnUiThread(() -> bindCurrentTab());
                            return;
                        }
                        sdkMessage = messages.get(0);
                        // SDK callbacks may run off the main thread, so every field and view
                        // change is posted to the UI thread.
                        runOnUiThread(() -> {
                            loadMore(true);
                            loadMore(false);
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "findMessages failed: " + code + " " + desc);
                        runOnUiThread(() -> bindCurrentTab());
                    }
                });
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        msgId = getIntent().getStringExtra(KEY_MSG_ID);
        // A missing or negative extra becomes 0.
        readCount = Math.max(0, getIntent().getIntExtra(KEY_READ_COUNT, 0));
        unreadCount = Math.max(0, getIntent().getIntExtra(KEY_UNREAD_COUNT, 0));

        tabRead = findViewById(R.id.tabRead);
        tabUnread = findViewById(R.id.tabUnread);
        indicatorRead = findViewById(R.id.indicatorRead);
        indicatorUnread = findViewById(R.id.indicatorUnread);
        rvMemberList = findViewById(R.id.rvMemberList);
        tvEmpty = findViewById(R.id.tvEmpty);
        etSearch = findViewById(R.id.etSearchMember);

        rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        rvMemberList.setAdapter(adapter);
        rvMemberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls with no keyword count. While filtering, the adapter shows
                // only the matches, so reaching its end says nothing about how much of the list is
                // loaded.
                if (dy <= 0 || TextUtils.isEmpty(keyword) == false) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int last = layoutManager.findLastVisibleItemPosition();
                // Loads ahead when the last visible row is within four of the end. With 100 rows
                // shown, last = 96 meets 96 and triggers a load. Repeat triggers while a request
                // is in flight are dropped by the loading flag.
                if (last >= adapter.getItemCount() - 4) {
                    loadMore(showingRead);
                }
            }
        });

        View tabReadWrap = findViewById(R.id.tabReadWrap);
        View tabUnreadWrap = findViewById(R.id.tabUnreadWrap);
        // The tab wrappers may be absent from the layout, so the click handlers are attached only
        // when they exist.
        if (tabReadWrap != null) {
            tabReadWrap.setOnClickListener(v -> selectTab(true));
        }
        if (tabUnreadWrap != null) {
            tabUnreadWrap.setOnClickListener(v -> selectTab(false));
        }
        if (etSearch != null) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit re-filters the current tab locally and sends no request.
                    keyword = s == null ? "" : s.toString().trim();
                    bindCurrentTab();
                }
            });
        }
        bindTabLabels();
    }

    /**
     * Does nothing if the tab is already shown. Requests a page only when the new tab is still
     * empty, for example after its first request failed. loadMore still checks the finished and
     * loading flags.
     */
    private void selectTab(boolean showRead) {
        if (showingRead == showRead) {
            return;
        }
        showingRead = showRead;
        bindTabLabels();
        bindCurrentTab();
        if (showingRead ? readMembers.isEmpty() : unreadMembers.isEmpty()) {
            loadMore(showingRead);
        }
    }

    private void bindTabLabels() {
        // Shows the larger of the given count and the loaded size, so readCount 3 with 5 members
        // loaded gives a label of 5.
        int readShown = Math.max(readCount, readMembers.size());
        int unreadShown = Math.max(unreadCount, unreadMembers.size());
        if (tabRead != null) {
            tabRead.setText(getString(R.string.chat_read_members_tab_read, readShown));
            tabRead.setTextColor(showingRead ? 0xFF1C1C1C : 0xFF999999);
            tabRead.setTypeface(null, showingRead ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (tabUnread != null) {
            tabUnread.setText(getString(R.string.chat_read_members_tab_unread, unreadShown));
            tabUnread.setTextColor(showingRead ? 0xFF999999 : 0xFF1C1C1C);
            tabUnread.setTypeface(null, showingRead ? Typeface.NORMAL : Typeface.BOLD);
        }
        if (indicatorRead != null) {
            indicatorRead.setVisibility(showingRead ? View.VISIBLE : View.INVISIBLE);
        }
        if (indicatorUnread != null) {
            indicatorUnread.setVisibility(showingRead ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Builds a new filtered list on each call and hands it to the adapter, then swaps the list for
     * the empty view. The empty text follows the tab even when a search has simply matched
     * nothing.
     */
    private void bindCurrentTab() {
        List<GroupMemberEntity.MemberItem> source = showingRead ? readMembers : unreadMembers;
        List<GroupMemberEntity.MemberItem> filtered = new ArrayList<>();
        for (GroupMemberEntity.MemberItem item : source) {
            if (matchesKeyword(item)) {
                filtered.add(item);
            }
        }
        adapter.setNewData(filtered);
        boolean empty = filtered.isEmpty();
        if (rvMemberList != null) {
            rvMemberList.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (tvEmpty != null) {
            tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
            tvEmpty.setText(showingRead ? getString(R.string.chat_read_members_empty_read) : getString(R.string.chat_read_members_empty_unread));
        }
    }

    /**
     * Matches the display name without regard to case, or the keyword as a substring of the
     * decimal userId. The keyword "12" matches userId 51203.
     */
    private boolean matchesKeyword(GroupMemberEntity.MemberItem item) {
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        if (item == null) {
            return false;
        }
        String name = item.getDisplayName();
        if (name != null && name.toLowerCase().contains(keyword.toLowerCase())) {
            return true;
        }
        String id = String.valueOf(item.getUserId());
        return id.contains(keyword);
    }

    private void loadGroupProfiles() {
        UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Results from the observed request are used only when the rows are present and the code
        // is 0 or 200.
        userViewModel.loadGroupMembers(groupId, null, null, 1, 200)
                .observe(this, response -> {
                    if (response == null || response.getRows() == null) {
                        return;
                    }
                    if (response.getCode() != 0 && response.getCode() != 200) {
                        return;
                    }
                    for (GroupMemberEntity.MemberItem member : response.getRows()) {
                        if (member == null) {
                            continue;
                        }
                        profileCache.put(String.valueOf(member.getUserId()), member);
                    }
                    // Profiles may arrive after some SDK pages are already loaded, so those items
                    // are patched here. Pages that arrive later are patched in applyPage.
                    mergeProfiles(readMembers);
                    mergeProfiles(unreadMembers);
                    bindCurrentTab();
                });
    }

    private void mergeProfiles(List<GroupMemberEntity.MemberItem> members) {
        for (GroupMemberEntity.MemberItem item : members) {
            overlayProfile(item);
        }
    }

    /**
     * Fills only fields that are empty, so non-empty values from the SDK win. A role of 0 counts
     * as unset and is taken from the cache.
     */
    private void overlayProfile(GroupMemberEntity.MemberItem item) {
        if (item == null) {
            return;
        }
        GroupMemberEntity.MemberItem profile = profileCache.get(String.valueOf(item.getUserId()));
        if (profile == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getProfilePhoto())) {
            item.setProfilePhoto(profile.getProfilePhoto());
        }
        if (TextUtils.isEmpty(item.getNickName())) {
            item.setNickName(profile.getNickName());
        }
        if (TextUtils.isEmpty(item.getGroupNameCard())) {
            item.setGroupNameCard(profile.getGroupNameCard());
        }
        if (item.getRole() == 0) {
            item.setRole(profile.getRole());
        }
    }

    /**
     * Clears the loading flag first so the next request can go ahead. A null page marks the tab
     * finished, so its paging stops.
     */
    private void applyPage(boolean readType, V2TIMGroupMessageReadMemberList page) {
        if (readType) {
            readLoading = false;
        } else {
            unreadLoading = false;
        }
        if (page == null) {
            if (readType) {
                readFinished = true;
            } else {
                unreadFinished = true;
            }
            bindCurrentTab();
            return;
        }
        List<GroupMemberEntity.MemberItem> targetList = readType ? readMembers : unreadMembers;
        if (page.getMemberInfoList() != null) {
            for (V2TIMGroupMemberInfo sdkMember : page.getMemberInfoList()) {
                GroupMemberEntity.MemberItem entity = fromSdk(sdkMember);
                // Drops members whose id can't be turned into a number, and users already in the
                // list, found by a linear scan of the whole list.
                if (entity == null || containsUser(targetList, entity.getUserId())) {
                    continue;
                }
                overlayProfile(entity);
                targetList.add(entity);
            }
        }
        if (readType) {
            readNextSeq = page.getNextSeq();
            readFinished = page.isFinished();
            // The count grows to match the loaded members but never shrinks below what the caller
            // passed.
            if (targetList.size() > readCount) {
                readCount = targetList.size();
            }
        } else {
            unreadNextSeq = page.getNextSeq();
            unreadFinished = page.isFinished();
            if (targetList.size() > unreadCount) {
                unreadCount = targetList.size();
            }
        }
        // Labels are redrawn here because the counts may have changed, then the list for whichever
        // tab is showing.
        bindTabLabels();
        bindCurrentTab();
    }

    private static boolean containsUser(List<GroupMemberEntity.MemberItem> list, long userId) {
        for (GroupMemberEntity.MemberItem item : list) {
            if (item != null && item.getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the loading flag before the request. It is cleared in applyPage, in onError or in the
     * catch below. An error leaves finished and the cursor as they were, so a later scroll or tab
     * switch asks for the same nextSeq again.
     */
    private void loadMore(boolean readType) {
        if (sdkMessage == null) {
            return;
        }
        if (readType) {
            if (readLoading || readFinished) {
                return;
            }
            readLoading = true;
        } else {
            if (unreadLoading || unreadFinished) {
                return;
            }
            unreadLoading = true;
        }
        // 0 = 已读成员，1 = 未读成员
        int filter = readType ? 0 : 1;
        long nextSeq = readType ? readNextSeq : unreadNextSeq;
        try {
            V2TIMManager.getInstance().getMessageManager().getGroupMessageReadMemberList(
                    sdkMessage,
                    filter,
                    nextSeq,
                    PAGE_COUNT,
                    new V2TIMValueCallback<V2TIMGroupMessageReadMemberList>() {
                        @Override
                        public void onSuccess(V2TIMGroupMessageReadMemberList page) {
                            runOnUiThread(() -> applyPage(readType, page));
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.d(TAG, "read members failed: " + code + " " + desc);
                            runOnUiThread(() -> {
                                if (readType) {
                                    readLoading = false;
                                } else {
                                    unreadLoading = false;
                                }
                                bindCurrentTab();
                            });
                        }
                    });
        } catch (Exception e) {
            if (readType) {
                readLoading = false;
            } else {
                unreadLoading = false;
            }
            Log.w(TAG, "getGroupMessageReadMemberList", e);
        }
    }

    /**
     * Returns null when the SDK user id is empty or not a valid long, and such members are then
     * skipped. The nickname is the first non-empty value of name card, friend remark and nickname,
     * or "" when all are empty, which overlayProfile can then fill from the cache.
     */
    private static GroupMemberEntity.MemberItem fromSdk(V2TIMGroupMemberInfo sdkMember) {
        if (sdkMember == null || TextUtils.isEmpty(sdkMember.getUserID())) {
            return null;
        }
        GroupMemberEntity.MemberItem item = new GroupMemberEntity.MemberItem();
        try {
            item.setUserId(Long.parseLong(sdkMember.getUserID()));
        } catch (Exception ignored) {
            return null;
        }
        item.setNickName(firstNonEmpty(
                sdkMember.getNameCard(),
                sdkMember.getFriendRemark(),
                sdkMember.getNickName()));
        item.setGroupNameCard(sdkMember.getNameCard());
        item.setProfilePhoto(sdkMember.getFaceUrl());
        return item;
    }

    /**
     * Returns the first value that is neither null nor empty, or "" when there is none or values
     * is null.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value) == false) {
                return value;
            }
        }
        return "";
    }

    /**
     * Draws one member row: avatar, name, role tag and a divider. A click opens that member's
     * profile.
     */
    public static class MemberAdapter extends BaseQuickAdapter<GroupMemberEntity.MemberItem, BaseViewHolder> {

        public MemberAdapter() {
            super(R.layout.item_group_member_list, new ArrayList<>());
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, GroupMemberEntity.MemberItem item) {
            if (item == null) {
                return;
            }
            ShapeImageView avatar = helper.getView(R.id.ivMemberAvatar);
            // An empty photo URL shows the placeholder directly and skips loading an image.
            if (!TextUtils.isEmpty(item.getProfilePhoto())) {
                Glide.with(helper.itemView.getContext())
                        .load(item.getProfilePhoto())
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .into(avatar);
            } else {
                avatar.setImageResource(R.drawable.bg_avatar_friend);
            }
            // Shows the userId when there is no display name.
            helper.setText(R.id.tvMemberName, TextUtils.isEmpty(item.getDisplayName())
                    ? String.valueOf(item.getUserId()) : item.getDisplayName());
            ImRoleTag.bind(helper.getView(R.id.tvMemberRole), item);
            helper.setVisible(R.id.tvMuted, false);
            // The divider shows on every row but the last, and is hidden when the position is
            // unknown (-1).
            int position = helper.getBindingAdapterPosition();
            helper.setVisible(R.id.divider, position >= 0 && position < getItemCount() - 1);
            // The listener is set again on each bind, so it always uses the item currently bound
            // to this row.
            helper.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), FriendProfileActivity.class);
                intent.putExtra("user_id", item.getUserId());
                intent.putExtra("nickname", item.getDisplayName());
                intent.putExtra("avatar", item.getProfilePhoto());
                intent.putExtra("source", 4);
                intent.putExtra("source_content", getContext().getString(R.string.im_friend_source_group));
                getContext().startActivity(intent);
            });
        }
    }
}
