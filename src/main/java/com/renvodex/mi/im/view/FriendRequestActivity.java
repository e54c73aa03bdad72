/*
 * Shows the new-friends list: it fetches recent and history friend requests in parallel through
 * UserViewModel, merges them into two sectioned groups and pages in more history as the user
 * scrolls near the bottom. A full load starts from initData, every onResume, pull-to-refresh and
 * every search keystroke. Each load bumps loadGeneration and clears the readiness flags, and any
 * answer from an older generation, or for text that no longer matches the search field, is
 * dropped. mergeAndShow draws nothing until both the recent answer and the first history page have
 * arrived. Tapping a row marks an unread request read, then opens the detail screen for the peer
 * user.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImFriendRequestRoles;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.adapter.FriendRequestAdapter;
import com.renvodex.mi.im.entity.FriendRequestEntity;

import app.ui.binding.ActivityFriendRequestBinding;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 新的朋友。
 */
public class FriendRequestActivity extends SimpleTitleActivity<ActivityFriendRequestBinding> {
    /**
     * Page size sent with every history request; also the fallback when a response reports a page
     * size of zero or less.
     */
    private static final int HISTORY_PAGE_SIZE = 20;

    private EditText etSearch;
    private TextView tvAddFriend;
    private RecyclerView rvList;
    private SwipeRefreshLayout swipeRefresh;
    private View layoutEmpty;
    private FriendRequestAdapter adapter;
    private UserViewModel userViewModel;

    /**
     * Replaced on each full load by the recent answer, copied through extractRows.
     */
    private List<FriendRequestEntity.FriendRequestItem> recentRows = new ArrayList<>();
    /**
     * Set to the first history page on a full load, then extended by each page that
     * loadMoreHistory receives.
     */
    private List<FriendRequestEntity.FriendRequestItem> historyRows = new ArrayList<>();
    /**
     * Search text the current load was started for, never null; sameSearch compares it with the
     * field so answers for outdated text are ignored.
     */
    private String pendingSearch = "";
    /**
     * Incremented once per full load; each callback captures the value it was issued under and
     * returns early on a mismatch.
     */
    private int loadGeneration;
    /**
     * recentReady and historyReady are both cleared per load, and mergeAndShow waits for both to
     * be true.
     */
    private boolean recentReady;
    private boolean historyReady;
    /**
     * Guards against overlapping page requests; cleared when a page answer arrives or a full load
     * resets state.
     */
    private boolean loadingMore;
    private boolean hasMoreHistory;
    /**
     * Last history page received, taken from the response's pageNum when it is positive.
     */
    private int historyPage = 1;
    private int historyTotal;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_friend_request;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.white;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_new_friends_title);
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search_friend_request);
        rvList = findViewById(R.id.rv_friend_request_list);
        tvAddFriend = findViewById(R.id.tv_add_friend);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        swipeRefresh = findViewById(R.id.swipe_friend_request);
        TextView tvEmpty = findViewById(R.id.tvEmpty);
        if (tvEmpty != null) {
            tvEmpty.setText(R.string.im_new_friends_empty);
            tvEmpty.setTextColor(0xFFD5D5D5);
        }

        adapter = new FriendRequestAdapter();
        adapter.setOnAvatarClickListener((item, position) -> markAsReadAndOpenDetail(item));
        adapter.setOnRequestActionListener((item, position) -> markAsReadAndOpenDetail(item));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        rvList.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // Paging fires only on downward scrolls, while no page is loading and more history exists.
        // It triggers once the last visible position is within four of the adapter count, which
        // includes section headers: with 22 rows (2 headers + 20 requests), position 18 or later
        // loads the next page.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0 || loadingMore || !hasMoreHistory) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    int last = manager.findLastVisibleItemPosition();
                    if (last >= adapter.getItemCount() - 4) {
                        loadMoreHistory();
                    }
                }
            }
        });
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(0xFF8FC321);
            // Refresh reloads with the current field text; the spinner is stopped only by the
            // first history-page callback.
            swipeRefresh.setOnRefreshListener(() -> loadFriendRequests(currentSearch(), true));
        }

        // Adds a text button to the title bar's right container that opens the add-friend search,
        // the same target as tvAddFriend.
        ViewGroup rightContainer = getTitleRightContainer();
        if (rightContainer != null) {
            TextView tvAdd = new TextView(this);
            int h = getResources().getDimensionPixelSize(R.dimen.dp_16);
            tvAdd.setText(R.string.im_new_friends_add);
            tvAdd.setTextColor(0xFF333333);
            tvAdd.setTextSize(15);
            tvAdd.setGravity(Gravity.CENTER);
            tvAdd.setPadding(h, 0, h, 0);
            tvAdd.setOnClickListener(v -> startActivity(new Intent(this, AddFriendSearchActivity.class)));
            rightContainer.addView(tvAdd, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        if (etSearch != null) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke restarts both queries. Answers for earlier loads are
                    // discarded by the load generation check.
                    loadFriendRequests(s.toString().trim(), true);
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }
        if (tvAddFriend != null) {
            tvAddFriend.setOnClickListener(v -> startActivity(new Intent(this, AddFriendSearchActivity.class)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh load that supersedes any load still in flight, so returning
        // from the detail screen shows updated read and status values.
        loadFriendRequests(currentSearch(), true);
    }

    @Override
    public void initData() {
        // loadFriendRequests uses userViewModel without a null check, so this assignment must
        // happen before any load runs.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadFriendRequests("", true);
    }

    /**
     * Field text trimmed, or "" when the field or its text is absent.
     */
    private String currentSearch() {
        return etSearch != null && etSearch.getText() != null ? etSearch.getText().toString().trim() : "";
    }

    /**
     * An empty search is sent to the view model as null. The recent and history requests are
     * issued independently and may answer in either order.
     */
    private void loadFriendRequests(String searchText, boolean resetPage) {
        pendingSearch = searchText == null ? "" : searchText;
        String search = pendingSearch.isEmpty() ? null : pendingSearch;
        recentReady = false;
        historyReady = false;
        historyPage = 1;
        hasMoreHistory = false;
        loadingMore = false;
        final int generation = ++loadGeneration;

        observeOnce(userViewModel.getFriendRequestRecent(search), response -> {
            if (!sameSearch() || generation != loadGeneration) {
                return;
            }
            recentRows = extractRows(response);
            recentReady = true;
            mergeAndShow();
        });

        observeOnce(userViewModel.getFriendRequestHistory(search, 1, HISTORY_PAGE_SIZE), response -> {
            if (!sameSearch() || generation != loadGeneration) {
                return;
            }
            historyRows = extractRows(response);
            historyTotal = response == null ? 0 : response.getTotal();
            // Example: pageNum 1, pageSize 20, total 45 gives 20 < 45, so more history exists;
            // after page 3, 60 < 45 is false and paging stops.
            historyPage = response == null || response.getPageNum() <= 0 ? 1 : response.getPageNum();
            int pageSize = response == null || response.getPageSize() <= 0 ? HISTORY_PAGE_SIZE : response.getPageSize();
            hasMoreHistory = historyPage * pageSize < historyTotal;
            historyReady = true;
            mergeAndShow();
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Reuses the current generation without incrementing it, so a page that answers after a full
     * reset is discarded instead of being appended to fresh rows.
     */
    private void loadMoreHistory() {
        if (loadingMore || !hasMoreHistory || userViewModel == null) {
            return;
        }
        loadingMore = true;
        String search = pendingSearch.isEmpty() ? null : pendingSearch;
        final int nextPage = historyPage + 1;
        final int generation = loadGeneration;
        observeOnce(userViewModel.getFriendRequestHistory(search, nextPage, HISTORY_PAGE_SIZE), response -> {
            // Cleared before the staleness check so that a discarded answer cannot leave paging
            // blocked.
            loadingMore = false;
            if (!sameSearch() || generation != loadGeneration) {
                return;
            }

            List<FriendRequestEntity.FriendRequestItem> rows = extractRows(response);
            if (!rows.isEmpty()) {
                historyRows.addAll(rows);
            }

            // Falls back to the requested page number when the response is null or reports none; a
            // total of zero or less keeps the previous total.
            historyPage = response == null || response.getPageNum() <= 0 ? nextPage : response.getPageNum();
            if (response != null && response.getTotal() > 0) {
                historyTotal = response.getTotal();
            }
            int pageSize = response == null || response.getPageSize() <= 0 ? HISTORY_PAGE_SIZE : response.getPageSize();
            hasMoreHistory = historyPage * pageSize < historyTotal;
            mergeAndShow();
        });
    }

    /**
     * Only codes 0 and 200 count as success; any other code, a null response or null rows gives an
     * empty list. The rows are copied, so later addAll calls never change the response's own list.
     */
    private List<FriendRequestEntity.FriendRequestItem> extractRows(FriendRequestEntity response) {
        if (response == null || (response.getCode() != 0 && response.getCode() != 200) || response.getRows() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(response.getRows());
    }

    private void markAsReadAndOpenDetail(FriendRequestEntity.FriendRequestItem item) {
        if (item == null) {
            return;
        }
        if (item.isRead()) {
            openFriendDetail(item);
            return;
        }
        // The returned code is not inspected: the item is flagged read locally and the detail
        // opens once the call answers.
        observeOnce(userViewModel.markFriendRequestRead(item.getId()), code -> {
            item.setRead(true);
            openFriendDetail(item);
        });
    }

    /**
     * History is keyed by id in a LinkedHashMap, and every id also present in recent is removed,
     * so each request shows only once and recent wins. Example: recent ids 5, 7 and history ids 7,
     * 3, 5, 2 give a recent section 5, 7 and an older section 3, 2. A repeated id within history
     * keeps its first position but takes its last item.
     */
    private void mergeAndShow() {
        if (!recentReady || !historyReady) {
            return;
        }
        LinkedHashMap<Long, FriendRequestEntity.FriendRequestItem> oldById = new LinkedHashMap<>();
        if (historyRows != null) {
            for (FriendRequestEntity.FriendRequestItem item : historyRows) {
                if (item != null) {
                    oldById.put(item.getId(), item);
                }
            }
        }
        List<FriendRequestEntity.FriendRequestItem> nearDays = new ArrayList<>();
        if (recentRows != null) {
            for (FriendRequestEntity.FriendRequestItem item : recentRows) {
                if (item != null) {
                    nearDays.add(item);
                    oldById.remove(item.getId());
                }
            }
        }
        List<FriendRequestEntity.FriendRequestItem> oldRows = new ArrayList<>(oldById.values());
        List<FriendRequestAdapter.Row> data = new ArrayList<>();
        if (!nearDays.isEmpty()) {
            data.add(FriendRequestAdapter.Row.section(getString(R.string.im_new_friends_recent), true));
            for (FriendRequestEntity.FriendRequestItem item : nearDays) {
                data.add(FriendRequestAdapter.Row.request(item));
            }
        }
        if (!oldRows.isEmpty()) {
            // The second argument is true for whichever header comes first, so the older header
            // gets true only when there is no recent section.
            data.add(FriendRequestAdapter.Row.section(getString(R.string.im_new_friends_older), nearDays.isEmpty()));
            for (FriendRequestEntity.FriendRequestItem item : oldRows) {
                data.add(FriendRequestAdapter.Row.request(item));
            }
        }
        adapter.setNewData(data);
        // When there are no rows the refresh layout is hidden along with the list, so
        // pull-to-refresh is not available while the empty view shows.
        boolean empty = nearDays.isEmpty() && oldRows.isEmpty();
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (swipeRefresh != null) {
            swipeRefresh.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Removes the wrapper before forwarding, so only the first value is delivered. Observation is
     * tied to this activity's lifecycle.
     */
    private <T> void observeOnce(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(this, new Observer<T>() {
            @Override
            public void onChanged(T response) {
                liveData.removeObserver(this);
                observer.onChanged(response);
            }
        });
    }

    /**
     * Direction and peer id are computed from the signed-in user's ids; a peer id of zero or less
     * shows a toast and opens nothing.
     */
    private void openFriendDetail(FriendRequestEntity.FriendRequestItem item) {
        Set<String> selfIds = ImIdentity.selfIds();
        int direction = ImFriendRequestRoles.direction(item.getFromUserId(), item.getToUserId(), selfIds, item.getRequestType());
        long peerUserId = ImFriendRequestRoles.peerId(item.getFromUserId(), item.getToUserId(), selfIds, item.getRequestType());
        if (peerUserId <= 0) {
            Toast.makeText(this, R.string.im_friend_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, FriendRequestDetailActivity.class);
        intent.putExtra("request_id", item.getId());
        intent.putExtra("user_id", peerUserId);
        intent.putExtra("from_user_id", item.getFromUserId());
        intent.putExtra("to_user_id", item.getToUserId());
        // Nickname is sent only when direction is not 0, remark only when direction is 0, and
        // request_type carries the computed direction, not the raw request type.
        intent.putExtra("nickname", direction == 0 || item.getNickName() == null ? "" : item.getNickName().trim());
        intent.putExtra("avatar", item.getProfilePhoto());
        intent.putExtra("gender", item.getGender() == null ? 0 : item.getGender());
        intent.putExtra("phone", item.getPhone() == null ? "" : item.getPhone());
        intent.putExtra("message", item.getContent() == null ? "" : item.getContent());
        intent.putExtra("request_type", direction);
        intent.putExtra("status", item.getStatus() == null ? 0 : item.getStatus());
        // Missing numeric fields default to 0, except source, which defaults to 1; missing strings
        // become "".
        intent.putExtra("source", item.getSource() == null ? 1 : item.getSource());
        intent.putExtra("source_content", item.getSourceContent() == null ? "" : item.getSourceContent());
        intent.putExtra("remark", direction == 0 && item.getRemark() != null ? item.getRemark() : "");
        startActivity(intent);
    }

    /**
     * True when the text a load started for still equals the trimmed field text.
     */
    private boolean sameSearch() {
        return TextUtils.equals(pendingSearch, currentSearch())
                || (pendingSearch.isEmpty() && currentSearch().isEmpty());
    }
}
