/*
 * Shows a searchable list of friends from which the user picks one target to share to or to send
 * as a name card, or several members to invite to a call. Intent extras read in initView set the
 * mode. initData then loads either paged friends or one batch of group members through
 * UserViewModel, and each load ends in rebuild, which filters the friend list by a query into Row
 * items for TargetAdapter. Picking a target either sends an IM message at once (custom or text
 * share) and closes, or returns user and group id lists as the activity result. In call-invite
 * mode the activity and the adapter share the selected and excluded id sets, and at most nine
 * members can be selected.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.GroupListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import app.ui.binding.ChatForwardActivityBinding;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ChatForwardActivity extends ActivityBase<ChatForwardActivityBinding> {

    /**
     * Intent keys used both by the start helpers below and in the result intent, so callers read
     * the picked ids back with the same constants.
     */
    public static final String EXTRA_TEXT_SHARE = "text_share";
    public static final String EXTRA_USER_IDS = "user_ids";
    public static final String EXTRA_GROUP_IDS = "group_ids";
    public static final int REQUEST_FORWARD = 3101;
    /** 发名片 */
    public static final int REQUEST_NAMECARD = 3102;
    public static final String EXTRA_CUSTOM_SHARE_DESC = "custom_share_desc";

    public static final String EXTRA_CUSTOM_SHARE_DATA = "custom_share_data";

    /**
     * Request code for the group picker launched from the my-groups row; onActivityResult matches
     * on it to pass the picker's result through.
     */
    private static final int REQUEST_MY_GROUPS = 4104;

    /**
     * Row view types; the adapter constructor maps each one to its own item layout.
     */
    private static final int VIEW_NAMECARD = 3;

    private static final int VIEW_SECTION = 1;
    private static final int VIEW_TARGET = 2;

    /**
     * Rows asked for per friend-list request; also the fallback rule for whether another page
     * exists when the server reports no total.
     */
    private static final int FRIEND_PAGE_SIZE = 20;

    private RecyclerView rvTargets;
    private TargetAdapter adapter;
    /**
     * Rows currently shown, rebuilt from scratch by rebuild on every load or search change.
     */
    private final List<Row> all = new ArrayList<>();
    /**
     * Filled from getMyGroups only outside name-card and call-invite modes; used here for the
     * my-groups count label.
     */
    private final List<Target> groups = new ArrayList<>();
    private UserViewModel friendVm;
    /**
     * Friends in normal modes, or the group's other members in group call-invite mode; rebuild
     * filters this list.
     */
    private final List<Target> friends = new ArrayList<>();
    private boolean namecardMode;
    private boolean callInviteMode;
    private String callInviteGroupId;
    /**
     * Both sets are handed to the adapter by reference in initView, so changes made here show up
     * on the adapter's next bind. Insertion order is kept, so the result list follows the order of
     * selection.
     */
    private final Set<String> callInviteExcludeIds = new LinkedHashSet<>();
    private final Set<String> selectedCallInviteIds = new LinkedHashSet<>();
    private TextView tvCallInviteConfirm;
    private int friendTotal;
    /**
     * Last page merged into friends; it changes only after a successful response, so a failed
     * request is retried with the same page number.
     */
    private int friendPage = 1;
    /**
     * Set while a friend request is in flight; loadFriends and the scroll listener both check it
     * so that only one page request runs at a time.
     */
    private boolean friendLoading;
    private boolean friendHasMore = true;

    private void bindCallInviteConfirm() {
        // The confirm view can be missing from the layout, so every caller may run this without
        // checking.
        if (tvCallInviteConfirm == null) {
            return;
        }
        // The label shows the number selected; with nothing selected the button is disabled and
        // dimmed to 0.45 alpha, so finishCallInvite is normally reached only with a selection.
        tvCallInviteConfirm.setText(getString(R.string.chat_call_invite_confirm, selectedCallInviteIds.size()));
        tvCallInviteConfirm.setEnabled(!selectedCallInviteIds.isEmpty());
        tvCallInviteConfirm.setAlpha(selectedCallInviteIds.isEmpty() ? 0.45f : 1f);
    }

    private void bindMyGroupsCount() {
        TextView tv = findViewById(R.id.tvMyGroupsCount);
        if (tv != null) {
            tv.setText(String.valueOf(groups.size()));
        }
    }

    /**
     * Converts dp to pixels using the screen density, rounded to the nearest pixel; at density
     * 2.75, dp(10) is 27.5 and rounds to 28.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Called with the trimmed search text; the whole list is rebuilt rather than adjusted in
     * place.
     */
    private void filter(String q) {
        rebuild(q);
    }

    private void finishCallInvite() {
        // Guard for the empty case; a toast asks the user to select members and the activity stays
        // open.
        if (selectedCallInviteIds.isEmpty()) {
            Toast.makeText(this, "请选择通话成员", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        // Returns the selected ids in selection order, plus an empty group list so callers can
        // read both keys as in the other result path.
        data.putStringArrayListExtra(EXTRA_USER_IDS, new ArrayList<>(selectedCallInviteIds));
        data.putStringArrayListExtra(EXTRA_GROUP_IDS, new ArrayList<>());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Handles a single pick and chooses in this order: a custom share if both custom extras are
     * non-empty, else a text share if the text extra is non-empty, else an OK result with the
     * target's id. The start helpers store null text as an empty string, so isEmpty treats that
     * case as no share.
     */
    private void finishWith(Target t) {
        if (t == null || TextUtils.isEmpty(t.userId)) {
            Toast.makeText(this, "请选择对象", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> users = new ArrayList<>();
        ArrayList<String> groups = new ArrayList<>();
        // A group target's id goes into the group list and a user's into the user list, so exactly
        // one list has one entry.
        if (t.group) {
            groups.add(t.userId);
        } else {
            users.add(t.userId);
        }
        String customShareData = getIntent().getStringExtra(EXTRA_CUSTOM_SHARE_DATA);
        String customShareDesc = getIntent().getStringExtra(EXTRA_CUSTOM_SHARE_DESC);

        if (!TextUtils.isEmpty(customShareData) && !TextUtils.isEmpty(customShareDesc)) {
            sendCustomShare(customShareDesc, customShareData, t);
            return;
        }
        String textShare = getIntent().getStringExtra(EXTRA_TEXT_SHARE);
        if (!TextUtils.isEmpty(textShare)) {
            sendTextShare(textShare, t);
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_USER_IDS, users);
        data.putStringArrayListExtra(EXTRA_GROUP_IDS, groups);
        // Name-card extras are filled only for a user target; for a group target all three are
        // empty strings rather than absent.
        data.putExtra("namecardUserId", t.group ? "" : t.userId);
        data.putExtra("namecardNickName", t.group ? "" : t.name);
        data.putExtra("namecardAvatar", t.group ? "" : t.avatar);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Loads page 1 when reset is true, otherwise the next page, and merges it into friends. It
     * returns at once with no view model, while a request is running, or when appending and no
     * more pages exist.
     */
    private void loadFriends(boolean reset) {
        if (friendVm == null || friendLoading) {
            return;
        }
        if (!reset && !friendHasMore) {
            return;
        }
        friendLoading = true;
        // The page number is fixed before the request so the callback commits exactly the page
        // that was asked for.
        final int page = reset ? 1 : friendPage + 1;
        LiveData<FriendListEntity> data = friendVm.getFriendList("", null, page, FRIEND_PAGE_SIZE);
        data.observe(this, (FriendListEntity list) -> {
            // The observer removes itself on the first emission, so each call handles one response
            // and repeated calls do not build up observers.
            data.removeObservers(this);
            friendLoading = false;
            // Both 0 and 200 count as success codes; any other code, a null response or null rows
            // is treated as a failure.
            if (list != null && (list.getCode() == 0 || list.getCode() == 200) && list.getRows() != null) {
                friendTotal = list.getTotal();
                if (reset) {
                    friends.clear();
                    friendPage = 1;
                } else {
                    friendPage = page;
                }
                for (FriendListEntity.FriendItem f : list.getRows()) {
                    Target t = new Target();
                    // Uses friendId when positive, otherwise falls back to userId; e.g. friendId 0
                    // with userId 57 gives target id "57".
                    long fid = f.getFriendId() > 0 ? f.getFriendId() : f.getUserId();
                    t.userId = String.valueOf(fid);
                    t.name = f.getDisplayName();
                    t.avatar = f.getProfilePhoto();
                    t.group = false;
                    friends.add(t);
                }
                // With a total: after pages of 20, 20 and 5 rows against a total of 45,
                // friends.size() reaches 45 and paging stops. With no total, a full page of 20
                // rows means another page is assumed, and a shorter page ends paging.
                friendHasMore = friendTotal > 0
                        ? friends.size() < friendTotal
                        : list.getRows().size() >= FRIEND_PAGE_SIZE;
            } else if (reset) {
                friends.clear();
                friendHasMore = false;
            }
            // Rebuilds with an empty query, so the list shows every loaded friend after each page.
            rebuild("");
        });
    }

    /**
     * Loads up to 200 members of the call's group in one request and turns all but the logged-in
     * user into targets. The observer stays attached, so each emission clears and refills both the
     * list and the selection.
     */
    private void loadGroupCallInvitees(UserViewModel vm) {
        String me = V2TIMManager.getInstance().getLoginUser();
        // When the caller passed ids to exclude, nothing is preselected and the user chooses;
        // otherwise members are preselected as they arrive.
        boolean handedToUser = !callInviteExcludeIds.isEmpty();
        vm.loadGroupMembers(callInviteGroupId, null, null, 1, 200).observe(this, data -> {
            friends.clear();
            selectedCallInviteIds.clear();
            if (data != null && (data.getCode() == 0 || data.getCode() == 200) && data.getRows() != null) {
                for (GroupMemberEntity.MemberItem m : data.getRows()) {
                    if (m == null) {
                        continue;
                    }
                    String uid = String.valueOf(m.getUserId());
                    // Skips empty ids, the id "0" and the logged-in user, so a user cannot invite
                    // themselves.
                    if (TextUtils.isEmpty(uid) || "0".equals(uid) || uid.equals(me)) {
                        continue;
                    }
                    Target t = new Target();
                    t.userId = uid;
                    // Falls back to the numeric id when the member has no display name, so rows
                    // never show an empty title.
                    t.name = TextUtils.isEmpty(m.getDisplayName()) ? uid : m.getDisplayName();
                    t.avatar = m.getProfilePhoto();
                    t.group = false;
                    friends.add(t);
                    // Preselection stops at nine, the same cap that toggleCallInvite applies.
                    if (!handedToUser && !callInviteExcludeIds.contains(uid) && selectedCallInviteIds.size() < 9) {
                        selectedCallInviteIds.add(uid);
                    }
                }
            }
            rebuild("");
            bindCallInviteConfirm();
        });
    }

    /**
     * Matches case-insensitively as a substring of the name or of the id; an empty query matches
     * everything. For example, query "Ab" matches the name "Gabby".
     */
    private boolean match(Target t, String q) {
        if (TextUtils.isEmpty(q)) {
            return true;
        }
        String qq = q.toLowerCase();
        return (t.name != null && t.name.toLowerCase().contains(qq))
                || (t.userId != null && t.userId.toLowerCase().contains(qq));
    }

    private void rebuild(String query) {
        all.clear();

        List<Target> filteredFriends = new ArrayList<>();
        for (Target f : friends) {
            if (match(f, query)) {
                filteredFriends.add(f);
            }
        }

        // Inserts one section header before the ninth filtered friend, except in call-invite mode.
        // For ten matches the rows are eight friends, the header, then two friends, eleven in all;
        // with eight or fewer there is no header.
        for (int i = 0; i < filteredFriends.size(); i++) {
            if (i == 8 && !callInviteMode) {
                all.add(Row.section("我的关注"));
            }
            if (namecardMode) {
                all.add(Row.namecard(filteredFriends.get(i)));
            } else {
                all.add(Row.target(filteredFriends.get(i)));
            }
        }

        // Passes a copy so later clearing of all does not change the list the adapter holds.
        adapter.setNewData(new ArrayList<>(all));
    }

    /**
     * Sends the JSON as UTF-8 bytes in a custom message, with the description as its text and no
     * extension. The result toasts come from string resources.
     */
    private void sendCustomShare(String shareDesc, String dataJson, Target t) {
        byte[] payload = dataJson.getBytes(StandardCharsets.UTF_8);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                payload,
                shareDesc,
                null
        );
        // If no message is created, a failure toast appears, nothing is sent and the picker stays
        // open.
        if (message == null) {
            Toast.makeText(this, R.string.im_live_notice_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        sendMessage(message, t, getString(R.string.im_live_notice_share_sent), getString(R.string.im_live_notice_share_failed));
    }


    /**
     * Sends to a user when the target is a person and to a group otherwise; the other receiver is
     * null. Priority 0 is used, the message is not limited to online users, and no offline push
     * info is given.
     */
    private void sendMessage(V2TIMMessage msg, Target t, String okToast, String failToast) {
        V2TIMManager.getMessageManager().sendMessage(
                msg,
                t.group ? null : t.userId,
                t.group ? t.userId : null,
                0,
                false,
                null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage m) {
                        Toast.makeText(ChatForwardActivity.this, okToast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(ChatForwardActivity.this, failToast, Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // The activity closes right after the send is handed off and does not wait for the
        // callback; the success or failure toast comes later from the callback.
        finish();
    }

    /**
     * Creates a plain text message and sends it through the same path as custom shares, with fixed
     * toast texts.
     */
    private void sendTextShare(String shareText, Target t) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(shareText);
        if (msg == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        sendMessage(msg, t, "已分享", "分享失败");
    }

    public static void startForCallInvite(Activity act, int reqCode) {
        startForCallInvite(act, reqCode, null, null);
    }

    public static void startForCallInvite(Activity act, int reqCode, String groupId) {
        startForCallInvite(act, reqCode, groupId, null);
    }

    /**
     * Group id and exclusions are added only when non-empty. A missing group id makes initData
     * load paged friends instead of group members.
     */
    public static void startForCallInvite(Activity act, int reqCode, String groupId, ArrayList<String> excludeIds) {
        Intent it = new Intent(act, ChatForwardActivity.class);
        it.putExtra("callInviteMode", true);
        if (!TextUtils.isEmpty(groupId)) {
            it.putExtra("callInviteGroupId", groupId);
        }
        if (excludeIds != null && !excludeIds.isEmpty()) {
            it.putStringArrayListExtra("callInviteExcludeIds", excludeIds);
        }
        act.startActivityForResult(it, reqCode);
    }

    /**
     * Started without a result; the picked target gets the message directly from this activity.
     * Null arguments become empty strings, which finishWith treats as no custom share.
     */
    public static void startForCustomShare(Activity act, String shareDesc, String dataJson) {
        Intent it = new Intent(act, ChatForwardActivity.class);
        it.putExtra(EXTRA_CUSTOM_SHARE_DESC, shareDesc == null ? "" : shareDesc);
        it.putExtra(EXTRA_CUSTOM_SHARE_DATA, dataJson == null ? "" : dataJson);
        act.startActivity(it);
    }

    /**
     * Name-card mode shows the name-card row layout and returns the picked user's id, nickname and
     * avatar in the result.
     */
    public static void startForResult(Activity act, int reqCode, boolean namecardMode) {
        Intent it = new Intent(act, ChatForwardActivity.class);
        it.putExtra("namecardMode", namecardMode);
        act.startActivityForResult(it, reqCode);
    }

    public static void startForTextShare(Activity act, String shareText) {
        Intent it = new Intent(act, ChatForwardActivity.class);
        it.putExtra(EXTRA_TEXT_SHARE, shareText == null ? "" : shareText);
        act.startActivity(it);
    }

    /**
     * Adds or removes one user from the selection. Groups, empty ids and excluded ids are refused,
     * and adding is refused once nine are selected. Each change refreshes the whole list and the
     * confirm button so checkmarks and the count match the set.
     */
    private void toggleCallInvite(Target t) {
        if (t == null || TextUtils.isEmpty(t.userId) || t.group) {
            return;
        }
        if (callInviteExcludeIds.contains(t.userId)) {
            Toast.makeText(this, "该成员已在通话中或邀请中", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedCallInviteIds.contains(t.userId)) {
            selectedCallInviteIds.remove(t.userId);
        } else {
            if (selectedCallInviteIds.size() >= 9) {
                Toast.makeText(this, "最多选择9人", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedCallInviteIds.add(t.userId);
        }
        adapter.notifyDataSetChanged();
        bindCallInviteConfirm();
    }

    @Override
    public int getNavigationBarColorRes() {
        return android.R.color.white;
    }

    @Override
    public void initData() {
        friendVm = new ViewModelProvider(this).get(UserViewModel.class);

        // Group call invites load one member batch and return early, so neither friend paging nor
        // the group list is started.
        if (callInviteMode && !TextUtils.isEmpty(callInviteGroupId)) {
            loadGroupCallInvitees(friendVm);
            return;
        }

        loadFriends(true);

        // The group list is fetched only in plain share mode, where the my-groups row is visible.
        if (!namecardMode && !callInviteMode) {
            friendVm.getMyGroups("").observe(this, result -> {
                groups.clear();
                // Beyond the success code, the result must be a GroupListEntity; otherwise groups
                // stays empty and the count shows 0.
                if (result instanceof GroupListEntity && (result.getCode() == 0 || result.getCode() == 200)) {
                    List<GroupEntity.DataBean> list = result.getData();
                    if (list != null) {
                        for (GroupEntity.DataBean g : list) {
                            Target t = new Target();
                            t.userId = g.getGroupId();
                            t.name = g.getGroupName();
                            t.avatar = g.getAvatar();
                            t.memberCount = g.getMemberCount();
                            t.group = true;
                            groups.add(t);
                        }
                    }
                }
                rebuild("");
                bindMyGroupsCount();
            });
        }
    }

    @Override
    public int getStatusBarColorRes() {
        return 0;
    }

    @Override
    public ChatForwardActivityBinding initBinding() {
        return ChatForwardActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {
        // All modes come from intent extras; with none set the screen runs as a plain friend-share
        // picker.
        namecardMode = getIntent().getBooleanExtra("namecardMode", false);
        callInviteMode = getIntent().getBooleanExtra("callInviteMode", false);
        callInviteGroupId = getIntent().getStringExtra("callInviteGroupId");
        // Excluded ids are copied from the intent, skipping empty strings, so a blank entry cannot
        // block a real member.
        callInviteExcludeIds.clear();
        ArrayList<String> excludes = getIntent().getStringArrayListExtra("callInviteExcludeIds");
        if (excludes != null) {
            for (String uid : excludes) {
                if (!TextUtils.isEmpty(uid)) {
                    callInviteExcludeIds.add(uid);
                }
            }
        }
        tvCallInviteConfirm = findViewById(R.id.tvCallInviteConfirm);

        TextView tvShareTitle = findViewById(R.id.tvShareTitle);
        if (tvShareTitle != null) {
            if (callInviteMode) {
                tvShareTitle.setText("选择通话成员");
            } else if (namecardMode) {
                tvShareTitle.setText("选择想分享的名片");
                tvShareTitle.setTextSize(16f);
                tvShareTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            } else {
                tvShareTitle.setText("分享好友");
            }
        }
        View viewShareDismiss = findViewById(R.id.viewShareDismiss);
        if (viewShareDismiss != null) {
            viewShareDismiss.setOnClickListener(v -> finish());
        }
        View ivShareBack = findViewById(R.id.ivShareBack);
        if (ivShareBack != null) {
            ivShareBack.setOnClickListener(v -> finish());
        }
        EditText etSearch = findViewById(R.id.etSearch);
        rvTargets = findViewById(R.id.rvTargets);

        adapter = new TargetAdapter();
        rvTargets.setLayoutManager(new LinearLayoutManager(this));
        rvTargets.setAdapter(adapter);
        // Both the send button and a row tap lead to finishWith in normal modes; in call-invite
        // mode the checkbox and a row tap lead to toggleCallInvite.
        adapter.setOnSendClickListener(ChatForwardActivity.this::finishWith);
        adapter.setCallInviteMode(callInviteMode);
        adapter.setSelectedCallInviteIds(selectedCallInviteIds);
        adapter.setCallInviteExcludeIds(callInviteExcludeIds);
        adapter.setOnCallInviteToggleListener(this::toggleCallInvite);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Row positions index the adapter's data; a section row has no target, so taps on
            // headers do nothing.
            Row row = ChatForwardActivity.this.adapter.getItem(position);
            if (row != null && row.target != null) {
                if (callInviteMode) {
                    toggleCallInvite(row.target);
                } else {
                    finishWith(row.target);
                }
            }
        });

        rvTargets.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging runs only while scrolling down, with no request running and more pages
                // expected.
                if (dy <= 0 || friendLoading || !friendHasMore) {
                    return;
                }
                // Group members come in one batch, so there is no paging in that mode.
                if (callInviteMode && !TextUtils.isEmpty(callInviteGroupId)) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                // Loads the next page when the last visible row is within five of the end; with 21
                // rows (20 friends and a header), showing row 16 triggers it.
                if (lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 5) {
                    loadFriends(false);
                }
            }
        });

        if (tvCallInviteConfirm != null) {
            tvCallInviteConfirm.setVisibility(callInviteMode ? View.VISIBLE : View.GONE);
            tvCallInviteConfirm.setOnClickListener(v -> finishCallInvite());
            bindCallInviteConfirm();
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null editable counts as an empty query; whitespace around the query is trimmed
                // before matching.
                filter(s == null ? "" : s.toString().trim());
            }
        });

        if (namecardMode) {
            etSearch.setHint("搜索用户名字/ID号");
        } else if (callInviteMode) {
            etSearch.setHint("搜索成员");
        } else {
            etSearch.setHint("搜索");
        }
        View rowMyGroups = findViewById(R.id.rowMyGroups);
        View divMyGroups = findViewById(R.id.divMyGroups);
        // The my-groups row appears only in plain share mode; the divider is always visible but
        // gets a 10dp top margin when the row is hidden.
        boolean showShare = !namecardMode && !callInviteMode;
        if (rowMyGroups != null) {
            rowMyGroups.setVisibility(showShare ? View.VISIBLE : View.GONE);
        }
        if (divMyGroups != null) {
            divMyGroups.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) divMyGroups.getLayoutParams();
            if (lp != null) {
                lp.topMargin = showShare ? 0 : dp(10);
                divMyGroups.setLayoutParams(lp);
            }
        }
        if (rowMyGroups != null) {
            rowMyGroups.setOnClickListener(v -> MyGroupsPickerActivity.startForResult(this, REQUEST_MY_GROUPS));
        }

        View layoutShareSheet = findViewById(R.id.layoutShareSheet);
        if (layoutShareSheet != null) {
            // Sets the list's bottom padding to the navigation bar height plus 8dp and keeps the
            // other sides, so the last rows are not drawn under the bar. The insets are returned
            // unchanged for other views.
            ViewCompat.setOnApplyWindowInsetsListener(layoutShareSheet, (view, insets) -> {
                Insets sb = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                if (rvTargets != null) {
                    int left = rvTargets.getPaddingLeft();
                    int top = rvTargets.getPaddingTop();
                    int right = rvTargets.getPaddingRight();
                    rvTargets.setPadding(left, top, right, sb.bottom + dp(8));
                }
                return insets;
            });
        }
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful group pick is passed on unchanged as this activity's own result, and the
        // picker closes with it.
        if (requestCode == REQUEST_MY_GROUPS && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * One list entry: a section row carries only its title, while target and name-card rows carry
     * a Target; the type selects the layout.
     */
    public static class Row implements MultiItemEntity {
        int type;
        String section;
        Target target;

        public static Row namecard(Target t) {
            Row r = new Row();
            r.type = VIEW_NAMECARD;
            r.target = t;
            return r;
        }

        public static Row section(String s) {
            Row r = new Row();
            r.type = VIEW_SECTION;
            r.section = s;
            return r;
        }

        public static Row target(Target t) {
            Row r = new Row();
            r.type = VIEW_TARGET;
            r.target = t;
            return r;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * A pick target; userId holds a user id, or a group id when group is true.
     */
    public static class Target {
        String userId;
        String name;
        String avatar;
        boolean group;
        /** >0 时名称后显示群内人数，如 xxx（5） */
        int memberCount;
    }

    public interface OnCallInviteToggleListener {
        void onToggle(Target t);
    }

    public interface OnSendClickListener {
        void onSend(Target t);
    }

    /**
     * Binds rows for all three view types and, in call-invite mode, shows checkboxes driven by the
     * two id sets passed in from the activity.
     */
    public static class TargetAdapter extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {

        private OnSendClickListener sendClickListener;
        private Set<String> selectedCallInviteIds = new LinkedHashSet<>();
        private Set<String> callInviteExcludeIds = new LinkedHashSet<>();
        private boolean callInviteMode;
        private OnCallInviteToggleListener callInviteToggleListener;

        public TargetAdapter() {
            super(new ArrayList<>());
            addItemType(VIEW_SECTION, R.layout.item_chat_forward_section);
            addItemType(VIEW_TARGET, R.layout.item_chat_forward_target);
            addItemType(VIEW_NAMECARD, R.layout.item_chat_namecard_target);
        }

        public void setCallInviteExcludeIds(Set<String> ids) {
            // Stores the given set itself rather than a copy, so the caller's later changes are
            // seen on the next bind; null becomes an empty set.
            this.callInviteExcludeIds = ids == null ? new LinkedHashSet<>() : ids;
        }

        public void setCallInviteMode(boolean callInviteMode) {
            this.callInviteMode = callInviteMode;
        }

        public void setOnCallInviteToggleListener(OnCallInviteToggleListener listener) {
            this.callInviteToggleListener = listener;
        }

        public void setOnSendClickListener(OnSendClickListener listener) {
            this.sendClickListener = listener;
        }

        public void setSelectedCallInviteIds(Set<String> ids) {
            this.selectedCallInviteIds = ids == null ? new LinkedHashSet<>() : ids;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Row row) {
            if (row.type == VIEW_SECTION) {
                holder.setText(R.id.tvSection, row.section);
                return;
            }
            // VIEW_NAMECARD 与 VIEW_TARGET 走同一套绑定
            final Target t = row.target;
            if (t == null) {
                return;
            }
            // A group with a positive member count gets it in full-width brackets; a group named
            // "Team" with 5 members shows as "Team（5）".
            String title = t.name == null ? "" : t.name;
            if (t.group && t.memberCount > 0) {
                title = title + "（" + t.memberCount + "）";
            }
            holder.setText(R.id.tvName, title);
            ImageView iv = holder.getView(R.id.ivAvatar);
            // Both branches set an image because holders are reused, so a row without an avatar
            // must not keep a previous row's picture.
            if (!TextUtils.isEmpty(t.avatar)) {
                Glide.with(getContext())
                        .load(t.avatar)
                        .placeholder(R.drawable.bg_avatar_friend)
                        .into(iv);
            } else {
                iv.setImageResource(R.drawable.bg_avatar_friend);
            }

            // The checkbox and send view are looked up by id, and either may be missing in a given
            // layout, so both are null-checked.
            ImageView cb = holder.itemView.findViewById(R.id.cbSelect);
            View tvSend = holder.itemView.findViewById(R.id.tvSend);
            if (callInviteMode) {
                if (tvSend != null) {
                    tvSend.setVisibility(View.GONE);
                }
                if (cb != null) {
                    cb.setVisibility(View.VISIBLE);
                    // An excluded member always shows unchecked even if its id is in the
                    // selection, and both its checkbox and its row are dimmed.
                    boolean excluded = callInviteExcludeIds.contains(t.userId);
                    boolean checked = !excluded && selectedCallInviteIds.contains(t.userId);
                    cb.setImageResource(checked ? R.drawable.ic_im_call_member_checked
                            : R.drawable.ic_im_kick_unchecked);
                    cb.setSelected(checked);
                    cb.setAlpha(excluded ? 0.35f : 1f);
                    holder.itemView.setAlpha(excluded ? 0.55f : 1f);
                    cb.setOnClickListener(v -> {
                        if (callInviteToggleListener != null) {
                            callInviteToggleListener.onToggle(t);
                        }
                    });
                }
            } else {
                // Alpha and visibility are reset in this branch as well because recycled holders
                // may carry call-invite styling.
                holder.itemView.setAlpha(1f);
                if (cb != null) {
                    cb.setVisibility(View.GONE);
                }
                if (tvSend != null) {
                    tvSend.setVisibility(View.VISIBLE);
                    // The listener captures this row's target, so a tap sends to the row that was
                    // bound.
                    tvSend.setOnClickListener(v -> {
                        if (sendClickListener != null) {
                            sendClickListener.onSend(t);
                        }
                    });
                }
            }
        }
    }
}
