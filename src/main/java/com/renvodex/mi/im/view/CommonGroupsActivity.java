/*
 * Lists the CommonGroup entries for one user id, with search, pull-to-refresh and paging, and
 * opens a group chat when a row is tapped. start packs the user id, nickname and an optional seed
 * list into the intent. initView builds the list, search box and refresh and scroll listeners.
 * initData then seeds a CommonGroupsViewModel, observes its groups and ready state, and asks it to
 * load for the id read from the intent. The view model owns filtering and paging; this activity
 * forwards query, refresh and load-more calls and renders what comes back, and initData reads
 * adapter, so it relies on initView having run first.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.adapter.CommonGroupsAdapter;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.renvodex.mi.im.viewmodel.CommonGroupsViewModel;

import androidx.annotation.NonNull;

import app.ui.binding.CommonGroupsBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 共同群聊列表
 */
public class CommonGroupsActivity extends SimpleTitleActivity<CommonGroupsBinding> {

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_GROUPS = "groups";

    private ImageView ivSearchClear;
    private View layoutEmpty;
    private CommonGroupsViewModel viewModel;
    private CommonGroupsAdapter adapter;
    /**
     * Mirrors the view model's ready flag; the empty placeholder stays hidden until it is true, so
     * a list that has not loaded yet does not show as empty.
     */
    private boolean listReady;
    private String nickname;

    public static void start(Context context, long userId, String nickname,
                             ArrayList<FriendProfileEntity.CommonGroup> seedGroups) {
        Intent intent = new Intent(context, CommonGroupsActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_NICKNAME, nickname);
        if (seedGroups != null) {
            // The seed list is added only when given; for a missing extra getSerializableExtra
            // returns null, and so does seedGroups.
            intent.putExtra(KEY_GROUPS, seedGroups);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_common_groups;
    }

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_common_groups_title, displayName());
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(CommonGroupsViewModel.class);
        ArrayList<FriendProfileEntity.CommonGroup> seed = seedGroups();
        // Seeding before the observers are attached and before load lets the view model start from
        // the caller's groups; a null seed is passed through as is.
        viewModel.seed(seed);
        viewModel.getReady().observe(this, ready -> {
            // Boolean.TRUE.equals treats a null value as not ready; each ready change stops the
            // refresh spinner and re-checks the placeholder against what the adapter holds now.
            listReady = Boolean.TRUE.equals(ready);
            SwipeRefreshLayout srl = findViewById(R.id.srl_common_groups);
            if (srl != null) {
                srl.setRefreshing(false);
            }
            bindEmpty(adapter.getData());
        });
        viewModel.getGroups().observe(this, this::bindGroups);
        // readUserId returns 0 when no usable id is found, and load is still called with that 0.
        viewModel.load(readUserId());
    }

    @Override
    public void initView() {
        nickname = getIntent().getStringExtra(KEY_NICKNAME);
        // nickname is set first so displayName uses it here instead of reading the intent again.
        setCenterTitle(getString(R.string.im_common_groups_title, displayName()));

        EditText etSearch = findViewById(R.id.et_search_group);
        ivSearchClear = findViewById(R.id.iv_search_clear);
        layoutEmpty = findViewById(R.id.layout_common_groups_empty);
        RecyclerView rv = findViewById(R.id.rv_common_groups);
        SwipeRefreshLayout srl = findViewById(R.id.srl_common_groups);

        adapter = new CommonGroupsAdapter();
        // The adapter item at the clicked position goes to openGroupChat, which shows a toast for
        // a null item.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> openGroupChat(adapter.getItem(position)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        if (srl != null) {
            srl.setOnRefreshListener(() -> {
                if (viewModel != null) {
                    viewModel.refresh();
                } else {
                    // With no view model there is nothing to refresh, so the spinner is stopped at
                    // once instead of being left on.
                    srl.setRefreshing(false);
                }
            });
        }

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger paging.
                if (dy <= 0 || viewModel == null) {
                    return;
                }
                // Paging starts once the last visible row is within the final four: with 20 items,
                // index 16 or later calls loadMore, and it can fire again on each scroll event
                // inside that window.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 4) {
                    viewModel.loadMore();
                }
            }
        });

        ivSearchClear.setOnClickListener(v -> etSearch.setText(""));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null editable counts as an empty query; the clear icon shows only while there
                // is text, and every change, clearing included, goes to the view model.
                String query = s == null ? "" : s.toString();
                ivSearchClear.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
                if (viewModel != null) {
                    viewModel.setQuery(query);
                }
            }
        });
    }

    private void bindGroups(List<FriendProfileEntity.CommonGroup> groups) {
        // A null list is rendered as empty rather than skipped, which clears rows left from
        // before.
        List<FriendProfileEntity.CommonGroup> list = groups == null ? new ArrayList<>() : groups;
        adapter.setList(list);
        bindEmpty(list);
    }

    private void bindEmpty(List<FriendProfileEntity.CommonGroup> groups) {
        if (layoutEmpty == null) {
            return;
        }
        // The placeholder needs both ready and no groups; before ready it stays hidden even for an
        // empty list.
        boolean empty = listReady && (groups == null || groups.isEmpty());
        layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private long readUserId() {
        Intent intent = getIntent();
        if (intent == null) {
            return 0;
        }
        // getLongExtra yields 0 when the extra is missing or stored as another type, so a
        // non-positive result falls through to reading the raw bundle value.
        long id = intent.getLongExtra(KEY_USER_ID, 0);
        if (id > 0) {
            return id;
        }
        BaseBundle bundle = intent.getExtras();
        if (bundle == null || !bundle.containsKey(KEY_USER_ID)) {
            return 0;
        }
        Object value = bundle.get(KEY_USER_ID);
        // Covers ids stored as Integer or another Number, and numeric strings: 42 with surrounding
        // spaces is trimmed and parsed to 42, while a non-numeric string fails parsing and gives
        // 0.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<FriendProfileEntity.CommonGroup> seedGroups() {
        try {
            // An extra that is not an ArrayList raises ClassCastException here and becomes null;
            // the cast does not check element types.
            return (ArrayList<FriendProfileEntity.CommonGroup>) getIntent().getSerializableExtra(KEY_GROUPS);
        } catch (ClassCastException ignored) {
            return null;
        }
    }

    private String displayName() {
        // Prefers the field set in initView and falls back to the intent, so the title can be
        // built before initView runs; the result is never null.
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        String name = getIntent() == null ? null : getIntent().getStringExtra(KEY_NICKNAME);
        return TextUtils.isEmpty(name) ? "" : name;
    }

    private void openGroupChat(FriendProfileEntity.CommonGroup group) {
        if (group == null) {
            Toast.makeText(this, R.string.im_common_group_open_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // A null item and one whose id is empty after stripping give the same failure toast.
        String groupId = rawGroupId(group.getGroupId());
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, R.string.im_common_group_open_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, IMChatActivity.class);
        // The chat screen gets the bare group id as peerId, and conversationId is built from it by
        // IMConversationHelper with the group flag set.
        intent.putExtra("conversationId",
                IMConversationHelper.conversationId(true, groupId));
        intent.putExtra("peerId", groupId);
        intent.putExtra("isGroup", true);
        intent.putExtra("chatName", group.getGroupName());
        intent.putExtra("chatAvatar", group.getAvatar());
        startActivity(intent);
    }

    private static String rawGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return "";
        }
        // Strips a leading group_ prefix, which is six characters: group_123 becomes 123, and ids
        // without the prefix pass unchanged.
        return groupId.startsWith("group_") ? groupId.substring(6) : groupId;
    }
}
