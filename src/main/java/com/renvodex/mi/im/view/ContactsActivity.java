/*
 * Shows the user's friends, fetched page by page from UserViewModel, with a search box that
 * filters by display name and a touchable letter strip that scrolls to a letter. allFriends holds
 * every row loaded so far, and applyFriendFilter is the single path that pushes it, filtered, into
 * the adapter. loadFriendList(true) restarts from page 1 on initData, on each onResume and on
 * swipe-to-refresh. loadFriendList(false) appends the next page when scrolling nears the end. The
 * loadingFriends and loadingMore flags guard against overlapping requests, and loadGeneration lets
 * a refresh discard an older load-more reply.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImFriendDisplayStore;
import com.renvodex.mi.im.adapter.ContactListAdapter;
import com.renvodex.mi.im.entity.FriendListEntity;

import androidx.annotation.NonNull;

import app.ui.binding.ContactsBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：搜索、字母索引、好友列表。
 */
public class ContactsActivity extends SimpleTitleActivity<ContactsBinding> {

    private static final int PAGE_SIZE = 20;
    /**
     * Index characters in strip order from top to bottom: 27 entries, with # last.
     */
    private static final String INDEX_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private EditText etSearch;
    private RecyclerView rvFriendList;
    private TextView tvLetterIndex;
    private SwipeRefreshLayout srlFriends;
    private ContactListAdapter adapter;
    private UserViewModel userViewModel;

    private List<FriendListEntity.FriendItem> allFriends = new ArrayList<>();
    /**
     * Page number last requested, counted from 1.
     */
    private int currentPage = 1;
    private boolean loadingFriends;
    private boolean loadingMore;
    /**
     * Bumped by each refresh; a load-more reply that carries an older value is discarded.
     */
    private int loadGeneration;
    /**
     * Total reported by the server. A value of 0 is treated as unknown and never stops paging.
     */
    private int totalFriends = 0;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_contacts;
    }

    @Override
    public String getTitleText() {
        return "通讯录";
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search_friend);
        rvFriendList = findViewById(R.id.rv_friend_list);
        tvLetterIndex = findViewById(R.id.tv_letter_index);
        srlFriends = findViewById(R.id.srl_friends);

        addTitleAddButton();

        adapter = new ContactListAdapter();
        adapter.setOnFriendClickListener(item -> {
            Intent intent = new Intent(this, FriendProfileActivity.class);
            intent.putExtra("user_id", item.getFriendId());
            intent.putExtra("nickname", item.getNickName());
            intent.putExtra("avatar", item.getProfilePhoto());
            startActivity(intent);
        });
        rvFriendList.setLayoutManager(new LinearLayoutManager(this));
        rvFriendList.setAdapter(adapter);

        if (srlFriends != null) {
            srlFriends.setOnRefreshListener(() -> loadFriendList(true));
        }

        rvFriendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0 || loadingFriends || loadingMore) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) {
                    return;
                }
                // Stops once every friend in the reported total has been loaded.
                if (allFriends.size() >= totalFriends && totalFriends > 0) {
                    return;
                }
                int lastVisible = manager.findLastVisibleItemPosition();
                // Prefetches within five rows of the end: with 20 rows, making row 15 visible
                // requests the next page.
                if (lastVisible >= adapter.getItemCount() - 5) {
                    loadFriendList(false);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                applyFriendFilter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bindLetterIndex();
        applyFriendFilter();
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadFriendList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each time the screen resumes. The call is dropped while a refresh is already
        // running, and it does nothing before initData has set userViewModel.
        loadFriendList(true);
    }

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    private void addTitleAddButton() {
        ViewGroup rightContainer = getTitleRightContainer();
        if (rightContainer == null) {
            return;
        }
        ImageView ivAdd = new ImageView(this);
        ivAdd.setImageResource(R.mipmap.icon_tongxunlu_jia);
        ivAdd.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Sizes are given in dp and converted to pixels: at density 3 the 10dp padding becomes
        // 30px and the 44dp width becomes 132px.
        int padding = Math.round(getResources().getDisplayMetrics().density * 10);
        ivAdd.setPadding(padding, padding, padding, padding);
        ivAdd.setOnClickListener(v -> startActivity(new Intent(this, AddFriendSearchActivity.class)));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                Math.round(getResources().getDisplayMetrics().density * 44),
                ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.END
        );
        rightContainer.addView(ivAdd, lp);
    }

    private void applyFriendFilter() {
        if (adapter == null) {
            return;
        }
        // The match is a trimmed, case-insensitive substring test on the display name. An empty
        // keyword passes allFriends itself, and items without a name never match.
        String keyword = etSearch == null ? "" : etSearch.getText().toString().trim();
        List<FriendListEntity.FriendItem> filtered = allFriends;
        if (!keyword.isEmpty()) {
            filtered = new ArrayList<>();
            String lower = keyword.toLowerCase();
            for (FriendListEntity.FriendItem item : allFriends) {
                String name = item.getDisplayName();
                if (name != null && name.toLowerCase().contains(lower)) {
                    filtered.add(item);
                }
            }
        }
        adapter.setFriends(filtered);
    }

    private void bindLetterIndex() {
        if (tvLetterIndex == null) {
            return;
        }
        StringBuilder letters = new StringBuilder();
        // One character per line spreads the letters evenly over the strip's height, which is what
        // jumpToLetter's proportional lookup relies on.
        for (int i = 0; i < INDEX_LETTERS.length(); i++) {
            if (i > 0) {
                letters.append('\n');
            }
            letters.append(INDEX_LETTERS.charAt(i));
        }
        tvLetterIndex.setText(letters.toString());
        // Returning true claims the gesture, so the strip keeps receiving MOVE and UP events after
        // DOWN.
        tvLetterIndex.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_MOVE
                    || action == MotionEvent.ACTION_UP) {
                jumpToLetter(event.getY(), v.getHeight());
            }
            return true;
        });
    }

    private void jumpToLetter(float y, int viewHeight) {
        if (viewHeight <= 0 || adapter == null) {
            return;
        }
        // 按触摸位置在索引条中的比例换算字母
        int index = (int) (y / viewHeight * INDEX_LETTERS.length());
        // A drag past the strip's edges gives a y outside 0..height, so the index is clamped. For
        // example, y = 150 in a 540px strip gives 150/540*27 = 7.5, truncated to 7, which is 'H'.
        if (index < 0) {
            index = 0;
        }
        if (index >= INDEX_LETTERS.length()) {
            index = INDEX_LETTERS.length() - 1;
        }
        char letter = INDEX_LETTERS.charAt(index);
        int position = adapter.positionForLetter(letter);
        // A letter with no friends yields a negative position and leaves the list where it is.
        if (position < 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) rvFriendList.getLayoutManager();
        if (manager != null) {
            // Offset 0 places the letter's first friend at the top edge.
            manager.scrollToPositionWithOffset(position, 0);
        }
    }

    private void loadFriendList(boolean isRefresh) {
        if (userViewModel == null) {
            return;
        }
        if (isRefresh) {
            // A refresh that arrives while one is running is dropped, not queued.
            if (loadingFriends) {
                return;
            }
            loadingFriends = true;
            // A refresh always restarts from page 1; any load-more still running is ignored.
            currentPage = 1;
            loadGeneration++;
            // Clearing loadingMore lets paging resume as soon as this refresh lands, without
            // waiting for the abandoned request.
            loadingMore = false;
        } else {
            if (loadingFriends || loadingMore) {
                return;
            }
            if (totalFriends > 0 && allFriends.size() >= totalFriends) {
                return;
            }
            loadingMore = true;
            // The page number is advanced before the request and given back if the request fails.
            currentPage++;
        }

        // Page and generation are captured so the callback judges the reply against the state at
        // request time.
        final int requestPage = currentPage;
        final int generation = loadGeneration;
        LiveData<FriendListEntity> liveData = userViewModel.getFriendList(null, null, requestPage, PAGE_SIZE);
        liveData.observe(this, result -> {
            // Detaches after the first emission, so each request is handled only once.
            liveData.removeObservers(this);
            // Refresh replies are always applied; only a load-more from an older generation is
            // skipped.
            if (!isRefresh && generation != loadGeneration) {
                return;
            }
            if (isRefresh) {
                loadingFriends = false;
            } else {
                loadingMore = false;
            }
            if (srlFriends != null) {
                srlFriends.setRefreshing(false);
            }
            // Codes 0 and 200 both count as success; a null result or null rows count as failure.
            if (result == null || (result.getCode() != 0 && result.getCode() != 200) || result.getRows() == null) {
                if (isRefresh) {
                    // A failed refresh empties the list and shows the server message if one came
                    // back.
                    allFriends = new ArrayList<>();
                    applyFriendFilter();
                    if (result != null && result.getMsg() != null) {
                        Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed page is handed back: if page 3 fails, currentPage returns to 2, so
                    // the next scroll asks for page 3 again.
                    currentPage = Math.max(1, requestPage - 1);
                }
                return;
            }
            totalFriends = result.getTotal();
            // Page 1 replaces the list; later pages are appended to it.
            if (isRefresh || requestPage <= 1) {
                allFriends = new ArrayList<>(result.getRows());
            } else {
                allFriends.addAll(result.getRows());
            }
            // Only the newly fetched rows go into the display store, and then the conversation
            // manager is asked to reapply friend displays.
            ImFriendDisplayStore.putFriends(result.getRows());
            IMConversationManager.getInstance().reapplyFriendDisplays();
            applyFriendFilter();
        });
    }
}
