/*
 * Resolves whether a live room is currently broadcasting and publishes the answer per room.
 * refresh asks the room detail endpoint first and, when that gives no status, the statistics
 * endpoint, both under one ten-second limit. A query for a room already in flight is ignored until
 * its result or error is published. Observers get one-entry maps whose value is true, false, or
 * null when the status is unknown.
 */
package com.renvodex.mi.im.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;

import com.renvodex.mi.live.entity.LiveRoomDetailResponse;
import com.renvodex.mi.live.entity.LiveStatisticsResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.network.ApiRepository;
import app.network.SessionHolder;

public class LiveShareStatusViewModel extends ViewModel {
    private final ApiRepository repository;
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Trimmed room ids with a status query in flight; prevents duplicate concurrent queries for
     * the same room.
     */
    private final Set<String> loading = new HashSet<>();
    /**
     * Each emission is a fresh one-entry map for the room just resolved, so observers see only the
     * latest room; null means the status could not be determined.
     */
    private final MutableLiveData<Map<String, Boolean>> state = new MutableLiveData<>();

    public LiveShareStatusViewModel() {
        repository = SessionHolder.getInstance().getStore();
    }

    public LiveData<Map<String, Boolean>> getState() {
        return state;
    }

    public void refresh(String roomId) {
        if (roomId == null || roomId.trim().isEmpty()) {
            return;
        }
        String id = roomId.trim();
        // Set.add returns false when the id is already in flight, so the call is ignored until
        // publish removes it.
        if (!loading.add(id)) {
            return;
        }
        // The holder is registered in requests before the chain is subscribed, so doFinally can
        // remove exactly this holder and onCleared can dispose whatever is still pending.
        SerialDisposable disposable = new SerialDisposable();
        requests.add(disposable);
        disposable.set(
                repository.getLiveRoomDetail(id)
                        .flatMap((LiveRoomDetailResponse response) -> {
                            if (response != null
                                    && (response.getCode() == 0 || response.getCode() == 200)
                                    && response.getData() != null
                                    && response.getData().getLiveStatus() != null) {
                                // Status is encoded as 1 live, 0 not live, -1 unknown so both
                                // branches emit one integer type.
                                return Observable.just(response.getData().getLiveStatus() ? 1 : 0);
                            }
                            // 详情接口无直播状态时，改查统计接口
                            return repository.getLiveStatistics(id)
                                    .map((LiveStatisticsResponse stats) -> {
                                        // Codes 0 and 200 both count as success, the same test
                                        // applied to the detail response.
                                        if (stats != null
                                                && (stats.getCode() == 0 || stats.getCode() == 200)
                                                && stats.getData() != null
                                                && stats.getData().getLiveStatus() != null) {
                                            return stats.getData().getLiveStatus() ? 1 : 0;
                                        }
                                        return -1;
                                    });
                        })
                        .timeout(10L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> requests.delete(disposable))
                        .subscribe(
                                status -> publish(id, status < 0 ? null : status == 1),
                                error -> {
                                    Log.w("IMLiveShare", "status query failed roomId=" + id,
                                            error);
                                    publish(id, null);
                                }));
    }

    private void publish(String roomId, Boolean living) {
        // Clearing the in-flight mark lets the next refresh for this room query again.
        loading.remove(roomId);
        Log.i("IMLiveShare", "status roomId=" + roomId + " living=" + living);
        Map<String, Boolean> next = new HashMap<>();
        next.put(roomId, living);
        state.setValue(next);
    }

    @Override
    public void onCleared() {
        // Disposed queries never reach publish, so their in-flight marks are cleared here as well.
        requests.clear();
        loading.clear();
    }
}
