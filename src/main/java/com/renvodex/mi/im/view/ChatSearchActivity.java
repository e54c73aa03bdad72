/*
 * In-conversation message search screen with a search box, shortcut entries and a result list.
 * Typing is debounced into search(), which takes a new searchSeq token, makes sure the IM SDK is
 * logged in, and then calls performSearch. performSearch first tries the SDK's local keyword
 * search; if that finds nothing or fails, scanLocalHistory pages backwards through local history
 * and matches each message itself. Every path ends in showResults, which applies the history
 * cutoff and updates the list. Each callback compares its captured seq with searchSeq and drops
 * its result once a newer search or showIdleState has moved the token on. The group-owner shortcut
 * resolves the owner's id from SDK group info, then from UserViewModel, and holds the click in
 * pendingOwnerSearch until the id arrives.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.IMHistoryCutoff;
import com.renvodex.mi.im.IMMessagePreview;
import com.renvodex.mi.im.ImSdkErrorText;
import com.renvodex.mi.im.adapter.ChatSearchResultAdapter;
import com.renvodex.mi.live.service.IMLoginHelper;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.ui.binding.ChatSearchBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话内搜索页：搜索框、空状态快捷入口、结果列表。
 */
public class ChatSearchActivity extends SimpleTitleActivity<ChatSearchBinding> {

    /**
     * Intent extra keys read by initView; KEY_KEYWORD is optional and only written when non-empty.
     */
    public static final String KEY_PEER_ID = "peerId";
    public static final String KEY_IS_GROUP = "isGroup";
    public static final String KEY_CHAT_NAME = "chatName";
    public static final String KEY_CHAT_AVATAR = "chatAvatar";
    public static final String KEY_KEYWORD = "keyword";

    /**
     * Result cap, used both as the SDK search page size and as the stop point for matches gathered
     * by the history scan.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * The history scan reads 100 messages per request and stops once 2000 have been read, so it
     * makes at most 20 requests per search.
     */
    private static final int HISTORY_PAGE = 100;
    private static final int HISTORY_MAX_SCAN = 2000;
    private static final long DEBOUNCE_MS = 350L;

    private String peerId;
    private String conversationId;
    private boolean isGroup;
    private String chatName;
    private String chatAvatar;
    /**
     * When non-null, restricts results to messages from this sender. search() sets it, and typing,
     * clearing or the idle state resets it.
     */
    private String senderFilter;

    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvEmpty;
    private View layoutShortcuts;
    private View shortcutOwner;
    private View shortcutMedia;
    private RecyclerView rvResults;
    private ChatSearchResultAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Token for the current search. search() and showIdleState increment it, and every async
     * callback returns early if its captured value no longer matches.
     */
    private int searchSeq;

    /**
     * Set only around programmatic setText calls so the TextWatcher does not treat them as user
     * edits.
     */
    private boolean ignoreSearchTextChange;

    private UserViewModel userViewModel;
    private String ownerUserId;
    /**
     * Stays true after the first load attempt, so later calls skip the SDK lookup and go to the
     * API or the pending search.
     */
    private boolean ownerLoadStarted;
    /**
     * Records an owner-shortcut click that arrived before ownerUserId was known;
     * maybeRunPendingOwnerSearch consumes it.
     */
    private boolean pendingOwnerSearch;
    private String pendingKeyword;

    /**
     * Kept as a single instance so removeCallbacks can cancel the exact Runnable that postDelayed
     * queued.
     */
    private final Runnable debounceSearch = this::runDebouncedSearch;

    /**
     * 启动会话内搜索。
     *
     * @param context   上下文
     * @param peerId    会话对方 id（C2C userId 或 groupId）
     * @param isGroup   是否群聊
     * @param chatName  会话名称
     * @param chatAvatar 会话头像
     */
    public static void start(Context context, String peerId, boolean isGroup, String chatName, String chatAvatar) {
        // Passes a null keyword, so no KEY_KEYWORD extra is written and the page opens in the idle
        // state.
        start(context, peerId, isGroup, chatName, chatAvatar, null);
    }

    /** @param keyword 非空时预填关键词并自动搜索 */
    public static void start(Context context, String peerId, boolean isGroup, String chatName, String chatAvatar,
            String keyword) {
        Intent intent = new Intent(context, ChatSearchActivity.class);
        intent.putExtra(KEY_PEER_ID, peerId);
        intent.putExtra(KEY_IS_GROUP, isGroup);
        intent.putExtra(KEY_CHAT_NAME, chatName);
        intent.putExtra(KEY_CHAT_AVATAR, chatAvatar);
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra(KEY_KEYWORD, keyword);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_chat_search;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.chat_search_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    @Override
    public void initView() {
        // stripPeerPrefix turns a null or empty extra into "", so peerId is never null.
        peerId = stripPeerPrefix(getIntent().getStringExtra(KEY_PEER_ID));
        isGroup = getIntent().getBooleanExtra(KEY_IS_GROUP, false);
        chatName = getIntent().getStringExtra(KEY_CHAT_NAME);
        chatAvatar = getIntent().getStringExtra(KEY_CHAT_AVATAR);
        // The conversation id is built from the stripped peerId. IMHistoryCutoff.ensure runs for
        // it before any search, and later searches read the cutoff through IMHistoryCutoff.cached.
        conversationId = IMConversationHelper.conversationId(isGroup, peerId);
        IMHistoryCutoff.ensure(conversationId, null);

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        etSearch = findViewById(R.id.etSearch);
        ivClear = findViewById(R.id.ivClear);
        tvEmpty = findViewById(R.id.tvEmpty);
        layoutShortcuts = findViewById(R.id.layoutShortcuts);
        shortcutOwner = findViewById(R.id.shortcutOwner);
        shortcutMedia = findViewById(R.id.shortcutMedia);
        rvResults = findViewById(R.id.rvResults);
        adapter = new ChatSearchResultAdapter(this::openMessage);
        rvResults.setLayoutManager(new LinearLayoutManager(this));
        rvResults.setAdapter(adapter);

        // 按下结果区时收起键盘
        rvResults.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
            }
            return false;
        });

        // Shortcut views are null-checked; the owner shortcut is only visible in group chats.
        if (shortcutOwner != null) {
            shortcutOwner.setVisibility(isGroup ? View.VISIBLE : View.GONE);
            shortcutOwner.setOnClickListener(v -> searchOwnerSpeak());
        }

        if (shortcutMedia != null) {
            shortcutMedia.setOnClickListener(v -> {
                hideKeyboard();
                ChatMediaActivity.start(this, peerId, isGroup, false);
            });
        }

        // Clears the text without firing the watcher, then resets the filters. showIdleState bumps
        // searchSeq, so any search still in flight is discarded.
        ivClear.setOnClickListener(v -> {
            hideKeyboard();
            clearSearchFieldQuietly();
            senderFilter = null;
            pendingOwnerSearch = false;
            adapter.setKeyword("");
            adapter.setData(Collections.emptyList());
            showIdleState();
        });

        // Keyboard search, done or go actions cancel the pending debounce and search at once, with
        // no sender filter.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO) {
                mainHandler.removeCallbacks(debounceSearch);
                hideKeyboard();
                search(etSearch.getText().toString(), null);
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
                if (ignoreSearchTextChange) {
                    return;
                }
                mainHandler.removeCallbacks(debounceSearch);
                updateClearButton();
                // Trimmed, so whitespace-only input counts as empty and returns the page to the
                // idle state.
                String text = s == null ? "" : s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    pendingKeyword = "";
                    senderFilter = null;
                    pendingOwnerSearch = false;
                    adapter.setKeyword("");
                    adapter.setData(Collections.emptyList());
                    showIdleState();
                    return;
                }
                // Any typed change drops the owner filter, so an owner search is replaced by a
                // plain keyword search after the debounce.
                senderFilter = null;
                pendingOwnerSearch = false;
                mainHandler.postDelayed(debounceSearch, DEBOUNCE_MS);
            }
        });

        String preset = getIntent().getStringExtra(KEY_KEYWORD);
        if (!TextUtils.isEmpty(preset)) {
            // setText fires the watcher, which queues a debounced search; removeCallbacks cancels
            // it so the preset keyword is searched only once. The focus and keyboard request is
            // posted so it runs after the view is attached.
            etSearch.setText(preset);
            etSearch.setSelection(preset.length());
            mainHandler.removeCallbacks(debounceSearch);
            search(preset, null);
            etSearch.post(() -> {
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        } else {
            showIdleState();
        }
        // The owner id is fetched up front for groups, so the owner shortcut can usually search
        // without waiting.
        if (isGroup) {
            loadOwnerUserId();
        }
    }

    @Override
    public void onDestroy() {
        // Stops a queued debounce from running search() after the activity is gone.
        mainHandler.removeCallbacks(debounceSearch);
        super.onDestroy();
    }

    @Override
    public void initData() {
    }

    /**
     * Reads the field when the timer fires, so the latest text is searched; search() does the
     * trimming.
     */
    private void runDebouncedSearch() {
        if (etSearch == null) {
            return;
        }
        String text = etSearch.getText() == null ? "" : etSearch.getText().toString();
        search(text, null);
    }

    private void clearSearchFieldQuietly() {
        if (etSearch == null) {
            return;
        }
        ignoreSearchTextChange = true;
        etSearch.setText("");
        ignoreSearchTextChange = false;
        updateClearButton();
    }

    private void updateClearButton() {
        if (ivClear == null || etSearch == null) {
            return;
        }
        CharSequence text = etSearch.getText();
        // The clear button also shows when only a sender filter is active, as in an owner search
        // with an empty box.
        boolean visible = (text != null && text.length() > 0) || !TextUtils.isEmpty(senderFilter);
        ivClear.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs one search for a keyword, an optional sender, or both. With neither, it returns to
     * idle. Otherwise it takes a new seq, hides the shortcuts and the empty text, and runs
     * performSearch directly or after login.
     */
    private void search(String rawKeyword, String senderId) {
        final String keyword = rawKeyword == null ? "" : rawKeyword.trim();
        // The sender filter is stored before the emptiness check, because an owner search passes
        // an empty keyword and relies on it.
        senderFilter = TextUtils.isEmpty(senderId) ? null : senderId;
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(senderFilter)) {
            adapter.setData(Collections.emptyList());
            showIdleState();
            return;
        }
        pendingKeyword = keyword;
        adapter.setKeyword(keyword);
        final int seq = ++searchSeq;
        hideShortcuts();
        tvEmpty.setVisibility(View.GONE);

        // With no conversation or peer id, nothing can be queried, so an empty result is shown for
        // this seq.
        if (TextUtils.isEmpty(conversationId) && TextUtils.isEmpty(peerId)) {
            showResults(seq, keyword, Collections.emptyList());
            return;
        }
        // Login callbacks may arrive off the main thread, so they hop to it and check seq before
        // searching or reporting an error.
        if (!IMLoginHelper.isLogged()) {
            IMLoginHelper.ensureLoggedIn(getApplicationContext(), new IMLoginHelper.IMLoginCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> {
                        if (seq != searchSeq) {
                            return;
                        }
                        performSearch(seq, keyword);
                    });
                }

                @Override
                public void onError(int code, String desc) {
                    runOnUiThread(() -> {
                        if (seq != searchSeq) {
                            return;
                        }
                        Toast.makeText(ChatSearchActivity.this,
                                ImSdkErrorText.forUser(ChatSearchActivity.this, "搜索失败", code, desc),
                                Toast.LENGTH_SHORT).show();
                        showResults(seq, keyword, Collections.emptyList());
                    });
                }
            });
            return;
        }
        performSearch(seq, keyword);
    }

    private void performSearch(int seq, String keyword) {
        // With no conversation id, the SDK search cannot be scoped, so the history scan is used
        // directly.
        if (TextUtils.isEmpty(conversationId)) {
            scanLocalHistory(seq, keyword, null, new ArrayList<>(), 0);
            return;
        }
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setConversationID(conversationId);
        // The keyword list is only set for a non-empty keyword; an owner search relies on the
        // sender list alone.
        if (!TextUtils.isEmpty(keyword)) {
            List<String> keywords = new ArrayList<>();
            keywords.add(keyword);
            param.setKeywordList(keywords);
            param.setKeywordListMatchType(0);
        }
        if (!TextUtils.isEmpty(senderFilter)) {
            param.setSenderUserIDList(Collections.singletonList(senderFilter));
        }
        param.setSearchTimePosition(0);
        param.setSearchTimePeriod(0);
        param.setPageIndex(0);
        param.setPageSize(PAGE_SIZE);

        // Non-empty hits are shown as they are. An empty hit list falls through to the history
        // scan, which matches text with IMMessagePreview.matchesKeyword.
        V2TIMManager.getMessageManager().searchLocalMessages(param, new V2TIMValueCallback<V2TIMMessageSearchResult>() {
            @Override
            public void onSuccess(V2TIMMessageSearchResult result) {
                if (seq != searchSeq) {
                    return;
                }
                List<V2TIMMessage> messages = collectSearchMessages(result);
                if (!messages.isEmpty()) {
                    showResults(seq, keyword, messages);
                } else {
                    scanLocalHistory(seq, keyword, null, new ArrayList<>(), 0);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (seq != searchSeq) {
                    return;
                }
                // A not-ready SDK error ends the search with a toast and an empty list. Any other
                // error tries the history scan instead.
                if (ImSdkErrorText.isSdkNotReady(code, desc)) {
                    Toast.makeText(ChatSearchActivity.this,
                            ImSdkErrorText.forUser(ChatSearchActivity.this, "搜索失败", code, desc),
                            Toast.LENGTH_SHORT).show();
                    showResults(seq, keyword, Collections.emptyList());
                    return;
                }
                scanLocalHistory(seq, keyword, null, new ArrayList<>(), 0);
            }
        });
    }

    /**
     * Flattens all result items into one list, skipping null items and messages from other senders
     * when a sender filter is set.
     */
    private List<V2TIMMessage> collectSearchMessages(V2TIMMessageSearchResult result) {
        List<V2TIMMessage> list = new ArrayList<>();
        if (result == null || result.getMessageSearchResultItems() == null) {
            return list;
        }
        for (V2TIMMessageSearchResultItem item : result.getMessageSearchResultItems()) {
            if (item == null || item.getMessageList() == null) {
                continue;
            }
            for (V2TIMMessage message : item.getMessageList()) {
                if (!matchesSender(message)) {
                    continue;
                }
                list.add(message);
            }
        }
        return list;
    }

    /**
     * With no filter, or for a null message, the check passes.
     */
    private boolean matchesSender(V2TIMMessage message) {
        if (TextUtils.isEmpty(senderFilter) || message == null) {
            return true;
        }
        return senderFilter.equals(message.getSender());
    }

    /**
     * 本地搜索无结果或不可用时，从最新消息起向更早的消息分页扫描本地历史，
     * 直到凑满一页结果、达到扫描上限或遇到历史截断点。
     */
    private void scanLocalHistory(final int seq, final String keyword, final V2TIMMessage lastMsg,
            final List<V2TIMMessage> acc, final int scanned) {
        // Recursive pager: each call fetches one page older than lastMsg, adds matches to acc, and
        // either recurses or shows acc. The seq check stops stale chains between pages.
        if (seq != searchSeq) {
            return;
        }
        // Stops before any request when there is no peer, when the scan limit is reached, or when
        // a full page of matches is already collected.
        if (TextUtils.isEmpty(peerId) || scanned >= HISTORY_MAX_SCAN || acc.size() >= PAGE_SIZE) {
            showResults(seq, keyword, acc);
            return;
        }
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setCount(HISTORY_PAGE);
        // 本地，更早的消息
        option.setGetType(3);
        if (isGroup) {
            option.setGroupID(peerId);
        } else {
            option.setUserID(peerId);
        }
        // Later pages are anchored on the oldest message of the previous page, so each request
        // continues further back.
        if (lastMsg != null) {
            option.setLastMsg(lastMsg);
        }
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                if (seq != searchSeq) {
                    return;
                }
                if (messages == null || messages.isEmpty()) {
                    showResults(seq, keyword, acc);
                    return;
                }
                long cutoff = IMHistoryCutoff.cached(conversationId);
                boolean reachedCutoff = false;
                // Messages hidden by the cutoff are skipped but mark reachedCutoff, which ends
                // paging after this page. The loop breaks once acc holds PAGE_SIZE matches.
                for (V2TIMMessage message : messages) {
                    if (!IMHistoryCutoff.visible(message, cutoff)) {
                        reachedCutoff = true;
                        continue;
                    }
                    if (!matchesSender(message)) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(keyword) && !IMMessagePreview.matchesKeyword(message, keyword)) {
                        continue;
                    }
                    acc.add(message);
                    if (acc.size() >= PAGE_SIZE) {
                        break;
                    }
                }
                int nextScanned = scanned + messages.size();
                // Paging continues only on a full page of 100 with fewer than 50 matches, under
                // the scan limit, and before the cutoff. For example, after 19 full pages scanned
                // is 1900; the 20th page makes it 2000, which ends the scan.
                if (acc.size() < PAGE_SIZE && messages.size() >= HISTORY_PAGE
                        && nextScanned < HISTORY_MAX_SCAN
                        && !reachedCutoff) {
                    scanLocalHistory(seq, keyword, messages.get(messages.size() - 1), acc, nextScanned);
                } else {
                    showResults(seq, keyword, acc);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (seq != searchSeq) {
                    return;
                }
                // The error toast appears only when nothing has been collected and the SDK gave a
                // description; partial matches are still shown.
                if (acc.isEmpty() && !TextUtils.isEmpty(desc)) {
                    runOnUiThread(() -> Toast.makeText(ChatSearchActivity.this,
                            ImSdkErrorText.forUser(ChatSearchActivity.this, "搜索失败", code, desc),
                            Toast.LENGTH_SHORT).show());
                }
                showResults(seq, keyword, acc);
            }
        });
    }

    /**
     * Posts to the UI thread and drops stale results. It applies the cutoff filter again, because
     * SDK search hits have not been filtered by it yet.
     */
    private void showResults(final int seq, final String keyword, List<V2TIMMessage> messages) {
        runOnUiThread(() -> {
            if (seq != searchSeq) {
                return;
            }
            List<V2TIMMessage> results = IMHistoryCutoff.filter(messages, IMHistoryCutoff.cached(conversationId));
            adapter.setKeyword(keyword);
            adapter.setData(results);
            boolean hasQuery = !TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(senderFilter);
            hideShortcuts();
            // The empty message shows only when a keyword or sender filter is active and nothing
            // matched.
            boolean showEmpty = hasQuery && results.isEmpty();
            tvEmpty.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
            updateClearButton();
        });
    }

    /**
     * Opens the chat at the chosen message through locateMsgId. CLEAR_TOP with SINGLE_TOP reuses a
     * chat screen already on the stack instead of stacking another.
     */
    private void openMessage(V2TIMMessage message) {
        hideKeyboard();
        Intent intent = new Intent(this, IMChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("peerId", peerId);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("chatName", chatName);
        intent.putExtra("chatAvatar", chatAvatar);
        if (message != null) {
            intent.putExtra("locateMsgId", message.getMsgID());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * The owner shortcut clears the box quietly, since typed text would otherwise reset the sender
     * filter. If the owner id is still unknown, the click is held as pending while the id loads.
     */
    private void searchOwnerSpeak() {
        if (!isGroup) {
            return;
        }
        hideKeyboard();
        clearSearchFieldQuietly();
        hideShortcuts();
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(ownerUserId)) {
            pendingOwnerSearch = true;
            loadOwnerUserId();
            Toast.makeText(this, "正在获取群主信息", Toast.LENGTH_SHORT).show();
            return;
        }
        pendingOwnerSearch = false;
        search("", ownerUserId);
    }

    /**
     * The first call asks the SDK for group info and falls back to loadOwnerFromApi when the owner
     * is missing or the call fails. Later calls either run the pending search or retry through the
     * API.
     */
    private void loadOwnerUserId() {
        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        if (ownerLoadStarted) {
            if (!TextUtils.isEmpty(ownerUserId)) {
                maybeRunPendingOwnerSearch();
            } else {
                loadOwnerFromApi();
            }
            return;
        }
        ownerLoadStarted = true;
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(peerId),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> result) {
                        runOnUiThread(() -> {
                            if (result != null && !result.isEmpty() && result.get(0) != null) {
                                V2TIMGroupInfo info = result.get(0).getGroupInfo();
                                if (info != null && !TextUtils.isEmpty(info.getOwner())) {
                                    ownerUserId = info.getOwner();
                                    maybeRunPendingOwnerSearch();
                                    return;
                                }
                            }
                            loadOwnerFromApi();
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        runOnUiThread(() -> loadOwnerFromApi());
                    }
                });
    }

    private void loadOwnerFromApi() {
        // A known id only triggers the pending search. If no view model is available, a waiting
        // owner click is abandoned and the page returns to idle.
        if (!TextUtils.isEmpty(ownerUserId)) {
            maybeRunPendingOwnerSearch();
            return;
        }
        if (userViewModel == null) {
            if (pendingOwnerSearch) {
                pendingOwnerSearch = false;
                showIdleState();
            }
            return;
        }
        // Each call attaches a new observer tied to this activity's lifecycle. The observer first
        // checks whether another path has already set ownerUserId.
        userViewModel.getGroupInfo(peerId).observe(this, entity -> {
            if (!TextUtils.isEmpty(ownerUserId)) {
                maybeRunPendingOwnerSearch();
                return;
            }
            // The API owner id is numeric, and only positive values are accepted; for example,
            // 1024 becomes the string "1024".
            if (entity != null && entity.getData() != null && entity.getData().getOwnerId() > 0L) {
                ownerUserId = String.valueOf(entity.getData().getOwnerId());
                maybeRunPendingOwnerSearch();
                return;
            }
            // With no usable owner id, a waiting owner click is abandoned and the page returns to
            // idle.
            if (pendingOwnerSearch) {
                pendingOwnerSearch = false;
                showIdleState();
            }
        });
    }

    /**
     * Runs the owner search only if a click is waiting and the id is known, clearing the flag
     * first so it runs once.
     */
    private void maybeRunPendingOwnerSearch() {
        if (!pendingOwnerSearch || TextUtils.isEmpty(ownerUserId)) {
            return;
        }
        pendingOwnerSearch = false;
        search("", ownerUserId);
    }

    private void hideKeyboard() {
        if (etSearch == null) {
            return;
        }
        etSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    private void hideShortcuts() {
        if (layoutShortcuts != null) {
            layoutShortcuts.setVisibility(View.GONE);
        }
    }

    private void showIdleState() {
        // Bumping the token makes every in-flight search callback discard its result.
        searchSeq++;
        senderFilter = null;
        pendingOwnerSearch = false;
        if (layoutShortcuts != null) {
            layoutShortcuts.setVisibility(View.VISIBLE);
        }
        if (shortcutOwner != null) {
            shortcutOwner.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        }
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
        if (rvResults != null) {
            rvResults.setVisibility(View.VISIBLE);
        }
        updateClearButton();
    }

    /**
     * Removes a conversation-type prefix from the peer id: "group_abc" becomes "abc", "c2c_u1"
     * becomes "u1", and null or empty input becomes "".
     */
    private static String stripPeerPrefix(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        if (raw.startsWith("c2c_")) {
            return raw.substring(4);
        }
        if (raw.startsWith("group_")) {
            return raw.substring(6);
        }
        return raw;
    }
}
