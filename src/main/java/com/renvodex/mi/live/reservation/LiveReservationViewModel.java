/*
 * Wraps the live-reservation API calls in LiveData. subscribe and cancel get an Rx Observable from
 * the repository and pass it to execute, which subscribes right away and returns a new
 * MutableLiveData for each call. Each subscription's Disposable is collected in one shared
 * CompositeDisposable, which onCleared clears, disposing any pending requests when the ViewModel
 * is discarded.
 */
package com.renvodex.mi.live.reservation;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import observer.ResultObserver;

import com.renvodex.mi.common.entity.DataEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * 用户侧直播预约 ViewModel，负责预约与取消预约请求。
 */
public class LiveReservationViewModel extends ViewModel {
    private static final String TAG = "LiveReservationViewModel";

    /**
     * The repository is fetched once, when the ViewModel is constructed.
     */
    private final ApiRepository apiRepository = SessionHolder.getInstance().getStore();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private LiveData<DataEntity> execute(Observable<DataEntity> apiCall) {
        // A new LiveData for each call keeps the results of separate requests from overwriting
        // each other.
        final MutableLiveData<DataEntity> resultData = new MutableLiveData<>();
        apiCall.subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "live reservation request failed", e);
                // Errors are published as null, which the UI helpers treat as a request failure.
                resultData.setValue(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Tracked so that onCleared can dispose this request.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(DataEntity entity) {
                resultData.setValue(entity);
            }

            // Nothing to do here, because the value set in onNext remains in the LiveData.
            @Override
            public void onComplete() {
            }
        });
        return resultData;
    }

    public LiveData<DataEntity> cancel(long liveRoomId) {
        return execute(apiRepository.cancelLiveReservation(liveRoomId));
    }

    @Override
    public void onCleared() {
        // clear disposes every tracked request and leaves the container reusable.
        compositeDisposable.clear();
        super.onCleared();
    }

    public LiveData<DataEntity> subscribe(long liveRoomId) {
        return execute(apiRepository.subscribeLiveReservation(liveRoomId));
    }
}
