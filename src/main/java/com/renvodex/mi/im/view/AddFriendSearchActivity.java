/*
 * Runs a friend/group search as the user types. Each edit restarts a short timer, and when it
 * fires a user lookup is sent, plus a group lookup if the keyword could be a group id. The two
 * replies are held until both have arrived, then merged into the adapter. A shared sequence
 * counter makes replies from superseded searches drop out. Submitting via the keyboard or the add
 * button can open the first result once it arrives; tapping a result opens either a group-join
 * page or a friend profile.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AddFriendSearchBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImQrRouter;
import com.renvodex.mi.im.adapter.AddFriendSearchAdapter;
import com.renvodex.mi.im.entity.SearchUserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友 - 搜索页
 */
public class AddFriendSearchActivity extends SimpleTitleActivity<AddFriendSearchBinding> {

    /**
     * Quiet period after the last edit before the automatic search runs; every edit cancels and
     * reposts the same runnable.
     */
    private static final long DEBOUNCE_MS = 350L;

    private UserViewModel userViewModel;
    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvConfirm;
    private AddFriendSearchAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks can cancel a pending debounced search before it
     * runs.
     */
    private final Runnable debounceSearch = this::runDebouncedSearch;

    /**
     * Generation number: each new search and each clear of the field increments it. Callbacks
     * capture the value at send time and ignore replies when it no longer matches. Example: typing
     * "ab" sends seq 1, then "abc" sends seq 2; a late reply for seq 1 is dropped.
     */
    private int searchSeq;
    /**
     * Set when the user lookup for the current seq has answered; groupReady starts true when no
     * group lookup is sent.
     */
    private boolean userReady;
    private boolean groupReady;
    /**
     * Set by the add button when the list was empty, so publishIfReady opens the first result of
     * the submitted search.
     */
    private boolean openFirstWhenReady;
    /**
     * Results held back until both lookups are done, then published together.
     */
    private AddFriendSearchAdapter.Item pendingUser;
    private AddFriendSearchAdapter.Item pendingGroup;
    /**
     * Keyword of the search last sent; used for highlighting and to derive the friend-request
     * source text.
     */
    private String lastKeyword = "";

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_add_friend_title);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_add_friend_search;
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search_friend);
        ivClear = findViewById(R.id.iv_search_clear);
        tvConfirm = findViewById(R.id.tv_confirm);
        RecyclerView rvResult = findViewById(R.id.rv_search_result);

        adapter = new AddFriendSearchAdapter();
        adapter.setOnItemClickListener((item, position) -> openItem(item));
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(adapter);

        // Clearing the text fires afterTextChanged, which resets the results and the sequence.
        ivClear.setOnClickListener(v -> {
            etSearch.setText("");
            etSearch.requestFocus();
        });

        tvConfirm.setOnClickListener(v -> onAddClicked());

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO) {
                // Cancels the pending automatic search so the same keyword is not searched twice.
                mainHandler.removeCallbacks(debounceSearch);
                search(currentKeyword(), true);
                return true;
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mainHandler.removeCallbacks(debounceSearch);
                updateClearButton();
                String keyword = s == null ? "" : s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // Bumping the sequence makes any in-flight replies for the old keyword be
                    // ignored.
                    searchSeq++;
                    lastKeyword = "";
                    openFirstWhenReady = false;
                    adapter.setKeyword("");
                    adapter.setData(null);
                    return;
                }
                mainHandler.postDelayed(debounceSearch, DEBOUNCE_MS);
            }
        });

        updateClearButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (etSearch == null) return;
        // Posted so focus and the keyboard request run after the field is laid out.
        etSearch.post(() -> {
            etSearch.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops a queued search from running after the screen is gone.
        mainHandler.removeCallbacks(debounceSearch);
        super.onDestroy();
    }

    private void runDebouncedSearch() {
        search(currentKeyword(), false);
    }

    /**
     * Opens the selected result, or else the first one. If there are no results yet, it starts a
     * submit search flagged to open the first hit when the replies arrive.
     */
    private void onAddClicked() {
        String keyword = currentKeyword();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, R.string.im_add_friend_search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        AddFriendSearchAdapter.Item selected = adapter.getSelected();
        if (selected == null) {
            selected = adapter.first();
        }
        if (selected != null) {
            openItem(selected);
            return;
        }
        openFirstWhenReady = true;
        mainHandler.removeCallbacks(debounceSearch);
        search(keyword, true);
    }

    /**
     * fromSubmit controls whether "empty" and "not found" toasts are shown and whether a result
     * may be auto-opened.
     */
    private void search(String keyword, boolean fromSubmit) {
        if (userViewModel == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            adapter.setData(null);
            if (fromSubmit) {
                Toast.makeText(this, R.string.im_add_friend_search_empty, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Keywords that ImQrRouter handles never reach the lookup; clearing the field then resets
        // the page through the text watcher.
        if (ImQrRouter.handle(this, keyword)) {
            etSearch.setText("");
            return;
        }

        lastKeyword = keyword;
        searchSeq++;
        int seq = searchSeq;
        pendingUser = null;
        pendingGroup = null;
        userReady = false;
        // Without a group lookup there is nothing to wait for on the group side, so only the user
        // reply gates publishing.
        groupReady = !looksLikeGroupId(keyword);
        adapter.setKeyword(keyword);

        LiveData<SearchUserEntity> userLiveData =
                userViewModel.searchUser(keyword, parseUserId(keyword));
        observeOnce(userLiveData, entity -> {
            if (seq != searchSeq) {
                return;
            }
            // A user counts as found only with an OK code, non-null data and a positive user id.
            pendingUser = isOk(entity) && entity.getData() != null
                    && entity.getData().getUserId() > 0
                    ? AddFriendSearchAdapter.Item.user(entity.getData())
                    : null;
            userReady = true;
            publishIfReady(seq, fromSubmit);
        });

        if (looksLikeGroupId(keyword)) {
            observeOnce(userViewModel.getGroupInfo(keyword), entity -> {
                if (seq != searchSeq) {
                    return;
                }
                // A group counts as found when it has either a non-empty groupId or a positive
                // numeric id.
                pendingGroup = entity != null && isOk(entity.getCode())
                        && entity.getData() != null
                        && (!TextUtils.isEmpty(entity.getData().getGroupId())
                        || entity.getData().getId() > 0)
                        ? AddFriendSearchAdapter.Item.group(entity.getData())
                        : null;
                groupReady = true;
                publishIfReady(seq, fromSubmit);
            });
        } else {
            // With no group lookup, this attempts to publish now; it returns unless the user reply
            // has already been handled.
            publishIfReady(seq, fromSubmit);
        }
    }

    /**
     * Publishes only for the current sequence once both sides are ready. The user is listed first,
     * then the group unless it duplicates the user.
     */
    private void publishIfReady(int seq, boolean fromSubmit) {
        if (seq != searchSeq || !userReady || !groupReady) {
            return;
        }

        List<AddFriendSearchAdapter.Item> items = new ArrayList<>();
        if (pendingUser != null) {
            items.add(pendingUser);
        }
        if (pendingGroup != null && !sameAsUser(pendingGroup, pendingUser)) {
            items.add(pendingGroup);
        }
        adapter.setKeyword(lastKeyword);
        adapter.setData(items);

        // An empty result also cancels any pending auto-open; the toast appears only for explicit
        // submits.
        if (items.isEmpty()) {
            openFirstWhenReady = false;
            if (fromSubmit) {
                Toast.makeText(this, R.string.im_add_friend_not_found, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (fromSubmit && openFirstWhenReady) {
            openFirstWhenReady = false;
            openItem(items.get(0));
        }
    }

    /**
     * Treats the group as a duplicate when its groupId equals the user id as text, e.g. user 12345
     * and group "12345" show only the user.
     */
    private boolean sameAsUser(AddFriendSearchAdapter.Item group, AddFriendSearchAdapter.Item user) {
        if (group == null || user == null || TextUtils.isEmpty(group.groupId)) {
            return false;
        }
        return String.valueOf(user.userId).equals(group.groupId);
    }

    /**
     * Type 2 items go to the group-join page. Other items go to the friend profile, except the
     * current account, which only gets a toast.
     */
    private void openItem(AddFriendSearchAdapter.Item item) {
        if (item == null) {
            return;
        }
        // type 2: group result
        if (item.type == 2) {
            if (TextUtils.isEmpty(item.groupId)) {
                Toast.makeText(this, R.string.im_group_join_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            GroupJoinActivity.start(this, item.groupId);
            return;
        }
        if (item.isMe) {
            Toast.makeText(this, R.string.im_friend_self, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, FriendProfileActivity.class);
        intent.putExtra("user_id", item.userId);
        intent.putExtra("nickname", item.name);
        intent.putExtra("avatar", item.avatar);
        intent.putExtra("source", 1);
        // Source label comes from the last searched keyword, not the current field text.
        intent.putExtra("source_content", sourceContent(lastKeyword));
        intent.putExtra("pending", item.pendingRequest);
        startActivity(intent);
    }

    private String currentKeyword() {
        return etSearch != null && etSearch.getText() != null
                ? etSearch.getText().toString().trim() : "";
    }

    private void updateClearButton() {
        if (ivClear == null || etSearch == null) {
            return;
        }
        boolean hasText = etSearch.getText() != null && etSearch.getText().length() > 0;
        ivClear.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }

    /**
     * Only 1 to 5 digit keywords become a numeric id, e.g. "42" gives 42 while "123456" gives
     * null.
     */
    private Long parseUserId(String keyword) {
        if (keyword == null || !keyword.matches("\\d{1,5}")) {
            return null;
        }
        try {
            return Long.parseLong(keyword);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Needs at least two characters, all from letters, digits and @#_-; e.g. "g_01" qualifies, "a"
     * and "张三" do not.
     */
    private boolean looksLikeGroupId(String keyword) {
        if (TextUtils.isEmpty(keyword) || keyword.length() < 2) {
            return false;
        }
        return keyword.matches("[A-Za-z0-9@#_-]+");
    }

    /**
     * Six or more digits map to the phone label, shorter all-digit keywords to the id label,
     * anything else to the search label; e.g. "123456" is phone, "42" is id.
     */
    private String sourceContent(String keyword) {
        if (keyword != null && keyword.matches("\\d{6,}")) {
            return getString(R.string.im_friend_source_phone);
        }
        if (keyword != null && keyword.matches("\\d+")) {
            return getString(R.string.im_friend_source_id);
        }
        return getString(R.string.im_friend_source_search);
    }

    private boolean isOk(SearchUserEntity entity) {
        return entity != null && isOk(entity.getCode());
    }

    /**
     * Both 0 and 200 are accepted as success codes.
     */
    private boolean isOk(int code) {
        return code == 0 || code == 200;
    }

    /**
     * The wrapper removes itself before forwarding, so each LiveData delivers at most one value to
     * this screen.
     */
    private <T> void observeOnce(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(this, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                liveData.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }
}
