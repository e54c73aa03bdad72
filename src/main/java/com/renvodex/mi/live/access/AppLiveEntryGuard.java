/*
 * Decides whether the logged-in user may enter a live room by paging through the room's block list
 * and denying entry if the user's id is on it. check starts the walk at page 1 with an empty
 * seen-id set and a fresh completion flag. checkBlockedPages then asks for each next page from
 * inside the previous page's result handler. Every outcome, including network errors, ends in
 * complete, which hands the result to the callback at most once on the main thread.
 */
package com.renvodex.mi.live.access;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.network.ApiRepository;
import app.network.SessionHolder;

import com.renvodex.mi.live.entity.LiveViewerListResponse;
import com.tencent.qcloud.tuicore.TUILogin;
import com.callanex.uikit.livekit.livestream.LiveEntryGuard;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppLiveEntryGuard implements LiveEntryGuard {
    private static final String TAG = "AppLiveEntryGuard";
    /**
     * Passed as the list-type argument of getLiveViewersPage, and every row returned for it is
     * treated as a blocked user.
     */
    private static final int BLOCK_LIST_TYPE = 3;
    private static final int BLOCK_LIST_PAGE_SIZE = 100;
    /**
     * At 100 rows a page, the walk covers at most 10,000 rows before it gives up and denies.
     */
    private static final int MAX_BLOCK_LIST_PAGES = 100;
    private static final String FALLBACK_DENIED_MESSAGE = "暂时无法进入直播间";

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ApiRepository userRepository;

    private volatile boolean released;

    public AppLiveEntryGuard(Context context) {
        this.appContext = context.getApplicationContext();
        this.userRepository = SessionHolder.getInstance().getStore();
    }

    @Override
    public void check(String roomId, Callback callback) {
        if (callback == null) {
            return;
        }
        // There is one flag per check call, shared by all its page requests, so the callback fires
        // only once even if several paths finish.
        AtomicBoolean completed = new AtomicBoolean(false);
        if (released || TextUtils.isEmpty(roomId)) {
            deny(completed, callback, FALLBACK_DENIED_MESSAGE);
            return;
        }

        try {
            String currentUserId = TUILogin.getUserId();
            if (TextUtils.isEmpty(currentUserId)) {
                deny(completed, callback, FALLBACK_DENIED_MESSAGE);
                return;
            }
            checkBlockedPages(roomId, currentUserId, 1, new HashSet<>(), completed, callback);
        } catch (Exception e) {
            // Anything thrown while reading the user id or setting up the first request denies
            // entry instead of reaching the caller.
            Log.w(TAG, "live entry check could not start: roomId=" + roomId, e);
            deny(completed, callback, FALLBACK_DENIED_MESSAGE);
        }
    }

    public void release() {
        released = true;
        // Pending page requests are disposed, so their results are never delivered.
        disposables.clear();
    }

    // Walks the room's block list page by page and denies entry if the current user is on it.
    private void checkBlockedPages(
            String roomId,
            String currentUserId,
            int pageNo,
            Set<Long> seenBlockedUserIds,
            AtomicBoolean completed,
            Callback callback
    ) {
        if (pageNo > MAX_BLOCK_LIST_PAGES) {
            Log.w(TAG, "live entry check stopped at page limit: roomId=" + roomId);
            deny(completed, callback, FALLBACK_DENIED_MESSAGE);
            return;
        }

        disposables.add(userRepository.getLiveViewersPage(roomId, BLOCK_LIST_TYPE, null, pageNo, BLOCK_LIST_PAGE_SIZE)
                .subscribe(response -> {
                            // Codes 0 and 200 both count as success; a null response or any other
                            // code denies.
                            if (response == null || (response.getCode() != 0 && response.getCode() != 200)) {
                                deny(completed, callback, FALLBACK_DENIED_MESSAGE);
                                return;
                            }
                            List<LiveViewerListResponse.LiveViewerInfo> rows = response.getRows();
                            for (LiveViewerListResponse.LiveViewerInfo viewer : rows) {
                                if (viewer == null) {
                                    continue;
                                }
                                long userId = viewer.getUserId();
                                if (userId > 0) {
                                    seenBlockedUserIds.add(userId);
                                }
                                // The numeric id is compared as text, so user "42" matches a row
                                // with userId 42. Ids of zero or below are still compared but are
                                // not counted as seen.
                                if (currentUserId.equals(String.valueOf(userId))) {
                                    deny(completed, callback, "您已被拉黑，无法进入直播间");
                                    return;
                                }
                            }

                            int total = response.getTotal();
                            // Example with total 250: after pages 1 and 2 the set holds 100 and
                            // 200 ids, so paging goes on, and after page 3 it holds 250 and entry
                            // is allowed. With total 0, a full page of 100 rows asks for another
                            // page and a page of 37 stops the walk.
                            boolean mayHaveMorePages = !rows.isEmpty()
                                    && pageNo < MAX_BLOCK_LIST_PAGES
                                    && (total > 0 ? seenBlockedUserIds.size() < total : rows.size() >= BLOCK_LIST_PAGE_SIZE);
                            if (mayHaveMorePages) {
                                checkBlockedPages(roomId, currentUserId, pageNo + 1, seenBlockedUserIds, completed, callback);
                                return;
                            }

                            complete(completed, callback, true);
                        }, throwable -> {
                            Log.w(TAG, "live entry check failed: roomId=" + roomId + ", page=" + pageNo, throwable);
                            deny(completed, callback, FALLBACK_DENIED_MESSAGE);
                        }
                ));
    }

    private void deny(AtomicBoolean completed, Callback callback, String message) {
        String resultMessage = TextUtils.isEmpty(message) ? FALLBACK_DENIED_MESSAGE : message;
        mainHandler.post(() -> Toast.makeText(appContext, resultMessage, Toast.LENGTH_SHORT).show());
        complete(completed, callback, false);
    }

    private void complete(AtomicBoolean completed, Callback callback, boolean allowed) {
        // Only the first caller flips the flag. Posting to the main handler makes the callback run
        // on the main thread, whatever thread delivered the page.
        if (!completed.compareAndSet(false, true)) {
            return;
        }
        mainHandler.post(() -> callback.onResult(allowed));
    }
}
