/*
 * Drives the audience screen shown after a live broadcast ends. It gathers the host's nearest
 * reservation and the room's viewer count into one immutable UiState, and sends toast and
 * navigation events as separate LiveData streams. load must run first: it stores the room id that
 * the statistics fetch reads and looks up the host id that the reservation fetch needs. subscribe
 * and cancel read the reservation id and reserved flag from the current state, so they do nothing
 * until a nearest-reservation response has filled these in. Every Rx subscription, retry timers
 * included, goes into one CompositeDisposable that onCleared disposes.
 */
package com.renvodex.mi.live.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.live.entity.LiveReservationDetailEntity;
import com.renvodex.mi.live.entity.LiveReservationListEntity;
import com.renvodex.mi.live.entity.LiveReservationNearestEntity;
import com.renvodex.mi.live.entity.LiveStatisticsResponse;
import com.renvodex.mi.live.store.LiveRoomContextStore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * 观众端下播后页面 ViewModel。
 *
 * <p><b>数据流</b>：
 * <ol>
 *   <li>调用方通过 {@link #load(String, long)} 启动加载，注入 roomId 和进房时带过来的初始观看数；</li>
 *   <li>ViewModel 自身异步拉取主播最近一条预约和本场直播记录（观看数）；</li>
 *   <li>这些变更走结构化的 {@link UiState}，UI 层只需绑定字段。</li>
 * </ol>
 */
public class LiveAudienceEndViewModel extends ViewModel {

    private static final String TAG = "LiveAudienceEndVM";

    /**
     * The repository is taken once from the SessionHolder singleton when the ViewModel is built,
     * and every request goes through it.
     */
    private final ApiRepository repository = SessionHolder.getInstance().getStore();
    /**
     * Holds every request and retry timer so that onCleared can stop them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** 页面主状态，按需更新。 */
    private final MutableLiveData<UiState> uiState = new MutableLiveData<>(initialState());

    /** Toast 事件流。 */
    private final MutableLiveData<MessageEvent> toast = new MutableLiveData<>();

    /** 导航事件流。 */
    private final MutableLiveData<NavEvent> navigation = new MutableLiveData<>();

    /** 当前 roomId。 */
    private String roomId = "";

    // ============ 对外公共 API ============

    /**
     * 加载后续数据（预约态、观看数）。
     *
     * @param roomId 当前 roomId
     */
    public void load(String roomId) {
        load(roomId, 0L);
    }

    /**
     * 加载并设初始数值（进房时就拿到）。
     *
     * @param roomId         当前 roomId
     * @param initialViewerCount 进房 payload 带下来的观看数；为 0 则等后续数据刷新
     */
    public void load(String roomId, long initialViewerCount) {
        // A null room id becomes "", which the isEmpty check below treats as "no room" and so
        // skips the statistics fetch.
        this.roomId = roomId == null ? "" : roomId;
        // Zero or negative counts are ignored here, so the view keeps the previous value until
        // fetchLastRecord replaces it.
        if (initialViewerCount > 0) {
            uiState.setValue(currentState().withViewerCount(initialViewerCount));
        }
        // 按主播拉取最近一条预约，再拉取本场直播记录
        long anchorId = LiveRoomContextStore.getAnchorId(this.roomId);
        // The host id comes from LiveRoomContextStore for this room; without a positive id no
        // reservation is requested and the reservation fields keep their defaults.
        if (anchorId > 0) {
            disposables.add(repository.getNearestLiveReservation(anchorId)
                    .subscribe(this::applyNearest,
                            e -> Log.w(TAG, "nearest reservation failed", e)));
        }
        // The reservation request and the statistics request run independently, and either one may
        // complete first.
        if (!TextUtils.isEmpty(this.roomId)) {
            fetchLastRecord(0);
        }
    }

    /** 预约当前这条直播（已预约或无预约时不做处理）。 */
    public void subscribe() {
        UiState state = currentState();
        long reservationId = state.reservationId;
        // Runs only when a reservation is known and not yet booked; the state snapshot captured
        // here supplies the id that handleReserveResult later uses to refresh details.
        if (reservationId > 0L && !state.reserved) {
            disposables.add(repository.subscribeLiveReservation(reservationId)
                    .subscribe(entity -> handleReserveResult(entity, true, state.reservationId),
                            e -> {
                                Log.e(TAG, "subscribe reservation failed", e);
                                // A network error gives a failed event with targetingReserved true
                                // and no server message.
                                toast.postValue(new MessageEvent(false, true, ""));
                            }));
        }
    }

    /** 取消预约（未预约或无预约时不做处理）。 */
    public void cancel() {
        UiState state = currentState();
        long reservationId = state.reservationId;
        // This is the mirror of subscribe: it acts only when a reservation exists and is currently
        // booked.
        if (reservationId > 0L && state.reserved) {
            disposables.add(repository.cancelLiveReservation(reservationId)
                    .subscribe(entity -> handleReserveResult(entity, false, state.reservationId),
                            e -> {
                                Log.e(TAG, "cancel reservation failed", e);
                                toast.postValue(new MessageEvent(false, false, ""));
                            }));
        }
    }

    /** 跳频道。 */
    public void openChannel() {
        navigation.postValue(NavEvent.CHANNEL);
    }

    /** 跳首页。 */
    public void openHome() {
        navigation.postValue(NavEvent.HOME);
    }

    public LiveData<UiState> getUiState() {
        return uiState;
    }

    public LiveData<MessageEvent> getToast() {
        return toast;
    }

    public LiveData<NavEvent> getNavigation() {
        return navigation;
    }

    @Override
    public void onCleared() {
        // Disposing here also cancels any pending retry timer, so no statistics fetch starts after
        // the screen is gone.
        disposables.dispose();
        super.onCleared();
    }

    // ============ 内部逻辑 ============

    private UiState currentState() {
        UiState value = uiState.getValue();
        // Falls back to the default state, so callers never have to handle a null value.
        return value == null ? initialState() : value;
    }

    private static UiState initialState() {
        return new UiState(0L, 0L, false, false, false,
            "", java.util.Collections.emptyList());
    }

    private void applyNearest(LiveReservationNearestEntity response) {
        // An unsuccessful or empty response is dropped without touching the state.
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return;
        }
        LiveReservationListEntity.LiveReservationItem item = response.getData();
        // hasReservation is taken from the id, so an item with id 0 clears the reservation section
        // while still copying its other fields.
        boolean has = item.getId() > 0L;
        UiState next = currentState();
        uiState.setValue(new UiState(
                next.viewerCount,
                item.getId(),
                item.isSubscribed(),
                item.hasSubscribedState(),
                has,
                item.getReservationTime(),
                item.getRepeatWeekdays()));
    }

    private void applyDetail(LiveReservationDetailEntity response) {
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return;
        }
        LiveReservationListEntity.LiveReservationItem item = response.getData();
        UiState current = currentState();
        long reservationId = current.reservationId;
        // 只接受当前这条预约的详情
        if (reservationId > 0L && reservationId != item.getId()) {
            return;
        }
        uiState.postValue(new UiState(
                current.viewerCount,
                item.getId(),
                item.isSubscribed(),
                item.hasSubscribedState(),
                item.getId() > 0L,
                item.getReservationTime(),
                item.getRepeatWeekdays()));
    }

    private void handleReserveResult(DataEntity entity, boolean reserved, long reservationId) {
        // Server codes 0 and 200 both count as success; a null entity counts as failure.
        boolean success = entity != null && (entity.getCode() == 0 || entity.getCode() == 200);
        if (success) {
            // Sets the reserved flag before the detail refresh returns, and withReserved also
            // marks the subscription state as known.
            uiState.postValue(currentState().withReserved(reserved));
            // Re-reads the reservation so the server's booked flag, time and weekdays replace the
            // value that was just set.
            disposables.add(repository.getLiveReservationDetail(reservationId)
                    .subscribe(this::applyDetail,
                            e -> Log.w(TAG, "reservation detail refresh failed, id=" + reservationId, e)));
        }
        // The toast is sent on success and on failure, and carries the server message when there
        // is one.
        toast.postValue(new MessageEvent(success, reserved, entity == null ? "" : entity.getMsg()));
    }

    private void fetchLastRecord(int attempt) {
        disposables.add(repository.getLiveStatistics(roomId)
                .subscribe(response -> {
                    Long count = extractViewerCount(response);
                    if (count != null) {
                        // The count only rises: with 120 already shown and 95 returned, 120 stays.
                        UiState next = currentState().withViewerCount(Math.max(count, currentState().viewerCount));
                        uiState.setValue(next);
                    } else if (attempt < 3) {
                        scheduleLastRecordRetry(attempt + 1);
                    }
                }, e -> {
                    Log.w(TAG, "last live record failed", e);
                    // attempt starts at 0 and a retry is scheduled only below 3, so there are at
                    // most four requests, spaced one second apart.
                    if (attempt < 3) scheduleLastRecordRetry(attempt + 1);
                }));
    }

    private Long extractViewerCount(LiveStatisticsResponse response) {
        // Returns null for a null response, a code other than 0 or 200, or missing data, and this
        // is what triggers a retry.
        if (response == null || (response.getCode() != 0 && response.getCode() != 200) || response.getData() == null) return null;
        return response.getData().getViewerCount();
    }

    private void scheduleLastRecordRetry(int attempt) {
        // Observable.timer emits once after one second on RxJava's computation scheduler, then
        // starts the next attempt.
        disposables.add(Observable.timer(1L, TimeUnit.SECONDS)
                .subscribe(tick -> fetchLastRecord(attempt),
                        e -> Log.w(TAG, "retry last live record failed", e)));
    }

    // ============ 数据结构 ============

    /**
     * 页面主状态。
     */
    public static final class UiState {
        public final long viewerCount;
        public final long reservationId;
        public final boolean reserved;
        public final boolean subscribedKnown;
        public final boolean hasReservation;
        public final String reservationTime;
        public final List<Integer> weekdays;

        public UiState(long viewerCount, long reservationId, boolean reserved, boolean subscribedKnown,
                boolean hasReservation, String reservationTime, List<Integer> weekdays) {
            // Negative counts are clamped to 0; null time and weekdays are replaced by an empty
            // string and an empty list.
            this.viewerCount = Math.max(viewerCount, 0L);
            this.reservationId = reservationId;
            this.reserved = reserved;
            this.subscribedKnown = subscribedKnown;
            this.hasReservation = hasReservation;
            this.reservationTime = reservationTime == null ? "" : reservationTime;
            this.weekdays = weekdays == null ? java.util.Collections.emptyList() : weekdays;
        }

        public UiState withReserved(boolean newReserved) {
            // A reserve or cancel result always sets subscribedKnown to true, whatever it was
            // before.
            return new UiState(viewerCount, reservationId, newReserved, true, hasReservation, reservationTime,
                    weekdays);
        }

        public UiState withViewerCount(long newCount) {
            return new UiState(newCount, reservationId, reserved, subscribedKnown, hasReservation, reservationTime,
                    weekdays);
        }

    }

    /** Toast 事件。 */
    public static final class MessageEvent {
        public final boolean success;
        /**
         * True when the event comes from subscribe and false when it comes from cancel, so the UI
         * can choose the message to show.
         */
        public final boolean targetingReserved;
        public final String serverMsg;

        public MessageEvent(boolean success, boolean targetingReserved, String serverMsg) {
            this.success = success;
            this.targetingReserved = targetingReserved;
            this.serverMsg = serverMsg == null ? "" : serverMsg;
        }
    }

    /** 导航事件。 */
    public enum NavEvent {
        CHANNEL, HOME
    }
}
