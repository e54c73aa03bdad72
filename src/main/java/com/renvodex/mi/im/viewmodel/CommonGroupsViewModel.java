/*
 * Loads a user's common groups from the repository page by page and keeps every loaded page in one
 * list that observers receive as copies. load sets the user and refresh starts again from page 1.
 * loadMore asks for the next page only when one is known to follow and no request is in flight. A
 * request sequence number lets a newer fetch, such as one started by a keyword change, override a
 * slower older one. ready turns true once the first response, a failure, or the lack of a user
 * settles the initial state.
 */
package com.renvodex.mi.im.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;

import com.renvodex.mi.im.entity.CommonGroupsListEntity;
import com.renvodex.mi.im.entity.FriendProfileEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * 共同群聊的分页加载，支持关键字筛选。
 */
public class CommonGroupsViewModel extends ViewModel {

    /**
     * Requested page size; also the threshold for guessing that more pages exist when the server
     * reports no total.
     */
    private static final int PAGE_SIZE = 20;

    private final ApiRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Accumulated groups across all loaded pages; groups only ever receives copies or fresh empty
     * lists, never this mutable list.
     */
    private final List<FriendProfileEntity.CommonGroup> allGroups = new ArrayList<>();
    private final MutableLiveData<List<FriendProfileEntity.CommonGroup>> groups =
            new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> ready = new MutableLiveData<>(false);

    /**
     * Zero or negative means no user is set, which blocks network fetches.
     */
    private long userId;
    private String query = "";
    /**
     * Next page to request; reset to 1 on refresh and set to the fetched page plus one after each
     * successful response.
     */
    private int pageNum = 1;
    private boolean loading;
    private boolean hasMore;
    /**
     * Incremented per fetch; callbacks compare their captured value against it so only the newest
     * request's result is applied.
     */
    private int requestSeq;

    public CommonGroupsViewModel() {
        this.repository = SessionHolder.getInstance().getStore();
    }

    public LiveData<List<FriendProfileEntity.CommonGroup>> getGroups() {
        return groups;
    }

    /** 首屏请求完成（成功或失败）后为 true，用于区分「加载中」与「确无共同群聊」 */
    public LiveData<Boolean> getReady() {
        return ready;
    }

    /**
     * Shows groups known in advance before any fetch; null or empty input leaves current data
     * untouched, and ready is not changed.
     */
    public void seed(List<FriendProfileEntity.CommonGroup> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        allGroups.clear();
        allGroups.addAll(list);
        publish();
    }

    public void load(long userId) {
        this.userId = userId;
        refresh();
    }

    public void refresh() {
        pageNum = 1;
        hasMore = false;
        // Reset bypasses the loading guard in fetch, so a refresh while a page is loading starts a
        // new request and the older result is dropped by the sequence check.
        fetch(true);
    }

    public void loadMore() {
        if (loading || !hasMore || userId <= 0L) {
            return;
        }
        fetch(false);
    }

    public void setQuery(String keyword) {
        String normalized = keyword == null ? "" : keyword.trim();
        boolean changed = !TextUtils.equals(query, normalized);
        query = normalized;
        // A different trimmed keyword with a user set reloads from page 1 with the new filter;
        // otherwise the current list is republished unchanged, since no local filtering is done
        // here.
        if (changed && userId > 0L) {
            refresh();
        } else {
            publish();
        }
    }

    private void fetch(boolean reset) {
        // Without a user the initial state ends at once; an empty list is published only if
        // nothing was seeded.
        if (userId <= 0L) {
            ready.setValue(true);
            if (allGroups.isEmpty()) {
                groups.setValue(new ArrayList<>());
            }
            return;
        }
        if (!reset && loading) {
            return;
        }
        loading = true;
        final int seq = ++requestSeq;
        // Reset always asks for page 1; otherwise pageNum, clamped to at least 1.
        final int page = reset ? 1 : Math.max(pageNum, 1);
        // An empty keyword is passed as null, so no name is sent.
        String nameQuery = TextUtils.isEmpty(query) ? null : query;

        repository.getCommonGroups(userId, page, PAGE_SIZE, nameQuery)
                .subscribe(new ResultObserver<CommonGroupsListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CommonGroupsListEntity resp) {
                        // A response from a superseded request is ignored and does not clear
                        // loading, which the newer request owns.
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        applyRemote(resp, reset, page);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        ready.setValue(true);
                        Log.e("CommonGroupsVM", "getFriendCommonGroups error", t);
                        // Seeded or earlier pages stay visible on failure; an empty list is
                        // replaced with a fresh empty value so observers still get an emission.
                        if (allGroups.isEmpty()) {
                            groups.setValue(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void applyRemote(CommonGroupsListEntity resp, boolean reset, int page) {
        ready.setValue(true);
        // A missing or unsuccessful response keeps existing items and leaves hasMore and pageNum
        // as they were.
        if (resp == null || !resp.isSuccess()) {
            if (allGroups.isEmpty()) {
                groups.setValue(new ArrayList<>());
            }
            return;
        }
        List<FriendProfileEntity.CommonGroup> pageItems = resp.getItems();
        // A reset replaces accumulated items; otherwise the page is appended.
        if (reset) {
            allGroups.clear();
        }
        if (pageItems != null) {
            allGroups.addAll(pageItems);
        }
        int total = resp.getTotal();
        int loaded = allGroups.size();
        // With total 45, page 1 gives 20 loaded so more follow, and page 3 brings 45 so none do;
        // with total 0 a full page of 20 is taken to mean another may exist.
        hasMore = total > 0 ? loaded < total : (pageItems != null && pageItems.size() >= PAGE_SIZE);
        pageNum = page + 1;
        publish();
    }

    private void publish() {
        groups.setValue(new ArrayList<>(allGroups));
    }

    @Override
    public void onCleared() {
        // Disposes the fetch subscriptions so their callbacks no longer touch LiveData after the
        // ViewModel is cleared.
        disposables.clear();
        super.onCleared();
    }
}
